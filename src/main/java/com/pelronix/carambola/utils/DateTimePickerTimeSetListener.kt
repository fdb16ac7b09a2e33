/*
 * Completes the date-time pick by adding the chosen hour and minute to the Calendar the date step
 * filled, writing the result into the text field and clearing the field's error. With a field
 * format, the text uses that format; in action-builder mode it also builds one CommonSaveValue,
 * stores a fixed-format timestamp in the layout's tag and passes everything to
 * callDateChangeActionBuilder.
 */
package com.pelronix.carambola.utils

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.FormTag
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * [TimePickerDialog.OnTimeSetListener] callback method which will be invoked to indicate
 * the time has been set.
 */
@Suppress("SENSELESS_COMPARISON")
internal class DateTimePickerTimeSetListener(private val dateListener: DateTimePickerDateSetListener) : TimePickerDialog.OnTimeSetListener {

    /*
    to fetch the date and time
     */
    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        dateListener.aDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        dateListener.aDate.set(Calendar.MINUTE, minute)
        // Zeroing seconds and milliseconds makes the stored time exact to the minute, so 14:30
        // becomes 14:30:00.000.
        dateListener.aDate.set(Calendar.SECOND, 0)
        dateListener.aDate.set(Calendar.MILLISECOND, 0)
        val fields = dateListener.fields

        // The text view's tag must already be a FormTag; a null or other tag makes this cast
        // throw.
        val tag = dateListener.aTextView.tag as FormTag
        if (dateListener.fieldFormat != null && dateListener.fieldFormat.isNotEmpty()) {
            tag.mFieldFormat = dateListener.fieldFormat.toString()

            // Replaces the shared list, so it holds only the one value built below.
            fields.aTaskCommonVal = ArrayList()
            if (dateListener.aSaveValue.isActionBilder) {
                val commonSaveValue = CommonSaveValue()
                commonSaveValue.fieldName = dateListener.aField.fieldName
                commonSaveValue.internalName = dateListener.aField.internalName
                commonSaveValue.fieldType = tag.mFieldType
                val dateFormat = SimpleDateFormat(tag.mFieldFormat)
                commonSaveValue.value = dateFormat.format(dateListener.aDate.time)
                fields.aTaskCommonVal.add(commonSaveValue)

                // The layout tag keeps the value in a fixed full-precision format whatever the
                // display format is.
                dateListener.aEditTextInput.tag = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dateListener.aDate.time)
                dateListener.aTextView.setText(SimpleDateFormat(tag.mFieldFormat).format(dateListener.aDate.time))
                fields.callDateChangeActionBuilder(dateListener.aSaveValue, dateListener.aField, dateListener.actionBilderSaveValue, dateListener.aTextView, dateListener.aEditTextInput, tag, dateListener.aDate, fields.aTaskCommonVal)
            } else {
                dateListener.aTextView.setText(SimpleDateFormat(tag.mFieldFormat).format(dateListener.aDate.time))
            }
        } else {
            // Without a format, the text shows the full year-to-millisecond timestamp and the
            // tag's format is left unchanged.
            dateListener.aTextView.setText(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dateListener.aDate.time))
        }

        fields.mTKHelper.setGlobalSettingforfieldtittleoutline(dateListener.aTextView, dateListener.aEditTextInput, fields.mContext!!, false)
        dateListener.aEditTextInput.error = null
        dateListener.aEditTextInput.isErrorEnabled = false
    }
}
