package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.checklist.ChecklistEntry
import com.pelronix.carambola.pojo.checklist.ChecklistEntryComments
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.webservice.CommonValues

// Writes checklist entry, comment, signature and core-multiple records into the local
// database inside transactions.
class TKInsertHelper : CommonValues {

    private val TAG = TKInsertHelper::class.java.getSimpleName()

    private var mDataBase: SQLiteDatabase? = null



    /**
     * Stores each checklist entry as a row of ChecklistEntry, tagged with aIsLocal. An empty list
     * still opens and commits a transaction that writes nothing.
     */
    fun insertChecklistEntryData(mobileChecklistEntry: List<ChecklistEntry>, aIsLocal: String): Unit {
        // Everything written by one call commits or rolls back together. If any insert throws, no
        // row from this list is kept.
        mDataBase!!.beginTransaction()
        try {

            val noOfRows: Int = mobileChecklistEntry.size
            try {
                for (i in 0 until noOfRows) {
                    val values: ContentValues = ContentValues()
                    // A missing field is stored as an empty string, not SQL NULL. Queries that
                    // test for NULL will not match these columns.
                    values.put("ChecklistEntryID", mobileChecklistEntry.get(i).checklistEntryID ?: "")
                    values.put("ChecklistID", mobileChecklistEntry.get(i).checklistID ?: "")
                    values.put("ModuleID", mobileChecklistEntry.get(i).moduleID ?: "")
                    values.put("RecordID", mobileChecklistEntry.get(i).recordID ?: "")
                    values.put("ChecklistKPITotal", mobileChecklistEntry.get(i).checklistKPITotal ?: "")
                    values.put("IsDeleted", mobileChecklistEntry.get(i).isDeleted ?: "")
                    values.put("CreatedOn", mobileChecklistEntry.get(i).createdOn ?: "")
                    values.put("CreatedBy", mobileChecklistEntry.get(i).createdBy ?: "")
                    values.put("ModifiedOn", mobileChecklistEntry.get(i).modifiedOn ?: "")
                    values.put("ModifiedBy", mobileChecklistEntry.get(i).modifiedBy ?: "")
                    values.put("DeletedOn", mobileChecklistEntry.get(i).deletedOn ?: "")
                    values.put("DeletedBy", mobileChecklistEntry.get(i).deletedBy ?: "")
                    values.put("IsCompleted", mobileChecklistEntry.get(i).isCompleted ?: "")
                    values.put("CompletedBy", mobileChecklistEntry.get(i).completedBy ?: "")
                    values.put("CompletedOn", mobileChecklistEntry.get(i).completedOn ?: "")
                    values.put("IsNotesAccepted", mobileChecklistEntry.get(i).isNotesAccepted ?: "")
                    values.put("NotesAcceptedBy", mobileChecklistEntry.get(i).notesAcceptedBy ?: "")
                    values.put("NotesAcceptedOn", mobileChecklistEntry.get(i).notesAcceptedOn ?: "")
                    values.put("NotesAcceptedOn", mobileChecklistEntry.get(i).notesAcceptedOn ?: "")
                    values.put("SignatureUsers", mobileChecklistEntry.get(i).signatureUsers ?: "")
                    values.put("NextAssessmentDate", mobileChecklistEntry.get(i).nextAssessmentDate ?: "")
                    // Every row in this batch gets the same IsLocal value from the caller, not a
                    // value from the entry itself.
                    values.put("IsLocal", aIsLocal)


                    // With CONFLICT_REPLACE, a row that clashes with an existing primary or unique
                    // key replaces that row instead of failing. Calling again with the same IDs
                    // refreshes the rows rather than duplicating them.
                    mDataBase!!.insertWithOnConflict("ChecklistEntry", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                getMLogger().d(TAG, "Store ChecklistEntry in DB")
                // This is reached only after every row was inserted. An exception skips it, so
                // endTransaction in the finally block rolls the whole batch back. The exception is
                // then printed, not rethrown, so the caller sees a normal return either way.
                mDataBase!!.setTransactionSuccessful()

            } catch (aobjExcp: Exception) {
                aobjExcp.printStackTrace()
            }
        } finally {
            // This runs on both success and failure, so the transaction is always closed. It
            // commits only if setTransactionSuccessful ran first.
            mDataBase!!.endTransaction()
        }

    }

    /**
     * Stores comments in ChecklistEntryComments, following the same all-or-nothing and
     * replace-on-conflict rules as the entry insert.
     */
    fun insertChecklistEntryCommentsData(mobileChecklistEntryComments: List<ChecklistEntryComments>, aInsertType: String): Unit {
        mDataBase!!.beginTransaction()
        try {

            val noOfRows: Int = mobileChecklistEntryComments.size
            try {
                for (i in 0 until noOfRows) {
                    val values: ContentValues = ContentValues()
                    values.put("ChecklistEntryCommentsID", mobileChecklistEntryComments.get(i).checklistEntryCommentsID ?: "")
                    values.put("ChecklistEntryID", mobileChecklistEntryComments.get(i).checklistEntryID ?: "")
                    values.put("ChecklistID", mobileChecklistEntryComments.get(i).checklistID ?: "")
                    values.put("Comments", mobileChecklistEntryComments.get(i).comments ?: "")
                    values.put("IsDeleted", mobileChecklistEntryComments.get(i).isDeleted ?: "")
                    values.put("CreatedBy", mobileChecklistEntryComments.get(i).createdBy ?: "")
                    values.put("CreatedOn", mobileChecklistEntryComments.get(i).createdOn ?: "")
                    values.put("ModifiedOn", mobileChecklistEntryComments.get(i).modifiedOn ?: "")
                    values.put("ModifiedBy", mobileChecklistEntryComments.get(i).modifiedBy ?: "")
                    values.put("DeletedOn", mobileChecklistEntryComments.get(i).deletedOn ?: "")
                    values.put("DeletedBy", mobileChecklistEntryComments.get(i).deletedBy ?: "")
                    // Unlike the other inserts, IsLocal here comes from each comment's own isLocal
                    // field, so rows in one batch may differ.
                    values.put("IsLocal", mobileChecklistEntryComments.get(i).isLocal ?: "")
                    mDataBase!!.insertWithOnConflict("ChecklistEntryComments", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                getMLogger().d(TAG, "Store ChecklistEntryComments in DB")
                mDataBase!!.setTransactionSuccessful()

            } catch (aobjExcp: Exception) {
                aobjExcp.printStackTrace()
            }
        } finally {
            mDataBase!!.endTransaction()
        }

    }

    /**
     * Stores signatures in ChecklistEntrySignatures, with IsLocal taken from aIsLocal for every
     * row.
     */
    fun insertChecklistEntrySignatureData(mobileChecklistEntrySignature: List<ChecklistEntrySignatures>, aIsLocal: String): Unit {
        mDataBase!!.beginTransaction()
        try {

            val noOfRows: Int = mobileChecklistEntrySignature.size
            try {
                for (i in 0 until noOfRows) {
                    val values: ContentValues = ContentValues()
                    values.put("ChecklistEntrySignID", mobileChecklistEntrySignature.get(i).checklistEntrySignID ?: "")
                    values.put("ChecklistEntryID", mobileChecklistEntrySignature.get(i).checklistEntryID ?: "")
                    values.put("ChecklistID", mobileChecklistEntrySignature.get(i).checklistID ?: "")
                    values.put("UserID", mobileChecklistEntrySignature.get(i).userID ?: "")
                    values.put("SignatureImageURL", mobileChecklistEntrySignature.get(i).signatureImageURL ?: "")
                    values.put("SignatureByName", mobileChecklistEntrySignature.get(i).signatureByName ?: "")
                    values.put("SignedOn", mobileChecklistEntrySignature.get(i).signedOn ?: "")
                    values.put("SignTypeId", mobileChecklistEntrySignature.get(i).signTypeId ?: "")
                    values.put("IsDeleted", mobileChecklistEntrySignature.get(i).isDeleted ?: "")
                    values.put("CreatedBy", mobileChecklistEntrySignature.get(i).createdBy ?: "")
                    values.put("CreatedOn", mobileChecklistEntrySignature.get(i).createdOn ?: "")
                    values.put("ModifiedOn", mobileChecklistEntrySignature.get(i).modifiedOn ?: "")
                    values.put("ModifiedBy", mobileChecklistEntrySignature.get(i).modifiedBy ?: "")
                    values.put("IsLocal", aIsLocal)
                    mDataBase!!.insertWithOnConflict("ChecklistEntrySignatures", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                getMLogger().d(TAG, "Store ChecklistEntrySignatures in DB")
                mDataBase!!.setTransactionSuccessful()

            } catch (aobjExcp: Exception) {
                aobjExcp.printStackTrace()
            }
        } finally {
            mDataBase!!.endTransaction()
        }

    }

    /**
     * Stores core-multiple values in ChecklistEntryCoreMultiple, keyed by
     * ChecklistEntryCoreMultipleID and linked through ChecklistEntryCoreID. IsLocal comes from
     * aIsLocal for every row.
     */
    fun insertChecklistEntryCoreMultipleData(mobileChecklistEntryCoreMultiple: List<ChecklistEntryCoreMultiple>, aIsLocal: String): Unit {
        mDataBase!!.beginTransaction()
        try {

            val noOfRows: Int = mobileChecklistEntryCoreMultiple.size
            try {
                for (i in 0 until noOfRows) {
                    val values: ContentValues = ContentValues()
                    values.put("ChecklistEntryCoreMultipleID", mobileChecklistEntryCoreMultiple.get(i).checklistEntryCoreMultipleID ?: "")
                    values.put("ChecklistEntryCoreID", mobileChecklistEntryCoreMultiple.get(i).checklistEntryCoreID ?: "")
                    values.put("CoreValue", mobileChecklistEntryCoreMultiple.get(i).coreValue ?: "")
                    values.put("IsDeleted", mobileChecklistEntryCoreMultiple.get(i).isDeleted ?: "")
                    values.put("CreatedBy", mobileChecklistEntryCoreMultiple.get(i).createdBy ?: "")
                    values.put("CreatedOn", mobileChecklistEntryCoreMultiple.get(i).createdOn ?: "")
                    values.put("ModifiedOn", mobileChecklistEntryCoreMultiple.get(i).modifiedOn ?: "")
                    values.put("ModifiedBy", mobileChecklistEntryCoreMultiple.get(i).modifiedBy ?: "")
                    values.put("IsLocal", aIsLocal)
                    mDataBase!!.insertWithOnConflict("ChecklistEntryCoreMultiple", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                getMLogger().d(TAG, "Store ChecklistEntryCoreMultiple in DB")
                mDataBase!!.setTransactionSuccessful()

            } catch (aobjExcp: Exception) {
                aobjExcp.printStackTrace()
            }
        } finally {
            mDataBase!!.endTransaction()
        }

    }

}
