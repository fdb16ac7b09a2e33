/*
 * Builds a SQLite subquery string that selects the ID column of non-deleted rows of a table
 * matching saved filter values. getFilterViewList looks up each saved value's field and field type
 * through TKDbHelper. It picks an SQL operator and value per type through checkConditionQueryType,
 * and joins conditions on the table's own fields with AND inside the WHERE clause. Conditions on
 * other modules' fields are appended after the subquery's closing parenthesis. callFixedListFilter
 * turns a stored condition on a fixed-list field into an IN list of matching list value IDs, using
 * removeLastChar to drop the trailing comma.
 */
package com.pelronix.carambola.utils

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Condition
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.FilterCondition
import com.pelronix.carambola.pojo.FilterConditionValue
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileViewList

/**
 * Creates one TKDbHelper from the activity and keeps it for the life of this object; the lookups
 * below go through it.
 */
class TKAdvanceFilterFunction(context: FragmentActivity) {

    val context: FragmentActivity
    var mDBHelper: TKDbHelper


    init {
        this.context = context
        mDBHelper = TKDbHelper(context)
    }


    /**
     * Saved values that are null or empty add nothing. For table Account and the value ab on a
     * field whose type reaches the else branch, the result selects AccountID, filters Name with
     * LIKE '%ab%' COLLATE NOCASE, adds AND IsDeleted=0 and orders by AccountName.
     */
    fun getFilterViewList(
        aLookupList: MobileViewList,
        aTableName: String,
        aSaveFilterList: ArrayList<CommonSaveValue>,
        aSubquery: String
    ): String {
        val filterCondition = StringBuilder()
        // A non-empty aSubquery becomes the first condition, in parentheses, so the first
        // own-table condition after it is joined with AND.
        filterCondition.append(if (aSubquery.isNotEmpty()) "($aSubquery)" else "")
        // internalName holds the selected ID column and internalID the column ordered by, for
        // example AccountID and AccountName for Account.
        val internalName = (aTableName + "ID")
        val internalID = (aTableName + "Name")
        val related = StringBuilder()
        related.append("")
        if (aSaveFilterList.isNotEmpty()) {
            for (item in aSaveFilterList.indices) {
                val field = aSaveFilterList[item]
                val fieldID = field.getFieldID()
                // The field and field-type lookups run for every saved value, even one skipped
                // below for being empty.
                val fieldDetails: Field =
                    mDBHelper.getViewFieldDetails("Field", "" + fieldID)
                var fieldName: String = fieldDetails.internalName
                var isRelated = false
                // A field whose module differs from aTableName is qualified as Module.field, and
                // its condition goes to related rather than into the WHERE clause.
                if (!(field.getModuleInternalName().equals(aTableName))) {
                    isRelated = true
                    fieldName = field.getModuleInternalName() + "." + fieldName
                }
                val fieldType: FieldType =
                    mDBHelper.getFieldTypDetails("FieldType", "" + fieldDetails.fieldTypeID)
                // The subtype is looked up only when a DateTime condition reads it, and the !!
                // throws there when the field has no subtype or type ID.
                val fieldSubType: FieldSubType by lazy {
                    mDBHelper.getFieldSubTypDetails(
                        "FieldSubType",
                        fieldDetails.fieldSubTypeID!!, fieldDetails.fieldTypeID!!
                    )
                }
                val value = field.getValue()
                if (value == null || value.isEmpty())
                    continue
                // Only own-table conditions need a separator here, because each related condition
                // carries its own leading AND.
                if (!isRelated) {
                    if (filterCondition.toString().isNotEmpty()) {
                        filterCondition.append(" AND ")
                    }
                }
                when (fieldType.internalName) {
                    //condition types for lookup and fixed list

                    "Lookup", "FixedList" -> {
                        // Lookup and fixed-list values match by exact quoted text equality.
                        if (isRelated)
                            related.append("AND  $fieldName " + checkConditionQueryType(
                                "IsEqualTo",
                                "" + field.getValue()!!)
                            )
                        else
                            filterCondition.append(
                                " $fieldName " + checkConditionQueryType(
                                    "IsEqualTo",
                                    "" + field.getValue()!!
                                )
                            )
                    }
                    "DecimalNumbers", "Currency", "Percentage" -> {
                        // Gives the value a fractional part so it lines up with the float cast:
                        // "5" and "5." both become "5.0", which numberEqual then writes unquoted.
                        var value = field.getValue()!!
                        if (!value.contains(".")) {
                            value = "$value.0"
                        } else {
                            val strings = value.split(".")
                            if (strings[1].isEmpty())
                                value = strings[0] + ".0"
                        }
                        if (isRelated)
                            related.append(" AND CAST($fieldName as float )" + checkConditionQueryType(
                                "numberEqual", value)
                            )
                        else
                            filterCondition.append(" CAST($fieldName as float )" + checkConditionQueryType(
                                "numberEqual", value)
                            )
                    }
                    "TwoOptions" -> {
                        // True and False, in any case, become 1 and 0, and are written back into
                        // the saved value through setValue; other values pass through unchanged.
                        if (field.getValue().equals("True", ignoreCase = true)) {
                            field.setValue("1")
                        } else if (field.getValue() == "1") {
                            field.setValue("1")
                        }

                        if (field.getValue().equals("False", ignoreCase = true)) {
                            field.setValue("0")
                        } else if (field.getValue() == "0") {
                            field.setValue("0")
                        }
                        if (isRelated)
                            related.append(" AND " + fieldName + " " + checkConditionQueryType(
                                "numberEqual", field.getValue()!!)
                            )
                        else
                            filterCondition.append(
                                " " + fieldName + " " + checkConditionQueryType(
                                    "numberEqual",
                                    field.getValue()!!
                                )
                            )
                    }

                    "DateTime" -> {

                        //condition types for datetime,Date,time field types
                        when (fieldSubType.internalName) {
                            "DateOnly" -> {
                                // SQLite date() and time() reduce the stored column to its date or
                                // time part before the quoted text comparison.
                                if (isRelated)
                                    related.append(" AND date(" + fieldName + ") " + checkConditionQueryType(
                                        "IsEqualTo",
                                        field.getValue()!!
                                    ) + " ")
                                else {
                                    filterCondition.append(
                                        " date(" + fieldName + ") " + checkConditionQueryType(
                                            "IsEqualTo",
                                            field.getValue()!!
                                        ) + " "
                                    )
                                }
                            }
                            "TimeOnly" -> {
                                if (isRelated)
                                    related.append(" AND time(" + fieldName + ") " + checkConditionQueryType(
                                        "IsEqualTo",
                                        field.getValue()!!
                                    ) + " ")
                                else {
                                    filterCondition.append(
                                        " time(" + fieldName + ") " + checkConditionQueryType(
                                            "IsEqualTo",
                                            field.getValue()!!
                                        ) + " "
                                    )
                                }
                            }
                            "DateTime" -> {
                                // Keeps only the text before the first space, which is the date
                                // part of a value written as date, space, time.
                                val queryDate =
                                    field.getValue()!!.split(" ").toTypedArray()[0]
                                if (isRelated)
                                    related.append(" AND date(" + fieldName + ") " + checkConditionQueryType(
                                        "IsEqualTo",
                                        queryDate
                                    ) + " ")
                                else {
                                    filterCondition.append(
                                        " date(" + fieldName + ") " + checkConditionQueryType(
                                            "IsEqualTo",
                                            queryDate
                                        ) + " "
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                        // Any other field type matches a case-insensitive substring through LIKE
                        // '%value%'.
                        if (isRelated)

                            related.append(" AND $fieldName " + checkConditionQueryType(
                                "Contains",
                                "" + field.getValue()!!)
                            )
                        else
                            filterCondition.append(
                                " $fieldName " + checkConditionQueryType(
                                    "Contains",
                                    "" + field.getValue()!!
                                )
                            )


                    }
                }
            }
        }
        var strQuery: String
        strQuery = if (filterCondition.toString().isNotEmpty()) {
            ("(SELECT " + internalName + " FROM " + aTableName + " WHERE " + filterCondition
                    + "   AND IsDeleted=0 order by " + internalID + " ) ")

        } else {
            ("(SELECT " + internalName + " FROM " + aTableName + " WHERE IsDeleted=0 order by "
                    + internalID + ") ")
        }
        // Related conditions follow the subquery's closing parenthesis, so they sit outside it in
        // the SQL the caller builds.
        if (related.toString().isNotEmpty()) {
            strQuery += related.toString()
        }
        Log.e("Final query", strQuery)
        return strQuery
    }


    /**
     * Maps a condition name to an SQL operator with its value. For example, ("Contains", "it's")
     * gives " LIKE '%it''s%' COLLATE NOCASE ". An empty or unknown name, or Between, returns an
     * empty string.
     */
    private fun checkConditionQueryType(
        aConditionQuery: String,
        aConditionValue: String
    ): String {
        var strQuery = ""
        // Single quotes are doubled so the value stays inside its SQL string literal
        val escapedValue = aConditionValue.replace("'", "''")
        if (aConditionQuery.isNotEmpty()) {
            when (aConditionQuery) {
                "IsEqualTo" -> {
                    strQuery = " = '$escapedValue'"
                }
                "numberEqual" -> {
                    // Plain numbers such as -3 or 2.5 are written unquoted for a numeric
                    // comparison; anything else, such as 1e3, is quoted and escaped.
                    strQuery = if (isPlainNumber(aConditionValue)) {
                        " = $aConditionValue "
                    } else {
                        " = '$escapedValue' "
                    }
                }
                "Contains" -> {
                    strQuery =
                        " LIKE '%$escapedValue%' COLLATE NOCASE "
                }
                "DoesNotEqual" -> {
                    strQuery = " != '$escapedValue'"
                }
                "Beginswith" -> strQuery =
                    " LIKE '$escapedValue%' COLLATE NOCASE "
                "Endswith" -> strQuery =
                    " LIKE '%$escapedValue'"
                "Between" -> {
                }
                "IN" -> {
                    // The value goes in unescaped, so it must already be a comma-separated SQL
                    // list such as '1','2'.
                    strQuery =
                        " IN ($aConditionValue) "
                }
                "IsGreaterthan" -> strQuery =
                    " > '$escapedValue' "
                "NotEmpty" -> strQuery = "!= ''"
            }
        }
        return strQuery
    }

    /**
     * Accepts an optional sign and digits, with an optional fraction that has at least one digit,
     * after trimming whitespace; "5." does not match.
     */
    private fun isPlainNumber(aValue: String): Boolean =
        Regex("[-+]?\\d+(\\.\\d+)?").matches(aValue.trim())


    /**
     * Reads only element 0 of the Condition and FilterConditionValue lists for the condition, so
     * both must be non-empty. It builds a WHERE fragment from them and fetches the matching
     * ListValue rows of the field's list, then quotes their IDs into " field IN ('a','b')". A
     * field with no list ID gives an empty string; no matching rows give " field IN ()".
     */
    private fun callFixedListFilter(
        aFilterCondition: FilterCondition,
        aFieldDeatil: Field): String {
        val queryBuilder = StringBuilder()
        var fieldList = mDBHelper.getFieldListID("FieldList", aFieldDeatil.fieldID!!)
        if (fieldList.isNotEmpty()) {
            val lstCondition: List<Condition> =
                mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
            val lstFilterConditionValue: List<FilterConditionValue> = mDBHelper
                .getFilterConditionValueList(
                    "FilterConditionValue",
                    aFilterCondition.filterConditionID)
            val getConditionType: String = lstCondition[0].internalText.toString()
            val getConditionValue: String =
                lstFilterConditionValue[0].value.toString()
            val whereClause = checkConditionQueryType(getConditionType, getConditionValue)
            val lstListValue: List<ListValue>? =
                mDBHelper
                    .getFilterListValue("ListValue", fieldList, whereClause)
            val fixedListBuilder = StringBuilder()
            if (!lstListValue.isNullOrEmpty()) {
                for (item in lstListValue.indices) {
                    fixedListBuilder.append("'" + lstListValue[item].listValueID + "'")
                    fixedListBuilder.append(",")
                }
            }
            // fieldList is reused here to hold the field's column name.
            fieldList = aFieldDeatil.internalName
            val fixedList = fixedListBuilder.toString()
            queryBuilder.append(" $fieldList IN (" + removeLastChar(fixedList) + ")")
        }
        return queryBuilder.toString()
    }

    /**
     * Drops the last character, here the trailing comma, so "'a','b'," becomes "'a','b'"; empty
     * input comes back unchanged.
     */
    fun removeLastChar(str: String): String {
        var str = str
        if (str != "") {
            str = str.substring(0, str.length - 1)
        }
        return str
    }


}
