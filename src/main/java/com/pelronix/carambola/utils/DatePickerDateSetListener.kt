/*
 * Takes the date picked in a date dialog and writes it in three places: the Calendar passed in,
 * the text of the edit field, and the tag of the input layout. The Calendar is the caller's own
 * instance and is changed in place, so the caller sees the new date. The field text uses the
 * field's pattern or a default, while the tag always holds one fixed year-month-day form.
 */
package com.pelronix.carambola.utils

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText

import com.pelronix.carambola.pojo.ChecklistQueFormTag
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar

/**********************************************************************************************************************
 * Class Name                     : DatePickerDateSetListener
 * Description                    : Date only picker dialog
 **********************************************************************************************************************/
internal class DatePickerDateSetListener(private val aDate: Calendar?, private val aTextView: EditText?,
                                         private val fieldFormat: String?, private val aEditTextInput: TextInputLayout?) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        /** Set the selected date on the calendar*/
        aDate!!.set(Calendar.YEAR, year)
        // DatePicker gives a zero-based month, as Calendar.MONTH expects, so it is set with no
        // offset.
        aDate.set(Calendar.MONTH, monthOfYear)
        aDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        val checklistQueFormTag = aTextView!!.tag as ChecklistQueFormTag
        // Set the date as per the required format
        if (fieldFormat != null && !fieldFormat.isEmpty()) {
            // A malformed pattern in fieldFormat makes SimpleDateFormat throw
            // IllegalArgumentException here.
            val dateFormat = SimpleDateFormat(fieldFormat)
            aTextView.setText(dateFormat.format(aDate.time))
        } else {
            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
            aTextView.setText(simpleDateFormat.format(aDate.time))
        }
        // The tag keeps one fixed form whatever the display pattern, so code reading the tag gets
        // the same format for every field.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        aEditTextInput!!.tag = simpleDateFormat.format(aDate.time)
    }
}
