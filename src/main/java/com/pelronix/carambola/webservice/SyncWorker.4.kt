package com.pelronix.carambola.webservice

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pelronix.carambola.R
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.FileUploadResponse
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.ModuleIconsforApp
import com.pelronix.carambola.pojo.Reactions.TKReactionHistoryResponse
import com.pelronix.carambola.preference.TKPrefs
import com.google.gson.JsonObject
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Worker's doWork runs off the main thread, so the blocking execute() calls below do not stall the
 * UI.
 */
class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    private var mDBHelper: TKDbHelper? = null
    private val mContext: Context = context
    private var mSyncType: String? = null
    private var mSyncProgress: Int = 0
    private var isSyncSuccess = true
    private var mBatchSize = 0
    private var mRecordOffset = 0
    private var mDataTotalCount = 0
    private var mModuleName: String? = null
    private var mEndDate: String? = null
    private var mSmallDevice: Double = 0.toDouble()
    private var mLargeDevice: Double = 0.toDouble()
    // to post reaction history to server
    private fun postReactionHistory() {
        // Every failure here, including the thrown RuntimeExceptions, ends in the catch below, so
        // a failed post never stops the sync; isSyncSuccess is the only trace left.
        try {
            var mReactionHistory = mDBHelper?.getReactionHistoryPost()
            if (mReactionHistory != null && mReactionHistory.isNotEmpty()) {
                val mReactionsService = TKApiClient.getService()
                val call1 = mReactionsService.postReactionHistory(
                    TKHelper().getCurrentUser(),
                    mSyncType,
                    mReactionHistory,
                    TKHelper.addAuthHeader(mContext)
                )
                // execute() blocks until the response arrives, or throws IOException.
                val response = call1.execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        // A missing body throws here and lands in the catch with isSyncSuccess
                        // left as it was.
                        val mMobileAppsResponse = response.body() ?: throw NullPointerException()
                        val mResponce = mMobileAppsResponse as TKReactionHistoryResponse
                        if (mResponce.getStatusCode() != 200) {
                            isSyncSuccess = false
                            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $response")
                        }
                    } else {
                        val jObjError = JSONObject(response.errorBody()!!.string())

                        // The error body's statusCode must be a JSON number for these matches:
                        // org.json returns it as an Integer, and a quoted "401" compares unequal
                        // and falls to the failure branch.
                        if (jObjError.get("statusCode") == 401 || jObjError.get("statusCode") == 406) {
                            // On 401 or 406 the token is refreshed, but the post is not retried in
                            // this run and isSyncSuccess stays as it was.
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
        // Same error handling as postReactionHistory: exceptions are caught here and only
        // isSyncSuccess records the failure.
        try {
            var mSharePointAudit = mDBHelper?.getSharePointAuditLog()
            if (mSharePointAudit != null && mSharePointAudit.isNotEmpty()) {
                val mReactionsService = TKApiClient.getService()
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
                            // The audit rows are cleared only after the server answers 200, so a
                            // failed post leaves them for the next sync.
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
        val jsonObject = JsonObject()
        jsonObject.addProperty("UserID", TKHelper().getCurrentUser())
        jsonObject.addProperty("SyncDate", TKPrefs.getString("GMT_date_time", ""))
        jsonObject.addProperty("SyncType", mSyncType)
        val call = TKApiClient.getService()
            .getresponseData(jsonObject, TKHelper.addAuthHeader(mContext))
        val response = call.execute()
        if (response != null) {
            val jObjError = JSONObject(response.body()?.string() ?: "")
            if (response.isSuccessful) {
                // getString turns a numeric 200 into "200", so this check accepts the status as
                // either number or text, unlike the error-body checks.
                if (jObjError.getString("statusCode") == "200") {
                    val dataObject = jObjError.get("Data") as JSONObject
                    var dataArray: JSONArray? = null
                    // Only modules listed in the local Module table are imported; other keys under
                    // Data, non-array values and empty arrays are skipped.
                    val moduleInfo = mDBHelper!!.getModuleInfo("Module")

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
                                        // This shadows the module list only inside the j loop;
                                        // moduleInfo[i] further down refers to the list again.
                                        val moduleInfo = dataArray.getJSONObject(j)
                                        val keys = moduleInfo.keys()
                                        val keys_list =
                                            HashMap<String, String>()
                                        while (keys.hasNext()) {
                                            // Example: key Name with value 5 becomes the entry
                                            // 'Name' -> "5"; getString turns non-string values
                                            // into text.
                                            var key = keys.next() as String
                                            // keys are stored quoted
                                            keys_list["'$key'"] = moduleInfo.getString(key).toString()
                                        }
                                        moduleDataList.add(keys_list)
                                    }
                                    // Written only when some module returned rows.
                                    // postDeviceDetail sends this value as LastUpdatedDateTime, so
                                    // this method must run first for the new time to be reported.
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
                    // The User table is written on every 200 response, even when no module rows
                    // came back.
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

        updateProgressStatus(1, "Sync in progress..")
        val screenSize = TKHelper().getScreenSize(mContext)

        // A size equal to a threshold counts as M. With the initial 0.0 thresholds, any positive
        // screen size yields L.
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
        val moduleIcons = TKApiClient.getService()
            .getModuleIcons(jsonObject, TKHelper.addAuthHeader(mContext))
        var modulesLibSync: ModuleIconsforApp?
        val moduleIconsApi = moduleIcons.execute()
        if (moduleIconsApi != null) {
            val moduleIconsAppresponse = moduleIconsApi.body() ?: throw NullPointerException()
            modulesLibSync = moduleIconsAppresponse as ModuleIconsforApp
            // statusCode is nullable; null or any value other than 200 fails the sync.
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
        TKHelper().downloadAppLogo(mContext)
        TKHelper().downloadCustomAppLogo(mContext)
        TKHelper().downloadCustomAppBackgroundImage(mContext)
        saveDownloadIcons(modulesLibSync)
    }

    // to registration push token with server
    @Throws(IOException::class, JSONException::class)
    private fun postDeviceDetail() {
        val mDeviceDimension: String
        // The value follows the resource qualifiers that match the device's configuration.
        mDeviceDimension = if (mContext.resources.getBoolean(R.bool.isTablet)) {
            "Tablet"
        } else {
            "Mobile"
        }
        val jsonObject = JsonObject()
        // UserID carries the assigned-to user, while LoginID below carries the current login user.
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
        jsonObject.addProperty("IsEnabledAutoSync", "0")
        jsonObject.addProperty("AutoSyncInterval", "0")
        jsonObject.addProperty("DeviceTimeZone", TKHelper().getDeviceTimeZone())
        jsonObject.addProperty("IsConsecutiveSync", "0")
        jsonObject.addProperty(
            "LastUpdatedDateTime",
            TKPrefs.getString("Last_updated_time", "")
        )
        jsonObject.addProperty("LastSyncDateTime", TKPrefs.getString("GMT_date_time", ""))
        jsonObject.addProperty("IsEnabledNotification", "0")
        jsonObject.addProperty("IsNotificationSound", "0")
        jsonObject.addProperty("AppStatus", "Foreground")
        jsonObject.addProperty("PushTokenID", TKPrefs.getString("PushTokenID", ""))
        jsonObject.addProperty("LoginID", TKHelper().getCurrentUser())
        jsonObject.addProperty("IsLoggedIn", "1")
        val userLogin = TKApiClient.getService()
            .postDeviceDetails(jsonObject, TKHelper.addAuthHeader(mContext))
        val userResponse = userLogin.execute()
        if (userResponse != null) {
            var userLoginResponse = userResponse.body()
            // login_status and UDID are written, and files downloaded, only for a body with
            // statusCode 200; a missing UDID is stored as an empty string.
            if (userLoginResponse != null && userLoginResponse.statusCode == 200) {
                TKPrefs.putBoolean("login_status", true)
                TKPrefs.putString("UDID", userResponse.body()?.data?.UDID ?: "")
                // downloading files from urls
                downloadFilesfromURL()
            } else {
                JSONObject(userResponse.errorBody()!!.string())

                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $userResponse")
            }
        } else {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $userResponse")
        }
    }

    private fun updateAnswerPath(
        mobileLibraries: MobileLibraries,
        fileUploadResponse: FileUploadResponse?
    ) {
        // fileUploadResponse must be non-null, since a null throws here. The record is matched by
        // library ID against the server's reference ID, and nothing changes on a mismatch.
        if (mobileLibraries.getMobileLibrariesID() == fileUploadResponse!!.getData().getAppReferenceID()) {
            // The key column is the module internal name plus "ID", so module Task gives TaskID.
            // The library row is deleted only after the record's path has been updated.
            mDBHelper!!.updatePathToModule(
                mobileLibraries.getModuleInternalName(),
                mobileLibraries.getModuleInternalName() + "ID", mobileLibraries.getRecordID(),
                mobileLibraries.getMobileFormFieldID(),
                fileUploadResponse.getData().getUploadedFileURL(),
                mobileLibraries
            )

            mDBHelper!!.deleteFileInMobileLibraries(
                fileUploadResponse.getData().getAppReferenceID()
            )
            Log.e("UPDATE_DELETE", "SUCCESS")
        }
    }

    private fun updateIMWallFilePath(
        aIMWall: ItemMessage,
        fileUploadResponse: FileUploadResponse?
    ) {
        // Unlike updateAnswerPath, no library row is deleted here. Both the old file URL and the
        // uploaded URL are passed on, and each !! throws if the message lacks that field.
        if (aIMWall.getIMWallID() == fileUploadResponse!!.getData().getAppReferenceID()) {
            mDBHelper!!.updatePathToIMWallModule(
                aIMWall.getModuleInternalName()!!,
                aIMWall.getModuleInternalName() + "ID", aIMWall.getIMWallID()!!,
                aIMWall.getFileURL()!!,
                fileUploadResponse.getData().getUploadedFileURL(),
                aIMWall
            )
            Log.e("IM_WALL_UPDATE", "SUCCESS")
        }
    }

}
