package com.pelronix.carambola.helper

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import java.util.ArrayList
import java.util.HashMap

class TKDbHelper : CommonValues, DBCommonValues {

    private val context: Context
    private var mDataBase: SQLiteDatabase? = null
    private val mLogger: Logger

    constructor(context: Context, logger: Logger) {
        this.context = context
        mLogger = logger
    }

    fun getCarePlanDbValueCount(aTableName: String, aModuleName: String, aID: String,
                                aSubFilter: String, subgridFieldList: ArrayList<SubgridView>,
                                shiftStartOn: String, shiftEndOn:String): Int {
        var tempCount = 0
        var count = 0

        try {

            var tempAlias = ""
            var tempAliasID = ""

            val tableAliases = StringBuilder()
            val tableAliases1 = StringBuilder()

            val subgridajoinListsize = subgridFieldList.size

            val isJoinRequired = subgridajoinListsize > 0

            if (isJoinRequired)
                getJoinSubgridFields(subgridFieldList, tableAliases1, aTableName, tableAliases)

            if (isJoinRequired) {
                tempAlias = if (tableAliases.length > 0)
                    tableAliases.toString()
                else
                    ""

                tempAlias = TKHelper().removeLastChar(tempAlias)
                mLogger.e("Join query", tempAlias)

                tempAliasID = tableAliases1.toString()
                mLogger.e("Joinbuilder query", tempAliasID)
            }

            val TB_ModuleName_ID = "$aTableName${"ID"}"

            val aStatus = " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "

            var query: String? = null

            if (isJoinRequired && subgridFieldList.size > 0) {
                if (aSubFilter.isEmpty())
                    query = "SELECT COUNT (*) FROM $aTableName $tempAliasID where " +
                            " DATETIME($shiftStartOn) <= DATETIME('now') " +
                            " AND DATETIME($shiftEndOn) > DATETIME('now') AND " +
                            " $aStatus "
                else
                    query = "SELECT COUNT (*) FROM $aTableName $tempAliasID where " +
                            "$aTableName.$TB_ModuleName_ID IN $aSubFilter AND " +
                            " DATETIME($shiftStartOn) <= DATETIME('now')  AND DATETIME($shiftEndOn) > DATETIME('now') AND $aStatus"
            } else {
                if (aSubFilter.isEmpty())
                    query = "SELECT COUNT (*) FROM $aTableName" +
                            " where  DATETIME($shiftStartOn) <= DATETIME('now')"+
                            " AND DATETIME($shiftEndOn) > DATETIME('now') AND  IsActive=1" +
                            " AND IsDeleted=0 order by ModifiedOn desc"
                else
                    query = "SELECT COUNT (*) FROM $aTableName" +
                            " where  $TB_ModuleName_ID IN $aSubFilter AND  "+
                            " DATETIME($shiftStartOn) <= DATETIME('now') " +
                            " AND DATETIME($shiftEndOn) > DATETIME('now') AND "+
                            " IsActive=1 AND IsDeleted=0 order by ModifiedOn desc"
            }
            mLogger.e("Query ", query)
            val select = mDataBase!!
            val cursor = select.rawQuery(query, null)
            cursor!!.moveToFirst()

            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    tempCount = cursor.getInt(0)

                    count = tempCount
                    cursor.moveToNext()
                }
            }

