/*
 * Pushes locally read and archived notification states to a server, then pulls notifications
 * changed since the last stored server time and saves them locally. Each step makes a blocking
 * Retrofit call and starts the next step only when the response body reports statusCode 200. An
 * error body with 401 or 406, or a TokenFailure header of "1" on the fetch, leads to
 * getRefreshToken, which stores a new token and restarts from the first step. Each step catches
 * and prints its own exceptions, including those thrown by getRefreshToken, so a failure ends the
 * chain without reaching the caller.
 */
package com.pelronix.carambola.webservice

import android.content.Context
import android.os.StrictMode

import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Crypto
import com.google.gson.JsonObject

import okhttp3.ResponseBody

import org.json.JSONObject

class NotificationSync(val mContext: Context) {

    /**
     * Set true only when the fetch step gets status 200 with a server time, and set false on
     * several error paths. It is never reset when a chain starts, so it can still hold the result
     * of an earlier run.
     */
    var aBool: Boolean = false
    /**
     * Sent as SyncType in the fetch request. Callers may change it before calling
     * callNotificationSync.
     */
    var mSyncType:String="A"
    /**
     * Created on first use from mContext, so constructing the class opens no database helper.
     */
    val mInsertHelper: TKInsertHelper by lazy{
        TKInsertHelper(mContext)
    }

    val mDBHelper: TKDbHelper by lazy {
        TKDbHelper(mContext)
    }

    // Sync chain: read notifications -> archived notifications -> fetch all notifications
    fun callNotificationSync() {
        // All requests use execute(), so the caller's thread waits for every request in the chain,
        // including any refresh-and-restart rounds.
        postReadNotificationList()
    }

    init {
        // An empty builder enables no checks. Installing it replaces any process-wide VM policy,
        // and every new instance does this again.
        val policy = StrictMode.VmPolicy.Builder().build()
        StrictMode.setVmPolicy(policy)
    }


