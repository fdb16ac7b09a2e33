/*
 * A download pause callback that does nothing.
 */
package com.pelronix.carambola.adapter

import com.downloader.OnPauseListener

internal object DownloadPauseListener : OnPauseListener {
    override fun onPause() {}
}
