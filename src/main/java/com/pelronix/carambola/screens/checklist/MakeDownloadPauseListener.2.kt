package com.pelronix.carambola.screens.checklist

import com.downloader.OnPauseListener

/**
 * Stateless no-op, so one shared instance serves every download's pause.
 */
object MakeDownloadPauseListener : OnPauseListener {
    override fun onPause() {
        //do nothing
    }
}