    @Throws(Exception::class)
    private fun getAllNotificationFromServer() {
        try {
            val params = JsonObject()
            // SyncDate falls back to the default until a fetch has stored NotificationSyncTime.
            params.addProperty("UserID", TKHelper().currentAssingedtoUser)
            params.addProperty("LoginID", TKHelper().currentUser)
            params.addProperty("SyncDate", TKPrefs.getString("NotificationSyncTime", ""))
            params.addProperty("SyncType", mSyncType)
            val call = TKApiClient.service.getAllNotificationByUser(params, TKHelper.addAuthHeader(mContext))
            val response = call.execute()
            if (response == null) {
                aBool = false
                throw RuntimeException(
                        "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
                )
            }
            // The header is checked before isSuccessful. A 2xx response carrying TokenFailure "1"
            // therefore skips body handling and goes to refresh.
            var str = response.headers().get("TokenFailure")
            if (str == "1") {
                getRefreshToken()

            } else {
                when {
                    response.isSuccessful -> when {
                        // A successful response whose body status is not 200 matches the empty
                        // else, which changes neither prefs nor aBool.
                        response.body()!!.statusCode == 200 -> {
                            val statusDate = if (response.body() != null)
                                response.body()!!.serverGMTTimeForApp
                            else
                                null
                            // The thrown exception is caught below, so neither the sync time nor
                            // any data is stored.
                            if (statusDate == null) {
                                throw NullPointerException()
                            }
                            // The time is saved before the insert, so the next SyncDate moves
                            // forward even if the insert or cast below throws.
                            TKPrefs.putString("NotificationSyncTime", statusDate)
                            aBool = true
                            val dataList = response.body()!!.dataList

                            // An empty list skips both the database insert and the count update.
                            if (dataList.size > 0) {
                                // The cast on the next line requires mContext to be a
                                // TKMainActivity. Any other Context throws ClassCastException,
                                // which is caught below after the insert has already happened.
                                mInsertHelper.insertPushNotificationDetail(dataList)
                                (mContext as TKMainActivity).setNotificationCount(dataList)
                            }
                        }
                        else -> {
                        }
                    }
                    else -> {

                        var errorBody: ResponseBody?
                        errorBody = response.errorBody()!!
                        var erroBodyString = errorBody.string()
                        // The error body must be JSON. For example, {"statusCode":401} leads to
                        // refresh. Non-JSON text throws JSONException, which is caught and
                        // printed.
                        val jObjError = JSONObject(erroBodyString)
                        // JSONObject.get returns a boxed Integer for whole numbers, so these
                        // equality checks match 401 and 406. A string "401" would not match.
                        if (jObjError.get("statusCode") == 406 || jObjError.get("statusCode") == 401) {
                            getRefreshToken()
                        } else {
                            aBool = false
                            throw RuntimeException(
                                    "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun postReadNotificationList() {
        try {
            // An empty list skips the upload and goes straight to the archived step.
            val notificationList = mDBHelper.getReadNotificationList()
            if (notificationList.size > 0) {
                val call = TKApiClient.service.postReadNotification(notificationList, TKHelper.addAuthHeader(mContext))
                val response = call.execute()
                if (response == null) {
                    aBool = false
                    throw RuntimeException(
                            "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
                    )
                }
                when {
                    response.isSuccessful -> {
                        when {
                            response.body()!!.statusCode == 200 -> {
                                // Only this path continues the chain. Any other body status throws
                                // and stops it here.
                                postArchivedNotificationList()
                            }
                            else -> throw RuntimeException(
                                    "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
                            )
                        }
                    }
                    else -> {
                        var errorBody: ResponseBody?
                        errorBody = response.errorBody()!!
                        var erroBodyString = errorBody.string()
                        val jObjError = JSONObject(erroBodyString)
                        if (jObjError.get("statusCode") == 406 || jObjError.get("statusCode") == 401) {
                            // After a refresh the chain restarts here, so the read list is fetched
                            // and sent again.
                            getRefreshToken()
                        } else {
                            aBool = false
                            throw RuntimeException(
                                    "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
                            )
                        }
                    }
                }
            } else {
                postArchivedNotificationList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(Exception::class)
    private fun postArchivedNotificationList() {
        try {
            // Follows the same pattern as the read step, but on success continues to the fetch
            // step.
            val notificationList = mDBHelper.getArchivedNotificationList()
            if (notificationList.size > 0) {
                val call = TKApiClient.service.postArchivedNotification(notificationList, TKHelper.addAuthHeader(mContext))
                val response = call.execute()
                if (response == null) {
                    aBool = false
                    throw RuntimeException(
                            "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
                    )
                }
                when {
                    response.isSuccessful -> {
                        when {
                            response.body()!!.statusCode == 200 -> {
                                getAllNotificationFromServer()
                            }
                            else -> throw RuntimeException(
                                    "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
                            )
                        }
                    }
                    else -> {
                        var errorBody: ResponseBody?
                        errorBody = response.errorBody()!!
                        var erroBodyString = errorBody.string()
                        val jObjError = JSONObject(erroBodyString)
                        if (jObjError.get("statusCode") == 406 || jObjError.get("statusCode") == 401) {
                            getRefreshToken()
                        } else {
                            aBool = false
                            throw RuntimeException(
                                    "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
                            )
                        }
                    }
                }
            } else {
                // With nothing archived, the fetch still runs.
                getAllNotificationFromServer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Obtains a new access token and restarts the sync
    @Throws(Exception::class)
    private fun getRefreshToken() {
        // The stored password is encrypted with Crypto before it is sent alongside the username
        // and the current token.
        val strpwd = Crypto().encrypt(TKPrefs.getString("login_password", ""), "<ENCRYPTION_KEY>")
        val paramsData = JsonObject()
        paramsData.addProperty("UserName", TKPrefs.getString("login_username", ""))
        paramsData.addProperty("Password", strpwd)
        paramsData.addProperty("accessToken", TKPrefs.getString("token", ""))
        // Uses TKHelper.addHeader, not the addAuthHeader used by the other requests.
        val call = TKApiClient.service.getRefreshToken(paramsData, TKHelper.addHeader(mContext))
        val response = call.execute()

        if (response == null) {
            throw RuntimeException(
                    "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
            )
        }
        when {
            response.isSuccessful -> {
                // The body is read as a raw string and parsed here, unlike the typed bodies used
                // in the other steps.
                var str = response.body()!!.string()
                val jObjError = JSONObject(str)
                when {
                    jObjError.get("statusCode") == 200 -> {
                        // The new token replaces "token", which the next refresh sends as
                        // accessToken.
                        TKPrefs.putString("token", jObjError.get("accessToken").toString())
                        // The restart nests inside the current call stack, because this method is
                        // itself called from within a sync step.
                        callNotificationSync()
                    }
                    else -> throw RuntimeException(
                            "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
                    )
                }
            }
            else -> throw RuntimeException(
                    "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + response
            )
        }
    }


}
