/*
 * Shows the records of one module as a lookup list the user picks from, either flat with paging or
 * grouped under the values of a group-by field, and hands the pick back to whoever opened it. init
 * reads the arguments from newInstance, then loads the tab's MobileViewList, sort and group
 * settings from TKDbHelper. It then fills either dynamicList for the RecyclerView adapter or
 * dynamicGroupList and dynamicSubList for the expandable adapter. getViewListByTab reruns that
 * load on resume, search, clear and form updates, with mSubFilter as the query text shared by
 * every load. Selections arrive through local broadcasts that show or hide the done button; its
 * click sends the chosen LookUpPassData back by broadcast or, in a sub-grid, straight to the
 * TKSubGridFields callback, then pops the fragment.
 */
package com.pelronix.carambola.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.adapter.TKLookupExpandListAdapter
import com.pelronix.carambola.adapter.TKLookupSimpleListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.MapsFragment
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.mappojo.MapPassData
import com.pelronix.carambola.googlemap.mappojo.MapViewMarker
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.listener.EndlessRecyclerViewScrollListener
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FieldType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKAdvanceFilterFunction
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKLookupFullFilterFunction
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.utils.TKSubGridFields.SubGridLookUpLocal
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap

class TKDynamicLookupList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {
    lateinit var mView: View
    /**
     * Expandable list for grouped mode; after a load only one of it and the RecyclerView
     * mContactList is left visible.
     */
    private var mBusinessList: ExpandableListView? = null
    private var mAdapterGroupItemExpand: TKLookupExpandListAdapter? = null
    private var mAdapterSingleItem: TKLookupSimpleListAdapter? = null
    private var mActivity: FragmentActivity? = null

    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mMobileView: MobileView
    //Globally pass module value
    lateinit var mPassObject: Module
    lateinit var mMobileViewTab: MobileViewTab
    /**
     * ID of the record the lookup is opened from, read from "ticket_pass_id"; when it is not empty
     * and the module allows email tagging, that record is dropped from the flat list and matching
     * groups from the grouped list.
     */
    var mTicketPassID = ""

    /**
     * Resolved on first use from the hosting activity's application context; the !! makes that
     * first read throw if the fragment is not attached, so it is first read from onCreateView
     * onwards.
     */
    private val mContext by lazy { activity?.applicationContext!! }
    private var aFieldList = arrayListOf<Field>()
    private var mActionBuilder: TKActionBuilder? = null
    private lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mAdvanceFilterFunction: TKAdvanceFilterFunction
    /**
     * Field used to order rows, an empty Field when the list has no sort field; passed to the
     * grouped and flat row queries.
     */
    private var orderbyFiledType: Field? = null
    /**
     * Field details for the first list field, looked up in getsortbyField and handed to both
     * adapters.
     */
    private var sortaDisplayType: Field? = null
    private var mobileViewListGroupList = arrayListOf<MobileViewListGroup>()
    private var mobileViewListList = arrayListOf<MobileViewList>()
    /**
     * Rows of the flat list, one map per record keyed by column internal name; refilled by
     * getData, extended page by page by loadNextDataFromApi and given to
     * TKLookupSimpleListAdapter.
     */
    private var dynamicList = arrayListOf<HashMap<String, String>>()
    //Array Sub list
    private var dynamicGroupList = arrayListOf<HashMap<String, String>>()
    /**
     * Group label to its records, read by TKLookupExpandListAdapter; each value list holds one
     * SubListArray whose subChild rows and isCheck flags belong to that group, and "Uncategorized"
     * collects rows that match no label.
     */
    private var dynamicSubList = linkedMapOf<String, ArrayList<SubListArray>>()
    private var mGeoLatLanCustomList = arrayListOf<MapViewMarker>()
    private var mLoginInfo: LoginResponse.Logins? = null
    private val mDBHelper by lazy { TKDbHelper(activity?.applicationContext!!) }
    /**
     * Page counter for the flat list, reset to 0 by getData and advanced by NO_OF_PAGE_LOAD_OFFSET
     * on each scroll load; it is passed as text next to the page size "20".
     */
    private var mOffset: Int = 0

    //Globally pass
    private var mModuleName = ""
    private var mModuleID = ""
    /**
     * Set by taskModule when the database has a task module for this module; it turns on the
     * ModuleID grouping branch in getMobileViewGroup.
     */
    private var isTask: Boolean = false
    /**
     * Starts true and turns false once a load finds no rows; while it is true, onResume reapplies
     * the default filter panel state through searchOption.
     */
    private var mSearchBool: Boolean = true
    private var mLocation: TKLocation? = null
    lateinit var mListData: LinkedHashMap<ListValue, ArrayList<HashMap<String, String>>>
    private var listofTitleList = arrayListOf<ListValue>()
    private val passedDateKey: String = "ListofValue"
    private val tabId: String = "tabId"

    private var passTabId: String = ""
    private var mContactSearch: String = "0"
    /**
     * ID of the first list field, taken in getsortbyField; compared with the all-zero ID before
     * its details are looked up.
     */
    private var sortFieldName: String = ""

    private var mSearchView: SearchView? = null
    lateinit var aField: Field
    var selected_value: LookUpPassData? = null
        set(value: LookUpPassData?) {
            field = value
        }
        get() {
            return field
        }

    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    private var mDoneFabBTN: FloatingActionButton? = null
    /**
     * ID of the group-by field of the first MobileViewListGroup, set at the start of
     * getMobileViewGroup.
     */
    private var strGroupFieldID: String = ""
    private var sortDisplayFieldName: String = ""

    private var orderbyFieldName: String = ""
    /**
     * Sort direction text handed to every row query; it starts as "1" and is replaced by the
     * list's sortByAsc in getsortbyField.
     */
    private var sortASC: String = "1"
    var mFilterHashmap = HashMap<String, CommonSaveValue>()

    private var mgProgressDialog: TKProgressDialog? = null
    private var aTaskCommonVal: ArrayList<CommonSaveValue>? = null
    private var mLookupList = arrayListOf<FiledLookUp>()
    private var mCommonFormValue = arrayListOf<CommonSaveValue>()
    /**
     * Type argument from the bundle; only the value 1 makes getBundleValue read a preselected
     * LookUpPassData.
     */
    private var aType: Int? = null
    /**
     * One CommonSaveValue per advanced-search field, in the order the filter widgets were built;
     * getFormValue writes the entered values into it and the search button turns it into
     * mSubFilter.
     */
    private var aSaveFilterList = arrayListOf<CommonSaveValue>()
    /**
     * Collects rows whose group value matches no label; it is cleared at the start of the
     * list-value branch and becomes the "Uncategorized" group when it is not empty.
     */
    private val aUnCAtArray = arrayListOf<LinkedHashMap<String, String>>()

    /**
     * Step added to mOffset per scroll load, so pages go 0, 1, 2 and so on.
     */
    private val NO_OF_PAGE_LOAD_OFFSET = 1
    /**
     * When true the done button reports the pick through subGridLookUpLocalData instead of a
     * broadcast.
     */
    private var isFromSubGrid: Boolean = false
    private val isFromSubGridKey: String = "isFromSubGrid"
    /**
     * Trigger builder ID for this tab and view, found in setupRecyclerView; when it is not empty
     * it leads to mFilterID and row highlighting.
     */
    private var mActionbuilderID: String = ""
    private val mTKHelper = TKHelper()
    /**
     * Callback holder for sub-grid use, set through one of its setters before the lookup is shown;
     * both adapters and the done button receive it.
     */
    private var subGridLookUpLocalData: SubGridLookUpLocal? = null
    private val mLogger = Logger()
    /**
     * Builds and reads the filter widgets; it is null until init has loaded the list, so widget
     * code calls it with ?.
     */
    private var tkUIFields: TKUiFields? = null

    /**
     * Same effect as setSubGridLookUpLocalData; either hands over the sub-grid callback holder.
     */
    fun setSubGridLookUpLocal(subGridLookUpLocal: SubGridLookUpLocal?) {
        subGridLookUpLocalData = subGridLookUpLocal
    }

    private var sortField: String = ""
    var mPassID = ""
    var mPassScreen = ""

    /**
     * Multi-select flag text from "multi_select", passed to both adapters.
     */
    private var IsMultiSelect: String = ""

    fun getSubGridLookUpLocalData(): SubGridLookUpLocal? {
        return subGridLookUpLocalData
    }

    fun setSubGridLookUpLocalData(subGridLookUpLocalData: SubGridLookUpLocal?) {
        this.subGridLookUpLocalData = subGridLookUpLocalData
    }

    /**
     * Packs the arguments that getBundleValue reads back; it is called on an existing instance but
     * returns a new fragment. mMobileView must be a non-null MobileView, as it is cast to
     * Serializable here and back to MobileView later. This overload also stores a preselected
     * LookUpPassData, which is read only when aType is 1.
     */
    fun newInstance(mobileViewGroupList: ArrayList<ArrayList<ListValue>>,
                    aObjectModule: Module,
                    tabId: String?,
                    mMobileView: Any?,
                    aPassID: String,
                    mPassScreen: String,
                    aField: Field,
                    aLookUpPassData: LookUpPassData,
                    aType: Int,
                    aMultiSelect: String,
                    aLookupList: ArrayList<FiledLookUp>,
                    aCommonFormValue: ArrayList<CommonSaveValue>,
                    isFromSubGrid: Boolean,
                    mobileViewTabList: MobileViewTab,
                    mTicketPassID: String): TKDynamicLookupList {

        val fragment = TKDynamicLookupList()
        val args = Bundle()
        args.putString(this.tabId, tabId)
        args.putSerializable(passedDateKey, mobileViewGroupList)
        args.putSerializable("pass_Module", aObjectModule)
        args.putSerializable("pass_form", mMobileView as Serializable)
        args.putString("pass_id", aPassID)
        args.putString("pass_screen", mPassScreen)
        args.putSerializable("Field", aField)
        args.putSerializable("Look_up_pass_value", aLookUpPassData)
        args.putInt("Type", aType)
        args.putString("multi_select", aMultiSelect)
        args.putSerializable("mLookupList", aLookupList)
        args.putSerializable("CommonForm", aCommonFormValue as Serializable)
        // Stored with putBoolean and read back with getSerializable, which returns the boxed
        // Boolean stored here.
        args.putBoolean(isFromSubGridKey, isFromSubGrid)
        args.putSerializable("mobile_view_tab", mobileViewTabList)
        args.putString("ticket_pass_id", mTicketPassID)
        fragment.arguments = args
        return fragment
    }

    /**
     * Same as the overload above but without "Look_up_pass_value"; callers pass an aType other
     * than 1, since getBundleValue reads that key as a non-null LookUpPassData when aType is 1.
     */
    fun newInstance(mobileViewGroupList: ArrayList<ArrayList<ListValue>>,
                    aObjectModule: Module,
                    tabId: String?,
                    mMobileView: Any?,
                    aPassID: String,
                    mPassScreen: String,
                    aField: Field,
                    aType: Int,
                    aMultiSelect: String,
                    aLookupList: ArrayList<FiledLookUp>,
                    aCommonFormValue: ArrayList<CommonSaveValue>,
                    isFromSubGrid: Boolean,
                    mobileViewTabList: MobileViewTab,
                    mTicketPassID: String): TKDynamicLookupList {


        val fragment = TKDynamicLookupList()
        val args = Bundle()
        args.putString(this.tabId, tabId)
        args.putSerializable(passedDateKey, mobileViewGroupList)
        args.putSerializable("pass_Module", aObjectModule)
        args.putSerializable("pass_form", mMobileView as Serializable)
        args.putString("pass_id", aPassID)
        args.putString("pass_screen", mPassScreen)
        args.putSerializable("Field", aField)
        args.putInt("Type", aType)
        args.putString("multi_select", aMultiSelect)
        args.putSerializable("mLookupList", aLookupList)
        args.putSerializable("CommonForm", aCommonFormValue as Serializable)
        args.putBoolean(isFromSubGridKey, isFromSubGrid)
        args.putSerializable("mobile_view_tab", mobileViewTabList)
        args.putString("ticket_pass_id", mTicketPassID)

        fragment.arguments = args
        return fragment

    }

