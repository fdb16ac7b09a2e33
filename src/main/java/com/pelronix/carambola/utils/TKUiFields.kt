/*
 * Configures the dynamic form controls of one module and later reads their values back into
 * AddFormValue objects. Each creation method takes a Field and its FieldSubType, sets up a
 * supplied view, and stores a FormTag with the field's metadata on that view. Choices made in the
 * date, time, dropdown and lookup dialogs are stored in the layout's tag as a string id, a
 * formatted date or time, or a list of ListValue. The get...TagValue methods read these tags and
 * the view text. Confirmed lookup choices are also appended to aSpinFixedCommonVal, where
 * getParentValue finds them to filter a child list, so a parent field must be confirmed before its
 * child list is opened.
 */
package com.pelronix.carambola.utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDropDownAdapter
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.DropDownList
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldList
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Holds the state shared by every field built for one module form. The lookup dialogs and the
 * child-list filtering all work through the same aSpinFixedCommonVal list. The context is cast to
 * FragmentActivity when any selection dialog builds its adapter, so the instance must be created
 * with an activity of that type.
 */
class TKUiFields(
    mContext: Context, module: Module, parentLayout: LinearLayout,
    mBusinessID: String, mType: String, aMobileViewListID: String
) : CommonValues {

    /**
     * Used for inflation, dialogs, resources and database access. Every dialog casts it to
     * FragmentActivity before building its adapter.
     */
    val mContext: Context
    private var myDynamicLAY: LinearLayout
    /**
     * A new manager is assigned each time a selection dialog opens. The field only ever holds the
     * manager of the most recent dialog.
     */
    private var mLayoutManager: LinearLayoutManager? = null

    var mDBHelper: TKDbHelper
    /**
     * Append-only record of the lookup choices confirmed with OK, as field id, subtype internal
     * name and value. Choosing the same field again adds another entry instead of replacing the
     * old one. getParentValue keeps the last match, so the newest choice wins.
     */
    var aSpinFixedCommonVal: ArrayList<CommonSaveValue>
    internal var mObjectModule: Module
    private var mFilterFunction: TKFilterFunction
    /**
     * Assigned only when customMultiDialog opens. Multiselectfilter reads it, and that is only
     * reached from the search box of the open dialog, so it is never read before it is set.
     */
    private lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter
    private lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    /**
     * Replaced each time the two-option dropdown dialog opens. Its OK handler reads the selection
     * from whichever adapter was assigned last.
     */
    private var mDropDownAdapterAdapter: TKDropDownAdapter? = null

    /**
     * Today's year, month and day, written by datePickerDialog just before it opens so the picker
     * starts on the current date. The month is zero-based, as Calendar returns it.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    private var mContactName = StringBuilder()
    internal var mTkHelper: TKHelper

    /**
     * The constructor arguments are copied into fields here. The helper objects are built once and
     * reused by every field of the form.
     */
    init {
        this.mContext = mContext
        mObjectModule = module
        myDynamicLAY = parentLayout
        mDBHelper = TKDbHelper(this.mContext)
        mFilterFunction = TKFilterFunction(this.mContext)
        mTkHelper = TKHelper()
        aSpinFixedCommonVal = ArrayList()
    }


    /*Edit Text Creation*/
    fun editTextCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout,
        type: String
    ) {
        /*Set Tag for Edit Text*/
        var isMinusValue = false
        // The FormTag stored on the view is how the get...TagValue methods later learn the field's
        // internal name and whether to strip commas. Without it those readers skip the field
        // entirely.
        val tag = FormTag()
        tag.fieldID = aFiledType.fieldID
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.isCommaSeparate = aFiledType.isCommaSeperated
        tag.mReadOnly = aFiledType.isReadOnly
        tag.fieldLength = aFiledType.fieldLength
        tag.decimalPlace = aFiledType.decimalPlace
        aEditText.tag = tag
        //set Hint To Edit Text Layout
        aEditTextInput.hint = aFiledType.fieldName

        // A value other than "1" or "0" leaves the enabled state the view already had.
        if (aFiledType.isReadOnly == "1") {
            aEditText.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            aEditText.isEnabled = true
        }

        // Sets the input type for each group of subtypes. isMinusValue records whether a sign may
        // be typed, and it is later passed to comma separation and to the focus listener. For
        // example, Phone, TinyInt and Percentage are unsigned, while SmallInt and the money types
        // accept a minus.
        if (aFiledSubType.internalName == "Phone" || aFiledSubType.internalName == "Mobile" || aFiledSubType.internalName == "Fax") {
            aEditText.inputType = InputType.TYPE_CLASS_NUMBER
            mTkHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            isMinusValue = false
        } else if (aFiledSubType.internalName == "Decimal" || aFiledSubType.internalName == "BigMoney" || aFiledSubType.internalName == "SmallMoney") {
            // Money and decimal subtypes combine the signed and decimal flags with the number
            // class. They use the decimal-place limit instead of a plain maximum length.
            aEditText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
            mTkHelper.setDecimalPoint(aEditText, aFiledType, true)
            isMinusValue = true
            // A currency or unit symbol goes into the hint only when the field has a symbol id and
            // showSymbolInField is not "1". When the flag is "1", the hint is left without the
            // symbol.
            if (!aFiledType.symbolID.isNullOrEmpty() && aFiledType.showSymbolInField != "1") {
                mTkHelper.setSymbolHint(
                    mContext,
                    aEditTextInput,
                    aFiledType.symbolID ?: ""
                )
            }
        } else if (aFiledSubType.internalName == "BigInt" || aFiledSubType.internalName == "DefaultInt" || aFiledSubType.internalName == "SmallInt" || aFiledSubType.internalName == "TinyInt") {
            // TinyInt is the only integer subtype without the signed flag. The other three integer
            // subtypes allow a leading minus.
            if (aFiledSubType.internalName == "TinyInt") {
                aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                isMinusValue = false
            } else {
                aEditText.inputType = InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
                isMinusValue = true
            }
            mTkHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            if (!aFiledType.symbolID.isNullOrEmpty() && aFiledType.showSymbolInField != "1") {
                mTkHelper.setSymbolHint(
                    mContext,
                    aEditTextInput,
                    aFiledType.symbolID ?: ""
                )
            }
        } else if (aFiledSubType.internalName == "Percentage") {
            // Percentage accepts whole digits only. Because addSymbolHint runs before the required
            // marker below, a required field named Discount shows the hint "Discount (%) *".
            aEditText.inputType = InputType.TYPE_CLASS_NUMBER
            /*Set Max Length*/
            mTkHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            /*Add % symbol*/
            if (aFiledType.showSymbolInField != "1") {
                // Appends " (%)" to the hint that was set from fieldName above. This step must run
                // after the hint assignment, or the symbol would have nothing to attach to.
                addSymbolHint(aEditTextInput, "%")
            }
            isMinusValue = false
        } else if (aFiledSubType.internalName == "Email") {
            aEditText.inputType =
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            isMinusValue = false
            mTkHelper.setFiledLength(aEditText, aFiledType.fieldLength)
        } else if (aFiledSubType.internalName == "Website") {
            aEditText.inputType =
                InputType.TYPE_CLASS_TEXT
            isMinusValue = false
            /*Set Max Length*/
            mTkHelper.setFiledLength(aEditText, aFiledType.fieldLength)
        } else {
            aEditText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            /*Set Max Length*/
            mTkHelper.setFiledLength(aEditText, aFiledType.fieldLength)
            isMinusValue = false
        }

        /*Set Comma Separator*/
        if (aFiledType.isCommaSeperated == "1") {
            // Installs the comma grouping only for fields flagged "1". The sign flag chosen above
            // tells the helper whether a leading minus is allowed. The focus listener installed
            // next uses the same flag when the field regains focus.
            mTkHelper.setCommaSeparate(
                aEditText,
                aFiledType,
                aFiledSubType,
                isMinusValue
            )
        }

        /*Set EditText Focus Change Listener*/
        editTextConcatFocusChangeListener(
            aEditText,
            aEditTextInput,
            aFiledType,
            aFiledSubType,
            isMinusValue
        )
        /*Check Required text*/
        if (aFiledType.isRequired == "1") {
            // Runs after any symbol hint is added, so the red " *" ends up at the very end of the
            // hint. A value other than "1" or "0" leaves the hint as it is.
            markRequiredInRed(aEditTextInput)
        } else if (aFiledType.isRequired == "0") {
            markNotRequired(aEditTextInput)
        }

        /*Apply Global Title & Outline Settings*/
        mTkHelper.setGlobalSettingforfieldtittleoutline(
            aEditText,
            aEditTextInput,
            mContext,
            false
        )
        // Writes the final hint, including any symbol and star, to the error log for each field
        // built.
        Log.e("Field_Nmae", "${aEditTextInput.hint}")
    }

    /*Set EditText Focus Change Listener*/
    private fun editTextConcatFocusChangeListener(
        aEditText: TextInputEditText, aEditTextInput: TextInputLayout,
        aFiledType: Field, aFiledSubType: FieldSubType, aIsMinusValue: Boolean
    ) {
        // Setting this replaces any earlier focus listener on the view. On focus gain the outline
        // is drawn in its focused style and the comma formatting is switched to its editing form,
        // using the sign flag. On focus loss the unfocused style and display formatting are put
        // back.
        aEditText.onFocusChangeListener = View.OnFocusChangeListener { aView, aFocus ->
            if (!aFocus) {
                mTkHelper.setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    mContext,
                    false
                )
                mTkHelper.setCommaSeparateHasNotFocus(aEditText, aFiledType, aFiledSubType)
            } else {
                mTkHelper.setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    mContext,
                    true
                )
                mTkHelper.setCommaSeparateHasFocus(
                    aEditText,
                    aFiledType,
                    aFiledSubType,
                    aIsMinusValue
                )
            }
        }
    }


    /*Mark Required Red Color Text*/
    private fun markRequiredInRed(aLayout: TextInputLayout?) {
        // Builds the hint as the old hint text followed by a red " *". The span begins at the old
        // length, so for the hint "Amount" it covers positions 6 to 8. Calling this twice would
        // add a second star.
        val builder = SpannableStringBuilder()
        builder.append(aLayout?.hint)
        val red = ForegroundColorSpan(Color.RED)
        val start = builder.length
        builder.append(" *")
        val end = builder.length
        builder.setSpan(red, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        aLayout?.hint = SpannedString(builder)
    }

    /*Mark Required Red Color Text*/
    private fun markRequiredInRed(aTextView: TextView) {
        // Same red " *" marker as the layout version, but applied to a label's text for radio,
        // checkbox and similar fields that have no TextInputLayout.
        val builder = SpannableStringBuilder()
        builder.append(aTextView.text)
        val red = ForegroundColorSpan(Color.RED)
        val start = builder.length
        builder.append(" *")
        val end = builder.length
        builder.setSpan(red, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        aTextView.text = SpannedString(builder)
    }

    /*Mark Required Not Required Text*/
    private fun markNotRequired(aTextView: TextView) {
        // The string template turns the text into a plain String, so any spans already on the
        // label are removed. This includes a red star added earlier.
        aTextView.text = "${aTextView.text}"
    }

    /*Mark Required Not Required Text*/
    private fun markNotRequired(aLayout: TextInputLayout) {
        // The string template turns the hint into a plain String, so any spans already on the
        // hint, such as a coloured symbol, are removed.
        aLayout.hint = "${aLayout.hint}"
    }

    /*Get View Value*/
    private fun getTextValue(aView: View): String {
        // Returns "" for a view that is not a TextView. The trim removes every character up to and
        // including the space character at both ends, so tabs and newlines are removed as well as
        // spaces.
        var mValue = ""
        if (aView is TextInputEditText) {
            mValue = aView.text.toString().trim { it <= ' ' }
        } else if (aView is TextView) {
            mValue = aView.text.toString().trim { it <= ' ' }
        }
        return mValue
    }

    /*MultiLine Creation*/
    fun multiLineTextCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aMultiLineEDT: TextInputEditText, aMulEditTextInput: TextInputLayout
    ) {
        //set Hint To Edit Text Layout
        aMulEditTextInput.hint = aFiledType.fieldName
        /*Set Tag for Edit Text*/
        val tag = FormTag()
        // Unlike the single-line field, this tag carries isAllowAutoGrow but not the read-only
        // flag.
        tag.fieldID = aFiledType.fieldID
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.isCommaSeparate = aFiledType.isCommaSeperated
        tag.fieldLength = aFiledType.fieldLength
        tag.decimalPlace = aFiledType.decimalPlace
        tag.isAllowAutoGrow = aFiledType.isAllowAutoGrow
        //Set Tag TO EditText
        aMultiLineEDT.tag = tag

        // The required marker is added here, after the hint has been set from fieldName above, so
        // the star follows the field name.
        if (aFiledType.isRequired == "1") {
            markRequiredInRed(aMulEditTextInput)
        } else if (aFiledType.isRequired == "0") {
            markNotRequired(aMulEditTextInput)
        }

        /*If Multi Line Allow TO Expand*/
        if (aFiledType.isAllowAutoGrow == "1") {
            // Auto-grow fields get a multi-line text type that capitalises each sentence. With "0"
            // the field keeps its existing input type, scrolls inside itself, and is capped at 100
            // dp, converted to pixels for the current screen density.
            aMultiLineEDT.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        } else if (aFiledType.isAllowAutoGrow == "0") {
            aMultiLineEDT.isScrollContainer = true
            aMultiLineEDT.maxHeight = TKHelper.pxFromDp(mContext, 100)
        }

        // The read-only flag is applied before the focus listener is installed. A disabled field
        // therefore never gains focus and never switches to the editing form of its comma
        // formatting.
        if (aFiledType.isReadOnly == "1") {
            aMultiLineEDT.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            aMultiLineEDT.isEnabled = true
        }

        /*Set EditText Focus Change Listener*/
        editTextConcatFocusChangeListener(
            aMultiLineEDT,
            aMulEditTextInput,
            aFiledType,
            aFiledSubType,
            false
        )

        /*Set Max Length*/
        mTkHelper.setFiledLength(aMultiLineEDT, aFiledType.fieldLength)


        /*Apply Global Title & Outline Settings*/
        mTkHelper.setGlobalSettingforfieldtittleoutline(
            aMultiLineEDT,
            aMulEditTextInput,
            mContext,
            false
        )
    }


    /*Radio Button Creation*/
    fun twoOptionRadioButton(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aRadioGroupLayout: LinearLayout,
        aRadioGroupTXT: TextView, aRadioGroup: RadioGroup, defaultValue: String?
    ) {
        // The two option labels come from the FieldOption table via value1 and value2. The first
        // radio button always stands for "1" and the second for "0".
        aRadioGroupLayout.visibility = View.VISIBLE
        /*Set Hint To TextView*/
        aRadioGroupTXT.text = aFiledType.fieldName
        /*Set Tag for Layout*/
        val tag = FormTag()
        tag.fieldID = aFiledType.fieldID
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.isCommaSeparate = aFiledType.isCommaSeperated
        tag.fieldLength = aFiledType.fieldLength
        tag.decimalPlace = aFiledType.decimalPlace
        aRadioGroupLayout.tag = tag
        // fieldID is asserted non-null here, so a Field without an id throws before any button is
        // added.
        val fieldOptions = mDBHelper.getFieldOptions("FieldOption", aFiledType.fieldID!!)
        /*Set Vale to radion button*/
        val checked = 0
        val aItemRB = ArrayList<View>()
        // Builds exactly two buttons with ids 0 and 1. A default of "1" or "true" (in any letter
        // case) checks the first button, and "0" or "false" checks the second. Any other default,
        // including null, leaves both unchecked.
        for (i in 0..1) {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rdbtn = inflater.inflate(R.layout.inflate_form_rb, null) as RadioButton
            /*Set Font & Color to Radio Button list*/
            mTkHelper.setlableRadioButtonFontandColor(rdbtn, mContext)
            // Each new button's id is its index in the loop.
            rdbtn.id = checked + i
            if (i == 0) {
                rdbtn.text = fieldOptions.value1
                if (defaultValue == "1" || defaultValue.equals("true", true)) {
                    rdbtn.isChecked = true
                    rdbtn.tag = "1"
                }
            } else {
                rdbtn.text = fieldOptions.value2
                if (defaultValue == "0" || defaultValue.equals("false", true)) {
                    rdbtn.isChecked = true
                    rdbtn.tag = "0"
                }
            }

            // After each button is added, every child is scanned again and the checked ones are
            // tagged: index 0 gets "1" and any later index gets "0". This repeats the tagging done
            // in the default checks above.
            aRadioGroup.addView(rdbtn)
            val childCount = aRadioGroup.childCount
            aItemRB.clear()
            for (k in 0 until childCount) {
                val view = aRadioGroup.getChildAt(k)
                if (view is RadioButton) {
                    if (k == 0) {
                        if (view.isChecked) {
                            view.tag = "1"
                        }
                    } else {
                        if (view.isChecked) {
                            view.tag = "0"
                        }
                    }
                    aItemRB.add(view)
                }
            }
        }

        // The required star is applied to the label text that was set from fieldName at the top of
        // this method.
        if (aFiledType.isRequired == "1") {
            markRequiredInRed(aRadioGroupTXT)
        } else if (aFiledType.isRequired == "0") {
            markNotRequired(aRadioGroupTXT)
        }

        /*Set Font & Color to Lable TxtView*/
        mTkHelper.setImageLableFontandColor(aRadioGroupTXT, mContext)
    }

    /*Check Box Creation*/
    fun twoOptionCheckBox(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aCheckBoxLayout: LinearLayout,
        aCheckBoxTXT: TextView, aCheckbox: AppCompatCheckBox, defaultValue: String?
    ) {
        // The layout, label and box are all made visible, whatever state they had before.
        aCheckBoxLayout.visibility = View.VISIBLE
        aCheckBoxTXT.visibility = View.VISIBLE
        aCheckbox.visibility = View.VISIBLE
        /*Set Hint To TextView*/
        aCheckBoxTXT.text = aFiledType.fieldName
        /*Set Tag for Layout*/
        val tag = FormTag()
        tag.fieldID = aFiledType.fieldID
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.isCommaSeparate = aFiledType.isCommaSeperated
        tag.fieldLength = aFiledType.fieldLength
        tag.decimalPlace = aFiledType.decimalPlace
        aCheckBoxLayout.tag = tag

        /*Set Default Value*/
        if (defaultValue.isNullOrEmpty()) {
            aCheckbox.isChecked = false
        } else {
            // Only "1" or "true" (in any letter case) checks the box. Every other non-empty
            // default leaves it unchecked, just like a null or empty one.
            if (defaultValue == "1" || defaultValue.equals("true", true)) {
                aCheckbox.isChecked = true
            } else {
                aCheckbox.isChecked = false
            }
        }

        //Set CheckBox Change Listener
        aCheckbox.setOnCheckedChangeListener(TwoOptionCheckBoxListener(aCheckbox))
        // The change listener is attached after the default has been set, so the initial
        // setChecked calls above never reach it.
        if (aFiledType.isRequired == "1") {
            markRequiredInRed(aCheckBoxTXT)
        } else if (aFiledType.isRequired == "0") {
            markNotRequired(aCheckBoxTXT)
        }

        /*Set Font & Color to Lable TxtView*/
        mTkHelper.setImageLableFontandColor(aCheckBoxTXT, mContext)
    }

    /*Switch Button Creation*/
    fun twoOptionSwitch(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSwitchCompatLayout: LinearLayout,
        aSwitchCompat: SwitchCompat, defaultValue: String?
    ) {
        // Only the ToggleSwitch subtype is configured. For any other subtype no FormTag is set, so
        // getSwitchTagValue later skips that layout because its tag is null.
        if (aFiledSubType.internalName == "ToggleSwitch") {
            aSwitchCompatLayout.visibility = View.VISIBLE
            aSwitchCompat.text = aFiledType.fieldName
            aSwitchCompat.showText = false
            /*Set Tag for Layout*/
            val tag = FormTag()
            tag.fieldID = aFiledType.fieldID
            tag.fieldName = aFiledType.fieldName
            tag.internalName = aFiledType.internalName
            tag.mFieldType = aFiledSubType.internalName
            tag.isCommaSeparate = aFiledType.isCommaSeperated
            tag.fieldLength = aFiledType.fieldLength
            tag.decimalPlace = aFiledType.decimalPlace
            aSwitchCompatLayout.tag = tag

            /*Set Default Value*/
            if (defaultValue.isNullOrEmpty()) {
                aSwitchCompat.isChecked = false
            } else {
                // Uses the same default rule as the checkbox: only "1" or "true" (in any letter
                // case) turns the switch on.
                if (defaultValue == "1" || defaultValue.equals("true", true)) {
                    aSwitchCompat.isChecked = true
                } else {
                    aSwitchCompat.isChecked = false
                }
            }

            aSwitchCompat.setOnCheckedChangeListener(TwoOptionSwitchListener(aSwitchCompat))
            /*Set Font & Color to Switch*/
            mTkHelper.setSwitchControlFontandColor(aSwitchCompat, mContext)
        }
    }

    /*Drop Down Creation*/
    fun twoOptionDropDown(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        defaultValue: String?
    ) {
        // For any subtype other than DropdownList, only the outline styling at the end of the
        // method is applied.
        if (aFiledSubType.internalName == "DropdownList") {
            aSpinnerLAY.visibility = View.VISIBLE
            // The text field is only a display. Turning off focus, the keyboard and the cursor
            // makes taps go to the click listener below instead of into text entry.
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.showSoftInputOnFocus = false
            aSpinnerEDT.isCursorVisible = false
            /*Set Hint To EditText Layout*/
            aSpinnerLAY.hint = aFiledType.fieldName
            /*Set Tag for Edit Text*/
            val aListOptionTag = FormTag()
            aListOptionTag.fieldID = aFiledType.fieldID
            aListOptionTag.fieldName = aFiledType.fieldName
            aListOptionTag.internalName = aFiledType.internalName
            aListOptionTag.mFieldType = aFiledSubType.internalName
            aListOptionTag.isCommaSeparate = aFiledType.isCommaSeperated
            aListOptionTag.fieldLength = aFiledType.fieldLength
            aListOptionTag.decimalPlace = aFiledType.decimalPlace
            aSpinnerEDT.tag = aListOptionTag
            if (aFiledType.isRequired == "1") {
                markRequiredInRed(aSpinnerLAY)
            } else if (aFiledType.isRequired == "0") {
                markNotRequired(aSpinnerLAY)
            }

            if (aFiledType.isReadOnly == "1") {
                aSpinnerEDT.isEnabled = false
            } else if (aFiledType.isReadOnly == "0") {
                aSpinnerEDT.isEnabled = true
            }
            // Two DropDownList entries mirror the radio rule: entry 0 holds value1 and is selected
            // for "1"/"true", and entry 1 holds value2 and is selected for "0"/"false". The layout
            // tag receives "1" or "0", which is what getSpinnerTagValue returns for this field.
            val aListID = ArrayList<DropDownList>()
            val fieldOptions = mDBHelper.getFieldOptions("FieldOption", aFiledType.fieldID!!)
            for (k in 0..1) {
                val value = DropDownList()
                if (k == 0) {
                    value.mValue = fieldOptions.value1
                    value.isChecked = false
                    if (defaultValue == "1" || defaultValue.equals("true", true)) {
                        value.isChecked = true
                        aSpinnerEDT.setText(fieldOptions.value1)
                        aSpinnerLAY.tag = "1"
                    }
                } else if (k == 1) {
                    value.mValue = fieldOptions.value2
                    value.isChecked = false
                    if (defaultValue == "0" || defaultValue.equals("false", true)) {
                        value.isChecked = true
                        aSpinnerEDT.setText(fieldOptions.value2)
                        aSpinnerLAY.tag = "0"
                    }
                }
                aListID.add(value)
            }

            // The same aListID is passed to every dialog opened from this field, so selection
            // flags changed through the adapter carry over from one opening to the next.
            aSpinnerEDT.setOnClickListener {
                customDropDownDialog(aSpinnerEDT, aSpinnerLAY, aListID, aFiledType.fieldName)
            }
        }
        /*Apply Global Title & Outline Settings*/
        mTkHelper.setGlobalSettingforfieldtittleoutline(
            aSpinnerEDT,
            aSpinnerLAY,
            mContext,
            false
        )
    }

    /*Drop Down Dialog */
    private fun customDropDownDialog(
        aSpinnerEDT: TextInputEditText, aSpinnerLAYTag: TextInputLayout,
        aListID: ArrayList<DropDownList>, aFiledName: String?
    ) {
        // The dialog cannot be cancelled by tapping outside or pressing back, so it closes only
        // through the OK or Cancel labels.
        val aDialog = Dialog(mContext)
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_drop_down)
        val aItemRC = aDialog.findViewById<RecyclerView>(R.id.list_item)
        val aOKTXT = aDialog.findViewById<TextView>(R.id.ok_TXT)
        val aHeaderTXT = aDialog.findViewById<TextView>(R.id.lable_txt)
        val aCancelTXT = aDialog.findViewById<TextView>(R.id.cancel_TXT)
        // The header is built by string concatenation with the field name. A null field name
        // appears as "null".
        aHeaderTXT.text = "Choose your $aFiledName"
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        aItemRC.layoutManager = mLayoutManager
        // Requires mContext to be a FragmentActivity; any other context makes this cast throw a
        // ClassCastException.
        mDropDownAdapterAdapter = TKDropDownAdapter(mContext as FragmentActivity, aListID)
        aItemRC.adapter = mDropDownAdapterAdapter
        aDialog.show()

        // OK copies the adapter's chosen name into the text field and its id into the layout tag,
        // replacing the "1" or "0" set from the default. Cancel closes the dialog and leaves both
        // unchanged.
        aOKTXT.setOnClickListener {
            /*Hide key board*/
            mTkHelper.hideKeyboard(mContext)
            aSpinnerEDT.setText(mDropDownAdapterAdapter?.dataName)
            aSpinnerLAYTag.tag = mDropDownAdapterAdapter?.dataID
            aDialog.dismiss()
        }
        aCancelTXT.setOnClickListener {
            /*Dismiss The Dialog*/
            aDialog.dismiss()
        }
    }

    /*Lookup Creation*/
    fun lookupCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText, mFragmentManager: TKFragmentManager, aType: String
    ) {
        // As with the dropdown, the text field only shows the value and opens a dialog when
        // tapped. The real value is kept in the layout's tag.
        aSpinnerEDT.isFocusable = false
        aSpinnerEDT.showSoftInputOnFocus = false
        aSpinnerEDT.isCursorVisible = false
        /*Set Hint To EditText Layout*/
        aSpinnerLAY.hint = aFiledType.fieldName
        /*Set Tag for Edit Text*/
        val aTag = FormTag()
        aTag.fieldID = aFiledType.fieldID
        aTag.fieldName = aFiledType.fieldName
        aTag.internalName = aFiledType.internalName
        aTag.mFieldType = aFiledSubType.internalName
        aTag.isCommaSeparate = aFiledType.isCommaSeperated
        aTag.fieldLength = aFiledType.fieldLength
        aTag.decimalPlace = aFiledType.decimalPlace
        aSpinnerEDT.tag = aTag
        // Date and time subtypes open pickers, using the field's format or, when that is blank,
        // "dd/MM/yyyy HH:mm", "dd/MM/yyyy" or "HH:mm". The format only affects what is shown. The
        // stored tag format is fixed inside each picker.
        if (aFiledSubType.internalName == "DateTime") {
            /*Get Date Time*/
            aSpinnerEDT.setOnClickListener {
                dateTimePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    if (aFiledType.fieldFormat.isNullOrBlank()) "dd/MM/yyyy HH:mm" else aFiledType.fieldFormat
                )
            }
        } else if (aFiledSubType.internalName == "DateOnly") {
            /*Get Date*/
            aSpinnerEDT.setOnClickListener {
                datePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    if (aFiledType.fieldFormat.isNullOrBlank()) "dd/MM/yyyy" else aFiledType.fieldFormat
                )
            }
        } else if (aFiledSubType.internalName == "TimeOnly") {
            /*Get Time*/
            aSpinnerEDT.setOnClickListener {
                timePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    if (aFiledType.fieldFormat.isNullOrBlank()) "HH:mm" else aFiledType.fieldFormat
                )
            }
        } else {
            // For lookups and fixed lists, all data is queried again on every tap. This lets a
            // child list reflect whatever its parent field holds at that moment.
            aSpinnerEDT.setOnClickListener {
                // LookupLite and LookupFull data comes from FieldLookup rows and other modules,
                // not from the fixed ListValue table.
                if (aFiledSubType.internalName == "LookupLite" || aFiledSubType.internalName == "LookupFull") {
                    lookupliteCreation(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerLAY,
                        aSpinnerEDT,
                        mFragmentManager,
                        aTag
                    )
                } else {
                    // Loads in a chain: FieldList gives the listID, which selects both the List
                    // row (which carries the multiselect flag) and its ListValue entries. A
                    // missing listID is replaced with "".
                    val aFiledList =
                        mDBHelper.getFieldList("FieldList", aFiledType.fieldID!!)
                    val aListDetails = mDBHelper.getListData("List", aFiledList.listID ?: "")
                    var aListID = mDBHelper.getListValue("ListValue", aFiledList.listID ?: "")
                    // Only type "A" applies parent/child filtering. Any other type shows the full
                    // ListValue set.
                    if (aType == "A") {
                        // For a child list, the parent's chosen value is taken from
                        // aSpinFixedCommonVal, so the parent must have been confirmed with OK
                        // beforehand. If child assignments exist, the list is narrowed to values
                        // linked to that parent value. If there are none but a parent value
                        // exists, the list is emptied, and the dialog then shows its no-data
                        // message.
                        if (aFiledList.isChildList == "1") {
                            //Get Child List
                            val aChildList = getChildList(aFiledList, aFiledType.fieldID ?: "")
                            //Get Parent Value
                            val aParentValue = getParentValue(aFiledList)
                            if (aChildList.size > 0) {
                                aListID = mDBHelper.getListValueWithChild(
                                    aFiledList.listID ?: "",
                                    aFiledType.fieldID ?: "",
                                    aParentValue ?: ""
                                )
                            } else {
                                if (!aParentValue.equals("", true)) {
                                    aListID = ArrayList()
                                }
                            }
                        }
                        // The first List row decides whether the dialog is single or multi select,
                        // and the choice is written into the tag's multiSelect so
                        // getSpinnerTagValue knows how to read the layout tag. With no List row,
                        // single select is used.
                        if (aListDetails.isNotEmpty()) {
                            if (aListDetails[0].isMultiselect == "0") {
                                aTag.multiSelect = "0"
                                customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListID, aFiledType)
                            } else {
                                aTag.multiSelect = "1"
                                customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListID, aFiledType)
                            }
                        } else {
                            aTag.multiSelect = "0"
                            customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListID, aFiledType)
                        }
                    } else {
                        if (aListDetails.isNotEmpty()) {
                            if (aListDetails[0].isMultiselect == "0") {
                                aTag.multiSelect = "0"
                                customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListID, aFiledType)
                            } else {
                                aTag.multiSelect = "1"
                                customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListID, aFiledType)
                            }
                        } else {
                            aTag.multiSelect = "0"
                            customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListID, aFiledType)
                        }
                    }
                    // Puts the FormTag back on the text field after multiSelect has been updated.
                    aSpinnerEDT.tag = aTag
                }
            }
        }

        // The length limit applies to whatever text the dialogs write into the field.
        mTkHelper.setFiledLength(aSpinnerEDT, aFiledType.fieldLength)

        /*Apply Global Title & Outline Settings*/
        mTkHelper.setGlobalSettingforfieldtittleoutline(
            aSpinnerEDT,
            aSpinnerLAY,
            mContext,
            false
        )
        Log.e("FiexedField_Nmae", "${aSpinnerLAY.hint}")
    }

    //Lookup
    private fun lookupliteCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        mFragmentManager: TKFragmentManager,
        aTag: FormTag
    ) {
        // fieldID is asserted non-null. The FieldLookup rows supply the module id and the
        // multiselect flag used in every branch below.
        val aFiledLookupID =
            mDBHelper.getFiledLookupIDList("FieldLookup", aFiledType.fieldID!!)
        // CreatedBy, ModifiedBy and DeletedBy always list the logins stored locally, whatever
        // module the lookup row names.
        if (aFiledType.internalName == "CreatedBy" || aFiledType.internalName == "ModifiedBy"
            || aFiledType.internalName == "DeletedBy"
        ) {
            val arrayLogin = mDBHelper.getAllLoginsInfo()
            // With no FieldLookup row for this field, the single-select dialog is used.
            if (aFiledLookupID.isEmpty() || aFiledLookupID[0].isMultiselect == "0") {
                aTag.multiSelect = "0"
                customSingleDialog(aSpinnerEDT, aSpinnerLAY, arrayLogin, aFiledType)
            } else {
                aTag.multiSelect = "1"
                customMultiDialog(aSpinnerEDT, aSpinnerLAY, arrayLogin, aFiledType)
            }
        } else {
            // For any other field with no FieldLookup row, no dialog opens. The tag is still
            // stored again below.
            if (aFiledLookupID.isNotEmpty()) {
                val aModuleName =
                    mDBHelper.getModuleInternalName("Module", "${aFiledLookupID[0].moduleID}")
                if (aModuleName.isNotEmpty()) {
                    // A lookup into the module named "User" (in any letter case) lists the
                    // assigned users. Any other module name, including an empty one, gets its list
                    // from mFilterFunction.getFilterLookupList.
                    if (aModuleName.equals("User", true)) {
                        val arrayLogin = mDBHelper.getAssignedList()
                        if (aFiledLookupID[0].isMultiselect == "0") {
                            aTag.multiSelect = "0"
                            customSingleDialog(aSpinnerEDT, aSpinnerLAY, arrayLogin, aFiledType)
                        } else {
                            aTag.multiSelect = "1"
                            customMultiDialog(aSpinnerEDT, aSpinnerLAY, arrayLogin, aFiledType)
                        }
                    } else {
                        val arrayFilterLookup =
                            mFilterFunction.getFilterLookupList(aFiledLookupID, aModuleName)
                        if (aFiledLookupID[0].isMultiselect == "0") {
                            aTag.multiSelect = "0"
                            customSingleDialog(
                                aSpinnerEDT,
                                aSpinnerLAY,
                                arrayFilterLookup,
                                aFiledType
                            )
                        } else {
                            aTag.multiSelect = "1"
                            customMultiDialog(aSpinnerEDT, aSpinnerLAY, arrayFilterLookup, aFiledType)
                        }
                    }
                } else {
                    val arrayFilterLookup =
                        mFilterFunction.getFilterLookupList(aFiledLookupID, aModuleName)
                    if (aFiledLookupID[0].isMultiselect == "0") {
                        aTag.multiSelect = "0"
                        customSingleDialog(aSpinnerEDT, aSpinnerLAY, arrayFilterLookup, aFiledType)
                    } else {
                        aTag.multiSelect = "1"
                        customMultiDialog(aSpinnerEDT, aSpinnerLAY, arrayFilterLookup, aFiledType)
                    }
                }
            }
        }
        // Stores the tag again after multiSelect may have changed, so getSpinnerTagValue reads the
        // updated flag.
        aSpinnerEDT.tag = aTag
        /*Apply Global Title & Outline Settings*/
        mTkHelper.setGlobalSettingforfieldtittleoutline(
            aSpinnerEDT,
            aSpinnerLAY,
            mContext,
            false
        )
    }


    /*Call Date Time Picker Dialog*/
    private fun dateTimePickerDialog(
        aTextView: TextInputEditText,
        aEditTextInput: TextInputLayout,
        fieldFormat: String?
    ) {
        // mCurrentTime seeds the date picker and is handed to the listener together with a second
        // Calendar. The listener receives this instance as well, so it can continue to a time
        // selection and call back into it.
        val mCurrentTime = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        val aStartTime: DatePickerDialog.OnDateSetListener = UiFieldsDateTimePickerDateSetListener(
            this, calendar, fieldFormat,
            aTextView, aEditTextInput, mCurrentTime
        )
        // Calendar.MONTH is zero-based, and DatePickerDialog takes the month in the same form, so
        // no adjustment is needed.
        val year = mCurrentTime[Calendar.YEAR]
        val month = mCurrentTime[Calendar.MONTH]
        val day = mCurrentTime[Calendar.DAY_OF_MONTH]
        val datePickerDialog =
            DatePickerDialog(mContext, aStartTime, year, month, day)
        datePickerDialog.show()
    }


    //call Date Picker Dialog
    private fun datePickerDialog(
        aTextView: TextInputEditText,
        aEditTextInput: TextInputLayout,
        fieldFormat: String?
    ) {
        // Stores today's date in the shared fields so the picker opens on the current day.
        val calendar = Calendar.getInstance()
        mYear = calendar.get(Calendar.YEAR)
        mMonth = calendar.get(Calendar.MONTH)
        mDay = calendar.get(Calendar.DAY_OF_MONTH)

        //Date Set to aTextView
        val aDate = Calendar.getInstance()
        // The picker returns a zero-based month that goes straight into Calendar.MONTH. The time
        // of day in aDate stays at the moment the dialog was created, which does not matter for
        // the date formats.
        val datePickerDialog = DatePickerDialog(
            mContext,
            { view, year, month, dayOfMonth ->
                // Display Selected date in textbox
                aDate[Calendar.YEAR] = year
                aDate[Calendar.MONTH] = month
                aDate[Calendar.DAY_OF_MONTH] = dayOfMonth
                if (!fieldFormat.isNullOrEmpty()) {
                    aTextView.setText(
                        SimpleDateFormat(
                            fieldFormat
                        ).format(aDate.time)
                    )
                } else {
                    aTextView.setText(
                        SimpleDateFormat(
                            "dd-MM-yyyy"
                        ).format(aDate.time)
                    )
                }
                // The tag always holds the date as yyyy-MM-dd, whatever the display format is. For
                // example, day 5 of month index 2 in any year is shown as 05/03/... with the
                // default display format, while the tag holds ...-03-05.
                aEditTextInput.tag = SimpleDateFormat("yyyy-MM-dd").format(aDate.time)
                mTkHelper.setGlobalSettingforfieldtittleoutline(
                    aTextView,
                    aEditTextInput,
                    mContext,
                    false
                )
                // Choosing a date clears any validation error on the layout and turns off the
                // error space.
                aEditTextInput.error = null
                aEditTextInput.isErrorEnabled = false
            },

            mYear, mMonth, mDay
        )
        datePickerDialog.show()
    }


    //call Time Picker Dialog
    private fun timePickerDialog(
        aTextView: TextInputEditText,
        aEditTextInput: TextInputLayout,
        fieldFormat: String?
    ) {
        // The picker opens at the current hour and minute in 12-hour mode. Seconds and
        // milliseconds are cleared so the stored time has minute precision.
        val calendar = Calendar.getInstance()
        val aDate = Calendar.getInstance()
        val timePickerDialog = TimePickerDialog(
            mContext,
            { view, hourOfDay, minute ->
                aDate[Calendar.HOUR_OF_DAY] = hourOfDay
                aDate[Calendar.MINUTE] = minute
                aDate[Calendar.SECOND] = 0
                aDate[Calendar.MILLISECOND] = 0
                if (!fieldFormat.isNullOrEmpty()) {
                    aTextView.setText(
                        SimpleDateFormat(
                            fieldFormat
                        ).format(aDate.time)
                    )
                } else {
                    aTextView.setText(
                        SimpleDateFormat(
                            "hh:mm"
                        ).format(aDate.time)
                    )
                }
                // The tag always uses 24-hour HH:mm. Picking 14:05 stores "14:05" in the tag,
                // while the display uses the field's format or, if that is empty, "hh:mm", which
                // shows "02:05".
                aEditTextInput.tag = SimpleDateFormat("HH:mm").format(aDate.time)
                mTkHelper.setGlobalSettingforfieldtittleoutline(
                    aTextView,
                    aEditTextInput,
                    mContext,
                    false
                )
                aEditTextInput.error = null
                aEditTextInput.isErrorEnabled = false
            }, calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE], false
        )
        timePickerDialog.show()
    }


    /* Single Select Lookup Dialog */
    private fun customSingleDialog(
        aSpinnerEDT: TextInputEditText, aSpinnerLAYTag: TextInputLayout,
        aListID: ArrayList<ListValue>, aFiled: Field
    ) {
        // Entries with a null or empty textField are dropped, so blank rows are never shown. The
        // remaining entries are the same objects as in the caller's list, so check flags set here
        // stay on those objects.
        val aListFilerList = ArrayList<ListValue>()
        if (aListID.isNotEmpty()) {
            for (k in aListID.indices) {
                if (!aListID[k].textField.isNullOrEmpty()) {
                    aListFilerList.add(aListID[k])
                }
            }
        }
        // A previous single choice is kept in the layout tag as an id. Entries whose listValueID
        // equals it are pre-checked. A date or other string tag matches nothing.
        if (aSpinnerLAYTag.tag != null) {
            val aText1 = aSpinnerLAYTag.tag
            val aFilt = aListFilerList.filter { it.listValueID == aText1 }
            for (aVal in aFilt) {
                aVal.check = true
            }
        }
        // Same non-cancellable dialog as the dropdown. It adds a search box and a no-data label,
        // and the list and the label are shown in turn.
        val aDialog = Dialog(mContext)
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_filter)
        val aItemRC = aDialog.findViewById<RecyclerView>(R.id.list_item)
        val aOKTXT = aDialog.findViewById<TextView>(R.id.ok_TXT)
        val aHeaderTXT = aDialog.findViewById<TextView>(R.id.lable_txt)
        val aCancelTXT = aDialog.findViewById<TextView>(R.id.cancel_TXT)
        val aNodataTXT =
            aDialog.findViewById<TextView>(R.id.no_list_data_found)
        val aSearchEDT = aDialog.findViewById<EditText>(R.id.item_search_EDT)
        // Every edit to the search box filters the list again through filter, which updates
        // mSingleSelectionAdapter. The watcher is registered before the adapter is assigned, which
        // works because text can only be typed after the dialog is shown below.
        aSearchEDT.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                filter(
                    editable.toString(),
                    aListFilerList,
                    aNodataTXT,
                    aItemRC,
                    aFiled.fieldName
                )
            }
        })
        /*Set Header Text*/
        aHeaderTXT.text = mContext.getString(R.string.lookup_title) + " " + aFiled.fieldName
        // With nothing to show, the list is hidden and the label reads, for example, "No country
        // found" for a field named Country.
        if (aListFilerList.isNotEmpty()) {
            aItemRC.visibility = View.VISIBLE
            aNodataTXT.visibility = View.GONE
        } else {
            aNodataTXT.visibility = View.VISIBLE
            aItemRC.visibility = View.GONE
            aNodataTXT.text = "No ${aFiled.fieldName!!.lowercase(Locale.getDefault())} found"
        }

        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        aItemRC.layoutManager = mLayoutManager
        // Requires mContext to be a FragmentActivity. The adapter is kept in a field so the search
        // filter can reach it.
        mSingleSelectionAdapter =
            TKSingleSelectionAdapter(
                mContext as FragmentActivity, aListFilerList
            )
        aItemRC.adapter = mSingleSelectionAdapter
        aDialog.show()

        // OK writes the adapter's name into the text field and its id into the layout tag. It then
        // records the choice in aSpinFixedCommonVal so child lists can use it.
        aOKTXT.setOnClickListener {
            /*Hide Keyboard*/
            mTkHelper.hideKeyboard(mContext)

            val aName = mSingleSelectionAdapter.dataName
            aSpinnerEDT.setText(aName)
            if (aName.isNullOrEmpty()) {
                mTkHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAYTag,
                    mContext,
                    false
                )
            } else {
                mTkHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAYTag,
                    mContext,
                    false
                )
            }
            // The id stored here is what getSpinnerTagValue returns for single-select fields, and
            // what the pre-check above compares against on the next opening.
            aSpinnerLAYTag.tag = mSingleSelectionAdapter.dataID
            val aSubType = mDBHelper.getFieldSubTypDetails(
                "FieldSubType", aFiled.fieldSubTypeID!!,
                aFiled.fieldTypeID!!
            )
            //Dynamic List
            val aFieldsListValue = CommonSaveValue()
            // fieldSubTypeID and fieldTypeID are asserted non-null. The value is read back from
            // the layout tag just written, so the recorded value matches what the form will
            // submit.
            aFieldsListValue.fieldID = aFiled.fieldID
            aFieldsListValue.fieldType = aSubType.internalName
            aFieldsListValue.value = TKHelper().getValueFromSpinnerFixedAsString(aSpinnerLAYTag)
            // A new entry is appended even if this field was chosen before, and getParentValue
            // then uses the newest one. Cancel records nothing.
            aSpinFixedCommonVal.add(aFieldsListValue)
            /*Dismiss The Dialog*/
            aDialog.dismiss()
        }
        aCancelTXT.setOnClickListener { aDialog.dismiss() }
    }

    /* Filter a ArrayList acc to search text */
    private fun filter(
        aSearchSTR: String, aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView, aItemRC: RecyclerView, aFiledName: String?
    ) {
        // The match ignores case by lower-casing both sides in the default locale, and an item
        // matches if its textField or its surName contains the search text. An empty search text
        // matches every item, so clearing the box restores the full list.
        val list: ArrayList<ListValue> = ArrayList()
        //running a for loop to compare elements.
        for (item in aItem) {
            // textField is known to be non-empty because of the pre-filtering in
            // customSingleDialog. surName is dereferenced with !!, so every item must have a
            // non-null surName.
            if (item.textField!!.lowercase(Locale.getDefault())
                    .contains(aSearchSTR.lowercase(Locale.getDefault())
                    ) || item.surName!!.lowercase(Locale.getDefault())
                .contains(aSearchSTR.lowercase(Locale.getDefault()))
            ) {
                list.add(item)
            }
        }
        // On no match, the message includes the search text, for example: No country found for
        // "xy".
        if (list.isNotEmpty()) {
            aNoRecordTXT.visibility = View.GONE
            aItemRC.visibility = View.VISIBLE
            mSingleSelectionAdapter.filterList(list)
        } else {
            aNoRecordTXT.visibility = View.VISIBLE
            aNoRecordTXT.text = "No ${aFiledName!!.lowercase(Locale.getDefault())} found for \"$aSearchSTR\""
            aItemRC.visibility = View.GONE
        }
    }

    /*Multi Select Lookup Dialog */
    private fun customMultiDialog(
        aSpinnerEDT: TextInputEditText,
        aSpinnerLAY: TextInputLayout,
        aListData: ArrayList<ListValue>,
        aFiled: Field
    ) {
        // As in the single dialog, blank entries are dropped, and check flags are set on the
        // caller's own objects.
        val aListFilerList = ArrayList<ListValue>()
        if (aListData.isNotEmpty()) {
            for (k in aListData.indices) {
                if (!aListData[k].textField.isNullOrEmpty()) {
                    aListFilerList.add(aListData[k])
                }
            }
        }

        // A list tag from an earlier OK pre-checks the entries with matching ids. A String tag
        // pre-checks nothing. Only when the tag is null are the entries marked as default ("1")
        // pre-checked.
        if (aSpinnerLAY.tag != null) {
            val aListVO = aSpinnerLAY.tag
            if (aListVO !is String) {
                if (aListVO is ArrayList<*>) {
                    for (aListDataVO in aListVO as ArrayList<ListValue>) {
                        val aFilt =
                            aListFilerList.filter { it.listValueID == aListDataVO.listValueID }
                        for (aVal in aFilt) {
                            aVal.check = true
                        }
                    }

                }
            }
        } else {
            /*Set Default Value*/
            val aFilt =
                aListData.filter { it.isDefault == "1" }
            // Defaults are searched in the unfiltered list. A default entry with a blank textField
            // is flagged but never shown.
            for (aListDataVO in aFilt) {
                aListDataVO.check = true
            }
        }

        val aDialog = Dialog(mContext)
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_filter)

        val aItemRC = aDialog.findViewById<RecyclerView>(R.id.list_item)
        val aOKTXT = aDialog.findViewById<TextView>(R.id.ok_TXT)
        val aHeaderTXT = aDialog.findViewById<TextView>(R.id.lable_txt)
        val aCancelTXT = aDialog.findViewById<TextView>(R.id.cancel_TXT)
        val aNodataTXT = aDialog.findViewById<TextView>(R.id.no_list_data_found)
        val text_field_EDT = aDialog.findViewById<EditText>(R.id.item_search_EDT)
        /*Set Header Text*/
        aHeaderTXT.text = mContext.getString(R.string.lookup_title) + " " + aFiled.fieldName
        // Searching calls Multiselectfilter, which uses mMultiSelectionAdapter. That adapter is
        // assigned below, before the dialog is shown and before any text can be typed.
        text_field_EDT.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                Multiselectfilter(
                    editable.toString(),
                    aListFilerList,
                    aNodataTXT,
                    aItemRC,
                    aFiled.fieldName
                )

            }
        })


        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        aItemRC.layoutManager = mLayoutManager
        mMultiSelectionAdapter =
            TKMultiSelectionAdapter(
                mContext as FragmentActivity, aListFilerList
            )
        aItemRC.adapter = mMultiSelectionAdapter
        aDialog.show()

        // OK shows the adapter's joined names without their last character, and stores the
        // adapter's selected ListValue list as the layout tag. It then records the choice for
        // parent/child lookups, just as the single dialog does.
        aOKTXT.setOnClickListener {
            val aName = mMultiSelectionAdapter.dataName
            if (aName != "") {
                aSpinnerEDT.setText(removeLastChar(aName))
            } else {
                aSpinnerEDT.setText(aName)
            }
            if (aName.isEmpty()) {
                mTkHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext,
                    false
                )
            } else {
                mTkHelper.setGlobalSettingforfieldtittleoutline(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mContext,
                    false
                )
            }
            // getSpinnerTagValue later casts this tag to ArrayList<ListValue>, so it must stay a
            // list for fields whose FormTag says multiSelect "1".
            aSpinnerLAY.tag = mMultiSelectionAdapter.data
            val aSubType = mDBHelper.getFieldSubTypDetails(
                "FieldSubType", aFiled.fieldSubTypeID!!,
                aFiled.fieldTypeID!!
            )
            //Dynamic List
            val aFieldsListValue = CommonSaveValue()
            aFieldsListValue.fieldID = aFiled.fieldID
            aFieldsListValue.fieldType = aSubType.internalName
            aFieldsListValue.value = TKHelper().getValueFromSpinnerFixedAsString(aSpinnerLAY)
            // The recorded value is the text form of the list tag produced by the helper. A child
            // list whose parent is a multi-select field compares against that text.
            aSpinFixedCommonVal.add(aFieldsListValue)
            /*Dismiss The Dialog*/
            aDialog.dismiss()
        }
        aCancelTXT.setOnClickListener { aDialog.dismiss() }
    }


    /**
     * Drops the final character of a non-empty string, so "a,b," becomes "a,b". An empty string is
     * returned unchanged.
     */
    private fun removeLastChar(str: String): String {
        var s = ""
        if (str != "") s = str.substring(0, str.length - 1)
        return s
    }

    /* Multi select Filter a ArrayList acc to search text */
    private fun Multiselectfilter(
        aSearchSTR: String,
        aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView,
        aFiledName: String?
    ) {
        // Uses the same matching rules as filter, including the !! on surName, but sends the
        // results to the multi-select adapter.
        val filterdNames: ArrayList<ListValue> = ArrayList()
        //running a for loop to compare elements.
        for (item in aItem) {
            if (item.textField!!.lowercase(Locale.getDefault())
                    .contains(aSearchSTR.lowercase(Locale.getDefault())
                    ) || item.surName!!.lowercase(Locale.getDefault())
                    .contains(aSearchSTR.lowercase(Locale.getDefault()))
            ) {
                filterdNames.add(item)
            }
        }
        if (filterdNames.isNotEmpty()) {
            aNoRecordTXT.visibility = View.GONE
            aItemRC.visibility = View.VISIBLE
            mMultiSelectionAdapter.filterList(filterdNames)
        } else {
            aNoRecordTXT.visibility = View.VISIBLE
            aNoRecordTXT.text = "No ${aFiledName!!.lowercase(Locale.getDefault())} found for \"$aSearchSTR\""
            aItemRC.visibility = View.GONE
        }
    }


    /*Get Values From Edit Text Dynamically*/
    fun getEditTextTagValue(aEditText: TextInputEditText, aValue: AddFormValue, aChild: Int) {
        // A view without a tag leaves aValue untouched. A tag that is not a FormTag makes the cast
        // throw.
        if (aEditText.tag != null) {
            val aInternalName = aEditText.tag as FormTag
            aValue.internalName = "${aInternalName.internalName}"
            // For comma-separated fields, every comma is removed before storing, so "1,234,567" is
            // stored as "1234567". Other fields keep their trimmed text as typed.
            if (aInternalName.isCommaSeparate == "1") {
                if (getTextValue(aEditText).contains(",")) {
                    val aTrim = getTextValue(aEditText).replace(",", "")
                    aValue.value = aTrim
                } else {
                    aValue.value = getTextValue(aEditText)
                }
            } else {
                aValue.value = getTextValue(aEditText)
            }
            Log.e("VALUE$aChild", "${aInternalName.internalName}:${getTextValue(aEditText)}")
        }
    }

    /*Get Values From CheckBox Dynamically*/
    fun getCheckBoxTagValue(
        aCheckBoxLayout: LinearLayout,
        aValue: AddFormValue,
        aChild: Int,
        aCheckbox: AppCompatCheckBox
    ) {
        // The value is "1" when checked and "0" otherwise. A layout with a null tag is skipped and
        // aValue stays unchanged.
        if (aCheckBoxLayout.tag != null) {
            val aInternalName = aCheckBoxLayout.tag as FormTag
            aValue.internalName = "${aInternalName.internalName}"
            if (aCheckbox.isChecked) {
                aValue.value = "1"
            } else {
                aValue.value = "0"
            }
            Log.e("VALUE$aChild", "${aInternalName.internalName}:${aValue.value}")
        }
    }

    /*Get Values From Switch Dynamically*/
    fun getSwitchTagValue(
        aSwitchCompatLayout: LinearLayout,
        aValue: AddFormValue,
        aChild: Int,
        aSwitchCompat: SwitchCompat
    ) {
        // Only layouts tagged by twoOptionSwitch, which means ToggleSwitch fields, are read. Any
        // other switch layout has no tag and is skipped.
        if (aSwitchCompatLayout.tag != null) {
            val aInternalName = aSwitchCompatLayout.tag as FormTag
            aValue.internalName = "${aInternalName.internalName}"
            if (aSwitchCompat.isChecked) {
                aValue.value = "1"
            } else {
                aValue.value = "0"
            }
            Log.e("VALUE$aChild", "${aInternalName.internalName}:${aValue.value}")
        }
    }

    /*Get Values From RadioGroup Dynamically*/
    fun getRadioGroupTagValue(
        aRadioGroupLayout: LinearLayout,
        aRadioGroup: RadioGroup,
        aValue: AddFormValue,
        aChild: Int
    ) {
        // The buttons' position decides the value, as in twoOptionRadioButton: a checked child at
        // index 0 gives "1", and a checked child at any later index gives "0". If nothing is
        // checked, aValue.value keeps whatever it held before.
        if (aRadioGroupLayout.tag != null) {
            val aInternalName = aRadioGroupLayout.tag as FormTag
            aValue.internalName = "${aInternalName.internalName}"
            val childCount = aRadioGroup.childCount
            for (k in 0 until childCount) {
                val view = aRadioGroup.getChildAt(k)
                if (view is RadioButton) {
                    if (k == 0) {
                        if (view.isChecked) {
                            if (view.isChecked) {
                                aValue.value = "1"
                            }
                            continue
                        }
                    }
                    if (view.isChecked) {
                        aValue.value = "0"
                    }
                }
            }
            Log.e("VALUE$aChild", "Radio:${aValue.value}")
        }
    }

    /*Get Values From Spinner Dynamically*/
    fun getSpinnerTagValue(
        aSpinnerEDT: TextInputEditText,
        aValue: AddFormValue,
        aChild: Int,
        aSpinnerLAY: TextInputLayout
    ) {
        if (aSpinnerEDT.tag != null) {
            val mTag = aSpinnerEDT.tag as FormTag
            aValue.internalName = "${mTag.internalName}"

            // The tag's multiSelect flag, set when a lookup dialog was opened, decides how the
            // layout tag is read. For multi select, the listValueIDs are joined with commas, so
            // ids 7 and 9 give "7,9,", and the result is passed through
            // mFilterFunction.removeLastChar.
            if (mTag.multiSelect == "1") {
                if (aSpinnerLAY.tag != null) {
                    // The cast assumes the tag was set by customMultiDialog's OK. A null tag gives
                    // "" instead.
                    val aListID = aSpinnerLAY.tag as ArrayList<ListValue>
                    val builder = StringBuilder()
                    for (hr in aListID) {
                        builder.append(hr.listValueID)
                        builder.append(",")
                    }

                    var aListValue = builder.toString()
                    aListValue = mFilterFunction.removeLastChar(aListValue)
                    aValue.value = aListValue
                } else {
                    aValue.value = ""
                }
            } else {
                // For single select, the tag's text is used: an id from a lookup or dropdown, "1"
                // or "0" from a two-option default, yyyy-MM-dd from the date picker, or HH:mm from
                // the time picker. An unset tag gives "".
                if (aSpinnerLAY.tag != null) {
                    aValue.value = aSpinnerLAY.tag.toString()
                } else {
                    aValue.value = ""
                }
            }
            Log.e("VALUE$aChild", "${mTag.internalName}:${aValue.value}")
        }
    }

    /*Get Values From MultiLineEditText Dynamically*/
    fun getMultiTextTagValue(
        aMultiLineEDT: TextInputEditText,
        aValue: AddFormValue, aChild: Int
    ) {
        // Multi-line text is stored trimmed, with no comma stripping, since these fields never get
        // comma formatting.
        if (aMultiLineEDT.tag != null) {
            val mContactFieldTagName = aMultiLineEDT.tag as FormTag
            aValue.internalName = "${mContactFieldTagName.internalName}"
            aValue.value = getTextValue(aMultiLineEDT)
            Log.e(
                "VALUE$aChild",
                "${mContactFieldTagName.internalName}:${getTextValue(aMultiLineEDT)}"
            )
        }
    }

    /*Get Values From Geo Location Edit Text Dynamically*/
    fun getGeoLocationEditTextTagValue(
        aEditText: TextInputEditText,
        aValue: AddFormValue, aChild: Int
    ): FormTag {
        // The text value goes into the returned FormTag's mValue. aValue only receives the
        // internal name. When the tag is missing, or any step throws, a new empty FormTag is
        // returned.
        var aFormTag = FormTag()
        try {
            if (aEditText.tag != null) {
                aFormTag = aEditText.tag as FormTag
                aValue.internalName = "${aFormTag.internalName}"
                // Only the comma-stripping path reaches the log line. The other two paths return
                // as soon as mValue is set.
                if (aFormTag.isCommaSeparate == "1") {
                    if (getTextValue(aEditText).contains(",")) {
                        val aTrim = getTextValue(aEditText).replace(",", "")
                        aFormTag.mValue = aTrim
                    } else {
                        aFormTag.mValue = getTextValue(aEditText)
                        return aFormTag
                    }
                } else {
                    aFormTag.mValue = getTextValue(aEditText)
                    return aFormTag
                }
                Log.e("VALUE$aChild", "${aFormTag.internalName}:${getTextValue(aEditText)}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aFormTag
    }

    /*Add Symbol Hint*/
    private fun addSymbolHint(
        aLayout: TextInputLayout?, aSymbolText: String
    ) {
        // Adds " (symbol)" to the hint and colours just that part with the gray_font colour. For
        // example, "Discount" becomes "Discount (%)" with "(%)" in gray.
        val builder = SpannableStringBuilder()
        builder.append(aLayout?.hint)
        val red = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray_font))
        val start = builder.length
        builder.append(" ($aSymbolText)")
        val end = builder.length
        builder.setSpan(red, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        aLayout?.hint = SpannedString(builder)
    }

    fun geoLocationCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType, aLocationEditLAY: TextInputLayout,
        aLocationEDT: TextInputEditText, aLocationIcon: ImageView, mFragmentManager: TKFragmentManager
        , tkDynamicList: Any, aLocation: TKLocation?, aViewName: String?, aScreenName: String
    ) {
        // Besides the usual metadata, this tag carries the format, search distance and
        // coordinate-display flag, so code that later reads the tag can use them.
        val aTag = FormTag()
        aTag.fieldID = aFiledType.fieldID
        aTag.fieldName = aFiledType.fieldName
        aTag.internalName = aFiledType.internalName
        aTag.mFieldType = aFiledSubType.internalName
        aTag.isCommaSeparate = aFiledType.isCommaSeperated
        aTag.mFieldFormat = aFiledType.fieldFormat
        aTag.fieldLength = aFiledType.fieldLength
        aTag.decimalPlace = aFiledType.decimalPlace
        aTag.searchDistance = aFiledType.searchDistance
        aTag.aIsShowCoordinateValues = aFiledType.isShowCoordinateValues
        aLocationEDT.tag = aTag

        /*Set Hint to EditText Layout*/
        aLocationEditLAY.hint = aFiledType.fieldName

        /*Make Not Editable*/
        aLocationEDT.isFocusable = false
        // The location text cannot be typed in, so the value is set from the icon flow, not from
        // the keyboard.
        aLocationEDT.showSoftInputOnFocus = false
        aLocationEDT.isCursorVisible = false

        if (aFiledType.isRequired == "1") {
            markRequiredInRed(aLocationEditLAY)
        } else if (aFiledType.isRequired == "0") {
            markNotRequired(aLocationEditLAY)
        }

        /*Check Current User Type*/
        if (mTkHelper.getCurrentUserType().equals(
                "11100000-0000-0000-0000-111000000002", true)) {
            if (aFiledType.isReadOnly == "1") {
                aLocationEDT.isEnabled = false
                aLocationIcon.isEnabled = false
            } else if (aFiledType.isReadOnly == "0") {
                aLocationEDT.isEnabled = true
                aLocationIcon.isEnabled = true
            }
        } else {
            if (aFiledType.isReadOnly == "1") {
                aLocationEDT.isEnabled = false
                aLocationIcon.isEnabled = false
            } else if (aFiledType.isReadOnly == "0") {
                aLocationEDT.isEnabled = true
                aLocationIcon.isEnabled = true
            }
        }

        /*System.Ime Option Done Action*/
        aLocationEDT.imeOptions = EditorInfo.IME_ACTION_DONE

        /*Set Max Length*/
        mTkHelper.setFiledLength(aLocationEDT, aFiledType.fieldLength)

        /*Check IsField Show Current Location*/
        aFiledType.showCurrentLocation = "0"
        if (aFiledType.showCurrentLocation == "1") {
            val aDynamicList = arrayListOf(tkDynamicList as Fragment)
            /*Get Last Location*/
            if (NetworkManager().isInternetOn(mContext)) {
                aLocation!!.AutoFillLastLocation(
                    aLocationEDT, aLocationEditLAY, aLocationIcon,
                    aFiledType, aDynamicList, aTag, true, aViewName!!, true
                )
            }
        } else {
            // Tapping the icon hands this instance, the host object, the field, the location
            // helper, the shared FormTag and the fragment manager to GeoLocationCreationListener.
            // The text field itself has no click listener here.
            aLocationIcon.setOnClickListener(
                GeoLocationCreationListener(
                    this@TKUiFields,
                    tkDynamicList,
                    aFiledType,
                    aScreenName,
                    aViewName,
                    aLocationEDT,
                    aLocation,
                    aTag,
                    mFragmentManager
                )
            )
        }

        /*Apply Global Title & Outline Settings*/
        mTkHelper.setGlobalSettingforfieldtittleoutline(
            aLocationEDT,
            aLocationEditLAY,
            mContext,
            false
        )
    }

    //Get Child List
    private fun getChildList(
        aFiledList: FieldList,
        aFieldID: String
    ): ArrayList<FixedListMasterChildAssignment> {
        // Returns an empty list unless the field is a child list. Database errors are printed and
        // also give an empty list, which makes lookupCreation treat the field as having no child
        // assignments.
        var aChildList = ArrayList<FixedListMasterChildAssignment>()
        try {
            if (aFiledList.isChildList == "1") {
                aChildList = mDBHelper.getMasterChildValues(aFieldID, getParentValue(aFiledList))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aChildList
    }

    //Get Parent Value from Field Value
    private fun getParentValue(aFiledList: FieldList): String {
        // Scans every entry, so when the parent field was confirmed several times, the last
        // recorded value wins. Field ids are compared ignoring case. With no match, the result is
        // "".
        var aValue = ""
        try {
            for (value in aSpinFixedCommonVal.indices) {
                if (aSpinFixedCommonVal[value].fieldID.equals(aFiledList.parentlistFieldID, true)) {
                    aValue = aSpinFixedCommonVal[value].value ?: ""
                }
            }
        } catch (aE: Exception) {
            aE.printStackTrace()
        }
        return aValue
    }

}
