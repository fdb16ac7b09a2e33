package com.pelronix.carambola.helper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesSignatures
import com.pelronix.carambola.webservice.CommonValues

/**
 * Writes checklist entry records from model lists into local SQLite tables, one transaction per
 * list.
 */
class TKInsertHelper(
   private val mContext: Context
   ) : CommonValues {

   private val TAG = this.javaClass.canonicalName

   private var mDataBase : SQLiteDatabase? = null

   /**
    * Every row in the list is stamped with aIsLocal, whatever the record itself carries.
    */
   fun insertChecklistEntryCoreValuesData(
      mobileChecklistEntryCoreValues: List<ChecklistEntryCoreValues>,
      aIsLocal: String) {

      // mDataBase must already be open; otherwise !! throws before any transaction begins.
      mDataBase!!.beginTransaction()
      try {

         for (i in mobileChecklistEntryCoreValues.indices) {
            val values = ContentValues()
            val record = mobileChecklistEntryCoreValues[i]
            // Null fields are stored as empty text, so these columns never receive SQL NULL from
            // this path.
            values.put("ChecklistEntryCoreID", if(record.checklistEntryCoreID != null) record.checklistEntryCoreID else "")
            values.put("ChecklistEntryID", if(record.checklistEntryID != null) record.checklistEntryID else "")
            values.put("ChecklistID", if(record.checklistID != null) record.checklistID else "")
            values.put("CheckListFieldID", if(record.checklistFieldID != null) record.checklistFieldID else "")
            values.put("CoreValue", if(record.coreValue != null) record.coreValue else "")
            values.put("IsDeleted", if(record.isDeleted != null) record.isDeleted else "")
            values.put("CreatedBy", if(record.createdBy != null) record.createdBy else "")
            values.put("CreatedOn", if(record.createdOn != null) record.createdOn else "")
            values.put("ModifiedOn", if(record.modifiedOn != null) record.modifiedOn else "")
            values.put("ModifiedBy", if(record.modifiedBy != null) record.modifiedBy else "")
            values.put("IsLocal", aIsLocal)
            // A row that clashes with an existing unique key replaces the old row instead of
            // failing or being skipped.
            mDataBase!!.insertWithOnConflict("ChecklistEntryCoreValues", null,
               values, SQLiteDatabase.CONFLICT_REPLACE)

         }

         mLogger.d(TAG, "Store ChecklistEntryCoreValues in DB")
         // Reached only if no exception was thrown in the loop. insertWithOnConflict reports a
         // failed row by returning -1, not by throwing, so one bad row does not cancel the batch.
         // An empty list still commits and logs.
         mDataBase!!.setTransactionSuccessful()

      } catch (e: Exception) {
         // The exception stops here. The caller gets no signal, and the batch is left unmarked, so
         // endTransaction rolls it back.
         e.printStackTrace()
      } finally {
         // Commits if the batch was marked successful, otherwise rolls back every row inserted in
         // this call.
         mDataBase!!.endTransaction()
      }
   }

   /**
    * Unlike the other inserts, IsLocal comes from each record rather than from a parameter.
    */
   fun insertChecklistEntryQuesAnsData(
      mobileChecklistEntryQuesAns: List<ChecklistEntryQuesAns>,
      aInsertType: String,isEdit:String) {
      TKHelper().getUTCTime()
      TKHelper().getCurrentUser()

      mDataBase!!.beginTransaction()
      try {

         for (i in mobileChecklistEntryQuesAns.indices) {
            val values = ContentValues()
            val record = mobileChecklistEntryQuesAns[i]
            values.put("ChecklistEntryQuesID", if(record.checklistEntryQuesID != null) record.checklistEntryQuesID else "")
            values.put("ChecklistEntryID", if(record.checklistEntryID != null) record.checklistEntryID else "")
            values.put("ChecklistQuestionID", if(record.checklistQuestionID != null) record.checklistQuestionID else "")
            values.put("RowNo", if(record.rowNo != null) record.rowNo else "")
            // Multi-select answers are kept as separate rows, so the text stays empty
            if(record.isMultiSelect == "1"){
               values.put("AnswerText", "")
            }else{
               values.put("AnswerText", if(record.answerText != null) record.answerText else "")
            }
            values.put("AnswerIsMandatory", if(record.answerIsMandatory != null) record.answerIsMandatory else "")
            values.put("PhotoLocation", if(record.photoLocation != null) record.photoLocation else "")
            values.put("PhotoIsMandatory", if(record.photoIsMandatory != null) record.photoIsMandatory else "")
            values.put("CommentsText", if(record.commentsText != null) record.commentsText else "")
            values.put("CommentIsMandatory", if(record.commentIsMandatory != null) record.commentIsMandatory else "")
            values.put("IsFlag", if(record.isFlag != null) record.isFlag else "")
            values.put("CheckListRulesID", if(record.checkListRulesID != null) record.checkListRulesID else "")
            values.put("IsHidden", if(record.isHidden != null) record.isHidden else "")
            values.put("IsDeleted", if(record.isDeleted != null) record.isDeleted else "")
            values.put("CreatedBy", if(record.createdBy != null) record.createdBy else "")
            values.put("CreatedOn", if(record.createdOn != null) record.createdOn else "")
            // Taken per record here, so one batch can mix local and server rows.
            values.put("IsLocal", if(record.isLocal != null) record.isLocal else "")
            values.put("ModifiedOn", if(record.modifiedOn != null) record.modifiedOn else "")
            values.put("ModifiedBy", if(record.modifiedBy != null) record.modifiedBy else "")
            mDataBase!!.insertWithOnConflict("ChecklistEntryQuesAns", null,
               values, SQLiteDatabase.CONFLICT_REPLACE)

         }

         mLogger.d(TAG, "Store ChecklistEntryQuesAns in DB")
         mDataBase!!.setTransactionSuccessful()

      } catch (e: Exception) {
         e.printStackTrace()
      } finally {
         mDataBase!!.endTransaction()
      }
   }



   /**
    * Same transaction, null-to-empty and replace-on-conflict rules as the core values insert. Rows
    * are stamped with aIsLocal.
    */
   fun insertChecklistEntryQuesMultipleData(
      mobileChecklistEntryQuesMultiple: List<ChecklistEntryQuesMultiple>,
      aIsLocal: String) {

      mDataBase!!.beginTransaction()
      try {

         for (i in mobileChecklistEntryQuesMultiple.indices) {
            val values = ContentValues()
            val record = mobileChecklistEntryQuesMultiple[i]
            values.put("ChecklistEntryQuesMultipleID", if(record.checklistEntryQuesMultipleID != null) record.checklistEntryQuesMultipleID else "")
            values.put("ChecklistEntryQuesID", if(record.checklistEntryQuesID != null) record.checklistEntryQuesID else "")
            values.put("ListValueID", if(record.listValueID != null) record.listValueID else "")
            values.put("IsDeleted", if(record.isDeleted != null) record.isDeleted else "")
            values.put("CreatedBy", if(record.createdBy != null) record.createdBy else "")
            values.put("CreatedOn", if(record.createdOn != null) record.createdOn else "")
            values.put("ModifiedOn", if(record.modifiedOn != null) record.modifiedOn else "")
            values.put("ModifiedBy", if(record.modifiedBy != null) record.modifiedBy else "")
            values.put("IsLocal", aIsLocal)
            mDataBase!!.insertWithOnConflict("ChecklistEntryQuesMultiple", null,
               values, SQLiteDatabase.CONFLICT_REPLACE)

         }

         mLogger.d(TAG, "Store ChecklistEntryQuesMultiple in DB")
         mDataBase!!.setTransactionSuccessful()

      } catch (e: Exception) {
         e.printStackTrace()
      } finally {
         mDataBase!!.endTransaction()
      }
   }

   /**
    * Same transaction, null-to-empty and replace-on-conflict rules as the other inserts. The
    * signature image is stored only as the URL text, not as image data.
    */
   fun insertChecklistEntryQuesSignatureData(
      mobileChecklistEntryQuesSignatures: List<ChecklistEntryQuesSignatures>,
      aIsLocal: String) {

      mDataBase!!.beginTransaction()
      try {

         for (i in mobileChecklistEntryQuesSignatures.indices) {
            val values = ContentValues()
            val record = mobileChecklistEntryQuesSignatures[i]
            values.put("ChecklistEntryQuesSignID", if(record.checklistEntryQuesSignID != null) record.checklistEntryQuesSignID else "")
            values.put("ChecklistEntryID", if(record.checklistEntryID != null) record.checklistEntryID else "")
            values.put("ChecklistEntryQuesID", if(record.checklistEntryQuesID != null) record.checklistEntryQuesID else "")
            values.put("ChecklistID", if(record.checklistID != null) record.checklistID else "")
            values.put("ChecklistQuestionID", if(record.checklistQuestionID != null) record.checklistQuestionID else "")
            values.put("SignatureImageURL", if(record.signatureImageURL != null) record.signatureImageURL else "")
            values.put("SignatureName", if(record.signatureName != null) record.signatureName else "")
            values.put("IsDeleted", if(record.isDeleted != null) record.isDeleted else "")
            values.put("CreatedBy", if(record.createdBy != null) record.createdBy else "")
            values.put("CreatedOn", if(record.createdOn != null) record.createdOn else "")
            values.put("ModifiedOn", if(record.modifiedOn != null) record.modifiedOn else "")
            values.put("ModifiedBy", if(record.modifiedBy != null) record.modifiedBy else "")
            values.put("IsLocal", aIsLocal)
            mDataBase!!.insertWithOnConflict("ChecklistEntryQuesSignatures", null,
               values, SQLiteDatabase.CONFLICT_REPLACE)

         }


         mLogger.d(TAG, "Store ChecklistEntryQuesSignatures in DB")
         mDataBase!!.setTransactionSuccessful()

      } catch (e: Exception) {
         e.printStackTrace()
      } finally {
         mDataBase!!.endTransaction()
      }
   }
}
