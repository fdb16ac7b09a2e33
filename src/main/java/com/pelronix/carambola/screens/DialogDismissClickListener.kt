/*
 * Closes the wrapped dialog whenever a view carrying this listener is clicked.
 */
package com.pelronix.carambola.screens

import android.app.Dialog
import android.view.View

internal class DialogDismissClickListener( private val dialog: Dialog) : View.OnClickListener {
  override fun onClick(v: View) {
    dialog.dismiss()
  }
}
