package com.pelronix.carambola.utils

import android.view.View
import android.widget.Button
import com.simplify.ink.InkView

/**
 * Get notified of when the user starts drawing and clears an Ink View
 */
class SignatureAlertInkListener(private val aSaveBTN: Button) : InkView.InkListener {

    /**
     * The save button shows while drawing is under way and hides when the ink is cleared.
     */
    override fun onInkDraw() {
        aSaveBTN.visibility = View.VISIBLE
    }

    override fun onInkClear() {
        aSaveBTN.visibility = View.GONE
    }
}
