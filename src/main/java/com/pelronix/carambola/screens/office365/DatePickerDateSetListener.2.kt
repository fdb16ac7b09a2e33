package com.pelronix.carambola.screens.office365

import android.app.DatePickerDialog
import android.widget.DatePicker

import com.pelronix.carambola.pojo.FormTag
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar

class DatePickerDateSetListener (val aEditText: TextInputEditText,
                                val aDate: Calendar,
                                val fieldFormat: String,
                                val aEditTextInput: TextInputLayout,
                                ) : DatePickerDialog.OnDateSetListener{
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // This cast throws if the edit text's tag is not a FormTag.
        val mTag = aEditText.tag as FormTag
        aDate.set(Calendar.YEAR, year)
        // DatePicker months are zero-based, and so is Calendar.MONTH, so the value passes through
        // unchanged.
        aDate.set(Calendar.MONTH, month)
        aDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)


        val sdf = SimpleDateFormat(fieldFormat)
        aEditText.setText(sdf.format(aDate.time))
        // fieldFormat only controls the visible text. The layout tag always holds yyyy-MM-dd,
        // whatever the display format.
        aEditTextInput.tag = SimpleDateFormat("yyyy-MM-dd").format(aDate.time)
        // Picking a date clears any earlier validation error.
        aEditTextInput.error = null
        aEditTextInput.isErrorEnabled = false

    }
}
