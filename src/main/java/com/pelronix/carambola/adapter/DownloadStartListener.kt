/*
 * A download start or resume callback that does nothing.
 */
package com.pelronix.carambola.adapter

import com.downloader.OnStartOrResumeListener

internal object DownloadStartListener : OnStartOrResumeListener {
    override fun onStartOrResume() {}
}
