/*
 * Clears a shared Boolean flag when a download is cancelled.
 */
package com.pelronix.carambola.adapter

import com.downloader.OnCancelListener

import kotlin.jvm.internal.Ref

internal class DownloadCancelListener(private val result: Ref.ObjectRef<Boolean>) : OnCancelListener {
    override fun onCancel() {
        // Any code holding the same ObjectRef sees false after the cancel.
        result.element = false
    }
}
