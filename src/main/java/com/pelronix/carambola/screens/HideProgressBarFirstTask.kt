/*
 * Hides the progress bar through a new TkEditFormTabController instance.
 */
package com.pelronix.carambola.screens

object HideProgressBarFirstTask : Runnable {
    override fun run() {
        TkEditFormTabController().hideProgressBar()
    }
}
