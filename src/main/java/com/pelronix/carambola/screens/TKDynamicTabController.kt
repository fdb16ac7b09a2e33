/*
 * Shows one module's mobile views as tabs, with one TKDynamicList page per tab. getBundleValue
 * reads the fragment arguments and starts DynamicTabListAsyncTask. Its background step loads the
 * view list, marks the default view, builds the view menu and loads that view's tabs. Its post
 * step then builds the ViewPager and TabLayout. The instance holds shared state that these steps
 * hand on to each other: mobileViewList, mMobileView, mobileViewTabList, aTabBool/aViewPos, aPage
 * and mPassType. Picking a view from the toolbar menu sets mPassType to "3" and reruns the task
 * against the list already in memory.
 */
package com.pelronix.carambola.screens

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.CategoryDropdownAdapter
import com.pelronix.carambola.utils.CategoryDropdownMenu
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.tabs.TabLayout

/**
 * Implements TKDynamicList.OnDynamicListListener so child pages can report their search-icon state
 * back; onShowSearchIcon routes that value to isChangeSearchIcon.
 */
class TKDynamicTabController : Fragment(), TKDynamicList.OnDynamicListListener {
    private lateinit var aObjectModule: Module
    private var aTaskModule: Module? = null
    /**
     * Assigned only in setupViewPager when the chosen view has at least one tab, so enableSearch,
     * enableMapLocation and currentFragment may only be used after that; onResume checks
     * isInitialized first.
     */
    private lateinit var dynamicTabAdapter: DynamicTabAdapter
    private lateinit var dynamicTabListAsyncTask: DynamicTabListAsyncTask
    private var mContext: Context? = null
    private var mEntityModule: Module? = null

    /**
     * Becomes true whenever the "_FRom_SubGrid" key is present, whatever its value, and is passed
     * on to every page.
     */
    private var mFROM_SUBGRID: Boolean = false
    private var mFragmentManager: TKFragmentManager? = null
    private lateinit var mFromModule: Module
    private var mMenuLink: Boolean = false
    private lateinit var mModuleID: String
    private var mModuleInternalName: String? = null
    private var mQRMenuLink: Boolean = false
    private var mSearchIconBool: Boolean = false
    private var tabLayout: TabLayout? = null
    /**
     * Rebuilt by each DynamicTabAdapter: reset to 0 and counted up, so every page receives its own
     * 1-based position.
     */
    var mCurrentTabCount: Int = 0
    var mTKHelper = TKHelper()

    private var viewPager: ViewPager? = null
    private var viewMenuList = ArrayList<ContextMenu>()
    private var mobileViewList = ArrayList<MobileView>()
    private var mobileViewTabList = ArrayList<MobileViewTab>()
    /**
     * View ID requested through the arguments; setDefaultView clears it once a view with that ID
     * is found, so later reloads keep the menu's choice.
     */
    private var mMobileViewId: String = ""
    private var mRichTextView: String = ""

    lateinit var mView: View

    lateinit var mMobileView: MobileView
    lateinit var mDBHelper: TKDbHelper
    /**
     * Index of the selected tab, set in onTabSelected; DynamicTabAdapter.currentFragment reads it
     * to pick the page.
     */
    var aPage: Int = 0
    var mPassID: String = ""
    var mPassScreen: String = ""
    var txt_view_name: String = ""
    /**
     * "1" when opened without a "SCREEN" argument, "2" with one, and "3" after a view is picked
     * from the menu; "3" makes the task reuse mobileViewList instead of querying it again.
     */
    var mPassType: String = "1"

