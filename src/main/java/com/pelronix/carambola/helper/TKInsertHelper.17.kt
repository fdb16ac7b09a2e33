package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.EmailTaggingFieldMapping
import com.pelronix.carambola.pojo.EmailTaggingSettings
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.GlobalSettings.UserRoleMapping
import com.pelronix.carambola.pojo.SaveOnType
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.webservice.CommonValues

// Inserts lists of save-on types, user role mappings, email tagging settings and mappings,
// fixed list assignments and careplan settings into the local SQLite database.
class TKInsertHelper : CommonValues {


    private val TAG = ""


    /**
     * Writes every row in one transaction, so the table gets either the whole list or none of it.
     * If an insert throws, setTransactionSuccessful is skipped and endTransaction rolls the batch
     * back. The exception is only printed, and the caller is not told. An empty list commits an
     * empty transaction and still logs.
     */
    fun insertSaveOnType(mDataBase: SQLiteDatabase, aSaveonType: List<SaveOnType>) {
        try {
            // Beyond atomicity, one transaction for the loop avoids a separate commit per row on
            // large lists.
            mDataBase.beginTransaction()
            for (i in aSaveonType.indices) {
                val statObj = aSaveonType[i]
                val cv = ContentValues()
                // A null field is stored as an empty string, not SQL NULL, so readers must treat
                // "" as absent. The same rule applies in every method below.
                cv.put("SaveOnTypeID", statObj.saveOnTypeID ?: "")
                cv.put("SaveOnTypeName", statObj.saveOnTypeName ?: "")
                cv.put("InternalName", statObj.internalName ?: "")
                cv.put("ControlType", statObj.controlType ?: "")
                cv.put("IsActive", statObj.isActive ?: "")
                cv.put("IsDeleted", statObj.isDeleted ?: "")
                cv.put("CreatedOn", statObj.createdOn ?: "")
                cv.put("CreatedBy", statObj.createdBy ?: "")
                cv.put("ModifiedOn", statObj.modifiedOn ?: "")
                cv.put("ModifiedBy", statObj.modifiedBy ?: "")
                cv.put("DeletedOn", statObj.deletedOn ?: "")
                cv.put("DeletedBy", statObj.deletedBy ?: "")
                // CONFLICT_REPLACE deletes any row that clashes on a unique or primary key and
                // inserts this one. Re-sending the same records therefore overwrites them instead
                // of duplicating them or failing the batch.
                mDataBase.insertWithOnConflict("SaveOnType", null,
                        cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // This must stay after the loop and inside the try, so a failure part way through
            // never marks a partial batch as successful.
            mDataBase.setTransactionSuccessful()
           mLogger.d(TAG,"Store SaveOnType in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // endTransaction has its own try, so an error while committing or rolling back is
            // printed and not thrown to the caller.
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Follows the same all-or-nothing pattern as insertSaveOnType. Rows are keyed by whatever
     * unique constraint the UserRoleMapping table defines.
     */
    fun insertUserRoleMapping(mDataBase: SQLiteDatabase, aUserRoleMapping: List<UserRoleMapping>) {
        try {
            mDataBase.beginTransaction()
            for (statObj in aUserRoleMapping) {
                val cv = ContentValues()
                cv.put("UserSecurityRoleMappingID", statObj.userSecurityRoleMappingID ?: "")
                cv.put("UserID", statObj.userID ?: "")
                cv.put("SecurityRoleID", statObj.securityRoleID ?: "")
                cv.put("IsActive", statObj.isActive ?: "")
                cv.put("IsDeleted", statObj.isDeleted ?: "")
                cv.put("CreatedOn", statObj.createdOn ?: "")
                cv.put("CreatedBy", statObj.createdBy ?: "")
                cv.put("ModifiedOn", statObj.modifiedOn ?: "")
                cv.put("ModifiedBy", statObj.modifiedBy ?: "")
                cv.put("DeletedOn", statObj.deletedOn ?: "")
                cv.put("DeletedBy", statObj.deletedBy ?: "")
                mDataBase.insertWithOnConflict("UserRoleMapping", null,
                        cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG,"Store UserRoleMapping in DB")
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

    /**
     * Follows the same all-or-nothing pattern as insertSaveOnType. Each list item becomes one
     * EmailTaggingSettings row.
     */
    fun insertEmailTaggingSettings(mDataBase: SQLiteDatabase, aEmailTaggingSettings: List<EmailTaggingSettings>) {
        try {
            mDataBase.beginTransaction()
            for (i in aEmailTaggingSettings.indices) {
                val statObj = aEmailTaggingSettings[i]
                val cv = ContentValues()
                cv.put("EmailTaggingSettingsID", statObj.emailTaggingSettingsID ?: "")
                cv.put("ModuleID", statObj.moduleID ?: "")
                cv.put("InboxEmail", statObj.inboxEmail ?: "")
                cv.put("UserName", statObj.userName ?: "")
                cv.put("Password", statObj.password ?: "")
                cv.put("IsCreateRecord", statObj.isCreateRecord ?: "")
                cv.put("IsTagEmail", statObj.isTagEmail ?: "")
                cv.put("IsMergeDuplicates", statObj.isMergeDuplicates ?: "")
                cv.put("IsShowDuplicatesInView", statObj.isShowDuplicatesInView ?: "")
                cv.put("IsMobile", statObj.isMobile ?: "")
                cv.put("IsActive", statObj.isActive ?: "")
                cv.put("IsDeleted", statObj.isDeleted ?: "")
                cv.put("CreatedOn", statObj.createdOn ?: "")
                cv.put("CreatedBy", statObj.createdBy ?: "")
                cv.put("ModifiedOn", statObj.modifiedOn ?: "")
                cv.put("ModifiedBy", statObj.modifiedBy ?: "")
                cv.put("DeletedOn", statObj.deletedOn ?: "")
                cv.put("DeletedBy", statObj.deletedBy ?: "")
                mDataBase.insertWithOnConflict("EmailTaggingSettings", null,
                        cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()

            mLogger.d(TAG,"Store EmailTaggingSettings in DB")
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

    /**
     * Follows the same all-or-nothing pattern as insertSaveOnType. EmailTaggingSettingsID is
     * copied as given, with no check that a matching settings row exists.
     */
    fun insertEmailTaggingFieldMapping(mDataBase: SQLiteDatabase, aEmailTaggingFieldMapping: List<EmailTaggingFieldMapping>) {
        try {
            mDataBase.beginTransaction()
            for (i in aEmailTaggingFieldMapping.indices) {
                val statObj = aEmailTaggingFieldMapping[i]
                val cv = ContentValues()
                cv.put("EmailTaggingFieldMappingID", statObj.emailTaggingFieldMappingID ?: "")
                cv.put("EmailTaggingSettingsID", statObj.emailTaggingSettingsID ?: "")
                cv.put("SourceModuleID", statObj.sourceModuleID ?: "")
                cv.put("TargetModuleID", statObj.targetModuleID ?: "")
                cv.put("SourceModuleFieldID", statObj.sourceModuleFieldID ?: "")
                cv.put("TargetModuleFieldID", statObj.targetModuleFieldID ?: "")
                cv.put("IsDeleted", statObj.isDeleted ?: "")
                cv.put("CreatedOn", statObj.createdOn ?: "")
                cv.put("CreatedBy", statObj.createdBy ?: "")
                cv.put("ModifiedOn", statObj.modifiedOn ?: "")
                cv.put("ModifiedBy", statObj.modifiedBy ?: "")
                cv.put("DeletedOn", statObj.deletedOn ?: "")
                cv.put("DeletedBy", statObj.deletedBy ?: "")
                mDataBase.insertWithOnConflict("EmailTaggingFieldMapping", null,
                        cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG,"Store EmailTaggingFieldMapping in DB")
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

    /**
     * Follows the same all-or-nothing pattern as insertSaveOnType. Each item becomes one
     * FixedListMasterChildAssignment row.
     */
    fun insertFixedListMasterChildAssignment(mDataBase: SQLiteDatabase, aFixedListMasterChildAssignment: List<FixedListMasterChildAssignment>) {
        try {
            mDataBase.beginTransaction()
            for (i in aFixedListMasterChildAssignment.indices) {

                val statObj = aFixedListMasterChildAssignment[i]
                val cv = ContentValues()

                cv.put("FixedListMasterChildAssignmentID", statObj.fixedListMasterChildAssignmentID ?: "")
                cv.put("FieldID", statObj.fieldID ?: "")
                cv.put("ParentListValueID", statObj.parentListValueID ?: "")
                cv.put("ChildListValueID", statObj.childListValueID ?: "")
                cv.put("IsActive", statObj.isActive ?: "")
                cv.put("IsDeleted", statObj.isDeleted ?: "")
                cv.put("CreatedOn", statObj.createdOn ?: "")
                cv.put("CreatedBy", statObj.createdBy ?: "")
                cv.put("ModifiedOn", statObj.modifiedOn ?: "")
                cv.put("ModifiedBy", statObj.modifiedBy ?: "")
                cv.put("DeletedOn", statObj.deletedOn ?: "")
                cv.put("DeletedBy", statObj.deletedBy ?: "")


                mDataBase.insertWithOnConflict("FixedListMasterChildAssignment",
                        null, cv, SQLiteDatabase.CONFLICT_REPLACE)

            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG,"Store FixedListMasterChildAssignment in DB")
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

     /**
      * Unlike the methods above, this one opens the transaction before the try, and its
      * endTransaction is not guarded, so an error there reaches the caller.
      */
     fun insertCareplanSettingsData(mDataBase: SQLiteDatabase, aCareplanSettings: List<TKCareplanSettings>) {
        // Because this call is outside the try, a failure here skips the finally. As a result,
        // endTransaction never runs for a transaction that was never started.
        mDataBase.beginTransaction()
        try {

            for (statObj in aCareplanSettings) {

                val cV = ContentValues()

                cV.put("CarePlanSettingsID", statObj.carePlanSettingsID ?: "")
                cV.put("FieldName", statObj.fieldName ?: "")
                cV.put("FieldValue", statObj.fieldValue ?: "")
                cV.put("CanDownloadableToMobile", statObj.canDownloadableToMobile ?: "")
                cV.put("CreatedOn", statObj.createdOn ?: "")
                cV.put("CreatedBy", statObj.createdBy ?: "")
                cV.put("ModifiedOn", statObj.modifiedOn ?: "")
                cV.put("ModifiedBy", statObj.modifiedBy ?: "")
                cV.put("IsDeleted", statObj.isDeleted ?: "")
                cV.put("DeletedOn", statObj.deletedOn ?: "")
                cV.put("DeletedBy", statObj.deletedBy ?: "")

                mDataBase.insertWithOnConflict("CarePlanSettings", null, cV,
                        SQLiteDatabase.CONFLICT_REPLACE)
            }

            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG,"Store CarePlanSettings in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // An exception thrown here propagates to the caller. Otherwise the outcome is the same
            // as the guarded endTransaction in the other methods.
            mDataBase.endTransaction()
        }
    }
}
