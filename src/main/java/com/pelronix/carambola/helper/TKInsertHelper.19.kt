package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.pojo.TriggerBuilderBatchActionFieldMapping
import com.pelronix.carambola.pojo.appmenulink.MenuLinkSettings
import com.pelronix.carambola.pojo.appmenulink.MenuLinkType
import com.pelronix.carambola.pojo.qrCode.FieldQRCode
import com.pelronix.carambola.webservice.CommonValues

// Insert routines that write reaction history, field QR codes, menu link types, menu link settings
// and trigger builder batch action field mappings into the local SQLite database.
class TKInsertHelper:CommonValues
{
    private val TAG: String = ""

    // Writes a single reaction history row in its own transaction. Any failure rolls it back and
    // is swallowed here.
    fun insertReactionHistoryOnClick(mDataBase: SQLiteDatabase, aReactionHistory: ReactionHistory) {
        try {
            mDataBase.beginTransaction()
            val objContentValues = ContentValues()
            // Null fields are stored as an empty string, not SQL NULL, so readers must treat "" as
            // absent. The same holds for every insert below.
            objContentValues.put("CreatedBy", aReactionHistory.createdBy?:"")
            objContentValues.put("CreatedOn", aReactionHistory.createdOn?:"")
            objContentValues.put("DeletedBy", aReactionHistory.deletedBy?:"")
            objContentValues.put("DeletedOn", aReactionHistory.deletedOn?:"")
            objContentValues.put("IsDeleted", aReactionHistory.isDeleted?:"")
            objContentValues.put("ModifiedOn", aReactionHistory.modifiedOn?:"")
            objContentValues.put("ModifiedBy", aReactionHistory.modifiedBy?:"")
            objContentValues.put("ReactionHistoryID", aReactionHistory.reactionHistoryID?:"")
            objContentValues.put("ModuleID", aReactionHistory.moduleID?:"")
            objContentValues.put("FieldID", aReactionHistory.fieldID?:"")
            objContentValues.put("FieldReactionID", aReactionHistory.fieldReactionID?:"")
            objContentValues.put("ReactionID", aReactionHistory.reactionID?:"")
            objContentValues.put("ReactedOn", aReactionHistory.reactedOn?:"")
            objContentValues.put("ReactedBy", aReactionHistory.reactedBy?:"")
            objContentValues.put("RecordID", aReactionHistory.recordID?:"")
            objContentValues.put("IsLocal", aReactionHistory.isLocal?:"")

            // CONFLICT_REPLACE makes this an upsert. A row that clashes on a primary key or unique
            // constraint is deleted and this one is inserted in its place, so every column comes
            // from the incoming object and nothing survives from the old row.
            mDataBase.insertWithOnConflict("ReactionHistory", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            mDataBase.setTransactionSuccessful()
        } catch (aException: Exception) {
            // Printed only; the row is not written and the caller gets no signal.
            aException.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    // Upserts the field QR code list as one batch, so either every item is written or none is.
    fun insertFieldQRCode(mDataBase: SQLiteDatabase, aFieldQRCodeList: List<FieldQRCode>) {
        // beginTransaction runs before the try, so an exception from it propagates to the caller.
        // Once it succeeds, the finally block always ends the transaction.
        mDataBase.beginTransaction()
        try {
            // All rows of the list share one transaction. If any put or insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
            // An empty list commits a transaction that writes nothing.
            for (objFieldQRCode in aFieldQRCodeList) {
                val objContentValues = ContentValues()
                objContentValues.put("FieldQRCodeID", objFieldQRCode.fieldQRCodeID?:"")
                objContentValues.put("FieldID", objFieldQRCode.fieldID?:"")
                objContentValues.put("QRCodeInputTypeID", objFieldQRCode.qrCodeInputTypeID?:"")
                objContentValues.put("IsShowTextBox", objFieldQRCode.isShowTextBox?:"")
                objContentValues.put("MappingFieldIDs", objFieldQRCode.mappingFieldIDs?:"")
                objContentValues.put("SeparationSymbolID", objFieldQRCode.separationSymbolID?:"")
                objContentValues.put("IsActive", objFieldQRCode.isActive?:"")
                objContentValues.put("CreatedOn", objFieldQRCode.createdOn?:"")
                objContentValues.put("CreatedBy", objFieldQRCode.createdBy?:"")
                objContentValues.put("ModifiedOn", objFieldQRCode.modifiedOn?:"")
                objContentValues.put("ModifiedBy", objFieldQRCode.modifiedBy?:"")
                objContentValues.put("IsDeleted", objFieldQRCode.isDeleted?:"")
                objContentValues.put("DeletedOn", objFieldQRCode.deletedOn?:"")
                objContentValues.put("DeletedBy", objFieldQRCode.deletedBy?:"")

                mDataBase.insertWithOnConflict("FieldQRCode", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
        } catch (aException: Exception) {
            // The exception is only printed, so the caller cannot tell a rolled-back batch from a
            // committed one.
            aException.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    // Upserts menu link types as one batch, so either every item is written or none is.
    fun insertMenuLinkType(mDataBase: SQLiteDatabase, aMenuLinkType: List<MenuLinkType>) {
        mDataBase.beginTransaction()
        try {
            for (objMenuLinkType in aMenuLinkType) {
                val objContentValues = ContentValues()

                objContentValues.put("MenuLinkTypeID", objMenuLinkType.menuLinkTypeID?:"")
                objContentValues.put("MenuLinkTypeName", objMenuLinkType.menuLinkTypeName?:"")
                objContentValues.put("SortOrder", objMenuLinkType.sortOrder?:"")
                objContentValues.put("IsActive", objMenuLinkType.isActive?:"")
                objContentValues.put("CreatedOn", objMenuLinkType.createdOn?:"")
                objContentValues.put("CreatedBy", objMenuLinkType.createdBy?:"")
                objContentValues.put("ModifiedOn", objMenuLinkType.modifiedOn?:"")
                objContentValues.put("ModifiedBy", objMenuLinkType.modifiedBy?:"")
                objContentValues.put("IsDeleted", objMenuLinkType.isDeleted?:"")
                objContentValues.put("DeletedOn", objMenuLinkType.deletedOn?:"")
                objContentValues.put("DeletedBy", objMenuLinkType.deletedBy?:"")

                mDataBase.insertWithOnConflict("MenuLinkType", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
        } catch (aException: Exception) {
            aException.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    // Upserts menu link settings as one batch, so a failure on any item leaves none of the list
    // written.
    fun insertMenuLinkSettings(mDataBase: SQLiteDatabase, aMenuLinkSettings: List<MenuLinkSettings>) {
        mDataBase.beginTransaction()
        try {
            for (objMenuLinkSettings in aMenuLinkSettings) {
                val objContentValues = ContentValues()

                objContentValues.put("MenuLinkSettingsID", objMenuLinkSettings.menuLinkSettingsID?:"")
                objContentValues.put("MenuLinkName", objMenuLinkSettings.menuLinkName?:"")
                objContentValues.put("MenuLinkIconID", objMenuLinkSettings.menuLinkIconID?:"")
                objContentValues.put("MenuLinkTypeID", objMenuLinkSettings.menuLinkTypeID?:"")
                objContentValues.put("AreaID", objMenuLinkSettings.areaID?:"")
                objContentValues.put("ExternalURL", objMenuLinkSettings.externalURL?:"")
                objContentValues.put("IsAvailableForMobile", objMenuLinkSettings.isAvailableForMobile?:"")
                objContentValues.put("SecurityRoleID", objMenuLinkSettings.securityRoleID?:"")
                objContentValues.put("UserID", objMenuLinkSettings.userID?:"")
                objContentValues.put("RecordTypeID", objMenuLinkSettings.recordTypeID?:"")
                objContentValues.put("ModuleID", objMenuLinkSettings.moduleID?:"")
                objContentValues.put("MobileViewID", objMenuLinkSettings.mobileViewID?:"")
                objContentValues.put("MobileFormID", objMenuLinkSettings.mobileFormID?:"")
                objContentValues.put("RecordID", objMenuLinkSettings.recordID?:"")
                objContentValues.put("LookupUsedModuleID", objMenuLinkSettings.lookupUsedModuleID?:"")
                objContentValues.put("DocumentImagesMobViewID", objMenuLinkSettings.documentImagesMobViewID?:"")
                objContentValues.put("DocumentImagesMobileFormID", objMenuLinkSettings.documentImagesMobileFormID?:"")
                objContentValues.put("LibraryModuleRecordID", objMenuLinkSettings.libraryModuleRecordID?:"")
                objContentValues.put("ChecklistID", objMenuLinkSettings.checklistID?:"")
                objContentValues.put("ExecutedChecklistID", objMenuLinkSettings.executedChecklistID?:"")
                objContentValues.put("IsActive", objMenuLinkSettings.isActive?:"")
                objContentValues.put("CreatedOn", objMenuLinkSettings.createdOn?:"")
                objContentValues.put("CreatedBy", objMenuLinkSettings.createdBy?:"")
                objContentValues.put("ModifiedOn", objMenuLinkSettings.modifiedOn?:"")
                objContentValues.put("ModifiedBy", objMenuLinkSettings.modifiedBy?:"")
                objContentValues.put("IsDeleted", objMenuLinkSettings.isDeleted?:"")
                objContentValues.put("DeletedOn", objMenuLinkSettings.deletedOn?:"")
                objContentValues.put("DeletedBy", objMenuLinkSettings.deletedBy?:"")
                objContentValues.put("ActivityModuleModuleID", objMenuLinkSettings.activityModuleModuleID?:"")
                objContentValues.put("QRCodeFieldID", objMenuLinkSettings.qrCodeFieldID?:"")
                objContentValues.put("IsHideLinkFromAppLeftMenu", objMenuLinkSettings.isHideLinkFromAppLeftMenu?:"")
                // Debug output only; neither this line nor the println below changes the stored
                // values.
                Log.d(TAG, "MenuLinkSettings: " + objMenuLinkSettings.isHideLinkFromAppLeftMenu)
                val aMenuLinkLoadRecordViewActionTypeID_Str = "Result:-- " + objMenuLinkSettings.menuLinkLoadRecordViewActionTypeID
                println(aMenuLinkLoadRecordViewActionTypeID_Str)
                // Unlike the other columns, a missing IsLoadFirstViewRecord is stored as "0"
                // rather than an empty string.
                objContentValues.put("IsLoadFirstViewRecord", objMenuLinkSettings.isLoadFirstViewRecord ?:"0")

                objContentValues.put("MenuLinkLoadRecordViewActionTypeID", objMenuLinkSettings.menuLinkLoadRecordViewActionTypeID?:"")
                objContentValues.put("WebFormTabID",objMenuLinkSettings.webFormTabID?:"")
                objContentValues.put("MobileFormTabID", objMenuLinkSettings.mobileFormTabID?:"")

                mDataBase.insertWithOnConflict("MenuLinkSettings", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
        } catch (aException: Exception) {
            aException.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    // Upserts trigger builder batch action field mappings as one all-or-nothing batch. Because
    // beginTransaction sits inside the try and endTransaction is guarded, no exception from this
    // method reaches the caller.
    fun insertTriggerBuilderBatchActionFieldMapping(mDataBase: SQLiteDatabase, aTriggerBuilderBatchActionFieldMappings: List<TriggerBuilderBatchActionFieldMapping>) {

        try {
            mDataBase.beginTransaction()
            for (objTriggerBuilderBatchActionFieldMapping in aTriggerBuilderBatchActionFieldMappings) {
                val objContentValues = ContentValues()

                objContentValues.put("TriggerBuilderBatchActionFieldMappingID", objTriggerBuilderBatchActionFieldMapping.triggerBuilderBatchActionFieldMappingID?:"")
                objContentValues.put("TriggerBuilderID", objTriggerBuilderBatchActionFieldMapping.triggerBuilderID?:"")
                objContentValues.put("ViewFieldID", objTriggerBuilderBatchActionFieldMapping.viewFieldID?:"")
                objContentValues.put("ViewFieldInternalName", objTriggerBuilderBatchActionFieldMapping.viewFieldInternalName?:"")
                objContentValues.put("AssignValue", objTriggerBuilderBatchActionFieldMapping.assignValue?:"")
                objContentValues.put("ValueType", objTriggerBuilderBatchActionFieldMapping.valueType?:"")
                objContentValues.put("DaysCount", objTriggerBuilderBatchActionFieldMapping.daysCount?:"")
                objContentValues.put("IsDeleted", objTriggerBuilderBatchActionFieldMapping.isDeleted?:"")
                objContentValues.put("CreatedOn", objTriggerBuilderBatchActionFieldMapping.createdOn?:"")
                objContentValues.put("CreatedBy", objTriggerBuilderBatchActionFieldMapping.createdBy?:"")
                objContentValues.put("ModifiedOn", objTriggerBuilderBatchActionFieldMapping.modifiedOn?:"")
                objContentValues.put("ModifiedBy", objTriggerBuilderBatchActionFieldMapping.modifiedBy?:"")
                objContentValues.put("DeletedOn", objTriggerBuilderBatchActionFieldMapping.deletedOn?:"")
                objContentValues.put("DeletedBy", objTriggerBuilderBatchActionFieldMapping.deletedBy?:"")

                mDataBase.insertWithOnConflict("TriggerBuilderBatchActionFieldMapping", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
            // Logged once the batch is marked successful; the commit itself only happens in
            // endTransaction.
            mLogger.d(TAG, "Store TriggerBuilderBatchActionFieldMapping in DB")
        } catch (aException: Exception) {
            aException.printStackTrace()
        } finally {
            // endTransaction is wrapped so that an error while committing or rolling back is
            // printed instead of being thrown out of this method.
            try {
                mDataBase.endTransaction()
            } catch (aException: Exception) {
                aException.printStackTrace()
            }
        }
    }


}
