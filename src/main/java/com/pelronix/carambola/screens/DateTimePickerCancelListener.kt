/*
 * When the time picker is cancelled, hands the date listener's save value, field, action-builder
 * list and inputs to the fragment's date-leave callback.
 */
package com.pelronix.carambola.screens

import android.content.DialogInterface

class
DateTimePickerCancelListener(private val dateListener: DateTimePickerDateSetListener) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        dateListener.fragment.callDateLeaveActionBuilder(dateListener.aSaveValue,
                dateListener.aFiledType, dateListener.actionBilderSaveValue, dateListener.aEditText, dateListener.aEditTextInput)

    }

}
