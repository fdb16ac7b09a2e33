package com.pelronix.carambola.screens.checklist

import com.downloader.OnPauseListener

/**
 * Make download pause listener
 */
object MakeDownloadPauseListener : OnPauseListener {

    override fun onPause() {
    }
}
