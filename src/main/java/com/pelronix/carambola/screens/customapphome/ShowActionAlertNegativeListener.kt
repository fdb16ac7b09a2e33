/*
 * Shared stateless dialog button handler that dismisses the dialog whichever button was pressed.
 */
package com.pelronix.carambola.screens.customapphome

import android.content.DialogInterface

object ShowActionAlertNegativeListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
