/*
 * Hides the progress bar through a new TkEditFormTabController instance.
 */
package com.pelronix.carambola.screens

object HideProgressBarSecondTask : Runnable {
    override fun run() {
        TkEditFormTabController().hideProgressBar()
    }
}
