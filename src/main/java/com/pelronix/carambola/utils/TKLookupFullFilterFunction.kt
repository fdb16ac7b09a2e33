/*
 * Turns the stored filter definitions attached to a lookup field into SQL text: WHERE fragments
 * plus a parenthesised SELECT that limits which rows the lookup may offer. getFilterFunction
 * stores the mode and the form fragments. getFilterLookupList then reads the Filter and
 * FilterCondition rows through mDBHelper. It hands each condition to a builder chosen by its
 * filter type or field type, and joins the non-empty fragments with AND or OR. The builders share
 * checkConditionQueryType and checkConditionQueryTypeDateTime, which turn a condition name and a
 * value into operator text. Field-based conditions read current form values from the static lists
 * of the add or edit tab controller, so the mode set by getFilterFunction decides which list is
 * read. Each builder catches its own exceptions and returns whatever text it has built so far,
 * which is often an empty string.
 */
package com.pelronix.carambola.utils

import android.content.Context
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Condition
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.Filter
import com.pelronix.carambola.pojo.FilterCondition
import com.pelronix.carambola.pojo.FilterConditionValue
import com.pelronix.carambola.pojo.FilterFunction
import com.pelronix.carambola.pojo.FilterQueryList
import com.pelronix.carambola.pojo.ListModel
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.QueryType
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.screens.TkAddFormTabController
import com.pelronix.carambola.screens.TkEditFormTabController
import java.util.Calendar

/**
 * The mutable fields below are set by getFilterFunction and read later by the builders.
 * getFilterFunction therefore has to run before getFilterFieldValue is called, and before
 * getFilterLookupList needs form values for field-based conditions.
 */
class TKLookupFullFilterFunction(val mContext: Context) {

    /**
     * Every metadata read in this class goes through this helper: filters, conditions, fields,
     * field types, lists, modules and the candidate values. The table name is passed as the first
     * argument of each call.
     */
    var mDBHelper = TKDbHelper(mContext)
    lateinit var myDynamicLAY: LinearLayout
    /**
     * "1" selects the add-form lists and "2" selects the edit-form lists. getFilterFieldValue
     * treats any value other than "1" as edit. getFormFilterFieldValue returns an empty value for
     * anything other than "1" or "2".
     */
    var mType = "1"
    /**
     * This stays null until getFilterFunction runs. getFilterFieldValue dereferences it with !!,
     * so calling that method first throws a NullPointerException, and nothing there catches it.
     */
    var mFragmentList: ArrayList<Fragment>? = null
    /**
     * Only checkFunctionQueryType uses this, to shift the current date by days, months or years
     * for the relative date functions.
     */
    var aTKActionBuilder: TKActionBuilder = TKActionBuilder(mContext)


    /**
     * Only stores state; it builds no query and returns nothing. aType must be "1" or "2" for
     * getFormFilterFieldValue to find form values, and the fragments must match that mode, because
     * getFilterFieldValue casts them.
     */
    fun getFilterFunction(
        aDynamicLAY: LinearLayout,
        aFragmentList: ArrayList<Fragment>,
        aType: String
    ) {
        mType = aType
        myDynamicLAY = aDynamicLAY
        // The empty list created here is replaced on the next line, so the field ends up holding
        // the caller's list object itself and not a copy.
        this.mFragmentList = ArrayList<Fragment>()
        this.mFragmentList = aFragmentList
    }

    /**
     * Calls getFormValue on every fragment, then returns the shared static list of the matching
     * tab controller instead of a list built here. In mode "1" every fragment must be a
     * TKAddFormFragment, and in any other mode a TKEditFormFragment. A different fragment type
     * throws ClassCastException, and this method does not catch it.
     */
    fun getFilterFieldValue(): ArrayList<CommonSaveValue> {
        if (mType == "1") {
            for (aFragment in mFragmentList!!) {
                (aFragment as TKAddFormFragment).getFormValue()
            }
            return TkAddFormTabController.aCommonArrayList
        } else {
            for (aFragment in mFragmentList!!) {
                (aFragment as TKEditFormFragment).getFormValue()
            }
            return TkEditFormTabController.aCommonEditArrayList
        }
    }


