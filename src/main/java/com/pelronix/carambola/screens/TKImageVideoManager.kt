/*
 * Shows a screen with two tabs, Images and Videos, each holding a TKManager fragment that gets the
 * same record arguments plus a file_type value. On creation it reads the arguments, sets up the
 * toolbar, looks up the mobile form id in the database when a pass module exists, picks the
 * starting tab and builds the pager. Every onResume builds the pager again with a new adapter and
 * keeps the tab that was showing. Both the tabs and form_tabs layouts follow the pager.
 */
package com.pelronix.carambola.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Module
import com.google.android.material.tabs.TabLayout

class TKImageVideoManager : Fragment() {
    lateinit var mView: View
    lateinit var mContext: Context
    /**
     * Nullable, but init creates it before setToolbar, which dereferences it with !!.
     */
    var mFragmentManager: TKFragmentManager? = null
    lateinit var mDBHelper: TKDbHelper
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    lateinit var adapter: ViewPagerAdapter
    var mRecordID = ""
    var mInternalName = ""
    var mFormId = ""
    /**
     * Holds the Module read from "from_Module" and is passed to the children as "Module_ID".
     */
    var mModuleID: Module? = null
    /**
     * Each new ViewPagerAdapter replaces this list in its init block, so it always belongs to the
     * latest adapter.
     */
    lateinit var mFragmentList: ArrayList<Fragment>
    var mModule: Module? = null
    var mPassModule: Module? = null
    /**
     * Comes from the "_tabNumber" argument at creation and from the pager's current item on
     * resume; setupViewPager uses it as the page to show.
     */
    var tabNumber = 0
    var tabID: String = ""
    private var mMenuLink = false
    /**
     * Both listeners are kept so the next setupViewPager can remove them before adding new ones.
     * Without this, every resume would add another pair.
     */
    private var pageChangeListener: TabLayout.TabLayoutOnPageChangeListener? = null
    private var tabSelectedListener: TabLayout.ViewPagerOnTabSelectedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_tkimage_video_manager, container, false)
        // activity!! throws if the fragment is not attached.
        mContext = activity!!
        init()
        return mView
    }

    private fun init() {
        mFragmentManager = TKFragmentManager(activity!!)
        mDBHelper = TKDbHelper(mContext)
        viewPager = mView.findViewById(R.id.manager_viewpager)
        tabLayout = mView.findViewById(R.id.tabs)
        // This call must come first, because setToolbar reads mMenuLink and getImageVideoForm
        // reads mPassModule.
        getBundleValues()
        setToolbar()
        getImageVideoForm()
        // Runs before setupViewPager so that setCurrentItem gets the requested tab.
        setTabNumber()
        setupViewPager(viewPager)
    }

    private fun setTabNumber() {
        if (arguments != null && arguments!!.containsKey("_tabNumber")) {
            tabNumber = arguments!!.getInt("_tabNumber")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            val uiBuildingHelper = UIBuildingHelper(activity)
            // requireView is valid here because onViewCreated runs after onCreateView has returned
            // mView.
            val toolbar: Toolbar = requireView().findViewById(R.id.common_toolbar_nav)

            uiBuildingHelper.updateToolbarColor(toolbar)
        }
        activity?.let { activity ->
            val uiBuildingHelper = UIBuildingHelper(activity)
            // Only form_tabs gets recoloured; the tabs layout bound in init keeps its own colours.
            val tabLayout = requireView().findViewById<TabLayout>(R.id.form_tabs)
            uiBuildingHelper.updateTabLayoutColor(tabLayout)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows the first onCreateView, so the pager is built twice on first
        // display. Reading currentItem first keeps the selected tab across each rebuild.
        tabNumber = viewPager.currentItem
        setupViewPager(viewPager)
        activity?.let { activity ->
            UIBuildingHelper(activity).updateStatusBarColor(activity)
        }
    }

    private fun getBundleValues() {
        if (arguments != null) {
            // When arguments exist, these five keys must be present, because casting a missing
            // value with as String or as Module throws.
            mRecordID = arguments!!.getString("business_ID") as String
            mModuleID = arguments!!.getSerializable("from_Module") as Module
            mInternalName = arguments!!.getString("InternalName") as String
            mModule = arguments!!.getSerializable("pass_Module") as Module
            mFormId = arguments!!.getString("AssociatedMobileFormID") as String
            // It reads the same "pass_Module" key as mModule, so both fields start from one value.
            mPassModule = arguments!!.getSerializable("pass_Module") as Module
            if (arguments!!.containsKey("Pass_tab")) {
                tabID = arguments!!.getString("Pass_tab") as String
            }
            if (arguments!!.containsKey("MENULINK")) {
                mMenuLink = arguments!!.getBoolean("MENULINK")
            }
        }
    }

    fun getImageVideoForm() {
        if (mPassModule != null) {
            // A database lookup replaces the AssociatedMobileFormID argument whenever a pass
            // module exists. A null module id is looked up as an empty string.
            mFormId = mDBHelper.getMobileFormID("MobileForm", mPassModule!!.getModuleID() ?: "")
        }
    }

    private fun setToolbar() {
        mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setVisibility(View.GONE)
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setVisibility(View.VISIBLE)
        mView.findViewById<ImageView>(R.id.common_nav_more_img).setVisibility(View.GONE)
        mView.findViewById<ImageView>(R.id.common_nav_save_img).setVisibility(View.GONE)
        mView.findViewById<ImageView>(R.id.common_nav_search_img).setVisibility(View.GONE)
        (mView.findViewById<View>(R.id.toolbar_nav_header_txt) as TextView).text = "Images & Videos"
        // A menu link shows the drawer icon and opens the drawer; otherwise the back icon pops the
        // fragment.
        if(mMenuLink) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setVisibility(View.VISIBLE)
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setVisibility(View.GONE)
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
                (activity as TKMainActivity).openDrawer()
            }
        }else{
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setVisibility(View.GONE)
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setVisibility(View.VISIBLE)
        }
        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).setVisibility(View.VISIBLE)
        TKHelper().setNotificationCountwithNavigation(mDBHelper, mView,mFragmentManager!!)
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener(View.OnClickListener {
            mFragmentManager!!.onBackPress()
        })

        // This flag overrides the menu-link choice and always ends with the back icon visible and
        // the drawer icon hidden.
        if (TKMainActivity.isEnableDynamicAppHomePage) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setVisibility(View.GONE)
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setVisibility(View.VISIBLE)

            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
                mFragmentManager!!.onBackPress()
            }
        }
        (activity as TKMainActivity).hideProgressBar()
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val childFragmentManager = childFragmentManager
        // Each call makes new TKManager instances. FragmentPagerAdapter calls getItem only for
        // pages that the child fragment manager does not already hold.
        adapter = ViewPagerAdapter(childFragmentManager)
        mView.findViewById<TabLayout>(R.id.form_tabs).setVisibility(View.VISIBLE)
        adapter.addFragment(TKManager(), "Images")
        adapter.addFragment(TKManager(), "Videos")
        viewPager.setAdapter(adapter)
        viewPager.setCurrentItem(tabNumber)
        // With two pages, a limit of 1 keeps both fragments alive while either one shows.
        viewPager.setOffscreenPageLimit(1)
        mView.findViewById<TabLayout>(R.id.form_tabs).setupWithViewPager(viewPager)
        tabLayout.setupWithViewPager(viewPager)
        // The old listeners are removed before new ones are added, so each rebuild leaves a single
        // pair linking the pager and form_tabs.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        tabSelectedListener?.let { mView.findViewById<TabLayout>(R.id.form_tabs).removeOnTabSelectedListener(it) }
        pageChangeListener = TabLayout.TabLayoutOnPageChangeListener(mView.findViewById<TabLayout>(R.id.form_tabs))
        tabSelectedListener = TabLayout.ViewPagerOnTabSelectedListener(viewPager)
        viewPager.addOnPageChangeListener(pageChangeListener!!)
        mView.findViewById<TabLayout>(R.id.form_tabs).addOnTabSelectedListener(tabSelectedListener!!)
        adapter.notifyDataSetChanged()
    }

    /**
     * Refreshes both the status bar notification and the count shown in this view.
     */
    fun setNotificationCount() {
        (activity as TKMainActivity).updateNotificationForStatusbar()
        TKHelper().setNotificationCount(mDBHelper, mView)
    }

    /**
     * Inner, so getItem reads the fragment's current fields each time it builds arguments.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager) {
        private val mFragmentTitleList: ArrayList<String>
        override fun getItem(position: Int): Fragment {
            val frag_args = Bundle()
            // Both branches give the same keys and differ only in file_type: page 0 is "Images"
            // and any other page is "Videos".
            if (position == 0) {
                frag_args.putSerializable("Module_ID", mModuleID)
                frag_args.putString("RecordID", mRecordID)
                frag_args.putString("InternalName", mInternalName)
                frag_args.putSerializable("pass_Module", mPassModule)
                frag_args.putString("AssociatedMobileFormID", mFormId)
                frag_args.putString("file_type", "Images")
                frag_args.putBoolean("MENULINK", mMenuLink)
            } else {
                frag_args.putSerializable("Module_ID", mModuleID)
                frag_args.putString("RecordID", mRecordID)
                frag_args.putString("InternalName", mInternalName)
                frag_args.putSerializable("pass_Module", mPassModule)
                frag_args.putString("AssociatedMobileFormID", mFormId)
                frag_args.putString("file_type", "Videos")
                frag_args.putBoolean("MENULINK", mMenuLink)
            }
            // The arguments go on the stored instance that addFragment registered, so the page's
            // index in mFragmentList decides which file type it shows.
            mFragmentList[position].setArguments(frag_args)
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }


        /**
         * This clears the outer mFragmentList, so addFragment calls made for an earlier adapter
         * are dropped.
         */
        init {
            mFragmentList = ArrayList()
            mFragmentTitleList = ArrayList()
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        /**
         * A position with no title, for example 2 when two titles were added, is caught and gives
         * an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            var title = ""
            try {
                title = mFragmentTitleList[position]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return title
        }
    }

}
