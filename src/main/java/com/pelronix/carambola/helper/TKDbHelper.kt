package com.pelronix.carambola.helper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldList
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.Filter
import com.pelronix.carambola.pojo.FilterCondition
import com.pelronix.carambola.pojo.FilterConditionValue
import com.pelronix.carambola.pojo.FilterFunction
import com.pelronix.carambola.pojo.FilterFunctionFieldTypeMapping
import com.pelronix.carambola.pojo.ListModel
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LoginResponse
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
import com.pelronix.carambola.pojo.Settings
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Reads and writes go through the database that TKDBManager opens at construction. Every insert
 * method passes that same handle on to TKInsertHelper.
 */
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
    private val mTKHelper: TKHelper by lazy { TKHelper() }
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

}
