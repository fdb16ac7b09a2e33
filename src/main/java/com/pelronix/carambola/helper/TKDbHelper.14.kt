package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import java.util.ArrayList
import java.util.HashMap

class TKDbHelper: CommonValues, DBCommonValues {



    private val mLogger: Logger
    private var mDataBase: SQLiteDatabase? = null

    lateinit var CREATE_TABLE: String
    lateinit var ALTER_TABLE: String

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
                    + " where " + mID + " = ?" + " and IsActive=1 or IsSystem=1 ")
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

}
