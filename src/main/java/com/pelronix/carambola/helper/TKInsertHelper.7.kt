package com.pelronix.carambola.helper

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ConditionFieldType
import com.pelronix.carambola.pojo.FieldLookUpFieldAssignment
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.SecurityRole
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.webservice.CommonValues

/**
 * Writes lookup, condition, user and security role rows into the database,
 * each batch inside one transaction.
 */
class TKInsertHelper: CommonValues {


    private val TAG: String = TKInsertHelper::class.java.simpleName

    /**
     * Upserts every ConditionFieldType into the ConditionFieldType table as one batch. An empty
     * list still opens and commits an empty transaction and logs.
     */
    @SuppressLint("LongLogTag")
    fun insertConditionFieldType(mDataBase: SQLiteDatabase, aConditionFieldType: List<ConditionFieldType>) {

        try{
            // The whole list shares this one transaction. If the second of three inserts throws,
            // none of the three rows are kept.
            mDataBase.beginTransaction()

            for (i in aConditionFieldType.indices) {

                val cv = ContentValues()
                val conditionFieldType = aConditionFieldType[i]
                // A null value is stored as an empty string rather than SQL NULL. The same applies
                // to every column below.
                cv.put("ConditionFieldTypeID", conditionFieldType.conditionFieldTypeID ?: "")

                cv.put("ConditionID", conditionFieldType.conditionID ?: "")

                cv.put("FieldTypeID", conditionFieldType.fieldTypeID ?: "")

                cv.put("IsActive", conditionFieldType.isActive ?: "")

                cv.put("IsSystem", conditionFieldType.isSystem ?: "")

                cv.put("IsCustom", conditionFieldType.isCustom ?: "")

                cv.put("CreatedOn", conditionFieldType.createdOn ?: "")

                cv.put("CreatedBy", conditionFieldType.createdBy ?: "")

                cv.put("ModifiedOn", conditionFieldType.modifiedOn ?: "")

                cv.put("ModifiedBy", conditionFieldType.modifiedBy ?: "")

                cv.put("IsDeleted", conditionFieldType.isDeleted ?: "")

                cv.put("DeletedOn", conditionFieldType.deletedOn ?: "")

                cv.put("DeletedBy", conditionFieldType.deletedBy ?: "")

                // CONFLICT_REPLACE deletes any existing row that clashes on a unique key before
                // inserting. So two list entries with the same key leave one row holding the later
                // entry's values.
                mDataBase.insertWithOnConflict(
                        "ConditionFieldType",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // This is marked only after every insert has returned. Once it is marked,
            // endTransaction commits even if the log call below throws.
            mDataBase.setTransactionSuccessful()

            mLogger.d(
                        TAG,
                            "Store ConditionFieldType in DB"
                       )
        }
        catch (ex: Exception){
            // The failure is only printed. The method returns normally, and the caller cannot tell
            // that the batch was rolled back.
            ex.printStackTrace()
        }
        finally {
            try{
                // This is guarded separately because finally also runs when beginTransaction
                // itself threw. In that case there is no open transaction, and the throw from
                // endTransaction would otherwise escape from finally.
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }


    }

    /**
     * Writes each FiledLookUp into the FieldLookup table. It uses the same single transaction,
     * replace-on-conflict and null-to-empty-string rules as insertConditionFieldType.
     */
    @SuppressLint("LongLogTag")
    fun insertFiledLookUp(mDataBase: SQLiteDatabase, aFieldData: List<FiledLookUp>) {

        try{

            mDataBase.beginTransaction()
            for (i in aFieldData.indices) {

                val cv = ContentValues()
                val fieldLookUp = aFieldData[i]
                cv.put("FieldLookupID", fieldLookUp.fieldLookupID ?: "")

                cv.put("FieldID", fieldLookUp.fieldID ?: "")

                cv.put("ModuleID", fieldLookUp.moduleID ?: "")

                cv.put("IsMultiselect", fieldLookUp.isMultiselect ?: "")

                cv.put("IsAdd", fieldLookUp.isAdd ?: "")

                cv.put("AssociatedViewID", fieldLookUp.associatedViewID ?: "")

                cv.put("CreatedOn", fieldLookUp.createdOn ?: "")

                cv.put("CreatedBy", fieldLookUp.createdBy ?: "")

                cv.put("ModifiedOn", fieldLookUp.modifiedOn ?: "")

                cv.put("ModifiedBy", fieldLookUp.modifiedBy ?: "")

                cv.put("IsDeleted", fieldLookUp.isDeleted ?: "")

                cv.put("DeletedOn", fieldLookUp.deletedOn ?: "")

                cv.put("DeletedBy", fieldLookUp.deletedBy ?: "")

                cv.put("SecurityRoleID", fieldLookUp.securityRoleID ?: "")

                cv.put("UserID", fieldLookUp.userID ?: "")

                cv.put("IsAllowAutoComplete", fieldLookUp.isAllowAutoComplete ?: "")

                cv.put("IsContainsWith", fieldLookUp.isContainsWith ?: "")

                cv.put("IsStartsWith", fieldLookUp.isStartsWith ?: "")

                cv.put("NoofSuggestionLength", fieldLookUp.noofSuggestionLength ?: "")

                cv.put("IsSetDefaultValue", fieldLookUp.isSetDefaultValue ?: "")

                cv.put("LookupModuleRecordID", fieldLookUp.lookupModuleRecordID ?: "")

                mDataBase.insertWithOnConflict(
                        "FieldLookup",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            mDataBase.setTransactionSuccessful()

            mLogger.d(
                        TAG,
                            "Store FieldLookup in DB"
                       )
        }
        catch (ex: Exception){
            ex.printStackTrace()
        }
        finally {
            try{
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }

    }



    /**
     * Writes each FieldLookUpFieldAssignment into the FieldLookUpFieldAssignment table under the
     * same transaction, replace and null rules. A failing row rolls back the whole list.
     */
    @SuppressLint("LongLogTag")
    fun insertFiledLookUpFieldAssignment(mDataBase: SQLiteDatabase, aFieldData: List<FieldLookUpFieldAssignment>) {

        try{

            mDataBase.beginTransaction()
            for (i in aFieldData.indices) {

                val cv = ContentValues()
                val assignment = aFieldData[i]
                cv.put("FieldLookUpFieldAssignmentID", assignment.fieldLookUpFieldAssignmentID ?: "")

                cv.put("FieldID", assignment.fieldID ?: "")

                cv.put("ModuleFieldID", assignment.moduleFieldID ?: "")

                cv.put("AssignToFieldID", assignment.assignToFieldID ?: "")

                cv.put("CreatedOn", assignment.createdOn ?: "")

                cv.put("CreatedBy", assignment.createdBy ?: "")

                cv.put("ModifiedOn", assignment.modifiedOn ?: "")

                cv.put("ModifiedBy", assignment.modifiedBy ?: "")

                cv.put("IsDeleted", assignment.isDeleted ?: "")

                cv.put("DeletedOn", assignment.deletedOn ?: "")

                cv.put("DeletedBy", assignment.deletedBy ?: "")

                mDataBase.insertWithOnConflict(
                        "FieldLookUpFieldAssignment",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            mDataBase.setTransactionSuccessful()

            mLogger.d(
                        TAG,
                            "Store FieldLookUpFieldAssignment in DB"
                       )
        }
        catch (ex: Exception){
            ex.printStackTrace()
        }
        finally {
            try{
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }

    /**
     * Writes each Users entry into the User table under the same transaction, replace and null
     * rules. A repeated UserID in the list keeps only the last entry's values if that column is a
     * unique key.
     */
    @SuppressLint("LongLogTag")
    fun insertUsers(mDataBase: SQLiteDatabase, aFieldData: List<Users>) {

        try{

            mDataBase.beginTransaction()
            for (i in aFieldData.indices) {

                val cv = ContentValues()
                val user = aFieldData[i]
                cv.put("UserID", user.userID ?: "")

                cv.put("FirstName", user.firstName ?: "")

                cv.put("SurName", user.surName ?: "")

                cv.put("EmailID", user.emailID ?: "")

                cv.put("PhoneNo", user.phoneNo ?: "")

                cv.put("UserTypeID", user.userTypeID ?: "")

                cv.put("IsActive", user.isActive ?: "")

                cv.put("CreatedOn", user.createdOn ?: "")

                cv.put("CreatedBy", user.createdBy ?: "")

                cv.put("ModifiedOn", user.modifiedOn ?: "")

                cv.put("ModifiedBy", user.modifiedBy ?: "")

                cv.put("IsDeleted", user.isDeleted ?: "")

                cv.put("DeletedOn", user.deletedOn ?: "")

                cv.put("DeletedBy", user.deletedBy ?: "")

                mDataBase.insertWithOnConflict(
                        "User",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                                              )
            }

            mDataBase.setTransactionSuccessful()

            mLogger.d(
                        TAG,
                            "Store User in DB"
                       )
        }
        catch (ex: Exception){
            ex.printStackTrace()
        }
        finally {
            try{
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }

    }

    /**
     * Writes each SecurityRole into the SecurityRole table under the same transaction, replace and
     * null rules. Errors are printed and never reach the caller.
     */
    @SuppressLint("LongLogTag")
    fun insertSecurityRoleData(mDataBase: SQLiteDatabase, aSecurityRole: List<SecurityRole>) {

        try{

            mDataBase.beginTransaction()

            for (i in aSecurityRole.indices){
                val cv = ContentValues()
                val role = aSecurityRole[i]
                cv.put("SecurityRoleID",role.securityRoleID ?: "")

                cv.put("SecurityRoleName",role.securityRoleName ?: "")

                cv.put("OrganizationID",role.organizationID ?: "")

                cv.put("IsActive",role.isActive ?: "")

                cv.put("IsSystem",role.isSystem ?: "")

                cv.put("CreatedOn",role.createdOn ?: "")

                cv.put("CreatedBy",role.createdBy ?: "")

                cv.put("ModifiedOn",role.modifiedOn ?: "")

                cv.put("ModifiedBy",role.modifiedBy ?: "")

                cv.put("IsDeleted",role.isDeleted ?: "")

                cv.put("DeletedOn",role.deletedOn ?: "")

                cv.put("DeletedBy",role.deletedBy ?: "")

                mDataBase.insertWithOnConflict(
                        "SecurityRole",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                )

            }
            mDataBase.setTransactionSuccessful()
            mLogger.d( TAG,"Store SecurityRole in DB")
        }
        catch (ex: Exception){
            ex.printStackTrace()
        }
        finally {
            try{
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }

    }


}
