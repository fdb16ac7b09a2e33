/*
 * Click handler that only dismisses the dialog passed to its constructor.
 */
package com.pelronix.carambola.screens.customapphome

import android.app.Dialog
import android.view.View

class ShowActionAlertDismissListener(private val dialog : Dialog) : View.OnClickListener {
    override fun onClick(view: View?) { dialog.dismiss() }
}
