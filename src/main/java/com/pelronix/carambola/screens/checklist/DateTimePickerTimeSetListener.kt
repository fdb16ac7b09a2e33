/*
 * Time step of a core-information date-time pick. It sets the chosen time on the Calendar of a
 * CoreInfoDateTimePickerDateSetListener and shows the result in that listener's field. It then
 * stores a fixed-format copy in the layout tag and resets the field's error state and outline.
 */
package com.pelronix.carambola.screens.checklist

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.widget.TimePicker

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Date time picker time set listener
 */
class DateTimePickerTimeSetListener(private val dateListener: CoreInfoDateTimePickerDateSetListener) :
    TimePickerDialog.OnTimeSetListener {

    @SuppressLint("SimpleDateFormat")
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        dateListener.aDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        dateListener.aDate.set(Calendar.MINUTE, minute)
        // Zeroing seconds and milliseconds makes the :ss.SSS part of both patterns always print
        // 00.000.
        dateListener.aDate.set(Calendar.SECOND, 0)
        dateListener.aDate.set(Calendar.MILLISECOND, 0)
        // A null or empty fieldFormat falls back to the same pattern the tag uses.
        if(dateListener.fieldFormat.isNullOrEmpty()){
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            dateListener.aTextView.setText(sdf.format(dateListener.aDate.time))
        }else{
            val sdf = SimpleDateFormat(dateListener.fieldFormat)
            dateListener.aTextView.setText(sdf.format(dateListener.aDate.time))
        }
        // The tag keeps the fixed pattern whatever the displayed format, so anything that reads it
        // sees one form.
        dateListener.aEditTextInput.tag = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dateListener.aDate.time)
        dateListener.aEditTextInput.error = null
        // This requires the fragment's mContext to be non-null; the !! throws otherwise.
        dateListener.fragment.mTKHelper.setGlobalSettingforfieldtittleoutline (dateListener.aTextView,dateListener.aEditTextInput,dateListener.fragment.mContext!!,false)
        dateListener.aEditTextInput.isErrorEnabled = false
    }
}
