package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.pelronix.carambola.pojo.CareplanSubgrid
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.pojo.Reactions.Reaction
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.pojo.UserRoleMapping.TriggerBuilderSubGridCoreFieldMapping
import com.pelronix.carambola.pojo.checklist.CheckListExecutionSettings
import com.pelronix.carambola.webservice.CommonValues

/**
 * Each insert method writes a whole list into one table inside a single transaction, so a batch is
 * either stored completely or not at all.
 */
class TKInsertHelper:CommonValues{

    private val TAG=TKInsertHelper::class.java.simpleName

    /**
     * cpModuleName is used directly as the table name, so the same set of subgrid columns is
     * written to whichever module table the caller passes.
     */
    fun insertCareplanSubgridData(mDataBase: SQLiteDatabase, careplanSubgridList : List<CareplanSubgrid>, cpModuleName: String) {
        mDataBase.beginTransaction()
        try {
            for (detail in careplanSubgridList) {
                // A fresh ContentValues per row keeps a column value from one row from carrying
                // over into the next.
                val values = ContentValues()

                // A null field is stored as an empty string, not SQL NULL, so an IS NULL filter
                // will not match these rows.
                values.put("CarePlan2906ID", if(detail.carePlanID == null) "" else detail.carePlanID)
                values.put("CareplanDescription3012", if(detail.careplanDescription == null) "" else detail.careplanDescription)
                values.put("CareplanManagerID3018", if(detail.careplanManagerID == null) "" else detail.careplanManagerID)
                values.put("HandoverNotesID", if(detail.handoverNotesID == null) "" else detail.handoverNotesID)
                values.put("Incomingcomments3016", if(detail.incomingcomments == null) "" else detail.incomingcomments)
                values.put("Outgoingcomments3013", if(detail.outgoingcomments == null) "" else detail.outgoingcomments)
                values.put("OutgoingProfile3015",  if(detail.outgoingProfile == null) "" else detail.outgoingProfile)
                values.put("OutgoingNurse3014", if(detail.outgoingNurse == null) "" else detail.outgoingNurse)

                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)
                values.put("IsDeleted", if(detail.IsDeleted == null) "" else detail.IsDeleted)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)
                // FollowUp3017 is the only column here that falls back to "0" instead of an empty
                // string.
                values.put("FollowUp3017", if(detail.followUp == null) "0" else detail.followUp)
                values.put("IsActive",if(detail.IsActive == null) "" else detail.IsActive)
                values.put("IsLocal",if(detail.IsLocal == null) "" else detail.IsLocal)
                values.put("KPIModifiedOn",if(detail.KPIModifiedOn == null) "" else detail.KPIModifiedOn)

                values.put("AutoSequenceNo", if(detail.autoSequenceNo == null) "" else detail.autoSequenceNo)

                // With CONFLICT_REPLACE, a row that clashes with an existing row on a primary or
                // unique key replaces that row. Columns not put in values get their table
                // defaults, not the old row's values. If the list holds two rows with the same
                // key, the later one wins.
                mDataBase.insertWithOnConflict(cpModuleName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // This is reached only when no insert in the loop threw. An empty list still commits
            // an empty transaction.
            mDataBase.setTransactionSuccessful()
            // The log line is written only after the batch is marked successful.
            mLogger.d(TAG, "Store " + cpModuleName + " in DB")
        } catch (e: Exception) {
            // The exception is printed and not rethrown, so the caller returns normally either
            // way. Because setTransactionSuccessful was skipped, endTransaction rolls back every
            // row of this batch, including the ones inserted before the failure.
            e.printStackTrace()
        } finally {
            // endTransaction in finally closes the transaction opened above on every path. It
            // commits only if setTransactionSuccessful ran first.
            mDataBase.endTransaction()
        }
    }

