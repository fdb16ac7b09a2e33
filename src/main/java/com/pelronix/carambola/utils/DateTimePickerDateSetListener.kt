/*
 * First step of a two-step date-then-time pick: it stores the chosen date in the shared Calendar,
 * then opens a time picker whose listener reads this object's values to finish the job. The
 * constructor values are internal rather than private so DateTimePickerTimeSetListener can reach
 * them.
 */
package com.pelronix.carambola.utils

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar

/**
 * [DatePickerDialog.OnDateSetListener] callback method which will be invoked to indicate
 * the date has been set.
 */
internal class DateTimePickerDateSetListener(
        internal val fields: TKSubGridFields,
        internal val aDate: Calendar,
        internal val aTextView: TextInputEditText,
        internal val fieldFormat: String?,
        internal val aSaveValue: CommonSaveValue,
        internal val aField: Field,
        internal val aEditTextInput: TextInputLayout,
        internal val actionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?
) : DatePickerDialog.OnDateSetListener {


    /*
    to fetch the date and time
     */
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Only year, month and day change here; month is zero-based as the picker gives it. The
        // time picker opens at fields.mHours and fields.mMinutes in 12-hour mode, and its result
        // overwrites the time part.
        aDate.set(year, month, dayOfMonth)
        // Time Picker Dialog
        TimePickerDialog(fields.mContext, DateTimePickerTimeSetListener(this),
                fields.mHours, fields.mMinutes, false).show()
    }
}
