package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Symbol
import com.pelronix.carambola.pojo.autotask.ModuleTaskAction
import com.pelronix.carambola.pojo.notification.PushNotification
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.util.ArrayList
import java.util.HashMap

/**
 * Reads and updates notification, subgrid link, task action and symbol rows through mDataBase.
 * Notification queries are limited to the user returned by TKHelper().getCurrentAssingedtoUser().
 */
class TKDbHelper /** Constructor  */
    : CommonValues, DBCommonValues {

    // Must be assigned before any method that logs a query runs; reading a lateinit property
    // earlier throws UninitializedPropertyAccessException.
    private lateinit var mLogger: Logger
    // database objects
    private var mDataBase: SQLiteDatabase? = null


    /**
     * Get notification from the respective table
     * @param aNotfyID
     * *
     * @param aTableName
     * *
     * @return PushNotification
     */
    fun getNotification(aTableName: String = "PushNotifications", aDate: String, aNotfyID: String): PushNotification? {
        // Stays null when no row matches or an SQLException is caught.
        var notification: PushNotification? = null
        try {
            // aDate is compared with SQLite's date(), so it must use the same YYYY-MM-DD form or
            // nothing matches.
            val selectQuery = "SELECT A.*,B.UserFullName from PushNotifications A " +
                    "inner join Logins B on (A.CreatedBy=B.LoginID) " +

                    " where A.PushNotificationID = ? AND A.UserID = '"+ TKHelper().getCurrentAssingedtoUser()+"'" +
                    " AND A.IsArchived=0 " +
                    " AND date(A.CreatedOn) = ?" +
                    " AND A.IsDeleted=0" +
                    " AND (B.IsActive=1 and B.IsDeleted=0)" +
                    " order by CreatedOn DESC "
            mLogger.e("Query ", selectQuery)
            // Only SQLException is caught here, so a null mDataBase makes !! throw to the caller.
            val c = mDataBase!!.rawQuery(selectQuery, arrayOf(aNotfyID, aDate))
            c.moveToFirst()

            if (c.count > 0) {
                // Each row replaces the previous object, so with several matches the result is the
                // last row in CreatedOn DESC order.
                while (!c.isAfterLast) {
                    notification = PushNotification()
                    // Null columns become empty strings, so callers never see null fields on the
                    // returned object.
                    notification.setPushNotificationID(c.getString(c.getColumnIndex("PushNotificationID")) ?: "")
                    notification.setModuleID(c.getString(c.getColumnIndex("ModuleID")) ?: "")
                    notification.setRecordID(c.getString(c.getColumnIndex("RecordID")) ?: "")
                    notification.setUserID(c.getString(c.getColumnIndex("UserID")) ?: "")
                    notification.setActivityModuleID(c.getString(c.getColumnIndex("ActivityModuleID")) ?: "")
                    notification.setActivityModulePKID(c.getString(c.getColumnIndex("ActivityModulePKID")) ?: "")
                    notification.setNotificationTypeID(c.getString(c.getColumnIndex("NotificationTypeID")) ?: "")
                    notification.setNotificationTitle(c.getString(c.getColumnIndex("NotificationTitle")) ?: "")
                    notification.setNotificationText(c.getString(c.getColumnIndex("NotificationText")) ?: "")
                    notification.setActualComments(c.getString(c.getColumnIndex("ActualComments")) ?: "")
                    notification.setIsRead(c.getString(c.getColumnIndex("IsRead")) ?: "")
                    notification.setIsArchived(c.getString(c.getColumnIndex("IsArchived")) ?: "")
                    notification.setIsDeleted(c.getString(c.getColumnIndex("IsDeleted")) ?: "")
                    notification.setCreatedBy(c.getString(c.getColumnIndex("CreatedBy")) ?: "")
                    notification.setCreatedOn(c.getString(c.getColumnIndex("CreatedOn")) ?: "")
                    notification.setUserFullName(c.getString(c.getColumnIndex("UserFullName")) ?: "")
                    // The icon ID is never read from the row; it is always blank.
                    notification.setIconID("")
                    notification.setNotificationTypeIconURL(c.getString(c.getColumnIndex("NotificationTypeIconURL")) ?: "")
                    c.moveToNext()
                }
            }

            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return notification
    }

    // Unlike getNotification, this has no date filter. Any unarchived, undeleted row with this ID
    // for the current user counts. The result is never null, and it is false on SQLException.
    fun getNotificationIDCheck(aNotfyID: String): Boolean? {
        var isExist = false
        try {
            val selectQuery = "SELECT A.*,B.UserFullName from PushNotifications A " +
                    "inner join Logins B on (A.CreatedBy=B.LoginID) " +

                    " where A.PushNotificationID = ? AND A.UserID = '"+ TKHelper().getCurrentAssingedtoUser()+"'" +
                    " AND A.IsArchived=0" +
                    " AND A.IsDeleted=0" +
                    " AND (B.IsActive=1 and B.IsDeleted=0)" +
                    " order by CreatedOn DESC "
            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, arrayOf(aNotfyID))
            c.moveToFirst()

            var hasRecord = false
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val notification = PushNotification()
                    notification.setPushNotificationID(c.getString(c.getColumnIndex("PushNotificationID")) ?: "")
                    hasRecord = true
                    c.moveToNext()
                }
            }

            c.close()
            isExist = hasRecord
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return isExist
    }


    /**
     * Update notification table based on the parameters send from the UI
     * @param aNotification, aType
     * @return Boolean (true AND false)
     */
    fun updateNotificationList(aNotification: PushNotification, aType: Int): Boolean {
        var isFlag = false
        try {
            val mUtcString = TKHelper().getUTCTime()
            val userID = TKHelper().getCurrentAssingedtoUser()
            val query: String
            // 1 marks the row read and stamps ReadOn. Every other value archives it. Both set
            // Islocal to '1'.
            if (aType == 1)
                query = "UPDATE PushNotifications SET IsRead = '1', " +
                        "ReadOn='" + mUtcString + "', " +
                        "Islocal = '1' " +
                        "WHERE UserID = '" + userID + "' AND PushNotificationID = ? and IsDeleted=0"
            else
                query = "UPDATE PushNotifications SET Islocal = '1', " +
                        "IsArchived='1', " +
                        "ArchivedOn='" + mUtcString + "'" +
                        " WHERE UserID = '" + userID + "' AND PushNotificationID = ? and IsDeleted=0"
            // execSQL reports no row count, so true means only that the statement ran, even if no
            // row matched.
            mDataBase!!.execSQL(query, arrayOf<Any?>(aNotification.getPushNotificationID()))
            isFlag = true
        } catch (e: Exception) {
            isFlag = false
            e.printStackTrace()
        }

        return isFlag
    }

    /**
     * Archive all the notification list by passing the date
     * @param aType:Int
     * @return Boolean
     */
    fun clearNotificationList(aType: Int): Boolean {
        var isFlag = false
        try {
            // mDate is compared with date(CreatedOn), so it must be in the same YYYY-MM-DD form.
            val mDate = TKHelper().getUTCDate()
            val mUtcString = TKHelper().getUTCTime()
            val userID = TKHelper().getCurrentAssingedtoUser()

            val query: String
            if (aType == 1)
                //Archive today's
                query = "UPDATE PushNotifications SET " +
                        "Islocal = '1', " +
                        "IsArchived='1', " +
                        "ArchivedOn='" + mUtcString + "'" +
                        " WHERE  " +
                        "UserID = '" + userID + "' AND date(CreatedOn) = '" + mDate + "'" + " and IsDeleted=0"
            else if (aType == 2)
            //Archived for older than today
                query = "UPDATE PushNotifications SET  " +
                        "Islocal = '1', " +
                        "IsArchived='1', " +
                        "ArchivedOn='" + mUtcString + "'" +
                        " WHERE " +
                        "UserID = '" + userID + "' AND date(CreatedOn) != '" + mDate + "'" + " and IsDeleted=0"
            else
            //Archive all
                query = "UPDATE PushNotifications SET  " +
                        "Islocal = '1', " +
                        "IsArchived='1', " +
                        "ArchivedOn='" + mUtcString + "'" +
                        " WHERE " +
                        "UserID = '" + userID + "'" + " AND IsDeleted=0"
            mDataBase!!.execSQL(query)
            isFlag = true
        } catch (e: Exception) {
            isFlag = false
            e.printStackTrace()
        }

        return isFlag
    }

    /**
     * Get notification count from the respective table
     * @param aTableName
     * *
     * @return Int
     */
    fun getNotificationCount(aTableName: String = "PushNotifications"): Int {
        var mCount = 0
        try {
            // Counts only unread, unarchived, undeleted rows.
            val selectQuery = "SELECT COUNT (*) FROM " + aTableName + " WHERE UserID" +
                    " = '"+ TKHelper().getCurrentAssingedtoUser()+ "' AND IsArchived = 0 " +
                    "AND IsRead = 0 " + "AND IsDeleted = 0"
            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, null)
            c.moveToFirst()

            if (c.count > 0) {
                // COUNT(*) always returns exactly one row, so this loop runs once. The result is 0
                // only on error or when nothing matches.
                while (!c.isAfterLast) {
                    mCount = c.getInt(0)
                    c.moveToNext()
                }
            }

            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mCount
    }
    /**
     * Get notification count from the respective table
     * @param aTableName
     * *
     * @return Int
     */
    fun getDaywiseNotificationCount(aTableName: String = "PushNotifications", aType: String="1"): Int {
        var mCount = 0
        try {

            val mDate = TKHelper().getUTCDate()
            val userID = TKHelper().getCurrentAssingedtoUser()
            var selectQuery: String
            // Only "1" selects today. Any other string counts rows not created today. Read rows
            // are included in both, unlike getNotificationCount.
            if(aType=="1")
                selectQuery = "SELECT COUNT (*) FROM " + aTableName + " WHERE UserID" +
                        " = '" + userID + "' AND " + " date(CreatedOn) = '" + mDate + "'" +
                        " and IsArchived = 0 AND IsDeleted = 0"
            else
            //Count for older than today
            selectQuery = "SELECT COUNT (*) FROM " + aTableName + " WHERE UserID" +
                    " = '" + userID + "' AND date(CreatedOn) != '" + mDate + "'" +
                    " and IsArchived = 0 AND IsDeleted = 0"

            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, null)
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {
                    mCount = c.getInt(0)
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mCount
    }




    /**
     * Get many to many association module filteration
     * @param mobileSubgrid
     * @param ids
     * @return hashMap array list
     */

    fun getLikedSubgridFilteration(mobileSubgrid: MobileSubgrid?, ids: ArrayList<String>?, mPassID:String?): ArrayList<HashMap<String, String>> {
        val mContactList = ArrayList<HashMap<String, String>>()
        try {
            var mLinkCondition = ""
            var values = ""
            // The result is an empty list when ids is null or empty, mobileSubgrid is null, or the
            // linked module is not found.
            if (ids != null && ids.size > 0 && mobileSubgrid != null) {
                val module = getModule("Module", mobileSubgrid.linkedModuleID ?: "")
                if (module != null) {
                    val mSelectionArgs = ArrayList<String>()
                    // Adds one placeholder per ID, in the same order as its argument. Three IDs
                    // give "?,?,?," before the trailing comma is cut.
                    for (ID in ids) {
                        values = values + "?,"
                        mSelectionArgs.add(ID)
                    }
                    // Added last to match the final "=?". Kotlin's toString() on a null mPassID
                    // binds the text "null".
                    mSelectionArgs.add(mPassID.toString())
                    val subgridModule = getModule("Module", mobileSubgrid.parentModuleID ?: "")
                    // ids is non-empty here, so there is always a trailing comma to remove.
                    values = values.substring(0, values.length - 1)
                    // The table name comes from mobileSubgrid.internalName. Both key columns are a
                    // module's internalName followed by "ID".
                    mLinkCondition = "SELECT  * from " + mobileSubgrid.internalName + " WHERE " + module.internalName + "ID" + " IN (" +
                            values + ") AND " + subgridModule.internalName + "ID" + "=?"
                    val mCursor = mDataBase!!.rawQuery(mLinkCondition, mSelectionArgs.toTypedArray())
                    mCursor.moveToFirst()
                    if (mCursor.count > 0) {
                        while (!mCursor.isAfterLast) {
                            // Each row becomes a map of every column name to its text value, with
                            // nulls turned into empty strings.
                            var mHashMap: HashMap<String, String>
                            mHashMap = HashMap<String, String>()
                            val colNameArray = mCursor.columnCount
                            for (i in 0..colNameArray - 1) {
                                val columnName = mCursor.columnNames[i]
                                val data = mCursor.getString(mCursor.getColumnIndex(columnName)) ?: ""
                                mHashMap.put(columnName, data)
                            }
                            mContactList.add(mHashMap)
                            mCursor.moveToNext()
                        }
                    }
                    mCursor.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mContactList
    }


    /**
     * Get task actions from the ModuleTaskAction table
     * @param aModuleID  module ID
     * *
     * @return ArrayList<ModuleTaskAction>
     */
    fun getModuleTaskAction(aModuleID: String): ArrayList<ModuleTaskAction> {
        val mPhoneEmailList = ArrayList<ModuleTaskAction>()
        try {
            // Only rows that are not soft-deleted are returned.
            val selectQuery = "SELECT * FROM ModuleTaskAction where ModuleID = ? and IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, arrayOf(aModuleID))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val mModuleTaskAction = ModuleTaskAction()
                    // Unlike the notification readers, null column values are passed on as null.
                    mModuleTaskAction.setModuleTaskActionID(c.getString(c.getColumnIndex("ModuleTaskActionID")))
                    mModuleTaskAction.setModuleID(c.getString(c.getColumnIndex("ModuleID")))
                    mModuleTaskAction.setTaskActionID(c.getString(c.getColumnIndex("TaskActionID")))
                    mModuleTaskAction.setCreatedOn(c.getString(c.getColumnIndex("CreatedOn")))
                    mModuleTaskAction.setCreatedBy(c.getString(c.getColumnIndex("CreatedBy")))
                    mModuleTaskAction.setModifiedOn(c.getString(c.getColumnIndex("ModifiedOn")))
                    mModuleTaskAction.setModifiedBy(c.getString(c.getColumnIndex("ModifiedBy")))
                    mModuleTaskAction.setIsDeleted(c.getString(c.getColumnIndex("IsDeleted")))
                    mModuleTaskAction.setDeletedOn(c.getString(c.getColumnIndex("DeletedOn")))
                    mModuleTaskAction.setDeletedBy(c.getString(c.getColumnIndex("DeletedBy")))
                    mPhoneEmailList.add(mModuleTaskAction)
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        // The list is empty when nothing matches or an SQLException is caught.
        return mPhoneEmailList
    }

    /**
     * Get symbol data from the respective table
     * @param aTableName
     * *
     * @return Symbol
     */
    fun getSymbolData(aTableName: String, aSymbolID: String): Symbol {
        // Always returns an object. If no active, undeleted symbol matches, its fields keep their
        // defaults.
        val mSymbol = Symbol()
        try {
            val selectQuery = "SELECT SymbolText,SymbolID,SymbolAlignment FROM " + aTableName + " where SymbolID =? and IsActive = '1' " +
                    " and IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            val c = mDataBase!!.rawQuery(selectQuery, arrayOf(aSymbolID))
            c.moveToFirst()

            if (c.count > 0) {
                while (!c.isAfterLast) {
                    // With several matching rows, the last one's values win.
                    mSymbol.setSymbolID(c.getString(c.getColumnIndex("SymbolID")))
                    mSymbol.setSymbolAlignment(c.getString(c.getColumnIndex("SymbolAlignment")))
                    mSymbol.setSymbolText(c.getString(c.getColumnIndex("SymbolText")))
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mSymbol
    }


}
