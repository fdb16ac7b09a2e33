/*
 * Click handler that dismisses the dialog passed in at construction, whichever view was clicked.
 */
package com.pelronix.carambola.utils

import android.app.Dialog
import android.view.View

internal class CustomDropDownDialogDismissListener(
        private val aDialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        aDialog.dismiss()
    }
}
