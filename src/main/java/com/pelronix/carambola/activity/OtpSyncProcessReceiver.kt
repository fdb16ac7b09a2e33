/*
 * Hands each broadcast intent to SyncProcessRunnable, which runs on the OTP activity's UI thread.
 */
package com.pelronix.carambola.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OtpSyncProcessReceiver(val activity: TKOTPVerifyActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        activity.runOnUiThread(SyncProcessRunnable(this, intent))
    }
}
