/*
 * Download callback that ignores completion and only writes a fixed error log entry when the
 * download fails.
 */
package com.pelronix.carambola.helper

import android.util.Log

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener

class ChecklistDownloadListener : DownloadListener {
  override fun onDownloadComplete() {
  }

  override fun onError(error: ANError) {
    Log.e("URLs5 --> in error", " no")
  }
}
