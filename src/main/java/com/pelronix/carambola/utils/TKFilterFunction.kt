package com.pelronix.carambola.utils

import android.content.Context
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FilterQueryList
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.pojo.checklist.CheckListCoreHashMap
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.webservice.CommonValues
import java.util.Calendar

/**
 * Filter helpers for lists, lookups, checklists and batch updates. The filter tables (Filter,
 * FilterCondition, FilterConditionValue, FilterFunction, Condition) are turned into SQL by
 * TKLookupFullFilterFunction and evaluated against one row by TKSubGridItemFilterFunction; this
 * class calls them rather than repeating their rules.
 */
class TKFilterFunction() {

    private lateinit var mContext: Context

    // These need the context, so an instance built without one serves only the string helpers.
    private val mDBHelper by lazy { TKDbHelper(mContext) }
    private val mLookupFullFilterFunction by lazy { TKLookupFullFilterFunction(mContext) }
    private val mSubGridItemFilterFunction by lazy { TKSubGridItemFilterFunction(mContext) }
    private val aTKActionBuilder by lazy { TKActionBuilder(mContext) }

    constructor(aContext: Context) : this() {
        mContext = aContext
    }

    /**
     * Drops the trailing separator, so "a,b," gives "a,b". An empty string stays empty.
     */
    fun removeLastChar(str: String): String {
        return if (str != "") {
            str.substring(0, str.length - 1)
        } else ""
    }

    fun isNullOrEmpty(aValue: String?): Boolean {
        return aValue == null || aValue.isEmpty()
    }

    /**
     * The stored value of the field's column in a record row, or "" when the row has none. The
     * value is returned as stored for every sub type; callers format dates and resolve list IDs.
     */
    fun setColumnValue(aListItem: HashMap<String, String>, aField: Field, aFieldSubType: String): String {
        return aListItem[aField.internalName ?: ""] ?: ""
    }

    /**
     * A subgrid item already holds the column's value as text, so it is handed back as it is.
     */
    fun setColumnValueSubGrid(aValue: String, aInternalName: String?, aFieldSubType: String): String {
        return aValue
    }

    /**
     * The CoreValue of a checklist core row (ChecklistEntryCoreValues joined with ChecklistFields)
     * when its FieldLabelName is aLabelName, else "". Values are returned as stored: switches as
     * "yes"/"no", dates in the storage pattern.
     */
    fun setColumnValueChecklist(aCoreRow: Map<String, String?>, aLabelName: String?, aFieldTypeName: String): String {
        return if (aCoreRow["FieldLabelName"] == aLabelName) aCoreRow["CoreValue"] ?: "" else ""
    }

    /**
     * The ChecklistEntryCoreID of the row whose FieldLabelName is aLabelName, else "".
     */
    fun setColumnValueChecklistCoreID(aCoreRow: Map<String, String?>, aLabelName: String?, aFieldTypeName: String): String {
        return if (aCoreRow["FieldLabelName"] == aLabelName) aCoreRow["ChecklistEntryCoreID"] ?: "" else ""
    }

    /**
     * Both the entry core ID and the value of the row whose FieldLabelName is aLabelName; both
     * stay null for any other row.
     */
    fun setColumnValueChecklistAllValues(aCoreRow: Map<String, String?>, aLabelName: String?, aFieldTypeName: String): CheckListCoreHashMap {
        val aCoreValue = CheckListCoreHashMap()
        if (aCoreRow["FieldLabelName"] == aLabelName) {
            aCoreValue.CheckEntryCoreID = aCoreRow["ChecklistEntryCoreID"]
            aCoreValue.CheckCoreValue = aCoreRow["CoreValue"]
        }
        return aCoreValue
    }

    /**
     * Keeps the form layout and fragments whose values field-based lookup filters compare with.
     * Type "1" reads the add form, any other type the edit form.
     */
    fun getFilterFunction(aDynamicLAY: LinearLayout, aFragmentList: ArrayList<Fragment>, aType: String) {
        mLookupFullFilterFunction.getFilterFunction(aDynamicLAY, aFragmentList, aType)
    }

