/*
 * Chains date and time entry. Once a date is picked, it is written into the shared Calendar and a
 * time picker opens, starting at mHours and mMinutes. When the time is set, the Calendar is fixed
 * to the whole minute. The controller then gets the moment as a UTC string, and the text field
 * shows it in local 24-hour form with its errors cleared.
 */
package com.pelronix.carambola.screens.checklist

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.DatePicker

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import kotlin.jvm.internal.Ref

/**
 * Date time picker on date set listener
 */
class DateTimePickerDateSetListener(
    private val controller: TKCheckListTabController,
    private val aDate: Calendar,
    private val aAssessmentErrorTV: AppCompatTextView,
    private val aEditText: TextInputEditText,
    private val aEditTextInput: TextInputLayout,
    private val mHours: Ref.IntRef,
    private val mMinutes: Ref.IntRef
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Sets year, zero-based month and day, and leaves the old time fields in place until the
        // time picker overwrites them.
        aDate[year, monthOfYear] = dayOfMonth

        // The trailing false asks for a 12-hour AM/PM picker, although the field text below is
        // written with 24-hour HH.
        val timePickerDialog = TimePickerDialog(
            controller.context,
            TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                aDate[Calendar.HOUR_OF_DAY] = hour
                aDate[Calendar.MINUTE] = minute;
                // Zeroing seconds and milliseconds puts the stored value on an exact minute, e.g.
                // 14:30:00.000.
                aDate[Calendar.SECOND] = 0;
                aDate[Calendar.MILLISECOND] = 0;

                aAssessmentErrorTV.visibility = View.GONE

                // Formatting and parsing in the default zone gives back the same instant. Only the
                // reformat in UTC changes the text, e.g. 14:30 local at UTC+2 is stored as "…
                // 12:30:00.000".
                val currentDateTimeString = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(
                    aDate.time
                )
                val mDateObject = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                    .parse(currentDateTimeString)
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                df.timeZone = TimeZone.getTimeZone("UTC")
                val startDateTimeZone = df.format(mDateObject!!)
                controller.mNextAssessmentDateValue = startDateTimeZone
                // The field shows device-local time, unlike the UTC value handed to the
                // controller.
                aEditText
                    .setText(SimpleDateFormat("dd/MM/yyyy HH:mm").format(aDate.time))
                aEditTextInput.error = null
                aEditTextInput.isErrorEnabled = false
            }, mHours.element,
            mMinutes.element,
            false
        )
        timePickerDialog.show()
        // Cancel only dismisses, so aDate keeps the newly picked date, but the field and the
        // controller value stay unchanged.
        timePickerDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE, "Cancel",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    timePickerDialog.dismiss()
                }
            })
    }

}
