package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.SecuritySubgridRole
import com.pelronix.carambola.pojo.notification.NotificationArchived
import com.pelronix.carambola.pojo.notification.NotificationRead
import com.pelronix.carambola.pojo.subgrid.SecurityRoleForMobileSubgrid
import com.pelronix.carambola.pojo.subgrid.SubgridFieldToCoreField
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

import java.util.ArrayList

class TKDbHelper : CommonValues, DBCommonValues {

    private val mLogger: Logger = Logger()
    private var mDataBase: SQLiteDatabase? = null

    /*Check whether User Role Id has permission*/
    fun getSubgridSecurityRole(aTableName : String , aUserRoleID : String , aSubgridID : String) : SecurityRoleForMobileSubgrid{
        var mSecurityRoleForMobileSubgrid = SecurityRoleForMobileSubgrid()
        var mParameterEmpty = false
        var mNotEmpty = false

        try {
            var mQuery = "Select * from " + quoteIdentifier(aTableName) + " where SubgridID = ? and IsMobileSubgrid = '1'  and IsDeleted = '0'"
            var mCursor = mDataBase!!.rawQuery(mQuery , arrayOf(aSubgridID))
            mCursor.moveToFirst()

            if (mCursor.count > 0){
                while (!mCursor.isAfterLast){
                    mParameterEmpty = true

                    var mQuery = "Select * from " + quoteIdentifier(aTableName) + " where ( AddableSecurityRoleIds='' and EditableSecurityRoleIds=''and DeleteSecurityRoleIds='') and SubgridID = ? and IsMobileSubgrid = '1'  and IsDeleted = '0'"
                    var mCursor1 = mDataBase!!.rawQuery(mQuery , arrayOf(aSubgridID))
                    mCursor1.moveToFirst()

                    if (mCursor1.count > 0){
                        while (!mCursor1.isAfterLast){
                            mNotEmpty = true

                            mCursor1.moveToNext()
                        }
                    }

                    mCursor1.close()

                    mCursor.moveToNext()
                }
            }

            if (!mNotEmpty) {

                var mQuery = "Select * from " + quoteIdentifier(aTableName) + " where ( AddableSecurityRoleIds=? or EditableSecurityRoleIds=? or DeleteSecurityRoleIds=?) and SubgridID = ? and IsMobileSubgrid = '1'  and IsDeleted = '0'"
                var mCursor1 = mDataBase!!.rawQuery(mQuery, arrayOf(aUserRoleID, aUserRoleID, aUserRoleID, aSubgridID))
                mCursor1.moveToFirst()

                if (mCursor1.count > 0) {
                    while (!mCursor1.isAfterLast) {
                        mSecurityRoleForMobileSubgrid.IsAdd = mCursor1.getString(mCursor1.getColumnIndex("IsAddable"))
                        mSecurityRoleForMobileSubgrid.IsEdit = mCursor1.getString(mCursor1.getColumnIndex("IsEditable"))
                        mSecurityRoleForMobileSubgrid.IsDelete = mCursor1.getString(mCursor1.getColumnIndex("IsDeleteable"))

                        mCursor1.moveToNext()
                    }
                }

                mCursor1.close()
            }

            mCursor.close()

        }catch (e : SQLException){
            e.printStackTrace()
        }

        if (!mParameterEmpty){
            mSecurityRoleForMobileSubgrid.IsAdd = "1"
            mSecurityRoleForMobileSubgrid.IsEdit = "1"
            mSecurityRoleForMobileSubgrid.IsDelete = "1"

        }else if (mNotEmpty){
            mSecurityRoleForMobileSubgrid.IsAdd = "1"
            mSecurityRoleForMobileSubgrid.IsEdit = "1"
            mSecurityRoleForMobileSubgrid.IsDelete = "1"
        }

        return mSecurityRoleForMobileSubgrid
    }

