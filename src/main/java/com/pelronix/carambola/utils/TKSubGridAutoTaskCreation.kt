/*
 * Creates rows in the local Task table when a subgrid item is saved on a form. The rules come from
 * action builder entries named CreateTaskOnSubgridChanges. createAutoTaskSubGridItem loads the
 * form's actions and keeps those bound to this subgrid. It checks the add/edit type through
 * checkIsTask and an optional filter condition, then hands each passing action to saveAutoTask.
 * saveAutoTask fills each Task column from the action's field IDs via getValueFromRecord or
 * getValueFromItemValue, runs one INSERT, and writes an audit entry through saveRecordAudit when
 * the Task module is audited. Exceptions are logged at each level and not rethrown to the caller.
 */
package com.pelronix.carambola.utils

import android.content.Context
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TKActionBuilder
import java.util.Locale

/**
 * Helpers are built once from the given context. mRecordID and mObjectModule are per-call state:
 * each call to createAutoTaskSubGridItem overwrites them before any task is built.
 */
class TKSubGridAutoTaskCreation(val context: Context) {
    var mDBHelper: TKDbHelper = TKDbHelper(context)
    var mLogger: Logger = Logger()
    var mTKHelper: TKHelper = TKHelper()
    /**
     * Form module of the current call, read by getValueFromRecord when it loads the stored parent
     * row for CreatedBy and CreatedOn. It is a default Module until createAutoTaskSubGridItem sets
     * it.
     */
    var mObjectModule: Module = Module()
    /**
     * Record ID of the parent form record; together with mObjectModule it selects the stored row
     * in getValueFromRecord.
     */
    var mRecordID: String = ""
    var mActionBuilder: TKActionBuilder = TKActionBuilder(context)
    /**
     * Actions loaded for the form ID on each call; the list is replaced, not merged, every time.
     */
    private var mActionBuilderFromLoad: ArrayList<ActionBuilderSaveValue>? = arrayListOf()
    /**
     * Evaluates the filter condition attached to an action against a single subgrid item's values.
     */
    var mFilterFunction : TKFilterFunction = TKFilterFunction(context)

