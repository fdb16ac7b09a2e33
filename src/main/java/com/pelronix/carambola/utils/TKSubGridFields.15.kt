package com.pelronix.carambola.utils

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldLookUpFieldAssignment
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Fills inflated form rows from stored values, matching each view's FormTag internalName against
 * AddFormValue.internalName.
 */
class TKSubGridFields : CommonValues {

    private lateinit var mDBHelper: TKDbHelper
    private var selected_value: LookUpPassData? = null

    /**
     * Walks the rows of a sub-grid column. These rows use the form_inflate_* ids, unlike the
     * single form's form_add_* ids.
     */
    private fun setSubchildValue(
        aColOneCount: Int,
        aColumnOne: LinearLayout,
        aChild: Int,
        aModuleValues: ArrayList<AddFormValue>
    ) {
        for (colOne in 0 until aColOneCount) {
            val view = aColumnOne.getChildAt(colOne)

            val mEDT: TextInputEditText = view!!.findViewById(R.id.form_inflate_edit_EDT)
            val mMultiEDT: TextInputEditText = view.findViewById(R.id.form_add_inflate_mul_EDT)
            val mSpinnerLAY: TextInputLayout = view.findViewById(R.id.form_spinner_LAY)
            val mSpinnerEDT: TextInputEditText = view.findViewById(R.id.form_spinner_EDT)
            val mCheckboxEDT: AppCompatCheckBox = view.findViewById(R.id.form_inflate_checkbox)
            val mCheckBoxLayout: LinearLayout = view.findViewById(R.id.form_inflate_checkbox_layout)
            val mSwitchEDT: SwitchCompat = view.findViewById(R.id.form_inflate_switch)
            val mSwitchLayout: LinearLayout = view.findViewById(R.id.form_inflate_SwitchCompat_layout)
            val mRadioGroup: RadioGroup = view.findViewById(R.id.form_inflate_radio_group)
            val mRadioGroupLayout: LinearLayout = view.findViewById(R.id.form_inflate_RadioGroup_layout)

            setEditTextTagValue(mEDT, aModuleValues, aChild)
            setEditTextTagValue(mMultiEDT, aModuleValues, aChild)
            // Throws if selected_value is null. Unlike setSingleFormValue, there is no guard here.
            setSpinnerTagValue(mSpinnerEDT, selected_value!!, aChild, mSpinnerLAY, aModuleValues)
            setRadioGroupTagValue(mRadioGroupLayout, mRadioGroup, aModuleValues, aChild)
            setSwitchTagValue(mSwitchLayout, aModuleValues, aChild, mSwitchEDT)
            setCheckBoxTagValue(mCheckBoxLayout, aModuleValues, aChild, mCheckboxEDT)
        }
    }

    private fun setSingleFormValue(aParentView: View?, aChild: Int, aModuleValues: ArrayList<AddFormValue>) {

        // With no selected lookup data, the form is left untouched.
        if (selected_value != null) {
            val mParentLayout: LinearLayout = aParentView!!.findViewById(R.id.dynamic_parent_layout)
            val childCount = mParentLayout.childCount

            for (index in 0 until childCount) {
                val dynamicView = mParentLayout.getChildAt(index)

                val mEDT: TextInputEditText = dynamicView!!.findViewById(R.id.form_add_EDT)
                val mMultiEDT: TextInputEditText = dynamicView.findViewById(R.id.form_add_mul_EDT)
                val mSpinnerLAY: TextInputLayout = dynamicView.findViewById(R.id.form_spinner_LAY)
                val mSpinnerEDT: TextInputEditText = dynamicView.findViewById(R.id.form_spinner_EDT)
                val mCheckBoxLayout: LinearLayout = dynamicView.findViewById(R.id.form_checkbox_layout)
                val mCheckboxEDT: AppCompatCheckBox = dynamicView.findViewById(R.id.form_checkbox)
                val mSwitchEDT: SwitchCompat = dynamicView.findViewById(R.id.form_switch)
                val mSwitchLayout: LinearLayout = dynamicView.findViewById(R.id.form_SwitchCompat_layout)
                val mRadioGroup: RadioGroup = dynamicView.findViewById(R.id.form_radio_group)
                val mRadioGroupLayout: LinearLayout = dynamicView.findViewById(R.id.form_RadioGroup_layout)

                setEditTextTagValue(mEDT, aModuleValues, aChild)
                setMultiTextTagValue(mMultiEDT, aModuleValues, aChild)
                // Logs the spinner's tag only when one is set.
                if (mSpinnerEDT.tag != null) {
                    Log.e("spinner tag", mSpinnerEDT.tag.toString())
                }
                setSpinnerTagValue(mSpinnerEDT, selected_value!!, aChild, mSpinnerLAY, aModuleValues)
                setRadioGroupTagValue(mRadioGroupLayout, mRadioGroup, aModuleValues, aChild)
                setSwitchTagValue(mSwitchLayout, aModuleValues, aChild, mSwitchEDT)
                setCheckBoxTagValue(mCheckBoxLayout, aModuleValues, aChild, mCheckboxEDT)
            }

        }
    }

