package com.pelronix.carambola.utils

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar

/**
 * Date field handling for sub-grid rows: focus validation, dispatch of date action builders, and
 * the date picker dialog.
 */
class TKSubGridFields : CommonValues {

    private var mContext: Context? = null
    private val mTKHelper: TKHelper
    /**
     * Picker state shared by every field this instance serves. Each dialog call overwrites it
     * before showing.
     */
    var mYear: Int = 0
    var mMonth: Int = 0
    var mDay: Int = 0
    var mHours: Int = 0
    var mMinutes: Int = 0
    private var mActionBuilder: TKActionBuilder? = null

    /**
     * Holds the single value passed to the action builder for the field currently being processed.
     */
    private var aTaskCommonVal: ArrayList<CommonSaveValue>? = null

    /**
     *
     * This function runs the matching date action builders for a date field
     * @param aEditText   : InputEditText(Edittext holding the date and time)
     * @param aEditTextInputLAY: InputLayout(its tag gets the date in database format)
     * @param aField: Fields(What type data you used for DateTimeFormate)
     * @param actionBilderSaveValue: Array(List for ActionBuilder Data)
     * @param aSaveValue: CommonSaveValue (saved value of the field)
     * @param aAction: String (trigger type the action builder must match)
     *
     */
    private fun dateAndTimeActionBuilder(
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout,
        aField: Field,
        actionBilderSaveValue: java.util.ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        aAction: String?
    ) {
        // This cast sits outside the try below, so a tag that is not a FormTag throws to the
        // caller instead of being logged here.
        val aFormTags = aEditText.tag as FormTag
        // Rebuilt on every call, so it always holds exactly the one entry for this field.
        aTaskCommonVal = java.util.ArrayList()
        val valuedataAndTime = CommonSaveValue()
        valuedataAndTime.setFieldName(aFormTags.getFieldName())
        valuedataAndTime.setInternalName(aFormTags.getInternalName())
        valuedataAndTime.setFieldType(aFormTags.getMFieldType())
        // Converting from the field format to the same format normalises the typed text before it
        // is handed to the action builder.
        valuedataAndTime.setValue(
            mTKHelper.convertDateTime(
                aEditText.text.toString(),
                aField.getFieldFormat().toString(),
                aField.getFieldFormat().toString()
            )
        )
        aTaskCommonVal!!.add(valuedataAndTime)
        // The layout tag carries the date in the database format, looked up from the field format
        // plus the "DataBase" suffix. The edit text keeps the display format.
        aEditTextInputLAY.tag = mTKHelper.convertDateTime(
            aEditText.text.toString(),
            aField.getFieldFormat().toString(),
            mTKHelper.getDateTimeFormatBasedOnAction(aField.getFieldFormat() + "DataBase")
        )
        aEditText.setText(
            mTKHelper.convertDateTime(
                aEditText.text.toString(),
                aField.getFieldFormat().toString(),
                aField.getFieldFormat().toString()
            )
        )
        try {
            if (actionBilderSaveValue != null) {
                if (actionBilderSaveValue.isNotEmpty()) {
                    for (onActionBuilder in actionBilderSaveValue) {
                        val triggerOnType: String? =
                            onActionBuilder.getTriggerOnTypeInternalName()
                        val triggerOnAction: String? =
                            onActionBuilder.getTriggerActionInternalName()


                        // ConcatAction builders are never run from a date field. A null trigger
                        // action passes this test, so those builders are still processed.
                        if (!triggerOnAction.equals("ConcatAction", ignoreCase = true)) {
                            // If the field is named in none of the four action values, the builder
                            // goes through setDateAction. If it is named, the sub-grid variant is
                            // used, and only for non-empty, valid text.
                            if (!onActionBuilder.getActionValue1()
                                    .equals(aField.getInternalName(), ignoreCase = true) &&
                                !onActionBuilder.getActionValue2()
                                    .equals(aField.getInternalName(), ignoreCase = true) &&
                                !onActionBuilder.getActionValue3()
                                    .equals(aField.getInternalName(), ignoreCase = true) &&
                                !onActionBuilder.getActionValue4()
                                    .equals(aField.getInternalName(), ignoreCase = true)
                            ) {

                                // The trigger type match is case-sensitive, while action names and
                                // field names are compared ignoring case.
                                if (aSaveValue.isActionBilder() && triggerOnType == aAction) {
                                    val actionBuilder = ArrayList<ActionBuilderSaveValue>()
                                    actionBuilder.add(onActionBuilder)
                                    // A null mActionBuilder throws here. The catch below logs it
                                    // and skips every remaining builder.
                                    if (mActionBuilder!!.setDateAction(
                                            "Date",
                                            aTaskCommonVal,
                                            actionBuilder
                                        )
                                    ) {

                                        // Both outcomes reformat the text the same way, so the
                                        // return value does not change what the user sees.
                                        aEditText.setText(
                                            mTKHelper.convertDateTime(
                                                aEditText.text.toString(),
                                                aField.getFieldFormat().toString(),
                                                aField.getFieldFormat().toString()
                                            )
                                        )

                                    } else {

                                        aEditText.setText(
                                            mTKHelper.convertDateTime(
                                                aEditText.text.toString(),
                                                aField.getFieldFormat().toString(),
                                                aField.getFieldFormat().toString()
                                            )
                                        )
                                    }
                                }
                            } else {
                                if (aSaveValue.isActionBilder() && triggerOnType == aAction) {
                                    // Empty text skips this builder silently. Non-empty text that
                                    // fails validation shows an alert instead.
                                    if (aEditText.text.toString().length != 0) {
                                        if (mTKHelper.isDateValid(
                                                aEditText.text.toString(), aField.getFieldFormat()
                                                    .toString()
                                            )
                                        ) {

                                            var actionBuilder = ArrayList<ActionBuilderSaveValue>()
                                            actionBuilder.add(onActionBuilder)
                                            if (mActionBuilder!!.setSubGridDateActionBuilder("Date", aTaskCommonVal, actionBuilder)
                                            ) {



                                                aEditText.setText(
                                                    mTKHelper.convertDateTime(
                                                        aEditText.text.toString(),
                                                        aField.getFieldFormat().toString(),
                                                        aField.getFieldFormat().toString()
                                                    )
                                                )
                                            } else {
                                                aEditText.setText(
                                                    mTKHelper.convertDateTime(
                                                        aEditText.text.toString(),
                                                        aField.getFieldFormat().toString(),
                                                        aField.getFieldFormat().toString()
                                                    )
                                                )
                                            }
                                        } else {
                                            mTKHelper.showAlert(
                                                mContext!!,
                                                "Invalid Date " + aField.getFieldName()
                                            )
                                        }
                                    }


                                }
                            }
                        }


                    }

                }

            }
        } catch (e: Exception) {
            // The text and the layout tag were already updated before the loop, so a failing
            // builder leaves them changed.
            e.printStackTrace()
        }
    }

