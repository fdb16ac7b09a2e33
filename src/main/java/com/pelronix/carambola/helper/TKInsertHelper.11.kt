package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.checklist.ChecklistFieldType
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.pojo.checklist.ChecklistQuestionType
import com.pelronix.carambola.webservice.CommonValues

/**
 * Writes server-sent records into local SQLite tables, one transaction per call. A failed call
 * leaves its table as it was, and the caller gets no error back.
 */
class TKInsertHelper: CommonValues{

    private val TAG = TKInsertHelper::class.java.simpleName
    /**
     * Must be assigned before any insert method runs; every access uses !!, so a null here throws
     * before the transaction opens.
     */
    private var mDataBase: SQLiteDatabase? = null

    fun insertToIMWall(aIMWallList: ItemMessage){
        // A single insert still runs in its own transaction, so it follows the same
        // commit-or-roll-back rule as the list methods.
        mDataBase!!.beginTransaction()
        try {

            val mContentValues = ContentValues()

            // Each null field is stored as an empty string, not SQL NULL. Queries using IS NULL
            // will not match these rows; compare against the empty string instead.
            mContentValues.put("IMWallID", if (aIMWallList.iMWallID != null) aIMWallList.iMWallID else "")
            mContentValues.put("IMWallName", if (aIMWallList.iMWallName != null) aIMWallList.iMWallName else "")
            mContentValues.put("ModuleID", if (aIMWallList.moduleID != null) aIMWallList.moduleID else "")
            mContentValues.put("RecordID", if (aIMWallList.recordID != null) aIMWallList.recordID else "")
            mContentValues.put("ModuleInternalName", if (aIMWallList.moduleInternalName != null) aIMWallList.moduleInternalName else "")
            mContentValues.put("IsActive", if (aIMWallList.isActive != null) aIMWallList.isActive else "")
            mContentValues.put("CreatedOn", if (aIMWallList.createdOn != null) aIMWallList.createdOn else "")
            mContentValues.put("CreatedBy", if (aIMWallList.createdBy != null) aIMWallList.createdBy else "")
            mContentValues.put("ModifiedOn", if (aIMWallList.modifiedOn != null) aIMWallList.modifiedOn else "")
            mContentValues.put("ModifiedBy", if (aIMWallList.modifiedBy != null) aIMWallList.modifiedBy else "")
            mContentValues.put("IsDeleted", if (aIMWallList.isDeleted != null) aIMWallList.isDeleted else "")
            mContentValues.put("DeletedOn", if (aIMWallList.deletedOn != null) aIMWallList.deletedOn else "")
            mContentValues.put("DeletedBy", if (aIMWallList.deletedBy != null) aIMWallList.deletedBy else "")
            mContentValues.put("ActionType", if (aIMWallList.actionType != null) aIMWallList.actionType else "")
            mContentValues.put("FileType", if (aIMWallList.fileType != null) aIMWallList.fileType else "")
            mContentValues.put("FileURL", if (aIMWallList.fileURL != null) aIMWallList.fileURL else "")
            mContentValues.put("Comments", if (aIMWallList.comments != null) aIMWallList.comments else "")
            mContentValues.put("FileName", if (aIMWallList.fileName != null) aIMWallList.fileName else "")
            mContentValues.put("IsLocal", if (aIMWallList.isLocal != null) aIMWallList.isLocal else "")
            // CONFLICT_REPLACE deletes any existing row that clashes on a primary or unique key,
            // then inserts this one. Saving the same IMWallID twice therefore leaves one row
            // holding the newer values.
            mDataBase!!.insertWithOnConflict("IMWall", null, mContentValues, SQLiteDatabase.CONFLICT_REPLACE)

            getMLogger().d(TAG,"Store IMWall in DB")

            // Only reached if everything above succeeded. Because the logger call sits before this
            // line, an exception from it also rolls the insert back.
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            // The exception is swallowed after printing. Because setTransactionSuccessful was
            // skipped, endTransaction rolls back.
            e.printStackTrace()
        } finally {
            // Runs on success and failure alike, so the transaction opened above is always closed.
            mDataBase!!.endTransaction()
        }

    }

