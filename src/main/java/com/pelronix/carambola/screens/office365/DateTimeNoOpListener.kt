package com.pelronix.carambola.screens.office365

import android.content.DialogInterface

/**
 * Click handler with no action. One shared instance serves every dialog.
 */
object DateTimeNoOpListener : DialogInterface.OnClickListener{
    override fun onClick( dialogInterface: DialogInterface , i: Int) {}

}
