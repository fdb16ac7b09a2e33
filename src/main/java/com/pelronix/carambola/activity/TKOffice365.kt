/*
 * Holds one shared single-account MSAL client for the app, created from the raw auth config on
 * first request. The client is stored only when the creation listener's onCreated runs, so callers
 * may get null back until that has happened. Errors are logged and not rethrown.
 */
package com.pelronix.carambola.activity

import android.content.Context

import com.pelronix.carambola.R
import com.pelronix.carambola.utils.Logger
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException

object TKOffice365 {

    var mSingleAccountApp: ISingleAccountPublicClientApplication? = null

    fun initialzeoffice365(mContext: Context): ISingleAccountPublicClientApplication? {

        try {
            // Creation is only started when no client has been stored yet. Repeat calls made
            // before onCreated runs start it again.
            if (mSingleAccountApp == null) {
                PublicClientApplication.createSingleAccountPublicClientApplication(mContext, R.raw.auth_config_single_account,
                        object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                            override fun onCreated(application: ISingleAccountPublicClientApplication) {
                                mSingleAccountApp = application

                            }

                            override fun onError(exception: MsalException) {
                                Logger().d("TKOffice365", exception.toString())
                            }
                        })
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        // This returns whatever is stored now, not the result of the call above, which is
        // delivered through the listener.
        return mSingleAccountApp

    }
}
