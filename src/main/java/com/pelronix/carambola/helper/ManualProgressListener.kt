package com.pelronix.carambola.helper

import com.downloader.OnProgressListener
import com.downloader.Progress

/**
 * Listener that does nothing on progress.
 */
internal object ManualProgressListener : OnProgressListener {
  /**
   * Progress may be null. It is ignored, so a null value needs no handling.
   */
  override fun onProgress(progress: Progress?) {
    // Do nothing
  }
}
