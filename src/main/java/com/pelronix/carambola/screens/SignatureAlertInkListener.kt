package com.pelronix.carambola.screens

import android.view.View
import android.widget.Button
import com.simplify.ink.InkView

/**
 * This class shows the save and clear buttons in the signature alert dialog while there is ink, and hides them when it is cleared
 *
 * */

class SignatureAlertInkListener(val aSaveBTN: Button, val aClearBTN: Button) : InkView.InkListener {



    /**
     * With no ink left there is nothing to save or clear, so both buttons hide.
     */
    override fun onInkClear() {

        aSaveBTN.visibility = View.GONE
        aClearBTN.visibility = View.GONE
    }

    /**
     * Runs on each stroke; setting VISIBLE again has no further effect.
     */
    override fun onInkDraw() {
        aSaveBTN.visibility = View.VISIBLE
        aClearBTN.visibility = View.VISIBLE
    }
}
