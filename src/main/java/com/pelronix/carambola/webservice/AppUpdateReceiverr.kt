/*
 * Reacts to a received broadcast by logging it, calling TKPrefs.clearRetain, then resetting either
 * only the login flag or every preference.
 */
package com.pelronix.carambola.webservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.pelronix.carambola.preference.TKPrefs

// Resets stored preferences when the app update broadcast is received
class AppUpdateReceiverr : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(MODULE, "onReceive")
        TKPrefs.clearRetain()
        // A missing remember_status counts as false, so the else branch clears everything; when
        // true, only login_status is set to false.
        if(TKPrefs.getBoolean("remember_status", false)) {
            TKPrefs.putBoolean("login_status", false)
        } else
            TKPrefs.clear().apply()
    }

    companion object{
        private const val MODULE = "AppUpdate"
    }
}
