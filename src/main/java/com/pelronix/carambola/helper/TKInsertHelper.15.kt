package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Symbol
import com.pelronix.carambola.pojo.checklist.ChecklistKPIWeightage
import com.pelronix.carambola.pojo.checklist.ModuleCheckLists
import com.pelronix.carambola.pojo.copyData.ModuleCopyDataLogs
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.webservice.CommonValues

/**
 * Each method writes rows to a local SQLite table through mDataBase and catches its own
 * exceptions, so callers return normally whether or not the write took effect.
 */
class TKInsertHelper : CommonValues {
    private lateinit var TAG: String
    private var mDataBase: SQLiteDatabase? = null

    fun insertModuleCheckListsData(mobileModuleCheckLists : List<ModuleCheckLists>){
        var mModuleCheckLists : ModuleCheckLists? = null
        var cv: ContentValues
        var moduleCheckList = mobileModuleCheckLists
        // The whole list goes in under one transaction, so an exception on any row rolls back
        // every row of this call, not just that one. beginTransaction sits outside the try, so if
        // it fails, endTransaction is never called.
        mDataBase!!.beginTransaction()
        try {
            var i = 0
            val len: Int = moduleCheckList.size
            while (i < len) {
                cv = ContentValues()
                mModuleCheckLists = moduleCheckList[i]
                // Null fields are stored as an empty string rather than NULL, so readers of this
                // table see "" for missing values.
                cv.put("ModuleCheckListID", mModuleCheckLists.getModuleCheckListID() ?: "")
                cv.put("ModuleID", mModuleCheckLists.getModuleID() ?: "")
                cv.put("ChecklistID", mModuleCheckLists.getChecklistID() ?: "")
                cv.put("IsActive", mModuleCheckLists.getIsActive() ?: "")
                cv.put("CreatedOn", mModuleCheckLists.getCreatedOn() ?: "")
                cv.put("CreatedBy", mModuleCheckLists.getCreatedBy() ?: "")
                cv.put("ModifiedOn", mModuleCheckLists.getModifiedOn() ?: "")
                cv.put("ModifiedBy", mModuleCheckLists.getModifiedBy() ?: "")
                cv.put("IsDeleted", mModuleCheckLists.getIsDeleted() ?: "")
                cv.put("DeletedOn", mModuleCheckLists.getDeletedOn() ?: "")
                cv.put("DeletedBy", mModuleCheckLists.getDeletedBy() ?: "")
                // With CONFLICT_REPLACE, a row that hits an existing key is deleted and reinserted
                // whole, so any column not put into cv goes back to its default rather than
                // keeping its old value.
                mDataBase!!.insertWithOnConflict(
                    "ModuleCheckLists",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
                i++
            }
            getMLogger().d(TAG, "Store ModuleCheckLists in DB")
            mDataBase!!.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back. An empty list commits an empty transaction.
            mDataBase!!.endTransaction()
        }

    }

    /**
     * aInsertType is not read here; every row is upserted the same way whatever its value.
     */
    fun insertChecklistKpiWeightage(aChecklistKPIWeightage : List<ChecklistKPIWeightage>,aInsertType: String){
        var mChecklistKPIWeightage : ChecklistKPIWeightage? = null
        var cv: ContentValues
        var obj = aChecklistKPIWeightage
        mDataBase!!.beginTransaction()
        try {
            var i = 0
            val len: Int = obj.size
            while (i < len) {
                cv = ContentValues()
                mChecklistKPIWeightage = obj[i]
                cv.put("ChecklistKPIWeightageID", mChecklistKPIWeightage.getChecklistKPIWeightageID() ?: "")
                cv.put("ChecklistID", mChecklistKPIWeightage.getChecklistID() ?: "")
                cv.put("ParameterName", mChecklistKPIWeightage.getParameterName() ?: "")
                cv.put("KPITitle", mChecklistKPIWeightage.getKPITitle() ?: "")
                cv.put("KPIColour", mChecklistKPIWeightage.getKPIColour() ?: "")
                cv.put("FromValue", mChecklistKPIWeightage.getFromValue() ?: "")
                cv.put("ToValue", mChecklistKPIWeightage.getToValue() ?: "")
                cv.put("RowNo", mChecklistKPIWeightage.getRowNo() ?: "")
                cv.put("CreatedOn", mChecklistKPIWeightage.getCreatedOn() ?: "")
                cv.put("CreatedBy", mChecklistKPIWeightage.getCreatedBy() ?: "")
                cv.put("ModifiedOn", mChecklistKPIWeightage.getModifiedOn() ?: "")
                cv.put("ModifiedBy", mChecklistKPIWeightage.getModifiedBy() ?: "")
                cv.put("IsDeleted", mChecklistKPIWeightage.getIsDeleted() ?: "")
                cv.put("DeletedOn", mChecklistKPIWeightage.getDeletedOn() ?: "")
                cv.put("DeletedBy", mChecklistKPIWeightage.getDeletedBy() ?: "")
                cv.put("IsLocal", mChecklistKPIWeightage.getIsLocal() ?: "")
                mDataBase!!.insertWithOnConflict(
                    "ChecklistKPIWeightage",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
                i++
            }
            getMLogger().d(TAG, "Store ChecklistKPIWeightage in DB")
            mDataBase!!.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }

    }

    fun updatePathToChecklistCore(aUrl : String,aChecklistEntryCoreID : String){
        try {
            // Only the timestamp is concatenated into the SQL. The URL and the ID are bound to the
            // two ? placeholders, first the SET value and then the WHERE key, so quotes in them
            // cannot break the statement.
            val query: String =
                "UPDATE ChecklistEntryCoreValues SET CoreValue = ?, ModifiedOn='" + TKHelper().getUTCTime() + "' WHERE ChecklistEntryCoreID = ?"
            val cursor: Cursor = mDataBase!!.rawQuery(query, arrayOf(aUrl, aChecklistEntryCoreID))
            // the UPDATE only runs once the cursor is moved
            if (cursor != null) {
                cursor.moveToFirst()
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun updatePathToChecklistQuesAns(aUrl : String,aChecklistEntryQuesAnsID : String){
        try {
            val query: String =
                "UPDATE ChecklistEntryQuesAns SET PhotoLocation = ?,ModifiedOn='" + TKHelper().getUTCTime() + "' WHERE ChecklistEntryQuesID = ?"
            // execSQL runs the UPDATE at once and returns no row count, so an ID that matches
            // nothing passes silently.
            mDataBase!!.execSQL(query, arrayOf<Any>(aUrl, aChecklistEntryQuesAnsID))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun updatePathToChecklistEntrySignature(aUrl : String,aChecklistEntrySignatureID : String){
        try {
            val query: String =
                "UPDATE ChecklistEntrySignatures SET SignatureImageURL = ?, ModifiedOn='" + TKHelper().getUTCTime() + "' WHERE ChecklistEntrySignID = ?"
            mDataBase!!.execSQL(query, arrayOf<Any>(aUrl, aChecklistEntrySignatureID))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun updateChecklistEntryLocal(checklistEntryID : String,mSignatureUsers : String){
        try {
            // Only entries with IsDeleted=0 are updated. A soft-deleted or unknown ID changes
            // nothing and raises no error. ModifiedOn and ModifiedBy are filled in from TKHelper
            // at call time.
            val query: String =
                "UPDATE ChecklistEntry SET SignatureUsers=?,IsLocal='1', ModifiedOn='" + TKHelper().getUTCTime() + "',ModifiedBy='" +TKHelper().getCurrentUser()+ "' WHERE ChecklistEntryID = ?  and IsDeleted=0"
            // The argument order must follow the placeholders: SignatureUsers first, then the
            // WHERE ID.
            mDataBase!!.execSQL(query, arrayOf<Any>(mSignatureUsers, checklistEntryID))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun insertModuleCopyDataLogs(aModuleCopyDataLogs : ModuleCopyDataLogs){
        mDataBase!!.beginTransaction()
        try {
            val cv = ContentValues()
            cv.put("CopyDataLogsID", aModuleCopyDataLogs.getCopyDataLogsID())
            cv.put("SourceModuleID",aModuleCopyDataLogs.getSourceModuleID())
            cv.put("SourceRecordID",aModuleCopyDataLogs.getSourceRecordID())
            cv.put("TargetModuleID",aModuleCopyDataLogs.getTargetModuleID())
            cv.put("TargetRecordID",aModuleCopyDataLogs.getTargetRecordID())
            cv.put("LogActionType",aModuleCopyDataLogs.getLogActionType())
            cv.put("ActionComments",aModuleCopyDataLogs.getActionComments())
            cv.put("IsDeleted",aModuleCopyDataLogs.getIsDeleted())
            cv.put("CreatedOn",aModuleCopyDataLogs.getCreatedOn())
            cv.put("CreatedBy",aModuleCopyDataLogs.getCreatedBy())
            // IsLocal is always written as "1", whatever the object holds.
            cv.put("IsLocal","1")
            cv.put("TriggerBuilderID",aModuleCopyDataLogs.getTriggerBuilderID())
            mDataBase!!.insertWithOnConflict(
                "ModuleCopyDataLogs", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
            getMLogger().d(TAG, "Store ModuleCopyDataLogs in DB")
            mDataBase!!.setTransactionSuccessful()

        }catch (e: Exception){
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }

    /**
     * All notifications are written in one transaction, so one failing row discards the whole
     * batch.
     */
    fun insertPushNotificationDetail(aPushNotication: ArrayList<PushNotification>) {
        mDataBase!!.beginTransaction()
        try {
            for (item in aPushNotication) {
                val cv = ContentValues();
                cv.put("PushNotificationID", item.getPushNotificationID())
                cv.put("ModuleID", item.getModuleID())
                cv.put("RecordID", item.getRecordID())
                cv.put("ActivityModuleID", item.getActivityModuleID())
                cv.put("ActivityModulePKID", item.getActivityModulePKID())
                cv.put("UserID", item.getUserID())
                cv.put("NotificationTypeID", item.getNotificationTypeID())
                cv.put("NotificationTitle", item.getNotificationTitle())
                cv.put("NotificationText", item.getNotificationText())
                cv.put("CreatedOn", item.getCreatedOn())
                cv.put("CreatedBy", item.getCreatedBy())
                cv.put("IsRead", item.getIsRead())
                cv.put("ReadOn", item.getReadOn())
                cv.put("IsArchived", item.getIsArchived())
                cv.put("ArchivedOn", item.getArchivedOn())
                cv.put("FileType", item.getFileType())
                cv.put("IMWallCreatedOn", item.getIMWallCreatedOn())
                cv.put("ActualComments", item.getActualComments())
                cv.put("ModuleIconURL", item.getModuleIconURL())
                cv.put("NotificationTypeIconURL", item.getNotificationTypeIconURL())
                cv.put("IsSent", item.getIsSent())
                cv.put("SentOn", item.getSentOn())
                cv.put("IsCustomNotification", item.getIsCustomNotification())
                cv.put("IsDeleted", item.getIsDeleted())

                mDataBase!!.insertWithOnConflict(
                    "PushNotifications", null, cv, SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            getMLogger().e(TAG, "Store PushNotifications in DB")
            mDataBase!!.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }


    }

    /**
     * This method uses the database passed in, which shadows the mDataBase field, so it works on
     * the caller's connection.
     */
    fun insertSymbolDetails(mDataBase: SQLiteDatabase, aSymbolList : List<Symbol>){
        try {
            // beginTransaction is inside the try, so the finally block still calls endTransaction
            // if it fails. That call has its own try, so any error from it is printed rather than
            // thrown.
            mDataBase.beginTransaction()

            for (i in aSymbolList.indices) {
                val cv = ContentValues()
                cv.put("SymbolID", aSymbolList[i].getSymbolID() ?: "")
                cv.put("SymbolAlignment", aSymbolList[i].getSymbolAlignment() ?: "")
                cv.put("SymbolDescription", aSymbolList[i].getSymbolDescription() ?: "")
                cv.put("SymbolText", aSymbolList[i].getSymbolText() ?: "")
                cv.put("SymbolText", aSymbolList[i].getSymbolText() ?: "")
                cv.put("FieldRelationID", aSymbolList[i].getFieldRelationID() ?: "")
                cv.put("IsActive", aSymbolList[i].getIsActive() ?: "")
                cv.put("SortOrder", aSymbolList[i].getSortOrder() ?: "")
                cv.put("CreatedOn", aSymbolList[i].getCreatedOn() ?: "")
                cv.put("CreatedBy", aSymbolList[i].getCreatedBy() ?: "")
                cv.put("ModifiedOn", aSymbolList[i].getModifiedOn() ?: "")
                cv.put("ModifiedBy", aSymbolList[i].getModifiedBy() ?: "")
                cv.put("IsDeleted", aSymbolList[i].getIsDeleted() ?: "")
                cv.put("DeletedOn", aSymbolList[i].getDeletedOn() ?: "")
                cv.put("DeletedBy", aSymbolList[i].getDeletedBy() ?: "")
                mDataBase.insertWithOnConflict(
                    "Symbol", null, cv, SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            // The commit is marked before logging, so a failure while logging cannot roll back the
            // inserted symbols.
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store Symbol in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
