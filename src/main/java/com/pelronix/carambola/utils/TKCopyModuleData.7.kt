package com.pelronix.carambola.utils

import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.Module
import java.util.Locale

class TKCopyModuleData {
    // Runs the CopyData actions of a batch process for one source record
    fun setBatchProcessCopydata(mFormID: String, aSourceHashMap: HashMap<String, String>, sourceModule: Module, aBatchProcessId: String) {
        try {
            this.aSourceModule = sourceModule
            val aModuleId = sourceModule.internalName + "ID"
            var aModuleName = sourceModule.internalName
            if (aModuleName == null)
                aModuleName = ""
            // aSourceRecordId keeps its previous value when the map is empty or lacks the module's
            // ID key.
            if (aSourceHashMap.isNotEmpty() && aSourceHashMap.containsKey(aModuleId))
                aSourceRecordId = aSourceHashMap[aModuleId] ?: ""
            mTargetFormValuesList = ArrayList()
            val aActionBuilderValue = mActionBuilder.checkBatchActionBuilder(mFormID, aBatchProcessId)
            mActionBuilderFromLoad = aActionBuilderValue
            // A null action list is turned into an exception, so the catch below logs it and
            // nothing is copied.
            if (mActionBuilderFromLoad == null)
                throw NullPointerException()
            if (mActionBuilderFromLoad!!.size > 0) {
                val copyDataActionList = mActionBuilderFromLoad!!.filter { it.readOnlyInternalName?.equals("CopyData")!! }
                if (copyDataActionList.isNotEmpty()) {
                    for (aActionValue in copyDataActionList) {
                        // The list is reset for each action, so values collected for one action
                        // never reach the next action's insert or update.
                        mTargetFormValuesList = ArrayList()
                        val aFilterID = aActionValue.actionValue1
                        // A filter ID like this runs the copy without checking any filter.
                        if (aFilterID.isNullOrEmpty() || aFilterID.equals("00000000-0000-0000-0000-000000000000", true)) {
                            // No filter needed
                            batchCopyDataFunction(aActionValue, aSourceHashMap)
                        } else {
                            val mFilterConditionList = mDBHelper.getFilterConditionList("FilterCondition", aFilterID)
                            if (mFilterConditionList != null && mFilterConditionList.isNotEmpty()) {
                                val aRecordID = aSourceHashMap[aModuleName + "ID"] ?: ""
                                // The copy runs only when the filter returns at least one match
                                // for this source record.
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
            // Every failure is logged and swallowed, and the caller is not told that the copy
            // stopped.
            e.printStackTrace()
        }
    }

    private fun batchCopyDataFunction(aActionValue: ActionBuilderSaveValue, aCommonArrayList: HashMap<String, String>) {
        try {
            val aValue2 = aActionValue.actionValue2 ?: ""
            // When actionValue2 is empty, the target module and name are kept from an earlier
            // action or call.
            if (aValue2.isNotEmpty()) {
                aTargetModule = mDBHelper.getModule("Module", aValue2.uppercase(Locale.getDefault()))
                mTargetInternalName = aTargetModule.internalName ?: ""
            }
            val mTargetModuleColumnList = mDBHelper.getColumnName(mTargetInternalName)
            val aTriggerBuilderID = aActionValue.triggerBuilderID
            val aTriggerMappingValue = mDBHelper.getTriggerMappingFields("TriggerBuilderMapping", aTriggerBuilderID ?: "")

            if (!aTriggerMappingValue.isNullOrEmpty()) {
                for (aTriggerObjects in aTriggerMappingValue) {
                    val sourceModuleFieldID = aTriggerObjects.sourceModuleFieldID
                    // Mappings with an empty or placeholder field ID on either side are skipped.
                    if (sourceModuleFieldID.isNullOrEmpty() ||
                            sourceModuleFieldID.equals("00000000-0000-0000-0000-000000000000")) continue
                    val targetModuleFieldID = aTriggerObjects.targetModuleFieldID
                    if (targetModuleFieldID.isNullOrEmpty() ||
                            targetModuleFieldID.equals("00000000-0000-0000-0000-000000000000")) continue
                    val aCurrentField  = mDBHelper.getFieldDetails("Field", aTriggerObjects.sourceModuleFieldID ?: "")
                    val aTargetField = mDBHelper.getFieldDetails("Field", aTriggerObjects.targetModuleFieldID ?: "")
                    // The source field's type, compared without case, picks the handler. Other
                    // types copy the raw value below.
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
                            // A value is copied only when the target table has the column and the
                            // source record has the field.
                            if(mTargetModuleColumnList.contains(aTargetField.internalName)) {
                                if(aCommonArrayList.containsKey(aCurrentField.internalName)) {
                                    val valuesObject = AddFormValue()
                                    valuesObject.apply {
                                        internalName = aTargetField.internalName ?: ""
                                        value = aCommonArrayList[aCurrentField.internalName] ?: ""
                                    }
                                    // The match ignores case, so a second mapping to the same
                                    // target field overwrites the first value instead of adding a
                                    // duplicate. For example, "A" and then "B" mapped to Status
                                    // leave one entry, "B".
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
                // No insert or update happens when no values were collected.
                if(mTargetFormValuesList.size > 0) {
                    batchCopyDataInsertOrUpdate(aActionValue, aCommonArrayList)
                }
            }

        } catch(e: Exception) { e.printStackTrace() }
    }

    private fun batchCopyDataInsertOrUpdate(aActionValue: ActionBuilderSaveValue, aCommonArrayList: HashMap<String, String>) {
        try {
            // Only "0" inserts. Any other value, including null, updates by the where condition.
            if (aActionValue.isOverWrite == "0") {
                // Insert
                insertIntoDB(mTargetInternalName, mTargetFormValuesList, aTargetModule, s = aActionValue.triggerBuilderID ?: "")
                // IMWall
                if (aTargetModule.allowAuditing == "1") {
                    createIMWallRecord(aIMWallDefValue, aUniqueID, aTargetModule)
                }
                // Task
                if (aTargetModule.isAllowTask == "1") {
                    // An auto task needs both task flags set to "1".
                    if (aTargetModule.isAllowTaskAutoCreate == "1") {
                        mAutoTaskCreation.batchCreateAutoTaskRecord(aTargetModule, aCommonArrayList, aUniqueID, mTargetFormValuesList, "3")
                    }
                }
            } else {
                // Update
                val aWhereCondition = getBatchWhereConditionValue(aActionValue, aCommonArrayList)
                // The update path creates no wall record and no task.
                insertIntoDB(mTargetInternalName, mTargetFormValuesList, aTargetModule, aWhereCondition, true, aActionValue.triggerBuilderID ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
