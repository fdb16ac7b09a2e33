/*
 * On any click, wipes the drawing from the InkView given at construction.
 */
package com.pelronix.carambola.utils

import android.view.View
import com.simplify.ink.InkView

internal class SignatureAlertClearClickListener(
        private val aInk: InkView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        aInk.clear()
    }
}
