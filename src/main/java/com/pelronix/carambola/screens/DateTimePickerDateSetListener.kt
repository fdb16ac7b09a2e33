/*
 * Receives the picked date, stores it in the shared Calendar, then opens a time picker. That
 * picker starts at the fragment's mHours and mMinutes. Its time and cancel listeners read this
 * object's fields to finish or abandon the entry.
 */
package com.pelronix.carambola.screens

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker

import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.ArrayList
import java.util.Calendar

class DateTimePickerDateSetListener internal constructor(val fragment: TKEditFormFragment,
        val aDate: Calendar,
        val aEditText: TextInputEditText,
        val fieldFormat: String?,
        val aSaveValue: CommonSaveValue,
        val aEditTextInput: TextInputLayout,
        val aFiledType: Field,
        val actionBilderSaveValue: ArrayList<CommonSaveValue>) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Sets year, month and day in one call. The month is zero-based, as DatePicker supplies
        // it.
        aDate[year, month] = dayOfMonth

        // Here we have created the time picker dialog box object to set the time
        val dialog = TimePickerDialog(fragment.context,
                DateTimePickerTimeSetListener(this), fragment.mHours, fragment.mMinutes, false
        )
        dialog.show()
        // The negative button hands cancellation to DateTimePickerCancelListener, which reads this
        // listener's fields.
        dialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, "Cancel", DateTimePickerCancelListener(this))


    }

}
