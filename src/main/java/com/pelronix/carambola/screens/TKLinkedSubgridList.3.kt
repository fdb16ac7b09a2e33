package com.pelronix.carambola.screens

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.TKAdvanceFilterFunction
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKLookupFullFilterFunction
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

// This file shows one part of the TKLinkedSubgridList class: it sets up the views, lists and
// toolbar of the linked subgrid screen, and handles its resume and options-menu callbacks.
// Members declared in other parts of the class that this part uses:
//   var mSubFilter: String
//   val aViewID: String
//   val mContext: Context
//   fun getTKEditFormFragment(): TKEditFormFragment?
//   fun getTKAddFormFragment(): TKAddFormFragment?
//   private fun getBundleValue()
//   fun searchOption(aBool: Boolean, isDefault: Boolean)
//   private fun getViewListByTab(mobileViewTabID: String, moduleObj: Module, isSearch: Boolean)
//   private fun setupRecyclerView()
//   fun createAdvanceSearchView()
//   fun clearAll()
//   private fun getFormValue()
//   private fun filterDuplicatedTimes(mobileSubgrid: MobileSubgrid?)
class TKLinkedSubgridList: Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener,
    onFormUpdatedAndEditListener {

    private var mContactList: RecyclerView? = null
    private var mDoneFabBTN : FloatingActionButton? = null
    private var mSearchView          : SearchView? = null
    private var mModuleName: String? = null
    private var mBusinessList: ExpandableListView? = null
    private var mSearchBool: Boolean = false
    var selected_value: LookUpPassData? = null
    private var mLoginInfo: LoginResponse.Logins? = null

    private lateinit var mActionBuilder: TKActionBuilder
    lateinit var mView: View
    private lateinit var mgProgressDialog: TKProgressDialog
    var mobileSubgrid: MobileSubgrid? = null
    private lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mAdvanceFilterFunction: TKAdvanceFilterFunction

    lateinit var mPassObject: Module
    lateinit var mMobileViewTab: MobileViewTab
    var passTabId: String = ""
    private var tkUIFields: TKUiFields? = null
    lateinit var mFragmentManager: TKFragmentManager
    private var mobileViewListList: ArrayList<MobileViewList> = ArrayList()
    var aSaveFilterList: ArrayList<CommonSaveValue> = ArrayList()
    lateinit var mListData: LinkedHashMap<ListValue, ArrayList<HashMap<String, String>>>

    private fun init(rootView:View) {
        mFilterFunction = TKFilterFunction(activity!!)
        mActionBuilder = TKActionBuilder(activity!!)
        mAdvanceFilterFunction = TKAdvanceFilterFunction(activity!!)
        mgProgressDialog = TKProgressDialog(mContext)
        mFragmentManager = TKFragmentManager(activity!!)

        mBusinessList = rootView.findViewById(R.id.expandableListView)
        mContactList = rootView.findViewById(R.id.contact_list_RV)
        mDoneFabBTN = rootView.findViewById(R.id.fab_done)
        mSearchView = rootView.findViewById(R.id.search_view)
        mListData = LinkedHashMap()
        mLoginInfo = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)

        mDoneFabBTN?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // With no edit or add form open, the choice goes out as a local broadcast.
                // Otherwise it is handed straight to the form, and the edit form wins when both
                // exist.
                if (getTKEditFormFragment() == null && getTKAddFormFragment() == null) {
                    val bundle: Bundle = Bundle()
                    bundle.putSerializable("Look_up_passing_value", selected_value)
                    bundle.putSerializable("pass_Module", mPassObject)
                    val intent: Intent = Intent("com.pelronix.tkv2.project.action.lookup_full")
                    intent.putExtra("Look_up_passing_bundle", bundle)

                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                } else {
                    // Both setters are skipped when nothing has been selected, because of the safe
                    // calls.
                    selected_value?.setModuleViewID(aViewID)
                    selected_value?.setASubgridName(mobileSubgrid?.getInternalName() ?: "")

                    if (getTKEditFormFragment() != null) {
                        filterDuplicatedTimes(mobileSubgrid)
                        // A null result from linkedFilteration counts as a rejection, so the form
                        // gets the data only on an explicit true. A null selection is passed as an
                        // empty LookUpPassData.
                        if (getTKEditFormFragment()?.linkedFilteration(mobileSubgrid, selected_value) == true) {
                            getTKEditFormFragment()?.onLinkedDataReceived(selected_value ?: LookUpPassData())
                        }
                    } else if (getTKAddFormFragment() != null) {
                        if (getTKAddFormFragment()?.linkedFilteration(mobileSubgrid, selected_value) == true) {
                            getTKAddFormFragment()?.onLinkedDataReceived(selected_value ?: LookUpPassData())
                        }
                    }
                }
                // This runs on every path, so the screen closes even when the form rejects the
                // selection.
                mFragmentManager.onBackPress()
            }

        })

        getBundleValue()
        tkUIFields = null
        TKLookupFullFilterFunction(mContext)

        getViewListByTab(passTabId, mPassObject, false)
        // Index 0 is read, so mobileViewListList must hold at least one entry after
        // getViewListByTab; an empty list throws IndexOutOfBoundsException.
        tkUIFields = TKUiFields(activity!!, mPassObject, rootView.findViewById(R.id.ll_dynamic_filter),
            "","", mobileViewListList[0].getMobileViewListID() ?: "")

        // setToolbar reads the lateinit mView and mMobileViewTab, so both must be set before init
        // runs.
        setToolbar()
        setupRecyclerView()
        createAdvanceSearchView()

        rootView.findViewById<Button>(R.id.btn_search).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The shared geo-location filter list is emptied first, so only the filter rebuilt
                // below applies to this search.
                TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList.clear()
                getFormValue()

                // Steps run in order: build mSubFilter, reload with isSearch true, then save the
                // filter state flagged true. The clear button mirrors this with an empty filter
                // and a false flag.
                mSubFilter = mAdvanceFilterFunction.getFilterViewList(mobileViewListList[0], mPassObject.getInternalName()!!, aSaveFilterList, "")
                getViewListByTab(passTabId, mPassObject, true)
                TKHelper().toRetainFilterSearchSave(mContext, aSaveFilterList, mobileViewListList[0].getMobileViewListID() ?: "", true)
            }
        })

        rootView.findViewById<Button>(R.id.btn_clear).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                try {
                    // If the filter icon is absent, findViewById returns null and the
                    // NullPointerException is caught, so the clear still goes on.
                    val viewFilter = rootView.findViewById<ImageView>(R.id.img_advace_filter)
                    viewFilter.setImageResource(R.drawable.ic_filter)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mSubFilter = ""
                getViewListByTab(passTabId, mPassObject, false)
                clearAll()
                TKHelper().toRetainFilterSearchSave(mContext, aSaveFilterList, mobileViewListList[0].getMobileViewListID() ?: "", false)
            }
        })
    }

    private fun setToolbar() {
        // A back stack count of exactly 1 marks this as the root screen: it shows the drawer icon
        // instead of back. The search icon shows only when the tab's filter flag is the string
        // "1".
        if (mFragmentManager.getMBackStackCount() == 1) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
            if (mMobileViewTab.getIsFilterVisible() == "1") {
                mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.VISIBLE
            } else {
                mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            }
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    (activity as TKMainActivity).openDrawer()
                }
            })
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mModuleName
        } else {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility= View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mModuleName
        }
    }

    override fun onResume() {
        super.onResume()

        if (activity != null) {
            UIBuildingHelper(activity!!).updateStatusBarColor(activity!!)
        }
        // The list is reloaded on every resume without search. An active search is then re-applied
        // with its default settings.
        getViewListByTab(passTabId, mPassObject, false)

        if (mSearchBool) {
            searchOption(mSearchBool, true)
        }
        (activity as TKMainActivity).setDrawerEnabled(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // findItem returns null when the menu has no save action, so the hide is skipped.
        val item = menu.findItem(R.id.action_save)
        if (item != null) {
            item.isVisible = false
        }

        super.onPrepareOptionsMenu(menu)
    }

}
