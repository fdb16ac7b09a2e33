package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Queries and updates on the SQLite database held in mDataBase. Methods that use mDataBase!! throw
 * NullPointerException when it is unset; the ones that test it for null return their default
 * instead.
 */
class TKDbHelper : CommonValues, DBCommonValues {

    private val mLogger: Logger= Logger()
    private var mDataBase: SQLiteDatabase? = null
    private val TAG: String = ""

    fun getIMWallData(aTableName: String, ModuleID: String, RecordID: String, aShowType: String, aCount:String,aOffset:String,aIMWallPageSize:String): ArrayList<ItemMessage> {

        val aItemMessageList = ArrayList<ItemMessage>()

        try {
            val query = StringBuilder()
            mLogger.d(TAG, "Get getIMWallData  from DB")

            var stringQuery = ""

            if(aCount.isNotEmpty()){
                query.append(" LIMIT "+  aCount).append(" OFFSET (20*"+aOffset+")")
            }

            when (aShowType) {

                "All_commentsType", "DafaultType" ->

                    stringQuery = "SELECT * FROM "+aTableName+" where ModuleID= ? and RecordID= ?    and IsActive=1 and IsDeleted=0 order by ModifiedOn DESC LIMIT $aCount,$aIMWallPageSize"

                "User_commentsType" ->

                    stringQuery = "select * from "+aTableName+" where ModuleID = ? and RecordID = ?     and ActionType BETWEEN 301 and 401 and IsActive=1 and IsDeleted=0 order by ModifiedOn DESC LIMIT $aCount,$aIMWallPageSize"

                "System_auditsType" ->

                    stringQuery = "select * from "+aTableName+" where ModuleID = ? and RecordID = ?    and ActionType NOT BETWEEN 301 and 400 and IsActive=1 and IsDeleted=0 order by ModifiedOn DESC LIMIT $aCount,$aIMWallPageSize"

            }

            mLogger.e("Query ", stringQuery)
            // An unknown show type leaves the query empty, which takes no arguments
            val args = if (stringQuery.isEmpty()) null else arrayOf(ModuleID, RecordID)
            // The SQLException handler below does not catch the NullPointerException from
            // mDataBase!!.
            val cursor = mDataBase!!.rawQuery(stringQuery, args)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val item = ItemMessage()
                    item.setIMWallID(cursor.getString(cursor.getColumnIndex("IMWallID")))
                    item.setIMWallName(cursor.getString(cursor.getColumnIndex("IMWallName")))
                    item.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    item.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    item.setModuleInternalName(cursor.getString(cursor.getColumnIndex("ModuleInternalName")))
                    item.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    item.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))

