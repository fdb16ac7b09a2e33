package com.pelronix.carambola.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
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
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.util.ArrayList
import java.util.HashMap

class TKLinkedSubgridList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener,onFormUpdatedAndEditListener {

    lateinit var mView: View
    private var mBusinessList: ExpandableListView? = null
    private var mContactList: RecyclerView? = null

    private var mAdapterGroupItemExpand: TKLookupExpandListAdapter? = null
    private var mAdapterSingleItem: TKLookupSimpleListAdapter? = null
    private var dynamicList = ArrayList<HashMap<String, String>>()
    private var mContactSearch: String = ""
    private var sortDisplayFieldName: String? = null
    private var orderbyFieldName: String? = null
    private var orderbyFiledTypedummy: Field? = null
    private var sortaDisplayType: Field? = null
    private var sortASC: String=""
    private var isCommonCount: Boolean = false
    private var sortField: String? = null
    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    private var mBroadcastReceiver: BroadcastReceiver? = null
    private var mPassID: String=""
    private var mPassScreen: String=""
    private var mSubFilter: String = ""
    private var aViewID: String = ""

    lateinit var mPassObject: Module
    private var mobileViewListList = ArrayList<MobileViewList>()
    private var mobileSubgrid:MobileSubgrid? = null
    private var aFieldList: ArrayList<Field>? = null
    private var selected_value: LookUpPassData? = null
    private var IsMultiSelect: String? = null
    lateinit var mMobileView: MobileView
    private var tKEditFormFragment: TKEditFormFragment? = null
    private var tKAddFormFragment: TKAddFormFragment? = null

    private fun getData(searchString: String,isSearch:Boolean) {
        if (mPassScreen.isNotEmpty() && mPassID.isNotEmpty()) {
            // Clearing the current list before reassigning also empties that same instance for
            // anything still holding it, such as an adapter built from it.
            this.dynamicList.clear()
            // A pass screen and pass ID are both needed to query rows scoped to a linked record;
            // if either is empty, the unscoped query below is used.
            dynamicList = getMDBHelper().getCurrentDbValue(searchString, mPassScreen, mPassID, mSubFilter,"","",sortASC, isCommonCount,false,false,null,null, ArrayList(),false,null,null)

            mContactSearch="1"

        } else {
            this.dynamicList.clear()
            dynamicList = getMDBHelper().getDbValue(searchString, mSubFilter,"","",sortASC, orderbyFieldName, orderbyFiledTypedummy, isCommonCount, ArrayList())

            mContactSearch="1"

        }

        // Exactly one state is shown: the list when rows exist, otherwise the "No <module> found"
        // message. The expandable list stays hidden either way.
        if (dynamicList.isNotEmpty()) {
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.GONE
            mContactList?.visibility = View.VISIBLE
            mBusinessList?.visibility = View.GONE
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)
                ?.text = "No ${mPassObject.moduleName!!} found"
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.VISIBLE
            mContactList?.visibility = View.GONE
            mBusinessList?.visibility = View.GONE
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
            // On an empty result the search icon stays visible only when a search produced it, so
            // the search can still be changed.
            if(isSearch) {
                TKSubgridTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.VISIBLE
            } else {
                TKSubgridTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            }

            mView.findViewById<RelativeLayout>(R.id.rl_filter).visibility=View.GONE

            // This is reset only when nothing was found. A non-empty result leaves the previous
            // value.
            mSearchBool = false
        }

