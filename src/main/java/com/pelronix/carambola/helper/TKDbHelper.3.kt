package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Reads module rows into Module objects. Every method needs mDataBase to be non-null. The !!
 * throws otherwise, and that error is not caught by the SQLException handlers.
 */
class TKDbHelper : CommonValues, DBCommonValues {
    private var mLogger: Logger = Logger()
    private var mDataBase: SQLiteDatabase? = null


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

}
