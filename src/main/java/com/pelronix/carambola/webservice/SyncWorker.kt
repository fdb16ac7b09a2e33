/*
 * Runs a full two-way data sync as a WorkManager Worker. It reads the server's GMT time, uploads
 * locally captured files and pending records, pulls structure, record, checklist and icon data
 * into the local database, posts device details and downloads the files the data refers to. doWork
 * reads the input flags and calls doSync, which runs syncFunctionality's fixed sequence of
 * blocking Retrofit calls through TKApiClient.service. The steps share two fields: isSyncSuccess,
 * which failure paths set to false, and mSyncTime, which doSync saves as GMT_date_time only after
 * a successful run. A rejected token leads to getRefreshToken, whose TokenRefreshedException lets
 * doSync restart the sequence once.
 */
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
import com.pelronix.carambola.pojo.TKPostDataResponse
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.pojo.checklist.TKChecklistData
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response
import com.pelronix.carambola.helper.TKHelper.Companion.addAuthHeader
import org.json.JSONArray
import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.ModuleIconsforApp
import com.pelronix.carambola.pojo.Reactions.TKReactionHistoryResponse
import java.util.ArrayList
import com.pelronix.carambola.pojo.TKStructureData
import com.pelronix.carambola.utils.TKCreateTable
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import java.net.HttpURLConnection
import java.net.URL
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Holds per-run state in its fields. WorkManager creates a new Worker instance for each run, so
 * isSyncSuccess, mSyncTime and the helper references start from their initial values every time
 * doWork runs. The helpers are only created in doWork, so every method here that dereferences them
 * with !! must be reached from doWork.
 */
class SyncWorker(val mContext: Context, workerParams: WorkerParameters) : Worker(mContext, workerParams) {
    //   Initialize Variables
    private val TAG = "SyncWorker"
    /**
     * Index into mModule used by postBusinessDataString, which advances it after each module and
     * recurses with the next entry until it reaches mModule's size.
     */
    private var aPosition = 0
    /**
     * Set from the isFirstSync input key. When true, doWork syncs even without the login_status
     * preference, doSync empties the stored sync times first, and notificationSync runs at the end
     * of the sequence.
     */
    private var isFirstSync = false
    private var isLogOut = false
    /**
     * Starts true and is only ever assigned false. One failure anywhere in a run, including one
     * inside a step that swallows its own exceptions, makes the final broadcast report failure,
     * and the restart after a token refresh does not reset it.
     */
    private var isSyncSuccess = true
    private var mTKInsertHelper: TKInsertHelper? = null
    private var mDBHelper: TKDbHelper? = null
    private var mDBHelperChecklist: TKDbHelperChecklist? = null
    private var mHelper: TKHelper? = null
    private var mSyncType = ""
    /**
     * Server GMT time that getGMTDateTime fetches at the start of the sequence. It stays empty if
     * that call's body status is not 200, and it is written to GMT_date_time only when the whole
     * sync succeeds.
     */
    private var mSyncTime = ""
    /**
     * isNotifiSync and isFromNotification are read from the input data and only copied into the
     * broadcast bundles for receivers; no step in this class branches on them.
     */
    private var isNotifiSync = false
    private var isFromNotification = false
    private var mSmallDevice = 5.0
    private var mLargeDevice = 7.0
    /**
     * Module rows reloaded from the Module table at the end of saveStructureData, after the
     * dynamic tables are created; postBusinessDataString walks this list by aPosition.
     */
    var mModule: ArrayList<Module>? = null
    private var mSyncProgress: Int = 0
    private var mBatchSize = 0
    private var mRecordOffset = 0
    private var mDataTotalCount = 0
    private var mModuleName: String? = null
    private var mEndDate: String? = null

    /**
     * Lazily built TKInsertHelper that only getAllNotificationFromServer uses. The checklist
     * writes go through mTKInsertHelper, which doWork creates, so two separate instances can exist
     * in one run.
     */
    private val mInsertHelper: TKInsertHelper by lazy { TKInsertHelper(mContext) }


