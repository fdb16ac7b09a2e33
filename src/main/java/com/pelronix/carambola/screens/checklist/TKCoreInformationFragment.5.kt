package com.pelronix.carambola.screens.checklist

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.CommonChecklistCoreSaveValue
import com.pelronix.carambola.pojo.checklist.ChecklistFieldType
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Fragment that builds checklist input controls from field definitions and fills them from saved
 * business values. Each control's tag holds a ChecklistFormTag with the field's type, mandatory
 * flag and min/max.
 */
@SuppressLint("ValidFragment")
class TKCoreInformationFragment : Fragment, Parcelable {

    private var mContext: Context? = null
    private val mLogger = Logger()
    private val mTAG = TKCoreInformationFragment::class.java.simpleName
    internal val mTKHelper = TKHelper()
    lateinit var mFilterFunction: TKFilterFunction

    /**
     * Configures one single-line field: tag, hint, saved value, keyboard type, length limit,
     * required marking and outline styling. Any exception is logged and the field is left as far
     * as it got.
     */
    @SuppressLint("SetTextI18n")
    private fun editTextCreation(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout,
        aBusinessValues: ArrayList<HashMap<String, String?>>,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue
    ) {

        try {

            val checklistFormTag = ChecklistFormTag()
            checklistFormTag.apply {
                checklistFieldID = aChecklistField.checklistFieldID
                fieldLabelName = aChecklistField.fieldLabelName
                checklistFieldTypeName = aFiledType.checklistFieldTypeName
                checklistFieldID = aChecklistField.fieldLabelName
                isMandatory = aChecklistField.isMandatory
                maxValue = aFiledType.maxValue
                minValue = aFiledType.minValue
                fieldType = aFiledType.fieldSubTypeID
            }
            aEditText.tag = checklistFormTag

            aEditTextInput.apply {
                hint = aChecklistField.fieldLabelName
            }

            // Each map that has the label among its values overwrites the text, so the last
            // matching map wins. With an empty list, or no match, the field stays blank.
            if (aBusinessValues.size > 0) {

                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        aEditText.setText(
                            mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                            )
                        )

                    }

                }

                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        // Same matching rule as above. checklistEntryCoreID ends up from the last
                        // matching map and is untouched when nothing matches.
                        aCommonChecklistCoreSaveValue.checklistEntryCoreID = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                            ).checkEntryCoreID

                    }

                }
            }

            when {
                // Type names are matched case-sensitively and exactly. A null or unknown name
                // falls through to the plain text branch.
                aFiledType.checklistFieldTypeName.equals("Decimal", ignoreCase = false)
                    || aFiledType.checklistFieldTypeName.equals("Big Money", ignoreCase = false)
                    || aFiledType.checklistFieldTypeName.equals("Small Money", ignoreCase = false)
                -> aEditText.inputType =
                    InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL

                aFiledType.checklistFieldTypeName
                    .equals("BigInt", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("DefaultInt", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("SmallInt", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("TinyInt", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("Tiny Integer", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("Small Integer", ignoreCase = false)
                        || aFiledType.checklistFieldTypeName
                    .equals("Int", ignoreCase = false)
                -> {
                    // Only the exact name "TinyInt" gets no sign flag. Every other integer name
                    // here accepts a minus sign.
                    if (aFiledType.checklistFieldTypeName.equals("TinyInt", ignoreCase = false))
                        aEditText.inputType =
                            InputType.TYPE_CLASS_NUMBER
                    else
                        aEditText.inputType =
                            InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED
                    // The length limit comes from the type name. An empty result from
                    // getFieldLength leaves the field without a limit.
                    setFiledLength(aEditText, mTKHelper.getFieldLength(aFiledType.checklistFieldTypeName!!))
                }

                aFiledType.checklistFieldTypeName.equals("Percentage", ignoreCase = false) -> {

                    aEditText.inputType =
                        InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
                    setFiledLength(aEditText, mTKHelper.getFieldLength(aFiledType.checklistFieldTypeName!!))

                }

                else -> {
                    aEditText.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }

            }

            // "1" marks the field required and "0" marks it not required. Any other value,
            // including null, leaves the layout's marking unchanged.
            if (aChecklistField.isMandatory.equals("1", ignoreCase = false))
                markRequiredInRed(aEditTextInput)
            else if (aChecklistField.isMandatory.equals("0", ignoreCase = false))
                markNotRequired(aEditTextInput)

            aEditText.imeOptions = EditorInfo.IME_ACTION_DONE

            // mContext must be set before this runs. If it is null, the exception is caught below
            // and the focus listener is never attached.
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                aEditText,
                aEditTextInput,
                this.mContext!!,
                aIsFocused = false
            )

            editTextConcatFocusChangeListener(aEditText, aEditTextInput)

        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }

    /**
     * Restyles the title and outline on every focus change: true while focused, false after focus
     * leaves.
     */
    private fun editTextConcatFocusChangeListener(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout
    ) {

        aEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    this.getMContext()!!,
                    false
                )

            } else {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    this.getMContext()!!,
                    true
                )
            }
        }
    }

    /**
     * Multi-line counterpart of editTextCreation. It has no type-based keyboard or length limit,
     * and the tag carries no fieldType.
     */
    @SuppressLint("SetTextI18n")
    private fun multiLineTextCreation(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aMultiLineEDT: TextInputEditText,
        aMulEditTextInput: TextInputLayout,
        aBusinessValues: ArrayList<HashMap<String, String?>>,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue
    ) {

        try {

            val checklistFormTag = ChecklistFormTag()
            checklistFormTag.apply {
                checklistFieldID = aChecklistField.checklistFieldID
                fieldLabelName = aChecklistField.fieldLabelName
                checklistFieldTypeName = aFiledType.checklistFieldTypeName
                checklistFieldID = aChecklistField.fieldLabelName
                isMandatory = aChecklistField.isMandatory
                maxValue = aFiledType.maxValue
                minValue = aFiledType.minValue

            }
            aMultiLineEDT.tag = checklistFormTag

            aMulEditTextInput.apply {
                hint = aChecklistField.fieldLabelName
            }

            if (aBusinessValues.size > 0) {
                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {
                        aMultiLineEDT.setText(
                            mFilterFunction.setColumnValueChecklist(
                                aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                            )
                        )
                    }

                }

                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        aCommonChecklistCoreSaveValue.checklistEntryCoreID =
                            mFilterFunction.setColumnValueChecklistAllValues(
                                aBusinessValues[i],
                                aChecklistField.fieldLabelName,
                                aFiledType.checklistFieldTypeName.toString()
                            ).checkEntryCoreID

                    }

                }
            }

            if (aChecklistField.isMandatory.equals("1", ignoreCase = false))
                markRequiredInRed(aMulEditTextInput)
            else if (aChecklistField.isMandatory.equals("0", ignoreCase = false))
                markNotRequired(aMulEditTextInput)

            editTextConcatFocusChangeListener(aMultiLineEDT, aMulEditTextInput)

            mTKHelper.setGlobalSettingforfieldtittleoutline(
                aMultiLineEDT,
                aMulEditTextInput,
                this.mContext!!,
                aIsFocused = false
            )

            // Set after the saved value and styling, so the multi-line sentence-capitalised
            // keyboard always replaces any earlier input type.
            aMultiLineEDT.inputType = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    or InputType.TYPE_TEXT_VARIATION_NORMAL
                    or InputType.TYPE_TEXT_FLAG_MULTI_LINE)

        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }

    /**
     * Replaces every existing filter on the field with a single max-length filter.
     */
    private fun setFiledLength(aEditText: TextInputEditText, aLength: String?) {
        try {
            // A null length passes this check, so the !! below throws. The exception is caught and
            // logged, and no filter is applied. Non-numeric text behaves the same way through
            // parseInt.
            if (!aLength.equals("", ignoreCase = false)) {
                aEditText.filters =
                    arrayOf(InputFilter.LengthFilter(Integer.parseInt(aLength!!)))
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * Shows and configures a two-option switch. The tag goes on the containing layout, not on the
     * switch.
     */
    private fun twoOptionSwitch(
        aChecklistField: ChecklistFields,
        aFiledType: ChecklistFieldType,
        aSwitchCompatLayout: LinearLayout,
        aSwitchCompat: SwitchCompat,
        aBusinessValues: ArrayList<HashMap<String, String?>>,
        aCommonChecklistCoreSaveValue: CommonChecklistCoreSaveValue
    ) {
        try {
            aSwitchCompatLayout.visibility = LinearLayout.VISIBLE
            aSwitchCompat.text = aChecklistField.fieldLabelName
            aSwitchCompat.showText = false // this will not show yes or no in switch

            val checklistFormTag = ChecklistFormTag()
            checklistFormTag.apply {
                checklistFieldID = aChecklistField.checklistFieldID
                fieldLabelName = aChecklistField.fieldLabelName
                checklistFieldTypeName = aFiledType.checklistFieldTypeName
                checklistFieldID = aChecklistField.fieldLabelName
                isMandatory = aChecklistField.isMandatory
                maxValue = aFiledType.maxValue
                minValue = aFiledType.minValue
            }
            // Code reading the form must look for this tag on the layout.
            aSwitchCompatLayout.tag = checklistFormTag

            if (aChecklistField.isMandatory.equals("1", ignoreCase = false))
                markRequiredInRed(aSwitchCompat as TextView)
            else if (aChecklistField.isMandatory.equals("0", ignoreCase = false))
                markNotRequired(aSwitchCompat as TextView)

            aSwitchCompat.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(aCompoundButton: CompoundButton?, aIsChecked: Boolean) {
                    if (aIsChecked) {
                        aSwitchCompat.isChecked = true
                    }
                    else
                        aSwitchCompat.isChecked = false
                }
            })

            if (aBusinessValues.size > 0) {

                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        val mSwitch = mFilterFunction.setColumnValueChecklist(
                            aBusinessValues[i],
                            aChecklistField.fieldLabelName,
                            aFiledType.checklistFieldTypeName.toString()
                        )

                        // Empty text means off, and "yes" in any letter case means on. Any other
                        // text turns the switch off, and with several matching maps the last one
                        // decides.
                        if (mSwitch.length == 0)
                            aSwitchCompat.isChecked =
                                false
                        else if (mSwitch == "yes" || mSwitch.equals("YES", ignoreCase = true))
                            aSwitchCompat.isChecked = true
                        else
                            aSwitchCompat.isChecked = false

                    }

                }

                for (i in aBusinessValues.indices) {

                    if (aBusinessValues[i].containsValue(aChecklistField.fieldLabelName)) {

                        aCommonChecklistCoreSaveValue.checklistEntryCoreID = mFilterFunction.setColumnValueChecklistAllValues(
                            aBusinessValues[i],
                            aChecklistField.fieldLabelName,
                            aFiledType.checklistFieldTypeName.toString()
                        ).checkEntryCoreID

                    }

                }
            }

        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

        // This call sits outside the try, so a null mContext here throws to the caller instead of
        // being logged.
        mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)

    }

    // Returns the view's text with characters up to ' ' trimmed from both ends.
    private fun getTextValue(aView: View): String {
        try {
            if (aView is TextInputEditText) {
                val tt = aView.text.toString()
                var start = 0
                var end = tt.length - 1
                var leadingWhitespaceDone = false
                // Characters at or below ' ' count as whitespace, including tabs and line breaks.
                // Example: "  ab \n" gives start=2 and end=3, returning "ab".
                while (start <= end) {
                    val c = if (leadingWhitespaceDone) tt[end] else tt[start]
                    val isWhitespace = c <= ' '
                    if (!leadingWhitespaceDone) {
                        if (!isWhitespace)
                            leadingWhitespaceDone = true
                        else
                            start++
                    } else {
                        if (!isWhitespace)
                            break
                        else
                            end--
                    }
                }
                // For empty or all-whitespace text, start ends one past end, so the result is "".
                return tt.subSequence(start, end + 1).toString()
            } else if (aView is TextView) {
                val tt = aView.text.toString()
                var start = 0
                var end = tt.length - 1
                var leadingWhitespaceDone = false
                while (start <= end) {
                    val c = if (leadingWhitespaceDone) tt[end] else tt[start]
                    val isWhitespace = c <= ' '
                    if (!leadingWhitespaceDone) {
                        if (!isWhitespace)
                            leadingWhitespaceDone = true
                        else
                            start++
                    } else {
                        if (!isWhitespace)
                            break
                        else
                            end--
                    }
                }
                return tt.subSequence(start, end + 1).toString()
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

        // Reached for views that are not TextViews, and after a logged exception.
        return ""
    }
}
