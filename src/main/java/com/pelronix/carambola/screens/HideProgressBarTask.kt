/*
 * On each run, creates a new TkAddFormTabController and calls its hideProgressBar.
 */
package com.pelronix.carambola.screens

object HideProgressBarTask:Runnable{
    override fun run() {
        TkAddFormTabController().hideProgressBar()
    }

}
