package com.pelronix.carambola.screens

import androidx.fragment.app.Fragment
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.webservice.CommonValues
import java.util.TreeMap

class TKDynamicLookupList : Fragment(), CommonValues,
        TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {

    private var mobileViewListGroupList: ArrayList<MobileViewListGroup>? = null
    private var dynamicGroupList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * This maps a group label to its records, and its iteration order is the order the groups are
     * displayed in.
     */
    private var dynamicSubList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    private lateinit var strGroupFieldID: String
    private var aFieldList: ArrayList<Field> = ArrayList()
    private lateinit var mGroupByInternalName: String

    private var sortASC: String? = null
    private var orderbyFieldName: String? = null
    private var mSubFilter: String? = null
    private var orderbyFiledType: Field? = null
    private var mGlobalSubchild: ArrayList<SubListArray> = ArrayList()
    private var isTask: Boolean = false

    /**
     * These are rows that belong to no group, shown under "Uncategorized" after sorting.
     */
    private val aUnCAtArray = ArrayList<LinkedHashMap<String, String>>()

    /**
     * Builds the group and sub-list data for the group-by field of the mobile view.
     */
    private fun getMobileViewGroup(mobileViewListGroupList: ArrayList<MobileViewListGroup>, moduleObj: Module, isSearch: Boolean, aSubgridFieldList: ArrayList<SubgridView>) {

        // The caller must pass a non-empty list, because only the first group-by entry is used.
        strGroupFieldID = mobileViewListGroupList[0].groupByFieldID.toString()

        aFieldList = getMDBHelper().getModuleGroupByName("Field", strGroupFieldID)

        // This is set only for TwoOptions fields, where it supplies the two group labels.
        var fieldOptionList: FieldOption? = null
        // This stays empty for DateTime and TwoOptions fields. Whether it is empty decides how
        // groups are keyed below.
        var arrayList: ArrayList<ListValue> = ArrayList()

        val aFiledType: Field = getMDBHelper().getFieldDetails("Field", strGroupFieldID)

        // If no field matches, mGroupByInternalName stays unset and the whole grouping block below
        // is skipped.
        if (aFieldList.size > 0) {
            mGroupByInternalName = aFieldList[0].internalName.toString()
        }

        // The group field must have a fieldTypeID, or this throws.
        val aFieldTypeObjeect: FieldType = getMDBHelper().getFieldTypDetails("FieldType", aFiledType.fieldTypeID!!)
        if (aFieldTypeObjeect.internalName.equals("DateTime")) {
            subChildDateTime(aFiledType, moduleObj, aSubgridFieldList)
        } else if (aFieldTypeObjeect.internalName.equals("Lookup")) {
            val aFieldLookupIDArray = getMDBHelper().getFiledLookupIDList("FieldLookup", strGroupFieldID)
            if (aFieldLookupIDArray.size > 0) {
                var mTableName = getMDBHelper().getModuleInternalName("Module", aFieldLookupIDArray[0].moduleID!!)
                if (mTableName.length > 0) {
                    // Lookups into the User module take their values from the assigned list
                    // instead of business IDs.
                    if (mTableName == "User") {
                        arrayList = getMDBHelper().getAssignedList()
                    } else {
                        arrayList = getMDBHelper().getBusinessIDList(mTableName)
                    }
                } else {
                    arrayList = getMDBHelper().getBusinessIDList(mTableName)
                }
            }
        } else if (aFieldTypeObjeect.internalName.equals("TwoOptions")) {
            fieldOptionList = getMDBHelper().getFieldOptions("FieldOption", strGroupFieldID)
        } else {
            // Any other field type is grouped by the values of its fixed list.
            run {
                val aListId = getMDBHelper().getFieldListID("FieldList", strGroupFieldID)
                arrayList = getMDBHelper().getListValue("ListValue", aListId)
            }
        }

        if (aFieldList.size > 0) {
            mGroupByInternalName = aFieldList[0].internalName.toString()

            // Both collections are rebuilt on each call, so groups from an earlier group-by field
            // do not linger.
            dynamicGroupList.clear()
            dynamicSubList.clear()

            dynamicGroupList.addAll(getMDBHelper().getModuleDetails(moduleObj.internalName
                    ?: "", mGroupByInternalName, mSubFilter, aSubgridFieldList))

            if (aFieldTypeObjeect.internalName.equals("DateTime")) {
                val aSubFieldTYpeObject: FieldSubType = getMDBHelper().getFieldSubTypDetails("FieldSubType",
                        aFiledType.fieldSubTypeID!!, aFiledType.fieldTypeID!!)


                for (aIndex in 0 until dynamicGroupList.size) {
                    // Every group row must contain the group column, or this throws.
                    val aFilteredDate = dynamicGroupList[aIndex][mGroupByInternalName]!!
                    val aSubList: ArrayList<LinkedHashMap<String, String>> = getMDBHelper().getModuleSubGroupDetails(moduleObj.internalName
                            ?: "", mGroupByInternalName, aFilteredDate, sortASC, orderbyFieldName, orderbyFiledType, mSubFilter, aSubgridFieldList = aSubgridFieldList)


                    val tempListSubArray = SubListArray()
                    tempListSubArray.isCheck = ArrayList()
                    tempListSubArray.subChild = ArrayList()

                    val aSubFieldValues = dynamicGroupList[aIndex][mGroupByInternalName]

                    // The sub-type decides the fixed pattern passed to convertDateTime. The
                    // field's own format is used when aFieldList[0] has one. Values that format to
                    // the same text share one key. Sub-types other than these three add no group.
                    when (aSubFieldTYpeObject.internalName) {
                        "DateOnly" -> {
                            val aResult = if (aFieldList[0].fieldFormat.isNullOrEmpty()) TKHelper().convertDateTime(aSubFieldValues.toString(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss.SSS")
                            else TKHelper().convertDateTime(aSubFieldValues.toString(), "yyyy-MM-dd", aFiledType.fieldFormat)
                            tempListSubArray.isCheck?.add(false)
                            tempListSubArray.subChild!!.addAll(aSubList)
                            mGlobalSubchild.add(tempListSubArray)
                            dynamicSubList[aResult] = mGlobalSubchild
                        }
                        "TimeOnly" -> {
                            val aResult = if (aFieldList[0].fieldFormat.isNullOrEmpty()) TKHelper().convertDateTime(aSubFieldValues.toString(), "HH:mm", "HH:mm")
                            else TKHelper().convertDateTime(aSubFieldValues.toString(), "HH:mm", aFiledType.fieldFormat)
                            tempListSubArray.isCheck?.add(false)
                            tempListSubArray.subChild!!.addAll(aSubList)
                            mGlobalSubchild.add(tempListSubArray)
                            dynamicSubList[aResult] = mGlobalSubchild
                        }
                        "DateTime" -> {
                            val aResult = if (aFieldList[0].fieldFormat.isNullOrEmpty()) TKHelper().convertDateTime(aSubFieldValues.toString(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss.SSS")
                            else TKHelper().convertDateTime(aSubFieldValues.toString(), "yyyy-MM-dd HH:mm:ss.SSS", aFiledType.fieldFormat)
                            tempListSubArray.isCheck?.add(false)
                            tempListSubArray.subChild!!.addAll(aSubList)
                            mGlobalSubchild.add(tempListSubArray)
                            dynamicSubList[aResult] = mGlobalSubchild
                        }
                    }

                }
            } else if (aFieldTypeObjeect.internalName.equals("TwoOptions")) {
                for (aIndex in 0 until dynamicGroupList.size) {

                    val aSubList: ArrayList<LinkedHashMap<String, String>> = getMDBHelper().getModuleSubGroupDetails(moduleObj.internalName
                            ?: "", mGroupByInternalName, dynamicGroupList[aIndex][mGroupByInternalName]!!, sortASC, orderbyFieldName, orderbyFiledType, mSubFilter, aSubgridFieldList = aSubgridFieldList)

                    val tempListSubArray = SubListArray()
                    tempListSubArray.isCheck = ArrayList()
                    tempListSubArray.subChild = ArrayList()
                    // A stored "1" or "true" in any case goes under value1's label, and anything
                    // else goes under value2's. A null label becomes the key "null".
                    if (dynamicGroupList[aIndex][mGroupByInternalName] == "1" || dynamicGroupList[aIndex][mGroupByInternalName].equals("true", ignoreCase = true)) {
                        tempListSubArray.isCheck?.add(false)
                        tempListSubArray.subChild!!.addAll(aSubList)
                        mGlobalSubchild.add(tempListSubArray)
                        dynamicSubList[fieldOptionList?.value1.toString()] = mGlobalSubchild
                    } else {
                        tempListSubArray.isCheck?.add(false)
                        tempListSubArray.subChild!!.addAll(aSubList)
                        mGlobalSubchild.add(tempListSubArray)
                        dynamicSubList[fieldOptionList?.value2.toString()] = mGlobalSubchild
                    }
                }
            } else {
                aUnCAtArray.clear()

                // Task modules grouped by ModuleID take their groups from the task module list
                // instead of from dynamicGroupList. IDs are upper-cased before they are queried
                // and compared.
                if (isTask && mGroupByInternalName == "ModuleID") {
                    val aListValue = getMDBHelper().getTaskListModule("Module", moduleObj.moduleID!!)

                    for (aIndex in 0 until aListValue.size) {
                        val aCatList = ArrayList<LinkedHashMap<String, String>>()
                        val aCatID: String = aListValue[aIndex].listValueID!!.toUpperCase()

                        aCatList.addAll(getMDBHelper().getModuleSubGroupDetails(moduleObj.internalName
                                ?: "", mGroupByInternalName, aCatID, sortASC, orderbyFieldName, orderbyFiledType, mSubFilter, aSubgridFieldList = aSubgridFieldList))
                        val tempListSubArray = ArrayList<SubListArray>()
                        val tempListChild = SubListArray()
                        tempListChild.isCheck = ArrayList()
                        tempListChild.subChild = ArrayList()

                        if (aCatList.size > 0) {
                            tempListSubArray.clear()
                            tempListChild.isCheck!!.clear()
                            for (k in 0 until aCatList.size) {
                                // isCheck holds one flag per record, and all records start
                                // unchecked.
                                tempListChild.isCheck?.add(false)
                            }
                            tempListChild.subChild!!.addAll(aCatList)
                            tempListSubArray.add(tempListChild)
                            // The group is first keyed by the module's own textField. It may be
                            // keyed again below under the matching list value's text.
                            dynamicSubList[aListValue[aIndex].textField!!] = tempListSubArray
                        }
                        if (arrayList.size > 0) {
                            for (i in 0 until arrayList.size) {
                                if (aCatID.equals(arrayList[i].listValueID, ignoreCase = true)) {
                                    tempListSubArray.clear()
                                    tempListChild.isCheck!!.clear()
                                    for (k in 0 until aCatList.size) {
                                        tempListChild.isCheck?.add(false)
                                    }
                                    tempListChild.subChild!!.addAll(aCatList)
                                    tempListSubArray.add(tempListChild)
                                    dynamicSubList[arrayList[i].textField!!] = tempListSubArray
                                }
                            }
                        } else {
                            // Without list values, the upper-cased ID is the key, and this group
                            // is added even when it has no records.
                            tempListSubArray.clear()
                            tempListChild.isCheck!!.clear()
                            for (k in 0 until aCatList.size) {
                                tempListChild.isCheck?.add(false)
                            }
                            tempListChild.subChild!!.addAll(aCatList)
                            tempListSubArray.add(tempListChild)
                            dynamicSubList[aCatID] = tempListSubArray
                        }


                    }
                } else {
                    for (aIndex in 0 until dynamicGroupList.size) {
                        val aSubList: ArrayList<LinkedHashMap<String, String>> = getMDBHelper().getModuleSubGroupDetails(moduleObj.internalName
                                ?: "", mGroupByInternalName, dynamicGroupList[aIndex][mGroupByInternalName]!!, sortASC, orderbyFieldName, orderbyFiledType, mSubFilter, aSubgridFieldList = aSubgridFieldList)
                        val tempListSubArray = ArrayList<SubListArray>()
                        val tempListChild = SubListArray()
                        tempListChild.isCheck = ArrayList()
                        tempListChild.subChild = ArrayList()

                        // Empty GUID marks a record without a group value
                        if (dynamicGroupList[aIndex][mGroupByInternalName].equals("00000000-0000-0000-0000-000000000000")) {
                            // Rows whose group value is empty, the empty GUID, or not found in
                            // arrayList are collected here. Lookup and FixedList values are
                            // matched by listValueID, and other types by textField, with the text
                            // match made only when arrayList has entries.
                            aUnCAtArray.addAll(aSubList)
                        } else {
                            if (!dynamicGroupList[aIndex][mGroupByInternalName].isNullOrEmpty()) {
                                if (aFieldTypeObjeect.internalName.equals("Lookup") || aFieldTypeObjeect.internalName.equals("FixedList")) {
                                    val str = arrayList.filter { it.listValueID.equals(dynamicGroupList[aIndex][mGroupByInternalName], true) }
                                    if (str.isEmpty()) {
                                        aUnCAtArray.addAll(aSubList)
                                    }
                                } else if (arrayList.size > 0) {
                                    val str = arrayList.filter { it.textField.equals(dynamicGroupList[aIndex][mGroupByInternalName], true) }
                                    if (str.isEmpty()) {
                                        aUnCAtArray.addAll(aSubList)
                                    }
                                }

                            } else {
                                aUnCAtArray.addAll(aSubList)
                            }
                        }

                        // Grouping by RecordID builds no per-value groups, so only the rows
                        // gathered in aUnCAtArray are shown.
                        if (mGroupByInternalName != "RecordID") {
                            if (arrayList.size > 0) {
                                for (i in 0 until arrayList.size) {
                                    // SingleLine values are matched to list text ignoring case.
                                    // The other types match listValueID exactly, including case,
                                    // unlike the filter above.
                                    if (aFieldTypeObjeect.internalName.equals("SingleLine")) {
                                        if (dynamicGroupList[aIndex][mGroupByInternalName].equals(arrayList[i].textField, true)) {
                                            tempListSubArray.clear()
                                            tempListChild.isCheck!!.clear()
                                            for (k in 0 until aSubList.size) {
                                                tempListChild.isCheck?.add(false)
                                            }
                                            tempListChild.subChild!!.addAll(aSubList)
                                            tempListSubArray.add(tempListChild)
                                            // The key is the list's display text, so two list
                                            // values with the same text share one key and the
                                            // later group replaces the earlier one.
                                            dynamicSubList[arrayList[i].textField!!] = tempListSubArray
                                        }
                                    } else {
                                        if (dynamicGroupList[aIndex][mGroupByInternalName].equals(arrayList[i].listValueID)) {
                                            tempListSubArray.clear()
                                            tempListChild.isCheck!!.clear()
                                            for (k in 0 until aSubList.size) {
                                                tempListChild.isCheck?.add(false)
                                            }
                                            tempListChild.subChild!!.addAll(aSubList)
                                            tempListSubArray.add(tempListChild)
                                            dynamicSubList[arrayList[i].textField!!] = tempListSubArray
                                        }
                                    }
                                }
                            } else {
                                tempListSubArray.clear()
                                tempListChild.isCheck!!.clear()
                                for (k in 0 until aSubList.size) {
                                    tempListChild.isCheck?.add(false)
                                }
                                tempListChild.subChild!!.addAll(aSubList)
                                tempListSubArray.add(tempListChild)
                                // With no list values, the raw stored value becomes the group key,
                                // and every group row must contain the group column.
                                dynamicSubList[dynamicGroupList[aIndex][mGroupByInternalName]!!] = tempListSubArray
                            }
                        }
                    }
                }
            }

        }

        // TreeMap re-sorts the group keys in natural String order, which is case-sensitive and
        // character by character. For example, the keys "beta", "Alpha", "10" and "9" come out as
        // "10", "9", "Alpha", "beta". Dates therefore sort in calendar order only when the display
        // format puts the year first.
        val aSortedDynamicList = TreeMap(dynamicSubList)

        dynamicSubList.clear()
        // Copying into a LinkedHashMap keeps the sorted order for the adapter. "Uncategorized" is
        // put in after the sort so it always comes last.
        dynamicSubList.putAll(LinkedHashMap(aSortedDynamicList))


        val tempListSubArrayTimeline = ArrayList<SubListArray>()
        val tempListChildTimeline = SubListArray()
        tempListChildTimeline.isCheck = ArrayList()
        tempListChildTimeline.subChild = ArrayList()

        for (p in 0 until aUnCAtArray.size) {
            tempListChildTimeline.isCheck?.add(false)
        }
        tempListChildTimeline.subChild!!.addAll(aUnCAtArray)
        tempListSubArrayTimeline.add(tempListChildTimeline)

        // The "Uncategorized" group is added only when at least one row could not be placed in a
        // group.
        if (aUnCAtArray.size > 0) {
            dynamicSubList["Uncategorized"] = tempListSubArrayTimeline
        }

        // The adapter is set only after the map holds its final order, including "Uncategorized".
        setDynamicListAdapter(isSearch)
        setGroupCollapse(mobileViewListGroupList)

    }
}
