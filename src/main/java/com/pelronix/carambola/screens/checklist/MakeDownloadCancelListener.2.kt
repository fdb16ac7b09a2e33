package com.pelronix.carambola.screens.checklist

import com.downloader.OnCancelListener

import kotlin.jvm.internal.Ref

/**
 * Writes through the shared BooleanRef, so the caller sees a cancelled download as false.
 */
class MakeDownloadCancelListener(private val result : Ref.BooleanRef) : OnCancelListener {
    override fun onCancel() {
        result.element = false
    }
}
