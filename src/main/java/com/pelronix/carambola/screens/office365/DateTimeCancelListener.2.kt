package com.pelronix.carambola.screens.office365

import android.content.DialogInterface

/**
 * Cancel handler with no action. aDate keeps whatever was last set on it.
 */
object DateTimeCancelListener : DialogInterface.OnClickListener{
    override fun onClick( dialogInterface: DialogInterface, i: Int) {}
}
