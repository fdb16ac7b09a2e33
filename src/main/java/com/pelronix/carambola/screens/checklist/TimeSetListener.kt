/*
 * Second step of the date-then-time pick. It sets the picked time on the Calendar held by
 * DateSetListener and rounds it to a half hour. It then shows the result in the question's field
 * and stores a server-formatted copy as the answer. Finally, it asks the fragment to record the
 * modified answer and refresh the question's KPI weight and colour.
 */
package com.pelronix.carambola.screens.checklist

import android.app.TimePickerDialog
import android.widget.TimePicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeSetListener(private val dateListener: DateSetListener) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        dateListener.date.set(Calendar.HOUR_OF_DAY, hourOfDay)
        dateListener.date.set(Calendar.MINUTE, minute)
        // Seconds and milliseconds are zeroed so the stored answer holds whole minutes only.
        dateListener.date.set(Calendar.SECOND, 0)
        dateListener.date.set(Calendar.MILLISECOND, 0)
        // round the minutes to the nearest half hour
        when (minute){
            in 0..15 -> dateListener.date.set(Calendar.MINUTE, 0)
            in 16..45 -> dateListener.date.set(Calendar.MINUTE, 30)
            in 46..59 -> {
                // The rounding uses the picked minute: 14:10 becomes 14:00, 14:20 becomes 14:30,
                // and 14:50 moves to the next hour as 15:00.
                dateListener.date.set(Calendar.HOUR_OF_DAY, hourOfDay + 1)
                dateListener.date.set(Calendar.MINUTE, 0)
            }
        }
        val sFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        val sDate = sFormatter.format(dateListener.date.time)
        dateListener.spinnerLay.hint = ""
        // Seconds and milliseconds are appended to the display string before the fragment's helper
        // converts it to the year-first server pattern.
        var sServerDate = "$sDate:00.000"
        sServerDate = dateListener.fragment.mTKHelper.convertDateTime(sServerDate, "dd/MM/yyyy HH:mm","yyyy-MM-dd HH:mm:ss.SSS")
        dateListener.fragment.mLogger.e("ChecklistQueDatetime", sServerDate)
        dateListener.checklistQuestion.answerByQuestion.answerText = sServerDate
        dateListener.edit.setText(sDate)
        dateListener.fragment.updateModifyAns(dateListener.checklistQuestion)
        dateListener.fragment.setKPIWeightAndColor(dateListener.checklistQuestion.checklistQuestionID!!, dateListener.checklistQuestion.weightage!!)
    }
}
