/*
 * Shared no-op handler for download start or resume events.
 */
package com.pelronix.carambola.screens.checklist

import com.downloader.OnStartOrResumeListener

object MakeDownloadStartListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
       //do nothing
    }
}