    // Shows the done button only for a multi-select lookup that has a selection, hides it otherwise
    private var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // A broadcast without "Look_up_pass_bundle" keeps the previous selected_value and checks
        // it again; the done button's own outgoing broadcast uses "Look_up_passing_bundle", so it
        // lands in that case.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.pelronix.tkv2.project.action.lookup_full") {
                if (intent.getBundleExtra("Look_up_pass_bundle") != null) {

                    selected_value = intent.getBundleExtra("Look_up_pass_bundle")!!.getSerializable("Look_up_pass_value") as LookUpPassData

                }

                // Both the selected IDs and the selected values must be non-empty and
                // isMultiSelect must be "1"; the return skips the hide call below, so every other
                // case, single select included, ends with the button hidden.
                if (selected_value!!.selectedId!!.size > 0) {
                    if (selected_value!!.selectedValue!!.size > 0) {
                        when (selected_value?.isMultiSelect) {
                            "1" -> {
                                mDoneFabBTN?.show()
                                return
                            }
                        }
                    }
                }
                mDoneFabBTN?.hide()
            }
        }
    }

    private var mBroadcastReceiverForSubgrid: BroadcastReceiver = object : BroadcastReceiver() {
        // Listens for the sub-grid filter action; unlike the receiver above it only shows the done
        // button, for any non-null multi-select value, and never hides it.
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == Utility.actionFilterSubgrid) {

                if (intent.getBundleExtra("Look_up_pass_bundle") != null) {

                    selected_value = intent.getBundleExtra("Look_up_pass_bundle")!!.getSerializable("Look_up_pass_value") as LookUpPassData

                }

                if (selected_value != null) {

                    when (selected_value?.isMultiSelect) {
                        "1" -> {
                            mDoneFabBTN?.show()
                        }

                    }
                }
            }
        }
    }

    /**
     * Gets both actions added in onCreateView; each receiver compares intent.action itself, so a
     * broadcast meant for one is ignored by the other.
     */
    private val mIntentFilter: IntentFilter = IntentFilter()

    /**
     * Called after a form is saved or edited; reloads the given tab outside search mode, so an
     * empty result hides the toolbar search icon.
     */
    override fun onFormUpdatedAndEdit(passTabId: String, mPassObject: Module) {
        getViewListByTab(passTabId, mPassObject, false);
    }

    /**
     * Total row count for the flat list, set by getData or setCareplanValue; setupRecyclerView
     * divides it by the page size to get the page count.
     */
    var aSimpleListTotalCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Held for TKLocation in onCreateView and the other places that need the activity.
        mActivity = activity!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.dynamic_lookup_list, container, false)
        setHasOptionsMenu(true)
        mLocation = TKLocation(mActivity!!)
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getMContext())
        // The same filter instance is shared by both receivers
        mIntentFilter.addAction("com.pelronix.tkv2.project.action.lookup_full")
        // onResume unregisters and registers both receivers again with the same filter, and
        // onPause unregisters them.
        mLocalBroadcastManager!!.registerReceiver(mBroadcastReceiver, mIntentFilter)
        mIntentFilter.addAction(Utility.actionFilterSubgrid)
        mLocalBroadcastManager!!.registerReceiver(mBroadcastReceiverForSubgrid, mIntentFilter)
        // init reads the arguments, loads the list and builds the filter panel; it runs after
        // mView is assigned because every view lookup in it goes through mView.
        init(mView)
        return mView
    }

    /**
     * Runs after onCreateView returns, so getView() holds the inflated layout; the toolbar and the
     * done button take their colours from UIBuildingHelper.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val helper = UIBuildingHelper(getMContext())
        val toolbar = getView()!!.findViewById<Toolbar>(R.id.common_toolbar_nav)
        helper.updateToolbarColor(toolbar)
        val helper1 = UIBuildingHelper(getMContext())
        val button = getView()!!.findViewById<FloatingActionButton>(R.id.action_done_btn)
        helper1.updateFabBackgroundColor(button)
    }

/**
 * Fragment that lists lookup records of a module, with filter and search, and hands the
 * selected value back to the caller.
 */
    var mContactList: RecyclerView? = null
    /**
     * Fills the module, view, tab and lookup state from the arguments; init runs it once before
     * anything reads mPassObject or passTabId. A bundle with "SCREEN" takes a short path that
     * builds a MobileView from "AssociatedMobileFormID"; bundles from newInstance carry no
     * "SCREEN" and take the full path. Both paths then require "ticket_pass_id", "mLookupList",
     * "CommonForm" and the sub-grid flag, as each is cast to a non-null type.
     */
    private fun getBundleValue() {
        val bundle = arguments
        if (bundle != null) {
            // A fresh MobileView for the "SCREEN" path; the other path replaces it with the one
            // that was passed.
            mMobileView = MobileView()
            if (bundle.containsKey("SCREEN")) {
                mPassObject = bundle.getSerializable("pass_Module") as Module
                mModuleName = if (mPassObject.getModuleName() != null) mPassObject.getModuleName() else ""
                mModuleID = if (mPassObject.getModuleID() != null) mPassObject.getModuleID() else ""
                val get = bundle.getString("AssociatedMobileFormID") as String
                mMobileView.setAssociatedMobileFormID(get)
                mMobileView.setAssociatedTabletFormID("")
                // Without "Pass_tab" passTabId keeps its initial value, and that is what
                // getViewListByTab queries.
                if (bundle.containsKey("Pass_tab")) {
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
                IsMultiSelect = bundle.getString("multi_select")!!
                mMobileViewTab = bundle.getSerializable("mobile_view_tab") as MobileViewTab
                // Only type 1 carries a preselected value; it is passed on to both adapters and to
                // the done button.
                if (aType != null && aType == 1)
                    selected_value =
                        bundle.getSerializable("Look_up_pass_value") as LookUpPassData
            }
            mTicketPassID = bundle.getString("ticket_pass_id") as String
            mLookupList =
                bundle.getSerializable("mLookupList") as java.util.ArrayList<FiledLookUp>
            mCommonFormValue =
                bundle.getSerializable("CommonForm") as java.util.ArrayList<CommonSaveValue>
            isFromSubGrid = bundle.getSerializable(isFromSubGridKey) as Boolean
            taskModule()
        }
    }

    /**
     * Marks the module as a task module when TKDbHelper returns an entry for its ID; a null result
     * leaves isTask false.
     */
    private fun taskModule() {
        val aTask =
            mDBHelper.getTaskModule("Module", mPassObject.getModuleID()!!)
        if (aTask != null) {
            aTaskCommonVal = java.util.ArrayList()
            isTask = true
        }
    }

    /**
     * Order matters: getBundleValue runs before the lookup filter query and the first load, since
     * both read mPassObject and passTabId. tkUIFields is built only after getViewListByTab,
     * because it needs mobileViewListList[0], and createAdvanceSearchView runs last, as its field
     * builders call tkUIFields.
     */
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
                // Packs the current selected_value and the module; a null selected_value is packed
                // as it is.
                override fun onClick(v: View) {

                    // Setting values in Bundle
                    val bundle = Bundle()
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
                        // Elsewhere the pick travels as a lookup_full broadcast under
                        // "Look_up_passing_bundle", a key that the receivers in this class do not
                        // read.
                        val broadcaster = LocalBroadcastManager.getInstance(mContext)
                        broadcaster.sendBroadcast(
                            Intent(
                                "com.pelronix.tkv2.project.action.lookup_full"
                            ).putExtra("Look_up_passing_bundle", bundle)
                        )
                    }
                    // Runs on both paths, closing the lookup after the result is handed off.
                    mFragmentManager.onBackPress()
                }
            })
        }

        getBundleValue()
        // Cleared so that the first getViewListByTab below runs before any filter widgets exist.
        tkUIFields = null
        // Turns the lookup's field conditions and the calling form's values into queries; only the
        // first entry is used, its aFinalQuery as the starting filter and its aSubquery as the
        // base for searches.
        val function = TKLookupFullFilterFunction(mContext)
        val aFilterQueryList = function.getFilterLookupList(
            mLookupList,
            mPassObject.getInternalName()!!, mCommonFormValue
        )
        if (aFilterQueryList.isNotEmpty()) {
            // mSubFilter holds this base query before the first load, so the initial list already
            // respects the lookup conditions.
            mSubFilter = aFilterQueryList[0].aFinalQuery
        }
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
        // The shared geo filter list is emptied first because getFormValue refills it from the
        // current location widgets; the entered values are then merged with the lookup's subquery
        // into a new mSubFilter and the list is reloaded in search mode.
        btnSearch.setOnClickListener { // get filter function
            TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList.clear()
            getFormValue()
            var aSubQuery = ""
            if (aFilterQueryList.isNotEmpty()) {
                aSubQuery = aFilterQueryList[0].aSubquery;
            }
            mSubFilter = mAdvanceFilterFunction!!.getFilterViewList(
                mobileViewListList!![0],
                mPassObject.getInternalName()!!
                    .toString(), aSaveFilterList, aSubQuery
            )

            getViewListByTab(passTabId!!, mPassObject, true)

            val helper = TKHelper()
            // Saves the filter values for this list ID with the flag true; the clear button saves
            // them with false.
            helper.toRetainFilterSearchSave(
                mContext,
                aSaveFilterList,
                mobileViewListList!![0].getMobileViewListID() ?: "", true
            )
        }
        val btnClear = mView.findViewById<Button>(R.id.btn_clear)
        // Resets mSubFilter and restores the lookup's base query when there is one, reloads
        // outside search mode, then empties the filter widgets.
        btnClear.setOnClickListener { // clear and get all list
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

    /**
     * A back stack count of 1 is treated as the root screen: drawer icon with the drawer opener,
     * and the search icon only when isFilterVisible is "1". Deeper screens show the back icon and
     * hide search. Both cases hide save, show more and title the bar with mModuleName.
     */
    private fun setToolbar() {

        if (mFragmentManager.mBackStackCount == 1) {

            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE


            if (mMobileViewTab.isFilterVisible == "1") {

                mView.findViewById<ImageView>(R.id.common_nav_search_img)!!.visibility = View.VISIBLE
            } else {
                mView.findViewById<ImageView>(R.id.common_nav_search_img)!!.visibility = View.GONE
            }
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE

            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener { (activity as TKMainActivity).openDrawer() }
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE

            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mModuleName
        } else {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE

            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = mModuleName
        }
    }

    /**
     * Unregistering first keeps one registration per receiver, since onCreateView already
     * registered both before the first resume. The list is reloaded on every resume, so creation
     * loads it twice: once in init and once here.
     */
    override fun onResume() {
        super.onResume()
        mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiver)
        mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiverForSubgrid)
        mLocalBroadcastManager?.registerReceiver(mBroadcastReceiver, mIntentFilter)
        mLocalBroadcastManager?.registerReceiver(mBroadcastReceiverForSubgrid, mIntentFilter)
        getViewListByTab(passTabId, mPassObject, false)
        // The default panel state is reapplied only while mSearchBool is still true, so an empty
        // result keeps the panel closed.
        if (mSearchBool) {
            searchOption(mSearchBool, true)
        }
        (activity as TKMainActivity).setDrawerEnabled(true)

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The save action has no use on a lookup list, so it is hidden whenever the menu is
        // prepared.
        val item = menu.findItem(R.id.action_save)
        if (item != null) {
            item.isVisible = false
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Sets the filter panel rl_filter: aBool false hides it and a non-default call shows it. A
     * default call follows the tab, hiding it when isFilterVisible is "1" and isFilterPinned is
     * "0" and showing it when visible with any other pinned value. When isFilterVisible is not
     * "1", a default call leaves the panel as it was.
     */
    fun searchOption(aBool: Boolean, isDefault: Boolean) {
        val isFilterPinned = mMobileViewTab.isFilterPinned
        val isFilterVisible = mMobileViewTab.isFilterVisible

        if (aBool) {

            if (isDefault) {

                if (isFilterVisible == "1") {
                    if (isFilterPinned == "0") {
                        mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
                    } else {
                        mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.VISIBLE
                    }
                }
            } else {
                mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.VISIBLE
            }
        } else {
            mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
        }
    }


    /**
     * Opens the record in TkEditFormTabController, taking its ID from the column named
     * internalName plus "ID", for example "ContactID" for a module named Contact. getValue throws
     * when the row lacks that column, and the catch logs it, so the tap then does nothing.
     */
    override fun childList(aBusiness: HashMap<String, String>, aPos: Int) {


        try {

            val bundle = Bundle()
            bundle.putString("type", "1")

            bundle.putSerializable("pass_Module", mPassObject as Serializable)
            bundle.putString("pass_id", aBusiness.getValue(mPassObject.internalName + "ID"))
            bundle.putString("Pass_tab", passTabId)
            mFragmentManager.updateContent(TkEditFormTabController() as Fragment, "TkEditFormTabController", bundle)


        } catch (aE: Exception) {
            Log.e("error", aE.toString())
        }

    }

    /**
     * Only reads mContext, which resolves the lazy value; that read throws if the fragment is not
     * attached.
     */
    fun onResumeFragment() {
        mContext
    }

    /**
     * Reloads everything for a tab in a fixed order: the tab's MobileViewList, the sub-grid fields
     * of its first entry, the sort and order fields, then the group settings. With a group-by
     * entry the grouped builder fills the expandable list, otherwise getData fills the flat list.
     * If the tab has no MobileViewList, get(0) throws and the catch leaves the screen as it was.
     */
    private fun getViewListByTab(mobileViewTabID: String, moduleObj: Module, isSearch: Boolean) {
        try {
            var subGridViewFields: ArrayList<SubgridView> = ArrayList()

            mobileViewListList.clear()
            subGridViewFields.clear()

            mobileViewListList = mDBHelper.getMobileViewList("MobileViewList", mobileViewTabID)

            subGridViewFields = mDBHelper.getSubGridViewFields(mobileViewListList.get(0))
            if (subGridViewFields.size > 0) {
                Log.e("Print", "subgrid true")
            } else {
                Log.e("Print", "subgrid false")
            }


            // Sort and order fields are read before any row query, because both builders pass
            // sortASC, orderbyFieldName and orderbyFiledType on.
            getsortbyField(mobileViewListList.get(0))

            getOrderbyField(mobileViewListList.get(0))

            if (mobileViewListList.size > 0) {
                mobileViewListGroupList = mDBHelper.getMobileViewGroupList(mobileViewListList.get(0).mobileViewListID, "MobileViewListGroup")
                if (mobileViewListGroupList.size > 0) {
                    getMobileViewGroup(mobileViewListGroupList, moduleObj, isSearch, subGridViewFields)
                } else {

                    getData(moduleObj.internalName ?: "", isSearch, subGridViewFields)
                }

            }

            // Rebuilds the flat adapter and the scroll listener on every reload, also in grouped
            // mode, where the RecyclerView stays hidden.
            setupRecyclerView(subGridViewFields)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Column name of the group-by field; lateinit, so it is set from aFieldList before
     * subChildDateTime or the grouping loops read it.
     */
    private lateinit var mGroupByInternalName: String

    /**
     * Builds the group and sub-list data for the group-by field of the mobile view.
     */
    private fun getMobileViewGroup(mobileViewListGroupList: ArrayList<MobileViewListGroup>, moduleObj: Module, isSearch: Boolean, aSubgridFieldList: ArrayList<SubgridView>) {

        // Only the first MobileViewListGroup drives grouping. Its field type decides where the
        // labels come from: dates are formatted, Lookup fields take labels from the target module,
        // TwoOptions from the field's two option values, and other types from the field's value
        // list.
        strGroupFieldID = mobileViewListGroupList[0].groupByFieldID.toString()

        aFieldList = getMDBHelper().getModuleGroupByName("Field", strGroupFieldID)

        var fieldOptionList: FieldOption? = null
        var arrayList: ArrayList<ListValue> = ArrayList()

        val aFiledType: Field = getMDBHelper().getFieldDetails("Field", strGroupFieldID)

        if (aFieldList.size > 0) {
            mGroupByInternalName = aFieldList[0].internalName.toString()
        }

        val aFieldTypeObjeect: FieldType = getMDBHelper().getFieldTypDetails("FieldType", aFiledType.fieldTypeID!!)
        // DateTime groups are built by subChildDateTime from the rows that dynamicGroupList holds
        // at this point.
        if (aFieldTypeObjeect.internalName.equals("DateTime")) {
            subChildDateTime(aFiledType, moduleObj, aSubgridFieldList)
        } else if (aFieldTypeObjeect.internalName.equals("Lookup")) {
            val aFieldLookupIDArray = getMDBHelper().getFiledLookupIDList("FieldLookup", strGroupFieldID)
            if (aFieldLookupIDArray.size > 0) {
                var mTableName = getMDBHelper().getModuleInternalName("Module", aFieldLookupIDArray[0].moduleID!!)
                if (mTableName.length > 0) {
                    // A target module named "User" takes its labels from the assigned-user list;
                    // any other module name takes them from that module's business ID list.
                    if (mTableName == "User") {
                        arrayList = getMDBHelper().getAssignedList()
                    } else {
                        arrayList = getMDBHelper().getBusinessIDList(mTableName)
                    }
                } else {
                    arrayList = getMDBHelper().getBusinessIDList(mTableName)
                }
            }
        } else if (aFieldTypeObjeect.internalName.equals("TwoOptions")) {
            // value1 labels the true rows and value2 the others, in the TwoOptions loop below.
            fieldOptionList = getMDBHelper().getFieldOptions("FieldOption", strGroupFieldID)
        } else {
            run {
                // Fixed lists: the field's list ID gives the ListValue rows whose listValueID and
                // textField are matched below.
                val aListId = getMDBHelper().getFieldListID("FieldList", strGroupFieldID)
                arrayList = getMDBHelper().getListValue("ListValue", aListId)
            }
        }

        if (aFieldList.size > 0) {
            mGroupByInternalName = aFieldList[0].internalName.toString()

            // Both collections are cleared before refilling, so groups from the previous load or
            // filter are dropped.
            dynamicGroupList.clear()
            dynamicSubList.clear()

            // Group rows for this module under the active filter; each row's value at
            // mGroupByInternalName is then used to fetch that group's records.
            dynamicGroupList.addAll(getMDBHelper().getModuleDetails(moduleObj.internalName
                    ?: "", mGroupByInternalName, mSubFilter, aSubgridFieldList))

            if (aFieldTypeObjeect.internalName.equals("DateTime")) {
                // The sub type picks the pattern the raw text is parsed with: "yyyy-MM-dd" for
                // DateOnly, "HH:mm" for TimeOnly, "yyyy-MM-dd HH:mm:ss.SSS" for DateTime.
                val aSubFieldTYpeObject: FieldSubType = getMDBHelper().getFieldSubTypDetails("FieldSubType",
                        aFiledType.fieldSubTypeID!!, aFiledType.fieldTypeID!!)


                // Same formatting as subChildDateTime, now over the group rows just loaded.
                for (aIndex in 0 until dynamicGroupList.size) {
                    val aFilteredDate = dynamicGroupList[aIndex][mGroupByInternalName]!!
                    val aSubList: ArrayList<LinkedHashMap<String, String>> = getMDBHelper().getModuleSubGroupDetails(moduleObj.internalName
                            ?: "", mGroupByInternalName, aFilteredDate, sortASC, orderbyFieldName, orderbyFiledType, mSubFilter, aSubgridFieldList = aSubgridFieldList)


                    val tempListSubArray = SubListArray()
                    tempListSubArray.isCheck = ArrayList()
                    tempListSubArray.subChild = ArrayList()

                    val aSubFieldValues = dynamicGroupList[aIndex][mGroupByInternalName]

                    // A sub type other than these three adds no group, so its rows do not appear.
                    when (aSubFieldTYpeObject.internalName) {
                        "DateOnly" -> {
                            val aResult = if (aFieldList[0].fieldFormat.isNullOrEmpty()) TKHelper().convertDateTime(aSubFieldValues.toString(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss.SSS")
                            else TKHelper().convertDateTime(aSubFieldValues.toString(), "yyyy-MM-dd", aFiledType.fieldFormat)
                            tempListSubArray.isCheck?.add(false)
                            tempListSubArray.subChild!!.addAll(aSubList)
                            addToGroup(aResult, tempListSubArray)
                        }
                        "TimeOnly" -> {
                            val aResult = if (aFieldList[0].fieldFormat.isNullOrEmpty()) TKHelper().convertDateTime(aSubFieldValues.toString(), "HH:mm", "HH:mm")
                            else TKHelper().convertDateTime(aSubFieldValues.toString(), "HH:mm", aFiledType.fieldFormat)
                            tempListSubArray.isCheck?.add(false)
                            tempListSubArray.subChild!!.addAll(aSubList)
                            addToGroup(aResult, tempListSubArray)
                        }
                        "DateTime" -> {
                            val aResult = if (aFieldList[0].fieldFormat.isNullOrEmpty()) TKHelper().convertDateTime(aSubFieldValues.toString(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss.SSS")
                            else TKHelper().convertDateTime(aSubFieldValues.toString(), "yyyy-MM-dd HH:mm:ss.SSS", aFiledType.fieldFormat)
                            tempListSubArray.isCheck?.add(false)
                            tempListSubArray.subChild!!.addAll(aSubList)
                            addToGroup(aResult, tempListSubArray)
                        }
                    }

                }
            } else if (aFieldTypeObjeect.internalName.equals("TwoOptions")) {
                for (aIndex in 0 until dynamicGroupList.size) {

                    val aSubList: ArrayList<LinkedHashMap<String, String>> = getMDBHelper().getModuleSubGroupDetails(moduleObj.internalName
                            ?: "", mGroupByInternalName, dynamicGroupList[aIndex][mGroupByInternalName]!!, sortASC, orderbyFieldName, orderbyFiledType, mSubFilter, aSubgridFieldList = aSubgridFieldList)

                    val tempListSubArray = SubListArray()
                    tempListSubArray.isCheck = ArrayList()
                    tempListSubArray.subChild = ArrayList()
                    // A value of "1" or "true" in any case goes under value1's text and any other
                    // value under value2's. For example, "1" and "True" are two group rows that
                    // both reach value1's key, and addToGroup merges them into one group.
                    if (dynamicGroupList[aIndex][mGroupByInternalName] == "1" || dynamicGroupList[aIndex][mGroupByInternalName].equals("true", ignoreCase = true)) {
                        tempListSubArray.isCheck?.add(false)
                        tempListSubArray.subChild!!.addAll(aSubList)
                        addToGroup(fieldOptionList?.value1.toString(), tempListSubArray)
                    } else {
                        tempListSubArray.isCheck?.add(false)
                        tempListSubArray.subChild!!.addAll(aSubList)
                        addToGroup(fieldOptionList?.value2.toString(), tempListSubArray)
                    }
                }
            } else {
                aUnCAtArray.clear()

                // Task modules grouped by ModuleID iterate the task list modules instead of the
                // group rows, so each listed module is queried.
                if (isTask && mGroupByInternalName == "ModuleID") {
                    val aListValue = getMDBHelper().getTaskListModule("Module", moduleObj.moduleID!!)

                    for (aIndex in 0 until aListValue.size) {
                        val aCatList = ArrayList<LinkedHashMap<String, String>>()
                        // IDs are upper-cased before querying and compared with list values
                        // ignoring case.
                        val aCatID: String = aListValue[aIndex].listValueID!!.toUpperCase()

                        aCatList.addAll(getMDBHelper().getModuleSubGroupDetails(moduleObj.internalName
                                ?: "", mGroupByInternalName, aCatID, sortASC, orderbyFieldName, orderbyFiledType, mSubFilter, aSubgridFieldList = aSubgridFieldList))
                        val tempListSubArray = ArrayList<SubListArray>()
                        val tempListChild = SubListArray()
                        tempListChild.isCheck = ArrayList()
                        tempListChild.subChild = ArrayList()

                        // Key choice for each task module: its textField when it has rows, then
                        // the textField of each arrayList entry with the same ID, or the
                        // upper-cased ID itself when arrayList is empty; the last two are set even
                        // when the module has no rows.
                        if (aCatList.size > 0) {
                            tempListSubArray.clear()
                            tempListChild.isCheck!!.clear()
                            for (k in 0 until aCatList.size) {
                                tempListChild.isCheck?.add(false)
                            }
                            tempListChild.subChild!!.addAll(aCatList)
                            tempListSubArray.add(tempListChild)
                            dynamicSubList[aListValue[aIndex].textField!!] = tempListSubArray
                        }
                        if (arrayList.size > 0) {
                            for (i in 0 until arrayList.size) {
                                if (aCatID.equals(arrayList[i].listValueID, ignoreCase = true)) {
                                    tempListSubArray.clear()
                                    tempListChild.isCheck!!.clear()
                                    tempListChild.subChild!!.clear()
                                    for (k in 0 until aCatList.size) {
                                        tempListChild.isCheck?.add(false)
                                    }
                                    tempListChild.subChild!!.addAll(aCatList)
                                    tempListSubArray.add(tempListChild)
                                    dynamicSubList[arrayList[i].textField!!] = tempListSubArray
                                }
                            }
                        } else {
                            tempListSubArray.clear()
                            tempListChild.isCheck!!.clear()
                            tempListChild.subChild!!.clear()
                            for (k in 0 until aCatList.size) {
                                tempListChild.isCheck?.add(false)
                            }
                            tempListChild.subChild!!.addAll(aCatList)
                            tempListSubArray.add(tempListChild)
                            dynamicSubList[aCatID] = tempListSubArray
                        }


                    }
                } else {
                    for (aIndex in 0 until dynamicGroupList.size) {
                        val aSubList: ArrayList<LinkedHashMap<String, String>> = getMDBHelper().getModuleSubGroupDetails(moduleObj.internalName
                                ?: "", mGroupByInternalName, dynamicGroupList[aIndex][mGroupByInternalName]!!, sortASC, orderbyFieldName, orderbyFiledType, mSubFilter, aSubgridFieldList = aSubgridFieldList)
                        val tempListSubArray = ArrayList<SubListArray>()
                        val tempListChild = SubListArray()
                        tempListChild.isCheck = ArrayList()
                        tempListChild.subChild = ArrayList()

                        // Empty GUID marks a record without a group value
                        if (dynamicGroupList[aIndex][mGroupByInternalName].equals("00000000-0000-0000-0000-000000000000")) {
                            aUnCAtArray.addAll(aSubList)
                        } else {
                            // Rows also go to Uncategorized when the value is null or empty, or
                            // when a Lookup or FixedList value matches no listValueID, or another
                            // type's value matches no textField; both checks ignore case. Other
                            // types with an empty arrayList do not go there.
                            if (!dynamicGroupList[aIndex][mGroupByInternalName].isNullOrEmpty()) {
                                if (aFieldTypeObjeect.internalName.equals("Lookup") || aFieldTypeObjeect.internalName.equals("FixedList")) {
                                    val str = arrayList.filter { it.listValueID.equals(dynamicGroupList[aIndex][mGroupByInternalName], true) }
                                    if (str.isEmpty()) {
                                        aUnCAtArray.addAll(aSubList)
                                    }
                                } else if (arrayList.size > 0) {
                                    val str = arrayList.filter { it.textField.equals(dynamicGroupList[aIndex][mGroupByInternalName], true) }
                                    if (str.isEmpty()) {
                                        aUnCAtArray.addAll(aSubList)
                                    }
                                }

                            } else {
                                aUnCAtArray.addAll(aSubList)
                            }
                        }

                        // RecordID grouping adds no labelled groups, so with it only Uncategorized
                        // can appear.
                        if (mGroupByInternalName != "RecordID") {
                            if (arrayList.size > 0) {
                                for (i in 0 until arrayList.size) {
                                    // SingleLine fields match a label by text ignoring case; other
                                    // types match listValueID with case, and in both the key is
                                    // the label's textField.
                                    if (aFieldTypeObjeect.internalName.equals("SingleLine")) {
                                        if (dynamicGroupList[aIndex][mGroupByInternalName].equals(arrayList[i].textField, true)) {
                                            tempListSubArray.clear()
                                            tempListChild.isCheck!!.clear()
                                            for (k in 0 until aSubList.size) {
                                                tempListChild.isCheck?.add(false)
                                            }
                                            tempListChild.subChild!!.addAll(aSubList)
                                            tempListSubArray.add(tempListChild)
                                            dynamicSubList[arrayList[i].textField!!] = tempListSubArray
                                        }
                                    } else {
                                        if (dynamicGroupList[aIndex][mGroupByInternalName].equals(arrayList[i].listValueID)) {
                                            tempListSubArray.clear()
                                            tempListChild.isCheck!!.clear()
                                            for (k in 0 until aSubList.size) {
                                                tempListChild.isCheck?.add(false)
                                            }
                                            tempListChild.subChild!!.addAll(aSubList)
                                            tempListSubArray.add(tempListChild)
                                            dynamicSubList[arrayList[i].textField!!] = tempListSubArray
                                        }
                                    }
                                }
                            } else {
                                // With no label list the raw group value is the key, so a text
                                // field is grouped by its own text.
                                tempListSubArray.clear()
                                tempListChild.isCheck!!.clear()
                                for (k in 0 until aSubList.size) {
                                    tempListChild.isCheck?.add(false)
                                }
                                tempListChild.subChild!!.addAll(aSubList)
                                tempListSubArray.add(tempListChild)
                                dynamicSubList[dynamicGroupList[aIndex][mGroupByInternalName]!!] = tempListSubArray
                            }
                        }
                    }
                }
            }

        }

        // TreeMap sorts the keys by String order, which puts upper case before lower case: "beta",
        // "Alpha", "Gamma" become "Alpha", "Gamma", "beta". Copying the result back into the
        // LinkedHashMap keeps that order for the adapter, and Uncategorized is added after
        // sorting, so it comes last.
        val aSortedDynamicList = TreeMap(dynamicSubList)

        dynamicSubList.clear()
        dynamicSubList.putAll(LinkedHashMap(aSortedDynamicList))


        val tempListSubArrayTimeline = ArrayList<SubListArray>()
        val tempListChildTimeline = SubListArray()
        tempListChildTimeline.isCheck = ArrayList()
        tempListChildTimeline.subChild = ArrayList()

        // One false flag per uncategorized row, matching subChild.
        for (p in 0 until aUnCAtArray.size) {
            tempListChildTimeline.isCheck?.add(false)
        }
        tempListChildTimeline.subChild!!.addAll(aUnCAtArray)
        tempListSubArrayTimeline.add(tempListChildTimeline)

        if (aUnCAtArray.size > 0) {
            dynamicSubList["Uncategorized"] = tempListSubArrayTimeline
        }

        // The adapter is set first, so that setGroupCollapse can read its group count.
        setDynamicListAdapter(isSearch)
        setGroupCollapse(mobileViewListGroupList)

    }


    /**
     * Query text for the active filter, shared by every row query in the class; init sets it from
     * the lookup's base query, the search button replaces it and the clear button restores it.
     */
    private var mSubFilter = ""




    /**
     * Formats each group value in dynamicGroupList by the field's date sub type and files that
     * value's records under the formatted text; it reads dynamicGroupList as it stands when
     * called.
     */
    private fun subChildDateTime(
        aFiledType: Field,
        moduleObj: Module,
        aSubgridFieldList: ArrayList<SubgridView>,
    ) {


        val aSubTypeField =
            mDBHelper.getFieldSubTypDetails("FieldSubType", aFiledType.fieldSubTypeID!!, aFiledType.fieldTypeID!!)

        for (i in dynamicGroupList.indices) {
            // Records for one raw group value, sorted and filtered like the other branches.
            var aSubChildList = mDBHelper.getModuleSubGroupDetails(
                moduleObj.internalName ?: "",
                mGroupByInternalName,
                dynamicGroupList[i][mGroupByInternalName]!!,
                sortASC,
                orderbyFieldName,
                orderbyFiledType,
                mSubFilter,
                aSubgridFieldList = aSubgridFieldList
            )
            val aSubList = SubListArray()
            aSubList.isCheck = arrayListOf()
            aSubList.subChild = arrayListOf()
            val aChild = dynamicGroupList[i][mGroupByInternalName]

            // Without a field format, DateTime and DateOnly values become "yyyy-MM-dd
            // HH:mm:ss.SSS" text and TimeOnly stays "HH:mm"; with one, the field's format is used.
            when (aSubTypeField.internalName) {
                "DateTime" -> {
                    var mFinalDatelist =
                        if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "yyyy-MM-dd HH:mm:ss.SSS",
                                "yyyy-MM-dd HH:mm:ss.SSS"
                            )
                        } else {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "yyyy-MM-dd HH:mm:ss.SSS",
                                aFiledType.fieldFormat
                            )
                        }

                    aSubList.isCheck?.add(false)
                    aSubList.subChild!!.addAll(aSubChildList)
                    // Two group values that format to the same text share one group, at the
                    // first one's position.
                    addToGroup(mFinalDatelist, aSubList)
                }
                "DateOnly" -> {

                    var mFinalDatelist =
                        if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "yyyy-MM-dd",
                                "yyyy-MM-dd HH:mm:ss.SSS"
                            )
                        } else {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "yyyy-MM-dd",
                                aFiledType.fieldFormat
                            )
                        }

                    aSubList.isCheck?.add(false)
                    aSubList.subChild!!.addAll(aSubChildList)
                    addToGroup(mFinalDatelist, aSubList)
                }
                "TimeOnly" -> {
                    var mFinalDatelist =
                        if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                            TKHelper().convertDateTime(aChild.toString(), "HH:mm", "HH:mm")
                        } else {
                            TKHelper().convertDateTime(
                                aChild.toString(),
                                "HH:mm",
                                aFiledType.fieldFormat
                            )
                        }
                    aSubList.isCheck?.add(false)
                    aSubList.subChild!!.addAll(aSubChildList)
                    addToGroup(mFinalDatelist, aSubList)
                }
            }
        }
    }

    /**
     * Puts [aGroup] under [aKey]. When the key is already taken, its records and flags join the
     * group there, as the adapter reads only a group's first SubListArray.
     */
    private fun addToGroup(aKey: String, aGroup: SubListArray) {
        // getOrPut stores a new one-element list only for an unseen key and returns the list it
        // found or stored, so an identity check tells the two apart. Example: group A with 2 rows
        // under key K, then group B with 3 rows under K, leaves one SubListArray with 5 rows, B's
        // flags appended after A's.
        val aShown = dynamicSubList.getOrPut(aKey) { arrayListOf(aGroup) }[0]
        if (aShown !== aGroup) {
            aShown.subChild!!.addAll(aGroup.subChild!!)
            aShown.isCheck!!.addAll(aGroup.isCheck!!)
        }
    }

    private fun setDynamicListAdapter(isSearch: Boolean) {

        // Unless the current user type equals this fixed ID, the groups go through
        // checkHiddenDataFromLookupGroup, and the map it returns is the one used from here on.
        if (!TKHelper().currentUserType.equals("11100000-0000-0000-0000-111000000002", true)) {
            dynamicSubList = mFilterFunction.checkHiddenDataFromLookupGroup(
                mMobileView.associatedMobileFormID,
                dynamicSubList,
                mPassObject.internalName + "ID",
                mFilterFunction,
                mPassObject.internalName!!,
                mActionBuilder
            )
        }
        // Drop the groups whose key matches an entry of the current item
        if (mPassObject.isAllowEmailTagging == "1" && mTicketPassID != "") {

            mDBHelper.getCurrentItem(mPassObject.internalName, mTicketPassID, "1")
                .forEach { key, value ->
                    dynamicSubList.filter { s -> s.key.equals(key, true) }.forEach {
                        // Removal runs over the map returned by filter, a separate copy, so
                        // dynamicSubList is not changed while it is being iterated.
                        dynamicSubList.remove(it.key)
                    }
                }
        }

        // Group rows, grouped records, sort settings, the selection and the sub-grid data all go
        // to the adapter, with this fragment as both child listener and form listener; the
        // show-count flag is isShowCount "1" on the first group entry.
        mAdapterGroupItemExpand = TKLookupExpandListAdapter(
            activity!!,
            mPassObject, dynamicGroupList,
            dynamicSubList,
            this,
            mobileViewListList[0].mobileViewListID,
            mMobileView,
            passTabId,
            orderbyFieldName,
            mobileViewListList[0],
            sortaDisplayType,
            sortField,
            mobileViewListGroupList[0].isShowCount?.equals("1")!!,
            sortDisplayFieldName,
            this,
            aField,
            selected_value,
            IsMultiSelect,
            isFromSubGrid = isFromSubGrid,
            subGridLookUpLocalData
        )


        mBusinessList?.visibility = View.VISIBLE
        mContactList?.visibility = View.GONE
        mBusinessList?.setAdapter(mAdapterGroupItemExpand)

        // An empty group result shows the module's no-data text, hides the filter panel and sets
        // mSearchBool false, so onResume does not reopen the panel.
        if (dynamicGroupList.isNullOrEmpty()) {

            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text =
                TKHelper().showText(mPassObject.moduleName!!)
            val layout = mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)
            layout?.visibility = View.VISIBLE

            if (isSearch) {
                // The toolbar search icon lives in the tab controller's shared view, not in mView;
                // it shows only when isSearch is true.
                val searchButton =
                    TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img)
                searchButton.visibility = View.VISIBLE
            } else {
                val searchButton =
                    TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img)
                searchButton.visibility = View.GONE
            }

            val searchLayout = mView.findViewById<RelativeLayout>(R.id.rl_filter)
            searchLayout!!.visibility = View.GONE
            mSearchBool = false

        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text =
                TKHelper().showText(mPassObject.moduleName!!)
            val layout = mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)
            layout?.visibility = View.GONE
        }
    }


    /**
     * A group entry with isCollapsed "0" opens every group; any other value leaves the groups as
     * the adapter made them. The adapter has to be set already, as its groupCount is read.
     */
    private fun setGroupCollapse(mobileViewListGroupList: ArrayList<MobileViewListGroup>) {

        val showCount = mobileViewListGroupList[0].isCollapsed?.equals("0")
        if (showCount!!) {
            for (count in 0 until mAdapterGroupItemExpand!!.groupCount) {
                mBusinessList?.expandGroup(count)

            }

        }

    }

    /**
     * The first MobileViewListField gives sortField, and sortASC comes from the first
     * MobileViewList. Display type and name are looked up only when sortField is not the all-zero
     * ID, so they keep their earlier values otherwise; with no fields, all four keep their earlier
     * values.
     */
    private fun getsortbyField(mobileViewList: MobileViewList) {
        val mTypelistField =
            mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
        if (mTypelistField.size > 0) {
            sortField = mTypelistField[0].fieldID.toString()
            sortASC = mobileViewListList[0].sortByAsc.toString()

            if (sortField != "00000000-0000-0000-0000-000000000000") {

                sortaDisplayType = mDBHelper.getFieldDetails("Field", sortField)
                sortDisplayFieldName = sortaDisplayType?.internalName ?: ""

            }
        }

    }

    /**
     * orderbyFiledType is reset to an empty Field on each call and replaced only when
     * sortByFieldID is not the all-zero ID; orderbyFieldName changes only when that field has an
     * internal name.
     */
    private fun getOrderbyField(mobileViewList: MobileViewList) {

        orderbyFiledType = Field()

        if (mobileViewList.sortByFieldID != "00000000-0000-0000-0000-000000000000") {
            orderbyFiledType = mDBHelper.getFieldDetails("Field", mobileViewList.sortByFieldID.toString())
            if (orderbyFiledType?.internalName != null) {

                orderbyFieldName = orderbyFiledType?.internalName ?: ""
            }
        }

    }

