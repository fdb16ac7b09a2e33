package com.pelronix.carambola.helper

import android.annotation.SuppressLint
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.TriggerAction
import com.pelronix.carambola.pojo.TriggerBuilderCalculationFieldMapping
import com.pelronix.carambola.pojo.TriggerOnType
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

public class TKDbHelper: CommonValues, DBCommonValues {

    private val TAG: String = ""
    private val mLogger = Logger()

    private var mDataBase: SQLiteDatabase? = null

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

}
