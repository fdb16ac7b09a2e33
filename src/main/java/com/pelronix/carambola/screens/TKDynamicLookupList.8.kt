package com.pelronix.carambola.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.adapter.TKLookupExpandListAdapter
import com.pelronix.carambola.adapter.TKLookupSimpleListAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.EndlessRecyclerViewScrollListener
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.webservice.CommonValues

/**
 * Lookup list screen that shows module records in a paged RecyclerView, with an optional
 * advanced-search filter panel.
 */
class TKDynamicLookupList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener,
    onFormUpdatedAndEditListener {


    lateinit var aField: Field
    private var selected_value: LookUpPassData? = null
    private var sortaDisplayType: Field? = null
    private var sortField: String? = null
    private var aFieldList: ArrayList<Field> = ArrayList()
    private var sortDisplayFieldName: String? = null
    private var orderbyFieldName: String? = null
    private var sortASC: String? = null
    private var isFromSubGrid: Boolean = false
    private var subGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal? = null


    internal var mContactList: RecyclerView? = null
    private var mBusinessList: ExpandableListView? = null
    private var mAdapterGroupItemExpand: TKLookupExpandListAdapter? = null
    internal var mSimpleListAdapter: TKLookupSimpleListAdapter? = null
    lateinit var mView: View
    lateinit var mPassObject: Module
    lateinit var mMobileView: MobileView
    private var dynamicList: ArrayList<HashMap<String, String>> = ArrayList()
    private var aSimpleListTotalCount: Int = 0
    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    private var passTabId: String? = null
    private var mTicketPassID: String = ""
    private var mPassID: String? = null
    private var mSubFilter: String? = null
    private var mPassScreen: String? = null
    private lateinit var myEndlessScrollListener: EndlessRecyclerViewScrollListener
    private var mobileViewListList: ArrayList<MobileViewList> = ArrayList()
    private val NO_OF_PAGE_LOAD_OFFSET = 20
    private var IsMultiSelect: String? = null
    private var mActionbuilderID: String = ""
    private var mFilterID: String = ""
    private var aSaveFilterList: ArrayList<CommonSaveValue> = ArrayList()


    private fun setupRecyclerView(aSubgridFieldList: ArrayList<SubgridView>) {
        val layoutManager = LinearLayoutManager(mContext)
        mContactList?.layoutManager = layoutManager
        mContactList?.setHasFixedSize(true)
        // Needs mobileViewListList to hold at least one entry, or indexing throws.
        var aTab = mobileViewListList[0].mobileViewTabID ?: ""
        mActionbuilderID = mDBHelper.checkActionBuilder(
            "TriggerBuilder", aTab, mMobileView.mobileViewID ?: ""
        )

        // An empty string means nothing was found, so the filter is only looked up when an action
        // builder exists.
        if (mActionbuilderID != "") {
            mFilterID = mDBHelper.checkFilterbyIDOnely("Filter", mActionbuilderID)
        }

        if (mFilterID != "") {
            GetActionColorView()
            CheckFilterCondtion_View()
        }

        // The record with mTicketPassID is dropped before the adapter is built, so the list never
        // offers it as its own lookup value.
        if (mPassObject.isAllowEmailTagging == "1" && mTicketPassID != "") {
            sameRecordIDRemovingSimple()
        }

        mSimpleListAdapter = TKLookupSimpleListAdapter(activity!!, dynamicList, mPassObject, this, mPassObject.internalName!!, mobileViewListList[0].mobileViewListID, mMobileView, passTabId, orderbyFieldName, mobileViewListList[0], sortaDisplayType, sortField, aFieldList, sortDisplayFieldName, this, aField, selected_value, IsMultiSelect, isFromSubGrid, subGridLookUpLocalData)
        mContactList?.adapter = mSimpleListAdapter

        var totalPage = 0
        if (aSimpleListTotalCount > 0) {
            // Integer division by the page size of 20, the same size loadNextDataFromApi requests.
            // For example, 45 records give 2 pages.
            totalPage = aSimpleListTotalCount / Integer.parseInt("20")
            Log.e("offsetPage",totalPage.toString())
            Log.e("offCount",aSimpleListTotalCount.toString())
        } else {
            totalPage = 0
        }

        // Each load-more event appends the next database page to dynamicList.
        myEndlessScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager, totalPage) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                loadNextDataFromApi(aSubgridFieldList)
            }
        }
        mContactList!!.addOnScrollListener(myEndlessScrollListener)
    }

    private fun sameRecordIDRemovingSimple() {
        var j = 0
        // Matching rows are collected into a separate list first, so removing from dynamicList
        // does not disturb this loop. Rows without the ID key are never removed.
        val collection = dynamicList.filter { it.containsKey(mPassObject.internalName + "ID") }
        while (j < collection.size) {
            if (collection[j].get(mPassObject.internalName + "ID") == mTicketPassID) {
                dynamicList.remove(collection.get(j))
            }
            j++
        }
    }

    internal fun loadNextDataFromApi(aSubgridFieldList: ArrayList<SubgridView>) {
        // The offset is advanced before the query, so each call reads the page after the one
        // already shown.
        setOffset(offSet + NO_OF_PAGE_LOAD_OFFSET)


        val aInternalName = mPassObject.internalName ?: ""
        // The database page is only fetched when setCareplanValue returns false. Otherwise the
        // progress bar is not hidden here.
        if (!setCareplanValue(aInternalName, aSubgridFieldList, "L")) {

            var aSimpleListData = mDBHelper.getCurrentDbValue(
                aInternalName,
                mPassScreen,
                mPassID,
                mSubFilter,
                "20",
                offSet.toString(),
                sortASC,
                false,
                false,
                false,
                null,
                null,
                aSubgridFieldList,
                false,
                null,
                null
            )

            if (aSimpleListData?.isNotEmpty() == true) {


                val aAllLookUpFields: ArrayList<MobileViewListField>? =
                    mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)

                // With an active geo-location filter, the page is appended in nearest-location
                // order. If that ordering yields null or nothing, this page adds no rows.
                if(TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList?.isNotEmpty() == true){
                    //for getting the nearest location
                    val sortedNearestLocation = getNearestLocationSimple(TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList, aAllLookUpFields, aSimpleListData)
                    if(sortedNearestLocation?.isNotEmpty() == true){
                        dynamicList.addAll(sortedNearestLocation)
                    }

                }
                else{
                    dynamicList.addAll(aSimpleListData)
                }

                // Hidden on both branches, so an empty page also ends the loading indicator.
                mSimpleListAdapter!!.setProgressBarVisibility(false)
            } else {
                mSimpleListAdapter!!.setProgressBarVisibility(false)
            }
        }
    }

    fun searchResult(aSearchResult: Boolean) {

        // True means no results: show the module's no-data text and hide the list.
        if (aSearchResult) {
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.VISIBLE
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).text = TKHelper().showText(mPassObject.moduleName!!)
            mContactList?.visibility = View.GONE
        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
            // Lists are shown again only when their adapters actually hold items.
            if (mAdapterGroupItemExpand != null) {
                if (mAdapterGroupItemExpand!!.groupCount > 0) {
                    mBusinessList?.visibility = View.VISIBLE
                }
            }
            if (mSimpleListAdapter != null) {
                if (mSimpleListAdapter!!.itemCount > 0) {
                    mContactList?.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Both receivers are lateinit. They must have been assigned before the first pause, or
        // this access throws.
        mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiver)
        mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiverForSubgrid)

    }

    private lateinit var mBroadcastReceiver: BroadcastReceiver
    private lateinit var mBroadcastReceiverForSubgrid: BroadcastReceiver

    fun createAdvanceSearchView() {
        val aAdvancedSearchFieldList = mDBHelper.getAdvancedSearchListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
        // Cleared before the filter views are rebuilt, so values from an earlier build do not
        // remain.
        aSaveFilterList.clear()
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rlparam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Inflated without a parent. Its layout params are supplied when it is added below.
        val mv = inflater.inflate(R.layout.inflate_add_form_next_view, null)
        mv.findViewById<RelativeLayout>(R.id.form_parent_section_layout).visibility = View.GONE
        val dynamicParentLayout = mv.findViewById<LinearLayout>(R.id.dynamic_parent_layout)

        // A null or empty field list shows the no-search layout instead of the filter panel.
        if (aAdvancedSearchFieldList.isNullOrEmpty()) {
            mView.findViewById<RelativeLayout>(R.id.advance_search_layout).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.VISIBLE
        } else {

            mView.findViewById<RelativeLayout>(R.id.advance_search_layout).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.GONE

            for (key in aAdvancedSearchFieldList.indices) {
                createDynamicFilterView(aAdvancedSearchFieldList[key].fieldID, dynamicParentLayout)
            }

            val linearLayoutFilter = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
            // The panel is attached only when at least one filter view was created.
            linearLayoutFilter!!.addView(mv, rlparam)
        }
    }
}
