/*
 * Shows one module's records for a linked subgrid picker. It loads them from the local database by
 * mobile view tab and renders them as an expandable list grouped by the view's group-by field, or
 * as a flat RecyclerView when the view list has no group rows. getViewListByTab is the central
 * loader: it reads the view list and its sort and order fields, then routes to getMobileViewGroup
 * or getData, which fill dynamicGroupList and dynamicSubList or dynamicList and hand them to their
 * adapters. An advanced filter panel is built from the view's search fields; the search button
 * gathers its inputs into aSaveFilterList, turns them into mSubFilter and reloads, while clear
 * resets both. Selections arrive by local broadcast into selected_value, and the done button
 * passes them on by broadcast or to the add or edit form fragment set on this fragment. State
 * shared through TKSubgridTabController (geo filters, toolbar views, a reload flag) ties this
 * screen to its tab host.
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
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.FieldSubType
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
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKAdvanceFilterFunction
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKLookupFullFilterFunction
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Acts as the expandable adapter's ChildListener through childList. As
 * onFormUpdatedAndEditListener it reloads the list after a form save. Most list fields are rebuilt
 * from the database on every getViewListByTab call, so their contents last only until the next
 * load, resume or search.
 */
class TKLinkedSubgridList : Fragment(), CommonValues,
        TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {
    /**
     * Resolved on first use from the host activity and kept afterwards. Because it holds the
     * application context, the cached value outlives the fragment's own attachment.
     */
    private val mContext: Context by lazy { activity?.applicationContext!! }

    lateinit var mView: View
    lateinit var mPassObject: Module
    /**
     * Set through setAddFragment or setEditFragment. Together with tKEditFormFragment it decides
     * where the done button delivers the selection, and both adapters receive it when they are
     * constructed.
     */
    private var tKAddFormFragment: TKAddFormFragment? = null
    /**
     * Takes precedence over tKAddFormFragment in the done handler when both are set. The flat
     * adapter is built only once in init, so this must be set before onCreateView for that adapter
     * to receive it.
     */
    private var tKEditFormFragment: TKEditFormFragment? = null
    lateinit var mFragmentManager: TKFragmentManager
    //Array Declaration
    private var mobileViewListList = ArrayList<MobileViewList>()
    /**
     * Group configuration of the active view list. A non-empty result switches the screen to
     * grouped mode, and element 0 supplies the group field id, the show-count flag and the
     * collapse flag.
     */
    private var mobileViewListGroupList = ArrayList<MobileViewListGroup>()
    lateinit var mListData: LinkedHashMap<ListValue, ArrayList<HashMap<String, String>>>
    //adapter declaration
    private lateinit var mAdapterGroupItemExpand: TKLookupExpandListAdapter
    private lateinit var mAdapterSingleItem: TKLookupSimpleListAdapter
    private lateinit var mSearchView: SearchView
    /**
     * Field rows returned for the group-by field id. Element 0 gives mGroupByInternalName and the
     * fieldFormat used to build date headers.
     */
    private var aFieldList = ArrayList<Field>()
    /**
     * Flat-mode rows, each a column-name to value map. getData replaces this reference with a new
     * list and passes it to the flat adapter through update.
     */
    var dynamicList = ArrayList<HashMap<String, String>>()
    /**
     * Grouped-mode rows read from getModuleDetails. Each one holds a group value under the key
     * mGroupByInternalName.
     */
    var dynamicGroupList = ArrayList<HashMap<String, String>>()
    /**
     * Maps each group header text to its child rows. As a LinkedHashMap it keeps the order in
     * which headers were inserted, which is the order the expandable adapter receives.
     */
    var dynamicSubList = LinkedHashMap<String, ArrayList<SubListArray>>()


    /**
     * Created on first access from the activity's application context. Every DB query in this
     * class goes through it, mostly by way of getMDBHelper.
     */
    private val mDBHelper: TKDbHelper by lazy { TKDbHelper(activity?.applicationContext!!) }
    var mModuleName: String = ""
    var mModuleID: String = ""
    private lateinit var mgProgressDialog: TKProgressDialog
    /**
     * Starts true and is set to false when a load returns nothing. onResume consults it, so once
     * it is cleared the filter panel is no longer reset by searchOption on later resumes.
     */
    var mSearchBool: Boolean = true
    /**
     * Found as fab_done in init. The broadcast receiver shows or hides it, and its click delivers
     * selected_value.
     */
    private  var mDoneFabBTN: FloatingActionButton? = null


    var listofTitleList = ArrayList<ListValue>()
    /**
     * This val and tabId are argument key names, while passTabId holds the tab id value read back
     * under the tabId key.
     */
    val passedDateKey = "ListofValue"
    val tabId = "tabId"
    var passTabId = ""
    /**
     * Last lookup selection, taken from the broadcast receiver or, when Type is 1, from the
     * arguments. Both adapters receive it when built, and the done button forwards it.
     */
    var selected_value: LookUpPassData? = null


    /**
     * Column key that holds each row's group value. It is set from aFieldList[0] in
     * getMobileViewGroup and used to index dynamicGroupList and the sub-group queries.
     */
    private lateinit var mGroupByInternalName: String

    private var mContactSearch = "0"

    lateinit var mMobileViewTab: MobileViewTab
    lateinit var mMobileView: MobileView

    /**
     * sortField is the id of the view list's first MobileViewListField. sortDisplayFieldName is
     * that field's internal name, and orderbyFieldName is the internal name of the view list's
     * sortByFieldID. getsortbyField and getOrderbyField fill them before every load.
     */
    var sortFieldName: String = ""
    var sortDisplayFieldName: String = ""
    var orderbyFieldName: String = ""

    /**
     * Defaults to "1" until getsortbyField overwrites it with the view list's sortByAsc. It is
     * passed to every sub-group and flat query.
     */
    var sortASC = "1"
    var sortField: String = ""
    private lateinit var strGroupFieldID: String
    /**
     * When both mPassID and mPassScreen are non-empty, getData queries through getCurrentDbValue
     * scoped by them; otherwise it uses getDbValue. Both are also passed to the adapters through
     * setPassID.
     */
    var mPassID = ""
    var mPassScreen = ""
    /**
     * Receives the lookup_full action in onCreateView. onResume re-registers the receiver with
     * this same filter.
     */
    val mIntentFilter = IntentFilter()
    var IsMultiSelect = ""
    var mGlobalSubchild = ArrayList<SubListArray>()
    /**
     * Holds one CommonSaveValue per filter field, appended by createDynamicFilterView in the order
     * the fields were built. getFormValue copies input values into it by internalName, and it is
     * the input for getFilterViewList and toRetainFilterSearchSave.
     */
    var aSaveFilterList = ArrayList<CommonSaveValue>()
    /**
     * Filter clause produced by mAdvanceFilterFunction.getFilterViewList on search and reset to ""
     * by the clear button. It is passed into every module, sub-group and flat query.
     */
    var mSubFilter = ""
    val addingLinkedSubgridKey = "addingLinkedSubgrid"
    /**
     * A Type of 1 makes getBundleValue also read a LookUpPassData from the Look_up_pass_value
     * argument.
     */
    var aType: Int? = null

    /**
     * mBusinessList shows grouped mode and mContactList shows flat mode; the loaders toggle their
     * visibility so that at most one of them is visible.
     */
    private lateinit var mBusinessList: ExpandableListView
    private lateinit var mContactList: RecyclerView

    /**
     * TriggerBuilder id for the current tab and view. When it is non-empty, a filter id is looked
     * up for it and drives row highlighting.
     */
    private var mActionbuilderID: String = ""
    private lateinit var mActionBuilder: TKActionBuilder
    private lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mAdvanceFilterFunction: TKAdvanceFilterFunction

    private var mFilterHashmap = HashMap<String, CommonSaveValue>()

    private var mTKHelper: TKHelper = TKHelper()
    private var addingLinkedSubgrid = false
    var mLocalBroadcastManager: LocalBroadcastManager? = null
    private lateinit var mLocation: TKLocation

    /**
     * orderbyFiledType is reset to an empty Field and refilled in getOrderbyField.
     * sortaDisplayType is set from sortField and passed to both adapters.
     */
    var orderbyFiledType: Field? = null
    var orderbyFiledTypedummy: Field? = null
    var sortaDisplayType: Field? = null
    /**
     * Derived from mIsShowCommonItems by setShowCommonItems and passed into every module query.
     * When it is true, setHash_SyncListItem_View leaves common_count as loaded for rows scoped by
     * mPassID.
     */
    private var isCommonCount : Boolean = false

    /**
     * Captured in onCreate so that onCreateView can build TKLocation from it.
     */
    private lateinit var mActivity: FragmentActivity

    private val mLogger = Logger()


    /**
     * Called back by the adapters, which receive this fragment as their listener, after a form
     * update. It reloads with the given tab and module and no search flag, so the empty-result UI
     * hides the search icon if nothing is found.
     */
    override fun onFormUpdatedAndEdit(passTabId: String, mPassObject: Module) {
        getViewListByTab(passTabId, mPassObject, false)
    }

    /**
     * Markers collected from rows with geo location values and handed to MapsFragment under
     * LatLanListHashMap.
     */
    private var mGeoLatLanCustomList = ArrayList<MapViewMarker>()
    /**
     * Read from the pass_subgrid argument. It is handed to both adapters and to the form
     * fragment's linkedFilteration check, and its internal name is stamped on the selection.
     */
    private lateinit var mobileSubgrid: MobileSubgrid

    // Shows the done button only when a multi-select lookup returned selected ids and values
    private var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        public override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            // The done button sends this same action, but under Look_up_passing_bundle. For that
            // broadcast, the Look_up_pass_bundle check below fails, selected_value keeps its old
            // value, and the button state is worked out again.
            if (action == "com.pelronix.tkv2.project.action.lookup_full") {
                if (intent.getBundleExtra("Look_up_pass_bundle") != null) {
                    val bundle = intent.getBundleExtra("Look_up_pass_bundle")
                    selected_value = bundle!!.getSerializable("Look_up_pass_value") as LookUpPassData
                }
                // If no selection was ever received, the button state is left untouched.
                if (selected_value != null) {

                    // For example, selectedId ["a"], selectedValue ["A"] and isMultiSelect "1"
                    // shows the button. The same lists with isMultiSelect "0", or either list
                    // empty, hides it. A null id or value list makes the !! throw.
                    if (selected_value?.selectedId!!.size > 0 && selected_value?.selectedValue!!.size > 0 &&
                            selected_value?.isMultiSelect=="1") {
                        mDoneFabBTN?.show()
                    } else {
                        mDoneFabBTN?.hide()
                    }
                }
            }
        }
    }


    /**
     * Called on an existing instance to build a new configured fragment; all settings travel in
     * its arguments bundle. The tabId parameter shadows the property, so this.tabId is the key
     * name "tabId" and tabId is the value. mMobileView must be a non-null Serializable, or the
     * cast throws. No SCREEN key is written, so getBundleValue takes its second branch for
     * fragments built here.
     */
    fun newInstance(
        mobileViewGroupList: ArrayList<ArrayList<ListValue>>,
        aObjectModule: Module,
        tabId: String?,
        mMobileView: Any?,
        aPassID: String,
        mPassScreen: String,
        aType: Int,
        aMultiSelect: String,
        isFromSubGrid: Boolean,
        addingLinkedSubgrid: Boolean,
        viewID: String?,
        mobileSubgrid: MobileSubgrid?,
        mobileViewTabList: MobileViewTab
    ): TKLinkedSubgridList {
        val list = TKLinkedSubgridList()
        val bundle = Bundle()
        bundle.putString(this.tabId, tabId)
        bundle.putSerializable(passedDateKey, mobileViewGroupList)
        bundle.putSerializable("pass_Module", aObjectModule)
        bundle.putSerializable("pass_form", mMobileView as Serializable)
        bundle.putString("pass_id", aPassID)
        bundle.putString("pass_screen", mPassScreen)
        bundle.putInt("Type", aType)
        bundle.putString("multi_select", aMultiSelect)
        bundle.putString("mobile_view", viewID)
        bundle.putBoolean(addingLinkedSubgridKey, addingLinkedSubgrid)
        bundle.putSerializable("pass_subgrid", mobileSubgrid)
        bundle.putSerializable("mobile_view_tab", mobileViewTabList)
        list.arguments = bundle
        return list
    }

    /**
     * Copies the arguments into fields and must run before any loader, since passTabId,
     * mPassObject, mMobileViewTab and mMobileView all come from here. A pass_subgrid that is null
     * makes the cast throw.
     */
    private fun getBundleValue() {
        if (this.arguments != null) {
            val bundle = this.arguments!!
            // Starts from an empty MobileView. The SCREEN branch fills only its two form ids,
            // while the other branch replaces it with the pass_form argument.
            mMobileView = MobileView()
            addingLinkedSubgrid = bundle.getBoolean(addingLinkedSubgridKey)
            aViewID = bundle.getString("mobile_view")
            mobileSubgrid = bundle.getSerializable("pass_subgrid") as MobileSubgrid
            // The SCREEN branch expects AssociatedMobileFormID, Pass_tab and mobile_view_tab. It
            // sets no header title and leaves mPassID, mPassScreen, aType and IsMultiSelect at
            // their defaults.
            if (bundle.containsKey("SCREEN")) {
                mPassObject = bundle.getSerializable("pass_Module") as Module
                mModuleName = mPassObject.moduleName ?: ""
                mModuleID = mPassObject.moduleID ?: ""
                mMobileView.associatedMobileFormID =
                    bundle.getString("AssociatedMobileFormID") as String
                mMobileView.associatedTabletFormID = ""
                passTabId = bundle.getString("Pass_tab") as String
                mMobileViewTab = bundle.getSerializable("mobile_view_tab") as MobileViewTab
            } else {
                mPassObject = bundle.getSerializable("pass_Module") as Module
                listofTitleList =
                    bundle.getSerializable(passedDateKey) as ArrayList<ListValue>
                (activity as TKMainActivity).setHeaderTitle(mPassObject.moduleName ?: "")
                mModuleName = mPassObject.moduleName ?: ""
                mModuleID = mPassObject.moduleID ?: ""

                // Each as-String cast throws if its argument is missing. newInstance writes all of
                // them, but pass_id and pass_screen come from its parameters unchanged.
                mMobileView = bundle.getSerializable("pass_form") as MobileView
                passTabId = bundle.getString(tabId) as String
                mPassID = bundle.getString("pass_id") as String
                mPassScreen = bundle.getString("pass_screen") as String
                aType = bundle.getInt("Type")
                IsMultiSelect = bundle.getString("multi_select") as String
                mMobileViewTab = bundle.getSerializable("mobile_view_tab") as MobileViewTab
                // With Type 1, the arguments must also carry a LookUpPassData under
                // Look_up_pass_value, or this cast throws.
                if (aType != null && aType == 1) {
                    selected_value = bundle.getSerializable("Look_up_pass_value") as LookUpPassData
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the host activity so that onCreateView can use it without a null check.
        mActivity = this.activity!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout inflated here must contain every id that init, setToolbar and the loaders
        // look up through mView.
        mView = inflater.inflate(R.layout.dynamic_lookup_list, container, false)

        this.setHasOptionsMenu(true)
        // mActivity is lateinit and non-null once set, so the !! here never fires after onCreate
        // has run.
        val context: Context = mActivity!!
        mLocation = TKLocation(context)
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext)
        mIntentFilter.addAction("com.pelronix.tkv2.project.action.lookup_full")
        // Registered here for the first load. onResume unregisters and registers again, so the
        // receiver ends up with one registration, and onPause removes it.
        mLocalBroadcastManager!!.registerReceiver(mBroadcastReceiver, mIntentFilter)
        // init needs mView in place and the receiver registered, so a broadcast sent while the
        // lists build can already update the done button.
        init(mView)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is valid here because onCreateView has already returned mView. Each call
        // builds a fresh UIBuildingHelper over the application context.
        UIBuildingHelper(mContext).updateToolbarColor(requireView().findViewById<Toolbar>(R.id.common_toolbar_nav))
        UIBuildingHelper(mContext).updateFabBackgroundColor(requireView().findViewById<FloatingActionButton>(R.id.action_done_btn))
    }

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
    private var mLoginInfo: LoginResponse.Logins? = null
    /**
     * Created in init only after the first getViewListByTab, because it needs
     * mobileViewListList[0]. The filter builders call it with ?., so they do nothing while it is
     * null, for example after clearSubgridFragmentData.
     */
    private var tkUIFields: TKUiFields? = null

    /**
     * Steps run in a fixed order. Helpers and views come first. getBundleValue must precede
     * getViewListByTab, which needs passTabId and mPassObject. The first load must fill
     * mobileViewListList before TKUiFields, setupRecyclerView and createAdvanceSearchView index
     * it, and setToolbar needs mMobileViewTab from the arguments.
     */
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
        // Reads the stored login object from TKPrefs.
        mLoginInfo = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)

        // Delivers the current selection in one of two ways and then always pops the back stack.
        mDoneFabBTN?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // With no form fragment attached, the selection and module are broadcast under
                // Look_up_passing_bundle for whichever screen listens to the lookup_full action.
                if (getTKEditFormFragment() == null && getTKAddFormFragment() == null) {
                    val bundle: Bundle = Bundle()
                    bundle.putSerializable("Look_up_passing_value", selected_value)
                    bundle.putSerializable("pass_Module", mPassObject)
                    val intent: Intent = Intent("com.pelronix.tkv2.project.action.lookup_full")
                    intent.putExtra("Look_up_passing_bundle", bundle)

                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                } else {
                    // Before handing the selection to a form, it is stamped with this fragment's
                    // view id and the subgrid's internal name. An empty name is used when
                    // mobileSubgrid has none.
                    selected_value?.setModuleViewID(aViewID)
                    selected_value?.setASubgridName(mobileSubgrid?.getInternalName() ?: "")

                    // When both fragments are set, only the edit form receives the selection.
                    if (getTKEditFormFragment() != null) {
                        filterDuplicatedTimes(mobileSubgrid)
                        // The selection is delivered only when linkedFilteration returns exactly
                        // true; a null result from the safe call counts as a refusal.
                        if (getTKEditFormFragment()?.linkedFilteration(mobileSubgrid, selected_value) == true) {
                            // A null selection is replaced by an empty LookUpPassData, so
                            // onLinkedDataReceived always gets an object.
                            getTKEditFormFragment()?.onLinkedDataReceived(selected_value ?: LookUpPassData())
                        }
                    } else if (getTKAddFormFragment() != null) {
                        if (getTKAddFormFragment()?.linkedFilteration(mobileSubgrid, selected_value) == true) {
                            getTKAddFormFragment()?.onLinkedDataReceived(selected_value ?: LookUpPassData())
                        }
                    }
                }
                // Runs after either route, even when the form refused the selection, so pressing
                // done always leaves this screen.
                mFragmentManager.onBackPress()
            }

        })

        getBundleValue()
        tkUIFields = null
        TKLookupFullFilterFunction(mContext)

        getViewListByTab(passTabId, mPassObject, false)
        // Binds the filter UI builder to the ll_dynamic_filter container and the active view list
        // id. A tab with no MobileViewList leaves mobileViewListList empty, and the [0] access
        // here then throws.
        tkUIFields = TKUiFields(activity!!, mPassObject, rootView.findViewById(R.id.ll_dynamic_filter),
            "","", mobileViewListList[0].getMobileViewListID() ?: "")

        setToolbar()
        setupRecyclerView()
        createAdvanceSearchView()

        // Search flow. Old geo filters are cleared first, so getFormValue can refill that list
        // without stacking earlier tags. The inputs are then copied into aSaveFilterList,
        // mSubFilter is built, the list reloads in search mode, and the filter values are saved
        // with the flag true.
        rootView.findViewById<Button>(R.id.btn_search).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList.clear()
                getFormValue()

                // getFilterViewList builds the filter from the active view list, the module's
                // internal name and the collected values. The !! requires the module to have an
                // internal name.
                mSubFilter = mAdvanceFilterFunction.getFilterViewList(mobileViewListList[0], mPassObject.getInternalName()!!, aSaveFilterList, "")
                getViewListByTab(passTabId, mPassObject, true)
                TKHelper().toRetainFilterSearchSave(mContext, aSaveFilterList, mobileViewListList[0].getMobileViewListID() ?: "", true)
            }
        })

        // Clear flow: restore the plain filter icon, drop mSubFilter, reload without search, reset
        // every input through clearAll, then save the filter state with the flag false.
        rootView.findViewById<Button>(R.id.btn_clear).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // A failure while swapping the icon is only logged, so the filter reset below
                // still runs.
                try {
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

    /**
     * Chooses the toolbar layout from the back stack depth. At depth 1 it shows the drawer icon,
     * the more icon and, when the tab's IsFilterVisible is "1", the search icon. At any other
     * depth it shows the back icon and the more icon with no search. Both cases hide save and show
     * the module name.
     */
    private fun setToolbar() {
        if (mFragmentManager.getMBackStackCount() == 1) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
            if (mMobileViewTab.getIsFilterVisible() == "1") {
                mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.VISIBLE
            } else {
                mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            }
            mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.VISIBLE
            // Opening the drawer requires the host activity to be TKMainActivity.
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

    /**
     * Runs on every return to this screen. It re-registers the receiver, recolours the status bar
     * and reloads the list, so edits made elsewhere appear.
     */
    override fun onResume() {
        super.onResume()
        // Unregistering first keeps a single registration when onResume follows onCreateView,
        // which has already registered the receiver.
        mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiver)
        mLocalBroadcastManager?.registerReceiver(mBroadcastReceiver, mIntentFilter)

        if (activity != null) {
            UIBuildingHelper(activity!!).updateStatusBarColor(activity!!)
        }
        getViewListByTab(passTabId, mPassObject, false)

        // The filter panel is reset to its default state only while the last load found rows.
        if (mSearchBool) {
            searchOption(mSearchBool, true)
        }
        (activity as TKMainActivity).setDrawerEnabled(true)
        // The flag is set back to "0" before the update runs, so the refresh happens once per
        // request and not on every later resume.
        if (TKSubgridTabController.isLinkedLoadData == "1") {
            TKSubgridTabController.isLinkedLoadData = "0"
            onSubgridListUpdated(true)
        }
    }

    /**
     * The save action stays hidden on this screen whatever menu is inflated.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_save)
        if (item != null) {
            item.isVisible = false
        }

        super.onPrepareOptionsMenu(menu)
    }

// This file shows part 4 of 10 of the class TKLinkedSubgridList. This part holds the
// search filter visibility, the child row click handling, the resume hook and the
// loading of the mobile view list for a tab. It uses these members declared in other parts:
//   private fun getMobileViewGroup(mobileViewListGroupList: ArrayList<MobileViewListGroup>, moduleObj: Module, isSearch: Boolean)
//   private fun getsortbyField(mobileViewList: MobileViewList)
//   private fun getOrderbyField(mobileViewList: MobileViewList)
//   private fun getData(s: String, isSearch: Boolean)
//   val mContext: Context
//   val mDBHelper: TKDbHelper

    fun searchOption(aBool: Boolean, isDefault: Boolean) {
        // Panel rule. aBool false hides rl_filter. aBool true with isDefault false shows it. With
        // isDefault true, the panel is hidden when IsFilterVisible is "1" and pinned is "0", and
        // shown when pinned is anything else. Any IsFilterVisible other than "1" leaves the panel
        // as it was.
        val aFilterPinned = mMobileViewTab.isFilterPinned
        val aFilterVisible = mMobileViewTab.isFilterVisible

        if (aBool) {
            if (isDefault) {
                if (aFilterVisible == "1") {
                    if (aFilterPinned == "0")
                        mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
                    else
                        mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.VISIBLE
                }
            } else
                mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.VISIBLE
        } else {
            mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
        }
    }

    /**
     * Opens TkEditFormTabController for the tapped row, with type "1", the module and the current
     * tab.
     */
    override fun childList(aBusiness: HashMap<String, String>, aPos: Int) {

      try {
        val aArgument = Bundle()
        aArgument.putString("type", "1")
        aArgument.putSerializable("pass_Module", mPassObject)
        // The row's id is read under the module's internal name plus "ID". For internal name
        // "Lead", the key is "LeadID". getValue throws when that key is absent, and the catch
        // below only logs it.
        aArgument.putString("pass_id", aBusiness.getValue(mPassObject.internalName + "ID"))
        aArgument.putString("Pass_tab", passTabId)
        mFragmentManager.updateContent(TkEditFormTabController() as Fragment, "TkEditFormTabController", aArgument)
    }catch (e: Exception){
        Log.e("error",e.toString())
    }
}

    fun onResumeFragment() {
        mContext
    }

    /**
     * Central loader. It reads the tab's view lists, sets up sort and order from element 0, then
     * builds grouped mode when group rows exist and flat mode when they do not. Every exception is
     * printed and swallowed, so a failed load leaves whatever the views showed before.
     */
    private fun getViewListByTab(mobileViewTabID: String, moduleObj: Module, isSearch: Boolean) {
        try {

            mobileViewListList.clear()
            val list = ArrayList<MobileViewListGroup>()
            list.clear()
            // Replaces the list object rather than filling it, so any earlier reference to
            // mobileViewListList still sees the old contents.
            mobileViewListList = mDBHelper.getMobileViewList("MobileViewList", mobileViewTabID)
            // Runs before the size check below, so an empty result throws here and goes to the
            // catch.
            getsortbyField(mobileViewListList.get(0))
            getOrderbyField(mobileViewListList.get(0))

            if (mobileViewListList.size > 0) {
                mobileViewListGroupList = mDBHelper.getMobileViewGroupList(mobileViewListList.get(0).mobileViewListID, "MobileViewListGroup")

                if (mobileViewListGroupList.size > 0) {
                    getMobileViewGroup(mobileViewListGroupList, moduleObj, isSearch);
                } else {
                    // Flat mode is loaded with the module's internal name as its first argument.
                    getData(moduleObj.internalName ?: "", isSearch);
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Builds the group headers and their sub-lists for the group-by field of the mobile view.
    private fun getMobileViewGroup(mobileViewListGroupList: java.util.ArrayList<MobileViewListGroup>, moduleObj: Module, isSearch: Boolean) {
        // Only the first group row counts: its groupByFieldID picks the field whose values become
        // headers.
        strGroupFieldID = mobileViewListGroupList[0].groupByFieldID.toString()
        var fieldOption: FieldOption? = null
        var aAssignedList = java.util.ArrayList<ListValue>()

        var isChecked = false
        aFieldList = getMDBHelper().getModuleGroupByName("Field", strGroupFieldID)

        val objField = getMDBHelper().getFieldDetails("Field", strGroupFieldID)

        if (aFieldList.size > 0) {
            mGroupByInternalName = aFieldList[0].internalName.toString()
        }

        // The field's type picks how headers are named. DateTime uses formatted dates. Lookup uses
        // the target module's records, or the assigned-user list when that module is User.
        // TwoOptions uses the option labels. Every other type uses the field list's values.
        val typDetails =
            getMDBHelper().getFieldTypDetails("FieldType", objField.fieldTypeID!!)

        // ignoreCase = false, so the type name must match exactly, for example "DateTime" and not
        // "datetime".
        if (typDetails.internalName.equals("DateTime", ignoreCase = false)) {

            subChildDateTime(objField, moduleObj)
        } else if (typDetails.internalName.equals("Lookup", ignoreCase = false)) {
            val aFiledLookupList = getMDBHelper().getFiledLookupIDList("FieldLookup", strGroupFieldID)
            if (aFiledLookupList.size > 0) {
                val moduleInternalName = getMDBHelper().getModuleInternalName("Module", aFiledLookupList[0].moduleID!!)
                if (moduleInternalName.isNotEmpty()) {
                    if (moduleInternalName == "User") {
                        aAssignedList = getMDBHelper().assignedList
                    } else {
                        aAssignedList = getMDBHelper().getBusinessIDList(moduleInternalName)
                    }
                } else {
                    // Reached with an empty module name, which is passed to getBusinessIDList
                    // unchanged.
                    aAssignedList = getMDBHelper().getBusinessIDList(moduleInternalName)
                }

            }

        } else if (typDetails.internalName.equals("TwoOptions", ignoreCase = false)) {
            fieldOption = getMDBHelper().getFieldOptions("FieldOption", strGroupFieldID)
        } else {
            val aFieldListID = getMDBHelper().getFieldListID("FieldList", strGroupFieldID)
            aAssignedList = getMDBHelper().getListValue("ListValue", aFieldListID)
        }

        if (aFieldList.size > 0) {
            mGroupByInternalName = aFieldList[0].internalName.toString()
            dynamicGroupList.clear()
            dynamicSubList.clear()
            mGlobalSubchild.clear()
            // Rows holding each group value under the current filter. Every value found here gets
            // its own sub-group query below.
            dynamicGroupList = getMDBHelper().getModuleDetails(moduleObj.internalName ?: "", mGroupByInternalName, mSubFilter, ArrayList())

                // DateTime group field: the header text is the group value reformatted for its sub
                // type. Sub types other than DateTime, DateOnly and TimeOnly match no branch and
                // add no header, so their rows do not appear.
                if (typDetails.internalName.equals("DateTime", ignoreCase = false)) {
                val subTypDetails =
                    getMDBHelper().getFieldSubTypDetails(
                        "FieldSubType",
                        objField.fieldSubTypeID!!,
                        objField.fieldTypeID!!
                    )

                for (i in dynamicGroupList.indices) {
                    // Child rows for one group value, filtered by mSubFilter and ordered by
                    // sortASC and orderbyFieldName. The !! requires every group row to carry the
                    // group key.
                    var subList = getMDBHelper().getModuleSubGroupDetails(
                        moduleObj.internalName ?: "",
                        mGroupByInternalName,
                        dynamicGroupList[i][mGroupByInternalName]!!,
                        sortASC,
                        orderbyFieldName,
                        orderbyFiledTypedummy,
                        mSubFilter,
                        isCommonCount,
                        "",
                        false,
                        "",
                        ArrayList(),
                        false,
                        "",
                        ""
                    )

                    val objSubList = SubListArray()
                    objSubList.isCheck = arrayListOf()
                    objSubList.subChild = arrayListOf()

                    // Each branch passes the stored value to TKHelper.convertDateTime with the sub
                    // type's pattern. The second pattern is the same one when the field has no
                    // fieldFormat, or the field's own fieldFormat when it has one.
                    when (subTypDetails.internalName) {
                        "DateTime" -> {
                            var displayValue: String?
                            if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss.SSS")
                            } else {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "yyyy-MM-dd HH:mm:ss.SSS", objField.fieldFormat)
                            }
                            // Date headers get a single isCheck flag for the whole group, not one
                            // per child row.
                            objSubList.isCheck?.add(isChecked)
                            objSubList.subChild!!.addAll(subList)
                            // Every header in this branch maps to its own list.
                            // dynamicSubList is a LinkedHashMap, so headers keep query order; two
                            // rows that format to the same text share one key, and the later list
                            // replaces the earlier without moving the key.
                            dynamicSubList[displayValue] = arrayListOf(objSubList)

                        }
                        "DateOnly" -> {
                            var displayValue: String?
                            if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss.SSS")
                            } else {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "yyyy-MM-dd", objField.fieldFormat)
                            }

                            objSubList.isCheck?.add(isChecked)
                            objSubList.subChild!!.addAll(subList)
                            dynamicSubList[displayValue] = arrayListOf(objSubList)

                        }
                        "TimeOnly" -> {
                            var displayValue: String?
                            if (aFieldList[0].fieldFormat.isNullOrEmpty()) {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "HH:mm", "HH:mm")
                            } else {
                                displayValue = dynamicGroupList[i][mGroupByInternalName]
                                displayValue = TKHelper().convertDateTime(displayValue.toString(), "HH:mm", objField.fieldFormat)
                            }

                            objSubList.isCheck?.add(isChecked)
                            objSubList.subChild!!.addAll(subList)
                            dynamicSubList[displayValue] = arrayListOf(objSubList)
                        }
                    }

                }

            } else if (typDetails.internalName.equals("TwoOptions", ignoreCase = false)) {
                //boolean Yes/No
                for (i in dynamicGroupList.indices) {

                    var subList = getMDBHelper().getModuleSubGroupDetails(
                        moduleObj.internalName ?: "",
                        mGroupByInternalName,
                        dynamicGroupList[i][mGroupByInternalName]!!,
                        sortASC,
                        orderbyFieldName,
                        orderbyFiledTypedummy,
                        mSubFilter,
                        isCommonCount,
                        "",
                        false,
                        "",
                        ArrayList(),
                        false,
                        "",
                        ""
                    )

                    val objSubList = SubListArray()
                    objSubList.isCheck = arrayListOf()
                    objSubList.subChild = arrayListOf()

                    // IsActive, in any case, keys the group by its raw stored value. Other
                    // two-option fields map "1" or "true" (any case) to fieldOption.value1 and
                    // every other value to value2. For example, "0" becomes value2's text. With no
                    // FieldOption row, the key becomes the text "null".
                    if (mGroupByInternalName.equals("IsActive", ignoreCase = true)) {
                        objSubList.isCheck?.add(isChecked)
                        objSubList.subChild!!.addAll(subList)
                        // A missing group value gives the key "". A later row with the same key
                        // replaces the earlier list.
                        dynamicSubList[dynamicGroupList[i][mGroupByInternalName]?:""] = arrayListOf(objSubList)
                    } else if ((dynamicGroupList[i][mGroupByInternalName] == "1") || dynamicGroupList[i][mGroupByInternalName].equals("true", ignoreCase = true)) {
                        objSubList.isCheck?.add(isChecked)
                        objSubList.subChild!!.addAll(subList)
                        dynamicSubList[fieldOption?.value1.toString()] = arrayListOf(objSubList)


                    } else {
                        objSubList.isCheck?.add(isChecked)
                        objSubList.subChild!!.addAll(subList)
                        dynamicSubList[fieldOption?.value2.toString()] = arrayListOf(objSubList)
                    }

                }
            } else {

                for (i in dynamicGroupList.indices) {
                    var subList = getMDBHelper().getModuleSubGroupDetails(
                        moduleObj.internalName ?: "",
                        mGroupByInternalName,
                        dynamicGroupList[i][mGroupByInternalName]!!,
                        sortASC,
                        orderbyFieldName,
                        orderbyFiledTypedummy,
                        mSubFilter,
                        isCommonCount,
                        "",
                        false,
                        "",
                        ArrayList(),
                        false,
                        "",
                        ""
                    )
                    val subListobj = ArrayList<SubListArray>()

                    val objSubList = SubListArray()
                    objSubList.isCheck = arrayListOf()
                    objSubList.subChild = arrayListOf()

                    // A header is added only when the group value equals some assigned entry's
                    // listValueID, and it is titled with that entry's textField. Values that match
                    // no entry and are not empty get no header.
                    if (aAssignedList.size > 0) {

                        for (j in aAssignedList.indices) {
                            if (dynamicGroupList[i][mGroupByInternalName].equals(aAssignedList[j].listValueID, ignoreCase = false)) {
                                subListobj.clear()
                                objSubList.isCheck!!.clear()
                                // Here isCheck gets one false flag per child row, so its size
                                // equals subChild's size. For example, 3 rows give [false, false,
                                // false].
                                for (i in subList.indices) {
                                    objSubList.isCheck?.add(isChecked)
                                }
                                objSubList.subChild!!.addAll(subList)
                                subListobj.add(objSubList)
                                // The !! requires every assigned entry that matches a group value
                                // to have a textField.
                                dynamicSubList[aAssignedList[j].textField!!] = subListobj

                            } else if (dynamicGroupList[i][mGroupByInternalName].equals("00000000-0000-0000-0000-000000000000", ignoreCase = false) || dynamicGroupList[i][mGroupByInternalName].isNullOrEmpty()) {
                                // An empty GUID or a missing value has no category
                                subListobj.clear()
                                objSubList.subChild!!.clear()
                                objSubList.isCheck!!.clear()
                                for (i in subList.indices) {
                                    objSubList.isCheck?.add(isChecked)
                                }
                                objSubList.subChild!!.addAll(subList)
                                subListobj.add(objSubList)
                                dynamicSubList["Uncategorized"] = subListobj

                            }


                        }


                    } else {
                        // With nothing to look titles up in, the raw group value itself becomes
                        // the header. The !! requires every group row to carry the group key.
                        subListobj.clear()
                        objSubList.isCheck!!.clear()
                        for (i in subList.indices) {
                            objSubList.isCheck?.add(isChecked)
                        }
                        objSubList.subChild!!.addAll(subList)
                        subListobj.add(objSubList)
                        dynamicSubList[dynamicGroupList[i][mGroupByInternalName]!!] = subListobj
                    }
                }

            }

        }
        // The adapter is built before collapse handling, since setGroupCollapse reads its group
        // count.
        setDynamicListAdapter(isSearch)
        setGroupCollapse(mobileViewListGroupList)


    }

