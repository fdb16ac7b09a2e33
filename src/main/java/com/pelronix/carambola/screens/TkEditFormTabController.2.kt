package com.pelronix.carambola.screens

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.TKAddFormTab
import com.pelronix.carambola.utils.TKAutoTaskCreation
import com.pelronix.carambola.utils.TKCopyModuleData
import com.pelronix.carambola.utils.qrcode.QRCodeCreation
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.tabs.TabLayout

class TkEditFormTabController : Fragment(), videointerface {
    lateinit var mQRCodecreation: QRCodeCreation
    lateinit var mCopyModuleData: TKCopyModuleData
    lateinit var mTabList: ArrayList<TKAddFormTab>
    lateinit var mDBHelper: TKDbHelper
    private var mFormID: String = ""
    private val mTKHelper = TKHelper()
    private var tabLayout: TabLayout? = null
    private var tabID: String? = null
    private var mFragmentManager: TKFragmentManager? = null
    private var mContext: Context? = null
    lateinit var mPassId: String
    lateinit var mView: View
    lateinit var mType: String
    lateinit var aObjectModule: Module
    lateinit var mPassName: String
    private var mPassMobileView: MobileView? = null
    private var mTabletID: String = ""
    private var mPassTabId: String = ""
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var mAutoTaskCreation: TKAutoTaskCreation
    private var tabNumber = 0
    private var mIsLibrary: String = ""
    private var mAllowDocument: String = ""
    private var mRecordID: String = ""
    private var mModule: Module? = null
    private var mLibRecordID: String = ""
    private var mLibModuleID: String = ""
    private var mContextBool: Boolean = false
    private var aNotificationFrom:Boolean = false
    private var mEntityContext: String = ""
    private var mTaskContext:String=""
    private var mMenuLink:Boolean=false
    lateinit var mActionBuilder: TKActionBuilder
    private var aTablet=false
    companion object {
        lateinit var aCommonEditArrayList: ArrayList<CommonSaveValue>
        private var viewPager: ViewPager? = null
        private var mShowHtmlAlert:Boolean= true

        fun newInstance(): TkEditFormTabController {
            val aFragment = TkEditFormTabController()
            return aFragment
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let{UIBuildingHelper(it).updateFabBackgroundColor(requireView().findViewById(R.id.common_nav_save_fab))}
        activity?.let{UIBuildingHelper(it).updateToolbarColor(requireView().findViewById(R.id.common_toolbar_nav))}
        activity?.let{UIBuildingHelper(it).updateTabLayoutColor(requireView().findViewById(R.id.form_tabs))}
        // The progress bar is looked up in the activity layout, not in this fragment's view.
        activity?.let{UIBuildingHelper(it).updateProgressbarColor(activity!!.findViewById(R.id.fore_progressBar))}

        init()

    }
    /**
     * Must run from onViewCreated with a host activity attached and mView already assigned, since
     * every helper here is built from activity!! and the pager and tabs come from mView.
     */
    private fun init() {
        mShowHtmlAlert=true
        mFragmentManager = TKFragmentManager(activity!!)
        mDBHelper = TKDbHelper(activity!!)
        mContext = activity!!
        viewPager = mView.findViewById<View>(R.id.form_viewpager) as ViewPager
        tabLayout = mView.findViewById<View>(R.id.form_tabs) as TabLayout
        mCopyModuleData = TKCopyModuleData(activity!!)
        mAutoTaskCreation = TKAutoTaskCreation(activity!!)
        mQRCodecreation = QRCodeCreation(mContext!!)
        mTabList = ArrayList()
        // The list lives in the companion object, so opening a new form clears edits gathered by
        // any earlier instance.
        aCommonEditArrayList = ArrayList()
        mActionBuilder = TKActionBuilder(activity!!)

        aTablet=resources.getBoolean(R.bool.isTablet)

        // Bundle values are read first because the pager and the toolbar title depend on them;
        // setToolbar reads aObjectModule.moduleName.
        getBundleValue()
        setTabNumber()
        setupViewPager(viewPager!!)
        setToolbar()
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext!!)
        clickListener()

    }

