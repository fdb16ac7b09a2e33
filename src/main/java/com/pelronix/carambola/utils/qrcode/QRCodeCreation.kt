package com.pelronix.carambola.utils.qrcode

import android.content.Context
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.qrCode.QRSystemFields
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.Utility
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.util.EnumMap

/**
 * Holds the context for one save, which all methods share. setQRCodeCreation must run before any
 * public method, because they all read mObjectModule. Reading that lateinit property before it is
 * set throws, and each method's catch block prints the exception, so nothing is produced.
 */
class QRCodeCreation(val mContext: Context) {
    private var mFilterFunction: TKFilterFunction? = null
    /**
     * User identifier written raw into CreatedBy and ModifiedBy columns and resolved through
     * getCurrentUserFromDB for QR text; it stays empty until setQRCodeCreation runs.
     */
    private var mCurrentUser: String = ""
    /**
     * Save timestamp as the caller passed it. It is written raw into CreatedOn and ModifiedOn
     * columns and is also the source for the local-time text placed in QR content.
     */
    private var mUTCTime: String = ""
    lateinit var mObjectModule: Module
    /**
     * Compared case-sensitively with "Add". Any other value, including empty, takes the edit
     * paths.
     */
    var mType: String = ""
    /**
     * Created eagerly with the context, so constructing this class already builds the database
     * helper.
     */
    val mDBHelper = TKDbHelper(mContext)
    /**
     * Built on first use only, then shared by every method of this instance.
     */
    val mTKHelper by lazy {
        TKHelper()
    }

    /**
     * Stores the context for one save. Calling it again overwrites all four values and builds a
     * new filter function, so one instance serves one module and mode at a time.
     */
    fun setQRCodeCreation(aCurrentModule: Module, aType: String,
                          aUTCTime: String, aCurrentUser: String) {
        this.mObjectModule = aCurrentModule
        this.mType = aType
        this.mUTCTime = aUTCTime
        this.mCurrentUser = aCurrentUser
        mFilterFunction = TKFilterFunction(mContext)
    }

    /**
     * Handles both new and edited records, choosing the path by mType. coreRecordID names the
     * saved record: system fields are read for it in edit mode, library rows are keyed by it, and
     * it is passed on when the image file is saved. The method changes each QR field's Value in
     * place and appends one URL entry per generated or cleared image to aCommonArrayList.
     */
    fun generateAddFormQRCodeDetails(aCommonArrayList: ArrayList<CommonSaveValue>, coreRecordID: String) {
        try {
            // Filter to get QRCodeGenerator fields
            val qrGeneratorFields = ArrayList(aCommonArrayList).filter {
                it.FieldType.equals("QRCodeGenerator", true)
            }
            // Iterates over the filtered copy, so the entries appended to aCommonArrayList at the
            // end of each pass are never visited as QR fields themselves.
            for (valueObj in qrGeneratorFields) {
                // A fresh output entry for each QR field. It reaches the save list only if a
                // create method gives it an InternalName.
                var commonSaveValue = CommonSaveValue()

                // Handle based on input type
                if (valueObj.QRCodeInputType.equals("Field Mapping", true)) {
                    var resBuilder = StringBuilder()
                    var fieldID = valueObj.FieldID ?: ""
                    // Get QR Code field details
                    var qrcodeField = mDBHelper.getFieldQRCode(fieldID)
                    // A field with no QR configuration, or with no mapping IDs, produces nothing
                    // and keeps its current Value.
                    qrcodeField?.let {
                        if (!it.MappingFieldIDs.isNullOrEmpty()) {
                            var separatorID = it.SeparationSymbolID ?: ""
                            // Text placed after every composed value. When it is empty, the check
                            // after the loop skips the field entirely, even if values were
                            // collected.
                            var separatorValue = mDBHelper.getQRSeparatorValue(separatorID)
                            // getting the mapping fields
                            var mappingFields = it.MappingFieldIDs!!.split(",")
                            if (mappingFields.isNotEmpty()) {
                                for (fieldId in mappingFields) {
                                    // Filter to get the value of mapping field
                                    var ar0 = ArrayList(aCommonArrayList).filter {
                                        it.FieldID.equals(fieldId, true)
                                    }
                                    // The mapped field is present on the form. Every matching
                                    // entry with a value is formatted by its field type and
                                    // appended with the separator, in the order the IDs are
                                    // listed. Example: IDs "f1,f2" with values "A" and "B" and
                                    // separator "-" build "A-B-".
                                    if (ar0.isNotEmpty()) {
                                        for (keyObj in ar0) {
                                            // Null or empty values are skipped here, so a blank
                                            // mapped field adds neither text nor a separator.
                                            keyObj.Value?.let {
                                                if (!it.isNullOrEmpty()) {
                                                    getFieldSubTypeDetails(fieldId, resBuilder, separatorValue, it)
                                                }
                                            }
                                        }
                                    } else {
                                        // The mapped field is not on the form, so it is treated as
                                        // a system column and resolved by its internal name, such
                                        // as CreatedOn or ModifiedBy.
                                        var fieldInteralName = mDBHelper.getFieldInternalName("Field",
                                                fieldId, true)
                                        // A new record has no stored row yet, so Add mode fills
                                        // system values from the current user and the save time.
                                        if (mType == "Add")
                                            setAddSystemField(fieldInteralName, resBuilder, separatorValue)
                                        else {
                                            var tableName = mObjectModule.InternalName ?: ""
                                            // Edit mode reads the stored row's system columns for
                                            // coreRecordID. A null result adds nothing for this
                                            // mapped field.
                                            var qrSystemField = mDBHelper.getSystemFieldFromCurrentRecord(tableName, coreRecordID)
                                            qrSystemField?.let {
                                                setUpdateSystemField(fieldInteralName, resBuilder, separatorValue, it)
                                            }

                                        }

                                    }

                                }
                            }

                            // Example: for "A-B-" with separator "-", the separator length 1 is
                            // passed to removeLastNoChar for the trailing "-", giving "A-B". An
                            // empty builder means no mapped value was found, and the field is left
                            // untouched.
                            if (resBuilder.isNotEmpty() && separatorValue.isNotEmpty()) {
                                var resBuilderStr = resBuilder.toString()
                                resBuilderStr = mTKHelper.removeLastNoChar(resBuilderStr, separatorValue.length)
                                if (mType == "Add") {
                                    // The composed text replaces the QR field's own Value, so the
                                    // field saves the same text the image encodes.
                                    valueObj.Value = resBuilderStr
                                    createAddQRCodeBasedonType(valueObj, commonSaveValue, coreRecordID)
                                } else {
                                    // In edit mode an unchanged text skips both the image and the
                                    // database work, and the field's Value stays as it came in.
                                    if (valueObj.OldValue != resBuilderStr) {
                                        valueObj.Value = resBuilderStr
                                        createEditQRCodeBasedonType(valueObj, commonSaveValue, coreRecordID)
                                    }
                                }

                            }

                        }
                    }

                } else if (valueObj.QRCodeInputType.equals("User Input", true)) {
                    // User Input fields encode whatever the user typed. In add mode an empty Value
                    // yields no image and no entry.
                    if (mType == "Add") {
                        createAddQRCodeBasedonType(valueObj, commonSaveValue, coreRecordID)
                    } else {
                        // Edit regenerates only when the input changed. A change to empty reaches
                        // the delete branch of createEditQRCodeBasedonType, which clears the
                        // stored path.
                        if (valueObj.OldValue != valueObj.Value)
                            createEditQRCodeBasedonType(valueObj, commonSaveValue, coreRecordID)
                    }

                }
                // Added to the original list, not to the snapshot being iterated, so the URL entry
                // is saved with the form values without being processed again.
                if (commonSaveValue.InternalName != null)
                    aCommonArrayList.add(commonSaveValue)
            }
        } catch (ex: Exception) {
            // Any failure stops the remaining QR fields, while entries already appended and Values
            // already changed stay as they are.
            ex.printStackTrace()
        }
    }