    /**
     * The records of aTableName that the lookup's filter lets through, as list values. Field-based
     * conditions read the form given to getFilterFunction; without one they compare with nothing.
     */
    fun getFilterLookupList(aLookupList: ArrayList<FiledLookUp>, aTableName: String): ArrayList<ListValue> {
        val aFormValues: ArrayList<CommonSaveValue> =
            if (mLookupFullFilterFunction.mFragmentList != null) mLookupFullFilterFunction.getFilterFieldValue()
            else ArrayList()
        val aFilterQueryList = mLookupFullFilterFunction.getFilterLookupList(aLookupList, aTableName, aFormValues)
        // aFinalQuery is a parenthesised subquery of the allowed IDs. Without it the whole table
        // is listed.
        val aSubQuery = if (aFilterQueryList.isNotEmpty()) {
            "where ${aTableName}ID IN ${aFilterQueryList[0].aFinalQuery}"
        } else ""
        return mDBHelper.getBusinessFilterList(aTableName, aSubQuery, false)
    }

    /**
     * The record aRecordID of aTableName when it meets every rule of the filter aFilterID, else an
     * empty map. Callers only test the size.
     */
    fun getFilterList(aFilterID: String, aTableName: String, aRecordID: String): HashMap<String, String> {
        val aRecord = mDBHelper.getCurrentItem(aTableName, aRecordID, "1")
        if (aRecord.isNotEmpty() &&
            mSubGridItemFilterFunction.getFilterConditionResult(aFilterID, aTableName, LinkedHashMap(aRecord))
        ) {
            return aRecord
        }
        return HashMap()
    }

    /**
     * Whether one row meets the filter aFilterID. A missing filter ID, or a filter without
     * conditions, never matches.
     */
    fun getFilterSubgridItem(aFilterID: String?, aModuleInternalName: String, aItemValue: LinkedHashMap<String, String>): Boolean {
        return mSubGridItemFilterFunction.getFilterConditionResult(aFilterID ?: "", aModuleInternalName, aItemValue)
    }

    /**
     * The row that subgrid-field conditions of the next getFilterSubgridItem read their values
     * from.
     */
    fun setViewItemValue(aItemValue: HashMap<String, String>) {
        mSubGridItemFilterFunction.setSubGridItemValue(LinkedHashMap(aItemValue))
    }

    /**
     * Removes the rows that a set-as-hidden action builder of the form aFormID hides: an action
     * whose internal name is CommonValues.HIDDEN_ONLY_BUILDER and whose ActionValue1 names a
     * filter. A row is hidden when its record, found through its aIDColumn value, meets that
     * filter.
     */
    fun <T : HashMap<String, String>> checkHiddenData(
        aFormID: String?,
        aList: ArrayList<T>,
        aIDColumn: String,
        aFilterFunction: TKFilterFunction,
        aModuleInternalName: String,
        aActionBuilder: TKActionBuilder?
    ): ArrayList<T> {
        val aHideFilterIDs = getHideRecordFilterIDs(aFormID, aActionBuilder)
        if (aHideFilterIDs.isEmpty()) return aList
        val aVisibleList = ArrayList<T>()
        for (aRow in aList) {
            if (!isHiddenRow(aRow, aIDColumn, aHideFilterIDs, aFilterFunction, aModuleInternalName)) {
                aVisibleList.add(aRow)
            }
        }
        return aVisibleList
    }

    /**
     * checkHiddenData for grouped lookup lists: hidden rows leave their group together with their
     * check flag; a group keeps its key even when no row is left.
     */
    fun checkHiddenDataFromLookupGroup(
        aFormID: String?,
        aGroupList: LinkedHashMap<String, ArrayList<SubListArray>>,
        aIDColumn: String,
        aFilterFunction: TKFilterFunction,
        aModuleInternalName: String,
        aActionBuilder: TKActionBuilder?
    ): LinkedHashMap<String, ArrayList<SubListArray>> {
        val aHideFilterIDs = getHideRecordFilterIDs(aFormID, aActionBuilder)
        if (aHideFilterIDs.isEmpty()) return aGroupList
        for ((_, aSubLists) in aGroupList) {
            for (aSubList in aSubLists) {
                val aRows = aSubList.subChild ?: continue
                val aChecks = aSubList.isCheck
                for (index in aRows.indices.reversed()) {
                    if (isHiddenRow(aRows[index], aIDColumn, aHideFilterIDs, aFilterFunction, aModuleInternalName)) {
                        aRows.removeAt(index)
                        if (aChecks != null && index < aChecks.size) aChecks.removeAt(index)
                    }
                }
            }
        }
        return aGroupList
    }