    /**
     * The argument is 1-based and tabNumber is 0-based, so "_tabNumber" 3 selects index 2.
     * getBundleValue reads the same key to the same result.
     */
    private fun setTabNumber() {
        if (arguments?.containsKey("_tabNumber") == true) {
            tabNumber = arguments!!.getInt("_tabNumber") - 1
        }
    }
    /**
     * A missing key among type, pass_Module, pass_id or the two form ids throws, and the catch
     * then skips every later key. Fields not reached keep their defaults, and mType and mPassId
     * stay unassigned.
     */
    private fun getBundleValue() {
        try {
            // Assigned before any read so setToolbar still has a module to read when arguments are
            // null or parsing stops early.
            aObjectModule = Module()
            mPassMobileView = MobileView()
            if (arguments != null) {
                mType = arguments!!.getString("type")!!
                aObjectModule = arguments!!.getSerializable("pass_Module") as Module
                mPassId = arguments!!.getString("pass_id")!!
                mFormID = arguments!!.getString("AssociatedMobileFormID") as String
                mTabletID = arguments!!.getString("AssociatedTabletFormID") as String

                if (arguments!!.containsKey("Pass_tab")) {
                    tabID = arguments!!.getString("Pass_tab") as String
                }
                if(arguments!!.containsKey("MENULINK")){
                    mMenuLink=arguments!!.getBoolean("MENULINK")
                }
                if (arguments?.containsKey("_tabNumber") == true) {
                    tabNumber = arguments!!.getInt("_tabNumber") - 1
                }
                if (arguments!!.containsKey("pass_record_name")) {
                    mPassName = arguments!!.getString("pass_record_name")!!
                }
                if (arguments!!.containsKey("Pass_mobile_view")) {
                    // Pass_mobile_view depends on Pass_tab also being present; without it this
                    // line throws and the remaining keys are not read.
                    mPassTabId = arguments!!.getString("Pass_tab")!!
                    mPassMobileView = arguments!!.getSerializable("Pass_mobile_view") as MobileView
                }
                if (arguments!!.containsKey("IsLibrary")) {
                    mIsLibrary = arguments!!.getString("IsLibrary")!!
                }
                if (arguments!!.containsKey("Document")) {
                    mModule = arguments!!.getSerializable("from_Module") as Module
                    mRecordID = arguments!!.getString("business_ID") as String
                    mAllowDocument = arguments!!.getString("Document") as String
                }
                if (arguments!!.containsKey("RecordID")) {
                    // ModuleID is optional here and falls back to an empty string.
                    mLibRecordID = arguments!!.getString("RecordID") ?: ""
                    mLibModuleID = arguments!!.getString("ModuleID") ?: ""
                }
                if(arguments!!.containsKey("FROM")){
                    aNotificationFrom = arguments!!.getBoolean("FROM")
                }
                if (arguments!!.containsKey("Task")) {
                    mTaskContext = arguments!!.getString("Task") as String
                }
                // Only the key's presence matters; its value is never read.
                if (arguments!!.containsKey("_FRom_SubGrid")){
                    mContextBool = true
                }
                if (arguments!!.containsKey("EntityContext")) {
                    mEntityContext = arguments!!.getString("EntityContext") as String
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setToolbar() {
        // A back stack count of 1 means this form is the root screen, so it gets the drawer icon
        // and the save button stays hidden; deeper screens get a back icon and save.
        if (mFragmentManager!!.mBackStackCount == 1) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            setSaveButton(false)

            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = aObjectModule.moduleName ?: ""
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
                (activity as TKMainActivity).openDrawer()
            }

        } else {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            setSaveButton(true)
            mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = aObjectModule.moduleName ?: ""

        }
        // security based icon show and hide
        if(!mTKHelper.getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", true)) {
            setSecurityRole()
        }else{
            setSaveButton(true)
        }
        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility=View.VISIBLE
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)
        // Checked last so a dynamic home page always replaces the drawer icon with a back icon,
        // whatever the back stack depth.
        if (TKMainActivity.isEnableDynamicAppHomePage == true) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
                mFragmentManager!!.onBackPress()
            }
        }

        (activity as TKMainActivity).hideProgressBar()
    }
}
