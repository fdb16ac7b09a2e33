/*
 * Extension that runs showProgressBar on the activity's UI thread, so it can be called from a
 * background coroutine; activity must be non-null or the call throws.
 */
package com.pelronix.carambola.screens

import kotlinx.coroutines.Dispatchers

internal suspend fun TkEditFormTabController.showProgressBarOnUiThread() {
    Dispatchers.Main
    activity!!.runOnUiThread{
        showProgressBar()
    }
}