    /**
     * The whole list is stored atomically: one failing row rolls back every row already inserted
     * in this call. An empty list commits with no rows written and still logs.
     */
    fun insertChecklistFieldTypeData(mobileChecklistFieldType: List<ChecklistFieldType>){
        mDataBase!!.beginTransaction()
        try {

            // Duplicate IDs within one list do not fail; the later entry replaces the earlier one
            // under CONFLICT_REPLACE.
            for (type in mobileChecklistFieldType) {
                val mContentValues = ContentValues()

                mContentValues.put("ChecklistFieldTypeID", if (type.checklistFieldTypeID != null) type.checklistFieldTypeID else "")
                mContentValues.put("ChecklistFieldTypeName", if (type.checklistFieldTypeName != null) type.checklistFieldTypeName else "")
                mContentValues.put("FieldTypeID", if (type.fieldTypeID != null) type.fieldTypeID else "")
                mContentValues.put("FieldSubTypeID", if (type.fieldSubTypeID != null) type.fieldSubTypeID else "")
                mContentValues.put("SortOrder", if (type.sortOrder != null) type.sortOrder else "")
                mContentValues.put("MinValue", if (type.minValue != null) type.minValue else "")
                mContentValues.put("MaxValue", if (type.maxValue != null) type.maxValue else "")
                mContentValues.put("IsActive", if (type.isActive != null) type.isActive else "")
                mContentValues.put("CreatedOn", if (type.createdOn != null) type.createdOn else "")
                mContentValues.put("CreatedBy", if (type.createdBy != null) type.createdBy else "")
                mContentValues.put("ModifiedOn", if (type.modifiedOn != null) type.modifiedOn else "")
                mContentValues.put("ModifiedBy", if (type.modifiedBy != null) type.modifiedBy else "")
                mContentValues.put("IsDeleted", if (type.isDeleted != null) type.isDeleted else "")
                mContentValues.put("DeletedOn", if (type.deletedOn != null) type.deletedOn else "")
                mContentValues.put("DeletedBy", if (type.deletedBy != null) type.deletedBy else "")

                // Runs inside the open transaction, so rows stay uncommitted until endTransaction.
                // With 50 types, all 50 appear together or none do.
                mDataBase!!.insertWithOnConflict("ChecklistFieldType", null, mContentValues, SQLiteDatabase.CONFLICT_REPLACE)

            }

            getMLogger().d(TAG,"Store ChecklistFieldType in DB")

            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Same all-or-nothing batch rule as insertChecklistFieldTypeData, applied to the
     * ChecklistQuestionType table.
     */
    fun insertChecklistQuestionTypeData(mobileChecklistQuestionType: List<ChecklistQuestionType>){
        mDataBase!!.beginTransaction()
        try {

            for (type in mobileChecklistQuestionType) {
                val mContentValues = ContentValues()


                mContentValues.put("ChecklistQuestionTypeID", if (type.checklistQuestionTypeID != null) type.checklistQuestionTypeID else "")
                mContentValues.put("QuestionTypeName", if (type.questionTypeName != null) type.questionTypeName else "")
                mContentValues.put("FieldTypeID", if (type.fieldTypeID != null) type.fieldTypeID else "")
                mContentValues.put("FieldSubTypeID", if (type.fieldSubTypeID != null) type.fieldSubTypeID else "")
                mContentValues.put("SortOrder", if (type.sortOrder != null) type.sortOrder else "")
                mContentValues.put("IsActive", if (type.isActive != null) type.isActive else "")
                mContentValues.put("CreatedOn", if (type.createdOn != null) type.createdOn else "")
                mContentValues.put("CreatedBy", if (type.createdBy != null) type.createdBy else "")
                mContentValues.put("ModifiedOn", if (type.modifiedOn != null) type.modifiedOn else "")
                mContentValues.put("ModifiedBy", if (type.modifiedBy != null) type.modifiedBy else "")
                mContentValues.put("IsDeleted", if (type.isDeleted != null) type.isDeleted else "")
                mContentValues.put("DeletedOn", if (type.deletedOn != null) type.deletedOn else "")
                mContentValues.put("DeletedBy", if (type.deletedBy != null) type.deletedBy else "")

                mDataBase!!.insertWithOnConflict("ChecklistQuestionType", null, mContentValues, SQLiteDatabase.CONFLICT_REPLACE)

            }

            getMLogger().d(TAG,"Store ChecklistQuestionType in DB")

            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Same all-or-nothing batch rule as insertChecklistFieldTypeData. Each row carries
     * ChecklistID, so a batch may span several checklists.
     */
    fun insertChecklistFieldsData(mobileChecklistFields: List<ChecklistFields>){
        mDataBase!!.beginTransaction()
        try {

            for (fields in mobileChecklistFields) {
                val mContentValues = ContentValues()


                mContentValues.put("ChecklistFieldID", if (fields.checklistFieldID != null) fields.checklistFieldID else "")
                mContentValues.put("ChecklistID", if (fields.checklistID != null) fields.checklistID else "")
                mContentValues.put("FieldLabelName", if (fields.fieldLabelName != null) fields.fieldLabelName else "")
                mContentValues.put("FieldSubTypeID", if (fields.fieldSubTypeID != null) fields.fieldSubTypeID else "")
                mContentValues.put("FieldLabelDescription", if (fields.fieldLabelDescription != null) fields.fieldLabelDescription else "")
                mContentValues.put("IsMandatory", if (fields.isMandatory != null) fields.isMandatory else "")
                mContentValues.put("RowNo", if (fields.rowNo != null) fields.rowNo else "")
                mContentValues.put("CreatedOn", if (fields.createdOn != null) fields.createdOn else "")
                mContentValues.put("CreatedBy", if (fields.createdBy != null) fields.createdBy else "")
                mContentValues.put("ModifiedOn", if (fields.modifiedOn != null) fields.modifiedOn else "")
                mContentValues.put("ModifiedBy", if (fields.modifiedBy != null) fields.modifiedBy else "")
                mContentValues.put("IsDeleted", if (fields.isDeleted != null) fields.isDeleted else "")
                mContentValues.put("DeletedOn", if (fields.deletedOn != null) fields.deletedOn else "")
                mContentValues.put("DeletedBy", if (fields.deletedBy != null) fields.deletedBy else "")
                mContentValues.put("IsAllowVideo", if (fields.isAllowVideo != null) fields.isAllowVideo else "")
                mContentValues.put("AllowedFileTypes", if (fields.allowedFileTypes != null) fields.allowedFileTypes else "")
                mContentValues.put("AllowedMaximumSize", if (fields.allowedMaximumSize != null) fields.allowedMaximumSize else "")

                // Replace-on-conflict means resending a field with the same key overwrites it.
                // Fields left out of a later list are not removed here.
                mDataBase!!.insertWithOnConflict("ChecklistFields", null, mContentValues, SQLiteDatabase.CONFLICT_REPLACE)

            }

            getMLogger().d(TAG,"Store ChecklistFields in DB")

            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }
}
