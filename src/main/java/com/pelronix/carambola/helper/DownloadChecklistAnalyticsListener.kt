/*
 * Network analytics callback that writes each request's elapsed time, bytes sent, bytes received
 * and cache flag as four separate debug log lines.
 */
package com.pelronix.carambola.helper

import android.util.Log

import com.androidnetworking.interfaces.AnalyticsListener

class DownloadChecklistAnalyticsListener : AnalyticsListener {
  override fun onReceived(
    timeTakenInMillis: Long,
    bytesSent: Long,
    bytesReceived: Long,
    isFromCache: Boolean
  ) {
    Log.d("Downloading in ", " timeTakenInMillis : $timeTakenInMillis")
    Log.d("Downloading in ", " bytesSent : $bytesSent")
    Log.d("Downloading in ", " bytesReceived : $bytesReceived")
    Log.d("Downloading in ", " isFromCache : $isFromCache")
  }
}
