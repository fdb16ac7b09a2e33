package com.pelronix.carambola.utils

import android.content.Context
import android.util.Log
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Settings
import com.pelronix.carambola.pojo.copyData.ModuleCopyDataLogs
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKActionBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the state of one copy run in mutable fields that the entry points set and the private
 * helpers read instead of taking parameters, so two overlapping calls on one instance would share
 * the same source, target and value fields.
 */
class TKCopyModuleData(val context: Context) {
    var mDBHelper = TKDbHelper(context)
    var mActionBuilder = TKActionBuilder(context)
    /**
     * Replaced on each entry call with the action-builder rows for the form, or for the form plus
     * batch process; only rows whose readOnlyInternalName is CopyData are acted on, the rest are
     * ignored here.
     */
    var mActionBuilderFromLoad: ArrayList<ActionBuilderSaveValue>? = ArrayList()
    /**
     * Used only to decide whether a source record passes a configured filter before an action
     * runs.
     */
    var mFilterFunction = TKFilterFunction(context)
    /**
     * Writes the copy log and IMWall rows; the log call goes through ?. and is skipped when this
     * is null, while createIMWallRecord uses !! and throws into its own catch.
     */
    var mTKInsertHelper: TKInsertHelper? = TKInsertHelper(context)
    /**
     * Target values collected for the current CopyData action. Each action starts with a fresh
     * list, the type helpers add to it or overwrite an entry with the same internal name compared
     * ignoring case, and insertIntoDB turns every entry into a column and a quoted value.
     */
    var mTargetFormValuesList: ArrayList<AddFormValue> = ArrayList()
    /**
     * ID of the row created by the last insert: set by generateSystemColumn before the INSERT runs
     * and cleared when the insert reports failure or throws. Callers test it for non-empty to
     * decide whether to write the IMWall entry and the auto task.
     */
    var aUniqueID = ""
    /**
     * Record name for the IMWall message; cleared at the start of every insertIntoDB and then
     * taken from the first <ModuleInternalName>Name value when the target module has allowAuditing
     * set to "1".
     */
    var aIMWallDefValue = ""
    var aUpdatedModifiedON = ""
    /**
     * Record ID of the source row. It becomes the RecordID activity value, locates the stored
     * source row for file paths, and goes into the copy log. The batch path replaces it only when
     * the source map holds the <internalName>ID key.
     */
    var aSourceRecordId = ""
    val TAG = "TKCopyModuleData"
    /**
     * Set by both entry points before any helper runs; helpers read its internalName and moduleID,
     * and copyDataActivity compares its internal name with PhoneMessenger.
     */
    lateinit var aSourceModule: Module
    /**
     * Target module of the current action, looked up from actionValue2. As a lateinit field it
     * must have been assigned before copyDataActivity, the insert step or the copy log reads it;
     * when actionValue2 is empty the module from the previous action is kept.
     */
    lateinit var aTargetModule: Module
    /**
     * Table name used for the column list, as the INSERT or UPDATE target and as the folder
     * segment of copied file paths; it follows aTargetModule and keeps its previous value when
     * actionValue2 is empty.
     */
    var mTargetInternalName = ""
    /**
     * Loaded once at construction. The file helpers use the fieldValue of its first element as the
     * base path and fall back to the login_siteURL preference when that value is null or empty, or
     * when the list is empty and indexing throws.
     */
    val mStoreagePath: ArrayList<Settings> =
        mDBHelper.getSettingsInfo("Settings", "FileStorageRootPath")
    /**
     * Creates auto task records: given "3" after a successful insert, and "4" for each row touched
     * by an update.
     */
    var mAutoTaskCreation = TKAutoTaskCreation(context)

    /**
     * Entry point for a form save: runs the CopyData actions configured for mFormID against the
     * saved values in aCommonArrayList. An action with no filter ID, with the all-zero ID, or
     * whose filter has no condition rows runs without a check; any other action runs only when the
     * filter returns at least one row for this source record.
     */
    fun checkCopyDataFilter(
        mFormID: String,
        mObjectModule: Module,
        aCommonArrayList: ArrayList<CommonSaveValue>,
        aSourceRecordID: String
    ) {
        try {
            // Stored first because copyDataFunction and every helper read the source module and
            // record ID from these fields, not from parameters.
            aSourceModule = mObjectModule
            aSourceRecordId = aSourceRecordID
            // Re-read on every call, so a change to the action builder applies from the next save;
            // a null result makes the !! below throw, the outer catch absorbs it and no action
            // runs.
            mActionBuilderFromLoad = mActionBuilder.checkActionBuilder(mFormID)
            // An empty builder list means nothing to copy and the method returns without touching
            // the database.
            if (mActionBuilderFromLoad!!.size > 0) {
                val actionValues = mActionBuilderFromLoad!!.filter {
                    // Only entries whose readOnlyInternalName is exactly "CopyData"
                    // (case-sensitive) take part.
                    it.readOnlyInternalName == "CopyData"
                }
                if (actionValues.isNotEmpty()) {
                    // All actions share one try block, so an exception while evaluating one
                    // action's filter stops the actions after it; exceptions inside
                    // copyDataFunction are caught there and do not stop this loop.
                    actionValues.forEach { aActionValue ->
                        mTargetFormValuesList = ArrayList()
                        // actionValue1 carries the filter ID; actionValue2, read in
                        // copyDataFunction, carries the target module name.
                        val aFilterID = aActionValue.actionValue1
                        // The all-zero ID is compared ignoring case and takes the same branch as a
                        // missing ID.
                        if (!aFilterID.isNullOrEmpty() && !aFilterID.equals(
                                "00000000-0000-0000-0000-000000000000",
                                true
                            )
                        ) {
                            val filterConditionList =
                                mDBHelper.getFilterConditionList("FilterCondition", aFilterID)
                            // Only a filter that actually has condition rows can block the copy;
                            // an ID whose conditions are missing falls through to the
                            // unconditional branch below.
                            if (filterConditionList.isNullOrEmpty().not()) {
                                // A null module internal name becomes an empty string before it
                                // reaches the filter helper.
                                val internalName =
                                    mObjectModule.internalName ?: ""
                                // Asks the filter helper for rows of this module matching the
                                // filter for the given record ID; a non-empty result means the
                                // saved record passes and the action runs, an empty one skips this
                                // action only.
                                val mFilteredList = mFilterFunction.getFilterList(
                                    aFilterID,
                                    internalName,
                                    aSourceRecordID
                                )
                                if (mFilteredList.size > 0) {
                                    copyDataFunction(aActionValue, aCommonArrayList)
                                }

                            } else {
                                /*filter Condition missing, So continue the methods*/
                                copyDataFunction(aActionValue, aCommonArrayList)
                            }

                        } else {
                            /*no configured filter for copy data, So continue the methods*/
                            copyDataFunction(aActionValue, aCommonArrayList)
                        }
                    }
                }

            }

        } catch (e: Exception) {
            // Errors are only printed; the caller gets no signal that a copy failed or was cut
            // short.
            e.printStackTrace()
        }
    }

