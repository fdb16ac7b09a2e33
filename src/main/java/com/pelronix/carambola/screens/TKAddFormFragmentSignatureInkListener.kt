/*
 * Shows the save button while the ink view holds a stroke and hides it once the signature is
 * cleared.
 */
package com.pelronix.carambola.screens

import android.view.View
import android.widget.Button
import com.simplify.ink.InkView

/**
 * Set save button visible and invisible --> showSignatureAlert method
 * */
class TKAddFormFragmentSignatureInkListener(aSaveBTN: Button) : InkView.InkListener {
    private val saveBTN=aSaveBTN

    override fun onInkDraw() {
        saveBTN.visibility=View.VISIBLE
    }

    override fun onInkClear() {
        // GONE also removes the button's layout space.
        saveBTN.visibility=View.GONE
    }

}