/**
 * this fragment is used to display the module list.
 *
 */
    private var aViewID:String?=null
    
    /**
     * Fills dynamicSubList for a DateTime group field. For each group row, it runs the sub-group
     * query, puts the result into mGlobalSubchild, and stores mGlobalSubchild under the row's
     * formatted date text. The text comes from the same sub-type patterns and fieldFormat rule as
     * getMobileViewGroup.
     */
    private fun subChildDateTime(mCurrentField: Field,mPassObject: Module) {

        val mFieldSubType=getMDBHelper().getFieldSubTypDetails("FieldSubType",mCurrentField.fieldSubTypeID!!,mCurrentField.fieldTypeID!!)

        for (j in 0 until dynamicGroupList.size){
            val mAnswers=getMDBHelper().getModuleSubGroupDetails(mPassObject.internalName ?: "", mGroupByInternalName, dynamicGroupList[j][mGroupByInternalName]!!, sortASC, orderbyFieldName, orderbyFiledTypedummy, mSubFilter,isCommonCount,"",false,"", ArrayList(), false, "", "")
            val mSubListArray=SubListArray()
            mSubListArray.isCheck = ArrayList()
            mSubListArray.subChild = ArrayList()
            // toString turns a missing value into the text "null" instead of throwing.
            val mNewDate=dynamicGroupList[j][mGroupByInternalName].toString()
            when(mFieldSubType.internalName){
                "DateTime"->{
                    val modifiedTime: String = when (aFieldList[0].fieldFormat.isNullOrEmpty()){
                        true-> TKHelper().convertDateTime(mNewDate, "yyyy-MM-dd HH:mm:ss.SSS","yyyy-MM-dd HH:mm:ss.SSS")
                        else-> TKHelper().convertDateTime(mNewDate, "yyyy-MM-dd HH:mm:ss.SSS",mCurrentField.fieldFormat)
                    }
                    mSubListArray.isCheck?.add(false)
                    mSubListArray.subChild!!.addAll(mAnswers)
                    mGlobalSubchild.add(mSubListArray)
                    dynamicSubList[modifiedTime] = mGlobalSubchild
                }
                "DateOnly"->{
                    val modifiedTime: String = when (aFieldList[0].fieldFormat.isNullOrEmpty()){
                        true-> TKHelper().convertDateTime(mNewDate, "yyyy-MM-dd","yyyy-MM-dd HH:mm:ss.SSS")
                        else-> TKHelper().convertDateTime(mNewDate, "yyyy-MM-dd",mCurrentField.fieldFormat)
                    }
                    mSubListArray.isCheck?.add(false)
                    mSubListArray.subChild!!.addAll(mAnswers)
                    mGlobalSubchild.add(mSubListArray)
                    dynamicSubList[modifiedTime] = mGlobalSubchild
                }
                "TimeOnly"->{
                    val modifiedTime: String = when (aFieldList[0].fieldFormat.isNullOrEmpty()){
                        true->  TKHelper().convertDateTime(mNewDate, "HH:mm","HH:mm")
                        else->  TKHelper().convertDateTime(mNewDate, "HH:mm",mCurrentField.fieldFormat)
                    }
                    mSubListArray.isCheck?.add(false)
                    mSubListArray.subChild!!.addAll(mAnswers)
                    mGlobalSubchild.add(mSubListArray)
                    dynamicSubList[modifiedTime] = mGlobalSubchild
                }
            }


        }
    }
    /**
     * build the expandable module list from the grouped data
     *
     */
    private fun setDynamicListAdapter(isSearch:Boolean) {
        // Unless the current user type equals the fixed id compared below, dynamicSubList is
        // replaced by the result of checkHiddenDataFromLookupGroup. That call receives the form's
        // associated mobile form id and the module's id column name, for example "LeadID" for
        // internal name "Lead".
        val teamKId = TKHelper().getCurrentUserType()
        if (!teamKId.equals("11100000-0000-0000-0000-111000000002", true)) {
            dynamicSubList = mFilterFunction.checkHiddenDataFromLookupGroup(
                mMobileView.associatedMobileFormID, dynamicSubList, mPassObject.internalName + "ID",
                mFilterFunction, mPassObject.internalName!!, mActionBuilder
            )
        }

        // Looks up a TriggerBuilder for the active tab and view; a filter id is fetched only when
        // one is found.
        mActionbuilderID = getMDBHelper()!!.checkActionBuilder("TriggerBuilder",mobileViewListList[0].mobileViewTabID ?: "",mMobileView.mobileViewID ?: "")
        if(!mActionbuilderID.equals("")){
            mFilterID = getMDBHelper()!!.checkFilterbyIDOnely("Filter", mActionbuilderID)
        }
        // With a filter id, GetActionColorView sets the global highlight colour first. Then each
        // child row is flagged through is_HighLight_ before the adapter reads the rows.
        if(!mFilterID.isNullOrEmpty()){
            GetActionColorView()
            CheckFilterCondtion_ExpandListView()
        }

        // A new adapter is built on every grouped load. The show-count option is on when the first
        // group row's isShowCount is "1"; a null value makes the !! throw.
        mAdapterGroupItemExpand =
            TKLookupExpandListAdapter(
                activity!!, mPassObject, dynamicGroupList, dynamicSubList, this, mobileViewListList[0].mobileViewListID, mMobileView,
                passTabId,orderbyFieldName,mobileViewListList[0],sortaDisplayType,sortField,mobileViewListGroupList[0].isShowCount!!.equals("1"),sortDisplayFieldName,this,selected_value,
                IsMultiSelect, tKEditFormFragment, tKAddFormFragment
            )
        mBusinessList?.visibility=View.VISIBLE
        mContactList?.visibility=View.GONE
        // The view id, subgrid and pass id are given to the adapter after construction, so every
        // grouped load passes them again.
        mAdapterGroupItemExpand?.setModuleViewID(aViewID)
        mAdapterGroupItemExpand?.setMobileSubGrid(mobileSubgrid)
        mAdapterGroupItemExpand?.setPassID(mPassID)
        mBusinessList?.setAdapter(mAdapterGroupItemExpand)

        // An empty result shows "No <module> found", hides the filter panel and clears
        // mSearchBool. The tab host's search icon stays visible only when this load came from a
        // search, so the filter can still be changed.
        if (!dynamicGroupList.isEmpty()) {
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text = "No ${mPassObject.moduleName!!} found"
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.GONE

        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.text = "No ${mPassObject.moduleName!!} found"
            mView.findViewById<AppCompatTextView>(R.id.no_Contact_data_found)?.visibility = View.VISIBLE
            if(isSearch){
                var mImgSearch = TKSubgridTabController.mViews.findViewById<ImageView>(
                    R.id.common_nav_search_img)
                mImgSearch.visibility = View.VISIBLE
            }else{
                var mImgSearch = TKSubgridTabController.mViews.findViewById<ImageView>(
                    R.id.common_nav_search_img)
                mImgSearch.visibility = View.GONE
            }
            mView.findViewById<RelativeLayout>(R.id.rl_filter)!!.visibility = View.GONE
            mSearchBool = false
        }

    }

    private fun setGroupCollapse(mobileViewListGroupList: ArrayList<MobileViewListGroup>) {

        // Only "0" expands every group. Any other value leaves the groups as the adapter built
        // them, and a null value makes the !! throw.
        if(mobileViewListGroupList[0].isCollapsed!!.equals("0")){
            val groupCount = mAdapterGroupItemExpand!!.groupCount
            for (i in 0 until groupCount) {
                mBusinessList?.expandGroup(i)
            }
        }
    }
    /**
     * Reads mobileViewListList[0] directly; getViewListByTab passes that same object as the
     * parameter. With no list fields, sortField, sortASC and sortDisplayFieldName keep their
     * earlier values.
     */
    private fun getsortbyField(mobileViewList: MobileViewList) {
        val items = getMDBHelper().getMobileViewListField("MobileViewListField",
            mobileViewListList[0].mobileViewListID!!
        )
        if(items.size>0){
            sortField= items[0].fieldID.toString()
            sortASC= mobileViewListList[0].sortByAsc.toString()
            // Unless sortField equals the fixed id below, its Field is fetched for display typing
            // and its internal name becomes sortDisplayFieldName.
            if(sortField != "00000000-0000-0000-0000-000000000000"){
                sortaDisplayType=getMDBHelper().getFieldDetails("Field",sortField);
                sortDisplayFieldName=sortaDisplayType?.internalName ?: ""
            }
        }

    }
    /**
     * get the orderby field details
     */
    private fun getOrderbyField(mobileViewList: MobileViewList) {
        // orderbyFiledType is reset on every call, but orderbyFieldName changes only when a Field
        // with a non-null internal name is found. Otherwise the name from the previous load stays
        // in effect.
        orderbyFiledType= Field()
        if( mobileViewList.sortByFieldID != "00000000-0000-0000-0000-000000000000"){
            orderbyFiledType= getMDBHelper().getViewFieldDetails(
                "Field",mobileViewList.sortByFieldID.toString())
            if( orderbyFiledType?.internalName!=null){
                orderbyFieldName= orderbyFiledType?.internalName?:""
            }
        }
    }

    /**
     * Loads flat-mode rows. With both mPassScreen and mPassID set, it uses getCurrentDbValue
     * scoped by them; otherwise it uses getDbValue with the sort and order fields. mSubFilter,
     * sortASC and isCommonCount are passed in both cases.
     */
    private fun getData(searchString: String,isSearch:Boolean) {
        if (mPassScreen.isNotEmpty() && mPassID.isNotEmpty()) {
            this.dynamicList.clear()
            dynamicList = getMDBHelper().getCurrentDbValue(searchString, mPassScreen, mPassID, mSubFilter,"","",sortASC, isCommonCount,false,false,"","", ArrayList(),false,"","") as ArrayList<HashMap<String, String>>

            mContactSearch="1"

        } else {
            this.dynamicList.clear()
            dynamicList = getMDBHelper().getDbValue(searchString, mSubFilter,"","",sortASC, orderbyFieldName, orderbyFiledTypedummy, isCommonCount, ArrayList(), false, "", "")

            mContactSearch="1"

        }

        // Rows found: show the flat list and hide the grouped list and both empty messages. No
        // rows: show "No <module> found", hide both lists and the filter panel, and clear
        // mSearchBool.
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
            // The tab host's search icon stays visible only after a search, so an empty filtered
            // result can still be refined.
            if(isSearch) {
                TKSubgridTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.VISIBLE
            } else {
                TKSubgridTabController.mViews.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
            }

            mView.findViewById<RelativeLayout>(R.id.rl_filter).visibility=View.GONE

            mSearchBool = false
        }

        // Sort the loaded rows by distance when a geo location filter is set
        if (!TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList.isNullOrEmpty()) {
            try {
                val mPassFields = getMDBHelper().getMobileViewListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)
                val sortedDataSimple = getNearestLocationSimple(TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList, mPassFields, dynamicList)
                dynamicList.clear()
                dynamicList.addAll(sortedDataSimple)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The flat adapter is given the new row list, because dynamicList now refers to a
        // different object than the one passed to its constructor.
        mAdapterSingleItem?.update(dynamicList)

    }

    /**
     * Builds the flat adapter once, during init. Later flat loads reach it only through update
     * from getData.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext)
        mContactList?.layoutManager = layoutManager
        mContactList?.setHasFixedSize(true)

        // A null tab id falls back to "" so the TriggerBuilder lookup still runs.
        var tabID = mobileViewListList[0].mobileViewTabID
        if (tabID == null) {
            tabID = ""
        }

        mActionbuilderID = getMDBHelper().checkActionBuilder("TriggerBuilder", tabID, mMobileView.mobileViewID ?: "")
        if (mActionbuilderID != "") {
            mFilterID = getMDBHelper().checkFilterbyIDOnely("Filter", mActionbuilderID)
        }

        // When Filter is Available
        if (!mFilterID.isNullOrEmpty()) {
            GetActionColorView()
            CheckFilterCondtion_View()
        }

        // The adapter receives dynamicList as it stands after the first load, this fragment as
        // both listeners, and the selection and form fragments as they are now. Setting a form
        // fragment later does not reach this adapter.
        mAdapterSingleItem = TKLookupSimpleListAdapter(activity!! as Context, dynamicList, mPassObject, this, mPassObject.internalName!!,mobileViewListList[0].mobileViewListID,mMobileView,passTabId,orderbyFieldName,mobileViewListList[0],sortaDisplayType,sortField,aFieldList,sortDisplayFieldName,this as onFormUpdatedAndEditListener,selected_value,IsMultiSelect,tKEditFormFragment,tKAddFormFragment)

        mAdapterSingleItem?.setModuleViewID(aViewID)
        mAdapterSingleItem?.setMobileSubGrid(mobileSubgrid)
        mAdapterSingleItem?.setPassID(mPassID)
        mContactList?.adapter = mAdapterSingleItem

    }

    //For Contact Search
    fun searchResult(data: Boolean) {
        // true means the search found nothing: show "No <module> found" and hide the flat list.
        // false hides the message and shows each list whose adapter has items. The grouped check
        // is skipped when that adapter was never built.
        if (data) {

            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.VISIBLE
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).text = "No ${mPassObject.moduleName} found"
            mContactList?.visibility = View.GONE
        } else {
            mView.findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
            if (::mAdapterGroupItemExpand.isInitialized) {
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
        // Pairs with the registration in onResume, so no lookup broadcasts are handled while the
        // screen is paused.
        mBroadcastReceiver?.let { mLocalBroadcastManager?.unregisterReceiver(it) }
    }
    // This is for Display the advance search view
    fun createAdvanceSearchView() {
        // Builds the advanced filter panel from the view list's advanced search fields. No fields
        // shows no_search_layout. Otherwise one container is inflated, one input per field is
        // added to its dynamic_parent_layout, and the container is added to ll_dynamic_filter.
        // getSingleFormValue and setSingleFormValue walk that same nesting.
        val aFieldList = getMDBHelper().getAdvancedSearchListField("MobileViewListField", mobileViewListList[0].mobileViewListID!!)

        val mInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mParams: LinearLayout.LayoutParams?
        mParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // This local view shadows the fragment's mView, which is why the fragment's layout is
        // reached through this.mView below.
        val mView = mInflater.inflate(R.layout.inflate_add_form_next_view, null)

        val mSectionLayout = mView.findViewById<RelativeLayout>(R.id.form_parent_section_layout)
        mSectionLayout.visibility = View.GONE

        val mDynamicFormLayout = mView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)

        if (aFieldList.isNullOrEmpty()) {
            this.mView.findViewById<RelativeLayout>(R.id.advance_search_layout).visibility = View.GONE
            this.mView.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.VISIBLE
        } else {
            this.mView.findViewById<RelativeLayout>(R.id.advance_search_layout).visibility = View.VISIBLE
            this.mView.findViewById<LinearLayout>(R.id.no_search_layout).visibility = View.GONE


            for (i in aFieldList.indices) {
                createDynamicFilterView(aFieldList[i].fieldID, mDynamicFormLayout)
            }
            this.mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter).addView((mView), mParams)
        }
    }



    // Builds the input view for a filter field by its sub type and adds it to the parent layout.
    private fun createDynamicFilterView(fieldID: String?, parentLayout: LinearLayout): Unit {
        // Adds the field's CommonSaveValue before building its view, so aSaveFilterList follows
        // field order. A sub type that matches no branch still gets an entry but no input. Any
        // exception is printed, and the panel continues with the next field.
        try {
            var aFldList: Field = mDBHelper.getViewFieldDetailswithModuleName("Field", fieldID!!)

            // The field is fetched together with its module name and marked setIsReadOnly("0")
            // before it reaches the TKUiFields builders.
            aFldList.setIsReadOnly("0")
            var aFldSubType: FieldSubType = mDBHelper.getFieldSubTypDetails("FieldSubType", aFldList.fieldSubTypeID!!,aFldList.fieldTypeID!!)
            val inflater: LayoutInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Full width, wrapped height for each added field view.
            var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The entry records the sub type, internal name, id, display name and module internal
            // name. getFormValue later matches it to an input by internal name.
            var cv: CommonSaveValue = CommonSaveValue()
            cv.fieldType = aFldSubType.internalName
            cv.internalName=aFldList.internalName
            cv.fieldID=aFldList.fieldID
            cv.fieldName=aFldList.fieldName
            cv.moduleInternalName= aFldList.field_moduleInternalName
            aSaveFilterList.add(cv)

            var layoutInflater: LayoutInflater = getLayoutInflater()
            // Text-like and numeric sub types share the single-line input. Multi-line text has its
            // own. Date, time, fixed-list and lookup fields use the picker-style input. Two-option
            // fields use the control named by their sub type, and GeoLocation gets the location
            // input.
            when(aFldSubType.internalName){

                "SingleFreeText","Decimal","Phone","Email","Fax","Mobile","Website","KPIindicator","Percentage","TinyInt","SmallInt","SmallMoney","BigInt","BigMoney","DefaultInt"-> {
                    var inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_singleline_edittext, null, false)
                    var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_add_EDT)
                    var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_add_TL)
                    var singleEditLayout= inflaterview.findViewById<LinearLayout>(R.id.single_edit_layout)

                    inputLayout.visibility=View.VISIBLE
                    singleEditLayout.visibility=View.VISIBLE
                    tkUIFields?.editTextCreation(aFldList,aFldSubType,editText,inputLayout,"1")
                    parentLayout.addView(inflaterview, layoutParams)
                }

                "MultiFreeText","MultiHTMLText"->{
                    var inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_multiline_edittext, null, false)
                    var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_add_mul_TL)
                    var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_add_mul_EDT)
                    var multiEditLayout= inflaterview.findViewById<LinearLayout>(R.id.multi_edit_layout)
                    inputLayout.visibility=View.VISIBLE
                    multiEditLayout.visibility=View.VISIBLE
                    tkUIFields?.multiLineTextCreation(aFldList,aFldSubType,editText,inputLayout)
                    parentLayout.addView(inflaterview, layoutParams)
                }

                "DateTime","DateOnly","FixedList","TimeOnly","LookupFull","LookupLite"-> {
                    var inflaterview: View = layoutInflater!!.inflate(R.layout.lookup_editext_design, null, false)

                    var relativeLayout= inflaterview.findViewById<RelativeLayout>(R.id.spinner_LAY)
                    var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                    var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                    relativeLayout.visibility=View.VISIBLE
                    inputLayout.visibility=View.VISIBLE
                    tkUIFields?.lookupCreation(aFldList,aFldSubType,inputLayout,editText,mFragmentManager,"A")
                    parentLayout.addView(inflaterview, layoutParams)
                }


                "DropdownList","Checkbox","Radiobutton","ToggleSwitch"-> {
                    when (aFldSubType.internalName) {
                        "ToggleSwitch" -> {
                            val inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_switch_compact, null, false)
                            var switch= inflaterview.findViewById<SwitchCompat>(R.id.form_switch)
                            var switchlayout: LinearLayout = inflaterview.findViewById<LinearLayout>(R.id.form_SwitchCompat_layout)
                            tkUIFields?.twoOptionSwitch(aFldList, aFldSubType, switchlayout, switch,aFldList.defaultValue)
                            parentLayout.addView(inflaterview, layoutParams)
                        }

                        "Checkbox" -> {
                            val inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_checkbox, null, false)
                            var layout = inflaterview.findViewById<LinearLayout>(R.id.form_checkbox_layout)
                            var fldtxt = inflaterview.findViewById<TextView>(R.id.form_checkbox_text)
                            var checkbox = inflaterview.findViewById<AppCompatCheckBox>(R.id.form_checkbox)
                            tkUIFields?.twoOptionCheckBox(aFldList, aFldSubType, layout, fldtxt, checkbox,aFldList.defaultValue)
                            parentLayout.addView(inflaterview, layoutParams)
                        }

                        "Radiobutton" -> {
                            val inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_radiogroup, null, false)
                            var layout = inflaterview.findViewById<RadioGroup>(R.id.form_radio_group)
                            var rl = inflaterview.findViewById<LinearLayout>(R.id.form_RadioGroup_layout)
                            var fldtxt = inflaterview.findViewById<TextView>(R.id.form_RadioGroup_text)
                            tkUIFields?.twoOptionRadioButton(aFldList, aFldSubType, rl, fldtxt, layout,aFldList.defaultValue)
                            parentLayout.addView(inflaterview, layoutParams)
                        }

                        "DropdownList" -> {
                            val inflaterview: View = layoutInflater!!.inflate(R.layout.lookup_editext_design, null, false)
                            var relativeLayout= inflaterview.findViewById<RelativeLayout>(R.id.spinner_LAY)
                            var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                            var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                            relativeLayout.visibility=View.VISIBLE
                            inputLayout.visibility=View.VISIBLE
                            tkUIFields?.twoOptionDropDown(aFldList, aFldSubType,inputLayout,editText,aFldList.defaultValue)
                            parentLayout.addView(inflaterview, layoutParams)
                        }
                    }
                }

                "GeoLocation" ->{
                    var inflaterview: View = layoutInflater!!.inflate(R.layout.location_editext_design, null, false)
                    var relativeLayout= inflaterview.findViewById<ConstraintLayout>(R.id.location_LAY)
                    var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_location_LAY)
                    var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_location_EDT)
                    var imageView=inflaterview.findViewById<ImageView>(R.id.location_Icon)
                    // TKLocation is given the module and the "LinkedSubgridList" screen name
                    // before the geo input is built with it and with this fragment.
                    mLocation?.dynamicListViewDetail(mPassObject, "LinkedSubgridList")
                    relativeLayout.visibility=View.VISIBLE
                    inputLayout.visibility=View.VISIBLE
                    tkUIFields?.geoLocationCreation(aFldList,aFldSubType,inputLayout,editText,imageView, mFragmentManager,this,mLocation,mMobileView.viewName,"LinkedSubGridView")
                    parentLayout.addView(inflaterview,layoutParams)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    //Getting from filter...
    private var mFilterID: String? = null

    private lateinit var alSyncListValue: ArrayList<HashMap<String, String>>
    private var aDynamicList: ArrayList<HashMap<String, String>> = ArrayList()

    private var isVisible: Int = 0
    private var mArrowImage: ImageView? = null
    private var mSearchEdt: TextInputEditText? = null
    private var mIsFilterActive: Int = 0
    /**
     * Raw option stored by setShowCommonItems; isCommonCount is derived from it.
     */
    var mIsShowCommonItems: String? = null

    private var mSubgridFilterListener: onLinkedSubgridFilterListener? = null

    /**
     * Resets the filter panel. It empties the shared geo filter list, hides the keyboard and
     * clears every input in each container under ll_dynamic_filter through setSingleFormValue.
     */
    fun clearAll() {
        TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList.clear()
        TKHelper().hideKeyboard(activity!!)
        val aParentChildCount = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.childCount
        val aFormValue = ArrayList<AddFormValue>()
        for (aChild in 0 until aParentChildCount) {
            val aViewPosition: View? = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)?.getChildAt(aChild)
            setSingleFormValue(aViewPosition!!, aFormValue, aChild)
        }
    }

    /**
     * Reads every filter input and copies each value into the aSaveFilterList entry with the same
     * internalName. For example, an input tagged "City" with value "Pune" sets the "City" entry's
     * value. Entries with no matching input keep their old value.
     */
    private fun getFormValue() {
        TKHelper().hideKeyboard(activity!!)
        val aParentChildCount = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.childCount
        val aFormValue = ArrayList<AddFormValue>()
        for (aChild in 0 until aParentChildCount) {
            val aViewPosition: View? = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)?.getChildAt(aChild)
            getSingleFormValue(aViewPosition!!, aFormValue, aChild)
        }

        for (aIndex in aFormValue.indices) {
            val aValue = aFormValue[aIndex]
            for (aFilterIndex in aSaveFilterList.indices) {
                val aFilterValue = aSaveFilterList[aFilterIndex]
                if (aValue.internalName == aFilterValue.internalName) {
                    aFilterValue.setValue(aValue.value)
                }
            }
        }
    }

    /**
     * Reads every field view in one container's dynamic_parent_layout. A view is read only when
     * checkEditTextTag accepts its input or layout. One AddFormValue is appended per child even
     * when nothing was read, so aFormValue can hold empty entries.
     */
    private fun getSingleFormValue(
        aPositionView: View,
        aFormValue: ArrayList<AddFormValue>,
        aChild: Int
    ) {
        val aParentLinearlayout = aPositionView.findViewById<View>(R.id.dynamic_parent_layout) as LinearLayout
        val aChildCount = aParentLinearlayout.childCount
        for (aSingleChildValue in 0 until aChildCount) {
            val aSingleView: View = aParentLinearlayout.getChildAt(aSingleChildValue)
            val aValue = AddFormValue()

            if (aSingleView.findViewById<View>(R.id.form_add_EDT) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_add_EDT) as TextInputEditText
                if (TKHelper().checkEditTextTag(aEditText)) {
                    tkUIFields?.getEditTextTagValue(aEditText, aValue, aChild)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_add_mul_EDT) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_add_mul_EDT) as TextInputEditText
                if (TKHelper().checkEditTextTag(aEditText)) {
                    tkUIFields?.getMultiTextTagValue(aEditText, aValue, aChild)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_spinner_LAY) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_spinner_LAY) as TextInputLayout
                val aEditText = aSingleView.findViewById<View>(R.id.form_spinner_EDT) as TextInputEditText
                if (TKHelper().checkEditTextTag(aEditText)) {
                    tkUIFields?.getSpinnerTagValue(aEditText, aValue, aChild, aLayout)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_RadioGroup_layout) != null) {
                val aRadioGroup = aSingleView.findViewById<View>(R.id.form_radio_group) as RadioGroup
                val aLayout = aSingleView.findViewById<View>(R.id.form_RadioGroup_layout) as LinearLayout
                if (TKHelper().checkEditTextTag(aLayout)) {
                    tkUIFields?.getRadioGroupTagValue(aLayout, aRadioGroup, aValue, aChild)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_SwitchCompat_layout) != null) {
                val aSwitchCompat = aSingleView.findViewById<View>(R.id.form_switch) as SwitchCompat
                val aLayout = aSingleView.findViewById<View>(R.id.form_SwitchCompat_layout) as LinearLayout
                if (TKHelper().checkEditTextTag(aLayout)) {
                    tkUIFields?.getSwitchTagValue(aLayout, aValue, aChild, aSwitchCompat)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_checkbox_layout) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_checkbox_layout) as LinearLayout
                val aCheckboxView = aSingleView.findViewById<View>(R.id.form_checkbox) as AppCompatCheckBox
                if (TKHelper().checkEditTextTag(aLayout)) {
                    tkUIFields?.getCheckBoxTagValue(aLayout, aValue, aChild, aCheckboxView)
                }
            }
            // Geo location field...
            if (aSingleView.findViewById<View>(R.id.form_location_LAY) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_location_EDT) as TextInputEditText
                if (TKHelper().checkEditTextTag(aEditText)) {
                    val aFormTag = tkUIFields?.getGeoLocationEditTextTagValue(aEditText, aValue, aChild)!!
                    // Only geo inputs with a non-empty value join the shared geo filter list that
                    // getData uses to narrow rows.
                    if (!(aFormTag.mValue.equals("")) && !(aFormTag.mValue.isNullOrEmpty())) {
                        (TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList).add(aFormTag)
                    }
                }
            }
            aFormValue.add(aValue)
        }

    }

    /**
     * Mirror of getSingleFormValue that clears each tagged input. It blanks the FormTag's mValue,
     * the visible text and the checked states, and writes the tag back onto the view.
     */
    private fun setSingleFormValue(
        aPositionView: View,
        aFormValue: ArrayList<AddFormValue>,
        aChild: Int
    ) {
        val aParentLinearlayout = aPositionView.findViewById<View>(R.id.dynamic_parent_layout) as LinearLayout
        val aChildCount = aParentLinearlayout.childCount
        for (aSingleChildValue in 0 until aChildCount) {
            val aSingleView: View = aParentLinearlayout.getChildAt(aSingleChildValue)
            if (aSingleView.findViewById<View>(R.id.form_add_EDT) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_add_EDT) as TextInputEditText
                if (aEditText.tag != null) {
                    val aFormTag: FormTag = aEditText.tag as FormTag
                    aFormTag.mValue = ""
                    aEditText.tag = aFormTag
                    aEditText.setText("")
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_add_mul_EDT) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_add_mul_EDT) as TextInputEditText
                if (aEditText.tag != null) {
                    val aFormTag: FormTag = aEditText.tag as FormTag
                    aFormTag.mValue = ""
                    aEditText.tag = aFormTag
                    aEditText.setText("")
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_spinner_LAY) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_spinner_LAY) as TextInputLayout
                val aEditText = aSingleView.findViewById<View>(R.id.form_spinner_EDT) as TextInputEditText
                if (aEditText.tag != null) {
                    val aFormTag: FormTag = aEditText.tag as FormTag
                    aFormTag.mValue = ""
                    aEditText.tag = aFormTag
                    aEditText.setText("")
                    // Picker layouts with multiSelect "1" that already carry a tag get an empty
                    // ArrayList<Int>. Every other picker layout gets an empty string tag.
                    if (aFormTag.multiSelect == "1") {
                        if (aLayout.getTag() != null) {
                            aLayout.setTag(ArrayList<Int>())
                        } else {
                            aLayout.setTag("")
                        }
                    } else {
                        if (aLayout.getTag() != null) {
                            aLayout.setTag("")
                        } else {
                            aLayout.setTag("")
                        }
                    }
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_checkbox_layout) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_checkbox_layout) as LinearLayout
                val aCheckboxView = aSingleView.findViewById<View>(R.id.form_checkbox) as AppCompatCheckBox
                if (aLayout.tag != null) {
                    val aFormTag = aLayout.tag as FormTag
                    aFormTag.mValue = ""
                    aLayout.tag = aFormTag
                    aCheckboxView.isChecked = false
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_SwitchCompat_layout) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_SwitchCompat_layout) as LinearLayout
                val aSwitchCompat = aSingleView.findViewById<View>(R.id.form_switch) as SwitchCompat
                if (aLayout.tag != null) {
                    val aFormTag = aLayout.tag as FormTag
                    aFormTag.mValue = ""
                    aLayout.tag = aFormTag
                    aSwitchCompat.isChecked = false
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_RadioGroup_layout) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_RadioGroup_layout) as LinearLayout
                val aRadioGroup = aSingleView.findViewById<View>(R.id.form_radio_group) as RadioGroup
                if (aLayout.tag != null) {
                    val aFormTag = aLayout.tag as FormTag
                    aFormTag.mValue = ""
                    aLayout.tag = aFormTag
                    //Reset...
                    val childCount = aRadioGroup.childCount
                    // Unchecks every RadioButton in the group; other child views are left as they
                    // are.
                    for (i in 0 until childCount) {
                        val child = aRadioGroup.getChildAt(i)
                        if (child is RadioButton) {
                            child.isChecked = false
                            if (i == i) {
                                (child as RadioButton).isChecked
                            }
                        }
                    }
                }
            }
            // Geo location field...
            if (aSingleView.findViewById<View>(R.id.form_location_LAY) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_location_EDT) as TextInputEditText
                if (aEditText.tag != null) {
                    val aFormTag: FormTag = aEditText.tag as FormTag
                    aFormTag.mValue = ""
                    // The coordinates are zeroed along with the text, so a cleared geo field no
                    // longer carries a location.
                    aFormTag.mLat = 0.0
                    aFormTag.mLong = 0.0
                    aEditText.tag = aFormTag
                    aEditText.setText("")
                }
            }
        }
    }

    /**
     * Must be called before onCreateView for the flat adapter to receive it. The grouped adapter
     * picks it up on its next rebuild.
     */
    fun setEditFragment(tKEditFormFragment: TKEditFormFragment?) {
        this.tKEditFormFragment = tKEditFormFragment
    }

    fun setAddFragment(tKAddFormFragment: TKAddFormFragment?) {
        this.tKAddFormFragment = tKAddFormFragment
    }

    /**
     * "1" turns isCommonCount on; null, blank or any other text such as "0" turns it off. The next
     * load passes the new value into its queries.
     */
    fun setShowCommonItems(aIsShowCommonItems: String?) {
        mIsShowCommonItems = aIsShowCommonItems
        isCommonCount = !mIsShowCommonItems.isNullOrBlank() && mIsShowCommonItems == "1"
    }

    fun interfaceFilterListener(aResultFilterListener: onLinkedSubgridFilterListener) {
        this.mSubgridFilterListener = aResultFilterListener
    }

    /**
     * Resets filter, highlight and common-count state and empties the pass id. It does not touch
     * the views or reload, so the current list stays on screen until the next load.
     */
    fun clearSubgridFragmentData() {
        // alSyncListValue is lateinit, so it is cleared only once assigned. mPassObject is
        // given a fresh Module rather than left as is, so it stays initialised.
        if (::alSyncListValue.isInitialized) alSyncListValue.clear()
        aDynamicList.clear()
        aSaveFilterList.clear()
        isVisible = 0
        mIsFilterActive = 0
        mArrowImage = null
        mSearchEdt = null
        isCommonCount = false
        mIsShowCommonItems = null
        tkUIFields = null
        mFilterID = null
        mPassID = ""
        mPassObject = Module()
    }

    /**
     * A null id is stored as "", so getData falls back to getDbValue unless a new id is set.
     */
    fun setPassID(aPassID: String?) {
        this.mPassID = aPassID ?: ""
    }

    /**
     * For each flat row, setViewItemValue runs first. The filter is then evaluated on a
     * LinkedHashMap copy of the row, and the result is written back into the row itself as
     * is_HighLight_ "1" or "0". An exception stops the remaining rows.
     */
    private fun CheckFilterCondtion_View() {
        try {
            if ((dynamicList.size) > 0) {
                for (aHashMap in dynamicList) {
                    mFilterFunction.setViewItemValue(aHashMap)

                    val aItem = LinkedHashMap(aHashMap) as LinkedHashMap<String, String>
                    val aInternalName: String = mPassObject.internalName ?: ""
                    if (mFilterFunction.getFilterSubgridItem(
                            mFilterID, aInternalName, aItem
                        )
                    ) {
                        aHashMap["is_HighLight_"] = "1"
                    } else {
                        aHashMap["is_HighLight_"] = "0"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes common_count "-1" into every flat row unless mPassID is set, isCommonCount is true
     * and the module's internal name is not "". In that case the loaded value is left alone. For
     * example, no pass id gives every row -1. Exceptions are dropped silently.
     */
    private fun setHash_SyncListItem_View() {
        try {
            for (aHashMap in dynamicList) {
                // Rows without a common count get -1
                if (!mPassID.isNullOrEmpty()) {
                    if (!(isCommonCount && mPassObject.internalName != "")) {
                        aHashMap["common_count"] = "-1"
                    }
                } else {
                    aHashMap["common_count"] = "-1"
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only a true argument recomputes common_count; onResume calls this with true when the tab
     * host's reload flag is "1".
     */
    fun onSubgridListUpdated(aIsUpdatedSubgrid: Boolean) {
        if (aIsUpdatedSubgrid) {
            setHash_SyncListItem_View()
        }
    }

	private fun CheckFilterCondtion_ExpandListView() {
		try {
			if (dynamicSubList.size > 0) {
				for ((key, value) in dynamicSubList) {
					if (value.size > 0) {
						for (array in value) {
							// Arrays whose subChild is null are skipped by the continue.
							for (aRow in array.subChild ?: continue) {
								// Each child row is flagged by the filter result. A failure stops
								// all remaining rows through the outer catch.
								if (mFilterFunction.getFilterSubgridItem(
										mFilterID, mPassObject.internalName ?: "",
										LinkedHashMap(aRow) as LinkedHashMap<String, String>
									)
								) {
									aRow["is_HighLight_"] = "1"
								} else {
									aRow["is_HighLight_"] = "0"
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
	 * Scans the view's action builders for ViewOnLoad HighlightColour actions saved for ViewOnly
	 * or ViewandSubgrid. Their actionValue2 is written to the global
	 * DBCommonValues.mActionColor_Code, so when several match, the last one wins. A null value is
	 * stored as "".
	 */
	private fun GetActionColorView() {
		try {
			val mActionBuilderViewList = mActionBuilder.checkActionBuilderView(
				mobileViewListList[0].mobileViewTabID ?: "",
				mMobileView.mobileViewID ?: ""
			)
			if (mActionBuilderViewList != null && mActionBuilderViewList.size > 0) {

				for (item in mActionBuilderViewList) {
					if (item.triggerOnTypeInternalName == "ViewOnLoad") {
						if (item.triggerActionInternalName == "HighlightColour") {
							if (item.saveOnFieldInternalName == "ViewOnly" || item.saveOnFieldInternalName == "ViewandSubgrid") {
								DBCommonValues.mActionColor_Code = item.actionValue2 ?: ""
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
	 * "1" shows the map icon on the tab host's toolbar and sets its click handler; any other value
	 * hides it. Online clicks collect markers from the flat rows when there are any, else from the
	 * grouped rows, and open MapsFragment when at least one marker was found. Offline clicks show
	 * an alert instead.
	 */
	fun showMapLocationIcon(aIsLocationPin: String) {
		if (aIsLocationPin == "1") {
			(TKSubgridTabController.mViews.findViewById<View>(R.id.common_nav_map) as ImageView).visibility = View.VISIBLE
			(TKSubgridTabController.mViews.findViewById<View>(R.id.common_nav_map) as ImageView).setOnClickListener {
				if (NetworkManager().isInternetOn(getMContext())) {
					if (dynamicList.isNotEmpty()) {
						mGeoLatLanCustomList.clear()
						getGeoLocationList()
					} else if (dynamicSubList.isNotEmpty()) {
						mGeoLatLanCustomList.clear()
						getGeoLocationListExpand()
					}

					if (mGeoLatLanCustomList.isNotEmpty()) {
						val mBundle = Bundle().apply {
							putSerializable("Module", mPassObject)
							putBoolean("FromTab", true)
							putSerializable("LatLanListHashMap", mGeoLatLanCustomList)
						}
						mFragmentManager.updateContent(MapsFragment(), "MapsFragment", mBundle)
					} else
						mTKHelper.showToast(context!!, getString(R.string.no_location_found))

				} else mTKHelper.showAlert(
					getMContext(),
					mView,
					"You're offline",
					CommonValues.ALERT_FAILURE
				)
				// The two list sizes are logged after each click, online or offline.
				mLogger.e("dynamicSubList", dynamicSubList.size.toString())
				mLogger.e("dynamicList", dynamicList.size.toString())
			}


		} else {
			(TKSubgridTabController.mViews.findViewById<View>(R.id.common_nav_map) as ImageView).visibility = View.GONE
		}

	}

	/**
	 * Builds markers from the flat rows. Geo columns are the view list fields for which
	 * getLocationFieldDetails returns a non-empty name. Each row with a value in such a column
	 * gives one marker, titled from the row's internal name plus "Name" key.
	 */
	private fun getGeoLocationList() {
		mGeoLatLanCustomList = ArrayList<MapViewMarker>()
		val nameField = mPassObject.internalName + "Name"

		val geoLocationFieldList: MutableList<String> = ArrayList()
		val mobileViewListFields = getMDBHelper().getMobileViewListField(
			"MobileViewListField",
			mobileViewListList[0].mobileViewListID!!
		)

		for (item in mobileViewListFields) {
			val fieldDetail = getMDBHelper().getLocationFieldDetails(item.fieldID ?: "")
			if (fieldDetail.isNotEmpty())
				geoLocationFieldList.add(fieldDetail)
		}

		try {
			if (dynamicList.isNotEmpty()) {
				if (mobileViewListFields.isNotEmpty()) {
					var mName: String = ""
					for (fieldItem in geoLocationFieldList) {
						try {
							// getValue throws for a row without this column; the inner catch then
							// skips the rest of this field's rows, and the next field is still
							// processed.
							for (item in dynamicList.filter { e -> !e.getValue(fieldItem).isEmpty() }) {
								if (item.containsKey(nameField))
									mName = item[nameField] ?: ""

								// The value is split on commas. For example, "18.52,73.85" gives
								// latitude "18.52" and longitude "73.85". A value without a comma
								// throws at index 1.
								val locationFields =
									item.getValue(fieldItem).split(",").toTypedArray()
								val mapViewMarker = MapViewMarker().apply {
									mLatitude = locationFields[0]
									mLongitude = locationFields[1]
									mTitle = mName
								}

								mGeoLatLanCustomList.add(mapViewMarker)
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


	private fun getGeoLocationListExpand() {
		try {
			mGeoLatLanCustomList = ArrayList<MapViewMarker>()
			val nameField = mPassObject.internalName + "Name"

			val geoLocationFieldList: MutableList<String> = ArrayList()
			val mobileViewListFields = getMDBHelper().getMobileViewListField(
				"MobileViewListField",
				mobileViewListList[0].mobileViewListID!!
			)

			for (item in mobileViewListFields) {
				val fieldDetail = getMDBHelper().getLocationFieldDetails(item.fieldID ?: "")
				if (fieldDetail.isNotEmpty())
					geoLocationFieldList.add(fieldDetail)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * Keeps the rows whose geo value passes TKHelper.getNearestLocation for some filter tag. The
	 * geo column must be the tag's field, be listed in the view, and have the GeoLocation sub
	 * type. Each column of each row costs a Field lookup by internal name and module id. An
	 * exception ends the whole scan and returns what was kept so far.
	 */
	private fun getNearestLocationSimple(
		mGeoLocationFieldFilterList: ArrayList<FormTag>,
		aMobileViewListFields: ArrayList<MobileViewListField>,
		aNextList: ArrayList<HashMap<String, String>>
	): ArrayList<HashMap<String, String>> {
		val filteredDynamicList = ArrayList<HashMap<String, String>>()

		try {
			for (e in mGeoLocationFieldFilterList) {
				for (item in aNextList) {
					loop@ for ((key, value) in item) {
						val mField =
							getMDBHelper().getFieldDetailsByInternalNameModuleID(
								"Field",
								key,
								mPassObject.moduleID ?: ""
							)
						if (mField.fieldID == e.fieldID) {
							for (i in aMobileViewListFields.indices) {
								if (aMobileViewListFields[i].fieldID == mField.fieldID) {
									val fieldsubtype = getMDBHelper().getFieldSubTypDetails(
										"FieldSubType",
										mField.fieldSubTypeID!!,
										mField.fieldTypeID!!
									)
									if (fieldsubtype.internalName == "GeoLocation" && value.isNotEmpty()) {
										val locationFieldArray =
											value.split(",").toTypedArray()
										val latitude = locationFieldArray[0]
										val longitude = locationFieldArray[1]
										if (mTKHelper.getNearestLocation(
												mGeoLocationFieldFilterList,
												latitude,
												longitude,
												e
											)
										) {
											filteredDynamicList.add(item)
											// Once a row passes for this tag, the rest of its
											// columns are skipped. A row that passes for a second
											// tag is added again, and the HashSet below removes
											// that duplicate.
											break@loop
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

		// Duplicates are removed by map equality, so two rows with identical contents collapse
		// into one, and the result's order follows the set and not the input.
		val set: MutableSet<HashMap<String, String>> =
			HashSet(filteredDynamicList)
		return ArrayList(set)
	}


	/**
	 * Applies a location picked on the map to the matching geo input in each filter container
	 * under ll_dynamic_filter.
	 */
	fun setLocationEntry(aMapPassData: MapPassData) {
		try {
			val mNoOfFormCount: Int = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.childCount

			for (i in 0 until mNoOfFormCount) {
				val mParentFilterTextLay: LinearLayout =
					mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!
				val mParentKey: View? = mParentFilterTextLay.getChildAt(i)
				setSingleMapFormValue(mParentKey, aMapPassData)
			}

		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Scans one container's dynamic_parent_layout. Only children that contain form_location_LAY,
	 * with a present edit text, are passed on to setLocationTagValue.
	 */
	private fun setSingleMapFormValue(
		parentKey: View?,
		aMapPassData: MapPassData
	) {
		try {
			val SingleMapLayout: LinearLayout = parentKey!!.findViewById(R.id.dynamic_parent_layout)

			val mCount: Int = SingleMapLayout.childCount

			for (j in 0 until mCount) {
				val mSubChildKey = SingleMapLayout.getChildAt(j)
				var mLocationEditLAY: TextInputLayout? = null
				var mLocationEDT: TextInputEditText? = null
				var mLocationIcon: ImageView? = null

				if (mSubChildKey.findViewById<View>(R.id.form_location_LAY) != null) {
					mLocationEditLAY = mSubChildKey.findViewById(R.id.form_location_LAY)
					mLocationEDT = mSubChildKey.findViewById(R.id.form_location_EDT)
					mLocationIcon = mSubChildKey.findViewById(R.id.location_Icon)
				}

				if (mLocationEditLAY != null) {
					if (mLocationEDT != null) {
						setLocationTagValue(mLocationEDT, mLocationEditLAY, aMapPassData, mLocationIcon)
					}

				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Acts only on data that came from the map and only when the input's FormTag internal name
	 * equals the picked field's. It then stores the coordinates as doubles in the tag, shows
	 * "lat,lng" in the text, stores the same text as the layout tag and recolours the icon.
	 */
	private fun setLocationTagValue(
		aLocationEDT: TextInputEditText,
		aLocationEditLAY: TextInputLayout,
		aMapPassData: MapPassData,
		aLocationIcon: ImageView?
	) {
		try {
			if (aLocationEDT.tag != null) {
				val currentFieldItemTag = aLocationEDT.tag as FormTag
				if (aMapPassData.isFromMap) {
					val aInternalName: String = aMapPassData.mField?.internalName ?: ""
					val lat: String = aMapPassData.mLatitude
					val lng: String = aMapPassData.mlongitude

					if (currentFieldItemTag.internalName == aInternalName) {
						currentFieldItemTag.mLat = lat.toDouble()
						currentFieldItemTag.mLong = lng.toDouble()
						aLocationEDT.setText("$lat,$lng")

						aLocationEditLAY.tag = "$lat,$lng"

						mTKHelper.setLocationIconColor(getMContext(), aLocationIcon!!)
						mTKHelper.setGeoLocationIconInForm(
							getMContext(),
							currentFieldItemTag.aIsShowCoordinateValues ?: "",
							aLocationEDT
						)
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	private fun filterDuplicatedTimes(mobileSubgrid: MobileSubgrid) {
	}

	@JvmName("contextOf")
	fun getMContext(): Context{
        // The first call builds the value, and later calls reuse it. This throws if the fragment
        // is not attached.
        return mContext
    }

    @JvmName("dbHelperOf")
    fun getMDBHelper(): TKDbHelper{
        return mDBHelper
    }

    /**
     * Used by the done button to choose its delivery route.
     */
    private fun getTKEditFormFragment(): TKEditFormFragment? {
        return tKEditFormFragment
    }

    private fun getTKAddFormFragment(): TKAddFormFragment? {
        return tKAddFormFragment
    }

}
