package com.pelronix.carambola.helper

import com.downloader.OnPauseListener

/**
 * Listener that does nothing on pause.
 */
internal object ManualPauseListener : OnPauseListener {
  /**
   * A single shared instance; pausing changes no state here.
   */
  override fun onPause() {
    // Do nothing
  }
}
