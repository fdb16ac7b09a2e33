package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.ListModel
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.pojo.MobileFormTab
import com.pelronix.carambola.webservice.CommonValues

/**
 * Writes lists of downloaded form metadata into local SQLite tables. Each method handles one
 * table, puts every column as a string, and runs all rows of one call in a single transaction.
 */
class TKInsertHelper : CommonValues {
    private val TAG = ""

    /**
     * Stores each section as one row of the MobileFormSection table, replacing any existing row
     * that clashes on a key. Either the whole list is stored or none of it is. With an empty list
     * the transaction commits with no rows and the message is still logged.
     */
    fun insertMobileFormSelectionData(mDataBase: SQLiteDatabase, aMobileFormSelectionData: List<MobileFormSection>) {
        var i = 0
        try {
            // The transaction makes the batch all-or-nothing. It also avoids a separate commit for
            // every row.
            mDataBase.beginTransaction()
            val size = aMobileFormSelectionData.size
            i = 0
            while (i < size) {
                val cv = ContentValues()
                // The type of key is fixed by this first field. Every later field assigned to it
                // must have the same type, so changing one field's type in the model breaks this
                // method at compile time. The value reaches ContentValues.put as a String, so
                // numbers such as SortOrder and flags such as IsVisible are written as text.
                var key = aMobileFormSelectionData[i].mobileFormSectionID
                // A null field is stored as an empty string, not SQL NULL. Queries using IS NULL
                // will not match these rows, and a NOT NULL column will not reject them. If two
                // records have a null ID and that column is a key, they collide, and the later one
                // replaces the earlier.
                if (key == null) {
                    key = ""
                }
                cv.put("MobileFormSectionID", key)
                key = aMobileFormSelectionData[i].mobileFormTabID
                if (key == null) {
                    key = ""
                }
                cv.put("MobileFormTabID", key)
                key = aMobileFormSelectionData[i].sectionName
                if (key == null) {
                    key = ""
                }
                cv.put("SectionName", key)
                key = aMobileFormSelectionData[i].internalName
                if (key == null) {
                    key = ""
                }
                cv.put("InternalName", key)
                key = aMobileFormSelectionData[i].description
                if (key == null) {
                    key = ""
                }
                cv.put("Description", key)
                key = aMobileFormSelectionData[i].sortOrder
                if (key == null) {
                    key = ""
                }
                cv.put("SortOrder", key)
                key = aMobileFormSelectionData[i].columnInSection
                if (key == null) {
                    key = ""
                }
                cv.put("ColumnInSection", key)
                key = aMobileFormSelectionData[i].fieldFocusID
                if (key == null) {
                    key = ""
                }
                cv.put("FieldFocusID", key)
                key = aMobileFormSelectionData[i].isHeaderHidden
                if (key == null) {
                    key = ""
                }
                cv.put("IsHeaderHidden", key)
                key = aMobileFormSelectionData[i].isVisible
                if (key == null) {
                    key = ""
                }
                cv.put("IsVisible", key)
                key = aMobileFormSelectionData[i].isCollapsed
                if (key == null) {
                    key = ""
                }
                cv.put("IsCollapsed", key)
                key = aMobileFormSelectionData[i].isActive
                if (key == null) {
                    key = ""
                }
                cv.put("IsActive", key)
                key = aMobileFormSelectionData[i].isSystem
                if (key == null) {
                    key = ""
                }
                cv.put("IsSystem", key)
                key = aMobileFormSelectionData[i].isCustom
                if (key == null) {
                    key = ""
                }
                cv.put("IsCustom", key)
                key = aMobileFormSelectionData[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aMobileFormSelectionData[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aMobileFormSelectionData[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aMobileFormSelectionData[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aMobileFormSelectionData[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aMobileFormSelectionData[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aMobileFormSelectionData[i].deletedBy
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedBy", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("MobileFormSection", null, cv, 5)
                i++
            }
            // This line is reached only if no insert threw. If any row fails, endTransaction runs
            // without this mark, and every row already inserted by this call is rolled back.
            mDataBase.setTransactionSuccessful()
            // This message is logged only when the whole batch was marked successful.
            mLogger.d(TAG, "Store MobileFormSection in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The guard keeps a failure while ending the transaction from escaping the finally
            // block and replacing or hiding the earlier exception.
            try {
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Stores each field type as one row of the FieldType table. It uses the same rules as the
     * section insert: null becomes an empty string, a key clash replaces the row, and a failure
     * rolls back the whole list and is swallowed.
     */
    fun insertFieldTypeData(mDataBase: SQLiteDatabase, aFieldType: List<FieldType>) {
        var i = 0
        try {
            mDataBase.beginTransaction()
            val size = aFieldType.size
            i = 0
            while (i < size) {
                val cv = ContentValues()
                var key = aFieldType[i].fieldTypeID
                if (key == null) {
                    key = ""
                }
                cv.put("FieldTypeID", key)
                key = aFieldType[i].fieldTypeName
                if (key == null) {
                    key = ""
                }
                cv.put("FieldTypeName", key)
                key = aFieldType[i].internalName
                if (key == null) {
                    key = ""
                }
                cv.put("InternalName", key)
                key = aFieldType[i].iconID
                if (key == null) {
                    key = ""
                }
                cv.put("IconID", key)
                key = aFieldType[i].isActive
                if (key == null) {
                    key = ""
                }
                cv.put("IsActive", key)
                key = aFieldType[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aFieldType[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aFieldType[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aFieldType[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aFieldType[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aFieldType[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aFieldType[i].deletedBy
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedBy", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("FieldType", null, cv, 5)
                i++
            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store FieldType in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Stores each field subtype as one row of the FieldSubType table. FieldTypeID is copied as
     * given. This method does not check that a matching FieldType row exists, so subtypes can be
     * stored before or without their types.
     */
    fun insertFieldSubTypeData(mDataBase: SQLiteDatabase, aFieldSubType: List<FieldSubType>) {
        var i = 0
        try {
            mDataBase.beginTransaction()
            val size = aFieldSubType.size
            i = 0
            while (i < size) {
                val cv = ContentValues()
                var key = aFieldSubType[i].fieldSubTypeID
                if (key == null) {
                    key = ""
                }
                cv.put("FieldSubTypeID", key)
                key = aFieldSubType[i].fieldTypeID
                if (key == null) {
                    key = ""
                }
                cv.put("FieldTypeID", key)
                key = aFieldSubType[i].fieldSubTypeName
                if (key == null) {
                    key = ""
                }
                cv.put("FieldSubTypeName", key)
                key = aFieldSubType[i].internalName
                if (key == null) {
                    key = ""
                }
                cv.put("InternalName", key)
                key = aFieldSubType[i].isActive
                if (key == null) {
                    key = ""
                }
                cv.put("IsActive", key)
                key = aFieldSubType[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aFieldSubType[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aFieldSubType[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aFieldSubType[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aFieldSubType[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aFieldSubType[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aFieldSubType[i].deletedBy
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedBy", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("FieldSubType", null, cv, 5)
                i++
            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store FieldSubType in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Stores each tab as one row of the MobileFormTab table. Sections refer to tabs by
     * MobileFormTabID, but the insert methods here impose no order between the two tables.
     */
    fun insertMobileFormTabData(mDataBase: SQLiteDatabase, aMobileFormTab: List<MobileFormTab>) {
        var i = 0
        try {
            mDataBase.beginTransaction()
            val size = aMobileFormTab.size
            i = 0
            while (i < size) {
                val cv = ContentValues()
                var key = aMobileFormTab[i].mobileFormTabID
                if (key == null) {
                    key = ""
                }
                cv.put("MobileFormTabID", key)
                key = aMobileFormTab[i].mobileFormID
                if (key == null) {
                    key = ""
                }
                cv.put("MobileFormID", key)
                key = aMobileFormTab[i].tabName
                if (key == null) {
                    key = ""
                }
                cv.put("TabName", key)
                key = aMobileFormTab[i].internalName
                if (key == null) {
                    key = ""
                }
                cv.put("InternalName", key)
                key = aMobileFormTab[i].description
                if (key == null) {
                    key = ""
                }
                cv.put("Description", key)
                key = aMobileFormTab[i].sortOrder
                if (key == null) {
                    key = ""
                }
                cv.put("SortOrder", key)
                key = aMobileFormTab[i].isVisible
                if (key == null) {
                    key = ""
                }
                cv.put("IsVisible", key)
                key = aMobileFormTab[i].isActive
                if (key == null) {
                    key = ""
                }
                cv.put("IsActive", key)
                key = aMobileFormTab[i].isSystem
                if (key == null) {
                    key = ""
                }
                cv.put("IsSystem", key)
                key = aMobileFormTab[i].isCustom
                if (key == null) {
                    key = ""
                }
                cv.put("IsCustom", key)
                key = aMobileFormTab[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aMobileFormTab[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aMobileFormTab[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aMobileFormTab[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aMobileFormTab[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aMobileFormTab[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aMobileFormTab[i].deletedBy
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedBy", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("MobileFormTab", null, cv, 5)
                i++
            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store MobileFormTab in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Stores each list definition as one row of the List table. It uses the same null, replace and
     * rollback rules as the other inserts.
     */
    fun insertListData(mDataBase: SQLiteDatabase, aListData: List<ListModel>) {
        var i = 0
        try {
            mDataBase.beginTransaction()
            val size = aListData.size
            i = 0
            while (i < size) {
                val cv = ContentValues()
                var key = aListData[i].listID
                if (key == null) {
                    key = ""
                }
                cv.put("ListID", key)
                key = aListData[i].listName
                if (key == null) {
                    key = ""
                }
                cv.put("ListName", key)
                key = aListData[i].description
                if (key == null) {
                    key = ""
                }
                cv.put("Description", key)
                key = aListData[i].isMultiselect
                if (key == null) {
                    key = ""
                }
                cv.put("IsMultiselect", key)
                key = aListData[i].isGlobal
                if (key == null) {
                    key = ""
                }
                cv.put("IsGlobal", key)
                key = aListData[i].createdOn
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedOn", key)
                key = aListData[i].createdBy
                if (key == null) {
                    key = ""
                }
                cv.put("CreatedBy", key)
                key = aListData[i].modifiedOn
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedOn", key)
                key = aListData[i].modifiedBy
                if (key == null) {
                    key = ""
                }
                cv.put("ModifiedBy", key)
                key = aListData[i].isDeleted
                if (key == null) {
                    key = ""
                }
                cv.put("IsDeleted", key)
                key = aListData[i].deletedOn
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedOn", key)
                key = aListData[i].deletedBy
                if (key == null) {
                    key = ""
                }
                cv.put("DeletedBy", key)
                // IsSystem is put after the audit columns. The order of puts does not matter,
                // because ContentValues maps values by column name, not by position.
                key = aListData[i].isSystem
                if (key == null) {
                    key = ""
                }
                cv.put("IsSystem", key)
                // 5 = SQLiteDatabase.CONFLICT_REPLACE
                mDataBase.insertWithOnConflict("List", null, cv, 5)
                i++
            }
            mDataBase.setTransactionSuccessful()
            mLogger.d(TAG, "Store List in DB")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mDataBase.endTransaction()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

}