    /**
     * Appends a system value for a record being created. Creator and modifier are both the current
     * user, and both times are the save time, because the two coincide on insert. Any other name,
     * such as AssignedTo or SharedWith, appends nothing.
     */
    private fun setAddSystemField(aFieldInternalName: String, aResBuilder: StringBuilder, aSeparator: String) {
        try {
            when (aFieldInternalName) {
                "CreatedBy", "ModifiedBy" -> {
                    aResBuilder.append(mTKHelper.getCurrentUserFromDB(mDBHelper, mCurrentUser))
                    aResBuilder.append(aSeparator)
                }
                "CreatedOn", "ModifiedOn" -> {
                    // Uses the fixed pattern "dd/MM/yyyy HH:mm" whatever format the field has,
                    // unlike the DateTime branch of getFieldSubTypeDetails.
                    aResBuilder.append(mTKHelper.convertDateTimeUTCtoLocal("QRFields",
                            mUTCTime, "dd/MM/yyyy HH:mm"))
                    aResBuilder.append(aSeparator)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Appends a system value for an edited record. CreatedBy and CreatedOn come from the stored
     * row, while ModifiedBy and ModifiedOn reflect this save, since this save is the modification.
     * A null aSystemField or an unlisted name appends nothing.
     */
    private fun setUpdateSystemField(aFieldInternalName: String, aResBuilder: StringBuilder,
                                     aSeparator: String, aSystemField: QRSystemFields?) {
        try {
            aSystemField?.let {
                when (aFieldInternalName) {
                    "CreatedBy" -> {
                        // The stored creator ID is resolved to its display form in the same way as
                        // the current user in add mode.
                        aResBuilder.append(mTKHelper.getCurrentUserFromDB(mDBHelper, it.CreatedBy ?: ""))
                        aResBuilder.append(aSeparator)
                    }

                    "CreatedOn" -> {
                        var valueStr = it.CreatedOn ?: ""
                        aResBuilder.append(mTKHelper.convertDateTimeUTCtoLocal("QRFields", valueStr, "dd/MM/yyyy HH:mm"))
                        aResBuilder.append(aSeparator)
                    }

                    "AssignedTo" -> {
                        var valueStr = it.AssignedTo ?: ""
                        // AssignedTo is appended as stored, with no name lookup, and only when it
                        // is non-empty and differs from the constant compared here. Otherwise no
                        // separator is added either, so the field drops out of the joined text.
                        if (!valueStr.isNullOrEmpty() &&
                                !valueStr.equals("00000000-0000-0000-0000-000000000000", false)) {
                            aResBuilder.append(valueStr)
                            aResBuilder.append(aSeparator)
                        }

                    }

                    "ModifiedBy" -> {
                        // ModifiedBy uses the user making this save, not the value stored on the
                        // record.
                        aResBuilder.append(mTKHelper.getCurrentUserFromDB(mDBHelper, mCurrentUser))
                        aResBuilder.append(aSeparator)
                    }

                    "ModifiedOn" -> {
                        aResBuilder.append(mTKHelper.convertDateTimeUTCtoLocal("QRFields",
                                mUTCTime, "dd/MM/yyyy HH:mm"))
                        aResBuilder.append(aSeparator)
                    }

                    "SharedWith" -> {
                        // Follows the same rule as AssignedTo: raw value, skipped when empty or
                        // equal to the constant.
                        var valueStr = it.SharedWith ?: ""
                        if (!valueStr.isNullOrEmpty() &&
                                !valueStr.equals("00000000-0000-0000-0000-000000000000", false)) {
                            aResBuilder.append(valueStr)
                            aResBuilder.append(aSeparator)
                        }

                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Edit-mode handling for one QR field. With non-empty text it writes a new image, then updates
     * or inserts the library row for the (module, record, field) key. With empty text it deletes
     * that row. The output entry is named field internal name + "QRCodeURL" so the caller saves
     * the new path or an empty one. If the image fails, the entry stays unnamed and is dropped.
     */
    private fun createEditQRCodeBasedonType(aCom: CommonSaveValue, aCommonSaveValue: CommonSaveValue,
                                            coreRecordID: String) {
        try {
            var moduleID = mObjectModule.ModuleID ?: ""
            // Counted before the value check because both branches act on the same library row
            // key.
            var checkItemExists = mDBHelper.checkMobileLibrary(moduleID, coreRecordID,
                    aCom.FieldID ?: "")
            var qrValue = aCom.Value
            if (!qrValue.isNullOrEmpty()) {
                // Calling the qr bitmap creation
                var moduleName = mObjectModule.InternalName ?: ""
                var resStr = createQRCode(qrValue, moduleName, coreRecordID)
                if (resStr.isNotEmpty()) {
                    // Example: a field with internal name "Badge" yields the entry
                    // "BadgeQRCodeURL" carrying the image path as both Value and TextValue.
                    aCommonSaveValue.InternalName = aCom.InternalName + "QRCodeURL"
                    aCommonSaveValue.FieldName = aCom.FieldName
                    aCommonSaveValue.Value = resStr
                    aCommonSaveValue.OldValue = aCom.OldValue
                    aCommonSaveValue.TextValue = resStr
                    // A positive count means a row exists for this key, so it is updated in place
                    // rather than duplicated.
                    if (checkItemExists > 0) {
                        mDBHelper.updateMobileLibraies(mObjectModule.ModuleID ?: "",
                                coreRecordID, aCom.FieldID ?: "", resStr)
                    } else {
                        // A new library row gets a generated ID in upper case, together with the
                        // module, record, field and image path.
                        var pk_MobileLibraryID = mTKHelper.createUniqueId().toUpperCase()
                        var moduleLibrary = MobileLibraries(pk_MobileLibraryID,
                                mObjectModule.ModuleID ?: "",
                                mObjectModule.InternalName ?: "",
                                coreRecordID, aCom.FieldID ?: "", aCom.FieldType ?: "", resStr, "0")
                        var libraryList = ArrayList<MobileLibraries>()
                        libraryList.add(moduleLibrary)
                        mDBHelper.insertMobileLibraries(libraryList)
                    }

                }

            } else {
                // Empty text: the library row is removed and an empty URL entry is returned so the
                // stored path is cleared. FieldName and OldValue are not copied in this branch.
                mDBHelper.deleteMobileLibraies(mObjectModule.ModuleID ?: "", coreRecordID, aCom.FieldID ?: "")
                aCommonSaveValue.InternalName = aCom.InternalName + "QRCodeURL"
                aCommonSaveValue.Value = ""
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Add-mode handling for one QR field. A new record cannot have a library row yet, so it always
     * inserts one, without the existence check used in edit mode. Only InternalName and Value are
     * set on the output entry. Null or empty text, or a failed image, leaves the entry unnamed.
     */
    private fun createAddQRCodeBasedonType(aCom: CommonSaveValue, aCommonSaveValue: CommonSaveValue,
                                           coreRecordID: String) {
        try {
            var qrValue = aCom.Value
            qrValue?.let {
                if (!it.isNullOrEmpty()) {
                    // Calling the qr bitmap creation
                    var moduleName = mObjectModule.InternalName ?: ""
                    var resStr = createQRCode(it, moduleName, coreRecordID)
                    if (resStr.isNotEmpty()) {
                        aCommonSaveValue.InternalName = aCom.InternalName + "QRCodeURL"
                        aCommonSaveValue.Value = resStr

                        var pk_MobileLibraryID = mTKHelper.createUniqueId().toUpperCase()
                        var moduleLibrary = MobileLibraries(pk_MobileLibraryID,
                                mObjectModule.ModuleID ?: "",
                                mObjectModule.InternalName ?: "",
                                coreRecordID, aCom.FieldID ?: "", aCom.FieldType ?: "", resStr, "0")
                        var libraryList = ArrayList<MobileLibraries>()
                        libraryList.add(moduleLibrary)
                        mDBHelper.insertMobileLibraries(libraryList)
                    }

                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Encodes value as a 400 by 400 pixel QR bitmap and passes it to
     * Utility.saveQRCodebitmapToFile with the module name and record ID. The string that call
     * returns is used as the stored path. Any exception is printed and yields "", for example an
     * encoder failure on content it cannot fit, and every caller reads "" as failure.
     */
    private fun createQRCode(value: String, aModName: String, aCoreRecordID: String): String {
        var res = ""
        try {
            val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            // MARGIN 0 asks ZXing for no quiet-zone border, so the symbol fills the whole bitmap.
            hints[EncodeHintType.MARGIN] = 0
            val barcodeEncoder = BarcodeEncoder()
            val bitmap = barcodeEncoder.encodeBitmap(value, BarcodeFormat.QR_CODE, 400, 400, hints)
            bitmap?.let {
                // save the bitmap to the file
                res = Utility.saveQRCodebitmapToFile(it, mContext, aModName, aCoreRecordID)

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return res
    }

    /**
     * Runs after a new record is saved in the module configured as CallMessengerModuleID. It
     * inserts one derived row into each module listed under the CustomerAppointmentModuleID and
     * CovidModuleID QR settings. mUniqueID, the source record's ID, is stored as ReferenceID, and
     * copyEditFormQRDetails later finds these rows by it. For any other module it does nothing.
     */
    fun copyAddFormQRDetails(aCommonArrayList: ArrayList<CommonSaveValue>, mUniqueID: String) {
        try {
            // checking the call messenger module name
            var settingsValueList = mDBHelper.getSettingsInfo("Settings", "CallMessengerModuleID")
            if (!settingsValueList.isNullOrEmpty()) {
                var callMessengerValue = settingsValueList[0].FieldValue
                // Case-insensitive match of the first settings row against the current module's
                // ID.
                if (callMessengerValue.equals(mObjectModule.ModuleID, true)) {
                    // These four form fields are copied. Description is not copied as its own
                    // column; it becomes the appointment module's Name column in
                    // addSystemFieldValues.
                    var fieldList: ArrayList<String> = arrayListOf("ContactName",
                            "AppointmentFrom", "AppointmentTo",
                            "Description")

                    // Builds the quoted list 'CustomerAppointmentModuleID','CovidModuleID', which
                    // is handed over as a ready-made SQL list fragment.
                    var internalNameList = "'" + "CustomerAppointmentModuleID" + "','" + "CovidModuleID" + "'"
                    var settingList = mDBHelper.getQRSettingsInfo(internalNameList)
                    if (!settingList.isNullOrEmpty()) {
                        if (fieldList.isNotEmpty()) {
                            for (module in settingList) {
                                // Builders and the contact and description values are reset for
                                // each target module, so each INSERT is independent.
                                var resBuilder = StringBuilder()
                                var colBuilder = StringBuilder()
                                var aContactId = ""
                                var aDescription = ""
                                for (fieldName in fieldList) {
                                    // A field is copied only where the target table has a column
                                    // of that name, so each target gets the subset it defines.
                                    var exists = mDBHelper.isColumnExists(module.InternalName ?: "", fieldName)
                                    if (exists) {
                                        var addObj = aCommonArrayList.filter {
                                            it.InternalName.equals(fieldName, true)
                                        }
                                        for (value in addObj) {
                                            // ContactName's value is kept as the contact ID from
                                            // which ContactUser or AssignedTo is resolved.
                                            if (fieldName.equals("ContactName", true)) {
                                                aContactId = value.Value ?: ""
                                            }
                                            if (fieldName.equals("Description", true)) {
                                                aDescription = value.Value ?: ""
                                            }

                                            // Columns and values are appended in step, one pair
                                            // per matching entry, so the INSERT lists stay
                                            // aligned. A null Value becomes the text 'null'
                                            // through string concatenation.
                                            if (!fieldName.equals("Description", true)) {
                                                // quotes are doubled to keep the SQL literal intact
                                                resBuilder.append("'" + value.Value?.replace("'", "''") + "'")
                                                resBuilder.append(",")
                                                colBuilder.append("'" + fieldName + "'")
                                                colBuilder.append(",")
                                            }

                                        }
                                    }
                                }
                                // add the system field values
                                var pkID = mTKHelper.createUniqueId().toUpperCase()
                                // System columns follow the copied ones. pkID becomes the new
                                // row's primary key, and createCOVIDQRCode reuses it to find the
                                // row.
                                addSystemFieldValues(colBuilder, resBuilder, module, mUniqueID,
                                        pkID, aContactId, aDescription)

                                // Insert the values in the record
                                var tableName = module.InternalName
                                // Every append ended with a comma, and removeLastChar is applied
                                // to that trailing one before both lists go into the statement.
                                var colVal = mTKHelper.removeLastChar(colBuilder.toString())
                                var fieldVal = mTKHelper.removeLastChar(resBuilder.toString())
                                var qry = "INSERT INTO '$tableName' " +
                                        "( $colVal )  VALUES ( $fieldVal )"
                                // Runs once per target module. A failure here ends the loop and
                                // leaves earlier targets already inserted.
                                mDBHelper.insertAddForm(qry)

                                // creating the covid contact qr code
                                createCOVIDQRCode(module, pkID, aContactId)

                            }
                        }

                    }

                }
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Called for each newly inserted copy, and it acts only when aMod is the CovidModuleID target.
     * It rereads the inserted row by aCopyQRUniqueID and builds the QR text from the module's
     * mapped fields as stored there. It then writes the text and image path back with an UPDATE
     * keyed on the <ModuleInternalName>ID column and inserts a library row for the image.
     */
    private fun createCOVIDQRCode(aMod: Module, aCopyQRUniqueID: String,
                                  aContactId: String) {
        try {
            var code = "CovidModuleID"
            var settingList = mDBHelper.getQRSettingsInfo("'$code'")
            if (!settingList.isNullOrEmpty() &&
                    aMod.InternalName.equals(settingList[0].InternalName, true)) {
                var resBuilder = StringBuilder()
                var qrField = mDBHelper.getQRFieldInfo(aMod.ModuleID ?: "")
                // Uses the module's first QR field. An empty result throws here, and the catch
                // ends the method with no QR written.
                var fieldID = qrField[0].FieldID ?: ""
                var qrCodeField = mDBHelper.getFieldQRCode(fieldID)
                var moduleRow = mDBHelper.getSingleRecordInfo(aMod.InternalName ?: "",
                        aCopyQRUniqueID)
                qrCodeField?.let {
                    if (!it.MappingFieldIDs.isNullOrEmpty()) {
                        var separatorID = it.SeparationSymbolID ?: ""
                        var separatorValue = mDBHelper.getQRSeparatorValue(separatorID)
                        // Get the mapping field id
                        var mappingFieldID = if (it.MappingFieldIDs!!.contains(",")) it.MappingFieldIDs!!.split(",")
                        else arrayListOf(it.MappingFieldIDs ?: "")
                        // Get the key as user input or field mapping
                        var listValueList = mDBHelper.getQRCodeListValue()
                        // The QR field's input type is matched to list values by ID. If its text
                        // is User Input the copy gets no composed text, because there is nothing
                        // to map from.
                        if (!listValueList.isNullOrEmpty()) {
                            var listQRValueObj = listValueList.filter {
                                it.ListValueID == qrCodeField?.QRCodeInputTypeID
                            }
                            for (qrValue in listQRValueObj) {
                                if (qrValue.TextField.equals("User Input", true)) {
                                    // As it is user input no handling any thing
                                } else {
                                    if (mappingFieldID.isNotEmpty() &&
                                            separatorValue.isNotEmpty()) {
                                        for (field in mappingFieldID) {
                                            var fieldName = mDBHelper.getFieldInternalName("Field", field)
                                            var columnExists = mDBHelper.isColumnExists(aMod.InternalName ?: "", fieldName)
                                            // Values come from the stored row by column name, so
                                            // only mapped fields the copy actually holds
                                            // contribute, in the order of the mapping IDs.
                                            if (columnExists && moduleRow.containsKey(fieldName)) {
                                                var value = moduleRow.get(fieldName)
                                                if (!value.isNullOrEmpty()) {
                                                    getFieldSubTypeDetails(field, resBuilder, separatorValue, value)
                                                }


                                            }

                                        }
                                    }
                                }

                            }
                        }
                        // Trimmed the same way as in generateAddFormQRDetails. Nothing happens if
                        // no value was found or no separator is configured.
                        if (resBuilder.isNotEmpty() && separatorValue.isNotEmpty()) {
                            var resBuilderStr = resBuilder.toString()
                            resBuilderStr = mTKHelper.removeLastNoChar(resBuilderStr, separatorValue.length)
                            // Calling the qr bitmap creation
                            var moduleName = aMod.InternalName ?: ""
                            var resStr = createQRCode(resBuilderStr, moduleName, aCopyQRUniqueID)
                            if (resStr.isNotEmpty()) {
                                // "QRCodeURL" is appended to the QR field's internal name to name
                                // the column that holds the image path.
                                var internalName = qrField[0].InternalName
                                        .plus("QRCodeURL")
                                mDBHelper.getQRcodeUser(aContactId)
                                //  Query to update the qr details
                                var updateQuery = "UPDATE '" + aMod.InternalName + "'" +
                                        " SET '" + qrField[0].InternalName + "'='" + resBuilderStr.replace("'", "''") + "'," +
                                        "'" + internalName + "'=" + sqlQuote(resStr) + " " +
                                        " WHERE " + aMod.InternalName + "ID" +
                                        " = " + sqlQuote(aCopyQRUniqueID) + " "
                                // Sets the QR text column and its URL column on the row whose ID
                                // column matches the new primary key. Example: a module named
                                // Covid gives WHERE CovidID = '<pkID>'.
                                mDBHelper.updateForm(updateQuery)

                                // Always inserts, because the row was only just created under a
                                // newly generated ID.
                                var pk_MobileLibraryID = mTKHelper.createUniqueId().toUpperCase()
                                var moduleLibrary = MobileLibraries(pk_MobileLibraryID,
                                        aMod.ModuleID ?: "",
                                        aMod.InternalName ?: "",
                                        aCopyQRUniqueID,
                                        qrField[0].FieldID ?: "",
                                        "QRCodeGenerator", resStr, "0")
                                var libraryList = ArrayList<MobileLibraries>()
                                libraryList.add(moduleLibrary)
                                mDBHelper.insertMobileLibraries(libraryList)

                            }

                        }

                    }
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Edit counterpart of copyAddFormQRDetails. After a source record in the CallMessengerModuleID
     * module changes, it rewrites the copied fields in every target row whose ReferenceID equals
     * aCoreRecordValue. For the COVID target it also rebuilds the QR text from the form values,
     * and it makes a new image only when that text differs from the stored one.
     */
    fun copyEditFormQRDetails(aCommonArrayList: ArrayList<CommonSaveValue>, aCoreRecordValue: String) {
        try {
            // checking the call messenger setting value
            var settingsValueList = mDBHelper.getSettingsInfo("Settings", "CallMessengerModuleID")
            // Fetched once before the loop. Each iteration compares its module's InternalName with
            // the first entry of these lists to tell which target it handles.
            var custAppoinList = mDBHelper.getQRSettingsInfo("'CustomerAppointmentModuleID'")
            var covidList = mDBHelper.getQRSettingsInfo("'CovidModuleID'")
            if (!settingsValueList.isNullOrEmpty()) {
                var callMessengerValue = settingsValueList[0].FieldValue
                if (callMessengerValue.equals(mObjectModule.ModuleID, true)) {
                    var fieldList: ArrayList<String> = arrayListOf("ContactName",
                            "AppointmentFrom", "AppointmentTo",
                            "Description")

                    var internalNameList = "'" + "CustomerAppointmentModuleID" + "'," +
                            "'" + "CovidModuleID" + "'"
                    var settingList = mDBHelper.getQRSettingsInfo(internalNameList)
                    if (!settingList.isNullOrEmpty()) {
                        if (fieldList.isNotEmpty()) {
                            for (module in settingList) {
                                var resBuilder = StringBuilder()
                                var contactField: String = ""
                                var aDescription: String = ""
                                for (fieldName in fieldList) {
                                    var exists = mDBHelper.isColumnExists(module.InternalName ?: "", fieldName)
                                    if (exists) {
                                        var addObj = aCommonArrayList.filter {
                                            it.InternalName.equals(fieldName, true)
                                        }
                                        for (value in addObj) {
                                            if (fieldName.equals("ContactName", true)) {
                                                contactField = value.Value ?: ""
                                            }
                                            if (fieldName.equals("Description", true)) {
                                                aDescription = value.Value ?: ""
                                            }
                                            // Builds 'Column' = 'value', pairs for the SET clause.
                                            // Description is kept back again for the Name column.
                                            if (!fieldName.equals("Description", true)) {
                                                resBuilder.append("'" + fieldName + "'")
                                                resBuilder.append(" ").append("=").append(" ")
                                                // quotes are doubled to keep the SQL literal intact
                                                resBuilder.append("'" + value.Value?.replace("'", "''") + "'")
                                                resBuilder.append(",")
                                            }
                                        }
                                    }
                                }
                                // add the system field values
                                updateSystemFieldValues(resBuilder)

                                // Appointment target: AssignedTo is resolved again from the
                                // contact, and the Name column takes the Description text. If
                                // ContactName was not on the form, contactField stays empty, and
                                // that empty ID is what gets resolved.
                                if (!custAppoinList.isNullOrEmpty() &&
                                        module.InternalName.equals(custAppoinList[0].InternalName, true)) {
                                    var assignedTo = mDBHelper.getQRcodeUser(contactField)
                                    resBuilder.append("'AssignedTo'")
                                    resBuilder.append(" ").append("=").append(" ")
                                    resBuilder.append(sqlQuote(assignedTo))
                                    resBuilder.append(",")
                                    resBuilder.append("'" + module.InternalName + "Name" + "'")
                                    resBuilder.append(" ").append("=").append(" ")
                                    resBuilder.append("'" + aDescription.replace("'", "''") + "'")
                                    resBuilder.append(",")
                                }

                                // checking the covid contact and creating the qr code
                                if (!covidList.isNullOrEmpty() &&
                                        module.InternalName.equals(covidList[0].InternalName, true)) {
                                    // COVID target: ContactUser is refreshed, and the same
                                    // resolved value is reused below when a mapped field is
                                    // ContactUser.
                                    var qrcodeUser = mDBHelper.getQRcodeUser(contactField)
                                    resBuilder.append("'ContactUser'")
                                    resBuilder.append(" ").append("=").append(" ")
                                    resBuilder.append(sqlQuote(qrcodeUser))
                                    resBuilder.append(",")

                                    // Loads the existing copy by the source ID. Its stored QR text
                                    // and its own ID column are needed below.
                                    var moduleRow = mDBHelper.getSingleRecordInfo(module.InternalName
                                            ?: "",
                                            aCoreRecordValue, "2")
                                    var resValueBuilder = StringBuilder()
                                    var qrField = mDBHelper.getQRFieldInfo(module.ModuleID ?: "")
                                    var fieldID = qrField[0].FieldID ?: ""
                                    var qrCodeField = mDBHelper.getFieldQRCode(fieldID)
                                    qrCodeField?.let {
                                        if (!it.MappingFieldIDs.isNullOrEmpty()) {
                                            var separatorID = it.SeparationSymbolID ?: ""
                                            var separatorValue = mDBHelper.getQRSeparatorValue(separatorID)
                                            // Get the mapping field id
                                            var mappingFieldID = if (it.MappingFieldIDs!!.contains(",")) it.MappingFieldIDs!!.split(",")
                                            else arrayListOf(it.MappingFieldIDs ?: "")
                                            // Get the key as user input or field mapping
                                            var listValueList = mDBHelper.getQRCodeListValue()
                                            if (!listValueList.isNullOrEmpty()) {
                                                var listQRValueObj = listValueList.filter {
                                                    it.ListValueID == qrCodeField?.QRCodeInputTypeID
                                                }
                                                for (qrValue in listQRValueObj) {
                                                    if (qrValue.TextField.equals("User Input", true)) {
                                                        // As it is user input no handling any thing
                                                    } else {
                                                        if (mappingFieldID.isNotEmpty() &&
                                                                separatorValue.isNotEmpty()) {
                                                            for (field in mappingFieldID) {
                                                                var fieldName = mDBHelper.getFieldInternalName("Field", field)
                                                                var columnExists = mDBHelper.isColumnExists(module.InternalName ?: "", fieldName)
                                                                if (columnExists) {
                                                                    // ContactUser comes from the resolved value rather
                                                                    // than the form, since the form holds the contact
                                                                    // and not the user. Other mapped fields are looked
                                                                    // up on the form by internal name, and empty values
                                                                    // are passed on too, which text types still append
                                                                    // with a separator.
                                                                    if (fieldName == "ContactUser" && !qrcodeUser.isNullOrEmpty()) {
                                                                        resValueBuilder.append(qrcodeUser)
                                                                        resValueBuilder.append(separatorValue)
                                                                    } else {
                                                                        var ar0 = ArrayList(aCommonArrayList).filter {
                                                                            it.InternalName.equals(fieldName, true)
                                                                        }
                                                                        for (fObj in ar0) {
                                                                            fObj.Value?.let {
                                                                                getFieldSubTypeDetails(field, resValueBuilder, separatorValue, it)
                                                                            }
                                                                        }

                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                            // Without a stored copy or any composed text, the QR
                                            // columns are left as they are.
                                            if (!moduleRow.isNullOrEmpty() && resValueBuilder.isNotEmpty()) {
                                                var internalName = qrField[0].InternalName.toString()
                                                var idCol = module.InternalName + "ID"
                                                // The copy's own primary key, not the source ID,
                                                // keys its library row.
                                                var idVal = moduleRow[idCol] ?: ""
                                                var checkItemExists = mDBHelper.checkMobileLibrary(module.ModuleID
                                                        ?: "", idVal, qrField[0].FieldID ?: "")
                                                if (resValueBuilder.isNotEmpty() && separatorValue.isNotEmpty()) {
                                                    var resBuilderStr = resValueBuilder.toString()
                                                    resBuilderStr = mTKHelper.removeLastNoChar(resBuilderStr, separatorValue.length)
                                                    // Regenerates only when the new text differs from
                                                    // the QR column stored on the copy. The image file
                                                    // is still saved with the source record ID passed to
                                                    // createQRCode.
                                                    if (moduleRow[internalName] != resBuilderStr) {
                                                        // Calling the qr bitmap creation
                                                        var moduleName = module.InternalName ?: ""
                                                        var resStr = createQRCode(resBuilderStr, moduleName, aCoreRecordValue)
                                                        if (resStr.isNotEmpty()) {
                                                            var qrColumn = qrField[0].InternalName
                                                                    .plus("QRCodeURL")
                                                            // The new text and path join the same SET list, so
                                                            // the single UPDATE below writes them.
                                                            resBuilder.append("'" + internalName + "'" + "=" +
                                                                    "'" + resBuilderStr.replace("'", "''") + "'" + ",")
                                                            resBuilder.append("'" + qrColumn + "'" + "=" +
                                                                    sqlQuote(resStr) + ",")

                                                            // An existing library row for the copy is updated in
                                                            // place; otherwise a new one is inserted.
                                                            if (checkItemExists > 0) {
                                                                mDBHelper.updateMobileLibraies(module.ModuleID
                                                                        ?: "",
                                                                        idVal,
                                                                        qrField[0].FieldID ?: "", resStr)
                                                            } else {
                                                                var pk_MobileLibraryID = mTKHelper.createUniqueId().toUpperCase()
                                                                var moduleLibrary = MobileLibraries(pk_MobileLibraryID,
                                                                        module.ModuleID ?: "",
                                                                        module.InternalName ?: "",
                                                                        idVal, qrField[0].FieldID
                                                                        ?: "",
                                                                        "QRCodeGenerator", resStr, "0")
                                                                var libraryList = ArrayList<MobileLibraries>()
                                                                libraryList.add(moduleLibrary)
                                                                mDBHelper.insertMobileLibraries(libraryList)
                                                            }

                                                        }

                                                    }

                                                }

                                            }

                                        }
                                    }
                                }

                                // updating the form values
                                var updateQuery = "UPDATE '" + module.InternalName + "'" +
                                        " SET " + mTKHelper.removeLastChar(resBuilder.toString()) +
                                        " " +
                                        " WHERE ReferenceID" +
                                        " = " + sqlQuote(aCoreRecordValue)
                                // Updates every copy in this target table whose ReferenceID is the
                                // source ID. The SET list always holds at least the three system
                                // pairs, so it is never empty.
                                mDBHelper.updateForm(updateQuery)

                            }
                        }

                    }

                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Appends the insert-time columns and values in matching order: the row's own ID column named
     * <ModuleInternalName>ID, audit times and users, flags, and ReferenceID linking the copy to
     * its source. Columns specific to the COVID and appointment targets follow, each resolved from
     * the contact ID. Every pair ends with a comma, which copyAddFormQRDetails trims afterwards.
     */
    private fun addSystemFieldValues(aColBuilder: StringBuilder, aValBuilder: StringBuilder,
                                     aMod: Module, mUniqueID: String, aCopyQRUniqueID: String,
                                     aContactId: String, aDescription: String) {
        try {
            // The primary key column name is built from the module's internal name. Example:
            // module Covid gives 'CovidID'.
            aColBuilder.append("'" + aMod.InternalName + "ID" + "'")
            aColBuilder.append(",")
            aValBuilder.append(sqlQuote(aCopyQRUniqueID))
            aValBuilder.append(",")

            aColBuilder.append("CreatedOn")
            aColBuilder.append(",")
            aValBuilder.append(sqlQuote(mUTCTime))
            aValBuilder.append(",")

            aColBuilder.append("ModifiedOn")
            aColBuilder.append(",")
            aValBuilder.append(sqlQuote(mUTCTime))
            aValBuilder.append(",")

            // IsDeleted, IsActive and the column named by Utility.IsLocal take bare numeric
            // values, not quoted strings.
            aColBuilder.append("IsDeleted")
            aColBuilder.append(",")
            aValBuilder.append("0")
            aValBuilder.append(",")

            aColBuilder.append(Utility.IsLocal)
            aColBuilder.append(",")
            aValBuilder.append("1")
            aValBuilder.append(",")

            aColBuilder.append("IsActive")
            aColBuilder.append(",")
            aValBuilder.append("1")
            aValBuilder.append(",")

            aColBuilder.append("ModifiedBy")
            aColBuilder.append(",")
            aValBuilder.append(sqlQuote(mCurrentUser))
            aValBuilder.append(",")

            aColBuilder.append("CreatedBy")
            aColBuilder.append(",")
            aValBuilder.append(sqlQuote(mCurrentUser))
            aValBuilder.append(",")

            aColBuilder.append("ReferenceID")
            aColBuilder.append(",")
            aValBuilder.append(sqlQuote(mUniqueID))
            aValBuilder.append(",")

            // adding the covid contact user
            var covidList = mDBHelper.getQRSettingsInfo("'" + "CovidModuleID" + "'")
            // The settings are looked up again on every call, which means once per target module.
            if (!covidList.isNullOrEmpty() &&
                    aMod.InternalName.equals(covidList[0].InternalName, true)) {
                var qrcodeUser = mDBHelper.getQRcodeUser(aContactId)
                aColBuilder.append("ContactUser")
                aColBuilder.append(",")
                aValBuilder.append(sqlQuote(qrcodeUser))
                aValBuilder.append(",")
            }

            var custAppoinList = mDBHelper.getQRSettingsInfo("'CustomerAppointmentModuleID'")
            if (!custAppoinList.isNullOrEmpty() &&
                    aMod.InternalName.equals(custAppoinList[0].InternalName, true)) {
                // AssignedTo and the <ModuleInternalName>Name column exist only for the
                // appointment target. Description, which copyAddFormQRDetails did not copy as a
                // column, is stored here with its quotes doubled.
                var assignedTo = mDBHelper.getQRcodeUser(aContactId)
                aColBuilder.append("'AssignedTo'")
                aColBuilder.append(",")
                aValBuilder.append(sqlQuote(assignedTo))
                aValBuilder.append(",")
                aColBuilder.append("'" + aMod.InternalName + "Name" + "'")
                aColBuilder.append(",")
                aValBuilder.append("'" + aDescription.replace("'", "''") + "'")
                aValBuilder.append(",")
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Appends the edit-time audit pairs ModifiedOn, IsLocal and ModifiedBy, each as column = value
     * followed by a comma. CreatedOn and CreatedBy are left untouched on update.
     */
    private fun updateSystemFieldValues(aUpdateBuilder: StringBuilder) {
        try {
            aUpdateBuilder.append("ModifiedOn")
            aUpdateBuilder.append(" ").append("=").append(" ")
            aUpdateBuilder.append(sqlQuote(mUTCTime))
            aUpdateBuilder.append(",")

            aUpdateBuilder.append("IsLocal")
            aUpdateBuilder.append(" ").append("=").append(" ")
            aUpdateBuilder.append("1")
            aUpdateBuilder.append(",")

            aUpdateBuilder.append("ModifiedBy")
            aUpdateBuilder.append(" ").append("=").append(" ")
            aUpdateBuilder.append(sqlQuote(mCurrentUser))
            aUpdateBuilder.append(",")

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    // wraps a value as an SQL string literal, doubling any quotes it contains
    private fun sqlQuote(value: Any?): String =
            "'" + value.toString().replace("'", "''") + "'"

    /**
     * Appends one field's value to aResBuilder in display form, followed by aSeparator, with the
     * formatting chosen by the field type's internal name. Stored IDs become text: list value IDs
     * become list texts, lookup IDs become user or record names, and "1" becomes True. Unknown
     * types, an empty type name and most empty values append nothing, so that field drops out of
     * the joined QR text.
     */
    private fun getFieldSubTypeDetails(aMF: String, aResBuilder: StringBuilder, aSeparator: String,
                                       aColumnValue: String) {
        try {
            var fieldTypeName = mDBHelper.getFieldTypInternalName("FieldType", aMF)
            if (fieldTypeName.isNotEmpty()) {
                when (fieldTypeName) {
                    "SingleLine", "DecimalNumbers", "Currency",
                    "MultiLine", "Percentage" -> {
                        // Text-like types are appended as they are, even when empty, which leaves
                        // two separators next to each other.
                        aResBuilder.append(aColumnValue)
                        aResBuilder.append(aSeparator)
                    }
                    "TwoOptions" -> {
                        // Example: "1" gives "True"; "0", "true" or any other string gives
                        // "False".
                        var twoOptionsData = if (aColumnValue == "1") "True"
                        else "False"
                        aResBuilder.append(twoOptionsData)
                        aResBuilder.append(aSeparator)
                    }

                    "DateTime" -> {
                        var fieldSubType = mDBHelper.getFieldSubTypeDetail(aMF)
                        var fieldInfo = mDBHelper.getFieldDetailsIsActiveNotChecked("Field", aMF)
                        // A field-specific FieldFormat takes priority, and otherwise each subtype
                        // uses its own default pattern. DateTime goes through
                        // convertDateTimeUTCtoLocal, while DateOnly and TimeOnly go through
                        // convertDateTime with the source patterns yyyy-MM-dd and HH:mm. Other
                        // subtype names, an empty value or a null subtype append nothing.
                        fieldSubType?.let { fieldSubType ->
                            if (aColumnValue.isNotEmpty()) {
                                when (fieldSubType.FieldSubTypeName) {
                                    "DateTime" -> {
                                        var format = fieldInfo.FieldFormat
                                                ?: "dd/MM/yyyy HH:mm"
                                        aResBuilder.append(mTKHelper.convertDateTimeUTCtoLocal("QRFields", aColumnValue,
                                                format))
                                        aResBuilder.append(aSeparator)
                                    }
                                    "DateOnly" -> {
                                        var format = fieldInfo.FieldFormat
                                                ?: "dd/MM/yyyy"
                                        aResBuilder.append(mTKHelper.convertDateTime(aColumnValue, "yyyy-MM-dd",
                                                format))
                                        aResBuilder.append(aSeparator)

                                    }
                                    "TimeOnly" -> {
                                        var format = fieldInfo.FieldFormat
                                                ?: "HH:mm"
                                        aResBuilder.append(mTKHelper.convertDateTime(aColumnValue, "HH:mm",
                                                format))
                                        aResBuilder.append(aSeparator)

                                    }
                                }
                            }
                        }

                    }


                    "FixedList" -> {
                        // Single-select lists map the stored ID to its text. Multi-select values
                        // are split on commas, each ID is mapped, and the texts are joined again
                        // with commas. Example: "a,b" with texts X and Y appends "X,Y" and then
                        // the separator. An empty list ID or value appends nothing, and list[0] on
                        // an empty result throws and is caught.
                        var fieldListID = mDBHelper.getFieldListID("FieldList", aMF)
                        if (fieldListID.isNotEmpty() && aColumnValue.isNotEmpty()) {
                            var list = mDBHelper.getListData("List", fieldListID)
                            if (list[0].IsMultiselect == "0") {
                                var textField = mDBHelper.getFieldListName("ListValue",
                                        aColumnValue)
                                aResBuilder.append(textField)
                                aResBuilder.append(aSeparator)
                            } else {
                                //checking the column value have comma value
                                if (aColumnValue.contains(",")) {
                                    var builder = StringBuilder()
                                    for (value in aColumnValue.split(",")) {
                                        var textField = mDBHelper.getFieldListName("ListValue",
                                                value)
                                        builder.append(textField)
                                        builder.append(",")
                                    }
                                    if (builder.isNotEmpty()) {
                                        aResBuilder.append(mTKHelper.removeLastChar(builder.toString()))
                                        aResBuilder.append(aSeparator)
                                    }

                                } else {
                                    var textField = mDBHelper.getFieldListName("ListValue",
                                            aColumnValue)
                                    aResBuilder.append(textField)
                                    aResBuilder.append(aSeparator)
                                }

                            }

                        }

                    }

                    "Lookup" -> {
                        // Lookup fields resolve through the looked-up module. User lookups become
                        // user names, and IDs of any other module become its business names.
                        // Multi-select values are split and rejoined on commas as in FixedList. A
                        // null ModuleID on the first lookup row throws at !!, and the catch leaves
                        // the builder unchanged.
                        var lookupList = mDBHelper.getFiledLookupIDList("FieldLookup",
                                aMF)
                        if (lookupList.size > 0 && aColumnValue.isNotEmpty()) {
                            var moduleID = lookupList[0].ModuleID!!
                            var module = mDBHelper.getModule("Module", moduleID)
                            if (module.InternalName.equals("User", true)) {
                                if (lookupList[0].IsMultiselect == "0") {
                                    var assignedName = mDBHelper.getAssiginedUserNAme("User",
                                            aColumnValue)
                                    aResBuilder.append(assignedName)
                                    aResBuilder.append(aSeparator)
                                } else {
                                    var assignedName = if (aColumnValue.contains(",")) {
                                        var builder = StringBuilder()
                                        for (value in aColumnValue.split(",")) {
                                            builder.append(mDBHelper.getAssiginedUserNAme("User",
                                                    value))
                                            builder.append(",")
                                        }
                                        mTKHelper.removeLastChar(builder.toString())
                                    } else
                                        mDBHelper.getAssiginedUserNAme("User",
                                                aColumnValue)
                                    // For multi-select, an empty resolved name adds neither text
                                    // nor a separator. The single-select branch above appends
                                    // whatever comes back.
                                    if (assignedName.isNotEmpty()) {
                                        aResBuilder.append(assignedName)
                                        aResBuilder.append(aSeparator)
                                    }
                                }

                            } else {
                                if (lookupList[0].IsMultiselect == "0") {
                                    if (aColumnValue.isNotEmpty()) {
                                        aResBuilder.append(mDBHelper.getBusinessName(module.InternalName
                                                ?: "", aColumnValue))
                                        aResBuilder.append(aSeparator)
                                    }


                                } else {
                                    var businessName = ""
                                    if (aColumnValue.isNotEmpty()) {
                                        if (aColumnValue.contains(",")) {
                                            var builder = StringBuilder()
                                            for (value in aColumnValue.split(",")) {
                                                builder.append(mDBHelper.getBusinessName(module.InternalName
                                                        ?: "", value))
                                                builder.append(",")
                                            }
                                            businessName = builder.toString()
                                            businessName = mTKHelper.removeLastChar(businessName)
                                        } else
                                            businessName = mDBHelper.getBusinessName(module.InternalName
                                                    ?: "", aColumnValue)
                                    }
                                    if (businessName.isNotEmpty()) {
                                        aResBuilder.append(businessName)
                                        aResBuilder.append(aSeparator)
                                    }

                                }
                            }

                        }

                    }

                }
            }
        } catch (ex: Exception) {
            // Exceptions are printed and the callers go on to their next mapped field, so only
            // this field's contribution is affected.
            ex.printStackTrace()
        }

    }


}

/**
 * The capitalised names this file reads and writes on CommonSaveValue.
 */
private var CommonSaveValue.Value: String?
    get() = value
    set(aValue) {
        value = aValue
    }

/**
 * OldValue is the value the edit paths compare with the newly built text to decide whether a QR
 * code must be rebuilt.
 */
private var CommonSaveValue.OldValue: String?
    get() = oldValue
    set(aValue) {
        oldValue = aValue
    }

/**
 * TextValue is set only by createEditQRCodeBasedonType, to the same image path as Value.
 */
private var CommonSaveValue.TextValue: String?
    get() = textValue
    set(aValue) {
        textValue = aValue
    }
