package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Reads mobile view configuration from mDataBase and returns it as new lists. Every method
 * dereferences mDataBase with !!, so each throws NullPointerException while it is still null. Only
 * SQLException is caught; on one, the rows gathered so far are returned, possibly none.
 */
class TKDbHelper : CommonValues, DBCommonValues {
    private val mLogger: Logger
    private var mDataBase: SQLiteDatabase? = null


    /**
     * Returns active, undeleted fields of one list view, one per FieldID. aTableName is spliced
     * into the SQL text and must name an existing table with every column read below. Only the
     * list ID is bound as a parameter.
     */
    fun getMobileViewListField(aTableName: String, aMobileViewListID: String): ArrayList<MobileViewListField> {
        val aMobileViewList = ArrayList<MobileViewListField>()
        try {
            // GROUP BY FieldID collapses duplicate field rows into one. SQLite fills the other
            // columns from one row of each group, with no rule for which row, so duplicates that
            // differ in layout give unpredictable values.
            val aSelectQry = "SELECT * FROM " + aTableName + " where MobileViewListID= ? and IsActive=1 and IsDeleted=0 Group by FieldID"
            this.mLogger.e("Query ", aSelectQry)
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(aMobileViewListID))
            // The count check makes an empty result return an empty list without reading any
            // column.
            cursor.moveToFirst()
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    val aMobileViewListField = MobileViewListField()
                    // getColumnIndex gives -1 for a column the table lacks, and reading -1 throws
                    // an exception that is not an SQLException, so it escapes this method.
                    // getString gives null for SQL NULL, so these fields may be null.
                    aMobileViewListField.mobileViewListFieldID = cursor.getString(cursor.getColumnIndex("MobileViewListFieldID"))
                    aMobileViewListField.mobileViewListID = cursor.getString(cursor.getColumnIndex("MobileViewListID"))
                    aMobileViewListField.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    aMobileViewListField.label = cursor.getString(cursor.getColumnIndex("Label"))
                    aMobileViewListField.fieldType = cursor.getString(cursor.getColumnIndex("FieldType"))
                    aMobileViewListField.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    aMobileViewListField.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    aMobileViewListField.colSpan = cursor.getString(cursor.getColumnIndex("ColSpan"))
                    aMobileViewListField.rowSpan = cursor.getString(cursor.getColumnIndex("RowSpan"))
                    aMobileViewListField.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    aMobileViewListField.fontName = cursor.getString(cursor.getColumnIndex("FontName"))
                    aMobileViewListField.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    aMobileViewListField.fontColor = cursor.getString(cursor.getColumnIndex("FontColor"))
                    aMobileViewListField.titleFontName = cursor.getString(cursor.getColumnIndex("TitleFontName"))
                    aMobileViewListField.titleFontSize = cursor.getString(cursor.getColumnIndex("TitleFontSize"))
                    aMobileViewListField.titleFontColor = cursor.getString(cursor.getColumnIndex("TitleFontColor"))
                    aMobileViewListField.titleAlignment = cursor.getString(cursor.getColumnIndex("TitleAlignment"))
                    aMobileViewListField.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    aMobileViewListField.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    aMobileViewListField.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    aMobileViewListField.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    aMobileViewListField.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    aMobileViewListField.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    aMobileViewListField.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    aMobileViewListField.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    aMobileViewListField.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    aMobileViewListField.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    aMobileViewListField.isEnableBriefFull = cursor.getString(cursor.getColumnIndex("IsEnableBriefFull"))
                    aMobileViewListField.noofWords = cursor.getString(cursor.getColumnIndex("NoofWords"))
                    aMobileViewListField.readMore = cursor.getString(cursor.getColumnIndex("ReadMore"))
                    aMobileViewListField.isAllowImagePreview = cursor.getString(cursor.getColumnIndex("IsAllowImagePreview"))
                    aMobileViewListField.isAllowAutoGrow = cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))

                    aMobileViewList.add(aMobileViewListField)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aMobileViewList
    }

    /**
     * Like getMobileViewListField, but only rows with FieldType 2 and no grouping, so duplicate
     * FieldIDs are all kept. It also reads IsHideFieldTitle, so the table must have that column.
     */
    fun getMobileViewListFieldForView(aTableName: String, aMobileViewListID: String): ArrayList<MobileViewListField> {
        val aMobileViewList = ArrayList<MobileViewListField>()
        try {
            val aSelectQry = "SELECT * FROM " + aTableName + " where MobileViewListID= ? and IsActive=1 and IsDeleted=0 and FieldType=2"
            this.mLogger.e("Query ", aSelectQry)
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(aMobileViewListID))
            cursor.moveToFirst()
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    val aMobileViewListField = MobileViewListField()
                    aMobileViewListField.mobileViewListFieldID = cursor.getString(cursor.getColumnIndex("MobileViewListFieldID"))
                    aMobileViewListField.mobileViewListID = cursor.getString(cursor.getColumnIndex("MobileViewListID"))
                    aMobileViewListField.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    aMobileViewListField.label = cursor.getString(cursor.getColumnIndex("Label"))
                    aMobileViewListField.fieldType = cursor.getString(cursor.getColumnIndex("FieldType"))
                    aMobileViewListField.rowNo = cursor.getString(cursor.getColumnIndex("RowNo"))
                    aMobileViewListField.columnNo = cursor.getString(cursor.getColumnIndex("ColumnNo"))
                    aMobileViewListField.colSpan = cursor.getString(cursor.getColumnIndex("ColSpan"))
                    aMobileViewListField.rowSpan = cursor.getString(cursor.getColumnIndex("RowSpan"))
                    aMobileViewListField.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    aMobileViewListField.fontName = cursor.getString(cursor.getColumnIndex("FontName"))
                    aMobileViewListField.fontSize = cursor.getString(cursor.getColumnIndex("FontSize"))
                    aMobileViewListField.fontColor = cursor.getString(cursor.getColumnIndex("FontColor"))
                    aMobileViewListField.titleFontName = cursor.getString(cursor.getColumnIndex("TitleFontName"))
                    aMobileViewListField.titleFontSize = cursor.getString(cursor.getColumnIndex("TitleFontSize"))
                    aMobileViewListField.titleFontColor = cursor.getString(cursor.getColumnIndex("TitleFontColor"))
                    aMobileViewListField.titleAlignment = cursor.getString(cursor.getColumnIndex("TitleAlignment"))
                    aMobileViewListField.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    aMobileViewListField.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    aMobileViewListField.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    aMobileViewListField.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    aMobileViewListField.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    aMobileViewListField.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    aMobileViewListField.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    aMobileViewListField.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    aMobileViewListField.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    aMobileViewListField.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    aMobileViewListField.isEnableBriefFull = cursor.getString(cursor.getColumnIndex("IsEnableBriefFull"))
                    aMobileViewListField.noofWords = cursor.getString(cursor.getColumnIndex("NoofWords"))
                    aMobileViewListField.readMore = cursor.getString(cursor.getColumnIndex("ReadMore"))
                    aMobileViewListField.isAllowImagePreview = cursor.getString(cursor.getColumnIndex("IsAllowImagePreview"))
                    aMobileViewListField.isHideFieldTitle = cursor.getString(cursor.getColumnIndex("IsHideFieldTitle"))
                    aMobileViewListField.isAllowAutoGrow = cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))

                    aMobileViewList.add(aMobileViewListField)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aMobileViewList
    }

    /**
     * Returns active, undeleted column definitions of one list view. With no ORDER BY, the order
     * is whatever SQLite returns, not ColumnNumber.
     */
    fun getMobileViewListColumn(aTableName: String, aMobileViewListID: String): ArrayList<MobileViewListColumn> {
        val aMobileViewList = ArrayList<MobileViewListColumn>()
        try {
            val aSelectQry = "SELECT * FROM " + aTableName + " where MobileViewListID= ? and IsActive=1 and IsDeleted=0"
            this.mLogger.e("Query ", aSelectQry)
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(aMobileViewListID))
            cursor.moveToFirst()
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    val aMobileViewListColumn = MobileViewListColumn()
                    aMobileViewListColumn.mobileViewListColumnID = cursor.getString(cursor.getColumnIndex("MobileViewListColumnID"))
                    aMobileViewListColumn.mobileViewListID = cursor.getString(cursor.getColumnIndex("MobileViewListID"))
                    aMobileViewListColumn.columnNumber = cursor.getString(cursor.getColumnIndex("ColumnNumber"))
                    aMobileViewListColumn.width = cursor.getString(cursor.getColumnIndex("Width"))
                    aMobileViewListColumn.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    aMobileViewListColumn.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    aMobileViewListColumn.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    aMobileViewListColumn.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    aMobileViewListColumn.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    aMobileViewListColumn.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    aMobileViewListColumn.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    aMobileViewListColumn.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    aMobileViewListColumn.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    aMobileViewListColumn.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    aMobileViewList.add(aMobileViewListColumn)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aMobileViewList
    }

    /**
     * Returns views of a module that are flagged for the context menu, active and not deleted,
     * without any role check. Null column values become "" in MobileView.
     */
    fun getModuleView(mModuleID: String, tableName: String): ArrayList<MobileView> {
        val aListMobileView = ArrayList<MobileView>()
        try {

            // Casting ViewOrder to an integer sorts numerically. Stored as text, "10" would sort
            // before "2"; cast, 2 comes before 10.
            val aSelectQry = "SELECT * FROM $tableName where ModuleID =? and IsShowinContextMenu = 1 and IsActive=1 and IsDeleted=0 order by cast(ViewOrder as Int)"
            lateinit var aMobileView: MobileView
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(mModuleID))
            cursor.moveToFirst()
            mLogger.e("Query ", aSelectQry)
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    // The inner loop builds the same MobileView from the current row once per
                    // column, and the last one is kept, so each row adds exactly one view.
                    // aMobileView is lateinit, so a row with no named columns would throw on the
                    // add below.
                    val iend = cursor.columnCount
                    for (i in 0 until iend) {
                        val columnName = cursor.columnNames[i]
                        if (columnName != null) {
                            aMobileView = MobileView(cursor.getString(cursor.getColumnIndex("AssociatedMobileFormID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("AssociatedTabletFormID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("CreatedBy")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("CreatedOn")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("DeletedBy")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("DeletedOn")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("Description")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("InternalName")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsActive")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsCustom")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsDefault")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsDeleted")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsShowinContextMenu")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsSystem")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("MobileViewID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ModifiedBy")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ModifiedOn")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ModuleID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ViewName")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ViewOrder")) ?: ""
                            )

                        }
                    }

                    // Added once per row, after the column loop has assigned it.
                    aListMobileView.add(aMobileView)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aListMobileView
    }

    // Check Module View is Associated with Security Role
    fun getModuleViewBySecurityRole(mModuleID: String, tableName: String): ArrayList<MobileView> {
        val aListMobileView = ArrayList<MobileView>()
        val aUserObjects = TKPrefs.getObject("User_object", LoginResponse.UserInfo::class.java)

        try {
            lateinit var aMobileView: MobileView
            // Only these nine MV columns exist in the result, so reading any other column name
            // here would fail. The join yields one row per matching SecurityViewRole row, so
            // several matching rows for one view give repeated entries.
            val aSelectQry = "SELECT MV.IsShowLocationPin,MV.AssociatedMobileFormID,MV.AssociatedTabletFormID,MV.IsDefault,MV.MobileViewID,MV.ViewName,MV.InternalName,MV.IsQRScannerShow,MV.QRCodeGeneratorFieldID FROM " + tableName + " MV INNER JOIN SecurityViewRole SV ON MV.MobileViewID = SV.ViewID " +
                    " where MV.ModuleID =? and MV.IsShowinContextMenu = 1 and MV.IsActive=1 and MV.IsDeleted=0  AND " +
                    " SV.ModuleID=? and SV.IsViewable = 1 and  SV.IsDeleted = 0 and SV.IsActive = 1 " +
                    " AND Sv.SecurityRoleID IN" + " (SELECT SecurityRoleID from SecurityRole where SecurityRoleID = ?" + " AND OrganizationID =? " +
                    " and IsActive= 1 and IsDeleted=0" + ")" + " order by cast(MV.ViewOrder as Int)"
            // Without a stored user, role and organisation are bound as the text "null"
            val cursor = this.mDataBase!!.rawQuery(aSelectQry, arrayOf(mModuleID, mModuleID,
                    aUserObjects?.roleID.toString(), aUserObjects?.organisationID.toString()))
            cursor.moveToFirst()
            mLogger.e("Query ", aSelectQry)
            if (cursor.count > 0) {


                while (!cursor.isAfterLast) {
                    val iend = cursor.columnCount
                    for (i in 0 until iend) {
                        val columnName = cursor.columnNames[i]
                        if (columnName != null) {
                            // This is the nine-argument MobileView constructor. Arguments are
                            // positional, so the order here must match its parameter order, not
                            // the SELECT order.
                            aMobileView = MobileView(
                                    cursor.getString(cursor.getColumnIndex("AssociatedMobileFormID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("AssociatedTabletFormID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsDefault")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("MobileViewID")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("ViewName")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsShowLocationPin")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("InternalName")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("IsQRScannerShow")) ?: "",
                                    cursor.getString(cursor.getColumnIndex("QRCodeGeneratorFieldID")) ?: "")
                        }
                    }
                    // Ordering follows the integer cast of MV.ViewOrder, as in getModuleView.
                    aListMobileView.add(aMobileView)
                    cursor.moveToNext()
                }
            }

            cursor.close()
        } catch (sqle: SQLException) {
            sqle.printStackTrace()
        }

        return aListMobileView
    }

}
