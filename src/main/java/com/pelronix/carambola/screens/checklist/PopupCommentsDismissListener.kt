/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.view.View

class PopupCommentsDismissListener(private val dialog : Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
