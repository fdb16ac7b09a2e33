package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.FilterFunction
import com.pelronix.carambola.pojo.SecurityFieldRole
import com.pelronix.carambola.pojo.SecurityFormRole
import com.pelronix.carambola.pojo.SecurityRole
import com.pelronix.carambola.pojo.SecurityViewRole
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

import java.util.ArrayList

/**
 * Reads filter and role-security rows from the local database. Every lookup keeps only rows with
 * IsActive = 1 and IsDeleted = 0. An SQLException is printed and swallowed, so callers then get
 * null or an empty list, never an exception of that type.
 */
class TKDbHelper : CommonValues, DBCommonValues {
    private val mLogger: Logger = Logger()
    /**
     * Every query dereferences this with !!, so it has to be set before any lookup. A null here
     * raises a NullPointerException, which the SQLException handlers do not catch.
     */
    private var mDataBase: SQLiteDatabase? = null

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
     * Turns a comma list into bare ids. Each piece is trimmed, then one matching pair of single
     * quotes, then of double quotes, is removed, and blanks are dropped. For "'12', \"34\", ,56"
     * the result is ["12", "34", "56"]. An empty or all-blank input yields an empty list.
     */
    private fun splitIdList(aIds: String): List<String> {
        return aIds.split(",")
                .map { it.trim().removeSurrounding("'").removeSurrounding("\"") }
                .filter { it.isNotEmpty() }
    }


}
