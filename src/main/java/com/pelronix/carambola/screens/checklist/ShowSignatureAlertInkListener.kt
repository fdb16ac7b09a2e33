package com.pelronix.carambola.screens.checklist

import android.view.View
import android.widget.Button

import com.simplify.ink.InkView

/**
 * Show signature alert ink listener; shows the save button only while something is drawn
 */
class ShowSignatureAlertInkListener(private val aSaveBTN: Button) : InkView.InkListener {

    /**
     * Hiding Save while the ink is empty keeps a blank signature from being saved.
     */
    override fun onInkClear() {
        aSaveBTN.visibility = View.GONE
    }

    /**
     * Any stroke makes Save available again.
     */
    override fun onInkDraw() {
        aSaveBTN.visibility = View.VISIBLE
    }
}
