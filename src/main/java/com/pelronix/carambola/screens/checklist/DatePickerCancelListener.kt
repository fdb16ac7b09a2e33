/*
 * Dialog button listener that dismisses the date picker given at construction, not the dialog
 * passed to onClick, whatever button was pressed.
 */
package com.pelronix.carambola.screens.checklist

import android.app.DatePickerDialog
import android.content.DialogInterface

/**
 * Date picker cancel action listener
 */
class DatePickerCancelListener(
    val datePickerDialog: DatePickerDialog
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        datePickerDialog.dismiss()
    }

}