        // Sort the loaded rows by distance when a geo location filter is set
        if (!TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList.isNullOrEmpty()) {
            // Any failure here, including an empty mobileViewListList, leaves the rows unsorted
            // but still shown.
            try {
                val mPassFields = getMDBHelper().getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
                val sortedDataSimple = getNearestLocationSimple(TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList, mPassFields, dynamicList)
                // The sorted rows are copied into the existing instance, so dynamicList keeps the
                // same list object.
                dynamicList.clear()
                dynamicList.addAll(sortedDataSimple)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This runs after the geo sort so the adapter receives the final order. Before
        // setupRecyclerView the adapter is null and this does nothing.
        mAdapterSingleItem?.update(dynamicList)

    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext)
        mContactList?.layoutManager = layoutManager
        mContactList?.setHasFixedSize(true)

        // mobileViewListList must be non-empty here; index 0 throws otherwise and is not caught.
        var tabID = mobileViewListList[0].mobileViewTabID
        if (tabID == null) {
            tabID = ""
        }

        mActionbuilderID = getMDBHelper().checkActionBuilder("TriggerBuilder", tabID, mMobileView.mobileViewID ?: "")
        // mFilterID is looked up only when an action builder exists. Otherwise it keeps whatever
        // value it already had.
        if (mActionbuilderID != "") {
            mFilterID = getMDBHelper().checkFilterbyIDOnely("Filter", mActionbuilderID)
        }

        // When Filter is Available
        if (mFilterID != "") {
            GetActionColorView()
            CheckFilterCondtion_View()
        }

        // activity!! throws if the fragment is not attached.
        mAdapterSingleItem = TKLookupSimpleListAdapter(activity!! as Context, dynamicList, mPassObject, this, mPassObject.internalName!!,mobileViewListList[0].mobileViewListID,mMobileView,passTabId,orderbyFieldName,mobileViewListList[0],sortaDisplayType,sortField,aFieldList,sortDisplayFieldName,this as onFormUpdatedAndEditListener,selected_value,IsMultiSelect,tKEditFormFragment,tKAddFormFragment)

        mAdapterSingleItem?.setModuleViewID(aViewID)
        mAdapterSingleItem?.setMobileSubGrid(mobileSubgrid)
        mAdapterSingleItem?.setPassID(mPassID)
        mContactList?.adapter = mAdapterSingleItem

    }

    private var passTabId: String? = null
    private var mSearchBool: Boolean = false
    private var mFilterID: String = ""
    private var mActionbuilderID: String = ""

    //For Contact Search
    fun searchResult(data: Boolean) {
        // true means the search found nothing: the message is shown and the contact list is
        // hidden.
        if (data) {

            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.VISIBLE
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).text = "No ${mPassObject.moduleName} found"
            mContactList?.visibility = View.GONE
        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
            // Each list is shown again only if its adapter exists and holds at least one row.
            if (mAdapterGroupItemExpand != null) {
                if (mAdapterGroupItemExpand!!.groupCount > 0) {
                    mBusinessList?.visibility = View.VISIBLE
                }
            }
            if (mAdapterSingleItem != null) {
                if (mAdapterSingleItem!!.itemCount > 0) {
                    mContactList?.visibility = View.VISIBLE
                }

            }

        }
    }

    override fun onPause() {
        super.onPause()
        // This does nothing if either the receiver or the manager is null.
        mBroadcastReceiver?.let { mLocalBroadcastManager?.unregisterReceiver(it) }
    }
    // This is for Display the advance search view
    fun createAdvanceSearchView() {
        // This local aFieldList shadows the field of the same name.
        val aFieldList = getMDBHelper().getAdvancedSearchListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)

        val mInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mParams: LinearLayout.LayoutParams?
        mParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // This local mView shadows the fragment's root view, which is reached below through
        // this.mView.
        val mView = mInflater.inflate(R.layout.inflate_add_form_next_view, null)

        val mSectionLayout = mView.findViewById<RelativeLayout>(R.id.form_parent_section_layout)
        mSectionLayout.visibility = View.GONE

        val mDynamicFormLayout = mView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)

        // A null or empty field list shows the "no search" layout and adds no filter views.
        if (aFieldList.isNullOrEmpty()) {
            this.mView.findViewById<RelativeLayout>(R.id.advance_search_layout).visibility = View.GONE
            this.mView.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.VISIBLE
        } else {
            this.mView.findViewById<RelativeLayout>(R.id.advance_search_layout).visibility = View.VISIBLE
            this.mView.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.GONE


            for (i in aFieldList.indices) {
                // One filter view is created per advanced-search field, in list order.
                createDynamicFilterView(aFieldList[i].fieldID, mDynamicFormLayout)
            }
            this.mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter).addView((mView), mParams)
        }
    }

   }