    /**
     * Set by setMobileViewMenu when some view is flagged as default; aViewPos holds that view's
     * index, and the last match in the list wins.
     */
    var aTabBool: Boolean = false
    var aViewPos: Int = 0
    var aTaskContext: String = ""
    var mEntityContext: String = ""
    val mLogger: Logger = Logger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar colour is applied here and again in every onResume.
        activity?.also { UIBuildingHelper(it).updateStatusBarColor(activity = it as AppCompatActivity) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.business_tab_controller, container, false)
        // The inflated root is also published in the companion mViews, which keeps it beyond this
        // instance.
        mViews = mView
        mContext = activity
        mDBHelper = TKDbHelper(mContext!!)
        // Must be created before getBundleValue, because setToolbar reads mBackStackCount from it.
        mFragmentManager = TKFragmentManager(activity!!)
        viewPager = mView.findViewById(R.id.viewpager) as ViewPager
        tabLayout = mView.findViewById(R.id.tabs) as TabLayout
        (activity as TKMainActivity).hideProgressBar()
        // The companion geolocation filter list is shared by all instances, so it is emptied each
        // time a new view is created.
        mGeoLocationFieldFilterDynamicList.clear()
        // getBundleValue starts the background task, so it runs only after the pager and tab views
        // are looked up; clickListener then wires the toolbar icons.
        getBundleValue()
        clickListener()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Apply toolbar color
        activity?.also {
            UIBuildingHelper(it).updateToolbarColor(toolbar = this.view!!.findViewById(R.id.common_toolbar_nav))
        }
        // Apply tab layout color
        activity?.also {
            UIBuildingHelper(it).updateTabLayoutColor(tabs = this.view!!.findViewById(R.id.tabs))
        }
        // Apply progressbar color
        activity?.also {
            UIBuildingHelper(it).updateProgressbarColor(progressBar = activity!!.findViewById(R.id.fore_progressBar))
        }
    }

    /**
     * Builds a new non-cancelable Dialog on each call and stores it in the companion dialog,
     * replacing the earlier reference. The spinner tint comes from the "progress_bar_color_code"
     * preference, or "#328AC9" when that is not set. Any failure, such as a null context or a
     * colour string that does not parse, is caught and printed, and no dialog is shown.
     */
    fun showProgressBar() {
        try {
            dialog = Dialog(mContext!!)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.loading_view_progress)
            val window: Window = dialog.getWindow()!!
            window.setBackgroundDrawableResource(android.R.color.transparent)
            var progressBar = dialog.findViewById(R.id.progress_custom) as ProgressBar
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9"))))
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dismisses only the dialog that showProgressBar created last. If none was ever created,
     * reading the lateinit dialog throws, and the catch logs it.
     */
    fun hideProgressBar() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("TKDynamicTabController ", Unit.toString())
        }
    }

    /**
     * Fresh Module and MobileView instances are assigned first, so their lateinit fields hold a
     * value even when there are no arguments; with null arguments no task starts and no tabs are
     * built.
     */
    private fun getBundleValue() {
        aObjectModule = Module()
        mFromModule = Module()
        mMobileView = MobileView()

        val args = arguments
        if (args != null) {
            if (args.containsKey("RichTextView")) {
                mRichTextView = args.getString("RichTextView") as String
            }

            if (args.containsKey("SCREEN")) {
                // With "SCREEN" present, the keys "business_ID", "mobile_view" and "from_Module"
                // must also be present, because the non-null `as` casts throw on a missing value.
                aObjectModule = args.getSerializable("pass_Module") as Module
                mModuleID = aObjectModule.moduleID ?: ""
                mModuleInternalName = aObjectModule.internalName ?: ""
                // At this point mPassScreen still holds its previous value, so the fixed-module
                // check inside setToolbar can differ from the later call in onPostExecute, made
                // after all fields are set.
                setToolbar()
                mPassID = args.getString("business_ID") as String
                mPassScreen = args.getString("SCREEN") as String
                mMobileViewId = args.getString("mobile_view") as String
                mPassType = "2"

                mFromModule = args.getSerializable("from_Module") as Module

                // The "Task" key gates both reads, so "Task Module" is only read when a task
                // context string exists; the "EntityContext" block below follows the same pattern.
                if (args.containsKey("Task")) {
                    aTaskModule = args.getSerializable("Task Module") as Module
                    aTaskContext = args.getString("Task") as String
                }

                if (args.containsKey("EntityContext")) {
                    mEntityModule = args.getSerializable("EntityModule") as Module
                    mEntityContext = args.getString("EntityContext") as String
                }
            } else {
                aObjectModule = args.getSerializable("pass_Module") as Module
                mModuleID = aObjectModule.moduleID ?: ""
                mModuleInternalName = aObjectModule.internalName ?: ""
                setToolbar()
                mobileViewList.clear()
                mPassType = "1"
            }
            if (args.containsKey("MENULINK")) {
                mMenuLink = args.getBoolean("MENULINK")
            }
            if (args.containsKey("QRMenuLink")) {
                mQRMenuLink = args.getBoolean("QRMenuLink")
            }
            // Read again outside the SCREEN branch, so a "mobile_view" argument also preselects a
            // view when the fragment is opened without a screen.
            if (args.containsKey("mobile_view")) {
                mMobileViewId = args.getString("mobile_view") as String
            }
            if (args.containsKey("_FRom_SubGrid")) {
                mFROM_SUBGRID = true
            }
            // Started last, so every field read in doInBackground has already been assigned.
            dynamicTabListAsyncTask = DynamicTabListAsyncTask()
            dynamicTabListAsyncTask.execute()
        }
    }

    /**
     * Builds one menu entry per view and chooses the view whose tabs get loaded. With several
     * views, the one flagged isDefault "1" is chosen. For the fixed module ID opened with a
     * non-empty screen, the view named after the from-module's internal name plus
     * "TaggedEmailsView" is also chosen. The last match wins. For example, with three views where
     * index 1 is default, aViewPos becomes 1 and that view's tabs are loaded. If nothing matches,
     * index 0 is used.
     */
    private fun setMobileViewMenu(mobileViewList: ArrayList<MobileView>) {
        viewMenuList.clear()
        if (mobileViewList.size > 1) {
            for ((pos, mobileViewDetails) in mobileViewList.withIndex()) {
                if (mobileViewDetails.isDefault.equals("1")) {
                    aViewPos = pos
                    aTabBool = true
                }
                if (aObjectModule.moduleID.equals("15100000-0000-0000-0000-151000000017", true) && !mPassScreen.equals("")) {
                    if (mobileViewDetails.internalName.equals(mFromModule.internalName + "TaggedEmailsView")) {
                        aViewPos = pos
                        aTabBool = true
                    }
                }

                val cmDetails = ContextMenu()
                cmDetails.id = mobileViewDetails.mobileViewID
                cmDetails.iconRes = R.drawable.ic_business
                cmDetails.category = mobileViewDetails.viewName
                cmDetails.diaplayType = "0"
                viewMenuList.add(cmDetails)
            }
        } else if (mobileViewList.size > 0) {
            // With exactly one view, its tabs are loaded here and then loaded again by the
            // fallback below unless aTabBool was set earlier.
            txt_view_name = mobileViewList.get(0).viewName!!
            val mobileViewId = mobileViewList.get(0).mobileViewID!!
            getMobileTabLists("MobileViewTab", mobileViewId)
            mMobileView = mobileViewList.get(0)
            val cmDetails = ContextMenu()
            cmDetails.id = mobileViewList.get(0).mobileViewID
            cmDetails.iconRes = R.drawable.ic_business
            cmDetails.category = mobileViewList.get(0).viewName
            cmDetails.diaplayType = "0"
            viewMenuList.add(cmDetails)
        }

        if (aTabBool) {
            mMobileView = mobileViewList.get(aViewPos)
            txt_view_name = mobileViewList.get(aViewPos).viewName!!
            val mobileViewId = mobileViewList.get(aViewPos).mobileViewID!!
            getMobileTabLists("MobileViewTab", mobileViewId)
        } else {
            if (mobileViewList.size > 0) {
                mMobileView = mobileViewList.get(0)
                txt_view_name = mobileViewList.get(0).viewName!!
                val mobileViewId = mobileViewList.get(0).mobileViewID!!
                getMobileTabLists("MobileViewTab", mobileViewId)
            }
        }

    }

    /**
     * Saves the ID of the current mMobileView into the companion mRichMobileViewID before the
     * database lookup replaces mMobileView. It then loads the tab rows for the given view ID from
     * the "MobileViewTab" table.
     */
    private fun getMobileTabLists(aTabName: String, aMobileViewId: String) {
        mobileViewTabList.clear()
        mRichMobileViewID = mMobileView.mobileViewID ?: ""
        mMobileView = mDBHelper.getcurrentModuleView(aMobileViewId, "MobileView")
        mobileViewTabList = mDBHelper.getMobileViewTab(aTabName, aMobileViewId)
    }

    private fun setToolbar() {
        // With a back stack of one, the drawer icon is shown and opens the drawer; otherwise the
        // back icon is shown, and its click handler comes from clickListener.
        if (mFragmentManager!!.mBackStackCount == 1) {
            var mNavIconImg = mView.findViewById<ImageView>(R.id.toolbar_nav_icon)
            mNavIconImg!!.visibility = View.VISIBLE
            var mBackIconImg = mView.findViewById<ImageView>(R.id.toolbar_back_icon)
            mBackIconImg!!.visibility = View.GONE
            var mMoreIconImg = mView.findViewById<ImageView>(R.id.common_nav_more_img)
            mMoreIconImg!!.visibility = View.VISIBLE
            mNavIconImg!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (activity as TKMainActivity).openDrawer()
                }
            })
            val mSaveIconImg = mView.findViewById<ImageView>(R.id.common_nav_save_img)
            mSaveIconImg!!.visibility = View.GONE
        } else {
            var mNavIconImg = mView.findViewById<ImageView>(R.id.toolbar_nav_icon)
            mNavIconImg!!.visibility = View.GONE
            var mBackIconImg = mView.findViewById<ImageView>(R.id.toolbar_back_icon)
            mBackIconImg!!.visibility = View.VISIBLE
            var mMoreIconImg = mView.findViewById<ImageView>(R.id.common_nav_more_img)
            mMoreIconImg!!.visibility = View.VISIBLE
            val mSaveIconImg = mView.findViewById<ImageView>(R.id.common_nav_save_img)
            mSaveIconImg!!.visibility = View.GONE
        }
        val mHeaderTxt = mView.findViewById<TextView>(R.id.toolbar_nav_header_txt)
        mHeaderTxt!!.text = aObjectModule.moduleName ?: ""
        var counLayout = mView.findViewById<RelativeLayout>(R.id.notification_count_layout)
        counLayout.visibility = View.VISIBLE

        // For this fixed module ID, opened with a screen, the view-switch menu is hidden.
        if (aObjectModule.moduleID.equals("15100000-0000-0000-0000-151000000017", true) && !mPassScreen.equals("")) {
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
        }

        // A non-empty rich text argument switches to back-only navigation and hides the menu, save
        // and notification count.
        if (!mRichTextView.equals("")) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
            mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.GONE
        }

        // When the dynamic home page is enabled, the back icon is forced and its listener is
        // replaced here to pop the fragment stack.
        if (TKMainActivity.isEnableDynamicAppHomePage) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            var backIcon = mView.findViewById<ImageView>(R.id.toolbar_back_icon)
            backIcon.visibility = View.VISIBLE
            backIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mFragmentManager!!.onBackPress()
                }
            })
        }
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)
    }

    /**
     * Adds one tab per MobileViewTab and keeps the tab IDs in resultTabId, so index i of each list
     * refers to the same tab. Each page receives assignedToList empty. An empty tab list hides the
     * pager and tabs instead and shows the module's no-data text.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val resultTabId = ArrayList<String>()
        if (!mobileViewTabList.isEmpty()) {

            viewPager.visibility = View.VISIBLE
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE

            // Old tabs are removed because this runs again after every view switch from the menu.
            tabLayout?.removeAllTabs()
            var assignedToList = ArrayList<ArrayList<ListValue>>()

            var mobTabDetails: MobileViewTab? = null
            for (i in mobileViewTabList.indices) {
                mobTabDetails = mobileViewTabList[i]
                resultTabId.add(mobTabDetails.mobileViewTabID)
                tabLayout?.addTab(tabLayout!!.newTab().setText(mobTabDetails.tabName))

            }
            val tabCount = tabLayout!!.tabCount
            val fragmentpos = ArrayList<Fragment>()
            dynamicTabAdapter = DynamicTabAdapter(childFragmentManager, tabCount, fragmentpos, assignedToList,
                    aObjectModule, resultTabId, aTaskContext, aTaskModule, mEntityContext,
                    mEntityModule, mobileViewTabList)
            viewPager.adapter = dynamicTabAdapter

            // Keeps one page on each side alive, besides the one on screen.
            viewPager.setOffscreenPageLimit(1)

            // Page listeners are cleared before adding so repeated rebuilds do not stack duplicate
            // listeners.
            viewPager.clearOnPageChangeListeners()
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

            // Exactly two tabs share the width with fixed mode; any other count scrolls.
            if (tabLayout?.tabCount == 2) {
                tabLayout?.tabMode = TabLayout.MODE_FIXED
            } else {
                tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
            }
            val aIsShowPin = mMobileView.isShowLocationPin ?: ""
            enableMapLocation(aIsShowPin)

            tabLayout!!.clearOnTabSelectedListeners()
            tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // aPage is updated only after this, so currentFragment here is still the page
                    // being left.
                    if (dynamicTabAdapter.currentFragment is TKDynamicList) {
                        (dynamicTabAdapter.currentFragment as TKDynamicList).refreshAdapter()
                    }
                    // Tab taps drive the pager only through this listener; no other tab-to-pager
                    // link is registered.
                    viewPager.setCurrentItem(tab.position)
                    aPage = tab.position
                    val mobileViewTabId = mobileViewTabList.get(tab.position)

                    var commonNavSearchImg = mView.findViewById<ImageView>(R.id.common_nav_search_img)
                    // The search icon state is worked out from the newly selected tab's filter
                    // settings before it is pushed to the current page.
                    checkFilterExpandCollapse(mobileViewTabId, commonNavSearchImg)
                    enableSearch(mSearchIconBool)

                    val aIsShowPin = mMobileView.isShowLocationPin ?: ""
                    enableMapLocation(aIsShowPin)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            // With a single tab the tab bar is hidden and only its page shows.
            if (mobileViewTabList.size > 1) {
                tabLayout?.visibility = View.VISIBLE
            } else {
                tabLayout?.visibility = View.GONE
            }
        } else {
            tabLayout?.visibility = View.GONE
            viewPager.visibility = View.GONE
            viewPager.adapter = null
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.VISIBLE
            tabLayout?.removeAllTabs()
            (activity as TKMainActivity).hideProgressBar()
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).text = mTKHelper.showText(aObjectModule!!.moduleName.toString())
        }
    }

    /**
     * The search icon toggles mSearchIconBool between open (close icon) and closed (search icon)
     * and forwards the state to the current page. The more icon opens the view menu anchored to
     * the toolbar. The back icon pops the fragment stack.
     */
    private fun clickListener() {
        mView.findViewById<ImageView>(R.id.common_nav_search_img).setOnClickListener {
            try {
                if (mSearchIconBool) {
                    mSearchIconBool = false
                    mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_file_search)
                } else {
                    mSearchIconBool = true
                    mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_close_search)
                }
                enableSearch(mSearchIconBool)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        mView.findViewById<ImageView>(R.id.common_nav_more_img).setOnClickListener({
            val docDetailContentView = mView.findViewById<Toolbar>(R.id.common_toolbar_nav)
            showCategoryMenu(docDetailContentView)
        })
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
            mFragmentManager!!.onBackPress()
        }
    }

    /**
     * Shows viewMenuList as a popup. On API 24 and up it is placed by window coordinates: x is the
     * toolbar's left edge plus its width minus pxFromDp(activity, 130), and y is the toolbar's
     * bottom. For example, with a toolbar at x 0 and 1080 wide, and pxFromDp giving 390, the
     * popup's left edge is at 690. Older versions use showAsDropDown.
     */
    private fun showCategoryMenu(aToolbar: Toolbar) {
        val cdMenu = CategoryDropdownMenu(activity, viewMenuList)
        cdMenu.height = WindowManager.LayoutParams.WRAP_CONTENT
        cdMenu.width = WindowManager.LayoutParams.WRAP_CONTENT
        cdMenu.isOutsideTouchable = true
        cdMenu.isFocusable = true
        cdMenu.elevation = 5.0f
        cdMenu.setClippingEnabled(true)
        cdMenu.setBackgroundDrawable(null)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val location = IntArray(2)
            aToolbar.getLocationInWindow(location)
            cdMenu.showAtLocation(activity!!.window.decorView, Gravity.NO_GRAVITY,
                    location[0] + (aToolbar.width - TKHelper.pxFromDp(activity!!, 130)),
                    location[1] + aToolbar.height)
        } else {
            cdMenu.showAsDropDown(aToolbar)
        }
        cdMenu.overlapAnchor = true
        cdMenu.update()

        cdMenu.setCategorySelectedListener(object : CategoryDropdownAdapter.CategorySelectedListener {
            // Marks the picked view isDefault "1" and all others "0", then makes it mMobileView.
            // It then reruns the task with pass type "3", which reuses mobileViewList. mQRMenuLink
            // is cleared so the new pages get false.
            override fun onCategorySelected(position: Int, contextMenu: ContextMenu) {
                cdMenu.dismiss()
                var txt_view_name = mView.findViewById<TextView>(R.id.txt_default_view_name)
                txt_view_name.setText(contextMenu.category)
                for (mobileViewDetails in mobileViewList) {
                    if (mobileViewDetails.mobileViewID == contextMenu.id) {
                        mobileViewDetails.isDefault = "1"
                        mMobileView = mobileViewDetails
                    } else {
                        mobileViewDetails.isDefault = "0"
                    }
                }
                mQRMenuLink = false
                mPassType = "3"
                dynamicTabListAsyncTask = DynamicTabListAsyncTask()
                dynamicTabListAsyncTask.execute()
            }
        })
    }

    /**
     * Only TKDynamicList pages take the search state; other fragment types are skipped.
     */
    private fun enableSearch(aBool: Boolean) {
        if (dynamicTabAdapter.currentFragment is TKDynamicList) {
            (dynamicTabAdapter.currentFragment as TKDynamicList).searchOption(aBool, false)
        }
    }

    private fun enableMapLocation(aIsLocationPin: String) {
        if (dynamicTabAdapter.currentFragment is TKDynamicList) {
            (dynamicTabAdapter.currentFragment as TKDynamicList).showMapLocationIcon(aIsLocationPin)
        }
    }

    /**
     * For a tab whose filter is visible ("1"), the search icon shows in open state when the filter
     * is pinned and closed otherwise. If a retained preference stored under the tab's first list
     * ID is non-empty, the icon switches to the applied image and is marked open. If no list row
     * exists, get(0) throws and the catch keeps the state already set.
     */
    private fun checkFilterExpandCollapse(mobileViewTabId: MobileViewTab, commonNavSearchImg: ImageView) {
        try {
            if (mobileViewTabId.isFilterVisible.equals("1")) {
                commonNavSearchImg.visibility = View.VISIBLE
                val isPin = mobileViewTabId.isFilterPinned ?: ""
                if (isPin.equals("1")) {
                    mSearchIconBool = true
                    commonNavSearchImg.setImageResource(R.drawable.ic_close_search)
                } else {
                    mSearchIconBool = false
                    commonNavSearchImg.setImageResource(R.drawable.ic_file_search)
                }
                val mobileViewId = mobileViewTabId.mobileViewTabID ?: ""
                val mobViewList = mDBHelper.getMobileViewList("MobileViewList", mobileViewId)
                val getViewId = mobViewList.get(0).mobileViewListID!!
                if (!TKPrefs.getStringRetain(getViewId, "").equals("")) {
                    mSearchIconBool = true
                    commonNavSearchImg.visibility = View.VISIBLE
                    commonNavSearchImg.setImageResource(R.drawable.ic_search_applied)
                }
            } else {
                commonNavSearchImg.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds every page up front in init; getItem only returns these instances. The
     * fragmentposition constructor argument is replaced by a new list. currentFragment indexes it
     * with the outer aPage.
     */
    inner class DynamicTabAdapter(fm: FragmentManager, private var tabCount: Int, private var fragmentposition: ArrayList<Fragment>,
                                  dataList: ArrayList<ArrayList<ListValue>>, aObjectModule: Module,
                                  mobilViewIdList: ArrayList<String>, aTaskContext: String,
                                  aTaskModule: Module?, aEntityContext: String, aEntityModule: Module?,
                                  mobileViewTabList: ArrayList<MobileViewTab>) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return tabCount
        }

        init {

            this.fragmentposition = ArrayList()

            // Page k (0-based) gets mCurrentTabCount k+1 together with the total count; for three
            // tabs the pages get 1, 2 and 3 of 3.
            mCurrentTabCount = 0
            if (this.tabCount > 0) {
                (0 until this.tabCount).forEach {
                    mCurrentTabCount = mCurrentTabCount + 1
                    var slListSObj = TKDynamicList()
                    this.fragmentposition.add(slListSObj.newInstance(dataList,
                            aObjectModule, mobilViewIdList[it],
                            mMobileView, mPassID, mPassScreen, aTaskContext,
                            aTaskModule, aEntityContext, aEntityModule,
                            mobileViewTabList[it],
                            mFromModule, mFROM_SUBGRID, this.tabCount, mCurrentTabCount,
                            mMenuLink, mRichTextView, mQRMenuLink

                    ))
                }
            }
        }

        override fun getItem(position: Int): Fragment {
            // returns the fragment for the page
            return fragmentposition[position]
        }

        val currentFragment: Fragment
            get() = fragmentposition[aPage]

        /**
         * Changes only the count; the fragment list is not rebuilt, so atabCount must not exceed
         * the number of pages built in init.
         */
        fun update(atabCount: Int) {
            tabCount = atabCount
            notifyDataSetChanged()
        }

    }

    /**
     * onPreExecute shows the progress dialog, doInBackground loads and chooses the view and its
     * tabs, and onPostExecute builds the pager. The three steps share their state through the
     * outer fields.
     */
    inner class DynamicTabListAsyncTask : CoRoutineAsyncTask<Int?, Int?, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showProgressBar()
        }

        override fun doInBackground(vararg values: Int?): String {
            // Pass type "3" keeps the list whose isDefault flags the menu just set and only redoes
            // the selection.
            if (mPassType.equals("3")) {
                setDefaultView(mobileViewList, mMobileViewId)
                setMobileViewMenu(mobileViewList)
            } else {
                // Compared case-insensitively with a fixed user-type ID. That type reads all
                // module views straight from the database; any other type gets the list from
                // TKSecurityRole.
                if (mTKHelper.currentUserType.equals("11100000-0000-0000-0000-111000000002", true)) {
                    mobileViewList = mDBHelper.getModuleView(mModuleID, "MobileView")
                } else {
                    mobileViewList = TKSecurityRole(mContext!!).setViewSecurityRole(mModuleID)
                }
                setDefaultView(mobileViewList, mMobileViewId)
                setMobileViewMenu(mobileViewList)
            }
            return "DATA"
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            when (result) {
                "DATA" -> {
                    // With no views, only the dialog is dismissed and no pager is built.
                    if (mobileViewList.isEmpty()) {
                        hideProgressBar()
                    } else {
                        // Pass type "2" shows the view-name label; the branches below show it
                        // again and build the pager from the chosen view.
                        if (mPassType.equals("2")) {
                            var txt_default_view_name = mView.findViewById<TextView>(R.id.txt_default_view_name)
                            txt_default_view_name.visibility = View.VISIBLE
                            txt_default_view_name.text = txt_view_name
                        }
                        if (aTabBool) {
                            var txt_default_view_name = mView.findViewById<TextView>(R.id.txt_default_view_name)
                            txt_default_view_name.text = txt_view_name
                            txt_default_view_name.visibility = View.VISIBLE
                            setupViewPager(viewPager!!)
                        } else {
                            if (mobileViewList.isNotEmpty()) {
                                var txt_default_view_name = mView.findViewById<TextView>(R.id.txt_default_view_name)
                                txt_default_view_name.text = txt_view_name
                                txt_default_view_name.visibility = View.VISIBLE
                                setupViewPager(viewPager!!)
                            }
                        }
                    }
                    // Called again now that mPassScreen and the other arguments are set, so the
                    // toolbar reflects all of them.
                    setToolbar()
                    dynamicTabListAsyncTask.cancel(false)
                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.also { UIBuildingHelper(it).updateStatusBarColor(activity = it) } // Change statusbar color

        // The adapter exists only after a non-empty tab load; until then there is no page to
        // refresh.
        if (this::dynamicTabAdapter.isInitialized)
            if (dynamicTabAdapter.currentFragment is TKDynamicList)
                (dynamicTabAdapter.currentFragment as TKDynamicList).refreshAdapter()

        Log.e("Current position", "" + aPage)
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)
    }

    fun setNotificationCount() {
        (activity as TKMainActivity).updateNotificationForStatusbar()
        mTKHelper.setNotificationCount(mDBHelper, mView)
    }

    /**
     * Acts only when an ID is given: the matching view gets "1" and every other view gets "0". The
     * field is cleared after a match, but the parameter shadows it, so the loop keeps comparing
     * with the passed value. For example, with ID "B" and views A, B, C, they become "0", "1",
     * "0".
     */
    private fun setDefaultView(mobileViewList: ArrayList<MobileView>, mMobileViewId: String) {
        for (mobileViewData in mobileViewList) {
            if (!mMobileViewId.equals("")) {
                if (mobileViewData.mobileViewID.equals(mMobileViewId, true)) {
                    mobileViewData.isDefault = "1"
                    this.mMobileViewId = ""
                } else {
                    mobileViewData.isDefault = "0"
                }
            }
        }
    }

    /**
     * Shows the map icon only for "1". Tapping it while online requests fine location with request
     * code 123 when the permission is missing; while offline it shows an alert instead.
     */
    private fun isShowPin(aIsShowPin: String) {
        if (aIsShowPin.equals("1")) {
            mView.findViewById<ImageView>(R.id.common_nav_map).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_map).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (NetworkManager().isInternetOn(mContext!!)) {
                        if (!mTKHelper.locationPermission(mContext!!)) {
                            requestPermissions(Array(1) { Manifest.permission.ACCESS_FINE_LOCATION }, 123)
                        }
                    } else {
                        mTKHelper.showAlert(mContext!!, mView, "You're offline", CommonValues.ALERT_FAILURE)
                    }
                }
            })
        } else {
            mView.findViewById<ImageView>(R.id.common_nav_map).visibility = View.GONE
        }
    }

    /**
     * "0" shows the applied-search icon in closed state and "1" the close icon in open state; an
     * empty or other value leaves the icon unchanged.
     */
    private fun isChangeSearchIcon(searchIconValue: String) {

        try {
            if (searchIconValue.length > 0) {
                if (searchIconValue.equals("0")) {
                    mSearchIconBool = false
                    mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_search_applied)
                } else if (searchIconValue.equals("1")) {
                    mSearchIconBool = true
                    mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_close_search)
                }
            }
        } catch (e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * Companion members are shared by all instances: the latest root view, the latest progress
     * dialog, the view ID saved before a tab load, and the geolocation filter list.
     */
    companion object {
        lateinit var mViews: View
        lateinit var dialog: Dialog
        var mRichMobileViewID: String = ""
        var mGeoLocationFieldFilterDynamicList: ArrayList<FormTag> = ArrayList()
    }

    override fun onShowSearchIcon(aShowSearchIcon: String) {
        isChangeSearchIcon(aShowSearchIcon)
    }

    override fun onShowLocation(aShowLocationValue: String) {
    }

}
