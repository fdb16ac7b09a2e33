/*
 * Shows the tab controller's progress bar by posting it to the activity's UI thread.
 */
package com.pelronix.carambola.screens

import kotlinx.coroutines.Dispatchers

internal suspend fun TkAddFormTabController.showProgressBarOnUiThread() {
    Dispatchers.Main
    activity!!.runOnUiThread {
        showProgressBar()
    }
}
