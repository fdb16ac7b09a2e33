/*
 * Runs hideProgressBar on a newly constructed TKDynamicTabController each time it is run.
 */
package com.pelronix.carambola.screens

internal object HideProgressBarRunnable : Runnable {
    override fun run() {
        TKDynamicTabController().hideProgressBar()
    }
}
