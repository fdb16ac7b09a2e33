package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.webservice.CommonValues

/**
 * Bulk writers that copy lists of Module, MobileForm and MobileFormField objects into local SQLite
 * tables of the same names. The caller owns the SQLiteDatabase: these methods never open or close
 * it, they only begin and end a transaction on it. If the caller already holds a transaction, each
 * batch nests inside it, and a failed batch here also makes the outer transaction roll back.
 */
class TKInsertHelper : CommonValues {


    /**
     * Taken from the runtime class. The class is final, so this is always "TKInsertHelper".
     */
    private val TAG: String = this.javaClass.simpleName



    /**
     * Writes each Module in aFieldData as one row of the Module table, all inside a single
     * transaction. Each column comes from the matching getter; a null becomes "", except the two
     * auto-create flags, which become "0". An empty list commits an empty transaction and still
     * logs the store message.
     */
    fun insertModuleData(
        mDataBase: SQLiteDatabase,
        aFieldData: MutableList<Module>,
    ) {
        try {
            // Opened inside the try, so a failure here is caught and printed. The finally block
            // then tries to end a transaction that never began, and its inner try catches the
            // error that follows.
            mDataBase.beginTransaction()
            val len = aFieldData.size
            // The size is read once, so the list must not grow or shrink while rows are written.
            // Rows are inserted in list order, which decides which item is kept when two share a
            // key.
            for (i in 0..<len) {
                // A new ContentValues is made for each item, so no value from the previous row
                // carries over into this one.
                val data = ContentValues()
                // The fallback is a String, so for put to resolve, each getter here must return
                // String?. Every column is therefore stored as text, never NULL. The let block
                // calls the getter a second time, and that second result is what gets stored.
                data.put(
                    "ModuleID",
                    aFieldData.get(i).getModuleID()?.let {
                        aFieldData.get(i).getModuleID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModuleName",
                    aFieldData.get(i).getModuleName()?.let {
                        aFieldData.get(i).getModuleName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "InternalName",
                    aFieldData.get(i).getInternalName()?.let {
                        aFieldData.get(i).getInternalName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "Description",
                    aFieldData.get(i).getDescription()?.let {
                        aFieldData.get(i).getDescription()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IconID",
                    aFieldData.get(i).getIconID()?.let {
                        aFieldData.get(i).getIconID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AreaID",
                    aFieldData.get(i).getAreaID()?.let {
                        aFieldData.get(i).getAreaID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsActive",
                    aFieldData.get(i).getIsActive()?.let {
                        aFieldData.get(i).getIsActive()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsSystem",
                    aFieldData.get(i).getIsSystem()?.let {
                        aFieldData.get(i).getIsSystem()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsActivity",
                    aFieldData.get(i).getIsActivity()?.let {
                        aFieldData.get(i).getIsActivity()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowHelp",
                    aFieldData.get(i).getShowHelp()?.let {
                        aFieldData.get(i).getShowHelp()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowIMWall",
                    aFieldData.get(i).getAllowIMWall()?.let {
                        aFieldData.get(i).getAllowIMWall()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowActivity",
                    aFieldData.get(i).getAllowActivity()?.let {
                        aFieldData.get(i).getAllowActivity()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowDocument",
                    aFieldData.get(i).getAllowDocument()?.let {
                        aFieldData.get(i).getAllowDocument()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowImage",
                    aFieldData.get(i).getAllowImage()?.let {
                        aFieldData.get(i).getAllowImage()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowVideo",
                    aFieldData.get(i).getAllowVideo()?.let {
                        aFieldData.get(i).getAllowVideo()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowQuickCreate",
                    aFieldData.get(i).getAllowQuickCreate()?.let {
                        aFieldData.get(i).getAllowQuickCreate()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowDuplicates",
                    aFieldData.get(i).getAllowDuplicates()?.let {
                        aFieldData.get(i).getAllowDuplicates()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowExport",
                    aFieldData.get(i).getAllowExport()?.let {
                        aFieldData.get(i).getAllowExport()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowImport",
                    aFieldData.get(i).getAllowImport()?.let {
                        aFieldData.get(i).getAllowImport()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AllowAuditing",
                    aFieldData.get(i).getAllowAuditing()?.let {
                        aFieldData.get(i).getAllowAuditing()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "AvailableInMobile",
                    aFieldData.get(i).getAvailableInMobile()?.let {
                        aFieldData.get(i).getAvailableInMobile()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedOn",
                    aFieldData.get(i).getCreatedOn()?.let {
                        aFieldData.get(i).getCreatedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedBy",
                    aFieldData.get(i).getCreatedBy()?.let {
                        aFieldData.get(i).getCreatedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedOn",
                    aFieldData.get(i).getModifiedOn()?.let {
                        aFieldData.get(i).getModifiedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedBy",
                    aFieldData.get(i).getModifiedBy()?.let {
                        aFieldData.get(i).getModifiedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsDeleted",
                    aFieldData.get(i).getIsDeleted()?.let {
                        aFieldData.get(i).getIsDeleted()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedOn",
                    aFieldData.get(i).getDeletedOn()?.let {
                        aFieldData.get(i).getDeletedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedBy",
                    aFieldData.get(i).getDeletedBy()?.let {
                        aFieldData.get(i).getDeletedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowInModuleList",
                    aFieldData.get(i).getShowInModuleList()?.let {
                        aFieldData.get(i).getShowInModuleList()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsSubgrid",
                    aFieldData.get(i).getIsSubgrid()?.let {
                        aFieldData.get(i).getIsSubgrid()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowChecklist",
                    aFieldData.get(i).getIsAllowChecklist()?.let {
                        aFieldData.get(i).getIsAllowChecklist()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsLibrary",
                    aFieldData.get(i).getIsLibrary()?.let {
                        aFieldData.get(i).getIsLibrary()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsStaticModule",
                    aFieldData.get(i).getIsStaticModule()?.let {
                        aFieldData.get(i).getIsStaticModule()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowTask",
                    aFieldData.get(i).getIsAllowTask()?.let {
                        aFieldData.get(i).getIsAllowTask()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // This flag and IsAllowChecklistAutoCreate fall back to "0" when absent, while
                // every other Module column falls back to "". A missing value here reads back as
                // "0"; elsewhere it reads back as empty text.
                data.put(
                    "IsAllowTaskAutoCreate",
                    aFieldData.get(i).getIsAllowTaskAutoCreate()?.let {
                        aFieldData.get(i).getIsAllowTaskAutoCreate()
                    } ?: kotlin.run {
                        "0"
                    }
                )
                data.put(
                    "TaskTitleFieldID",
                    aFieldData.get(i).getTaskTitleFieldID()?.let {
                        aFieldData.get(i).getTaskTitleFieldID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "TaskDescriptionFieldID",
                    aFieldData.get(i).getTaskDescriptionFieldID()?.let {
                        aFieldData.get(i).getTaskDescriptionFieldID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // Falls back to "0" like IsAllowTaskAutoCreate, not to "" like the surrounding
                // columns.
                data.put(
                    "IsAllowChecklistAutoCreate",
                    aFieldData.get(i).getIsAllowChecklistAutoCreate()?.let {
                        aFieldData.get(i).getIsAllowChecklistAutoCreate()
                    } ?: kotlin.run {
                        "0"
                    }
                )
                data.put(
                    "AutoCreateChecklistIDs",
                    aFieldData.get(i).getAutoCreateChecklistIDs()?.let {
                        aFieldData.get(i).getAutoCreateChecklistIDs()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowEmailTagging",
                    aFieldData.get(i).getIsAllowEmailTagging()?.let {
                        aFieldData.get(i).getIsAllowEmailTagging()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowChecklistExecution",
                    aFieldData.get(i).getIsAllowChecklistExecution()?.let {
                        aFieldData.get(i).getIsAllowChecklistExecution()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // CONFLICT_REPLACE deletes any stored row that clashes with this one on a unique
                // or primary key and then inserts this one, so writing the same modules again
                // overwrites them instead of failing. When the list holds two items with the same
                // key, the later one is kept. The returned row ID is not checked.
                mDataBase.insertWithOnConflict("Module", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Reached only if every item was written without throwing. If any put or insert
            // throws, this is skipped, and endTransaction in finally rolls back the whole batch,
            // so the table gets all the rows or none of them.
            mDataBase.setTransactionSuccessful()
            // Logged only after the transaction was marked successful. A failed batch writes no
            // line through mLogger, only the printed stack trace.
            mLogger.d(TAG, "Store Module in DB")
        } catch (e: Exception) {
            // The exception stops here: the caller gets no result or exception telling it the
            // batch failed, and the failure shows only in the printed stack trace.
            e.printStackTrace()
        } finally {
            // endTransaction has its own try because it also runs when beginTransaction itself
            // threw. With no open transaction it throws, and without this guard that second
            // exception would leave the method instead of being printed.
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Same contract as insertModuleData, for the MobileForm table: one transaction, one REPLACE
     * insert per item, and every null getter result stored as "", with no "0" fallbacks.
     */
    fun insertMobileFormData(
        mDataBase: SQLiteDatabase,
        aMobileFormData: MutableList<MobileForm>
    ) {
        try {
            mDataBase.beginTransaction()
            val len = aMobileFormData.size
            for (i in 0..<len) {
                val data = ContentValues()
                data.put(
                    "MobileFormID",
                    aMobileFormData.get(i).getMobileFormID()?.let {
                        aMobileFormData.get(i).getMobileFormID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModuleID",
                    aMobileFormData.get(i).getModuleID()?.let {
                        aMobileFormData.get(i).getModuleID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FormName",
                    aMobileFormData.get(i).getFormName()?.let {
                        aMobileFormData.get(i).getFormName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "InternalName",
                    aMobileFormData.get(i).getInternalName()?.let {
                        aMobileFormData.get(i).getInternalName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "Description",
                    aMobileFormData.get(i).getDescription()?.let {
                        aMobileFormData.get(i).getDescription()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ColumnInLayout",
                    aMobileFormData.get(i).getColumnInLayout()?.let {
                        aMobileFormData.get(i).getColumnInLayout()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsClassicLabel",
                    aMobileFormData.get(i).getIsClassicLabel()?.let {
                        aMobileFormData.get(i).getIsClassicLabel()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowIMWall",
                    aMobileFormData.get(i).getShowIMWall()?.let {
                        aMobileFormData.get(i).getShowIMWall()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowActivity",
                    aMobileFormData.get(i).getShowActivity()?.let {
                        aMobileFormData.get(i).getShowActivity()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "SortOrder",
                    aMobileFormData.get(i).getSortOrder()?.let {
                        aMobileFormData.get(i).getSortOrder()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsQuick",
                    aMobileFormData.get(i).getIsQuick()?.let {
                        aMobileFormData.get(i).getIsQuick()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsActive",
                    aMobileFormData.get(i).getIsActive()?.let {
                        aMobileFormData.get(i).getIsActive()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsSystem",
                    aMobileFormData.get(i).getIsSystem()?.let {
                        aMobileFormData.get(i).getIsSystem()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsCustom",
                    aMobileFormData.get(i).getIsCustom()?.let {
                        aMobileFormData.get(i).getIsCustom()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsMobileView",
                    aMobileFormData.get(i).getIsMobileView()?.let {
                        aMobileFormData.get(i).getIsMobileView()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedOn",
                    aMobileFormData.get(i).getCreatedOn()?.let {
                        aMobileFormData.get(i).getCreatedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedBy",
                    aMobileFormData.get(i).getCreatedBy()?.let {
                        aMobileFormData.get(i).getCreatedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedOn",
                    aMobileFormData.get(i).getModifiedOn()?.let {
                        aMobileFormData.get(i).getModifiedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedBy",
                    aMobileFormData.get(i).getModifiedBy()?.let {
                        aMobileFormData.get(i).getModifiedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsDeleted",
                    aMobileFormData.get(i).getIsDeleted()?.let {
                        aMobileFormData.get(i).getIsDeleted()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedOn",
                    aMobileFormData.get(i).getDeletedOn()?.let {
                        aMobileFormData.get(i).getDeletedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedBy",
                    aMobileFormData.get(i).getDeletedBy()?.let {
                        aMobileFormData.get(i).getDeletedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ShowInContextMenu",
                    aMobileFormData.get(i).getShowInContextMenu()?.let {
                        aMobileFormData.get(i).getShowInContextMenu()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsDisplayFloatingButtonEnabled",
                    aMobileFormData.get(i).getIsDisplayFloatingButtonEnabled()?.let {
                        aMobileFormData.get(i).getIsDisplayFloatingButtonEnabled()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IMWallPageSize",
                    aMobileFormData.get(i).getIMWallPageSize()?.let {
                        aMobileFormData.get(i).getIMWallPageSize()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // Same REPLACE rule as for Module: a clash on a unique key drops the stored row
                // and keeps this one, and any throw here rolls back every MobileForm row written
                // so far in this batch.
                mDataBase.insertWithOnConflict("MobileForm", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store MobileForm in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Same contract as insertMobileFormData, for the MobileFormField table. The one difference is
     * IsSubgrid, which is copied as-is and may be stored as NULL.
     */
    fun insertMobileFormFieldData(
        mDataBase: SQLiteDatabase,
        aMobileFormFieldData: MutableList<MobileFormField>
    ) {
        try {
            mDataBase.beginTransaction()
            val len = aMobileFormFieldData.size
            for (i in 0..<len) {
                val data = ContentValues()
                data.put(
                    "MobileFormFieldID",
                    aMobileFormFieldData.get(i).getMobileFormFieldID()?.let {
                        aMobileFormFieldData.get(i).getMobileFormFieldID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "MobileFormSectionID",
                    aMobileFormFieldData.get(i).getMobileFormSectionID()?.let {
                        aMobileFormFieldData.get(i).getMobileFormSectionID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FieldID",
                    aMobileFormFieldData.get(i).getFieldID()?.let {
                        aMobileFormFieldData.get(i).getFieldID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FieldName",
                    aMobileFormFieldData.get(i).getFieldName()?.let {
                        aMobileFormFieldData.get(i).getFieldName()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ColumnNo",
                    aMobileFormFieldData.get(i).getColumnNo()?.let {
                        aMobileFormFieldData.get(i).getColumnNo()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "RowNo",
                    aMobileFormFieldData.get(i).getRowNo()?.let {
                        aMobileFormFieldData.get(i).getRowNo()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsVisible",
                    aMobileFormFieldData.get(i).getIsVisible()?.let {
                        aMobileFormFieldData.get(i).getIsVisible()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsReadOnly",
                    aMobileFormFieldData.get(i).getIsReadOnly()?.let {
                        aMobileFormFieldData.get(i).getIsReadOnly()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsRequired",
                    aMobileFormFieldData.get(i).getIsRequired()?.let {
                        aMobileFormFieldData.get(i).getIsRequired()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsActive",
                    aMobileFormFieldData.get(i).getIsActive()?.let {
                        aMobileFormFieldData.get(i).getIsActive()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsSystem",
                    aMobileFormFieldData.get(i).getIsSystem()?.let {
                        aMobileFormFieldData.get(i).getIsSystem()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsCustom",
                    aMobileFormFieldData.get(i).getIsCustom()?.let {
                        aMobileFormFieldData.get(i).getIsCustom()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedOn",
                    aMobileFormFieldData.get(i).getCreatedOn()?.let {
                        aMobileFormFieldData.get(i).getCreatedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "CreatedBy",
                    aMobileFormFieldData.get(i).getCreatedBy()?.let {
                        aMobileFormFieldData.get(i).getCreatedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedOn",
                    aMobileFormFieldData.get(i).getModifiedOn()?.let {
                        aMobileFormFieldData.get(i).getModifiedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ModifiedBy",
                    aMobileFormFieldData.get(i).getModifiedBy()?.let {
                        aMobileFormFieldData.get(i).getModifiedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsDeleted",
                    aMobileFormFieldData.get(i).getIsDeleted()?.let {
                        aMobileFormFieldData.get(i).getIsDeleted()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedOn",
                    aMobileFormFieldData.get(i).getDeletedOn()?.let {
                        aMobileFormFieldData.get(i).getDeletedOn()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "DeletedBy",
                    aMobileFormFieldData.get(i).getDeletedBy()?.let {
                        aMobileFormFieldData.get(i).getDeletedBy()
                    } ?: kotlin.run {
                        ""
                    }
                )
                // Unlike every other column in these methods, IsSubgrid gets no fallback, so a
                // null getter result is written as SQL NULL rather than an empty string. Readers
                // of MobileFormField must handle both NULL and text in this column.
                data.put(
                    "IsSubgrid",
                    aMobileFormFieldData.get(i).getIsSubgrid()
                )
                data.put(
                    "IsAuditRequired",
                    aMobileFormFieldData.get(i).getIsAuditRequired()?.let {
                        aMobileFormFieldData.get(i).getIsAuditRequired()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowManualEntry",
                    aMobileFormFieldData.get(i).getIsAllowManualEntry()?.let {
                        aMobileFormFieldData.get(i).getIsAllowManualEntry()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsAllowAutoGrow",
                    aMobileFormFieldData.get(i).getIsAllowAutoGrow()?.let {
                        aMobileFormFieldData.get(i).getIsAllowAutoGrow()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsShowLabelText",
                    aMobileFormFieldData.get(i).getIsShowLabelText()?.let {
                        aMobileFormFieldData.get(i).getIsShowLabelText()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ImagePositionID",
                    aMobileFormFieldData.get(i).getImagePositionID()?.let {
                        aMobileFormFieldData.get(i).getImagePositionID()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "ImageLabelRows",
                    aMobileFormFieldData.get(i).getImageLabelRows()?.let {
                        aMobileFormFieldData.get(i).getImageLabelRows()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsOutlineBorder",
                    aMobileFormFieldData.get(i).getIsOutlineBorder()?.let {
                        aMobileFormFieldData.get(i).getIsOutlineBorder()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "OutlineBorderColor",
                    aMobileFormFieldData.get(i).getOutlineBorderColor()?.let {
                        aMobileFormFieldData.get(i).getOutlineBorderColor()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "OutlineBorderSize",
                    aMobileFormFieldData.get(i).getOutlineBorderSize()?.let {
                        aMobileFormFieldData.get(i).getOutlineBorderSize()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "IsIncreaseFontSize",
                    aMobileFormFieldData.get(i).getIsIncreaseFontSize()?.let {
                        aMobileFormFieldData.get(i).getIsIncreaseFontSize()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FontSize",
                    aMobileFormFieldData.get(i).getFontSize()?.let {
                        aMobileFormFieldData.get(i).getFontSize()
                    } ?: kotlin.run {
                        ""
                    }
                )
                data.put(
                    "FontColor",
                    aMobileFormFieldData.get(i).getFontColor()?.let {
                        aMobileFormFieldData.get(i).getFontColor()
                    } ?: kotlin.run {
                        ""
                    }
                )
                mDataBase.insertWithOnConflict(
                    "MobileFormField",
                    null,
                    data,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            // Skipped when any field row throws, so a partial set of MobileFormField rows is never
            // committed.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store MobileFormField in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
