/*
 * Reads the checklist tables of the local SQLite database through one shared SQLiteDatabase handle
 * and turns their rows into checklist objects, plain strings or column-name maps. The constructor
 * gets that handle from TKDBManager. Most methods then run one rawQuery, walk the cursor from
 * moveToFirst until isAfterLast, copy columns by name with getString, close the cursor and return
 * what they built. List readers add one object per row, while single-value readers overwrite their
 * result on each row, so the last matching row wins unless a counter or LIMIT keeps the first.
 * Errors that a method catches are printed rather than thrown, and an empty string, empty list or
 * default-constructed object stands for both "no match" and "caught failure".
 * getChecklistEntryPostData gathers the IsLocal=1 rows of seven entry tables into one map for
 * posting.
 */
package com.pelronix.carambola.helper

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.checklist.ChecklistEntry
import com.pelronix.carambola.pojo.checklist.ChecklistEntryComments
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.pojo.checklist.ChecklistFieldType
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import com.pelronix.carambola.pojo.checklist.ChecklistKPIWeightage
import com.pelronix.carambola.pojo.checklist.ChecklistNotes
import com.pelronix.carambola.pojo.checklist.ChecklistQuesRules
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.pojo.checklist.ChecklistQuestionType
import com.pelronix.carambola.pojo.checklist.ModuleCheckLists
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import java.util.Locale

/**
 * Keeps one database handle for the life of each instance, and every new instance repeats the
 * TKDBManager open sequence. Callers pass table names into most public methods. Those names are
 * concatenated into the SQL text, while IDs and other values go through ? bind arguments. The bind
 * arguments are matched literally, so quotes inside an ID cannot change the query.
 */
class TKDbHelperChecklist(context : Context) {
    /**
     * Log tag for the debug lines in getChecklistMobileFormID and getChecklistFieldInternalName.
     * Its value is the simple class name of TKDbHelper, as written here.
     */
    val mTAG = TKDbHelper::class.java.simpleName
    val mLogger = Logger()
    private val DATABASEVERSION = 5
    /**
     * Supplies the values that some readers put into returned objects in place of stored columns:
     * getUTCTime(), getCurrentUser() and createUniqueId().
     */
    val mTKHelper = TKHelper()
    val mContext: Context = context
    /**
     * Set once in init and never reassigned, so it is null only if the open sequence threw.
     * Methods that use !! then throw NullPointerException, which escapes handlers that catch only
     * SQLException. Methods that use ?. throw the NullPointerException themselves inside try, and
     * their catch of Exception turns it into an empty result.
     */
    private var mDataBase: SQLiteDatabase? = null

