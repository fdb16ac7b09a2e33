package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.Logins
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TriggerAction
import com.pelronix.carambola.pojo.TriggerBuilder
import com.pelronix.carambola.pojo.TriggerBuilderCalculationFieldMapping
import com.pelronix.carambola.pojo.TriggerBuilderMapping
import com.pelronix.carambola.pojo.TriggerOnType
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Reads and writes the local SQLite store. mDataBase and mTKInsertHelper must be set before any
 * method here is called, since every use goes through !! and throws NullPointerException while
 * they are null.
 */
class TKDbHelper : CommonValues, DBCommonValues
{
    private val mLogger: Logger
    private var mDataBase: SQLiteDatabase? = null
    private var mTKInsertHelper: TKInsertHelper? = null

    /*
    * fetching switchlist i.e. like,dislike values
    * parameter : table name and like flag
    * return type : List of ImagesVideos class
    * */
    fun getSwitchList(aTableName: String, isForLike: Boolean): ArrayList<ImagesVideos>
    {
        val likeImagesList: ArrayList<ImagesVideos> = ArrayList()
        var imageUrlList: ArrayList<String> = ArrayList()

        val field1: String
        val field2: String
        val aWhereClause: String

        if (isForLike)
        {
            field1 = "IconURL1"
            field2 = "IconURL2"
            // Like mode reads only the one reaction row with this ID; switch mode reads every
            // non-deleted row of the table.
            aWhereClause = "AND ReactionID = '11111111-1111-1111-1111-000000000005'"
        } else
        {
            field1 = "ImageYesURL"
            field2 = "ImageNoURL"
            aWhereClause = ""
        }

        try
        {
            val selectQuery =
                "SELECT $field1,$field2 FROM $aTableName where IsDeleted=0 $aWhereClause"
            mLogger.e("Query ", selectQuery)
            val cursor: Cursor = mDataBase!!.rawQuery(selectQuery, null)
            if (cursor.count > 0)
            {
                cursor.moveToFirst()
                while (!cursor.isAfterLast)
                {
                    // A NULL column is read as "" so that it is skipped, never added as a URL.
                    var url1 = cursor.getString(cursor.getColumnIndex(field1)) ?: ""
                    var url2 = cursor.getString(cursor.getColumnIndex(field2)) ?: ""
                    if (url1.isNotEmpty())
                    {
                        imageUrlList.add(url1)
                    }
                    if (url2.isNotEmpty())
                    {
                        imageUrlList.add(url2)
                    }

                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException)
        {
            e.printStackTrace()
        }

        // The result holds at most one ImagesVideos that carries every URL found, two per row at
        // most, in row order. When no URL is found the list is empty rather than holding an item
        // with no files.
        if (imageUrlList.size > 0)
        {
            val imagesVideos = ImagesVideos()
            imagesVideos.setFileURLlist(imageUrlList)
            if (isForLike)
                imagesVideos.setModuleInternalName("like_images");
            else
                imagesVideos.setModuleInternalName("switch_images");

            likeImagesList.add(imagesVideos)
        }

        return likeImagesList
    }

    /*
    * fetching user signature urls, prefixed with the file storage root path
    * */
    fun getUserSignURLList(
        aTableName: String, aModule: Module, aColumnName: String = "SignaturePath"
    ): ArrayList<ImagesVideos>
    {
        val userSignURLList: ArrayList<ImagesVideos> = ArrayList()
        val imageUrlList: ArrayList<String> = ArrayList()

        // Without a FileStorageRootPath setting the prefix stays empty, and paths are returned as
        // stored, with no "/User/" added.
        val aList = getSettingsInfo("Settings", "FileStorageRootPath")

        var filePath = ""
        if (!aList.isNullOrEmpty())
            filePath = aList[0].fieldValue ?: ""

        if (filePath.isNotEmpty())
            // Root "files" and stored path "a.png" give "files/User/a.png".
            filePath += "/User/"

        try
        {
            val selectQuery =
                "SELECT $aColumnName FROM $aTableName where IsActive=1 and IsDeleted=0 "
            mLogger.e("Query ", selectQuery)
            val aCursor: Cursor = mDataBase!!.rawQuery(selectQuery, null)
            aCursor.moveToFirst()

            if (aCursor.count > 0)
            {
                while (!aCursor.isAfterLast)
                {
                    val aTotlaColumn = aCursor.columnCount

                    // Only one column is selected, so this loop runs once and moves the cursor on
                    // by exactly one row per pass of the outer loop.
                    for (i in 0 until aTotlaColumn)
                    {
                        var url1 =
                            aCursor.getString(aCursor.getColumnIndex(aCursor.columnNames[i])) ?: ""
                        if (url1.isNotEmpty())
                        {
                            imageUrlList.add(filePath + url1)
                        }
                        aCursor.moveToNext()
                    }
                }
            }
            aCursor.close()
        } catch (e: SQLException)
        {
            e.printStackTrace()
        }

        if (imageUrlList.size > 0)
        {
            val imagesVideos = ImagesVideos()
            imagesVideos.setFileURLlist(imageUrlList)
            imagesVideos.setModuleInternalName(aModule.internalName ?: "")
            userSignURLList.add(imagesVideos)
        }

        return userSignURLList
    }

    /*
    * fetching http urls of a column; column names starting with a digit are quoted
    * */
    fun getDownloadURLsList(aTableName: String, aColumnName: String): ArrayList<String>
    {
        val imageUrlList: ArrayList<String> = ArrayList()

        try
        {
            val selectQuery: String
            // An identifier that starts with a digit must be quoted in SQLite, so column "1Photo"
            // is selected as "1Photo" in double quotes. aColumnName must not be empty, because its
            // first character is read before the query runs. The exception that follows is not a
            // SQLException, so it is not caught here.
            if (aColumnName[0].isDigit())
            {
                selectQuery =
                    "SELECT \"${aColumnName}\" FROM $aTableName where IsActive=1 and IsDeleted=0 "
            } else
            {
                selectQuery =
                    "SELECT $aColumnName FROM $aTableName where IsActive=1 and IsDeleted=0 "
            }

            mLogger.e("Query ", selectQuery)
            val aCursor: Cursor = mDataBase!!.rawQuery(selectQuery, null)
            aCursor.moveToFirst()

            if (aCursor.count > 0)
            {
                while (!aCursor.isAfterLast)
                {
                    val aTotlaColumn = aCursor.columnCount

                    for (i in 0 until aTotlaColumn)
                    {
                        var url1 =
                            aCursor.getString(aCursor.getColumnIndex(aCursor.columnNames[i])) ?: ""

                        // Only values starting with "http" are kept, and this covers "https" too.
                        // Relative or empty paths are dropped.
                        if (url1.isNotEmpty() && url1.startsWith("http"))
                        {
                            imageUrlList.add(url1)
                        }
                        aCursor.moveToNext()
                    }
                }
            }
            aCursor.close()
        } catch (e: SQLException)
        {
            e.printStackTrace()
        }

        return imageUrlList;
    }

    // The insert methods below hand the open database to TKInsertHelper, which does the writing.
    fun insertLoginsData(aLogins: List<Logins>)
    {
        mTKInsertHelper!!.insertLoginsData(mDataBase!!, aLogins)
    }

    fun insertTriggerBuilderData(aTriggerBuilder: List<TriggerBuilder>)
    {
        mTKInsertHelper!!.insertTriggerBuilderData(mDataBase!!, aTriggerBuilder)
    }

    fun insertTriggerBuilderCalculationFieldMappingData(aTriggerBuilderCalculationFieldMapping: List<TriggerBuilderCalculationFieldMapping>)
    {
        mTKInsertHelper!!.insertTriggerBuilderCalculationFieldMappingData(
            mDataBase!!, aTriggerBuilderCalculationFieldMapping
        )
    }

    fun insertTriggerBuilderMappingData(aTriggerBuilderMapping: List<TriggerBuilderMapping>)
    {
        mTKInsertHelper!!.insertTriggerBuilderMappingData(mDataBase!!, aTriggerBuilderMapping)
    }

    fun insertTriggerActionData(aTriggerAction: List<TriggerAction>)
    {
        mTKInsertHelper!!.insertTriggerActionData(mDataBase!!, aTriggerAction)
    }

    fun insertTriggerOnTypeData(aTriggerOnType: List<TriggerOnType>)
    {
        mTKInsertHelper!!.insertTriggerOnTypeData(mDataBase!!, aTriggerOnType)
    }

    /*
    * for checking action builder
    * parameter : table name, field id and form id
    * return type : triggerbuilderid of the last matching row, empty if none
    * */
    fun checkActionBuilder(aTableName: String, aFieldID: String, aFormID: String): String
    {
        // Stays "" when no row matches or the query fails.
        var triggerBuilderID = ""
        try
        {
            val selectQuery =
                "SELECT TriggerBuilderID FROM $aTableName where AssociatedID=? and FormID=? and IsActive=1 and IsDeleted=0 "
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFieldID, aFormID))
            cursor.moveToFirst()
            if (cursor.count > 0)
            {
                while (!cursor.isAfterLast)
                {
                    try
                    {
                        triggerBuilderID =
                            cursor.getString(cursor.getColumnIndex("TriggerBuilderID"))
                        cursor.moveToNext()
                    } catch (e: Exception)
                    {
                        e.printStackTrace()
                        return triggerBuilderID
                    }
                }
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
        return triggerBuilderID
    }

    /*
     * for getting action builder
     * parameter : table name and associated id
     * return type : triggerbuilderid
     * */
    fun getActionBuilder(aTableName: String, aFormID: String): String
    {
        var triggerBuilderID = ""
        try
        {
            val selectQuery =
                "SELECT TriggerBuilderID FROM $aTableName where AssociatedID=? and IsActive=1 and IsDeleted=0 "
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFormID))
            cursor.moveToFirst()
            if (cursor.count > 0)
            {
                while (!cursor.isAfterLast)
                {
                    try
                    {
                        triggerBuilderID =
                            cursor.getString(cursor.getColumnIndex("TriggerBuilderID"))
                        cursor.moveToNext()
                    } catch (e: Exception)
                    {
                        e.printStackTrace()
                        return triggerBuilderID
                    }
                }
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
        return triggerBuilderID
    }

    /*
    * fetching action values from table
    * parameter : table name, associated id, form id and batch process values
    * return type : List of TriggerBuilder class
    * */
    fun getTriggerBuilderData(
        aTableName: String,
        aFieldID: String?,
        aFromId: String,
        isBatchProcess: Boolean = false,
        BatchProcessId: String = "",
    ): ArrayList<TriggerBuilder>
    {
        val triggerBuilderList = ArrayList<TriggerBuilder>()

        try
        {
            var selectQuery = ""
            var selectionArgs: Array<String>

            // Batch mode selects the single trigger named by BatchProcessId. The other two modes
            // return only triggers where BatchProcessTriggerBuilderID is '', so they never return
            // rows that belong to a batch process.
            if (isBatchProcess)
            {
                selectQuery =
                    "SELECT * FROM $aTableName where AssociatedID=? and TriggerBuilderID=? and IsActive=1 and IsDeleted=0 "
                // A null aFieldID becomes the string "null" through toString(). It then matches
                // only rows whose AssociatedID is that literal text.
                selectionArgs = arrayOf(aFieldID.toString(), BatchProcessId)
            } else if (aFromId.isNotEmpty())
            {
                selectQuery =
                    "SELECT * FROM $aTableName where AssociatedID=? and FormID=? and BatchProcessTriggerBuilderID='' and IsActive=1 and IsDeleted=0 "
                selectionArgs = arrayOf(aFieldID.toString(), aFromId)
            } else
            {
                selectQuery =
                    "SELECT * FROM $aTableName where AssociatedID=? and BatchProcessTriggerBuilderID='' and IsActive=1 and IsDeleted=0 "
                selectionArgs = arrayOf(aFieldID.toString())
            }

            mLogger.e("Query ", selectQuery)

            val cursor: Cursor = mDataBase!!.rawQuery(selectQuery, selectionArgs)
            cursor.moveToFirst()
            if (cursor.count > 0)
            {
                // The cursor is read column by column with names that must exist in the table.
                // Each row becomes one TriggerBuilder, and the rows keep the order the cursor
                // returns.
                while (!cursor.isAfterLast)
                {
                    val triggerBuilder = TriggerBuilder()
                    triggerBuilder.setTriggerBuilderID(cursor.getString(cursor.getColumnIndex("TriggerBuilderID")))
                    triggerBuilder.setTriggerActionID(cursor.getString(cursor.getColumnIndex("TriggerActionID")))
                    triggerBuilder.setTriggerOnTypeID(cursor.getString(cursor.getColumnIndex("TriggerOnTypeID")))
                    triggerBuilder.setAssociatedID(cursor.getString(cursor.getColumnIndex("AssociatedID")))
                    triggerBuilder.setIsWebTrigger(cursor.getString(cursor.getColumnIndex("IsWebTrigger")))

                    triggerBuilder.setIsFormTrigger(cursor.getString(cursor.getColumnIndex("IsFormTrigger")))
                    triggerBuilder.setSaveOnFieldID(cursor.getString(cursor.getColumnIndex("SaveOnFieldID")))
                    triggerBuilder.setActionValue1(cursor.getString(cursor.getColumnIndex("ActionValue1")))
                    triggerBuilder.setActionValue2(cursor.getString(cursor.getColumnIndex("ActionValue2")))
                    triggerBuilder.setActionValue3(cursor.getString(cursor.getColumnIndex("ActionValue3")))
                    triggerBuilder.setActionValue4(cursor.getString(cursor.getColumnIndex("ActionValue4")))
                    triggerBuilder.setActionValue5(cursor.getString(cursor.getColumnIndex("ActionValue5")))
                    triggerBuilder.setActionValue6(cursor.getString(cursor.getColumnIndex("ActionValue6")))
                    triggerBuilder.setActionValue7(cursor.getString(cursor.getColumnIndex("ActionValue7")))
                    triggerBuilder.setActionValue8(cursor.getString(cursor.getColumnIndex("ActionValue8")))


                    triggerBuilder.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    triggerBuilder.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    triggerBuilder.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    triggerBuilder.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    triggerBuilder.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    triggerBuilder.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    triggerBuilder.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    triggerBuilder.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    triggerBuilder.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))

                    triggerBuilder.setFormID(cursor.getString(cursor.getColumnIndex("FormID")))
                    triggerBuilder.setIsOverwrite(cursor.getString(cursor.getColumnIndex("IsOverwrite")))

                    triggerBuilder.setSourceModulePrimaryFields(cursor.getString(cursor.getColumnIndex("SourceModulePrimaryFields")))
                    triggerBuilder.setTargetModulePrimaryFields(cursor.getString(cursor.getColumnIndex("TargetModulePrimaryFields")))
                    triggerBuilder.setIsBatchProcessCopyData(cursor.getString(cursor.getColumnIndex("IsBatchProcessCopyData")))
                    triggerBuilder.setBatchProcessTriggerBuilderID(cursor.getString(cursor.getColumnIndex("BatchProcessTriggerBuilderID")))

                    triggerBuilderList.add(triggerBuilder)


                    mLogger.e("TR_AssociatedID ", cursor.getString(cursor.getColumnIndex("AssociatedID")))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException)
        {
            e.printStackTrace()
        }
        return triggerBuilderList
    }
}
