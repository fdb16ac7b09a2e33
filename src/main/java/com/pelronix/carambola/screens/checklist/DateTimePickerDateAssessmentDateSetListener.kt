/*
 * First step of a two-step date-and-time pick for the next assessment. It stores the picked day in
 * the shared Calendar, then opens a 12-hour time picker. That picker's listener is given this
 * object and reads its fields.
 */
package com.pelronix.carambola.screens.checklist

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.DatePicker

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

import kotlin.jvm.internal.Ref

/**
 * Date time picker date assessment date set listener
 */
class DateTimePickerDateAssessmentDateSetListener(
    val fragment: TKCoreInformationFragment,
    val aDate: Calendar,
    val aEditText: TextInputEditText,
    val aEditTextInput: TextInputLayout,
    val mHours: Ref.IntRef,
    val mMinutes: Ref.IntRef
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // Only year, month and day change here; the hour and minute are set later by the time
        // step.
        aDate.set(year, month, day)
        // The time picker starts at the hour and minute held in the shared refs.
        val timePickerDialog =
            TimePickerDialog(
                fragment.context,
                DateTimePickerDateAssessmentTimeSetListener(this),
                mHours.element, mMinutes.element, false
            )
        timePickerDialog.show()
        // The Cancel button is set after show(), and its listener dismisses the time picker.
        timePickerDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE, "Cancel",
            DateTimePickerDateAssessmentTimeCancelListener(timePickerDialog)
        )
    }
}
