/*
 * Completes a date-time pick by putting the chosen time into DatePickerListener's Calendar, with
 * seconds and milliseconds zeroed. It then writes the result into the edit text using the field's
 * format, or a full timestamp when no format is set. For action-builder fields it also builds a
 * CommonSaveValue and calls the fragment's date-change action. In every case it ends by resetting
 * the title outline, storing the full timestamp on the input layout's tag and clearing its error.
 */
package com.pelronix.carambola.screens

import android.app.TimePickerDialog
import android.widget.TimePicker

import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.FormTag

import java.text.SimpleDateFormat
import java.util.Calendar

class TimeSetListener(private val dateListener: DatePickerListener):TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(timePicker: TimePicker?, hourOfDay: Int, minute: Int) {
        dateListener.date.set(Calendar.HOUR_OF_DAY, hourOfDay)
        dateListener.date.set(Calendar.MINUTE, minute)
        // Zeroing seconds and milliseconds makes the stored timestamp end in ":00.000" for any
        // picked time.
        dateListener.date.set(Calendar.SECOND, 0)
        dateListener.date.set(Calendar.MILLISECOND, 0)
        // The edit text's tag must be a FormTag; a null or other tag throws here before any text
        // changes.
        val formTag1: FormTag = dateListener.editText.tag as FormTag
        // With no format, picking 14:05 shows a timestamp whose time part is "14:05:00.000".
        if (dateListener.fieldFormat == null || dateListener.fieldFormat.isEmpty())
            dateListener.editText.setText(
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(
                    dateListener.date.time
                )
            )
        else {
            // The fragment's task list is replaced with an empty list on every formatted pick,
            // even when the action-builder branch does not run.
            dateListener.fragment.aTaskCommonVal = ArrayList()
            // isActionBilder is read as it stands on the save value.
            if (dateListener.saveValue.isActionBilder) {
                val sveVal = CommonSaveValue()
                sveVal.fieldName = formTag1.fieldName
                sveVal.internalName = formTag1.internalName
                sveVal.fieldType = formTag1.mFieldType
                // Uses the FormTag's own mFieldFormat rather than DatePickerListener's
                // fieldFormat. The null check above applied only to the latter.
                sveVal.value = SimpleDateFormat(formTag1.mFieldFormat).format(dateListener.date.time)
                dateListener.fragment.aTaskCommonVal.add(sveVal)
                dateListener.editTextInput.tag =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dateListener.date.time)
                dateListener.editText.setText(
                    SimpleDateFormat(formTag1.mFieldFormat).format(
                        dateListener.date.time
                    )
                )
                // Runs after the text and tag are set, so the action sees the field already
                // showing the new value, along with the list holding the one value built above.
                dateListener.fragment.callDateChangeActionBuilder(
                    dateListener.saveValue, dateListener.fieldType,
                    dateListener.actionBuilderSaveValue, dateListener.editText,
                    dateListener.editTextInput, formTag1, dateListener.date,
                    dateListener.fragment.aTaskCommonVal
                )

            } else
                dateListener.editText.setText(
                    SimpleDateFormat(formTag1.mFieldFormat).format(
                        dateListener.date.time
                    )
                )
        }
        // mContext!! throws if the fragment has no context at this point.
        dateListener.fragment.mTKHelper.setGlobalSettingforfieldtittleoutline(
            dateListener.editText,
            dateListener.editTextInput,
            dateListener.fragment.mContext!!,
            false
        )
        // Whichever branch ran, the layout's tag ends up as the full timestamp, independent of the
        // display format. This also covers the no-format branch, which did not set it.
        dateListener.editTextInput.tag =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dateListener.date.time)
        dateListener.editTextInput.error = null
        dateListener.editTextInput.isErrorEnabled = false
    }
}
