package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Logins
import com.pelronix.carambola.pojo.TriggerAction
import com.pelronix.carambola.pojo.TriggerBuilder
import com.pelronix.carambola.pojo.TriggerBuilderCalculationFieldMapping
import com.pelronix.carambola.pojo.TriggerBuilderMapping
import com.pelronix.carambola.pojo.TriggerOnType
import com.pelronix.carambola.webservice.CommonValues

// Inserts trigger builder, trigger action, trigger on type and login rows into the database.
// Null values are stored as empty strings; existing rows are replaced.
class TKInsertHelper : CommonValues {

    private val TAG: String = TKInsertHelper::class.java.simpleName

    /**
     * Writes every TriggerBuilder in the list as one all-or-nothing batch. An empty list skips the
     * loop, commits nothing and still logs. Items sharing a key overwrite each other, so the last
     * one in list order is the one kept.
     */
    fun insertTriggerBuilderData(mDataBase: SQLiteDatabase, mobileSubgridColumn: List<TriggerBuilder>) {
        // One transaction covers the whole loop. If any row fails, the rows this call already
        // wrote are rolled back, and there is no separate commit per row.
        mDataBase.beginTransaction()
        try {
            for (i in mobileSubgridColumn.indices)
            {
                // A fresh ContentValues per row stops columns from the previous row from carrying
                // over into this one.
                val values = ContentValues()
                val trigger = mobileSubgridColumn[i]
                // Nulls are stored as empty strings, never as SQL NULL. Readers must treat "" as
                // missing, and a NOT NULL column will not reject an absent value.
                values.put("TriggerBuilderID", trigger.getTriggerBuilderID() ?: "")
                values.put("TriggerActionID", trigger.getTriggerActionID() ?: "")
                values.put("TriggerOnTypeID", trigger.getTriggerOnTypeID() ?: "")
                values.put("AssociatedID", trigger.getAssociatedID() ?: "")
                values.put("IsWebTrigger", trigger.getIsWebTrigger() ?: "")
                values.put("IsFormTrigger", trigger.getIsFormTrigger() ?: "")
                values.put("SaveOnFieldID", trigger.getSaveOnFieldID() ?: "")
                values.put("ActionValue1", trigger.getActionValue1() ?: "")
                values.put("ActionValue2", trigger.getActionValue2() ?: "")
                values.put("ActionValue3", trigger.getActionValue3() ?: "")
                values.put("ActionValue4", trigger.getActionValue4() ?: "")
                values.put("ActionValue5", trigger.getActionValue5() ?: "")
                values.put("ActionValue6", trigger.getActionValue6() ?: "")
                values.put("ActionValue7", trigger.getActionValue7() ?: "")
                values.put("ActionValue8", trigger.getActionValue8() ?: "")
                values.put("IsActive", trigger.getIsActive() ?: "")
                values.put("CreatedOn", trigger.getCreatedOn() ?: "")
                values.put("CreatedBy", trigger.getCreatedBy() ?: "")
                values.put("ModifiedOn", trigger.getModifiedOn() ?: "")
                values.put("ModifiedBy", trigger.getModifiedBy() ?: "")
                values.put("IsDeleted", trigger.getIsDeleted() ?: "")
                values.put("DeletedOn", trigger.getDeletedOn() ?: "")
                values.put("DeletedBy", trigger.getDeletedBy() ?: "")
                values.put("FormID", trigger.getFormID() ?: "")
                values.put("IsOverwrite", trigger.getIsOverwrite() ?: "")
                values.put("SourceModulePrimaryFields", trigger.getSourceModulePrimaryFields() ?: "")
                values.put("TargetModulePrimaryFields", trigger.getTargetModulePrimaryFields() ?: "")
                values.put("IsBatchProcessCopyData", trigger.getIsBatchProcessCopyData()?: "")
                values.put("BatchProcessTriggerBuilderID", trigger. getBatchProcessTriggerBuilderID()?: "")
                // CONFLICT_REPLACE deletes any existing row that clashes on a unique key and
                // inserts this one in its place. Columns not put here fall back to their defaults
                // instead of keeping the old values. Unlike insert(), this call lets an
                // SQLException escape, which ends the loop and leads to a rollback.
                mDataBase.insertWithOnConflict("TriggerBuilder", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            // This is logged before the commit happens in endTransaction, so the message does not
            // prove the rows were saved.
            getMLogger().d(TAG,"Store TriggerBuilder in DB")
            // Reached only when every row was inserted without throwing. Skipping it turns
            // endTransaction into a rollback.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            // The exception is swallowed, so the caller gets no error and cannot tell that the
            // batch was rolled back.
            e.printStackTrace()
        } finally {
            // Runs on both success and failure so the transaction is never left open on this
            // connection. The database itself stays open, and closing it is left to the caller.
            mDataBase.endTransaction()
        }
    }

    /**
     * Same batch rules as insertTriggerBuilderData: one transaction, nulls stored as "", clashing
     * rows replaced whole, and any error rolls back the batch without telling the caller.
     */
    fun insertTriggerBuilderCalculationFieldMappingData(mDataBase: SQLiteDatabase, aTriggerBuilderCalculationFieldMapping: List<TriggerBuilderCalculationFieldMapping>) {
        mDataBase.beginTransaction()
        try {
            for (i in aTriggerBuilderCalculationFieldMapping.indices)
            {
                val values = ContentValues()
                val data = aTriggerBuilderCalculationFieldMapping.get(i)
                values.put("TriggerBuilderID", data.getTriggerBuilderID() ?: "")
                values.put("TriggerBuilderCalculationFieldMappingID", data.getTriggerBuilderCalculationFieldMappingID() ?: "")
                values.put("MarkerText", data.getMarkerText() ?: "")
                values.put("FieldMap", data.getFieldMap() ?: "")
                values.put("ModuleID", data.getModuleID() ?: "")
                values.put("RecordID", data.getRecordID() ?: "")
                values.put("FieldID", data.getFieldID() ?: "")
                values.put("CreatedOn", data.getCreatedOn() ?: "")
                values.put("CreatedBy", data.getCreatedBy() ?: "")
                values.put("ModifiedOn", data.getModifiedOn() ?: "")
                values.put("ModifiedBy", data.getModifiedBy() ?: "")
                values.put("IsDeleted", data.getIsDeleted() ?: "")
                values.put("DeletedOn", data.getDeletedOn() ?: "")
                values.put("DeletedBy", data.getDeletedBy() ?: "")
                mDataBase.insertWithOnConflict("TriggerBuilderCalculationFieldMapping", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            getMLogger().d(TAG,"Store TriggerBuilderCalculationFieldMapping in DB")
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * Same batch rules as insertTriggerBuilderData, applied to TriggerBuilderMapping rows. Rows
     * from the list that share a key keep only the last one.
     */
    fun insertTriggerBuilderMappingData(mDataBase: SQLiteDatabase, mobileSubgridColumn: List<TriggerBuilderMapping>) {
        mDataBase.beginTransaction()
        try {
            for (i in mobileSubgridColumn.indices)
            {
                val values = ContentValues()
                val builderMapping = mobileSubgridColumn[i]
                values.put("TriggerBuilderMappingID", builderMapping.getTriggerBuilderMappingID() ?: "")
                values.put("TriggerBuilderID", builderMapping.getTriggerBuilderID() ?: "")
                values.put("SourceModuleID", builderMapping.getSourceModuleID() ?: "")
                values.put("TargetModuleID", builderMapping.getTargetModuleID() ?: "")
                values.put("SourceModuleFieldID", builderMapping.getSourceModuleFieldID() ?: "")
                values.put("TargetModuleFieldID", builderMapping.getTargetModuleFieldID() ?: "")
                values.put("IsDeleted", builderMapping.getIsDeleted() ?: "")
                values.put("CreatedBy", builderMapping.getCreatedBy() ?: "")
                values.put("CreatedOn", builderMapping.getCreatedOn() ?: "")
                values.put("ModifiedBy", builderMapping.getModifiedBy() ?: "")
                values.put("ModifiedOn", builderMapping.getModifiedOn() ?: "")
                values.put("DeletedBy", builderMapping.getDeletedBy() ?: "")
                values.put("DeletedOn", builderMapping.getDeletedOn() ?: "")

                mDataBase.insertWithOnConflict("TriggerBuilderMapping", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            getMLogger().d(TAG,"Store TriggerBuilderMapping in DB")
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * Same batch rules as insertTriggerBuilderData, applied to TriggerAction rows. An empty list
     * commits nothing.
     */
    fun insertTriggerActionData(mDataBase: SQLiteDatabase, mobileSubgridColumn: List<TriggerAction>) {
        mDataBase.beginTransaction()
        try {
            for (i in mobileSubgridColumn.indices)
            {
                val values = ContentValues()
                val data = mobileSubgridColumn.get(i)
                values.put("TriggerActionID", data.getTriggerActionID() ?: "")
                values.put("TriggerActionName", data.getTriggerActionName() ?: "")
                values.put("InternalName", data.getInternalName() ?: "")
                values.put("IsActive", data.getIsActive() ?: "")
                values.put("CreatedOn", data.getCreatedOn() ?: "")
                values.put("CreatedBy", data.getCreatedBy() ?: "")
                values.put("ModifiedOn", data.getModifiedOn() ?: "")
                values.put("ModifiedBy", data.getModifiedBy() ?: "")
                values.put("IsDeleted", data.getIsDeleted() ?: "")
                values.put("DeletedOn", data.getDeletedOn() ?: "")
                values.put("DeletedBy", data.getDeletedBy() ?: "")
                mDataBase.insertWithOnConflict("TriggerAction", null, values, SQLiteDatabase.CONFLICT_REPLACE)


            }
            getMLogger().d(TAG,"Store TriggerAction in DB")
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * Same batch rules as insertTriggerBuilderData, applied to TriggerOnType rows. A failing row
     * rolls back every row written by this call.
     */
    fun insertTriggerOnTypeData(mDataBase: SQLiteDatabase, mobileSubgridColumn: List<TriggerOnType>) {
        mDataBase.beginTransaction()
        try {
            for (i in mobileSubgridColumn.indices)
            {
                val values = ContentValues()
                val data = mobileSubgridColumn.get(i)
                values.put("TriggerOnTypeID", data.getTriggerOnTypeID() ?: "")
                values.put("TriggerOnTypeName", data.getTriggerOnTypeName() ?: "")
                values.put("InternalName", data.getInternalName() ?: "")
                values.put("ControlType", data.getControlType() ?: "")
                values.put("IsActive", data.getIsActive() ?: "")
                values.put("CreatedOn", data.getCreatedOn() ?: "")
                values.put("CreatedBy", data.getCreatedBy() ?: "")
                values.put("ModifiedOn", data.getModifiedOn() ?: "")
                values.put("ModifiedBy", data.getModifiedBy() ?: "")
                values.put("IsDeleted", data.getIsDeleted() ?: "")
                values.put("DeletedOn", data.getDeletedOn() ?: "")
                values.put("DeletedBy", data.getDeletedBy() ?: "")
                mDataBase.insertWithOnConflict("TriggerOnType", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            getMLogger().d(TAG,"Store TriggerOnType in DB")
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * Same batch rules as insertTriggerBuilderData, applied to Logins. Only the listed columns are
     * written, so any other column in a replaced row returns to its default.
     */
    fun insertLoginsData(mDataBase: SQLiteDatabase, aLoginsDetail: List<Logins>) {
        mDataBase.beginTransaction()
        try {
            for (i in aLoginsDetail.indices)
            {
                val values = ContentValues()
                val data = aLoginsDetail.get(i)
                values.put("LoginID", data.getLoginID() ?: "")
                values.put("ModuleID", data.getModuleID() ?: "")
                values.put("RecordID", data.getRecordID() ?: "")
                values.put("Username", data.getUsername() ?: "")
                values.put("FirstName", data.getFirstName() ?: "")
                values.put("SurName", data.getSurName() ?: "")
                values.put("UserFullName", data.getUserFullName() ?: "")
                values.put("LoginModeID", data.getLoginModeID() ?: "")
                values.put("IsActive", data.getIsActive() ?: "")
                values.put("IsSystem", data.getIsSystem() ?: "")
                values.put("CreatedOn", data.getCreatedOn() ?: "")
                values.put("ModifiedOn", data.getModifiedOn() ?: "")
                values.put("IsReadOnly", data.getIsReadOnly() ?: "")
                values.put("IsDeleted", data.getIsDeleted() ?: "")
                mDataBase.insertWithOnConflict("Logins", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            getMLogger().d(TAG,"Store Logins in DB")
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }


}
