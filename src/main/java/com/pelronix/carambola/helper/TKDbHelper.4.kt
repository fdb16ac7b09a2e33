package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Reads MobileFormField rows from a table named by the caller. Every query keeps only rows with
 * IsActive = 1 and IsDeleted = 0 for one MobileFormSectionID. The methods differ in their
 * visibility and column filters and in which columns they copy.
 */
class TKDbHelper(private val mLogger: Logger) : CommonValues, DBCommonValues {

    /**
     * Must be set before any query method runs. Each method dereferences it with !!, and the
     * resulting NullPointerException is not an SQLException, so only the count method swallows it.
     */
    private var mDataBase: SQLiteDatabase? = null

    /**
     * Returns the visible rows of one section, ordered by row and then by column. Despite its
     * name, the second argument is matched against MobileFormSectionID. Styling columns and
     * IsSubgrid are not read here. An empty section gives an empty list.
     */
    fun getMobileFormField(
        aTableName: String,
        MobileFormFieldID: String
    ): ArrayList<MobileFormField> {
        var mSectionFiledList: MobileFormField

        val mSectionFiledLists = ArrayList<MobileFormField>()
        try {
            // The section ID is bound as an argument; only the table name is concatenated
            val query = "SELECT * FROM " + aTableName + " where IsVisible= 1 and IsActive= 1 and IsDeleted=0 and MobileFormSectionID= ?" +
                    " Order by cast(RowNo as Int)," + "cast(ColumnNo as Int)"

            // RowNo and ColumnNo are read back as strings, and the casts make the sort numeric:
            // rows 1, 2, 10 come out in that order instead of the text order 1, 10, 2. The logged
            // text keeps the ? placeholder, so the section ID does not appear in the log.
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            // moveToFirst returns false on an empty result. The count check below then skips the
            // loop, so no row is read.
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    // A new object is created per row; reusing one instance would leave every list
                    // entry pointing at the last row.
                    mSectionFiledList = MobileFormField()
                    // Each named column must exist in aTableName, because getColumnIndex returns
                    // -1 for a missing one. Every value is read as a string whatever its stored
                    // type.
                    mSectionFiledList.mobileFormFieldID =
                        cursor.getString(cursor.getColumnIndex("MobileFormFieldID"))
                    mSectionFiledList.mobileFormSectionID =
                        cursor.getString(cursor.getColumnIndex("MobileFormSectionID"))
                    mSectionFiledList.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mSectionFiledList.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    mSectionFiledList.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    mSectionFiledList.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    mSectionFiledList.isVisible = cursor.getString(cursor.getColumnIndex("IsVisible"))
                    mSectionFiledList.isReadOnly =
                        cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    mSectionFiledList.isRequired =
                        cursor.getString(cursor.getColumnIndex("IsRequired"))
                    mSectionFiledList.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mSectionFiledList.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mSectionFiledList.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    mSectionFiledList.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mSectionFiledList.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mSectionFiledList.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mSectionFiledList.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mSectionFiledList.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mSectionFiledList.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mSectionFiledList.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mSectionFiledList.isAuditRequired =
                        cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    mSectionFiledList.isAllowManualEntry =
                        cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    mSectionFiledList.isAllowAutoGrow =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    mSectionFiledLists.add(mSectionFiledList)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            // The list is declared outside the try, so a failure mid-loop returns the rows already
            // added rather than an empty list.
            e.printStackTrace()
        }
        return mSectionFiledLists
    }


