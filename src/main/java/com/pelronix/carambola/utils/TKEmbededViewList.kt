/*
 * Builds the data for an embedded list view from the local database: getEmbeddedViewList copies
 * the caller's view list, reads its sort and order-by fields, then loads the records and returns
 * them with the sort settings in one map. These steps share state through fields, so
 * getsortbyField and getOrderbyField must run before getData, which reads sortASC,
 * orderbyFieldName and mPassID. Records come either from linked subgrids, matched through quoted
 * ID lists, or from the module itself, with mPassScreen and mPassID passed along when both are
 * non-empty. A separate grouping path fills dynamicGroupList with the group field's values and
 * dynamicSubList with each group's rows, keyed by a list label, a two-option label or a converted
 * date. Several fields are not reset between calls, so a later call that finds nothing keeps
 * values from an earlier one.
 */
package com.pelronix.carambola.utils

import android.content.Context
import android.database.DatabaseUtils

import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.Serializable

/**
 * Calls on one instance share all of these fields; the context is used only to create mDBHelper.
 */
class TKEmbededViewList(context: Context): CommonValues {

    /**
     * Cleared and refilled from the caller's list on each getEmbeddedViewList call; getsortbyField
     * reads sortByAsc from its first entry.
     */
    private var mobileViewListList: ArrayList<MobileViewList>  = ArrayList()
    private var mobileViewListGroupList: ArrayList<MobileViewListGroup>  = ArrayList()
    /**
     * Reset to an empty Field by each getOrderbyField call, then replaced by the looked-up field
     * unless the sort-by ID is the all-zero ID.
     */
    private var orderbyFiledType : Field? = null
    /**
     * Passed to getDbValue and getModuleSubGroupDetails; nothing in this class assigns it, so it
     * stays null unless set from outside.
     */
    var orderbyFiledTypedummy : Field? = null
    /**
     * Written only when getsortbyField finds a sort field other than the all-zero ID, and never
     * reset afterwards.
     */
    private var sortaDisplayType : Field? = null
    /**
     * Fields of the group-by field; the first entry names the group column and decides the date
     * format choice, and the list is returned under FieldList.
     */
    private var aFieldList : ArrayList<Field> = ArrayList()
    /**
     * Replaced by getData only when loading succeeds, and returned as EmbeddedViewList.
     */
    private var dynamicList : ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * One row per group, with the group value read from the column named by mGroupByInternalName.
     */
    var dynamicGroupList : ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Maps a group label to its rows; a reused label replaces the rows but keeps its first
     * position, and the class never clears it, so earlier groupings stay.
     */
    var dynamicSubList: LinkedHashMap<String,  ArrayList<LinkedHashMap<String, String>>> = LinkedHashMap<String,  ArrayList<LinkedHashMap<String, String>>>()

    /**
     * Created on first access with the constructor's context, and shared by every later query.
     */
    val mDBHelper: TKDbHelper by lazy {
        TKDbHelper(context)
    }
    lateinit var mMobileView: MobileView

    private lateinit var mGroupByInternalName: String
    private lateinit var strGroupFieldID: String
    lateinit var mPassModule: Module
    var mModuleID = ""
    val tabId = "tabId"
    var passTabId = ""
    var sortDisplayFieldName = ""

    private var orderbyFieldName = ""


    /**
     * Stays "1" until getsortbyField finds a sort field row, then takes sortByAsc from the first
     * view list; every query receives it.
     */
    var sortASC = "1"
    var sortField = ""
    private var mPassID = ""
    /**
     * Set only by the caller; only the non-linked path of getData reads it.
     */
    var mPassScreen = ""

