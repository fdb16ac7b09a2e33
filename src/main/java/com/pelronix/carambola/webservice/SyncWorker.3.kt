package com.pelronix.carambola.webservice

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKHelper.Companion.addAuthHeader
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Runs one sync pass synchronously. inputData decides whether module data or lookup data is
 * posted.
 */
class SyncWorker(private val mContext: Context, params: WorkerParameters) : Worker(mContext, params) {
    private var mDBHelper: TKDbHelper
    private var mSyncType: String? = ""
    private var aPosition = 0
    private var isSyncSuccess = false
    private var mModule: ArrayList<Module>? = null

    init {
        mDBHelper = TKDbHelper(mContext, "InABOX.db", null, 1)
    }

    override fun doWork(): Result {

        try {
            // Read before anything else so the catch blocks can tell whether this is a lookup
            // sync.
            mSyncType = inputData.getString(TKHelper.sSyncType)
            val mIsConfigurationChanged = inputData.getString(TKHelper.sConfigLayouts)

            // Only an empty string skips the sync. A missing key gives null, and null is not equal
            // to "", so the structure fetch still runs.
            if (!mIsConfigurationChanged.equals("", true)) {
                isSyncSuccess = true
                // The structure fetch runs before any posting. If it throws, no module data is
                // sent in this run.
                getStructureData()

                if (mIsConfigurationChanged.equals("ContentsNewSchema", true)) {
                    // Posting happens only while copy-data log rows are pending. With none, the
                    // worker succeeds without sending anything.
                    if (mDBHelper.getCopyDataModuleTblCount(mContext) > 0){
                        mModule = mDBHelper.notLoginNeededListofActiveModuleWithoutRecords
                        // Modules listed by notLoginNeededListofActiveModuleWithoutRecords are
                        // posted one by one. Only when that list is empty does the bulk path run
                        // instead.
                        if (mModule != null && mModule?.size!! > 0) {
                            aPosition = 0
                            val aModule = mModule?.get(aPosition)
                            postBusinessDataString(aModule!!)
                        } else {
                            // Runs in this order: copy data, then subgrid modules, then regular
                            // modules. A throw in any step skips the steps after it.
                            postCopyDataModule()
                            postSubgridModuleString()
                            postModuleString()
                        }
                    }
                }

                else if (mIsConfigurationChanged.equals("ContentsModifiedSchema", true)) {
                    if (mDBHelper.getCopyDataModuleTblCount(mContext) > 0){
                        mModule = mDBHelper.notLoginNeededListofActiveModuleWithoutRecords
                        if (mModule != null && mModule?.size!! > 0) {
                            aPosition = 0
                            val aModule = mModule?.get(aPosition)
                            postBusinessDataString(aModule!!)
                        } else {
                            postCopyDataModule()
                            postSubgridModuleString()
                            postModuleString()
                        }
                    }

                }else{

                    if (mSyncType.equals(TKHelper.sLookupSync, true)) {

                        var mLookUpSync = TKDbHelper.getLookUpSyncTblData(mContext)
                        // An empty lookup table sets the flag false and posts nothing.
                        if (mLookUpSync.size == 0) {
                            TKPrefs.putBollean("Issynclookup", false)

                        } else {
                            TKPrefs.putBollean("Issynclookup", true)
                            var mActiveUsers = TKDbHelper.activeUsersOnly
                            TKPostApi.postLookupData("", mLookUpSync, true, mActiveUsers, "", false.toString(), mContext)

                        }
                    }
                }
            }

        } catch (e: NullPointerException) {
            if (mSyncType.equals(TKHelper.sLookupSync, true))
                TKHelper.sendNotificationReceiver(mContext, "failed")

            PostErrorApi.sendSyncMobileLogs(mContext, "SERVER_ERROR_EXCEPTION DoWork" + "\t" + e.toString())
            return Result.failure()

        } catch (e: Exception) {
            // Sync types other than lookup fail without notifying the receiver; only the error log
            // is sent.
            if (mSyncType.equals(TKHelper.sLookupSync, true))
                TKHelper.sendNotificationReceiver(mContext, "failed")

            PostErrorApi.sendSyncMobileLogs(mContext, "SERVER_ERROR_EXCEPTION" + "\t" + e.toString())
            return Result.failure()

        } catch (t: Throwable) {
            if (mSyncType.equals(TKHelper.sLookupSync, true))
                TKHelper.sendNotificationReceiver(mContext, "failed")

            PostErrorApi.sendSyncMobileLogs(mContext, "SERVER_ERROR_Throwable" + "\t" + t.message.toString())
            return Result.failure()

        }
        // Also reached when the sync was skipped or nothing needed posting.
        return Result.success()

    }


