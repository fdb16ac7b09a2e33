package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridColumn
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

// This file is an excerpt of the TKDbHelper class. It holds the database query and
// insert helpers that read rows into lists and write subgrid and table data.
// Members declared elsewhere in the class and used here:
//   fun insertAddForm(aExecuteQuery: String): Boolean
class TKDbHelper: DBCommonValues, CommonValues{

    private val mLogger: Logger

    private var mDataBase: SQLiteDatabase? = null

    private var mTKInsertHelper: TKInsertHelper?=null

    /**
     * getSubgridField method to get MobileSubgridField from Database
     *
     * @return MobileSubgridField List from Database
     */
    fun getSubgridField(aTableName: String, subgridID: String): ArrayList<MobileSubgridField> {

        val subgridAssignmentsList = ArrayList<MobileSubgridField>()

        try {
            var selectPOSRT = "SELECT * FROM $aTableName WHERE MobileSubgridID=? and  IsDeleted=0"
            mLogger.e("Query ", selectPOSRT)
            val mCursor = mDataBase!!.rawQuery(selectPOSRT, arrayOf(subgridID))
            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mSubgridField = MobileSubgridField()

                    mSubgridField.setMobileSubgridID(mCursor.getString(mCursor.getColumnIndex("MobileSubgridID")))
                    mSubgridField.setMobileSubgridFieldID(mCursor.getString(mCursor.getColumnIndex("MobileSubgridFieldID")))
                    mSubgridField.setMobileSubgridColumnID(mCursor.getString(mCursor.getColumnIndex("MobileSubgridColumnID")))
                    mSubgridField.setFieldID(mCursor.getString(mCursor.getColumnIndex("FieldID")))
                    mSubgridField.setSourceFieldID(mCursor.getString(mCursor.getColumnIndex("SourceFieldID")))
                    mSubgridField.setAssignToFieldID(mCursor.getString(mCursor.getColumnIndex("AssignToFieldID")))
                    mSubgridField.setIsAutoCreate(mCursor.getString(mCursor.getColumnIndex("IsAutoCreate")))
                    mSubgridField.setIsReadOnly(mCursor.getString(mCursor.getColumnIndex("IsReadonly")))
                    mSubgridField.setIsReferenced(mCursor.getString(mCursor.getColumnIndex("IsReferenced")))
                    mSubgridField.setRowNo(mCursor.getString(mCursor.getColumnIndex("RowNo")))
                    mSubgridField.setColumnNo(mCursor.getString(mCursor.getColumnIndex("ColumnNo")))
                    mSubgridField.setRowSpan(mCursor.getString(mCursor.getColumnIndex("RowSpan")))
                    mSubgridField.setColumnSpan(mCursor.getString(mCursor.getColumnIndex("ColumnSpan")))
                    mSubgridField.setAlignment(mCursor.getString(mCursor.getColumnIndex("Alignment")))
                    mSubgridField.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mSubgridField.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mSubgridField.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mSubgridField.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mSubgridField.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mSubgridField.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mSubgridField.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mSubgridField.setIsAllowSubTotal(mCursor.getString(mCursor.getColumnIndex("IsAllowSubTotal")))
                    mSubgridField.setIsVisible(mCursor.getString(mCursor.getColumnIndex("IsVisible")))
                    subgridAssignmentsList.add(mSubgridField)
                    mCursor.moveToNext()
                }
            }
            mCursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return subgridAssignmentsList
    }

    /**
     * insertSubGridColumns method to insert Column values to Column Table
     *
     * @param subgridView List to insert
     */
    fun insertSubGridColumns(subgridView: List<MobileSubgridColumn>) {
        try {
            mTKInsertHelper!!.insertSubGridColumns(mDataBase!!, subgridView)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * insertSubGrid method to insert subgrid values
     */
    fun insertSubGrid(mobileSubgrid: List<MobileSubgrid>) {
        mTKInsertHelper!!.insertSubGrid(mDataBase!!, mobileSubgrid)

    }

    fun insertSubGridFields(subgridFieldAssignment: List<MobileSubgridField>) {
        try {
            mTKInsertHelper!!.insertSubGridFields(mDataBase!!, subgridFieldAssignment)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * getAdvancedSearchListField method to get MobileViewListField from Database
     *
     * @return MobileViewListField List from Database
     */
    fun getAdvancedSearchListField(aTableName: String, aMobileViewListID: String): ArrayList<MobileViewListField> {

        val listFicldAssignmentsList = ArrayList<MobileViewListField>()

        try {


            var selectPOSRT = "SELECT * FROM $aTableName where MobileViewListID= ?" +
                    " and FieldType=1 " +
                    "and IsActive=1 and IsDeleted=0 " +
                    "Order by cast(RowNo as Int)"



            mLogger.e("Query ", selectPOSRT)
            val mCursor = mDataBase!!.rawQuery(selectPOSRT, arrayOf(aMobileViewListID))
            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {


                    val mListField = MobileViewListField()

                    mListField.setMobileViewListFieldID(mCursor.getString(mCursor.getColumnIndex("MobileViewListFieldID")))
                    mListField.setMobileViewListID(mCursor.getString(mCursor.getColumnIndex("MobileViewListID")))
                    mListField.setFieldID(mCursor.getString(mCursor.getColumnIndex("FieldID")))
                    mListField.setLabel(mCursor.getString(mCursor.getColumnIndex("Label")))
                    mListField.setFieldType(mCursor.getString(mCursor.getColumnIndex("FieldType")))
                    mListField.setRowNo(mCursor.getString(mCursor.getColumnIndex("RowNo")))
                    mListField.setColumnNo(mCursor.getString(mCursor.getColumnIndex("ColumnNo")))
                    mListField.setColSpan(mCursor.getString(mCursor.getColumnIndex("ColSpan")))
                    mListField.setRowSpan(mCursor.getString(mCursor.getColumnIndex("RowSpan")))
                    mListField.setAlignment(mCursor.getString(mCursor.getColumnIndex("Alignment")))
                    mListField.setFontName(mCursor.getString(mCursor.getColumnIndex("FontName")))
                    mListField.setFontSize(mCursor.getString(mCursor.getColumnIndex("FontSize")))
                    mListField.setFontColor(mCursor.getString(mCursor.getColumnIndex("FontColor")))
                    mListField.setTitleFontName(mCursor.getString(mCursor.getColumnIndex("TitleFontName")))
                    mListField.setTitleFontSize(mCursor.getString(mCursor.getColumnIndex("TitleFontSize")))
                    mListField.setTitleFontColor(mCursor.getString(mCursor.getColumnIndex("TitleFontColor")))
                    mListField.setTitleAlignment(mCursor.getString(mCursor.getColumnIndex("TitleAlignment")))
                    mListField.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mListField.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                    mListField.setIsCustom(mCursor.getString(mCursor.getColumnIndex("IsCustom")))
                    mListField.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mListField.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mListField.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mListField.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mListField.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mListField.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mListField.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mListField.setIsEnableBriefFull(mCursor.getString(mCursor.getColumnIndex("IsEnableBriefFull")))
                    mListField.setNoofWords(mCursor.getString(mCursor.getColumnIndex("NoofWords")))
                    mListField.setReadMore(mCursor.getString(mCursor.getColumnIndex("ReadMore")))


                    listFicldAssignmentsList.add(mListField)
                    mCursor.moveToNext()


                }
            }
            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listFicldAssignmentsList
    }

    /**
     * Get Tabel values Based on Table Name
     *
     * **/
    fun getAnyTableValues(aTableName: String): ArrayList<HashMap<String, String>> {

        val listArr = ArrayList<HashMap<String, String>>()
        try {
            var getAnyTableValuesQuery = "SELECT * FROM $aTableName"

            val mCursor = mDataBase!!.rawQuery(getAnyTableValuesQuery, null)
            mCursor.moveToFirst()

            if (mCursor.count > 0) {

                while (!mCursor.isAfterLast) {
                    val map = HashMap<String, String>()
                    val fieldCount = mCursor.columnCount
                    for (i in 0 until fieldCount) {
                        var columnName: String = mCursor.columnNames[i]
                        columnName = mCursor.getString(mCursor.getColumnIndex(columnName))
                                ?: ""
                        map[mCursor.columnNames[i]] = columnName
                    }

                    listArr.add(map)
                    mCursor.moveToNext()
                }
            }

            mCursor.close()


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return listArr
    }

    fun getSubgridValuesBaseIds(aTableName: String, passedIds: String): ArrayList<HashMap<String, String>> {
        val listArr = ArrayList<HashMap<String, String>>()
        try {

            val idName = aTableName + "ID"
            val getAnyTableValuesQuery = "SELECT * FROM $aTableName WHERE $idName IN ($passedIds) and IsDeleted=0"

            val mCursor = mDataBase!!.rawQuery(getAnyTableValuesQuery, null)
            mCursor.moveToFirst()

            if (mCursor.count > 0) {

                while (!mCursor.isAfterLast) {
                    val map = HashMap<String, String>()
                    val fieldCount = mCursor.columnCount
                    for (i in 0 until fieldCount) {
                        var columnName: String = mCursor.columnNames[i]
                        columnName = mCursor.getString(mCursor.getColumnIndex(columnName)) ?: ""
                        map[mCursor.columnNames[i]] = columnName
                    }

                    listArr.add(map)
                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return listArr
    }

    fun getIsTaskAvailable(aTableName: String?, aSubGridRecordID: String, aSubGridModuleID: String?): ArrayList<HashMap<String, String>> {
        val listArr = ArrayList<HashMap<String, String>>()
        try {
            val selectQuery = "SELECT * FROM $aTableName where SubGridRecordID  = ?" +
                    " and SubGridModuleID  = ?" +
                    " and IsActive=1 AND IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            val mCursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aSubGridRecordID, aSubGridModuleID.toString()))
            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val map = HashMap<String, String>()
                    val fieldCount = mCursor.columnCount
                    for (i in 0 until fieldCount) {
                        map[mCursor.columnNames[i]] = mCursor.getString(mCursor.getColumnIndex(mCursor.columnNames[i]))
                                ?: ""
                    }

                    listArr.add(map)
                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return listArr
    }


    fun getTaskRecord(internalName: String?): ArrayList<ListValue> {
        val tableName = internalName?.trim()?.replace(" ", "")
        val modelListValues = ArrayList<ListValue>()
        val ListID = tableName + "ID"
        val ListValueID = tableName + "Name"
        var Query = ""
        try {
            Query = "SELECT $ListID,$ListValueID FROM $tableName where IsDeleted=0 and IsActive=1"
            mLogger.e("Query ", Query)
            val mCursor = mDataBase!!.rawQuery(Query, null)
            mCursor?.moveToFirst()


            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mListValue = ListValue()
                    mListValue.setListID(mCursor.getString(mCursor.getColumnIndex(ListID)) ?: "")
                    mListValue.setListValueID(mCursor.getString(mCursor.getColumnIndex(ListID)) ?: "")
                    mListValue.setTextField(mCursor.getString(mCursor.getColumnIndex(ListValueID)) ?: "")
                    modelListValues.add(mListValue)
                    mCursor.moveToNext()
                }
            }

            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return modelListValues
    }


    fun getTaskRecordValue(internalName: String?, aFiledID: String): ArrayList<ListValue> {
        val modelListValues = ArrayList<ListValue>()
        val ListID = internalName + "ID"
        val ListValueID = internalName + "Name"
        var Query = ""
        try {
            Query = "SELECT $ListID,$ListValueID FROM $internalName where $ListID=? and IsDeleted=0 and IsActive=1"
            mLogger.e("Query ", Query)
            val mCursor = mDataBase!!.rawQuery(Query, arrayOf(aFiledID))
            mCursor?.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    val mListValue = ListValue()
                    mListValue.setListID(mCursor.getString(mCursor.getColumnIndex(ListID)) ?: "")
                    mListValue.setListValueID(mCursor.getString(mCursor.getColumnIndex(ListID)) ?: "")
                    mListValue.setTextField(mCursor.getString(mCursor.getColumnIndex(ListValueID)) ?: "")
                    modelListValues.add(mListValue)
                    mCursor.moveToNext()

                }
            }

            mCursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return modelListValues
    }


    fun insertSubGridDummyValues(tableName:String,aColum:String,aValue:String) {
        try{
            val mNewSubProperty  = "INSERT INTO [$tableName] ( $aColum )   VALUES  (  $aValue )"
            mLogger.e("InsertQuery", mNewSubProperty)
            insertAddForm(mNewSubProperty)

        }catch (e:Exception) {
            e.printStackTrace()
        }
    }


    fun removeAllValuesFromTable(tableName:String)  {
        try {
            if(mDataBase != null) {
                mDataBase!!.execSQL("delete from $tableName")
            }
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    fun removeParticularRow(tableName:String,rowNo: ArrayList<Int>): Boolean {
        try {
            val str = StringBuilder()
            val removeQuery = "delete from [$tableName] where rowid in ("
            // Row positions are shifted by one to address the matching rowid
            for (rowIds in rowNo) {
                str.append("${rowIds+1},")
            }
            str.deleteCharAt(str.length - 1).append(")")
            val DeleteQuery = removeQuery+str
            mLogger.e("removeParticularRow->",    DeleteQuery)
            if(mDataBase != null) {
                mDataBase!!.execSQL(DeleteQuery)
            }
            return true
        }catch (e:Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun removeRowBasedIsLocal(tableName:String): Boolean {
        try {
            val removeQuery = "delete from [$tableName] where [${Utility.getIsLocal()}] = '0'"
            mLogger.e("removeParticularRow->", removeQuery)
            if(mDataBase != null) {
                mDataBase!!.execSQL(removeQuery)
            }
            return true
        }catch (e:Exception) {
            e.printStackTrace()
            return false
        }
    }

}
