/*
 * Completes the date-time pick: adds the chosen time to the Calendar held by
 * DateTimeDatePickerListener, shows it in the field's format, and stores a fixed-format copy as
 * the layout's tag.
 */
package com.pelronix.carambola.screens.office365

import android.app.TimePickerDialog
import android.widget.TimePicker

import com.pelronix.carambola.pojo.FormTag

import java.text.SimpleDateFormat
import java.util.Calendar

class DateTimeTimeSetListener (private val listener : DateTimeDatePickerListener) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
        listener.aDate.set(Calendar.HOUR_OF_DAY, hour)
        listener.aDate.set(Calendar.MINUTE, minute)
        // Seconds and milliseconds are zeroed so the stored value is exact to the minute, e.g.
        // 14:05 is stored as 14:05:00.000.
        listener.aDate.set(Calendar.SECOND, 0)
        listener.aDate.set(Calendar.MILLISECOND, 0)

        val mTag= listener.aEditText.tag as FormTag

        listener.aEditText.setText(SimpleDateFormat(listener.fieldFormat).format(listener.aDate.time))
        listener.aEditTextInput.tag = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(listener.aDate.time)
        listener.aEditTextInput.error = null
        listener.aEditTextInput.isErrorEnabled = false
    }
}
