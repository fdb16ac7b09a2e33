/*
 * Shows a download's progress as a whole percentage on a circular progress bar.
 */
package com.pelronix.carambola.adapter

import android.view.View

import com.app.adprogressbarlib.AdCircleProgress
import com.downloader.OnProgressListener
import com.downloader.Progress

internal class DownloadProgressListener(private val circleProgressBar: AdCircleProgress?) : OnProgressListener {

    override fun onProgress(progress: Progress?) {
        circleProgressBar!!.visibility = View.VISIBLE
        // Integer division truncates the value, so 333 of 1000 bytes gives 33.
        val progressDone = progress!!.currentBytes * 100 / progress.totalBytes
        circleProgressBar.setProgress(progressDone)
    }
}
