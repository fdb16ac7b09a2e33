/*
 * Click listener that closes the signature dialog it was constructed with.
 */
package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.view.View

/**
 * Show signature alert dismiss listener
 */
class ShowSignatureAlertDismissListener(private val aDialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        aDialog.dismiss()
    }
}
