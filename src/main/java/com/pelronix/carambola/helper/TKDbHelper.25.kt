package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.FileSizeType
import com.pelronix.carambola.pojo.GlobalFileFormat
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Helper for reading and writing rows in the local SQLite database. Every method dereferences
 * mDataBase with !!, so the database must be open before any call. Most readers catch only
 * SQLException, so a null handle throws out of them, while the writers and
 * getSecFormLibContextMenu catch every Exception.
 */
class TKDbHelper : CommonValues, DBCommonValues {

    private val TAG = TKDbHelper::class.java.simpleName
    private var mDataBase: SQLiteDatabase? = null
    private val mLogger = Logger()


    /**
     * Returns rows marked IsLocal = '1' whose FileURL contains "storage" anywhere in it. If the
     * table does not exist, or the query fails with SQLException, the list comes back empty
     * instead of throwing.
     */
    fun getIMWallFileUploading(aTableName: String): ArrayList<ItemMessage> {
        val mSelectedUserInfoList = ArrayList<ItemMessage>()
        try {
            mLogger.d(TAG, "Get About getIMWallFileUploading Info  from DB")
            // SQLite binds values only, not identifiers, so aTableName is spliced into the text
            // and must be a known table name.
            val sqlQuery =
                    ("SELECT * FROM " + aTableName + " where IsLocal= '1' and FileURL LIKE  '%storage%'")
            mLogger.e("Query ", sqlQuery)
            if (isTableExists(aTableName)) {
                val recordsSet =
                        mDataBase!!.rawQuery(sqlQuery, null)
                // On an empty cursor moveToFirst() returns false and count is 0, so the loop below
                // never runs.
                recordsSet?.moveToFirst()
                if (recordsSet.count > 0) {
                    while (!recordsSet.isAfterLast) {
                        val obj = ItemMessage()
                        // Each column that is NULL becomes "", so callers never see null in these
                        // fields.
                        obj.IMWallID = ((if (recordsSet.getString(recordsSet.getColumnIndex("IMWallID")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IMWallID"))))
                        obj.IMWallName = ((if (recordsSet.getString(recordsSet.getColumnIndex("IMWallName")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IMWallName"))))
                        obj.ModuleID = ((if (recordsSet.getString(recordsSet.getColumnIndex("ModuleID")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ModuleID"))))
                        obj.RecordID = ((if (recordsSet.getString(recordsSet.getColumnIndex("RecordID")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("RecordID"))))
                        obj.ModuleInternalName = ((if (recordsSet.getString(recordsSet.getColumnIndex("ModuleInternalName")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ModuleInternalName"))))
                        obj.IsActive = ((if (recordsSet.getString(recordsSet.getColumnIndex("IsActive")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IsActive"))))
                        obj.CreatedOn = ((if (recordsSet.getString(recordsSet.getColumnIndex("CreatedOn")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("CreatedOn"))))
                        obj.CreatedBy = ((if (recordsSet.getString(recordsSet.getColumnIndex("CreatedBy")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("CreatedBy"))))
                        obj.ModifiedOn = ((if (recordsSet.getString(recordsSet.getColumnIndex("ModifiedOn")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ModifiedOn"))))
                        obj.ModifiedBy = ((if (recordsSet.getString(recordsSet.getColumnIndex("ModifiedBy")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ModifiedBy"))))
                        obj.IsDeleted = ((if (recordsSet.getString(recordsSet.getColumnIndex("IsDeleted")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IsDeleted"))))
                        obj.DeletedOn = ((if (recordsSet.getString(recordsSet.getColumnIndex("DeletedOn")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("DeletedOn"))))
                        obj.DeletedBy = ((if (recordsSet.getString(recordsSet.getColumnIndex("DeletedBy")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("DeletedBy"))))
                        obj.ActionType = ((if (recordsSet.getString(recordsSet.getColumnIndex("ActionType")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("ActionType"))))
                        obj.FileType = ((if (recordsSet.getString(recordsSet.getColumnIndex("FileType")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("FileType"))))
                        obj.FileURL = ((if (recordsSet.getString(recordsSet.getColumnIndex("FileURL")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("FileURL"))))
                        obj.Comments = ((if (recordsSet.getString(recordsSet.getColumnIndex("Comments")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("Comments"))))
                        obj.IsLocal = ((if (recordsSet.getString(recordsSet.getColumnIndex("IsLocal")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("IsLocal"))))
                        obj.FileName = ((if (recordsSet.getString(recordsSet.getColumnIndex("FileName")) == null)
                            ""
                        else
                            recordsSet.getString(recordsSet.getColumnIndex("FileName"))))
                        mSelectedUserInfoList.add(obj)
                        recordsSet.moveToNext()
                    }
                }
                recordsSet.close()

            }
        } catch (e: SQLException) {

            e.printStackTrace()
        }

        return mSelectedUserInfoList
    }

    /**
     * Returns true when the statement ran, not when a row was removed. execSQL reports no row
     * count, so a call matching nothing still returns true.
     */
    fun deleteFileInMobileLibraries(recordID: String, isForRecordID: Boolean = false): Boolean {
        try {
            // The id is matched either against MobileLibrariesID or against RecordID
            var whereClause = "MobileLibrariesID =?"
            if (isForRecordID) {
                whereClause = "RecordID =?"
            }
            // whereClause is always one of two fixed strings, and recordID is bound through the ?
            // placeholder.
            val idsDeleted = "delete from MobileLibraries where " + whereClause

            mDataBase!!.execSQL(idsDeleted, arrayOf<Any>(recordID))

            mLogger.e(TAG, "Record Deleted $idsDeleted")

            return true

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Writes the whole list in one transaction, so either every row is stored or none is. An empty
     * list commits an empty transaction.
     */
    fun insertFileSizeTypeData(aFileSizeType: List<FileSizeType>) {
        try {
            mDataBase!!.beginTransaction()

            val rowcount = aFileSizeType.size

            for (j in 0 until rowcount) {

                val cv = ContentValues()
                val aSingleFileSizeType = aFileSizeType[j]

                // Null fields are stored as "" rather than NULL, so readers get empty strings for
                // them.
                cv.put("FileSizeTypeID", aSingleFileSizeType.FileSizeTypeID ?: "")
                cv.put("Name", aSingleFileSizeType.Name ?: "")
                cv.put("InternalName", aSingleFileSizeType.InternalName ?: "")
                cv.put("ByteValue", aSingleFileSizeType.ByteValue ?: "")
                cv.put("SortOrder", aSingleFileSizeType.SortOrder ?: "")
                cv.put("Description", aSingleFileSizeType.Description ?: "")
                cv.put("IsActive", aSingleFileSizeType.IsActive ?: "")
                cv.put("CreatedOn", aSingleFileSizeType.CreatedOn ?: "")
                cv.put("CreatedBy", aSingleFileSizeType.CreatedBy ?: "")
                cv.put("ModifiedOn", aSingleFileSizeType.ModifiedOn ?: "")
                cv.put("ModifiedBy", aSingleFileSizeType.ModifiedBy ?: "")
                cv.put("IsDeleted", aSingleFileSizeType.IsDeleted ?: "")
                cv.put("DeletedOn", aSingleFileSizeType.DeletedOn ?: "")
                cv.put("DeletedBy", aSingleFileSizeType.DeletedBy ?: "")
                // A row that collides on a unique column is replaced, not skipped, so reloading
                // the same list overwrites earlier values.
                mDataBase!!.insertWithOnConflict("FileSizeType", null, cv,
                        SQLiteDatabase.CONFLICT_REPLACE)

            }
            // Reached only if every insert succeeded. Any exception skips this line, and
            // endTransaction() in finally rolls the batch back.
            mDataBase!!.setTransactionSuccessful()
            mLogger.d(TAG, "Store FileSizeType in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // endTransaction() has its own try so that a failure here, including a null mDataBase,
            // is printed instead of escaping. The method never throws to its caller.
            try {
                mDataBase!!.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Same all-or-nothing transaction and replace-on-conflict rules as insertFileSizeTypeData,
     * applied to GlobalFileFormat.
     */
    fun insertGlobalFileFormatData(aGlobalFileFormat: List<GlobalFileFormat>) {
        try {
            mDataBase!!.beginTransaction()

            val rowcount = aGlobalFileFormat.size

            for (j in 0 until rowcount) {

                val cv = ContentValues()
                val aSingleGlobalFileFormat = aGlobalFileFormat[j]

                cv.put("GlobalFileFormatID", aSingleGlobalFileFormat.GlobalFileFormatID ?: "")
                cv.put("Name", aSingleGlobalFileFormat.Name ?: "")
                cv.put("InternalName", aSingleGlobalFileFormat.InternalName ?: "")
                cv.put("Extension", aSingleGlobalFileFormat.Extension ?: "")
                cv.put("Description", aSingleGlobalFileFormat.Description ?: "")
                cv.put("FormatType", aSingleGlobalFileFormat.FormatType ?: "")
                cv.put("SortOrder", aSingleGlobalFileFormat.SortOrder ?: "")
                cv.put("IsActive", aSingleGlobalFileFormat.IsActive ?: "")
                cv.put("CreatedOn", aSingleGlobalFileFormat.CreatedOn ?: "")
                cv.put("CreatedBy", aSingleGlobalFileFormat.CreatedBy ?: "")
                cv.put("ModifiedOn", aSingleGlobalFileFormat.ModifiedOn ?: "")
                cv.put("ModifiedBy", aSingleGlobalFileFormat.ModifiedBy ?: "")
                cv.put("IsDeleted", aSingleGlobalFileFormat.IsDeleted ?: "")
                cv.put("DeletedOn", aSingleGlobalFileFormat.DeletedOn ?: "")
                cv.put("DeletedBy", aSingleGlobalFileFormat.DeletedBy ?: "")
                mDataBase!!.insertWithOnConflict("GlobalFileFormat", null, cv,
                        SQLiteDatabase.CONFLICT_REPLACE)

            }
            mDataBase!!.setTransactionSuccessful()
            mLogger.d(TAG, "Store GlobalFileFormat in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase!!.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns an empty FileSizeType() when no active, undeleted row matches. Unlike
     * getIMWallFileUploading, NULL columns stay null here.
     */
    fun getFileSizeDetails(aTableName: String, fileSizeTypeID: String?): FileSizeType {
        val item = FileSizeType()
        try {
            mLogger.d(TAG, "Get About YI Info  from DB")
            val sqlQuery = ("SELECT * FROM " +
                    aTableName + " where FileSizeTypeID = ? and IsActive"
                    + "= 1 and IsDeleted" + "=0")
            mLogger.e("Query ", sqlQuery)
            // Kotlin's toString() on a null fileSizeTypeID yields the text "null", so a null id
            // searches for that literal string.
            val recordsSet = mDataBase!!.rawQuery(sqlQuery, arrayOf(fileSizeTypeID.toString()))
            recordsSet.moveToFirst()
            if (recordsSet.count > 0) {
                // The same item is overwritten on each row, so if several rows match, the last one
                // read wins.
                while (!recordsSet.isAfterLast) {
                    item.FileSizeTypeID = (recordsSet.getString(recordsSet.getColumnIndex("FileSizeTypeID")))
                    item.Name = (recordsSet.getString(recordsSet.getColumnIndex("Name")))
                    item.InternalName = (recordsSet.getString(recordsSet.getColumnIndex("InternalName")))
                    item.ByteValue = (recordsSet.getString(recordsSet.getColumnIndex("ByteValue")))
                    item.SortOrder = (recordsSet.getString(recordsSet.getColumnIndex("SortOrder")))
                    item.Description = (recordsSet.getString(recordsSet.getColumnIndex("Description")))
                    item.IsActive = (recordsSet.getString(recordsSet.getColumnIndex("IsActive")))
                    item.CreatedOn = (recordsSet.getString(recordsSet.getColumnIndex("CreatedOn")))
                    item.CreatedBy = (recordsSet.getString(recordsSet.getColumnIndex("CreatedBy")))
                    item.ModifiedOn = (recordsSet.getString(recordsSet.getColumnIndex("ModifiedOn")))
                    item.ModifiedBy = (recordsSet.getString(recordsSet.getColumnIndex("ModifiedBy")))
                    item.IsDeleted = (recordsSet.getString(recordsSet.getColumnIndex("IsDeleted")))
                    item.DeletedOn = (recordsSet.getString(recordsSet.getColumnIndex("DeletedOn")))
                    item.DeletedBy = (recordsSet.getString(recordsSet.getColumnIndex("DeletedBy")))
                    recordsSet.moveToNext()
                }
            }
            recordsSet.close()

        } catch (e: SQLException) {

            e.printStackTrace()
        }

        return item
    }

    /**
     * Only active, undeleted library modules whose InternalName matches are returned. A null
     * internalName is bound as the text "null".
     */
    fun getLibraryModules(moduleTableName: String, internalName: String?): ArrayList<Module> {
        val mList = ArrayList<Module>()
        try {
            // Only these three columns are selected, so the loop below can read no others.
            val sqlQuery = "SELECT ModuleID,ModuleName,InternalName" +
                    " FROM " + moduleTableName + " where IsLibrary = 1 and IsDeleted=0 and InternalName = ?" +
                    " and IsActive=1"
            mLogger.e("Query ", sqlQuery)
            val recordsSet = mDataBase!!.rawQuery(sqlQuery, arrayOf(internalName.toString()))
            recordsSet?.moveToFirst()
            if (recordsSet.count > 0) {
                while (!recordsSet.isAfterLast) {
                    val item = Module()
                    item.ModuleID = (if (recordsSet.getString(recordsSet.getColumnIndex("ModuleID")) == null)
                        ""
                    else
                        recordsSet.getString(recordsSet.getColumnIndex("ModuleID")))
                    item.ModuleName = (if (recordsSet.getString(recordsSet.getColumnIndex("ModuleName")) == null)
                        ""
                    else
                        recordsSet.getString(recordsSet.getColumnIndex("ModuleName")))
                    item.InternalName = (if (recordsSet.getString(recordsSet.getColumnIndex("InternalName")) == null)
                        ""
                    else
                        recordsSet.getString(recordsSet.getColumnIndex("InternalName")))
                    mList.add(item)
                    recordsSet.moveToNext()
                }
            }
            recordsSet.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mList
    }

    /**
     * The inner joins drop the module unless it has at least one SecurityFormRole row and one
     * MobileForm row.
     */
    fun getSecFormLibContextMenu(moduleID: String): ArrayList<ContextMenu> {
        var mList = ArrayList<ContextMenu>()
        try {
            // Grouping by A.ModuleID while A.ModuleID is fixed by the WHERE clause collapses the
            // result to at most one row. SQLite fills the C.* columns from one of the joined
            // MobileForm rows, so the list holds zero or one ContextMenu.
            val sqlQuery = "Select C.* from Module A inner join " +
                    "SecurityFormRole B on(A.ModuleID = B.ModuleID) inner join " +
                    "MobileForm C on(B.ModuleID=C.ModuleID) " +
                    "WHERE A.ModuleID= ? and A.IsLibrary=1 Group by A.ModuleID"

            mLogger.e("Query ", sqlQuery)
            val recordsSet = mDataBase!!.rawQuery(sqlQuery, arrayOf(moduleID))
            recordsSet.moveToFirst()
            if (recordsSet.count > 0) {
                while (!recordsSet.isAfterLast) {
                    val grpRole = ContextMenu()

                    grpRole.mobileFormId = (recordsSet.getString(recordsSet.getColumnIndex("MobileFormID")))
                    grpRole.moduleId = (recordsSet.getString(recordsSet.getColumnIndex("ModuleID")))
                    grpRole.formName = (recordsSet.getString(recordsSet.getColumnIndex("FormName")))
                    grpRole.internalName = (recordsSet.getString(recordsSet.getColumnIndex("InternalName")))
                    grpRole.columnInLayout = (recordsSet.getString(recordsSet.getColumnIndex("ColumnInLayout")))
                    mList.add(grpRole)
                    recordsSet.moveToNext()
                }
            }
            recordsSet.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mList
    }
}