                    item.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    item.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    item.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    item.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    item.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    item.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))

                    item.setActionType(cursor.getString(cursor.getColumnIndex("ActionType")))
                    item.setFileType(cursor.getString(cursor.getColumnIndex("FileType")))
                    item.setFileURL(cursor.getString(cursor.getColumnIndex("FileURL")))
                    item.setComments(cursor.getString(cursor.getColumnIndex("Comments")))
                    item.setIsLocal(cursor.getString(cursor.getColumnIndex("IsLocal")))
                    item.setFileName(cursor.getString(cursor.getColumnIndex("FileName")))
                    aItemMessageList.add(item)
                    cursor.moveToNext()
                }

            }
            cursor.close()

        } catch (sqle: SQLException) {
            // The error is only printed, and the caller gets whatever rows were read before it,
            // possibly none.
            sqle.printStackTrace()
        }

        return aItemMessageList
    }

    fun getCurrentIMWallDbValueCount(aRecordID: String,aShowType: String): Int {

        var count: Int = 0

        try {

            var stringQuery = ""

            when (aShowType) {

                "All_commentsType", "DafaultType" ->

                    stringQuery = "SELECT COUNT(*) FROM IMWall WHERE RecordID=?     and IsActive=1 and IsDeleted=0 "

                "User_commentsType" ->

                    stringQuery = "SELECT COUNT(*) FROM IMWall WHERE RecordID=?     and ActionType BETWEEN 301 and 401 and IsActive=1 and IsDeleted=0  "

                "System_auditsType" ->

                    stringQuery = "SELECT COUNT(*) FROM IMWall WHERE RecordID=?    and ActionType NOT BETWEEN 301 and 400 and IsActive=1 and IsDeleted=0  "

            }

            mLogger.e("join Query ", stringQuery)
            // An unknown show type leaves the query empty, which takes no arguments
            val args = if (stringQuery.isEmpty()) null else arrayOf(aRecordID)
            val cursor = mDataBase!!.rawQuery(stringQuery, args)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {

                    // COUNT(*) yields a single row, so this runs once. If the query fails, the
                    // result stays 0.
                    count = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return count
    }

    /**
     * True when aTableName has any row with this IMWallID. Returns false when mDataBase is null or
     * any exception is thrown.
     */
    fun checkExistIMWall_Id(aTableName: String,aModuleID: String,aRecordID: String,aIMWallId: String):Boolean{

        try {
            var cursor: Cursor? = null as Cursor?
            val sql = "select * from $aTableName where  IMWallID = ? "
            mLogger.e("checkExistIMWall_I", sql)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(sql, arrayOf(aIMWallId))
            else
                null
            if (null!= cursor) {
                if (cursor.count > 0) {
                    cursor.close()
                    return true
                }
                cursor.close()
            }
        } catch (ex: Exception) {
        }

        return false
    }

    fun checkFormIMWall(moduleID:String?,mFormID:String ):Boolean{
        var output =false
        var cursor: Cursor? = null as Cursor?
        try {
            val sql = "SELECT ShowIMWall FROM MobileForm where ModuleID = ? and MobileFormID = ?"
            mLogger.e("Query ", sql)
            cursor = if (mDataBase != null)
                // toString() turns a null moduleID into the text "null", and that text is bound as
                // the ModuleID value.
                mDataBase!!.rawQuery(sql, arrayOf(moduleID.toString(), mFormID))
            else
                null
            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    cursor!!.moveToFirst()
                    // Only the exact text "1" turns the wall on. A null or any other value leaves
                    // the result false.
                    output = cursor.getString(cursor.getColumnIndex("ShowIMWall")) == "1"
                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun getIMWallLastColumn(moduleID:String?):String{
        var cursor: Cursor? = null as Cursor?
        var output =""
        try {
            // Ascending order with LIMIT 1 yields the earliest ModifiedOn for the module, or ""
            // when the module has no rows.
            val sql = "SELECT * FROM IMWall where ModuleID = ? ORDER BY ModifiedOn ASC LIMIT 1"
            mLogger.e("Query ", sql)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(sql, arrayOf(moduleID.toString()))
            else
                null
            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    cursor!!.moveToFirst()
                    output = cursor.getString(cursor.getColumnIndex("ModifiedOn"))

                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun getIMWallPageSize(aTableName: String):String{
        var cursor: Cursor? = null as Cursor?
        var output =""
        try {
            // There is no ORDER BY, so when several active rows match, SQLite decides which one
            // supplies IMWallPageSize. The result is "" when none match.
            val sql = "SELECT * FROM $aTableName where IsActive=1 and IsDeleted=0"
            mLogger.e("Query ", sql)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(sql, null)
            else
                null
            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    cursor!!.moveToFirst()
                    output = cursor.getString(cursor.getColumnIndex("IMWallPageSize"))

                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun checkAssignedToChecklist( aTableName:String?,aRecordID:String):String{
        var output =""
        var cursor: Cursor? = null as Cursor?
        try {
            // The key column is the table name plus "ID", so table "Checklist" is matched on
            // ChecklistID. A null aTableName is written into the SQL as the text "null".
            val stringQuery = "SELECT AssignedTo FROM $aTableName where ${aTableName}ID = ?"
            mLogger.e("Query ", stringQuery)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(stringQuery, arrayOf(aRecordID))
            else
                null

            cursor?.moveToFirst()

            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    output = cursor!!.getString(cursor!!.getColumnIndex("AssignedTo"))
                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun getSharedWithValue( aTableName:String?,aRecordID:String):String{
        var output =""
        var cursor: Cursor? = null as Cursor?
        try {
            // Uses the same key rule as checkAssignedToChecklist: the row is found by the column
            // ${aTableName}ID.
            val stringQuery = "SELECT SharedWith FROM $aTableName where ${aTableName}ID = ?"
            mLogger.e("Query ", stringQuery)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(stringQuery, arrayOf(aRecordID))
            else
                null

            cursor?.moveToFirst()

            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    output = cursor!!.getString(cursor!!.getColumnIndex("SharedWith"))
                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun updateCheckLisIsCompleted( aTableName:String, aChecklistEntryID:String?,mNextAssessmentDateValue:String) {
        try {
            val query = "UPDATE "+ aTableName + " SET IsCompleted = '1',CompletedBy=?,CompletedOn=?,NextAssessmentDate=? WHERE ChecklistEntryID = ?  and IsDeleted=0"

            // Each call builds new TKHelper instances to read the current user and the UTC time.
            // IsCompleted is stored as the text '1', and a null aChecklistEntryID is bound as
            // "null".
            mDataBase!!.execSQL(query, arrayOf(TKHelper().currentUser.toString(), TKHelper().utcTime.toString(), mNextAssessmentDateValue, aChecklistEntryID.toString()))

        }catch (e: Exception){
            // The failure is printed and dropped, so the caller gets no sign that the update did
            // not run.
            e.printStackTrace()
        }
    }
    fun updateChecklisIsCompletedonSave( aTableName:String, aChecklistEntryID:String?) {
        try {
            // Reopens the entry by setting IsCompleted back to '0'. Rows with IsDeleted=1 are left
            // unchanged.
            val query = "UPDATE "+ aTableName + " SET IsCompleted ='0' WHERE ChecklistEntryID = ?  and IsDeleted=0"

            mDataBase!!.execSQL(query, arrayOf(aChecklistEntryID.toString()))

        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    fun updateChecklisKPITotal( aTableName:String,kpiTotal:String, aChecklistEntryID:String?) {
        try {
            val query = "UPDATE "+ aTableName + " SET ChecklistKPITotal=? WHERE ChecklistEntryID = ?  and IsDeleted=0"

            mDataBase!!.execSQL(query, arrayOf(kpiTotal, aChecklistEntryID.toString()))

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun updateChecklistQueIsDeleted( aTableName:String, aChecklistEntryQuesMultiple:String?) {
        try {
            // This is a soft delete: the row stays in the table. The IsDeleted=0 condition means a
            // repeated call changes nothing.
            val query = "UPDATE "+ aTableName + " SET IsDeleted = '1',Islocal='1' WHERE ChecklistEntryQuesMultipleID = ?  and IsDeleted=0"

            mDataBase!!.execSQL(query, arrayOf(aChecklistEntryQuesMultiple.toString()))

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Returns AssignedTo from the row keyed by ${aTableName}ID, or "" when no such row exists or
     * the lookup fails.
     */
    fun getAssignedToUsers(aTableName: String?,aRecordID:String):String{
        var cursor: Cursor? = null
        var output = ""
        try {
            val stringQuery = "SELECT AssignedTo FROM $aTableName where ${aTableName}ID = ?"
            mLogger.e("Query ", stringQuery)
            cursor = if (mDataBase != null)
                mDataBase!!.rawQuery(stringQuery, arrayOf(aRecordID))
            else
                null

            cursor?.moveToFirst()

            if (null!= cursor) {
                if (cursor!!.count > 0) {
                    output = cursor!!.getString(cursor!!.getColumnIndex("AssignedTo"))
                }
                cursor!!.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return output
    }

    fun getAssignedToUserInfo(aTableName:String?,aRecordID:String,strUserID:String):ArrayList<Users>{

        var aItemUsersList = ArrayList<Users>()

        try {
            var list = ArrayList<String>()

            if(strUserID.contains(",")){
                list = strUserID.split(",") as ArrayList<String>
            }else{
                list.add(strUserID)
            }

            // One bound argument per user id
            val placeholders = list.joinToString(",") { "?" }
            // For strUserID "3,7,9" this becomes "in (?,?,?)" with three bound values. Ids are not
            // trimmed, so "3, 7" binds " 7". An empty strUserID binds one empty id.
            val query = "SELECT * FROM $aTableName where UserID in ($placeholders)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, list.toTypedArray())
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val item = Users()

                    item.setUserID(cursor.getString(cursor.getColumnIndex("UserID")))
                    item.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")))
                    item.setSurName(cursor.getString(cursor.getColumnIndex("SurName")))
                    item.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")))
                    item.setPhoneNo(cursor.getString(cursor.getColumnIndex("PhoneNo")))
                    item.setUserTypeID(cursor.getString(cursor.getColumnIndex("UserTypeID")))
                    item.setUserTypeName(cursor.getString(cursor.getColumnIndex("UserTypeName")))
                    item.setSalutationID(cursor.getString(cursor.getColumnIndex("SalutationID")))
                    item.setDepartmentID(cursor.getString(cursor.getColumnIndex("DepartmentID")))
                    item.setJobTitleID(cursor.getString(cursor.getColumnIndex("JobTitleID")))
                    item.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    item.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    item.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    item.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    item.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    item.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    item.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    item.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    item.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))

                    aItemUsersList.add(item)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            // Any error returns the users read so far.
            e.printStackTrace()
        }

        return aItemUsersList
    }

}
