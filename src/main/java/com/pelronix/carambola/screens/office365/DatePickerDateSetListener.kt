/*
 * Handles a date chosen in a date picker. It writes the year, month and day into the shared
 * Calendar, then shows that date in the text field using the caller's format. It also clears any
 * validation error on the surrounding layout.
 */
package com.pelronix.carambola.screens.office365

import android.app.DatePickerDialog
import android.widget.DatePicker

import com.pelronix.carambola.pojo.FormTag
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar

class DatePickerDateSetListener(
    private val editText: TextInputEditText,
    private val date: Calendar,
    private val fieldFormat: String,
    private val editTextInput: TextInputLayout
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(p0: DatePicker?, p1: Int, p2: Int, p3: Int) {
        var tag = editText!!.tag as FormTag
        date.set(Calendar.YEAR, p1)
        // DatePicker months and Calendar.MONTH both count from zero, so the value is passed
        // through unchanged.
        date.set(Calendar.MONTH, p2)
        date.set(Calendar.DAY_OF_MONTH, p3)
        var sdf = SimpleDateFormat(fieldFormat)
        editText.setText(sdf.format(date.getTime()))
        // The layout's tag keeps a fixed year-month-day form apart from the display format, so the
        // value can be read back the same way whatever fieldFormat shows.
        editTextInput.setTag(SimpleDateFormat("yyyy-MM-dd").format(date.getTime()))
        editTextInput.error = null
        editTextInput.isErrorEnabled = false
    }

}
