/*
 * Runnable that hides the subgrid total edit field when run.
 */
package com.pelronix.carambola.screens

import android.view.View
import android.widget.EditText

class HideEditTextTask(private val subGridTotalEdit: EditText):Runnable {
    override fun run() {
        subGridTotalEdit.visibility = View.GONE
    }
}
