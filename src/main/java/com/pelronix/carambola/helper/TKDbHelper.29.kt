package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

/**
 * Manipulates the data inside the database
 *
 * All methods are used to perform Database Operations on local sqlite DB.
 */
class TKDbHelper private constructor() : CommonValues, DBCommonValues {

    /**
     * Every query dereferences this with !!, so it must be set before any method runs. Most
     * methods catch the resulting exception and return an empty result instead.
     */
    private var mDataBase: SQLiteDatabase? = null
    private val mLogger: Logger

    /**
     * INSTANCE is created when Holder is first touched, and the lazy property below then caches it
     * for later calls.
     */
    private object Holder {
        val INSTANCE = TKDbHelper()
    }

    init {
        mLogger = Logger()
    }

    companion object {
        val instance: TKDbHelper by lazy { Holder.INSTANCE }
    }


    /**
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param aTableName     Name of the table.
     * @param moduleID    Module Id of a particular record.
     */
    fun getAdminTaskContextMenu2(
        aTableName: String,
        moduleID: String
    ): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {
            // The table name is concatenated into the SQL, so it must be a table name and never
            // user text. Only moduleID is bound. Because of the WHERE on ModuleID and the GROUP
            // BY, at most one row is returned.
            val query = "select * from "+ aTableName+" where ModuleID=? and IsActive=1 and IsDeleted=0  Group by ModuleID"


            mLogger.e("Query ", query)

            val cursor = mDataBase!!.rawQuery(query, arrayOf(moduleID))
            cursor.moveToFirst()
            val rows = cursor.count

            // An empty cursor skips the loop, and the method returns an empty list.
            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))

                    // Any view name containing "task", in any letter case, is renamed to "Task".
                    if (menu.formName.toString().contains("Task", true)) {
                        menu.formName = "Task"
                    }
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))


                    // This check always matches again after the rename above, so every task view
                    // also gets isTask = true.
                    if (menu.formName.toString().contains("Task", true)) {
                        menu.formName = "Task"
                        menu.isTask = true
                    }
                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            // Any failure is logged and swallowed, so callers get whatever rows were added before
            // the error.
            e.printStackTrace()
        }


        return contextMenus
    }




    /**
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param isMobileView     Name of a form.
     * @param internalName    Internal name of the module.
     */
    fun getAdminFormLibContextMenu(
        isMobileView: String,
        internalName: String?
    ): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {
            val query = " SELECT MV.MobileViewID,MV.ModuleID,MD.InternalName,MV.ViewName" +
                    " from MobileView MV  inner join Module MD on(MV.ModuleID = MD.ModuleID)  WHERE " +
                    "MD.InternalName = ? and MD.IsDeleted=0 and MD.IsActive=1  " +
                    " and MD.AvailableInMobile=1" +
                    " AND MV.IsShowinContextMenu=1 and MD.IsLibrary=1 and MV.IsActive=1 and MV.IsDeleted=0 Group by MV.ModuleID "

            mLogger.e("Query ", query)

            // A null internalName is bound as the text "null", so it only matches a module with
            // that literal internal name.
            val cursor = mDataBase!!.rawQuery(query, arrayOf(internalName.toString()))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))

                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return contextMenus
    }

    /**
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param isMobileView     Name of a form.
     * @param internalName    Internal name of the module.
     */
    fun getAdminFormTaskContextMenu(
        isMobileView: String,
        internalName: String?
    ): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {

            // The GROUP BY on A.ModuleID, combined with the filter on internal name, returns one
            // row per matching module.
            val query = "select C.MobileViewID as RecordId,C.ViewName as RecordName," +
                    "A.ModuleID as ModuleID,A.ModuleName as ModuleName " +
                    "from Module A " +
                    "inner join MobileView C on(A.ModuleID=C.ModuleID) " +
                    "WHERE  A.IsActivity = '1' and A.InternalName = ? " +
                    "and C.IsDeleted = 0  and C.IsActive=1 " +
                    "Group by A.ModuleID "

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(internalName.toString()))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileFormID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("FormName"))
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    menu.columnInLayout = cursor.getString(cursor.getColumnIndex("ColumnInLayout"))


                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return contextMenus
    }

    /**
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param internalName    Internal name of the module.
     */
    fun getAdminViewLibContextMenu(
        internalName: String?
    ): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {

            // Only modules flagged as libraries are returned, and GROUP BY keeps one view row per
            // module.
            val query =
                "select C.MobileViewID ,C.ViewName ,A.ModuleID as ModuleID,A.ModuleName as ModuleName,A.InternalName as InternalName  from Module A inner join MobileView C on(A.ModuleID=C.ModuleID) WHERE  A.IsLibrary = '1' and A.InternalName = ? and C.IsDeleted = 0  and C.IsActive=1 Group by A.ModuleID"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(internalName.toString()))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))

                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return contextMenus
    }

    /**
     *
     * Retrieves admin context menu.
     * Retrieves the values from database and prepares is context menu
     *
     * @param internalName    Internal name of the module.
     */
    fun getAdminViewTaskContextMenu(internalName: String?): ArrayList<ContextMenu> {

        val contextMenus = ArrayList<ContextMenu>()
        try {
            // Both IsActivity and IsSystem must be '1' here, compared as text.
            val query =
                "select C.MobileViewID ,C.ViewName ,A.ModuleID as ModuleID,A.ModuleName as ModuleName,A.InternalName as InternalName from Module A inner join MobileView C on(A.ModuleID=C.ModuleID) WHERE  A.IsActivity = '1' and A.InternalName = ? and C.IsDeleted = 0  and C.IsActive=1 and A.IsSystem = '1' Group by A.ModuleID"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(internalName.toString()))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                while (!cursor.isAfterLast) {
                    val menu = ContextMenu()

                    menu.mobileFormId = cursor.getString(cursor.getColumnIndex("MobileViewID"))
                    menu.moduleId = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    menu.formName = cursor.getString(cursor.getColumnIndex("ViewName"))
                    menu.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))

                    contextMenus.add(menu)
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return contextMenus
    }

    /**
     *
     * Retrieves embedded filter
     *
     * @param subGrid     MobileSubgrid.
     * @param mobileFormID    String
     * @param isMobileForm     boolean
     * @return ArrayList<String>
     */
    fun getEmbeddedFilter(
        subGrid: MobileSubgrid,
        mobileFormID: String,
        isMobileForm: Boolean = false
    ): ArrayList<String> {
        var query: String
        // The result stays empty when no field matches or when the query fails.
        var internalNames: ArrayList<String> = ArrayList()
        // These IDs are spliced into the SQL text, not bound as arguments. A null or empty
        // linkedMobileLookupID leaves a single space, so no FieldID filter is added.
        val linkedMobileLookupIDs =
            (if (subGrid.linkedMobileLookupID == null || subGrid.linkedMobileLookupID!!.isEmpty()) " "
            else " AND F.FieldID IN (${TKHelper().INConditionConverts(subGrid.linkedMobileLookupID ?: "")}) ")

        try {
            val selectionArgs: Array<String>
            if (isMobileForm) {
                query =
                    "Select F.InternalName from Field F inner join FieldLookup FL " +
                        "on F.FieldID = FL.FieldID where F.ModuleID = ? " +
                        " and F.FieldTypeID = '17100000-0000-0000-0000-171000000400' and  FL.ModuleID = ? $linkedMobileLookupIDs  order by F.ModifiedOn "
                // The argument order must follow the placeholders: F.ModuleID first, then
                // FL.ModuleID. A null ID is bound as the text "null".
                selectionArgs = arrayOf(subGrid.linkedModuleID.toString(), subGrid.parentModuleID.toString())
            } else {
                // Unlike the mobile-form branch, this query sorts by ModifiedOn descending, so the
                // most recently modified field name comes first.
                query =
                    "SELECT F.InternalName,F.FieldID,MF.MobileFormID FROM Field F JOIN FieldLookup FL on F.FieldID = FL.FieldID JOIN MobileFormField MFF  on F.FieldID = MFF.FieldID JOIN MobileFormSection MFS on MFF.MobileFormSectionID = MFS.MobileFormSectionID AND MFS.IsDeleted = 0  AND MFS.IsActive = 1  JOIN MobileFormTab MFT ON MFS.MobileFormTabID = MFT.MobileFormTabID AND MFT.IsDeleted = 0 AND MFT.IsActive =1  JOIN MobileForm MF ON MFT.MobileFormID = MF.MobileFormID AND MF.IsDeleted = 0 AND MF.MobileFormID = ? AND MF.IsActive = 1  WHERE F.ModuleID = ? and F.FieldTypeID = '17100000-0000-0000-0000-171000000400' and FL.ModuleID = ? and MFF.isDeleted = 0 and F.IsDeleted = 0 and FL.IsDeleted = 0 $linkedMobileLookupIDs order by F.ModifiedOn desc"
                // MF.MobileFormID = ? sits in a join before the WHERE clause, so mobileFormID has
                // to be the first argument.
                selectionArgs = arrayOf(mobileFormID, subGrid.linkedModuleID.toString(), subGrid.parentModuleID.toString())
            }



            mLogger.d("getEmbeddedFilter :$query")
            val cursor = mDataBase!!.rawQuery(query, selectionArgs)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    internalNames.add(cursor.getString(cursor.getColumnIndex("InternalName")))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return internalNames
    }

    /**
     * Returns "FirstName SurName" from the first matching row, or "" when the user is not found. A
     * null name column shows up as "null" in the result.
     */
    fun getUserInfo(aUserId: String): String {
        var aName = ""
        try {
            val query = "SELECT * FROM User where UserID = ? "
            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aUserId))
            cursor.moveToFirst()
            val rows = cursor.count
            if (rows > 0) {
                val fName = cursor.getString(cursor.getColumnIndex("FirstName"))
                val sName = cursor.getString(cursor.getColumnIndex("SurName"))
                aName = "$fName $sName"
                cursor.moveToNext()
            } else {
                mLogger.e("rows", "0")
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return aName
    }

    /**
     * @param aTableName Table name
     * @param aFiledID   FieldID
     * @return Field having field values
     */
    fun getFieldDetailsIsActiveNotChecked(
        aTableName: String = "Field",
        aFiledID: String
    ): Field {
        val field = Field()
        try {
            // aTableName is concatenated, not bound. IsActive is deliberately not filtered, only
            // IsDeleted.
            val query = "SELECT * FROM " + aTableName + " where FieldID = ? and IsDeleted=0"

            mLogger.e("Query ", query)
            val cursor = mDataBase!!.rawQuery(query, arrayOf(aFiledID))
            cursor.moveToFirst()
            val rows = cursor.count

            if (rows > 0) {
                // Each row overwrites the same Field, so if several rows match, the last one wins.
                // With no match, a blank Field is returned.
                while (!cursor.isAfterLast) {

                    field.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    field.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    field.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    field.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    field.description = cursor.getString(cursor.getColumnIndex("Description"))
                    field.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    field.fieldSubTypeID =
                        cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))

                    field.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    field.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    field.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    field.isRequired = cursor.getString(cursor.getColumnIndex("IsRequired"))
                    field.isReadOnly = cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    field.fieldLength = cursor.getString(cursor.getColumnIndex("FieldLength"))
                    field.decimalPlace = cursor.getString(cursor.getColumnIndex("DecimalPlace"))
                    field.defaultValue = cursor.getString(cursor.getColumnIndex("DefaultValue"))
                    field.fieldFormat = cursor.getString(cursor.getColumnIndex("FieldFormat"))
                    field.minValue = cursor.getString(cursor.getColumnIndex("MinValue"))
                    field.maxValue = cursor.getString(cursor.getColumnIndex("MaxValue"))
                    field.isCommaSeperated =
                        cursor.getString(cursor.getColumnIndex("IsCommaSeperated"))
                    field.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    field.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    field.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    field.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    field.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    field.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    field.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    field.allowedFileTypes =
                        cursor.getString(cursor.getColumnIndex("AllowedFileTypes"))
                    field.allowedFileSize =
                        cursor.getString(cursor.getColumnIndex("AllowedFileSize"))
                    field.fileSizeTypeID = cursor.getString(cursor.getColumnIndex("FileSizeTypeID"))
                    field.isIncludeVideos =
                        cursor.getString(cursor.getColumnIndex("IsIncludeVideos"))
                    field.displayOption = cursor.getString(cursor.getColumnIndex("DisplayOption"))

                    field.recommendedDimension = cursor.getString(cursor.getColumnIndex("RecommendedDimension"))
                    field.associatedFieldID = cursor.getString(cursor.getColumnIndex("AssociatedFieldID"))
                    field.isAuditRequired = cursor.getString(cursor.getColumnIndex("IsAuditRequired"))
                    field.isAllowManualEntry = cursor.getString(cursor.getColumnIndex("IsAllowManualEntry"))
                    field.isAllowAutoGrow = cursor.getString(cursor.getColumnIndex("IsAllowAutoGrow"))
                    field.labelName = cursor.getString(cursor.getColumnIndex("LabelName"))
                    field.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    field.showLabel = cursor.getString(cursor.getColumnIndex("ShowLabel"))
                    field.iconText = cursor.getString(cursor.getColumnIndex("IconText"))
                    field.iconID = cursor.getString(cursor.getColumnIndex("IconID"))
                    field.tabID = cursor.getString(cursor.getColumnIndex("TabID"))
                    field.menuLinkSettingsID = cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))

                    field.showAsButton = cursor.getString(cursor.getColumnIndex("ShowAsButton"))
                    field.hideLableText = cursor.getString(cursor.getColumnIndex("HideLableText"))
                    field.showImageAsButton = cursor.getString(cursor.getColumnIndex("ShowImageAsButton"))
                    field.imageButtonURL = cursor.getString(cursor.getColumnIndex("ImageButtonURL"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return field
    }

    /**
     * Builds the order by clause for a column, casting numeric field sub types to DOUBLE
     *
     * @param aTableName name of the table.
     * @param OBColumnName    column to order by
     * @param aOrderbyFiledType   field of the column, if any
     * @param aText   sort direction
     */
    fun getSortByOrderQuery(
        aTableName: String,
        OBColumnName: String,
        aOrderbyFiledType: Field?,
        aText: String
    ): String {
        // Plain text ordering is the fallback for a null field, for a subtype that is not numeric,
        // and for any failure while looking up the subtype.
        var aQuery = " order by $aTableName.$OBColumnName $aText"
        if (aOrderbyFiledType != null) {
            try {
                // A null subtype or type ID throws here, and the catch below falls back to plain
                // ordering.
                val aFiledSubID = aOrderbyFiledType.fieldSubTypeID!!
                val aFiledTypeID = aOrderbyFiledType.fieldTypeID!!
                val aFiledSubTypeInternalName = getFieldSubTypInternalName("FieldSubType", aFiledSubID, aFiledTypeID)
                val aColumnName = "${aTableName}.$OBColumnName"

                // Numeric values are cast so they sort by value rather than as text. For example,
                // "10", "9" and NULL ascending give 9, 10, NULL here, while text order puts "10"
                // before "9".
                when (aFiledSubTypeInternalName) {
                    "DefaultInt", "Decimal", "SmallMoney", "BigMoney", "Percentage", "BigInt", "SmallInt", "TinyInt" -> {
                        // The leading "IS NULL" term is 0 for values and 1 for nulls. Nulls
                        // therefore always sort last, because aText only applies to the second
                        // term.
                        aQuery = " order by CAST($aColumnName AS DOUBLE) IS NULL ,CAST($aColumnName AS DOUBLE) $aText"
                    }

                    else -> {
                        aQuery = " order by $aTableName.$OBColumnName $aText"
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                aQuery = " order by $aTableName.$OBColumnName $aText"
            }
        }

        return aQuery
    }


}