    /**
     * Runs one CopyData action: resolves the target module, walks the trigger-builder mappings to
     * fill mTargetFormValuesList, adds activity link values, then writes the row. With no mappings
     * nothing is written at all, not even the activity values.
     */
    private fun copyDataFunction(
        aActionValue: ActionBuilderSaveValue,
        aCommonArrayList: ArrayList<CommonSaveValue>
    ) {
        try {
            // actionValue2 holds the target module name; an empty value keeps the target from the
            // previous action.
            val moduleName = aActionValue.actionValue2 ?: ""
            if (moduleName.isEmpty().not()) {
                // The name is passed to getModule uppercased with the default locale.
                aTargetModule =
                    mDBHelper.getModule("Module", moduleName.uppercase(Locale.getDefault()))
                mTargetInternalName = aTargetModule.internalName ?: ""
            }
            // Column names of the target table; every helper checks the target field's internal
            // name against this list, so a mapping to a field without a column is dropped
            // silently.
            val aTargetModuleColumnList =
                mDBHelper.getColumnName(mTargetInternalName)
            val triggerBuilderId = aActionValue.triggerBuilderID ?: ""
            // Field pairs configured for this trigger builder; each gives a source field ID and a
            // target field ID, processed in list order.
            val triggerBuilderList = mDBHelper.getTriggerMappingFields(
                "TriggerBuilderMapping",
                triggerBuilderId
            )
            // With no mappings the whole action, including copyDataActivity and the write, is
            // skipped.
            if (triggerBuilderList.size > 0) {
                triggerBuilderList.forEach {
                    val aSourceFieldID = it.sourceModuleFieldID
                    val aTargetFieldID = it.targetModuleFieldID
                    // Pairs whose source or target ID is null, empty or the all-zero ID are
                    // skipped; these checks are exact, unlike the ignore-case check of the filter
                    // ID in checkCopyDataFilter.
                    if (aSourceFieldID.isNullOrEmpty()
                            .not() && aSourceFieldID != "00000000-0000-0000-0000-000000000000"
                    ) {
                        if (aTargetFieldID.isNullOrEmpty()
                                .not() && aTargetFieldID != "00000000-0000-0000-0000-000000000000"
                        ) {
                            // Full definitions are read for both sides because the branch is
                            // chosen by the source type and each helper then branches again on the
                            // target type.
                            val aSourceField = mDBHelper.getFieldDetails("Field", aSourceFieldID ?: "")
                            val aTargetField = mDBHelper.getFieldDetails("Field", aTargetFieldID ?: "")
                            // The source type picks the helper: the three IDs marked as file
                            // based, then the lookup, fixed list, drop down and date IDs as marked
                            // below; any other type is copied value for value by the final else
                            // branch.
                            val aSourceFieldTypeId = aSourceField.fieldTypeID
                            /*File based fields*/
                            if (aSourceFieldTypeId.equals("17100000-0000-0000-0000-171000001400", true)
                                || aSourceFieldTypeId.equals(
                                    "17100000-0000-0000-0000-171000001200",
                                    true
                                )
                                || aSourceFieldTypeId.equals(
                                    "17100000-0000-0000-0000-171000001100",
                                    true
                                )

                            ) {
                                // Every helper receives the same shared list, so its additions
                                // accumulate across the mappings of this action.
                                callFileFunctionality(
                                    aTargetModuleColumnList,
                                    aTargetField,
                                    aSourceField,
                                    aCommonArrayList,
                                    mTargetFormValuesList
                                )
                            } else if (aSourceFieldTypeId.equals(
                                    "17100000-0000-0000-0000-171000000400",
                                    true
                                )
                            ) {
                                /*LookUp Field*/
                                callLookupFunctionality(
                                    aTargetModuleColumnList,
                                    aTargetField,
                                    aSourceField,
                                    aCommonArrayList,
                                    mTargetFormValuesList
                                )
                            } else if (aSourceFieldTypeId.equals(
                                    "17100000-0000-0000-0000-171000000300",
                                    true
                                )
                            ) {
                                /*Fixed List Field*/
                                callFixedListFunctionality(
                                    aTargetModuleColumnList,
                                    aTargetField,
                                    aSourceField,
                                    aCommonArrayList,
                                    mTargetFormValuesList
                                )

                            } else if (aSourceFieldTypeId.equals(
                                    "17100000-0000-0000-0000-171000000500",
                                    true
                                )
                            ) {
                                /*Drop Down Field*/
                                callDropDownFunctionality(
                                    aTargetModuleColumnList,
                                    aTargetField,
                                    aSourceField,
                                    aCommonArrayList,
                                    mTargetFormValuesList
                                )

                            } else if (aSourceFieldTypeId.equals("17100000-0000-0000-0000-171000000800", true)) {
                                /*Date Field*/
                                callDateFunctionality(
                                    aTargetModuleColumnList,
                                    aTargetField,
                                    aSourceField,
                                    aCommonArrayList,
                                    mTargetFormValuesList
                                )

                            } else {
                                // Other Field

                                if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                                    // Plain copy, done only when the target field is a column.
                                    // Every saved entry for the source field is visited in order
                                    // and each overwrites the target entry, so with two saved
                                    // entries valued A and B the target ends with B.
                                    val aLastLoadArratList =
                                        aCommonArrayList.filter {
                                            it.internalName.equals(
                                                aSourceField.internalName ?: "",
                                                true
                                            )
                                        }
                                    aLastLoadArratList.forEach {
                                        // A new object is built per saved entry but added only
                                        // when no target entry of that name exists yet; otherwise
                                        // its value is copied onto the existing entries.
                                        val aFormObj = AddFormValue()
                                        aFormObj.internalName =
                                            aTargetField.internalName ?: ""
                                        aFormObj.value = it.value ?: ""
                                        // The target name is compared ignoring case, so a value
                                        // written earlier under ordername by another mapping or
                                        // helper is overwritten rather than duplicated as
                                        // OrderName.
                                        val aTempList =
                                            mTargetFormValuesList.filter {
                                                it.internalName.equals(
                                                    aTargetField.internalName
                                                        ?: "", true
                                                )

                                            }
                                        if (aTempList.isNotEmpty()) {
                                            aTempList.forEach {
                                                it.value = aFormObj.value
                                            }
                                        } else {
                                            mTargetFormValuesList.add(aFormObj)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after the mappings, so activity values for RecordID, ModuleID, TaskName or
                // TaskDetails overwrite any mapped value of the same name.
                copyDataActivity(aTargetModuleColumnList, aCommonArrayList)
                // A write happens only when at least one value was collected; for an activity
                // module the values just added by copyDataActivity are enough to trigger it.
                if (mTargetFormValuesList.size > 0) {
                    copyDataInsertOrUpdate(aActionValue, aCommonArrayList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For a target module whose isActivity is "1", links the new row back to the source by filling
     * RecordID and ModuleID when the target has those columns, and fills TaskName and TaskDetails
     * only when the source module's internal name is PhoneMessenger, compared ignoring case.
     */
    private fun copyDataActivity(
        aTargetModuleColumnList: ArrayList<String>,
        aCommonArrayList: ArrayList<CommonSaveValue>
    ) {
        try {
            // A non-activity target module adds nothing here.
            if (aTargetModule.isActivity == "1") {
                // Iterates the target's columns, so a value is produced only for names that exist
                // in the table, and the names are matched case-sensitively.
                aTargetModuleColumnList.forEach {
                    when (it) {
                        "RecordID" -> {
                            saveTargetValuesCopyActivity(aCommonArrayList, "RecordID")
                        }

                        "ModuleID" -> {
                            saveTargetValuesCopyActivity(aCommonArrayList, "ModuleID")
                        }

                        "TaskName" -> {
                            /*only added in phone messenger Activity*/
                            if (aSourceModule.internalName!!.equals(
                                    "PhoneMessenger",
                                    true
                                )
                            ) {
                                saveTargetValuesCopyActivity(
                                    aCommonArrayList,
                                    "TaskName"
                                )
                            }
                        }

                        "TaskDetails" -> {
                            /*only added in phone messenger Activity*/
                            if (aSourceModule.internalName!!.equals(
                                    "PhoneMessenger",
                                    true
                                )
                            ) {
                                saveTargetValuesCopyActivity(
                                    aCommonArrayList,
                                    "TaskDetails"
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Computes the value for one activity column from the source record and upserts it into
     * mTargetFormValuesList by name, ignoring case. Names other than the four handled produce an
     * empty value that is still upserted.
     */
    private fun saveTargetValuesCopyActivity(
        aCommonArrayList: ArrayList<CommonSaveValue>,
        aTargetFieldInternalName: String
    ) {
        var aTargetFieldValues = ""

        try {

            when (aTargetFieldInternalName) {
                "RecordID" -> {
                    // RecordID links the target row to the source row ID set by the entry point.
                    aTargetFieldValues = aSourceRecordId
                }
                "ModuleID" -> {
                    // ModuleID is the source module's ID, empty when that is null.
                    aTargetFieldValues = aSourceModule.moduleID ?: ""
                }
                "TaskName" -> {
                    // Each value is found by asking for the source module's field with that
                    // internal name and taking the first saved entry of the same internal name; a
                    // missing field or entry gives an empty string.
                    val aEmployerJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Employer", aSourceModule.moduleID ?: "")
                    )
                    val aCustomerJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Customers", aSourceModule.moduleID ?: "")
                    )
                    val aMobileNo = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "MobileNo", aSourceModule.moduleID ?: "")
                    )

                    // Employer and Customers hold IDs that are resolved to names through the
                    // Business and Contact tables. With names X and Y and mobile 555 the result is
                    // "X - Y ( Mobile: 555 ) ", trailing space included.
                    aTargetFieldValues = mDBHelper.getBusinessName("Business", aEmployerJson) + " - " +
                            mDBHelper.getBusinessName("Contact", aCustomerJson) + " ( Mobile: " + aMobileNo + " ) "

                }

                "TaskDetails" -> {
                    // concatnate
                    var aMessageValues = ""
                    var complate = ""
                    // The message text comes first, followed by the labelled contact block built
                    // below.
                    aMessageValues = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Message", aSourceModule.moduleID ?: "")
                    )

                    // Every contact value is read with the same field lookup as above and used as
                    // saved, except the company, which is resolved to a name.
                    val aFirstNameJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "FirstName", aSourceModule.moduleID ?: "")
                    )
                    val aSurNameJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Surname", aSourceModule.moduleID ?: "")
                    )
                    val aCompanyJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Employer", aSourceModule.moduleID ?: "")
                    )
                    // Employer holds an ID, so it is resolved through the Business table before it
                    // enters the text.
                    val aCompanyname = mDBHelper.getBusinessName("Business", aCompanyJson)
                    val aAddressJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Address", aSourceModule.moduleID ?: "")
                    )
                    val aCityJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "City", aSourceModule.moduleID ?: "")
                    )
                    val aStateJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "County", aSourceModule.moduleID ?: "")
                    )
                    val aPostalNoJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "PostalCode", aSourceModule.moduleID ?: "")
                    )
                    val aPhoneJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "PhoneNo", aSourceModule.moduleID ?: "")
                    )
                    val aFaxJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "FaxNumber", aSourceModule.moduleID ?: "")
                    )
                    val aMobileJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "MobileNo", aSourceModule.moduleID ?: "")
                    )
                    val aEmailJson = getSourceFieldValues(
                        aCommonArrayList,
                        mDBHelper.getFieldDetailsByInternalNameModuleID("Field", "Email", aSourceModule.moduleID ?: "")
                    )
                    // One "Label : value" line per field, each ending in a newline; a field with
                    // no saved value still produces its label with nothing after the colon.
                    val mTaskInfo = "First Name : " + aFirstNameJson + "\n" +
                            "Last Name : " + aSurNameJson + "\n" +
                            "Company : " + aCompanyname + "\n" +
                            "Address : " + aAddressJson + "\n" +
                            "City : " + aCityJson + "\n" +
                            "County : " + aStateJson + "\n" +
                            "Postal Code : " + aPostalNoJson + "\n" +
                            "Phone No : " + aPhoneJson + "\n" +
                            "Fax No : " + aFaxJson + "\n" +
                            "Mobile No : " + aMobileJson + "\n" +
                            "E-mail : " + aEmailJson + "\n"

                    // Layout of the result: message, blank line, "Contact Information : ", blank
                    // line, then the labelled lines.
                    complate = aMessageValues + "\n\n" + "Contact Information : " + "\n\n" + mTaskInfo
                    aTargetFieldValues = complate
                }
            }
            // The entry is named after the column requested, so it matches the target column
            // copyDataActivity found.
            val aAddFormValue = AddFormValue()
            aAddFormValue.internalName = aTargetFieldInternalName
            aAddFormValue.value = aTargetFieldValues
            // Upsert by name ignoring case: existing entries take the new value, otherwise the new
            // object is appended.
            val targetfilterdarray = mTargetFormValuesList.filter {
                it.internalName.equals(aTargetFieldInternalName, true)
            }
            if (targetfilterdarray.isNotEmpty()) {

                targetfilterdarray.forEach {
                    it.value = aAddFormValue.value
                }
            } else mTargetFormValuesList.add(aAddFormValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies a file-type source field. The source value is read from the stored source row by
     * record ID, not from the saved values, and rewritten to a path under the storage base and the
     * target module's folder, keeping only the file name.
     */
    private fun callFileFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field,
        aSourceField: Field,
        aCommonArrayList: ArrayList<CommonSaveValue>,
        mTargetFormValuesList: ArrayList<AddFormValue>
    ) {
        // Key for the stored row lookup: the source field's internal name as given, so the row map
        // key must match it exactly.
        var oldimagePathKeyName = aSourceField.internalName

        // Placeholder: both branches of the try below and its catch replace it.
        var aImgPath = "/";

        try {
            // Base path for files: the configured storage path, else the site URL
            try {
                // An empty mStoreagePath makes [0] throw IndexOutOfBoundsException, which lands in
                // the catch below and also uses the site URL.
                aImgPath = if (mStoreagePath[0].fieldValue == null || mStoreagePath[0].fieldValue?.length == 0) {
                    TKPrefs.getString("login_siteURL", "").toString();
                } else {
                    mStoreagePath[0].fieldValue.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                aImgPath = TKPrefs.getString("login_siteURL", "").toString()

            }

            // Nothing is written for a target field that has no column in the target table.
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                // Current stored source row as a map of column to value; a missing key gives an
                // empty value below.
                val rowData = mDBHelper.getCurrentItem(aSourceModule.internalName, aSourceRecordId, "1")

                val aSourceFieldValue = rowData[oldimagePathKeyName] ?: ""
                var imgname = aSourceFieldValue

                val aAddFormValue = AddFormValue()
                aAddFormValue.internalName = aTargetField.internalName ?: ""

                // File-to-file copy: the value becomes base/targetTable/fileName and the file is
                // handed to Utility.copyImageandRenameCopyData together with the target table and
                // source module.
                if (aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000001400", true) ||
                    aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000001200", true) ||
                    aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000001100", true)
                ) {
                    // An empty stored value is copied as empty and no file is handed on.
                    if (imgname.isEmpty()) {
                        aAddFormValue.value = imgname;
                    } else {
                        // Keeps the text after the last slash; with no slash lastIndexOf gives -1
                        // and the whole value is kept. Example: "docs/Orders/a1.png" with base
                        // "root" and target Invoice becomes "root/Invoice/a1.png".
                        imgname = imgname.substring(imgname.lastIndexOf('/') + 1);
                        aImgPath = "$aImgPath/$mTargetInternalName/$imgname"
                        aAddFormValue.value = aImgPath;
                        Log.e("Image field", aImgPath)
                        Utility.copyImageandRenameCopyData(
                            imgname,
                            context,
                            mTargetInternalName,
                            aSourceModule
                        );
                    }

                    // Appended directly, without the name check used in the other branches.
                    mTargetFormValuesList.add(aAddFormValue)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        true
                    ) ||
                    aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)
                ) {
                    // For the two target type IDs ending 0100 and 0200 the path is written as a
                    // value, but only when the saved values include the source field; the value
                    // itself still comes from the stored row.
                    val commonfilterdarray = ArrayList<CommonSaveValue>()
                    aCommonArrayList.forEach {
                        if (it.internalName.equals(aSourceField.internalName ?: "", true)) commonfilterdarray.add(
                            it
                        )
                    }
                    if (commonfilterdarray.isNotEmpty()) {
                        var aAddFormValue: AddFormValue
                        commonfilterdarray.forEach {

                            aAddFormValue = AddFormValue()
                            aAddFormValue.internalName = aTargetField.internalName ?: ""
                            // Same rule as above: empty stays empty, otherwise
                            // base/targetTable/fileName, but here no file is handed on.
                            if (aSourceFieldValue.isNullOrEmpty()) {
                                aAddFormValue.value = aSourceFieldValue;
                            } else {
                                val fileName = aSourceFieldValue.substring(aSourceFieldValue.lastIndexOf('/') + 1);
                                val finalpath = "$aImgPath/$mTargetInternalName/$fileName"
                                aAddFormValue.value = finalpath;
                                Log.e("Image field", finalpath)
                            }
                            // Upsert by target name ignoring case, so repeated saved entries end
                            // as one target entry.
                            val targetfilterdarray = mTargetFormValuesList.filter {
                                it.internalName.equals(aTargetField.internalName ?: "", true)
                            }
                            if (targetfilterdarray.size > 0) {

                                targetfilterdarray.forEach {
                                    it.value = aAddFormValue.value
                                }
                            } else mTargetFormValuesList.add(aAddFormValue)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are printed and the mapping contributes no value.
            e.printStackTrace()

        }
    }

    /**
     * Copies a date source field. A date target gets the first saved value unchanged; a target of
     * the two type IDs ending 0100 and 0200 gets the value parsed by the source sub type
     * (DateTime, DateOnly or TimeOnly) and re-formatted with the source field's format, or with
     * yyyy-MM-dd HH:mm:ss.SSS when that format is empty.
     */
    private fun callDateFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field, aSourceField: Field,
        aCommonArrayList: ArrayList<CommonSaveValue>, mTargetFormValuesList: ArrayList<AddFormValue>,
    ) {
        try {
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                // First saved entry only; later entries for the same field are not read.
                val aSelectedValue = getSourceFieldValues(aCommonArrayList, aSourceField)
                var aCopyAddFormValue = AddFormValue()
                aCopyAddFormValue.internalName = aTargetField.internalName ?: ""
                // Date to date: the stored text goes across unchanged and is appended without a
                // name check.
                if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000800",
                        true
                    )
                ) {
                    aCopyAddFormValue.value = aSelectedValue
                    mTargetFormValuesList.add(aCopyAddFormValue)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        true
                    ) ||
                    aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)
                ) {
                    val aCommonDateArrayList =
                        aCommonArrayList.filter { it.internalName.equals(aSourceField.internalName ?: "", true) }
                    // Loops once per saved entry of the source field, but every pass formats the
                    // same first value, so extra entries repeat the same overwrite.
                    for (aCommonList in aCommonDateArrayList) {
                        val aDateAddFormValue = AddFormValue()
                        aDateAddFormValue.internalName = aTargetField.internalName ?: ""
                        // Sub type looked up by sub type and type ID; its internal name picks the
                        // parse pattern and is compared case-sensitively.
                        val aSubObject = mDBHelper.getFieldSubTypDetails("FieldSubType", aSourceField.fieldSubTypeID ?: "", aSourceField.fieldTypeID ?: "")
                        // The source field's own format is used as the output pattern for the
                        // target text.
                        val aParserFormat = aSourceField.fieldFormat
                        val date = Date()
                        // A parse failure throws ParseException into the catch, so nothing is
                        // added for this field; an unrecognised sub type leaves the value at
                        // AddFormValue's default and it is still upserted.
                        if (aSubObject.internalName.equals("DateTime", false)) {
                            // The saved DateTime text must match yyyy-MM-dd HH:mm:ss; these
                            // SimpleDateFormat objects use the default locale and time zone for
                            // parsing and formatting.
                            val sourceDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("" + aSelectedValue)
                            val targetDateArrangement = if (!aParserFormat.isNullOrEmpty()) {
                                SimpleDateFormat(aParserFormat).format(sourceDateFormat.time)
                            } else {
                                // The fallback pattern adds milliseconds, which a value parsed
                                // from whole seconds always has as .000.
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(sourceDateFormat.time)
                            }
                            aDateAddFormValue.value = targetDateArrangement
                        } else if (aSubObject.internalName.equals("DateOnly", false)) {
                            // A DateOnly value parses to midnight, so the fallback pattern yields
                            // a time part of 00:00:00.000.
                            val sourceDateFormat = SimpleDateFormat("yyyy-MM-dd").parse("" + aSelectedValue)
                            val targetDateArrangement = if (!aParserFormat.isNullOrEmpty()) {
                                SimpleDateFormat(aParserFormat).format(sourceDateFormat.time)
                            } else {
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(sourceDateFormat.time)
                            }
                            aDateAddFormValue.value = targetDateArrangement
                        } else if (aSubObject.internalName.equals("TimeOnly", false)) {
                            // A TimeOnly value carries no date, so any date in the output is the
                            // day the parser fills in by default.
                            val sourceDateFormat = SimpleDateFormat("HH:mm").parse("" + aSelectedValue)
                            val targetDateArrangement = if (!aParserFormat.isNullOrEmpty()) {
                                SimpleDateFormat(aParserFormat).format(sourceDateFormat.time)
                            } else {
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(sourceDateFormat.time)
                            }
                            aDateAddFormValue.value = targetDateArrangement
                        }
                        // Update the existing target value for this field, or add a new one
                        val existingFormValue =
                            mTargetFormValuesList.filter { it.internalName.equals(aTargetField.internalName ?: "", true) }
                        if (existingFormValue.isNotEmpty()) {
                            for (aExistingFormValue in existingFormValue) {
                                aExistingFormValue.value = aDateAddFormValue.value
                            }
                        } else {
                            mTargetFormValuesList.add(aDateAddFormValue)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Writes the collected values for one action: an insert plus optional IMWall entry and auto
     * task when isOverWrite is "0", otherwise an UPDATE limited by the primary-field WHERE
     * condition.
     */
    private fun copyDataInsertOrUpdate(
        aActionValue: ActionBuilderSaveValue,
        aCommonArrayList: ArrayList<CommonSaveValue>,
    ) {
        try {
            // "0" inserts a new record; otherwise the records matching the where condition are updated
            if (aActionValue?.isOverWrite == "0") {
                // The trigger builder ID is passed along only for the copy log.
                insertIntoDB(mTargetInternalName ?: "", mTargetFormValuesList, aTargetModule, triggerBuilder = aActionValue?.triggerBuilderID ?: "")
                // aUniqueID is non-empty only after a successful insert, so IMWall and auto task
                // are skipped when the insert failed.
                if (aUniqueID.isNotEmpty() && aTargetModule?.allowAuditing == "1") {
                    createIMWallRecord(aIMWallDefValue ?: "", aUniqueID ?: "", aTargetModule)
                }
                if (aUniqueID.isNotEmpty() && aTargetModule?.isAllowTask == "1" && aTargetModule?.isAllowTaskAutoCreate == "1") {
                    // Passes the saved source values, the new row ID and the collected target
                    // values with "3".
                    mAutoTaskCreation.createAutoTaskRecord(aTargetModule, aCommonArrayList, aUniqueID ?: "", mTargetFormValuesList, "3")
                }
            } else {
                // An empty condition makes insertIntoDB return before running any UPDATE, so no
                // row changes.
                val aCriteria = getWhereConditionValue(aActionValue, aCommonArrayList)
                insertIntoDB(mTargetInternalName ?: "", mTargetFormValuesList, aTargetModule, aCriteria, true, aActionValue?.triggerBuilderID ?: "")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Copies a lookup source field: to a lookup target the first saved ID goes across unchanged;
     * to a target of the two type IDs ending 0100 and 0200 the IDs are replaced by display names
     * from the looked-up module.
     */
    private fun callLookupFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field, aSourceField: Field,
        aCommonArrayList: ArrayList<CommonSaveValue>, mTargetFormValuesList: ArrayList<AddFormValue>,
    ) {
        try {
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000400",
                        true
                    )
                ) {
                    val aLookupAddFormValue = AddFormValue()
                    aLookupAddFormValue.internalName = aTargetField.internalName ?: ""
                    aLookupAddFormValue.value = getSourceFieldValues(aCommonArrayList, aSourceField)
                    mTargetFormValuesList.add(aLookupAddFormValue)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        true
                    ) ||
                    aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)
                ) {
                    // Lookup configuration of the source field; with none configured nothing is
                    // written for this target.
                    val aSourceFilteredLookuplist = mDBHelper.getFiledLookupIDList("FieldLookup", aSourceField.fieldID ?: "")
                    if (aSourceFilteredLookuplist.isNotEmpty()) {
                        // Each saved entry is handled on its own, and later entries overwrite
                        // earlier ones under the same target name.
                        var aCommonDataArrayList = aCommonArrayList.filter { it.internalName.equals(aSourceField.internalName ?: "", true) }
                        for (aCommonList in aCommonDataArrayList) {
                            val aLookupAddFormValue = AddFormValue()
                            aLookupAddFormValue.internalName = aTargetField.internalName ?: ""
                            // Uses the entry's own saved value, unlike the date and fixed-list
                            // helpers which reuse the first value; an empty value leaves the
                            // target at its default.
                            setlookupLiteSelectedValue(aSourceFilteredLookuplist, aCommonList?.value ?: "", aLookupAddFormValue)
                            var aFilteredFormValue = mTargetFormValuesList.filter {
                                it.internalName.equals(aLookupAddFormValue.internalName ?: "", true)
                            }
                            if (aFilteredFormValue.isNotEmpty()) {
                                for (aExistingFormValue in aFilteredFormValue) {
                                    aExistingFormValue.value = aLookupAddFormValue.value
                                }
                            } else {
                                mTargetFormValuesList.add(aLookupAddFormValue)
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
     * Returns the value of the first saved entry whose internal name equals the field's, ignoring
     * case, or an empty string when none matches or the value is null. Example: entries Email=a
     * and email=b give a.
     */
    private fun getSourceFieldValues(aCommonArrayList: ArrayList<CommonSaveValue>, aSourceField: Field): String {
        var aSelectedValue = ""
        val aCommonLookuplist =
            aCommonArrayList.filter { it.internalName.equals(aSourceField.internalName ?: "", true) }
        if (aCommonLookuplist.isNotEmpty()) {
            for (aCommonList in aCommonLookuplist) {
                aSelectedValue = aCommonList?.value ?: ""
                break
            }
        }
        return aSelectedValue
    }

    /**
     * Turns saved lookup IDs into display names. Only the first lookup row counts: its moduleID
     * picks the table and its isMultiselect flag decides between one ID and a comma list; an empty
     * lookup list throws into the catch and leaves the value untouched.
     */
    private fun setlookupLiteSelectedValue(aModuleID: ArrayList<FiledLookUp>, value: String, aTargetFormValue: AddFormValue) {
        try {
            // The module internal name doubles as the table name for the name lookup.
            val aModuleName = mDBHelper.getModuleInternalName("Module", aModuleID[0].moduleID.toString())
            if (value != null && value.isNotEmpty()) {
                // The User table is resolved through getAssiginedUserNAme; every other module
                // through getBusinessName against that module's table. This test is exact, while
                // setMultiSelectedValue compares User ignoring case.
                if (aModuleName == "User") {
                    if (aModuleID[0]?.isMultiselect == "0") {
                        aTargetFormValue.value = mDBHelper.getAssiginedUserNAme("User", value)
                    } else {
                        if (value.length > 0) {
                            // Multi-select values are split on commas without trimming, so any
                            // spaces stay part of each ID.
                            aTargetFormValue.value = setMultiSelectedValue(value.split(","), "User")
                        }
                    }
                } else {
                    if (aModuleID[0]?.isMultiselect == "0") {
                        // A single ID from a module with no internal name leaves the target value
                        // unchanged.
                        if (!aModuleName.isNullOrEmpty()) {
                            aTargetFormValue.value = mDBHelper.getBusinessName(aModuleName, value)
                        }
                    } else {
                        if (value.length > 0) {
                            aTargetFormValue.value = setMultiSelectedValue(value.split(","), aModuleName)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Joins the display name of each ID in order, each followed by a comma, then applies
     * removeLastChar. Example: ["u1","u2"] in User builds "Name1,Name2," before that step. Any
     * exception returns an empty string.
     */
    private fun setMultiSelectedValue(aTestList: List<String>, aTableName: String): String {
        try {
            var aListSelectedValuePickList = ArrayList<ListValue>()
            var aBusinessDisplayName = StringBuilder()
            for (index in 0..aTestList.size - 1) {
                val aCommonListValue = ListValue()
                aCommonListValue.listValueID = aTestList[index]
                aListSelectedValuePickList.add(aCommonListValue)
                // The User test ignores case here; any other table name goes to getBusinessName.
                if (aTableName.equals("User", true)) {
                    aBusinessDisplayName.append(mDBHelper.getAssiginedUserNAme("User", aTestList[index]))
                } else
                    aBusinessDisplayName.append(mDBHelper.getBusinessName(aTableName, aTestList.get(index)))
                aBusinessDisplayName.append(",")
            }
            return TKHelper().removeLastChar(aBusinessDisplayName.toString())
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ""
        }
    }

// Routines that copy fixed-list and drop-down field values from a source field into
// the target form values.

    private fun callFixedListFunctionality(
        aTargetModuleColumnList : ArrayList<String>,
        aTargetField: Field,
        aSourceField : Field,
        aCommonArrayList: ArrayList<CommonSaveValue>,
        mTargetFormValuesList : ArrayList<AddFormValue>
    ){
        // Copies a fixed-list source field. To a fixed-list target, source list value IDs are
        // mapped to the target's list value IDs by matching display text ignoring case; to a
        // target of the two type IDs ending 0100 and 0200 the IDs become their display text. A
        // target field without a column gets nothing.
        try {
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                if (aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)) {
                    val value = AddFormValue()
                    value.internalName = aTargetField.internalName ?: ""
                    // The list lookups use the target field, because the result must be IDs from
                    // the target's own list.
                    val aFieldlistID = mDBHelper.getFieldListID("FieldList", aTargetField.fieldID ?: "")
                    val listArray = mDBHelper.getListData("List", aFieldlistID)
                    val listValueArray =
                        mDBHelper.getListValue("ListValue", aFieldlistID)
                    val sourceFieldValues = getSourceFieldValues(aCommonArrayList, aSourceField)
                    // Only the first list row's isMultiselect is consulted; an empty list throws
                    // into the catch and no value is added.
                    if(listArray[0].isMultiselect == "0") {
                        val fixedListName =
                            mDBHelper.getFieldListName("ListValue", sourceFieldValues)
                        if (listValueArray.size > 0) {
                            listValueArray.filter { it.textField.equals(fixedListName, true)}.forEach {
                                value.value = it.listValueID ?: ""
                            }
                        }
                    }
                    else {
                        // An empty source value skips this block and the value stays at its
                        // default, yet is still appended below.
                        if(sourceFieldValues.isNotEmpty()) {
                            val values = sourceFieldValues.split(",")
                            val resultString = StringBuilder()
                            val resultList = ArrayList<ListValue>()
                            // Each ID is resolved to text on its own and then matched against the
                            // target list.
                            for(i in values.indices) {
                                val listValue = ListValue()
                                listValue.listValueID = values[i]
                                val fixedListName =
                                    mDBHelper.getFieldListName(
                                        "ListValue",
                                        values[i]
                                    )
                                if (listValueArray.size > 0) {
                                    listValueArray.filter { it.textField.equals(fixedListName, true)}
                                        .forEach {
                                            resultList.add(it)
                                            resultString.append(it.listValueID)
                                            resultString.append(",")
                                        }
                                }
                            }

                            // Only keep the result when every source value matched a list entry
                            if(values.size == resultList.size){
                                val helper = TKHelper()
                                value.value = helper.removeLastChar(resultString.toString())
                            }
                            else{
                                value.value = ""
                            }
                        }

                    }
                    // Appended without the name check used in the other branch.
                    mTargetFormValuesList.add(value)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        true
                    ) || aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)
                ) {
                    // Loops per saved entry of the source field, but each pass converts the first
                    // saved value.
                    val currentSourceValues = aCommonArrayList.filter {it.internalName.equals(aSourceField.internalName ?: "", true)}
                    currentSourceValues.forEach { currentSourceValue ->
                        val value = AddFormValue()
                        value.internalName = aTargetField.internalName ?: ""
                        // Converts list value IDs to display text using the source field's own
                        // list.
                        setFixedListSelectedValue(
                            getSourceFieldValues(aCommonArrayList, aSourceField),
                            aSourceField,
                            value
                        )

                        // Upsert by target name ignoring case.
                        val previousTargetValues = mTargetFormValuesList.filter {it.internalName.equals(aTargetField.internalName ?: "",true)}
                        if(previousTargetValues.isNotEmpty()) previousTargetValues.forEach { it.value = value.value }
                        else mTargetFormValuesList.add(value)
                    }
                }
            }
        }
        catch (e : Exception){
            e.printStackTrace()
        }

    }

    private fun callDropDownFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field,
        aSourceField: Field,
        aCommonArrayList: ArrayList<CommonSaveValue>,
        mTargetFormValuesList: ArrayList<AddFormValue>
    ){
        try {
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                // Options of the source drop down; !! makes a null field ID throw into the catch,
                // so nothing is written for this mapping.
                val fieldOptionData = mDBHelper.getFieldOptions(
                    "FieldOption",
                    aSourceField.fieldID!!
                )
                val sourceValue =
                    getSourceFieldValues(aCommonArrayList, aSourceField)

                val value = AddFormValue()
                value.internalName = aTargetField.internalName ?: ""

                if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000500",
                        true
                    )
                ) {
                    // Drop down to drop down copies the raw first saved value, appended without a
                    // name check.
                    value.value = sourceValue
                    mTargetFormValuesList.add(value)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        true
                    ) || aTargetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)
                ) {

                    // One pass per saved entry, each reading the first saved value, so repeats
                    // only overwrite the same target entry.
                    val currentSourceValues = aCommonArrayList.filter {it.internalName.equals(aSourceField.internalName ?: "", true)}
                    currentSourceValues.forEach { _ ->
                        val value = AddFormValue()
                        value.internalName = aTargetField.internalName ?: ""
                        val dropDownValue = getSourceFieldValues(aCommonArrayList, aSourceField)
                        // "1" selects value1; anything else, including an empty value, selects
                        // value2.
                        if(dropDownValue == "1"){
                            value.value = fieldOptionData.value1 ?: ""
                        }
                        else{
                            value.value = fieldOptionData.value2 ?: ""
                        }

                        val previousTargetValues = mTargetFormValuesList.filter {it.internalName.equals(aTargetField.internalName ?: "",true)}
                        if(previousTargetValues.isNotEmpty()) previousTargetValues.forEach { it.value = value.value }
                        else mTargetFormValuesList.add(value)
                    }
                }
            }
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Converts list value IDs of aSourceField's list to display text. Single select writes one
     * name for aValue; multi select turns "id1,id2" into "Name1,Name2," before removeLastChar. An
     * empty value, or a field with no list ID, leaves aTargetFormValue unchanged.
     */
    private fun setFixedListSelectedValue(aValue : String,aSourceField : Field, aTargetFormValue : AddFormValue){
        try {
            val fieldlistID = mDBHelper.getFieldListID("FieldList", aSourceField.fieldID ?: "")
            if (fieldlistID.isNotEmpty()) {
                val listArray = mDBHelper.getListData("List", fieldlistID)
                // Only the first list row's flag decides; an empty list throws into the catch.
                if(listArray[0].isMultiselect == "0") {
                    aTargetFormValue.value =
                        mDBHelper.getFieldListName("ListValue", aValue)
                }
                else{
                    if (aValue.isNotEmpty()) {
                        val data = aValue.split(",")
                        val sb = StringBuilder()
                        val selectedList = ArrayList<ListValue>()
                        data.indices.forEach {
                            val input = ListValue()
                            input.listValueID = data[it]
                            selectedList.add(input)
                            sb.append(mDBHelper.getFieldListName("ListValue", data[it]))
                            sb.append(",")
                        }
                        val helper = TKHelper()
                        aTargetFormValue.value = helper.removeLastChar(sb.toString())
                    }
                }
            }
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds the WHERE clause that picks which target rows an overwrite action updates. Primary
     * fields are comma lists of field IDs paired by position; saved values are found by field ID,
     * list-to-list pairs are translated to target list value IDs, and the clause is produced only
     * when the value count equals the column count.
     */
    private fun getWhereConditionValue(aActionValue: ActionBuilderSaveValue, aCommonArrayList: ArrayList<CommonSaveValue>): String {
        val aWhereBuilder = StringBuilder()
        try {
            // Uppercased with the default locale; the field ID comparisons below ignore case
            // anyway.
            val aSourceModulePrimaryFields = aActionValue.sourceModulePrimaryFields.uppercase(Locale.getDefault())
            val aTargetModulePrimaryFields = aActionValue.targetModulePrimaryFields.uppercase(Locale.getDefault())
            val aPrimaryValue: ArrayList<String> = ArrayList()
            val aTargetPrimaryValue: ArrayList<String> = ArrayList()
            // Either list empty gives an empty condition, and then no update runs.
            if (aSourceModulePrimaryFields.isNotEmpty() && aTargetModulePrimaryFields.isNotEmpty()) {
                // if aSourceModulePrimaryFields contains "," then it will be multiple
                if (aSourceModulePrimaryFields.contains(",")) {
                    // Both lists are split; a target list shorter than the source list makes the
                    // index below throw, and the catch returns an empty condition.
                    val aSourceFieldArray = TKHelper().stringToArray(aSourceModulePrimaryFields, ",")
                    val aTargetFieldArray = TKHelper().stringToArray(aTargetModulePrimaryFields, ",")
                    for ((aPos, aSourceField) in aSourceFieldArray.withIndex()) {
                        // Saved entries are matched on field ID here, not on internal name; each
                        // matching entry adds one value, so duplicate entries add extra values and
                        // fail the count check below.
                        val aCIValuelst = aCommonArrayList.filter { it.fieldID.equals(aSourceField, true) }
                        for (aCIValue in aCIValuelst) {
                            val aTargetFieldValue = mDBHelper.getFieldDetails("Field", aTargetFieldArray[aPos])
                            val aSourceFieldValue = mDBHelper.getFieldDetails("Field", aSourceFieldArray[aPos])
                            // Both fields are list fields: compare by list value IDs
                            if (aTargetFieldValue.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)
                                && aSourceFieldValue.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)
                            ) {
                                // The list ID comes from the target field so the primary value is
                                // a target list value ID, comparable with the stored column.
                                val aListID = mDBHelper.getFieldListID("FieldList", aTargetFieldArray[aPos])
                                val aParentList = mDBHelper.getListData("List", aListID)
                                val aFormListOption = mDBHelper.getListValue("ListValue", aListID)
                                // The value is then read by the source field's internal name,
                                // which gives the first saved entry of that name.
                                val aTargetDefValue = getSourceFieldValues(aCommonArrayList, aSourceFieldValue)
                                // Single select: ID to text, then text to target IDs; every
                                // matching target row adds a value and no match adds none.
                                if (aParentList[0].isMultiselect == "0") {
                                    val aFormlistvalueItemforCommaSeperate = mDBHelper.getFieldListName("ListValue", aTargetDefValue)
                                    if (aFormListOption.size > 0) {
                                        val filterListValueItem = aFormListOption.filter { it.textField.equals(aFormlistvalueItemforCommaSeperate, true) }
                                        for (item in filterListValueItem) {
                                            aPrimaryValue.add(item.listValueID ?: "")
                                        }
                                    }
                                } else {
                                    if (aTargetDefValue.isNotEmpty()) {
                                        val aEachValue = aTargetDefValue.split(",")
                                        val aListID = StringBuilder()
                                        var aListBuilder: ArrayList<ListValue> = ArrayList()
                                        for (itemforCommaSeperate in aEachValue) {
                                            val aListModel = ListValue()
                                            aListModel.listValueID = itemforCommaSeperate
                                            val aFormlistvalueItemforCommaSeperate = mDBHelper.getFieldListName("ListValue", itemforCommaSeperate)
                                            if (aFormListOption.size > 0) {
                                                val filterListValueItem = aFormListOption.filter { it.textField.equals(aFormlistvalueItemforCommaSeperate, true) }
                                                for (item in filterListValueItem) {
                                                    aListBuilder.add(item)
                                                    aListID.append(item.listValueID)
                                                    aListID.append(",")
                                                }
                                            }
                                        }
                                        // When every source ID matched, the joined IDs are added;
                                        // otherwise an empty value is added, keeping the count but
                                        // comparing against ''.
                                        if (aEachValue.size == aListBuilder.size) {
                                            val aValue = aListID.toString()
                                            aPrimaryValue.add(TKHelper().removeLastChar(aValue))
                                        } else {
                                            aPrimaryValue.add("")
                                        }
                                    }
                                }
                            } else {
                                // Other field types compare against the saved value as it stands.
                                aPrimaryValue.add(aCIValue.value ?: "")
                            }
                        }
                    }
                    // One column per target ID, independent of how many values were found.
                    for (aTargetField in aTargetFieldArray) {
                        val aField = mDBHelper.getFieldDetails("Field", aTargetField)
                        aTargetPrimaryValue.add(aField.internalName ?: "")
                    }
                } else {
                    // Single primary field: the same steps without positions.
                    val aCIValuelst = aCommonArrayList.filter { it.fieldID.equals(aSourceModulePrimaryFields, true) }
                    for (aCIValue in aCIValuelst) {
                        val aTargetFieldValue = mDBHelper.getFieldDetails("Field", aTargetModulePrimaryFields)
                        val aSourceFieldValue = mDBHelper.getFieldDetails("Field", aSourceModulePrimaryFields)
                        // Both fields are list fields: compare by list value IDs
                        if (aTargetFieldValue.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)
                            && aSourceFieldValue.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)
                        ) {
                            val aListID = mDBHelper.getFieldListID("FieldList", aTargetModulePrimaryFields)
                            val aParentList = mDBHelper.getListData("List", aListID)
                            // List values of the target field's list, used to translate source
                            // text into target IDs.
                            val aFormListOption = mDBHelper.getListValue("ListValue", aListID)
                            val aTargetDefValue = getSourceFieldValues(aCommonArrayList, aSourceFieldValue)
                            if (aParentList[0].isMultiselect == "0") {
                                val aFormlistvalueItemforCommaSeperate = mDBHelper.getFieldListName("ListValue", aTargetDefValue)
                                if (aFormListOption.size > 0) {
                                    val filterListValueItem = aFormListOption.filter { it.textField.equals(aFormlistvalueItemforCommaSeperate, true) }
                                    for (item in filterListValueItem) {
                                        aPrimaryValue.add(item.listValueID ?: "")
                                    }
                                }
                            } else {
                                // Multi select with an empty saved value adds nothing, so the
                                // count check below fails.
                                if (aTargetDefValue.isNotEmpty()) {
                                    val aEachValue = aTargetDefValue.split(",")
                                    val aListID = StringBuilder()
                                    var aListBuilder: ArrayList<ListValue> = ArrayList()
                                    for (itemforCommaSeperate in aEachValue) {
                                        val aListModel = ListValue()
                                        aListModel.listValueID = itemforCommaSeperate
                                        val aFormlistvalueItemforCommaSeperate = mDBHelper.getFieldListName("ListValue", itemforCommaSeperate)
                                        if (aFormListOption.size > 0) {
                                            val filterListValueItem = aFormListOption.filter { it.textField.equals(aFormlistvalueItemforCommaSeperate, true) }
                                            for (item in filterListValueItem) {
                                                aListBuilder.add(item)
                                                aListID.append(item.listValueID)
                                                aListID.append(",")
                                            }
                                        }
                                    }
                                    // Partial matches add an empty value instead of the joined
                                    // IDs.
                                    if (aEachValue.size == aListBuilder.size) {
                                        val aValue = aListID.toString()
                                        aPrimaryValue.add(TKHelper().removeLastChar(aValue))
                                    } else {
                                        aPrimaryValue.add("")
                                    }
                                }
                            }
                        } else {
                            aPrimaryValue.add(aCIValue.value ?: "")
                        }
                    }
                    // The single column name comes from the target field regardless of the values
                    // found.
                    val aTFieldDetail = mDBHelper.getFieldDetails("Field", aTargetModulePrimaryFields)
                    aTargetPrimaryValue.add(aTFieldDetail.internalName ?: "")
                }
                // Example: fields F1,F2 with saved 10 and X and target columns Code and Kind give
                // " WHERE Code = '10' AND Kind = 'X' AND ", whose trailing separator then goes
                // through removeLastNoChar with 4. No values, or counts that differ, return an
                // empty string and no update runs.
                if (aPrimaryValue.size > 0 && aPrimaryValue.size == aTargetPrimaryValue.size) {
                    aWhereBuilder.append(" WHERE ")
                    for ((aPos, primaryValue) in aTargetPrimaryValue.withIndex()) {
                        aWhereBuilder.append(primaryValue)
                        aWhereBuilder.append(" = ")
                        aWhereBuilder.append("'" + aPrimaryValue[aPos].replace("'", "''") + "'")
                        aWhereBuilder.append(" AND ")
                    }
                    return TKHelper().removeLastNoChar(aWhereBuilder.toString(), 4)
                }
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Writes mTargetFormValuesList to table aModuleName. Insert mode builds an INSERT with system
     * columns and a new ID, logs the copy on success and clears aUniqueID on failure. Update mode
     * needs a non-blank WHERE, reads the matching record IDs first, runs the UPDATE, then logs and
     * adds IMWall and auto task entries per updated ID.
     */
    private fun insertIntoDB(
        aModuleName: String,
        mTargetFormValuesList: ArrayList<AddFormValue>, mObjectModule: Module,
        aWhereSTR: String = "", isForUpdate: Boolean = false, triggerBuilder: String = ""
    ) {
        val columnBuilder = StringBuilder()
        val valueBuilder = StringBuilder()
        val updateBuilder = StringBuilder()
        try {
            // Reset so a name captured for an earlier action does not reach this action's IMWall
            // message.
            aIMWallDefValue = ""
            // System columns come first in both builders; in insert mode this is also where
            // aUniqueID is created.
            generateSystemColumn(aModuleName, columnBuilder, valueBuilder, updateBuilder, isForUpdate)
            // And Then Insert and Update Form Value Data
            for (item in mTargetFormValuesList) {

                // The IMWall name is the first value of the <ModuleInternalName>Name column, such
                // as OrderName for module Order; this match is case-sensitive.
                if (mObjectModule.allowAuditing == "1" && item.internalName == mObjectModule.internalName + "Name") {
                    val aDefValue = TKHelper().replaceString(item.value)
                    if (aIMWallDefValue.isEmpty()) {
                        aIMWallDefValue = aDefValue
                    }
                }
                // columnBuilder and valueBuilder must grow in step so each column lines up with
                // its value.
                columnBuilder.append(item.internalName)
                columnBuilder.append(",")
                // Every copied value is single-quoted after replaceString, whatever the target
                // field type.
                val aMValue = "'" + TKHelper().replaceString(item.value) + "'"
                valueBuilder.append(aMValue)
                valueBuilder.append(",")
                if (isForUpdate) {
                    // Update assignments take the form 'Column'='value', followed by a comma.
                    updateBuilder.append("'" + item.internalName + "'=" + aMValue)
                    updateBuilder.append(",")
                }
            }

            if (!isForUpdate) {
                val helper = TKHelper()
                val commonQuery =
                    "INSERT INTO '" + aModuleName + "' (" + helper.removeLastChar(columnBuilder.toString()) + ") VALUES (" + helper.removeLastChar(valueBuilder.toString()) + ")"
                // The boolean result decides between logging the copy and clearing the new ID.
                val anSDone = mDBHelper.insertAddForm(commonQuery)
                if (anSDone) {
                    // The copy log gets the new row ID as target record.
                    imageInsertOrUpdateService(isForUpdate, aUniqueID, triggerBuilder)
                } else {
                    // Cleared so the caller skips the IMWall entry and the auto task for a failed
                    // insert.
                    aUniqueID = ""
                }

                Log.e("Insert", anSDone.toString())
            } else {
                // A blank condition returns before the UPDATE is built, so an UPDATE without a
                // WHERE is never run.
                if (aWhereSTR.isBlank()) return
                // IDs are fetched before the UPDATE runs, so they are the rows the condition
                // matched; they come back as a comma list.
                val aRecordID = mDBHelper.getRecordIDs(aModuleName, aWhereSTR)

                // The SET list starts with the ModifiedOn, IsLocal and ModifiedBy assignments,
                // then the copied values, and the WHERE text follows directly.
                val commonQuery =
                    "UPDATE " + aModuleName + " SET " + TKHelper().removeLastChar(updateBuilder.toString()) + aWhereSTR
                val anSDone = mDBHelper.updateForm(commonQuery)
                Log.e("UPDATE", anSDone.toString())
                if (anSDone) {
                    // The copy log receives the whole comma list of updated IDs as its target
                    // record ID.
                    imageInsertOrUpdateService(isForUpdate, aRecordID, triggerBuilder)
                }

                // Per-record follow-up runs only when the UPDATE succeeded and matched IDs were
                // found.
                if (!aRecordID.isNullOrEmpty() && anSDone) {
                    // Each updated ID gets its own IMWall entry and, when enabled, its own auto
                    // task.
                    val aUniqueIdArray = TKHelper().stringToArray(aRecordID, ",")
                    if (aUniqueIdArray.isNotEmpty()) {
                        for (aId in aUniqueIdArray) {
                            // Every Updated entry reuses the single name captured from the
                            // collected values.
                            if (aTargetModule.allowAuditing == "1") {
                                // IMWall Entry Created Update
                                createIMWallRecord(aIMWallDefValue, aId, aTargetModule, true)

                            }

                            // Task Configuration Section
                            if (aTargetModule.isAllowTask == "1") {
                                //Auto Task Module Wise.
                                if (aTargetModule.isAllowTaskAutoCreate == "1") {
                                    // The auto task gets the updated row as stored after the
                                    // UPDATE, rebuilt as CommonSaveValue entries, with "4" and an
                                    // empty target value list.
                                    val commonDataList = ArrayList<CommonSaveValue>()
                                    val internalName = aTargetModule.internalName ?: ""

                                    val mCurrentItem = mDBHelper.getCurrentItem(internalName, aId, "1")
                                    for (item in mCurrentItem) {
                                        val aData = CommonSaveValue()
                                        aData.internalName = item.key
                                        aData.value = item.value
                                        commonDataList.add(aData)
                                    }
                                    mAutoTaskCreation.createAutoTaskRecord(
                                        aTargetModule, commonDataList, aId, ArrayList(), "4"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed insert clears aUniqueID so the caller treats the row as not created; a
            // failed update changes no field here.
            if (!isForUpdate) aUniqueID = ""
        }
    }


    /**
     * Records a copy log row linking the source module and record to the target module and record
     * or records. isUpdate picks action type "2", otherwise "1"; source IDs come from the shared
     * fields set by the entry point.
     */
    private fun imageInsertOrUpdateService(
        isUpdate: Boolean,
        aRecordId: String,
        aTriggerBuilderId: String
    ) {
        try {
            val imw = ModuleCopyDataLogs()
            val aCreatedBy = "${TKHelper().getCurrentUser()}"
            val aCreatedOn = "${TKHelper().getUTCTime()}"
            // The log row ID is a new unique ID in uppercase.
            imw.copyDataLogsID = TKHelper().createUniqueId().uppercase()
            imw.sourceModuleID = aSourceModule.moduleID ?: ""
            imw.sourceRecordID = aSourceRecordId
            imw.targetModuleID = "${aTargetModule.moduleID}"
            imw.targetRecordID = aRecordId
            imw.logActionType = if (isUpdate) "2" else "1"
            // The comment carries the device ID after the fixed prefix.
            imw.actionComments = "From Android - ${TKHelper().getDeviceId(context)}"
            imw.isDeleted = "0"
            imw.createdBy = aCreatedBy
            imw.createdOn = aCreatedOn
            // Flagged as local, like the other rows written here.
            imw.isLocal = "1"
            imw.triggerBuilderID = aTriggerBuilderId
            // The ?. call skips the insert when the helper is null.
            mTKInsertHelper?.insertModuleCopyDataLogs(imw)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds system columns. Insert (status false): a new uppercase ID under <moduleName>ID, such as
     * OrderID for Order, plus created and modified time and user, IsDeleted 0, IsActive 1 and the
     * Utility.isLocal column set to 1, appended pairwise to builder and vBuilder. Update (status
     * true): ModifiedOn, IsLocal and ModifiedBy assignments in builder1.
     */
    private fun generateSystemColumn(
        moduleName: String,
        builder: StringBuilder,
        vBuilder: StringBuilder,
        builder1: StringBuilder,
        status: Boolean = false
    ) {
        try {
            // One timestamp serves both created and modified columns, so they are equal on insert.
            val currentDt = "'${TKHelper().getUTCTime()}'"
            // The current user is wrapped in single quotes with inner single quotes doubled.
            val comments = "'${"${TKHelper().getCurrentUser()}".replace("'", "''")}'"
            if (!status) {
                // Set before the INSERT runs, so it holds the new ID even though the insert result
                // is only checked afterwards.
                aUniqueID = TKHelper().createUniqueId().uppercase()
                builder.append("${moduleName}ID").append(",")
                vBuilder.append("'$aUniqueID'").append(",")
                builder.append("CreatedOn").append(",")
                vBuilder.append(currentDt).append(",")
                builder.append("IsDeleted").append(",")
                // The numeric flags are written unquoted, unlike the copied values.
                vBuilder.append("0").append(",")
                builder.append("IsActive").append(",")
                vBuilder.append("1").append(",")
                builder.append("CreatedBy ").append(",")
                vBuilder.append(comments).append(",")
                builder.append("ModifiedOn").append(",")
                vBuilder.append(currentDt).append(",")
                // The column name comes from Utility.isLocal, while the update branch writes
                // IsLocal literally.
                builder.append(Utility.isLocal).append(",")
                vBuilder.append("1").append(",")
                builder.append("ModifiedBy ").append(",")
                vBuilder.append(comments).append(",")
            } else {
                builder1.append("ModifiedOn").append("=").append(currentDt).append(",")
                aUpdatedModifiedON = currentDt
                builder1.append("IsLocal").append("=").append("1").append(",")
                builder1.append("ModifiedBy").append("=").append(comments).append(",")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Writes an IMWall item for a record. aImType false means created (action type "101"), true
     * means updated ("102"). The message is "<Module> Created" without a name, or with one, for
     * example Order " A1 " Created, quotes and spaces included.
     */
    private fun createIMWallRecord(
        aRecordName: String,
        aRecordId: String,
        aModule: Module,
        aImType: Boolean = false
    ) {
        try {
            val aDate = TKHelper().getUTCTime()
            val aCreatedBy = TKHelper().getCurrentUser()
            // An empty name gives the shorter message form without quotes.
            val aMessage = if (!aImType) {
                if (aRecordName == "") {
                    "${aModule.internalName} Created"
                } else {
                    "${aModule.internalName} \" $aRecordName \" Created"
                }
            } else {
                if (aRecordName == "") {
                    "${aModule.internalName} Updated"
                } else {
                    "${aModule.internalName} \" $aRecordName \" Updated"
                }
            }
            val imw = ItemMessage()
            // The IMWall ID is a new unique ID in uppercase, and creation and modification share
            // one time and user.
            imw.imWallID = TKHelper().createUniqueId().uppercase()
            imw.imWallName = ""
            imw.moduleID = aModule.moduleID
            imw.recordID = aRecordId
            imw.moduleInternalName = aModule.internalName
            imw.isActive = "1"
            imw.createdOn = aDate
            imw.createdBy = aCreatedBy
            imw.modifiedOn = aDate
            imw.modifiedBy = aCreatedBy
            imw.isDeleted = "0"
            imw.actionType = if (!aImType) "101" else "102"
            imw.fileType = ""
            imw.fileURL = ""
            imw.comments = aMessage
            imw.fileName = ""
            imw.deletedOn = ""
            imw.deletedBy = ""
            imw.isLocal = "1"
            // !! throws when the helper is null; the catch only prints it.
            mTKInsertHelper!!.insertToIMWall(imw)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds and runs an INSERT into Task for a module record: walks Task's columns, fills the
     * known ones from aModule's settings and the collected target values, appends the system
     * columns after the loop, and writes an IMWall entry when the Task module audits.
     */
    private fun saveAutoTask(aModule: Module, aRecordId: String) {
        try {
            val aFieldNameBuilder = StringBuilder()
            val aValueBuilder = StringBuilder()
            var mTaskAutoId = ""
            // Columns not named in the when below get no value.
            val columnGet = mDBHelper.getColumnName("Task")
            val aTaskModule = mDBHelper.getModuleIDFormModuleName("Module", "Task")
            // These are excluded in the loop and appended once after it.
            val aSystemColumn =
                arrayOf("CreatedOn", "CreatedBy", "ModifiedOn", "ModifiedBy", Utility.isLocal, "IsActive")
            for (i in columnGet.indices) {
                if (!aSystemColumn.contains(columnGet[i])) {
                    val internalName = columnGet[i]
                    when (internalName) {
                        "TaskID" -> {
                            // The new task ID is kept for the IMWall entry after the insert.
                            mTaskAutoId = TKHelper().createUniqueId().uppercase()
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            aValueBuilder.append("'$mTaskAutoId'").append(",")
                        }
                        "IsAutoTask" -> {
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            aValueBuilder.append("'1'").append(",")
                        }
                        "AssignedTo" -> {
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            // Values come from mTargetFormValuesList by exact internal name, so
                            // they reflect the row just copied; quotes are doubled before
                            // embedding.
                            aValueBuilder.append("'${getValueFromRecord("AssignedTo").replace("'", "''")}'").append(
                                ","
                            )
                        }
                        "RecordID" -> {
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            aValueBuilder.append("'${aRecordId.replace("'", "''")}'").append(",")
                        }
                        "ModuleID" -> {
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            aValueBuilder.append("'${"${aModule.moduleID}".replace("'", "''")}'").append(",")
                        }
                        "TaskName" -> {
                            // The task title field is looked up through the module's
                            // taskTitleFieldID.
                            val aField = mDBHelper.getFieldDetails("Field", "${aModule.taskTitleFieldID}")
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            // TaskName is the value of that title field followed by " Task".
                            aValueBuilder.append("'${getValueFromRecord("${aField.internalName}").replace("'", "''")} Task'")
                                .append(",")
                        }
                        "StartOn" -> {
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            // StartOn and DueOn use getUTCTimePlus with 0 and 30.
                            aValueBuilder.append("'${TKHelper().getUTCTimePlus(0)}'").append(",")
                        }
                        "DueOn" -> {
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            aValueBuilder.append("'${TKHelper().getUTCTimePlus(30)}'").append(",")
                        }
                        "TaskDetails" -> {
                            // TaskDetails takes the value of the field named by the module's
                            // taskDescriptionFieldID.
                            val aField = mDBHelper.getFieldDetails(
                                "Field",
                                "${aModule.taskDescriptionFieldID}"
                            )
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            aValueBuilder.append("'${getValueFromRecord("${aField.internalName}").replace("'", "''")}'")
                                .append(",")
                        }
                        "Priority", "TaskPriority" -> {
                            // The Normal entry of the field's list is chosen ignoring case; the
                            // column is appended once per matching entry, so no match omits it and
                            // two matches add it twice.
                            val aFL = mDBHelper.getFieldDetailsByInternalName("Field", internalName)
                            val aFieldListId =
                                mDBHelper.getFieldListID("FieldList", "${aFL.fieldID}")
                            val aTaskPriority =
                                mDBHelper.getListValue("ListValue", aFieldListId).filter {
                                    it.textField.equals(
                                        "Normal",
                                        ignoreCase = true
                                    )
                                }
                            for (k in aTaskPriority.indices) {
                                aFieldNameBuilder.append("'$internalName'").append(",")
                                aValueBuilder.append("'${"${aTaskPriority[k].listValueID}".replace("'", "''")}'")
                                    .append(",")
                            }
                        }
                        "TaskStatusID", "StatusID" -> {
                            // Same pattern with the Pending entry.
                            val aFL = mDBHelper.getFieldDetailsByInternalName("Field", internalName)
                            val aFieldListId =
                                mDBHelper.getFieldListID("FieldList", "${aFL.fieldID}")
                            val aTaskStatus =
                                mDBHelper.getListValue("ListValue", aFieldListId).filter {
                                    it.textField.equals(
                                        "Pending",
                                        ignoreCase = true
                                    )
                                }
                            for (k in aTaskStatus.indices) {
                                aFieldNameBuilder.append("'$internalName'").append(",")
                                aValueBuilder.append("'${"${aTaskStatus[k].listValueID}".replace("'", "''")}'").append(",")
                            }
                        }
                    }
                }
            }
            // Created and modified times share one value.
            val comm = "'${TKHelper().getUTCTime()}'"
            val comments = "'${"${TKHelper().getCurrentUser()}".replace("'", "''")}'"
            aFieldNameBuilder.append("CreatedOn").append(",")
            aValueBuilder.append(comm).append(",")
            aFieldNameBuilder.append("ModifiedOn").append(",")
            aValueBuilder.append(comm).append(",")
            aFieldNameBuilder.append("IsDeleted").append(",")
            aValueBuilder.append("0").append(",")
            aFieldNameBuilder.append(Utility.isLocal).append(",")
            aValueBuilder.append("1").append(",")
            aFieldNameBuilder.append("IsActive").append(",")
            aValueBuilder.append("1").append(",")
            aFieldNameBuilder.append("ModifiedBy ").append(",")
            aValueBuilder.append(comments).append(",")
            aFieldNameBuilder.append("CreatedBy ").append(",")
            aValueBuilder.append(comments).append(",")
            val columnName = TKHelper().removeLastChar(aFieldNameBuilder.toString())
            val fieldValue = TKHelper().removeLastChar(aValueBuilder.toString())
            // Column names from the loop are single-quoted, the system ones are not.
            val query = "INSERT INTO 'Task' (${columnName}) VALUES (${fieldValue})"
            // The insert result is not checked before the IMWall step.
            mDBHelper.insertAddForm(query)
            // Create IM Wall
            if (aTaskModule.allowAuditing == "1") {
                val aField = mDBHelper.getFieldDetails(
                    "Field",
                    "${aModule.taskTitleFieldID}"
                )
                createIMWallRecord(
                    "${getValueFromRecord("${aField.internalName}")} Task",
                    mTaskAutoId,
                    aTaskModule
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * First value whose internal name equals aFieldName exactly, case-sensitive, or an empty
     * string.
     */
    private fun getValueFromRecord(aFieldName: String): String {
        val aResult = mTargetFormValuesList.filter { it.internalName.toString() == aFieldName }
        for (item in aResult) {
            return item.value
        }
        return ""
    }

    // Runs the CopyData actions of a batch process for one source record
    fun setBatchProcessCopydata(mFormID: String, aSourceHashMap: HashMap<String, String>, sourceModule: Module, aBatchProcessId: String) {
        // Batch form of checkCopyDataFilter: source values arrive as a map from internal name to
        // value, and action rows are selected by both form ID and batch process ID.
        try {
            this.aSourceModule = sourceModule
            // The record ID key is <internalName>ID, such as OrderID for Order.
            val aModuleId = sourceModule.internalName + "ID"
            var aModuleName = sourceModule.internalName
            if (aModuleName == null)
                aModuleName = ""
            // When the map lacks that key the previous aSourceRecordId stays in place.
            if (aSourceHashMap.isNotEmpty() && aSourceHashMap.containsKey(aModuleId))
                aSourceRecordId = aSourceHashMap[aModuleId] ?: ""
            mTargetFormValuesList = ArrayList()
            // Rows come from checkBatchActionBuilder instead of checkActionBuilder.
            val aActionBuilderValue = mActionBuilder.checkBatchActionBuilder(mFormID, aBatchProcessId)
            mActionBuilderFromLoad = aActionBuilderValue
            // A null builder result is turned into an exception so the catch ends the call.
            if (mActionBuilderFromLoad == null)
                throw NullPointerException()
            if (mActionBuilderFromLoad!!.size > 0) {
                // Matching on CopyData is exact; a null readOnlyInternalName makes !! throw and
                // ends the whole batch call in the catch.
                val copyDataActionList = mActionBuilderFromLoad!!.filter { it.readOnlyInternalName?.equals("CopyData")!! }
                if (copyDataActionList.isNotEmpty()) {
                    for (aActionValue in copyDataActionList) {
                        // Reset per action, as in the form path.
                        mTargetFormValuesList = ArrayList()
                        val aFilterID = aActionValue.actionValue1
                        // A missing or all-zero filter ID runs the action directly.
                        if (aFilterID.isNullOrEmpty() || aFilterID.equals("00000000-0000-0000-0000-000000000000", true)) {
                            // No filter needed
                            batchCopyDataFunction(aActionValue, aSourceHashMap)
                        } else {
                            val mFilterConditionList = mDBHelper.getFilterConditionList("FilterCondition", aFilterID)
                            if (mFilterConditionList != null && mFilterConditionList.isNotEmpty()) {
                                // The record ID for the filter is read again from the map, so it
                                // is empty when the key is absent.
                                val aRecordID = aSourceHashMap[aModuleName + "ID"] ?: ""
                                // A non-empty filter result lets the action run; an empty one
                                // skips this action only.
                                if (mFilterFunction.getFilterList(aFilterID, aModuleName, aRecordID).size > 0)
                                    batchCopyDataFunction(aActionValue, aSourceHashMap)
                            } else {
                                // No filter conditions found, run anyway
                                batchCopyDataFunction(aActionValue, aSourceHashMap)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Batch form of copyDataFunction with values from the map; it has no activity step, so
     * RecordID, ModuleID and task text are not added here.
     */
    private fun batchCopyDataFunction(aActionValue: ActionBuilderSaveValue, aCommonArrayList: HashMap<String, String>) {
        try {
            val aValue2 = aActionValue.actionValue2 ?: ""
            if (aValue2.isNotEmpty()) {
                // As in the form path, an empty actionValue2 keeps the previous target module.
                aTargetModule = mDBHelper.getModule("Module", aValue2.uppercase(Locale.getDefault()))
                mTargetInternalName = aTargetModule.internalName ?: ""
            }
            // Target table columns gate every mapping below.
            val mTargetModuleColumnList = mDBHelper.getColumnName(mTargetInternalName)
            val aTriggerBuilderID = aActionValue.triggerBuilderID
            val aTriggerMappingValue = mDBHelper.getTriggerMappingFields("TriggerBuilderMapping", aTriggerBuilderID ?: "")

            // A null or empty mapping list skips the whole action, write included.
            if (!aTriggerMappingValue.isNullOrEmpty()) {
                for (aTriggerObjects in aTriggerMappingValue) {
                    val sourceModuleFieldID = aTriggerObjects.sourceModuleFieldID
                    // Invalid pair IDs are skipped with continue; the all-zero comparisons here
                    // are case-sensitive.
                    if (sourceModuleFieldID.isNullOrEmpty() ||
                            sourceModuleFieldID.equals("00000000-0000-0000-0000-000000000000")) continue
                    val targetModuleFieldID = aTriggerObjects.targetModuleFieldID
                    if (targetModuleFieldID.isNullOrEmpty() ||
                            targetModuleFieldID.equals("00000000-0000-0000-0000-000000000000")) continue
                    val aCurrentField  = mDBHelper.getFieldDetails("Field", aTriggerObjects.sourceModuleFieldID ?: "")
                    val aTargetField = mDBHelper.getFieldDetails("Field", aTriggerObjects.targetModuleFieldID ?: "")
                    // Dispatch follows the same source type IDs as copyDataFunction.
                    when {
                        aCurrentField.fieldTypeID.equals("17100000-0000-0000-0000-171000001400", true) ||
                                aCurrentField.fieldTypeID.equals("17100000-0000-0000-0000-171000001200", true) ||
                                aCurrentField.fieldTypeID.equals("17100000-0000-0000-0000-171000001100", true) ->	{
                            callBatchFileFunctionality(mTargetModuleColumnList, aTargetField, aCurrentField, aCommonArrayList, mTargetFormValuesList)
                        }
                        aCurrentField.fieldTypeID.equals("17100000-0000-0000-0000-171000000400", true) ->	{
                            callBatchLookupFunctionality(mTargetModuleColumnList, aTargetField, aCurrentField, aCommonArrayList, mTargetFormValuesList)
                        }
                        aCurrentField.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true) ->	{
                            callBatchFixedListFunctionality(mTargetModuleColumnList, aTargetField, aCurrentField, aCommonArrayList, mTargetFormValuesList)
                        }
                        aCurrentField.fieldTypeID.equals("17100000-0000-0000-0000-171000000500", true) ->	{
                            callBatchDropDownFunctionality(mTargetModuleColumnList, aTargetField, aCurrentField, aCommonArrayList, mTargetFormValuesList)
                        }
                        aCurrentField.fieldTypeID.equals("17100000-0000-0000-0000-171000000800", true) -> {
                            callBatchDateFunctionality(mTargetModuleColumnList, aTargetField, aCurrentField, aCommonArrayList, mTargetFormValuesList)
                        }
                        else -> {
                            // Plain copy only into an existing column.
                            if(mTargetModuleColumnList.contains(aTargetField.internalName)) {
                                // The map lookup is by exact internal name, unlike the ignore-case
                                // search of the form path.
                                if(aCommonArrayList.containsKey(aCurrentField.internalName)) {
                                    val valuesObject = AddFormValue()
                                    valuesObject.apply {
                                        internalName = aTargetField.internalName ?: ""
                                        value = aCommonArrayList[aCurrentField.internalName] ?: ""
                                    }
                                    // Upsert by target name ignoring case.
                                    val aCheckArrayList = mTargetFormValuesList.filter { it.internalName.equals(aTargetField.internalName ?: "", true)}
                                    if(aCheckArrayList.isNotEmpty()) {
                                        for (aCheckObject in aCheckArrayList) {
                                            aCheckObject.value = valuesObject.value
                                        }
                                    } else mTargetFormValuesList.add(valuesObject)
                                }
                            }
                        }
                    }
                }
                // Written only when something was collected.
                if(mTargetFormValuesList.size > 0) {
                    batchCopyDataInsertOrUpdate(aActionValue, aCommonArrayList)
                }
            }

        } catch(e: Exception) { e.printStackTrace() }
    }

    /**
     * Insert or overwrite as in copyDataInsertOrUpdate, but the auto task goes through
     * batchCreateAutoTaskRecord with the source map.
     */
    private fun batchCopyDataInsertOrUpdate(aActionValue: ActionBuilderSaveValue, aCommonArrayList: HashMap<String, String>) {
        try {
            if (aActionValue.isOverWrite == "0") {
                // Insert
                insertIntoDB(mTargetInternalName, mTargetFormValuesList, aTargetModule, triggerBuilder = aActionValue.triggerBuilderID ?: "")
                // IMWall
                if (aUniqueID.isNotEmpty() && aTargetModule.allowAuditing == "1") {
                    // Runs only after a successful insert with auditing on.
                    createIMWallRecord(aIMWallDefValue, aUniqueID, aTargetModule)
                }
                // Task
                if (aUniqueID.isNotEmpty() && aTargetModule.isAllowTask == "1") {
                    if (aTargetModule.isAllowTaskAutoCreate == "1") {
                        mAutoTaskCreation.batchCreateAutoTaskRecord(aTargetModule, aCommonArrayList, aUniqueID, mTargetFormValuesList, "3")
                    }
                }
            } else {
                // Update
                val aWhereCondition = getBatchWhereConditionValue(aActionValue, aCommonArrayList)
                // A blank WHERE makes insertIntoDB return without updating.
                insertIntoDB(mTargetInternalName, mTargetFormValuesList, aTargetModule, aWhereCondition, true, aActionValue.triggerBuilderID ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Batch form of callFileFunctionality: the base path is chosen the same way and the value
     * comes from the stored source row; for the two type IDs ending 0100 and 0200 the source key
     * must also be present in the map.
     */
    private fun callBatchFileFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field,
        aSourceField: Field,
        aCommonArrayList: HashMap<String, String>,
        mTargetFormValuesList: ArrayList<AddFormValue>
    ) {
        try {
            // The source table name used to read the stored row.
            val sourceModulePath = aSourceModule.internalName
            var mStorageMainPath: String
            try {
                mStorageMainPath =
                    if (mStoreagePath[0].fieldValue.isNullOrEmpty()) {
                        TKPrefs.getString("login_siteURL", "").toString()
                    } else {
                        mStoreagePath[0].fieldValue.toString()
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                mStorageMainPath = TKPrefs.getString("login_siteURL", "").toString()
            }

            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                val sourceRowData = mDBHelper.getCurrentItem(sourceModulePath, aSourceRecordId, "1")
                // A row without the source column gives an empty value.
                val sourceFieldValue = if (!sourceRowData.containsKey(aSourceField.internalName)) {
                    ""
                } else {
                    sourceRowData[aSourceField.internalName] ?: ""
                }
                val aAddFormValue = AddFormValue()
                aAddFormValue.internalName = aTargetField.internalName ?: ""
                if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000001400",
                        ignoreCase = true
                    ) || aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000001200",
                        ignoreCase = true
                    ) || aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000001100",
                        ignoreCase = true
                    )
                ) {
                    // An empty stored value is copied as empty and no file is handed on.
                    if (sourceFieldValue.isEmpty()) {
                        aAddFormValue.value = sourceFieldValue
                    } else {
                        // Point the file at the target module's folder under the storage path
                        val indexPathName = sourceFieldValue.lastIndexOf('/') + 1
                        val imageName = sourceFieldValue.substring(indexPathName)
                        val imageURL = mStorageMainPath + "/" + mTargetInternalName + "/" + imageName
                        aAddFormValue.value = imageURL
                        Log.e("Image field", imageURL)
                        // The file is handed to Utility.copyImageandRenameCopyData only in this
                        // file-to-file branch.
                        Utility.copyImageandRenameCopyData(imageName, context, mTargetInternalName, aSourceModule)
                    }
                    // Appended without a name check.
                    mTargetFormValuesList.add(aAddFormValue)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        ignoreCase = true
                    ) || aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000200",
                        ignoreCase = true
                    )
                ) {
                    // The map key only gates the write; the value still comes from the stored row.
                    if (aCommonArrayList.containsKey(aSourceField.internalName)) {
                        val aAddFormValue1 = AddFormValue()
                        aAddFormValue1.internalName = aTargetField.internalName ?: ""
                        if (sourceFieldValue.isEmpty()) {
                            aAddFormValue1.value = sourceFieldValue
                        } else {
                            val indexPathName = sourceFieldValue.lastIndexOf('/') + 1
                            val imageName = sourceFieldValue.substring(indexPathName)
                            val imageURL = mStorageMainPath + "/" + mTargetInternalName + "/" + imageName
                            aAddFormValue1.value = imageURL
                            Log.e("Image field", imageURL)
                        }
                        // Every existing entry with the same name, ignoring case, is overwritten;
                        // a new entry is added only when none exists.
                        var isExist = false
                        for (addFormValue in mTargetFormValuesList) {
                            if (addFormValue.internalName.equals(aTargetField.internalName ?: "", ignoreCase = true)) {
                                isExist = true
                                addFormValue.value = aAddFormValue1.value
                            }
                        }
                        if (!isExist) {
                            mTargetFormValuesList.add(aAddFormValue1)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Batch form of callLookupFunctionality: lookup to lookup copies the ID from the map; the
     * other two target types get display names through setlookupLiteSelectedValue.
     */
    private fun callBatchLookupFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field,
        aSourceField: Field,
        aCommonArrayList: HashMap<String, String>,
        mTargetFormValuesList: ArrayList<AddFormValue>
    ) {
        try {
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000400",
                        ignoreCase = true
                    )
                ) {
                    val aAddFormValue = AddFormValue()
                    aAddFormValue.internalName = aTargetField.internalName ?: ""
                    // Empty when the map lacks the source field.
                    val mFieldValues = getBatchSourceFieldValues(aCommonArrayList, aSourceField)
                    aAddFormValue.value = mFieldValues
                    mTargetFormValuesList.add(aAddFormValue)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        ignoreCase = true
                    ) || aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000200",
                        ignoreCase = true
                    )
                ) {
                    // With no lookup configuration nothing is written for this target.
                    val mLookUpArray = mDBHelper.getFiledLookupIDList("FieldLookup", aSourceField.fieldID ?: "")
                    if (mLookUpArray.size > 0) {
                        if (aCommonArrayList.containsKey(aSourceField.internalName)) {
                            val aAddFormValue1 = AddFormValue()
                            aAddFormValue1.internalName = aTargetField.internalName ?: ""
                            val mFildValues = aCommonArrayList[aSourceField.internalName]
                            // Resolves names from the map value; nothing is written when the map
                            // lacks the source key.
                            setlookupLiteSelectedValue(mLookUpArray, mFildValues ?: "", aAddFormValue1)
                            var isExist = false
                            for (addFormValue in mTargetFormValuesList) {
                                if (addFormValue.internalName.equals(aTargetField.internalName ?: "", ignoreCase = true)) {
                                    isExist = true
                                    addFormValue.value = aAddFormValue1.value
                                }
                            }
                            if (!isExist) {
                                mTargetFormValuesList.add(aAddFormValue1)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Batch form of callFixedListFunctionality: target list IDs are matched by display text, or
     * display text is written for the two type IDs ending 0100 and 0200.
     */
    private fun callBatchFixedListFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field,
        aSourceField: Field,
        aCommonArrayList: HashMap<String, String>,
        mTargetFormValuesList: ArrayList<AddFormValue>
    ) {
        try {
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000300",
                        ignoreCase = true
                    )
                ) {
                    val aAddFormValue = AddFormValue()
                    aAddFormValue.internalName = aTargetField.internalName ?: ""
                    val mFieldID = aTargetField.fieldID
                    // List data comes from the target field, so the result holds target list value
                    // IDs.
                    val mListID = mDBHelper.getFieldListID("FieldList", mFieldID ?: "")
                    val mListArray = mDBHelper.getListData("List", mListID)
                    val mListValuesArray = mDBHelper.getListValue("ListValue", mListID)
                    val mSourceFieldValues = getBatchSourceFieldValues(aCommonArrayList, aSourceField)
                    // Single select: the last target row whose text matches wins; no match leaves
                    // the default value, which is still appended.
                    if (mListArray[0].isMultiselect == "0") {
                        val mListValueText = mDBHelper.getFieldListName("ListValue", mSourceFieldValues)
                        if (mListValuesArray.size > 0) {
                            for (listValue in mListValuesArray) {
                                if (listValue.textField.equals(mListValueText, ignoreCase = true)) {
                                    aAddFormValue.value = listValue.listValueID ?: ""
                                }
                            }
                        }
                    } else {
                        // An empty source value skips the multi-select translation.
                        if (mSourceFieldValues.length > 0) {
                            val mListArrayData = mSourceFieldValues.split(",")
                            val textFieldValuesBuffer = StringBuilder()
                            val aFieldData = ArrayList<ListValue>()
                            for (i in mListArrayData.indices) {
                                val aListData = ListValue()
                                aListData.listValueID = mListArrayData[i]
                                val mListValueText = mDBHelper.getFieldListName("ListValue", mListArrayData[i])
                                if (mListValuesArray.size > 0) {
                                    for (listValue in mListValuesArray) {
                                        if (listValue.textField.equals(mListValueText, ignoreCase = true)) {
                                            aFieldData.add(listValue)
                                            textFieldValuesBuffer.append(listValue.listValueID).append(",")
                                        }
                                    }
                                }
                            }
                            // Only keep the selection when every source value matched a list entry
                            if (mListArrayData.size == aFieldData.size) {
                                aAddFormValue.value = TKHelper().removeLastChar(textFieldValuesBuffer.toString())
                            } else {
                                aAddFormValue.value = ""
                            }
                        }
                    }
                    // Appended without a name check.
                    mTargetFormValuesList.add(aAddFormValue)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        ignoreCase = true
                    ) || aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000200",
                        ignoreCase = true
                    )
                ) {
                    // Only runs when the map holds the source field.
                    if (aCommonArrayList.containsKey(aSourceField.internalName)) {
                        val aAddFormValue1 = AddFormValue()
                        aAddFormValue1.internalName = aTargetField.internalName ?: ""
                        val mFieldValues = getBatchSourceFieldValues(aCommonArrayList, aSourceField)
                        // IDs are turned into display text through the source field's list.
                        setFixedListSelectedValue(mFieldValues, aSourceField, aAddFormValue1)
                        var isExist = false
                        for (addFormValue in mTargetFormValuesList) {
                            if (addFormValue.internalName.equals(aTargetField.internalName ?: "", ignoreCase = true)) {
                                isExist = true
                                addFormValue.value = aAddFormValue1.value
                            }
                        }
                        if (!isExist) {
                            mTargetFormValuesList.add(aAddFormValue1)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Batch form of callDropDownFunctionality: the raw value goes to a drop-down target; for the
     * other two target types "1" picks value1 and any other value picks value2.
     */
    private fun callBatchDropDownFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field,
        aSourceField: Field,
        aCommonArrayList: HashMap<String, String>,
        mTargetFormValuesList: ArrayList<AddFormValue>
    ) {
        try {
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                // !! on fieldID: a null ID throws into the catch and nothing is written.
                val mSourceFieldValue =
                    mDBHelper.getFieldOptions("FieldOption", aSourceField.fieldID!!)
                val mFieldValues = getBatchSourceFieldValues(aCommonArrayList, aSourceField)
                val aAddFormValue = AddFormValue()
                aAddFormValue.internalName = aTargetField.internalName ?: ""
                if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000500",
                        ignoreCase = true
                    )
                ) {
                    aAddFormValue.value = mFieldValues
                    mTargetFormValuesList.add(aAddFormValue)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        ignoreCase = true
                    ) || aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000200",
                        ignoreCase = true
                    )
                ) {
                    if (aCommonArrayList.containsKey(aSourceField.internalName)) {
                        val aAddFormValue1 = AddFormValue()
                        aAddFormValue1.internalName = aTargetField.internalName ?: ""
                        val mVSourceFieldValue = getBatchSourceFieldValues(aCommonArrayList, aSourceField)
                        // An absent or empty value also selects value2.
                        if (mVSourceFieldValue == "1") {
                            aAddFormValue1.value = mSourceFieldValue.value1 ?: ""
                        } else {
                            aAddFormValue1.value = mSourceFieldValue.value2 ?: ""
                        }
                        var isExist = false
                        for (addFormValue in mTargetFormValuesList) {
                            if (addFormValue.internalName.equals(aTargetField.internalName ?: "", ignoreCase = true)) {
                                isExist = true
                                addFormValue.value = aAddFormValue1.value
                            }
                        }
                        if (!isExist) {
                            mTargetFormValuesList.add(aAddFormValue1)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

// Batch copy helpers that build the target form values and the WHERE condition for a batch action.

    /** call batch date functionality*/
    private fun callBatchDateFunctionality(targetModuleColumnList: ArrayList<String>, targetField: Field, mSourceField: Field, commonArrayList: HashMap<String, String>, mTargetFormValuesList: ArrayList<AddFormValue>) {
        // Batch form of callDateFunctionality: same parse and format rules with the value read
        // from the map; sub type names are compared with ==, which is case-sensitive.
        try {
            if (targetModuleColumnList.contains(targetField.internalName)) {
                val mBatchSourceFieldValues = getBatchSourceFieldValues(commonArrayList, mSourceField)
                val mAddFormValue = AddFormValue()
                mAddFormValue.internalName = targetField.internalName ?: ""
                // Date to date copies the map value unchanged and appends it without a name check.
                if (targetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000800", true)) {
                    mAddFormValue.value = mBatchSourceFieldValues
                    mTargetFormValuesList.add(mAddFormValue)
                } else if (targetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000100", true) || targetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)) {
                    // Conversion happens only when the map holds the source field.
                    if (commonArrayList.containsKey(mSourceField.internalName)) {
                        val mValueAddFormValue = AddFormValue()
                        mValueAddFormValue.internalName = targetField.internalName ?: ""
                        var dbFormat: SimpleDateFormat
                        // The sub type decides which of the three parse patterns applies; any
                        // other sub type leaves the default value.
                        val mFieldSubDetails = mDBHelper.getFieldSubTypDetails("FieldSubType", mSourceField.fieldSubTypeID ?: "", mSourceField.fieldTypeID ?: "")
                        val mFieldFormat = mSourceField.fieldFormat
                        val date = Date()
                        if (mFieldSubDetails.internalName == "DateTime") {
                            dbFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            // Parsing uses the map value; text not in yyyy-MM-dd HH:mm:ss throws
                            // and nothing is written for this field.
                            val dt = dbFormat.parse("${mBatchSourceFieldValues}")
                            if (!mFieldFormat.isNullOrEmpty()) {
                                mValueAddFormValue.value = SimpleDateFormat(mFieldFormat).format(dt.time)
                            } else {
                                mValueAddFormValue.value = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dt.time)
                            }
                        } else if (mFieldSubDetails.internalName == "DateOnly") {
                            dbFormat = SimpleDateFormat("yyyy-MM-dd")
                            val dt = dbFormat.parse("${mBatchSourceFieldValues}")
                            if (!mFieldFormat.isNullOrEmpty()) {
                                mValueAddFormValue.value = SimpleDateFormat(mFieldFormat).format(dt.time)
                            } else {
                                mValueAddFormValue.value = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dt.time)
                            }
                        } else if (mFieldSubDetails.internalName == "TimeOnly") {
                            dbFormat = SimpleDateFormat("HH:mm")
                            val dt = dbFormat.parse("${mBatchSourceFieldValues}")
                            if (!mFieldFormat.isNullOrEmpty()) {
                                mValueAddFormValue.value = SimpleDateFormat(mFieldFormat).format(dt.time)
                            } else {
                                mValueAddFormValue.value = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dt.time)
                            }
                        }
                        // Upsert by target name ignoring case.
                        val targetModuleValueList = mTargetFormValuesList.filter { it.internalName.equals(targetField.internalName ?: "", true) }
                        if (targetModuleValueList.isNotEmpty()) {
                            for (formValue in targetModuleValueList) {
                                formValue.value = mValueAddFormValue.value
                            }
                        } else {
                            mTargetFormValuesList.add(mValueAddFormValue)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** get batch source field values*/
    private fun getBatchSourceFieldValues(commonArrayList: HashMap<String, String>, mSourceField: Field): String {
        // Map value for the field's internal name, or an empty string when the key is absent or
        // the value null.
        return if (commonArrayList.containsKey(mSourceField.internalName)) commonArrayList[mSourceField.internalName] ?: "" else ""
    }

    /** get batch where condition value*/
    private fun getBatchWhereConditionValue(mActionValue: ActionBuilderSaveValue, commonArrayList: HashMap<String, String>): String {
        // Batch form of getWhereConditionValue: source field IDs are resolved to field definitions
        // and values are looked up in the map by internal name, instead of matching saved entries
        // by field ID.
        val batchWhereConditionValue = StringBuilder()
        try {
            // Both names refer to mDBHelper.
            val mSourceDetails = mDBHelper
            val mTargetDetails = mDBHelper
            val mSourceDatas = mActionValue.sourceModulePrimaryFields.uppercase(Locale.getDefault())
            val mTargetDatas = mActionValue.targetModulePrimaryFields.uppercase(Locale.getDefault())
            val mFieldList = ArrayList<String>()
            val mFieldColumn = ArrayList<String>()
            if (mSourceDatas.isNotEmpty()) {
                if (mTargetDatas.isNotEmpty()) {
                    // A comma marks several primary fields, paired by position with the target
                    // list.
                    if (mSourceDatas.contains(",")) {
                        val mSourceArray = TKHelper().stringToArray(mSourceDatas, ",")
                        val mTargetArray = TKHelper().stringToArray(mTargetDatas, ",")
                        for ((index, mFields) in mSourceArray.withIndex()) {
                            // Each source ID is resolved to its field so the map can be read by
                            // internal name.
                            val mSourceField = mSourceDetails.getFieldDetails("Field", mFields)
                            // A source field missing from the map adds no value, which makes the
                            // counts differ and the result empty.
                            if (commonArrayList.containsKey(mSourceField.internalName)) {
                                // A target list shorter than the source list throws here and the
                                // catch returns an empty string.
                                val moduleFieldTargetDetails = mTargetDetails.getFieldDetails("Field", mTargetArray!![index])
                                // Both sides must have the fixed-list type ID for the value to be
                                // translated into target list value IDs.
                                if (moduleFieldTargetDetails.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true) && mSourceField.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)) {
                                    val fieldListID = mDBHelper.getFieldListID("FieldList", mTargetArray[index])
                                    val listDatas = mDBHelper.getListData("List", fieldListID)
                                    val listValue = mDBHelper.getListValue("ListValue", fieldListID)
                                    val mBatchMultiActionFieldsValues = getBatchSourceFieldValues(commonArrayList, mSourceField)
                                    // Only the first list row's flag decides; an empty list throws
                                    // into the catch.
                                    if (listDatas[0].isMultiselect == "0") {
                                        val mFieldListName = mDBHelper.getFieldListName("ListValue", mBatchMultiActionFieldsValues)
                                        if (listValue.size > 0) {
                                            val moduleValueList = listValue.filter { it.textField.equals(mFieldListName, true) }
                                            for (formValue in moduleValueList) {
                                                mFieldList.add(formValue.listValueID ?: "")
                                            }
                                        }
                                    } else {
                                        if (mBatchMultiActionFieldsValues.isNotEmpty()) {
                                            val mListValues = mBatchMultiActionFieldsValues.split(",")
                                            val mListValuesID = StringBuilder()
                                            val mSourceListValue = ArrayList<ListValue>()
                                            for (listValues in mListValues.indices) {
                                                val mListModels = ListValue()
                                                mListModels.listValueID = mListValues[listValues]
                                                val mMultiSelectfieldListName = mDBHelper.getFieldListName("ListValue", mListValues[listValues])
                                                if (listValue.size > 0) {
                                                    val moduleValueList = listValue.filter { it.textField.equals(mMultiSelectfieldListName, true) }
                                                    for (multiLists in moduleValueList) {
                                                        mSourceListValue.add(multiLists)
                                                        mListValuesID.append(multiLists.listValueID).append(",")
                                                    }
                                                }
                                            }
                                            // Partial matches add an empty value instead of the
                                            // joined IDs.
                                            if (mListValues.size == mSourceListValue.size) mFieldList.add(TKHelper().removeLastChar("$mListValuesID"))
                                            else mFieldList.add("")
                                        }
                                    }
                                } else {
                                    // Other types use the map value as it stands, empty when null.
                                    mFieldList.add(if (commonArrayList[mSourceField.internalName] == null) "" else commonArrayList[mSourceField.internalName]!!)
                                }

                            }
                        }
                        // One column per target ID regardless of the values found.
                        for (mFields in mTargetArray.indices) {
                            mFieldColumn.add(mTargetDetails.getFieldDetails("Field", mTargetArray[mFields]).internalName ?: "")
                        }
                    } else {
                        // Single primary field: the same steps without positions.
                        val mSourceField = mSourceDetails.getFieldDetails("Field", mSourceDatas)
                        if (commonArrayList.containsKey(mSourceField.internalName)) {
                            val moduleFieldTargetDetails = mTargetDetails.getFieldDetails("Field", mTargetDatas)
                            if (moduleFieldTargetDetails.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true) && mSourceField.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)) {
                                val fieldListID = mDBHelper.getFieldListID("FieldList", mTargetDatas)
                                val listDatas = mDBHelper.getListData("List", fieldListID)
                                val listValue = mDBHelper.getListValue("ListValue", fieldListID)
                                val mBatchMultiActionFieldsValues = getBatchSourceFieldValues(commonArrayList, mSourceField)
                                if (listDatas[0].isMultiselect == "0") {
                                    val mFieldListName = mDBHelper.getFieldListName("ListValue", mBatchMultiActionFieldsValues)
                                    if (listValue.size > 0) {
                                        val moduleValueList = listValue.filter { it.textField.equals(mFieldListName, true) }
                                        for (formValue in moduleValueList) {
                                            mFieldList.add(formValue.listValueID ?: "")
                                        }
                                    }
                                } else {
                                    if (mBatchMultiActionFieldsValues.isNotEmpty()) {
                                        val mListValues = mBatchMultiActionFieldsValues.split(",")
                                        val mListValuesID = StringBuilder()
                                        val mSourceListValue = ArrayList<ListValue>()
                                        for (listValues in mListValues.indices) {
                                            val mListModels = ListValue()
                                            mListModels.listValueID = mListValues[listValues]
                                            val mMultiSelectfieldListName = mDBHelper.getFieldListName("ListValue", mListValues[listValues])
                                            if (listValue.size > 0) {
                                                val moduleValueList = listValue.filter { it.textField.equals(mMultiSelectfieldListName, true) }
                                                for (multiLists in moduleValueList) {
                                                    mSourceListValue.add(multiLists)
                                                    mListValuesID.append(multiLists.listValueID).append(",")
                                                }
                                            }
                                        }
                                        if (mListValues.size == mSourceListValue.size) mFieldList.add(TKHelper().removeLastChar("$mListValuesID"))
                                        else mFieldList.add("")
                                    }
                                }
                            } else {
                                // Non-list values are used as they are in the map.
                                mFieldList.add(commonArrayList[mSourceField.internalName] ?: "")
                            }
                        }
                        // The column is added even when no value was found, so a missing value
                        // fails the count check.
                        mFieldColumn.add(mTargetDetails.getFieldDetails("Field", mTargetDatas).internalName ?: "")
                    }
                    // Emits only when the counts match; otherwise falls through and returns the
                    // still-empty builder.
                    if (mFieldColumn.size > 0 && mFieldList.size == mFieldColumn.size) {
                        batchWhereConditionValue.append(" WHERE ")
                        for ((index, fieldColumn) in mFieldColumn.withIndex()) {
                            // Single quotes are doubled so the value stays inside its SQL literal
                            batchWhereConditionValue.append(fieldColumn).append(" = ").append("'" + mFieldList[index].replace("'", "''") + "'").append(" AND ")
                        }
                        // The trailing separator goes through removeLastNoChar with 4, as in the
                        // form path.
                        val mLastValue = TKHelper().removeLastNoChar("$batchWhereConditionValue", 4)
                        return mLastValue
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception yields an empty condition, which makes the caller skip the update.
            return ""
        }
        // This is empty when either primary-field list is empty or nothing was matched.
        return "$batchWhereConditionValue"
    }

}
