package com.pelronix.carambola.screens.checklist

import android.view.View

/**
 * Set contact signature click listener
 */
object SetContactSignatureClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
    }
}