            cursor.close()

        } catch (e: SQLException) {

            e.printStackTrace()
        }

        return count
    }



    fun getCareplanDbValue(aTableName: String, aSubFilter: String, aLimit: String, aOffset: String,
                            sortASC: String, OBColumnName: String, isCommonCount: Boolean = false,
                            subgridFieldList: ArrayList<SubgridView>,
                            shiftStartOn: String= "", shiftEndOn:String="", shiftUserCarer:String="", shitUserCarerValue:String): ArrayList<HashMap<String, String>> {

        val careList = ArrayList<HashMap<String, String>>()
        try {

            var tempAlias = ""
            var tempAliasID = ""

            val tableAliases = StringBuilder()
            val tableAliases1 = StringBuilder()
            val orderby = StringBuilder()

            val aStatus = " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "

            val subgridajoinListsize = subgridFieldList.size

            val isJoinRequired = subgridajoinListsize > 0

            if (isJoinRequired)
                getJoinSubgridFields(subgridFieldList, tableAliases1, aTableName, tableAliases, orderby)

            if (isJoinRequired) {
                tempAlias = if (tableAliases.length > 0)
                    tableAliases.toString()
                else
                    ""

                tempAlias = TKHelper().removeLastChar(tempAlias)


                tempAliasID = tableAliases1.toString()
            }

            // Pages hold 20 rows
            val builderCommon = StringBuilder()
            if (aLimit.isNotEmpty()) {
                builderCommon.append(" LIMIT $aLimit")
                builderCommon.append(" OFFSET (20*" + aOffset + ") ")
            }

            val orderBy1 = if (sortASC == "1")
                "ASC"
            else
                "DESC"

            // Rows whose shift covers the current time and whose carer column matches the bound value
            val shiftTimeParameter = " DATETIME($shiftStartOn) <= DATETIME('now')  AND DATETIME($shiftEndOn) > DATETIME('now') AND " +
                    "$shiftUserCarer LIKE ? AND "

            val orderBy = if (OBColumnName.isEmpty()) "order by ${aTableName}.ModifiedOn " + orderBy1 else " order by ${aTableName}." + OBColumnName + " " + orderBy1
            var query: String? = null
            val TB_SubgridModuleName_ID = "$aTableName${"ID"}"

            if (isCommonCount) {
                if (aSubFilter.isEmpty())
                    query = "SELECT * FROM $aTableName where  $shiftTimeParameter  IsActive=1 AND IsDeleted=0 order by " +
                            "CommonCount DESC $builderCommon"
                else
                    query = "SELECT * FROM $aTableName where $TB_SubgridModuleName_ID IN $aSubFilter AND " +
                            " $shiftTimeParameter  IsActive=1 AND IsDeleted=0 order by " +
                            "CommonCount DESC $builderCommon"

            }
            else {
                if (isJoinRequired) {
                    if (subgridFieldList.size > 0) {
                        if (aSubFilter.isEmpty()) {
                            query =
                                "SELECT $aTableName.*,$tempAlias FROM $aTableName $tempAliasID where " +
                                        "$shiftTimeParameter$aStatus $orderBy  $orderby $builderCommon"
                        } else {
                            query =
                                "SELECT $aTableName.*,$tempAlias FROM $aTableName $tempAliasID where " +
                                        "$aTableName.$TB_SubgridModuleName_ID IN $aSubFilter AND " +
                                        "$shiftTimeParameter$aStatus $orderBy $orderby $builderCommon"
                        }
                    } else {
                        query = ""
                    }
                } else {
                    if (aSubFilter.isEmpty()){
                        query = "SELECT * FROM $aTableName where  " +
                                "$shiftTimeParameter  IsActive=1 AND IsDeleted=0 $orderBy $builderCommon"
                    }else {
                        query = "SELECT * FROM $aTableName" + " where $TB_SubgridModuleName_ID IN $aSubFilter AND  " +
                                "$shiftTimeParameter  IsActive=1 AND IsDeleted=0 $orderBy $builderCommon"
                    }

                }
            }
            mLogger.e("join Query ", query)
            val select = mDataBase!!
            val cursor = select.rawQuery(query, arrayOf("%$shitUserCarerValue%"))
            cursor!!.moveToFirst()

            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {

                    val fieldMap: HashMap<String, String> = HashMap<String, String>()
                    var currPosition = 0
                    while (currPosition < cursor.columnCount) {
                        val fieldname = cursor.columnNames[currPosition]
                        var value: String? = cursor.getString(cursor.getColumnIndex(fieldname))
                        if (value == null) {
                            value = ""
                        }
                        fieldMap[fieldname] = value
                        currPosition++
                    }
                    careList.add(fieldMap)
                    cursor.moveToNext()
                }
            }

            cursor.close()

        } catch (e: SQLException) {

            e.printStackTrace()
        }

        return careList
    }

    fun getCarePlanDbValueCount(aTableName: String, aModuleName: String, aID: String,
                                aSubFilter: String, subgridFieldList: ArrayList<SubgridView>,
                                aViewType: String = "" ): Int {
        var tempCount: Int = 0
        var count: Int = 0

        try {
            val hasher = TKHelper()
            var tempAlias = ""
            var tempAliasID = ""

            var tableAliases = StringBuilder()
            var tableAliases1 = StringBuilder()

            hasher.getCurrentAssingedtoUser()
            TKSecurityRole(context).getSecurityRoles()

            val aStatus = " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "

            val subgridajoinListsize = subgridFieldList.size

            val isJoinRequired = subgridajoinListsize > 0

            if (isJoinRequired)
                getJoinSubgridFields(subgridFieldList, tableAliases1, aTableName, tableAliases)

            if (isJoinRequired) {
                tempAlias = if (tableAliases.length > 0)
                    tableAliases.toString()
                else
                    ""

                tempAlias = TKHelper().removeLastChar(tempAlias)
                mLogger.e("Join query", tempAlias)

                tempAliasID = tableAliases1.toString()
                mLogger.e("Joinbuilder query", tempAliasID)
            } else{
                tempAliasID = ""
            }

            var selectCountColumn: String = if (isJoinRequired){
                "*"
            } else {
                "*"
            }

            val TB_ModuleName_ID = "$aTableName${"ID"}"

            var query: String? = null

            if (isJoinRequired && subgridFieldList.size > 0) {
                if (aSubFilter.isEmpty())
                    query = "SELECT COUNT ($selectCountColumn) FROM $aTableName $tempAliasID where $aStatus "
                else
                    query = "SELECT COUNT ($selectCountColumn) FROM $aTableName $tempAliasID where $aTableName.$TB_ModuleName_ID " +
                            "IN $aSubFilter  AND $aStatus"
            } else {
                if (aSubFilter.isEmpty())
                    query = "SELECT COUNT (*) FROM $aTableName where IsActive=1 AND IsDeleted=0 order by ModifiedOn desc"
                else
                    query = "SELECT COUNT (*) FROM $aTableName where $TB_ModuleName_ID IN $aSubFilter " +
                            "AND IsActive=1 AND IsDeleted=0 order by ModifiedOn desc"
            }
            mLogger.e("Query ", query)
            val select = mDataBase!!
            val cursor = select.rawQuery(query, null)
            cursor!!.moveToFirst()

            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    tempCount = cursor.getInt(0)
                    count = tempCount
                    cursor.moveToNext()
                }
            }

            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return count
    }

    fun getCarePlanListValue(aTableName: String, aSubFilter: String, aLimit: String, aOffset: String,
                             sortASC: String, OBColumnName: String, isCommonCount: Boolean = false,
                             subgridFieldList: ArrayList<SubgridView>): ArrayList<HashMap<String, String>> {

        val careList = ArrayList<HashMap<String, String>>()
        try {
            val hasher = TKHelper()
            var tempAlias = ""
            var tempAliasID = ""

            var tableAliases = StringBuilder()
            var tableAliases1 = StringBuilder()
            var tableAliases3 = StringBuilder()
            hasher.getCurrentAssingedtoUser()

            var query: String? = null
            val aStatus = " $aTableName.IsActive=1 AND $aTableName.IsDeleted=0 "
            val subgridajoinListsize = subgridFieldList.size

            val isJoinRequired = subgridajoinListsize > 0

            if (isJoinRequired)
                getJoinSubgridFields(subgridFieldList, tableAliases1, aTableName, tableAliases, tableAliases3)

            if (isJoinRequired) {
                tempAlias = if (tableAliases.length > 0)
                    tableAliases.toString()
                else
                    ""

                tempAlias = TKHelper().removeLastChar(tempAlias)

                tempAliasID = tableAliases1.toString()
            }

            val TB_ModuleName_ID = "$aTableName${"ID"}"

            // Pages hold 20 rows
            val builderCommon = StringBuilder()
            if (aLimit.isNotEmpty()) {
                builderCommon.append(" LIMIT $aLimit")
                builderCommon.append(" OFFSET (20*" + aOffset + ") ")
            }

            val orderBy1 = if (sortASC == "1")
                "ASC"
            else
                "DESC"

            val orderBy = if (OBColumnName.isEmpty()) "order by ${aTableName}.ModifiedOn " + orderBy1 else " order by ${aTableName}." + OBColumnName + " " + orderBy1

            if (isCommonCount) {
                query = if (aSubFilter.isEmpty())
                    "SELECT * FROM $aTableName where IsActive=1 AND IsDeleted=0 order by CommonCount DESC $builderCommon"
                else
                    "SELECT * FROM $aTableName where $TB_ModuleName_ID IN $aSubFilter  AND  IsActive=1 AND IsDeleted=0 order by " +
                            "CommonCount DESC $builderCommon"
            } else {
                if (isJoinRequired) {
                    if (subgridFieldList.size > 0)
                        query = if (aSubFilter.isEmpty()) {
                            "SELECT $aTableName.*,$tempAlias FROM $aTableName $tempAliasID where " +
                                    "$aStatus $orderBy  $tableAliases3 $builderCommon"
                        } else {
                            "SELECT $aTableName.*,$tempAlias FROM $aTableName $tempAliasID where " +
                                    "$aTableName.$TB_ModuleName_ID IN $aSubFilter " +
                                    " AND $aStatus $orderBy  $tableAliases3 $builderCommon"
                        }
                    else
                        query = ""
                } else {
                    query = if (aSubFilter.isEmpty())
                        "SELECT * FROM $aTableName where IsActive=1 AND IsDeleted=0 " + orderBy + " " + builderCommon
                    else
                        "SELECT * FROM $aTableName where $TB_ModuleName_ID IN $aSubFilter " +
                                " AND IsActive=1 AND IsDeleted=0 $orderBy $builderCommon"
                }
            }

            mLogger.e("join Query ", query)
            val select = mDataBase!!
            val cursor = select.rawQuery(query, null)
            cursor!!.moveToFirst()

            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {

                    val fieldMap: HashMap<String, String> = HashMap<String, String>()
                    var currPosition = 0
                    while (currPosition < cursor.columnCount) {
                        val fieldname = cursor.columnNames[currPosition]
                        var value: String? = cursor.getString(cursor.getColumnIndex(fieldname))
                        if (value == null) {
                            value = ""
                        }
                        fieldMap[fieldname] = value
                        currPosition++
                    }
                    careList.add(fieldMap)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return careList
    }

}
