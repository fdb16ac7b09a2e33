/*
 * Handles the first step of picking a date and time. It stores the chosen day in the shared
 * Calendar and then opens a 12-hour time dialog that starts at the fragment's mHours and mMinutes.
 * Its public fields are read by TimeSetListener and CancelButtonListener, which finish or abandon
 * the selection.
 */
package com.pelronix.carambola.screens

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.DatePicker

import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.ArrayList
import java.util.Calendar

class DatePickerListener(
    val fragment:TKAddFormFragment,
    val date: Calendar,
    val editText: TextInputEditText,
    val fieldFormat: String?,
    val saveValue: CommonSaveValue,
    val editTextInput: TextInputLayout,
    val fieldType: Field,
    val actionBuilderSaveValue: ArrayList<CommonSaveValue>
    ):DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // month is zero-based, as delivered by DatePickerDialog and expected by Calendar. Hour,
        // minute and second keep their earlier values until TimeSetListener overwrites them.
        date.set(year, month, dayOfMonth)
        val timeDialog = TimePickerDialog(fragment.context, TimeSetListener(this), fragment.mHours,
            fragment.mMinutes, false)
        timeDialog.show()
        // Cancelling the time dialog runs the leave action instead of setting a time.
        timeDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel",
            CancelButtonListener(this)
        )

    }
}
