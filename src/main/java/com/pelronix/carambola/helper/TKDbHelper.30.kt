package com.pelronix.carambola.helper

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Documents
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper(aContext: Context?) : CommonValues, DBCommonValues {
    private val TAG = TKDbHelper::class.java.simpleName
    var mContext: Context? = null
    private var mDataBase: SQLiteDatabase? = null
    private var mLogger: Logger? = null
    fun getDbValue(
        aTableName: String,
        aSubFilter: String,
        mLimit: String,
        aOffset: String,
        sortASC: String,
        OBColumnName: String,
        aOrderbyFiledType: Field?,
        isCommonCount: Boolean,
        subgridFieldList: ArrayList<SubgridView>,
        isScannen: Boolean,
        aScannerFiledInternalName: String,
        aScannenValue: String
    ): java.util.ArrayList<HashMap<String, String>> {
        val aRetuenValue: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
        try {
            val mCommonQry = StringBuilder()
            val subListQry =
                StringBuilder()
            val orderBy =
                StringBuilder()
            val whereCaseProfile =
                " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "
            var substringCSV = ""
            var subFieldFlag = false
            if (subgridFieldList.size > 0) {
                getJoinSubgridFields(subgridFieldList, subListQry, aTableName, mCommonQry, orderBy)
                val helpers = TKHelper()
                substringCSV = helpers.removeLastChar(mCommonQry.toString())
                subFieldFlag = true
            }
            val aLimit: String
            if (isScannen) {
                aLimit = ""
            } else {
                aLimit = mLimit
            }
            val selectQueryQuery: String
            val ProductIDStr = aTableName + "ID"
            val joinQry = StringBuilder()
            val a = aLimit.length
            if (a > 0) {
                // Pages are 20 rows wide
                joinQry.append(" LIMIT $aLimit")
                joinQry.append(" OFFSET (20*" + aOffset + ") ")
            }
            var order = ""
            order = if (sortASC == "1") {
                "ASC"
            } else {
                "DESC"
            }
            var orderByQry = ""
            orderByQry = if (OBColumnName.isEmpty()) {
                "order by " + aTableName + ".ModifiedOn " + order
            } else {
                getSortByOrderQuery(aTableName, OBColumnName, aOrderbyFiledType, order)!!
            }
            if (isCommonCount) {
                selectQueryQuery = if (aSubFilter.isEmpty()) {
                    "SELECT * FROM $aTableName where IsActive=1 AND IsDeleted=0 order by CommonCount DESC $joinQry"
                } else {
                    "SELECT * FROM $aTableName where $ProductIDStr IN $aSubFilter AND IsActive=1 AND IsDeleted=0 order by CommonCount DESC $joinQry"
                }
            } else if (subFieldFlag) {
                selectQueryQuery = if (subgridFieldList.size > 0) {
                    if (aSubFilter.isEmpty()) {
                        "SELECT $aTableName.*,$substringCSV FROM $aTableName $subListQry where $whereCaseProfile $orderByQry $orderBy $joinQry"
                    } else {
                        "SELECT $aTableName.*,$substringCSV FROM $aTableName $subListQry where $aTableName.$ProductIDStr IN $aSubFilter AND $whereCaseProfile $orderByQry $orderBy $joinQry"
                    }
                } else {
                    ""
                }
            } else {
                if (aSubFilter.isEmpty()) {
                    selectQueryQuery =
                        "SELECT * FROM $aTableName where IsActive=1 AND IsDeleted=0 $orderByQry $joinQry"
                } else {
                    selectQueryQuery = "SELECT * FROM $aTableName where $ProductIDStr IN " +
                            aSubFilter + " AND IsActive=1 AND IsDeleted=0 " + orderByQry + " " + joinQry
                }
            }
            mLogger!!.e("join Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, null)
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val DBResultRow: HashMap<String, String> = HashMap()
                    for (i in 0 until cursor.columnCount) {
                        var RowStr = cursor.getString(
                            cursor.getColumnIndex(
                                cursor.columnNames[i]
                            )
                        )
                        if (RowStr == null) {
                            RowStr = ""
                        }
                        DBResultRow[cursor.columnNames[i]] = RowStr
                    }
                    aRetuenValue.add(DBResultRow)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    private fun getJoinSubgridFields(
        substringLists: ArrayList<SubgridView>,
        joinQry: StringBuilder,
        tableName: String,
        mCommonQry: StringBuilder,
        orderBy: StringBuilder = StringBuilder()
    ) {
        if (substringLists.size > 0) {
            val aTableNameID = tableName + "ID"
            val uniqueSubgrid: ArrayList<SubgridView> = java.util.ArrayList()
            val seen: HashSet<String> = HashSet()
            for (subgridView: SubgridView in substringLists) {
                if (seen.add(subgridView.getModuleInternalname())) {
                    uniqueSubgrid.add(subgridView)
                }
            }
            for (aSubgridView in uniqueSubgrid) {
                val subgridFieldList =
                    ArrayList<SubgridView>()
                for (subgridView: SubgridView in substringLists) {
                    if (aSubgridView.getModuleInternalname().equals(
                            subgridView.getModuleInternalname(),
                            ignoreCase = true
                        )
                    ) {
                        subgridFieldList.add(subgridView)
                    }
                }
                for (subgridView: SubgridView in subgridFieldList) {
                    mCommonQry.append(aSubgridView.getModuleInternalname()).append(".")
                        .append(subgridView.getFieldInternalname()).append(",")
                }
                val aTableModule = aSubgridView.getModuleInternalname()
                val aMasterTableIDStr = "$tableName.$aTableNameID"
                val aSubTableIDStr = "$aTableModule.$aTableNameID"
                val mRecordStatusStr = " AND $aTableModule.IsActive=1 AND $aTableModule.IsDeleted=0 "
                orderBy.append(" , $aTableModule.ModifiedOn ASC ")
                joinQry.append(
                    "LEFT JOIN " + aTableModule + " on ( " + aMasterTableIDStr + " = " + aSubTableIDStr + " " +
                            mRecordStatusStr +
                            " )"
                )
            }
        }
    }

    fun getLinkedDbValue(
        aTableName: String,
        aValues: String,
        sortASC: String
    ): java.util.ArrayList<HashMap<String, String>> {
        val aRetuenValue: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
        try {
            val selectQueryQuery: String
            var order = ""
            order = if (sortASC == "1") {
                "ASC"
            } else {
                "DESC"
            }
            val ProductIDStr = aTableName + "ID"
            selectQueryQuery =
                "SELECT * FROM " + aTableName + " where " + ProductIDStr + " IN (" + aValues + ") and IsActive=1 AND IsDeleted=0 order by ModifiedOn " + order
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, null)
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val DBResultRow: HashMap<String, String> = HashMap()
                    for (i in 0 until cursor.columnCount) {
                        var RowStr = cursor.getString(
                            cursor.getColumnIndex(
                                cursor.columnNames[i]
                            )
                        )
                        if (RowStr == null) {
                            RowStr = ""
                        }
                        DBResultRow[cursor.columnNames[i]] = RowStr
                    }
                    aRetuenValue.add(DBResultRow)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    private fun getLinkedGridValues(
        aTableName: String,
        aRecordID: String,
        aRecordName: String
    ): String {
        val aLinkedList: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
        try {
            val selectQueryQuery =
                "SELECT * FROM " + aTableName + " where " + aRecordName + " = ? and  IsActive=1 AND IsDeleted=0 order by ModifiedOn ASC"
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, arrayOf(aRecordID))
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val DBResultRow: HashMap<String, String> = HashMap()
                    for (i in 0 until cursor.columnCount) {
                        var RowStr = cursor.getString(
                            cursor.getColumnIndex(
                                cursor.columnNames[i]
                            )
                        )
                        if (RowStr == null) {
                            RowStr = ""
                        }
                        DBResultRow[cursor.columnNames[i]] = RowStr
                    }
                    aLinkedList.add(DBResultRow)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aLinkedList.toString()
    }

    fun getTaskDbValue(
        aTableName: String, aSubFilter: String,
        mLimit: String,
        aOffset: String,
        sortASC: String,
        OBColumnName: String,
        aOrderbyFiledType: Field?,
        aRecordID: String,
        isScannen: Boolean = false,
        aScannerFiledInternalName: String = "",
        aScannenValue: String = ""
    ): java.util.ArrayList<HashMap<String, String>> {
        val aRetuenValue: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
        try {
            val selectQueryQuery: String
            val aLimit: String
            if (isScannen) {
                aLimit = ""
            } else {
                aLimit = mLimit
            }
            val ProductIDStr = aTableName + "ID"
            val userLimitQuery = StringBuilder()
            val a = aLimit.length
            if (a > 0) {
                // Pages are 20 rows wide
                userLimitQuery.append(" LIMIT $aLimit")
                userLimitQuery.append(" OFFSET (20*$aOffset) ")
            }
            var order = ""
            order = if (sortASC == "1") {
                "ASC"
            } else {
                "DESC"
            }
            var orderByQry = ""
            orderByQry = if (OBColumnName.isEmpty()) {
                "order by ModifiedOn $order"
            } else {
                getSortByOrderQuery(aTableName, OBColumnName, aOrderbyFiledType, order)!!
            }
            if (aSubFilter.isEmpty()) {
                selectQueryQuery =
                    "SELECT * FROM $aTableName where RecordID = ? and IsActive=1 AND IsDeleted=0 $orderByQry $userLimitQuery"
            } else {
                selectQueryQuery = "SELECT * FROM $aTableName where $ProductIDStr IN " +
                        aSubFilter + " AND RecordID = ? and IsActive=1 AND IsDeleted=0 " + orderByQry + " " + userLimitQuery
            }
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, arrayOf(aRecordID))
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val DBResultRow: HashMap<String, String> = HashMap()
                    for (i in 0 until cursor.columnCount) {
                        var RowStr = cursor.getString(
                            cursor.getColumnIndex(
                                cursor.columnNames[i]
                            )
                        )
                        if (RowStr == null) {
                            RowStr = ""
                        }
                        DBResultRow[cursor.columnNames[i]] = RowStr
                    }
                    aRetuenValue.add(DBResultRow)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    fun getLoginsInfo(aLoginID: String): String {
        var UserFullName = ""
        var cursor: Cursor? = null
        try {
            val selectQueryQuery =
                "SELECT * FROM Logins where LoginID = ? COLLATE NOCASE and IsActive=1 AND IsDeleted=0"
            mLogger!!.e("Query ", selectQueryQuery)
            cursor = mDataBase!!.rawQuery(selectQueryQuery, arrayOf(aLoginID))
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows <= 0) {
                mLogger!!.e("rows", "0")
            } else {
                while (!cursor.isAfterLast) {
                    UserFullName = cursor.getString(cursor.getColumnIndex("UserFullName"))
                    cursor.moveToNext()
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
            return UserFullName
        }
        try {
            cursor?.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return UserFullName
    }

    fun getAllLoginsInfo(): java.util.ArrayList<ListValue> {
        val aRetuenValue = ArrayList<ListValue>()
        try {
            val selectQueryQuery = "SELECT * FROM Logins where IsActive=1 AND IsDeleted=0 "
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, null)
            cursor.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val aListValue = ListValue()
                    aListValue.setListValueID(cursor.getString(cursor.getColumnIndex("LoginID")))
                    aListValue.setListID(cursor.getString(cursor.getColumnIndex("LoginID")))
                    var UserFullName = cursor.getString(cursor.getColumnIndex("UserFullName"))
                    if (UserFullName == null) {
                        UserFullName = ""
                    }
                    aListValue.setTextField(UserFullName)
                    aRetuenValue.add(aListValue)
                    cursor.moveToNext()
                }
            } else {
                mLogger!!.e("rows", "0")
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    fun getDocumnts(
        mModuleID: String,
        mRecordID: String,
        mInternalName: String
    ): ArrayList<Documents> {
        val aRetuenValue = ArrayList<Documents>()
        try {
            mLogger!!.d(TAG, "Get About aImgVidList Info  from DB")
            val selectQueryQuery =
                "SELECT * FROM " + mInternalName + " where ModuleID = ?" +
                        " and RecordID = ? and IsDeleted=0 and IsActive=1 order by CreatedOn desc"
            mLogger!!.e("Query ", selectQueryQuery)
            val cursor = mDataBase!!.rawQuery(selectQueryQuery, arrayOf(mModuleID, mRecordID))
            cursor?.moveToFirst()
            val countRows = cursor.count
            if (countRows > 0) {
                while (!cursor.isAfterLast) {
                    val aDocuments = Documents()
                    aDocuments.setImagesVideosID(cursor.getString(cursor.getColumnIndex("DocumentsID")))
                    aDocuments.setNotes(cursor.getString(cursor.getColumnIndex("Notes")))
                    aDocuments.setFileName(cursor.getString(cursor.getColumnIndex("DocumentsName")))
                    aDocuments.setFileURL(cursor.getString(cursor.getColumnIndex("DocumentFileName")))
                    aDocuments.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    aDocuments.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    aDocuments.setModuleInternalName(cursor.getString(cursor.getColumnIndex("ModuleInternalName")))
                    aDocuments.setParentModuleName(mInternalName)
                    aRetuenValue.add(aDocuments)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return aRetuenValue
    }

    fun addLog(aContentValues: ContentValues) {
        try {
            mDataBase!!.insert("LogDetails", null, aContentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun ConnectionaddLog(aContentValues: ContentValues) {
        try {
            mDataBase!!.insert("ConnnectionLogDetails", null, aContentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
