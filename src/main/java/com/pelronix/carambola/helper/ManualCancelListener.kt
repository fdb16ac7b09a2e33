/*
 * Cancel callback that records a cancelled download by writing false into the shared boolean
 * holder.
 */
package com.pelronix.carambola.helper

import com.downloader.OnCancelListener

import kotlin.jvm.internal.Ref

/**
 * Listener that handles download cancellation.
 */
internal class ManualCancelListener(private val result: Ref.BooleanRef) : OnCancelListener {
  override fun onCancel() {
    result.element = false
  }
}
