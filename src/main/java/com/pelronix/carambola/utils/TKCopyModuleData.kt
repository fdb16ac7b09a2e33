package com.pelronix.carambola.utils

import android.content.Context
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Settings
import com.pelronix.carambola.screens.TKActionBuilder
import java.util.Locale

/**
 * Copies values from a source record into a target module's form values for each "CopyData" action
 * configured on a form. State is kept in fields between calls, so one instance should not be
 * shared across concurrent copies.
 */
class TKCopyModuleData(val context: Context) {

    var mDBHelper = TKDbHelper(context)
    var mActionBuilder = TKActionBuilder(context)
    var mActionBuilderFromLoad: ArrayList<ActionBuilderSaveValue>? = ArrayList()
    var mFilterFunction = TKFilterFunction(context)
    var mTKInsertHelper: TKInsertHelper? = TKInsertHelper(context)
    var mTargetFormValuesList: ArrayList<AddFormValue> = ArrayList()
    var aUniqueID = ""
    var aIMWallDefValue = ""
    var aUpdatedModifiedON = ""
    var aSourceRecordId = ""
    val TAG = "TKCopyModuleData"
    lateinit var aSourceModule: Module
    lateinit var aTargetModule: Module
    var mTargetInternalName = ""
    /**
     * Read once when the object is constructed. Later changes to the stored setting are not seen
     * by this instance.
     */
    val mStoreagePath: ArrayList<Settings> =
        mDBHelper.getSettingsInfo("Settings", "FileStorageRootPath")
    var mAutoTaskCreation = TKAutoTaskCreation(context)

    fun checkCopyDataFilter(
        mFormID: String,
        mObjectModule: Module,
        aCommonArrayList: ArrayList<CommonSaveValue>,
        aSourceRecordID: String
    ) {
        try {
            aSourceModule = mObjectModule
            aSourceRecordId = aSourceRecordID
            mActionBuilderFromLoad = mActionBuilder.checkActionBuilder(mFormID)
            if (mActionBuilderFromLoad!!.size > 0) {
                val actionValues = mActionBuilderFromLoad!!.filter {
                    // Only entries whose readOnlyInternalName is exactly "CopyData"
                    // (case-sensitive) and whose actionValue1 holds a filter ID take part.
                    it.actionValue1?.isEmpty()!!.not() && it.readOnlyInternalName?.equals("CopyData")!!
                }
                if (actionValues.isNotEmpty()) {
                    actionValues.forEach { aActionValue ->
                        mTargetFormValuesList = ArrayList()
                        val aFilterID = aActionValue.actionValue1
                        // A missing or all-zero filter ID means no filter is configured, so the
                        // copy runs unconditionally.
                        if (!aFilterID.isNullOrEmpty() && !aFilterID.equals(
                                "00000000-0000-0000-0000-000000000000",
                                true
                            )
                        ) {
                            val filterConditionList =
                                mDBHelper.getFilterConditionList("FilterCondition", aFilterID)
                            // With conditions present, the copy runs only when the source record
                            // appears in the filter result. With none stored, it runs as if
                            // unfiltered.
                            if (filterConditionList.isNullOrEmpty().not()) {
                                val internalName =
                                    mObjectModule.internalName ?: ""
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
            // Any exception ends the whole pass, so later CopyData actions are not run.
            e.printStackTrace()
        }
    }

    private fun copyDataFunction(
        aActionValue: ActionBuilderSaveValue,
        aCommonArrayList: ArrayList<CommonSaveValue>
    ) {
        try {
            val moduleName = aActionValue.actionValue2 ?: ""
            if (moduleName.isEmpty().not()) {
                // When actionValue2 is empty, the target module and internal name keep whatever an
                // earlier action in this instance set.
                aTargetModule =
                    mDBHelper.getModule("Module", moduleName.uppercase(Locale.getDefault()))
                mTargetInternalName = aTargetModule.internalName ?: ""
            }
            val aTargetModuleColumnList =
                mDBHelper.getColumnName(mTargetInternalName)
            val triggerBuilderId = aActionValue.triggerBuilderID ?: ""
            val triggerBuilderList = mDBHelper.getTriggerMappingFields(
                "TriggerBuilderMapping",
                triggerBuilderId
            )
            // With no trigger mapping rows, nothing is collected, no activity columns are added
            // and no insert happens.
            if (triggerBuilderList.size > 0) {
                triggerBuilderList.forEach {
                    val aSourceFieldID = it.sourceModuleFieldID
                    val aTargetFieldID = it.targetModuleFieldID
                    // A mapping is used only when both the source and target field IDs are set and
                    // not all-zero. Otherwise it is silently skipped.
                    if (aSourceFieldID.isNullOrEmpty()
                            .not() && aSourceFieldID != "00000000-0000-0000-0000-000000000000"
                    ) {
                        if (aTargetFieldID.isNullOrEmpty()
                                .not() && aTargetFieldID != "00000000-0000-0000-0000-000000000000"
                        ) {
                            val aSourceField = mDBHelper.getFieldDetails("Field", aSourceFieldID ?: "")
                            val aTargetField = mDBHelper.getFieldDetails("Field", aTargetFieldID ?: "")
                            // The source field's type picks the handler, compared
                            // case-insensitively. Every non-matching type falls through to a plain
                            // value copy.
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
                                    // Source values are matched to the field by internal name,
                                    // ignoring case.
                                    val aLastLoadArratList =
                                        aCommonArrayList.filter {
                                            it.internalName.equals(
                                                aSourceField.internalName ?: "",
                                                true
                                            )
                                        }
                                    aLastLoadArratList.forEach {
                                        val aFormObj = AddFormValue()
                                        aFormObj.internalName =
                                            aTargetField.internalName ?: ""
                                        // A null source value is stored as an empty string, not
                                        // skipped.
                                        aFormObj.value = it.value ?: ""
                                        val aTempList =
                                            mTargetFormValuesList.filter {
                                                it.internalName.equals(
                                                    aTargetField.internalName
                                                        ?: "", true
                                                )

                                            }
                                        // A target field is held at most once. Its existing entry
                                        // is overwritten in place, so with several matching source
                                        // values, or several mappings to one target, the last one
                                        // processed wins.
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
                // Activity columns are added after the mapped fields and before the insert, so
                // they overwrite mapped values for the same column.
                copyDataActivity(aTargetModuleColumnList, aCommonArrayList)
                // Only calls the insert or update when at least one target value was collected.
                if (mTargetFormValuesList.size > 0) {
                    copyDataInsertOrUpdate(aActionValue, aCommonArrayList)
                }
            }
        } catch (e: Exception) {
            // A failure here drops only the current action. Nothing is inserted for it, and the
            // caller moves on to the next action.
            e.printStackTrace()
        }
    }

    private fun copyDataActivity(
        aTargetModuleColumnList: ArrayList<String>,
        aCommonArrayList: ArrayList<CommonSaveValue>
    ) {
        try {
            // Only the exact string "1" marks an activity module. Any other value adds no activity
            // columns.
            if (aTargetModule.isActivity == "1") {
                aTargetModuleColumnList.forEach {
                    // Only target columns named exactly RecordID, ModuleID, TaskName or
                    // TaskDetails are filled here. Other columns are ignored.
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
            // Errors here are only printed, and copyDataFunction still goes on to the insert with
            // whatever activity columns were added before the failure.
            e.printStackTrace()
        }
    }

}
