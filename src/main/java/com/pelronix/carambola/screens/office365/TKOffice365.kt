/*
 * Keeps an Office 365 access token refreshed through MSAL's single-account client and saves it in
 * preferences. On construction it builds the single-account application from config.json in the
 * app's external directory, if that file exists, and reads the authority tenant from the settings
 * table. checkRefreshToken starts a main-thread loop that calls loadAccount when
 * mTKHelper.convertLongToTime() returns true and the network is on. loadAccount asks for the
 * current account and, if one is signed in, silently requests a token for the user.read scope
 * against AUTHORITY. authSilentCallback then writes the token's expiry and the access token to
 * TKPrefs.
 */
package com.pelronix.carambola.screens.office365

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SignInStandIn
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException

import java.io.File

class TKOffice365(val mContext: Context, val tkMainActivity: TKMainActivity) {
    /**
     * Set only in onCreated of the creation listener, which may run after initialzeoffice365 has
     * returned.
     */
    var mSingleAccountApp: ISingleAccountPublicClientApplication? = null
    val TAG = TKOffice365::class.java.name
    val mLogger by lazy {
        Logger()
    }

    val mTKHelper by lazy {
        TKHelper()
    }

    val mTKDbHelper by lazy {
        TKDbHelper(mContext)
    }

    /**
     * Starts empty. If the settings table has an Office365AuthorityID row, it becomes the
     * Microsoft login host followed by that row's value, and it is passed unchanged to every
     * silent token request.
     */
    private var AUTHORITY = ""

    var mFilePath: File? = null

    init {
        AUTHORITY = ""
        // Expects config.json at the root of the app's external path directory; when that file is
        // absent, no application is created here.
        mFilePath = File(TKHelper().getExternalPathDirectory(mContext) + File.separator + "config.json")

        if(mFilePath!!.exists()){
           initialzeoffice365(mFilePath!!)
        }

        val  mTKSettingInfoAuthority = mTKDbHelper.getSettingsInfo("Settings", "Office365AuthorityID")
        // Only the first matching row is used; a null fieldValue leaves just the host prefix.
        if(!mTKSettingInfoAuthority.isNullOrEmpty()) AUTHORITY = "https://login.microsoftonline.com/" + (mTKSettingInfoAuthority.get(0).fieldValue ?: "")
    }

    /**
     * Exceptions thrown while starting creation are caught and printed; failures reported through
     * onError are only logged and leave mSingleAccountApp as it was.
     */
    private fun initialzeoffice365(aSSOFile : File){
        try {
            if(aSSOFile.exists()) {
                SignInStandIn.createSingleAccountPublicClientApplication(
                    mContext,
                    aSSOFile,
                    object :
                        IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                        override fun onCreated(application: ISingleAccountPublicClientApplication) {
                            mSingleAccountApp = application

                            Log.e("Filenot", "inside Try")
                        }

                        override fun onError(exception: MsalException) {
                            mLogger.d(TAG, exception.toString())
                            Log.e("Filenot", "exception")

                        }
                    })
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }


    private fun loadAccount() {
        try {
            // Tries creation again when the constructor produced no application, for instance when
            // config.json appeared after construction.
            if(mSingleAccountApp == null && mFilePath != null) {
                if (mFilePath != null && mFilePath!!.exists()) {
                    initialzeoffice365(mFilePath!!)
                }
            }
            // Asks for the signed-in account. The token request happens only inside
            // onAccountLoaded and only when an account exists, so no interactive sign-in starts
            // from here.
            mSingleAccountApp!!.getCurrentAccountAsync(object :
                ISingleAccountPublicClientApplication.CurrentAccountCallback {
                override fun onAccountLoaded(activeAccount: IAccount?) {
                    mLogger.d(TAG, "sign in")
                    if (activeAccount != null) {
                        mSingleAccountApp!!.acquireTokenSilentAsync(
                            scopes,
                            AUTHORITY,
                            authSilentCallback as SilentAuthenticationCallback
                        )
                    }
                }

                // Only logs when the account was removed; no token is requested for a newly
                // changed account.
                override fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?) {
                    if (currentAccount == null) {
                        mLogger.d(TAG, "not sign in")
                    }
                }

                override fun onError(exception: MsalException) {
                    mLogger.d(
                        TAG,
                        "Authentication failed: $exception"
                    )
                }
            })
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    private val scopes: Array<String>
        get() {
            // Lowercases the space-separated scope text, splits it on spaces and drops trailing
            // empty pieces; for "user.read" this yields a one-element array.
            return "user.read".toLowerCase().split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        }

    private val authSilentCallback: AuthenticationCallback
        get() {
            // A new callback object is built each time this property is read.
            return object : AuthenticationCallback {
                override fun onSuccess(authenticationResult: IAuthenticationResult) {
                    Log.d(TAG, "Successfully authenticated")
                    mLogger.d(TAG, "Successfully authenticated")
                    // The !! throws if the account carries no claims map.
                    mLogger.d(TAG, "ID Token: " + authenticationResult.account.claims!!["id_token"])
                    mLogger.d(TAG, "Expiry: " + authenticationResult.expiresOn)
                    // The expiry is saved as the Date's toString text, so readers must parse that
                    // form.
                    TKPrefs.putString("Office365Expiry", authenticationResult.expiresOn.toString())
                    TKPrefs.putString("Office365_AccessToken", authenticationResult.accessToken)
                }

                override fun onError(exception: MsalException) {
                    Log.d(TAG, "Authentication failed: $exception")
                    if (exception is MsalClientException) {

                    } else if (exception is MsalServiceException) {

                    } else if (exception is MsalUiRequiredException) {

                    }
                }

                override fun onCancel() {
                    Log.d(TAG, "User cancelled login.")
                }
            }
        }

    fun checkRefreshToken(){
        try{
            // The handler uses the main looper, so each tick runs on the UI thread; each call to
            // checkRefreshToken starts its own separate loop.
            val mSyncMainHandler = Handler(Looper.getMainLooper())
            // Re-runs itself every five minutes on the main thread
            mSyncMainHandler.post(object: Runnable {
                override fun run() {
                    
                    // Refreshes only when mTKHelper.convertLongToTime() returns true and
                    // NetworkManager reports an internet connection; otherwise the tick only
                    // reschedules.
                    if (mTKHelper.convertLongToTime() && NetworkManager().isInternetOn(mContext)) {
                        loadAccount()
                    }
                    // Reschedules the same runnable 300000 ms later whatever happened above.
                    // Nothing removes it, so the loop lasts as long as the main looper runs.
                    mSyncMainHandler.postDelayed(this,300000)
                }
            })
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }
}
