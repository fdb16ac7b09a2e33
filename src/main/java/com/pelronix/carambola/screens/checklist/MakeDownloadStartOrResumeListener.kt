package com.pelronix.carambola.screens.checklist

import com.downloader.OnStartOrResumeListener

/**
 * Make download start or resume listener
 */
object MakeDownloadStartOrResumeListener : OnStartOrResumeListener {

    override fun onStartOrResume() {
    }
}
