package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Condition
import com.pelronix.carambola.pojo.FilterCondition
import com.pelronix.carambola.pojo.FilterConditionValue
import com.pelronix.carambola.pojo.FilterFunction
import com.pelronix.carambola.pojo.FilterFunctionFieldTypeMapping
import com.pelronix.carambola.webservice.CommonValues

/**
 * Writes lists of filter objects into SQLite tables of the same names, one transaction per call.
 * Every method follows the same steps: begin, upsert each item, mark successful, end.
 */
class TKInsertHelper : CommonValues {
    private val TAG = TKInsertHelper::class.java.simpleName

    /**
     * Upserts every FilterCondition into the FilterCondition table. The rows of one call commit
     * together or not at all. Errors are only printed, never thrown, so the caller cannot tell a
     * rolled-back batch from a stored one. An empty list still opens and commits an empty
     * transaction.
     */
    fun insertFilterCondition(
        mDataBase: SQLiteDatabase,
        aFilterCondition: List<FilterCondition>
    ) {
        try {
            try {
                var mFilterCondition: FilterCondition? = null
                // Begun inside the try so the finally always ends it. If beginTransaction itself
                // throws, endTransaction then finds no open transaction, and its exception is
                // caught below.
                mDataBase.beginTransaction()
                val len = aFilterCondition.size
                for (i in 0 until len) {
                    // A fresh ContentValues per item, so no column from the previous row carries
                    // over into this one.
                    val values = ContentValues()
                    mFilterCondition = aFilterCondition[i]

                    // A null getter value is stored as an empty string, not as SQL NULL, so reads
                    // of unset columns must test for '' rather than IS NULL.
                    val FilterConditionID = mFilterCondition?.getFilterConditionID() ?: ""
                    values.put("FilterConditionID", FilterConditionID)
                    val FilterID = mFilterCondition?.getFilterID() ?: ""
                    values.put("FilterID", FilterID)
                    val FieldID = mFilterCondition?.getFieldID() ?: ""
                    values.put("FieldID", FieldID)
                    val ConditionID = mFilterCondition?.getConditionID() ?: ""
                    values.put("ConditionID", ConditionID)
                    val SequenceNo = mFilterCondition?.getSequenceNo() ?: ""
                    values.put("SequenceNo", SequenceNo)
                    val ValueType = mFilterCondition?.getValueType() ?: ""
                    values.put("ValueType", ValueType)
                    val IsJoinAnd = mFilterCondition?.getIsJoinAnd() ?: ""
                    values.put("IsJoinAnd", IsJoinAnd)
                    val FilterType = mFilterCondition?.getFilterType() ?: ""
                    values.put("FilterType", FilterType)
                    val IsActive = mFilterCondition?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val IsSystem = mFilterCondition?.getIsSystem() ?: ""
                    values.put("IsSystem", IsSystem)
                    val IsCustom = mFilterCondition?.getIsCustom() ?: ""
                    values.put("IsCustom", IsCustom)
                    val CreatedOn = mFilterCondition?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mFilterCondition?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mFilterCondition?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mFilterCondition?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mFilterCondition?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mFilterCondition?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mFilterCondition?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    // CONFLICT_REPLACE deletes any existing row that clashes on a primary or
                    // unique key and inserts this one. Re-syncing the same list is therefore
                    // repeatable, and if two items share a key the later one in the list wins. The
                    // returned row id is not checked.
                    mDataBase.insertWithOnConflict(
                        "FilterCondition",
                        null, values, SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // Reached only when every insert returned without throwing. Any exception above
                // skips this line, so endTransaction rolls back the whole batch.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG, "Store FilterCondition in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Must run on every path, because a transaction left open would keep the write
                // lock and absorb the next beginTransaction as a nested one. A failure here is
                // only printed.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same all-or-nothing upsert for FilterConditionValue rows. Nulls again become empty strings,
     * and errors are printed rather than thrown.
     */
    fun insertFilterConditionValue(
        mDataBase: SQLiteDatabase,
        aFilterConditionValue: List<FilterConditionValue>
    ) {
        try {
            try {
                var mFilterConditionValue: FilterConditionValue? = null
                mDataBase.beginTransaction()
                val len = aFilterConditionValue.size
                for (i in 0 until len) {
                    val values = ContentValues()
                    mFilterConditionValue = aFilterConditionValue[i]

                    val FilterConditionValueID =
                        mFilterConditionValue?.getFilterConditionValueID() ?: ""
                    values.put(
                        "FilterConditionValueID",
                        FilterConditionValueID
                    )
                    val FilterConditionID =
                        mFilterConditionValue?.getFilterConditionID() ?: ""
                    values.put(
                        "FilterConditionID",
                        FilterConditionID
                    )
                    val SequenceNo = mFilterConditionValue?.getSequenceNo() ?: ""
                    values.put("SequenceNo", SequenceNo)
                    val Value = mFilterConditionValue?.getValue() ?: ""
                    values.put("Value", Value)
                    val ReferenceID =
                        mFilterConditionValue?.getReferenceID() ?: ""
                    values.put("ReferenceID", ReferenceID)
                    val ExcludeYear = mFilterConditionValue?.getExcludeYear() ?: ""
                    values.put("ExcludeYear", ExcludeYear)
                    val IsActive = mFilterConditionValue?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val IsSystem = mFilterConditionValue?.getIsSystem() ?: ""
                    values.put("IsSystem", IsSystem)
                    val IsCustom = mFilterConditionValue?.getIsCustom() ?: ""
                    values.put("IsCustom", IsCustom)
                    val CreatedOn = mFilterConditionValue?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mFilterConditionValue?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mFilterConditionValue?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mFilterConditionValue?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mFilterConditionValue?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mFilterConditionValue?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mFilterConditionValue?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    val Value1 = mFilterConditionValue?.getValue1() ?: ""
                    values.put("Value1", Value1)
                    val IsSecurityRole =
                        mFilterConditionValue?.getIsSecurityRole() ?: ""
                    values.put(
                        "IsSecurityRole",
                        IsSecurityRole
                    )
                    // Replace semantics as in insertFilterCondition: a row clashing on a key is
                    // replaced, and a repeated key in the list keeps the last item.
                    mDataBase.insertWithOnConflict(
                        "FilterConditionValue", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // Skipped on any exception in the loop, so a partly written batch is rolled back.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG,
                    "Store FilterConditionValue in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Ends the transaction on every path, including when beginTransaction failed.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same all-or-nothing upsert for FilterFunction rows. InternalText and SQLReplaceText are
     * stored exactly as received.
     */
    fun insertFilterFunction(
        mDataBase: SQLiteDatabase,
        aFilterFunction: List<FilterFunction>
    ) {
        try {
            try {
                var mFilterFunction: FilterFunction? = null
                mDataBase.beginTransaction()
                val len = aFilterFunction.size
                for (i in 0 until len) {
                    val values = ContentValues()
                    mFilterFunction = aFilterFunction[i]

                    val FilterFunctionID = mFilterFunction?.getFilterFunctionID() ?: ""
                    values.put("FilterFunctionID", FilterFunctionID)
                    val FilterFunctionText =
                        mFilterFunction?.getFilterFunctionText() ?: ""
                    values.put("FilterFunctionText", FilterFunctionText)
                    val InternalText = mFilterFunction?.getInternalText() ?: ""
                    values.put("InternalText", InternalText)
                    val SQLReplaceText =
                        mFilterFunction?.getSQLReplaceText() ?: ""
                    values.put("SQLReplaceText", SQLReplaceText)
                    val IsDynamic = mFilterFunction?.getIsDynamic() ?: ""
                    values.put("IsDynamic", IsDynamic)
                    val IsActive = mFilterFunction?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val CreatedOn = mFilterFunction?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mFilterFunction?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mFilterFunction?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mFilterFunction?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mFilterFunction?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mFilterFunction?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mFilterFunction?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    // Replaces any existing row that clashes on a key, so a repeated sync
                    // overwrites rather than duplicates.
                    mDataBase.insertWithOnConflict(
                        "FilterFunction", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // Only reached when the loop finished, so the commit covers every item or none.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG,
                    "Store FilterFunction in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Ends the transaction on every path. A rolled-back batch leaves the table as it
                // was before this call.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same all-or-nothing upsert for FilterFunctionFieldTypeMapping rows, each pairing a
     * FilterFunctionID with a FieldTypeID. The ids are stored as given; no lookup of either id is
     * made here.
     */
    fun insertFilterFunctionFieldTypeMapping(
        mDataBase: SQLiteDatabase,
        aFilterFunctionFieldTypeMapping: List<FilterFunctionFieldTypeMapping>
    ) {
        try {
            try {
                var mFilterFunctionFieldTypeMapping: FilterFunctionFieldTypeMapping? =
                    null
                mDataBase.beginTransaction()
                val len = aFilterFunctionFieldTypeMapping.size
                for (i in 0 until len) {
                    val values = ContentValues()
                    mFilterFunctionFieldTypeMapping = aFilterFunctionFieldTypeMapping[i]

                    val FilterFunctionFieldTypeMappingID =
                        mFilterFunctionFieldTypeMapping
                            ?.getFilterFunctionFieldTypeMappingID() ?: ""
                    values.put("FilterFunctionFieldTypeMappingID", FilterFunctionFieldTypeMappingID)
                    val FilterFunctionID =
                        mFilterFunctionFieldTypeMapping?.getFilterFunctionID() ?: ""
                    values.put("FilterFunctionID", FilterFunctionID)
                    val FieldTypeID =
                        mFilterFunctionFieldTypeMapping?.getFieldTypeID() ?: ""
                    values.put("FieldTypeID", FieldTypeID)
                    val IsActive = mFilterFunctionFieldTypeMapping?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val CreatedOn = mFilterFunctionFieldTypeMapping?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mFilterFunctionFieldTypeMapping?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mFilterFunctionFieldTypeMapping?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mFilterFunctionFieldTypeMapping?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mFilterFunctionFieldTypeMapping?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mFilterFunctionFieldTypeMapping?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mFilterFunctionFieldTypeMapping?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    // Later items with a clashing key replace earlier ones, both those already in
                    // the table and those from this list.
                    mDataBase.insertWithOnConflict(
                        "FilterFunctionFieldTypeMapping", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // Skipped when any insert throws, leaving the mapping table unchanged by this
                // call.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG, "Store FilterFunctionFieldTypeMapping in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Runs even when the inner block failed, so no transaction stays open.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same all-or-nothing upsert for Condition rows. Text, InternalText and SQLReplaceText are
     * stored as received, with nulls as empty strings.
     */
    fun insertCondition(mDataBase: SQLiteDatabase, aCondition: List<Condition>) {
        try {
            try {
                var mCondition: Condition? = null
                mDataBase.beginTransaction()
                val len = aCondition.size
                for (i in 0 until len) {
                    val values = ContentValues()
                    mCondition = aCondition[i]

                    val ConditionID = mCondition?.getConditionID() ?: ""
                    values.put("ConditionID", ConditionID)
                    val Text = mCondition?.getText() ?: ""
                    values.put("Text", Text)
                    val InternalText = mCondition?.getInternalText() ?: ""
                    values.put("InternalText", InternalText)
                    val SQLReplaceText = mCondition?.getSQLReplaceText() ?: ""
                    values.put("SQLReplaceText", SQLReplaceText)
                    val IsActive = mCondition?.getIsActive() ?: ""
                    values.put("IsActive", IsActive)
                    val IsSystem = mCondition?.getIsSystem() ?: ""
                    values.put("IsSystem", IsSystem)
                    val IsCustom = mCondition?.getIsCustom() ?: ""
                    values.put("IsCustom", IsCustom)
                    val CreatedOn = mCondition?.getCreatedOn() ?: ""
                    values.put("CreatedOn", CreatedOn)
                    val CreatedBy = mCondition?.getCreatedBy() ?: ""
                    values.put("CreatedBy", CreatedBy)
                    val ModifiedOn = mCondition?.getModifiedOn() ?: ""
                    values.put("ModifiedOn", ModifiedOn)
                    val ModifiedBy = mCondition?.getModifiedBy() ?: ""
                    values.put("ModifiedBy", ModifiedBy)
                    val IsDeleted = mCondition?.getIsDeleted() ?: ""
                    values.put("IsDeleted", IsDeleted)
                    val DeletedOn = mCondition?.getDeletedOn() ?: ""
                    values.put("DeletedOn", DeletedOn)
                    val DeletedBy = mCondition?.getDeletedBy() ?: ""
                    values.put("DeletedBy", DeletedBy)
                    // A clashing row is deleted and reinserted, so the table holds the last value
                    // sent for each key.
                    mDataBase.insertWithOnConflict(
                        "Condition", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }


                // Only reached after every item was inserted without an exception; otherwise the
                // batch is rolled back.
                mDataBase.setTransactionSuccessful()
                mLogger.d(
                    TAG, "Store Condition in DB"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            try {

                // Closes the transaction on every path. An exception here is printed and not
                // passed to the caller.
                mDataBase.endTransaction()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
