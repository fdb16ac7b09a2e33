package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ModuleCustomActivity
import com.pelronix.carambola.pojo.SecurityFieldRole
import com.pelronix.carambola.pojo.SecurityFormRole
import com.pelronix.carambola.pojo.SecurityViewRole
import com.pelronix.carambola.pojo.autotask.ModuleTaskAction
import com.pelronix.carambola.pojo.autotask.TaskActions
import com.pelronix.carambola.webservice.CommonValues

/**
 * Writes server-supplied role, activity and task-action lists into local SQLite tables. Each
 * method stores one list as a single all-or-nothing batch and never rethrows, so callers cannot
 * tell a stored batch from a rolled-back one.
 */
class TKInsertHelper : CommonValues {

    private val TAG : String = TKInsertHelper::class.java.simpleName

    /**
     * Upserts every SecurityViewRole row in one transaction. An empty list still commits an empty
     * transaction and logs the message.
     */
    fun insertSecurityViewRoleData(
        mDataBase: SQLiteDatabase, aSecurityViewRole: List<SecurityViewRole>
    ) {
        try {
            // Inside the try, so if opening the transaction fails, the finally block still runs
            // and its inner catch absorbs the endTransaction error.
            mDataBase.beginTransaction()

            for (i in aSecurityViewRole.indices) {
                val values = ContentValues()
                // A null field is stored as an empty string, not SQL NULL, so readers must treat
                // "" as "no value".
                values.put("SecurityViewRoleID", aSecurityViewRole[i].securityViewRoleID ?: "")
                values.put("SecurityRoleID", aSecurityViewRole[i].securityRoleID ?: "")
                values.put("ModuleID", aSecurityViewRole[i].moduleID ?: "")
                values.put("ViewID", aSecurityViewRole[i].viewID ?: "")
                values.put("IsViewable", aSecurityViewRole[i].isViewable ?: "")
                values.put("IsImportable", aSecurityViewRole[i].isImportable ?: "")
                values.put("IsExportable", aSecurityViewRole[i].isExportable ?: "")
                values.put("IsDeletable", aSecurityViewRole[i].isDeletable ?: "")
                values.put("IsActive", aSecurityViewRole[i].isActive ?: "")
                values.put("CreatedOn", aSecurityViewRole[i].createdOn ?: "")
                values.put("CreatedBy", aSecurityViewRole[i].createdBy ?: "")
                values.put("ModifiedOn", aSecurityViewRole[i].modifiedOn ?: "")
                values.put("ModifiedBy", aSecurityViewRole[i].modifiedBy ?: "")
                values.put("IsDeleted", aSecurityViewRole[i].isDeleted ?: "")
                values.put("DeletedOn", aSecurityViewRole[i].deletedOn ?: "")
                values.put("DeletedBy", aSecurityViewRole[i].deletedBy ?: "")

                // CONFLICT_REPLACE deletes any row that clashes on a primary or unique key and
                // inserts this one. Re-sending a record overwrites the old copy instead of failing
                // the batch. insertWithOnConflict throws on other errors, which skips the commit
                // below.
                mDataBase.insertWithOnConflict(
                    "SecurityViewRole", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // Must stay after the loop. If any insert threw, this is never reached and
            // endTransaction rolls back every row of this call, including the ones already
            // inserted.
            mDataBase.setTransactionSuccessful()
            // Logged only after the batch is marked successful, so the message appears only for
            // committed batches.
            mLogger.d(TAG, "Store SecurityViewRole in DB")
        } catch (e: Exception) {
            // The error is printed and dropped, so the method returns normally after a rollback.
            e.printStackTrace()
        } finally {
            // endTransaction runs on every path to commit or roll back. Its own failure is caught
            // so it cannot hide the outcome or escape to the caller.
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Same all-or-nothing upsert as insertSecurityViewRoleData, for SecurityFormRole rows. Nulls
     * become "" and clashing keys replace the existing row.
     */
    fun insertSecurityFormRoleData(
        mDataBase: SQLiteDatabase, aSecurityFormRole: List<SecurityFormRole>
    ) {
        try {
            mDataBase.beginTransaction()

            for (i in aSecurityFormRole.indices) {
                val values = ContentValues()
                values.put("SecurityFormRoleID", aSecurityFormRole[i].securityFormRoleID ?: "")
                values.put("SecurityRoleID", aSecurityFormRole[i].securityRoleID ?: "")
                values.put("ModuleID", aSecurityFormRole[i].moduleID ?: "")
                values.put("FormID", aSecurityFormRole[i].formID ?: "")
                values.put("IsInsertable", aSecurityFormRole[i].isInsertable ?: "")
                values.put("IsEditable", aSecurityFormRole[i].isEditable ?: "")
                values.put("IsDeletable", aSecurityFormRole[i].isDeletable ?: "")
                values.put("IsActive", aSecurityFormRole[i].isActive ?: "")
                values.put("CreatedOn", aSecurityFormRole[i].createdOn ?: "")
                values.put("CreatedBy", aSecurityFormRole[i].createdBy ?: "")
                values.put("ModifiedOn", aSecurityFormRole[i].modifiedOn ?: "")
                values.put("ModifiedBy", aSecurityFormRole[i].modifiedBy ?: "")
                values.put("IsDeleted", aSecurityFormRole[i].isDeleted ?: "")
                values.put("DeletedOn", aSecurityFormRole[i].deletedOn ?: "")
                values.put("DeletedBy", aSecurityFormRole[i].deletedBy ?: "")

                mDataBase.insertWithOnConflict(
                    "SecurityFormRole", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store SecurityFormRole in DB")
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
     * Same all-or-nothing upsert for SecurityFieldRole rows. One failing row rolls back the whole
     * list.
     */
    fun insertSecurityFieldRoleData(
        mDataBase: SQLiteDatabase, aSecurityFieldRole: List<SecurityFieldRole>
    ) {
        try {
            mDataBase.beginTransaction()

            for (i in aSecurityFieldRole.indices) {
                val values = ContentValues()
                values.put("SecurityFieldRoleID", aSecurityFieldRole[i].securityFieldRoleID ?: "")
                values.put("SecurityRoleID", aSecurityFieldRole[i].securityRoleID ?: "")
                values.put("ModuleID", aSecurityFieldRole[i].moduleID ?: "")
                values.put("FieldID", aSecurityFieldRole[i].fieldID ?: "")
                values.put("IsViewable", aSecurityFieldRole[i].isViewable ?: "")
                values.put("IsEditable", aSecurityFieldRole[i].isEditable ?: "")
                values.put("IsActive", aSecurityFieldRole[i].isActive ?: "")
                values.put("CreatedOn", aSecurityFieldRole[i].createdOn ?: "")
                values.put("CreatedBy", aSecurityFieldRole[i].createdBy ?: "")
                values.put("ModifiedOn", aSecurityFieldRole[i].modifiedOn ?: "")
                values.put("ModifiedBy", aSecurityFieldRole[i].modifiedBy ?: "")
                values.put("IsDeleted", aSecurityFieldRole[i].isDeleted ?: "")
                values.put("DeletedOn", aSecurityFieldRole[i].deletedOn ?: "")
                values.put("DeletedBy", aSecurityFieldRole[i].deletedBy ?: "")

                mDataBase.insertWithOnConflict(
                    "SecurityFieldRole", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store SecurityFieldRole in DB")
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
     * Same all-or-nothing upsert for ModuleCustomActivity rows. A null SortOrder is stored as "",
     * not as a number.
     */
    fun insertModuleCustomActivityData(
        mDataBase: SQLiteDatabase, aModuleCustomActivity: List<ModuleCustomActivity>
    ) {
        try {
            mDataBase.beginTransaction()

            for (i in aModuleCustomActivity.indices) {
                val values = ContentValues()
                values.put("ModuleCustomActivityID", aModuleCustomActivity[i].moduleCustomActivityID ?: "")
                values.put("ModuleID", aModuleCustomActivity[i].moduleID ?: "")
                values.put("ActivityModuleID", aModuleCustomActivity[i].activityModuleID ?: "")
                values.put("IsShowinContextMenu", aModuleCustomActivity[i].isShowinContextMenu ?: "")
                values.put("SortOrder", aModuleCustomActivity[i].sortOrder ?: "")
                values.put("CreatedOn", aModuleCustomActivity[i].createdOn ?: "")
                values.put("CreatedBy", aModuleCustomActivity[i].createdBy ?: "")
                values.put("ModifiedOn", aModuleCustomActivity[i].modifiedOn ?: "")
                values.put("ModifiedBy", aModuleCustomActivity[i].modifiedBy ?: "")
                values.put("IsDeleted", aModuleCustomActivity[i].isDeleted ?: "")
                values.put("DeletedOn", aModuleCustomActivity[i].deletedOn ?: "")
                values.put("DeletedBy", aModuleCustomActivity[i].deletedBy ?: "")

                mDataBase.insertWithOnConflict(
                    "ModuleCustomActivity", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store ModuleCustomActivity in DB")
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
     * Same all-or-nothing upsert for TaskActions rows. A null SortOrder is stored as "".
     */
    fun insertTaskActions(
        mDataBase: SQLiteDatabase, aTaskActions: List<TaskActions>
    ) {
        try {
            mDataBase.beginTransaction()

            for (i in aTaskActions.indices) {
                val values = ContentValues()
                values.put("TaskActionID", aTaskActions[i].taskActionID ?: "")
                values.put("TaskActionName", aTaskActions[i].taskActionName ?: "")
                values.put("IsActive", aTaskActions[i].isActive ?: "")
                values.put("SortOrder", aTaskActions[i].sortOrder ?: "")
                values.put("CreatedOn", aTaskActions[i].createdOn ?: "")
                values.put("CreatedBy", aTaskActions[i].createdBy ?: "")
                values.put("ModifiedOn", aTaskActions[i].modifiedOn ?: "")
                values.put("ModifiedBy", aTaskActions[i].modifiedBy ?: "")
                values.put("IsDeleted", aTaskActions[i].isDeleted ?: "")
                values.put("DeletedOn", aTaskActions[i].deletedOn ?: "")
                values.put("DeletedBy", aTaskActions[i].deletedBy ?: "")

                mDataBase.insertWithOnConflict(
                    "TaskActions", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store TaskActions in DB")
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
     * Same all-or-nothing upsert for ModuleTaskAction rows. Each list is committed in its own
     * transaction, so a failure here leaves batches already written by the other methods in place.
     */
    fun insertModuleTaskAction(
        mDataBase: SQLiteDatabase, aModuleTaskAction: List<ModuleTaskAction>
    ) {
        try {
            mDataBase.beginTransaction()

            for (i in aModuleTaskAction.indices) {
                val values = ContentValues()
                values.put("ModuleTaskActionID", aModuleTaskAction[i].moduleTaskActionID ?: "")
                values.put("ModuleID", aModuleTaskAction[i].moduleID ?: "")
                values.put("TaskActionID", aModuleTaskAction[i].taskActionID ?: "")
                values.put("CreatedOn", aModuleTaskAction[i].createdOn ?: "")
                values.put("CreatedBy", aModuleTaskAction[i].createdBy ?: "")
                values.put("ModifiedOn", aModuleTaskAction[i].modifiedOn ?: "")
                values.put("ModifiedBy", aModuleTaskAction[i].modifiedBy ?: "")
                values.put("IsDeleted", aModuleTaskAction[i].isDeleted ?: "")
                values.put("DeletedOn", aModuleTaskAction[i].deletedOn ?: "")
                values.put("DeletedBy", aModuleTaskAction[i].deletedBy ?: "")

                mDataBase.insertWithOnConflict(
                    "ModuleTaskAction", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store ModuleTaskAction in DB")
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

}
