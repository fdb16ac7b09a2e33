/*
 * A single shared button handler that dismisses whichever dialog it is called for, whatever the
 * button id.
 */
package com.pelronix.carambola.activity

import android.content.DialogInterface

object ActionAlertDismissListener : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        id: Int
    ) {
        dialog.dismiss()
    }
}