    @Throws(IOException::class, JSONException::class)
    private fun getStructureData() {
        var mInputJson = JsonObject()
        mInputJson.addProperty("UserID", TKHelper().currentUser)
        // The date is sent as an empty string if the preference has never been set.
        mInputJson.addProperty("SyncDate", TKPrefs.getString("GMT_date_time", ""))
        mInputJson.addProperty("SyncType", mSyncType)

        var mJsonObject = JsonObject()
        mJsonObject.add("field", mInputJson)

        // execute() blocks the calling thread, which is acceptable here because Worker.doWork runs
        // on a background thread.
        var responseObject = TKApiClient.getService().getStructureData(mInputJson, addAuthHeader(mContext)).execute()

        if (responseObject == null) {
            isSyncSuccess = false
            throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $responseObject")

        } else if (responseObject.isSuccessful) {
            if (responseObject.body()!!.statusCode == 200) {
                Log.e("Error", responseObject.body().toString())

                saveStructureData(responseObject.body()!!)

            } else {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $responseObject")
            }

        } else {
            // The error body can be read only once, so its string is parsed straight into a
            // JSONObject. A body that is not JSON throws JSONException, which ends in failure.
            var aError = responseObject.errorBody()!!.string()
            var aJsonObject = JSONObject(aError)

            // A 406 or 401 status calls getRefreshToken and then returns without throwing here or
            // retrying the request, so the caller continues as if this step finished.
            if (aJsonObject.get("statusCode") == 406 || aJsonObject.get("statusCode") == 401) {
                getRefreshToken()

            } else {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $responseObject")
            }
        }
    }

    private fun postBusinessDataString(aModule: Module) {
        var aRecordList = mDBHelper?.getDataTypeofColumn(aModule.moduleID!!, aModule.internalName)

        if (aRecordList!!.size > 0) {
            Log.e("Size", "" + aRecordList.size)
            var jsonString = Gson().toJson(aRecordList)
            var array = JSONArray(jsonString)
            var mParams = HashMap<String, String>()

            // A null internalName throws NullPointerException, which doWork turns into failure.
            mParams["InternalTableName"] = aModule.internalName!!
            mParams["JsonData"] = jsonString.toString()


            // The comparison is case-sensitive. Only the exact string "1" selects the subgrid
            // endpoint; any other value, including null, uses the regular one.
            if (aModule.isSubgrid.equals("1", ignoreCase = false)) {
                var subgridResponse = TKApiClient.getService().postBusinessSubGridData(TKHelper().currentUser, mSyncType, mParams, addAuthHeader(mContext)).execute()

                if (subgridResponse == null) {
                    isSyncSuccess = false
                    throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $subgridResponse")

                } else if (subgridResponse.isSuccessful) {
                    if (subgridResponse.body()!!.statusCode == 200) {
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
                var postresponse = TKApiClient.getService().postBusinessDataString(TKHelper().currentUser, mSyncType, mParams, addAuthHeader(mContext)).execute()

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
            // A module with no records is skipped but still advances the index, so the chain goes
            // on to the next module.
            aPosition++

            if (aPosition < mModule!!.size) {
                postBusinessDataString(mModule!![aPosition])
            }
        }

    }

    @Throws(IOException::class, JSONException::class)
    private fun postModuleString() {
        // Covers active, non-deleted, non-subgrid modules, newest ModifiedOn first. The subgrid
        // query below covers the rest.
        var mListofActiveModule = mDBHelper!!.getModuleInfoDetails("SELECT * FROM Module where IsActive= '1' and " + "IsDeleted=0  AND IsSubgrid =0 order by ModifiedOn DESC")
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

                    var postresponse = TKApiClient.getService().postBusinessDataString(TKHelper().currentUser, mSyncType, mParams, addAuthHeader(mContext)).execute()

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
    private fun postSubgridModuleString() {
        // Covers active, non-deleted subgrid modules, newest ModifiedOn first.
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

                    var postresponse = TKApiClient.getService().postBusinessSubGridData(TKHelper().currentUser, mSyncType, mParams, addAuthHeader(mContext)).execute()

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
            var postId = TKApiClient.getService().postCopyDataModule(TKHelper().currentUser, mSyncType, copyModuleRecordList, addAuthHeader(mContext)).execute()

            if (postId == null) {
                isSyncSuccess = false
                throw RuntimeException("SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server $postId")

            } else if (postId.isSuccessful) {
                if (postId.body()!!.statusCode == 200) {

                    // The copy-data log is cleared only after a 200 response, so rows from a
                    // failed post remain for the next run.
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
}
