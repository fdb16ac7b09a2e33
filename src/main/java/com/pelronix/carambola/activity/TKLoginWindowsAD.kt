/*
 * Logs a user in against the Windows login endpoint, sending the user name and encrypted password
 * as a JSON body through an asynchronous Retrofit call. A status code of 200 in the response body
 * stores the login and user data in preferences and the database, and optionally remembers the
 * credentials. It then casts mContext to TKLoginScreen to start syncing, so the context must be
 * that screen. Every other outcome shows a failure alert on mMainLay. The progress dialog is shown
 * before the call and dismissed in each callback branch.
 */
package com.pelronix.carambola.activity

import android.content.Context
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatCheckBox

import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Crypto
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.webservice.CommonValues
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TKLoginWindowsAD(val mContext: Context) {
    private var mProgressDialog = TKProgressDialog(mContext)
    val mHelper = TKHelper()
    val mLogger = Logger()
    var mDBHelper = TKDbHelper(mContext)

    fun callWindowsADLogin(aUserName:String,aPassword:String,
                           mRememberPasswordCB: AppCompatCheckBox,mMainLay:RelativeLayout?){
        // The try covers only building and enqueuing the request. Exceptions thrown later inside
        // the callbacks are not caught here.
        try {
            mProgressDialog.setMessage("Loading...")
            mProgressDialog.show()
            mProgressDialog.setCancelable(false)
            // Only the encrypted form goes into the request body. The plain aPassword is what gets
            // remembered below.
            val crypt = Crypto().encrypt(aPassword, "YOUR_16_CHAR_KEY")

            //Convert into json object
            val param = JsonObject()
            param.addProperty("UserName",aUserName)
            param.addProperty("Password",crypt)

            TKApiClient.getService().getWindowsLogin(param, TKHelper.addHeader(mContext)).enqueue(object : Callback<LoginResponse> {
                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                    // statusCode comes from the response body, not from the HTTP status. A null
                    // body makes each statusCode check false, so control falls to the body == null
                    // branch.
                    if (response.body()?.statusCode == 200) {
                        TKPrefs.putString("LoginType","12100000-0000-0000-0000-121000000003")
                        TKPrefs.putObject("Login_object", response.body()?.data!!.logins)
                        TKPrefs.putObject("User_object", response.body()?.data!!.userInfo)
                        mDBHelper.storeLoginInfo(response.body()?.data!!.logins)
                        TKPrefs.putString("token", response.body()?.accessToken.toString())
                        // When the box is unchecked, previously remembered credentials are left as
                        // they were.
                        if (mRememberPasswordCB.isChecked) {
                            TKPrefs.putBoolean("remember_status", true)
                            TKPrefs.putString("login_username", aUserName)
                            TKPrefs.putString("login_password", aPassword)
                        }

                        //dismiss the progress bar
                        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                        //start the sync
                        (mContext as TKLoginScreen).startSync()

                    } else if (response.body()?.statusCode == 1302) {
                        // Codes 1302 and 50005 show the server's message. All alert branches
                        // require mMainLay to be non-null.
                        mHelper.showAlert(mContext, mMainLay!!, response.body()?.message.toString(), CommonValues.ALERT_FAILURE)
                        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                    } else if (response.body()?.statusCode == 50005) {
                        mHelper.showAlert(mContext, mMainLay!!,  response.body()?.message.toString(), CommonValues.ALERT_FAILURE)
                        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                    } else if (response.body() == null) {
                        // Retrofit leaves the body null for non-2xx HTTP responses, so the HTTP
                        // reason phrase is shown instead.
                        mHelper.showAlert(mContext, mMainLay!!, response.message() ?: "",CommonValues.ALERT_FAILURE)
                        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                    } else {
                        mHelper.showAlert(mContext, mMainLay!!, response.body()!!.message ?:"",CommonValues.ALERT_FAILURE)
                        if (mProgressDialog.isShowing) mProgressDialog.dismiss()

                    }
                }
                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    mLogger.e("Error", t.toString())
                    // Network or conversion failures show a fixed message, and the cause is only
                    // logged.
                    mHelper.showAlert(mContext, mMainLay!!, "Server not reachable. Please try again later",CommonValues.ALERT_FAILURE)
                    if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
