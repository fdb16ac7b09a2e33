package com.pelronix.carambola.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelronix.carambola.listener.networkInterface

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION; tells the listener whether the device
 * is online after each connectivity change.
 */
class NetworkChangeReceiver(private val mNetworkInterface: networkInterface) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        mNetworkInterface.getNetworkStatus(NetworkManager().isInternetOn(context))
    }
}
