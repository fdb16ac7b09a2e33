/*
 * First step of a date-then-time pick for a checklist question. When a date is chosen, it writes
 * the year, month and day into the shared Calendar and opens a time picker whose listener
 * completes the answer.
 */
package com.pelronix.carambola.screens.checklist

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker

import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

class DateSetListener(val fragment : TKQuestionsFragment, val date : Calendar, val spinnerLay : TextInputLayout, val checklistQuestion : ChecklistQuestion, val edit : TextInputEditText) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        date.set(year, month, dayOfMonth)
        // The 24-hour flag is false, so the picker uses a 12-hour clock and starts at the
        // fragment's mHours and mMinutes.
        TimePickerDialog(fragment.context, TimeSetListener(this), fragment.mHours, fragment.mMinutes, false).show()
    }
}
