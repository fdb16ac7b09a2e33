package com.pelronix.carambola.utils

import android.content.DialogInterface

/**********************************************************************************************************************
 * Class Name                     : TabChangeAlertCancelListener
 * Description                    : Default listener to cancel tab change alert dialog
 **********************************************************************************************************************/

internal object TabChangeAlertCancelListener : DialogInterface.OnClickListener {
    /**
     * A shared stateless object: any button index closes whatever dialog calls it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
