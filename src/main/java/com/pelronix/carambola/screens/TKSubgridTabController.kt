/*
 * Hosts a tabbed list screen for one subgrid. onCreateView reads the fragment arguments, looks up
 * the view and its tab through TKDbHelper, sets up the toolbar, and then builds a ViewPager whose
 * DynamicTabAdapter creates one TKLinkedSubgridList per tab. getBundleValue must run before
 * setupViewPager, because it fills mobileViewTabList, which sets the tab count and decides whether
 * the empty-state text is shown instead. The search icon, the tab listener and a local broadcast
 * keep mSearchIconBool and the icon image in step, and search and map-pin changes go to the page
 * at aPage. The broadcast receiver is registered in onResume and removed in onPause.
 */
package com.pelronix.carambola.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.google.android.material.tabs.TabLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

@Suppress("UNCHECKED_CAST", "DEPRECATION", "NAME_SHADOWING")
class TKSubgridTabController : Fragment() {

    private var viewPager: ViewPager? = null
    private var mContext: Context? = null
    private var tabLayout: TabLayout? = null
    /**
     * Module read from "pass_Module". Its moduleName is the toolbar title and goes into the
     * empty-state text, and the module is passed to every list page.
     */
    private lateinit var aObjectModule: Module
    lateinit var mDBHelper: TKDbHelper
    var viewID: String? = null
    lateinit var mMobileView: MobileView
    private var mModuleID: String? = null
    var mModuleInternalName: String? = null
    var selected_value: LookUpPassData? = null
    var mobileSubgrid: MobileSubgrid? = null
    lateinit var mView: View
    var aViewPos: Int = 0
    var aTabBool: Boolean = false
    /**
     * Tab id from "Pass_tab". When it is null or empty, the first tab the database returns for
     * viewID is used instead.
     */
    var tabID: String? = null
    var aType: Int = 0
    /**
     * Index of the selected tab, set by the tab listener. currentFragment reads it, so its
     * starting value of 0 matches the first page.
     */
    var aPage: Int = 0
    private lateinit var dynamicTabAdapter: DynamicTabAdapter
    private var viewMenuList = ArrayList<ContextMenu>()
    private var mobileViewList = ArrayList<MobileView>()
    /**
     * Holds at most one tab, because getViewAndTabList clears it and then adds exactly one entry.
     * It stays empty when no tab is found, and setupViewPager then shows the empty state.
     */
    private var mobileViewTabList = ArrayList<MobileViewTab>()
    var MobileViewId = ""
    var mPassID = ""
    var aMultiSelect = ""
    private var mFragmentManager: TKFragmentManager? = null
    /**
     * True while the search panel counts as open, with the close icon shown. The icon click, the
     * broadcast receiver and checkFilterExpandCollapse all set it.
     */
    private var mSearchIconBool = false
    var mSearchIconLocalBroadcastManager: LocalBroadcastManager? = null
    /**
     * onCreateView adds the search action to this filter, which happens before onResume registers
     * the receiver with it.
     */
    val mSearchIntentFilter = IntentFilter()
    var isFromSubGrid: Boolean = true
    /**
     * The edit and add form fragments are copied into each list page when the adapter is built in
     * onCreateView. setEditFragment and setAddFragment must therefore be called before the view is
     * created to reach the pages.
     */
    var tKEditFormFragment: TKEditFormFragment? = null
    var tKAddFormFragment: TKAddFormFragment? = null
    var IsShowCommonItems: String? = null
    var mPassScreen = ""

    companion object {
        /**
         * Lives in the companion, so every instance shares it. Each onCreateView clears it.
         */
        var mGeoLocationFieldFilterDynamicSubGridList = ArrayList<FormTag>()
        /**
         * Root view of the most recently created instance, shared across instances.
         */
        lateinit var mViews: View
        /**
         * "1" asks the linked subgrid list to reload its rows on its next resume.
         */
        var isLinkedLoadData = "0"
    }

