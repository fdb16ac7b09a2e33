/*
 * Runs later to set a subgrid's total field to GONE, which also frees its layout space.
 */
package com.pelronix.carambola.screens

import android.view.View
import android.widget.EditText

/**
 * Hides the subgrid total EditText
 *
 * */

internal class SubgridTotalHideRunnable(private val subGridTotalEdit: EditText) : Runnable {




    override fun run() {
        subGridTotalEdit.visibility= (View.GONE)
    }
}
