package com.pelronix.carambola.webservice

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.FileUploadResponse
import com.pelronix.carambola.pojo.TKPostDataResponse
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.pojo.checklist.TKChecklistData
import com.pelronix.carambola.preference.TKPrefs
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.io.File

/**
 * Runs one checklist sync on WorkManager's background thread. Every call below uses execute(),
 * which blocks, so uploads and posts happen one after another in list order.
 */
class SyncWorker(context : Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {
    //   Initialize Variables
    private val mContext: Context               = context
    /**
     * Set to false only right before a throw, so whoever reads it after a failed run sees that the
     * sync did not finish.
     */
    private var isSyncSuccess                   = true
    private var mSyncType: String?              = null
    private var mDBHelperChecklist: TKDbHelperChecklist ? = null

    /**
     * Uploads every stored core-value file. If a row's file is missing on disk, its path is set
     * empty instead of being uploaded.
     */
    private fun checklistFileUploading(){
        val checklistCoreValueFile: List<ChecklistEntryCoreValues> = mDBHelperChecklist!!.getAllChecklistEntryCoreFileValues("ChecklistEntryCoreValues")
        if (checklistCoreValueFile.isNotEmpty()){
            for (i in 0 until checklistCoreValueFile.size){
                var coreValueFile: File? = null
                val filePath = checklistCoreValueFile[i].coreValue!!
                coreValueFile = File(filePath)
                if (TKHelper().fileChecklistExists(coreValueFile, coreValueFile!!.name)) {
                    // Values that are empty or already start with "http" are skipped, so only
                    // local paths are sent.
                    if (checklistCoreValueFile[i].coreValue != "" && !checklistCoreValueFile[i].coreValue!!.startsWith("http")) {
                        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), coreValueFile)
                        val file = MultipartBody.Part.createFormData("FileToUpload", coreValueFile.name, requestFile)
                        val fileDataMap: MutableMap<String, RequestBody> = HashMap()
                        // ModuleID and RecordID tie the file to its checklist entry, and AppRefID
                        // to the single row. The question and signature uploads below use the same
                        // four fields.
                        val moduleID = mDBHelperChecklist!!.getChecklistModuleID(checklistCoreValueFile[i].checklistEntryID)
                        fileDataMap["ModuleID"] = RequestBody.create("text/plain".toMediaTypeOrNull(), moduleID)
                        fileDataMap["RecordID"] =RequestBody.create("text/plain".toMediaTypeOrNull(), checklistCoreValueFile[i].checklistEntryID!!)
                        fileDataMap["AppRefID"]= RequestBody.create("text/plain".toMediaTypeOrNull(), checklistCoreValueFile[i].checklistEntryCoreID!!)
                        fileDataMap["UserID"] = RequestBody.create( "text/plain".toMediaTypeOrNull(), TKHelper().currentUser)
                        val response: Response<FileUploadResponse>? = TKApiClient.service.uploadFiles(file, fileDataMap, TKHelper.addAuthHeader(mContext)).execute()
                        if (response != null) {
                            if (response.isSuccessful) {
                                val fileUploadResponse = response.body()
                                // A 2xx reply is not enough. Only a body statusCode of 200 writes
                                // the returned URL back. Any other value leaves the row as it was.
                                if (response.body()!!.statusCode == 200) {
                                    updateChecklistEntryCoreFilePath(checklistCoreValueFile[i],fileUploadResponse)
                                    Log.e("CHECKLIST_FILEURL",fileUploadResponse!!.data.uploadedFileURL)
                                }
                            } else {
                                // An HTTP error on one file is only logged. The loop carries on
                                // with the next file, and isSyncSuccess is not cleared.
                                Log.e("RESULT_ERROR", response.toString())
                            }
                        } else {
                            // Throwing stops the loop, so any remaining files in this list are not
                            // sent in this run.
                            isSyncSuccess = false
                            throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                        }
                    }
                }
                else{
                    updateChecklistEntryCoreFilePathEmpty(checklistCoreValueFile[i])
                }
            }
        }
    }

    /**
     * Same flow as the core-value files, but for question photos. There is no "http" check here,
     * so every photo whose file exists is uploaded.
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
                                Log.e("CHECKLIST_FILEURL",fileUploadResponse!!.data.uploadedFileURL)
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
                    // A photo whose file is missing gets its stored path set empty rather than
                    // being uploaded.
                    updateChecklistEntryQuesAnsFilePathSetEmpty(checklistEntryQuesAns[i])
                }
            }
        }
    }

    /**
     * Every listed signature file is sent. No row's path is set empty on this path.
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
                            Log.e("CHECKLIST_FILEURL",fileUploadResponse!!.data.uploadedFileURL)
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
     * Sends all pending entries in one request, with the current user and mSyncType passed next to
     * the body.
     */
    private fun postChecklistDataToServer(){
        val mEntryPostData = mDBHelperChecklist!!.checklistEntryPostData
        var jsonStr = Gson().toJson(mEntryPostData)
        // Drop the enclosing brackets of the JSON array
        jsonStr = jsonStr.substring(1, Gson().toJson(mEntryPostData).length - 1)
        jsonStr.replace("\\\\", "")
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonStr)
        val response: Response<TKPostDataResponse>? = TKApiClient.service.postChecklistDataToServer(
               TKHelper().currentUser,
                mSyncType, body, TKHelper.addAuthHeader(mContext)
        ).execute()
        if (response != null) {
            if (response.isSuccessful) {
                // A 2xx reply whose body statusCode is not 200 still counts as a failed sync.
                if (response.body()!!.statusCode != 200) {
                    isSyncSuccess = false
                    throw kotlin.RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                }
            } else {
                val errorResponse: ResponseBody = response.errorBody()!!
                // The error body must be JSON with a statusCode field. Otherwise JSONObject throws
                // JSONException.
                val errorObject: JSONObject? = JSONObject(errorResponse.string())
                // A 401 or 406 calls getRefreshToken() instead of failing. The post is not
                // repeated here, and isSyncSuccess stays as it was.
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

    private fun getOfflineChecklistDataFromServer() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("UserID", TKHelper().currentUser)
        // Sends the last stored "GMT_date_time", or an empty string when none has been saved.
        jsonObject.addProperty("SyncDate", TKPrefs.getString("GMT_date_time", ""))
        jsonObject.addProperty("SyncType", mSyncType)
        val response = TKApiClient.service.getChecklistData(jsonObject, TKHelper.addAuthHeader(mContext)).execute()
        if (response != null) {
            if (response.isSuccessful) {
                // Only a body statusCode of 200 passes the data to saveCheckListData. Any other
                // value fails the sync.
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
                // Same 401/406 handling as the post: refresh the token, with no retry and no
                // failure flag.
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

}