    private fun getHideRecordFilterIDs(aFormID: String?, aActionBuilder: TKActionBuilder?): List<String> {
        val aFilterIDs = ArrayList<String>()
        try {
            aActionBuilder?.checkActionBuilder(aFormID ?: "")?.forEach {
                val aFilterID = it.actionValue1 ?: ""
                if (it.readOnlyInternalName == CommonValues.HIDDEN_ONLY_BUILDER && aFilterID.isNotEmpty()
                    && aFilterID != "00000000-0000-0000-0000-000000000000"
                ) {
                    aFilterIDs.add(aFilterID)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aFilterIDs
    }

    private fun isHiddenRow(
        aRow: HashMap<String, String>,
        aIDColumn: String,
        aHideFilterIDs: List<String>,
        aFilterFunction: TKFilterFunction,
        aModuleInternalName: String
    ): Boolean {
        val aRecordID = aRow[aIDColumn] ?: return false
        return aHideFilterIDs.any { aFilterFunction.getFilterList(it, aModuleInternalName, aRecordID).isNotEmpty() }
    }

    /**
     * The value a batch update writes for a filter function: aType is the function's internal
     * text, aDaysCount the number of days, months or years it moves from today. Unknown functions
     * give "".
     */
    fun checkFunctionQueryTypeBatch(aType: String, aDaysCount: String?, aFieldName: String): String {
        val mCurrentDate = "yyyy-MM-dd"
        val aCount = if (aDaysCount.isNullOrEmpty()) "0" else aDaysCount
        try {
            return when (aType.replace(" ", "")) {
                "CurrentDate()" -> TKHelper().getFormatCurrentDate(mCurrentDate)
                "CurrentDateTime()" -> TKHelper().getFormatCurrentDate("yyyy-MM-dd HH:mm:ss.SSS")
                "CurrentTime()" -> TKHelper().getFormatCurrentDate("HH:mm")
                "CurrentUser()" -> TKHelper().getCurrentAssingedtoUser()
                "CurrentDate()+1D" -> aTKActionBuilder.addFilterDateValue("DAY", Calendar.getInstance(), aCount, mCurrentDate, "Add")
                "CurrentDate()-1D" -> aTKActionBuilder.addFilterDateValue("DAY", Calendar.getInstance(), "-$aCount", mCurrentDate, "Sub")
                "CurrentDate()+1M" -> aTKActionBuilder.addFilterDateValue("MONTH", Calendar.getInstance(), aCount, mCurrentDate, "Add")
                "CurrentDate()-1M" -> aTKActionBuilder.addFilterDateValue("MONTH", Calendar.getInstance(), "-$aCount", mCurrentDate, "Sub")
                "CurrentDate()+1Y" -> aTKActionBuilder.addFilterDateValue("YEAR", Calendar.getInstance(), aCount, mCurrentDate, "Add")
                "CurrentDate()-1Y" -> aTKActionBuilder.addFilterDateValue("YEAR", Calendar.getInstance(), "-$aCount", mCurrentDate, "Sub")
                else -> ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * The filter stored for a view list (a Filter whose ReferenceID is the MobileViewListID) as one
     * entry: aSubquery is its where-condition, "" when the view list has no filter.
     */
    fun getFilterViewList(aMobileViewList: MobileViewList, aTableName: String): ArrayList<FilterQueryList> {
        // TKLookupFullFilterFunction finds a filter by the reference ID it reads from the lookup,
        // so the view list ID is handed over in that place.
        val aReference = FiledLookUp()
        aReference.fieldLookupID = aMobileViewList.mobileViewListID
        return mLookupFullFilterFunction.getFilterLookupList(arrayListOf(aReference), aTableName, ArrayList())
    }
}
