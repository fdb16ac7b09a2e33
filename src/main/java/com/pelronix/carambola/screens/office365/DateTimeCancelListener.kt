/*
 * Date-time picker button handler that does nothing, so the dialog just closes.
 */
package com.pelronix.carambola.screens.office365

import android.content.DialogInterface

object DateTimeCancelListener : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {

    }
}