    /**
     * Returns a list with at most one FilterQueryList, which holds both the nested SELECT and the
     * raw joined condition text. If anything inside the try block throws before that entry is
     * added, the list comes back empty. The first entry of aLookupList supplies the lookup ID, and
     * for the User table it also supplies the role and user restrictions.
     */
    fun getFilterLookupList(
        aLookupList: ArrayList<FiledLookUp>,
        aTableName: String,
        mCommonFormValue: ArrayList<CommonSaveValue>
    ): ArrayList<FilterQueryList> {

        // This read sits outside the try block. An empty aLookupList therefore throws
        // IndexOutOfBoundsException to the caller instead of producing an empty result.
        val aFieldLookupID = aLookupList[0].fieldLookupID
        val alist: ArrayList<FilterQueryList> = ArrayList<FilterQueryList>()
        val aSubquery = StringBuilder()
        var aFinalQuery = ""
        var aFilterListDetail: ArrayList<Filter>? = null
        var aFilterConditionList: ArrayList<FilterCondition>? = null
        var aFilterField: Field? = null
        var aFieldType: FieldType? = null
        var mGetQuery = ""
        val aList: ArrayList<QueryType> = ArrayList()

        try {

            // Only the first Filter row found for the lookup is used, and any further rows are
            // ignored. With no filter rows aSubquery stays empty, and the final SELECT is built
            // without an extra AND clause.
            aFilterListDetail = mDBHelper.getFilterByLookup("Filter", aFieldLookupID, false)
            if (!aFilterListDetail.isNullOrEmpty()) {
                aFilterConditionList =
                    mDBHelper.getFilterConditionList("FilterCondition", aFilterListDetail[0].filterID)
                if (!aFilterConditionList.isNullOrEmpty()) {
                    // Each condition resolves its target Field by fieldID. Fields whose
                    // internalName is null or empty are skipped entirely, so they add neither a
                    // fragment nor a connector.
                    for (i in 0 until aFilterConditionList.size) {
                        val queryType = QueryType()
                        val aFilterCondition = aFilterConditionList[i]
                        aFilterField = mDBHelper.getFilterFieldDetails(
                            "Field", aFilterCondition.fieldID.toString())

                        if (!aFilterField.internalName.isNullOrEmpty()) {

                            aFieldType =
                                mDBHelper.getFieldTypDetails(
                                    "FieldType", aFilterField.fieldTypeID.toString()
                                )

                            //filter type '1'-free text
                            //filter type '2'- function based filter
                            //filter type '3'-field based filter

                            mGetQuery = ""
                            // The filter type is checked first. The field type decides only when
                            // the type is not "1", "2" or "3", for example "4" or "5". The Lookup
                            // and FixedList comparisons in the later branches are case-sensitive.
                            // Any other combination leaves mGetQuery empty, and the condition is
                            // dropped.
                            if (aFilterCondition.filterType == "1") { //free text query
                                mGetQuery = callFreeTextFilter(aFilterCondition, aFilterField, aFieldType)
                            } else if (aFilterCondition.filterType == "2") { //function query
                                mGetQuery = callFuctionFilter(aFilterCondition, aFilterField, aFieldType)
                            } else if (aFilterCondition.filterType == "3") { //field based query
                                mGetQuery =
                                    callFieldFilter(aFilterCondition, aFilterField, aFieldType, mCommonFormValue)
                            } else if (aFieldType.internalName.equals("Lookup", false)) {
                                mGetQuery = callLookupFilter(aFilterCondition, aFilterField)
                            } else if (aFieldType.internalName.equals(
                                    "FixedList",
                                    false
                                )
                            ) {
                                mGetQuery = callFixedListFilter(aFilterCondition, aFilterField)
                            }

                            // Empty fragments are not added. A condition that builds nothing
                            // therefore disappears together with its join flag, and the
                            // neighbouring fragments are joined directly.
                            if (mGetQuery.length > 0) {
                                queryType.mQuery = mGetQuery
                                queryType.mQueryType = aFilterCondition.isJoinAnd
                                aList.add(queryType)
                            }

                        }

                    }

                    // The isJoinAnd flag of each fragment except the last decides the connector to
                    // the next fragment: "1" gives AND, and any other value, including null, gives
                    // OR. For example, fragments A with flag "1", B with flag "0" and C give "A
                    // AND B OR C". No parentheses are added, so SQL evaluates this as (A AND B) OR
                    // C.
                    if (!aList.isNullOrEmpty()) {
                        for (j in aList.indices) {
                            val aJsonValue = aList[j]
                            if (j == aList.size - 1) {
                                aSubquery.append(aList[j].mQuery)
                            } else {
                                aSubquery.append(aList[j].mQuery)
                                if (aJsonValue.mQueryType.equals("1")) {
                                    aSubquery.append(" AND ")
                                } else {
                                    aSubquery.append(" OR ")
                                }
                            }
                        }
                    }

                }
            }

            // aTablename holds the ORDER BY column, not a table. "User" (in any case) sorts by
            // FirstName, and any other name sorts by that name plus "Name", so "Category" gives
            // CategoryName.
            var aTablename = ""
            if (aTableName.equals("User", true)) {
                aTablename = "FirstName"
            } else {
                aTablename = aTableName + "Name"
            }

            //when aTableName = Category then it will return CategoryID
            val aModuleIDText = aTableName + "ID"

            // The User table gets a special query only when the first lookup entry names security
            // roles. Otherwise it falls through to the same generic SELECT as the other tables,
            // ordered by FirstName.
            if (aTableName.equals("User", true)) {

                //users are limited to the security roles when they are set
                if (aLookupList[0].securityRoleID != null && aLookupList[0].securityRoleID != "") {
                    // INConditionConverts output is placed directly between the parentheses of IN
                    // (...). A null role ID is turned into an empty string before the call.
                    val aSecurityList = aLookupList[0].securityRoleID.let {
                        TKHelper().INConditionConverts(it ?: "")
                    }

                    // When the user ID text is null or blank, the AND URM.UserID IN clause is left
                    // out, and every active user holding one of the roles remains.
                    val aUserList = aLookupList[0].userID.let {
                        TKHelper().INConditionConverts(it ?: "")
                    }

                    // Users are joined to UserRoleMapping, limited to active, non-deleted rows
                    // with one of the given roles, and filtered further by the joined conditions.
                    // The GROUP BY on URM.UserID returns each user once, even when several of the
                    // user's roles match.
                    aFinalQuery =
                        ("(SELECT URM.UserID FROM " + aTableName + " U " + " INNER JOIn UserRoleMapping URM ON U.UserID = URM.UserID WHERE "
                                + " UserTypeID NOT IN('11100000-0000-0000-0000-111000000001') AND "
                                + " U.IsActive=1 and U.IsDeleted=0 AND "
                                + " U.IsActive=1 and U.IsDeleted=0 AND URM.SecurityRoleID IN (" + aSecurityList + ") " + " "
                                + (if (!aUserList.isNullOrBlank()) " AND  URM.UserID IN (" + aUserList + ")" else "")
                                + " " + " "
                                + (if (aSubquery.length > 0) " AND ($aSubquery)" else "")
                                + " "
                                + " group by URM.UserID  )")
                } else {
                    // Same shape as the generic query below. Because the User table has no
                    // UserName column, it sorts by FirstName as chosen above.
                    aFinalQuery =
                        " ( SELECT $aModuleIDText FROM $aTableName where IsDeleted=0 " + " " + (if (aSubquery.length > 0) " AND ($aSubquery)" else "") + " order by $aTablename ) "
                }
            } else {
                // For aTableName "Category" and joined text X, this gives " ( SELECT CategoryID
                // FROM Category where IsDeleted=0  AND (X)  order by CategoryName ) ". The joined
                // conditions are wrapped in parentheses, so their mix of AND and OR cannot leak
                // into the IsDeleted test.
                aFinalQuery =
                    " ( SELECT $aModuleIDText FROM $aTableName where IsDeleted=0 " + " " + (if (aSubquery.length > 0) " AND ($aSubquery)" else "") + "  order by $aTablename ) "
            }

            // Callers get both the full parenthesised SELECT and the bare condition text, so they
            // can embed either one.
            val aFilterListQuery = FilterQueryList()
            aFilterListQuery.aFinalQuery = aFinalQuery
            aFilterListQuery.aSubquery = aSubquery.toString()
            alist.add(aFilterListQuery)

        } catch (e: Exception) {
            // Any failure from the helper calls or the builders ends up here. The stack trace is
            // printed, and the method returns whatever was added to alist, usually nothing.
            e.printStackTrace()
        }

        return alist
    }

    /**
     *  Filter type 3 - field based query
     */