    private fun setCheckBoxTagValue(
        aCheckBoxLayout: LinearLayout,
        aModuleValues: ArrayList<AddFormValue>,
        aChild: Int,
        aCheckbox: AppCompatCheckBox
    ) {

        // A null tag marks a view that is not a form field, so it is skipped. Any other tag must
        // be a FormTag or the cast throws.
        if (aCheckBoxLayout.tag != null) {
            var tag = aCheckBoxLayout.tag as FormTag

            // The loop does not stop at a match, so the last entry with the same internalName
            // decides the state.
            for (i in 0 until aModuleValues.size) {

                if (tag.internalName == aModuleValues[i].internalName) {
                    // Only "1" or "true" in any case checks the box. Every other value unchecks
                    // it.
                    if (aModuleValues[i].value == "1" || aModuleValues[i].value.equals("true", ignoreCase = true)) {
                        aCheckbox.setChecked(true)
                    } else {
                        aCheckbox.setChecked(false)
                    }
                }

            }
        }

    }

    private fun setSwitchTagValue(
        aSwitchCompatLayout: LinearLayout,
        aModuleValues: ArrayList<AddFormValue>,
        aChild: Int,
        aSwitchCompat: SwitchCompat
    ) {
        if (aSwitchCompatLayout.tag != null) {
            var tag = aSwitchCompatLayout.tag as FormTag

            for (i in 0 until aModuleValues.size) {

                if (tag.internalName == aModuleValues[i].internalName) {
                    if (aModuleValues[i].value == "1" || aModuleValues[i].value.equals("true", ignoreCase = true)) {
                        aSwitchCompat.setChecked(true)
                    } else {
                        aSwitchCompat.setChecked(false)
                    }
                }

            }
        }

    }

    // The first radio button stands for "1"/true, the second for "0"/false.
    private fun setRadioGroupTagValue(
        aRadioGroupLayout: LinearLayout,
        aRadioGroup: RadioGroup,
        aModuleValues: ArrayList<AddFormValue>,
        aChild: Int
    ) {
        // Needs at least two RadioButton children when a value matches. Index 0 is picked for
        // "1"/"true" and index 1 for "0"/"false".
        if (aRadioGroupLayout.tag != null) {
            var tag = aRadioGroupLayout.tag as FormTag
            for (i in 0 until aModuleValues.size) {

                if (tag.internalName == aModuleValues[i].internalName) {

                    for (j in 0 until aRadioGroup.childCount) {

                        if (aModuleValues[i].value == "1" || aModuleValues[i].value.equals("true", ignoreCase = true)) {
                            val radioButton = aRadioGroup.getChildAt(0) as RadioButton
                            radioButton.tag = "1"
                            radioButton.setChecked(true)

                        }
                        // Any value other than these four leaves the group's selection unchanged.
                        if (aModuleValues[i].value == "0" || aModuleValues[i].value.equals("false", ignoreCase = true)) {
                            val radioButton = aRadioGroup.getChildAt(1) as RadioButton
                            radioButton.tag = "0"
                            radioButton.setChecked(true)
                        }

                    }

                }

            }
        }

    }

    private fun setMultiTextTagValue(
        aMultiLineEDT: TextInputEditText,
        selectedValue: ArrayList<AddFormValue>,
        aChild: Int
    ) {
        if (aMultiLineEDT.tag != null) {
            var tag = aMultiLineEDT.tag as FormTag

            for (i in 0 until selectedValue.size) {

                if (tag.internalName == selectedValue[i].internalName) {
                    aMultiLineEDT.setText(selectedValue[i].value)
                }

            }
        }
    }

    private fun setEditTextTagValue(
        aEditText: TextInputEditText,
        selectedValue: ArrayList<AddFormValue>,
        aChild: Int
    ) {

        if (aEditText.tag != null) {
            var tag = aEditText.tag as FormTag

            for (i in 0 until selectedValue.size) {

                if (tag.internalName == selectedValue[i].internalName) {
                    aEditText.setText(selectedValue[i].value)
                }
            }

        }

    }


