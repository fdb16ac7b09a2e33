/*
 * Decides whether one subgrid row, given as a map from field internal name to its string value,
 * passes a stored filter. getFilterConditionResult loads the filter's conditions through
 * TKDbHelper, resolves each condition's field and field type, and sends it down one path:
 * free-text values go to callFreeTextFilter, function values such as CurrentDate()+1D go to
 * callFuctionFilterItem, and other Lookup or FixedList conditions go to their own handlers. Those
 * handlers read the condition's operator name and stored value, turn row values into comparable
 * text, numbers or dates, and finish in checkConditionQueryType or its date or decimal variants.
 * Most helpers catch exceptions, print them and answer false.
 */
package com.pelronix.carambola.utils

import android.content.Context
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.FilterCondition
import com.pelronix.carambola.pojo.FilterConditionValue
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TKActionBuilder
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Holds a database helper, an action builder for date offsets and the current row map; one
 * instance can evaluate many filters against rows passed in or set through setSubGridItemValue.
 */
class TKSubGridItemFilterFunction(context: Context) {

    /**
     * Source of every metadata lookup used here: conditions, fields, field types and sub types,
     * filter values, lookup modules and list values.
     */
    var mDBHelper = TKDbHelper(context)
    /**
     * Used only to shift the current date by the stored amount for the CurrentDate()+/- function
     * filters.
     */
    private var aTKActionBuilder = TKActionBuilder(context)
    /**
     * Row values keyed by field internal name; replaced as a whole by setSubGridItemValue and read
     * only through getSubGridFilterFieldValue, so it stays empty until that setter runs.
     */
    private var mSubgridItemValue = HashMap<String, String>()

    /**
     * Each stored condition whose field exists in aItemValue yields one Boolean in isBoolean, and
     * the list is then combined with AND or OR. The join comes from the last condition whose field
     * name resolved, even when that condition added no result. For example, results [true, false]
     * with a final join flag of "1" give AND, so res is false; with any other flag they give OR
     * and res is true. An empty condition list returns false.
     */
    fun getFilterConditionResult(aFilterID: String, aModuleInternalName: String, aItemValue:  LinkedHashMap<String, String>): Boolean {
        val conditionDet = mDBHelper.getFilterConditionList("FilterCondition", aFilterID)
        var jointype = ""
        val isBoolean: MutableList<Boolean> = ArrayList()
        var res = false
        if (conditionDet.isNotEmpty()) {
            for (i in conditionDet.indices) {
                // The list index is used only to read each condition in turn; the order of
                // conditions matters only for which join flag is seen last.
                var aFilterCondition = conditionDet[i]
                // The condition's field row supplies the internal name used as the key into
                // aItemValue and the type ids that decide which handler runs.
                var aFieldDet: Field? = mDBHelper.getFilterFieldDetails("Field", aFilterCondition?.fieldID.toString())
                if (aFieldDet?.internalName != null) {
                    var aFieldName = aFieldDet?.internalName
                    if (aFieldName != null && aFieldName.isNotEmpty()) {
                        // Conditions on fields absent from this row add no result, but they still
                        // reach the join assignment below.
                        if (aItemValue.containsKey(aFieldName)) {
                            var data = aItemValue[aFieldName]
                            // A null row value is evaluated as an empty string, so IsEmpty
                            // conditions can still match it.
                            if (data == null)
                                data = ""
                            // The field type is read before the branch below, since Lookup and
                            // FixedList choose a handler when the filter type is neither "1" nor
                            // "2".
                            var aFieldType = mDBHelper.getFieldTypDetails("FieldType", aFieldDet?.fieldTypeID.toString())
                            // Filter type "1" is a literal value and "2" is a function value;
                            // these win over the field type, and callFreeTextFilter itself sends
                            // Lookup and FixedList fields to their handlers.
                            if (aFilterCondition.filterType == "1") {
                                isBoolean.add(callFreeTextFilter(aFilterCondition, aFieldDet!!, aFieldType, data))
                            } else if (aFilterCondition.filterType == "2") {
                                isBoolean.add(callFuctionFilterItem(aFilterCondition, aFieldDet!!, data, aFieldType))
                            } else if (aFieldType.internalName.equals("Lookup", false)) {
                                isBoolean.add(callLookupFilter(aFilterCondition, aFieldDet!!, data))
                            } else if (aFieldType.internalName.equals("FixedList", false)) {
                                isBoolean.add(callFixedListFilter(aFilterCondition, aFieldDet!!, data))
                            }
                        }
                        // A flag of "1" means AND, and every other value, null included, means OR.
                        jointype= if (aFilterCondition.isJoinAnd.toString() == "1") "AND" else "OR"
                    }
                }
            }
            when (jointype) {
                "AND" -> {
                    // AND is true when no collected result is false, so an AND filter whose
                    // conditions all had missing fields returns true.
                    res = !isBoolean.any { return@any it==false }
                }
                "OR" -> {
                    // OR needs at least one true result; an empty result list gives false.
                    res = isBoolean.any { return@any it==true }
                }
                else -> {
                  // Reached only when no condition had a usable field name, leaving jointype
                  // empty.
                  res=false
                }
            }
        }
        return res
    }

