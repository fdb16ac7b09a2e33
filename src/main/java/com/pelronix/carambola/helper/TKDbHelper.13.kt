package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.ModuleCustomActivity
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Reads module and module-activity rows from the local SQLite database with raw queries and maps
 * each column by name onto the pojos. Every method absorbs SQL errors and returns an empty or
 * partly filled result.
 */
class TKDbHelper : CommonValues, DBCommonValues {

    private val mLogger: Logger = Logger()
    private var mDataBase: SQLiteDatabase? = null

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
}
