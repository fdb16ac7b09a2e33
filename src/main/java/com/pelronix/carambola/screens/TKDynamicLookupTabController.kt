/*
 * Shows a lookup picker as a fragment with one tabbed page per tab of a chosen mobile view.
 * onCreateView reads the arguments in getBundleValue, which picks the view list for the module and
 * loads that view's tabs from TKDbHelper. It then builds the toolbar and the pager;
 * DynamicTabAdapter creates one TKDynamicLookupList page per tab. The toolbar's search, more and
 * back icons act on whichever page aPage points at, and the more menu can switch the view, which
 * rebuilds the tabs. mMobileView, mobileViewTabList, aPage and mSearchIconBool are shared state
 * that every rebuild reads and rewrites.
 */
package com.pelronix.carambola.screens

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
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
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.CategoryDropdownAdapter
import com.pelronix.carambola.utils.CategoryDropdownMenu
import com.pelronix.carambola.utils.TKSubGridFields
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

class TKDynamicLookupTabController : Fragment() {

    lateinit var mDBHelper: TKDbHelper
    lateinit var mView: View;
    lateinit var aLookUpPassData: LookUpPassData
    lateinit var mMobileView: MobileView
    // Mode 2 brings no lookup field, so the header and the lists read this empty one.
    var aField: Field = Field()
    private lateinit var mModuleID: String
    private lateinit var mModuleInternalName: String
    private var mContext: Context? = null
    private var mFragmentManager: TKFragmentManager? = null
    private lateinit var aObjectModule: Module
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null;
    /**
     * Index of the view marked default in the last list of more than one view that
     * setMobileViewMenu scanned; it is read only while aTabBool is true.
     */
    var aViewPos = 0;
    /**
     * Set to true once any scanned list has a default view, and never set back to false in this
     * class.
     */
    var aTabBool = false;
    /**
     * Read from the "Type" argument; 1 means the arguments also carry LookUpPassData, so
     * aLookUpPassData is initialised only in that case.
     */
    var aType = 0;
    /**
     * Position of the last tab the user selected; it is not reset when the pager is rebuilt for
     * another view.
     */
    var aPage = 0;

    var isFromSubGrid: Boolean = false

    /**
     * Must run before onCreateView, because the adapter passes this flag to each page only when it
     * builds the pages.
     */
    fun setFromSubGridValue(isSubGrid:Boolean = false){
        isFromSubGrid = isSubGrid
    }

    private lateinit var dynamicTabAdapter:  DynamicTabAdapter

    var subGridLookUpLocalData : TKSubGridFields.SubGridLookUpLocal? =null

    /**
     * Like the sub-grid flag, this is handed to each page when the pages are built, so it has to
     * be set before the view is created.
     */
    fun setSubGridLookUpLocal(subGridLookUpLocal: TKSubGridFields.SubGridLookUpLocal)
    {
        subGridLookUpLocalData =subGridLookUpLocal
    }
    private var viewMenuList: ArrayList<ContextMenu> = arrayListOf()
    private var mobileViewList = ArrayList<MobileView>()
    private var mobileViewTabList = ArrayList<MobileViewTab>()
    var MobileViewId = ""
    var mPassID = ""
    var mTicketPassID = ""
    var mPassScreen = ""
    /**
     * "1" is the lookup mode that starts from a field, and "2" is the mode that starts from a
     * screen; getViewAndTabList branches on it.
     */
    var mPasstype = "1"
    var aMultiSelect="";


    var mLookupList = java.util.ArrayList<FiledLookUp>()
    var mCommonFormValue = ArrayList<CommonSaveValue>()
    /**
     * True while the search panel is shown as open; the search icon click flips it, and selecting
     * a tab resets it from that tab's pinned flag.
     */
    private var mSearchIconBool:Boolean=false;

    companion object {
        /**
         * Shared by every instance through the companion object, and emptied each time any
         * instance creates its view.
         */
        var mGeoLocationFieldFilterDynamicLookupList: ArrayList<FormTag> = arrayListOf()

        lateinit var  mViews: View

    }




