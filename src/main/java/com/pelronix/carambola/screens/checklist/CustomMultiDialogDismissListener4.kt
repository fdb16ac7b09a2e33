/*
 * Click listener that closes the dialog passed to its constructor, whichever view is clicked.
 */
package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.view.View

/**
 * Custom multi dialog dismiss listener4
 */
class CustomMultiDialogDismissListener4(private val aDialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        aDialog.dismiss()
    }
}
