/*
 * Hands each received broadcast, with its intent, to a SyncStatusRunnable run on the login
 * screen's UI thread.
 */
package com.pelronix.carambola.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LoginSyncProcessReceiver(val screen: TKLoginScreen) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        screen.runOnUiThread(SyncStatusRunnable(this, intent))
    }
}
