package com.pelronix.carambola.helper

import android.annotation.SuppressLint
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.FieldLookUpFieldAssignment
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Every query in this class reads through mDataBase, and insertion also goes through
 * mTKInsertHelper. Both must be assigned before any call. The table name is concatenated into the
 * SQL text, so it must be a known table name; only the values are bound as arguments.
 */
class TKDbHelper : CommonValues, DBCommonValues {

    private val TAG = this.javaClass.simpleName
    private var mDataBase: SQLiteDatabase? = null
    private val mLogger = Logger()
    private var mTKInsertHelper: TKInsertHelper? = null


    @SuppressLint("Recycle")
    /**
     * This function used to get the field lookup rows of a field
     */
    fun getFiledLookupIDList(
        aTableName: String,
        aFiledID: String
    ): java.util.ArrayList<FiledLookUp> {
        val query: String
        var listuser = ArrayList<FiledLookUp>()

        try {
            query =
                "SELECT * FROM $aTableName where FieldID  = ? and IsDeleted=0"
            mLogger.e("Query ", query)
            // Only SQLException is caught. A null mDataBase throws NullPointerException, which
            // reaches the caller.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            // moveToFirst on an empty cursor leaves it after the last row. The count check then
            // skips the loop, and an empty list is returned.
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val user: FiledLookUp = FiledLookUp()
                    user.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    user.isMultiselect = cursor.getString(cursor.getColumnIndex("IsMultiselect"))
                    user.fieldLookupID = cursor.getString(cursor.getColumnIndex("FieldLookupID"))
                    user.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    user.securityRoleID =
                        cursor.getString(cursor.getColumnIndex("SecurityRoleID"))
                    user.userID = cursor.getString(cursor.getColumnIndex("UserID"))
                    user.isAdd = cursor.getString(cursor.getColumnIndex("IsAdd"))
                    user.associatedViewID =
                        cursor.getString(cursor.getColumnIndex("AssociatedViewID"))
                    user.isAllowAutoComplete =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoComplete"))
                    user.isContainsWith =
                        cursor.getString(cursor.getColumnIndex("IsContainsWith"))
                    user.isStartsWith = cursor.getString(cursor.getColumnIndex("IsStartsWith"))
                    user.noofSuggestionLength =
                        cursor.getString(cursor.getColumnIndex("NoofSuggestionLength"))
                    user.isSetDefaultValue =
                        cursor.getString(cursor.getColumnIndex("IsSetDefaultValue"))
                    user.lookupModuleRecordID =
                        cursor.getString(cursor.getColumnIndex("LookupModuleRecordID"))
                    listuser.add(user)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the field lookup rows of a field assigned to a security role
     */
    fun getFiledLookupIDListAssigned(
        aTableName: String,
        aFiledID: String,
        securityRoleID: String?
    ): java.util.ArrayList<FiledLookUp> {
        val query: String
        var listuser = ArrayList<FiledLookUp>()

        try {
            query =
                "SELECT * FROM $aTableName where FieldID  = ? and IsDeleted=0 " +
                        "and SecurityRoleID LIKE ?"
            mLogger.e("Query ", query)
            // Matches any row whose SecurityRoleID contains the given id anywhere in the text. For
            // example, a role "12" also matches a stored value of "112" or "5,12,7".
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID, "%$securityRoleID%"))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val user: FiledLookUp = FiledLookUp()
                    user.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    user.isMultiselect = cursor.getString(cursor.getColumnIndex("IsMultiselect"))
                    user.fieldLookupID = cursor.getString(cursor.getColumnIndex("FieldLookupID"))
                    user.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    user.securityRoleID =
                        cursor.getString(cursor.getColumnIndex("SecurityRoleID"))
                    user.isAllowAutoComplete =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoComplete"))
                    user.isContainsWith =
                        cursor.getString(cursor.getColumnIndex("IsContainsWith"))
                    user.isStartsWith = cursor.getString(cursor.getColumnIndex("IsStartsWith"))
                    user.noofSuggestionLength =
                        cursor.getString(cursor.getColumnIndex("NoofSuggestionLength"))
                    listuser.add(user)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }

    @SuppressLint("Recycle")
    /**
     * This function used to get the field assignments of a field lookup
     */
    fun getFieldLookUpFieldAssignment(
        aTableName: String,
        aFiledID: String
    ): java.util.ArrayList<FieldLookUpFieldAssignment> {
        val query: String
        var listuser = ArrayList<FieldLookUpFieldAssignment>()

        try {
            query =
                "SELECT * FROM $aTableName where FieldID  = ? and IsDeleted=0"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val user: FieldLookUpFieldAssignment = FieldLookUpFieldAssignment()
                    user.fieldLookUpFieldAssignmentID = cursor.getString(cursor.getColumnIndex("FieldLookUpFieldAssignmentID"))
                    user.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    user.moduleFieldID = cursor.getString(cursor.getColumnIndex("ModuleFieldID"))
                    user.assignToFieldID =
                        cursor.getString(cursor.getColumnIndex("AssignToFieldID"))
                    user.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    user.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    user.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    user.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    user.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    user.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    user.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    listuser.add(user)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the field assignment of a field lookup for a module field
     */
    fun getFieldAssginedLookUp(
        aTableName: String,
        aFiledID: String,
        aModuleId: String
    ): FieldLookUpFieldAssignment {
        val query: String
        // One object is reused for every row, so the last matching row wins. If nothing matches,
        // or an SQLException occurs, the caller gets an object with default fields rather than
        // null.
        var user: FieldLookUpFieldAssignment = FieldLookUpFieldAssignment()

        try {
            query =
                "SELECT * FROM $aTableName where FieldID  = ? and ModuleFieldID= ? and IsDeleted=0"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID, aModuleId))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    user.fieldLookUpFieldAssignmentID = cursor.getString(cursor.getColumnIndex("FieldLookUpFieldAssignmentID"))
                    user.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    user.moduleFieldID = cursor.getString(cursor.getColumnIndex("ModuleFieldID"))
                    user.assignToFieldID =
                        cursor.getString(cursor.getColumnIndex("AssignToFieldID"))
                    user.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    user.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    user.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    user.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    user.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    user.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    user.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return user
    }

    @SuppressLint("Recycle")
    /**
     * This function used to get the InternalName of table
     */
    fun getModuleInternalName(aTableName: String, aFiledID: String): String {
        val query: String
        // Stays "" when no active module matches or the query fails. If several rows match, the
        // last one read is returned.
        var internalName: String = ""
        try {
            query =
                "SELECT InternalName FROM $aTableName where ModuleID  = ?  and IsDeleted=0"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return internalName
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the module name
     */
    fun getModuleName(aTableName: String, aFiledID: String): String {
        val query: String
        var listuser: String = ""

        try {
            query =
                "SELECT ModuleName FROM $aTableName where ModuleID  = ?  and IsDeleted=0"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    listuser = cursor.getString(cursor.getColumnIndex("ModuleName"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the first name and surname of the assigned user or login
     */
    fun getAssiginedUserNAme(aTableName: String, aFiledID: String): String {
        var query: String
        var listuser: String = ""

        try {
            // The same id is looked up first as a UserID and then as a LoginID, ignoring case.
            // UNION drops identical name pairs, and LIMIT 1 keeps at most one row, so the loop
            // body runs at most once.
            query = "select * from " +
                    "(SELECT FirstName,SurName from User where UserID=? COLLATE NOCASE  and IsDeleted=0 " +
                    "UNION SELECT FirstName,SurName from Logins where LoginID=? COLLATE NOCASE  and IsDeleted=0) as a LIMIT 1"
            mLogger.e("Query ", query)
            // Bound twice because the statement has two placeholders, one for each half of the
            // UNION.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID, aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                listuser = ""
                while (!cursor.isAfterLast) {

                    // A null name part becomes "". A user with first name "Ann" and no surname
                    // gives "Ann " with a trailing space.
                    val firstName: String =
                        cursor.getString(cursor.getColumnIndex("FirstName")) ?: ""
                    val surName: String =
                        cursor.getString(cursor.getColumnIndex("SurName")) ?: ""
                    listuser = firstName + " " + surName
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listuser
    }


    /**
     * This Method used to store a dynamic module to database
     * @param aDataList list should be custom type.
     * i.e. ArrayList<HashMap<String, String>>()
     */
    fun dbInsertData(internalName: String?, aDataList: ArrayList<HashMap<String, String>>) {

        try {
            // Any exception here, including a null helper or database, is caught and only printed,
            // so the caller cannot tell whether the insert happened.
            mTKInsertHelper!!.dbInsertData(mDataBase!!, internalName, aDataList)
            mLogger.d(TAG, "Store Dynamic module in DB")



        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    @SuppressLint("Recycle")
    /**
     * This function used to get the count of active, not deleted records in the table
     */
    fun getDbValueCount(
        aTableName: String,
        aModuleName: String,
        aID: String,
        aSubFilter: String,
        subgridFieldList: ArrayList<SubgridView>
    ): Int {
        var count: Int = 0
        var query: String = ""
        val joinQuery: StringBuilder = StringBuilder()
        val SubgridBuilder: StringBuilder = StringBuilder()
        var isJoinQuery = false
        try {
            if (subgridFieldList.size > 0) {
                isJoinQuery = true
                // Fills SubgridBuilder with the join clause used in the query below. joinQuery is
                // reduced by one trailing character and only logged.
                getJoinSubgridFields(subgridFieldList, SubgridBuilder, aTableName, joinQuery)
                val joinString: String =
                    TKHelper().removeLastChar(joinQuery.toString())
                mLogger.e("Join query", joinString)

                mLogger.e("Joinbuilder query", SubgridBuilder.toString())
            }

            // The key column is the table name plus "ID". For example, table "Contact" gives
            // "ContactID".
            val Id = aTableName + "ID"
            // Columns are prefixed with the table name because joined subgrid tables may also have
            // IsActive and IsDeleted columns.
            var whereCondition = " " + aTableName + ".IsActive=1" +
                    " AND " + aTableName + ".IsDeleted=0" + " "


            if (isJoinQuery && subgridFieldList.size > 0) {

                if (!aSubFilter.isEmpty()) {
                    // aSubFilter is placed directly after IN, so it must already be a
                    // parenthesised list such as "(1,2,3)".
                    query =
                        "SELECT COUNT (*) FROM $aTableName $SubgridBuilder where $aTableName.$Id" +
                                " IN $aSubFilter AND $whereCondition"
                } else {
                    query =
                        "SELECT COUNT (*) FROM $aTableName $SubgridBuilder where $whereCondition "
                }
                //Normal Query
            } else {

                if (aSubFilter.isEmpty()) {
                    // The optional filter is inlined rather than bound, so the cursor is opened
                    // with no arguments.
                    query =
                        "SELECT COUNT (*) FROM $aTableName where IsActive=1 " +
                                "AND IsDeleted=0 order by ModifiedOn desc"
                } else {
                    query =
                        "SELECT COUNT (*) FROM $aTableName where $Id IN $aSubFilter " +
                                "AND IsActive=1 AND IsDeleted=0 " +
                                "order by ModifiedOn desc"
                }
            }

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {

                    // COUNT(*) yields exactly one row. Column 0 holds the number, which stays 0 if
                    // the query throws an SQLException.
                    count = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return count
    }
}
