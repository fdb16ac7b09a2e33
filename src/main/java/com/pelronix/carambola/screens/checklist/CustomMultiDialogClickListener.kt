/*
 * Click handler for a dialog control that clears focus from the given text field first, then
 * dismisses the dialog.
 */
package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.view.View

import com.google.android.material.textfield.TextInputEditText

class CustomMultiDialogClickListener(private val edit : TextInputEditText, private val dialog : Dialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            edit.clearFocus()
            dialog.dismiss()
        }

}
