package com.pelronix.carambola.helper

import com.androidnetworking.interfaces.DownloadProgressListener

/**
 * Simple progress listener that does nothing.
 */
class NewDownloadProgressListener : DownloadProgressListener {
  /**
   * Receives byte counts but keeps no progress state.
   */
  override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
    // Do nothing
  }
}