    private fun setSpinnerTagMutipleValue(
        aSpinnerEDT: Any,
        aValue: LookUpPassData,
        aSpinnerLAY: TextInputLayout
    ) {
        // Accepts either view type. Any other type is ignored.
        if (aSpinnerEDT is TextInputEditText) {
            if (aSpinnerEDT.tag != null) {
                // The layout tag holds the selected ids as returned by getData, while the text
                // shows their display names.
                aSpinnerLAY.tag = aValue.SelectedId?.let { getData(it) }
                aSpinnerEDT.setText(getDataValue(aValue))
            }
        } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
            val spinAutoEditText = aSpinnerEDT as AppCompatAutoCompleteTextView
            if (spinAutoEditText.tag != null) {
                aSpinnerLAY.tag = aValue.SelectedId?.let { getData(it) }
                spinAutoEditText.setText(getDataValue(aValue))
            }
        }
    }

    private fun setSpinnerTagValue(
        aSpinnerEDT: TextInputEditText,
        aValue: LookUpPassData,
        aChild: Int,
        aSpinnerLAY: TextInputLayout,
        aModuleValues: ArrayList<AddFormValue>
    ) {

        if (aSpinnerEDT.tag != null) {
            var tag = aSpinnerEDT.tag as FormTag

            for (i in 0 until aModuleValues.size) {

                if (tag.internalName == aModuleValues[i].internalName) {
                    // The raw stored value goes into both the layout tag and the visible text.
                    aSpinnerLAY.tag = aModuleValues[i].value
                    aSpinnerEDT.setText(aModuleValues[i].value)
                }
            }
        }
    }

    // Joins the display names of the selected lookup records with commas.
    private fun getDataValue(aLookUpData: LookUpPassData?): String {
        // Requires non-null lookup data, SelectedId and internalName.
        val mSelectedId = aLookUpData!!.SelectedId
        val iDs = StringBuilder()

        for (i in 0 until mSelectedId!!.size) {
            var mLookUpFields = mDBHelper.getLookUpModuleValues(aLookUpData.internalName!!, mSelectedId[i])

            // The contact tables read the key "Surname", while "User" reads "SurName". Each branch
            // looks up exactly its own spelling.
            if (aLookUpData.internalName == "Contacts" || aLookUpData.internalName == "Contact") {
                iDs.append(mLookUpFields["FirstName"] + " " + mLookUpFields["Surname"])
                iDs.append(",")
            } else if (aLookUpData.internalName.equals("User", ignoreCase = true)) {
                iDs.append(mLookUpFields["FirstName"] + " " + mLookUpFields["SurName"])
                iDs.append(",")
            } else {
                // For other tables the name column is internalName + "Name". For example,
                // "Company" reads "CompanyName".
                iDs.append(mLookUpFields[aLookUpData.internalName + "Name"])
                iDs.append(",")
            }

        }

        // Drops the trailing comma. Two ids give "Ann Lee,Bob Ray,", which becomes "Ann Lee,Bob
        // Ray". An empty selection returns "".
        return if (mSelectedId.size > 0) iDs.toString().substring(0, iDs.toString().length - 1) else ""
    }

    // Maps the first selected lookup record's values onto the fields they are assigned to.
    private fun getDataValues(
        aLookUpFieldAssignment: ArrayList<FieldLookUpFieldAssignment>,
        lookUpPassData: LookUpPassData
    ): ArrayList<AddFormValue> {
        val mDetails = ArrayList<CommonSaveValue>()
        val mFormValue = ArrayList<AddFormValue>()
        val mFields = ArrayList<Field>()
        val mValue = ArrayList<String>()

        // An empty assignment list returns an empty result.
        if (aLookUpFieldAssignment.size != 0) {
            for (i in 0 until aLookUpFieldAssignment.size) {
                // Every assignment needs a moduleFieldID, otherwise the !! throws.
                mFields.add(aLookUpFieldAssignment[i].moduleFieldID?.let { mDBHelper.getFieldDetails("Field", it) }!!)
            }

            var mLookupValues = HashMap<String, String>()
            // Only the first selected record is read. With no selection the map stays empty and no
            // values are produced.
            if (lookUpPassData.SelectedId!!.size > 0) {
                mLookupValues = mDBHelper.getLookUpModuleValues(
                    lookUpPassData.internalName!!,
                    lookUpPassData.SelectedId!![0]
                )
            }

            for (j in 0 until mFields.size) {
                // A fresh CommonSaveValue per field. Map keys are unique, so each field adds at
                // most one entry.
                var value = CommonSaveValue()
                for (entry in mLookupValues.entries) {
                    val lkupkey = entry.key
                    val lkupvalue = entry.value
                    // A lookup column counts only when its name equals the source field's
                    // internalName exactly.
                    if (lkupkey == mFields[j].internalName) {
                        value.internalName = lkupkey
                        value.value = lkupvalue
                        value.fieldID = mFields[j].fieldID
                        mDetails.add(value)
                    }
                }
            }

            // Each matched source field is followed through its assignment to the target field.
            // The result is keyed by the target's internalName, so the form fields receive the
            // lookup values.
            for (i in 0 until mDetails.size) {
                val mAddFormValue = AddFormValue()
                val field = FieldLookUpFieldAssignment()
                val fieldLookAssign : FieldLookUpFieldAssignment = mDBHelper.getFieldAssginedLookUp(
                    "FieldLookUpFieldAssignment", lookUpPassData.fieldID!!, mDetails[i].fieldID!!
                )

                val fieldDetails: Field = mDBHelper.getFieldDetails("Field", fieldLookAssign.assignToFieldID.toString())
                mAddFormValue.internalName = fieldDetails.internalName.toString()
                mAddFormValue.value = mDetails[i].value.toString()
                mFormValue.add(mAddFormValue)
            }
            return mFormValue

        } else {
            return mFormValue
        }

    }
}
