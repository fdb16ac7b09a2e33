/*
 * Second step of the assessment pick. It puts the chosen time into the Calendar held by the date
 * listener, then writes a stored string to the fragment and a display string to the text field.
 */
package com.pelronix.carambola.screens.checklist

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.widget.TimePicker

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Date time picker date assessment time set listener
 */
class DateTimePickerDateAssessmentTimeSetListener(
    private val dateListener: DateTimePickerDateAssessmentDateSetListener
) : TimePickerDialog.OnTimeSetListener {

    @SuppressLint("SimpleDateFormat")
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        dateListener.aDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        dateListener.aDate.set(Calendar.MINUTE, minute)
        // Seconds and milliseconds are zeroed, so the stored value always shows :00 seconds.
        dateListener.aDate.set(Calendar.SECOND, 0)
        dateListener.aDate.set(Calendar.MILLISECOND, 0)
        // A pick of 14:05 gives a stored string ending in 14:05:00.0000000; the seven zeros are a
        // literal suffix.
        dateListener.fragment.mNextAssessmentDateValue =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateListener.aDate.time) + ".0000000"
        // The display uses day/month/year with 24-hour time, even though the picker shows 12-hour
        // time.
        dateListener.aEditText.setText(
            SimpleDateFormat("dd/MM/yyyy HH:mm").format(
                dateListener.aDate.time
            )
        )
        dateListener.aEditTextInput.error = null
        dateListener.aEditTextInput.isErrorEnabled = false
    }
}
