package com.pelronix.carambola.webservice

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.FileUploadResponse
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Crypto
import com.pelronix.carambola.utils.NetworkManager
import com.google.gson.JsonObject

import java.io.File
import java.io.IOException
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SyncWorker(val mContext: Context, workerParams: WorkerParameters) : Worker(mContext, workerParams) {
    private val TAG = "SyncWorker"
    private var aPosition = 0
    private var isFirstSync = false
    private var isLogOut = false
    private var isSyncSuccess = true
    private var mTKInsertHelper: TKInsertHelper? = null
    private var mDBHelper: TKDbHelper? = null
    private var mDBHelperChecklist: TKDbHelperChecklist? = null
    private var mHelper: TKHelper? = null
    private var mSyncType = ""
    private var mSyncTime = ""
    private var isNotifiSync = false
    private var isFromNotification = false
    private var mSmallDevice = 5.0
    private var mLargeDevice = 7.0
    var mModule: ArrayList<Module>? = null

    private val mInsertHelper: TKInsertHelper by lazy { TKInsertHelper(mContext) }


    override fun doWork(): Result {
        Log.d(this.TAG, "doWork Called")
        mDBHelper = TKDbHelper(mContext)
        mDBHelperChecklist = TKDbHelperChecklist(mContext)
        mTKInsertHelper = TKInsertHelper(mContext)
        mHelper = TKHelper()
        isFirstSync = inputData.getBoolean("isFirstSync", false)
        isLogOut = inputData.getBoolean("isLogOut", false)
        mSyncType = inputData.getString("syncType") ?: ""
        isNotifiSync = inputData.getBoolean("isNotifiSync", false)
        isFromNotification = inputData.getBoolean("isFromNotification", false)
        if (isFirstSync)
            doSync()
        else if (TKPrefs.getBoolean("login_status", false))
            doSync()
        return Result.success()
    }

    private fun doSync() {
        updateProgressStatus(1, "Sync in progress..")
        try {
            if (isFirstSync) {
                TKPrefs.putString("GMT_date_time", "")
                TKPrefs.putString("NotificationSyncTime", "")
            }
            syncFunctionality()
        } catch (e: Exception) {
            e.printStackTrace()
            isSyncSuccess = false
            Log.e(this.TAG, e.toString())
        }
        val syncStatus: String
        if (isSyncSuccess) {
            syncStatus = "Sync successful"
            TKPrefs.putString("GMT_date_time", "" + mSyncTime)

            if (NetworkManager().isInternetOn(mContext)) {
                TKHelper().downloadChecklistSignature(mContext)
            }
        } else {
            syncStatus = "Sync failed"
        }
        updateProgressStatus(0, syncStatus)

        val bundle = Bundle()
        bundle.putBoolean("syncStatus", isSyncSuccess)
        bundle.putString("syncType", mSyncType)
        bundle.putBoolean("isLogOut", isLogOut)
        bundle.putBoolean("isNotifiSync", isNotifiSync)
        bundle.putBoolean("isFromNotification", isFromNotification)
        sendSyncResponseBroadCast("1", bundle)
    }

    private fun notificationSync() {
        postReadNotificationList()
        postArchivedNotificationList()
        getAllNotificationFromServer()
    }

    private fun syncFunctionality() {
        getGMTDateTime()
        fileUploading()

        imWallfileUploading()
        getStructureData()
        postModuleString()
        postSubgridModuleString()
        postCopyDataModule()
        postReactionHistory()
        postSharePointAudit()
        getResponseStructureData()
        getModuleIcons()

        checklistFileUploading()
        uploadChecklistEntryQuesAns()
        uploadChecklistEntrySignature()
        postChecklistDataToServer()
        getOfflineChecklistDataFromServer()

        postDeviceDetail()
        if (isFirstSync)
            notificationSync()

    }


    @Throws(IOException::class, JSONException::class)
    private fun getGMTDateTime() {
        val deviceDateTime = TKApiClient.getService().getGMTDateTime(TKHelper().currentUser, TKHelper.addAuthHeader(mContext)).execute()
        if (deviceDateTime == null) {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + deviceDateTime)
        } else if (("1" == deviceDateTime.headers().get("TokenFailure"))) {
            getRefreshToken()
        } else {
            if (deviceDateTime.isSuccessful) {
                if (deviceDateTime.body()!!.statusCode == 200)
                    mSyncTime = deviceDateTime.body()?.gmtDateTime!!
            } else {
                val responseString = deviceDateTime.errorBody()!!.string()
                val responseObj = JSONObject(responseString)
                if (responseObj.get("statusCode") == 406 || responseObj.get("statusCode") == 401) {
                    getRefreshToken()
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + deviceDateTime)
                }
            }
        }

    }

    // Requests a new access token with the stored credentials, then runs the sync again.
    private fun getRefreshToken() {
        val encryptedPassword = Crypto().encrypt(TKPrefs.getString("login_password", "")!!, "YOUR_ENCRYPTION_KEY")
        val requestObj = JsonObject()
        requestObj.addProperty("UserName", TKPrefs.getString("login_username", ""))
        requestObj.addProperty("Password", encryptedPassword)
        requestObj.addProperty("accessToken", TKPrefs.getString("token", ""))
        val generateRefreshToken = TKApiClient.getService().getRefreshToken(requestObj, TKHelper.addHeader(mContext)).execute()
        if (generateRefreshToken == null) {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + generateRefreshToken)
        } else {
            if (!generateRefreshToken.isSuccessful) {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + generateRefreshToken)
            } else {
                val responseString = generateRefreshToken.body()!!.string()
                val responseObj = JSONObject(responseString)
                if (responseObj.get("statusCode") == 200) {
                    TKPrefs.putString("token", responseObj.get("accessToken").toString())
                    syncFunctionality()
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + generateRefreshToken)
                }
            }
        }

    }

    @Throws(IOException::class)
    private fun fileUploading() {
        val aMobileLibrariesList = mDBHelper!!.getFileUploadingList("MobileLibraries")
        if (aMobileLibrariesList != null && !aMobileLibrariesList.isEmpty()) {
            for (i in aMobileLibrariesList.indices) {

                val f = File(aMobileLibrariesList[i].localFilePath)

                val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), f)
                val fileToUpload = MultipartBody.Part.createFormData("FileToUpload", f.name, requestBody)

                val map = HashMap<String, RequestBody>()
                map["ModuleID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), aMobileLibrariesList[i].moduleID)
                map["RecordID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), aMobileLibrariesList[i].recordID)
                map["AppRefID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), aMobileLibrariesList[i].mobileLibrariesID)
                map["UserID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), TKHelper().currentUser)

                val fileUpload = TKApiClient.getService().uploadFiles(fileToUpload, map, TKHelper.addAuthHeader(mContext)).execute()
                if (fileUpload == null) {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + fileUpload)
                }
                if (fileUpload.isSuccessful) {
                    val `object` = fileUpload.body()
                    if ((fileUpload.body() as FileUploadResponse).statusCode == 200) {
                        updateAnswerPath(aMobileLibrariesList[i], `object`!!)
                    }
                } else {
                    Log.e("RESULT_ERROR", fileUpload.toString())
                }
            }
        }
    }

    private fun imWallfileUploading() {
        try {
            val aIMWallList = mDBHelper!!.getIMWallFileUploading("IMWall")
            if (aIMWallList != null && !aIMWallList.isEmpty()) {
                for (i in aIMWallList.indices) {

                    val f = File(aIMWallList[i].fileURL!!)

                    val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), f)
                    val fileToUpload = MultipartBody.Part.createFormData("FileToUpload", f.name, requestBody)

                    val map = HashMap<String, RequestBody>()
                    map["ModuleID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), aIMWallList[i].moduleID!!)
                    map["RecordID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), aIMWallList[i].recordID!!)
                    map["AppRefID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), aIMWallList[i].imWallID!!)
                    map["UserID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), TKHelper().currentUser)

                    val fileUpload = TKApiClient.getService().uploadFiles(fileToUpload, map, TKHelper.addAuthHeader(mContext)).execute()
                    if (fileUpload == null) {
                        isSyncSuccess = false
                        throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + fileUpload)
                    }
                    if (fileUpload.isSuccessful) {
                        val `object` = fileUpload.body()
                        if ((fileUpload.body() as FileUploadResponse).statusCode == 200) {
                            updateIMWallFilePath(aIMWallList[i], `object`!!)
                            Log.e("IMWAll_FILEURL", `object`.data.uploadedFileURL)
                        }
                    } else {
                        Log.e("RESULT_ERROR", fileUpload.toString())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }




    companion object {
        const val SYNC_WORKER_TAG = "SYNC_WORKER_TAG"
    }

}