    init {
        // The order matters. getContext receives the context before open runs, and getDBDatabase
        // is read only after open returns. An exception from any of the three is printed and
        // leaves mDataBase null, so constructing the helper never fails because of them.
        try {
            TKDBManager.getContext(context)
            TKDBManager.open()
            mDataBase = TKDBManager.getDBDatabase()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    /**
     * Builds the upload payload: one map whose keys are table names and whose values are the lists
     * from the matching private readers, returned as the only element of a list. The seven readers
     * run in the order written, and each selects only rows with IsLocal=1. The map is added only
     * after all seven calls return. An exception that reaches this method, and is absorbed by its
     * catch of Exception, therefore produces an empty list instead of a partial map.
     */
    fun getChecklistEntryPostData(): ArrayList<HashMap<String, Any>> {

        val data = HashMap<String, Any>()
        val mJsonTableData = ArrayList<HashMap<String, Any>>()
        try {
            // Entries come first. Their modifiedOn and modifiedBy are restamped by
            // getAllChecklistEntry, not copied from the stored columns.
            val mChecklistEntry = getAllChecklistEntry();
            data["ChecklistEntry"] = mChecklistEntry

            val mChecklistEntryCoreValues = getAllChecklistEntryCoreValues()
            data["ChecklistEntryCoreValues"] = mChecklistEntryCoreValues

            val mChecklistEntryCoreMultiple = getAllChecklistEntryCoreMultiple()
            data["ChecklistEntryCoreMultiple"] = mChecklistEntryCoreMultiple

            val mChecklistEntryQuesAns = getAllChecklistEntryQuesAns()
            data["ChecklistEntryQuesAns"] = mChecklistEntryQuesAns

            // This calls the post variant rather than getAllChecklistEntryQuesMultiple. The post
            // variant also returns rows marked deleted and fills deletedOn and deletedBy, so the
            // receiver can see removed selections.
            val mChecklistEntryQuesMultiple = getAllChecklistEntryQuesMultiplePost()
            data["ChecklistEntryQuesMultiple"] = mChecklistEntryQuesMultiple

            val mChecklistEntrySignatures = getAllChecklistEntrySignatures()
            data["ChecklistEntrySignatures"] = mChecklistEntrySignatures

            val mChecklistEntryComments = getAllChecklistEntryComments()
            data["ChecklistEntryComments"] = mChecklistEntryComments
            // The add is reached only when every reader has returned, which keeps the returned
            // list at either zero or one element.
            mJsonTableData.add(data)

            // Index 0 exists at this point because the add above has just run. The whole payload
            // is logged as a single string, which can be long.
            mLogger.v("POST_CHECKLIST_DATA", mJsonTableData[0].toString())

        } catch (throwable: Exception) {

            throwable.printStackTrace()
        }
        // Callers get an empty list when anything in the try threw, and a one-element list
        // otherwise, even if all seven inner lists are empty.
        return mJsonTableData

    }

    /**
     * Reads every local, non-deleted entry, one ChecklistEntry per row in cursor order. modifiedOn
     * and modifiedBy are not read from the row. They are set from mTKHelper.getUTCTime() and
     * getCurrentUser() at the moment of reading, so two calls can stamp the same entry
     * differently. This reader also copies ChecklistKPITotal, which the detail readers further
     * down leave unread.
     */
    private fun getAllChecklistEntry(): java.util.ArrayList<ChecklistEntry> {
        val mChecklistEntryList = java.util.ArrayList<ChecklistEntry>()
        try {

            // The filter is fixed: IsDeleted=0 and IsLocal=1, with no parameters and no ordering.
            val selectQuery = "SELECT * FROM ChecklistEntry where IsDeleted=0 and IsLocal=1"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            // moveToFirst on an empty cursor leaves it past the end. The count check then skips
            // the loop, and otherwise isAfterLast stops the loop after the last row.
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntryPOJO = ChecklistEntry()
                    mChecklistEntryPOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntryPOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntryPOJO.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    mChecklistEntryPOJO.recordID = cursor.getString(cursor.getColumnIndex("RecordID"))
                    mChecklistEntryPOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntryPOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntryPOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    // Replaces the stored ModifiedOn and ModifiedBy for every row. Later readers
                    // such as getChecklistEntryDetails still see the stored values, because
                    // nothing here writes back.
                    mChecklistEntryPOJO.modifiedOn = mTKHelper.getUTCTime();
                    mChecklistEntryPOJO.modifiedBy = mTKHelper.getCurrentUser();
                    mChecklistEntryPOJO.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistEntryPOJO.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mChecklistEntryPOJO.isCompleted = cursor.getString(cursor.getColumnIndex("IsCompleted"))
                    mChecklistEntryPOJO.completedBy = cursor.getString(cursor.getColumnIndex("CompletedBy"))
                    mChecklistEntryPOJO.completedOn = cursor.getString(cursor.getColumnIndex("CompletedOn"))
                    mChecklistEntryPOJO.isNotesAccepted =
                        cursor.getString(cursor.getColumnIndex("IsNotesAccepted"))
                    mChecklistEntryPOJO.notesAcceptedBy =
                        cursor.getString(cursor.getColumnIndex("NotesAcceptedBy"))
                    mChecklistEntryPOJO.notesAcceptedOn =
                        cursor.getString(cursor.getColumnIndex("NotesAcceptedOn"))
                    mChecklistEntryPOJO.checklistKPITotal =
                        cursor.getString(cursor.getColumnIndex("ChecklistKPITotal"))
                    mChecklistEntryPOJO.signatureUsers =
                        cursor.getString(cursor.getColumnIndex("SignatureUsers"))
                    mChecklistEntryPOJO.nextAssessmentDate =
                        cursor.getString(cursor.getColumnIndex("NextAssessmentDate"))

                    mChecklistEntryList.add(mChecklistEntryPOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntryList
    }

    /**
     * Collects local, non-deleted core values for the post payload. ModifiedOn and ModifiedBy are
     * copied as stored. deletedOn and deletedBy are not set on these objects, so they keep
     * whatever ChecklistEntryCoreValues initialises them to.
     */
    private fun getAllChecklistEntryCoreValues(): java.util.ArrayList<ChecklistEntryCoreValues> {
        val mChecklistCoreValueList = java.util.ArrayList<ChecklistEntryCoreValues>()
        try {

            // Filters the same way as getAllChecklistEntry, so a deleted core value is never
            // posted by this reader.
            val selectQuery = "SELECT * FROM ChecklistEntryCoreValues where IsDeleted=0 and IsLocal=1"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistCoreValuePOJO = ChecklistEntryCoreValues()
                    mChecklistCoreValuePOJO.checklistEntryCoreID = cursor.getString(cursor.getColumnIndex("ChecklistEntryCoreID"))
                    mChecklistCoreValuePOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistCoreValuePOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistCoreValuePOJO.checklistFieldID = cursor.getString(cursor.getColumnIndex("ChecklistFieldID"))
                    mChecklistCoreValuePOJO.coreValue = cursor.getString(cursor.getColumnIndex("CoreValue"))
                    mChecklistCoreValuePOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistCoreValuePOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistCoreValuePOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistCoreValuePOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistCoreValuePOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))

                    mChecklistCoreValueList.add(mChecklistCoreValuePOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistCoreValueList
    }

    /**
     * Collects multi-select core picks for posting. Unlike most post readers it filters only on
     * IsLocal and not on IsDeleted, so picks marked deleted are sent as well. The DeletedOn and
     * DeletedBy columns are never read; deletedOn and deletedBy are computed from IsDeleted
     * instead.
     */
    private fun getAllChecklistEntryCoreMultiple(): java.util.ArrayList<ChecklistEntryCoreMultiple> {
        val mChecklistCoreMultipleValueList = java.util.ArrayList<ChecklistEntryCoreMultiple>()
        try {

            val selectQuery = "SELECT * FROM ChecklistEntryCoreMultiple where IsLocal=1"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistCoreMultipleValuePOJO = ChecklistEntryCoreMultiple()
                    mChecklistCoreMultipleValuePOJO.checklistEntryCoreMultipleID = cursor.getString(cursor.getColumnIndex("ChecklistEntryCoreMultipleID"))
                    mChecklistCoreMultipleValuePOJO.checklistEntryCoreID = cursor.getString(cursor.getColumnIndex("ChecklistEntryCoreID"))
                    mChecklistCoreMultipleValuePOJO.coreValue = cursor.getString(cursor.getColumnIndex("CoreValue"))
                    mChecklistCoreMultipleValuePOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistCoreMultipleValuePOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistCoreMultipleValuePOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistCoreMultipleValuePOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistCoreMultipleValuePOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    // IsDeleted is compared as text. Only the exact string "1" gets mTKHelper's
                    // UTC time and current user as the deletion stamp. Any other value, including
                    // "0" or a null column, gets two empty strings. For example, a row stored with
                    // IsDeleted 1 goes out with deletedOn set to getUTCTime(), while a row with 0
                    // goes out with deletedOn "".
                    if (mChecklistCoreMultipleValuePOJO.isDeleted == "1") {
                        mChecklistCoreMultipleValuePOJO.deletedOn = mTKHelper.getUTCTime();
                        mChecklistCoreMultipleValuePOJO.deletedBy = mTKHelper.getCurrentUser();
                    } else {
                        mChecklistCoreMultipleValuePOJO.deletedOn = ""
                        mChecklistCoreMultipleValuePOJO.deletedBy = ""
                    }

                    mChecklistCoreMultipleValueList.add(mChecklistCoreMultipleValuePOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistCoreMultipleValueList
    }

    /**
     * Same shape as getAllChecklistEntryCoreMultiple, but for question multi-select rows. It
     * returns every IsLocal=1 row, deleted or not, linked to its answer by ChecklistEntryQuesID
     * and to the chosen value by ListValueID.
     */
    private fun getAllChecklistEntryQuesMultiplePost(): java.util.ArrayList<ChecklistEntryQuesMultiple> {
        val mChecklistSelectQuesMultipleValueList = java.util.ArrayList<ChecklistEntryQuesMultiple>()
        try {

            val selectQuery = "SELECT * FROM ChecklistEntryQuesMultiple where IsLocal=1"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistQuesMultipleValuePOJO = ChecklistEntryQuesMultiple()
                    mChecklistQuesMultipleValuePOJO.checklistEntryQuesMultipleID = cursor.getString(cursor.getColumnIndex("ChecklistEntryQuesMultipleID"))
                    mChecklistQuesMultipleValuePOJO.checklistEntryQuesID = cursor.getString(cursor.getColumnIndex("ChecklistEntryQuesID"))
                    mChecklistQuesMultipleValuePOJO.listValueID = cursor.getString(cursor.getColumnIndex("ListValueID"))
                    mChecklistQuesMultipleValuePOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistQuesMultipleValuePOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistQuesMultipleValuePOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistQuesMultipleValuePOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistQuesMultipleValuePOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    // Uses the same text test as the core reader, so only "1" produces a deletion
                    // stamp and every other value clears both fields.
                    if (mChecklistQuesMultipleValuePOJO.isDeleted == "1") {
                        mChecklistQuesMultipleValuePOJO.deletedOn = mTKHelper.getUTCTime();
                        mChecklistQuesMultipleValuePOJO.deletedBy = mTKHelper.getCurrentUser();
                    } else {
                        mChecklistQuesMultipleValuePOJO.deletedOn = ""
                        mChecklistQuesMultipleValuePOJO.deletedBy = ""
                    }

                    mChecklistSelectQuesMultipleValueList.add(mChecklistQuesMultipleValuePOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistSelectQuesMultipleValueList
    }

    /**
     * Local, non-deleted signatures for posting. SignatureImageURL is copied as stored, whether it
     * holds a /storage path or an http address, because this query does not filter on its prefix
     * the way getAllChecklistEntrySignaturesFile does.
     */
    private fun getAllChecklistEntrySignatures(): ArrayList<ChecklistEntrySignatures> {
        val mChecklistEntrySignList = ArrayList<ChecklistEntrySignatures>()
        try {

            val selectQuery = "SELECT * FROM ChecklistEntrySignatures where IsDeleted=0 and IsLocal=1"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntrySignPOJO = ChecklistEntrySignatures()
                    mChecklistEntrySignPOJO.checklistEntrySignID = cursor.getString(cursor.getColumnIndex("ChecklistEntrySignID"))
                    mChecklistEntrySignPOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntrySignPOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntrySignPOJO.userID = cursor.getString(cursor.getColumnIndex("UserID"))
                    mChecklistEntrySignPOJO.signatureImageURL =
                        cursor.getString(cursor.getColumnIndex("SignatureImageURL"))
                    mChecklistEntrySignPOJO.signatureByName =
                        cursor.getString(cursor.getColumnIndex("SignatureByName"))
                    mChecklistEntrySignPOJO.signedOn =
                        cursor.getString(cursor.getColumnIndex("SignedOn"))
                    mChecklistEntrySignPOJO.signTypeId =
                        cursor.getString(cursor.getColumnIndex("SignTypeId"))
                    mChecklistEntrySignPOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntrySignPOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntrySignPOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntrySignPOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntrySignPOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))

                    mChecklistEntrySignList.add(mChecklistEntrySignPOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntrySignList
    }

    /**
     * Local, non-deleted answers for posting, one object per stored answer. Every column,
     * including the mandatory flags, PhotoLocation and IsHidden, passes through as text without
     * checks.
     */
    private fun getAllChecklistEntryQuesAns(): ArrayList<ChecklistEntryQuesAns> {
        val mChecklistEntryQuesAnsList = ArrayList<ChecklistEntryQuesAns>()
        try {

            val selectQuery = "SELECT * FROM ChecklistEntryQuesAns where IsDeleted=0 and IsLocal=1"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntryQuesAnsPOJO = ChecklistEntryQuesAns()
                    mChecklistEntryQuesAnsPOJO.checklistEntryQuesID = cursor.getString(cursor.getColumnIndex("ChecklistEntryQuesID"))
                    mChecklistEntryQuesAnsPOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntryQuesAnsPOJO.checklistQuestionID =
                        cursor.getString(cursor.getColumnIndex("ChecklistQuestionID"))
                    mChecklistEntryQuesAnsPOJO.rowNo =
                        cursor.getString(cursor.getColumnIndex("RowNo"))
                    mChecklistEntryQuesAnsPOJO.answerText =
                        cursor.getString(cursor.getColumnIndex("AnswerText"))
                    mChecklistEntryQuesAnsPOJO.answerIsMandatory =
                        cursor.getString(cursor.getColumnIndex("AnswerIsMandatory"))
                    mChecklistEntryQuesAnsPOJO.photoLocation =
                        cursor.getString(cursor.getColumnIndex("PhotoLocation"))
                    mChecklistEntryQuesAnsPOJO.photoIsMandatory =
                        cursor.getString(cursor.getColumnIndex("PhotoIsMandatory"))
                    mChecklistEntryQuesAnsPOJO.commentsText =
                        cursor.getString(cursor.getColumnIndex("CommentsText"))
                    mChecklistEntryQuesAnsPOJO.commentIsMandatory =
                        cursor.getString(cursor.getColumnIndex("CommentIsMandatory"))
                    mChecklistEntryQuesAnsPOJO.isFlag =
                        cursor.getString(cursor.getColumnIndex("IsFlag"))
                    mChecklistEntryQuesAnsPOJO.checkListRulesID =
                        cursor.getString(cursor.getColumnIndex("CheckListRulesID"))
                    mChecklistEntryQuesAnsPOJO.isHidden =
                        cursor.getString(cursor.getColumnIndex("IsHidden"))
                    mChecklistEntryQuesAnsPOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntryQuesAnsPOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntryQuesAnsPOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntryQuesAnsPOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntryQuesAnsPOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))

                    mChecklistEntryQuesAnsList.add(mChecklistEntryQuesAnsPOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntryQuesAnsList
    }

    /**
     * Loads one entry by ID from the named table into a single object. Every matching row
     * overwrites the same fields, so with duplicate IDs the last row in cursor order is returned.
     * With no match, or when the entry is deleted, the result is a default-constructed
     * ChecklistEntry. ChecklistKPITotal is not read here; getChecklistListKPITotal returns it on
     * its own.
     */
    fun getChecklistEntryDetails(
        aTableName: String,
        aChecklistEntryID: String
    ): ChecklistEntry {
        val mChecklistEntryPOJO = ChecklistEntry()
        try {

            // Only the table name is concatenated into the SQL; the entry ID is bound to the ?
            // placeholder.
            val selectQuery =
                "SELECT * FROM " + aTableName + " where ChecklistEntryID=? and IsDeleted=0"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aChecklistEntryID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistEntryPOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntryPOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntryPOJO.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    mChecklistEntryPOJO.recordID = cursor.getString(cursor.getColumnIndex("RecordID"))
                    mChecklistEntryPOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntryPOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntryPOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntryPOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntryPOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistEntryPOJO.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistEntryPOJO.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mChecklistEntryPOJO.isCompleted = cursor.getString(cursor.getColumnIndex("IsCompleted"))
                    mChecklistEntryPOJO.completedBy = cursor.getString(cursor.getColumnIndex("CompletedBy"))
                    mChecklistEntryPOJO.completedOn = cursor.getString(cursor.getColumnIndex("CompletedOn"))
                    mChecklistEntryPOJO.isNotesAccepted =
                        cursor.getString(cursor.getColumnIndex("IsNotesAccepted"))
                    mChecklistEntryPOJO.notesAcceptedBy =
                        cursor.getString(cursor.getColumnIndex("NotesAcceptedBy"))
                    mChecklistEntryPOJO.notesAcceptedOn =
                        cursor.getString(cursor.getColumnIndex("NotesAcceptedOn"))
                    mChecklistEntryPOJO.signatureUsers =
                        cursor.getString(cursor.getColumnIndex("SignatureUsers"))
                    mChecklistEntryPOJO.nextAssessmentDate =
                        cursor.getString(cursor.getColumnIndex("NextAssessmentDate"))

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntryPOJO

    }

    /**
     * Local, non-deleted entry comments for posting. Unlike the signature and core value readers,
     * it also copies the stored DeletedOn and DeletedBy columns.
     */
    private fun getAllChecklistEntryComments(): java.util.ArrayList<ChecklistEntryComments> {
        val mChecklistEntryCommentsList = java.util.ArrayList<ChecklistEntryComments>()
        try {

            val selectQuery = "SELECT * FROM ChecklistEntryComments where IsDeleted=0 and IsLocal=1"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntryCommentsPOJO = ChecklistEntryComments()
                    mChecklistEntryCommentsPOJO.checklistEntryCommentsID =
                        cursor.getString(cursor.getColumnIndex("ChecklistEntryCommentsID"))
                    mChecklistEntryCommentsPOJO.checklistEntryID =
                        cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntryCommentsPOJO.checklistID =
                        cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntryCommentsPOJO.comments =
                        cursor.getString(cursor.getColumnIndex("Comments"))
                    mChecklistEntryCommentsPOJO.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntryCommentsPOJO.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntryCommentsPOJO.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntryCommentsPOJO.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntryCommentsPOJO.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistEntryCommentsPOJO.deletedOn =
                        cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistEntryCommentsPOJO.deletedBy =
                        cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    mChecklistEntryCommentsList.add(mChecklistEntryCommentsPOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntryCommentsList
    }

    /**
     * Lists the entries that exist for one module record, one object per row, in the order the
     * chosen SQL gives. appID selects the query. Field copying matches getChecklistEntryDetails,
     * including that ChecklistKPITotal is left unread and ModifiedOn keeps its stored value.
     */
    fun getChecklistEntryDetail(
        aTableName: String,
        aModuleID: String,
        aRecordID: String,
        appID: String
    ): java.util.ArrayList<ChecklistEntry> {
        val mChecklistEntryList = java.util.ArrayList<ChecklistEntry>()
        try {
            val selectQuery: String
            // For the one appID value compared here, only entries with IsCompleted=0 are returned,
            // sorted by ModifiedOn descending. For any other appID, completed entries are included
            // too, sorted first by IsCompleted ascending and then by ModifiedOn descending within
            // each group. For example, with values 0 and 1, the rows (completed, older), (open,
            // newer) and (open, older) come back as open newer, open older, completed older.
            if(appID=="CarePlan360"){
                selectQuery =
                    "SELECT * FROM " + aTableName + " where ModuleID=? and RecordID=? and IsCompleted =0 AND IsDeleted=0 order by ModifiedOn DESC"

            }else{
                selectQuery =
                    "SELECT * FROM " + aTableName + " where ModuleID=? and RecordID=? and IsDeleted=0 order by IsCompleted, ModifiedOn DESC"

            }
            mLogger.e("Query ", selectQuery);
            // The two bind arguments fill the two ? placeholders in order: the module ID first,
            // then the record ID.
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aModuleID, aRecordID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntryPOJO = ChecklistEntry()
                    mChecklistEntryPOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntryPOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntryPOJO.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    mChecklistEntryPOJO.recordID = cursor.getString(cursor.getColumnIndex("RecordID"))
                    mChecklistEntryPOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntryPOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntryPOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntryPOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntryPOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistEntryPOJO.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistEntryPOJO.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mChecklistEntryPOJO.isCompleted = cursor.getString(cursor.getColumnIndex("IsCompleted"))
                    mChecklistEntryPOJO.completedBy = cursor.getString(cursor.getColumnIndex("CompletedBy"))
                    mChecklistEntryPOJO.completedOn = cursor.getString(cursor.getColumnIndex("CompletedOn"))
                    mChecklistEntryPOJO.isNotesAccepted =
                        cursor.getString(cursor.getColumnIndex("IsNotesAccepted"))
                    mChecklistEntryPOJO.notesAcceptedBy =
                        cursor.getString(cursor.getColumnIndex("NotesAcceptedBy"))
                    mChecklistEntryPOJO.notesAcceptedOn =
                        cursor.getString(cursor.getColumnIndex("NotesAcceptedOn"))
                    mChecklistEntryPOJO.signatureUsers =
                        cursor.getString(cursor.getColumnIndex("SignatureUsers"))
                    mChecklistEntryPOJO.nextAssessmentDate =
                        cursor.getString(cursor.getColumnIndex("NextAssessmentDate"))
                    mChecklistEntryList.add(mChecklistEntryPOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntryList

    }

    /**
     * Returns the non-deleted comments of one entry of one checklist, sorted by ModifiedOn
     * descending. Both IDs are nullable and go through toString(). A null ID is therefore bound as
     * the four-letter text null rather than SQL NULL, so it matches only a row whose column holds
     * that text.
     */
    fun getChecklistComments(
        aTableName: String,
        aChecklistID: String?,
        aChecklistEntryID: String?
    ): ArrayList<ChecklistEntryComments> {
        val mChecklistEntryCommentsList = ArrayList<ChecklistEntryComments>()
        try {

            // The two conditions are joined with AND, so a comment must match both the checklist
            // and the entry. A comment saved under the right entry but a different ChecklistID is
            // not returned.
            val selectQuery =
                "SELECT * FROM " + aTableName + " where ChecklistID=?"+" and ChecklistEntryID=? and IsDeleted=0 order by ModifiedOn desc"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aChecklistID.toString(), aChecklistEntryID.toString()))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntryCommentsPOJO = ChecklistEntryComments()
                    mChecklistEntryCommentsPOJO.checklistEntryCommentsID =
                        cursor.getString(cursor.getColumnIndex("ChecklistEntryCommentsID"))
                    mChecklistEntryCommentsPOJO.checklistEntryID =
                        cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntryCommentsPOJO.checklistID =
                        cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntryCommentsPOJO.comments =
                        cursor.getString(cursor.getColumnIndex("Comments"))
                    mChecklistEntryCommentsPOJO.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntryCommentsPOJO.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntryCommentsPOJO.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntryCommentsPOJO.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntryCommentsPOJO.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistEntryCommentsPOJO.deletedOn =
                        cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistEntryCommentsPOJO.deletedBy =
                        cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mChecklistEntryCommentsList.add(mChecklistEntryCommentsPOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntryCommentsList

    }

    /**
     * Lists the non-deleted multi-select rows of one answer ID, with no ORDER BY, so the order is
     * up to SQLite. Unlike getAllChecklistEntryQuesMultiplePost, it hides deleted rows and leaves
     * deletedOn and deletedBy unset.
     */
    fun getAllChecklistEntryQuesMultiple(
        aTableName: String,
        aChecklistEntryQuesID: String
    ): java.util.ArrayList<ChecklistEntryQuesMultiple> {
        val mChecklistEntryCommentsList = java.util.ArrayList<ChecklistEntryQuesMultiple>()
        try {

            val selectQuery =
                "SELECT * FROM " + aTableName + " where ChecklistEntryQuesID=?"+" and IsDeleted=0 "

            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aChecklistEntryQuesID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistQuesMultipleValuePOJO = ChecklistEntryQuesMultiple()
                    mChecklistQuesMultipleValuePOJO.checklistEntryQuesMultipleID =
                        cursor.getString(cursor.getColumnIndex("ChecklistEntryQuesMultipleID"))
                    mChecklistQuesMultipleValuePOJO.checklistEntryQuesID =
                        cursor.getString(cursor.getColumnIndex("ChecklistEntryQuesID"))
                    mChecklistQuesMultipleValuePOJO.listValueID =
                        cursor.getString(cursor.getColumnIndex("ListValueID"))
                    mChecklistQuesMultipleValuePOJO.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistQuesMultipleValuePOJO.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistQuesMultipleValuePOJO.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistQuesMultipleValuePOJO.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistQuesMultipleValuePOJO.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))

                    mChecklistEntryCommentsList.add(mChecklistQuesMultipleValuePOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntryCommentsList

    }

    /**
     * Returns MobileFormID from the first active, non-deleted, non-quick row of the named table
     * for the ModuleID fixed in the query. It returns an empty string when no row matches. The
     * loop still visits every remaining row but uses none of them.
     */
    fun getChecklistMobileFormID(aTableName: String): String {
        var mFormID=""
        try {
            mLogger.d(mTAG, "Get Info  from DB")
            // The ModuleID is a literal in the SQL text rather than a bind argument, so this
            // method always looks up that one module, whatever table is passed.
            val query = "SELECT MobileFormID FROM " + aTableName +" where ModuleID = '15100000-0000-0000-0000-151000000008' and IsActive=1 and IsDeleted=0 and IsQuick=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, null)
            var iii = 0
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    // iii counts visited rows from 1, so only the first row assigns mFormID. The
                    // query has no ORDER BY, so which row counts as first is decided by SQLite.
                    iii++
                    if (iii == 1) {
                        mFormID = cursor.getString(cursor.getColumnIndex("MobileFormID"));
                    }
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mFormID
    }

    /**
     * Looks up InternalName for one FieldID among the active, non-deleted rows of the named table.
     * It keeps the first row through the same counter as getChecklistMobileFormID and returns an
     * empty string when nothing matches.
     */
    fun getChecklistFieldInternalName(aTableName: String,aFieldID: String): String {
        var mFormID=""
        try {
            mLogger.d(mTAG, "Get Info  from DB")
            val query = "SELECT InternalName FROM " + aTableName +" where FieldID = ? and IsActive=1 and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aFieldID))
            var iii = 0
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    iii++
                    if (iii == 1) {
                        mFormID = cursor.getString(cursor.getColumnIndex("InternalName"))
                    }
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mFormID
    }

    /**
     * Turns a comma-separated list of IDs into a comma-separated list of display values. Each
     * piece is trimmed and then resolved by aInternalName: Notify reads a user name from the User
     * table, and ChecklistCategory reads a category name from the table of that same name. A comma
     * is appended after every value, empty values included, and the result of removeLastChar from
     * TKFilterFunction is returned as a string. The mContext parameter hides the field of the same
     * name and is the one handed to TKFilterFunction.
     */
    fun notifyToUserValue(aID: String, mContext:Context,aInternalName:String): String {
        var mOutputValue=""
        var mValue=""
        val mFilterFunction = TKFilterFunction(mContext)
        // split keeps empty pieces. An empty aID gives one empty ID, and "A,,B" gives three
        // pieces, each costing one lookup and one comma.
        val elements: List<String> = aID.split(",").map(String::trim)

        for (item in elements) {
            // aInternalName is the same on every pass. For any value other than the two handled,
            // neither branch runs, mValue stays "", and the text built is one comma per ID.
            when(aInternalName){
                "Notify"-> {
                    mValue= getAssiginedUserNAme("User", item)
                }
                "ChecklistCategory"->{
                    mValue = getChecklistCategoryName(aInternalName, item)
                }
            }

            // For example, "U1, U2" with Notify, where U1 resolves to "First Last" and U2 has no
            // row, builds "First Last,," before removeLastChar.
            mOutputValue += mValue + ","
        }

        return mFilterFunction.removeLastChar(mOutputValue).toString()
    }

    /**
     * Builds "FirstName SurName" for a non-deleted user row in the named table. A null part
     * becomes an empty string, so a user without a surname yields "First " with a trailing space,
     * and a user with neither yields one space. No match returns an empty string, and with several
     * matches the last row wins.
     */
    fun getAssiginedUserNAme(aTableName: String,aFiledID: String): String {
        var mAssignedUser = ""
        try {
            val query ="SELECT * FROM " + aTableName +" where UserID  = ?  and IsDeleted=0 "
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    var firstName =cursor.getString(cursor.getColumnIndex("FirstName"))
                    if(firstName==null){
                        firstName=""
                    }
                    var lastName =cursor.getString(cursor.getColumnIndex("SurName"))
                    if(lastName==null){
                        lastName=""
                    }
                    val value =firstName+" "+lastName;
                    mAssignedUser = value
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mAssignedUser
    }

    /**
     * Returns ChecklistCategoryName for one non-deleted category ID from the named table. A null
     * name becomes empty, and the last matching row wins. notifyToUserValue calls this with
     * ChecklistCategory as the table name.
     */
    fun getChecklistCategoryName(aTableName: String, aFiledID: String): String {
        var mCategoryListName = ""
        try {
            val query ="SELECT ChecklistCategoryName FROM " + aTableName +" where ChecklistCategoryID  = ?  and IsDeleted=0 "
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mCategoryListName = cursor.getString(cursor.getColumnIndex("ChecklistCategoryName")) ?: ""
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mCategoryListName
    }

    /**
     * Fills one ChecklistFieldType from the active, non-deleted row whose FieldSubTypeID matches.
     * Each row overwrites every field, so duplicates resolve to the last row, and no match returns
     * a default-constructed object. MinValue, MaxValue and SortOrder are copied as text without
     * parsing.
     */
    fun getChecklistFieldTypeDetails(aTableName: String, aFieldSubTypeID: String): ChecklistFieldType {
        var mChecklistFieldPOJO = ChecklistFieldType()
        try {
            val query ="SELECT * FROM " + aTableName +" where FieldSubTypeID=? and IsActive=1 and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aFieldSubTypeID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistFieldPOJO.checklistFieldTypeID =
                        cursor.getString(cursor.getColumnIndex("ChecklistFieldTypeID"))
                    mChecklistFieldPOJO.checklistFieldTypeName =
                        cursor.getString(cursor.getColumnIndex("ChecklistFieldTypeName"))
                    mChecklistFieldPOJO.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    mChecklistFieldPOJO.fieldSubTypeID =
                        cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    mChecklistFieldPOJO.sortOrder = cursor.getString(cursor.getColumnIndex("SortOrder"))
                    mChecklistFieldPOJO.minValue = cursor.getString(cursor.getColumnIndex("MinValue"))
                    mChecklistFieldPOJO.maxValue = cursor.getString(cursor.getColumnIndex("MaxValue"))
                    mChecklistFieldPOJO.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mChecklistFieldPOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistFieldPOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistFieldPOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistFieldPOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistFieldPOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistFieldPOJO.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistFieldPOJO.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    // Logs the type ID of every row visited, so several log lines for one call
                    // mean several rows shared the subtype.
                    mLogger.e(
                        "ChecklistFieldTypeID ",
                        cursor.getString(cursor.getColumnIndex("ChecklistFieldTypeID"))
                    );

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mChecklistFieldPOJO
    }

    /**
     * Resolves a checklist field to its type name within one query. The field's FieldSubTypeID is
     * taken from ChecklistFields, and ChecklistFieldType rows with the same FieldSubTypeID are
     * joined to it. Neither table is filtered on IsDeleted or IsActive. If several type rows share
     * that subtype, the name from the last joined row is returned, and an unknown field gives an
     * empty string.
     */
    fun getChecklistFieldTypeName(aChecklistField: String): String {
        var mChecklistFieldTypeName = ""
        try {
            val query = "SELECT b.ChecklistFieldTypeName FROM ChecklistFields a" +
                    " JOIN ChecklistFieldType b ON a.FieldSubTypeID=b.FieldSubTypeID" +
                    " WHERE a.ChecklistFieldID=?"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistField))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistFieldTypeName = cursor.getString(cursor.getColumnIndex("ChecklistFieldTypeName"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mChecklistFieldTypeName
    }

    /**
     * Returns ListID for the non-deleted row whose ChecklistFieldID equals aFieldSubTypeID. An
     * empty argument returns an empty string at once without touching the database. Otherwise the
     * last match wins, and no match also gives an empty string.
     */
    fun getChecklistFixedListID(aTableName: String, aFieldSubTypeID: String): String {
       var mChecklistFixedListID=""
        try {
            if(aFieldSubTypeID.isNotEmpty()){
                val query = "SELECT ListID FROM "+aTableName +
                        " where ChecklistFieldID=?" +
                        " and IsDeleted=0"

                mLogger.e("Query ", query)
                val cursor = mDataBase!!.rawQuery(query, arrayOf(aFieldSubTypeID))
                cursor.moveToFirst()
                if (cursor.count > 0) {
                    while (!cursor.isAfterLast) {
                        mChecklistFixedListID =
                            cursor.getString(cursor.getColumnIndex("ListID"))
                        cursor.moveToNext()
                    }
                }
                cursor.close()
            }

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mChecklistFixedListID
    }

    /**
     * Reads the IsShowKPI value of one active, non-deleted checklist as the stored text. A null
     * column and a missing checklist both give an empty string.
     */
    fun getCheckListIsShowKPI(aTableName: String, aChecklistID: String): String {
        var mIsShowKPI = ""
        try {
            val query = "SELECT IsShowKPI FROM " + aTableName +" where ChecklistID=? and IsActive=1 and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mIsShowKPI = cursor.getString(cursor.getColumnIndex("IsShowKPI")) ?: ""
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mIsShowKPI

    }

    /**
     * Reads ShowCompletionData of one active, non-deleted checklist as text, or an empty string
     * when no row matches. Unlike getCheckListIsShowKPI, it has no ?: fallback on the column value
     * itself.
     */
    fun getCheckListShowCompletionData(aTableName: String, aChecklistID: String): String {
        var mShowComplationData = ""
        try {

            val query = "SELECT ShowCompletionData FROM " + aTableName +" where ChecklistID=? and IsActive=1 and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistID))
             cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mShowComplationData = cursor.getString(
                        cursor.getColumnIndex("ShowCompletionData"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mShowComplationData
    }

    /**
     * Lists the non-deleted fields of one checklist in form order. RowNo is cast to an integer for
     * sorting, so "2" comes before "10", whereas compared as text "10" would sort first.
     * IsAllowVideo, AllowedFileTypes and AllowedMaximumSize are copied as text for the caller to
     * interpret.
     */
    fun getCheckListFieldsDataList(aTableName: String, aChecklistID: String): ArrayList<ChecklistFields> {
        var mFieldList = ArrayList<ChecklistFields>()
        try {
            val query = "SELECT * FROM " + aTableName +" where ChecklistID=? and IsDeleted=0 Order by cast(RowNo as Int)"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistFieldPOJO = ChecklistFields()
                    mChecklistFieldPOJO.checklistFieldID =
                        cursor.getString(cursor.getColumnIndex("ChecklistFieldID"))
                    mChecklistFieldPOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistFieldPOJO.fieldLabelName =
                        cursor.getString(cursor.getColumnIndex("FieldLabelName"))
                    mChecklistFieldPOJO.fieldSubTypeID =
                        cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    mChecklistFieldPOJO.fieldLabelDescription =
                        cursor.getString(cursor.getColumnIndex("FieldLabelDescription"))
                    mChecklistFieldPOJO.isMandatory =
                        cursor.getString(cursor.getColumnIndex("IsMandatory"))
                    mChecklistFieldPOJO.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    mChecklistFieldPOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistFieldPOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistFieldPOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistFieldPOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistFieldPOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistFieldPOJO.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistFieldPOJO.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mChecklistFieldPOJO.isAllowVideo = cursor.getString(cursor.getColumnIndex("IsAllowVideo"))
                    mChecklistFieldPOJO.allowedFileTypes = cursor.getString(cursor.getColumnIndex("AllowedFileTypes"))
                    mChecklistFieldPOJO.allowedMaximumSize = cursor.getString(cursor.getColumnIndex("AllowedMaximumSize"))


                    // Each field is added before its ID is logged, so the log shows the same order
                    // as the returned list.
                    mFieldList.add(mChecklistFieldPOJO)
                    mLogger.e(
                        "ChecklistFieldID ",
                        cursor.getString(cursor.getColumnIndex("ChecklistFieldID"))
                    );
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()

        }

        return mFieldList
    }

    /**
     * Loads the notes of one checklist into a single ChecklistNotes. A null ID is bound as the
     * text null. Several matching rows collapse to the last one, and no match returns a
     * default-constructed object.
     */
    fun getChecklistNotes(aTableName: String,aChecklistID: String?): ChecklistNotes {
        var mChecklistNotes = ChecklistNotes()
        try {
            val query = "SELECT * FROM " + aTableName +
                    " where ChecklistID = ? and IsDeleted=0"

            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistNotes.checkListNotesID =
                        cursor.getString(cursor.getColumnIndex("CheckListNotesID"))
                    mChecklistNotes.checklistID =
                        cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistNotes.notesType =
                        cursor.getString(cursor.getColumnIndex("NotesType"))
                    mChecklistNotes.notesDescription =
                        cursor.getString(cursor.getColumnIndex("NotesDescription"))
                    mChecklistNotes.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistNotes.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistNotes.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistNotes.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistNotes.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistNotes.deletedOn =
                        cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistNotes.deletedBy =
                        cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    cursor.moveToNext()

                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()

        }
        return mChecklistNotes
    }

    /**
     * Lists the non-deleted headers of one checklist, ordered by RowNo as an integer. This method
     * and the four readers after it use ?. on the database and catch Exception. A missing database
     * or any runtime error therefore yields the empty or default result instead of propagating.
     */
    fun getChecklistQuestionHeader(aTableName: String, aChecklistID: String): ArrayList<ChecklistHeader> {
        val mChecklistHeaderList = ArrayList<ChecklistHeader>()

        try {
            val query = "SELECT * FROM " + aTableName +
                    " where ChecklistID = ? and IsDeleted=0 ORDER BY cast(RowNo as Int) ASC"
            mLogger.e("Query ", query)

            var cursor = mDataBase?.rawQuery(query, arrayOf(aChecklistID))
            cursor?.moveToFirst()
            // The cursor is null only when mDataBase is null, because rawQuery is then never
            // called. This throw is caught by the handler below, and the still-empty list is
            // returned.
            if (cursor == null) {
                throw NullPointerException()
            }
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistHeader = ChecklistHeader()
                    mChecklistHeader.checklistHeaderID =
                        cursor.getString(cursor.getColumnIndex("ChecklistHeaderID"))
                    mChecklistHeader.checklistID =
                        cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistHeader.rowNo =
                        cursor.getString(cursor.getColumnIndex("RowNo"))
                    mChecklistHeader.checklistHeaderName =
                        cursor.getString(cursor.getColumnIndex("ChecklistHeaderName"))
                    mChecklistHeader.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistHeader.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistHeader.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistHeader.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistHeader.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistHeader.deletedOn =
                        cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistHeader.deletedBy =
                        cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    mChecklistHeaderList.add(mChecklistHeader)
                    cursor.moveToNext()

                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()

        }

        return mChecklistHeaderList

    }

    /**
     * Returns the saved answer to one question in one entry, or an unsaved default built from the
     * question. The question object supplies the lookup ID and, when nothing is stored, the row
     * number and the answer, photo and comment requirement flags. This method writes nothing, so a
     * default answer exists only in the returned object. If the query fails, the catch returns the
     * object in whatever state it reached, which is default-constructed when the failure comes
     * before any assignment.
     */
    fun getChecklistEntryAnswerDetails(
        aTableName: String,
        aChecklistEntryID: String,
        aChecklistQuestionID: ChecklistQuestion
    ): ChecklistEntryQuesAns {
        var mChecklistEntryAns = ChecklistEntryQuesAns()

        try {
            val query = "SELECT * FROM " + aTableName + " where ChecklistQuestionID=? and ChecklistEntryID=? and IsDeleted=0"
            mLogger.e("Query ", query)

            // The question ID is put into a string template, so a null checklistQuestionID is
            // bound as the text null.
            var cursor = mDataBase?.rawQuery(query, arrayOf("${aChecklistQuestionID.checklistQuestionID}", aChecklistEntryID))
            cursor?.moveToFirst()
            if (cursor == null) {
                throw NullPointerException()
            }
            if (cursor.count > 0) {
                // With duplicate rows, each row overwrites the same object, so the last saved
                // answer in cursor order is returned. On this path nothing is taken from the
                // question object.
                while (!cursor.isAfterLast) {
                    mChecklistEntryAns.checklistQuestionID =
                        cursor.getString(cursor.getColumnIndex("ChecklistQuestionID"))
                    mChecklistEntryAns.rowNo =
                        cursor.getString(cursor.getColumnIndex("RowNo"))
                    mChecklistEntryAns.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntryAns.checklistEntryQuesID =
                        cursor.getString(cursor.getColumnIndex("ChecklistEntryQuesID"))
                    mChecklistEntryAns.checklistEntryID =
                        cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntryAns.answerText =
                        cursor.getString(cursor.getColumnIndex("AnswerText"))
                    mChecklistEntryAns.answerIsMandatory =
                        cursor.getString(cursor.getColumnIndex("AnswerIsMandatory"))
                    mChecklistEntryAns.photoLocation =
                        cursor.getString(cursor.getColumnIndex("PhotoLocation"))
                    mChecklistEntryAns.photoIsMandatory =
                        cursor.getString(cursor.getColumnIndex("PhotoIsMandatory"))
                    mChecklistEntryAns.commentsText =
                        cursor.getString(cursor.getColumnIndex("CommentsText"))
                    mChecklistEntryAns.commentIsMandatory =
                        cursor.getString(cursor.getColumnIndex("CommentIsMandatory"))
                    mChecklistEntryAns.isFlag =
                        cursor.getString(cursor.getColumnIndex("IsFlag"))
                    mChecklistEntryAns.checkListRulesID =
                        cursor.getString(cursor.getColumnIndex("CheckListRulesID"))
                    mChecklistEntryAns.isHidden =
                        cursor.getString(cursor.getColumnIndex("IsHidden"))
                    mChecklistEntryAns.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntryAns.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntryAns.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntryAns.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    cursor.moveToNext()

                }
            } else {
                // No saved answer yet: build a default one from the question
                mChecklistEntryAns.checklistQuestionID = aChecklistQuestionID.checklistQuestionID
                mChecklistEntryAns.checklistEntryID = aChecklistEntryID
                mChecklistEntryAns.rowNo = aChecklistQuestionID.rowNo
                mChecklistEntryAns.isDeleted = "0"
                // The new ChecklistEntryQuesID is mTKHelper's unique ID uppercased with
                // Locale.getDefault(), so its case follows the device locale's rules.
                mChecklistEntryAns.checklistEntryQuesID = mTKHelper.createUniqueId().uppercase(Locale.getDefault())
                mChecklistEntryAns.answerText = ""
                mChecklistEntryAns.answerIsMandatory = aChecklistQuestionID.isMandatory
                mChecklistEntryAns.photoLocation = ""
                mChecklistEntryAns.photoIsMandatory = aChecklistQuestionID.isPhotoRequired
                mChecklistEntryAns.commentsText = ""
                mChecklistEntryAns.commentIsMandatory = aChecklistQuestionID.isCommentsRequired
                // The flag and hidden markers start at "0", and the rule ID, answer, photo and
                // comment start empty.
                mChecklistEntryAns.isFlag = "0"
                mChecklistEntryAns.checkListRulesID = ""
                mChecklistEntryAns.isHidden = "0"
                mChecklistEntryAns.createdOn = mTKHelper.getUTCTime()
                mChecklistEntryAns.createdBy = mTKHelper.getCurrentUser()
                mChecklistEntryAns.modifiedOn = mTKHelper.getUTCTime()
                mChecklistEntryAns.modifiedBy = mTKHelper.getCurrentUser()
                mChecklistEntryAns.modifiedOn = ""
                mChecklistEntryAns.modifiedBy = ""
            }
            cursor?.close()

        } catch (e: Exception) {
            e.printStackTrace()

        }
        return mChecklistEntryAns
    }

    /**
     * Loads the rule row of one question into a single ChecklistQuesRules. If there are several
     * non-deleted rule rows, only the last survives; with none, a default-constructed object is
     * returned. Rules, RulesValues and MaximumValue are copied as text.
     * getChecklistQuestionRulesID reads only the Rules column of the same rows.
     */
    fun getChecklistQuestionRules(aTableName: String, aChecklistQuestionID: String): ChecklistQuesRules {
        var mChecklistQuesRules = ChecklistQuesRules()

        try {
            val query = "SELECT * FROM " + aTableName +
                    " where ChecklistQuestionID = ? and IsDeleted=0"
            mLogger.e("Query ", query)

            var cursor = mDataBase?.rawQuery(query, arrayOf(aChecklistQuestionID))
            cursor?.moveToFirst()
            if (cursor == null) {
                throw NullPointerException()
            }
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistQuesRules.checklistQuesRulesID =
                        cursor.getString(cursor.getColumnIndex("ChecklistQuesRulesID"))
                    mChecklistQuesRules.checklistQuestionID =
                        cursor.getString(cursor.getColumnIndex("ChecklistQuestionID"))
                    mChecklistQuesRules.checklistID =
                        cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistQuesRules.checklistHeaderID =
                        cursor.getString(cursor.getColumnIndex("ChecklistHeaderID"))
                    mChecklistQuesRules.rules =
                        cursor.getString(cursor.getColumnIndex("Rules"))
                    mChecklistQuesRules.rulesValues =
                        cursor.getString(cursor.getColumnIndex("RulesValues"))
                    mChecklistQuesRules.maximumValue =
                        cursor.getString(cursor.getColumnIndex("MaximumValue"))
                    mChecklistQuesRules.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistQuesRules.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistQuesRules.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistQuesRules.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistQuesRules.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistQuesRules.deletedOn =
                        cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistQuesRules.deletedBy =
                        cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    cursor.moveToNext()

                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()

        }
        return mChecklistQuesRules
    }

    /**
     * Lists the non-deleted questions under one header, ordered by RowNo as an integer. Each
     * question carries the IsMandatory, IsPhotoRequired and IsCommentsRequired values and the row
     * number that getChecklistEntryAnswerDetails copies when it builds a default answer.
     */
    fun getChecklistQuestions(aTableName: String, aChecklistHeaderID: String): ArrayList<ChecklistQuestion> {
        val mChecklistQuestionList = ArrayList<ChecklistQuestion>()

        try {
            val query = "SELECT * FROM " + aTableName +
                    " where ChecklistHeaderID = ? and IsDeleted=0 ORDER BY cast(RowNo as Int) ASC"
            mLogger.e("Query ", query)
            var cursor = mDataBase?.rawQuery(query, arrayOf(aChecklistHeaderID))
            cursor?.moveToFirst()
            if (cursor == null) {
                throw NullPointerException()
            }
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistQuestionPOJO = ChecklistQuestion()
                    mChecklistQuestionPOJO.checklistQuestionID =
                        cursor.getString(cursor.getColumnIndex("ChecklistQuestionID"))
                    mChecklistQuestionPOJO.checklistID =
                        cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistQuestionPOJO.checklistHeaderID =
                        cursor.getString(cursor.getColumnIndex("ChecklistHeaderID"))
                    mChecklistQuestionPOJO.rowNo =
                        cursor.getString(cursor.getColumnIndex("RowNo"))
                    mChecklistQuestionPOJO.questionText =
                        cursor.getString(cursor.getColumnIndex("QuestionText"))
                    mChecklistQuestionPOJO.checklistQuestionTypeID =
                        cursor.getString(cursor.getColumnIndex("ChecklistQuestionTypeID"))
                    mChecklistQuestionPOJO.isMandatory =
                        cursor.getString(cursor.getColumnIndex("IsMandatory"))
                    mChecklistQuestionPOJO.isPhotoRequired =
                        cursor.getString(cursor.getColumnIndex("IsPhotoRequired"))
                    mChecklistQuestionPOJO.isCommentsRequired =
                        cursor.getString(cursor.getColumnIndex("IsCommentsRequired"))
                    mChecklistQuestionPOJO.isRules =
                        cursor.getString(cursor.getColumnIndex("IsRules"))
                    mChecklistQuestionPOJO.checklistFixedListID =
                        cursor.getString(cursor.getColumnIndex("ChecklistFixedListID"))
                    mChecklistQuestionPOJO.weightage =
                        cursor.getString(cursor.getColumnIndex("Weightage"))
                    mChecklistQuestionPOJO.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistQuestionPOJO.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistQuestionPOJO.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistQuestionPOJO.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistQuestionPOJO.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistQuestionPOJO.deletedOn =
                        cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistQuestionPOJO.deletedBy =
                        cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    mChecklistQuestionList.add(mChecklistQuestionPOJO)
                    cursor.moveToNext()

                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()

        }

        return mChecklistQuestionList
    }

    /**
     * Resolves one question type ID to its active, non-deleted row. The last row wins, and a
     * default-constructed object is returned when nothing matches or the database is missing.
     */
    fun getChecklistQuestionType(aTableName: String,aChecklistQuestionTypeID: String): ChecklistQuestionType {
        var mChecklistQuestionTypePOJO = ChecklistQuestionType()

        try {
            val query = "SELECT * FROM " + aTableName +
                    " where ChecklistQuestionTypeID = ? and IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", query)

            var cursor = mDataBase?.rawQuery(query, arrayOf(aChecklistQuestionTypeID))
            cursor?.moveToFirst()
            if (cursor == null) {
                throw NullPointerException()
            }
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistQuestionTypePOJO.checklistQuestionTypeID =
                        cursor.getString(cursor.getColumnIndex("ChecklistQuestionTypeID"))
                    mChecklistQuestionTypePOJO.questionTypeName =
                        cursor.getString(cursor.getColumnIndex("QuestionTypeName"))
                    mChecklistQuestionTypePOJO.fieldTypeID =
                        cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    mChecklistQuestionTypePOJO.fieldSubTypeID =
                        cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    mChecklistQuestionTypePOJO.sortOrder =
                        cursor.getString(cursor.getColumnIndex("SortOrder"))
                    mChecklistQuestionTypePOJO.isActive =
                        cursor.getString(cursor.getColumnIndex("IsActive"))
                    mChecklistQuestionTypePOJO.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistQuestionTypePOJO.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistQuestionTypePOJO.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistQuestionTypePOJO.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistQuestionTypePOJO.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistQuestionTypePOJO.deletedOn =
                        cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mChecklistQuestionTypePOJO.deletedBy =
                        cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    cursor.moveToNext()

                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()

        }

        return mChecklistQuestionTypePOJO
    }

    /**
     * Maps a ChecklistFixedListID to its ListID in the named table. The last non-deleted match
     * wins, and an empty string is returned when none exists.
     */
    fun getChecklistFieldIDListID(aTableName: String,aChecklistFixedListID: String): String {
        var mCheckListFixedListID = ""
        try {
            val query = "SELECT ListID FROM " + aTableName +
                    " where ChecklistFixedListID=?" +
                    " and IsDeleted=0"

            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistFixedListID))
            cursor!!.moveToFirst()

            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mCheckListFixedListID= cursor.getString(cursor.getColumnIndex("ListID"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mCheckListFixedListID

    }

    /**
     * Selects the same column it filters on. The result is therefore the passed ID when a
     * non-deleted row with it exists in the named table, and an empty string otherwise, which
     * makes a non-empty result an existence check.
     */
    fun getChecklistFieldTypeYesNoID(aTableName: String, aFiledID: String): String {
        var mChecklistFieldsID = ""
        try {
            val query ="SELECT ChecklistFieldTypeID FROM " + aTableName +" where ChecklistFieldTypeID  = ? and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistFieldsID = cursor.getString(cursor.getColumnIndex("ChecklistFieldTypeID"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mChecklistFieldsID
    }

    /**
     * Returns the core values of one entry of one checklist as column-name maps, each joined with
     * its field's FieldLabelName. The join also requires the field to belong to the same checklist
     * and to be non-deleted, so a value whose field is deleted or belongs to another checklist is
     * left out. Rows are ordered by b.RowNo ascending as stored.
     */
    fun getAllChecklistEntryCoreValuesAndID(aChecklistID: String,aChecklistEntryID: String): ArrayList<HashMap<String, String>> {
        val mChecklistCoreValueList = ArrayList<HashMap<String,String>>()
        try {
            val selectQuery = "SELECT a.ChecklistEntryCoreID, a.ChecklistEntryID," +
                    " a.ChecklistID, a.ChecklistFieldID," +
                    " b.FieldLabelName, a.CoreValue," +
                    " a.IsDeleted," +
                    "a.CreatedOn, a.CreatedBy," +
                    " a.ModifiedOn, a.ModifiedBy" +
                    " FROM  ChecklistEntryCoreValues a  JOIN ChecklistFields b ON a.ChecklistFieldID=b.ChecklistFieldID AND a.ChecklistID = b.ChecklistID and b.IsDeleted = 0" +
                    " WHERE a.IsDeleted = 0 AND a.ChecklistID=?" +
                    " AND a.ChecklistEntryID=? order by b.RowNo asc"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aChecklistID, aChecklistEntryID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistCoreValueHashMap = HashMap<String,String>()

                    val columns =    cursor.columnCount;
                    // Every selected column becomes a key, with a null value stored as an empty
                    // string. Each map therefore holds one entry per selected column, eleven for
                    // this query, and callers can read any key without null checks.
                    for (i in 0 until columns) {
                        val cname:String?= cursor.columnNames[i];
                        if(cname!=null) {
                            var cvalue = cursor.getString(cursor.getColumnIndex(cname));
                            if(cvalue==null) {
                                cvalue = "";
                            }
                            mChecklistCoreValueHashMap.put(cname, cvalue)
                        }

                    }
                    mChecklistCoreValueList.add(mChecklistCoreValueHashMap)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mChecklistCoreValueList
    }

    /**
     * Returns the display texts chosen for one multi-select core value.
     * ChecklistEntryCoreMultiple.CoreValue holds a ListValueID, which is joined to ListValue to
     * get its TextField. Only non-deleted picks of active, non-deleted list values count. GROUP BY
     * TextField collapses picks that share a text, so two picks labelled the same appear once.
     */
    fun getChecklistEntryMultiCoreValues(aChecklistEntryCoreID: String): ArrayList<String> {
        val mChecklistCoreMultipleValueList = ArrayList<String>()

        try {
            val selectQuery ="select B.TextField from ChecklistEntryCoreMultiple A Inner join ListValue"+
                       " B on A.CoreValue=B.ListValueID where " +
                       "ChecklistEntryCoreID=?" +
                       "and A.IsDeleted=0 and B.IsActive=1 " +
                       "and B.IsDeleted=0 group by B.TextField"
            mLogger.e("Query ", selectQuery)

            val cursor = mDataBase!!.rawQuery(selectQuery,arrayOf(aChecklistEntryCoreID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {

                    mChecklistCoreMultipleValueList.add(cursor.getString(cursor.getColumnIndex("TextField")))
                    cursor.moveToNext()
                }
            }
            cursor.close()

            } catch (e: SQLException) {
                e.printStackTrace()
            }

            return mChecklistCoreMultipleValueList

    }
    /**
     * Uses the same join and filters as getChecklistEntryMultiCoreValues but returns each distinct
     * ListValueID. Two values that share a text stay separate here, while they merge in the text
     * list.
     */
    fun getChecklistEntryMultiCoreID(aChecklistEntryCoreID: String): ArrayList<String> {
        val mChecklistCoreMultipleValueList = ArrayList<String>()

        try {
            val selectQuery ="select B.ListValueID from ChecklistEntryCoreMultiple A Inner join ListValue"+
                    " B on A.CoreValue=B.ListValueID where " +
                    "ChecklistEntryCoreID=?" +
                    " and A.IsDeleted=0 and B.IsActive=1" +
                    " and B.IsDeleted=0 group by B.ListValueID"
            mLogger.e("Query ", selectQuery)

            val cursor = mDataBase!!.rawQuery(selectQuery,arrayOf(aChecklistEntryCoreID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistCoreMultipleValueList.add(cursor.getString(cursor.getColumnIndex("ListValueID")))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistCoreMultipleValueList

    }

    /**
     * Returns full pick objects for one core value with the same filters, grouped by TextField.
     * Picks that share a text yield one object, and SQLite takes that object's other columns from
     * one row of the group.
     */
    fun getAllChecklistEntryCoreMultipleID(aChecklistEntryCoreID: String): ArrayList<ChecklistEntryCoreMultiple> {
        val mChecklistCoreMultipleValueList = ArrayList<ChecklistEntryCoreMultiple>()

        try {
            val selectQuery ="select *"+" from ChecklistEntryCoreMultiple A Inner join ListValue"+
                    " B on A.CoreValue=B.ListValueID where " +
                    "ChecklistEntryCoreID=?" +
                    " and A.IsDeleted=0 and B.IsActive=1" +
                    " and B.IsDeleted=0 group by B.TextField"
            mLogger.e("Query ", selectQuery)

            val cursor = mDataBase!!.rawQuery(selectQuery,arrayOf(aChecklistEntryCoreID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistCoreMultipleValuePOJO = ChecklistEntryCoreMultiple()
                    mChecklistCoreMultipleValuePOJO.checklistEntryCoreMultipleID = cursor.getString(cursor.getColumnIndex("ChecklistEntryCoreMultipleID"))
                    mChecklistCoreMultipleValuePOJO.checklistEntryCoreID = cursor.getString(cursor.getColumnIndex("ChecklistEntryCoreID"))
                    mChecklistCoreMultipleValuePOJO.coreValue = cursor.getString(cursor.getColumnIndex("CoreValue"))
                    mChecklistCoreMultipleValuePOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistCoreMultipleValuePOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistCoreMultipleValuePOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistCoreMultipleValuePOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistCoreMultipleValuePOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistCoreMultipleValueList.add(mChecklistCoreMultipleValuePOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistCoreMultipleValueList

    }

    /**
     * Identical to getAllChecklistEntryCoreMultipleID except that it has no GROUP BY. Every
     * matching pick is returned, including several with the same text.
     */
    fun getAllChecklistEntryCoreMultipleID2(aChecklistEntryCoreID: String): ArrayList<ChecklistEntryCoreMultiple> {
        val mChecklistCoreMultipleValueList = ArrayList<ChecklistEntryCoreMultiple>()

        try {
            val selectQuery ="select *"+" from ChecklistEntryCoreMultiple A Inner join ListValue"+
                    " B on A.CoreValue=B.ListValueID where " +
                    "ChecklistEntryCoreID=?" +
                    " and A.IsDeleted=0 and B.IsActive=1" +
                    " and B.IsDeleted=0"
            mLogger.e("Query ", selectQuery)

            val cursor = mDataBase!!.rawQuery(selectQuery,arrayOf(aChecklistEntryCoreID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistCoreMultipleValuePOJO = ChecklistEntryCoreMultiple()
                    mChecklistCoreMultipleValuePOJO.checklistEntryCoreMultipleID = cursor.getString(cursor.getColumnIndex("ChecklistEntryCoreMultipleID"))
                    mChecklistCoreMultipleValuePOJO.checklistEntryCoreID = cursor.getString(cursor.getColumnIndex("ChecklistEntryCoreID"))
                    mChecklistCoreMultipleValuePOJO.coreValue = cursor.getString(cursor.getColumnIndex("CoreValue"))
                    mChecklistCoreMultipleValuePOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistCoreMultipleValuePOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistCoreMultipleValuePOJO.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistCoreMultipleValuePOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistCoreMultipleValuePOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistCoreMultipleValueList.add(mChecklistCoreMultipleValuePOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistCoreMultipleValueList

    }

    /**
     * Lists every non-deleted signature of one entry as separate objects. InternalName is not
     * selected here, unlike in getAllChecklistEntrySignaturesDownload, so it stays unset.
     */
    fun getEntrySignatureDetailList(checklistEntryID: String): ArrayList<ChecklistEntrySignatures> {
        var mChecklistEntrySignList = ArrayList<ChecklistEntrySignatures>()
        try {
            val selectQuery ="select * from ChecklistEntrySignatures where ChecklistEntryID=?" +
                    " and IsDeleted=0 ORDER BY ChecklistEntryID DESC"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(checklistEntryID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntrySignPOJO = ChecklistEntrySignatures()
                    mChecklistEntrySignPOJO.checklistEntrySignID = cursor.getString(cursor.getColumnIndex("ChecklistEntrySignID"))
                    mChecklistEntrySignPOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntrySignPOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntrySignPOJO.userID=cursor.getString(cursor.getColumnIndex("UserID"))
                    mChecklistEntrySignPOJO.signatureImageURL= cursor.getString(cursor.getColumnIndex("SignatureImageURL"))
                    mChecklistEntrySignPOJO.signatureByName= cursor.getString(cursor.getColumnIndex("SignatureByName"))
                    mChecklistEntrySignPOJO.signedOn= cursor.getString(cursor.getColumnIndex("SignedOn"))
                    mChecklistEntrySignPOJO.signTypeId= cursor.getString(cursor.getColumnIndex("SignTypeId"))
                    mChecklistEntrySignPOJO.isDeleted= cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntrySignPOJO.createdOn= cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntrySignPOJO.createdBy= cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntrySignPOJO.modifiedOn= cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntrySignPOJO.modifiedBy= cursor.getString(cursor.getColumnIndex("ModifiedBy"))

                    mChecklistEntrySignList.add((mChecklistEntrySignPOJO))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()

        }
        return mChecklistEntrySignList
    }

    /**
     * Lists the active, non-deleted module-to-checklist links of one module from the named table.
     * A null module ID is bound as the text null. The ModuleCheckListID of each link is logged as
     * it is read.
     */
    fun getModuleChecklistData(aTableName :String,aModuleID: String?) : ArrayList<ModuleCheckLists> {
        val mCheckListDatList = ArrayList<ModuleCheckLists>()
        try {
             val query ="SELECT * FROM " + aTableName +" where ModuleID=? and IsActive=1 and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aModuleID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mModuleCheckPOJO = ModuleCheckLists()
                    mModuleCheckPOJO.moduleCheckListID =
                        cursor.getString(cursor.getColumnIndex("ModuleCheckListID"))
                    mModuleCheckPOJO.moduleID =
                        cursor.getString(cursor.getColumnIndex("ModuleID"))
                    mModuleCheckPOJO.checklistID =
                        cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mModuleCheckPOJO.isActive =
                        cursor.getString(cursor.getColumnIndex("IsActive"))
                    mModuleCheckPOJO.createdOn =
                        cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mModuleCheckPOJO.createdBy =
                        cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mModuleCheckPOJO.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mModuleCheckPOJO.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mModuleCheckPOJO.isDeleted =
                        cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mModuleCheckPOJO.deletedOn =
                        cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mModuleCheckPOJO.deletedBy =
                        cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mCheckListDatList.add(mModuleCheckPOJO)

                    mLogger.e(
                        "ModuleCheckListID ",
                        cursor.getString(cursor.getColumnIndex("ModuleCheckListID"))
                    );
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mCheckListDatList
    }


    /**
     * Returns one row as a column-name map with nulls stored as empty strings. The key column is
     * derived from the table name: for table Checklist the filter becomes ChecklistID=?, so the
     * table needs a column named after itself plus ID. All matching rows write into the same map,
     * so with several rows later values replace earlier ones key by key, and with none the map is
     * empty.
     */
    fun getChecklistDetails(aTableName :String?,mChecklistID: String): HashMap<String,String> {
        val mCheckHashMap = HashMap<String,String>()
        try {
            val query ="SELECT * FROM " + aTableName +" where ${aTableName}ID=? and IsActive=1 and IsDeleted=0"

            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(mChecklistID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val columns =    cursor.columnCount;
                    for (i in 0 until columns) {
                        val cname:String?= cursor.columnNames[i];
                        if(cname!=null) {
                            var cvalue = cursor.getString(cursor.getColumnIndex(cname));
                            if(cvalue==null) {
                                cvalue = "";
                            }
                            mCheckHashMap.put(cname, cvalue)
                        }
                    }
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()

        }

        return mCheckHashMap
    }


    /**
     * Returns the Rules column text of the question's non-deleted rule row. A null value becomes
     * empty, and the last row wins when several match.
     */
    fun getChecklistQuestionRulesID(aTableName: String, aChecklistQuestionID: String): String {
        var mChecklistFieldsID = ""
        try {
            val query ="SELECT Rules FROM " + aTableName +" where ChecklistQuestionID=? and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistQuestionID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistFieldsID = cursor.getString(cursor.getColumnIndex("Rules")) ?: ""
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mChecklistFieldsID
    }

    /**
     * Returns the distinct ListValueIDs chosen for one answer. aListID is matched against
     * ChecklistEntryQuesID, and GROUP BY removes repeats. Null and empty IDs are skipped, so the
     * list can be shorter than the number of rows.
     */
    fun getChecklistMultiselectListValueFromID(aTableName: String,aListID: String): ArrayList<String> {
        var mListID=ArrayList<String>()
        try {
            val query ="SELECT ListValueID FROM " + aTableName +
                    " where ChecklistEntryQuesID " +
                    " = ? and IsDeleted=0 group by ListValueID"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aListID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mCheckListFixedID = cursor.getString(cursor.getColumnIndex("ListValueID"))
                    if (!mCheckListFixedID.isNullOrEmpty()) {
                        mListID.add(mCheckListFixedID)
                    }
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListID
    }

    /**
     * Returns at most one signature of one user in one entry. Because of LIMIT 1 the loop runs at
     * most once, and no match returns a default-constructed object. A null userID is bound as the
     * text null.
     */
    fun getEntrySignatureDetail(userID: String?,checklistEntryID: String): ChecklistEntrySignatures {
        var mChecklistEntrySignPOJO = ChecklistEntrySignatures()
        try {
            val selectQuery ="select * from ChecklistEntrySignatures where UserID=?" +
                    " and ChecklistEntryID=? and IsDeleted=0" +
                    " ORDER BY ChecklistEntryID DESC LIMIT 1"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(userID.toString(), checklistEntryID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mChecklistEntrySignPOJO.checklistEntrySignID = cursor.getString(cursor.getColumnIndex("ChecklistEntrySignID"))
                    mChecklistEntrySignPOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntrySignPOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntrySignPOJO.userID=cursor.getString(cursor.getColumnIndex("UserID"))
                    mChecklistEntrySignPOJO.signatureImageURL= cursor.getString(cursor.getColumnIndex("SignatureImageURL"))
                    mChecklistEntrySignPOJO.signatureByName= cursor.getString(cursor.getColumnIndex("SignatureByName"))
                    mChecklistEntrySignPOJO.signedOn= cursor.getString(cursor.getColumnIndex("SignedOn"))
                    mChecklistEntrySignPOJO.signTypeId= cursor.getString(cursor.getColumnIndex("SignTypeId"))
                    mChecklistEntrySignPOJO.isDeleted= cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntrySignPOJO.createdOn= cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntrySignPOJO.createdBy= cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntrySignPOJO.modifiedOn= cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntrySignPOJO.modifiedBy= cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()

        }
        return mChecklistEntrySignPOJO
    }

    /**
     * Returns the ModuleID of one non-deleted entry from the ChecklistEntry table, which is fixed
     * here rather than passed in, or an empty string when no row matches.
     */
    fun getChecklistModuleID(checklistEntryID: String?): String {
        var mCheckListFixedListID=""
        try {
            val selectQuery = "SELECT ModuleID FROM ChecklistEntry where ChecklistEntryID " +
                    " = ? and IsDeleted=0"

            var cursor: Cursor?
            mLogger.e("Query ", selectQuery)
            cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(checklistEntryID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mCheckListFixedListID= cursor.getString(cursor.getColumnIndex("ModuleID"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mCheckListFixedListID

    }

    /**
     * Finds local, non-deleted core values whose CoreValue begins with /storage, the prefix of
     * Android storage paths. SQLite LIKE ignores case for ASCII letters by default, so /STORAGE
     * also matches. The objects carry no InternalName; only the download readers add it.
     */
    fun getAllChecklistEntryCoreFileValues(aTableName: String): java.util.ArrayList<ChecklistEntryCoreValues> {
        val mChecklistCoreValueList = java.util.ArrayList<ChecklistEntryCoreValues>()
        try {

            val selectQuery =
                "select * from " + aTableName + " where CoreValue like '/storage%' and IsDeleted=0 and IsLocal=1"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistCoreValuePOJO = ChecklistEntryCoreValues()
                    mChecklistCoreValuePOJO.checklistEntryCoreID = cursor.getString(cursor.getColumnIndex(
                        "ChecklistEntryCoreID"))
                    mChecklistCoreValuePOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex(
                        "ChecklistEntryID"))
                    mChecklistCoreValuePOJO.checklistID = cursor.getString(cursor.getColumnIndex(
                        "ChecklistID"))
                    mChecklistCoreValuePOJO.checklistFieldID = cursor.getString(cursor.getColumnIndex(
                        "ChecklistFieldID"))
                    mChecklistCoreValuePOJO.coreValue = cursor.getString(cursor.getColumnIndex(
                        "CoreValue"))
                    mChecklistCoreValuePOJO.isDeleted = cursor.getString(cursor.getColumnIndex(
                        "IsDeleted"))
                    mChecklistCoreValuePOJO.createdOn = cursor.getString(cursor.getColumnIndex(
                        "CreatedOn"))
                    mChecklistCoreValuePOJO.createdBy = cursor.getString(cursor.getColumnIndex(
                        "CreatedBy"))
                    mChecklistCoreValuePOJO.modifiedOn = cursor.getString(cursor.getColumnIndex(
                        "ModifiedOn"))
                    mChecklistCoreValuePOJO.modifiedBy = cursor.getString(cursor.getColumnIndex(
                        "ModifiedBy"))

                    mChecklistCoreValueList.add(mChecklistCoreValuePOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistCoreValueList
    }

    /**
     * Applies the same /storage prefix rule to PhotoLocation and returns local, non-deleted
     * answers whose photo path starts with it. Answers without a photo, or with one held as an
     * http address, are not returned.
     */
    fun getAllChecklistEntryQuesAnsFile(aTableName: String): ArrayList<ChecklistEntryQuesAns> {
        val mChecklistEntryQuesAnsList = ArrayList<ChecklistEntryQuesAns>()
        try {

            val selectQuery =
                "select * from " + aTableName + " where PhotoLocation like '/storage%' and IsDeleted=0 and IsLocal=1"

            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntryQuesAnsPOJO = ChecklistEntryQuesAns()
                    mChecklistEntryQuesAnsPOJO.checklistEntryQuesID = cursor.getString(cursor.getColumnIndex(
                        "ChecklistEntryQuesID"))
                    mChecklistEntryQuesAnsPOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex(
                        "ChecklistEntryID"))
                    mChecklistEntryQuesAnsPOJO.checklistQuestionID =
                        cursor.getString(cursor.getColumnIndex(
                            "ChecklistQuestionID"))
                    mChecklistEntryQuesAnsPOJO.rowNo =
                        cursor.getString(cursor.getColumnIndex(
                            "RowNo"))
                    mChecklistEntryQuesAnsPOJO.answerText =
                        cursor.getString(cursor.getColumnIndex(
                            "AnswerText"))
                    mChecklistEntryQuesAnsPOJO.answerIsMandatory =
                        cursor.getString(cursor.getColumnIndex(
                            "AnswerIsMandatory"))
                    mChecklistEntryQuesAnsPOJO.photoLocation =
                        cursor.getString(cursor.getColumnIndex(
                            "PhotoLocation"))
                    mChecklistEntryQuesAnsPOJO.photoIsMandatory =
                        cursor.getString(cursor.getColumnIndex(
                            "PhotoIsMandatory"))
                    mChecklistEntryQuesAnsPOJO.commentsText =
                        cursor.getString(cursor.getColumnIndex(
                            "CommentsText"))
                    mChecklistEntryQuesAnsPOJO.commentIsMandatory =
                        cursor.getString(cursor.getColumnIndex(
                            "CommentIsMandatory"))
                    mChecklistEntryQuesAnsPOJO.isFlag =
                        cursor.getString(cursor.getColumnIndex(
                            "IsFlag"))
                    mChecklistEntryQuesAnsPOJO.checkListRulesID =
                        cursor.getString(cursor.getColumnIndex(
                            "CheckListRulesID"))
                    mChecklistEntryQuesAnsPOJO.isHidden =
                        cursor.getString(cursor.getColumnIndex(
                            "IsHidden"))
                    mChecklistEntryQuesAnsPOJO.isDeleted = cursor.getString(cursor.getColumnIndex(
                        "IsDeleted"))
                    mChecklistEntryQuesAnsPOJO.createdOn = cursor.getString(cursor.getColumnIndex(
                        "CreatedOn"))
                    mChecklistEntryQuesAnsPOJO.createdBy = cursor.getString(cursor.getColumnIndex(
                        "CreatedBy"))
                    mChecklistEntryQuesAnsPOJO.modifiedOn = cursor.getString(cursor.getColumnIndex(
                        "ModifiedOn"))
                    mChecklistEntryQuesAnsPOJO.modifiedBy = cursor.getString(cursor.getColumnIndex(
                        "ModifiedBy"))

                    mChecklistEntryQuesAnsList.add(mChecklistEntryQuesAnsPOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntryQuesAnsList
    }

    /**
     * Applies the same prefix rule to SignatureImageURL and returns local, non-deleted signatures
     * whose image is still a /storage path.
     */
    fun getAllChecklistEntrySignaturesFile(aTableName: String): ArrayList<ChecklistEntrySignatures> {
        val mChecklistEntrySignList = ArrayList<ChecklistEntrySignatures>()
        try {

            val selectQuery =
                "select * from " + aTableName + " where SignatureImageURL like '/storage%' and IsDeleted=0 and IsLocal=1"

            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntrySignPOJO = ChecklistEntrySignatures()
                    mChecklistEntrySignPOJO.checklistEntrySignID = cursor.getString(
                        cursor.getColumnIndex("ChecklistEntrySignID"))
                    mChecklistEntrySignPOJO.checklistEntryID = cursor.getString(
                        cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntrySignPOJO.checklistID = cursor.getString(
                        cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntrySignPOJO.userID = cursor.getString(
                        cursor.getColumnIndex("UserID"))
                    mChecklistEntrySignPOJO.signatureImageURL =
                        cursor.getString(cursor.getColumnIndex(
                            "SignatureImageURL"))
                    mChecklistEntrySignPOJO.signatureByName =
                        cursor.getString(cursor.getColumnIndex(
                            "SignatureByName"))
                    mChecklistEntrySignPOJO.signedOn =
                        cursor.getString(cursor.getColumnIndex(
                            "SignedOn"))
                    mChecklistEntrySignPOJO.signTypeId =
                        cursor.getString(cursor.getColumnIndex(
                            "SignTypeId"))
                    mChecklistEntrySignPOJO.isDeleted = cursor.getString(cursor.getColumnIndex(
                        "IsDeleted"))
                    mChecklistEntrySignPOJO.createdOn = cursor.getString(cursor.getColumnIndex(
                        "CreatedOn"))
                    mChecklistEntrySignPOJO.createdBy = cursor.getString(cursor.getColumnIndex(
                        "CreatedBy"))
                    mChecklistEntrySignPOJO.modifiedOn = cursor.getString(cursor.getColumnIndex(
                        "ModifiedOn"))
                    mChecklistEntrySignPOJO.modifiedBy = cursor.getString(cursor.getColumnIndex(
                        "ModifiedBy"))

                    mChecklistEntrySignList.add(mChecklistEntrySignPOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntrySignList
    }

    /**
     * Lists the non-deleted KPI bands of one checklist, ordered by RowNo as stored. FromValue,
     * ToValue and KPIColour stay text. As in getAllChecklistEntry, modifiedOn and modifiedBy come
     * from mTKHelper rather than from the row.
     */
    fun getChecklistKPIWeightAge(aTableName: String, aChecklistID: String): ArrayList<ChecklistKPIWeightage> {
        val mChecklistWeightList = ArrayList<ChecklistKPIWeightage>()
        try {

            val selectQuery =
                "SELECT * FROM " + aTableName +" where  ChecklistID=? and  IsDeleted=0 order by RowNo asc"

            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aChecklistID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistWeightPOJO = ChecklistKPIWeightage()
                    mChecklistWeightPOJO.checklistKPIWeightageID = cursor.getString(cursor.getColumnIndex(
                        "ChecklistKPIWeightageID"))
                    mChecklistWeightPOJO.checklistID = cursor.getString(cursor.getColumnIndex(
                        "ChecklistID"))
                    mChecklistWeightPOJO.parameterName = cursor.getString(cursor.getColumnIndex(
                        "ParameterName"))
                    mChecklistWeightPOJO.kpiTitle = cursor.getString(cursor.getColumnIndex(
                        "KPITitle"))
                    mChecklistWeightPOJO.kpiColour = cursor.getString(cursor.getColumnIndex(
                        "KPIColour"))
                    mChecklistWeightPOJO.fromValue = cursor.getString(cursor.getColumnIndex(
                        "FromValue"))
                    mChecklistWeightPOJO.toValue = cursor.getString(cursor.getColumnIndex(
                        "ToValue"))
                    mChecklistWeightPOJO.rowNo = cursor.getString(cursor.getColumnIndex(
                        "RowNo"))
                    mChecklistWeightPOJO.isDeleted = cursor.getString(cursor.getColumnIndex(
                        "IsDeleted"))
                    mChecklistWeightPOJO.createdOn = cursor.getString(cursor.getColumnIndex(
                        "CreatedOn"))
                    mChecklistWeightPOJO.createdBy = cursor.getString(cursor.getColumnIndex(
                        "CreatedBy"))
                    mChecklistWeightPOJO.modifiedOn = mTKHelper.getUTCTime()
                    mChecklistWeightPOJO.modifiedBy = mTKHelper.getCurrentUser()
                    mChecklistWeightPOJO.deletedOn = cursor.getString(cursor.getColumnIndex(
                        "DeletedOn"))
                    mChecklistWeightPOJO.deletedBy =  cursor.getString(cursor.getColumnIndex(
                        "DeletedBy"))

                    mChecklistWeightList.add(mChecklistWeightPOJO)

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistWeightList
    }

    /**
     * Follows a question to its fixed list: ChecklistQuestion.ChecklistFixedListID is joined to
     * ChecklistFixedList, and that list's ListID is returned. Both rows must be non-deleted. The
     * last match wins, an empty string is returned when none matches, and a null question ID is
     * bound as the text null.
     */
    fun getListIDFromChecklistQueID(aChecklistQuestionID: String?): String {
        var mListID=""
        try {
            val query ="SELECT CF.ListID FROM ChecklistQuestion CH INNER JOIN ChecklistFixedList CF " +
                    "on CH.ChecklistFixedListID = CF.ChecklistFixedListID where ChecklistQuestionID " +
                    " = ? and CH.IsDeleted=0 and CF.IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistQuestionID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mCheckListFixedID = cursor.getString(cursor.getColumnIndex("ListID"))
                    mListID = mCheckListFixedID
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListID
    }

    /**
     * Reads the IsToggleSwitch text of one fixed list row in the named table. The last non-deleted
     * match wins, and an empty string is returned when none matches.
     */
    fun getIsToggleSwitch(aTableName: String, aChecklistFixedListID: String): String {
        var mCheckListToggleSwitch = ""
        try {
            val query ="SELECT IsToggleSwitch FROM " + aTableName +" where ChecklistFixedListID=? and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistFixedListID))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mCheckListToggleSwitch = cursor.getString(cursor.getColumnIndex("IsToggleSwitch"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()

        }

        return mCheckListToggleSwitch
    }

    /**
     * Reads the IsDefault text of one active, non-deleted list value. A null ID is bound as the
     * text null, and no match gives an empty string.
     */
    fun getIsDefaultListValueID(aTableName: String, aListValueID: String?): String {
        var mListValue = ""
        try {
            val query ="SELECT IsDefault From " + aTableName +
                    " where ListValueID  = ? and IsDeleted=0 and IsActive=1"

            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aListValueID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mListValue = cursor.getString(cursor.getColumnIndex("IsDefault"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()

        }

        return mListValue

    }

    /**
     * Returns the ID of a list value in list aListID whose IsDefault equals aIsDefault as text.
     * For example, "1" selects the value marked default, the same test getWeightAgeValueListID
     * uses. When several qualify, the last row wins. Unlike the neighbouring list value readers,
     * this one does not filter on IsActive.
     */
    fun getListValueIDToggle(aTableName: String,aListID: String?,aIsDefault: String?) : String {
        var mListValue = ""
        try {
            val query ="SELECT ListvalueID From " + aTableName +" where ListID=? and IsDefault=? and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aListID.toString(), aIsDefault.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mListValue = cursor.getString(cursor.getColumnIndex("ListValueID"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mListValue
    }

    /**
     * Returns the Weightage of one active, non-deleted list value as text, or an empty string when
     * the value is missing or inactive.
     */
    fun getWeightAgeValueListValueID(aTableName: String, aListValueID: String?): String {
        var mWeightAge = ""
        try {
            val query ="SELECT Weightage FROM " + aTableName +" where ListValueID  = ? and IsDeleted=0 and IsActive=1"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aListValueID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mWeightAge = cursor.getString(cursor.getColumnIndex("Weightage"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mWeightAge
    }

    /**
     * Returns the Weightage of a list's default value, using IsDefault=1 and active, non-deleted
     * rows. If several values are marked default, the last one read wins.
     */
    fun getWeightAgeValueListID(aTableName: String, aListID: String?): String {
        var mWeight = ""
        try {
            val query ="SELECT Weightage FROM " + aTableName +" where ListID  = ? and IsDeleted=0 and IsDefault=1 and IsActive=1"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aListID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mWeight = cursor.getString(cursor.getColumnIndex("Weightage"))
                    cursor.moveToNext()

                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mWeight
    }

    /**
     * Returns the stored ChecklistKPITotal of one entry from the named table, with null mapped to
     * empty. getChecklistEntryDetails and getChecklistEntryDetail do not load this column, so
     * callers read it here.
     */
    fun getChecklistListKPITotal(aTableName: String, aChecklistEntryID: String?): String {
        var mCheckListTotalKPI = ""
        try {
            val query ="SELECT ChecklistKPITotal FROM " + aTableName +" where ChecklistEntryID  = ? and IsDeleted=0"
            var cursor: Cursor?
            mLogger.e("Query ", query)
            cursor = mDataBase!!.rawQuery(query, arrayOf(aChecklistEntryID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mCheckListTotalKPI = cursor.getString(cursor.getColumnIndex("ChecklistKPITotal")) ?: ""
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mCheckListTotalKPI

    }

    /**
     * Finds non-deleted signatures whose SignatureImageURL starts with http, whatever their
     * IsLocal, and adds the owning module's InternalName found through ChecklistEntry and Module.
     * The inner joins drop any signature whose entry or module row is missing.
     */
    fun getAllChecklistEntrySignaturesDownload(): java.util.ArrayList<ChecklistEntrySignatures> {
        val mChecklistEntrySignList = java.util.ArrayList<ChecklistEntrySignatures>()
        try {

            val selectQuery =
                "select Module.InternalName,ChecklistEntrySignatures.* FROM ChecklistEntrySignatures" +
                        " INNER JOIN ChecklistEntry on ChecklistEntry.ChecklistEntryID=ChecklistEntrySignatures.ChecklistEntryID" +
                        " INNER JOIN Module on Module.ModuleID=ChecklistEntry.ModuleID" +
                        " where ChecklistEntrySignatures.SignatureImageURL like 'http%' and ChecklistEntrySignatures.IsDeleted=0"

            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistEntrySignPOJO = ChecklistEntrySignatures()
                    mChecklistEntrySignPOJO.checklistEntrySignID = cursor.getString(cursor.getColumnIndex("ChecklistEntrySignID"))
                    mChecklistEntrySignPOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistEntrySignPOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistEntrySignPOJO.userID =cursor.getString(cursor.getColumnIndex("UserID"))
                    mChecklistEntrySignPOJO.signatureImageURL= cursor.getString(cursor.getColumnIndex("SignatureImageURL"))
                    mChecklistEntrySignPOJO.signatureByName= cursor.getString(cursor.getColumnIndex("SignatureByName"))
                    mChecklistEntrySignPOJO.signedOn= cursor.getString(cursor.getColumnIndex("SignedOn"))
                    mChecklistEntrySignPOJO.signTypeId= cursor.getString(cursor.getColumnIndex("SignTypeId"))
                    mChecklistEntrySignPOJO.isDeleted= cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistEntrySignPOJO.createdOn= cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistEntrySignPOJO.createdBy= cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mChecklistEntrySignPOJO.modifiedOn= cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistEntrySignPOJO.modifiedBy= cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistEntrySignPOJO.internalName= cursor.getString(cursor.getColumnIndex("InternalName"))
                    mChecklistEntrySignList.add(mChecklistEntrySignPOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistEntrySignList
    }

    /**
     * Finds non-deleted core values with an http-prefixed CoreValue whose field has the one
     * FieldSubTypeID named in the query. The module's InternalName is joined in the same way as
     * for the signature download. Values of other field subtypes are skipped even when they hold
     * an http address, and values whose field row is missing are dropped by the join.
     */
    fun getAllChecklistEntryCoreValuesDownload(): java.util.ArrayList<ChecklistEntryCoreValues> {
        val mChecklistCoreValueList = java.util.ArrayList<ChecklistEntryCoreValues>()
        try {

            val selectQuery =
                "SELECT Module.InternalName,ChecklistEntryCoreValues.* from ChecklistEntryCoreValues " +
                        "INNER JOIN ChecklistFields on ChecklistFields.ChecklistFieldID=ChecklistEntryCoreValues.ChecklistFieldID " +
                        "INNER JOIN ChecklistEntry on ChecklistEntry.ChecklistEntryID=ChecklistEntryCoreValues.ChecklistEntryID " +
                        "INNER JOIN Module on Module.ModuleID=ChecklistEntry.ModuleID  where \n" +
                        "ChecklistEntryCoreValues.CoreValue like 'http%' and ChecklistEntryCoreValues.IsDeleted=0 and" +
                        " ChecklistFields.FieldSubTypeID='18100000-0000-0000-0000-181000001101'"
            mLogger.e("Query ", selectQuery);
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistCoreValuePOJO = ChecklistEntryCoreValues()
                    mChecklistCoreValuePOJO.checklistEntryCoreID = cursor.getString(cursor.getColumnIndex("ChecklistEntryCoreID"))
                    mChecklistCoreValuePOJO.checklistEntryID = cursor.getString(cursor.getColumnIndex("ChecklistEntryID"))
                    mChecklistCoreValuePOJO.checklistID = cursor.getString(cursor.getColumnIndex("ChecklistID"))
                    mChecklistCoreValuePOJO.checklistFieldID = cursor.getString(cursor.getColumnIndex("ChecklistFieldID"))
                    mChecklistCoreValuePOJO.coreValue = cursor.getString(cursor.getColumnIndex("CoreValue"))
                    mChecklistCoreValuePOJO.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mChecklistCoreValuePOJO.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mChecklistCoreValuePOJO.createdBy = cursor.getString( cursor.getColumnIndex("CreatedBy"))
                    mChecklistCoreValuePOJO.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mChecklistCoreValuePOJO.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mChecklistCoreValuePOJO.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    mChecklistCoreValueList.add(mChecklistCoreValuePOJO)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mChecklistCoreValueList
    }

    /**
     * Lists the active, non-deleted checklists linked to one module through active, non-deleted
     * ModuleCheckLists rows, sorted by ChecklistName ascending. Each checklist is returned as a
     * map of all its Checklist columns, with nulls stored as empty strings. Because of the inner
     * join, a checklist linked twice to the module appears twice.
     */
    fun getChecklistOrderByName(moduleID: String): ArrayList<HashMap<String, String>> {
        val checkList = java.util.ArrayList<HashMap<String, String>>()
         // The cursor is declared outside try so the handler below can close it when rawQuery
         // succeeded but a later step threw an SQLException.
         var cursor: Cursor? = null
        try {
            val selectQuery =  "SELECT C.* FROM Checklist C INNER JOIN ModuleCheckLists MC ON "+
                   " C.ChecklistID = MC.ChecklistID " +
                    " where MC.ModuleID =? and " +
                    "C.IsActive=1 and C.IsDeleted=0 AND " +
                    " MC.IsActive=1 and MC.IsDeleted=0 " +
                    " ORDER BY C.ChecklistName ASC "
            mLogger.e("Query ", selectQuery);
            cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(moduleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mChecklistCoreValueHashMap = HashMap<String,String>()

                    val columns =    cursor.columnCount;
                    for (i in 0 until columns) {
                        val cname:String?= cursor.columnNames[i];
                        if(cname!=null) {
                            var cvalue = cursor.getString(cursor.getColumnIndex(cname));
                            if(cvalue==null) {
                                cvalue = "";
                            }
                            mChecklistCoreValueHashMap.put(cname, cvalue)
                        }

                    }
                    checkList.add(mChecklistCoreValueHashMap)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (throwable: SQLException) {
            // This runs only on SQLException. The ?. covers the case where rawQuery itself threw
            // and the cursor was never assigned.
            cursor?.close()
            throwable.printStackTrace()
        }

        return checkList
    }

}
