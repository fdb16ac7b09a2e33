package com.pelronix.carambola.screens.checklist

import android.view.View

/**
 * Call lookup lite click listener
 */
object CallLookupLiteClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
    }
}
