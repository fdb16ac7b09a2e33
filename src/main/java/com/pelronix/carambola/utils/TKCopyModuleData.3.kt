package com.pelronix.carambola.utils

import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import java.text.SimpleDateFormat
import java.util.Date

class TKCopyModuleData {
    lateinit var aTargetModule: Module
    private lateinit var mDBHelper: TKDbHelper
    private var mTargetFormValuesList: ArrayList<AddFormValue> = ArrayList()
    private lateinit var mAutoTaskCreation: TKAutoTaskCreation
    private var aUniqueID: String = ""
    private var mTargetInternalName: String = ""
    private var aIMWallDefValue: String = ""

    private fun callDateFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field, aSourceField: Field,
        aCommonArrayList: ArrayList<CommonSaveValue>, mTargetFormValuesList: ArrayList<AddFormValue>,
    ) {
        try {
            // Targets whose column is absent from the target module are skipped, as are target
            // types not listed below.
            if (aTargetModuleColumnList.contains(aTargetField.internalName)) {
                val aSelectedValue = getSourceFieldValues(aCommonArrayList, aSourceField)
                var aCopyAddFormValue = AddFormValue()
                aCopyAddFormValue.internalName = aTargetField.internalName ?: ""
                // This target type receives the source text unchanged, with no date conversion.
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
                    for (aCommonList in aCommonDateArrayList) {
                        val aDateAddFormValue = AddFormValue()
                        aDateAddFormValue.internalName = aTargetField.internalName ?: ""
                        val aSubObject = mDBHelper.getFieldSubTypDetails("FieldSubType", aSourceField.fieldSubTypeID ?: "", aSourceField.fieldTypeID ?: "")
                        val aParserFormat = aSourceField.fieldFormat
                        val date = Date()
                        // Subtype names are matched case-sensitively. Any other subtype leaves the
                        // value unset, but the entry is still merged or added below.
                        if (aSubObject.internalName.equals("DateTime", false)) {
                            // The source subtype, not the target field, picks the parse pattern:
                            // DateTime as "yyyy-MM-dd HH:mm:ss", DateOnly as "yyyy-MM-dd",
                            // TimeOnly as "HH:mm". With no field format, output always has
                            // milliseconds, so a DateOnly value gains "00:00:00.000" and a
                            // TimeOnly value gets the default day of the parser.
                            val sourceDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("" + aSelectedValue)
                            val targetDateArrangement = if (!aParserFormat.isNullOrEmpty()) {
                                SimpleDateFormat(aParserFormat).format(sourceDateFormat.time)
                            } else {
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(sourceDateFormat.time)
                            }
                            aDateAddFormValue.value = targetDateArrangement
                        } else if (aSubObject.internalName.equals("DateOnly", false)) {
                            val sourceDateFormat = SimpleDateFormat("yyyy-MM-dd").parse("" + aSelectedValue)
                            val targetDateArrangement = if (!aParserFormat.isNullOrEmpty()) {
                                SimpleDateFormat(aParserFormat).format(sourceDateFormat.time)
                            } else {
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(sourceDateFormat.time)
                            }
                            aDateAddFormValue.value = targetDateArrangement
                        } else if (aSubObject.internalName.equals("TimeOnly", false)) {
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
                        // Every existing entry for this target field is overwritten, so a later
                        // source entry replaces what an earlier one wrote.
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
            // A parse or lookup failure stops the remaining entries for this field. Entries
            // already added stay in the target list.
            ex.printStackTrace()
        }
    }

    private fun copyDataInsertOrUpdate(
        aActionValue: ActionBuilderSaveValue,
        aCommonArrayList: ArrayList<CommonSaveValue>,
    ) {
        try {
            // "0" inserts a new record; otherwise the records matching the where condition are updated
            if (aActionValue?.isOverWrite == "0") {
                insertIntoDB(mTargetInternalName ?: "", mTargetFormValuesList, aTargetModule, aTriggerBuilderID = aActionValue?.triggerBuilderID ?: "")
                if (aTargetModule?.allowAuditing == "1") {
                    // aIMWallDefValue and aUniqueID must already hold the values of the current
                    // copy.
                    createIMWallRecord(aIMWallDefValue ?: "", aUniqueID ?: "", aTargetModule)
                }
                if (aTargetModule?.isAllowTask == "1" && aTargetModule?.isAllowTaskAutoCreate == "1") {
                    // A task is created only when both module flags are "1".
                    mAutoTaskCreation.createAutoTaskRecord(aTargetModule, aCommonArrayList, aUniqueID ?: "", mTargetFormValuesList, "3")
                }
            } else {
                val aCriteria = getWhereConditionValue(aActionValue, aCommonArrayList)
                insertIntoDB(mTargetInternalName ?: "", mTargetFormValuesList, aTargetModule, aCriteria, true, aActionValue?.triggerBuilderID ?: "")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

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
                    // This target type receives the stored source value as is, without name
                    // resolution.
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
                    // The display name is resolved through the lookup definition of the source
                    // field. A source field without lookup rows adds nothing.
                    val aSourceFilteredLookuplist = mDBHelper.getFiledLookupIDList("FieldLookup", aSourceField.fieldID ?: "")
                    if (aSourceFilteredLookuplist.isNotEmpty()) {
                        var aCommonDataArrayList = aCommonArrayList.filter { it.internalName.equals(aSourceField.internalName ?: "", true) }
                        for (aCommonList in aCommonDataArrayList) {
                            val aLookupAddFormValue = AddFormValue()
                            aLookupAddFormValue.internalName = aTargetField.internalName ?: ""
                            // An empty source value or a failed lookup leaves the value unset. The
                            // entry is still merged or added.
                            setlookupLiteSelectedValue(aSourceFilteredLookuplist, aCommonList?.value ?: "", aLookupAddFormValue)
                            var aFilteredFormValue = mTargetFormValuesList.filter {
                                it.internalName.equals(aLookupAddFormValue.internalName ?: "", true)
                            }
                            if (aFilteredFormValue.isNotEmpty()) {
                                for (aExistingFormValue in aFilteredFormValue) {
                                    aExistingFormValue.value = aLookupAddFormValue?.value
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
     * Returns the value of the first entry whose internal name matches case-insensitively, or ""
     * when none matches or the value is null.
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

    private fun setlookupLiteSelectedValue(aModuleID: ArrayList<FiledLookUp>, value: String, aTargetFormValue: AddFormValue) {
        try {
            // Only the first lookup row decides the module and the multiselect mode.
            val aModuleName = mDBHelper.getModuleInternalName("Module", aModuleID[0].moduleID.toString())
            if (value != null && value.isNotEmpty()) {
                if (aModuleName == "User") {
                    // Only "0" means single select. Any other value, including null, is treated as
                    // a comma-separated list.
                    if (aModuleID[0]?.isMultiselect == "0") {
                        aTargetFormValue.value = mDBHelper.getAssiginedUserNAme("User", value)
                    } else {
                        if (value.length > 0) {
                            // For example, "7,9" resolves each part on its own and yields "N7,N9"
                            // when those are their names.
                            aTargetFormValue.value = setMultiSelectedValue(value.split(","), "User")
                        }
                    }
                } else {
                    if (aModuleID[0]?.isMultiselect == "0") {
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
     * Resolves each part against the given table and joins the names with commas. removeLastChar
     * is relied on to drop the comma after the last name. Returns "" if any lookup throws.
     */
    private fun setMultiSelectedValue(aTestList: List<String>, aTableName: String): String {
        try {
            var aListSelectedValuePickList = ArrayList<ListValue>()
            var aBusinessDisplayName = StringBuilder()
            for (index in 0..aTestList.size - 1) {
                val aCommonListValue = ListValue()
                aCommonListValue.listValueID = aTestList[index]
                aListSelectedValuePickList.add(aCommonListValue)
                // The table name is compared case-insensitively here, unlike the exact check on
                // the module name before this call.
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

}
