/*
 * Closes the Dialog given at construction when the attached view is clicked. The clicked view is
 * not used.
 */
package com.pelronix.carambola.utils

import android.app.Dialog
import android.view.View

/**********************************************************************************************************************
 * Class Name                     : TabChangeAlertDismissListener
 * Description                    : Dismiss the tab change alert dialog
 **********************************************************************************************************************/

internal class TabChangeAlertDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
