package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Each query method catches its own errors and returns the rows read before the failure. An empty
 * list can mean either no match or an error.
 */
class TKDbHelper : CommonValues, DBCommonValues {
    private var mDataBase: SQLiteDatabase? = null
    private val mLogger: Logger = Logger()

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
}
