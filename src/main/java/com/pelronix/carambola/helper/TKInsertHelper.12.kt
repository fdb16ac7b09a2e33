package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.checklist.ChecklistFixedList
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import com.pelronix.carambola.pojo.checklist.ChecklistNotes
import com.pelronix.carambola.pojo.checklist.ChecklistQuesRules
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.webservice.CommonValues

/**
 * Writes server-supplied checklist records into local SQLite tables. Each method handles one table
 * and one list, and writes the whole list in a single transaction.
 */
class TKInsertHelper : CommonValues {

    private val TAG : String = this.javaClass.simpleName

    /**
     * Every insert method dereferences this with !!, so it must be assigned before any of them is
     * called. The first use is beginTransaction, which sits outside the try, so a null here throws
     * to the caller instead of being caught.
     */
    private var mDataBase: SQLiteDatabase? = null

    /**
     * Writes all rows or none. If any insert throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back every row of this list. The exception is only printed, so the
     * caller gets no signal that nothing was stored. An empty list opens and commits an empty
     * transaction and still logs.
     */
    fun insertChecklistFixedListData(mobileChecklistFixedList : List<ChecklistFixedList>){ // CheckListFixedList

        // One transaction around the loop keeps SQLite from committing each row on its own, and
        // makes the batch atomic.
        mDataBase!!.beginTransaction()

        try {
            for (i in mobileChecklistFixedList.indices) {

                val values = ContentValues()
                // A null field is stored as an empty string, not SQL NULL, so a query using IS
                // NULL will not match these rows.
                values.put("ChecklistFixedListID", mobileChecklistFixedList[i].getChecklistFixedListID() ?: "")
                values.put("ChecklistID", mobileChecklistFixedList[i].getChecklistID() ?: "")
                values.put("FixedListName", mobileChecklistFixedList[i].getFixedListName() ?: "")
                values.put("ChecklistFieldID", mobileChecklistFixedList[i].getChecklistFieldID() ?: "")
                values.put("ListID", mobileChecklistFixedList[i].getListID() ?: "")
                values.put("IsToggleSwitch", mobileChecklistFixedList[i].getIsToggleSwitch() ?: "")
                values.put("CreatedOn", mobileChecklistFixedList[i].getCreatedOn() ?: "")
                values.put("CreatedBy", mobileChecklistFixedList[i].getCreatedBy() ?: "")
                values.put("ModifiedOn", mobileChecklistFixedList[i].getModifiedOn() ?: "")
                values.put("ModifiedBy", mobileChecklistFixedList[i].getModifiedBy() ?: "")
                values.put("IsDeleted", mobileChecklistFixedList[i].getIsDeleted() ?: "")
                values.put("DeletedOn", mobileChecklistFixedList[i].getDeletedOn() ?: "")
                values.put("DeletedBy", mobileChecklistFixedList[i].getDeletedBy() ?: "")

                // With CONFLICT_REPLACE, a row that clashes on a primary or unique key is deleted
                // and replaced. Sending the same records again therefore overwrites them instead
                // of failing.
                mDataBase!!.insertWithOnConflict("ChecklistFixedList", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            // This runs before the commit, which only happens in endTransaction, so it does not
            // prove the data was saved.
            mLogger.d(TAG, "Store ChecklistFixedList in DB")
            // This must come after the loop, so a failure on any row leaves the transaction
            // unmarked and it rolls back.
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs in finally so every beginTransaction is paired with an end even after an
            // exception. Without it the connection would stay inside an open transaction.
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Same all-or-nothing pattern as the fixed-list insert, applied to the ChecklistHeader table.
     */
    fun insertChecklistHeaderData(mobileChecklistHeader : List<ChecklistHeader>){ // CheckListHeader

        mDataBase!!.beginTransaction()
        try {

            for (i in mobileChecklistHeader.indices) {

                    val values = ContentValues()
                    values.put("ChecklistHeaderID", mobileChecklistHeader[i].getChecklistHeaderID() ?: "")
                    values.put("ChecklistID", mobileChecklistHeader[i].getChecklistID() ?: "")
                    values.put("RowNo", mobileChecklistHeader[i].getRowNo() ?: "")
                    values.put("ChecklistHeaderName", mobileChecklistHeader[i].getChecklistHeaderName() ?: "")
                    values.put("CreatedOn", mobileChecklistHeader[i].getCreatedOn() ?: "")
                    values.put("CreatedBy", mobileChecklistHeader[i].getCreatedBy() ?: "")
                    values.put("ModifiedOn", mobileChecklistHeader[i].getModifiedOn() ?: "")
                    values.put("ModifiedBy", mobileChecklistHeader[i].getModifiedBy() ?: "")
                    values.put("IsDeleted", mobileChecklistHeader[i].getIsDeleted() ?: "")
                    values.put("DeletedOn", mobileChecklistHeader[i].getDeletedOn() ?: "")
                    values.put("DeletedBy", mobileChecklistHeader[i].getDeletedBy() ?: "")

                    mDataBase!!.insertWithOnConflict("ChecklistHeader", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }

            mLogger.d(TAG, "Store ChecklistHeader in DB")
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Same all-or-nothing pattern, applied to ChecklistQuestion. Question rows and header rows are
     * written in separate transactions, so one can be committed while the other is rolled back.
     */
    fun insertChecklistQuestionData(mobileChecklistQuestion: List<ChecklistQuestion>){ //CheckListQuestion

        mDataBase!!.beginTransaction()

        try {

            for (i in mobileChecklistQuestion.indices) {

                val values = ContentValues()
                values.put("ChecklistQuestionID", mobileChecklistQuestion[i].getChecklistQuestionID() ?: "")
                values.put("ChecklistID", mobileChecklistQuestion[i].getChecklistID() ?: "")
                values.put("ChecklistHeaderID", mobileChecklistQuestion[i].getChecklistHeaderID() ?: "")
                values.put("RowNo", mobileChecklistQuestion[i].getRowNo() ?: "")
                values.put("QuestionText", mobileChecklistQuestion[i].getQuestionText() ?: "")
                values.put("ChecklistQuestionTypeID", mobileChecklistQuestion[i].getChecklistQuestionTypeID() ?: "")
                values.put("IsMandatory", mobileChecklistQuestion[i].getIsMandatory() ?: "")
                values.put("IsPhotoRequired", mobileChecklistQuestion[i].getIsPhotoRequired() ?: "")
                values.put("IsCommentsRequired", mobileChecklistQuestion[i].getIsCommentsRequired() ?: "")
                values.put("IsRules", mobileChecklistQuestion[i].getIsRules() ?: "")
                values.put("ChecklistFixedListID", mobileChecklistQuestion[i].getChecklistFixedListID() ?: "")
                values.put("Weightage", mobileChecklistQuestion[i].getWeightage() ?: "")
                values.put("CreatedOn", mobileChecklistQuestion[i].getCreatedOn() ?: "")
                values.put("CreatedBy", mobileChecklistQuestion[i].getCreatedBy() ?: "")
                values.put("ModifiedOn", mobileChecklistQuestion[i].getModifiedOn() ?: "")
                values.put("ModifiedBy", mobileChecklistQuestion[i].getModifiedBy() ?: "")
                values.put("IsDeleted", mobileChecklistQuestion[i].getIsDeleted() ?: "")
                values.put("DeletedOn", mobileChecklistQuestion[i].getDeletedOn() ?: "")
                values.put("DeletedBy", mobileChecklistQuestion[i].getDeletedBy() ?: "")
                mDataBase!!.insertWithOnConflict("ChecklistQuestion", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            mLogger.d(TAG, "Store ChecklistQuestion in DB")
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Same all-or-nothing pattern, applied to ChecklistQuesRules. Rows are replaced on key
     * conflict, as in the other inserts.
     */
    fun insertChecklistQuesRulesData(mobileChecklistQuesRules: List<ChecklistQuesRules>){ //CheckListQuesRules

        mDataBase!!.beginTransaction()

        try {
            for (i in mobileChecklistQuesRules.indices) {
                val values = ContentValues()
                values.put("ChecklistQuesRulesID", mobileChecklistQuesRules[i].getChecklistQuesRulesID() ?: "")
                values.put("ChecklistID", mobileChecklistQuesRules[i].getChecklistID() ?: "")
                values.put("ChecklistHeaderID", mobileChecklistQuesRules[i].getChecklistHeaderID() ?: "")
                values.put("ChecklistQuestionID", mobileChecklistQuesRules[i].getChecklistQuestionID() ?: "")
                values.put("Rules", mobileChecklistQuesRules[i].getRules() ?: "")
                values.put("ChecklistRuleDescription", mobileChecklistQuesRules[i].getChecklistRuleDescription() ?: "")
                values.put("RulesValues", mobileChecklistQuesRules[i].getRulesValues() ?: "")
                values.put("MaximumValue", mobileChecklistQuesRules[i].getMaximumValue() ?: "")
                values.put("CreatedOn", mobileChecklistQuesRules[i].getCreatedOn() ?: "")
                values.put("CreatedBy", mobileChecklistQuesRules[i].getCreatedBy() ?: "")
                values.put("ModifiedOn", mobileChecklistQuesRules[i].getModifiedOn() ?: "")
                values.put("ModifiedBy", mobileChecklistQuesRules[i].getModifiedBy() ?: "")
                values.put("IsDeleted", mobileChecklistQuesRules[i].getIsDeleted() ?: "")
                values.put("DeletedOn", mobileChecklistQuesRules[i].getDeletedOn() ?: "")
                values.put("DeletedBy", mobileChecklistQuesRules[i].getDeletedBy() ?: "")
                mDataBase!!.insertWithOnConflict("ChecklistQuesRules", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            mLogger.d(TAG, "Store ChecklistQuesRules in DB")
            mDataBase!!.setTransactionSuccessful()


        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Same all-or-nothing pattern, applied to ChecklistNotes. The ID column here is spelled
     * CheckListNotesID, and that spelling must match the table column.
     */
    fun insertChecklistNotesData(mobileChecklistNotes: List<ChecklistNotes>){ // CheckListNotes

        mDataBase!!.beginTransaction()
        try {
            for (i in mobileChecklistNotes.indices) {
                val values = ContentValues()
                values.put("CheckListNotesID", mobileChecklistNotes[i].getCheckListNotesID() ?: "")
                values.put("ChecklistID", mobileChecklistNotes[i].getChecklistID() ?: "")
                values.put("NotesType", mobileChecklistNotes[i].getNotesType() ?: "")
                values.put("NotesDescription", mobileChecklistNotes[i].getNotesDescription() ?: "")
                values.put("CreatedOn", mobileChecklistNotes[i].getCreatedOn() ?: "")
                values.put("CreatedBy", mobileChecklistNotes[i].getCreatedBy() ?: "")
                values.put("ModifiedOn", mobileChecklistNotes[i].getModifiedOn() ?: "")
                values.put("ModifiedBy", mobileChecklistNotes[i].getModifiedBy() ?: "")
                values.put("IsDeleted", mobileChecklistNotes[i].getIsDeleted() ?: "")
                values.put("DeletedOn", mobileChecklistNotes[i].getDeletedOn() ?: "")
                values.put("DeletedBy", mobileChecklistNotes[i].getDeletedBy() ?: "")

                mDataBase!!.insertWithOnConflict("ChecklistNotes", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            mLogger.d(TAG, "Store ChecklistNotes in DB")
            mDataBase!!.setTransactionSuccessful()


        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }

}
