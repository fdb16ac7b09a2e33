package com.pelronix.carambola.utils

import android.util.Log
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import java.util.Locale

class TKCopyModuleData {

    private lateinit var mDBHelper: TKDbHelper

    lateinit var aTargetModule: Module
    private var mTargetFormValuesList: ArrayList<AddFormValue> = ArrayList()
    private var aUniqueID: String = ""
    private var aIMWallDefValue: String = ""
    private lateinit var mAutoTaskCreation: TKAutoTaskCreation

    private fun getWhereConditionValue(aActionValue: ActionBuilderSaveValue, aCommonArrayList: ArrayList<CommonSaveValue>): String {
        val aWhereBuilder = StringBuilder()
        try {
            val aSourceModulePrimaryFields = aActionValue.sourceModulePrimaryFields.uppercase(Locale.getDefault())
            val aTargetModulePrimaryFields = aActionValue.targetModulePrimaryFields.uppercase(Locale.getDefault())
            val aPrimaryValue: ArrayList<String> = ArrayList()
            val aTargetPrimaryValue: ArrayList<String> = ArrayList()
            if (aSourceModulePrimaryFields.isNotEmpty() && aTargetModulePrimaryFields.isNotEmpty()) {
                // if aSourceModulePrimaryFields contains "," then it will be multiple
                if (aSourceModulePrimaryFields.contains(",")) {
                    val aSourceFieldArray = TKHelper().stringToArray(aSourceModulePrimaryFields, ",")
                    val aTargetFieldArray = TKHelper().stringToArray(aTargetModulePrimaryFields, ",")
                    for ((aPos, aSourceField) in aSourceFieldArray.withIndex()) {
                        val aCIValuelst = aCommonArrayList.filter { it.fieldID.equals(aSourceField, true) }
                        for (aCIValue in aCIValuelst) {
                            val aTargetFieldValue = mDBHelper.getFieldDetails("Field", aTargetFieldArray[aPos])
                            val aSourceFieldValue = mDBHelper.getFieldDetails("Field", aSourceFieldArray[aPos])
                            // Both fields are list fields: compare by list value IDs
                            if (aTargetFieldValue.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)
                                && aSourceFieldValue.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)
                            ) {
                                val aListID = mDBHelper.getFieldListID("FieldList", aTargetFieldArray[aPos])
                                val aParentList = mDBHelper.getListData("List", aListID)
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
                    }
                    for (aTargetField in aTargetFieldArray) {
                        val aField = mDBHelper.getFieldDetails("Field", aTargetField)
                        aTargetPrimaryValue.add(aField.internalName ?: "")
                    }
                } else {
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
                    val aTFieldDetail = mDBHelper.getFieldDetails("Field", aTargetModulePrimaryFields)
                    aTargetPrimaryValue.add(aTFieldDetail.internalName ?: "")
                }
                if (aPrimaryValue.size > 0 && aTargetPrimaryValue.size > 0) {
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
            return aWhereBuilder.toString()
        }
    }

    private fun insertIntoDB(
        aModuleName: String,
        mTargetFormValuesList: ArrayList<AddFormValue>, mObjectModule: Module,
        aWhereSTR: String = "", isForUpdate: Boolean = false, triggerBuilder: String = ""
    ) {
        val columnBuilder = StringBuilder()
        val valueBuilder = StringBuilder()
        val updateBuilder = StringBuilder()
        try {
            generateSystemColumn(aModuleName, columnBuilder, valueBuilder, updateBuilder, isForUpdate)
            // And Then Insert and Update Form Value Data
            for (item in mTargetFormValuesList) {

                if (mObjectModule.allowAuditing == "1" && item.internalName == mObjectModule.internalName + "Name") {
                    val aDefValue = TKHelper().replaceString(item.value)
                    if (aIMWallDefValue.isEmpty()) {
                        aIMWallDefValue = aDefValue
                    }
                }
                columnBuilder.append(item.internalName)
                columnBuilder.append(",")
                val aMValue = "'" + TKHelper().replaceString(item.value) + "'"
                valueBuilder.append(aMValue)
                valueBuilder.append(",")
                if (isForUpdate) {
                    updateBuilder.append("'" + item.internalName + "'=" + aMValue)
                    updateBuilder.append(",")
                }
            }

            if (!isForUpdate) {
                val helper = TKHelper()
                val commonQuery =
                    "INSERT INTO '" + aModuleName + "' (" + helper.removeLastChar(columnBuilder.toString()) + ") VALUES (" + helper.removeLastChar(valueBuilder.toString()) + ")"
                val anSDone = mDBHelper.insertAddForm(commonQuery)
                if (anSDone) {
                    imageInsertOrUpdateService(isForUpdate, aUniqueID, triggerBuilder)
                }

                Log.e("Insert", anSDone.toString())
            } else {
                val aRecordID = mDBHelper.getRecordIDs(aModuleName, aWhereSTR)

                val commonQuery =
                    "UPDATE " + aModuleName + " SET " + TKHelper().removeLastChar(updateBuilder.toString()) + aWhereSTR
                val anSDone = mDBHelper.updateForm(commonQuery)
                Log.e("UPDATE", anSDone.toString())
                if (anSDone) {
                    imageInsertOrUpdateService(isForUpdate, aRecordID, triggerBuilder)
                }

                if (!aRecordID.isNullOrEmpty() && anSDone) {
                    val aUniqueIdArray = TKHelper().stringToArray(aRecordID, ",")
                    if (aUniqueIdArray.isNotEmpty()) {
                        for (aId in aUniqueIdArray) {
                            if (aTargetModule.allowAuditing == "1") {
                                // IMWall Entry Created Update
                                createIMWallRecord(aIMWallDefValue, aId, aTargetModule, true)

                            }

                            // Task Configuration Section
                            if (aTargetModule.isAllowTask == "1") {
                                //Auto Task Module Wise.
                                if (aTargetModule.isAllowTaskAutoCreate == "1") {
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
                                        aTargetModule, commonDataList, aId, null, "4"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
