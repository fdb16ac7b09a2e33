package com.pelronix.carambola.helper

import com.androidnetworking.interfaces.DownloadProgressListener

import kotlin.jvm.internal.Ref

/**
 * Listener that resets the result string to empty on each progress update.
 */
class ProgressResetListener(private val result: Ref.ObjectRef<Any?>) : DownloadProgressListener {
  override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
    // Overwrites the shared result with an empty string on every progress callback.
    result.element = ""
  }
}