    /**
     * The order of steps matters. mDBHelper must exist before getBundleValue queries it,
     * mFragmentManager must exist before setToolbar reads its back stack count, and the arguments
     * must be read before the toolbar title and pages are built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.business_tab_controller, container, false)
        mViews = mView
        mContext = activity
        mDBHelper = TKDbHelper(mContext!!)

        mFragmentManager = TKFragmentManager(activity!!)

        viewPager = mView.findViewById(R.id.viewpager)
        tabLayout = mView.findViewById(R.id.tabs)
        mGeoLocationFieldFilterDynamicSubGridList.clear()
        getBundleValue()
        setToolbar()
        setupViewPager(viewPager!!)
        clickListener()
        // The receiver is only registered later, in onResume.
        mSearchIconLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext!!)
        mSearchIntentFilter.addAction("com.pelronix.tkv2.project.action.search")

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Colors are applied here because requireView only returns a view once onCreateView
            // has returned one.
            UIBuildingHelper(it).updateToolbarColor(requireView().findViewById(R.id.common_toolbar_nav))
            UIBuildingHelper(it).updateTabLayoutColor(requireView().findViewById(R.id.tabs))
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { act ->
            UIBuildingHelper(act).updateStatusBarColor(act)
        }
        // Paired with the unregister call in onPause, so search broadcasts only arrive while the
        // screen is resumed.
        mSearchIconLocalBroadcastManager?.registerReceiver(mSearchIconBroadcastReceiver, mSearchIntentFilter)
    }

    /**
     * Defaults are set first, so setToolbar and setupViewPager still have objects when there are
     * no arguments. In that case the tab list stays empty and the empty state is shown.
     */
    private fun getBundleValue() {
        aObjectModule = Module()
        mMobileView = MobileView()
        arguments?.let { bundle ->
            if (bundle.containsKey("SCREEN")) {
                mPassScreen = bundle.getString("SCREEN") as String
            }
            // These keys must be present. For a missing key getSerializable returns null, and the
            // cast to a non-null type throws.
            aObjectModule = bundle.getSerializable("pass_Module") as Module
            viewID = bundle.getSerializable("mobile_view") as String
            tabID = bundle.getSerializable("Pass_tab") as String
            mobileSubgrid = bundle.getSerializable("pass_subgrid") as MobileSubgrid
            // getInt returns 0 when "Type" is absent.
            aType = bundle.getInt("Type")
            aMultiSelect = bundle.getSerializable("multi_select") as String
            IsShowCommonItems = bundle.getSerializable("is_ShowCommonItems") as String
            mPassID = bundle.getSerializable("pass_id") as String
            // A null module id or internal name becomes an empty string.
            mModuleID = aObjectModule.moduleID ?: ""
            mModuleInternalName = aObjectModule.internalName ?: ""
            getViewAndTabList(viewID, tabID)
        }
    }

    /**
     * Picks the single tab to show: the first tab of the view when no tab id was passed, otherwise
     * the tab with that id. If the view has no tabs it returns early, which leaves
     * mobileViewTabList empty and mMobileView at its default.
     */
    private fun getViewAndTabList(viewID: String?, tabID: String?) {
        var mMobileViewTab: MobileViewTab? = null
        if (this.tabID.isNullOrEmpty()) {
            val mMobileViewTabList: ArrayList<MobileViewTab> = mDBHelper.getMobileViewTab("MobileViewTab", viewID.toString())
            when {
                mMobileViewTabList.size == 0 -> {
                    return
                }
                mMobileViewTabList.isNotEmpty() -> {
                    mMobileViewTab = mMobileViewTabList[0]
                }
            }
        } else {
            mMobileViewTab = mDBHelper.getTab(tabId = tabID!!)
        }
        mobileViewTabList.clear()
        mMobileView = mDBHelper.getcurrentModuleView(viewID!!, "MobileView")

        // A null tab is replaced by a blank MobileViewTab, so the list still gets one entry and
        // one page is built.
        mobileViewTabList.add(mMobileViewTab ?: MobileViewTab())

    }

