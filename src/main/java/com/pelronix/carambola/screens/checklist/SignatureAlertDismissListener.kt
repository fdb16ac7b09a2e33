/*
 * Stateless shared listener that dismisses whichever dialog it is attached to, for any button.
 */
package com.pelronix.carambola.screens.checklist

import android.content.DialogInterface

/**
 * Signature dismiss dialog click listener
 */
object SignatureAlertDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
