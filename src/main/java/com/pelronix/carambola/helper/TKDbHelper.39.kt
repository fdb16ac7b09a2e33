package com.pelronix.carambola.helper

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.UserRoleMapping.FieldSubTypeDetails
import com.pelronix.carambola.pojo.qrCode.FieldQRCode
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.util.ArrayList

/**
 * Database Helper class
 *
 */
class TKDbHelper(private var context: Context?) : CommonValues, DBCommonValues {

    /**
     * Both helpers need a non-null context and throw at construction when it is null.
     */
    private var mTKInsertHelper: TKInsertHelper? = TKInsertHelper(context!!)
    /**
     * Must be assigned an open database before any query method is called. Methods that catch
     * Exception then return their default value; the others throw.
     */
    var mDataBase: SQLiteDatabase? = null
    val mLogger: Logger = Logger(context!!)
    /**
     * Prefix added to the log tags of several queries.
     */
    val aDB = "BLM"

    //-----------------------------------------------------------------------------------
    /***** FIELD SUB TYPE DETAILS *****/
    //-----------------------------------------------------------------------------------

    /**
     * Get Field SubType details
     */
    fun getFieldSubTypeDetail(aFieldID: String): FieldSubTypeDetails? {
        var aFieldSubTypeDetails: FieldSubTypeDetails? = null
        try {
            val aQuery = " Select FST.InternalName as FieldSubTypeName," +
                    "FST.FieldSubTypeID," +
                    "FST.FieldTypeID," +
                    "F.FieldID," +
                    "F.InternalName as FieldInternalName from Field F  INNER JOIN  " +
                    "FieldSubType FST on F.FieldSubTypeID=FST.FieldSubTypeID WHERE " +
                    "F.FieldID=?  and (F.IsActive=1 and " +
                    "F.isDeleted=0) and (FST.IsActive=1 and FST.isDeleted=0)"
            mLogger.e(aDB + " FieldSubType ", aQuery)
            val cursor = mDataBase!!.rawQuery(aQuery, arrayOf(aFieldID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // If several rows match, each one replaces the previous object, so the last row
                // wins. Returns null when no row matches or on any exception.
                while (!cursor.isAfterLast) {
                    aFieldSubTypeDetails = FieldSubTypeDetails()
                    aFieldSubTypeDetails.fieldID = (cursor.getString(cursor.getColumnIndex
                    ("FieldID")))
                    aFieldSubTypeDetails.fieldSubTypeID = (cursor.getString(cursor.getColumnIndex
                    ("FieldSubTypeID")))
                    aFieldSubTypeDetails.fieldTypeID = (cursor.getString(cursor.getColumnIndex
                    ("FieldTypeID")))
                    aFieldSubTypeDetails.fieldSubTypeName = (cursor.getString(cursor.getColumnIndex
                    ("FieldSubTypeName")))
                    aFieldSubTypeDetails.fieldInternalName = (cursor.getString(cursor.getColumnIndex
                    ("FieldInternalName")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {

            e.printStackTrace()
        }

        return aFieldSubTypeDetails
    }

    /**
     * Get Subgrid Details
     */
    fun getSubGridDetailbyID(aSubgridID: String): MobileSubgrid? {
        var mobileSubgrid: MobileSubgrid? = null
        try {
            val subgridName = (" SELECT MobileSubgridID,InternalName,LinkedModuleID FROM MobileSubgrid WHERE MobileSubgridID"
                    + " = ? AND IsActive=1 AND IsDeleted=0 ")

            mLogger.e(aDB + " MobileSubgrid ", subgridName)
            val cursor = mDataBase!!.rawQuery(subgridName, arrayOf(aSubgridID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // The object is rebuilt for each row, so the last matching row is returned.
                // Returns null when nothing matches or on error.
                while (!cursor.isAfterLast) {
                    mobileSubgrid = MobileSubgrid()
                    mobileSubgrid.mobileSubgridID = (cursor.getString(cursor.getColumnIndex
                    ("MobileSubgridID")))
                    mobileSubgrid.internalName = (cursor.getString(cursor.getColumnIndex
                    ("InternalName")))
                    mobileSubgrid.linkedModuleID = (cursor.getString(cursor.getColumnIndex
                    ("LinkedModuleID")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mobileSubgrid
    }

    /**
     * Check Subgrid Value to CoreField
     */
    fun checkSubgridValue(aMobileSubgrid: MobileSubgrid, aSubGridFieldDetails: FieldSubTypeDetails, recordIDName: String, coreRecordID: String): String {
        var defaultValue: String = ""
        var cursor: Cursor? = null
        try {
            // Only the record ID is bound. The column, table and ID column names are placed in the
            // SQL text as given.
            val sqlQuery = ("SELECT " + aSubGridFieldDetails.fieldInternalName
                    + " FROM " + aMobileSubgrid.internalName
                    + " WHERE " + recordIDName + "=? ORDER BY ModifiedOn DESC LIMIT 1")
            mLogger.e("Query ", sqlQuery)
            cursor = mDataBase!!.rawQuery(sqlQuery, arrayOf(coreRecordID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    defaultValue = cursor.getString(cursor.getColumnIndex(aSubGridFieldDetails.fieldInternalName))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returns an empty string when no row matches or the query fails.
        return defaultValue
    }

    /**
     * Update Field Subgrid to CroeField
     */
    fun updateSubgridToCoreField(aQuery: String) {
        mLogger.e("SUBGRID-COREFIELD", aQuery)
        // Runs the caller's statement as written. Nothing is caught here, so SQL errors reach the
        // caller.
        mDataBase!!.execSQL(aQuery)
    }

    /****** CONTACT_SUBGRID_TO_CORE_FIELD ******/

    /**
     * Get SubField To Core Field User Name
     */
    fun getSubFieldToCoreFieldUserName(aUserIDs: String): String? {
        val sbNames = StringBuilder()
        var fName: String?
        var lName: String?
        var userCursor: Cursor? = null
        try {

            val userIDs = splitInValues(aUserIDs)
            val placeholders = inPlaceholders(userIDs.size)
            // UNION drops duplicate rows, so a person with the same first name and surname in both
            // tables is listed once.
            val aQuerySub = "select * from (SELECT FirstName,SurName from User where UserID IN (" +
                    placeholders + ") and IsDeleted=0 " +
                    "UNION SELECT FirstName,SurName from Logins where LoginID IN (" +
                    placeholders + ") and IsDeleted=0) "

            mLogger.e("Query ", aQuerySub)
            // The placeholder list appears twice in the query, once for User and once for Logins,
            // so the IDs are bound twice in that order. With IDs ["5", "7"] the bind array is
            // ["5", "7", "5", "7"].
            userCursor = mDataBase!!.rawQuery(aQuerySub, userIDs + userIDs)
            if (userCursor.count > 0) {
                userCursor.moveToFirst()
                while (!userCursor.isAfterLast) {
                    fName = userCursor.getString(userCursor.getColumnIndex("FirstName"))
                    // A null name part becomes an empty string so that "null" is never appended to
                    // the result.
                    if (fName == null) {
                        fName = ""
                    }

                    lName = userCursor.getString(userCursor.getColumnIndex("SurName"))
                    if (lName == null) {
                        lName = ""
                    }

                    // Each name is followed by a comma, so the built text always ends in one.
                    sbNames.append("$fName $lName")
                    sbNames.append(",")
                    userCursor.moveToNext()
                }
            }
            userCursor.close()
        } catch (sqlException: SQLException) {
            sqlException.printStackTrace()
        }

        return mTKHelper.removeLastChar(sbNames.toString())
    }


    /**
     * Get a list of Module Names from SubField to CoreField
     */
    fun getLookupModuleName(aTableName: String, columnValue: String): String? {
        val sb = StringBuilder()
        var sName: String
        var fName: String
        var lName: String
        try {
            // The ID and name columns come from the table name: "Department" queries DepartmentID
            // and DepartmentName.
            val idColumn = aTableName + "ID"
            val nameColumn = aTableName + "Name"
            val values = splitInValues(columnValue)
            val placeholders = inPlaceholders(values.size)
            var query = "SELECT " + nameColumn + " FROM " + aTableName + " where " + idColumn +
                    " IN ( " + placeholders + " ) and IsDeleted=0 "

            // Contact has no single name column, so its first name and surname are selected and
            // joined with a space.
            if (aTableName.equals("Contact", ignoreCase = true)) {
                query = "SELECT FirstName,Surname FROM " + aTableName + " where " + idColumn +
                        " IN ( " + placeholders + " ) and IsDeleted=0 "
            }

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, values)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    if (aTableName.equals("Contact", ignoreCase = true)) {
                        fName = cursor.getString(cursor.getColumnIndex("FirstName"))
                        lName = cursor.getString(cursor.getColumnIndex("Surname"))
                        sName = fName + " " + lName
                    } else {
                        sName = cursor.getString(cursor.getColumnIndex(nameColumn))
                    }
                    sb.append(sName)
                    sb.append(",")
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mTKHelper.removeLastChar(sb.toString())
    }

    /**
     * Reads TextField for each ListValueID in the comma list from the given table and joins the
     * results with commas.
     */
    fun getFixedListName(aTableName: String, aFiledID: String): String? {
        val mListValuesName = StringBuilder()
        try {
            val listValueIDs = splitInValues(aFiledID)
            val query = " SELECT TextField FROM " + aTableName + " where ListValueID IN ( " +
                    inPlaceholders(listValueIDs.size) + " ) and IsDeleted=0"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, listValueIDs)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val aListValueName: String = cursor.getString(cursor
                            .getColumnIndex("TextField"))
                    mListValuesName.append(aListValueName)
                    mListValuesName.append(",")

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (sqlException: SQLException) {
            sqlException.printStackTrace()
        }

        return mTKHelper.removeLastChar(mListValuesName.toString())
    }
    /*----------------- MOBILE LIBRARIES -----------------*/

    /**
     * Check MobileLibraries
     */
    fun checkMobileLibrary(aModuleID: String, aRecordID: String, aFieldID: String): Int {
        var mCount = 0
        var cursor: Cursor? = null
        try {
            // COUNT(*) always returns exactly one row, so the count is 0 when nothing matches.
            val sSQL = " Select Count(*) from MobileLibraries  WHERE ModuleID = ? " +
                    "AND RecordID=? AND MobileFormFieldID=?"

            mLogger.e(aDB + "MobileLibraries _Count ", sSQL)
            cursor = mDataBase!!.rawQuery(sSQL, arrayOf(aModuleID, aRecordID, aFieldID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    mCount = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            if (cursor != null)
                cursor.close()
        }

        return mCount
    }

    /**
     * Update MobileLibraries local file path
     */
    fun updateMobileLibraies(aModuleID: String, aRecordID: String, aFieldID: String, aPath: String) {
        var sSQL = ""
        try {
            sSQL = "UPDATE MobileLibraries SET  LocalFilePath = ? WHERE ModuleID = ? " +
                    "AND RecordID = ? AND MobileFormFieldID = ? "

            // The order of the bind values must follow the placeholders: path, module, record,
            // then field.
            mDataBase!!.execSQL(sSQL, arrayOf<Any>(aPath, aModuleID, aRecordID, aFieldID))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun deleteMobileLibraies(aModuleID: String, aRecordID: String, aFieldID: String) {
        try {
            val sSQL = "Delete From MobileLibraries WHERE ModuleID = ? AND RecordID = ? " +
                    "AND MobileFormFieldID = ?"

            // Removes every row matching the module, record and field. Errors are printed and not
            // rethrown.
            mDataBase!!.execSQL(sSQL, arrayOf<Any>(aModuleID, aRecordID, aFieldID))
        } catch (sql: Exception) {
            sql.printStackTrace()
        }

    }

    fun insertFieldQRCode(aFieldQRCodeList: List<FieldQRCode>) {
        // Needs mDataBase to be set; otherwise this throws before the insert helper runs.
        mTKInsertHelper!!.insertFieldQRCode(mDataBase!!, aFieldQRCodeList)
    }


    fun getFieldQRCode(aFieldID: String): FieldQRCode? {
        var mFieldQRCode: FieldQRCode? = null
        var cursor: Cursor? = null
        try {
            val sSQL = " Select FieldQRCodeID,FieldID,QRCodeInputTypeID,IsShowTextBox,MappingFieldIDs," +
                    "SeparationSymbolID from FieldQRCode  WHERE  FieldID = ? " +
                    "AND IsActive = 1 AND IsDeleted = 0 "

            mLogger.e(aDB + " FieldQRCode ", sSQL)

            cursor = mDataBase!!.rawQuery(sSQL, arrayOf(aFieldID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // When several active rows share the field ID, the last one read is returned.
                while (!cursor.isAfterLast) {
                    mFieldQRCode = FieldQRCode()

                    mFieldQRCode.fieldQRCodeID = (cursor.getString(cursor.getColumnIndex("FieldQRCodeID")))
                    mFieldQRCode.fieldID = (cursor.getString(cursor.getColumnIndex("FieldID")))
                    mFieldQRCode.qRCodeInputTypeID = (cursor.getString(cursor.getColumnIndex(
                            "QRCodeInputTypeID")))
                    mFieldQRCode.isShowTextBox = (cursor.getString(cursor.getColumnIndex(
                            "IsShowTextBox")))
                    mFieldQRCode.mappingFieldIDs = (cursor.getString(cursor.getColumnIndex(
                            "MappingFieldIDs")))
                    mFieldQRCode.separationSymbolID = (cursor.getString(cursor.getColumnIndex(
                            "SeparationSymbolID")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            if (cursor != null)
                cursor.close()
        }

        return mFieldQRCode

    }


    fun getQRCodeListValue(): ArrayList<ListValue> {
        val list: ArrayList<ListValue> = ArrayList()
        try {
            // Only the two list values with these exact texts are returned, in the order the
            // database gives them.
            val query = "SELECT ListValueID,ListID,TextField FROM ListValue where " +
                    "TextField IN ('Field Mapping','User Input')and IsDeleted=0 and IsActive=1 "
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val listValue = ListValue()
                    listValue.listValueID = cursor.getString(cursor.getColumnIndex("ListValueID"))
                    listValue.listID = cursor.getString(cursor.getColumnIndex("ListID"))
                    listValue.textField =
                            cursor.getString(cursor.getColumnIndex("TextField"))
                    list.add(listValue)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (sqlException: SQLException) {
            sqlException.printStackTrace()
        }

        return list
    }

    fun getQRSeparatorValue(aListValueID: String): String {
        var valueField: String = ""
        try {
            // IsActive is not checked here, unlike the QR code list query.
            val query = "SELECT ValueField FROM ListValue where ListValueID  = ? and IsDeleted=0"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aListValueID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    valueField = cursor.getString(cursor.getColumnIndex("ValueField"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (sqlException: SQLException) {
            sqlException.printStackTrace()
        }

        // Returns an empty string when the ID matches no row that is not deleted.
        return valueField
    }

    /**
     * Turns a comma list into bind values: trims each item, strips one pair of surrounding single
     * quotes and drops empty items, so "'12', 34,,''" gives ["12", "34"].
     */
    private fun splitInValues(aValues: String): Array<String> =
            aValues.split(",").map { it.trim().removeSurrounding("'") }
                    .filter { it.isNotEmpty() }.toTypedArray()

    /**
     * Builds one "?" per bind value, so a count of 3 gives "?,?,?". The count must match the array
     * later passed to rawQuery.
     */
    private fun inPlaceholders(count: Int): String = List(count) { "?" }.joinToString(",")

}
