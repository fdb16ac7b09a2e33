/*
 * Closes the dialog it was built with when the clicked view is tapped.
 */
package com.pelronix.carambola.screens.office365

import android.app.Dialog
import android.view.View

class CustomChoiceDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }


}
