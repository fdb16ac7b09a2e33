package com.pelronix.carambola.utils

import android.content.Context
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.copyData.ModuleCopyDataLogs

/**
 * Writes records and their audit rows for a target module filled from a source record. mDBHelper,
 * aTargetModule, aSourceModule and mTargetFormValuesList must be assigned before any method here
 * uses them.
 */
class TKCopyModuleData(private val context: Context) {

    private lateinit var mDBHelper: TKDbHelper
    private var mTKInsertHelper: TKInsertHelper? = null
    lateinit var aTargetModule: Module
    lateinit var aSourceModule: Module
    private var aSourceRecordId = ""
    private lateinit var mTargetFormValuesList: ArrayList<AddFormValue>
    private var aUniqueID: String? = null
    private var aUpdatedModifiedON: String? = null

    private fun imageInsertOrUpdateService(
        isUpdate: Boolean,
        aRecordId: String,
        aTriggerBuilderId: String
    ) {
        // Failures are only printed, so a failed log write never stops the copy itself.
        try {
            val imw = ModuleCopyDataLogs()
            val aCreatedBy = "${TKHelper().getCurrentUser()}"
            val aCreatedOn = "${TKHelper().getUTCTime()}"
            imw.copyDataLogsID = TKHelper().createUniqueId().uppercase()
            imw.sourceModuleID = aSourceModule.moduleID ?: ""
            imw.sourceRecordID = aSourceRecordId
            imw.targetModuleID = "${aTargetModule.moduleID}"
            imw.targetRecordID = aRecordId
            // "2" marks an update of an existing target record, "1" an insert.
            imw.logActionType = if (isUpdate) "2" else "1"
            imw.actionComments = "From Android - ${TKHelper().getDeviceId(context)}"
            imw.isDeleted = "0"
            imw.createdBy = aCreatedBy
            imw.createdOn = aCreatedOn
            imw.isLocal = "1"
            imw.triggerBuilderID = aTriggerBuilderId
            // When mTKInsertHelper is null, the call is skipped and no log row is written.
            mTKInsertHelper?.insertModuleCopyDataLogs(imw)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun generateSystemColumn(
        moduleName: String,
        builder: StringBuilder,
        vBuilder: StringBuilder,
        builder1: StringBuilder,
        status: Boolean = false
    ) {
        try {
            val currentDt = "'${TKHelper().getUTCTime()}'"
            // Single quotes are doubled so the user name stays inside one SQL string literal, e.g.
            // O'Neil becomes 'O''Neil'.
            val comments = "'${"${TKHelper().getCurrentUser()}".replace("'", "''")}'"
            // Without status, column names go to builder and their values to vBuilder in the same
            // order. With status, only "column=value" pairs for an update go to builder1.
            if (!status) {
                // A new ID is made on every insert call and kept in aUniqueID for the record being
                // created.
                aUniqueID = TKHelper().createUniqueId().uppercase()
                builder.append("${moduleName}ID").append(",")
                vBuilder.append("'$aUniqueID'").append(",")
                builder.append("CreatedOn").append(",")
                vBuilder.append(currentDt).append(",")
                builder.append("IsDeleted").append(",")
                vBuilder.append("0").append(",")
                builder.append("IsActive").append(",")
                vBuilder.append("1").append(",")
                builder.append("CreatedBy ").append(",")
                vBuilder.append(comments).append(",")
                builder.append("ModifiedOn").append(",")
                vBuilder.append(currentDt).append(",")
                builder.append(Utility.isLocal).append(",")
                vBuilder.append("1").append(",")
                builder.append("ModifiedBy ").append(",")
                vBuilder.append(comments).append(",")
            } else {
                builder1.append("ModifiedOn").append("=").append(currentDt).append(",")
                // The stored time keeps its surrounding quotes, ready to be placed straight into
                // SQL.
                aUpdatedModifiedON = currentDt
                builder1.append("IsLocal").append("=").append("1").append(",")
                builder1.append("ModifiedBy").append("=").append(comments).append(",")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun createIMWallRecord(
        aRecordName: String,
        aRecordId: String,
        aModule: Module,
        aImType: Boolean = false
    ) {
        try {
            val aDate = TKHelper().getUTCTime()
            val aCreatedBy = TKHelper().getCurrentUser()
            val aMessage = if (!aImType) {
                // An empty record name drops the quoted name from the message.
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
            // "101" pairs with the "Created" message and "102" with the "Updated" one.
            imw.actionType = if (!aImType) "101" else "102"
            imw.fileType = ""
            imw.fileURL = ""
            imw.comments = aMessage
            imw.fileName = ""
            imw.deletedOn = ""
            imw.deletedBy = ""
            imw.isLocal = "1"
            // A null mTKInsertHelper throws here. The catch below only prints it, so no wall entry
            // is written.
            mTKInsertHelper!!.insertToIMWall(imw)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveAutoTask(aModule: Module, aRecordId: String) {
        // Any failure, including an uninitialised property, stops the task insert. It is only
        // printed and never reaches the caller.
        try {
            val aFieldNameBuilder = StringBuilder()
            val aValueBuilder = StringBuilder()
            var mTaskAutoId = ""
            val columnGet = mDBHelper.getColumnName("Task")
            val aTaskModule = mDBHelper.getModuleIDFormModuleName("Module", "Task")
            val aSystemColumn =
                arrayOf("CreatedOn", "CreatedBy", "ModifiedOn", "ModifiedBy", Utility.isLocal, "IsActive")
            for (i in columnGet.indices) {
                // System columns are skipped here and appended after the loop with fixed values.
                // Task columns with no branch below are left out of the insert.
                if (!aSystemColumn.contains(columnGet[i])) {
                    val internalName = columnGet[i]
                    when (internalName) {
                        "TaskID" -> {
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
                            val aField = mDBHelper.getFieldDetails("Field", "${aModule.taskTitleFieldID}")
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            // The task name is the title field's value plus " Task", e.g. "Pump"
                            // gives 'Pump Task'. A missing value gives ' Task'.
                            aValueBuilder.append("'${getValueFromRecord("${aField.internalName}").replace("'", "''")} Task'")
                                .append(",")
                        }
                        "StartOn" -> {
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            // StartOn is offset by 0 and DueOn by 30 from the current UTC time.
                            aValueBuilder.append("'${TKHelper().getUTCTimePlus(0)}'").append(",")
                        }
                        "DueOn" -> {
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            aValueBuilder.append("'${TKHelper().getUTCTimePlus(30)}'").append(",")
                        }
                        "TaskDetails" -> {
                            val aField = mDBHelper.getFieldDetails(
                                "Field",
                                "${aModule.taskDescriptionFieldID}"
                            )
                            aFieldNameBuilder.append("'$internalName'").append(",")
                            aValueBuilder.append("'${getValueFromRecord("${aField.internalName}").replace("'", "''")}'")
                                .append(",")
                        }
                        "Priority", "TaskPriority" -> {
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
                            // Zero or several list values can match "Normal", so the column is
                            // left out or appended once per match, with the value list growing in
                            // step.
                            for (k in aTaskPriority.indices) {
                                aFieldNameBuilder.append("'$internalName'").append(",")
                                aValueBuilder.append("'${"${aTaskPriority[k].listValueID}".replace("'", "''")}'")
                                    .append(",")
                            }
                        }
                        "TaskStatusID", "StatusID" -> {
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
                            // As with priority, the status column is written once for each list
                            // value whose text is "Pending", and not at all when none match.
                            for (k in aTaskStatus.indices) {
                                aFieldNameBuilder.append("'$internalName'").append(",")
                                aValueBuilder.append("'${"${aTaskStatus[k].listValueID}".replace("'", "''")}'").append(",")
                            }
                        }
                    }
                }
            }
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
            // Every append leaves a trailing comma, so the last character is cut from both the
            // column list and the value list before they go into the query.
            val columnName = TKHelper().removeLastChar(aFieldNameBuilder.toString())
            val fieldValue = TKHelper().removeLastChar(aValueBuilder.toString())
            val query = "INSERT INTO 'Task' (${columnName}) VALUES (${fieldValue})"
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

    private fun getValueFromRecord(aFieldName: String): String {
        // Only the first value whose internal name matches is returned. Without a match the result
        // is "". mTargetFormValuesList must be set before this is called.
        val aResult = mTargetFormValuesList.filter { it.internalName.toString() == aFieldName }
        for (item in aResult) {
            return item.value
        }
        return ""
    }


}
