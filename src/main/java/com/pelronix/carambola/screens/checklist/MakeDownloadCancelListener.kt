package com.pelronix.carambola.screens.checklist

import com.downloader.OnCancelListener

import kotlin.jvm.internal.Ref

/**
 * Make download cancel listener; marks the download result as failed
 */
class MakeDownloadCancelListener(private val mResult: Ref.BooleanRef) : OnCancelListener {

    override fun onCancel() {
        // A cancelled download reports false; this listener never sets it back to true.
        mResult.element = false
    }
}
