package com.pelronix.carambola.screens

import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.adapter.TKLookupExpandListAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.webservice.CommonValues

/**
 * Lookup list screen that groups one module's records under expandable headers and also serves as
 * the adapter's child listener and form-update listener.
 */
class TKDynamicLookupList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {
    lateinit var mView: View

    lateinit var mPassObject: Module

    lateinit var aField: Field

    private var mBusinessList: ExpandableListView? = null
    var mContactList: RecyclerView? = null

    lateinit var mMobileView: MobileView

    private lateinit var mActionBuilder: TKActionBuilder

    private var mTicketPassID = ""

    private var mobileViewListList = ArrayList<MobileViewList>()
    private var mobileViewListGroupList = ArrayList<MobileViewListGroup>()
    private var aFieldList = ArrayList<Field>()
    private var dynamicGroupList = ArrayList<HashMap<String, String>>()
    var dynamicSubList = LinkedHashMap<String, ArrayList<SubListArray>>()

    private var mSearchBool = false

    private var passTabId = ""
    private var sortDisplayFieldName = ""
    private var orderbyFieldName = ""
    private var sortASC = ""
    private var sortField = ""

    private var IsMultiSelect = ""

    private var mGlobalSubchild = ArrayList<SubListArray>()

    private var mSubFilter = ""

    private var orderbyFiledType: Field? = null

    private var sortaDisplayType: Field? = null

    private lateinit var mGroupByInternalName: String

    private lateinit var mFilterFunction: TKFilterFunction

    private var selected_value: LookUpPassData? = null
    private var mAdapterGroupItemExpand: TKLookupExpandListAdapter? = null

    private var isFromSubGrid: Boolean = false
    private var subGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal? = null




