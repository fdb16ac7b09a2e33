package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

// Runs SQLite queries and builds lists of ListValue or ContextMenu items from the cursor rows.
class TKDbHelper(aPackageName: String) : CommonValues, DBCommonValues {

    private var mDataBase: SQLiteDatabase? = null

    private val mLogger: Logger

    fun getBusinessIDList(aName: String): ArrayList<ListValue> {
        val lList = ArrayList<ListValue>()
        val BusinessID = "${aName}ID"
        val Name: String
        val SurName: String
        if (aName.equals("Contact", true)) {
            Name = "FirstName"
            SurName = "Surname"
        } else if (aName.equals("User", true)) {
            Name = "FirstName"
            SurName = "SurName"
        } else {
            Name = "${aName}Name"
            SurName = ""
        }

        try {
            val lQuery =
                "SELECT * FROM $aName where IsActive=1 and IsDeleted=0 order by $Name"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, null)
            if (lCursor != null) {
                lCursor.moveToFirst()
            }
            val lCnt = lCursor.count
            if (lCnt > 0) {
                while (!lCursor.isAfterLast()) {
                    var lBusinessModel = ListValue()
                    lBusinessModel.setListID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setListValueID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setTextField(
                        lCursor.getString(lCursor.getColumnIndex(Name)) ?: ""
                    )
                    if (aName.equals("Contact", true)||aName.equals("User", true)) {
                        lBusinessModel.setSurName(
                            lCursor.getString(lCursor.getColumnIndex(SurName)) ?: ""
                        )

                    }

                    lBusinessModel.setCreatedOn(
                        lCursor.getString(lCursor.getColumnIndex("CreatedOn")) ?: ""
                    )
                    lBusinessModel.setCreatedBy(
                        lCursor.getString(lCursor.getColumnIndex("CreatedBy")) ?: ""
                    )
                    lBusinessModel.setModifiedOn(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedOn")) ?: ""
                    )
                    lBusinessModel.setModifiedBy(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedBy")) ?: ""
                    )
                    lBusinessModel.setIsDeleted(
                        lCursor.getString(lCursor.getColumnIndex("IsDeleted")) ?: ""
                    )

                    lBusinessModel.setDeletedOn(
                        lCursor.getString(lCursor.getColumnIndex("DeletedOn")) ?: ""
                    )
                    lBusinessModel.setDeletedBy(
                        lCursor.getString(lCursor.getColumnIndex("DeletedBy")) ?: ""
                    )
                    lList.add(lBusinessModel)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return lList
    }


    fun getContactList(aName: String, aBusinessID: String): ArrayList<ListValue> {
        val lList = ArrayList<ListValue>()
        val BUSINESS = "${aName}ID"
        val Name: String
        val SurName: String
        if (aName.equals("Contact", true)) {
            Name = "FirstName"
            SurName = "Surname"
        }
       else{
            Name = ""
            SurName = ""
        }

        try {
            val lQuery =
                "SELECT * FROM $aName where Business=? and IsActive=1 and IsDeleted=0 order by $Name"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, arrayOf(aBusinessID))
            if (lCursor != null) {
                lCursor.moveToFirst()
            }
            val lCnt = lCursor.count
            if (lCnt > 0) {
                while (!lCursor.isAfterLast()) {
                    var lBusinessModel = ListValue()
                    lBusinessModel.setListID(
                        lCursor.getString(lCursor.getColumnIndex(BUSINESS)) ?: ""
                    )
                    lBusinessModel.setListValueID(
                        lCursor.getString(lCursor.getColumnIndex(BUSINESS)) ?: ""
                    )
                    lBusinessModel.setTextField(
                        lCursor.getString(lCursor.getColumnIndex(Name)) ?: ""
                    )
                    if (aName.equals("Contact", true)||aName.equals("User", true)) {
                        lBusinessModel.setSurName(
                            lCursor.getString(lCursor.getColumnIndex(SurName)) ?: ""
                        )

                    }

                    lBusinessModel.setCreatedOn(
                        lCursor.getString(lCursor.getColumnIndex("CreatedOn")) ?: ""
                    )
                    lBusinessModel.setCreatedBy(
                        lCursor.getString(lCursor.getColumnIndex("CreatedBy")) ?: ""
                    )
                    lBusinessModel.setModifiedOn(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedOn")) ?: ""
                    )
                    lBusinessModel.setModifiedBy(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedBy")) ?: ""
                    )
                    lBusinessModel.setIsDeleted(
                        lCursor.getString(lCursor.getColumnIndex("IsDeleted")) ?: ""
                    )

                    lBusinessModel.setDeletedOn(
                        lCursor.getString(lCursor.getColumnIndex("DeletedOn")) ?: ""
                    )
                    lBusinessModel.setDeletedBy(
                        lCursor.getString(lCursor.getColumnIndex("DeletedBy")) ?: ""
                    )
                    lList.add(lBusinessModel)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return lList
    }
    fun getTaskListModule(aTableName: String,aModuleId:String): ArrayList<ListValue> {
        val lList = ArrayList<ListValue>()
        val BusinessID = "${aTableName}ID"
        val Name = "${aTableName}Name"

        try {
            val lQuery =
                "SELECT * FROM $aTableName where $BusinessID != ? and IsActive=1 and IsDeleted=0 and  AllowActivity=1 order by $Name"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, arrayOf(aModuleId))
            if (lCursor != null) {
                lCursor.moveToFirst()
            }
            val lCnt = lCursor.count
            if (lCnt > 0) {
                while (!lCursor.isAfterLast()) {
                    var lBusinessModel = ListValue()
                    lBusinessModel.setListID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setListValueID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setTextField(
                        lCursor.getString(lCursor.getColumnIndex(Name)) ?: ""
                    )

                    lBusinessModel.setCreatedOn(
                        lCursor.getString(lCursor.getColumnIndex("CreatedOn")) ?: ""
                    )
                    lBusinessModel.setCreatedBy(
                        lCursor.getString(lCursor.getColumnIndex("CreatedBy")) ?: ""
                    )
                    lBusinessModel.setModifiedOn(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedOn")) ?: ""
                    )
                    lBusinessModel.setModifiedBy(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedBy")) ?: ""
                    )
                    lBusinessModel.setIsDeleted(
                        lCursor.getString(lCursor.getColumnIndex("IsDeleted")) ?: ""
                    )

                    lBusinessModel.setDeletedOn(
                        lCursor.getString(lCursor.getColumnIndex("DeletedOn")) ?: ""
                    )
                    lBusinessModel.setDeletedBy(
                        lCursor.getString(lCursor.getColumnIndex("DeletedBy")) ?: ""
                    )
                    lList.add(lBusinessModel)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return lList
    }

    fun getBusinessFilterList(
        aTableName: String,
        aSubQuery: String,
        isForTask: Boolean,
        aRecordID: String = "",
        isForSubGrid: Boolean = false
    ): ArrayList<ListValue> {
        val lList = ArrayList<ListValue>()
        val BusinessID = aTableName + "ID"
        var Name = ""
        var SurName = ""
        if (aTableName.equals("Contact", true)) {
            Name = "FirstName"
            SurName = "Surname"
        } else if (aTableName.equals("User", true)) {
            Name = "FirstName"
            SurName = "SurName"
        } else {
            Name = aTableName + "Name"
        }

        try {
            // Task and sub-grid queries look up a single record; the others list the whole table.
            val lQuery: String
            if (isForTask) lQuery =
                "SELECT * FROM $aTableName WHERE $BusinessID = ? and $aSubQuery and IsDeleted=0 order by ModifiedOn DESC LIMIT 1"
            else if (isForSubGrid) lQuery =
                "SELECT * FROM $aTableName WHERE $BusinessID = ? and $aSubQuery and IsDeleted=0"
            else if (aSubQuery.length > 0) lQuery =
                "SELECT * FROM $aTableName $aSubQuery and IsDeleted=0 order by $Name"
            else lQuery = "SELECT * FROM $aTableName WHERE IsDeleted=0 order by $Name"
            val lArgs = if (isForTask || isForSubGrid) arrayOf(aRecordID) else null
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, lArgs)
            if (lCursor != null) {
                lCursor.moveToFirst()
            }
            val lCnt = lCursor.count
            if (lCnt > 0) {
                while (!lCursor.isAfterLast()) {
                    val lBusinessModel = ListValue()
                    lBusinessModel.setListID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    lBusinessModel.setListValueID(
                        lCursor.getString(lCursor.getColumnIndex(BusinessID)) ?: ""
                    )
                    if (!isForTask && !isForSubGrid)
                        lBusinessModel.setTextField(
                            lCursor.getString(lCursor.getColumnIndex(Name)) ?: ""
                        )
                    if (aTableName.equals("Contact", true)||aTableName.equals("User", true)) {
                        lBusinessModel.setSurName(
                            lCursor.getString(lCursor.getColumnIndex(SurName)) ?: ""
                        )
                    }
                    lBusinessModel.setCreatedOn(
                        lCursor.getString(lCursor.getColumnIndex("CreatedOn")) ?: ""
                    )
                    lBusinessModel.setCreatedBy(
                        lCursor.getString(lCursor.getColumnIndex("CreatedBy")) ?: ""
                    )
                    lBusinessModel.setModifiedOn(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedOn")) ?: ""
                    )
                    lBusinessModel.setModifiedBy(
                        lCursor.getString(lCursor.getColumnIndex("ModifiedBy")) ?: ""
                    )
                    lBusinessModel.setIsDeleted(
                        lCursor.getString(lCursor.getColumnIndex("IsDeleted")) ?: ""
                    )

                    lBusinessModel.setDeletedOn(
                        lCursor.getString(lCursor.getColumnIndex("DeletedOn")) ?: ""
                    )
                    lBusinessModel.setDeletedBy(
                        lCursor.getString(lCursor.getColumnIndex("DeletedBy")) ?: ""
                    )
                    lList.add(lBusinessModel)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return lList
    }

    fun getBusinessName(aTableName: String, columnValue: String): String {
        var lBusinessName = ""
        try {
            val BusinessID = "${aTableName}ID"
            val lQuery =
                "SELECT * FROM $aTableName where $BusinessID = ? collate nocase"
            mLogger.e("Query ", lQuery)
            Log.e("copydata", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, arrayOf(columnValue))
            lCursor.moveToFirst()
            val lCount = lCursor.count
            if (lCount > 0) {
                while (!lCursor.isAfterLast()) {
                    if (aTableName == "Contact") {
                        val FirstName: String = lCursor.getString(lCursor.getColumnIndex("FirstName"))
                        val SurName: String = lCursor.getString(lCursor.getColumnIndex("Surname"))
                        lBusinessName = "$FirstName $SurName"
                    } else {
                        lBusinessName = lCursor.getString(lCursor.getColumnIndex("${aTableName}Name"))
                    }
                    lCursor.moveToNext()
                }
            }

            lCursor.close()


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lBusinessName
    }

    fun getContextMobileForm(
        fielD_LOOK_UP_TABLE_NAME: String,
        moduleID: String
    ): ArrayList<String> {
        val contextmobilelist = ArrayList<String>()
        try {
            val query =
                "select B.ModuleID from FieldLookup A inner join Field B on(A.FieldID = B.FieldID)  WHERE A.ModuleID=? AND B.moduleID!=? and A.IsDeleted=0 and B.IsActive=1 and  B.IsDeleted=0 GROUP BY B.ModuleID"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(moduleID, moduleID))
            cursor.moveToFirst()
            val cnt = cursor.count
            if (cnt > 0) {
                while (!cursor.isAfterLast) {
                    contextmobilelist.add(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return contextmobilelist
    }

    fun getFormContextMenu(aTableName: String, moduleID: String, aSecRole: String?): ArrayList<ContextMenu> {
        val lContextMenuList = ArrayList<ContextMenu>()
        try {
            // moduleID is a ready-made comma separated list for the IN clause.
            val lQuery =
                " select B.* from SecurityFormRole A inner join MobileForm B on(A.ModuleID=B.ModuleID) where  A.SecurityRoleID = ? and A.ModuleID IN ($moduleID)  and A.IsInsertable = 1 and  A.IsDeleted = 0 and B.IsDeleted = 0 and A.IsActive = 1 and B.IsActive=1  and B.IsMobileView=1 and B.ShowInContextMenu=1 Group by B.MobileFormID"
            mLogger.e("Query ", lQuery)
            val lCursor = mDataBase!!.rawQuery(lQuery, arrayOf(aSecRole.toString()))
            lCursor.moveToFirst()
            val lCount = lCursor.count
            if (lCount > 0) {
                while (!lCursor.isAfterLast()) {
                    val lContext = ContextMenu()
                    lContext.setMobileFormId(
                        lCursor.getString(
                            lCursor.getColumnIndex(
                                "MobileFormID"
                            )
                        )
                    )
                    lContext.setModuleId(lCursor.getString(lCursor.getColumnIndex("ModuleID")))
                    lContext.setFormName(lCursor.getString(lCursor.getColumnIndex("FormName")))
                    lContext.setInternalName(
                        lCursor.getString(
                            lCursor.getColumnIndex(
                                "InternalName"
                            )
                        )
                    )
                    lContext.setColumnInLayout(
                        lCursor.getString(
                            lCursor.getColumnIndex(
                                "ColumnInLayout"
                            )
                        )
                    )
                    lContextMenuList.add(lContext)
                    lCursor.moveToNext()
                }
            }
            lCursor.close()
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return lContextMenuList
    }

}