    /**
     * Creates the database and insert helpers before anything else, because every sync step
     * dereferences them with !!, then copies the input flags into fields. The worker result is
     * success in every case, so callers learn the real outcome from the syncStatus value in
     * doSync's broadcast.
     */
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
        // A first sync runs whatever the login state. Any later sync runs only while the
        // login_status preference is true, which postDeviceDetail sets after a successful device
        // registration. If neither holds, no step runs and nothing is broadcast.
        if (isFirstSync)
            doSync()
        else if (TKPrefs.getBoolean("login_status", false))
            doSync()
        return Result.success()
    }

    /**
     * Wraps the whole step sequence. It sends an in-progress broadcast, runs syncFunctionality,
     * turns any escaping exception into a failed status and stores the new sync time on success.
     * It then sends two broadcasts: the terminal progress message and the result bundle.
     */
    private fun doSync() {
        updateProgressStatus(1, "Sync in progress..")
        try {
            // Emptying both stored times means that every request in this run reading
            // GMT_date_time or NotificationSyncTime sends an empty value, so the server is asked
            // for everything rather than for changes.
            if (isFirstSync) {
                TKPrefs.putString("GMT_date_time", "")
                TKPrefs.putString("NotificationSyncTime", "")
            }
            try {
                syncFunctionality()
            } catch (e: TokenRefreshedException) {
                // Runs once more with the new token; a second refresh ends in the catch below.
                syncFunctionality()
            }
        } catch (e: Exception) {
            // Any exception that escapes a step lands here and skips the rest of the sequence.
            // That covers IOException from a failed call, JSONException from an unparsable error
            // body, NullPointerException from a !! on a missing body, and a second
            // TokenRefreshedException.
            e.printStackTrace()
            isSyncSuccess = false
            Log.e(this.TAG, e.toString())
        }
        val syncStatus: String
        // The new time is stored here rather than in getGMTDateTime. That way the fetch steps of
        // this run still asked for changes since the previous successful sync, and a failed run
        // leaves that earlier time in place for the next attempt.
        if (isSyncSuccess) {
            syncStatus = "Sync successful"
            TKPrefs.putString("GMT_date_time", "" + mSyncTime)

            // Checklist signature images are downloaded only after a successful run, and only when
            // NetworkManager reports a connection.
            if (NetworkManager().isInternetOn(mContext)) {
                TKHelper().downloadChecklistSignature(mContext)
            }
        } else {
            syncStatus = "Sync failed"
        }
        // This terminal progress broadcast clears COMMON_SYNC_TYPE inside updateProgressStatus and
        // carries syncStatus false even on success; receivers read the real outcome from the
        // bundle sent next.
        updateProgressStatus(0, syncStatus)

        // The result bundle has no progressStatus or isSyncActive keys. That sets it apart from
        // the progress broadcasts, which use the same action and the same result code "1".
        val bundle = Bundle()
        bundle.putBoolean("syncStatus", isSyncSuccess)
        bundle.putString("syncType", mSyncType)
        bundle.putBoolean("isLogOut", isLogOut)
        bundle.putBoolean("isNotifiSync", isNotifiSync)
        bundle.putBoolean("isFromNotification", isFromNotification)
        sendSyncResponseBroadCast("1", bundle)
    }

    /**
     * Read and archived flags are posted before the notification list is requested, so local read
     * and archive changes reach the server first. Each of the three methods swallows its own
     * exceptions, so none of them can stop the sync or trigger the restart.
     */
    private fun notificationSync() {
        postReadNotificationList()
        postArchivedNotificationList()
        getAllNotificationFromServer()
    }

    /**
     * The order matters. getGMTDateTime must come first to set mSyncTime, uploads come before
     * downloads, and postDeviceDetail runs late because its success sets login_status and starts
     * the file downloads. A throw from any step that has no try of its own skips everything after
     * it.
     */
    private fun syncFunctionality() {
        getGMTDateTime()
        // File uploads run before the record posts. By then updateAnswerPath and
        // updateIMWallFilePath have written the uploaded URLs into the local rows that
        // postModuleString and postSubgridModuleString read.
        fileUploading()

        imWallfileUploading()
        // getStructureData ends with saveStructureData, which creates the dynamic tables and
        // reloads mModule. This happens before getResponseStructureData inserts into the tables
        // named by the Module rows.
        getStructureData()
        postModuleString()
        postSubgridModuleString()
        postCopyDataModule()
        postReactionHistory()
        postSharePointAudit()
        getResponseStructureData()
        getModuleIcons()

        // Checklist file paths are replaced with uploaded URLs before postChecklistDataToServer
        // serializes the entries, and local checklist data is posted before the server's copy is
        // fetched and inserted.
        checklistFileUploading()
        uploadChecklistEntryQuesAns()
        uploadChecklistEntrySignature()
        postChecklistDataToServer()
        getOfflineChecklistDataFromServer()

        postDeviceDetail()
        // Notification read and archive posting, and the notification fetch, happen in this worker
        // only on a first sync.
        if (isFirstSync)
            notificationSync()

    }


    /**
     * Fetches the server time for this run into mSyncTime. A TokenFailure header of "1", or a 401
     * or 406 status in the error body, goes to getRefreshToken, which always throws, so no code
     * after that call in this method runs.
     */
    @Throws(IOException::class, JSONException::class)
    private fun getGMTDateTime() {
        val deviceDateTime = TKApiClient.service.getGMTDateTime(TKHelper().currentUser, TKHelper.addAuthHeader(mContext)).execute()
        if (deviceDateTime == null) {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + deviceDateTime)
        } else if (("1" == deviceDateTime.headers().get("TokenFailure"))) {
            getRefreshToken()
        } else {
            if (deviceDateTime.isSuccessful) {
                // A successful HTTP response whose body status is not 200 neither sets mSyncTime
                // nor fails the sync. mSyncTime then stays empty, and an empty GMT_date_time is
                // stored if the run succeeds.
                if (deviceDateTime.body()!!.statusCode == 200)
                    mSyncTime = deviceDateTime.body()?.gmtDateTime!!
            } else {
                val responseString = deviceDateTime.errorBody()!!.string()
                val responseObj = JSONObject(responseString)
                // JSONObject.get returns the parsed number boxed, and == on Any uses equals, so
                // this matches only when statusCode is a JSON number; a quoted "401" takes the
                // failure branch. The other steps use the same test. An error body that is not
                // JSON, or has no statusCode key, throws JSONException instead.
                if (responseObj.get("statusCode") == 406 || responseObj.get("statusCode") == 401) {
                    getRefreshToken()
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + deviceDateTime)
                }
            }
        }

    }

    // Requests a new access token with the stored credentials, then throws TokenRefreshedException:
    // unless a step's own catch takes it, that stops the current run and doSync runs the sync again.
    private fun getRefreshToken() {
        val encryptedPassword = Crypto().encrypt(TKPrefs.getString("login_password", "")!!, "YOUR_ENCRYPTION_KEY")
        val requestObj = JsonObject()
        requestObj.addProperty("UserName", TKPrefs.getString("login_username", ""))
        requestObj.addProperty("Password", encryptedPassword)
        requestObj.addProperty("accessToken", TKPrefs.getString("token", ""))
        // The request carries the stored user name, the encrypted stored password and the current
        // token. It uses TKHelper.addHeader, not the addAuthHeader that every other call in this
        // class uses.
        val generateRefreshToken = TKApiClient.service.getRefreshToken(requestObj, TKHelper.addHeader(mContext)).execute()
        if (generateRefreshToken == null) {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + generateRefreshToken)
        } else {
            // Every branch ends in a throw. A null, non-2xx or non-200 response gives a
            // RuntimeException with isSyncSuccess set to false; success gives
            // TokenRefreshedException. Callers therefore never continue past a call to this
            // method.
            if (!generateRefreshToken.isSuccessful) {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + generateRefreshToken)
            } else {
                val responseString = generateRefreshToken.body()!!.string()
                val responseObj = JSONObject(responseString)
                if (responseObj.get("statusCode") == 200) {
                    // The new token is saved before the throw, so it stays stored even when the
                    // restarted sequence fails or a step's own catch takes the exception.
                    TKPrefs.putString("token", responseObj.get("accessToken").toString())
                    throw TokenRefreshedException()
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + generateRefreshToken)
                }
            }
        }

    }

    /**
     * Uploads each file queued in MobileLibraries as multipart form data, tagged with ModuleID,
     * RecordID, the MobileLibrariesID as AppRefID, and the current user. Nothing here catches
     * exceptions, so an unreadable file or a network error ends the sync through doSync's catch.
     */
    @Throws(IOException::class)
    private fun fileUploading() {
        val aMobileLibrariesList = mDBHelper!!.getFileUploadingList("MobileLibraries")
        if (aMobileLibrariesList != null && !aMobileLibrariesList.isEmpty()) {
            for (i in aMobileLibrariesList.indices) {

                val f = File(aMobileLibrariesList[i].LocalFilePath)

                val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), f)
                val fileToUpload = MultipartBody.Part.createFormData("FileToUpload", f.name, requestBody)

                val map = HashMap<String, RequestBody>()
                map["ModuleID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), aMobileLibrariesList[i].ModuleID)
                map["RecordID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), aMobileLibrariesList[i].RecordID)
                // The local MobileLibrariesID is sent as AppRefID. updateAnswerPath writes the
                // result only when the response's AppReferenceID equals it.
                map["AppRefID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), aMobileLibrariesList[i].MobileLibrariesID)
                map["UserID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), TKHelper().currentUser)

                val fileUpload = TKApiClient.service.uploadFiles(fileToUpload, map, TKHelper.addAuthHeader(mContext)).execute()
                if (fileUpload == null) {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + fileUpload)
                }
                // A non-2xx upload is only logged, with no token refresh and no failure flag, and
                // the loop moves to the next file. The row is not deleted from MobileLibraries.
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

    /**
     * Same upload flow as fileUploading, for IMWall attachments, but inside a catch-all. A missing
     * file, a !! on a null field or a network error stops the remaining IMWall uploads without
     * ending the sync. Only the null-response path also marks the sync as failed.
     */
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

                    val fileUpload = TKApiClient.service.uploadFiles(fileToUpload, map, TKHelper.addAuthHeader(mContext)).execute()
                    if (fileUpload == null) {
                        isSyncSuccess = false
                        throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server " + fileUpload)
                    }
                    if (fileUpload.isSuccessful) {
                        val `object` = fileUpload.body()
                        if ((fileUpload.body() as FileUploadResponse).statusCode == 200) {
                            updateIMWallFilePath(aIMWallList[i], `object`!!)
                            Log.e("IMWAll_FILEURL", `object`.Data.UploadedFileURL)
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

    /**
     * Uploads files referenced by checklist core values and writes the returned URL back through
     * updateChecklistEntryCoreFilePath. No exception is caught here, so a failed call ends the
     * sync.
     */
    private fun checklistFileUploading(){
        val checklistCoreValueFile: List<ChecklistEntryCoreValues> = mDBHelperChecklist!!.getAllChecklistEntryCoreFileValues("ChecklistEntryCoreValues")
        if (checklistCoreValueFile.isNotEmpty()){
            for (i in 0 until checklistCoreValueFile.size){
                var coreValueFile: File? = null
                val filePath = checklistCoreValueFile[i].coreValue!!
                coreValueFile = File(filePath)
                // Three cases. If the file exists and the stored value is a non-empty path not
                // starting with http, the file is uploaded. If the file exists but the value
                // starts with http, nothing happens. If the file is not found, the stored path is
                // cleared.
                if (TKHelper().fileChecklistExists(coreValueFile, coreValueFile!!.name)) {
                    if (checklistCoreValueFile[i].coreValue != "" && !checklistCoreValueFile[i].coreValue!!.startsWith("http")) {
                        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), coreValueFile)
                        val file = MultipartBody.Part.createFormData("FileToUpload", coreValueFile.name, requestFile)
                        val fileDataMap: MutableMap<String, RequestBody> = HashMap()
                        // ModuleID is looked up from the row's checklist entry, so all files of
                        // one entry are uploaded under the same module.
                        val moduleID = mDBHelperChecklist!!.getChecklistModuleID(checklistCoreValueFile[i].checklistEntryID)
                        fileDataMap["ModuleID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), moduleID)
                        fileDataMap["RecordID"] =RequestBody.create("text/plain".toMediaTypeOrNull(), checklistCoreValueFile[i].checklistEntryID!!)
                        fileDataMap["AppRefID"]= RequestBody.create("text/plain".toMediaTypeOrNull(), checklistCoreValueFile[i].checklistEntryCoreID!!)
                        fileDataMap["UserID"] = RequestBody.create( "text/plain".toMediaTypeOrNull(), TKHelper().currentUser)
                        val response: Response<FileUploadResponse>? = TKApiClient.service.uploadFiles(file, fileDataMap, TKHelper.addAuthHeader(mContext)).execute()
                        // As in fileUploading, a non-2xx response is only logged. Only a null
                        // response marks the failure and stops the sync.
                        if (response != null) {
                            if (response.isSuccessful) {
                                val fileUploadResponse = response.body()
                                if (response.body()!!.statusCode == 200) {
                                    updateChecklistEntryCoreFilePath(checklistCoreValueFile[i],fileUploadResponse)
                                    Log.e("CHECKLIST_FILEURL",fileUploadResponse!!.Data.UploadedFileURL)
                                }
                            } else {
                                Log.e("RESULT_ERROR", response.toString())
                            }
                        } else {
                            isSyncSuccess = false
                            throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                        }
                    }
                }
                else{
                    // The file was not found on the device, so the stored core value is set to an
                    // empty string.
                    updateChecklistEntryCoreFilePathEmpty(checklistCoreValueFile[i])
                }
            }
        }
    }

    /**
     * Uploads question-answer photos. Unlike checklistFileUploading there is no http prefix check:
     * any row whose photoLocation names an existing file is uploaded, and a row whose file is
     * missing gets an empty path.
     */
    private fun uploadChecklistEntryQuesAns(){
        val checklistEntryQuesAns: List<ChecklistEntryQuesAns> = mDBHelperChecklist!!.getAllChecklistEntryQuesAnsFile("ChecklistEntryQuesAns")
        if (checklistEntryQuesAns.isNotEmpty()){
            for (i in 0 until checklistEntryQuesAns.size){
                var photoFile: File? = null
                val filePath = checklistEntryQuesAns[i].photoLocation!!
                photoFile = File(filePath)
                if (TKHelper().fileChecklistExists(photoFile, photoFile!!.name)){
                    val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), photoFile)
                    val file = MultipartBody.Part.createFormData("FileToUpload", photoFile.name, requestFile)
                    val fileDataMap: MutableMap<String, RequestBody> = HashMap()
                    val moduleID = mDBHelperChecklist!!.getChecklistModuleID(checklistEntryQuesAns[i].checklistEntryID)
                    fileDataMap["ModuleID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), moduleID)
                    fileDataMap["RecordID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), checklistEntryQuesAns[i].checklistEntryID!!)
                    fileDataMap["AppRefID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), checklistEntryQuesAns[i].checklistEntryQuesID!!)
                    fileDataMap["UserID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), TKHelper().currentUser)
                    val response: Response<FileUploadResponse>? = TKApiClient.service.uploadFiles(file,fileDataMap, TKHelper.addAuthHeader(mContext)).execute()
                    if (response != null) {
                        if (response.isSuccessful) {
                            val fileUploadResponse = response.body()
                            if (response.body()!!.statusCode == 200) {
                                updateChecklistEntryQuesAnsFilePath(checklistEntryQuesAns[i],fileUploadResponse)
                                Log.e("CHECKLIST_FILEURL",fileUploadResponse!!.Data.UploadedFileURL)
                            }
                        } else {
                            Log.e("RESULT_ERROR", response.toString())
                        }
                    } else {
                        isSyncSuccess = false
                        throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                    }
                }
                else{
                    updateChecklistEntryQuesAnsFilePathSetEmpty(checklistEntryQuesAns[i])
                }
            }
        }
    }

    /**
     * Uploads checklist signature images with no existence check, so every returned row is sent. A
     * file that cannot be read makes execute() throw, and with no catch here that ends the sync.
     */
    private fun uploadChecklistEntrySignature(){
        val checklistEntrySignatures: List<ChecklistEntrySignatures> = mDBHelperChecklist!!.getAllChecklistEntrySignaturesFile("ChecklistEntrySignatures")
        if (checklistEntrySignatures.isNotEmpty()){
            for (i in 0 until checklistEntrySignatures.size){
                val signatureFile = File(checklistEntrySignatures[i].signatureImageURL!!)
                val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), signatureFile)
                val file = MultipartBody.Part.createFormData("FileToUpload", signatureFile.name, requestFile)
                val fileDataMap: MutableMap<String, RequestBody> = HashMap()
                val moduleID = mDBHelperChecklist!!.getChecklistModuleID(checklistEntrySignatures[i].checklistEntryID)
                fileDataMap["ModuleID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), moduleID)
                fileDataMap["RecordID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), checklistEntrySignatures[i].checklistEntryID!!)
                fileDataMap["AppRefID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), checklistEntrySignatures[i].checklistEntrySignID!!)
                fileDataMap["UserID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), TKHelper().currentUser)
                val response: Response<FileUploadResponse>? = TKApiClient.service.uploadFiles(file,fileDataMap, TKHelper.addAuthHeader(mContext)).execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        val fileUploadResponse = response.body()
                        if (response.body()!!.statusCode == 200) {
                            updateChecklistEntrySignatureFilePath(checklistEntrySignatures[i],fileUploadResponse)
                            Log.e("CHECKLIST_FILEURL",fileUploadResponse!!.Data.UploadedFileURL)
                        }
                    } else {
                        Log.e("RESULT_ERROR", response.toString())
                    }
                } else {
                    isSyncSuccess = false
                    throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            }
        }
    }
    /**
     * Posts all local checklist entry data in one request. The server's body status must be 200,
     * and a 401 or 406 in an error body leads to the token refresh.
     */
    private fun postChecklistDataToServer(){
        val mEntryPostData = mDBHelperChecklist!!.getChecklistEntryPostData()
        var jsonStr = Gson().toJson(mEntryPostData)
        // Drop the enclosing brackets of the JSON array
        jsonStr = jsonStr.substring(1, Gson().toJson(mEntryPostData).length - 1)
        jsonStr.replace("\\\\", "")
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonStr)
        // The request is sent even when the list is empty. currentUser and mSyncType are passed as
        // separate arguments next to the JSON body.
        val response: Response<TKPostDataResponse>? = TKApiClient.service.postChecklistDataToServer(
               TKHelper().currentUser,
                mSyncType, body, TKHelper.addAuthHeader(mContext)
        ).execute()
        if (response != null) {
            if (response.isSuccessful) {
                if (response.body()!!.statusCode != 200) {
                    isSyncSuccess = false
                    throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            } else {
                val errorResponse: ResponseBody = response.errorBody()!!
                val errorObject: JSONObject? = JSONObject(errorResponse.string())
                if(errorObject!!.get("statusCode") == 406 || errorObject.get("statusCode") == 401){
                    getRefreshToken()
                }
                else {
                    isSyncSuccess = false
                    throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            }
        } else {
            isSyncSuccess = false
            throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
        }
    }

    /**
     * Pulls checklist data for the user and saves it through saveCheckListData, using the same
     * UserID, SyncDate and SyncType fields as the other fetch steps.
     */
    private fun getOfflineChecklistDataFromServer() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("UserID", TKHelper().currentUser)
        // GMT_date_time still holds the previous successful sync's time here, or is empty on a
        // first sync, because doSync updates it only after the whole sequence.
        jsonObject.addProperty("SyncDate", TKPrefs.getString("GMT_date_time", ""))
        jsonObject.addProperty("SyncType", mSyncType)
        val response = TKApiClient.service.getChecklistData(jsonObject, TKHelper.addAuthHeader(mContext)).execute()
        if (response != null) {
            if (response.isSuccessful) {
                if (response.body()!!.statusCode == 200) {
                    val checklistData = response.body()
                    saveCheckListData(checklistData!!)
                } else {
                    isSyncSuccess = false
                    throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            } else {
                val errorResponse: ResponseBody = response.errorBody()!!
                val errorObject: JSONObject? = JSONObject(errorResponse.string())
                if(errorObject!!.get("statusCode") == 406 || errorObject.get("statusCode") == 401){
                    getRefreshToken()
                }
                else {
                    isSyncSuccess = false
                    throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            }
        } else {
            isSyncSuccess = false
            throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
        }
    }

    @Throws(IOException::class, JSONException::class)
    private fun getStructureData() {
        var mInputJson = JsonObject()
        mInputJson.addProperty("UserID", TKHelper().currentUser)
        mInputJson.addProperty("SyncDate", TKPrefs.getString("GMT_date_time", ""))
        mInputJson.addProperty("SyncType", mSyncType)

        var mJsonObject = JsonObject()
        mJsonObject.add("field", mInputJson)

        var responseObject = TKApiClient.service.getStructureData(mInputJson, addAuthHeader(mContext)).execute()

        if (responseObject == null) {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $responseObject")

        } else if (responseObject.isSuccessful) {
            // Two cases end the sync: an HTTP error whose status is not 401 or 406, and a
            // successful HTTP response whose body status is not 200.
            if (responseObject.body()!!.statusCode == 200) {
                Log.e("Error", responseObject.body().toString())

                saveStructureData(responseObject.body()!!)

            } else {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $responseObject")
            }

        } else {
            var aError = responseObject.errorBody()!!.string()
            var aJsonObject = JSONObject(aError)

            // A 406 or 401 status calls getRefreshToken, which stops this run so that doSync runs
            // the sync again with the new token.
            if (aJsonObject.get("statusCode") == 406 || aJsonObject.get("statusCode") == 401) {
                getRefreshToken()

            } else {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $responseObject")
            }
        }
    }

    /**
     * Posts the records of the table for mModule[aPosition], then calls itself for the next index,
     * so one call walks the rest of mModule with one stack frame per module. Modules whose
     * isSubgrid is "1" go to the subgrid endpoint, the others to the business data endpoint.
     */
    private fun postBusinessDataString(aModule: Module) {
        var aRecordList = mDBHelper?.getDataTypeofColumn(aModule.moduleID!!, aModule.internalName)

        if (aRecordList!!.size > 0) {
            Log.e("Size", "" + aRecordList.size)
            var jsonString = Gson().toJson(aRecordList)
            var array = JSONArray(jsonString)
            var mParams = HashMap<String, String>()

            mParams["InternalTableName"] = aModule.internalName!!
            mParams["JsonData"] = jsonString.toString()


            if (aModule.isSubgrid.equals("1", ignoreCase = false)) {
                var subgridResponse = TKApiClient.service.postBusinessSubGridData(TKHelper().currentUser, mSyncType, mParams, addAuthHeader(mContext)).execute()

                if (subgridResponse == null) {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $subgridResponse")

                } else if (subgridResponse.isSuccessful) {
                    if (subgridResponse.body()!!.statusCode == 200) {
                        // Example: with three modules and aPosition at 0, successful posts raise
                        // it to 1, 2 and 3, and the walk stops once it equals mModule's size.
                        aPosition++
                        if (aPosition != mModule!!.size) {
                            if (aPosition < mModule!!.size) {
                                postBusinessDataString(mModule!![aPosition])
                            }
                        }
                    } else {
                        isSyncSuccess = false
                        throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $subgridResponse")
                    }

                } else {
                    var aError = subgridResponse.errorBody()!!.string()
                    var aJsonObject = JSONObject(aError)

                    if (aJsonObject.get("statusCode") == 406 || aJsonObject.get("statusCode") == 401) {
                        getRefreshToken()

                    } else {
                        isSyncSuccess = false
                        throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $subgridResponse")
                    }

                }

            } else {
                var postresponse = TKApiClient.service.postBusinessDataString(TKHelper().currentUser, mSyncType, mParams, addAuthHeader(mContext)).execute()

                if (postresponse == null) {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postresponse")

                } else if (postresponse.isSuccessful) {
                    if (postresponse.body()!!.statusCode == 200) {
                        aPosition++

                        if (aPosition != mModule!!.size) {
                            if (aPosition < mModule!!.size) {
                                postBusinessDataString(mModule!![aPosition])
                            }
                        }

                    } else {
                        isSyncSuccess = false
                        throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postresponse")

                    }

                } else {
                    var aError = postresponse.errorBody()!!.string()
                    var aJsonObject = JSONObject(aError)

                    if (aJsonObject.get("statusCode") == 406 || aJsonObject.get("statusCode") == 401) {
                        getRefreshToken()

                    } else {
                        isSyncSuccess = false
                        throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postresponse")
                    }
                }
            }

        } else {
            // A module with no records makes no request and only moves the index on.
            aPosition++

            if (aPosition < mModule!!.size) {
                postBusinessDataString(mModule!![aPosition])
            }
        }

    }

    @Throws(IOException::class, JSONException::class)
    private fun postModuleString() {
        var mListofActiveModule = mDBHelper!!.getModuleInfoDetails("SELECT * FROM Module where IsActive= '1' and " + "IsDeleted=0  AND IsSubgrid =0 order by ModifiedOn DESC")
        if (mListofActiveModule != null && mListofActiveModule.isNotEmpty()) {

            for (aModule in mListofActiveModule) {
                // The list from getDataTypeofColumn is sent as its Gson JSON string in JsonData,
                // with the table name as InternalTableName. A module whose list is empty makes no
                // request.
                var aRecordList = mDBHelper?.getDataTypeofColumn(aModule.moduleID!!, aModule.internalName)

                if (aRecordList!!.size > 0) {
                    Log.e("Size", "" + aRecordList.size)
                    var jsonString = Gson().toJson(aRecordList)
                    var array = JSONArray(jsonString)
                    var mParams = HashMap<String, String>()

                    mParams["InternalTableName"] = aModule.internalName!!
                    mParams["JsonData"] = jsonString.toString()

                    var postresponse = TKApiClient.service.postBusinessDataString(TKHelper().currentUser, mSyncType, mParams, addAuthHeader(mContext)).execute()

                    if (postresponse == null) {
                        isSyncSuccess = false
                        throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postresponse")

                    } else if (postresponse.isSuccessful) {

                        // A 200 body needs no further work, and the loop moves on to the next
                        // module.
                        if (postresponse.body()!!.statusCode == 200) {

                        } else {
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postresponse")

                        }

                    } else {
                        var aError = postresponse.errorBody()!!.string()
                        var aJsonObject = JSONObject(aError)

                        if (aJsonObject.get("statusCode") == 406 || aJsonObject.get("statusCode") == 401) {
                            getRefreshToken() //Token expired Call API To get refresh Token

                        } else {
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postresponse")
                        }
                    }
                }
            }
        }

    }

    @Throws(IOException::class, JSONException::class)
    private fun postSubgridModuleString() {
        var mListofActiveModule = mDBHelper!!.getModuleInfoDetails("SELECT * FROM Module where " + "IsActive= '1' and IsDeleted=0  AND IsSubgrid =1 order by ModifiedOn DESC")

        if (mListofActiveModule != null && mListofActiveModule.isNotEmpty()) {
            for (aModule in mListofActiveModule) {
                var aRecordList = mDBHelper?.getDataTypeofColumn(aModule.moduleID!!, aModule.internalName)

                if (aRecordList!!.size > 0) {
                    Log.e("Size", "" + aRecordList.size)
                    var jsonString = Gson().toJson(aRecordList)
                    var array = JSONArray(jsonString)
                    var mParams = HashMap<String, String>()

                    mParams["InternalTableName"] = aModule.internalName!!
                    mParams["JsonData"] = jsonString.toString()

                    var postresponse = TKApiClient.service.postBusinessSubGridData(TKHelper().currentUser, mSyncType, mParams, addAuthHeader(mContext)).execute()

                    if (postresponse == null) {
                        isSyncSuccess = false
                        throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postresponse")

                    } else if (postresponse.isSuccessful) {
                        if (postresponse.body()!!.statusCode == 200) {

                        } else {
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postresponse")
                        }

                    } else {

                        var aError = postresponse.errorBody()!!.string()
                        var aJsonObject = JSONObject(aError)

                        if (aJsonObject.get("statusCode") == 406 || aJsonObject.get("statusCode") == 401) {
                            getRefreshToken() //Token expired Call API To get refresh Token

                        } else {
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postresponse")
                        }
                    }
                }
            }

        }
    }

    @Throws(IOException::class, JSONException::class)
    private fun postCopyDataModule() {
        var copyModuleRecordList = mDBHelper?.getCopyDataModule()
        if (copyModuleRecordList != null && copyModuleRecordList.size > 0) {
            var postId = TKApiClient.service.postCopyDataModule(TKHelper().currentUser, mSyncType, copyModuleRecordList, addAuthHeader(mContext)).execute()

            if (postId == null) {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postId")

            } else if (postId.isSuccessful) {
                if (postId.body()!!.statusCode == 200) {

                    mDBHelper?.clearTableData("ModuleCopyDataLogs")
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postId")

                }
            } else {
                var aError = postId.errorBody()!!.string()
                var aJsonObject = JSONObject(aError)

                if (aJsonObject.get("statusCode") == 406 || aJsonObject.get("statusCode") == 401) {
                    getRefreshToken() //Token expired Call API To get refresh Token

                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postId")
                }
            }
        }
    }

/**
 * Worker's doWork runs off the main thread, so the blocking execute() calls below do not stall the
 * UI.
 */
    // to post reaction history to server
    private fun postReactionHistory() {
        // The catch-all takes every exception from this step, including TokenRefreshedException. A
        // token refresh here saves the new token but does not restart the sync. Failure paths
        // still leave isSyncSuccess false, so the run reports failure while the later steps go on.
        try {
            var mReactionHistory = mDBHelper?.getReactionHistoryPost()
            if (mReactionHistory != null && mReactionHistory.isNotEmpty()) {
                val mReactionsService = TKApiClient.service
                val call1 = mReactionsService.postReactionHistory(
                    TKHelper().getCurrentUser(),
                    mSyncType,
                    mReactionHistory,
                    TKHelper.addAuthHeader(mContext)
                )
                val response = call1.execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        // A null body throws NullPointerException, which the catch below absorbs
                        // without touching isSyncSuccess. After a 200 body the local history is
                        // not cleared, unlike in postSharePointAudit.
                        val mMobileAppsResponse = response.body() ?: throw NullPointerException()
                        val mResponce = mMobileAppsResponse as TKReactionHistoryResponse
                        if (mResponce.getStatusCode() != 200) {
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                        }
                    } else {
                        val jObjError = JSONObject(response.errorBody()!!.string())

                        if (jObjError.get("statusCode") == 401 || jObjError.get("statusCode") == 406) {
                            getRefreshToken()
                        } else {
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                        }
                    }
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // to post sharepoint audit log to server
    private fun postSharePointAudit() {
        // Posts the SharePoint audit log rows and empties SharePointAuditLog after a 200 body,
        // reading the response as TKReactionHistoryResponse. As in postReactionHistory, the
        // catch-all keeps errors and token refreshes from stopping the sync.
        try {
            var mSharePointAudit = mDBHelper?.getSharePointAuditLog()
            if (mSharePointAudit != null && mSharePointAudit.isNotEmpty()) {
                val mReactionsService = TKApiClient.service
                val call1 = mReactionsService.postSharepointAuditLog(
                    TKHelper().getCurrentUser(), mSyncType, mSharePointAudit,
                    TKHelper.addAuthHeader(mContext)
                )
                val response = call1.execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        val mMobileAppsResponse = response.body() ?: throw NullPointerException()
                        val mResponce = mMobileAppsResponse as TKReactionHistoryResponse
                        if (mResponce.getStatusCode() == 200) {
                            mDBHelper!!.clearTableData("SharePointAuditLog")
                        } else {
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                        }
                    } else {
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (jObjError.get("statusCode") == 401 || jObjError.get("statusCode") == 406) {
                            getRefreshToken()
                        } else {
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                        }
                    }
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // to get response structure from server
    @Throws(IOException::class, JSONException::class)
    private fun getResponseStructureData() {
        // Fetches record data for every module and writes it into the module tables. The body is
        // parsed as raw JSON; a missing body becomes an empty string, which JSONObject rejects
        // with a JSONException that ends the sync.
        val jsonObject = JsonObject()
        jsonObject.addProperty("UserID", TKHelper().getCurrentUser())
        jsonObject.addProperty("SyncDate", TKPrefs.getString("GMT_date_time", ""))
        jsonObject.addProperty("SyncType", mSyncType)
        val call = TKApiClient.service
            .getresponseData(jsonObject, TKHelper.addAuthHeader(mContext))
        val response = call.execute()
        if (response != null) {
            if (response.isSuccessful) {
                val jObjError = JSONObject(response.body()?.string() ?: "")
                // getString accepts statusCode as either the number 200 or the string "200". Any
                // other value skips all inserts without marking the sync failed.
                if (jObjError.getString("statusCode") == "200") {
                    val dataObject = jObjError.get("Data") as JSONObject
                    var dataArray: JSONArray? = null
                    val moduleInfo = mDBHelper!!.getModuleInfo("Module")

                    // Data is searched only for modules in the local Module table, so a table the
                    // server returns for an unknown module is ignored. Values that are not arrays,
                    // and empty arrays, are skipped too.
                    for (i in 0 until moduleInfo.size) {

                        if (dataObject.has(moduleInfo[i].getInternalName())) {
                            val objData = dataObject.get(moduleInfo[i].getInternalName())
                            if (objData is JSONArray) {
                                dataArray =
                                    dataObject.getJSONArray(moduleInfo[i].getInternalName())
                                if (dataArray.length() > 0) {

                                    val moduleDataList =
                                        ArrayList<HashMap<String, String>>()
                                    //adding items to arraylist
                                    for (j in 0 until dataArray.length()) {
                                        val moduleInfo = dataArray.getJSONObject(j)
                                        val keys = moduleInfo.keys()
                                        val keys_list =
                                            HashMap<String, String>()
                                        // Each record object becomes a map with quoted keys and
                                        // string values. For example, {"Name":"Ann","Age":3} gives
                                        // 'Name' mapped to Ann and 'Age' mapped to the text 3.
                                        while (keys.hasNext()) {
                                            var key = keys.next() as String
                                            // keys are stored quoted
                                            keys_list["'$key'"] = moduleInfo.getString(key).toString()
                                        }
                                        moduleDataList.add(keys_list)
                                    }
                                    // Last_updated_time is refreshed once for each module that
                                    // returned at least one record, just before that module's rows
                                    // are inserted.
                                    TKPrefs.putString(
                                        "Last_updated_time",
                                        TKHelper().getCurrentDate()
                                    )
                                    // inserting data in tables
                                    mDBHelper!!.dbInsertData(
                                        moduleInfo[i].getInternalName(), moduleDataList
                                    )
                                }
                            }
                        }
                    }
                    // After the loop, User rows are inserted once more from what
                    // TKHelper.insertIsActiveZeroTables builds out of the whole Data object.
                    mDBHelper!!.dbInsertData(
                        "User",
                        TKHelper().insertIsActiveZeroTables(dataObject, "User")
                    )
                }
            } else {
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (jObjError.get("statusCode") == 401 || jObjError.get("statusCode") == 406) {
                    getRefreshToken()
                } else {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            }
        } else {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
        }

    }

    // to get module icons from server and save them
    @Throws(IOException::class)
    private fun getModuleIcons() {

        // Sends another in-progress broadcast, then asks the server for module icons sized for
        // this device's screen class.
        updateProgressStatus(1, "Sync in progress..")
        val screenSize = TKHelper().getScreenSize(mContext)

        // A size equal to a threshold counts as M. Below 5.0 gives S and above 7.0 gives L
        // (mSmallDevice / mLargeDevice).
        var asset_type: String = if (screenSize < mSmallDevice) {
            "S"
        } else if (screenSize > mLargeDevice) {
            "L"
        } else {
            "M"
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("UserID", TKHelper().getCurrentUser())
        jsonObject.addProperty("SyncDate", TKPrefs.getString("GMT_date_time", ""))
        jsonObject.addProperty("SyncType", mSyncType)
        jsonObject.addProperty("AssetType", asset_type)
        val moduleIcons = TKApiClient.service
            .getModuleIcons(jsonObject, TKHelper.addAuthHeader(mContext))
        var modulesLibSync: ModuleIconsforApp?
        val moduleIconsApi = moduleIcons.execute()
        if (moduleIconsApi != null) {
            // The HTTP status is not checked first. An error response has a null body, so the
            // NullPointerException here ends the sync through doSync's catch.
            val moduleIconsAppresponse = moduleIconsApi.body() ?: throw NullPointerException()
            modulesLibSync = moduleIconsAppresponse as ModuleIconsforApp
            // statusCode must be non-null and convert to 200; otherwise the sync is marked failed
            // and stops before any download.
            if (moduleIconsAppresponse.statusCode != null && moduleIconsAppresponse.statusCode.toInt() == 200) {
                val moduleResponse =
                    moduleIconsApi.body() ?: throw NullPointerException()
                modulesLibSync = moduleResponse
            } else {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $moduleIconsApi")

            }
        } else {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $moduleIconsApi")
        }

        // response received sucessfully from server
        TKPrefs.putString("AppLogo", "")
        // After a 200 body, the AppLogo preference is emptied, the three TKHelper logo and
        // background downloads run, and then each missing module icon is downloaded.
        TKHelper().downloadAppLogo(mContext)
        TKHelper().downloadCustomAppLogo(mContext)
        TKHelper().downloadCustomAppBackgroundImage(mContext)
        saveDownloadIcons(modulesLibSync)
    }

    // to registration push token with server
    @Throws(IOException::class, JSONException::class)
    private fun postDeviceDetail() {
        // Registers this device with the server. The device class is read from the R.bool.isTablet
        // resource, not measured here.
        val mDeviceDimension: String
        mDeviceDimension = if (mContext.resources.getBoolean(R.bool.isTablet)) {
            "Tablet"
        } else {
            "Mobile"
        }
        val jsonObject = JsonObject()
        // UserID comes from getCurrentAssingedtoUser, while LoginID below comes from
        // getCurrentUser.
        jsonObject.addProperty("UserID", TKHelper().getCurrentAssingedtoUser())
        jsonObject.addProperty("OSType", "1")
        jsonObject.addProperty("DeviceID", TKHelper().getDeviceId(mContext))
        Log.e("DeviceID", TKHelper().getDeviceId(mContext))
        jsonObject.addProperty("OSVersion", TKHelper().getOSVersion())
        jsonObject.addProperty("DeviceModel", TKHelper().getAndroidDeviceModel())
        jsonObject.addProperty("DeviceDimension", mDeviceDimension)
        jsonObject.addProperty(
            "AppVersion",
            mContext.resources.getString(R.string.version_names)
        )
        // The auto-sync, notification and consecutive-sync flags are sent as fixed "0" values, and
        // AppStatus as Foreground, whatever the device settings are.
        jsonObject.addProperty("IsEnabledAutoSync", "0")
        jsonObject.addProperty("AutoSyncInterval", "0")
        jsonObject.addProperty("DeviceTimeZone", TKHelper().getDeviceTimeZone())
        jsonObject.addProperty("IsConsecutiveSync", "0")
        jsonObject.addProperty(
            "LastUpdatedDateTime",
            TKPrefs.getString("Last_updated_time", "")
        )
        // LastSyncDateTime is the previous successful sync time, or empty on a first sync, because
        // doSync writes the new time only at the end.
        jsonObject.addProperty("LastSyncDateTime", TKPrefs.getString("GMT_date_time", ""))
        jsonObject.addProperty("IsEnabledNotification", "0")
        jsonObject.addProperty("IsNotificationSound", "0")
        jsonObject.addProperty("AppStatus", "Foreground")
        jsonObject.addProperty("PushTokenID", TKPrefs.getString("PushTokenID", ""))
        jsonObject.addProperty("LoginID", TKHelper().getCurrentUser())
        jsonObject.addProperty("IsLoggedIn", "1")
        val userLogin = TKApiClient.service
            .postDeviceDetails(jsonObject, TKHelper.addAuthHeader(mContext))
        val userResponse = userLogin.execute()
        if (userResponse != null) {
            var userLoginResponse = userResponse.body()
            // A 200 body marks the user as logged in, which lets later non-first syncs pass
            // doWork's check. It also stores the returned UDID, or an empty string if none came
            // back, and starts downloadFilesfromURL.
            if (userLoginResponse != null && userLoginResponse.statusCode == 200) {
                TKPrefs.putBoolean("login_status", true)
                TKPrefs.putString("UDID", userResponse.body()?.data?.UDID ?: "")
                // downloading files from urls
                downloadFilesfromURL()
            } else {
                // Both an HTTP error and a non-200 body end here. For a 2xx response errorBody()
                // is null, so the !! throws; either way the sync fails and stops.
                JSONObject(userResponse.errorBody()!!.string())

                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $userResponse")
            }
        } else {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $userResponse")
        }
    }

    /**
     * Called after a 200 upload. When the echoed AppReferenceID matches this row, it writes the
     * uploaded URL into the record's field in the module table, addressed by the
     * <ModuleInternalName>ID column (for example ContactsID) and RecordID. It then deletes the
     * queued MobileLibraries row for that reference.
     */
    private fun updateAnswerPath(
        mobileLibraries: MobileLibraries,
        fileUploadResponse: FileUploadResponse?
    ) {
        if (mobileLibraries.MobileLibrariesID == fileUploadResponse!!.Data.AppReferenceID) {
            mDBHelper!!.updatePathToModule(
                mobileLibraries.ModuleInternalName,
                mobileLibraries.ModuleInternalName + "ID", mobileLibraries.RecordID,
                mobileLibraries.MobileFormFieldID,
                fileUploadResponse.Data.UploadedFileURL,
                mobileLibraries
            )

            mDBHelper!!.deleteFileInMobileLibraries(
                fileUploadResponse.Data.AppReferenceID
            )
            Log.e("UPDATE_DELETE", "SUCCESS")
        }
    }

    /**
     * Works like updateAnswerPath for IMWall rows, passing both the old local fileURL and the
     * uploaded URL. No queue row is deleted here.
     */
    private fun updateIMWallFilePath(
        aIMWall: ItemMessage,
        fileUploadResponse: FileUploadResponse?
    ) {
        if (aIMWall.getIMWallID() == fileUploadResponse!!.Data.AppReferenceID) {
            mDBHelper!!.updatePathToIMWallModule(
                aIMWall.getModuleInternalName()!!,
                aIMWall.getModuleInternalName() + "ID", aIMWall.getIMWallID()!!,
                aIMWall.getFileURL()!!,
                fileUploadResponse.Data.UploadedFileURL,
                aIMWall
            )
            Log.e("IM_WALL_UPDATE", "SUCCESS")
        }
    }

    /**
     * Stores the structure data received from the server in the local database, then
     * updates the last-updated time, the custom home page flag and the dynamic tables.
     */
    private fun saveStructureData(aData: TKStructureData) {
        // Works on the data object; a response without data throws on the !! and ends the sync.
        // Each list is inserted only when present and non-empty, so an incremental response
        // touches only the tables it carries rows for.
        aData.data!!.apply {

            menuLinkLoadRecordViewActionType

            if (!triggerBuilderBatchActionFieldMapping.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerBuilderBatchActionFieldMapping(aTriggerBuilderBatchActionFieldMapping = triggerBuilderBatchActionFieldMapping)
            }

            /**
             * Load logins to the DB calls
             */
            if (!logins.isNullOrEmpty()) {
                mDBHelper!!.insertLoginsData(logins)
            }

            if (!triggerBuilder.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerBuilderData(aTriggerBuilder = triggerBuilder)
            }

            if (!triggerBuilderCalculationFieldMapping.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerBuilderCalculationFieldMappingData(triggerBuilderCalculationFieldMapping)
            }

            if (!triggerBuilderMapping.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerBuilderMappingData(triggerBuilderMapping)
            }

            if (!triggerAction.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerActionData(triggerAction)
            }

            if (!triggerOnType.isNullOrEmpty()) {
                mDBHelper!!.insertTriggerOnTypeData(triggerOnType)
            }

            if (!securityRole.isNullOrEmpty()) {
                mDBHelper!!.insertSecurityRoleData(aSecurityRole = securityRole)
            }

            if (!securityViewRole.isNullOrEmpty()) {
                mDBHelper!!.insertSecurityViewRoleData(aSecurityViewRole = securityViewRole)
            }

            if (!securityFormRole.isNullOrEmpty()) {
                mDBHelper!!.insertSecurityFormRoleData(aSecurityFormRole = securityFormRole)
            }

            if (!securityFieldRole.isNullOrEmpty()) {
                mDBHelper!!.insertSecurityFieldRoleData(aSecurityFieldRole = securityFieldRole)
            }

            if (!settings.isNullOrEmpty()) {
                mDBHelper!!.insertSettingsData(aSettingsList = settings)
            }

            if (!careplanSettings.isNullOrEmpty()) { /*save care plan settings*/
                mDBHelper!!.insertCareplanSettingData(
                    aCareplanSettings = careplanSettings
                )
            }

            if (!field.isNullOrEmpty()) {
                mDBHelper!!.insertFieldData(field)
            }

            if (!module.isNullOrEmpty()) {
                mDBHelper!!.insertModuleData(
                    module
                )
            }

            if (!mobileForm.isNullOrEmpty()) {
                mDBHelper!!.insertMobileFormData(
                    aMobileFormData = mobileForm
                )
            }

            if (!mobileFormField.isNullOrEmpty()) {
                mDBHelper!!.insertMobileFormFieldData(
                    aMobileFormFieldData = mobileFormField
                )
            }

            if (!mobileFormSection.isNullOrEmpty()) {
                mDBHelper!!.insertMobileFormSelectionData(aMobileFormSelectionData = mobileFormSection)
            }

            if (!fieldType.isNullOrEmpty()) {
                mDBHelper!!.insertFieldTypeData(fieldType)
            }

            if (!fieldSubType.isNullOrEmpty()) {
                mDBHelper!!.insertFieldSubTypeData(fieldSubType)
            }

            if (!mobileFormTab.isNullOrEmpty()) {
                mDBHelper!!.insertMobileFormTabData(aMobileFormTab = mobileFormTab)
            }

            if (!list.isNullOrEmpty()) {
                mDBHelper!!.insertListData(aListData = list)
            }

            if (!listValue.isNullOrEmpty()) {
                mDBHelper!!.insertListValueData(aListValueData = listValue)
            }

            if (!fieldOption.isNullOrEmpty()) {
                mDBHelper!!.insertFieldOptionData(fieldOption)
            }

            if (!fieldList.isNullOrEmpty()) {
                mDBHelper!!.insertFieldListData(aFieldListData = fieldList)
            }

            if (!fieldLookUpList.isNullOrEmpty()) {
                mDBHelper!!.insertFiledLookUp(aFieldLookupData = fieldLookUpList)
            }

            if (!fieldLookUpAssignmentList.isNullOrEmpty()) {
                mDBHelper!!.insertFiledLookUpFieldAssignment(aFieldLookUpAssignment = fieldLookUpAssignmentList)
            }
            /**
             * Mobile View Insert
             */
            if (!mobileView.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewData(aMobileViewList = mobileView)
            }

            if (!mobileViewTab.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewTabData(aMobileViewTabList = mobileViewTab)
            }

            if (!mobileViewList.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewListData(aMobileViewList = mobileViewList)
            }

            if (!mobileViewListGroup.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewListGroupData(aMobileViewListGroup = mobileViewListGroup)
            }

            if (!mobileViewListColumn.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewListColumnData(aMobileViewListColumn = mobileViewListColumn)
            }

            if (!mobileViewListField.isNullOrEmpty()) {
                mDBHelper!!.insertMobileViewListFieldData(aMobileViewListField = mobileViewListField)
            }

            /**
             * Filter Insert
             */
            if (!filter.isNullOrEmpty()) {
                mDBHelper!!.insertFilter(filter)
            }

            if (!filterCondition.isNullOrEmpty()) {
                mDBHelper!!.insertFilterCondition(filterCondition)
            }

            if (!filterConditionValue.isNullOrEmpty()) {
                mDBHelper!!.insertFilterConditionValue(filterConditionValue)
            }

            if (!filterFunction.isNullOrEmpty()) {
                mDBHelper!!.insertFilterFunction(filterFunction)
            }


            if (!filterFunctionFieldTypeMapping.isNullOrEmpty()) {
                mDBHelper!!.insertFilterFunctionFieldTypeMapping(filterFunctionFieldTypeMapping)
            }

            /**
             * Condition Insert
             */

            if (!condition.isNullOrEmpty()) {
                mDBHelper!!.insertCondition(condition)
            }

            if (!conditionFieldType.isNullOrEmpty()) {
                mDBHelper!!.insertConditionFieldType(conditionFieldType)
            }

            /**
             * insert File size type data
             */
            if (!fileSizeType.isNullOrEmpty()) {
                mDBHelper!!.insertFileSizeTypeData(fileSizeType)
            }

            /**
             * insert Global File format data
             */
            if (!globalFileFormat.isNullOrEmpty()) {
                mDBHelper!!.insertGlobalFileFormatData(globalFileFormat)
            }

            /**
             * Subgrid Maintain
             */
            if (!mobileSubgrid.isNullOrEmpty()) {
                mDBHelper!!.insertSubGrid(mobileSubgrid = mobileSubgrid)
            }

            if (!mobileSubgridColumn.isNullOrEmpty()) {
                mDBHelper!!.insertSubGridColumns(subgridView = mobileSubgridColumn)
            }

            if (!mobileSubgridField.isNullOrEmpty()) {
                mDBHelper!!.insertSubGridFields(subgridFieldAssignment = mobileSubgridField)
            }

            if (!moduleCustomActivity.isNullOrEmpty()) {
                mDBHelper!!.insertModuleCustomActivityData(
                    moduleCustomActivity
                )
            }
            /**
             * Task
             */
            if (!taskActions.isNullOrEmpty()) {
                mDBHelper!!.insertTaskActions(taskActions)
            }

            if (!moduleTaskAction.isNullOrEmpty()) {
                mDBHelper!!.insertModuleTaskAction(moduleTaskAction)
            }

            /**
             * Symbol
             */
            if (!symbol.isNullOrEmpty()) {
                mDBHelper!!.insertSymbolData(symbol)
            }

            /**
             * Security Sub grid Role Mapping
             */
            if (!securitySubgridRole.isNullOrEmpty()) {
                mDBHelper!!.insertSubgridRoleMapping(aSubgridUserRoleMapping = securitySubgridRole)
            }

            if (!organisation.isNullOrEmpty()) {
                mDBHelper!!.insertOrganisationData(aOrganisation = organisation)
            }

            if (!globalSettings.isNullOrEmpty()) {
                mDBHelper!!.insertGlobalSetinngData(aGlobalSettings = globalSettings)
            }
            if (!saveOnType.isNullOrEmpty()) {
                mDBHelper!!.insertSaveOnType(aSaveOnType = saveOnType)
            }

            /**
             * Insert User Role Mapping Data
             */
            if (!userRoleMapping.isNullOrEmpty()) {
                mDBHelper!!.insertUserRoleMapping(
                    aUserRoleMapping = userRoleMapping
                )
            }

            /*
            inserting email tagging record
             */
            if (!emailTaggingSettings.isNullOrEmpty()) {
                mDBHelper!!.insertEmailTaggingSettings(aEmailTaggingSettings = emailTaggingSettings)
            }

            /*
            inserting email tagging field mapping record
             */
            if (!emailTaggingFieldMapping.isNullOrEmpty()) {
                mDBHelper!!.insertEmailTaggingFieldMapping(aEmailTaggingFieldMapping = emailTaggingFieldMapping)
            }

            /*
            inserting check list execution settings record
             */
            if (!checkListExecutionSettings.isNullOrEmpty()) {
                mDBHelper!!.insertCheckListExecutionSettings(aCheckListExecutionSettings = checkListExecutionSettings)
            }

            if (!fixedListMasterChildAssignment.isNullOrEmpty()) {
                mDBHelper!!.insertFixedListMasterChildAssignment(aFixedListMasterChildAssignment = fixedListMasterChildAssignment)
            }

            if (!subGridCoreFieldMapping.isNullOrEmpty()) {
                mDBHelper!!.insertSubGridCoreFieldMapping(aSubGridCoreFieldMapping = subGridCoreFieldMapping)
            }

            if (!fieldQRCode.isNullOrEmpty()) {
                mDBHelper!!.insertFieldQRCode(aFieldQRCodeList = fieldQRCode)
            }

            /**
             * Insert Reaction Details
             */

            if (!fieldReaction.isNullOrEmpty()) {
                mDBHelper!!.insertFieldReaction(aFieldReaction = fieldReaction)
            }
            if (!reaction.isNullOrEmpty()) {
                mDBHelper!!.insertReaction(aReaction = reaction)
            }
            if (!reactionHistory.isNullOrEmpty()) {
                mDBHelper!!.insertReactionHistory(aReactionHistory = reactionHistory)
            }

            if (!menuLinkType.isNullOrEmpty()) {
                mDBHelper!!.insertMenuLinkType(aMenuLinkType = menuLinkType)
            }

            if (!menuLinkSettings.isNullOrEmpty()) {
                mDBHelper!!.insertMenuLinkSettings(aMenuLinkSettings = menuLinkSettings)
            }

            if (!appHomeMainSettings.isNullOrEmpty()) {
                mDBHelper!!.insertAppHomeMainSettings(aAppHomeMainSettings = appHomeMainSettings)
            }

            if (!appHomeModuleIconSettings.isNullOrEmpty()) {
                mDBHelper!!.insertAppHomeModuleIconSettings(aAppHomeModuleIconSettings = appHomeModuleIconSettings)
            }

            /*
              storing the time of the last structure change
            */
            if (!field.isNullOrEmpty()||!module.isNullOrEmpty()||!mobileForm.isNullOrEmpty()||!mobileFormField.isNullOrEmpty()||
                !mobileFormSection.isNullOrEmpty()||!fieldType.isNullOrEmpty()||!fieldSubType.isNullOrEmpty()||
                !mobileFormTab.isNullOrEmpty()||!list.isNullOrEmpty()||!listValue.isNullOrEmpty()||!fieldOption.isNullOrEmpty()||
                !fieldList.isNullOrEmpty()||!fieldLookUpList.isNullOrEmpty()|| !mobileView.isNullOrEmpty()||! mobileViewTab.isNullOrEmpty()
                ||!mobileViewList.isNullOrEmpty()|| !mobileViewListGroup.isNullOrEmpty()|| !mobileViewListColumn.isNullOrEmpty()||
                !mobileViewListField.isNullOrEmpty()||! filter.isNullOrEmpty()||!filterCondition.isNullOrEmpty()||
                !filterConditionValue.isNullOrEmpty()||!filterFunction.isNullOrEmpty()||!filterFunctionFieldTypeMapping.isNullOrEmpty()||
                !condition.isNullOrEmpty()||!conditionFieldType.isNullOrEmpty()|| !triggerBuilder.isNullOrEmpty()||!triggerBuilderCalculationFieldMapping.isNullOrEmpty()|| !triggerAction.isNullOrEmpty()||
                !triggerOnType.isNullOrEmpty()||!condition.isNullOrEmpty()||!conditionFieldType.isNullOrEmpty()|| !fileSizeType.isNullOrEmpty()||
                !globalFileFormat.isNullOrEmpty()|| !logins.isNullOrEmpty()||!moduleCustomActivity.isNullOrEmpty()|| !taskActions.isNullOrEmpty()||
                ! moduleTaskAction.isNullOrEmpty()||!symbol.isNullOrEmpty()||! organisation.isNullOrEmpty()|| !globalSettings.isNullOrEmpty()||
                ! saveOnType.isNullOrEmpty()||! menuLinkType.isNullOrEmpty()||! menuLinkSettings.isNullOrEmpty()||!fieldQRCode.isNullOrEmpty()
                ||!subGridCoreFieldMapping.isNullOrEmpty()){

                // Reached when any listed structure list is non-empty. Lists outside this
                // condition, such as securityRole, settings or careplanSettings, are inserted
                // above but do not move Last_updated_time.
                val currentDate =
                    TKHelper().getCurrentDate()
                TKPrefs.putString(
                    "Last_updated_time",
                    currentDate
                )
            }


            // the custom home page has to be rebuilt when its sources changed
            if(!module.isNullOrEmpty()||!appHomeMainSettings.isNullOrEmpty()||!appHomeModuleIconSettings.isNullOrEmpty()||
                !securityViewRole.isNullOrEmpty()||!menuLinkSettings.isNullOrEmpty()){
                // This method only ever sets the flag to true; nothing in this worker clears it.
                TKPrefs.putBoolean("CustomHomePageRefresh", true)
            }

            // `mSyncTime` holds the GMT time that getGMTDateTime fetched at the start of this sync.
            Log.e("setting", mSyncTime!!)

            // Dynamic tables are created after all structure inserts, and mModule is then reloaded
            // from the Module table, so both reflect the modules in this response.
            TKCreateTable(mContext).createDynamicTables()
            mModule = mDBHelper!!.getModuleInfo("Module")

            // Custom list and grid icons are downloaded only for the appHomeModuleIconSettings in
            // this response; a null or empty list does nothing.
            saveCustomHomePageIcons(appHomeModuleIconSettings)
        }
    }

    /**
     * Downloads each module icon that has an iconID and is not yet stored locally, saving it as
     * <iconID>.png. Nothing is caught here, so a malformed or null icon URL, or an unreachable
     * host, ends the sync through doSync's catch.
     */
    private fun saveDownloadIcons(aData: ModuleIconsforApp) {

        var progressStatus = 1
        var msg = "Sync in progress.."
        updateProgressStatus(progressStatus, msg)
        for (i in 0 until aData.data!!.moduleIcons!!.size) {
            if (aData.data!!.moduleIcons!![i].iconID != null) {
                val mICONName = aData.data!!.moduleIcons!![i].iconID
                var url: URL? = null
                var connection: HttpURLConnection? = null
                url = URL(aData.data!!.moduleIcons!![i].moduleIconURL)

                val checkImageAlreadySavedInLocal = TKHelper().checkifImageExists(mICONName!!,mContext)

                if (!checkImageAlreadySavedInLocal) {
                    // A HEAD request is opened and closed before the download and its response is
                    // not read. connect() still throws if the host cannot be reached, which stops
                    // the sync before makeDownloadICON runs.
                    connection = url.openConnection() as HttpURLConnection
                    connection!!.requestMethod = "HEAD"
                    connection!!.connect()
                    connection!!.disconnect()
                    if (url!!.toString().isNotEmpty()) {
                        makeDownloadICON(url!!.toString(), mICONName!!)
                    }
                }
            }
        }
    }

    /**
     * For each setting, downloads the custom list icon and the custom grid icon, both named after
     * moduleID; a missing moduleID or URL becomes an empty string. Any exception stops the
     * remaining icons but is not reported as a sync failure.
     */
    private fun saveCustomHomePageIcons(aAppHomeModuleIconSettings: List<AppHomeModuleIconSettings>?){

        try {
            if(!aAppHomeModuleIconSettings.isNullOrEmpty()){
                for(settings in aAppHomeModuleIconSettings){
                    var name = settings.moduleID ?: ""
                    var listIconURL= settings.customListIconURL ?: ""
                    makeCustomIconDownload(listIconURL, name,true)
                    var gridIconURL = settings.customGridIconURL ?: ""

                    makeCustomIconDownload(gridIconURL, name,false)
                }
            }
        }
        catch (ex: Exception){
            ex.printStackTrace()
        }

    }

    /**
     * Picks CustomMenuIcon/ListIcons or CustomMenuIcon/GridIcons under the app's external
     * directory. It downloads the icon as <aIconName>.png unless a file named after the URL's last
     * path segment already exists there, and returns makeDownloadNew's result, or false when the
     * download is skipped.
     */
    private fun makeCustomIconDownload(
        aIconURL: String,
        aIconName: String,
        isList:Boolean
    ):Boolean{

        var isFileDownloadedSuccessfully =false

        val mDirectory = TKHelper().getExternalPathDirectory(mContext)

        var mImageDir: File

        if(isList){
            mImageDir = File(mDirectory,"CustomMenuIcon/ListIcons")
        }
        else{
            mImageDir = File(mDirectory,"CustomMenuIcon/GridIcons")
        }




        Log.i("URLs --> ", aIconURL)

        var fileTobedownloaded = aIconURL.split("/")

        var mFileName = fileTobedownloaded[fileTobedownloaded.size - 1]

        if (!TKHelper().fileExists(mImageDir, mFileName)) {
            isFileDownloadedSuccessfully = TKHelper().makeDownloadNew(aIconURL, mImageDir, "$aIconName.png");
        }
        else{
            isFileDownloadedSuccessfully = false;
        }
        return isFileDownloadedSuccessfully
    }

    /**
     * Same scheme as makeCustomIconDownload, but in the root of the external directory. The
     * existence check uses the URL's last segment, and the file is saved as <aImageName>.png.
     */
    private fun makeDownloadICON(mImagesVideos: String, aImageName: String):Boolean {

        var isFileDownloadedSuccessfully =false
        val mImageDir = File(TKHelper().getExternalPathDirectory(mContext))
        Log.i("URLs --> ", mImagesVideos)

        var fileTobedownloaded = mImagesVideos.split("/")

        var mFileName = fileTobedownloaded[fileTobedownloaded.size - 1]



        if (!TKHelper().fileExists(mImageDir, mFileName)) isFileDownloadedSuccessfully = TKHelper().makeDownloadNew(mImagesVideos, mImageDir, "$aImageName.png");
        else{
            isFileDownloadedSuccessfully = false;
        }
        return isFileDownloadedSuccessfully

    }

    /**
     * Collects every file URL the local data refers to: module records, field image labels and
     * image buttons, user signatures and profile images, field option and reaction switches, and
     * menu link images. It then downloads each http URL not yet stored. Any exception stops the
     * remaining downloads but does not fail the sync.
     */
    private fun downloadFilesfromURL(){

        try {

            var mModuleItemsList = mutableListOf<ImagesVideos>()
            var mListAllModule = mutableListOf<Module>()
            var mListAllDatas = mutableListOf<String>()
            var UserModule = Module()

            mListAllModule = mDBHelper!!.getModuleID("Module", true)

            for (i in 0..mListAllModule.size - 1) {

                mListAllDatas = mutableListOf()

                // Records of the ImagesVideos and Documents modules are only logged here, not
                // collected. Their field image labels and image buttons further down are still
                // collected.
                if (mListAllModule[i].internalName == "ImagesVideos") {
                    Log.e("Module_TYPE", mListAllModule[i].internalName!!)
                } else if (mListAllModule[i].internalName == "Documents") {
                    Log.e("Module_TYPE", mListAllModule[i].internalName!!)
                } else {
                    mListAllDatas.addAll(mDBHelper!!.getDownloadURLs(mListAllModule[i].internalName!!))
                }

                if(mListAllDatas.isNotEmpty()) {

                    // Builds one ImagesVideos item for each value getDownloadURLs returned,
                    // holding the URL list that getDownloadURLsList gives for that value.
                    for (j in mListAllDatas) {

                        var mImageVideoData = ImagesVideos()
                        mImageVideoData.FileURLlist = mDBHelper!!.getDownloadURLsList(mListAllModule[i].internalName!!,j)
                        mImageVideoData.ModuleInternalName = mListAllModule[i].internalName!!
                        mModuleItemsList.add(mImageVideoData)
                    }

                }

                // The last module named User, in any letter case, is kept for the signature and
                // profile image lookups after the loop. If there is none, those lookups get an
                // empty Module().
                if(mListAllModule[i].internalName!!.equals("User", ignoreCase = true)){
                    UserModule = mListAllModule[i]
                }

                var mImageLabel = mDBHelper!!.getImageLabelURLList("Field", mListAllModule[i])
                if(mImageLabel.size > 0) mModuleItemsList.addAll(mImageLabel)

                var fetchImageURLs= mDBHelper!!.getImageAsButtonURLList("Field", mListAllModule[i])
                if(fetchImageURLs.size > 0) mModuleItemsList.addAll(fetchImageURLs)
            }

            var mUserSignList = mDBHelper!!.getUserSignURLList("User", UserModule)
            if(mUserSignList.size > 0) mModuleItemsList.addAll(mUserSignList)

            var mProfileList = mDBHelper!!.getUserSignURLList("User", UserModule, "ProfileImagePath")
            if(mProfileList.size > 0) mModuleItemsList.addAll(mProfileList)

            var mSwitchList = mDBHelper!!.getSwitchList("FieldOption", false)

            if(!mSwitchList.isNullOrEmpty()){
                mModuleItemsList.addAll(mSwitchList)
            }

            var mReactionSwitchList =  mDBHelper!!.getSwitchList("FieldReaction",true)

            if(!mReactionSwitchList.isNullOrEmpty()){
                mModuleItemsList.addAll(mReactionSwitchList)
            }

            var mMenuLinkImageList = mDBHelper!!.getMenuLinkImagesList()

            if(!mMenuLinkImageList.isNullOrEmpty()){
                mModuleItemsList.addAll(mMenuLinkImageList)
            }

            // An item can hold several URLs. Each one goes into a folder named after the item's
            // ModuleInternalName, which is created first if needed.
            for (dataList in mModuleItemsList) {

                for (fileURL in dataList.FileURLlist!!) {

                    var moduleItem = ImagesVideos()
                    moduleItem.FileURL = fileURL
                    moduleItem.ModuleInternalName = dataList.ModuleInternalName

                    //Step 1: Check Internal folder exist, if not create

                    var mImageDir = File(
                        TKHelper().getExternalPathDirectory(mContext),
                        moduleItem.ModuleInternalName!!
                    )
                    if (!mImageDir.exists()) {
                        mImageDir.mkdirs()
                    }

                    //Step 2: Download files to local
                    var mFile = File(moduleItem.FileURL!!)

                    val mDirectory = TKHelper().getExternalPathDirectory(mContext)

                    var mFileSave = File(
                        mDirectory,
                        moduleItem.ModuleInternalName!!
                    )

                    // Two existence checks look in the same folder: the first uses the name from
                    // File(url), the second the last segment after splitting on /. A value not
                    // starting with http, in any letter case, such as a local path, is never
                    // downloaded.
                    if (!TKHelper().fileExists(mFileSave, mFile.name)) {

                        var isDownloaded =
                        moduleItem.FileURL!!.startsWith("http", ignoreCase = true)

                        if(isDownloaded) {
                            var mImageDir = File(
                                "${mDirectory}${File.separator}${moduleItem.ModuleInternalName}"
                            )

                            var fileTobedownloaded = moduleItem.FileURL!!.split("/")

                            var mFileName = fileTobedownloaded[fileTobedownloaded.size - 1]

                            if (!TKHelper().fileExists(mImageDir, mFileName)) {
                                TKHelper().makeDownloadNew(moduleItem.FileURL!!, mImageDir, mFileName);
                            }
                        }
                    }
                }
            }
        }
        catch (ex:Exception){
            ex.printStackTrace()
        }


    }

    /**
     * Writes the uploaded URL as the core value's path only when the response's AppReferenceID
     * equals this row's checklistEntryCoreID, the AppRefID sent with the upload.
     */
    private fun updateChecklistEntryCoreFilePath(checklistEntryCoreValues: ChecklistEntryCoreValues,fileUploadResponse: FileUploadResponse?){

        val mChecklistEntryCoreID = checklistEntryCoreValues.checklistEntryCoreID
        if(mChecklistEntryCoreID == fileUploadResponse!!.Data.AppReferenceID) {
            mTKInsertHelper!!.updatePathToChecklistCore(
                fileUploadResponse.Data.UploadedFileURL,
                checklistEntryCoreValues.checklistEntryCoreID!!
            )
        }
    }

    /**
     * Clears the stored path of a core value whose file was not found on the device.
     */
    private fun updateChecklistEntryCoreFilePathEmpty(checklistEntryCoreValues: ChecklistEntryCoreValues){
        mTKInsertHelper!!.updatePathToChecklistCore("", checklistEntryCoreValues.checklistEntryCoreID!!)
    }

    /**
     * Same ID match as updateChecklistEntryCoreFilePath, for question-answer photos keyed by
     * checklistEntryQuesID.
     */
    private fun updateChecklistEntryQuesAnsFilePath(checklistEntryQuesAns: ChecklistEntryQuesAns,fileUploadResponse: FileUploadResponse?){

        val mChecklistEntryQuesAnsID = checklistEntryQuesAns.checklistEntryQuesID

        if(mChecklistEntryQuesAnsID == fileUploadResponse!!.Data.AppReferenceID) {
            mTKInsertHelper!!.updatePathToChecklistQuesAns(fileUploadResponse.Data.UploadedFileURL, checklistEntryQuesAns.checklistEntryQuesID!!)
        }
    }

    /**
     * Clears the photo path of a question answer whose file was not found on the device.
     */
    private fun updateChecklistEntryQuesAnsFilePathSetEmpty(checklistEntryQuesAns: ChecklistEntryQuesAns){

            mTKInsertHelper!!.updatePathToChecklistQuesAns("", checklistEntryQuesAns.checklistEntryQuesID!!)

    }

    /**
     * Same ID match for signatures, keyed by checklistEntrySignID.
     */
    private fun updateChecklistEntrySignatureFilePath(checklistEntrySignatures: ChecklistEntrySignatures,fileUploadResponse: FileUploadResponse?){

        val mChecklistEntrySignatureID = checklistEntrySignatures.checklistEntrySignID

        if(mChecklistEntrySignatureID == fileUploadResponse!!.Data.AppReferenceID) {
            mTKInsertHelper!!.updatePathToChecklistEntrySignature(fileUploadResponse.Data.UploadedFileURL, checklistEntrySignatures.checklistEntrySignID!!)
        }
    }

    /**
     * Inserts each checklist list from the server response through mTKInsertHelper when it is
     * present and non-empty, definition lists first and entry lists after. A null response does
     * nothing, but a response whose data is null throws on the first !!.
     */
    private fun saveCheckListData(aData: TKChecklistData?) {

        if(aData != null) {
            val checklistFieldType = aData.data!!.checklistFieldType
            val checklistQuestionType = aData.data!!.checklistQuestionType
            val checklistFields = aData.data!!.checklistFields
            val checklistFixedList = aData.data!!.checklistFixedList
            val checklistHeader = aData.data!!.checklistHeader
            val checklistQuestion = aData.data!!.checklistQuestion
            val checklistQuesRules = aData.data!!.checklistQuesRules
            val checklistNotes = aData.data!!.checklistNotes
            val moduleCheckLists = aData.data!!.moduleCheckLists

            //ChecklistEntry
            val checklistEntry = aData.data!!.checklistEntry
            val checklistEntryComments = aData.data!!.checklistEntryComments
            val checklistEntryCoreMultiple = aData.data!!.checklistEntryCoreMultiple
            val checklistEntryCoreValues = aData.data!!.checklistEntryCoreValues
            val checklistEntryQuesAns = aData.data!!.checklistEntryQuesAns
            val checklistEntryQuesMultiple = aData.data!!.checklistEntryQuesMultiple
            val checklistEntryQuesSignatures = aData.data!!.checklistEntryQuesSignatures
            val checklistEntrySignatures = aData.data!!.checklistEntrySignatures

            val checklistKPIWeightage = aData.data!!.checklistKPIWeightage

            if(!checklistFieldType.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistFieldTypeData(checklistFieldType)
            }

            if(!checklistQuestionType.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistQuestionTypeData(checklistQuestionType)
            }

            if(!checklistFields.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistFieldsData(checklistFields)
            }

            if(!checklistFixedList.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistFixedListData(checklistFixedList)
            }

            if(!checklistHeader.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistHeaderData(checklistHeader)
            }

            if(!checklistQuestion.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistQuestionData(checklistQuestion)
            }

            if(!checklistQuesRules.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistQuesRulesData(checklistQuesRules)
            }

            if(!checklistNotes.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistNotesData(checklistNotes)
            }

            if(!moduleCheckLists.isNullOrEmpty()) {
                mTKInsertHelper!!.insertModuleCheckListsData(moduleCheckLists)
            }

            if(!checklistEntry.isNullOrEmpty()) {
                // The literal trailing arguments here and below are passed unchanged to
                // TKInsertHelper for rows that come from the server.
                mTKInsertHelper!!.insertChecklistEntryData(checklistEntry,"0")
            }

            if(!checklistEntryComments.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistEntryCommentsData(checklistEntryComments,"Server")
            }

            if(!checklistEntryCoreMultiple.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistEntryCoreMultipleData(checklistEntryCoreMultiple,"0")
            }

            if(!checklistEntryCoreValues.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistEntryCoreValuesData(checklistEntryCoreValues,"0")
            }

            if(!checklistEntryQuesAns.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistEntryQuesAnsData(checklistEntryQuesAns,"Server","2")
            }

            if(!checklistEntryQuesMultiple.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistEntryQuesMultipleData(checklistEntryQuesMultiple,"0")
            }

            if(!checklistEntryQuesSignatures.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistEntryQuesSignatureData(checklistEntryQuesSignatures,"0")
            }

            if(!checklistEntrySignatures.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistEntrySignatureData(checklistEntrySignatures,"0")
            }

            if(!checklistKPIWeightage.isNullOrEmpty()) {
                mTKInsertHelper!!.insertChecklistKpiWeightage(checklistKPIWeightage,"Server")
            }

        }
    }

    /**
     * Broadcasts an in-progress update on the shared sync action. Each bundle it sends has
     * isSyncActive true and syncStatus false, including the terminal one; the final outcome
     * travels in doSync's own bundle.
     */
    private fun updateProgressStatus(progressStatus:Int,message:String){
        // Only doSync sends these two terminal messages, so COMMON_SYNC_TYPE is cleared once, at
        // the end of the run.
        if (message == "Sync successful"|| message == "Sync failed"){
            TKPrefs.putString("COMMON_SYNC_TYPE", "")
        }
        val aBundle = Bundle()
        aBundle.putBoolean("syncStatus", false)
        aBundle.putString("syncType", mSyncType)
        aBundle.putBoolean("isLogOut", isLogOut)
        aBundle.putBoolean("isSyncActive", true)
        aBundle.putInt("progressStatus", progressStatus)
        aBundle.putString("progressMessage", message)
        aBundle.putBoolean("isFromNotification", isFromNotification)
        sendSyncResponseBroadCast("1", aBundle)
    }

    /**
     * Fetches the user's notifications changed since the last notification sync time and stores them.
     */
    private fun getAllNotificationFromServer() {
        // The catch-all absorbs every exception, so this step never stops the sync. A token
        // refresh here saves the new token without a restart, and failure paths still leave
        // isSyncSuccess false.
        try {
            val requestJsonObject = JsonObject()
            requestJsonObject.addProperty("UserID", TKHelper().currentAssingedtoUser)
            requestJsonObject.addProperty("LoginID", TKHelper().currentUser)
            // In this worker the method runs only on a first sync, right after doSync has emptied
            // NotificationSyncTime, so the SyncDate sent here is empty.
            requestJsonObject.addProperty("SyncDate", TKPrefs.getString("NotificationSyncTime", ""))
            requestJsonObject.addProperty("SyncType", mSyncType)

            val getNotificationResponse =
                TKApiClient.service
                    .getAllNotificationByUser(
                        requestJsonObject,
                        TKHelper.addAuthHeader(mContext)
                    )
                    .execute()
            if (getNotificationResponse != null) {
                val token = getNotificationResponse.headers().get("TokenFailure")
                // A TokenFailure header of "1" is checked before the HTTP status, as in
                // getGMTDateTime.
                if (token.equals("1")) {
                    getRefreshToken()
                }else{
                    if(getNotificationResponse.isSuccessful){
                        if (getNotificationResponse.body()!!.statusCode == 200) {
                            // The server's serverGMTTimeForApp becomes the next
                            // NotificationSyncTime before the notifications are inserted.
                            TKPrefs.putString("NotificationSyncTime", getNotificationResponse.body()?.serverGMTTimeForApp!!)
                            val aNotificationDetail =  getNotificationResponse.body()!!.dataList
                            aNotificationDetail.let { mInsertHelper.insertPushNotificationDetail(aNotificationDetail) }
                        }
                    }else{
                        val errorBodyResponse = getNotificationResponse.errorBody()?.string()
                        val jsonErrorObject = JSONObject(errorBodyResponse!!)
                        if(jsonErrorObject["statusCode"] == 406 || jsonErrorObject["statusCode"] == 401){
                            getRefreshToken()
                        }else{
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION" + "\t:\t" +
                                    "error response received from the server " + getNotificationResponse)
                        }
                    }
                }
            } else {
                isSyncSuccess = false
                throw RuntimeException(
                    "SERVER_ERROR_RESPONSE_EXCEPTION" + "\t:\t" +
                            "error response received from the server " + getNotificationResponse
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Posts the notifications marked read locally, if any, in one request; nothing is cleared
     * locally afterwards. The catch-all keeps any failure from stopping the sync, though failure
     * paths still set isSyncSuccess to false.
     */
    private fun postReadNotificationList() {
        try {
            val dataSet = mDBHelper?.getReadNotificationList()
            if (dataSet == null || dataSet.size <= 0) {
                return
            }
            val apiService = TKApiClient.service
            val response = apiService.postReadNotification(dataSet, TKHelper.addAuthHeader(mContext)).execute()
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
     * Same flow as postReadNotificationList, for the archived notifications.
     */
    private fun postArchivedNotificationList() {
        try {
            val dataSet = mDBHelper?.getArchivedNotificationList()
            if (dataSet == null || dataSet.size <= 0) {
                return
            }
            val apiService = TKApiClient.service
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
     * Sends an in-process broadcast through LocalBroadcastManager on the
     * TKV2_BROADCAST_SYNC_WORK_STATUS action, with the result code and bundle as extras. Every
     * caller in this class passes result code "1".
     */
    private fun sendSyncResponseBroadCast(resultCode: String, resultData: Bundle) {
        val restIntent = Intent("TKV2_BROADCAST_SYNC_WORK_STATUS")
        restIntent.putExtra("resultCode", resultCode)
        restIntent.putExtra("resultData", resultData)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(restIntent)
    }




    /**
     * Marker exception that only getRefreshToken throws, after a new token is stored. doSync
     * catches the first one and runs syncFunctionality again.
     */
    private class TokenRefreshedException : RuntimeException()

    companion object {
        const val SYNC_WORKER_TAG = "SYNC_WORKER_TAG"
    }

}
