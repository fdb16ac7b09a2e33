/*
 * Negative-button handler for the assessment date picker; it dismisses that picker, whatever
 * button index it receives.
 */
package com.pelronix.carambola.screens.checklist

import android.app.DatePickerDialog
import android.content.DialogInterface

/**
 * Date time picker date assessment cancel listener
 */
class DateTimePickerDateAssessmentCancelListener(private val datePickerDialog: DatePickerDialog) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        datePickerDialog.dismiss()
    }
}
