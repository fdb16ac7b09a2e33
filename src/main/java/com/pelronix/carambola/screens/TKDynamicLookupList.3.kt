package com.pelronix.carambola.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.TKAdvanceFilterFunction
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKLookupFullFilterFunction
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.LinkedHashMap

/**
 * Fragment that lists lookup records of a module, with filter and search, and hands the
 * selected value back to the caller.
 */
class TKDynamicLookupList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener,
    onFormUpdatedAndEditListener {
    private var mLoginInfo: LoginResponse.Logins? = null
    private var mBusinessList: ExpandableListView? = null
    var mContactList: RecyclerView? = null
    private var tkUIFields: TKUiFields? = null
    private var mFilterFunction: TKFilterFunction? = null
    lateinit var mPassObject: Module
    private var mSearchView: SearchView? = null
    private var mDoneFabBTN: FloatingActionButton? = null
    var mSubFilter: String? = null

    private var mActionBuilder: TKActionBuilder? = null
    private var isTask = false
    var isFromSubGrid = false
    var subGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal? = null

    private var aTaskCommonVal: java.util.ArrayList<CommonSaveValue>? = null
    private var mModuleName: String? = null
    private var mModuleID: String? = null
    var selected_value: LookUpPassData? = null
    lateinit var aField: Field
    private var aType: Int? = null

    private var IsMultiSelect: String? = null
    private var listofTitleList: java.util.ArrayList<ListValue>? = null

    lateinit var mListData: LinkedHashMap<ListValue, java.util.ArrayList<HashMap<String, String>>>
    private var mAdvanceFilterFunction: TKAdvanceFilterFunction? = null
    private val isFromSubGridKey: String
    lateinit var mMobileViewTab: MobileViewTab
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mMobileView: MobileView
    private val passedDateKey: String
    private val tabId: String
    var passTabId: String? = null
    private var mTicketPassID: String? = ""
    private var mPassID: String? = null
    private var mPassScreen: String? = null
    private var mgProgressDialog: TKProgressDialog? = null
    private var mLookupList: java.util.ArrayList<FiledLookUp>? = null
    private var mCommonFormValue: java.util.ArrayList<CommonSaveValue>? = null
    var aSaveFilterList: java.util.ArrayList<CommonSaveValue>? = null
    private fun getBundleValue() {
        val bundle = arguments
        if (bundle != null) {
            mMobileView = MobileView()
            if (bundle.containsKey("SCREEN")) {
                mPassObject = bundle.getSerializable("pass_Module") as Module
                mModuleName = if (mPassObject.getModuleName() != null) mPassObject.getModuleName() else ""
                mModuleID = if (mPassObject.getModuleID() != null) mPassObject.getModuleID() else ""
                val get = bundle.getString("AssociatedMobileFormID") as String
                mMobileView.setAssociatedMobileFormID(get)
                mMobileView.setAssociatedTabletFormID("")
                if (bundle.containsKey("Pass_tab")) {
                    // In the "SCREEN" branch, passTabId is only set when "Pass_tab" is present.
                    // Otherwise passTabId!! in init throws.
                    passTabId = bundle.getString("Pass_tab") as String
                }
                mMobileViewTab = bundle.getSerializable("mobile_view_tab") as MobileViewTab
            } else {
                mPassObject = bundle.getSerializable("pass_Module") as Module
                listofTitleList = bundle.getSerializable(passedDateKey) as java.util.ArrayList<ListValue>
                (activity as TKMainActivity).setHeaderTitle(mPassObject.getModuleName() ?: "")
                mModuleName = if (mPassObject.getModuleName() != null) mPassObject.getModuleName() else ""
                mModuleID = if (mPassObject.getModuleID() != null) mPassObject.getModuleID() else ""
                mMobileView = bundle.getSerializable("pass_form") as MobileView
                passTabId = bundle.getString(tabId) as String
                mPassID = bundle.getString("pass_id") as String
                mPassScreen = bundle.getString("pass_screen") as String
                aField = bundle.getSerializable("Field") as Field
                aType = bundle.getInt("Type")
                // "multi_select" is required in this mode; a missing key throws.
                IsMultiSelect = bundle.getString("multi_select")!!
                mMobileViewTab = bundle.getSerializable("mobile_view_tab") as MobileViewTab
                // getInt returns 0 for a missing key, so aType is never null here. A previous
                // selection is restored only when Type is 1.
                if (aType != null && aType == 1)
                    selected_value =
                        bundle.getSerializable("Look_up_pass_value") as LookUpPassData
            }
            // These keys are read in both modes. The casts to non-null types throw if
            // "ticket_pass_id" or the sub-grid flag is absent.
            mTicketPassID = bundle.getString("ticket_pass_id") as String
            mLookupList =
                bundle.getSerializable("mLookupList") as java.util.ArrayList<FiledLookUp>
            mCommonFormValue =
                bundle.getSerializable("CommonForm") as java.util.ArrayList<CommonSaveValue>
            isFromSubGrid = bundle.getSerializable(isFromSubGridKey) as Boolean
            // Uses getModuleID()!!, so a null module ID throws here even though mModuleID falls
            // back to "".
            taskModule()
        }
    }

    private fun taskModule() {
        val aTask =
            mDBHelper.getTaskModule("Module", mPassObject.getModuleID()!!)
        if (aTask != null) {
            // aTaskCommonVal is only created for task modules and stays null otherwise.
            aTaskCommonVal = java.util.ArrayList()
            isTask = true
        }
    }

    private var mobileViewListList: java.util.ArrayList<MobileViewList>? = null

    private fun init(mView: View) {
        mFilterFunction = TKFilterFunction(activity!!)
        mActionBuilder = TKActionBuilder(activity!!)
        mAdvanceFilterFunction = TKAdvanceFilterFunction(activity!!)
        mgProgressDialog = TKProgressDialog(mContext)

        mFragmentManager = TKFragmentManager(activity!!)
        mBusinessList = mView.findViewById(R.id.expandableListView)
        mContactList = mView.findViewById(R.id.contact_list_RV)
        mDoneFabBTN = mView.findViewById(R.id.fab_btn_lookup)
        mSearchView = mView.findViewById(R.id.search_view)
        mListData =
            LinkedHashMap<ListValue, java.util.ArrayList<HashMap<String, String>>>()
        mLoginInfo =
            TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)
        if (mDoneFabBTN != null) {
            mDoneFabBTN!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // Setting values in Bundle
                    val bundle = Bundle()
                    // selected_value may still be null if nothing was chosen; the receiver gets
                    // that null.
                    bundle.putSerializable("Look_up_passing_value", selected_value)
                    bundle.putSerializable("pass_Module", mPassObject);
                    //Sending Bundle - To Broadcaster
                    if (isFromSubGrid) {
                        val aLookUpLocal = subGridLookUpLocalData
                        if (aLookUpLocal != null) {
                            val aField = aLookUpLocal.getTKSubGridFields()
                            aField?.onLookDateUpdateReceived(subGridLookUpLocalData, selected_value)
                        }
                    } else {
                        // Receivers must register for this exact action string and read the
                        // "Look_up_passing_bundle" extra.
                        val broadcaster = LocalBroadcastManager.getInstance(mContext)
                        broadcaster.sendBroadcast(
                            Intent(
                                "com.pelronix.tkv2.project.action.lookup_full"
                            ).putExtra("Look_up_passing_bundle", bundle)
                        )
                    }
                    // The fragment is popped after delivery on both paths.
                    mFragmentManager.onBackPress()
                }
            })
        }

        // Must run before the filter lookup below, which reads mLookupList, mPassObject and
        // mCommonFormValue. If there are no arguments, mPassObject stays uninitialised and the
        // next use throws.
        getBundleValue()
        tkUIFields = null
        val function = TKLookupFullFilterFunction(mContext)
        val aFilterQueryList = function.getFilterLookupList(
            mLookupList,
            mPassObject.getInternalName()!!, mCommonFormValue
        )
        // Only the first filter entry is used. Its final query is the starting sub-filter, so the
        // list opens already restricted by the lookup rules.
        if (aFilterQueryList.isNotEmpty()) {
            mSubFilter = aFilterQueryList[0].aFinalQuery
        }
        // mobileViewListList must be non-null and non-empty once this returns. TKUiFields and both
        // button handlers read element 0 with !!.
        getViewListByTab(passTabId!!, mPassObject, false)
        tkUIFields = TKUiFields(
            activity!!,
            mPassObject,
            mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter),
            "",
            "",
            mobileViewListList!![0].getMobileViewListID() ?: ""
        )
        setToolbar()
        createAdvanceSearchView()
        val btnSearch = mView.findViewById<Button>(R.id.btn_search)
        btnSearch.setOnClickListener { // get filter function
            // Geo-location filters from a previous search are cleared before the form values are
            // collected again.
            TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList.clear()
            getFormValue()
            // Stays "" when the lookup has no filter, so the advanced filter is built without a
            // base subquery.
            var aSubQuery = ""
            if (aFilterQueryList.isNotEmpty()) {
                aSubQuery = aFilterQueryList[0].aSubquery;
            }
            mSubFilter = mAdvanceFilterFunction!!.getFilterViewList(
                mobileViewListList!![0],
                mPassObject.getInternalName()!!
                    .toString(), aSaveFilterList, aSubQuery
            )

            // true marks this reload as filtered; the initial load and Clear pass false.
            getViewListByTab(passTabId!!, mPassObject, true)

            // Saves the current filter values against this view list so they can be retained; true
            // marks an active search.
            val helper = TKHelper()
            helper.toRetainFilterSearchSave(
                mContext,
                aSaveFilterList,
                mobileViewListList!![0].getMobileViewListID() ?: "", true
            )
        }
        val btnClear = mView.findViewById<Button>(R.id.btn_clear)
        btnClear.setOnClickListener { // clear and get all list
            // Clear drops the user's filter but restores the lookup's own base query. For example,
            // an empty filter list leaves mSubFilter as "".
            mSubFilter = ""
            if (aFilterQueryList.isNotEmpty()) {
                mSubFilter = aFilterQueryList[0].aFinalQuery;
            }
            getViewListByTab(passTabId!!, mPassObject, false)
            clearAll()

            val helper = TKHelper()
            helper.toRetainFilterSearchSave(
                mContext,
                aSaveFilterList,
                mobileViewListList!![0].getMobileViewListID() ?: "", false
            )
        }
    }
}
