package com.pelronix.carambola.screens

import androidx.fragment.app.Fragment
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.webservice.CommonValues
import java.util.HashMap

class TKLinkedSubgridList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {

    private var mSubFilter: String? = null

    private var isCommonCount = false

    private lateinit var mGroupByInternalName: String
    private lateinit var strGroupFieldID: String

    private var aFieldList = java.util.ArrayList<Field>()

    private lateinit var mobileViewListGroupList: java.util.ArrayList<MobileViewListGroup>

    private var orderbyFiledTypedummy: Field? = null

    private var dynamicGroupList = java.util.ArrayList<HashMap<String, String>>()

    private var dynamicSubList = LinkedHashMap<String, java.util.ArrayList<SubListArray>>()

    private var orderbyFieldName: String? = null
    private var sortASC: String? = null


    private var mGlobalSubchild = java.util.ArrayList<SubListArray>()

    // Builds the group headers and their sub-lists for the group-by field of the mobile view.
    private fun getMobileViewGroup(mobileViewListGroupList: java.util.ArrayList<MobileViewListGroup>, moduleObj: Module, isSearch: Boolean) {
        // Only the first group entry is read, so the list must be non-empty or this throws.
        strGroupFieldID = mobileViewListGroupList[0].groupByFieldID.toString()
        var fieldOption: FieldOption? = null
        var aAssignedList = java.util.ArrayList<ListValue>()

        var isChecked = false
        aFieldList = getMDBHelper().getModuleGroupByName("Field", strGroupFieldID)

        val objField = getMDBHelper().getFieldDetails("Field", strGroupFieldID)

        // mGroupByInternalName is lateinit and is set only when the field lookup returns rows;
        // every later read sits under the same size check.
        if (aFieldList.size > 0) {
            mGroupByInternalName = aFieldList[0].internalName.toString()
        }

        // Throws if the group field has no fieldTypeID.
        val typDetails =
            getMDBHelper().getFieldTypDetails("FieldType", objField.fieldTypeID!!)

        // Type names are matched case-sensitively, so a type spelled differently falls through to
        // the list-value branch.
        if (typDetails.internalName.equals("DateTime", ignoreCase = false)) {

            subChildDateTime(objField, moduleObj)
        } else if (typDetails.internalName.equals("Lookup", ignoreCase = false)) {
            val aFiledLookupList = getMDBHelper().getFiledLookupIDList("FieldLookup", strGroupFieldID)
            if (aFiledLookupList.size > 0) {
                val moduleInternalName = getMDBHelper().getModuleInternalName("Module", aFiledLookupList[0].moduleID!!)
                if (moduleInternalName.isNotEmpty()) {
                    // Lookups into the User module take their labels from assignedList; any other
                    // module uses its business IDs.
                    if (moduleInternalName == "User") {
                        aAssignedList = getMDBHelper().assignedList
                    } else {
                        aAssignedList = getMDBHelper().getBusinessIDList(moduleInternalName)
                    }
                } else {
                    aAssignedList = getMDBHelper().getBusinessIDList(moduleInternalName)
                }

            }

        } else if (typDetails.internalName.equals("TwoOptions", ignoreCase = false)) {
            fieldOption = getMDBHelper().getFieldOptions("FieldOption", strGroupFieldID)
        } else {
            val aFieldListID = getMDBHelper().getFieldListID("FieldList", strGroupFieldID)
            aAssignedList = getMDBHelper().getListValue("ListValue", aFieldListID)
        }

        if (aFieldList.size > 0) {
            mGroupByInternalName = aFieldList[0].internalName.toString()
            dynamicGroupList.clear()
            dynamicSubList.clear()
            // Each row of dynamicGroupList holds one distinct value of the group field under
            // mGroupByInternalName; each value becomes one header.
            dynamicGroupList = getMDBHelper().getModuleDetails(moduleObj.internalName ?: "", mGroupByInternalName, mSubFilter, ArrayList())

                // For DateTime fields the subtype picks the stored pattern: full timestamp, date
                // only, or hours and minutes.
                if (typDetails.internalName.equals("DateTime", ignoreCase = false)) {
                val subTypDetails =
                    getMDBHelper().getFieldSubTypDetails(
                        "FieldSubType",
                        objField.fieldSubTypeID!!,
                        objField.fieldTypeID!!
                    )

                for (i in dynamicGroupList.indices) {
                    // Throws if a group row has no entry for the group field.
                    var subList = getMDBHelper().getModuleSubGroupDetails(
                        moduleObj.internalName ?: "",
                        mGroupByInternalName,
                        dynamicGroupList[i][mGroupByInternalName]!!,
                        sortASC,
                        orderbyFieldName,
                        orderbyFiledTypedummy,
                        mSubFilter,
                        isCommonCount,
                        null,
                        viewIsExVisible = false,
                        subFilterFieldID = null,
                        ArrayList(),
                        isSharedModule = false,
                        null,
                        null
                    )

                    val objSubList = SubListArray()
                    objSubList.isCheck = arrayListOf()
                    objSubList.subChild = arrayListOf()

                    // A subtype outside these three adds no header for that row.
                    when (subTypDetails.internalName) {
                        "DateTime" -> {
                            var displayValue: String?
                            if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss.SSS")
                            } else {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "yyyy-MM-dd HH:mm:ss.SSS", objField.fieldFormat)
                            }
                            // Here isCheck gets one flag per group, not one per child as in the
                            // list-value branch.
                            objSubList.isCheck?.add(isChecked)
                            objSubList.subChild!!.addAll(subList)
                            // Every header in this branch maps to the same mGlobalSubchild list,
                            // which gains one entry per group and is not cleared in this method.
                            mGlobalSubchild.add(objSubList)
                            // dynamicSubList is a LinkedHashMap, so headers keep query order; two
                            // rows that format to the same text share one key, and the later list
                            // replaces the earlier without moving the key.
                            dynamicSubList[displayValue] = mGlobalSubchild

                        }
                        "DateOnly" -> {
                            var displayValue: String?
                            if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss.SSS")
                            } else {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "yyyy-MM-dd", objField.fieldFormat)
                            }

                            objSubList.isCheck?.add(isChecked)
                            objSubList.subChild!!.addAll(subList)
                            mGlobalSubchild.add(objSubList)
                            dynamicSubList[displayValue] = mGlobalSubchild

                        }
                        "TimeOnly" -> {
                            var displayValue: String?
                            if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "HH:mm", "HH:mm")
                            } else {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "HH:mm", objField.fieldFormat)
                            }

                            objSubList.isCheck?.add(isChecked)
                            objSubList.subChild!!.addAll(subList)
                            mGlobalSubchild.add(objSubList)
                            dynamicSubList[displayValue] = mGlobalSubchild
                        }
                    }

                }

            } else if (typDetails.internalName.equals("TwoOptions", ignoreCase = false)) {
                //boolean Yes/No
                for (i in dynamicGroupList.indices) {

                    var subList = getMDBHelper().getModuleSubGroupDetails(
                        moduleObj.internalName ?: "",
                        mGroupByInternalName,
                        dynamicGroupList[i][mGroupByInternalName]!!,
                        sortASC,
                        orderbyFieldName,
                        orderbyFiledTypedummy,
                        mSubFilter,
                        isCommonCount,
                        null,
                        viewIsExVisible = false,
                        subFilterFieldID = null,
                        ArrayList(),
                        isSharedModule = false,
                        null,
                        null
                    )

                    val objSubList = SubListArray()
                    objSubList.isCheck = arrayListOf()
                    objSubList.subChild = arrayListOf()

                    // IsActive groups are keyed by the raw stored value instead of the option
                    // labels.
                    if (mGroupByInternalName.equals("IsActive", ignoreCase = true)) {
                        objSubList.isCheck?.add(isChecked)
                        objSubList.subChild!!.addAll(subList)
                        mGlobalSubchild.add(objSubList)
                        dynamicSubList[dynamicGroupList[i][mGroupByInternalName]?:""] = mGlobalSubchild
                    } else if ((dynamicGroupList[i][mGroupByInternalName] == "1") || dynamicGroupList[i][mGroupByInternalName].equals("true", ignoreCase = true)) {
                        objSubList.isCheck?.add(isChecked)
                        objSubList.subChild!!.addAll(subList)
                        mGlobalSubchild.add(objSubList)
                        dynamicSubList[fieldOption?.value1.toString()] = mGlobalSubchild


                    } else {
                        objSubList.isCheck?.add(isChecked)
                        objSubList.subChild!!.addAll(subList)
                        mGlobalSubchild.add(objSubList)
                        dynamicSubList[fieldOption?.value2.toString()] = mGlobalSubchild
                    }

                }
            } else {

                for (i in dynamicGroupList.indices) {
                    var subList = getMDBHelper().getModuleSubGroupDetails(
                        moduleObj.internalName ?: "",
                        mGroupByInternalName,
                        dynamicGroupList[i][mGroupByInternalName]!!,
                        sortASC,
                        orderbyFieldName,
                        orderbyFiledTypedummy,
                        mSubFilter,
                        isCommonCount,
                        null,
                        viewIsExVisible = false,
                        subFilterFieldID = null,
                        ArrayList(),
                        isSharedModule = false,
                        null,
                        null
                    )
                    // A fresh list per group keeps headers in this branch from sharing child
                    // lists.
                    val subListobj = ArrayList<SubListArray>()

                    val objSubList = SubListArray()
                    objSubList.isCheck = arrayListOf()
                    objSubList.subChild = arrayListOf()

                    // With a lookup or option list, the stored ID is replaced by its display text
                    // as the header.
                    if (aAssignedList.size > 0) {

                        for (j in aAssignedList.indices) {
                            // IDs are compared case-sensitively; a non-empty value that matches no
                            // entry gets no header.
                            if (dynamicGroupList[i][mGroupByInternalName].equals(aAssignedList[j].listValueID, ignoreCase = false)) {
                                subListobj.clear()
                                objSubList.isCheck!!.clear()
                                // This inner i shadows the group index; isCheck gets one flag per
                                // child row.
                                for (i in subList.indices) {
                                    objSubList.isCheck?.add(isChecked)
                                }
                                objSubList.subChild!!.addAll(subList)
                                subListobj.add(objSubList)
                                dynamicSubList[aAssignedList[j].textField!!] = subListobj

                            } else if (dynamicGroupList[i][mGroupByInternalName].equals("00000000-0000-0000-0000-000000000000", ignoreCase = false) || dynamicGroupList[i][mGroupByInternalName].isNullOrEmpty()) {
                                // An empty GUID or a missing value has no category
                                subListobj.clear()
                                // This branch can run once for every assigned entry that does not
                                // match, so the children are cleared first to avoid adding them
                                // repeatedly.
                                objSubList.subChild!!.clear()
                                objSubList.isCheck!!.clear()
                                for (i in subList.indices) {
                                    objSubList.isCheck?.add(isChecked)
                                }
                                objSubList.subChild!!.addAll(subList)
                                subListobj.add(objSubList)
                                // All empty or missing values share this key, so the last such
                                // group's children replace any earlier ones.
                                dynamicSubList["Uncategorized"] = subListobj

                            }


                        }


                    } else {
                        // Without a list of values the raw stored value is shown as the header.
                        subListobj.clear()
                        objSubList.isCheck!!.clear()
                        for (i in subList.indices) {
                            objSubList.isCheck?.add(isChecked)
                        }
                        objSubList.subChild!!.addAll(subList)
                        subListobj.add(objSubList)
                        dynamicSubList[dynamicGroupList[i][mGroupByInternalName]!!] = subListobj
                    }
                }

            }

        }
        // The adapter is built only after dynamicSubList is complete, and collapse state is
        // applied after the adapter exists.
        setDynamicListAdapter(isSearch)
        setGroupCollapse(mobileViewListGroupList)


    }
}
