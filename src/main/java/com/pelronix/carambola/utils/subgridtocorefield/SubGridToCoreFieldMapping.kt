/*
 * On a form save, copies values from a subgrid's records into columns of the core record by
 * building and running one SQL UPDATE for each matching action. setSubGridToCoreFieldMapping
 * stores the module and type, then looks up FormOnSave action builders whose action is
 * UpdateCoreFieldsBasedOnSubgridRecord and loads each one's field mappings. getFieldMappingQuery
 * reads each mapped subgrid value and turns it into a "column = value," fragment, chosen by the
 * field subtypes. Image and signature values may also be copied into the core module's storage and
 * recorded in the mobile library table. The fields mObjectModule, mType and isLinkedSubgrid are
 * shared state that the public entry and getFieldMappingQuery set before the private helpers read
 * them.
 */
package com.pelronix.carambola.utils.subgridtocorefield

import android.content.Context
import android.database.DatabaseUtils

import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.UserRoleMapping.FieldSubTypeDetails
import com.pelronix.carambola.pojo.UserRoleMapping.TriggerBuilderSubGridCoreFieldMapping
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.utils.Utility
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

class SubGridToCoreFieldMapping(val mContext : Context) {

    /**
     * Every read of mappings, field details and subgrid values, and every write of the UPDATE and
     * library rows, goes through this helper.
     */
    val mDBHelper : TKDbHelper = TKDbHelper(mContext)

    /**
     * Assigned only by setSubGridToCoreFieldMapping, and it must be set before
     * getFieldMappingQuery runs. Its internalName is used as the table name and ID column prefix,
     * and its moduleID keys the mobile library rows.
     */
    lateinit var mObjectModule: Module

    /**
     * Used only to fetch the action builders configured for a form ID.
     */
    val mActionBuilder : TKActionBuilder = TKActionBuilder(mContext)

    val mTKHelper: TKHelper by lazy { TKHelper() }

    /**
     * Set to true in getFieldMappingQuery when the subgrid has a non-zero linked module ID. The
     * shown code never sets it back to false, so once true it stays true for later calls on the
     * same instance; setCoreImageDetails reads it to pick the image source folder.
     */
    var isLinkedSubgrid = false
    /**
     * When this is "2", a mapping whose subgrid value is empty or the zero ID can still write the
     * core column (see the else branch in getFieldMappingQuery); the entry point defaults it to
     * "1".
     */
    var mType: String = ""

    /**
     * Assigns the module and type before delegating, because every helper below reads both through
     * the instance rather than taking them as parameters.
     */
    fun setSubGridToCoreFieldMapping(aCurrentModule: Module,aMobileForm: MobileForm,coreRecordID : String,aType: String = "1"){
        this.mObjectModule = aCurrentModule
        this.mType = aType

        setSubgridFieldUpdatetoCoreField(aMobileForm,coreRecordID)

    }


