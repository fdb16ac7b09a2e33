package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

// Lookups that read field, field type and field sub-type rows from the local database.
// Members used here: mLogger (logger) and mDataBase (the open database).
class TKDbHelper : CommonValues,
    DBCommonValues {

    private val mLogger: Logger = Logger()
    private var mDataBase: SQLiteDatabase? = null

    /**
     * Used to get field details.
     */
    fun getViewFieldDetails(aTableName: String, aFiledID: String): Field {

        val fieldDetails = Field()
        try {
            // The table name is joined into the SQL text because SQLite binds only values, not
            // identifiers, so aTableName must be a plain table name. The field id goes through the
            // ? placeholder. Rows whose IsDeleted is not 0 are never returned.
            val selectQuery = "SELECT * FROM " + aTableName + " where FieldID = ? and IsDeleted=0"

            // The logged text still holds the ?, so the field id itself is not written to the log.
            mLogger.e("Query ",selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            // With no matching row the loop is skipped and the caller gets a Field holding only
            // its default values, never null.
            if (cursor.count > 0) {
                // Each row overwrites the same Field, so if several rows share a FieldID, the last
                // row read is the one returned.
                while (!cursor.isAfterLast)
                {
                    // getColumnIndex gives -1 for a column the table lacks, so every column name
                    // read here must exist in aTableName.
                    fieldDetails.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    fieldDetails.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    fieldDetails.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    fieldDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldDetails.description = cursor.getString(cursor.getColumnIndex("Description"))
                    fieldDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldDetails.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    fieldDetails.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    fieldDetails.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    fieldDetails.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    fieldDetails.isRequired = cursor.getString(cursor.getColumnIndex("IsRequired"))
                    fieldDetails.isReadOnly = cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    fieldDetails.fieldLength = cursor.getString(cursor.getColumnIndex("FieldLength"))
                    fieldDetails.decimalPlace = cursor.getString(cursor.getColumnIndex("DecimalPlace"))
                    fieldDetails.defaultValue = cursor.getString(cursor.getColumnIndex("DefaultValue"))
                    fieldDetails.fieldFormat = cursor.getString(cursor.getColumnIndex("FieldFormat"))
                    fieldDetails.minValue = cursor.getString(cursor.getColumnIndex("MinValue"))
                    fieldDetails.maxValue = cursor.getString(cursor.getColumnIndex("MaxValue"))
                    fieldDetails.isIncludeVideos = cursor.getString(cursor.getColumnIndex("IsIncludeVideos"))
                    fieldDetails.isCommaSeperated = cursor.getString(cursor.getColumnIndex("IsCommaSeperated"))
                    fieldDetails.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    fieldDetails.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    fieldDetails.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    fieldDetails.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    fieldDetails.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    fieldDetails.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    fieldDetails.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    fieldDetails.labelName = cursor.getString(cursor.getColumnIndex("LabelName"))
                    fieldDetails.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    fieldDetails.showLabel = cursor.getString(cursor.getColumnIndex("ShowLabel"))

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldDetails
    }


    /**
     * Used to get the field details needed for view generation.
     */
    fun getFieldViewGeneration(aTableName: String, aFiledID: String): Field {

        val fieldDetails = Field()
        try {
            // Only the columns listed here are in the cursor, so the loop below can read nothing
            // else. Any other column name would give index -1.
            val selectQuery = "SELECT ModuleID,FieldID,InternalName,FieldTypeID,FieldSubTypeID,FieldFormat,DecimalPlace,ShowLabel,LabelName,Alignment,IsIncludeVideos,IconText,IconID, TabID,MenuLinkSettingsID,ShowAsButton,HideLableText,ShowImageAsButton,ImageButtonURL,IsShowCoordinateValues FROM " +
                    aTableName + " where FieldID = ? and IsDeleted=0"

            mLogger.e("getFieldViewGeneration: ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    fieldDetails.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    fieldDetails.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    fieldDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldDetails.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    fieldDetails.decimalPlace = cursor.getString(cursor.getColumnIndex("DecimalPlace"))
                    fieldDetails.fieldFormat = cursor.getString(cursor.getColumnIndex("FieldFormat"))
                    fieldDetails.showLabel = cursor.getString(cursor.getColumnIndex("ShowLabel"))
                    fieldDetails.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    fieldDetails.labelName = cursor.getString(cursor.getColumnIndex("LabelName"))
                    fieldDetails.isIncludeVideos = cursor.getString(cursor.getColumnIndex("IsIncludeVideos"))
                    fieldDetails.iconText = cursor.getString(cursor.getColumnIndex("IconText"))
                    fieldDetails.iconID = cursor.getString(cursor.getColumnIndex("IconID"))
                    fieldDetails.tabID = cursor.getString(cursor.getColumnIndex("TabID"))
                    fieldDetails.menuLinkSettingsID = cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))
                    fieldDetails.showAsButton = cursor.getString(cursor.getColumnIndex("ShowAsButton"))
                    fieldDetails.hideLableText = cursor.getString(cursor.getColumnIndex("HideLableText"))
                    fieldDetails.showImageAsButton = cursor.getString(cursor.getColumnIndex("ShowImageAsButton"))
                    fieldDetails.imageButtonURL = cursor.getString(cursor.getColumnIndex("ImageButtonURL"))
                    fieldDetails.isShowCoordinateValues = cursor.getString(cursor.getColumnIndex("IsShowCoordinateValues"))

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldDetails
    }



    /**
     * Used to get field details along with the internal name of the field's module.
     */
    fun getViewFieldDetailswithModuleName(aTableName: String, aFiledID: String): Field {

        val fieldDetails = Field()
        try {
            // M.InternalName is aliased as MInternalName so it does not clash with the field's own
            // InternalName. A plain "InternalName" below reads the column from T. A field is left
            // out when either it or its module is soft-deleted.
            val selectQuery = "SELECT DISTINCT T.*,M.InternalName as MInternalName FROM " + aTableName +
                    " T INNER JOIN Module M ON M.ModuleID = T.ModuleID  where T.FieldID = ?" +
                    " and M.IsDeleted=0  AND T.IsDeleted=0"
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    fieldDetails.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    fieldDetails.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                    fieldDetails.fieldName = cursor.getString(cursor.getColumnIndex("FieldName"))
                    fieldDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldDetails.description = cursor.getString(cursor.getColumnIndex("Description"))
                    fieldDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldDetails.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    fieldDetails.isSystem = cursor.getString(cursor.getColumnIndex("IsSystem"))
                    fieldDetails.isCustom = cursor.getString(cursor.getColumnIndex("IsCustom"))
                    fieldDetails.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    fieldDetails.isRequired = cursor.getString(cursor.getColumnIndex("IsRequired"))
                    fieldDetails.isReadOnly = cursor.getString(cursor.getColumnIndex("IsReadOnly"))
                    fieldDetails.fieldLength = cursor.getString(cursor.getColumnIndex("FieldLength"))
                    fieldDetails.decimalPlace = cursor.getString(cursor.getColumnIndex("DecimalPlace"))
                    fieldDetails.defaultValue = cursor.getString(cursor.getColumnIndex("DefaultValue"))
                    fieldDetails.fieldFormat = cursor.getString(cursor.getColumnIndex("FieldFormat"))
                    fieldDetails.minValue = cursor.getString(cursor.getColumnIndex("MinValue"))
                    fieldDetails.maxValue = cursor.getString(cursor.getColumnIndex("MaxValue"))
                    fieldDetails.isIncludeVideos = cursor.getString(cursor.getColumnIndex("IsIncludeVideos"))
                    fieldDetails.isCommaSeperated = cursor.getString(cursor.getColumnIndex("IsCommaSeperated"))
                    fieldDetails.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    fieldDetails.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    fieldDetails.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    fieldDetails.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    fieldDetails.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    fieldDetails.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    fieldDetails.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    // This reads the module's internal name through the alias set in the query.
                    fieldDetails.field_moduleInternalName = cursor.getString(cursor.getColumnIndex("MInternalName"))
                    // These location and symbol columns are read only by this method, so
                    // aTableName must have them as well.
                    fieldDetails.showCurrentLocation = cursor.getString(cursor.getColumnIndex("ShowCurrentLocation"))
                    fieldDetails.isEnableDirections = cursor.getString(cursor.getColumnIndex("IsEnableDirections"))
                    fieldDetails.searchDistance = cursor.getString(cursor.getColumnIndex("SearchDistance"))
                    fieldDetails.symbolID = cursor.getString(cursor.getColumnIndex("SymbolID"))
                    fieldDetails.showSymbolInField = cursor.getString(cursor.getColumnIndex("ShowSymbolInField"))
                    fieldDetails.labelName = cursor.getString(cursor.getColumnIndex("LabelName"))
                    fieldDetails.alignment = cursor.getString(cursor.getColumnIndex("Alignment"))
                    fieldDetails.showLabel = cursor.getString(cursor.getColumnIndex("ShowLabel"))
                    fieldDetails.isShowCoordinateValues = cursor.getString(cursor.getColumnIndex("IsShowCoordinateValues"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldDetails
    }

    /**
     * Used to get field sub-type details.
     */
    fun getFieldSubTypDetails(aTableName: String, aFiledSubID: String, aFiledID: String): FieldSubType {

        val fieldSubtypeDetails = FieldSubType()
        try {
            // Unlike the field lookups, there is no IsDeleted filter here, so soft-deleted
            // sub-type rows are still returned.
            val selectQuery = "SELECT * FROM " + aTableName +
                    " where FieldSubTypeID = ? and FieldTypeID= ?"

            mLogger.e("Query ", selectQuery)
            // Binding order matters: aFiledSubID fills FieldSubTypeID and aFiledID fills
            // FieldTypeID. Here aFiledID is a field type id, not a field id.
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledSubID, aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    fieldSubtypeDetails.fieldSubTypeID = cursor.getString(cursor.getColumnIndex("FieldSubTypeID"))
                    fieldSubtypeDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldSubtypeDetails.fieldSubTypeName = cursor.getString(cursor.getColumnIndex("FieldSubTypeName"))
                    fieldSubtypeDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldSubtypeDetails.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    fieldSubtypeDetails.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    fieldSubtypeDetails.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    fieldSubtypeDetails.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    fieldSubtypeDetails.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    fieldSubtypeDetails.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    fieldSubtypeDetails.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    fieldSubtypeDetails.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))

                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldSubtypeDetails
    }

    /**
     * Returns the InternalName of the sub-type that matches both ids, or "" when no row matches.
     * The arguments bind in the same order as in getFieldSubTypDetails.
     */
    fun getFieldSubTypInternalName(aTableName: String, aFiledSubID: String, aFiledID: String): String {

        var result = ""
        var cursor: Cursor? = null
        try {
            val selectQuery = "SELECT InternalName FROM " + aTableName +
                    " where FieldSubTypeID = ? and FieldTypeID= ?"

            mLogger.e("Query ", selectQuery)
            cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledSubID, aFiledID))

            // Only the first row is read; any later matches are ignored.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                result = cursor.getString(cursor.getColumnIndex("InternalName"))

            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
            cursor?.close()
        }

        return result
    }

    /**
     * Get the internal name of the parent module of the sub-grid module that holds the field.
     */
    fun getSubGridFieldModuleInternalName( aFiledID: String): String {
        var result = ""
        var cursor: Cursor? = null
        try {
            // The query walks from Field to its Module, then to the MobileSubGrid whose sub-grid
            // module that is, then to that sub-grid's parent Module. Every link must exist and not
            // be soft-deleted, or "" is returned. The selected column keeps the name InternalName,
            // which the read below depends on.
            val selectQuery = "SELECT PM.InternalName from Field F Join Module M on F.ModuleID = M.ModuleID and M.IsDeleted = 0" +
                    " Join MobileSubGrid MSG on MSG.MobileSubgridModuleID = M.ModuleID and MSG.IsDeleted = 0" +
                    " Join Module PM on MSG.ParentModuleID = PM.ModuleID and PM.IsDeleted= 0" +
                    " where F.FieldID = ? and F.IsDeleted = 0"

            mLogger.e("Query ", selectQuery)
            cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))

            if (cursor.count > 0) {
                // If several MobileSubGrid rows point at the same module, only the parent from the
                // first row returned is used.
                cursor.moveToFirst()
                result = cursor.getString(cursor.getColumnIndex("InternalName"))

            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
            cursor?.close()
        }

        return result
    }

    /**
     * Used to get field type details.
     */
    fun getFieldTypDetails(aTableName: String, aFiledID: String): FieldType {

        val fieldTypeDetails = FieldType()
        try {
            // Here aFiledID is matched against FieldTypeID, not FieldID, and soft-deleted type
            // rows are not filtered out.
            val selectQuery = "SELECT * FROM " + aTableName +
                    " where FieldTypeID= ?"

            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            // With no match the caller gets a FieldType with default values. With several matches
            // the last row read wins.
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    fieldTypeDetails.fieldTypeID = cursor.getString(cursor.getColumnIndex("FieldTypeID"))
                    fieldTypeDetails.fieldTypeName = cursor.getString(cursor.getColumnIndex("FieldTypeName"))
                    fieldTypeDetails.internalName = cursor.getString(cursor.getColumnIndex("InternalName"))
                    fieldTypeDetails.iconID = cursor.getString(cursor.getColumnIndex("IconID"))
                    fieldTypeDetails.isActive = cursor.getString(cursor.getColumnIndex("IsActive"))
                    fieldTypeDetails.createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"))
                    fieldTypeDetails.createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy"))
                    fieldTypeDetails.modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"))
                    fieldTypeDetails.modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"))
                    fieldTypeDetails.isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted"))
                    fieldTypeDetails.deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn"))
                    fieldTypeDetails.deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy"))
                    cursor.moveToNext()
                }
            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
        }

        return fieldTypeDetails
    }

    /**
     * Get the internal name of Field type
     */
    fun getFieldTypInternalName(aTableName: String, aFiledID: String): String {
        var result = ""
        var cursor: Cursor? = null
        try {
            // Unlike getFieldTypDetails, aFiledID here is a FieldID: the type is found through the
            // Field row's FieldTypeID. Neither table is filtered on IsDeleted.
            val selectQuery = "SELECT FT.InternalName FROM " + aTableName +
                    "  FT INNER JOIN Field F ON F.FieldTypeID = FT.FieldTypeID where F.FieldID= ? "


            mLogger.e("Query ", selectQuery)
            cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(aFiledID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // Returns the first matching row's value; "" stays the result when no field or
                // type matches.
                result = cursor.getString(cursor.getColumnIndex("InternalName"))

            }
            cursor.close()

        } catch (oExe: SQLException) {
            oExe.printStackTrace()
            cursor?.close()
        }
        return result
    }




}