    /**
     * The same pattern applies to CheckListExecutionSettings. Rows are replaced on a key conflict,
     * and the whole list commits or rolls back together.
     */
    fun insertCheckListExecutionSettingsData(mDataBase: SQLiteDatabase, aCareplanSettings : List<CheckListExecutionSettings>) {
        mDataBase.beginTransaction()
        try {
            for (detail in aCareplanSettings) {
                val values = ContentValues()

                values.put("CheckListExecutionSettingsID", if(detail.checkListExecutionSettingsID == null) "" else detail.checkListExecutionSettingsID)
                values.put("ModuleID", if(detail.moduleID == null) "" else detail.moduleID)
                values.put("SecurityRoleIDs", if(detail.securityRoleIDs == null) "" else detail.securityRoleIDs)
                values.put("SecurityUserIDs", if(detail.securityUserIDs == null) "" else detail.securityUserIDs)
                values.put("IsActive", if(detail.isActive == null) "" else detail.isActive)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)

                // The table name is fixed here, unlike insertCareplanSubgridData.
                mDataBase.insertWithOnConflict("CheckListExecutionSettings", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store CheckListExecutionSettings in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * The same transaction and replace pattern is used here, but no log line is written on
     * success.
     */
    fun insertSubGridCoreFieldMapping(mDataBase: SQLiteDatabase, aSubGridCoreFieldMapping : List<TriggerBuilderSubGridCoreFieldMapping>) {
        mDataBase.beginTransaction()
        try {
            for (detail in aSubGridCoreFieldMapping) {
                val values = ContentValues()

                values.put("TriggerBuilderSubGridCoreFieldMappingID", if(detail.triggerBuilderSubGridCoreFieldMappingID == null) "" else detail.triggerBuilderSubGridCoreFieldMappingID)
                values.put("TriggerBuilderID", if(detail.triggerBuilderID == null) "" else detail.triggerBuilderID)
                values.put("SubGridFieldID", if(detail.subGridFieldID == null) "" else detail.subGridFieldID)
                values.put("CoreFieldID", if(detail.coreFieldID == null) "" else detail.coreFieldID)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)

                mDataBase.insertWithOnConflict("TriggerBuilderSubGridCoreFieldMapping", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * FieldReaction rows are replaced on a key conflict, and the whole list commits or rolls back
     * as one transaction.
     */
    fun insertFieldReaction(mDataBase: SQLiteDatabase, aFieldReaction : List<FieldReaction>){
        mDataBase.beginTransaction()
        try {
            for (detail in aFieldReaction) {
                val values = ContentValues()

                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)

                values.put("FieldReactionID", if(detail.fieldReactionID == null) "" else detail.fieldReactionID)
                values.put("FieldID", if(detail.fieldID == null) "" else detail.fieldID)
                values.put("ReactionID", if(detail.reactionID == null) "" else detail.reactionID)
                values.put("LabelName1", if(detail.labelName1 == null) "" else detail.labelName1)
                values.put("LabelName2", if(detail.labelName2 == null) "" else detail.labelName2)
                values.put("IconURL1", if(detail.iconURL1 == null) "" else detail.iconURL1)
                values.put("IconURL2", if(detail.iconURL2 == null) "" else detail.iconURL2)
                values.put("IsShowLabel",  if(detail.isShowLabel == null) "" else detail.isShowLabel)
                values.put("Alignment", if(detail.alignment == null) "" else detail.alignment)

                mDataBase.insertWithOnConflict("FieldReaction", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * Reaction rows follow the same rule. A failure on any row leaves the table unchanged for this
     * batch.
     */
    fun insertReaction(mDataBase: SQLiteDatabase, aReaction : List<Reaction>){
        mDataBase.beginTransaction()
        try {
            for (detail in aReaction) {
                val values = ContentValues()

                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)

                values.put("ReactionID", if(detail.reactionID == null) "" else detail.reactionID)
                values.put("ReactionName", if(detail.reactionName == null) "" else detail.reactionName)
                values.put("IconFileName1", if(detail.iconFileName1 == null) "" else detail.iconFileName1)
                values.put("IconFileName2", if(detail.iconFileName2 == null) "" else detail.iconFileName2)
                values.put("IsActive", if(detail.isActive == null) "" else detail.isActive)

                mDataBase.insertWithOnConflict("Reaction", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * ReactionHistory rows are written all-or-nothing in the same way. Any null reference or
     * timestamp is stored as an empty string.
     */
    fun insertReactionHistory(mDataBase: SQLiteDatabase, aReactionHistory : List<ReactionHistory>){
        mDataBase.beginTransaction()
        try {
            for (detail in aReactionHistory) {
                val values = ContentValues()

                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)

                values.put("ReactionHistoryID", if(detail.reactionHistoryID == null) "" else detail.reactionHistoryID)
                values.put("ModuleID", if(detail.moduleID == null) "" else detail.moduleID)
                values.put("FieldID", if(detail.fieldID == null) "" else detail.fieldID)
                values.put("FieldReactionID", if(detail.fieldReactionID == null) "" else detail.fieldReactionID)
                values.put("ReactionID", if(detail.reactionID == null) "" else detail.reactionID)
                values.put("ReactedOn", if(detail.reactedOn == null) "" else detail.reactedOn)
                values.put("ReactedBy", if(detail.reactedBy == null) "" else detail.reactedBy)
                values.put("RecordID", if(detail.recordID == null) "" else detail.recordID)

                mDataBase.insertWithOnConflict("ReactionHistory", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }
}
