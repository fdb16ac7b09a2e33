package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridColumn
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

/**
 * Copies records into local SQLite tables. Each method runs its writes inside one transaction.
 */
class TKInsertHelper : CommonValues {
    private val TAG = ""

    //DB Data Insertion

    fun dbInsertData(
        mDataBase: SQLiteDatabase,
        internalName: String?,
        aDataList: ArrayList<HashMap<String, String>>,
    ) {
        // All rows in the list go into one transaction, so they are committed together or not at
        // all.
        mDataBase.beginTransaction()
        try {
            for (i in aDataList.indices) {
                val dataMap = aDataList[i]
                val data = ContentValues()
                for ((key, value) in dataMap) {
                    var dataValue = value
                    // The literal text "null" is stored as an empty value
                    if (dataValue.equals("null", ignoreCase = true)) {
                        dataValue = ""
                    }
                    data.put(key, dataValue)
                }
                // A row whose key clashes with a stored row replaces that row, so loading the same
                // records again overwrites them instead of adding copies.
                if (internalName.equals("DealerProducts33")) {
                    mDataBase.insertWithOnConflict(internalName, null, data, SQLiteDatabase.CONFLICT_REPLACE)
                } else {
                    mDataBase.insertWithOnConflict(internalName, null, data, SQLiteDatabase.CONFLICT_REPLACE)
                }
            }

            // This is reached only if every insert in the loop returned without throwing. With an
            // empty list it commits a transaction that holds nothing.
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store Settings in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs on every path. It commits only if the transaction was marked successful
            // above; otherwise it rolls back every row from this call.
            mDataBase.endTransaction()
        }
    }

