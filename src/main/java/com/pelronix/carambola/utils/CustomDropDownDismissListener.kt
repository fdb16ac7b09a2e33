package com.pelronix.carambola.utils

import android.app.Dialog
import android.view.View

/**********************************************************************************************************************
 * Class Name                     : CustomDropDownDismissListener
 * Description                    : On tap cancel dropdown picker dialog is closed
 **********************************************************************************************************************/
internal class CustomDropDownDismissListener(private val aDialog: Dialog) : android.view.View.OnClickListener {
    /**
     * Bound to the cancel control. It only closes the dialog, so no dropdown choice is applied
     * here.
     */
    override fun onClick(view: View) {
        aDialog.dismiss()
    }
}
