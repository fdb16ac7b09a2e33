package com.pelronix.carambola.screens

import android.view.View

/**
 * Click listener for lookup creation that does nothing
 *
 * */

internal object LookupCreationClickListener : View.OnClickListener {


    /**
     * Clicks have no effect; one shared instance serves every view.
     */
    override fun onClick(view: View) {
    }

}
