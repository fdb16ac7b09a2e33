package com.pelronix.carambola.helper

import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.Settings
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues

// Writes login, user, settings and field records into the local database.
class TKInsertHelper(context: Context) : CommonValues {

    val TAG = TKInsertHelper::class.java.simpleName
    private val DATABASE_VERSION = 5
    val mContext: Context = context

    /**
     * Created on first log call, not when the helper is built.
     */
    val mLogger: Logger by lazy { Logger() }

    private var mDataBase: SQLiteDatabase?

    init {

        TKDBManager.getContext(context)
        TKDBManager.open()
        mDataBase = TKDBManager.getDBDatabase()
    }

    /**
     * Stores one login row, replacing any row with the same key. A login without a LoginID is
     * skipped, but the empty transaction still commits.
     */
    fun storeLoginInfo(mDataBase: SQLiteDatabase, aLoginInfo: LoginResponse.Logins) {
        try {
            mLogger.d(TAG, "Store Login info in DB")
            // Begun inside try, so a failed insert is caught and the finally still ends the
            // transaction.
            mDataBase.beginTransaction()
            if(aLoginInfo.loginID.isNotEmpty()) {
                val cv = ContentValues()
                // Nulls become "" and flags become "0", so no column is written as null.
                cv.put("LoginID", aLoginInfo.loginID ?: "")
                cv.put("ModuleID", aLoginInfo.moduleID ?: "")
                cv.put("UserID", aLoginInfo.userID ?: "")
                cv.put("Username", aLoginInfo.username ?: "")
                cv.put("LoginModeID", aLoginInfo.loginModeID ?: "")
                cv.put("LoginModeName", aLoginInfo.loginModeName ?: "")
                cv.put("IsActive", aLoginInfo.isActive ?: "0")
                cv.put("IsSystem", aLoginInfo.isSystem ?: "0")
                cv.put("IsReadOnly", aLoginInfo.isReadOnly ?: "0")
                // CONFLICT_REPLACE deletes any row that clashes on a unique key and inserts this
                // one, so storing the same login again updates it instead of adding a duplicate.
                mDataBase.insertWithOnConflict("LoginInfo", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // If an SQLException is thrown before this line, endTransaction rolls the insert back
            // and the error is only printed.
            mDataBase.setTransactionSuccessful()
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * Stores one user row, replacing any row with the same key.
     */
    fun storeUserInfo(mDataBase: SQLiteDatabase, aUserInfo: LoginResponse.UserInfo) {
        mDataBase.beginTransaction()
        try {
            mLogger.d(TAG, "Store User info in DB")
            // An empty EmailID leaves the transaction unmarked, so endTransaction rolls back and
            // nothing is written.
            if(aUserInfo.emailID.isNotEmpty()) {
                val cv = ContentValues()
                cv.put("FirstName", aUserInfo.firstName ?: "")
                cv.put("SurName", aUserInfo.surName ?: "")
                cv.put("EmailID", aUserInfo.emailID ?: "")
                cv.put("PhoneNo", aUserInfo.phoneNo ?: "")
                cv.put("UserTypeID", aUserInfo.userTypeID ?: "")
                cv.put("SalutationID", aUserInfo.salutationID ?: "")
                cv.put("DepartmentID", aUserInfo.departmentID ?: "")
                cv.put("JobTitleID", aUserInfo.jobTitleID ?: "")
                cv.put("ReportingToID", aUserInfo.reportingToID ?: "")
                cv.put("OrganisationID", aUserInfo.organisationID ?: "")
                cv.put("RoleID", aUserInfo.roleID ?: "")
                cv.put("IsSystem", aUserInfo.isSystem ?: "0")
                cv.put("IsActive", aUserInfo.isActive ?: "0")
                cv.put("IsReadOnly", aUserInfo.isReadOnly ?: "0")
                mDataBase.insertWithOnConflict("User", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
                // Marked successful only after the insert, inside the EmailID check.
                mDataBase.setTransactionSuccessful()
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes the whole settings list in one transaction: either every row commits or, on any
     * exception, none do. An empty list commits nothing and still logs.
     */
    fun insertSettingsData(mDataBase: SQLiteDatabase, aMobileViewList: List<Settings>) {

        mDataBase.beginTransaction()
        try {

            for (index in aMobileViewList.indices) {
                val values = ContentValues()
                val settings = aMobileViewList[index]
                values.put("SettingsID", settings.getSettingsID() ?: "")
                values.put("FieldName", settings.getFieldName() ?: "")
                values.put("FieldValue", settings.getFieldValue() ?: "")
                values.put("CreatedOn", settings.getCreatedOn() ?: "")
                values.put("ModifiedOn", settings.getModifiedOn() ?: "")
                // Unlike the login and user flags, a null IsDeleted is stored as "", not "0".
                values.put("IsDeleted", settings.getIsDeleted() ?: "")

                mDataBase.insertWithOnConflict("Settings", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store Settings in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes the whole field list in one transaction, replacing rows that clash on a key. Any
     * exception rolls back the whole list and is only printed.
     */
    fun insertFieldData(mDataBase: SQLiteDatabase, aFieldData: List<Field>) {

        mDataBase.beginTransaction()
        try {

            for (index in aFieldData.indices) {
                val values = ContentValues()
                val field = aFieldData[index]
                // Every null value is stored as "", including the flags and numeric columns such
                // as FieldLength.
                values.put("FieldID", field.getFieldID() ?: "")
                values.put("ModuleID", field.getModuleID() ?: "")
                values.put("FieldName", field.getFieldName() ?: "")
                values.put("InternalName", field.getInternalName() ?: "")
                values.put("Description", field.getDescription() ?: "")
                values.put("FieldTypeID", field.getFieldTypeID() ?: "")
                values.put("FieldSubTypeID", field.getFieldSubTypeID() ?: "")
                values.put("IsSystem", field.getIsSystem() ?: "")
                values.put("IsCustom", field.getIsCustom() ?: "")
                values.put("IsActive", field.getIsActive() ?: "")
                values.put("IsRequired", field.getIsRequired() ?: "")
                values.put("IsReadOnly", field.getIsReadOnly() ?: "")
                values.put("FieldLength", field.getFieldLength() ?: "")
                values.put("DecimalPlace", field.getDecimalPlace() ?: "")
                values.put("DefaultValue", field.getDefaultValue() ?: "")
                values.put("FieldFormat", field.getFieldFormat() ?: "")
                values.put("MinValue", field.getMinValue() ?: "")
                values.put("MaxValue", field.getMaxValue() ?: "")
                values.put("IsCommaSeperated", field.getIsCommaSeperated() ?: "")
                values.put("CreatedOn", field.getCreatedOn() ?: "")
                values.put("CreatedBy", field.getCreatedBy() ?: "")
                values.put("ModifiedOn", field.getModifiedOn() ?: "")
                values.put("ModifiedBy", field.getModifiedBy() ?: "")
                values.put("IsDeleted", field.getIsDeleted() ?: "")
                values.put("DeletedOn", field.getDeletedOn() ?: "")
                values.put("DeletedBy", field.getDeletedBy() ?: "")
                values.put("AllowedFileTypes", field.getAllowedFileTypes() ?: "")
                values.put("AllowedFileSize", field.getAllowedFileSize() ?: "")
                values.put("FileSizeTypeID", field.getFileSizeTypeID() ?: "")
                values.put("IsIncludeVideos", field.getIsIncludeVideos() ?: "")
                values.put("DisplayOption", field.getDisplayOption() ?: "")
                values.put("RecommendedDimension", field.getRecommendedDimension() ?: "")
                values.put("AssociatedFieldID", field.getAssociatedFieldID() ?: "")
                values.put("IsAuditRequired", field.getIsAuditRequired() ?: "")
                values.put("IsAllowManualEntry", field.getIsAllowManualEntry() ?: "")
                values.put("IsAllowAutoGrow", field.getIsAllowAutoGrow() ?: "")
                values.put("HTMLTextDescription", field.getHTMLTextDescription() ?: "")
                values.put("SymbolID", field.getSymbolID() ?: "")
                values.put("ShowSymbolInField", field.getShowSymbolInField() ?: "")
                values.put("ShowCurrentLocation", field.getShowCurrentLocation() ?: "")
                values.put("IsEnableDirections", field.getIsEnableDirections() ?: "")
                values.put("SearchDistance", field.getSearchDistance() ?: "")
                values.put("LabelName", field.getLabelName() ?: "")
                values.put("Alignment", field.getAlignment() ?: "")
                values.put("ShowLabel", field.getShowLabel() ?: "")
                values.put("MobileFieldAlignment", field.getMobileFieldAlignment() ?: "")
                values.put("IconText", field.getIconText() ?: "")
                values.put("IconID", field.getIconID() ?: "")
                values.put("TabID", field.getTabID() ?: "")
                values.put("MenuLinkSettingsID", field.getMenuLinkSettingsID() ?: "")
                values.put("ShowAsButton", field.getShowAsButton() ?: "")
                values.put("HideLableText", field.getHideLableText() ?: "")
                values.put("ShowImageAsButton", field.getShowImageAsButton() ?: "")
                values.put("ImageButtonURL", field.getImageButtonURL() ?: "")
                values.put("IsShowCoordinateValues", field.getIsShowCoordinateValues() ?: "")
                mDataBase.insertWithOnConflict("Field", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Reached only if every insert ran without throwing.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store Field in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

}
