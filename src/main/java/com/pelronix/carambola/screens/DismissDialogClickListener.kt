/*
 * Dismisses the given dialog when the clicked view is tapped.
 */
package com.pelronix.carambola.screens

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(p0: View?) {
        dialog.dismiss()
    }
}