    /**
     * The order is required: viewPager and mView must exist before getBundleValue, because
     * choosing a view can already call setupViewPager. aField must be read before setToolbar
     * writes the header. setupViewPager runs here again so the pager also reflects the mode-2 tab
     * list.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.business_tab_controller, container, false)
        mViews = mView;
        mContext = activity
        mDBHelper = TKDbHelper(mContext!!)
        mFragmentManager = TKFragmentManager(activity!!)
        viewPager= mView.findViewById(R.id.viewpager)
        tabLayout = mView.findViewById(R.id.tabs)
        mGeoLocationFieldFilterDynamicLookupList.clear()
        getBundleValue()
        setToolbar()
        setupViewPager(viewPager!!)
        clickListener()
        return mView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { ctx -> UIBuildingHelper(ctx).updateToolbarColor(view.findViewById(R.id.common_toolbar_nav)) }
        activity?.let { ctx -> UIBuildingHelper(ctx).updateTabLayoutColor(view.findViewById(R.id.tabs)) }
    }
    override fun onResume() {
        super.onResume()
        activity?.let { act -> UIBuildingHelper(act).updateStatusBarColor(act) }
    }
    /**
     * The "SCREEN" key selects mode 2, with a module, a record ID, a screen and a view ID. Without
     * it, mode 1 reads the field, the type and the multi-select flag. A missing "mLookupList" or
     * "CommonForm" fails its non-null cast and skips everything after it, because the exception is
     * only printed.
     */
    private fun getBundleValue() {
        try {
            aObjectModule = Module()
            mMobileView = MobileView()
            var mBundle: Bundle? = arguments
            if (mBundle != null)
            {

                // Both lists are passed unchanged to every page the adapter creates.
                mLookupList = mBundle?.getSerializable("mLookupList") as ArrayList<FiledLookUp>
                mCommonFormValue = mBundle?.getSerializable("CommonForm") as ArrayList<CommonSaveValue>
                if (mBundle.containsKey("ticket_pass_id")) {
                    mTicketPassID = mBundle?.getString("ticket_pass_id") as String
                }
                if (mBundle.containsKey("SCREEN")) {
                    aObjectModule = mBundle.getSerializable("pass_Module") as Module
                    mModuleID = aObjectModule.getModuleID() ?: ""
                    mModuleInternalName = aObjectModule.getInternalName() ?: ""
                    mPassID = mBundle?.getString("business_ID") as String
                    mPassScreen = mBundle?.getString("SCREEN") as String
                    MobileViewId = mBundle?.getString("mobile_view") as String
                    mPasstype = "2";
                    getViewAndTabList(mModuleID)
                }
                else {

                    aObjectModule = mBundle?.getSerializable("pass_Module") as Module
                    aField = mBundle?.getSerializable("Field") as Field
                    aType = mBundle.getInt("Type")
                    // Only type 1 carries pass data; reading it in other cases would fail the
                    // cast, and the adapter reads aLookUpPassData only when aType is 1.
                    if(aType == 1) {
                        aLookUpPassData = mBundle?.getSerializable("Look_up_pass_value") as LookUpPassData
                    }
                    aMultiSelect= mBundle?.getSerializable("multi_select") as String
                    mModuleID = aObjectModule.getModuleID() ?: ""
                    mModuleInternalName = aObjectModule.getInternalName() ?: ""
                    mobileViewList.clear()
                    mPasstype = "1";
                    getViewAndTabList(mModuleID)

                }

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
    /**
     * In mode 1, the first lookup's associated view ID, matched ignoring case, narrows the
     * module's views; without that ID, the views whose IsDefault is "1" are used. An empty
     * mLookupList makes get(0) throw, and the catch leaves no view selected. Mode 2 loads exactly
     * the view named in the arguments.
     */
    private fun getViewAndTabList(mModuleID: String) {

        try {
            if (mPasstype == "1") {

                mobileViewList = mDBHelper.getModuleView(mModuleID, "MobileView")
                if (!mLookupList.get(0).getAssociatedViewID().isNullOrEmpty()) {
                    val aDefaultList: List<MobileView> = mobileViewList.filter { view -> view.getMobileViewID().equals(mLookupList[0].getAssociatedViewID(),true) }
                    if (aDefaultList.size > 0) {
                        setMobileViewMenu(aDefaultList as ArrayList<MobileView>)
                    }
                } else {
                    val aDefaultList: List<MobileView> = mobileViewList.filter { view -> view.getIsDefault() == "1" }
                    if (aDefaultList.size > 0) {
                        setMobileViewMenu(aDefaultList as ArrayList<MobileView>)
                    }
                }
            }
            else
            {

                // Mode 2 writes the module name into the header here, but setToolbar runs
                // afterwards in onCreateView and replaces it with aField's name.
                mView.findViewById<TextView>(R.id.txt_default_view_name).visibility = View.VISIBLE
                var aItem:MobileView=mDBHelper.getcurrentModuleView(MobileViewId,"MobileView")
                mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = aObjectModule.getModuleName()
                mView.findViewById<TextView>(R.id.txt_default_view_name).text = aItem.getViewName()
                getMobileTabLists("MobileViewTab", MobileViewId)


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The parameter shadows the mobileViewList field. With several views, each view becomes a menu
     * entry and the last one marked "1" sets aViewPos. For example, with three views where only
     * index 1 is marked default, tabs load for view 1. One view is used directly, and no views
     * hides the view name.
     */
    private fun setMobileViewMenu(mobileViewList: ArrayList<MobileView>) {
        viewMenuList.clear()
        if (mobileViewList.size > 1) {
            mView.findViewById<TextView>(R.id.txt_default_view_name).visibility =
                View.VISIBLE
            for (data in 0 until mobileViewList.size) {
                if(mobileViewList[data].getIsDefault()=="1"){
                    aViewPos=data;
                    aTabBool = true;
                }
                val aMenu = ContextMenu()
                aMenu.setId(mobileViewList[data].getMobileViewID())
                aMenu.setIconRes(R.drawable.ic_business)
                aMenu.setCategory(mobileViewList[data].getViewName())
                aMenu.setDiaplayType("0")
                viewMenuList.add(aMenu)
            }

        } else if (mobileViewList.size > 0) {
            mView.findViewById<TextView>(R.id.txt_default_view_name).visibility =
                View.VISIBLE
            mView.findViewById<TextView>(R.id.txt_default_view_name).text =
                mobileViewList[0].getViewName()
            // With exactly one view the tabs are loaded here and again in the branch below; the
            // later call replaces mobileViewTabList, so it decides the result.
            val mMobileViewID = mobileViewList[0].getMobileViewID()!!
            getMobileTabLists("MobileViewTab", mMobileViewID)
            mMobileView = mobileViewList[0]
            val aMenu = ContextMenu()
            aMenu.setId(mobileViewList[0].getMobileViewID())
            aMenu.setIconRes(R.drawable.ic_business)
            aMenu.setCategory(mobileViewList[0].getViewName())
            aMenu.setDiaplayType("0")
            viewMenuList.add(aMenu)
        } else
            mView.findViewById<TextView>(R.id.txt_default_view_name).visibility = View.GONE
        // Reached from both the initial load and a menu selection, so the pager is rebuilt with
        // the new view's tabs.
        if (aTabBool) {
            mMobileView = mobileViewList[aViewPos]
            mView.findViewById<TextView>(R.id.txt_default_view_name).text = mobileViewList[aViewPos].getViewName()
            val mMobileViewID = mobileViewList[aViewPos].getMobileViewID()!!
            getMobileTabLists("MobileViewTab", mMobileViewID)
            setupViewPager(viewPager!!)

        } else if (mobileViewList.size > 0) {
            mMobileView = mobileViewList[0]
            mView.findViewById<TextView>(R.id.txt_default_view_name).text = mobileViewList[0].getViewName()
            val mMobileViewID = mobileViewList[0].getMobileViewID()!!
            getMobileTabLists("MobileViewTab", mMobileViewID)
            setupViewPager(viewPager!!)
        }
    }
    /**
     * Replaces mMobileView with the copy read from the database for this ID, so the object a
     * caller just assigned does not survive; the tab list is replaced as well.
     */
    private fun getMobileTabLists(mTableName: String, mMobileViewID: String) {
        mobileViewTabList.clear()
        mMobileView = mDBHelper.getcurrentModuleView(mMobileViewID,"MobileView")
        mobileViewTabList = mDBHelper.getMobileViewTab(mTableName, mMobileViewID);
        Log.e("MenuTabList:", "" + Gson().toJson(mobileViewTabList))
    }
    /**
     * A back stack count of 1 means this is the root screen, so the drawer icon is shown; deeper
     * in the stack, the back icon is shown instead. Both branches hide the save icon and show the
     * field name as the header.
     */
    private fun setToolbar() {
        if (mFragmentManager!!.getMBackStackCount() == 1) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
                (activity as TKMainActivity).openDrawer()
            }
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = aField.getFieldName()

        } else {
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = aField.getFieldName()
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
        }

    }









    /**
     * Each tab's ID goes into aTabNamelist at the same index as the tab, so the page at position i
     * gets the view tab ID at i. Listeners are cleared before new ones are added because this
     * method runs several times for one fragment. With no tabs, the pager is emptied, a no-data
     * message is shown and search is disabled.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val aTabNamelist: ArrayList<String> = ArrayList()
        if (mobileViewTabList.size > 0) {
            mView.findViewById<ImageView>(R.id.common_nav_search_img).isEnabled = true;
            tabLayout?.removeAllTabs()
            val aLookulist = ArrayList<ArrayList<ListValue>>()
            for (i in 0 until mobileViewTabList.size) {
                aTabNamelist.add(mobileViewTabList[i].getMobileViewTabID())
                tabLayout?.addTab(tabLayout!!.newTab().setText(mobileViewTabList[i].getTabName()))
            }
            dynamicTabAdapter = DynamicTabAdapter(childFragmentManager, tabLayout!!.tabCount, ArrayList(), aLookulist, aObjectModule, aTabNamelist, mobileViewTabList,mView.findViewById<ImageView>(R.id.common_nav_search_img),mTicketPassID)
            viewPager.adapter = dynamicTabAdapter
            // Keeps only one page on each side alive; pages farther away are destroyed by the
            // state adapter.
            viewPager.offscreenPageLimit = 1
            viewPager.clearOnPageChangeListeners()
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            // Exactly two tabs share the width; any other count scrolls. A single tab never shows,
            // because the tab row is hidden below unless there is more than one tab.
            if(tabLayout?.tabCount ==2)
                tabLayout?.tabMode = TabLayout.MODE_FIXED
            else
                tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
            val aMobileView = mMobileView
            // Uses the page at aPage, which may still hold an index selected before this rebuild.
            enableMapLocation(aMobileView.getIsShowLocationPin()?:"")

            tabLayout!!.clearOnTabSelectedListeners()
            tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewPager.currentItem = tab.position
                    aPage = tab.position
                    val aItem =mobileViewTabList[tab.position]
                    // Each tab has its own filter flags, so the search icon and state are reset
                    // whenever the tab changes.
                    checkFilterExpandCollapse( aItem, mView.findViewById<ImageView>(R.id.common_nav_search_img))
                    val aMobileView = mMobileView
                    enableMapLocation(aMobileView.getIsShowLocationPin()?:"")
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            if (mobileViewTabList.size > 1) tabLayout?.visibility = View.VISIBLE else tabLayout?.visibility = View.GONE
        } else {
            tabLayout?.visibility = View.GONE
            viewPager.visibility = View.GONE
            viewPager.adapter = null
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_search_img).isEnabled=false;
            tabLayout?.removeAllTabs()
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).text= TKHelper().showText(aObjectModule.getModuleName().toString())

        }
    }
    /**
     * An inner class, so it reads aType, aField, aLookUpPassData, mPassID and the other arguments
     * of the outer fragment at the moment it is constructed.
     */
    inner class DynamicTabAdapter(id: FragmentManager?, private var tabCount: Int, fragmentposition: ArrayList<Fragment>, dataList: ArrayList<ArrayList<ListValue>>, aObjectModule: Module, mobilViewIdList: ArrayList<String>, mobileViewTabList: ArrayList<MobileViewTab>, commonNavSearchImg: ImageView,mTicketPassID:String) : FragmentStatePagerAdapter(id!!) {
        private var fragmentposition: ArrayList<Fragment> = ArrayList()
        /**
         * Returns the instance built in init instead of creating one, so a page recreated by the
         * state adapter is the same object that was configured here.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentposition[position]
        }
        /**
         * Uses the outer aPage, so it matches the last tab selected by the user and not
         * necessarily the page the pager is showing.
         */
        fun getCurrentFragment(): Fragment {
            return fragmentposition[aPage]
        }

        override fun getCount(): Int {
            return tabCount
        }



        /**
         * Builds all pages up front, one for each tab, and each page gets the same data list and
         * its own tab ID and tab.
         */
        init {
            this.fragmentposition = fragmentposition
            this.fragmentposition = ArrayList()

            // One lookup list page per tab
            for (i in 0 until tabCount) {

                // Only the type 1 overload takes aLookUpPassData; calling it in other modes would
                // read the lateinit before it is set.
                if(aType == 1) {

                    var mLookupDynamicList = TKDynamicLookupList().newInstance(dataList, aObjectModule, mobilViewIdList[i], mMobileView, mPassID, mPassScreen, aField, aLookUpPassData, aType, aMultiSelect, mLookupList, mCommonFormValue, isFromSubGrid, mobileViewTabList[i],mTicketPassID)
                    mLookupDynamicList.setSubGridLookUpLocal(subGridLookUpLocalData)
                    this.fragmentposition.add(mLookupDynamicList)
                }else{

                    var mLookupDynamicList = TKDynamicLookupList().newInstance(dataList, aObjectModule, mobilViewIdList[i], mMobileView, mPassID, mPassScreen, aField, aType, aMultiSelect,mLookupList, mCommonFormValue, isFromSubGrid, mobileViewTabList[i],mTicketPassID)
                    mLookupDynamicList.setSubGridLookUpLocal(subGridLookUpLocalData)
                    this.fragmentposition.add(mLookupDynamicList)
                }
            }
        }
    }
    /**
     * The search click flips the open state and its icon, then passes the state to the current
     * page. The more icon opens the view menu, and the back icon goes back through
     * TKFragmentManager.
     */
    private fun clickListener() {
        mView.findViewById<ImageView>(R.id.common_nav_search_img).setOnClickListener {
            try
            {

                if (mSearchIconBool) {
                    mSearchIconBool = false
                    mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_file_search)
                }
                else
                {
                    mSearchIconBool = true
                    mView.findViewById<ImageView>(R.id.common_nav_search_img).setImageResource(R.drawable.ic_close_search)
                }
                enableSearch(mSearchIconBool)

            }catch (e:Exception){
                e.printStackTrace();
            }
        }
        mView.findViewById<ImageView>(R.id.common_nav_more_img).setOnClickListener {
            showCategoryMenu(mView.findViewById(R.id.common_toolbar_nav))
        }
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
            mFragmentManager!!.onBackPress()
        }
    }
    /**
     * On API 24 and above, the popup is placed in the window at the toolbar's left edge plus its
     * width minus 130dp, just below the toolbar. For example, a toolbar at x 0 and 1080 px wide,
     * with 130dp converted to 390 px, gives x 690. Older versions use a plain drop-down under the
     * toolbar.
     */
    private fun showCategoryMenu(aToolbar: Toolbar) {

        val categoryMenu = CategoryDropdownMenu(activity, viewMenuList)
        categoryMenu.height = WindowManager.LayoutParams.WRAP_CONTENT
        categoryMenu.width = WindowManager.LayoutParams.WRAP_CONTENT
        categoryMenu.isOutsideTouchable = true
        categoryMenu.isFocusable = true
        categoryMenu.elevation = 5.0f
        categoryMenu.isClippingEnabled = true
        categoryMenu.setBackgroundDrawable(null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val location = IntArray(2)
            aToolbar.getLocationInWindow(location)
            categoryMenu.showAtLocation(activity!!.window.decorView, Gravity.NO_GRAVITY, location[0] + (aToolbar.width - TKHelper.pxFromDp(activity!!, 130)), location[1] + aToolbar.height)

        } else categoryMenu.showAsDropDown(aToolbar)
        // Set after showing, so update() is needed for it to take effect on the shown popup.
        categoryMenu.overlapAnchor = true
        categoryMenu.update()

        categoryMenu.setCategorySelectedListener(object : CategoryDropdownAdapter.CategorySelectedListener {
            // Marks the chosen view as the only default in the full field list and rebuilds with
            // that list. With more than one view, aViewPos then becomes the chosen index, which
            // selects its tabs.
            override fun onCategorySelected(position: Int, menu: ContextMenu) {
                categoryMenu.dismiss()
                mView.findViewById<TextView>(R.id.txt_default_view_name).text = menu.getCategory()
                for (position in mobileViewList.indices) {
                    if (mobileViewList[position].getMobileViewID() == menu.getId()) {
                        mobileViewList[position].setIsDefault("1")
                        mMobileView = mobileViewList[position]
                    } else mobileViewList[position].setIsDefault("0")
                }
                setMobileViewMenu(mobileViewList)
            }
        })

    }
    /**
     * If no tabs were ever built, dynamicTabAdapter is uninitialised; the access throws and the
     * catch only prints it.
     */
    fun enableSearch(aBool:Boolean){
        try
        {
            if(dynamicTabAdapter.getCurrentFragment() is TKDynamicLookupList) {
                val aLookUp: TKDynamicLookupList = dynamicTabAdapter.getCurrentFragment() as TKDynamicLookupList
                aLookUp.searchOption(aBool, false)
            }
        }catch (e:Exception){
            e.printStackTrace()

        }

    }
    /**
     * A filter flag of "1" shows the search icon, and a pinned flag of "1" starts it in the open
     * state. Only the icon and mSearchIconBool change here; the page is not told to open its
     * search.
     */
    private fun checkFilterExpandCollapse(item: MobileViewTab, commonNavSearchImg: ImageView) {
        if (item.getIsFilterVisible() == "1") {
            commonNavSearchImg.visibility = View.VISIBLE
            if (item.getIsFilterPinned()=="1") {
                mSearchIconBool = true
                commonNavSearchImg.setImageResource(R.drawable.ic_close_search)
            } else {
                mSearchIconBool = false
                commonNavSearchImg.setImageResource(R.drawable.ic_file_search)
            }

        } else {
            commonNavSearchImg.visibility = View.GONE
        }

    }
    /**
     * Not wrapped in a try, so it relies on dynamicTabAdapter having been built and on aPage being
     * a valid index for it.
     */
    private fun enableMapLocation(aIsLocationPin: String?) {
        if(dynamicTabAdapter.getCurrentFragment() is TKDynamicLookupList) {

            val aLookUp: TKDynamicLookupList = dynamicTabAdapter.getCurrentFragment() as TKDynamicLookupList
            aLookUp.showMapLocationIcon(aIsLocationPin)
        }
    }


}
