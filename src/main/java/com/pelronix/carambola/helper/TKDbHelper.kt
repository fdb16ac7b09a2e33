package com.pelronix.carambola.helper

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.ArrayMap
import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelronix.carambola.pojo.CareplanSubgrid
import com.pelronix.carambola.pojo.Condition
import com.pelronix.carambola.pojo.ConditionFieldType
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.Documents
import com.pelronix.carambola.pojo.EmailTaggingFieldMapping
import com.pelronix.carambola.pojo.EmailTaggingSettings
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldList
import com.pelronix.carambola.pojo.FieldLookUpFieldAssignment
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.FileSizeType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.Filter
import com.pelronix.carambola.pojo.FilterCondition
import com.pelronix.carambola.pojo.FilterConditionValue
import com.pelronix.carambola.pojo.FilterFunction
import com.pelronix.carambola.pojo.FilterFunctionFieldTypeMapping
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.FormViewModule
import com.pelronix.carambola.pojo.GlobalFileFormat
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.GlobalSettings.UserRoleMapping
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.ListModel
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.Logins
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.pojo.MobileFormTab
import com.pelronix.carambola.pojo.MobileLibraries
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
import com.pelronix.carambola.pojo.TKAddFormTab
import com.pelronix.carambola.pojo.TKColumnDataType
import com.pelronix.carambola.pojo.TriggerAction
import com.pelronix.carambola.pojo.TriggerBuilder
import com.pelronix.carambola.pojo.TriggerBuilderBatchActionFieldMapping
import com.pelronix.carambola.pojo.TriggerBuilderCalculationFieldMapping
import com.pelronix.carambola.pojo.TriggerBuilderMapping
import com.pelronix.carambola.pojo.TriggerOnType
import com.pelronix.carambola.pojo.UserRoleMapping.FieldSubTypeDetails
import com.pelronix.carambola.pojo.UserRoleMapping.TriggerBuilderSubGridCoreFieldMapping
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.pojo.appmenulink.CheckListMenuModule
import com.pelronix.carambola.pojo.appmenulink.CurrentRecord
import com.pelronix.carambola.pojo.appmenulink.MenuLinkSettings
import com.pelronix.carambola.pojo.appmenulink.MenuLinkType
import com.pelronix.carambola.pojo.autotask.ModuleTaskAction
import com.pelronix.carambola.pojo.autotask.TaskActions
import com.pelronix.carambola.pojo.checklist.CheckListExecutionSettings
import com.pelronix.carambola.pojo.copyData.ModuleCopyDataLogs
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import com.pelronix.carambola.pojo.notification.NotificationArchived
import com.pelronix.carambola.pojo.notification.NotificationRead
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.pojo.office365.SharePointAuditLog
import com.pelronix.carambola.pojo.qrCode.FieldQRCode
import com.pelronix.carambola.pojo.qrCode.QRSystemFields
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.pojo.subgrid.SecurityRoleForMobileSubgrid
import com.pelronix.carambola.pojo.subgrid.SubgridFieldToCoreField
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Crypto
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridColumn
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Reads and writes go through the database that TKDBManager opens at construction. Every insert
 * method passes that same handle on to TKInsertHelper.
 */
@Suppress("unused", "FunctionName", "LocalVariableName")
class TKDbHelper(val context: Context) : CommonValues, DBCommonValues {

    private val DATABASE_VERSION = 5
    val TAG = TKDbHelper::class.java!!.simpleName
    val aDB = "DB--->"

    /**
     * Lateinit: reading either string before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var CREATE_TABLE: String
    lateinit var ALTER_TABLE: String

    val mLogger: Logger = Logger()
    @get:JvmName("mTKHelperLazy")
    private val mTKHelper: TKHelper by lazy { TKHelper() }
    private fun getMTKHelper(): TKHelper = mTKHelper
    private var mDataBase: SQLiteDatabase? = null
    private var mTKInsertHelper: TKInsertHelper? = null

    /**
     * Every column comes from the MLS alias. ChecklistID and ExecutedChecklistID are renamed to
     * MenuChecklistID and MenuExecutedChecklistID, so a cursor exposes them under those names. The
     * leading and trailing spaces let the list be spliced between SQL keywords without extra
     * separators.
     */
    private val aColumns = " MLS.MenuLinkSettingsID,MLS.MenuLinkName,MLS.MenuLinkTypeID,MLS.MenuLinkIconID,MLS.RecordTypeID," +
            " MLS.ExternalURL,MLS.MobileViewID,MLS.MobileFormID,MLS.RecordID,MLS.DocumentImagesMobileFormID,MLS.DocumentImagesMobViewID," +
            " MLS.LibraryModuleRecordID,MLS.ChecklistID as MenuChecklistID,MLS.ExecutedChecklistID as MenuExecutedChecklistID,MLS.QRCodeFieldID," +
            " MLS.IsHideLinkFromAppLeftMenu,MLS.IsLoadFirstViewRecord,MLS.MenuLinkLoadRecordViewActionTypeID,MLS.WebFormTabID,MLS.MobileFormTabID "

    /**
     * ModuleID, InternalName and ModuleName are read back as ModID, ModInternalName and
     * ModModuleName. The string starts with a space but has no trailing one, so anything appended
     * after it needs its own leading space.
     */
    private val mModuleColumn = " M.ModuleID as ModID," +
            "M.InternalName as ModInternalName," +
            "M.ModuleName as ModModuleName," +
            "M.AllowIMWall," +
            "M.AllowActivity," +
            "M.AllowImage," +
            "M.AllowDocument," +
            "M.AllowVideo," +
            "M.AllowAuditing," +
            "M.AllowDuplicates," +
            "M.AllowExport," +
            "M.AllowImport," +
            "M.AvailableInMobile," +
            "M.IsActive," +
            "M.IsActivity," +
            "M.IsDeleted," +
            "M.IsSystem," +
            "M.IsLibrary," +
            "M.IsSubgrid," +
            "M.IsAllowChecklist," +
            "M.IsStaticModule," +
            "M.IsAllowTask," +
            "M.IsAllowTaskAutoCreate," +
            "M.IsAllowChecklistAutoCreate," +
            "M.AutoCreateChecklistIDs," +
            "M.IsAllowEmailTagging," +
            "M.IsAllowChecklistExecution," +
            "M.ShowInModuleList," +
            "M.TaskTitleFieldID," +
            "M.TaskDescriptionFieldID"

    /**
     * The order matters. The context is given to TKDBManager before open(), and the handle is read
     * only after open().
     */
    init {
        TKDBManager.getContext(context)
        TKDBManager.open()

        mDataBase = TKDBManager.getDBDatabase()

        // The insert helper never keeps its own handle. Each call below passes mDataBase in
        // explicitly, so all writes share one database.
        mTKInsertHelper = TKInsertHelper(context)
    }

    /**
     * This methods is used to clear the full contents of the tables
     */
    fun clearTableData(aTableName: String) {
        try {
            // A null where clause deletes every row. Any failure is only printed, so the caller
            // cannot tell whether rows were removed.
            mDataBase!!.delete("'$aTableName'", null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This method is used to drop the table
     */
    fun dropTableData(aTableName: String): Boolean {
        // execSQL returns Unit, so this comparison is always false
        return mDataBase!!.execSQL("DROP TABLE IF EXISTS '$aTableName'").toString() == "0"
    }

    /**
     * This method is used to check whether the table contains records or not
     */
    fun checkAvailability(aTableName: String): Boolean {

        // Starts false so that any exception, including a null database or cursor, reports the
        // table as having no records.
        var aStatus = false
        try {
            val aSelectQuery = "SELECT  * FROM $aTableName"
            mLogger.e("Query ", aSelectQuery)
            val cursor = mDataBase?.rawQuery(aSelectQuery, null)
            cursor?.moveToFirst()

            // If mDataBase is null the cursor is null, and this !! throws. The catch below then
            // leaves aStatus false.
            val count = cursor!!.count

            // For example, a table with 3 rows gives true, and an empty table gives false.
            val hasRecords = count > 0
            cursor.close()
            aStatus = hasRecords
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mLogger.e("Table Status", "" + aStatus)
        return aStatus
    }

    /**
     * These wrappers use the handle taken at construction. If it is null, the !! throws
     * NullPointerException rather than skipping the write. Nothing here catches exceptions from
     * the insert helper.
     */
    fun storeLoginInfo(aLoginInfo: LoginResponse.Logins) {
        mTKInsertHelper!!.storeLoginInfo(mDataBase!!, aLoginInfo)
    }

    fun insertSettingsData(aSettingsList: List<Settings>) {
        mTKInsertHelper!!.insertSettingsData(mDataBase!!, aSettingsList)
    }

    fun insertFieldData(aFieldData: List<Field>) {
        mTKInsertHelper!!.insertFieldData(mDataBase!!, aFieldData)
    }

    fun insertModuleData(aModuleData: List<Module>) {
        mTKInsertHelper!!.insertModuleData(mDataBase!!, aModuleData)
    }

    fun insertMobileFormData(aMobileFormData: List<MobileForm>) {
        mTKInsertHelper!!.insertMobileFormData(mDataBase!!, aMobileFormData)
    }

    fun insertMobileFormFieldData(aMobileFormFieldData: List<MobileFormField>) {
        mTKInsertHelper!!.insertMobileFormFieldData(mDataBase!!, aMobileFormFieldData)
    }

    fun insertMobileFormSelectionData(aMobileFormSelectionData: List<MobileFormSection>) {
        mTKInsertHelper!!.insertMobileFormSelectionData(mDataBase!!, aMobileFormSelectionData)
    }

    fun insertFieldTypeData(aFieldType: List<FieldType>) {
        mTKInsertHelper!!.insertFieldTypeData(mDataBase!!, aFieldType)
    }

    fun insertFieldSubTypeData(aFieldSubType: List<FieldSubType>) {
        mTKInsertHelper!!.insertFieldSubTypeData(mDataBase!!, aFieldSubType)
    }

    fun insertMobileFormTabData(aMobileFormTab: List<MobileFormTab>) {
        mTKInsertHelper!!.insertMobileFormTabData(mDataBase!!, aMobileFormTab)
    }

    fun insertListData(aListData: List<ListModel>) {
        mTKInsertHelper!!.insertListData(mDataBase!!, aListData)
    }

    fun insertListValueData(aListValueData: List<ListValue>) {
        mTKInsertHelper!!.insertListValueData(mDataBase!!, aListValueData)
    }

    fun insertFieldOptionData(aFieldOptionData: List<FieldOption>) {
        mTKInsertHelper!!.insertFieldOptionData(mDataBase!!, aFieldOptionData)
    }

    fun insertFieldListData(aFieldListData: List<FieldList>) {
        mTKInsertHelper!!.insertFieldListData(mDataBase!!, aFieldListData)
    }

    fun insertMobileViewData(aMobileViewList: List<MobileView>) {
        mTKInsertHelper!!.insertMobileViewData(mDataBase!!, aMobileViewList)
    }

    fun insertMobileViewTabData(aMobileViewTabList: List<MobileViewTab>) {
        mTKInsertHelper!!.insertMobileViewTabData(mDataBase!!, aMobileViewTabList)
    }

    fun insertMobileViewListData(aMobileViewList: List<MobileViewList>) {
        mTKInsertHelper!!.insertMobileViewListData(mDataBase!!, aMobileViewList)
    }

    fun insertMobileViewListGroupData(aMobileViewListGroup: List<MobileViewListGroup>) {
        mTKInsertHelper!!.insertMobileViewListGroupData(mDataBase!!, aMobileViewListGroup)
    }

    fun insertMobileViewListColumnData(aMobileViewListColumn: List<MobileViewListColumn>) {
        mTKInsertHelper!!.insertMobileViewListColumnData(mDataBase!!, aMobileViewListColumn)
    }

    fun insertMobileViewListFieldData(aMobileViewListField: List<MobileViewListField>) {
        mTKInsertHelper!!.insertMobileViewListFieldData(mDataBase!!, aMobileViewListField)
    }

    fun insertFilter(aFilter: List<Filter>) {
        mTKInsertHelper!!.insertFilter(mDataBase!!, aFilter)
    }

    fun insertFilterCondition(aFilterCondition: List<FilterCondition>) {
        mTKInsertHelper!!.insertFilterCondition(mDataBase!!, aFilterCondition)
    }

    fun insertFilterConditionValue(aFilterConditionValue: List<FilterConditionValue>) {
        mTKInsertHelper!!.insertFilterConditionValue(mDataBase!!, aFilterConditionValue)
    }

    fun insertFilterFunction(aFilterFunction: List<FilterFunction>) {
        mTKInsertHelper!!.insertFilterFunction(mDataBase!!, aFilterFunction)
    }

    fun insertFilterFunctionFieldTypeMapping(aFilterFunctionFieldTypeMapping: List<FilterFunctionFieldTypeMapping>) {
        mTKInsertHelper!!.insertFilterFunctionFieldTypeMapping(mDataBase!!, aFilterFunctionFieldTypeMapping)
    }

/**
 * Thin facade over one SQLiteDatabase. Every insert method hands its list to mTKInsertHelper
 * together with mDataBase, and getModuleInfo reads back from that same database. mLogger is a val,
 * so it has to be assigned when the object is constructed.
 */

    /**
     * The list goes to the helper unchanged. How empty lists and duplicate rows are handled is
     * decided there, not here.
     */
    fun insertCondition(aCondition: List<Condition>) {
        mTKInsertHelper!!.insertCondition(mDataBase!!, aCondition)
    }

    fun insertConditionFieldType(aConditionFieldType: List<ConditionFieldType>) {
        mTKInsertHelper!!.insertConditionFieldType(mDataBase!!, aConditionFieldType)
    }

    fun insertFiledLookUp(aFieldLookupData: List<FiledLookUp>) {
        mTKInsertHelper!!.insertFiledLookUp(mDataBase!!, aFieldLookupData)
    }

    fun insertFiledLookUpFieldAssignment(aFieldLookUpAssignment: List<FieldLookUpFieldAssignment>) {
        mTKInsertHelper!!.insertFiledLookUpFieldAssignment(mDataBase!!, aFieldLookUpAssignment)
    }

    fun insertUsers(aUserList: List<Users>) {
        mTKInsertHelper!!.insertUsers(mDataBase!!, aUserList)
    }

    fun insertSecurityRoleData(aSecurityRole: List<SecurityRole>) {
        mTKInsertHelper!!.insertSecurityRoleData(mDataBase!!, aSecurityRole)
    }

    fun insertSecurityViewRoleData(aSecurityViewRole: List<SecurityViewRole>) {
        mTKInsertHelper!!.insertSecurityViewRoleData(mDataBase!!, aSecurityViewRole)
    }

    fun insertSecurityFormRoleData(aSecurityFormRole: List<SecurityFormRole>) {
        mTKInsertHelper!!.insertSecurityFormRoleData(mDataBase!!, aSecurityFormRole)
    }

    fun insertSecurityFieldRoleData(aSecurityFieldRole: List<SecurityFieldRole>) {
        mTKInsertHelper!!.insertSecurityFieldRoleData(mDataBase!!, aSecurityFieldRole)
    }

    fun insertModuleCustomActivityData(aModuleCustomActivity: List<ModuleCustomActivity>) {
        mTKInsertHelper!!.insertModuleCustomActivityData(mDataBase!!, aModuleCustomActivity)
    }

    fun insertTaskActions(aTaskActions: List<TaskActions>) {
        mTKInsertHelper!!.insertTaskActions(mDataBase!!, aTaskActions)
    }

    fun insertModuleTaskAction(aModuleTaskAction: List<ModuleTaskAction>) {
        mTKInsertHelper!!.insertModuleTaskAction(mDataBase!!, aModuleTaskAction)
    }

    fun insertSymbolData(aSymbol: List<Symbol>) {
        mTKInsertHelper!!.insertSymbolDetails(mDataBase!!, aSymbol)
    }

    fun insertSubgridRoleMapping(aSubgridUserRoleMapping: List<SecuritySubgridRole>) {
        mTKInsertHelper!!.insertSubgridRoleMapping(mDataBase!!, aSubgridUserRoleMapping)
    }

    fun insertOrganisationData(aOrganisation: List<Organisation>) {
        mTKInsertHelper!!.insertOrganisationData(mDataBase!!, aOrganisation)
    }

    fun insertGlobalSetinngData(aGlobalSettings: List<Globalsetting>) {
        mTKInsertHelper!!.insertGlobalSettingsData(mDataBase!!, aGlobalSettings)
    }

    fun insertSaveOnType(aSaveOnType: List<SaveOnType>) {
        mTKInsertHelper!!.insertSaveOnType(mDataBase!!, aSaveOnType)
    }

    fun insertUserRoleMapping(aUserRoleMapping: List<UserRoleMapping>) {
        mTKInsertHelper!!.insertUserRoleMapping(mDataBase!!, aUserRoleMapping)
    }

    fun insertEmailTaggingSettings(aEmailTaggingSettings: List<EmailTaggingSettings>) {
        mTKInsertHelper!!.insertEmailTaggingSettings(mDataBase!!, aEmailTaggingSettings)
    }

    fun insertEmailTaggingFieldMapping(aEmailTaggingFieldMapping: List<EmailTaggingFieldMapping>) {
        mTKInsertHelper!!.insertEmailTaggingFieldMapping(mDataBase!!, aEmailTaggingFieldMapping)
    }

    fun insertCheckListExecutionSettings(aCheckListExecutionSettings: List<CheckListExecutionSettings>) {
        mTKInsertHelper!!.insertCheckListExecutionSettingsData(mDataBase!!, aCheckListExecutionSettings)
    }

    fun insertFixedListMasterChildAssignment(aFixedListMasterChildAssignment: List<FixedListMasterChildAssignment>) {
        mTKInsertHelper!!.insertFixedListMasterChildAssignment(mDataBase!!, aFixedListMasterChildAssignment)
    }

    /**
     * Returns the active, non-deleted rows of aTableName, sorted by ModuleName. The table must
     * have every column read below, because the reads look columns up by name. All values come
     * back as text, including flags and ids, so an integer 1 is read as "1".
     */
    fun getModuleInfo(aTableName: String): ArrayList<Module> {
        val lNewList = ArrayList<Module>()
        try {
            // The table name is built into the SQL text because bind arguments can only stand in
            // for values, not for identifiers.
            val lQuery = "SELECT * FROM $aTableName where IsActive= '1' and IsDeleted=0 order by ModuleName"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, null)
            // On an empty result, moveToFirst leaves the cursor with no current row. The count
            // check then skips the loop, and the method returns an empty list.
            lCursor.moveToFirst()
            if (lCursor.count > 0) {
                // The cursor is advanced at the end of each pass. Reading stops once it moves past
                // the last row.
                while (!lCursor.isAfterLast) {
                    val lCm = Module()
                    lCm.moduleID = lCursor.getString(lCursor.getColumnIndex("ModuleID"))
                    lCm.moduleName = lCursor.getString(lCursor.getColumnIndex("ModuleName"))
                    lCm.internalName = lCursor.getString(lCursor.getColumnIndex("InternalName"))
                    lCm.description = lCursor.getString(lCursor.getColumnIndex("Description"))
                    lCm.iconID = lCursor.getString(lCursor.getColumnIndex("IconID"))
                    lCm.areaID = lCursor.getString(lCursor.getColumnIndex("AreaID"))
                    lCm.isActive = lCursor.getString(lCursor.getColumnIndex("IsActive"))
                    lCm.isSystem = lCursor.getString(lCursor.getColumnIndex("IsSystem"))
                    lCm.isActivity = lCursor.getString(lCursor.getColumnIndex("IsActivity"))
                    lCm.showHelp = lCursor.getString(lCursor.getColumnIndex("ShowHelp"))
                    lCm.allowIMWall = lCursor.getString(lCursor.getColumnIndex("AllowIMWall"))
                    lCm.allowActivity = lCursor.getString(lCursor.getColumnIndex("AllowActivity"))
                    lCm.allowDocument = lCursor.getString(lCursor.getColumnIndex("AllowDocument"))
                    lCm.allowImage = lCursor.getString(lCursor.getColumnIndex("AllowImage"))
                    lCm.allowVideo = lCursor.getString(lCursor.getColumnIndex("AllowVideo"))
                    lCm.allowQuickCreate = lCursor.getString(lCursor.getColumnIndex("AllowQuickCreate"))
                    lCm.allowDuplicates = lCursor.getString(lCursor.getColumnIndex("AllowDuplicates"))
                    lCm.allowExport = lCursor.getString(lCursor.getColumnIndex("AllowExport"))
                    lCm.allowImport = lCursor.getString(lCursor.getColumnIndex("AllowImport"))
                    lCm.allowAuditing = lCursor.getString(lCursor.getColumnIndex("AllowAuditing"))
                    lCm.availableInMobile = lCursor.getString(lCursor.getColumnIndex("AvailableInMobile"))
                    lCm.createdOn = lCursor.getString(lCursor.getColumnIndex("CreatedOn"))
                    lCm.createdBy = lCursor.getString(lCursor.getColumnIndex("CreatedBy"))
                    lCm.modifiedOn = lCursor.getString(lCursor.getColumnIndex("ModifiedOn"))
                    lCm.modifiedBy = lCursor.getString(lCursor.getColumnIndex("ModifiedBy"))
                    lCm.isDeleted = lCursor.getString(lCursor.getColumnIndex("IsDeleted"))
                    lCm.deletedOn = lCursor.getString(lCursor.getColumnIndex("DeletedOn"))
                    lCm.deletedBy = lCursor.getString(lCursor.getColumnIndex("DeletedBy"))
                    lCm.isSubgrid = lCursor.getString(lCursor.getColumnIndex("IsSubgrid"))
                    lCm.isAllowChecklist = lCursor.getString(lCursor.getColumnIndex("IsAllowChecklist"))
                    lCm.isAllowTask = lCursor.getString(lCursor.getColumnIndex("IsAllowTask"))
                    lCm.isAllowTaskAutoCreate = lCursor.getString(lCursor.getColumnIndex("IsAllowTaskAutoCreate"))
                    lCm.taskTitleFieldID = lCursor.getString(lCursor.getColumnIndex("TaskTitleFieldID"))
                    lCm.taskDescriptionFieldID = lCursor.getString(lCursor.getColumnIndex("TaskDescriptionFieldID"))
                    lCm.isAllowChecklistAutoCreate = lCursor.getString(lCursor.getColumnIndex("IsAllowChecklistAutoCreate"))
                    lCm.autoCreateChecklistIDs = lCursor.getString(lCursor.getColumnIndex("AutoCreateChecklistIDs"))
                    lCm.isAllowEmailTagging = lCursor.getString(lCursor.getColumnIndex("IsAllowEmailTagging"))
                    lCm.isAllowChecklistExecution = lCursor.getString(lCursor.getColumnIndex("IsAllowChecklistExecution"))
                    lNewList.add(lCm)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return lNewList
    }

/**
 * Reads module rows into Module objects. Every method needs mDataBase to be non-null. The !!
 * throws otherwise, and that error is not caught by the SQLException handlers.
 */


    /**
     * Runs the caller's whole query as given, with no bound arguments. The result must contain
     * every column read below, from ModuleID through IsAllowChecklistExecution, or reading that
     * column fails.
     */
    fun getModuleInfoDetails(aQuery: String): ArrayList<Module> {
        var mModuleList: ArrayList<Module> = ArrayList<Module>()
        var mCursor: Cursor
        var mModuleInfo: Module
        try {
            // The full SQL text is written to the log at error level on every call.
            mLogger.e("Query ", aQuery)
            mCursor = mDataBase!!.rawQuery(aQuery, null)
            mCursor!!.moveToFirst()
            // With zero rows nothing is read, so the method returns an empty list instead of null.
            if (mCursor!!.getCount() > 0) {
                while (!mCursor!!.isAfterLast()) {
                    mModuleInfo = Module()
                    // getColumnIndex gives -1 for a name missing from the result. Every name in
                    // this block must therefore match a column that the query returns.
                    mModuleInfo.setModuleID(mCursor.getString(mCursor!!.getColumnIndex("ModuleID")))
                    mModuleInfo.setModuleName(mCursor.getString(mCursor!!.getColumnIndex("ModuleName")))
                    mModuleInfo.setInternalName(mCursor.getString(mCursor!!.getColumnIndex("InternalName")))
                    mModuleInfo.setDescription(mCursor.getString(mCursor!!.getColumnIndex("Description")))
                    mModuleInfo.setIconID(mCursor.getString(mCursor!!.getColumnIndex("IconID")))
                    mModuleInfo.setAreaID(mCursor.getString(mCursor!!.getColumnIndex("AreaID")))
                    mModuleInfo.setIsActive(mCursor.getString(mCursor!!.getColumnIndex("IsActive")))
                    mModuleInfo.setIsSystem(mCursor.getString(mCursor!!.getColumnIndex("IsSystem")))
                    mModuleInfo.setIsActivity(mCursor.getString(mCursor!!.getColumnIndex("IsActivity")))
                    mModuleInfo.setShowHelp(mCursor.getString(mCursor!!.getColumnIndex("ShowHelp")))
                    mModuleInfo.setAllowIMWall(mCursor.getString(mCursor!!.getColumnIndex("AllowIMWall")))
                    mModuleInfo.setAllowActivity(mCursor.getString(mCursor!!.getColumnIndex("AllowActivity")))
                    mModuleInfo.setAllowDocument(mCursor.getString(mCursor!!.getColumnIndex("AllowDocument")))
                    mModuleInfo.setAllowImage(mCursor.getString(mCursor!!.getColumnIndex("AllowImage")))
                    mModuleInfo.setAllowVideo(mCursor.getString(mCursor!!.getColumnIndex("AllowVideo")))
                    mModuleInfo.setAllowQuickCreate(mCursor.getString(mCursor!!.getColumnIndex("AllowQuickCreate")))
                    mModuleInfo.setAllowDuplicates(mCursor.getString(mCursor!!.getColumnIndex("AllowDuplicates")))
                    mModuleInfo.setAllowExport(mCursor.getString(mCursor!!.getColumnIndex("AllowExport")))
                    mModuleInfo.setAllowImport(mCursor.getString(mCursor!!.getColumnIndex("AllowImport")))
                    mModuleInfo.setAllowAuditing(mCursor.getString(mCursor!!.getColumnIndex("AllowAuditing")))
                    mModuleInfo.setAvailableInMobile(
                        mCursor.getString(
                            mCursor!!.getColumnIndex(
                                "AvailableInMobile"
                            )
                        )
                    )
                    mModuleInfo.setCreatedOn(mCursor.getString(mCursor!!.getColumnIndex("CreatedOn")))
                    mModuleInfo.setCreatedBy(mCursor.getString(mCursor!!.getColumnIndex("CreatedBy")))
                    mModuleInfo.setModifiedOn(mCursor.getString(mCursor!!.getColumnIndex("ModifiedOn")))
                    mModuleInfo.setModifiedBy(mCursor.getString(mCursor!!.getColumnIndex("ModifiedBy")))
                    mModuleInfo.setIsDeleted(mCursor.getString(mCursor!!.getColumnIndex("IsDeleted")))
                    mModuleInfo.setDeletedOn(mCursor.getString(mCursor!!.getColumnIndex("DeletedOn")))
                    mModuleInfo.setDeletedBy(mCursor.getString(mCursor!!.getColumnIndex("DeletedBy")))
                    mModuleInfo.setIsSubgrid(mCursor.getString(mCursor!!.getColumnIndex("IsSubgrid")))
                    mModuleInfo.setIsAllowChecklist(mCursor.getString(mCursor!!.getColumnIndex("IsAllowChecklist")))
                    mModuleInfo.setIsAllowTask(mCursor.getString(mCursor!!.getColumnIndex("IsAllowTask")))
                    mModuleInfo.setIsAllowTaskAutoCreate(mCursor.getString(mCursor!!.getColumnIndex("IsAllowTaskAutoCreate")))
                    mModuleInfo.setTaskTitleFieldID(mCursor.getString(mCursor!!.getColumnIndex("TaskTitleFieldID")))
                    mModuleInfo.setTaskDescriptionFieldID(mCursor.getString(mCursor!!.getColumnIndex("TaskDescriptionFieldID")))
                    mModuleInfo.setIsAllowChecklistAutoCreate(mCursor.getString(mCursor!!.getColumnIndex("IsAllowChecklistAutoCreate")))
                    mModuleInfo.setAutoCreateChecklistIDs(mCursor.getString(mCursor!!.getColumnIndex("AutoCreateChecklistIDs")))
                    mModuleInfo.setIsAllowEmailTagging(mCursor.getString(mCursor!!.getColumnIndex("IsAllowEmailTagging")))
                    mModuleInfo.setIsAllowChecklistExecution(
                        mCursor.getString(
                            mCursor!!.getColumnIndex(
                                "IsAllowChecklistExecution"
                            )
                        )
                    )
                    // Rows are added in cursor order, so the list keeps any ORDER BY from the
                    // query.
                    mModuleList.add(mModuleInfo)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }

        // The list is created at the top and never reassigned, so the value returned is never
        // null.
        return mModuleList!!
    }

    /**
     * Returns modules with IsActive = '1' and IsDeleted = 0, sorted by ModuleName. Checklist,
     * task, ShowInModuleList and IsStaticModule columns are not read here. Those Module fields
     * keep whatever value a new Module starts with.
     */
    fun getAllModuleInfo(aTableName: String): ArrayList<Module> {
        var mModuleList: ArrayList<Module> = ArrayList<Module>()
        var mCursor: Cursor
        var mQuery: String
        var mModuleInfo: Module
        try {
            // A table name cannot be a bound argument, so aTableName is joined into the SQL text.
            // It must be a plain table name with no quoting or extra clauses.
            mQuery = "SELECT * FROM " + aTableName + " where IsActive= '1' and IsDeleted=0 order by ModuleName";
            mLogger.e("Query ", mQuery)
            mCursor = mDataBase!!.rawQuery(mQuery, null)
            mCursor!!.moveToFirst()
            if (mCursor!!.getCount() > 0) {
                while (!mCursor!!.isAfterLast()) {
                    mModuleInfo = Module()
                    mModuleInfo.setModuleID(mCursor.getString(mCursor!!.getColumnIndex("ModuleID")))
                    mModuleInfo.setModuleName(mCursor.getString(mCursor!!.getColumnIndex("ModuleName")))
                    mModuleInfo.setInternalName(mCursor.getString(mCursor!!.getColumnIndex("InternalName")))
                    mModuleInfo.setDescription(mCursor.getString(mCursor!!.getColumnIndex("Description")))
                    mModuleInfo.setIconID(mCursor.getString(mCursor!!.getColumnIndex("IconID")))
                    mModuleInfo.setAreaID(mCursor.getString(mCursor!!.getColumnIndex("AreaID")))
                    mModuleInfo.setIsActive(mCursor.getString(mCursor!!.getColumnIndex("IsActive")))
                    mModuleInfo.setIsSystem(mCursor.getString(mCursor!!.getColumnIndex("IsSystem")))
                    mModuleInfo.setIsActivity(mCursor.getString(mCursor!!.getColumnIndex("IsActivity")))
                    mModuleInfo.setShowHelp(mCursor.getString(mCursor!!.getColumnIndex("ShowHelp")))
                    mModuleInfo.setAllowIMWall(mCursor.getString(mCursor!!.getColumnIndex("AllowIMWall")))
                    mModuleInfo.setAllowActivity(mCursor.getString(mCursor!!.getColumnIndex("AllowActivity")))
                    mModuleInfo.setAllowDocument(mCursor.getString(mCursor!!.getColumnIndex("AllowDocument")))
                    mModuleInfo.setAllowImage(mCursor.getString(mCursor!!.getColumnIndex("AllowImage")))
                    mModuleInfo.setAllowVideo(mCursor.getString(mCursor!!.getColumnIndex("AllowVideo")))
                    mModuleInfo.setAllowQuickCreate(mCursor.getString(mCursor!!.getColumnIndex("AllowQuickCreate")))
                    mModuleInfo.setAllowDuplicates(mCursor.getString(mCursor!!.getColumnIndex("AllowDuplicates")))
                    mModuleInfo.setAllowExport(mCursor.getString(mCursor!!.getColumnIndex("AllowExport")))
                    mModuleInfo.setAllowImport(mCursor.getString(mCursor!!.getColumnIndex("AllowImport")))
                    mModuleInfo.setAllowAuditing(mCursor.getString(mCursor!!.getColumnIndex("AllowAuditing")))
                    mModuleInfo.setAvailableInMobile(mCursor.getString(mCursor!!.getColumnIndex("AvailableInMobile")))
                    mModuleInfo.setCreatedOn(mCursor.getString(mCursor!!.getColumnIndex("CreatedOn")))
                    mModuleInfo.setCreatedBy(mCursor.getString(mCursor!!.getColumnIndex("CreatedBy")))
                    mModuleInfo.setModifiedOn(mCursor.getString(mCursor!!.getColumnIndex("ModifiedOn")))
                    mModuleInfo.setModifiedBy(mCursor.getString(mCursor!!.getColumnIndex("ModifiedBy")))
                    mModuleInfo.setIsDeleted(mCursor.getString(mCursor!!.getColumnIndex("IsDeleted")))
                    mModuleInfo.setDeletedOn(mCursor.getString(mCursor!!.getColumnIndex("DeletedOn")))
                    mModuleInfo.setDeletedBy(mCursor.getString(mCursor!!.getColumnIndex("DeletedBy")))
                    mModuleInfo.setIsSubgrid(mCursor.getString(mCursor!!.getColumnIndex("IsSubgrid")))
                    mModuleInfo.setIsAllowEmailTagging(mCursor.getString(mCursor!!.getColumnIndex("IsAllowEmailTagging")))
                    mModuleList.add(mModuleInfo)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mModuleList!!
    }

    /**
     * Builds the module menu. retrunSubgridAlso is tested first, so it wins over the user-type
     * check. Otherwise the user type picks between a fixed list and a role-based list. All three
     * queries select M.* or *, so every column read below must exist in aTableName.
     */
    fun getModuleMenuInfo(aTableName: String, retrunSubgridAlso: Boolean = false): ArrayList<Module> {
        var mModuleList: ArrayList<Module> = ArrayList<Module>()
        var mCursor: Cursor
        var mQuery: String
        var mQueryArgs: Array<String>? = null
        var mModuleInfo: Module
        try {
            if (retrunSubgridAlso)
                // This branch returns every row with IsSubgrid = 1, whatever its IsActive or
                // IsDeleted value. It binds no arguments, so mQueryArgs stays null.
                mQuery =
                    "SELECT * FROM " + aTableName + " where IsSubgrid=1 order by ModuleName";
            else if (TKHelper().getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", true))
                // One fixed ModuleID is always left out of this list. Subgrid and library modules
                // are also excluded, and a module must be active, not deleted, shown in the module
                // list and available in mobile.
                mQuery =
                    "SELECT * FROM " + aTableName + " where IsActive= '1' and ModuleID != '15100000-0000-0000-0000-151000000008' and IsDeleted=0 and ShowInModuleList = 1 and AvailableInMobile = 1 and IsSubgrid != 1 and IsLibrary != 1 order by ModuleName";
            else {
                // Modules the current user may view through the roles assigned to that user
                mQuery =
                    " Select Distinct M.* from " + aTableName + " M INNER JOIN " +
                            " (select SVR.ModuleID,SVR.IsViewable, max(SVR.ModifiedON) from SecurityViewRole SVR " +
                            " INNER JOIN MobileView MV ON MV.MobileViewID = SVR.ViewID " +
                            " INNER JOIN  UserRolemapping URM ON SVR.SecurityRoleID= URM.SecurityRoleID " +
                            " INNER JOIN SecurityRole SR ON SR.SecurityRoleID= SVR.SecurityRoleID " +
                            " WHERE  URM.UserID = ? " +
                            "AND SR.IsDeleted = 0 AND SR.IsActive = 1  " +
                            " AND URM.IsDeleted = 0 AND URM.IsActive = 1 AND SVR.ISDeleted =0 and SVR.IsActive =1  " +
                            "AND MV.IsDeleted =0 AND MV.IsActive=1  " +
                            "GROUP BY SVR.SecurityRoleID,SVR.Viewid ) AS SS" +
                            " ON SS.MOduleID = M.ModuleID " +
                            " WHERE M.IsDeleted =0 AND M.IsActive =1 AND SS.IsViewable = 1 AND " +
                            " M.ShowInModuleList = 1 and M.AvailableInMobile = 1 and M.IsSubgrid != 1 and M.IsLibrary != 1 " +
                            " Order BY M.ModuleName ";
                // The single "?" in the role query is bound to the current assigned-to user ID.
                // The other two branches have no placeholder and pass null. In the subquery, the
                // rows are grouped by role and view and max(SVR.ModifiedON) is taken. SQLite fills
                // the bare SVR.ModuleID and SVR.IsViewable from the row holding that maximum. So
                // the most recently modified row for each role and view decides whether the module
                // is viewable. For example, if two rows for the same role and view have IsViewable
                // 1 and then 0, with the 0 row modified later, that module is left out. DISTINCT
                // removes the duplicate modules that appear when several roles or views grant the
                // same module.
                mQueryArgs = arrayOf(TKHelper().getCurrentAssingedtoUser().toString())
            }

            mLogger.e("Query ", mQuery)
            // mQueryArgs must have as many entries as the query has placeholders: one for the role
            // query, and null for the others.
            mCursor = mDataBase!!.rawQuery(mQuery, mQueryArgs)
            mCursor!!.moveToFirst()
            if (mCursor!!.getCount() > 0) {
                while (!mCursor!!.isAfterLast()) {
                    mModuleInfo = Module()
                    mModuleInfo.setModuleID(mCursor.getString(mCursor!!.getColumnIndex("ModuleID")))
                    mModuleInfo.setModuleName(mCursor.getString(mCursor!!.getColumnIndex("ModuleName")))
                    mModuleInfo.setInternalName(mCursor.getString(mCursor!!.getColumnIndex("InternalName")))
                    mModuleInfo.setDescription(mCursor.getString(mCursor!!.getColumnIndex("Description")))
                    mModuleInfo.setIconID(mCursor.getString(mCursor!!.getColumnIndex("IconID")))
                    mModuleInfo.setAreaID(mCursor.getString(mCursor!!.getColumnIndex("AreaID")))
                    mModuleInfo.setIsActive(mCursor.getString(mCursor!!.getColumnIndex("IsActive")))
                    mModuleInfo.setIsSystem(mCursor.getString(mCursor!!.getColumnIndex("IsSystem")))
                    mModuleInfo.setIsActivity(mCursor.getString(mCursor!!.getColumnIndex("IsActivity")))
                    mModuleInfo.setShowHelp(mCursor.getString(mCursor!!.getColumnIndex("ShowHelp")))
                    mModuleInfo.setAllowIMWall(mCursor.getString(mCursor!!.getColumnIndex("AllowIMWall")))
                    mModuleInfo.setAllowActivity(mCursor.getString(mCursor!!.getColumnIndex("AllowActivity")))
                    mModuleInfo.setAllowDocument(mCursor.getString(mCursor!!.getColumnIndex("AllowDocument")))
                    mModuleInfo.setAllowImage(mCursor.getString(mCursor!!.getColumnIndex("AllowImage")))
                    mModuleInfo.setAllowVideo(mCursor.getString(mCursor!!.getColumnIndex("AllowVideo")))
                    mModuleInfo.setAllowQuickCreate(mCursor.getString(mCursor!!.getColumnIndex("AllowQuickCreate")))
                    mModuleInfo.setAllowDuplicates(mCursor.getString(mCursor!!.getColumnIndex("AllowDuplicates")))
                    mModuleInfo.setAllowExport(mCursor.getString(mCursor!!.getColumnIndex("AllowExport")))
                    mModuleInfo.setAllowImport(mCursor.getString(mCursor!!.getColumnIndex("AllowImport")))
                    mModuleInfo.setAllowAuditing(mCursor.getString(mCursor!!.getColumnIndex("AllowAuditing")))
                    mModuleInfo.setAvailableInMobile(mCursor.getString(mCursor!!.getColumnIndex("AvailableInMobile")))
                    mModuleInfo.setCreatedOn(mCursor.getString(mCursor!!.getColumnIndex("CreatedOn")))
                    mModuleInfo.setCreatedBy(mCursor.getString(mCursor!!.getColumnIndex("CreatedBy")))
                    mModuleInfo.setModifiedOn(mCursor.getString(mCursor!!.getColumnIndex("ModifiedOn")))
                    mModuleInfo.setModifiedBy(mCursor.getString(mCursor!!.getColumnIndex("ModifiedBy")))
                    mModuleInfo.setIsDeleted(mCursor.getString(mCursor!!.getColumnIndex("IsDeleted")))
                    mModuleInfo.setDeletedOn(mCursor.getString(mCursor!!.getColumnIndex("DeletedOn")))
                    mModuleInfo.setDeletedBy(mCursor.getString(mCursor!!.getColumnIndex("DeletedBy")))
                    // This column, and IsStaticModule on the next line, are read only by the menu
                    // methods. getModuleInfoDetails and getAllModuleInfo leave them unset.
                    mModuleInfo.setShowInModuleList(mCursor.getString(mCursor!!.getColumnIndex("ShowInModuleList")))
                    mModuleInfo.setIsStaticModule(mCursor.getString(mCursor!!.getColumnIndex("IsStaticModule")))
                    mModuleInfo.setIsAllowChecklist(mCursor.getString(mCursor!!.getColumnIndex("IsAllowChecklist")))
                    mModuleInfo.setIsAllowTask(mCursor.getString(mCursor!!.getColumnIndex("IsAllowTask")))
                    mModuleInfo.setIsAllowTaskAutoCreate(mCursor.getString(mCursor!!.getColumnIndex("IsAllowTaskAutoCreate")))
                    mModuleInfo.setTaskTitleFieldID(mCursor.getString(mCursor!!.getColumnIndex("TaskTitleFieldID")))
                    mModuleInfo.setTaskDescriptionFieldID(mCursor.getString(mCursor!!.getColumnIndex("TaskDescriptionFieldID")))
                    mModuleInfo.setIsAllowChecklistAutoCreate(mCursor.getString(mCursor!!.getColumnIndex("IsAllowChecklistAutoCreate")))
                    mModuleInfo.setAutoCreateChecklistIDs(mCursor.getString(mCursor!!.getColumnIndex("AutoCreateChecklistIDs")))
                    mModuleInfo.setIsAllowEmailTagging(mCursor.getString(mCursor!!.getColumnIndex("IsAllowEmailTagging")))
                    mModuleInfo.setIsAllowChecklistExecution(
                        mCursor.getString(
                            mCursor!!.getColumnIndex(
                                "IsAllowChecklistExecution"
                            )
                        )
                    )

                    // The menu display name is the same ModuleName value stored above. Changing
                    // what the menu shows only needs this line.
                    var mDisplayName: String = mCursor.getString(mCursor!!.getColumnIndex("ModuleName"))

                    mModuleInfo.setMenuDisplayName(mDisplayName)
                    mModuleList.add(mModuleInfo)
                    mCursor.moveToNext()
                }
            }
            // The cursor is closed only after every row has been copied, because the Module
            // objects hold strings read from it.
            mCursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mModuleList!!
    }

    /**
     * Returns only modules with IsStaticModule = 1 that are active and not deleted, sorted by
     * ModuleName. The task fields and the checklist auto-create fields are not read here.
     */
    fun getStaticModuleMenuInfo(aTableName: String): ArrayList<Module> {
        var mModuleList: ArrayList<Module> = ArrayList<Module>()
        var mCursor: Cursor
        var mQuery: String
        var mModuleInfo: Module
        try {
            mQuery =
                "SELECT * FROM " + aTableName + " where IsActive= '1' and IsDeleted=0 and IsStaticModule = 1  order by ModuleName";
            mLogger.e("Query ", mQuery)
            mCursor = mDataBase!!.rawQuery(mQuery, null)
            mCursor!!.moveToFirst()
            if (mCursor!!.getCount() > 0) {
                while (!mCursor!!.isAfterLast()) {
                    mModuleInfo = Module()
                    mModuleInfo.setModuleID(mCursor.getString(mCursor!!.getColumnIndex("ModuleID")))
                    mModuleInfo.setModuleName(mCursor.getString(mCursor!!.getColumnIndex("ModuleName")))
                    mModuleInfo.setInternalName(mCursor.getString(mCursor!!.getColumnIndex("InternalName")))
                    mModuleInfo.setDescription(mCursor.getString(mCursor!!.getColumnIndex("Description")))
                    mModuleInfo.setIconID(mCursor.getString(mCursor!!.getColumnIndex("IconID")))
                    mModuleInfo.setAreaID(mCursor.getString(mCursor!!.getColumnIndex("AreaID")))
                    mModuleInfo.setIsActive(mCursor.getString(mCursor!!.getColumnIndex("IsActive")))
                    mModuleInfo.setIsSystem(mCursor.getString(mCursor!!.getColumnIndex("IsSystem")))
                    mModuleInfo.setIsActivity(mCursor.getString(mCursor!!.getColumnIndex("IsActivity")))
                    mModuleInfo.setShowHelp(mCursor.getString(mCursor!!.getColumnIndex("ShowHelp")))
                    mModuleInfo.setAllowIMWall(mCursor.getString(mCursor!!.getColumnIndex("AllowIMWall")))
                    mModuleInfo.setAllowActivity(mCursor.getString(mCursor!!.getColumnIndex("AllowActivity")))
                    mModuleInfo.setAllowDocument(mCursor.getString(mCursor!!.getColumnIndex("AllowDocument")))
                    mModuleInfo.setAllowImage(mCursor.getString(mCursor!!.getColumnIndex("AllowImage")))
                    mModuleInfo.setAllowVideo(mCursor.getString(mCursor!!.getColumnIndex("AllowVideo")))
                    mModuleInfo.setAllowQuickCreate(mCursor.getString(mCursor!!.getColumnIndex("AllowQuickCreate")))
                    mModuleInfo.setAllowDuplicates(mCursor.getString(mCursor!!.getColumnIndex("AllowDuplicates")))
                    mModuleInfo.setAllowExport(mCursor.getString(mCursor!!.getColumnIndex("AllowExport")))
                    mModuleInfo.setAllowImport(mCursor.getString(mCursor!!.getColumnIndex("AllowImport")))
                    mModuleInfo.setAllowAuditing(mCursor.getString(mCursor!!.getColumnIndex("AllowAuditing")))
                    mModuleInfo.setAvailableInMobile(mCursor.getString(mCursor!!.getColumnIndex("AvailableInMobile")))
                    mModuleInfo.setCreatedOn(mCursor.getString(mCursor!!.getColumnIndex("CreatedOn")))
                    mModuleInfo.setCreatedBy(mCursor.getString(mCursor!!.getColumnIndex("CreatedBy")))
                    mModuleInfo.setModifiedOn(mCursor.getString(mCursor!!.getColumnIndex("ModifiedOn")))
                    mModuleInfo.setModifiedBy(mCursor.getString(mCursor!!.getColumnIndex("ModifiedBy")))
                    mModuleInfo.setIsDeleted(mCursor.getString(mCursor!!.getColumnIndex("IsDeleted")))
                    mModuleInfo.setDeletedOn(mCursor.getString(mCursor!!.getColumnIndex("DeletedOn")))
                    mModuleInfo.setDeletedBy(mCursor.getString(mCursor!!.getColumnIndex("DeletedBy")))
                    mModuleInfo.setShowInModuleList(mCursor.getString(mCursor!!.getColumnIndex("ShowInModuleList")))
                    mModuleInfo.setIsStaticModule(mCursor.getString(mCursor!!.getColumnIndex("IsStaticModule")))
                    mModuleInfo.setIsAllowChecklist(mCursor.getString(mCursor!!.getColumnIndex("IsAllowChecklist")))
                    mModuleInfo.setIsAllowEmailTagging(mCursor.getString(mCursor!!.getColumnIndex("IsAllowEmailTagging")))
                    mModuleInfo.setIsAllowChecklistExecution(
                        mCursor.getString(
                            mCursor!!.getColumnIndex(
                                "IsAllowChecklistExecution"
                            )
                        )
                    )
                    mModuleList.add(mModuleInfo)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mModuleList!!
    }

/**
 * Reads MobileFormField rows from a table named by the caller. Every query keeps only rows with
 * IsActive = 1 and IsDeleted = 0 for one MobileFormSectionID. The methods differ in their
 * visibility and column filters and in which columns they copy.
 */

    /**
     * Returns the visible rows of one section, ordered by row and then by column. Despite its
     * name, the second argument is matched against MobileFormSectionID. Styling columns and
     * IsSubgrid are not read here. An empty section gives an empty list.
     */
    fun getMobileFormField(
        aTableName: String,
        MobileFormFieldID: String
    ): ArrayList<MobileFormField> {
        var mSectionFiledList: MobileFormField

        val mSectionFiledLists = ArrayList<MobileFormField>()
        try {
            // The section ID is bound as an argument; only the table name is concatenated
            val query = "SELECT * FROM " + aTableName + " where IsVisible= 1 and IsActive= 1 and IsDeleted=0 and MobileFormSectionID= ?" +
                    " Order by cast(RowNo as Int)," + "cast(ColumnNo as Int)"

            // RowNo and ColumnNo are read back as strings, and the casts make the sort numeric:
            // rows 1, 2, 10 come out in that order instead of the text order 1, 10, 2. The logged
            // text keeps the ? placeholder, so the section ID does not appear in the log.
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            // moveToFirst returns false on an empty result. The count check below then skips the
            // loop, so no row is read.
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    // A new object is created per row; reusing one instance would leave every list
                    // entry pointing at the last row.
                    mSectionFiledList = MobileFormField()
                    // Each named column must exist in aTableName, because getColumnIndex returns
                    // -1 for a missing one. Every value is read as a string whatever its stored
                    // type.
                    mSectionFiledList.mobileFormFieldID =
                        cursor.getString(cursor.getColumnIndex("MobileFormFieldID"))
                    mSectionFiledList.mobileFormSectionID =
                        cursor.getString(cursor.getColumnIndex("MobileFormSectionID"))
                    mSectionFiledList.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mSectionFiledList.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    mSectionFiledList.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    mSectionFiledList.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    mSectionFiledList.isVisible = cursor.getString(cursor.getColumnIndex("IsVisible"))
                    mSectionFiledList.isReadOnly =
                        cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    mSectionFiledList.isRequired =
                        cursor.getString(cursor.getColumnIndex("IsRequired"))
                    mSectionFiledList.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mSectionFiledList.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mSectionFiledList.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    mSectionFiledList.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mSectionFiledList.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mSectionFiledList.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mSectionFiledList.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mSectionFiledList.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mSectionFiledList.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mSectionFiledList.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mSectionFiledList.isAuditRequired =
                        cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    mSectionFiledList.isAllowManualEntry =
                        cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    mSectionFiledList.isAllowAutoGrow =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    mSectionFiledLists.add(mSectionFiledList)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            // The list is declared outside the try, so a failure mid-loop returns the rows already
            // added rather than an empty list.
            e.printStackTrace()
        }
        return mSectionFiledLists
    }


    /**
     * Counts the rows getMobileFormField would return for the same arguments. It keeps the
     * IsVisible = 1 filter, so the result can be lower than the size of
     * getMobileFormFieldListwithsection, which also includes hidden rows. The second argument is
     * matched against MobileFormSectionID.
     */
    fun getMobileFormFieldListwithsectionCount(
        aTableName: String,
        MobileFormFieldID: String
    ): Int {
        var count = 0
        try {
            val query = "SELECT COUNT (*) FROM " + aTableName + " where IsVisible= 1 and IsActive= 1 and IsDeleted=0 and MobileFormSectionID = ?" +
                    " Order by cast(RowNo as Int)," + "cast(ColumnNo as Int)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                // COUNT yields exactly one row, so this loop runs once.
                while (!cursor.isAfterLast) {
                    count = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return count
    }

    /**
     * Unlike getMobileFormField, includes rows whose IsVisible is not 1. It also reads IsSubgrid,
     * IsShowLabelText and the image, border and font columns. The second argument is matched
     * against MobileFormSectionID. An empty section or an SQLException before the first row gives
     * an empty list.
     */
    fun getMobileFormFieldListwithsection(
        aTableName: String,
        MobileFormFieldID: String
    ): ArrayList<MobileFormField> {
        val mSectionFiledLists = ArrayList<MobileFormField>()
        try {
            val query = "SELECT * FROM " + aTableName + " where IsActive= 1 and IsDeleted=0 and MobileFormSectionID = ?" +
                    " Order by cast(RowNo as Int)," + "cast(ColumnNo as Int)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mSectionFiledList = MobileFormField()
                    mSectionFiledList.mobileFormFieldID =
                        cursor.getString(cursor.getColumnIndex("MobileFormFieldID"))
                    mSectionFiledList.mobileFormSectionID =
                        cursor.getString(cursor.getColumnIndex("MobileFormSectionID"))
                    mSectionFiledList.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mSectionFiledList.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    mSectionFiledList.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    mSectionFiledList.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    mSectionFiledList.isVisible = cursor.getString(cursor.getColumnIndex("IsVisible"))
                    mSectionFiledList.isReadOnly =
                        cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    mSectionFiledList.isRequired =
                        cursor.getString(cursor.getColumnIndex("IsRequired"))
                    mSectionFiledList.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mSectionFiledList.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mSectionFiledList.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    mSectionFiledList.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mSectionFiledList.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mSectionFiledList.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mSectionFiledList.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mSectionFiledList.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mSectionFiledList.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mSectionFiledList.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    // Only this method reads IsSubgrid and IsShowLabelText; the other readers in
                    // this class leave those properties unset.
                    mSectionFiledList.isSubgrid = cursor.getString(cursor.getColumnIndex("IsSubgrid"))
                    mSectionFiledList.isAuditRequired =
                        cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    mSectionFiledList.isAllowManualEntry =
                        cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    mSectionFiledList.isAllowAutoGrow =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    mSectionFiledList.isShowLabelText =
                        cursor.getString(cursor.getColumnIndex("IsShowLabelText"))
                    mSectionFiledList.imageLabelRows =
                        cursor.getString(cursor.getColumnIndex("ImageLabelRows"))
                    mSectionFiledList.imagePositionID =
                        cursor.getString(cursor.getColumnIndex("ImagePositionID"))
                    mSectionFiledList.isOutlineBorder =
                        cursor.getString(cursor.getColumnIndex("IsOutlineBorder"))
                    mSectionFiledList.outlineBorderColor =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderColor"))
                    mSectionFiledList.outlineBorderSize =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderSize"))
                    mSectionFiledList.isIncreaseFontSize =
                        cursor.getString(cursor.getColumnIndex("IsIncreaseFontSize"))
                    mSectionFiledList.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    mSectionFiledList.fontColor =
                        cursor.getString(cursor.getColumnIndex("FontColor"))
                    mSectionFiledLists.add(mSectionFiledList)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mSectionFiledLists
    }


    /**
     * Returns the fields placed in ColumnNo 1 of a section, hidden ones included, ordered
     * numerically by RowNo. It reads the styling columns but not IsSubgrid or IsShowLabelText. The
     * second argument is matched against MobileFormSectionID.
     */
    fun getMobileFormFieldColumnOne(
        aTableName: String,
        MobileFormFieldID: String
    ): ArrayList<MobileFormField> {

        val mSectionFiledLists = ArrayList<MobileFormField>()

        try {
            val query = "SELECT * FROM " + aTableName + " where IsActive= 1 and IsDeleted=0 and MobileFormSectionID = ?" +
                    " and ColumnNo = 1" + " Order by cast(RowNo as Int)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mSectionFiledList = MobileFormField()
                    mSectionFiledList.mobileFormFieldID =
                        cursor.getString(cursor.getColumnIndex("MobileFormFieldID"))
                    mSectionFiledList.mobileFormSectionID =
                        cursor.getString(cursor.getColumnIndex("MobileFormSectionID"))
                    mSectionFiledList.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mSectionFiledList.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    mSectionFiledList.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    mSectionFiledList.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    mSectionFiledList.isVisible = cursor.getString(cursor.getColumnIndex("IsVisible"))
                    mSectionFiledList.isReadOnly =
                        cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    mSectionFiledList.isRequired =
                        cursor.getString(cursor.getColumnIndex("IsRequired"))
                    mSectionFiledList.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mSectionFiledList.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mSectionFiledList.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    mSectionFiledList.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mSectionFiledList.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mSectionFiledList.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mSectionFiledList.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mSectionFiledList.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mSectionFiledList.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mSectionFiledList.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mSectionFiledList.isAuditRequired =
                        cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    mSectionFiledList.isAllowManualEntry =
                        cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    mSectionFiledList.isAllowAutoGrow =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    mSectionFiledList.imageLabelRows =
                        cursor.getString(cursor.getColumnIndex("ImageLabelRows"))
                    mSectionFiledList.imagePositionID =
                        cursor.getString(cursor.getColumnIndex("ImagePositionID"))
                    mSectionFiledList.isOutlineBorder =
                        cursor.getString(cursor.getColumnIndex("IsOutlineBorder"))
                    mSectionFiledList.outlineBorderColor =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderColor"))
                    mSectionFiledList.outlineBorderSize =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderSize"))
                    mSectionFiledList.isIncreaseFontSize =
                        cursor.getString(cursor.getColumnIndex("IsIncreaseFontSize"))
                    mSectionFiledList.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    mSectionFiledList.fontColor =
                        cursor.getString(cursor.getColumnIndex("FontColor"))
                    mSectionFiledLists.add(mSectionFiledList)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mSectionFiledLists
    }

    /**
     * Same as getMobileFormFieldColumnOne but for ColumnNo 2. Together the two cover only columns
     * 1 and 2, so a field with any other ColumnNo is returned by neither.
     */
    fun getMobileFormFieldColumnTwo(
        aTableName: String,
        MobileFormFieldID: String
    ): ArrayList<MobileFormField> {

        val mSectionFiledLists = ArrayList<MobileFormField>()

        try {
            val query = "SELECT * FROM " + aTableName + " where IsActive= 1 and IsDeleted=0 and MobileFormSectionID = ?" +
                    " and ColumnNo = 2" + " Order by cast(RowNo as Int)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mSectionFiledList = MobileFormField()
                    mSectionFiledList.mobileFormFieldID =
                        cursor.getString(cursor.getColumnIndex("MobileFormFieldID"))
                    mSectionFiledList.mobileFormSectionID =
                        cursor.getString(cursor.getColumnIndex("MobileFormSectionID"))
                    mSectionFiledList.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mSectionFiledList.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    mSectionFiledList.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    mSectionFiledList.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    mSectionFiledList.isVisible = cursor.getString(cursor.getColumnIndex("IsVisible"))
                    mSectionFiledList.isReadOnly =
                        cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    mSectionFiledList.isRequired =
                        cursor.getString(cursor.getColumnIndex("IsRequired"))
                    mSectionFiledList.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mSectionFiledList.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mSectionFiledList.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    mSectionFiledList.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mSectionFiledList.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mSectionFiledList.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mSectionFiledList.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mSectionFiledList.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mSectionFiledList.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mSectionFiledList.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mSectionFiledList.isAuditRequired =
                        cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    mSectionFiledList.isAllowManualEntry =
                        cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    mSectionFiledList.isAllowAutoGrow =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    mSectionFiledList.imageLabelRows =
                        cursor.getString(cursor.getColumnIndex("ImageLabelRows"))
                    mSectionFiledList.imagePositionID =
                        cursor.getString(cursor.getColumnIndex("ImagePositionID"))
                    mSectionFiledList.isOutlineBorder =
                        cursor.getString(cursor.getColumnIndex("IsOutlineBorder"))
                    mSectionFiledList.outlineBorderColor =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderColor"))
                    mSectionFiledList.outlineBorderSize =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderSize"))
                    mSectionFiledList.isIncreaseFontSize =
                        cursor.getString(cursor.getColumnIndex("IsIncreaseFontSize"))
                    mSectionFiledList.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    mSectionFiledList.fontColor =
                        cursor.getString(cursor.getColumnIndex("FontColor"))
                    mSectionFiledLists.add(mSectionFiledList)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mSectionFiledLists
    }

// Lookups that read field definitions from the local SQLite database by table, field ID,
// or internal name.

    /**
     * Gets the field details.
     *
     * @param aTableName
     * the table name
     * @param aFiledID
     * the field id
     * @param isSystemField
     * also accept the audit fields (created/modified) even when they are inactive
     * @return the field details
     */
    fun getFieldDetails(aTableName: String, aFiledID: String,
                        isSystemField: Boolean = false): Field {
        // Returned as is when no row matches, so callers get a Field with its default values
        // rather than null.
        var aFieldData: Field = Field()
        try {
            var aField = StringBuilder()

            // The table name is pasted into the SQL text and only the field ID is bound. Any
            // caller-supplied name is used verbatim as an identifier.
            aField.append("SELECT * FROM ").append(aTableName).append(" where FieldID = ?")
            // For the audit columns CreatedBy, CreatedOn, ModifiedOn and ModifiedBy, an inactive
            // row still matches, but a deleted one never does. For example, a row with
            // InternalName 'CreatedOn', IsActive 0 and IsDeleted 0 matches, while the same row
            // with IsDeleted 1 does not.
            if (isSystemField) {
                // The parentheses keep the OR inside the IsActive test. Without them an audit
                // field would match even with IsDeleted = 1.
                aField.append(
                        " and (InternalName IN('CreatedBy','CreatedOn','ModifiedOn','ModifiedBy') or IsActive = 1) and IsDeleted=0 ")
            } else {
                aField.append(" and IsActive= 1 and IsDeleted=0")
            }

            // The logged text shows the ? placeholder, not the field ID, because the ID is passed
            // separately to rawQuery.
            mLogger.e("Query ", aField.toString())
            val mCursor = this.mDataBase!!
                    .rawQuery(aField.toString(), arrayOf(aFiledID))
            // On an empty cursor moveToFirst returns false, and the count check below skips the
            // loop.
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Each row overwrites every property, so if more than one row shares the FieldID,
                // the last one read is the one returned.
                while (!mCursor.isAfterLast) {

                    // SELECT * means the table must have every column named below. getColumnIndex
                    // gives -1 for one it lacks.
                    aFieldData.fieldID = mCursor.getString(mCursor
                            .getColumnIndex("FieldID"))
                    aFieldData.moduleID = mCursor.getString(mCursor
                            .getColumnIndex("ModuleID"))
                    aFieldData.fieldName = mCursor.getString(mCursor
                            .getColumnIndex("FieldName"))
                    aFieldData.internalName = mCursor.getString(mCursor
                            .getColumnIndex("InternalName"))
                    aFieldData.description = mCursor.getString(mCursor
                            .getColumnIndex("Description"))
                    aFieldData.fieldTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldTypeID"))
                    aFieldData.fieldSubTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldSubTypeID"))
                    aFieldData.isSystem = mCursor.getString(mCursor
                            .getColumnIndex("IsSystem"))
                    aFieldData.isCustom = mCursor.getString(mCursor
                            .getColumnIndex("IsCustom"))
                    aFieldData.isActive = mCursor.getString(mCursor
                            .getColumnIndex("IsActive"))
                    aFieldData.isRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsRequired"))
                    aFieldData.isReadOnly = mCursor.getString(mCursor
                            .getColumnIndex("IsReadOnly"))
                    aFieldData.fieldLength = mCursor.getString(mCursor
                            .getColumnIndex("FieldLength"))
                    aFieldData.decimalPlace = mCursor.getString(mCursor
                            .getColumnIndex("DecimalPlace"))
                    aFieldData.defaultValue = mCursor.getString(mCursor
                            .getColumnIndex("DefaultValue"))
                    aFieldData.fieldFormat = mCursor.getString(mCursor
                            .getColumnIndex("FieldFormat"))
                    aFieldData.minValue = mCursor.getString(mCursor
                            .getColumnIndex("MinValue"))
                    aFieldData.maxValue = mCursor.getString(mCursor
                            .getColumnIndex("MaxValue"))
                    aFieldData.isCommaSeperated = mCursor.getString(mCursor
                            .getColumnIndex("IsCommaSeperated"))
                    aFieldData.createdOn = mCursor.getString(mCursor
                            .getColumnIndex("CreatedOn"))
                    aFieldData.createdBy = mCursor.getString(mCursor
                            .getColumnIndex("CreatedBy"))
                    aFieldData.modifiedOn = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedOn"))
                    aFieldData.modifiedBy = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedBy"))
                    aFieldData.isDeleted = mCursor.getString(mCursor
                            .getColumnIndex("IsDeleted"))
                    aFieldData.deletedOn = mCursor.getString(mCursor
                            .getColumnIndex("DeletedOn"))
                    aFieldData.deletedBy = mCursor.getString(mCursor
                            .getColumnIndex("DeletedBy"))
                    aFieldData.allowedFileTypes = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileTypes"))
                    aFieldData.allowedFileSize = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileSize"))
                    aFieldData.fileSizeTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FileSizeTypeID"))
                    aFieldData.isIncludeVideos = mCursor.getString(mCursor
                            .getColumnIndex("IsIncludeVideos"))
                    aFieldData.displayOption = mCursor.getString(mCursor
                            .getColumnIndex("DisplayOption"))
                    aFieldData.recommendedDimension = mCursor
                            .getString(mCursor
                                    .getColumnIndex("RecommendedDimension"))
                    aFieldData.associatedFieldID = mCursor.getString(mCursor
                            .getColumnIndex("AssociatedFieldID"))
                    aFieldData.isAuditRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsAuditRequired"))
                    aFieldData.isAllowManualEntry = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowManualEntry"))
                    aFieldData.isAllowAutoGrow = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowAutoGrow"))
                    // Unlike the other columns, this one goes through a setter call rather than a
                    // property assignment.
                    aFieldData.setHTMLTextDescription(mCursor.getString(mCursor
                            .getColumnIndex("HTMLTextDescription")))
                    aFieldData.symbolID = mCursor.getString(mCursor
                            .getColumnIndex("SymbolID"))
                    aFieldData.showSymbolInField = mCursor.getString(mCursor
                            .getColumnIndex("ShowSymbolInField"))
                    aFieldData.showCurrentLocation = mCursor.getString(mCursor
                            .getColumnIndex("ShowCurrentLocation"))
                    aFieldData.isEnableDirections = mCursor.getString(mCursor
                            .getColumnIndex("IsEnableDirections"))
                    aFieldData.searchDistance = mCursor.getString(mCursor
                            .getColumnIndex("SearchDistance"))
                    aFieldData.labelName = mCursor.getString(mCursor
                            .getColumnIndex("LabelName"))
                    aFieldData.alignment = mCursor.getString(mCursor
                            .getColumnIndex("Alignment"))
                    aFieldData.showLabel = mCursor.getString(mCursor
                            .getColumnIndex("ShowLabel"))
                    aFieldData.mobileFieldAlignment = mCursor.getString(mCursor
                            .getColumnIndex("MobileFieldAlignment"))
                    aFieldData.iconText = mCursor.getString(mCursor
                            .getColumnIndex("IconText"))
                    aFieldData.iconID = mCursor.getString(mCursor
                            .getColumnIndex("IconID"))
                    aFieldData.tabID = mCursor.getString(mCursor
                            .getColumnIndex("TabID"))
                    aFieldData.menuLinkSettingsID = mCursor.getString(mCursor
                            .getColumnIndex("MenuLinkSettingsID"))
                    aFieldData.showAsButton = mCursor.getString(mCursor
                            .getColumnIndex("ShowAsButton"))
                    aFieldData.hideLableText = mCursor.getString(mCursor
                            .getColumnIndex("HideLableText"))
                    aFieldData.showImageAsButton = mCursor.getString(mCursor
                            .getColumnIndex("ShowImageAsButton"))
                    aFieldData.imageButtonURL = mCursor.getString(mCursor
                            .getColumnIndex("ImageButtonURL"))
                    aFieldData.isShowCoordinateValues = mCursor.getString(mCursor
                            .getColumnIndex("IsShowCoordinateValues"))

                    mCursor.moveToNext()
                }

            }
            // The cursor is closed here only after every row has been read without an exception.
            mCursor.close()
        } catch (e: SQLException) {

            // Only SQLException is caught. The method then returns whatever properties were filled
            // before the failure.
            e.printStackTrace()
        }

        return aFieldData
    }

    /**
     * isSystemField defaults to false, so a plain call applies the IsActive = 1 filter to every
     * field, audit fields included.
     */
    fun getFieldInternalName(aTableName: String, aFiledID: String,
                             isSystemField: Boolean = false): String {
        // Returned unchanged when no row matches or a SQLException is caught.
        var value: String = ""
        // Declared outside the try so the catch block can close it if the query opened it before
        // failing.
        var mCursor:Cursor?=null
        try {
            var aField: String?=null
            if (isSystemField) {
                // Same filter as getFieldDetails: audit fields match whether active or not, but
                // never when deleted.
                aField= "SELECT InternalName FROM " + aTableName + " where FieldID = ? and (InternalName IN('CreatedBy','CreatedOn','ModifiedOn','ModifiedBy') or IsActive = 1) and IsDeleted=0 "
            } else {
                aField="SELECT InternalName FROM " + aTableName + " where FieldID = ? and IsActive= 1 and IsDeleted=0"
            }

            mLogger.e("Query ", aField)
            mCursor= this.mDataBase!!.rawQuery(aField, arrayOf(aFiledID))
            // Only the first matching row is read, unlike getFieldDetails, which keeps the last.
            if (mCursor.count > 0) {
                mCursor.moveToFirst()

                value=mCursor.getString(mCursor.getColumnIndex("InternalName"))


            }
            mCursor.close()
        } catch (e: SQLException) {

            e.printStackTrace()
            // mCursor is still null if the failure came from rawQuery itself, hence the check.
            if(mCursor!=null){
                mCursor.close()
            }

        }


        return value
    }
    /**
     * The table is always Field. A match needs the field's subtype to have InternalName
     * 'GeoLocation', and both the field row and the subtype row must be active and not deleted.
     */
    fun getLocationFieldDetails(aFiledID: String): String {
        var value = ""

        try {
            // The joined tables both have an InternalName column, so the select names
            // A.InternalName to return the field's name, not the subtype's.
            val aField = ("SELECT A.InternalName  FROM Field A inner join FieldSubType B  on A.FieldSubTypeID=B.FieldSubTypeID"
                    + " where A.FieldID = ?"
                    + " and  B.InternalName = 'GeoLocation'"
                    + " and (A.IsActive= 1 and A.IsDeleted=0)  and (B.IsActive= 1 and B.IsDeleted=0) ")
            mLogger.e("Query ", aField)
            // Any Exception is caught in this method, including a null database, so it returns ""
            // instead of throwing.
            val mCursor = this.mDataBase!!
                    .rawQuery(aField, arrayOf(aFiledID))
            // With no rows the count check fails and value stays "".
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Keeps the last matching name; any read error ends the lookup with the value so far.
                while (!mCursor.isAfterLast) {
                    value = mCursor.getString(mCursor
                            .getColumnIndex("InternalName"))
                    mCursor.moveToNext()
                }
            }
            // A failure while closing is logged here and does not discard the name already read.
            try {
                mCursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }

    /**
     * Gets the field details by internal name.
     *
     * @param aTableName
     * The String value
     * @param aInternalName
     * The String value
     * @return fieldDetails
     */
    fun getFieldDetailsByInternalName(aTableName: String,
                                      aInternalName: String): Field {
        // Stays a default Field when no active, undeleted row has this internal name.
        var aFieldData: Field = Field()
        try {
            // There is no audit-field exception here: an inactive CreatedBy or ModifiedOn row is
            // not found by this lookup.
            val aField =  "SELECT * FROM " + aTableName + " where InternalName = ? and IsActive= 1 and IsDeleted=0"

            mLogger.e("Query ", aField)
            // The query goes both to the app logger and straight to Logcat. Only the placeholder
            // appears, not the bound name.
            Log.e("Querys", aField)
            val mCursor = this.mDataBase!!
                    .rawQuery(aField, arrayOf(aInternalName))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // If the internal name is shared by several rows, the last one read wins.
                while (!mCursor.isAfterLast) {

                    // Only the columns up to ShowLabel are copied. HTMLTextDescription, the
                    // location settings, the button and icon settings and the rest keep their
                    // Field defaults.
                    aFieldData.fieldID = mCursor.getString(mCursor
                            .getColumnIndex("FieldID"))
                    aFieldData.moduleID = mCursor.getString(mCursor
                            .getColumnIndex("ModuleID"))
                    aFieldData.fieldName = mCursor.getString(mCursor
                            .getColumnIndex("FieldName"))
                    aFieldData.internalName = mCursor.getString(mCursor
                            .getColumnIndex("InternalName"))
                    aFieldData.description = mCursor.getString(mCursor
                            .getColumnIndex("Description"))
                    aFieldData.fieldTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldTypeID"))
                    aFieldData.fieldSubTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldSubTypeID"))
                    aFieldData.isSystem = mCursor.getString(mCursor
                            .getColumnIndex("IsSystem"))
                    aFieldData.isCustom = mCursor.getString(mCursor
                            .getColumnIndex("IsCustom"))
                    aFieldData.isActive = mCursor.getString(mCursor
                            .getColumnIndex("IsActive"))
                    aFieldData.isRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsRequired"))
                    aFieldData.isReadOnly = mCursor.getString(mCursor
                            .getColumnIndex("IsReadOnly"))
                    aFieldData.fieldLength = mCursor.getString(mCursor
                            .getColumnIndex("FieldLength"))
                    aFieldData.decimalPlace = mCursor.getString(mCursor
                            .getColumnIndex("DecimalPlace"))
                    aFieldData.defaultValue = mCursor.getString(mCursor
                            .getColumnIndex("DefaultValue"))
                    aFieldData.fieldFormat = mCursor.getString(mCursor
                            .getColumnIndex("FieldFormat"))
                    aFieldData.minValue = mCursor.getString(mCursor
                            .getColumnIndex("MinValue"))
                    aFieldData.maxValue = mCursor.getString(mCursor
                            .getColumnIndex("MaxValue"))
                    aFieldData.isCommaSeperated = mCursor.getString(mCursor
                            .getColumnIndex("IsCommaSeperated"))
                    aFieldData.createdOn = mCursor.getString(mCursor
                            .getColumnIndex("CreatedOn"))
                    aFieldData.createdBy = mCursor.getString(mCursor
                            .getColumnIndex("CreatedBy"))
                    aFieldData.modifiedOn = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedOn"))
                    aFieldData.modifiedBy = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedBy"))
                    aFieldData.isDeleted = mCursor.getString(mCursor
                            .getColumnIndex("IsDeleted"))
                    aFieldData.deletedOn = mCursor.getString(mCursor
                            .getColumnIndex("DeletedOn"))
                    aFieldData.deletedBy = mCursor.getString(mCursor
                            .getColumnIndex("DeletedBy"))
                    aFieldData.allowedFileTypes = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileTypes"))
                    aFieldData.allowedFileSize = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileSize"))
                    aFieldData.fileSizeTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FileSizeTypeID"))
                    aFieldData.isIncludeVideos = mCursor.getString(mCursor
                            .getColumnIndex("IsIncludeVideos"))
                    aFieldData.displayOption = mCursor.getString(mCursor
                            .getColumnIndex("DisplayOption"))
                    aFieldData.recommendedDimension = mCursor
                            .getString(mCursor
                                    .getColumnIndex("RecommendedDimension"))
                    aFieldData.associatedFieldID = mCursor.getString(mCursor
                            .getColumnIndex("AssociatedFieldID"))
                    aFieldData.isAuditRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsAuditRequired"))
                    aFieldData.isAllowManualEntry = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowManualEntry"))
                    aFieldData.isAllowAutoGrow = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowAutoGrow"))
                    aFieldData.symbolID = mCursor.getString(mCursor
                            .getColumnIndex("SymbolID"))
                    aFieldData.showSymbolInField = mCursor.getString(mCursor
                            .getColumnIndex("ShowSymbolInField"))
                    aFieldData.labelName = mCursor.getString(mCursor
                            .getColumnIndex("LabelName"))
                    aFieldData.alignment = mCursor.getString(mCursor
                            .getColumnIndex("Alignment"))
                    aFieldData.showLabel = mCursor.getString(mCursor
                            .getColumnIndex("ShowLabel"))

                    mCursor.moveToNext()
                }

            }
            // Closed only on the success path, as in getFieldDetails.
            mCursor.close()
        } catch (e: SQLException) {

            // Only SQLException is handled, and a partly filled Field is returned.
            e.printStackTrace()
        }

        return aFieldData
    }

    /**
     * Narrows the internal-name lookup to one module, so the same internal name used in two
     * modules resolves to the row for aModuleID.
     */
    fun getFieldDetailsByInternalNameModuleID(aTableName: String,
                                              aInternalName: String, aModuleID: String): Field {
        var fieldData: Field = Field()
        try {
            // Bind arguments are matched to the ? marks in order: the internal name first, then
            // the module ID.
            val aField = ("SELECT * FROM "
                    + aTableName + " where InternalName = ?"
                    + " and ModuleID = ? and IsActive= 1 and IsDeleted=0")
            Log.e("Query", aField)
            mLogger.e("Query ", aField)
            val mCursor = this.mDataBase!!
                    .rawQuery(aField, arrayOf(aInternalName, aModuleID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Several rows for the same name and module leave the last one's values in
                // fieldData.
                while (!mCursor.isAfterLast) {

                    // This copies fewer columns than getFieldDetailsByInternalName, stopping at
                    // SymbolID. ShowSymbolInField, LabelName, Alignment and ShowLabel are not set
                    // here.
                    fieldData.fieldID = mCursor.getString(mCursor
                            .getColumnIndex("FieldID"))
                    fieldData.moduleID = mCursor.getString(mCursor
                            .getColumnIndex("ModuleID"))
                    fieldData.fieldName = mCursor.getString(mCursor
                            .getColumnIndex("FieldName"))
                    fieldData.internalName = mCursor.getString(mCursor
                            .getColumnIndex("InternalName"))
                    fieldData.description = mCursor.getString(mCursor
                            .getColumnIndex("Description"))
                    fieldData.fieldTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldTypeID"))
                    fieldData.fieldSubTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldSubTypeID"))
                    fieldData.isSystem = mCursor.getString(mCursor
                            .getColumnIndex("IsSystem"))
                    fieldData.isCustom = mCursor.getString(mCursor
                            .getColumnIndex("IsCustom"))
                    fieldData.isActive = mCursor.getString(mCursor
                            .getColumnIndex("IsActive"))
                    fieldData.isRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsRequired"))
                    fieldData.isReadOnly = mCursor.getString(mCursor
                            .getColumnIndex("IsReadOnly"))
                    fieldData.fieldLength = mCursor.getString(mCursor
                            .getColumnIndex("FieldLength"))
                    fieldData.decimalPlace = mCursor.getString(mCursor
                            .getColumnIndex("DecimalPlace"))
                    fieldData.defaultValue = mCursor.getString(mCursor
                            .getColumnIndex("DefaultValue"))
                    fieldData.fieldFormat = mCursor.getString(mCursor
                            .getColumnIndex("FieldFormat"))
                    fieldData.minValue = mCursor.getString(mCursor
                            .getColumnIndex("MinValue"))
                    fieldData.maxValue = mCursor.getString(mCursor
                            .getColumnIndex("MaxValue"))
                    fieldData.isCommaSeperated = mCursor.getString(mCursor
                            .getColumnIndex("IsCommaSeperated"))
                    fieldData.createdOn = mCursor.getString(mCursor
                            .getColumnIndex("CreatedOn"))
                    fieldData.createdBy = mCursor.getString(mCursor
                            .getColumnIndex("CreatedBy"))
                    fieldData.modifiedOn = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedOn"))
                    fieldData.modifiedBy = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedBy"))
                    fieldData.isDeleted = mCursor.getString(mCursor
                            .getColumnIndex("IsDeleted"))
                    fieldData.deletedOn = mCursor.getString(mCursor
                            .getColumnIndex("DeletedOn"))
                    fieldData.deletedBy = mCursor.getString(mCursor
                            .getColumnIndex("DeletedBy"))
                    fieldData.allowedFileTypes = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileTypes"))
                    fieldData.allowedFileSize = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileSize"))
                    fieldData.fileSizeTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FileSizeTypeID"))
                    fieldData.isIncludeVideos = mCursor.getString(mCursor
                            .getColumnIndex("IsIncludeVideos"))
                    fieldData.displayOption = mCursor.getString(mCursor
                            .getColumnIndex("DisplayOption"))
                    fieldData.recommendedDimension = mCursor
                            .getString(mCursor
                                    .getColumnIndex("RecommendedDimension"))
                    fieldData.associatedFieldID = mCursor.getString(mCursor
                            .getColumnIndex("AssociatedFieldID"))
                    fieldData.isAuditRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsAuditRequired"))
                    fieldData.isAllowManualEntry = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowManualEntry"))
                    fieldData.isAllowAutoGrow = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowAutoGrow"))
                    fieldData.symbolID = mCursor.getString(mCursor
                            .getColumnIndex("SymbolID"))

                    mCursor.moveToNext()
                }

            }
            // Reached only when every row was read without an exception.
            mCursor.close()
        } catch (e: SQLException) {

            // Only SQLException is caught, and whatever was copied so far is returned.
            e.printStackTrace()
        }

        return fieldData
    }

// Lookups that read field, field type and field sub-type rows from the local database.
// Members used here: mLogger (logger) and mDataBase (the open database).

    /**
     * Used to get field details.
     */
    fun getViewFieldDetails(aTableName: String, aFiledID: String): Field {

        val fieldDetails = Field()
        try {
            // The table name is joined into the SQL text because SQLite binds only values, not
            // identifiers, so aTableName must be a plain table name. The field id goes through the
            // ? placeholder. Rows whose IsDeleted is not 0 are never returned.
            val selectQuery = "SELECT * FROM " + aTableName + " where FieldID = ? and IsDeleted=0"

            // The logged text still holds the ?, so the field id itself is not written to the log.
            mLogger.e("Query ",selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            // With no matching row the loop is skipped and the caller gets a Field holding only
            // its default values, never null.
            if (cursor.count > 0) {
                // Each row overwrites the same Field, so if several rows share a FieldID, the last
                // row read is the one returned.
                while (!cursor.isAfterLast)
                {
                    // getColumnIndex gives -1 for a column the table lacks, so every column name
                    // read here must exist in aTableName.
                    fieldDetails.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    fieldDetails.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    fieldDetails.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    fieldDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldDetails.description = cursor.getString(cursor.getColumnIndex("Description"))
                    fieldDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldDetails.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    fieldDetails.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    fieldDetails.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    fieldDetails.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    fieldDetails.isRequired = cursor.getString(cursor.getColumnIndex("IsRequired"))
                    fieldDetails.isReadOnly = cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    fieldDetails.fieldLength = cursor.getString(cursor.getColumnIndex("FieldLength"))
                    fieldDetails.decimalPlace = cursor.getString(cursor.getColumnIndex("DecimalPlace"))
                    fieldDetails.defaultValue = cursor.getString(cursor.getColumnIndex("DefaultValue"))
                    fieldDetails.fieldFormat = cursor.getString(cursor.getColumnIndex("FieldFormat"))
                    fieldDetails.minValue = cursor.getString(cursor.getColumnIndex("MinValue"))
                    fieldDetails.maxValue = cursor.getString(cursor.getColumnIndex("MaxValue"))
                    fieldDetails.isIncludeVideos = cursor.getString(cursor.getColumnIndex("IsIncludeVideos"))
                    fieldDetails.isCommaSeperated = cursor.getString(cursor.getColumnIndex("IsCommaSeperated"))
                    fieldDetails.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    fieldDetails.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    fieldDetails.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    fieldDetails.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    fieldDetails.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    fieldDetails.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    fieldDetails.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    fieldDetails.labelName = cursor.getString(cursor.getColumnIndex("LabelName"))
                    fieldDetails.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    fieldDetails.showLabel = cursor.getString(cursor.getColumnIndex("ShowLabel"))

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldDetails
    }


    /**
     * Used to get the field details needed for view generation.
     */
    fun getFieldViewGeneration(aTableName: String, aFiledID: String): Field {

        val fieldDetails = Field()
        try {
            // Only the columns listed here are in the cursor, so the loop below can read nothing
            // else. Any other column name would give index -1.
            val selectQuery = "SELECT ModuleID,FieldID,InternalName,FieldTypeID,FieldSubTypeID,FieldFormat,DecimalPlace,ShowLabel,LabelName,Alignment,IsIncludeVideos,IconText,IconID, TabID,MenuLinkSettingsID,ShowAsButton,HideLableText,ShowImageAsButton,ImageButtonURL,IsShowCoordinateValues FROM " +
                    aTableName + " where FieldID = ? and IsDeleted=0"

            mLogger.e("getFieldViewGeneration: ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    fieldDetails.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    fieldDetails.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    fieldDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldDetails.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    fieldDetails.decimalPlace = cursor.getString(cursor.getColumnIndex("DecimalPlace"))
                    fieldDetails.fieldFormat = cursor.getString(cursor.getColumnIndex("FieldFormat"))
                    fieldDetails.showLabel = cursor.getString(cursor.getColumnIndex("ShowLabel"))
                    fieldDetails.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    fieldDetails.labelName = cursor.getString(cursor.getColumnIndex("LabelName"))
                    fieldDetails.isIncludeVideos = cursor.getString(cursor.getColumnIndex("IsIncludeVideos"))
                    fieldDetails.iconText = cursor.getString(cursor.getColumnIndex("IconText"))
                    fieldDetails.iconID = cursor.getString(cursor.getColumnIndex("IconID"))
                    fieldDetails.tabID = cursor.getString(cursor.getColumnIndex("TabID"))
                    fieldDetails.menuLinkSettingsID = cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))
                    fieldDetails.showAsButton = cursor.getString(cursor.getColumnIndex("ShowAsButton"))
                    fieldDetails.hideLableText = cursor.getString(cursor.getColumnIndex("HideLableText"))
                    fieldDetails.showImageAsButton = cursor.getString(cursor.getColumnIndex("ShowImageAsButton"))
                    fieldDetails.imageButtonURL = cursor.getString(cursor.getColumnIndex("ImageButtonURL"))
                    fieldDetails.isShowCoordinateValues = cursor.getString(cursor.getColumnIndex("IsShowCoordinateValues"))

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldDetails
    }



    /**
     * Used to get field details along with the internal name of the field's module.
     */
    fun getViewFieldDetailswithModuleName(aTableName: String, aFiledID: String): Field {

        val fieldDetails = Field()
        try {
            // M.InternalName is aliased as MInternalName so it does not clash with the field's own
            // InternalName. A plain "InternalName" below reads the column from T. A field is left
            // out when either it or its module is soft-deleted.
            val selectQuery = "SELECT DISTINCT T.*,M.InternalName as MInternalName FROM " + aTableName +
                    " T INNER JOIN Module M ON M.ModuleID = T.ModuleID  where T.FieldID = ?" +
                    " and M.IsDeleted=0  AND T.IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    fieldDetails.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    fieldDetails.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    fieldDetails.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    fieldDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldDetails.description = cursor.getString(cursor.getColumnIndex("Description"))
                    fieldDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldDetails.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    fieldDetails.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    fieldDetails.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    fieldDetails.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    fieldDetails.isRequired = cursor.getString(cursor.getColumnIndex("IsRequired"))
                    fieldDetails.isReadOnly = cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    fieldDetails.fieldLength = cursor.getString(cursor.getColumnIndex("FieldLength"))
                    fieldDetails.decimalPlace = cursor.getString(cursor.getColumnIndex("DecimalPlace"))
                    fieldDetails.defaultValue = cursor.getString(cursor.getColumnIndex("DefaultValue"))
                    fieldDetails.fieldFormat = cursor.getString(cursor.getColumnIndex("FieldFormat"))
                    fieldDetails.minValue = cursor.getString(cursor.getColumnIndex("MinValue"))
                    fieldDetails.maxValue = cursor.getString(cursor.getColumnIndex("MaxValue"))
                    fieldDetails.isIncludeVideos = cursor.getString(cursor.getColumnIndex("IsIncludeVideos"))
                    fieldDetails.isCommaSeperated = cursor.getString(cursor.getColumnIndex("IsCommaSeperated"))
                    fieldDetails.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    fieldDetails.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    fieldDetails.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    fieldDetails.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    fieldDetails.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    fieldDetails.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    fieldDetails.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    // This reads the module's internal name through the alias set in the query.
                    fieldDetails.field_moduleInternalName = cursor.getString(cursor.getColumnIndex("MInternalName"))
                    // These location and symbol columns are read only by this method, so
                    // aTableName must have them as well.
                    fieldDetails.showCurrentLocation = cursor.getString(cursor.getColumnIndex("ShowCurrentLocation"))
                    fieldDetails.isEnableDirections = cursor.getString(cursor.getColumnIndex("IsEnableDirections"))
                    fieldDetails.searchDistance = cursor.getString(cursor.getColumnIndex("SearchDistance"))
                    fieldDetails.symbolID = cursor.getString(cursor.getColumnIndex("SymbolID"))
                    fieldDetails.showSymbolInField = cursor.getString(cursor.getColumnIndex("ShowSymbolInField"))
                    fieldDetails.labelName = cursor.getString(cursor.getColumnIndex("LabelName"))
                    fieldDetails.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    fieldDetails.showLabel = cursor.getString(cursor.getColumnIndex("ShowLabel"))
                    fieldDetails.isShowCoordinateValues = cursor.getString(cursor.getColumnIndex("IsShowCoordinateValues"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldDetails
    }

    /**
     * Used to get field sub-type details.
     */
    fun getFieldSubTypDetails(aTableName: String, aFiledSubID: String, aFiledID: String): FieldSubType {

        val fieldSubtypeDetails = FieldSubType()
        try {
            // Unlike the field lookups, there is no IsDeleted filter here, so soft-deleted
            // sub-type rows are still returned.
            val selectQuery = "SELECT * FROM " + aTableName +
                    " where FieldSubTypeID = ? and FieldTypeID= ?"

            mLogger.e("Query ", selectQuery)
            // Binding order matters: aFiledSubID fills FieldSubTypeID and aFiledID fills
            // FieldTypeID. Here aFiledID is a field type id, not a field id.
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledSubID, aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    fieldSubtypeDetails.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    fieldSubtypeDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldSubtypeDetails.fieldSubTypeName = cursor.getString(cursor.getColumnIndex("FieldSubTypeName"))
                    fieldSubtypeDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldSubtypeDetails.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    fieldSubtypeDetails.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    fieldSubtypeDetails.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    fieldSubtypeDetails.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    fieldSubtypeDetails.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    fieldSubtypeDetails.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    fieldSubtypeDetails.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    fieldSubtypeDetails.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldSubtypeDetails
    }

    /**
     * Returns the InternalName of the sub-type that matches both ids, or "" when no row matches.
     * The arguments bind in the same order as in getFieldSubTypDetails.
     */
    fun getFieldSubTypInternalName(aTableName: String, aFiledSubID: String, aFiledID: String): String {

        var result = ""
        var cursor: Cursor? = null
        try {
            val selectQuery = "SELECT InternalName FROM " + aTableName +
                    " where FieldSubTypeID = ? and FieldTypeID= ?"

            mLogger.e("Query ", selectQuery)
            cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledSubID, aFiledID))

            // Only the first row is read; any later matches are ignored.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                result = cursor.getString(cursor.getColumnIndex("InternalName"))

            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
            cursor?.close()
        }

        return result
    }

    /**
     * Get the internal name of the parent module of the sub-grid module that holds the field.
     */
    fun getSubGridFieldModuleInternalName( aFiledID: String): String {
        var result = ""
        var cursor: Cursor? = null
        try {
            // The query walks from Field to its Module, then to the MobileSubGrid whose sub-grid
            // module that is, then to that sub-grid's parent Module. Every link must exist and not
            // be soft-deleted, or "" is returned. The selected column keeps the name InternalName,
            // which the read below depends on.
            val selectQuery = "SELECT PM.InternalName from Field F Join Module M on F.ModuleID = M.ModuleID and M.IsDeleted = 0" +
                    " Join MobileSubGrid MSG on MSG.MobileSubgridModuleID = M.ModuleID and MSG.IsDeleted = 0" +
                    " Join Module PM on MSG.ParentModuleID = PM.ModuleID and PM.IsDeleted= 0" +
                    " where F.FieldID = ? and F.IsDeleted = 0"

            mLogger.e("Query ", selectQuery)
            cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))

            if (cursor.count > 0) {
                // If several MobileSubGrid rows point at the same module, only the parent from the
                // first row returned is used.
                cursor.moveToFirst()
                result = cursor.getString(cursor.getColumnIndex("InternalName"))

            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
            cursor?.close()
        }

        return result
    }

    /**
     * Used to get field type details.
     */
    fun getFieldTypDetails(aTableName: String, aFiledID: String): FieldType {

        val fieldTypeDetails = FieldType()
        try {
            // Here aFiledID is matched against FieldTypeID, not FieldID, and soft-deleted type
            // rows are not filtered out.
            val selectQuery = "SELECT * FROM " + aTableName +
                    " where FieldTypeID= ?"

            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            // With no match the caller gets a FieldType with default values. With several matches
            // the last row read wins.
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    fieldTypeDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldTypeDetails.fieldTypeName = cursor.getString(cursor.getColumnIndex("FieldTypeName"))
                    fieldTypeDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldTypeDetails.iconID = cursor.getString(cursor.getColumnIndex("IconID"))
                    fieldTypeDetails.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    fieldTypeDetails.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    fieldTypeDetails.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    fieldTypeDetails.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    fieldTypeDetails.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    fieldTypeDetails.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    fieldTypeDetails.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    fieldTypeDetails.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldTypeDetails
    }

    /**
     * Get the internal name of Field type
     */
    fun getFieldTypInternalName(aTableName: String, aFiledID: String): String {
        var result = ""
        var cursor: Cursor? = null
        try {
            // Unlike getFieldTypDetails, aFiledID here is a FieldID: the type is found through the
            // Field row's FieldTypeID. Neither table is filtered on IsDeleted.
            val selectQuery = "SELECT FT.InternalName FROM " + aTableName +
                    "  FT INNER JOIN Field F ON F.FieldTypeID = FT.FieldTypeID where F.FieldID= ? "


            mLogger.e("Query ", selectQuery)
            cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // Returns the first matching row's value; "" stays the result when no field or
                // type matches.
                result = cursor.getString(cursor.getColumnIndex("InternalName"))

            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
            cursor?.close()
        }
        return result
    }

// Runs SQLite queries and inserts or updates against the mobile form, tab, section,
// field and list tables, and maps the rows onto the pojo objects.

    fun getFieldOptions(aTableName: String, aFiledID: String): FieldOption {
        val mFieldOption = FieldOption()
        try {
            // The table name is concatenated because SQLite placeholders can only stand for
            // values. Only the field ID is bound, so aTableName has to be a fixed table name.
            val mQuery = "SELECT * FROM " + aTableName + " where FieldID= ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Every matching row is written into the same FieldOption, so the last row wins.
                // With no rows, the object is returned with none of its setters called.
                while (!mCursor.isAfterLast) {
                    mFieldOption.setFieldOptionID(mCursor.getString(mCursor.getColumnIndex("FieldOptionID")))
                    mFieldOption.setFieldID(mCursor.getString(mCursor.getColumnIndex("FieldID")))
                    mFieldOption.setValue1(mCursor.getString(mCursor.getColumnIndex("Value1")))
                    mFieldOption.setValue2(mCursor.getString(mCursor.getColumnIndex("Value2")))
                    mFieldOption.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mFieldOption.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mFieldOption.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mFieldOption.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mFieldOption.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mFieldOption.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mFieldOption.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    var mDefaultFieldValue: String? = mCursor.getString(mCursor.getColumnIndex("DefaultValue"))
                    if (mDefaultFieldValue == null) {
                        mDefaultFieldValue = ""
                    }
                    mFieldOption.setDefaultValue(mDefaultFieldValue)

                    // Declared non-null, so a NULL ImageYesURL or ImageNoURL throws
                    // NullPointerException here, and it escapes the SQLException catch.
                    // DefaultValue is guarded by the null check above instead.
                    val mImageYesURL: String = mCursor.getString(mCursor.getColumnIndex("ImageYesURL"))
                    mFieldOption.setImageYesURL(mImageYesURL)

                    val mImageNoURL: String = mCursor.getString(mCursor.getColumnIndex("ImageNoURL"))
                    mFieldOption.setImageNoURL(mImageNoURL)

                    mCursor.moveToNext()

                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mFieldOption
    }

    fun getDynamicMobileFormID(
        aTableName: String, FormID: String, mType: String
    ): MobileForm {

        // With no matching row, the MobileForm is returned with none of its setters called.
        val mMobileForm = MobileForm()
        var mCount = 0
        // The key column is named after the table with an "ID" suffix
        val mPkName = aTableName + "ID"
        try {
            // For aTableName "MobileForm" this reads "SELECT * FROM MobileForm where MobileFormID
            // = ? and IsActive=1 and IsDeleted=0". Column names are read from the cursor whatever
            // the table is called.
            val mQuery = ("SELECT * FROM " + aTableName + " where " + mPkName
                    + " = ? and IsActive=1 and IsDeleted=0")

            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(FormID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    if (mCount == 0) {
                        // When several rows match, only the first one is used

                        mMobileForm.setMobileFormID(mCursor.getString(mCursor.getColumnIndex("MobileFormID")))
                        mMobileForm.setModuleID(mCursor.getString(mCursor.getColumnIndex("ModuleID")))
                        mMobileForm.setFormName(mCursor.getString(mCursor.getColumnIndex("FormName")))

                        mMobileForm.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                        mMobileForm.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                        mMobileForm.setColumnInLayout(mCursor.getString(mCursor.getColumnIndex("ColumnInLayout")))
                        mMobileForm.setIsClassicLabel(mCursor.getString(mCursor.getColumnIndex("IsClassicLabel")))
                        mMobileForm.setShowIMWall(mCursor.getString(mCursor.getColumnIndex("ShowIMWall")))

                        mMobileForm.setShowActivity(mCursor.getString(mCursor.getColumnIndex("ShowActivity")))

                        mMobileForm.setSortOrder(mCursor.getString(mCursor.getColumnIndex("SortOrder")))
                        mMobileForm.setIsQuick(mCursor.getString(mCursor.getColumnIndex("IsQuick")))
                        mMobileForm.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                        mMobileForm.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                        mMobileForm.setIsCustom(mCursor.getString(mCursor.getColumnIndex("IsCustom")))
                        mMobileForm.setIsMobileView(mCursor.getString(mCursor.getColumnIndex("IsMobileView")))

                        mMobileForm.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                        mMobileForm.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                        mMobileForm.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                        mMobileForm.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                        mMobileForm.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                        mMobileForm.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                        mMobileForm.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                        mMobileForm.setShowInContextMenu(mCursor.getString(mCursor.getColumnIndex("ShowInContextMenu")))
                        mMobileForm.setIsDisplayFloatingButtonEnabled(mCursor.getString(mCursor.getColumnIndex("IsDisplayFloatingButtonEnabled")))

                    }
                    mCount++
                    mCursor.moveToNext()

                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mMobileForm

    }

    fun getMobileFormID(
        aTableName: String, aModuleID: String
    ): String {
        // Stays "" when no active, non-deleted form matches the module.
        var mMobileFormID = ""
        var mCount = 0
        try {
            mLogger.d(TAG, "Get Info  from DB")
            val mQuery = ("SELECT MobileFormID FROM " + aTableName + " where "
                    + "ModuleID = ? and "
                    + "IsActive=1 and IsDeleted=0")


            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aModuleID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    if (mCount == 0) {
                        // When several rows match, only the first one is used
                        mMobileFormID = mCursor
                            .getString(mCursor
                                .getColumnIndex("MobileFormID"))


                    }
                    mCount++
                    mCursor.moveToNext()

                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()

        }
        return mMobileFormID

    }


    fun getMobileFormTabList(
        aTableName: String, aMobileFormID: String
    ): ArrayList<TKAddFormTab> {

        val mTabList = ArrayList<TKAddFormTab>()

        try {
            // Only tabs that are visible, active and not deleted are returned. The list is empty
            // when none match.
            val mGetAssociationQuery = ("SELECT MobileFormTabID,"
                    + "TabName,"
                    + "InternalName"
                    + " FROM " + aTableName + " where "
                    + "MobileFormID  = ?"
                    + " and IsVisible= 1 and "
                    + "IsActive=1 and "
                    + "IsDeleted=0 Order by "
                    + "cast(SortOrder as Int)")

            mLogger.e("Query ", mGetAssociationQuery)
            val mGetAssociationCursor = mDataBase!!.rawQuery(mGetAssociationQuery,
                arrayOf(aMobileFormID))
            mGetAssociationCursor.moveToFirst()
            if (mGetAssociationCursor.count > 0) {
                while (!mGetAssociationCursor.isAfterLast) {
                    val mTab = TKAddFormTab()

                    mTab.setMTabId(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("MobileFormTabID")))
                    mTab.setMTabName(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("TabName")))
                    mTab.setMInternalName(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("InternalName")))

                    mTabList.add(mTab)
                    mGetAssociationCursor.moveToNext()

                }

            }
            mGetAssociationCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mTabList
    }

    fun getMobileForSelectionID(
        aTableName: String, aTabID: String
    ): ArrayList<MobileFormSection> {

        val mTabList = ArrayList<MobileFormSection>()

        try {
            // Unlike the tab query, this one has no IsActive or IsDeleted filter, so inactive,
            // hidden and deleted sections come back too. Their flags are copied onto each
            // MobileFormSection.
            val mGetAssociationQuery = ("SELECT *"
                    + " FROM " + aTableName + " where "
                    + "MobileFormTabID = ?"

                    + "  order by "
                    + "cast(SortOrder as Int) ")

            mLogger.e("Query ", mGetAssociationQuery)
            val mGetAssociationCursor = mDataBase!!.rawQuery(mGetAssociationQuery,
                arrayOf(aTabID))
            mGetAssociationCursor.moveToFirst()
            if (mGetAssociationCursor.count > 0) {
                while (!mGetAssociationCursor.isAfterLast) {
                    val mMobileFormSection = MobileFormSection()
                    mMobileFormSection.setMobileFormSectionID(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("MobileFormSectionID")))
                    mMobileFormSection.setMobileFormTabID(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("MobileFormTabID")))
                    mMobileFormSection.setSectionName(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("SectionName")))
                    mMobileFormSection.setInternalName(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("InternalName")))
                    mMobileFormSection.setDescription(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("Description")))
                    mMobileFormSection.setSortOrder(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("SortOrder")))
                    mMobileFormSection.setColumnInSection(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("ColumnInSection")))
                    mMobileFormSection.setFieldFocusID(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("FieldFocusID")))
                    mMobileFormSection.setIsHeaderHidden(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsHeaderHidden")))
                    mMobileFormSection.setIsVisible(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsVisible")))
                    mMobileFormSection.setIsCollapsed(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsCollapsed")))
                    mMobileFormSection.setIsSystem(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsSystem")))
                    mMobileFormSection.setIsCustom(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsCustom")))
                    mMobileFormSection.setIsActive(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsActive")))
                    mMobileFormSection.setCreatedOn(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("CreatedOn")))
                    mMobileFormSection.setCreatedBy(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("CreatedBy")))
                    mMobileFormSection.setModifiedOn(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("ModifiedOn")))
                    mMobileFormSection.setModifiedBy(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("ModifiedBy")))
                    mMobileFormSection.setIsDeleted(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("IsDeleted")))
                    mMobileFormSection.setDeletedOn(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("DeletedOn")))
                    mMobileFormSection.setDeletedBy(mGetAssociationCursor
                        .getString(mGetAssociationCursor
                            .getColumnIndex("DeletedBy")))
                    mTabList.add(mMobileFormSection)
                    mGetAssociationCursor.moveToNext()

                }

            }
            mGetAssociationCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mTabList
    }


    /**
     * Runs the given statement as-is, with no bound arguments. Any exception, not only
     * SQLException, becomes a false return. The query is logged only after it has run without
     * error.
     */
    fun insertAddForm(aExecuteQuery: String): Boolean {
        try {

            mDataBase!!.execSQL(aExecuteQuery)
            mLogger.e("Query", aExecuteQuery)
            return true

        } catch (e: Exception) {
            e.printStackTrace()
            return false

        }
    }

    /**
     * Inserts one record of an add form into aTableName, its values bound as parameters. True when
     * the row went in.
     */
    fun insertAddForm(aTableName: String, aValues: ContentValues): Boolean {
        try {
            return mDataBase!!.insertOrThrow(aTableName, null, aValues) != -1L
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Updates the rows of aTableName that aWhereClause selects, the values and the where arguments
     * bound as parameters. True when a row changed.
     */
    fun updateForm(aTableName: String, aValues: ContentValues, aWhereClause: String, aWhereArgs: Array<String>): Boolean {
        try {
            return mDataBase!!.update(aTableName, aValues, aWhereClause, aWhereArgs) > 0
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Same contract as insertAddForm: true after execSQL returns, false on any exception. Nothing
     * is logged.
     */
    fun updateForm(aExecuteQuery: String): Boolean {
        try {
            mDataBase!!.execSQL(aExecuteQuery)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    fun getFieldListID(aTableName: String, aFiledID: String): String {
        var mListID = ""
        try {
            val mQuery = "SELECT * FROM " + aTableName + " where FieldID  = ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Each row overwrites mListID, so the ListID of the last matching row is returned.
                // With no match the result is "".
                while (!mCursor.isAfterLast) {
                    mListID = mCursor.getString(mCursor.getColumnIndex("ListID"))
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mListID
    }

    fun getFieldList(aTableName: String, aFiledID: String): FieldList {
        val mFieldList = FieldList()
        try {
            val mQuery = "SELECT * FROM " + aTableName + " where FieldID  = ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // As in getFieldListID, every row writes into the same FieldList, so the values of
                // the last matching row are kept.
                while (!mCursor.isAfterLast) {
                    mFieldList.setListID(mCursor.getString(mCursor.getColumnIndex("ListID")))
                    mFieldList.setIsChildList(mCursor.getString(mCursor.getColumnIndex("IsChildList")))
                    mFieldList.setParentlistFieldID(mCursor.getString(mCursor.getColumnIndex("ParentlistFieldID")))
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mFieldList
    }

    fun getFieldListName(aTableName: String, aFiledID: String): String {
        var mListName = ""
        try {
            val mQuery = "SELECT TextField FROM " + aTableName + " where ListValueID  = ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            // Only the first matching row is read. moveToFirst is called after the count check, so
            // an empty result leaves mListName as "".
            if (mCursor.count > 0) {
                mCursor.moveToFirst()
                mListName = mCursor.getString(mCursor.getColumnIndex("TextField"))
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mListName
    }

    fun getFieldListValueColor(aTableName: String, aFiledID: String): String {
        var mColorCode = ""
        try {
            val mQuery = "SELECT ColorCode FROM " + aTableName + " where ListValueID  = ? and IsDeleted=0"
            mLogger.e("Query ", mQuery)
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aFiledID))
            // Only the first matching row's ColorCode is read. With no match the result is "".
            if (mCursor.count > 0) {
                mCursor.moveToFirst()
                mColorCode = mCursor.getString(mCursor.getColumnIndex("ColorCode"))
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mColorCode
    }

    fun getCareplanListValue(aListName: String, aStstusName: String):
            ArrayList<ListValue> {
        val mListvalue = ArrayList<ListValue>()

        try {
            // The table names are fixed here, unlike the other lookups. The list name and the
            // value text are both bound parameters. A value is returned only if it is active and
            // not deleted and its parent list is not deleted.
            val mQuery = ("select B.ListValueID,B."
                    + "ListID,B.TextField"
                    + " from List"
                    + " A inner join ListValue"
                    + " B on ( A.ListID=B."
                    + "ListID )" + " where ListName"
                    + "=?"
                    + " and B."
                    + "TextField"
                    + "=?"
                    + " "
                    + " "
                    + " AND ( B."
                    + "IsDeleted=0" + " AND B."
                    + "IsActive=1 ) " + " AND ( A."
                    + "IsDeleted=0 ) ")
            mLogger.e("Query ", mQuery)
            // Arguments bind in order: aListName to ListName, then aStstusName to TextField.
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aListName, aStstusName))
            mCursor.moveToFirst()
            // Each matching row becomes its own ListValue. The list is empty when nothing matches
            // or the query fails.
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mListValue = ListValue()
                    mListValue.setListValueID(mCursor.getString(mCursor.getColumnIndex("ListValueID")))
                    mListValue.setListID(mCursor.getString(mCursor.getColumnIndex("ListID")))
                    mListValue.setTextField(mCursor.getString(mCursor.getColumnIndex("TextField")))
                    mListvalue.add(mListValue)
                    mCursor.moveToNext()

                }
            }
            mCursor.close()
        } catch (sqlEx: SQLException) {
            sqlEx.printStackTrace()
        }

        return mListvalue
    }

    fun getListValue(aTableName: String, aListID: String): ArrayList<ListValue> {
        var mListValues: ArrayList<ListValue> = ArrayList()
        try {
            val selectQuery = "SELECT * FROM $aTableName where ListID  = ? and IsDeleted=0 and IsActive=1 order by cast(SortOrder as Int)"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, arrayOf(aListID)).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val mListValue = ListValue()
                        mListValue.listValueID = getString(getColumnIndex("ListValueID"))
                        mListValue.listID = getString(getColumnIndex("ListID"))
                        mListValue.valueField = getString(getColumnIndex("ValueField"))
                        mListValue.textField = getString(getColumnIndex("TextField"))
                        mListValue.sortOrder = getString(getColumnIndex("SortOrder"))
                        mListValue.isDefault = getString(getColumnIndex("IsDefault"))
                        mListValue.isActive = getString(getColumnIndex("IsActive"))
                        mListValue.isSystem = getString(getColumnIndex("IsSystem"))
                        mListValue.isCustom = getString(getColumnIndex("IsCustom"))
                        mListValue.createdOn = getString(getColumnIndex("CreatedOn"))
                        mListValue.createdBy = getString(getColumnIndex("CreatedBy"))
                        mListValue.modifiedOn = getString(getColumnIndex("ModifiedOn"))
                        mListValue.modifiedBy = getString(getColumnIndex("ModifiedBy"))
                        mListValue.isDeleted = getString(getColumnIndex("IsDeleted"))
                        mListValue.deletedOn = getString(getColumnIndex("DeletedOn"))
                        mListValue.deletedBy = getString(getColumnIndex("DeletedBy"))
                        mListValues.add(mListValue)
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValues
    }

    /*
      * Filter value
     */
    fun getFilterListValue(aTableName: String, aListID: String, aTestVal: String, aType: Int = 0): ArrayList<ListValue> {

        var mListValues: ArrayList<ListValue> = ArrayList<ListValue>()
        try {
            val selectArgs: Array<String>
            val selectQuery = if (aType == 1) {
                selectArgs = arrayOf(aListID, aTestVal)
                "SELECT * FROM $aTableName where ListID  = ? and ListValueID = ? and IsDeleted=0 and IsActive=1 "
            } else if (aType == 2) {
                val aListValueIDs = TKHelper().stringToArray(aTestVal, ",")
                selectArgs = arrayOf(aListID) + aListValueIDs
                "SELECT * FROM $aTableName where ListID  = ? and ListValueID IN (${aListValueIDs.joinToString(",") { "?" }}) and IsDeleted=0 and IsActive=1 "
            } else {
                selectArgs = arrayOf(aListID)
                "SELECT * FROM $aTableName where ListID  = ? and TextField $aTestVal COLLATE NOCASE and IsDeleted=0 and IsActive=1 order by TextField"
            }
            mLogger.e("Query ", selectQuery)
            mDataBase!!.rawQuery(selectQuery, selectArgs).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val mListValue = ListValue()
                        mListValue.listValueID = getString(getColumnIndex("ListValueID"))
                        mListValue.listID = getString(getColumnIndex("ListID"))
                        mListValue.valueField = getString(getColumnIndex("ValueField"))
                        mListValue.textField = getString(getColumnIndex("TextField"))
                        mListValue.isDefault = getString(getColumnIndex("IsDefault"))
                        mListValue.isActive = getString(getColumnIndex("IsActive"))
                        mListValue.isSystem = getString(getColumnIndex("IsSystem"))
                        mListValue.isCustom = getString(getColumnIndex("IsCustom"))
                        mListValue.createdOn = getString(getColumnIndex("CreatedOn"))
                        mListValue.createdBy = getString(getColumnIndex("CreatedBy"))
                        mListValue.modifiedOn = getString(getColumnIndex("ModifiedOn"))
                        mListValue.modifiedBy = getString(getColumnIndex("ModifiedBy"))
                        mListValue.isDeleted = getString(getColumnIndex("IsDeleted"))
                        mListValue.deletedOn = getString(getColumnIndex("DeletedOn"))
                        mListValue.deletedBy = getString(getColumnIndex("DeletedBy"))
                        mListValues.add(mListValue)
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValues
    }

    fun getParticularFilterListValue(aTableName: String, aListID: String, aListValueID: String): ListValue {

        var mListValue: ListValue = ListValue()
        try {
            val selectQuery = "SELECT * FROM $aTableName where ListID  = ? and ListValueID = ? and IsDeleted=0 and IsActive=1"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, arrayOf(aListID, aListValueID)).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        mListValue.listValueID = getString(getColumnIndex("ListValueID"))
                        mListValue.listID = getString(getColumnIndex("ListID"))
                        mListValue.valueField = getString(getColumnIndex("ValueField"))
                        mListValue.textField = getString(getColumnIndex("TextField"))
                        mListValue.isDefault = getString(getColumnIndex("IsDefault"))
                        mListValue.isActive = getString(getColumnIndex("IsActive"))
                        mListValue.isSystem = getString(getColumnIndex("IsSystem"))
                        mListValue.isCustom = getString(getColumnIndex("IsCustom"))
                        mListValue.createdOn = getString(getColumnIndex("CreatedOn"))
                        mListValue.createdBy = getString(getColumnIndex("CreatedBy"))
                        mListValue.modifiedOn = getString(getColumnIndex("ModifiedOn"))
                        mListValue.modifiedBy = getString(getColumnIndex("ModifiedBy"))
                        mListValue.isDeleted = getString(getColumnIndex("IsDeleted"))
                        mListValue.deletedOn = getString(getColumnIndex("DeletedOn"))
                        mListValue.deletedBy = getString(getColumnIndex("DeletedBy"))

                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValue
    }
    /*
    * Checks whether the table has a column with the given name
    */

    fun isColumnExists(tableName: String, columnToFind: String): Boolean {
        var cursor: Cursor? = null
        try {

            cursor = mDataBase!!.rawQuery("PRAGMA table_info([" + tableName + "])", null)!!
            val nameColumnIndex = cursor.getColumnIndexOrThrow("name")

            while (cursor.moveToNext()) {
                val name = cursor.getString(nameColumnIndex)

                if (name == columnToFind) {
                    return true
                }
            }

            return false
        } finally {
            cursor?.close()
        }
    }

    fun getBusineesIDName(aTableName: String,aBusineesID:String):String {
        var mBuniName=""
        val lPrimaryKEY = "${aTableName}ID"
        val lName = "${aTableName}Name"

        try {
            val selectQuery = "SELECT * FROM $aTableName where $lPrimaryKEY  = ?  and IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, arrayOf(aBusineesID)).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        mBuniName=getString(getColumnIndex(lName))
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mBuniName
    }


    fun getFilterValue(aTableName: String, aBusineesID:String,aType:Int=0):ArrayList<String> {


        var mListValues: ArrayList<String> = ArrayList<String>()
        val lPrimaryKEY = "${aTableName}ID"
        val lName = "${aTableName}Name"
        try {

            val selectArgs: Array<String>?
            val selectQuery = if (aType==2){
                selectArgs = null
                "SELECT * FROM $aTableName where $lPrimaryKEY  $aBusineesID  and IsActive=1 and IsDeleted=0"
            }else {
                selectArgs = arrayOf(aBusineesID)
                "SELECT * FROM $aTableName where $lPrimaryKEY  = ?  and IsActive=1 and IsDeleted=0"
            }

            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, selectArgs).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        mListValues.add(getString(getColumnIndex(lName)))
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValues
    }

    fun getFilterValueList(aTableName: String, aSubquery:String):ArrayList<String> {
        var mListValues: ArrayList<String> = ArrayList<String>()
        val lPrimaryKEY = "${aTableName}ID"
        try {

            val selectQuery = "SELECT * FROM $aTableName where $aSubquery  and IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, null).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        mListValues.add(getString(getColumnIndex(lPrimaryKEY)))
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValues
    }

    val assignedList: ArrayList<ListValue>
        @JvmName("assignedList") get() = getAssignedList()

    fun getAssignedList(): ArrayList<ListValue> {

        var mListValues: ArrayList<ListValue> = ArrayList()
        try {
            val selectQuery = "SELECT UserID,FirstName,SurName FROM User where IsActive=1 and IsDeleted=0 AND UserTypeID NOT IN('11100000-0000-0000-0000-111000000001') order by FirstName"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, null).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val listValue = ListValue()
                        listValue.listID = getString(getColumnIndex("UserID")) ?: ""
                        listValue.listValueID = listValue.listID
                        val userName = getString(getColumnIndex("FirstName")) ?: ""
                        val userSurName = getString(getColumnIndex("SurName")) ?: ""
                        listValue.textField = "$userName $userSurName"
                        mListValues.add(listValue)
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }


        return mListValues
    }

    fun getAssignedListSecurity(aRoleID:String,aUserID: String,aSubQuery:String = ""): ArrayList<ListValue> {
        var mListValues: ArrayList<ListValue> = ArrayList()
        try {
            val selectQuery ="SELECT "+
                    "URM.UserID,FirstName,SurName FROM "+ "User"+" U "+

                    " INNER JOIn "+ "UserRoleMapping" +
                    " URM ON U.UserID = URM.UserID  "+
                    " ${if (aSubQuery.isNotBlank()) " $aSubQuery AND " else " where "} "+
                    " U.IsActive=1 and U.IsDeleted=0 AND "+
                    " U.IsActive=1 and U.IsDeleted=0 AND URM.SecurityRoleID IN ($aRoleID) "+
                    " ${if (aUserID.isNotBlank()) " AND  URM.UserID IN ($aUserID)" else "" } "+
                    " group by URM.UserID order by FirstName "
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, null).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val listValue = ListValue()
                        listValue.listID = getString(getColumnIndex("UserID")) ?: ""
                        listValue.listValueID = listValue.listID
                        val userName = getString(getColumnIndex("FirstName")) ?: ""
                        val userSurName = getString(getColumnIndex("SurName")) ?: ""
                        listValue.textField = "$userName $userSurName"
                        mListValues.add(listValue)
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }


        return mListValues
    }

    fun getFiledLookupID(aTableName: String, aFiledID:String):String{

        var mReturnID = ""

        try {
            val selectQuery = "SELECT ModuleID FROM $aTableName where FieldID  = ? and IsDeleted=0 "
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID)).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val listID: String = getString(getColumnIndex("ModuleID"))
                        mReturnID = listID
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mReturnID
    }

/**
 * Every query in this class reads through mDataBase, and insertion also goes through
 * mTKInsertHelper. Both must be assigned before any call. The table name is concatenated into the
 * SQL text, so it must be a known table name; only the values are bound as arguments.
 */


    @SuppressLint("Recycle")
    /**
     * This function used to get the field lookup rows of a field
     */
    fun getFiledLookupIDList(
        aTableName: String,
        aFiledID: String
    ): java.util.ArrayList<FiledLookUp> {
        val query: String
        var listuser = ArrayList<FiledLookUp>()

        try {
            query =
                "SELECT * FROM $aTableName where FieldID  = ? and IsDeleted=0"
            mLogger.e("Query ", query)
            // Only SQLException is caught. A null mDataBase throws NullPointerException, which
            // reaches the caller.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            // moveToFirst on an empty cursor leaves it after the last row. The count check then
            // skips the loop, and an empty list is returned.
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val user: FiledLookUp = FiledLookUp()
                    user.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    user.isMultiselect = cursor.getString(cursor.getColumnIndex("IsMultiselect"))
                    user.fieldLookupID = cursor.getString(cursor.getColumnIndex("FieldLookupID"))
                    user.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    user.securityRoleID =
                        cursor.getString(cursor.getColumnIndex("SecurityRoleID"))
                    user.userID = cursor.getString(cursor.getColumnIndex("UserID"))
                    user.isAdd = cursor.getString(cursor.getColumnIndex("IsAdd"))
                    user.associatedViewID =
                        cursor.getString(cursor.getColumnIndex("AssociatedViewID"))
                    user.isAllowAutoComplete =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoComplete"))
                    user.isContainsWith =
                        cursor.getString(cursor.getColumnIndex("IsContainsWith"))
                    user.isStartsWith = cursor.getString(cursor.getColumnIndex("IsStartsWith"))
                    user.noofSuggestionLength =
                        cursor.getString(cursor.getColumnIndex("NoofSuggestionLength"))
                    user.isSetDefaultValue =
                        cursor.getString(cursor.getColumnIndex("IsSetDefaultValue"))
                    user.lookupModuleRecordID =
                        cursor.getString(cursor.getColumnIndex("LookupModuleRecordID"))
                    listuser.add(user)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the field lookup rows of a field assigned to a security role
     */
    fun getFiledLookupIDListAssigned(
        aTableName: String,
        aFiledID: String,
        securityRoleID: String?
    ): java.util.ArrayList<FiledLookUp> {
        val query: String
        var listuser = ArrayList<FiledLookUp>()

        try {
            query =
                "SELECT * FROM $aTableName where FieldID  = ? and IsDeleted=0 " +
                        "and SecurityRoleID LIKE ?"
            mLogger.e("Query ", query)
            // Matches any row whose SecurityRoleID contains the given id anywhere in the text. For
            // example, a role "12" also matches a stored value of "112" or "5,12,7".
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID, "%$securityRoleID%"))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val user: FiledLookUp = FiledLookUp()
                    user.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    user.isMultiselect = cursor.getString(cursor.getColumnIndex("IsMultiselect"))
                    user.fieldLookupID = cursor.getString(cursor.getColumnIndex("FieldLookupID"))
                    user.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    user.securityRoleID =
                        cursor.getString(cursor.getColumnIndex("SecurityRoleID"))
                    user.isAllowAutoComplete =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoComplete"))
                    user.isContainsWith =
                        cursor.getString(cursor.getColumnIndex("IsContainsWith"))
                    user.isStartsWith = cursor.getString(cursor.getColumnIndex("IsStartsWith"))
                    user.noofSuggestionLength =
                        cursor.getString(cursor.getColumnIndex("NoofSuggestionLength"))
                    listuser.add(user)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }

    @SuppressLint("Recycle")
    /**
     * This function used to get the field assignments of a field lookup
     */
    fun getFieldLookUpFieldAssignment(
        aTableName: String,
        aFiledID: String
    ): java.util.ArrayList<FieldLookUpFieldAssignment> {
        val query: String
        var listuser = ArrayList<FieldLookUpFieldAssignment>()

        try {
            query =
                "SELECT * FROM $aTableName where FieldID  = ? and IsDeleted=0"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val user: FieldLookUpFieldAssignment = FieldLookUpFieldAssignment()
                    user.fieldLookUpFieldAssignmentID = cursor.getString(cursor.getColumnIndex("FieldLookUpFieldAssignmentID"))
                    user.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    user.moduleFieldID = cursor.getString(cursor.getColumnIndex("ModuleFieldID"))
                    user.assignToFieldID =
                        cursor.getString(cursor.getColumnIndex("AssignToFieldID"))
                    user.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    user.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    user.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    user.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    user.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    user.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    user.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    listuser.add(user)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the field assignment of a field lookup for a module field
     */
    fun getFieldAssginedLookUp(
        aTableName: String,
        aFiledID: String,
        aModuleId: String
    ): FieldLookUpFieldAssignment {
        val query: String
        // One object is reused for every row, so the last matching row wins. If nothing matches,
        // or an SQLException occurs, the caller gets an object with default fields rather than
        // null.
        var user: FieldLookUpFieldAssignment = FieldLookUpFieldAssignment()

        try {
            query =
                "SELECT * FROM $aTableName where FieldID  = ? and ModuleFieldID= ? and IsDeleted=0"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID, aModuleId))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    user.fieldLookUpFieldAssignmentID = cursor.getString(cursor.getColumnIndex("FieldLookUpFieldAssignmentID"))
                    user.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    user.moduleFieldID = cursor.getString(cursor.getColumnIndex("ModuleFieldID"))
                    user.assignToFieldID =
                        cursor.getString(cursor.getColumnIndex("AssignToFieldID"))
                    user.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    user.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    user.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    user.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    user.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    user.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    user.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return user
    }

    @SuppressLint("Recycle")
    /**
     * This function used to get the InternalName of table
     */
    fun getModuleInternalName(aTableName: String, aFiledID: String): String {
        val query: String
        // Stays "" when no active module matches or the query fails. If several rows match, the
        // last one read is returned.
        var internalName: String = ""
        try {
            query =
                "SELECT InternalName FROM $aTableName where ModuleID  = ?  and IsDeleted=0"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return internalName
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the module name
     */
    fun getModuleName(aTableName: String, aFiledID: String): String {
        val query: String
        var listuser: String = ""

        try {
            query =
                "SELECT ModuleName FROM $aTableName where ModuleID  = ?  and IsDeleted=0"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    listuser = cursor.getString(cursor.getColumnIndex("ModuleName"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the first name and surname of the assigned user or login
     */
    fun getAssiginedUserNAme(aTableName: String, aFiledID: String): String {
        var query: String
        var listuser: String = ""

        try {
            // The same id is looked up first as a UserID and then as a LoginID, ignoring case.
            // UNION drops identical name pairs, and LIMIT 1 keeps at most one row, so the loop
            // body runs at most once.
            query = "select * from " +
                    "(SELECT FirstName,SurName from User where UserID=? COLLATE NOCASE  and IsDeleted=0 " +
                    "UNION SELECT FirstName,SurName from Logins where LoginID=? COLLATE NOCASE  and IsDeleted=0) as a LIMIT 1"
            mLogger.e("Query ", query)
            // Bound twice because the statement has two placeholders, one for each half of the
            // UNION.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID, aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                listuser = ""
                while (!cursor.isAfterLast) {

                    // A null name part becomes "". A user with first name "Ann" and no surname
                    // gives "Ann " with a trailing space.
                    val firstName: String =
                        cursor.getString(cursor.getColumnIndex("FirstName")) ?: ""
                    val surName: String =
                        cursor.getString(cursor.getColumnIndex("SurName")) ?: ""
                    listuser = firstName + " " + surName
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }


    /**
     * This Method used to store a dynamic module to database
     * @param aDataList list should be custom type.
     * i.e. ArrayList<HashMap<String, String>>()
     */
    fun dbInsertData(internalName: String?, aDataList: ArrayList<HashMap<String, String>>) {

        try {
            // Any exception here, including a null helper or database, is caught and only printed,
            // so the caller cannot tell whether the insert happened.
            mTKInsertHelper!!.dbInsertData(mDataBase!!, internalName, aDataList)
            mLogger.d(TAG, "Store Dynamic module in DB")



        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the count of active, not deleted records in the table
     */
    fun getDbValueCount(
        aTableName: String,
        aModuleName: String,
        aID: String,
        aSubFilter: String,
        subgridFieldList: ArrayList<SubgridView>
    ): Int {
        var count: Int = 0
        var query: String = ""
        val joinQuery: StringBuilder = StringBuilder()
        val SubgridBuilder: StringBuilder = StringBuilder()
        var isJoinQuery = false
        try {
            if (subgridFieldList.size > 0) {
                isJoinQuery = true
                // Fills SubgridBuilder with the join clause used in the query below. joinQuery is
                // reduced by one trailing character and only logged.
                getJoinSubgridFields(subgridFieldList, SubgridBuilder, aTableName, joinQuery)
                val joinString: String =
                    TKHelper().removeLastChar(joinQuery.toString())
                mLogger.e("Join query", joinString)

                mLogger.e("Joinbuilder query", SubgridBuilder.toString())
            }

            // The key column is the table name plus "ID". For example, table "Contact" gives
            // "ContactID".
            val Id = aTableName + "ID"
            // Columns are prefixed with the table name because joined subgrid tables may also have
            // IsActive and IsDeleted columns.
            var whereCondition = " " + aTableName + ".IsActive=1" +
                    " AND " + aTableName + ".IsDeleted=0" + " "


            if (isJoinQuery && subgridFieldList.size > 0) {

                if (!aSubFilter.isEmpty()) {
                    // aSubFilter is placed directly after IN, so it must already be a
                    // parenthesised list such as "(1,2,3)".
                    query =
                        "SELECT COUNT (*) FROM $aTableName $SubgridBuilder where $aTableName.$Id" +
                                " IN $aSubFilter AND $whereCondition"
                } else {
                    query =
                        "SELECT COUNT (*) FROM $aTableName $SubgridBuilder where $whereCondition "
                }
                //Normal Query
            } else {

                if (aSubFilter.isEmpty()) {
                    // The optional filter is inlined rather than bound, so the cursor is opened
                    // with no arguments.
                    query =
                        "SELECT COUNT (*) FROM $aTableName where IsActive=1 " +
                                "AND IsDeleted=0 order by ModifiedOn desc"
                } else {
                    query =
                        "SELECT COUNT (*) FROM $aTableName where $Id IN $aSubFilter " +
                                "AND IsActive=1 AND IsDeleted=0 " +
                                "order by ModifiedOn desc"
                }
            }

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {

                    // COUNT(*) yields exactly one row. Column 0 holds the number, which stays 0 if
                    // the query throws an SQLException.
                    count = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return count
    }

    /** Get Current DB Value. */
    @SuppressLint("Range")
    fun getCurrentDbValue(
        aTableName: String,
        aModuleName: String,
        aID: String,
        aSubFilter: String,
        mCount: String,
        aOffset: String,
        sortASC: String,
        isCommonCount: Boolean,
        aFromContextMenu: Boolean,
        isLinkedCheck: Boolean,
        aLikedModuleID: String,
        orderbyField: String,
        subgridFieldList: ArrayList<SubgridView>,
        isScannen: Boolean = false,
        aScannerFiledInternalName: String = "",
        aScannenValue: String = ""
    ): ArrayList<HashMap<String?, String?>> {
        val alRecord = ArrayList<HashMap<String?, String?>>()
        try {
            var hasSubgrid = false
            var subGridText = ""
            val joinBuilder = StringBuilder()
            val subGridBuilder = StringBuilder()
            val orderby = StringBuilder()
            val activeFilter = " " + aTableName + ".IsActive=1 AND " + aTableName + ".IsDeleted=0 "
            // If Scannen dont use MaxCount or Offset
            
            var mCount = mCount
            
            if (isScannen) {
                mCount = ""
            }

            if (subgridFieldList!!.size > 0) {
                hasSubgrid = true
                getJoinSubgridFields(subgridFieldList, joinBuilder, aTableName, subGridBuilder, orderby)
                subGridText = TKHelper().removeLastChar(subGridBuilder.toString())


            }
            var query: String
            val whereBuilder = StringBuilder()
            val limitBuilder = StringBuilder()
            val linkedWhereBuilder = StringBuilder()
            var lModuleID = aModuleName
            if (!aFromContextMenu) {
                lModuleID = aModuleName + "ID"
            }
            val sortOrder = if (sortASC == "1") "ASC" else "DESC"
            var orderbyStr = ""
            if (orderbyField == "") {
                orderbyStr = "order by $aTableName.ModifiedOn $sortOrder"
            } else {
                orderbyStr = " order by $aTableName.$orderbyField $sortOrder"
            }
            val idArgs: Array<String>? = if (aModuleName != "" && aID != "") arrayOf(aID) else null
            var queryArgs: Array<String>? = null
            if (aModuleName != "" && aID != "") {
                whereBuilder.append(" " + lModuleID + " = ?")
                whereBuilder.append(" AND ")

                linkedWhereBuilder.append(" " + lModuleID + " = ?")
                linkedWhereBuilder.append(" AND ")
            }
            if (mCount != "") {
                limitBuilder.append(" LIMIT $mCount")
                limitBuilder.append(" OFFSET (20*$aOffset)")
            }

            whereBuilder.append(" IsActive =1 AND IsDeleted = 0 order by ModifiedOn $sortOrder")


            val moduleID = aTableName + "ID"
            if (isCommonCount) {
                if (aSubFilter == "") {
                    queryArgs = idArgs
                    query =
                        "SELECT * FROM $aTableName WHERE $linkedWhereBuilder IsActive =1 AND IsDeleted = 0 order by CommonCount DESC $limitBuilder "
                } else {
                    if (isLinkedCheck) {
                        val modulee = getModule("Module", aLikedModuleID)
                        val moduleeValue: String = modulee.internalName
                        queryArgs = idArgs
                        query =
                            "SELECT * FROM $aTableName WHERE $linkedWhereBuilder ${moduleeValue}ID IN $aSubFilter AND IsActive =1 AND IsDeleted = 0 order by CommonCount DESC $limitBuilder"
                    } else {
                        query =
                            "SELECT * FROM $aTableName WHERE $moduleID IN $aSubFilter AND IsActive =1 AND IsDeleted = 0 order by CommonCount DESC $limitBuilder"
                    }
                }
            } else if (hasSubgrid) {
                if (subgridFieldList.size > 0) {
                    if (aSubFilter == "") {
                        query =
                            "SELECT $aTableName.*,${subGridText} FROM $aTableName $joinBuilder where $activeFilter $orderbyStr $orderby $limitBuilder"
                    } else {
                        if (isLinkedCheck) {
                            val modulee = getModule("Module", aLikedModuleID)
                            val moduleeValue = modulee.internalName + "ID"
                            val moduleeTable = modulee.internalName

                            queryArgs = idArgs
                            query =
                                "SELECT $aTableName.*,${subGridText} FROM $aTableName $joinBuilder " +
                                        "WHERE $linkedWhereBuilder $moduleeTable.$moduleeValue IN $aSubFilter AND $activeFilter " +
                                        "order by CommonCount DESC $orderby $limitBuilder"
                        } else {
                            query =
                                "SELECT $aTableName.*,${subGridText} FROM $aTableName $joinBuilder where $aTableName.$moduleID IN $aSubFilter AND $activeFilter $orderbyStr $orderby $limitBuilder"
                        }
                    }
                } else {
                    query = ""

                }
            } else if (aSubFilter == "") {
                queryArgs = idArgs
                query =
                    "SELECT * FROM $aTableName WHERE $whereBuilder $limitBuilder"
            } else {
                if (isLinkedCheck) {
                    val modulee = getModule("Module", aLikedModuleID)
                    val moduleeValue = "${modulee.internalName}ID"
                    mLogger.e("Query ", moduleeValue)
                    queryArgs = idArgs
                    query =
                        "SELECT * FROM $aTableName WHERE $linkedWhereBuilder $moduleeValue IN $aSubFilter  AND IsActive =1 AND IsDeleted = 0 order by ModifiedOn $sortOrder $limitBuilder"
                } else {
                    query =
                        "SELECT * FROM $aTableName WHERE $moduleID IN $aSubFilter  AND IsActive =1 AND IsDeleted = 0 order by ModifiedOn $sortOrder $limitBuilder"
                }
            }
            mLogger.e("join Query ", query)
            val cursor = mDataBase!!.rawQuery(query, queryArgs)
            cursor.moveToFirst()
            if (cursor != null && cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val hashMap: HashMap<String?, String?> =
                        HashMap<String?, String?>()
                    val n: Int = cursor.columnCount
                    for (i in 0 until n) {
                        val name: String = cursor.columnNames[i]
                        var value: String? = cursor.getString(cursor.getColumnIndex(name))
                        if (value == null) {
                            value = ""
                        }
                        hashMap.put(name, value)
                    }
                    alRecord.add(hashMap)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return alRecord
    }

    /** Get Current Task DB Value. */
    @SuppressLint("Range")
    fun getCurrentTaskDbValue(
        aTableName: String,
        aModuleName: String,
        aID: String,
        aSubFilter: String,
        mCount: String,
        aOffset: String,
        sortASC: String,
        aRecordID: String,
        isScannen: Boolean = false,
        aScannerFiledInternalName: String = "",
        aScannenValue: String = ""
    ): ArrayList<HashMap<String?, String?>> {
        val alRecord = ArrayList<HashMap<String?, String?>>()
        try {
            var query: String
            val whereBuilder = StringBuilder()
            val limitBuilder = StringBuilder()
            var mCount: String = mCount
            // If Scannen dont use MaxCount or Offset
            if (isScannen) {
                mCount = ""
            }
            val sortOrder = if (sortASC == "1") "ASC" else "DESC"
            var queryArgs: Array<String>? = null
            if (aModuleName != "" && aID != "") {
                whereBuilder.append(" RecordID = ? AND ")
                queryArgs = arrayOf(aRecordID)
            }
            if (mCount != "") {
                limitBuilder.append(" LIMIT $mCount")
                limitBuilder.append(" OFFSET (20*$aOffset) ")
            }
            whereBuilder.append(" IsActive =1 AND IsDeleted = 0 order by ModifiedOn $sortOrder")

            val moduleID = aTableName + "ID"
            if (aSubFilter == "") {
                query =
                    "SELECT * FROM $aTableName WHERE $whereBuilder $limitBuilder"
            } else {
                query =
                    "SELECT * FROM $aTableName WHERE $moduleID IN $aSubFilter  AND RecordID = ? and IsActive =1 AND IsDeleted = 0 order by ModifiedOn $sortOrder $limitBuilder"
                queryArgs = arrayOf(aRecordID)
            }
            mLogger.e("Query 1", query)
            val cursor = mDataBase!!.rawQuery(query, queryArgs)
            cursor.moveToFirst()
            if (cursor != null && cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val hashMap: HashMap<String?, String?> =
                        HashMap<String?, String?>()
                    val n: Int = cursor.columnCount
                    for (i in 0 until n) {
                        val name: String = cursor.columnNames[i]
                        var value: String? = cursor.getString(cursor.getColumnIndex(name))
                        if (value == null) {
                            value = ""
                        }
                        hashMap.put(name, value)
                    }
                    alRecord.add(hashMap)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return alRecord
    }

    /** Get Current Task DB Value Count. */
    @SuppressLint("Range")
    fun getCurrentTaskDbValueCount(
        aTableName: String,
        aModuleName: String,
        aID: String,
        aSubFilter: String,
        sortASC: String,
        aRecordID: String
    ): Int {
        var mCount = 0
        try {
            var query: String
            val whereBuilder = StringBuilder()
            val limitBuilder = StringBuilder()

            val sortOrder = if (sortASC == "1") "ASC" else "DESC"
            var queryArgs: Array<String>? = null

            if (aModuleName != "" && aID != "") {
                whereBuilder.append(" RecordID = ? AND ")
                queryArgs = arrayOf(aRecordID)
            }
            whereBuilder.append(" IsActive =1 AND IsDeleted = 0 order by ModifiedOn $sortOrder")

            val moduleID = aTableName + "ID"
            if (aSubFilter == "") {
                query = "SELECT COUNT(*) FROM $aTableName WHERE $whereBuilder $limitBuilder"
            } else {
                query =
                    "SELECT COUNT(*) FROM $aTableName WHERE $moduleID IN $aSubFilter  AND RecordID = ? and IsActive =1 AND IsDeleted = 0 order by ModifiedOn $sortOrder $limitBuilder"
                queryArgs = arrayOf(aRecordID)
            }
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, queryArgs)
            cursor.moveToFirst()
            if (cursor != null && cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mCount = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        Log.d("getCurrentTaskDbValueCount :", "  $mCount")
        return mCount
    }

    /** Get Current DB Value Count. */
    @SuppressLint("Range")
    fun getCurrentDbValueCount(
        aTableName: String,
        aModuleName: String,
        aID: String,
        aSubFilter: String,
        aFromContextMenu: Boolean = false,
        subgridFieldList: ArrayList<SubgridView>,
    ): Int {
        var mCount = 0
        try {
            var hasSubgrid = false
            var subGridText = ""
            val joinBuilder = StringBuilder()
            val subGridBuilder = StringBuilder()
            if (subgridFieldList!!.size > 0) {
                hasSubgrid = true
                getJoinSubgridFields(subgridFieldList, joinBuilder, aTableName, subGridBuilder)
                subGridText = TKHelper().removeLastChar(subGridBuilder.toString())
                mLogger.e("Join query", subGridText)
                mLogger.e("Joinbuilder query", joinBuilder.toString())
            }
            var query: String
            val whereBuilder = StringBuilder()
            var lModuleID = aModuleName
            if (!aFromContextMenu) {
                lModuleID = "${aModuleName}ID"
            }
            val activeFilter = " " + aTableName + ".IsActive=1 AND " + aTableName + ".IsDeleted=0 "
            val idArgs: Array<String>? = if (aModuleName != "" && aID != "") arrayOf(aID) else null
            var queryArgs: Array<String>? = null
            if (aModuleName != "" && aID != "") {
                whereBuilder.append(" $lModuleID = ?")
                whereBuilder.append(" AND ")
            }
            whereBuilder.append(" IsActive =1 AND IsDeleted = 0 order by ModifiedOn desc")

            val moduleID = aTableName + "ID"
            if (hasSubgrid && subgridFieldList.size > 0) {
                if (aSubFilter == "") {
                    query = "SELECT COUNT (*) FROM $aTableName $joinBuilder where $activeFilter "
                } else {
                    query =
                        "SELECT COUNT (*) FROM $aTableName $joinBuilder where $aTableName.$moduleID IN $aSubFilter AND ${activeFilter}"
                }

            } else if (aSubFilter == "") {
                queryArgs = idArgs
                query = "SELECT COUNT (*) FROM $aTableName WHERE $whereBuilder"
            } else {
                query =
                    "SELECT COUNT (*) FROM $aTableName WHERE $moduleID IN $aSubFilter  AND IsActive =1 AND IsDeleted = 0 order by ModifiedOn desc "
            }
            mLogger.e("join Query ", query)
            val cursor = mDataBase!!.rawQuery(query, queryArgs)
            cursor.moveToFirst()
            if (cursor != null && cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mCount = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mCount
    }

    fun getCarePlanDbValueCount(aTableName: String, aModuleName: String, aID: String,
                                aSubFilter: String, subgridFieldList: ArrayList<SubgridView>,
                                shiftStartOn: String, shiftEndOn:String): Int {
        var tempCount = 0
        var count = 0

        try {

            var tempAlias = ""
            var tempAliasID = ""

            val tableAliases = StringBuilder()
            val tableAliases1 = StringBuilder()

            val subgridajoinListsize = subgridFieldList.size

            val isJoinRequired = subgridajoinListsize > 0

            if (isJoinRequired)
                getJoinSubgridFields(subgridFieldList, tableAliases1, aTableName, tableAliases)

            if (isJoinRequired) {
                tempAlias = if (tableAliases.length > 0)
                    tableAliases.toString()
                else
                    ""

                tempAlias = TKHelper().removeLastChar(tempAlias)
                mLogger.e("Join query", tempAlias)

                tempAliasID = tableAliases1.toString()
                mLogger.e("Joinbuilder query", tempAliasID)
            }

            val TB_ModuleName_ID = "$aTableName${"ID"}"

            val aStatus = " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "

            var query: String? = null

            if (isJoinRequired && subgridFieldList.size > 0) {
                if (aSubFilter.isEmpty())
                    query = "SELECT COUNT (*) FROM $aTableName $tempAliasID where " +
                            " DATETIME($shiftStartOn) <= DATETIME('now') " +
                            " AND DATETIME($shiftEndOn) > DATETIME('now') AND " +
                            " $aStatus "
                else
                    query = "SELECT COUNT (*) FROM $aTableName $tempAliasID where " +
                            "$aTableName.$TB_ModuleName_ID IN $aSubFilter AND " +
                            " DATETIME($shiftStartOn) <= DATETIME('now')  AND DATETIME($shiftEndOn) > DATETIME('now') AND $aStatus"
            } else {
                if (aSubFilter.isEmpty())
                    query = "SELECT COUNT (*) FROM $aTableName" +
                            " where  DATETIME($shiftStartOn) <= DATETIME('now')"+
                            " AND DATETIME($shiftEndOn) > DATETIME('now') AND  IsActive=1" +
                            " AND IsDeleted=0 order by ModifiedOn desc"
                else
                    query = "SELECT COUNT (*) FROM $aTableName" +
                            " where  $TB_ModuleName_ID IN $aSubFilter AND  "+
                            " DATETIME($shiftStartOn) <= DATETIME('now') " +
                            " AND DATETIME($shiftEndOn) > DATETIME('now') AND "+
                            " IsActive=1 AND IsDeleted=0 order by ModifiedOn desc"
            }
            mLogger.e("Query ", query)
            val select = mDataBase!!
            val cursor = select.rawQuery(query, null)
            cursor!!.moveToFirst()

            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    tempCount = cursor.getInt(0)

                    count = tempCount
                    cursor.moveToNext()
                }
            }

            cursor.close()

        } catch (e: SQLException) {

            e.printStackTrace()
        }

        return count
    }



    fun getCareplanDbValue(aTableName: String, aSubFilter: String, aLimit: String, aOffset: String,
                            sortASC: String, OBColumnName: String, isCommonCount: Boolean = false,
                            subgridFieldList: ArrayList<SubgridView>,
                            shiftStartOn: String= "", shiftEndOn:String="", shiftUserCarer:String="", shitUserCarerValue:String): ArrayList<HashMap<String, String>> {

        val careList = ArrayList<HashMap<String, String>>()
        try {

            var tempAlias = ""
            var tempAliasID = ""

            val tableAliases = StringBuilder()
            val tableAliases1 = StringBuilder()
            val orderby = StringBuilder()

            val aStatus = " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "

            val subgridajoinListsize = subgridFieldList.size

            val isJoinRequired = subgridajoinListsize > 0

            if (isJoinRequired)
                getJoinSubgridFields(subgridFieldList, tableAliases1, aTableName, tableAliases, orderby)

            if (isJoinRequired) {
                tempAlias = if (tableAliases.length > 0)
                    tableAliases.toString()
                else
                    ""

                tempAlias = TKHelper().removeLastChar(tempAlias)


                tempAliasID = tableAliases1.toString()
            }

            // Pages hold 20 rows
            val builderCommon = StringBuilder()
            if (aLimit.isNotEmpty()) {
                builderCommon.append(" LIMIT $aLimit")
                builderCommon.append(" OFFSET (20*" + aOffset + ") ")
            }

            val orderBy1 = if (sortASC == "1")
                "ASC"
            else
                "DESC"

            // Rows whose shift covers the current time and whose carer column matches the bound value
            val shiftTimeParameter = " DATETIME($shiftStartOn) <= DATETIME('now')  AND DATETIME($shiftEndOn) > DATETIME('now') AND " +
                    "$shiftUserCarer LIKE ? AND "

            val orderBy = if (OBColumnName.isEmpty()) "order by ${aTableName}.ModifiedOn " + orderBy1 else " order by ${aTableName}." + OBColumnName + " " + orderBy1
            var query: String? = null
            val TB_SubgridModuleName_ID = "$aTableName${"ID"}"

            if (isCommonCount) {
                if (aSubFilter.isEmpty())
                    query = "SELECT * FROM $aTableName where  $shiftTimeParameter  IsActive=1 AND IsDeleted=0 order by " +
                            "CommonCount DESC $builderCommon"
                else
                    query = "SELECT * FROM $aTableName where $TB_SubgridModuleName_ID IN $aSubFilter AND " +
                            " $shiftTimeParameter  IsActive=1 AND IsDeleted=0 order by " +
                            "CommonCount DESC $builderCommon"

            }
            else {
                if (isJoinRequired) {
                    if (subgridFieldList.size > 0) {
                        if (aSubFilter.isEmpty()) {
                            query =
                                "SELECT $aTableName.*,$tempAlias FROM $aTableName $tempAliasID where " +
                                        "$shiftTimeParameter$aStatus $orderBy  $orderby $builderCommon"
                        } else {
                            query =
                                "SELECT $aTableName.*,$tempAlias FROM $aTableName $tempAliasID where " +
                                        "$aTableName.$TB_SubgridModuleName_ID IN $aSubFilter AND " +
                                        "$shiftTimeParameter$aStatus $orderBy $orderby $builderCommon"
                        }
                    } else {
                        query = ""
                    }
                } else {
                    if (aSubFilter.isEmpty()){
                        query = "SELECT * FROM $aTableName where  " +
                                "$shiftTimeParameter  IsActive=1 AND IsDeleted=0 $orderBy $builderCommon"
                    }else {
                        query = "SELECT * FROM $aTableName" + " where $TB_SubgridModuleName_ID IN $aSubFilter AND  " +
                                "$shiftTimeParameter  IsActive=1 AND IsDeleted=0 $orderBy $builderCommon"
                    }

                }
            }
            mLogger.e("join Query ", query)
            val select = mDataBase!!
            val cursor = select.rawQuery(query, arrayOf("%$shitUserCarerValue%"))
            cursor!!.moveToFirst()

            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {

                    val fieldMap: HashMap<String, String> = HashMap<String, String>()
                    var currPosition = 0
                    while (currPosition < cursor.columnCount) {
                        val fieldname = cursor.columnNames[currPosition]
                        var value: String? = cursor.getString(cursor.getColumnIndex(fieldname))
                        if (value == null) {
                            value = ""
                        }
                        fieldMap[fieldname] = value
                        currPosition++
                    }
                    careList.add(fieldMap)
                    cursor.moveToNext()
                }
            }

            cursor.close()

        } catch (e: SQLException) {

            e.printStackTrace()
        }

        return careList
    }

    fun getCarePlanDbValueCount(aTableName: String, aModuleName: String, aID: String,
                                aSubFilter: String, subgridFieldList: ArrayList<SubgridView>,
                                aViewType: String = "" ): Int {
        var tempCount: Int = 0
        var count: Int = 0

        try {
            val hasher = TKHelper()
            var tempAlias = ""
            var tempAliasID = ""

            var tableAliases = StringBuilder()
            var tableAliases1 = StringBuilder()

            hasher.getCurrentAssingedtoUser()
            TKSecurityRole(context).getSecurityRoles()

            val aStatus = " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "

            val subgridajoinListsize = subgridFieldList.size

            val isJoinRequired = subgridajoinListsize > 0

            if (isJoinRequired)
                getJoinSubgridFields(subgridFieldList, tableAliases1, aTableName, tableAliases)

            if (isJoinRequired) {
                tempAlias = if (tableAliases.length > 0)
                    tableAliases.toString()
                else
                    ""

                tempAlias = TKHelper().removeLastChar(tempAlias)
                mLogger.e("Join query", tempAlias)

                tempAliasID = tableAliases1.toString()
                mLogger.e("Joinbuilder query", tempAliasID)
            } else{
                tempAliasID = ""
            }

            var selectCountColumn: String = if (isJoinRequired){
                "*"
            } else {
                "*"
            }

            val TB_ModuleName_ID = "$aTableName${"ID"}"

            var query: String? = null

            if (isJoinRequired && subgridFieldList.size > 0) {
                if (aSubFilter.isEmpty())
                    query = "SELECT COUNT ($selectCountColumn) FROM $aTableName $tempAliasID where $aStatus "
                else
                    query = "SELECT COUNT ($selectCountColumn) FROM $aTableName $tempAliasID where $aTableName.$TB_ModuleName_ID " +
                            "IN $aSubFilter  AND $aStatus"
            } else {
                if (aSubFilter.isEmpty())
                    query = "SELECT COUNT (*) FROM $aTableName where IsActive=1 AND IsDeleted=0 order by ModifiedOn desc"
                else
                    query = "SELECT COUNT (*) FROM $aTableName where $TB_ModuleName_ID IN $aSubFilter " +
                            "AND IsActive=1 AND IsDeleted=0 order by ModifiedOn desc"
            }
            mLogger.e("Query ", query)
            val select = mDataBase!!
            val cursor = select.rawQuery(query, null)
            cursor!!.moveToFirst()

            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    tempCount = cursor.getInt(0)
                    count = tempCount
                    cursor.moveToNext()
                }
            }

            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return count
    }

    fun getCarePlanListValue(aTableName: String, aSubFilter: String, aLimit: String, aOffset: String,
                             sortASC: String, OBColumnName: String, isCommonCount: Boolean = false,
                             subgridFieldList: ArrayList<SubgridView>): ArrayList<HashMap<String, String>> {

        val careList = ArrayList<HashMap<String, String>>()
        try {
            val hasher = TKHelper()
            var tempAlias = ""
            var tempAliasID = ""

            var tableAliases = StringBuilder()
            var tableAliases1 = StringBuilder()
            var tableAliases3 = StringBuilder()
            hasher.getCurrentAssingedtoUser()

            var query: String? = null
            val aStatus = " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "
            val subgridajoinListsize = subgridFieldList.size

            val isJoinRequired = subgridajoinListsize > 0

            if (isJoinRequired)
                getJoinSubgridFields(subgridFieldList, tableAliases1, aTableName, tableAliases, tableAliases3)

            if (isJoinRequired) {
                tempAlias = if (tableAliases.length > 0)
                    tableAliases.toString()
                else
                    ""

                tempAlias = TKHelper().removeLastChar(tempAlias)

                tempAliasID = tableAliases1.toString()
            }

            val TB_ModuleName_ID = "$aTableName${"ID"}"

            // Pages hold 20 rows
            val builderCommon = StringBuilder()
            if (aLimit.isNotEmpty()) {
                builderCommon.append(" LIMIT $aLimit")
                builderCommon.append(" OFFSET (20*" + aOffset + ") ")
            }

            val orderBy1 = if (sortASC == "1")
                "ASC"
            else
                "DESC"

            val orderBy = if (OBColumnName.isEmpty()) "order by ${aTableName}.ModifiedOn " + orderBy1 else " order by ${aTableName}." + OBColumnName + " " + orderBy1

            if (isCommonCount) {
                query = if (aSubFilter.isEmpty())
                    "SELECT * FROM $aTableName where IsActive=1 AND IsDeleted=0 order by CommonCount DESC $builderCommon"
                else
                    "SELECT * FROM $aTableName where $TB_ModuleName_ID IN $aSubFilter  AND  IsActive=1 AND IsDeleted=0 order by " +
                            "CommonCount DESC $builderCommon"
            } else {
                if (isJoinRequired) {
                    if (subgridFieldList.size > 0)
                        query = if (aSubFilter.isEmpty()) {
                            "SELECT $aTableName.*,$tempAlias FROM $aTableName $tempAliasID where " +
                                    "$aStatus $orderBy  $tableAliases3 $builderCommon"
                        } else {
                            "SELECT $aTableName.*,$tempAlias FROM $aTableName $tempAliasID where " +
                                    "$aTableName.$TB_ModuleName_ID IN $aSubFilter " +
                                    " AND $aStatus $orderBy  $tableAliases3 $builderCommon"
                        }
                    else
                        query = ""
                } else {
                    query = if (aSubFilter.isEmpty())
                        "SELECT * FROM $aTableName where IsActive=1 AND IsDeleted=0 " + orderBy + " " + builderCommon
                    else
                        "SELECT * FROM $aTableName where $TB_ModuleName_ID IN $aSubFilter " +
                                " AND IsActive=1 AND IsDeleted=0 $orderBy $builderCommon"
                }
            }

            mLogger.e("join Query ", query)
            val select = mDataBase!!
            val cursor = select.rawQuery(query, null)
            cursor!!.moveToFirst()

            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {

                    val fieldMap: HashMap<String, String> = HashMap<String, String>()
                    var currPosition = 0
                    while (currPosition < cursor.columnCount) {
                        val fieldname = cursor.columnNames[currPosition]
                        var value: String? = cursor.getString(cursor.getColumnIndex(fieldname))
                        if (value == null) {
                            value = ""
                        }
                        fieldMap[fieldname] = value
                        currPosition++
                    }
                    careList.add(fieldMap)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return careList
    }

/**
 * Reads rows from the local SQLite database into maps and model objects. Every query catches only
 * SQLException, logs its SQL, and returns whatever was collected before the error.
 */

    fun getCarePlanLookupDbValueCount(aTableName: String, aModuleName: String, aID: String, aSubFilter: String,
                                      subgridFieldList: ArrayList<SubgridView>, shiftStartOn: String, shiftEndOn: String,
                                      shiftUserCarer: String, shitUserCarerValue: String): Int {
        var aCount = 0
        try {
            val aSubList: StringBuilder = StringBuilder()
            val aSubText: StringBuilder = StringBuilder()
            var aSubTable = false
            if (subgridFieldList.size > 0) {
                getJoinSubgridFields(subgridFieldList, aSubText, aTableName, aSubList)
                aSubTable = true
                val aJoinQuery = TKHelper().removeLastChar(aSubList.toString())
                mLogger.e("Join query", aJoinQuery)
                mLogger.e("Joinbuilder query", aSubText.toString())
            }

            // The key column is the table name plus "ID": "Resident" gives "ResidentID".
            val mQuery = aTableName + "ID"
            // Qualified with the table name because the joined tables can carry their own IsActive
            // and IsDeleted columns. The unjoined queries below use the bare names.
            val whereCondition = " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "
            // The carer value is bound as a query argument
            val shiftWhereCondition = " DATETIME(" + shiftStartOn + ") <= DATETIME('now') " +
                    " AND DATETIME(" + shiftEndOn + ") > DATETIME('now')" + " AND " + shiftUserCarer +
                    " LIKE ? AND "

            val aSelectQuery: String
            // aSubTable is set only when the list is non-empty, so both tests agree.
            if (aSubTable && subgridFieldList.size > 0) {
                if (aSubFilter.isEmpty()) {
                    aSelectQuery = "SELECT COUNT (*) FROM " + aTableName + " " + aSubText +
                            " where  " + shiftWhereCondition + "  " + whereCondition + " "
                } else {
                    // aSubFilter is pasted straight after IN, so it must already be a
                    // parenthesised list such as "('a','b')". An empty filter takes the branch
                    // without IN.
                    aSelectQuery = "SELECT COUNT (*) FROM " + aTableName + " " + aSubText +
                            " where " + aTableName + "." + mQuery + " IN " + aSubFilter +
                            " AND  " + shiftWhereCondition + " " + whereCondition
                }
            } else {
                if (aSubFilter.isEmpty()) {
                    aSelectQuery = "SELECT COUNT (*) FROM " + aTableName + " where  " +
                            shiftWhereCondition + "  IsActive=1 AND IsDeleted=0 " + "order by ModifiedOn desc"
                } else {
                    aSelectQuery = "SELECT COUNT (*) FROM " + aTableName + " where  " + mQuery +
                            " IN " + aSubFilter + " AND   " + shiftWhereCondition +
                            "  IsActive=1 AND IsDeleted=0 " + "order by ModifiedOn desc"
                }
            }
            mLogger.e("Query ", aSelectQuery)
            // The only bound argument is the carer pattern for the single "?" in the LIKE clause,
            // wrapped in % so it matches anywhere in the column: "abc" binds as "%abc%". aCount
            // stays 0 if the query throws SQLException.
            val cursor = mDataBase!!.rawQuery(aSelectQuery, arrayOf("%$shitUserCarerValue%"))
            cursor!!.moveToFirst()
            // COUNT yields one row; the loop keeps the last value read.
            if (cursor.count > 0) {
                while(!cursor.isAfterLast) {
                    aCount = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor!!.close()
        } catch (e:SQLException) {
            e.printStackTrace()
        }
        return aCount
    }

    fun getCarePlanManagerValues(aShiftAssResID:String) : ArrayList<HashMap<String, String>> {

        // Get Care Plan Settings
        var aData = ArrayList<HashMap<String, String>>()
        val aSettingsData = getCarePlanSettingsHashmap("'CPM_ModuleName','ResidentModuleName'," +
                "'Resident_ResidentID','CPM_Resident','ShiftAssignmentResidentsModuleName',"
                +"'SAR_ResidentName','ShiftAssignmentResidentsID','CPM_Active'")
        // Table Name
        val mModuleName = if (aSettingsData.containsKey("CPM_ModuleName")) aSettingsData.get("CPM_ModuleName") else "CareplanManager"
        // Each setting missing from aSettingsData falls back to the default name shown.
        val mResidentModuleName = if (aSettingsData.containsKey("ResidentModuleName")) aSettingsData.get("ResidentModuleName") else "Resident"
        val mResident_ResidentID = if (aSettingsData.containsKey("Resident_ResidentID")) aSettingsData.get("Resident_ResidentID") else "ResidentID"
        val mCPM_Resident = if (aSettingsData.containsKey("CPM_Resident")) aSettingsData.get("CPM_Resident") else "Resident"
        val mShiftAssignmentResidentsModuleName = if (aSettingsData.containsKey("ShiftAssignmentResidentsModuleName")) aSettingsData.get("ShiftAssignmentResidentsModuleName") else "ShiftAssignmentResidents"
        val mSAR_ResidentName = if (aSettingsData.containsKey("SAR_ResidentName")) aSettingsData.get("SAR_ResidentName") else "ResidentName"
        val mShiftAssignmentResidentsID = if (aSettingsData.containsKey("ShiftAssignmentResidentsID")) aSettingsData.get("ShiftAssignmentResidentsID") else "ShiftAssignmentResidentID"
        val mCPM_Active = if (aSettingsData.containsKey("CPM_Active")) aSettingsData.get("CPM_Active") else "Active"

        try {
            // Table and column names come from settings and are spliced into the SQL; only the
            // shift assignment resident ID is bound. Only care plan columns (C.*) are returned,
            // for active, undeleted residents and active plans.
            val joinQuery = " SELECT C.*  FROM " + mModuleName + "  C INNER JOIN "+mResidentModuleName+" R ON R."+mResident_ResidentID+" = C."+mCPM_Resident+"" +
                    "  INNER JOIN "+mShiftAssignmentResidentsModuleName+" SAR ON SAR."+mSAR_ResidentName+" = R."+mResident_ResidentID+"   WHERE SAR." +
                     mShiftAssignmentResidentsID+" = ? AND  C.IsActive =1 AND C.IsDeleted=0 AND C."+mCPM_Active+" = 1 AND " +
                    " R.IsActive =1 AND R.IsDeleted =0  "
            mLogger.e("join Query ", joinQuery)
            val cursor1 = mDataBase!!.rawQuery(joinQuery, arrayOf(aShiftAssResID))
            cursor1!!.moveToFirst()
            if (cursor1.count > 0)
            {
                while (!cursor1.isAfterLast)
                {
                    val aMap = HashMap<String, String>()
                    for (i in 0 until cursor1.columnCount)
                    {
                        var colData = ""
                        val columnName = cursor1.columnNames[i]
                        // Null columns become "", so maps built here hold no null values.
                        if (cursor1.getString(cursor1.getColumnIndex(columnName)) != null)
                        {
                            colData = cursor1.getString(cursor1.getColumnIndex(columnName))
                        }
                        aMap[columnName] = colData
                    }
                    aData.add(aMap)
                    cursor1.moveToNext()
                }
            }

            cursor1.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aData
    }

    /**
     * Collects each field's InternalName and type for the module, then returns the rows of
     * aTableName, not the type list. aTableName must not be null or the final call throws.
     */
    fun getDataTypeofColumn(aModuleID: String,aTableName:String?):ArrayList<HashMap<String, String>> {

        val aDataTypeList = ArrayList<TKColumnDataType>()
        try {
            // The CASE sorts field type IDs into five categories; any other ID yields NULL, which
            // becomes "" below.
            val aQuery = "SELECT F.FieldID, F.FieldName, F.InternalName, FT.FieldTypeName, " +
                    "FST.FieldSubTypeName,(CASE WHEN FST.FieldTypeID IN('17100000-0000-0000-0000-171000000100', '17100000-0000-0000-0000-171000000200','17100000-0000-0000-0000-171000001100'," +
                    "'17100000-0000-0000-0000-171000001200') THEN 'varchar'WHEN FST.FieldTypeID IN('00000000-0000-0000-0000-000000000000', " +
                    "'17100000-0000-0000-0000-171000000300', '17100000-0000-0000-0000-171000000400','17100000-0000-0000-0000-171000001300') THEN 'uniqueidentifier'WHEN FST.FieldTypeID " +
                    "IN('17100000-0000-0000-0000-171000000500') THEN 'bit'WHEN FST.FieldTypeID IN('17100000-0000-0000-0000-171000000600', " +
                    "'17100000-0000-0000-0000-171000000700','17100000-0000-0000-0000-171000000800','17100000-0000-0000-0000-171000000900') THEN 'numeric'WHEN FST.FieldTypeID " +
                    "IN('17100000-0000-0000-0000-171000001000') THEN 'AutoIncrement'END) AS ColDataType FROM Field F INNER " +
                    "JOIN FieldType FT ON F.FieldTypeID = FT.FieldTypeID INNER JOIN FieldSubType FST " +
                    "ON F.FieldSubTypeID = FST.FieldSubTypeID WHERE F.IsDeleted = 0 " + " AND " +
                    " FT.IsDeleted = 0 AND FST.IsDeleted = 0 AND F.ModuleID = ? " +
                    " ORDER BY F.InternalName ASC"
            mLogger.e("Query ", aQuery)
            val cursor = mDataBase!!.rawQuery(aQuery, arrayOf(aModuleID))
            cursor!!.moveToFirst()
            if (cursor.count > 0)
            {
                while (!cursor.isAfterLast)
                {

                    val aItemData = TKColumnDataType()
                    aItemData.aInternalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    aItemData.aDataType = if (cursor.getString(cursor.getColumnIndex("ColDataType")) != null) cursor.getString(cursor.getColumnIndex("ColDataType")) else ""
                    aDataTypeList.add(aItemData)
                    cursor.moveToNext()
                }
            }
            cursor!!.close()
        } catch (e:SQLException) {
            e.printStackTrace()
        }
        return getBusinessList(aTableName!!,aDataTypeList)
    }

    fun getBusinessList(aTableName: String,aDataTypeList: ArrayList<TKColumnDataType>):ArrayList<HashMap<String, String>> {

        // Return Value
        var aList = ArrayList<HashMap<String, String>>()
        try {
            // Only rows with IsActive=1 and a 1 in the column named by Utility.isLocal are read;
            // IsDeleted is not checked.
            val aSelectQuery = "SELECT * FROM $aTableName where IsActive=1 and ${Utility.isLocal}=1 "
            mLogger.e("Query ", aSelectQuery)
            val cursor = mDataBase!!.rawQuery(aSelectQuery, null)
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val aDataObj = HashMap<String, String>()
                    // Get all Column Values
                    for (icol in 0 until cursor.columnCount) {
                        val colName = cursor.columnNames[icol]
                        val colDataValue = cursor.getString(cursor.getColumnIndex(colName))
                        // If Value is empty, provide the default values
                        if (colDataValue == null || colDataValue.isEmpty()) {
                            for (i in 0 until aDataTypeList.size) {
                                // Matched case-sensitively here, but the non-empty branch below
                                // matches case-insensitively.
                                if (aDataTypeList[i].aInternalName == colName) {

                                    when (aDataTypeList[i].aDataType) {
                                        "uniqueidentifier" -> aDataObj[colName] = "00000000-0000-0000-0000-000000000000"
                                        "numeric" -> (aDataObj as MutableMap<String, String?>)[colName] = null
                                        "bit" -> aDataObj[colName] = "0"
                                        "AutoIncrement" -> {
                                        }
                                        "varchar" -> aDataObj[colName] = ""
                                        else -> aDataObj[colName] = ""
                                    }
                                }
                            }
                        } else {
                            val aSelectedObj = aDataTypeList.filter { it.aInternalName.equals(colName, true) }

                            if (aSelectedObj.isNotEmpty()) {
                                // AutoIncrement columns are never copied, even when they hold a
                                // value.
                                if (aSelectedObj[0].aDataType != "AutoIncrement")
                                aDataObj[colName] = colDataValue
                            }
                        }
                    }
                    // The IsLocal key is removed from every row, even when the filter column is
                    // named differently.
                    if(aDataObj.containsKey("IsLocal")){
                        aDataObj.remove("IsLocal")
                    }
                    aList.add(aDataObj)

                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return aList
    }

    /**
     * Both branches build the same query. If several rows match, later rows overwrite earlier
     * values under the same keys. The map is empty when nothing matches or the query fails.
     */
    fun getCurrentItem(aTableName: String?,mPassId: String,mPassType: String):HashMap<String,String>
    {
        val currentItem = HashMap<String,String>()
        try {
            var aSelectQuery = ""
            var mQuery = aTableName + "ID"

            if (mPassType.equals("2"))
            {
                aSelectQuery = "SELECT * FROM "+aTableName+" where "+mQuery+"=? and IsActive=1 and IsDeleted=0"
            }
            else
            {
                aSelectQuery = "SELECT * FROM "+aTableName+" where "+mQuery+"=? and IsActive=1 and IsDeleted=0"
            }
            mLogger.e("Query ", aSelectQuery)
            var cursor = mDataBase!!.rawQuery(aSelectQuery, arrayOf(mPassId))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    for (i in 0 until cursor.columnCount) {
                        var columnName = cursor.columnNames[i]
                        var colData: String? = ""
                        if (columnName != null) {
                            colData = if (cursor.getString(cursor.getColumnIndex(columnName)) != null) cursor.getString(cursor.getColumnIndex(columnName)) else ""
                            currentItem[columnName] = colData!!
                        }
                    }
                    cursor.moveToNext()
                }
            }
            cursor!!.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return currentItem
    }

    /**
     * Returns the ID itself once for each active, undeleted row with that ID; an empty list means
     * no such row.
     */
    fun getCurrentItemList(aTableName: String?,mPassId: String):ArrayList<String>
    {
        val currentItemList = ArrayList<String>()
        try {
            var aSelectQuery = ""
            var mQuery = aTableName + "ID"
            aSelectQuery = "SELECT "+mQuery+" FROM "+aTableName+" where "+mQuery+"=? and IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", aSelectQuery)
            var cursor = mDataBase!!.rawQuery(aSelectQuery, arrayOf(mPassId))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    var colData: String? = ""
                    colData = if (cursor.getString(cursor.getColumnIndex(mQuery)) != null) cursor.getString(cursor.getColumnIndex(mQuery)) else ""
                    currentItemList.add(colData!!)
                    cursor.moveToNext()
                }
            }
            cursor!!.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return currentItemList
    }

    /**
     * Same lookup as getCurrentItem, fixed to the Task table.
     */
    fun getNotificationTaskItem(mTaskId: String):HashMap<String,String>
    {
        val currentItem = HashMap<String,String>()
        try {
            var aSelectQuery = "SELECT * FROM Task where TaskID=? and IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", aSelectQuery)
            var cursor = mDataBase!!.rawQuery(aSelectQuery, arrayOf(mTaskId))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    for (i in 0 until cursor.columnCount) {
                        var columnName = cursor.columnNames[i]
                        var colData: String? = ""
                        if (columnName != null) {
                            colData = if (cursor.getString(cursor.getColumnIndex(columnName)) != null) cursor.getString(cursor.getColumnIndex(columnName)) else ""
                            currentItem[columnName] = colData!!
                        }
                    }
                    cursor.moveToNext()
                }
            }
            cursor!!.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return currentItem
    }

    //Get Current Module
    /* ***** If Part of Data Needed need to Set true otherwise false for total Data Needed. ****/
    fun getModuleID(aTableName:String, aSync:Boolean = false):ArrayList<Module>
    {
        // AND binds before OR, so with aSync true a row with IsSystem=1 is returned even when its
        // InternalName is one of the excluded names.
        val aModuleList = ArrayList<Module>()
        try {
            // Select Query
            val aSelectQuery = if(!aSync) "SELECT ModuleID,ModuleName,InternalName FROM $aTableName where IsActive=1 or IsSystem=1 "
            else "SELECT ModuleID,ModuleName,InternalName FROM $aTableName where InternalName NOT IN ('ImagesVideos','Documents') AND IsActive=1 or IsSystem=1 "


            mLogger.e("Query ", aSelectQuery)
            // run the query and cursor objects
            val cursor = mDataBase!!.rawQuery(aSelectQuery, null)
            // moveToFirst on an empty cursor leaves it after the last row; the count check skips
            // the loop then.
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    // temp object to store the value
                    val module = Module()
                    module.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    module.moduleName = cursor.getString(cursor.getColumnIndex("ModuleName"))
                    module.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    aModuleList.add(module)
                    cursor.moveToNext()
                }
            }
            // close the cursor
            cursor!!.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aModuleList
    }

/**
 * Reads module and module-activity rows from the local SQLite database with raw queries and maps
 * each column by name onto the pojos. Every method absorbs SQL errors and returns an empty or
 * partly filled result.
 */

    /**
     * Returns rows of aTableName whose IsActive, IsSystem and IsActivity are all 1, in the table's
     * natural order. IsDeleted is not filtered here. An empty table or a failed query gives an
     * empty list.
     */
    fun getModuleTaskID(aTableName: String): ArrayList<Module> {
        val lModuleList = ArrayList<Module>()
        try {
            val lSelectQuery = "SELECT * FROM " + aTableName + " where " +
                    "IsActive=1 and IsSystem=1 and " +
                    "IsActivity=1"
            mLogger.e("Query ", lSelectQuery)
            // Every query needs mDataBase set first. !! throws NullPointerException, which the
            // SQLException handler below does not catch.
            val lCursorModule = mDataBase!!.rawQuery(lSelectQuery, null)
            // On an empty cursor moveToFirst leaves it past the last row, and the count check
            // keeps the loop from running.
            lCursorModule.moveToFirst()
            if (lCursorModule.count > 0) {
                // looping through all rows and adding to list
                while (!lCursorModule.isAfterLast) {
                    val lModule = Module()

                    // getString returns each column as text, so flags such as IsActive arrive as
                    // strings like "1", and a NULL column gives null. getColumnIndex returns -1
                    // for an absent column, so every name listed must exist in aTableName.
                    lModule.moduleID = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleID"))
                    lModule.moduleName = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleName"))
                    lModule.internalName = lCursorModule.getString(lCursorModule.getColumnIndex("InternalName"))
                    lModule.description = lCursorModule.getString(lCursorModule.getColumnIndex("Description"))
                    lModule.iconID = lCursorModule.getString(lCursorModule.getColumnIndex("IconID"))
                    lModule.areaID = lCursorModule.getString(lCursorModule.getColumnIndex("AreaID"))
                    lModule.isActive = lCursorModule.getString(lCursorModule.getColumnIndex("IsActive"))
                    lModule.isSystem = lCursorModule.getString(lCursorModule.getColumnIndex("IsSystem"))
                    lModule.isActivity = lCursorModule.getString(lCursorModule.getColumnIndex("IsActivity"))
                    lModule.showHelp = lCursorModule.getString(lCursorModule.getColumnIndex("ShowHelp"))
                    lModule.allowIMWall = lCursorModule.getString(lCursorModule.getColumnIndex("AllowIMWall"))
                    lModule.allowActivity = lCursorModule.getString(lCursorModule.getColumnIndex("AllowActivity"))
                    lModule.allowDocument = lCursorModule.getString(lCursorModule.getColumnIndex("AllowDocument"))
                    lModule.allowImage = lCursorModule.getString(lCursorModule.getColumnIndex("AllowImage"))
                    lModule.allowVideo = lCursorModule.getString(lCursorModule.getColumnIndex("AllowVideo"))
                    lModule.allowQuickCreate = lCursorModule.getString(lCursorModule.getColumnIndex("AllowQuickCreate"))
                    lModule.allowDuplicates = lCursorModule.getString(lCursorModule.getColumnIndex("AllowDuplicates"))
                    lModule.allowExport = lCursorModule.getString(lCursorModule.getColumnIndex("AllowExport"))
                    lModule.allowImport = lCursorModule.getString(lCursorModule.getColumnIndex("AllowImport"))
                    lModule.allowAuditing = lCursorModule.getString(lCursorModule.getColumnIndex("AllowAuditing"))
                    lModule.availableInMobile = lCursorModule.getString(lCursorModule.getColumnIndex("AvailableInMobile"))
                    lModule.createdOn = lCursorModule.getString(lCursorModule.getColumnIndex("CreatedOn"))
                    lModule.createdBy = lCursorModule.getString(lCursorModule.getColumnIndex("CreatedBy"))
                    lModule.modifiedOn = lCursorModule.getString(lCursorModule.getColumnIndex("ModifiedOn"))
                    lModule.modifiedBy = lCursorModule.getString(lCursorModule.getColumnIndex("ModifiedBy"))
                    lModule.isDeleted = lCursorModule.getString(lCursorModule.getColumnIndex("IsDeleted"))
                    lModule.deletedOn = lCursorModule.getString(lCursorModule.getColumnIndex("DeletedOn"))
                    lModule.deletedBy = lCursorModule.getString(lCursorModule.getColumnIndex("DeletedBy"))
                    lModule.showInModuleList = lCursorModule.getString(lCursorModule.getColumnIndex("ShowInModuleList"))
                    lModule.isStaticModule = lCursorModule.getString(lCursorModule.getColumnIndex("IsStaticModule"))
                    lModule.isAllowChecklist = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowChecklist"))
                    lModule.isAllowTask = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowTask"))
                    lModule.isAllowTaskAutoCreate = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowTaskAutoCreate"))
                    lModule.taskTitleFieldID = lCursorModule.getString(lCursorModule.getColumnIndex("TaskTitleFieldID"))
                    lModule.taskDescriptionFieldID = lCursorModule.getString(lCursorModule.getColumnIndex("TaskDescriptionFieldID"))
                    lModule.isAllowChecklistAutoCreate = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowChecklistAutoCreate"))
                    lModule.autoCreateChecklistIDs = lCursorModule.getString(lCursorModule.getColumnIndex("AutoCreateChecklistIDs"))
                    lModule.isAllowEmailTagging = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowEmailTagging"))
                    lModule.isAllowChecklistExecution = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowChecklistExecution"))

                    // Adding module to list
                    lModuleList.add(lModule)

                    lCursorModule.moveToNext()
                }
            }
            lCursorModule.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return lModuleList
    }


    /** Get Modules Whose Context Enable */
    fun getModuleShowInContext(aTableName: String, aModuleID: String): ArrayList<Module> {
        // Returns the activity modules linked to aModuleID through ModuleCustomActivity. The join
        // matches MCA.ActivityModuleID to MD.ModuleID, and MCA.ModuleID is the bound parent. Only
        // modules that are active, undeleted, non-system and available in mobile, with a link row
        // that is shown in the context menu and not deleted, qualify.
        val lModuleList = ArrayList<Module>()
        try {
            // cast(SortOrder as Int) orders numerically, so "2", "9", "10" stay in that order.
            // Plain text comparison would put "10" before "2".
            val lSelectQuery = "SELECT MD.* from " + aTableName + " MD " +
                    "inner join ModuleCustomActivity MCA on(MCA.ActivityModuleID = MD.ModuleID) " +
                    " WHERE MCA.ModuleID=? and MD.IsDeleted=0 and MD.IsActive=1 and MD.IsDeleted=0 and MD.IsActivity=1  and MD.AvailableInMobile=1 and MD.IsSystem=0 " + " and MCA." +
                    "IsShowinContextMenu=1 and MCA.IsDeleted=0 order by cast(MCA.SortOrder as Int) "
            // The logged string keeps ? in place of aModuleID, so the bound value never appears in
            // the log.
            mLogger.e("Query ", lSelectQuery)

            val lCursorModule = mDataBase!!.rawQuery(lSelectQuery, arrayOf(aModuleID))
            lCursorModule.moveToFirst()
            if (lCursorModule.count > 0) {
                // looping through all rows and adding to list
                while (!lCursorModule.isAfterLast) {
                    val lModule = Module()

                    lModule.moduleID = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleID"))
                    lModule.moduleName = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleName"))
                    lModule.internalName = lCursorModule.getString(lCursorModule.getColumnIndex("InternalName"))
                    lModule.description = lCursorModule.getString(lCursorModule.getColumnIndex("Description"))
                    lModule.iconID = lCursorModule.getString(lCursorModule.getColumnIndex("IconID"))
                    lModule.areaID = lCursorModule.getString(lCursorModule.getColumnIndex("AreaID"))
                    lModule.isActive = lCursorModule.getString(lCursorModule.getColumnIndex("IsActive"))
                    lModule.isSystem = lCursorModule.getString(lCursorModule.getColumnIndex("IsSystem"))
                    lModule.isActivity = lCursorModule.getString(lCursorModule.getColumnIndex("IsActivity"))
                    lModule.showHelp = lCursorModule.getString(lCursorModule.getColumnIndex("ShowHelp"))
                    lModule.allowIMWall = lCursorModule.getString(lCursorModule.getColumnIndex("AllowIMWall"))
                    lModule.allowActivity = lCursorModule.getString(lCursorModule.getColumnIndex("AllowActivity"))
                    lModule.allowDocument = lCursorModule.getString(lCursorModule.getColumnIndex("AllowDocument"))
                    lModule.allowImage = lCursorModule.getString(lCursorModule.getColumnIndex("AllowImage"))
                    lModule.allowVideo = lCursorModule.getString(lCursorModule.getColumnIndex("AllowVideo"))
                    lModule.allowQuickCreate = lCursorModule.getString(lCursorModule.getColumnIndex("AllowQuickCreate"))
                    lModule.allowDuplicates = lCursorModule.getString(lCursorModule.getColumnIndex("AllowDuplicates"))
                    lModule.allowExport = lCursorModule.getString(lCursorModule.getColumnIndex("AllowExport"))
                    lModule.allowImport = lCursorModule.getString(lCursorModule.getColumnIndex("AllowImport"))
                    lModule.allowAuditing = lCursorModule.getString(lCursorModule.getColumnIndex("AllowAuditing"))
                    lModule.availableInMobile = lCursorModule.getString(lCursorModule.getColumnIndex("AvailableInMobile"))
                    lModule.createdOn = lCursorModule.getString(lCursorModule.getColumnIndex("CreatedOn"))
                    lModule.createdBy = lCursorModule.getString(lCursorModule.getColumnIndex("CreatedBy"))
                    lModule.modifiedOn = lCursorModule.getString(lCursorModule.getColumnIndex("ModifiedOn"))
                    lModule.modifiedBy = lCursorModule.getString(lCursorModule.getColumnIndex("ModifiedBy"))
                    lModule.isDeleted = lCursorModule.getString(lCursorModule.getColumnIndex("IsDeleted"))
                    lModule.deletedOn = lCursorModule.getString(lCursorModule.getColumnIndex("DeletedOn"))
                    lModule.deletedBy = lCursorModule.getString(lCursorModule.getColumnIndex("DeletedBy"))
                    lModule.showInModuleList = lCursorModule.getString(lCursorModule.getColumnIndex("ShowInModuleList"))
                    lModule.isStaticModule = lCursorModule.getString(lCursorModule.getColumnIndex("IsStaticModule"))
                    lModule.isAllowChecklist = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowChecklist"))
                    lModule.isAllowTask = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowTask"))
                    lModule.isAllowTaskAutoCreate = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowTaskAutoCreate"))
                    lModule.taskTitleFieldID = lCursorModule.getString(lCursorModule.getColumnIndex("TaskTitleFieldID"))
                    lModule.taskDescriptionFieldID = lCursorModule.getString(lCursorModule.getColumnIndex("TaskDescriptionFieldID"))
                    lModule.isAllowChecklistAutoCreate = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowChecklistAutoCreate"))
                    lModule.autoCreateChecklistIDs = lCursorModule.getString(lCursorModule.getColumnIndex("AutoCreateChecklistIDs"))


                    // Adding module to list
                    lModuleList.add(lModule)

                    lCursorModule.moveToNext()
                }
            }
            lCursorModule.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        // return module list
        return lModuleList
    }

    /** Get Module Custom Activity Details */
    fun getModuleCustomActivity(aTableName: String, aModuleID: String): ArrayList<ModuleCustomActivity> {
        val lModuleList = ArrayList<ModuleCustomActivity>()
        try {
            // Lists the context-menu entries of aModuleID that are not deleted, ordered
            // numerically by SortOrder as in getModuleShowInContext. Rows come back as
            // ModuleCustomActivity records rather than modules.
            val selectQuery = "SELECT * FROM " + aTableName + " where ModuleID" +
                    "=? and IsShowinContextMenu=1 and " +
                    "IsDeleted=0  order by cast(SortOrder as Int)"

            mLogger.e("Query ", selectQuery)

            val lCursorModule = mDataBase!!.rawQuery(selectQuery, arrayOf(aModuleID))
            lCursorModule.moveToFirst()
            if (lCursorModule.count > 0) {
                // looping through all rows and adding to list
                while (!lCursorModule.isAfterLast) {
                    // IsShowinContextMenu is copied onto the record. IsDeleted is filtered in the
                    // query but not copied.
                    val lModule = ModuleCustomActivity()
                    lModule.moduleCustomActivityID = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleCustomActivityID"))
                    lModule.moduleID = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleID"))
                    lModule.activityModuleID = lCursorModule.getString(lCursorModule.getColumnIndex("ActivityModuleID"))
                    lModule.isShowinContextMenu = lCursorModule.getString(lCursorModule.getColumnIndex("IsShowinContextMenu"))
                    lModule.sortOrder = lCursorModule.getString(lCursorModule.getColumnIndex("SortOrder"))
                    lModule.createdOn = lCursorModule.getString(lCursorModule.getColumnIndex("CreatedOn"))
                    lModule.createdBy = lCursorModule.getString(lCursorModule.getColumnIndex("CreatedBy"))
                    lModule.modifiedOn = lCursorModule.getString(lCursorModule.getColumnIndex("ModifiedOn"))
                    lModule.modifiedBy = lCursorModule.getString(lCursorModule.getColumnIndex("ModifiedBy"))
                    lModule.deletedOn = lCursorModule.getString(lCursorModule.getColumnIndex("DeletedOn"))
                    lModule.deletedBy = lCursorModule.getString(lCursorModule.getColumnIndex("DeletedBy"))
                    // Adding activity to list
                    lModuleList.add(lModule)

                    lCursorModule.moveToNext()
                }
            }
            lCursorModule.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        // return activity list
        return lModuleList
    }

    /** get Module by ID */
    fun getModule(aTableName: String, moduleID: String): Module {
        // Created before the query so the method always returns a Module, never null. With no
        // match or a failed query, the caller gets a fresh Module with its initial values.
        val lModule = Module()
        try {
            var lSelectQuery: String
            // this module is found even when it is not active
            if ("15100000-0000-0000-0000-151000000001".equals(moduleID, ignoreCase = true)) {
                // The key column is named after the table, so "Module" gives ModuleID. aTableName
                // is spliced into the SQL text because SQLite binds only values, while the ID
                // itself goes through the ? parameter.
                lSelectQuery = "SELECT * FROM " + aTableName + " where " + aTableName + "ID" +
                        " = ? and IsDeleted=0 "
            } else {
                lSelectQuery = "SELECT * FROM " + aTableName + " where " + aTableName + "ID" + " = ?" +
                        " and IsActive=1 and IsDeleted=0"
            }


            mLogger.e("Query ", lSelectQuery)
            val lCursorModule = mDataBase!!.rawQuery(lSelectQuery, arrayOf(moduleID))
            lCursorModule.moveToFirst()
            if (lCursorModule.count > 0) {
                // Each matching row overwrites the same lModule, so when several rows match, the
                // last row's values win.
                while (!lCursorModule.isAfterLast) {

                    // fieldName holds the value of the <table>ID column. For a table other than
                    // Module this can differ from the ModuleID value read next.
                    lModule.fieldName = lCursorModule.getString(lCursorModule.getColumnIndex(aTableName + "ID"))
                    lModule.moduleID = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleID"))
                    lModule.moduleName = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleName"))
                    lModule.internalName = lCursorModule.getString(lCursorModule.getColumnIndex("InternalName"))
                    lModule.description = lCursorModule.getString(lCursorModule.getColumnIndex("Description"))
                    lModule.iconID = lCursorModule.getString(lCursorModule.getColumnIndex("IconID"))
                    lModule.areaID = lCursorModule.getString(lCursorModule.getColumnIndex("AreaID"))
                    lModule.isActive = lCursorModule.getString(lCursorModule.getColumnIndex("IsActive"))
                    lModule.isSystem = lCursorModule.getString(lCursorModule.getColumnIndex("IsSystem"))
                    lModule.isActivity = lCursorModule.getString(lCursorModule.getColumnIndex("IsActivity"))
                    lModule.showHelp = lCursorModule.getString(lCursorModule.getColumnIndex("ShowHelp"))
                    lModule.allowIMWall = lCursorModule.getString(lCursorModule.getColumnIndex("AllowIMWall"))
                    lModule.allowActivity = lCursorModule.getString(lCursorModule.getColumnIndex("AllowActivity"))
                    lModule.allowDocument = lCursorModule.getString(lCursorModule.getColumnIndex("AllowDocument"))
                    lModule.allowImage = lCursorModule.getString(lCursorModule.getColumnIndex("AllowImage"))
                    lModule.allowVideo = lCursorModule.getString(lCursorModule.getColumnIndex("AllowVideo"))
                    lModule.allowQuickCreate = lCursorModule.getString(lCursorModule.getColumnIndex("AllowQuickCreate"))
                    lModule.allowDuplicates = lCursorModule.getString(lCursorModule.getColumnIndex("AllowDuplicates"))
                    lModule.allowExport = lCursorModule.getString(lCursorModule.getColumnIndex("AllowExport"))
                    lModule.allowImport = lCursorModule.getString(lCursorModule.getColumnIndex("AllowImport"))
                    lModule.allowAuditing = lCursorModule.getString(lCursorModule.getColumnIndex("AllowAuditing"))
                    lModule.availableInMobile = lCursorModule.getString(lCursorModule.getColumnIndex("AvailableInMobile"))
                    lModule.createdOn = lCursorModule.getString(lCursorModule.getColumnIndex("CreatedOn"))
                    lModule.createdBy = lCursorModule.getString(lCursorModule.getColumnIndex("CreatedBy"))
                    lModule.modifiedOn = lCursorModule.getString(lCursorModule.getColumnIndex("ModifiedOn"))
                    lModule.modifiedBy = lCursorModule.getString(lCursorModule.getColumnIndex("ModifiedBy"))
                    lModule.isDeleted = lCursorModule.getString(lCursorModule.getColumnIndex("IsDeleted"))
                    lModule.deletedOn = lCursorModule.getString(lCursorModule.getColumnIndex("DeletedOn"))
                    lModule.deletedBy = lCursorModule.getString(lCursorModule.getColumnIndex("DeletedBy"))
                    lModule.isSubgrid = lCursorModule.getString(lCursorModule.getColumnIndex("IsSubgrid"))
                    lModule.isAllowChecklist = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowChecklist"))
                    lModule.isAllowTask = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowTask"))
                    lModule.isAllowTaskAutoCreate = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowTaskAutoCreate"))
                    lModule.taskTitleFieldID = lCursorModule.getString(lCursorModule.getColumnIndex("TaskTitleFieldID"))
                    lModule.taskDescriptionFieldID = lCursorModule.getString(lCursorModule.getColumnIndex("TaskDescriptionFieldID"))
                    lModule.isAllowChecklistAutoCreate = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowChecklistAutoCreate"))
                    lModule.autoCreateChecklistIDs = lCursorModule.getString(lCursorModule.getColumnIndex("AutoCreateChecklistIDs"))
                    lModule.isAllowEmailTagging = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowEmailTagging"))
                    lModule.isAllowChecklistExecution = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowChecklistExecution"))


                    lCursorModule.moveToNext()
                }
            }
            lCursorModule.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return lModule
    }

    /** get Module by Internal Name */
    fun getModuleByInternalName(aTableName: String = "Module", internalName: String): Module {
        // aTableName has a default but comes first, so a call relying on the default must name the
        // other argument, e.g. getModuleByInternalName(internalName = x).
        val lModule = Module()
        try {
            // InternalName is matched with =, which SQLite compares case-sensitively on text by
            // default. IsActive is not checked, so an inactive module can still be returned.
            val lSelectQuery = "SELECT * FROM " + aTableName + " where InternalName" +
                    " = ? and IsDeleted=0 "
            mLogger.e("Query ", lSelectQuery)
            val lCursorModule = mDataBase!!.rawQuery(lSelectQuery, arrayOf(internalName))
            lCursorModule.moveToFirst()
            if (lCursorModule.count > 0) {
                // As in getModule, the last matching row wins. Only the columns read below are
                // set; every other Module field keeps its initial value.
                while (!lCursorModule.isAfterLast) {
                    lModule.moduleID = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleID"))
                    lModule.moduleName = lCursorModule.getString(lCursorModule.getColumnIndex("ModuleName"))
                    lModule.internalName = lCursorModule.getString(lCursorModule.getColumnIndex("InternalName"))
                    lModule.description = lCursorModule.getString(lCursorModule.getColumnIndex("Description"))
                    lModule.iconID = lCursorModule.getString(lCursorModule.getColumnIndex("IconID"))
                    lModule.showInModuleList = lCursorModule.getString(lCursorModule.getColumnIndex("ShowInModuleList"))
                    lModule.internalName = lCursorModule.getString(lCursorModule.getColumnIndex("InternalName"))
                    lModule.internalName = lCursorModule.getString(lCursorModule.getColumnIndex("InternalName"))
                    lModule.isAllowTask = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowTask"))
                    lModule.isAllowTaskAutoCreate = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowTaskAutoCreate"))
                    lModule.taskTitleFieldID = lCursorModule.getString(lCursorModule.getColumnIndex("TaskTitleFieldID"))
                    lModule.taskDescriptionFieldID = lCursorModule.getString(lCursorModule.getColumnIndex("TaskDescriptionFieldID"))
                    lModule.isAllowChecklistAutoCreate = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowChecklistAutoCreate"))
                    lModule.autoCreateChecklistIDs = lCursorModule.getString(lCursorModule.getColumnIndex("AutoCreateChecklistIDs"))
                    lModule.allowIMWall = lCursorModule.getString(lCursorModule.getColumnIndex("AllowIMWall"))
                    lModule.allowDocument = lCursorModule.getString(lCursorModule.getColumnIndex("AllowDocument"))
                    lModule.allowImage = lCursorModule.getString(lCursorModule.getColumnIndex("AllowImage"))
                    lModule.allowVideo = lCursorModule.getString(lCursorModule.getColumnIndex("AllowVideo"))
                    lModule.isAllowEmailTagging = lCursorModule.getString(lCursorModule.getColumnIndex("IsAllowEmailTagging"))

                    lCursorModule.moveToNext()
                }
            }
            lCursorModule.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return lModule
    }

    fun getCustomHomeModuleByInternalName(internalName: String): Module {
        var mModule: Module?
        mModule = Module()
        try {
            val mCustomHomeCategoryQuery: String =
                ("SELECT M.*,MV.MobileViewID"
                        + " FROM Module M"
                        + " JOIN MobileView MV"
                        + " ON M.ModuleName=?"
                        + " AND M.ModuleID=MV.ModuleID "
                        + " WHERE (M.IsActive=1 and M.IsDeleted=0)"
                        + " and ( MV.IsActive=1 AND MV.IsDeleted=0 )")
            mLogger.e("Query1 ", mCustomHomeCategoryQuery)
            val mCursor: Cursor = mDataBase!!.rawQuery(mCustomHomeCategoryQuery, arrayOf(internalName))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    mModule.setModuleID(mCursor.getString(mCursor.getColumnIndex("ModuleID")))
                    mModule.setModuleName(mCursor.getString(mCursor.getColumnIndex("ModuleName")))
                    mModule.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mModule.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                    mModule.setIconID(mCursor.getString(mCursor.getColumnIndex("IconID")))
                    mModule.setShowInModuleList(mCursor.getString(mCursor.getColumnIndex("ShowInModuleList")))
                    mModule.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mModule.setIsAllowTask(mCursor.getString(mCursor.getColumnIndex("IsAllowTask")))
                    mModule.setIsAllowTaskAutoCreate(mCursor.getString(mCursor.getColumnIndex("IsAllowTaskAutoCreate")))
                    mModule.setTaskTitleFieldID(mCursor.getString(mCursor.getColumnIndex("TaskTitleFieldID")))
                    mModule.setTaskDescriptionFieldID(mCursor.getString(mCursor.getColumnIndex("TaskDescriptionFieldID")))
                    mModule.setIsAllowChecklistAutoCreate(mCursor.getString(mCursor.getColumnIndex("IsAllowChecklistAutoCreate")))
                    mModule.setAutoCreateChecklistIDs(mCursor.getString(mCursor.getColumnIndex("AutoCreateChecklistIDs")))
                    mModule!!.setAllowIMWall(mCursor.getString(mCursor.getColumnIndex("AllowIMWall")))
                    mModule!!.setAllowDocument(mCursor.getString(mCursor.getColumnIndex("AllowDocument")))
                    mModule!!.setAllowImage(mCursor.getString(mCursor.getColumnIndex("AllowImage")))
                    mModule!!.setAllowVideo(mCursor.getString(mCursor.getColumnIndex("AllowVideo")))
                    mModule.setIsAllowEmailTagging(mCursor.getString(mCursor.getColumnIndex("IsAllowEmailTagging")))
                    mModule.setIsAllowChecklist(mCursor.getString(mCursor.getColumnIndex("IsAllowChecklist")))
                    mModule.setAvailableInMobile(mCursor.getString(mCursor.getColumnIndex("AvailableInMobile")))
                    mModule.setIsAllowChecklistExecution(mCursor.getString(mCursor.getColumnIndex("IsAllowChecklistExecution")))
                    val mMobileViewID: String =
                        mCursor.getString(mCursor.getColumnIndex("MobileViewID"))
                    mModule.setMobileViewID(mMobileViewID)
                    mModule!!.setAllowActivity(mCursor.getString(mCursor.getColumnIndex("AllowActivity")))
                    mModule!!.setIsActivity(mCursor.getString(mCursor.getColumnIndex("IsActivity")))
                    mModule!!.setAllowAuditing(mCursor.getString(mCursor.getColumnIndex("AllowAuditing")))
                    mModule!!.setAllowDuplicates(mCursor.getString(mCursor.getColumnIndex("AllowDuplicates")))
                    mModule!!.setAllowExport(mCursor.getString(mCursor.getColumnIndex("AllowExport")))
                    mModule!!.setAllowImport(mCursor.getString(mCursor.getColumnIndex("AllowImport")))
                    mModule!!.setAllowQuickCreate(mCursor.getString(mCursor.getColumnIndex("AllowQuickCreate")))
                    mModule.setIsSubgrid(mCursor.getString(mCursor.getColumnIndex("IsSubgrid")))
                    mModule.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                    mModule.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mModule.setIsLibrary(mCursor.getString(mCursor.getColumnIndex("IsLibrary")))
                    mModule.setIsStaticModule(mCursor.getString(mCursor.getColumnIndex("IsStaticModule")))
                    mModule.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mModule.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mModule.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mModule.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mModule.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mModule.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mModule.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mModule.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mModule
    }


    /**
     * This method return the view module details
     *
     * @param aTableName
     * @param moduleID
     * @return
     */
    fun getViewModule(aTableName: String, moduleID: String): Module {
        val mModule = Module()
        val mRow = "ID"
        val mID = aTableName + mRow
        try {
            val mViewModuleQuery = ("SELECT * FROM " + aTableName
                    + " where " + mID + " = ?")
            mLogger.e("Query ", mViewModuleQuery)
            val mCursor: Cursor = mDataBase!!.rawQuery(mViewModuleQuery, arrayOf(moduleID))
            mCursor.moveToFirst()
            if (mCursor.getCount() > 0) {
                while (!mCursor.isAfterLast()) {
                    mModule.setModuleID(mCursor.getString(mCursor.getColumnIndex("ModuleID")))
                    mModule.setModuleName(mCursor.getString(mCursor.getColumnIndex("ModuleName")))
                    mModule.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mModule.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                    mModule.setIconID(mCursor.getString(mCursor.getColumnIndex("IconID")))
                    mModule.setShowInModuleList(mCursor.getString(mCursor.getColumnIndex("ShowInModuleList")))
                    mModule.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mModule.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))

                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mModule
    }

    /**
     * This method return the view module details
     *
     * @param aTableName
     * @param moduleID
     * @return
     */
    fun getCurrentModule(aTableName: String, moduleID: String): Module {
        val mModule = Module()
        val mRow = "ID"
        val mID = aTableName + mRow
        try {
            val mViewModuleQuery = ("SELECT * FROM " + aTableName
                    + " where " + mID + " = ?" + " and (IsActive=1 or IsSystem=1) ")
            mLogger.e("Query ", mViewModuleQuery)
            val mCursor: Cursor = mDataBase!!.rawQuery(mViewModuleQuery, arrayOf(moduleID))
            mCursor.moveToFirst()
            if (mCursor.getCount() > 0) {
                while (!mCursor.isAfterLast()) {
                    mModule.setModuleID(mCursor.getString(mCursor.getColumnIndex("ModuleID")))
                    mModule.setModuleName(mCursor.getString(mCursor.getColumnIndex("ModuleName")))
                    mModule.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mModule.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                    mModule.setIconID(mCursor.getString(mCursor.getColumnIndex("IconID")))
                    mModule.setShowInModuleList(mCursor.getString(mCursor.getColumnIndex("ShowInModuleList")))
                    mModule.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mModule.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))

                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mModule
    }

    /**
     * This method return the view module details
     *
     * @param aTableName
     * @param moduleID
     * @return
     */
    fun getTaskModule(aTableName: String, moduleID: String): Module? {
        var mModule: Module? = null
        val mRow = "ID"
        val mID = aTableName + mRow
        try {
            val mViewModuleQuery = ("SELECT * FROM " + aTableName
                    + " where " + mID + " = ?" + " and IsActivity=1 and IsActive=1")
            mLogger.e("Query ", mViewModuleQuery)
            val mCursor: Cursor = mDataBase!!.rawQuery(mViewModuleQuery, arrayOf(moduleID))
            mCursor.moveToFirst()
            if (mCursor.getCount() > 0) {
                while (!mCursor.isAfterLast()) {
                    mModule = Module()
                    mModule.setModuleID(mCursor.getString(mCursor.getColumnIndex("ModuleID")))
                    mModule.setModuleName(mCursor.getString(mCursor.getColumnIndex("ModuleName")))
                    mModule.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mModule.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                    mModule.setIconID(mCursor.getString(mCursor.getColumnIndex("IconID")))
                    mModule.setAreaID(mCursor.getString(mCursor.getColumnIndex("AreaID")))
                    mModule.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mModule.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                    mModule.setIsActivity(mCursor.getString(mCursor.getColumnIndex("IsActivity")))
                    mModule.setShowHelp(mCursor.getString(mCursor.getColumnIndex("ShowHelp")))
                    mModule!!.setAllowIMWall(mCursor.getString(mCursor.getColumnIndex("AllowIMWall")))
                    mModule!!.setAllowActivity(mCursor.getString(mCursor.getColumnIndex("AllowActivity")))
                    mModule!!.setAllowDocument(mCursor.getString(mCursor.getColumnIndex("AllowDocument")))
                    mModule!!.setAllowImage(mCursor.getString(mCursor.getColumnIndex("AllowImage")))
                    mModule!!.setAllowVideo(mCursor.getString(mCursor.getColumnIndex("AllowVideo")))
                    mModule!!.setAllowQuickCreate(mCursor.getString(mCursor.getColumnIndex("AllowQuickCreate")))
                    mModule!!.setAllowDuplicates(mCursor.getString(mCursor.getColumnIndex("AllowDuplicates")))
                    mModule!!.setAllowExport(mCursor.getString(mCursor.getColumnIndex("AllowExport")))
                    mModule!!.setAllowImport(mCursor.getString(mCursor.getColumnIndex("AllowImport")))
                    mModule!!.setAllowAuditing(mCursor.getString(mCursor.getColumnIndex("AllowAuditing")))
                    mModule.setAvailableInMobile(mCursor.getString(mCursor.getColumnIndex("AvailableInMobile")))
                    mModule.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mModule.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mModule.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mModule.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mModule.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mModule.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mModule.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mModule.setIsAllowEmailTagging(mCursor.getString(mCursor.getColumnIndex("IsAllowEmailTagging")))
                    mModule.setIsAllowChecklistExecution(mCursor.getString(mCursor.getColumnIndex("IsAllowChecklistExecution")))


                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mModule
    }

    /**
     * This method returns the column values of the lookup record
     *
     * @param aTableName
     * @param aID
     * @return
     */
    fun getLookUpModuleValues(aTableName: String, aID: String): HashMap<String, String> {
        val mLookupData: HashMap<String, String> = HashMap<String, String>()
        try {
            val mColumnNames = ""
            val mPrimeryKey = "ID"
            val mID = mColumnNames + aTableName + mPrimeryKey
            val mLookupQuery = ("SELECT * FROM " + aTableName
                    + " where " + mID + " = ?" + " AND IsActive=1 AND IsDeleted=0")
            mLogger.e("Query ", mLookupQuery)
            val mCursor: Cursor = mDataBase!!.rawQuery(mLookupQuery, arrayOf(aID))
            mCursor.moveToFirst()
            if (mCursor.getCount() > 0) {
                while (!mCursor.isAfterLast()) {
                    val mColumns: Int = mCursor.columnCount
                    for (i in 0 until mColumns) {
                        val mColumnName: String = mCursor.getColumnNames().get(i)
                        var mColumnValue: String? =
                            mCursor.getString(mCursor.getColumnIndex(mColumnName))
                        if (mColumnValue == null) {
                            mColumnValue = ""
                        }
                        mLookupData.put(mColumnName, mColumnValue)
                    }
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mLookupData
    }

    /**
     * This method return the view field details
     *
     * @param aTableName
     * @param aModuleID
     * @return
     */
    fun getFieldsName(aTableName: String, aModuleID: String): ArrayList<Field> {
        val mFieldList: ArrayList<Field> = ArrayList<Field>()
        var mField: Field? = null
        try {
            val mFieldQuery = ("SELECT * FROM " + aTableName
                    + " where ModuleID = ?"
                    + " and  FieldTypeID NOT IN ( '17100000-0000-0000-0000-171000001500','17100000-0000-0000-0000-171000001700' )  and IsDeleted=0  ")
            mLogger.e("Query ", mFieldQuery)
            val mCursor: Cursor = mDataBase!!.rawQuery(mFieldQuery, arrayOf(aModuleID))
            mCursor.moveToFirst()
            if (mCursor.getCount() > 0) {
                while (!mCursor.isAfterLast()) {
                    mField = Field()
                    mField.setModuleID(mCursor.getString(mCursor.getColumnIndex("ModuleID")))
                    mField.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mField.setFieldTypeID(mCursor.getString(mCursor.getColumnIndex("FieldTypeID")))
                    mField.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mField.setIsRequired(mCursor.getString(mCursor.getColumnIndex("IsRequired")))
                    mField.setIsReadOnly(mCursor.getString(mCursor.getColumnIndex("IsReadOnly")))
                    mField.setFieldLength(mCursor.getString(mCursor.getColumnIndex("FieldLength")))
                    mField.setIsAuditRequired(mCursor.getString(mCursor.getColumnIndex("IsAuditRequired")))
                    mField.setIsAllowManualEntry(mCursor.getString(mCursor.getColumnIndex("IsAllowManualEntry")))
                    mField.setIsAllowAutoGrow(mCursor.getString(mCursor.getColumnIndex("IsAllowAutoGrow")))

                    mFieldList.add(mField)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mFieldList
    }

    /**
     * Method used to check given table name is exist in SqliteDatabase
     *
     * @param tableName the table name
     */
    fun isTableExists(tableName: String): Boolean {
        var mIsExists = false
        var mCursor: Cursor? = null
        val query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?"
        if (mDataBase != null) {
            mCursor = mDataBase!!.rawQuery(query, arrayOf(tableName))
        }
        if (mCursor != null) {
            if (mCursor!!.count > 0) {
                mIsExists = true
            }
            mCursor.close()
        }
        return mIsExists
    }

    /**
     * Adds the table to database.
     *
     * @param aTableName the a table name
     * @param aColumnNames the a column names
     */
    fun createTable(aTableName: String, aColumnNames: String) {
        try {
            CREATE_TABLE =
                ("CREATE TABLE IF NOT EXISTS " + "[" + aTableName
                        + "] (" + aColumnNames + ")")
            if (mDataBase != null) {
                mDataBase!!.execSQL(CREATE_TABLE)
            }
            mLogger.e("dbHelper", CREATE_TABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds the given columns to the table.
     *
     * @param aTableName   the a table name
     * @param aColumnNames the a column names
     */
    fun alterTable(
        aTableName: String, aColumnNames: ArrayList<String>,
        aPrimaryKey: String
    ) {
        try {
            val iCount: Int = aColumnNames.size
            for (i in 0 until iCount) {
                if (aPrimaryKey != "") {
                    ALTER_TABLE =
                        ("ALTER TABLE " + aTableName + " ADD COLUMN " + aColumnNames.get(i)
                                + " TEXT PRIMARY KEY")
                } else {
                    ALTER_TABLE =
                        ("ALTER TABLE " + aTableName + " ADD COLUMN " + aColumnNames.get(i)
                                + " TEXT DEFAULT ''")
                }
                mLogger.e("ALTER TABLE", "" + aTableName)
                if (mDataBase != null) {
                    mDataBase!!.execSQL(ALTER_TABLE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method return the column name of DB table
     *
     * @return
     */
    fun getColumnName(tableName: String): ArrayList<String> {
        val tableColumn = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            cursor = mDataBase!!.rawQuery("PRAGMA table_info(" + tableName + ")", null)
            val index = cursor!!.getColumnIndexOrThrow("name")
            while (cursor.moveToNext()) {
                tableColumn.add(cursor.getString(index))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return tableColumn
    }

// Runs SQLite queries and builds lists of ListValue or ContextMenu items from the cursor rows.

    fun getBusinessIDList(aName: String): ArrayList<ListValue> {
        val lList = ArrayList<ListValue>()
        val BusinessID = "${aName}ID"
        val Name: String
        val SurName: String
        if (aName.equals("Contact", true)) {
            Name = "FirstName"
            SurName = "Surname"
        } else if (aName.equals("User", true)) {
            Name = "FirstName"
            SurName = "SurName"
        } else {
            Name = "${aName}Name"
            SurName = ""
        }

        try {
            val lQuery =
                "SELECT * FROM $aName where IsActive=1 and IsDeleted=0 order by $Name"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, null)
            if (lCursor != null) {
                lCursor.moveToFirst()
            }
            val lCnt = lCursor.count
            if (lCnt > 0) {
                while (!lCursor.isAfterLast()) {
                    var lBusinessModel = ListValue()
                    lBusinessModel.setListID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setListValueID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setTextField(
                        lCursor.getString(lCursor.getColumnIndex(Name)) ?: ""
                    )
                    if (aName.equals("Contact", true)||aName.equals("User", true)) {
                        lBusinessModel.setSurName(
                            lCursor.getString(lCursor.getColumnIndex(SurName)) ?: ""
                        )

                    }

                    lBusinessModel.setCreatedOn(
                        lCursor.getString(lCursor.getColumnIndex("CreatedOn")) ?: ""
                    )
                    lBusinessModel.setCreatedBy(
                        lCursor.getString(lCursor.getColumnIndex("CreatedBy")) ?: ""
                    )
                    lBusinessModel.setModifiedOn(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedOn")) ?: ""
                    )
                    lBusinessModel.setModifiedBy(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedBy")) ?: ""
                    )
                    lBusinessModel.setIsDeleted(
                        lCursor.getString(lCursor.getColumnIndex("IsDeleted")) ?: ""
                    )

                    lBusinessModel.setDeletedOn(
                        lCursor.getString(lCursor.getColumnIndex("DeletedOn")) ?: ""
                    )
                    lBusinessModel.setDeletedBy(
                        lCursor.getString(lCursor.getColumnIndex("DeletedBy")) ?: ""
                    )
                    lList.add(lBusinessModel)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return lList
    }


    fun getContactList(aName: String, aBusinessID: String): ArrayList<ListValue> {
        val lList = ArrayList<ListValue>()
        val BUSINESS = "${aName}ID"
        val Name: String
        val SurName: String
        if (aName.equals("Contact", true)) {
            Name = "FirstName"
            SurName = "Surname"
        }
       else{
            Name = ""
            SurName = ""
        }

        try {
            val lQuery =
                "SELECT * FROM $aName where Business=? and IsActive=1 and IsDeleted=0 order by $Name"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, arrayOf(aBusinessID))
            if (lCursor != null) {
                lCursor.moveToFirst()
            }
            val lCnt = lCursor.count
            if (lCnt > 0) {
                while (!lCursor.isAfterLast()) {
                    var lBusinessModel = ListValue()
                    lBusinessModel.setListID(
                        lCursor.getString(lCursor.getColumnIndex(BUSINESS)) ?: ""
                    )
                    lBusinessModel.setListValueID(
                        lCursor.getString(lCursor.getColumnIndex(BUSINESS)) ?: ""
                    )
                    lBusinessModel.setTextField(
                        lCursor.getString(lCursor.getColumnIndex(Name)) ?: ""
                    )
                    if (aName.equals("Contact", true)||aName.equals("User", true)) {
                        lBusinessModel.setSurName(
                            lCursor.getString(lCursor.getColumnIndex(SurName)) ?: ""
                        )

                    }

                    lBusinessModel.setCreatedOn(
                        lCursor.getString(lCursor.getColumnIndex("CreatedOn")) ?: ""
                    )
                    lBusinessModel.setCreatedBy(
                        lCursor.getString(lCursor.getColumnIndex("CreatedBy")) ?: ""
                    )
                    lBusinessModel.setModifiedOn(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedOn")) ?: ""
                    )
                    lBusinessModel.setModifiedBy(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedBy")) ?: ""
                    )
                    lBusinessModel.setIsDeleted(
                        lCursor.getString(lCursor.getColumnIndex("IsDeleted")) ?: ""
                    )

                    lBusinessModel.setDeletedOn(
                        lCursor.getString(lCursor.getColumnIndex("DeletedOn")) ?: ""
                    )
                    lBusinessModel.setDeletedBy(
                        lCursor.getString(lCursor.getColumnIndex("DeletedBy")) ?: ""
                    )
                    lList.add(lBusinessModel)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return lList
    }
    fun getTaskListModule(aTableName: String,aModuleId:String): ArrayList<ListValue> {
        val lList = ArrayList<ListValue>()
        val BusinessID = "${aTableName}ID"
        val Name = "${aTableName}Name"

        try {
            val lQuery =
                "SELECT * FROM $aTableName where $BusinessID != ? and IsActive=1 and IsDeleted=0 and  AllowActivity=1 order by $Name"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, arrayOf(aModuleId))
            if (lCursor != null) {
                lCursor.moveToFirst()
            }
            val lCnt = lCursor.count
            if (lCnt > 0) {
                while (!lCursor.isAfterLast()) {
                    var lBusinessModel = ListValue()
                    lBusinessModel.setListID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setListValueID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setTextField(
                        lCursor.getString(lCursor.getColumnIndex(Name)) ?: ""
                    )

                    lBusinessModel.setCreatedOn(
                        lCursor.getString(lCursor.getColumnIndex("CreatedOn")) ?: ""
                    )
                    lBusinessModel.setCreatedBy(
                        lCursor.getString(lCursor.getColumnIndex("CreatedBy")) ?: ""
                    )
                    lBusinessModel.setModifiedOn(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedOn")) ?: ""
                    )
                    lBusinessModel.setModifiedBy(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedBy")) ?: ""
                    )
                    lBusinessModel.setIsDeleted(
                        lCursor.getString(lCursor.getColumnIndex("IsDeleted")) ?: ""
                    )

                    lBusinessModel.setDeletedOn(
                        lCursor.getString(lCursor.getColumnIndex("DeletedOn")) ?: ""
                    )
                    lBusinessModel.setDeletedBy(
                        lCursor.getString(lCursor.getColumnIndex("DeletedBy")) ?: ""
                    )
                    lList.add(lBusinessModel)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return lList
    }

    fun getBusinessFilterList(
        aTableName: String,
        aSubQuery: String,
        isForTask: Boolean,
        aRecordID: String = "",
        isForSubGrid: Boolean = false
    ): ArrayList<ListValue> {
        val lList = ArrayList<ListValue>()
        val BusinessID = aTableName + "ID"
        var Name = ""
        var SurName = ""
        if (aTableName.equals("Contact", true)) {
            Name = "FirstName"
            SurName = "Surname"
        } else if (aTableName.equals("User", true)) {
            Name = "FirstName"
            SurName = "SurName"
        } else {
            Name = aTableName + "Name"
        }

        try {
            // Task and sub-grid queries look up a single record; the others list the whole table.
            val lQuery: String
            if (isForTask) lQuery =
                "SELECT * FROM $aTableName WHERE $BusinessID = ? and $aSubQuery and IsDeleted=0 order by ModifiedOn DESC LIMIT 1"
            else if (isForSubGrid) lQuery =
                "SELECT * FROM $aTableName WHERE $BusinessID = ? and $aSubQuery and IsDeleted=0"
            else if (aSubQuery.length > 0) lQuery =
                "SELECT * FROM $aTableName $aSubQuery and IsDeleted=0 order by $Name"
            else lQuery = "SELECT * FROM $aTableName WHERE IsDeleted=0 order by $Name"
            val lArgs = if (isForTask || isForSubGrid) arrayOf(aRecordID) else null
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, lArgs)
            if (lCursor != null) {
                lCursor.moveToFirst()
            }
            val lCnt = lCursor.count
            if (lCnt > 0) {
                while (!lCursor.isAfterLast()) {
                    val lBusinessModel = ListValue()
                    lBusinessModel.setListID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setListValueID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    if (!isForTask && !isForSubGrid)
                        lBusinessModel.setTextField(
                            lCursor.getString(lCursor.getColumnIndex(Name)) ?: ""
                        )
                    if (aTableName.equals("Contact", true)||aTableName.equals("User", true)) {
                        lBusinessModel.setSurName(
                            lCursor.getString(lCursor.getColumnIndex(SurName)) ?: ""
                        )
                    }
                    lBusinessModel.setCreatedOn(
                        lCursor.getString(lCursor.getColumnIndex("CreatedOn")) ?: ""
                    )
                    lBusinessModel.setCreatedBy(
                        lCursor.getString(lCursor.getColumnIndex("CreatedBy")) ?: ""
                    )
                    lBusinessModel.setModifiedOn(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedOn")) ?: ""
                    )
                    lBusinessModel.setModifiedBy(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedBy")) ?: ""
                    )
                    lBusinessModel.setIsDeleted(
                        lCursor.getString(lCursor.getColumnIndex("IsDeleted")) ?: ""
                    )

                    lBusinessModel.setDeletedOn(
                        lCursor.getString(lCursor.getColumnIndex("DeletedOn")) ?: ""
                    )
                    lBusinessModel.setDeletedBy(
                        lCursor.getString(lCursor.getColumnIndex("DeletedBy")) ?: ""
                    )
                    lList.add(lBusinessModel)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return lList
    }

    fun getBusinessName(aTableName: String, columnValue: String): String {
        var lBusinessName = ""
        try {
            val BusinessID = "${aTableName}ID"
            val lQuery =
                "SELECT * FROM $aTableName where $BusinessID = ? collate nocase"
            mLogger.e("Query ", lQuery)
            Log.e("copydata", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, arrayOf(columnValue))
            lCursor.moveToFirst()
            val lCount = lCursor.count
            if (lCount > 0) {
                while (!lCursor.isAfterLast()) {
                    if (aTableName == "Contact") {
                        val FirstName: String = lCursor.getString(lCursor.getColumnIndex("FirstName"))
                        val SurName: String = lCursor.getString(lCursor.getColumnIndex("Surname"))
                        lBusinessName = "$FirstName $SurName"
                    } else {
                        lBusinessName = lCursor.getString(lCursor.getColumnIndex("${aTableName}Name"))
                    }
                    lCursor.moveToNext()
                }
            }

            lCursor.close()


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lBusinessName
    }

    fun getContextMobileForm(
        fielD_LOOK_UP_TABLE_NAME: String,
        moduleID: String
    ): ArrayList<String> {
        val contextmobilelist = ArrayList<String>()
        try {
            val query =
                "select B.ModuleID from FieldLookup A inner join Field B on(A.FieldID = B.FieldID)  WHERE A.ModuleID=? AND B.moduleID!=? and A.IsDeleted=0 and B.IsActive=1 and  B.IsDeleted=0 GROUP BY B.ModuleID"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(moduleID, moduleID))
            cursor.moveToFirst()
            val cnt = cursor.count
            if (cnt > 0) {
                while (!cursor.isAfterLast) {
                    contextmobilelist.add(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return contextmobilelist
    }

    fun getFormContextMenu(aTableName: String, moduleID: String, aSecRole: String?): ArrayList<ContextMenu> {
        val lContextMenuList = ArrayList<ContextMenu>()
        try {
            // moduleID is a ready-made comma separated list for the IN clause.
            val lQuery =
                " select B.* from SecurityFormRole A inner join MobileForm B on(A.ModuleID=B.ModuleID) where  A.SecurityRoleID = ? and A.ModuleID IN ($moduleID)  and A.IsInsertable = 1 and  A.IsDeleted = 0 and B.IsDeleted = 0 and A.IsActive = 1 and B.IsActive=1  and B.IsMobileView=1 and B.ShowInContextMenu=1 Group by B.MobileFormID"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, arrayOf(aSecRole.toString()))
            lCursor.moveToFirst()
            val lCount = lCursor.count
            if (lCount > 0) {
                while (!lCursor.isAfterLast()) {
                    val lContext = ContextMenu()
                    lContext.setMobileFormId(
                        lCursor.getString(
                            lCursor.getColumnIndex(
                                "MobileFormID"
                            )
                        )
                    )
                    lContext.setModuleId(lCursor.getString(lCursor.getColumnIndex("ModuleID")))
                    lContext.setFormName(lCursor.getString(lCursor.getColumnIndex("FormName")))
                    lContext.setInternalName(
                        lCursor.getString(
                            lCursor.getColumnIndex(
                                "InternalName"
                            )
                        )
                    )
                    lContext.setColumnInLayout(
                        lCursor.getString(
                            lCursor.getColumnIndex(
                                "ColumnInLayout"
                            )
                        )
                    )
                    lContextMenuList.add(lContext)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return lContextMenuList
    }

/**
 * Each query method catches its own errors and returns the rows read before the failure. An empty
 * list can mean either no match or an error.
 */

    /**
     * A null list becomes the one-item list ["null"], since toString() on null gives "null". An
     * empty string gives [""], so the result is never empty. Each item loses surrounding spaces,
     * then quotes, then spaces again: "'12', \"34\" " gives ["12", "34"].
     */
    private fun splitIdList(aIdList: String?): List<String> =
        aIdList.toString().split(",").map { it.trim().trim('\'', '"').trim() }

    /**
     * One "?" per value, so three ids give "?,?,?". The values must then be bound in the same
     * order as they appear in the SQL text.
     */
    private fun placeholders(aValues: List<String>): String = aValues.joinToString(",") { "?" }

    /** Returns the insertable mobile forms of the given modules that the security role may use. */
    fun getTabFormContextMenu(aTableName:String,moduleID:String,aSecRole:String?): ArrayList<ContextMenu> {
        var lArrayList: ArrayList<ContextMenu> = ArrayList()
        try {
            val lModuleIds = splitIdList(moduleID)
            // GROUP BY A.ModuleID keeps one row per module. When several forms of a module match,
            // the query does not fix which form's columns are returned.
            val query = " select B . * from SecurityFormRole A inner join MobileForm B on (A.ModuleID = B.ModuleID)" +
                    " where " + " A.SecurityRoleID = ? " + "and A.ModuleID IN(" + placeholders(lModuleIds) + ") " +
                    " and A.IsInsertable = 1 and " + " A.IsDeleted = 0 and B.IsDeleted = 0 and A.IsActive = 1 and" +
                    " B.IsActive=1  and B.IsMobileView=0 Group by A.ModuleID"
            // Only the SQL text with its "?" marks is logged; the bound ids and roles are not.
            mLogger.e("Query ", query)
            // The role is bound first, then the module ids, matching the order of the "?" marks in
            // the query. A null role is bound as the text "null".
            var cursor = mDataBase!!.rawQuery(query, (listOf(aSecRole.toString()) + lModuleIds).toTypedArray())
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val lContextMenu = ContextMenu()
                    // getColumnIndex gives -1 for a column the result lacks. getString then
                    // throws, which ends the loop and returns the entries read so far.
                    lContextMenu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileFormID"))
                    lContextMenu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    lContextMenu.formName = cursor.getString(cursor.getColumnIndex("FormName"))
                    lContextMenu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    lContextMenu.columnInLayout = cursor.getString(cursor.getColumnIndex("ColumnInLayout"))
                    lArrayList.add(lContextMenu)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lArrayList
    }
    /** Returns the active views of the given module, one entry per view. */
    fun getViewContextMenu(aTableName:String,moduleID:String): ArrayList<ContextMenu> {
        var lArrayList: ArrayList<ContextMenu> = ArrayList()
        try {
            // A table name cannot be bound as a parameter, so aTableName is placed in the SQL
            // text. The query expects that table to hold MobileViewID, ModuleID, ViewName and
            // InternalName.
            val query = "select * from " + aTableName + " where ModuleID=? and IsActive=1 and IsDeleted=0 Group by MobileViewID"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, arrayOf(moduleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val lContextMenu = ContextMenu()
                    lContextMenu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    lContextMenu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    lContextMenu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))
                    lContextMenu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    lArrayList.add(lContextMenu)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lArrayList
    }
    /** Returns one view per activity module among the given modules, marked as activity context entries. */
    fun getIsActivityContextMenu(aTableName:String,moduleID:String): ArrayList<ContextMenu> {
        var lArrayList: ArrayList<ContextMenu> = ArrayList()
        try {
            val lModuleIds = splitIdList(moduleID)
            // The table alias MV is joined to Module. The label shown is the module name rather
            // than the view name.
            val query = " SELECT MV.MobileViewID,MV.ModuleID,MD.InternalName, MD.ModuleName from " + aTableName + " MV  inner join Module MD on(MV.ModuleID = MD.ModuleID)  WHERE MV.ModuleID IN ( " + placeholders(lModuleIds) + " )" +
                    "and MD.IsDeleted=0 and MD.IsActive=1 and MD.IsDeleted=0 and MD.IsActivity=1 and MD.AvailableInMobile=1  and MD.IsSystem=0 and MV.IsActive=1 and MV.IsDeleted=0 Group by MV.ModuleID "
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, lModuleIds.toTypedArray())
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val lContextMenu = ContextMenu()
                    lContextMenu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    lContextMenu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    lContextMenu.formName = cursor.getString(cursor.getColumnIndex("ModuleName"))
                    lContextMenu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    lContextMenu.isActivityContext = true
                    lArrayList.add(lContextMenu)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lArrayList
    }
    /** Returns the activity modules whose context menu views the given roles may see, one entry per module. */
    fun getIsActivityFormContextMenuSecurity(moduleID:String,aSecRole: String?): ArrayList<ContextMenu> {
        var lArrayList: ArrayList<ContextMenu> = ArrayList()
        var lArrayListDistinct: ArrayList<ContextMenu> = ArrayList()
        try {
            val lRoleIds = splitIdList(aSecRole)
            val lModuleIds = splitIdList(moduleID)
            // SQLite takes the bare columns, including IsViewable, from the row holding
            // max(SVR.ModifiedON) in each role and view group. Each role's entry therefore
            // reflects its most recently modified permission for that view.
            val query =  " SELECT SVR.IsViewable,MV.MobileViewID,MV.ModuleID,MD.InternalName, MD.ModuleName, max(SVR.ModifiedON) FROM SecurityViewRole SVR " +
                    " INNER JOIN MobileView MV on SVR.Viewid = MV.MobileViewID " +
                    " INNER JOIN Module MD on MD.ModuleID = MV.ModuleID " +
                    " WHERE SVR.ISDeleted =0 AND SVR.IsActive =1 " +
                    " AND MV.ISDeleted =0 AND MV.IsActive =1 " +
                    " AND SVR.SecurityRoleID IN (" + placeholders(lRoleIds) + ")" +
                    " and MD.IsActivity=1 AND MD.ISDeleted =0 AND MD.IsActive =1 " +
                    " AND SVR.ModuleID IN (" + placeholders(lModuleIds) + ") AND MV.IsShowinContextMenu=1 and MD.AvailableInMobile=1" +
                    " GROUP BY SVR.SecurityRoleID,SVR.Viewid "
            mLogger.e("Query ", query)
            // Role ids come first, then module ids, matching the order of the two IN lists in the
            // query.
            var cursor = mDataBase!!.rawQuery(query, (lRoleIds + lModuleIds).toTypedArray())
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val lContextMenu = ContextMenu()
                    lContextMenu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    lContextMenu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    lContextMenu.formName = cursor.getString(cursor.getColumnIndex("ModuleName"))
                    lContextMenu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    lContextMenu.isActivityContext = true
                    lContextMenu.isViewable = cursor.getString(cursor.getColumnIndex("IsViewable"))
                    lArrayList.add(lContextMenu)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Rows with any IsViewable other than "1" are dropped before deduplication. A module
        // survives if at least one role's latest permission for one of its views is viewable.
        // distinctBy keeps the first such row in cursor order.
        if (lArrayList.isNotEmpty()) {
            // keep only viewable entries, the first one of each module
            val distinctCourses: List<ContextMenu> = lArrayList.filter{it.isViewable=="1"}.distinctBy{it.moduleId}
            lArrayListDistinct.addAll(distinctCourses)
        }
        return lArrayListDistinct
    }

    /** Returns the insertable mobile form of the given activity module that the security role may use. */
    fun getTabIsActivityFormContextMenu(aTableName:String,moduleID:String,aSecRole:String?): ArrayList<ContextMenu> {
        var lArrayList: ArrayList<ContextMenu> = ArrayList()
        try {
            // Only one module id is accepted here. moduleID is trimmed and bound whole, so a comma
            // list is compared as a single value.
            val query = "select B .*,MD.ModuleName from SecurityFormRole A inner join MobileForm B on (A.ModuleID = B.ModuleID) " +
                    " inner join Module MD on(B.ModuleID=MD.ModuleID) where" + " A.SecurityRoleID = ? and " + " A.ModuleID=? " +
                    " and A.IsInsertable = 1 and A.IsDeleted = 0 and B.IsDeleted = 0 and" + " A.IsActive = 1  and B.IsActive=1 and B.IsMobileView=0  and MD.IsActive=1  and " +
                    "MD.IsDeleted=0 and MD.IsActivity=1 and MD.AvailableInMobile=1 Group by A.ModuleID"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, arrayOf(aSecRole.toString(), moduleID.trim()))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val lContextMenu = ContextMenu()
                    lContextMenu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileFormID"))
                    lContextMenu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    // The label comes from Module.ModuleName, not from the form's FormName column.
                    lContextMenu.formName = cursor.getString(cursor.getColumnIndex("ModuleName"))
                    lContextMenu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    lContextMenu.columnInLayout = cursor.getString(cursor.getColumnIndex("ColumnInLayout"))
                    lContextMenu.isActivityContext = true
                    lArrayList.add(lContextMenu)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lArrayList
    }

    /** Returns the active activity views of the given module, one entry per module. */
    fun getViewTaskContextMenu(aTableName:String,moduleID:String): ArrayList<ContextMenu> {
        var lArrayList: ArrayList<ContextMenu> = ArrayList()
        try {
            // Rows must have IsActivity = 1 in aTableName itself. Grouping by ModuleID returns at
            // most one view for the single module bound.
            val query = "select * from " + aTableName + " where ModuleID=?" +
                    " and IsActivity = 1 and IsActive=1 and IsDeleted=0 Group by ModuleID"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, arrayOf(moduleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val lContextMenu = ContextMenu()
                    lContextMenu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    lContextMenu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    lContextMenu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))
                    lContextMenu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    lArrayList.add(lContextMenu)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lArrayList
    }
    /** Returns the active forms of the given module with the given mobile view flag, one entry per module. */
    fun getAdminFormContextMenu(aTableName:String,moduleID:String,mobileView:String): ArrayList<ContextMenu> {
        var lArrayList: ArrayList<ContextMenu> = ArrayList()
        try {
            val query = "select * from " + aTableName + " where ModuleID=?" +
                    " and IsActive=1 and IsDeleted=0 and IsMobileView = ? Group by ModuleID"
            mLogger.e("Query ", query)
            // mobileView is trimmed and bound as text against IsMobileView, next to the module id
            // in query order.
            var cursor = mDataBase!!.rawQuery(query, arrayOf(moduleID, mobileView.trim()))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val lContextMenu = ContextMenu()
                    lContextMenu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileFormID"))
                    lContextMenu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    lContextMenu.formName = cursor.getString(cursor.getColumnIndex("FormName"))
                    lContextMenu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    lContextMenu.columnInLayout = cursor.getString(cursor.getColumnIndex("ColumnInLayout"))
                    lArrayList.add(lContextMenu)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lArrayList
    }
    /** Returns the context menu views of the given modules that the given roles may see, one entry per view. */
    fun getCurrentViewContextMenu(moduleIDs:String,aSecRole: String?): ArrayList<ContextMenu> {
        var lArrayList: ArrayList<ContextMenu> = ArrayList()
        var lArrayListDistinct: ArrayList<ContextMenu> = ArrayList()
        try {
            val lRoleIds = splitIdList(aSecRole)
            val lModuleIds = splitIdList(moduleIDs)
            // As in the activity variant, max(SVR.ModifiedON) makes SQLite return IsViewable and
            // the view columns from each role's latest row for a view.
            val query = " SELECT MV.MobileViewID,MV.ModuleID,MV.ViewName,MV.InternalName,SVR.IsViewable,max(SVR.ModifiedON) FROM SecurityViewRole SVR " +
                    " INNER JOIN MobileView MV on SVR.Viewid = MV.MobileViewID " +
                    " WHERE SVR.ISDeleted =0 AND SVR.IsActive =1 " +
                    " AND MV.ISDeleted =0 AND MV.IsActive =1 " +
                    " AND SVR.SecurityRoleID IN(" + placeholders(lRoleIds) + ") " +
                    " AND SVR.ModuleID IN (" + placeholders(lModuleIds) + ") AND MV.IsShowinContextMenu=1" +
                    " GROUP BY SVR.SecurityRoleID,SVR.Viewid "
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, (lRoleIds + lModuleIds).toTypedArray())
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val lContextMenu = ContextMenu()
                    lContextMenu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    lContextMenu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    lContextMenu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))
                    lContextMenu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    lContextMenu.isViewable = cursor.getString(cursor.getColumnIndex("IsViewable"))
                    lArrayList.add(lContextMenu)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Deduplication here is per view (mobileFormId holds MobileViewID), not per module. A view
        // is kept if any role's latest row marks it viewable.
        if (lArrayList.size>0) {
            // keep only viewable entries, the first one of each view
            val distinctCourses: List<ContextMenu> = lArrayList.filter{it.isViewable=="1"}.distinctBy{it.mobileFormId}
            lArrayListDistinct.addAll(distinctCourses)
        }

        return lArrayListDistinct
    }
    /** Returns the active list settings of the given mobile view tab. */
    fun getMobileViewList(aTableName:String, aMobileViewTabID:String): ArrayList<MobileViewList> {
        var lGenericSpinnerPojos: ArrayList<MobileViewList> = ArrayList<MobileViewList>()
        try {
            // No GROUP BY is used, so every active row of the tab is returned, in the order SQLite
            // yields them.
            val query = "SELECT * FROM " + aTableName + " where MobileViewTabID= ? and IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, arrayOf(aMobileViewTabID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val lGenericSpinnerPojo = MobileViewList()
                    lGenericSpinnerPojo.mobileViewListID = cursor.getString(cursor.getColumnIndex("MobileViewListID"))
                    lGenericSpinnerPojo.mobileViewTabID = cursor.getString(cursor.getColumnIndex("MobileViewTabID"))
                    lGenericSpinnerPojo.isShowAlphabets = cursor.getString(cursor.getColumnIndex("IsShowAlphabets"))
                    lGenericSpinnerPojo.sortByFieldID = cursor.getString(cursor.getColumnIndex("SortByFieldID"))
                    lGenericSpinnerPojo.sortByAsc = cursor.getString(cursor.getColumnIndex("SortByAsc"))
                    lGenericSpinnerPojo.oddRowColor = cursor.getString(cursor.getColumnIndex("OddRowColor"))
                    lGenericSpinnerPojo.evenRowColor = cursor.getString(cursor.getColumnIndex("EvenRowColor"))
                    lGenericSpinnerPojo.listType = cursor.getString(cursor.getColumnIndex("ListType"))
                    lGenericSpinnerPojo.rows = cursor.getString(cursor.getColumnIndex("Rows"))
                    lGenericSpinnerPojo.columns = cursor.getString(cursor.getColumnIndex("Columns"))
                    lGenericSpinnerPojo.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    lGenericSpinnerPojo.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    lGenericSpinnerPojo.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    lGenericSpinnerPojo.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    lGenericSpinnerPojo.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    lGenericSpinnerPojo.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    lGenericSpinnerPojo.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    lGenericSpinnerPojo.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    lGenericSpinnerPojo.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    lGenericSpinnerPojo.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    lGenericSpinnerPojos.add(lGenericSpinnerPojo)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (exception: SQLException) {
            exception.printStackTrace()
        }
        return lGenericSpinnerPojos
    }

/**
 * Reads mobile view configuration from mDataBase and returns it as new lists. Every method
 * dereferences mDataBase with !!, so each throws NullPointerException while it is still null. Only
 * SQLException is caught; on one, the rows gathered so far are returned, possibly none.
 */


    /**
     * Returns active, undeleted fields of one list view, one per FieldID. aTableName is spliced
     * into the SQL text and must name an existing table with every column read below. Only the
     * list ID is bound as a parameter.
     */
    fun getMobileViewListField(aTableName: String, aMobileViewListID: String): ArrayList<MobileViewListField> {
        val aMobileViewList = ArrayList<MobileViewListField>()
        try {
            // GROUP BY FieldID collapses duplicate field rows into one. SQLite fills the other
            // columns from one row of each group, with no rule for which row, so duplicates that
            // differ in layout give unpredictable values.
            val aSelectQry = "SELECT * FROM " + aTableName + " where MobileViewListID= ? and IsActive=1 and IsDeleted=0 Group by FieldID"
            this.mLogger.e("Query ", aSelectQry)
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(aMobileViewListID))
            // The count check makes an empty result return an empty list without reading any
            // column.
            cursor.moveToFirst()
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    val aMobileViewListField = MobileViewListField()
                    // getColumnIndex gives -1 for a column the table lacks, and reading -1 throws
                    // an exception that is not an SQLException, so it escapes this method.
                    // getString gives null for SQL NULL, so these fields may be null.
                    aMobileViewListField.mobileViewListFieldID = cursor.getString(cursor.getColumnIndex("MobileViewListFieldID"))
                    aMobileViewListField.mobileViewListID = cursor.getString(cursor.getColumnIndex("MobileViewListID"))
                    aMobileViewListField.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    aMobileViewListField.label = cursor.getString(cursor.getColumnIndex("Label"))
                    aMobileViewListField.fieldType = cursor.getString(cursor.getColumnIndex("FieldType"))
                    aMobileViewListField.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    aMobileViewListField.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    aMobileViewListField.colSpan = cursor.getString(cursor.getColumnIndex("ColSpan"))
                    aMobileViewListField.rowSpan = cursor.getString(cursor.getColumnIndex("RowSpan"))
                    aMobileViewListField.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    aMobileViewListField.fontName = cursor.getString(cursor.getColumnIndex("FontName"))
                    aMobileViewListField.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    aMobileViewListField.fontColor = cursor.getString(cursor.getColumnIndex("FontColor"))
                    aMobileViewListField.titleFontName = cursor.getString(cursor.getColumnIndex("TitleFontName"))
                    aMobileViewListField.titleFontSize = cursor.getString(cursor.getColumnIndex("TitleFontSize"))
                    aMobileViewListField.titleFontColor = cursor.getString(cursor.getColumnIndex("TitleFontColor"))
                    aMobileViewListField.titleAlignment = cursor.getString(cursor.getColumnIndex("TitleAlignment"))
                    aMobileViewListField.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    aMobileViewListField.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    aMobileViewListField.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    aMobileViewListField.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    aMobileViewListField.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    aMobileViewListField.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    aMobileViewListField.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    aMobileViewListField.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    aMobileViewListField.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    aMobileViewListField.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    aMobileViewListField.isEnableBriefFull = cursor.getString(cursor.getColumnIndex("IsEnableBriefFull"))
                    aMobileViewListField.noofWords = cursor.getString(cursor.getColumnIndex("NoofWords"))
                    aMobileViewListField.readMore = cursor.getString(cursor.getColumnIndex("ReadMore"))
                    aMobileViewListField.isAllowImagePreview = cursor.getString(cursor.getColumnIndex("IsAllowImagePreview"))
                    aMobileViewListField.isAllowAutoGrow = cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))

                    aMobileViewList.add(aMobileViewListField)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aMobileViewList
    }

    /**
     * Like getMobileViewListField, but only rows with FieldType 2 and no grouping, so duplicate
     * FieldIDs are all kept. It also reads IsHideFieldTitle, so the table must have that column.
     */
    fun getMobileViewListFieldForView(aTableName: String, aMobileViewListID: String): ArrayList<MobileViewListField> {
        val aMobileViewList = ArrayList<MobileViewListField>()
        try {
            val aSelectQry = "SELECT * FROM " + aTableName + " where MobileViewListID= ? and IsActive=1 and IsDeleted=0 and FieldType=2"
            this.mLogger.e("Query ", aSelectQry)
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(aMobileViewListID))
            cursor.moveToFirst()
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    val aMobileViewListField = MobileViewListField()
                    aMobileViewListField.mobileViewListFieldID = cursor.getString(cursor.getColumnIndex("MobileViewListFieldID"))
                    aMobileViewListField.mobileViewListID = cursor.getString(cursor.getColumnIndex("MobileViewListID"))
                    aMobileViewListField.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    aMobileViewListField.label = cursor.getString(cursor.getColumnIndex("Label"))
                    aMobileViewListField.fieldType = cursor.getString(cursor.getColumnIndex("FieldType"))
                    aMobileViewListField.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    aMobileViewListField.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    aMobileViewListField.colSpan = cursor.getString(cursor.getColumnIndex("ColSpan"))
                    aMobileViewListField.rowSpan = cursor.getString(cursor.getColumnIndex("RowSpan"))
                    aMobileViewListField.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    aMobileViewListField.fontName = cursor.getString(cursor.getColumnIndex("FontName"))
                    aMobileViewListField.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    aMobileViewListField.fontColor = cursor.getString(cursor.getColumnIndex("FontColor"))
                    aMobileViewListField.titleFontName = cursor.getString(cursor.getColumnIndex("TitleFontName"))
                    aMobileViewListField.titleFontSize = cursor.getString(cursor.getColumnIndex("TitleFontSize"))
                    aMobileViewListField.titleFontColor = cursor.getString(cursor.getColumnIndex("TitleFontColor"))
                    aMobileViewListField.titleAlignment = cursor.getString(cursor.getColumnIndex("TitleAlignment"))
                    aMobileViewListField.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    aMobileViewListField.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    aMobileViewListField.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    aMobileViewListField.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    aMobileViewListField.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    aMobileViewListField.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    aMobileViewListField.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    aMobileViewListField.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    aMobileViewListField.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    aMobileViewListField.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    aMobileViewListField.isEnableBriefFull = cursor.getString(cursor.getColumnIndex("IsEnableBriefFull"))
                    aMobileViewListField.noofWords = cursor.getString(cursor.getColumnIndex("NoofWords"))
                    aMobileViewListField.readMore = cursor.getString(cursor.getColumnIndex("ReadMore"))
                    aMobileViewListField.isAllowImagePreview = cursor.getString(cursor.getColumnIndex("IsAllowImagePreview"))
                    aMobileViewListField.isHideFieldTitle = cursor.getString(cursor.getColumnIndex("IsHideFieldTitle"))
                    aMobileViewListField.isAllowAutoGrow = cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))

                    aMobileViewList.add(aMobileViewListField)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aMobileViewList
    }

    /**
     * Returns active, undeleted column definitions of one list view. With no ORDER BY, the order
     * is whatever SQLite returns, not ColumnNumber.
     */
    fun getMobileViewListColumn(aTableName: String, aMobileViewListID: String): ArrayList<MobileViewListColumn> {
        val aMobileViewList = ArrayList<MobileViewListColumn>()
        try {
            val aSelectQry = "SELECT * FROM " + aTableName + " where MobileViewListID= ? and IsActive=1 and IsDeleted=0"
            this.mLogger.e("Query ", aSelectQry)
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(aMobileViewListID))
            cursor.moveToFirst()
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    val aMobileViewListColumn = MobileViewListColumn()
                    aMobileViewListColumn.mobileViewListColumnID = cursor.getString(cursor.getColumnIndex("MobileViewListColumnID"))
                    aMobileViewListColumn.mobileViewListID = cursor.getString(cursor.getColumnIndex("MobileViewListID"))
                    aMobileViewListColumn.columnNumber = cursor.getString(cursor.getColumnIndex("ColumnNumber"))
                    aMobileViewListColumn.width = cursor.getString(cursor.getColumnIndex("Width"))
                    aMobileViewListColumn.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    aMobileViewListColumn.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    aMobileViewListColumn.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    aMobileViewListColumn.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    aMobileViewListColumn.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    aMobileViewListColumn.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    aMobileViewListColumn.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    aMobileViewListColumn.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    aMobileViewListColumn.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    aMobileViewListColumn.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    aMobileViewList.add(aMobileViewListColumn)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aMobileViewList
    }

    /**
     * Returns views of a module that are flagged for the context menu, active and not deleted,
     * without any role check. Null column values become "" in MobileView.
     */
    fun getModuleView(mModuleID: String, tableName: String): ArrayList<MobileView> {
        val aListMobileView = ArrayList<MobileView>()
        try {

            // Casting ViewOrder to an integer sorts numerically. Stored as text, "10" would sort
            // before "2"; cast, 2 comes before 10.
            val aSelectQry = "SELECT * FROM $tableName where ModuleID =? and IsShowinContextMenu = 1 and IsActive=1 and IsDeleted=0 order by cast(ViewOrder as Int)"
            lateinit var aMobileView: MobileView
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(mModuleID))
            cursor.moveToFirst()
            mLogger.e("Query ", aSelectQry)
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    // The inner loop builds the same MobileView from the current row once per
                    // column, and the last one is kept, so each row adds exactly one view.
                    // aMobileView is lateinit, so a row with no named columns would throw on the
                    // add below.
                    val iend = cursor.columnCount
                    for (i in 0 until iend) {
                        val columnName = cursor.columnNames[i]
                        if (columnName != null) {
                            aMobileView = MobileView(cursor.getString(cursor.getColumnIndex("AssociatedMobileFormID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("AssociatedTabletFormID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("CreatedBy")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("CreatedOn")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("DeletedBy")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("DeletedOn")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("Description")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("InternalName")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsActive")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsCustom")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsDefault")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsDeleted")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsShowinContextMenu")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsSystem")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("MobileViewID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ModifiedBy")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ModifiedOn")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ModuleID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ViewName")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ViewOrder")) ?: ""
                            )

                        }
                    }

                    // Added once per row, after the column loop has assigned it.
                    aListMobileView.add(aMobileView)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aListMobileView
    }

    // Check Module View is Associated with Security Role
    fun getModuleViewBySecurityRole(mModuleID: String, tableName: String): ArrayList<MobileView> {
        val aListMobileView = ArrayList<MobileView>()
        val aUserObjects = TKPrefs.getObject("User_object", LoginResponse.UserInfo::class.java)

        try {
            lateinit var aMobileView: MobileView
            // Only these nine MV columns exist in the result, so reading any other column name
            // here would fail. The join yields one row per matching SecurityViewRole row, so
            // several matching rows for one view give repeated entries.
            val aSelectQry = "SELECT MV.IsShowLocationPin,MV.AssociatedMobileFormID,MV.AssociatedTabletFormID,MV.IsDefault,MV.MobileViewID,MV.ViewName,MV.InternalName,MV.IsQRScannerShow,MV.QRCodeGeneratorFieldID FROM " + tableName + " MV INNER JOIN SecurityViewRole SV ON MV.MobileViewID = SV.ViewID " +
                    " where MV.ModuleID =? and MV.IsShowinContextMenu = 1 and MV.IsActive=1 and MV.IsDeleted=0  AND " +
                    " SV.ModuleID=? and SV.IsViewable = 1 and  SV.IsDeleted = 0 and SV.IsActive = 1 " +
                    " AND Sv.SecurityRoleID IN" + " (SELECT SecurityRoleID from SecurityRole where SecurityRoleID = ?" + " AND OrganizationID =? " +
                    " and IsActive= 1 and IsDeleted=0" + ")" + " order by cast(MV.ViewOrder as Int)"
            // Without a stored user, role and organisation are bound as the text "null"
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(mModuleID, mModuleID,
                    aUserObjects?.roleID.toString(), aUserObjects?.organisationID.toString()))
            cursor.moveToFirst()
            mLogger.e("Query ", aSelectQry)
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    val iend = cursor.columnCount
                    for (i in 0 until iend) {
                        val columnName = cursor.columnNames[i]
                        if (columnName != null) {
                            // This is the nine-argument MobileView constructor. Arguments are
                            // positional, so the order here must match its parameter order, not
                            // the SELECT order.
                            aMobileView = MobileView(
                                    cursor.getString(cursor.getColumnIndex("AssociatedMobileFormID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("AssociatedTabletFormID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsDefault")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("MobileViewID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ViewName")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsShowLocationPin")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("InternalName")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsQRScannerShow")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("QRCodeGeneratorFieldID")) ?: "")
                        }
                    }
                    // Ordering follows the integer cast of MV.ViewOrder, as in getModuleView.
                    aListMobileView.add(aMobileView)
                    cursor.moveToNext()
                }
            }

            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aListMobileView
    }

    fun getModuleByView(mModuleID: String, tableName: String): ArrayList<MobileView> {
        val moduleList = ArrayList<MobileView>()
        try {
            val selectQuery = "SELECT * FROM " + tableName + " where " + "ModuleID" + " = ? and IsActive=1 and IsDeleted=0"+" order by cast(ViewOrder as Int)"
            lateinit var tmpModule: MobileView
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(mModuleID))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()
            mLogger.e("Query ", selectQuery)
            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    val columnCount = aCursorListing.columnCount
                    for (index in 0 until columnCount) {
                        if (aCursorListing.columnNames[index] != null) {
                            tmpModule = MobileView(
                                aCursorListing.getString(aCursorListing.getColumnIndex("AssociatedMobileFormID")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("AssociatedTabletFormID")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("CreatedBy")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("CreatedOn")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("DeletedBy")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("DeletedOn")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("Description")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("InternalName")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsActive")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsCustom")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsDefault")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsDeleted")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsShowinContextMenu")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("IsSystem")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewID")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedBy")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedOn")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ModuleID")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ViewName")) ?: "",
                                aCursorListing.getString(aCursorListing.getColumnIndex("ViewOrder")) ?: ""
                            )
                        }
                    }
                    moduleList.add(tmpModule)
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return moduleList
    }

    fun getcurrentModuleView(
        mModuleID: String,
        tableName: String,
        isEmbSubgrid: Boolean = false
    ): MobileView {
        var tmpModule = MobileView()
        try {
            val wfModueTable = tableName + "ID"
            val selectQuery =
                if (isEmbSubgrid) {
                    "SELECT IsShowLocationPin,AssociatedMobileFormID,AssociatedTabletFormID,IsDefault,MobileViewID,ViewName,InternalName,IsQRScannerShow,QRCodeGeneratorFieldID FROM " + tableName + " where " + wfModueTable + " = ? and IsActive=1 and IsDeleted=0"
                }else{
                    "SELECT IsShowLocationPin,AssociatedMobileFormID,AssociatedTabletFormID,IsDefault,MobileViewID,ViewName,InternalName,IsQRScannerShow,QRCodeGeneratorFieldID FROM " + tableName + " where " + wfModueTable + " = ? and IsShowinContextMenu = 1 and IsActive=1 and IsDeleted=0"
                }

            mLogger.e("Query", selectQuery)
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(mModuleID))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()

            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    tmpModule = MobileView(
                        aCursorListing.getString(aCursorListing.getColumnIndex("AssociatedMobileFormID")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("AssociatedTabletFormID")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("IsDefault")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewID")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("ViewName")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("IsShowLocationPin")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("InternalName")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("IsQRScannerShow")) ?: "",
                        aCursorListing.getString(aCursorListing.getColumnIndex("QRCodeGeneratorFieldID")) ?: ""
                        )
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return tmpModule
    }

    //Function for getting MobileViewID
    fun getMobileView(tableName: String, mModuleID: String): String {
        var mobileViewID = ""
        try {
            val selectQuery =
                "SELECT MobileViewID FROM " + tableName + " where " + "ModuleID" + " = ? and IsActive=1 and IsDeleted=0"
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(mModuleID))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()
            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    mobileViewID = aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewID")) ?: ""
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mobileViewID
    }

    fun getMobileViewGroupList(mobileViewListID: String?, tableName: String): ArrayList<MobileViewListGroup> {
        val moduleList = ArrayList<MobileViewListGroup>()
        try {
            val selectQuery =
                "SELECT * FROM " + tableName + " where " + "MobileViewListID" + "= ? and IsActive=1 and IsDeleted=0"
            var tmpModule:MobileViewListGroup
            // A null id is bound as the text "null", as plain concatenation would give
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(mobileViewListID.toString()))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()
            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    tmpModule= MobileViewListGroup()
                    tmpModule.setMobileViewListGroupID(aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewListGroupID")))
                    tmpModule.setMobileViewListID(aCursorListing.getString(aCursorListing.getColumnIndex("MobileViewListID")))
                    tmpModule.setGroupByFieldID(aCursorListing.getString(aCursorListing.getColumnIndex("GroupByFieldID")))
                    tmpModule.setIsShowCount(aCursorListing.getString(aCursorListing.getColumnIndex("IsShowCount")))
                    tmpModule.setIsCollapsed(aCursorListing.getString(aCursorListing.getColumnIndex("IsCollapsed")))
                    tmpModule.setIsActive(aCursorListing.getString(aCursorListing.getColumnIndex("IsActive")))
                    tmpModule.setIsSystem(aCursorListing.getString(aCursorListing.getColumnIndex("IsSystem")))
                    tmpModule.setIsCustom(aCursorListing.getString(aCursorListing.getColumnIndex("IsCustom")))
                    tmpModule.setCreatedOn(aCursorListing.getString(aCursorListing.getColumnIndex("CreatedOn")))
                    tmpModule.setCreatedBy(aCursorListing.getString(aCursorListing.getColumnIndex("CreatedBy")))
                    tmpModule.setModifiedOn(aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedOn")))
                    tmpModule.setModifiedBy(aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedBy")))
                    tmpModule.setIsDeleted(aCursorListing.getString(aCursorListing.getColumnIndex("IsDeleted")))
                    tmpModule.setDeletedOn(aCursorListing.getString(aCursorListing.getColumnIndex("DeletedOn")))
                    tmpModule.setDeletedBy(aCursorListing.getString(aCursorListing.getColumnIndex("DeletedBy")))
                    moduleList.add(tmpModule)
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return moduleList
    }

    fun getModuleGroupByName(tableName: String, strGroupFieldID: String): ArrayList<Field> {
        val moduleList = ArrayList<Field>()
        try {
            val selectQuery =
                "SELECT * FROM " + tableName + " where " + "FieldID" + "= ?"
            val aCursorListing = mDataBase!!.rawQuery(selectQuery, arrayOf(strGroupFieldID))
            val aCount = aCursorListing.count
            aCursorListing.moveToFirst()
            if (aCount > 0) {
                while (!aCursorListing.isAfterLast) {
                    val tmpModule = Field()
                    tmpModule.setCreatedBy(aCursorListing.getString(aCursorListing.getColumnIndex("CreatedBy")))
                    tmpModule.setCreatedOn(aCursorListing.getString(aCursorListing.getColumnIndex("CreatedOn")))
                    tmpModule.setDecimalPlace(aCursorListing.getString(aCursorListing.getColumnIndex("DecimalPlace")))
                    tmpModule.setDefaultValue(aCursorListing.getString(aCursorListing.getColumnIndex("DefaultValue")))
                    tmpModule.setDeletedBy(aCursorListing.getString(aCursorListing.getColumnIndex("DeletedBy")))
                    tmpModule.setDeletedOn(aCursorListing.getString(aCursorListing.getColumnIndex("DeletedOn")))
                    tmpModule.setDescription(aCursorListing.getString(aCursorListing.getColumnIndex("Description")))
                    tmpModule.setFieldFormat(aCursorListing.getString(aCursorListing.getColumnIndex("FieldFormat")))
                    tmpModule.setFieldID(aCursorListing.getString(aCursorListing.getColumnIndex("FieldID")))
                    tmpModule.setFieldLength(aCursorListing.getString(aCursorListing.getColumnIndex("FieldLength")))
                    tmpModule.setFieldName(aCursorListing.getString(aCursorListing.getColumnIndex("FieldName")))
                    tmpModule.setFieldSubTypeID(aCursorListing.getString(aCursorListing.getColumnIndex("FieldSubTypeID")))
                    tmpModule.setFieldTypeID(aCursorListing.getString(aCursorListing.getColumnIndex("FieldTypeID")))
                    tmpModule.setInternalName(aCursorListing.getString(aCursorListing.getColumnIndex("InternalName")))
                    tmpModule.setIsActive(aCursorListing.getString(aCursorListing.getColumnIndex("IsActive")))
                    tmpModule.setIsCommaSeperated(aCursorListing.getString(aCursorListing.getColumnIndex("IsCommaSeperated")))
                    tmpModule.setIsCustom(aCursorListing.getString(aCursorListing.getColumnIndex("IsCustom")))
                    tmpModule.setIsDeleted(aCursorListing.getString(aCursorListing.getColumnIndex("IsDeleted")))
                    tmpModule.setIsReadOnly(aCursorListing.getString(aCursorListing.getColumnIndex("IsReadOnly")))
                    tmpModule.setIsRequired(aCursorListing.getString(aCursorListing.getColumnIndex("IsRequired")))
                    tmpModule.setIsSystem(aCursorListing.getString(aCursorListing.getColumnIndex("IsSystem")))
                    tmpModule.setMaxValue(aCursorListing.getString(aCursorListing.getColumnIndex("MaxValue")))
                    tmpModule.setMinValue(aCursorListing.getString(aCursorListing.getColumnIndex("MinValue")))
                    tmpModule.setModifiedBy(aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedBy")))
                    tmpModule.setModifiedOn(aCursorListing.getString(aCursorListing.getColumnIndex("ModifiedOn")))
                    tmpModule.setModuleID(aCursorListing.getString(aCursorListing.getColumnIndex("ModuleID")))
                    moduleList.add(tmpModule)
                    aCursorListing.moveToNext()
                }
            }
            aCursorListing.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return moduleList
    }

    fun getModuleDetails(
        aTableName: String,
        groupByName: String,
        mSubFilter: String,
        subgridFieldList: ArrayList<SubgridView>
    ): ArrayList<HashMap<String, String>> {
        var wfList = ArrayList<HashMap<String, String>>()
        var wfGroupedList = ArrayList<HashMap<String, String>>()
        var wfNullGroupedList = ArrayList<HashMap<String, String>>()
        val wfModueTable = aTableName + "ID"
        val subGridBuilder = StringBuilder()
        val joinBuilder = StringBuilder()
        val orderby = StringBuilder()
        try {
            var isSubGrid = false
            var join = ""
            if (subgridFieldList.size > 0) {
                isSubGrid = true
                getJoinSubgridFields(subgridFieldList, joinBuilder, aTableName, subGridBuilder, orderby)
                val tKHelper = TKHelper()
                var subStr = subGridBuilder.toString()
                join = tKHelper.removeLastChar(subStr)
            }
            val selectQuery: String
            if (isSubGrid && subgridFieldList.size > 0) {
                if (mSubFilter.isEmpty()) {
                    selectQuery = "SELECT " + aTableName + ".*," + join + " FROM " + aTableName + " " + joinBuilder + " where " + aTableName + ".IsActive=1 AND " + aTableName + ".IsDeleted=0 GROUP by " + groupByName + " order by " + groupByName + " "
                } else {
                    selectQuery = "SELECT " + aTableName + ".*," + join + " FROM " + aTableName + " " + joinBuilder + " where " +
                            aTableName + "." + wfModueTable + " IN " + mSubFilter +
                    " AND " + aTableName + ".IsActive=1 AND " + aTableName + ".IsDeleted=0 " + " GROUP by " + groupByName + " order by " + groupByName + "  "
                }
            } else {
                if (mSubFilter.isEmpty()) {
                    selectQuery = "SELECT * FROM " + aTableName + " WHERE IsDeleted=0 and IsActive=1 GROUP by " + groupByName + " order by " + groupByName + " "
                } else {
                    selectQuery = "SELECT * FROM " + aTableName + " WHERE " + wfModueTable + " IN " + mSubFilter + "  and IsDeleted=0 and IsActive=1 GROUP by " + groupByName + " order by " + groupByName
                }
            }
            mLogger.e("Query ", selectQuery)
            val dBCursor = mDataBase!!.rawQuery(selectQuery, null)
            dBCursor.moveToFirst()
            val aCount = dBCursor.count
            if (aCount > 0) {
                while (!dBCursor.isAfterLast) {
                    var isNullGroup = false
                    val containerMap = HashMap<String, String>()
                    val groupMap = HashMap<String, String>()
                    val columnCount = dBCursor.columnCount
                    for (index in 0 until columnCount) {
                        val columnNames = dBCursor.columnNames[index]
                        var value = dBCursor.getString(dBCursor.getColumnIndex(columnNames)) ?: ""
                        containerMap[columnNames] = value
                        if (groupByName.equals(columnNames, true)) {
                            value = dBCursor.getString(dBCursor.getColumnIndex(columnNames)) ?: ""
                            groupMap[columnNames] = value
                            if (value == "" || value == "00000000-0000-0000-0000-000000000000") {
                                isNullGroup = true
                                wfNullGroupedList.add(groupMap)
                            }
                        }
                    }
                    if (isNullGroup) {
                        wfGroupedList.add(containerMap)
                    } else {
                        wfList.add(containerMap)
                    }
                    dBCursor.moveToNext()

                }
            }
            dBCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        wfList.addAll(wfGroupedList)
        return wfList
    }

/**
 * Read helper over mDataBase. Every query needs mDataBase to be non-null and mLogger to be
 * initialised first. Otherwise the !! or the lateinit access throws, and only SQLException is
 * caught.
 */
    /**
     * Returns one map per matching row, column name to value in column order; the list is empty
     * when nothing matches or an SQLException is thrown. aTableName, GBColumnName and OBColumnName
     * go into the SQL text unbound, so they must be plain identifiers. Only GBvalue and aID are
     * bound as arguments.
     */
    fun getModuleSubGroupDetails(aTableName: String,GBColumnName: String,GBvalue: String,sortASC: String,OBColumnName: String,aOrderbyFiledType: Field?,mSubFilter: String,isCommonCount: Boolean,aContextFiled: String,isFormContext: Boolean,aID: String,subgridFieldList: ArrayList<SubgridView>,isScannen:Boolean, aScannerFiledInternalName:String, aScannenValue:String):
            ArrayList<LinkedHashMap<String, String>> {

        val mModuleContentList = ArrayList<LinkedHashMap<String, String>>()
        val mexternalSubFilter = StringBuilder()
        // Values for the '?' placeholders in mexternalSubFilter, in order
        val mexternalSubFilterArgs = ArrayList<String>()
        var orLeadDelete = StringBuilder()
        var mLeadTblJoinQuery  = StringBuilder()
        var mInternalName = StringBuilder()
        var mSubGriddData = StringBuilder()
        var IsSubgrid = false
        if (subgridFieldList.size>0){
            getJoinSubgridFields(
                subgridFieldList,
                mLeadTblJoinQuery,
                aTableName,
                mInternalName,
                orLeadDelete
            )
            // The last character of the built column list is dropped before the list goes after
            // $aTableName.* in the select list.
            mSubGriddData = StringBuilder(TKHelper().removeLastChar(mInternalName.toString()))
            IsSubgrid = true
        }

        // Only "1" sorts ascending; any other value, including "", sorts descending.
        val sAscDesc = if (sortASC == "1")"ASC" else  "DESC"
        // The default sort is qualified with the table name, so ModifiedOn stays unambiguous when
        // the subgrid joins are added.
        val mOrderList= if (OBColumnName.isEmpty()){
            "order by $aTableName.ModifiedOn $sAscDesc"
        }else{
          getSortByOrderQuery(aTableName,OBColumnName,aOrderbyFiledType,sAscDesc)
        }

        // The context clause is added only when all three values are present. Its trailing AND
        // joins the active/deleted clause added next, and its '?' comes before the group-by '?'.
        if (isFormContext && aContextFiled.isNotEmpty() &&  aID.isNotEmpty() ){
            mexternalSubFilter.append(" "+aContextFiled+" = ?")
            mexternalSubFilterArgs.add(aID)
            mexternalSubFilter.append(" AND ")
        }
        // For example, "Task" gives the key column "TaskID".
        val mTableID=aTableName+"ID"
        // This is always appended, so mexternalSubFilter is never empty and "WHERE
        // $mexternalSubFilter AND ..." stays valid.
        mexternalSubFilter.append(" IsActive =1 AND IsDeleted = 0 ")

        try {
            val mQuery = if (isCommonCount){
                // The common-count path ignores the subgrid joins, the context filter and
                // mOrderList, and always sorts by CommonCount DESC.
                if (mSubFilter.isEmpty()){
                    "SELECT * FROM $aTableName WHERE IsDeleted=0 AND IsActive=1 AND $GBColumnName = ? COLLATE NOCASE order by CommonCount DESC"
                }else{
                    "SELECT * FROM $aTableName WHERE $mTableID IN  $mSubFilter  and IsDeleted=0 and IsActive=1 AND $GBColumnName = ? order by CommonCount DESC"
                }
            }else{

                if (IsSubgrid){
                    if (subgridFieldList.size>0){
                        if (mSubFilter.isEmpty()){
                            "SELECT $aTableName.*,$mSubGriddData FROM $aTableName $mLeadTblJoinQuery where $aTableName.IsActive=1 AND $aTableName.IsDeleted=0  AND $GBColumnName = ? $mOrderList $orLeadDelete"
                        }else{
                            "SELECT $aTableName.*,$mSubGriddData FROM $aTableName $mLeadTblJoinQuery where $aTableName.$mTableID IN $mSubFilter AND $aTableName.IsActive=1 AND $aTableName.IsDeleted=0  AND $GBColumnName = ? $mOrderList $orLeadDelete"
                        }
                    }else{
                        ""
                    }

                }else {
                    if (mSubFilter.isEmpty()) {
                        "SELECT * FROM $aTableName WHERE $mexternalSubFilter AND $GBColumnName = ? COLLATE NOCASE $mOrderList"
                    } else {
                        "SELECT * FROM $aTableName WHERE $mTableID IN $mSubFilter  AND $mexternalSubFilter AND $GBColumnName = ? $mOrderList"
                    }
                }
            }
            // The bound values must follow the order of '?' in the chosen query. The common-count
            // and subgrid queries leave mexternalSubFilter out, so they bind only GBvalue. The
            // other queries bind the context value first and GBvalue last, e.g. ["42", "Open"].
            val mQueryArgs = if (isCommonCount || IsSubgrid) arrayOf(GBvalue) else (mexternalSubFilterArgs + GBvalue).toTypedArray()

            mLogger.e("Query ", mQuery)

            var cursor: Cursor= mDataBase!!.rawQuery(mQuery, mQueryArgs)
            // The do/while reads the current row before moving on, so the cursor must be
            // positioned on the first row. The count check keeps an empty result from being read.
            cursor.moveToFirst()

            var counter = cursor.count

            if(counter > 0 ) {
                do {

                    val myDataValue= LinkedHashMap<String,String>()

                    for (count in 0 until  cursor.columnCount){

                        val myKey: String = cursor.columnNames[count]
                        // A NULL column becomes "", so callers never see null values. A name
                        // repeated across joined columns keeps a single map entry.
                        var myVal=cursor.getString(cursor.getColumnIndex(myKey))

                         if (myVal == null) {
                            myVal = ""
                        }
                        myDataValue[myKey] = myVal
                    }

                    mModuleContentList.add(myDataValue) // Add all Content Details

                }while (cursor.moveToNext())
            }

            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return  mModuleContentList
    }
    /**
     * Same row-to-map shape as getModuleSubGroupDetails, narrowed to one RecordID, without joins
     * or context filter.
     */
    fun getModuleSubGroupDetailsTask(aTableName: String, GBColumnName: String, GBvalue: String, sortASC: String,OBColumnName: String,aOrderbyFiledType: Field?,mSubFilter: String,
                                     mRecordID:String,isScannen:Boolean= false,
                                     aScannerFiledInternalName:String="", aScannenValue:String=""): ArrayList<LinkedHashMap<String, String>> {

        val mModuleContentList = ArrayList<LinkedHashMap<String, String>>()

        val sAscDesc = if (sortASC == "1")"ASC" else  "DESC"
        // Unqualified ModifiedOn is enough here because no table is joined.
        val mOrderList= if (OBColumnName.isEmpty()){
            " order by ModifiedOn $sAscDesc"
        }else{
            getSortByOrderQuery(aTableName,OBColumnName,aOrderbyFiledType,sAscDesc)
        }

        val mTableID=aTableName+"ID"
        try {
            val mQuery = if (mSubFilter.isEmpty()) {
                        "SELECT * FROM $aTableName WHERE IsDeleted=0 AND IsActive=1 AND  RecordID=? AND $GBColumnName = ? COLLATE NOCASE $mOrderList"
                    } else {
                        "SELECT * FROM $aTableName WHERE $mTableID IN $mSubFilter  and IsDeleted=0 and IsActive=1 and RecordID=? AND $GBColumnName = ? $mOrderList"
                    }


            mLogger.e("Query ", mQuery)

            // The arguments follow placeholder order: RecordID first, then the group-by value.
            var cursor: Cursor = mDataBase!!.rawQuery(mQuery, arrayOf(mRecordID, GBvalue))
            cursor.moveToFirst()

            val counter = cursor.count

            if(counter > 0 ) {
                do {

                    val myDataValue= LinkedHashMap<String,String>()

                    for (count in 0 until  cursor.columnCount){

                        val myKey: String = cursor.columnNames[count]
                        var myVal=cursor.getString(cursor.getColumnIndex(myKey))

                        if (myVal == null) {
                            myVal = ""
                        }
                        myDataValue[myKey] = myVal
                    }

                    mModuleContentList.add(myDataValue) // Add all Content Details

                }while (cursor.moveToNext())
            }

            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return  mModuleContentList
    }
    fun getMobileViewTab(aTableName:String,aMobileViewID:String):ArrayList<MobileViewTab>{
        val mobileViewTabList=ArrayList<MobileViewTab>()
        try {
            // The cast makes SortOrder sort numerically, so "10" follows "2". Ties fall back to
            // InternalName.
            val mQuery= "SELECT * FROM $aTableName where MobileViewID= ? and IsActive=1 and IsDeleted=0 order by cast(SortOrder as Int), InternalName ASC "
            mLogger.e("Query ", mQuery)

            val tableCursor= mDataBase!!.rawQuery(mQuery,arrayOf(aMobileViewID))
            tableCursor.moveToFirst()

            if(tableCursor.count > 0) {
               while (!tableCursor.isAfterLast){
                   var mMobileViewTab= MobileViewTab()

                   mMobileViewTab.setMobileViewTabID(tableCursor.getString(tableCursor.getColumnIndex("MobileViewTabID")))
                   mMobileViewTab.setMobileViewID(tableCursor.getString(tableCursor.getColumnIndex("MobileViewID")))
                   mMobileViewTab.setTabName(tableCursor.getString(tableCursor.getColumnIndex("TabName")))
                   mMobileViewTab.setInternalName(tableCursor.getString(tableCursor.getColumnIndex("InternalName")))
                   mMobileViewTab.setDescription(tableCursor.getString(tableCursor.getColumnIndex("Description")))
                   mMobileViewTab.setSortOrder(tableCursor.getString(tableCursor.getColumnIndex("SortOrder")))
                   mMobileViewTab.setIsVisible(tableCursor.getString(tableCursor.getColumnIndex("IsVisible")))
                   mMobileViewTab.setIsActive(tableCursor.getString(tableCursor.getColumnIndex("IsActive")))
                   mMobileViewTab.setIsSystem(tableCursor.getString(tableCursor.getColumnIndex("IsSystem")))
                   mMobileViewTab.setIsCustom(tableCursor.getString(tableCursor.getColumnIndex("IsCustom")))
                   mMobileViewTab.setCreatedOn(tableCursor.getString(tableCursor.getColumnIndex("CreatedOn")))
                   mMobileViewTab.setCreatedBy(tableCursor.getString(tableCursor.getColumnIndex("CreatedBy")))
                   mMobileViewTab.setModifiedOn(tableCursor.getString(tableCursor.getColumnIndex("ModifiedOn")))
                   mMobileViewTab.setModifiedBy(tableCursor.getString(tableCursor.getColumnIndex("ModifiedBy")))
                   mMobileViewTab.setIsDeleted(tableCursor.getString(tableCursor.getColumnIndex("IsDeleted")))
                   mMobileViewTab.setDeletedOn(tableCursor.getString(tableCursor.getColumnIndex("DeletedOn")))
                   mMobileViewTab.setDeletedBy(tableCursor.getString(tableCursor.getColumnIndex("DeletedBy")))
                   mMobileViewTab.setIsFilterVisible(tableCursor.getString(tableCursor.getColumnIndex("IsFilterVisible")))
                   mMobileViewTab.setIsFilterPinned(tableCursor.getString(tableCursor.getColumnIndex("IsFilterPinned")))
                   mobileViewTabList.add(mMobileViewTab)
                   tableCursor.moveToNext()
               }
            }

            tableCursor.close()
        }catch (ex: SQLException) {
            ex.printStackTrace()
        }
        return mobileViewTabList
    }

    /**
     * If several rows match, each one overwrites the fields, so the last row wins. If none match,
     * an empty MobileViewTab is returned.
     */
    fun getTab(aTableName:String= "MobileViewTab", tabId: String) : MobileViewTab{

        val mMobileViewTab= MobileViewTab()
        try{

            mLogger.d(TAG, "GetInfo from DB")

            var mQuery = "SELECT * FROM $aTableName where MobileViewTabID= ? and IsActive=1 and IsDeleted=0"

            mLogger.e("Query ", mQuery)

            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(tabId))

            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                do{
                    mMobileViewTab.setMobileViewTabID(mCursor.getString(mCursor.getColumnIndex("MobileViewTabID")))
                    mMobileViewTab.setMobileViewID(mCursor.getString(mCursor.getColumnIndex("MobileViewID")))
                    mMobileViewTab.setTabName(mCursor.getString(mCursor.getColumnIndex("TabName")))
                    mMobileViewTab.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mMobileViewTab.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                    mMobileViewTab.setSortOrder(mCursor.getString(mCursor.getColumnIndex("SortOrder")))
                    mMobileViewTab.setIsVisible(mCursor.getString(mCursor.getColumnIndex("IsVisible")))
                    mMobileViewTab.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mMobileViewTab.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                    mMobileViewTab.setIsCustom(mCursor.getString(mCursor.getColumnIndex("IsCustom")))
                    mMobileViewTab.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mMobileViewTab.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mMobileViewTab.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mMobileViewTab.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mMobileViewTab.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mMobileViewTab.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mMobileViewTab.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mMobileViewTab.setIsFilterVisible(mCursor.getString(mCursor.getColumnIndex("IsFilterVisible")))
                    mMobileViewTab.setIsFilterPinned(mCursor.getString(mCursor.getColumnIndex("IsFilterPinned")))

                }while (mCursor.moveToNext())
            }
            mCursor.close()
        }catch (ex: SQLException) {
            ex.printStackTrace()
        }
        return mMobileViewTab
    }

    fun getSettingsInfo(aTableName:String, aFieldName:String):ArrayList<Settings>{
        val mBuilder= StringBuilder()
        val mSeetingsList= ArrayList<Settings>()
        // This builds either " where IsDeleted = 0" or " where FieldName = ? and IsDeleted = 0".
        mBuilder.append(" ")
            .append("where")
            if (!aFieldName.isEmpty()){
                mBuilder.append(" ")
                    .append("FieldName = ?")
                    .append(" ")
                    .append("and")
            }
            mBuilder
                .append(" ")
                .append("IsDeleted = 0")
            // The args are null when no FieldName filter is used, because the query then has no
            // placeholder to bind.
            val mQueryArgs = if (aFieldName.isEmpty()) null else arrayOf(aFieldName)

            try {
                // Grouping by SettingsID returns at most one row per setting.
                var mQuery  = "SELECT * FROM $aTableName $mBuilder Group by SettingsID"

                mLogger.e("Query ", mQuery)

                var cursor: Cursor= mDataBase!!.rawQuery(mQuery, mQueryArgs)
                cursor.moveToFirst()
                var counter = cursor.count

                if(counter > 0 ) {
                    do {
                        var mSettingsModel= Settings()
                        mSettingsModel.setSettingsID(cursor.getString(cursor.getColumnIndex("SettingsID")))
                        mSettingsModel.setFieldName(cursor.getString(cursor.getColumnIndex("FieldName")))
                        mSettingsModel.setFieldValue(cursor.getString(cursor.getColumnIndex("FieldValue")))
                        mSettingsModel.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                        mSettingsModel.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                        mSettingsModel.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                        mSeetingsList.add(mSettingsModel)
                    }while (cursor.moveToNext())
                }

                cursor.close()
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        return  mSeetingsList
    }

    fun getListData(aTableName:String,aListID:String):ArrayList<ListModel>{
        val mListModel=ArrayList<ListModel>()

        try {
            // All rows for the list are returned ordered by ListName, with no IsActive or
            // IsDeleted filter.
            val mQuery="SELECT * FROM $aTableName where ListID  = ? order by ListName"
            mLogger.e("Query ", mQuery)

            val  mCursor=mDataBase!!.rawQuery(mQuery,arrayOf(aListID))
            mCursor.moveToFirst()

            if (mCursor.count > 0){
                do {
                    var mListModelData=ListModel()
                    mListModelData.setListID(mCursor.getString(mCursor.getColumnIndex("ListID")))
                    mListModelData.setListName(mCursor.getString(mCursor.getColumnIndex("ListName")))
                    mListModelData.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                    mListModelData.setIsMultiselect(mCursor.getString(mCursor.getColumnIndex("IsMultiselect")))
                    mListModelData.setIsGlobal(mCursor.getString(mCursor.getColumnIndex("IsGlobal")))
                    mListModelData.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mListModelData.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mListModelData.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mListModelData.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mListModelData.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mListModelData.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mListModelData.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))

                    mListModel.add(mListModelData)
                }while (mCursor.moveToNext())
            }
            mCursor.close()
        }catch (e:SQLException){
            e.printStackTrace()
        }
        return mListModel
    }

    fun checkFilterbyID(aTableName: String, aFieldId: String): String {
        var response = ""
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ReferenceID " +
                    " = ? and " + "FilterFor='11' and IsActive= 1 and " +
                    "IsDeleted" + "=0"
            mLogger.e("Query ", mProfileSearchableQuery)
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(aFieldId))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                try {
                    while (cursor.isAfterLast == false) {
                        response = cursor.getString(cursor.getColumnIndex("FilterID"))
                        try {
                            cursor.moveToNext()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return response
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return response
        }

        try {
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return response
    }
    fun checkFilterbyIDOnely(aTableName: String, aFieldId: String): String {
        var response = ""
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ReferenceID " +
                    " = ? and IsActive= 1 and " +
                    "IsDeleted" + "=0"
            mLogger.e("Query ", mProfileSearchableQuery)
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(aFieldId))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                try {
                    while (cursor.isAfterLast == false) {
                        response = cursor.getString(cursor.getColumnIndex("FilterID"))
                        try {
                            cursor.moveToNext()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return response
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return response
        }

        try {
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return response
    }

    fun getFilterByLookup(
        aTableName: String,
        aLookupId: String?,
        isFromTask: Boolean
    ): ArrayList<Filter> {
        var responseList = ArrayList<Filter>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            if (isFromTask) {
                mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ReferenceID " + " = ? and FilterFor = '9' and IsActive= 1 and " + "IsDeleted" + "=0"
            } else {
                mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ReferenceID " + " = ? and IsActive= 1 and " + "IsDeleted" + "=0"
            }

            mLogger.e("Query ", mProfileSearchableQuery)
            // a null id is compared as the text "null"
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(aLookupId.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mFilter = Filter()
                    mFilter.setFilterID(cursor.getString(cursor.getColumnIndex("FilterID")))
                    mFilter.setFilterFor(cursor.getString(cursor.getColumnIndex("FilterFor")))
                    mFilter.setReferenceID(cursor.getString(cursor.getColumnIndex("ReferenceID")))
                    mFilter.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mFilter.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mFilter.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mFilter.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mFilter.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFilter.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mFilter.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mFilter.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mFilter.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mFilter.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mFilter)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getFilterConditionList(
        aTableName: String,
        filterID: String?
    ): ArrayList<FilterCondition> {
        var responseList = ArrayList<FilterCondition>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where FilterID " + " = ? and IsActive= 1 and " + "IsDeleted" + "=0 ORDER by cast(SequenceNo as Int) "

            mLogger.e("Query ", mProfileSearchableQuery)
            // a null id is compared as the text "null"
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(filterID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mFilterCondition = FilterCondition()
                    mFilterCondition.setFilterConditionID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "FilterConditionID"
                            )
                        )
                    )
                    mFilterCondition.setFilterID(cursor.getString(cursor.getColumnIndex("FilterID")))
                    mFilterCondition.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mFilterCondition.setConditionID(cursor.getString(cursor.getColumnIndex("ConditionID")))
                    mFilterCondition.setSequenceNo(cursor.getString(cursor.getColumnIndex("SequenceNo")))
                    mFilterCondition.setValueType(cursor.getString(cursor.getColumnIndex("ValueType")))
                    mFilterCondition.setIsJoinAnd(cursor.getString(cursor.getColumnIndex("IsJoinAnd")))
                    mFilterCondition.setFilterType(cursor.getString(cursor.getColumnIndex("FilterType")))
                    mFilterCondition.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mFilterCondition.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mFilterCondition.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mFilterCondition.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mFilterCondition.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFilterCondition.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mFilterCondition.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mFilterCondition.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mFilterCondition.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mFilterCondition.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mFilterCondition)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getConditionList(
        aTableName: String,
        filterID: String?
    ): ArrayList<Condition> {
        var responseList = ArrayList<Condition>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where ConditionID " + " = ? and IsActive= 1 and " + "IsDeleted" + "=0"

            mLogger.e("Query ", mProfileSearchableQuery)
            // a null id is compared as the text "null"
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(filterID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mCondition = Condition()
                    mCondition.setConditionID(cursor.getString(cursor.getColumnIndex("ConditionID")))
                    mCondition.setText(cursor.getString(cursor.getColumnIndex("Text")))
                    mCondition.setInternalText(cursor.getString(cursor.getColumnIndex("InternalText")))
                    mCondition.setSQLReplaceText(cursor.getString(cursor.getColumnIndex("SQLReplaceText")))
                    mCondition.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mCondition.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mCondition.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mCondition.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mCondition.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mCondition.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mCondition.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mCondition.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mCondition.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mCondition.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mCondition)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getFilterConditionValueList(
        aTableName: String,
        filterID: String?
    ): ArrayList<FilterConditionValue> {
        var responseList = ArrayList<FilterConditionValue>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            mProfileSearchableQuery = "SELECT * FROM " + aTableName + " where FilterConditionID " + " = ? and IsActive= 1 and " + "IsDeleted" + "=0"

            mLogger.e("Query ", mProfileSearchableQuery)
            // a null id is compared as the text "null"
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, arrayOf(filterID.toString()))
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mFilterConditionValue = FilterConditionValue()
                    mFilterConditionValue.setFilterConditionValueID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "FilterConditionValueID"
                            )
                        )
                    )
                    mFilterConditionValue.setFilterConditionID(cursor.getString(cursor.getColumnIndex("FilterConditionID")))
                    mFilterConditionValue.setSequenceNo(cursor.getString(cursor.getColumnIndex("SequenceNo")))
                    mFilterConditionValue.setValue(cursor.getString(cursor.getColumnIndex("Value")))
                    mFilterConditionValue.setReferenceID(cursor.getString(cursor.getColumnIndex("ReferenceID")))
                    mFilterConditionValue.setExcludeYear(cursor.getString(cursor.getColumnIndex("ExcludeYear")))
                    mFilterConditionValue.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mFilterConditionValue.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mFilterConditionValue.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mFilterConditionValue.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mFilterConditionValue.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFilterConditionValue.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mFilterConditionValue.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mFilterConditionValue.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mFilterConditionValue.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mFilterConditionValue.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mFilterConditionValue.setValue1(cursor.getString(cursor.getColumnIndex("Value1")))
                    mFilterConditionValue.setIsSecurityRole(cursor.getString(cursor.getColumnIndex("IsSecurityRole")))

                    responseList.add(mFilterConditionValue)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getFilterLookupUserList(
        aTableName: String?,
        aConditionQuery: String,
        aConditionQuery1: String,
        aFilterCondition: FilterCondition
    ): ArrayList<Users> {
        var responseList = ArrayList<Users>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            var mDynamicKey = aTableName + "ID"
            if (aFilterCondition.filterType.equals("5")) {
                mProfileSearchableQuery =
                    "SELECT * FROM " + aTableName + " where " + mDynamicKey + "  " + aConditionQuery + " and IsActive= 1 and " + "IsDeleted" + "=0"

            } else {
                mProfileSearchableQuery =
                    "SELECT * FROM " + aTableName + " where FirstName || ' ' || SurName  " + aConditionQuery + " and IsActive= 1 and " + "IsDeleted" + "=0"

            }

            mLogger.e("Query ", mProfileSearchableQuery)
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, null)
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    var mUserListBase = Users()
                    mUserListBase.setUserID(cursor.getString(cursor.getColumnIndex("UserID")))
                    mUserListBase.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")))
                    mUserListBase.setSurName(cursor.getString(cursor.getColumnIndex("SurName")))
                    mUserListBase.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")))
                    mUserListBase.setPhoneNo(cursor.getString(cursor.getColumnIndex("PhoneNo")))
                    mUserListBase.setUserTypeID(cursor.getString(cursor.getColumnIndex("UserTypeID")))
                    mUserListBase.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mUserListBase.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mUserListBase.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mUserListBase.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mUserListBase.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mUserListBase.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mUserListBase.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mUserListBase.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mUserListBase.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mUserListBase)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

    fun getFilterLookupUserListSubgrid(
        aTableName: String?,
        aConditionQuery: String,
        aType: Int
    ): ArrayList<Users> {
        var responseList = ArrayList<Users>()
        var cursor: Cursor? = null
        try {
            var mProfileSearchableQuery = ""
            var mQueryArgs: Array<String>? = null
            var mDynamicKey = aTableName + "ID"
            if (aType == 2) {
                mProfileSearchableQuery =
                    "SELECT * FROM " + aTableName + " where " + mDynamicKey + "  " + aConditionQuery + " and IsActive= 1 and " + "IsDeleted" + "=0"

            } else {
                mProfileSearchableQuery =
                    "SELECT * FROM " + aTableName + " where " + mDynamicKey + " = ? and IsActive= 1 and " + "IsDeleted" + "=0"
                mQueryArgs = arrayOf(aConditionQuery)

            }

            mLogger.e("Query ", mProfileSearchableQuery)
            cursor = mDataBase!!.rawQuery(mProfileSearchableQuery, mQueryArgs)
            cursor!!.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    var mUserListBase = Users()
                    mUserListBase.setUserID(cursor.getString(cursor.getColumnIndex("UserID")))
                    mUserListBase.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")))
                    mUserListBase.setSurName(cursor.getString(cursor.getColumnIndex("SurName")))
                    mUserListBase.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")))
                    mUserListBase.setPhoneNo(cursor.getString(cursor.getColumnIndex("PhoneNo")))
                    mUserListBase.setUserTypeID(cursor.getString(cursor.getColumnIndex("UserTypeID")))
                    mUserListBase.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mUserListBase.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mUserListBase.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mUserListBase.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mUserListBase.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mUserListBase.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mUserListBase.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mUserListBase.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mUserListBase.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    responseList.add(mUserListBase)
                    cursor.moveToNext()
                }
            }
            cursor?.close()
        } catch (error: SQLException) {
            error.printStackTrace()
        }
        return responseList
    }

/**
 * Reads filter and role-security rows from the local database. Every lookup keeps only rows with
 * IsActive = 1 and IsDeleted = 0. An SQLException is printed and swallowed, so callers then get
 * null or an empty list, never an exception of that type.
 */

    fun getFilterFuctionValue(aTableName: String, aRefId: String): FilterFunction? {
        var model: FilterFunction? = null
        try {

            // A table name cannot be bound as a ? parameter, so aTableName is joined into the
            // query text. Only the id goes through binding.
            val selectQuery = "SELECT * FROM " + aTableName + " where FilterFunctionID = ?" + " and IsActive= 1 and IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aRefId))
            cursor.moveToFirst()
            // If several rows match, each pass replaces the model, so the last row read is the one
            // returned. With no match the result stays null.
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    model = FilterFunction()
                    model.filterFunctionID = cursor.getString(cursor.getColumnIndex("FilterFunctionID"))
                    model.filterFunctionText = cursor.getString(cursor.getColumnIndex("FilterFunctionText"))
                    model.internalText = cursor.getString(cursor.getColumnIndex("InternalText"))
                    model.sqlReplaceText = cursor.getString(cursor.getColumnIndex("SQLReplaceText"))
                    // Flag columns are read with getString, so a stored integer 1 arrives as the
                    // text "1".
                    model.isDynamic = cursor.getString(cursor.getColumnIndex("IsDynamic"))
                    model.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    model.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    model.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    model.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    model.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    model.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    model.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    model.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return model
    }

    /**
     * Get the corresponding value for Security Role table
     */
    fun getSecurityRole(aTableName: String, roleID: String?, orgID: String?): SecurityRole? {
        var model: SecurityRole? = null
        try {

            // Both the role id and the organization id must match. As with the filter lookup, the
            // last matching row wins and no match returns null.
            val selectQuery = "SELECT * FROM " + aTableName + " where SecurityRoleID = ?" + " and OrganizationID =?" + " " + " and IsActive= 1 and IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            Log.e("getSecurityRolequery", selectQuery)
            // A null id is matched as the text "null"
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(roleID.toString(), orgID.toString()))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    model = SecurityRole()
                    model.securityRoleID = cursor.getString(cursor.getColumnIndex("SecurityRoleID"))
                    model.securityRoleName = cursor.getString(cursor.getColumnIndex("SecurityRoleName"))
                    model.organizationID = cursor.getString(cursor.getColumnIndex("OrganizationID"))
                    model.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    model.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    model.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    model.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    model.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    model.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    model.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    model.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    model.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return model
    }

    /**
     * Get the corresponding value for Security View Role table
     */
    fun getSecurityViewRoleForModule(aTableName: String, aRoleID: String): ArrayList<SecurityViewRole> {

        val securityViewRoleList = ArrayList<SecurityViewRole>()
        try {
            // Grouping by ModuleID keeps one row per module. With no aggregate, the view and flag
            // columns come from whichever row SQLite picks for that module, and the groups are
            // then ordered newest ModifiedOn first.
            val selectQuery = "select * from " + aTableName + " where SecurityRoleID = ?" + "  and IsViewable = 1 " + " and  IsDeleted = 0 and IsActive = 1 GROUP by ModuleID order by ModifiedOn desc"
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aRoleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val model = SecurityViewRole()
                    model.securityViewRoleID = cursor.getString(cursor.getColumnIndex("SecurityViewRoleID"))
                    model.securityRoleID = cursor.getString(cursor.getColumnIndex("SecurityRoleID"))
                    model.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    model.viewID = cursor.getString(cursor.getColumnIndex("ViewID"))
                    model.isViewable = cursor.getString(cursor.getColumnIndex("IsViewable"))
                    model.isImportable = cursor.getString(cursor.getColumnIndex("IsImportable"))
                    model.isExportable = cursor.getString(cursor.getColumnIndex("IsExportable"))
                    model.isDeletable = cursor.getString(cursor.getColumnIndex("IsDeletable"))
                    model.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    model.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    model.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    model.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    model.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    model.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    model.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    model.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    securityViewRoleList.add(model)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return securityViewRoleList
    }

    /**
     * Get the corresponding value for Security View Role table
     */
    fun getSecurityViewRoleForView(aRoleID: String, aModuleID: String): ArrayList<SecurityViewRole> {

        val securityViewRoleList = ArrayList<SecurityViewRole>()
        var cursor: Cursor? = null
        try {
            val roleIds = splitIdList(aRoleID)
            // One placeholder is generated per parsed role id, so the text and the argument array
            // stay the same length. Grouping by role and view gives one row per pair, and SQLite
            // takes bare columns such as IsViewable from the row holding max(ModifiedON).
            val selectQuery = " SELECT SVR.Viewid,SVR.IsViewable,max(SVR.ModifiedON) FROM SecurityViewRole SVR " + " INNER JOIN MobileView MV on SVR.Viewid = MV.MobileViewID " + " WHERE SVR.ISDeleted =0 AND SVR.IsActive =1 " + " AND MV.ISDeleted =0 AND MV.IsActive =1 " + " AND SVR.SecurityRoleID IN(" + roleIds.joinToString(",") { "?" } + ") " + " AND SVR.ModuleID = ?" + " " + " GROUP BY SVR.SecurityRoleID,SVR.Viewid "
            mLogger.e("Query ", selectQuery)

            // Arguments must follow placeholder order: the role ids fill the IN list first, then
            // the module id. For "3,7" and module "M" this binds ["3", "7", "M"].
            cursor = mDataBase!!.rawQuery(selectQuery, (roleIds + aModuleID).toTypedArray())
            if (cursor!!.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val model = SecurityViewRole()
                    // Only Viewid and IsViewable are read, so the other fields of each model are
                    // left at their defaults. A view granted through several roles appears once
                    // per role.
                    model.viewID = cursor.getString(cursor.getColumnIndex("ViewID"))
                    model.isViewable = cursor.getString(cursor.getColumnIndex("IsViewable"))
                    securityViewRoleList.add(model)
                    cursor.moveToNext()

                }
            }
            // In the SQLException case this line is skipped, which is why the catch block closes
            // the cursor when one was opened.
            cursor.close()
        } catch (e: SQLException) {
            if (cursor != null) {
                cursor.close()
            }
            e.printStackTrace()
        }

        return securityViewRoleList
    }

    /**
     * Get the corresponding value for Security View Role table - for a particular view
     * Viewable is checked not to select
     */
    fun getSecurityViewRoleForViewModule(aTableName: String, aRoleID: String, aModuleID: String, aViewId: String): ArrayList<SecurityViewRole> {

        val securityViewRoleList = ArrayList<SecurityViewRole>()
        try {
            // Unlike the module and group lookups, rows with IsViewable = 0 are kept, so callers
            // must read the flag from each row. Rows come newest ModifiedOn first.
            val selectQuery = "select * from " + aTableName + " where SecurityRoleID = ?" + " and ModuleID=?" + " and ViewID = ?" + " and  IsDeleted = 0 and IsActive = 1 order by ModifiedOn desc"
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aRoleID, aModuleID, aViewId))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val model = SecurityViewRole()
                    model.securityViewRoleID = cursor.getString(cursor.getColumnIndex("SecurityViewRoleID"))
                    model.securityRoleID = cursor.getString(cursor.getColumnIndex("SecurityRoleID"))
                    model.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    model.viewID = cursor.getString(cursor.getColumnIndex("ViewID"))
                    model.isViewable = cursor.getString(cursor.getColumnIndex("IsViewable"))
                    model.isImportable = cursor.getString(cursor.getColumnIndex("IsImportable"))
                    model.isExportable = cursor.getString(cursor.getColumnIndex("IsExportable"))
                    model.isDeletable = cursor.getString(cursor.getColumnIndex("IsDeletable"))
                    model.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    model.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    model.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    model.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    model.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    model.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    model.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    model.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    securityViewRoleList.add(model)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return securityViewRoleList
    }

    /**
     * Get the corresponding value for Security View Role table
     * Grouping by module ID
     */
    fun getSecurityViewRoleForViewWithGroup(aTableName: String, aRoleID: String, aModuleID: String): ArrayList<SecurityViewRole> {

        val securityViewRoleList = ArrayList<SecurityViewRole>()
        try {
            // ModuleID is fixed by a parameter, so grouping by it leaves at most one row. Which
            // matching view row stands for the group is not set by the query.
            val selectQuery = "select * from " + aTableName + " where SecurityRoleID = ?" + " and ModuleID=?" + " and IsViewable = 1 and  IsDeleted = 0 and IsActive = 1 GROUP by ModuleID "
            mLogger.e("Query ", selectQuery)

            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aRoleID, aModuleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val model = SecurityViewRole()
                    model.securityViewRoleID = cursor.getString(cursor.getColumnIndex("SecurityViewRoleID"))
                    model.securityRoleID = cursor.getString(cursor.getColumnIndex("SecurityRoleID"))
                    model.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    model.viewID = cursor.getString(cursor.getColumnIndex("ViewID"))
                    model.isViewable = cursor.getString(cursor.getColumnIndex("IsViewable"))
                    model.isImportable = cursor.getString(cursor.getColumnIndex("IsImportable"))
                    model.isExportable = cursor.getString(cursor.getColumnIndex("IsExportable"))
                    model.isDeletable = cursor.getString(cursor.getColumnIndex("IsDeletable"))
                    model.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    model.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    model.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    model.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    model.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    model.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    model.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    model.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    securityViewRoleList.add(model)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return securityViewRoleList
    }

    /**
     * Get the corresponding value for security field role table
     */
    fun getSecurityViewRoleForField(aRoleIDS: String, aSectionId: String, isFromSubgrid: Boolean = false): ArrayList<SecurityFieldRole> {

        val securityViewRoleList = ArrayList<SecurityFieldRole>()
        var cursor: Cursor? = null
        try {

            val roleIds = splitIdList(aRoleIDS)
            // Only rows with IsViewable = 1 are returned, so callers get no entries for hidden
            // fields. A field reached by several roles appears once per matching role row.
            val selectQuery = " SELECT SFR.IsEditable,SFR.FieldID,SFR.IsViewable FROM SecurityFieldRole AS SFR " + " INNER JOIN MobileFormfield AS MFF " + " ON MFF.FieldID=SFR.FieldID " + "WHERE  MFF.MobileFormSectionID = ?" + " AND  SFR.SecurityRoleID IN (" + roleIds.joinToString(",") { "?" } + ") " + " AND MFF.IsActive= 1 AND MFF.IsDeleted=0" + " AND SFR.IsViewable=1  AND SFR.IsActive=1 AND SFR.IsDeleted=0 "

            mLogger.e("Query ", selectQuery)
            // Here the section placeholder comes before the IN list, so the section id is bound
            // first and the role ids follow. For section "S" and roles "3,7" this binds ["S", "3",
            // "7"].
            cursor = mDataBase!!.rawQuery(selectQuery, (listOf(aSectionId) + roleIds).toTypedArray())
            if (cursor!!.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val model = SecurityFieldRole()
                    model.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    model.isViewable = cursor.getString(cursor.getColumnIndex("IsViewable"))
                    model.isEditable = cursor.getString(cursor.getColumnIndex("IsEditable"))
                    securityViewRoleList.add(model)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            if (cursor != null) {
                cursor.close()
            }
            e.printStackTrace()
        }

        return securityViewRoleList
    }

    /**
     * Get the corresponding value for Security Form Role table
     */
    fun getSecurityViewRoleForForm(aTableName: String, aRoleID: String, aModuleID: String): ArrayList<SecurityFormRole> {

        val securityViewRoleList = ArrayList<SecurityFormRole>()
        try {
            // Returns every live form row for the role and module, with no IsViewable-style filter
            // and no ordering.
            val selectQuery = "select * from " + aTableName + " where SecurityRoleID = ?" + " and ModuleID=?" + " and  IsDeleted = 0 and IsActive = 1 "
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aRoleID, aModuleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val model = SecurityFormRole()
                    model.securityFormRoleID = cursor.getString(cursor.getColumnIndex("SecurityFormRoleID"))
                    model.securityRoleID = cursor.getString(cursor.getColumnIndex("SecurityRoleID"))
                    model.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    model.formID = cursor.getString(cursor.getColumnIndex("FormID"))
                    model.isInsertable = cursor.getString(cursor.getColumnIndex("IsInsertable"))
                    model.isEditable = cursor.getString(cursor.getColumnIndex("IsEditable"))
                    model.isDeletable = cursor.getString(cursor.getColumnIndex("IsDeletable"))
                    model.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    model.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    model.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    model.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    model.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    model.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    model.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    model.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    securityViewRoleList.add(model)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return securityViewRoleList
    }

/**
 * Read helper for role-permission and subgrid tables. mDataBase must be non-null before any method
 * is called, or the `!!` throws NullPointerException.
 */


    fun getSecurityViewRoleForAddForm(aTableName: String, aRoleID: String, aModuleID: String, aType: String): ArrayList<SecurityFormRole> {
        var mobileSecurityFormRoles = ArrayList<SecurityFormRole>()
        var cursor: Cursor? = null
        try {
            // Both branches give the same filter and differ only in leading whitespace, so aType
            // does not change the result.
            val isActiveAndDeleteCheck = if (aType == "1" || aType == "2") {
                "  and IsDeleted = 0 and IsActive = 1 GROUP BY SecurityRoleID order by ModifiedOn DESC"
            } else {
                " and IsDeleted = 0 and IsActive = 1 GROUP BY SecurityRoleID order by ModifiedOn DESC"
            }

            // aRoleID is a comma list, possibly quoted. For example, "'r1', 'r2'" becomes ["r1",
            // "r2"] and gives "?,?". An empty aRoleID gives [""], which is one placeholder that
            // matches an empty ID.
            val roleIDs: List<String> = aRoleID.split(",").map { it.trim().trim('\'') }
            val rolePlaceholders = roleIDs.joinToString(",") { "?" }
            // The table name is pasted into the SQL because it cannot be bound. With GROUP BY
            // SecurityRoleID, each role gives one row. SQLite takes the bare IsInsertable,
            // IsEditable and IsDeletable from the row holding max(ModifiedON), so each role
            // reports its latest permissions.
            val cQuery =
                    "select IsInsertable,IsEditable,IsDeletable,max(ModifiedON) " +
                             "from $aTableName where SecurityRoleID IN ($rolePlaceholders) and ModuleID=? $isActiveAndDeleteCheck "
            mLogger.e("Query ", cQuery)
            // The bind order is all role IDs first, then the module ID, matching the placeholder
            // order in cQuery.
            cursor = mDataBase!!.rawQuery(cQuery, (roleIDs + aModuleID).toTypedArray())
            if (cursor!!.count > 0) {
                cursor!!.moveToFirst()
                while (!cursor!!.isAfterLast) {
                    val mobileSecurityFormRole = SecurityFormRole()
                    // Only SQLException is caught in this method. Any other exception, such as
                    // from a column missing in the result, goes to the caller.
                    mobileSecurityFormRole!!.isInsertable = cursor!!.getString(cursor!!.getColumnIndex("IsInsertable"))
                    mobileSecurityFormRole.isEditable = cursor!!.getString(cursor!!.getColumnIndex("IsEditable"))
                    mobileSecurityFormRole.isDeletable = cursor!!.getString(cursor!!.getColumnIndex("IsDeletable"))
                    mobileSecurityFormRoles.add(mobileSecurityFormRole)
                    cursor!!.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            cursor?.close()
            e.printStackTrace()
        }
        // The list is empty when no row matches or when an SQLException was caught.
        return mobileSecurityFormRoles
    }


    /**
     * The defaulted parameter comes before a required one. To use the default table, callers must
     * pass subgridViewID by name.
     */
    fun getSubGridColumns(aTableName: String = "MobileSubgridColumn", subgridViewID: String): ArrayList<MobileSubgridColumn> {
        val mobileSubgridList: ArrayList<MobileSubgridColumn> = ArrayList()
        try {
            val query = "SELECT * FROM $aTableName WHERE MobileSubgridID=? and IsDeleted=0"
            mLogger.e("Query ", query)
            val cursor: Cursor = mDataBase!!.rawQuery(query, arrayOf(subgridViewID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mobileSubgrid =
                            MobileSubgridColumn()
                    mobileSubgrid.mobileSubgridColumnID = cursor.getString(cursor.getColumnIndex("MobileSubgridColumnID"))
                    mobileSubgrid.mobileSubgridID = cursor.getString(cursor.getColumnIndex("MobileSubgridID"))
                    mobileSubgrid.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    mobileSubgrid.width = cursor.getString(cursor.getColumnIndex("Width"))
                    mobileSubgrid.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mobileSubgrid.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mobileSubgrid.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mobileSubgrid.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mobileSubgrid.IsDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mobileSubgrid.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mobileSubgrid.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    mobileSubgridList.add(mobileSubgrid)
                    cursor.moveToNext()
                }
            }
            // An exception after rows were added is swallowed. The caller then gets whatever rows
            // were read so far, not an empty list.
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mobileSubgridList
    }

    /**
     * Returns one object, not a list. If several rows match, each row overwrites the fields, so
     * the last row wins. If no row matches or the query fails, the object keeps the
     * MobileSubgrid() defaults.
     */
    fun getSubGrid(aTableName: String = "MobileSubgrid", fieldId: String): MobileSubgrid {
        val mobileSubgrid =
                MobileSubgrid()
        try {
            val query = ("SELECT * FROM " + aTableName + " WHERE ParentFieldID=?" + " and IsActive=1 and IsDeleted=0")
            mLogger.e("Query ", query)
            val cursor: Cursor = mDataBase!!.rawQuery(query, arrayOf(fieldId))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    mobileSubgrid.mobileSubgridID = cursor.getString(cursor.getColumnIndex("MobileSubgridID"))
                    mobileSubgrid.parentModuleID = cursor.getString(cursor.getColumnIndex("ParentModuleID"))
                    mobileSubgrid.parentFieldID = cursor.getString(cursor.getColumnIndex("ParentFieldID"))
                    mobileSubgrid.mobileSubgridModuleID = cursor.getString(cursor.getColumnIndex("MobileSubgridModuleID"))
                    mobileSubgrid.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    mobileSubgrid.linkedModuleID = cursor.getString(cursor.getColumnIndex("LinkedModuleID"))
                    mobileSubgrid.linkedModuleViewID = cursor.getString(cursor.getColumnIndex("LinkedModuleViewID"))
                    mobileSubgrid.mobileSubgridName = cursor.getString(cursor.getColumnIndex("MobileSubgridName"))
                    mobileSubgrid.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    mobileSubgrid.description = cursor.getString(cursor.getColumnIndex("Description"))
                    mobileSubgrid.rows = cursor.getString(cursor.getColumnIndex("Rows"))
                    mobileSubgrid.columns = cursor.getString(cursor.getColumnIndex("Columns"))
                    mobileSubgrid.IsActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mobileSubgrid.IsSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mobileSubgrid.IsMultiselect = cursor.getString(cursor.getColumnIndex("IsMultiselect"))
                    mobileSubgrid.IsAdd = cursor.getString(cursor.getColumnIndex("IsAdd"))
                    mobileSubgrid.IsEdit = cursor.getString(cursor.getColumnIndex("IsEdit"))
                    mobileSubgrid.IsShowSerialNo = cursor.getString(cursor.getColumnIndex("IsShowSerialNo"))
                    mobileSubgrid.IsAllowPaging = cursor.getString(cursor.getColumnIndex("IsAllowPaging"))
                    mobileSubgrid.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mobileSubgrid.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mobileSubgrid.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mobileSubgrid.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mobileSubgrid.IsDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mobileSubgrid.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mobileSubgrid.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mobileSubgrid.IsLinkedModule = cursor.getString(cursor.getColumnIndex("IsLinkedModule"))
                    mobileSubgrid.linkedMobileSubgridIDs = cursor.getString(cursor.getColumnIndex("LinkedMobileSubgridIDs"))
                    mobileSubgrid.IsShowCommonItems = cursor.getString(cursor.getColumnIndex("IsShowCommonItems"))
                    mobileSubgrid.IsEditOnIconClick = cursor.getString(cursor.getColumnIndex("IsEditOnIconClick"))
                    mobileSubgrid.IsUpdateCorefield = cursor.getString(cursor.getColumnIndex("IsUpdateCorefield"))
                    mobileSubgrid.subgridFieldID = cursor.getString(cursor.getColumnIndex("SubgridFieldID"))
                    mobileSubgrid.coreFieldID = cursor.getString(cursor.getColumnIndex("CoreFieldID"))
                    mobileSubgrid.IsEnableRowReOrder = cursor.getString(cursor.getColumnIndex("IsEnableRowReOrder"))
                    mobileSubgrid.maximumRowsLimit = cursor.getString(cursor.getColumnIndex("MaximumRowsLimit"))
                    mobileSubgrid.linkedMobileLookupID = cursor.getString(cursor.getColumnIndex("LinkedMobileLookupID"))
                    mobileSubgrid.IsShowFilter = cursor.getString(cursor.getColumnIndex("IsShowFilter"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return mobileSubgrid
    }

    /**
     * Only subgrids with the fixed FieldSubTypeID, both flags active and not deleted are returned.
     * When linkedMobileSubgridIDs is given, results are further limited to those IDs.
     */
    fun getLinkedSubgrid(aTableName: String, parentModuleID: String?, linkedModuleID: String?, linkedMobileSubgridIDs: String?): java.util.ArrayList<MobileSubgrid> {
        var query: String? = null
        var mobileSubgrid: MobileSubgrid
        val mobileSubGridList: java.util.ArrayList<MobileSubgrid> = java.util.ArrayList<MobileSubgrid>()
        try {
            // A null module ID is matched as the text "null".
            val queryArgs: Array<String>
            if (linkedMobileSubgridIDs != null) {
                val placeholders: StringBuilder = StringBuilder()
                // Pieces are bound exactly as split and are not trimmed. "a, b" binds "a" and "
                // b", so the second only matches an ID with a leading space.
                val mobileSubgridIDs: List<String> = linkedMobileSubgridIDs.split(",")
                // Builds one "?," per ID. For example, 3 IDs give "?,?,?,", and that string passes
                // through removeLastChar before it is used as the IN list.
                for (i in mobileSubgridIDs.indices) {
                    placeholders.append("?").append(",")
                }
                val tkHelper = TKHelper()
                val subGridIDs = tkHelper.removeLastChar(placeholders.toString())
                query = "SELECT * FROM " + aTableName + " WHERE MobileSubgridID IN (" + subGridIDs + ")" + " AND ParentModuleID = ?" + " and FieldSubTypeID = '18100000-0000-0000-0000-181000001302'" + " and LinkedModuleID = ?" + " and IsActive=1 and IsDeleted=0"
                // The bind order is the subgrid IDs, then ParentModuleID, then LinkedModuleID,
                // matching the placeholders in query.
                queryArgs = (mobileSubgridIDs + parentModuleID.toString() + linkedModuleID.toString()).toTypedArray()
            } else {
                query = "SELECT * FROM " + aTableName + " WHERE ParentModuleID = ?" + " and FieldSubTypeID = '18100000-0000-0000-0000-181000001302'" + " and LinkedModuleID = ?" + " and IsActive=1 and IsDeleted=0"
                queryArgs = arrayOf(parentModuleID.toString(), linkedModuleID.toString())
            }
            mLogger.e("Query ", query)
            val cursor: Cursor = mDataBase!!.rawQuery(query, queryArgs)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    // A new object per row, unlike getSubGrid, so every match is kept.
                    mobileSubgrid = MobileSubgrid()
                    // This reads fewer columns than getSubGrid. IsEdit, IsShowCommonItems,
                    // IsEnableRowReOrder, MaximumRowsLimit, LinkedMobileLookupID and IsShowFilter
                    // stay at their defaults on these objects.
                    mobileSubgrid.mobileSubgridID = cursor.getString(cursor.getColumnIndex("MobileSubgridID"))
                    mobileSubgrid.parentModuleID = cursor.getString(cursor.getColumnIndex("ParentModuleID"))
                    mobileSubgrid.parentFieldID = cursor.getString(cursor.getColumnIndex("ParentFieldID"))
                    mobileSubgrid.mobileSubgridModuleID = cursor.getString(cursor.getColumnIndex("MobileSubgridModuleID"))
                    mobileSubgrid.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    mobileSubgrid.linkedModuleID = cursor.getString(cursor.getColumnIndex("LinkedModuleID"))
                    mobileSubgrid.linkedModuleViewID = cursor.getString(cursor.getColumnIndex("LinkedModuleViewID"))
                    mobileSubgrid.mobileSubgridName = cursor.getString(cursor.getColumnIndex("MobileSubgridName"))
                    mobileSubgrid.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    mobileSubgrid.description = cursor.getString(cursor.getColumnIndex("Description"))
                    mobileSubgrid.rows = cursor.getString(cursor.getColumnIndex("Rows"))
                    mobileSubgrid.columns = cursor.getString(cursor.getColumnIndex("Columns"))
                    mobileSubgrid.IsActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mobileSubgrid.IsSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mobileSubgrid.IsMultiselect = cursor.getString(cursor.getColumnIndex("IsMultiselect"))
                    mobileSubgrid.IsAdd = cursor.getString(cursor.getColumnIndex("IsAdd"))
                    mobileSubgrid.IsShowSerialNo = cursor.getString(cursor.getColumnIndex("IsShowSerialNo"))
                    mobileSubgrid.IsAllowPaging = cursor.getString(cursor.getColumnIndex("IsAllowPaging"))
                    mobileSubgrid.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mobileSubgrid.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mobileSubgrid.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mobileSubgrid.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mobileSubgrid.IsDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mobileSubgrid.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mobileSubgrid.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mobileSubgrid.IsLinkedModule = cursor.getString(cursor.getColumnIndex("IsLinkedModule"))
                    mobileSubgrid.linkedMobileSubgridIDs = cursor.getString(cursor.getColumnIndex("LinkedMobileSubgridIDs"))
                    mobileSubgrid.IsEditOnIconClick = cursor.getString(cursor.getColumnIndex("IsEditOnIconClick"))
                    mobileSubgrid.IsUpdateCorefield = cursor.getString(cursor.getColumnIndex("IsUpdateCorefield"))
                    mobileSubgrid.subgridFieldID = cursor.getString(cursor.getColumnIndex("SubgridFieldID"))
                    mobileSubgrid.coreFieldID = cursor.getString(cursor.getColumnIndex("CoreFieldID"))
                    mobileSubGridList.add(mobileSubgrid)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Empty when nothing matches. If an exception occurs partway, the rows read so far are
        // returned.
        return mobileSubGridList
    }

// This file is an excerpt of the TKDbHelper class. It holds the database query and
// insert helpers that read rows into lists and write subgrid and table data.
// Members declared elsewhere in the class and used here:
//   fun insertAddForm(aExecuteQuery: String): Boolean

    /**
     * getSubgridField method to get MobileSubgridField from Database
     *
     * @return MobileSubgridField List from Database
     */
    fun getSubgridField(aTableName: String, subgridID: String): ArrayList<MobileSubgridField> {

        val subgridAssignmentsList = ArrayList<MobileSubgridField>()

        try {
            var selectPOSRT = "SELECT * FROM $aTableName WHERE MobileSubgridID=? and  IsDeleted=0"
            mLogger.e("Query ", selectPOSRT)
            val mCursor = mDataBase!!.rawQuery(selectPOSRT, arrayOf(subgridID))
            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mSubgridField = MobileSubgridField()

                    mSubgridField.setMobileSubgridID(mCursor.getString(mCursor.getColumnIndex("MobileSubgridID")))
                    mSubgridField.setMobileSubgridFieldID(mCursor.getString(mCursor.getColumnIndex("MobileSubgridFieldID")))
                    mSubgridField.setMobileSubgridColumnID(mCursor.getString(mCursor.getColumnIndex("MobileSubgridColumnID")))
                    mSubgridField.setFieldID(mCursor.getString(mCursor.getColumnIndex("FieldID")))
                    mSubgridField.setSourceFieldID(mCursor.getString(mCursor.getColumnIndex("SourceFieldID")))
                    mSubgridField.setAssignToFieldID(mCursor.getString(mCursor.getColumnIndex("AssignToFieldID")))
                    mSubgridField.setIsAutoCreate(mCursor.getString(mCursor.getColumnIndex("IsAutoCreate")))
                    mSubgridField.setIsReadOnly(mCursor.getString(mCursor.getColumnIndex("IsReadonly")))
                    mSubgridField.setIsReferenced(mCursor.getString(mCursor.getColumnIndex("IsReferenced")))
                    mSubgridField.setRowNo(mCursor.getString(mCursor.getColumnIndex("RowNo")))
                    mSubgridField.setColumnNo(mCursor.getString(mCursor.getColumnIndex("ColumnNo")))
                    mSubgridField.setRowSpan(mCursor.getString(mCursor.getColumnIndex("RowSpan")))
                    mSubgridField.setColumnSpan(mCursor.getString(mCursor.getColumnIndex("ColumnSpan")))
                    mSubgridField.setAlignment(mCursor.getString(mCursor.getColumnIndex("Alignment")))
                    mSubgridField.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mSubgridField.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mSubgridField.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mSubgridField.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mSubgridField.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mSubgridField.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mSubgridField.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mSubgridField.setIsAllowSubTotal(mCursor.getString(mCursor.getColumnIndex("IsAllowSubTotal")))
                    mSubgridField.setIsVisible(mCursor.getString(mCursor.getColumnIndex("IsVisible")))
                    subgridAssignmentsList.add(mSubgridField)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return subgridAssignmentsList
    }

    /**
     * insertSubGridColumns method to insert Column values to Column Table
     *
     * @param subgridView List to insert
     */
    fun insertSubGridColumns(subgridView: List<MobileSubgridColumn>) {
        try {
            mTKInsertHelper!!.insertSubGridColumns(mDataBase!!, subgridView)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * insertSubGrid method to insert subgrid values
     */
    fun insertSubGrid(mobileSubgrid: List<MobileSubgrid>) {
        mTKInsertHelper!!.insertSubGrid(mDataBase!!, mobileSubgrid)

    }

    fun insertSubGridFields(subgridFieldAssignment: List<MobileSubgridField>) {
        try {
            mTKInsertHelper!!.insertSubGridFields(mDataBase!!, subgridFieldAssignment)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * getAdvancedSearchListField method to get MobileViewListField from Database
     *
     * @return MobileViewListField List from Database
     */
    fun getAdvancedSearchListField(aTableName: String, aMobileViewListID: String): ArrayList<MobileViewListField> {

        val listFicldAssignmentsList = ArrayList<MobileViewListField>()

        try {


            var selectPOSRT = "SELECT * FROM $aTableName where MobileViewListID= ?" +
                    " and FieldType=1 " +
                    "and IsActive=1 and IsDeleted=0 " +
                    "Order by cast(RowNo as Int)"



            mLogger.e("Query ", selectPOSRT)
            val mCursor = mDataBase!!.rawQuery(selectPOSRT, arrayOf(aMobileViewListID))
            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {


                    val mListField = MobileViewListField()

                    mListField.setMobileViewListFieldID(mCursor.getString(mCursor.getColumnIndex("MobileViewListFieldID")))
                    mListField.setMobileViewListID(mCursor.getString(mCursor.getColumnIndex("MobileViewListID")))
                    mListField.setFieldID(mCursor.getString(mCursor.getColumnIndex("FieldID")))
                    mListField.setLabel(mCursor.getString(mCursor.getColumnIndex("Label")))
                    mListField.setFieldType(mCursor.getString(mCursor.getColumnIndex("FieldType")))
                    mListField.setRowNo(mCursor.getString(mCursor.getColumnIndex("RowNo")))
                    mListField.setColumnNo(mCursor.getString(mCursor.getColumnIndex("ColumnNo")))
                    mListField.setColSpan(mCursor.getString(mCursor.getColumnIndex("ColSpan")))
                    mListField.setRowSpan(mCursor.getString(mCursor.getColumnIndex("RowSpan")))
                    mListField.setAlignment(mCursor.getString(mCursor.getColumnIndex("Alignment")))
                    mListField.setFontName(mCursor.getString(mCursor.getColumnIndex("FontName")))
                    mListField.setFontSize(mCursor.getString(mCursor.getColumnIndex("FontSize")))
                    mListField.setFontColor(mCursor.getString(mCursor.getColumnIndex("FontColor")))
                    mListField.setTitleFontName(mCursor.getString(mCursor.getColumnIndex("TitleFontName")))
                    mListField.setTitleFontSize(mCursor.getString(mCursor.getColumnIndex("TitleFontSize")))
                    mListField.setTitleFontColor(mCursor.getString(mCursor.getColumnIndex("TitleFontColor")))
                    mListField.setTitleAlignment(mCursor.getString(mCursor.getColumnIndex("TitleAlignment")))
                    mListField.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mListField.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                    mListField.setIsCustom(mCursor.getString(mCursor.getColumnIndex("IsCustom")))
                    mListField.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mListField.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mListField.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mListField.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mListField.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mListField.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mListField.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mListField.setIsEnableBriefFull(mCursor.getString(mCursor.getColumnIndex("IsEnableBriefFull")))
                    mListField.setNoofWords(mCursor.getString(mCursor.getColumnIndex("NoofWords")))
                    mListField.setReadMore(mCursor.getString(mCursor.getColumnIndex("ReadMore")))


                    listFicldAssignmentsList.add(mListField)
                    mCursor.moveToNext()


                }
            }
            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listFicldAssignmentsList
    }

    /**
     * Get Tabel values Based on Table Name
     *
     * **/
    fun getAnyTableValues(aTableName: String): ArrayList<HashMap<String, String>> {

        val listArr = ArrayList<HashMap<String, String>>()
        try {
            var getAnyTableValuesQuery = "SELECT * FROM $aTableName"

            val mCursor = mDataBase!!.rawQuery(getAnyTableValuesQuery, null)
            mCursor.moveToFirst()

            if (mCursor.count > 0) {

                while (!mCursor.isAfterLast) {
                    val map = HashMap<String, String>()
                    val fieldCount = mCursor.columnCount
                    for (i in 0 until fieldCount) {
                        var columnName: String = mCursor.columnNames[i]
                        columnName = mCursor.getString(mCursor.getColumnIndex(columnName))
                                ?: ""
                        map[mCursor.columnNames[i]] = columnName
                    }

                    listArr.add(map)
                    mCursor.moveToNext()
                }
            }

            mCursor.close()


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return listArr
    }

    fun getSubgridValuesBaseIds(aTableName: String, passedIds: String): ArrayList<HashMap<String, String>> {
        val listArr = ArrayList<HashMap<String, String>>()
        try {

            val idName = aTableName + "ID"
            val getAnyTableValuesQuery = "SELECT * FROM $aTableName WHERE $idName IN ($passedIds) and IsDeleted=0"

            val mCursor = mDataBase!!.rawQuery(getAnyTableValuesQuery, null)
            mCursor.moveToFirst()

            if (mCursor.count > 0) {

                while (!mCursor.isAfterLast) {
                    val map = HashMap<String, String>()
                    val fieldCount = mCursor.columnCount
                    for (i in 0 until fieldCount) {
                        var columnName: String = mCursor.columnNames[i]
                        columnName = mCursor.getString(mCursor.getColumnIndex(columnName)) ?: ""
                        map[mCursor.columnNames[i]] = columnName
                    }

                    listArr.add(map)
                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return listArr
    }

    /**
     * The undeleted rows of a subgrid table that belong to one parent record, in the order they
     * were stored; null values become "".
     */
    fun getSubgridRows(aTableName: String, aParentColumn: String, aParentID: String): ArrayList<LinkedHashMap<String, String>> {
        val listArr = ArrayList<LinkedHashMap<String, String>>()
        try {
            val mCursor = mDataBase!!.rawQuery("SELECT * FROM [$aTableName] WHERE [$aParentColumn] = ? and IsDeleted=0 ORDER BY rowid", arrayOf(aParentID))
            mCursor.moveToFirst()
            while (!mCursor.isAfterLast) {
                val map = LinkedHashMap<String, String>()
                for (i in 0 until mCursor.columnCount) {
                    map[mCursor.columnNames[i]] = mCursor.getString(i) ?: ""
                }
                listArr.add(map)
                mCursor.moveToNext()
            }
            mCursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listArr
    }

    fun getIsTaskAvailable(aTableName: String?, aSubGridRecordID: String, aSubGridModuleID: String?): ArrayList<HashMap<String, String>> {
        val listArr = ArrayList<HashMap<String, String>>()
        try {
            val selectQuery = "SELECT * FROM $aTableName where SubGridRecordID  = ?" +
                    " and SubGridModuleID  = ?" +
                    " and IsActive=1 AND IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            val mCursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aSubGridRecordID, aSubGridModuleID.toString()))
            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val map = HashMap<String, String>()
                    val fieldCount = mCursor.columnCount
                    for (i in 0 until fieldCount) {
                        map[mCursor.columnNames[i]] = mCursor.getString(mCursor.getColumnIndex(mCursor.columnNames[i]))
                                ?: ""
                    }

                    listArr.add(map)
                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listArr
    }


    fun getTaskRecord(internalName: String?): ArrayList<ListValue> {
        val tableName = internalName?.trim()?.replace(" ", "")
        val modelListValues = ArrayList<ListValue>()
        val ListID = tableName + "ID"
        val ListValueID = tableName + "Name"
        var Query = ""
        try {
            Query = "SELECT $ListID,$ListValueID FROM $tableName where IsDeleted=0 and IsActive=1"
            mLogger.e("Query ", Query)
            val mCursor = mDataBase!!.rawQuery(Query, null)
            mCursor?.moveToFirst()


            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mListValue = ListValue()
                    mListValue.setListID(mCursor.getString(mCursor.getColumnIndex(ListID)) ?: "")
                    mListValue.setListValueID(mCursor.getString(mCursor.getColumnIndex(ListID)) ?: "")
                    mListValue.setTextField(mCursor.getString(mCursor.getColumnIndex(ListValueID)) ?: "")
                    modelListValues.add(mListValue)
                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return modelListValues
    }


    fun getTaskRecordValue(internalName: String?, aFiledID: String): ArrayList<ListValue> {
        val modelListValues = ArrayList<ListValue>()
        val ListID = internalName + "ID"
        val ListValueID = internalName + "Name"
        var Query = ""
        try {
            Query = "SELECT $ListID,$ListValueID FROM $internalName where $ListID=? and IsDeleted=0 and IsActive=1"
            mLogger.e("Query ", Query)
            val mCursor = mDataBase!!.rawQuery(Query, arrayOf(aFiledID))
            mCursor?.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mListValue = ListValue()
                    mListValue.setListID(mCursor.getString(mCursor.getColumnIndex(ListID)) ?: "")
                    mListValue.setListValueID(mCursor.getString(mCursor.getColumnIndex(ListID)) ?: "")
                    mListValue.setTextField(mCursor.getString(mCursor.getColumnIndex(ListValueID)) ?: "")
                    modelListValues.add(mListValue)
                    mCursor.moveToNext()

                }
            }

            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return modelListValues
    }


    fun insertSubGridDummyValues(tableName:String,aColum:String,aValue:String) {
        try{
            val mNewSubProperty  = "INSERT INTO [$tableName] ( $aColum )   VALUES  (  $aValue )"
            mLogger.e("InsertQuery", mNewSubProperty)
            insertAddForm(mNewSubProperty)

        }catch (e:Exception) {
            e.printStackTrace()
        }
    }


    fun removeAllValuesFromTable(tableName:String)  {
        try {
            if(mDataBase != null) {
                mDataBase!!.execSQL("delete from $tableName")
            }
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    fun removeParticularRow(tableName:String,rowNo: ArrayList<Int>): Boolean {
        try {
            val str = StringBuilder()
            val removeQuery = "delete from [$tableName] where rowid in ("
            // Each position picks the row at that place in stored order; rowids keep the gaps of deleted rows
            for (rowIds in rowNo) {
                str.append("(select rowid from [$tableName] order by rowid limit 1 offset ?),")
            }
            str.deleteCharAt(str.length - 1).append(")")
            val DeleteQuery = removeQuery+str
            mLogger.e("removeParticularRow->",    DeleteQuery)
            if(mDataBase != null) {
                mDataBase!!.execSQL(DeleteQuery, rowNo.toArray())
            }
            return true
        }catch (e:Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun removeRowBasedIsLocal(tableName:String): Boolean {
        try {
            val removeQuery = "delete from [$tableName] where [${Utility.IsLocal}] = '0'"
            mLogger.e("removeParticularRow->", removeQuery)
            if(mDataBase != null) {
                mDataBase!!.execSQL(removeQuery)
            }
            return true
        }catch (e:Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Returns the first active, mobile-visible form of the given module.
     */
    fun getModuleFormID(aTableName: String, aModuleID: String): MobileForm {
        val mobileFormData = MobileForm()
        try {
            mLogger.d(TAG, "Get Info  from DB")
            val query: String
                query = "SELECT * FROM " + aTableName + " where  ModuleID = ?" + " and IsMobileView=1" + " and IsActive=1 and IsDeleted=0"
            var nCount = 0
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aModuleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    // Only the first matching row fills the form; later rows are stepped over.
                    // With no match, or on SQLException, a default MobileForm is returned.
                    if (nCount == 0) {
                        mobileFormData.setMobileFormID(cursor.getString(cursor.getColumnIndex("MobileFormID")))
                        mobileFormData.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                        mobileFormData.setFormName(cursor.getString(cursor.getColumnIndex("FormName")))
                        mobileFormData.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                        mobileFormData.setDescription(cursor.getString(cursor.getColumnIndex("Description")))
                        mobileFormData.setColumnInLayout(cursor.getString(cursor.getColumnIndex("ColumnInLayout")))
                        mobileFormData.setIsClassicLabel(cursor.getString(cursor.getColumnIndex("IsClassicLabel")))
                        mobileFormData.setShowIMWall(cursor.getString(cursor.getColumnIndex("ShowIMWall")))
                        mobileFormData.setShowActivity(cursor.getString(cursor.getColumnIndex("ShowActivity")))
                        mobileFormData.setSortOrder(cursor.getString(cursor.getColumnIndex("SortOrder")))
                        mobileFormData.setIsQuick(cursor.getString(cursor.getColumnIndex("IsQuick")))
                        mobileFormData.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                        mobileFormData.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                        mobileFormData.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                        mobileFormData.setIsMobileView(cursor.getString(cursor.getColumnIndex("IsMobileView")))
                        mobileFormData.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                        mobileFormData.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                        mobileFormData.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                        mobileFormData.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                        mobileFormData.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                        mobileFormData.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                        mobileFormData.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                        mobileFormData.setShowInContextMenu(cursor.getString(cursor.getColumnIndex("ShowInContextMenu")))
                    }
                    nCount += 1
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (se: SQLException) {
            se.printStackTrace()
        }

        return mobileFormData
    }

    /**
     * Returns the mobile form field with the given field ID; the last matching row wins.
     */
    fun getMobileFormFieldWithFieldID(aTableName: String, fieldId: String): MobileFormField {
        val mobileFormFieldData = MobileFormField()
        try {
            val query = "SELECT * FROM " + aTableName + " where FieldID=?"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(fieldId))
            cursor.moveToFirst()
            // With no matching row, or on SQLException, a default MobileFormField is returned.
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    mobileFormFieldData.setMobileFormFieldID(cursor.getString(cursor.getColumnIndex("MobileFormFieldID")))
                    mobileFormFieldData.setMobileFormSectionID(cursor.getString(cursor.getColumnIndex("MobileFormSectionID")))
                    mobileFormFieldData.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mobileFormFieldData.setFieldName(cursor.getString(cursor.getColumnIndex("FieldName")))
                    mobileFormFieldData.setColumnNo(cursor.getString(cursor.getColumnIndex("ColumnNo")))
                    mobileFormFieldData.setRowNo(cursor.getString(cursor.getColumnIndex("RowNo")))
                    mobileFormFieldData.setIsVisible(cursor.getString(cursor.getColumnIndex("IsVisible")))
                    mobileFormFieldData.setIsReadOnly(cursor.getString(cursor.getColumnIndex("IsReadOnly")))
                    mobileFormFieldData.setIsRequired(cursor.getString(cursor.getColumnIndex("IsRequired")))
                    mobileFormFieldData.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mobileFormFieldData.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mobileFormFieldData.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mobileFormFieldData.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mobileFormFieldData.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mobileFormFieldData.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mobileFormFieldData.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mobileFormFieldData.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mobileFormFieldData.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mobileFormFieldData.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mobileFormFieldData.setIsSubgrid(cursor.getString(cursor.getColumnIndex("IsSubgrid")))
                    mobileFormFieldData.setIsAuditRequired(cursor.getString(cursor.getColumnIndex("IsAuditRequired")))
                    mobileFormFieldData.setIsAllowManualEntry(cursor.getString(cursor.getColumnIndex("IsAllowManualEntry")))
                    mobileFormFieldData.setIsAllowAutoGrow(cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }

        return mobileFormFieldData
    }

    fun updateTableValue(tableName: String, columnName: String, columnValue: String, columnsList: ArrayList<String>) {
        try {
            // With an empty list, no statement runs at all.
            if (columnsList.size > 0) {

                // One placeholder per row ID, e.g. (?,?,?)
                val rowIds = StringBuilder()
                rowIds.append("(")
                for (index in columnsList.indices) {
                    rowIds.append("?")
                    if ((index + 1) != columnsList.size) {
                        rowIds.append(",")
                    }
                }
                rowIds.append(")")

                val query = "UPDATE " + tableName + " SET " + columnName + " = ? WHERE " + tableName + "ID IN " + rowIds
                // Reuses the same placeholder list, so this statement binds only the IDs. It flags
                // every updated row as locally changed.
                val localQuery = "UPDATE " + tableName + " SET " + Utility.isLocal + " = '1' WHERE " + tableName + "ID IN " + rowIds

                // Bind order follows the placeholders: the new value first, then one entry per row
                // ID. For a list of 3 IDs on table "Task", the statement ends "WHERE TaskID IN
                // (?,?,?)" and the arguments are [columnValue, id1, id2, id3].
                mDataBase?.execSQL(query, arrayOf<Any?>(columnValue, *columnsList.toTypedArray()))
                mDataBase?.execSQL(localQuery, columnsList.toTypedArray())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Soft delete: the row stays, but it is flagged deleted, stamped with one UTC time for
     * DeletedOn and ModifiedOn, and marked local. A true result means the statement ran, not that
     * any row matched.
     */
    fun removeRecord(tableName: String, columnName: String, columnValue: String): Boolean {
        try {
            val tkHelper = TKHelper()
            val mUtcTime = tkHelper.getUTCTime()
            val mObjects = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)
            // A missing stored login throws here. That exception is caught below and the method
            // returns false.
            val mUserID = mObjects?.userID!!
            val query = "UPDATE [" + tableName + "] SET IsDeleted = '1' , DeletedOn= ? , DeletedBy= ? , ModifiedOn= ?, " + Utility.isLocal + " = '1' WHERE " + columnName + " = ?"
            mDataBase?.execSQL(query, arrayOf<Any?>(mUtcTime, mUserID, mUtcTime, columnValue))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    fun getTableValuesBasedColumnValue(aTableName: String, columnName: String, columnValue: String,
                                       IsShowCommonItems: String, isLinkedSubgrid: Boolean,
                                       linkedModuleName: String, mobileSubGrid: MobileSubgrid): ArrayList<LinkedHashMap<String, String>> {
        val mStringHashMapArray = ArrayList<LinkedHashMap<String,String>>()
        var query = ""
        try {

            // Edit-on-icon ordering takes precedence over row reordering. When neither flag is
            // "1", rows come back in creation order.
            if (mobileSubGrid.isEditOnIconClick.equals("1"))
                query = "SELECT * FROM [" + aTableName + "] where " + columnName + "=? and  IsDeleted=" + "0 order by ModifiedOn ASC, CreatedOn ASC"
            else {
                if (mobileSubGrid.isEnableRowReOrder.equals("1"))
                    query = "SELECT * FROM [" + aTableName + "] where " + columnName + "=? and  IsDeleted=" + "0 order by  AutoSequenceNo DESC, CreatedOn ASC"
                else
                    query = "SELECT * FROM [" + aTableName + "] where " + columnName + "=? and  IsDeleted=" + "0 order by CreatedOn ASC"
            }

            if (isLinkedSubgrid) {
                if (IsShowCommonItems.equals("1")) {
                }
            }

            val cursor = mDataBase!!.rawQuery(query, arrayOf(columnValue))
            cursor.moveToFirst()

            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {

                    // A LinkedHashMap keeps the columns in the cursor's order. A null column value
                    // is stored as "" so callers never see null.
                    val mMap = LinkedHashMap<String,String>()
                    for (i in 0..cursor.columnCount - 1) {
                        val column = cursor.columnNames[i]
                        var columnValue = cursor.getString(cursor.getColumnIndex(column))

                        if (columnValue == null) {
                            columnValue = ""
                        }
                        mMap.put(column, columnValue)
                    }
                    mStringHashMapArray.add(mMap)
                    cursor.moveToNext()

                }
            }
            cursor.close()
        } catch (se: Exception) {
            se.printStackTrace()
        }

        return mStringHashMapArray
    }

    /**
     * Store the Mobile Library tables
     */
    fun insertMobileLibraries(mMobileLibrariesList: ArrayList<MobileLibraries>) {
        try {
            // All rows go in one transaction. Any exception in the loop skips
            // setTransactionSuccessful, so every insert from this call is rolled back.
            mDataBase!!.beginTransaction()
            for (nCount in 0..mMobileLibrariesList.size - 1) {
                val mMobileLibrariesBean = ContentValues()
                mMobileLibrariesBean.put("MobileLibrariesID", mMobileLibrariesList.get(nCount).mobileLibrariesID)
                mMobileLibrariesBean.put("ModuleID", mMobileLibrariesList.get(nCount).moduleID)
                mMobileLibrariesBean.put("ModuleInternalName", mMobileLibrariesList.get(nCount).moduleInternalName)
                mMobileLibrariesBean.put("RecordID", mMobileLibrariesList.get(nCount).recordID)
                mMobileLibrariesBean.put("MobileFormFieldID", mMobileLibrariesList.get(nCount).mobileFormFieldID)
                mMobileLibrariesBean.put("FileType", mMobileLibrariesList.get(nCount).fileType)
                mMobileLibrariesBean.put("LocalFilePath", mMobileLibrariesList.get(nCount).localFilePath)
                // CONFLICT_REPLACE overwrites an existing row with the same key, so re-storing a
                // library entry updates it instead of failing.
                mDataBase!!.insertWithOnConflict("MobileLibraries", null, mMobileLibrariesBean, SQLiteDatabase.CONFLICT_REPLACE)

                // The module's table is named by moduleInternalName, and its key column is that
                // name plus "ID". updatePathToModule catches its own exceptions, so a failed path
                // update does not roll back the batch.
                updatePathToModule(mMobileLibrariesList[nCount].moduleInternalName,mMobileLibrariesList[nCount].moduleInternalName + "ID", mMobileLibrariesList[nCount].recordID, mMobileLibrariesList[nCount].mobileFormFieldID, mMobileLibrariesList[nCount].localFilePath,mMobileLibrariesList[nCount])

                mLogger.d(TAG, "StoreMobileLibraries MobileLibraries in DB")
            }
            mDataBase!!.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }

    fun updatePathToModule(aTableName: String, rowID: String, recordID: String, fieldID: String,localFilePath: String, mobileLibraries: MobileLibraries) {
        try {
            val mFieldBean : Field = getFieldDetails("Field", fieldID)
            // A null subtype becomes "", so the subtype lookup still runs and the QR check fails
            // without throwing.
            val filedSubID = mFieldBean.fieldSubTypeID ?: ""
            val internalRefNo = getFieldSubTypInternalName("FieldSubType", filedSubID, mFieldBean.fieldTypeID ?: "")

            val query : String
            // For a QR-code-generator field, the path goes into the companion
            // "<internalName>QRCodeURL" column rather than the field's own column.
            if(internalRefNo.length >0 && internalRefNo.equals("QRCodeGenerator", ignoreCase = true)){
                query = "UPDATE " + aTableName + " SET " + "'"+mFieldBean.internalName+"QRCodeURL"+"'" + " = ? WHERE " + rowID + " = ?"
            }
            else if(Character.isDigit(mFieldBean.internalName?.get(0) ?: ' ')){
                query = "UPDATE " + aTableName + " SET " + "'"+mFieldBean.internalName+"'" + " = ? WHERE " + rowID + " = ?"
            }
            else
                query = "UPDATE " + aTableName + " SET " + mFieldBean.internalName + " = ? WHERE " + rowID + " = ?"

            mLogger.e("dbhelper", query)
            // rawQuery does not execute the statement until the cursor is stepped, so the
            // moveToFirst below is what actually applies this UPDATE.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(localFilePath, recordID))
            cursor?.moveToFirst()
            cursor.close()

        } catch (se: java.lang.Exception) {
            se.printStackTrace()
        }
    }

    fun updatePathToIMWallModule(aTableName: String, rowID: String, recordID: String, FileURL : String,localFilePath: String, mobileLibraries: ItemMessage) {
        try {
            val query  = "UPDATE " + "IMWall" + " SET " + "FileURL" + " = ? WHERE " + "IMWallID" + " = ?"

            // As with updatePathToModule, the UPDATE takes effect only once the cursor below is
            // moved.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(localFilePath, recordID))
            cursor?.moveToFirst()
            cursor.close()

        } catch (se: java.lang.Exception) {
            se.printStackTrace()
        }
    }

    fun getFileUploadingList(aTableName: String): ArrayList<MobileLibraries>{
        val mMobileLibrariesList = ArrayList<MobileLibraries>()

        try {
            mLogger.d(TAG, "Get About YI Info  from DB")
            val query = "SELECT * FROM " + aTableName
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, null)
            cursor?.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {

                    // Null columns become "", so every MobileLibraries field is non-null.
                    val mMobileLibraries = MobileLibraries(
                            cursor.getString(cursor.getColumnIndex("MobileLibrariesID")) ?: "",
                            cursor.getString(cursor.getColumnIndex("ModuleID")) ?: "",
                            cursor.getString(cursor.getColumnIndex("ModuleInternalName")) ?: "",
                            cursor.getString(cursor.getColumnIndex("RecordID")) ?: "",
                            cursor.getString(cursor.getColumnIndex("MobileFormFieldID")) ?: "",
                            cursor.getString(cursor.getColumnIndex("FileType")) ?: "",
                            cursor.getString(cursor.getColumnIndex("LocalFilePath")) ?: "",
                            cursor.getString(cursor.getColumnIndex("IsDeleted")) ?: "")
                    mMobileLibrariesList.add(mMobileLibraries)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }

        return mMobileLibrariesList
    }

/**
 * Helper for reading and writing rows in the local SQLite database. Every method dereferences
 * mDataBase with !!, so the database must be open before any call. Most readers catch only
 * SQLException, so a null handle throws out of them, while the writers and
 * getSecFormLibContextMenu catch every Exception.
 */


    /**
     * Returns rows marked IsLocal = '1' whose FileURL contains "storage" anywhere in it. If the
     * table does not exist, or the query fails with SQLException, the list comes back empty
     * instead of throwing.
     */
    fun getIMWallFileUploading(aTableName: String): ArrayList<ItemMessage> {
        val mSelectedUserInfoList = ArrayList<ItemMessage>()
        try {
            mLogger.d(TAG, "Get About getIMWallFileUploading Info  from DB")
            // SQLite binds values only, not identifiers, so aTableName is spliced into the text
            // and must be a known table name.
            val sqlQuery =
                    ("SELECT * FROM " + aTableName + " where IsLocal= '1' and FileURL LIKE  '%storage%'")
            mLogger.e("Query ", sqlQuery)
            if (isTableExists(aTableName)) {
                val recordsSet =
                        mDataBase!!.rawQuery(sqlQuery, null)
                // On an empty cursor moveToFirst() returns false and count is 0, so the loop below
                // never runs.
                recordsSet?.moveToFirst()
                if (recordsSet.count > 0) {
                    while (!recordsSet.isAfterLast) {
                        val obj = ItemMessage()
                        // Each column that is NULL becomes "", so callers never see null in these
                        // fields.
                        obj.IMWallID = ((if (recordsSet.getString(recordsSet.getColumnIndex("IMWallID")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IMWallID"))))
                        obj.IMWallName = ((if (recordsSet.getString(recordsSet.getColumnIndex("IMWallName")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IMWallName"))))
                        obj.ModuleID = ((if (recordsSet.getString(recordsSet.getColumnIndex("ModuleID")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ModuleID"))))
                        obj.RecordID = ((if (recordsSet.getString(recordsSet.getColumnIndex("RecordID")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("RecordID"))))
                        obj.ModuleInternalName = ((if (recordsSet.getString(recordsSet.getColumnIndex("ModuleInternalName")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ModuleInternalName"))))
                        obj.IsActive = ((if (recordsSet.getString(recordsSet.getColumnIndex("IsActive")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IsActive"))))
                        obj.CreatedOn = ((if (recordsSet.getString(recordsSet.getColumnIndex("CreatedOn")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("CreatedOn"))))
                        obj.CreatedBy = ((if (recordsSet.getString(recordsSet.getColumnIndex("CreatedBy")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("CreatedBy"))))
                        obj.ModifiedOn = ((if (recordsSet.getString(recordsSet.getColumnIndex("ModifiedOn")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ModifiedOn"))))
                        obj.ModifiedBy = ((if (recordsSet.getString(recordsSet.getColumnIndex("ModifiedBy")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ModifiedBy"))))
                        obj.IsDeleted = ((if (recordsSet.getString(recordsSet.getColumnIndex("IsDeleted")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IsDeleted"))))
                        obj.DeletedOn = ((if (recordsSet.getString(recordsSet.getColumnIndex("DeletedOn")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("DeletedOn"))))
                        obj.DeletedBy = ((if (recordsSet.getString(recordsSet.getColumnIndex("DeletedBy")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("DeletedBy"))))
                        obj.ActionType = ((if (recordsSet.getString(recordsSet.getColumnIndex("ActionType")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ActionType"))))
                        obj.FileType = ((if (recordsSet.getString(recordsSet.getColumnIndex("FileType")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("FileType"))))
                        obj.FileURL = ((if (recordsSet.getString(recordsSet.getColumnIndex("FileURL")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("FileURL"))))
                        obj.Comments = ((if (recordsSet.getString(recordsSet.getColumnIndex("Comments")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("Comments"))))
                        obj.IsLocal = ((if (recordsSet.getString(recordsSet.getColumnIndex("IsLocal")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IsLocal"))))
                        obj.FileName = ((if (recordsSet.getString(recordsSet.getColumnIndex("FileName")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("FileName"))))
                        mSelectedUserInfoList.add(obj)
                        recordsSet.moveToNext()
                    }
                }
                recordsSet.close()

            }
        } catch (e: SQLException) {

            e.printStackTrace()
        }

        return mSelectedUserInfoList
    }

    /**
     * Returns true when the statement ran, not when a row was removed. execSQL reports no row
     * count, so a call matching nothing still returns true.
     */
    fun deleteFileInMobileLibraries(recordID: String, isForRecordID: Boolean = false): Boolean {
        try {
            // The id is matched either against MobileLibrariesID or against RecordID
            var whereClause = "MobileLibrariesID =?"
            if (isForRecordID) {
                whereClause = "RecordID =?"
            }
            // whereClause is always one of two fixed strings, and recordID is bound through the ?
            // placeholder.
            val idsDeleted = "delete from MobileLibraries where " + whereClause

            mDataBase!!.execSQL(idsDeleted, arrayOf<Any>(recordID))

            mLogger.e(TAG, "Record Deleted $idsDeleted")

            return true

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Writes the whole list in one transaction, so either every row is stored or none is. An empty
     * list commits an empty transaction.
     */
    fun insertFileSizeTypeData(aFileSizeType: List<FileSizeType>) {
        try {
            mDataBase!!.beginTransaction()

            val rowcount = aFileSizeType.size

            for (j in 0 until rowcount) {

                val cv = ContentValues()
                val aSingleFileSizeType = aFileSizeType[j]

                // Null fields are stored as "" rather than NULL, so readers get empty strings for
                // them.
                cv.put("FileSizeTypeID", aSingleFileSizeType.FileSizeTypeID ?: "")
                cv.put("Name", aSingleFileSizeType.Name ?: "")
                cv.put("InternalName", aSingleFileSizeType.InternalName ?: "")
                cv.put("ByteValue", aSingleFileSizeType.ByteValue ?: "")
                cv.put("SortOrder", aSingleFileSizeType.SortOrder ?: "")
                cv.put("Description", aSingleFileSizeType.Description ?: "")
                cv.put("IsActive", aSingleFileSizeType.IsActive ?: "")
                cv.put("CreatedOn", aSingleFileSizeType.CreatedOn ?: "")
                cv.put("CreatedBy", aSingleFileSizeType.CreatedBy ?: "")
                cv.put("ModifiedOn", aSingleFileSizeType.ModifiedOn ?: "")
                cv.put("ModifiedBy", aSingleFileSizeType.ModifiedBy ?: "")
                cv.put("IsDeleted", aSingleFileSizeType.IsDeleted ?: "")
                cv.put("DeletedOn", aSingleFileSizeType.DeletedOn ?: "")
                cv.put("DeletedBy", aSingleFileSizeType.DeletedBy ?: "")
                // A row that collides on a unique column is replaced, not skipped, so reloading
                // the same list overwrites earlier values.
                mDataBase!!.insertWithOnConflict("FileSizeType", null, cv,
                        SQLiteDatabase.CONFLICT_REPLACE)

            }
            // Reached only if every insert succeeded. Any exception skips this line, and
            // endTransaction() in finally rolls the batch back.
            mDataBase!!.setTransactionSuccessful()
            mLogger.d(TAG, "Store FileSizeType in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // endTransaction() has its own try so that a failure here, including a null mDataBase,
            // is printed instead of escaping. The method never throws to its caller.
            try {
                mDataBase!!.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Same all-or-nothing transaction and replace-on-conflict rules as insertFileSizeTypeData,
     * applied to GlobalFileFormat.
     */
    fun insertGlobalFileFormatData(aGlobalFileFormat: List<GlobalFileFormat>) {
        try {
            mDataBase!!.beginTransaction()

            val rowcount = aGlobalFileFormat.size

            for (j in 0 until rowcount) {

                val cv = ContentValues()
                val aSingleGlobalFileFormat = aGlobalFileFormat[j]

                cv.put("GlobalFileFormatID", aSingleGlobalFileFormat.GlobalFileFormatID ?: "")
                cv.put("Name", aSingleGlobalFileFormat.Name ?: "")
                cv.put("InternalName", aSingleGlobalFileFormat.InternalName ?: "")
                cv.put("Extension", aSingleGlobalFileFormat.Extension ?: "")
                cv.put("Description", aSingleGlobalFileFormat.Description ?: "")
                cv.put("FormatType", aSingleGlobalFileFormat.FormatType ?: "")
                cv.put("SortOrder", aSingleGlobalFileFormat.SortOrder ?: "")
                cv.put("IsActive", aSingleGlobalFileFormat.IsActive ?: "")
                cv.put("CreatedOn", aSingleGlobalFileFormat.CreatedOn ?: "")
                cv.put("CreatedBy", aSingleGlobalFileFormat.CreatedBy ?: "")
                cv.put("ModifiedOn", aSingleGlobalFileFormat.ModifiedOn ?: "")
                cv.put("ModifiedBy", aSingleGlobalFileFormat.ModifiedBy ?: "")
                cv.put("IsDeleted", aSingleGlobalFileFormat.IsDeleted ?: "")
                cv.put("DeletedOn", aSingleGlobalFileFormat.DeletedOn ?: "")
                cv.put("DeletedBy", aSingleGlobalFileFormat.DeletedBy ?: "")
                mDataBase!!.insertWithOnConflict("GlobalFileFormat", null, cv,
                        SQLiteDatabase.CONFLICT_REPLACE)

            }
            mDataBase!!.setTransactionSuccessful()
            mLogger.d(TAG, "Store GlobalFileFormat in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase!!.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns an empty FileSizeType() when no active, undeleted row matches. Unlike
     * getIMWallFileUploading, NULL columns stay null here.
     */
    fun getFileSizeDetails(aTableName: String, fileSizeTypeID: String?): FileSizeType {
        val item = FileSizeType()
        try {
            mLogger.d(TAG, "Get About YI Info  from DB")
            val sqlQuery = ("SELECT * FROM " +
                    aTableName + " where FileSizeTypeID = ? and IsActive"
                    + "= 1 and IsDeleted" + "=0")
            mLogger.e("Query ", sqlQuery)
            // Kotlin's toString() on a null fileSizeTypeID yields the text "null", so a null id
            // searches for that literal string.
            val recordsSet = mDataBase!!.rawQuery(sqlQuery, arrayOf(fileSizeTypeID.toString()))
            recordsSet.moveToFirst()
            if (recordsSet.count > 0) {
                // The same item is overwritten on each row, so if several rows match, the last one
                // read wins.
                while (!recordsSet.isAfterLast) {
                    item.FileSizeTypeID = (recordsSet.getString(recordsSet.getColumnIndex("FileSizeTypeID")))
                    item.Name = (recordsSet.getString(recordsSet.getColumnIndex("Name")))
                    item.InternalName = (recordsSet.getString(recordsSet.getColumnIndex("InternalName")))
                    item.ByteValue = (recordsSet.getString(recordsSet.getColumnIndex("ByteValue")))
                    item.SortOrder = (recordsSet.getString(recordsSet.getColumnIndex("SortOrder")))
                    item.Description = (recordsSet.getString(recordsSet.getColumnIndex("Description")))
                    item.IsActive = (recordsSet.getString(recordsSet.getColumnIndex("IsActive")))
                    item.CreatedOn = (recordsSet.getString(recordsSet.getColumnIndex("CreatedOn")))
                    item.CreatedBy = (recordsSet.getString(recordsSet.getColumnIndex("CreatedBy")))
                    item.ModifiedOn = (recordsSet.getString(recordsSet.getColumnIndex("ModifiedOn")))
                    item.ModifiedBy = (recordsSet.getString(recordsSet.getColumnIndex("ModifiedBy")))
                    item.IsDeleted = (recordsSet.getString(recordsSet.getColumnIndex("IsDeleted")))
                    item.DeletedOn = (recordsSet.getString(recordsSet.getColumnIndex("DeletedOn")))
                    item.DeletedBy = (recordsSet.getString(recordsSet.getColumnIndex("DeletedBy")))
                    recordsSet.moveToNext()
                }
            }
            recordsSet.close()

        } catch (e: SQLException) {

            e.printStackTrace()
        }

        return item
    }

    /**
     * Only active, undeleted library modules whose InternalName matches are returned. A null
     * internalName is bound as the text "null".
     */
    fun getLibraryModules(moduleTableName: String, internalName: String?): ArrayList<Module> {
        val mList = ArrayList<Module>()
        try {
            // Only these three columns are selected, so the loop below can read no others.
            val sqlQuery = "SELECT ModuleID,ModuleName,InternalName" +
                    " FROM " + moduleTableName + " where IsLibrary = 1 and IsDeleted=0 and InternalName = ?" +
                    " and IsActive=1"
            mLogger.e("Query ", sqlQuery)
            val recordsSet = mDataBase!!.rawQuery(sqlQuery, arrayOf(internalName.toString()))
            recordsSet?.moveToFirst()
            if (recordsSet.count > 0) {
                while (!recordsSet.isAfterLast) {
                    val item = Module()
                    item.ModuleID = (if (recordsSet.getString(recordsSet.getColumnIndex("ModuleID")) == null)
                        ""
                    else
                        recordsSet.getString(recordsSet.getColumnIndex("ModuleID")))
                    item.ModuleName = (if (recordsSet.getString(recordsSet.getColumnIndex("ModuleName")) == null)
                        ""
                    else
                        recordsSet.getString(recordsSet.getColumnIndex("ModuleName")))
                    item.InternalName = (if (recordsSet.getString(recordsSet.getColumnIndex("InternalName")) == null)
                        ""
                    else
                        recordsSet.getString(recordsSet.getColumnIndex("InternalName")))
                    mList.add(item)
                    recordsSet.moveToNext()
                }
            }
            recordsSet.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mList
    }

    /**
     * The inner joins drop the module unless it has at least one SecurityFormRole row and one
     * MobileForm row.
     */
    fun getSecFormLibContextMenu(moduleID: String): ArrayList<ContextMenu> {
        var mList = ArrayList<ContextMenu>()
        try {
            // Grouping by A.ModuleID while A.ModuleID is fixed by the WHERE clause collapses the
            // result to at most one row. SQLite fills the C.* columns from one of the joined
            // MobileForm rows, so the list holds zero or one ContextMenu.
            val sqlQuery = "Select C.* from Module A inner join " +
                    "SecurityFormRole B on(A.ModuleID = B.ModuleID) inner join " +
                    "MobileForm C on(B.ModuleID=C.ModuleID) " +
                    "WHERE A.ModuleID= ? and A.IsLibrary=1 Group by A.ModuleID"

            mLogger.e("Query ", sqlQuery)
            val recordsSet = mDataBase!!.rawQuery(sqlQuery, arrayOf(moduleID))
            recordsSet.moveToFirst()
            if (recordsSet.count > 0) {
                while (!recordsSet.isAfterLast) {
                    val grpRole = ContextMenu()

                    grpRole.mobileFormId = (recordsSet.getString(recordsSet.getColumnIndex("MobileFormID")))
                    grpRole.moduleId = (recordsSet.getString(recordsSet.getColumnIndex("ModuleID")))
                    grpRole.formName = (recordsSet.getString(recordsSet.getColumnIndex("FormName")))
                    grpRole.internalName = (recordsSet.getString(recordsSet.getColumnIndex("InternalName")))
                    grpRole.columnInLayout = (recordsSet.getString(recordsSet.getColumnIndex("ColumnInLayout")))
                    mList.add(grpRole)
                    recordsSet.moveToNext()
                }
            }
            recordsSet.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mList
    }

/**
 * Reads rows from the SQLite handle in mDataBase. Every query skips rows with IsDeleted set, and
 * most also require IsActive=1. If mDataBase is null, the !! throws NullPointerException. Only
 * getAdminFormLibContextMenu catches that; the other methods catch only SQLException.
 */

    fun getAdminFormLibContextMenu(): ArrayList<ContextMenu> {
        val contextMenuObjectList = ArrayList<ContextMenu>()
        try {
            // Group by A.ModuleID gives one row per module even when several mobile forms match.
            // For columns taken from MobileForm, SQLite picks the values from one row of the
            // group.
            val querySQL = ("select C.MobileFormID ,C.FormName ,A.ModuleID as ModuleID,A.ModuleName as ModuleName,A.InternalName as InternalName,C.ColumnInLayout as ColumnInLayout from Module A inner join MobileForm C on(A.ModuleID=C.ModuleID) WHERE A.IsLibrary = '1' and A.InternalName = 'ImagesVideos' and C.IsMobileView ='1' and C.IsDeleted = 0  and C.IsActive=1 Group by A.ModuleID")
            mLogger.e("Query ", querySQL)

            val c = mDataBase!!.rawQuery(querySQL, null)
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val contextMenuObject = ContextMenu()
                    contextMenuObject.mobileFormId = c.getString(c.getColumnIndex("MobileFormID"))
                    contextMenuObject.moduleId = c.getString(c.getColumnIndex("ModuleID"))
                    contextMenuObject.formName = (c.getString(c.getColumnIndex("FormName")))
                    contextMenuObject.internalName = (c.getString(c.getColumnIndex("InternalName")))
                    contextMenuObject.columnInLayout = (c.getString(c.getColumnIndex("ColumnInLayout")))
                    contextMenuObjectList.add(contextMenuObject)

                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return contextMenuObjectList
    }

    fun getImagesVideos(mModuleID: String, mRecordID: String, mInternalName: String): ArrayList<ImagesVideos> {
        val aImgVidList = ArrayList<ImagesVideos>()
        try {
            mLogger.d(TAG, "Get About aImgVidList Info  from DB")
            // The table name cannot be bound with ?, because SQLite parameters bind values only.
            // So mInternalName goes into the text, and it must name a table that has the columns
            // read below.
            val querySQL = "SELECT * FROM $mInternalName where ModuleID = ? and RecordID = ? and IsDeleted=0 and IsActive=1"
            mLogger.e("Query ", querySQL)

            val c = mDataBase!!.rawQuery(querySQL, arrayOf(mModuleID, mRecordID))
            c?.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val mimgvidown = ImagesVideos()
                    mimgvidown.imagesVideosID = c.getString(c.getColumnIndex("ImagesVideosID"))
                    mimgvidown.notes = c.getString(c.getColumnIndex("Notes"))
                    mimgvidown.fileName = c.getString(c.getColumnIndex("ImagesVideosName"))
                    mimgvidown.fileURL = c.getString(c.getColumnIndex("ImageVideoFileName"))
                    mimgvidown.recordID = c.getString(c.getColumnIndex("RecordID"))
                    mimgvidown.moduleID = c.getString(c.getColumnIndex("ModuleID"))
                    mimgvidown.moduleInternalName = c.getString(c.getColumnIndex("ModuleInternalName"))
                    // This records the table the row was read from, which is separate from the
                    // row's own ModuleInternalName column.
                    mimgvidown.parentModuleName = mInternalName
                    aImgVidList.add(mimgvidown)
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return aImgVidList
    }

    /**
     * Every matching row overwrites the result, so the IsMultiselect value of the last row is
     * returned. If no row matches, the result is "".
     */
    fun getListID(aTableName: String, aListID: String): String {
        var mUsaPhoneNo = ""
        var c: Cursor? = null
        try {
            val querySQL = "SELECT * FROM $aTableName where ListID  = ? and IsDeleted=0"
            mLogger.e("Query ", querySQL)

            c = mDataBase!!.rawQuery(querySQL, arrayOf(aListID))
            c!!.moveToFirst()
            if (c!!.count > 0) {
                while (!c!!.isAfterLast) {
                    mUsaPhoneNo = c!!.getString(c!!.getColumnIndex("IsMultiselect"))
                    c!!.moveToNext()
                }
            }
            c!!.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mUsaPhoneNo
    }

    /**
     * The last matching row wins, as in getListID, and "" means no match.
     */
    fun getListValueFromID(aTableName: String, aListValueID: String): String {
        var mListValueID = ""
        var c: Cursor? = null
        try {
            val querySQL = "SELECT * FROM $aTableName where ListValueID  = ? and IsDeleted=0"
            mLogger.e("Query ", querySQL)

            c = mDataBase!!.rawQuery(querySQL, arrayOf(aListValueID))
            c!!.moveToFirst()
            if (c!!.count > 0) {
                while (!c!!.isAfterLast) {
                    mListValueID = c!!.getString(c!!.getColumnIndex("TextField"))
                    c!!.moveToNext()
                }
            }
            c!!.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValueID
    }

    /**
     * aListID is compared against ListValueID, not ListID. Only TextField is selected, and the
     * last matching row's value is returned.
     */
    fun getListValueFromIDMulti(aTableName: String, aListID: String): String {
        var mListValueID = ""
        var c: Cursor? = null
        try {
            val querySQL = "SELECT TextField FROM $aTableName where ListValueID  = ? and IsDeleted=0"
            mLogger.e("Query ", querySQL)

            c = mDataBase!!.rawQuery(querySQL, arrayOf(aListID))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    mListValueID = c.getString(c.getColumnIndex("TextField"))
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValueID
    }

    fun getMultiSelectSubGroupDetails(aTableName: String, GBColumnName: String, GBvalue: String, sortASC: String, OBColumnName: String, mSubFilter: String, isScannen: Boolean = false, aScannerFiledInternalName: String = "", aScannenValue: String = "", GBFieldName: String): ArrayList<LinkedHashMap<String, String>> {

        val switchObjectList = ArrayList<LinkedHashMap<String, String>>()

        // Any sortASC other than "1", including "", sorts descending. Ordering is added only when
        // OBColumnName is non-empty.
        var ASCorDESC = if (sortASC == "1") "ASC" else "DESC"
        val sorting = if (OBColumnName.isEmpty()) "" else " order by $OBColumnName $ASCorDESC"
        val isUncategorized = GBFieldName.equals("Uncategorized")
        // "Uncategorized" also matches rows whose group column is empty
        val groupBY = if (isUncategorized) " AND ($GBColumnName" + " =? OR IFNULL(" + GBColumnName + ",'')='' ) " else """ AND $GBColumnName Like ? """
        // Outside "Uncategorized", GBvalue is a substring match. For example, "Red" binds "%Red%"
        // and also matches "Dark Red". SQLite LIKE ignores ASCII case by default.
        val groupArg = if (isUncategorized) GBvalue else "%$GBvalue%"
        // queryArgs must follow the order of the ? placeholders in querySQL: the group argument
        // comes first, then the scanner pattern.
        var queryArgs = arrayOf(groupArg)
        var querySQL = ""
        // For example, table "Asset" gives the key column "AssetID".
        val aModuleIdName = "${aTableName}ID"
        try {
            if (isScannen) {
                // The scanner branch ignores mSubFilter. aScannerFiledInternalName is used as a
                // column name and aScannenValue as a substring pattern.
                querySQL = "SELECT * FROM $aTableName WHERE IsActive=1 AND IsDeleted=0 " + groupBY + " AND " + aScannerFiledInternalName + " Like ? " + sorting
                queryArgs = arrayOf(groupArg, "%$aScannenValue%")
            } else {
                if (mSubFilter.isEmpty()) {
                    querySQL = "SELECT * FROM $aTableName WHERE IsActive=1 AND IsDeleted=0 " + groupBY + "  " + sorting
                } else {
                    // mSubFilter is inserted verbatim after IN, so it must already be a
                    // parenthesised list such as "('1','2')".
                    querySQL = "SELECT * FROM $aTableName WHERE " + aModuleIdName + " IN " + mSubFilter + "  and IsDeleted=0 and IsActive=1  " + groupBY + "  " + sorting
                }
            }

            mLogger.e("Query ", querySQL)

            val c = mDataBase!!.rawQuery(querySQL, queryArgs)
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {

                    val rowMap = LinkedHashMap<String, String>()
                    val cols = c.columnCount
                    for (i in 0 until cols) {

                        val columnName = c.columnNames[i]
                        val value = c.getString(c.getColumnIndex(columnName))
                        // Null column values are stored as "", so the maps never hold null.
                        // LinkedHashMap keeps the cursor's column order.
                        rowMap[columnName] = value ?: ""
                    }
                    switchObjectList.add(rowMap)

                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return switchObjectList
    }

    fun getExpandSubGroupDetails(aTableName: String, aInternalName: String, GBvalue: String): ArrayList<LinkedHashMap<String, String>> {
        val switchObjectList = ArrayList<LinkedHashMap<String, String>>()

        var querySQL = ""
        try {
            // aInternalName is used as a column name. GBvalue matches anywhere inside it, for
            // example "%abc%".
            querySQL = "SELECT * FROM $aTableName WHERE IsActive=1 AND IsDeleted=0 and  " + aInternalName + " Like ? "
            mLogger.e("Query ", querySQL)
            val c = mDataBase!!.rawQuery(querySQL, arrayOf("%$GBvalue%"))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {

                    val rowMap = LinkedHashMap<String, String>()
                    val cols = c.columnCount
                    for (i in 0 until cols) {

                        val columnName = c.columnNames[i]
                        val value = c.getString(c.getColumnIndex(columnName))
                        rowMap[columnName] = value ?: ""
                    }
                    switchObjectList.add(rowMap)

                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return switchObjectList
    }

    fun getImageLabelURLList(aTableName: String, aModule: Module, aColumnName: String = "HTMLTextDescription"): ArrayList<ImagesVideos> {
        val countList = ArrayList<ImagesVideos>()
        val urlArray = ArrayList<String>()
        try {
            var querySQL = "SELECT $aColumnName FROM $aTableName where ModuleID=? and FieldTypeID='17100000-0000-0000-0000-171000001700' and  IsActive=1 and IsDeleted=0 "
            mLogger.e("Query ", querySQL)
            val c = mDataBase!!.rawQuery(querySQL, arrayOf(aModule.moduleID))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val cols = c.columnCount
                    for (i in 0 until cols) {
                        var value = c.getString(c.getColumnIndex(c.columnNames[i]))
                        value = value ?: ""
                        // Only non-empty values beginning with "http" are kept as URLs.
                        if (value.isNotEmpty() && value.startsWith("http")) {
                            urlArray.add(value)
                        }
                        c.moveToNext()
                    }
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        // The result holds at most one ImagesVideos, which carries every URL found. The list is
        // empty when no URL was found.
        if (urlArray.size > 0) {
            val mImageVideos = ImagesVideos()
            mImageVideos.fileURLlist = urlArray
            mImageVideos.moduleInternalName = aModule.internalName ?: ""
            countList.add(mImageVideos)
        }

        return countList
    }

    fun getImageAsButtonURLList(aTableName: String, aModule: Module, aColumnName: String = "HTMLTextDescription"): ArrayList<ImagesVideos> {
        val countList = ArrayList<ImagesVideos>()
        val urlArray = ArrayList<String>()
        try {
            // Only the ImageButtonURL column is read, for rows of the given module with this field
            // type.
            val querySQL = "SELECT ImageButtonURL FROM $aTableName where ModuleID=? and FieldTypeID='17100000-0000-0000-0000-171000002200' and  IsActive=1 and IsDeleted=0 "
            mLogger.e("Query ImageButtonURL", querySQL)
            val c = mDataBase!!.rawQuery(querySQL, arrayOf(aModule.moduleID))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val cols = c.columnCount
                    for (i in 0 until cols) {
                        var value = c.getString(c.getColumnIndex(c.columnNames[i]))
                        value = value ?: ""
                        if (value.isNotEmpty() && value.startsWith("http")) {
                            urlArray.add(value)
                        }
                        c.moveToNext()
                    }
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        mLogger.e("Query ImageButtonURL", "${urlArray.size}")
        // As in getImageLabelURLList, the result holds one entry with all URLs, or is empty when
        // there are none.
        if (urlArray.size > 0) {
            val mImageVideos = ImagesVideos()
            mImageVideos.fileURLlist = urlArray
            mImageVideos.moduleInternalName = aModule.internalName ?: ""
            countList.add(mImageVideos)
        }

        return countList
    }

/**
 * Reads and writes the local SQLite store. mDataBase and mTKInsertHelper must be set before any
 * method here is called, since every use goes through !! and throws NullPointerException while
 * they are null.
 */

    /*
    * fetching switchlist i.e. like,dislike values
    * parameter : table name and like flag
    * return type : List of ImagesVideos class
    * */
    fun getSwitchList(aTableName: String, isForLike: Boolean): ArrayList<ImagesVideos>
    {
        val likeImagesList: ArrayList<ImagesVideos> = ArrayList()
        var imageUrlList: ArrayList<String> = ArrayList()

        val field1: String
        val field2: String
        val aWhereClause: String

        if (isForLike)
        {
            field1 = "IconURL1"
            field2 = "IconURL2"
            // Like mode reads only the one reaction row with this ID; switch mode reads every
            // non-deleted row of the table.
            aWhereClause = "AND ReactionID = '11111111-1111-1111-1111-000000000005'"
        } else
        {
            field1 = "ImageYesURL"
            field2 = "ImageNoURL"
            aWhereClause = ""
        }

        try
        {
            val selectQuery =
                "SELECT $field1,$field2 FROM $aTableName where IsDeleted=0 $aWhereClause"
            mLogger.e("Query ", selectQuery)
            val cursor: Cursor = mDataBase!!.rawQuery(selectQuery, null)
            if (cursor.count > 0)
            {
                cursor.moveToFirst()
                while (!cursor.isAfterLast)
                {
                    // A NULL column is read as "" so that it is skipped, never added as a URL.
                    var url1 = cursor.getString(cursor.getColumnIndex(field1)) ?: ""
                    var url2 = cursor.getString(cursor.getColumnIndex(field2)) ?: ""
                    if (url1.isNotEmpty())
                    {
                        imageUrlList.add(url1)
                    }
                    if (url2.isNotEmpty())
                    {
                        imageUrlList.add(url2)
                    }

                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException)
        {
            e.printStackTrace()
        }

        // The result holds at most one ImagesVideos that carries every URL found, two per row at
        // most, in row order. When no URL is found the list is empty rather than holding an item
        // with no files.
        if (imageUrlList.size > 0)
        {
            val imagesVideos = ImagesVideos()
            imagesVideos.setFileURLlist(imageUrlList)
            if (isForLike)
                imagesVideos.setModuleInternalName("like_images");
            else
                imagesVideos.setModuleInternalName("switch_images");

            likeImagesList.add(imagesVideos)
        }

        return likeImagesList
    }

    /*
    * fetching user signature urls, prefixed with the file storage root path
    * */
    fun getUserSignURLList(
        aTableName: String, aModule: Module, aColumnName: String = "SignaturePath"
    ): ArrayList<ImagesVideos>
    {
        val userSignURLList: ArrayList<ImagesVideos> = ArrayList()
        val imageUrlList: ArrayList<String> = ArrayList()

        // Without a FileStorageRootPath setting the prefix stays empty, and paths are returned as
        // stored, with no "/User/" added.
        val aList = getSettingsInfo("Settings", "FileStorageRootPath")

        var filePath = ""
        if (!aList.isNullOrEmpty())
            filePath = aList[0].fieldValue ?: ""

        if (filePath.isNotEmpty())
            // Root "files" and stored path "a.png" give "files/User/a.png".
            filePath += "/User/"

        try
        {
            val selectQuery =
                "SELECT $aColumnName FROM $aTableName where IsActive=1 and IsDeleted=0 "
            mLogger.e("Query ", selectQuery)
            val aCursor: Cursor = mDataBase!!.rawQuery(selectQuery, null)
            aCursor.moveToFirst()

            if (aCursor.count > 0)
            {
                while (!aCursor.isAfterLast)
                {
                    val aTotlaColumn = aCursor.columnCount

                    // Only one column is selected, so this loop runs once and moves the cursor on
                    // by exactly one row per pass of the outer loop.
                    for (i in 0 until aTotlaColumn)
                    {
                        var url1 =
                            aCursor.getString(aCursor.getColumnIndex(aCursor.columnNames[i])) ?: ""
                        if (url1.isNotEmpty())
                        {
                            imageUrlList.add(filePath + url1)
                        }
                        aCursor.moveToNext()
                    }
                }
            }
            aCursor.close()
        } catch (e: SQLException)
        {
            e.printStackTrace()
        }

        if (imageUrlList.size > 0)
        {
            val imagesVideos = ImagesVideos()
            imagesVideos.setFileURLlist(imageUrlList)
            imagesVideos.setModuleInternalName(aModule.internalName ?: "")
            userSignURLList.add(imagesVideos)
        }

        return userSignURLList
    }

    /*
    * fetching http urls of a column; column names starting with a digit are quoted
    * */
    fun getDownloadURLsList(aTableName: String, aColumnName: String): ArrayList<String>
    {
        val imageUrlList: ArrayList<String> = ArrayList()

        try
        {
            val selectQuery: String
            // An identifier that starts with a digit must be quoted in SQLite, so column "1Photo"
            // is selected as "1Photo" in double quotes. aColumnName must not be empty, because its
            // first character is read before the query runs. The exception that follows is not a
            // SQLException, so it is not caught here.
            if (aColumnName[0].isDigit())
            {
                selectQuery =
                    "SELECT \"${aColumnName}\" FROM $aTableName where IsActive=1 and IsDeleted=0 "
            } else
            {
                selectQuery =
                    "SELECT $aColumnName FROM $aTableName where IsActive=1 and IsDeleted=0 "
            }

            mLogger.e("Query ", selectQuery)
            val aCursor: Cursor = mDataBase!!.rawQuery(selectQuery, null)
            aCursor.moveToFirst()

            if (aCursor.count > 0)
            {
                while (!aCursor.isAfterLast)
                {
                    val aTotlaColumn = aCursor.columnCount

                    for (i in 0 until aTotlaColumn)
                    {
                        var url1 =
                            aCursor.getString(aCursor.getColumnIndex(aCursor.columnNames[i])) ?: ""

                        // Only values starting with "http" are kept, and this covers "https" too.
                        // Relative or empty paths are dropped.
                        if (url1.isNotEmpty() && url1.startsWith("http"))
                        {
                            imageUrlList.add(url1)
                        }
                        aCursor.moveToNext()
                    }
                }
            }
            aCursor.close()
        } catch (e: SQLException)
        {
            e.printStackTrace()
        }

        return imageUrlList;
    }

    // The insert methods below hand the open database to TKInsertHelper, which does the writing.
    fun insertLoginsData(aLogins: List<Logins>)
    {
        mTKInsertHelper!!.insertLoginsData(mDataBase!!, aLogins)
    }

    fun insertTriggerBuilderData(aTriggerBuilder: List<TriggerBuilder>)
    {
        mTKInsertHelper!!.insertTriggerBuilderData(mDataBase!!, aTriggerBuilder)
    }

    fun insertTriggerBuilderCalculationFieldMappingData(aTriggerBuilderCalculationFieldMapping: List<TriggerBuilderCalculationFieldMapping>)
    {
        mTKInsertHelper!!.insertTriggerBuilderCalculationFieldMappingData(
            mDataBase!!, aTriggerBuilderCalculationFieldMapping
        )
    }

    fun insertTriggerBuilderMappingData(aTriggerBuilderMapping: List<TriggerBuilderMapping>)
    {
        mTKInsertHelper!!.insertTriggerBuilderMappingData(mDataBase!!, aTriggerBuilderMapping)
    }

    fun insertTriggerActionData(aTriggerAction: List<TriggerAction>)
    {
        mTKInsertHelper!!.insertTriggerActionData(mDataBase!!, aTriggerAction)
    }

    fun insertTriggerOnTypeData(aTriggerOnType: List<TriggerOnType>)
    {
        mTKInsertHelper!!.insertTriggerOnTypeData(mDataBase!!, aTriggerOnType)
    }

    /*
    * for checking action builder
    * parameter : table name, field id and form id
    * return type : triggerbuilderid of the last matching row, empty if none
    * */
    fun checkActionBuilder(aTableName: String, aFieldID: String, aFormID: String): String
    {
        // Stays "" when no row matches or the query fails.
        var triggerBuilderID = ""
        try
        {
            val selectQuery =
                "SELECT TriggerBuilderID FROM $aTableName where AssociatedID=? and FormID=? and IsActive=1 and IsDeleted=0 "
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFieldID, aFormID))
            cursor.moveToFirst()
            if (cursor.count > 0)
            {
                while (!cursor.isAfterLast)
                {
                    try
                    {
                        triggerBuilderID =
                            cursor.getString(cursor.getColumnIndex("TriggerBuilderID"))
                        cursor.moveToNext()
                    } catch (e: Exception)
                    {
                        e.printStackTrace()
                        return triggerBuilderID
                    }
                }
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
        return triggerBuilderID
    }

    /*
     * for getting action builder
     * parameter : table name and associated id
     * return type : triggerbuilderid
     * */
    fun getActionBuilder(aTableName: String, aFormID: String): String
    {
        var triggerBuilderID = ""
        try
        {
            val selectQuery =
                "SELECT TriggerBuilderID FROM $aTableName where AssociatedID=? and IsActive=1 and IsDeleted=0 "
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFormID))
            cursor.moveToFirst()
            if (cursor.count > 0)
            {
                while (!cursor.isAfterLast)
                {
                    try
                    {
                        triggerBuilderID =
                            cursor.getString(cursor.getColumnIndex("TriggerBuilderID"))
                        cursor.moveToNext()
                    } catch (e: Exception)
                    {
                        e.printStackTrace()
                        return triggerBuilderID
                    }
                }
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
        return triggerBuilderID
    }

    /*
    * fetching action values from table
    * parameter : table name, associated id, form id and batch process values
    * return type : List of TriggerBuilder class
    * */
    fun getTriggerBuilderData(
        aTableName: String,
        aFieldID: String?,
        aFromId: String,
        isBatchProcess: Boolean = false,
        BatchProcessId: String = "",
    ): ArrayList<TriggerBuilder>
    {
        val triggerBuilderList = ArrayList<TriggerBuilder>()

        try
        {
            var selectQuery = ""
            var selectionArgs: Array<String>

            // Batch mode selects the single trigger named by BatchProcessId. The other two modes
            // return only triggers where BatchProcessTriggerBuilderID is '', so they never return
            // rows that belong to a batch process.
            if (isBatchProcess)
            {
                selectQuery =
                    "SELECT * FROM $aTableName where AssociatedID=? and TriggerBuilderID=? and IsActive=1 and IsDeleted=0 "
                // A null aFieldID becomes the string "null" through toString(). It then matches
                // only rows whose AssociatedID is that literal text.
                selectionArgs = arrayOf(aFieldID.toString(), BatchProcessId)
            } else if (aFromId.isNotEmpty())
            {
                selectQuery =
                    "SELECT * FROM $aTableName where AssociatedID=? and FormID=? and BatchProcessTriggerBuilderID='' and IsActive=1 and IsDeleted=0 "
                selectionArgs = arrayOf(aFieldID.toString(), aFromId)
            } else
            {
                selectQuery =
                    "SELECT * FROM $aTableName where AssociatedID=? and BatchProcessTriggerBuilderID='' and IsActive=1 and IsDeleted=0 "
                selectionArgs = arrayOf(aFieldID.toString())
            }

            mLogger.e("Query ", selectQuery)

            val cursor: Cursor = mDataBase!!.rawQuery(selectQuery, selectionArgs)
            cursor.moveToFirst()
            if (cursor.count > 0)
            {
                // The cursor is read column by column with names that must exist in the table.
                // Each row becomes one TriggerBuilder, and the rows keep the order the cursor
                // returns.
                while (!cursor.isAfterLast)
                {
                    val triggerBuilder = TriggerBuilder()
                    triggerBuilder.setTriggerBuilderID(cursor.getString(cursor.getColumnIndex("TriggerBuilderID")))
                    triggerBuilder.setTriggerActionID(cursor.getString(cursor.getColumnIndex("TriggerActionID")))
                    triggerBuilder.setTriggerOnTypeID(cursor.getString(cursor.getColumnIndex("TriggerOnTypeID")))
                    triggerBuilder.setAssociatedID(cursor.getString(cursor.getColumnIndex("AssociatedID")))
                    triggerBuilder.setIsWebTrigger(cursor.getString(cursor.getColumnIndex("IsWebTrigger")))

                    triggerBuilder.setIsFormTrigger(cursor.getString(cursor.getColumnIndex("IsFormTrigger")))
                    triggerBuilder.setSaveOnFieldID(cursor.getString(cursor.getColumnIndex("SaveOnFieldID")))
                    triggerBuilder.setActionValue1(cursor.getString(cursor.getColumnIndex("ActionValue1")))
                    triggerBuilder.setActionValue2(cursor.getString(cursor.getColumnIndex("ActionValue2")))
                    triggerBuilder.setActionValue3(cursor.getString(cursor.getColumnIndex("ActionValue3")))
                    triggerBuilder.setActionValue4(cursor.getString(cursor.getColumnIndex("ActionValue4")))
                    triggerBuilder.setActionValue5(cursor.getString(cursor.getColumnIndex("ActionValue5")))
                    triggerBuilder.setActionValue6(cursor.getString(cursor.getColumnIndex("ActionValue6")))
                    triggerBuilder.setActionValue7(cursor.getString(cursor.getColumnIndex("ActionValue7")))
                    triggerBuilder.setActionValue8(cursor.getString(cursor.getColumnIndex("ActionValue8")))


                    triggerBuilder.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    triggerBuilder.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    triggerBuilder.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    triggerBuilder.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    triggerBuilder.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    triggerBuilder.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    triggerBuilder.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    triggerBuilder.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    triggerBuilder.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))

                    triggerBuilder.setFormID(cursor.getString(cursor.getColumnIndex("FormID")))
                    triggerBuilder.setIsOverwrite(cursor.getString(cursor.getColumnIndex("IsOverwrite")))

                    triggerBuilder.setSourceModulePrimaryFields(cursor.getString(cursor.getColumnIndex("SourceModulePrimaryFields")))
                    triggerBuilder.setTargetModulePrimaryFields(cursor.getString(cursor.getColumnIndex("TargetModulePrimaryFields")))
                    triggerBuilder.setIsBatchProcessCopyData(cursor.getString(cursor.getColumnIndex("IsBatchProcessCopyData")))
                    triggerBuilder.setBatchProcessTriggerBuilderID(cursor.getString(cursor.getColumnIndex("BatchProcessTriggerBuilderID")))

                    triggerBuilderList.add(triggerBuilder)


                    mLogger.e("TR_AssociatedID ", cursor.getString(cursor.getColumnIndex("AssociatedID")))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException)
        {
            e.printStackTrace()
        }
        return triggerBuilderList
    }

    /**
     * getColumnIndex returns -1 for a column that is absent, and the lint check for that is
     * suppressed here. Every column read below must exist in aTableName, otherwise getString
     * throws.
     */
    @SuppressLint("Range")
    fun getTriggerActionData(aTableName: String, Id: String): ArrayList<TriggerAction> {
        val triggerActionList = ArrayList<TriggerAction>()
        try {
            mLogger.d(TAG, "Get getTriggerActionData  from DB")
            // aTableName is pasted into the SQL text, so it must be a table name with these
            // columns. Only the Id value is bound.
            val selectQuery = ("SELECT * FROM " + aTableName + " where TriggerActionID= ? and IsActive=1 and IsDeleted=0")
            mLogger.e("Query ", selectQuery)

            // !! throws when mDataBase is null. Only SQLException is caught, so that error and a
            // missing-column failure reach the caller.
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(Id))

            // On an empty result moveToFirst leaves the cursor after the last row, and the count
            // check skips the loop, so an empty list is returned.
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val aTriggerAction = TriggerAction()

                    aTriggerAction.setTriggerActionID(cursor.getString(cursor.getColumnIndex("TriggerActionID")))
                    aTriggerAction.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    aTriggerAction.setTriggerActionName(cursor.getString(cursor.getColumnIndex("TriggerActionName")))


                    aTriggerAction.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    aTriggerAction.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    aTriggerAction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    aTriggerAction.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    aTriggerAction.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    aTriggerAction.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    aTriggerAction.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    aTriggerAction.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    triggerActionList.add(aTriggerAction)
                    cursor.moveToNext()
                }
            }
            // Close is reached only when no exception was thrown above.
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return triggerActionList
    }

    @SuppressLint("Range")
    fun getTriggerActionDatas(aTableName: String, aId: String): TriggerAction {
        val aTriggerAction = TriggerAction()
        try {
            val selectQuery = ("SELECT * FROM " + aTableName + " where TriggerActionID= ? and IsActive=1 and IsDeleted=0")
            mLogger.e("Query ", selectQuery)

            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aId))

            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {


                    // This method fills a single object, so each row overwrites the previous one
                    // and the last matching row wins. With no match, the caller gets a
                    // TriggerAction whose fields were never set.
                    aTriggerAction.setTriggerActionID(cursor.getString(cursor.getColumnIndex("TriggerActionID")))
                    aTriggerAction.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    aTriggerAction.setTriggerActionName(cursor.getString(cursor.getColumnIndex("TriggerActionName")))


                    aTriggerAction.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    aTriggerAction.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    aTriggerAction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    aTriggerAction.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    aTriggerAction.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    aTriggerAction.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    aTriggerAction.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    aTriggerAction.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aTriggerAction
    }

    @SuppressLint("Range")
    fun getTriggerActionOnTypeData(aTableName: String, Id: String): ArrayList<TriggerOnType> {
        val triggeronTypeList = ArrayList<TriggerOnType>()
        try {
            mLogger.d(TAG, "Get getTriggerActionOnTypeData  from DB")
            val selectQuery = ("SELECT * FROM " + aTableName + " where TriggerOnTypeID= ? and IsActive=1 and IsDeleted=0")
            mLogger.e("Query ", selectQuery)

            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(Id))

            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val aTriggerOnType = TriggerOnType()

                    aTriggerOnType.setTriggerOnTypeID(cursor.getString(cursor.getColumnIndex("TriggerOnTypeID")))
                    aTriggerOnType.setTriggerOnTypeName(cursor.getString(cursor.getColumnIndex("TriggerOnTypeName")))
                    aTriggerOnType.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    aTriggerOnType.setControlType(cursor.getString(cursor.getColumnIndex("ControlType")))


                    aTriggerOnType.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    aTriggerOnType.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    aTriggerOnType.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    aTriggerOnType.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    aTriggerOnType.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    aTriggerOnType.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    aTriggerOnType.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    aTriggerOnType.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    triggeronTypeList.add(aTriggerOnType)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return triggeronTypeList
    }

    @SuppressLint("Range")
    fun getTriggerBuilderCalculationFieldMappingData(aTableName: String, Id: String): ArrayList<TriggerBuilderCalculationFieldMapping> {
        val TriggerBuilderCalculationFieldMappingList = ArrayList<TriggerBuilderCalculationFieldMapping>()
        try {
            mLogger.d(TAG, "Get TriggerBuilderCalculationFieldMapping  from DB")
            // Unlike the trigger action queries, this one does not filter on IsActive, so inactive
            // mappings that are not deleted are returned too.
            val selectQuery = ("SELECT * FROM " + aTableName + " where TriggerBuilderID= ? and IsDeleted=0")
            mLogger.e("Query ", selectQuery)

            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(Id))

            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val aTriggerBuilderCalculationFieldMapping = TriggerBuilderCalculationFieldMapping()

                    aTriggerBuilderCalculationFieldMapping.setTriggerBuilderCalculationFieldMappingID(cursor.getString(cursor.getColumnIndex("TriggerBuilderCalculationFieldMappingID")))
                    aTriggerBuilderCalculationFieldMapping.setTriggerBuilderID(cursor.getString(cursor.getColumnIndex("TriggerBuilderID")))
                    aTriggerBuilderCalculationFieldMapping.setMarkerText(cursor.getString(cursor.getColumnIndex("MarkerText")))
                    aTriggerBuilderCalculationFieldMapping.setFieldMap(cursor.getString(cursor.getColumnIndex("FieldMap")))
                    aTriggerBuilderCalculationFieldMapping.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    aTriggerBuilderCalculationFieldMapping.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    aTriggerBuilderCalculationFieldMapping.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    aTriggerBuilderCalculationFieldMapping.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    aTriggerBuilderCalculationFieldMapping.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    aTriggerBuilderCalculationFieldMapping.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    aTriggerBuilderCalculationFieldMapping.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    aTriggerBuilderCalculationFieldMapping.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    aTriggerBuilderCalculationFieldMapping.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    aTriggerBuilderCalculationFieldMapping.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    TriggerBuilderCalculationFieldMappingList.add(aTriggerBuilderCalculationFieldMapping)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return TriggerBuilderCalculationFieldMappingList
    }

    @SuppressLint("Range")
    fun getDownloadURLs(aInternalName: String): ArrayList<String> {
        var downloadUrls = ArrayList<String>()
        val selectQuery = ("SELECT InternalName,FieldTypeID,FieldSubTypeID FROM Field WHERE IsDeleted=0 AND IsActive=1 AND ModuleID IN(SELECT ModuleID FROM Module WHERE IsDeleted=0 AND InternalName=?) AND FieldTypeID IN(" +
                "'17100000-0000-0000-0000-171000001400','17100000-0000-0000-0000-171000001200','17100000-0000-0000-0000-171000001100','17100000-0000-0000-0000-171000001800')  ")
        // This method has no try/catch, so SQL errors and a null mDataBase reach the caller.
        val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aInternalName))
        cursor.moveToFirst()
        if (cursor.count > 0) {
            while (cursor.isAfterLast == false) {
                var mapID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                // Nulls become "" so the type and sub type comparisons below never match a missing
                // value.
                if (mapID == null) {
                    mapID = ""
                }
                var subType = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                if (subType == null) {
                    subType = ""
                }
                // Fields of this type are only taken when they have the matching sub type
                if (mapID == "17100000-0000-0000-0000-171000001800") {
                    if (subType == "18100000-0000-0000-0000-181000001802") {
                        val value = cursor.getString(cursor.getColumnIndex("InternalName"))
                        // A null InternalName is added as "", so the returned list can hold empty
                        // strings.
                        downloadUrls.add(value ?: "")
                    }
                } else {
                    val value1 = cursor.getString(cursor.getColumnIndex("InternalName"))
                    downloadUrls.add(value1 ?: "")
                }
                cursor.moveToNext()
            }
        }

        cursor.close()

        return downloadUrls
    }

    @SuppressLint("Range")
    fun getSecFormLibContextMenu(moduleID: String,mobileView:String): ArrayList<ContextMenu> {
        // Rows come from MobileForm, and the role table only decides whether a module joins at
        // all.
        val aMobileMenu = ArrayList<ContextMenu>()
        try {
            // mobileView is pasted into the SQL text unquoted, so it must be a literal such as 1
            // or 0. Grouping by C.MobileFormID collapses the extra rows that the role join
            // creates, leaving one entry per form.
            val selectQuery = ("Select C.* from Module A inner join SecurityFormRole B on(A.ModuleID = B.ModuleID) " +
                    " inner join MobileForm C on(B.ModuleID=C.ModuleID) " +
                    " WHERE A.ModuleID= ? and A.IsLibrary=1 and C.IsMobileView="+mobileView+" and C.ShowInContextMenu=1 " +
                    " Group by C.MobileFormID")
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(moduleID))

            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val aContext = ContextMenu()
                    aContext.setMobileFormId(cursor.getString(cursor.getColumnIndex("MobileFormID")))
                    aContext.setModuleId(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    aContext.setFormName(cursor.getString(cursor.getColumnIndex("FormName")))
                    aContext.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    aContext.setColumnInLayout(cursor.getString(cursor.getColumnIndex("ColumnInLayout")))

                    aMobileMenu.add(aContext)
                    cursor.moveToNext()
                }
            }

            cursor.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return aMobileMenu
    }

    @SuppressLint("Range")
    fun getSecFormTaskContextMenu(moduleID: String,mobileView:String): ArrayList<ContextMenu> {
        val aMobileMenu = ArrayList<ContextMenu>()
        try {
            // Grouping by A.ModuleID while filtering on a single ModuleID yields at most one row.
            // Which MobileForm row fills C.* is left to SQLite.
            val selectQuery = ("Select C.* from Module A inner join SecurityFormRole B on(A.ModuleID = B.ModuleID) " +
                    "inner join MobileForm C on(B.ModuleID=C.ModuleID) " +
                        " WHERE A.ModuleID= ? and A.IsActivity=1 and C.IsMobileView="+mobileView+" " +
                    "Group by A.ModuleID")
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(moduleID))

            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val aContext = ContextMenu()
                    aContext.setMobileFormId(cursor.getString(cursor.getColumnIndex("MobileFormID")))
                    aContext.setModuleId(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    aContext.setFormName(cursor.getString(cursor.getColumnIndex("FormName")))
                    aContext.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    aContext.setColumnInLayout(cursor.getString(cursor.getColumnIndex("ColumnInLayout")))
                    aMobileMenu.add(aContext)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return aMobileMenu
    }

    @SuppressLint("Range")
    fun getSecViewLibContextMenu(moduleID: String, aSecRole: String): ArrayList<ContextMenu> {
        val aMobileMenu = ArrayList<ContextMenu>()
        val aModileCtxMenu = ArrayList<ContextMenu>()
        try {
            // One row comes back per role and view. The query has a single max() aggregate, so
            // SQLite takes IsViewable and the other bare columns from the row with the latest
            // ModifiedON in each group.
            val selectQuery =
                        (" SELECT MV.MobileViewID,MV.ModuleID,MV.ViewName,MV.InternalName,MD.InternalName,SVR.IsViewable,max(SVR.ModifiedON) FROM SecurityViewRole SVR " +
                            " INNER JOIN MobileView MV on SVR.Viewid = MV.MobileViewID " +
                            " INNER JOIN Module MD on MD.ModuleID = MV.ModuleID " +
                            " WHERE SVR.ISDeleted =0 AND SVR.IsActive =1 " +
                            " AND MV.ISDeleted =0 AND MV.IsActive =1 " +
                            " AND SVR.SecurityRoleID IN(" + aSecRole + ") and MD.IsLibrary=1 AND MD.ISDeleted =0 " +
                            "AND MD.IsActive =1  AND SVR.ModuleID IN (?) AND MV.IsShowinContextMenu=1  GROUP BY SVR.SecurityRoleID,SVR.Viewid ")

            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(moduleID))

            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val aContext = ContextMenu()
                    aContext.setMobileFormId(cursor.getString(cursor.getColumnIndex("MobileViewID")))
                    aContext.setModuleId(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    aContext.setFormName(cursor.getString(cursor.getColumnIndex("ViewName")))
                    // The query returns two columns named InternalName, from MV and MD.
                    // getColumnIndex picks one of them, so renaming or aliasing either one can
                    // change which value lands here.
                    aContext.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    aContext.setIsViewable(cursor.getString(cursor.getColumnIndex("IsViewable")))
                    aMobileMenu.add(aContext)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // The same view can come back once per role. A view is kept if any of its rows has
        // IsViewable "1", and only the first such row per view id is kept. For example, rows
        // (v1,"0"), (v1,"1"), (v2,"1") give v1 and v2.
        if (aMobileMenu.size > 0) {
            // Keep only viewable views, each view id once
            val viewableViews = ArrayList<ContextMenu>()
            aMobileMenu.forEach {
                // IsViewable is compared as text, so a stored integer 1 must read back as "1".
                if (it.getIsViewable() == "1") {
                    viewableViews.add(it)
                }
            }

            val unique: MutableSet<String?> = HashSet()
            val distinctViews = ArrayList<ContextMenu>()

            for (view in viewableViews) {
                if (unique.add(view.getMobileFormId())) {
                    distinctViews.add(view)
                }
            }
            distinctViews.forEach { aMobileCtxMenu ->
                aModileCtxMenu.add(aMobileCtxMenu)
            }
        }
        return aModileCtxMenu
    }

    @SuppressLint("Range")
    fun getSecViewTaskContextMenu(tableMobileView: String, moduleID: String): ArrayList<ContextMenu> {
        val aMobileMenu = ArrayList<ContextMenu>()
        try {
            // Grouping by A.ModuleID with a single bound ModuleID gives at most one row. Which
            // MobileView row fills C.* is left to SQLite.
            val selectQuery = ("Select C.* from Module A inner join SecurityViewRole B on(A.ModuleID = B.ModuleID) " +
                    "inner join MobileView C on(B.ModuleID=C.ModuleID) WHERE A.ModuleID=? and  A.IsActivity=1 Group by A.ModuleID")
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(moduleID))

            cursor.moveToFirst()
            if (cursor.count > 0) {

                while (cursor.isAfterLast == false) {

                    val aContext = ContextMenu()
                    aContext.setMobileFormId(cursor.getString(cursor.getColumnIndex("MobileViewID")))
                    aContext.setModuleId(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    aContext.setFormName(cursor.getString(cursor.getColumnIndex("ViewName")))
                    // The string template turns a null name into "null", which never matches, so a
                    // null name stays null. Any name containing "task" in any case becomes exactly
                    // "Task".
                    if ("${aContext.getFormName()}".contains(other = "Task", ignoreCase = true))
                        aContext.setFormName("Task")
                    aContext.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    aMobileMenu.add(aContext)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return aMobileMenu
    }

/**
 * Manipulates the data inside the database
 *
 * All methods are used to perform Database Operations on local sqlite DB.
 */

    companion object {
        fun getInstance(context: Context): TKDbHelper = TKDbHelper(context)
    }


    /**
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param aTableName     Name of the table.
     * @param moduleID    Module Id of a particular record.
     */
    fun getAdminTaskContextMenu2(
        aTableName: String,
        moduleID: String
    ): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {
            // The table name is concatenated into the SQL, so it must be a table name and never
            // user text. Only moduleID is bound. Because of the WHERE on ModuleID and the GROUP
            // BY, at most one row is returned.
            val query = "select * from "+ aTableName+" where ModuleID=? and IsActive=1 and IsDeleted=0  Group by ModuleID"


            mLogger.e("Query ", query)

            val cursor = mDataBase!!.rawQuery(query, arrayOf(moduleID))
            cursor.moveToFirst()
            val rows = cursor.count

            // An empty cursor skips the loop, and the method returns an empty list.
            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))

                    // Any view name containing "task", in any letter case, is renamed to "Task".
                    if (menu.formName.toString().contains("Task", true)) {
                        menu.formName = "Task"
                    }
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))


                    // This check always matches again after the rename above, so every task view
                    // also gets isTask = true.
                    if (menu.formName.toString().contains("Task", true)) {
                        menu.formName = "Task"
                        menu.isTask = true
                    }
                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            // Any failure is logged and swallowed, so callers get whatever rows were added before
            // the error.
            e.printStackTrace()
        }


        return contextMenus
    }




    /**
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param isMobileView     Name of a form.
     * @param internalName    Internal name of the module.
     */
    fun getAdminFormLibContextMenu(
        isMobileView: String,
        internalName: String?
    ): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {
            val query = " SELECT MV.MobileViewID,MV.ModuleID,MD.InternalName,MV.ViewName" +
                    " from MobileView MV  inner join Module MD on(MV.ModuleID = MD.ModuleID)  WHERE " +
                    "MD.InternalName = ? and MD.IsDeleted=0 and MD.IsActive=1  " +
                    " and MD.AvailableInMobile=1" +
                    " AND MV.IsShowinContextMenu=1 and MD.IsLibrary=1 and MV.IsActive=1 and MV.IsDeleted=0 Group by MV.ModuleID "

            mLogger.e("Query ", query)

            // A null internalName is bound as the text "null", so it only matches a module with
            // that literal internal name.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(internalName.toString()))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))

                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return contextMenus
    }

    /**
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param isMobileView     Name of a form.
     * @param internalName    Internal name of the module.
     */
    fun getAdminFormTaskContextMenu(
        isMobileView: String,
        internalName: String?
    ): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {

            // The GROUP BY on A.ModuleID, combined with the filter on internal name, returns one
            // row per matching module.
            val query = "select C.MobileViewID as RecordId,C.ViewName as RecordName," +
                    "A.ModuleID as ModuleID,A.ModuleName as ModuleName " +
                    "from Module A " +
                    "inner join MobileView C on(A.ModuleID=C.ModuleID) " +
                    "WHERE  A.IsActivity = '1' and A.InternalName = ? " +
                    "and C.IsDeleted = 0  and C.IsActive=1 " +
                    "Group by A.ModuleID "

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(internalName.toString()))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileFormID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("FormName"))
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    menu.columnInLayout = cursor.getString(cursor.getColumnIndex("ColumnInLayout"))


                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return contextMenus
    }

    /**
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param internalName    Internal name of the module.
     */
    fun getAdminViewLibContextMenu(
        internalName: String?
    ): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {

            // Only modules flagged as libraries are returned, and GROUP BY keeps one view row per
            // module.
            val query =
                "select C.MobileViewID ,C.ViewName ,A.ModuleID as ModuleID,A.ModuleName as ModuleName,A.InternalName as InternalName  from Module A inner join MobileView C on(A.ModuleID=C.ModuleID) WHERE  A.IsLibrary = '1' and A.InternalName = ? and C.IsDeleted = 0  and C.IsActive=1 Group by A.ModuleID"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(internalName.toString()))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))

                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return contextMenus
    }

    /**
     *
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param internalName    Internal name of the module.
     */
    fun getAdminViewTaskContextMenu(internalName: String?): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {
            // Both IsActivity and IsSystem must be '1' here, compared as text.
            val query =
                "select C.MobileViewID ,C.ViewName ,A.ModuleID as ModuleID,A.ModuleName as ModuleName,A.InternalName as InternalName from Module A inner join MobileView C on(A.ModuleID=C.ModuleID) WHERE  A.IsActivity = '1' and A.InternalName = ? and C.IsDeleted = 0  and C.IsActive=1 and A.IsSystem = '1' Group by A.ModuleID"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(internalName.toString()))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))

                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return contextMenus
    }

    /**
     *
     * Retrieves embedded filter
     *
     * @param subGrid     MobileSubgrid.
     * @param mobileFormID    String
     * @param isMobileForm     boolean
     * @return ArrayList<String>
     */
    fun getEmbeddedFilter(
        subGrid: MobileSubgrid,
        mobileFormID: String,
        isMobileForm: Boolean = false
    ): ArrayList<String> {
        var query: String
        // The result stays empty when no field matches or when the query fails.
        var internalNames: ArrayList<String> = ArrayList()
        // These IDs are spliced into the SQL text, not bound as arguments. A null or empty
        // linkedMobileLookupID leaves a single space, so no FieldID filter is added.
        val linkedMobileLookupIDs =
            (if (subGrid.linkedMobileLookupID == null || subGrid.linkedMobileLookupID!!.isEmpty()) " "
            else " AND F.FieldID IN (${TKHelper().INConditionConverts(subGrid.linkedMobileLookupID ?: "")}) ")

        try {
            val selectionArgs: Array<String>
            if (isMobileForm) {
                query =
                    "Select F.InternalName from Field F inner join FieldLookup FL " +
                        "on F.FieldID = FL.FieldID where F.ModuleID = ? " +
                        " and F.FieldTypeID = '17100000-0000-0000-0000-171000000400' and  FL.ModuleID = ? $linkedMobileLookupIDs  order by F.ModifiedOn "
                // The argument order must follow the placeholders: F.ModuleID first, then
                // FL.ModuleID. A null ID is bound as the text "null".
                selectionArgs = arrayOf(subGrid.linkedModuleID.toString(), subGrid.parentModuleID.toString())
            } else {
                // Unlike the mobile-form branch, this query sorts by ModifiedOn descending, so the
                // most recently modified field name comes first.
                query =
                    "SELECT F.InternalName,F.FieldID,MF.MobileFormID FROM Field F JOIN FieldLookup FL on F.FieldID = FL.FieldID JOIN MobileFormField MFF  on F.FieldID = MFF.FieldID JOIN MobileFormSection MFS on MFF.MobileFormSectionID = MFS.MobileFormSectionID AND MFS.IsDeleted = 0  AND MFS.IsActive = 1  JOIN MobileFormTab MFT ON MFS.MobileFormTabID = MFT.MobileFormTabID AND MFT.IsDeleted = 0 AND MFT.IsActive =1  JOIN MobileForm MF ON MFT.MobileFormID = MF.MobileFormID AND MF.IsDeleted = 0 AND MF.MobileFormID = ? AND MF.IsActive = 1  WHERE F.ModuleID = ? and F.FieldTypeID = '17100000-0000-0000-0000-171000000400' and FL.ModuleID = ? and MFF.isDeleted = 0 and F.IsDeleted = 0 and FL.IsDeleted = 0 $linkedMobileLookupIDs order by F.ModifiedOn desc"
                // MF.MobileFormID = ? sits in a join before the WHERE clause, so mobileFormID has
                // to be the first argument.
                selectionArgs = arrayOf(mobileFormID, subGrid.linkedModuleID.toString(), subGrid.parentModuleID.toString())
            }



            mLogger.d("getEmbeddedFilter :$query")
            val cursor = mDataBase!!.rawQuery(query, selectionArgs)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    internalNames.add(cursor.getString(cursor.getColumnIndex("InternalName")))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return internalNames
    }

    /**
     * Returns "FirstName SurName" from the first matching row, or "" when the user is not found. A
     * null name column shows up as "null" in the result.
     */
    fun getUserInfo(aUserId: String): String {
        var aName = ""
        try {
            val query = "SELECT * FROM User where UserID = ? "
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aUserId))
            cursor.moveToFirst()
            val rows = cursor.count
            if (rows > 0) {
                val fName = cursor.getString(cursor.getColumnIndex("FirstName"))
                val sName = cursor.getString(cursor.getColumnIndex("SurName"))
                aName = "$fName $sName"
                cursor.moveToNext()
            } else {
                mLogger.e("rows", "0")
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return aName
    }

    /**
     * @param aTableName Table name
     * @param aFiledID   FieldID
     * @return Field having field values
     */
    fun getFieldDetailsIsActiveNotChecked(
        aTableName: String = "Field",
        aFiledID: String
    ): Field {
        val field = Field()
        try {
            // aTableName is concatenated, not bound. IsActive is deliberately not filtered, only
            // IsDeleted.
            val query = "SELECT * FROM " + aTableName + " where FieldID = ? and IsDeleted=0"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                // Each row overwrites the same Field, so if several rows match, the last one wins.
                // With no match, a blank Field is returned.
                while (!cursor.isAfterLast) {

                    field.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    field.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    field.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    field.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    field.description = cursor.getString(cursor.getColumnIndex("Description"))
                    field.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    field.fieldSubTypeID =
                        cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))

                    field.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    field.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    field.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    field.isRequired = cursor.getString(cursor.getColumnIndex("IsRequired"))
                    field.isReadOnly = cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    field.fieldLength = cursor.getString(cursor.getColumnIndex("FieldLength"))
                    field.decimalPlace = cursor.getString(cursor.getColumnIndex("DecimalPlace"))
                    field.defaultValue = cursor.getString(cursor.getColumnIndex("DefaultValue"))
                    field.fieldFormat = cursor.getString(cursor.getColumnIndex("FieldFormat"))
                    field.minValue = cursor.getString(cursor.getColumnIndex("MinValue"))
                    field.maxValue = cursor.getString(cursor.getColumnIndex("MaxValue"))
                    field.isCommaSeperated =
                        cursor.getString(cursor.getColumnIndex("IsCommaSeperated"))
                    field.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    field.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    field.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    field.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    field.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    field.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    field.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    field.allowedFileTypes =
                        cursor.getString(cursor.getColumnIndex("AllowedFileTypes"))
                    field.allowedFileSize =
                        cursor.getString(cursor.getColumnIndex("AllowedFileSize"))
                    field.fileSizeTypeID = cursor.getString(cursor.getColumnIndex("FileSizeTypeID"))
                    field.isIncludeVideos =
                        cursor.getString(cursor.getColumnIndex("IsIncludeVideos"))
                    field.displayOption = cursor.getString(cursor.getColumnIndex("DisplayOption"))

                    field.recommendedDimension = cursor.getString(cursor.getColumnIndex("RecommendedDimension"))
                    field.associatedFieldID = cursor.getString(cursor.getColumnIndex("AssociatedFieldID"))
                    field.isAuditRequired = cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    field.isAllowManualEntry = cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    field.isAllowAutoGrow = cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    field.labelName = cursor.getString(cursor.getColumnIndex("LabelName"))
                    field.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    field.showLabel = cursor.getString(cursor.getColumnIndex("ShowLabel"))
                    field.iconText = cursor.getString(cursor.getColumnIndex("IconText"))
                    field.iconID = cursor.getString(cursor.getColumnIndex("IconID"))
                    field.tabID = cursor.getString(cursor.getColumnIndex("TabID"))
                    field.menuLinkSettingsID = cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))

                    field.showAsButton = cursor.getString(cursor.getColumnIndex("ShowAsButton"))
                    field.hideLableText = cursor.getString(cursor.getColumnIndex("HideLableText"))
                    field.showImageAsButton = cursor.getString(cursor.getColumnIndex("ShowImageAsButton"))
                    field.imageButtonURL = cursor.getString(cursor.getColumnIndex("ImageButtonURL"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return field
    }

    /**
     * Builds the order by clause for a column, casting numeric field sub types to DOUBLE
     *
     * @param aTableName name of the table.
     * @param OBColumnName    column to order by
     * @param aOrderbyFiledType   field of the column, if any
     * @param aText   sort direction
     */
    fun getSortByOrderQuery(
        aTableName: String,
        OBColumnName: String,
        aOrderbyFiledType: Field?,
        aText: String
    ): String {
        // Plain text ordering is the fallback for a null field, for a subtype that is not numeric,
        // and for any failure while looking up the subtype.
        var aQuery = " order by $aTableName.$OBColumnName $aText"
        if (aOrderbyFiledType != null) {
            try {
                // A null subtype or type ID throws here, and the catch below falls back to plain
                // ordering.
                val aFiledSubID = aOrderbyFiledType.fieldSubTypeID!!
                val aFiledTypeID = aOrderbyFiledType.fieldTypeID!!
                val aFiledSubTypeInternalName = getFieldSubTypInternalName("FieldSubType", aFiledSubID, aFiledTypeID)
                val aColumnName = "${aTableName}.$OBColumnName"

                // Numeric values are cast so they sort by value rather than as text. For example,
                // "10", "9" and NULL ascending give 9, 10, NULL here, while text order puts "10"
                // before "9".
                when (aFiledSubTypeInternalName) {
                    "DefaultInt", "Decimal", "SmallMoney", "BigMoney", "Percentage", "BigInt", "SmallInt", "TinyInt" -> {
                        // The leading "IS NULL" term is 0 for values and 1 for nulls. Nulls
                        // therefore always sort last, because aText only applies to the second
                        // term.
                        aQuery = " order by CAST($aColumnName AS DOUBLE) IS NULL ,CAST($aColumnName AS DOUBLE) $aText"
                    }

                    else -> {
                        aQuery = " order by $aTableName.$OBColumnName $aText"
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                aQuery = " order by $aTableName.$OBColumnName $aText"
            }
        }

        return aQuery
    }

    var mContext: Context? = null
    fun getDbValue(
        aTableName: String,
        aSubFilter: String,
        mLimit: String,
        aOffset: String,
        sortASC: String,
        OBColumnName: String,
        aOrderbyFiledType: Field?,
        isCommonCount: Boolean,
        subgridFieldList: ArrayList<SubgridView>,
        isScannen: Boolean,
        aScannerFiledInternalName: String,
        aScannenValue: String
    ): java.util.ArrayList<HashMap<String, String>> {
        val aRetuenValue: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
        try {
            val mCommonQry = StringBuilder()
            val subListQry =
                StringBuilder()
            val orderBy =
                StringBuilder()
            val whereCaseProfile =
                " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "
            var substringCSV = ""
            var subFieldFlag = false
            if (subgridFieldList.size > 0) {
                getJoinSubgridFields(subgridFieldList, subListQry, aTableName, mCommonQry, orderBy)
                val helpers = TKHelper()
                substringCSV = helpers.removeLastChar(mCommonQry.toString())
                subFieldFlag = true
            }
            val aLimit: String
            if (isScannen) {
                aLimit = ""
            } else {
                aLimit = mLimit
            }
            val selectQueryQuery: String
            val ProductIDStr = aTableName + "ID"
            val joinQry = StringBuilder()
            val a = aLimit.length
            if (a > 0) {
                // Pages are 20 rows wide
                joinQry.append(" LIMIT $aLimit")
                joinQry.append(" OFFSET (20*" + aOffset + ") ")
            }
            var order = ""
            order = if (sortASC == "1") {
                "ASC"
            } else {
                "DESC"
            }
            var orderByQry = ""
            orderByQry = if (OBColumnName.isEmpty()) {
                "order by " + aTableName + ".ModifiedOn " + order
            } else {
                getSortByOrderQuery(aTableName, OBColumnName, aOrderbyFiledType, order)!!
            }
            if (isCommonCount) {
                selectQueryQuery = if (aSubFilter.isEmpty()) {
                    "SELECT * FROM $aTableName where IsActive=1 AND IsDeleted=0 order by CommonCount DESC $joinQry"
                } else {
                    "SELECT * FROM $aTableName where $ProductIDStr IN $aSubFilter AND IsActive=1 AND IsDeleted=0 order by CommonCount DESC $joinQry"
                }
            } else if (subFieldFlag) {
                selectQueryQuery = if (subgridFieldList.size > 0) {
                    if (aSubFilter.isEmpty()) {
                        "SELECT $aTableName.*,$substringCSV FROM $aTableName $subListQry where $whereCaseProfile $orderByQry $orderBy $joinQry"
                    } else {
                        "SELECT $aTableName.*,$substringCSV FROM $aTableName $subListQry where $aTableName.$ProductIDStr IN $aSubFilter AND $whereCaseProfile $orderByQry $orderBy $joinQry"
                    }
                } else {
                    ""
                }
            } else {
                if (aSubFilter.isEmpty()) {
                    selectQueryQuery =
                        "SELECT * FROM $aTableName where IsActive=1 AND IsDeleted=0 $orderByQry $joinQry"
                } else {
                    selectQueryQuery = "SELECT * FROM $aTableName where $ProductIDStr IN " +
                            aSubFilter + " AND IsActive=1 AND IsDeleted=0 " + orderByQry + " " + joinQry
                }
            }
            mLogger!!.e("join Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, null)
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val DBResultRow: HashMap<String, String> = HashMap()
                    for (i in 0 until cursor.columnCount) {
                        var RowStr = cursor.getString(
                            cursor.getColumnIndex(
                                cursor.columnNames[i]
                            )
                        )
                        if (RowStr == null) {
                            RowStr = ""
                        }
                        DBResultRow[cursor.columnNames[i]] = RowStr
                    }
                    aRetuenValue.add(DBResultRow)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    private fun getJoinSubgridFields(
        substringLists: ArrayList<SubgridView>,
        joinQry: StringBuilder,
        tableName: String,
        mCommonQry: StringBuilder,
        orderBy: StringBuilder = StringBuilder()
    ) {
        if (substringLists.size > 0) {
            val aTableNameID = tableName + "ID"
            val uniqueSubgrid: ArrayList<SubgridView> = java.util.ArrayList()
            val seen: HashSet<String> = HashSet()
            for (subgridView: SubgridView in substringLists) {
                if (seen.add(subgridView.getModuleInternalname())) {
                    uniqueSubgrid.add(subgridView)
                }
            }
            for (aSubgridView in uniqueSubgrid) {
                val subgridFieldList =
                    ArrayList<SubgridView>()
                for (subgridView: SubgridView in substringLists) {
                    if (aSubgridView.getModuleInternalname().equals(
                            subgridView.getModuleInternalname(),
                            ignoreCase = true
                        )
                    ) {
                        subgridFieldList.add(subgridView)
                    }
                }
                for (subgridView: SubgridView in subgridFieldList) {
                    mCommonQry.append(aSubgridView.getModuleInternalname()).append(".")
                        .append(subgridView.getFieldInternalname()).append(",")
                }
                val aTableModule = aSubgridView.getModuleInternalname()
                val aMasterTableIDStr = "$tableName.$aTableNameID"
                val aSubTableIDStr = "$aTableModule.$aTableNameID"
                val mRecordStatusStr = " AND $aTableModule.IsActive=1 AND $aTableModule.IsDeleted=0 "
                orderBy.append(" , $aTableModule.ModifiedOn ASC ")
                joinQry.append(
                    "LEFT JOIN " + aTableModule + " on ( " + aMasterTableIDStr + " = " + aSubTableIDStr + " " +
                            mRecordStatusStr +
                            " )"
                )
            }
        }
    }

    /**
     * The lookup lists' short form of getModuleSubGroupDetails: no context filter, record ID or
     * scanner value.
     */
    fun getModuleSubGroupDetails(aTableName: String, GBColumnName: String, GBvalue: String, sortASC: String, OBColumnName: String, aOrderbyFiledType: Field?, mSubFilter: String, aSubgridFieldList: ArrayList<SubgridView>): ArrayList<LinkedHashMap<String, String>> {
        return getModuleSubGroupDetails(aTableName, GBColumnName, GBvalue, sortASC, OBColumnName, aOrderbyFiledType, mSubFilter, false, "", false, "", aSubgridFieldList, false, "", "")
    }

    /**
     * The lookup lists' short form of getCurrentDbValueCount, not from a context menu.
     */
    fun getCurrentDbValueCount(aTableName: String, aModuleName: String, aID: String, aSubFilter: String, aSubgridFieldList: ArrayList<SubgridView>): Int {
        return getCurrentDbValueCount(aTableName, aModuleName, aID, aSubFilter, false, aSubgridFieldList)
    }

    /**
     * The lookup lists' short form of getCurrentDbValue: no common count, context menu, linked
     * check, sort field or scanner value.
     */
    fun getCurrentDbValue(aTableName: String, aModuleName: String, aID: String, aSubFilter: String, mCount: String, aOffset: String, sortASC: String, aSubgridFieldList: ArrayList<SubgridView> = ArrayList()): ArrayList<HashMap<String, String>> {
        return toRecords(getCurrentDbValue(aTableName, aModuleName, aID, aSubFilter, mCount, aOffset, sortASC, false, false, false, "", "", aSubgridFieldList))
    }

    /**
     * The rows of getCurrentDbValue or getCurrentTaskDbValue as plain records: columns with a null
     * name are left out and null values become "".
     */
    fun toRecords(aRows: ArrayList<HashMap<String?, String?>>) = aRows.mapTo(ArrayList()) { aRow ->
        HashMap<String, String>().apply { aRow.forEach { (aKey, aValue) -> if (aKey != null) put(aKey, aValue ?: "") } }
    }

    /**
     * The lookup lists' short form of getDbValue: no common count or scanner value.
     */
    fun getDbValue(aTableName: String, aSubFilter: String, mLimit: String, aOffset: String, sortASC: String, OBColumnName: String, aOrderbyFiledType: Field?, aSubgridFieldList: ArrayList<SubgridView>): java.util.ArrayList<HashMap<String, String>> {
        return getDbValue(aTableName, aSubFilter, mLimit, aOffset, sortASC, OBColumnName, aOrderbyFiledType, false, aSubgridFieldList, false, "", "")
    }

    fun getLinkedDbValue(
        aTableName: String,
        aValues: String,
        sortASC: String
    ): java.util.ArrayList<HashMap<String, String>> {
        val aRetuenValue: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
        try {
            val selectQueryQuery: String
            var order = ""
            order = if (sortASC == "1") {
                "ASC"
            } else {
                "DESC"
            }
            val ProductIDStr = aTableName + "ID"
            selectQueryQuery =
                "SELECT * FROM " + aTableName + " where " + ProductIDStr + " IN (" + aValues + ") and IsActive=1 AND IsDeleted=0 order by ModifiedOn " + order
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, null)
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val DBResultRow: HashMap<String, String> = HashMap()
                    for (i in 0 until cursor.columnCount) {
                        var RowStr = cursor.getString(
                            cursor.getColumnIndex(
                                cursor.columnNames[i]
                            )
                        )
                        if (RowStr == null) {
                            RowStr = ""
                        }
                        DBResultRow[cursor.columnNames[i]] = RowStr
                    }
                    aRetuenValue.add(DBResultRow)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    private fun getLinkedGridValues(
        aTableName: String,
        aRecordID: String,
        aRecordName: String
    ): String {
        val aLinkedList: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
        try {
            val selectQueryQuery =
                "SELECT * FROM " + aTableName + " where " + aRecordName + " = ? and  IsActive=1 AND IsDeleted=0 order by ModifiedOn ASC"
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, arrayOf(aRecordID))
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val DBResultRow: HashMap<String, String> = HashMap()
                    for (i in 0 until cursor.columnCount) {
                        var RowStr = cursor.getString(
                            cursor.getColumnIndex(
                                cursor.columnNames[i]
                            )
                        )
                        if (RowStr == null) {
                            RowStr = ""
                        }
                        DBResultRow[cursor.columnNames[i]] = RowStr
                    }
                    aLinkedList.add(DBResultRow)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aLinkedList.toString()
    }

    fun getTaskDbValue(
        aTableName: String, aSubFilter: String,
        mLimit: String,
        aOffset: String,
        sortASC: String,
        OBColumnName: String,
        aOrderbyFiledType: Field?,
        aRecordID: String,
        isScannen: Boolean = false,
        aScannerFiledInternalName: String = "",
        aScannenValue: String = ""
    ): java.util.ArrayList<HashMap<String, String>> {
        val aRetuenValue: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
        try {
            val selectQueryQuery: String
            val aLimit: String
            if (isScannen) {
                aLimit = ""
            } else {
                aLimit = mLimit
            }
            val ProductIDStr = aTableName + "ID"
            val userLimitQuery = StringBuilder()
            val a = aLimit.length
            if (a > 0) {
                // Pages are 20 rows wide
                userLimitQuery.append(" LIMIT $aLimit")
                userLimitQuery.append(" OFFSET (20*$aOffset) ")
            }
            var order = ""
            order = if (sortASC == "1") {
                "ASC"
            } else {
                "DESC"
            }
            var orderByQry = ""
            orderByQry = if (OBColumnName.isEmpty()) {
                "order by ModifiedOn $order"
            } else {
                getSortByOrderQuery(aTableName, OBColumnName, aOrderbyFiledType, order)!!
            }
            if (aSubFilter.isEmpty()) {
                selectQueryQuery =
                    "SELECT * FROM $aTableName where RecordID = ? and IsActive=1 AND IsDeleted=0 $orderByQry $userLimitQuery"
            } else {
                selectQueryQuery = "SELECT * FROM $aTableName where $ProductIDStr IN " +
                        aSubFilter + " AND RecordID = ? and IsActive=1 AND IsDeleted=0 " + orderByQry + " " + userLimitQuery
            }
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, arrayOf(aRecordID))
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val DBResultRow: HashMap<String, String> = HashMap()
                    for (i in 0 until cursor.columnCount) {
                        var RowStr = cursor.getString(
                            cursor.getColumnIndex(
                                cursor.columnNames[i]
                            )
                        )
                        if (RowStr == null) {
                            RowStr = ""
                        }
                        DBResultRow[cursor.columnNames[i]] = RowStr
                    }
                    aRetuenValue.add(DBResultRow)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    fun getLoginsInfo(aLoginID: String): String {
        var UserFullName = ""
        var cursor: Cursor? = null
        try {
            val selectQueryQuery =
                "SELECT * FROM Logins where LoginID = ? COLLATE NOCASE and IsActive=1 AND IsDeleted=0"
            mLogger!!.e("Query ", selectQueryQuery)
            cursor = mDataBase!!.rawQuery(selectQueryQuery, arrayOf(aLoginID))
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows <= 0) {
                mLogger!!.e("rows", "0")
            } else {
                while (!cursor.isAfterLast) {
                    UserFullName = cursor.getString(cursor.getColumnIndex("UserFullName"))
                    cursor.moveToNext()
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
            return UserFullName
        }
        try {
            cursor?.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return UserFullName
    }

    fun getAllLoginsInfo(): java.util.ArrayList<ListValue> {
        val aRetuenValue = ArrayList<ListValue>()
        try {
            val selectQueryQuery = "SELECT * FROM Logins where IsActive=1 AND IsDeleted=0 "
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, null)
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val aListValue = ListValue()
                    aListValue.setListValueID(cursor.getString(cursor.getColumnIndex("LoginID")))
                    aListValue.setListID(cursor.getString(cursor.getColumnIndex("LoginID")))
                    var UserFullName = cursor.getString(cursor.getColumnIndex("UserFullName"))
                    if (UserFullName == null) {
                        UserFullName = ""
                    }
                    aListValue.setTextField(UserFullName)
                    aRetuenValue.add(aListValue)
                    cursor.moveToNext()
                }
            } else {
                mLogger!!.e("rows", "0")
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    fun getDocumnts(
        mModuleID: String,
        mRecordID: String,
        mInternalName: String
    ): ArrayList<Documents> {
        val aRetuenValue = ArrayList<Documents>()
        try {
            mLogger!!.d(TAG, "Get About aImgVidList Info  from DB")
            val selectQueryQuery =
                "SELECT * FROM " + mInternalName + " where ModuleID = ?" +
                        " and RecordID = ? and IsDeleted=0 and IsActive=1 order by CreatedOn desc"
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, arrayOf(mModuleID, mRecordID))
            cursor?.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val aDocuments = Documents()
                    aDocuments.setImagesVideosID(cursor.getString(cursor.getColumnIndex("DocumentsID")))
                    aDocuments.setNotes(cursor.getString(cursor.getColumnIndex("Notes")))
                    aDocuments.setFileName(cursor.getString(cursor.getColumnIndex("DocumentsName")))
                    aDocuments.setFileURL(cursor.getString(cursor.getColumnIndex("DocumentFileName")))
                    aDocuments.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    aDocuments.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    aDocuments.setModuleInternalName(cursor.getString(cursor.getColumnIndex("ModuleInternalName")))
                    aDocuments.setParentModuleName(mInternalName)
                    aRetuenValue.add(aDocuments)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    fun addLog(aContentValues: ContentValues) {
        try {
            mDataBase!!.insert("LogDetails", null, aContentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun ConnectionaddLog(aContentValues: ContentValues) {
        try {
            mDataBase!!.insert("ConnnectionLogDetails", null, aContentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

/**
 * Queries and updates on the SQLite database held in mDataBase. Methods that use mDataBase!! throw
 * NullPointerException when it is unset; the ones that test it for null return their default
 * instead.
 */

    fun getIMWallData(aTableName: String, ModuleID: String, RecordID: String, aShowType: String, aCount:String,aOffset:String,aIMWallPageSize:String): ArrayList<ItemMessage> {

        val aItemMessageList = ArrayList<ItemMessage>()

        try {
            val query = StringBuilder()
            mLogger.d(TAG, "Get getIMWallData  from DB")

            var stringQuery = ""

            if(aCount.isNotEmpty()){
                query.append(" LIMIT "+  aCount).append(" OFFSET (20*"+aOffset+")")
            }

            when (aShowType) {

                "All_commentsType", "DafaultType" ->

                    stringQuery = "SELECT * FROM "+aTableName+" where ModuleID= ? and RecordID= ?    and IsActive=1 and IsDeleted=0 order by ModifiedOn DESC LIMIT $aCount,$aIMWallPageSize"

                "User_commentsType" ->

                    stringQuery = "select * from "+aTableName+" where ModuleID = ? and RecordID = ?     and ActionType BETWEEN 301 and 401 and IsActive=1 and IsDeleted=0 order by ModifiedOn DESC LIMIT $aCount,$aIMWallPageSize"

                "System_auditsType" ->

                    stringQuery = "select * from "+aTableName+" where ModuleID = ? and RecordID = ?    and ActionType NOT BETWEEN 301 and 400 and IsActive=1 and IsDeleted=0 order by ModifiedOn DESC LIMIT $aCount,$aIMWallPageSize"

            }

            mLogger.e("Query ", stringQuery)
            // An unknown show type leaves the query empty, which takes no arguments
            val args = if (stringQuery.isEmpty()) null else arrayOf(ModuleID, RecordID)
            // The SQLException handler below does not catch the NullPointerException from
            // mDataBase!!.
            val cursor = mDataBase!!.rawQuery(stringQuery, args)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val item = ItemMessage()
                    item.setIMWallID(cursor.getString(cursor.getColumnIndex("IMWallID")))
                    item.setIMWallName(cursor.getString(cursor.getColumnIndex("IMWallName")))
                    item.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    item.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    item.setModuleInternalName(cursor.getString(cursor.getColumnIndex("ModuleInternalName")))
                    item.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    item.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))

                    item.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    item.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    item.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    item.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    item.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    item.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))

                    item.setActionType(cursor.getString(cursor.getColumnIndex("ActionType")))
                    item.setFileType(cursor.getString(cursor.getColumnIndex("FileType")))
                    item.setFileURL(cursor.getString(cursor.getColumnIndex("FileURL")))
                    item.setComments(cursor.getString(cursor.getColumnIndex("Comments")))
                    item.setIsLocal(cursor.getString(cursor.getColumnIndex("IsLocal")))
                    item.setFileName(cursor.getString(cursor.getColumnIndex("FileName")))
                    aItemMessageList.add(item)
                    cursor.moveToNext()
                }

            }
            cursor.close()

        } catch (sqle: SQLException) {
            // The error is only printed, and the caller gets whatever rows were read before it,
            // possibly none.
            sqle.printStackTrace()
        }

        return aItemMessageList
    }

    fun getCurrentIMWallDbValueCount(aRecordID: String,aShowType: String): Int {

        var count: Int = 0

        try {

            var stringQuery = ""

            when (aShowType) {

                "All_commentsType", "DafaultType" ->

                    stringQuery = "SELECT COUNT(*) FROM IMWall WHERE RecordID=?     and IsActive=1 and IsDeleted=0 "

                "User_commentsType" ->

                    stringQuery = "SELECT COUNT(*) FROM IMWall WHERE RecordID=?     and ActionType BETWEEN 301 and 401 and IsActive=1 and IsDeleted=0  "

                "System_auditsType" ->

                    stringQuery = "SELECT COUNT(*) FROM IMWall WHERE RecordID=?    and ActionType NOT BETWEEN 301 and 400 and IsActive=1 and IsDeleted=0  "

            }

            mLogger.e("join Query ", stringQuery)
            // An unknown show type leaves the query empty, which takes no arguments
            val args = if (stringQuery.isEmpty()) null else arrayOf(aRecordID)
            val cursor = mDataBase!!.rawQuery(stringQuery, args)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {

                    // COUNT(*) yields a single row, so this runs once. If the query fails, the
                    // result stays 0.
                    count = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return count
    }

    /**
     * True when aTableName has any row with this IMWallID. Returns false when mDataBase is null or
     * any exception is thrown.
     */
    fun checkExistIMWall_Id(aTableName: String,aModuleID: String,aRecordID: String,aIMWallId: String):Boolean{

        try {
            var cursor: Cursor? = null as Cursor?
            val sql = "select * from $aTableName where  IMWallID = ? "
            mLogger.e("checkExistIMWall_I", sql)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(sql, arrayOf(aIMWallId))
            else
                null
            if (null!= cursor) {
                if (cursor.count > 0) {
                    cursor.close()
                    return true
                }
                cursor.close()
            }
        } catch (ex: Exception) {
        }

        return false
    }

    fun checkFormIMWall(moduleID:String?,mFormID:String ):Boolean{
        var output =false
        var cursor: Cursor? = null as Cursor?
        try {
            val sql = "SELECT ShowIMWall FROM MobileForm where ModuleID = ? and MobileFormID = ?"
            mLogger.e("Query ", sql)
            cursor = if (mDataBase != null)
                // toString() turns a null moduleID into the text "null", and that text is bound as
                // the ModuleID value.
                mDataBase!!.rawQuery(sql, arrayOf(moduleID.toString(), mFormID))
            else
                null
            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    cursor!!.moveToFirst()
                    // Only the exact text "1" turns the wall on. A null or any other value leaves
                    // the result false.
                    output = cursor.getString(cursor.getColumnIndex("ShowIMWall")) == "1"
                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun getIMWallLastColumn(moduleID:String?):String{
        var cursor: Cursor? = null as Cursor?
        var output =""
        try {
            // Ascending order with LIMIT 1 yields the earliest ModifiedOn for the module, or ""
            // when the module has no rows.
            val sql = "SELECT * FROM IMWall where ModuleID = ? ORDER BY ModifiedOn ASC LIMIT 1"
            mLogger.e("Query ", sql)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(sql, arrayOf(moduleID.toString()))
            else
                null
            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    cursor!!.moveToFirst()
                    output = cursor.getString(cursor.getColumnIndex("ModifiedOn"))

                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun getIMWallPageSize(aTableName: String):String{
        var cursor: Cursor? = null as Cursor?
        var output =""
        try {
            // There is no ORDER BY, so when several active rows match, SQLite decides which one
            // supplies IMWallPageSize. The result is "" when none match.
            val sql = "SELECT * FROM $aTableName where IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", sql)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(sql, null)
            else
                null
            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    cursor!!.moveToFirst()
                    output = cursor.getString(cursor.getColumnIndex("IMWallPageSize"))

                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun checkAssignedToChecklist( aTableName:String?,aRecordID:String):String{
        var output =""
        var cursor: Cursor? = null as Cursor?
        try {
            // The key column is the table name plus "ID", so table "Checklist" is matched on
            // ChecklistID. A null aTableName is written into the SQL as the text "null".
            val stringQuery = "SELECT AssignedTo FROM $aTableName where ${aTableName}ID = ?"
            mLogger.e("Query ", stringQuery)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(stringQuery, arrayOf(aRecordID))
            else
                null

            cursor?.moveToFirst()

            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    output = cursor!!.getString(cursor!!.getColumnIndex("AssignedTo"))
                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun getSharedWithValue( aTableName:String?,aRecordID:String):String{
        var output =""
        var cursor: Cursor? = null as Cursor?
        try {
            // Uses the same key rule as checkAssignedToChecklist: the row is found by the column
            // ${aTableName}ID.
            val stringQuery = "SELECT SharedWith FROM $aTableName where ${aTableName}ID = ?"
            mLogger.e("Query ", stringQuery)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(stringQuery, arrayOf(aRecordID))
            else
                null

            cursor?.moveToFirst()

            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    output = cursor!!.getString(cursor!!.getColumnIndex("SharedWith"))
                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun updateCheckLisIsCompleted( aTableName:String, aChecklistEntryID:String?,mNextAssessmentDateValue:String) {
        try {
            val query = "UPDATE "+ aTableName + " SET IsCompleted = '1',CompletedBy=?,CompletedOn=?,NextAssessmentDate=? WHERE ChecklistEntryID = ?  and IsDeleted=0"

            // Each call builds new TKHelper instances to read the current user and the UTC time.
            // IsCompleted is stored as the text '1', and a null aChecklistEntryID is bound as
            // "null".
            mDataBase!!.execSQL(query, arrayOf(TKHelper().currentUser.toString(), TKHelper().utcTime.toString(), mNextAssessmentDateValue, aChecklistEntryID.toString()))

        }catch (e: Exception){
            // The failure is printed and dropped, so the caller gets no sign that the update did
            // not run.
            e.printStackTrace()
        }
    }
    fun updateChecklisIsCompletedonSave( aTableName:String, aChecklistEntryID:String?) {
        try {
            // Reopens the entry by setting IsCompleted back to '0'. Rows with IsDeleted=1 are left
            // unchanged.
            val query = "UPDATE "+ aTableName + " SET IsCompleted ='0' WHERE ChecklistEntryID = ?  and IsDeleted=0"

            mDataBase!!.execSQL(query, arrayOf(aChecklistEntryID.toString()))

        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    fun updateChecklisKPITotal( aTableName:String,kpiTotal:String, aChecklistEntryID:String?) {
        try {
            val query = "UPDATE "+ aTableName + " SET ChecklistKPITotal=? WHERE ChecklistEntryID = ?  and IsDeleted=0"

            mDataBase!!.execSQL(query, arrayOf(kpiTotal, aChecklistEntryID.toString()))

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun updateChecklistQueIsDeleted( aTableName:String, aChecklistEntryQuesMultiple:String?) {
        try {
            // This is a soft delete: the row stays in the table. The IsDeleted=0 condition means a
            // repeated call changes nothing.
            val query = "UPDATE "+ aTableName + " SET IsDeleted = '1',Islocal='1' WHERE ChecklistEntryQuesMultipleID = ?  and IsDeleted=0"

            mDataBase!!.execSQL(query, arrayOf(aChecklistEntryQuesMultiple.toString()))

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Returns AssignedTo from the row keyed by ${aTableName}ID, or "" when no such row exists or
     * the lookup fails.
     */
    fun getAssignedToUsers(aTableName: String?,aRecordID:String):String{
        var cursor: Cursor? = null
        var output = ""
        try {
            val stringQuery = "SELECT AssignedTo FROM $aTableName where ${aTableName}ID = ?"
            mLogger.e("Query ", stringQuery)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(stringQuery, arrayOf(aRecordID))
            else
                null

            cursor?.moveToFirst()

            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    output = cursor!!.getString(cursor!!.getColumnIndex("AssignedTo"))
                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun getAssignedToUserInfo(aTableName:String?,aRecordID:String,strUserID:String):ArrayList<Users>{

        var aItemUsersList = ArrayList<Users>()

        try {
            var list = ArrayList<String>()

            if(strUserID.contains(",")){
                list = strUserID.split(",") as ArrayList<String>
            }else{
                list.add(strUserID)
            }

            // One bound argument per user id
            val placeholders = list.joinToString(",") { "?" }
            // For strUserID "3,7,9" this becomes "in (?,?,?)" with three bound values. Ids are not
            // trimmed, so "3, 7" binds " 7". An empty strUserID binds one empty id.
            val query = "SELECT * FROM $aTableName where UserID in ($placeholders)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, list.toTypedArray())
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val item = Users()

                    item.setUserID(cursor.getString(cursor.getColumnIndex("UserID")))
                    item.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")))
                    item.setSurName(cursor.getString(cursor.getColumnIndex("SurName")))
                    item.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")))
                    item.setPhoneNo(cursor.getString(cursor.getColumnIndex("PhoneNo")))
                    item.setUserTypeID(cursor.getString(cursor.getColumnIndex("UserTypeID")))
                    item.setUserTypeName(cursor.getString(cursor.getColumnIndex("UserTypeName")))
                    item.setSalutationID(cursor.getString(cursor.getColumnIndex("SalutationID")))
                    item.setDepartmentID(cursor.getString(cursor.getColumnIndex("DepartmentID")))
                    item.setJobTitleID(cursor.getString(cursor.getColumnIndex("JobTitleID")))
                    item.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    item.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    item.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    item.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    item.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    item.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    item.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    item.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    item.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))

                    aItemUsersList.add(item)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            // Any error returns the users read so far.
            e.printStackTrace()
        }

        return aItemUsersList
    }

    fun getActionListID(aTableName: String, aListName: String): String {
        var aValue = ""
        try {
            val aQuery =   "SELECT * FROM "+aTableName+" where ListName  = ? and IsSystem = 1"
            this.mLogger.e("Query ",aQuery)
            val dataBase = this.mDataBase
            val cur = dataBase!!.rawQuery(aQuery, arrayOf(aListName))
            cur.moveToFirst()
            if (cur.count > 0) {
                aValue = cur.getString(cur.getColumnIndex("ListID"))
            }
            cur.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return aValue
    }

    fun getCurrentUserIDLogins(aLoginID: String): String {
        var aUserID = ""
        try {
            val sqlQuery = "SELECT * FROM Logins where LoginID = ? AND IsActive=1 AND IsDeleted=0"
            this.mLogger.e("Query ",sqlQuery)
            val database = this.mDataBase
            val cursor = database!!.rawQuery(sqlQuery, arrayOf(aLoginID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    aUserID = cursor.getString(cursor.getColumnIndex("RecordID"))
                    cursor.moveToNext()
                }
            } else {
                this.mLogger.e("rows","0")
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return aUserID
    }

    fun getModuleIDFormModuleName(moduleTableName: String, task: String): Module {
        val module = Module()
        try {
            val sqlQuery = "SELECT * FROM " + moduleTableName + " where InternalName = ? AND IsActive=1 AND IsDeleted=0"
            this.mLogger.e("Query ",sqlQuery)
            val dataBase = this.mDataBase
            val cursor = dataBase!!.rawQuery(sqlQuery, arrayOf(task))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    module.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    module.setModuleName(cursor.getString(cursor.getColumnIndex("ModuleName")))
                    module.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    module.setDescription(cursor.getString(cursor.getColumnIndex("Description")))
                    module.setIconID(cursor.getString(cursor.getColumnIndex("IconID")))
                    module.setAreaID(cursor.getString(cursor.getColumnIndex("AreaID")))
                    module.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    module.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    module.setIsActivity(cursor.getString(cursor.getColumnIndex("IsActivity")))
                    module.setShowHelp(cursor.getString(cursor.getColumnIndex("ShowHelp")))
                    module.setAllowIMWall(cursor.getString(cursor.getColumnIndex("AllowIMWall")))
                    module.setAllowActivity(cursor.getString(cursor.getColumnIndex("AllowActivity")))
                    module.setAllowDocument(cursor.getString(cursor.getColumnIndex("AllowDocument")))
                    module.setAllowImage(cursor.getString(cursor.getColumnIndex("AllowImage")))
                    module.setAllowVideo(cursor.getString(cursor.getColumnIndex("AllowVideo")))
                    module.setAllowQuickCreate(cursor.getString(cursor.getColumnIndex("AllowQuickCreate")))
                    module.setAllowDuplicates(cursor.getString(cursor.getColumnIndex("AllowDuplicates")))
                    module.setAllowExport(cursor.getString(cursor.getColumnIndex("AllowExport")))
                    module.setAllowImport(cursor.getString(cursor.getColumnIndex("AllowImport")))
                    module.setAllowAuditing(cursor.getString(cursor.getColumnIndex("AllowAuditing")))
                    module.setAvailableInMobile(cursor.getString(cursor.getColumnIndex("AvailableInMobile")))
                    module.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    module.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    module.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    module.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    module.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    module.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    module.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    module.setIsSubgrid(cursor.getString(cursor.getColumnIndex("IsSubgrid")))
                    module.setIsAllowChecklist(cursor.getString(cursor.getColumnIndex("IsAllowChecklist")))
                    module.setIsAllowTask(cursor.getString(cursor.getColumnIndex("IsAllowTask")))
                    module.setIsAllowTaskAutoCreate(cursor.getString(cursor.getColumnIndex("IsAllowTaskAutoCreate")))
                    module.setTaskTitleFieldID(cursor.getString(cursor.getColumnIndex("TaskTitleFieldID")))
                    module.setTaskDescriptionFieldID(cursor.getString(cursor.getColumnIndex("TaskDescriptionFieldID")))
                    module.setIsAllowChecklistAutoCreate(cursor.getString(cursor.getColumnIndex("IsAllowChecklistAutoCreate")))
                    module.setAutoCreateChecklistIDs(cursor.getString(cursor.getColumnIndex("AutoCreateChecklistIDs")))
                    module.setIsAllowEmailTagging(cursor.getString(cursor.getColumnIndex("IsAllowEmailTagging")))
                    module.setIsAllowChecklistExecution(cursor.getString(cursor.getColumnIndex("IsAllowChecklistExecution")))
                    cursor.moveToNext()
                }
            } else {
                this.mLogger.e("rows","0")
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return module
    }

    fun getCurrentContextLookupField(parentModuleID: String, showModuleID: String): ArrayList<Field> {
        val fieldArrayList = ArrayList<Field>()
        val sqlQuery = "select B.* from FieldLookup A inner join Field B on(A.FieldID = B.FieldID) WHERE A.ModuleID=? and \n" +
                "B.ModuleID=? and A.IsDeleted=0 and B.IsActive=1 and B.IsDeleted=0 GROUP BY B.ModuleID"
        try {
            val database = this.mDataBase
            val cursor = database!!.rawQuery(sqlQuery, arrayOf(parentModuleID, showModuleID))
            this.mLogger.e("getCurrentContextLookupField",sqlQuery)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                var field: Field
                while (!cursor.isAfterLast) {
                    field = Field()
                    field.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    field.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    field.setDecimalPlace(cursor.getString(cursor.getColumnIndex("DecimalPlace")))
                    field.setDefaultValue(cursor.getString(cursor.getColumnIndex("DefaultValue")))
                    field.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    field.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    field.setDescription(cursor.getString(cursor.getColumnIndex("Description")))
                    field.setFieldFormat(cursor.getString(cursor.getColumnIndex("FieldFormat")))
                    field.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    field.setFieldLength(cursor.getString(cursor.getColumnIndex("FieldLength")))
                    field.setFieldName(cursor.getString(cursor.getColumnIndex("FieldName")))
                    field.setFieldSubTypeID(cursor.getString(cursor.getColumnIndex("FieldSubTypeID")))
                    field.setFieldTypeID(cursor.getString(cursor.getColumnIndex("FieldTypeID")))
                    field.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    field.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    field.setIsCommaSeperated(cursor.getString(cursor.getColumnIndex("IsCommaSeperated")))
                    field.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    field.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    field.setIsReadOnly(cursor.getString(cursor.getColumnIndex("IsReadOnly")))
                    field.setIsRequired(cursor.getString(cursor.getColumnIndex("IsRequired")))
                    field.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    field.setMaxValue(cursor.getString(cursor.getColumnIndex("MaxValue")))
                    field.setMinValue(cursor.getString(cursor.getColumnIndex("MinValue")))
                    field.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    field.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    field.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    fieldArrayList.add(field)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return fieldArrayList
    }

    fun getCurrentFilterItem(aTableName: String?, aSubQuery: String, mPassId: String): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        try {
            val sqlQuery = "SELECT * FROM " + aTableName+" "+aSubQuery + " and "+aTableName+"ID"+"=? and IsActive=1 and IsDeleted=0"
            this.mLogger.e("Query ",sqlQuery)
            val dataBase = this.mDataBase
            val cursor = dataBase!!.rawQuery(sqlQuery, arrayOf(mPassId))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val columnCount = cursor.columnCount
                    for (index in 0 until columnCount) {
                        val columnName = cursor.columnNames[index]
                        if(columnName!=null) {
                            var value = cursor.getString(cursor.getColumnIndex(columnName))
                            if(value==null){
                                value = ""  // NULL columns are stored as empty strings
                            }
                            hashMap[columnName] = value
                        }
                    }
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return hashMap
    }

    fun getModuleBasedOnFieldID(aFieldID: String?): Module {
        val module = Module()
        try {
            val sqlQuery = "SELECT M.* from Field F INNER JOIN Module M On M.ModuleID=F.ModuleID where F.FieldID=? and  (F.IsActive= 1 and F.IsDeleted=0) and  (M.IsDeleted=0)"
            this.mLogger.e("Query ",sqlQuery)
            val dataBase = this.mDataBase
            val cursor = dataBase!!.rawQuery(sqlQuery, arrayOf(aFieldID.toString()))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    module.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    module.setModuleName(cursor.getString(cursor.getColumnIndex("ModuleName")))
                    module.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                    module.setDescription(cursor.getString(cursor.getColumnIndex("Description")))
                    module.setIconID(cursor.getString(cursor.getColumnIndex("IconID")))
                    module.setAreaID(cursor.getString(cursor.getColumnIndex("AreaID")))
                    module.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    module.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    module.setIsActivity(cursor.getString(cursor.getColumnIndex("IsActivity")))
                    module.setShowHelp(cursor.getString(cursor.getColumnIndex("ShowHelp")))
                    module.setAllowIMWall(cursor.getString(cursor.getColumnIndex("AllowIMWall")))
                    module.setAllowActivity(cursor.getString(cursor.getColumnIndex("AllowActivity")))
                    module.setAllowDocument(cursor.getString(cursor.getColumnIndex("AllowDocument")))
                    module.setAllowImage(cursor.getString(cursor.getColumnIndex("AllowImage")))
                    module.setAllowVideo(cursor.getString(cursor.getColumnIndex("AllowVideo")))
                    module.setAllowQuickCreate(cursor.getString(cursor.getColumnIndex("AllowQuickCreate")))
                    module.setAllowDuplicates(cursor.getString(cursor.getColumnIndex("AllowDuplicates")))
                    module.setAllowExport(cursor.getString(cursor.getColumnIndex("AllowExport")))
                    module.setAllowImport(cursor.getString(cursor.getColumnIndex("AllowImport")))
                    module.setAllowAuditing(cursor.getString(cursor.getColumnIndex("AllowAuditing")))
                    module.setAvailableInMobile(cursor.getString(cursor.getColumnIndex("AvailableInMobile")))
                    module.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    module.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    module.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    module.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    module.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    module.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    module.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    module.setIsSubgrid(cursor.getString(cursor.getColumnIndex("IsSubgrid")))
                    module.setIsAllowEmailTagging(cursor.getString(cursor.getColumnIndex("IsAllowEmailTagging")))
                    module.setIsAllowChecklistExecution(cursor.getString(cursor.getColumnIndex("IsAllowChecklistExecution")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }

        return module
    }

    fun updateUserTable(tableName: String, aJsonObj: JsonObject) {
        val timeStamp = TKHelper().getUTCTime()
        val update = "UPDATE" + " [" +
                tableName + "] SET " +
                "SalutationID" + " = ?" +
                ","+"FirstName" + " = ?" +
                ", "+"SurName" + " = ?" +
                ", "+"DepartmentID" + " = ?" +
                ", "+"JobTitleID" + " = ?" +
                ", "+"PhoneNo" + " = ?" +
                ", "+"EmailID" + " = ?" +
                " , "+ "ModifiedOn" + "= ?" +
                " , "+ "ModifiedBy" + "= ?" +
                " where " + "UserID" + "= ?"
        val updateArgs = arrayOf<Any?>(
                jsonBindValue(aJsonObj.get("SalutationID")),
                jsonBindValue(aJsonObj.get("FirstName")),
                jsonBindValue(aJsonObj.get("SurName")),
                jsonBindValue(aJsonObj.get("DepartmentID")),
                jsonBindValue(aJsonObj.get("JobTitleID")),
                jsonBindValue(aJsonObj.get("PhoneNo")),
                jsonBindValue(aJsonObj.get("EmailID")),
                timeStamp,
                jsonBindValue(aJsonObj.get("ModifiedBy")),
                jsonBindValue(aJsonObj.get("UserID")))
        if(aJsonObj.get("NewPassword").asString != ""){
            TKPrefs.putString("login_password", Crypto().decrypt(aJsonObj.get("NewPassword").asString, "PLACEHOLDER_KEY_"))
        }
        if (this.mDataBase != null) this.mDataBase!!.execSQL(update, updateArgs)
    }

    private fun jsonBindValue(element: JsonElement?): Any? {
        if (element == null || element.isJsonNull) return null
        if (element.isJsonPrimitive) {
            val primitive = element.asJsonPrimitive
            if (primitive.isBoolean) return if (primitive.asBoolean) 1L else 0L
            return primitive.asString
        }
        return element.toString()
    }

// Database queries that read field details, user info, trigger mappings, record IDs,
// copy-data logs and push notifications.

    /*
	 *=======================================================================
	 * Function:getFilterFieldDetails
	 * Description: Get Filter field details functionality.
	 *=======================================================================
	 */

    fun getFilterFieldDetails(aTableName: String, aFiledID: String): Field {
        val field = Field()
        try
        {
            val query = "SELECT * FROM $aTableName where FieldID = ?  and IsDeleted=0"

            mLogger.e("Query ", query)
            val c = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            // A SQLException raised after the cursor opens skips close(), and the caller still
            // receives whatever was filled so far.
            c.moveToFirst()

            // Every row is written into the same Field, so if several rows share the FieldID the
            // last one wins. When nothing matches, the returned Field keeps the values it was
            // constructed with.
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    field.setFieldID(c.getString(c.getColumnIndex("FieldID")))
                    field.setModuleID(c.getString(c.getColumnIndex("ModuleID")))
                    field.setFieldName(c.getString(c.getColumnIndex("FieldName")))
                    field.setInternalName(c.getString(c.getColumnIndex("InternalName")))
                    field.setDescription(c.getString(c.getColumnIndex("Description")))
                    field.setFieldTypeID(c.getString(c.getColumnIndex("FieldTypeID")))
                    field.setFieldSubTypeID(c.getString(c.getColumnIndex("FieldSubTypeID")))
                    field.setIsSystem(c.getString(c.getColumnIndex("IsSystem")))
                    field.setIsCustom(c.getString(c.getColumnIndex("IsCustom")))
                    field.setIsActive(c.getString(c.getColumnIndex("IsActive")))
                    field.setIsRequired(c.getString(c.getColumnIndex("IsRequired")))
                    field.setIsReadOnly(c.getString(c.getColumnIndex("IsReadOnly")))
                    field.setFieldLength(c.getString(c.getColumnIndex("FieldLength")))
                    field.setDecimalPlace(c.getString(c.getColumnIndex("DecimalPlace")))
                    field.setDefaultValue(c.getString(c.getColumnIndex("DefaultValue")))
                    field.setFieldFormat(c.getString(c.getColumnIndex("FieldFormat")))
                    field.setMinValue(c.getString(c.getColumnIndex("MinValue")))
                    field.setMaxValue(c.getString(c.getColumnIndex("MaxValue")))
                    field.setIsCommaSeperated(c.getString(c.getColumnIndex("IsCommaSeperated")))
                    field.setCreatedOn(c.getString(c.getColumnIndex("CreatedOn")))
                    field.setCreatedBy(c.getString(c.getColumnIndex("CreatedBy")))
                    field.setModifiedOn(c.getString(c.getColumnIndex("ModifiedOn")))
                    field.setModifiedBy(c.getString(c.getColumnIndex("ModifiedBy")))
                    field.setIsDeleted(c.getString(c.getColumnIndex("IsDeleted")))
                    field.setDeletedOn(c.getString(c.getColumnIndex("DeletedOn")))
                    field.setDeletedBy(c.getString(c.getColumnIndex("DeletedBy")))
                    field.setAllowedFileTypes(c.getString(c.getColumnIndex("AllowedFileTypes")))
                    field.setAllowedFileSize(c.getString(c.getColumnIndex("AllowedFileSize")))
                    field.setFileSizeTypeID(c.getString(c.getColumnIndex("FileSizeTypeID")))
                    field.setIsIncludeVideos(c.getString(c.getColumnIndex("IsIncludeVideos")))
                    field.setDisplayOption(c.getString(c.getColumnIndex("DisplayOption")))
                    field.setRecommendedDimension(c.getString(c.getColumnIndex("RecommendedDimension")))
                    field.setAssociatedFieldID(c.getString(c.getColumnIndex("AssociatedFieldID")))
                    field.setIsAuditRequired(c.getString(c.getColumnIndex("IsAuditRequired")))
                    field.setIsAllowManualEntry(c.getString(c.getColumnIndex("IsAllowManualEntry")))
                    field.setIsAllowAutoGrow(c.getString(c.getColumnIndex("IsAllowAutoGrow")))
                    field.setHTMLTextDescription(c.getString(c.getColumnIndex("HTMLTextDescription")))

                    field.setLabelName(c.getString(c.getColumnIndex("LabelName")))
                    field.setAlignment(c.getString(c.getColumnIndex("Alignment")))
                    field.setShowLabel(c.getString(c.getColumnIndex("ShowLabel")))

                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: SQLException)
        {
            ex.printStackTrace()
        }
        return field
    }



    /*
     *=======================================================================
     * Function: getLookupUserInfo
     * Description: To get Lookup user info as column name/value pairs
     *=======================================================================
     */
    fun getLookupUserInfo(aTableName: String?, strUserID: String): HashMap<String,String>
    {
        val columnValuesMap = HashMap<String, String>()

        try
        {
            // A null aTableName is interpolated as the text "null". The query then fails, and the
            // failure is caught, leaving an empty map.
            val query = "SELECT * FROM $aTableName where UserID =? "

            mLogger.e("Query ", query)
            val c = mDataBase?.rawQuery(query, arrayOf(strUserID))
            c?.moveToFirst()

            // A null cursor fails here, and the catch turns that into an empty map.
            if(c!!.count > 0) {
                while (!c.isAfterLast) {
                    val colCount = c.columnCount
                    // If several rows share the UserID, later rows overwrite earlier values under
                    // the same column name. SQL NULLs are stored as "" so the map never holds
                    // null.
                    for (i in 0 until colCount) {
                        val columnName = c.columnNames[i]
                        val value = c.getString(c.getColumnIndex(columnName)) ?: ""
                        columnValuesMap[columnName] = value
                    }
                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }

        return columnValuesMap
    }


    /*
	 *=======================================================================
	 * Function:getTriggerMappingFields
	 * Description: Get Trigger mapping details.
	 *=======================================================================
	 */

    fun getTriggerMappingFields(aTableName: String, aTriggerBuilderID: String): ArrayList<TriggerBuilderMapping> {
        val arrList = ArrayList<TriggerBuilderMapping>()
        try
        {
            val query = "SELECT * FROM $aTableName where TriggerBuilderID = ?  and IsDeleted=0"

            mLogger.e("Query ", query)
            val c = mDataBase!!.rawQuery(query, arrayOf(aTriggerBuilderID))
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {
                    // Each row gets a fresh object, so the list keeps one mapping per row in
                    // cursor order, and it is empty when none match.
                    val fields = TriggerBuilderMapping()

                    fields.setTriggerBuilderMappingID(c.getString(c.getColumnIndex("TriggerBuilderMappingID")))
                    fields.setTriggerBuilderID(c.getString(c.getColumnIndex("TriggerBuilderID")))
                    fields.setSourceModuleID(c.getString(c.getColumnIndex("SourceModuleID")))
                    fields.setTargetModuleID(c.getString(c.getColumnIndex("TargetModuleID")))
                    fields.setSourceModuleFieldID(c.getString(c.getColumnIndex("SourceModuleFieldID")))
                    fields.setTargetModuleFieldID(c.getString(c.getColumnIndex("TargetModuleFieldID")))

                    arrList.add(fields)
                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: SQLException)
        {
            ex.printStackTrace()
        }
        return arrList
    }


    /*
     *=======================================================================
     * Function:getRecordIDs
     * Description:getRecordIDs  details.
     *=======================================================================
     */
    fun getRecordIDs(aTableName: String, aWhereSTR: String): String {
        var strRecordIDs = ""
        try
        {
            val strKeyName = aTableName + "ID"
            // The key column is the table name plus "ID", so a table "Tasks" is read through
            // "TasksID". aWhereSTR is appended verbatim, so it must be empty or start with its own
            // WHERE clause. GROUP_CONCAT folds every match into one comma-separated value, for
            // example "3,7,12".
            val query = "SELECT GROUP_CONCAT($strKeyName) as RecordIDs FROM $aTableName $aWhereSTR"

            mLogger.e("Query ", query)
            val c = mDataBase!!.rawQuery(query, null)
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {

                    // The aggregate yields a single row, so this loop runs once. When nothing
                    // matches, the method returns the empty string.
                    strRecordIDs = c.getString(c.getColumnIndex("RecordIDs"))
                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }
        return strRecordIDs
    }

    /*
    *=======================================================================
    * Function:getCopyDataModule
    * Description:getCopyData details.
    *=======================================================================
    */
    fun getCopyDataModule(aTableName: String = "ModuleCopyDataLogs"): ArrayList<ModuleCopyDataLogs> {
        val arrList = ArrayList<ModuleCopyDataLogs>()

        try
        {
            // This method returns only log rows still flagged local and not soft-deleted. IsLocal
            // is compared with the text '1'.
            val query = "SELECT * FROM $aTableName where IsLocal = '1'  and IsDeleted=0"

            mLogger.e("Query ", query)
            // The query is logged twice, once through Logger and once through android.util.Log.
            Log.e("postdataquery",query)
            val c = mDataBase!!.rawQuery(query, null)
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {

                    val fields = ModuleCopyDataLogs()

                    val copyDatalogsID = c.getString(c.getColumnIndex("CopyDataLogsID"))
                    fields.setCopyDataLogsID(copyDatalogsID)

                    val sourceModuleID = c.getString(c.getColumnIndex("SourceModuleID"))
                    fields.setSourceModuleID(sourceModuleID)

                    val sourceRecordID = c.getString(c.getColumnIndex("SourceRecordID"))
                    fields.setSourceRecordID(sourceRecordID)

                    val targetModuleID = c.getString(c.getColumnIndex("TargetModuleID"))
                    fields.setTargetModuleID(targetModuleID)

                    val targetRecordID = c.getString(c.getColumnIndex("TargetRecordID"))
                    fields.setTargetRecordID(targetRecordID)

                    val logActionType = c.getString(c.getColumnIndex("LogActionType"))
                    fields.setLogActionType(logActionType)

                    val actionComments = c.getString(c.getColumnIndex("ActionComments"))
                    fields.setActionComments(actionComments)

                    val isDeleted = c.getString(c.getColumnIndex("IsDeleted"))
                    fields.setIsDeleted(isDeleted)

                    val createdBy = c.getString(c.getColumnIndex("CreatedBy"))
                    fields.setCreatedBy(createdBy)

                    val createdOn = c.getString(c.getColumnIndex("CreatedOn"))
                    fields.setCreatedOn(createdOn)

                    val triggerBuilderID = c.getString(c.getColumnIndex("TriggerBuilderID"))
                    fields.setTriggerBuilderID(triggerBuilderID)


                    arrList.add(fields)
                    c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: SQLException)
        {
            ex.printStackTrace()
        }
        return arrList
    }


    /*
       *=======================================================================
       * Function:getNotificationList
       * Description:getNotificationList
       *=======================================================================
       */
    fun getNotificationList(aTableName: String = "PushNotifications", aDate: String, aType: String,aCount: String,aOffset:String="0"): ArrayList<PushNotification> {
        val arrList = ArrayList<PushNotification>()
        try
        {
            val currentAssingedtoUser = TKHelper().getCurrentAssingedtoUser()
            val condition = StringBuilder()
            // An empty aCount adds no limit and no offset, so every matching row is returned.
            if (aCount.isNotEmpty()) {
                condition.append(" LIMIT $aCount")
                // The offset counts pages of a fixed 20 rows, whatever aCount is. For example,
                // aCount "20" and aOffset "2" give LIMIT 20 OFFSET 40.
                condition.append(" OFFSET (20*$aOffset)");
            }

            // Types "1" and "3" keep notifications created on aDate, and every other type keeps
            // those not created on aDate. aDate must match the text SQLite date() returns,
            // YYYY-MM-DD, or the equality never holds. Only types "1" and "2" add the paged
            // condition.
            val query = when(aType)
            {
                "1" -> {
                    "SELECT A.*,B.UserFullName from PushNotifications A inner join Logins B on (A.CreatedBy=B.LoginID)" + " where A.UserID = ? AND A.IsArchived=0 "  + " AND date(A.CreatedOn) = ? AND A.IsDeleted=0 AND (B.IsActive=1 and B.IsDeleted=0) order by CreatedOn DESC $condition"
                }

                "2" -> {
                     "SELECT A.*,B.UserFullName  from PushNotifications A inner join Logins B on (A.CreatedBy=B.LoginID) " + "  where A.UserID = ? AND A.IsArchived=0"  + " AND date(A.CreatedOn) != ? AND A.IsDeleted=0 AND (B.IsActive=1 and B.IsDeleted=0)  order by CreatedOn DESC $condition"
                }

                "3" -> {
                      "SELECT A.*,B.UserFullName  from PushNotifications A inner join Logins B on (A.CreatedBy=B.LoginID) " + "  where A.UserID = ? AND A.IsArchived=0 "  + " AND date(A.CreatedOn) = ? AND A.IsDeleted=0 AND (B.IsActive=1 and B.IsDeleted=0)   order by CreatedOn DESC LIMIT $aCount"
                }
                else -> {
                     "SELECT A.*,B.UserFullName  from PushNotifications A inner join Logins B on (A.CreatedBy=B.LoginID) " + "  where A.UserID = ? AND A.IsArchived=0 "  + " AND date(A.CreatedOn) != ? AND A.IsDeleted=0 AND (B.IsActive=1 and B.IsDeleted=0)  order by CreatedOn DESC LIMIT $aCount"
                }
            }
            mLogger.e("Query ", query)
            // The bind order follows the placeholders: the current user's id goes first, then
            // aDate.
            val c = mDataBase!!.rawQuery(query, arrayOf(currentAssingedtoUser.toString(), aDate))
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {

                        val notification = PushNotification()

                        // Every nullable column is turned into "", so the setters never receive
                        // null.
                        notification.setPushNotificationID(c.getString(c.getColumnIndex("PushNotificationID")) ?: "")
                        notification.setModuleID(c.getString(c.getColumnIndex("ModuleID")) ?: "")
                        notification.setRecordID(c.getString(c.getColumnIndex("RecordID")) ?: "")
                        notification.setUserID(c.getString(c.getColumnIndex("UserID")) ?: "")

                        notification.setActivityModuleID(c.getString(c.getColumnIndex("ActivityModuleID")) ?: "")

                        notification.setActivityModulePKID(c.getString(c.getColumnIndex("ActivityModulePKID")) ?: "")
                        notification.setNotificationTypeID(c.getString(c.getColumnIndex("NotificationTypeID")) ?: "")

                        notification.setNotificationTitle(c.getString(c.getColumnIndex("NotificationTitle")) ?: "")
                        notification.setNotificationText(c.getString(c.getColumnIndex("NotificationText")) ?: "")
                        notification.setActualComments(c.getString(c.getColumnIndex("ActualComments")) ?: "")

                        notification.setIsRead(c.getString(c.getColumnIndex("IsRead")) ?: "")
                        notification.setIsArchived(c.getString(c.getColumnIndex("IsArchived")) ?: "")
                        notification.setIsDeleted(c.getString(c.getColumnIndex("IsDeleted")) ?: "")
                        notification.setCreatedBy(c.getString(c.getColumnIndex("CreatedBy")) ?: "")
                        // Rows arrive newest first, because every query orders by CreatedOn DESC.
                        notification.setCreatedOn((c.getString(c.getColumnIndex("CreatedOn")) ?: ""))
                        notification.setUserFullName(c.getString(c.getColumnIndex("UserFullName")) ?: "")
                        // The icon id is always blank here and never comes from the row.
                        notification.setIconID("")
                        notification.setNotificationTypeIconURL(c.getString(c.getColumnIndex("NotificationTypeIconURL"))?:"")

                        arrList.add(notification)
                        c.moveToNext()
                }
            }
            c.close()
        }
        catch (ex: SQLException)
        {
            ex.printStackTrace()
        }
        return arrList
    }

/**
 * Reads and updates notification, subgrid link, task action and symbol rows through mDataBase.
 * Notification queries are limited to the user returned by TKHelper().getCurrentAssingedtoUser().
 */


    /**
     * Get notification from the respective table
     * @param aNotfyID
     * *
     * @param aTableName
     * *
     * @return PushNotification
     */
    fun getNotification(aTableName: String = "PushNotifications", aDate: String, aNotfyID: String): PushNotification? {
        // Stays null when no row matches or an SQLException is caught.
        var notification: PushNotification? = null
        try {
            // aDate is compared with SQLite's date(), so it must use the same YYYY-MM-DD form or
            // nothing matches.
            val selectQuery = "SELECT A.*,B.UserFullName from PushNotifications A " +
                    "inner join Logins B on (A.CreatedBy=B.LoginID) " +

                    " where A.PushNotificationID = ? AND A.UserID = '"+ TKHelper().getCurrentAssingedtoUser()+"'" +
                    " AND A.IsArchived=0 " +
                    " AND date(A.CreatedOn) = ?" +
                    " AND A.IsDeleted=0" +
                    " AND (B.IsActive=1 and B.IsDeleted=0)" +
                    " order by CreatedOn DESC "
            mLogger.e("Query ", selectQuery)
            // Only SQLException is caught here, so a null mDataBase makes !! throw to the caller.
            val c = mDataBase!!.rawQuery(selectQuery, arrayOf(aNotfyID, aDate))
            c.moveToFirst()

            if (c.count > 0) {
                // Each row replaces the previous object, so with several matches the result is the
                // last row in CreatedOn DESC order.
                while (!c.isAfterLast) {
                    notification = PushNotification()
                    // Null columns become empty strings, so callers never see null fields on the
                    // returned object.
                    notification.setPushNotificationID(c.getString(c.getColumnIndex("PushNotificationID")) ?: "")
                    notification.setModuleID(c.getString(c.getColumnIndex("ModuleID")) ?: "")
                    notification.setRecordID(c.getString(c.getColumnIndex("RecordID")) ?: "")
                    notification.setUserID(c.getString(c.getColumnIndex("UserID")) ?: "")
                    notification.setActivityModuleID(c.getString(c.getColumnIndex("ActivityModuleID")) ?: "")
                    notification.setActivityModulePKID(c.getString(c.getColumnIndex("ActivityModulePKID")) ?: "")
                    notification.setNotificationTypeID(c.getString(c.getColumnIndex("NotificationTypeID")) ?: "")
                    notification.setNotificationTitle(c.getString(c.getColumnIndex("NotificationTitle")) ?: "")
                    notification.setNotificationText(c.getString(c.getColumnIndex("NotificationText")) ?: "")
                    notification.setActualComments(c.getString(c.getColumnIndex("ActualComments")) ?: "")
                    notification.setIsRead(c.getString(c.getColumnIndex("IsRead")) ?: "")
                    notification.setIsArchived(c.getString(c.getColumnIndex("IsArchived")) ?: "")
                    notification.setIsDeleted(c.getString(c.getColumnIndex("IsDeleted")) ?: "")
                    notification.setCreatedBy(c.getString(c.getColumnIndex("CreatedBy")) ?: "")
                    notification.setCreatedOn(c.getString(c.getColumnIndex("CreatedOn")) ?: "")
                    notification.setUserFullName(c.getString(c.getColumnIndex("UserFullName")) ?: "")
                    // The icon ID is never read from the row; it is always blank.
                    notification.setIconID("")
                    notification.setNotificationTypeIconURL(c.getString(c.getColumnIndex("NotificationTypeIconURL")) ?: "")
                    c.moveToNext()
                }
            }

            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return notification
    }

    // Unlike getNotification, this has no date filter. Any unarchived, undeleted row with this ID
    // for the current user counts. The result is never null, and it is false on SQLException.
    fun getNotificationIDCheck(aNotfyID: String): Boolean? {
        var isExist = false
        try {
            val selectQuery = "SELECT A.*,B.UserFullName from PushNotifications A " +
                    "inner join Logins B on (A.CreatedBy=B.LoginID) " +

                    " where A.PushNotificationID = ? AND A.UserID = '"+ TKHelper().getCurrentAssingedtoUser()+"'" +
                    " AND A.IsArchived=0" +
                    " AND A.IsDeleted=0" +
                    " AND (B.IsActive=1 and B.IsDeleted=0)" +
                    " order by CreatedOn DESC "
            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, arrayOf(aNotfyID))
            c.moveToFirst()

            var hasRecord = false
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val notification = PushNotification()
                    notification.setPushNotificationID(c.getString(c.getColumnIndex("PushNotificationID")) ?: "")
                    hasRecord = true
                    c.moveToNext()
                }
            }

            c.close()
            isExist = hasRecord
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return isExist
    }


    /**
     * Update notification table based on the parameters send from the UI
     * @param aNotification, aType
     * @return Boolean (true AND false)
     */
    fun updateNotificationList(aNotification: PushNotification, aType: Int): Boolean {
        var isFlag = false
        try {
            val mUtcString = TKHelper().getUTCTime()
            val userID = TKHelper().getCurrentAssingedtoUser()
            val query: String
            // 1 marks the row read and stamps ReadOn. Every other value archives it. Both set
            // Islocal to '1'.
            if (aType == 1)
                query = "UPDATE PushNotifications SET IsRead = '1', " +
                        "ReadOn='" + mUtcString + "', " +
                        "Islocal = '1' " +
                        "WHERE UserID = '" + userID + "' AND PushNotificationID = ? and IsDeleted=0"
            else
                query = "UPDATE PushNotifications SET Islocal = '1', " +
                        "IsArchived='1', " +
                        "ArchivedOn='" + mUtcString + "'" +
                        " WHERE UserID = '" + userID + "' AND PushNotificationID = ? and IsDeleted=0"
            // execSQL reports no row count, so true means only that the statement ran, even if no
            // row matched.
            mDataBase!!.execSQL(query, arrayOf<Any?>(aNotification.getPushNotificationID()))
            isFlag = true
        } catch (e: Exception) {
            isFlag = false
            e.printStackTrace()
        }

        return isFlag
    }

    /**
     * Archive all the notification list by passing the date
     * @param aType:Int
     * @return Boolean
     */
    fun clearNotificationList(aType: Int): Boolean {
        var isFlag = false
        try {
            // mDate is compared with date(CreatedOn), so it must be in the same YYYY-MM-DD form.
            val mDate = TKHelper().getUTCDate()
            val mUtcString = TKHelper().getUTCTime()
            val userID = TKHelper().getCurrentAssingedtoUser()

            val query: String
            if (aType == 1)
                //Archive today's
                query = "UPDATE PushNotifications SET " +
                        "Islocal = '1', " +
                        "IsArchived='1', " +
                        "ArchivedOn='" + mUtcString + "'" +
                        " WHERE  " +
                        "UserID = '" + userID + "' AND date(CreatedOn) = '" + mDate + "'" + " and IsDeleted=0"
            else if (aType == 2)
            //Archived for older than today
                query = "UPDATE PushNotifications SET  " +
                        "Islocal = '1', " +
                        "IsArchived='1', " +
                        "ArchivedOn='" + mUtcString + "'" +
                        " WHERE " +
                        "UserID = '" + userID + "' AND date(CreatedOn) != '" + mDate + "'" + " and IsDeleted=0"
            else
            //Archive all
                query = "UPDATE PushNotifications SET  " +
                        "Islocal = '1', " +
                        "IsArchived='1', " +
                        "ArchivedOn='" + mUtcString + "'" +
                        " WHERE " +
                        "UserID = '" + userID + "'" + " AND IsDeleted=0"
            mDataBase!!.execSQL(query)
            isFlag = true
        } catch (e: Exception) {
            isFlag = false
            e.printStackTrace()
        }

        return isFlag
    }

    /**
     * Get notification count from the respective table
     * @param aTableName
     * *
     * @return Int
     */
    fun getNotificationCount(aTableName: String = "PushNotifications"): Int {
        var mCount = 0
        try {
            // Counts only unread, unarchived, undeleted rows.
            val selectQuery = "SELECT COUNT (*) FROM " + aTableName + " WHERE UserID" +
                    " = '"+ TKHelper().getCurrentAssingedtoUser()+ "' AND IsArchived = 0 " +
                    "AND IsRead = 0 " + "AND IsDeleted = 0"
            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, null)
            c.moveToFirst()

            if (c.count > 0) {
                // COUNT(*) always returns exactly one row, so this loop runs once. The result is 0
                // only on error or when nothing matches.
                while (!c.isAfterLast) {
                    mCount = c.getInt(0)
                    c.moveToNext()
                }
            }

            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mCount
    }
    /**
     * Get notification count from the respective table
     * @param aTableName
     * *
     * @return Int
     */
    fun getDaywiseNotificationCount(aTableName: String = "PushNotifications", aType: String="1"): Int {
        var mCount = 0
        try {

            val mDate = TKHelper().getUTCDate()
            val userID = TKHelper().getCurrentAssingedtoUser()
            var selectQuery: String
            // Only "1" selects today. Any other string counts rows not created today. Read rows
            // are included in both, unlike getNotificationCount.
            if(aType=="1")
                selectQuery = "SELECT COUNT (*) FROM " + aTableName + " WHERE UserID" +
                        " = '" + userID + "' AND " + " date(CreatedOn) = '" + mDate + "'" +
                        " and IsArchived = 0 AND IsDeleted = 0"
            else
            //Count for older than today
            selectQuery = "SELECT COUNT (*) FROM " + aTableName + " WHERE UserID" +
                    " = '" + userID + "' AND date(CreatedOn) != '" + mDate + "'" +
                    " and IsArchived = 0 AND IsDeleted = 0"

            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, null)
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {
                    mCount = c.getInt(0)
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mCount
    }




    /**
     * Get many to many association module filteration
     * @param mobileSubgrid
     * @param ids
     * @return hashMap array list
     */

    fun getLikedSubgridFilteration(mobileSubgrid: MobileSubgrid?, ids: ArrayList<String>?, mPassID:String?): ArrayList<HashMap<String, String>> {
        val mContactList = ArrayList<HashMap<String, String>>()
        try {
            var mLinkCondition = ""
            var values = ""
            // The result is an empty list when ids is null or empty, mobileSubgrid is null, or the
            // linked module is not found.
            if (ids != null && ids.size > 0 && mobileSubgrid != null) {
                val module = getModule("Module", mobileSubgrid.linkedModuleID ?: "")
                if (module != null) {
                    val mSelectionArgs = ArrayList<String>()
                    // Adds one placeholder per ID, in the same order as its argument. Three IDs
                    // give "?,?,?," before the trailing comma is cut.
                    for (ID in ids) {
                        values = values + "?,"
                        mSelectionArgs.add(ID)
                    }
                    // Added last to match the final "=?". Kotlin's toString() on a null mPassID
                    // binds the text "null".
                    mSelectionArgs.add(mPassID.toString())
                    val subgridModule = getModule("Module", mobileSubgrid.parentModuleID ?: "")
                    // ids is non-empty here, so there is always a trailing comma to remove.
                    values = values.substring(0, values.length - 1)
                    // The table name comes from mobileSubgrid.internalName. Both key columns are a
                    // module's internalName followed by "ID".
                    mLinkCondition = "SELECT  * from " + mobileSubgrid.internalName + " WHERE " + module.internalName + "ID" + " IN (" +
                            values + ") AND " + subgridModule.internalName + "ID" + "=?"
                    val mCursor = mDataBase!!.rawQuery(mLinkCondition, mSelectionArgs.toTypedArray())
                    mCursor.moveToFirst()
                    if (mCursor.count > 0) {
                        while (!mCursor.isAfterLast) {
                            // Each row becomes a map of every column name to its text value, with
                            // nulls turned into empty strings.
                            var mHashMap: HashMap<String, String>
                            mHashMap = HashMap<String, String>()
                            val colNameArray = mCursor.columnCount
                            for (i in 0..colNameArray - 1) {
                                val columnName = mCursor.columnNames[i]
                                val data = mCursor.getString(mCursor.getColumnIndex(columnName)) ?: ""
                                mHashMap.put(columnName, data)
                            }
                            mContactList.add(mHashMap)
                            mCursor.moveToNext()
                        }
                    }
                    mCursor.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mContactList
    }


    /**
     * Get task actions from the ModuleTaskAction table
     * @param aModuleID  module ID
     * *
     * @return ArrayList<ModuleTaskAction>
     */
    fun getModuleTaskAction(aModuleID: String): ArrayList<ModuleTaskAction> {
        val mPhoneEmailList = ArrayList<ModuleTaskAction>()
        try {
            // Only rows that are not soft-deleted are returned.
            val selectQuery = "SELECT * FROM ModuleTaskAction where ModuleID = ? and IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, arrayOf(aModuleID))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val mModuleTaskAction = ModuleTaskAction()
                    // Unlike the notification readers, null column values are passed on as null.
                    mModuleTaskAction.setModuleTaskActionID(c.getString(c.getColumnIndex("ModuleTaskActionID")))
                    mModuleTaskAction.setModuleID(c.getString(c.getColumnIndex("ModuleID")))
                    mModuleTaskAction.setTaskActionID(c.getString(c.getColumnIndex("TaskActionID")))
                    mModuleTaskAction.setCreatedOn(c.getString(c.getColumnIndex("CreatedOn")))
                    mModuleTaskAction.setCreatedBy(c.getString(c.getColumnIndex("CreatedBy")))
                    mModuleTaskAction.setModifiedOn(c.getString(c.getColumnIndex("ModifiedOn")))
                    mModuleTaskAction.setModifiedBy(c.getString(c.getColumnIndex("ModifiedBy")))
                    mModuleTaskAction.setIsDeleted(c.getString(c.getColumnIndex("IsDeleted")))
                    mModuleTaskAction.setDeletedOn(c.getString(c.getColumnIndex("DeletedOn")))
                    mModuleTaskAction.setDeletedBy(c.getString(c.getColumnIndex("DeletedBy")))
                    mPhoneEmailList.add(mModuleTaskAction)
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        // The list is empty when nothing matches or an SQLException is caught.
        return mPhoneEmailList
    }

    /**
     * Get symbol data from the respective table
     * @param aTableName
     * *
     * @return Symbol
     */
    fun getSymbolData(aTableName: String, aSymbolID: String): Symbol {
        // Always returns an object. If no active, undeleted symbol matches, its fields keep their
        // defaults.
        val mSymbol = Symbol()
        try {
            val selectQuery = "SELECT SymbolText,SymbolID,SymbolAlignment FROM " + aTableName + " where SymbolID =? and IsActive = '1' " +
                    " and IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, arrayOf(aSymbolID))
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {
                    // With several matching rows, the last one's values win.
                    mSymbol.setSymbolID(c.getString(c.getColumnIndex("SymbolID")))
                    mSymbol.setSymbolAlignment(c.getString(c.getColumnIndex("SymbolAlignment")))
                    mSymbol.setSymbolText(c.getString(c.getColumnIndex("SymbolText")))
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mSymbol
    }

    /*Check whether User Role Id has permission*/
    fun getSubgridSecurityRole(aTableName : String = "SecuritySubgridRole" , aUserRoleID : String , aSubgridID : String) : SecurityRoleForMobileSubgrid{
        var mSecurityRoleForMobileSubgrid = SecurityRoleForMobileSubgrid()
        var mParameterEmpty = false
        var mNotEmpty = false

        try {
            var mQuery = "Select * from " + quoteIdentifier(aTableName) + " where SubgridID = ? and IsMobileSubgrid = '1'  and IsDeleted = '0'"
            var mCursor = mDataBase!!.rawQuery(mQuery , arrayOf(aSubgridID))
            mCursor.moveToFirst()

            if (mCursor.count > 0){
                while (!mCursor.isAfterLast){
                    mParameterEmpty = true

                    var mQuery = "Select * from " + quoteIdentifier(aTableName) + " where ( AddableSecurityRoleIds='' and EditableSecurityRoleIds=''and DeleteSecurityRoleIds='') and SubgridID = ? and IsMobileSubgrid = '1'  and IsDeleted = '0'"
                    var mCursor1 = mDataBase!!.rawQuery(mQuery , arrayOf(aSubgridID))
                    mCursor1.moveToFirst()

                    if (mCursor1.count > 0){
                        while (!mCursor1.isAfterLast){
                            mNotEmpty = true

                            mCursor1.moveToNext()
                        }
                    }

                    mCursor1.close()

                    mCursor.moveToNext()
                }
            }

            if (!mNotEmpty) {

                var mQuery = "Select * from " + quoteIdentifier(aTableName) + " where ( AddableSecurityRoleIds=? or EditableSecurityRoleIds=? or DeleteSecurityRoleIds=?) and SubgridID = ? and IsMobileSubgrid = '1'  and IsDeleted = '0'"
                var mCursor1 = mDataBase!!.rawQuery(mQuery, arrayOf(aUserRoleID, aUserRoleID, aUserRoleID, aSubgridID))
                mCursor1.moveToFirst()

                if (mCursor1.count > 0) {
                    while (!mCursor1.isAfterLast) {
                        mSecurityRoleForMobileSubgrid.IsAdd = mCursor1.getString(mCursor1.getColumnIndex("IsAddable"))
                        mSecurityRoleForMobileSubgrid.IsEdit = mCursor1.getString(mCursor1.getColumnIndex("IsEditable"))
                        mSecurityRoleForMobileSubgrid.IsDelete = mCursor1.getString(mCursor1.getColumnIndex("IsDeleteable"))

                        mCursor1.moveToNext()
                    }
                }

                mCursor1.close()
            }

            mCursor.close()

        }catch (e : SQLException){
            e.printStackTrace()
        }

        if (!mParameterEmpty){
            mSecurityRoleForMobileSubgrid.IsAdd = "1"
            mSecurityRoleForMobileSubgrid.IsEdit = "1"
            mSecurityRoleForMobileSubgrid.IsDelete = "1"

        }else if (mNotEmpty){
            mSecurityRoleForMobileSubgrid.IsAdd = "1"
            mSecurityRoleForMobileSubgrid.IsEdit = "1"
            mSecurityRoleForMobileSubgrid.IsDelete = "1"
        }

        return mSecurityRoleForMobileSubgrid
    }

    /*Get the security role of a mobile subgrid*/
    fun getSubgridSecurityRoleArrayList(aTableName : String = "SecuritySubgridRole" , aSubgridID : String) : SecuritySubgridRole{
        var WHERE_CONDITION = ""

        var mSecuritySubgridRole = SecuritySubgridRole()

        try {
            WHERE_CONDITION = "Select * from " + quoteIdentifier(aTableName) + " where SubgridID = ? and IsMobileSubgrid = '1'  and IsDeleted = '0'"

            Log.e("Query ", WHERE_CONDITION)

            var mCursor = mDataBase!!.rawQuery(WHERE_CONDITION , arrayOf(aSubgridID))
            mCursor.moveToFirst()

            if(mCursor.count > 0){
                while (!mCursor.isAfterLast){
                    mSecuritySubgridRole.securitySubgridRoleId = mCursor.getString(mCursor.getColumnIndex("SecuritySubgridRoleId"))
                    mSecuritySubgridRole.subgridID = mCursor.getString(mCursor.getColumnIndex("SubgridID"))
                    mSecuritySubgridRole.addableSecurityRoleIds = mCursor.getString(mCursor.getColumnIndex("AddableSecurityRoleIds"))
                    mSecuritySubgridRole.editableSecurityRoleIds = mCursor.getString(mCursor.getColumnIndex("EditableSecurityRoleIds"))
                    mSecuritySubgridRole.deleteSecurityRoleIds = mCursor.getString(mCursor.getColumnIndex("DeleteSecurityRoleIds"))
                    mSecuritySubgridRole.isAddable = mCursor.getString(mCursor.getColumnIndex("IsAddable"))
                    mSecuritySubgridRole.isEditable = mCursor.getString(mCursor.getColumnIndex("IsEditable"))
                    mSecuritySubgridRole.isDeleteable = mCursor.getString(mCursor.getColumnIndex("IsDeleteable"))
                    mSecuritySubgridRole.isMobileSubgrid = mCursor.getString(mCursor.getColumnIndex("IsMobileSubgrid"))
                    mSecuritySubgridRole.isDeleted = mCursor.getString(mCursor.getColumnIndex("IsDeleted"))
                    mSecuritySubgridRole.createdOn = mCursor.getString(mCursor.getColumnIndex("CreatedOn"))
                    mSecuritySubgridRole.createdBy = mCursor.getString(mCursor.getColumnIndex("CreatedBy"))
                    mSecuritySubgridRole.modifiedOn = mCursor.getString(mCursor.getColumnIndex("ModifiedOn"))
                    mSecuritySubgridRole.modifiedBy = mCursor.getString(mCursor.getColumnIndex("ModifiedBy"))
                    mSecuritySubgridRole.deletedOn = mCursor.getString(mCursor.getColumnIndex("DeletedOn"))
                    mSecuritySubgridRole.deletedBy = mCursor.getString(mCursor.getColumnIndex("DeletedBy"))

                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        }catch (e : SQLException){
            e.printStackTrace()
        }

        return mSecuritySubgridRole
    }

    /*Get Read Notification List From Local DB*/
    fun getReadNotificationList(aTableName : String = "PushNotifications") : ArrayList<NotificationRead>{
        var WHERE_CONDITION = ""
        var mNotificationReadArrayList : ArrayList<NotificationRead>
        mNotificationReadArrayList = ArrayList()
        var mHelper = TKHelper()

        try {
            WHERE_CONDITION = "SELECT * FROM " + quoteIdentifier(aTableName) + " where IsRead = '1' and Islocal = '1'"

            Log.e("Query ", WHERE_CONDITION)

            var mCursor = mDataBase!!.rawQuery(WHERE_CONDITION , null)
            mCursor.moveToFirst()

            if(mCursor.count > 0){
                while (!mCursor.isAfterLast){
                    var mNotificationRead = NotificationRead()

                    mNotificationRead.pushNotificationID = mCursor.getString(mCursor.getColumnIndex("PushNotificationID"))
                    mNotificationRead.loginID = mHelper.currentUser
                    mNotificationRead.readOn = mCursor.getString(mCursor.getColumnIndex("ReadOn"))

                    mNotificationReadArrayList.add(mNotificationRead)

                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        }catch (e : SQLException){
            e.printStackTrace()
        }

        return mNotificationReadArrayList
    }

    /*Get Archived Notification List From Local DB*/
    fun getArchivedNotificationList(aTableName : String = "PushNotifications") : ArrayList<NotificationArchived>{
        var WHERE_CONDITION = ""
        var mNotificationArchivedArrayList : ArrayList<NotificationArchived>
        mNotificationArchivedArrayList = ArrayList()
        var mHelper = TKHelper()

        try {
            WHERE_CONDITION = "SELECT * FROM " + quoteIdentifier(aTableName) + " where IsArchived = '1' and Islocal = '1'"

            Log.e("Query ", WHERE_CONDITION)

            var mCursor = mDataBase!!.rawQuery(WHERE_CONDITION , null)
            mCursor.moveToFirst()

            if(mCursor.count > 0){
                while (!mCursor.isAfterLast){
                    var mNotificationArchived = NotificationArchived()

                    mNotificationArchived.pushNotificationID = mCursor.getString(mCursor.getColumnIndex("PushNotificationID"))
                    mNotificationArchived.loginID = mHelper.currentUser
                    mNotificationArchived.archivedOn = mCursor.getString(mCursor.getColumnIndex("ArchivedOn"))

                    mNotificationArchivedArrayList.add(mNotificationArchived)

                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        }catch (e : SQLException){
            e.printStackTrace()
        }

        return mNotificationArchivedArrayList
    }

    /*Copy the latest subgrid value into the mapped field of the core record*/
    fun updateSubgridValueToCoreValue(subgridFieldToCoreField : SubgridFieldToCoreField , coreRecordID : String){
        var mSubQuery = ""
        var mCondition = ""

        try {
            var mCoreTableRecordID = subgridFieldToCoreField.coreTableName + "ID"

            /*To get the field lookups of the subgrid field from Fieldlookup table */
            var mFiledID = getFiledLookupIDList("FieldLookup", subgridFieldToCoreField.subgridFielID!!)
            if (mFiledID.size > 0) {
                /*Get Internal Name of module*/
                var mInternalTableName =
                        getModuleInternalName("Module", mFiledID.get(0).moduleID.toString())

                var mTableColumnName = mInternalTableName + "Name"
                var mTableColumnNameID = mInternalTableName + "ID"

                //to check if the ID exists in another table or not
                mSubQuery = checkSubQuery(mInternalTableName, mTableColumnName, mTableColumnNameID, subgridFieldToCoreField)

                if (!mSubQuery.isNullOrEmpty()){
                    mCondition = "UNION SELECT "+ quoteIdentifier(mTableColumnName) +" AS value from "+ quoteIdentifier(mInternalTableName) +" where "+ quoteIdentifier(mTableColumnNameID) +"=(SELECT " + quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0"
                }
            }

            var mCheckEmpty = checkSubgridValueEmpty(subgridFieldToCoreField)

            if (!mCheckEmpty.isNullOrEmpty() && mCheckEmpty != "00000000-0000-0000-0000-000000000000") {
                var mUpdateSubgridValueToCoreFieldValue = ""

                when (subgridFieldToCoreField.subgridFieldType) {
                    "LookupFull" , "FixedList" , "LookupLite" -> {
                        mUpdateSubgridValueToCoreFieldValue = "UPDATE " + quoteIdentifier(subgridFieldToCoreField.coreTableName) + " SET " +
                                quoteIdentifier(subgridFieldToCoreField.coreFieldName) + " = (select * from (SELECT (FirstName||\" \"||SurName) as value from User where  UserID=" +
                                "(SELECT " + quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0 " +
                                "UNION SELECT (FirstName||\" \"||SurName) as value from Logins where LoginID=" + "(SELECT " + quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0  " +
                                "UNION SELECT TextField AS value from ListValue where ListValueID=" + "(SELECT " + quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + "  FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0 " +
                                "" + mCondition + ")  as a LIMIT 1),ModifiedOn='" + TKHelper().utcTime + "' " +
                                " where " + quoteIdentifier(mCoreTableRecordID) + "=?"

                    }
                    else -> {
                        mUpdateSubgridValueToCoreFieldValue = "UPDATE " + quoteIdentifier(subgridFieldToCoreField.coreTableName) + " SET " +
                                quoteIdentifier(subgridFieldToCoreField.coreFieldName) + " = (SELECT " +
                                quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) +
                                " ORDER BY ModifiedOn DESC LIMIT 1),ModifiedOn='" + TKHelper().utcTime + "' where " + quoteIdentifier(mCoreTableRecordID) + "=?"
                    }
                }

                mLogger.e("SUBGRID-COREFIELD", mUpdateSubgridValueToCoreFieldValue)

                mDataBase!!.execSQL(mUpdateSubgridValueToCoreFieldValue, arrayOf<Any>(coreRecordID))

            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /*Return the module name matching the latest subgrid value, or "" if none*/
    private fun checkSubQuery(aInternalTableName: String, aTableColumnName: String, aTableColumnNameID: String ,
                              aSubgridFieldToCoreField : SubgridFieldToCoreField): String {
        var mSubQueryValue = ""

        try {
            var mSubQuery = "SELECT "+ quoteIdentifier(aTableColumnName) +" AS value from "+ quoteIdentifier(aInternalTableName) +" where "+ quoteIdentifier(aTableColumnNameID) +"=(SELECT " + quoteIdentifier(aSubgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(aSubgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0"

            mLogger.e("Query ", mSubQuery)

            var mCursor = mDataBase!!.rawQuery(mSubQuery , null)
            mCursor.moveToFirst()

            if(mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    mSubQueryValue = mCursor.getString(mCursor.getColumnIndex("value"))

                    mCursor.moveToNext()
                }
            }

            mCursor.close()
        }catch (e : Exception){
            e.printStackTrace()
        }

        return mSubQueryValue
    }

    /*Return the latest value of the subgrid field, or "" if none*/
    private fun checkSubgridValueEmpty(aSubgridFieldToCoreField : SubgridFieldToCoreField): String {
        var mSubgridValue = ""

        try {
            var mQuery = "SELECT " + quoteIdentifier(aSubgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(aSubgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1"

            mLogger.e("Query ", mQuery)

            var mCursor = mDataBase!!.rawQuery(mQuery , null)
            mCursor.moveToFirst()

            if(mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    mSubgridValue = mCursor.getString(mCursor.getColumnIndex(aSubgridFieldToCoreField.subgridFieldName))

                    mCursor.moveToNext()
                }
            }

            mCursor.close()
        }catch (e : Exception){
            e.printStackTrace()
        }

        return mSubgridValue
    }

    /*Quote a table or column name as an SQLite identifier*/
    private fun quoteIdentifier(aName: String?): String {
        return "\"" + aName.toString().replace("\"", "\"\"") + "\""
    }

    // Property form of getOrganisation() that TKOffice365ListFragment reads.
    val organisation: Organisation
        @JvmName("organisationValue") get() = getOrganisation()

    fun getOrganisation(): Organisation {
        val mObject = Organisation()
        try {
            val strQuery = ("Select * from Organisation where "
                    + "IsActive=1 and IsDeleted=0 "
                    + "order by ModifiedOn DESC LIMIT 1")
            Log.e("Query ", strQuery)
            val mCursor = mDataBase!!.rawQuery(strQuery, null)
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (mCursor.isAfterLast == false) {
                    mObject.apply {
                        organisationID = mCursor.getString((mCursor.getColumnIndex("OrganisationID")))
                        organisationName = mCursor.getString((mCursor.getColumnIndex("OrganisationName")))
                        registrationNumber = mCursor.getString((mCursor.getColumnIndex("RegistrationNumber")))
                        vatNumber = mCursor.getString((mCursor.getColumnIndex("VATNumber")))
                        address = mCursor.getString((mCursor.getColumnIndex("Address")))
                        phoneNumber = mCursor.getString((mCursor.getColumnIndex("PhoneNumber")))
                        siteTitle = mCursor.getString((mCursor.getColumnIndex("SiteTitle")))
                        siteCoreURL = mCursor.getString((mCursor.getColumnIndex("SiteCoreURL")))
                        loginModeID = mCursor.getString((mCursor.getColumnIndex("LoginModeID")))
                        spSiteURL = mCursor.getString((mCursor.getColumnIndex("SPSiteURL")))
                        spAdminUserName = mCursor.getString((mCursor.getColumnIndex("SPAdminUserName")))
                        spAdminPassword = mCursor.getString((mCursor.getColumnIndex("SPAdminPassword")))
                        spSubSiteName = mCursor.getString((mCursor.getColumnIndex("SPSubSiteName")))
                        taskListName = mCursor.getString((mCursor.getColumnIndex("TaskListName")))
                        msTeamsName = mCursor.getString((mCursor.getColumnIndex("MSTeamsName")))
                        msTeamsAdminUsername = mCursor.getString((mCursor.getColumnIndex("MSTeamsAdminUsername")))
                        msTeamsAdminUserPassword = mCursor.getString((mCursor.getColumnIndex("MSTeamsAdminUserPassword")))
                        adHostName = mCursor.getString((mCursor.getColumnIndex("ADHostName")))
                        adDomainName = mCursor.getString((mCursor.getColumnIndex("ADDomainName")))
                        phoneSplashLogoURL = mCursor.getString((mCursor.getColumnIndex("PhoneSplashLogoURL")))
                        tabletSplashLogoeURL = mCursor.getString((mCursor.getColumnIndex("TabletSplashLogoeURL")))
                        isSPTaskSyncEnabled = mCursor.getString((mCursor.getColumnIndex("IsSPTaskSyncEnabled")))
                        isEnableSSO = mCursor.getString((mCursor.getColumnIndex("IsEnableSSO")))
                        isDeleted = mCursor.getString((mCursor.getColumnIndex("IsDeleted")))
                        isSystem = mCursor.getString((mCursor.getColumnIndex("IsSystem")))
                        isActive = mCursor.getString((mCursor.getColumnIndex("IsActive")))
                        isMSTeamsSyncEnabled = mCursor.getString((mCursor.getColumnIndex("IsMSTeamsSyncEnabled")))
                        createdOn = mCursor.getString((mCursor.getColumnIndex("CreatedOn")))
                        createdBy = mCursor.getString((mCursor.getColumnIndex("CreatedBy")))
                        modifiedOn = mCursor.getString((mCursor.getColumnIndex("ModifiedOn")))
                        modifiedBy = mCursor.getString((mCursor.getColumnIndex("ModifiedBy")))
                        deletedOn = mCursor.getString((mCursor.getColumnIndex("DeletedOn")))
                        deletedBy = mCursor.getString((mCursor.getColumnIndex("DeletedBy")))
                        siteCollectionURL = mCursor.getString((mCursor.getColumnIndex("SiteCollectionURL")))
                        mCursor.moveToNext()
                    }
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mObject
    }

    fun getGlobalSettings(): Globalsetting {
        val mObject = Globalsetting()
        try {
            val strQuery = ("Select * from GlobalSettings where "
                    + "IsDeleted=0 order by ModifiedOn DESC LIMIT 1")
            Log.e("Query ", strQuery)
            val mCursor = mDataBase!!.rawQuery(strQuery, null)
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (mCursor.isAfterLast == false) {
                    mObject.apply {
                        globalSettingsID = mCursor.getString((mCursor.getColumnIndex("GlobalSettingsID")))
                        appFieldTitleFontName = mCursor.getString((mCursor.getColumnIndex("AppFieldTitleFontName")))
                        appFieldTitleFontColor = mCursor.getString((mCursor.getColumnIndex("AppFieldTitleFontColor")))
                        appFieldTitleFontSize = mCursor.getString((mCursor.getColumnIndex("AppFieldTitleFontSize")))
                        appFieldValueFontName = mCursor.getString((mCursor.getColumnIndex("AppFieldValueFontName")))
                        appFieldValueFontColor = mCursor.getString((mCursor.getColumnIndex("AppFieldValueFontColor")))
                        appFieldValueFontSize = mCursor.getString((mCursor.getColumnIndex("AppFieldValueFontSize")))
                        appFieldOutlineBorderColor = mCursor.getString((mCursor.getColumnIndex("AppFieldOutlineBorderColor")))
                        appFieldOutlineBorderFocusColor = mCursor.getString((mCursor.getColumnIndex("AppFieldOutlineBorderFocusColor")))
                        appIMWALLFontName = mCursor.getString((mCursor.getColumnIndex("AppIMWALLFontName")))
                        appIMWALLFontColor = mCursor.getString((mCursor.getColumnIndex("AppIMWALLFontColor")))
                        appIMWALLFontSize = mCursor.getString((mCursor.getColumnIndex("AppIMWALLFontSize")))
                        appHeaderBackgroundColor = mCursor.getString((mCursor.getColumnIndex("AppHeaderBackgroundColor")))
                        appTabBackgroundColor = mCursor.getString((mCursor.getColumnIndex("AppTabBackgroundColor")))
                        appSectionBackgroundColor = mCursor.getString((mCursor.getColumnIndex("AppSectionBackgroundColor")))
                        appFloatingButtonBackgroundColor = mCursor.getString((mCursor.getColumnIndex("AppFloatingButtonBackgroundColor")))
                        isDefault = mCursor.getString((mCursor.getColumnIndex("IsDefault")))
                        isActive = mCursor.getString((mCursor.getColumnIndex("IsActive")))
                        isDeleted = mCursor.getString((mCursor.getColumnIndex("IsDeleted")))

                        createdOn = mCursor.getString((mCursor.getColumnIndex("CreatedOn")))
                        createdBy = mCursor.getString((mCursor.getColumnIndex("CreatedBy")))
                        modifiedOn = mCursor.getString((mCursor.getColumnIndex("ModifiedOn")))
                        modifiedBy = mCursor.getString((mCursor.getColumnIndex("ModifiedBy")))

                        // Field to check whether the dynamic home page is enabled; defaults to "0" when missing
                        val dynamic = mCursor.getString((mCursor.getColumnIndex("IsEnableDynamicAppHomePage")))
                        if (dynamic.isNullOrEmpty()) {
                            isEnableDynamicAppHomePage = "0"
                        } else {
                            isEnableDynamicAppHomePage = dynamic
                        }
                        isBrandingColorEnabledProgressBar = mCursor.getString((mCursor.getColumnIndex("IsBrandingColorEnabledProgressBar")))
                        Log.d(TAG, "hit getGlobalSettings: ${isBrandingColorEnabledProgressBar}")

                        if (isBrandingColorEnabledProgressBar == "1") {
                            TKPrefs.putString("is_brand_color_enabled", "1")
                            Log.d(TAG, "hit : true")
                            if (appHeaderBackgroundColor == "") {
                                TKPrefs.putString("progress_bar_color_code", "#328AC9")
                            } else {
                                TKPrefs.putString("progress_bar_color_code", appHeaderBackgroundColor.toString())
                            }
                        } else {
                            TKPrefs.putString("is_brand_color_enabled", "0")
                            Log.d(TAG, "hit : false")
                            TKPrefs.putString("progress_bar_color_code", "#328AC9")
                        }

                        mCursor.moveToNext()
                    }
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mObject
    }
    
    fun getFormViewWithModule(aModuleID: String, isDefault: Int = 1): FormViewModule {
        val mObject = FormViewModule()
        try {
            val rawQuery = ("SELECT A.ModuleID,B.MobileFormID,C.MobileViewID from Module A inner join MobileForm B on " +
                             "(A.ModuleID=B.ModuleID) inner join MobileView C on (A.ModuleID=C.ModuleID) where A.ModuleID = ? AND C.IsDefault=" +
                             isDefault + " " + "AND (A.IsActive=1 and A.IsDeleted=0) AND (B.IsActive=1 and B.IsDeleted=0) AND (C.IsDeleted=0 AND C.IsActive=1) ")
            Log.e("Query ", rawQuery)
            val mCursor = mDataBase!!.rawQuery(rawQuery, arrayOf(aModuleID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    mObject.apply {
                        moduleID = mCursor.getString(mCursor.getColumnIndex("ModuleID"))
                        formID = mCursor.getString(mCursor.getColumnIndex("MobileFormID"))
                        viewID = mCursor.getString(mCursor.getColumnIndex("MobileViewID"))
                    }
                    
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mObject
    }

    fun getlookupPagination(aTableName: String, aQuery: String, aCount: String, aOffset: Int): ArrayList<ListValue> {
        val modelList = ArrayList<ListValue>()
        val tableID = aTableName + "ID"
        val sb = StringBuilder()
        var surNameColumn = ""
        val textValue = if (aTableName.equals("Contact", ignoreCase = true)) {
            val textValue = "FirstName"
            surNameColumn = "Surname"
            textValue
        } else if (aTableName.equals("User", ignoreCase = true)) {
            val textValue = "FirstName"
            surNameColumn = "SurName"
            textValue
        } else {
            aTableName + "Name"
        }
        try {
            if (aCount.length > 0) {
                sb.append(" LIMIT $aCount")
                sb.append(" OFFSET (20*$aOffset)")
            }
            val selectQuery: String = if (aCount != "") {
                "$aQuery$sb"
            } else {
                "Select * from $aTableName where IsDeleted=0"
            }
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor?.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val item = ListValue()
                    item.apply {
                        listID = cursor.getString(cursor.getColumnIndex(tableID)) ?: ""
                        listValueID = cursor.getString(cursor.getColumnIndex(tableID)) ?: ""
                        textField = cursor.getString(cursor.getColumnIndex(textValue)) ?: ""
                        if (aTableName.equals("Contact", ignoreCase = true) || aTableName.equals(
                                "User", ignoreCase = true)
                        ) {
                            surName = cursor.getString(cursor.getColumnIndex(surNameColumn)) ?: ""
                        }
                        createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn")) ?: ""
                        createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy")) ?: ""
                        modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn")) ?: ""
                        modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy")) ?: ""
                        isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted")) ?: ""
                        deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn")) ?: ""
                        deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy")) ?: ""
                    }
                    modelList.add(item)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return modelList
    }

    //get moduleInternalname using fieldInternalname
    fun getSubGridViewFields(mobileViewItem: MobileViewList): ArrayList<SubgridView> {
        val modelList = ArrayList<SubgridView>()
        val selectquery: String

        try {
            selectquery = ("select A.MobileSubgridModuleID,A.ParentModuleID,D.FieldID,D.InternalName as FieldInternalname," +
                    "A.InternalName as ModuleInternalname from MobileSubgrid A " +
                    "INNER JOIN MobileSubgridField B USING (MobileSubgridID) " +
                    "INNER JOIN MobileViewListField C USING(FieldID) " +
                    "INNER JOIN Field D USING(FieldID) WHERE " + "MobileViewListID=?" +
                    " and ( C.FieldType=2 or " + "C.FieldType=1)" +
                    "  and (A.IsActive=1 and A.IsDeleted=0) " + "and B.IsDeleted=0 " + "and (C.IsActive=1 and C.IsDeleted=0) " + "and (D.IsActive=1 and D.IsDeleted=0)")

            Log.e("Query ", selectquery)

            val cursor = mDataBase!!.rawQuery(selectquery, arrayOf(mobileViewItem.mobileViewListID ?: ""))

            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mObject = SubgridView()

                    mObject.mobileSubgridModuleID = cursor.getString(cursor.getColumnIndex("MobileSubgridModuleID"))
                    mObject.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mObject.fieldInternalname = cursor.getString(cursor.getColumnIndex("FieldInternalname"))
                    mObject.moduleInternalname = cursor.getString(cursor.getColumnIndex("ModuleInternalname"))
                    mObject.parentModuleID = cursor.getString(cursor.getColumnIndex("ParentModuleID"))

                    modelList.add(mObject)

                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        if (modelList.size > 0) {
            return modelList.distinctBy { it.fieldID } as ArrayList<SubgridView>
        }

        return modelList
    }

/**
 * Read-only lookups against the given SQLite database, plus two insert calls handed to
 * TKInsertHelper. mDataBase and mTKInsertHelper may be null in the constructor, but every method
 * dereferences them with !!, so they must be set before any call.
 */

    /**
     * Returns one object even if several rows match: each row overwrites the fields, so the last
     * row read wins. No match returns an unfilled SaveOnType. Only SQLException is caught, so a
     * null mDataBase throws NullPointerException to the caller.
     */
    fun getSaveOnTypeArrayList(aTableName: String, aSaveOnTypeID :String): SaveOnType {

        val mSaveOnType = SaveOnType()

        try {

            // The ID is bound as an argument; the table name cannot be bound
            val mSelectQuery = "Select * from $aTableName where SaveOnTypeID = ? and IsActive = '1' " +
                    " and IsDeleted = '0'"


            // Logs the SQL text only. The bound ID does not appear in the log.
            Log.e("Query ", mSelectQuery)

            val mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aSaveOnTypeID))

            // On an empty cursor moveToFirst returns false and the count check skips the loop, so
            // the default object is returned.
            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {

                    mSaveOnType.setSaveOnTypeID(mCursor.getString(mCursor.getColumnIndex("SaveOnTypeID")))
                    mSaveOnType.setSaveOnTypeName(mCursor.getString(mCursor.getColumnIndex("SaveOnTypeName")))
                    mSaveOnType.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mSaveOnType.setControlType(mCursor.getString(mCursor.getColumnIndex("ControlType")))
                    mSaveOnType.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mSaveOnType.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mSaveOnType.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mSaveOnType.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mSaveOnType.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mSaveOnType.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mSaveOnType.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mSaveOnType.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))


                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: SQLException) {
            e.printStackTrace()
        }

        return mSaveOnType
    }

    /**
     * The defaulted table name comes before the required ID. To use the default, callers must pass
     * the ID as a named argument.
     */
    fun getUserRoleMappingArrayList(aTableName: String = "UserRoleMapping", aUserSecurityRoleMappingID: String): UserRoleMapping {

        val mUserRoleMapping = UserRoleMapping()

        try {

            // The ID is bound as an argument; the table name cannot be bound
            val mSelectQuery = "Select * from $aTableName where UserSecurityRoleMappingID = ? and IsActive = '1' " +
                    " and IsDeleted = '0'"


            Log.e("Query ", mSelectQuery)

            val mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserSecurityRoleMappingID))

            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {

                    mUserRoleMapping.setUserSecurityRoleMappingID(mCursor.getString(mCursor.getColumnIndex("UserSecurityRoleMappingID")))
                    mUserRoleMapping.setUserID(mCursor.getString(mCursor.getColumnIndex("UserID")))
                    mUserRoleMapping.setSecurityRoleID(mCursor.getString(mCursor.getColumnIndex("SecurityRoleID")))
                    mUserRoleMapping.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mUserRoleMapping.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mUserRoleMapping.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mUserRoleMapping.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mUserRoleMapping.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mUserRoleMapping.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mUserRoleMapping.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mUserRoleMapping.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))


                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: SQLException) {
            e.printStackTrace()
        }

        return mUserRoleMapping
    }

    //TODO GET USER SECURITY ROLE MAPPING
    fun getUserSecurityRoleMapping(aUserID: String): String {

        var mSecurityRoleID: StringBuilder = StringBuilder()
        var mCursor: Cursor? = null

        try {

            val mSelectQuery =   " Select URM.SecurityRoleID from UserRoleMapping URM " +
                                 " INNER JOIN SecurityRole SR ON SR.SecurityRoleID= URM.SecurityRoleID " +
                                 " WHERE  URM.UserID = ? " +
                                 " AND SR.IsDeleted = 0 AND SR.IsActive = 1 " +
                                 " AND URM.IsDeleted = 0 AND URM.IsActive = 1"

            mLogger.e("Query ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserID))

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    // Each ID is wrapped in single quotes, e.g. rows 3 and 7 build "'3','7',". A
                    // NULL ID becomes "'null'" because Kotlin string concatenation turns null into
                    // "null".
                    mSecurityRoleID.append("'" +mCursor.getString(mCursor.getColumnIndex("SecurityRoleID"))+"'")
                    mSecurityRoleID.append(",")
                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: Exception) { mCursor?.close() }

        // Every value was followed by a comma, so the built text always ends in one; it is passed
        // to removeLastChar as is.
        return TKHelper().removeLastChar(mSecurityRoleID.toString())
    }

    //TODO GET USER SECURITY ROLE MAPPING
    fun getUserSecurityRoleMappingIds(aUserID: String): String {

        var mSecurityRoleID: StringBuilder = StringBuilder()
        var mCursor: Cursor? = null

        try {

            val mSelectQuery =   " Select URM.SecurityRoleID from UserRoleMapping URM " +
                    " INNER JOIN SecurityRole SR ON SR.SecurityRoleID= URM.SecurityRoleID " +
                    " WHERE  URM.UserID = ? " +
                    " AND SR.IsDeleted = 0 AND SR.IsActive = 1 " +
                    " AND URM.IsDeleted = 0 AND URM.IsActive = 1"

            mLogger.e("Query ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserID))

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    // Unlike getUserSecurityRoleMapping, IDs are not quoted: rows 3 and 7 build
                    // "3,7,". Here too a NULL ID is appended as the text "null".
                    mSecurityRoleID.append(""+mCursor.getString(mCursor.getColumnIndex("SecurityRoleID")))
                    mSecurityRoleID.append(",")
                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: Exception) { mCursor?.close() }

        return TKHelper().removeLastChar(mSecurityRoleID.toString())
    }

    //TODO GET SECURITY ROLE NAMES OF A USER
    fun getSecurityRoleName(aUserID: String): String {

        var mSecurityRoleName: StringBuilder = StringBuilder()
        var mCursor: Cursor? = null

        try {

            val mSelectQuery =   " Select SR.SecurityRoleName from UserRoleMapping URM " +
                    " INNER JOIN SecurityRole SR ON SR.SecurityRoleID= URM.SecurityRoleID " +
                    " WHERE  URM.UserID = ? " +
                    " AND SR.IsDeleted = 0 AND SR.IsActive = 1 " +
                    " AND URM.IsDeleted = 0 AND URM.IsActive = 1"

            mLogger.e("Query ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserID))

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    mSecurityRoleName.append(""+mCursor.getString(mCursor.getColumnIndex("SecurityRoleName")))
                    mSecurityRoleName.append(",")
                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: Exception) { mCursor?.close() }

        return TKHelper().removeLastChar(mSecurityRoleName.toString())
    }

    //TODO : This is used for security Roles
    fun getUserIDFromSec(aRoleIds: String): String {

        val mUserID: StringBuilder = StringBuilder()
        var mCursor: Cursor? = null

        try {

            val mSelectQuery = " Select UserID from UserRoleMapping " +
                    " WHERE  SecurityRoleID = ? "+
                    " AND IsDeleted = 0 AND IsActive = 1 "

            mLogger.e(this.aDB+"getUserIDFromSec ", mSelectQuery)

            // The whole string is bound as one value, so it matches exactly one SecurityRoleID. A
            // comma list such as "3,7" is compared as the literal text "3,7".
            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aRoleIds))

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {

                    val aTemp = mCursor!!.getString(mCursor.getColumnIndex("UserID"))

                    // StringBuilder.append writes a null UserID as the text "null".
                    mUserID.append(aTemp)
                    mUserID.append(",")

                    mCursor.moveToNext()

                }

            }

            mCursor.close()

        }catch (e: Exception) {

            if (mCursor != null) {
                mCursor.close()
            }

        }

        return TKHelper().removeLastChar(mUserID.toString())
    }

    /**
     * Returns one entry per matching row, holding only the child and parent list value IDs. Any
     * exception yields the entries read so far.
     */
    fun getMasterChildValues(fieldID: String, parentListValueID: String?): ArrayList<FixedListMasterChildAssignment> {

        val mFixedListMasterChildAssignList = ArrayList<FixedListMasterChildAssignment>()
        var mCursor: Cursor? = null
        try {

            val sb = StringBuilder()
            // Only FieldID is bound. The converted parent list is written into the SQL text, and a
            // null parent is passed on as an empty string.
            sb.append(" Select * from FixedListMasterChildAssignment ")
                    .append(
                            " WHERE " +
                                    " FieldID = ? AND ").append(
                            "ParentListValueID"
                    ).append(
                            " IN (" ).append(
                            TKHelper().INConditionConverts(parentListValueID?:"")
                    ).append(") AND " ).append(
                            "IsDeleted"
                    ).append(" = 0 AND " ).append(
                            "IsActive"
                    ).append(" = 1 ")

            mLogger.e(this.aDB + "getMasterChildValues ", sb.toString())
            mCursor = mDataBase!!.rawQuery(sb.toString(), arrayOf(fieldID))

            if (mCursor.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    val fixedListMasterChildAssignment = FixedListMasterChildAssignment()
                    fixedListMasterChildAssignment.setChildListValueID(mCursor.getString(mCursor.getColumnIndex("ChildListValueID")))
                    fixedListMasterChildAssignment.setParentListValueID(mCursor.getString(mCursor.getColumnIndex("ParentListValueID")))
                    mFixedListMasterChildAssignList.add(fixedListMasterChildAssignment)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: Exception) {
            if (mCursor != null) {
                mCursor.close()
            }

        }

        return mFixedListMasterChildAssignList
    }


    //TODO GET LIST VALUE ARRAY LIST
    fun getListValueWithChild(aListID: String,aFieldID: String, aParentID: String, isDefault: Boolean = false): ArrayList<ListValue> {


        val mListValueArrayList = ArrayList<ListValue>()
        var mCursor: Cursor? = null

        try {

            // With isDefault set, only values flagged as default under the given parents are
            // returned.
            val aCondition =if(isDefault) "AND LV.IsDefault = 1" else  ""
            val mSelectQuery = "SELECT LV.* FROM ListValue LV" +
                    " INNER JOIN (SELECT ChildListValueID FROM FixedListMasterChildAssignment WHERE FieldID = ? AND ParentListValueID IN (${TKHelper().INConditionConverts(aParentID)})) as FLV on FLV.ChildListValueID = LV.ListValueID" +
                    " WHERE ListID = ? $aCondition"

            mLogger.e(this.aDB + "getListValue ", mSelectQuery)

            // Arguments bind in the order the "?" marks appear in the text: the subquery's FieldID
            // comes first, then the outer ListID. Swapping them silently matches the wrong rows.
            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aFieldID, aListID))

            mCursor.moveToFirst()

            if (mCursor!!.count > 0) {
                while (!mCursor.isAfterLast) {

                    val mListValue = ListValue()
                    mListValue.setListValueID(mCursor.getString(mCursor.getColumnIndex("ListValueID")))
                    mListValue.setListID(mCursor.getString(mCursor.getColumnIndex("ListID")))
                    mListValue.setValueField(mCursor.getString(mCursor.getColumnIndex("ValueField")))
                    mListValue.setTextField(mCursor.getString(mCursor.getColumnIndex("TextField")))
                    mListValue.setSortOrder(mCursor.getString(mCursor.getColumnIndex("SortOrder")))
                    mListValue.setIsDefault(mCursor.getString(mCursor.getColumnIndex("IsDefault")))
                    mListValue.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mListValue.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                    mListValue.setIsCustom(mCursor.getString(mCursor.getColumnIndex("IsCustom")))
                    mListValue.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mListValue.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mListValue.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mListValue.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mListValue.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mListValue.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mListValue.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mListValueArrayList.add(mListValue)
                    mCursor.moveToNext()

                }

            }
            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
            if (mCursor != null)
                mCursor.close()
        }

        return mListValueArrayList
    }

    /**
     * this method used to insert the carePlanSetting data
     * @param aCareplanSettings - CareplanSettingsArraylist
     */
    fun insertCareplanSettingData(aCareplanSettings: List<TKCareplanSettings>) {
        // Nothing is caught here, so a null helper or database throws NullPointerException to the
        // caller.
        mTKInsertHelper!!.insertCareplanSettingsData(mDataBase!!,aCareplanSettings)
    }

    fun insertCareplanSubgridData(list: List<CareplanSubgrid>,cpModulename: String) {
        mTKInsertHelper!!.insertCareplanSubgridData(mDataBase!!,list,cpModulename)
    }

    /**
     * Pulls every single-quoted value out of the text and turns a doubled quote back into one, so
     * "'A','B''C'" gives ["A", "B'C"]. Text outside quotes is ignored, and input with no quotes
     * gives an empty array.
     */
    private fun quotedListArgs(aInQuery: String): Array<String> =
        Regex("'((?:[^']|'')*)'").findAll(aInQuery)
            .map { it.groupValues[1].replace("''", "'") }
            .toList()
            .toTypedArray()

    //TODO : THis is to get the Care plan settings value
    fun getCarePlanSettingsValue(aInQuery :String): ArrayList<TKCareplanSettings> {

        val mCareplanSettingsArrayList = ArrayList<TKCareplanSettings>()
        var mCursor: Cursor? = null

        try {

            // One "?" is built per parsed value, so the placeholder count always equals the
            // argument count and no setting name is spliced into the SQL. With no values the IN
            // list is empty, and the method returns an empty list.
            val aArgs = quotedListArgs(aInQuery)
            val mSelectQuery = " Select FieldName,FieldValue from CarePlanSettings " +
                    " WHERE FieldName IN (${aArgs.joinToString(",") { "?" }})" +
                    " AND IsDeleted = 0 "

            mLogger.e(this.aDB+"CarePlanSettings ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, aArgs)

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {

                    val mCarePlanModal = TKCareplanSettings()

                    // Both locals are declared non-null, so a NULL FieldValue or FieldName throws
                    // NullPointerException here. The catch closes the cursor, and the rows
                    // collected so far are still returned.
                    val aFieldValue: String = mCursor.getString(mCursor.getColumnIndex("FieldValue"))
                    mCarePlanModal.setFieldValue(aFieldValue)
                    val aFieldName: String = mCursor.getString(mCursor.getColumnIndex("FieldName"))
                    mCarePlanModal.setFieldName(aFieldName)

                    mCareplanSettingsArrayList.add(mCarePlanModal)

                    mCursor.moveToNext()

                }

            }

            mCursor.close()

        }catch (e: Exception) {

            if (mCursor != null) {
                mCursor.close()
            }

        }

        return mCareplanSettingsArrayList
    }

    //TODO : THis is to get the Care plan settings hashmap
    fun getCarePlanSettingsHashmap(aInQuery :String): ArrayMap<String,String> {

        val mCareplanSettingsArrayList = ArrayMap<String,String>()
        var mCursor: Cursor? = null

        try {

            val aArgs = quotedListArgs(aInQuery)
            val mSelectQuery = " Select FieldName,FieldValue from CarePlanSettings " +
                    " WHERE FieldName IN (${aArgs.joinToString(",") { "?" }})" +
                    " AND IsDeleted = 0 "

            mLogger.e(this.aDB+"CarePlanSettings ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, aArgs)

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {

                    val aFieldValue = mCursor.getString(mCursor.getColumnIndex("FieldValue"))
                    val aFieldName = mCursor.getString(mCursor.getColumnIndex("FieldName"))
                    // A FieldName that appears on more than one row keeps only the value of the
                    // last row read. getCarePlanSettingsValue keeps every row instead.
                    mCareplanSettingsArrayList[aFieldName]=aFieldValue

                    mCursor.moveToNext()

                }

            }

            mCursor.close()

        }catch (e: Exception) {

            if (mCursor != null) {
                mCursor.close()
            }

        }

        return mCareplanSettingsArrayList
    }

    //TODO : GET IMAGE URL ------------------------------------------------------------
    fun getImageURL(aUserIDSTR: String): String {

        var imgURL = ""
        var mCursor: Cursor? = null

        try {

            val mSelectQuery = " Select "+ "ProfileImagePath" +" from "+ "User" +" " +
                " WHERE "+ "UserID"+" =? AND "+ "IsActive"+"=1 " +
                "AND "+ "IsDeleted" + " = " + "0" + " "


            mLogger.e(this.aDB + "User ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserIDSTR))

            // Only the first matching row is read; any further rows are ignored.
            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()

                // A NULL ProfileImagePath throws NullPointerException at this non-null assignment.
                // The catch then returns the empty string.
                val aImagePath: String = mCursor.getString(mCursor.getColumnIndex("ProfileImagePath"))

                imgURL=aImagePath
            }
            mCursor.close()

        }catch (e: Exception) {

            if (mCursor != null) {
                mCursor.close()
            }

        }

        return imgURL
    }

// Database lookups for care plan user lists, email tagging settings, checklist execution roles,
// description IDs and subgrid core field mappings.
// Members used here, declared elsewhere in this class:
//   fun getFieldListName(aTableName: String, aFiledID: String): String
//   fun getCarePlanSettingsHashmap(aInQuery: String): ArrayMap<String, String>

  fun getCarPlanOutgoingUserList(aResidentId: String):String? {
      val sb = StringBuilder()
      var cur: Cursor? = null
      var DiffMins = ""
      var SelectedShiftArea = ""
      var OutUserList = ""
      var query1_table: String? = ""
      var query2_table: String? = ""
      var query1_reftable: String? = ""
      var query3_ref_table: String? = ""
      var DateFrom: String? = ""
      var DateTo: String? = ""
      var shiftStartTime: String? = ""
      var shiftEndTime: String? = ""
      var shiftVal: String? = ""
      var refid: String? = ""
      var query1_ref_table: String? = ""
      var DateVal: String? = ""
      var starttimefield: String? = ""

      // Table and column names come from the care plan settings; defaults apply when a key is missing
      val lHashMap = this.getCarePlanSettingsHashmap(
          "'ShiftAssignmentResidentsModuleName','ShiftAssignmentResidentsID','AssignmentArea_UserID'," +
              "'AssignmentAreaModuleName','ShiftAssignmentModuleName','ShiftAssignmentID','ShiftDate'," +
              "'ShiftStartTime','ShiftEndTime','ShiftArea','AssignmentArea_Area','ShiftAssignmentStarton','ShiftAssignmentEndon'"
      )

      query1_table = if (lHashMap.containsKey("AssignmentArea_UserID")) {
          lHashMap.get("AssignmentArea_UserID")
      } else {
          "userid"
      }
      query1_reftable = if (lHashMap.containsKey("AssignmentAreaModuleName")) {
          lHashMap.get("AssignmentAreaModuleName")
      } else {
          "AssignmentArea153"
      }
      query2_table = if (lHashMap.containsKey("ShiftAssignmentModuleName")) {
          lHashMap.get("ShiftAssignmentModuleName")
      } else {
          "ShiftAssignment"
      }
      refid = if (lHashMap.containsKey("ShiftAssignmentID")) {
          lHashMap.get("ShiftAssignmentID")
      } else {
          "ShiftAssignmentID"
      }
      DateVal = if (lHashMap.containsKey("ShiftDate")) {
          lHashMap.get("ShiftDate")
      } else {
          "ShiftDate"
      }
      shiftStartTime = if (lHashMap.containsKey("ShiftStartTime")) {
          lHashMap.get("ShiftStartTime")
      } else {
          "ShiftStartTime"
      }
      shiftEndTime = if (lHashMap.containsKey("ShiftEndTime")) {
          lHashMap.get("ShiftEndTime")
      } else {
          "ShiftEndTime"
      }
      shiftVal = if (lHashMap.containsKey("ShiftArea")) {
          lHashMap.get("ShiftArea")
      } else {
          "Area"
      }
      query1_ref_table = if (lHashMap.containsKey("ShiftAssignmentResidentsModuleName")) {
          lHashMap.get("ShiftAssignmentResidentsModuleName")
      } else {
          "ShiftAssignmentResidents"
      }
      starttimefield = if (lHashMap.containsKey("ShiftAssignmentEndon")) {
          lHashMap.get("ShiftAssignmentEndon")
      } else {
          "ShiftAssignedEndOn"
      }
      query3_ref_table = if (lHashMap.containsKey("ShiftAssignmentResidentsID")) {
          lHashMap.get("ShiftAssignmentResidentsID")
      } else {
          "ShiftAssignmentResidentsID"
      }
      DateFrom = if (lHashMap.containsKey("ShiftAssignmentStarton")) {
          lHashMap.get("ShiftAssignmentStarton")
      } else {
          "ShiftAssignedStartOn"
      }
      DateTo = if (lHashMap.containsKey("AssignmentArea_Area")) {
          lHashMap.get("AssignmentArea_Area")
      } else {
          "Area"
      }


      // The list always starts with this entry and every ID is followed by a comma, so the builder
      // holds at least one ID even when no user matches.
      sb.append("00000000-0000-0000-0000-000000000000,")

      try {
          var query = ""

          // Shift end time plus 30 minutes and the shift area of the resident
          query = " select DATETIME(" + starttimefield + ",'+30 minutes') As DateDiff, " + shiftVal + " as shiftAreaval from " + query1_ref_table + " " +
                                " where " + query3_ref_table + " = ? "


          mLogger.e(
              aDB + "User ", query
          )
          // When mDataBase is null, the !! throws inside the try and the method keeps its empty
          // defaults.
          cur = mDataBase!!.rawQuery(query, arrayOf(aResidentId))

          if (cur.count > 0) {

              // Only the first matching row is read, even if the resident appears in several rows.
              cur.moveToFirst()

              DiffMins = cur.getString(cur.getColumnIndex("DateDiff"))
              SelectedShiftArea = cur.getString(cur.getColumnIndex("shiftAreaval"))

          }
          cur.close()
      } catch (e: Exception) {
          cur?.close()

      }

      mLogger.e(
          aDB + "User ", "$DiffMins  $SelectedShiftArea"
      )
      // Runs even when the first query failed or found nothing; DiffMins and SelectedShiftArea are
      // then "".
      try {
          // Users assigned to the matching shift whose area contains the resident's shift area
          var query = " select A." + query1_table + " AS USERID from " + query1_reftable + " A " +
                      "INNER JOIN " + query2_table + " SA ON  A." + refid + " =SA." + refid + "  " +
                      "INNER JOIN( select " + DateVal + "," + shiftStartTime + "," + shiftEndTime + " from " + query1_ref_table + " where  DATETIME(?) " +
                      "BETWEEN DATETIME(" + DateFrom + ") AND DATETIME(" + starttimefield + ")  LIMIT 1) SS " +
                      "ON SS." + DateVal + " = SA." + DateVal + "  AND SA." + shiftStartTime + " =SS." + shiftStartTime + " AND SA." + shiftEndTime + " = " +
                      "SS." + shiftEndTime + " AND A." + DateTo + " like '%' || ? || '%' "

          mLogger.e(
              aDB + "User ", query
          )

          cur = mDataBase!!.rawQuery(query, arrayOf(DiffMins, SelectedShiftArea))

          if (cur.count > 0) {

              cur.moveToFirst()

              while (!cur.isAfterLast) {
                  // Each user ID is followed by a comma, giving "id0,id1,id2,".
                  sb.append(cur.getString(cur.getColumnIndex("USERID")))
                  sb.append(",")
                  cur.moveToNext()

              }

          }
          cur.close()
      } catch (e: Exception) {
          cur?.close()
      }

      mLogger.e(
          aDB + "User ", sb.toString()
      )

      // sb always ends with a comma at this point.
      OutUserList = TKHelper().removeLastChar("$sb")

      return OutUserList
  }

    /**
     * Returns the active settings rows for the module. The list is empty when there are no rows or
     * the query fails, and never null. A failure partway through keeps the rows read so far.
     */
    fun getEmailTaggingSettings(aModuleID: String): ArrayList<EmailTaggingSettings>? {

        val lEmailTaggingList = ArrayList<EmailTaggingSettings>()

        var cur: Cursor? = null

        try {
            val query =
                " Select * from EmailTaggingSettings " + " WHERE ModuleID = ?  AND IsDeleted = 0 "

            mLogger.e(
                aDB + "EmailTaggingSettings ",
                query
            )

            cur = mDataBase!!.rawQuery(query, arrayOf(aModuleID))

            // A column missing from the table makes getColumnIndex return -1, and getString then
            // throws; the catch ends the loop.
            if (cur.count > 0) {
                cur.moveToFirst()
                while (!cur.isAfterLast) {
                    val list2 =
                        EmailTaggingSettings()

                    list2.setEmailTaggingSettingsID(cur.getString(cur.getColumnIndex("EmailTaggingSettingsID")))
                    list2.setModuleID(cur.getString(cur.getColumnIndex("ModuleID")))
                    list2.setInboxEmail(cur.getString(cur.getColumnIndex("InboxEmail")))
                    list2.setUserName(cur.getString(cur.getColumnIndex("UserName")))
                    list2.setPassword(cur.getString(cur.getColumnIndex("Password")))
                    list2.setIsCreateRecord(cur.getString(cur.getColumnIndex("IsCreateRecord")))
                    list2.setIsTagEmail(cur.getString(cur.getColumnIndex("IsTagEmail")))
                    list2.setIsShowDuplicatesInView(cur.getString(cur.getColumnIndex("IsShowDuplicatesInView")))
                    list2.setIsMobile(cur.getString(cur.getColumnIndex("IsMobile")))
                    lEmailTaggingList.add(list2)
                    cur.moveToNext()
                }

            }
            cur.close()
        } catch (e: Exception) {
            cur?.close()
        }

        return lEmailTaggingList
    }

    /**
     * Maps a description field ID to the ID of the ListValue row whose TextField equals that
     * field's list name. Returns "" when nothing matches or the query fails.
     */
    fun getDescriptionID(desID: String): String? {
        var descriptionID = ""

        var cur: Cursor? = null
        var DescriptionfieldName: String? = "CareplanDescription3012"
        var moduleName: String? = "CarePlan"

        var lHashMap = this.getCarePlanSettingsHashmap(
            "'CP_ModuleName','CP_CPDesc'"
        )
        // The module and field names from the settings are bound as parameters, so only their text
        // matters, not their form as identifiers.
        moduleName = if (lHashMap.containsKey("CP_ModuleName")) {
            lHashMap["CP_ModuleName"]
        } else {
            "CarePlan"
        }
        DescriptionfieldName = if (lHashMap.containsKey("CP_CPDesc")) {
            lHashMap["CP_CPDesc"]
        } else {
            "CareplanDescription3012"
        }
        var listvalue= getFieldListName("ListValue",desID)

        mLogger.e(
            aDB + DescriptionfieldName + " ", listvalue + "  "
        )

        try {
            // The inner select takes one list of the given field type. Only the first ListValue
            // row with the matching text is used.
            val userquery ="Select  ListValueID from ListValue where ListID in ( Select FL.ListID from Field F  " +
                    "INNER JOIN Module M on F.ModuleID = M.ModuleID INNER JOIN FieldList FL ON F.FieldID = FL.FieldID  " +
                    "WHERE M.InternalName = ? AND F.InternalName = ? AND M.IsDeleted = 0 " +
                    "AND F.IsDeleted = 0 AND FieldTypeID = '17100000-0000-0000-0000-171000000300' LIMIT 1)  " +
                    "AND TextField = ? AND IsDeleted = 0"

            mLogger.e(
                aDB + "User ", userquery )

            cur = mDataBase!!.rawQuery(userquery, arrayOf(moduleName, DescriptionfieldName, listvalue))

            if(cur.count > 0) {
                var listValueID = ""
                cur.moveToFirst()
                listValueID = cur.getString(cur.getColumnIndex("ListValueID"))
                descriptionID = listValueID

            }

            cur.close()

        }catch (e: Exception){
            cur?.close()

        }

        mLogger.e(
            aDB + descriptionID, descriptionID.toString()
        )


        return descriptionID
    }

    /**
     * Checks whether the user may run the checklist for the module. The given roles must share at
     * least one ID with the configured roles. The user must also be among the configured user IDs,
     * unless no user IDs are configured. Returns false when no settings row exists or the query
     * fails.
     */
    fun getChecklistExecutionSecRoles(aModuleID: String?, secRoles: String, currentAssingedtoUser: String): Boolean {

        var lCheckListExecuteRoleStatus = false

        var cur: Cursor? = null

        try {
            // IFNULL turns missing IDs into "", so the comparisons below never see null.
            val query =
                " Select IFNULL(SecurityUserIDs,'') AS IDs, IFNULL(SecurityRoleIDs,'') AS RoleIDs from CheckListExecutionSettings " + " WHERE ModuleID = ? AND " +
                        " IsDeleted = 0 "

            mLogger.e(
                aDB + "CheckListExecutionSettings ",
                query
            )

            cur = mDataBase!!.rawQuery(query, arrayOf(aModuleID))

            // Only the first settings row is checked.
            if (cur.count > 0) {
                cur.moveToFirst()
                var empRoles= ""
                var empIDs=""
                var isTrue= false
                    empIDs = cur.getString(cur.getColumnIndex("IDs"))
                    empRoles = cur.getString(cur.getColumnIndex("RoleIDs"))
                            // Allowed when one of the given roles is configured and the user is listed,
                            // or when no users are configured
                            if (empRoles.contains(",")) {
                                val empRolesArray = empRoles.split(",")
                                if (secRoles.contains(",")) {
                                    val secRolesArray = secRoles.split(",")
                                    for (roleId in empRolesArray) {
                                        for (scRoleId in secRolesArray) {
                                            if (roleId == scRoleId) {
                                                isTrue = true
                                            }
                                        }
                                    }
                                } else {
                                    for (empRole in empRolesArray) {
                                        if(empRole == secRoles)
                                            isTrue=true
                                    }
                                }
                            } else if (secRoles.contains(",")) {
                                val secRolesArray = secRoles.split(",")
                                for (scRoleId in secRolesArray) {
                                    if (scRoleId == empRoles) {
                                        isTrue = true
                                    }
                                }
                            } else {
                                if (secRoles == empRoles) {
                                    isTrue = true
                                }
                            }

                        if (isTrue){
                            // An empty user list allows any user once a role has matched.
                            if (empIDs != "") {
                                if (empIDs.contains(",")) {
                                    for (usreID in empIDs.split(",")) {
                                        if (usreID == currentAssingedtoUser)
                                            lCheckListExecuteRoleStatus = true
                                    }
                                } else {
                                    if (empIDs == currentAssingedtoUser)
                                        lCheckListExecuteRoleStatus = true
                                }
                            } else {
                                lCheckListExecuteRoleStatus = true
                            }
                        }
            }

            cur.close()
        } catch (e: Exception) {
            cur?.close()
        }

        return lCheckListExecuteRoleStatus
    }


    /**
     * Writes through mTKInsertHelper with this helper's database. Unlike the lookups, a null
     * helper or database throws out of this method.
     */
    fun insertSubGridCoreFieldMapping(aSubGridCoreFieldMapping: List<TriggerBuilderSubGridCoreFieldMapping>) {
        mTKInsertHelper!!.insertSubGridCoreFieldMapping(
            mDataBase!!,
            aSubGridCoreFieldMapping
        )
    }

    /**
     * Returns the active mappings for the trigger builder. The list is empty when there are no
     * rows or the query fails, and never null.
     */
    fun getSubGridCoreFieldMapping(aTriggerBuilderID: String): ArrayList<TriggerBuilderSubGridCoreFieldMapping>? {
        val lSubGridCoreFieldMappingList = ArrayList<TriggerBuilderSubGridCoreFieldMapping>()
        var cur: Cursor? = null

        try {
            val query =
                " Select TriggerBuilderSubGridCoreFieldMappingID,TriggerBuilderID,SubGridFieldID,CoreFieldID from TriggerBuilderSubGridCoreFieldMapping " + " WHERE TriggerBuilderID = ?  AND IsDeleted = 0 "

            mLogger.e(
                aDB
                        + " TriggerBuilderSubGridCoreFieldMapping ", query
            )

            cur = mDataBase!!.rawQuery(query, arrayOf(aTriggerBuilderID))

            if (cur.count > 0) {
                cur.moveToFirst()
                while (!cur.isAfterLast) {
                    val lSubGridCoreFieldMapping =
                        TriggerBuilderSubGridCoreFieldMapping()
                    lSubGridCoreFieldMapping.setTriggerBuilderSubGridCoreFieldMappingID(
                        cur.getString(
                            cur.getColumnIndex("TriggerBuilderSubGridCoreFieldMappingID")
                        )
                    )
                    lSubGridCoreFieldMapping.setTriggerBuilderID(cur.getString(cur.getColumnIndex("TriggerBuilderID")))
                    lSubGridCoreFieldMapping.setSubGridFieldID(cur.getString(cur.getColumnIndex("SubGridFieldID")))
                    lSubGridCoreFieldMapping.setCoreFieldID(cur.getString(cur.getColumnIndex("CoreFieldID")))

                    lSubGridCoreFieldMappingList.add(lSubGridCoreFieldMapping)

                    cur.moveToNext()
                }
            }
            cur.close()
        } catch (e: Exception) {
            cur?.close()
        }
        return lSubGridCoreFieldMappingList
    }

/**
 * Database Helper class
 *
 */

    //-----------------------------------------------------------------------------------
    /***** FIELD SUB TYPE DETAILS *****/
    //-----------------------------------------------------------------------------------

    /**
     * Get Field SubType details
     */
    fun getFieldSubTypeDetail(aFieldID: String): FieldSubTypeDetails? {
        var aFieldSubTypeDetails: FieldSubTypeDetails? = null
        try {
            val aQuery = " Select FST.InternalName as FieldSubTypeName," +
                    "FST.FieldSubTypeID," +
                    "FST.FieldTypeID," +
                    "F.FieldID," +
                    "F.InternalName as FieldInternalName from Field F  INNER JOIN  " +
                    "FieldSubType FST on F.FieldSubTypeID=FST.FieldSubTypeID WHERE " +
                    "F.FieldID=?  and (F.IsActive=1 and " +
                    "F.isDeleted=0) and (FST.IsActive=1 and FST.isDeleted=0)"
            mLogger.e(aDB + " FieldSubType ", aQuery)
            val cursor = mDataBase!!.rawQuery(aQuery, arrayOf(aFieldID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // If several rows match, each one replaces the previous object, so the last row
                // wins. Returns null when no row matches or on any exception.
                while (!cursor.isAfterLast) {
                    aFieldSubTypeDetails = FieldSubTypeDetails()
                    aFieldSubTypeDetails.fieldID = (cursor.getString(cursor.getColumnIndex
                    ("FieldID")))
                    aFieldSubTypeDetails.fieldSubTypeID = (cursor.getString(cursor.getColumnIndex
                    ("FieldSubTypeID")))
                    aFieldSubTypeDetails.fieldTypeID = (cursor.getString(cursor.getColumnIndex
                    ("FieldTypeID")))
                    aFieldSubTypeDetails.fieldSubTypeName = (cursor.getString(cursor.getColumnIndex
                    ("FieldSubTypeName")))
                    aFieldSubTypeDetails.fieldInternalName = (cursor.getString(cursor.getColumnIndex
                    ("FieldInternalName")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {

            e.printStackTrace()
        }

        return aFieldSubTypeDetails
    }

    /**
     * Get Subgrid Details
     */
    fun getSubGridDetailbyID(aSubgridID: String): MobileSubgrid? {
        var mobileSubgrid: MobileSubgrid? = null
        try {
            val subgridName = (" SELECT MobileSubgridID,InternalName,LinkedModuleID FROM MobileSubgrid WHERE MobileSubgridID"
                    + " = ? AND IsActive=1 AND IsDeleted=0 ")

            mLogger.e(aDB + " MobileSubgrid ", subgridName)
            val cursor = mDataBase!!.rawQuery(subgridName, arrayOf(aSubgridID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // The object is rebuilt for each row, so the last matching row is returned.
                // Returns null when nothing matches or on error.
                while (!cursor.isAfterLast) {
                    mobileSubgrid = MobileSubgrid()
                    mobileSubgrid.mobileSubgridID = (cursor.getString(cursor.getColumnIndex
                    ("MobileSubgridID")))
                    mobileSubgrid.internalName = (cursor.getString(cursor.getColumnIndex
                    ("InternalName")))
                    mobileSubgrid.linkedModuleID = (cursor.getString(cursor.getColumnIndex
                    ("LinkedModuleID")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mobileSubgrid
    }

    /**
     * Check Subgrid Value to CoreField
     */
    fun checkSubgridValue(aMobileSubgrid: MobileSubgrid, aSubGridFieldDetails: FieldSubTypeDetails, recordIDName: String, coreRecordID: String): String {
        var defaultValue: String = ""
        var cursor: Cursor? = null
        try {
            // Only the record ID is bound. The column, table and ID column names are placed in the
            // SQL text as given.
            val sqlQuery = ("SELECT " + aSubGridFieldDetails.fieldInternalName
                    + " FROM " + aMobileSubgrid.internalName
                    + " WHERE " + recordIDName + "=? ORDER BY ModifiedOn DESC LIMIT 1")
            mLogger.e("Query ", sqlQuery)
            cursor = mDataBase!!.rawQuery(sqlQuery, arrayOf(coreRecordID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    defaultValue = cursor.getString(cursor.getColumnIndex(aSubGridFieldDetails.fieldInternalName))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returns an empty string when no row matches or the query fails.
        return defaultValue
    }

    /**
     * Update Field Subgrid to CroeField
     */
    fun updateSubgridToCoreField(aQuery: String) {
        mLogger.e("SUBGRID-COREFIELD", aQuery)
        // Runs the caller's statement as written. Nothing is caught here, so SQL errors reach the
        // caller.
        mDataBase!!.execSQL(aQuery)
    }

    /****** CONTACT_SUBGRID_TO_CORE_FIELD ******/

    /**
     * Get SubField To Core Field User Name
     */
    fun getSubFieldToCoreFieldUserName(aUserIDs: String): String? {
        val sbNames = StringBuilder()
        var fName: String?
        var lName: String?
        var userCursor: Cursor? = null
        try {

            val userIDs = splitInValues(aUserIDs)
            val placeholders = inPlaceholders(userIDs.size)
            // UNION drops duplicate rows, so a person with the same first name and surname in both
            // tables is listed once.
            val aQuerySub = "select * from (SELECT FirstName,SurName from User where UserID IN (" +
                    placeholders + ") and IsDeleted=0 " +
                    "UNION SELECT FirstName,SurName from Logins where LoginID IN (" +
                    placeholders + ") and IsDeleted=0) "

            mLogger.e("Query ", aQuerySub)
            // The placeholder list appears twice in the query, once for User and once for Logins,
            // so the IDs are bound twice in that order. With IDs ["5", "7"] the bind array is
            // ["5", "7", "5", "7"].
            userCursor = mDataBase!!.rawQuery(aQuerySub, userIDs + userIDs)
            if (userCursor.count > 0) {
                userCursor.moveToFirst()
                while (!userCursor.isAfterLast) {
                    fName = userCursor.getString(userCursor.getColumnIndex("FirstName"))
                    // A null name part becomes an empty string so that "null" is never appended to
                    // the result.
                    if (fName == null) {
                        fName = ""
                    }

                    lName = userCursor.getString(userCursor.getColumnIndex("SurName"))
                    if (lName == null) {
                        lName = ""
                    }

                    // Each name is followed by a comma, so the built text always ends in one.
                    sbNames.append("$fName $lName")
                    sbNames.append(",")
                    userCursor.moveToNext()
                }
            }
            userCursor.close()
        } catch (sqlException: SQLException) {
            sqlException.printStackTrace()
        }

        return mTKHelper.removeLastChar(sbNames.toString())
    }


    /**
     * Get a list of Module Names from SubField to CoreField
     */
    fun getLookupModuleName(aTableName: String, columnValue: String): String? {
        val sb = StringBuilder()
        var sName: String
        var fName: String
        var lName: String
        try {
            // The ID and name columns come from the table name: "Department" queries DepartmentID
            // and DepartmentName.
            val idColumn = aTableName + "ID"
            val nameColumn = aTableName + "Name"
            val values = splitInValues(columnValue)
            val placeholders = inPlaceholders(values.size)
            var query = "SELECT " + nameColumn + " FROM " + aTableName + " where " + idColumn +
                    " IN ( " + placeholders + " ) and IsDeleted=0 "

            // Contact has no single name column, so its first name and surname are selected and
            // joined with a space.
            if (aTableName.equals("Contact", ignoreCase = true)) {
                query = "SELECT FirstName,Surname FROM " + aTableName + " where " + idColumn +
                        " IN ( " + placeholders + " ) and IsDeleted=0 "
            }

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, values)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    if (aTableName.equals("Contact", ignoreCase = true)) {
                        fName = cursor.getString(cursor.getColumnIndex("FirstName"))
                        lName = cursor.getString(cursor.getColumnIndex("Surname"))
                        sName = fName + " " + lName
                    } else {
                        sName = cursor.getString(cursor.getColumnIndex(nameColumn))
                    }
                    sb.append(sName)
                    sb.append(",")
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mTKHelper.removeLastChar(sb.toString())
    }

    /**
     * Reads TextField for each ListValueID in the comma list from the given table and joins the
     * results with commas.
     */
    fun getFixedListName(aTableName: String, aFiledID: String): String? {
        val mListValuesName = StringBuilder()
        try {
            val listValueIDs = splitInValues(aFiledID)
            val query = " SELECT TextField FROM " + aTableName + " where ListValueID IN ( " +
                    inPlaceholders(listValueIDs.size) + " ) and IsDeleted=0"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, listValueIDs)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val aListValueName: String = cursor.getString(cursor
                            .getColumnIndex("TextField"))
                    mListValuesName.append(aListValueName)
                    mListValuesName.append(",")

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (sqlException: SQLException) {
            sqlException.printStackTrace()
        }

        return mTKHelper.removeLastChar(mListValuesName.toString())
    }
    /*----------------- MOBILE LIBRARIES -----------------*/

    /**
     * Check MobileLibraries
     */
    fun checkMobileLibrary(aModuleID: String, aRecordID: String, aFieldID: String): Int {
        var mCount = 0
        var cursor: Cursor? = null
        try {
            // COUNT(*) always returns exactly one row, so the count is 0 when nothing matches.
            val sSQL = " Select Count(*) from MobileLibraries  WHERE ModuleID = ? " +
                    "AND RecordID=? AND MobileFormFieldID=?"

            mLogger.e(aDB + "MobileLibraries _Count ", sSQL)
            cursor = mDataBase!!.rawQuery(sSQL, arrayOf(aModuleID, aRecordID, aFieldID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    mCount = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            if (cursor != null)
                cursor.close()
        }

        return mCount
    }

    /**
     * Update MobileLibraries local file path
     */
    fun updateMobileLibraies(aModuleID: String, aRecordID: String, aFieldID: String, aPath: String) {
        var sSQL = ""
        try {
            sSQL = "UPDATE MobileLibraries SET  LocalFilePath = ? WHERE ModuleID = ? " +
                    "AND RecordID = ? AND MobileFormFieldID = ? "

            // The order of the bind values must follow the placeholders: path, module, record,
            // then field.
            mDataBase!!.execSQL(sSQL, arrayOf<Any>(aPath, aModuleID, aRecordID, aFieldID))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun deleteMobileLibraies(aModuleID: String, aRecordID: String, aFieldID: String) {
        try {
            val sSQL = "Delete From MobileLibraries WHERE ModuleID = ? AND RecordID = ? " +
                    "AND MobileFormFieldID = ?"

            // Removes every row matching the module, record and field. Errors are printed and not
            // rethrown.
            mDataBase!!.execSQL(sSQL, arrayOf<Any>(aModuleID, aRecordID, aFieldID))
        } catch (sql: Exception) {
            sql.printStackTrace()
        }

    }

    fun insertFieldQRCode(aFieldQRCodeList: List<FieldQRCode>) {
        // Needs mDataBase to be set; otherwise this throws before the insert helper runs.
        mTKInsertHelper!!.insertFieldQRCode(mDataBase!!, aFieldQRCodeList)
    }


    fun getFieldQRCode(aFieldID: String): FieldQRCode? {
        var mFieldQRCode: FieldQRCode? = null
        var cursor: Cursor? = null
        try {
            val sSQL = " Select FieldQRCodeID,FieldID,QRCodeInputTypeID,IsShowTextBox,MappingFieldIDs," +
                    "SeparationSymbolID from FieldQRCode  WHERE  FieldID = ? " +
                    "AND IsActive = 1 AND IsDeleted = 0 "

            mLogger.e(aDB + " FieldQRCode ", sSQL)

            cursor = mDataBase!!.rawQuery(sSQL, arrayOf(aFieldID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // When several active rows share the field ID, the last one read is returned.
                while (!cursor.isAfterLast) {
                    mFieldQRCode = FieldQRCode()

                    mFieldQRCode.fieldQRCodeID = (cursor.getString(cursor.getColumnIndex("FieldQRCodeID")))
                    mFieldQRCode.fieldID = (cursor.getString(cursor.getColumnIndex("FieldID")))
                    mFieldQRCode.QRCodeInputTypeID = (cursor.getString(cursor.getColumnIndex(
                            "QRCodeInputTypeID")))
                    mFieldQRCode.isShowTextBox = (cursor.getString(cursor.getColumnIndex(
                            "IsShowTextBox")))
                    mFieldQRCode.mappingFieldIDs = (cursor.getString(cursor.getColumnIndex(
                            "MappingFieldIDs")))
                    mFieldQRCode.separationSymbolID = (cursor.getString(cursor.getColumnIndex(
                            "SeparationSymbolID")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            if (cursor != null)
                cursor.close()
        }

        return mFieldQRCode

    }


    fun getQRCodeListValue(): ArrayList<ListValue> {
        val list: ArrayList<ListValue> = ArrayList()
        try {
            // Only the two list values with these exact texts are returned, in the order the
            // database gives them.
            val query = "SELECT ListValueID,ListID,TextField FROM ListValue where " +
                    "TextField IN ('Field Mapping','User Input')and IsDeleted=0 and IsActive=1 "
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val listValue = ListValue()
                    listValue.listValueID = cursor.getString(cursor.getColumnIndex("ListValueID"))
                    listValue.listID = cursor.getString(cursor.getColumnIndex("ListID"))
                    listValue.textField =
                            cursor.getString(cursor.getColumnIndex("TextField"))
                    list.add(listValue)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (sqlException: SQLException) {
            sqlException.printStackTrace()
        }

        return list
    }

    fun getQRSeparatorValue(aListValueID: String): String {
        var valueField: String = ""
        try {
            // IsActive is not checked here, unlike the QR code list query.
            val query = "SELECT ValueField FROM ListValue where ListValueID  = ? and IsDeleted=0"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aListValueID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    valueField = cursor.getString(cursor.getColumnIndex("ValueField"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (sqlException: SQLException) {
            sqlException.printStackTrace()
        }

        // Returns an empty string when the ID matches no row that is not deleted.
        return valueField
    }

    /**
     * Turns a comma list into bind values: trims each item, strips one pair of surrounding single
     * quotes and drops empty items, so "'12', 34,,''" gives ["12", "34"].
     */
    private fun splitInValues(aValues: String): Array<String> =
            aValues.split(",").map { it.trim().removeSurrounding("'") }
                    .filter { it.isNotEmpty() }.toTypedArray()

    /**
     * Builds one "?" per bind value, so a count of 3 gives "?,?,?". The count must match the array
     * later passed to rawQuery.
     */
    private fun inPlaceholders(count: Int): String = List(count) { "?" }.joinToString(",")

    /**
     *QR Code
     */
    fun getSystemFieldFromCurrentRecord(aModuleName:String,aRecordID:String) :QRSystemFields? {
        var qrSystemFields : QRSystemFields?=null
        // The key column name is built from the module name. For example, "Contact" gives
        // "ContactID".
        val aRecordID1 = aModuleName + "ID"
        var cursor: Cursor? = null
        try {
            val fields =
                " Select CreatedBy,CreatedOn,ModifiedBy,ModifiedOn,AssignedTo,SharedWith FROM $aModuleName " + " WHERE  $aRecordID1 = ? " + " AND IsDeleted = 0 "
            mLogger.e("$aDB $aModuleName ", fields)
            cursor =
                mDataBase!!.rawQuery(fields, arrayOf(aRecordID))
            if (cursor!!.count > 0) {
                cursor.moveToFirst()
                // If several rows match, each one replaces qrSystemFields, so the last row wins.
                // With no match the result stays null.
                while (!cursor.isAfterLast) {
                    qrSystemFields=QRSystemFields()
                    qrSystemFields.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    qrSystemFields.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    qrSystemFields.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    qrSystemFields.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    qrSystemFields.assignedTo = cursor.getString(cursor.getColumnIndex("AssignedTo"))
                    qrSystemFields.sharedWith = cursor.getString(cursor.getColumnIndex("SharedWith"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            // On any failure the cursor is closed here and null, or the fields read so far, is
            // returned.
            cursor?.close()
        }

        return qrSystemFields
    }


    // Get module ID
    fun getQRCodeCopyModuleID(aInternalNames: String): ArrayList<Module> {
        val modList = ArrayList<Module>()
        try {
            // aInternalNames is pasted into IN(...) as is, so the caller must pass a ready SQL
            // list such as 'A','B'. Subgrid and library modules are left out.
            val aQuery =
                "SELECT ModuleID,ModuleName,InternalName FROM Module where " + "InternalName IN(" + aInternalNames + ") " +
                        " AND IsActive=1 AND IsDeleted=0 AND IsSubgrid != 1 AND IsLibrary != 1 "
            mLogger.e("Query ", aQuery)
            val cursor = mDataBase!!.rawQuery(aQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val module = Module()
                    module.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    module.moduleName = cursor.getString(cursor.getColumnIndex("ModuleName"))
                    module.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    modList.add(module)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return modList
    }


    fun getQRcodeUser(aContactID: String): String {
        var aResult: String = ""
        try {
            val mQuery = " SELECT UserID FROM User WHERE " +
                    "ContactID = ? AND " +
                    "IsActive=1 AND " +
                    "IsDeleted=0"
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aContactID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    // With several matching users the last UserID is kept. With none, "" is
                    // returned.
                    aResult = mCursor.getString(mCursor.getColumnIndex("UserID"))
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aResult
    }

    fun getQRcodeUserCount(aContactID: String): Boolean {
        var aResult: Int = 0
        try {
            // COUNT(*) always returns exactly one row. The method is true only when at least one
            // active, undeleted user is linked to the contact.
            val mQuery = " SELECT COUNT(*) FROM User WHERE " +
                    "ContactID = ? AND " +
                    "IsActive=1 AND " +
                    "IsDeleted=0"
            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aContactID))
            mCursor.moveToFirst()
            val aCount = mCursor.count
            if (aCount > 0) {
                while (!mCursor.isAfterLast) {
                    aResult = mCursor.getInt(0)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
            if (aResult > 0) {
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aResult > 0
    }

    fun getQRSettingsInfo(aFieldNames: String): ArrayList<Module> {
        val modList = ArrayList<Module>()
        try {
            // aFieldNames is pasted into IN(...) as is, so it must already be a quoted,
            // comma-separated list. Grouping by SettingsID gives at most one row per setting.
            val aQuery = "SELECT B.InternalName,B.ModuleID from Settings A join Module B on A.FieldValue = " +
                    "B.ModuleID WHERE FieldName IN (" + aFieldNames + ") AND" +
                    " A.IsDeleted=0 AND (B.IsActive=1 AND B.IsDeleted=0) Group by A.SettingsID"
            mLogger.e("Query ", aQuery)
            val cursor = mDataBase!!.rawQuery(aQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val module = Module()
                    module.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    module.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    modList.add(module)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return modList
    }

    fun getQRFieldInfo(aModuleID: String): ArrayList<Field> {
        val fieldList = ArrayList<Field>()
        try {
            // Only fields of subtype QRCodeGenerator that also appear on a mobile form are
            // returned. The field, its type, its subtype and the form entry must each be active
            // and not deleted.
            val aQuery = " SELECT A.FieldID,A.InternalName " +
                    "from Field A JOIN FieldType B on A.FieldTypeID = B.FieldTypeID" +
                    " JOIN FieldSubType C on A.FieldSubTypeID=C.FieldSubTypeID " +
                    " JOIN MobileFormField D on A.FieldID=D.FieldID " +
                    "WHERE A.ModuleID=? and " +
                    "C.InternalName IN ('QRCodeGenerator') AND " +
                    "(A.IsActive=1 AND A.IsDeleted=0)  AND " +
                    "(B.IsActive=1 AND B.IsDeleted=0) AND (C.IsActive=1 AND C.IsDeleted=0) AND " +
                    "(D.IsActive=1 AND D.IsDeleted=0) "
            mLogger.e("Query ", aQuery)
            val cursor = mDataBase!!.rawQuery(aQuery, arrayOf(aModuleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val field = Field()
                    field.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    field.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldList.add(field)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return fieldList
    }

    fun getSingleRecordInfo(aModuleName: String, aRecordID: String, aType: String = "1"): HashMap<String, String> {
        val aResultMap = HashMap<String, String>()
        // With aType "1" the key column is the module name plus "ID", for example "Contact" gives
        // "ContactID". Any other value searches ReferenceID instead.
        val aRecordID1 = if (aType == "1") aModuleName + "ID" else "ReferenceID"
        try {
            // Table and column names cannot be bound as ? parameters, so they are spliced into the
            // query. Only the record value is bound.
            val fields =
                    " SELECT * FROM $aModuleName WHERE $aRecordID1" + "=? AND " +
                            "IsActive=1 AND " + "IsDeleted=0 "
            mLogger.e("Query ", fields)
            val mCursor = mDataBase!!.rawQuery(fields, arrayOf(aRecordID))
            if (mCursor.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    val aCols = mCursor.columnCount
                    for (arr in 0 until aCols) {
                        val key = mCursor.columnNames[arr]
                        // A NULL column is stored as "", so the map never holds null. If several
                        // rows match, the last row's values overwrite the earlier ones.
                        aResultMap[key] = mCursor.getString(mCursor.getColumnIndex(key))
                                ?: ""
                    }
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aResultMap
    }

    /**
     * Both mTKInsertHelper and mDataBase must be set before any insert wrapper is called, or the
     * !! throws.
     */
    fun insertFieldReaction(aFieldReaction: List<FieldReaction>) {
        mTKInsertHelper!!.insertFieldReaction(mDataBase!!, aFieldReaction)
    }

    fun insertReaction(aReaction: List<Reaction>) {
        mTKInsertHelper!!.insertReaction(mDataBase!!, aReaction)
    }

    fun insertReactionHistory(aReactionHistory: List<ReactionHistory>) {
        mTKInsertHelper!!.insertReactionHistory(mDataBase!!, aReactionHistory)
    }

    fun insertReactionHistoryOnClick(aReactionHistory: ReactionHistory) {
        mTKInsertHelper!!.insertReactionHistoryOnClick(mDataBase!!, aReactionHistory)
    }

    // Returns "<count of all comments>-<count of the current user's comments>"
    fun getCommentViewCount(aTableName: String = "IMWall", moduleID: String?,
                            aRecordID: String): String {
        var myCommentCount = 0
        var othersCommentCount = 0
        try {
            val currentUser = TKHelper().getCurrentUser()
            // ActionType 301 and 401 are both included, because BETWEEN is inclusive at each end.
            val aQuery1 = ("""SELECT COUNT """ + "(*) FROM $aTableName WHERE " +
                    "ModuleID = ? AND " +
                    "RecordID = ? AND " +
                    "ActionType BETWEEN 301" +
                    " and 401 AND " +
                    "IsDeleted = 0")

            val aQueryform1 = ("""SELECT COUNT """ + "(*) FROM $aTableName WHERE " +
                    "ModuleID = ? AND " +
                    "RecordID = ? AND " +
                    "CreatedBy = ? AND " +
                    "ActionType BETWEEN 301" +
                    " and 401 AND " +
                    "IsDeleted = 0")

            mLogger.e("Query ", aQuery1)
            mLogger.e("Query1 ", aQueryform1)
            // This first count is over all users, so myCommentCount holds the total, not the
            // user's own share. A null moduleID becomes the string "null" and matches no row.
            var cursor = mDataBase!!.rawQuery(aQuery1, arrayOf(moduleID.toString(), aRecordID))
            cursor.moveToFirst()
            val aCount = cursor.count
            if (aCount > 0) {
                while (!cursor.isAfterLast) {
                    // Count is Integer type
                    myCommentCount = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
            // The per-user count cannot exceed the total, so the second query is skipped when the
            // total is zero.
            if (myCommentCount > 0) {
                cursor = mDataBase!!.rawQuery(aQueryform1,
                        arrayOf(moduleID.toString(), aRecordID, currentUser.toString()))
                cursor.moveToFirst()
                val aCount = cursor.count
                if (aCount > 0) {
                    while (!cursor.isAfterLast) {
                        // Count is Integer type
                        othersCommentCount = cursor.getInt(0)
                        cursor.moveToNext()
                    }
                }
                cursor.close()
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return "$myCommentCount-$othersCommentCount"

    }

    fun getFieldReaction(aFieldID: String): FieldReaction? {
        var fieldReaction: FieldReaction?=null
        try {
            val fields ="SELECT "+ "ReactionID" +","+"LabelName1"+","+
                    "LabelName2"+","+"IsShowLabel"+","+"IconURL1"+","+
                    "IconURL2"+","+"Alignment"+","+"FieldReactionID"+" FROM " +
                    "FieldReaction" + " WHERE " + "FieldID" + " = ? AND " + "IsDeleted" + "=0"
            mLogger.e("$aDB FieldReaction ", fields)
            val cursor = mDataBase!!.rawQuery(fields, arrayOf(aFieldID))
            if (cursor!!.count > 0) {
                cursor!!.moveToFirst()
                // The last matching row is kept. Null is returned when the field has no live
                // reaction.
                while (!cursor!!.isAfterLast) {
                    fieldReaction = FieldReaction()
                    fieldReaction.fieldReactionID = cursor.getString(cursor.getColumnIndex("FieldReactionID"))
                    fieldReaction.reactionID = cursor.getString(cursor.getColumnIndex("ReactionID"))
                    fieldReaction.labelName1 = cursor.getString(cursor.getColumnIndex("LabelName1"))
                    fieldReaction.labelName2 = cursor.getString(cursor.getColumnIndex("LabelName2"))
                    fieldReaction.isShowLabel = cursor.getString(cursor.getColumnIndex("IsShowLabel"))
                    fieldReaction.iconURL1 = cursor.getString(cursor.getColumnIndex("IconURL1"))
                    fieldReaction.iconURL2 = cursor.getString(cursor.getColumnIndex("IconURL2"))
                    fieldReaction.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))

                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return fieldReaction
    }

// Reads reaction, field reaction, reaction history and menu link records from the local
// database and hands lists of records to the insert helper.

    fun getFieldReactionForm(aFieldID: String): FieldReaction {
        val mFieldReaction = FieldReaction()
        try {
            // Picks the newest non-deleted row for the field by ModifiedOn. Because of LIMIT 1,
            // the loop below runs at most once.
            val sql = "Select * from FieldReaction where FieldID=?" +
                    " and IsDeleted=0 order by ModifiedOn DESC LIMIT 1"
            Log.e("Query ", sql)
            val cursor =
                this.mDataBase!!.rawQuery(sql, arrayOf(aFieldID))
            // On an empty result moveToFirst returns false, getCount is 0 and nothing is set, so a
            // blank FieldReaction is returned. Callers must tell it apart from a real row by its
            // unset fields.
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    mFieldReaction.setFieldReactionID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "FieldReactionID"
                            )
                        )
                    )
                    mFieldReaction.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mFieldReaction.setReactionID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "ReactionID"
                            )
                        )
                    )
                    mFieldReaction.setLabelName1(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "LabelName1"
                            )
                        )
                    )
                    mFieldReaction.setLabelName2(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "LabelName2"
                            )
                        )
                    )
                    mFieldReaction.setIconURL1(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "IconURL1"
                            )
                        )
                    )
                    mFieldReaction.setIconURL2(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "IconURL2"
                            )
                        )
                    )
                    mFieldReaction.setIsShowLabel(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "IsShowLabel"
                            )
                        )
                    )
                    mFieldReaction.setAlignment(cursor.getString(cursor.getColumnIndex("Alignment")))
                    mFieldReaction.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mFieldReaction.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mFieldReaction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFieldReaction.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mFieldReaction.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mFieldReaction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFieldReaction.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mFieldReaction.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mFieldReaction
    }


    fun getReaction(aReactionID: String): Reaction {
        val mReaction = Reaction()
        try {
            // Newest non-deleted Reaction row for the ID, by ModifiedOn. LIMIT 1 means at most one
            // pass through the loop. A blank Reaction is returned when none matches.
            val sql =
                "Select * from Reaction where ReactionID=? and IsDeleted=0 order by ModifiedOn DESC LIMIT 1"
            Log.e("Query ", sql)
            val cursor =
                this.mDataBase!!.rawQuery(sql, arrayOf(aReactionID))
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    mReaction.setReactionID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "ReactionID"
                            )
                        )
                    )
                    mReaction.setReactionName(cursor.getString(cursor.getColumnIndex("ReactionName")))
                    mReaction.setIconFileName1(cursor.getString(cursor.getColumnIndex("IconFileName1")))
                    mReaction.setIconFileName2(cursor.getString(cursor.getColumnIndex("IconFileName2")))
                    mReaction.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mReaction.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mReaction.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mReaction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReaction.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mReaction.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mReaction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReaction.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mReaction.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mReaction
    }


    // Reads the given column of a module record; the key column is the module name followed by "ID".
    fun getReactionCount(
        aModuleName: String,
        aFiledInternalName: String,
        aRecordID: String
    ): String {
        // Stays "" when no row matches or the query throws SQLException, so callers get an empty
        // string rather than null in those cases.
        var mLikeCount = ""
        var cursor: Cursor? = null
        try {
            // Only the record ID is bound. The module and field names go through quoteIdentifier,
            // and the key column is built from the module name, e.g. module Task uses column
            // "TaskID".
            val sql =
                "Select " + quoteIdentifier(aFiledInternalName) + " from " + quoteIdentifier(aModuleName) +
                        " where " + quoteIdentifier(aModuleName + "ID") + " = ?"
            Log.e("Query ", sql)
            cursor =
                this.mDataBase!!.rawQuery(sql, arrayOf(aRecordID))
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    // The cursor is looked up by the raw, unquoted name, which matches the result
                    // column name SQLite gives to a quoted identifier. If several rows match, the
                    // last one read wins.
                    mLikeCount = cursor.getString(cursor.getColumnIndex(aFiledInternalName))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
            return mLikeCount
        }
        return mLikeCount
    }


    fun getReactionHistory(
        aModuleID: String,
        aFieldID: String,
        aRecordID: String
    ): ReactionHistory {
        val mReactionHistory = ReactionHistory()
        try {
            // Returns the newest row by ModifiedOn for this user, module, record and field.
            // IsDeleted is not filtered, so a deleted reaction can be returned.
            val sql =
                "Select * from ReactionHistory" +
                        " where ModuleID=? and RecordID=?" +
                        " and ReactedBy=? and FieldID=? order by ModifiedOn DESC LIMIT 1"
            Log.e("Query ", sql)
            // Placeholder order is ModuleID, RecordID, ReactedBy, FieldID. The current user is
            // bound third and the field ID last, unlike the parameter order.
            val cursor =
                this.mDataBase!!.rawQuery(
                    sql,
                    arrayOf(aModuleID, aRecordID, this.getMTKHelper().getCurrentUser().toString(), aFieldID)
                )
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    mReactionHistory.setReactionHistoryID(cursor.getString(cursor.getColumnIndex("ReactionHistoryID")))
                    mReactionHistory.setReactionID(cursor.getString(cursor.getColumnIndex("ReactionID")))
                    mReactionHistory.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    mReactionHistory.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    mReactionHistory.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mReactionHistory.setFieldReactionID(cursor.getString(cursor.getColumnIndex("FieldReactionID")))
                    mReactionHistory.setReactedOn(cursor.getString(cursor.getColumnIndex("ReactedOn")))
                    mReactionHistory.setReactedBy(cursor.getString(cursor.getColumnIndex("ReactedBy")))
                    mReactionHistory.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mReactionHistory.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mReactionHistory.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReactionHistory.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mReactionHistory.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mReactionHistory.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReactionHistory.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mReactionHistory.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mReactionHistory
    }


    fun getReactionHistoryPost(): ArrayList<ReactionHistory> {
        val mReactionHistoryList = ArrayList<ReactionHistory>()
        try {
            // Every row flagged IsLocal='1' is returned, with no ordering. The list is empty when
            // there are none or when the query throws SQLException.
            val sql =
                "Select * from ReactionHistory where IsLocal='1'"
            Log.e("Query ", sql)
            val cursor =
                this.mDataBase!!.rawQuery(sql, null)
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    // Each row gets its own ReactionHistory, so entries in the returned list never
                    // share state.
                    val mReactionHistory = ReactionHistory()
                    mReactionHistory.setReactionHistoryID(cursor.getString(cursor.getColumnIndex("ReactionHistoryID")))
                    mReactionHistory.setReactionID(cursor.getString(cursor.getColumnIndex("ReactionID")))
                    mReactionHistory.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    mReactionHistory.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    mReactionHistory.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mReactionHistory.setFieldReactionID(cursor.getString(cursor.getColumnIndex("FieldReactionID")))
                    mReactionHistory.setReactedOn(cursor.getString(cursor.getColumnIndex("ReactedOn")))
                    mReactionHistory.setReactedBy(cursor.getString(cursor.getColumnIndex("ReactedBy")))
                    mReactionHistory.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mReactionHistory.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mReactionHistory.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReactionHistory.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mReactionHistory.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mReactionHistory.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReactionHistory.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mReactionHistory.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mReactionHistoryList.add(mReactionHistory)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mReactionHistoryList
    }


    fun getReactionHistoryForView(
        aModuleID: String,
        aRecordID: String,
        aFieldID: String
    ): ReactionHistory {
        val mReactionHistory = ReactionHistory()
        try {
            // Only these eight columns are selected, so FieldReactionID and the audit fields stay
            // unset on the result. Rows are ordered by ReactedOn, not ModifiedOn, and deleted rows
            // are not filtered out.
            val sql =
                "Select ReactionHistoryID,ReactionID,ModuleID," +
                        "RecordID,FieldID,ReactedOn,ReactedBy" +
                        ",IsDeleted from ReactionHistory" +
                        " where ModuleID=? and RecordID=? and FieldID" +
                        "=? and ReactedBy=? Order by ReactedOn DESC LIMIT 1"
            Log.e("Query ", sql)
            // Bound values follow placeholder order ModuleID, RecordID, FieldID, ReactedBy, not
            // the order of the method parameters. ReactedBy is the current user as a string.
            val cursor =
                this.mDataBase!!.rawQuery(
                    sql,
                    arrayOf(aModuleID, aRecordID, aFieldID, this.getMTKHelper().getCurrentUser().toString())
                )
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    mReactionHistory.setReactionHistoryID(cursor.getString(cursor.getColumnIndex("ReactionHistoryID")))
                    mReactionHistory.setReactionID(cursor.getString(cursor.getColumnIndex("ReactionID")))
                    mReactionHistory.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    mReactionHistory.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    mReactionHistory.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mReactionHistory.setReactedOn(cursor.getString(cursor.getColumnIndex("ReactedOn")))
                    mReactionHistory.setReactedBy(cursor.getString(cursor.getColumnIndex("ReactedBy")))
                    mReactionHistory.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mReactionHistory
    }


    /**
     * Delegates to the insert helper with this class's database, so both fields must already be
     * set. The same holds for the three insert methods below.
     */
    fun insertMenuLinkType(aMenuLinkType: List<MenuLinkType>) {
        mTKInsertHelper!!.insertMenuLinkType(mDataBase!!, aMenuLinkType)
    }

    fun insertMenuLinkSettings(aMenuLinkSettings: List<MenuLinkSettings>) {
        mTKInsertHelper!!.insertMenuLinkSettings(mDataBase!!, aMenuLinkSettings)
    }

    fun insertAppHomeMainSettings(aAppHomeMainSettings: List<AppHomeMainSettings>) {
        mTKInsertHelper!!.insertAppHomeMainSettings(mDataBase!!, aAppHomeMainSettings)
    }

    fun insertAppHomeModuleIconSettings(aAppHomeModuleIconSettings: List<AppHomeModuleIconSettings>) {
        mTKInsertHelper!!.insertAppHomeModuleIconSettings(mDataBase!!, aAppHomeModuleIconSettings)
    }


    fun getMenuLinkSettingsList(): ArrayList<MenuLinkSettings> {
        val mMenuLinkSettingsOptionList = ArrayList<MenuLinkSettings>()
        var cursor: Cursor? = null
        try {
            val sql =
                "SELECT MLS.* FROM MenuLinkSettings MLS JOIN MenuLinkType MLT on MLS.MenuLinkTypeID=MLT.MenuLinkTypeID  WHERE (MLS.IsActive=1 and MLS.IsDeleted=0) and (MLT.IsActive=1 and MLT.IsDeleted=0) ORDER BY CAST(MLT.SortOrder AS INT)"
            Log.e("Query ", sql)
            cursor = this.mDataBase!!.rawQuery(sql, null)
            // Here getCount is checked before moveToFirst. An empty result skips the loop and
            // returns an empty list.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast()) {
                    // A new object is created for each row, so every list entry is distinct.
                    // Reusing one instance would leave the list holding a single object repeated.
                    val mMenuLinkSettings = MenuLinkSettings()
                    mMenuLinkSettings.setMenuLinkSettingsID(cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID")))
                    mMenuLinkSettings.setMenuLinkName(cursor.getString(cursor.getColumnIndex("MenuLinkName")))
                    mMenuLinkSettings.setMenuLinkIconID(cursor.getString(cursor.getColumnIndex("MenuLinkIconID")))
                    mMenuLinkSettings.setMenuLinkTypeID(cursor.getString(cursor.getColumnIndex("MenuLinkTypeID")))
                    mMenuLinkSettings.setAreaID(cursor.getString(cursor.getColumnIndex("AreaID")))
                    mMenuLinkSettings.setExternalURL(cursor.getString(cursor.getColumnIndex("ExternalURL")))
                    mMenuLinkSettings.setIsAvailableForMobile(cursor.getString(cursor.getColumnIndex("IsAvailableForMobile")))
                    mMenuLinkSettings.setSecurityRoleID(cursor.getString(cursor.getColumnIndex("SecurityRoleID")))
                    mMenuLinkSettings.setUserID(cursor.getString(cursor.getColumnIndex("UserID")))
                    mMenuLinkSettings.setRecordTypeID(cursor.getString(cursor.getColumnIndex("RecordTypeID")))
                    mMenuLinkSettings.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    mMenuLinkSettings.setMobileViewID(cursor.getString(cursor.getColumnIndex("MobileViewID")))
                    mMenuLinkSettings.setMobileFormID(cursor.getString(cursor.getColumnIndex("MobileFormID")))
                    mMenuLinkSettings.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    mMenuLinkSettings.setLookupUsedModuleID(cursor.getString(cursor.getColumnIndex("LookupUsedModuleID")))
                    mMenuLinkSettings.setDocumentImagesMobViewID(cursor.getString(cursor.getColumnIndex("DocumentImagesMobViewID")))
                    mMenuLinkSettings.setDocumentImagesMobileFormID(cursor.getString(cursor.getColumnIndex("DocumentImagesMobileFormID")))
                    mMenuLinkSettings.setLibraryModuleRecordID(cursor.getString(cursor.getColumnIndex("LibraryModuleRecordID")))
                    mMenuLinkSettings.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")))
                    mMenuLinkSettings.setExecutedChecklistID(cursor.getString(cursor.getColumnIndex("ExecutedChecklistID")))
                    mMenuLinkSettings.setActivityModuleModuleID(cursor.getString(cursor.getColumnIndex("ActivityModuleModuleID")))
                    mMenuLinkSettings.setIsLoadFirstViewRecord(cursor.getString(cursor.getColumnIndex("IsLoadFirstViewRecord")))
                    mMenuLinkSettings.setMenuLinkLoadRecordViewActionTypeID(cursor.getString(cursor.getColumnIndex("MenuLinkLoadRecordViewActionTypeID")))
                    mMenuLinkSettings.setWebFormTabID(cursor.getString(cursor.getColumnIndex("WebFormTabID")))
                    mMenuLinkSettings.setMobileFormTabID(cursor.getString(cursor.getColumnIndex("MobileFormTabID")))

                    mMenuLinkSettingsOptionList.add(mMenuLinkSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
            // The cursor may already be open when the query fails part-way, so it is closed here
            // as well as on the normal path.
            if (null != cursor) {
                cursor.close()
            }
        }

        return mMenuLinkSettingsOptionList
    }

// This file shows part of the class TKDbHelper. This part holds the lookups that read
// menu links, module links and user role mappings from the database.
// Members used here, declared in other parts:
//   fun setModuleLinkList(cursor: Cursor, list: ArrayList<Module>, flag1: Boolean = false, flag2: Boolean = false, text1: String? = null, text2: String? = null, flag3: Boolean = false)

    fun getMenuLinkTypeList(): java.util.ArrayList<MenuLinkType> {
        var _Cursor: Cursor? = null
        val lMenuLinkTypeList = java.util.ArrayList<MenuLinkType>()
        try {
            var sql =
                "Select MenuLinkTypeID,MenuLinkTypeName,SortOrder from MenuLinkType where MenuLinkTypeID NOT IN('10000000-0000-0000-0000-000000000006','10000000-0000-0000-0000-000000000007','10000000-0000-0000-0000-000000000008') AND IsActive=1 AND IsDeleted=0 "
            Log.e("Query ", sql)
            // If mDataBase is null, !! throws a NullPointerException, which the SQLException catch
            // does not handle.
            _Cursor = mDataBase!!.rawQuery(sql, null)
            // An empty result skips the loop and returns an empty list, never null.
            if (_Cursor.count > 0) {
                _Cursor.moveToFirst()
                while (!_Cursor.isAfterLast) {
                    val lMenuLink = MenuLinkType()
                    lMenuLink.setMenuLinkTypeID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeID")))
                    lMenuLink.setMenuLinkTypeName(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeName")))
                    lMenuLink.setSortOrder(_Cursor.getString(_Cursor.getColumnIndex("SortOrder")))
                    lMenuLinkTypeList.add(lMenuLink)
                    _Cursor.moveToNext()
                }
            }
            _Cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
            if (_Cursor != null)
                _Cursor.close()
        }
        return lMenuLinkTypeList
    }

    fun getMenuLinkType(aMenuLinkID: String): MenuLinkType? {
        var _Cursor: Cursor? = null
        var lMenuLink: MenuLinkType? = null
        try {
            var lSql =
                "Select MenuLinkTypeID,MenuLinkTypeName,SortOrder from MenuLinkType where MenuLinkTypeID=? AND IsActive=1 AND IsDeleted=0 "
            Log.e("Query ", lSql)
            _Cursor = mDataBase!!.rawQuery(lSql, arrayOf(aMenuLinkID))
            if (_Cursor.count > 0) {
                _Cursor.moveToFirst()
                // If several rows match, each one replaces lMenuLink, so the last row wins.
                // Without a match, or on SQLException, the result is null.
                while (!_Cursor.isAfterLast) {
                    lMenuLink = MenuLinkType()
                    lMenuLink.setMenuLinkTypeID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeID")))
                    lMenuLink.setMenuLinkTypeName(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeName")))
                    lMenuLink.setSortOrder(_Cursor.getString(_Cursor.getColumnIndex("SortOrder")))
                    _Cursor.moveToNext()
                }
            }
            _Cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
            if (_Cursor != null)
                _Cursor.close()
        }
        return lMenuLink
    }

    fun getUserSecurityRoleMappingLikeIds(aUserID: String): String {
        var _Cursor: Cursor? = null
        val sbFinalLikeIds = StringBuilder()
        try {
            val sql =
                " Select URM.SecurityRoleID from UserRoleMapping URM  INNER JOIN SecurityRole SR ON SR.SecurityRoleID= URM.SecurityRoleID  WHERE  URM.UserID = ?  AND SR.IsDeleted = 0 AND SR.IsActive = 1  AND URM.IsDeleted = 0 AND URM.IsActive = 1"
            mLogger.e("Query ", sql)

            // Here the catch takes any Exception, so a missing database gives an empty string
            // instead of a crash.
            _Cursor = mDataBase!!.rawQuery(sql, arrayOf(aUserID))
            if (_Cursor.count > 0) {
                _Cursor.moveToFirst()
                while (!_Cursor.isAfterLast) {
                    // A null role id becomes "", which yields LIKE ('%%'), and that matches any
                    // non-null value.
                    var _SecurityRoleMappingId =
                        _Cursor.getString(_Cursor.getColumnIndex("SecurityRoleID")) ?: ""
                    // Each role id becomes one fragment followed by a comma, so ids R1 and R2 give
                    // "LIKE ('%R1%'),LIKE ('%R2%'),". The trailing comma after the last fragment
                    // is passed to removeLastChar. With no matching rows the builder stays empty.
                    sbFinalLikeIds.append("LIKE ('%$_SecurityRoleMappingId%')")
                    sbFinalLikeIds.append(",")
                    _Cursor.moveToNext()
                }
            }
            _Cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
            if (_Cursor != null)
                _Cursor.close()
        }
        return TKHelper().removeLastChar(sbFinalLikeIds.toString())
    }

    fun getExternalMenuLinkDetails(
        aSecRoleIDs: String,
        aUserIDs: String,
        aMenuLinkTypeID: String,
        aUserType: String
    ): java.util.ArrayList<Module> {
        var _Cursor: Cursor? = null
        val lMenuList = java.util.ArrayList<Module>()
        try {
            var lSql = ""
            var lArgs = arrayOf<String>()
            // User type "A" reads links of the requested type with no role or user filter. Every
            // other type ignores aMenuLinkTypeID and reads one fixed type id, filtered by role and
            // user.
            if (aUserType == "A") {
                lSql = " SELECT  MenuLinkSettingsID,MenuLinkName,MenuLinkTypeID,MenuLinkIconID,RecordTypeID,ExternalURL," +
                        "IsHideLinkFromAppLeftMenu,IsLoadFirstViewRecord,MenuLinkLoadRecordViewActionTypeID,WebFormTabID,MobileFormTabID" +
                        "  from MenuLinkSettings where MenuLinkTypeID=? AND (IsAvailableForMobile=1 or IsAvailableForMobile='true') " +
                        " COLLATE NOCASE AND IsActive=1 AND IsDeleted=0 "
                lArgs = arrayOf(aMenuLinkTypeID)
            } else {
                lSql = " SELECT  MenuLinkSettingsID,MenuLinkName,MenuLinkTypeID,MenuLinkIconID,RecordTypeID,ExternalURL," +
                        "IsHideLinkFromAppLeftMenu,IsLoadFirstViewRecord,MenuLinkLoadRecordViewActionTypeID,WebFormTabID,MobileFormTabID" +
                        "  from MenuLinkSettings where MenuLinkTypeID='10000000-0000-0000-0000-000000000001' AND (IsAvailableForMobile=1 or IsAvailableForMobile='true') " +
                        "COLLATE NOCASE  AND ( ( $aSecRoleIDs OR SecurityRoleID Like('') )  AND  ( UserID Like ('%' || ? || '%') OR UserID IN ('') ) ) AND IsActive=1 AND IsDeleted=0"
                lArgs = arrayOf(aUserIDs)
            }

            mLogger.e("Query ", lSql)
            if (lSql.length > 0) {
                _Cursor = mDataBase!!.rawQuery(lSql, lArgs)
            }

            if (_Cursor != null) {
                if (_Cursor.count > 0) {
                    _Cursor.moveToFirst()
                    while (!_Cursor.isAfterLast) {
                        val lModule = Module()
                        // Text fields fall back to "" when null. The display name and the flag and
                        // tab columns pass through as read, nulls included.
                        lModule.setMenuLinkSettingsID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkSettingsID")) ?: "")
                        lModule.setMenuLinkName(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkName")) ?: "")
                        lModule.setMenuLinkTypeID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeID")) ?: "")
                        lModule.setIconID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkIconID")) ?: "")
                        lModule.setRecordTypeID(_Cursor.getString(_Cursor.getColumnIndex("RecordTypeID")) ?: "")
                        lModule.setExternalURL(_Cursor.getString(_Cursor.getColumnIndex("ExternalURL")) ?: "")
                        lModule.setMenuDisplayName(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkName")))
                        lModule.setIsHideLinkFromAppLeftMenu(_Cursor.getString(_Cursor.getColumnIndex("IsHideLinkFromAppLeftMenu")))
                        lModule.setIsLoadFirstViewRecord(_Cursor.getString(_Cursor.getColumnIndex("IsLoadFirstViewRecord")))
                        lModule.setMenuLinkLoadRecordViewActionTypeID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkLoadRecordViewActionTypeID")))
                        lModule.setWebFormTabID(_Cursor.getString(_Cursor.getColumnIndex("WebFormTabID")))
                        lModule.setMobileFormTabID(_Cursor.getString(_Cursor.getColumnIndex("MobileFormTabID")))
                        // Every entry built here is flagged as a menu link and starts unselected.
                        lModule.setIsMenuLink(true)
                        lModule.setMenuSelect(false)
                        lMenuList.add(lModule)
                        _Cursor.moveToNext()
                    }
                }
                _Cursor.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lMenuList
    }

    fun getModuleLinkDetails(
        aSecRoleIDs: String,
        aMenuLinkTypeID: String,
        aUserType: String,
        aRecType: String
    ): java.util.ArrayList<Module> {
        var _Cursor: Cursor? = null
        val lMenuList = java.util.ArrayList<Module>()
        try {
            var sql = ""
            if (aUserType == "A") {
                // aRecType is concatenated unquoted, so it must be numeric text, for example "1",
                // for RecordTypeID to compare as a number.
                sql =
                    " SELECT " + aColumns + "," + mModuleColumn + " FROM MenuLinkSettings MLS  INNER JOIN Module M  on  M.ModuleID=MLS.ModuleID  WHERE M.AvailableInMobile=1 AND MLS.MenuLinkTypeID = ? AND RecordTypeID = " + aRecType + " AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1) GROUP BY MLS.MenuLinkSettingsID "
            } else {
                if (aRecType == "1") {
                    // This groups by role, view and link, so one MenuLinkSettingsID can come back
                    // once per role. The loop below keeps just the first viewable row for each
                    // link.
                    sql =
                        " SELECT " + aColumns + "," + mModuleColumn + ",SVR.IsViewable,max(SVR.ModifiedON)" + " FROM MenuLinkSettings MLS" + "   INNER JOIN Module M on M.ModuleID=SVR.ModuleID AND M.AvailableInMobile=1 " + " INNER JOIN SecurityViewRole SVR on MLS.MobileViewID = SVR.ViewID AND SVR.ModuleID = MLS.ModuleID " + " WHERE  MLS.MenuLinkTypeID=? AND SVR.SecurityRoleID IN (" + aSecRoleIDs + ")  AND RecordTypeID = " + aRecType + " AND (SVR.ISDeleted =0 AND SVR.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (M.ISDeleted =0 AND M.IsActive =1) " + "GROUP BY SVR.SecurityRoleID,SVR.ViewID,MLS.MenuLinkSettingsID "
                } else if (aRecType == "2" || aRecType == "3") {
                    // Here aSecRoleIDs sits inside IN (...), so it must be a comma-separated list
                    // of SQL literals rather than LIKE fragments.
                    sql =
                        " SELECT " + aColumns + "," + mModuleColumn + ",SFR.IsInsertable,SFR.IsEditable,max(SFR.ModifiedON)" + " FROM MenuLinkSettings MLS" + "  INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " + " INNER JOIN SecurityFormRole SFR on MLS.ModuleID=SFR.ModuleID " + " WHERE SFR.SecurityRoleID IN (" + aSecRoleIDs + ")" + " AND MLS.MenuLinkTypeID = ? " + " AND MLS.RecordTypeID=" + aRecType + " " + " AND (SFR.IsDeleted = 0 AND SFR.IsActive = 1)" + " AND (MLS.IsDeleted = 0 AND MLS.IsActive = 1)" + " AND (M.IsDeleted = 0 AND M.IsActive = 1) " + " GROUP BY MLS.MenuLinkSettingsID order by SFR.ModifiedOn DESC "
                } else {
                    sql =
                        " SELECT " + aColumns + "," + mModuleColumn + ",SFR.IsEditable,max(SFR.ModifiedON)" + " FROM MenuLinkSettings MLS" + "  INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " + " INNER JOIN SecurityFormRole SFR on MLS.ModuleID=SFR.ModuleID " + " WHERE SFR.SecurityRoleID IN (" + aSecRoleIDs + ")" + " AND MLS.MenuLinkTypeID = ? " + " AND MLS.RecordTypeID=" + aRecType + " " + " AND (SFR.IsDeleted = 0 AND SFR.IsActive = 1)" + " AND (MLS.IsDeleted = 0 AND MLS.IsActive = 1)" + " AND (M.IsDeleted = 0 AND M.IsActive = 1) " + " GROUP BY MLS.MenuLinkSettingsID order by SFR.ModifiedOn DESC "
                }
            }
            mLogger.e("Query ", sql)
            if (sql.length > 0) {
                // Only the menu link type id is bound. Role ids and record type are already in the
                // SQL text.
                _Cursor = mDataBase!!.rawQuery(sql, arrayOf(aMenuLinkTypeID))
            }

            if (_Cursor != null) {
                if (_Cursor.count > 0) {
                    _Cursor.moveToFirst()
                    while (!_Cursor.isAfterLast) {
                        if (aUserType == "A") {
                            // Type "A" rows are already one per MenuLinkSettingsID because of the
                            // GROUP BY, so each row is added without a check.
                            setModuleLinkList(_Cursor, lMenuList)
                        } else {
                            if (aRecType == "1") {
                                val isviewable = _Cursor.getString(
                                    _Cursor.getColumnIndex(
                                        "IsViewable"
                                    )
                                ) ?: "0"

                                // On the first kept row there is nothing to dedupe against, so
                                // only IsViewable decides.
                                if (lMenuList.isEmpty()) {
                                    if (isviewable == "1") setModuleLinkList(_Cursor, lMenuList)
                                } else {
                                    val menulinkSettingID = _Cursor.getString(_Cursor.getColumnIndex("MenuLinkSettingsID")) ?: ""
                                    val menuLinkList = java.util.ArrayList<Module>()
                                    lMenuList.forEach {
                                        // Ids compare case-insensitively. A row that isn't
                                        // viewable adds nothing, so a later viewable row for the
                                        // same link from another role can still be added.
                                        if (it.getMenuLinkSettingsID().equals(menulinkSettingID, true)) {
                                            menuLinkList.add(it)
                                        }
                                    }

                                    if (menuLinkList.isEmpty() && isviewable == "1") {
                                        setModuleLinkList(_Cursor, lMenuList)
                                    }
                                }
                            } else if (aRecType == "2") {
                                val isInsertable = _Cursor.getString(
                                    _Cursor.getColumnIndex(
                                        "IsInsertable"
                                    )
                                ) ?: "0"
                                // Record type 2 keeps only rows whose IsInsertable is "1". A null
                                // counts as "0".
                                if (isInsertable == "1") setModuleLinkList(_Cursor, lMenuList)
                            } else if (aRecType == "3") {
                                // Record type 3 keeps every row the query returns.
                                setModuleLinkList(_Cursor, lMenuList)
                            }
                        }
                        _Cursor.moveToNext()
                    }
                }
                _Cursor.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lMenuList
    }

    fun getIMWallMenuLinkDetails(
        aSecRoleIDs: String,
        aMenuLinkTypeID: String,
        aUserType: String
    ): ArrayList<Module> {
        val moduleList = ArrayList<Module>()
        var mQuery: String
        var mCursor: Cursor? = null
        try {
            if (aUserType == "A") {
                mQuery =
                    " SELECT " + aColumns + "," + mModuleColumn + " FROM  Module M " +
                            " INNER JOIN MenuLinkSettings MLS on  M.ModuleID=MLS.ModuleID " +
                            " WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND M.AvailableInMobile=1 GROUP BY MLS.MenuLinkSettingsID "
            } else {
                mQuery =
                    " SELECT " + aColumns + "," + mModuleColumn + ",SFR.IsInsertable,SFR.IsEditable,SFR.IsDeletable,max(SFR.ModifiedON)" +
                            " FROM MenuLinkSettings MLS " +
                            " INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
                            " INNER JOIN SecurityFormRole SFR on SFR.ModuleID = MLS.ModuleID " +
                            " WHERE SFR.SecurityRoleID IN (" + aSecRoleIDs + ")  AND MLS.MenuLinkTypeID = ? AND (SFR.IsDeleted = 0 AND SFR.IsActive = 1)  AND (MLS.IsDeleted = 0 AND MLS.IsActive = 1) AND (M.IsDeleted = 0 AND M.IsActive = 1)  GROUP BY SFR.SecurityRoleID,MLS.MenuLinkSettingsID ORDER BY SFR.ModifiedOn DESC"
            }
            mLogger.e("Query ", mQuery)
            if (mQuery.isNotEmpty()) {
                mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aMenuLinkTypeID))
            }
            mCursor?.run {
                if (this.count > 0) {
                    this.moveToFirst()
                    while (!this.isAfterLast) {
                        if (aUserType == "A") {
                            setModuleLinkList(this, moduleList)
                        } else {
                            val aInsPermission = getString(getColumnIndex("IsInsertable")) ?: "0"
                            val aEditPermission = getString(getColumnIndex("IsEditable")) ?: "0"
                            val aDelPermission = getString(getColumnIndex("IsDeletable")) ?: "0"
                            // A menu link is added once, and only when one of the roles grants a permission
                            if (moduleList.isEmpty()) {
                                if ((aInsPermission == "1" || aEditPermission == "1" || aDelPermission == "1")) {
                                    setModuleLinkList(this, moduleList)
                                }
                            } else {
                                val aMenuLinkSettingsID = getString(getColumnIndex("MenuLinkSettingsID")) ?: ""
                                val setMenuBy = moduleList.filter {
                                    it.menuLinkSettingsID.equals(aMenuLinkSettingsID,true)
                                }
                                if (setMenuBy.isEmpty() && (aInsPermission == "1" || aEditPermission == "1" || aDelPermission == "1")) {
                                    setModuleLinkList(this, moduleList)
                                }
                            }
                        }
                        this.moveToNext()
                    }
                }
                this.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return moduleList
    }

    fun getImageLibMenuLinkDetails(
        aSecRoleIDs: String,
        aMenuLinkTypeID: String,
        aUserType: String,
        aRecType: String
    ): ArrayList<Module> {
        val moduleList = ArrayList<Module>()
        var mQuery: String
        var mCursor: Cursor? = null
        try {
            if (aUserType == "A") {
                mQuery =
                    " SELECT " + aColumns + "," + mModuleColumn + ", MD.ModuleID as MenuID," +
                            "MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName" +
                            " FROM  MenuLinkSettings MLS " +
                            "  INNER JOIN Module M on  M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1 " +
                            " INNER JOIN MobileView MV on MV.MobileViewID = MLS.DocumentImagesMobViewID " +
                            " INNER JOIN Module MD on MD.ModuleID=MV.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary " +
                            " WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1)" +
                            " AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (MV.ISDeleted =0 AND MV.IsActive =1)  AND (MD.ISDeleted =0 AND MD.IsActive =1) " +
                            " GROUP BY MLS.MenuLinkSettingsID " +
                            " UNION " +
                            " SELECT " + aColumns + "," + mModuleColumn + ", MD.ModuleID as MenuID,MD.InternalName as MenuInternalName," +
                            "MD.ModuleName as MenuModuleName FROM  MenuLinkSettings MLS   INNER JOIN Module M on  M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1 " +
                            " INNER JOIN MobileView MV on MV.AssociatedMobileFormID = MLS.DocumentImagesMobileFormID OR MV.AssociatedTabletFormID = MLS.DocumentImagesMobileFormID " +
                            " INNER JOIN Module MD on MD.ModuleID=MV.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary" +
                            "  WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (MV.ISDeleted =0 AND MV.IsActive =1)  " +
                            "AND (MD.ISDeleted =0 AND MD.IsActive =1)  GROUP BY MLS.MenuLinkSettingsID "

            } else {
                when (aRecType) {
                    "1" -> {
                        mQuery =
                            " SELECT " + aColumns + "," + mModuleColumn + ", MD.ModuleID as MenuID,MD.InternalName as MenuInternalName," +
                                    "MD.ModuleName as MenuModuleName,SVR.IsViewable,max(SVR.ModifiedON) FROM MenuLinkSettings MLS " +
                                    " INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1 " +
                                    " INNER JOIN SecurityViewRole SVR on MLS.DocumentImagesMobViewID = SVR.ViewID " +
                                    " INNER JOIN Module MD on MD.ModuleID=SVR.ModuleID AND MD.AvailableInMobile = 1 AND MD.IsLibrary = 1 " +
                                    " WHERE MLS.MenuLinkTypeID=? AND SVR.SecurityRoleID IN (" + aSecRoleIDs + ")  AND RecordTypeID = $aRecType" +
                                    " AND (SVR.ISDeleted =0 AND SVR.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (M.ISDeleted =0 AND M.IsActive =1)" +
                                    " AND (MD.ISDeleted =0 AND MD.IsActive =1) GROUP BY SVR.SecurityRoleID,MLS.MenuLinkSettingsID "
                    }
                    "2", "3" -> {
                        mQuery =
                            " SELECT " + aColumns + "," + mModuleColumn + ", MD.ModuleID as MenuID,MD.InternalName as MenuInternalName" +
                                    ",MD.ModuleName as MenuModuleName,SFR.IsInsertable,SFR.IsEditable,MLS.*, max(SFR.ModifiedOn) FROM MenuLinkSettings MLS " +
                                    " INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.AllowImage=1 " +
                                    " INNER JOIN MobileForm MF on MF.MobileFormID = MLS.DocumentImagesMobileFormID " +
                                    " INNER JOIN SecurityFormRole SFR on SFR.ModuleID = MF.ModuleID " +
                                    " INNER JOIN Module MD on MD.ModuleID = MF.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary=1 " +
                                    " WHERE MLS.MenuLinkTypeID = ? AND MLS.RecordTypeID = $aRecType  AND SFR.SecurityRoleID IN (" + aSecRoleIDs + ") " +
                                    " AND ( M.IsActive=1 AND M.IsDeleted=0 ) AND ( MD.IsActive=1 AND MD.IsDeleted=0 ) " +
                                    " AND ( SFR.IsActive=1 AND SFR.IsDeleted=0 ) AND ( MF.IsActive=1 AND MF.IsDeleted=0 ) " +
                                    " AND ( MLS.IsActive=1 AND MLS.IsDeleted=0 ) GROUP BY SFR.SecurityRoleID,MLS.MenuLinkSettingsID "
                    }
                    else -> {
                        mQuery =""
                    }
                }
            }
            mLogger.e("Query ", mQuery)
            if (mQuery.isNotEmpty()) {
                // The admin query is a UNION of two selects, each filtering on the menu link type
                val mArgs = if (aUserType == "A") arrayOf(aMenuLinkTypeID, aMenuLinkTypeID) else arrayOf(aMenuLinkTypeID)
                mCursor = mDataBase!!.rawQuery(mQuery, mArgs)
            }
            mCursor?.run {
                if (this.count > 0) {
                    this.moveToFirst()
                    while (!this.isAfterLast) {
                        if (aUserType == "A") {
                            setModuleLinkList(this, moduleList, true)
                        } else {
                            var aViewPermission = "1"
                            when (aRecType) {
                                "1" -> {
                                    aViewPermission = getString(getColumnIndex("IsViewable")) ?: "0"
                                }
                                "2" -> {
                                    aViewPermission = getString(getColumnIndex("IsInsertable")) ?: "0"
                                }
                            }
                            // A menu link is added once, and only when the role grants the permission
                            if (moduleList.isEmpty()) {
                                if (aViewPermission == "1") {
                                    setModuleLinkList(this, moduleList, true)
                                }
                            } else {

                                val aMenuLinkSettingsID = getString(getColumnIndex("MenuLinkSettingsID")) ?: ""
                                val setMenuBy = moduleList.filter {
                                    it.menuLinkSettingsID.equals(aMenuLinkSettingsID,true)
                                }
                                if (setMenuBy.isEmpty() && aViewPermission == "1") {
                                    setModuleLinkList(this, moduleList, true)
                                }
                            }
                        }
                        this.moveToNext()
                    }
                }
                this.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return moduleList
    }

    fun getDocumentMenuLinkDetails(aSecRoleIDs: String, aMenuLinkTypeID: String, aUserType: String, aRecType: String): ArrayList<Module> {

        var mModuleLinkList = ArrayList<Module>()
        var aQuery = ""
        var aQueryArgs: Array<String>? = null
        var aLktype = ""
        var cursor: Cursor? = null

        try {
            when (aUserType) {
                "A" -> {
                    aQuery = " SELECT $aColumns,$mModuleColumn, MD.ModuleID as MenuID,MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName " +
                            "FROM  MenuLinkSettings " +
                            "MLS   INNER JOIN Module M on  M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1  INNER JOIN MobileView MV on MV.MobileViewID = MLS.DocumentImagesMobViewID  " +
                            "INNER JOIN Module MD on MD.ModuleID=MV.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary  " +
                            "WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  " +
                            "AND (MV.ISDeleted =0 AND MV.IsActive =1)  AND (MD.ISDeleted =0 AND MD.IsActive =1)  GROUP BY MLS.MenuLinkSettingsID  UNION  " +
                            "SELECT $aColumns,$mModuleColumn, MD.ModuleID as MenuID,MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName " +
                            "FROM  MenuLinkSettings " +
                            "MLS   INNER JOIN Module M on  M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1  INNER JOIN MobileView MV on MV.AssociatedMobileFormID = MLS.DocumentImagesMobileFormID OR MV.AssociatedTabletFormID = MLS.DocumentImagesMobileFormID " +
                            " INNER JOIN Module MD on MD.ModuleID=MV.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary  " +
                            "WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  " +
                            "AND (MV.ISDeleted =0 AND MV.IsActive =1)  AND (MD.ISDeleted =0 AND MD.IsActive =1)  GROUP BY MLS.MenuLinkSettingsID "
                    aQueryArgs = arrayOf(aMenuLinkTypeID, aMenuLinkTypeID)
                }
                else -> when (aRecType) {
                    "1" -> {
                        aLktype = "IsViewable"

                        aQuery = " SELECT $aColumns,$mModuleColumn, MD.ModuleID as MenuID,MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName," +
                                "SVR.$aLktype,max(SVR.ModifiedON) FROM MenuLinkSettings MLS  INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1  " +
                                "INNER JOIN SecurityViewRole SVR on MLS.DocumentImagesMobViewID = SVR.ViewID  " +
                                "INNER JOIN Module MD on MD.ModuleID=SVR.ModuleID AND MD.AvailableInMobile = 1 AND MD.IsLibrary = 1  " +
                                "WHERE  MLS.MenuLinkTypeID=? AND SVR.SecurityRoleID IN ($aSecRoleIDs)  AND RecordTypeID = $aRecType " +
                                "AND (SVR.ISDeleted =0 AND SVR.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (M.ISDeleted =0 AND M.IsActive =1) AND (MD.ISDeleted =0 AND MD.IsActive =1) " +
                                "GROUP BY SVR.SecurityRoleID,MLS.MenuLinkSettingsID "
                        aQueryArgs = arrayOf(aMenuLinkTypeID)
                    }
                    "2", "3" -> {
                        aLktype = "IsInsertable"
                        aQuery = " SELECT $aColumns,$mModuleColumn, MD.ModuleID as MenuID,MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName,SFR.$aLktype,SFR.IsEditable," +
                                "MLS.*, max(SFR.ModifiedOn) FROM MenuLinkSettings MLS  INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.AllowImage=1  " +
                                "INNER JOIN MobileForm MF on MF.MobileFormID = MLS.DocumentImagesMobileFormID  " +
                                "INNER JOIN SecurityFormRole SFR on SFR.ModuleID = MF.ModuleID  INNER JOIN Module MD on MD.ModuleID = MF.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary=1  " +
                                "WHERE MLS.MenuLinkTypeID = ? AND MLS.RecordTypeID = $aRecType  AND SFR.SecurityRoleID IN ($aSecRoleIDs)  " +
                                "AND ( M.IsActive=1 AND M.IsDeleted=0 ) AND ( MD.IsActive=1 AND MD.IsDeleted=0 )  AND ( SFR.IsActive=1 AND SFR.IsDeleted=0 ) " +
                                "AND ( MF.IsActive=1 AND MF.IsDeleted=0 )  AND ( MLS.IsActive=1 AND MLS.IsDeleted=0 ) GROUP BY SFR.SecurityRoleID,MLS.MenuLinkSettingsID "
                        aQueryArgs = arrayOf(aMenuLinkTypeID)
                    }
                }
            }
            mLogger.e("Query ", aQuery)
            if (aQuery.isNotEmpty()) {
                cursor = mDataBase!!.rawQuery(aQuery, aQueryArgs)
            }

            cursor?.let {
                if (it.count > 0) {

                    it.moveToFirst()
                    while (!it.isAfterLast) {

                        if (aUserType == "A") {
                            setModuleLinkList(it, mModuleLinkList, true)
                        } else {

                            val mValueID = when (aRecType) {
                                "1" -> {
                                    val value = it.getString(it.getColumnIndex("IsViewable"))
                                    value ?: "0"
                                }
                                "2" -> {
                                    val value = it.getString(it.getColumnIndex("IsInsertable"))
                                    value ?: "0"
                                }
                                else -> "1"
                            }

                            // A menu link setting is added only once, and only when the role grants access
                            if (mModuleLinkList.isEmpty()) {
                                if (mValueID == "1") {
                                   setModuleLinkList(it, mModuleLinkList, true)
                                }
                            } else {

                                val mFilteredlList = ArrayList<Module>()
                                val mLinkSettingID = it.getString(it.getColumnIndex("MenuLinkSettingsID")) ?: ""

                                mModuleLinkList.forEach { it1 ->
                                    if (it1.menuLinkSettingsID.equals(mLinkSettingID, true)) {
                                        mFilteredlList.add(it1)
                                    }
                                }

                                if (mFilteredlList.isEmpty()) {
                                    if (mValueID == "1") {
                                        setModuleLinkList(it, mModuleLinkList, true)
                                    }
                                }
                            }
                        }
                        it.moveToNext()
                    }
                }
                it.close()
            }
        } catch (aException: Exception) {
            aException.printStackTrace()
        }
        return mModuleLinkList
    }

    fun getCheckListMenuLinkDetails(aSecRoleIDs: String, aMenuLinkTypeID: String, aUserType: String, aRecType: String, currentUser: String, aCheckListLikeSecIds: String, aCheckListModule: CheckListMenuModule): ArrayList<Module> {

        val mModuleLinkList = ArrayList<Module>()
        var aQuery = ""
        var aQueryArgs: Array<String>? = null
        var cursor: Cursor? = null
        try {

            val mModName = aCheckListModule.internalName
            val mModPKColName = aCheckListModule.internalName + "ID"
            val mModNameColName = aCheckListModule.internalName + "Name"

            if (aUserType == "A" ) {

                aQuery= getChecklistEditQuery(aMenuLinkTypeID,mModName,aColumns,mModuleColumn) + " UNION " + getChecklistAddQuery(aMenuLinkTypeID,mModName,aColumns,mModuleColumn)+" UNION "+getChecklistViewQuery(aMenuLinkTypeID,mModName,aColumns,mModuleColumn)
            }else {

                when (aRecType) {

                    "1" -> {
                        aQuery =
                            "${" SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$mModNameColName "}from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=0 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND B.AssignedTo=? AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    "UNION " +" SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$mModNameColName from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=1 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN CheckListExecutionSettings CES on CES.ModuleID=MLS.ModuleID AND (CES.IsActive=1 AND CES.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    " AND ( $aCheckListLikeSecIds OR CES.SecurityRoleIDs Like '' ) " +
                                    " AND ( CES.SecurityUserIDs Like '' OR CES.SecurityUserIDs Like '%' || ? || '%' ) "
                    }

                    "2" -> {
                        aQuery =
                            "${" SELECT $aColumns,$mModuleColumn,CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature,CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID,M.IsAllowChecklistExecution,B.$mModNameColName "}from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=0 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND B.AssignedTo=? AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN Checklist CL on CL.ChecklistID = MLS.ChecklistID AND (CL.IsActive AND CL.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    "UNION " +" SELECT $aColumns,$mModuleColumn,CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature,CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID,M.IsAllowChecklistExecution,B.$mModNameColName from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=1 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN CheckListExecutionSettings CES on CES.ModuleID=MLS.ModuleID AND (CES.IsActive=1 AND CES.IsDeleted=0) " +
                                    " INNER JOIN Checklist CL on CL.ChecklistID = MLS.ChecklistID AND (CL.IsActive AND CL.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    " AND ( $aCheckListLikeSecIds OR CES.SecurityRoleIDs Like '' ) " +
                                    " AND ( CES.SecurityUserIDs Like '' OR CES.SecurityUserIDs Like '%' || ? || '%' ) "
                    }

                    "3" -> {
                        aQuery =
                            "${" SELECT $aColumns,$mModuleColumn,CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature,CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID,CLE.SignatureUsers,CLE.NextAssessmentDate,CLE.ChecklistEntryID,CLE.IsCompleted,CLE.CompletedOn ,M.IsAllowChecklistExecution,B.$mModNameColName "}from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=0 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND B.AssignedTo=? AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN ChecklistEntry CLE on CLE.ChecklistEntryID = MLS.ExecutedChecklistID AND CLE.RecordID=MLS.RecordID AND (CLE.IsDeleted=0) " +
                                    " INNER JOIN Checklist CL on CL.ChecklistID = CLE.ChecklistID AND (CL.IsActive AND CL.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    "UNION " +" SELECT $aColumns,$mModuleColumn,CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature,CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID,CLE.SignatureUsers,CLE.NextAssessmentDate,CLE.ChecklistEntryID,CLE.IsCompleted,CLE.CompletedOn ,M.IsAllowChecklistExecution,B.$mModNameColName from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=1 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN CheckListExecutionSettings CES on CES.ModuleID=MLS.ModuleID AND (CES.IsActive=1 AND CES.IsDeleted=0) " +
                                    " INNER JOIN ChecklistEntry CLE on CLE.ChecklistEntryID = MLS.ExecutedChecklistID AND CLE.RecordID=MLS.RecordID AND (CLE.IsDeleted=0) " +
                                    " INNER JOIN Checklist CL on CL.ChecklistID = CLE.ChecklistID AND (CL.IsActive AND CL.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    " AND ( $aCheckListLikeSecIds OR CES.SecurityRoleIDs Like '' ) " +
                                    " AND ( CES.SecurityUserIDs Like '' OR CES.SecurityUserIDs Like '%' || ? || '%' ) "
                    }
                }
                // Bound in order of appearance: assigned user, menu link type twice, user filter
                aQueryArgs = arrayOf(currentUser, aMenuLinkTypeID, aMenuLinkTypeID, currentUser)
            }

            mLogger.e("Query ", aQuery)
            if (aQuery.isNotEmpty()) {
                cursor = mDataBase!!.rawQuery(aQuery, aQueryArgs)
            }

            cursor?.let {

                if (it.count > 0) {

                    it.moveToFirst()

                    while (!it.isAfterLast) {

                        if (aUserType == "A") {
                            setModuleLinkList(it, mModuleLinkList,false,true, mModNameColName, "A")
                        } else {
                            setModuleLinkList(it, mModuleLinkList,false,true, mModNameColName, aRecType)
                        }

                        it.moveToNext()
                    }
                }
                it.close()
            }
        } catch (aException: Exception) {
            aException.printStackTrace()
        }
        return mModuleLinkList
    }


    fun getChecklistViewQuery(aMenuLinkTypeID: String, aModName: String, aColumns: String, aModuleColumn: String) :String
    {
        val mModPKColName = "${aModName}ID"
        val mModNameColName = "${aModName}Name"

        return " SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$mModNameColName," +
                " ".plus(" 0 as IsNextAssessmentDate,").plus("0 as IncludeAssignedToSignature,").plus(" 0 as IncludeSharedWithSignature,").plus("'' as ChkChecklistID, ").plus(" '' as SignatureUsers ,") +
                "'' as NextAssessmentDate ,'' as ChecklistEntryID ,0 as IsCompleted ,'' as CompletedOn " +
                " from  MenuLinkSettings MLS " +
                " INNER JOIN Module M ON M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " +
                " INNER JOIN Field F ON F.ModuleID = M.ModuleID AND F.InternalName = 'AssignedTo'  INNER JOIN MobileFormField MFF on MFF.FieldID = F.FieldID AND MFF.IsVisible=1 " +
                " INNER JOIN $aModName B on B.$mModPKColName = MLS.RecordID " +
                " AND (B.IsActive=1 AND B.IsDeleted=0) " +
                " WHERE MLS.MenuLinkTypeID=${DatabaseUtils.sqlEscapeString(aMenuLinkTypeID)} AND MLS.RecordTypeID=1 AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                " AND (M.IsActive=1 AND M.IsDeleted=0)  AND (F.IsActive=1 AND F.IsDeleted=0) AND (MFF.IsActive=1 AND MFF.IsDeleted=0) " +
                " GROUP BY MLS.MenuLinkSettingsID "
    }

/**
 * Builds and runs the menu-link queries against the local SQLite database. Each query keeps only
 * rows whose joined records are active and not deleted (IsActive=1, IsDeleted=0).
 */

	/**
	 * Builds the query for checklists that can still be added to a record
	 * (MenuLinkSettings.RecordTypeID=2). Here aColumns is the parameter, which shadows the field
	 * of the same name. With aModName "Asset", the query joins table Asset as B on B.AssetID =
	 * MLS.RecordID and selects B.AssetName.
	 */
	fun getChecklistAddQuery(
		aMenuLinkTypeID: String,
		aModName: String,
		aColumns: String,
		aModuleColumn: String
	): String {
		val actualColumn = aModName + "ID"
		val aModuleColumnName = aModName + "Name"
		// The entry columns are filled with '' and 0 so this result has the same column names as
		// the edit query. Code reading either result can then look up SignatureUsers,
		// ChecklistEntryID, IsCompleted and the rest by name.
		return " SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$aModuleColumnName, " +
				" CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature," +
				"CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID, '' as SignatureUsers," +
				"'' as NextAssessmentDate,'' as ChecklistEntryID,0 as IsCompleted,'' as CompletedOn " +
				" from " +
				" MenuLinkSettings MLS " +
				" INNER JOIN Module M ON M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " +
				" INNER JOIN Field F ON F.ModuleID = M.ModuleID AND F.InternalName = 'AssignedTo' " +
				" INNER JOIN MobileFormField MFF on MFF.FieldID = F.FieldID AND MFF.IsVisible=1 " +
				" INNER JOIN " + aModName + " B on B." + actualColumn + " = MLS.RecordID  AND (B.IsActive=1 AND B.IsDeleted=0) " +
				" INNER JOIN Checklist CL on CL.ChecklistID = MLS.ChecklistID  AND (CL.IsActive=1 AND CL.IsDeleted=0) " +
				" WHERE MLS.MenuLinkTypeID='" + aMenuLinkTypeID + "' AND MLS.RecordTypeID=2 AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
				" AND (M.IsActive=1 AND M.IsDeleted=0) " +
				" AND (F.IsActive=1 AND F.IsDeleted=0)" +
				" AND (MFF.IsActive=1 AND MFF.IsDeleted=0) " +
				" GROUP BY MLS.MenuLinkSettingsID "
	}

	/**
	 * Builds the query for checklists already executed on a record (RecordTypeID=3). It joins the
	 * entry through MLS.ExecutedChecklistID. The entry must belong to the same record and module
	 * as the link.
	 */
	fun getChecklistEditQuery(
		aMenuLinkTypeID: String,
		aModName: String,
		aColumns: String,
		aModuleColumn: String
	): String {
		val aModuleColumnID = aModName + "ID"
		val aModuleColumnName = aModName + "Name"
		return " SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$aModuleColumnName, " +
				" CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature," +
				"CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID, " +
				" CLE.SignatureUsers,CLE.NextAssessmentDate,CLE.ChecklistEntryID,CLE.IsCompleted," +
				"CLE.CompletedOn" +
				" from " +
				" MenuLinkSettings MLS " +
				" INNER JOIN Module M ON M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " +
				" INNER JOIN Field F ON F.ModuleID = M.ModuleID AND F.InternalName = 'AssignedTo' " +
				" INNER JOIN MobileFormField MFF on MFF.FieldID = F.FieldID AND MFF.IsVisible=1 " +
				" INNER JOIN " + aModName + " B on B." + aModuleColumnID + " = MLS.RecordID  AND (B.IsActive=1 AND B.IsDeleted=0) " +
				" INNER JOIN ChecklistEntry CLE on CLE.ChecklistEntryID = MLS.ExecutedChecklistID " +
				"AND CLE.RecordID=MLS.RecordID AND CLE.ModuleID=MLS.ModuleID AND CLE.IsDeleted=0 " +
				" INNER JOIN Checklist CL on CL.ChecklistID = CLE.ChecklistID "+
				"  AND (CL.IsActive=1 AND CL.IsDeleted=0) " +
				" WHERE MLS.MenuLinkTypeID='" + aMenuLinkTypeID + "' AND MLS.RecordTypeID=3 AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
				" AND (M.IsActive=1 AND M.IsDeleted=0) " +
				" AND (F.IsActive=1 AND F.IsDeleted=0)" +
				" AND (MFF.IsActive=1 AND MFF.IsDeleted=0) " +
				" GROUP BY MLS.MenuLinkSettingsID "
	}

	/**
	 * Returns the lookup-view menu links for aMenuLinkTypeID. User type "A" skips the
	 * security-role joins. Every other type needs SecurityViewRole rows for both modules within
	 * aSecRoleIDs. Any exception, including a null database, is caught, and the list built so far
	 * is returned.
	 */
	fun getContextLookupViewMenuLinkDetails(
		aSecRoleIDs: String,
		aMenuLinkTypeID: String,
		aUserType: String,
	): ArrayList<com.pelronix.carambola.pojo.Module> {
		val moduleLookupViewList = ArrayList<com.pelronix.carambola.pojo.Module>()
		var aQuery = ""
		var cursor: Cursor? = null
		try {
			if (aUserType == "A") {
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID,LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						" FROM MenuLinkSettings MLS" +
						" INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1" +
						" INNER JOIN MobileView MV on MV.MobileViewID = MLS.MobileViewID" +
						" INNER JOIN Module LM on LM.ModuleID=MLS.LookupUsedModuleID AND M.AvailableInMobile=1" +
						" WHERE MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (MV.ISDeleted =0 AND MV.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" GROUP BY MLS.MenuLinkSettingsID"
			} else {
				// aSecRoleIDs is placed inside IN (...), so it must be a comma-separated list of
				// SQL values. Only aMenuLinkTypeID is bound, to the single ?.
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID," +
						"LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						",SFRLM.IsViewable as LoookupViewable,max(SFRLM.ModifiedON)," +
						"SFRM.IsViewable as ModuleViewable,max(SFRM.ModifiedON) " +
						"FROM MenuLinkSettings MLS " +
						"INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN MobileView MV on MV.MobileViewID = MLS.MobileViewID " +
						"INNER JOIN Module LM on LM.ModuleID=MLS.LookupUsedModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN SecurityViewRole SFRLM on SFRLM.ModuleID = MLS.LookupUsedModuleID " +
						"INNER JOIN SecurityViewRole SFRM on SFRM.ModuleID = M.ModuleID " +
						"WHERE SFRLM.SecurityRoleID IN ($aSecRoleIDs) AND SFRM.SecurityRoleID IN ($aSecRoleIDs) " +
						"AND MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (MV.ISDeleted =0 AND MV.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" AND (SFRLM.ISDeleted =0 AND SFRLM.IsActive =1)" +
						" AND (SFRM.ISDeleted =0 AND SFRM.IsActive =1)" +
						" GROUP BY SFRLM.SecurityRoleID,SFRM.SecurityRoleID"
			}
			mLogger.e("Query ", aQuery)
			if (aQuery.length > 0) {
				cursor = this.mDataBase!!.rawQuery(aQuery, arrayOf(aMenuLinkTypeID))
			}
			if (cursor != null) {
				if (cursor.count > 0) {
					cursor.moveToFirst()
					while (!cursor.isAfterLast) {
						if (aUserType == "A") {
							setModuleLinkList(
								cursor, moduleLookupViewList, isRelatedModuleLookupView = true
							)
						} else {
							// The column names read here must match the aliases in the query above
							// exactly. A missing null is treated as "0", which means not viewable.
							var aIsLookupViewable =
								cursor.getString(cursor.getColumnIndex("LoookupViewable"))
							if (aIsLookupViewable == null) {
								aIsLookupViewable = "0"
							}
							var aIsModuleViewable =
								cursor.getString(cursor.getColumnIndex("ModuleViewable"))
							if (aIsModuleViewable == null) {
								aIsModuleViewable = "0"
							}
							// A menu link is added once, and only when both modules are viewable
							if (!moduleLookupViewList.isNullOrEmpty()) {
								// A null ID is compared as "". The match ignores case.
								val mMenuLinkSettingsID =
									cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))
										?: ""
								val mModuleLookUpViewFilterList =
									moduleLookupViewList.filter {
										it.menuLinkSettingsID.equals(
											mMenuLinkSettingsID,
											true
										)
									}
								// A link denied by one role's row is not added, but a later row
								// for another role can still add it. A link is therefore listed if
								// any role pair grants both views.
								if (mModuleLookUpViewFilterList.isNullOrEmpty()) {
									if (aIsLookupViewable == "1" && aIsModuleViewable == "1") {
										setModuleLinkList(
											cursor, moduleLookupViewList,
											isRelatedModuleLookupView = true
										)
									}
								}
							} else {
								if (aIsLookupViewable == "1" && aIsModuleViewable == "1") {
									setModuleLinkList(
										cursor, moduleLookupViewList, isRelatedModuleLookupView = true
									)
								}
							}
						}
						cursor.moveToNext()
					}
				}
				cursor.close()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return moduleLookupViewList
	}
	/**
	 * Same as the lookup-view method, but it works on MobileForm instead of MobileView. For
	 * non-"A" users, the lookup module must also be insertable through SecurityFormRole for one of
	 * aSecRoleIDs.
	 */
	fun getContextLookupFromMenuLinkDetails(
		aSecRoleIDs: String,
		aMenuLinkTypeID: String,
		aUserType: String,
	): ArrayList<com.pelronix.carambola.pojo.Module> {
		val moduleLookupViewList = ArrayList<com.pelronix.carambola.pojo.Module>()
		var aQuery = ""
		var cursor: Cursor? = null
		try {
			if (aUserType == "A") {
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID,LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						" FROM MenuLinkSettings MLS" +
						" INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1" +
						" INNER JOIN MobileForm MV on MV.MobileFormID = MLS.MobileFormID" +
						" INNER JOIN Module LM on LM.ModuleID=MLS.LookupUsedModuleID AND M.AvailableInMobile=1" +
						" WHERE MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (MV.ISDeleted =0 AND MV.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" GROUP BY MLS.MenuLinkSettingsID"
			} else {
				// Three role tables are joined, and grouping by all three role IDs can give
				// several rows per link. The loop below keeps the first row that qualifies.
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID," +
						"LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						",SVRLM.IsViewable as LookupViewable,max(SVRLM.ModifiedON)," +
						"SVRM.IsViewable as ModuleViewable,SFR.IsInsertable,max(SFR.ModifiedON) " +
						"FROM MenuLinkSettings MLS " +
						"INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN MobileForm MV on MV.MobileFormID = MLS.MobileFormID " +
						"INNER JOIN Module LM on LM.ModuleID=MLS.LookupUsedModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN SecurityViewRole SVRM on SVRM.ModuleID = M.ModuleID " +
						"INNER JOIN SecurityViewRole SVRLM on SVRLM.ModuleID = MLS.LookupUsedModuleID " +
						"INNER JOIN SecurityFormRole SFR on SFR.ModuleID = MLS.LookupUsedModuleID " +
						"WHERE SFR.SecurityRoleID IN ($aSecRoleIDs) AND SVRM.SecurityRoleID IN ($aSecRoleIDs) " +
						"AND SVRLM.SecurityRoleID IN ($aSecRoleIDs) " +
						"AND MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (MV.ISDeleted =0 AND MV.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" AND (SFR.ISDeleted =0 AND SFR.IsActive =1)" +
						" AND (SVRM.ISDeleted =0 AND SVRM.IsActive =1)" +
						" AND (SVRLM.ISDeleted =0 AND SVRLM.IsActive =1)" +
						" GROUP BY SFR.SecurityRoleID,SVRM.SecurityRoleID,SVRLM.SecurityRoleID"
			}
			mLogger.e("Query ", aQuery)
			if (aQuery.length > 0) {
				cursor = this.mDataBase!!.rawQuery(aQuery, arrayOf(aMenuLinkTypeID))
			}

			if (cursor != null) {
				if (cursor.count > 0) {
					cursor.moveToFirst()
					while (!cursor.isAfterLast) {
						if (aUserType == "A") {
							setModuleLinkList(
								cursor, moduleLookupViewList, isRelatedModuleLookupView = true
							)
						} else {
							// A null IsInsertable, LookupViewable or ModuleViewable counts as "0",
							// which means denied.
							var aIsInsertable =
								cursor.getString(cursor.getColumnIndex("IsInsertable"))
							if (aIsInsertable == null) {
								aIsInsertable = "0"
							}
							var aIsLookupViewable =
								cursor.getString(cursor.getColumnIndex("LookupViewable"))
							if (aIsLookupViewable == null) {
								aIsLookupViewable = "0"
							}

							var aIsModuleViewable =
								cursor.getString(cursor.getColumnIndex("ModuleViewable"))
							if (aIsModuleViewable == null) {
								aIsModuleViewable = "0"
							}

							// A menu link is added once, and only when insertable and both modules are viewable
							if (!moduleLookupViewList.isNullOrEmpty()) {
								// Case-insensitive match on MenuLinkSettingsID, with null read as
								// "". This keeps a link from being added twice across role rows.
								val mMenuLinkSettingsID =
									cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))
										?: ""
								val mModuleLookUpViewFilterList =
									moduleLookupViewList.filter {
										it.menuLinkSettingsID.equals(
											mMenuLinkSettingsID,
											true
										)
									}
								if (mModuleLookUpViewFilterList.isNullOrEmpty()) {
									if (aIsInsertable == "1" && aIsLookupViewable == "1" && aIsModuleViewable == "1") {
										setModuleLinkList(
											cursor, moduleLookupViewList,
											isRelatedModuleLookupView = true
										)
									}
								}
							} else {
								if (aIsInsertable == "1" && aIsLookupViewable == "1" && aIsModuleViewable == "1") {
									setModuleLinkList(
										cursor, moduleLookupViewList, isRelatedModuleLookupView = true
									)
								}
							}
						}
						cursor.moveToNext()
					}
				}
				cursor.close()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return moduleLookupViewList
	}
	/**
	 * Returns the activity menu links. The linked module comes from MLS.ActivityModuleModuleID and
	 * must be a mobile activity module (IsActivity=1). Non-"A" users need SecurityViewRole rows
	 * for both the activity and the parent module within aSecRoleIDs.
	 */
	fun getContextActivitiesMenuLinkDetails(
		aSecRoleIDs: String,
		aMenuLinkTypeID: String,
		aUserType: String,
	): ArrayList<com.pelronix.carambola.pojo.Module> {
		val moduleLookupViewList = ArrayList<com.pelronix.carambola.pojo.Module>()
		var aQuery = ""
		var cursor: Cursor? = null
		try {
			if (aUserType == "A") {
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID,LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						" FROM MenuLinkSettings MLS" +
						" INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1" +
						" INNER JOIN Module LM on LM.ModuleID=MLS.ActivityModuleModuleID AND LM.AvailableInMobile=1 AND LM.IsActivity=1" +
						" WHERE MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" GROUP BY MLS.MenuLinkSettingsID"
			} else {
				// Unlike the two lookup queries, this one groups by MenuLinkSettingsID for non-"A"
				// users, so each link comes back on at most one row.
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID," +
						"LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						",SFRAM.IsViewable as ActivityView,max(SFRAM.ModifiedON)," +
						"SFRM.IsViewable as ModuleView,max(SFRM.ModifiedON)" +
						" FROM MenuLinkSettings MLS " +
						"INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN Module LM on LM.ModuleID=MLS.ActivityModuleModuleID AND LM.AvailableInMobile=1 AND LM.IsActivity=1 " +
						"INNER JOIN SecurityViewRole SFRAM on SFRAM.ModuleID = MLS.ActivityModuleModuleID " +
						"INNER JOIN SecurityViewRole SFRM on SFRM.ModuleID = M.ModuleID " +
						"WHERE SFRAM.SecurityRoleID IN ($aSecRoleIDs) AND SFRM.SecurityRoleID IN ($aSecRoleIDs) " +
						"AND MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" AND (SFRAM.ISDeleted =0 AND SFRAM.IsActive =1)" +
						" AND (SFRM.ISDeleted =0 AND SFRM.IsActive =1)" +
						"GROUP BY MLS.MenuLinkSettingsID"
			}
			mLogger.e("Query ", aQuery)
			if (aQuery.length > 0) {
				cursor = this.mDataBase!!.rawQuery(aQuery, arrayOf(aMenuLinkTypeID))
			}
			if (cursor != null) {
				if (cursor.count > 0) {
					cursor.moveToFirst()
					while (!cursor.isAfterLast) {
						if (aUserType == "A") {
							setModuleLinkList(
								cursor, moduleLookupViewList, isRelatedModuleLookupView = true
							)
						} else {
							// Null view flags count as "0". Both ActivityView and ModuleView must
							// be "1" for the link to be added.
							var aActivityView =
								cursor.getString(cursor.getColumnIndex("ActivityView"))
							if (aActivityView == null) {
								aActivityView = "0"
							}
							var aModuleView =
								cursor.getString(cursor.getColumnIndex("ModuleView"))
							if (aModuleView == null) {
								aModuleView = "0"
							}
							// A menu link is added once, and only when both the activity and the module are viewable
							if (!moduleLookupViewList.isNullOrEmpty()) {
								val mMenuLinkSettingsID =
									cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))
										?: ""
								val mModuleLookUpViewFilterList =
									moduleLookupViewList.filter {
										it.menuLinkSettingsID.equals(
											mMenuLinkSettingsID, true
										)
									}
								if (mModuleLookUpViewFilterList.isNullOrEmpty()) {
									if (aActivityView == "1" && aModuleView == "1") {
										setModuleLinkList(
											cursor, moduleLookupViewList,
											isRelatedModuleLookupView = true
										)
									}
								}
							} else {
								if (aActivityView == "1" && aModuleView == "1") {
									setModuleLinkList(
										cursor, moduleLookupViewList, isRelatedModuleLookupView = true
									)
								}
							}
						}
						cursor.moveToNext()
					}
				}
				cursor.close()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return moduleLookupViewList
	}

/**
 * Reads menu-link and module rows from the local SQLite database. Every query method dereferences
 * mDataBase with !!, so it must be opened and assigned before any of them is called.
 */

    /**
     * Builds one Module from the current cursor row and appends it to aMenuLinkSettingsList; the
     * cursor position is not moved. Any exception is swallowed, so that row is skipped with no
     * entry added.
     */
    private fun setModuleLinkList(aCursor: Cursor, aMenuLinkSettingsList: ArrayList<Module>,
                                  aImage: Boolean = false,
                                  aCheckList: Boolean = false,
                                  aDyModName: String = "",
                                  aRecType: String = "", isRelatedModuleLookupView: Boolean = false) {
        try {
            val moduleMenu = Module()

            // These reads fall back to "" on SQL NULL. Most of the reads further down keep null.
            moduleMenu.menuLinkSettingsID = aCursor.getString(aCursor.getColumnIndex("MenuLinkSettingsID")) ?: ""
            moduleMenu.menuLinkName = aCursor.getString(aCursor.getColumnIndex("MenuLinkName")) ?: ""
            moduleMenu.menuLinkTypeID = aCursor.getString(aCursor.getColumnIndex("MenuLinkTypeID")) ?: ""
            moduleMenu.iconID = aCursor.getString(aCursor.getColumnIndex("MenuLinkIconID")) ?: ""
            moduleMenu.recordTypeID =  aCursor.getString(aCursor.getColumnIndex("RecordTypeID")) ?: ""
            moduleMenu.mobileViewID =  aCursor.getString(aCursor.getColumnIndex("MobileViewID")) ?: ""
            moduleMenu.mobileFormID  = aCursor.getString(aCursor.getColumnIndex("MobileFormID")) ?: ""
            moduleMenu.recordID =  aCursor.getString(aCursor.getColumnIndex("RecordID")) ?: ""
            moduleMenu.moduleID =  aCursor.getString(aCursor.getColumnIndex("ModID")) ?: ""
            moduleMenu.ModuleName = aCursor.getString(aCursor.getColumnIndex("ModModuleName")) ?: ""
            moduleMenu.internalName =  aCursor.getString(aCursor.getColumnIndex("ModInternalName")) ?: ""

            moduleMenu.allowIMWall = aCursor.getString(aCursor.getColumnIndex("AllowIMWall")) ?: ""
            moduleMenu.MenuDisplayName = aCursor.getString(aCursor.getColumnIndex("MenuLinkName"))
            moduleMenu.ChecklistID = aCursor.getString(aCursor.getColumnIndex("MenuChecklistID"))
            moduleMenu.executedChecklistID = aCursor.getString(aCursor.getColumnIndex("MenuExecutedChecklistID"))
            moduleMenu.qrCodeFieldID = aCursor.getString(aCursor.getColumnIndex("QRCodeFieldID"))
            moduleMenu.isMenuLink = true
            moduleMenu.isMenuSelect = false
            moduleMenu.allowIMWall = aCursor.getString(aCursor.getColumnIndex("AllowIMWall"))
            moduleMenu.allowActivity = aCursor.getString(aCursor.getColumnIndex("AllowActivity"))
            moduleMenu.isActivity = aCursor.getString(aCursor.getColumnIndex("IsActivity"))
            moduleMenu.allowImage = aCursor.getString(aCursor.getColumnIndex("AllowImage"))
            moduleMenu.allowVideo = aCursor.getString(aCursor.getColumnIndex("AllowVideo"))
            moduleMenu.allowDocument = aCursor.getString(aCursor.getColumnIndex("AllowDocument"))
            moduleMenu.allowAuditing = aCursor.getString(aCursor.getColumnIndex("AllowAuditing"))
            moduleMenu.allowDuplicates = aCursor.getString(aCursor.getColumnIndex("AllowDuplicates"))
            moduleMenu.allowExport = aCursor.getString(aCursor.getColumnIndex("AllowExport"))
            moduleMenu.allowImport = aCursor.getString(aCursor.getColumnIndex("AllowImport"))
            moduleMenu.availableInMobile = aCursor.getString(aCursor.getColumnIndex("AvailableInMobile"))
            moduleMenu.isActive = aCursor.getString(aCursor.getColumnIndex("IsActive"))
            moduleMenu.isSubgrid = aCursor.getString(aCursor.getColumnIndex(("IsSubgrid")))
            moduleMenu.isSystem = aCursor.getString(aCursor.getColumnIndex("IsSystem"))
            moduleMenu.isDeleted = aCursor.getString(aCursor.getColumnIndex("IsDeleted"))
            moduleMenu.isLibrary = aCursor.getString(aCursor.getColumnIndex(("IsLibrary")))

            moduleMenu.isStaticModule = aCursor.getString(aCursor.getColumnIndex("IsStaticModule"))

            moduleMenu.isAllowChecklist = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklist"))
            moduleMenu.isAllowTask = aCursor.getString(aCursor.getColumnIndex("IsAllowTask"))
            moduleMenu.isAllowTaskAutoCreate = aCursor.getString(aCursor.getColumnIndex("IsAllowTaskAutoCreate"))
            moduleMenu.isAllowChecklistAutoCreate = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklistAutoCreate"))
            moduleMenu.autoCreateChecklistIDs = aCursor.getString(aCursor.getColumnIndex("AutoCreateChecklistIDs"))
            moduleMenu.isAllowEmailTagging = aCursor.getString(aCursor.getColumnIndex("IsAllowEmailTagging"))
            moduleMenu.isAllowChecklistExecution = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklistExecution"))
            moduleMenu.showInModuleList = aCursor.getString(aCursor.getColumnIndex("ShowInModuleList"))
            moduleMenu.taskTitleFieldID = aCursor.getString(aCursor.getColumnIndex("TaskTitleFieldID"))
            moduleMenu.taskDescriptionFieldID = aCursor.getString(aCursor.getColumnIndex("TaskDescriptionFieldID"))
            // A NULL or empty value is stored as "0", so this field is never null or empty.
            if (aCursor.getString(aCursor.getColumnIndex("IsHideLinkFromAppLeftMenu")).isNullOrEmpty()) {
                moduleMenu.isHideLinkFromAppLeftMenu = "0"

            } else {
                moduleMenu.isHideLinkFromAppLeftMenu = aCursor.getString(aCursor.getColumnIndex("IsHideLinkFromAppLeftMenu"))
            }
            moduleMenu.isLoadFirstViewRecord = aCursor.getString(aCursor.getColumnIndex("IsLoadFirstViewRecord"))
            moduleMenu.menuLinkLoadRecordViewActionTypeID = aCursor.getString(aCursor.getColumnIndex("MenuLinkLoadRecordViewActionTypeID"))
            moduleMenu.webFormTabID = aCursor.getString(aCursor.getColumnIndex("WebFormTabID"))
            moduleMenu.mobileFormTabID= aCursor.getString(aCursor.getColumnIndex("MobileFormTabID"))

            // Runs after the Mod* reads above, so internalName and ModuleName are replaced with
            // the Menu* columns when aImage is set.
            if (aImage) {
                moduleMenu.menuID = aCursor.getString(aCursor.getColumnIndex("MenuID")) ?: ""
                moduleMenu.internalName = aCursor.getString(aCursor.getColumnIndex("MenuInternalName")) ?: ""
                moduleMenu.ModuleName = aCursor.getString(aCursor.getColumnIndex("MenuModuleName")) ?: ""
                moduleMenu.documentImagesMobViewID = aCursor.getString(aCursor.getColumnIndex("DocumentImagesMobViewID")) ?: ""
                moduleMenu.documentImagesMobileFormID = aCursor.getString(aCursor.getColumnIndex("DocumentImagesMobileFormID")) ?: ""
                moduleMenu.libraryModuleRecordID = aCursor.getString(aCursor.getColumnIndex("LibraryModuleRecordID")) ?: ""
            }

            if (aCheckList) {
                // The column name comes from the caller, so the query must select a column named
                // by aDyModName. If it is absent, getColumnIndex returns -1, the read throws and
                // the whole row is dropped.
                moduleMenu.CLRecordName = aCursor.getString(aCursor.getColumnIndex(aDyModName)) ?: ""
                moduleMenu.isAllowChecklistExecution = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklistExecution"))?: ""
                moduleMenu.ChecklistID= aCursor.getString(aCursor.getColumnIndex("MenuChecklistID"))

                // For record types "2", "3" and "A", ChecklistID is overwritten with
                // ChkChecklistID. Any other aRecType keeps MenuChecklistID from the line above.
                if (aRecType.equals("2")) {
                    moduleMenu.isNextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("IsNextAssessmentDate")) ?: ""
                    moduleMenu.includeAssignedToSignature = aCursor.getString(aCursor.getColumnIndex("IncludeAssignedToSignature")) ?: ""
                    moduleMenu.includeSharedWithSignature = aCursor.getString(aCursor.getColumnIndex("IncludeSharedWithSignature")) ?: ""
                    moduleMenu.ChecklistID= aCursor.getString(aCursor.getColumnIndex("ChkChecklistID"))
                }
                if (aRecType.equals("3")) {
                    moduleMenu.isNextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("IsNextAssessmentDate"))?: ""
                    moduleMenu.includeAssignedToSignature = aCursor.getString(aCursor.getColumnIndex("IncludeAssignedToSignature")) ?: ""
                    moduleMenu.includeSharedWithSignature= aCursor.getString(aCursor.getColumnIndex("IncludeSharedWithSignature")) ?: ""
                    moduleMenu.signatureUsers = aCursor.getString(aCursor.getColumnIndex("SignatureUsers")) ?: ""
                    moduleMenu.nextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("NextAssessmentDate")) ?: ""
                    moduleMenu.checklistEntryID = aCursor.getString(aCursor.getColumnIndex("ChecklistEntryID")) ?: ""
                    moduleMenu.isCompleted = aCursor.getString(aCursor.getColumnIndex("IsCompleted")) ?: ""
                    moduleMenu.completedOn = aCursor.getString(aCursor.getColumnIndex("CompletedOn")) ?: ""
                    moduleMenu.ChecklistID= aCursor.getString(aCursor.getColumnIndex("ChkChecklistID"))
                }
                if (aRecType.equals("A")) {
                    moduleMenu.CLRecordName = aCursor.getString(aCursor.getColumnIndex(aDyModName)) ?: ""
                    moduleMenu.isAllowChecklistExecution = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklistExecution")) ?: ""
                    moduleMenu.isNextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("IsNextAssessmentDate")) ?: ""
                    moduleMenu.includeAssignedToSignature = aCursor.getString(aCursor.getColumnIndex("IncludeAssignedToSignature")) ?: ""
                    moduleMenu.includeSharedWithSignature= aCursor.getString(aCursor.getColumnIndex("IncludeSharedWithSignature")) ?: ""
                    moduleMenu.signatureUsers = aCursor.getString(aCursor.getColumnIndex("SignatureUsers")) ?: ""
                    moduleMenu.nextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("NextAssessmentDate")) ?: ""
                    moduleMenu.checklistEntryID = aCursor.getString(aCursor.getColumnIndex("ChecklistEntryID")) ?: ""
                    moduleMenu.isCompleted = aCursor.getString(aCursor.getColumnIndex("IsCompleted"))?: ""
                    moduleMenu.completedOn = aCursor.getString(aCursor.getColumnIndex("CompletedOn")) ?: ""
                    moduleMenu.ChecklistID= aCursor.getString(aCursor.getColumnIndex("ChkChecklistID"))
                }
            }
            // Unlike aImage, this fills the separate menu* fields and leaves internalName and
            // ModuleName as read from the Mod* columns.
            if (isRelatedModuleLookupView) {
                moduleMenu.menuID = aCursor.getString(aCursor.getColumnIndex("MenuID")) ?: ""
                moduleMenu.menuInternalName = aCursor.getString(aCursor.getColumnIndex("MenuInternalName")) ?: ""
                moduleMenu.menuModuleName = aCursor.getString(aCursor.getColumnIndex("MenuModuleName")) ?: ""
            }
            aMenuLinkSettingsList.add(moduleMenu)
        } catch (ae: Exception)
        { ae.printStackTrace() }
    }

    /**
     * Returns one entry per module that has an active menu link of the given link type and allows
     * checklists and activity. The result is empty when there are no rows, the cursor is null or
     * the query throws.
     */
    fun getCheckListMenuModule(): ArrayList<CheckListMenuModule> {
        val aCheckListMenuList = ArrayList<CheckListMenuModule>()
        try {
            val moduleQuery = " SELECT M.ModuleID,M.InternalName from  MenuLinkSettings MLS " +
                    " INNER JOIN Module M ON M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklist = 1 AND M.AllowActivity = 1" +
                    " WHERE MLS.MenuLinkTypeID='10000000-0000-0000-0000-000000000005'" +
                    " AND ( M.IsActive=1 AND M.IsDeleted=0 ) " +
                    " AND ( MLS.IsActive=1 AND MLS.IsDeleted=0 ) GROUP BY MLS.ModuleID"

            mLogger.e("Query ", moduleQuery)
            val aCursor: Cursor? = mDataBase!!.rawQuery(moduleQuery, null)
            if (null != aCursor) {

                if (aCursor.count > 0) {
                    aCursor.moveToFirst()
                    while (aCursor.isAfterLast == false) {

                        val aCLModuleMenu = CheckListMenuModule()
                        aCLModuleMenu.moduleID = aCursor.getString(aCursor.getColumnIndex("ModuleID")) ?: ""
                        aCLModuleMenu.internalName = aCursor.getString(aCursor.getColumnIndex("InternalName")) ?: ""
                        aCheckListMenuList.add(aCLModuleMenu)
                        aCursor.moveToNext()
                    }
                }
                aCursor.close()
            }
        } catch (ae: Exception) {
            ae.printStackTrace()
        }
        return aCheckListMenuList
    }

    /**
     * The ID column is derived from the table name, e.g. "Module" gives "SELECT ModuleID FROM
     * Module". Only the internal name is a bound argument; aTableName is placed into the SQL text
     * as given.
     */
    fun getModuleIDByInternalName(aTableName: String, aInternalName: String): String {
        var selectedModId = ""
        var cursor: Cursor
        val filterColumn = "${aTableName}ID"
        try {
            val moduleQuery = "SELECT $filterColumn FROM $aTableName WHERE InternalName = ? AND IsActive=1 AND IsDeleted=0 "

            mLogger.e("Query ", moduleQuery)
            cursor = mDataBase!!.rawQuery(moduleQuery, arrayOf(aInternalName))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                // If several rows match, the last one read wins. With no match the result stays
                // "".
                while (!cursor.isAfterLast) {
                    selectedModId = cursor.getString(cursor.getColumnIndex(filterColumn))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return selectedModId
    }

    /**
     * Returns the IDs of modules that have at least one mobile view the given security roles may
     * see. A NULL ModuleID is added as "".
     */
    fun getModuleSecurityRole(aSecRoleIDs: String): ArrayList<String> {
        val aModuleList = ArrayList<String>()

        try {
            val secRoleArgs = splitIdList(aSecRoleIDs)
            // One ? per ID keeps the placeholder count equal to secRoleArgs.size. For empty input
            // the list holds one blank ID, "IN ( ? )" bound to "", which matches nothing, so the
            // result is empty.
            val secRolePlaceholders = secRoleArgs.joinToString(",") { "?" }
            // In the inner query, SVR.IsViewable is a bare column next to max(SVR.ModifiedOn).
            // SQLite takes it from the most recently modified row of each role, view and link
            // group, so only that latest row decides visibility. The outer GROUP BY returns each
            // module once.
            val moduleQuery = " SELECT OMV.ModuleID from MobileView OMV INNER JOIN " +
                " (SELECT SVR.ViewID,SVR.IsViewable,max(SVR.ModifiedOn) FROM MenuLinkSettings MLS " +
                " INNER JOIN Module M on M.ModuleID = MLS.ModuleID " +
                "AND M.AvailableInMobile=1 AND (M.IsActive=1 and M.IsDeleted=0) " +
                " INNER JOIN MobileView MV on MV.ModuleID=M.ModuleID " +
                "AND (MV.IsActive=1 AND MV.IsDeleted=0) " +
                " INNER JOIN SecurityViewRole SVR on SVR.ViewID = MV.MobileViewID " +
                " AND (SVR.IsActive=1 AND SVR.IsDeleted=0) " +
                " WHERE SVR.SecurityRoleID IN ( $secRolePlaceholders ) " +
                "AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                " GROUP BY SVR.SecurityRoleID,SVR.ViewID," +
                "MLS.MenuLinkSettingsID) as RES " +
                "on OMV.MobileViewID=RES.ViewID AND RES.IsViewable=1 " +
                " WHERE OMV.IsActive=1 AND OMV.IsDeleted=0 " +
                " GROUP BY OMV.ModuleID "

            mLogger.e("Query ", moduleQuery)
            val aCursor: Cursor? = mDataBase!!.rawQuery(moduleQuery, secRoleArgs.toTypedArray())
            if (null != aCursor) {
                if (aCursor.count > 0) {
                    aCursor.moveToFirst()
                    while (aCursor.isAfterLast == false) {
                        aModuleList.add("${aCursor.getString(aCursor.getColumnIndex("ModuleID")) ?: ""}")
                        aCursor.moveToNext()
                    }
                }
                aCursor.close()
            }
        } catch (ae: Exception) {
            ae.printStackTrace()
        }
        return aModuleList
    }

// This file is part of the class TKDbHelper. It holds the menu-link image and QR-code lookups,
// the trigger-builder reads and writes, and the generic table queries.
// Members used here but declared in other parts of the class:
//   fun setModuleLinkList(cursor: Cursor, list: ArrayList<Module>, flag1: Boolean = false, flag2: Boolean = false, text1: String? = null, text2: String? = null, flag3: Boolean = false)

    fun getMenuLinkImagesList(): ArrayList<ImagesVideos> {
        val aList: ArrayList<ImagesVideos> = ArrayList<ImagesVideos>()
        try {
            var mImagesVideosList: ArrayList<String> = ArrayList<String>()

            var aSelectQuery = StringBuilder("SELECT ")
                .append("M.InternalName,M.ModuleID,IV.ImageVideoFileName as Filename,IV.ImagesVideosID as RecordID")
                .append(" From MenuLinkSettings MLS ")
                .append(
                    "INNER JOIN Module M on MLS.ModuleID=M.ModuleID AND M.IsActive=1 AND M.IsDeleted=0 AND M.AvailableInMobile=1 "
                )
                .append(
                    "INNER JOIN ImagesVideos IV on MLS.LibraryModuleRecordID=IV.ImagesVideosID AND IV.RecordID=MLS.RecordID AND IV.IsActive=1 AND IV.IsDeleted=0 "
                )
                .append(
                    "WHERE MLS.MenuLinkTypeID='10000000-0000-0000-0000-000000000012' AND MLS.RecordTypeID=3 AND MLS.IsActive=1 AND MLS.IsDeleted=0 "
                )
                .append("UNION SELECT ")
                .append("M.InternalName,M.ModuleID,D.DocumentFileName as Filename,D.DocumentsID as RecordID")
                .append(" From MenuLinkSettings MLS ")
                .append(
                    "INNER JOIN Module M on MLS.ModuleID=M.ModuleID AND M.IsActive=1 AND M.IsDeleted=0 AND M.AvailableInMobile=1 "
                )
                .append(
                    "INNER JOIN Documents D on MLS.LibraryModuleRecordID=D.DocumentsID AND D.RecordID=MLS.RecordID AND D.IsActive=1 AND D.IsDeleted=0 "
                )
                .append(
                    "WHERE MLS.MenuLinkTypeID='10000000-0000-0000-0000-000000000004' AND MLS.RecordTypeID=3 AND MLS.IsActive=1 AND MLS.IsDeleted=0"
                )
            mLogger.e("Query ", aSelectQuery.toString())

            val mCursor = mDataBase?.rawQuery(aSelectQuery.toString(), null)

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                var mInternalName: String = ""
                while (!mCursor.isAfterLast) {
                    var aDocumentName = mCursor.getString(mCursor.getColumnIndex("Filename"))
                    var aModuleInternalName = mCursor.getString(mCursor.getColumnIndex("InternalName"))
                    aDocumentName = aDocumentName ?: ""
                    aModuleInternalName = aModuleInternalName ?: ""
                    if (aDocumentName.isNotEmpty() && aModuleInternalName.isNotEmpty()) {
                        if (mInternalName == "") {
                            mInternalName = aModuleInternalName
                        }
                        // A new module starts: store the files collected for the previous one
                        if (mInternalName != aModuleInternalName) {
                            val mImagesVideos: ImagesVideos = ImagesVideos()
                            mImagesVideos.fileURLlist = mImagesVideosList
                            mImagesVideos.moduleInternalName = mInternalName
                            mImagesVideosList = ArrayList()
                            aList.add(mImagesVideos)
                            mInternalName = aModuleInternalName
                        }
                        mImagesVideosList.add(aDocumentName)
                    }
                    mCursor.moveToNext()
                }
                // Store the files of the last module
                if (mImagesVideosList.isNotEmpty()) {
                    val mImagesVideos: ImagesVideos = ImagesVideos()
                    mImagesVideos.fileURLlist = mImagesVideosList
                    mImagesVideos.moduleInternalName = mInternalName
                    aList.add(mImagesVideos)
                }
            }
            mCursor.close()

        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return aList
    }

    fun getQRCodeMenuLinkDetails(aINSecIds: String, aMenuLinkTypeID: String, aUserType: String): ArrayList<Module>{

        var aList: ArrayList<Module> = ArrayList<Module>()
        var cursor: Cursor? = null

        try {
            var aSelectQuery = ""
            if (aUserType == "A") {
                aSelectQuery =
                    " SELECT $aColumns,$mModuleColumn FROM " +
                            "MenuLinkSettings MLS " +
                            " INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
                            " INNER JOIN MobileView MV on MV.MobileViewID = MLS.MobileViewID AND MV.QRCodeGeneratorFieldID = MLS.QRCodeFieldID AND MV.IsQRScannerShow = 1 " +
                            " WHERE MLS.MenuLinkTypeID = ? " +
                            " AND (M.ISDeleted =0 AND M.IsActive =1)  AND (MLS.ISDeleted =0 AND MLS.IsActive =1) AND (MV.ISDeleted =0 AND MV.IsActive =1) " +
                            " GROUP BY MLS.MenuLinkSettingsID "
            } else {
                aSelectQuery =
                    " SELECT $aColumns,$mModuleColumn" + ",SVR.IsViewable,max(SVR.ModifiedON)" +
                            " FROM  MenuLinkSettings MLS" +
                            " INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile = 1 " +
                            " INNER JOIN SecurityFieldRole SFR on SFR.ModuleID = M.ModuleID AND SFR.FieldID = MLS.QRCodeFieldID " +
                            " INNER JOIN MobileView MV on MV.ModuleID = M.ModuleID AND MV.MobileViewID = MLS.MobileViewID AND MV.QRCodeGeneratorFieldID = SFR.FieldID AND MV.IsQRScannerShow = 1 " +
                            " INNER JOIN SecurityViewRole SVR on SVR.ViewID = MV.MobileViewID" +
                            " WHERE MLS.MenuLinkTypeID = ? AND  SFR.SecurityRoleID IN (" + aINSecIds + ") AND SVR.SecurityRoleID IN (" + aINSecIds + ") " +
                            " AND  (SFR.IsViewable = 1 AND SFR.ISDeleted = 0 AND SFR.IsActive = 1)" +
                            " AND (SVR.IsViewable = 1 AND SVR.ISDeleted = 0 AND SVR.IsActive = 1)" +
                            " AND (MLS.ISDeleted = 0 AND MLS.IsActive = 1) " +
                            " AND (M.ISDeleted = 0 AND M.IsActive = 1)" +
                            " AND (MV.ISDeleted = 0 AND MV.IsActive = 1) " +
                            " GROUP BY SFR.SecurityRoleID, SVR.SecurityRoleID, SVR.ViewID, MLS.MenuLinkSettingsID "
            }

            mLogger.e("Query ", aSelectQuery)

            if (aSelectQuery.isNotEmpty())
                cursor = mDataBase!!.rawQuery(aSelectQuery, arrayOf(aMenuLinkTypeID))

            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    if (aUserType == "A")
                        setModuleLinkList(cursor, aList)
                    else {
                        var aIsViewable: String = cursor.getString(cursor.getColumnIndex("IsViewable")) ?: "0"

                        if (aList.isEmpty()) {
                            if (aIsViewable == "1")
                                setModuleLinkList(cursor, aList)
                        } else {
                            var aMenuLinkSettingsID: String = cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID")) ?: ""

                            val aTempList = aList.filter {
                                it.menuLinkSettingsID.equals(aMenuLinkSettingsID, true)
                            }

                            if (aTempList.isEmpty() && aIsViewable == "1")
                                setModuleLinkList(cursor, aList)

                        }
                    }
                    cursor.moveToNext()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return aList;
    }

    // Table Name - TriggerBuilderBatchActionFieldMapping
    fun getTriggerBuilderBatchActionFieldMapping(aTriggerBuilderID: String): ArrayList<TriggerBuilderBatchActionFieldMapping> {

        val aList: ArrayList<TriggerBuilderBatchActionFieldMapping> = ArrayList<TriggerBuilderBatchActionFieldMapping>()
        try {
            val aSelectQuery: String = "Select * from TriggerBuilderBatchActionFieldMapping " +
                    "where TriggerBuilderID=?" + " and " +
                    "IsDeleted='0'"
            Log.e("Query ", aSelectQuery)

            val mCursor: Cursor?
            mCursor = mDataBase?.rawQuery(aSelectQuery, arrayOf(aTriggerBuilderID))
            mCursor!!.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {

                    val mTriggerBuilderBatchActionFieldMapping = TriggerBuilderBatchActionFieldMapping()
                    mTriggerBuilderBatchActionFieldMapping.triggerBuilderBatchActionFieldMappingID = mCursor.getString(mCursor.getColumnIndex("TriggerBuilderBatchActionFieldMappingID"))
                    mTriggerBuilderBatchActionFieldMapping.triggerBuilderID = mCursor.getString(mCursor.getColumnIndex("TriggerBuilderID"))
                    mTriggerBuilderBatchActionFieldMapping.viewFieldID = mCursor.getString(mCursor.getColumnIndex("ViewFieldID"))
                    mTriggerBuilderBatchActionFieldMapping.viewFieldInternalName = mCursor.getString(mCursor.getColumnIndex("ViewFieldInternalName"))
                    mTriggerBuilderBatchActionFieldMapping.assignValue = mCursor.getString(mCursor.getColumnIndex("AssignValue"))
                    mTriggerBuilderBatchActionFieldMapping.valueType = mCursor.getString(mCursor.getColumnIndex("ValueType"))
                    mTriggerBuilderBatchActionFieldMapping.daysCount = mCursor.getString(mCursor.getColumnIndex("DaysCount"))
                    mTriggerBuilderBatchActionFieldMapping.isDeleted = mCursor.getString(mCursor.getColumnIndex("IsDeleted"))
                    mTriggerBuilderBatchActionFieldMapping.createdOn = mCursor.getString(mCursor.getColumnIndex("CreatedOn"))
                    mTriggerBuilderBatchActionFieldMapping.createdBy = mCursor.getString(mCursor.getColumnIndex("CreatedBy"))
                    mTriggerBuilderBatchActionFieldMapping.deletedOn = mCursor.getString(mCursor.getColumnIndex("DeletedOn"))
                    mTriggerBuilderBatchActionFieldMapping.deletedBy = mCursor.getString(mCursor.getColumnIndex("DeletedBy"))
                    mTriggerBuilderBatchActionFieldMapping.createdBy = mCursor.getString(mCursor.getColumnIndex("CreatedBy"))
                    mTriggerBuilderBatchActionFieldMapping.modifiedOn = mCursor.getString(mCursor.getColumnIndex("ModifiedOn"))
                    mTriggerBuilderBatchActionFieldMapping.modifiedBy = mCursor.getString(mCursor.getColumnIndex("ModifiedBy"))

                    aList.add(mTriggerBuilderBatchActionFieldMapping)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return aList
    }

    //Table Name - TriggerBuilderBatchActionFieldMapping
    fun insertTriggerBuilderBatchActionFieldMapping(aTriggerBuilderBatchActionFieldMapping: List<TriggerBuilderBatchActionFieldMapping>) {
        mTKInsertHelper!!.insertTriggerBuilderBatchActionFieldMapping(mDataBase!!, aTriggerBuilderBatchActionFieldMapping)
    }

    // Table Name - TriggerBuilder
    fun getTriggerBuilderCopyData(aTableName: String = "TriggerBuilder", aBatchTriggerBuilderID: String): ArrayList<TriggerBuilder> {
        val aList: ArrayList<TriggerBuilder> = ArrayList<TriggerBuilder>()
        try {
            var aSelectQuery: String
            aSelectQuery = "SELECT * FROM $aTableName"+ " where "+
            "BatchProcessTriggerBuilderID=?"+
                    " and "+
                    "IsActive=1 and "+
            "IsDeleted=0 "

            mLogger.e("Query ", aSelectQuery)

            val mCursor: Cursor?
            mCursor = mDataBase?.rawQuery(aSelectQuery.toString(), arrayOf(aBatchTriggerBuilderID))
            mCursor!!.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mTriggerBuilder = TriggerBuilder()
                    mTriggerBuilder.triggerBuilderID = mCursor.getString(mCursor.getColumnIndex("TriggerBuilderID"))
                    mTriggerBuilder.triggerActionID= mCursor.getString(mCursor.getColumnIndex("TriggerActionID"))
                    mTriggerBuilder.triggerOnTypeID = mCursor.getString(mCursor.getColumnIndex("TriggerOnTypeID"))
                    mTriggerBuilder.associatedID = mCursor.getString(mCursor.getColumnIndex("AssociatedID"))
                    mTriggerBuilder.isWebTrigger = mCursor.getString(mCursor.getColumnIndex("IsWebTrigger"))
                    mTriggerBuilder.isFormTrigger = mCursor.getString(mCursor.getColumnIndex("IsFormTrigger"))
                    mTriggerBuilder.saveOnFieldID = mCursor.getString(mCursor.getColumnIndex("SaveOnFieldID"))
                    mTriggerBuilder.actionValue1 = mCursor.getString(mCursor.getColumnIndex("ActionValue1"))
                    mTriggerBuilder.actionValue2 = mCursor.getString(mCursor.getColumnIndex("ActionValue2"))
                    mTriggerBuilder.actionValue3 = mCursor.getString(mCursor.getColumnIndex("ActionValue3"))
                    mTriggerBuilder.actionValue4 = mCursor.getString(mCursor.getColumnIndex("ActionValue4"))
                    mTriggerBuilder.actionValue5 = mCursor.getString(mCursor.getColumnIndex("ActionValue5"))
                    mTriggerBuilder.actionValue6 = mCursor.getString(mCursor.getColumnIndex("ActionValue6"))
                    mTriggerBuilder.actionValue7 = mCursor.getString(mCursor.getColumnIndex("ActionValue7"))
                    mTriggerBuilder.actionValue8 = mCursor.getString(mCursor.getColumnIndex("ActionValue8"))
                    mTriggerBuilder.isActive = mCursor.getString(mCursor.getColumnIndex("IsActive"))
                    mTriggerBuilder.createdOn = mCursor.getString(mCursor.getColumnIndex("CreatedOn"))
                    mTriggerBuilder.createdBy = mCursor.getString(mCursor.getColumnIndex("CreatedBy"))
                    mTriggerBuilder.modifiedOn = mCursor.getString(mCursor.getColumnIndex("ModifiedOn"))
                    mTriggerBuilder.modifiedBy = mCursor.getString(mCursor.getColumnIndex("ModifiedBy"))
                    mTriggerBuilder.isDeleted = mCursor.getString(mCursor.getColumnIndex("IsDeleted"))
                    mTriggerBuilder.deletedOn = mCursor.getString(mCursor.getColumnIndex("DeletedOn"))
                    mTriggerBuilder.deletedBy = mCursor.getString(mCursor.getColumnIndex("DeletedBy"))
                    mTriggerBuilder.deletedBy = mCursor.getString(mCursor.getColumnIndex("DeletedBy"))
                    mTriggerBuilder.formID = mCursor.getString(mCursor.getColumnIndex("FormID"))
                    mTriggerBuilder.isOverwrite = mCursor.getString(mCursor.getColumnIndex("IsOverwrite"))
                    mTriggerBuilder.sourceModulePrimaryFields = mCursor.getString(mCursor.getColumnIndex("SourceModulePrimaryFields"))
                    mTriggerBuilder.targetModulePrimaryFields = mCursor.getString(mCursor.getColumnIndex("TargetModulePrimaryFields"))
                    mTriggerBuilder.isBatchProcessCopyData = mCursor.getString(mCursor.getColumnIndex("IsBatchProcessCopyData"))
                    mTriggerBuilder.batchProcessTriggerBuilderID = mCursor.getString(mCursor.getColumnIndex("BatchProcessTriggerBuilderID"))

                    aList.add(mTriggerBuilder)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return aList
    }

    fun getAllDbValue(aTableName: String, aWhereQuery: String, aType: String = "1"): ArrayList<HashMap<String, String>> {
        val aList = ArrayList<HashMap<String, String>>()
        try {
            var aSelectQuery = ""

            if (aType == "All" && aWhereQuery.isEmpty()) {
                aSelectQuery = "SELECT * FROM " + aTableName + " where " +
                        "IsDeleted=0 "
            } else {
                aSelectQuery = "SELECT * FROM " + aTableName + " where " +
                        aWhereQuery + " AND " +
                        "IsDeleted=0 "
            }

            mLogger.e("join Query ", aSelectQuery)

            val mCursor: Cursor?
            mCursor = mDataBase?.rawQuery(aSelectQuery, null)
            mCursor!!.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {

                    val aHashMap: HashMap<String, String> = HashMap()

                    val numColumns = mCursor.columnCount
                    for (i in 0..numColumns - 1) {
                        val columnName = mCursor.getColumnName(i)
                        val columnValue = mCursor.getString(mCursor.getColumnIndex(columnName)) ?: ""

                        aHashMap[columnName] = columnValue
                    }
                    aList.add(aHashMap)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return aList
    }

    fun getSettingsValue(aTableName: String, aFieldName: String): String {
        var mFieldValue = "0"
        try {
            val selectQuery: String
            selectQuery = "SELECT FieldValue FROM " + aTableName + " " + " WHERE FieldName = ?"

            mLogger.e("Query ", selectQuery)
            val mCursor: Cursor?
            mCursor = mDataBase?.rawQuery(selectQuery, arrayOf(aFieldName))

            if (mCursor!!.count > 0) {
                if(mCursor.moveToFirst())
                mFieldValue = mCursor.getString(mCursor.getColumnIndex("FieldValue"))
            }
            mCursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }
        return mFieldValue
    }

/**
 * Read-only queries over the local SQLite tables; no method here writes. Every query keeps only
 * rows with IsActive=1 and IsDeleted=0.
 */

    /**
     * Returns null when no active row has this ID or the query fails. Only the first matching row
     * is read.
     */
    fun getSettingsDetials(menuSettingID: String): Module? {
        var mMenuLinkSettingsDTO: Module? = null
        try {

            val selectQuery =
                " SELECT  MenuLinkSettingsID,MenuLinkName,MenuLinkTypeID,MenuLinkIconID," +
                        "RecordTypeID,ExternalURL,ModuleID " +
                        " from MenuLinkSettings where MenuLinkSettingsID=? AND IsActive=1 AND IsDeleted=0 "
            // Only the query text is logged; the bound ID is passed separately and does not appear
            // in it.
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(menuSettingID))

            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                mMenuLinkSettingsDTO = Module()
                // The ID, name, type, icon, record type and URL fall back to "" when the column is
                // null.
                mMenuLinkSettingsDTO.menuLinkSettingsID =
                    cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID")) ?: ""
                mMenuLinkSettingsDTO.menuLinkName =
                    cursor.getString(cursor.getColumnIndex("MenuLinkName")) ?: ""
                mMenuLinkSettingsDTO.menuLinkTypeID =
                    cursor.getString(cursor.getColumnIndex("MenuLinkTypeID")) ?: ""
                mMenuLinkSettingsDTO.iconID =
                    cursor.getString(cursor.getColumnIndex("MenuLinkIconID")) ?: ""
                mMenuLinkSettingsDTO.recordTypeID =
                    cursor.getString(cursor.getColumnIndex("RecordTypeID")) ?: ""
                mMenuLinkSettingsDTO.externalURL =
                    cursor.getString(cursor.getColumnIndex("ExternalURL")) ?: ""
                // menuDisplayName starts as the link name. It and moduleID have no "" fallback and
                // can be null.
                mMenuLinkSettingsDTO.menuDisplayName =
                    cursor.getString(cursor.getColumnIndex("MenuLinkName"))
                mMenuLinkSettingsDTO.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                // isMenuLink is always true and isMenuSelect always false for results of this
                // method.
                mMenuLinkSettingsDTO.isMenuLink = true
                mMenuLinkSettingsDTO.isMenuSelect = false
                cursor.moveToNext()
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mMenuLinkSettingsDTO;
    }

    /**
     * Returns 0 when the tab is missing, hidden, inactive or deleted. Only SQLException is caught,
     * so a null mDataBase throws out of this method instead of giving 0.
     */
    fun getTabSortOrder(tabID: String): Int {
        var sortOrder = 0;
        try {
            val sQuery =
                "SELECT SortOrder FROM MobileFormTab where MobileFormTabID  = ? and " +
                        "IsVisible= 1 and IsActive=1 and IsDeleted=0 "
            mLogger.e("Query ", sQuery)
            val cursor = mDataBase!!.rawQuery(sQuery, arrayOf(tabID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // A null SortOrder reads as "0" and gives 0, and "7" gives 7. Text that is not a
                // whole number, such as "2.5", throws NumberFormatException. The SQLException
                // catch does not take it, so it reaches the caller.
                sortOrder = (cursor.getString(cursor.getColumnIndex("SortOrder")) ?: "0").toInt()
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return sortOrder
    }

    /**
     * Returns an empty list, never null, when nothing matches or the query fails. A failure
     * mid-loop keeps the rows already added. All columns, including the Is* flags, are kept as raw
     * strings.
     */
    fun getAppHomeMainSettings(): ArrayList<AppHomeMainSettings>? {
        var appHomeMainSettings: ArrayList<AppHomeMainSettings>? = ArrayList()
        try {

            var selectQuery =
                " SELECT * from AppHomeMainSettings where IsActive=1 AND IsDeleted=0 "
            mLogger.e("Query ", selectQuery)
            var cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mainSettings = AppHomeMainSettings()
                    mainSettings.appHomeMainSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeMainSettingsID"))
                    mainSettings.menuItemFontName =
                        cursor.getString(cursor.getColumnIndex("MenuItemFontName"))
                    mainSettings.menuItemFontColor =
                        cursor.getString(cursor.getColumnIndex("MenuItemFontColor"))
                    mainSettings.menuItemFontSize =
                        cursor.getString(cursor.getColumnIndex("MenuItemFontSize"))
                    mainSettings.menuItemBackgroundColorSingle =
                        cursor.getString(cursor.getColumnIndex("MenuItemBackgroundColorSingle"))
                    mainSettings.menuItemBackgroundColorMulti =
                        cursor.getString(cursor.getColumnIndex("MenuItemBackgroundColorMulti"))
                    mainSettings.homeScreenBackgroundColor =
                        cursor.getString(cursor.getColumnIndex("HomeScreenBackgroundColor"))
                    mainSettings.isHideMenuItemText =
                        cursor.getString(cursor.getColumnIndex("IsHideMenuItemText"))
                    mainSettings.mobileColumnLayout =
                        cursor.getString(cursor.getColumnIndex("MobileColumnLayout"))
                    mainSettings.mobileLogoURL =
                        cursor.getString(cursor.getColumnIndex("MobileLogoURL"))
                    mainSettings.tabletColumnLayout =
                        cursor.getString(cursor.getColumnIndex("TabletColumnLayout"))
                    mainSettings.tabletLogoURL =
                        cursor.getString(cursor.getColumnIndex("TabletLogoURL"))
                    mainSettings.poweredByLogoMode =
                        cursor.getString(cursor.getColumnIndex("PoweredByLogoMode"))
                    mainSettings.settingMenuBackgroundColor =
                        cursor.getString(cursor.getColumnIndex("SettingMenuBackgroundColor"))
                    mainSettings.settingMenuPosition =
                        cursor.getString(cursor.getColumnIndex("SettingMenuPosition"))
                    mainSettings.settingIconTextFontColor =
                        cursor.getString(cursor.getColumnIndex("SettingIconTextFontColor"))
                    mainSettings.privacyPolicyURL =
                        cursor.getString(cursor.getColumnIndex("PrivacyPolicyURL"))
                    mainSettings.isHideSettingMenuText =
                        cursor.getString(cursor.getColumnIndex("IsHideSettingMenuText"))
                    mainSettings.isHideMainLogo =
                        cursor.getString(cursor.getColumnIndex("IsHideMainLogo"))
                    mainSettings.isHideNavigationBar =
                        cursor.getString(cursor.getColumnIndex("IsHideNavigationBar"))
                    mainSettings.poweredByPosition =
                        cursor.getString(cursor.getColumnIndex("PoweredByPosition"))
                    mainSettings.mobileBackgroundImageURL =
                        cursor.getString(cursor.getColumnIndex("MobileBackgroundImageURL"));

                    appHomeMainSettings!!.add(mainSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appHomeMainSettings
    }

    /**
     * Works in two phases. First every active icon setting row is read, then each row gets its
     * name and icon from a separate query. If the first phase fails partway, the rows read so far
     * are still returned.
     */
    fun getAppHomeModuleSettings(): ArrayList<AppHomeModuleIconSettings>? {
        var appHomeModuleSettings: ArrayList<AppHomeModuleIconSettings>? = ArrayList()
        try {
            var settingQuery =
                " SELECT * from AppHomeModuleIconSettings where IsActive=1 AND IsDeleted=0 "
            mLogger.e("Query ", settingQuery)
            var settingCursor = mDataBase!!.rawQuery(settingQuery, null)
            settingCursor.moveToFirst()
            if (settingCursor.count > 0) {
                while (!settingCursor.isAfterLast) {
                    val moduleSettings = AppHomeModuleIconSettings()
                    moduleSettings.appHomeModuleIconSettingsID =
                        settingCursor.getString(settingCursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        settingCursor.getString(settingCursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        settingCursor.getString(settingCursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        settingCursor.getString(settingCursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        settingCursor.getString(settingCursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        settingCursor.getString(settingCursor.getColumnIndex("IsAppMenuLink"))

                    appHomeModuleSettings!!.add(moduleSettings)
                    settingCursor.moveToNext()
                }
            }
            settingCursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        for (moduleSettings in appHomeModuleSettings!!) {
            // A null flag counts as "0", so such rows are looked up in Module by ModuleID.
            val flag = if (moduleSettings.isAppMenuLink == null) "0" else moduleSettings.isAppMenuLink

            // For app menu links the ModuleID column holds a MenuLinkSettingsID, so the name and
            // icon come from MenuLinkSettings instead of Module.
            if (flag == "1") {
                // Each lookup has its own try. A failing row keeps its place in the list and does
                // not stop the rows after it.
                try {
                    var moduleListQuery =
                        "SELECT MLS.MenuLinkName, MLS.MenuLinkIconID FROM MenuLinkSettings MLS WHERE MLS.MenuLinkSettingsID=? AND ( MLS.IsActive" +
                                "=1 AND MLS.IsDeleted=0 )"
                    mLogger.e("Query ", moduleListQuery)
                    // A null moduleID is bound as "" because Android rejects null bind arguments.
                    // When no row matches, moduleName and iconID stay unset; when several match,
                    // the last row wins.
                    var cursor = mDataBase!!.rawQuery(moduleListQuery, arrayOf(moduleSettings.moduleID ?: ""))
                    cursor.moveToFirst()
                    if (cursor.count > 0) {
                        while (!cursor.isAfterLast) {
                            moduleSettings.moduleName =
                                cursor.getString(cursor.getColumnIndex("MenuLinkName"))
                            moduleSettings.iconID =
                                cursor.getString(cursor.getColumnIndex("MenuLinkIconID"))
                            cursor.moveToNext()
                        }
                    }
                    cursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                try {
                    var query1 =
                        "SELECT M.ModuleName, M.IconID FROM Module M WHERE M.ModuleID = ? AND ( M.IsActive=1" +
                                " AND M.IsDeleted=0 )"
                    mLogger.e("Query ", query1)
                    var cursor1 = mDataBase!!.rawQuery(query1, arrayOf(moduleSettings.moduleID ?: ""))
                    cursor1.moveToFirst()
                    if (cursor1.count > 0) {
                        while (!cursor1.isAfterLast) {
                            moduleSettings.moduleName =
                                cursor1.getString(cursor1.getColumnIndex("ModuleName"))
                            moduleSettings.iconID =
                                cursor1.getString(cursor1.getColumnIndex("IconID"))
                            cursor1.moveToNext()
                        }
                    }
                    cursor1.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return appHomeModuleSettings
    }

    /**
     * Reads only the icon settings table, so moduleName and iconID are left unset here, unlike in
     * getAppHomeModuleSettings.
     */
    fun getAppHomeModulesListNew(): ArrayList<AppHomeModuleIconSettings> {
        var appHomeModuleSettings: ArrayList<AppHomeModuleIconSettings> = ArrayList()
        try {
            // Casting SortOrder sorts numerically, so "10" comes after "2"; compared as text it
            // would come first. SQLite casts text with no leading number to 0, so such rows sort
            // as 0.
            var query =
                "SELECT *  FROM AppHomeModuleIconSettings where IsActive='1' " +
                        "and IsDeleted='0' Order by cast(SortOrder as Int)"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val moduleSettings = AppHomeModuleIconSettings()
                    moduleSettings.appHomeModuleIconSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        cursor.getString(cursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        cursor.getString(cursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        cursor.getString(cursor.getColumnIndex("IsAppMenuLink"))
                    moduleSettings.sortOrder =
                        cursor.getString(cursor.getColumnIndex("SortOrder"))

                    appHomeModuleSettings.add(moduleSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appHomeModuleSettings
    }

    fun getAppHomeModulesList(): ArrayList<AppHomeModuleIconSettings> {
        var appHomeModuleSettings: ArrayList<AppHomeModuleIconSettings> = ArrayList()
        try {
            var query =
                "SELECT AHMIS.*,M.ModuleName, M.IconID FROM AppHomeModuleIconSettings AHMIS JOIN Module M ON AHMIS.ModuleID=M.ModuleID " +
                        " WHERE AHMIS.IsAppMenuLink = '0' AND (AHMIS.IsActive=1 and " +
                        "AHMIS.IsDeleted=0) and ( M.IsActive=1 AND M.IsDeleted=0 ) Order by cast(AHMIS.SortOrder as Int)"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val moduleSettings = AppHomeModuleIconSettings()
                    moduleSettings.appHomeModuleIconSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        cursor.getString(cursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        cursor.getString(cursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        cursor.getString(cursor.getColumnIndex("IsAppMenuLink"))
                    moduleSettings.moduleName =
                        cursor.getString(cursor.getColumnIndex("ModuleName"))
                    moduleSettings.iconID =
                        cursor.getString(cursor.getColumnIndex("IconID"))
                    moduleSettings.sortOrder =
                        cursor.getString(cursor.getColumnIndex("SortOrder"))

                    appHomeModuleSettings.add(moduleSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appHomeModuleSettings
    }

    fun getAppHomeAppLinksList(): ArrayList<AppHomeModuleIconSettings> {
        var appHomeModuleSettings: ArrayList<AppHomeModuleIconSettings> = ArrayList()
        try {
            var query =
                "SELECT AHMIS.*,MLS.MenuLinkName, MLS.MenuLinkIconID FROM AppHomeModuleIconSettings AHMIS " +
                        "JOIN MenuLinkSettings MLS ON AHMIS.ModuleID=MLS.MenuLinkSettingsID " +
                        " WHERE AHMIS.IsAppMenuLink = '1' AND (AHMIS.IsActive=1 and " +
                        "AHMIS.IsDeleted=0) and ( MLS.IsActive=1 AND MLS.IsDeleted=0 ) Order by cast(AHMIS.SortOrder as Int)"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val moduleSettings = AppHomeModuleIconSettings()
                    moduleSettings.appHomeModuleIconSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        cursor.getString(cursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        cursor.getString(cursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        cursor.getString(cursor.getColumnIndex("IsAppMenuLink"))
                    moduleSettings.moduleName =
                        cursor.getString(cursor.getColumnIndex("MenuLinkName"))
                    moduleSettings.iconID =
                        cursor.getString(cursor.getColumnIndex("MenuLinkIconID"))
                    moduleSettings.sortOrder =
                        cursor.getString(cursor.getColumnIndex("SortOrder"))

                    appHomeModuleSettings.add(moduleSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appHomeModuleSettings
    }

    /**
     * Never returns null. When no row matches or the query fails, the caller gets a fresh
     * AppHomeModuleIconSettings with its fields still at their defaults. If several rows match,
     * the fields hold the last row.
     */
    fun getAppHomeModules(aModuleID: String): AppHomeModuleIconSettings {
        var moduleSettings = AppHomeModuleIconSettings()
        try {
            // M is joined without an ON clause. The two placeholders tie both tables to the same
            // ID, so arrayOf(aModuleID, aModuleID) must supply one value per placeholder, in
            // order. A module must also be shown in the module list and available in mobile. It
            // must be neither a subgrid nor a library, and must not be the one excluded ModuleID.
            var query =
                "SELECT AHMIS.*,M.ModuleName, M.IconID FROM AppHomeModuleIconSettings " +
                        "AHMIS JOIN Module M  WHERE M.ModuleID=? " +
                        "AND AHMIS.ModuleID=? AND AHMIS.IsAppMenuLink = '0' " +
                        "AND M.ShowInModuleList ='1' AND M.ModuleID != '15100000-0000-0000-0000-151000000008' " +
                        "AND  M.AvailableInMobile = 1 and M.IsSubgrid != 1 AND M.IsLibrary != 1 " +
                        "AND (AHMIS.IsActive=1 and AHMIS.IsDeleted=0) and ( M.IsActive=1 AND M.IsDeleted=0 )"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, arrayOf(aModuleID, aModuleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    moduleSettings.appHomeModuleIconSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        cursor.getString(cursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        cursor.getString(cursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        cursor.getString(cursor.getColumnIndex("IsAppMenuLink"))
                    moduleSettings.moduleName =
                        cursor.getString(cursor.getColumnIndex("ModuleName"))
                    moduleSettings.iconID =
                        cursor.getString(cursor.getColumnIndex("IconID"))
                    moduleSettings.sortOrder =
                        cursor.getString(cursor.getColumnIndex("SortOrder"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return moduleSettings
    }

    fun getAppHomeAppLinks(aModuleID: String,aIsExternalLink:Boolean): AppHomeModuleIconSettings {
        val mAppHomeModuleIconSettings = AppHomeModuleIconSettings()


        // Any exception is printed and swallowed. Fields set before the failure stay set.
        try {
          // The external-link query skips the Module join. The other query also requires the
          // owning module to have AvailableInMobile='1'.
          val  query =if(aIsExternalLink) {

                "SELECT AHMIS.*,MLS.MenuLinkName, MLS.MenuLinkIconID," +
                        "MLS.MenuLinkTypeID,MLS.IsAvailableForMobile FROM AppHomeModuleIconSettings AHMIS \n JOIN MenuLinkSettings MLS ON " +
                        "AHMIS.ModuleID== MLS.MenuLinkSettingsID " +
                        " WHERE MLS.MenuLinkSettingsID=?" + " \n AND MLS.MenuLinkTypeID NOT IN ('10000000-0000-0000-0000-000000000006','10000000-0000-0000-0000-000000000007','10000000-0000-0000-0000-000000000008') AND AHMIS.ModuleID=?" + " \n " +
                        "AND AHMIS.IsAppMenuLink = '1' AND MLS.IsHideLinkFromAppLeftMenu!='1' " +
                        "\nAND " + "(AHMIS.IsActive=1 and AHMIS.IsDeleted=0)" + " and " + "( MLS.IsActive=1 AND MLS.IsDeleted=0 )"

            }else{
                "SELECT AHMIS.*,MLS.MenuLinkName, MLS.MenuLinkIconID," +
                        "MLS.MenuLinkTypeID,MLS.IsAvailableForMobile FROM AppHomeModuleIconSettings AHMIS \n JOIN MenuLinkSettings MLS ON " +
                        "AHMIS.ModuleID== MLS.MenuLinkSettingsID  JOIN Module M  on  M.ModuleID=MLS.ModuleID " +
                        " WHERE MLS.MenuLinkSettingsID=?" + " \n AND MLS.MenuLinkTypeID NOT IN ('10000000-0000-0000-0000-000000000006','10000000-0000-0000-0000-000000000007','10000000-0000-0000-0000-000000000008') AND AHMIS.ModuleID=?" + " \n " +
                        "AND AHMIS.IsAppMenuLink = '1' AND M.AvailableInMobile='1'  " +
                        " AND MLS.IsHideLinkFromAppLeftMenu!='1' \nAND " + "(AHMIS.IsActive=1 and AHMIS.IsDeleted=0)" + " and " + "( MLS.IsActive=1 AND MLS.IsDeleted=0 )"

            }

            mLogger.e("Query ", query)
            // Both placeholders take aModuleID, so the row must have ModuleID and
            // MenuLinkSettingsID equal to the same value. This matches the join condition.
            val mQuery = mDataBase!!.rawQuery(query, arrayOf(aModuleID, aModuleID))
            mQuery.moveToFirst()
            if (mQuery.count > 0) {
                // Every row writes into the same object, so when several rows match, the last one
                // read wins.
                while (!mQuery.isAfterLast) {
                    mAppHomeModuleIconSettings.appHomeModuleIconSettingsID =
                        mQuery.getString(mQuery.getColumnIndex("AppHomeModuleIconSettingsID"))
                    mAppHomeModuleIconSettings.moduleID =
                        mQuery.getString(mQuery.getColumnIndex("ModuleID"))
                    mAppHomeModuleIconSettings.isCustomMenuIcon =
                        mQuery.getString(mQuery.getColumnIndex("IsCustomMenuIcon"))
                    mAppHomeModuleIconSettings.customListIconURL =
                        mQuery.getString(mQuery.getColumnIndex("CustomListIconURL"))
                    mAppHomeModuleIconSettings.customGridIconURL =
                        mQuery.getString(mQuery.getColumnIndex("CustomGridIconURL"))
                    mAppHomeModuleIconSettings.isAppMenuLink =
                        mQuery.getString(mQuery.getColumnIndex("IsAppMenuLink"))
                    mAppHomeModuleIconSettings.moduleName =
                        mQuery.getString(mQuery.getColumnIndex("MenuLinkName"))
                    mAppHomeModuleIconSettings.iconID =
                        mQuery.getString(mQuery.getColumnIndex("MenuLinkIconID"))
                    mAppHomeModuleIconSettings.sortOrder =
                        mQuery.getString(mQuery.getColumnIndex("SortOrder"))
                    mAppHomeModuleIconSettings.menuLinkTypeID =
                        mQuery.getString(mQuery.getColumnIndex("MenuLinkTypeID"))
                    mAppHomeModuleIconSettings.isAvailableForMobile =
                        mQuery.getString(mQuery.getColumnIndex("IsAvailableForMobile"))
                    mAppHomeModuleIconSettings.isLoadFirstViewRecord =
                        mQuery.getString(mQuery.getColumnIndex("IsLoadFirstViewRecord"))
                    mAppHomeModuleIconSettings.menuLinkLoadRecordViewActionTypeID = mQuery.getString(
                        mQuery.getColumnIndex("MenuLinkLoadRecordViewActionTypeID")
                    )
                    mAppHomeModuleIconSettings.webFormTabID =
                        mQuery.getString(mQuery.getColumnIndex("WebFormTabID"))
                    mAppHomeModuleIconSettings.mobileFormTabID =
                        mQuery.getString(mQuery.getColumnIndex("MobileFormTabID"))
                    mQuery.moveToNext()
                }
            }
            mQuery.close()

        }catch (e:Exception){
            e.printStackTrace()
        }
        // Returns a blank object when nothing matches or the query throws, so callers cannot tell
        // the two cases apart.
        return mAppHomeModuleIconSettings
    }

    fun insertSharePointAuditLog(aSharePointAuditLog: SharePointAuditLog) {
        // Throws NullPointerException if the insert helper or the database has not been set.
        mTKInsertHelper!!.insertSharePointAuditLog(mDataBase!!,aSharePointAuditLog)
    }

    fun getSharePointAuditLog():ArrayList<SharePointAuditLog> {
        val mList  = ArrayList<SharePointAuditLog>()
        try {
            val query = "SELECT * FROM SharePointAuditLog"
            mLogger.e("Query ", query)
            // The whole table is read in one pass with no filter or ordering, so row order is
            // whatever SQLite returns.
            val mQuery = mDataBase!!.rawQuery(query, null)
            mQuery.moveToFirst()
            if (mQuery.count > 0) {
                while (!mQuery.isAfterLast) {
                    val sharePointAuditLog = SharePointAuditLog()
                    sharePointAuditLog.sharePointAuditLogID = mQuery.getString(mQuery.getColumnIndex("SharePointAuditLogID"))
                    sharePointAuditLog.actionName = mQuery.getString(mQuery.getColumnIndex("ActionName"))
                    sharePointAuditLog.description = mQuery.getString(mQuery.getColumnIndex("Description"))
                    sharePointAuditLog.sharePointSiteURL = mQuery.getString(mQuery.getColumnIndex("SharePointSiteURL"))
                    sharePointAuditLog.sharePointListName = mQuery.getString(mQuery.getColumnIndex("SharePointListName"))
                    sharePointAuditLog.userEmail = mQuery.getString(mQuery.getColumnIndex("UserEmail"))
                    sharePointAuditLog.createdOn = mQuery.getString(mQuery.getColumnIndex("CreatedOn"))
                    sharePointAuditLog.createdBy = mQuery.getString(mQuery.getColumnIndex("CreatedBy"))
                    // If reading a later row throws, the rows already added stay in the returned
                    // list.
                    mList.add(sharePointAuditLog)
                    mQuery.moveToNext()
                }
            }
            mQuery.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mList
    }


    fun getCurrentRecordValues(aTableName: String,mUserType:String, SubQuery: String = ""): CurrentRecord {
        // Column names come from the table name. For "Project" the query reads ProjectID and
        // ProjectName.
        val sRecordID: String = aTableName + "ID"
        val sRecordName: String = aTableName + "Name"

        val mCurrentRecord = CurrentRecord()
        try {

         // SubQuery is inserted as raw SQL after "and", so it must be a complete boolean
         // condition. An empty SubQuery drops the extra condition.
         val   query = if (SubQuery.isNotEmpty()) "SELECT " + sRecordID + "," + sRecordName + " FROM " + aTableName + "  WHERE  IsActive=1 and IsDeleted=0 and (" + SubQuery + ") order by ModifiedOn desc limit 1 " else
                "SELECT " + sRecordID + "," + sRecordName + " FROM " + aTableName + "  WHERE  IsActive=1 and IsDeleted=0 order by ModifiedOn desc limit 1 "
            // "limit 1" ordered by ModifiedOn desc gives at most the most recently modified active
            // row.
            val mQuery = mDataBase!!.rawQuery(query, null)
            if (mQuery.count > 0) {
                mQuery.moveToFirst()
                while (!mQuery.isAfterLast) {
                    mCurrentRecord.recordID =
                        mQuery.getString(mQuery.getColumnIndex(sRecordID))
                    mCurrentRecord.recordName =
                        mQuery.getString(mQuery.getColumnIndex(sRecordName))
                    mQuery.moveToNext()
                }
            }
            mQuery.close()
        }catch (e:Exception){
            e.printStackTrace()
        }

        return mCurrentRecord
    }


    fun getCurrentRecordValuesbyFilter(aQuery: String,aModule: String): String {
        val sRecordID: String = aModule + "ID"
        var recordID = ""
        var mQuery: Cursor? = null
        try {
            Log.e("Filter query", aQuery)

            mQuery = mDataBase!!.rawQuery(aQuery, null)
            if (mQuery.count > 0) {
                mQuery.moveToFirst()
                while (!mQuery.isAfterLast) {
                    // aQuery must select a column named aModule + "ID". When several rows come
                    // back, only the last row's value is returned.
                    recordID = mQuery.getString(mQuery.getColumnIndex(sRecordID))
                    mQuery.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The cursor is closed in its own try, so it is still closed when reading the rows throws.
        try {
            mQuery?.close()
        }catch (e:Exception){
            e.printStackTrace()
        }
        return recordID
    }


    fun getMenuSettingsDetails(aMenuLinkSettingsID:String):MenuLinkSettings{
        val mMenuLinkSettings = MenuLinkSettings()
        var mQuery:Cursor? = null
        try {
            // COLLATE NOCASE binds to the 'true' literal, so 'TRUE' or 'True' also pass the mobile
            // check.
            val query = " SELECT * from MenuLinkSettings where MenuLinkSettingsID=? AND MenuLinkTypeID='10000000-0000-0000-0000-000000000001' " +
                    "AND IsHideLinkFromAppLeftMenu!='1' " +
                    "AND (IsAvailableForMobile=1 or IsAvailableForMobile='true') "+" COLLATE NOCASE"+
                    " AND IsActive=1 AND IsDeleted=0 "
            Log.e("Query ", query)
            mQuery = mDataBase!!.rawQuery(query, arrayOf(aMenuLinkSettingsID))
            if (mQuery.count > 0) {
                mQuery.moveToFirst()
                while (!mQuery.isAfterLast) {
                    mMenuLinkSettings.menuLinkSettingsID = mQuery.getString(mQuery.getColumnIndex("MenuLinkSettingsID"))
                    mMenuLinkSettings.menuLinkName = mQuery.getString(mQuery.getColumnIndex("MenuLinkName"))
                    mMenuLinkSettings.menuLinkIconID = mQuery.getString(mQuery.getColumnIndex("MenuLinkIconID"))
                    mMenuLinkSettings.menuLinkTypeID = mQuery.getString(mQuery.getColumnIndex("MenuLinkTypeID"))
                    mQuery.moveToNext()
                }
            }
            mQuery.close()
        }catch (e:SQLException){
            e.printStackTrace()
            mQuery?.close()
        }

        return mMenuLinkSettings
    }


    fun getFieldANDModuleInternalName(aFieldID:String, aModuleID: String,aRecordID: String?):String {
        var mFieldValue = ""
        try {
            // The Module join is not tied to Field. It picks the module row by id. The bind order
            // (module id, then field id) follows the placeholder order.
            var query =
                "SELECT F.FieldName , M.InternalName FROM Field F" +
                        " JOIN Module M on M.ModuleID = ?" +
                        "  WHERE FieldID = ?"
            mLogger.e("Query ", query)

            var mQuery: Cursor = mDataBase!!.rawQuery(query, arrayOf(aModuleID, aFieldID))
            mQuery.moveToFirst()
            var sFieldName = ""
            var sModuleName = ""
            if (mQuery.count > 0) {
                while (!mQuery.isAfterLast) {
                    sFieldName = mQuery.getString(mQuery.getColumnIndex("FieldName"))
                    sModuleName =
                        mQuery.getString(mQuery.getColumnIndex("InternalName"))
                    mQuery.moveToNext()
                }
            }
            mLogger.e("Query Result", sFieldName + " " + sModuleName)
            // Returns "" unless the field name, module name and record id are all present.
            if (!sFieldName.isNullOrEmpty() && !sModuleName.isNullOrEmpty() && !aRecordID.isNullOrEmpty()) {
                // Field names may hold white space that the column names do not have
                sFieldName = sFieldName.replace("\\s".toRegex(), "")
                mFieldValue = getFieldValue(sFieldName, sModuleName, aRecordID)
            }else{
                // The early return closes the cursor itself, because the close after the if/else
                // is skipped.
                mQuery.close()
                return  mFieldValue
            }
            mQuery.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mFieldValue
    }

    fun getFieldValue(aFieldName:String,aModuleName: String,aRecordID: String):String {
        var mFieldValue = ""
        try {
            val sRecordID = aModuleName + "ID"
            // Table and column names are concatenated and only the record id is bound. For module
            // "Contact" the key column is ContactID.
            val query = "SELECT " + aFieldName + " FROM " + aModuleName + " WHERE " + sRecordID + " = ?"
            mLogger.e("Query ", query)
            val mQuery: Cursor = mDataBase!!.rawQuery(query, arrayOf(aRecordID))
            mQuery.moveToFirst()

            if (mQuery.count > 0) {
                while (!mQuery.isAfterLast) {
                    // When several rows match the id, the last row's value is returned.
                    mFieldValue = mQuery.getString(mQuery.getColumnIndex(aFieldName))
                    mQuery.moveToNext()
                }
            }
            mLogger.e("Query Result", mFieldValue)
            mQuery.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An empty string also comes back when the query fails or no row matches.
        return mFieldValue
    }

}
