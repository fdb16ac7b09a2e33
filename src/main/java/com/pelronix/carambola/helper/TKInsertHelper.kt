/*
 * Copies model objects into a local SQLite database. The constructor gets a shared handle from
 * TKDBManager. Most insert methods turn a list of model objects into ContentValues rows, one
 * column per getter, and write them with insertWithOnConflict and CONFLICT_REPLACE, so a row that
 * clashes with a stored one on a unique or primary key replaces it. Most batches run in one
 * transaction that is marked successful only after the loop, so an exception skips the mark,
 * endTransaction rolls the batch back and the error is printed rather than rethrown. Null values
 * mostly become empty strings, a few columns fall back to "0" and a few pass through unchanged.
 * Methods given an SQLiteDatabase argument use it, the rest use the handle stored at construction,
 * and a few run caller-built SQL or targeted UPDATE statements or also write preferences through
 * TKPrefs.
 */
package com.pelronix.carambola.helper

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.CareplanSubgrid
import com.pelronix.carambola.pojo.Condition
import com.pelronix.carambola.pojo.ConditionFieldType
import com.pelronix.carambola.pojo.EmailTaggingFieldMapping
import com.pelronix.carambola.pojo.EmailTaggingSettings
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldList
import com.pelronix.carambola.pojo.FieldLookUpFieldAssignment
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.Filter
import com.pelronix.carambola.pojo.FilterCondition
import com.pelronix.carambola.pojo.FilterConditionValue
import com.pelronix.carambola.pojo.FilterFunction
import com.pelronix.carambola.pojo.FilterFunctionFieldTypeMapping
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.GlobalSettings.UserRoleMapping
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.ListModel
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.Logins
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.pojo.MobileFormTab
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.ModuleCustomActivity
import com.pelronix.carambola.pojo.Organisation
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.pojo.Reactions.Reaction
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.pojo.SaveOnType
import com.pelronix.carambola.pojo.SecurityFieldRole
import com.pelronix.carambola.pojo.SecurityFormRole
import com.pelronix.carambola.pojo.SecurityRole
import com.pelronix.carambola.pojo.SecuritySubgridRole
import com.pelronix.carambola.pojo.SecurityViewRole
import com.pelronix.carambola.pojo.Settings
import com.pelronix.carambola.pojo.Symbol
import com.pelronix.carambola.pojo.TriggerAction
import com.pelronix.carambola.pojo.TriggerBuilder
import com.pelronix.carambola.pojo.TriggerBuilderBatchActionFieldMapping
import com.pelronix.carambola.pojo.TriggerBuilderCalculationFieldMapping
import com.pelronix.carambola.pojo.TriggerBuilderMapping
import com.pelronix.carambola.pojo.TriggerOnType
import com.pelronix.carambola.pojo.UserRoleMapping.TriggerBuilderSubGridCoreFieldMapping
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.pojo.appmenulink.MenuLinkSettings
import com.pelronix.carambola.pojo.appmenulink.MenuLinkType
import com.pelronix.carambola.pojo.autotask.ModuleTaskAction
import com.pelronix.carambola.pojo.autotask.TaskActions
import com.pelronix.carambola.pojo.checklist.CheckListExecutionSettings
import com.pelronix.carambola.pojo.checklist.ChecklistEntry
import com.pelronix.carambola.pojo.checklist.ChecklistEntryComments
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntryCoreValues
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesMultiple
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesSignatures
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.pojo.checklist.ChecklistFieldType
import com.pelronix.carambola.pojo.checklist.ChecklistFields
import com.pelronix.carambola.pojo.checklist.ChecklistFixedList
import com.pelronix.carambola.pojo.checklist.ChecklistHeader
import com.pelronix.carambola.pojo.checklist.ChecklistKPIWeightage
import com.pelronix.carambola.pojo.checklist.ChecklistNotes
import com.pelronix.carambola.pojo.checklist.ChecklistQuesRules
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.pojo.checklist.ChecklistQuestionType
import com.pelronix.carambola.pojo.checklist.ModuleCheckLists
import com.pelronix.carambola.pojo.copyData.ModuleCopyDataLogs
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.pojo.office365.SharePointAuditLog
import com.pelronix.carambola.pojo.qrCode.FieldQRCode
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridColumn
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

// Writes login, user, settings and field records into the local database.
class TKInsertHelper(context: Context) : CommonValues {

    /**
     * Log tag built from the class's simple name, so it follows a rename of the class. The log
     * calls below pass it, apart from the query log in insertAddForm, which uses its own tag.
     */
    val TAG = TKInsertHelper::class.java.simpleName
    private val DATABASE_VERSION = 5
    val mContext: Context = context

    /**
     * The JvmName renames the getter the compiler generates for this property to mLoggerLazy.
     * Without it, that getter would have the JVM name getMLogger and clash with the explicit
     * getMLogger() function declared just below.
     */
    @get:JvmName("mLoggerLazy")
    val mLogger: Logger by lazy { Logger() }
    /**
     * Explicit accessor used by several insert methods. It returns the same lazily created Logger
     * as the property, so whichever path runs first creates the single instance and later calls
     * reuse it.
     */
    fun getMLogger(): Logger = mLogger

    /**
     * Handle stored by the init block. Methods that take their own SQLiteDatabase parameter named
     * mDataBase shadow this field and do not read it. Methods without that parameter reach the
     * field through !!, which throws NullPointerException if it is null, before their transaction
     * starts.
     */
    private var mDataBase: SQLiteDatabase?

    init {

        // The context is handed to TKDBManager first, then the manager is opened, and only after
        // that is the handle read. The field therefore holds whatever handle the manager exposes
        // after this open call.
        TKDBManager.getContext(context)
        TKDBManager.open()
        mDataBase = TKDBManager.getDBDatabase()
    }