    /*
   * Method used to get the actionbuilder and check, if field change action happened in ActionBuilder. if action happened , 'if' condition is executed.
   * and also call for save Task
   *
   * */
    fun createAutoTaskSubGridItem(
            mFormID: String,
            aItemValue: LinkedHashMap<String, String>,
            aTKSubgrid: Utility.SubLocalList,
            aFormRecordID: String,
            aFormCommonArrayList: ArrayList<CommonSaveValue>,
            aFormObjectModule: Module,
            aFormType: String
    ) {
        // All actions are handled inside this one try. Any exception ends processing of every
        // remaining action and is only logged, including a null forced by !! in the filter below.
        try {

            // Both fields must be set before saveAutoTask runs, because getValueFromRecord reads
            // them rather than taking them as arguments.
            mRecordID = aFormRecordID
            mObjectModule = aFormObjectModule

            mActionBuilderFromLoad = mActionBuilder.checkActionBuilder(mFormID)

            // The list returned by checkActionBuilder is forced with !!, so a null result throws
            // and is caught below; an empty list simply creates nothing.
            if (mActionBuilderFromLoad!!.count() > 0) {

                // Keeps actions that have a non-blank actionValue1 and the
                // CreateTaskOnSubgridChanges name, whose actionValue2 matches this subgrid's
                // module ID and whose saveOnFieldID matches its subgrid ID. Only the action side
                // is upper-cased. For example, "ab12" becomes "AB12" and matches a subgrid ID of
                // "AB12" but not one of "ab12".
                val actionType =
                        mActionBuilderFromLoad!!.filter {
                            it.actionValue1!!.isEmpty().not()
                                    && it.readOnlyInternalName!! == "CreateTaskOnSubgridChanges"
                                    && it.actionValue2?.uppercase(Locale.getDefault()) == aTKSubgrid.subGrid.mobileSubgridModuleID
                                    && it.saveOnFieldID?.uppercase(Locale.getDefault()) == aTKSubgrid.subGrid.mobileSubgridID
                        }

                if (actionType.isNotEmpty()) {

                    // Each matching action is handled on its own, so two matching actions for the
                    // same subgrid create two separate tasks.
                    for (i in actionType.indices) {
                        val filterConditionID = actionType[i].actionValue1?:""
                        // The filter above already drops blank actionValue1, so the else branch is
                        // reached only for the all-zero ID. There the task depends on the type
                        // check alone, with no filter evaluation.
                        if (filterConditionID.isNotEmpty() && filterConditionID.equals("00000000-0000-0000-0000-000000000000",ignoreCase = true).not()){

                                // The conditions are fetched only to test that some exist. If none
                                // are stored for this ID, no task is created for this action.
                                val mFilListofCond = mDBHelper.getFilterConditionList( "FilterCondition", filterConditionID)

                                if (!mFilListofCond.isNullOrEmpty()) {
                                    // actionValue3 holds the type code that checkIsTask tests.
                                    // Here it is forced with !!, while the else branch defaults a
                                    // null to an empty string, which fails every type check.
                                    val actionValue = actionType[i].actionValue3!!
                                    if (checkIsTask(
                                            aFormType,
                                            actionValue,
                                            aTKSubgrid,
                                            aItemValue
                                    )
                                    ) {
                                        // The subgrid's internal name names its table, and it also
                                        // prefixes the row ID key the filter function may look up.
                                        val mSubGridinternalName = aTKSubgrid.subGrid.internalName ?: ""

                                        // The filter is evaluated only after checkIsTask passes,
                                        // so items of the wrong add/edit type never reach the
                                        // filter query.
                                        val mFilterConditionSatisfied =
                                            mFilterFunction.getFilterSubgridItem(filterConditionID, mSubGridinternalName, aItemValue)

                                        if (mFilterConditionSatisfied) {
                                            saveAutoTask(
                                                    aFormRecordID,
                                                    aFormObjectModule,
                                                    aFormCommonArrayList,
                                                    actionType[i],
                                                    aItemValue,
                                                    aTKSubgrid
                                            )
                                        }
                                    }
                                }
                        }else{
                            // No filter is set for this action, so the task depends only on the
                            // form type and the action's type code.
                            if (checkIsTask(
                                    aFormType,
                                    actionType[i].actionValue3 ?: "",
                                    aTKSubgrid,
                                    aItemValue
                            )
                            ) {
                                saveAutoTask(
                                        aFormRecordID,
                                        aFormObjectModule,
                                        aFormCommonArrayList,
                                        actionType[i],
                                        aItemValue,
                                        aTKSubgrid
                                )
                            }
                        }
                    }

                }
            }


        } catch (ex: Exception) {
            // The error is logged and swallowed, so a failure here leaves no task and is not
            // reported to the caller.
            mLogger.e("TKSubGridAutoTaskCreation", ex.toString())
        }

    }

    /**
     * Decides from the form mode and the action type code whether an item qualifies. ADD with "1"
     * is true. EDIT with "1" is true only for items carrying the SubgridNewRecord key. EDIT with
     * "2" is true only for existing items whose stored values differ from the new ones. Every
     * other combination returns false.
     */
    private fun checkIsTask(
            aFormType: String,
            aActionType: String,
            aTKSubgrid: Utility.SubLocalList,
            aItemValue: LinkedHashMap<String, String>
    ): Boolean {
        // Stays false unless the EDIT/"2" branch assigns it; it is also the value returned after a
        // caught exception.
        var mReturnValue: Boolean = false
        try {

            // Form types and codes are compared exactly, so a lower-case "add" or a code such as
            // "3" falls through to false.
            when (aFormType) {
                "ADD" -> {
                    when (aActionType) {
                        "1" -> return true
                    }
                }
                "EDIT" -> {
                    when (aActionType) {
                        "1" -> {
                            // Only the presence of the key marks a new row; its value is never
                            // read.
                            if (aItemValue.containsKey("SubgridNewRecord")){
                                return true
                            }
                        }
                        "2" -> {
                            // New rows are excluded here because there is no stored row to compare
                            // them with.
                            if (!aItemValue.containsKey("SubgridNewRecord")) {
                                mReturnValue =
                                        checkSubGridValuesEditedValue(aTKSubgrid, aItemValue)
                                // The comparison result is logged at error level whether it is
                                // true or false.
                                mLogger.e(
                                        "checkSubGridValuesEdited",
                                        mReturnValue.toString()
                                )
                                return mReturnValue
                            }
                        }
                    }
                }

            }
        } catch (ex: Exception) {
            mLogger.e("TKSubGridAutoTaskCreation", ex.toString())
        }
        return mReturnValue
    }

