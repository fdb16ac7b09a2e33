/*
 * Shows a stored record of a module in a tabbed edit form, checks the entered values and writes
 * them back to the record's local SQLite table. On start the fragment reads its arguments and
 * loads the form, tabs, sections and fields off the main thread, then creates one tab fragment per
 * tab inside a view pager. The save icon or floating button runs this chain in order: gather
 * values from every tab into the shared static aCommonEditArrayList, validate, apply the save-time
 * action builder rules in AsyncTaskSave, then build one UPDATE statement in insertIntoDB, followed
 * by audit entries, attachments, auto-created tasks and QR details. The success alert's OK button
 * applies subgrid-to-core mappings and copy-data rules before popping the back stack. The
 * toolbar's more menu gathers context views, library, activity, checklist and IM Wall entries and
 * opens the chosen screen, first parking the current values in the activity under the back-stack
 * count so onResume can restore them.
 */
package com.pelronix.carambola.screens

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.database.DatabaseUtils
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import java.text.ParseException
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileFormSection
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Settings
import com.pelronix.carambola.pojo.TKAddFormTab
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.pojo.subgrid.SubgridFieldToCoreField
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.checklist.TKCheckListFragment
import com.pelronix.carambola.screens.checklist.TKViewCheckListFragment
import com.pelronix.carambola.utils.CategoryDropdownMenu
import com.pelronix.carambola.utils.CoRoutineAsyncTask
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKAutoTaskCreation
import com.pelronix.carambola.utils.TKCopyModuleData
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.utils.qrcode.QRCodeCreation
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Declared open so a subclass can replace mFormType, mSaveValueList, newFormFragment,
 * isSubgridLocalValue and insertFormDetail. As a videointerface it is handed to
 * editCompressImageVideo in updateAttachmentintoDb, and the callback onTaskCompleted then ends a
 * save that had attachments.
 */
open class TkEditFormTabController : Fragment(), videointerface {
    /**
     * Root view inflated in onCreateView. Every view lookup in this class goes through it, so no
     * method that touches views may run before onCreateView.
     */
    lateinit var mView: View
    /**
     * Created in init. Navigation, back presses and the back-stack count that keys the parked edit
     * values all go through it.
     */
    private lateinit var mFragmentManager: TKFragmentManager
    /**
     * Read from the FROM argument. When true, the back icon pops the back stack without first
     * removing the values parked for the current depth.
     */
    private var aNotificationFrom: Boolean = false
    private var tabLayout: TabLayout? = null
    /**
     * Tablet form ID from AssociatedTabletFormID. On a tablet a non-empty value selects the tablet
     * form with kind "T"; otherwise mFormID is used with kind "M". setSaveButton and
     * AsyncTaskAddFragmentRunner apply the same rule.
     */
    var mTabletID: String = ""
    private var mPassTabId: String = ""
    /**
     * Result of the current validation pass. checkValidation and checkMinAndMaxValidation set it
     * to false on a bad value. insertFormDetail starts the save task only while it is true, and
     * insertIntoDB builds the UPDATE only while it is true.
     */
    var abool: Boolean = true
    lateinit var adapter: ViewPagerAdapter
    /**
     * Zero-based pager position to open on. The _tabNumber argument is one-based, so 3 becomes
     * position 2. Without the argument it stays 0, the first tab.
     */
    private var tabNumber: Int = 0
    /**
     * From the MENULINK argument. When true, the role check uses the module's menuID instead of
     * its moduleID, onResume restores parked values at any back-stack depth, and the drawer opens
     * after a successful save.
     */
    private var mMenuLink: Boolean = false
    /**
     * Module whose record is being edited. Its internalName is used as the table name, and with
     * "ID" appended it is the key column in the UPDATE's WHERE clause.
     */
    lateinit var aObjectModule: Module
    lateinit var mActionBuilder: TKActionBuilder
    private var mContext: Context? = null
    /**
     * Action builder rules that store the device location into a GeoLocation field on save.
     * insertFormValuesIntoDB fills it and insertIntoDB reads it.
     */
    var aSaveGeoCurrentLocation: List<ActionBuilderSaveValue>? = null
    /**
     * True when the screen was opened from a subgrid, and set again before a related view is
     * opened from the more menu. onResume only restores parked values while it is true.
     */
    var mContextBool = false
    /**
     * Set by getAssignedToFieldIsAvailable when any loaded field has the internal name AssignedTo.
     * For the fixed user type, showCategoryMenu uses it to decide whether the checklist entry
     * appears.
     */
    var mAssignedToFieldAvailable = false
    var mFormID: String = ""
    var mFormName: String = ""
    private var mIsLibrary: String = ""
    /**
     * passTabId and mPassObject are set through setonFormUpdateListener. The listener is called
     * after a save only when passTabId is not blank and mPassObject is not null.
     */
    var passTabId: String? = ""
    var aPage: Int = 0
    /**
     * Running count of active, undeleted subgrid fields in single-column sections, summed over all
     * tabs. Every tab fragment receives it as SubgridSize.
     */
    var aSubgridSize: Int = 0
    var mPassObject: Module? = null
    var mShowContextMenu: Boolean = false
    var aTablet: Boolean = false
    /**
     * Form loaded by AsyncTaskAddFragmentRunner. It stays null when a phone form is not a mobile
     * view, and while null the success alert skips the subgrid-to-core field mapping.
     */
    private var aMobileForm : MobileForm ?  = null
    /**
     * Attachments gathered from every tab fragment in insertIntoDB. They are searched by
     * getNewFileName for file audit messages and then handed to the compressor together with the
     * record ID.
     */
    var attachmentList: ArrayList<MobileLibraries> = ArrayList()
    var aListItem: HashMap<String, String> = HashMap()
    var onFormUpdatedAndEditListener: onFormUpdatedAndEditListener? = null
    private var mPassMobileView: MobileView? = null
    /**
     * mRecordID, mModule and mAllowDocument come from the Document arguments. When mAllowDocument
     * equals AllowDocument, insertIntoDB writes mRecordID into RecordID and mModule's ID into
     * ModuleID, in place of the form's own values.
     */
    private var mRecordID: String = ""
    /**
     * Given to each tab fragment as RecordID and ModuleID, but only when mIsLibrary is "1".
     */
    private var mLibRecordID: String = ""
    private var mLibModuleID: String = ""
    /**
     * Last known device location from the fused provider. It stays null until the callback started
     * in insertFormValuesIntoDB delivers a location.
     */
    var aLocation: Location? = null
    private var mAllowDocument: String = ""
    /**
     * mEntityContext and mTaskContext only pass through from this screen's arguments into every
     * tab fragment's arguments.
     */
    var mEntityContext: String = ""
    var mTaskContext: String = ""
    val mLogger = Logger()
    /**
     * Back-stack count taken at the last onResume or onResumeFragment. It is the key for the
     * values parked in the activity.
     */
    var mBackstackCount: Int = 0

    /**
     * Subgrid-to-core field pairs collected from all tab fragments at save time. It is cleared
     * before each collection, so a repeated save does not add them twice. The success alert's OK
     * button applies it.
     */
    var subgridFieldToCoreFieldList: ArrayList<SubgridFieldToCoreField> =
        ArrayList<SubgridFieldToCoreField>()

    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var mAutoTaskCreation: TKAutoTaskCreation
    lateinit var mCopyModuleData: TKCopyModuleData

    /**
     * Created on first use, which needs mContext from init. It is used only to request new
     * location data when the provider has no last location.
     */
    private val mLocation: TKLocation by lazy {
        TKLocation(mContext!!)
    }
    val mTKHelper = TKHelper()

    var tabID: String = ""

    /**
     * "2" for this edit form, "1" for the add form that shares its tabs, checks and save alert: the
     * form role the save button needs and the save type of the subgrid-to-core mapping.
     */
    open val mFormType: String = "2"

    /**
     * The field values the save alert hands to the copy-data trigger.
     */
    open val mSaveValueList: ArrayList<CommonSaveValue>
        get() = aCommonEditArrayList

    /**
     * The fragment that shows one form tab.
     */
    open fun newFormFragment(): Fragment = TKEditFormFragment()

    /**
     * True when the tab fragment holds local rows of the named subgrid.
     */
    protected open fun isSubgridLocalValue(aFragment: Fragment, aSubGridInternalName: String): Boolean =
        (aFragment as TKEditFormFragment).checkSubgridIsLocalValue(aSubGridInternalName)
    /**
     * Callback from editCompressImageVideo. It stores the processed attachment rows and then shows
     * the success alert. This is how a save with attachments finishes, in place of the popup or
     * alert that insertIntoDB shows when there are no attachments.
     */
    override fun onTaskCompleted(attachmentList: ArrayList<MobileLibraries>) {

        mDBHelper.insertMobileLibraries(attachmentList)
        Log.e("Test", "" + attachmentList.size)
        showBackAlert("Updated successfully ")
    }

    /**
     * Inflates the layout shared with the add form. The root is kept both per instance in mView
     * and in the static mViews.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_add_form_controller, container, false)
        mViews = mView
        return mView
    }


    /**
     * Tab fragments in tab order. Only ViewPagerAdapter.addFragment adds to it, and creating a
     * ViewPagerAdapter assigns a new empty list.
     */
    lateinit var mFragmentList: ArrayList<Fragment>
    /**
     * Tabs of the loaded form, replaced in the background load. Index i describes the fragment at
     * index i of mFragmentList.
     */
    lateinit var mTabList: ArrayList<TKAddFormTab>

    lateinit var mDBHelper: TKDbHelper
    /**
     * ID of the record being edited, from pass_id. It goes into the UPDATE's WHERE clause, every
     * audit entry, attachments, QR details and every navigation bundle.
     */
    lateinit var mPassId: String
    private var mModule: Module? = null
    lateinit var mPassName: String
    lateinit var mType: String
    /**
     * mCurrentUser and mUTCTime are set in AsyncTaskSave's doInBackground, before insertIntoDB
     * writes them into ModifiedBy and ModifiedOn.
     */
    lateinit var mCurrentUser: String
    lateinit var mUTCTime: String

    lateinit var mQRCodecreation: QRCodeCreation

    /**
     * State shared by every instance: the edit values, the pager and the loading dialog. init
     * assigns a new list to aCommonEditArrayList instead of clearing the old one, so a list
     * already parked in the activity keeps its values when another edit screen opens.
     */
    companion object {
        /**
         * Field values of all tabs. insertFormDetail reads it after every tab's getFormValue has
         * run. Validation, the action builder rules, UPDATE building, audit entries, task creation
         * and QR details all read it or change it in place.
         */
        lateinit var aCommonEditArrayList: ArrayList<CommonSaveValue>
        private var viewPager: ViewPager? = null
        var mShowHtmlAlert: Boolean = true
        @SuppressLint("StaticFieldLeak")
        lateinit var mViews: View
        var tab = 0
        /**
         * Loading dialog shared by all instances. showProgressBar creates a new one unless the
         * current one is already showing.
         */
        var dialog: Dialog? = null
        var SubgridSize = 0

        /**
         * New instance tk edit form tab controller.
         *
         * @return the tk edit form tab controller
         */
        fun newInstance(): TkEditFormTabController {
            return TkEditFormTabController()
        }
    }

