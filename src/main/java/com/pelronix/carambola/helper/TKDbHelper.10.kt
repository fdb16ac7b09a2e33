package com.pelronix.carambola.helper

import android.annotation.SuppressLint
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper : CommonValues, DBCommonValues {

    private val mLogger: Logger

    private var mDataBase: SQLiteDatabase? = null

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
                        "SELECT * FROM $aTableName WHERE $whereBuilder order by CommonCount DESC $limitBuilder "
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
}