    private fun callFieldFilter(
        aFilterCondition: FilterCondition,
        aFilterField: Field,
        aFieldType: FieldType,
        mCommonFormValue: ArrayList<CommonSaveValue>
    ): String {

        // Compares the target field with the current form value of another field. The first
        // FilterConditionValue's referenceID names that source field. An empty form value makes
        // this method return "", so getFilterLookupList drops the condition. An empty condition or
        // value list throws inside the try block and also yields "".
        var aConditionQuery: String?
        val aSubQuery = StringBuilder()
        var aConditionList: ArrayList<Condition>? = null
        var aFilterConditionValueList: ArrayList<FilterConditionValue>? = null
        var aFieldDeatil: Field? = null

        try {

            aConditionList =
                mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
            // Only the first Condition row is used. Its internalText, such as IsEqualTo or
            // DoesNotEqual, picks the operator.
            aConditionQuery = aConditionList[0].internalText.toString()

            aFilterConditionValueList = mDBHelper.getFilterConditionValueList(
                "FilterConditionValue", aFilterCondition.filterConditionID
            )

            val mRefernceID = aFilterConditionValueList[0].referenceID.toString()
            aFieldDeatil =
                mDBHelper.getFieldDetails("Field", mRefernceID)

            var aConditionValue = getFormFilterFieldValue(mCommonFormValue, aFieldDeatil)

            if (aConditionValue.length > 0) {
                if (aFieldType.internalName.equals(
                        "Lookup", false
                    ) || aFieldType.internalName.equals("FixedList", false)
                ) {

                    // For a Lookup or FixedList target, a comma-separated form value becomes a
                    // quoted IN list with single quotes doubled. For example, "a,b" gives " Field
                    // IN ('a','b')". DoesNotEqual (any case) turns it into NOT IN, and every other
                    // condition name produces IN.
                    val aSubQueryValue = StringBuilder()
                    if (aConditionValue.contains(",")) {
                        val test = aConditionValue.split(",")
                        for (i in test) {
                            aSubQueryValue.append("'" + i.replace("'", "''") + "'")
                            aSubQueryValue.append(",")
                        }

                        if (aConditionQuery.equals("DoesNotEqual", true)) {
                            aSubQuery.append(
                                " ${aFilterField.internalName}" + " NOT IN (" + TKHelper().removeLastChar(
                                    aSubQueryValue.toString()
                                ) + ")"
                            )
                        } else {
                            aSubQuery.append(
                                " ${aFilterField.internalName}" + " IN (" + TKHelper().removeLastChar(
                                    aSubQueryValue.toString()
                                ) + ")"
                            )
                        }

                    } else {
                        // A single value gets its quotes doubled, so O'Neil becomes 'O''Neil'
                        // inside the IN parentheses.
                        val aSafeValue = aConditionValue.replace("'", "''")
                        if (aConditionQuery.equals("DoesNotEqual", true)) {
                            aSubQuery.append(" ${aFilterField.internalName}" + " NOT IN ('" + aSafeValue + "')")
                        } else {
                            aSubQuery.append(" ${aFilterField.internalName}" + "  IN ('" + aSafeValue + "')")
                        }

                    }

                } else {

                    // For other targets, the type of the source field, not the target's, decides
                    // the comparison. That type is compared case-insensitively here, unlike the
                    // checks above.
                    val aFieldTypeDetail = mDBHelper.getFieldTypDetails(
                        "FieldType", aFieldDeatil.fieldTypeID.toString()
                    )
                    // For a Lookup or FixedList source, the form value read above is not used. The
                    // fragment comes from the condition's stored values through the same builders
                    // the other filter types use.
                    if (aFieldTypeDetail.internalName.equals("Lookup", true)) {
                        aSubQuery.append(callLookupFilter(aFilterCondition, aFilterField))
                    } else if (aFieldTypeDetail.internalName.equals("FixedList", true)) {
                        aSubQuery.append(callFixedListFilter(aFilterCondition, aFilterField))
                    } else if (aFieldTypeDetail.internalName.equals(
                            "DecimalNumbers",
                            true
                        ) || aFieldTypeDetail.internalName.equals(
                            "Percentage",
                            true
                        ) || aFieldTypeDetail.internalName.equals("Currency", true)
                    ) {

                        // The value is given a decimal part: "5" becomes "5.0", "5." becomes
                        // "5.0", and "2.50" stays unchanged. Kotlin's split with a String
                        // delimiter treats "." literally, so "5." splits into "5" and "".
                        if (!aConditionValue.contains(".")) {
                            aConditionValue = aConditionValue + ".0"
                        } else {
                            var test = aConditionValue.split(".")
                            if (test[1].length == 0) {
                                aConditionValue = test[0] + ".0"
                            }
                        }
                        // For a Price field and IsGreaterthan, this gives " CAST(Price as float )
                        // > '5.0' ", with the operator text and the quoting coming from
                        // checkConditionQueryType.
                        aSubQuery.append(
                            " CAST(" + aFilterField.internalName + " as float ) " + checkConditionQueryType(
                                aConditionQuery,
                                aConditionValue
                            )
                        )
                    } else if (aFieldTypeDetail.internalName.equals(
                            "DateTime", true
                        )
                    ) {
                        // A value that is valid in the source field's fieldFormat is compared as
                        // Date('value'). Any other value is replaced by today's date in
                        // yyyy-MM-dd. Only IsEmpty, IsEqualTo, IsGreaterthan and IsLessthan
                        // produce operator text in checkConditionQueryTypeDateTime.
                        val mValue: String?

                        if (TKHelper().isDateValid(
                                aConditionValue,
                                aFieldDeatil.fieldFormat.toString()
                            )
                        ) {
                            mValue = " Date('" + aConditionValue + "')"
                        } else {
                            mValue = " Date( '" + TKHelper().getFormatCurrentDate(
                                "yyyy-MM-dd"
                            ) + "' )"
                        }
                        aSubQuery.append(
                            "Date(${aFilterField.internalName}) " + checkConditionQueryTypeDateTime(
                                aConditionQuery,
                                mValue
                            )
                        )

                    } else {
                        // Plain text and other field types use the shared operator mapping. For
                        // example, Contains with "ab" gives " Name  LIKE '%ab%'".
                        aSubQuery.append(
                            " ${aFilterField.internalName}" + " " + checkConditionQueryType(
                                aConditionQuery,
                                aConditionValue
                            )
                        )
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return aSubQuery.toString()
    }

    /**
     * The index range comes from the size of mCommonFormValue, but the items are read from the
     * static list of the add or edit controller. If an index runs past that list, the exception is
     * caught and the value matched so far is returned. When several entries share the
     * internalName, the last match wins, and a null value counts as "".
     */
    private fun getFormFilterFieldValue(
        mCommonFormValue: ArrayList<CommonSaveValue>,
        aFieldDeatil: Field
    ): String {
        var aConditionValue = ""

        try {
            if (mType.equals("1")) {
                for (i in 0 until mCommonFormValue.size) {
                    val aCommonArray = TkAddFormTabController.aCommonArrayList[i]
                    if (aCommonArray.internalName.equals(aFieldDeatil.internalName)) {
                        aConditionValue = aCommonArray.value ?: ""
                    }
                }
            } else if (mType.equals("2")) {
                for (i in 0 until mCommonFormValue.size) {
                    val aCommonArray = TkEditFormTabController.aCommonEditArrayList[i]
                    if (aCommonArray.internalName.equals(aFieldDeatil.internalName)) {
                        aConditionValue = aCommonArray.value ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return aConditionValue
    }

    //builds the condition for a fixed list field
    private fun callFixedListFilter(
        aFilterCondition: FilterCondition,
        aFilterField: Field
    ): String {

        // Builds the fragment for a FixedList field. The field must have a FieldList ID and at
        // least one List row, otherwise the result is "". A null fieldID fails at the !! and is
        // caught, which also yields "".
        var aFieldID: String?
        var aFieldListID: String?
        var aListData: ArrayList<ListModel>? = null
        var aConditionValue: String? = ""
        var aConditionQuery: String?
        var aConditionList: ArrayList<Condition>? = null
        var aFilterConditionValueList: ArrayList<FilterConditionValue>? = null
        val aSubQuery = StringBuilder()


        try {

            aFieldID = aFilterField.fieldID
            aFieldListID = mDBHelper.getFieldListID("FieldList", aFieldID!!)

            aListData = mDBHelper.getListData("List", aFieldListID)

            if (aFieldListID.length > 0 && aListData!!.size > 0) {
                aConditionList =
                    mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
                aConditionQuery = aConditionList[0].internalText.toString()

                aFilterConditionValueList =
                    mDBHelper.getFilterConditionValueList(
                        "FilterConditionValue",
                        aFilterCondition.filterConditionID
                    )

                //filter type '4' - the value is looked up in the list values
                if (aFilterCondition.filterType == "4") {
                    // The stored value is uppercased before it is matched in ListValue. The text
                    // of the matching list entry becomes the comparison value. When no text is
                    // found, the value is "", which IsEqualTo turns into " = '' COLLATE NOCASE ".
                    val mGetValue = aFilterConditionValueList[0].value.toString().toUpperCase()
                    val aListValue = mDBHelper.getParticularFilterListValue(
                        "ListValue",
                        aFieldListID,
                        mGetValue
                    )
                    if (!aListValue.textField.isNullOrEmpty()) {
                        aConditionValue = aListValue.textField.toString()
                    } else {
                        aConditionValue = ""
                    }
                } else {
                    aConditionValue = aFilterConditionValueList[0].value.toString()
                }

                // aPassCondition is the operator text. IsEmpty and NotEmpty apply it to the column
                // directly. Every other condition passes it to getFilterListValue to choose the
                // matching ListValue rows, and the column is then compared with their
                // listValueIDs.
                val aPassCondition = checkConditionQueryType(aConditionQuery!!, aConditionValue!!)

                if (aConditionQuery.equals("IsEmpty", true)) {

                    // IsEmpty matches a column that equals '' or equals the fixed ID literal on
                    // the last line. The OR pair sits inside parentheses so it stays together when
                    // joined with other fragments.
                    aSubQuery.append(" ( " + aFilterField.internalName + " " + aPassCondition + " ")
                    aSubQuery.append(" OR ")
                    aSubQuery.append(" " + aFilterField.internalName + " = '00000000-0000-0000-0000-000000000000' ) ")

                } else if (aConditionQuery.equals("NotEmpty", true)) {
                    // NotEmpty requires both tests, not '' and not the literal ID, joined with AND
                    // inside parentheses.
                    aSubQuery.append(" ( " + aFilterField.internalName + " " + aPassCondition + " ")
                    aSubQuery.append(" AND ")
                    aSubQuery.append(" " + aFilterField.internalName + " != '00000000-0000-0000-0000-000000000000' ) ")
                } else {

                    val aLookupValueList = mDBHelper.getFilterListValue(
                        "ListValue",
                        aFieldListID, aPassCondition
                    )

                    val aSubQueryValue = StringBuilder()
                    // Multiselect columns are matched with one LIKE '%id%' per matching list
                    // value, chained with OR. Only the first term omits the column name, because
                    // the column is written once before the chain on the append below. The text is
                    // passed to removeLastNoChar with 3 before it is appended.
                    if (aListData[0].isMultiselect.equals("1")) {
                        if (!aLookupValueList.isNullOrEmpty()) {
                            for (i in 0 until aLookupValueList.size) {
                                if (i == 0) {
                                    aSubQueryValue.append(" Like ")
                                    aSubQueryValue.append("'%" + aLookupValueList[i].listValueID + "%'")
                                    aSubQueryValue.append(" OR ")
                                } else {
                                    aSubQueryValue.append(aFilterField.internalName)
                                    aSubQueryValue.append(" Like ")
                                    aSubQueryValue.append("'%" + aLookupValueList[i].listValueID + "%'")
                                    aSubQueryValue.append(" OR ")
                                }
                            }
                        }
                        aSubQuery.append(
                            " " + aFilterField.internalName + " " + TKHelper().removeLastNoChar(
                                aSubQueryValue.toString(),
                                3
                            ) + " "
                        )

                    } else {
                        // Single-select columns use an IN list of quoted listValueIDs.
                        // removeLastChar drops the trailing comma, so the IDs A and B give " Field
                        // IN ('A','B')". When no rows match, the list is "()".
                        if (!aLookupValueList.isNullOrEmpty()) {
                            for (i in 0 until aLookupValueList.size) {
                                aSubQueryValue.append("'" + aLookupValueList[i].listValueID + "'")
                                aSubQueryValue.append(",")
                            }
                        }
                        aSubQuery.append(
                            " " + aFilterField.internalName + " IN (" + removeLastChar(
                                aSubQueryValue.toString()
                            ) + ")"
                        )
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return aSubQuery.toString()
    }

    /**
     *  Builds the condition for a lookup field.
     */

    private fun callLookupFilter(
        aFilterCondition: FilterCondition,
        aFilterField: Field
    ): String {

        // Builds the fragment for a field whose lookup points at another module. The first
        // FieldLookup row names that module. A User module (any case) takes the first path. Any
        // other module takes the second path, and only when the field type is exactly "Lookup".
        // Other combinations return "".
        var aFieldTypeDetail: FieldType?
        var filedLookupIDList: ArrayList<FiledLookUp>? = null
        var aModuleDetail: Module?
        var aConditionQuery: String?
        var aConditionValue: String?
        val aSubQuery = StringBuilder()
        var aConditionList: ArrayList<Condition>? = null
        var aFilterConditionValueList: ArrayList<FilterConditionValue>? = null
        var aColumns: String?

        try {

            aFieldTypeDetail = mDBHelper.getFieldTypDetails(
                "FieldType", aFilterField.fieldTypeID.toString()
            )
            filedLookupIDList = mDBHelper.getFiledLookupIDList(
                "FieldLookup", aFilterField.fieldID.toString()
            )
            aConditionList =
                mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)

            aFilterConditionValueList =
                mDBHelper.getFilterConditionValueList(
                    "FilterConditionValue",
                    aFilterCondition.filterConditionID
                )

            // Without a FieldLookup row there is no module to compare against, so the method
            // returns the still-empty builder.
            if (filedLookupIDList.isNullOrEmpty())
                return aSubQuery.toString()

            aModuleDetail =
                mDBHelper.getModule("Module", filedLookupIDList[0].moduleID.toString())

            // A missing Condition row gives an empty condition name. checkConditionQueryType then
            // returns "", and the IN and LIKE paths below rely on the fetched value lists alone.
            aConditionQuery = if (!aConditionList.isNullOrEmpty()) {
                aConditionList[0].internalText.toString()
            } else
                ""

            if (aModuleDetail.internalName.equals("User", true)) {

                //function based filter
                if (aFilterCondition.filterType == "2") {
                    val mReferenceID =
                        aFilterConditionValueList[0].referenceID.toString()
                    val aFunValue =
                        mDBHelper.getFilterFuctionValue("FilterFunction", mReferenceID)

                    // The function name is read with all spaces removed, so "Current User ()"
                    // matches as "CurrentUser()". Both branches build the fragment with
                    // checkFunctionQueryType and the same arguments. An unknown name yields "" and
                    // adds nothing.
                    val fun_query = (if (aFunValue != null) aFunValue.internalText.toString() else "").replace(
                        " ", ""
                    )
                    val aFunctionQuery: String
                    if (fun_query == "CurrentUser()") {
                        aConditionValue = TKHelper().getCurrentUser().toString()
                        checkConditionQueryType(aConditionQuery, aConditionValue)
                        aFunctionQuery = checkFunctionQueryType(
                            fun_query, aFilterField, aConditionQuery, aFilterConditionValueList[0]
                        )
                    }else{
                        aFunctionQuery = checkFunctionQueryType(
                            fun_query,
                            aFilterField,
                            aConditionQuery,
                            aFilterConditionValueList[0]
                        )
                    }

                    if (aFunctionQuery.length > 0) {
                        aSubQuery.append(aFunctionQuery)
                    }
                } else if (aFilterCondition.filterType == "5") {
                    // Filter type 5 compares stored user IDs directly. They are uppercased, and a
                    // comma-separated value such as "a,b" becomes IN ( 'A','B' ). DoesNotEqual
                    // (any case) gives NOT IN, and every other condition name gives IN.
                    aConditionValue = aFilterConditionValueList[0].value.toString().toUpperCase()

                    var aPassValue = ""
                    if (aConditionValue.contains(",")) {
                        val getListValue = TKHelper().stringToArray(aConditionValue, ",")
                        val aSubQueryList = StringBuilder()
                        for (i in getListValue) {
                            aSubQueryList.append("'" + i + "'")
                            aSubQueryList.append(",")
                        }
                        if (aConditionQuery.equals("DoesNotEqual", true)) {
                            aPassValue =
                                "  NOT IN ( " + removeLastChar(aSubQueryList.toString()) + " )"
                        } else {
                            aPassValue = "  IN ( " + removeLastChar(aSubQueryList.toString()) + " )"
                        }

                    } else {
                        if (aConditionQuery.equals("DoesNotEqual", true)) {
                            aPassValue = "  NOT IN ( '" + aConditionValue + "' )"
                        } else {
                            aPassValue = "  IN ( '" + aConditionValue + "' )"
                        }
                    }

                    // The field name is written once in front of the IN or NOT IN text built
                    // above, for example " Owner   IN ( 'A' ) ".
                    aSubQuery.append(" " + aFilterField.internalName + " " + aPassValue + " ")

                } else {

                    // Other filter types compare the stored value with user rows through
                    // getFilterLookupUserList. The userIDs it returns become the values the field
                    // is matched against.
                    aConditionValue =
                        aFilterConditionValueList[0].value.toString()

                    val aPassValue = checkConditionQueryType(aConditionQuery, aConditionValue)

                    val aUserList = mDBHelper.getFilterLookupUserList(
                        aModuleDetail.internalName,
                        aPassValue,
                        aConditionQuery,
                        aFilterCondition
                    )

                    val aSubQueryValue = StringBuilder()

                    // IsEmpty and NotEmpty test the field itself, using the same parenthesised
                    // pair with the fixed ID literal as in callFixedListFilter. The user list
                    // fetched above is not used in these two branches.
                    if (aConditionQuery.equals("IsEmpty", true)) {
                        aSubQuery.append(" ( " + aFilterField.internalName + " " + checkConditionQueryType(
                            aConditionQuery,
                            aConditionValue
                        ) + " ")
                        aSubQuery.append(" OR ")
                        aSubQuery.append(" " + aFilterField.internalName + " = '00000000-0000-0000-0000-000000000000' ) ")
                    } else if (aConditionQuery.equals("NotEmpty", true)) {
                        aSubQuery.append(" ( " + aFilterField.internalName + " " + checkConditionQueryType(
                            aConditionQuery,
                            aConditionValue
                        ) + " ")
                        aSubQuery.append(" AND ")
                        aSubQuery.append(" " + aFilterField.internalName + " != '00000000-0000-0000-0000-000000000000' ) ")
                    } else {

                        // The isMultiselect flag of the first FieldLookup row decides between a
                        // LIKE chain over userIDs, as for multiselect fixed lists, and a plain IN
                        // list.
                        if (filedLookupIDList[0].isMultiselect == "1") {
                            if (!aUserList.isNullOrEmpty()) {
                                for (i in 0 until aUserList.size) {
                                    if (i == 0) {
                                        aSubQueryValue.append(" Like ")
                                        aSubQueryValue.append("'%" + aUserList[i].userID + "%'")
                                        aSubQueryValue.append(" OR ")
                                    } else {
                                        aSubQueryValue.append(aFilterField.internalName)
                                        aSubQueryValue.append(" Like ")
                                        aSubQueryValue.append("'%" + aUserList[i].userID + "%'")
                                        aSubQueryValue.append(" OR ")
                                    }
                                }
                            }
                            aSubQuery.append(
                                " " + aFilterField.internalName + " "
                                        + TKHelper().removeLastNoChar(
                                    aSubQueryValue.toString(),
                                    3
                                ) + " "
                            )
                        } else {
                            if (!aUserList.isNullOrEmpty()) {
                                for (i in 0 until aUserList.size) {
                                    aSubQueryValue.append("'" + aUserList[i].userID + "'")
                                    aSubQueryValue.append(",")
                                }
                            }
                            aSubQuery.append(
                                " " + aFilterField.internalName + " IN ("
                                        + removeLastChar(aSubQueryValue.toString()) + ")"
                            )
                        }
                    }

                }

            } else if (aFieldTypeDetail.internalName.equals("Lookup", false)) {

                // The module's internalName is used both as the table to search and as the prefix
                // of its ID and Name columns.
                val aTableName = aModuleDetail.internalName

                // Filter type 5 matches the stored IDs against the module's ID column. For
                // "Category" with the value "x,y", the text becomes " CategoryID IN ( 'X','Y' )".
                // A single value goes through the shared operator mapping.
                if (aFilterCondition.filterType == "5") {
                    val getText = aFilterConditionValueList[0].value.toString()
                    aConditionValue = getText.toUpperCase()
                    if (aConditionValue.contains(",")) {
                        val getListValue = TKHelper().stringToArray(aConditionValue, ",")
                        val aSubQueryList = StringBuilder()
                        for (i in getListValue) {
                            aSubQueryList.append("'" + i + "'")
                            aSubQueryList.append(",")
                        }
                        if (aConditionQuery.equals("DoesNotEqual", true)) {
                            aColumns =
                                " " + aTableName + "ID NOT IN ( " + removeLastChar(aSubQueryList.toString()) + " )"
                        } else {
                            aColumns =
                                " " + aTableName + "ID IN ( " + removeLastChar(aSubQueryList.toString()) + " )"
                        }

                    } else {
                        aColumns = " " + aTableName + "ID " + checkConditionQueryType(
                            aConditionQuery,
                            aConditionValue
                        )
                    }

                } else {
                    // Other filter types match the stored text against the module's Name column.
                    // For "Category" with Contains "ab", the text becomes " CategoryName  LIKE
                    // '%ab%'".
                    aConditionValue =
                        aFilterConditionValueList[0].value.toString()
                    aColumns = " " + aTableName + "Name" + " " + checkConditionQueryType(
                        aConditionQuery,
                        aConditionValue
                    )

                }


                // The condition text selects rows in the module's table. Each value returned is
                // quoted into the IN list applied to the field below.
                val aGetValueList = mDBHelper.getFilterValueList(
                    aTableName!!,
                    aColumns
                )

                val aSubQueryValue = StringBuilder()
                if (!aGetValueList.isNullOrEmpty()) {
                    for (i in 0 until aGetValueList.size) {
                        aSubQueryValue.append("'" + aGetValueList[i] + "'")
                        aSubQueryValue.append(",")
                    }
                }

                // IsEmpty and NotEmpty test the field itself with '' and ignore the fetched
                // values. Every other condition uses the IN list, which reads "()" when nothing
                // matched.
                if (aConditionQuery.equals("IsEmpty", true) || aConditionQuery.equals(
                        "NotEmpty",
                        true
                    )
                ) {
                    aSubQuery.append(" " + aFilterField.internalName + " " + checkConditionQueryType(aConditionQuery,aConditionValue) + " ")
                } else {

                    aSubQuery.append(
                        " " + aFilterField.internalName + " IN (" + removeLastChar(aSubQueryValue.toString()) + ")"
                    )
                }

            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return aSubQuery.toString()
    }

    /**
     * Filter type 2 - function based query
     */

    private fun callFuctionFilter(
        aFilterCondition: FilterCondition,
        aFieldName: Field,
        aFieldType: FieldType
    ): String {

        // Handles filter type 2 for any field type. The referenceID of the first condition value
        // names a FilterFunction row, whose text is stripped of spaces and expanded by
        // checkFunctionQueryType. A missing function row gives an empty name and an empty
        // fragment.
        var query: String?
        var aFunValue: FilterFunction?
        val aSubQuery = StringBuilder()

        var aConditionList: ArrayList<Condition>? = null
        var aFilterConditionValueList: ArrayList<FilterConditionValue>? = null
        var aConditionQuery: String

        try {

            aConditionList =
                mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
            aConditionQuery = aConditionList[0].internalText.toString()

            aFilterConditionValueList =
                mDBHelper.getFilterConditionValueList(
                    "FilterConditionValue",
                    aFilterCondition.filterConditionID
                )

            val mReferenceID =
                aFilterConditionValueList[0].referenceID.toString()
            aFunValue = mDBHelper.getFilterFuctionValue("FilterFunction", mReferenceID)

            query = (if (aFunValue != null) aFunValue.internalText.toString() else "").replace(" ", "")

            val checkCondition = checkFunctionQueryType(
                query,
                aFieldName,
                aConditionQuery,
                aFilterConditionValueList[0]
            )

            if (checkCondition.length > 0) {
                aSubQuery.append(checkCondition)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return aSubQuery.toString()
    }

    /**
     * The first parameter carries the function name, such as CurrentDate() or CurrentUser(), not a
     * comparison value. Unknown names leave the result "". The offset variants read their amount
     * from getFilterConditionValue.value. A null object or a null value throws at !!, the
     * exception is caught, and the result is "".
     */
    private fun checkFunctionQueryType(
        aConditionValue: String,
        aField: Field,
        aConditionQuery: String,
        getFilterConditionValue: FilterConditionValue?
    ): String {
        var checkCondition = ""

        try {
            val mCurrentDate = "yyyy-MM-dd"
            val aCal: Calendar = Calendar.getInstance()
            val FieldName: String = aField.internalName.toString()
            when (aConditionValue) {
                "CurrentDate()" -> {
                    // The date comes out in yyyy-MM-dd, so date(Field) is compared with a string
                    // in the same form that SQLite's date() returns.
                    val mcurrent_date = TKHelper().getFormatCurrentDate(mCurrentDate)

                    //Exclude year
                    if (getFilterConditionValue!!.excludeYear.equals("1")) {
                        checkCondition =
                            excludeYearQuery(mcurrent_date, FieldName, aConditionQuery)

                    } else {
                        checkCondition =
                            " date(" + FieldName + ") " + checkConditionQueryType(
                                aConditionQuery,
                                mcurrent_date
                            ) + " "
                    }

                }

                "CurrentUser()" -> {
                    // CurrentUser() compares the field with the value from
                    // getCurrentAssingedtoUser using the shared operator mapping. For IsEqualTo,
                    // that value is quoted and compared with COLLATE NOCASE.
                    val getCurrentUser = TKHelper().getCurrentAssingedtoUser()
                    checkCondition = FieldName + " " + checkConditionQueryType(
                        aConditionQuery,
                        getCurrentUser
                    )
                }

                "CurrentTime()" -> {
                    // Both sides are zero-padded 24-hour HH:MM strings, so text comparison follows
                    // clock order. For example, "09:30" sorts before "14:05", and IsGreaterthan
                    // gives " strftime('%H:%M', Field)  > 'now' " with the current time filled in.
                    val timeFormat = "HH:mm" //24 hours time format
                    val mcurrent_date = TKHelper().getFormatCurrentDate(timeFormat)
                    checkCondition =
                        " strftime('%H:%M', " + FieldName + ") " + checkConditionQueryType(
                            aConditionQuery,
                            mcurrent_date
                        )
                }

                "CurrentDate()+1D" -> {

                    // The stored amount, for example "3", is passed to addFilterDateValue with the
                    // unit "DAY" and "Add". The date it returns in yyyy-MM-dd is then compared
                    // like CurrentDate().
                    val mGetFirstDayOfCurrentWeek =
                        aTKActionBuilder.addFilterDateValue(
                            "DAY",
                            aCal,
                            getFilterConditionValue!!.value!!,
                            mCurrentDate,
                            "Add"
                        )

                    if (getFilterConditionValue.excludeYear.equals("1")) {
                        checkCondition =
                            excludeYearQuery(mGetFirstDayOfCurrentWeek, FieldName, aConditionQuery)
                    } else {
                        checkCondition = " date(" + FieldName + ") " + checkConditionQueryType(
                            aConditionQuery,
                            mGetFirstDayOfCurrentWeek
                        ) + " "
                    }

                }

                "CurrentDate()-1D" -> {

                    // The minus variants pass the amount with a leading "-" and "Sub". For
                    // example, "3" is passed as "-3".
                    val mGetFirstDayOfCurrentWeek =
                        aTKActionBuilder.addFilterDateValue(
                            "DAY",
                            aCal,
                            "-" + getFilterConditionValue!!.value!!,
                            mCurrentDate,
                            "Sub"
                        )

                    if (getFilterConditionValue.excludeYear.equals("1")) {
                        checkCondition =
                            excludeYearQuery(mGetFirstDayOfCurrentWeek, FieldName, aConditionQuery)
                    } else {
                        checkCondition = " date(" + FieldName + ") " + checkConditionQueryType(
                            aConditionQuery,
                            mGetFirstDayOfCurrentWeek
                        ) + " "
                    }

                }

                "CurrentDate()+1M" -> {

                    // Same as the day offset, but the unit is "MONTH".
                    val mGetFirstDayOfCurrentWeek =
                        aTKActionBuilder.addFilterDateValue(
                            "MONTH",
                            aCal,
                            getFilterConditionValue!!.value!!,
                            mCurrentDate,
                            "Add"
                        )

                    if (getFilterConditionValue.excludeYear.equals("1")) {
                        checkCondition =
                            excludeYearQuery(mGetFirstDayOfCurrentWeek, FieldName, aConditionQuery)
                    } else {
                        checkCondition = " date(" + FieldName + ") " + checkConditionQueryType(
                            aConditionQuery,
                            mGetFirstDayOfCurrentWeek
                        ) + " "
                    }

                }

                "CurrentDate()-1M" -> {

                    val mGetFirstDayOfCurrentWeek =
                        aTKActionBuilder.addFilterDateValue(
                            "MONTH",
                            aCal,
                            "-" + getFilterConditionValue!!.value!!,
                            mCurrentDate,
                            "Sub"
                        )

                    if (getFilterConditionValue.excludeYear.equals("1")) {
                        checkCondition =
                            excludeYearQuery(mGetFirstDayOfCurrentWeek, FieldName, aConditionQuery)

                    } else {
                        checkCondition = " date(" + FieldName + ") " + checkConditionQueryType(
                            aConditionQuery,
                            mGetFirstDayOfCurrentWeek
                        ) + " "
                    }

                }

                "CurrentDate()+1Y" -> {

                    // Same as the day offset, but the unit is "YEAR". With excludeYear set, a year
                    // shift leaves the month-day comparison unchanged.
                    val mGetFirstDayOfCurrentWeek =
                        aTKActionBuilder.addFilterDateValue(
                            "YEAR",
                            aCal,
                            getFilterConditionValue!!.value!!,
                            mCurrentDate,
                            "Add"
                        )

                    if (getFilterConditionValue.excludeYear.equals("1")) {
                        checkCondition =
                            excludeYearQuery(mGetFirstDayOfCurrentWeek, FieldName, aConditionQuery)
                    } else {
                        checkCondition = " date(" + FieldName + ") " + checkConditionQueryType(
                            aConditionQuery,
                            mGetFirstDayOfCurrentWeek
                        ) + " "
                    }

                }

                "CurrentDate()-1Y" -> {

                    val mGetFirstDayOfCurrentWeek =
                        aTKActionBuilder.addFilterDateValue(
                            "YEAR",
                            aCal,
                            "-" + getFilterConditionValue!!.value!!,
                            mCurrentDate,
                            "Sub"
                        )

                    if (getFilterConditionValue.excludeYear.equals("1")) {
                        checkCondition =
                            excludeYearQuery(mGetFirstDayOfCurrentWeek, FieldName, aConditionQuery)
                    } else {
                        checkCondition = " date(" + FieldName + ") " + checkConditionQueryType(
                            aConditionQuery,
                            mGetFirstDayOfCurrentWeek
                        ) + " "
                    }

                }

                "CurrentDateTime()" -> {
                    // CurrentDateTime() uses only today's date in yyyy-MM-dd, so it produces the
                    // same text as CurrentDate().
                    val mcurrent_date = TKHelper().getFormatCurrentDate(mCurrentDate)
                    if (getFilterConditionValue!!.excludeYear.equals("1")) {
                        checkCondition =
                            excludeYearQuery(mcurrent_date, FieldName, aConditionQuery)
                    } else {
                        checkCondition =
                            " date(" + FieldName + ") " + checkConditionQueryType(
                                aConditionQuery,
                                mcurrent_date
                            ) + " "
                    }

                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return checkCondition
    }

    /**
     *  Filter type 1 - free text query
     */

    private fun callFreeTextFilter(
        aFilterCondition: FilterCondition,
        aFieldName: Field,
        aFieldType: FieldType
    ): String {

        // Filter type 1 compares the field with the stored value. Lookup and FixedList fields
        // (exact case) are handed to their own builders, which read the condition rows again
        // themselves. An empty Condition or value list throws and yields "".
        var mGetConditionQuery = ""
        val subQuery = StringBuilder()

        var aConditionList: ArrayList<Condition>? = null
        var aFilterConditionValueList: ArrayList<FilterConditionValue>? = null

        try {
            aConditionList =
                mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
            mGetConditionQuery = aConditionList[0].internalText.toString()

            aFilterConditionValueList =
                mDBHelper.getFilterConditionValueList(
                    "FilterConditionValue",
                    aFilterCondition.filterConditionID
                )

            if (aFieldType.internalName.equals("Lookup", false)) {
                subQuery.append(callLookupFilter(aFilterCondition, aFieldName))
            } else if (aFieldType.internalName.equals("FixedList", false)) {
                subQuery.append(callFixedListFilter(aFilterCondition, aFieldName))

            } else {

                if (aFieldType.internalName.equals(
                        "TwoOptions",
                        false
                    )
                ) { // Yes/No field value check
                    // For a TwoOptions field, "True" in any case or "1" becomes "1", and any other
                    // text, such as "yes" or "false", becomes "0". IsEqualTo then gives " Field  =
                    // '1' COLLATE NOCASE ".
                    val mGetTrueOrFalse = aFilterConditionValueList[0].value.toString()
                    var setGetValue_In_bool = "" // for condition purpose.

                    val yesNo_Value =
                        if (mGetTrueOrFalse.equals("True", true) || mGetTrueOrFalse == "1") {
                            "1"
                        } else {
                            "0"
                        }
                    setGetValue_In_bool = yesNo_Value
                    subQuery.append(
                        " " + aFieldName.internalName + " " + checkConditionQueryType(
                            mGetConditionQuery,
                            setGetValue_In_bool
                        )
                    )

                } else if (aFieldType.internalName.equals(
                        "DecimalNumbers",
                        false
                    ) || aFieldType.internalName.equals(
                        "Percentage",
                        false
                    ) || aFieldType.internalName.equals("Currency", false)
                ) {

                    // Decimal, percentage and currency values get a decimal part the same way as
                    // in callFieldFilter, so "7" becomes "7.0" before the CAST comparison.
                    var passData = aFilterConditionValueList[0].value.toString()

                    if (!passData.contains(".")) {
                        passData = passData + ".0"
                    } else {
                        val test = passData.split(".")
                        if (test[1].length == 0) {
                            passData = test[0] + ".0"
                        }
                    }
                    subQuery.append(
                        " CAST(" + aFieldName.internalName + " as float ) " + checkConditionQueryType(
                            mGetConditionQuery,
                            passData
                        )
                    )

                } else {

                    var getData = aFilterConditionValueList[0].value.toString()

                    // An IsActive column (any case) has its value rewritten: only "True" in any
                    // case becomes "1", and any other text, including "1", becomes "0".
                    if (aFieldName.internalName.equals("IsActive", true)) {
                        getData = if (getData.equals("True", true)) {
                            "1"
                        } else {
                            "0"
                        }
                    }

                    subQuery.append(
                        " " + aFieldName.internalName + " " + checkConditionQueryType(
                            mGetConditionQuery,
                            getData
                        )
                    )

                }

            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return subQuery.toString()
    }

    /**
     * Drops the last character, which is the trailing comma left by the IN-list loops. For
     * example, "'a','b'," becomes "'a','b'", and an empty string stays empty.
     */
    fun removeLastChar(str: String): String {
        var newString = ""
        if (str != "") {
            newString = str.substring(0, str.length - 1)
            return newString
        }
        return ""
    }

    /**
     * Maps a condition name, matched case-sensitively, to operator text with the value quoted. For
     * example, IsEqualTo with O'Neil gives " = 'O''Neil' COLLATE NOCASE ". IsEmpty and NotEmpty
     * ignore the value. An empty or unknown name, and Between, give "". Callers prepend the column
     * name.
     */
    private fun checkConditionQueryType(
        aConditionQuery: String,
        aConditionValue: String
    ): String {

        var aFilterCondition_Query = ""

        try {

            if (aConditionQuery.isNotEmpty()) {

                // quotes are doubled so the value stays inside the SQL literal
                val aSafeValue = aConditionValue.replace("'", "''")

                when (aConditionQuery) {
                    "IsEmpty" ->
                        aFilterCondition_Query = " = '' "

                    "NotEmpty" ->
                        aFilterCondition_Query = "!= ''"

                    "IsEqualTo" ->
                        aFilterCondition_Query =
                            " = '" + aSafeValue + "' COLLATE NOCASE "

                    "DoesNotEqual" ->
                        aFilterCondition_Query =
                            " != '" + aSafeValue + "' COLLATE NOCASE "

                    "Beginswith" ->
                        aFilterCondition_Query = " LIKE '" + aSafeValue + "%'"

                    "Endswith" ->
                        aFilterCondition_Query = " LIKE '%" + aSafeValue + "'"

                    "Contains" ->
                        aFilterCondition_Query = " LIKE '%" + aSafeValue + "%'"

                    "Between" -> {
                        // Between produces no operator text, so a Between condition adds only the
                        // column name to the fragment.
                        aFilterCondition_Query = ""
                    }

                    "IsGreaterthan" ->
                        aFilterCondition_Query = " > '" + aSafeValue + "' "

                    "IsLessthan" ->
                        aFilterCondition_Query = " < '" + aSafeValue + "' "

                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return aFilterCondition_Query

    }

    /**
     * Unlike checkConditionQueryType, the value is inserted without quotes, because callers pass
     * an SQL expression such as Date('...') or strftime(...). Only IsEmpty, IsEqualTo,
     * IsGreaterthan and IsLessthan are mapped. Any other name returns "".
     */
    private fun checkConditionQueryTypeDateTime(
        aConditionQuery: String,
        aConditionValue: String
    ): String {

        var aFilterCondition_Query = ""

        try {

            if (aConditionQuery.isNotEmpty()) {

                when (aConditionQuery) {
                    "IsEmpty" ->
                        aFilterCondition_Query = " = '' "

                    "IsEqualTo" ->
                        aFilterCondition_Query =
                            " = " + aConditionValue + " COLLATE NOCASE "

                    "IsGreaterthan" ->
                        aFilterCondition_Query = " > " + aConditionValue

                    "IsLessthan" ->
                        aFilterCondition_Query = " < " + aConditionValue

                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return aFilterCondition_Query

    }

    /**
     * Both sides are reduced to zero-padded month-day text with strftime('%m-%d'), so the
     * comparison ignores the year and orders by month, then by day. With IsLessthan, a field dated
     * on 02-28 of any year comes before a function date on 03-01.
     */
    fun excludeYearQuery(
        aFunValue: String,
        aFieldName: String?,
        aConditionQuery: String
    ): String {
        return "strftime('%m-%d', date($aFieldName)) " + checkConditionQueryTypeDateTime(
            aConditionQuery,
            "strftime('%m-%d', date('$aFunValue'))"
        ) + " "
    }
}