    /*
   * Method used to build and insert the auto task for the subgrid item, using the field IDs of the actionBuilder value,
   * and to save the record audit for it
   *
   * */
    private fun saveAutoTask(
            aRecordID: String,
            mObjectModule: Module,
            aCommonArrayList: ArrayList<CommonSaveValue>,
            aActionValue: ActionBuilderSaveValue,
            aItemValue: LinkedHashMap<String, String>,
            aTKSubgrid: Utility.SubLocalList
    ) {


        // Holds the Task table's column names. Only the names handled in the loop, plus the system
        // columns appended after it, reach the INSERT.
        var mColumnName: ArrayList<String>
        // Stays empty if the Task table has no TaskID column, in which case the audit entry gets
        // an empty ID.
        var mTaskID = ""
        // Column and value builders grow in step. Each branch appends one name and one value, so
        // positions in the INSERT stay aligned.
        val mOtherColmns = StringBuilder()
        val mOtherValues = StringBuilder()
        var mTaskName = ""
        //Check for Field's Internal Name and Value used for "Task Priority" and "Task Status"
        var mFieldInternalName = ""
        var mTaskModule: Module

        try {

            mColumnName = mDBHelper.getColumnName("Task")
            // Task module metadata, used after the insert for the auditing flag and the audit
            // entry.
            mTaskModule = mDBHelper.getModuleIDFormModuleName(
                "Module",
                "Task"
            )

            var mRelatedRecord: String
            //START Remove the Field's in Task
            for (i in mColumnName.indices) {
                // Column names are matched exactly; names not listed fall to the empty else branch
                // and are left out of the INSERT.
                when (mColumnName[i]) {

                    "SubGridRecordID" -> {
                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        // The row ID key is the subgrid internal name plus "ID". For example,
                        // "OrderLine" gives "OrderLineID". A missing key yields the text "null"
                        // through toString. Quotes are doubled so the value fits inside a
                        // single-quoted literal.
                        val subGridRowID =
                            aItemValue[aTKSubgrid.subGrid.internalName + "ID"].toString().replace("'", "''")

                        mOtherValues.append("'$subGridRowID'")
                        mOtherValues.append(",")
                    }
                    "SubGridModuleID" -> {
                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        // Links the task to the subgrid's module so it can be found from the
                        // subgrid side.
                        mOtherValues.append("'${aTKSubgrid.subGrid.mobileSubgridModuleID}'")
                        mOtherValues.append(",")
                    }
                    "RecordID" -> {
                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        // Links the task to the parent form record.
                        mOtherValues.append("'$aRecordID'")
                        mOtherValues.append(",")
                    }
                    "ModuleID" -> {
                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        // mObjectModule here is the parameter, which shadows the field of the same
                        // name; createAutoTaskSubGridItem passes the same form module to both.
                        mOtherValues.append("'${mObjectModule.moduleID}'")
                        mOtherValues.append(",")
                    }
                    "TaskID" -> {

                        // A new ID is generated once per task, and it is reused for the audit
                        // entry after the insert.
                        mTaskID = mTKHelper.createUniqueId().uppercase(Locale.getDefault())

                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        mOtherValues.append("'$mTaskID'")
                        mOtherValues.append(",")
                    }
                    "TaskName" -> {

                        // The column name is appended before the try, so the catch must still
                        // append a value; otherwise the value list would fall one behind the
                        // column list.
                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        try {
                            // actionValue4 holds the ID of the field whose value becomes the task
                            // name.
                            val mTaskNameID = aActionValue.actionValue4 ?: ""

                            val mTaskNameFieldDetails = mDBHelper.getFieldDetailsIsActiveNotChecked(
                                    "Field", mTaskNameID
                            )

                            // A field on the parent form's module is read from the form's saved
                            // values. Any other field, such as one on the subgrid's module, is
                            // read from the subgrid item map.
                            if (mTaskNameFieldDetails.moduleID == mObjectModule.moduleID) {
                                mOtherValues.append("'${
                                    getValueFromRecord(
                                        mTaskNameFieldDetails,
                                        aCommonArrayList
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            } else {
                                mOtherValues.append("'${
                                    getValueFromItemValue(
                                        mTaskNameFieldDetails,
                                        aItemValue
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            }
                        } catch (ex: Exception) {
                            // If the field lookup or value read throws, the task is still inserted
                            // with the fixed name 'Task'.
                            mOtherValues.append("'Task'")
                            mOtherValues.append(",")
                        }

                    }
                    "TaskDetails" -> {

                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        try {
                            // actionValue5 holds the ID of the field whose value becomes the task
                            // details; a failure leaves them empty.
                            val mTaskDetailsID = aActionValue.actionValue5 ?: ""

                            val mTaskDetailsFieldDetails = mDBHelper.getFieldDetailsIsActiveNotChecked(
                                    "Field", mTaskDetailsID
                            )

                            if (mTaskDetailsFieldDetails.moduleID == mObjectModule.moduleID) {
                                mOtherValues.append("'${
                                    getValueFromRecord(
                                        mTaskDetailsFieldDetails,
                                        aCommonArrayList
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            } else {
                                mOtherValues.append("'${
                                    getValueFromItemValue(
                                        mTaskDetailsFieldDetails,
                                        aItemValue
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            }
                        } catch (ex: Exception) {
                            mOtherValues.append("''")
                            mOtherValues.append(",")
                        }

                    }
                    "IsAutoTask" -> {
                        // Marks the row as created automatically rather than entered by a user.
                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        mOtherValues.append("'1'")
                        mOtherValues.append(",")
                    }
                    "AssignedTo" -> {

                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        try {
                            // actionValue8 holds the assignee field. Passing 1 keeps the raw
                            // stored ID for list and lookup fields instead of display names, and
                            // gives an empty value for any other subtype.
                            val mAssignedToID = aActionValue.actionValue8 ?: ""

                            val mAssignedToFieldDetails = mDBHelper.getFieldDetailsIsActiveNotChecked(
                                    "Field", mAssignedToID
                            )

                            if (mAssignedToFieldDetails.moduleID == mObjectModule.moduleID) {
                                mOtherValues.append("'${
                                    getValueFromRecord(
                                        mAssignedToFieldDetails,
                                        aCommonArrayList,
                                        1
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            } else {
                                mOtherValues.append("'${
                                    getValueFromItemValue(
                                        mAssignedToFieldDetails,
                                        aItemValue,
                                        1
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            }
                        } catch (ex: Exception) {
                            mOtherValues.append("''")
                            mOtherValues.append(",")
                        }

                    }
                    "StartOn" -> {

                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        try {
                            // actionValue6 holds the field whose value becomes the start date,
                            // copied as stored text.
                            val mStartOnID = aActionValue.actionValue6 ?: ""

                            val mStartOnFieldDetails = mDBHelper.getFieldDetailsIsActiveNotChecked(
                                    "Field", mStartOnID
                            )

                            if (mStartOnFieldDetails.moduleID == mObjectModule.moduleID) {
                                mOtherValues.append("'${
                                    getValueFromRecord(
                                        mStartOnFieldDetails,
                                        aCommonArrayList
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            } else {
                                mOtherValues.append("'${
                                    getValueFromItemValue(
                                        mStartOnFieldDetails,
                                        aItemValue
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            }
                        } catch (ex: Exception) {
                            mOtherValues.append("''")
                            mOtherValues.append(",")
                        }

                    }
                    "DueOn" -> {

                        mOtherColmns.append("'${mColumnName[i]}'")
                        mOtherColmns.append(",")

                        try {
                            // actionValue7 holds the field whose value becomes the due date,
                            // copied as stored text.
                            val mDueOnID = aActionValue.actionValue7 ?: ""

                            val mDueOnFieldDetails = mDBHelper.getFieldDetailsIsActiveNotChecked(
                                    "Field", mDueOnID
                            )

                            if (mDueOnFieldDetails.moduleID == mObjectModule.moduleID) {
                                mOtherValues.append("'${
                                    getValueFromRecord(
                                        mDueOnFieldDetails,
                                        aCommonArrayList
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            } else {
                                mOtherValues.append("'${
                                    getValueFromItemValue(
                                        mDueOnFieldDetails,
                                        aItemValue
                                    ).replace("'", "''")
                                }'")
                                mOtherValues.append(",")
                            }
                        } catch (ex: Exception) {
                            mOtherValues.append("''")
                            mOtherValues.append(",")
                        }

                    }
                    "Priority", "TaskPriority" -> {
                        // The column's own name is used as the field internal name, looked up in
                        // the fixed module ID below.
                        mFieldInternalName = mColumnName[i]

                        val mFieldDetails = mDBHelper.getFieldDetailsByInternalNameModuleID(
                            "Field",
                            mFieldInternalName,
                            "15100000-0000-0000-0000-151000000009"
                        )

                        // The field's list ID selects the option rows read from the ListValue
                        // table.
                        val mFieldListID = mDBHelper.getFieldListID(
                            "FieldList",
                            mFieldDetails.fieldID.toString()
                        )
                        val mListSaveValue: ArrayList<ListValue>? =
                            mDBHelper.getListValue("ListValue", mFieldListID)

                        val mListValueNormal =
                            ArrayList<ListValue>()
                        // The list is forced with !!, so a null result throws to the outer catch,
                        // and no task is inserted at all.
                        mListSaveValue!!.map { aListValue ->
                            if ("Normal".equals(aListValue.textField, true))
                                mListValueNormal.add(aListValue)
                        }

                        // Adds one column/value pair for each option whose text is "Normal",
                        // ignoring case. With no match the column is left out of the INSERT; with
                        // two matches it is appended twice.
                        mListValueNormal.map { aRoles ->

                            mOtherColmns.append("'${mColumnName[i]}'")
                            mOtherColmns.append(",")

                            mOtherValues.append("'${aRoles.listValueID}'")
                            mOtherValues.append(",")

                        }

                    }
                    "StatusID", "TaskStatusID" -> {
                        mFieldInternalName = mColumnName[i]

                        val mFieldDetails = mDBHelper.getFieldDetailsByInternalNameModuleID(
                            "Field",
                            mFieldInternalName,
                            "15100000-0000-0000-0000-151000000009"
                        )

                        val mFieldListID = mDBHelper.getFieldListID(
                            "FieldList",
                            mFieldDetails.fieldID.toString()
                        )
                        val mListSaveValue: ArrayList<ListValue>? =
                            mDBHelper.getListValue("ListValue", mFieldListID)

                        // Same lookup as for priority, but here the default is the option whose
                        // text is "Pending", ignoring case.
                        val mListValuePending =
                            ArrayList<ListValue>()
                        mListSaveValue!!.map { aListValue ->
                            if ("Pending".equals(
                                    aListValue.textField,
                                    true
                                )
                            )
                                mListValuePending.add(aListValue)
                        }


                        // Each "Pending" match adds one pair; with no match the status column is
                        // omitted from the INSERT.
                        mListValuePending.map { aRoles ->

                            mOtherColmns.append("'${mColumnName[i]}'")
                            mOtherColmns.append(",")

                            mOtherValues.append("'${aRoles.listValueID}'")
                            mOtherValues.append(",")

                        }

                    }
                    "CreatedOn"
                    , "CreatedBy"
                    , "ModifiedOn"
                    , "ModifiedBy"
                    , Utility.isLocal
                    , "IsActive"
                    -> {
                        // System columns are skipped in the loop because they are appended once
                        // after it; emitting them here as well would name them twice.
                        mLogger.e("TKSubGridAutoTaskCreation", "System Fields")
                    }
                    else -> {
                    }
                }
            }
            //END Remove the Field's in Task

            val mModifiedON = "'${mTKHelper.getUTCTime()}'"
            // The current user is written as both creator and modifier of the new task.
            val mLoginUserID = "'${mTKHelper.getCurrentUser()}'"

            // CreatedOn and ModifiedOn share the one UTC timestamp taken above.
            mOtherColmns.append("CreatedOn").append(",")
            mOtherValues.append(mModifiedON).append(",")
            mOtherColmns.append("ModifiedOn").append(",")
            mOtherValues.append(mModifiedON).append(",")
            mOtherColmns.append("IsDeleted").append(",")
            // The numeric flags are written unquoted, unlike the values in the loop.
            mOtherValues.append("0").append(",")
            mOtherColmns.append(Utility.isLocal).append(",")
            mOtherValues.append("1").append(",")
            mOtherColmns.append("IsActive").append(",")
            mOtherValues.append("1").append(",")
            mOtherColmns.append("ModifiedBy ").append(",")
            mOtherValues.append(mLoginUserID).append(",")
            mOtherColmns.append("CreatedBy ").append(",")
            mOtherValues.append(mLoginUserID).append(",")
            // Every pair above ends with a comma, so the last character is removed from each list.
            // For example, "'TaskID',CreatedOn," becomes "'TaskID',CreatedOn".
            val columns = mTKHelper.removeLastChar(mOtherColmns.toString())
            val values = mTKHelper.removeLastChar(mOtherValues.toString())

            // Values are embedded directly in the SQL text; the field-derived texts had their
            // single quotes doubled earlier.
            val insertCommend =
                    "INSERT INTO 'Task' (" + columns + ") VALUES (" + values + ")"
            mDBHelper.insertAddForm(insertCommend)


            // Auditing is enabled only when the Task module's flag is the string "1".
            if (mTaskModule.allowAuditing == "1") {
                try {

                    // The task name is resolved again from the same actionValue4 field, this time
                    // through getFieldDetails.
                    mRelatedRecord = aActionValue.actionValue4 ?: ""
                    val mFieldDetails = mDBHelper.getFieldDetails("Field", mRelatedRecord)

                    if (mFieldDetails.moduleID == mObjectModule.moduleID) {
                        // " Task" is appended even to an empty value, so the audit text is then "
                        // Task" rather than empty.
                        mTaskName = getValueFromRecord(
                                mFieldDetails,
                                aCommonArrayList
                        ) + " Task"
                    } else {

                        mTaskName = getValueFromItemValue(
                                mFieldDetails,
                                aItemValue
                        ) + " Task"

                    }
                } catch (ex: Exception) {
                    mOtherValues.append("'Task'").append(",")

                }

                // If resolving the name threw, mTaskName is still empty and saveRecordAudit falls
                // back to "<module> Created".
                saveRecordAudit(mTaskName, mTaskModule, mTaskID)
            }
        } catch (ex: Exception) {
            mLogger.e("TKSubGridAutoTaskCreation", ex.toString())
        }

    }

    /*
   * Method used to get the value of the field from the form's saved values, or from the current record for created fields
   *
   * */
    private fun getValueFromRecord(
            aField: Field,
            aCommonArrayList: ArrayList<CommonSaveValue>,
            assignedToField: Int = 0
    ): String {
        // Stays empty when no saved value matches the field or every subtype lookup fails.
        var mValue = ""
        try {

            // These system fields are not taken from the form values. The Created ones come from
            // the stored row, and the Modified ones come from the current user and time.
            when (aField.internalName) {
                "CreatedBy", "CreatedOn" -> {
                    // Reads the stored parent row using mObjectModule and mRecordID, which
                    // createAutoTaskSubGridItem set before this runs.
                    val mItemValue = mDBHelper.getCurrentItem(
                            mObjectModule.internalName,
                            mRecordID,
                            "0"
                    )
                    return if (mItemValue.containsKey(aField.internalName ?: "")) {
                        mItemValue[aField.internalName ?: ""].toString()
                    } else
                        ""
                }
                "ModifiedBy" -> return mTKHelper.getCurrentAssingedtoUser()
                "ModifiedOn" -> return mTKHelper.getUTCTime()
            }

            // Keeps the form's saved entries whose internal name equals the field's.
            val mValue2 = aCommonArrayList.filter { aString ->
                aString.internalName.toString() == aField.internalName
            }

            // The break ends the loop after the first entry whose subtype lookup succeeds. If that
            // lookup throws, the loop moves on to the next entry.
            for (i in 0 until mValue2.count()) {
                try {
                    val mFieldSubTypDetails = mDBHelper.getFieldSubTypDetails(
                            "FieldSubType",
                            aField.fieldSubTypeID!!,
                            aField.fieldTypeID!!
                    )



                    // In assignee mode, list and lookup fields give the raw stored value, and
                    // every other subtype leaves the result empty.
                    if (assignedToField == 1) {
                        if (mFieldSubTypDetails.internalName!! == "FixedList"
                                || mFieldSubTypDetails.internalName == "LookupLite"
                                || mFieldSubTypDetails.internalName == "LookupFull"
                        ) {
                            mValue = mValue2[i].value.toString()
                        }
                        break
                    } else {
                        // Otherwise list and lookup values are turned into display names by
                        // setIDToValue, and other subtypes are returned as stored.
                        mValue = when (mFieldSubTypDetails.internalName!!) {
                            "FixedList"
                            , "LookupLite"
                            , "LookupFull"
                            -> setIDToValue(aField, mValue2[i].value.toString())
                            else ->
                                mValue2[i].value.toString()
                        }
                        break
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()

                }
            }

        } catch (ex: Exception) {
            mLogger.e("TKSubGridAutoTaskCreation", ex.toString())
        }

        return mValue
    }

    /*
   * Method used to get the value of the field from the subgrid item values
   *
   * */
    private fun getValueFromItemValue(
            aField: Field,
            aItemValue: LinkedHashMap<String, String>,
            assignedToField: Int = 0
    ): String {

        // Returns empty when the item has no key for the field or the subtype lookup throws.
        var mValue = ""
        try {

            if (aItemValue.containsKey(aField.internalName)) {

                try {
                    val mFieldSubTypDetails = mDBHelper.getFieldSubTypDetails(
                            "FieldSubType",
                            aField.fieldSubTypeID!!,
                            aField.fieldTypeID!!
                    )


                    // Same assignee rule as getValueFromRecord: raw value for list and lookup
                    // fields, empty for the rest.
                    if (assignedToField == 1) {
                        if (mFieldSubTypDetails.internalName!! == "FixedList"
                                || mFieldSubTypDetails.internalName == "LookupLite"
                                || mFieldSubTypDetails.internalName == "LookupFull"
                        ) {
                            mValue = aItemValue[aField.internalName].toString()
                        }
                        return mValue
                    } else {
                        // List and lookup IDs become display names; other subtypes return the
                        // item's value as is.
                        mValue = when (mFieldSubTypDetails.internalName!!) {
                            "FixedList"
                            , "LookupLite"
                            , "LookupFull"
                            -> setIDToValue(aField, aItemValue[aField.internalName].toString())
                            else -> {
                                aItemValue[aField.internalName].toString()
                            }
                        }

                    }
                } catch (ex: Exception) {
                    mLogger.e("TKSubGridAutoTaskCreation", ex.toString())
                }

            }
        } catch (ex: Exception) {
            mLogger.e("TKSubGridAutoTaskCreation", ex.toString())
        }

        return mValue
    }

    /*
     * Method used to to save the task as a recordaudit
     *
     * */
    private fun saveRecordAudit(aDefValue: String, aTaskModule: Module, aTaskID: String) {
        try {
            val mDefValue: String

            // The auditing flag is checked again here, in addition to the check in saveAutoTask.
            if (aTaskModule.allowAuditing == "1") {

                // For example, module internal name "Task" and aDefValue "Order 7 Task" give: Task
                // " Order 7 Task " Created.
                mDefValue = when (aDefValue) {
                    "" -> aTaskModule.internalName + " Created"
                    else -> aTaskModule.internalName + " \" " + aDefValue + " \" Created"
                }

                // The code "101", the message, the Task module and the new task's ID go to
                // saveIMWall unchanged.
                mTKHelper.saveIMWall(
                        "101",
                        mDefValue,
                        aTaskModule, context, aTaskID
                )
            }
        } catch (ex: Exception) {
            mLogger.e("TKSubGridAutoTaskCreation", ex.toString())
        }

    }

    /*
 * Method used to convert the IDs of list and lookup fields to their display names
 *
 * */
    private fun setIDToValue(aField: Field, aValue: String): String {
        // Returned empty for empty input, and also when any lookup throws.
        var mValue = ""
        var mAssignedUserName = ""
        try {
            val mFieldSubTypDetails =
                    mDBHelper.getFieldSubTypDetails(
                            "FieldSubType",
                            aField.fieldSubTypeID!!,
                            aField.fieldTypeID!!
                    )

            // An empty value returns empty whatever the field subtype.
            if (aValue != "") {
                // Only list and lookup subtypes are resolved; any other subtype returns aValue
                // unchanged.
                mValue = when (mFieldSubTypDetails.internalName) {
                    "FixedList", "LookupLite", "LookupFull" -> {

                        // The value may hold several comma-separated IDs. For example, "id1,id2"
                        // is resolved ID by ID and joined back with commas.
                        val mIDS = aValue.split(",")
                        val mfieldDisplay = StringBuilder()
                        val mIDSArrayList: ArrayList<ListValue> = ArrayList()

                        for (a in mIDS.indices) {
                            val mParentSaveValue = ListValue()
                            mParentSaveValue.listValueID = mIDS[a]

                            mIDSArrayList.add(mParentSaveValue)
                            // Each ID is tried first as a user, then as a list value, then as a
                            // record in the field's lookup module; the first non-empty name wins.
                            mAssignedUserName =
                                    mDBHelper.getAssiginedUserNAme("User", mIDS[a])


                            //ListValue
                            if (mAssignedUserName == "") {
                                mAssignedUserName =
                                        mDBHelper.getFieldListName(
                                                "ListValue",
                                                mIDS[a]
                                        )
                            }

                            //Lookup
                            if (mAssignedUserName == "") {
                                // The lookup fallback uses only the first FieldLookup row's module
                                // and reads the ID's business name from that module's table.
                                val mFileLookUPList =
                                        mDBHelper.getFiledLookupIDList(
                                                "FieldLookup",
                                                aField.fieldID!!
                                        )
                                if (mFileLookUPList.count() > 0) {
                                    val mModuleID = mFileLookUPList[0].moduleID
                                    val mInternalName = mDBHelper.getModuleInternalName(
                                            "Module", mModuleID.toString()
                                    )
                                    mAssignedUserName = mDBHelper.getBusinessName(
                                            mInternalName, (mIDS[a])
                                    )
                                }
                            }
                            // An unresolved ID adds an empty name. For example, "id1,id2" with
                            // only id1 known gives "name1,".
                            mfieldDisplay.append(mAssignedUserName).append(",")
                        }
                        // Drops the trailing comma; this string is the value of the when
                        // expression.
                        mTKHelper.removeLastChar(mfieldDisplay.toString())


                    }
                    else -> aValue

                }
            }
        } catch (ex: Exception) {

            mLogger.e("TKSubGridAutoTaskCreation", ex.toString())
        }

        return mValue
    }

    //Check whether subgride values are edited or not
    private fun checkSubGridValuesEditedValue(
            aTKSubGrid: Utility.SubLocalList,
            totalRecord: LinkedHashMap<String, String>
    ): Boolean {

        //value edit or no edit
        var mEdited = false

        try {

            // The subgrid's table is named by its internal name, and its row ID column is that
            // name plus "ID".
            val mSubGridTableName = aTKSubGrid.subGrid.internalName
            val mSubGridRowID = mSubGridTableName + "ID"
            // A missing row ID is passed to the lookup as an empty string.
            val mSubGridItemSelectedID =
                    if (totalRecord.containsKey(mSubGridRowID))
                        totalRecord[mSubGridRowID] ?: ""
                    else ""

            // Fetches the stored copy of the row; only the first returned row is compared.
            var mLocalsubGridValue = mDBHelper.getCurrentDbValue(
                    mSubGridTableName ?: "",
                    mSubGridTableName ?: "",
                    mSubGridItemSelectedID,
                    "",
                    "",
                    "",
                    ""
            )

            // With no stored row the result stays false, so no task is created for the edit.
            if (mLocalsubGridValue.size > 0) {

                // Compares only columns other than the unique key for which
                // auditSystemFieldsSubGrid returns true.
                val mSubGridDbValue =
                        mLocalsubGridValue[0].keys
                            .filter { aS: String ->
                                aS != Utility.uniqueKey && mTKHelper.auditSystemFieldsSubGrid(
                                        aS,
                                        mSubGridRowID
                                )
                            }
                // Any differing value marks the row as edited. For example, stored "5" and new "6"
                // give true. A column missing from totalRecord compares against null, so it counts
                // as edited when the stored value is not null.
                mSubGridDbValue
                        .map { aS: String ->
                            if (mLocalsubGridValue[0][aS] != totalRecord[aS]) {
                                mEdited = true
                            }
                        }
            }
        } catch (ex: Exception) {
            // On error the edit flag keeps whatever value it had reached, which may still be
            // false.
            mLogger.e("TKSubGridAutoTaskCreation", ex.toString())
        }

        return mEdited
    }

}
