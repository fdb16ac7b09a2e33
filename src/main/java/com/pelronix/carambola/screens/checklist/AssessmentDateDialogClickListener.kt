/*
 * Listener that ignores the clicked view and only dismisses the dialog handed to it.
 */
package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.view.View

/**
 * Assessment date dialog click listener
 */
class AssessmentDateDialogClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }

}