    /**
     * Saves the logged-in account as one row of LoginInfo. When loginID is empty, no row is
     * written, but the transaction is still marked successful and commits with nothing in it. Text
     * columns fall back to an empty string, and the three flag columns fall back to "0".
     */
    fun storeLoginInfo(mDataBase: SQLiteDatabase, aLoginInfo: LoginResponse.Logins) {
        try {
            mLogger.d(TAG, "Store Login info in DB")
            // Opening the transaction here ties the insert and the success mark below into one
            // unit that the endTransaction in finally either commits or rolls back.
            mDataBase.beginTransaction()
            // A login without an ID is skipped rather than stored with an empty key value.
            if(aLoginInfo.loginID.isNotEmpty()) {
                val cv = ContentValues()
                cv.put("LoginID", aLoginInfo.loginID ?: "")
                cv.put("ModuleID", aLoginInfo.moduleID ?: "")
                cv.put("UserID", aLoginInfo.userID ?: "")
                cv.put("Username", aLoginInfo.username ?: "")
                cv.put("LoginModeID", aLoginInfo.loginModeID ?: "")
                cv.put("LoginModeName", aLoginInfo.loginModeName ?: "")
                // IsActive, IsSystem and IsReadOnly default to "0", not to the empty string used
                // for the text columns above, so a missing flag is stored as an explicit "0".
                cv.put("IsActive", aLoginInfo.isActive ?: "0")
                cv.put("IsSystem", aLoginInfo.isSystem ?: "0")
                cv.put("IsReadOnly", aLoginInfo.isReadOnly ?: "0")
                // With CONFLICT_REPLACE, saving the same login again overwrites the stored row
                // when it clashes with it on a unique or primary key of LoginInfo, instead of
                // failing.
                mDataBase.insertWithOnConflict("LoginInfo", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // The success mark is outside the guard, so an empty loginID still ends in a commit,
            // just with no row written.
            mDataBase.setTransactionSuccessful()
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            // endTransaction commits when setTransactionSuccessful ran and rolls back otherwise.
            mDataBase.endTransaction()
        }
    }

    /**
     * Saves the signed-in user's profile as one row of the User table. No UserID column is set
     * here. When emailID is empty, no row is written and the transaction ends without the success
     * mark, which leaves the table as it was.
     */
    fun storeUserInfo(mDataBase: SQLiteDatabase, aUserInfo: LoginResponse.UserInfo) {
        // beginTransaction runs before the try, so if it throws, the finally block is never
        // entered and no endTransaction is called without a matching begin.
        mDataBase.beginTransaction()
        try {
            mLogger.d(TAG, "Store User info in DB")
            // The email address is the guard field here, whereas storeLoginInfo guards on loginID.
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
                // As in storeLoginInfo, the flag columns fall back to "0" while the text columns
                // above fall back to an empty string.
                cv.put("IsSystem", aUserInfo.isSystem ?: "0")
                cv.put("IsActive", aUserInfo.isActive ?: "0")
                cv.put("IsReadOnly", aUserInfo.isReadOnly ?: "0")
                // insertUsers writes this same User table. It sets UserID and audit columns but
                // not the department, job title, reporting, organisation or role columns filled
                // here.
                mDataBase.insertWithOnConflict("User", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
                // The success mark sits inside the guard, so it is reached only after the insert
                // above returned without throwing.
                mDataBase.setTransactionSuccessful()
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes Settings records, passed in aMobileViewList, to the Settings table as FieldName and
     * FieldValue pairs with their audit dates, all in one transaction. An empty list commits an
     * empty transaction and still logs.
     */
    fun insertSettingsData(mDataBase: SQLiteDatabase, aMobileViewList: List<Settings>) {

        // The transaction is opened before the try, so a failing beginTransaction never reaches
        // the endTransaction in finally.
        mDataBase.beginTransaction()
        try {

            // A fresh ContentValues is built for each Settings object, so no column from one row
            // carries into the next.
            for (index in aMobileViewList.indices) {
                val values = ContentValues()
                val settings = aMobileViewList[index]
                values.put("SettingsID", settings.getSettingsID() ?: "")
                values.put("FieldName", settings.getFieldName() ?: "")
                values.put("FieldValue", settings.getFieldValue() ?: "")
                values.put("CreatedOn", settings.getCreatedOn() ?: "")
                values.put("ModifiedOn", settings.getModifiedOn() ?: "")
                // IsDeleted falls back to an empty string like the other columns here, so a
                // missing flag is stored as "" rather than "0".
                values.put("IsDeleted", settings.getIsDeleted() ?: "")

                // Storing the same setting again replaces the stored copy when the two clash on
                // the table's unique or primary key.
                mDataBase.insertWithOnConflict("Settings", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Reached only when every row was written without throwing. The log line after it
            // therefore describes a batch that is about to be committed.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store Settings in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits the batch if the success mark was set, and rolls every row of this call back
            // otherwise.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes Field definitions to the Field table in one transaction, one row per Field object.
     * Each column comes straight from the matching getter, with an empty string for null, so
     * values keep the text form the model holds. A failure on any row rolls back the entire batch.
     */
    fun insertFieldData(mDataBase: SQLiteDatabase, aFieldData: List<Field>) {

        // Opened before the try, so endTransaction in finally always has a matching begin.
        mDataBase.beginTransaction()
        try {

            // Rows are written in list order. With CONFLICT_REPLACE, if two entries clash on a
            // key, the later one in the list is the one left in the table.
            for (index in aFieldData.indices) {
                val values = ContentValues()
                val field = aFieldData[index]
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
                // FieldLength, DecimalPlace, MinValue and MaxValue become empty strings when
                // missing, so a numeric read of these columns can meet "" as well as digits.
                values.put("FieldLength", field.getFieldLength() ?: "")
                values.put("DecimalPlace", field.getDecimalPlace() ?: "")
                values.put("DefaultValue", field.getDefaultValue() ?: "")
                values.put("FieldFormat", field.getFieldFormat() ?: "")
                values.put("MinValue", field.getMinValue() ?: "")
                values.put("MaxValue", field.getMaxValue() ?: "")
                // The column name IsCommaSeperated must match the table's spelling exactly. A key
                // that names no column makes insertWithOnConflict throw, and the batch rolls back.
                values.put("IsCommaSeperated", field.getIsCommaSeperated() ?: "")
                values.put("CreatedOn", field.getCreatedOn() ?: "")
                values.put("CreatedBy", field.getCreatedBy() ?: "")
                values.put("ModifiedOn", field.getModifiedOn() ?: "")
                values.put("ModifiedBy", field.getModifiedBy() ?: "")
                values.put("IsDeleted", field.getIsDeleted() ?: "")
                values.put("DeletedOn", field.getDeletedOn() ?: "")
                values.put("DeletedBy", field.getDeletedBy() ?: "")
                // AllowedFileTypes, AllowedFileSize and FileSizeTypeID are stored as received.
                // Nothing here checks that the size and its unit agree.
                values.put("AllowedFileTypes", field.getAllowedFileTypes() ?: "")
                values.put("AllowedFileSize", field.getAllowedFileSize() ?: "")
                values.put("FileSizeTypeID", field.getFileSizeTypeID() ?: "")
                values.put("IsIncludeVideos", field.getIsIncludeVideos() ?: "")
                values.put("DisplayOption", field.getDisplayOption() ?: "")
                values.put("RecommendedDimension", field.getRecommendedDimension() ?: "")
                // AssociatedFieldID is stored as given, with no check that the referenced field
                // exists in the table.
                values.put("AssociatedFieldID", field.getAssociatedFieldID() ?: "")
                values.put("IsAuditRequired", field.getIsAuditRequired() ?: "")
                values.put("IsAllowManualEntry", field.getIsAllowManualEntry() ?: "")
                values.put("IsAllowAutoGrow", field.getIsAllowAutoGrow() ?: "")
                values.put("HTMLTextDescription", field.getHTMLTextDescription() ?: "")
                // SymbolID links to the Symbol table filled by insertSymbolDetails, and
                // ShowSymbolInField decides whether that symbol is displayed.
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
                // MenuLinkSettingsID refers to rows written by insertMenuLinkSettings. The order
                // of the two inserts does not matter here, because no foreign key is checked in
                // this code.
                values.put("MenuLinkSettingsID", field.getMenuLinkSettingsID() ?: "")
                values.put("ShowAsButton", field.getShowAsButton() ?: "")
                // HideLableText is spelled as the column is named. Renaming it on one side only
                // would make inserts throw.
                values.put("HideLableText", field.getHideLableText() ?: "")
                values.put("ShowImageAsButton", field.getShowImageAsButton() ?: "")
                values.put("ImageButtonURL", field.getImageButtonURL() ?: "")
                values.put("IsShowCoordinateValues", field.getIsShowCoordinateValues() ?: "")
                // A row clashing with a stored field on a unique or primary key replaces it, so
                // sending a field again updates it.
                mDataBase.insertWithOnConflict("Field", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // The success mark comes after the loop, so one failing field rolls back all fields of
            // this call.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store Field in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Ends the transaction: commit if marked, rollback if not.
            mDataBase.endTransaction()
        }
    }




    /**
     * Writes Module records to the Module table in one transaction. For each column, the let block
     * reads the getter again and the run block supplies the fallback. For a getter that returns
     * the same value twice, that amounts to value ?: "". Two auto-create flags fall back to "0"
     * instead of the empty string.
     */
    fun insertModuleData(
        mDataBase: SQLiteDatabase,
        aFieldData: List<Module>,
    ) {
        // Here beginTransaction is inside the try. endTransaction in finally has its own try, so a
        // failure while ending the transaction is printed instead of escaping.
        try {
            mDataBase.beginTransaction()
            // len is read once before the loop. The list is not changed inside the loop.
            val len = aFieldData.size
            // 0..<len is half-open, so i runs from 0 to len - 1. An empty list skips the loop and
            // still commits.
            for (i in 0..<len) {
                val data = ContentValues()
                // A non-null ModuleID is fetched again inside let and stored; a null one yields
                // the empty string from run.
                data.put(
                    "ModuleID",
                    aFieldData.get(i).getModuleID()?.let {
                        aFieldData.get(i).getModuleID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModuleName",
                    aFieldData.get(i).getModuleName()?.let {
                        aFieldData.get(i).getModuleName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "InternalName",
                    aFieldData.get(i).getInternalName()?.let {
                        aFieldData.get(i).getInternalName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "Description",
                    aFieldData.get(i).getDescription()?.let {
                        aFieldData.get(i).getDescription()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IconID",
                    aFieldData.get(i).getIconID()?.let {
                        aFieldData.get(i).getIconID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AreaID",
                    aFieldData.get(i).getAreaID()?.let {
                        aFieldData.get(i).getAreaID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // Module flags such as IsActive and IsSystem fall back to an empty string here,
                // unlike the "0" used for the auto-create flags further down.
                data.put(
                    "IsActive",
                    aFieldData.get(i).getIsActive()?.let {
                        aFieldData.get(i).getIsActive()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsSystem",
                    aFieldData.get(i).getIsSystem()?.let {
                        aFieldData.get(i).getIsSystem()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsActivity",
                    aFieldData.get(i).getIsActivity()?.let {
                        aFieldData.get(i).getIsActivity()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowHelp",
                    aFieldData.get(i).getShowHelp()?.let {
                        aFieldData.get(i).getShowHelp()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowIMWall",
                    aFieldData.get(i).getAllowIMWall()?.let {
                        aFieldData.get(i).getAllowIMWall()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowActivity",
                    aFieldData.get(i).getAllowActivity()?.let {
                        aFieldData.get(i).getAllowActivity()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowDocument",
                    aFieldData.get(i).getAllowDocument()?.let {
                        aFieldData.get(i).getAllowDocument()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowImage",
                    aFieldData.get(i).getAllowImage()?.let {
                        aFieldData.get(i).getAllowImage()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowVideo",
                    aFieldData.get(i).getAllowVideo()?.let {
                        aFieldData.get(i).getAllowVideo()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowQuickCreate",
                    aFieldData.get(i).getAllowQuickCreate()?.let {
                        aFieldData.get(i).getAllowQuickCreate()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowDuplicates",
                    aFieldData.get(i).getAllowDuplicates()?.let {
                        aFieldData.get(i).getAllowDuplicates()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowExport",
                    aFieldData.get(i).getAllowExport()?.let {
                        aFieldData.get(i).getAllowExport()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowImport",
                    aFieldData.get(i).getAllowImport()?.let {
                        aFieldData.get(i).getAllowImport()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowAuditing",
                    aFieldData.get(i).getAllowAuditing()?.let {
                        aFieldData.get(i).getAllowAuditing()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // AvailableInMobile is stored like the other flags. No filtering on its value
                // happens in this method, so modules are written whatever the flag says.
                data.put(
                    "AvailableInMobile",
                    aFieldData.get(i).getAvailableInMobile()?.let {
                        aFieldData.get(i).getAvailableInMobile()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedOn",
                    aFieldData.get(i).getCreatedOn()?.let {
                        aFieldData.get(i).getCreatedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedBy",
                    aFieldData.get(i).getCreatedBy()?.let {
                        aFieldData.get(i).getCreatedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedOn",
                    aFieldData.get(i).getModifiedOn()?.let {
                        aFieldData.get(i).getModifiedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedBy",
                    aFieldData.get(i).getModifiedBy()?.let {
                        aFieldData.get(i).getModifiedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsDeleted",
                    aFieldData.get(i).getIsDeleted()?.let {
                        aFieldData.get(i).getIsDeleted()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedOn",
                    aFieldData.get(i).getDeletedOn()?.let {
                        aFieldData.get(i).getDeletedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedBy",
                    aFieldData.get(i).getDeletedBy()?.let {
                        aFieldData.get(i).getDeletedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowInModuleList",
                    aFieldData.get(i).getShowInModuleList()?.let {
                        aFieldData.get(i).getShowInModuleList()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsSubgrid",
                    aFieldData.get(i).getIsSubgrid()?.let {
                        aFieldData.get(i).getIsSubgrid()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowChecklist",
                    aFieldData.get(i).getIsAllowChecklist()?.let {
                        aFieldData.get(i).getIsAllowChecklist()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsLibrary",
                    aFieldData.get(i).getIsLibrary()?.let {
                        aFieldData.get(i).getIsLibrary()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsStaticModule",
                    aFieldData.get(i).getIsStaticModule()?.let {
                        aFieldData.get(i).getIsStaticModule()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowTask",
                    aFieldData.get(i).getIsAllowTask()?.let {
                        aFieldData.get(i).getIsAllowTask()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // IsAllowTaskAutoCreate falls back to "0" rather than "", so a module without the
                // flag is stored as explicitly off.
                data.put(
                    "IsAllowTaskAutoCreate",
                    aFieldData.get(i).getIsAllowTaskAutoCreate()?.let {
                        aFieldData.get(i).getIsAllowTaskAutoCreate()
                    } ?: kotlin.run {
                        "0"
                    }
                )
                // TaskTitleFieldID and TaskDescriptionFieldID name fields of this module and are
                // stored as plain IDs without any lookup.
                data.put(
                    "TaskTitleFieldID",
                    aFieldData.get(i).getTaskTitleFieldID()?.let {
                        aFieldData.get(i).getTaskTitleFieldID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "TaskDescriptionFieldID",
                    aFieldData.get(i).getTaskDescriptionFieldID()?.let {
                        aFieldData.get(i).getTaskDescriptionFieldID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // Same "0" fallback as IsAllowTaskAutoCreate, applied to the checklist auto-create
                // flag.
                data.put(
                    "IsAllowChecklistAutoCreate",
                    aFieldData.get(i).getIsAllowChecklistAutoCreate()?.let {
                        aFieldData.get(i).getIsAllowChecklistAutoCreate()
                    } ?: kotlin.run {
                        "0"
                    }
                )
                // AutoCreateChecklistIDs is stored as one text value, exactly as received. No
                // splitting happens here.
                data.put(
                    "AutoCreateChecklistIDs",
                    aFieldData.get(i).getAutoCreateChecklistIDs()?.let {
                        aFieldData.get(i).getAutoCreateChecklistIDs()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowEmailTagging",
                    aFieldData.get(i).getIsAllowEmailTagging()?.let {
                        aFieldData.get(i).getIsAllowEmailTagging()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowChecklistExecution",
                    aFieldData.get(i).getIsAllowChecklistExecution()?.let {
                        aFieldData.get(i).getIsAllowChecklistExecution()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // A module already stored under the same unique or primary key is replaced by this
                // copy.
                mDataBase.insertWithOnConflict("Module", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Success is marked after the loop, so a thrown insert for any module rolls back all
            // modules of this call.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store Module in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Guarded so that a failure of endTransaction itself is printed rather than thrown to
            // the caller.
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Writes MobileForm records to the MobileForm table in one transaction, using the same
     * re-read-or-empty pattern as insertModuleData. The columns cover layout (ColumnInLayout,
     * SortOrder), display flags such as ShowIMWall and IsQuick, audit fields and IMWallPageSize.
     */
    fun insertMobileFormData(
        mDataBase: SQLiteDatabase,
        aMobileFormData: List<MobileForm>
    ) {
        try {
            // The transaction starts inside the try. The finally block below ends it under its own
            // try.
            mDataBase.beginTransaction()
            val len = aMobileFormData.size
            // For len 0 the range is empty, and an empty transaction is committed.
            for (i in 0..<len) {
                val data = ContentValues()
                data.put(
                    "MobileFormID",
                    aMobileFormData.get(i).getMobileFormID()?.let {
                        aMobileFormData.get(i).getMobileFormID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModuleID",
                    aMobileFormData.get(i).getModuleID()?.let {
                        aMobileFormData.get(i).getModuleID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FormName",
                    aMobileFormData.get(i).getFormName()?.let {
                        aMobileFormData.get(i).getFormName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "InternalName",
                    aMobileFormData.get(i).getInternalName()?.let {
                        aMobileFormData.get(i).getInternalName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "Description",
                    aMobileFormData.get(i).getDescription()?.let {
                        aMobileFormData.get(i).getDescription()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // ColumnInLayout is stored as the getter returns it, or as "" when missing.
                data.put(
                    "ColumnInLayout",
                    aMobileFormData.get(i).getColumnInLayout()?.let {
                        aMobileFormData.get(i).getColumnInLayout()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsClassicLabel",
                    aMobileFormData.get(i).getIsClassicLabel()?.let {
                        aMobileFormData.get(i).getIsClassicLabel()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowIMWall",
                    aMobileFormData.get(i).getShowIMWall()?.let {
                        aMobileFormData.get(i).getShowIMWall()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowActivity",
                    aMobileFormData.get(i).getShowActivity()?.let {
                        aMobileFormData.get(i).getShowActivity()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // SortOrder goes in as text. Any ordering by this column depends on how the table
                // declares its type.
                data.put(
                    "SortOrder",
                    aMobileFormData.get(i).getSortOrder()?.let {
                        aMobileFormData.get(i).getSortOrder()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsQuick",
                    aMobileFormData.get(i).getIsQuick()?.let {
                        aMobileFormData.get(i).getIsQuick()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsActive",
                    aMobileFormData.get(i).getIsActive()?.let {
                        aMobileFormData.get(i).getIsActive()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsSystem",
                    aMobileFormData.get(i).getIsSystem()?.let {
                        aMobileFormData.get(i).getIsSystem()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsCustom",
                    aMobileFormData.get(i).getIsCustom()?.let {
                        aMobileFormData.get(i).getIsCustom()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsMobileView",
                    aMobileFormData.get(i).getIsMobileView()?.let {
                        aMobileFormData.get(i).getIsMobileView()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedOn",
                    aMobileFormData.get(i).getCreatedOn()?.let {
                        aMobileFormData.get(i).getCreatedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedBy",
                    aMobileFormData.get(i).getCreatedBy()?.let {
                        aMobileFormData.get(i).getCreatedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedOn",
                    aMobileFormData.get(i).getModifiedOn()?.let {
                        aMobileFormData.get(i).getModifiedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedBy",
                    aMobileFormData.get(i).getModifiedBy()?.let {
                        aMobileFormData.get(i).getModifiedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsDeleted",
                    aMobileFormData.get(i).getIsDeleted()?.let {
                        aMobileFormData.get(i).getIsDeleted()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedOn",
                    aMobileFormData.get(i).getDeletedOn()?.let {
                        aMobileFormData.get(i).getDeletedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedBy",
                    aMobileFormData.get(i).getDeletedBy()?.let {
                        aMobileFormData.get(i).getDeletedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowInContextMenu",
                    aMobileFormData.get(i).getShowInContextMenu()?.let {
                        aMobileFormData.get(i).getShowInContextMenu()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsDisplayFloatingButtonEnabled",
                    aMobileFormData.get(i).getIsDisplayFloatingButtonEnabled()?.let {
                        aMobileFormData.get(i).getIsDisplayFloatingButtonEnabled()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // IMWallPageSize is the last column and follows the same fallback: a missing value
                // becomes "".
                data.put(
                    "IMWallPageSize",
                    aMobileFormData.get(i).getIMWallPageSize()?.let {
                        aMobileFormData.get(i).getIMWallPageSize()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // A form clashing with a stored one on a key is replaced, so repeated calls with
                // the same forms leave one copy each.
                mDataBase.insertWithOnConflict("MobileForm", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Reached only if every form inserted without throwing.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store MobileForm in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // A failing endTransaction is caught here, so the caller sees no exception from this
            // method.
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Writes MobileFormField rows, which place a field inside a form section by RowNo and ColumnNo
     * and carry display settings such as border, font and image position. Every column except
     * IsSubgrid uses the re-read-or-empty pattern, in a single transaction.
     */
    fun insertMobileFormFieldData(
        mDataBase: SQLiteDatabase,
        aMobileFormFieldData: List<MobileFormField>
    ) {
        try {
            // Begun inside the try, so an exception while beginning is caught below and then
            // endTransaction runs in finally under its own guard.
            mDataBase.beginTransaction()
            val len = aMobileFormFieldData.size
            for (i in 0..<len) {
                val data = ContentValues()
                data.put(
                    "MobileFormFieldID",
                    aMobileFormFieldData.get(i).getMobileFormFieldID()?.let {
                        aMobileFormFieldData.get(i).getMobileFormFieldID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // MobileFormSectionID ties the field to a row written by
                // insertMobileFormSelectionData.
                data.put(
                    "MobileFormSectionID",
                    aMobileFormFieldData.get(i).getMobileFormSectionID()?.let {
                        aMobileFormFieldData.get(i).getMobileFormSectionID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FieldID",
                    aMobileFormFieldData.get(i).getFieldID()?.let {
                        aMobileFormFieldData.get(i).getFieldID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FieldName",
                    aMobileFormFieldData.get(i).getFieldName()?.let {
                        aMobileFormFieldData.get(i).getFieldName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // ColumnNo and RowNo are stored as received. Nothing here checks for two fields
                // occupying the same cell.
                data.put(
                    "ColumnNo",
                    aMobileFormFieldData.get(i).getColumnNo()?.let {
                        aMobileFormFieldData.get(i).getColumnNo()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "RowNo",
                    aMobileFormFieldData.get(i).getRowNo()?.let {
                        aMobileFormFieldData.get(i).getRowNo()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsVisible",
                    aMobileFormFieldData.get(i).getIsVisible()?.let {
                        aMobileFormFieldData.get(i).getIsVisible()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsReadOnly",
                    aMobileFormFieldData.get(i).getIsReadOnly()?.let {
                        aMobileFormFieldData.get(i).getIsReadOnly()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsRequired",
                    aMobileFormFieldData.get(i).getIsRequired()?.let {
                        aMobileFormFieldData.get(i).getIsRequired()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsActive",
                    aMobileFormFieldData.get(i).getIsActive()?.let {
                        aMobileFormFieldData.get(i).getIsActive()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsSystem",
                    aMobileFormFieldData.get(i).getIsSystem()?.let {
                        aMobileFormFieldData.get(i).getIsSystem()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsCustom",
                    aMobileFormFieldData.get(i).getIsCustom()?.let {
                        aMobileFormFieldData.get(i).getIsCustom()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedOn",
                    aMobileFormFieldData.get(i).getCreatedOn()?.let {
                        aMobileFormFieldData.get(i).getCreatedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedBy",
                    aMobileFormFieldData.get(i).getCreatedBy()?.let {
                        aMobileFormFieldData.get(i).getCreatedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedOn",
                    aMobileFormFieldData.get(i).getModifiedOn()?.let {
                        aMobileFormFieldData.get(i).getModifiedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedBy",
                    aMobileFormFieldData.get(i).getModifiedBy()?.let {
                        aMobileFormFieldData.get(i).getModifiedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsDeleted",
                    aMobileFormFieldData.get(i).getIsDeleted()?.let {
                        aMobileFormFieldData.get(i).getIsDeleted()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedOn",
                    aMobileFormFieldData.get(i).getDeletedOn()?.let {
                        aMobileFormFieldData.get(i).getDeletedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedBy",
                    aMobileFormFieldData.get(i).getDeletedBy()?.let {
                        aMobileFormFieldData.get(i).getDeletedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // IsSubgrid is put without a fallback, so the getter's result goes into
                // ContentValues unchanged, and a null becomes SQL NULL instead of an empty string.
                data.put(
                    "IsSubgrid",
                    aMobileFormFieldData.get(i).getIsSubgrid()
                )
                data.put(
                    "IsAuditRequired",
                    aMobileFormFieldData.get(i).getIsAuditRequired()?.let {
                        aMobileFormFieldData.get(i).getIsAuditRequired()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowManualEntry",
                    aMobileFormFieldData.get(i).getIsAllowManualEntry()?.let {
                        aMobileFormFieldData.get(i).getIsAllowManualEntry()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowAutoGrow",
                    aMobileFormFieldData.get(i).getIsAllowAutoGrow()?.let {
                        aMobileFormFieldData.get(i).getIsAllowAutoGrow()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsShowLabelText",
                    aMobileFormFieldData.get(i).getIsShowLabelText()?.let {
                        aMobileFormFieldData.get(i).getIsShowLabelText()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ImagePositionID",
                    aMobileFormFieldData.get(i).getImagePositionID()?.let {
                        aMobileFormFieldData.get(i).getImagePositionID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ImageLabelRows",
                    aMobileFormFieldData.get(i).getImageLabelRows()?.let {
                        aMobileFormFieldData.get(i).getImageLabelRows()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // IsOutlineBorder, OutlineBorderColor and OutlineBorderSize are stored
                // independently. Nothing here requires a colour or size when the border flag is
                // set.
                data.put(
                    "IsOutlineBorder",
                    aMobileFormFieldData.get(i).getIsOutlineBorder()?.let {
                        aMobileFormFieldData.get(i).getIsOutlineBorder()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "OutlineBorderColor",
                    aMobileFormFieldData.get(i).getOutlineBorderColor()?.let {
                        aMobileFormFieldData.get(i).getOutlineBorderColor()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "OutlineBorderSize",
                    aMobileFormFieldData.get(i).getOutlineBorderSize()?.let {
                        aMobileFormFieldData.get(i).getOutlineBorderSize()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsIncreaseFontSize",
                    aMobileFormFieldData.get(i).getIsIncreaseFontSize()?.let {
                        aMobileFormFieldData.get(i).getIsIncreaseFontSize()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FontSize",
                    aMobileFormFieldData.get(i).getFontSize()?.let {
                        aMobileFormFieldData.get(i).getFontSize()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FontColor",
                    aMobileFormFieldData.get(i).getFontColor()?.let {
                        aMobileFormFieldData.get(i).getFontColor()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // Written with CONFLICT_REPLACE, so a field placement clashing on a key with a
                // stored one replaces it.
                mDataBase.insertWithOnConflict(
                    "MobileFormField",
                    null,
                    data,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            // Marked only after the last placement was written.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store MobileFormField in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // endTransaction is wrapped in its own try, as in the other form inserts.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Writes MobileFormSection rows to the MobileFormSection table in one transaction. One reused
     * local holds each property in turn, and a null is swapped for an empty string before each
     * put.
     */
    fun insertMobileFormSelectionData(mDataBase: SQLiteDatabase, aMobileFormSelectionData: List<MobileFormSection>) {
        var i = 0
        try {
            // Begun inside the try; the matching end is in finally.
            mDataBase.beginTransaction()
            val size = aMobileFormSelectionData.size
            i = 0
            // Plain while loop over indices 0 to size - 1. The increment at the end of the body
            // moves to the next section.
            while (i < size) {
                val cv = ContentValues()
                // key takes its type from mobileFormSectionID and is reused for every later
                // column, so each property assigned to it must have that same type.
                var key = aMobileFormSelectionData[i].mobileFormSectionID
                // A null ID is stored as an empty string, so a section missing its ID still gets a
                // row keyed by "".
                if (key == null) {
                    key = ""
                }
                cv.put("MobileFormSectionID", key)
                // MobileFormTabID links the section to a tab row from insertMobileFormTabData.
                key = aMobileFormSelectionData[i].mobileFormTabID
                if (key == null) {
                    key = ""
                }
                cv.put("MobileFormTabID", key)
                key = aMobileFormSelectionData[i].sectionName
                if (key == null) {
                    key = ""
                }
                cv.put("SectionName", key)
                key = aMobileFormSelectionData[i].internalName
                if (key == null) {
                    key = ""
                }
                cv.put("InternalName", key)
                key = aMobileFormSelectionData[i].description
                if (key == null) {
                    key = ""
                }
                cv.put("Description", key)
                key = aMobileFormSelectionData[i].sortOrder
                if (key == null) {
                    key = ""
                }
                cv.put("SortOrder", key)
                // ColumnInSection is stored as text; it says nothing here about the fields that
                // fill the section.
                key = aMobileFormSelectionData[i].columnInSection
                if (key == null) {
                    key = ""
                }
                cv.put("ColumnInSection", key)
                key = aMobileFormSelectionData[i].fieldFocusID
                if (key == null) {
                    key = ""
                }
                cv.put("FieldFocusID", key)
                // IsHeaderHidden, IsVisible and IsCollapsed are stored as given. The defaults for
                // these flags, when missing, are empty strings rather than "0".
                key = aMobileFormSelectionData[i].isHeaderHidden
                if (key == null) {
                    key = ""
                }
                cv.put("IsHeaderHidden", key)
                key = aMobileFormSelectionData[i].isVisible
                if (key == null) {
                    key = ""
                }
                cv.put("IsVisible", key)
                key = aMobileFormSelectionData[i].isCollapsed
                if (key == null) {
                    key = ""
                }
                cv.put("IsCollapsed", key)
                key = aMobileFormSelectionData[i].isActive
                if (key == null) {
                    key = ""
                }
                cv.put("IsActive", key)
                key = aMobileFormSelectionData[i].isSystem
                if (key == null) {
                    key = ""
                }
                cv.put("IsSystem", key)
                key = aMobileFormSelectionData[i].isCustom
                if (key == null) {
                    key = ""
                }
                cv.put("IsCustom", key)
                key = aMobileFormSelectionData[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aMobileFormSelectionData[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aMobileFormSelectionData[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aMobileFormSelectionData[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aMobileFormSelectionData[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aMobileFormSelectionData[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aMobileFormSelectionData[i].deletedBy
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedBy", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("MobileFormSection", null, cv, 5)
                i++
            }
            // Reached only if no insert threw, so a failure on any section rolls back the whole
            // list.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store MobileFormSection in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Ends the transaction and swallows an error from doing so.
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Writes FieldType rows, the catalogue of field types with names, icons and audit columns, in
     * one transaction, using the same reused-local null check as the section insert.
     */
    fun insertFieldTypeData(mDataBase: SQLiteDatabase, aFieldType: List<FieldType>) {
        var i = 0
        try {
            mDataBase.beginTransaction()
            val size = aFieldType.size
            i = 0
            // The index runs from 0 to size - 1. An empty list writes nothing and commits.
            while (i < size) {
                val cv = ContentValues()
                // The first value fixes key's type for all later assignments in this loop body.
                var key = aFieldType[i].fieldTypeID
                if (key == null) {
                    key = ""
                }
                cv.put("FieldTypeID", key)
                key = aFieldType[i].fieldTypeName
                if (key == null) {
                    key = ""
                }
                cv.put("FieldTypeName", key)
                key = aFieldType[i].internalName
                if (key == null) {
                    key = ""
                }
                cv.put("InternalName", key)
                // IconID is copied as an ID. No icon lookup happens here.
                key = aFieldType[i].iconID
                if (key == null) {
                    key = ""
                }
                cv.put("IconID", key)
                key = aFieldType[i].isActive
                if (key == null) {
                    key = ""
                }
                cv.put("IsActive", key)
                key = aFieldType[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aFieldType[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aFieldType[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aFieldType[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aFieldType[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aFieldType[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aFieldType[i].deletedBy
                if (key == null) {
                    key = ""
                }
                // DeletedBy is the last column of the row.
                cv.put("DeletedBy", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("FieldType", null, cv, 5)
                i++
            }
            // The success mark follows the loop, so a partial list is never committed.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store FieldType in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // A failing endTransaction is printed and not rethrown.
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Writes FieldSubType rows in one transaction. Each subtype carries the FieldTypeID of its
     * parent type, written by insertFieldTypeData.
     */
    fun insertFieldSubTypeData(mDataBase: SQLiteDatabase, aFieldSubType: List<FieldSubType>) {
        var i = 0
        try {
            mDataBase.beginTransaction()
            val size = aFieldSubType.size
            i = 0
            // While loop over all subtypes in list order.
            while (i < size) {
                val cv = ContentValues()
                var key = aFieldSubType[i].fieldSubTypeID
                if (key == null) {
                    key = ""
                }
                cv.put("FieldSubTypeID", key)
                // FieldTypeID is stored as a plain value. No check that the parent type exists is
                // made here.
                key = aFieldSubType[i].fieldTypeID
                if (key == null) {
                    key = ""
                }
                cv.put("FieldTypeID", key)
                key = aFieldSubType[i].fieldSubTypeName
                if (key == null) {
                    key = ""
                }
                cv.put("FieldSubTypeName", key)
                key = aFieldSubType[i].internalName
                if (key == null) {
                    key = ""
                }
                cv.put("InternalName", key)
                key = aFieldSubType[i].isActive
                if (key == null) {
                    key = ""
                }
                cv.put("IsActive", key)
                key = aFieldSubType[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aFieldSubType[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aFieldSubType[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aFieldSubType[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aFieldSubType[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aFieldSubType[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aFieldSubType[i].deletedBy
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedBy", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("FieldSubType", null, cv, 5)
                i++
            }
            // The commit mark covers every subtype in the list, or none of them if any insert
            // threw.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store FieldSubType in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction, as above.
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Writes MobileFormTab rows: tabs that belong to a MobileForm by MobileFormID, with name, sort
     * order and visibility flags, all in one transaction.
     */
    fun insertMobileFormTabData(mDataBase: SQLiteDatabase, aMobileFormTab: List<MobileFormTab>) {
        var i = 0
        try {
            mDataBase.beginTransaction()
            val size = aMobileFormTab.size
            i = 0
            // Iterates the tabs from index 0 to size - 1.
            while (i < size) {
                val cv = ContentValues()
                var key = aMobileFormTab[i].mobileFormTabID
                if (key == null) {
                    key = ""
                }
                cv.put("MobileFormTabID", key)
                // MobileFormID links the tab to a row written by insertMobileFormData.
                key = aMobileFormTab[i].mobileFormID
                if (key == null) {
                    key = ""
                }
                cv.put("MobileFormID", key)
                key = aMobileFormTab[i].tabName
                if (key == null) {
                    key = ""
                }
                cv.put("TabName", key)
                key = aMobileFormTab[i].internalName
                if (key == null) {
                    key = ""
                }
                cv.put("InternalName", key)
                key = aMobileFormTab[i].description
                if (key == null) {
                    key = ""
                }
                cv.put("Description", key)
                // SortOrder is stored as received; this method does not reorder the tabs.
                key = aMobileFormTab[i].sortOrder
                if (key == null) {
                    key = ""
                }
                cv.put("SortOrder", key)
                key = aMobileFormTab[i].isVisible
                if (key == null) {
                    key = ""
                }
                cv.put("IsVisible", key)
                key = aMobileFormTab[i].isActive
                if (key == null) {
                    key = ""
                }
                cv.put("IsActive", key)
                key = aMobileFormTab[i].isSystem
                if (key == null) {
                    key = ""
                }
                cv.put("IsSystem", key)
                key = aMobileFormTab[i].isCustom
                if (key == null) {
                    key = ""
                }
                cv.put("IsCustom", key)
                key = aMobileFormTab[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aMobileFormTab[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aMobileFormTab[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aMobileFormTab[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aMobileFormTab[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aMobileFormTab[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aMobileFormTab[i].deletedBy
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedBy", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("MobileFormTab", null, cv, 5)
                i++
            }
            // Marked after the loop, so all tabs commit together.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store MobileFormTab in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Writes List rows, the named lists whose items are stored by insertListValueData, into a
     * table literally named List, in one transaction.
     */
    fun insertListData(mDataBase: SQLiteDatabase, aListData: List<ListModel>) {
        var i = 0
        try {
            mDataBase.beginTransaction()
            val size = aListData.size
            i = 0
            // Loop over indices 0 to size - 1, one row per list.
            while (i < size) {
                val cv = ContentValues()
                var key = aListData[i].listID
                if (key == null) {
                    key = ""
                }
                cv.put("ListID", key)
                key = aListData[i].listName
                if (key == null) {
                    key = ""
                }
                cv.put("ListName", key)
                key = aListData[i].description
                if (key == null) {
                    key = ""
                }
                cv.put("Description", key)
                // IsMultiselect and IsGlobal fall back to an empty string when missing.
                key = aListData[i].isMultiselect
                if (key == null) {
                    key = ""
                }
                cv.put("IsMultiselect", key)
                key = aListData[i].isGlobal
                if (key == null) {
                    key = ""
                }
                cv.put("IsGlobal", key)
                key = aListData[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aListData[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aListData[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aListData[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aListData[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aListData[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aListData[i].deletedBy
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedBy", key)
                // IsSystem is the last column of the row, after the audit fields.
                key = aListData[i].isSystem
                if (key == null) {
                    key = ""
                }
                cv.put("IsSystem", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("List", null, cv, 5)
                i++
            }
            // Commit mark set once every list row was inserted.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store List in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

// Stores lookup and mobile view records in the local database.

    fun insertListValueData(mDataBase: SQLiteDatabase, aListValueData: List<ListValue>) {
        // Writes ListValue rows, the items of a List joined by ListID, in one transaction.
        // ValueField, TextField, SortOrder, IsDefault, Weightage, GlobalListValueID and ColorCode
        // come straight from the model with empty-string fallbacks.
        try {
            mDataBase.beginTransaction()
            // Counter-driven while loop. size is read on each test, which is harmless because the
            // list is not modified in the loop.
            var iRecordCounter = 0;
            while (iRecordCounter < aListValueData.size) {
                var objContentValues: ContentValues = ContentValues()
                var objListValue: ListValue = aListValueData.get(iRecordCounter)
                objContentValues.put("ListValueID", objListValue.listValueID ?: "")
                // ListID is the link to the parent List row written by insertListValueData's
                // companion, insertListData.
                objContentValues.put("ListID", objListValue.listID ?: "")
                objContentValues.put("ValueField", objListValue.valueField ?: "")
                objContentValues.put("TextField", objListValue.textField ?: "")
                objContentValues.put("SortOrder", objListValue.sortOrder ?: "")
                objContentValues.put("IsDefault", objListValue.isDefault ?: "")
                objContentValues.put("IsActive", objListValue.isActive ?: "")
                objContentValues.put("IsSystem", objListValue.isSystem ?: "")
                objContentValues.put("IsCustom", objListValue.isCustom ?: "")
                objContentValues.put("CreatedOn", objListValue.createdOn ?: "")
                objContentValues.put("CreatedBy", objListValue.createdBy ?: "")
                objContentValues.put("ModifiedOn", objListValue.modifiedOn ?: "")
                objContentValues.put("ModifiedBy", objListValue.modifiedBy ?: "")
                objContentValues.put("IsDeleted", objListValue.isDeleted ?: "")
                objContentValues.put("DeletedOn", objListValue.deletedOn ?: "")
                objContentValues.put("DeletedBy", objListValue.deletedBy ?: "")
                // Weightage is stored as text. Any scoring that uses it happens outside this
                // method.
                objContentValues.put("Weightage", objListValue.weightage ?: "")
                objContentValues.put("GlobalListValueID", objListValue.globalListValueID ?: "")
                objContentValues.put("ColorCode", objListValue.colorCode ?: "")
                // A value clashing on a key with a stored one replaces it.
                mDataBase.insertWithOnConflict("ListValue", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            // The commit mark comes after all values were written.
            mDataBase.setTransactionSuccessful()
            // getMLogger() and mLogger return the same lazy Logger, so either call logs through
            // one instance.
            getMLogger().d(TAG, "Store ListValue in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded so an error while ending the transaction does not reach the caller.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes FieldOption rows (Value1, Value2, DefaultValue and the ImageYesURL and ImageNoURL
     * pair) for a field, in one transaction. Unlike most inserts here, values go in without a
     * fallback, so a null property is stored as SQL NULL rather than an empty string.
     */
    fun insertFieldOptionData(mDataBase: SQLiteDatabase, aFieldOptionData: List<FieldOption>) {
        try {
            mDataBase.beginTransaction()
            var iRecordCounter = 0;
            // Loops over all options in list order.
            while (iRecordCounter < aFieldOptionData.size) {
                var objContentValues: ContentValues = ContentValues()
                var objFieldOption: FieldOption = aFieldOptionData.get(iRecordCounter)
                // No ?: "" on these puts: whatever the property holds, including null, goes into
                // the row.
                objContentValues.put("FieldOptionID", objFieldOption.fieldOptionID)
                objContentValues.put("FieldID", objFieldOption.fieldID)
                objContentValues.put("Value1", objFieldOption.value1)
                objContentValues.put("Value2", objFieldOption.value2)
                objContentValues.put("CreatedOn", objFieldOption.createdOn)
                objContentValues.put("CreatedBy", objFieldOption.createdBy)
                objContentValues.put("ModifiedOn", objFieldOption.modifiedOn)
                objContentValues.put("ModifiedBy", objFieldOption.modifiedBy)
                objContentValues.put("IsDeleted", objFieldOption.isDeleted)
                objContentValues.put("DeletedOn", objFieldOption.deletedOn)
                objContentValues.put("DeletedBy", objFieldOption.deletedBy)
                objContentValues.put("DefaultValue", objFieldOption.defaultValue)
                // ImageYesURL and ImageNoURL are stored as given; no download or validation
                // happens here.
                objContentValues.put("ImageYesURL", objFieldOption.imageYesURL)
                objContentValues.put("ImageNoURL", objFieldOption.imageNoURL)

                // Options clashing on a key with stored ones are replaced.
                mDataBase.insertWithOnConflict("FieldOption", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store FieldOption in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes FieldList rows that attach a List to a field, with ParentlistFieldID and IsChildList
     * linking a child list to its parent, in one transaction.
     */
    fun insertFieldListData(mDataBase: SQLiteDatabase, aFieldListData: List<FieldList>) {
        try {
            mDataBase.beginTransaction()
            var iRecordCounter = 0;
            // One row per FieldList object, in list order.
            while (iRecordCounter < aFieldListData.size) {
                var objContentValues: ContentValues = ContentValues()
                var objFieldList: FieldList = aFieldListData.get(iRecordCounter)
                objContentValues.put("FieldListID", objFieldList.fieldListID ?: "")
                objContentValues.put("FieldID", objFieldList.fieldID ?: "")
                objContentValues.put("ListID", objFieldList.listID ?: "")
                objContentValues.put("CreatedOn", objFieldList.createdOn ?: "")
                objContentValues.put("CreatedBy", objFieldList.createdBy ?: "")
                objContentValues.put("ModifiedOn", objFieldList.modifiedOn ?: "")
                objContentValues.put("ModifiedBy", objFieldList.modifiedBy ?: "")
                objContentValues.put("IsDeleted", objFieldList.isDeleted ?: "")
                objContentValues.put("DeletedOn", objFieldList.deletedOn ?: "")
                objContentValues.put("DeletedBy", objFieldList.deletedBy ?: "")
                // ParentlistFieldID and IsChildList become empty strings when missing, so a
                // top-level list is stored with both empty.
                objContentValues.put("ParentlistFieldID", objFieldList.parentlistFieldID ?: "")
                objContentValues.put("IsChildList", objFieldList.isChildList ?: "")

                // Replace on conflict, as in the other list tables.
                mDataBase.insertWithOnConflict("FieldList", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            // All rows are committed together or not at all.
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store FieldList in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes MobileView rows, the views of a module with their associated phone and tablet forms
     * and QR options, in one transaction.
     */
    fun insertMobileViewData(mDataBase: SQLiteDatabase, aMobileViewList: List<MobileView>) {
        try {
            mDataBase.beginTransaction()
            var iRecordCounter = 0;
            // Loop over all views from index 0.
            while (iRecordCounter < aMobileViewList.size) {
                var objContentValues: ContentValues = ContentValues()
                var objMobileView: MobileView = aMobileViewList.get(iRecordCounter)
                objContentValues.put("MobileViewID", objMobileView.mobileViewID ?: "")
                objContentValues.put("ModuleID", objMobileView.moduleID ?: "")
                objContentValues.put("ViewName", objMobileView.viewName ?: "")
                objContentValues.put("InternalName", objMobileView.internalName ?: "")
                objContentValues.put("Description", objMobileView.description ?: "")
                objContentValues.put("IsShowinContextMenu", objMobileView.isShowinContextMenu ?: "")
                objContentValues.put("ViewOrder", objMobileView.viewOrder ?: "")
                // AssociatedMobileFormID and AssociatedTabletFormID are stored as separate
                // columns, so a view can point to different forms for the two device types.
                objContentValues.put("AssociatedMobileFormID", objMobileView.associatedMobileFormID ?: "")
                objContentValues.put("AssociatedTabletFormID", objMobileView.associatedTabletFormID ?: "")
                objContentValues.put("IsActive", objMobileView.isActive ?: "")
                objContentValues.put("IsDefault", objMobileView.isDefault ?: "")
                objContentValues.put("IsSystem", objMobileView.isSystem ?: "")
                objContentValues.put("IsCustom", objMobileView.isCustom ?: "")
                objContentValues.put("CreatedOn", objMobileView.createdOn ?: "")
                objContentValues.put("CreatedBy", objMobileView.createdBy ?: "")
                objContentValues.put("ModifiedOn", objMobileView.modifiedOn ?: "")
                objContentValues.put("ModifiedBy", objMobileView.modifiedBy ?: "")
                objContentValues.put("IsDeleted", objMobileView.isDeleted ?: "")
                objContentValues.put("DeletedOn", objMobileView.deletedOn ?: "")
                objContentValues.put("DeletedBy", objMobileView.deletedBy ?: "")
                // IsShowLocationPin, IsQRScannerShow and QRCodeGeneratorFieldID are the last
                // columns and fall back to "" like the rest.
                objContentValues.put("IsShowLocationPin", objMobileView.isShowLocationPin ?: "")
                objContentValues.put("IsQRScannerShow", objMobileView.isQRScannerShow ?: "")
                objContentValues.put("QRCodeGeneratorFieldID", objMobileView.qrCodeGeneratorFieldID ?: "")

                // A view clashing on a key with a stored one is replaced.
                mDataBase.insertWithOnConflict("MobileView", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store MobileView in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes MobileViewTab rows, the tabs of a MobileView, including the IsFilterVisible and
     * IsFilterPinned flags, in one transaction.
     */
    fun insertMobileViewTabData(mDataBase: SQLiteDatabase, aMobileViewTabList: List<MobileViewTab>) {
        try {
            mDataBase.beginTransaction()
            var iRecordCounter = 0;
            // Loop over the tabs in list order.
            while (iRecordCounter < aMobileViewTabList.size) {
                var objContentValues: ContentValues = ContentValues()
                var objMobileViewTab: MobileViewTab = aMobileViewTabList.get(iRecordCounter)
                objContentValues.put("MobileViewTabID", objMobileViewTab.mobileViewTabID ?: "")
                // MobileViewID ties the tab to a row from insertMobileViewData.
                objContentValues.put("MobileViewID", objMobileViewTab.mobileViewID ?: "")
                objContentValues.put("TabName", objMobileViewTab.tabName ?: "")
                objContentValues.put("InternalName", objMobileViewTab.internalName ?: "")
                objContentValues.put("Description", objMobileViewTab.description ?: "")
                objContentValues.put("SortOrder", objMobileViewTab.sortOrder ?: "")
                objContentValues.put("IsVisible", objMobileViewTab.isVisible ?: "")
                objContentValues.put("IsActive", objMobileViewTab.isActive ?: "")
                objContentValues.put("IsSystem", objMobileViewTab.isSystem ?: "")
                objContentValues.put("IsCustom", objMobileViewTab.isCustom ?: "")
                objContentValues.put("CreatedOn", objMobileViewTab.createdOn ?: "")
                objContentValues.put("CreatedBy", objMobileViewTab.createdBy ?: "")
                objContentValues.put("ModifiedOn", objMobileViewTab.modifiedOn ?: "")
                objContentValues.put("ModifiedBy", objMobileViewTab.modifiedBy ?: "")
                objContentValues.put("IsDeleted", objMobileViewTab.isDeleted ?: "")
                objContentValues.put("DeletedOn", objMobileViewTab.deletedOn ?: "")
                objContentValues.put("DeletedBy", objMobileViewTab.deletedBy ?: "")
                // The filter flags are stored as given, or as "" when missing.
                objContentValues.put("IsFilterVisible", objMobileViewTab.isFilterVisible ?: "")
                objContentValues.put("IsFilterPinned", objMobileViewTab.isFilterPinned ?: "")

                // Replace on conflict.
                mDataBase.insertWithOnConflict("MobileViewTab", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE);
                iRecordCounter++
            }
            // All tabs commit together.
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store MobileViewTab in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Writes MobileViewList rows, the list layout of a view tab (sorting, alphabet bar, row
     * colours, list type, rows and columns), in one transaction.
     */
    fun insertMobileViewListData(mDataBase : SQLiteDatabase, aMobileViewList : List<MobileViewList>)
    {
        // The outer try exists only for its finally. The inner try below catches insert errors, so
        // endTransaction runs whether or not the inner block caught something.
        try {
            try {
                // The transaction begins inside the inner try, so a failure here is printed and
                // finally still calls endTransaction under its own guard.
                mDataBase.beginTransaction()

                // indices yields 0 to size - 1; an empty list skips straight to the commit mark.
                for (i in aMobileViewList.indices) {
                    val mValues = ContentValues()
                    val mobileViewList = aMobileViewList.get(i)

                    // The if/else picks "" for null and the property otherwise, the same effect as
                    // ?: "".
                    mValues.put("MobileViewListID",
                        if (mobileViewList.mobileViewListID == null) ""
                        else mobileViewList.mobileViewListID
                    )

                    mValues.put("MobileViewTabID",
                        if (mobileViewList.mobileViewTabID == null) ""
                        else mobileViewList.mobileViewTabID
                    )

                    mValues.put("IsShowAlphabets",
                        if (mobileViewList.isShowAlphabets == null) ""
                        else mobileViewList.isShowAlphabets
                    )

                    // SortByFieldID and SortByAsc are stored as received; no sorting is applied
                    // here.
                    mValues.put("SortByFieldID",
                        if (mobileViewList.sortByFieldID == null) ""
                        else mobileViewList.sortByFieldID
                    )

                    mValues.put("SortByAsc",
                        if (mobileViewList.sortByAsc == null) ""
                        else mobileViewList.sortByAsc
                    )

                    mValues.put("OddRowColor",
                        if (mobileViewList.oddRowColor == null) ""
                        else mobileViewList.oddRowColor
                    )

                    mValues.put("EvenRowColor",
                        if (mobileViewList.evenRowColor == null) ""
                        else mobileViewList.evenRowColor
                    )

                    // ListType, Rows and Columns describe the layout and fall back to "".
                    mValues.put("ListType",
                        if (mobileViewList.listType == null) ""
                        else mobileViewList.listType
                    )

                    mValues.put("Rows",
                        if (mobileViewList.rows == null) ""
                        else mobileViewList.rows
                    )

                    mValues.put("Columns",
                        if (mobileViewList.columns == null) ""
                        else mobileViewList.columns
                    )

                    mValues.put("IsActive",
                        if (mobileViewList.isActive == null) ""
                        else mobileViewList.isActive
                    )

                    mValues.put("IsSystem",
                        if (mobileViewList.isSystem == null) ""
                        else mobileViewList.isSystem
                    )

                    mValues.put("IsCustom",
                        if (mobileViewList.isCustom == null) ""
                        else mobileViewList.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (mobileViewList.createdOn == null) ""
                        else mobileViewList.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (mobileViewList.createdBy == null) ""
                        else mobileViewList.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (mobileViewList.modifiedOn == null) ""
                        else mobileViewList.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (mobileViewList.modifiedBy == null) ""
                        else mobileViewList.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (mobileViewList.isDeleted == null) ""
                        else mobileViewList.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (mobileViewList.deletedOn == null) ""
                        else mobileViewList.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (mobileViewList.deletedBy == null) ""
                        else mobileViewList.deletedBy
                    )

                    // Replace on conflict.
                    mDataBase.insertWithOnConflict("MobileViewList",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                // Marked only if every list row inserted.
                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store MobileViewList in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            try {
                // A failure in endTransaction is caught and printed.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes MobileViewListGroup rows, the grouping of a view list by GroupByFieldID with
     * IsShowCount and IsCollapsed flags, in one transaction.
     */
    fun insertMobileViewListGroupData(mDataBase : SQLiteDatabase, aMobileViewListGroup : List<MobileViewListGroup>)
    {
        // Outer try for the finally, inner try for insert errors, as in insertMobileViewListData.
        try {
            try {
                mDataBase.beginTransaction()

                // One row per group in list order.
                for (i in aMobileViewListGroup.indices) {
                    val mValues = ContentValues()
                    val mobileViewListGroup = aMobileViewListGroup.get(i)

                    mValues.put("MobileViewListGroupID",
                        if (mobileViewListGroup.mobileViewListGroupID == null) ""
                        else mobileViewListGroup.mobileViewListGroupID
                    )

                    // MobileViewListID ties the group to a row from insertMobileViewListData.
                    mValues.put("MobileViewListID",
                        if (mobileViewListGroup.mobileViewListID == null) ""
                        else mobileViewListGroup.mobileViewListID
                    )

                    // GroupByFieldID is stored as an ID only; no check against the Field table is
                    // made here.
                    mValues.put("GroupByFieldID",
                        if (mobileViewListGroup.groupByFieldID == null) ""
                        else mobileViewListGroup.groupByFieldID
                    )

                    mValues.put("IsShowCount",
                        if (mobileViewListGroup.isShowCount == null) ""
                        else mobileViewListGroup.isShowCount
                    )

                    mValues.put("IsCollapsed",
                        if (mobileViewListGroup.isCollapsed == null) ""
                        else mobileViewListGroup.isCollapsed
                    )

                    mValues.put("IsActive",
                        if (mobileViewListGroup.isActive == null) ""
                        else mobileViewListGroup.isActive
                    )

                    mValues.put("IsSystem",
                        if (mobileViewListGroup.isSystem == null) ""
                        else mobileViewListGroup.isSystem
                    )

                    mValues.put("IsCustom",
                        if (mobileViewListGroup.isCustom == null) ""
                        else mobileViewListGroup.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (mobileViewListGroup.createdOn == null) ""
                        else mobileViewListGroup.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (mobileViewListGroup.createdBy == null) ""
                        else mobileViewListGroup.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (mobileViewListGroup.modifiedOn == null) ""
                        else mobileViewListGroup.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (mobileViewListGroup.modifiedBy == null) ""
                        else mobileViewListGroup.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (mobileViewListGroup.isDeleted == null) ""
                        else mobileViewListGroup.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (mobileViewListGroup.deletedOn == null) ""
                        else mobileViewListGroup.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (mobileViewListGroup.deletedBy == null) ""
                        else mobileViewListGroup.deletedBy
                    )

                    // Replace on conflict.
                    mDataBase.insertWithOnConflict("MobileViewListGroup",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                // Commit mark after the loop.
                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store MobileViewListGroup in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes MobileViewListColumn rows, the column number and width of each column in a view list,
     * in one transaction.
     */
    fun insertMobileViewListColumnData(mDataBase : SQLiteDatabase, aMobileViewListColumn : List<MobileViewListColumn>)
    {
        // Same outer and inner try structure as the other view list inserts.
        try {
            try {
                mDataBase.beginTransaction()

                // Iterates the columns from index 0.
                for (i in aMobileViewListColumn.indices) {
                    val mValues = ContentValues()
                    val mobileViewListColumn = aMobileViewListColumn.get(i)

                    mValues.put("MobileViewListColumnID",
                        if (mobileViewListColumn.mobileViewListColumnID == null) ""
                        else mobileViewListColumn.mobileViewListColumnID
                    )

                    mValues.put("MobileViewListID",
                        if (mobileViewListColumn.mobileViewListID == null) ""
                        else mobileViewListColumn.mobileViewListID
                    )

                    // ColumnNumber and Width are stored as received, or as "" when missing.
                    mValues.put("ColumnNumber",
                        if (mobileViewListColumn.columnNumber == null) ""
                        else mobileViewListColumn.columnNumber
                    )

                    mValues.put("Width",
                        if (mobileViewListColumn.width == null) ""
                        else mobileViewListColumn.width
                    )

                    mValues.put("IsActive",
                        if (mobileViewListColumn.isActive == null) ""
                        else mobileViewListColumn.isActive
                    )

                    mValues.put("IsSystem",
                        if (mobileViewListColumn.isSystem == null) ""
                        else mobileViewListColumn.isSystem
                    )

                    mValues.put("IsCustom",
                        if (mobileViewListColumn.isCustom == null) ""
                        else mobileViewListColumn.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (mobileViewListColumn.createdOn == null) ""
                        else mobileViewListColumn.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (mobileViewListColumn.createdBy == null) ""
                        else mobileViewListColumn.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (mobileViewListColumn.modifiedOn == null) ""
                        else mobileViewListColumn.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (mobileViewListColumn.modifiedBy == null) ""
                        else mobileViewListColumn.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (mobileViewListColumn.isDeleted == null) ""
                        else mobileViewListColumn.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (mobileViewListColumn.deletedOn == null) ""
                        else mobileViewListColumn.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (mobileViewListColumn.deletedBy == null) ""
                        else mobileViewListColumn.deletedBy
                    )

                    // Replace on conflict.
                    mDataBase.insertWithOnConflict("MobileViewListColumn",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                // All columns commit together.
                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store MobileViewListColumn in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes MobileViewListField rows, which place a field in a view list cell with spans,
     * alignment, value and title fonts and brief/full text options, in one transaction.
     */
    fun insertMobileViewListFieldData(mDataBase : SQLiteDatabase, aMobileViewListField : List<MobileViewListField>)
    {
        // Same outer and inner try structure as the other view list inserts.
        try {
            try {
                mDataBase.beginTransaction()

                // One row per field placement, in list order.
                for (i in aMobileViewListField.indices) {
                    val mValues = ContentValues()
                    val mobileViewListField = aMobileViewListField.get(i)

                    mValues.put("MobileViewListFieldID",
                        if (mobileViewListField.mobileViewListFieldID == null) ""
                        else mobileViewListField.mobileViewListFieldID
                    )

                    mValues.put("MobileViewListID",
                        if (mobileViewListField.mobileViewListID == null) ""
                        else mobileViewListField.mobileViewListID
                    )

                    mValues.put("FieldID",
                        if (mobileViewListField.fieldID == null) ""
                        else mobileViewListField.fieldID
                    )

                    mValues.put("Label",
                        if (mobileViewListField.label == null) ""
                        else mobileViewListField.label
                    )

                    mValues.put("FieldType",
                        if (mobileViewListField.fieldType == null) ""
                        else mobileViewListField.fieldType
                    )

                    // RowNo, ColumnNo, ColSpan and RowSpan are stored as received; no overlap
                    // between spans is checked.
                    mValues.put("RowNo",
                        if (mobileViewListField.rowNo == null) ""
                        else mobileViewListField.rowNo
                    )

                    mValues.put("ColumnNo",
                        if (mobileViewListField.columnNo == null) ""
                        else mobileViewListField.columnNo
                    )

                    mValues.put("ColSpan",
                        if (mobileViewListField.colSpan == null) ""
                        else mobileViewListField.colSpan
                    )

                    mValues.put("RowSpan",
                        if (mobileViewListField.rowSpan == null) ""
                        else mobileViewListField.rowSpan
                    )

                    mValues.put("Alignment",
                        if (mobileViewListField.alignment == null) ""
                        else mobileViewListField.alignment
                    )

                    // Value font and title font settings are kept in separate column groups.
                    mValues.put("FontName",
                        if (mobileViewListField.fontName == null) ""
                        else mobileViewListField.fontName
                    )

                    mValues.put("FontSize",
                        if (mobileViewListField.fontSize == null) ""
                        else mobileViewListField.fontSize
                    )

                    mValues.put("FontColor",
                        if (mobileViewListField.fontColor == null) ""
                        else mobileViewListField.fontColor
                    )

                    mValues.put("TitleFontName",
                        if (mobileViewListField.titleFontName == null) ""
                        else mobileViewListField.titleFontName
                    )

                    mValues.put("TitleFontSize",
                        if (mobileViewListField.titleFontSize == null) ""
                        else mobileViewListField.titleFontSize
                    )

                    mValues.put("TitleFontColor",
                        if (mobileViewListField.titleFontColor == null) ""
                        else mobileViewListField.titleFontColor
                    )

                    mValues.put("TitleAlignment",
                        if (mobileViewListField.titleAlignment == null) ""
                        else mobileViewListField.titleAlignment
                    )

                    mValues.put("IsActive",
                        if (mobileViewListField.isActive == null) ""
                        else mobileViewListField.isActive
                    )

                    mValues.put("IsSystem",
                        if (mobileViewListField.isSystem == null) ""
                        else mobileViewListField.isSystem
                    )

                    mValues.put("IsCustom",
                        if (mobileViewListField.isCustom == null) ""
                        else mobileViewListField.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (mobileViewListField.createdOn == null) ""
                        else mobileViewListField.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (mobileViewListField.createdBy == null) ""
                        else mobileViewListField.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (mobileViewListField.modifiedOn == null) ""
                        else mobileViewListField.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (mobileViewListField.modifiedBy == null) ""
                        else mobileViewListField.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (mobileViewListField.isDeleted == null) ""
                        else mobileViewListField.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (mobileViewListField.deletedOn == null) ""
                        else mobileViewListField.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (mobileViewListField.deletedBy == null) ""
                        else mobileViewListField.deletedBy
                    )

                    // IsEnableBriefFull, NoofWords and ReadMore are stored as separate columns.
                    // Nothing here ties NoofWords to the flag.
                    mValues.put("IsEnableBriefFull",
                        if (mobileViewListField.isEnableBriefFull == null) ""
                        else mobileViewListField.isEnableBriefFull
                    )

                    mValues.put("NoofWords",
                        if (mobileViewListField.noofWords == null) ""
                        else mobileViewListField.noofWords
                    )

                    mValues.put("ReadMore",
                        if (mobileViewListField.readMore == null) ""
                        else mobileViewListField.readMore
                    )

                    mValues.put("IsAllowImagePreview",
                        if (mobileViewListField.isAllowImagePreview == null) ""
                        else mobileViewListField.isAllowImagePreview
                    )

                    mValues.put("IsHideFieldTitle",
                        if (mobileViewListField.isHideFieldTitle.equals(null, ignoreCase = true)) ""
                        else mobileViewListField.isHideFieldTitle
                    )
                    mValues.put("IsAllowAutoGrow",
                        if (mobileViewListField.isAllowAutoGrow == null) ""
                        else mobileViewListField.isAllowAutoGrow
                    )

                    // Replace on conflict.
                    mDataBase.insertWithOnConflict("MobileViewListField",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                // Commit mark after the loop.
                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store MobileViewListField in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Writes Filter rows, each identified by FilterID with FilterFor and ReferenceID saying what
     * it applies to, in one transaction.
     */
    fun insertFilter(mDataBase : SQLiteDatabase, aFilter : List<Filter>)
    {
        // Outer try for the finally, inner try for insert errors.
        try {
            try {
                mDataBase.beginTransaction()

                // Iterates the filters in list order.
                for (i in aFilter.indices) {
                    val mValues = ContentValues()
                    val filter = aFilter.get(i)

                    mValues.put("FilterID",
                        if (filter.filterID == null) ""
                        else filter.filterID
                    )

                    // FilterFor and ReferenceID are stored as given; how they are interpreted is
                    // decided by the readers of this table.
                    mValues.put("FilterFor",
                        if (filter.filterFor == null) ""
                        else filter.filterFor
                    )

                    mValues.put("ReferenceID",
                        if (filter.referenceID == null) ""
                        else filter.referenceID
                    )

                    mValues.put("IsActive",
                        if (filter.isActive == null) ""
                        else filter.isActive
                    )

                    mValues.put("IsSystem",
                        if (filter.isSystem == null) ""
                        else filter.isSystem
                    )

                    mValues.put("IsCustom",
                        if (filter.isCustom == null) ""
                        else filter.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (filter.createdOn == null) ""
                        else filter.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (filter.createdBy == null) ""
                        else filter.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (filter.modifiedOn == null) ""
                        else filter.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (filter.modifiedBy == null) ""
                        else filter.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (filter.isDeleted == null) ""
                        else filter.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (filter.deletedOn == null) ""
                        else filter.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (filter.deletedBy == null) ""
                        else filter.deletedBy
                    )

                    // Replace on conflict.
                    mDataBase.insertWithOnConflict("Filter",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                // Marked only after every filter was written.
                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store Filter in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Writes FilterCondition rows (field, condition, sequence, AND join and value type) belonging
     * to a Filter, in one transaction.
     */
    fun insertFilterCondition(
        mDataBase: SQLiteDatabase,
        aFilterCondition: List<FilterCondition>
    ) {
        try {
            try {
                // A single nullable variable is reused across iterations and reassigned at the top
                // of each pass.
                var mFilterCondition: FilterCondition? = null
                mDataBase.beginTransaction()
                val len = aFilterCondition.size
                // until gives indices 0 to len - 1; for len 0 nothing is inserted.
                for (i in 0 until len) {
                    val values = ContentValues()
                    mFilterCondition = aFilterCondition[i]

                    // The safe calls mean a null list element would produce a row of empty strings
                    // rather than an exception.
                    val FilterConditionID = mFilterCondition?.getFilterConditionID() ?: ""
                    values.put("FilterConditionID", FilterConditionID)
                    // FilterID links the condition to a row written by insertFilter.
                    val FilterID = mFilterCondition?.getFilterID() ?: ""
                    values.put("FilterID", FilterID)
                    val FieldID = mFilterCondition?.getFieldID() ?: ""
                    values.put("FieldID", FieldID)
                    // ConditionID points to a row from insertCondition.
                    val ConditionID = mFilterCondition?.getConditionID() ?: ""
                    values.put("ConditionID", ConditionID)
                    // SequenceNo and IsJoinAnd are stored as text; the order and joining of
                    // conditions is left to readers.
                    val SequenceNo = mFilterCondition?.getSequenceNo() ?: ""
                    values.put("SequenceNo", SequenceNo)
                    val ValueType = mFilterCondition?.getValueType() ?: ""
                    values.put("ValueType", ValueType)
                    val IsJoinAnd = mFilterCondition?.getIsJoinAnd() ?: ""
                    values.put("IsJoinAnd", IsJoinAnd)
                    val FilterType = mFilterCondition?.getFilterType() ?: ""
                    values.put("FilterType", FilterType)
                    val IsActive = mFilterCondition?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val IsSystem = mFilterCondition?.getIsSystem() ?: ""
                    values.put("IsSystem", IsSystem)
                    val IsCustom = mFilterCondition?.getIsCustom() ?: ""
                    values.put("IsCustom", IsCustom)
                    val CreatedOn = mFilterCondition?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mFilterCondition?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mFilterCondition?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mFilterCondition?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mFilterCondition?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mFilterCondition?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mFilterCondition?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    // Replace on conflict.
                    mDataBase.insertWithOnConflict(
                        "FilterCondition",
                        null, values, SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // The commit mark covers every condition in the list.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG, "Store FilterCondition in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes FilterConditionValue rows, the values compared by a FilterCondition, including
     * ExcludeYear, Value1 and IsSecurityRole, in one transaction.
     */
    fun insertFilterConditionValue(
        mDataBase: SQLiteDatabase,
        aFilterConditionValue: List<FilterConditionValue>
    ) {
        try {
            try {
                // One nullable variable is reused and reassigned per element.
                var mFilterConditionValue: FilterConditionValue? = null
                mDataBase.beginTransaction()
                val len = aFilterConditionValue.size
                // Loop over indices 0 to len - 1.
                for (i in 0 until len) {
                    val values = ContentValues()
                    mFilterConditionValue = aFilterConditionValue[i]

                    val FilterConditionValueID =
                        mFilterConditionValue?.getFilterConditionValueID() ?: ""
                    values.put(
                        "FilterConditionValueID",
                        FilterConditionValueID
                    )
                    // FilterConditionID joins the value to its condition row.
                    val FilterConditionID =
                        mFilterConditionValue?.getFilterConditionID() ?: ""
                    values.put(
                        "FilterConditionID",
                        FilterConditionID
                    )
                    val SequenceNo = mFilterConditionValue?.getSequenceNo() ?: ""
                    values.put("SequenceNo", SequenceNo)
                    // Value and Value1 are separate columns and both fall back to "".
                    val Value = mFilterConditionValue?.getValue() ?: ""
                    values.put("Value", Value)
                    val ReferenceID =
                        mFilterConditionValue?.getReferenceID() ?: ""
                    values.put("ReferenceID", ReferenceID)
                    val ExcludeYear = mFilterConditionValue?.getExcludeYear() ?: ""
                    values.put("ExcludeYear", ExcludeYear)
                    val IsActive = mFilterConditionValue?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val IsSystem = mFilterConditionValue?.getIsSystem() ?: ""
                    values.put("IsSystem", IsSystem)
                    val IsCustom = mFilterConditionValue?.getIsCustom() ?: ""
                    values.put("IsCustom", IsCustom)
                    val CreatedOn = mFilterConditionValue?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mFilterConditionValue?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mFilterConditionValue?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mFilterConditionValue?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mFilterConditionValue?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mFilterConditionValue?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mFilterConditionValue?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    val Value1 = mFilterConditionValue?.getValue1() ?: ""
                    values.put("Value1", Value1)
                    // IsSecurityRole is the last column and follows the same fallback.
                    val IsSecurityRole =
                        mFilterConditionValue?.getIsSecurityRole() ?: ""
                    values.put(
                        "IsSecurityRole",
                        IsSecurityRole
                    )
                    // Replace on conflict.
                    mDataBase.insertWithOnConflict(
                        "FilterConditionValue", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // Marked after the loop, so all values commit together.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG,
                    "Store FilterConditionValue in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes FilterFunction rows (display text, internal text, SQL replacement text and IsDynamic)
     * in one transaction.
     */
    fun insertFilterFunction(
        mDataBase: SQLiteDatabase,
        aFilterFunction: List<FilterFunction>
    ) {
        try {
            try {
                // Reused nullable variable, reassigned per element.
                var mFilterFunction: FilterFunction? = null
                mDataBase.beginTransaction()
                val len = aFilterFunction.size
                // Loop over indices 0 to len - 1.
                for (i in 0 until len) {
                    val values = ContentValues()
                    mFilterFunction = aFilterFunction[i]

                    val FilterFunctionID = mFilterFunction?.getFilterFunctionID() ?: ""
                    values.put("FilterFunctionID", FilterFunctionID)
                    val FilterFunctionText =
                        mFilterFunction?.getFilterFunctionText() ?: ""
                    values.put("FilterFunctionText", FilterFunctionText)
                    val InternalText = mFilterFunction?.getInternalText() ?: ""
                    values.put("InternalText", InternalText)
                    // SQLReplaceText is stored as a plain string; nothing here runs or checks it.
                    val SQLReplaceText =
                        mFilterFunction?.getSQLReplaceText() ?: ""
                    values.put("SQLReplaceText", SQLReplaceText)
                    val IsDynamic = mFilterFunction?.getIsDynamic() ?: ""
                    values.put("IsDynamic", IsDynamic)
                    val IsActive = mFilterFunction?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val CreatedOn = mFilterFunction?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mFilterFunction?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mFilterFunction?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mFilterFunction?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mFilterFunction?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mFilterFunction?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mFilterFunction?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    // Replace on conflict.
                    mDataBase.insertWithOnConflict(
                        "FilterFunction", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // Commit mark after the loop.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG,
                    "Store FilterFunction in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes FilterFunctionFieldTypeMapping rows, which pair a FilterFunction with a FieldType, in
     * one transaction.
     */
    fun insertFilterFunctionFieldTypeMapping(
        mDataBase: SQLiteDatabase,
        aFilterFunctionFieldTypeMapping: List<FilterFunctionFieldTypeMapping>
    ) {
        try {
            try {
                // Reused nullable variable for the current mapping.
                var mFilterFunctionFieldTypeMapping: FilterFunctionFieldTypeMapping? =
                    null
                mDataBase.beginTransaction()
                val len = aFilterFunctionFieldTypeMapping.size
                // Loop over indices 0 to len - 1.
                for (i in 0 until len) {
                    val values = ContentValues()
                    mFilterFunctionFieldTypeMapping = aFilterFunctionFieldTypeMapping[i]

                    val FilterFunctionFieldTypeMappingID =
                        mFilterFunctionFieldTypeMapping
                            ?.getFilterFunctionFieldTypeMappingID() ?: ""
                    values.put("FilterFunctionFieldTypeMappingID", FilterFunctionFieldTypeMappingID)
                    // FilterFunctionID and FieldTypeID are the two sides of the mapping, stored
                    // without existence checks.
                    val FilterFunctionID =
                        mFilterFunctionFieldTypeMapping?.getFilterFunctionID() ?: ""
                    values.put("FilterFunctionID", FilterFunctionID)
                    val FieldTypeID =
                        mFilterFunctionFieldTypeMapping?.getFieldTypeID() ?: ""
                    values.put("FieldTypeID", FieldTypeID)
                    val IsActive = mFilterFunctionFieldTypeMapping?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val CreatedOn = mFilterFunctionFieldTypeMapping?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mFilterFunctionFieldTypeMapping?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mFilterFunctionFieldTypeMapping?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mFilterFunctionFieldTypeMapping?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mFilterFunctionFieldTypeMapping?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mFilterFunctionFieldTypeMapping?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mFilterFunctionFieldTypeMapping?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    // Replace on conflict.
                    mDataBase.insertWithOnConflict(
                        "FilterFunctionFieldTypeMapping", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // All mappings commit together.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG, "Store FilterFunctionFieldTypeMapping in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes Condition rows (text, internal text and SQL replacement text) used by filter
     * conditions, in one transaction.
     */
    fun insertCondition(mDataBase: SQLiteDatabase, aCondition: List<Condition>) {
        try {
            try {
                // Reused nullable variable for the current condition.
                var mCondition: Condition? = null
                mDataBase.beginTransaction()
                val len = aCondition.size
                // Loop over indices 0 to len - 1.
                for (i in 0 until len) {
                    val values = ContentValues()
                    mCondition = aCondition[i]

                    val ConditionID = mCondition?.getConditionID() ?: ""
                    values.put("ConditionID", ConditionID)
                    val Text = mCondition?.getText() ?: ""
                    values.put("Text", Text)
                    val InternalText = mCondition?.getInternalText() ?: ""
                    values.put("InternalText", InternalText)
                    // SQLReplaceText is stored unchanged; nothing here runs or checks it.
                    val SQLReplaceText = mCondition?.getSQLReplaceText() ?: ""
                    values.put("SQLReplaceText", SQLReplaceText)
                    val IsActive = mCondition?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val IsSystem = mCondition?.getIsSystem() ?: ""
                    values.put("IsSystem", IsSystem)
                    val IsCustom = mCondition?.getIsCustom() ?: ""
                    values.put("IsCustom", IsCustom)
                    val CreatedOn = mCondition?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mCondition?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mCondition?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mCondition?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mCondition?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mCondition?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mCondition?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    // Replace on conflict.
                    mDataBase.insertWithOnConflict(
                        "Condition", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // Marked after every condition was written.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG, "Store Condition in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

/**
 * Writes lookup, condition, user and security role rows into the database,
 * each batch inside one transaction.
 */

    @SuppressLint("LongLogTag")
    fun insertConditionFieldType(mDataBase: SQLiteDatabase, aConditionFieldType: List<ConditionFieldType>) {

        // Writes ConditionFieldType rows, which pair a Condition with a FieldType, in one
        // transaction. Null properties become empty strings.
        try{
            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()

            // indices yields 0 to size - 1.
            for (i in aConditionFieldType.indices) {

                val cv = ContentValues()
                val conditionFieldType = aConditionFieldType[i]
                cv.put("ConditionFieldTypeID", conditionFieldType.conditionFieldTypeID ?: "")

                // ConditionID and FieldTypeID are the two ends of the pairing.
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

                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                        "ConditionFieldType",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // Reached only if every row inserted.
            mDataBase.setTransactionSuccessful()

            mLogger.d(
                        TAG,
                            "Store ConditionFieldType in DB"
                       )
        }
        catch (ex: Exception){
            ex.printStackTrace()
        }
        finally {
            try{
                // A failure in endTransaction is printed.
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }


    }

    /**
     * Writes FieldLookup rows for the method named insertFiledLookUp, describing how a lookup
     * field picks records of another module: multiselect, add, associated view, role and user
     * limits, and autocomplete settings. All rows go in one transaction.
     */
    @SuppressLint("LongLogTag")
    fun insertFiledLookUp(mDataBase: SQLiteDatabase, aFieldData: List<FiledLookUp>) {

        try{

            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()
            // One row per FiledLookUp object.
            for (i in aFieldData.indices) {

                val cv = ContentValues()
                val fieldLookUp = aFieldData[i]
                cv.put("FieldLookupID", fieldLookUp.fieldLookupID ?: "")

                cv.put("FieldID", fieldLookUp.fieldID ?: "")

                // ModuleID here is the module the lookup reads from, stored next to the FieldID
                // that owns the lookup.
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

                // SecurityRoleID and UserID are stored as plain text values.
                cv.put("SecurityRoleID", fieldLookUp.securityRoleID ?: "")

                cv.put("UserID", fieldLookUp.userID ?: "")

                // IsAllowAutoComplete, IsContainsWith, IsStartsWith and NoofSuggestionLength
                // configure suggestions and fall back to "".
                cv.put("IsAllowAutoComplete", fieldLookUp.isAllowAutoComplete ?: "")

                cv.put("IsContainsWith", fieldLookUp.isContainsWith ?: "")

                cv.put("IsStartsWith", fieldLookUp.isStartsWith ?: "")

                cv.put("NoofSuggestionLength", fieldLookUp.noofSuggestionLength ?: "")

                cv.put("IsSetDefaultValue", fieldLookUp.isSetDefaultValue ?: "")

                // LookupModuleRecordID is the last column and follows the same fallback.
                cv.put("LookupModuleRecordID", fieldLookUp.lookupModuleRecordID ?: "")

                // The table name is FieldLookup, although the model type is named FiledLookUp.
                mDataBase.insertWithOnConflict(
                        "FieldLookup",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // Commit mark after the loop.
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
                // Guarded end of transaction.
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }

    }



    /**
     * Writes FieldLookUpFieldAssignment rows, each copying ModuleFieldID to AssignToFieldID for a
     * lookup FieldID, in one transaction.
     */
    @SuppressLint("LongLogTag")
    fun insertFiledLookUpFieldAssignment(mDataBase: SQLiteDatabase, aFieldData: List<FieldLookUpFieldAssignment>) {

        try{

            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()
            // One row per assignment.
            for (i in aFieldData.indices) {

                val cv = ContentValues()
                val assignment = aFieldData[i]
                cv.put("FieldLookUpFieldAssignmentID", assignment.fieldLookUpFieldAssignmentID ?: "")

                cv.put("FieldID", assignment.fieldID ?: "")

                // ModuleFieldID and AssignToFieldID are the source and target of the assignment.
                cv.put("ModuleFieldID", assignment.moduleFieldID ?: "")

                cv.put("AssignToFieldID", assignment.assignToFieldID ?: "")

                cv.put("CreatedOn", assignment.createdOn ?: "")

                cv.put("CreatedBy", assignment.createdBy ?: "")

                cv.put("ModifiedOn", assignment.modifiedOn ?: "")

                cv.put("ModifiedBy", assignment.modifiedBy ?: "")

                cv.put("IsDeleted", assignment.isDeleted ?: "")

                cv.put("DeletedOn", assignment.deletedOn ?: "")

                cv.put("DeletedBy", assignment.deletedBy ?: "")

                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                        "FieldLookUpFieldAssignment",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // All assignments commit together.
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
                // Guarded end of transaction.
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }

    /**
     * Writes Users rows to the User table: names, email, phone, type, active flag and audit
     * fields, in one transaction. Unlike storeUserInfo, this method sets UserID.
     */
    @SuppressLint("LongLogTag")
    fun insertUsers(mDataBase: SQLiteDatabase, aFieldData: List<Users>) {

        try{

            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()
            // One row per user.
            for (i in aFieldData.indices) {

                val cv = ContentValues()
                val user = aFieldData[i]
                // UserID is written here, so users of this list can be matched by ID, unlike the
                // profile row from storeUserInfo.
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

                // Replace on conflict: a user clashing on a key with a stored one is overwritten.
                mDataBase.insertWithOnConflict(
                        "User",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                                              )
            }

            // Commit mark after the loop.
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
                // Guarded end of transaction.
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }

    }

    /**
     * Writes SecurityRole rows (name, organisation and flags) in one transaction.
     */
    @SuppressLint("LongLogTag")
    fun insertSecurityRoleData(mDataBase: SQLiteDatabase, aSecurityRole: List<SecurityRole>) {

        try{

            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()

            // One row per role.
            for (i in aSecurityRole.indices){
                val cv = ContentValues()
                val role = aSecurityRole[i]
                cv.put("SecurityRoleID",role.securityRoleID ?: "")

                cv.put("SecurityRoleName",role.securityRoleName ?: "")

                // The column is OrganizationID with a z, while the Organisation table elsewhere
                // uses OrganisationID; column names must match each table's own spelling.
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

                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                        "SecurityRole",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                )

            }
            // Marked only if every role inserted.
            mDataBase.setTransactionSuccessful()
            mLogger.d( TAG,"Store SecurityRole in DB")
        }
        catch (ex: Exception){
            ex.printStackTrace()
        }
        finally {
            try{
                // Guarded end of transaction.
                mDataBase.endTransaction()
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }

    }


    /**
     * Writes SecurityViewRole rows, the per-role view permissions (viewable, importable,
     * exportable, deletable) for a module view, in one transaction.
     */
    fun insertSecurityViewRoleData(
        mDataBase: SQLiteDatabase, aSecurityViewRole: List<SecurityViewRole>
    ) {
        try {
            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()

            // The list is indexed again for every column. That reads the same element, since the
            // list is not changed in the loop.
            for (i in aSecurityViewRole.indices) {
                val values = ContentValues()
                values.put("SecurityViewRoleID", aSecurityViewRole[i].securityViewRoleID ?: "")
                values.put("SecurityRoleID", aSecurityViewRole[i].securityRoleID ?: "")
                values.put("ModuleID", aSecurityViewRole[i].moduleID ?: "")
                values.put("ViewID", aSecurityViewRole[i].viewID ?: "")
                // The permission flags fall back to "" when missing.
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

                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                    "SecurityViewRole", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store SecurityViewRole in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Writes SecurityFormRole rows, the per-role form permissions (insertable, editable,
     * deletable), in one transaction.
     */
    fun insertSecurityFormRoleData(
        mDataBase: SQLiteDatabase, aSecurityFormRole: List<SecurityFormRole>
    ) {
        try {
            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()

            // One row per form permission.
            for (i in aSecurityFormRole.indices) {
                val values = ContentValues()
                values.put("SecurityFormRoleID", aSecurityFormRole[i].securityFormRoleID ?: "")
                values.put("SecurityRoleID", aSecurityFormRole[i].securityRoleID ?: "")
                values.put("ModuleID", aSecurityFormRole[i].moduleID ?: "")
                values.put("FormID", aSecurityFormRole[i].formID ?: "")
                // Permission flags are stored as received, or as "".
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

                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                    "SecurityFormRole", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // All rows commit together.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store SecurityFormRole in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Writes SecurityFieldRole rows, the per-role field permissions (viewable, editable), in one
     * transaction.
     */
    fun insertSecurityFieldRoleData(
        mDataBase: SQLiteDatabase, aSecurityFieldRole: List<SecurityFieldRole>
    ) {
        try {
            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()

            // One row per field permission.
            for (i in aSecurityFieldRole.indices) {
                val values = ContentValues()
                values.put("SecurityFieldRoleID", aSecurityFieldRole[i].securityFieldRoleID ?: "")
                values.put("SecurityRoleID", aSecurityFieldRole[i].securityRoleID ?: "")
                values.put("ModuleID", aSecurityFieldRole[i].moduleID ?: "")
                values.put("FieldID", aSecurityFieldRole[i].fieldID ?: "")
                // IsViewable and IsEditable fall back to "" like the other columns.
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

                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                    "SecurityFieldRole", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store SecurityFieldRole in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Writes ModuleCustomActivity rows, which attach an activity module to a module with
     * context-menu and sort settings, in one transaction.
     */
    fun insertModuleCustomActivityData(
        mDataBase: SQLiteDatabase, aModuleCustomActivity: List<ModuleCustomActivity>
    ) {
        try {
            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()

            // One row per custom activity.
            for (i in aModuleCustomActivity.indices) {
                val values = ContentValues()
                values.put("ModuleCustomActivityID", aModuleCustomActivity[i].moduleCustomActivityID ?: "")
                values.put("ModuleID", aModuleCustomActivity[i].moduleID ?: "")
                // ActivityModuleID is the attached module and ModuleID the one it is shown for.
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

                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                    "ModuleCustomActivity", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // Marked after every row was written.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store ModuleCustomActivity in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Writes TaskActions rows (name, active flag and sort order) in one transaction.
     */
    fun insertTaskActions(
        mDataBase: SQLiteDatabase, aTaskActions: List<TaskActions>
    ) {
        try {
            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()

            // One row per task action.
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

                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                    "TaskActions", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store TaskActions in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Writes ModuleTaskAction rows, which pair a module with a TaskActions entry, in one
     * transaction.
     */
    fun insertModuleTaskAction(
        mDataBase: SQLiteDatabase, aModuleTaskAction: List<ModuleTaskAction>
    ) {
        try {
            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()

            // One row per pairing.
            for (i in aModuleTaskAction.indices) {
                val values = ContentValues()
                values.put("ModuleTaskActionID", aModuleTaskAction[i].moduleTaskActionID ?: "")
                values.put("ModuleID", aModuleTaskAction[i].moduleID ?: "")
                // TaskActionID refers to a row written by insertTaskActions.
                values.put("TaskActionID", aModuleTaskAction[i].taskActionID ?: "")
                values.put("CreatedOn", aModuleTaskAction[i].createdOn ?: "")
                values.put("CreatedBy", aModuleTaskAction[i].createdBy ?: "")
                values.put("ModifiedOn", aModuleTaskAction[i].modifiedOn ?: "")
                values.put("ModifiedBy", aModuleTaskAction[i].modifiedBy ?: "")
                values.put("IsDeleted", aModuleTaskAction[i].isDeleted ?: "")
                values.put("DeletedOn", aModuleTaskAction[i].deletedOn ?: "")
                values.put("DeletedBy", aModuleTaskAction[i].deletedBy ?: "")

                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                    "ModuleTaskAction", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // All pairings commit together.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store ModuleTaskAction in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    //DB Data Insertion

    fun dbInsertData(
        mDataBase: SQLiteDatabase,
        internalName: String?,
        aDataList: ArrayList<HashMap<String, String>>,
    ) {
        // Writes rows to a table chosen by the caller through internalName. Each map in aDataList
        // is one row, and its keys are used directly as column names, so every key must name a
        // column of that table or the insert throws and the batch rolls back. The transaction is
        // opened before the try.
        mDataBase.beginTransaction()
        try {
            // One row per map, in list order.
            for (i in aDataList.indices) {
                val dataMap = aDataList[i]
                val data = ContentValues()
                // Every key and value pair of the map becomes one column of the row. Keys are not
                // filtered or renamed.
                for ((key, value) in dataMap) {
                    // The value is copied into a local variable, so the caller's map stays
                    // unchanged when a "null" text is blanked below.
                    var dataValue = value
                    // The literal text "null" is stored as an empty value
                    if (dataValue.equals("null", ignoreCase = true)) {
                        dataValue = ""
                    }
                    // The check ignores case, so {"Title": "NULL", "Qty": "3"} is stored as Title
                    // = "" and Qty = "3".
                    data.put(key, dataValue)
                }
                if (internalName.equals("DealerProducts33")) {
                    mDataBase.insertWithOnConflict(internalName, null, data, SQLiteDatabase.CONFLICT_REPLACE)
                } else {
                    mDataBase.insertWithOnConflict(internalName, null, data, SQLiteDatabase.CONFLICT_REPLACE)
                }
            }

            // Marked after all maps were inserted, so the table receives every row of the list or
            // none.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store Settings in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Unguarded here, unlike many other inserts: an exception from endTransaction reaches
            // the caller.
            mDataBase.endTransaction()
        }
    }

    /**
     * Runs one SQL statement built by the caller, inside its own transaction. execSQL runs a
     * single statement, so a string holding several statements is not split here.
     */
    fun insertAddForm(
        mDataBase: SQLiteDatabase,
        aExecuteQuery: String,
    ) {
        mDataBase.beginTransaction()
        try {
            // A failing statement throws here, the success mark is skipped and the transaction
            // rolls back.
            mDataBase.execSQL(aExecuteQuery)
            // The statement text is logged at error level under the tag "Query", after it has run.
            mLogger.e("Query", aExecuteQuery)

            // Marked only when execSQL returned normally.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the statement.
            mDataBase.endTransaction()
        }
    }

    /**
     * Same as insertAddForm without logging: runs one caller-built statement in a transaction and
     * prints any failure.
     */
    fun updateForm(
        mDataBase: SQLiteDatabase,
        aExecuteQuery: String,
    ) {
        mDataBase.beginTransaction()
        try {
            // An exception here skips the success mark, so the change is rolled back.
            mDataBase.execSQL(aExecuteQuery)

            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Ends the transaction; an error from doing so reaches the caller.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes MobileSubgrid rows, which describe a subgrid inside a parent module field: linked
     * module and view, size, add/edit and serial-number options, row limits and core field links.
     * All rows go in one transaction, opened before the try.
     */
    fun insertSubGrid(
        mDataBase: SQLiteDatabase,
        mobileSubgrid: List<MobileSubgrid>,
    ) {
        mDataBase.beginTransaction()
        try {
            // One row per subgrid, in list order.
            for (i in mobileSubgrid.indices) {
                val data = ContentValues()
                val subgridModel = mobileSubgrid[i]
                data.put("MobileSubgridID", subgridModel.getMobileSubgridID() ?: "")
                // ParentModuleID and ParentFieldID locate the subgrid in its parent form field.
                data.put("ParentModuleID", subgridModel.getParentModuleID() ?: "")
                data.put("ParentFieldID", subgridModel.getParentFieldID() ?: "")
                data.put("MobileSubgridModuleID", subgridModel.getMobileSubgridModuleID() ?: "")
                data.put("FieldSubTypeID", subgridModel.getFieldSubTypeID() ?: "")
                // LinkedModuleID and LinkedModuleViewID point to the module and view the subgrid
                // reads from.
                data.put("LinkedModuleID", subgridModel.getLinkedModuleID() ?: "")
                data.put("LinkedModuleViewID", subgridModel.getLinkedModuleViewID() ?: "")
                data.put("MobileSubgridName", subgridModel.getMobileSubgridName() ?: "")
                data.put("InternalName", subgridModel.getInternalName() ?: "")
                data.put("Description", subgridModel.getDescription() ?: "")
                data.put("Rows", subgridModel.getRows() ?: "")
                data.put("Columns", subgridModel.getColumns() ?: "")
                data.put("IsActive", subgridModel.getIsActive() ?: "")
                data.put("IsSystem", subgridModel.getIsSystem() ?: "")
                data.put("IsMultiselect", subgridModel.getIsMultiselect() ?: "")
                data.put("IsShowSerialNo", subgridModel.getIsShowSerialNo() ?: "")
                data.put("IsAdd", subgridModel.getIsAdd() ?: "")
                data.put("IsEdit", subgridModel.getIsEdit() ?: "")
                data.put("CreatedOn", subgridModel.getCreatedOn() ?: "")
                data.put("CreatedBy", subgridModel.getCreatedBy() ?: "")
                data.put("ModifiedOn", subgridModel.getModifiedOn() ?: "")
                data.put("ModifiedBy", subgridModel.getModifiedBy() ?: "")
                data.put("IsDeleted", subgridModel.getIsDeleted() ?: "")
                data.put("DeletedOn", subgridModel.getDeletedOn() ?: "")
                data.put("DeletedBy", subgridModel.getDeletedBy() ?: "")
                data.put("IsLinkedModule", subgridModel.getIsLinkedModule() ?: "")
                // LinkedMobileSubgridIDs is kept as one text value; no splitting happens here.
                data.put("LinkedMobileSubgridIDs", subgridModel.getLinkedMobileSubgridIDs() ?: "")
                data.put("IsShowCommonItems", subgridModel.getIsShowCommonItems() ?: "")
                data.put("IsEditOnIconClick", subgridModel.getIsEditOnIconClick() ?: "")
                data.put("IsUpdateCorefield", subgridModel.getIsUpdateCorefield() ?: "")
                data.put("SubgridFieldID", subgridModel.getSubgridFieldID() ?: "")
                data.put("CoreFieldID", subgridModel.getCoreFieldID() ?: "")
                data.put("IsEnableRowReOrder", subgridModel.getIsEnableRowReOrder() ?: "")
                // MaximumRowsLimit is stored as text; the limit is applied elsewhere.
                data.put("MaximumRowsLimit", subgridModel.getMaximumRowsLimit() ?: "")
                data.put("LinkedMobileLookupID", subgridModel.getLinkedMobileLookupID() ?: "")
                // IsShowFilter falls back to "0" instead of "", so a subgrid without the flag is
                // stored with the filter off.
                data.put("IsShowFilter", subgridModel.getIsShowFilter() ?: "0")
                mDataBase.insertWithOnConflict("MobileSubgrid", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Logged before the success mark, inside the try.
            mLogger.d(TAG, "Store MobileSubgrid in DB")

            // Marked after all subgrids were inserted.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes MobileSubgridField rows, which place a field in a subgrid column with row, column and
     * span data, source and assign-to fields and flags, in one transaction opened before the try.
     */
    fun insertSubGridFields(
        mDataBase: SQLiteDatabase,
        subgridFieldAssignment: List<MobileSubgridField>,
    ) {
        mDataBase.beginTransaction()
        try {
            // One row per field placement.
            for (i in subgridFieldAssignment.indices) {
                val data = ContentValues()
                val subGridAssignModel = subgridFieldAssignment[i]
                data.put("MobileSubgridID", subGridAssignModel.getMobileSubgridID() ?: "")
                data.put("MobileSubgridFieldID", subGridAssignModel.getMobileSubgridFieldID() ?: "")
                // MobileSubgridColumnID ties the field to a column row from insertSubGridColumns.
                data.put("MobileSubgridColumnID", subGridAssignModel.getMobileSubgridColumnID() ?: "")
                data.put("FieldID", subGridAssignModel.getFieldID() ?: "")
                // SourceFieldID and AssignToFieldID name the field copied from and the field
                // copied into.
                data.put("SourceFieldID", subGridAssignModel.getSourceFieldID() ?: "")
                data.put("AssignToFieldID", subGridAssignModel.getAssignToFieldID() ?: "")
                data.put("IsAutoCreate", subGridAssignModel.getIsAutoCreate() ?: "")
                // The column key is IsReadonly while the getter is getIsReadOnly. The key must
                // match the table's column name exactly.
                data.put("IsReadonly", subGridAssignModel.getIsReadOnly() ?: "")
                data.put("IsReferenced", subGridAssignModel.getIsReferenced() ?: "")
                data.put("RowNo", subGridAssignModel.getRowNo() ?: "")
                data.put("ColumnNo", subGridAssignModel.getColumnNo() ?: "")
                data.put("RowSpan", subGridAssignModel.getRowSpan() ?: "")
                data.put("ColumnSpan", subGridAssignModel.getColumnSpan() ?: "")
                data.put("Alignment", subGridAssignModel.getAlignment() ?: "")
                data.put("CreatedOn", subGridAssignModel.getCreatedOn() ?: "")
                data.put("CreatedBy", subGridAssignModel.getCreatedBy() ?: "")
                data.put("ModifiedOn", subGridAssignModel.getModifiedOn() ?: "")
                data.put("ModifiedBy", subGridAssignModel.getModifiedBy() ?: "")
                data.put("IsDeleted", subGridAssignModel.getIsDeleted() ?: "")
                data.put("DeletedOn", subGridAssignModel.getDeletedOn() ?: "")
                data.put("DeletedBy", subGridAssignModel.getDeletedBy() ?: "")
                // IsAllowSubTotal and IsVisible are the last columns and fall back to "".
                data.put("IsAllowSubTotal", subGridAssignModel.getIsAllowSubTotal() ?: "")
                data.put("IsVisible", subGridAssignModel.getIsVisible() ?: "")
                mDataBase.insertWithOnConflict("MobileSubgridField", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Logged before the success mark, inside the try.
            mLogger.d(TAG, "Store MobileSubgridField in DB")

            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes MobileSubgridColumn rows (column number and width of a subgrid) in one transaction.
     * Values go in without ?: "", so a null getter result is stored as SQL NULL.
     */
    fun insertSubGridColumns(
        mDataBase: SQLiteDatabase,
        mobileSubgridColumn: List<MobileSubgridColumn>,
    ) {
        mDataBase.beginTransaction()
        try {
            // One row per column definition.
            for (i in mobileSubgridColumn.indices) {
                val data = ContentValues()
                val subGridAssignModel = mobileSubgridColumn[i]
                // No fallback on these puts: each getter's value goes into the row as returned.
                data.put("MobileSubgridColumnID", subGridAssignModel.getMobileSubgridColumnID())
                data.put("MobileSubgridID", subGridAssignModel.getMobileSubgridID())
                data.put("ColumnNo", subGridAssignModel.getColumnNo())
                data.put("Width", subGridAssignModel.getWidth())
                data.put("CreatedOn", subGridAssignModel.getCreatedOn())
                data.put("CreatedBy", subGridAssignModel.getCreatedBy())
                data.put("ModifiedOn", subGridAssignModel.getModifiedOn())
                data.put("ModifiedBy", subGridAssignModel.getModifiedBy())
                data.put("IsDeleted", subGridAssignModel.getIsDeleted())
                data.put("DeletedOn", subGridAssignModel.getDeletedOn())
                data.put("DeletedBy", subGridAssignModel.getDeletedBy())
                // Replace on conflict.
                mDataBase.insertWithOnConflict("MobileSubgridColumn", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mLogger.d(TAG, "Store MobileSubgridColumn in DB")

            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

// Inserts trigger builder, trigger action, trigger on type and login rows into the database.
// Null values are stored as empty strings; existing rows are replaced.

    fun insertTriggerBuilderData(mDataBase: SQLiteDatabase, mobileSubgridColumn: List<TriggerBuilder>) {
        // Writes TriggerBuilder rows, passed in a parameter named mobileSubgridColumn. Each row
        // holds the action, the trigger-on type, the associated ID, web and form flags, up to
        // eight action values, copy-data options and a batch-process link. The transaction is
        // opened before the try.
        mDataBase.beginTransaction()
        try {
            // One row per trigger, in list order.
            for (i in mobileSubgridColumn.indices)
            {
                val values = ContentValues()
                val trigger = mobileSubgridColumn[i]
                values.put("TriggerBuilderID", trigger.getTriggerBuilderID() ?: "")
                // TriggerActionID and TriggerOnTypeID refer to rows written by
                // insertTriggerActionData and insertTriggerOnTypeData.
                values.put("TriggerActionID", trigger.getTriggerActionID() ?: "")
                values.put("TriggerOnTypeID", trigger.getTriggerOnTypeID() ?: "")
                values.put("AssociatedID", trigger.getAssociatedID() ?: "")
                values.put("IsWebTrigger", trigger.getIsWebTrigger() ?: "")
                values.put("IsFormTrigger", trigger.getIsFormTrigger() ?: "")
                values.put("SaveOnFieldID", trigger.getSaveOnFieldID() ?: "")
                // ActionValue1 to ActionValue8 are generic slots. Their meaning depends on the
                // action, and each falls back to "".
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
                // SourceModulePrimaryFields and TargetModulePrimaryFields are kept as single text
                // values.
                values.put("SourceModulePrimaryFields", trigger.getSourceModulePrimaryFields() ?: "")
                values.put("TargetModulePrimaryFields", trigger.getTargetModulePrimaryFields() ?: "")
                // IsBatchProcessCopyData and BatchProcessTriggerBuilderID link this trigger to
                // another TriggerBuilder row.
                values.put("IsBatchProcessCopyData", trigger.getIsBatchProcessCopyData()?: "")
                values.put("BatchProcessTriggerBuilderID", trigger. getBatchProcessTriggerBuilderID()?: "")
                // Replace on conflict.
                mDataBase.insertWithOnConflict("TriggerBuilder", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            // Logged before the success mark, inside the try.
            getMLogger().d(TAG,"Store TriggerBuilder in DB")
            // Marked after all triggers were written.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes TriggerBuilderCalculationFieldMapping rows, which map a MarkerText in a trigger's
     * calculation to a field of a module record, in one transaction.
     */
    fun insertTriggerBuilderCalculationFieldMappingData(mDataBase: SQLiteDatabase, aTriggerBuilderCalculationFieldMapping: List<TriggerBuilderCalculationFieldMapping>) {
        mDataBase.beginTransaction()
        try {
            // One row per mapping.
            for (i in aTriggerBuilderCalculationFieldMapping.indices)
            {
                val values = ContentValues()
                val data = aTriggerBuilderCalculationFieldMapping.get(i)
                values.put("TriggerBuilderID", data.getTriggerBuilderID() ?: "")
                values.put("TriggerBuilderCalculationFieldMappingID", data.getTriggerBuilderCalculationFieldMappingID() ?: "")
                // MarkerText and FieldMap are stored as given; no parsing happens here.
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
                // Replace on conflict.
                mDataBase.insertWithOnConflict("TriggerBuilderCalculationFieldMapping", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            getMLogger().d(TAG,"Store TriggerBuilderCalculationFieldMapping in DB")
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes TriggerBuilderMapping rows, which pair a source module field with a target module
     * field for a trigger, in one transaction. The list arrives in a parameter named
     * mobileSubgridColumn.
     */
    fun insertTriggerBuilderMappingData(mDataBase: SQLiteDatabase, mobileSubgridColumn: List<TriggerBuilderMapping>) {
        mDataBase.beginTransaction()
        try {
            // One row per field pairing.
            for (i in mobileSubgridColumn.indices)
            {
                val values = ContentValues()
                val builderMapping = mobileSubgridColumn[i]
                values.put("TriggerBuilderMappingID", builderMapping.getTriggerBuilderMappingID() ?: "")
                values.put("TriggerBuilderID", builderMapping.getTriggerBuilderID() ?: "")
                // Source and target module and field IDs are stored as four separate columns.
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

                // Replace on conflict.
                mDataBase.insertWithOnConflict("TriggerBuilderMapping", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            getMLogger().d(TAG,"Store TriggerBuilderMapping in DB")
            // Marked after all pairings were written.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes TriggerAction rows (name and internal name) in one transaction.
     */
    fun insertTriggerActionData(mDataBase: SQLiteDatabase, mobileSubgridColumn: List<TriggerAction>) {
        mDataBase.beginTransaction()
        try {
            // One row per action.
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
                // Replace on conflict.
                mDataBase.insertWithOnConflict("TriggerAction", null, values, SQLiteDatabase.CONFLICT_REPLACE)


            }
            getMLogger().d(TAG,"Store TriggerAction in DB")
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes TriggerOnType rows (name, internal name and control type) in one transaction.
     */
    fun insertTriggerOnTypeData(mDataBase: SQLiteDatabase, mobileSubgridColumn: List<TriggerOnType>) {
        mDataBase.beginTransaction()
        try {
            // One row per trigger-on type.
            for (i in mobileSubgridColumn.indices)
            {
                val values = ContentValues()
                val data = mobileSubgridColumn.get(i)
                values.put("TriggerOnTypeID", data.getTriggerOnTypeID() ?: "")
                values.put("TriggerOnTypeName", data.getTriggerOnTypeName() ?: "")
                values.put("InternalName", data.getInternalName() ?: "")
                // ControlType is stored as received, or as "".
                values.put("ControlType", data.getControlType() ?: "")
                values.put("IsActive", data.getIsActive() ?: "")
                values.put("CreatedOn", data.getCreatedOn() ?: "")
                values.put("CreatedBy", data.getCreatedBy() ?: "")
                values.put("ModifiedOn", data.getModifiedOn() ?: "")
                values.put("ModifiedBy", data.getModifiedBy() ?: "")
                values.put("IsDeleted", data.getIsDeleted() ?: "")
                values.put("DeletedOn", data.getDeletedOn() ?: "")
                values.put("DeletedBy", data.getDeletedBy() ?: "")
                // Replace on conflict.
                mDataBase.insertWithOnConflict("TriggerOnType", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            getMLogger().d(TAG,"Store TriggerOnType in DB")
            // Marked after all rows were written.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes Logins rows for other accounts (module, record, username, names, login mode and
     * flags) to the Logins table, separate from the single LoginInfo row from storeLoginInfo. All
     * rows go in one transaction.
     */
    fun insertLoginsData(mDataBase: SQLiteDatabase, aLoginsDetail: List<Logins>) {
        mDataBase.beginTransaction()
        try {
            // One row per login.
            for (i in aLoginsDetail.indices)
            {
                val values = ContentValues()
                val data = aLoginsDetail.get(i)
                values.put("LoginID", data.getLoginID() ?: "")
                values.put("ModuleID", data.getModuleID() ?: "")
                // RecordID ties the login to a record of the module given in ModuleID.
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
                // Replace on conflict.
                mDataBase.insertWithOnConflict("Logins", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            getMLogger().d(TAG,"Store Logins in DB")
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }


    /**
     * Writes one IMWall item to the IMWall table, using the handle stored at construction rather
     * than a parameter. Null properties become empty strings.
     */
    fun insertToIMWall(aIMWallList: ItemMessage){
        // If the stored handle is null, !! throws here, before the try, so nothing else runs.
        mDataBase!!.beginTransaction()
        try {

            val mContentValues = ContentValues()

            // The if/else form is equivalent to ?: "".
            mContentValues.put("IMWallID", if (aIMWallList.IMWallID != null) aIMWallList.IMWallID else "")
            mContentValues.put("IMWallName", if (aIMWallList.IMWallName != null) aIMWallList.IMWallName else "")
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
            // ActionType, FileType, FileURL, Comments and FileName describe the posted item;
            // IsLocal is taken from the item itself.
            mContentValues.put("ActionType", if (aIMWallList.actionType != null) aIMWallList.actionType else "")
            mContentValues.put("FileType", if (aIMWallList.fileType != null) aIMWallList.fileType else "")
            mContentValues.put("FileURL", if (aIMWallList.fileURL != null) aIMWallList.fileURL else "")
            mContentValues.put("Comments", if (aIMWallList.comments != null) aIMWallList.comments else "")
            mContentValues.put("FileName", if (aIMWallList.fileName != null) aIMWallList.fileName else "")
            mContentValues.put("IsLocal", if (aIMWallList.isLocal != null) aIMWallList.isLocal else "")
            // Replace on conflict: an item clashing on a key with a stored one is overwritten.
            mDataBase!!.insertWithOnConflict("IMWall", null, mContentValues, SQLiteDatabase.CONFLICT_REPLACE)

            getMLogger().d(TAG,"Store IMWall in DB")

            // Marked only after the insert returned.
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the single row.
            mDataBase!!.endTransaction()
        }

    }

    /**
     * Writes ChecklistFieldType rows (name, field type and subtype, sort order and min/max values)
     * in one transaction, using the stored handle.
     */
    fun insertChecklistFieldTypeData(mobileChecklistFieldType: List<ChecklistFieldType>){
        // Throws NullPointerException before the try if the stored handle is null.
        mDataBase!!.beginTransaction()
        try {

            // The for-in loop visits the list in order.
            for (type in mobileChecklistFieldType) {
                val mContentValues = ContentValues()

                mContentValues.put("ChecklistFieldTypeID", if (type.checklistFieldTypeID != null) type.checklistFieldTypeID else "")
                mContentValues.put("ChecklistFieldTypeName", if (type.checklistFieldTypeName != null) type.checklistFieldTypeName else "")
                mContentValues.put("FieldTypeID", if (type.fieldTypeID != null) type.fieldTypeID else "")
                mContentValues.put("FieldSubTypeID", if (type.fieldSubTypeID != null) type.fieldSubTypeID else "")
                mContentValues.put("SortOrder", if (type.sortOrder != null) type.sortOrder else "")
                // MinValue and MaxValue are stored as received; no range check is made here.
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

                // Replace on conflict.
                mDataBase!!.insertWithOnConflict("ChecklistFieldType", null, mContentValues, SQLiteDatabase.CONFLICT_REPLACE)

            }

            getMLogger().d(TAG,"Store ChecklistFieldType in DB")

            // Commit mark after the loop.
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Writes ChecklistQuestionType rows (name, field type and subtype, sort order) in one
     * transaction, using the stored handle.
     */
    fun insertChecklistQuestionTypeData(mobileChecklistQuestionType: List<ChecklistQuestionType>){
        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()
        try {

            // One row per question type.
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

                // Replace on conflict.
                mDataBase!!.insertWithOnConflict("ChecklistQuestionType", null, mContentValues, SQLiteDatabase.CONFLICT_REPLACE)

            }

            getMLogger().d(TAG,"Store ChecklistQuestionType in DB")

            // Marked after all rows were written.
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Writes ChecklistFields rows, the input fields of a checklist with label, subtype, mandatory
     * flag, row number and file limits, in one transaction, using the stored handle.
     */
    fun insertChecklistFieldsData(mobileChecklistFields: List<ChecklistFields>){
        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()
        try {

            // One row per checklist field.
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
                // IsAllowVideo, AllowedFileTypes and AllowedMaximumSize are stored as given;
                // nothing here enforces them.
                mContentValues.put("IsAllowVideo", if (fields.isAllowVideo != null) fields.isAllowVideo else "")
                mContentValues.put("AllowedFileTypes", if (fields.allowedFileTypes != null) fields.allowedFileTypes else "")
                mContentValues.put("AllowedMaximumSize", if (fields.allowedMaximumSize != null) fields.allowedMaximumSize else "")

                // Replace on conflict.
                mDataBase!!.insertWithOnConflict("ChecklistFields", null, mContentValues, SQLiteDatabase.CONFLICT_REPLACE)

            }

            getMLogger().d(TAG,"Store ChecklistFields in DB")

            // Commit mark after the loop.
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }
    }


    /**
     * Writes ChecklistFixedList rows, which tie a checklist field to a List with an IsToggleSwitch
     * flag, in one transaction, using the stored handle.
     */
    fun insertChecklistFixedListData(mobileChecklistFixedList : List<ChecklistFixedList>){ // CheckListFixedList

        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()

        try {
            // One row per fixed list.
            for (i in mobileChecklistFixedList.indices) {

                val values = ContentValues()
                values.put("ChecklistFixedListID", mobileChecklistFixedList[i].getChecklistFixedListID() ?: "")
                values.put("ChecklistID", mobileChecklistFixedList[i].getChecklistID() ?: "")
                values.put("FixedListName", mobileChecklistFixedList[i].getFixedListName() ?: "")
                values.put("ChecklistFieldID", mobileChecklistFixedList[i].getChecklistFieldID() ?: "")
                // ListID refers to a row from insertListData.
                values.put("ListID", mobileChecklistFixedList[i].getListID() ?: "")
                values.put("IsToggleSwitch", mobileChecklistFixedList[i].getIsToggleSwitch() ?: "")
                values.put("CreatedOn", mobileChecklistFixedList[i].getCreatedOn() ?: "")
                values.put("CreatedBy", mobileChecklistFixedList[i].getCreatedBy() ?: "")
                values.put("ModifiedOn", mobileChecklistFixedList[i].getModifiedOn() ?: "")
                values.put("ModifiedBy", mobileChecklistFixedList[i].getModifiedBy() ?: "")
                values.put("IsDeleted", mobileChecklistFixedList[i].getIsDeleted() ?: "")
                values.put("DeletedOn", mobileChecklistFixedList[i].getDeletedOn() ?: "")
                values.put("DeletedBy", mobileChecklistFixedList[i].getDeletedBy() ?: "")

                // Replace on conflict.
                mDataBase!!.insertWithOnConflict("ChecklistFixedList", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            mLogger.d(TAG, "Store ChecklistFixedList in DB")
            // Marked after all rows were written.
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Writes ChecklistHeader rows, the section headings of a checklist ordered by RowNo, in one
     * transaction, using the stored handle.
     */
    fun insertChecklistHeaderData(mobileChecklistHeader : List<ChecklistHeader>){ // CheckListHeader

        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()
        try {

            // One row per header.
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

                    // Replace on conflict.
                    mDataBase!!.insertWithOnConflict("ChecklistHeader", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }

            mLogger.d(TAG, "Store ChecklistHeader in DB")
            // Commit mark after the loop.
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Writes ChecklistQuestion rows: the question text under a header, its type, the mandatory,
     * photo, comment and rules flags, its fixed list and its weightage. All rows go in one
     * transaction, using the stored handle.
     */
    fun insertChecklistQuestionData(mobileChecklistQuestion: List<ChecklistQuestion>){ //CheckListQuestion

        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()

        try {

            // One row per question.
            for (i in mobileChecklistQuestion.indices) {

                val values = ContentValues()
                values.put("ChecklistQuestionID", mobileChecklistQuestion[i].getChecklistQuestionID() ?: "")
                values.put("ChecklistID", mobileChecklistQuestion[i].getChecklistID() ?: "")
                // ChecklistHeaderID places the question under a header row, and RowNo orders it
                // there.
                values.put("ChecklistHeaderID", mobileChecklistQuestion[i].getChecklistHeaderID() ?: "")
                values.put("RowNo", mobileChecklistQuestion[i].getRowNo() ?: "")
                values.put("QuestionText", mobileChecklistQuestion[i].getQuestionText() ?: "")
                values.put("ChecklistQuestionTypeID", mobileChecklistQuestion[i].getChecklistQuestionTypeID() ?: "")
                values.put("IsMandatory", mobileChecklistQuestion[i].getIsMandatory() ?: "")
                values.put("IsPhotoRequired", mobileChecklistQuestion[i].getIsPhotoRequired() ?: "")
                values.put("IsCommentsRequired", mobileChecklistQuestion[i].getIsCommentsRequired() ?: "")
                // IsRules, ChecklistFixedListID and Weightage fall back to "" when missing.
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
                // Replace on conflict.
                mDataBase!!.insertWithOnConflict("ChecklistQuestion", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            mLogger.d(TAG, "Store ChecklistQuestion in DB")
            // Marked after all questions were written.
            mDataBase!!.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Writes ChecklistQuesRules rows, the rules attached to a checklist question with their values
     * and maximum, in one transaction, using the stored handle.
     */
    fun insertChecklistQuesRulesData(mobileChecklistQuesRules: List<ChecklistQuesRules>){ //CheckListQuesRules

        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()

        try {
            // One row per rule.
            for (i in mobileChecklistQuesRules.indices) {
                val values = ContentValues()
                values.put("ChecklistQuesRulesID", mobileChecklistQuesRules[i].getChecklistQuesRulesID() ?: "")
                values.put("ChecklistID", mobileChecklistQuesRules[i].getChecklistID() ?: "")
                values.put("ChecklistHeaderID", mobileChecklistQuesRules[i].getChecklistHeaderID() ?: "")
                values.put("ChecklistQuestionID", mobileChecklistQuesRules[i].getChecklistQuestionID() ?: "")
                // Rules, RulesValues and MaximumValue are stored as text; no rule is evaluated
                // here.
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
                // Replace on conflict.
                mDataBase!!.insertWithOnConflict("ChecklistQuesRules", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            mLogger.d(TAG, "Store ChecklistQuesRules in DB")
            // Commit mark after the loop.
            mDataBase!!.setTransactionSuccessful()


        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Writes ChecklistNotes rows (note type and description for a checklist) in one transaction,
     * using the stored handle.
     */
    fun insertChecklistNotesData(mobileChecklistNotes: List<ChecklistNotes>){ // CheckListNotes

        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()
        try {
            // One row per note.
            for (i in mobileChecklistNotes.indices) {
                val values = ContentValues()
                // The column key is CheckListNotesID, with a capital L, unlike ChecklistID next to
                // it; keys must match the table exactly.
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

                // Replace on conflict.
                mDataBase!!.insertWithOnConflict("ChecklistNotes", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }

            mLogger.d(TAG, "Store ChecklistNotes in DB")
            // Marked after all notes were written.
            mDataBase!!.setTransactionSuccessful()


        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }
    }

// Writes checklist entry, comment, signature and core-multiple records into the local
// database inside transactions.



    fun insertChecklistEntryData(mobileChecklistEntry: List<ChecklistEntry>, aIsLocal: String): Unit {
        // Writes ChecklistEntry rows, the executed checklists for a module record with KPI total,
        // completion, notes acceptance and signature data, in one transaction on the stored
        // handle. The aIsLocal argument is written to IsLocal for every row and overrides anything
        // the model holds.
        mDataBase!!.beginTransaction()
        // The outer try exists for its finally. The inner try catches insert errors, so
        // endTransaction runs in both cases.
        try {

            // The row count is read once before the loop.
            val noOfRows: Int = mobileChecklistEntry.size
            try {
                // until gives 0 to noOfRows - 1; an empty list commits nothing.
                for (i in 0 until noOfRows) {
                    val values: ContentValues = ContentValues()
                    values.put("ChecklistEntryID", mobileChecklistEntry.get(i).checklistEntryID ?: "")
                    values.put("ChecklistID", mobileChecklistEntry.get(i).checklistID ?: "")
                    values.put("ModuleID", mobileChecklistEntry.get(i).moduleID ?: "")
                    values.put("RecordID", mobileChecklistEntry.get(i).recordID ?: "")
                    // ChecklistKPITotal is stored as received; no total is computed here.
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
                    // IsLocal comes from the argument, so one call marks the whole batch the same
                    // way.
                    values.put("IsLocal", aIsLocal)


                    // Replace on conflict: an entry clashing on a key with a stored one is
                    // overwritten, including its IsLocal value.
                    mDataBase!!.insertWithOnConflict("ChecklistEntry", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                getMLogger().d(TAG, "Store ChecklistEntry in DB")
                // Marked only when every entry was written.
                mDataBase!!.setTransactionSuccessful()

            } catch (aobjExcp: Exception) {
                aobjExcp.printStackTrace()
            }
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }

    }

    /**
     * Writes ChecklistEntryComments rows for checklist entries in one transaction on the stored
     * handle. IsLocal is copied from each comment record, not from the aInsertType argument.
     */
    fun insertChecklistEntryCommentsData(mobileChecklistEntryComments: List<ChecklistEntryComments>, aInsertType: String): Unit {
        // !! on the stored handle throws before any try if it is null.
        mDataBase!!.beginTransaction()
        try {

            // Row count read once.
            val noOfRows: Int = mobileChecklistEntryComments.size
            try {
                // One row per comment.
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
                    // IsLocal falls back to "" when the record has none.
                    values.put("IsLocal", mobileChecklistEntryComments.get(i).isLocal ?: "")
                    // Replace on conflict.
                    mDataBase!!.insertWithOnConflict("ChecklistEntryComments", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                getMLogger().d(TAG, "Store ChecklistEntryComments in DB")
                // Commit mark after the loop.
                mDataBase!!.setTransactionSuccessful()

            } catch (aobjExcp: Exception) {
                aobjExcp.printStackTrace()
            }
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }

    }

    /**
     * Writes ChecklistEntrySignatures rows (signer, image URL, name, date and sign type) in one
     * transaction on the stored handle, setting IsLocal from aIsLocal for every row.
     */
    fun insertChecklistEntrySignatureData(mobileChecklistEntrySignature: List<ChecklistEntrySignatures>, aIsLocal: String): Unit {
        mDataBase!!.beginTransaction()
        try {

            // Row count read once.
            val noOfRows: Int = mobileChecklistEntrySignature.size
            try {
                // One row per signature.
                for (i in 0 until noOfRows) {
                    val values: ContentValues = ContentValues()
                    values.put("ChecklistEntrySignID", mobileChecklistEntrySignature.get(i).checklistEntrySignID ?: "")
                    values.put("ChecklistEntryID", mobileChecklistEntrySignature.get(i).checklistEntryID ?: "")
                    values.put("ChecklistID", mobileChecklistEntrySignature.get(i).checklistID ?: "")
                    values.put("UserID", mobileChecklistEntrySignature.get(i).userID ?: "")
                    // SignatureImageURL is stored as given; updatePathToChecklistEntrySignature
                    // can later replace it by ID.
                    values.put("SignatureImageURL", mobileChecklistEntrySignature.get(i).signatureImageURL ?: "")
                    values.put("SignatureByName", mobileChecklistEntrySignature.get(i).signatureByName ?: "")
                    values.put("SignedOn", mobileChecklistEntrySignature.get(i).signedOn ?: "")
                    values.put("SignTypeId", mobileChecklistEntrySignature.get(i).signTypeId ?: "")
                    values.put("IsDeleted", mobileChecklistEntrySignature.get(i).isDeleted ?: "")
                    values.put("CreatedBy", mobileChecklistEntrySignature.get(i).createdBy ?: "")
                    values.put("CreatedOn", mobileChecklistEntrySignature.get(i).createdOn ?: "")
                    values.put("ModifiedOn", mobileChecklistEntrySignature.get(i).modifiedOn ?: "")
                    values.put("ModifiedBy", mobileChecklistEntrySignature.get(i).modifiedBy ?: "")
                    // The argument decides IsLocal for the whole batch.
                    values.put("IsLocal", aIsLocal)
                    // Replace on conflict.
                    mDataBase!!.insertWithOnConflict("ChecklistEntrySignatures", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                getMLogger().d(TAG, "Store ChecklistEntrySignatures in DB")
                // Marked after all signatures were written.
                mDataBase!!.setTransactionSuccessful()

            } catch (aobjExcp: Exception) {
                aobjExcp.printStackTrace()
            }
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }

    }

    /**
     * Writes ChecklistEntryCoreMultiple rows, several CoreValue items for one
     * ChecklistEntryCoreID, in one transaction on the stored handle, with IsLocal from aIsLocal.
     */
    fun insertChecklistEntryCoreMultipleData(mobileChecklistEntryCoreMultiple: List<ChecklistEntryCoreMultiple>, aIsLocal: String): Unit {
        mDataBase!!.beginTransaction()
        try {

            // Row count read once.
            val noOfRows: Int = mobileChecklistEntryCoreMultiple.size
            try {
                // One row per value.
                for (i in 0 until noOfRows) {
                    val values: ContentValues = ContentValues()
                    values.put("ChecklistEntryCoreMultipleID", mobileChecklistEntryCoreMultiple.get(i).checklistEntryCoreMultipleID ?: "")
                    // ChecklistEntryCoreID links the value to a row from
                    // insertChecklistEntryCoreValuesData.
                    values.put("ChecklistEntryCoreID", mobileChecklistEntryCoreMultiple.get(i).checklistEntryCoreID ?: "")
                    values.put("CoreValue", mobileChecklistEntryCoreMultiple.get(i).coreValue ?: "")
                    values.put("IsDeleted", mobileChecklistEntryCoreMultiple.get(i).isDeleted ?: "")
                    values.put("CreatedBy", mobileChecklistEntryCoreMultiple.get(i).createdBy ?: "")
                    values.put("CreatedOn", mobileChecklistEntryCoreMultiple.get(i).createdOn ?: "")
                    values.put("ModifiedOn", mobileChecklistEntryCoreMultiple.get(i).modifiedOn ?: "")
                    values.put("ModifiedBy", mobileChecklistEntryCoreMultiple.get(i).modifiedBy ?: "")
                    values.put("IsLocal", aIsLocal)
                    // Replace on conflict.
                    mDataBase!!.insertWithOnConflict("ChecklistEntryCoreMultiple", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                getMLogger().d(TAG, "Store ChecklistEntryCoreMultiple in DB")
                // Commit mark after the loop.
                mDataBase!!.setTransactionSuccessful()

            } catch (aobjExcp: Exception) {
                aobjExcp.printStackTrace()
            }
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }

    }


   /**
    * Writes ChecklistEntryCoreValues rows, one value per checklist field of an entry, in one
    * transaction on the stored handle, with IsLocal from aIsLocal.
    */
   fun insertChecklistEntryCoreValuesData(
      mobileChecklistEntryCoreValues: List<ChecklistEntryCoreValues>,
      aIsLocal: String) {

      // !! on the stored handle throws before the try if it is null.
      mDataBase!!.beginTransaction()
      try {

         // One row per core value.
         for (i in mobileChecklistEntryCoreValues.indices) {
            val values = ContentValues()
            val record = mobileChecklistEntryCoreValues[i]
            values.put("ChecklistEntryCoreID", if(record.checklistEntryCoreID != null) record.checklistEntryCoreID else "")
            values.put("ChecklistEntryID", if(record.checklistEntryID != null) record.checklistEntryID else "")
            values.put("ChecklistID", if(record.checklistID != null) record.checklistID else "")
            // The column key is CheckListFieldID while the model property is checklistFieldID; the
            // key must match the table.
            values.put("CheckListFieldID", if(record.checklistFieldID != null) record.checklistFieldID else "")
            // CoreValue holds the answer as text; updatePathToChecklistCore can later overwrite it
            // by ChecklistEntryCoreID.
            values.put("CoreValue", if(record.coreValue != null) record.coreValue else "")
            values.put("IsDeleted", if(record.isDeleted != null) record.isDeleted else "")
            values.put("CreatedBy", if(record.createdBy != null) record.createdBy else "")
            values.put("CreatedOn", if(record.createdOn != null) record.createdOn else "")
            values.put("ModifiedOn", if(record.modifiedOn != null) record.modifiedOn else "")
            values.put("ModifiedBy", if(record.modifiedBy != null) record.modifiedBy else "")
            values.put("IsLocal", aIsLocal)
            // Replace on conflict.
            mDataBase!!.insertWithOnConflict("ChecklistEntryCoreValues", null,
               values, SQLiteDatabase.CONFLICT_REPLACE)

         }

         mLogger.d(TAG, "Store ChecklistEntryCoreValues in DB")
         // Marked after all values were written.
         mDataBase!!.setTransactionSuccessful()

      } catch (e: Exception) {
         e.printStackTrace()
      } finally {
         // Commits or rolls back the batch.
         mDataBase!!.endTransaction()
      }
   }

   /**
    * Writes ChecklistEntryQuesAns rows, one answer per question of an entry with photo, comment,
    * flag, rule and hidden data, in one transaction on the stored handle. IsLocal comes from each
    * record.
    */
   fun insertChecklistEntryQuesAnsData(
      mobileChecklistEntryQuesAns: List<ChecklistEntryQuesAns>,
      aInsertType: String,isEdit:String) {
      TKHelper().getUTCTime()
      TKHelper().getCurrentUser()

      // !! on the stored handle throws before the try if it is null.
      mDataBase!!.beginTransaction()
      try {

         // One row per answer.
         for (i in mobileChecklistEntryQuesAns.indices) {
            val values = ContentValues()
            val record = mobileChecklistEntryQuesAns[i]
            values.put("ChecklistEntryQuesID", if(record.checklistEntryQuesID != null) record.checklistEntryQuesID else "")
            values.put("ChecklistEntryID", if(record.checklistEntryID != null) record.checklistEntryID else "")
            values.put("ChecklistQuestionID", if(record.checklistQuestionID != null) record.checklistQuestionID else "")
            // RowNo is stored as received, or as "".
            values.put("RowNo", if(record.rowNo != null) record.rowNo else "")
            // Multi-select answers are kept as separate rows, so the text stays empty
            if(record.isMultiSelect == "1"){
               values.put("AnswerText", "")
            }else{
               values.put("AnswerText", if(record.answerText != null) record.answerText else "")
            }
            values.put("AnswerIsMandatory", if(record.answerIsMandatory != null) record.answerIsMandatory else "")
            // PhotoLocation is stored as given; updatePathToChecklistQuesAns can later replace it
            // by ChecklistEntryQuesID.
            values.put("PhotoLocation", if(record.photoLocation != null) record.photoLocation else "")
            values.put("PhotoIsMandatory", if(record.photoIsMandatory != null) record.photoIsMandatory else "")
            values.put("CommentsText", if(record.commentsText != null) record.commentsText else "")
            values.put("CommentIsMandatory", if(record.commentIsMandatory != null) record.commentIsMandatory else "")
            // IsFlag, CheckListRulesID and IsHidden fall back to "" when missing.
            values.put("IsFlag", if(record.isFlag != null) record.isFlag else "")
            values.put("CheckListRulesID", if(record.checkListRulesID != null) record.checkListRulesID else "")
            values.put("IsHidden", if(record.isHidden != null) record.isHidden else "")
            values.put("IsDeleted", if(record.isDeleted != null) record.isDeleted else "")
            values.put("CreatedBy", if(record.createdBy != null) record.createdBy else "")
            values.put("CreatedOn", if(record.createdOn != null) record.createdOn else "")
            values.put("IsLocal", if(record.isLocal != null) record.isLocal else "")
            values.put("ModifiedOn", if(record.modifiedOn != null) record.modifiedOn else "")
            values.put("ModifiedBy", if(record.modifiedBy != null) record.modifiedBy else "")
            // Replace on conflict.
            mDataBase!!.insertWithOnConflict("ChecklistEntryQuesAns", null,
               values, SQLiteDatabase.CONFLICT_REPLACE)

         }

         mLogger.d(TAG, "Store ChecklistEntryQuesAns in DB")
         // Commit mark after the loop.
         mDataBase!!.setTransactionSuccessful()

      } catch (e: Exception) {
         e.printStackTrace()
      } finally {
         // Commits or rolls back the batch.
         mDataBase!!.endTransaction()
      }
   }



   /**
    * Writes ChecklistEntryQuesMultiple rows, one chosen ListValueID per row for a multi-select
    * answer, in one transaction on the stored handle, with IsLocal from aIsLocal.
    */
   fun insertChecklistEntryQuesMultipleData(
      mobileChecklistEntryQuesMultiple: List<ChecklistEntryQuesMultiple>,
      aIsLocal: String) {

      // !! on the stored handle throws before the try if it is null.
      mDataBase!!.beginTransaction()
      try {

         // One row per selected value, so an answer with three choices gets three rows.
         for (i in mobileChecklistEntryQuesMultiple.indices) {
            val values = ContentValues()
            val record = mobileChecklistEntryQuesMultiple[i]
            values.put("ChecklistEntryQuesMultipleID", if(record.checklistEntryQuesMultipleID != null) record.checklistEntryQuesMultipleID else "")
            // ChecklistEntryQuesID ties each choice to its answer row from
            // insertChecklistEntryQuesAnsData.
            values.put("ChecklistEntryQuesID", if(record.checklistEntryQuesID != null) record.checklistEntryQuesID else "")
            values.put("ListValueID", if(record.listValueID != null) record.listValueID else "")
            values.put("IsDeleted", if(record.isDeleted != null) record.isDeleted else "")
            values.put("CreatedBy", if(record.createdBy != null) record.createdBy else "")
            values.put("CreatedOn", if(record.createdOn != null) record.createdOn else "")
            values.put("ModifiedOn", if(record.modifiedOn != null) record.modifiedOn else "")
            values.put("ModifiedBy", if(record.modifiedBy != null) record.modifiedBy else "")
            values.put("IsLocal", aIsLocal)
            // Replace on conflict.
            mDataBase!!.insertWithOnConflict("ChecklistEntryQuesMultiple", null,
               values, SQLiteDatabase.CONFLICT_REPLACE)

         }

         mLogger.d(TAG, "Store ChecklistEntryQuesMultiple in DB")
         // Marked after all choices were written.
         mDataBase!!.setTransactionSuccessful()

      } catch (e: Exception) {
         e.printStackTrace()
      } finally {
         // Commits or rolls back the batch.
         mDataBase!!.endTransaction()
      }
   }

   /**
    * Writes ChecklistEntryQuesSignatures rows, signatures given as answers to questions, in one
    * transaction on the stored handle, with IsLocal from aIsLocal.
    */
   fun insertChecklistEntryQuesSignatureData(
      mobileChecklistEntryQuesSignatures: List<ChecklistEntryQuesSignatures>,
      aIsLocal: String) {

      // !! on the stored handle throws before the try if it is null.
      mDataBase!!.beginTransaction()
      try {

         // One row per question signature.
         for (i in mobileChecklistEntryQuesSignatures.indices) {
            val values = ContentValues()
            val record = mobileChecklistEntryQuesSignatures[i]
            values.put("ChecklistEntryQuesSignID", if(record.checklistEntryQuesSignID != null) record.checklistEntryQuesSignID else "")
            values.put("ChecklistEntryID", if(record.checklistEntryID != null) record.checklistEntryID else "")
            // The row carries both the entry and the answer IDs, plus the checklist and question
            // IDs.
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
            // Replace on conflict.
            mDataBase!!.insertWithOnConflict("ChecklistEntryQuesSignatures", null,
               values, SQLiteDatabase.CONFLICT_REPLACE)

         }


         mLogger.d(TAG, "Store ChecklistEntryQuesSignatures in DB")
         // Commit mark after the loop.
         mDataBase!!.setTransactionSuccessful()

      } catch (e: Exception) {
         e.printStackTrace()
      } finally {
         // Commits or rolls back the batch.
         mDataBase!!.endTransaction()
      }
   }


    /**
     * Writes ModuleCheckLists rows, which attach a checklist to a module, in one transaction on
     * the stored handle.
     */
    fun insertModuleCheckListsData(mobileModuleCheckLists : List<ModuleCheckLists>){
        var mModuleCheckLists : ModuleCheckLists? = null
        var cv: ContentValues
        var moduleCheckList = mobileModuleCheckLists
        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()
        try {
            var i = 0
            // Length read once before the while loop.
            val len: Int = moduleCheckList.size
            while (i < len) {
                // A fresh ContentValues per row keeps rows independent even though cv is declared
                // outside the loop.
                cv = ContentValues()
                mModuleCheckLists = moduleCheckList[i]
                cv.put("ModuleCheckListID", mModuleCheckLists.getModuleCheckListID() ?: "")
                cv.put("ModuleID", mModuleCheckLists.getModuleID() ?: "")
                // ChecklistID pairs with ModuleID to make the attachment.
                cv.put("ChecklistID", mModuleCheckLists.getChecklistID() ?: "")
                cv.put("IsActive", mModuleCheckLists.getIsActive() ?: "")
                cv.put("CreatedOn", mModuleCheckLists.getCreatedOn() ?: "")
                cv.put("CreatedBy", mModuleCheckLists.getCreatedBy() ?: "")
                cv.put("ModifiedOn", mModuleCheckLists.getModifiedOn() ?: "")
                cv.put("ModifiedBy", mModuleCheckLists.getModifiedBy() ?: "")
                cv.put("IsDeleted", mModuleCheckLists.getIsDeleted() ?: "")
                cv.put("DeletedOn", mModuleCheckLists.getDeletedOn() ?: "")
                cv.put("DeletedBy", mModuleCheckLists.getDeletedBy() ?: "")
                // Replace on conflict.
                mDataBase!!.insertWithOnConflict(
                    "ModuleCheckLists",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
                // The increment is the last statement, so the loop stops after index len - 1.
                i++
            }
            getMLogger().d(TAG, "Store ModuleCheckLists in DB")
            // Marked after all rows were written.
            mDataBase!!.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }

    }

    /**
     * Writes ChecklistKPIWeightage rows, the KPI bands of a checklist with title, colour and a
     * FromValue to ToValue range, in one transaction on the stored handle. IsLocal comes from each
     * record.
     */
    fun insertChecklistKpiWeightage(aChecklistKPIWeightage : List<ChecklistKPIWeightage>,aInsertType: String){
        var mChecklistKPIWeightage : ChecklistKPIWeightage? = null
        var cv: ContentValues
        var obj = aChecklistKPIWeightage
        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()
        try {
            var i = 0
            // Length read once before the loop.
            val len: Int = obj.size
            while (i < len) {
                // A new ContentValues for every band.
                cv = ContentValues()
                mChecklistKPIWeightage = obj[i]
                cv.put("ChecklistKPIWeightageID", mChecklistKPIWeightage.getChecklistKPIWeightageID() ?: "")
                cv.put("ChecklistID", mChecklistKPIWeightage.getChecklistID() ?: "")
                cv.put("ParameterName", mChecklistKPIWeightage.getParameterName() ?: "")
                cv.put("KPITitle", mChecklistKPIWeightage.getKPITitle() ?: "")
                cv.put("KPIColour", mChecklistKPIWeightage.getKPIColour() ?: "")
                // FromValue and ToValue are stored as given; nothing here checks that bands do not
                // overlap.
                cv.put("FromValue", mChecklistKPIWeightage.getFromValue() ?: "")
                cv.put("ToValue", mChecklistKPIWeightage.getToValue() ?: "")
                cv.put("RowNo", mChecklistKPIWeightage.getRowNo() ?: "")
                cv.put("CreatedOn", mChecklistKPIWeightage.getCreatedOn() ?: "")
                cv.put("CreatedBy", mChecklistKPIWeightage.getCreatedBy() ?: "")
                cv.put("ModifiedOn", mChecklistKPIWeightage.getModifiedOn() ?: "")
                cv.put("ModifiedBy", mChecklistKPIWeightage.getModifiedBy() ?: "")
                cv.put("IsDeleted", mChecklistKPIWeightage.getIsDeleted() ?: "")
                cv.put("DeletedOn", mChecklistKPIWeightage.getDeletedOn() ?: "")
                cv.put("DeletedBy", mChecklistKPIWeightage.getDeletedBy() ?: "")
                cv.put("IsLocal", mChecklistKPIWeightage.getIsLocal() ?: "")
                // Replace on conflict.
                mDataBase!!.insertWithOnConflict(
                    "ChecklistKPIWeightage",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
                i++
            }
            getMLogger().d(TAG, "Store ChecklistKPIWeightage in DB")
            // Commit mark after the loop.
            mDataBase!!.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }

    }

    /**
     * Sets CoreValue of one ChecklistEntryCoreValues row to aUrl and stamps ModifiedOn, with no
     * transaction of its own. Any failure is printed and the row stays as it was.
     */
    fun updatePathToChecklistCore(aUrl : String,aChecklistEntryCoreID : String){
        try {
            // The two ? placeholders bind aUrl and then the ID, in the order given to rawQuery.
            // ModifiedOn is inserted into the SQL text as a quoted literal from
            // TKHelper().getUTCTime().
            val query: String =
                "UPDATE ChecklistEntryCoreValues SET CoreValue = ?, ModifiedOn='" + TKHelper().getUTCTime() + "' WHERE ChecklistEntryCoreID = ?"
            // rawQuery is used here instead of execSQL.
            val cursor: Cursor = mDataBase!!.rawQuery(query, arrayOf(aUrl, aChecklistEntryCoreID))
            // the UPDATE only runs once the cursor is moved
            if (cursor != null) {
                cursor.moveToFirst()
            }
            // The cursor is closed after the move.
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sets PhotoLocation of the ChecklistEntryQuesAns row with the given ChecklistEntryQuesID and
     * stamps ModifiedOn, outside any transaction of this class.
     */
    fun updatePathToChecklistQuesAns(aUrl : String,aChecklistEntryQuesAnsID : String){
        try {
            // aUrl binds to the first ? and the ID to the second. ModifiedOn is written as a
            // quoted literal inside the SQL text.
            val query: String =
                "UPDATE ChecklistEntryQuesAns SET PhotoLocation = ?,ModifiedOn='" + TKHelper().getUTCTime() + "' WHERE ChecklistEntryQuesID = ?"
            // execSQL runs the UPDATE at once. If no row matches the ID, nothing changes and no
            // error is raised.
            mDataBase!!.execSQL(query, arrayOf<Any>(aUrl, aChecklistEntryQuesAnsID))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sets SignatureImageURL of one ChecklistEntrySignatures row, matched by ChecklistEntrySignID,
     * and stamps ModifiedOn.
     */
    fun updatePathToChecklistEntrySignature(aUrl : String,aChecklistEntrySignatureID : String){
        try {
            // Placeholders bind the URL first and the ID second, in array order.
            val query: String =
                "UPDATE ChecklistEntrySignatures SET SignatureImageURL = ?, ModifiedOn='" + TKHelper().getUTCTime() + "' WHERE ChecklistEntrySignID = ?"
            // Runs immediately; a missing ID updates nothing.
            mDataBase!!.execSQL(query, arrayOf<Any>(aUrl, aChecklistEntrySignatureID))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marks one checklist entry as local: it sets SignatureUsers, forces IsLocal to '1' and stamps
     * ModifiedOn and ModifiedBy with the current time and user.
     */
    fun updateChecklistEntryLocal(checklistEntryID : String,mSignatureUsers : String){
        try {
            // Only rows with IsDeleted=0 are changed, so a soft-deleted entry keeps its old
            // values. mSignatureUsers binds to the first ? and the ID to the second.
            val query: String =
                "UPDATE ChecklistEntry SET SignatureUsers=?,IsLocal='1', ModifiedOn='" + TKHelper().getUTCTime() + "',ModifiedBy='" +TKHelper().getCurrentUser()+ "' WHERE ChecklistEntryID = ?  and IsDeleted=0"
            // Runs immediately, outside any transaction of this class.
            mDataBase!!.execSQL(query, arrayOf<Any>(mSignatureUsers, checklistEntryID))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes one ModuleCopyDataLogs row, recording a copy from a source module record to a target
     * one, with IsLocal fixed to "1". Values other than IsLocal go in without fallback, so nulls
     * are stored as SQL NULL.
     */
    fun insertModuleCopyDataLogs(aModuleCopyDataLogs : ModuleCopyDataLogs){
        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()
        try {
            val cv = ContentValues()
            cv.put("CopyDataLogsID", aModuleCopyDataLogs.getCopyDataLogsID())
            cv.put("SourceModuleID",aModuleCopyDataLogs.getSourceModuleID())
            cv.put("SourceRecordID",aModuleCopyDataLogs.getSourceRecordID())
            cv.put("TargetModuleID",aModuleCopyDataLogs.getTargetModuleID())
            cv.put("TargetRecordID",aModuleCopyDataLogs.getTargetRecordID())
            cv.put("LogActionType",aModuleCopyDataLogs.getLogActionType())
            cv.put("ActionComments",aModuleCopyDataLogs.getActionComments())
            cv.put("IsDeleted",aModuleCopyDataLogs.getIsDeleted())
            cv.put("CreatedOn",aModuleCopyDataLogs.getCreatedOn())
            cv.put("CreatedBy",aModuleCopyDataLogs.getCreatedBy())
            // IsLocal is always "1" here, whatever the model says.
            cv.put("IsLocal","1")
            cv.put("TriggerBuilderID",aModuleCopyDataLogs.getTriggerBuilderID())
            // Replace on conflict.
            mDataBase!!.insertWithOnConflict(
                "ModuleCopyDataLogs", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
            getMLogger().d(TAG, "Store ModuleCopyDataLogs in DB")
            // Marked after the single insert.
            mDataBase!!.setTransactionSuccessful()

        }catch (e: Exception){
            e.printStackTrace()
        } finally {
            // Commits or rolls back the row.
            mDataBase!!.endTransaction()
        }
    }

    /**
     * Writes PushNotifications rows (notification type, title, text, read, archived and sent
     * state, and icon URLs) in one transaction on the stored handle. Values go in as returned,
     * with no empty-string fallback.
     */
    fun insertPushNotificationDetail(aPushNotication: ArrayList<PushNotification>) {
        // !! on the stored handle throws before the try if it is null.
        mDataBase!!.beginTransaction()
        try {
            // One row per notification.
            for (item in aPushNotication) {
                val cv = ContentValues();
                cv.put("PushNotificationID", item.getPushNotificationID())
                cv.put("ModuleID", item.getModuleID())
                cv.put("RecordID", item.getRecordID())
                cv.put("ActivityModuleID", item.getActivityModuleID())
                cv.put("ActivityModulePKID", item.getActivityModulePKID())
                cv.put("UserID", item.getUserID())
                cv.put("NotificationTypeID", item.getNotificationTypeID())
                cv.put("NotificationTitle", item.getNotificationTitle())
                cv.put("NotificationText", item.getNotificationText())
                cv.put("CreatedOn", item.getCreatedOn())
                cv.put("CreatedBy", item.getCreatedBy())
                // IsRead, ReadOn, IsArchived and ArchivedOn are stored as received, so a later
                // insert of the same notification overwrites any local read state when it replaces
                // the row.
                cv.put("IsRead", item.getIsRead())
                cv.put("ReadOn", item.getReadOn())
                cv.put("IsArchived", item.getIsArchived())
                cv.put("ArchivedOn", item.getArchivedOn())
                cv.put("FileType", item.getFileType())
                cv.put("IMWallCreatedOn", item.getIMWallCreatedOn())
                cv.put("ActualComments", item.getActualComments())
                cv.put("ModuleIconURL", item.getModuleIconURL())
                cv.put("NotificationTypeIconURL", item.getNotificationTypeIconURL())
                cv.put("IsSent", item.getIsSent())
                cv.put("SentOn", item.getSentOn())
                cv.put("IsCustomNotification", item.getIsCustomNotification())
                cv.put("IsDeleted", item.getIsDeleted())

                // Replace on conflict.
                mDataBase!!.insertWithOnConflict(
                    "PushNotifications", null, cv, SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            // The message is logged at error level, before the success mark.
            getMLogger().e(TAG, "Store PushNotifications in DB")
            // Commit mark after the loop.
            mDataBase!!.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase!!.endTransaction()
        }


    }

    /**
     * Writes Symbol rows (alignment, description, text, related field, sort order) in one
     * transaction using the given handle.
     */
    fun insertSymbolDetails(mDataBase: SQLiteDatabase, aSymbolList : List<Symbol>){
        try {
            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()

            // One row per symbol.
            for (i in aSymbolList.indices) {
                val cv = ContentValues()
                cv.put("SymbolID", aSymbolList[i].getSymbolID() ?: "")
                cv.put("SymbolAlignment", aSymbolList[i].getSymbolAlignment() ?: "")
                cv.put("SymbolDescription", aSymbolList[i].getSymbolDescription() ?: "")
                cv.put("SymbolText", aSymbolList[i].getSymbolText() ?: "")
                cv.put("SymbolText", aSymbolList[i].getSymbolText() ?: "")
                cv.put("FieldRelationID", aSymbolList[i].getFieldRelationID() ?: "")
                cv.put("IsActive", aSymbolList[i].getIsActive() ?: "")
                cv.put("SortOrder", aSymbolList[i].getSortOrder() ?: "")
                cv.put("CreatedOn", aSymbolList[i].getCreatedOn() ?: "")
                cv.put("CreatedBy", aSymbolList[i].getCreatedBy() ?: "")
                cv.put("ModifiedOn", aSymbolList[i].getModifiedOn() ?: "")
                cv.put("ModifiedBy", aSymbolList[i].getModifiedBy() ?: "")
                cv.put("IsDeleted", aSymbolList[i].getIsDeleted() ?: "")
                cv.put("DeletedOn", aSymbolList[i].getDeletedOn() ?: "")
                cv.put("DeletedBy", aSymbolList[i].getDeletedBy() ?: "")
                // Replace on conflict.
                mDataBase.insertWithOnConflict(
                    "Symbol", null, cv, SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            // Marked after all symbols were written.
            mDataBase.setTransactionSuccessful()
            getMLogger().d(TAG, "Store Symbol in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes SecuritySubgridRole rows, which hold per-subgrid add, edit and delete role lists and
     * flags, in one transaction. Here the inner try ends the transaction in its own finally, and
     * the outer catch only sees a failure from endTransaction itself.
     */
    fun insertSubgridRoleMapping(
        mDataBase: SQLiteDatabase,
        aSubgridUserRoleMapping: List<SecuritySubgridRole>
    ) {

        try {
            try {
                // Begun inside the inner try.
                mDataBase.beginTransaction()
                var i = 0
                val size: Int = aSubgridUserRoleMapping.size
                // While loop over indices 0 to size - 1.
                while (i < size) {
                    var contentValues = ContentValues()
                    contentValues.put(
                        "SecuritySubgridRoleId",
                        aSubgridUserRoleMapping[i].securitySubgridRoleId ?: ""
                    );

                    contentValues.put("SubgridID", aSubgridUserRoleMapping[i].subgridID ?: "");
                    // AddableSecurityRoleIds, EditableSecurityRoleIds and DeleteSecurityRoleIds
                    // are each kept as one text value; no splitting happens here.
                    contentValues.put(
                        "AddableSecurityRoleIds",
                        aSubgridUserRoleMapping[i].addableSecurityRoleIds ?: ""
                    );
                    contentValues.put(
                        "EditableSecurityRoleIds",
                        aSubgridUserRoleMapping[i].editableSecurityRoleIds ?: ""
                    );
                    contentValues.put(
                        "DeleteSecurityRoleIds",
                        aSubgridUserRoleMapping[i].deleteSecurityRoleIds ?: ""
                    );

                    contentValues.put("IsAddable", aSubgridUserRoleMapping[i].isAddable ?: "");
                    contentValues.put("IsEditable", aSubgridUserRoleMapping[i].isEditable ?: "");
                    // The column key is IsDeleteable, spelled as the table names it.
                    contentValues.put(
                        "IsDeleteable",
                        aSubgridUserRoleMapping[i].isDeleteable ?: ""
                    );
                    contentValues.put(
                        "IsMobileSubgrid",
                        aSubgridUserRoleMapping[i].isMobileSubgrid ?: ""
                    );
                    contentValues.put("IsDeleted", aSubgridUserRoleMapping[i].isDeleted ?: "");

                    contentValues.put("CreatedOn", aSubgridUserRoleMapping[i].createdOn ?: "");
                    contentValues.put("CreatedBy", aSubgridUserRoleMapping[i].createdBy ?: "");
                    contentValues.put("ModifiedOn", aSubgridUserRoleMapping[i].modifiedOn ?: "");
                    contentValues.put("ModifiedBy", aSubgridUserRoleMapping[i].modifiedBy ?: "");
                    contentValues.put("DeletedOn", aSubgridUserRoleMapping[i].deletedOn ?: "");
                    contentValues.put("DeletedBy", aSubgridUserRoleMapping[i].deletedBy ?: "");

                    // Replace on conflict.
                    mDataBase.insertWithOnConflict(
                        "SecuritySubgridRole",
                        null,
                        contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE
                    );
                    i++;
                }

                // Marked after all rows were written.
                mDataBase.setTransactionSuccessful();
                mLogger.d(TAG, "Store SecuritySubgridRole in DB");
            } catch (e: Exception) {
                e.printStackTrace();
            } finally {
                // Ends the transaction inside the inner try; an error here is caught by the outer
                // catch.
                mDataBase.endTransaction();
            }
        } catch (e: Exception) {
            // Catches what the inner finally throws, so the caller sees no exception.
            e.printStackTrace();
        }
    }


    /**
     * Writes Organisation rows (registration and contact details, site URLs, login mode,
     * SharePoint, Teams and directory settings, splash logos and sync flags) in one transaction,
     * with the same nested try structure as insertSubgridRoleMapping.
     */
    fun insertOrganisationData(
        mDataBase: SQLiteDatabase,
        aOrganisationList: List<Organisation>
    ) {


        try {

            try {
                // Begun inside the inner try.
                mDataBase.beginTransaction()

                var i = 0
                val size: Int = aOrganisationList.size
                // While loop over indices 0 to size - 1.
                while (i < size) {
                    val contentValues = ContentValues()

                    contentValues.put("OrganisationID", aOrganisationList[i].organisationID ?: "");
                    contentValues.put(
                        "OrganisationName",
                        aOrganisationList[i].organisationName ?: ""
                    );
                    contentValues.put(
                        "RegistrationNumber",
                        aOrganisationList[i].registrationNumber ?: ""
                    );
                    contentValues.put("VATNumber", aOrganisationList[i].vatNumber ?: "");
                    contentValues.put("Address", aOrganisationList[i].address ?: "");
                    contentValues.put("PhoneNumber", aOrganisationList[i].phoneNumber ?: "");
                    contentValues.put("SiteTitle", aOrganisationList[i].siteTitle ?: "");
                    // SiteCoreURL, SPSiteURL and SiteCollectionURL are separate columns, each
                    // stored as received.
                    contentValues.put("SiteCoreURL", aOrganisationList[i].siteCoreURL ?: "");
                    contentValues.put("LoginModeID", aOrganisationList[i].loginModeID ?: "");
                    contentValues.put("SPSiteURL", aOrganisationList[i].spSiteURL ?: "");
                    contentValues.put("SPAdminUserName", aOrganisationList[i].spAdminUserName ?: "");
                    contentValues.put("SPAdminPassword", aOrganisationList[i].spAdminPassword ?: "");
                    contentValues.put("SPSubSiteName", aOrganisationList[i].spSubSiteName ?: "");
                    contentValues.put("TaskListName", aOrganisationList[i].taskListName ?: "");
                    contentValues.put("MSTeamsName", aOrganisationList[i].msTeamsName ?: "");
                    contentValues.put(
                        "MSTeamsAdminUsername",
                        aOrganisationList[i].msTeamsAdminUsername ?: ""
                    );
                    contentValues.put(
                        "MSTeamsAdminUserPassword",
                        aOrganisationList[i].msTeamsAdminUserPassword ?: ""
                    );
                    contentValues.put("ADHostName", aOrganisationList[i].adHostName ?: "");
                    contentValues.put("ADDomainName", aOrganisationList[i].adDomainName ?: "");
                    // PhoneSplashLogoURL and TabletSplashLogoeURL are spelled as the table
                    // expects.
                    contentValues.put(
                        "PhoneSplashLogoURL",
                        aOrganisationList[i].phoneSplashLogoURL ?: ""
                    );
                    contentValues.put(
                        "TabletSplashLogoeURL",
                        aOrganisationList[i].tabletSplashLogoeURL ?: ""
                    );
                    // The sync and SSO flags fall back to "" when missing.
                    contentValues.put(
                        "IsSPTaskSyncEnabled",
                        aOrganisationList[i].isSPTaskSyncEnabled ?: ""
                    );
                    contentValues.put("IsEnableSSO", aOrganisationList[i].isEnableSSO ?: "");
                    contentValues.put("IsSystem", aOrganisationList[i].isSystem ?: "");
                    contentValues.put("IsActive", aOrganisationList[i].isActive ?: "");
                    contentValues.put(
                        "IsMSTeamsSyncEnabled",
                        aOrganisationList[i].isMSTeamsSyncEnabled ?: ""
                    );
                    contentValues.put("CreatedOn", aOrganisationList[i].createdOn ?: "");
                    contentValues.put("CreatedBy", aOrganisationList[i].createdBy ?: "");
                    contentValues.put("ModifiedOn", aOrganisationList[i].modifiedOn ?: "");
                    contentValues.put("ModifiedBy", aOrganisationList[i].modifiedBy ?: "");
                    contentValues.put("IsDeleted", aOrganisationList[i].isDeleted ?: "");
                    contentValues.put("DeletedOn", aOrganisationList[i].deletedOn ?: "");
                    contentValues.put("DeletedBy", aOrganisationList[i].deletedBy ?: "");
                    contentValues.put(
                        "SiteCollectionURL",
                        aOrganisationList[i].siteCollectionURL ?: ""
                    );

                    // Replace on conflict.
                    mDataBase.insertWithOnConflict(
                        "Organisation",
                        null,
                        contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE
                    );

                    i++
                }

                // Commit mark after the loop.
                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store Organisation in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Ends the transaction; a failure here goes to the outer catch.
                mDataBase.endTransaction()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Writes GlobalSettings rows (app fonts, colours and flags) in one transaction. For each row,
     * it also writes two TKPrefs entries for progress bar branding. The preference writes happen
     * outside the database transaction, so they stay even if a later insert rolls the batch back.
     */
    fun insertGlobalSettingsData(
        mDataBase: SQLiteDatabase,
        aGlobalSettingsList: List<Globalsetting>
    ) {

        try {

            try {
                // Begun inside the inner try; the inner finally ends it.
                mDataBase.beginTransaction()

                var i = 0
                val size: Int = aGlobalSettingsList.size
                // While loop over indices 0 to size - 1.
                while (i < size) {
                    val contentValues = ContentValues()
                    // GlobalSettingsID is the first column; every column falls back to "".
                    contentValues.put(
                        "GlobalSettingsID",
                        aGlobalSettingsList[i].globalSettingsID ?: ""
                    );
                    contentValues.put(
                        "AppFieldTitleFontName",
                        aGlobalSettingsList[i].appFieldTitleFontName ?: ""
                    );
                    contentValues.put(
                        "AppFieldTitleFontColor",
                        aGlobalSettingsList[i].appFieldTitleFontColor ?: ""
                    );
                    contentValues.put(
                        "AppFieldTitleFontSize",
                        aGlobalSettingsList[i].appFieldTitleFontSize ?: ""
                    );
                    contentValues.put(
                        "AppFieldValueFontName",
                        aGlobalSettingsList[i].appFieldValueFontName ?: ""
                    );
                    contentValues.put(
                        "AppFieldValueFontColor",
                        aGlobalSettingsList[i].appFieldValueFontColor ?: ""
                    );
                    contentValues.put(
                        "AppFieldValueFontSize",
                        aGlobalSettingsList[i].appFieldValueFontSize ?: ""
                    );
                    // Outline border colour and focus colour are stored as separate columns.
                    contentValues.put(
                        "AppFieldOutlineBorderColor",
                        aGlobalSettingsList[i].appFieldOutlineBorderColor ?: ""
                    );
                    contentValues.put(
                        "AppFieldOutlineBorderFocusColor",
                        aGlobalSettingsList[i].appFieldOutlineBorderFocusColor ?: ""
                    );
                    contentValues.put(
                        "AppIMWALLFontName",
                        aGlobalSettingsList[i].appIMWALLFontName ?: ""
                    );
                    contentValues.put(
                        "AppIMWALLFontColor",
                        aGlobalSettingsList[i].appIMWALLFontColor ?: ""
                    );
                    contentValues.put(
                        "AppIMWALLFontSize",
                        aGlobalSettingsList[i].appIMWALLFontSize ?: ""
                    );
                    // AppHeaderBackgroundColor is stored here and also reused below as the
                    // progress bar colour.
                    contentValues.put(
                        "AppHeaderBackgroundColor",
                        aGlobalSettingsList[i].appHeaderBackgroundColor ?: ""
                    );
                    contentValues.put(
                        "AppTabBackgroundColor",
                        aGlobalSettingsList[i].appTabBackgroundColor ?: ""
                    );
                    contentValues.put(
                        "AppSectionBackgroundColor",
                        aGlobalSettingsList[i].appSectionBackgroundColor ?: ""
                    );
                    contentValues.put(
                        "AppFloatingButtonBackgroundColor",
                        aGlobalSettingsList[i].appFloatingButtonBackgroundColor ?: ""
                    );
                    contentValues.put("IsActive", aGlobalSettingsList[i].isActive ?: "");
                    contentValues.put("IsDefault", aGlobalSettingsList[i].isDefault ?: "");
                    contentValues.put("IsDeleted", aGlobalSettingsList[i].isDeleted ?: "");
                    contentValues.put("CreatedOn", aGlobalSettingsList[i].createdOn ?: "");
                    contentValues.put("CreatedBy", aGlobalSettingsList[i].createdBy ?: "");
                    contentValues.put("ModifiedOn", aGlobalSettingsList[i].modifiedOn ?: "");
                    contentValues.put("ModifiedBy", aGlobalSettingsList[i].modifiedBy ?: "");
                    // IsEnableDynamicAppHomePage falls back to "" like the other flags.
                    contentValues.put(
                        "IsEnableDynamicAppHomePage",
                        aGlobalSettingsList[i].isEnableDynamicAppHomePage ?: ""
                    );
                    // Debug log of the raw branding flag for this row.
                    Log.d(TAG, "hit : ProgressBar Color" + aGlobalSettingsList[i].isBrandingColorEnabledProgressBar)
                    contentValues.put(
                        "IsBrandingColorEnabledProgressBar",
                        aGlobalSettingsList[i].isBrandingColorEnabledProgressBar ?: "")

                    // Progress bar takes the header colour when branding is enabled
                    if (aGlobalSettingsList[i].isBrandingColorEnabledProgressBar.equals("1")) {

                        // With several rows, each pass overwrites these preferences, so the values
                        // left are those of the last row in the list.
                        TKPrefs.putString("is_brand_color_enabled", "1")
                        Log.d(TAG, "hit : true")
                        // Example: flag "1" with no header colour stores the fallback "#328AC9" as
                        // progress_bar_color_code, while flag "1" with a header colour stores that
                        // colour's text.
                        if (aGlobalSettingsList[i].appHeaderBackgroundColor.isNullOrEmpty()) {

                            TKPrefs.putString("progress_bar_color_code", "#328AC9")
                        } else {
                            TKPrefs.putString(
                                "progress_bar_color_code",
                                aGlobalSettingsList[i].appHeaderBackgroundColor.toString()
                            )
                        }
                    } else {
                        // Any flag value other than "1" turns branding off and resets the colour
                        // to the same fallback.
                        TKPrefs.putString("is_brand_color_enabled", "0")
                        Log.d(TAG, "hit : false")
                        TKPrefs.putString("progress_bar_color_code", "#328AC9")

                    }

                    // Replace on conflict.
                    mDataBase.insertWithOnConflict(
                        "GlobalSettings",
                        null,
                        contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE
                    );

                    i++
                }

                // Marked after every settings row was written.
                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store GlobalSettings in DB")

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                // Ends the transaction; a failure here goes to the outer catch.
                mDataBase.endTransaction()
            }
        } catch (e: java.lang.Exception) {
            // Catches what the inner finally throws.
            e.printStackTrace()
        }


    }

// Inserts lists of save-on types, user role mappings, email tagging settings and mappings,
// fixed list assignments and careplan settings into the local SQLite database.


    fun insertSaveOnType(mDataBase: SQLiteDatabase, aSaveonType: List<SaveOnType>) {
        // Writes SaveOnType rows (name, internal name, control type and flags) in one transaction
        // using the given handle.
        try {
            mDataBase.beginTransaction()
            // One row per save-on type.
            for (i in aSaveonType.indices) {
                val statObj = aSaveonType[i]
                val cv = ContentValues()
                cv.put("SaveOnTypeID", statObj.saveOnTypeID ?: "")
                cv.put("SaveOnTypeName", statObj.saveOnTypeName ?: "")
                cv.put("InternalName", statObj.internalName ?: "")
                // ControlType is stored as received.
                cv.put("ControlType", statObj.controlType ?: "")
                cv.put("IsActive", statObj.isActive ?: "")
                cv.put("IsDeleted", statObj.isDeleted ?: "")
                cv.put("CreatedOn", statObj.createdOn ?: "")
                cv.put("CreatedBy", statObj.createdBy ?: "")
                cv.put("ModifiedOn", statObj.modifiedOn ?: "")
                cv.put("ModifiedBy", statObj.modifiedBy ?: "")
                cv.put("DeletedOn", statObj.deletedOn ?: "")
                cv.put("DeletedBy", statObj.deletedBy ?: "")
                // Replace on conflict.
                mDataBase.insertWithOnConflict("SaveOnType", null,
                        cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
           mLogger.d(TAG,"Store SaveOnType in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Writes UserRoleMapping rows, each pairing a UserID with a SecurityRoleID, in one
     * transaction.
     */
    fun insertUserRoleMapping(mDataBase: SQLiteDatabase, aUserRoleMapping: List<UserRoleMapping>) {
        try {
            mDataBase.beginTransaction()
            // The for-in loop visits the mappings in list order.
            for (statObj in aUserRoleMapping) {
                val cv = ContentValues()
                cv.put("UserSecurityRoleMappingID", statObj.userSecurityRoleMappingID ?: "")
                cv.put("UserID", statObj.userID ?: "")
                // SecurityRoleID refers to a row from insertSecurityRoleData.
                cv.put("SecurityRoleID", statObj.securityRoleID ?: "")
                cv.put("IsActive", statObj.isActive ?: "")
                cv.put("IsDeleted", statObj.isDeleted ?: "")
                cv.put("CreatedOn", statObj.createdOn ?: "")
                cv.put("CreatedBy", statObj.createdBy ?: "")
                cv.put("ModifiedOn", statObj.modifiedOn ?: "")
                cv.put("ModifiedBy", statObj.modifiedBy ?: "")
                cv.put("DeletedOn", statObj.deletedOn ?: "")
                cv.put("DeletedBy", statObj.deletedBy ?: "")
                // Replace on conflict.
                mDataBase.insertWithOnConflict("UserRoleMapping", null,
                        cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Marked after all mappings were written.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG,"Store UserRoleMapping in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    /**
     * Writes EmailTaggingSettings rows (inbox address, account name and password, record-creation,
     * tagging and duplicate options, mobile flag) per module, in one transaction.
     */
    fun insertEmailTaggingSettings(mDataBase: SQLiteDatabase, aEmailTaggingSettings: List<EmailTaggingSettings>) {
        try {
            mDataBase.beginTransaction()
            // One row per settings object.
            for (i in aEmailTaggingSettings.indices) {
                val statObj = aEmailTaggingSettings[i]
                val cv = ContentValues()
                cv.put("EmailTaggingSettingsID", statObj.emailTaggingSettingsID ?: "")
                cv.put("ModuleID", statObj.moduleID ?: "")
                cv.put("InboxEmail", statObj.inboxEmail ?: "")
                cv.put("UserName", statObj.userName ?: "")
                cv.put("Password", statObj.password ?: "")
                // IsCreateRecord, IsTagEmail, IsMergeDuplicates and IsShowDuplicatesInView fall
                // back to "".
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
                // Replace on conflict.
                mDataBase.insertWithOnConflict("EmailTaggingSettings", null,
                        cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()

            mLogger.d(TAG,"Store EmailTaggingSettings in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    /**
     * Writes EmailTaggingFieldMapping rows, which map a source module field to a target module
     * field under one EmailTaggingSettingsID, in one transaction.
     */
    fun insertEmailTaggingFieldMapping(mDataBase: SQLiteDatabase, aEmailTaggingFieldMapping: List<EmailTaggingFieldMapping>) {
        try {
            mDataBase.beginTransaction()
            // One row per mapping.
            for (i in aEmailTaggingFieldMapping.indices) {
                val statObj = aEmailTaggingFieldMapping[i]
                val cv = ContentValues()
                cv.put("EmailTaggingFieldMappingID", statObj.emailTaggingFieldMappingID ?: "")
                // EmailTaggingSettingsID ties the mapping to a row from
                // insertEmailTaggingSettings.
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
                // Replace on conflict.
                mDataBase.insertWithOnConflict("EmailTaggingFieldMapping", null,
                        cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Marked after all mappings were written.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG,"Store EmailTaggingFieldMapping in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    /**
     * Writes FixedListMasterChildAssignment rows, which link a parent list value to a child list
     * value for a field, in one transaction.
     */
    fun insertFixedListMasterChildAssignment(mDataBase: SQLiteDatabase, aFixedListMasterChildAssignment: List<FixedListMasterChildAssignment>) {
        try {
            mDataBase.beginTransaction()
            // One row per assignment.
            for (i in aFixedListMasterChildAssignment.indices) {

                val statObj = aFixedListMasterChildAssignment[i]
                val cv = ContentValues()

                cv.put("FixedListMasterChildAssignmentID", statObj.fixedListMasterChildAssignmentID ?: "")
                cv.put("FieldID", statObj.fieldID ?: "")
                // ParentListValueID and ChildListValueID both refer to ListValue rows.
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


                // Replace on conflict.
                mDataBase.insertWithOnConflict("FixedListMasterChildAssignment",
                        null, cv, SQLiteDatabase.CONFLICT_REPLACE)

            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG,"Store FixedListMasterChildAssignment in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

     /**
      * Writes CarePlanSettings rows as FieldName and FieldValue pairs, with a
      * CanDownloadableToMobile flag, in one transaction opened before the try.
      */
     fun insertCareplanSettingsData(mDataBase: SQLiteDatabase, aCareplanSettings: List<TKCareplanSettings>) {
        mDataBase.beginTransaction()
        try {

            // One row per setting.
            for (statObj in aCareplanSettings) {

                val cV = ContentValues()

                cV.put("CarePlanSettingsID", statObj.carePlanSettingsID ?: "")
                cV.put("FieldName", statObj.fieldName ?: "")
                cV.put("FieldValue", statObj.fieldValue ?: "")
                // CanDownloadableToMobile is stored as received; nothing here filters on it.
                cV.put("CanDownloadableToMobile", statObj.canDownloadableToMobile ?: "")
                cV.put("CreatedOn", statObj.createdOn ?: "")
                cV.put("CreatedBy", statObj.createdBy ?: "")
                cV.put("ModifiedOn", statObj.modifiedOn ?: "")
                cV.put("ModifiedBy", statObj.modifiedBy ?: "")
                cV.put("IsDeleted", statObj.isDeleted ?: "")
                cV.put("DeletedOn", statObj.deletedOn ?: "")
                cV.put("DeletedBy", statObj.deletedBy ?: "")

                // Replace on conflict.
                mDataBase.insertWithOnConflict("CarePlanSettings", null, cV,
                        SQLiteDatabase.CONFLICT_REPLACE)
            }

            // Marked after all settings were written.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG,"Store CarePlanSettings in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back; an error here reaches the caller.
            mDataBase.endTransaction()
        }
    }


    /**
     * Writes careplan subgrid rows into a table named by cpModuleName, so that table must have
     * every column used below, such as CarePlan2906ID and FollowUp3017. A missing column makes the
     * insert throw and the batch roll back.
     */
    fun insertCareplanSubgridData(mDataBase: SQLiteDatabase, careplanSubgridList : List<CareplanSubgrid>, cpModuleName: String) {
        mDataBase.beginTransaction()
        try {
            // One row per careplan detail.
            for (detail in careplanSubgridList) {
                val values = ContentValues()

                // The column names are fixed strings with numeric suffixes, while the model
                // properties have plain names.
                values.put("CarePlan2906ID", if(detail.carePlanID == null) "" else detail.carePlanID)
                values.put("CareplanDescription3012", if(detail.careplanDescription == null) "" else detail.careplanDescription)
                values.put("CareplanManagerID3018", if(detail.careplanManagerID == null) "" else detail.careplanManagerID)
                values.put("HandoverNotesID", if(detail.handoverNotesID == null) "" else detail.handoverNotesID)
                values.put("Incomingcomments3016", if(detail.incomingcomments == null) "" else detail.incomingcomments)
                values.put("Outgoingcomments3013", if(detail.outgoingcomments == null) "" else detail.outgoingcomments)
                values.put("OutgoingProfile3015",  if(detail.outgoingProfile == null) "" else detail.outgoingProfile)
                values.put("OutgoingNurse3014", if(detail.outgoingNurse == null) "" else detail.outgoingNurse)

                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)
                values.put("IsDeleted", if(detail.IsDeleted == null) "" else detail.IsDeleted)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)
                // FollowUp3017 falls back to "0", unlike the other columns, which fall back to "".
                values.put("FollowUp3017", if(detail.followUp == null) "0" else detail.followUp)
                values.put("IsActive",if(detail.IsActive == null) "" else detail.IsActive)
                // IsLocal and KPIModifiedOn come from each detail record.
                values.put("IsLocal",if(detail.IsLocal == null) "" else detail.IsLocal)
                values.put("KPIModifiedOn",if(detail.KPIModifiedOn == null) "" else detail.KPIModifiedOn)

                // AutoSequenceNo is stored as received; no sequence number is generated here.
                values.put("AutoSequenceNo", if(detail.autoSequenceNo == null) "" else detail.autoSequenceNo)

                // The target table comes from the argument.
                mDataBase.insertWithOnConflict(cpModuleName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
            // The log message names the table that was written.
            mLogger.d(TAG, "Store " + cpModuleName + " in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes CheckListExecutionSettings rows, which set per module the security roles and users
     * allowed to run checklists, in one transaction. The list arrives in a parameter named
     * aCareplanSettings.
     */
    fun insertCheckListExecutionSettingsData(mDataBase: SQLiteDatabase, aCareplanSettings : List<CheckListExecutionSettings>) {
        mDataBase.beginTransaction()
        try {
            // One row per settings object.
            for (detail in aCareplanSettings) {
                val values = ContentValues()

                values.put("CheckListExecutionSettingsID", if(detail.checkListExecutionSettingsID == null) "" else detail.checkListExecutionSettingsID)
                values.put("ModuleID", if(detail.moduleID == null) "" else detail.moduleID)
                // SecurityRoleIDs and SecurityUserIDs are stored as single text values.
                values.put("SecurityRoleIDs", if(detail.securityRoleIDs == null) "" else detail.securityRoleIDs)
                values.put("SecurityUserIDs", if(detail.securityUserIDs == null) "" else detail.securityUserIDs)
                values.put("IsActive", if(detail.isActive == null) "" else detail.isActive)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)

                // Replace on conflict.
                mDataBase.insertWithOnConflict("CheckListExecutionSettings", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Marked after all rows were written.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store CheckListExecutionSettings in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes TriggerBuilderSubGridCoreFieldMapping rows, which pair a subgrid field with a core
     * field for a trigger, in one transaction. Unlike most inserts here, it writes no log line.
     */
    fun insertSubGridCoreFieldMapping(mDataBase: SQLiteDatabase, aSubGridCoreFieldMapping : List<TriggerBuilderSubGridCoreFieldMapping>) {
        mDataBase.beginTransaction()
        try {
            // One row per pairing.
            for (detail in aSubGridCoreFieldMapping) {
                val values = ContentValues()

                values.put("TriggerBuilderSubGridCoreFieldMappingID", if(detail.triggerBuilderSubGridCoreFieldMappingID == null) "" else detail.triggerBuilderSubGridCoreFieldMappingID)
                values.put("TriggerBuilderID", if(detail.triggerBuilderID == null) "" else detail.triggerBuilderID)
                // SubGridFieldID and CoreFieldID are the two sides of the pairing.
                values.put("SubGridFieldID", if(detail.subGridFieldID == null) "" else detail.subGridFieldID)
                values.put("CoreFieldID", if(detail.coreFieldID == null) "" else detail.coreFieldID)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)

                // Replace on conflict.
                mDataBase.insertWithOnConflict("TriggerBuilderSubGridCoreFieldMapping", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes FieldReaction rows, which attach a Reaction to a field with two labels, two icon
     * URLs, label visibility and alignment, in one transaction.
     */
    fun insertFieldReaction(mDataBase: SQLiteDatabase, aFieldReaction : List<FieldReaction>){
        mDataBase.beginTransaction()
        try {
            // One row per field reaction.
            for (detail in aFieldReaction) {
                val values = ContentValues()

                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)

                values.put("FieldReactionID", if(detail.fieldReactionID == null) "" else detail.fieldReactionID)
                values.put("FieldID", if(detail.fieldID == null) "" else detail.fieldID)
                // ReactionID refers to a row from insertReaction.
                values.put("ReactionID", if(detail.reactionID == null) "" else detail.reactionID)
                values.put("LabelName1", if(detail.labelName1 == null) "" else detail.labelName1)
                values.put("LabelName2", if(detail.labelName2 == null) "" else detail.labelName2)
                // IconURL1 and IconURL2 are stored as given; no download happens here.
                values.put("IconURL1", if(detail.iconURL1 == null) "" else detail.iconURL1)
                values.put("IconURL2", if(detail.iconURL2 == null) "" else detail.iconURL2)
                values.put("IsShowLabel",  if(detail.isShowLabel == null) "" else detail.isShowLabel)
                values.put("Alignment", if(detail.alignment == null) "" else detail.alignment)

                // Replace on conflict.
                mDataBase.insertWithOnConflict("FieldReaction", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Marked after all rows were written.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes Reaction rows (name, two icon file names and an active flag) in one transaction.
     */
    fun insertReaction(mDataBase: SQLiteDatabase, aReaction : List<Reaction>){
        mDataBase.beginTransaction()
        try {
            // One row per reaction.
            for (detail in aReaction) {
                val values = ContentValues()

                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)

                values.put("ReactionID", if(detail.reactionID == null) "" else detail.reactionID)
                values.put("ReactionName", if(detail.reactionName == null) "" else detail.reactionName)
                // IconFileName1 and IconFileName2 are stored as text only.
                values.put("IconFileName1", if(detail.iconFileName1 == null) "" else detail.iconFileName1)
                values.put("IconFileName2", if(detail.iconFileName2 == null) "" else detail.iconFileName2)
                values.put("IsActive", if(detail.isActive == null) "" else detail.isActive)

                // Replace on conflict.
                mDataBase.insertWithOnConflict("Reaction", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes ReactionHistory rows (who reacted to which field of which record, and when) in one
     * transaction. This batch version sets no IsLocal column, while insertReactionHistoryOnClick
     * does.
     */
    fun insertReactionHistory(mDataBase: SQLiteDatabase, aReactionHistory : List<ReactionHistory>){
        mDataBase.beginTransaction()
        try {
            // One row per history entry.
            for (detail in aReactionHistory) {
                val values = ContentValues()

                values.put("CreatedBy", if(detail.createdBy == null) "" else detail.createdBy)
                values.put("CreatedOn", if(detail.createdOn == null) "" else detail.createdOn)
                values.put("DeletedBy", if(detail.deletedBy == null) "" else detail.deletedBy)
                values.put("DeletedOn", if(detail.deletedOn == null) "" else detail.deletedOn)
                values.put("IsDeleted", if(detail.isDeleted == null) "" else detail.isDeleted)
                values.put("ModifiedOn", if(detail.modifiedOn == null) "" else detail.modifiedOn)
                values.put("ModifiedBy", if(detail.modifiedBy == null) "" else detail.modifiedBy)

                values.put("ReactionHistoryID", if(detail.reactionHistoryID == null) "" else detail.reactionHistoryID)
                values.put("ModuleID", if(detail.moduleID == null) "" else detail.moduleID)
                values.put("FieldID", if(detail.fieldID == null) "" else detail.fieldID)
                // FieldReactionID and ReactionID tie the entry to the reaction configuration
                // tables.
                values.put("FieldReactionID", if(detail.fieldReactionID == null) "" else detail.fieldReactionID)
                values.put("ReactionID", if(detail.reactionID == null) "" else detail.reactionID)
                // ReactedOn and ReactedBy are stored as received.
                values.put("ReactedOn", if(detail.reactedOn == null) "" else detail.reactedOn)
                values.put("ReactedBy", if(detail.reactedBy == null) "" else detail.reactedBy)
                values.put("RecordID", if(detail.recordID == null) "" else detail.recordID)

                // Replace on conflict: an entry clashing on a key with a stored one is
                // overwritten.
                mDataBase.insertWithOnConflict("ReactionHistory", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Marked after all entries were written.
            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

// Insert routines that write reaction history, field QR codes, menu link types, menu link settings
// and trigger builder batch action field mappings into the local SQLite database.

    fun insertReactionHistoryOnClick(mDataBase: SQLiteDatabase, aReactionHistory: ReactionHistory) {
        // Writes one ReactionHistory row, including its IsLocal value, in its own transaction. It
        // uses the same column set as insertReactionHistory, plus IsLocal.
        try {
            // Begun inside the try; the finally below ends it without a guard.
            mDataBase.beginTransaction()
            val objContentValues = ContentValues()
            objContentValues.put("CreatedBy", aReactionHistory.createdBy?:"")
            objContentValues.put("CreatedOn", aReactionHistory.createdOn?:"")
            objContentValues.put("DeletedBy", aReactionHistory.deletedBy?:"")
            objContentValues.put("DeletedOn", aReactionHistory.deletedOn?:"")
            objContentValues.put("IsDeleted", aReactionHistory.isDeleted?:"")
            objContentValues.put("ModifiedOn", aReactionHistory.modifiedOn?:"")
            objContentValues.put("ModifiedBy", aReactionHistory.modifiedBy?:"")
            objContentValues.put("ReactionHistoryID", aReactionHistory.reactionHistoryID?:"")
            objContentValues.put("ModuleID", aReactionHistory.moduleID?:"")
            objContentValues.put("FieldID", aReactionHistory.fieldID?:"")
            objContentValues.put("FieldReactionID", aReactionHistory.fieldReactionID?:"")
            objContentValues.put("ReactionID", aReactionHistory.reactionID?:"")
            objContentValues.put("ReactedOn", aReactionHistory.reactedOn?:"")
            objContentValues.put("ReactedBy", aReactionHistory.reactedBy?:"")
            objContentValues.put("RecordID", aReactionHistory.recordID?:"")
            // IsLocal is taken from the record, or "" when missing.
            objContentValues.put("IsLocal", aReactionHistory.isLocal?:"")

            // Replace on conflict, so a second reaction with the same key overwrites the first.
            mDataBase.insertWithOnConflict("ReactionHistory", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            // Marked after the single insert.
            mDataBase.setTransactionSuccessful()
        } catch (aException: Exception) {
            aException.printStackTrace()
        } finally {
            // Commits or rolls back; an error from ending reaches the caller.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes FieldQRCode rows (QR input type, text box flag, mapping fields and separator symbol
     * for a field) in one transaction.
     */
    fun insertFieldQRCode(mDataBase: SQLiteDatabase, aFieldQRCodeList: List<FieldQRCode>) {
        mDataBase.beginTransaction()
        try {
            // One row per QR code setting.
            for (objFieldQRCode in aFieldQRCodeList) {
                val objContentValues = ContentValues()
                objContentValues.put("FieldQRCodeID", objFieldQRCode.fieldQRCodeID?:"")
                objContentValues.put("FieldID", objFieldQRCode.fieldID?:"")
                objContentValues.put("QRCodeInputTypeID", objFieldQRCode.qrCodeInputTypeID?:"")
                objContentValues.put("IsShowTextBox", objFieldQRCode.isShowTextBox?:"")
                // MappingFieldIDs is stored as one text value; SeparationSymbolID refers to a
                // Symbol row.
                objContentValues.put("MappingFieldIDs", objFieldQRCode.mappingFieldIDs?:"")
                objContentValues.put("SeparationSymbolID", objFieldQRCode.separationSymbolID?:"")
                objContentValues.put("IsActive", objFieldQRCode.isActive?:"")
                objContentValues.put("CreatedOn", objFieldQRCode.createdOn?:"")
                objContentValues.put("CreatedBy", objFieldQRCode.createdBy?:"")
                objContentValues.put("ModifiedOn", objFieldQRCode.modifiedOn?:"")
                objContentValues.put("ModifiedBy", objFieldQRCode.modifiedBy?:"")
                objContentValues.put("IsDeleted", objFieldQRCode.isDeleted?:"")
                objContentValues.put("DeletedOn", objFieldQRCode.deletedOn?:"")
                objContentValues.put("DeletedBy", objFieldQRCode.deletedBy?:"")

                // Replace on conflict.
                mDataBase.insertWithOnConflict("FieldQRCode", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
        } catch (aException: Exception) {
            aException.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes MenuLinkType rows (name, sort order and flags) in one transaction.
     */
    fun insertMenuLinkType(mDataBase: SQLiteDatabase, aMenuLinkType: List<MenuLinkType>) {
        mDataBase.beginTransaction()
        try {
            // One row per link type.
            for (objMenuLinkType in aMenuLinkType) {
                val objContentValues = ContentValues()

                objContentValues.put("MenuLinkTypeID", objMenuLinkType.menuLinkTypeID?:"")
                objContentValues.put("MenuLinkTypeName", objMenuLinkType.menuLinkTypeName?:"")
                objContentValues.put("SortOrder", objMenuLinkType.sortOrder?:"")
                objContentValues.put("IsActive", objMenuLinkType.isActive?:"")
                objContentValues.put("CreatedOn", objMenuLinkType.createdOn?:"")
                objContentValues.put("CreatedBy", objMenuLinkType.createdBy?:"")
                objContentValues.put("ModifiedOn", objMenuLinkType.modifiedOn?:"")
                objContentValues.put("ModifiedBy", objMenuLinkType.modifiedBy?:"")
                objContentValues.put("IsDeleted", objMenuLinkType.isDeleted?:"")
                objContentValues.put("DeletedOn", objMenuLinkType.deletedOn?:"")
                objContentValues.put("DeletedBy", objMenuLinkType.deletedBy?:"")

                // Replace on conflict.
                mDataBase.insertWithOnConflict("MenuLinkType", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Marked after all rows were written.
            mDataBase.setTransactionSuccessful()
        } catch (aException: Exception) {
            aException.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes MenuLinkSettings rows, the app menu links with their type, area, external URL, role
     * and user targets, and the module, view, form, record or checklist to open, in one
     * transaction.
     */
    fun insertMenuLinkSettings(mDataBase: SQLiteDatabase, aMenuLinkSettings: List<MenuLinkSettings>) {
        mDataBase.beginTransaction()
        try {
            // One row per menu link.
            for (objMenuLinkSettings in aMenuLinkSettings) {
                val objContentValues = ContentValues()

                objContentValues.put("MenuLinkSettingsID", objMenuLinkSettings.menuLinkSettingsID?:"")
                objContentValues.put("MenuLinkName", objMenuLinkSettings.menuLinkName?:"")
                objContentValues.put("MenuLinkIconID", objMenuLinkSettings.menuLinkIconID?:"")
                // MenuLinkTypeID refers to a row from insertMenuLinkType.
                objContentValues.put("MenuLinkTypeID", objMenuLinkSettings.menuLinkTypeID?:"")
                objContentValues.put("AreaID", objMenuLinkSettings.areaID?:"")
                // ExternalURL is stored as given and not checked here.
                objContentValues.put("ExternalURL", objMenuLinkSettings.externalURL?:"")
                objContentValues.put("IsAvailableForMobile", objMenuLinkSettings.isAvailableForMobile?:"")
                objContentValues.put("SecurityRoleID", objMenuLinkSettings.securityRoleID?:"")
                objContentValues.put("UserID", objMenuLinkSettings.userID?:"")
                objContentValues.put("RecordTypeID", objMenuLinkSettings.recordTypeID?:"")
                objContentValues.put("ModuleID", objMenuLinkSettings.moduleID?:"")
                objContentValues.put("MobileViewID", objMenuLinkSettings.mobileViewID?:"")
                objContentValues.put("MobileFormID", objMenuLinkSettings.mobileFormID?:"")
                objContentValues.put("RecordID", objMenuLinkSettings.recordID?:"")
                objContentValues.put("LookupUsedModuleID", objMenuLinkSettings.lookupUsedModuleID?:"")
                // The document and image view and form IDs are separate from MobileViewID and
                // MobileFormID.
                objContentValues.put("DocumentImagesMobViewID", objMenuLinkSettings.documentImagesMobViewID?:"")
                objContentValues.put("DocumentImagesMobileFormID", objMenuLinkSettings.documentImagesMobileFormID?:"")
                objContentValues.put("LibraryModuleRecordID", objMenuLinkSettings.libraryModuleRecordID?:"")
                objContentValues.put("ChecklistID", objMenuLinkSettings.checklistID?:"")
                objContentValues.put("ExecutedChecklistID", objMenuLinkSettings.executedChecklistID?:"")
                objContentValues.put("IsActive", objMenuLinkSettings.isActive?:"")
                objContentValues.put("CreatedOn", objMenuLinkSettings.createdOn?:"")
                objContentValues.put("CreatedBy", objMenuLinkSettings.createdBy?:"")
                objContentValues.put("ModifiedOn", objMenuLinkSettings.modifiedOn?:"")
                objContentValues.put("ModifiedBy", objMenuLinkSettings.modifiedBy?:"")
                objContentValues.put("IsDeleted", objMenuLinkSettings.isDeleted?:"")
                objContentValues.put("DeletedOn", objMenuLinkSettings.deletedOn?:"")
                objContentValues.put("DeletedBy", objMenuLinkSettings.deletedBy?:"")
                objContentValues.put("ActivityModuleModuleID", objMenuLinkSettings.activityModuleModuleID?:"")
                objContentValues.put("QRCodeFieldID", objMenuLinkSettings.qrCodeFieldID?:"")
                objContentValues.put("IsHideLinkFromAppLeftMenu", objMenuLinkSettings.isHideLinkFromAppLeftMenu?:"")
                // Debug output of the hide flag for each link.
                Log.d(TAG, "MenuLinkSettings: " + objMenuLinkSettings.isHideLinkFromAppLeftMenu)
                // Builds and prints a diagnostic line with the load action type; it has no effect
                // on the row.
                val aMenuLinkLoadRecordViewActionTypeID_Str = "Result:-- " + objMenuLinkSettings.menuLinkLoadRecordViewActionTypeID
                println(aMenuLinkLoadRecordViewActionTypeID_Str)
                // IsLoadFirstViewRecord falls back to "0" instead of "".
                objContentValues.put("IsLoadFirstViewRecord", objMenuLinkSettings.isLoadFirstViewRecord ?:"0")

                objContentValues.put("MenuLinkLoadRecordViewActionTypeID", objMenuLinkSettings.menuLinkLoadRecordViewActionTypeID?:"")
                // WebFormTabID and MobileFormTabID are stored separately.
                objContentValues.put("WebFormTabID",objMenuLinkSettings.webFormTabID?:"")
                objContentValues.put("MobileFormTabID", objMenuLinkSettings.mobileFormTabID?:"")

                // Replace on conflict.
                mDataBase.insertWithOnConflict("MenuLinkSettings", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Commit mark after the loop.
            mDataBase.setTransactionSuccessful()
        } catch (aException: Exception) {
            aException.printStackTrace()
        } finally {
            // Commits or rolls back the batch.
            mDataBase.endTransaction()
        }
    }

    /**
     * Writes TriggerBuilderBatchActionFieldMapping rows, which set a view field to AssignValue
     * with ValueType and DaysCount for a trigger's batch action, in one transaction.
     */
    fun insertTriggerBuilderBatchActionFieldMapping(mDataBase: SQLiteDatabase, aTriggerBuilderBatchActionFieldMappings: List<TriggerBuilderBatchActionFieldMapping>) {

        try {
            // Begun inside the try; ended in a guarded finally.
            mDataBase.beginTransaction()
            // One row per mapping.
            for (objTriggerBuilderBatchActionFieldMapping in aTriggerBuilderBatchActionFieldMappings) {
                val objContentValues = ContentValues()

                objContentValues.put("TriggerBuilderBatchActionFieldMappingID", objTriggerBuilderBatchActionFieldMapping.triggerBuilderBatchActionFieldMappingID?:"")
                objContentValues.put("TriggerBuilderID", objTriggerBuilderBatchActionFieldMapping.triggerBuilderID?:"")
                // ViewFieldID and ViewFieldInternalName are both stored, so readers can match by
                // either.
                objContentValues.put("ViewFieldID", objTriggerBuilderBatchActionFieldMapping.viewFieldID?:"")
                objContentValues.put("ViewFieldInternalName", objTriggerBuilderBatchActionFieldMapping.viewFieldInternalName?:"")
                objContentValues.put("AssignValue", objTriggerBuilderBatchActionFieldMapping.assignValue?:"")
                objContentValues.put("ValueType", objTriggerBuilderBatchActionFieldMapping.valueType?:"")
                // DaysCount is stored as text; no date arithmetic happens here.
                objContentValues.put("DaysCount", objTriggerBuilderBatchActionFieldMapping.daysCount?:"")
                objContentValues.put("IsDeleted", objTriggerBuilderBatchActionFieldMapping.isDeleted?:"")
                objContentValues.put("CreatedOn", objTriggerBuilderBatchActionFieldMapping.createdOn?:"")
                objContentValues.put("CreatedBy", objTriggerBuilderBatchActionFieldMapping.createdBy?:"")
                objContentValues.put("ModifiedOn", objTriggerBuilderBatchActionFieldMapping.modifiedOn?:"")
                objContentValues.put("ModifiedBy", objTriggerBuilderBatchActionFieldMapping.modifiedBy?:"")
                objContentValues.put("DeletedOn", objTriggerBuilderBatchActionFieldMapping.deletedOn?:"")
                objContentValues.put("DeletedBy", objTriggerBuilderBatchActionFieldMapping.deletedBy?:"")

                // Replace on conflict.
                mDataBase.insertWithOnConflict("TriggerBuilderBatchActionFieldMapping", null, objContentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Marked after all mappings were written.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store TriggerBuilderBatchActionFieldMapping in DB")
        } catch (aException: Exception) {
            aException.printStackTrace()
        } finally {
            try {
                // Guarded end of transaction.
                mDataBase.endTransaction()
            } catch (aException: Exception) {
                aException.printStackTrace()
            }
        }
    }


	/**
	 * Writes AppHomeMainSettings rows (home screen fonts, colours, column layouts, logos, settings
	 * menu, privacy link, navigation and background images) in one transaction opened before the
	 * try.
	 */
	fun insertAppHomeMainSettings(
		mDataBase: SQLiteDatabase,
		aAppHomeMainSettings: List<AppHomeMainSettings>,
	) {
		mDataBase.beginTransaction()
		try {
			// One row per settings object.
			for (appHomeMainSettings in aAppHomeMainSettings) {
				val values = ContentValues()
				values.put("AppHomeMainSettingsID", appHomeMainSettings.appHomeMainSettingsID ?: "")
				values.put("MenuItemFontName", appHomeMainSettings.menuItemFontName ?: "")
				values.put("MenuItemFontColor", appHomeMainSettings.menuItemFontColor ?: "")
				values.put("MenuItemFontSize", appHomeMainSettings.menuItemFontSize ?: "")
				values.put("MenuItemBackgroundColorSingle", appHomeMainSettings.menuItemBackgroundColorSingle ?: "")
				values.put("MenuItemBackgroundColorMulti", appHomeMainSettings.menuItemBackgroundColorMulti ?: "")
				values.put("HomeScreenBackgroundColor", appHomeMainSettings.homeScreenBackgroundColor ?: "")
				values.put("IsHideMenuItemText", appHomeMainSettings.isHideMenuItemText ?: "")
				// Phone and tablet layouts and logos are stored in separate columns.
				values.put("MobileColumnLayout", appHomeMainSettings.mobileColumnLayout ?: "")
				values.put("MobileLogoURL", appHomeMainSettings.mobileLogoURL ?: "")
				values.put("TabletColumnLayout", appHomeMainSettings.tabletColumnLayout ?: "")
				values.put("TabletLogoURL", appHomeMainSettings.tabletLogoURL ?: "")
				// PoweredByLogoMode and PoweredByPosition are stored as received.
				values.put("PoweredByLogoMode", appHomeMainSettings.poweredByLogoMode ?: "")
				values.put("SettingMenuBackgroundColor", appHomeMainSettings.settingMenuBackgroundColor ?: "")
				values.put("SettingMenuPosition", appHomeMainSettings.settingMenuPosition ?: "")
				values.put("SettingIconTextFontColor", appHomeMainSettings.settingIconTextFontColor ?: "")
				values.put("PrivacyPolicyURL", appHomeMainSettings.privacyPolicyURL ?: "")
				values.put("IsHideSettingMenuText", appHomeMainSettings.isHideSettingMenuText ?: "")
				values.put("IsActive", appHomeMainSettings.isActive ?: "")
				values.put("CreatedOn", appHomeMainSettings.createdOn ?: "")
				values.put("CreatedBy", appHomeMainSettings.createdBy ?: "")
				values.put("ModifiedOn", appHomeMainSettings.modifiedOn ?: "")
				values.put("ModifiedBy", appHomeMainSettings.modifiedBy ?: "")
				values.put("IsDeleted", appHomeMainSettings.isDeleted ?: "")
				values.put("DeletedOn", appHomeMainSettings.deletedOn ?: "")
				values.put("DeletedBy", appHomeMainSettings.deletedBy ?: "")
				values.put("IsHideMainLogo", appHomeMainSettings.isHideMainLogo ?: "")
				values.put("IsHideNavigationBar", appHomeMainSettings.isHideNavigationBar ?: "")
				values.put("PoweredByPosition", appHomeMainSettings.poweredByPosition ?: "")
				values.put("MobileBackgroundImageURL", appHomeMainSettings.mobileBackgroundImageURL ?: "")
				values.put("TabletBackgroundImageURL ", appHomeMainSettings.tabletBackgroundImageURL ?: "")
				// Replace on conflict.
				mDataBase.insertWithOnConflict(
					"AppHomeMainSettings", null,
					values, SQLiteDatabase.CONFLICT_REPLACE,
				)
			}
			// Commit mark after the loop.
			mDataBase.setTransactionSuccessful()
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			// Commits or rolls back; an error here reaches the caller.
			mDataBase.endTransaction()
		}
	}

	/**
	 * Writes AppHomeModuleIconSettings rows, per-module custom list and grid icons with sort order
	 * and an IsAppMenuLink flag, in one transaction opened before the try.
	 */
	fun insertAppHomeModuleIconSettings(
		mDataBase: SQLiteDatabase,
		aAppHomeModuleIconSettings: List<AppHomeModuleIconSettings>,
	) {
		mDataBase.beginTransaction()
		try {
			// One row per module icon setting.
			for (appHomeModuleIconSettings in aAppHomeModuleIconSettings) {
				val values = ContentValues()
				values.put("AppHomeModuleIconSettingsID", appHomeModuleIconSettings.appHomeModuleIconSettingsID ?: "")
				values.put("ModuleID", appHomeModuleIconSettings.moduleID ?: "")
				// IsCustomMenuIcon, CustomListIconURL and CustomGridIconURL are stored as given.
				values.put("IsCustomMenuIcon", appHomeModuleIconSettings.isCustomMenuIcon ?: "")
				values.put("CustomListIconURL", appHomeModuleIconSettings.customListIconURL ?: "")
				values.put("CustomGridIconURL", appHomeModuleIconSettings.customGridIconURL ?: "")
				values.put("IsActive", appHomeModuleIconSettings.isActive ?: "")
				values.put("CreatedOn", appHomeModuleIconSettings.createdOn ?: "")
				values.put("CreatedBy", appHomeModuleIconSettings.createdBy ?: "")
				values.put("ModifiedOn", appHomeModuleIconSettings.modifiedOn ?: "")
				values.put("ModifiedBy", appHomeModuleIconSettings.modifiedBy ?: "")
				values.put("IsDeleted", appHomeModuleIconSettings.isDeleted ?: "")
				values.put("DeletedOn", appHomeModuleIconSettings.deletedOn ?: "")
				values.put("DeletedBy", appHomeModuleIconSettings.deletedBy ?: "")
				// IsAppMenuLink and SortOrder fall back to "".
				values.put("IsAppMenuLink", appHomeModuleIconSettings.isAppMenuLink ?: "")
				values.put("SortOrder", appHomeModuleIconSettings.sortOrder ?: "")
				// Replace on conflict.
				mDataBase.insertWithOnConflict(
					"AppHomeModuleIconSettings", null,
					values, SQLiteDatabase.CONFLICT_REPLACE,
				)
			}
			// Marked after all rows were written.
			mDataBase.setTransactionSuccessful()
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			// Commits or rolls back the batch.
			mDataBase.endTransaction()
		}
	}

	/**
	 * Insert a SharePoint audit log entry into the `SharePointAuditLog` table
	 * using [SQLiteDatabase.insertWithOnConflict] with [SQLiteDatabase.CONFLICT_REPLACE].
	 * Failures are ignored.
	 *
	 * @param mDataBase Writable database handle.
	 * @param aLog      The log POJO to persist.
	 */
	fun insertSharePointAuditLog(
		mDataBase: SQLiteDatabase,
		aLog: SharePointAuditLog,
	) {
		try {
			// Begun inside the try, so an exception here is caught and the guarded finally still
			// runs.
			mDataBase.beginTransaction()
			val values = ContentValues()
			// Values go in without fallback, so a null property is stored as SQL NULL.
			values.put("SharePointAuditLogID", aLog.sharePointAuditLogID)
			values.put("ActionName", aLog.actionName)
			values.put("Description", aLog.description)
			values.put("SharePointSiteURL", aLog.sharePointSiteURL)
			values.put("SharePointListName", aLog.sharePointListName)
			values.put("UserEmail", aLog.userEmail)
			values.put("CreatedOn", aLog.createdOn)
			values.put("CreatedBy", aLog.createdBy)
			mDataBase.insertWithOnConflict(
				"SharePointAuditLog",
				null,
				values,
				SQLiteDatabase.CONFLICT_REPLACE,
			)
			// Marked only after the insert returned.
			mDataBase.setTransactionSuccessful()
		} catch (e: Exception) {
		} finally {
			try {
				// Commits or rolls back the single audit row.
				mDataBase.endTransaction()
			} catch (e: Exception) {
			}
		}
	}

}
