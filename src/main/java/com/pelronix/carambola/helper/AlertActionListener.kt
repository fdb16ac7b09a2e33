/*
 * Click handler that dismisses the given dialog on every click, whichever alert message it holds.
 */
package com.pelronix.carambola.helper

import android.app.Dialog
import android.view.View

internal class AlertActionListener(private val alertMessage: String, private val dialog: Dialog) :
  View.OnClickListener {

  override fun onClick(view: View?) {
    when (alertMessage) {
      "ADD" -> {
      }
      "EDIT" -> {
      }
    }
    dialog.dismiss()
  }
}
