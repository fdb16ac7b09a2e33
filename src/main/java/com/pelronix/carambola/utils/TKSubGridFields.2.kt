package com.pelronix.carambola.utils

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.util.ArrayList
import java.util.HashMap

/**
 * This class will provide List subgrids.
 */
class TKSubGridFields : CommonValues {

    /*********************************************
     * Declaration of Variables
     ****************************************** */

    //application context
    private var mContext: Context? = null
    private lateinit var mDBHelper: TKDbHelper
    private var myDynamicLAY: LinearLayout? = null
    private lateinit var mTKHelper: TKHelper
    private lateinit var mContactname: StringBuilder
    private var mObjectModule: Module? = null


    /**
     *
     * This method will provide editText completed
     *
     * @param aFiledType create the row wise fields
     * @param aFiledSubType create the row wise field sub type
     * @param aEditText create the row wise input fields
     * @param aEditTextInput create the row wise input fields input layout
     * @param fromSourceFiled whether the label view also shows the field value
     * @param tvLableValue sub grid dynamically created row label view
     * @param cpInCmt care plan Incoming
     * @param cpOutCmt care plan Outgoing
     * @param itemValue data values  of the list items
     * @param fromAdd whether subgrid add a record
     * @param fromEdit whether subgrid edit record
     * @param subgridFieldDetails subgrid fields requirement for the list
     *
     */
    fun editTextCreation(
            aFiledType: Field,
            aFiledSubType: FieldSubType,
            aEditText: TextInputEditText,
            aEditTextInput: TextInputLayout,
            fromSourceFiled: Boolean,
            tvLableValue: AppCompatTextView,
            cpInCmt: Boolean,
            cpOutCmt: Boolean,
            itemValue: HashMap<String, String>,
            fromAdd: Boolean,
            fromEdit: Boolean,
            subgridFieldDetails: MobileSubgridField
    ) {
        var isDecimalField = false
        val formTag = FormTag()
        formTag.fieldName = aFiledType.fieldName
        formTag.internalName = aFiledType.internalName
        formTag.mFieldType = aFiledSubType.internalName
        formTag.commaSeparate = aFiledType.isCommaSeperated
        formTag.mReadOnly = aFiledType.isReadOnly
        // The same FormTag is later cast back from the view's tag in setColumnContactName, which
        // matches fields by internalName, so every edit text built here must carry a FormTag.
        aEditText.tag = formTag
        aEditTextInput.hint = aFiledType.fieldName
        var fieldDisable = false
        // A value of "1" locks the field and records fieldDisable for the outline styling below.
        // "0" defers to isFieldEnabledSubGrid. Any other value leaves the enabled state as it was.
        if (aFiledType.isReadOnly.equals("1")) {
            aEditText.isEnabled = false
            fieldDisable = true
        } else if (aFiledType.isReadOnly.equals("0")) {
            if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
                aEditText.isEnabled = true
                aEditText.isFocusable = true
            } else if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
                aEditText.isEnabled = false
                aEditText.isFocusable = false
            }
        }
        // Care plan handover locks apply only to records that are not new. A field is locked when
        // its internalName matches, ignoring case, the fieldValue of any handover setting.
        if (!aFiledType.carePlanNewRecord) {
            if (cpOutCmt) {
                // The argument is a list of quoted, comma-separated setting names, so the quoting
                // must be kept.
                val carePlanSettingsValues = mDBHelper.getCarePlanSettingsValue("'HandoverTCOutComment','HandoverCPOutComment'")
                if (!carePlanSettingsValues.isNullOrEmpty()) {
                    val filterCarePlanOutValue: MutableList<TKCareplanSettings> = ArrayList<TKCareplanSettings>()
                    for (carePlanSettings in carePlanSettingsValues) {
                        if (aFiledType.internalName.equals(carePlanSettings.fieldValue, true)) {
                            filterCarePlanOutValue.add(carePlanSettings)
                        }
                    }
                    // The loop body runs once for each match, so a single match is enough to
                    // disable the field. With no match the field's state is left untouched.
                    for (outSettings in filterCarePlanOutValue) {
                        aEditText.isEnabled = false
                        aEditText.isFocusable = false
                    }
                }
            }
            if (cpInCmt) {
                val carePlanSettingsValues = mDBHelper.getCarePlanSettingsValue("'HandoverTCInComment','HandoverCPInComment'")
                if (!carePlanSettingsValues.isNullOrEmpty()) {
                    val filterCarePlanInValue: MutableList<TKCareplanSettings> = ArrayList<TKCareplanSettings>()
                    for (carePlanSettings in carePlanSettingsValues) {
                        if (aFiledType.internalName.equals(carePlanSettings.fieldValue, true)) {
                            filterCarePlanInValue.add(carePlanSettings)
                        }
                    }
                    for (inSettings in filterCarePlanInValue) {
                        aEditText.isEnabled = false
                        aEditText.isFocusable = false
                    }
                }
            }
        }

        when (aFiledSubType.internalName) {

            "TinyInt", "SmallInt", "BigInt", "DefaultInt" -> {

                // TinyInt takes unsigned digits only. The other integer types allow a sign and are
                // flagged as decimal for setCommaSeparate.
                if (aFiledSubType.internalName.equals("TinyInt")) {
                    aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                } else {
                    aEditText.inputType = InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
                    isDecimalField = true
                }
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
                // The symbol goes in the hint only when a symbol exists and is not already shown
                // inside the field.
                if (!aFiledType.symbolID.isNullOrEmpty() && !aFiledType.showSymbolInField.equals("1")) {
                    mTKHelper.setSymbolHint(mContext!!, aEditTextInput, aFiledType.symbolID ?: "")
                }
            }
            "Decimal", "SmallMoney", "BigMoney" -> {
                aEditText.inputType = InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                isDecimalField = true
                mTKHelper.setDecimalPoint(aEditText, aFiledType, true)

                if (!aFiledType.symbolID.isNullOrEmpty() && !aFiledType.showSymbolInField.equals("1")) {
                    mTKHelper.setSymbolHint(mContext!!, aEditTextInput, aFiledType.symbolID ?: "")
                }
            }

            "Website" -> {
                aEditText.inputType = InputType.TYPE_CLASS_TEXT
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)

            }
            "Mobile" -> {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }
            "Phone" -> {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }

            "Email" -> {
                aEditText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)

            }

            "Fax" -> {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }
            "MultiHTMLText" -> {
                aEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }
            "MultiFreeText" -> {
                aEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            }
            "Percentage" -> {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)
                // When showSymbolInField is "1" the percent sign is not added to the hint.
                if (aFiledType.showSymbolInField.equals("1")) {

                } else {
                    addSymbolHint(aEditTextInput, "%")
                }
            }

            else -> {
                aEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                mTKHelper.setFiledLength(aEditText, aFiledType.fieldLength)

            }
        }
        aEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        // Comma grouping is applied only for "1". A null value or any other value skips it.
        if (aFiledType.isCommaSeperated != null) {
            if (aFiledType.isCommaSeperated == "1") {
                mTKHelper.setCommaSeparate(aEditText, aFiledType, aFiledSubType, isDecimalField)
            }
        }
        // This must run after the hint is set above, because markRequiredInRed builds the red
        // asterisk from the layout's current hint.
        if (aFiledType.isRequired.equals("1")) {
            markRequiredInRed(aEditTextInput)
        } else if (aFiledType.isRequired.equals("0")) {
            markNotRequired(aEditTextInput)
        }
        // This clears any error left on a reused layout, so a rebuilt row starts clean.
        aEditTextInput.error = null
        aEditTextInput.isErrorEnabled = false
        // Assigning the listener replaces any earlier one, so only one focus behaviour is active
        // per view. setMultiFocusChange assigns the same property, and whichever runs last wins.
        editTextConcatFocusChangeListener(aEditText, aEditTextInput, aFiledType, aFiledSubType)

        if (fromSourceFiled) {
            tvLableValue.tag = formTag
            // The label copies the text as it is at creation time and is not updated by later
            // edits.
            tvLableValue.text = aEditText.text.toString()
        }

        // In add mode the outline is always styled. Otherwise a record with SubgridEditIconRecord
        // gets styled only when its value is "1". Without that key, isDoneVisible "0" styles it,
        // and any other state needs isFromLinkedSubgridEnabled, which must not be null here.
        if (fromAdd) {
            mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
        } else {
            if (itemValue.containsKey("isDoneVisible")) {
                if (itemValue["isDoneVisible"] == "0") {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue["SubgridEditIconRecord"] == "1") {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                        }
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                    }
                } else {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue["SubgridEditIconRecord"] == "1") {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                        }

                    } else {
                        if (aFiledType.isFromLinkedSubgridEnabled!!) {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                        }
                    }


                }
            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled!!) {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext!!, false, fieldDisable)
                    }
                }


            }


        }

    }

    private fun editTextConcatFocusChangeListener(aEditText: TextInputEditText, aEditTextInput: TextInputLayout, aFiledType: Field, aFiledSubType: FieldSubType) {
        aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    // Losing focus restores the unfocused outline and the comma display. Gaining
                    // focus applies the focused outline and the in-edit comma handling.
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, false)
                    getMTKHelper().setCommaSeparateHasNotFocus(aEditText, aFiledType, aFiledSubType)
                } else {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, true)
                    getMTKHelper().setCommaSeparateHasFocus(aEditText, aFiledType, aFiledSubType, false)
                }
            }
        }
    }


    private fun setMultiFocusChange(aEditText: TextInputEditText, aEditTextInput: TextInputLayout, aFiledSubType: FieldSubType, aFiledType: Field) {
        aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, false)
                    // The contact name is rebuilt only in the Contact module, and only when a
                    // SingleFreeText FirstName or Surname field loses focus.
                    if (mObjectModule!!.internalName.equals("Contact", true)) {
                        if (aFiledSubType.internalName.equals("SingleFreeText")) {
                            if (aFiledType.internalName.equals("FirstName")) {
                                mContactname.append(aEditText.text).append(" ")
                                setContactName()

                            } else if (aFiledType.internalName.equals("Surname")) {
                                mContactname.append(aEditText.text).append(" ")
                                setContactName()

                            }
                        }
                    }
                } else {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, true)
                }
            }
        }
    }

    /**
     * This walks the form layout: each child of myDynamicLAY, then dynamic_parent_layout, then
     * form_two_column_section, then both columns. Each level must contain these ids.
     */
    private fun setContactName() {

        val dynamicChildCount = myDynamicLAY!!.childCount
        for (i in 0 until dynamicChildCount) {
            val childView = myDynamicLAY!!.getChildAt(i).findViewById<LinearLayout>(R.id.dynamic_parent_layout)

            val childCount = childView.childCount
            for (j in 0 until childCount) {
                val twoColumnView = childView.getChildAt(j).findViewById<LinearLayout>(R.id.form_two_column_section)

                val columnOneView = twoColumnView.findViewById<LinearLayout>(R.id.form_column_one)
                val columnTwoView = twoColumnView.findViewById<LinearLayout>(R.id.form_column_two)

                val colOneCount = columnOneView.childCount
                val colTwoCount = columnTwoView.childCount

                // Empty columns are skipped, so a row with one filled column is handled.
                if (colOneCount > 0) setColumnContactName(colOneCount, columnOneView)
                if (colTwoCount > 0) setColumnContactName(colTwoCount, columnTwoView)
            }
        }
    }


    private fun setColumnContactName(aColOneCount: Int, aColumnOne: LinearLayout): Unit {
        var firstName: String? = null
        var surName: String? = null
        // This first pass stops as soon as both names are found. Matching is case-sensitive.
        for (i in 0 until aColOneCount) {
            val editText: TextInputEditText = aColumnOne.getChildAt(i)!!.findViewById<TextInputEditText>(R.id.form_inflate_edit_EDT)
            if (editText.tag != null) {
                val tag = editText.tag as FormTag
                if (tag.internalName.equals("FirstName", false)) {

                    firstName = getTextValue(editText)
                }
                if (tag.internalName.equals("Surname", false)) {
                    surName = getTextValue(editText)
                }
                if (firstName != null && surName != null) {
                    break
                }
            }
        }
        // Only a read-only ContactName field is overwritten, and only the first one found. For
        // example, "Ann" and "Lee" give "Ann Lee".
        for (i in 0 until aColOneCount) {
            val editText: TextInputEditText = aColumnOne.getChildAt(i)!!.findViewById<TextInputEditText>(R.id.form_inflate_edit_EDT)
            if (editText.tag != null) {
                val tag = editText.tag as FormTag
                if (tag.internalName.equals("ContactName", false)) {

                    if (tag.mReadOnly == "1")
                    {
                        editText.setText(("$firstName $surName"))
                        return
                    }
                }
            }
        }
    }


    /*
     * Below method for set Astrik symbol to the field
     * */
    private fun markRequiredInRed(aLayout: TextInputLayout) {
        // The red span covers only the appended " *". For example, the hint "Age" has length 3, so
        // the span runs from 3 to 5.
        val textInputEditText = SpannableStringBuilder()
        textInputEditText.append(aLayout.hint)
        val redSpannable = ForegroundColorSpan(Color.RED)
        val start: Int = textInputEditText.length
        textInputEditText.append(" *")
        textInputEditText.setSpan(redSpannable, start, textInputEditText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The hint is set to an immutable copy of the builder.
        aLayout.hint = SpannedString(textInputEditText)

    }

    private fun markRequiredInRed(aTextView: TextView) {
        val textInputEditText = SpannableStringBuilder()
        textInputEditText.append(aTextView.text)
        val redSpannable = ForegroundColorSpan(R.color.gray_font)
        val start: Int = textInputEditText.length
        textInputEditText.append(" *")
        textInputEditText.setSpan(redSpannable, start, textInputEditText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        aTextView.text = SpannedString(textInputEditText)

    }
}
