package com.pelronix.carambola.helper

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener

import kotlin.jvm.internal.Ref

/**
 * Listener that sets a boolean result based on download success/failure.
 */
class NewDownloadListener(private val result: Ref.BooleanRef) : DownloadListener {
  override fun onDownloadComplete() {
    result.element = true
  }

  /**
   * Any error sets the flag to false, overwriting an earlier true.
   */
  override fun onError(error: ANError) {
    result.element = false
  }
}
