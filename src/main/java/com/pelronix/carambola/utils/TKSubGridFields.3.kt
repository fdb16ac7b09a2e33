package com.pelronix.carambola.utils

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import io.fabric.sdk.android.services.common.CommonUtils

/**
 * Builds subgrid form fields and attaches a FormTag to each input, so rows can later be searched
 * by internal name.
 */
class TKSubGridFields : CommonValues {

    private var mDBHelper: TKDbHelper
    private var mContext: Context? = null
    private val mTKHelper: TKHelper
    private var mObjectModule: Module? = null
    private var mActionColorCode: String? = null
    var myDynamicLAY: LinearLayout? = null
    private var mContactname: StringBuilder

    /**
     * toString() turns the text into a plain String, which drops any spans such as a
     * required-field marker.
     */
    private fun TextView.markNotRequired() {
        text = text.toString()
    }

    /**
     * Same as for TextView: the hint is reset to plain text with no spans.
     */
    private fun TextInputLayout.markNotRequired() {
        hint = hint.toString()
    }

    private fun setSingleFocusChange(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout?,
        aFiledSubType: FieldSubType,
        aFiledType: Field
    ) {
        // Gaining focus turns the outline highlight on and losing it turns it off; only focus loss
        // can refresh the contact name.
        aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, true)
                } else {
                    getMTKHelper().setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, getMContext()!!, false)
                    // The module name is compared ignoring case, and a null module never matches,
                    // so the name is only rebuilt on Contact forms.
                    if (mObjectModule?.internalName.equals("Contact", true) && aFiledSubType.internalName == "SingleFreeText") {
                        if (aFiledType.internalName == "FirstName") {
                            mContactname.append(aEditText.text).append(" ")
                            setSingleContactName()
                        } else if (aFiledType.internalName == "Surname") {
                            mContactname.append(aEditText.text).append(" ")
                            setSingleContactName()
                        }
                    }
                }
            }
        }
    }

    // Writes "first name surname" into the read-only contact name field of every row
    private fun setSingleContactName() {
        val childcount = myDynamicLAY?.childCount

        // childcount is null whenever myDynamicLAY is null, so an absent or empty layout does
        // nothing.
        if (myDynamicLAY != null && childcount != null && childcount > 0) {
            myDynamicLAY?.let {
                for (dLopp in 0 until childcount) {
                    val mGetChild = it.getChildAt(dLopp)
                    val linearLayout = mGetChild.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
                    val layoutCount = linearLayout.childCount
                    // The first pass finds this row's first name and surname and stops scanning
                    // once both are found.
                    var firstName: String? = null
                    var surName: String? = null
                    for (tLoop in 0 until layoutCount) {
                        val mItemView = linearLayout.getChildAt(tLoop)
                        val mItemEditText = mItemView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                        // Untagged inputs are skipped; a tag that is not a FormTag would make the
                        // cast throw.
                        if (mItemEditText.tag != null) {
                            val mItemValueTag = mItemEditText.tag as FormTag
                            if (mItemValueTag.internalName.equals("FirstName")) {
                                firstName = getTextValue(mItemEditText)
                            }
                            if (mItemValueTag.internalName.equals("Surname")) {
                                surName = getTextValue(mItemEditText)
                            }
                            if (firstName != null && surName != null) {
                                break
                            }
                        }
                    }
                    // The second pass writes only into a ContactName field marked read-only, and
                    // only the first one in the row.
                    for (tLoop in 0 until layoutCount) {
                        val mItemView = linearLayout.getChildAt(tLoop)
                        val mItemEditText = mItemView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                        if (mItemEditText.tag != null) {
                            val mItemValueTag = mItemEditText.tag as FormTag
                            if (mItemValueTag.internalName.equals("ContactName")) {
                                if (mItemValueTag.mReadOnly == "1") {
                                    // The values are already trimmed, so "Ann " and " Lee" give
                                    // "Ann Lee".
                                    mItemEditText.setText("$firstName $surName")
                                    break
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    private fun setDefaultValue(aEditText: TextInputEditText, aDefaultValue: String?) {
        // A null or empty default leaves the field's current text as it is.
        val isDefVal = CommonUtils.isNullOrEmpty(aDefaultValue)
        if (!isDefVal)
            aEditText.setText(aDefaultValue)
    }

    private fun editTextChangeListener(
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout?,
        isCommaSeperated: String?
    ) {
        // The watcher is added only when the flag is exactly "1"; every later edit then clears the
        // layout's error.
        if (isCommaSeperated != null) {
            if (isCommaSeperated == "1") {
                aEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        aEditTextInputLAY?.error = null
                    }
                })
            }
        }
    }

    // Returns the trimmed text of the view, or an empty string for other views
    private fun getTextValue(aView: View): String {
        if (aView is TextInputEditText) {
            // Trimming drops all characters up to and including space at both ends, control
            // characters included.
            return aView.text.toString().trim { it <= ' ' }
        }
        if (aView is TextView) {
            return aView.text.toString().trim { it <= ' ' }
        }
        if (aView is AppCompatAutoCompleteTextView) {
            return aView.text.toString().trim { it <= ' ' }
        }
        return ""
    }

    fun multiLineTextCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aMultiLineEDT: TextInputEditText,
        aMulEditTextInput: TextInputLayout,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView
    ) {
        aMulEditTextInput.hint = aFiledType.fieldName
        val mMuliLineObjectTag = FormTag()
        mMuliLineObjectTag.fieldName = aFiledType.fieldName
        mMuliLineObjectTag.internalName = aFiledType.internalName
        mMuliLineObjectTag.mFieldType = aFiledSubType.internalName
        mMuliLineObjectTag.commaSeparate = aFiledType.isCommaSeperated
        aMultiLineEDT?.let {
            it.tag = mMuliLineObjectTag
        }

        // Values other than "1" or "0" leave the hint's styling unchanged, and the same holds for
        // the read-only flag below.
        if (aFiledType.isRequired == "1") {
            aMulEditTextInput.markRequiredInRed()
        } else if (aFiledType.isRequired == "0") {
            aMulEditTextInput.markNotRequired()
        }

        if (aFiledType.isReadOnly == "1") {
            aMultiLineEDT.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            aMultiLineEDT.isEnabled = true
        }

        setDefaultValue(aMultiLineEDT, aFiledType.defaultValue)

        mTKHelper.setFiledLength(aMultiLineEDT, aFiledType.fieldLength)
        // The label copies the text after the default has been applied, so it shows the default
        // value.
        if (fromSourceFiled) {
            tvLableValue.tag = mMuliLineObjectTag
            tvLableValue.text = aMultiLineEDT.text.toString()
        }
    }

    fun twoOptionRadioButton(
        aFiledType: Field, aFiledSubType: FieldSubType, aRadioGroupLayout: LinearLayout,
        aRadioGroupTXT: TextView, aRadioGroup: RadioGroup, defaultValue: String?,
        isFromSourceFiled: Boolean, tvLableValue: AppCompatTextView,itemValue:HashMap<String,String>,fromAdd:Boolean,subgridField:MobileSubgridField
    ) {

        // A source-field radio group is always hidden; otherwise it is hidden only when the
        // subgrid marks it "0".
        if(!isFromSourceFiled){
            if(subgridField.isVisible.equals("0")){
                aRadioGroupLayout.visibility = View.GONE
            }else{
                aRadioGroupLayout.visibility = View.VISIBLE
            }
        }else{
            aRadioGroupLayout.visibility = View.GONE
        }

        aRadioGroupTXT.text = aFiledType.fieldName
        val mRadioGroupTag = FormTag()
        mRadioGroupTag.fieldName = aFiledType.fieldName
        mRadioGroupTag.internalName = aFiledType.internalName
        mRadioGroupTag.mFieldType = aFiledSubType.internalName
        mRadioGroupTag.commaSeparate = aFiledType.isCommaSeperated
        mRadioGroupTag.fieldID = aFiledType.fieldID
        aRadioGroupLayout.tag = mRadioGroupTag

        // Values other than "1" or "0" leave the group's enabled state unchanged.
        if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
            aRadioGroup.isEnabled = true
        } else if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
            aRadioGroup.isEnabled = false

        }

        var isHilight = false
        // A row is highlighted only when its item map holds "1" under "is_HighLight_".
        if(itemValue.containsKey("is_HighLight_") && itemValue.get("is_HighLight_") == "1"){
            isHilight = true
        }

        var lableValue: String? = ""
        var isReadonly = false
        val fiedlId = aFiledType.fieldID!!

        // The option row is loaded once: value1 labels the first button and value2 the second.
        val fieldOptionsAraayList = mDBHelper.getFieldOptions("FieldOption", fiedlId)
        // Exactly two buttons are built, with ids 0 and 1 matching their position in the group.
        for (rb in 0 until 2) {
            val radioButton =
                (mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.inflate_form_rb, null) as RadioButton
            if(isHilight){
                // Highlighted rows give both the button and the layout mActionColorCode, or white
                // when that code is blank; Color.parseColor throws on a code it cannot parse.
                if(mActionColorCode.isNullOrBlank()){
                    radioButton.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    if(mActionColorCode.isNullOrBlank()){
                        aRadioGroupLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }else{
                        aRadioGroupLayout.setBackgroundColor(Color.parseColor(mActionColorCode))
                    }
                }else{
                    radioButton.setBackgroundColor(Color.parseColor(mActionColorCode))
                    if(mActionColorCode.isNullOrBlank()){
                        aRadioGroupLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }else{
                        aRadioGroupLayout.setBackgroundColor(Color.parseColor(mActionColorCode))
                    }
                }
            }else{
                radioButton.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.white))
                aRadioGroupLayout.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.white))
            }
            radioButton.id = rb
            // Button 0 stands for "1" or "true" and button 1 for "0" or "false", compared ignoring
            // case; only the checked button gets a tag.
            if (rb == 0) {
                lableValue = fieldOptionsAraayList.value1
                radioButton.text = fieldOptionsAraayList.value1
                if (defaultValue == "1" || defaultValue.equals("true", true)) {
                    radioButton.isChecked = true
                    radioButton.tag = "1"
                }
            } else {
                lableValue = fieldOptionsAraayList.value2
                radioButton.text = fieldOptionsAraayList.value2
                if (defaultValue == "0" || defaultValue.equals("false", true)) {
                    radioButton.isChecked = true
                    radioButton.tag = "0"
                }
            }

            // Read-only wins over the subgrid enabled flag, and once isReadonly is set it stays
            // true for the later button.
            if (aFiledType.isReadOnly.equals("1")) {
                radioButton.isEnabled = false
                isReadonly = true
            } else if (aFiledType.isReadOnly.equals("0")) {
                if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
                    radioButton.isEnabled = true
                } else if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
                    radioButton.isEnabled = false

                }
            }
            aRadioGroup.addView(radioButton)
            // After each add, every button is scanned again and a checked one is re-tagged by its
            // position, "1" for first and "0" for second.
            val rdButtonCount = aRadioGroup.childCount
            val radioGroupRB = ArrayList<View>()
            for (rbGropp in 0 until rdButtonCount) {
                val mRadISBtView2 = aRadioGroup.getChildAt(rbGropp)
                if (mRadISBtView2 is RadioButton) {
                    if (rbGropp == 0) {
                        if (mRadISBtView2.isChecked) {
                            mRadISBtView2.tag = "1"
                        }
                    } else {
                        if (mRadISBtView2.isChecked) {
                            mRadISBtView2.tag = "0"
                        }
                    }
                    radioGroupRB.add(mRadISBtView2)
                }
            }

            // Add mode always styles the button and label; in other modes the item's flags decide.
            if(fromAdd){
                mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
            }else{
                if(itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible") == "0") {
                    if(itemValue.containsKey("SubgridEditIconRecord")){
                        if(itemValue.get("SubgridEditIconRecord") == "1"){
                            mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                            mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
                        }
                    }else{
                        mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                        mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
                    }
                }else {
                    if(itemValue.containsKey("SubgridEditIconRecord")){
                        if(itemValue.get("SubgridEditIconRecord") == "1"){
                            mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                            mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
                        }
                    }else{
                        // The !! throws if the field cannot tell whether linked-subgrid mode is
                        // on.
                        if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                            mTKHelper.setlableRadioButtonFontandColor(radioButton,mContext!!,isReadonly)
                        }
                        mTKHelper.setImageLableFontandColor(aRadioGroupTXT,mContext!!)
                    }
                }
            }
        }

        if (aFiledType.isRequired.equals("1")) {
            aRadioGroupTXT.markRequiredInRed()
        } else if (aFiledType.isRequired.equals("0")) {
            aRadioGroupTXT.markNotRequired()
        }

        // After the loop, lableValue always holds the second option's text.
        if (isFromSourceFiled) {
            tvLableValue.tag = mRadioGroupTag
            tvLableValue.text = lableValue
        }
    }
}