// Lookup list fragment: loads the list data, toggles the empty-state views and
// applies care plan and location filters.
    var mSimpleListAdapter: TKLookupSimpleListAdapter? = null


    /**
     * Loads the first page of the flat list, 20 rows at page 0, plus the total used for paging.
     * When both mPassScreen and mPassID are set, the rows are scoped to that caller record;
     * otherwise the care plan settings get first say, and the plain query runs only when
     * setCareplanValue returns false. The rows then go through the hidden-data check, the email
     * tagging removal and the geo filter, in that order.
     */
    private fun getData(aModuleName: String, isSearch: Boolean, aSubgridFieldList: ArrayList<SubgridView>) {
        setOffset(0)
        try {
            if (mPassScreen.isNotEmpty() && mPassID.isNotEmpty()) {
                dynamicList.clear()
                aSimpleListTotalCount = mDBHelper.getCurrentDbValueCount(aModuleName, mPassScreen, mPassID, mSubFilter, aSubgridFieldList = aSubgridFieldList)
                dynamicList.addAll(mDBHelper.getCurrentDbValue(aModuleName, mPassScreen, mPassID, mSubFilter, "20", offSet.toString(), sortASC, aSubgridFieldList = aSubgridFieldList))
            } else {
                dynamicList.clear()
                if (!setCareplanValue(aModuleName, aSubgridFieldList, "N")) {
                    aSimpleListTotalCount = mDBHelper.getDbValueCount(aModuleName, "", "", mSubFilter, ArrayList())
                    dynamicList.addAll(mDBHelper.getDbValue(aModuleName, mSubFilter, "20", offSet.toString(), sortASC, orderbyFieldName, orderbyFiledType, aSubgridFieldList = aSubgridFieldList))
                }
            }
            mContactSearch = "1"

            // With rows the RecyclerView replaces the expandable list; with none both lists hide,
            // the no-data text shows and the filter panel closes, the toolbar search icon being
            // kept only for search results.
            if (dynamicList.size > 0) {
                mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.GONE
                mContactList?.visibility = View.VISIBLE
                mBusinessList?.visibility = View.GONE
                mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
            } else {
                mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text = TKHelper().showText(mPassObject.moduleName!!)
                mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.VISIBLE
                mContactList?.visibility = View.GONE
                mBusinessList?.visibility = View.GONE
                mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
                if (isSearch) {
                    TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.VISIBLE
                } else {
                    TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
                }
                mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
                mSearchBool = false
            }
            // The hidden-data check returns a list that replaces dynamicList, the one then handed
            // to the adapter.
            if (!TKHelper().getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)) {
                dynamicList = mFilterFunction.checkHiddenData(mMobileView.associatedMobileFormID, dynamicList, mPassObject.internalName + "ID", mFilterFunction, mPassObject.internalName!!, mActionBuilder)
            }

            if (mPassObject.isAllowEmailTagging == "1" && !mTicketPassID.equals("")) {
                sameRecordIDRemovingSimple()
            }
            // The geo filter keeps only rows near one of the location filters entered in the
            // panel; if reading the list fields fails, the rows stay as they were.
            if (!TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList.isNullOrEmpty()) {
                try {
                    val mobileViewListField = mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
                    val nearestLocationSimple = getNearestLocationSimple(TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList, mobileViewListField, dynamicList)
                    dynamicList.clear()
                    dynamicList.addAll(nearestLocationSimple)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // On the first load the adapter does not exist yet; setupRecyclerView builds it from
            // dynamicList right after.
            mSimpleListAdapter?.update(dynamicList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Applies only when a care plan setting's value equals the module's internal name, ignoring
     * case, and then returns true so the caller skips its own query. The user ID is the current
     * assigned user when getshitUserCarerValue returns true, else the all-zero ID. Type "N" sets
     * the total and adds the first page; other types add the next page or, when it is empty, hide
     * the adapter's progress bar. Missing settings or an exception return false.
     */
    private fun setCareplanValue(aModuleName: String, aSubgridFieldList: ArrayList<SubgridView>, aType: String): Boolean {
        try {
            val careplanSettingLst = mDBHelper.getCarePlanSettingsValue("'ShiftAssignmentStarton','ShiftAssignmentEndon','ShiftAssignmentResidentsModuleName','HandoverShiftUserCarer','DONRoleID'")

            if (careplanSettingLst != null && careplanSettingLst.isNotEmpty()) {
                val mSCurrentUserId: String?
                if (careplanSettingLst.filter { o -> o.fieldValue.equals(mPassObject.internalName, ignoreCase = true) }.isNotEmpty()) {
                    if (getshitUserCarerValue(careplanSettingLst)) {
                        mSCurrentUserId = TKHelper().currentAssingedtoUser
                    } else {
                        mSCurrentUserId = "00000000-0000-0000-0000-000000000000"
                    }

                    var shiftAssignmentStartOn = ""
                    // When a setting name appears more than once, the forEach leaves the last
                    // value.
                    careplanSettingLst.filter { o -> o.fieldName.equals("ShiftAssignmentStarton", ignoreCase = true) }
                            .forEach { shiftAssignmentStartOn = it.fieldValue }

                    var shiftAssignmentEndOn: String = ""
                    careplanSettingLst.filter { o -> o.fieldName.equals("ShiftAssignmentEndon", ignoreCase = true) }
                            .forEach { shiftAssignmentEndOn = it.fieldValue }

                    var ansHandioverShitCarer = ""
                    careplanSettingLst.filter { o -> o.fieldName.equals("HandoverShiftUserCarer", ignoreCase = true) }
                            .forEach { ansHandioverShitCarer = it.fieldValue }

                    if (aType == "N") {
                        aSimpleListTotalCount = mDBHelper.getCarePlanLookupDbValueCount(aModuleName, "", "", mSubFilter, ArrayList(), shiftAssignmentStartOn, shiftAssignmentEndOn, ansHandioverShitCarer, mSCurrentUserId)

                        dynamicList.addAll(mDBHelper.getCareplanDbValue(aModuleName, mSubFilter, "20", offSet.toString(), sortASC, orderbyFieldName, false, aSubgridFieldList, shiftAssignmentStartOn, shiftAssignmentEndOn, ansHandioverShitCarer, mSCurrentUserId))
                    } else {
                        var mCareplan = mDBHelper.getCareplanDbValue(aModuleName, mSubFilter, "20", offSet.toString(), sortASC, orderbyFieldName, false, aSubgridFieldList, shiftAssignmentStartOn, shiftAssignmentEndOn, ansHandioverShitCarer, mSCurrentUserId)
                        if (mCareplan == null || mCareplan.isNullOrEmpty() ) {
                            mSimpleListAdapter!!.setProgressBarVisibility(false)
                        } else {
                            dynamicList.addAll(mCareplan)
                        }
                    }
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    // True when none of the current user's security roles is one of the DON roles.
    private fun getshitUserCarerValue(careplanSettingLst: ArrayList<TKCareplanSettings>): Boolean {
        // The fixed user type ID returns false at once. Security roles arrive as one string that
        // has its single quotes removed and is split on commas, and DON role IDs come from each
        // "DONRoleID" setting the same way. For example roles "'a','b'" become a and b, and a DON
        // value of "b" makes the result false.
        var roleId: kotlin.collections.ArrayList<String> = ArrayList<String>()
        var donRoleId: kotlin.collections.ArrayList<String> = ArrayList<String>()
        if (TKHelper().getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)) {
            return false
        }
        val mSecurity = TKSecurityRole(mContext).securityRoles
        val mSecure = if (mSecurity.isNotEmpty()) mSecurity.replace("'", "") else ""
        if (mSecure.contains(",")) {
            roleId = ArrayList(mSecure.split(","))
        } else {
            roleId.add(mSecure)
        }

        careplanSettingLst.filter { o -> o.fieldName.equals("DONRoleID", ignoreCase = true) }
                .forEach {
                    if (it.fieldValue.contains(",")) {
                        donRoleId = ArrayList(it.fieldValue.split(","))
                    } else {
                        donRoleId.add(it.fieldValue)
                    }
                }
        // The return inside the loop leaves the whole function at the first shared role ID.
        roleId.forEach { myroleid ->
            for (elementz in donRoleId.filter { o -> o == myroleid }) {
                return false
            }
        }
        return true
    }

    /**
     * Replaced on each setupRecyclerView; the old one is removed first, so one listener loads
     * pages.
     */
    private lateinit var myEndlessScrollListener: EndlessRecyclerViewScrollListener


    /**
     * Rebuilds the flat list adapter: first the row highlight rules when a trigger builder with a
     * filter exists for this tab and view, then the email tagging removal, then a new adapter and
     * a new scroll listener.
     */
    private fun setupRecyclerView(aSubgridFieldList: ArrayList<SubgridView>) {
        val layoutManager = LinearLayoutManager(mContext)
        mContactList?.layoutManager = layoutManager
        mContactList?.setHasFixedSize(true)
        var aTab = mobileViewListList[0].mobileViewTabID ?: ""
        mActionbuilderID = mDBHelper.checkActionBuilder(
            "TriggerBuilder", aTab, mMobileView.mobileViewID ?: ""
        )

        if (mActionbuilderID != "") {
            // The filter ID found here drives the highlight checks in both list modes.
            mFilterID = mDBHelper.checkFilterbyIDOnely("Filter", mActionbuilderID)
        }

        if (mFilterID != "") {
            // GetActionColorView sets the shared colour code, then each row gets its is_HighLight_
            // flag.
            GetActionColorView()
            CheckFilterCondtion_View()
        }

        if (mPassObject.isAllowEmailTagging == "1" && mTicketPassID != "") {
            sameRecordIDRemovingSimple()
        }

        // The adapter holds dynamicList together with the sort, selection and sub-grid settings;
        // this fragment is passed as both listeners.
        mSimpleListAdapter = TKLookupSimpleListAdapter(activity!!, dynamicList, mPassObject, this, mPassObject.internalName!!, mobileViewListList[0].mobileViewListID, mMobileView, passTabId, orderbyFieldName, mobileViewListList[0], sortaDisplayType, sortField, aFieldList, sortDisplayFieldName, this, aField, selected_value, IsMultiSelect, isFromSubGrid, subGridLookUpLocalData)
        mContactList?.adapter = mSimpleListAdapter

        var totalPage = 0
        if (aSimpleListTotalCount > 0) {
            // Integer division drops the remainder: 45 rows make 2 pages, and 15 rows make 0.
            totalPage = aSimpleListTotalCount / Integer.parseInt("20")
            Log.e("offsetPage",totalPage.toString())
            Log.e("offCount",aSimpleListTotalCount.toString())
        } else {
            totalPage = 0
        }

        // isInitialized guards the first call, when no listener has been added yet.
        if (::myEndlessScrollListener.isInitialized) {
            mContactList?.removeOnScrollListener(myEndlessScrollListener)
        }
        myEndlessScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager, totalPage) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                loadNextDataFromApi(aSubgridFieldList)
            }
        }
        mContactList!!.addOnScrollListener(myEndlessScrollListener)
    }

    /**
     * Removes every row whose internalName plus "ID" column equals mTicketPassID. It walks a
     * filtered snapshot, so removing from dynamicList does not disturb the loop; remove drops the
     * first map equal to it by content.
     */
    private fun sameRecordIDRemovingSimple() {
        var j = 0
        val collection = dynamicList.filter { it.containsKey(mPassObject.internalName + "ID") }
        while (j < collection.size) {
            if (collection[j].get(mPassObject.internalName + "ID") == mTicketPassID) {
                dynamicList.remove(collection.get(j))
            }
            j++
        }
    }

    /**
     * Appends the next page of 20 rows to dynamicList: the care plan query when it applies, else
     * getCurrentDbValue with mPassScreen, mPassID, mSubFilter and sortASC. New rows pass the
     * hidden-data check and, when location filters are set, only near rows are kept; then the
     * progress bar hides.
     */
    internal fun loadNextDataFromApi(aSubgridFieldList: ArrayList<SubgridView>) {
        // The offset advances before the query, so the first scroll load asks for page 1 after
        // getData's page 0.
        setOffset(offSet + NO_OF_PAGE_LOAD_OFFSET)


        val aInternalName = mPassObject.internalName ?: ""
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
                "",
                "",
                aSubgridFieldList,
                false,
                "",
                ""
            ) as ArrayList<HashMap<String, String>>

            if (!TKHelper().getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)) {
                aSimpleListData = mFilterFunction.checkHiddenData(mMobileView.associatedMobileFormID, aSimpleListData, mPassObject.internalName + "ID", mFilterFunction, mPassObject.internalName!!, mActionBuilder)
            }

            if (aSimpleListData?.isNotEmpty() == true) {


                val aAllLookUpFields: ArrayList<MobileViewListField> =
                    mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)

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

                // Runs over the whole list, so the ticket record is removed even when it arrives
                // on this page.
                if (mPassObject.isAllowEmailTagging == "1" && !mTicketPassID.equals("")) {
                    sameRecordIDRemovingSimple()
                }

                mSimpleListAdapter!!.setProgressBarVisibility(false)
            } else {
                mSimpleListAdapter!!.setProgressBarVisibility(false)
            }
        }
    }

    /**
     * true shows the module's no-data text and hides the RecyclerView; false hides the text and
     * shows each list again only if its adapter has rows.
     */
    fun searchResult(aSearchResult: Boolean) {

        if (aSearchResult) {
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.VISIBLE
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).text = TKHelper().showText(mPassObject.moduleName!!)
            mContactList?.visibility = View.GONE
        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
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

    /**
     * Paired with the registration in onResume; selections broadcast while the fragment is paused
     * are not received.
     */
    override fun onPause() {
        super.onPause()
        mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiver)
        mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiverForSubgrid)

    }

    /**
     * Builds the filter panel from the list's advanced-search fields: one container view holds a
     * widget per field and is added to ll_dynamic_filter once all of them are built.
     * aSaveFilterList is cleared first so its entries match this build; with no fields,
     * no_search_layout shows instead.
     */
    fun createAdvanceSearchView() {
        val aAdvancedSearchFieldList = mDBHelper.getAdvancedSearchListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
        aSaveFilterList.clear()
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rlparam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val mv = inflater.inflate(R.layout.inflate_add_form_next_view, null)
        mv.findViewById<RelativeLayout>(R.id.form_parent_section_layout).visibility = View.GONE
        val dynamicParentLayout = mv.findViewById<LinearLayout>(R.id.dynamic_parent_layout)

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
            linearLayoutFilter!!.addView(mv, rlparam)
        }
    }


    // Builds the filter input for one field, choosing a layout by the field's sub type.
    private fun createDynamicFilterView(fieldID:String?, parentLayout: LinearLayout) {
        // The filter entry is added before the widget is chosen, so a sub type not listed below
        // still gets an aSaveFilterList entry but no widget. Fields are made editable here with
        // isReadOnly "0".
        try {
            val viewField = mDBHelper.getViewFieldDetailswithModuleName("Field", fieldID!!)
            viewField.isReadOnly = "0"
            val fieldSubType = mDBHelper.getFieldSubTypDetails("FieldSubType", viewField.fieldSubTypeID!!, viewField.fieldTypeID!!)

            val linearParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            var layoutInflater: LayoutInflater
            layoutInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            var aList = CommonSaveValue()
            aList.fieldType = fieldSubType.internalName
            aList.internalName = viewField.internalName
            aList.fieldID = viewField.fieldID
            aList.fieldName = viewField.fieldName
            aList.moduleInternalName = viewField.field_moduleInternalName
            aSaveFilterList.add(aList)

            layoutInflater = this.layoutInflater
            when (fieldSubType.internalName) {
                "SingleFreeText", "Decimal", "Email", "Phone", "Mobile", "Fax", "Website", "TinyInt", "SmallInt", "BigInt", "DefaultInt", "SmallMoney", "BigMoney", "Percentage" -> {
                    val inflate_view = layoutInflater.inflate(R.layout.inflate_singleline_edittext, null, false)
                    val form_add_edt: TextInputEditText = inflate_view.findViewById(R.id.form_add_EDT)
                    val form_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_add_TL)
                    val form_add_LL: LinearLayout = inflate_view.findViewById(R.id.single_edit_layout)
                    form_add_TL.visibility = View.VISIBLE
                    form_add_LL.visibility = View.VISIBLE
                    tkUIFields?.editTextCreation(viewField,fieldSubType, form_add_edt, form_add_TL, "1")
                    parentLayout.addView(inflate_view, linearParams)
                }
                "MultiFreeText", "MultiHTMLText" -> {
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_multiline_edittext, null, false)
                    val detail_mul_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_add_mul_TL)
                    val detail_mul_add_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_add_mul_EDT)
                    val L9: LinearLayout = inflate_view.findViewById(R.id.multi_edit_layout)
                    detail_mul_add_TL.visibility = View.VISIBLE
                    L9.visibility = View.VISIBLE
                    tkUIFields?.multiLineTextCreation(viewField, fieldSubType, detail_mul_add_EDT, detail_mul_add_TL)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "Checkbox" -> {
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_checkbox, null, false)
                    val form_checkbox_layout: LinearLayout = inflate_view.findViewById(R.id.form_checkbox_layout)
                    val form_checkbox_text: TextView = inflate_view.findViewById(R.id.form_checkbox_text)
                    val form_checkbox: AppCompatCheckBox = inflate_view.findViewById(R.id.form_checkbox)
                    tkUIFields?.twoOptionCheckBox(viewField, fieldSubType, form_checkbox_layout, form_checkbox_text, form_checkbox, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "DropdownList" -> {
                    val inflate_view: View = layoutInflater.inflate(R.layout.lookup_editext_design, null, false)
                    val user_list_LAY: RelativeLayout = inflate_view.findViewById(R.id.spinner_LAY)
                    val form_spinner_TL: TextInputLayout = inflate_view.findViewById(R.id.form_spinner_LAY)
                    val form_spinner_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_spinner_EDT)
                    user_list_LAY.visibility = View.VISIBLE
                    form_spinner_TL.visibility = View.VISIBLE
                    tkUIFields?.twoOptionDropDown(viewField, fieldSubType, form_spinner_TL, form_spinner_EDT, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "LookupLite", "LookupFull", "FixedList", "DateOnly", "DateTime", "TimeOnly" -> {
                    val inflate_view: View = layoutInflater.inflate(R.layout.lookup_editext_design, null, false)
                    val user_list_LAY: RelativeLayout = inflate_view.findViewById(R.id.spinner_LAY)
                    val form_spinner_TL: TextInputLayout = inflate_view.findViewById(R.id.form_spinner_LAY)
                    val form_spinner_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_spinner_EDT)
                    user_list_LAY.visibility = View.VISIBLE
                    form_spinner_TL.visibility = View.VISIBLE
                    tkUIFields?.lookupCreation(viewField, fieldSubType, form_spinner_TL, form_spinner_EDT, mFragmentManager,"A")
                    parentLayout.addView(inflate_view, linearParams)
                }
                "ToggleSwitch" -> {
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_switch_compact, null, false)
                    val form_switch: SwitchCompat = inflate_view.findViewById(R.id.form_switch)
                    val form_SwitchCompat_layout: LinearLayout = inflate_view.findViewById(R.id.form_SwitchCompat_layout)
                    tkUIFields?.twoOptionSwitch(viewField, fieldSubType, form_SwitchCompat_layout, form_switch, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "Radiobutton" -> {
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_radiogroup, null, false)
                    val all_radioGroup: RadioGroup = inflate_view.findViewById(R.id.form_radio_group)
                    val form_RadioGroup_layout: LinearLayout = inflate_view.findViewById(R.id.form_RadioGroup_layout)
                    val form_RadioGroup_text: TextView = inflate_view.findViewById(R.id.form_RadioGroup_text)
                    tkUIFields?.twoOptionRadioButton(viewField, fieldSubType, form_RadioGroup_layout, form_RadioGroup_text, all_radioGroup, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "KPIindicator"->{
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_singleline_edittext, null, false)
                    val form_add_edt: TextInputEditText = inflate_view.findViewById(R.id.form_add_EDT)
                    val form_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_add_TL)
                    val form_add_LL: LinearLayout = inflate_view.findViewById(R.id.single_edit_layout)
                    form_add_TL.visibility = View.VISIBLE
                    form_add_LL.visibility = View.VISIBLE
                    tkUIFields?.editTextCreation(viewField,fieldSubType, form_add_edt, form_add_TL, "1")
                    parentLayout.addView(inflate_view, linearParams)
                }
                "GeoLocation" -> {
                    val inflate_view: View = layoutInflater.inflate(R.layout.location_editext_design, null, false)
                    val detailview_attachment_LAY: ConstraintLayout = inflate_view.findViewById(R.id.location_LAY)
                    val detail_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_location_LAY)
                    val detail_add_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_location_EDT)
                    val detail_add_ICON: ImageView = inflate_view.findViewById(R.id.location_Icon)
                    // Prepares TKLocation for this module before the location widget is wired to
                    // it.
                    mLocation?.dynamicListViewDetail(mPassObject, "DynamicLookupList")
                    detailview_attachment_LAY.visibility = View.VISIBLE
                    detail_add_TL.visibility = View.VISIBLE
                    tkUIFields?.geoLocationCreation(viewField, fieldSubType, detail_add_TL, detail_add_EDT, detail_add_ICON, mFragmentManager, this, mLocation, mMobileView.viewName, "DynamicLookUpListView")
                    parentLayout.addView(inflate_view, linearParams)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*---END DYNAMICLOOKUPLIST FRAGMENT END HERE---*/

    fun clearAll() {
        // Resets each filter widget's tag value and shown input and empties the shared geo filter
        // list; mSubFilter is reset by the caller.
        TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList.clear()
        TKHelper().hideKeyboard(activity!!)
        val linearLayout = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
        val count = linearLayout.childCount
        val aFormValue = ArrayList<AddFormValue>()
        for (i in 0 until count) {
            val linearlayout1 = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
            val childView = linearlayout1?.getChildAt(i)!!
            setSingleFormValue(childView, aFormValue, i)
        }
    }

    /**
     * Reads every filter widget into AddFormValue objects, then copies each value to the
     * aSaveFilterList entry with the same internalName; when two form values share a name, the
     * later one wins. Entries with no matching widget keep their earlier value.
     */
    private fun getFormValue() {
        TKHelper().hideKeyboard(activity!!)
        val linearLayout = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
        val count = linearLayout.childCount
        val aFormValue = ArrayList<AddFormValue>()
        for (i in 0 until count) {
            val linearlayout1 = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
            val childView = linearlayout1?.getChildAt(i)!!
            getSingleFormValue(childView, aFormValue, i)

        }

        for (mFormValue in aFormValue) {
            for (mSaveList in aSaveFilterList) {
                if (mFormValue.internalName == mSaveList.internalName) {
                    mSaveList.value = mFormValue.value
                }
            }
        }

    }

    private fun getSingleFormValue(
        childView: View,
        aFormValue: java.util.ArrayList<AddFormValue>,
        aChild: Int,
    ) {
        // Each widget inside the container gets its own AddFormValue, filled by whichever widget
        // kinds it contains and only when checkEditTextTag accepts the tagged view; the object is
        // added even when nothing filled it.
        val llParentInner = childView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
        val innerCount = llParentInner.childCount
        lateinit var valueObj: AddFormValue

        for (ii in 0 until innerCount) {
            valueObj = AddFormValue()
            val formView = llParentInner.getChildAt(ii)

            if (formView.findViewById<View>(R.id.form_add_EDT) != null){
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                if (mTKHelper.checkEditTextTag(mEditText)){
                    tkUIFields?.getEditTextTagValue( mEditText, valueObj,aChild)
                }
            }

            if (formView.findViewById<View>(R.id.form_add_mul_EDT) != null){
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_mul_EDT)
                if (mTKHelper.checkEditTextTag(mEditText)){
                    tkUIFields?.getMultiTextTagValue(mEditText,valueObj,aChild)
                }
            }

            if (formView.findViewById<View>(R.id.form_spinner_LAY) != null){
                val inputLay =
                    formView.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                    val mEditText =
                        formView.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                    if (mTKHelper.checkEditTextTag(mEditText)) {
                        tkUIFields?.getSpinnerTagValue(mEditText, valueObj,aChild, inputLay)
                    }
                }

                if (formView.findViewById<View>(R.id.form_RadioGroup_layout) != null) {
                    val mRadioGroup =
                        formView.findViewById<RadioGroup>(R.id.form_radio_group)
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_RadioGroup_layout)
                    if (mTKHelper.checkEditTextTag(sym_edt)) {
                       tkUIFields?.getRadioGroupTagValue(sym_edt, mRadioGroup, valueObj, aChild)
                    }
                }

                if (formView.findViewById<View>(R.id.form_SwitchCompat_layout) != null) {
                    val mycheckbox = formView.findViewById<SwitchCompat>(R.id.form_switch)
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_SwitchCompat_layout)
                    if (mTKHelper.checkEditTextTag(sym_edt)) {
                        tkUIFields?.getSwitchTagValue(sym_edt, valueObj,aChild, mycheckbox)
                    }
                }
                if (formView.findViewById<View>(R.id.form_checkbox_layout) != null) {
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_checkbox_layout)
                    val mycheckbox =
                        formView.findViewById<AppCompatCheckBox>(R.id.form_checkbox)
                    if (mTKHelper.checkEditTextTag(sym_edt)) {
                        tkUIFields?.getCheckBoxTagValue(sym_edt, valueObj, aChild,mycheckbox)
                    }
                }

                if (formView.findViewById<View>(R.id.form_location_LAY) != null) {
                    val mEditText = formView.findViewById<TextInputEditText>(R.id.form_location_EDT)

                    if (mTKHelper.checkEditTextTag(mEditText)){
                        // Location values that are not empty also go to the shared geo filter list
                        // that getData and loadNextDataFromApi use to keep near rows.
                        val mFormTag = tkUIFields?.getGeoLocationEditTextTagValue(mEditText,valueObj,aChild)
                        if (mFormTag!!.mValue != "" && !mFormTag.mValue.isNullOrEmpty()) {
                            TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList.add(mFormTag)
                        }
                    }
                }
                aFormValue.add(valueObj)
            }
        }

    private fun setSingleFormValue(
        childView: View,
        aFormValue: java.util.ArrayList<AddFormValue>,
        aChild: Int,
    ) {

        // Clears one container: each tagged widget gets mValue "" in its FormTag and its shown
        // input emptied, while untagged widgets are left alone.
        val llParentInner = childView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
        val innerCount = llParentInner.childCount


        for (ii in 0 until innerCount) {
            val formView = llParentInner.getChildAt(ii)
            if (formView.findViewById<View>(R.id.form_add_EDT) != null){
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                if (mEditText.tag != null){
                    val mFormTag = mEditText.tag as FormTag
                    mFormTag.mValue = ""
                    mEditText.tag = mFormTag
                    mEditText.setText("")
                }
            }

            if (formView.findViewById<View>(R.id.form_add_mul_EDT) != null){
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_mul_EDT)
                if (mEditText.tag != null){
                    val mFormTag = mEditText.tag as FormTag
                    mFormTag.mValue = ""
                    mEditText.tag = mFormTag
                    mEditText.setText("")
                }
            }

            if (formView.findViewById<View>(R.id.form_spinner_LAY) != null){
                val inputLay =
                    formView.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                    val mEditText =
                        formView.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                    if (mEditText.tag != null){
                        val mFormTag = mEditText.tag as FormTag
                        mFormTag.mValue = ""
                        mEditText.tag = mFormTag
                        mEditText.setText("")
                        // A multi-select picker's layout tag becomes an empty list when it had a
                        // tag, a single-select one an empty string; an untagged layout gets an
                        // empty string either way.
                        if (mFormTag.multiSelect =="1"){
                            if (inputLay.tag != null){
                                val tempArray = ArrayList<String>()
                                inputLay.tag = tempArray
                            }else{
                                inputLay.tag = ""
                            }
                        }else{
                            if (inputLay.tag != null){
                                val tempArray = ""
                                inputLay.tag = tempArray
                            }else{
                                inputLay.tag = ""
                            }
                        }
                    }
                }

                if (formView.findViewById<View>(R.id.form_checkbox_layout) != null){
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_checkbox_layout)
                    val mycheckbox =
                        formView.findViewById<AppCompatCheckBox>(R.id.form_checkbox)
                    if (sym_edt.tag != null){
                        val mFormTag = sym_edt.tag as FormTag
                        mFormTag.mValue = ""
                        sym_edt.tag = mFormTag
                        mycheckbox.isChecked = false
                    }
                }

                if (formView.findViewById<View>(R.id.form_SwitchCompat_layout) != null){
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_SwitchCompat_layout)
                    val mycheckbox = formView.findViewById<SwitchCompat>(R.id.form_switch)
                    if (sym_edt.tag != null){
                        val mFormTag = sym_edt.tag as FormTag
                        mFormTag.mValue = ""
                        sym_edt.tag = mFormTag
                        mycheckbox.isChecked = false
                    }
                }

                if (formView.findViewById<View>(R.id.form_RadioGroup_layout) != null){
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_RadioGroup_layout)
                    val mRadioGroup =
                        formView.findViewById<RadioGroup>(R.id.form_radio_group)
                    if (sym_edt.tag != null){
                        val mFormTag = sym_edt.tag as FormTag
                        mFormTag.mValue = ""
                        sym_edt.tag = mFormTag
                        val radioCount = mRadioGroup.childCount
                        for (i in 0 until radioCount) {
                            val mRadio = mRadioGroup.getChildAt(i)
                            if (mRadio is RadioButton) {
                                mRadio.isChecked = false
                                if (i == i) {
                                    mRadio.isChecked
                                }
                            }
                        }
                    }
                }

                if (formView.findViewById<View>(R.id.form_location_LAY) != null){
                    val mEditText =
                        formView.findViewById<TextInputEditText>(R.id.form_location_EDT)
                    if (mEditText.tag != null){
                        val mFormTag = mEditText.tag as FormTag
                        mFormTag.mValue = ""
                        // Location tags also lose their coordinates, which are set to 0.0.
                        mFormTag.mLat = 0.0
                        mFormTag.mLong = 0.0
                        mEditText.tag = mFormTag
                        mEditText.setText("")
                    }

                }
            }
        }

    /**
     * Read-only view of mOffset, used in the page queries.
     */
    internal val offSet: Int
        get() = mOffset

    private fun setOffset(aPage: Int) {
        mOffset = aPage
    }

    /**
     * Marks each flat row with "is_HighLight_" "1" when it passes the mFilterID filter, else "0".
     * setViewItemValue gets the row first, and the filter is evaluated on a LinkedHashMap copy of
     * it.
     */
    internal fun CheckFilterCondtion_View() {
        try {
            if (dynamicList.size > 0) {
                for (hashMap in dynamicList) {

                    mFilterFunction.setViewItemValue(hashMap)

                    val aViewFilterValue = LinkedHashMap(hashMap)

                    if (mFilterFunction.getFilterSubgridItem(
                            mFilterID,
                            mPassObject.internalName ?: "",
                            aViewFilterValue
                        )
                    ) {
                        hashMap["is_HighLight_"] = "1"
                    } else {
                        hashMap["is_HighLight_"] = "0"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

// Part 11 of 11 of the class TKDynamicLookupList, a fragment for the dynamic lookup list.
// This part deals with the filter sub-grid highlighting, the map location icon and
// the geo-location list, and with setting map locations into the form fields.
// Used here, declared in other parts:
//   val mFragmentManager: TKFragmentManager
//   val mFilterFunction: TKFilterFunction

    /**
     * Each child row is marked with "is_HighLight_" "1" or "0" by the filter result. A failure
     * stops the whole pass.
     */
    private fun CheckFilterCondtion_ExpandListView() {
        try {
            if (dynamicSubList.size > 0) {
                dynamicSubList.forEach { _, subList ->
                    if (subList.size > 0) {
                        subList.forEach {
                            // return@forEach leaves only the inner lambda, so a SubListArray with
                            // a null subChild is skipped and the others go on.
                            for (aRow in it.subChild ?: return@forEach) {
                                aRow["is_HighLight_"] = if (mFilterFunction.getFilterSubgridItem(mFilterID, mPassObject.internalName ?: "", aRow)) "1" else "0"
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
     * check view on Page on load and highlight color status
     */
    internal fun GetActionColorView() {
        // Checks every trigger builder for this tab and view; each ViewOnLoad HighlightColour
        // builder overwrites the shared colour code with actionValue2 for ViewOnly or
        // ViewandSubgrid and with "" otherwise, so the last such builder decides. With none, the
        // code keeps whatever was set before.
        try {
            val aActionBuilder = mActionBuilder!!.checkActionBuilderView(
                mobileViewListList[0].mobileViewTabID ?: "",
                mMobileView.mobileViewID ?: ""
            )
            if (aActionBuilder != null && aActionBuilder.size > 0) {
                for (aBuilder in aActionBuilder) {
                    if (aBuilder.triggerOnTypeInternalName == "ViewOnLoad" && aBuilder.triggerActionInternalName == "HighlightColour") {
                        if (aBuilder.saveOnFieldInternalName == "ViewOnly" || aBuilder.saveOnFieldInternalName == "ViewandSubgrid"
                        ) {
                            DBCommonValues.mActionColor_Code = aBuilder.actionValue2 ?: ""
                        } else {
                            DBCommonValues.mActionColor_Code = ""
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With "1" the toolbar map icon shows, and its click collects markers from the flat list when
     * it has rows, else from the grouped list, and opens MapsFragment with them. No markers gives
     * a toast and no connection an alert; any other value hides the icon.
     */
    fun showMapLocationIcon(
        aIsLocationPin: String?
    )
    {
        if(aIsLocationPin == "1")
        {
            TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_map)
                .visibility = View.VISIBLE

            TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_map).setOnClickListener {

                if (NetworkManager().isInternetOn(mContext)) {
                    if (dynamicList.isNotEmpty()) {
                        mGeoLatLanCustomList.clear()
                        getGeoLocationList()
                    } else if (dynamicSubList.isNotEmpty()) {

                            mGeoLatLanCustomList.clear()
                            getGeoLocationListExpand()


                    }

                    if (mGeoLatLanCustomList.isNotEmpty()) {

                        val bundle = Bundle()
                        bundle.putSerializable("Module", mPassObject)
                        bundle.putBoolean("FromTab", true)
                        bundle.putSerializable("LatLanListHashMap", mGeoLatLanCustomList)
                        mFragmentManager.updateContent(MapsFragment(), "MapsFragment", bundle)


                    } else {
                        mTKHelper.showToast(
                            context!!,
                            getString(R.string.no_location_found)
                        )
                    }
                } else {
                    mTKHelper.showAlert(
                        mContext, mView, "You're offline",
                        CommonValues.ALERT_FAILURE
                    )
                }
                mLogger.e("dynamicSubList",dynamicSubList.size.toString())
                mLogger.e("dynamicList",dynamicList.size.toString())
            }

        }else{
            TKDynamicLookupTabController.mViews.findViewById<ImageView>(R.id.common_nav_map)
                .visibility = View.GONE
        }
    }

    private fun getGeoLocationList(){

        // Location columns are found by asking TKDbHelper for each list field's location internal
        // name, where an empty answer means not a location field. For each such column, rows with
        // a non-empty value become markers: "12.5,77.6" gives latitude "12.5" and longitude
        // "77.6", titled from the internalName plus "Name" column.
        mGeoLatLanCustomList = ArrayList()
        val mFieldHeaderName = mPassObject.internalName + "Name"

        val arrayLatLong = arrayListOf<String>()
        val mobileViewListFieldArr =
            mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
        for (field in mobileViewListFieldArr) {
            val internalName =
                mDBHelper.getLocationFieldDetails(field.fieldID ?: "")
            if (internalName.count() > 0) arrayLatLong.add(internalName)

        }

        try {

            if (dynamicList.isNotEmpty()) {
                if (mobileViewListFieldArr.isNotEmpty()) {
                    var mMainHeaderName = ""

                    for (strLatLong in arrayLatLong) {
                        try {

                            // getValue throws for a row lacking the column, and a value without a
                            // comma throws at splitData[1]; either ends this column's loop through
                            // the inner catch, keeping the markers added so far.
                            val notBlankItems =
                                dynamicList.filter { it.getValue(strLatLong).isNotEmpty() }

                            for (dynamicInnerList in notBlankItems) {

                                if (dynamicInnerList.containsKey(mFieldHeaderName)) {
                                    mMainHeaderName = dynamicInnerList[mFieldHeaderName] ?: ""
                                }

                                val splitData = dynamicInnerList.getValue(strLatLong).split(",")
                                val value = MapViewMarker()
                                value.mLatitude = splitData[0]
                                value.mLongitude = splitData[1]
                                value.mTitle = mMainHeaderName
                                mGeoLatLanCustomList.add((value))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun getGeoLocationListExpand(){
        try {
            // Resets mGeoLatLanCustomList and finds the location columns the same way as
            // getGeoLocationList, for the grouped list.
            mGeoLatLanCustomList = ArrayList()
            val predicate = mPassObject.internalName + "Name"

            val arrayLatLong = arrayListOf<String>()
            val mobileViewListFieldArr =
                mDBHelper.getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
            for (field in mobileViewListFieldArr) {
                val internalName =
                    mDBHelper.getLocationFieldDetails(field.fieldID ?: "")
                if (internalName.count() > 0) arrayLatLong.add(internalName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Method to get the rows whose geo-location value is near a filter location
     * @param mGeoLocationFieldFilterList : geo-location filter tags
     * @param aMobileViewListFields : list fields from mobile view list
     * @param aNextList : rows to check
     *
     */
    private fun getNearestLocationSimple(
        mGeoLocationFieldFilterList: ArrayList<FormTag>,
        aMobileViewListFields: ArrayList<MobileViewListField>,
        aNextList: ArrayList<HashMap<String, String>>
    ): ArrayList<HashMap<String, String>>
    {
        // A row is kept when one of its columns resolves, by internal name within this module, to
        // the filter tag's field, that field is shown in the list with the GeoLocation sub type,
        // and TKHelper says its "lat,long" value is near the tag; break@entries then moves on to
        // the next row. The HashSet drops repeats, so a row near two tags, or two rows with equal
        // content, appear once, and the result follows the set's order, not the input's.
        val aNearestList = ArrayList<HashMap<String, String>>()

        val set = HashSet<HashMap<String, String>>()
        try {
            for (filterTags in mGeoLocationFieldFilterList) {
                for (innerValCardData in aNextList) {


                    entries@ for ((key, value) in innerValCardData) {
                        val aFieldFromInternalName = mDBHelper.getFieldDetailsByInternalNameModuleID(
                                "Field",
                                key,
                                mPassObject.moduleID ?: ""
                            )
                        if (aFieldFromInternalName.fieldID == filterTags.fieldID) {
                            for (i in aMobileViewListFields.indices) {
                                if (aMobileViewListFields[i].fieldID == aFieldFromInternalName.fieldID) {
                                    val aFieldSubTypeDetails = mDBHelper.getFieldSubTypDetails(
                                        "FieldSubType",
                                        aFieldFromInternalName.fieldSubTypeID!!,
                                        aFieldFromInternalName.fieldTypeID!!
                                    )
                                    when (aFieldSubTypeDetails.internalName) {
                                        "GeoLocation" -> {
                                            if (value.isNotEmpty()) {
                                                val getLat = value.split(",")[0]
                                                val getLong = value.split(",")[1]
                                                val isNearestPoint = mTKHelper.getNearestLocation(
                                                    mGeoLocationFieldFilterList,
                                                    getLat,
                                                    getLong,
                                                    filterTags
                                                )
                                                if (isNearestPoint) {
                                                    aNearestList.add(innerValCardData)
                                                    break@entries
                                                }
                                            }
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
        // An exception stops the search, but the rows found up to then are still returned.
        set.addAll(aNearestList)
        return ArrayList<HashMap<String, String>>(set)
    }

    /**
     * Method to set map location in  form dynamic
     * list view
     *
     * @param aMapPassData:MapPassData
     */
    fun setLocationEntry(aMapPassData: MapPassData)
    {
        // Passes a picked map location to every filter container; only the location widget whose
        // field matches the picked field takes it.
        try {
            val filterSize: Int = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.childCount
            for (i in 0 until filterSize) {
                val formInstanceView = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.getChildAt(i)
                setSingleMapFormValue(formInstanceView, aMapPassData)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Method to get particular form dynamic
     * view and set location edit text
     *
     * @param parentView:View?
     * @param aMapPassData:MapPassData
     */
    private fun setSingleMapFormValue(
        parentView: View?,
        aMapPassData: MapPassData
    ) {
        // Looks for the location widgets in each child, skipping children without
        // form_location_LAY.
        try {
            val layout: LinearLayout = parentView!!.findViewById(R.id.dynamic_parent_layout)
            val layoutCount = layout.childCount
            for (pos in 0 until layoutCount) {
                val layoutChild = layout.getChildAt(pos)
                var aLocationEditLAY: TextInputLayout? = null
                var aLocationEDT: TextInputEditText? = null
                var aLocationIcon: ImageView? = null
                if (layoutChild.findViewById<View>(R.id.form_location_LAY) != null) {
                    aLocationEditLAY = layoutChild.findViewById(R.id.form_location_LAY)
                    aLocationEDT = layoutChild.findViewById(R.id.form_location_EDT)
                    aLocationIcon = layoutChild.findViewById(R.id.location_Icon)
                }
                if (aLocationEditLAY != null && aLocationEDT != null) {
                    setLocationTagValue(
                        aLocationEDT,
                        aLocationEditLAY,
                        aMapPassData,
                        if (aLocationIcon != null) aLocationIcon else null
                    )

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Method to set Location in location edit text
     *
     * @param aMapPassData:MapPassData
     * @param aLocationEDT:TextInputEditText
     * @param aLocationEditLAY:TextInputLayout
     * @param aLocationIcon:ImageView?
     */
    private fun setLocationTagValue(
        aLocationEDT: TextInputEditText,
        aLocationEditLAY: TextInputLayout,
        aMapPassData: MapPassData,
        aLocationIcon: ImageView?
    ) {
        try {
            if (aLocationEDT.tag != null) {
                val formTag = aLocationEDT.tag as FormTag


                if (aMapPassData.isFromMap) {
                    val getField: Field? = aMapPassData.mField
                    val fieldInternalName = "${getField?.internalName ?: ""}"

                    val getLat = aMapPassData.mLatitude
                    val getLong = aMapPassData.mlongitude


                    if (formTag.internalName == (fieldInternalName)) {
                        formTag.mLat = getLat.toDouble()
                        formTag.mLong = getLong.toDouble()
                        aLocationEDT.setText("$getLat,$getLong")
                        aLocationEditLAY.tag = "$getLat,$getLong"
                        mTKHelper.setGeoLocationIconInForm(
                            mContext, (formTag.aIsShowCoordinateValues ?: ""),
                            (aLocationEDT)
                        )
                        mTKHelper.setLocationIconColor(
                            mContext,
                            aLocationIcon!!
                        )
                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Filter ID from the trigger builder, set in setupRecyclerView and read by both highlight
     * checks.
     */
    var mFilterID: String = ""

    @JvmName("contextOf")
    private fun getMContext(): Context {
        return mContext
    }

    /**
     * Same renaming for the accessor of the lazy mDBHelper property.
     */
    @JvmName("dbHelperOf")
    private fun getMDBHelper(): TKDbHelper {
        return mDBHelper
    }

}
