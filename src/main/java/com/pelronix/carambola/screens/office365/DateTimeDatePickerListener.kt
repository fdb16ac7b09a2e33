/*
 * First step of a date-then-time pick: stores the chosen date in a shared Calendar, then opens a
 * time picker whose DateTimeTimeSetListener reads this object's fields to finish the value and
 * update the text field.
 */
package com.pelronix.carambola.screens.office365

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.DatePicker

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

class DateTimeDatePickerListener (val fragment: TKOfficeEditFormFragment,
                                  val aDate: Calendar,
                                  val aEditText: TextInputEditText,
                                  val fieldFormat: String,
                                  val aEditTextInput: TextInputLayout) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Month arrives zero-based, as Calendar expects, so it passes through unchanged.
        aDate.set(year, month, dayOfMonth)
        // Time picker starts at the fragment's mHours and mMinutes, in 12-hour mode (false).
        val timePickerDialog = TimePickerDialog(fragment.context, DateTimeTimeSetListener(this), fragment.mHours, fragment.mMinutes, false)
        timePickerDialog.show()
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", DateTimeCancelListener)
    }
}
