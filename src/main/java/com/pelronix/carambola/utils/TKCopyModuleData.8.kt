package com.pelronix.carambola.utils

import android.content.Context
import android.util.Log
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Settings
import com.pelronix.carambola.preference.TKPrefs

/**
 * Copies one source record's values into target form values, with one helper per source field
 * kind. Each helper appends to or updates the list passed in, and prints and swallows any
 * exception, so the list keeps whatever was added before the failure.
 */
class TKCopyModuleData {
    private val context: Context? = null
    private val mStoreagePath = ArrayList<Settings>()

    private lateinit var mDBHelper: TKDbHelper
    private lateinit var aSourceRecordId: String
    lateinit var aSourceModule: Module
    private lateinit var mTargetInternalName: String
    private lateinit var mTargetFormValuesList: ArrayList<AddFormValue>


    /**
     * Handles a file-type source field: the file name is kept and placed under the target module's
     * folder on the storage root.
     */
    private fun callBatchFileFunctionality(
        aTargetModuleColumnList: ArrayList<String>,
        aTargetField: Field,
        aSourceField: Field,
        aCommonArrayList: HashMap<String, String>,
        mTargetFormValuesList: ArrayList<AddFormValue>
    ) {
        try {
            val sourceModulePath = aSourceModule.internalName
            var mStorageMainPath: String
            // An empty settings list makes index 0 throw. The catch then falls back to the same
            // site URL preference that a blank first setting uses.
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
                // A column missing from the source row, or a null value, becomes "".
                val sourceRowData = mDBHelper.getCurrentItem(sourceModulePath, aSourceRecordId, "1")
                val sourceFieldValue = if (!sourceRowData.containsKey(aSourceField.internalName)) {
                    ""
                } else {
                    sourceRowData[aSourceField.internalName] ?: ""
                }
                val aAddFormValue = AddFormValue()
                aAddFormValue.internalName = aTargetField.internalName ?: ""
                // For these target types the source value is treated as a file path and re-rooted
                // under the target module.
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
                    if (sourceFieldValue.isEmpty()) {
                        aAddFormValue.value = sourceFieldValue
                    } else {
                        // Point the file at the target module's folder under the storage path
                        val indexPathName = sourceFieldValue.lastIndexOf('/') + 1
                        // The name is whatever follows the last slash, e.g. "a/b/photo.jpg" gives
                        // "photo.jpg". With no slash the index is 0 and the whole value is kept.
                        val imageName = sourceFieldValue.substring(indexPathName)
                        val imageURL = mStorageMainPath + "/" + mTargetInternalName + "/" + imageName
                        aAddFormValue.value = imageURL
                        Log.e("Image field", imageURL)
                        // Only this branch copies the file; the branch below rewrites the path
                        // without copying.
                        Utility.copyImageandRenameCopyData(imageName, context, mTargetInternalName, aSourceModule)
                    }
                    // Added even when the source value is empty, so the target field is written as
                    // blank.
                    mTargetFormValuesList.add(aAddFormValue)
                } else if (aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000100",
                        ignoreCase = true
                    ) || aTargetField.fieldTypeID.equals(
                        "17100000-0000-0000-0000-171000000200",
                        ignoreCase = true
                    )
                ) {
                    // Unlike the branch above, these types are written only when the source field
                    // is in the common map.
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
                        // Upsert by case-insensitive name. Every matching entry is overwritten (no
                        // break), and a new entry is appended only when none matched.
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
     * Handles a lookup source field: the same type is copied as-is, while the two shared types
     * store the selected lookup value.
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
                    val mLookUpArray = mDBHelper.getFiledLookupIDList("FieldLookup", aSourceField.fieldID ?: "")
                    // With no lookup rows for the source field, nothing is written for these
                    // types.
                    if (mLookUpArray.size > 0) {
                        if (aCommonArrayList.containsKey(aSourceField.internalName)) {
                            val aAddFormValue1 = AddFormValue()
                            aAddFormValue1.internalName = aTargetField.internalName ?: ""
                            val mFildValues = aCommonArrayList[aSourceField.internalName]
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
     * Handles a fixed-list source field: list value IDs are re-mapped into the target field's own
     * list by matching display text.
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
                    val mListID = mDBHelper.getFieldListID("FieldList", mFieldID ?: "")
                    val mListArray = mDBHelper.getListData("List", mListID)
                    val mListValuesArray = mDBHelper.getListValue("ListValue", mListID)
                    val mSourceFieldValues = getBatchSourceFieldValues(aCommonArrayList, aSourceField)
                    // If getListData returns no rows, index 0 throws and the outer catch skips
                    // this field, so nothing is added for it.
                    if (mListArray[0].isMultiselect == "0") {
                        // Single select: the source ID is turned into its text, then matched by
                        // text (ignoring case) against the target list's values. The last match
                        // wins, and with no match the value keeps its default.
                        val mListValueText = mDBHelper.getFieldListName("ListValue", mSourceFieldValues)
                        if (mListValuesArray.size > 0) {
                            for (listValue in mListValuesArray) {
                                if (listValue.textField.equals(mListValueText, ignoreCase = true)) {
                                    aAddFormValue.value = listValue.listValueID ?: ""
                                }
                            }
                        }
                    } else {
                        // An empty source value leaves the value unset, but the entry is still
                        // added below.
                        if (mSourceFieldValues.length > 0) {
                            // Each comma-separated source ID is translated to text and matched
                            // against the target list, e.g. "7,9" yields the target IDs whose
                            // texts equal those of 7 and 9.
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
                                // The buffer always ends with a comma here, e.g. "x,y," becomes
                                // "x,y".
                                aAddFormValue.value = TKHelper().removeLastChar(textFieldValuesBuffer.toString())
                            } else {
                                aAddFormValue.value = ""
                            }
                        }
                    }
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
                        val mFieldValues = getBatchSourceFieldValues(aCommonArrayList, aSourceField)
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
     * Handles a drop-down source field: the same type is copied as-is, while the two shared types
     * store one of the source field's two option values.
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
                        // "1" selects the first option value; anything else, including "", selects
                        // the second.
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

}