    /**
     * Reads the operator from the first Condition row and the first FilterConditionValue row,
     * whose referenceID points at a FilterFunction record; the function's text decides which
     * current date, time or user value the row is compared with. An empty list for either lookup
     * throws an index error, which the catch turns into false.
     */
    private fun callFuctionFilterItem(aFilterCondition: FilterCondition, aFieldName: Field, aData: String, aFieldType: FieldType):Boolean {
        try {
            val conditionDet = mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
            // Only the first matching Condition row is used; its internal text is an operator name
            // such as IsEqualTo or Contains.
            val conditionName = conditionDet[0].internalText.toString()
            val filterValue = mDBHelper.getFilterConditionValueList("FilterConditionValue", aFilterCondition.filterConditionID)
            var refID = filterValue[0].referenceID.toString()
            // A missing FilterFunction record leaves getQuery empty, and checkFunctionQueryType
            // then matches no case and returns false.
            val getFuctionValue = mDBHelper.getFilterFuctionValue("FilterFunction", refID)
            var getQuery: String? = ""
            if (getFuctionValue != null) {
                // Spaces are removed so stored text such as "CurrentDate() + 1D" matches the case
                // label "CurrentDate()+1D".
                getQuery = getFuctionValue.internalText.toString().replace(" ", "")
            }

            // The whole FilterConditionValue row is passed on because the date cases need both its
            // amount and its excludeYear flag.
            return checkFunctionQueryType(getQuery?: "", aFieldName, conditionName, filterValue[0], aData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
                return false
    }

    /**
     * To get filter function query type.
     * @param getQuery     function internal name.
     * @param aField       main module control field name.
     * @param conditionName   query.
     * @param addOrMinusValue   function value.
     * @param aData   value from the control.
     * @return boolean result.
     * */
    private fun checkFunctionQueryType(getQuery:String, aField: Field, conditionName: String?,
                                       addOrMinusValue: FilterConditionValue?, aData: String):Boolean {

        // Only the function text picks the branch; the value it produces is then compared with
        // aData by the operator named in conditionName.
        var aFieldName: String? = aField.internalName
        // Current moment, used as the base date for the plus and minus cases.
        val c = Calendar.getInstance()
        // This lookup sits outside the try, so null type ids throw to the caller, whose own catch
        // returns false; the sub type decides how dates are parsed later.
        val aFiledSubType: FieldSubType? = mDBHelper.getFieldSubTypDetails("FieldSubType", aField.fieldSubTypeID!!, aField.fieldTypeID!!)
        try {
            when (getQuery) {
                "CurrentDate()" -> {
                    // Today as yyyy-MM-dd, the format checkConditionQueryType expects for date
                    // fields.
                    val date = TKHelper().getFormatCurrentDate("yyyy-MM-dd")
                    // An excludeYear flag of "1" compares day and month only, which matches yearly
                    // dates such as anniversaries.
                    return if (addOrMinusValue!!.excludeYear == "1") {
                        excludeYearQuerySubgrid(date, aFieldName, conditionName.toString(), aFiledSubType!!, aData)
                    } else {
                        checkConditionQueryType(conditionName.toString(), date, aData, aFiledSubType!!)
                    }
                }
                "CurrentTime()" -> {
                    // Current time as HH:mm; on a non-date sub type it is compared as text, for
                    // example with IsEqualTo.
                    val time = TKHelper().getFormatCurrentDate("HH:mm")
                    return  checkConditionQueryType(conditionName?:"", time, aData, aFiledSubType!!)
                }
                "CurrentUser()" -> {
                    // The current user's value is compared as text with the row value through the
                    // normal text operators.
                    val currentUser = TKHelper().getCurrentAssingedtoUser()
                    return  checkConditionQueryType(conditionName?:"", currentUser, aData, aFiledSubType!!)
                }
                "CurrentDate()+1D" -> {
                    // The label says "1D" but the shift is the stored value: a value of "3" moves
                    // the date three days forward before the comparison.
                    var addDate = aTKActionBuilder.addFilterDateValue("DAY", c, addOrMinusValue!!.value!!, "yyyy-MM-dd", "Add")
                    return if (addOrMinusValue?.excludeYear == "1") {
                        excludeYearQuerySubgrid(addDate.toString(), aFieldName, conditionName.toString(), aFiledSubType!!, aData)
                    } else {
                        checkConditionQueryType(conditionName.toString(), addDate.toString(), aData, aFiledSubType!!)
                    }
                }
                "CurrentDate()+1M" -> {
                    // Same as the day case, with the stored value counted in months.
                    var addDate = aTKActionBuilder.addFilterDateValue("MONTH", c, addOrMinusValue!!.value!!, "yyyy-MM-dd", "Add")
                    return if (addOrMinusValue?.excludeYear == "1") {
                        excludeYearQuerySubgrid(addDate.toString(), aFieldName, conditionName.toString(), aFiledSubType!!, aData)
                    } else {
                        checkConditionQueryType(conditionName.toString(), addDate.toString(), aData, aFiledSubType!!)
                    }
                }
                "CurrentDate()+1Y" -> {
                    // Same as the day case, with the stored value counted in years.
                    var addDate = aTKActionBuilder.addFilterDateValue("YEAR", c, addOrMinusValue!!.value!!, "yyyy-MM-dd", "Add")
                    return if (addOrMinusValue?.excludeYear == "1") {
                        excludeYearQuerySubgrid(addDate.toString(), aFieldName, conditionName.toString(), aFiledSubType!!, aData)
                    } else {
                        checkConditionQueryType(conditionName.toString(), addDate.toString(), aData, aFiledSubType!!)
                    }
                }
                "CurrentDate()-1D" -> {
                    // The minus cases pass the stored value with a leading "-" and the "Sub" mode,
                    // so a value of "2" gives the date two days back.
                    var addDate = aTKActionBuilder.addFilterDateValue("DAY", c, "-${addOrMinusValue!!.value!!}", "yyyy-MM-dd", "Sub")
                    return if (addOrMinusValue?.excludeYear == "1") {
                        excludeYearQuerySubgrid(addDate.toString(), aFieldName, conditionName.toString(), aFiledSubType!!, aData)
                    } else {
                        checkConditionQueryType(conditionName.toString(), addDate.toString(), aData, aFiledSubType!!)
                    }
                }
                "CurrentDate()-1M" -> {
                    // Month version of the minus case; the stored value is negated the same way.
                    var addDate = aTKActionBuilder.addFilterDateValue("MONTH", c, "-${addOrMinusValue!!.value!!}", "yyyy-MM-dd", "Sub")
                    return if (addOrMinusValue?.excludeYear == "1") {
                        excludeYearQuerySubgrid(addDate.toString(), aFieldName, conditionName.toString(), aFiledSubType!!, aData)
                    } else {
                        checkConditionQueryType(conditionName.toString(), addDate.toString(), aData, aFiledSubType!!)
                    }
                }
                "CurrentDate()-1Y" -> {
                    // Year version of the minus case.
                    var addDate = aTKActionBuilder.addFilterDateValue("YEAR", c, "-${addOrMinusValue!!.value!!}", "yyyy-MM-dd", "Sub")
                    return if (addOrMinusValue?.excludeYear == "1") {
                        excludeYearQuerySubgrid(addDate.toString(), aFieldName, conditionName.toString(), aFiledSubType!!, aData)
                    } else {
                        checkConditionQueryType(conditionName.toString(), addDate.toString(), aData, aFiledSubType!!)
                    }
                }
                "CurrentDateTime()" -> {
                    // Uses today's date without a time part, so on DateTime fields this case
                    // compares the same day as CurrentDate().
                    val date = TKHelper().getFormatCurrentDate("yyyy-MM-dd")
                    return if (addOrMinusValue!!.excludeYear == "1") {
                        excludeYearQuerySubgrid(date, aFieldName, conditionName.toString(), aFiledSubType!!, aData)
                    } else {
                        checkConditionQueryType(conditionName.toString(), date, aData, aFiledSubType!!)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Function text that matches no case, or any caught failure, yields false.
        return false
    }

    /**
     * To get filter condition query type.
     * @param aConditionQuery     query type.
     * @param aConditionValue     query condition value.
     * @param aData   value from the database.
     * @param aFiledSubType   field sub type.
     * @return boolean result.
     * */
    private fun checkConditionQueryType(aConditionQuery: String, aConditionValue: String,
                                        aData: String, aFiledSubType: FieldSubType, aFieldType:FieldType= FieldType()):Boolean {
        // Date sub types are first brought to yyyy-MM-dd text; every other sub type goes to the
        // text operators further down.
        try {
            // This check ignores case, so "dateonly" reaches the date branch, while the checks
            // inside also ignore case.
            if ((aFiledSubType.internalName).equals("DateOnly", false) || (aFiledSubType.internalName).equals("DateTime", false) ) {
                var auxdata = ""
                val filterValue: String
                // Both the condition value and the row value are reformatted so that equal days
                // give equal strings.
                if ((aFiledSubType.internalName).equals("DateOnly", true)) {
                    filterValue = TKHelper().convertDateTime(aConditionValue, "yyyy-MM-dd", "yyyy-MM-dd")
                    auxdata = TKHelper().convertDateTime(aData, "yyyy-MM-dd", "yyyy-MM-dd")
                } else if ((aFiledSubType.internalName).equals("DateTime", true)) {
                    filterValue = TKHelper().convertDateTime(aConditionValue, "yyyy-MM-dd", "yyyy-MM-dd")
                    // DateTime row values carry a time part in yyyy-MM-dd HH:mm:ss.SSS; dropping
                    // it makes every comparison here day-level only.
                    auxdata = TKHelper().convertDateTime(aData, "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd")
                } else {
                    filterValue = ""
                }
                if (aConditionQuery.isNotEmpty()) {
                    when (aConditionQuery) {
                        "IsEqualTo" -> {

                            // Equality compares the normalised day strings.
                            return auxdata.equals(filterValue, true)
                        }
                        "IsLessthan" -> {
                            // Both sub types use the yyyy-MM-dd pattern here because the values
                            // above were already reduced to a day.
                            var sdf : SimpleDateFormat = if ((aFiledSubType.internalName).equals("DateOnly",false)){
                                SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
                            }else{
                                SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
                            }
                            // Text that fails to parse throws, which the catch turns into false.
                            val firstDate = sdf.parse(auxdata)
                            val secondDate = sdf.parse(filterValue)
                            // Strict comparison, so the same day gives false for both IsLessthan
                            // and IsGreaterthan.
                            return firstDate.before(secondDate)
                        }
                        "IsGreaterthan" -> {
                            var sdf : SimpleDateFormat = if ((aFiledSubType.internalName).equals("DateOnly",false)){
                                SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
                            }else{
                                SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
                            }

                            val firstDate = sdf.parse(auxdata)
                            val secondDate = sdf.parse(filterValue)
                            // True only when the row's day falls after the condition's day.
                            return firstDate.after(secondDate)
                        }

                    }
                }
            }
            else if (aConditionQuery.isNotEmpty()) {
                // Text operators ignore case. For example, row value "Alpha" with Beginswith "al"
                // gives true.
                when (aConditionQuery) {

                    "IsEmpty" -> {
                        // For FixedList sub types a blank value or the fixed all-zero identifier
                        // string both count as empty.
                        if ((aFiledSubType.internalName).equals("FixedList", false))
                            return aData == "" || aData == "00000000-0000-0000-0000-000000000000"

                        else
                            return  aData == ""
                    }

                    "NotEmpty" -> {
                        // The reverse of IsEmpty, with the same two empty forms for FixedList.
                        if ((aFiledSubType.internalName).equals("FixedList", false))
                            return aData != "" && aData != "00000000-0000-0000-0000-000000000000"

                        else
                            return aData != ""
                    }

                    "Beginswith" -> {
                        return aData.startsWith(aConditionValue, true)
                    }

                    "Contains" -> {
                        return aData.contains(aConditionValue, true)
                    }

                    "Endswith" -> {
                        return aData.endsWith(aConditionValue, true)
                    }

                    "IsEqualTo" -> {
                        return aData.equals(aConditionValue, true)
                    }

                    "DoesNotEqual" -> {
                        // Case-insensitive inequality, so "ABC" and "abc" do not count as
                        // different.
                        return !aData.equals(aConditionValue, true)
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An operator with no case for the value's kind, such as IsLessthan on a text field, gives
        // false.
        return false
    }

    /**
     * check condition for date time.
     * @param aConditionQuery     query type.
     * @param aData   value from the database.
     * @param aFilterValue   query value.
     * @return boolean result.
     * */
    private fun checkConditionQueryTypeDateTime(aConditionQuery: String, aData: String, aFilterValue: String):Boolean {
        // Receives day and month strings in dd-MM form from excludeYearQuerySubgrid.
        try {
            if (aConditionQuery.isNotEmpty()) {
                when (aConditionQuery) {
                    "IsEqualTo" -> {
                        // Equality compares the dd-MM text directly, so "05-03" equals "05-03"
                        // whatever the original years.
                        return aData.equals(aFilterValue, true)
                    }
                    "IsLessthan" -> {
                        // With no year in the pattern both dates parse into the same default year,
                        // so the order is by month and then day: "05-03" is after "10-02".
                        val sdf = SimpleDateFormat("dd-MM", Locale.getDefault())
                        val firstDate = sdf.parse(aData)
                        val secondDate = sdf.parse(aFilterValue)
                        return firstDate.before(secondDate)
                    }

                    "IsGreaterthan" -> {
                        val sdf = SimpleDateFormat("dd-MM", Locale.getDefault())
                        val firstDate = sdf.parse(aData)
                        val secondDate = sdf.parse(aFilterValue)
                        // True only when the row's day and month fall after the condition's.
                        return firstDate.after(secondDate)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Compares two already parsed numbers, but only when the field type is DecimalNumbers,
     * Percentage or Currency; any other type name, including the default FieldType, falls through
     * to false.
     */
    private fun checkConditionQueryTypeDecimal(aConditionQuery: String, aConditionValue: BigDecimal, aData: BigDecimal, aFieldType: FieldType= FieldType()):Boolean {
        try {
        if ((aFieldType.internalName).equals("DecimalNumbers",false)||(aFieldType.internalName).equals("Percentage",false)
                || (aFieldType.internalName).equals("Currency",false)  ) {
                if (aConditionQuery.isNotEmpty()) {
                    when (aConditionQuery) {
                        "IsEqualTo" -> {
                            // compareTo ignores scale, so 12.5 and 12.50 are equal here. The
                            // padding done by callers only brings whole numbers to
                            // two places.
                            if(aData.compareTo(aConditionValue) == 0)
                            return true
                        }
                        "IsLessthan" -> {
                            // Numeric comparison, so "9.00" counts as less than "10.00" even
                            // though it is greater as text.
                            if(aData<aConditionValue)
                            return true
                        }

                        "IsGreaterthan" -> {
                            // Strictly greater; equal values give false.
                            if(aData>aConditionValue)
                                return true                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached for unknown operators, other field types and every comparison that did not hold.
        return false
    }

    /**
     * exclude the year check in date field.
     * @param aFunValue     function value.
     * @param aFiledSubType   field sub type.
     * @param aFieldName   main module control field name
     * @param aConditionQuery   query
     * @param aData   value from the database.
     * @return boolean result.
     * */
    fun excludeYearQuerySubgrid(aFunValue: String, aFieldName: String?, aConditionQuery: String,
                                aFiledSubType: FieldSubType, aData: String):Boolean {
        // Both values are reduced to dd-MM and handed to checkConditionQueryTypeDateTime, so the
        // year plays no part in the comparison.
        try {
            var auxdata1 = ""
            var filterValue = ""
            // For DateOnly both sides are in yyyy-MM-dd.
            if ((aFiledSubType.internalName).equals("DateOnly", true)) {
                filterValue = TKHelper().convertDateTime(aFunValue, "yyyy-MM-dd", "dd-MM")
                auxdata1 = TKHelper().convertDateTime(aData, "yyyy-MM-dd", "dd-MM")
            } else if ((aFiledSubType.internalName).equals("DateTime", true)) {
                filterValue = TKHelper().convertDateTime(aFunValue, "yyyy-MM-dd", "dd-MM")
                // DateTime row values carry a time part, so their source pattern differs from the
                // condition value's.
                auxdata1 = TKHelper().convertDateTime(aData, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM")
            }
            // Sub types other than DateOnly and DateTime leave both strings unconverted before
            // this call.
            return checkConditionQueryTypeDateTime(aConditionQuery, auxdata1, filterValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * To get filter function query type.
     * @param aFilterCondition     filter function query.
     * @param aFieldName   control field details.
     * @param aData   value from the database.
     * @param aFieldType   control field type
     * @return boolean result.
     * */
    private fun callFreeTextFilter(aFilterCondition: FilterCondition, aFieldName: Field, aFieldType: FieldType, aData: String):Boolean {
        // Handles filter type "1", where the stored value is a literal; it sends Lookup and
        // FixedList fields to their handlers and converts other types before calling a comparison
        // helper. Missing rows or null ids throw and end in false.
        try {
            var aFiledSubTypeID = aFieldName.fieldSubTypeID
            var aFiledTypeID = aFieldName.fieldTypeID
            // Throws on null type ids; the catch below turns that into false.
            val aFiledSubType: FieldSubType? = mDBHelper.getFieldSubTypDetails("FieldSubType", aFiledSubTypeID!!, aFiledTypeID!!)
            val conditionDet = mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
            // Only the first Condition row is used for the operator name.
            val conditionName = conditionDet[0].internalText.toString()
            val filterValue = mDBHelper.getFilterConditionValueList("FilterConditionValue", aFilterCondition.filterConditionID)
            if (aFieldType.internalName.equals("Lookup", false)) {
                return callLookupFilter(aFilterCondition, aFieldName, aData)
            } else if (aFieldType.internalName.equals("FixedList", false)) {
                return callFixedListFilter(aFilterCondition, aFieldName, aData)
            } else if (aFieldType.internalName.equals("TwoOptions", false)) {
                // TwoOptions values are stored as 0 or 1, so "True" in any case, or "1", becomes
                // "1" and anything else becomes "0".
                var values = filterValue[0].value.toString()
                if (values.equals("True", true) || values == "1") {
                    values = "1"
                } else {
                    values = "0"
                }
                // The normalised "0" or "1" is compared with the row value through the text
                // operators.
                return checkConditionQueryType(conditionName, values, aData, aFiledSubType!!)
            } else if ((aFieldType.internalName).equals("DecimalNumbers",false)
                    ||(aFieldType.internalName).equals("Percentage",false)
                    || (aFieldType.internalName).equals("Currency",false)  ) {

                var filterValueDouble:BigDecimal?=null
                var data: BigDecimal?=null
                // Both sides are padded to two places before parsing: "12" becomes "12.00" and
                // "12." becomes "12.00", while "12.5" stays unchanged.
                var fvalue = filterValue[0].value.toString()
                if (!fvalue.contains(".")) {
                    fvalue += ".00"
                } else {
                    val split = fvalue.split(".")
                    // A value ending in a dot splits into a whole part and an empty part, which is
                    // replaced by "00".
                    if (split[1].isEmpty()) {
                        fvalue = "${split[0]}.00"
                    }
                }

                var value = aData
                if (!value.contains(".")) {
                    value += ".00"
                } else {
                    val split = value.split(".")
                    if (split[1].isEmpty()) {
                        value = "${split[0]}.00"
                    }
                }

                // Text that is not a number makes BigDecimal throw, and the catch returns false.
                filterValueDouble = BigDecimal(fvalue)
                data = BigDecimal(value)
                return checkConditionQueryTypeDecimal(conditionName, filterValueDouble, data, aFieldType)
            }
            else {
                var datafilter = filterValue[0].value.toString()
                // The IsActive field gets the same True or "1" to "1" mapping as TwoOptions,
                // whatever its field type.
                if(aFieldName.internalName.equals("IsActive",true)){
                    if (datafilter.equals("True",true)|| datafilter=="1") datafilter="1" else datafilter ="0"
                }
                // All remaining types, dates included, use the stored value as text with
                // checkConditionQueryType.
                return checkConditionQueryType(conditionName, datafilter.toString(), aData, aFiledSubType!!)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * To get filter lookup query type.
     * @param aFilterCondition     filter lookup query.
     * @param aFieldDetail   control field details.
     * @param aData   value from the database.
     * @return boolean result.
     * */
    private fun callLookupFilter(aFilterCondition: FilterCondition, aFieldDetail: Field, aData: String):Boolean {
        // Lookup rows hold ids of records in another module. The method finds that module, then
        // either compares the ids directly (filter type "5"), evaluates a function (type "2" on
        // User lookups), or turns the ids into display text and compares that with the stored
        // value. Several ids in one comma-separated row value match when any one of them matches.
        try {
            val aFieldType = mDBHelper.getFieldTypDetails("FieldType", aFieldDetail.fieldTypeID.toString())
            val aFiledSubType: FieldSubType? = mDBHelper.getFieldSubTypDetails("FieldSubType", aFieldDetail.fieldSubTypeID!!, aFieldDetail.fieldTypeID!!)
            var data = aData
            // FieldLookup rows name the module this field points to; with none, the method returns
            // false.
            val moduleDet = mDBHelper.getFiledLookupIDList("FieldLookup", aFieldDetail.fieldID.toString())
            val conditionDet = mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
            val filterValue = mDBHelper.getFilterConditionValueList("FilterConditionValue", aFilterCondition.filterConditionID)
            if (filterValue.size > 0) {
                // The first stored value is rewritten through replaceString before any branch
                // below reads it.
                filterValue[0].value = TKHelper().replaceString(filterValue[0].value!!)
            }
            if (moduleDet.isNotEmpty()) {
                var value: String
                val actuallookUp: Module? = mDBHelper.getModule("Module", moduleDet[0].moduleID.toString())
                var conditionName = ""
                if (conditionDet.isNotEmpty()) {
                    conditionName = conditionDet[0].internalText.toString()
                }
                // Lookups into the User module resolve ids to first and last names; other modules
                // use getFilterValue.
                val comInt = actuallookUp!!.internalName
                if (comInt.equals("User", true)) {
                    // Filter type "2" on a User lookup means the value is a function such as
                    // CurrentUser().
                    if (aFilterCondition.filterType.toString() == "2") {
                        val fieldName = filterValue[0].referenceID.toString()
                        val getFunName = mDBHelper.getFilterFuctionValue("FilterFunction", fieldName)
                        var getFuctionValue: String? = ""
                        if (getFunName != null) {
                            getFuctionValue = getFunName.internalText.toString().replace(" ","")
                        }
                        // Both branches pass the function text and the raw row value to
                        // checkFunctionQueryType, so the choice between them does not change the
                        // result.
                        return  if (getFuctionValue == "CurrentUser()") {
                            value = TKHelper().getCurrentUser().toString()
                            val compName = aFieldDetail.internalName.toString()
                            checkFunctionQueryType(getFuctionValue.toString(), aFieldDetail, conditionName, filterValue[0], data)
                        }
                        else {
                            checkFunctionQueryType(getFuctionValue.toString(), aFieldDetail, conditionName, filterValue[0], data)
                        }

                    }else if (aFilterCondition.filterType.toString()=="5"){
                        // Type "5" compares the row value with the stored value in upper case,
                        // ignoring case; DoesNotEqual inverts the result and every other operator
                        // means equality.
                        val uniqueName=filterValue[0].value.toString().toUpperCase()
                        if (conditionName.equals("DoesNotEqual",true))
                            return !data.equals(uniqueName,true)
                        else
                            return  data.equals(uniqueName,true)
                    }
                     else {
                        value = filterValue[0].value.toString()
                        // The blank value and the all-zero identifier string both count as empty
                        // here, as in checkConditionQueryType for FixedList.
                        if (conditionName.equals("IsEmpty", true)) {
                            return data == "" || data.equals("00000000-0000-0000-0000-000000000000", true)

                        } else if (conditionName.equals("NotEmpty", true)) {
                            return !(data == "" || data.equals("00000000-0000-0000-0000-000000000000", true))

                        } else {
                            // A single id is resolved to one user, whose "firstName surName" is
                            // compared with the stored value.
                            if (!data.contains(",")) {
                                val filterDet = mDBHelper.getFilterLookupUserListSubgrid(actuallookUp.internalName, data, 1)
                                if (filterDet.size > 0) {
                                    data = filterDet[0].firstName + " " + filterDet[0].surName
                                    return checkConditionQueryType(conditionName, value, data, aFiledSubType!!)
                                }
                                else return false
                            } else {
                                // Several ids become an IN clause for mode 2: "a,b" gives " IN (
                                // 'a','b' )", and one matching user name is enough.
                                var filterValues = ""
                                val isBoolean: MutableList<Boolean> = ArrayList()
                                var stringBuilder = StringBuilder()

                                val valueArray = TKHelper().stringToArray(data, ",")
                                if (valueArray.size > 0) {
                                    for (i in valueArray.indices) {
                                        // quotes are doubled so each value stays inside its SQL literal
                                        stringBuilder.append("'" + valueArray[i].replace("'", "''") + "'")
                                        stringBuilder.append(",")
                                    }
                                }
                                filterValues = stringBuilder.toString()
                                // removeLastChar drops the trailing comma left by the loop.
                                filterValues = " IN ( ${removeLastChar(filterValues)} )"
                                val getresult = mDBHelper.getFilterLookupUserListSubgrid(actuallookUp.internalName,filterValues,2)
                                if (getresult.size > 0) {
                                    for (i in getresult.indices) {
                                        data = getresult[i].firstName + " " + getresult[i].surName
                                        isBoolean.add(checkConditionQueryType(conditionName, value, data, aFiledSubType!! ))
                                    }
                                }
                                // An empty result list gives false.
                                if (isBoolean.any { it == true }) {
                                    return true
                                } else {
                                    return false

                                }

                            }
                        }
                    }
                } else {
                    // Non-User modules are compared only when the field type is Lookup; other
                    // types end in false.
                    if (aFieldType.internalName == "Lookup") {
                        val internalName = actuallookUp.internalName
                        if (aFilterCondition.filterType.toString()=="5"){
                            // Same direct id comparison as the User branch for filter type "5".
                            val uniqueName=filterValue[0].value.toString().toUpperCase()
                            if (conditionName.equals("DoesNotEqual",true))
                                return !data.equals(uniqueName,true)
                            else
                                return  data.equals(uniqueName,true)
                        }
                        else{
                        value = filterValue[0].value.toString()
                        if (conditionName.equals("IsEmpty", true)) {
                            return data == "" || data.equals("00000000-0000-0000-0000-000000000000", true)

                        } else if (conditionName.equals("NotEmpty", true)) {
                            return !(data == "" || data.equals("00000000-0000-0000-0000-000000000000", true))
                        } else {
                            if (!data.contains(",")) {
                                // Mode 1 looks up a single id and the first display value returned
                                // is compared.
                                val filterLookupValue = mDBHelper.getFilterValue(internalName ?: "", data, 1)
                                if (filterLookupValue.size > 0) {
                                    return checkConditionQueryType(conditionName, value, filterLookupValue[0], aFiledSubType!!)
                                } else {
                                    // An id that resolves to nothing fails the condition.
                                    return false
                                }
                            } else {
                                val isBoolean: MutableList<Boolean> = ArrayList()
                                var filterValues = ""
                                val stringBuilder = StringBuilder()

                                val valueArray = TKHelper().stringToArray(data, ",")
                                if (valueArray.size > 0) {
                                    for (i in valueArray.indices) {
                                        // quotes are doubled so each value stays inside its SQL literal
                                        stringBuilder.append("'" + valueArray[i].replace("'", "''") + "'")
                                        stringBuilder.append(",")
                                    }
                                }
                                filterValues = stringBuilder.toString()
                                filterValues = " IN ( ${removeLastChar(filterValues)} )"
                                // Mode 2 runs the same IN clause lookup, and each returned display
                                // value is tested on its own.
                                val filterLookupValue = mDBHelper.getFilterValue(internalName ?: "", filterValues, 2)
                                for (filterValues in filterLookupValue) {
                                    isBoolean.add(checkConditionQueryType(conditionName, value, filterValues, aFiledSubType!!))
                                }
                                // True when any resolved display value passes.
                                return isBoolean.any { it == true }
                            }
                        }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * To get filter fixedlist query type.
     * @param aFilterCondition     filter fixedlist query.
     * @param aFieldDeatil   control field details.
     * @param aData   value from the database.
     * @return boolean result.
     * */
    private fun callFixedListFilter(aFilterCondition: FilterCondition, aFieldDeatil: Field, aData: String):Boolean {
        // FixedList rows hold list entry ids. Filter type "4" compares them directly with the
        // stored value, while other types turn each id into the entry's text field and compare
        // that with the stored value. The field needs a FieldList id and list data, otherwise the
        // result is false.
        var value = ""
        var getSelectedValues = ""
        var stringBuilder = StringBuilder()
        var getListValue: String?
        try {
            val aFieldId = aFieldDeatil.fieldID
            // Throws when fieldID is null; the catch below returns false.
            val getListId = mDBHelper.getFieldListID("FieldList", aFieldId!!)
            val aFiledSubType: FieldSubType? = mDBHelper.getFieldSubTypDetails("FieldSubType", aFieldDeatil.fieldSubTypeID!!, aFieldDeatil.fieldTypeID!!)
            val dataListEntity = mDBHelper.getListData("List", getListId)
            var aFieldName: String? = aFieldDeatil.internalName
            var conditionName = ""
            // Both the list id and at least one list entry must exist before any condition is
            // tested.
            if (getListId.isNotEmpty() && dataListEntity.size > 0) {
                val conditionDet = mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
                conditionName = conditionDet[0].internalText.toString()
                val filterValue = mDBHelper.getFilterConditionValueList("FilterConditionValue", aFilterCondition.filterConditionID)

                // Type "4" compares the row value with the stored value in upper case, ignoring
                // case; DoesNotEqual inverts it and any other operator means equality.
                if (aFilterCondition.filterType.toString() == "4") {
                    val uniqueName = filterValue[0].value.toString().toUpperCase()
                    var dataValue = mDBHelper.getParticularFilterListValue("ListValue", getListId, uniqueName)
                    return if (conditionName.equals("DoesNotEqual", true)) {
                       !aData.equals(uniqueName, true)

                    } else {
                        aData.equals(uniqueName, true)
                    }

                } else {
                    value = filterValue[0].value.toString()
                    when {
                        // The blank value and the all-zero identifier string both count as empty.
                        conditionName.equals("IsEmpty", true) -> {
                            return aData == "" || aData.equals("00000000-0000-0000-0000-000000000000", true)

                        }
                        conditionName.equals("NotEmpty", true) -> {
                            return !(aData == "" || aData.equals("00000000-0000-0000-0000-000000000000", true))

                        }
                        else -> {
                            // A single entry id is resolved with mode 1 and its text is compared.
                            if (!aData.contains(",")) {
                                var getListValue: String?
                                val aResult = mDBHelper.getFilterListValue("ListValue", getListId, aData, 1)


                                // When no entry matches, control leaves the when and the method
                                // returns false at its end.
                                if (aResult.size > 0) {
                                    getListValue = aResult[0].textField
                                    return checkConditionQueryType(conditionName, value, getListValue ?: "", aFiledSubType!!)

                                }
                            } else {
                                // The quoted list built here is not passed on; the mode 2 query
                                // receives the raw comma-separated row value.
                                getSelectedValues = aData
                                var getValue = TKHelper().stringToArray(getSelectedValues, ",")
                                for (i in getValue.indices) {
                                    stringBuilder.append("'" + getValue[i] + "'")
                                    stringBuilder.append(",")
                                }
                                var getList = stringBuilder.toString()
                                getList = removeLastChar(getList)

                                // Mode 2 asks for the entries matching the comma-separated ids,
                                // and each one's text is tested below.
                                val aResult = mDBHelper.getFilterListValue("ListValue", getListId, aData, 2)
                                val isBoolean: MutableList<Boolean> = ArrayList()
                                if (aResult.size > 0) {
                                    for (i in aResult.indices) {
                                        getListValue = aResult[i].textField
                                        isBoolean.add(checkConditionQueryType(conditionName, value, getListValue
                                                ?: "", aFiledSubType!!))
                                    }
                                }
                                // One passing entry is enough; an empty result gives false.
                                if (isBoolean.any { it == true }) {
                                    return true
                                } else {
                                    return false

                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * To get filter subgrid query type.
     * @param aFilterCondition     filter subgrid query.
     * @param aField   control field details.
     * @param aData   value from the database.
     * @return boolean result.
     * */
    private fun callSubGridFieldFilter(aFilterCondition: FilterCondition, aField: Field, aFieldType: FieldType, aData: String): Boolean {
        // Compares the row value with the current value of another field in the same row, the one
        // named by the stored referenceID, as read from mSubgridItemValue. That map must be filled
        // through setSubGridItemValue first, or the referenced value is empty and the result is
        // false.
        var filterValue = ""
        val stringBuilder = StringBuilder()
                try {
            val aCondition = mDBHelper.getConditionList("Condition", aFilterCondition.conditionID)
            val conditionName = aCondition[0].internalText.toString()
            val filterConditionValue = mDBHelper.getFilterConditionValueList("FilterConditionValue", aFilterCondition.filterConditionID)
            // The first stored value's referenceID is the id of the field whose row value becomes
            // the comparison value.
            val aFieldID = filterConditionValue[0].referenceID.toString()
            val sunGridField = mDBHelper.getFieldDetails("Field", aFieldID)
            val aFiledSubType: FieldSubType? = mDBHelper.getFieldSubTypDetails("FieldSubType", aField.fieldSubTypeID!!, aField.fieldTypeID!!)

            filterValue = getSubGridFilterFieldValue(sunGridField)
            // A referenced field missing from the row, or holding an empty value, fails the
            // condition.
            if (filterValue.isEmpty()) {
                return false
            }
            else {
                // For Lookup and FixedList fields, ids are compared directly with the whole
                // referenced value, whether or not it contains commas.
                if (aFieldType.getInternalName().equals("Lookup", false) || aFieldType.getInternalName().equals("FixedList", false)) {
                    var filterListValues: String? = ""
                    if(filterValue.contains(","))
                    {
                        val getValue = filterValue.split(",")
                        if (getValue.isNotEmpty()) {
                            for (i in getValue.indices) {
                                stringBuilder.append("'" +getValue[i] + "'")
                                stringBuilder.append(",")
                            }
                        }
                        filterListValues = stringBuilder.toString()

                        when {
                            // This operator check is case sensitive, unlike the other handlers.
                            conditionName.equals("DoesNotEqual") -> {
                                if(aData.equals(filterValue,true))
                                {
                                    return false
                                }
                                else{
                                    return  true
                                }
                            }
                            else -> {

                                // Every operator other than DoesNotEqual means equality, ignoring
                                // case.
                                return aData.equals(filterValue, true)
                            }
                        }
                    }
                    else
                    {
                        when {
                            conditionName.equals("DoesNotEqual") -> {
                                if(aData.equals(filterValue,true))
                                {
                                    return false
                                }
                                else{
                                    return  true
                                }
                            }
                            else -> {
                                return aData.equals(filterValue, true)
                            }
                        }
                    }
                } else {
                    // From here the referenced field's own type decides the comparison; this local
                    // shadows the parameter of the same name.
                    val aFieldType = mDBHelper.getFieldTypDetails("FieldType", sunGridField.getFieldTypeID().toString())
                    if (aFieldType.getInternalName().equals("Lookup", false)) {
                        return callLookupFilter(aFilterCondition, aField, aData)
                    } else if (aFieldType.getInternalName().equals("FixedList", false)) {
                        return callFixedListFilter(aFilterCondition, aField, aData)
                    }
                    else if ((aFieldType.internalName).equals("DecimalNumbers",false)
                            ||(aFieldType.internalName).equals("Percentage",false)
                            || (aFieldType.internalName).equals("Currency",false)  ) {

                        val internalTextvalue:BigDecimal
                        val data: BigDecimal
                        // Same two-place padding as callFreeTextFilter: "7" becomes "7.00" on both
                        // sides before parsing.
                        var fvalue = filterValue
                        if (!fvalue.contains(".")) {
                            fvalue += ".00"
                        } else {
                            val split = fvalue.split(".")
                            if (split[1].isEmpty()) {
                                fvalue = "${split[0]}.00"
                            }
                        }

                        var value = aData
                        if (!value.contains(".")) {
                            value += ".00"
                        } else {
                            val split = value.split(".")
                            if (split[1].isEmpty()) {
                                value = "${split[0]}.00"
                            }
                        }

                        internalTextvalue = BigDecimal(fvalue)
                        data =BigDecimal(value)

                        return   checkConditionQueryTypeDecimal(conditionName, internalTextvalue, data,aFieldType)
                    }
                    else {
                        // For a DateTime referenced field, its value is used when it is valid in
                        // that field's format; otherwise today's yyyy-MM-dd date is used.
                        return if (aFieldType.getInternalName().equals("DateTime", false)) {
                            var cdate: String = TKHelper().getFormatCurrentDate("yyyy-MM-dd")
                            val internalDate = TKHelper().isDateValid(filterValue, sunGridField.getFieldFormat().toString())
                            if (internalDate) {
                                cdate = filterValue
                            }
                            checkConditionQueryType(conditionName, cdate, aData, aFiledSubType!!)
                        } else {
                            // Every other type compares the referenced value as text with the row
                            // value.
                            checkConditionQueryType(conditionName, filterValue, aData, aFiledSubType!!)
                        }
                    }
                }
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
        return false
    }



    /**
     * To get subgrid field filter value.
     * @param aFieldDeatil    field details.
     * @return field value, or an empty string.
     * */
    private fun getSubGridFilterFieldValue(aFieldDeatil: Field): String {
        // Returns the value stored under the field's internal name, or an empty string when the
        // key is missing or holds null.
        var value = ""
        try {
            var aLhs = aFieldDeatil.internalName

            if (mSubgridItemValue.containsKey(aLhs)) {
                var aData: String? = mSubgridItemValue[aFieldDeatil.internalName]
                if (aData != null) {
                    aData.also { value = it }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return value
    }



    /**
     *To remove the last character in String.
     *@param str .
     *@return String result.
     * */
    fun removeLastChar(str: String): String {
        // Drops only the final character, for example "'a','b'," becomes "'a','b'"; an empty
        // string is returned as is.
        return if (str != "") {
            str.substring(0, str.length - 1)
        } else ""
    }


    /**
     *To remove the last three characters in String.
     *@param str .
     *@return String result.
     * */
    fun removeLastTwoChar(str: String): String {
        // Drops the final three characters; an empty string is returned as is.
        return if (str != "") {
            str.substring(0, str.length - 3)
        } else ""
    }

    /**
     *   SubGrid Item Value.
     * @param aItemValue
     */

    fun setSubGridItemValue(aItemValue: LinkedHashMap<String, String>) {
        // Keeps the caller's map itself, so later changes the caller makes to that map are visible
        // when values are read here.
        this.mSubgridItemValue = aItemValue

    }

}