    /**
     * Builds dynamicSubList for a date, time or datetime group-by field. For each group value it
     * loads that group's child records and stores them under the value rendered in the field's
     * display format. aFieldList must hold at least one entry, and every group row must contain
     * mGroupByInternalName, or the !! throws.
     */
    private fun subChildDateTime(
        aFiledType: Field,
        moduleObj: Module,
        aSubgridFieldList: ArrayList<SubgridView>,
    ) {


        val aSubTypeField =
            mDBHelper.getFieldSubTypDetails("FieldSubType", aFiledType.fieldSubTypeID!!, aFiledType.fieldTypeID!!)

        for (i in dynamicGroupList.indices) {
            var aSubChildList = mDBHelper.getModuleSubGroupDetails(
                moduleObj.internalName ?: "",
                mGroupByInternalName,
                dynamicGroupList[i][mGroupByInternalName]!!,
                sortASC,
                orderbyFieldName,
                orderbyFiledType,
                mSubFilter,
                aSubgridFieldList = aSubgridFieldList
            )
            val aSubList = SubListArray()
            aSubList.isCheck = arrayListOf()
            aSubList.subChild = arrayListOf()
            val aChild = dynamicGroupList[i][mGroupByInternalName]

            // A subtype other than these three adds no entry for the group.
            when (aSubTypeField.internalName) {
                "DateTime" -> {
                    var mFinalDatelist =
                        if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "yyyy-MM-dd HH:mm:ss.SSS",
                                "yyyy-MM-dd HH:mm:ss.SSS"
                            )
                        } else {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "yyyy-MM-dd HH:mm:ss.SSS",
                                aFiledType.fieldFormat
                            )
                        }

                    aSubList.isCheck?.add(false)
                    aSubList.subChild!!.addAll(aSubChildList)
                    mGlobalSubchild.add(aSubList)
                    // dynamicSubList is a LinkedHashMap, so two group values that format to the
                    // same text keep one key: the later write replaces the value but keeps the
                    // first position.
                    dynamicSubList[mFinalDatelist] = mGlobalSubchild
                }
                "DateOnly" -> {

                    var mFinalDatelist =
                        if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "yyyy-MM-dd",
                                "yyyy-MM-dd HH:mm:ss.SSS"
                            )
                        } else {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "yyyy-MM-dd",
                                aFiledType.fieldFormat
                            )
                        }

                    aSubList.isCheck?.add(false)
                    aSubList.subChild!!.addAll(aSubChildList)
                    mGlobalSubchild.add(aSubList)
                    dynamicSubList[mFinalDatelist] = mGlobalSubchild
                }
                "TimeOnly" -> {
                    var mFinalDatelist =
                        if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(aChild.toString(), "HH:mm", "HH:mm")
                        } else {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "HH:mm",
                                aFiledType.fieldFormat
                            )
                        }
                    aSubList.isCheck?.add(false)
                    aSubList.subChild!!.addAll(aSubChildList)
                    mGlobalSubchild.add(aSubList)
                    dynamicSubList[mFinalDatelist] = mGlobalSubchild
                }
            }
        }
    }

    private fun setDynamicListAdapter(isSearch: Boolean) {

        // Only the user type compared here skips checkHiddenDataFromLookupGroup; every other user
        // type sees the filtered map.
        if (!TKHelper().currentUserType.equals("11100000-0000-0000-0000-111000000002", true)) {
            dynamicSubList = mFilterFunction.checkHiddenDataFromLookupGroup(
                mMobileView.associatedMobileFormID,
                dynamicSubList,
                mPassObject.internalName + "ID",
                mFilterFunction,
                mPassObject.internalName!!,
                mActionBuilder
            )
        }
        // Drop the groups whose key matches an entry of the current item
        if (mPassObject.isAllowEmailTagging == "1" && mTicketPassID != "") {

            mDBHelper.getCurrentItem(mPassObject.internalName, mTicketPassID, "1")
                .forEach { key, value ->
                    dynamicSubList.filter { s -> s.key.equals(key, true) }.forEach {
                        dynamicSubList.remove(it.key)
                    }
                }
        }

        // mobileViewListList and mobileViewListGroupList must each hold at least one entry, and
        // isShowCount must not be null, or this call throws.
        mAdapterGroupItemExpand = TKLookupExpandListAdapter(
            activity!!,
            mPassObject, dynamicGroupList,
            dynamicSubList,
            this,
            mobileViewListList[0].mobileViewListID,
            mMobileView,
            passTabId,
            orderbyFieldName,
            mobileViewListList[0],
            sortaDisplayType,
            sortField,
            mobileViewListGroupList[0].isShowCount?.equals("1")!!,
            sortDisplayFieldName,
            this,
            aField,
            selected_value,
            IsMultiSelect,
            isFromSubGrid = isFromSubGrid,
            subGridLookUpLocalData
        )


        mBusinessList?.visibility = View.VISIBLE
        mContactList?.visibility = View.GONE
        mBusinessList?.setAdapter(mAdapterGroupItemExpand)

        // The empty check looks at the group rows, not at the map filtered above.
        if (dynamicGroupList.isNullOrEmpty()) {

            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text =
                TKHelper().showText(mPassObject.moduleName!!)
            val layout = mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)
            layout?.visibility = View.VISIBLE

            // The search icon stays visible only when the empty result came from a search. The
            // filter row is always hidden here and mSearchBool is reset.
            if (isSearch) {
                val searchButton =
                    TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img)
                searchButton.visibility = View.VISIBLE
            } else {
                val searchButton =
                    TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img)
                searchButton.visibility = View.GONE
            }

            val searchLayout = mView.findViewById<RelativeLayout>(R.id.rl_filter)
            searchLayout!!.visibility = View.GONE
            mSearchBool = false

        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text =
                TKHelper().showText(mPassObject.moduleName!!)
            val layout = mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)
            layout?.visibility = View.GONE
        }
    }


    /**
     * isCollapsed "0" expands every group; any other value leaves groups as the adapter set them.
     * Must run after setDynamicListAdapter, since the adapter is read with !!, and a null
     * isCollapsed also throws.
     */
    private fun setGroupCollapse(mobileViewListGroupList: ArrayList<MobileViewListGroup>) {

        val showCount = mobileViewListGroupList[0].isCollapsed?.equals("0")
        if (showCount!!) {
            for (count in 0 until mAdapterGroupItemExpand!!.groupCount) {
                mBusinessList?.expandGroup(count)

            }

        }

    }

    /**
     * Reads the first MobileViewListField of the first view list, whichever list is passed in.
     */
    private fun getsortbyField(mobileViewList: MobileViewList) {
        val mTypelistField =
            mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
        if (mTypelistField.size > 0) {
            sortField = mTypelistField[0].fieldID.toString()
            sortASC = mobileViewListList[0].sortByAsc.toString()

            // When the ID matches this value, sortaDisplayType and sortDisplayFieldName keep
            // whatever they held before.
            if (sortField != "00000000-0000-0000-0000-000000000000") {

                sortaDisplayType = mDBHelper.getFieldDetails("Field", sortField)
                sortDisplayFieldName = sortaDisplayType?.internalName ?: ""

            }
        }

    }

    private fun getOrderbyField(mobileViewList: MobileViewList) {

        // Reset first, so orderbyFiledType is never null after this call, even when no sort field
        // is looked up.
        orderbyFiledType = Field()

        if (mobileViewList.sortByFieldID != "00000000-0000-0000-0000-000000000000") {
            orderbyFiledType = mDBHelper.getFieldDetails("Field", mobileViewList.sortByFieldID.toString())
            // If the looked-up field has no internal name, orderbyFieldName keeps its earlier
            // value.
            if (orderbyFiledType?.internalName != null) {

                orderbyFieldName = orderbyFiledType?.internalName ?: ""
            }
        }

    }
}
