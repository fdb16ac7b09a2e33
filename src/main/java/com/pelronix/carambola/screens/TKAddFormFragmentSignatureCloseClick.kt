package com.pelronix.carambola.screens

import android.app.Dialog
import android.view.View

/**
 * To dismiss the alert --> showSignatureAlert method
 * */
class TKAddFormFragmentSignatureCloseClick(aDialog: Dialog) : View.OnClickListener {

    private val dialog=aDialog

    /**
     * Only closes the dialog. Nothing drawn is saved by this click.
     */
    override fun onClick(v: View?) {
        // dismiss the alert
        dialog.dismiss()
    }

}