    /**
     * Returns keys SubGridListType, OrderByFieldName, EmbeddedViewList, SortDisplayType (only when
     * a sort field is found), SortField, FieldList and SortDisplayFieldName. Only the first entry
     * of aMobileViewListList drives sorting. Any exception yields a partly filled or empty map.
     */
    fun getEmbeddedViewList(moduleObj: Module, aMobileViewDetail: MobileView, mobileViewTab: MobileViewTab, aMobileViewListList: ArrayList<MobileViewList>, subGrid: MobileSubgrid, mPassId: String, mObjectModule: Module, aSubFilter: String): HashMap<String, Any> {
        val mainHashmap =  HashMap<String,Any>()
        try {
            val hashmap =  ArrayList<Any>()
            mobileViewListList.clear()
            hashmap.clear()
            mobileViewListList.addAll(aMobileViewListList)
            mMobileView = aMobileViewDetail
            // An empty list throws here, before any query runs, so the caller receives the empty
            // map.
            val mobileViewList = mobileViewListList[0]

            val aSubgridFieldList = mDBHelper.getSubGridViewFields(mobileViewList)

            // Both lookups must come before getData, which reads the sortASC and orderbyFieldName
            // they set.
            getsortbyField(mobileViewList)
            getOrderbyField(mobileViewList)
            if (mobileViewListList.size>0) {
                // getData's linked path reads mPassModule.internalName, and mPassModule is
                // lateinit, so both fields must be set before getData runs.
                mPassID = mPassId
                mPassModule = mObjectModule
                getData(moduleObj.internalName ?: "", subGrid, aSubFilter,aSubgridFieldList)
                mainHashmap["SubGridListType"] = "SingleLineList"
                mainHashmap["OrderByFieldName"] = orderbyFieldName
                mainHashmap["EmbeddedViewList"] = dynamicList
                // When no sort field row was found, sortaDisplayType is null and the map has no
                // SortDisplayType entry.
                sortaDisplayType?.let { mainHashmap["SortDisplayType"] = it as Serializable }
                mainHashmap["SortField"] = sortField
                mainHashmap["FieldList"] = aFieldList
                mainHashmap["SortDisplayFieldName"] = sortDisplayFieldName

            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return mainHashmap
    }

    /**
     * Takes the first MobileViewListField row as the sort field. With no rows nothing changes, so
     * sortField, sortASC and the display fields keep earlier values. A null mobileViewListID
     * throws on !! and the caller's catch returns an empty map.
     */
    private fun getsortbyField(mobileViewList: MobileViewList) {
        val fieldorder = mDBHelper.getMobileViewListField("MobileViewListField",  mobileViewList.mobileViewListID!!)
        if (fieldorder.size > 0) {
            sortField = fieldorder[0].fieldID.toString()
            // mobileViewListList[0] is the same entry that getEmbeddedViewList passes in as
            // mobileViewList.
            sortASC = mobileViewListList[0].sortByAsc.toString()

            // For the all-zero ID no Field lookup runs, and sortaDisplayType and
            // sortDisplayFieldName keep their earlier values.
            if (sortField != "00000000-0000-0000-0000-000000000000") {
                sortaDisplayType = mDBHelper.getFieldDetails("Field", sortField)
                sortDisplayFieldName = sortaDisplayType?.internalName ?:""
            }
        }
    }

    /**
     * orderbyFieldName is written only when the lookup yields a non-null name, so otherwise it
     * keeps its earlier value, which is "" on first use; getData and the grouping queries pass it
     * on.
     */
    private fun getOrderbyField(mobileViewList: MobileViewList) {
        orderbyFiledType = Field()
        if(mobileViewList.sortByFieldID != "00000000-0000-0000-0000-000000000000") {
            orderbyFiledType =
                mDBHelper.getViewFieldDetails("Field", mobileViewList.sortByFieldID.toString())
            if (orderbyFiledType?.internalName != null) {
                orderbyFieldName = orderbyFiledType?.internalName ?: ""
            }
        }
    }

    /**
     * Groups records by the field named in the first MobileViewListGroup row. The field type picks
     * the label source: DateTime uses the date helpers, Lookup reads user or business ID rows,
     * TwoOptions reads a FieldOption, and any other type reads ListValue rows. Any exception, such
     * as an empty group list at index 0, ends the grouping and keeps the entries stored so far.
     */
    private fun getMobileViewGroup(mobileViewListGroupList: ArrayList<MobileViewListGroup>, moduleObj: Module, aSubgridFieldList: ArrayList<SubgridView>) {
        try {
            val strGroupornot = mobileViewListGroupList[0]

            var fieldOption: FieldOption?=null
            strGroupFieldID = strGroupornot.groupByFieldID.toString()
            aFieldList = mDBHelper.getModuleGroupByName("Field", strGroupFieldID)
            var listValues: ArrayList<ListValue> = ArrayList()
            val aFiledType = mDBHelper.getFieldDetails("Field", strGroupFieldID)

            if (aFieldList.size > 0) {
                mGroupByInternalName = aFieldList[0].internalName.toString()
            }
            val aFieldTypDetails = mDBHelper.getFieldTypDetails("FieldType", aFiledType.fieldTypeID!!)
            // groupByDateTime runs before dynamicGroupList is reloaded below, so it iterates the
            // group rows already held in that field.
            if (aFieldTypDetails.internalName == "DateTime") {
                groupByDateTime(aFiledType, moduleObj, aSubgridFieldList)
            }else if (aFieldTypDetails.internalName == "Lookup"){
                val filedLookupIDList = mDBHelper.getFiledLookupIDList("FieldLookup", strGroupFieldID )
                if (filedLookupIDList.size>0) {
                    val moduleInternalName = mDBHelper.getModuleInternalName("Module", filedLookupIDList[0].moduleID!!)
                    // Both non-User branches call getBusinessIDList, so only a module named
                    // exactly "User" gets getAssignedList.
                    listValues = if (moduleInternalName.isNotEmpty()) {
                        if (moduleInternalName == "User") {
                            mDBHelper.getAssignedList()
                        } else {
                            mDBHelper.getBusinessIDList(moduleInternalName)
                        }
                    }else {
                        mDBHelper.getBusinessIDList(moduleInternalName)
                    }
                }
            }
            else if (aFieldTypDetails.internalName == "TwoOptions"){
                fieldOption = mDBHelper.getFieldOptions("FieldOption", strGroupFieldID)
            }
            else {
                val fieldListID = mDBHelper.getFieldListID("FieldList", strGroupFieldID)
                listValues = mDBHelper.getListValue("ListValue", fieldListID)
            }
            // When getModuleGroupByName finds no fields, dynamicGroupList and dynamicSubList are
            // left unchanged.
            if (aFieldList.size>0) {
                mGroupByInternalName = aFieldList[0].internalName.toString()

                dynamicGroupList = mDBHelper.getModuleDetails(moduleObj.internalName?:"",mGroupByInternalName, "", aSubgridFieldList)
                if (aFieldTypDetails.internalName == "DateTime") {
                    subChildDateTime(aFiledType, moduleObj, aSubgridFieldList)
                }else if (aFieldTypDetails.internalName == "TwoOptions"){
                    for(i in 0 until dynamicGroupList.size) {
                        val subarrayList = mDBHelper.getModuleSubGroupDetails(moduleObj.internalName?:"", mGroupByInternalName, dynamicGroupList[i][mGroupByInternalName]!!, sortASC, orderbyFieldName, orderbyFiledTypedummy,"",false,"", false, "", aSubgridFieldList, false,"", "")
                        // Example: a group value of "1", "true" or "TRUE" goes under value1, and
                        // "0", "false" or any other value goes under value2; a second row with the
                        // same label replaces the first.
                        if ((dynamicGroupList[i][mGroupByInternalName] == "1") || dynamicGroupList[i][mGroupByInternalName].equals("true",true)) {
                            dynamicSubList[fieldOption?.value1.toString()] = subarrayList
                        } else {
                            dynamicSubList[fieldOption?.value2.toString()] = subarrayList
                        }
                    }
                }
                else{
                    for(i in 0 until dynamicGroupList.size) {
                        val subarrayList = mDBHelper.getModuleSubGroupDetails(moduleObj.internalName?:"", mGroupByInternalName, dynamicGroupList[i][mGroupByInternalName]!!, sortASC, orderbyFieldName, orderbyFiledTypedummy,"",false,"", false, "", aSubgridFieldList, false,"", "")
                        // A row goes under the textField of the ListValue whose ID equals the
                        // group value.
                        if(listValues.size>0) {
                            for (j in 0 until listValues.size) {
                                if (dynamicGroupList[i][mGroupByInternalName] == listValues[j].listValueID) {
                                    dynamicSubList[listValues[j].textField!!] = subarrayList
                                } else {
                                    // A non-matching value that is neither empty nor the all-zero
                                    // ID is dropped, while empty or all-zero values go to
                                    // "Uncategorized". Example: with three list values and group
                                    // value "", that key is written three times with the same
                                    // rows.
                                    if ((dynamicGroupList[i][mGroupByInternalName] != "00000000-0000-0000-0000-000000000000") && dynamicGroupList[i][mGroupByInternalName]?.isNotEmpty() == true) {
                                    } else {
                                        dynamicSubList["Uncategorized"] = subarrayList
                                    }
                                }
                            }
                        }else{
                            // Without list values, the raw group value is the label.
                            dynamicSubList[ dynamicGroupList[i][mGroupByInternalName]!!] = subarrayList
                        }
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Stores each group's rows in dynamicSubList under the group value converted by
     * TKHelper.convertDateTime. The field's sub-type picks the pattern pair for DateOnly, DateTime
     * or TimeOnly, and any other sub-type stores nothing. Queries sort by orderbyFieldName,
     * whereas groupByDateTime passes sortDisplayFieldName; otherwise the two are the same.
     */
    private fun subChildDateTime(aFiledType: Field, moduleObj: Module, aSubgridFieldList: ArrayList<SubgridView>) {
        try {
            val aFieldSubTypDetails = mDBHelper.getFieldSubTypDetails("FieldSubType", aFiledType.fieldSubTypeID!!, aFiledType.fieldTypeID!!)

            for(i in 0 until dynamicGroupList.size) {
                val subarrayList = mDBHelper.getModuleSubGroupDetails(moduleObj.internalName?:"",mGroupByInternalName, dynamicGroupList[i][mGroupByInternalName]!!, sortASC, orderbyFieldName, orderbyFiledTypedummy,"",false,"", false, "", aSubgridFieldList, false,"", "")
                val recordValue = dynamicGroupList[i][mGroupByInternalName]
                when (aFieldSubTypDetails.internalName) {
                    "DateOnly" -> {
                        // The choice between a fixed pattern and aFiledType's format depends on
                        // the first aFieldList entry; an empty aFieldList throws here, and the
                        // catch keeps the groups stored so far.
                        val subgroupBY = if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(recordValue.toString(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss.SSS")
                        } else {
                            TKHelper().convertDateTime(recordValue.toString(), "yyyy-MM-dd", aFiledType.fieldFormat)
                        }
                        // Group values that convert to the same text share one key, and the later
                        // group's rows replace the earlier ones.
                        dynamicSubList[subgroupBY] = subarrayList
                    }
                    "DateTime" -> {
                        val subgroupBY = if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(recordValue.toString(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss.SSS")
                        } else {
                            TKHelper().convertDateTime(recordValue.toString(), "yyyy-MM-dd HH:mm:ss.SSS", aFiledType.fieldFormat)
                        }
                        dynamicSubList[subgroupBY] = subarrayList
                    }
                    "TimeOnly" -> {
                        val subgroupBY = if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(recordValue.toString(), "HH:mm", "HH:mm")
                        } else {
                            TKHelper().convertDateTime(recordValue.toString(), "HH:mm", aFiledType.fieldFormat)
                        }
                        dynamicSubList[subgroupBY] = subarrayList
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds the same keys as subChildDateTime from dynamicGroupList and mGroupByInternalName as
     * they stand when called, but sorts each group's rows by sortDisplayFieldName.
     */
    private fun groupByDateTime(aFiledType: Field, moduleObj: Module, aSubgridFieldList: ArrayList<SubgridView>) {
        try {
            val aFieldSubTypDetails = mDBHelper.getFieldSubTypDetails("FieldSubType", aFiledType.fieldSubTypeID!!, aFiledType.fieldTypeID!!)

            for(i in 0 until dynamicGroupList.size) {
                // A group row without the group column throws on !!, and the catch ends the loop.
                val subarrayList = mDBHelper.getModuleSubGroupDetails(moduleObj.internalName?:"",mGroupByInternalName, dynamicGroupList[i][mGroupByInternalName]!!, sortASC, sortDisplayFieldName, orderbyFiledTypedummy,"",false,"", false, "", aSubgridFieldList, false,"", "")
                val recordValue = dynamicGroupList[i][mGroupByInternalName]
                when (aFieldSubTypDetails.internalName) {
                    "DateOnly" -> {
                        val subgroupBY = if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(recordValue.toString(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss.SSS")
                        } else {
                            TKHelper().convertDateTime(recordValue.toString(), "yyyy-MM-dd", aFiledType.fieldFormat)
                        }
                        dynamicSubList[subgroupBY] = subarrayList
                    }
                    "DateTime" -> {
                        val subgroupBY = if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(recordValue.toString(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss.SSS")
                        } else {
                            TKHelper().convertDateTime(recordValue.toString(), "yyyy-MM-dd HH:mm:ss.SSS", aFiledType.fieldFormat)
                        }
                        dynamicSubList[subgroupBY] = subarrayList
                    }
                    "TimeOnly" -> {
                        val subgroupBY = if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(recordValue.toString(), "HH:mm", "HH:mm")
                        } else {
                            TKHelper().convertDateTime(recordValue.toString(), "HH:mm", aFiledType.fieldFormat)
                        }
                        dynamicSubList[subgroupBY] = subarrayList
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Fills dynamicList, where s is the module's internal name. For a linked subgrid it reads each
     * linked subgrid's records for the passed object, gathers their s + "ID" values and fetches
     * the matching s rows; otherwise it reads s directly. An exception leaves dynamicList as it
     * was before the call.
     */
    private fun getData(s: String, subGrid: MobileSubgrid, aSubFilter: String, aSubgridFieldList: ArrayList<SubgridView>) {
        try {
            // isLinkedModule must be the string "1"; any other value, null included, takes the
            // direct path.
            if (subGrid.isLinkedModule =="1") {
                val hashmap = ArrayList<HashMap<String, String>>()
                val mobileSubgrid = mDBHelper.getLinkedSubgrid("MobileSubgrid", subGrid.linkedModuleID, subGrid.parentModuleID, subGrid.linkedMobileSubgridIDs)
                if (mobileSubgrid.size>0) {
                    for (j in 0 until mobileSubgrid.size) {
                        val moduleObj = mDBHelper.getModule("Module", mobileSubgrid[j].mobileSubgridModuleID.toString())
                        val allData = mDBHelper.getCurrentDbValue(moduleObj.internalName!!, mPassModule.internalName!!, mPassID, aSubFilter,"","", sortASC, false,false, true,subGrid.linkedModuleID ?: "","",aSubgridFieldList, false, "", "") as ArrayList<HashMap<String, String>>

                        // quoted, comma separated values of the linked ID columns
                        var commaseparate = StringBuilder()
                        allData.forEach {
                            it.forEach { (key, value) ->

                                //key is column name
                                //value is value
                                for (i in 0 until allData.size) {
                                    // The key match ignores case but must be the whole column name,
                                    // so with s = "Contact" "ContactID" matches and "ParentContactID"
                                    // does not.
                                    // The loop around it repeats each append once per row: 3 rows
                                    // with one matching column each give 9 entries, with every
                                    // value listed 3 times.
                                    if (key.equals(s + "ID", true)) {

                                        // sqlEscapeString wraps the value in single quotes and
                                        // doubles inner quotes, so a'b becomes 'a''b'.
                                        commaseparate.append(DatabaseUtils.sqlEscapeString(value.toString()))
                                        commaseparate.append(",")
                                    }
                                }
                            }
                        }
                        // Example: values a and b build "'a','b',", which removeLastChar trims to
                        // "'a','b'". With no matching column the list is "". Each linked subgrid
                        // adds its rows to hashmap in turn.
                        hashmap.addAll(mDBHelper.getLinkedDbValue(s, removeLastChar(commaseparate.toString()), sortASC))
                    }
                }
                // Rows from all linked subgrids are merged. Duplicate rows with equal content
                // collapse to one, and the linked hash set keeps the merged order.
                val uniqueList = LinkedHashSet(hashmap)
                dynamicList = ArrayList(uniqueList)
            }else{
                // mPassScreen is only set from outside, so when it is empty this falls back to
                // getDbValue even if mPassID is set.
                dynamicList = if (mPassScreen.isNotEmpty() && mPassID.isNotEmpty()){
                    mDBHelper.getCurrentDbValue(s, mPassScreen, mPassID, aSubFilter, "", "", sortASC, false, false , false, "","",aSubgridFieldList, false, "", "") as ArrayList<HashMap<String, String>>
                }else{
                    // Only this query receives orderbyFieldName; the other paths pass sortASC
                    // alone.
                    mDBHelper.getDbValue(s, aSubFilter , "", "", sortASC, orderbyFieldName, orderbyFiledTypedummy,  false , aSubgridFieldList, false, "", "")
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Drops the final character whatever it is, and returns an empty string for empty input
     * instead of throwing. Example: "x,y," gives "x,y".
     */
    fun removeLastChar(str: String): String {
        var s = ""
        if (str != "") {
            s = str.substring(0, str.length - 1)
        }
        return s
    }
}
