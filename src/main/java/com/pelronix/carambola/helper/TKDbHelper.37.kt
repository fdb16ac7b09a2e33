package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.ArrayMap
import android.util.Log

import com.pelronix.carambola.pojo.CareplanSubgrid
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.GlobalSettings.UserRoleMapping
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.SaveOnType
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

import java.util.ArrayList

/**
 * Read-only lookups against the given SQLite database, plus two insert calls handed to
 * TKInsertHelper. mDataBase and mTKInsertHelper may be null in the constructor, but every method
 * dereferences them with !!, so they must be set before any call.
 */
class TKDbHelper(private val aDB: String, private val mLogger: Logger, private var mDataBase: SQLiteDatabase?, private var mTKInsertHelper: TKInsertHelper?) : CommonValues, DBCommonValues {

    /**
     * Returns one object even if several rows match: each row overwrites the fields, so the last
     * row read wins. No match returns an unfilled SaveOnType. Only SQLException is caught, so a
     * null mDataBase throws NullPointerException to the caller.
     */
    fun getSaveOnTypeArrayList(aTableName: String, aSaveOnTypeID :String): SaveOnType {

        val mSaveOnType = SaveOnType()

        try {

            // The ID is bound as an argument; the table name cannot be bound
            val mSelectQuery = "Select * from $aTableName where SaveOnTypeID = ? and IsActive = '1' " +
                    " and IsDeleted = '0'"


            // Logs the SQL text only. The bound ID does not appear in the log.
            Log.e("Query ", mSelectQuery)

            val mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aSaveOnTypeID))

