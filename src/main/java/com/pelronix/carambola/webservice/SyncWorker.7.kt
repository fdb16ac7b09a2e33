package com.pelronix.carambola.webservice

import android.content.Context
import android.os.Bundle
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.pojo.checklist.TKChecklistData
import com.pelronix.carambola.preference.TKPrefs
import com.google.gson.JsonObject
import org.json.JSONObject

class SyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    private val mContext: Context = context

    private var mTKInsertHelper : TKInsertHelper ? = null

    private var mSyncType: String? = null

    private var isSyncSuccess: Boolean = false

    /**
     * Does nothing when aData is null, but throws if aData is non-null and its data is null.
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

            // Each list is written only when it is non-null and has items, so an empty or missing
            // list leaves the stored rows for that table unchanged.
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

    private var isLogOut: Boolean = false

    private var isFromNotification: Boolean = false

    /**
     * Every progress update sends the same flags: syncStatus false and isSyncActive true. Only the
     * message and progress value change.
     */
    private fun updateProgressStatus(progressStatus:Int,message:String){
        // Only these two exact, case-sensitive messages end a sync and clear the stored sync type.
        // Any other wording leaves it set.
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
        // Every exception thrown in this block, including the RuntimeExceptions below, is caught
        // and only printed. This method never throws to its caller.
        try {
            val requestJsonObject = JsonObject()
            requestJsonObject.addProperty("UserID", TKHelper().currentAssingedtoUser)
            requestJsonObject.addProperty("LoginID", TKHelper().currentUser)
            // The empty default on the first run asks for all notifications. After that, only
            // changes since the last stored server time are requested.
            requestJsonObject.addProperty("SyncDate", TKPrefs.getString("NotificationSyncTime", ""))
            requestJsonObject.addProperty("SyncType", mSyncType)

            // execute() blocks until the response arrives. This is fine because a Worker's doWork
            // runs off the main thread.
            val getNotificationResponse =
                TKApiClient.getService()
                    .getAllNotificationByUser(
                        requestJsonObject,
                        TKHelper.addAuthHeader(mContext)
                    )
                    .execute()
            if (getNotificationResponse != null) {
                // A "1" in this header means the token failed, so the token is refreshed and the
                // body is not read. If the header is missing, token is null, and the comparison is
                // false.
                val token = getNotificationResponse.headers().get("TokenFailure")
                if (token.equals("1")) {
                    getRefreshToken()
                }else{
                    if(getNotificationResponse.isSuccessful){
                        if (getNotificationResponse.body()!!.statusCode == 200) {
                            // The server's GMT time is saved only on status 200. A failed or
                            // non-200 call keeps the old time, so those changes are requested
                            // again next time.
                            TKPrefs.putString("NotificationSyncTime", getNotificationResponse.body()?.serverGMTTimeForApp!!)
                            val aNotificationDetail =  getNotificationResponse.body()!!.dataList
                            aNotificationDetail.let { mInsertHelper.insertPushNotificationDetail(aNotificationDetail) }
                        }
                    }else{
                        val errorBodyResponse = getNotificationResponse.errorBody()?.string()
                        // If the error body is empty or not JSON, this throws, and the catch below
                        // swallows it.
                        val jsonErrorObject = JSONObject(errorBodyResponse!!)
                        // A 406 or 401 in the error body also triggers a token refresh instead of
                        // failing the sync.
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


}
