package com.pelronix.carambola.utils

import android.app.Dialog
import android.view.View

/**********************************************************************************************************************
 * Class Name                     : CustomSingleDismissListener
 * Description                    : On tap cancel custom single picker dialog is closed
 **********************************************************************************************************************/
internal class CustomSingleDismissListener(private val aDialog: Dialog) : View.OnClickListener {
    /**
     * Bound to the cancel control. It only closes the dialog, so no single-picker choice is
     * applied here.
     */
    override fun onClick(aView: View) {
        aDialog.dismiss()
    }
}
