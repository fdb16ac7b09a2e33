package com.pelronix.carambola.screens

import android.view.View

/**
 * Create Lookup view --> on click function
 * */
object TKAddFormFragmentLookupCreation4 : View.OnClickListener {
    /**
     * Setting this listener makes the view clickable, but a click does nothing.
     */
    override fun onClick(v: View?) {
        // no action on click
    }
}