    private fun setToolbar() {
        // A back stack count of 1 marks this screen as the root, so it shows the drawer icon. Any
        // other count shows the back icon. Both branches hide the more and save icons and use the
        // module name as the title.
        if (mFragmentManager!!.mBackStackCount == 1) {

            (mView.findViewById<ImageView>(R.id.toolbar_nav_icon)).visibility = View.VISIBLE
            (mView.findViewById<ImageView>(R.id.toolbar_back_icon)).visibility = View.GONE
            (mView.findViewById<ImageView>(R.id.common_nav_more_img)).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    (activity as TKMainActivity).openDrawer()
                }
            })
            (mView.findViewById<ImageView>(R.id.common_nav_save_img)).visibility = View.GONE
            (mView.findViewById<TextView>(R.id.toolbar_nav_header_txt)).text = aObjectModule.moduleName
        } else {
            (mView.findViewById<TextView>(R.id.toolbar_nav_header_txt)).text = aObjectModule.moduleName
            (mView.findViewById<ImageView>(R.id.toolbar_nav_icon)).visibility = View.GONE
            (mView.findViewById<ImageView>(R.id.toolbar_back_icon)).visibility = View.VISIBLE
            (mView.findViewById<ImageView>(R.id.common_nav_more_img)).visibility = View.GONE
            (mView.findViewById<ImageView>(R.id.common_nav_save_img)).visibility = View.GONE
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val fragmentPositionList: ArrayList<ArrayList<ListValue>> = ArrayList<ArrayList<ListValue>>()
        val mobileViewTabIDList: ArrayList<String> = ArrayList<String>()
        if (mobileViewTabList.size > 0) {
            tabLayout?.removeAllTabs()
            for (i in 0 until mobileViewTabList.size) {
                    // IDs are collected in tab order, so the adapter's index i matches tab i.
                    mobileViewTabIDList.add(mobileViewTabList[i].mobileViewTabID)
                    tabLayout?.addTab(tabLayout!!.newTab().setText(mobileViewTabList[i].tabName))
            }
            // The adapter is assigned before enableMapLocation and the tab listener below read it
            // through currentFragment.
            dynamicTabAdapter = DynamicTabAdapter(childFragmentManager, tabLayout!!.tabCount, ArrayList<Fragment>(), fragmentPositionList, aObjectModule, mobileViewTabIDList, mobileViewTabList)
            viewPager.adapter = dynamicTabAdapter
            // Keeps one neighbouring page alive on each side of the current one.
            viewPager.offscreenPageLimit = 1
            (viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout)))

            // Exactly two tabs share the width in fixed mode, and any other count scrolls. For
            // example, one tab gets scrollable mode, but the check below hides the strip anyway.
            if (tabLayout != null && tabLayout!!.tabCount == 2) {
                tabLayout?.tabMode = TabLayout.MODE_FIXED
            } else {
                tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
            }
            // Applies page 0's map-pin and filter-icon state up front. The listener added below
            // only reacts to later tab selections.
            enableMapLocation(mMobileView.isShowLocationPin ?: "")
            var mMobileViewTab = mobileViewTabList[0]
            checkFilterExpandCollapse(mMobileViewTab, mView.findViewById(R.id.common_nav_search_img))

            tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {

                    // aPage is updated before enableMapLocation, so currentFragment resolves to
                    // the newly selected page.
                    viewPager.setCurrentItem(tab.position)
                    aPage = tab.position
                    enableMapLocation(mMobileView.isShowLocationPin ?: "")
                    val mMobileViewTab = mobileViewTabList[tab.position]
                    checkFilterExpandCollapse(mMobileViewTab, mView.findViewById(R.id.common_nav_search_img))
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })

            // The tab strip is shown only when there is more than one tab.
            if(mobileViewTabList.size>1){
                tabLayout?.visibility=View.VISIBLE
            }else{
                tabLayout?.visibility=View.GONE
            }
        } else {
            // Empty state: hides the tabs and pager, detaches the adapter and shows "No
            // <moduleName> found".
            tabLayout?.visibility=View.GONE
            viewPager.visibility=View.GONE
            viewPager.adapter=null
            (mView.findViewById<AppCompatTextView>(R.id.no_data_found)).setVisibility(View.VISIBLE)
            tabLayout?.removeAllTabs()
            (mView.findViewById<AppCompatTextView>(R.id.no_data_found)).text = "No " + aObjectModule.moduleName + " found"
        }
    }

    private fun clickListener() {
        // Each tap flips mSearchIconBool, swaps the icon and forwards the new state to the current
        // page. Exceptions are printed and not rethrown.
        mView.findViewById<ImageView>(R.id.common_nav_search_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                try {
                    if (mSearchIconBool) {
                        mSearchIconBool = false
                        mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_file_search)
                    } else {
                        mSearchIconBool = true
                        mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_close_search)
                    }
                    enableSearch(mSearchIconBool)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
        mView.findViewById<ImageView>(R.id.common_nav_more_img).setOnClickListener(object : View.OnClickListener {
            // Tapping the more icon does nothing.
            override fun onClick(p0: View?) {
            }
        })
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
               // Back navigation is handled by TKFragmentManager.
               mFragmentManager!!.onBackPress()
            }
        })
    }

    /**
     * Forwards the search state only when the current page is a TKLinkedSubgridList, always with
     * false as the second argument.
     */
    fun enableSearch(aBool: Boolean) {
        if (dynamicTabAdapter.currentFragment is TKLinkedSubgridList) {
            (dynamicTabAdapter.currentFragment as TKLinkedSubgridList).searchOption(aBool, false)
        }
    }

    // Switches the search icon when a search state broadcast arrives
    var mSearchIconBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // "0" marks search as closed but shows the applied-search icon, which differs from the
        // ic_file_search icon used by the toggle. "1" marks it open with the close icon. Null,
        // empty or other values change nothing.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action == "com.pelronix.tkv2.project.action.search") {
                    val stringValue = intent.getStringExtra("searchiconvale")
                    if (!stringValue.isNullOrEmpty()) {
                        if (stringValue == "0") {
                            mSearchIconBool = false
                            mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_search_applied)
                        } else if (stringValue == "1") {
                            mSearchIconBool = true
                            mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_close_search)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Removes the receiver that onResume registered.
     */
    override fun onPause() {
        super.onPause()
        mSearchIconLocalBroadcastManager?.unregisterReceiver(mSearchIconBroadcastReceiver)
    }

    /**
     * Builds every page eagerly in init, and getItem returns those same instances. tabCount must
     * not exceed the sizes of mobilViewIdList and mobileViewTabList, because index i is read from
     * both.
     */
    inner class DynamicTabAdapter(
        fm: FragmentManager,
        private var tabCount: Int,
        private var fragmentposition: ArrayList<Fragment>,
        dataList: ArrayList<ArrayList<ListValue>>,
        aObjectModule: Module,
        mobilViewIdList: ArrayList<String>,
        mobileViewTabList: ArrayList<MobileViewTab>
    ) : FragmentStatePagerAdapter(fm) {

        init {
            // Replaces the list passed to the constructor, so the page list always starts empty.
            fragmentposition = ArrayList()
            for (i in 0 until tabCount) {
                // Each page receives the outer fragment's current values, such as mMobileView,
                // mPassID and aType, at construction time. Later changes to those fields are not
                // passed on to existing pages.
                val lListFragment = TKLinkedSubgridList().newInstance(
                    dataList,
                    aObjectModule,
                    mobilViewIdList[i],
                    mMobileView,
                    mPassID,
                    mPassScreen,
                    aType,
                    aMultiSelect,
                    true,
                    true,
                    viewID,
                    mobileSubgrid,
                    mobileViewTabList[i]
                )
                lListFragment.setEditFragment(tKEditFormFragment)
                lListFragment.setAddFragment(tKAddFormFragment)
                lListFragment.setShowCommonItems(IsShowCommonItems)
                lListFragment.setPassID(mPassID)
                fragmentposition.add(lListFragment)
            }
        }

        override fun getItem(position: Int): Fragment {
            return fragmentposition[position]
        }

        /**
         * Returns the page at aPage, which must stay below tabCount.
         */
        val currentFragment: Fragment
            get() {
                return fragmentposition.get(aPage)
            }

        /**
         * The count is fixed when the adapter is constructed.
         */
        override fun getCount(): Int {
            return tabCount
        }
    }

    /**
     * Only stores the fragment. Pages receive it when the adapter is built, so this must be called
     * before onCreateView.
     */
    fun setEditFragment(tKEditFormFragment: TKEditFormFragment) {
        this.tKEditFormFragment = tKEditFormFragment
    }

    fun setAddFragment(tKAddFormFragment: TKAddFormFragment) {
        this.tKAddFormFragment = tKAddFormFragment
    }

    /**
     * Shows the search icon only when isFilterVisible is "1". A pinned filter starts open: for
     * example, visible "1" with pinned "0" gives ic_file_search and mSearchIconBool false. When
     * the filter is not visible the icon is hidden and mSearchIconBool is left unchanged.
     */
    private fun checkFilterExpandCollapse(aMobileViewTab: MobileViewTab, aCommonNavSearchImg: ImageView) {
        if (aMobileViewTab.isFilterVisible == "1") {
            aCommonNavSearchImg.visibility = View.VISIBLE
            if (aMobileViewTab.isFilterPinned == "1") {
                mSearchIconBool = true
                aCommonNavSearchImg.setImageResource(R.drawable.ic_close_search)
            } else {
                mSearchIconBool = false
                aCommonNavSearchImg.setImageResource(R.drawable.ic_file_search)
            }
        } else {
            aCommonNavSearchImg.visibility = View.GONE
        }
    }

    /**
     * Passes the view's isShowLocationPin (empty when null) to the current page. It runs at setup
     * and on each tab change, so every page shown gets the value.
     */
    private fun enableMapLocation(aIsLocationPin: String) {
        if (dynamicTabAdapter.currentFragment is TKLinkedSubgridList){
            (dynamicTabAdapter.currentFragment as TKLinkedSubgridList).showMapLocationIcon(aIsLocationPin)
        }

    }

}
