package com.pelronix.carambola.utils

import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ListValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Batch copy helpers that build the target form values and the WHERE condition for a batch action.
class TKCopyModuleData {

    private lateinit var mTargetFormValuesList: ArrayList<AddFormValue>

    /**
     * Both builders read this; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDBHelper: TKDbHelper

    /** call batch date functionality*/
    private fun callBatchDateFunctionality(targetModuleColumnList: ArrayList<String>, targetField: Field, mSourceField: Field, commonArrayList: HashMap<String, String>, mTargetFormValuesList: ArrayList<AddFormValue>) {
        try {
            // Only target fields listed among the target module's columns are filled.
            if (targetModuleColumnList.contains(targetField.internalName)) {
                val mBatchSourceFieldValues = getBatchSourceFieldValues(commonArrayList, mSourceField)
                val mAddFormValue = AddFormValue()
                mAddFormValue.internalName = targetField.internalName ?: ""
                // This type takes the raw source value unchanged, and adds an empty string when
                // the source key is absent.
                if (targetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000800", true)) {
                    mAddFormValue.value = mBatchSourceFieldValues
                    mTargetFormValuesList.add(mAddFormValue)
                } else if (targetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000100", true) || targetField.fieldTypeID.equals("17100000-0000-0000-0000-171000000200", true)) {
                    // The date branch adds nothing when the source key is absent.
                    if (commonArrayList.containsKey(mSourceField.internalName)) {
                        val mValueAddFormValue = AddFormValue()
                        mValueAddFormValue.internalName = targetField.internalName ?: ""
                        var dbFormat: SimpleDateFormat
                        // The format used for parsing follows the source field's subtype, not the
                        // target's.
                        val mFieldSubDetails = mDBHelper.getFieldSubTypDetails("FieldSubType", mSourceField.fieldSubTypeID ?: "", mSourceField.fieldTypeID ?: "")
                        val mFieldFormat = mSourceField.fieldFormat
                        val date = Date()
                        if (mFieldSubDetails.internalName == "DateTime") {
                            dbFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            // An empty or badly shaped source value makes parse throw; the catch
                            // below then leaves the target list unchanged for this field.
                            val dt = dbFormat.parse("${mBatchSourceFieldValues}")
                            if (!mFieldFormat.isNullOrEmpty()) {
                                mValueAddFormValue.value = SimpleDateFormat(mFieldFormat).format(dt.time)
                            } else {
                                // With no field format, the output always has milliseconds, so a
                                // DateOnly value gets a midnight time of 00:00:00.000 and a
                                // TimeOnly value such as 09:30 gets the epoch date in front.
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
                        // Entries already carrying this internal name (ignoring case) are all
                        // overwritten rather than duplicated; a new entry is appended only when
                        // none exists.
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
        // A missing key and a null value both give an empty string.
        return if (commonArrayList.containsKey(mSourceField.internalName)) commonArrayList[mSourceField.internalName] ?: "" else ""
    }

    /** get batch where condition value*/
    private fun getBatchWhereConditionValue(mActionValue: ActionBuilderSaveValue, commonArrayList: HashMap<String, String>): String {
        val batchWhereConditionValue = StringBuilder()
        try {
            val mSourceDetails = mDBHelper
            val mTargetDetails = mDBHelper
            // Both primary-field lists are upper-cased with the device locale before they are
            // split and looked up.
            val mSourceDatas = mActionValue.sourceModulePrimaryFields.uppercase(Locale.getDefault())
            val mTargetDatas = mActionValue.targetModulePrimaryFields.uppercase(Locale.getDefault())
            val mFieldList = ArrayList<String>()
            val mFieldColumn = ArrayList<String>()
            if (mSourceDatas.isNotEmpty()) {
                if (mTargetDatas.isNotEmpty()) {
                    // A comma in the source list selects the multi-field path; target entries are
                    // paired with source entries by position.
                    if (mSourceDatas.contains(",")) {
                        val mSourceArray = TKHelper().stringToArray(mSourceDatas, ",")
                        val mTargetArray = TKHelper().stringToArray(mTargetDatas, ",")
                        for ((index, mFields) in mSourceArray.withIndex()) {
                            val mSourceField = mSourceDetails.getFieldDetails("Field", mFields)
                            // Source fields with no key in the batch values add no value.
                            if (commonArrayList.containsKey(mSourceField.internalName)) {
                                val moduleFieldTargetDetails = mTargetDetails.getFieldDetails("Field", mTargetArray!![index])
                                // When both sides are list fields, the stored value is a list
                                // value ID, so it is carried across through its display text into
                                // the target list's own ID.
                                if (moduleFieldTargetDetails.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true) && mSourceField.fieldTypeID.equals("17100000-0000-0000-0000-171000000300", true)) {
                                    val fieldListID = mDBHelper.getFieldListID("FieldList", mTargetArray[index])
                                    val listDatas = mDBHelper.getListData("List", fieldListID)
                                    val listValue = mDBHelper.getListValue("ListValue", fieldListID)
                                    val mBatchMultiActionFieldsValues = getBatchSourceFieldValues(commonArrayList, mSourceField)
                                    // The first list row decides whether the list is multiselect;
                                    // "0" means single select.
                                    if (listDatas[0].isMultiselect == "0") {
                                        val mFieldListName = mDBHelper.getFieldListName("ListValue", mBatchMultiActionFieldsValues)
                                        if (listValue.size > 0) {
                                            // Text is matched ignoring case; each matching target
                                            // entry adds an ID, and no match adds nothing.
                                            val moduleValueList = listValue.filter { it.textField.equals(mFieldListName, true) }
                                            for (formValue in moduleValueList) {
                                                mFieldList.add(formValue.listValueID ?: "")
                                            }
                                        }
                                    } else {
                                        if (mBatchMultiActionFieldsValues.isNotEmpty()) {
                                            // A multiselect value holds comma-separated list value
                                            // IDs; each is resolved on its own and the matched
                                            // target IDs are joined with a trailing comma.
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
                                            // A value is kept only when every source ID found a
                                            // target entry with the same text; otherwise an empty
                                            // string is added, so the column is still compared,
                                            // against ''.
                                            if (mListValues.size == mSourceListValue.size) mFieldList.add(TKHelper().removeLastChar("$mListValuesID"))
                                            else mFieldList.add("")
                                        }
                                    }
                                } else {
                                    // Non-list fields are copied as raw text, with a missing value
                                    // becoming an empty string.
                                    mFieldList.add(if (commonArrayList[mSourceField.internalName] == null) "" else commonArrayList[mSourceField.internalName]!!)
                                }

                            }
                        }
                        for (mFields in mTargetArray.indices) {
                            mFieldColumn.add(mTargetDetails.getFieldDetails("Field", mTargetArray[mFields]).internalName ?: "")
                        }
                    } else {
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
                                mFieldList.add(commonArrayList[mSourceField.internalName] ?: "")
                            }
                        }
                        mFieldColumn.add(mTargetDetails.getFieldDetails("Field", mTargetDatas).internalName ?: "")
                    }
                    // Values are paired with columns by position, so each column needs a value at
                    // the same index.
                    if (mFieldColumn.size > 0 && mFieldList.size > 0) {
                        // For example, column CODE with value it's builds " WHERE CODE = 'it''s'
                        // AND " before the tail is trimmed.
                        batchWhereConditionValue.append(" WHERE ")
                        for ((index, fieldColumn) in mFieldColumn.withIndex()) {
                            // Single quotes are doubled so the value stays inside its SQL literal
                            batchWhereConditionValue.append(fieldColumn).append(" = ").append("'" + mFieldList[index].replace("'", "''") + "'").append(" AND ")
                        }
                        // Called with 4 for the " AND " the loop leaves after the last pair.
                        val mLastValue = TKHelper().removeLastNoChar("$batchWhereConditionValue", 4)
                        return mLastValue
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is empty when either primary-field list is empty or nothing was matched; after an
        // exception it holds whatever was appended so far.
        return "$batchWhereConditionValue"
    }
}
