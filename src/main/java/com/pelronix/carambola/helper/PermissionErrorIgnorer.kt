package com.pelronix.carambola.helper

import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

/**
 * Minimal [PermissionRequestErrorListener] that does nothing.
 */
internal object PermissionErrorIgnorer : PermissionRequestErrorListener {
  /**
   * Dexter request errors are swallowed; nothing is logged or reported.
   */
  override fun onError(error: DexterError?) {
    // Intentionally empty
  }
}
