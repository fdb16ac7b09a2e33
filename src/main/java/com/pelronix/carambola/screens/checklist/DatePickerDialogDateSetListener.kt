/*
 * Takes a date picked in a date picker and writes it into a shared Calendar. It then shows the
 * date in a text field and stores a fixed-format copy on the input layout.
 */
package com.pelronix.carambola.screens.checklist

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Date picker dialog date set listener
 */
class DatePickerDialogDateSetListener(val aDate: Calendar, val fieldFormat : String?, val aTextView: EditText, val aEditTextInput: TextInputLayout) : DatePickerDialog.OnDateSetListener {

    @SuppressLint("SimpleDateFormat")
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        aDate.set(Calendar.YEAR, year)
        // DatePicker reports the month zero-based, and Calendar.MONTH uses the same scale, so the
        // value goes in unchanged.
        aDate.set(Calendar.MONTH, month)
        aDate.set(Calendar.DAY_OF_MONTH, day)
        // A null or empty fieldFormat falls back to the day-month-year pattern with dashes.
        if(fieldFormat.isNullOrEmpty()){
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            aTextView.setText(sdf.format(aDate.time))
        }else{
            val sdf = SimpleDateFormat(fieldFormat)
            aTextView.setText(sdf.format(aDate.time))
        }
        // The tag always uses year-month-day, whatever the displayed pattern, so code that reads
        // the tag sees one format.
        aEditTextInput.tag = SimpleDateFormat("yyyy-MM-dd").format(aDate.time)
        // Picking a date clears any earlier validation error on the field.
        aEditTextInput.error = null
        aEditTextInput.isErrorEnabled = false
    }
}