    /**
     * Each matching action is handled on its own and issues its own UPDATE. An exception from the
     * action or mapping lookups is printed and swallowed, which ends the loop for any remaining
     * actions.
     */
    private fun setSubgridFieldUpdatetoCoreField(aMobileForm: MobileForm,coreRecordID : String){

        try {
                val mFormID = aMobileForm.mobileFormID
                // A null form ID is passed on as an empty string rather than skipping the lookup.
                val mActionBuilderList = mActionBuilder.checkActionBuilder(mFormID ?:"")
                if(!mActionBuilderList.isNullOrEmpty()) {
                    // Both the trigger type and the action name are matched case-insensitively, so
                    // "formonsave" also qualifies.
                    val mActionBuilderValue = mActionBuilderList.filter {
                        it.triggerOnTypeInternalName.equals("FormOnSave", true) &&
                        it.triggerActionInternalName.equals("UpdateCoreFieldsBasedOnSubgridRecord", true)
                    }
                    if (mActionBuilderValue.isNotEmpty()) {
                        for (value in mActionBuilderValue){
                            val mTriggerBuilderId = value.triggerBuilderID ?:""

                            val mFieldMappingList = mDBHelper.getSubGridCoreFieldMapping(mTriggerBuilderId)

                            if(!mFieldMappingList.isNullOrEmpty()){

                                // The action's saveOnFieldID is used as the subgrid ID whose
                                // detail and values feed the mappings.
                                val mSubGridId = value.saveOnFieldID ?:""
                                getFieldMappingQuery(mFieldMappingList,coreRecordID, mSubGridId)
                            }
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Collects the SET assignments in mFieldBuilder and the audit columns plus WHERE clause in
     * mStringBuffer, and runs the statement only when at least one assignment was appended.
     * Mappings whose core or subgrid field detail is missing are skipped silently. Any exception
     * is printed and swallowed, so the save flow continues.
     */
    private fun getFieldMappingQuery(
        aFieldMappingList: ArrayList<TriggerBuilderSubGridCoreFieldMapping>,
        coreRecordID: String,
        aSubgridID: String
    ){
        try {
                // An empty mapping list or an empty subgrid ID produces no query at all.
                if (aFieldMappingList.size > 0 && aSubgridID.isNotEmpty()) {

                    val mSubgridDetail = mDBHelper.getSubGridDetailbyID(aSubgridID)
                    if (mSubgridDetail != null) {
                        if (mSubgridDetail.linkedModuleID != "00000000-0000-0000-0000-000000000000") {
                            isLinkedSubgrid = true
                        }

                        val mObjectName = this.mObjectModule.internalName ?: ""
                        // Example: a module whose internalName is "Ticket" updates table Ticket,
                        // keyed on column TicketID.
                        val mColumnName = mObjectName + "ID"
                        // quoteValue wraps the value in single quotes and doubles any embedded
                        // quote, so a user name such as O'Neil becomes 'O''Neil'.
                        val mModifiedBY = quoteValue(this.mTKHelper.getCurrentUser())
                        // Audit columns and WHERE clause appended after the mapped field assignments
                        val mStringBuffer = StringBuilder()
                        val mFieldBuilder = StringBuilder()
                        // Example tail: ModifiedBy='u',ModifiedOn='t' where TicketID = 'abc'. It
                        // is later appended after the assignments.
                        mStringBuffer.append("ModifiedBy").append("=")
                            .append(mModifiedBY).append(",")
                            .append("ModifiedOn").append("=").append(quoteValue(TKHelper().getUTCTime()))
                            .append(" where ").append(mColumnName).append(" = ")
                            .append(quoteValue(coreRecordID))

                        for (value in aFieldMappingList) {
                            // Both the core and the subgrid field are resolved to subtype details,
                            // and a mapping is used only when both carry a fieldID.
                            val mCoreFieldDetail = mDBHelper.getFieldSubTypeDetail(value.coreFieldID ?: "")
                            val mSubGridID = value.subGridFieldID ?: ""
                            val mSubGridDetail = this.mDBHelper.getFieldSubTypeDetail(mSubGridID)

                            if (mCoreFieldDetail?.fieldID != null && mSubGridDetail?.fieldID != null) {

                                // The value is read with the subgrid detail, the subgrid field,
                                // the parent key column and the core record ID, which tie the
                                // subgrid rows to this core record.
                                val mSubgridValue = this.mDBHelper.checkSubgridValue(
                                    mSubgridDetail,
                                    mSubGridDetail,
                                    mColumnName,
                                    coreRecordID
                                )
                                if (mSubgridValue.isNotEmpty() && mSubgridValue != "00000000-0000-0000-0000-000000000000") {
                                    // The branch is chosen by the subgrid field's subtype; list,
                                    // lookup and image subtypes get conversion, while the other
                                    // subtypes copy the raw value.
                                    when (mSubGridDetail.fieldSubTypeName) {
                                        "FixedList", "LookupFull", "LookupLite" -> {
                                            this.setCoreFieldDetails(
                                                mCoreFieldDetail,
                                                mSubGridDetail,
                                                mFieldBuilder,
                                                mSubgridValue
                                            )
                                        }
                                        "Signature", "Image" -> {
                                            this.setCoreImageDetails(
                                                mSubgridValue,
                                                mSubgridDetail,
                                                mCoreFieldDetail,
                                                mFieldBuilder,
                                                coreRecordID
                                            )
                                        }

                                        "ToggleSwitch", "IconSwitch", "Checkbox", "Radiobutton", "DropdownList" -> {
                                            // Example: "false", "FALSE" or "0" become '0', and
                                            // anything else, including "true", "2" or "no",
                                            // becomes '1'. The literal is quoted by hand because
                                            // it can only be 0 or 1.
                                            val mValue =
                                                if (mSubgridValue.equals("false", true) || mSubgridValue == "0") {
                                                    "0"
                                                } else {
                                                    "1"
                                                }
                                            mFieldBuilder.append(mCoreFieldDetail.fieldInternalName)
                                                .append(" = ").append("'" + mValue + "'")
                                                .append(",")
                                        }

                                        else -> {
                                            this.setDefaultDetails(
                                                mCoreFieldDetail,
                                                mSubgridValue,
                                                mFieldBuilder
                                            )
                                        }
                                    }
                                } else {
                                    // Reached when the subgrid value is empty or the zero ID, and
                                    // it only acts when mType is "2".
                                    if (mType == "2") {
                                        if (mCoreFieldDetail.fieldSubTypeName == "FixedList" || mCoreFieldDetail.fieldSubTypeName == "LookupFull" || mCoreFieldDetail.fieldSubTypeName == "LookupLite") {
                                            if (!mSubgridValue.isNullOrEmpty() && mSubgridValue != "00000000-0000-0000-0000-000000000000") {
                                                this.setDefaultDetails(
                                                    mCoreFieldDetail,
                                                    mSubgridValue,
                                                    mFieldBuilder
                                                )
                                            }
                                        } else {
                                            // Example: with mType "2" and a text core field named
                                            // Name, an empty subgrid value appends Name = '',
                                            // which clears the column.
                                            this.setDefaultDetails(
                                                mCoreFieldDetail,
                                                "",
                                                mFieldBuilder
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Each fragment ends with a comma and mStringBuffer starts with
                        // ModifiedBy, so the result reads, for example, UPDATE Ticket SET Status =
                        // '1', ModifiedBy='u',ModifiedOn='t' where TicketID = 'abc'.
                        if (mFieldBuilder.isNotEmpty()) {
                            val mSql = "UPDATE " + mObjectName + " SET " + mFieldBuilder + " " + mStringBuffer
                            mDBHelper.updateSubgridToCoreField(mSql)
                        }

                    }
                }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends one escaped "column = 'value'," assignment, with its trailing comma, for the final
     * UPDATE.
     */
    private fun setDefaultDetails(
        aCoreFieldDetails: FieldSubTypeDetails,
        aSubGidValue: String,
        aFieldBuilder: StringBuilder,
    ){
        aFieldBuilder.append(aCoreFieldDetails.fieldInternalName).append(" = ")
            .append(quoteValue(aSubGidValue)).append(",")
    }

    /**
     * A null argument becomes the string "null" through toString before escaping, giving 'null' in
     * the SQL.
     */
    private fun quoteValue(aValue: Any?): String {
        return DatabaseUtils.sqlEscapeString(aValue.toString())
    }

    /**
     * Takes the file name after the last slash and, when a local path resolves for it, syncs the
     * mobile library row for this module, record and field. A path containing "/User/" only
     * removes existing library rows, and other paths are copied into the core module's folder with
     * the row updated or inserted. The "column = path," assignment is appended only when the guard
     * passes, so a failed lookup leaves the core column untouched.
     */
    private fun setCoreImageDetails(
        aSubGidValue: String,
        aSubgridDetail: MobileSubgrid,
        aCoreFieldDetails: FieldSubTypeDetails,
        aFieldBuilder: StringBuilder,
        coreRecordID: String
    ){
        try {
                var mFileName: String? = null

                var mPathImg = if (aSubGidValue.startsWith("http")) {
                    // Example: "x/Ticket/pic.jpg" yields "pic.jpg"; a value with no slash gives
                    // lastIndexOf -1, so the whole string is the file name.
                    mFileName = aSubGidValue.substring(aSubGidValue.lastIndexOf('/') + 1)
                    aSubGidValue
                } else {
                    mFileName = aSubGidValue.substring(aSubGidValue.lastIndexOf('/') + 1)
                    aSubGidValue
                }

                // Both the resolved local path and the file name must be non-empty, otherwise
                // neither the library tables nor the field builder are touched.
                if (mTKHelper.getPathFromHttpUrl(
                        aSubgridDetail.internalName ?: "",
                        mFileName,
                        mContext
                    ).isNotEmpty() && mFileName.isNotEmpty()
                ) {

                    // The existing row count decides later between delete, update or insert for
                    // this module, record and field.
                    val mMobileLibraryCount = this.mDBHelper.checkMobileLibrary(
                        this.mObjectModule.moduleID ?: "",
                        coreRecordID,
                        aCoreFieldDetails.fieldID ?: ""
                    )

                    // The check is case-insensitive; for such paths the stored image path is
                    // written to the core column unchanged and existing library rows are deleted.
                    if (aSubGidValue.contains("/User/", true)) {
                        if (mMobileLibraryCount > 0) {
                            this.mDBHelper.deleteMobileLibraies(
                                this.mObjectModule.moduleID ?: "",
                                coreRecordID,
                                aCoreFieldDetails.fieldID ?: ""
                            )
                        }
                    } else if (aSubGidValue.contains("/tkcontainer/User/", true)) {
                        if (mMobileLibraryCount > 0) {
                            this.mDBHelper.deleteMobileLibraies(
                                this.mObjectModule.moduleID ?: "",
                                coreRecordID,
                                aCoreFieldDetails.fieldID ?: ""
                            )
                        }
                    } else {
                        // For a linked subgrid, the linked module's internal name is used as the
                        // source folder only when the path contains "/ModuleName/"; otherwise the
                        // subgrid's own internal name is the source.
                        if (isLinkedSubgrid) {
                            val mModuleName = mDBHelper.getModuleInternalName("Module",aSubgridDetail.linkedModuleID ?: "")
                            if (mModuleName.isNotEmpty() && aSubGidValue.contains("/$mModuleName/", true)){
                                mPathImg =
                                    Utility.copyImageSubGridToCore(mFileName, mContext, this.mObjectModule.internalName, mModuleName)

                            }else {
                                mPathImg = Utility.copyImageSubGridToCore(
                                    mFileName,
                                    mContext,
                                    this.mObjectModule.internalName,
                                    aSubgridDetail.internalName ?: ""
                                )
                            }
                        } else {
                            mPathImg = Utility.copyImageSubGridToCore(
                                mFileName,
                                mContext,
                                this.mObjectModule.internalName,
                                aSubgridDetail.internalName ?: ""
                            )
                        }

                        // The new row gets an uppercased unique ID and is only inserted when no
                        // row exists yet for this module, record and field.
                        val mUniqueID = this.mTKHelper.createUniqueId()
                        val mMobileLibrary = MobileLibraries(
                            mUniqueID.uppercase(),
                            this.mObjectModule.moduleID ?: "",
                            this.mObjectModule.internalName ?: "",
                            coreRecordID,
                            aCoreFieldDetails.fieldID ?: "",
                            aCoreFieldDetails.fieldSubTypeName ?: "",
                            mPathImg,
                            "0"
                        )

                        // An empty copy result skips the library write, but the empty path is
                        // still appended to the core column below.
                        if (mPathImg.isNotEmpty()) {
                            if (mMobileLibraryCount > 0) {
                                this.mDBHelper.updateMobileLibraies(
                                    this.mObjectModule.moduleID ?: "",
                                    coreRecordID,
                                    aCoreFieldDetails.fieldID ?: "",
                                    mPathImg
                                )
                            } else {
                                this.mDBHelper.insertMobileLibraries(arrayListOf(mMobileLibrary))
                            }
                        }
                    }

                aFieldBuilder.append(aCoreFieldDetails.fieldInternalName).append(" = ")
                    .append(quoteValue(mPathImg)).append(",")


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Converts a list or lookup subgrid value into the form the core field's subtype stores,
     * chosen first by the core subtype and then by the subgrid subtype. Every branch appends at
     * most one assignment, and exceptions are printed and swallowed.
     */
    private fun setCoreFieldDetails(
        aCoreFieldDetails: FieldSubTypeDetails,
        aSubGridFieldDetails: FieldSubTypeDetails,
        aFieldBuilder: StringBuilder,
        aSubGidValue: String
    ){
        try {
                when(aCoreFieldDetails.fieldSubTypeName){
                    "FixedList" ->{
                        var mValue = ""
                        val mregardingFieldID = aCoreFieldDetails.fieldID ?: ""
                        // The core field's list ID yields both the list metadata (single or multi
                        // select) and the list's values, which are matched by text below.
                        val mFieldListID = this.mDBHelper.getFieldListID("FieldList", mregardingFieldID)
                        val mListData = this.mDBHelper.getListData("List", mFieldListID)

                        val mListValue = this.mDBHelper.getListValue("ListValue",mFieldListID)

                            // Single select: the subgrid value is treated as a list value ID, its
                            // display name is looked up, and core list values with the same text
                            // (ignoring case) are searched. The last match wins, and no match
                            // leaves an empty value.
                            if(mListData[0].isMultiselect == "0") {

                                val mListName =
                                    this.mDBHelper.getFieldListName("ListValue", aSubGidValue)

                                if (mListValue.size > 0) {
                                    val mValueList =
                                        mListValue.filter { it.textField.equals(mListName, true) }
                                    for (value in mValueList) {
                                        mValue = value.listValueID ?: ""
                                    }
                                } else {
                                    mValue = ""
                                }
                            }else {
                                if(aSubGidValue.isNotEmpty()) {
                                    // Multi select example: "a,b" where each name matches one core
                                    // value gives "x,y," and then "x,y"; if only "a" matched, the
                                    // counts 2 and 1 differ and the original "a,b" is stored.
                                    val mSplitList = aSubGidValue.split(",")
                                    val mStringBuffer = StringBuilder()
                                    val mListValueAdd = arrayListOf<ListValue>()
                                    for (count in mSplitList.indices) {
                                        val mListValueItem = ListValue()
                                        mListValueItem.listValueID = mSplitList[count]
                                        val mListName =
                                            this.mDBHelper.getFieldListName("ListValue", mSplitList[count])

                                        if (mListValue.size > 0) {
                                            val mValuelist =
                                                mListValue.filter { it.textField.equals(mListName, true) }
                                            for (item in mValuelist) {
                                                mListValueAdd.add(item)
                                                mStringBuffer.append(item.listValueID).append(",")
                                            }
                                        }
                                    }
                                    // Only use the resolved IDs when every selected value was matched
                                    if (mSplitList.size == mListValueAdd.size) {
                                        val mListId = mStringBuffer.toString()
                                        mValue = TKHelper().removeLastChar(mListId)
                                    } else {
                                        mValue = aSubGidValue
                                    }

                                }else{
                                    mValue = ""
                                }
                            }
                        aFieldBuilder.append(aCoreFieldDetails.fieldInternalName)
                            .append(" = ").append(quoteValue(mValue)).append(",")
                    }

                    "LookupFull","LookupLite" ->{
                        // A lookup core field stores the subgrid value as it is, so the referenced
                        // record ID carries over unchanged.
                        setDefaultDetails(aCoreFieldDetails,aSubGidValue,aFieldBuilder)
                    }

                    else ->{
                        // A non-list core field fed by a lookup stores the referenced record's
                        // display name. The module comes from the first FieldLookup row, and a
                        // User module uses the user-name query. When no lookup row or module name
                        // is found, nothing is appended, and a null name becomes an empty string.
                        if(aSubGridFieldDetails.fieldSubTypeName == "LookupLite" || aSubGridFieldDetails.fieldSubTypeName == "LookupFull") {
                            val mFiledLookupIDList =
                                this.mDBHelper.getFiledLookupIDList(
                                    "FieldLookup",
                                    aSubGridFieldDetails.fieldID!!
                                )
                            if (!mFiledLookupIDList.isNullOrEmpty()) {
                                val mModuleID = mFiledLookupIDList[0].moduleID
                                val mModuleInternalName =
                                    this.mDBHelper.getModuleInternalName("Module", mModuleID ?: "")
                                if (mModuleInternalName.isNotEmpty()){
                                    val mRecordID = this.mTKHelper.INConditionConverts(aSubGidValue)
                                    var mFieldValue = ""
                                    if (mModuleInternalName == "User") {
                                        mFieldValue = this.mDBHelper.getSubFieldToCoreFieldUserName(mRecordID) ?: ""
                                    } else {
                                        mFieldValue = this.mDBHelper.getLookupModuleName(mModuleInternalName, mRecordID) ?: ""
                                    }
                                    aFieldBuilder.append(aCoreFieldDetails.fieldInternalName).append(" = ")
                                        .append(quoteValue(mFieldValue)).append(",")
                                }
                            }
                        }else if(aSubGridFieldDetails.fieldSubTypeName == "FixedList"){
                            // A FixedList subgrid value mapped to a plain core field stores the
                            // list value names looked up from the converted ID list instead of the
                            // IDs.
                            val mSubgridFieldValue = this.mTKHelper.INConditionConverts(aSubGidValue)
                            val mValue = this.mDBHelper.getFixedListName("ListValue",mSubgridFieldValue)
                            aFieldBuilder.append(aCoreFieldDetails.fieldInternalName).append(" = ")
                                .append(quoteValue(mValue)).append(",")
                        }else {
                            // Any other subgrid subtype is copied as raw escaped text.
                            setDefaultDetails(aCoreFieldDetails, aSubGidValue, aFieldBuilder)
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
