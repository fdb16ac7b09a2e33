package com.pelronix.carambola.helper

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import java.util.LinkedHashMap

/**
 * Reads rows from the SQLite handle in mDataBase. Every query skips rows with IsDeleted set, and
 * most also require IsActive=1. If mDataBase is null, the !! throws NullPointerException. Only
 * getAdminFormLibContextMenu catches that; the other methods catch only SQLException.
 */
class TKDbHelper(context: Context) : CommonValues, DBCommonValues {

    private val TAG = TKDbHelper::class.java.simpleName
    private val mLogger = Logger.getLoggerInstance()
    private var mDataBase: SQLiteDatabase? = null

    fun getAdminFormLibContextMenu(): ArrayList<ContextMenu> {
        val contextMenuObjectList = ArrayList<ContextMenu>()
        try {
            // Group by A.ModuleID gives one row per module even when several mobile forms match.
            // For columns taken from MobileForm, SQLite picks the values from one row of the
            // group.
            val querySQL = ("select C.MobileFormID ,C.FormName ,A.ModuleID as ModuleID,A.ModuleName as ModuleName,A.InternalName as InternalName,C.ColumnInLayout as ColumnInLayout from Module A inner join MobileForm C on(A.ModuleID=C.ModuleID) WHERE A.IsLibrary = '1' and A.InternalName = 'ImagesVideos' and C.IsMobileView ='1' and C.IsDeleted = 0  and C.IsActive=1 Group by A.ModuleID")
            mLogger.e("Query ", querySQL)

            val c = mDataBase!!.rawQuery(querySQL, null)
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val contextMenuObject = ContextMenu()
                    contextMenuObject.mobileFormId = c.getString(c.getColumnIndex("MobileFormID"))
                    contextMenuObject.moduleId = c.getString(c.getColumnIndex("ModuleID"))
                    contextMenuObject.formName = (c.getString(c.getColumnIndex("FormName")))
                    contextMenuObject.internalName = (c.getString(c.getColumnIndex("InternalName")))
                    contextMenuObject.columnInLayout = (c.getString(c.getColumnIndex("ColumnInLayout")))
                    contextMenuObjectList.add(contextMenuObject)

                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return contextMenuObjectList
    }

    fun getImagesVideos(mModuleID: String, mRecordID: String, mInternalName: String): ArrayList<ImagesVideos> {
        val aImgVidList = ArrayList<ImagesVideos>()
        try {
            mLogger.d(TAG, "Get About aImgVidList Info  from DB")
            // The table name cannot be bound with ?, because SQLite parameters bind values only.
            // So mInternalName goes into the text, and it must name a table that has the columns
            // read below.
            val querySQL = "SELECT * FROM $mInternalName where ModuleID = ? and RecordID = ? and IsDeleted=0 and IsActive=1"
            mLogger.e("Query ", querySQL)

            val c = mDataBase!!.rawQuery(querySQL, arrayOf(mModuleID, mRecordID))
            c?.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val mimgvidown = ImagesVideos()
                    mimgvidown.imagesVideosID = c.getString(c.getColumnIndex("ImagesVideosID"))
                    mimgvidown.notes = c.getString(c.getColumnIndex("Notes"))
                    mimgvidown.fileName = c.getString(c.getColumnIndex("ImagesVideosName"))
                    mimgvidown.fileURL = c.getString(c.getColumnIndex("ImageVideoFileName"))
                    mimgvidown.recordID = c.getString(c.getColumnIndex("RecordID"))
                    mimgvidown.moduleID = c.getString(c.getColumnIndex("ModuleID"))
                    mimgvidown.moduleInternalName = c.getString(c.getColumnIndex("ModuleInternalName"))
                    // This records the table the row was read from, which is separate from the
                    // row's own ModuleInternalName column.
                    mimgvidown.parentModuleName = mInternalName
                    aImgVidList.add(mimgvidown)
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return aImgVidList
    }

    /**
     * Every matching row overwrites the result, so the IsMultiselect value of the last row is
     * returned. If no row matches, the result is "".
     */
    fun getListID(aTableName: String, aListID: String): String {
        var mUsaPhoneNo = ""
        var c: Cursor? = null
        try {
            val querySQL = "SELECT * FROM $aTableName where ListID  = ? and IsDeleted=0"
            mLogger.e("Query ", querySQL)

            c = mDataBase!!.rawQuery(querySQL, arrayOf(aListID))
            c!!.moveToFirst()
            if (c!!.count > 0) {
                while (!c!!.isAfterLast) {
                    mUsaPhoneNo = c!!.getString(c!!.getColumnIndex("IsMultiselect"))
                    c!!.moveToNext()
                }
            }
            c!!.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mUsaPhoneNo
    }

    /**
     * The last matching row wins, as in getListID, and "" means no match.
     */
    fun getListValueFromID(aTableName: String, aListValueID: String): String {
        var mListValueID = ""
        var c: Cursor? = null
        try {
            val querySQL = "SELECT * FROM $aTableName where ListValueID  = ? and IsDeleted=0"
            mLogger.e("Query ", querySQL)

            c = mDataBase!!.rawQuery(querySQL, arrayOf(aListValueID))
            c!!.moveToFirst()
            if (c!!.count > 0) {
                while (!c!!.isAfterLast) {
                    mListValueID = c!!.getString(c!!.getColumnIndex("TextField"))
                    c!!.moveToNext()
                }
            }
            c!!.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValueID
    }

    /**
     * aListID is compared against ListValueID, not ListID. Only TextField is selected, and the
     * last matching row's value is returned.
     */
    fun getListValueFromIDMulti(aTableName: String, aListID: String): String {
        var mListValueID = ""
        var c: Cursor? = null
        try {
            val querySQL = "SELECT TextField FROM $aTableName where ListValueID  = ? and IsDeleted=0"
            mLogger.e("Query ", querySQL)

            c = mDataBase!!.rawQuery(querySQL, arrayOf(aListID))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    mListValueID = c.getString(c.getColumnIndex("TextField"))
                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mListValueID
    }

    fun getMultiSelectSubGroupDetails(aTableName: String, GBColumnName: String, GBvalue: String, sortASC: String, OBColumnName: String, mSubFilter: String, isScannen: Boolean = false, aScannerFiledInternalName: String = "", aScannenValue: String = "", GBFieldName: String): ArrayList<LinkedHashMap<String, String>> {

        val switchObjectList = ArrayList<LinkedHashMap<String, String>>()

        // Any sortASC other than "1", including "", sorts descending. Ordering is added only when
        // OBColumnName is non-empty.
        var ASCorDESC = if (sortASC == "1") "ASC" else "DESC"
        val sorting = if (OBColumnName.isEmpty()) "" else " order by $OBColumnName $ASCorDESC"
        val isUncategorized = GBFieldName.equals("Uncategorized")
        // "Uncategorized" also matches rows whose group column is empty
        val groupBY = if (isUncategorized) " AND ($GBColumnName" + " =? OR IFNULL(" + GBColumnName + ",'')='' ) " else """ AND $GBColumnName Like ? """
        // Outside "Uncategorized", GBvalue is a substring match. For example, "Red" binds "%Red%"
        // and also matches "Dark Red". SQLite LIKE ignores ASCII case by default.
        val groupArg = if (isUncategorized) GBvalue else "%$GBvalue%"
        // queryArgs must follow the order of the ? placeholders in querySQL: the group argument
        // comes first, then the scanner pattern.
        var queryArgs = arrayOf(groupArg)
        var querySQL = ""
        // For example, table "Asset" gives the key column "AssetID".
        val aModuleIdName = "${aTableName}ID"
        try {
            if (isScannen) {
                // The scanner branch ignores mSubFilter. aScannerFiledInternalName is used as a
                // column name and aScannenValue as a substring pattern.
                querySQL = "SELECT * FROM $aTableName WHERE IsActive=1 AND IsDeleted=0 " + groupBY + " AND " + aScannerFiledInternalName + " Like ? " + sorting
                queryArgs = arrayOf(groupArg, "%$aScannenValue%")
            } else {
                if (mSubFilter.isEmpty()) {
                    querySQL = "SELECT * FROM $aTableName WHERE IsActive=1 AND IsDeleted=0 " + groupBY + "  " + sorting
                } else {
                    // mSubFilter is inserted verbatim after IN, so it must already be a
                    // parenthesised list such as "('1','2')".
                    querySQL = "SELECT * FROM $aTableName WHERE " + aModuleIdName + " IN " + mSubFilter + "  and IsDeleted=0 and IsActive=1  " + groupBY + "  " + sorting
                }
            }

            mLogger.e("Query ", querySQL)

            val c = mDataBase!!.rawQuery(querySQL, queryArgs)
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {

                    val rowMap = LinkedHashMap<String, String>()
                    val cols = c.columnCount
                    for (i in 0 until cols) {

                        val columnName = c.columnNames[i]
                        val value = c.getString(c.getColumnIndex(columnName))
                        // Null column values are stored as "", so the maps never hold null.
                        // LinkedHashMap keeps the cursor's column order.
                        rowMap[columnName] = value ?: ""
                    }
                    switchObjectList.add(rowMap)

                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return switchObjectList
    }

    fun getExpandSubGroupDetails(aTableName: String, aInternalName: String, GBvalue: String): ArrayList<LinkedHashMap<String, String>> {
        val switchObjectList = ArrayList<LinkedHashMap<String, String>>()

        var querySQL = ""
        try {
            // aInternalName is used as a column name. GBvalue matches anywhere inside it, for
            // example "%abc%".
            querySQL = "SELECT * FROM $aTableName WHERE IsActive=1 AND IsDeleted=0 and  " + aInternalName + " Like ? "
            mLogger.e("Query ", querySQL)
            val c = mDataBase!!.rawQuery(querySQL, arrayOf("%$GBvalue%"))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {

                    val rowMap = LinkedHashMap<String, String>()
                    val cols = c.columnCount
                    for (i in 0 until cols) {

                        val columnName = c.columnNames[i]
                        val value = c.getString(c.getColumnIndex(columnName))
                        rowMap[columnName] = value ?: ""
                    }
                    switchObjectList.add(rowMap)

                    c.moveToNext()
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return switchObjectList
    }

    fun getImageLabelURLList(aTableName: String, aModule: Module, aColumnName: String = "HTMLTextDescription"): ArrayList<ImagesVideos> {
        val countList = ArrayList<ImagesVideos>()
        val urlArray = ArrayList<String>()
        try {
            var querySQL = "SELECT $aColumnName FROM $aTableName where ModuleID=? and FieldTypeID='17100000-0000-0000-0000-171000001700' and  IsActive=1 and IsDeleted=0 "
            mLogger.e("Query ", querySQL)
            val c = mDataBase!!.rawQuery(querySQL, arrayOf(aModule.moduleID))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val cols = c.columnCount
                    for (i in 0 until cols) {
                        var value = c.getString(c.getColumnIndex(c.columnNames[i]))
                        value = value ?: ""
                        // Only non-empty values beginning with "http" are kept as URLs.
                        if (value.isNotEmpty() && value.startsWith("http")) {
                            urlArray.add(value)
                        }
                        c.moveToNext()
                    }
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        // The result holds at most one ImagesVideos, which carries every URL found. The list is
        // empty when no URL was found.
        if (urlArray.size > 0) {
            val mImageVideos = ImagesVideos()
            mImageVideos.fileURLlist = urlArray
            mImageVideos.moduleInternalName = aModule.internalName ?: ""
            countList.add(mImageVideos)
        }

        return countList
    }

    fun getImageAsButtonURLList(aTableName: String, aModule: Module, aColumnName: String = "HTMLTextDescription"): ArrayList<ImagesVideos> {
        val countList = ArrayList<ImagesVideos>()
        val urlArray = ArrayList<String>()
        try {
            // Only the ImageButtonURL column is read, for rows of the given module with this field
            // type.
            val querySQL = "SELECT ImageButtonURL FROM $aTableName where ModuleID=? and FieldTypeID='17100000-0000-0000-0000-171000002200' and  IsActive=1 and IsDeleted=0 "
            mLogger.e("Query ImageButtonURL", querySQL)
            val c = mDataBase!!.rawQuery(querySQL, arrayOf(aModule.moduleID))
            c.moveToFirst()
            if (c.count > 0) {
                while (!c.isAfterLast) {
                    val cols = c.columnCount
                    for (i in 0 until cols) {
                        var value = c.getString(c.getColumnIndex(c.columnNames[i]))
                        value = value ?: ""
                        if (value.isNotEmpty() && value.startsWith("http")) {
                            urlArray.add(value)
                        }
                        c.moveToNext()
                    }
                }
            }
            c.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        mLogger.e("Query ImageButtonURL", "${urlArray.size}")
        // As in getImageLabelURLList, the result holds one entry with all URLs, or is empty when
        // there are none.
        if (urlArray.size > 0) {
            val mImageVideos = ImagesVideos()
            mImageVideos.fileURLlist = urlArray
            mImageVideos.moduleInternalName = aModule.internalName ?: ""
            countList.add(mImageVideos)
        }

        return countList
    }

}