    /*Get the security role of a mobile subgrid*/
    fun getSubgridSecurityRoleArrayList(aTableName : String = "SecuritySubgridRole" , aSubgridID : String) : SecuritySubgridRole{
        var WHERE_CONDITION = ""

        var mSecuritySubgridRole = SecuritySubgridRole()

        try {
            WHERE_CONDITION = "Select * from " + quoteIdentifier(aTableName) + " where SubgridID = ? and IsMobileSubgrid = '1'  and IsDeleted = '0'"

            Log.e("Query ", WHERE_CONDITION)

            var mCursor = mDataBase!!.rawQuery(WHERE_CONDITION , arrayOf(aSubgridID))
            mCursor.moveToFirst()

            if(mCursor.count > 0){
                while (!mCursor.isAfterLast){
                    mSecuritySubgridRole.securitySubgridRoleId = mCursor.getString(mCursor.getColumnIndex("SecuritySubgridRoleId"))
                    mSecuritySubgridRole.subgridID = mCursor.getString(mCursor.getColumnIndex("SubgridID"))
                    mSecuritySubgridRole.addableSecurityRoleIds = mCursor.getString(mCursor.getColumnIndex("AddableSecurityRoleIds"))
                    mSecuritySubgridRole.editableSecurityRoleIds = mCursor.getString(mCursor.getColumnIndex("EditableSecurityRoleIds"))
                    mSecuritySubgridRole.deleteSecurityRoleIds = mCursor.getString(mCursor.getColumnIndex("DeleteSecurityRoleIds"))
                    mSecuritySubgridRole.isAddable = mCursor.getString(mCursor.getColumnIndex("IsAddable"))
                    mSecuritySubgridRole.isEditable = mCursor.getString(mCursor.getColumnIndex("IsEditable"))
                    mSecuritySubgridRole.isDeleteable = mCursor.getString(mCursor.getColumnIndex("IsDeleteable"))
                    mSecuritySubgridRole.isMobileSubgrid = mCursor.getString(mCursor.getColumnIndex("IsMobileSubgrid"))
                    mSecuritySubgridRole.isDeleted = mCursor.getString(mCursor.getColumnIndex("IsDeleted"))
                    mSecuritySubgridRole.createdOn = mCursor.getString(mCursor.getColumnIndex("CreatedOn"))
                    mSecuritySubgridRole.createdBy = mCursor.getString(mCursor.getColumnIndex("CreatedBy"))
                    mSecuritySubgridRole.modifiedOn = mCursor.getString(mCursor.getColumnIndex("ModifiedOn"))
                    mSecuritySubgridRole.modifiedBy = mCursor.getString(mCursor.getColumnIndex("ModifiedBy"))
                    mSecuritySubgridRole.deletedOn = mCursor.getString(mCursor.getColumnIndex("DeletedOn"))
                    mSecuritySubgridRole.deletedBy = mCursor.getString(mCursor.getColumnIndex("DeletedBy"))

                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        }catch (e : SQLException){
            e.printStackTrace()
        }

        return mSecuritySubgridRole
    }

    /*Get Read Notification List From Local DB*/
    fun getReadNotificationList(aTableName : String = "PushNotifications") : ArrayList<NotificationRead>{
        var WHERE_CONDITION = ""
        var mNotificationReadArrayList : ArrayList<NotificationRead>
        mNotificationReadArrayList = ArrayList()
        var mHelper = TKHelper()

        try {
            WHERE_CONDITION = "SELECT * FROM " + quoteIdentifier(aTableName) + " where IsRead = '1' and Islocal = '1'"

            Log.e("Query ", WHERE_CONDITION)

            var mCursor = mDataBase!!.rawQuery(WHERE_CONDITION , null)
            mCursor.moveToFirst()

            if(mCursor.count > 0){
                while (!mCursor.isAfterLast){
                    var mNotificationRead = NotificationRead()

                    mNotificationRead.pushNotificationID = mCursor.getString(mCursor.getColumnIndex("PushNotificationID"))
                    mNotificationRead.loginID = mHelper.currentUser
                    mNotificationRead.readOn = mCursor.getString(mCursor.getColumnIndex("ReadOn"))

                    mNotificationReadArrayList.add(mNotificationRead)

                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        }catch (e : SQLException){
            e.printStackTrace()
        }

        return mNotificationReadArrayList
    }

    /*Get Archived Notification List From Local DB*/
    fun getArchivedNotificationList(aTableName : String = "PushNotifications") : ArrayList<NotificationArchived>{
        var WHERE_CONDITION = ""
        var mNotificationArchivedArrayList : ArrayList<NotificationArchived>
        mNotificationArchivedArrayList = ArrayList()
        var mHelper = TKHelper()

        try {
            WHERE_CONDITION = "SELECT * FROM " + quoteIdentifier(aTableName) + " where IsArchived = '1' and Islocal = '1'"

            Log.e("Query ", WHERE_CONDITION)

            var mCursor = mDataBase!!.rawQuery(WHERE_CONDITION , null)
            mCursor.moveToFirst()

            if(mCursor.count > 0){
                while (!mCursor.isAfterLast){
                    var mNotificationArchived = NotificationArchived()

                    mNotificationArchived.pushNotificationID = mCursor.getString(mCursor.getColumnIndex("PushNotificationID"))
                    mNotificationArchived.loginID = mHelper.currentUser
                    mNotificationArchived.archivedOn = mCursor.getString(mCursor.getColumnIndex("ArchivedOn"))

                    mNotificationArchivedArrayList.add(mNotificationArchived)

                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        }catch (e : SQLException){
            e.printStackTrace()
        }

        return mNotificationArchivedArrayList
    }

    /*Copy the latest subgrid value into the mapped field of the core record*/
    fun updateSubgridValueToCoreValue(subgridFieldToCoreField : SubgridFieldToCoreField , coreRecordID : String){
        var mSubQuery = ""
        var mCondition = ""

        try {
            var mCoreTableRecordID = subgridFieldToCoreField.coreTableName + "ID"

            /*To get the field lookups of the subgrid field from Fieldlookup table */
            var mFiledID = getFiledLookupIDList("FieldLookup", subgridFieldToCoreField.subgridFielID!!)
            if (mFiledID.size > 0) {
                /*Get Internal Name of module*/
                var mInternalTableName =
                        getModuleInternalName("Module", mFiledID.get(0).moduleID.toString())

                var mTableColumnName = mInternalTableName + "Name"
                var mTableColumnNameID = mInternalTableName + "ID"

                //to check if the ID exists in another table or not
                mSubQuery = checkSubQuery(mInternalTableName, mTableColumnName, mTableColumnNameID, subgridFieldToCoreField)

                if (!mSubQuery.isNullOrEmpty()){
                    mCondition = "UNION SELECT "+ quoteIdentifier(mTableColumnName) +" AS value from "+ quoteIdentifier(mInternalTableName) +" where "+ quoteIdentifier(mTableColumnNameID) +"=(SELECT " + quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0"
                }
            }

            var mCheckEmpty = checkSubgridValueEmpty(subgridFieldToCoreField)

            if (!mCheckEmpty.isNullOrEmpty() && mCheckEmpty != "00000000-0000-0000-0000-000000000000") {
                var mUpdateSubgridValueToCoreFieldValue = ""

                when (subgridFieldToCoreField.subgridFieldType) {
                    "LookupFull" , "FixedList" , "LookupLite" -> {
                        mUpdateSubgridValueToCoreFieldValue = "UPDATE " + quoteIdentifier(subgridFieldToCoreField.coreTableName) + " SET " +
                                quoteIdentifier(subgridFieldToCoreField.coreFieldName) + " = (select * from (SELECT (FirstName||\" \"||SurName) as value from User where  UserID=" +
                                "(SELECT " + quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0 " +
                                "UNION SELECT (FirstName||\" \"||SurName) as value from Logins where LoginID=" + "(SELECT " + quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0  " +
                                "UNION SELECT TextField AS value from ListValue where ListValueID=" + "(SELECT " + quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + "  FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0 " +
                                "" + mCondition + ")  as a LIMIT 1),ModifiedOn='" + TKHelper().utcTime + "' " +
                                " where " + quoteIdentifier(mCoreTableRecordID) + "=?"

                    }
                    else -> {
                        mUpdateSubgridValueToCoreFieldValue = "UPDATE " + quoteIdentifier(subgridFieldToCoreField.coreTableName) + " SET " +
                                quoteIdentifier(subgridFieldToCoreField.coreFieldName) + " = (SELECT " +
                                quoteIdentifier(subgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(subgridFieldToCoreField.subgridTableName) +
                                " ORDER BY ModifiedOn DESC LIMIT 1),ModifiedOn='" + TKHelper().utcTime + "' where " + quoteIdentifier(mCoreTableRecordID) + "=?"
                    }
                }

                mLogger.e("SUBGRID-COREFIELD", mUpdateSubgridValueToCoreFieldValue)

                mDataBase!!.execSQL(mUpdateSubgridValueToCoreFieldValue, arrayOf<Any>(coreRecordID))

            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /*Return the module name matching the latest subgrid value, or "" if none*/
    private fun checkSubQuery(aInternalTableName: String, aTableColumnName: String, aTableColumnNameID: String ,
                              aSubgridFieldToCoreField : SubgridFieldToCoreField): String {
        var mSubQueryValue = ""

        try {
            var mSubQuery = "SELECT "+ quoteIdentifier(aTableColumnName) +" AS value from "+ quoteIdentifier(aInternalTableName) +" where "+ quoteIdentifier(aTableColumnNameID) +"=(SELECT " + quoteIdentifier(aSubgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(aSubgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1) COLLATE NOCASE  and IsDeleted=0"

            mLogger.e("Query ", mSubQuery)

            var mCursor = mDataBase!!.rawQuery(mSubQuery , null)
            mCursor.moveToFirst()

            if(mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    mSubQueryValue = mCursor.getString(mCursor.getColumnIndex("value"))

                    mCursor.moveToNext()
                }
            }

            mCursor.close()
        }catch (e : Exception){
            e.printStackTrace()
        }

        return mSubQueryValue
    }

    /*Return the latest value of the subgrid field, or "" if none*/
    private fun checkSubgridValueEmpty(aSubgridFieldToCoreField : SubgridFieldToCoreField): String {
        var mSubgridValue = ""

        try {
            var mQuery = "SELECT " + quoteIdentifier(aSubgridFieldToCoreField.subgridFieldName) + " FROM " + quoteIdentifier(aSubgridFieldToCoreField.subgridTableName) + " ORDER BY ModifiedOn DESC LIMIT 1"

            mLogger.e("Query ", mQuery)

            var mCursor = mDataBase!!.rawQuery(mQuery , null)
            mCursor.moveToFirst()

            if(mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    mSubgridValue = mCursor.getString(mCursor.getColumnIndex(aSubgridFieldToCoreField.subgridFieldName))

                    mCursor.moveToNext()
                }
            }

            mCursor.close()
        }catch (e : Exception){
            e.printStackTrace()
        }

        return mSubgridValue
    }

    /*Quote a table or column name as an SQLite identifier*/
    private fun quoteIdentifier(aName: String?): String {
        return "\"" + aName.toString().replace("\"", "\"\"") + "\""
    }

}
