package com.pelronix.carambola.utils

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TKSubGridFields : CommonValues {
    private lateinit var mFilterFunction : TKFilterFunction
    private val mTKHelper = TKHelper()
    private var mContext: Context? = null
    private lateinit var mDBHelper: TKDbHelper
    var selected_value: LookUpPassData? = null
    private lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter
    private lateinit var aSpinFixedCommonVal: ArrayList<CommonSaveValue>
    var myDynamicLAY: LinearLayout? = null

    /**
     * Fills a FixedList field with its default choice(s) and records it in aSpinFixedCommonVal.
     * Any exception, including a lateinit field not yet assigned, is only printed, and then no
     * save value is added for the field.
     */
    private fun setFixedDefaultValue(
        aFieldID: String,
        aTag: FormTag,
        aSpinnerEDT: Any,
        aSpinnerLAY: TextInputLayout
    ) {
        try {
            var mFiledList = mDBHelper.getFieldList("FieldList", aFieldID)
            var aChildList =
                ArrayList<FixedListMasterChildAssignment>()
            var aParentFieldID = ""
            // Child lists take their default only when the field has child rows and
            // getListValueWithChild finds a match for the parent value.
            if (mFiledList.isChildList == "1") {
                aChildList = getChildList(mFiledList, aFieldID)
                aParentFieldID = getParentValue(mFiledList)
            }

            var mListData = mDBHelper.getListData(
                "List",
                mFiledList.listID ?: ""
            )
            var aValueList =
                mDBHelper.getListValue("ListValue", mFiledList.listID ?: "")
            var aSelect = StringBuilder()
            var aSelectId = StringBuilder()
            // With no List row, the field is treated as single-select.
            if (mListData == null || mListData.isEmpty()) {
                var mSelectedList = java.util.ArrayList<ListValue>()
                for (i in aValueList.indices) {
                    if (aValueList.get(i).isDefault == "1") {
                        if (mFiledList.isChildList == "1") {
                            if (aChildList.size > 0) {
                                if (mDBHelper.getListValueWithChild(
                                        mFiledList.listID ?: "", aFieldID, aParentFieldID, true
                                    ).size > 0
                                ) {
                                    aSelect.append(aValueList[i].textField)
                                    aSelect.append(",")
                                    aSelectId.append(aValueList[i].listValueID)
                                    aSelectId.append(",")
                                }
                            }
                        } else {
                            aSelect.append(aValueList[i].textField)
                            aSelect.append(",")
                            aSelectId.append(aValueList[i].listValueID)
                            aSelectId.append(",")
                        }
                        mSelectedList.add(aValueList[i])
                        // Only the first value flagged isDefault is taken; later defaults are
                        // ignored.
                        break
                    }
                }
                aTag.multiSelect = "0"
                // In single-select mode the layout tag holds the id string, e.g. a default with
                // listValueID 7 builds "7," before removeLastChar receives it.
                aSpinnerLAY.tag =
                    mFilterFunction.removeLastChar(aSelectId.toString())
                setSpinnerTextValue(
                    aSpinnerEDT,
                    mFilterFunction.removeLastChar(aSelect.toString())
                )
            } else {
                // Single-select follows the same first-default rule as a missing List row.
                if (mListData[0].isMultiselect == "0") {
                    for (i in aValueList.indices) {
                        if (aValueList.get(i).isDefault == "1") {
                            if (mFiledList.isChildList == "1") {
                                if (aChildList.size > 0) {
                                    if (mDBHelper.getListValueWithChild(
                                            mFiledList.listID ?: "",
                                            aFieldID, aParentFieldID, true
                                        ).size > 0
                                    ) {
                                        aSelect.append(aValueList[i].textField)
                                        aSelect.append(",")
                                        aSelectId.append(aValueList[i].listValueID)
                                        aSelectId.append(",")
                                    }
                                }
                            } else {
                                aSelect.append(aValueList[i].textField)
                                aSelect.append(",")
                                aSelectId.append(aValueList[i].listValueID)
                                aSelectId.append(",")
                            }
                            break
                        }
                    }
                    aTag.multiSelect = "0"
                    aSpinnerLAY.tag =
                        mFilterFunction.removeLastChar(aSelectId.toString())
                    setSpinnerTextValue(
                        aSpinnerEDT,
                        mFilterFunction.removeLastChar(aSelect.toString())
                    )
                } else {
                    // Multi-select takes every default value, but none at all for a child list.
                    var mSelectedList = java.util.ArrayList<ListValue>()
                    for (i in aValueList.indices) {
                        if (aValueList[i].isDefault == "1") {
                            if (mFiledList.isChildList != "1") {
                                aSelect.append(aValueList[i].textField)
                                aSelect.append(",")
                                aSelectId.append(aValueList[i].listValueID)
                                aSelectId.append(",")
                                mSelectedList.add(aValueList[i])
                            }
                        }
                    }
                    // The flag tells readers which type the layout tag holds: an
                    // ArrayList<ListValue> here, a String in the single-select branches.
                    // getSpinnerTagValue casts by this flag.
                    aTag.multiSelect = "1"
                    aSpinnerLAY.tag = mSelectedList
                    setSpinnerTextValue(
                        aSpinnerEDT,
                        mFilterFunction.removeLastChar(aSelect.toString())
                    )
                }
            }

            var aCommonSaveValue = CommonSaveValue()
            aCommonSaveValue.fieldID = aFieldID
            aCommonSaveValue.fieldType = "FixedList"
            // Read back from the layout tag, so this must run after the tag is set above.
            aCommonSaveValue.value = TKHelper().getValueFromSpinnerFixedAsString(aSpinnerLAY)
            aSpinFixedCommonVal.add(aCommonSaveValue)
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }


    /**
     * Case-insensitive substring match on textField or surName. An empty search matches every
     * item, because contains("") is true. A null textField throws.
     */
    private fun Multiselectfilter(
        aSearchSTR: String,
        aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView, aFiledName: String?
    ) {
        val filteredlist =
            ArrayList<ListValue>()
        for (item in aItem) {
            if (item.textField!!
                    .toLowerCase()
                    .contains(aSearchSTR.toLowerCase())
                || item.surName
                    .toLowerCase()
                    .contains(aSearchSTR.toLowerCase())
            ) {
                filteredlist.add(item)
            }
        }
        // aFiledName is only dereferenced when nothing matches, so a null name fails only then.
        if (filteredlist.size > 0) {
            aNoRecordTXT.visibility = View.GONE
            aItemRC.visibility = View.VISIBLE
            mMultiSelectionAdapter.filterList(filteredlist)
        } else {
            aNoRecordTXT.visibility = View.VISIBLE
            aNoRecordTXT.text =
                "No " + aFiledName!!.toLowerCase() + " found for " + "\"" + aSearchSTR + "\""
            aItemRC.visibility = View.GONE
        }
    }

    fun getEditTextTagValue(aEditText: TextInputEditText, aValue: AddFormValue, aChild: Int) {
        if (aEditText.tag != null) {
            val aTag = aEditText.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            // Comma-separated fields are saved without their commas, e.g. "1,250,000" becomes
            // "1250000".
            if (aTag.isCommaSeparate == "1") {
                if (getTextValue(aEditText).contains(",")) {
                    aValue.value = getTextValue(aEditText).replace(",", "")
                } else {
                    aValue.value = getTextValue(aEditText)
                }
            } else {
                aValue.value = getTextValue(aEditText)
            }
            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + getTextValue(aEditText))
        }
    }

    /**
     * A checked box saves "1", an unchecked one "0".
     */
    fun getCheckBoxTagValue(
        aCheckBoxLayout: LinearLayout,
        aValue: AddFormValue,
        aChild: Int,
        aCheckbox: AppCompatCheckBox
    ) {
        if (aCheckBoxLayout.tag != null) {
            val aTag = aCheckBoxLayout.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            if (aCheckbox.isChecked) {
                aValue.value = "1"
            } else {
                aValue.value = "0"
            }


            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + aValue.value)
        }
    }

    /**
     * Same "1"/"0" encoding as the checkbox.
     */
    fun getSwitchTagValue(
        aSwitchCompatLayout: LinearLayout,
        aValue: AddFormValue,
        aChild: Int,
        aSwitchCompat: SwitchCompat
    ) {
        if (aSwitchCompatLayout.tag != null) {
            val aTag = aSwitchCompatLayout.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            if (aSwitchCompat.isChecked) {
                aValue.value = "1"
            } else {
                aValue.value = "0"
            }

            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + aValue.value)
        }
    }

    fun getRadioGroupTagValue(
        aRadioGroupLayout: LinearLayout,
        aRadioGroup: RadioGroup,
        aValue: AddFormValue,
        aChild: Int
    ) {
        if (aRadioGroupLayout.tag != null) {
            val aTag = aRadioGroupLayout.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            // Only RadioButton children are read. A checked first button gives "1", and a checked
            // later one gives "0". If none is checked, aValue.value is left unchanged.
            var i = 0
            var v = aRadioGroup.childCount
            while (i < v) {
                val radioButton = aRadioGroup.getChildAt(i)
                if (radioButton is RadioButton) {
                    if (i == 0 && radioButton.isChecked) {
                        if (radioButton.isChecked) {
                            aValue.value = "1"
                        }
                    } else {
                        if (radioButton.isChecked) {
                            aValue.value = "0"
                        }
                    }
                }
                i++
            }
            Log.e("VALUE$aChild", "Radio" + ":" + aValue.value)
        }
    }

    fun getSpinnerTagValue(
        aSpinnerEDT: TextInputEditText,
        aValue: AddFormValue,
        aChild: Int,
        aSpinnerLAY: TextInputLayout
    ) {
        if (aSpinnerEDT.tag != null) {
            val aTag = aSpinnerEDT.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            // The multiSelect flag must match what was stored in aSpinnerLAY.tag, or this cast
            // fails.
            if (aTag.multiSelect == "1") {
                if (aSpinnerLAY.tag != null) {
                    var aListValue = aSpinnerLAY.tag as ArrayList<ListValue>
                    var listIds = StringBuilder()
                    // Ids are joined with commas, e.g. ids 4 and 7 give "4,7," before
                    // removeLastChar.
                    for (i in aListValue.indices) {
                        listIds.append(aListValue[i].listValueID)
                        listIds.append(",")
                    }
                    aValue.value = mFilterFunction.removeLastChar(listIds.toString())
                } else {
                    aValue.value = ""
                }
            } else {
                // A missing tag, in either mode, is saved as an empty string.
                if (aSpinnerLAY.tag != null) {
                    aValue.value = aSpinnerLAY.tag.toString()
                } else {
                    aValue.value = ""
                }
            }

            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + aValue.value)
        }
    }

    fun getMultiTextTagValue(aMultiLineEDT: TextInputEditText, aValue: AddFormValue, aChild: Int) {
        if (aMultiLineEDT.tag != null) {
            val aTag = aMultiLineEDT.tag as FormTag
            aValue.internalName = aTag.internalName.toString()

            aValue.value = getTextValue(aMultiLineEDT)
            Log.e("VALUE$aChild", aTag.internalName.toString() + ":" + getTextValue(aMultiLineEDT))
        }
    }

    private fun setFormValue() {
        mTKHelper.hideKeyboard(mContext!!)
        // -1 marks a missing layout, so the loop is skipped. An empty layout also yields no
        // values.
        var count = myDynamicLAY?.childCount ?: -1
        val aModuleValues = ArrayList<AddFormValue>()
        if (count >= 0) {
            for (i in 0 until count) {
                val parentView = myDynamicLAY?.getChildAt(i)
                val columnSections =
                    parentView?.findViewById<TextView>(R.id.form_sub_column_section)
                // Every child must hold form_sub_column_section tagged with a FormTag, or this
                // cast throws. A columnSection of "1" means one column; anything else is read as
                // two.
                if ((columnSections?.tag as FormTag).columnSection == "1") {
                    setSingleFormValue(parentView, i, aModuleValues)
                } else {
                    setMultipleFormValue(parentView, i, aModuleValues)
                }
            }
        }
    }

    private fun setMultipleFormValue(
        parentView: View?,
        aChild: Int,
        aModuleValues: ArrayList<AddFormValue>
    ) {
        // parentView must be non-null and contain dynamic_parent_layout, or this throws.
        val columnHeadingLAY = parentView!!.findViewById<LinearLayout>(R.id.dynamic_parent_layout)

        val aChildCount = columnHeadingLAY.childCount
        for (j in 0 until aChildCount) {
            val aChildLL = columnHeadingLAY.getChildAt(j)

            // Each row must contain form_two_column_section with both column layouts.
            val columnLAY = aChildLL.findViewById<LinearLayout>(R.id.form_two_column_section)

            val columnOne = columnLAY.findViewById<LinearLayout>(R.id.form_column_one)
            val columnTwo = columnLAY.findViewById<LinearLayout>(R.id.form_column_two)

            val aColOneCount = columnOne.childCount
            val aColTwoCount = columnTwo.childCount

            // For every row, column one is read before column two, which fixes the order of the
            // collected values.
            setSubchildValue(aColOneCount, columnOne, aChild, aModuleValues)
            setSubchildValue(aColTwoCount, columnTwo, aChild, aModuleValues)
        }


    }

}
