/*
 * When the time dialog is cancelled, runs the fragment's date-leave action with the values held by
 * the given DatePickerListener, so no time is applied.
 */
package com.pelronix.carambola.screens

import android.content.DialogInterface

class CancelButtonListener(private val dateListener: DatePickerListener):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dateListener.fragment.callDateLeaveActionBuilder(dateListener.saveValue,dateListener.fieldType,dateListener.actionBuilderSaveValue,
            dateListener.editText,dateListener.editTextInput)
    }
}
