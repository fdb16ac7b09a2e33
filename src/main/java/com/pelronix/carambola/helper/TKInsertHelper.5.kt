package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Filter
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.webservice.CommonValues

/**
 * Writes server lists of MobileViewList, MobileViewListGroup, MobileViewListColumn,
 * MobileViewListField and Filter rows into tables of the same names. Each call runs in one
 * transaction, so a list is stored whole or not at all.
 */
class TKInsertHelper: CommonValues
{
    // Simple class name, used as the log tag for the success messages.
    private val TAG = javaClass.simpleName

    // Stores every MobileViewList in one transaction. An empty list opens and commits a
    // transaction that writes nothing. The caller gets no return value or exception, so a failed
    // batch can only be seen in the stack trace.
    fun insertMobileViewListData(mDataBase : SQLiteDatabase, aMobileViewList : List<MobileViewList>)
    {
        try {
            // The inner try catches any failure before setTransactionSuccessful runs. The outer
            // finally then ends the transaction unmarked, which rolls back every row already
            // inserted in this call. For example, if the third of five rows throws, none of the
            // five are kept.
            try {
                // Begun inside the try so the finally below still runs if this call throws. If
                // this is nested in a caller's transaction, an unmarked end here causes the
                // caller's whole transaction to be rolled back as well.
                mDataBase.beginTransaction()

                for (i in aMobileViewList.indices) {
                    // A fresh ContentValues for each row, so no value from one row can be carried
                    // into the next.
                    val mValues = ContentValues()
                    val mobileViewList = aMobileViewList.get(i)

                    // A null field is stored as an empty string, not SQL NULL, so readers of this
                    // table cannot tell a missing value from an empty one. Every column below
                    // follows the same rule and is written as text.
                    mValues.put("MobileViewListID",
                        if (mobileViewList.mobileViewListID == null) ""
                        else mobileViewList.mobileViewListID
                    )

                    mValues.put("MobileViewTabID",
                        if (mobileViewList.mobileViewTabID == null) ""
                        else mobileViewList.mobileViewTabID
                    )

                    mValues.put("IsShowAlphabets",
                        if (mobileViewList.isShowAlphabets == null) ""
                        else mobileViewList.isShowAlphabets
                    )

                    mValues.put("SortByFieldID",
                        if (mobileViewList.sortByFieldID == null) ""
                        else mobileViewList.sortByFieldID
                    )

                    mValues.put("SortByAsc",
                        if (mobileViewList.sortByAsc == null) ""
                        else mobileViewList.sortByAsc
                    )

                    mValues.put("OddRowColor",
                        if (mobileViewList.oddRowColor == null) ""
                        else mobileViewList.oddRowColor
                    )

                    mValues.put("EvenRowColor",
                        if (mobileViewList.evenRowColor == null) ""
                        else mobileViewList.evenRowColor
                    )

                    mValues.put("ListType",
                        if (mobileViewList.listType == null) ""
                        else mobileViewList.listType
                    )

                    mValues.put("Rows",
                        if (mobileViewList.rows == null) ""
                        else mobileViewList.rows
                    )

                    mValues.put("Columns",
                        if (mobileViewList.columns == null) ""
                        else mobileViewList.columns
                    )

                    mValues.put("IsActive",
                        if (mobileViewList.isActive == null) ""
                        else mobileViewList.isActive
                    )

                    mValues.put("IsSystem",
                        if (mobileViewList.isSystem == null) ""
                        else mobileViewList.isSystem
                    )

                    mValues.put("IsCustom",
                        if (mobileViewList.isCustom == null) ""
                        else mobileViewList.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (mobileViewList.createdOn == null) ""
                        else mobileViewList.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (mobileViewList.createdBy == null) ""
                        else mobileViewList.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (mobileViewList.modifiedOn == null) ""
                        else mobileViewList.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (mobileViewList.modifiedBy == null) ""
                        else mobileViewList.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (mobileViewList.isDeleted == null) ""
                        else mobileViewList.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (mobileViewList.deletedOn == null) ""
                        else mobileViewList.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (mobileViewList.deletedBy == null) ""
                        else mobileViewList.deletedBy
                    )

                    // With CONFLICT_REPLACE, a row that breaks a unique or primary key constraint
                    // replaces the existing row instead of failing. If the same ID appears three
                    // times in the list, the table ends up with only the last of them. The
                    // returned row id is ignored. A column name that does not match the table
                    // makes this throw, which rolls back the whole batch.
                    mDataBase.insertWithOnConflict("MobileViewList",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                // Reached only when every row was inserted without an exception. This must stay
                // after the loop and before endTransaction, or partial batches would be committed.
                mDataBase.setTransactionSuccessful()
                // Logged before endTransaction actually commits, so it may appear even if the
                // final commit fails.
                mLogger.d(TAG, "Store MobileViewList in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            // Guarded on its own because it runs even when beginTransaction failed. An error here
            // is only printed and never reaches the caller.
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Same all-or-nothing pattern as insertMobileViewListData, applied to the MobileViewListGroup
    // table.
    fun insertMobileViewListGroupData(mDataBase : SQLiteDatabase, aMobileViewListGroup : List<MobileViewListGroup>)
    {
        try {
            try {
                mDataBase.beginTransaction()

                for (i in aMobileViewListGroup.indices) {
                    val mValues = ContentValues()
                    val mobileViewListGroup = aMobileViewListGroup.get(i)

                    // Nulls become empty strings here too, including the key columns
                    // MobileViewListGroupID and MobileViewListID.
                    mValues.put("MobileViewListGroupID",
                        if (mobileViewListGroup.mobileViewListGroupID == null) ""
                        else mobileViewListGroup.mobileViewListGroupID
                    )

                    mValues.put("MobileViewListID",
                        if (mobileViewListGroup.mobileViewListID == null) ""
                        else mobileViewListGroup.mobileViewListID
                    )

                    mValues.put("GroupByFieldID",
                        if (mobileViewListGroup.groupByFieldID == null) ""
                        else mobileViewListGroup.groupByFieldID
                    )

                    mValues.put("IsShowCount",
                        if (mobileViewListGroup.isShowCount == null) ""
                        else mobileViewListGroup.isShowCount
                    )

                    mValues.put("IsCollapsed",
                        if (mobileViewListGroup.isCollapsed == null) ""
                        else mobileViewListGroup.isCollapsed
                    )

                    mValues.put("IsActive",
                        if (mobileViewListGroup.isActive == null) ""
                        else mobileViewListGroup.isActive
                    )

                    mValues.put("IsSystem",
                        if (mobileViewListGroup.isSystem == null) ""
                        else mobileViewListGroup.isSystem
                    )

                    mValues.put("IsCustom",
                        if (mobileViewListGroup.isCustom == null) ""
                        else mobileViewListGroup.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (mobileViewListGroup.createdOn == null) ""
                        else mobileViewListGroup.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (mobileViewListGroup.createdBy == null) ""
                        else mobileViewListGroup.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (mobileViewListGroup.modifiedOn == null) ""
                        else mobileViewListGroup.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (mobileViewListGroup.modifiedBy == null) ""
                        else mobileViewListGroup.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (mobileViewListGroup.isDeleted == null) ""
                        else mobileViewListGroup.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (mobileViewListGroup.deletedOn == null) ""
                        else mobileViewListGroup.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (mobileViewListGroup.deletedBy == null) ""
                        else mobileViewListGroup.deletedBy
                    )

                    // Rows with a conflicting key replace the stored row. If any insert throws,
                    // the batch is rolled back because setTransactionSuccessful is never reached.
                    mDataBase.insertWithOnConflict("MobileViewListGroup",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store MobileViewListGroup in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Same all-or-nothing pattern as insertMobileViewListData, applied to the MobileViewListColumn
    // table.
    fun insertMobileViewListColumnData(mDataBase : SQLiteDatabase, aMobileViewListColumn : List<MobileViewListColumn>)
    {
        try {
            try {
                mDataBase.beginTransaction()

                for (i in aMobileViewListColumn.indices) {
                    val mValues = ContentValues()
                    val mobileViewListColumn = aMobileViewListColumn.get(i)

                    mValues.put("MobileViewListColumnID",
                        if (mobileViewListColumn.mobileViewListColumnID == null) ""
                        else mobileViewListColumn.mobileViewListColumnID
                    )

                    mValues.put("MobileViewListID",
                        if (mobileViewListColumn.mobileViewListID == null) ""
                        else mobileViewListColumn.mobileViewListID
                    )

                    // ColumnNumber and Width are written as text, and a null becomes an empty
                    // string rather than a number.
                    mValues.put("ColumnNumber",
                        if (mobileViewListColumn.columnNumber == null) ""
                        else mobileViewListColumn.columnNumber
                    )

                    mValues.put("Width",
                        if (mobileViewListColumn.width == null) ""
                        else mobileViewListColumn.width
                    )

                    mValues.put("IsActive",
                        if (mobileViewListColumn.isActive == null) ""
                        else mobileViewListColumn.isActive
                    )

                    mValues.put("IsSystem",
                        if (mobileViewListColumn.isSystem == null) ""
                        else mobileViewListColumn.isSystem
                    )

                    mValues.put("IsCustom",
                        if (mobileViewListColumn.isCustom == null) ""
                        else mobileViewListColumn.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (mobileViewListColumn.createdOn == null) ""
                        else mobileViewListColumn.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (mobileViewListColumn.createdBy == null) ""
                        else mobileViewListColumn.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (mobileViewListColumn.modifiedOn == null) ""
                        else mobileViewListColumn.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (mobileViewListColumn.modifiedBy == null) ""
                        else mobileViewListColumn.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (mobileViewListColumn.isDeleted == null) ""
                        else mobileViewListColumn.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (mobileViewListColumn.deletedOn == null) ""
                        else mobileViewListColumn.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (mobileViewListColumn.deletedBy == null) ""
                        else mobileViewListColumn.deletedBy
                    )

                    // A conflicting key replaces the stored row. A thrown insert leaves the
                    // transaction unmarked, so the whole list is rolled back.
                    mDataBase.insertWithOnConflict("MobileViewListColumn",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store MobileViewListColumn in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Same all-or-nothing pattern as insertMobileViewListData, applied to the MobileViewListField
    // table, which has the most columns. Every name put below must exist in that table, or the
    // batch is rolled back.
    fun insertMobileViewListFieldData(mDataBase : SQLiteDatabase, aMobileViewListField : List<MobileViewListField>)
    {
        try {
            try {
                mDataBase.beginTransaction()

                for (i in aMobileViewListField.indices) {
                    val mValues = ContentValues()
                    val mobileViewListField = aMobileViewListField.get(i)

                    mValues.put("MobileViewListFieldID",
                        if (mobileViewListField.mobileViewListFieldID == null) ""
                        else mobileViewListField.mobileViewListFieldID
                    )

                    mValues.put("MobileViewListID",
                        if (mobileViewListField.mobileViewListID == null) ""
                        else mobileViewListField.mobileViewListID
                    )

                    mValues.put("FieldID",
                        if (mobileViewListField.fieldID == null) ""
                        else mobileViewListField.fieldID
                    )

                    mValues.put("Label",
                        if (mobileViewListField.label == null) ""
                        else mobileViewListField.label
                    )

                    mValues.put("FieldType",
                        if (mobileViewListField.fieldType == null) ""
                        else mobileViewListField.fieldType
                    )

                    // Layout numbers such as RowNo, ColumnNo, ColSpan, RowSpan and the font sizes
                    // are stored as text. A null becomes an empty string, not zero.
                    mValues.put("RowNo",
                        if (mobileViewListField.rowNo == null) ""
                        else mobileViewListField.rowNo
                    )

                    mValues.put("ColumnNo",
                        if (mobileViewListField.columnNo == null) ""
                        else mobileViewListField.columnNo
                    )

                    mValues.put("ColSpan",
                        if (mobileViewListField.colSpan == null) ""
                        else mobileViewListField.colSpan
                    )

                    mValues.put("RowSpan",
                        if (mobileViewListField.rowSpan == null) ""
                        else mobileViewListField.rowSpan
                    )

                    mValues.put("Alignment",
                        if (mobileViewListField.alignment == null) ""
                        else mobileViewListField.alignment
                    )

                    mValues.put("FontName",
                        if (mobileViewListField.fontName == null) ""
                        else mobileViewListField.fontName
                    )

                    mValues.put("FontSize",
                        if (mobileViewListField.fontSize == null) ""
                        else mobileViewListField.fontSize
                    )

                    mValues.put("FontColor",
                        if (mobileViewListField.fontColor == null) ""
                        else mobileViewListField.fontColor
                    )

                    mValues.put("TitleFontName",
                        if (mobileViewListField.titleFontName == null) ""
                        else mobileViewListField.titleFontName
                    )

                    mValues.put("TitleFontSize",
                        if (mobileViewListField.titleFontSize == null) ""
                        else mobileViewListField.titleFontSize
                    )

                    mValues.put("TitleFontColor",
                        if (mobileViewListField.titleFontColor == null) ""
                        else mobileViewListField.titleFontColor
                    )

                    mValues.put("TitleAlignment",
                        if (mobileViewListField.titleAlignment == null) ""
                        else mobileViewListField.titleAlignment
                    )

                    mValues.put("IsActive",
                        if (mobileViewListField.isActive == null) ""
                        else mobileViewListField.isActive
                    )

                    mValues.put("IsSystem",
                        if (mobileViewListField.isSystem == null) ""
                        else mobileViewListField.isSystem
                    )

                    mValues.put("IsCustom",
                        if (mobileViewListField.isCustom == null) ""
                        else mobileViewListField.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (mobileViewListField.createdOn == null) ""
                        else mobileViewListField.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (mobileViewListField.createdBy == null) ""
                        else mobileViewListField.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (mobileViewListField.modifiedOn == null) ""
                        else mobileViewListField.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (mobileViewListField.modifiedBy == null) ""
                        else mobileViewListField.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (mobileViewListField.isDeleted == null) ""
                        else mobileViewListField.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (mobileViewListField.deletedOn == null) ""
                        else mobileViewListField.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (mobileViewListField.deletedBy == null) ""
                        else mobileViewListField.deletedBy
                    )

                    mValues.put("IsEnableBriefFull",
                        if (mobileViewListField.isEnableBriefFull == null) ""
                        else mobileViewListField.isEnableBriefFull
                    )

                    mValues.put("NoofWords",
                        if (mobileViewListField.noofWords == null) ""
                        else mobileViewListField.noofWords
                    )

                    mValues.put("ReadMore",
                        if (mobileViewListField.readMore == null) ""
                        else mobileViewListField.readMore
                    )

                    mValues.put("IsAllowImagePreview",
                        if (mobileViewListField.isAllowImagePreview == null) ""
                        else mobileViewListField.isAllowImagePreview
                    )

                    // The String equals with ignoreCase is true only when isHideFieldTitle is
                    // itself null, since the other side is null. It therefore gives the same
                    // result as the == null checks on the other columns.
                    mValues.put("IsHideFieldTitle",
                        if (mobileViewListField.isHideFieldTitle.equals(null, ignoreCase = true)) ""
                        else mobileViewListField.isHideFieldTitle
                    )
                    mValues.put("IsAllowAutoGrow",
                        if (mobileViewListField.isAllowAutoGrow == null) ""
                        else mobileViewListField.isAllowAutoGrow
                    )

                    // A conflicting key replaces the stored row. A thrown insert rolls back every
                    // field row from this call.
                    mDataBase.insertWithOnConflict("MobileViewListField",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store MobileViewListField in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // Same all-or-nothing pattern as insertMobileViewListData, applied to the Filter table.
    fun insertFilter(mDataBase : SQLiteDatabase, aFilter : List<Filter>)
    {
        try {
            try {
                mDataBase.beginTransaction()

                for (i in aFilter.indices) {
                    val mValues = ContentValues()
                    val filter = aFilter.get(i)

                    // Nulls become empty strings here too, so a filter with no FilterID or
                    // ReferenceID is stored with "" in those columns.
                    mValues.put("FilterID",
                        if (filter.filterID == null) ""
                        else filter.filterID
                    )

                    mValues.put("FilterFor",
                        if (filter.filterFor == null) ""
                        else filter.filterFor
                    )

                    mValues.put("ReferenceID",
                        if (filter.referenceID == null) ""
                        else filter.referenceID
                    )

                    mValues.put("IsActive",
                        if (filter.isActive == null) ""
                        else filter.isActive
                    )

                    mValues.put("IsSystem",
                        if (filter.isSystem == null) ""
                        else filter.isSystem
                    )

                    mValues.put("IsCustom",
                        if (filter.isCustom == null) ""
                        else filter.isCustom
                    )

                    mValues.put("CreatedOn",
                        if (filter.createdOn == null) ""
                        else filter.createdOn
                    )

                    mValues.put("CreatedBy",
                        if (filter.createdBy == null) ""
                        else filter.createdBy
                    )

                    mValues.put("ModifiedOn",
                        if (filter.modifiedOn == null) ""
                        else filter.modifiedOn
                    )

                    mValues.put("ModifiedBy",
                        if (filter.modifiedBy == null) ""
                        else filter.modifiedBy
                    )

                    mValues.put("IsDeleted",
                        if (filter.isDeleted == null) ""
                        else filter.isDeleted
                    )

                    mValues.put("DeletedOn",
                        if (filter.deletedOn == null) ""
                        else filter.deletedOn
                    )

                    mValues.put("DeletedBy",
                        if (filter.deletedBy == null) ""
                        else filter.deletedBy
                    )

                    // A conflicting key replaces the stored Filter row. A thrown insert leaves the
                    // transaction unmarked, and the whole list is rolled back.
                    mDataBase.insertWithOnConflict("Filter",null, mValues, SQLiteDatabase.CONFLICT_REPLACE)
                }

                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store Filter in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        finally {
            // Always ends the transaction, whether or not it was marked successful. Errors from
            // ending it are printed and swallowed.
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
