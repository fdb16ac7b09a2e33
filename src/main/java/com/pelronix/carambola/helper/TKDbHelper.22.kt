package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.SecurityFormRole
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridColumn

/**
 * Read helper for role-permission and subgrid tables. mDataBase must be non-null before any method
 * is called, or the `!!` throws NullPointerException.
 */
class TKDbHelper : CommonValues, DBCommonValues {

    private val mLogger: Logger = Logger()
    private var mDataBase: SQLiteDatabase? = null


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
}
