/*
 * Cancel handler for the assessment time picker. It dismisses the picker, so the date already set
 * in the Calendar stays, but the text field is not updated.
 */
package com.pelronix.carambola.screens.checklist

import android.app.TimePickerDialog
import android.content.DialogInterface

/**
 * Date time picker date assessment time cancel listener
 */
class DateTimePickerDateAssessmentTimeCancelListener(
    private val aTimePickerDialog: TimePickerDialog
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        aTimePickerDialog.dismiss()
    }
}
