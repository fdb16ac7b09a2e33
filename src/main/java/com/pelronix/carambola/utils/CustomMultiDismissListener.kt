package com.pelronix.carambola.utils

import android.app.Dialog
import android.view.View

/**********************************************************************************************************************
 * Class Name                     : CustomMultiDismissListener
 * Description                    : On tap cancel custom multi picker dialog is closed
 **********************************************************************************************************************/
internal class CustomMultiDismissListener(private val aDialog: Dialog) : android.view.View.OnClickListener {
    /**
     * Bound to the cancel control. It only closes the dialog, so no multi-picker selection is
     * applied here.
     */
    override fun onClick(aView: View) {
        aDialog.dismiss()
    }
}