    /**
     * Tints the save button, toolbar, tab strip and the activity's progress bar before init. The
     * activity-scoped calls are skipped when the fragment is not attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let{UIBuildingHelper(it).updateFabBackgroundColor(requireView().findViewById(R.id.common_nav_save_fab))}
        activity?.let{UIBuildingHelper(it).updateToolbarColor(requireView().findViewById(R.id.common_toolbar_nav))}
        activity?.let{UIBuildingHelper(it).updateTabLayoutColor(requireView().findViewById(R.id.form_tabs))}
        activity?.let{UIBuildingHelper(it).updateProgressbarColor(activity!!.findViewById(R.id.fore_progressBar))}

        init()

    }
    /**
     * Helpers and mContext are set first, then getBundleValue reads the arguments. setTabNumber,
     * the pager load and the toolbar all depend on those arguments (mType, mFormID, mTabletID,
     * aObjectModule). clickListener runs last. Because aCommonEditArrayList is reassigned here,
     * every new edit screen starts with an empty value list.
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
        aCommonEditArrayList = ArrayList()
        mActionBuilder = TKActionBuilder(activity!!)

        // Taken from a boolean resource, which Android chooses per device configuration.
        aTablet=resources.getBoolean(R.bool.isTablet)

        getBundleValue()
        setTabNumber()
        setupViewPager(viewPager!!)
        setToolbar()
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext!!)
        clickListener()

    }

    /**
     * Same conversion as in getBundleValue. If _tabNumber is missing, tabNumber keeps its current
     * value.
     */
    private fun setTabNumber() {
        if (arguments?.containsKey("_tabNumber") == true) {
            tabNumber = arguments!!.getInt("_tabNumber") - 1
        }
    }
    /**
     * The keys type, pass_Module, pass_id, AssociatedMobileFormID and AssociatedTabletFormID must
     * be present. If any is missing, the !! or the cast throws, and the catch leaves every later
     * field at its default. aObjectModule and mPassMobileView get empty objects first, so they are
     * set even when arguments is null.
     */
    private fun getBundleValue() {
        try {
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
                // mPassTabId is read from Pass_tab here, so Pass_mobile_view must come with
                // Pass_tab, or the !! throws and the catch skips the remaining keys.
                if (arguments!!.containsKey("Pass_mobile_view")) {
                    mPassTabId = arguments!!.getString("Pass_tab")!!
                    mPassMobileView = arguments!!.getSerializable("Pass_mobile_view") as MobileView
                }
                if (arguments!!.containsKey("IsLibrary")) {
                    mIsLibrary = arguments!!.getString("IsLibrary")!!
                }
                // Document also brings the source module and business_ID. insertIntoDB writes
                // these into ModuleID and RecordID when the Document value is AllowDocument.
                if (arguments!!.containsKey("Document")) {
                    mModule = arguments!!.getSerializable("from_Module") as Module
                    mRecordID = arguments!!.getString("business_ID") as String
                    mAllowDocument = arguments!!.getString("Document") as String
                }
                if (arguments!!.containsKey("RecordID")) {
                    mLibRecordID = arguments!!.getString("RecordID") ?: ""
                    mLibModuleID = arguments!!.getString("ModuleID") ?: ""
                }
                if(arguments!!.containsKey("FROM")){
                    aNotificationFrom = arguments!!.getBoolean("FROM")
                }
                if (arguments!!.containsKey("Task")) {
                    mTaskContext = arguments!!.getString("Task") as String
                }
                // Only the presence of this key is checked; its value is never read.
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

    /**
     * With one back-stack entry the drawer icon replaces the back icon and setSaveButton(false)
     * runs; deeper, the back icon and save are shown. The user-type check below then decides the
     * save button again in both cases. The dynamic home page flag afterwards forces the back icon
     * on even with one entry.
     */
    private fun setToolbar() {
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
            // Every user type except the fixed one gets the save controls from its form role. The
            // fixed type always gets them.
            setSecurityRole()
        }else{
            setSaveButton(true)
        }
        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility=View.VISIBLE
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)
        // With the dynamic home page enabled, the back icon is shown even with one back-stack
        // entry. Pressing it pops the back stack.
        if (TKMainActivity.isEnableDynamicAppHomePage == true) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
                mFragmentManager!!.onBackPress()
            }
        }

        (activity as TKMainActivity).hideProgressBar()
    }

    /**
     * Menu-link forms are checked by the module's menuID, all others by its moduleID, each with
     * mFormType as the form role. A false result hides both save controls; a true one lets
     * setSaveButton pick which control to show.
     */
    private fun setSecurityRole() {

        var aResult: Boolean
        if (mMenuLink) {
            aResult = TKSecurityRole(activity!!).setFormRole(aObjectModule.menuID, mFormType)
        } else {
            aResult = TKSecurityRole(activity!!).setFormRole(aObjectModule.moduleID!!, mFormType)
        }

        if (aResult) {
            setSaveButton(true)
        } else {
            setSaveButton(false)
        }
    }

    fun moveDynamicTab(tabNumber: Int) {
        // Tab numbers are 1-based, pager positions 0-based
        viewPager?.setCurrentItem(tabNumber - 1)
    }

    /**
     * When visible, exactly one save control is shown. If the form's
     * isDisplayFloatingButtonEnabled is "1", the floating button replaces the toolbar icon; a null
     * setting counts as "0". The form is looked up as in the background load. An exception, such
     * as one thrown before mView is set, is only logged.
     */
    private fun setSaveButton(t_aVisibility: Boolean) {
        try {
            if (t_aVisibility) {
                val mobileForm = if(aTablet) {
                    if(mTabletID.isNotEmpty()) {
                        mDBHelper.getDynamicMobileFormID("MobileForm", mTabletID, "T")
                    }
                    else{
                        mDBHelper.getDynamicMobileFormID("MobileForm", mFormID, "M")
                    }
                } else{
                    mDBHelper.getDynamicMobileFormID("MobileForm", mFormID, "M")
                }
                // A form without the setting behaves like "0", so the toolbar icon is the default
                // save control.
                var displaySaveButton: String = mobileForm.isDisplayFloatingButtonEnabled ?: "0"
                if (displaySaveButton == "1") {
                    mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility =
                        View.GONE
                    mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).show()
                } else {
                    mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility =
                        View.VISIBLE
                    mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).hide()
                }
            } else {
                mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
                mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).hide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Enables or disables both save controls together, whichever one is visible. The click
     * handlers disable them; validation alerts, a failed subgrid check, an exception in validation
     * and the success alert enable them again.
     */
    protected fun setSaveButtonState(t_aState: Boolean) {
        try {
            mView.findViewById<ImageView>(R.id.common_nav_save_img).isEnabled = t_aState
            mView.findViewById<ImageView>(R.id.common_nav_save_img).isClickable = t_aState
            mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).let { it.isEnabled =t_aState; it.isClickable = t_aState }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns early while the shared dialog is showing, so repeated calls never stack dialogs. The
     * dialog cannot be cancelled by a touch or by back; only hideProgressBar closes it.
     */
    fun showProgressBar() {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) return
            }
            dialog = Dialog(activity!!)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
            dialog!!.setContentView(R.layout.loading_view_progress)
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // The spinner uses the stored progress bar color, or the fixed default when none is
            // stored. An unparseable color string throws, and the catch below stops the dialog
            // from showing.
            dialog!!.findViewById<ProgressBar>(R.id.progress_custom).indeterminateTintList =
                ColorStateList.valueOf(
                    Color.parseColor(
                        TKPrefs.getString(
                            "progress_bar_color_code",
                            "#328AC9"
                        )
                    )
                )
            dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideProgressBar() {
        // Does nothing if showProgressBar has never run, because dialog stays null until then.
        dialog?.dismiss()
    }


    /**
     * Attaches the listeners for the two save controls, the more menu and the back icon. Each save
     * control disables itself before calling insertFormValuesIntoDB, so a second tap cannot start
     * a parallel save while the first one is running.
     */
    private fun clickListener() {
        mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).setOnClickListener {
            try {
                mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).invalidate()
                mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).isEnabled = false
                mView.findViewById<FloatingActionButton>(R.id.common_nav_save_fab).isClickable = false
                insertFormValuesIntoDB()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Same as the floating button, except the keyboard is hidden first so the keyboard does
        // not stay open over the alerts that follow.
        mView.findViewById<ImageView>(R.id.common_nav_save_img).setOnClickListener {
            try {
                mTKHelper.hideKeyboard(mContext!!)
                mView.findViewById<ImageView>(R.id.common_nav_save_img).invalidate()
                mView.findViewById<ImageView>(R.id.common_nav_save_img).isEnabled = false
                mView.findViewById<ImageView>(R.id.common_nav_save_img).isClickable = false
                insertFormValuesIntoDB()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Builds four lists for showCategoryMenu. aContext stays empty, aActivityContext holds
        // related activity forms, aTaskContextList holds context views and task views, and
        // aCategoryList holds the image and document library entries. The queries run on the main
        // thread each time the icon is tapped.
        mView.findViewById<ImageView>(R.id.common_nav_more_img).setOnClickListener {
            val aContexts: MutableList<String> =
                mDBHelper.getContextMobileForm("FieldLookup", aObjectModule.moduleID!!)
            val aContext: ArrayList<ContextMenu> = arrayListOf()
            val aActivityContext: ArrayList<ContextMenu> = arrayListOf()
            val aTaskContextList: ArrayList<ContextMenu> = arrayListOf()
            val aCategoryList: ArrayList<ContextMenu> = arrayListOf()
            val aIds = StringBuilder()
            val mSecurityRoles = TKSecurityRole(mContext!!).getSecurityRoles()

            // The fixed user type queries each context form on its own, with no role filter. Every
            // other user gets one query over all context form IDs, filtered by their security
            // roles.
            if (mTKHelper.getCurrentUserType().equals(
                    "11100000-0000-0000-0000-111000000002",
                    ignoreCase = true
                )
            ) {
                for (I in aContexts.indices) {
                    aTaskContextList.addAll(
                        mDBHelper.getViewContextMenu(
                            "MobileView",
                            aContexts[I]
                        )
                    )
                }
            } else {
                if (aContexts.isNotEmpty()) {
                    for (I in aContexts.indices) {
                        aIds.append("'" + aContexts[I] + "'")
                        aIds.append(",")
                    }
                    // With IDs A and B the builder holds 'A','B', followed by a comma that
                    // removeLastChar is meant to strip. An empty ID list never reaches this point,
                    // so no query runs.
                    val query: String = mTKHelper.removeLastChar(aIds.toString())
                    if (query.isNotEmpty()) {
                        aTaskContextList.addAll(mDBHelper.getCurrentViewContextMenu(query, mSecurityRoles))
                    }
                }
            }

            // For the fixed user type, every returned library row is labelled with the library
            // module's name and internal name. For other users only the first returned row is
            // labelled, and an empty result adds nothing to the list.
            if (aObjectModule.allowImage == "1") {
                val aList: ArrayList<Module> =
                    mDBHelper.getLibraryModules("Module", "ImagesVideos")
                if (mTKHelper.getCurrentUserType()
                        .equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)
                ) {
                    for (I in aList.indices) {
                        val aModule: Module = aList[I]
                        val aLibList: ArrayList<ContextMenu> =
                            mDBHelper.getAdminViewLibContextMenu("ImagesVideos")
                        for (i in aLibList.indices) {
                            aLibList[i].formName = aModule.moduleName
                            aLibList[i].internalName = aModule.internalName
                        }
                        aCategoryList.addAll(aLibList)
                    }
                } else {
                    for (I in aList.indices) {
                        val aModule: Module = aList[I]
                        val aLibList: ArrayList<ContextMenu> = mDBHelper.getSecViewLibContextMenu(
                            aList[I].moduleID!!, mSecurityRoles
                        )
                        if (aLibList.isNotEmpty()) {
                            aLibList[0].formName = aModule.moduleName
                            aLibList[0].internalName = aModule.internalName
                        }
                        aCategoryList.addAll(aLibList)
                    }
                }
            }

            // Task views of every task module go into the same list as the context views.
            // showCategoryMenu later separates them again by isTask.
            if (aObjectModule.isAllowTask == "1") {
                val aList: ArrayList<Module> = mDBHelper.getModuleTaskID("Module")
                for (I in aList.indices) {
                    aTaskContextList.addAll(
                        mDBHelper.getAdminTaskContextMenu2(
                            "MobileView",
                            aList[I].moduleID!!
                        )
                    )

                }
            }

            // Same steps as the image branch, for the Documents library modules.
            if (aObjectModule.allowDocument == "1") {
                val aList: ArrayList<Module> =
                    mDBHelper.getLibraryModules("Module", "Documents")
                if (mTKHelper.getCurrentUserType()
                        .equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)
                ) {
                    for (I in aList.indices) {
                        val aModule: Module = aList[I]
                        val aLibList: ArrayList<ContextMenu> =
                            mDBHelper.getAdminViewLibContextMenu("Documents")
                        for (i in aLibList.indices) {
                            aLibList[i].formName = aModule.moduleName
                            aLibList[i].internalName = aModule.internalName
                        }
                        aCategoryList.addAll(aLibList)
                    }
                } else {
                    for (I in aList.indices) {
                        val aModule: Module = aList[I]
                        val aLibList: ArrayList<ContextMenu> = mDBHelper.getSecViewLibContextMenu(
                            aList[I].moduleID!!, mSecurityRoles
                        )
                        if (aLibList.isNotEmpty()) {
                            aLibList[0].formName = aModule.moduleName
                            aLibList[0].internalName = aModule.internalName
                        }
                        aCategoryList.addAll(aLibList)
                    }
                }
            }

            // aIds is cleared and reused for the modules shown in this module's context. If no
            // module is found, no query runs. A failure here is caught, so the menu still opens
            // with the other entries.
            if (aObjectModule.allowActivity == "1") {
                try {
                    val aModuleIds: ArrayList<Module> = mDBHelper.getModuleShowInContext(
                        "Module",
                        aObjectModule.moduleID!!
                    )
                    // Clears the context form IDs added earlier, so the two ID lists are not
                    // mixed.
                    aIds.setLength(0)
                    for (id in aModuleIds.indices) {
                        aIds.append("'" + aModuleIds[id].moduleID + "'")
                        aIds.append(",")
                    }

                    val aSubId = mTKHelper.removeLastChar(aIds.toString())
                    if (aSubId.isNotEmpty()) {
                        if (mTKHelper.getCurrentUserType()
                                .equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)
                        ) {
                            aActivityContext.addAll(
                                mDBHelper.getIsActivityContextMenu(
                                    "MobileView",
                                    aSubId
                                )
                            )
                        } else {
                            aActivityContext.addAll(
                                mDBHelper.getIsActivityFormContextMenuSecurity(
                                    aSubId,
                                    mSecurityRoles
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The toolbar is the anchor used to place the popup.
            val toolbar: Toolbar = mView.findViewById<Toolbar>(R.id.common_toolbar_nav)
            showCategoryMenu(
                toolbar,
                aContext,
                aActivityContext,
                aTaskContextList,
                aCategoryList
            )
        }
        // Unless the screen came from a notification, the values parked for the current depth are
        // removed before going back. Otherwise a later edit screen at the same depth could restore
        // them.
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
            if (aNotificationFrom) {
                mFragmentManager!!.onBackPress()
            } else {
                onResumeFragment()
                mFragmentManager!!.onBackPress()
            }
        }
    }

    /**
     * Looks for location rules only when the device is online, has location permission and has
     * location turned on. A rule counts only if it runs on FormOnSaveUpdate, is the
     * GetCurrentLocationAction and targets a GeoLocation field. If any rule is found, the last
     * known location is requested. insertFormDetail then runs at once, without waiting for that
     * request.
     */
    private fun insertFormValuesIntoDB() {
        try {
            if (NetworkManager().isInternetOn(mContext!!)) {
                if (TKLocation(mContext!!).locationPermission()) {
                    if (mTKHelper.isLocationEnabled(mContext!!)) {
                        val aActionBuilderGeoCurrentLocation: ArrayList<ActionBuilderSaveValue> =
                            TKActionBuilder(mContext!!).checkActionBuilder(mFormID)!!
                        val aList: ArrayList<ActionBuilderSaveValue> = arrayListOf()
                        for (I in aActionBuilderGeoCurrentLocation.indices) {
                            // Both trigger names must match exactly. The field subtype check below
                            // ignores case.
                            if (aActionBuilderGeoCurrentLocation[I].triggerOnTypeInternalName == "FormOnSaveUpdate" && aActionBuilderGeoCurrentLocation[I].triggerActionInternalName == "GetCurrentLocationAction") {
                                if (aActionBuilderGeoCurrentLocation[I].saveOnFieldSubTypeInternalName.equals(
                                        "GeoLocation",
                                        ignoreCase = true
                                    )
                                ) {
                                    aList.add(aActionBuilderGeoCurrentLocation[I])
                                }
                            }
                        }
                        aSaveGeoCurrentLocation = aList
                        if (aSaveGeoCurrentLocation!!.isNotEmpty()) {
                            // The listener runs later on the main thread. insertIntoDB uses
                            // aLocation only if it has arrived by then.
                            mFusedLocationClient.lastLocation
                                .addOnCompleteListener(object : OnCompleteListener<Location> {
                                    override fun onComplete(task: Task<Location>) {
                                        try {
                                            // A failed task counts as no location. In that case
                                            // TKLocation is asked for new data, but this method
                                            // does not read the result of that request.
                                            aLocation = if (task.isSuccessful) task.result else null
                                            if (aLocation == null) {
                                                mLocation.requestNewLocationData()
                                            } else {
                                                aLocation = task.result
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                        }
                    }
                }
            }
            // Runs whether or not the location checks passed. It is skipped only if an exception
            // was thrown above, such as a null rule list failing on the !!.
            insertFormDetail()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every tab's getFormValue runs before checkValidation reads aCommonEditArrayList. Only after
     * validation passes does each tab's subgrid check run; the first tab that fails re-enables
     * save and stops the save. When all tabs pass, AsyncTaskSave continues the save. Each fragment
     * is cast to TKEditFormFragment, so the fragments must be of that type.
     */
    protected open fun insertFormDetail() {
        try {

            // Cleared first, so only mappings from the current values are applied after this save.
            subgridFieldToCoreFieldList.clear()
            for (I in mFragmentList.indices) {
                val mFragments: TKEditFormFragment = mFragmentList[I] as TKEditFormFragment
                mFragments.getFormValue()
                subgridFieldToCoreFieldList.addAll(mFragments.subgridFieldToCoreFieldList)
            }
            checkValidation()
            // When validation fails, the alert it showed re-enables save when its OK is pressed.
            if (abool) {
                for (I in mFragmentList.indices) {
                    val mFragments: TKEditFormFragment = mFragmentList[I] as TKEditFormFragment
                    // The subgrid check receives the root view, and a false result means that
                    // tab's subgrid does not allow the save yet.
                    if (!mFragments.checkSubgridValue(mView)) {
                        setSaveButtonState(true)
                        return
                    }
                }
                AsyncTaskSave().execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

// Holds the shared fields and the save-time action builder routines that apply
// concatenation, calculation and subgrid frequency rules to the edit values.

    internal fun checkConCatActionBuilder(aCommonEditArrayList: ArrayList<CommonSaveValue> = TkEditFormTabController.aCommonEditArrayList) {
        // The default argument is the shared list, so AsyncTaskSave can call this without
        // arguments. Every entry whose field ID matches the target, ignoring case, takes the
        // joined value. When there is no rule, the result is empty and nothing changes. Any
        // failure is logged and leaves the values as they were.
        try {

            // [0] is the target field ID, [1] the concatenated value
            val aActionBuilderConcateList: java.util.ArrayList<String> = mActionBuilder.checkConcateOnSaveActionBuilder(mFormID, aCommonEditArrayList)

            // Matching entries are collected first and then updated, so every entry with the
            // target field ID, including repeated IDs, gets the value.
            if (aActionBuilderConcateList.size > 0) {

                val aChangeOnFildArrayList: java.util.ArrayList<CommonSaveValue> = java.util.ArrayList()
                for (aCommonSaveValue: CommonSaveValue in aCommonEditArrayList) {
                    if (aCommonSaveValue.fieldID.equals(aActionBuilderConcateList[0], true)) {
                        aChangeOnFildArrayList.add(aCommonSaveValue)
                    }
                }
                for (aCommonSaveValue: CommonSaveValue in aChangeOnFildArrayList)
                    aCommonSaveValue.value = aActionBuilderConcateList[1]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each map entry pairs a field ID with its calculated value. Every list entry whose field ID
     * matches, ignoring case, takes that value. With two rules for fields X and Y, both fields
     * change in one pass. This routine has no catch of its own, so an exception reaches
     * doInBackground.
     */
    internal fun checkCalculationOnSaveActionBuilder(aCommonEditArrayList: ArrayList<CommonSaveValue> = TkEditFormTabController.aCommonEditArrayList) {
        val aActionBuilderHashMap: HashMap<String, String> = mActionBuilder.checkCalculationOnSaveActionBuilder(mFormID, aCommonEditArrayList)
        if (aActionBuilderHashMap.size > 0) {
            val iterator = aActionBuilderHashMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val aChangeOnFildArrayList: java.util.ArrayList<CommonSaveValue> = java.util.ArrayList()
                for (aCommonSaveValue: CommonSaveValue in aCommonEditArrayList) {
                    if (aCommonSaveValue.fieldID.equals(entry.key, true)) {
                        aChangeOnFildArrayList.add(aCommonSaveValue)
                    }
                }
                for (aCommonSaveValue: CommonSaveValue in aChangeOnFildArrayList)
                    aCommonSaveValue.value = entry.value
            }
        }
    }


    /**
     * For each subgrid entry, the subgrid definition and its frequency rules are loaded. A rule
     * applies only when some tab fragment holds local rows of that subgrid. The first such tab
     * that yields a non-empty value writes it into the rule's target field and ends the tab loop
     * for that rule. A null rule list throws on the !!, and the catch then ends the whole pass.
     */
    internal fun checkSubGridFrequencyActionBuilder(aCommonEditArrayList: ArrayList<CommonSaveValue> = TkEditFormTabController.aCommonEditArrayList) {
        try {
            for (i in 0 until aCommonEditArrayList.size) {
                if (aCommonEditArrayList[i].isSubgrid == "1") {
                    val aMobileSubgrid: MobileSubgrid = mDBHelper.getSubGrid("MobileSubgrid", aCommonEditArrayList[i].fieldID!!)
                    val aActionBuilderSaveValue: ArrayList<ActionBuilderSaveValue> = mActionBuilder.checkSUbGridFreuquencyOnSaveActionBuilder(aCommonEditArrayList[i].fieldID!!)!!
                    if (aActionBuilderSaveValue.size > 0) {
                        for (j in aActionBuilderSaveValue.indices) {
                            val mStringSubGridInternalName: String? = aMobileSubgrid.internalName
                            for (k in 0 until mFragmentList.size) {
                                // Asks each tab through the overridable isSubgridLocalValue, so a
                                // subclass decides how its own fragments answer.
                                if (isSubgridLocalValue(mFragmentList[k], mStringSubGridInternalName!!)) {
                                    val mStringValue = mActionBuilder.setSubGridFreuquencyOnSaveActionBuilder(aActionBuilderSaveValue[j], aCommonEditArrayList)
                                    if (mStringValue.isNotEmpty()) {
                                        val aChangeOnFildArrayList: java.util.ArrayList<CommonSaveValue> = java.util.ArrayList()
                                        for (aCommonSaveValue: CommonSaveValue in aCommonEditArrayList) {
                                            if (aCommonSaveValue.fieldID!!.equals(aActionBuilderSaveValue[j].saveOnFieldID, true)) {
                                                aChangeOnFildArrayList.add(aCommonSaveValue)
                                            }
                                        }
                                        for (aCommonSaveValue: CommonSaveValue in aChangeOnFildArrayList)
                                            aCommonSaveValue.value = mStringValue
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Builds the update statement for the edit form from the current field values, writes
    // timeline entries for changed fields, then runs the follow-up save steps.
    private fun insertIntoDB(attachmentList: ArrayList<MobileLibraries>) {
        val sb = StringBuilder()
        /* Set Care Plan Values */
        setCareplanValues()
        // Holds the value of the field whose internal name is the module's internal name plus
        // Name, for example VisitName in a module Visit. Only the first such field counts, and the
        // name becomes part of the record audit message.
        var mEmpName = ""

        // Only fields that have a column in the module table are written. ModifiedOn, ModifiedBy,
        // CreatedOn, CreatedBy and the column named by Utility.isLocal are skipped, because fixed
        // values for ModifiedOn, IsLocal and ModifiedBy are appended after the loop.
        for (aCommonSaveeEdit in aCommonEditArrayList) {
            if (mDBHelper.isColumnExists(aObjectModule.internalName!!, aCommonSaveeEdit.internalName!!)) {
                if (aCommonSaveeEdit.internalName.toString() != "ModifiedOn" && aCommonSaveeEdit.internalName.toString() != "ModifiedBy" && aCommonSaveeEdit.internalName.toString() != Utility.isLocal && aCommonSaveeEdit.internalName.toString() != "CreatedOn" && aCommonSaveeEdit.internalName.toString() != "CreatedBy") {
                    try {
                        // For a GeoLocation field named by a location rule, the value becomes
                        // latitude,longitude, for example 51.5,-0.12, once a location has arrived.
                        // Without a location the field keeps its earlier value. The name match
                        // here is case-sensitive.
                        if (!aSaveGeoCurrentLocation.isNullOrEmpty() && aCommonSaveeEdit.fieldType.equals("GeoLocation", true)) {
                            val aSaveGeoCurrentLocationList =
                                aSaveGeoCurrentLocation!!.filter { it.saveOnFieldInternalName.equals(aCommonSaveeEdit.internalName, false) };
                            for (mActionBuilder in aSaveGeoCurrentLocationList) {
                                if (aLocation != null) {
                                    aCommonSaveeEdit.value = "";
                                    aCommonSaveeEdit.value = aLocation!!.latitude.toString() + "," + aLocation!!.longitude.toString();
                                }
                            }
                        }
                    }catch (mException: Exception) {
                        mException.printStackTrace()
                    }

                    // Common Save for Form Values
                    var aSaveValue: String = DatabaseUtils.sqlEscapeString(aCommonSaveeEdit.value ?: "")
                    // A document record gets its owner from the arguments: RecordID comes from
                    // business_ID and ModuleID from the source module, whatever the form held for
                    // those fields.
                    if (mAllowDocument.isNotEmpty() && mAllowDocument == "AllowDocument") {
                        if (aCommonSaveeEdit.internalName == "RecordID") {
                            aSaveValue = DatabaseUtils.sqlEscapeString(mRecordID)
                        } else if (aCommonSaveeEdit.internalName == "ModuleID") {
                            aSaveValue = DatabaseUtils.sqlEscapeString(mModule!!.moduleID!!.toString())
                        }
                    }
                    // Builds pairs such as 'Title'='abc', separated by commas. The trailing comma
                    // of the last fixed column is removed when the statement is built.
                    sb.append("'" + aCommonSaveeEdit.internalName + "'=" + aSaveValue)
                    sb.append(",")


                    // TimeLine entries for changed fields
                    if (aObjectModule.allowAuditing == "1") {
                        val aFieldNameData = aCommonSaveeEdit.fieldName!!
                        val aOldValueData = aCommonSaveeEdit.oldValue;
                        val aValueData = aCommonSaveeEdit.value;
                        val aTextData = aCommonSaveeEdit.textValue;
                        // The name field is looked up only among fields whose column exists, and
                        // only when the module audits. Otherwise the record audit message carries
                        // no name.
                        if (aCommonSaveeEdit.internalName!! == aObjectModule.internalName + "Name" && mEmpName == "") {
                            mEmpName = aValueData!!;
                        }
                        if (aCommonSaveeEdit.isFormAuditing() == "1") {
                            when (aCommonSaveeEdit.fieldType) {
                                "Checkbox", "ToggleSwitch" -> {
                                    if (aOldValueData != aValueData) {
                                        var mAlphaNumericValue = ""
                                        if (aValueData == "0") {
                                            mAlphaNumericValue = " No"
                                        } else if (aValueData == "1") {
                                            mAlphaNumericValue = " Yes"
                                        }
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "${aFieldNameData} changed to \"${mAlphaNumericValue}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "DateTime", "TimeOnly", "DateOnly" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "${aFieldNameData} updated to \"" +aTextData + "\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("201", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "LookupLite" -> {

                                    // AssignedTo uses code 103. The names in textValue are joined
                                    // into readable text: A,B,C becomes A,B and C, A,B becomes A
                                    // and B, and a single name stays as it is.
                                    if (aCommonSaveeEdit.internalName == "AssignedTo") {
                                        if (aOldValueData != aTextData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "$aFieldNameData is assigned to "
                                                var isCondAssignedTo = aTextData
                                                val isMultiTemp = isCondAssignedTo!!.split(",")
                                                val mList = isMultiTemp.size
                                                val mStrCahr = StringBuilder()
                                                for (icnc in 0 until mList) {
                                                    if (icnc == 0 && icnc == isMultiTemp.size || icnc == 0) {
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else if (icnc == isMultiTemp.size - 1) {
                                                        mStrCahr.append(" and ")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else {
                                                        mStrCahr.append(",")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    }
                                                }
                                                merege = merege + mStrCahr
                                            } else {
                                                merege = "$aFieldNameData field is cleared "
                                            }
                                            mTKHelper.saveIMWall("103", merege, aObjectModule, context!!, mPassId!!);
                                        }
                                    } else if (aCommonSaveeEdit.internalName == "SharedWith") {
                                        if (aOldValueData != aTextData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "$aFieldNameData is shared with "
                                                var isCondAssignedTo = aTextData
                                                val isMultiTemp = isCondAssignedTo!!.split(",")
                                                val mList = isMultiTemp.size
                                                val mStrCahr = StringBuilder()
                                                for (icnc in 0 until mList) {
                                                    if (icnc == 0 && icnc == isMultiTemp.size || icnc == 0) {
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else if (icnc == isMultiTemp.size - 1) {
                                                        mStrCahr.append(" and ")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else {
                                                        mStrCahr.append(",")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    }
                                                }
                                                merege =  merege + mStrCahr
                                            } else {
                                                merege = "$aFieldNameData field is cleared "
                                            }
                                            mTKHelper.saveIMWall("104", merege, aObjectModule, context!!, mPassId!!);
                                        }
                                    } else if (aCommonSaveeEdit.internalName == "NotifyTo") {
                                        // NotifyTo uses the same name joining, with code 106.
                                        if (aOldValueData != aTextData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "$aFieldNameData is notify to "
                                                var isCondAssignedTo = aTextData
                                                val isMultiTemp = isCondAssignedTo!!.split(",")
                                                val mList = isMultiTemp.size
                                                val mStrCahr = StringBuilder()
                                                for (icnc in 0 until mList) {
                                                    if (icnc == 0 && icnc == isMultiTemp.size || icnc == 0) {
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else if (icnc == isMultiTemp.size - 1) {
                                                        mStrCahr.append(" and ")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    } else {
                                                        mStrCahr.append(",")
                                                        mStrCahr.append(isMultiTemp[icnc])
                                                    }
                                                }
                                                merege =  merege + mStrCahr
                                            } else {
                                                merege = "$aFieldNameData field is cleared "
                                            }
                                            mTKHelper.saveIMWall("106", merege, aObjectModule, context!!, mPassId!!);
                                        }
                                    } else {
                                        // Every other lite lookup reports its textValue under code
                                        // 121 when that text differs from the old value.
                                        if (aOldValueData != aTextData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "${aFieldNameData} changed to \"$aTextData\""
                                            } else {
                                                merege = "${aFieldNameData} field is cleared "
                                            }
                                            mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);

                                        }
                                    }


                                }
                                "Email", "Phone", "Mobile", "Fax", "Website", "SingleFreeText" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData has been changed to \"${aValueData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "Percentage" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "${aFieldNameData} updated to ${aValueData}%"
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "QRCodeScanner" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData has been changed to \"$aValueData\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);

                                    }
                                }
                                "FixedList" -> {
                                    if (aOldValueData != aTextData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData updated to \"$aTextData\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "LookupFull" -> {
                                    if (aOldValueData != aTextData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData changed to \"$aTextData\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "Document" -> {
                                    // An empty value means the file comes from the new
                                    // attachments. getNewFileName finds the attachment path for
                                    // this field, and an entry is written only when its base name
                                    // differs from the old path's. For example, old a/photo1.jpg
                                    // and new b/photo2.png differ, while photo1.jpg and photo1.png
                                    // do not.
                                    if (aValueData == "") {
                                        var mTimeStamp = getNewFileName(attachmentList, aFieldNameData)
                                        /* Old File Name */
                                        val oldFileName = File(aOldValueData!!)
                                        /* new File nAme */
                                        val newFileName = File(mTimeStamp)
                                        if (oldFileName.nameWithoutExtension != newFileName.nameWithoutExtension) {
                                            var merege = ""
                                            if (mTimeStamp != "") {
                                                merege = "$aFieldNameData link updated "
                                            } else {
                                                merege = "${aFieldNameData} field is cleared "
                                            }
                                            mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!)
                                        }
                                    } else {
                                        if (aOldValueData != aValueData) {
                                            var merege = ""
                                            if (aValueData != "") {
                                                merege = "$aFieldNameData link updated "
                                            } else {
                                                merege = "${aFieldNameData} field is cleared "
                                            }
                                            mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!)
                                        }

                                    }

                                }
                                "Radiobutton", "DropdownList" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData changed to \"${aTextData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "Decimal", "TinyInt", "SmallInt", "DefaultInt", "BigInt" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData has been changed to \"${aValueData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "MultiFreeText", "MultiHTMLText" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData updated... \n\"${aValueData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "Alphanumeric", "Numeric" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "${aFieldNameData} updated to ${aValueData}"
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                                "SmallMoney", "BigMoney" -> {
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            // Amounts are shown with the euro sign before the
                                            // value, whatever the device locale.
                                            merege = "${aFieldNameData} updated to \u20ac ${aValueData}"
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);

                                    }
                                }
                                "Signature", "Image" -> {
                                    // Same file handling as Document fields. An empty value is
                                    // matched against the new attachments by base name, and the
                                    // message says updated instead of link updated.
                                    if (aValueData == "") {
                                        var mTimeStamp = getNewFileName(attachmentList, aFieldNameData)
                                        /* Old File Name */
                                        val oldFileName = File(aOldValueData!!)
                                        /* new File nAme */
                                        val newFileName = File(mTimeStamp)
                                        if (oldFileName.nameWithoutExtension != newFileName.nameWithoutExtension) {
                                            var merege =
                                                if (mTimeStamp != "") "$aFieldNameData updated " else "${aFieldNameData} field is cleared "
                                            mTKHelper.saveIMWall(
                                                "121",
                                                merege,
                                                aObjectModule,
                                                context!!,
                                                mPassId!!
                                            );
                                        }

                                    } else {
                                        if (aOldValueData != aValueData) {
                                            var merege = if (aValueData != "") "$aFieldNameData updated " else "${aFieldNameData} field is cleared "
                                            mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                        }
                                    }
                                }
                                else -> {
                                    // Any type not listed above is reported with its raw value
                                    // under code 121.
                                    if (aOldValueData != aValueData) {
                                        var merege = ""
                                        if (aValueData != "") {
                                            merege = "$aFieldNameData changed to \"${aValueData}\""
                                        } else {
                                            merege = "${aFieldNameData} field is cleared "
                                        }
                                        mTKHelper.saveIMWall("121", merege, aObjectModule, context!!, mPassId!!);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // These fixed columns always end the SET list: the UTC time and user taken in
        // doInBackground, and IsLocal = 1.
        sb.append("ModifiedOn").append("=").append(DatabaseUtils.sqlEscapeString(mUTCTime)).append(",")
        sb.append("IsLocal").append("=").append("1").append(",")
        sb.append("ModifiedBy").append("=").append(DatabaseUtils.sqlEscapeString(mCurrentUser))
            .append(",")
        if (abool) {
            if (aCommonEditArrayList != null) {
                // Example: module Visit with pass_id 7 gives UPDATE Visit SET
                // 'Title'='abc',ModifiedOn=...,IsLocal=1,ModifiedBy=... WHERE VisitID = '7'. Only
                // the last comma is removed from the built pairs.
                var aUpdateSQL: String =
                    "UPDATE " + aObjectModule.internalName + " SET " + mTKHelper.removeLastChar(sb.toString()) + " WHERE " +aObjectModule.internalName + "ID" + " = " + DatabaseUtils.sqlEscapeString(mPassId)
                mLogger.e("editFragment", aUpdateSQL)
                // Update in SQLite table
                val isStaus = mDBHelper.updateForm(aUpdateSQL)

                // Every tab is told that the form was saved, with the values and the module,
                // before its attachments are collected.
                setSubGridFieldSave(aCommonEditArrayList,aObjectModule)

                // Collect the attachments of every edit form tab
                for (i in 0 until mFragmentList.size) {
                    val mEditFormFragment = mFragmentList[i] as TKEditFormFragment
                    if (mEditFormFragment.getAttachmentList().size > 0) {
                        attachmentList.addAll(mEditFormFragment.getAttachmentList())
                    }
                }

                // With attachments, the success alert comes later from onTaskCompleted, after
                // compression. The record audit entry is written at once in both branches.
                if (isStaus && attachmentList.size > 0) {
                    updateAttachmentintoDb(mPassId!!, attachmentList)
                    mLogger.e("attachement list", Gson().toJson(attachmentList))
                    mLogger.e("RECORDID", "" + mPassId!!)
                    if (aObjectModule.allowAuditing == "1") {
                        saveRecordAudit("102", mEmpName)
                    }
                } else {
                    // A configured save popup replaces the plain alert. Its OK button only
                    // notifies the listener and goes back, so the subgrid mapping and copy-data
                    // steps that follow showBackAlert's OK do not run on this path.
                    if (mActionBuilder.setFormActionPopupOnSave(mFormID).isNotEmpty()) {
                        var value= mActionBuilder.setFormActionPopupOnSave(mFormID)
                        htmlTagValueDialog(mContext!!,value,"SavePopup",mFormName, "EDIT")
                    } else {
                        showBackAlert("Updated successfully ")
                    }
                    if (aObjectModule.allowAuditing == "1") {
                        saveRecordAudit("102", mEmpName)
                    }
                }

                // Auto-create the related task
                if (aObjectModule.isAllowTask == "1" && aObjectModule.isAllowTaskAutoCreate == "1") {
                    // Passes "2", the same value this class uses as mFormType for an edit. The
                    // task creator also receives the final values and the record ID.
                    mAutoTaskCreation.createAutoTaskRecord(
                        aObjectModule,
                        aCommonEditArrayList,
                        mPassId!!,
                        insertUpdateValue = "2"
                    )
                }

                /* Copy edit form QR details */
                mQRCodecreation.copyEditFormQRDetails(aCommonEditArrayList, mPassId!!)
            }
        }
    }

    // Fills the handover fields (reviewer, reviewer photo, outgoing shift users) from the
    // careplan settings when the notes status matches the reviewed or handover value.
    private fun setCareplanValues() {
        try {
            var aUserAssignedTo = ""
            aUserAssignedTo = mTKHelper.getCurrentAssingedtoUser()
            // All handover settings are fetched in one call by name. Nothing changes unless one
            // setting's value equals this module's internal name.
            var aCarePlanSettingsValue =
                mDBHelper.getCarePlanSettingsValue("'HandoverModuleName','HandoverNotesStatus','HandoverNSReviewed','HandoverNSHandover','HandoverResidentName','HandoverOutgoingShiftUserCarer','HandoverReviewedBy'," +
                        "'HandoverReviewedByPhoto'")

            // A null or empty settings list leaves every value untouched.
            if (!aCarePlanSettingsValue.isNullOrEmpty()) {
                var aCarePlanHandoverModule =
                    aCarePlanSettingsValue.filter { it!!.fieldValue.equals(aObjectModule.internalName, true) }
                if (aCarePlanHandoverModule.isNotEmpty()) {

                    var aHandoverNotesStatusValue =
                        aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverNotesStatus", true) }
                    var aOutgoingUserList = ""
                    // For each HandoverNotesStatus setting, the form field it names is found. That
                    // field's display text, trimmed and ignoring case, is compared with the
                    // HandoverNSReviewed and HandoverNSHandover values.
                    aHandoverNotesStatusValue.forEach { aHandoverSettingsValue ->


                        var aHandoverNotesStatusCommon =
                            aCommonEditArrayList.filter { it!!.internalName.equals(aHandoverSettingsValue!!.fieldValue, true) }
                        aHandoverNotesStatusCommon.forEach {
                            var aNSReviewed =
                                aCarePlanSettingsValue.filter { it!!.fieldName!!.trim().equals("HandoverNSReviewed", true) }
                            aNSReviewed.forEach { aNSReviewedValue ->

                                if (it!!.aDisplayValue!!.trim().equals(aNSReviewedValue.fieldValue, true)) {
                                    // On the reviewed status, the fields named by
                                    // HandoverReviewedBy get the current assigned-to user, and the
                                    // fields named by HandoverReviewedByPhoto get that user's
                                    // image path.
                                    var aHandoverReviewed =
                                        aCarePlanSettingsValue.filter { it!!.fieldName!!.trim().equals("HandoverReviewedBy", true) }
                                    aHandoverReviewed.forEach { aHandoverReviewedValue ->
                                        var aHandoverNotesStatusCommon =
                                            aCommonEditArrayList.filter { it!!.internalName.equals(aHandoverReviewedValue!!.fieldValue, true) }
                                        aHandoverNotesStatusCommon.forEach {
                                            it.value = aUserAssignedTo
                                        }
                                    }

                                    var aHandoverReviewedPhoto =
                                        aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverReviewedByPhoto", true) }
                                    aHandoverReviewedPhoto.forEach { aHandoverReviewedPhotoValue ->
                                        var aHandoverReviewedByPhotoCommon =
                                            aCommonEditArrayList.filter { it!!.internalName.equals(aHandoverReviewedPhotoValue!!.fieldValue, true) }
                                        aHandoverReviewedByPhotoCommon.forEach {
                                            val aHandoverReviewedByPhoto =
                                                mDBHelper.getImageURL(aUserAssignedTo)
                                            // The site URL prefix is added only when a site URL is
                                            // stored. Otherwise the photo field holds just the
                                            // path returned for the user.
                                            var aSiteURL: String =
                                                TKPrefs.getString("login_siteURL", "") ?: ""
                                            if (aSiteURL.isNotEmpty()) {
                                                aSiteURL += "/tkcontainer/User/"
                                            }
                                            it.value = aSiteURL + aHandoverReviewedByPhoto
                                        }
                                    }
                                }
                            }
                            var aNSHandover =
                                aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverNSHandover", true) }
                            aNSHandover.forEach { aNSHandoverValue ->
                                if (it!!.aDisplayValue!!.trim().equals(aNSHandoverValue.fieldValue, true)) {
                                    // On the handover status, the outgoing user list is looked up
                                    // from the resident field's value. If several fields match the
                                    // resident setting, the last one's list wins.
                                    var aResidentName =
                                        aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverResidentName", true) }
                                    aResidentName.forEach { aResidentNameValue ->
                                        var aResidentNameCommon =
                                            aCommonEditArrayList.filter { it!!.internalName.equals(aResidentNameValue!!.fieldValue, true) }
                                        aResidentNameCommon.forEach {
                                            // A null or missing list becomes an empty string.
                                            // Every field named by HandoverOutgoingShiftUserCarer
                                            // then receives this value.
                                            aOutgoingUserList = mDBHelper.getCarPlanOutgoingUserList(it.value ?: "") ?: ""
                                        }
                                    }
                                    var aOutgoingULib =
                                        aCarePlanSettingsValue.filter { it!!.fieldName.equals("HandoverOutgoingShiftUserCarer", true) }
                                    aOutgoingULib.forEach { aOutgoingUserLib ->
                                        var aResidentNameCommon =
                                            aCommonEditArrayList.filter { it!!.internalName.equals(aOutgoingUserLib!!.fieldValue, true) }
                                        aResidentNameCommon.forEach {
                                            it.value = aOutgoingUserList
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scans every attachment and returns the local path of the last one whose form field's
     * internal name equals aFieldName. Returns "" when none matches.
     */
    private fun getNewFileName(attachmentList: ArrayList<MobileLibraries>, aFieldName: String): String {

        var aPictureName = ""
        for (iAttchCounter in 0 until attachmentList.size) {
            val aMobileLibrary = attachmentList[iAttchCounter]!!
            val aObjectFieldObj =
                mDBHelper.getFieldDetails("Field", aMobileLibrary.mobileFormFieldID)
            // Each attachment costs one field lookup, so the scan grows with the number of
            // attachments times the number of audited file fields.
            if (aObjectFieldObj.internalName == aFieldName) {
                aPictureName = aMobileLibrary.localFilePath
            }
        }
        return aPictureName
    }

    /**
     * Passes this fragment as the callback, so onTaskCompleted stores the rows and shows the
     * success alert once compression ends.
     */
    private fun updateAttachmentintoDb(aID: String, attachmentList: ArrayList<MobileLibraries>) {
        mTKHelper.editCompressImageVideo(context!!, attachmentList, this, aID, aObjectModule, aObjectModule);
    }

    /**
     * Writes a record-level timeline entry. With a name it reads, for example, Visit " Smith "
     * Updated; without one it reads Visit Updated. Nothing is written unless the module audits.
     */
    fun saveRecordAudit(sActionType: String, aDefValue: String) {
        if (aObjectModule.allowAuditing == "1") {
            var auditMessage = ""
            var moduleName = aObjectModule.internalName
            // An empty name, such as when the form has no module-name field, gives the shorter
            // message.
            if (aDefValue == "") {
                auditMessage = "$moduleName Updated"
            } else {
                auditMessage = "$moduleName \" $aDefValue \" Updated"
            }
            mTKHelper.saveIMWall(sActionType, auditMessage, aObjectModule, context!!, mPassId)
        }
    }


    // Validates the edit form values; on the first invalid field it clears abool and shows an alert.
    internal fun checkValidation(aCommonEditArrayList: ArrayList<CommonSaveValue> = TkEditFormTabController.aCommonEditArrayList) {
        try {
            // Fields are checked in list order, and checking stops at the first problem. Its alert
            // then moves the pager to that field's tab. A required field with no value fails
            // first; task status and date rules come next; every other field goes through the type
            // chain below.
            for (i in aCommonEditArrayList.indices) {
                val aCommonSaveValue = aCommonEditArrayList[i]
                // isRequire() "1" together with a null or empty value fails immediately, whatever
                // the field type.
                if (aCommonSaveValue.isRequire() == "1") {
                    if (aCommonSaveValue.value.isNullOrEmpty()) {
                        abool = false
                        tabChangeAlert(
                            "Please enter " + aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault()),
                            aCommonSaveValue
                        )
                        return
                    }
                }
                // A task whose Status or TaskStatusID reads Completed or Complete needs a
                // DateCompleted or CompletedOn value. When that holds, continue skips the
                // remaining checks for the status field. A task status with any other text is not
                // checked further.
                if (aCommonSaveValue.isTask && (aCommonSaveValue.internalName == "Status" || aCommonSaveValue.internalName == "TaskStatusID")) {
                    if (aCommonSaveValue.aDisplayValue.trim()
                            .equals("Completed", ignoreCase = true)
                        || aCommonSaveValue.aDisplayValue.trim()
                            .equals("Complete", ignoreCase = true)
                    ) {
                        // The alert for a missing completion date points at the status field, so
                        // the pager moves to the status field's tab.
                        for (j in aCommonEditArrayList.indices) {
                            val aCommonSaveValue1 = aCommonEditArrayList[j]
                            if (aCommonSaveValue1.isTask && (aCommonSaveValue1.internalName == "DateCompleted" || aCommonSaveValue1.internalName == "CompletedOn")) {
                                if (aCommonSaveValue1.value!!.isEmpty()) {
                                    abool = false
                                    tabChangeAlert(
                                        "Enter " + aCommonSaveValue1.fieldName,
                                        aCommonSaveValue
                                    )
                                    return
                                }
                            }
                        }
                        continue
                    }

                } else if (aCommonSaveValue.isTask && (aCommonSaveValue.internalName == "DateCompleted" || aCommonSaveValue.internalName == "CompletedOn")) {
                    // A completion date before the task's start date fails. CheckDates runs only
                    // when both values are filled.
                    for (j in aCommonEditArrayList.indices) {
                        val aCommonSaveValue1 = aCommonEditArrayList[j]
                        if (aCommonSaveValue1.isTask && (aCommonSaveValue1.internalName == "StartDate" || aCommonSaveValue1.internalName == "StartOn")) {
                            if (aCommonSaveValue1.value!!.isNotEmpty() && aCommonSaveValue.value!!.isNotEmpty()) {
                                if (!CheckDates(
                                        aCommonSaveValue1.value!!,
                                        aCommonSaveValue.value!!,
                                        aCommonSaveValue1.fieldType,
                                        aCommonSaveValue.fieldType
                                    )
                                ) {
                                    abool = false
                                    tabChangeAlert(
                                        "Enter correct " + aCommonSaveValue.fieldName,
                                        aCommonSaveValue
                                    )
                                    return
                                }
                            }
                        }
                    }
                } else {
                    // From here on, required fields get format checks: email, lookups, website,
                    // phone length, decimal forms and appointment dates. Optional fields get
                    // similar checks further down, but only when they hold a value.
                    if (aCommonSaveValue.isRequire() == "1" && aCommonSaveValue.fieldType!!.toString() == "Email") {
                        if (!mTKHelper.isValidEmail(aCommonSaveValue.value.toString())) {
                            abool = false
                            tabChangeAlert("Please enter valid email address ", aCommonSaveValue)
                            return
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && (aCommonSaveValue.fieldType!!.toString() == "LookupLite" || aCommonSaveValue.fieldType!!.toString() == "LookupFull" || aCommonSaveValue.fieldType!!.toString() == "FixedList")) {
                        // A required lookup or fixed list must be non-empty and must not equal the
                        // fixed zero ID. A ContactName in the module named by the
                        // CallMessengerModuleID setting must also pass getQRcodeUserCount.
                        val mCallMessengerModuleID: List<Settings>? =
                            mDBHelper.getSettingsInfo("Settings","CallMessengerModuleID")
                        if (aCommonSaveValue.value.toString()
                                .isNullOrEmpty() || aCommonSaveValue.value == "00000000-0000-0000-0000-000000000000"
                        ) {
                            abool = false
                            tabChangeAlert(
                                "Please enter valid " + aCommonSaveValue.fieldName,
                                aCommonSaveValue
                            )
                            return
                        } else {
                            if (aCommonSaveValue.internalName.equals(
                                    "ContactName",
                                    ignoreCase = true
                                )
                            ) {
                                if (!mCallMessengerModuleID.isNullOrEmpty()) {
                                    if (mCallMessengerModuleID[0].fieldValue.equals(
                                            aObjectModule.moduleID,
                                            ignoreCase = true
                                        )
                                    ) {
                                        if (!mDBHelper.getQRcodeUserCount(aCommonSaveValue.value ?: "")) {
                                            abool = false
                                            tabChangeAlert(
                                                getString(R.string.covid_contact_error),
                                                aCommonSaveValue
                                            )
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && aCommonSaveValue.fieldType!!.toString() == "Website") {
                        if (!mTKHelper.isValidURL(aCommonSaveValue.value.toString())) {
                            abool = false
                            tabChangeAlert(
                                "Please enter " + "valid " + aCommonSaveValue.fieldName!!.lowercase(
                                    Locale.getDefault()
                                ), aCommonSaveValue
                            )
                            return
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && (aCommonSaveValue.fieldType!!.toString() == "Mobile" || aCommonSaveValue.fieldType!!.toString() == "Phone")) {
                        // Phone and mobile numbers need at least 7 characters: 123456 fails and
                        // 1234567 passes. Digits are not checked.
                        if (!(aCommonSaveValue.value!!.length > 6)) {
                            abool = false
                            tabChangeAlert(
                                "Please enter valid " + aCommonSaveValue.fieldName,
                                aCommonSaveValue
                            )
                            return
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && (aCommonSaveValue.fieldType!!.toString() == "Decimal" || aCommonSaveValue.fieldType!!.toString() == "BigMoney" || aCommonSaveValue.fieldType!!.toString() == "SmallMoney")) {
                        if (!(aCommonSaveValue.value.isNullOrEmpty())) {
                            // Values made only of a sign, a point or zeros, such as . or -0.00,
                            // are rejected. Any other value goes to checkMinAndMaxValidation,
                            // whose message ends validation; abool was already cleared inside that
                            // call.
                            if (aCommonSaveValue.value == "." || aCommonSaveValue.value == "-." || aCommonSaveValue.value == "-.0" || aCommonSaveValue.value == "-.00" || aCommonSaveValue.value == "-0.0" || aCommonSaveValue.value == "-0.00" || aCommonSaveValue.value == "-0." || aCommonSaveValue.value == "-0") {
                                abool = false
                                tabChangeAlert(
                                    "Please enter valid " + aCommonSaveValue.fieldName,
                                    aCommonSaveValue
                                )
                                return
                            } else {
                                // The message is empty when the value is in range or no bounds are
                                // set, and then the field passes.
                                val message =
                                    checkMinAndMaxValidation(aCommonSaveValue)
                                if (!message.isNullOrEmpty()) {
                                    tabChangeAlert(message, aCommonSaveValue)
                                    return
                                }
                            }
                        }
                    } else if (aCommonSaveValue.isRequire() == "1" && aCommonSaveValue.fieldType!!.toString() == "DateTime") {
                        mDBHelper.getSettingsInfo("Settings","CallMessengerModuleID")

                        // Only modules listed by the three module-ID settings run this check. For
                        // those modules, AppointmentTo must not be earlier than AppointmentFrom
                        // when both are filled.
                        val mAdditionalModuleSettingsList: List<Module>? =
                            mDBHelper.getQRSettingsInfo("'CallMessengerModuleID','CustomerAppointmentModuleID','CovidModuleID'")

                        if (!mAdditionalModuleSettingsList.isNullOrEmpty()) {

                            val mModuleList = mAdditionalModuleSettingsList.filter { x ->
                                x.moduleID.equals(
                                    aObjectModule.moduleID,
                                    ignoreCase = true
                                )
                            }

                            mModuleList.forEach {
                                // Appointment Scheduling
                                if (aCommonSaveValue.internalName == "AppointmentTo") {
                                    // The return inside this loop leaves checkValidation as a
                                    // whole, so the first wrong appointment ends validation.
                                    for (j in aCommonEditArrayList.indices) {
                                        val aCommonSaveValueEnd = aCommonEditArrayList[j]
                                        if (aCommonSaveValueEnd.internalName == "AppointmentFrom") {
                                            if (aCommonSaveValueEnd.value!!.isNotEmpty() && aCommonSaveValue.value!!.isNotEmpty()) {
                                                if (!CheckDates(
                                                        aCommonSaveValueEnd.value!!,
                                                        aCommonSaveValue.value!!,
                                                        aCommonSaveValueEnd.fieldType,
                                                        aCommonSaveValue.fieldType
                                                    )
                                                ) {
                                                    abool = false
                                                    tabChangeAlert(
                                                        "Enter correct " + aCommonSaveValue.fieldName,
                                                        aCommonSaveValue
                                                    )
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (aCommonSaveValue.fieldType!!.toString() == "Email") {
                        // An optional email or website is checked only when filled; an empty value
                        // passes.
                        if (!aCommonSaveValue.value.isNullOrEmpty() && !mTKHelper.isValidEmail(aCommonSaveValue.value.toString())) {
                            abool = false
                            tabChangeAlert("Please enter valid email address ", aCommonSaveValue)
                            return
                        }
                    } else if (aCommonSaveValue.fieldType!!.toString() == "Website") {
                        if (!aCommonSaveValue.value.isNullOrEmpty() && !mTKHelper.isValidURL(aCommonSaveValue.value.toString())) {
                            abool = false
                            tabChangeAlert(
                                "Please enter " + "valid " + aCommonSaveValue.fieldName!!.lowercase(
                                    Locale.getDefault()
                                ), aCommonSaveValue
                            )
                            return
                        }
                    } else if (aCommonSaveValue.fieldType!!.toString() == "Mobile" || aCommonSaveValue.fieldType!!.toString() == "Phone" || aCommonSaveValue.fieldType!!.toString() == "TimeOnly" || aCommonSaveValue.fieldType!!.toString() == "DateOnly" || aCommonSaveValue.fieldType!!.toString() == "DateTime" || aCommonSaveValue.fieldType!!.toString() == "Decimal" || aCommonSaveValue.fieldType!!.toString() == "SmallMoney" || aCommonSaveValue.fieldType!!.toString() == "BigMoney") {
                        // Empty optional values skip all of these checks. Phone and mobile need
                        // more than 6 characters; dates must parse; decimals follow the same rules
                        // as the required branch.
                        if (!aCommonSaveValue.value.isNullOrEmpty()) {
                            when (aCommonSaveValue.fieldType!!.toString()) {
                                "Mobile" -> {
                                    if (!(aCommonSaveValue.value!!.length > 6)) {
                                        abool = false
                                        tabChangeAlert(
                                            "Please enter valid " + aCommonSaveValue.fieldName,
                                            aCommonSaveValue
                                        )
                                        return
                                    }
                                }
                                "Phone" -> {
                                    if (!(aCommonSaveValue.value!!.length > 6)) {
                                        abool = false
                                        tabChangeAlert(
                                            "Please enter valid " + aCommonSaveValue.fieldName,
                                            aCommonSaveValue
                                        )
                                        return
                                    }
                                }
                                "DateTime","DateOnly","TimeOnly"  -> {
                                    // Each date is validated against the database format for its
                                    // type, requested by appending DataBase to the type, for
                                    // example DateOnlyDataBase.
                                    val aDateTimeFormat = mTKHelper.getDateTimeFormatBasedOnAction(
                                        aCommonSaveValue.fieldType!!.toString() + "DataBase"
                                    )
                                    if (!mTKHelper.isDateValid(
                                            aCommonSaveValue.value.toString(),
                                            aDateTimeFormat
                                        )
                                    ) {
                                        abool = false
                                        tabChangeAlert(
                                            "Please enter valid " + aCommonSaveValue.fieldName,
                                            aCommonSaveValue
                                        )
                                        return
                                    }
                                }
                                "Decimal", "BigMoney", "SmallMoney" -> {
                                    if (aCommonSaveValue.value == "." || aCommonSaveValue.value == "-." || aCommonSaveValue.value == "-.0" || aCommonSaveValue.value == "-.00" || aCommonSaveValue.value == "-0.0" || aCommonSaveValue.value == "-0.00" || aCommonSaveValue.value == "-0." || aCommonSaveValue.value == "-0") {
                                        abool = false
                                        tabChangeAlert(
                                            "Please enter valid " + aCommonSaveValue.fieldName,
                                            aCommonSaveValue
                                        )
                                        return
                                    } else {
                                        val message =
                                            checkMinAndMaxValidation(
                                                aCommonSaveValue
                                            )
                                        if (!message.isNullOrEmpty()) {
                                            tabChangeAlert(message, aCommonSaveValue)
                                            return
                                        }
                                    }
                                }
                                }
                        }
                    } else {
                        // Any other type still runs the min/max check, which returns "" when the
                        // field has no bounds.
                        val message = checkMinAndMaxValidation(aCommonSaveValue)
                        if (!message.isNullOrEmpty()) {
                            tabChangeAlert(message, aCommonSaveValue)
                            return
                        }
                    }
                    // A field that passes this branch sets abool back to true, so a retry after an
                    // earlier failure can succeed. Fields handled by the task branches never reach
                    // this line.
                    abool = true
                }
            }

        } catch (ee: Exception) {
            // Any exception counts as failed validation. Save is re-enabled here because no alert
            // will be shown to do it.
            ee.printStackTrace()
            abool = false
            setSaveButtonState(true)
        }
    }

  /**
   * Returns "" when the value is in range or no bounds exist, and a message otherwise; it also
   * clears abool on failure. With min 10, max 20 and value 5 the message says between 10 & 20. A
   * value that does not parse as a number throws, and the catch returns "", so such a value passes
   * this check.
   */
  private  fun checkMinAndMaxValidation(aCommonSaveValue: CommonSaveValue):String{
      try{
          var dialogflashmessage = ""
        // No bounds at all means there is nothing to check.
        if(aCommonSaveValue.maxValue.isNullOrEmpty() && aCommonSaveValue.minValue.isNullOrEmpty()){
            return ""
        }
        if(aCommonSaveValue.maxValue.isNullOrEmpty()){

        }
          else{

            if(aCommonSaveValue.value.isNullOrEmpty()){

            }
            else{
                if(aCommonSaveValue.minValue.isNullOrEmpty()){

                }else{
                    if(aCommonSaveValue.value.isNullOrEmpty()){

                }else{
                    if(aCommonSaveValue.maxValue.isNullOrEmpty()){

                    }else{
                        if(aCommonSaveValue.value.isNullOrEmpty()){

                        }else{
                            // With min 10, max 20 and value 25, this writes the "between 10 & 20"
                            // text, which is returned before the single-bound checks below.
                            if(aCommonSaveValue.value!!.toDouble() >aCommonSaveValue.maxValue!!.toDouble() ){
                                abool = false
                                dialogflashmessage = "You've entered wrong value of  ${aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault())}."
                                dialogflashmessage += "The value must be between "
                                dialogflashmessage += "${aCommonSaveValue.minValue} & ${aCommonSaveValue.maxValue}"
                                dialogflashmessage += " "
                            }
                        }
                        if(aCommonSaveValue.minValue.isNullOrEmpty()){

                        }else{
                            if(aCommonSaveValue.value.isNullOrEmpty()){

                            }else{
                                if(aCommonSaveValue.value!!.toDouble() < aCommonSaveValue.minValue!!.toDouble() ){
                                    abool = false
                                    dialogflashmessage = "You've entered wrong value of  ${aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault())}."
                                    dialogflashmessage += "The value must be between "
                                    dialogflashmessage += "${aCommonSaveValue.minValue} & ${aCommonSaveValue.maxValue}"
                                    dialogflashmessage += " "
                                }
                            }
                        }
                    }
                }
                }
            }
          }
        if (dialogflashmessage.isNotEmpty()) {
            return dialogflashmessage
        }

        // These single-bound checks run only when the block above gave no message, so a field
        // with just one bound gets their wording.
        if(aCommonSaveValue.maxValue.isNullOrEmpty()){

        }
        else{
            if(aCommonSaveValue.value.isNullOrEmpty()){

            }
            else{
                if(aCommonSaveValue.value!!.toDouble() >aCommonSaveValue.maxValue!!.toDouble() ){
                    abool = false
                    dialogflashmessage = "You've entered wrong value of  ${aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault())}."
                    dialogflashmessage += "The value must be less than "
                    dialogflashmessage += "${aCommonSaveValue.maxValue} "
                }
            }
        }

        if(aCommonSaveValue.minValue.isNullOrEmpty()){

        }else{
            if(aCommonSaveValue.value.isNullOrEmpty()){

            }else{
                if(aCommonSaveValue.minValue.isNullOrEmpty()){

                }else{
                    if(aCommonSaveValue.value!!.toDouble() < aCommonSaveValue.minValue!!.toDouble() ){
                        abool = false
                        dialogflashmessage = "You've entered wrong value of  ${aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault())}."
                        dialogflashmessage += "The value must be greater than  "
                        dialogflashmessage += "${aCommonSaveValue.minValue} "
                    }
                }
            }
        }



        // When abool is true no bound failed, so "" is returned. When abool is false, the message
        // built above is returned.
        if(abool) {
            return ""
        }else{

            return dialogflashmessage
        }
    }catch (e:Exception){
        e.printStackTrace()
      return ""
    }
    }

    /**
     * Starts the background form load. setTabView attaches the adapter once the load finishes.
     */
    private  fun setupViewPager(viewPager: ViewPager) {

        GlobalScope.launch {
        }
        // AsyncTaskAddFragmentRunner loads the form, its tabs and their fields, and shows them in
        // onPostExecute.
        AsyncTaskAddFragmentRunner().execute()


    }


    private fun setTabView(aMobileForm: MobileForm?) {
        try {
            // A new adapter assigns a new mFragmentList, so the tab fragments always match the
            // tabs being shown.
            adapter = ViewPagerAdapter(childFragmentManager)
            // The tab strip appears only with two or more tabs. With no tabs at all, the loading
            // dialog is also closed, because no tab fragment will load.
            if(mTabList.size > 1){
                mView.findViewById<TabLayout>(R.id.form_tabs).visibility = View.VISIBLE
            }else{
                if(mTabList.size == 0){
                    hideProgressBar()
                }
                mView.findViewById<TabLayout>(R.id.form_tabs).visibility = View.GONE
            }
            val starttabload = System.currentTimeMillis()
            mTabList.forEach{
                // Tab fragments come from newFormFragment, so a subclass supplies its own fragment
                // type there.
                val fragobj = newFormFragment()

                adapter.addFragment(fragobj, it.mTabName!!)
            }

            viewPager!!.adapter = adapter
            viewPager!!.currentItem = tabNumber
            // The limit equals the tab count, so every tab page stays created. insertFormDetail
            // reads from all of them.
            viewPager!!.offscreenPageLimit = mTabList.size
            mView.findViewById<TabLayout>(R.id.form_tabs).setupWithViewPager(viewPager)
            val endtabload = System.currentTimeMillis()
            Log.e("tab Load time ", (endtabload-starttabload).toString())
            mView.findViewById<TabLayout>(R.id.form_tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{

                // aPage follows the selected tab and is used by getCurrentFragment.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    aPage = tab!!.position
                    viewPager!!.currentItem = tab.position
                }

                override fun onTabReselected(p0: TabLayout.Tab?) {
                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                }

            })
            // Connects swipes and tab taps in both directions, so either one moves the other.
            viewPager!!.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mView.findViewById<TabLayout>(R.id.form_tabs)))
            mView.findViewById<TabLayout>(R.id.form_tabs).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))

            adapter.notifyDataSetChanged()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }



    private fun tabChangeAlert(aMessage:String,
                               aCommonSaveValue: CommonSaveValue,) {
        // When is_brand_color_enabled is "1", the message appears in the branded dialog, which
        // cannot be cancelled. Otherwise a plain AlertDialog is used, which cannot be dismissed by
        // touching outside it.
        if(TKPrefs.getString("is_brand_color_enabled", "0")=="1"){
            Log.d("TAG", "hit showActionAlertDialog: 1")
            val dialog = Dialog(activity!!, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_dialog_onebutton)
            dialog.findViewById<TextView>(R.id.txt_diaTxt).text = aMessage
            dialog.findViewById<TextView>(R.id.txt_diaBtn).text = getString(R.string.ok)
            dialog.findViewById<TextView>(R.id.txt_diaBtn).setBackgroundColor(
                Color.parseColor(
                    TKPrefs.getString(
                        "progress_bar_color_code",
                        "#328AC9"
                    )
                )
            )
            val shape: GradientDrawable = (dialog.findViewById<ConstraintLayout>(R.id.lay_dialog_one).background) as GradientDrawable
            shape.setStroke(
                3,
                Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9"))
            )
            dialog.findViewById<TextView>(R.id.txt_diaBtn).setOnClickListener {
                setSaveButtonState(true)
                // Moves the pager to the tab stored with the failing value, so the user lands on
                // the field to fix.
                viewPager!!.currentItem =  aCommonSaveValue.tab
                dialog.dismiss()

            }

            dialog.show()
        }
        else{
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity!!.resources.getString(R.string.app_name))
            builder.setMessage(aMessage)

            builder.setPositiveButton("Ok",
                DialogInterface.OnClickListener { dialog, id ->
                    setSaveButtonState(true)
                    viewPager!!.currentItem =  aCommonSaveValue.tab
                    dialog.dismiss()

                })
            val alertDialog: AlertDialog = builder.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }


    }

    /**
     * Merges the gathered sources into one list and sets each entry's type for the click handler:
     * "1" opens a view, a library or a task list, "2" the IM Wall, "4" the checklist list and "5"
     * the add-checklist screen. Order: tasks, activity forms, checklist entries, documents,
     * images, IM Wall, then the remaining context views sorted by form name.
     */
    private fun showCategoryMenu(
        aToolbar: Toolbar,
        aFormContext: ArrayList<ContextMenu>,
        aIsActivityContext: ArrayList<ContextMenu>,
        aViewContext: ArrayList<ContextMenu>,
        aLibContext: ArrayList<ContextMenu>,
    ) {
        try {

            var list=ArrayList<ContextMenu>()

            var list1=ArrayList<ContextMenu>()
            var aImageFormID = ""
            var aDocsID = ""
            // Every task view is relabelled Tasks and marked as type "1", so it opens the dynamic
            // tab controller.
            aViewContext.forEach {
                if(it.isTask){

                    it.mobileFormId
                    it.displayName="Tasks"
                    it.type="1"
                    it.diaplayType="1"
                    list.add(it)

                }

            }
            if (aObjectModule.allowActivity=="1") {
                // Activity forms leave out the library views, the IM Wall view, entries whose form
                // name is Task, and any task view.
                aIsActivityContext.forEach {
                    if(!it.internalName.equals("ImagesVideos") && !it.internalName.equals("Documents") && !it.internalName.equals("IMWallView")){
                        if(it.formName!="Task")
                        if(!it.isTask){
                            it.displayName = it.formName
                            it.type="1"
                            it.diaplayType="1"
                            it.isActivityContext=true
                            list.add(it)
                        }
                    }

                }

            }

            // The app ID resource decides whether the Add Checklist entry is offered, next to the
            // Checklists entry.
            val aStrAppID =
                mContext!!.resources.getString(R.string.appID)
            if (aObjectModule.allowActivity == "1") {


            // Checklist entries appear only when the module allows activities as well as
            // checklists. With execution on, the fixed user type always gets them, and other users
            // need a checklist execution role. With execution off, the fixed type needs an
            // AssignedTo field on the form, and other users must be the record's assigned user.
            if(aObjectModule.isAllowChecklist=="1"){
                if (aObjectModule.isAllowChecklistExecution == "1") {
                    if (mTKHelper.getCurrentUserType()
                            .equals("11100000-0000-0000-0000-111000000002", true)
                    ) {
                        if (aStrAppID == "CarePlan360") {
                            list.add(ContextMenu().apply {
                                moduleId = aObjectModule.moduleID
                                formName = "Add Checklist"
                                internalName = aObjectModule.internalName
                                displayName = " Add Checklist"
                                type = "5"
                                diaplayType = "1"
                            })
                        }

                        list.add(ContextMenu().apply {
                            moduleId = aObjectModule.moduleID
                            formName = "Checklists"
                            internalName = aObjectModule.internalName
                            displayName = "Checklists"
                            type = "4"
                            diaplayType = "1"

                        })
                    } else {
                        // Role IDs and the current assigned user decide whether this user may run
                        // checklists for the module.
                        val aObjTKSecurityRole = TKSecurityRole(mContext!!)
                        val aSecurityRoleValues = aObjTKSecurityRole.securityRoleIds
                        if (mDBHelper.getChecklistExecutionSecRoles(
                                aObjectModule.moduleID,
                                aSecurityRoleValues,
                                TKHelper().currentAssingedtoUser
                            )
                        ) {
                            if (aStrAppID == "CarePlan360") {
                                list.add(ContextMenu().apply {
                                    moduleId = aObjectModule.moduleID
                                    formName = "Add Checklist"
                                    internalName = aObjectModule.internalName
                                    displayName = " Add Checklist"
                                    type = "5"
                                    diaplayType = "1"
                                })

                            }


                            list.add(ContextMenu().apply {
                                moduleId = aObjectModule.moduleID
                                formName = "Checklists"
                                internalName = aObjectModule.internalName
                                displayName = "Checklists"
                                type = "4"
                                diaplayType = "1"
                            })
                        }

                    }
                } else {
                    // Without execution, the fixed user type gets only the Checklists entry, and
                    // only when the form has an AssignedTo field.
                    if (mTKHelper.getCurrentUserType()
                            .equals("11100000-0000-0000-0000-111000000002", true)
                    ) {
                        if (mAssignedToFieldAvailable) {
                            list.add(ContextMenu().apply {
                                moduleId = aObjectModule.moduleID
                                formName = "Checklists"
                                internalName = aObjectModule.internalName
                                displayName = "Checklists"
                                type = "4"
                                diaplayType = "1"
                            })
                        }
                    } else {
                        // The record's assigned user is compared with the logged-in user's ID. Any
                        // other user sees no checklist entries.
                        val assignedto = mDBHelper.checkAssignedToChecklist(
                            aObjectModule.internalName, mPassId
                        )
                        if (assignedto == mDBHelper.getCurrentUserIDLogins(
                                mTKHelper.getCurrentUser()
                            )
                        ) {
                            if (aStrAppID == "CarePlan360") {
                                list.add(ContextMenu().apply {
                                    moduleId = aObjectModule.moduleID
                                    formName = "Add Checklist"
                                    internalName = aObjectModule.internalName
                                    displayName = " Add Checklist"
                                    type = "5"
                                    diaplayType = "1"
                                })

                            }

                            list.add(ContextMenu().apply {
                                moduleId = aObjectModule.moduleID
                                formName = "Checklists"
                                internalName = aObjectModule.internalName
                                displayName = "Checklists"
                                type = "4"
                                diaplayType = "1"
                            })
                        }
                    }

                }
            }
        }

            // The Documents and Images & Videos entries store their mobile form IDs in aDocsID and
            // aImageFormID. The click handler prefers these IDs over the clicked entry's own ID.
            // If there are several of each, the last one wins.
            if(!aLibContext.isNullOrEmpty()){
                val filteredListDocs = aLibContext.filter { it.formName == "Documents" }
                filteredListDocs.forEach { it ->

                    aDocsID = it.mobileFormId.toString()
                    it.displayName = it.formName
                    it.type="1"
                    it.diaplayType="1"
                    list.add(it)
                }

                val filteredListImages = aLibContext.filter { it.formName == "Images & Videos" }
                filteredListImages.forEach {
                    aImageFormID = it.mobileFormId.toString()
                    val aDisplayName = it.formName
                    it.displayName = aDisplayName
                    it.type="1"
                    it.diaplayType="1"
                    list.add(it)

                }
            }
            // The IM Wall entry is added only when the module allows it, this form has it enabled
            // and a module with internal name IMWall exists.
            if(aObjectModule.allowIMWall=="1"){
                if(mDBHelper.checkFormIMWall(aObjectModule.moduleID,mFormID)){
                    val moduleList = mDBHelper.getModuleID("Module")
                    if (moduleList.size > 0) {
                        moduleList.forEach {
                            if (it.internalName == "IMWall") {

                                list.add(ContextMenu().apply {
                                    moduleId = it.moduleID
                                    formName = "IM Wall"
                                    internalName = it.internalName
                                    displayName = "IM Wall"
                                    type = "2"
                                    diaplayType = "1"
                                })
                            }
                        }
                    }
                }
            }

            // The remaining context views are sorted by form name. Entries whose form name is
            // Task, task views and the IM Wall view are left out.
            val sortedList = aViewContext.sortedWith(compareBy { it.formName })

            mLogger.e("lis", sortedList.toString())

            sortedList.forEach {
                    if(it.formName!="Task")
                    if(!it.isTask)
                    if(it.internalName!="IMWallView"){
                        // With email tagging on, any form name containing untagged, in any case,
                        // is shown as Tagged Emails.
                        if (aObjectModule.isAllowEmailTagging == "1") {
                            if (it.formName!!.contains("untagged",true)) {
                                it.displayName="Tagged Emails"
                            } else {

                                it.displayName = it.formName
                            }
                            it.type="1"
                            it.diaplayType="1"
                            list.add(it)
                        } else {
                            it.displayName = it.formName
                            it.type="1"
                            it.diaplayType="1"
                            list.add(it)
                        }
                    }
            }


            // The popup sizes itself to its content and closes when the user touches outside it.
            val popupMenu = CategoryDropdownMenu(activity, list)
            popupMenu.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupMenu.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupMenu.isOutsideTouchable = true
            popupMenu.isFocusable = true
            popupMenu.elevation = 5.0f
            popupMenu.isClippingEnabled = true
            popupMenu.setBackgroundDrawable(null)

            // On API 24 and later the popup is placed in window coordinates at the toolbar's
            // bottom edge, 150 dp in from its right end. Older versions drop it down from the
            // toolbar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Get location of the Toolbar
                val location = IntArray(2)
                aToolbar.getLocationInWindow(location)

                // Position the PopupWindow near the Toolbar on the right side
                popupMenu.showAtLocation(
                    activity!!.window.decorView,
                    Gravity.NO_GRAVITY,
                    location[0] + aToolbar.width-TKHelper.pxFromDp(activity!!,150),
                    location[1] + aToolbar.height // Below the toolbar
                )
            } else {
                // Fallback for older versions (using showAsDropDown)
                popupMenu.showAsDropDown(aToolbar)
            }

            // Overlap and update are applied after the popup is shown, so they act on the visible
            // window.
            popupMenu.isOverlapAnchor = true
            popupMenu.update()
            // Each choice closes the popup, loads the chosen module, and opens a screen with a
            // bundle holding this record's ID and module. The entry's type picks the screen. Any
            // failure is only logged, and the popup stays closed.
            popupMenu.setCategorySelectedListener { position, category ->
                try {
                    popupMenu.dismiss()
                    // The !! throws when an entry has no moduleId, and the catch below then ends
                    // the click without navigating.
                    var aObjectMod = mDBHelper.getViewModule("Module", category.moduleId!!)
                    if (category.type == "0") {
                        val bundle = Bundle()
                        bundle.putString("business_ID", mPassId)
                        bundle.putSerializable("from_Module", aObjectModule)
                        bundle.putString("SCREEN", aObjectModule.internalName)
                        bundle.putString("type", "2")
                        bundle.putSerializable("pass_Module", aObjectMod)
                        bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                        // For type "0", IsLibrary is "1" when the display name mentions Images or
                        // Documents, ignoring case, and "0" otherwise.
                        if (category.displayName!!.contains("Images", true)) {
                            bundle.putString("IsLibrary", "1")
                        } else if (category.displayName!!.contains("Documents", true)) {
                            bundle.putString("IsLibrary", "1")
                        } else {
                            bundle.putString("IsLibrary", "0")
                        }

                        mFragmentManager!!.updateContent(

                            TkAddFormTabController(), "TkAddFormTabController", bundle
                        )
                    } else {

                        // For type "1", display names mentioning Images or Documents open the
                        // library managers; every other view opens the dynamic tab controller.
                        if (category.type == "1") {
                            if (category.displayName!!.contains("Images", true)) {

                                val bundle = Bundle()
                                bundle.putString("business_ID", mPassId)
                                bundle.putSerializable("from_Module", aObjectModule)
                                bundle.putString("InternalName",  category.internalName)
                                // The image form ID stored while the list was built wins over the
                                // clicked entry's own ID.
                                if (aImageFormID != "") {
                                    bundle.putString("AssociatedMobileFormID", aImageFormID)
                                } else {
                                    bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                                }

                                bundle.putSerializable("pass_Module", aObjectMod)
                                mFragmentManager!!.updateContent(
                                    TKImageVideoManager(),
                                    "TKImageVideoManager",
                                    bundle
                                )
                            } else if (category.displayName!!.contains("Documents", true)) {
                                val bundle = Bundle()
                                bundle.putString("business_ID", mPassId)
                                bundle.putSerializable("from_Module", aObjectModule)
                                bundle.putString("InternalName",  category.internalName)
                                if (aDocsID != "") {
                                    bundle.putString("AssociatedMobileFormID", aDocsID)
                                } else {
                                    bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                                }
                                bundle.putSerializable("pass_Module", aObjectMod)
                                mFragmentManager!!.updateContent(
                                    TKDocumentManager(), "TKDocumentManager", bundle
                                )
                            } else {
                                // Before a related view opens, the current values are parked in
                                // the activity under the current back-stack count. mContextBool is
                                // set, so onResume restores them when the user returns.
                                mContextBool = true
                                val aStrSubTabPosition = mFragmentManager!!.mBackStackCount
                                (activity as TKMainActivity).putEditBackStackHashMap(
                                    aStrSubTabPosition.toString(), aCommonEditArrayList
                                )

                                val bundle = Bundle()
                                bundle.putString("business_ID", mPassId)
                                bundle.putString("SCREEN", aObjectModule.internalName)
                                bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                                bundle.putString("mobile_view", category.mobileFormId)
                                bundle.putSerializable("pass_Module", aObjectMod)
                                bundle.putString("type", "2")
                                bundle.putSerializable("from_Module", aObjectModule)

                                            // Task views of a module that allows tasks also
                                            // receive the Task marker and this module, so the next
                                            // screen can link to this record.
                                            if(aObjectModule.isAllowTask=="1"){
                                                if(category.formName.equals("Task",true)||category.isTask){
                                                    bundle.putString("Task", "Task")
                                                    bundle.putSerializable("Task Module", aObjectModule)
                                                }

                                            }
                                // Activity entries pass EntityContext and this module to the next
                                // screen.
                                if(category.isActivityContext){
                                    bundle.putString("EntityContext", "EntityContext")
                                    bundle.putSerializable("EntityModule", aObjectModule)
                                }

                                mFragmentManager!!.updateContent(
                                    TKDynamicTabController(), "TKDynamicTabController", bundle
                                )
                            }
                        } else if (category.type == "2") {

                            // The IM Wall opens for this record, using the IM Wall module found
                            // while the menu was built.
                            val bundle = Bundle()
                            bundle.putString("business_ID", mPassId)
                            bundle.putSerializable("from_Module", aObjectModule)
                            bundle.putString("InternalName",  category.internalName)
                            bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                            bundle.putSerializable("pass_Module", aObjectMod)
                            mFragmentManager!!.updateContent(
                                TKIMWallFragment(), "TKIMWallFragment", bundle
                            )
                        } else if (category.type == "3") {
                            val bundle = Bundle()
                            bundle.putString("business_ID", mPassId)
                            bundle.putSerializable("from_Module", aObjectModule)
                            bundle.putString("InternalName",  category.internalName)
                            bundle.putString("AssociatedMobileFormID", mFormID)
                            bundle.putSerializable("pass_Module", aObjectMod)
                            mFragmentManager!!.updateContent(
                                TKCheckListFragment(), "TKCheckListFragment", bundle
                            )
                        } else if (category.type == "4") {

                            // Checklist lists receive this record's name and this module, not the
                            // module of the clicked entry.
                            val bundle = Bundle()
                            bundle.putString("business_ID", mPassId)
                            bundle.putString("pass_record_name", mPassName)
                            bundle.putString("InternalName",  category.internalName)
                            bundle.putString("AssociatedMobileFormID", category.mobileFormId?:"")
                            bundle.putSerializable("pass_Module", aObjectModule)
                            mFragmentManager!!.updateContent(
                                TKViewCheckListFragment(), "TKViewCheckListFragment", bundle
                            )
                        } else if (category.type == "5") {
                            // Same as type "4" plus SCREEN "1", and it opens the checklist form
                            // instead of the list.
                            val bundle = Bundle()
                            bundle.putString("SCREEN", "1")
                            bundle.putString("business_ID", mPassId)
                            bundle.putString("pass_record_name", mPassName)
                            bundle.putSerializable("pass_Module", aObjectModule)
                            bundle.putString("InternalName",  category.internalName)
                            bundle.putString("AssociatedMobileFormID", category.mobileFormId?:"")
                            mFragmentManager!!.updateContent(
                                TKCheckListFragment(), "TKCheckListFragment", bundle
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Last step of a successful save. OK runs in order: subgrid-to-core mapping for the loaded
     * form, copying collected subgrid values into core fields, re-enabling save, the update
     * listener, the copy-data filter on mSaveValueList, and the back press. Menu-link forms open
     * the drawer just before the back press. Both dialog styles run the same steps.
     */
    fun showBackAlert(aMessage: String) {
        // The branded dialog is used when is_brand_color_enabled is "1". Any other value gives the
        // plain AlertDialog below.
        if (com.pelronix.carambola.preference.TKPrefs.getString("is_brand_color_enabled",
                "0",
            ) == "1"
        ) {
            Log.d("TAG", "hit showActionAlertDialog: 1")
            val dialogCustomOne = Dialog(
                activity!!,
                com.pelronix.carambola.R.style.Theme_AppCompat_DayNight_Dialog_Alert
            )
            dialogCustomOne.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogCustomOne.setCancelable(false)
            dialogCustomOne.setContentView(com.pelronix.carambola.R.layout.custom_dialog_onebutton)
            val aOkBtn: TextView = dialogCustomOne.findViewById(com.pelronix.carambola.R.id.txt_diaBtn)
            val aMesg: TextView = dialogCustomOne.findViewById(com.pelronix.carambola.R.id.txt_diaTxt)
            aMesg.text = aMessage

            aOkBtn.text = getString(com.pelronix.carambola.R.string.ok)
            dialogCustomOne.findViewById<TextView>(com.pelronix.carambola.R.id.txt_diaBtn)
                .setBackgroundColor(
                    Color.parseColor(
                        com.pelronix.carambola.preference.TKPrefs.getString(
                            "progress_bar_color_code",
                            "#328AC9"
                        )
                    )
                )
            val backGroundOne: android.graphics.drawable.Drawable =
                dialogCustomOne.findViewById<ConstraintLayout>(com.pelronix.carambola.R.id.lay_dialog_one)
                    .background
            (backGroundOne as GradientDrawable).setStroke(
                3,
                Color.parseColor(
                    com.pelronix.carambola.preference.TKPrefs.getString(
                        "progress_bar_color_code",
                        "#328AC9"
                    )
                )
            )
            // Dismissing first means the dialog is gone before the mapping writes and the back
            // press run.
            aOkBtn.setOnClickListener {
                dialogCustomOne.dismiss()
                // The mapping needs the loaded form. A phone form that is not a mobile view leaves
                // aMobileForm null and skips this step.
                if (aMobileForm != null) {
                    val subGridToCoreFieldMapping =
                        com.pelronix.carambola.utils.subgridtocorefield.SubGridToCoreFieldMapping(mContext!!)
                    subGridToCoreFieldMapping.setSubGridToCoreFieldMapping(
                        aObjectModule,
                        aMobileForm!!,
                        mPassId,
                        mFormType,
                    )
                }

                // Copy the subgrid values into their mapped core fields
                if (subgridFieldToCoreFieldList.size > 0) {
                    mTKHelper.updateSubgridValueToCoreValue(
                        mPassId,
                        subgridFieldToCoreFieldList,
                        mDBHelper,
                    )
                }
                setSaveButtonState(true)
                // The listener is notified before navigation, while this fragment is still
                // attached.
                if (!passTabId.isNullOrBlank() && mPassObject != null) {
                    onFormUpdatedAndEditListener?.onFormUpdatedAndEdit(passTabId!!, mPassObject!!)
                }
                // Uses mSaveValueList, which a subclass can point at a different list.
                mCopyModuleData.checkCopyDataFilter(
                    mFormID,
                    aObjectModule,
                    mSaveValueList,
                    mPassId,
                )
                // Only menu-link forms open the drawer, and it opens before the back press.
                if (mMenuLink) (context as com.pelronix.carambola.activity.TKMainActivity).openDrawer()
                mFragmentManager?.onBackPress()
            }
            dialogCustomOne.show()
        } else {
            AlertDialog.Builder(activity).apply {
                setTitle(activity!!.resources.getString(com.pelronix.carambola.R.string.app_name))
                this.setMessage(aMessage)
                setPositiveButton("Ok") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    if (aMobileForm != null) {
                        val subGridToCoreFieldMapping =
                            com.pelronix.carambola.utils.subgridtocorefield.SubGridToCoreFieldMapping(
                                mContext!!
                            )
                        subGridToCoreFieldMapping.setSubGridToCoreFieldMapping(
                            aObjectModule,
                            aMobileForm!!,
                            mPassId,
                            mFormType,
                        )
                    }

                    // Copy the subgrid values into their mapped core fields
                    if (subgridFieldToCoreFieldList.size > 0) {
                        mTKHelper.updateSubgridValueToCoreValue(
                            mPassId,
                            subgridFieldToCoreFieldList,
                            mDBHelper,
                        )
                    }
                    setSaveButtonState(true)
                    if (!passTabId.isNullOrBlank() && mPassObject != null) {
                        onFormUpdatedAndEditListener?.onFormUpdatedAndEdit(passTabId!!, mPassObject!!)
                    }
                    mCopyModuleData.checkCopyDataFilter(
                        mFormID,
                        aObjectModule,
                        mSaveValueList,
                        mPassId,
                    )
                    if (mMenuLink) (this@TkEditFormTabController.context as com.pelronix.carambola.activity.TKMainActivity).openDrawer()
                    mFragmentManager?.onBackPress()
                }
                val alertDialog: AlertDialog = create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        }

    }

    /**
     * Converts fromdate from its own type's format into todate's format, then parses both with
     * todate's format. Returns true when fromdate is earlier than or equal to todate. Any type
     * other than DateOnly uses the date-time format with milliseconds.
     */
    private fun CheckDates(fromdate: String, todate: String, aType: String?, bType: String?): Boolean {

        val dateFormatNew = when (aType) {
            "DateOnly" -> {
                "yyyy-MM-dd"
            }

            "DateTime" -> {
                "yyyy-MM-dd HH:mm:ss.SSS"
            }

            else -> {
                "yyyy-MM-dd HH:mm:ss.SSS"
            }
        }

        val dateFormatTo = when (bType) {
            "DateOnly" -> {
                "yyyy-MM-dd"
            }

            "DateTime" -> {
                "yyyy-MM-dd HH:mm:ss.SSS"
            }

            else -> {
                "yyyy-MM-dd HH:mm:ss.SSS"
            }
        }
        // convertDateTime receives the source and target formats, so a date can be compared with a
        // date-time.
        val cDate = mTKHelper.convertDateTime(fromdate, dateFormatNew, dateFormatTo)
        val dfDate = SimpleDateFormat(dateFormatTo)
        var b = false
        try {
            // A parse failure is logged and returns false, so an unparseable value counts as out
            // of order.
            if (dfDate.parse(cDate)
                    .before(dfDate.parse(todate)) || dfDate.parse(todate)
                    .after(dfDate.parse(cDate))
            ) {
                b = true //If start date is before end date
            } else if (dfDate.parse(cDate)
                    .equals(dfDate.parse(todate))
            ) {
                b = true //If two dates are equal
            } else {
                b = false //If start date is after the end date
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return b
    }

    /**
     * Tells every tab fragment that the save succeeded, passing the saved values and the module. A
     * fragment of another type throws on the cast, and the catch then stops the loop.
     */
    private fun setSubGridFieldSave(
        aCommonEditArrayList: java.util.ArrayList<com.pelronix.carambola.pojo.CommonSaveValue>,
        aObjectModule: com.pelronix.carambola.pojo.Module,
    ) {
        try {
            for (aFrag in mFragmentList.indices) {
                val aFragment: Fragment = mFragmentList[aFrag]
                (aFragment as com.pelronix.carambola.screens.TKEditFormFragment)
                    .setFormSavedSuccesfully(
                        true,
                        aCommonEditArrayList,
                        aObjectModule,
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers who is told after a save. Both a non-blank passTabId and the module are needed for
     * the call to happen.
     */
    fun setonFormUpdateListener(
        onFormUpdatedAndEditListener: onFormUpdatedAndEditListener,
        passTabId: String,
        mPassObject: com.pelronix.carambola.pojo.Module,
    ) {
        this.onFormUpdatedAndEditListener = onFormUpdatedAndEditListener
        this.passTabId = passTabId
        this.mPassObject = mPassObject
    }

    /**
     * Shows the configured save popup's HTML in a WebView, or the no-data layout when the text is
     * empty. SavePopup adds an Updated successfully line for EDIT and a Saved successfully line
     * for ADD. OK notifies the listener and goes back; Cancel only closes the dialog and leaves
     * the edit screen open.
     */
    fun htmlTagValueDialog(
        mContext: Context,
        value: String,
        PopupType: String,
        mFormName: String,
        alertMessage: String,
    ) {
        val dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(com.pelronix.carambola.R.layout.dialog_htmltag)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        val mDalogwebview =
            dialog.findViewById<WebView>(com.pelronix.carambola.R.id.webview_popup)
        val mTvCancel = dialog.findViewById<TextView>(com.pelronix.carambola.R.id.txt_html_cancel)
        val mTvOk = dialog.findViewById<TextView>(com.pelronix.carambola.R.id.txt_html_ok)
        val mTvSavePopupMesage = dialog.findViewById<TextView>(com.pelronix.carambola.R.id.tv_htmltag_save)
        mTvOk.setTextColor(ContextCompat.getColor(mContext, com.pelronix.carambola.R.color.colorPrimary))
        val mTvDialogHeader = dialog.findViewById<TextView>(com.pelronix.carambola.R.id.tv_htmltag_title)
        mTvDialogHeader.text = mFormName
        val mDBNoData =
            dialog.findViewById<RelativeLayout>(com.pelronix.carambola.R.id.no_Popup_data_found_layout)
        mDalogwebview.settings.builtInZoomControls = false
        mDalogwebview.settings.setLoadWithOverviewMode(true)
        mDalogwebview.settings.useWideViewPort = true

        // The popup text goes through convertTextToHTML and is loaded with a null base URL.
        if (value.isNotEmpty()) {
            val text = mTKHelper.convertTextToHTML(value)
            mDalogwebview.loadDataWithBaseURL(null, text, null, "text/html; charset=UTF-8", null)
            mDalogwebview.visibility = View.VISIBLE
        } else {
            mDalogwebview.visibility = View.GONE
            mDBNoData.visibility = View.VISIBLE
        }
        // FormPopup hides the success line. SavePopup shows it with the text chosen by
        // alertMessage.
        if (PopupType == "FormPopup") {
            mTvSavePopupMesage.visibility = View.GONE
        } else if (PopupType == "SavePopup") {
            if (alertMessage.equals("EDIT")) {
                mTvSavePopupMesage.text = "Updated successfully " + ""
            } else if (alertMessage.equals("ADD")) {
                mTvSavePopupMesage.text = "Saved successfully "
            }
            mTvSavePopupMesage.visibility = View.VISIBLE
        }

        mTvCancel.setOnClickListener { dialog.dismiss() }
        // Only the listener call and the back press run here, before the dialog is dismissed.
        mTvOk.setOnClickListener {
            if (!passTabId.isNullOrBlank() && mPassObject != null) {
                onFormUpdatedAndEditListener?.onFormUpdatedAndEdit(passTabId!!, mPassObject!!)
            }

            mFragmentManager?.onBackPress()

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Restores the values parked under the current back-stack count, if any. For menu-link forms
     * this happens at any depth; for other forms only from depth two. The list is refilled in
     * place, so every holder of it sees the restored values.
     */
    override fun onResume() {
        super.onResume()
        try {
            activity?.let { UIBuildingHelper(it).updateStatusBarColor(it) }
            mBackstackCount = mFragmentManager!!.getMBackStackCount()
            // Both branches also need mContextBool, so a screen that never opened a context view
            // keeps its own values.
            if (mMenuLink && mContextBool) {
                val editBackStackHashMap = (activity as TKMainActivity).getEditBackStackHashMap(mBackstackCount.toString())
                if (editBackStackHashMap.size > 0) {
                    aCommonEditArrayList.clear()
                    aCommonEditArrayList.addAll(editBackStackHashMap)
                }
            } else if (mBackstackCount >= 2 && mContextBool) {
                // An empty parked list leaves the current values as they are.
                val editBackStackHashMap = (activity as TKMainActivity).getEditBackStackHashMap(mBackstackCount.toString())
                if (editBackStackHashMap.size > 0) {
                    aCommonEditArrayList.clear()
                    aCommonEditArrayList.addAll(editBackStackHashMap)
                }
            }
            mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Removes the values parked under the current back-stack count. The back icon calls it before
     * popping.
     */
    fun onResumeFragment() {
        mBackstackCount = mFragmentManager!!.getMBackStackCount()
        (activity as TKMainActivity).removeBackStackHashMap(mBackstackCount.toString())
    }

    /**
     * Refreshes the activity's status-bar notification and the count shown on this screen's
     * toolbar.
     */
    fun setNotificationCount() {
        (activity as TKMainActivity).updateNotificationForStatusbar()
        mTKHelper.setNotificationCount(mDBHelper, mView)
    }

    /**
     * Loads the two columns of a two-column section. The fixed user type gets every field
     * unfiltered; other users get fields through security roles. The columns are attached as type
     * "1" and "2", and an empty column is skipped.
     */
    private fun getcallMultiValues(aMobileFormSelectionID: String?, it: MobileFormSection) {
        try {
            val mobileFormFieldList_columnone: ArrayList<MobileFormField>
            val mobileFormFieldList_columntwo: ArrayList<MobileFormField>
            // Both columns use the same user-type split as getcallsingleValue.
            if (mTKHelper.getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", true)) {
                mobileFormFieldList_columnone = mDBHelper!!.getMobileFormFieldColumnOne("MobileFormField", aMobileFormSelectionID.toString())
                mobileFormFieldList_columntwo = mDBHelper!!.getMobileFormFieldColumnTwo("MobileFormField", aMobileFormSelectionID.toString())
            } else {
                var mTKSecurityRole = TKSecurityRole(mContext!!)

                mobileFormFieldList_columnone = mTKSecurityRole.setFieldColumnOneSecurityRole(aObjectModule.getModuleID(), aMobileFormSelectionID.toString())
                mTKSecurityRole = TKSecurityRole(mContext!!)

                mobileFormFieldList_columntwo = mTKSecurityRole.setFieldColumnTwoSecurityRole(aObjectModule.getModuleID(), aMobileFormSelectionID.toString())
            }
            if (mobileFormFieldList_columnone.size > 0) {
                getFieldDetails(mobileFormFieldList_columnone, it, "1")
            }
            if (mobileFormFieldList_columntwo.size > 0) {
                getFieldDetails(mobileFormFieldList_columntwo, it, "2")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads a one-column section in the same way. It also checks for an AssignedTo field and adds
     * this section's active, undeleted subgrid fields to aSubgridSize: 2 here plus 1 in another
     * section makes 3.
     */
    private fun getcallsingleValue(aMobileFormSelectionID: String?, it: MobileFormSection) {
        try {
            val mobileFormFieldList: ArrayList<MobileFormField>

            if (mTKHelper.getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", true)) {
                mobileFormFieldList = mDBHelper!!.getMobileFormFieldListwithsection("MobileFormField", aMobileFormSelectionID!!)
            } else {
                val mTKSecurityRole = TKSecurityRole(mContext!!)
                mobileFormFieldList = mTKSecurityRole.setFieldSecurityRole(aObjectModule.getModuleID(), aMobileFormSelectionID ?: "")
            }

            if (mobileFormFieldList.size > 0) {
                getAssignedToFieldIsAvailable(mobileFormFieldList)
                // A subgrid counts only when all three flags hold: subgrid "1", active "1" and
                // deleted "0".
                val subgridList = mobileFormFieldList.filter { it.getIsSubgrid() == "1" && it.getIsActive() == "1" && it.getIsDeleted() == "0" }
                aSubgridSize += subgridList.size
                mLogger.e("subgrid size", "" + aSubgridSize)
                getFieldDetails(mobileFormFieldList, it, "0")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up each field's definition and stops at the first one named AssignedTo. It only ever
     * sets the flag to true, never back to false.
     */
    private fun getAssignedToFieldIsAvailable(aMobileFormFieldList: ArrayList<MobileFormField>) {
        if (aMobileFormFieldList.isNotEmpty()) {
            for (aMobileFormField in aMobileFormFieldList) {
                val mField = mDBHelper!!.getFieldDetails("Field", aMobileFormField.getFieldID()!!)
                if (mField.getInternalName() == "AssignedTo") {
                    mAssignedToFieldAvailable = true
                    break
                }
            }
        }
    }

    /**
     * Attaches each field's definition and subtype list to its MobileFormField, then stores the
     * list on the section by aType: "0" for the whole section, "1" and "2" for the columns. In the
     * handover module it also hides the reviewed-by fields and any field named by a handover
     * setting.
     */
    fun getFieldDetails(aMobileFormFieldList: ArrayList<MobileFormField>, it: MobileFormSection, aType: String) {
        try {
            if (aMobileFormFieldList.size > 0) {
                // The handover path runs only when one of these settings names this module.
                val mCarePlanSettingsValue = mDBHelper.getCarePlanSettingsValue("'HandoverModuleName','HandOverShiftDate','HandOverShiftStartTime','HandOverShiftEndTime','HandoverShiftUserCarer','HandoverOutgoingShiftUserCarer','HandoverNotesName'")
                if (!mCarePlanSettingsValue.isNullOrEmpty()) {
                    val aFilterList = mCarePlanSettingsValue.filter { get -> get.getFieldValue().equals(aObjectModule.getInternalName(), true) }
                    if (aFilterList.isNotEmpty()) {
                        val mCarePlanSettingsNS = mDBHelper.getCarePlanSettingsValue("'HandoverNotesStatus','HandoverNSHandover','HandoverReviewedBy','HandoverReviewedByPhoto','HandoverNSActive'")
                        var aReviewedBy = ""
                        var aReviewedByPhoto = ""
                        if (!mCarePlanSettingsNS.isNullOrEmpty()) {

                            /** Resolve the reviewed-by field names from the current handover notes status */
                            val aModuleName = aObjectModule.getInternalName()
                            // Reads the stored record, so the status field's value can be mapped
                            // through its list value to a name compared with the settings.
                            val aMobileFormValueData: HashMap<String, String> = mDBHelper!!.getCurrentItem(aModuleName, mPassId, mType)
                            val aCarePlanSettingsNSFilterList = mCarePlanSettingsNS.filter { get -> get.getFieldName().equals("HandoverNotesStatus", true) }
                            // The reviewed-by field names are taken only when the record's status
                            // maps to a configured value. If several settings match, the last one
                            // wins.
                            for (i in aCarePlanSettingsNSFilterList) {
                                if (aMobileFormValueData.containsKey(i.getFieldValue())) {
                                    val getInternalName = mDBHelper!!.getFieldListName("ListValue", aMobileFormValueData[i.getFieldValue()] ?: "")
                                    val aCarePlanSettingsNSList = mCarePlanSettingsNS.filter { get -> get.getFieldValue().equals(getInternalName, true) }
                                    for (i in aCarePlanSettingsNSList) {
                                        val aCarePlanSettingsReviewedByFliterList = mCarePlanSettingsNS.filter { get -> get.getFieldName().equals("HandoverReviewedBy", true) }
                                        for (i in aCarePlanSettingsReviewedByFliterList) {
                                            aReviewedBy = i.getFieldValue()
                                        }
                                        val aCarePlanSettingsImageField = mCarePlanSettingsNS.filter { get -> get.getFieldName().equals("HandoverReviewedByPhoto", true) }
                                        for (i in aCarePlanSettingsImageField) {
                                            aReviewedByPhoto = i.getFieldValue()
                                        }
                                    }
                                }
                            }
                        }
                        for (aLoop in aMobileFormFieldList) {
                            val mField = mDBHelper!!.getFieldDetails("Field", aLoop.getFieldID()!!, true)
                            // Both reviewed-by names must be known before either field is hidden.
                            if (aReviewedBy.isNotEmpty() && aReviewedByPhoto.isNotEmpty() && (mField.getInternalName().equals(aReviewedBy, true) || mField.getInternalName().equals(aReviewedByPhoto, true)))
                                aLoop.setIsVisible("0")

                            // Any field whose internal name is the value of one of the handover
                            // settings fetched above is hidden.
                            val aFilterCarePlanSettings = mCarePlanSettingsValue.filter { it.getFieldValue().equals(mField.getInternalName(), true) }
                            for (i in aFilterCarePlanSettings) {
                                aLoop.setIsVisible("0")
                            }

                            val mFieldSubType = mField.getFieldSubTypeID()
                            val mFieldType = mField.getFieldTypeID()
                            // The !! throws for a field without a subtype or type ID, and the
                            // catch then ends the whole section, leaving it without a list.
                            mField.setMFieldSubTypeList(mDBHelper.getFieldSubTypDetails("FieldSubType", mFieldSubType!!, mFieldType!!))
                            aLoop.setMFieldList(mField)
                        }
                        when (aType) {
                            "0" -> it.setMMobileFormFieldList(aMobileFormFieldList)
                            "1" -> it.setMMobileFormColOneList(aMobileFormFieldList)
                            "2" -> it.setMMobileFormColTwoList(aMobileFormFieldList)
                        }
                        return
                    }
                }
                // Outside the handover module, fields without a definition ID stay without
                // details, and the AssignedTo check runs here as well.
                getAssignedToFieldIsAvailable(aMobileFormFieldList)
                for (aLoop in aMobileFormFieldList) {
                    val mField = mDBHelper!!.getFieldDetails("Field", aLoop.getFieldID()!!, true)
                    if (!mField.getFieldID().isNullOrEmpty()) {
                        val mFieldSubType = mField.getFieldSubTypeID()
                        val mFieldType = mField.getFieldTypeID()
                        mField.setMFieldSubTypeList(mDBHelper.getFieldSubTypDetails("FieldSubType", mFieldSubType!!, mFieldType!!))
                        aLoop.setMFieldList(mField)
                    }
                }
                when (aType) {
                    "0" -> it.setMMobileFormFieldList(aMobileFormFieldList)
                    "1" -> it.setMMobileFormColOneList(aMobileFormFieldList)
                    "2" -> it.setMMobileFormColTwoList(aMobileFormFieldList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

/**
 * The type Tk edit form tab controller.
 */

    /**
     * The M location.
     */
    private lateinit var mLocationDelegate: Lazy<TKLocation>

    /**
     * The type Async task save.
     */
    inner class AsyncTaskSave() :

        AsyncTask<String, String, String>() {

        // Created in onPreExecute and closed in onPostExecute if it is showing.
        private lateinit var aProgressDialog: TKProgressDialog

        // Runs on the main thread after the rules have been applied. Only the result Done
        // continues into insertIntoDB.
        @Deprecated("Deprecated in Java")
        override fun onPostExecute(aResult: String?) {
            super.onPostExecute(aResult)

            if (aResult == "Done") {
                if (aProgressDialog.isShowing) {
                    aProgressDialog.dismiss()
                }
                insertIntoDB(attachmentList)
            }
        }

        // Prepares the progress dialog and its message before the background work starts.
        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            aProgressDialog = TKProgressDialog(mContext!!)
            aProgressDialog.setMessage("Updating")
        }

        // Takes the timestamp and user later written into ModifiedOn and ModifiedBy. The rules
        // then run in order: subgrid frequency, concatenation, calculation. Each rule works on the
        // shared list, so a calculation sees values the earlier rules wrote.
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg p0: String?): String {
            mUTCTime = mTKHelper.getUTCTime()
            mCurrentUser = mTKHelper.getCurrentUser()

            checkSubGridFrequencyActionBuilder()
            checkConCatActionBuilder()

            checkCalculationOnSaveActionBuilder()
            // QR details are prepared last, from the values after all the rules.
            mQRCodecreation.setQRCodeCreation(
                aObjectModule,
                "Edit",
                mUTCTime,
                mCurrentUser
            )
            mQRCodecreation.generateAddFormQRCodeDetails(aCommonEditArrayList, mPassId)
            return "Done"
        }
    }

    /**
     * The type View pager adapter.
     *
     * @param manager the manager
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

        /**
         * Titles are kept in the same order as mFragmentList, so position i gives the fragment and
         * its title.
         */
        private val mFragmentTitleList = ArrayList<String>()

        init {
            // Assigning a new list here drops fragments from an earlier adapter out of the save
            // loops.
            mFragmentList = ArrayList()
        }

        /*SETTING TAB,KEY VALUES*/
        override fun getItem(position: Int): Fragment {
            // Fragments already exist from addFragment. getItem only attaches a new argument
            // bundle each time the pager asks, including the tab, its position, the counts and the
            // whole fragment list.
            val aBundle = Bundle()
            aBundle.putSerializable("pass_Module", aObjectModule)
            aBundle.putSerializable("from_Module", mModule)
            aBundle.putString("pass_id", mPassId)
            aBundle.putString("type", mType)
            aBundle.putInt("Tabpos", position)
            aBundle.putBoolean("ContextMenu",mShowContextMenu)
            aBundle.putSerializable("Tab", mTabList[position])
            aBundle.putSerializable("Fragment", mFragmentList)
            aBundle.putString("IsLibrary", mIsLibrary)
            if (mIsLibrary == "1") {
                aBundle.putString("RecordID", mLibRecordID)
                aBundle.putString("ModuleID", mLibModuleID)
            }
            aBundle.putString("FormID", mFormID)
            aBundle.putString("FormName", mFormName)
            aBundle.putString("EntityContext", mEntityContext)
            aBundle.putString("Task", mTaskContext)
            aBundle.putString("Document", mAllowDocument)
            // Returns the fragment created for this position, not a new instance.
            var _fragment = mFragmentList[position]
            aBundle.putInt("TabSize", mTabList.size)
            aBundle.putInt("SubgridSize", aSubgridSize)
            aBundle.putBoolean("MENULINK",mMenuLink)
            _fragment.arguments = aBundle
            return _fragment
        }

        /**
         * The page count is the number of added fragments, which matches mTabList after
         * setTabView.
         */
        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Add fragment.
         *
         * @param fragment the fragment
         * @param title    the title
         */
        fun addFragment(fragment: Fragment, title: String) {
            // Fragment and title are added together, so both lists keep the same length.
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        @Deprecated("Deprecated in Java")
        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }

        /**
         * Gets current fragment.
         *
         * @return the current fragment
         */
        fun getCurrentFragment(): Fragment {
            // aPage follows the tab strip's selection and is 0 until a tab is selected.
            return mFragmentList[aPage]
        }
    }

    /**
     * The type Async task add fragment runner.
     */
    inner class AsyncTaskAddFragmentRunner() :
        CoRoutineAsyncTask<Int, Int, String>() {
        /**
         * Loads the form, its tabs, each tab's sections and each section's fields in the
         * background, then shows them in onPostExecute. Fields load through getcallsingleValue or
         * getcallMultiValues, depending on the section's column count.
         */
        var amMobileForm: MobileForm? = null
        var aMobileFormSelectionList = ArrayList<MobileFormSection>()
        override fun onPreExecute() {
            super.onPreExecute()
        }
        /**
         * Any failure is logged, and "DATA" is still returned, so onPostExecute runs with whatever
         * was loaded.
         */
        override fun doInBackground(vararg values: Int?): String {
            try {
                // The same tablet-or-mobile choice as in setSaveButton: the tablet form when on a
                // tablet with mTabletID set, otherwise mFormID with kind "M".
                amMobileForm =
                    if (aTablet) {
                        if (mTabletID.isNotEmpty()) {
                            mDBHelper.getDynamicMobileFormID(
                                "MobileForm",
                                mTabletID, "T"
                            )
                        }  else {
                            mDBHelper.getDynamicMobileFormID(
                                "MobileForm",
                                mFormID, "M"
                            )
                        }
                    }  else {
                        mDBHelper.getDynamicMobileFormID(
                            "MobileForm", mFormID, "M"
                        )
                    }

                // The tabs come from the same form ID as the form above.
                mTabList = if (aTablet) {
                    if (mTabletID.isNotEmpty()) {
                        mDBHelper.getMobileFormTabList(
                            "MobileFormTab",
                            mTabletID
                        )
                    }  else {
                        mDBHelper.getMobileFormTabList(
                            "MobileFormTab",
                            mFormID
                        )
                    }
                } else {
                    mDBHelper.getMobileFormTabList(
                        "MobileFormTab", mFormID
                    )
                }

                // With no tabs, nothing is loaded and setTabView later shows an empty pager.
                if (mTabList.size > 0) {
                    for (tab in mTabList) {
                        aMobileFormSelectionList =
                            mDBHelper.getMobileForSelectionID(
                                "MobileFormSection",
                                tab.getMTabId()!!
                            )

                        if (aMobileFormSelectionList.size > 0) {
                            for (section in aMobileFormSelectionList) {
                                val aId = section.getMobileFormSectionID()
                                // A column count of "1" means one field list; any other value is
                                // treated as two columns.
                                if (section.getColumnInSection().toString() == "1") {
                                    getcallsingleValue(aId, section)
                                }  else {
                                    getcallMultiValues(aId, section)
                                }
                            }
                        }
                        // Each tab keeps its sections, which its fragment then reads through the
                        // Tab argument.
                        tab.setAMobileFormSection(aMobileFormSelectionList)
                    }
                }
            }  catch (ex: Exception) {
                ex.printStackTrace()
            }
            return "DATA"
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: Int?) {
        }

        /**
         * On a tablet the form is shown whatever its mobile-view flag. On a phone only a form with
         * flag "1" is shown; otherwise an error text replaces the tabs, save is hidden and
         * aMobileForm stays null.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text =
                amMobileForm!!.getFormName() ?: ""

            mFormName = amMobileForm!!.getFormName() ?: ""
            aMobileForm = amMobileForm
            // Both tablet branches do the same, so a tablet always shows the loaded form.
            if (aTablet) {
                if (amMobileForm!!.getIsMobileView()=="0") {
                    setTabView(amMobileForm)
                      mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).visibility = View.GONE
                }  else {
                    setTabView(amMobileForm)
                    mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).visibility = View.GONE
                }
            }  else {
                // A phone form that is not a mobile view clears the form. The more icon is then
                // left as setToolbar set it.
                if (amMobileForm!!.getIsMobileView()=="1") {
                    setTabView(amMobileForm)
                    mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).visibility = View.GONE
                }  else {
                       amMobileForm = null
                    mView.findViewById<TabLayout>(R.id.form_tabs).visibility=View.GONE
                    mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).visibility = View.VISIBLE

                    setSaveButton(false)
                    hideProgressBar()
                    mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found).text =
                        getString(R.string.no_form_link_error)
                }

            }

             // The more icon shows only when the form has ShowInContextMenu set to "1".
             if(amMobileForm!=null) {
                 if(amMobileForm!!.getShowInContextMenu()=="1") {
                     mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility =
                         View.VISIBLE
                 } else {
                     mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility =
                         View.GONE
                 }
           }
            // Menu-link library modules, ImagesVideos and Documents, never show the more icon. The
            // comparison is case-sensitive.
            if(mMenuLink) {
                if (aObjectModule.getInternalName().equals("ImagesVideos", ignoreCase = false)
                    ||aObjectModule.getInternalName().equals("Documents", ignoreCase = false)){
                    mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility =View.GONE
                }
            }


            // "DATA" is the only value doInBackground returns, and it needs no extra step here.
            when (result) {
                "DATA" -> {
                }
            }
        }
    }

}