    /**
     *
     * This function sets a focus listener that validates the date and runs the matching action builders
     * @param aEditText: InputEditText(Edittext from  where we want date and time)
     * @param aEditTextInputLAY: InputLayout(InputLayout from  where we want date and time)
     * @param aSaveValue: CommonSaveValue (saved value of the field)
     * @param actionBilderSaveValue: Array(List for ActionBuilder Data)
     * @param aField: Fields(What type data you used for DateTimeFormate)
     *
     */

    fun CalenderFocusChangeListener(
        aEditText: TextInputEditText,
        aEditTextInputLAY: TextInputLayout,
        aSaveValue: CommonSaveValue,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aField: Field
    ) {
        // This replaces any focus listener already set on the edit text.
        aEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            try {
                // The hint swap and the blur validation both live inside this loop, so with a null
                // or empty builder list neither happens and an invalid date stays in the field.
                if (actionBilderSaveValue != null) {
                    if (actionBilderSaveValue.isNotEmpty()) {

                        for (onActionBuilder in actionBilderSaveValue) {

                            val triggerOnType: String? =
                                onActionBuilder.getTriggerOnTypeInternalName()
                            val triggerOnAction: String? =
                                onActionBuilder.getTriggerActionInternalName()

                            if (hasFocus) {
                                // While focused, the hint shows the expected format. On blur it is
                                // cleared, and the layout keeps the field name.
                                aEditText.hint = aField.getFieldFormat()
                                aEditTextInputLAY.hint = aField.getFieldName()

                                if (!triggerOnAction.equals("ConcatAction", ignoreCase = true)) {
                                    // Called once for each builder that is not a ConcatAction. The
                                    // cast throws if the context is not a TKMainActivity, and the
                                    // catch below logs it and stops the loop.
                                    getMTKHelper().show_keyboard(
                                        getMContext()!! as TKMainActivity
                                    )
                                    if (onActionBuilder.getActionValue1()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue2()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue3()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue4()
                                            .equals(aField.getInternalName(), ignoreCase = true)
                                    ) {

                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnFocus"
                                            && aEditText.text.toString().length != 0
                                        ) {
                                            if (mTKHelper.isDateValid(
                                                    aEditText.text.toString(),
                                                    aField.getFieldFormat().toString()
                                                )
                                            ) {
                                                // Each builder is passed on its own, so
                                                // dateAndTimeActionBuilder matches and runs one
                                                // builder per call.
                                                var actionBuilder =
                                                    ArrayList<ActionBuilderSaveValue>()
                                                actionBuilder.add(onActionBuilder)

                                                dateAndTimeActionBuilder(
                                                    aEditText,
                                                    aEditTextInputLAY, aField,
                                                    actionBuilder, aSaveValue, "FieldOnFocus"
                                                )

                                                actionBuilder.clear()
                                            } else {
                                                mTKHelper.showAlert(
                                                    mContext!!,
                                                    "Invalid Date " + aField.getFieldName()
                                                )
                                            }
                                        }

                                    } else {
                                        // If the field is not named in the builder's action
                                        // values, the focus trigger runs even when the text is
                                        // empty.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnFocus") {
                                            var actionBuilder =
                                                ArrayList<ActionBuilderSaveValue>()
                                            actionBuilder.add(onActionBuilder)

                                            dateAndTimeActionBuilder(
                                                aEditText,
                                                aEditTextInputLAY, aField,
                                                actionBuilder, aSaveValue, "FieldOnFocus"
                                            )
                                            actionBuilder.clear()
                                        }
                                    }
                                }

                            } else {
                                aEditText.hint = ""
                                aEditTextInputLAY.hint = aField.getFieldName()
                                if (aEditText.text.toString().length.compareTo(0) != 0) {
                                    if (!getMTKHelper().isDateValid(
                                            aEditText.text.toString(),
                                            aField.getFieldFormat().toString()
                                        )
                                    ) {
                                        getMTKHelper().showAlert(
                                            getMContext()!!,
                                            "Invalid Date " + aField.getFieldName()
                                        )
                                        // Clearing here means later iterations of the loop see an
                                        // empty field and skip this check, so the alert shows at
                                        // most once per blur.
                                        aEditText.setText("")
                                    }
                                }

                                if (!triggerOnAction.equals("ConcatAction", ignoreCase = true)) {
                                    if (onActionBuilder.getActionValue1()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue2()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue3()
                                            .equals(aField.getInternalName(), ignoreCase = true) ||
                                        onActionBuilder.getActionValue4()
                                            .equals(aField.getInternalName(), ignoreCase = true)
                                    ) {

                                        // Leave and change are checked one after the other. A
                                        // builder has a single trigger type, so at most one of
                                        // them fires for it.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnLeave"
                                            && aEditText.text.toString().length != 0
                                        ) {
                                            if (mTKHelper.isDateValid(
                                                    aEditText.text.toString(),
                                                    aField.getFieldFormat().toString()
                                                )
                                            ) {
                                                var actionBuilder =
                                                    ArrayList<ActionBuilderSaveValue>()
                                                actionBuilder.add(onActionBuilder)

                                                dateAndTimeActionBuilder(
                                                    aEditText,
                                                    aEditTextInputLAY, aField,
                                                    actionBuilder, aSaveValue, "FieldOnLeave"
                                                )

                                                actionBuilder.clear()
                                            } else {
                                                mTKHelper.showAlert(
                                                    getMContext()!!,
                                                    "Invalid Date " + aField.getFieldName()
                                                )
                                            }
                                        }


                                        // The change trigger needs a non-null old value that
                                        // differs from the current text. A null old value
                                        // suppresses it.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnChange"
                                            && aSaveValue.getDateOldValue() != null && aSaveValue.getDateOldValue() != aEditText.text.toString()
                                            && aEditText.text.toString().length != 0

                                        ) {
                                            if (mTKHelper.isDateValid(
                                                    aEditText.text.toString(),
                                                    aField.getFieldFormat().toString()
                                                )
                                            ) {

                                                var actionBuilder =
                                                    ArrayList<ActionBuilderSaveValue>()
                                                actionBuilder.add(onActionBuilder)

                                                dateAndTimeActionBuilder(
                                                    aEditText,
                                                    aEditTextInputLAY, aField,
                                                    actionBuilder, aSaveValue, "FieldOnChange"
                                                )
                                                actionBuilder.clear()
                                                // The stored text is what dateAndTimeActionBuilder
                                                // left in the field after reformatting it. The next
                                                // blur compares against that, so a blur without
                                                // edits does not fire the change trigger again.
                                                aSaveValue.setDateOldValue(aEditText.text.toString())

                                            } else {
                                                mTKHelper.showAlert(
                                                    getMContext()!!,
                                                    "Invalid Date " + aField.getFieldName()
                                                )
                                            }

                                        }

                                    } else {
                                        // Any invalid text was cleared above, so at this point the
                                        // text is either empty or a valid date.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnLeave") {
                                            var actionBuilder =
                                                ArrayList<ActionBuilderSaveValue>()
                                            actionBuilder.add(onActionBuilder)

                                            dateAndTimeActionBuilder(
                                                aEditText,
                                                aEditTextInputLAY, aField,
                                                actionBuilder, aSaveValue, "FieldOnLeave"
                                            )
                                            actionBuilder.clear()
                                        }
                                        // There is no emptiness check on this path, so clearing a
                                        // field whose old value is non-null still counts as a
                                        // change.
                                        if (aSaveValue.isActionBilder() && triggerOnType == "FieldOnChange" && aSaveValue.getDateOldValue() != null && aSaveValue.getDateOldValue() != aEditText.text.toString()) {
                                            var actionBuilder =
                                                ArrayList<ActionBuilderSaveValue>()
                                            actionBuilder.add(onActionBuilder)

                                            dateAndTimeActionBuilder(
                                                aEditText,
                                                aEditTextInputLAY, aField,
                                                actionBuilder, aSaveValue, "FieldOnChange"
                                            )
                                            actionBuilder.clear()
                                            aSaveValue.setDateOldValue(aEditText.text.toString())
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

    /**
     *
     * This function is for date and time picker
     * @param aTextView: InputEditText(Edittext from  where we want date and time)
     * @param aEditTextInput: InputLayout(InputLayout from  where we want date and time)
     * @param actionBilderSaveValue: Array(List for ActionBuilder Data)
     * @param aSaveValue: CommonSaveValue (saved value of the field)
     * @param aField: Fields(What type data you used for DateTimeFormate)
     * @param fieldFormat: String(field format like dd/mm/yyyy  etc.))
     */

    private fun dateTimePickerDialog(
        aTextView: TextInputEditText,
        aEditTextInput: TextInputLayout,
        actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?,
        aSaveValue: CommonSaveValue,
        aField: Field?,
        fieldFormat: String?
    ) {

        try {
            val calendar = Calendar.getInstance()
            // A separate instance handed to the listener, kept apart from the one used for the
            // defaults below.
            val CalendarListener: Calendar = Calendar.getInstance()
            // The picker is prefilled only when the text parses as dd/MM/yyyy HH:mm. Any other
            // text, or an empty field, falls back to the current date.
            if (aTextView.text!!.length != 0 && mTKHelper.isDateValid(
                    aTextView.text.toString(),
                    "dd/MM/yyyy HH:mm"
                )
            ) {
                if (aTextView.text!!.length != 0) {
                    // Converting to yyyy-MM-dd HH:mm:ss.SSS fixes the layout: element 0 is the
                    // date and element 1 is the time. For example, month 03 and time 09:30 give
                    // mMonth 2, mHours 9 and mMinutes 30.
                    val dateTimePickerArray =
                        mTKHelper.convertDateTime(
                            aTextView.text.toString(),
                            fieldFormat.toString(),
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
                            .split(" ")
                    val calendarChange = dateTimePickerArray[0].split("-")
                    // If the converted string has no space, this index throws. The catch below
                    // only logs it, and no dialog appears.
                    val timeChange = dateTimePickerArray[1].split(":")

                    mYear = calendarChange[0].toInt()
                    // Calendar and DatePickerDialog count months from 0, so the parsed month is
                    // shifted down by one.
                    mMonth = calendarChange[1].toInt() - 1
                    mDay = calendarChange[2].toInt()

                    mHours = timeChange[0].toInt()
                    mMinutes = timeChange[1].toInt()
                }
            } else {
                // The hours and minutes are kept alongside the date, although the dialog itself
                // takes only the year, month and day.
                mHours = calendar[Calendar.HOUR_OF_DAY]
                mMinutes = calendar[Calendar.MINUTE]
                mYear = calendar[Calendar.YEAR]
                mMonth = calendar[Calendar.MONTH]
                mDay = calendar[Calendar.DAY_OF_MONTH]
            }

            // Launch Date Picker Dialog

            val dpd =
                DatePickerDialog(
                    mContext!!,
                    DatePickerListener(
                        this,
                        CalendarListener,
                        aTextView,
                        fieldFormat,
                        aSaveValue,
                        aField,
                        aEditTextInput,
                        actionBilderSaveValue
                    ), mYear, mMonth, mDay
                )

            dpd.show()
            // Cancel hands control to callDateLeaveActionBuilder with the text unchanged by the
            // picker.
            dpd.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                "Cancel",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        callDateLeaveActionBuilder(
                            aSaveValue,
                            aField,
                            actionBilderSaveValue,
                            aTextView,
                            aEditTextInput
                        )
                    }

                })

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
