package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

// Lookups that read field definitions from the local SQLite database by table, field ID,
// or internal name.
class TKDbHelper(/** The m logger.  */
    private val mLogger: Logger
) : CommonValues, DBCommonValues {

    /** The m database.  */
    private var mDataBase: SQLiteDatabase? = null

    /**
     * Gets the field details.
     *
     * @param aTableName
     * the table name
     * @param aFiledID
     * the field id
     * @param isSystemField
     * also accept the audit fields (created/modified) even when they are inactive
     * @return the field details
     */
    fun getFieldDetails(aTableName: String, aFiledID: String,
                        isSystemField: Boolean): Field {
        // Returned as is when no row matches, so callers get a Field with its default values
        // rather than null.
        var aFieldData: Field = Field()
        try {
            var aField = StringBuilder()

            // The table name is pasted into the SQL text and only the field ID is bound. Any
            // caller-supplied name is used verbatim as an identifier.
            aField.append("SELECT * FROM ").append(aTableName).append(" where FieldID = ?")
            // For the audit columns CreatedBy, CreatedOn, ModifiedOn and ModifiedBy, an inactive
            // row still matches, but a deleted one never does. For example, a row with
            // InternalName 'CreatedOn', IsActive 0 and IsDeleted 0 matches, while the same row
            // with IsDeleted 1 does not.
            if (isSystemField) {
                // The parentheses keep the OR inside the IsActive test. Without them an audit
                // field would match even with IsDeleted = 1.
                aField.append(
                        " and (InternalName IN('CreatedBy','CreatedOn','ModifiedOn','ModifiedBy') or IsActive = 1) and IsDeleted=0 ")
            } else {
                aField.append(" and IsActive= 1 and IsDeleted=0")
            }

            // The logged text shows the ? placeholder, not the field ID, because the ID is passed
            // separately to rawQuery.
            mLogger.e("Query ", aField.toString())
            val mCursor = this.mDataBase!!
                    .rawQuery(aField.toString(), arrayOf(aFiledID))
            // On an empty cursor moveToFirst returns false, and the count check below skips the
            // loop.
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Each row overwrites every property, so if more than one row shares the FieldID,
                // the last one read is the one returned.
                while (!mCursor.isAfterLast) {

                    // SELECT * means the table must have every column named below. getColumnIndex
                    // gives -1 for one it lacks.
                    aFieldData.fieldID = mCursor.getString(mCursor
                            .getColumnIndex("FieldID"))
                    aFieldData.moduleID = mCursor.getString(mCursor
                            .getColumnIndex("ModuleID"))
                    aFieldData.fieldName = mCursor.getString(mCursor
                            .getColumnIndex("FieldName"))
                    aFieldData.internalName = mCursor.getString(mCursor
                            .getColumnIndex("InternalName"))
                    aFieldData.description = mCursor.getString(mCursor
                            .getColumnIndex("Description"))
                    aFieldData.fieldTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldTypeID"))
                    aFieldData.fieldSubTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldSubTypeID"))
                    aFieldData.isSystem = mCursor.getString(mCursor
                            .getColumnIndex("IsSystem"))
                    aFieldData.isCustom = mCursor.getString(mCursor
                            .getColumnIndex("IsCustom"))
                    aFieldData.isActive = mCursor.getString(mCursor
                            .getColumnIndex("IsActive"))
                    aFieldData.isRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsRequired"))
                    aFieldData.isReadOnly = mCursor.getString(mCursor
                            .getColumnIndex("IsReadOnly"))
                    aFieldData.fieldLength = mCursor.getString(mCursor
                            .getColumnIndex("FieldLength"))
                    aFieldData.decimalPlace = mCursor.getString(mCursor
                            .getColumnIndex("DecimalPlace"))
                    aFieldData.defaultValue = mCursor.getString(mCursor
                            .getColumnIndex("DefaultValue"))
                    aFieldData.fieldFormat = mCursor.getString(mCursor
                            .getColumnIndex("FieldFormat"))
                    aFieldData.minValue = mCursor.getString(mCursor
                            .getColumnIndex("MinValue"))
                    aFieldData.maxValue = mCursor.getString(mCursor
                            .getColumnIndex("MaxValue"))
                    aFieldData.isCommaSeperated = mCursor.getString(mCursor
                            .getColumnIndex("IsCommaSeperated"))
                    aFieldData.createdOn = mCursor.getString(mCursor
                            .getColumnIndex("CreatedOn"))
                    aFieldData.createdBy = mCursor.getString(mCursor
                            .getColumnIndex("CreatedBy"))
                    aFieldData.modifiedOn = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedOn"))
                    aFieldData.modifiedBy = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedBy"))
                    aFieldData.isDeleted = mCursor.getString(mCursor
                            .getColumnIndex("IsDeleted"))
                    aFieldData.deletedOn = mCursor.getString(mCursor
                            .getColumnIndex("DeletedOn"))
                    aFieldData.deletedBy = mCursor.getString(mCursor
                            .getColumnIndex("DeletedBy"))
                    aFieldData.allowedFileTypes = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileTypes"))
                    aFieldData.allowedFileSize = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileSize"))
                    aFieldData.fileSizeTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FileSizeTypeID"))
                    aFieldData.isIncludeVideos = mCursor.getString(mCursor
                            .getColumnIndex("IsIncludeVideos"))
                    aFieldData.displayOption = mCursor.getString(mCursor
                            .getColumnIndex("DisplayOption"))
                    aFieldData.recommendedDimension = mCursor
                            .getString(mCursor
                                    .getColumnIndex("RecommendedDimension"))
                    aFieldData.associatedFieldID = mCursor.getString(mCursor
                            .getColumnIndex("AssociatedFieldID"))
                    aFieldData.isAuditRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsAuditRequired"))
                    aFieldData.isAllowManualEntry = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowManualEntry"))
                    aFieldData.isAllowAutoGrow = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowAutoGrow"))
                    // Unlike the other columns, this one goes through a setter call rather than a
                    // property assignment.
                    aFieldData.setHTMLTextDescription(mCursor.getString(mCursor
                            .getColumnIndex("HTMLTextDescription")))
                    aFieldData.symbolID = mCursor.getString(mCursor
                            .getColumnIndex("SymbolID"))
                    aFieldData.showSymbolInField = mCursor.getString(mCursor
                            .getColumnIndex("ShowSymbolInField"))
                    aFieldData.showCurrentLocation = mCursor.getString(mCursor
                            .getColumnIndex("ShowCurrentLocation"))
                    aFieldData.isEnableDirections = mCursor.getString(mCursor
                            .getColumnIndex("IsEnableDirections"))
                    aFieldData.searchDistance = mCursor.getString(mCursor
                            .getColumnIndex("SearchDistance"))
                    aFieldData.labelName = mCursor.getString(mCursor
                            .getColumnIndex("LabelName"))
                    aFieldData.alignment = mCursor.getString(mCursor
                            .getColumnIndex("Alignment"))
                    aFieldData.showLabel = mCursor.getString(mCursor
                            .getColumnIndex("ShowLabel"))
                    aFieldData.mobileFieldAlignment = mCursor.getString(mCursor
                            .getColumnIndex("MobileFieldAlignment"))
                    aFieldData.iconText = mCursor.getString(mCursor
                            .getColumnIndex("IconText"))
                    aFieldData.iconID = mCursor.getString(mCursor
                            .getColumnIndex("IconID"))
                    aFieldData.tabID = mCursor.getString(mCursor
                            .getColumnIndex("TabID"))
                    aFieldData.menuLinkSettingsID = mCursor.getString(mCursor
                            .getColumnIndex("MenuLinkSettingsID"))
                    aFieldData.showAsButton = mCursor.getString(mCursor
                            .getColumnIndex("ShowAsButton"))
                    aFieldData.hideLableText = mCursor.getString(mCursor
                            .getColumnIndex("HideLableText"))
                    aFieldData.showImageAsButton = mCursor.getString(mCursor
                            .getColumnIndex("ShowImageAsButton"))
                    aFieldData.imageButtonURL = mCursor.getString(mCursor
                            .getColumnIndex("ImageButtonURL"))
                    aFieldData.isShowCoordinateValues = mCursor.getString(mCursor
                            .getColumnIndex("IsShowCoordinateValues"))

                    mCursor.moveToNext()
                }

            }
            // The cursor is closed here only after every row has been read without an exception.
            mCursor.close()
        } catch (e: SQLException) {

            // Only SQLException is caught. The method then returns whatever properties were filled
            // before the failure.
            e.printStackTrace()
        }

        return aFieldData
    }

    /**
     * isSystemField defaults to false, so a plain call applies the IsActive = 1 filter to every
     * field, audit fields included.
     */
    fun getFieldInternalName(aTableName: String, aFiledID: String,
                             isSystemField: Boolean = false): String {
        // Returned unchanged when no row matches or a SQLException is caught.
        var value: String = ""
        // Declared outside the try so the catch block can close it if the query opened it before
        // failing.
        var mCursor:Cursor?=null
        try {
            var aField: String?=null
            if (isSystemField) {
                // Same filter as getFieldDetails: audit fields match whether active or not, but
                // never when deleted.
                aField= "SELECT InternalName FROM " + aTableName + " where FieldID = ? and (InternalName IN('CreatedBy','CreatedOn','ModifiedOn','ModifiedBy') or IsActive = 1) and IsDeleted=0 "
            } else {
                aField="SELECT InternalName FROM " + aTableName + " where FieldID = ? and IsActive= 1 and IsDeleted=0"
            }

            mLogger.e("Query ", aField)
            mCursor= this.mDataBase!!.rawQuery(aField, arrayOf(aFiledID))
            // Only the first matching row is read, unlike getFieldDetails, which keeps the last.
            if (mCursor.count > 0) {
                mCursor.moveToFirst()

                value=mCursor.getString(mCursor.getColumnIndex("InternalName"))


            }
            mCursor.close()
        } catch (e: SQLException) {

            e.printStackTrace()
            // mCursor is still null if the failure came from rawQuery itself, hence the check.
            if(mCursor!=null){
                mCursor.close()
            }

        }


        return value
    }
    /**
     * The table is always Field. A match needs the field's subtype to have InternalName
     * 'GeoLocation', and both the field row and the subtype row must be active and not deleted.
     */
    fun getLocationFieldDetails(aFiledID: String): String {
        var value = ""

        try {
            // The joined tables both have an InternalName column, so the select names
            // A.InternalName to return the field's name, not the subtype's.
            val aField = ("SELECT A.InternalName  FROM Field A inner join FieldSubType B  on A.FieldSubTypeID=B.FieldSubTypeID"
                    + " where A.FieldID = ?"
                    + " and  B.InternalName = 'GeoLocation'"
                    + " and (A.IsActive= 1 and A.IsDeleted=0)  and (B.IsActive= 1 and B.IsDeleted=0) ")
            mLogger.e("Query ", aField)
            // Any Exception is caught in this method, including a null database, so it returns ""
            // instead of throwing.
            val mCursor = this.mDataBase!!
                    .rawQuery(aField, arrayOf(aFiledID))
            // With no rows the count check fails and value stays "".
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Keeps the last matching name; any read error ends the lookup with the value so far.
                while (!mCursor.isAfterLast) {
                    value = mCursor.getString(mCursor
                            .getColumnIndex("InternalName"))
                    mCursor.moveToNext()
                }
            }
            // A failure while closing is logged here and does not discard the name already read.
            try {
                mCursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }

    /**
     * Gets the field details by internal name.
     *
     * @param aTableName
     * The String value
     * @param aInternalName
     * The String value
     * @return fieldDetails
     */
    fun getFieldDetailsByInternalName(aTableName: String,
                                      aInternalName: String): Field {
        // Stays a default Field when no active, undeleted row has this internal name.
        var aFieldData: Field = Field()
        try {
            // There is no audit-field exception here: an inactive CreatedBy or ModifiedOn row is
            // not found by this lookup.
            val aField =  "SELECT * FROM " + aTableName + " where InternalName = ? and IsActive= 1 and IsDeleted=0"

            mLogger.e("Query ", aField)
            // The query goes both to the app logger and straight to Logcat. Only the placeholder
            // appears, not the bound name.
            Log.e("Querys", aField)
            val mCursor = this.mDataBase!!
                    .rawQuery(aField, arrayOf(aInternalName))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // If the internal name is shared by several rows, the last one read wins.
                while (!mCursor.isAfterLast) {

                    // Only the columns up to ShowLabel are copied. HTMLTextDescription, the
                    // location settings, the button and icon settings and the rest keep their
                    // Field defaults.
                    aFieldData.fieldID = mCursor.getString(mCursor
                            .getColumnIndex("FieldID"))
                    aFieldData.moduleID = mCursor.getString(mCursor
                            .getColumnIndex("ModuleID"))
                    aFieldData.fieldName = mCursor.getString(mCursor
                            .getColumnIndex("FieldName"))
                    aFieldData.internalName = mCursor.getString(mCursor
                            .getColumnIndex("InternalName"))
                    aFieldData.description = mCursor.getString(mCursor
                            .getColumnIndex("Description"))
                    aFieldData.fieldTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldTypeID"))
                    aFieldData.fieldSubTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldSubTypeID"))
                    aFieldData.isSystem = mCursor.getString(mCursor
                            .getColumnIndex("IsSystem"))
                    aFieldData.isCustom = mCursor.getString(mCursor
                            .getColumnIndex("IsCustom"))
                    aFieldData.isActive = mCursor.getString(mCursor
                            .getColumnIndex("IsActive"))
                    aFieldData.isRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsRequired"))
                    aFieldData.isReadOnly = mCursor.getString(mCursor
                            .getColumnIndex("IsReadOnly"))
                    aFieldData.fieldLength = mCursor.getString(mCursor
                            .getColumnIndex("FieldLength"))
                    aFieldData.decimalPlace = mCursor.getString(mCursor
                            .getColumnIndex("DecimalPlace"))
                    aFieldData.defaultValue = mCursor.getString(mCursor
                            .getColumnIndex("DefaultValue"))
                    aFieldData.fieldFormat = mCursor.getString(mCursor
                            .getColumnIndex("FieldFormat"))
                    aFieldData.minValue = mCursor.getString(mCursor
                            .getColumnIndex("MinValue"))
                    aFieldData.maxValue = mCursor.getString(mCursor
                            .getColumnIndex("MaxValue"))
                    aFieldData.isCommaSeperated = mCursor.getString(mCursor
                            .getColumnIndex("IsCommaSeperated"))
                    aFieldData.createdOn = mCursor.getString(mCursor
                            .getColumnIndex("CreatedOn"))
                    aFieldData.createdBy = mCursor.getString(mCursor
                            .getColumnIndex("CreatedBy"))
                    aFieldData.modifiedOn = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedOn"))
                    aFieldData.modifiedBy = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedBy"))
                    aFieldData.isDeleted = mCursor.getString(mCursor
                            .getColumnIndex("IsDeleted"))
                    aFieldData.deletedOn = mCursor.getString(mCursor
                            .getColumnIndex("DeletedOn"))
                    aFieldData.deletedBy = mCursor.getString(mCursor
                            .getColumnIndex("DeletedBy"))
                    aFieldData.allowedFileTypes = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileTypes"))
                    aFieldData.allowedFileSize = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileSize"))
                    aFieldData.fileSizeTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FileSizeTypeID"))
                    aFieldData.isIncludeVideos = mCursor.getString(mCursor
                            .getColumnIndex("IsIncludeVideos"))
                    aFieldData.displayOption = mCursor.getString(mCursor
                            .getColumnIndex("DisplayOption"))
                    aFieldData.recommendedDimension = mCursor
                            .getString(mCursor
                                    .getColumnIndex("RecommendedDimension"))
                    aFieldData.associatedFieldID = mCursor.getString(mCursor
                            .getColumnIndex("AssociatedFieldID"))
                    aFieldData.isAuditRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsAuditRequired"))
                    aFieldData.isAllowManualEntry = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowManualEntry"))
                    aFieldData.isAllowAutoGrow = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowAutoGrow"))
                    aFieldData.symbolID = mCursor.getString(mCursor
                            .getColumnIndex("SymbolID"))
                    aFieldData.showSymbolInField = mCursor.getString(mCursor
                            .getColumnIndex("ShowSymbolInField"))
                    aFieldData.labelName = mCursor.getString(mCursor
                            .getColumnIndex("LabelName"))
                    aFieldData.alignment = mCursor.getString(mCursor
                            .getColumnIndex("Alignment"))
                    aFieldData.showLabel = mCursor.getString(mCursor
                            .getColumnIndex("ShowLabel"))

                    mCursor.moveToNext()
                }

            }
            // Closed only on the success path, as in getFieldDetails.
            mCursor.close()
        } catch (e: SQLException) {

            // Only SQLException is handled, and a partly filled Field is returned.
            e.printStackTrace()
        }

        return aFieldData
    }

    /**
     * Narrows the internal-name lookup to one module, so the same internal name used in two
     * modules resolves to the row for aModuleID.
     */
    fun getFieldDetailsByInternalNameModuleID(aTableName: String,
                                              aInternalName: String, aModuleID: String): Field {
        var fieldData: Field = Field()
        try {
            // Bind arguments are matched to the ? marks in order: the internal name first, then
            // the module ID.
            val aField = ("SELECT * FROM "
                    + aTableName + " where InternalName = ?"
                    + " and ModuleID = ? and IsActive= 1 and IsDeleted=0")
            Log.e("Query", aField)
            mLogger.e("Query ", aField)
            val mCursor = this.mDataBase!!
                    .rawQuery(aField, arrayOf(aInternalName, aModuleID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                // Several rows for the same name and module leave the last one's values in
                // fieldData.
                while (!mCursor.isAfterLast) {

                    // This copies fewer columns than getFieldDetailsByInternalName, stopping at
                    // SymbolID. ShowSymbolInField, LabelName, Alignment and ShowLabel are not set
                    // here.
                    fieldData.fieldID = mCursor.getString(mCursor
                            .getColumnIndex("FieldID"))
                    fieldData.moduleID = mCursor.getString(mCursor
                            .getColumnIndex("ModuleID"))
                    fieldData.fieldName = mCursor.getString(mCursor
                            .getColumnIndex("FieldName"))
                    fieldData.internalName = mCursor.getString(mCursor
                            .getColumnIndex("InternalName"))
                    fieldData.description = mCursor.getString(mCursor
                            .getColumnIndex("Description"))
                    fieldData.fieldTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldTypeID"))
                    fieldData.fieldSubTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FieldSubTypeID"))
                    fieldData.isSystem = mCursor.getString(mCursor
                            .getColumnIndex("IsSystem"))
                    fieldData.isCustom = mCursor.getString(mCursor
                            .getColumnIndex("IsCustom"))
                    fieldData.isActive = mCursor.getString(mCursor
                            .getColumnIndex("IsActive"))
                    fieldData.isRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsRequired"))
                    fieldData.isReadOnly = mCursor.getString(mCursor
                            .getColumnIndex("IsReadOnly"))
                    fieldData.fieldLength = mCursor.getString(mCursor
                            .getColumnIndex("FieldLength"))
                    fieldData.decimalPlace = mCursor.getString(mCursor
                            .getColumnIndex("DecimalPlace"))
                    fieldData.defaultValue = mCursor.getString(mCursor
                            .getColumnIndex("DefaultValue"))
                    fieldData.fieldFormat = mCursor.getString(mCursor
                            .getColumnIndex("FieldFormat"))
                    fieldData.minValue = mCursor.getString(mCursor
                            .getColumnIndex("MinValue"))
                    fieldData.maxValue = mCursor.getString(mCursor
                            .getColumnIndex("MaxValue"))
                    fieldData.isCommaSeperated = mCursor.getString(mCursor
                            .getColumnIndex("IsCommaSeperated"))
                    fieldData.createdOn = mCursor.getString(mCursor
                            .getColumnIndex("CreatedOn"))
                    fieldData.createdBy = mCursor.getString(mCursor
                            .getColumnIndex("CreatedBy"))
                    fieldData.modifiedOn = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedOn"))
                    fieldData.modifiedBy = mCursor.getString(mCursor
                            .getColumnIndex("ModifiedBy"))
                    fieldData.isDeleted = mCursor.getString(mCursor
                            .getColumnIndex("IsDeleted"))
                    fieldData.deletedOn = mCursor.getString(mCursor
                            .getColumnIndex("DeletedOn"))
                    fieldData.deletedBy = mCursor.getString(mCursor
                            .getColumnIndex("DeletedBy"))
                    fieldData.allowedFileTypes = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileTypes"))
                    fieldData.allowedFileSize = mCursor.getString(mCursor
                            .getColumnIndex("AllowedFileSize"))
                    fieldData.fileSizeTypeID = mCursor.getString(mCursor
                            .getColumnIndex("FileSizeTypeID"))
                    fieldData.isIncludeVideos = mCursor.getString(mCursor
                            .getColumnIndex("IsIncludeVideos"))
                    fieldData.displayOption = mCursor.getString(mCursor
                            .getColumnIndex("DisplayOption"))
                    fieldData.recommendedDimension = mCursor
                            .getString(mCursor
                                    .getColumnIndex("RecommendedDimension"))
                    fieldData.associatedFieldID = mCursor.getString(mCursor
                            .getColumnIndex("AssociatedFieldID"))
                    fieldData.isAuditRequired = mCursor.getString(mCursor
                            .getColumnIndex("IsAuditRequired"))
                    fieldData.isAllowManualEntry = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowManualEntry"))
                    fieldData.isAllowAutoGrow = mCursor.getString(mCursor
                            .getColumnIndex("IsAllowAutoGrow"))
                    fieldData.symbolID = mCursor.getString(mCursor
                            .getColumnIndex("SymbolID"))

                    mCursor.moveToNext()
                }

            }
            // Reached only when every row was read without an exception.
            mCursor.close()
        } catch (e: SQLException) {

            // Only SQLException is caught, and whatever was copied so far is returned.
            e.printStackTrace()
        }

        return fieldData
    }

}
