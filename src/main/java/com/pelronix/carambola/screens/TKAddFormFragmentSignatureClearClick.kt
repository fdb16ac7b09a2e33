package com.pelronix.carambola.screens

import android.view.View
import com.simplify.ink.InkView

/**
 * To clear the signature --> showSignatureAlert method
 * */
class TKAddFormFragmentSignatureClearClick(aInk: InkView) : View.OnClickListener {
    private val ink=aInk

    /**
     * Removes the strokes and keeps the dialog open for a new signature.
     */
    override fun onClick(v: View?) {
        // clear the signature
        ink.clear()
    }
}
