/*
 * Splits a date-time choice into two steps. When the user picks a date, it stores that date in the
 * shared Calendar. It then opens a time picker that starts at the fragment's mHours and mMinutes.
 * When a time is set, the full moment is shown in the text field using the caller's format. A
 * fixed timestamp form goes into the layout's tag, and any error is cleared.
 */
package com.pelronix.carambola.screens.office365

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.DatePicker

import com.pelronix.carambola.pojo.FormTag
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar

class DateTimeDateSetListener(
    private val fragment: TKOfficeAddFormFragment,
    private val date: Calendar,
    private val editText: TextInputEditText,
    private val fieldFormat:String,
    private val editTextInput:TextInputLayout
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(p0: DatePicker?, p1: Int, p2: Int, p3: Int) {
        // Only year, month and day are set here; the time fields keep their old values until the
        // time picker overwrites them.
        date.set(p1, p2, p3)

        TimePickerDialog(
            fragment.context, TimePickerDialog.OnTimeSetListener { timeView, hour, minute ->
                date.set(Calendar.HOUR_OF_DAY, hour)
                date.set(Calendar.MINUTE, minute)
                // Seconds and milliseconds are zeroed because the picker only gives hours and
                // minutes, so the stored timestamp always ends in ":00.000".
                date.set(Calendar.SECOND, 0)
                date.set(Calendar.MILLISECOND, 0)

                var tag = editText!!.tag as FormTag
                editText.setText(SimpleDateFormat(fieldFormat).format(date.getTime()))
                // The tag holds a machine-readable timestamp independent of fieldFormat; for
                // example, 14:05 gives "… 14:05:00.000".
                editTextInput.setTag(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date.getTime()))
                editTextInput.error = null
                editTextInput.isErrorEnabled = false
            }, fragment.mHours, fragment.mMinutes, false
        ).apply {
            show()
            setButton(
                DialogInterface.BUTTON_NEGATIVE,
                "Cancel",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                    }

                })
        }
    }
}
