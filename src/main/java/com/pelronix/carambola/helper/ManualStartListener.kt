package com.pelronix.carambola.helper

import com.downloader.OnStartOrResumeListener

/**
 * Listener that does nothing on start or resume.
 */
internal object ManualStartListener : OnStartOrResumeListener {
  /**
   * A shared singleton, so every request can pass the same instance.
   */
  override fun onStartOrResume() {
    // Do nothing
  }
}
