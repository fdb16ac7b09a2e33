package com.pelronix.carambola.webservice

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper

import org.json.JSONObject

class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    private var mDBHelper: TKDbHelper? = null

    private var isSyncSuccess = false

    private val mContext: Context
    private val mInsertHelper: TKInsertHelper by lazy { TKInsertHelper(mContext) }

    init {
        mContext = context
    }

    private fun postReadNotificationList() {
        try {
            val dataSet = mDBHelper?.getReadNotificationList()
            // A null helper or an empty list skips the request and leaves isSyncSuccess as it was.
            if (dataSet == null || dataSet.size <= 0) {
                return
            }
            val apiService = TKApiClient.getService()
            // execute() blocks until the server answers, which runs on the worker's background
            // thread.
            val response = apiService.postReadNotification(dataSet, TKHelper.addAuthHeader(mContext)).execute()
            if (response == null) {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
            }
            if (response.isSuccessful) {
                // A successful response with no body throws here and is caught below.
                val notificationResponse = response.body()!!
                // An HTTP success still counts as a failure unless the body's own statusCode is
                // 200.
                if (!(notificationResponse.statusCode == 200)) {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            } else {
                val errorResponse = response.errorBody()!!
                val error = errorResponse.string()
                // A non-JSON error body throws here and is caught below.
                val errorObj = JSONObject(error)

                // 406 / 401 mean the access token was rejected, so it gets refreshed
                if (errorObj["statusCode"] == 406 || errorObj["statusCode"] == 401) {
                    // The post is not retried after the refresh, and isSyncSuccess is left
                    // unchanged.
                    getRefreshToken()
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            }
        } catch (e: Exception) {
            // Every failure ends here, including the exceptions thrown just above, so the caller
            // can only learn of it through isSyncSuccess.
            e.printStackTrace()
        }
    }

    /**
     * This follows the same success, refresh and failure rules as postReadNotificationList.
     */
    private fun postArchivedNotificationList() {
        try {
            val dataSet = mDBHelper?.getArchivedNotificationList()
            if (dataSet == null || dataSet.size <= 0) {
                return
            }
            val apiService = TKApiClient.getService()
            val response = apiService.postArchivedNotification(dataSet, TKHelper.addAuthHeader(mContext)).execute()
            if (response == null) {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
            }
            if (response.isSuccessful) {
                val notificationResponse = response.body()!!
                if (!(notificationResponse.statusCode == 200)) {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            } else {
                val errorResponse = response.errorBody()!!
                val error = errorResponse.string()
                val errorObj = JSONObject(error)

                // 406 / 401 mean the access token was rejected, so it gets refreshed
                if (errorObj["statusCode"] == 406 || errorObj["statusCode"] == 401) {
                    getRefreshToken()
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The broadcast stays inside this process, so receivers must register this exact action with
     * LocalBroadcastManager.
     */
    private fun sendSyncResponseBroadCast(resultCode: String, resultData: Bundle) {
        val restIntent = Intent("TKV2_BROADCAST_SYNC_WORK_STATUS")
        restIntent.putExtra("resultCode", resultCode)
        restIntent.putExtra("resultData", resultData)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(restIntent)
    }

    companion object
}
