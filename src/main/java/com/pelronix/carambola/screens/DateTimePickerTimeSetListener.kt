/*
 * Completes a date-time pick by adding the chosen hour and minute to the shared Calendar, then
 * writes the result into the edit text and the save value. When the field has a format, text is
 * written in the tag's mFieldFormat. Action-builder fields also collect a fresh CommonSaveValue in
 * the fragment's aTaskCommonVal and call the fragment's date-change callback. Either way, the
 * layout's tag always ends up holding the full "yyyy-MM-dd HH:mm:ss.SSS" timestamp, and errors are
 * cleared.
 */
package com.pelronix.carambola.screens

import android.app.TimePickerDialog
import android.widget.TimePicker

import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.FormTag

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class DateTimePickerTimeSetListener(private val dateListener: DateTimePickerDateSetListener) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(timePicker: TimePicker?, hour: Int, min: Int) {
        // HOUR_OF_DAY takes the picker's 0 to 23 hour. Seconds and milliseconds are zeroed so the
        // stored timestamp ends in ":00.000".
        dateListener.aDate[Calendar.HOUR_OF_DAY] = hour
        dateListener.aDate[Calendar.MINUTE] = min
        dateListener.aDate[Calendar.SECOND] = 0
        dateListener.aDate[Calendar.MILLISECOND] = 0
        // The edit text's tag must be a FormTag; any other tag throws ClassCastException here.
        val tag = dateListener.aEditText.tag as FormTag
        // The presence check uses fieldFormat from the listener, but the formatting below uses the
        // tag's mFieldFormat.
        if (!dateListener.fieldFormat.isNullOrEmpty()) {
            // A new list replaces the fragment's previous aTaskCommonVal on every formatted pick.
            dateListener.fragment.aTaskCommonVal = ArrayList()
            // Action-builder fields record name, internal name, type and formatted value, then
            // pass everything to the fragment's callback after updating the text.
            if (dateListener.aSaveValue.isActionBilder) {
                val saveValue = CommonSaveValue()
                saveValue.fieldName = tag.fieldName
                saveValue.internalName = tag.internalName
                saveValue.fieldType = tag.mFieldType
                saveValue.value = SimpleDateFormat(tag.mFieldFormat).format(dateListener.aDate.time)
                dateListener.fragment.aTaskCommonVal.add(saveValue)
                dateListener.aEditTextInput.tag =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dateListener.aDate.time)
                dateListener.aEditText.setText(
                        SimpleDateFormat(tag.mFieldFormat).format(dateListener.aDate.time))
                dateListener.aSaveValue.textValue =
                        SimpleDateFormat(tag.mFieldFormat).format(dateListener.aDate.time)
                dateListener.fragment.callDateChangeActionBuilder(dateListener.aSaveValue,
                        dateListener.aFiledType, dateListener.actionBilderSaveValue,
                        dateListener.aEditText, dateListener.aEditTextInput, tag,
                        dateListener.aDate, dateListener.fragment.aTaskCommonVal)
            } else {
                dateListener.aEditText.setText(
                        SimpleDateFormat(tag.mFieldFormat).format(dateListener.aDate.time))
                dateListener.aSaveValue.textValue =
                        SimpleDateFormat(tag.mFieldFormat).format(dateListener.aDate.time)
            }

        } else {
            // Without a field format, the display text and save value use the full timestamp
            // pattern.
            dateListener.aEditText
                    .setText(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dateListener.aDate.time))
            dateListener.aSaveValue.textValue = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                    .format(
                            dateListener.aDate.time)
        }
        dateListener.fragment.mTKHelper.setGlobalSettingforfieldtittleoutline(dateListener.aEditText,
                dateListener.aEditTextInput, dateListener.fragment.mContext!!, false)
        // Set after every branch, so the layout's tag holds the full timestamp even when the
        // display uses another format.
        dateListener.aEditTextInput.tag = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dateListener.aDate.time)
        dateListener.aEditTextInput.error = null
        dateListener.aEditTextInput.isErrorEnabled = false
    }
}
