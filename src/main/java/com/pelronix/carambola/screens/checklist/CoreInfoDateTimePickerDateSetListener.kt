/*
 * Stores the picked date in the shared Calendar, then opens a 12-hour time picker starting at the
 * fragment's mHours and mMinutes, whose listener is built with this object so the time step can
 * reach the same Calendar and fields.
 */
package com.pelronix.carambola.screens.checklist

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

/**
 * Date time picker date set listener
 */
class CoreInfoDateTimePickerDateSetListener(
    val fragment: TKCoreInformationFragment,
    val aDate: Calendar,
    val fieldFormat: String?,
    val aTextView: TextInputEditText,
    val aEditTextInput: TextInputLayout
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker gives a zero-based month, which is the base Calendar.set expects.
        aDate.set(year, month, day )
        val timePickerDialog = TimePickerDialog(
            fragment.context,
            DateTimePickerTimeSetListener(this),
            fragment.mHours,
            fragment.mMinutes,
            false
        )
        timePickerDialog.show()
    }
}
