/*
 * Network analytics callback that receives a request's timing and byte counts and discards them.
 */
package com.pelronix.carambola.helper

import com.androidnetworking.interfaces.AnalyticsListener

class NewDownloadAnalyticsListener : AnalyticsListener {
  override fun onReceived(
    timeTakenInMillis: Long,
    bytesSent: Long,
    bytesReceived: Long,
    isFromCache: Boolean
  ) {
    // Do nothing
  }
}
