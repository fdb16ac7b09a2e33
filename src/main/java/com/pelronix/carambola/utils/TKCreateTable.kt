/*
 * Creates or extends one SQLite table per module so that its columns match the module's field
 * records. For each module it collects the field names and sets aside the field whose type ID
 * marks it as the primary key. It then either builds a full column list with appendFieldType for a
 * new table, or passes only the missing names to alterTable. All columns built here are TEXT, and
 * every new table also gets an IsLocal column.
 */
package com.pelronix.carambola.utils

import android.content.Context

import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.Field

import java.util.ArrayList

class TKCreateTable(aContext: Context) {

    var mDBHelper=TKDbHelper(aContext)

    fun createDynamicTables() {
        var arr = ArrayList<String>()
        var aModule = mDBHelper.getModuleID("Module")
        var aField = ArrayList<Field>()
        var internalName = ""
        val aModuleSize = aModule.size
        for (x in 0 until aModuleSize) {
            // The column list and key name are reset for each module, so names from one module
            // never reach the next module's table.
            arr.clear()
            var moduleId = aModule[x].moduleID
            val fieldName = mDBHelper.getFieldsName("Field",moduleId!!)
            var aFieldCount = fieldName.size
            var aPrimaryKey=""
            for (j in 0 until aFieldCount) {
                // The table is not created until after this loop, so this check gives the same
                // answer for every field of the module. A new table takes all non-key fields,
                // while an existing one takes only fields without a matching column.
                if (!mDBHelper.isTableExists(aModule[x].internalName!!)) {
                    // A field type ID of the empty GUID marks the primary key column
                    if (fieldName[j].fieldTypeID.equals("00000000-0000-0000-0000-000000000000"))
                    {
                        // If more than one field carries the key marker, the last one seen is
                        // kept.
                        aPrimaryKey=fieldName[j].internalName!!
                    }
                    else
                    {
                        internalName = fieldName[j].internalName!!
                        arr.add(internalName)
                    }
                } else {
                    if (!mDBHelper.isColumnExists(
                            aModule[x].internalName!!,
                            fieldName[j].internalName!!
                        )
                    ) {
                        if (fieldName[j].fieldTypeID.equals("00000000-0000-0000-0000-000000000000"))
                        {
                            // A missing key column on an existing table is passed to alterTable as
                            // aPrimaryKey rather than in arr.
                            aPrimaryKey=fieldName[j].internalName!!
                        }
                        else
                        {
                            internalName = fieldName[j].internalName!!
                            arr.add(internalName)
                        }
                    }
                }
            }
            if (!mDBHelper.isTableExists(aModule[x].internalName!!)) {
                var query = appendFieldType(arr,aPrimaryKey)
                mDBHelper.createTable(aModule[x].internalName!!, query)
            } else {
                // IsLocal is appended to the new columns only when the existing table lacks it.
                if (!mDBHelper.isColumnExists(aModule[x].internalName!!, Utility.isLocal)) {
                    arr.add(Utility.isLocal)
                    mDBHelper.alterTable(aModule[x].internalName!!, arr,aPrimaryKey)
                } else {
                    mDBHelper.alterTable(aModule[x].internalName!!, arr,aPrimaryKey)
                }
            }
        }

    }

    private fun appendFieldType(aFiledList: ArrayList<String>,aPrimaryKey: String): String {
        // toSet keeps first-seen order, and the caller's list is rewritten in place without
        // duplicates. Example: ["A","B","A"] with key "Id" yields " 'A' TEXT DEFAULT '', 'B' TEXT
        // DEFAULT '','Id' TEXT PRIMARY KEY, 'IsLocal' TEXT DEFAULT ''".
        var dataSet=aFiledList.toSet()
        aFiledList.clear()
        aFiledList.addAll(dataSet)
        var sbQuery = StringBuilder()
        var count = aFiledList.size
        for (j in 0 until count) {
            sbQuery.append(" '" + aFiledList[j] + "' TEXT DEFAULT '',")
        }
        // An empty key name means the table gets no primary key column.
        if (aPrimaryKey!="")
        {
            sbQuery.append("'" + aPrimaryKey + "' TEXT PRIMARY KEY,")
        }
        // IsLocal is always written last and has no trailing comma. This keeps the list well
        // formed even when the module has no other columns.
        sbQuery.append(" 'IsLocal' TEXT DEFAULT ''")
        return sbQuery.toString()
    }
}
