/*
 * Click handler that dismisses the dialog held in a shared reference, which must be filled before
 * any click.
 */
package com.pelronix.carambola.helper

import android.view.View

import androidx.appcompat.app.AlertDialog

import kotlin.jvm.internal.Ref

internal class DismissAttachmentDialogListener(private val dialogAttach: Ref.ObjectRef<AlertDialog?>) : View.OnClickListener {

  override fun onClick(v: View?) {
    dialogAttach.element!!.dismiss()
  }
}
