package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper : CommonValues, DBCommonValues {
    private var mDataBase: SQLiteDatabase? = null

    private lateinit var mLogger: Logger

    fun getListValue(aTableName: String, aListID: String): ArrayList<ListValue> {
        var mListValues: ArrayList<ListValue> = ArrayList()
        try {
            val selectQuery = "SELECT * FROM $aTableName where ListID  = ? and IsDeleted=0 and IsActive=1 order by cast(SortOrder as Int)"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, arrayOf(aListID)).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val mListValue = ListValue()
                        mListValue.listValueID = getString(getColumnIndex("ListValueID"))
                        mListValue.listID = getString(getColumnIndex("ListID"))
                        mListValue.valueField = getString(getColumnIndex("ValueField"))
                        mListValue.textField = getString(getColumnIndex("TextField"))
                        mListValue.sortOrder = getString(getColumnIndex("SortOrder"))
                        mListValue.isDefault = getString(getColumnIndex("IsDefault"))
                        mListValue.isActive = getString(getColumnIndex("IsActive"))
                        mListValue.isSystem = getString(getColumnIndex("IsSystem"))
                        mListValue.isCustom = getString(getColumnIndex("IsCustom"))
                        mListValue.createdOn = getString(getColumnIndex("CreatedOn"))
                        mListValue.createdBy = getString(getColumnIndex("CreatedBy"))
                        mListValue.modifiedOn = getString(getColumnIndex("ModifiedOn"))
                        mListValue.modifiedBy = getString(getColumnIndex("ModifiedBy"))
                        mListValue.isDeleted = getString(getColumnIndex("IsDeleted"))
                        mListValue.deletedOn = getString(getColumnIndex("DeletedOn"))
                        mListValue.deletedBy = getString(getColumnIndex("DeletedBy"))
                        mListValues.add(mListValue)
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValues
    }

    /*
      * Filter value
     */
    fun getFilterListValue(aTableName: String, aListID: String, aTestVal: String, aType: Int = 0): ArrayList<ListValue> {

        var mListValues: ArrayList<ListValue> = ArrayList<ListValue>()
        try {
            val selectArgs: Array<String>
            val selectQuery = if (aType == 1) {
                selectArgs = arrayOf(aListID, aTestVal)
                "SELECT * FROM $aTableName where ListID  = ? and ListValueID = ? and IsDeleted=0 and IsActive=1 "
            } else if (aType == 2) {
                selectArgs = arrayOf(aListID)
                "SELECT * FROM $aTableName where ListID  = ? and ListValueID '$aTestVal' and IsDeleted=0 and IsActive=1 "
            } else {
                selectArgs = arrayOf(aListID)
                "SELECT * FROM $aTableName where ListID  = ? and TextField $aTestVal COLLATE NOCASE and IsDeleted=0 and IsActive=1 order by TextField"
            }
            mLogger.e("Query ", selectQuery)
            mDataBase!!.rawQuery(selectQuery, selectArgs).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val mListValue = ListValue()
                        mListValue.listValueID = getString(getColumnIndex("ListValueID"))
                        mListValue.listID = getString(getColumnIndex("ListID"))
                        mListValue.valueField = getString(getColumnIndex("ValueField"))
                        mListValue.textField = getString(getColumnIndex("TextField"))
                        mListValue.isDefault = getString(getColumnIndex("IsDefault"))
                        mListValue.isActive = getString(getColumnIndex("IsActive"))
                        mListValue.isSystem = getString(getColumnIndex("IsSystem"))
                        mListValue.isCustom = getString(getColumnIndex("IsCustom"))
                        mListValue.createdOn = getString(getColumnIndex("CreatedOn"))
                        mListValue.createdBy = getString(getColumnIndex("CreatedBy"))
                        mListValue.modifiedOn = getString(getColumnIndex("ModifiedOn"))
                        mListValue.modifiedBy = getString(getColumnIndex("ModifiedBy"))
                        mListValue.isDeleted = getString(getColumnIndex("IsDeleted"))
                        mListValue.deletedOn = getString(getColumnIndex("DeletedOn"))
                        mListValue.deletedBy = getString(getColumnIndex("DeletedBy"))
                        mListValues.add(mListValue)
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValues
    }

    fun getParticularFilterListValue(aTableName: String, aListID: String, aListValueID: String): ListValue {

        var mListValue: ListValue = ListValue()
        try {
            val selectQuery = "SELECT * FROM $aTableName where ListID  = ? and ListValueID = ? and IsDeleted=0 and IsActive=1"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, arrayOf(aListID, aListValueID)).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        mListValue.listValueID = getString(getColumnIndex("ListValueID"))
                        mListValue.listID = getString(getColumnIndex("ListID"))
                        mListValue.valueField = getString(getColumnIndex("ValueField"))
                        mListValue.textField = getString(getColumnIndex("TextField"))
                        mListValue.isDefault = getString(getColumnIndex("IsDefault"))
                        mListValue.isActive = getString(getColumnIndex("IsActive"))
                        mListValue.isSystem = getString(getColumnIndex("IsSystem"))
                        mListValue.isCustom = getString(getColumnIndex("IsCustom"))
                        mListValue.createdOn = getString(getColumnIndex("CreatedOn"))
                        mListValue.createdBy = getString(getColumnIndex("CreatedBy"))
                        mListValue.modifiedOn = getString(getColumnIndex("ModifiedOn"))
                        mListValue.modifiedBy = getString(getColumnIndex("ModifiedBy"))
                        mListValue.isDeleted = getString(getColumnIndex("IsDeleted"))
                        mListValue.deletedOn = getString(getColumnIndex("DeletedOn"))
                        mListValue.deletedBy = getString(getColumnIndex("DeletedBy"))

                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValue
    }
    /*
    * Checks whether the table has a column with the given name
    */

    fun isColumnExists(tableName: String, columnToFind: String): Boolean {
        var cursor: Cursor? = null
        try {

            cursor = mDataBase!!.rawQuery("PRAGMA table_info([" + tableName + "])", null)!!
            val nameColumnIndex = cursor.getColumnIndexOrThrow("name")

            while (cursor.moveToNext()) {
                val name = cursor.getString(nameColumnIndex)

                if (name == columnToFind) {
                    return true
                }
            }

            return false
        } finally {
            cursor?.close()
        }
    }

    fun getBusineesIDName(aTableName: String,aBusineesID:String):String {
        var mBuniName=""
        val lPrimaryKEY = "${aTableName}ID"
        val lName = "${aTableName}Name"

        try {
            val selectQuery = "SELECT * FROM $aTableName where $lPrimaryKEY  = ?  and IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, arrayOf(aBusineesID)).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        mBuniName=getString(getColumnIndex(lName))
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mBuniName
    }


    fun getFilterValue(aTableName: String, aBusineesID:String,aType:Int=0):ArrayList<String> {


        var mListValues: ArrayList<String> = ArrayList<String>()
        val lPrimaryKEY = "${aTableName}ID"
        val lName = "${aTableName}Name"
        try {

            val selectArgs: Array<String>?
            val selectQuery = if (aType==2){
                selectArgs = null
                "SELECT * FROM $aTableName where $lPrimaryKEY  $aBusineesID  and IsActive=1 and IsDeleted=0"
            }else {
                selectArgs = arrayOf(aBusineesID)
                "SELECT * FROM $aTableName where $lPrimaryKEY  = ?  and IsActive=1 and IsDeleted=0"
            }

            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, selectArgs).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        mListValues.add(getString(getColumnIndex(lName)))
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValues
    }

    fun getFilterValueList(aTableName: String, aSubquery:String):ArrayList<String> {
        var mListValues: ArrayList<String> = ArrayList<String>()
        val lPrimaryKEY = "${aTableName}ID"
        try {

            val selectQuery = "SELECT * FROM $aTableName where $aSubquery  and IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, null).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        mListValues.add(getString(getColumnIndex(lPrimaryKEY)))
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValues
    }

    fun getAssignedList(): ArrayList<ListValue> {

        var mListValues: ArrayList<ListValue> = ArrayList()
        try {
            val selectQuery = "SELECT UserID,FirstName,SurName FROM User where IsActive=1 and IsDeleted=0 AND UserTypeID NOT IN('11100000-0000-0000-0000-111000000001') order by FirstName"
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, null).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val listValue = ListValue()
                        listValue.listID = getString(getColumnIndex("UserID")) ?: ""
                        listValue.listValueID = listValue.listID
                        val userName = getString(getColumnIndex("FirstName")) ?: ""
                        val userSurName = getString(getColumnIndex("SurName")) ?: ""
                        listValue.textField = "$userName $userSurName"
                        mListValues.add(listValue)
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }


        return mListValues
    }

    fun getAssignedListSecurity(aRoleID:String,aUserID: String,aSubQuery:String = ""): ArrayList<ListValue> {
        var mListValues: ArrayList<ListValue> = ArrayList()
        try {
            val selectQuery ="SELECT "+
                    "URM.UserID,FirstName,SurName FROM "+ "User"+" U "+

                    " INNER JOIn "+ "UserRoleMapping" +
                    " URM ON U.UserID = URM.UserID  "+
                    " ${if (aSubQuery.isNotBlank()) " $aSubQuery AND " else " where "} "+
                    " U.IsActive=1 and U.IsDeleted=0 AND "+
                    " U.IsActive=1 and U.IsDeleted=0 AND URM.SecurityRoleID IN ($aRoleID) "+
                    " ${if (aUserID.isNotBlank()) " AND  URM.UserID IN ($aUserID)" else "" } "+
                    " group by URM.UserID order by FirstName "
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, null).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val listValue = ListValue()
                        listValue.listID = getString(getColumnIndex("UserID")) ?: ""
                        listValue.listValueID = listValue.listID
                        val userName = getString(getColumnIndex("FirstName")) ?: ""
                        val userSurName = getString(getColumnIndex("SurName")) ?: ""
                        listValue.textField = "$userName $userSurName"
                        mListValues.add(listValue)
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }


        return mListValues
    }

    fun getFiledLookupID(aTableName: String, aFiledID:String):String{

        var mReturnID = ""

        try {
            val selectQuery = "SELECT ModuleID FROM $aTableName where FieldID  = ? and IsDeleted=0 "
            mLogger.e("Query ", selectQuery)

            mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID)).apply {
                moveToFirst()
                if (count > 0) {
                    while (!isAfterLast) {
                        val listID: String = getString(getColumnIndex("ModuleID"))
                        mReturnID = listID
                        moveToNext()
                    }
                } // if count > 0
                close()
            } // Rawquery

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mReturnID
    }

}