    /**
     * Counts the rows getMobileFormField would return for the same arguments. It keeps the
     * IsVisible = 1 filter, so the result can be lower than the size of
     * getMobileFormFieldListwithsection, which also includes hidden rows. The second argument is
     * matched against MobileFormSectionID.
     */
    fun getMobileFormFieldListwithsectionCount(
        aTableName: String,
        MobileFormFieldID: String
    ): Int {
        var count = 0
        try {
            val query = "SELECT COUNT (*) FROM " + aTableName + " where IsVisible= 1 and IsActive= 1 and IsDeleted=0 and MobileFormSectionID = ?" +
                    " Order by cast(RowNo as Int)," + "cast(ColumnNo as Int)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                // COUNT yields exactly one row, so this loop runs once.
                while (!cursor.isAfterLast) {
                    count = cursor.getInt(0)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return count
    }

    /**
     * Unlike getMobileFormField, includes rows whose IsVisible is not 1. It also reads IsSubgrid,
     * IsShowLabelText and the image, border and font columns. The second argument is matched
     * against MobileFormSectionID. An empty section or an SQLException before the first row gives
     * an empty list.
     */
    fun getMobileFormFieldListwithsection(
        aTableName: String,
        MobileFormFieldID: String
    ): ArrayList<MobileFormField> {
        val mSectionFiledLists = ArrayList<MobileFormField>()
        try {
            val query = "SELECT * FROM " + aTableName + " where IsActive= 1 and IsDeleted=0 and MobileFormSectionID = ?" +
                    " Order by cast(RowNo as Int)," + "cast(ColumnNo as Int)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mSectionFiledList = MobileFormField()
                    mSectionFiledList.mobileFormFieldID =
                        cursor.getString(cursor.getColumnIndex("MobileFormFieldID"))
                    mSectionFiledList.mobileFormSectionID =
                        cursor.getString(cursor.getColumnIndex("MobileFormSectionID"))
                    mSectionFiledList.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mSectionFiledList.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    mSectionFiledList.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    mSectionFiledList.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    mSectionFiledList.isVisible = cursor.getString(cursor.getColumnIndex("IsVisible"))
                    mSectionFiledList.isReadOnly =
                        cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    mSectionFiledList.isRequired =
                        cursor.getString(cursor.getColumnIndex("IsRequired"))
                    mSectionFiledList.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mSectionFiledList.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mSectionFiledList.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    mSectionFiledList.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mSectionFiledList.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mSectionFiledList.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mSectionFiledList.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mSectionFiledList.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mSectionFiledList.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mSectionFiledList.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    // Only this method reads IsSubgrid and IsShowLabelText; the other readers in
                    // this class leave those properties unset.
                    mSectionFiledList.isSubgrid = cursor.getString(cursor.getColumnIndex("IsSubgrid"))
                    mSectionFiledList.isAuditRequired =
                        cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    mSectionFiledList.isAllowManualEntry =
                        cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    mSectionFiledList.isAllowAutoGrow =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    mSectionFiledList.isShowLabelText =
                        cursor.getString(cursor.getColumnIndex("IsShowLabelText"))
                    mSectionFiledList.imageLabelRows =
                        cursor.getString(cursor.getColumnIndex("ImageLabelRows"))
                    mSectionFiledList.imagePositionID =
                        cursor.getString(cursor.getColumnIndex("ImagePositionID"))
                    mSectionFiledList.isOutlineBorder =
                        cursor.getString(cursor.getColumnIndex("IsOutlineBorder"))
                    mSectionFiledList.outlineBorderColor =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderColor"))
                    mSectionFiledList.outlineBorderSize =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderSize"))
                    mSectionFiledList.isIncreaseFontSize =
                        cursor.getString(cursor.getColumnIndex("IsIncreaseFontSize"))
                    mSectionFiledList.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    mSectionFiledList.fontColor =
                        cursor.getString(cursor.getColumnIndex("FontColor"))
                    mSectionFiledLists.add(mSectionFiledList)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mSectionFiledLists
    }


    /**
     * Returns the fields placed in ColumnNo 1 of a section, hidden ones included, ordered
     * numerically by RowNo. It reads the styling columns but not IsSubgrid or IsShowLabelText. The
     * second argument is matched against MobileFormSectionID.
     */
    fun getMobileFormFieldColumnOne(
        aTableName: String,
        MobileFormFieldID: String
    ): ArrayList<MobileFormField> {

        val mSectionFiledLists = ArrayList<MobileFormField>()

        try {
            val query = "SELECT * FROM " + aTableName + " where IsActive= 1 and IsDeleted=0 and MobileFormSectionID = ?" +
                    " and ColumnNo = 1" + " Order by cast(RowNo as Int)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mSectionFiledList = MobileFormField()
                    mSectionFiledList.mobileFormFieldID =
                        cursor.getString(cursor.getColumnIndex("MobileFormFieldID"))
                    mSectionFiledList.mobileFormSectionID =
                        cursor.getString(cursor.getColumnIndex("MobileFormSectionID"))
                    mSectionFiledList.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mSectionFiledList.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    mSectionFiledList.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    mSectionFiledList.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    mSectionFiledList.isVisible = cursor.getString(cursor.getColumnIndex("IsVisible"))
                    mSectionFiledList.isReadOnly =
                        cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    mSectionFiledList.isRequired =
                        cursor.getString(cursor.getColumnIndex("IsRequired"))
                    mSectionFiledList.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mSectionFiledList.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mSectionFiledList.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    mSectionFiledList.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mSectionFiledList.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mSectionFiledList.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mSectionFiledList.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mSectionFiledList.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mSectionFiledList.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mSectionFiledList.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mSectionFiledList.isAuditRequired =
                        cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    mSectionFiledList.isAllowManualEntry =
                        cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    mSectionFiledList.isAllowAutoGrow =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    mSectionFiledList.imageLabelRows =
                        cursor.getString(cursor.getColumnIndex("ImageLabelRows"))
                    mSectionFiledList.imagePositionID =
                        cursor.getString(cursor.getColumnIndex("ImagePositionID"))
                    mSectionFiledList.isOutlineBorder =
                        cursor.getString(cursor.getColumnIndex("IsOutlineBorder"))
                    mSectionFiledList.outlineBorderColor =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderColor"))
                    mSectionFiledList.outlineBorderSize =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderSize"))
                    mSectionFiledList.isIncreaseFontSize =
                        cursor.getString(cursor.getColumnIndex("IsIncreaseFontSize"))
                    mSectionFiledList.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    mSectionFiledList.fontColor =
                        cursor.getString(cursor.getColumnIndex("FontColor"))
                    mSectionFiledLists.add(mSectionFiledList)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mSectionFiledLists
    }

    /**
     * Same as getMobileFormFieldColumnOne but for ColumnNo 2. Together the two cover only columns
     * 1 and 2, so a field with any other ColumnNo is returned by neither.
     */
    fun getMobileFormFieldColumnTwo(
        aTableName: String,
        MobileFormFieldID: String
    ): ArrayList<MobileFormField> {

        val mSectionFiledLists = ArrayList<MobileFormField>()

        try {
            val query = "SELECT * FROM " + aTableName + " where IsActive= 1 and IsDeleted=0 and MobileFormSectionID = ?" +
                    " and ColumnNo = 2" + " Order by cast(RowNo as Int)"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(MobileFormFieldID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mSectionFiledList = MobileFormField()
                    mSectionFiledList.mobileFormFieldID =
                        cursor.getString(cursor.getColumnIndex("MobileFormFieldID"))
                    mSectionFiledList.mobileFormSectionID =
                        cursor.getString(cursor.getColumnIndex("MobileFormSectionID"))
                    mSectionFiledList.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mSectionFiledList.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    mSectionFiledList.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    mSectionFiledList.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    mSectionFiledList.isVisible = cursor.getString(cursor.getColumnIndex("IsVisible"))
                    mSectionFiledList.isReadOnly =
                        cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    mSectionFiledList.isRequired =
                        cursor.getString(cursor.getColumnIndex("IsRequired"))
                    mSectionFiledList.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    mSectionFiledList.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    mSectionFiledList.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    mSectionFiledList.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    mSectionFiledList.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    mSectionFiledList.modifiedOn =
                        cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    mSectionFiledList.modifiedBy =
                        cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    mSectionFiledList.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    mSectionFiledList.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    mSectionFiledList.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    mSectionFiledList.isAuditRequired =
                        cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    mSectionFiledList.isAllowManualEntry =
                        cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    mSectionFiledList.isAllowAutoGrow =
                        cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    mSectionFiledList.imageLabelRows =
                        cursor.getString(cursor.getColumnIndex("ImageLabelRows"))
                    mSectionFiledList.imagePositionID =
                        cursor.getString(cursor.getColumnIndex("ImagePositionID"))
                    mSectionFiledList.isOutlineBorder =
                        cursor.getString(cursor.getColumnIndex("IsOutlineBorder"))
                    mSectionFiledList.outlineBorderColor =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderColor"))
                    mSectionFiledList.outlineBorderSize =
                        cursor.getString(cursor.getColumnIndex("OutlineBorderSize"))
                    mSectionFiledList.isIncreaseFontSize =
                        cursor.getString(cursor.getColumnIndex("IsIncreaseFontSize"))
                    mSectionFiledList.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    mSectionFiledList.fontColor =
                        cursor.getString(cursor.getColumnIndex("FontColor"))
                    mSectionFiledLists.add(mSectionFiledList)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mSectionFiledLists
    }


}
