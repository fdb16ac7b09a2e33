/*
 * Logs that a subgrid was created, then posts the tab-count check to run 100 ms later on the
 * current thread's looper.
 */
package com.pelronix.carambola.screens

import android.os.Handler

class AddSubgridCountRunnable(val fragment: TKEditFormFragment) : Runnable {
    override fun run() {
        fragment.mLogger.e("Cration", "SubGridcreated")
        Handler().postDelayed(
                AddSubgridCountDelayedTask(this),
                100)
    }
}