    fun insertAddForm(
        mDataBase: SQLiteDatabase,
        aExecuteQuery: String,
    ) {
        mDataBase.beginTransaction()
        try {
            // The string runs as given, so the caller must pass one complete statement. On failure
            // the transaction is rolled back and the error is only printed.
            mDataBase.execSQL(aExecuteQuery)
            // This is logged only after execSQL returned. It comes before the commit.
            mLogger.e("Query", aExecuteQuery)

            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    fun updateForm(
        mDataBase: SQLiteDatabase,
        aExecuteQuery: String,
    ) {
        mDataBase.beginTransaction()
        try {
            // This runs the same way as insertAddForm: one caller-built statement in its own
            // transaction, without the query log.
            mDataBase.execSQL(aExecuteQuery)

            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    fun insertSubGrid(
        mDataBase: SQLiteDatabase,
        mobileSubgrid: List<MobileSubgrid>,
    ) {
        // Subgrid rows share one transaction. A failure on any model discards the whole list.
        mDataBase.beginTransaction()
        try {
            for (i in mobileSubgrid.indices) {
                val data = ContentValues()
                val subgridModel = mobileSubgrid[i]
                // A missing value is stored as empty text rather than SQL NULL. Queries that test
                // these columns must therefore check for "" as well as NULL.
                data.put("MobileSubgridID", subgridModel.getMobileSubgridID() ?: "")
                data.put("ParentModuleID", subgridModel.getParentModuleID() ?: "")
                data.put("ParentFieldID", subgridModel.getParentFieldID() ?: "")
                data.put("MobileSubgridModuleID", subgridModel.getMobileSubgridModuleID() ?: "")
                data.put("FieldSubTypeID", subgridModel.getFieldSubTypeID() ?: "")
                data.put("LinkedModuleID", subgridModel.getLinkedModuleID() ?: "")
                data.put("LinkedModuleViewID", subgridModel.getLinkedModuleViewID() ?: "")
                data.put("MobileSubgridName", subgridModel.getMobileSubgridName() ?: "")
                data.put("InternalName", subgridModel.getInternalName() ?: "")
                data.put("Description", subgridModel.getDescription() ?: "")
                data.put("Rows", subgridModel.getRows() ?: "")
                data.put("Columns", subgridModel.getColumns() ?: "")
                data.put("IsActive", subgridModel.getIsActive() ?: "")
                data.put("IsSystem", subgridModel.getIsSystem() ?: "")
                data.put("IsMultiselect", subgridModel.getIsMultiselect() ?: "")
                data.put("IsShowSerialNo", subgridModel.getIsShowSerialNo() ?: "")
                data.put("IsAdd", subgridModel.getIsAdd() ?: "")
                data.put("IsEdit", subgridModel.getIsEdit() ?: "")
                data.put("CreatedOn", subgridModel.getCreatedOn() ?: "")
                data.put("CreatedBy", subgridModel.getCreatedBy() ?: "")
                data.put("ModifiedOn", subgridModel.getModifiedOn() ?: "")
                data.put("ModifiedBy", subgridModel.getModifiedBy() ?: "")
                data.put("IsDeleted", subgridModel.getIsDeleted() ?: "")
                data.put("DeletedOn", subgridModel.getDeletedOn() ?: "")
                data.put("DeletedBy", subgridModel.getDeletedBy() ?: "")
                data.put("IsLinkedModule", subgridModel.getIsLinkedModule() ?: "")
                data.put("LinkedMobileSubgridIDs", subgridModel.getLinkedMobileSubgridIDs() ?: "")
                data.put("IsShowCommonItems", subgridModel.getIsShowCommonItems() ?: "")
                data.put("IsEditOnIconClick", subgridModel.getIsEditOnIconClick() ?: "")
                data.put("IsUpdateCorefield", subgridModel.getIsUpdateCorefield() ?: "")
                data.put("SubgridFieldID", subgridModel.getSubgridFieldID() ?: "")
                data.put("CoreFieldID", subgridModel.getCoreFieldID() ?: "")
                data.put("IsEnableRowReOrder", subgridModel.getIsEnableRowReOrder() ?: "")
                data.put("MaximumRowsLimit", subgridModel.getMaximumRowsLimit() ?: "")
                data.put("LinkedMobileLookupID", subgridModel.getLinkedMobileLookupID() ?: "")
                // IsShowFilter alone falls back to "0" rather than empty text. A subgrid without
                // the setting is stored as a plain 0.
                data.put("IsShowFilter", subgridModel.getIsShowFilter() ?: "0")
                // A row that clashes on a unique key replaces the stored subgrid row.
                mDataBase.insertWithOnConflict("MobileSubgrid", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mLogger.d(TAG, "Store MobileSubgrid in DB")

            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    fun insertSubGridFields(
        mDataBase: SQLiteDatabase,
        subgridFieldAssignment: List<MobileSubgridField>,
    ) {
        // Field rows follow the same pattern: one transaction, empty-text fallbacks, and replace
        // on a key clash.
        mDataBase.beginTransaction()
        try {
            for (i in subgridFieldAssignment.indices) {
                val data = ContentValues()
                val subGridAssignModel = subgridFieldAssignment[i]
                data.put("MobileSubgridID", subGridAssignModel.getMobileSubgridID() ?: "")
                data.put("MobileSubgridFieldID", subGridAssignModel.getMobileSubgridFieldID() ?: "")
                data.put("MobileSubgridColumnID", subGridAssignModel.getMobileSubgridColumnID() ?: "")
                data.put("FieldID", subGridAssignModel.getFieldID() ?: "")
                data.put("SourceFieldID", subGridAssignModel.getSourceFieldID() ?: "")
                data.put("AssignToFieldID", subGridAssignModel.getAssignToFieldID() ?: "")
                data.put("IsAutoCreate", subGridAssignModel.getIsAutoCreate() ?: "")
                data.put("IsReadonly", subGridAssignModel.getIsReadOnly() ?: "")
                data.put("IsReferenced", subGridAssignModel.getIsReferenced() ?: "")
                data.put("RowNo", subGridAssignModel.getRowNo() ?: "")
                data.put("ColumnNo", subGridAssignModel.getColumnNo() ?: "")
                data.put("RowSpan", subGridAssignModel.getRowSpan() ?: "")
                data.put("ColumnSpan", subGridAssignModel.getColumnSpan() ?: "")
                data.put("Alignment", subGridAssignModel.getAlignment() ?: "")
                data.put("CreatedOn", subGridAssignModel.getCreatedOn() ?: "")
                data.put("CreatedBy", subGridAssignModel.getCreatedBy() ?: "")
                data.put("ModifiedOn", subGridAssignModel.getModifiedOn() ?: "")
                data.put("ModifiedBy", subGridAssignModel.getModifiedBy() ?: "")
                data.put("IsDeleted", subGridAssignModel.getIsDeleted() ?: "")
                data.put("DeletedOn", subGridAssignModel.getDeletedOn() ?: "")
                data.put("DeletedBy", subGridAssignModel.getDeletedBy() ?: "")
                data.put("IsAllowSubTotal", subGridAssignModel.getIsAllowSubTotal() ?: "")
                data.put("IsVisible", subGridAssignModel.getIsVisible() ?: "")
                mDataBase.insertWithOnConflict("MobileSubgridField", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mLogger.d(TAG, "Store MobileSubgridField in DB")

            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }

    fun insertSubGridColumns(
        mDataBase: SQLiteDatabase,
        mobileSubgridColumn: List<MobileSubgridColumn>,
    ) {
        // Column rows use one transaction for the whole list.
        mDataBase.beginTransaction()
        try {
            for (i in mobileSubgridColumn.indices) {
                val data = ContentValues()
                val subGridAssignModel = mobileSubgridColumn[i]
                // These values are put with no fallback. Unlike the subgrid and field tables, any
                // null value here is stored as SQL NULL rather than empty text.
                data.put("MobileSubgridColumnID", subGridAssignModel.getMobileSubgridColumnID())
                data.put("MobileSubgridID", subGridAssignModel.getMobileSubgridID())
                data.put("ColumnNo", subGridAssignModel.getColumnNo())
                data.put("Width", subGridAssignModel.getWidth())
                data.put("CreatedOn", subGridAssignModel.getCreatedOn())
                data.put("CreatedBy", subGridAssignModel.getCreatedBy())
                data.put("ModifiedOn", subGridAssignModel.getModifiedOn())
                data.put("ModifiedBy", subGridAssignModel.getModifiedBy())
                data.put("IsDeleted", subGridAssignModel.getIsDeleted())
                data.put("DeletedOn", subGridAssignModel.getDeletedOn())
                data.put("DeletedBy", subGridAssignModel.getDeletedBy())
                // A row that clashes on a unique key replaces the stored column row.
                mDataBase.insertWithOnConflict("MobileSubgridColumn", null, data, SQLiteDatabase.CONFLICT_REPLACE)
            }
            mLogger.d(TAG, "Store MobileSubgridColumn in DB")

            mDataBase.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mDataBase.endTransaction()
        }
    }
}
