/*
 * A two-step picker for an editable date-time field. Choosing a date writes it into aDate and
 * opens a 12-hour time dialog that starts at aCurrentDate's hour and minute. Choosing a time
 * completes aDate and writes it back to the field. The text field shows the field's own format,
 * while the TextInputLayout's tag always keeps one fixed pattern, so the shown text and the tag
 * can differ. aDate, aCurrentDate, aTextView and aEditTextInput must be non-null, or the !! calls
 * throw.
 */
package com.pelronix.carambola.utils

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import android.widget.TimePicker

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar

/**********************************************************************************************************************
 * Class Name                     : UiFieldsDateTimePickerDateSetListener
 * Description                    : Date and Time picker dialog for Editable Fields
 **********************************************************************************************************************/

internal class UiFieldsDateTimePickerDateSetListener(private val fields: TKUiFields, private val aDate: Calendar?,
                                             private val fieldFormat: String?, private val aTextView: TextInputEditText?,
                                             private val aEditTextInput: TextInputLayout?, private val aCurrentDate: Calendar?)
    : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Calendar months are zero-based like DatePicker's monthOfYear, so the month is set as
        // given; the hour and minute are kept until the time step overwrites them.
        aDate!!.set(year, monthOfYear, dayOfMonth)
        /** Time and Date picker dialog*/
        TimePickerDialog(fields.mContext, TimeSetListener(this), aCurrentDate!!.get(Calendar.HOUR_OF_DAY), aCurrentDate.get(Calendar.MINUTE), false).show()
    }

    /**********************************************************************************************************************
     * Module                         : TimeSetListener
     * Description                    | Set the selected Date to EditText
     **********************************************************************************************************************/
    internal class TimeSetListener(private val dateListener: UiFieldsDateTimePickerDateSetListener)
        : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
            /** Set the selected time on the chosen date*/
            dateListener.aDate!!.set(Calendar.HOUR_OF_DAY, hourOfDay)
            dateListener.aDate.set(Calendar.MINUTE, minute)
            // Seconds and milliseconds are zeroed, so picking 14:05 stores 14:05:00.000 rather
            // than the seconds the Calendar already held.
            dateListener.aDate.set(Calendar.SECOND, 0)
            dateListener.aDate.set(Calendar.MILLISECOND, 0)
            // A null or empty field format falls back to the fixed pattern, so the text and the
            // tag then match.
            if (dateListener.fieldFormat != null && !dateListener.fieldFormat.isEmpty()) {
                val dateFormat = java.text.SimpleDateFormat(dateListener.fieldFormat)
                dateListener.aTextView!!.setText(dateFormat.format(dateListener.aDate.time))
            } else {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                dateListener.aTextView!!.setText(simpleDateFormat.format(dateListener.aDate.time))
            }
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")

            // The tag holds the value in the fixed pattern, whatever format the text shows.
            dateListener.aEditTextInput!!.tag = simpleDateFormat.format(dateListener.aDate.time)

            dateListener.fields.mTkHelper.setGlobalSettingforfieldtittleoutline(dateListener.aTextView, dateListener.aEditTextInput,
                    dateListener.fields.mContext!!, false)
            // Clears any error shown on the layout now that it holds a value.
            dateListener.aEditTextInput.error = null
            dateListener.aEditTextInput.isErrorEnabled = false
        }
    }
}
