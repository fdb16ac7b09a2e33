package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

class TKDbHelper : CommonValues, DBCommonValues {
    private val TAG = TKDbHelper::class.java.simpleName
    private val mLogger : Logger = Logger()

    private var mDataBase: SQLiteDatabase? = null

    /**
     * Returns the first active, mobile-visible form of the given module.
     */
    fun getModuleFormID(aTableName: String, aModuleID: String): MobileForm {
        val mobileFormData = MobileForm()
        try {
            mLogger.d(TAG, "Get Info  from DB")
            val query: String
                query = "SELECT * FROM " + aTableName + " where  ModuleID = ?" + " and IsMobileView=1" + " and IsActive=1 and IsDeleted=0"
            var nCount = 0
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aModuleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    // Only the first matching row fills the form; later rows are stepped over.
                    // With no match, or on SQLException, a default MobileForm is returned.
                    if (nCount == 0) {
                        mobileFormData.setMobileFormID(cursor.getString(cursor.getColumnIndex("MobileFormID")))
                        mobileFormData.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                        mobileFormData.setFormName(cursor.getString(cursor.getColumnIndex("FormName")))
                        mobileFormData.setInternalName(cursor.getString(cursor.getColumnIndex("InternalName")))
                        mobileFormData.setDescription(cursor.getString(cursor.getColumnIndex("Description")))
                        mobileFormData.setColumnInLayout(cursor.getString(cursor.getColumnIndex("ColumnInLayout")))
                        mobileFormData.setIsClassicLabel(cursor.getString(cursor.getColumnIndex("IsClassicLabel")))
                        mobileFormData.setShowIMWall(cursor.getString(cursor.getColumnIndex("ShowIMWall")))
                        mobileFormData.setShowActivity(cursor.getString(cursor.getColumnIndex("ShowActivity")))
                        mobileFormData.setSortOrder(cursor.getString(cursor.getColumnIndex("SortOrder")))
                        mobileFormData.setIsQuick(cursor.getString(cursor.getColumnIndex("IsQuick")))
                        mobileFormData.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                        mobileFormData.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                        mobileFormData.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                        mobileFormData.setIsMobileView(cursor.getString(cursor.getColumnIndex("IsMobileView")))
                        mobileFormData.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                        mobileFormData.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                        mobileFormData.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                        mobileFormData.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                        mobileFormData.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                        mobileFormData.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                        mobileFormData.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                        mobileFormData.setShowInContextMenu(cursor.getString(cursor.getColumnIndex("ShowInContextMenu")))
                    }
                    nCount += 1
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (se: SQLException) {
            se.printStackTrace()
        }

        return mobileFormData
    }

    /**
     * Returns the mobile form field with the given field ID; the last matching row wins.
     */
    fun getMobileFormFieldWithFieldID(aTableName: String, fieldId: String): MobileFormField {
        val mobileFormFieldData = MobileFormField()
        try {
            val query = "SELECT * FROM " + aTableName + " where FieldID=?"
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(fieldId))
            cursor.moveToFirst()
            // With no matching row, or on SQLException, a default MobileFormField is returned.
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    mobileFormFieldData.setMobileFormFieldID(cursor.getString(cursor.getColumnIndex("MobileFormFieldID")))
                    mobileFormFieldData.setMobileFormSectionID(cursor.getString(cursor.getColumnIndex("MobileFormSectionID")))
                    mobileFormFieldData.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mobileFormFieldData.setFieldName(cursor.getString(cursor.getColumnIndex("FieldName")))
                    mobileFormFieldData.setColumnNo(cursor.getString(cursor.getColumnIndex("ColumnNo")))
                    mobileFormFieldData.setRowNo(cursor.getString(cursor.getColumnIndex("RowNo")))
                    mobileFormFieldData.setIsVisible(cursor.getString(cursor.getColumnIndex("IsVisible")))
                    mobileFormFieldData.setIsReadOnly(cursor.getString(cursor.getColumnIndex("IsReadOnly")))
                    mobileFormFieldData.setIsRequired(cursor.getString(cursor.getColumnIndex("IsRequired")))
                    mobileFormFieldData.setIsSystem(cursor.getString(cursor.getColumnIndex("IsSystem")))
                    mobileFormFieldData.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mobileFormFieldData.setIsCustom(cursor.getString(cursor.getColumnIndex("IsCustom")))
                    mobileFormFieldData.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mobileFormFieldData.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mobileFormFieldData.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mobileFormFieldData.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mobileFormFieldData.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mobileFormFieldData.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mobileFormFieldData.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mobileFormFieldData.setIsSubgrid(cursor.getString(cursor.getColumnIndex("IsSubgrid")))
                    mobileFormFieldData.setIsAuditRequired(cursor.getString(cursor.getColumnIndex("IsAuditRequired")))
                    mobileFormFieldData.setIsAllowManualEntry(cursor.getString(cursor.getColumnIndex("IsAllowManualEntry")))
                    mobileFormFieldData.setIsAllowAutoGrow(cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }

        return mobileFormFieldData
    }

    fun updateTableValue(tableName: String, columnName: String, columnValue: String, columnsList: ArrayList<String>) {
        try {
            // With an empty list, no statement runs at all.
            if (columnsList.size > 0) {

                // One placeholder per row ID, e.g. (?,?,?)
                val rowIds = StringBuilder()
                rowIds.append("(")
                for (index in columnsList.indices) {
                    rowIds.append("?")
                    if ((index + 1) != columnsList.size) {
                        rowIds.append(",")
                    }
                }
                rowIds.append(")")

                val query = "UPDATE " + tableName + " SET " + columnName + " = ? WHERE " + tableName + "ID IN " + rowIds
                // Reuses the same placeholder list, so this statement binds only the IDs. It flags
                // every updated row as locally changed.
                val localQuery = "UPDATE " + tableName + " SET " + Utility.isLocal + " = '1' WHERE " + tableName + "ID IN " + rowIds

                // Bind order follows the placeholders: the new value first, then one entry per row
                // ID. For a list of 3 IDs on table "Task", the statement ends "WHERE TaskID IN
                // (?,?,?)" and the arguments are [columnValue, id1, id2, id3].
                mDataBase?.execSQL(query, arrayOf<Any?>(columnValue) + columnsList)
                mDataBase?.execSQL(localQuery, columnsList.toTypedArray())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Soft delete: the row stays, but it is flagged deleted, stamped with one UTC time for
     * DeletedOn and ModifiedOn, and marked local. A true result means the statement ran, not that
     * any row matched.
     */
    fun removeRecord(tableName: String, columnName: String, columnValue: String): Boolean {
        try {
            val tkHelper = TKHelper()
            val mUtcTime = tkHelper.getUTCTime()
            val mObjects = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)
            // A missing stored login throws here. That exception is caught below and the method
            // returns false.
            val mUserID = mObjects?.userID!!
            val query = "UPDATE [" + tableName + "] SET IsDeleted = '1' , DeletedOn= ? , DeletedBy= ? , ModifiedOn= ?, " + Utility.isLocal + " = '1' WHERE " + columnName + " = ?"
            mDataBase?.execSQL(query, arrayOf<Any?>(mUtcTime, mUserID, mUtcTime, columnValue))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    fun getTableValuesBasedColumnValue(aTableName: String, columnName: String, columnValue: String,
                                       IsShowCommonItems: String, isLinkedSubgrid: Boolean,
                                       linkedModuleName: String, mobileSubGrid: MobileSubgrid): ArrayList<LinkedHashMap<String, String>> {
        val mStringHashMapArray = ArrayList<LinkedHashMap<String,String>>()
        var query = ""
        try {

            // Edit-on-icon ordering takes precedence over row reordering. When neither flag is
            // "1", rows come back in creation order.
            if (mobileSubGrid.isEditOnIconClick.equals("1"))
                query = "SELECT * FROM [" + aTableName + "] where " + columnName + "=? and  IsDeleted=" + "0 order by ModifiedOn ASC, CreatedOn ASC"
            else {
                if (mobileSubGrid.isEnableRowReOrder.equals("1"))
                    query = "SELECT * FROM [" + aTableName + "] where " + columnName + "=? and  IsDeleted=" + "0 order by  AutoSequenceNo DESC, CreatedOn ASC"
                else
                    query = "SELECT * FROM [" + aTableName + "] where " + columnName + "=? and  IsDeleted=" + "0 order by CreatedOn ASC"
            }

            if (isLinkedSubgrid) {
                if (IsShowCommonItems.equals("1")) {
                }
            }

            val cursor = mDataBase!!.rawQuery(query, arrayOf(columnValue))
            cursor.moveToFirst()

            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {

                    // A LinkedHashMap keeps the columns in the cursor's order. A null column value
                    // is stored as "" so callers never see null.
                    val mMap = LinkedHashMap<String,String>()
                    for (i in 0..cursor.columnCount - 1) {
                        val column = cursor.columnNames[i]
                        var columnValue = cursor.getString(cursor.getColumnIndex(column))

                        if (columnValue == null) {
                            columnValue = ""
                        }
                        mMap.put(column, columnValue)
                    }
                    mStringHashMapArray.add(mMap)
                    cursor.moveToNext()

                }
            }
            cursor.close()
        } catch (se: Exception) {
            se.printStackTrace()
        }

        return mStringHashMapArray
    }

    /**
     * Store the Mobile Library tables
     */
    fun insertMobileLibraries(mMobileLibrariesList: ArrayList<MobileLibraries>) {
        try {
            // All rows go in one transaction. Any exception in the loop skips
            // setTransactionSuccessful, so every insert from this call is rolled back.
            mDataBase!!.beginTransaction()
            for (nCount in 0..mMobileLibrariesList.size - 1) {
                val mMobileLibrariesBean = ContentValues()
                mMobileLibrariesBean.put("MobileLibrariesID", mMobileLibrariesList.get(nCount).mobileLibrariesID)
                mMobileLibrariesBean.put("ModuleID", mMobileLibrariesList.get(nCount).moduleID)
                mMobileLibrariesBean.put("ModuleInternalName", mMobileLibrariesList.get(nCount).moduleInternalName)
                mMobileLibrariesBean.put("RecordID", mMobileLibrariesList.get(nCount).recordID)
                mMobileLibrariesBean.put("MobileFormFieldID", mMobileLibrariesList.get(nCount).mobileFormFieldID)
                mMobileLibrariesBean.put("FileType", mMobileLibrariesList.get(nCount).fileType)
                mMobileLibrariesBean.put("LocalFilePath", mMobileLibrariesList.get(nCount).localFilePath)
                // CONFLICT_REPLACE overwrites an existing row with the same key, so re-storing a
                // library entry updates it instead of failing.
                mDataBase!!.insertWithOnConflict("MobileLibraries", null, mMobileLibrariesBean, SQLiteDatabase.CONFLICT_REPLACE)

                // The module's table is named by moduleInternalName, and its key column is that
                // name plus "ID". updatePathToModule catches its own exceptions, so a failed path
                // update does not roll back the batch.
                updatePathToModule(mMobileLibrariesList[nCount].moduleInternalName,mMobileLibrariesList[nCount].moduleInternalName + "ID", mMobileLibrariesList[nCount].recordID, mMobileLibrariesList[nCount].mobileFormFieldID, mMobileLibrariesList[nCount].localFilePath,mMobileLibrariesList[nCount])

                mLogger.d(TAG, "StoreMobileLibraries MobileLibraries in DB")
            }
            mDataBase!!.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase!!.endTransaction()
        }
    }

    fun updatePathToModule(aTableName: String, rowID: String, recordID: String, fieldID: String,localFilePath: String, mobileLibraries: MobileLibraries) {
        try {
            val mFieldBean : Field = getFieldDetails("Field", fieldID)
            // A null subtype becomes "", so the subtype lookup still runs and the QR check fails
            // without throwing.
            val filedSubID = mFieldBean.fieldSubTypeID ?: ""
            val internalRefNo = getFieldSubTypInternalName("FieldSubType", filedSubID, mFieldBean.fieldTypeID ?: "")

            val query : String
            // For a QR-code-generator field, the path goes into the companion
            // "<internalName>QRCodeURL" column rather than the field's own column.
            if(internalRefNo.length >0 && internalRefNo.equals("QRCodeGenerator", ignoreCase = true)){
                query = "UPDATE " + aTableName + " SET " + "'"+mFieldBean.internalName+"QRCodeURL"+"'" + " = ? WHERE " + rowID + " = ?"
            }
            else if(Character.isDigit(mFieldBean.internalName?.get(0) ?: ' ')){
                query = "UPDATE " + aTableName + " SET " + "'"+mFieldBean.internalName+"'" + " = ? WHERE " + rowID + " = ?"
            }
            else
                query = "UPDATE " + aTableName + " SET " + mFieldBean.internalName + " = ? WHERE " + rowID + " = ?"

            mLogger.e("dbhelper", query)
            // rawQuery does not execute the statement until the cursor is stepped, so the
            // moveToFirst below is what actually applies this UPDATE.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(localFilePath, recordID))
            cursor?.moveToFirst()
            cursor.close()

        } catch (se: java.lang.Exception) {
            se.printStackTrace()
        }
    }

    fun updatePathToIMWallModule(aTableName: String, rowID: String, recordID: String, FileURL : String,localFilePath: String, mobileLibraries: ItemMessage) {
        try {
            val query  = "UPDATE " + "IMWall" + " SET " + "FileURL" + " = ? WHERE " + "IMWallID" + " = ?"

            // As with updatePathToModule, the UPDATE takes effect only once the cursor below is
            // moved.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(localFilePath, recordID))
            cursor?.moveToFirst()
            cursor.close()

        } catch (se: java.lang.Exception) {
            se.printStackTrace()
        }
    }

    fun getFileUploadingList(aTableName: String): ArrayList<MobileLibraries>{
        val mMobileLibrariesList = ArrayList<MobileLibraries>()

        try {
            mLogger.d(TAG, "Get About YI Info  from DB")
            val query = "SELECT * FROM " + aTableName
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, null)
            cursor?.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {

                    // Null columns become "", so every MobileLibraries field is non-null.
                    val mMobileLibraries = MobileLibraries(
                            cursor.getString(cursor.getColumnIndex("MobileLibrariesID")) ?: "",
                            cursor.getString(cursor.getColumnIndex("ModuleID")) ?: "",
                            cursor.getString(cursor.getColumnIndex("ModuleInternalName")) ?: "",
                            cursor.getString(cursor.getColumnIndex("RecordID")) ?: "",
                            cursor.getString(cursor.getColumnIndex("MobileFormFieldID")) ?: "",
                            cursor.getString(cursor.getColumnIndex("FileType")) ?: "",
                            cursor.getString(cursor.getColumnIndex("LocalFilePath")) ?: "",
                            cursor.getString(cursor.getColumnIndex("IsDeleted")) ?: "")
                    mMobileLibrariesList.add(mMobileLibraries)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (se: SQLException) {
            se.printStackTrace()
        }

        return mMobileLibrariesList
    }
}
