/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package com.pelronix.carambola.screens

import android.app.Dialog
import android.view.View

class HtmlTagValueDialogClickListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }

}
