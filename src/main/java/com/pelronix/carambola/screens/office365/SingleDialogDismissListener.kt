/*
 * Click listener whose only effect is dismissing the dialog given at construction.
 */
package com.pelronix.carambola.screens.office365

import android.app.Dialog
import android.view.View

class SingleDialogDismissListener(val aDialog: Dialog) : View.OnClickListener {
    override fun onClick(v : View) {
        this.aDialog.dismiss()
    }
}
