package com.pelronix.carambola.utils

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.text.SimpleDateFormat
import java.util.Calendar

class TKSubGridFields : CommonValues {

    //Instance Values
    var myDynamicLAY: LinearLayout? = null
    /**
     * Shadowed by the parameter of the same name in callDateChangeActionBuilder.
     */
    private var aTaskCommonVal: ArrayList<CommonSaveValue>? = ArrayList()
    /**
     * Must be set before any path that uses mContext!!, such as outline styling or the
     * invalid-date alerts, or those paths throw.
     */
    private var mContext: Context? = null
    private lateinit var mActionBuilder: TKActionBuilder
    val mTKHelper = TKHelper()

    fun CalenderEditTetxCreation(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: TextInputEditText,
        aCalenderIcon: ImageView,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        itemValue: HashMap<String, String>,
        fromAdd: Boolean,
        mActionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        subgridField: MobileSubgridField
    ) {
        // With manual entry off, the field cannot take focus and shows no keyboard, so the value
        // can only come from the picker icon or be cleared with backspace.
        if (aFiledType.isAllowManualEntry == "1") {
            mTKHelper.setCalenderEditTextInputType(aSpinnerEDT)
            aSpinnerEDT.isFocusable = true
            aSpinnerEDT.isShowSoftInputOnFocus = true
            aSpinnerEDT.isCursorVisible = true
        } else {
            aSpinnerEDT.isFocusable = false
            aSpinnerEDT.isShowSoftInputOnFocus = false
            aSpinnerEDT.isCursorVisible = false
        }

        aSpinnerLAY.hint = aFiledType.fieldName

        // The tag carries the field identity for later reads of this view. It is shared with
        // tvLableValue when the field is a source field.
        val tag = FormTag()
        tag.fieldName = (aFiledType.fieldName)
        tag.internalName = (aFiledType.internalName)
        tag.mFieldType = aFiledSubType.internalName
        tag.setCommaSeparate(aFiledType.isCommaSeperated)
        tag.fieldID = aFiledType.fieldID
        aSpinnerEDT.tag = tag
        // Becomes true only when the field is read-only, which is when the views themselves are
        // disabled. It is passed as the last argument to every
        // setGlobalSettingforfieldtittleoutline call below.
        var isEnabled = false
        // Values other than "1" or "0", including null, leave the required marking unchanged. The
        // same holds for the read-only and isFieldEnabledSubGrid checks below.
        if (aFiledType.isRequired.equals("1")) {
            markRequiredInRed(aSpinnerLAY)
        } else if (aFiledType.isRequired.equals("0")) {
            markNotRequired(aSpinnerLAY)
        }
        /**check for Read Only  condition*/
        if (aFiledType.isReadOnly.equals("1")) {
            aSpinnerEDT.isEnabled = false
            isEnabled = true
            aCalenderIcon.isEnabled = false
        } else if (aFiledType.isReadOnly.equals("0")) {
            // An editable field can still be disabled when subgrid editing is off for it. The icon
            // always follows the edit text's enabled state.
            if (aFiledType.isFieldEnabledSubGrid.equals("1")) {
                aSpinnerEDT.isEnabled = true
                aCalenderIcon.isEnabled = true

            } else if (aFiledType.isFieldEnabledSubGrid.equals("0")) {
                aSpinnerEDT.isEnabled = false
                aCalenderIcon.isEnabled = false
            }
        }
        /**OnKey Listener Added For Calender*/
        aSpinnerEDT.setOnKeyListener(object :
            View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Backspace clears the whole field instead of deleting one character, and
                // returning true stops the default deletion from also running. The listener does
                // not check the key action, so it runs on both key down and key up. The length
                // check keeps the second pass, which sees an already empty field, from touching
                // dateOldValue.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (aSpinnerEDT.text.toString().length != 0) {
                        if (mTKHelper.isDateValid(
                                aSpinnerEDT.text.toString(), aFiledType.fieldFormat.toString()
                            )
                        ) {
                            // Only text that parses with the field's format is kept as the old
                            // value, so partial or invalid input never replaces the last good
                            // date.
                            aSaveValue.dateOldValue = aSpinnerEDT.text.toString()
                        }
                    }
                    aSpinnerEDT.setText("")
                    return true
                }
                return false
            }
        })

        // Action-builder wiring happens only for action-builder values. mActionBuilder is lateinit
        // and must be assigned before this point. The layout-level call is skipped until
        // myDynamicLAY is set, but the focus listener is still attached.
        if (aSaveValue.isActionBilder()) {
            if (myDynamicLAY != null) {
                mActionBuilder.getSubGridActionBuilderFunction(
                    mContext,
                    myDynamicLAY!!
                )
            }
            CalenderFocusChangeListener(
                aSpinnerEDT,
                aSpinnerLAY,
                aSaveValue,
                mActionBilderSaveValue,
                aFiledType
            )
        }

        // Outline styling rules. In add mode it is always applied. Otherwise, if the row has
        // SubgridEditIconRecord, it is applied only when that value is "1". If the row lacks that
        // key, it is applied when isDoneVisible is "0", or else only when
        // isFromLinkedSubgridEnabled() is true. A null from that call throws at the !!.
        if (fromAdd) {
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
            )
        } else {
            // Both the containsKey check and the value check are needed, so a missing
            // isDoneVisible falls through to the else branch.
            if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
                        )
                    }
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                        aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
                    )
                }
            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
                        )
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT, aSpinnerLAY, mContext!!, false, isEnabled
                        )
                    }
                }
            }
        }

        // Subtype names are matched case-sensitively, and any other subtype gets no icon, no click
        // listener and no subtype length cap. The caps match the default formats: "dd/mm/yyyy
        // HH:mm" is 16 characters, "dd/mm/yyyy" is 10 and "HH:mm" is 5.
        if (aFiledSubType.internalName.equals("DateTime", ignoreCase = false)) {
            mTKHelper.setEditTextMaxLength(aSpinnerEDT, 16)
            aCalenderIcon.setImageResource(R.drawable.ic_date_time_icon)
            aCalenderIcon.setOnClickListener {
                // Focus-triggered actions run before the picker opens, so they see the value
                // already in the field, not the one about to be picked.
                callDateEnterActionBuilder(
                    aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType
                )
                //DateTime field
                dateTimePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mActionBilderSaveValue,
                    aSaveValue,
                    aFiledType,
                    if (aFiledType.fieldFormat.isNullOrBlank()) "dd/mm/yyyy HH:mm" else aFiledType.fieldFormat)
            }
        } else if (aFiledSubType.internalName.equals("DateOnly", ignoreCase = false)) {
            mTKHelper.setEditTextMaxLength(aSpinnerEDT, 10)
            aCalenderIcon.setImageResource(R.drawable.ic_date_icon)
            aCalenderIcon.setOnClickListener {
                callDateEnterActionBuilder(
                    aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType
                )
                //datepickerdialog
                datePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mActionBilderSaveValue,
                    aSaveValue,
                    aFiledType,
                    if (aFiledType.fieldFormat.isNullOrBlank()) "dd/mm/yyyy" else aFiledType.fieldFormat
                )
            }
        } else if (aFiledSubType.internalName.equals("TimeOnly", ignoreCase = false)) {
            mTKHelper.setEditTextMaxLength(aSpinnerEDT, 5)
            aCalenderIcon.setImageResource(R.drawable.ic_time_icon)
            aCalenderIcon.setOnClickListener {
                callDateEnterActionBuilder(
                    aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType
                )
                //Time only
                timePickerDialog(
                    aSpinnerEDT,
                    aSpinnerLAY,
                    mActionBilderSaveValue,
                    aSaveValue,
                    aFiledType,
                    if (aFiledType.fieldFormat.isNullOrBlank()) "HH:mm" else aFiledType.fieldFormat
                )
            }
        }
        mTKHelper.setFiledLength(aSpinnerEDT, aFiledType.fieldLength)
        // For source fields the label shares the edit text's tag and shows its text as it stands
        // after setup.
        if (fromSourceFiled) {
            tvLableValue.tag = tag
            tvLableValue.text = aSpinnerEDT.text
        }

    }


    /**
     * This Function Call The Date field ActionBuilder Method
     */
    private fun callDateEnterActionBuilder(
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        aField: Field
    ) {
        try {
            // A null or empty action list does nothing. Every failure is printed and swallowed, so
            // one failing action also skips the actions after it in the list.
            if (actionBilderSaveValue != null && aSaveValue.isActionBilder()) {
                if (!actionBilderSaveValue.isEmpty()) {
                    for (mActionValue in actionBilderSaveValue) {
                        val vTriggerOnType = mActionValue.triggerOnTypeInternalName
                        val vTriggerAction = mActionValue.triggerActionInternalName

                        // Concat actions are never run from date events.
                        if (vTriggerAction.equals(
                                "ConcatAction",
                                ignoreCase = true
                            )
                        ) {
                            continue
                        }
                        // An action that names this field in any of its four values, ignoring
                        // case, runs only when the field holds a date valid for fieldFormat. Empty
                        // text does nothing, and invalid text shows an alert instead.
                        if (mActionValue.actionValue1.equals(
                                (aField.internalName),
                                ignoreCase = true
                            ) ||
                            mActionValue.actionValue2.equals(
                                (aField.internalName),
                                ignoreCase = true
                            ) ||
                            mActionValue.actionValue3.equals(
                                (aField.internalName),
                                ignoreCase = true
                            ) ||
                            mActionValue.actionValue4.equals(
                                (aField.internalName),
                                ignoreCase = true
                            )
                        ) {
                            if (aSaveValue.isActionBilder()) {
                                if (vTriggerOnType == "FieldOnFocus") {
                                    if (aEditText.text.toString().isNotEmpty()) {
                                        if (mTKHelper.isDateValid(
                                                aEditText.text.toString(),
                                                aField.fieldFormat.toString()
                                            )
                                        ) {
                                            // Each action is passed on its own in a one-element
                                            // list, so each one is handled as a separate call.
                                            val mActionBuilderObject = ArrayList<ActionBuilderSaveValue>()
                                            mActionBuilderObject.add(mActionValue)
                                            //Call Date Field Action Builder Here
                                            dateAndTimeActionBuilder(
                                                aEditText, aEditTextInputLAY, aField,
                                                mActionBuilderObject, aSaveValue, "FieldOnFocus"
                                            )
                                            mActionBuilderObject.clear()
                                        } else {
                                            mTKHelper.showAlert(
                                                mContext!!,
                                                "Invalid Date ${aField.fieldName}"
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            // An action that does not reference this field still runs on focus,
                            // whatever the field's text is.
                            if (aSaveValue.isActionBilder()) {
                                //Call Date Field Action Builder Here
                                if (vTriggerOnType == "FieldOnFocus") {
                                    val mActionBuilderObject =
                                        ArrayList<ActionBuilderSaveValue>()
                                    mActionBuilderObject.add(mActionValue)
                                    dateAndTimeActionBuilder(
                                        aEditText, aEditTextInputLAY, aField,
                                        mActionBuilderObject, aSaveValue, "FieldOnFocus"
                                    )
                                    mActionBuilderObject.clear()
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

    /**
     * This Function Call The Date field Leave Action builder
     */
    private fun callDateLeaveActionBuilder(
        aSaveValue: CommonSaveValue,
        aFiledType: Field,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout
    ) {

        try {
            if (aSaveValue.isActionBilder()) {
                if (actionBilderSaveValue != null) {
                    if (!actionBilderSaveValue.isEmpty()) {
                        for (mActionValue in actionBilderSaveValue) {
                            val vTriggerOnType =
                                mActionValue.triggerOnTypeInternalName
                            val vTriggerAction =
                                mActionValue.triggerActionInternalName

                            if (vTriggerAction.equals("ConcatAction", ignoreCase = true)) {
                                continue
                            }
                            if (mActionValue.actionValue1.equals(
                                    aFiledType.internalName, ignoreCase = true
                                ) ||
                                mActionValue.actionValue2.equals(
                                    aFiledType.internalName, ignoreCase = true
                                ) ||
                                mActionValue.actionValue3.equals(
                                    aFiledType.internalName, ignoreCase = true
                                ) ||
                                mActionValue.actionValue4.equals(
                                    aFiledType.internalName, ignoreCase = true
                                )
                            ) {
                                if (aSaveValue.isActionBilder()) {
                                    if (vTriggerOnType == "FieldOnLeave") {
                                        if (aEditText.text.toString().isNotEmpty()) {
                                            if (mTKHelper.isDateValid(
                                                    aEditText.text.toString(),
                                                    aFiledType.fieldFormat.toString()
                                                )
                                            ) {
                                                val mActionBuilderObject = ArrayList<ActionBuilderSaveValue>()
                                                mActionBuilderObject.add(mActionValue)
                                                dateAndTimeActionBuilder(
                                                    aEditText, aEditTextInputLAY,
                                                    aFiledType, mActionBuilderObject,
                                                    aSaveValue, "FieldOnLeave"
                                                )
                                                mActionBuilderObject.clear()
                                            } else {
                                                mTKHelper.showAlert(
                                                    mContext!!, "Invalid Date " +
                                                            aFiledType.fieldName
                                                )
                                            }
                                        }
                                    }

                                }
                            } else {
                                if (aSaveValue.isActionBilder()) {
                                    //Call Date Field Action Builder Here
                                    if (vTriggerOnType == "FieldOnLeave") {
                                        val mActionBuilderObject =
                                            ArrayList<ActionBuilderSaveValue>()
                                        mActionBuilderObject.add(mActionValue)
                                        dateAndTimeActionBuilder(
                                            aEditText, aEditTextInputLAY,
                                            aFiledType, mActionBuilderObject,
                                            aSaveValue, "FieldOnLeave"
                                        )
                                        mActionBuilderObject.clear()
                                    }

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

    /**
     * This Function Call The Date field Change Action builder
     */
    fun callDateChangeActionBuilder(
        aSaveValue: CommonSaveValue,
        aFiledType: Field, actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout,
        aTag: FormTag,
        aDate: Calendar,
        aTaskCommonVal: ArrayList<CommonSaveValue>
    ) {
        try {

            if (actionBilderSaveValue != null) {
                if (!actionBilderSaveValue.isEmpty()) {
                    for (mActionValue in actionBilderSaveValue) {
                        val vTriggerOnType = mActionValue.triggerOnTypeInternalName
                        val vTriggerAction =
                            mActionValue.triggerActionInternalName
                        if (vTriggerAction.equals("ConcatAction", ignoreCase = true)) {
                            continue
                        }
                        if (aSaveValue.isActionBilder()) {
                            if (vTriggerOnType == "FieldOnChange") {
                                if (aEditText.text.toString().isNotEmpty()) {
                                    val mActionBuilderObject = ArrayList<ActionBuilderSaveValue>()
                                    mActionBuilderObject.add(mActionValue)
                                    //Call Date Field Action Builder Here
                                    if (mActionBuilder.setSubGridDateActionBuilder(
                                            "Date",
                                            aTaskCommonVal,
                                            mActionBuilderObject
                                        )
                                    ) {
                                        // Either result writes aDate formatted with
                                        // aTag.mFieldFormat in the default locale, so the field
                                        // shows the picked date once per matching action.
                                        aEditText.setText(
                                            SimpleDateFormat(
                                                aTag.mFieldFormat
                                            ).format(aDate.time)
                                        )
                                    } else {
                                        aEditText.setText(
                                            SimpleDateFormat(
                                                aTag.mFieldFormat
                                            ).format(aDate.time)
                                        )
                                    }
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
