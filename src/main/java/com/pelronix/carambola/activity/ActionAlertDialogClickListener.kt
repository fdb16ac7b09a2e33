/*
 * Closes the given dialog whenever the view this listener is attached to is clicked.
 */
package com.pelronix.carambola.activity

import android.app.Dialog
import android.view.View

class ActionAlertDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
