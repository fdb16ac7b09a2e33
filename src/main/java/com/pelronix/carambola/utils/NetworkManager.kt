package com.pelronix.carambola.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Online means there is an active network and it is connected.
 */
class NetworkManager {

    @Suppress("DEPRECATION")
    fun isInternetOn(context: Context): Boolean {
        val aConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val aNetworkInfo = aConnectivityManager.activeNetworkInfo
        return aNetworkInfo != null && aNetworkInfo.isConnected
    }
}
