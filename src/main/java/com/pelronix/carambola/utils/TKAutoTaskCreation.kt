/*
 * Creates an automatic row in the local Task table when a record of another module is saved,
 * driven by task actions stored in the database for that module. A caller passes the module, the
 * record's values and an insert/update code. The code picks up to two task actions and checks each
 * one's filter against the record through TKFilterFunction. On the first action that passes, it
 * builds and runs an INSERT into Task, then writes a wall entry when the Task module has auditing
 * on. One path reads record values from a CommonSaveValue list and the batch path reads them from
 * a HashMap; both prefer the AddFormValue list when it is non-empty, and both share the two
 * helpers built once per instance from the context.
 */
package com.pelronix.carambola.utils

import android.content.Context
import android.util.Log
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.autotask.ModuleTaskAction

class TKAutoTaskCreation(val context: Context) {
    var mDBHelper: TKDbHelper
    var mFilterFunction: TKFilterFunction

    /**
     * Both helpers are built from the constructor's context and reused by every method of this
     * instance.
     */
    init {
        this.mDBHelper = TKDbHelper(this.context)
        this.mFilterFunction = TKFilterFunction(this.context)
    }

    /**
     * Looks up the module's task actions, narrows them by insertUpdateValue and tries to create a
     * task. With the default "0", or any code other than "1" to "4", the filter list stays empty
     * and nothing happens. aFormValueArrayList defaults to empty, so values then come from
     * aCommonArrayList. Exceptions from the lookups are printed and swallowed, so the caller never
     * sees a failure.
     */
    fun createAutoTaskRecord(mObjectModule: Module, aCommonArrayList: ArrayList<CommonSaveValue>, aUniqueID: String, aFormValueArrayList: ArrayList<AddFormValue> = ArrayList<AddFormValue>(), insertUpdateValue: String = "0") {
        try {
            // A null moduleID becomes an empty string for the lookup; the size check below skips
            // everything when no actions come back.
            val getAllTaskAction = mDBHelper.getModuleTaskAction(mObjectModule.moduleID ?: "")
            if (getAllTaskAction.size > 0) {
                var filterList = emptyList<ModuleTaskAction>()
                // "1" and "3" select the same pair of action IDs, as do "2" and "4". Sorting by
                // taskActionID puts the ...1001 or ...1002 action first and the ...1003 action
                // second, which fixes the order they are tried in below.
                when (insertUpdateValue) {
                    "1" -> {
                        filterList = getAllTaskAction.filter { it.taskActionID == "30000000-0000-0000-0000-300000001001" || it.taskActionID == "30000000-0000-0000-0000-300000001003" }.sortedBy { it.taskActionID }
                    }
                    "2" -> {
                        filterList = getAllTaskAction.filter { it.taskActionID == "30000000-0000-0000-0000-300000001002" || it.taskActionID == "30000000-0000-0000-0000-300000001003" }.sortedBy { it.taskActionID }
                    }
                    "3" -> {
                        filterList = getAllTaskAction.filter { it.taskActionID == "30000000-0000-0000-0000-300000001001" || it.taskActionID == "30000000-0000-0000-0000-300000001003" }.sortedBy { it.taskActionID }
                    }
                    "4" -> {
                        filterList = getAllTaskAction.filter { it.taskActionID == "30000000-0000-0000-0000-300000001002" || it.taskActionID == "30000000-0000-0000-0000-300000001003" }.sortedBy { it.taskActionID }
                    }
                }
                if (filterList.size > 0) {
                    // Only the first filtered action is checked at first; a true result means
                    // saveAutoTask completed, and the second action is then not consulted.
                    val isTaskCreated = checkFilterFunctions(mObjectModule, aUniqueID, aCommonArrayList, aFormValueArrayList, filterList.get(0).moduleTaskActionID ?: "")
                    if (!isTaskCreated) {
                        if (filterList.size > 1) {
                            // Fallback to the second action; with exactly one matching action this
                            // branch is skipped and the false result is only logged.
                            val isRetryCreated = checkFilterFunctions(mObjectModule, aUniqueID, aCommonArrayList, aFormValueArrayList, filterList.get(1).moduleTaskActionID ?: "")
                            Log.e("AutoTaskCreation", "$isRetryCreated for looping")
                        }
                    }
                    Log.e("AutoTaskCreation", "$isTaskCreated for normal")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns true only after saveAutoTask ran without throwing. aReferenceID is a
     * moduleTaskActionID, and the filter found for it decides the outcome. With no filter row, the
     * task is created unconditionally. A filter with conditions must match the record, as
     * evaluated by TKFilterFunction for aUniqueID in the module's internal name. A filter whose
     * condition list is null or empty also creates the task. Any exception, from the lookups or
     * the insert, yields false.
     */
    private fun checkFilterFunctions(mObjectModule: Module, aUniqueID: String, aCommonArrayList: ArrayList<CommonSaveValue>, aFormValueArrayList: ArrayList<AddFormValue>, aReferenceID: String): Boolean {
        try {
            val getFilterTypeID = mDBHelper.getFilterByLookup("Filter", aReferenceID, true)
            if (getFilterTypeID == null || getFilterTypeID.isEmpty()) {
                saveAutoTask(aUniqueID, mObjectModule, aCommonArrayList, aFormValueArrayList)
                return true
            } else {
                // Only the first filter returned for this action is used; any further rows are
                // ignored.
                val filterFieldID = mDBHelper.getFilterConditionList("FilterCondition", getFilterTypeID.get(0).filterID)
                if (filterFieldID != null) {
                    if (!filterFieldID.isEmpty()) {
                        // An empty result means the saved record does not satisfy the filter, so
                        // no task is made and the caller may try the next action.
                        val filterList = mFilterFunction.getFilterList(getFilterTypeID.get(0).filterID ?: "", mObjectModule.internalName ?: "", aUniqueID)
                        if (filterList.size <= 0) return false
                    }
                }
                saveAutoTask(aUniqueID, mObjectModule, aCommonArrayList, aFormValueArrayList)
                return true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Builds one INSERT for the Task table by walking its actual column names, so only columns
     * present in the local schema are written. Each name and value is quoted and followed by a
     * comma, which keeps the two lists aligned position by position; a column skipped in the loop
     * must be skipped in both lists.
     */
    private fun saveAutoTask(aRecordID: String, mObjectModule: Module, aCommonArrayList: ArrayList<CommonSaveValue>, aFormValueArrayList: ArrayList<AddFormValue>) {
        val columnsName = StringBuilder()
        val columnsValue = StringBuilder()
        // Filled only when the table has a TaskID column; otherwise it stays empty and the audit
        // call below receives an empty task ID.
        var taskID = ""

        val taskDetailArray = mDBHelper.getColumnName("Task")
        // Loaded before the insert so its allowAuditing flag can decide on the wall entry
        // afterwards.
        val taskModule = mDBHelper.getModuleIDFormModuleName("Module", "Task")
        Log.e("AddFormTabController", taskDetailArray.toString())
        for (i in 0 until taskDetailArray.size) {
            when (taskDetailArray[i]) {
                "TaskID" -> {
                    // A fresh upper-cased ID per task; the same value goes into the row and into
                    // the audit call, linking the two.
                    taskID = TKHelper().createUniqueId()
                    taskID = taskID.toUpperCase()
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + taskID + "'").append(",")
                }
                "IsAutoTask" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + "1" + "'").append(",")
                }
                "AssignedTo" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    // Copies the source record's own AssignedTo value, and a missing field gives
                    // an empty string. Single quotes are doubled for the SQL literal, so O'Neil is
                    // written as 'O''Neil'.
                    columnsValue.append("'" + getValueFromRecord("AssignedTo", aCommonArrayList, aFormValueArrayList).replace("'", "''") + "'").append(",")
                }
                "RecordID" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + aRecordID.replace("'", "''") + "'").append(",")
                }
                "ModuleID" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + mObjectModule.moduleID.toString().replace("'", "''") + "'").append(",")
                }
                "TaskName" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    // The title comes from the record field named by the module's
                    // taskTitleFieldID, resolved to its internal name. For example, a value of
                    // Site visit gives the task name Site visit Task. The suffix sits inside the
                    // closing quote, so an empty value still yields the name " Task".
                    columnsValue.append("'" + getValueFromRecord(mDBHelper.getFieldDetailsIsActiveNotChecked("Field", mObjectModule.taskTitleFieldID.toString()).internalName.toString(), aCommonArrayList, aFormValueArrayList).replace("'", "''") + " Task'").append(",")
                }
                "StartOn" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + TKHelper().getUTCTimePlus(0) + "'").append(",")
                }
                "DueOn" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    // Uses the same helper as StartOn with 30 instead of 0, so the two stamps
                    // differ by that offset as the helper counts it.
                    columnsValue.append("'" + TKHelper().getUTCTimePlus(30) + "'").append(",")
                }
                "TaskDetails" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    // Same lookup as the title, but via taskDescriptionFieldID and with no suffix.
                    columnsValue.append("'" + getValueFromRecord(mDBHelper.getFieldDetailsIsActiveNotChecked("Field", mObjectModule.taskDescriptionFieldID.toString()).internalName.toString(), aCommonArrayList, aFormValueArrayList).replace("'", "''") + "'").append(",")
                }
                "TaskStatusID", "StatusID" -> {
                    // Status is a list field: the column's field, its list and the list's values
                    // are looked up, and the ID of the value whose text is Pending (in any case)
                    // is stored. If no value matches, neither the name nor the value is appended,
                    // so the column is left out of the INSERT.
                    val fieldDetail = mDBHelper.getFieldDetailsByInternalName("Field", taskDetailArray[i])
                    val getFieldListID = mDBHelper.getFieldListID("FieldList", fieldDetail.fieldID.toString())
                    val getListValues = mDBHelper.getListValue("ListValue", getFieldListID)
                    getListValues.filter { it.textField.equals("Pending", ignoreCase = true) }.forEach {
                        columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                        columnsValue.append("'" + it.listValueID + "'").append(",")
                    }
                }
                "Priority", "TaskPriority" -> {
                    // Same list lookup as the status, picking the value whose text is Normal.
                    val fieldDetail = mDBHelper.getFieldDetailsByInternalName("Field", taskDetailArray[i])
                    val getFieldListID = mDBHelper.getFieldListID("FieldList", fieldDetail.fieldID.toString())
                    val getListValues = mDBHelper.getListValue("ListValue", getFieldListID)
                    getListValues.filter { it.textField.equals("Normal", ignoreCase = true) }.forEach {
                        columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                        columnsValue.append("'" + it.listValueID + "'").append(",")
                    }
                }
                "CreatedOn", "CreatedBy",
                "ModifiedOn", "ModifiedBy", Utility.isLocal, "IsActive" -> {
                    // These columns are skipped in the loop because they are appended once after
                    // it; writing them here too would name them twice. The when has no else, so
                    // any other unmatched column, IsDeleted included, is also left out here.
                    Log.e("TKAutoTask", "System Fields")
                }
            }
        }
        // One timestamp fills both CreatedOn and ModifiedOn, and the current user fills both
        // CreatedBy and ModifiedBy, so a new row carries identical create and modify stamps.
        // Unlike the loop's names, these names are appended unquoted.
        val modifiedOn = "'" + TKHelper().getUTCTime() + "'"
        val modifiedBy = "'" + TKHelper().getCurrentUser() + "'"
        columnsName.append("CreatedOn").append(",")
        columnsValue.append(modifiedOn).append(",")
        columnsName.append("ModifiedOn").append(",")
        columnsValue.append(modifiedOn).append(",")
        columnsName.append("IsDeleted").append(",")
        columnsValue.append("0").append(",")
        columnsName.append(Utility.isLocal).append(",")
        columnsValue.append("1").append(",")
        columnsName.append("IsActive").append(",")
        columnsValue.append("1").append(",")
        columnsName.append("ModifiedBy ").append(",")
        columnsValue.append("$modifiedBy").append(",")
        columnsName.append("CreatedBy ").append(",")
        columnsValue.append("$modifiedBy").append(",")

        // Every appended pair ended with a comma, so both lists end in one. Both are passed
        // through removeLastChar before being placed into the column list and the VALUES list.
        val insertQuery = "INSERT INTO '" + "Task" + "' (" + TKHelper().removeLastChar(columnsName.toString()) + ") VALUES (" + TKHelper().removeLastChar(columnsValue.toString()) + ")"
        mDBHelper.insertAddForm(insertQuery)
        // The audit text is read through getFieldDetails rather than the IsActiveNotChecked
        // variant used for the name. It always ends in " Task", so saveRecordAudit never receives
        // an empty string from here.
        if (taskModule.allowAuditing == "1") {
            val recordValue = getValueFromRecord(mDBHelper.getFieldDetails("Field", mObjectModule.taskTitleFieldID.toString()).internalName.toString(), aCommonArrayList, aFormValueArrayList) + " Task"
            saveRecordAudit(recordValue, taskModule, taskID)
        }
    }

    /**
     * Looks a field up by internal name in one source only. When the form list has any entries,
     * the common list is ignored, even if the field is missing from the form list. The first match
     * wins, and absence gives an empty string.
     */
    private fun getValueFromRecord(aInternalName: String, aCommonArrayList: ArrayList<CommonSaveValue>, aFormValueArrayList: ArrayList<AddFormValue>): String {
        if (aFormValueArrayList.size > 0) {
            val formFieldDetail = aFormValueArrayList.filter { it.internalName == aInternalName }
            for (field in formFieldDetail) {
                return field.value
            }
        } else {
            val commonArrayList = aCommonArrayList.filter { it.internalName.toString() == aInternalName }
            for (field in commonArrayList) {
                return field.value.toString()
            }
        }
        return ""
    }

    //save audit record after insert
    private fun saveRecordAudit(aDefValue: String, aTaskModule: Module, aTaskID: String) {
        // Repeats the caller's check, so nothing is written unless auditing is on for the Task
        // module.
        if (aTaskModule.allowAuditing == "1") {
            val mIMWallMessage: String?
            if (aDefValue == "") {
                mIMWallMessage = aTaskModule.internalName + " Created"
            } else {
                // For a Task module named Task and the value Site visit Task, this gives: Task "
                // Site visit Task " Created.
                mIMWallMessage = "${aTaskModule.internalName} \" $aDefValue \" Created"
            }
            // The message goes to saveIMWall together with the Task module, the context and the
            // new task's ID.
            TKHelper().saveIMWall("101", mIMWallMessage, aTaskModule, context, aTaskID)
        }
    }

    //Batch variants, reading record values from a HashMap
    fun batchCreateAutoTaskRecord(mObjectModule: Module, aCommonArrayList: HashMap<String, String>, aUniqueID: String, aFormValueArrayList: ArrayList<AddFormValue> = ArrayList<AddFormValue>(), insertUpdateValue: String = "0") {
        val getAllTaskAction = mDBHelper.getModuleTaskAction(mObjectModule.moduleID ?: "")
        if (getAllTaskAction.size > 0) {
            var filterList = emptyList<ModuleTaskAction>()
            when (insertUpdateValue) {
                "4" -> {
                    filterList = getAllTaskAction.filter { it.taskActionID == "30000000-0000-0000-0000-300000001002" || it.taskActionID == "30000000-0000-0000-0000-300000001003" }.sortedBy { it.taskActionID }
                }
                "3" -> {
                    filterList = getAllTaskAction.filter { it.taskActionID == "30000000-0000-0000-0000-300000001001" || it.taskActionID == "30000000-0000-0000-0000-300000001003" }.sortedBy { it.taskActionID }
                }
            }
            if (filterList.size > 0) {
                val isTaskCreated = batchCheckFilterFunctions(mObjectModule, aUniqueID, aCommonArrayList, aFormValueArrayList, filterList.get(0).moduleTaskActionID ?: "")
                if (!isTaskCreated) {
                    if (filterList.size > 1) {
                        val isRetryCreated = batchCheckFilterFunctions(mObjectModule, aUniqueID, aCommonArrayList, aFormValueArrayList, filterList.get(1).moduleTaskActionID ?: "")
                        Log.e("AutoTaskCreation", "$isRetryCreated for looping")
                    }
                }
                // Logged whatever the outcome, including after a fallback attempt.
                Log.e("AutoTaskCreation", "$isTaskCreated for normal")
            }
        }
    }

    /**
     * Same decision rules as checkFilterFunctions; only the record source passed on to the save
     * differs.
     */
    private fun batchCheckFilterFunctions(mObjectModule: Module, aUniqueID: String, aHashMap: HashMap<String, String>, aFormValueArrayList: ArrayList<AddFormValue>, aReferenceID: String): Boolean {
        try {
            val getFilterTypeID = mDBHelper.getFilterByLookup("Filter", aReferenceID, true)
            if (getFilterTypeID == null || getFilterTypeID.isEmpty()) {
                BatchSaveAutoTask(aUniqueID, mObjectModule, aHashMap, aFormValueArrayList)
                return true
            } else {
                val filterFieldID = mDBHelper.getFilterConditionList("FilterCondition", getFilterTypeID.get(0).filterID)
                if (filterFieldID != null) {
                    if (!filterFieldID.isEmpty()) {
                        val filterList = mFilterFunction.getFilterList(getFilterTypeID.get(0).filterID ?: "", mObjectModule.internalName ?: "", aUniqueID)
                        if (filterList.size <= 0) return false
                    }
                }
                BatchSaveAutoTask(aUniqueID, mObjectModule, aHashMap, aFormValueArrayList)
                return true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Mirrors saveAutoTask column for column, reading all record values through
     * getBatchValueFromRecord, so a change to one INSERT layout needs the same change here.
     */
    private fun BatchSaveAutoTask(aRecordID: String, mObjectModule: Module, aCommonArrayList: HashMap<String, String>, aFormValueArrayList: ArrayList<AddFormValue>) {
        val columnsName = StringBuilder()
        val columnsValue = StringBuilder()
        var taskID = ""

        val taskDetailArray = mDBHelper.getColumnName("Task")
        val taskModule = mDBHelper.getModuleIDFormModuleName("Module", "Task")
        Log.e("AddFormTabController", taskDetailArray.toString())
        for (i in 0 until taskDetailArray.size) {
            when (taskDetailArray[i]) {
                "TaskID" -> {
                    taskID = TKHelper().createUniqueId()
                    taskID = taskID.toUpperCase()
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + taskID + "'").append(",")
                }
                "IsAutoTask" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + "1" + "'").append(",")
                }
                "AssignedTo" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + getBatchValueFromRecord("AssignedTo", aCommonArrayList, aFormValueArrayList).replace("'", "''") + "'").append(",")
                }
                "RecordID" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + aRecordID.replace("'", "''") + "'").append(",")
                }
                "ModuleID" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + mObjectModule.moduleID.toString().replace("'", "''") + "'").append(",")
                }
                "TaskName" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + getBatchValueFromRecord(mDBHelper.getFieldDetailsIsActiveNotChecked("Field", mObjectModule.taskTitleFieldID.toString()).internalName.toString(), aCommonArrayList, aFormValueArrayList).replace("'", "''") + " Task'").append(",")
                }
                "StartOn" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + TKHelper().getUTCTimePlus(0) + "'").append(",")
                }
                "DueOn" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + TKHelper().getUTCTimePlus(30) + "'").append(",")
                }
                "TaskDetails" -> {
                    columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                    columnsValue.append("'" + getBatchValueFromRecord(mDBHelper.getFieldDetailsIsActiveNotChecked("Field", mObjectModule.taskDescriptionFieldID.toString()).internalName.toString(), aCommonArrayList, aFormValueArrayList).replace("'", "''") + "'").append(",")
                }
                "TaskStatusID", "StatusID" -> {
                    val fieldDetail = mDBHelper.getFieldDetailsByInternalName("Field", taskDetailArray[i])
                    val getFieldListID = mDBHelper.getFieldListID("FieldList", fieldDetail.fieldID.toString())
                    val getListValues = mDBHelper.getListValue("ListValue", getFieldListID)
                    getListValues.filter { it.textField.equals("Pending", ignoreCase = true) }.forEach {
                        columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                        columnsValue.append("'" + it.listValueID + "'").append(",")
                    }
                }
                "Priority", "TaskPriority" -> {
                    val fieldDetail = mDBHelper.getFieldDetailsByInternalName("Field", taskDetailArray[i])
                    val getFieldListID = mDBHelper.getFieldListID("FieldList", fieldDetail.fieldID.toString())
                    val getListValues = mDBHelper.getListValue("ListValue", getFieldListID)
                    getListValues.filter { it.textField.equals("Normal", ignoreCase = true) }.forEach {
                        columnsName.append("'" + taskDetailArray[i] + "'").append(",")
                        columnsValue.append("'" + it.listValueID + "'").append(",")
                    }
                }
                "CreatedOn", "CreatedBy",
                "ModifiedOn", "ModifiedBy", Utility.isLocal, "IsActive" -> {
                    Log.e("TKAutoTask", "System Fields")
                }
            }
        }
        // Same create and modify stamps, and the same unquoted system column names, as in
        // saveAutoTask.
        val modifiedOn = "'" + TKHelper().getUTCTime() + "'"
        val modifiedBy = "'" + TKHelper().getCurrentUser() + "'"
        columnsName.append("CreatedOn").append(",")
        columnsValue.append(modifiedOn).append(",")
        columnsName.append("ModifiedOn").append(",")
        columnsValue.append(modifiedOn).append(",")
        columnsName.append("IsDeleted").append(",")
        columnsValue.append("0").append(",")
        columnsName.append(Utility.isLocal).append(",")
        columnsValue.append("1").append(",")
        columnsName.append("IsActive").append(",")
        columnsValue.append("1").append(",")
        columnsName.append("ModifiedBy ").append(",")
        columnsValue.append("$modifiedBy").append(",")
        columnsName.append("CreatedBy ").append(",")
        columnsValue.append("$modifiedBy").append(",")

        val insertQuery = "INSERT INTO '" + "Task" + "' (" + TKHelper().removeLastChar(columnsName.toString()) + ") VALUES (" + TKHelper().removeLastChar(columnsValue.toString()) + ")"
        mDBHelper.insertAddForm(insertQuery)
        if (taskModule.allowAuditing == "1") {
            val recordValue = getBatchValueFromRecord(mDBHelper.getFieldDetails("Field", mObjectModule.taskTitleFieldID.toString()).internalName.toString(), aCommonArrayList, aFormValueArrayList) + " Task"
            saveRecordAudit(recordValue, taskModule, taskID)
        }
    }

    /**
     * Checks the form list first, as getValueFromRecord does, and otherwise does an exact key
     * lookup in the map. A missing key and a key mapped to null both give an empty string.
     */
    private fun getBatchValueFromRecord(aInternalName: String, aSourceHashMap: HashMap<String, String>, aFormValueArrayList: ArrayList<AddFormValue>): String {
        if (aFormValueArrayList.size > 0) {
            val formFieldDetail = aFormValueArrayList.filter { it.internalName == aInternalName }
            for (field in formFieldDetail) {
                return field.value
            }
        } else {
            if (aSourceHashMap.containsKey(aInternalName)) {
                return aSourceHashMap[aInternalName] ?: ""
            }
        }
        return ""
    }
}