            // On an empty cursor moveToFirst returns false and the count check skips the loop, so
            // the default object is returned.
            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {

                    mSaveOnType.setSaveOnTypeID(mCursor.getString(mCursor.getColumnIndex("SaveOnTypeID")))
                    mSaveOnType.setSaveOnTypeName(mCursor.getString(mCursor.getColumnIndex("SaveOnTypeName")))
                    mSaveOnType.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mSaveOnType.setControlType(mCursor.getString(mCursor.getColumnIndex("ControlType")))
                    mSaveOnType.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mSaveOnType.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mSaveOnType.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mSaveOnType.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mSaveOnType.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mSaveOnType.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mSaveOnType.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mSaveOnType.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))


                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: SQLException) {
            e.printStackTrace()
        }

        return mSaveOnType
    }

    /**
     * The defaulted table name comes before the required ID. To use the default, callers must pass
     * the ID as a named argument.
     */
    fun getUserRoleMappingArrayList(aTableName: String = "UserRoleMapping", aUserSecurityRoleMappingID: String): UserRoleMapping {

        val mUserRoleMapping = UserRoleMapping()

        try {

            // The ID is bound as an argument; the table name cannot be bound
            val mSelectQuery = "Select * from $aTableName where UserSecurityRoleMappingID = ? and IsActive = '1' " +
                    " and IsDeleted = '0'"


            Log.e("Query ", mSelectQuery)

            val mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserSecurityRoleMappingID))

            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {

                    mUserRoleMapping.setUserSecurityRoleMappingID(mCursor.getString(mCursor.getColumnIndex("UserSecurityRoleMappingID")))
                    mUserRoleMapping.setUserID(mCursor.getString(mCursor.getColumnIndex("UserID")))
                    mUserRoleMapping.setSecurityRoleID(mCursor.getString(mCursor.getColumnIndex("SecurityRoleID")))
                    mUserRoleMapping.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mUserRoleMapping.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mUserRoleMapping.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mUserRoleMapping.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mUserRoleMapping.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mUserRoleMapping.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mUserRoleMapping.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mUserRoleMapping.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))


                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: SQLException) {
            e.printStackTrace()
        }

        return mUserRoleMapping
    }

    //TODO GET USER SECURITY ROLE MAPPING
    fun getUserSecurityRoleMapping(aUserID: String): String {

        var mSecurityRoleID: StringBuilder = StringBuilder()
        var mCursor: Cursor? = null

        try {

            val mSelectQuery =   " Select URM.SecurityRoleID from UserRoleMapping URM " +
                                 " INNER JOIN SecurityRole SR ON SR.SecurityRoleID= URM.SecurityRoleID " +
                                 " WHERE  URM.UserID = ? " +
                                 " AND SR.IsDeleted = 0 AND SR.IsActive = 1 " +
                                 " AND URM.IsDeleted = 0 AND URM.IsActive = 1"

            mLogger.e("Query ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserID))

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    // Each ID is wrapped in single quotes, e.g. rows 3 and 7 build "'3','7',". A
                    // NULL ID becomes "'null'" because Kotlin string concatenation turns null into
                    // "null".
                    mSecurityRoleID.append("'" +mCursor.getString(mCursor.getColumnIndex("SecurityRoleID"))+"'")
                    mSecurityRoleID.append(",")
                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: Exception) { mCursor?.close() }

        // Every value was followed by a comma, so the built text always ends in one; it is passed
        // to removeLastChar as is.
        return TKHelper().removeLastChar(mSecurityRoleID.toString())
    }

    //TODO GET USER SECURITY ROLE MAPPING
    fun getUserSecurityRoleMappingIds(aUserID: String): String {

        var mSecurityRoleID: StringBuilder = StringBuilder()
        var mCursor: Cursor? = null

        try {

            val mSelectQuery =   " Select URM.SecurityRoleID from UserRoleMapping URM " +
                    " INNER JOIN SecurityRole SR ON SR.SecurityRoleID= URM.SecurityRoleID " +
                    " WHERE  URM.UserID = ? " +
                    " AND SR.IsDeleted = 0 AND SR.IsActive = 1 " +
                    " AND URM.IsDeleted = 0 AND URM.IsActive = 1"

            mLogger.e("Query ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserID))

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    // Unlike getUserSecurityRoleMapping, IDs are not quoted: rows 3 and 7 build
                    // "3,7,". Here too a NULL ID is appended as the text "null".
                    mSecurityRoleID.append(""+mCursor.getString(mCursor.getColumnIndex("SecurityRoleID")))
                    mSecurityRoleID.append(",")
                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: Exception) { mCursor?.close() }

        return TKHelper().removeLastChar(mSecurityRoleID.toString())
    }

    //TODO GET SECURITY ROLE NAMES OF A USER
    fun getSecurityRoleName(aUserID: String): String {

        var mSecurityRoleName: StringBuilder = StringBuilder()
        var mCursor: Cursor? = null

        try {

            val mSelectQuery =   " Select SR.SecurityRoleName from UserRoleMapping URM " +
                    " INNER JOIN SecurityRole SR ON SR.SecurityRoleID= URM.SecurityRoleID " +
                    " WHERE  URM.UserID = ? " +
                    " AND SR.IsDeleted = 0 AND SR.IsActive = 1 " +
                    " AND URM.IsDeleted = 0 AND URM.IsActive = 1"

            mLogger.e("Query ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserID))

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    mSecurityRoleName.append(""+mCursor.getString(mCursor.getColumnIndex("SecurityRoleName")))
                    mSecurityRoleName.append(",")
                    mCursor.moveToNext()
                }

            }
            mCursor.close()

        }catch (e: Exception) { mCursor?.close() }

        return TKHelper().removeLastChar(mSecurityRoleName.toString())
    }

    //TODO : This is used for security Roles
    fun getUserIDFromSec(aRoleIds: String): String {

        val mUserID: StringBuilder = StringBuilder()
        var mCursor: Cursor? = null

        try {

            val mSelectQuery = " Select UserID from UserRoleMapping " +
                    " WHERE  SecurityRoleID = ? "+
                    " AND IsDeleted = 0 AND IsActive = 1 "

            mLogger.e(this.aDB+"getUserIDFromSec ", mSelectQuery)

            // The whole string is bound as one value, so it matches exactly one SecurityRoleID. A
            // comma list such as "3,7" is compared as the literal text "3,7".
            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aRoleIds))

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {

                    val aTemp = mCursor!!.getString(mCursor.getColumnIndex("UserID"))

                    // StringBuilder.append writes a null UserID as the text "null".
                    mUserID.append(aTemp)
                    mUserID.append(",")

                    mCursor.moveToNext()

                }

            }

            mCursor.close()

        }catch (e: Exception) {

            if (mCursor != null) {
                mCursor.close()
            }

        }

        return TKHelper().removeLastChar(mUserID.toString())
    }

    /**
     * Returns one entry per matching row, holding only the child and parent list value IDs. Any
     * exception yields the entries read so far.
     */
    fun getMasterChildValues(fieldID: String, parentListValueID: String?): ArrayList<FixedListMasterChildAssignment> {

        val mFixedListMasterChildAssignList = ArrayList<FixedListMasterChildAssignment>()
        var mCursor: Cursor? = null
        try {

            val sb = StringBuilder()
            // Only FieldID is bound. The converted parent list is written into the SQL text, and a
            // null parent is passed on as an empty string.
            sb.append(" Select * from FixedListMasterChildAssignment ")
                    .append(
                            " WHERE " +
                                    " FieldID = ? AND ").append(
                            "ParentListValueID"
                    ).append(
                            " IN (" ).append(
                            TKHelper().INConditionConverts(parentListValueID?:"")
                    ).append(") AND " ).append(
                            "IsDeleted"
                    ).append(" = 0 AND " ).append(
                            "IsActive"
                    ).append(" = 1 ")

            mLogger.e(this.aDB + "getMasterChildValues ", sb.toString())
            mCursor = mDataBase!!.rawQuery(sb.toString(), arrayOf(fieldID))

            if (mCursor.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {
                    val fixedListMasterChildAssignment = FixedListMasterChildAssignment()
                    fixedListMasterChildAssignment.setChildListValueID(mCursor.getString(mCursor.getColumnIndex("ChildListValueID")))
                    fixedListMasterChildAssignment.setParentListValueID(mCursor.getString(mCursor.getColumnIndex("ParentListValueID")))
                    mFixedListMasterChildAssignList.add(fixedListMasterChildAssignment)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: Exception) {
            if (mCursor != null) {
                mCursor.close()
            }

        }

        return mFixedListMasterChildAssignList
    }


    //TODO GET LIST VALUE ARRAY LIST
    fun getListValueWithChild(aListID: String,aFieldID: String, aParentID: String, isDefault: Boolean = false): ArrayList<ListValue> {


        val mListValueArrayList = ArrayList<ListValue>()
        var mCursor: Cursor? = null

        try {

            // With isDefault set, only values flagged as default under the given parents are
            // returned.
            val aCondition =if(isDefault) "AND LV.IsDefault = 1" else  ""
            val mSelectQuery = "SELECT LV.* FROM ListValue LV" +
                    " INNER JOIN (SELECT ChildListValueID FROM FixedListMasterChildAssignment WHERE FieldID = ? AND ParentListValueID IN (${TKHelper().INConditionConverts(aParentID)})) as FLV on FLV.ChildListValueID = LV.ListValueID" +
                    " WHERE ListID = ? $aCondition"

            mLogger.e(this.aDB + "getListValue ", mSelectQuery)

            // Arguments bind in the order the "?" marks appear in the text: the subquery's FieldID
            // comes first, then the outer ListID. Swapping them silently matches the wrong rows.
            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aFieldID, aListID))

            mCursor.moveToFirst()

            if (mCursor!!.count > 0) {
                while (!mCursor.isAfterLast) {

                    val mListValue = ListValue()
                    mListValue.setListValueID(mCursor.getString(mCursor.getColumnIndex("ListValueID")))
                    mListValue.setListID(mCursor.getString(mCursor.getColumnIndex("ListID")))
                    mListValue.setValueField(mCursor.getString(mCursor.getColumnIndex("ValueField")))
                    mListValue.setTextField(mCursor.getString(mCursor.getColumnIndex("TextField")))
                    mListValue.setSortOrder(mCursor.getString(mCursor.getColumnIndex("SortOrder")))
                    mListValue.setIsDefault(mCursor.getString(mCursor.getColumnIndex("IsDefault")))
                    mListValue.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mListValue.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                    mListValue.setIsCustom(mCursor.getString(mCursor.getColumnIndex("IsCustom")))
                    mListValue.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mListValue.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mListValue.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mListValue.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mListValue.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mListValue.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mListValue.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mListValueArrayList.add(mListValue)
                    mCursor.moveToNext()

                }

            }
            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
            if (mCursor != null)
                mCursor.close()
        }

        return mListValueArrayList
    }

    /**
     * this method used to insert the carePlanSetting data
     * @param aCareplanSettings - CareplanSettingsArraylist
     */
    fun insertCareplanSettingData(aCareplanSettings: List<TKCareplanSettings>) {
        // Nothing is caught here, so a null helper or database throws NullPointerException to the
        // caller.
        mTKInsertHelper!!.insertCareplanSettingsData(mDataBase!!,aCareplanSettings)
    }

    fun insertCareplanSubgridData(list: List<CareplanSubgrid>,cpModulename: String) {
        mTKInsertHelper!!.insertCareplanSubgridData(mDataBase!!,list,cpModulename)
    }

    /**
     * Pulls every single-quoted value out of the text and turns a doubled quote back into one, so
     * "'A','B''C'" gives ["A", "B'C"]. Text outside quotes is ignored, and input with no quotes
     * gives an empty array.
     */
    private fun quotedListArgs(aInQuery: String): Array<String> =
        Regex("'((?:[^']|'')*)'").findAll(aInQuery)
            .map { it.groupValues[1].replace("''", "'") }
            .toList()
            .toTypedArray()

    //TODO : THis is to get the Care plan settings value
    fun getCarePlanSettingsValue(aInQuery :String): ArrayList<TKCareplanSettings> {

        val mCareplanSettingsArrayList = ArrayList<TKCareplanSettings>()
        var mCursor: Cursor? = null

        try {

            // One "?" is built per parsed value, so the placeholder count always equals the
            // argument count and no setting name is spliced into the SQL. With no values the IN
            // list is empty, and the method returns an empty list.
            val aArgs = quotedListArgs(aInQuery)
            val mSelectQuery = " Select FieldName,FieldValue from CarePlanSettings " +
                    " WHERE FieldName IN (${aArgs.joinToString(",") { "?" }})" +
                    " AND IsDeleted = 0 "

            mLogger.e(this.aDB+"CarePlanSettings ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, aArgs)

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {

                    val mCarePlanModal = TKCareplanSettings()

                    // Both locals are declared non-null, so a NULL FieldValue or FieldName throws
                    // NullPointerException here. The catch closes the cursor, and the rows
                    // collected so far are still returned.
                    val aFieldValue: String = mCursor.getString(mCursor.getColumnIndex("FieldValue"))
                    mCarePlanModal.setFieldValue(aFieldValue)
                    val aFieldName: String = mCursor.getString(mCursor.getColumnIndex("FieldName"))
                    mCarePlanModal.setFieldName(aFieldName)

                    mCareplanSettingsArrayList.add(mCarePlanModal)

                    mCursor.moveToNext()

                }

            }

            mCursor.close()

        }catch (e: Exception) {

            if (mCursor != null) {
                mCursor.close()
            }

        }

        return mCareplanSettingsArrayList
    }

    //TODO : THis is to get the Care plan settings hashmap
    fun getCarePlanSettingsHashmap(aInQuery :String): ArrayMap<String,String> {

        val mCareplanSettingsArrayList = ArrayMap<String,String>()
        var mCursor: Cursor? = null

        try {

            val aArgs = quotedListArgs(aInQuery)
            val mSelectQuery = " Select FieldName,FieldValue from CarePlanSettings " +
                    " WHERE FieldName IN (${aArgs.joinToString(",") { "?" }})" +
                    " AND IsDeleted = 0 "

            mLogger.e(this.aDB+"CarePlanSettings ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, aArgs)

            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()
                while (!mCursor.isAfterLast) {

                    val aFieldValue = mCursor.getString(mCursor.getColumnIndex("FieldValue"))
                    val aFieldName = mCursor.getString(mCursor.getColumnIndex("FieldName"))
                    // A FieldName that appears on more than one row keeps only the value of the
                    // last row read. getCarePlanSettingsValue keeps every row instead.
                    mCareplanSettingsArrayList[aFieldName]=aFieldValue

                    mCursor.moveToNext()

                }

            }

            mCursor.close()

        }catch (e: Exception) {

            if (mCursor != null) {
                mCursor.close()
            }

        }

        return mCareplanSettingsArrayList
    }

    //TODO : GET IMAGE URL ------------------------------------------------------------
    fun getImageURL(aUserIDSTR: String): String {

        var imgURL = ""
        var mCursor: Cursor? = null

        try {

            val mSelectQuery = " Select "+ "ProfileImagePath" +" from "+ "User" +" " +
                " WHERE "+ "UserID"+" =? AND "+ "IsActive"+"=1 " +
                "AND "+ "IsDeleted" + " = " + "0" + " "


            mLogger.e(this.aDB + "User ", mSelectQuery)

            mCursor = mDataBase!!.rawQuery(mSelectQuery, arrayOf(aUserIDSTR))

            // Only the first matching row is read; any further rows are ignored.
            if (mCursor!!.count > 0) {
                mCursor.moveToFirst()

                // A NULL ProfileImagePath throws NullPointerException at this non-null assignment.
                // The catch then returns the empty string.
                val aImagePath: String = mCursor.getString(mCursor.getColumnIndex("ProfileImagePath"))

                imgURL=aImagePath
            }
            mCursor.close()

        }catch (e: Exception) {

            if (mCursor != null) {
                mCursor.close()
            }

        }

        return imgURL
    }
}
