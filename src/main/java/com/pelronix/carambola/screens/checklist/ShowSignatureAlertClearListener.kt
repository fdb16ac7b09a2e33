/*
 * Click listener that wipes all strokes from the InkView signature pad it was given.
 */
package com.pelronix.carambola.screens.checklist

import android.view.View

import com.simplify.ink.InkView

/**
 * Show signature alert clear listener
 */
class ShowSignatureAlertClearListener(private val aInk: InkView) : View.OnClickListener {

    override fun onClick(view: View?) {
        aInk.clear()
    }
}
