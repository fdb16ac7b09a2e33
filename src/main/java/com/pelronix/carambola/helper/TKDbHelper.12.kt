package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TKColumnDataType
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Reads rows from the local SQLite database into maps and model objects. Every query catches only
 * SQLException, logs its SQL, and returns whatever was collected before the error.
 */
class TKDbHelper(private val mLogger: Logger) : CommonValues, DBCommonValues {

    private var mDataBase: SQLiteDatabase? = null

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
                    "  INNER JOIN "+mShiftAssignmentResidentsModuleName+" SAR ON SAR."+mSAR_ResidentName+" = R."+mResident_ResidentID+"   WHERE SAR."
                     +mShiftAssignmentResidentsID+" = ? AND  C.IsActive =1 AND C.IsDeleted=0 AND C."+mCPM_Active+" = 1 AND " +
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
}
