package com.pelronix.carambola.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.adapter.TKLookupExpandListAdapter
import com.pelronix.carambola.adapter.TKLookupSimpleListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.mappojo.MapViewMarker
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.EndlessRecyclerViewScrollListener
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListGroup
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKAdvanceFilterFunction
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKProgressDialog
import com.pelronix.carambola.utils.TKSubGridFields.SubGridLookUpLocal
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * A Fragment configured through the argument bundle that newInstance builds. The two receivers
 * below react to lookup selection broadcasts by showing or hiding the done button.
 */
class TKDynamicLookupList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {

    lateinit var mView: View
    private var mBusinessList: ExpandableListView? = null
    private var mAdapterGroupItemExpand: TKLookupExpandListAdapter? = null
    private var mAdapterSingleItem: TKLookupSimpleListAdapter? = null
    private var mActivity: FragmentActivity? = null

    /**
     * Reading any of these lateinit properties before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mMobileView: MobileView
    private var mSimpleListAdapter: TKLookupSimpleListAdapter? = null
    lateinit var mPassObject: Module
    lateinit var mMobileViewTab: MobileViewTab
    var mTicketPassID = ""
    private var mContactList: RecyclerView? = null

    /**
     * This and mDBHelper throw on first use if the fragment is not attached to an activity. Once
     * read, the application context is kept for the rest of the fragment's life.
     */
    private val mContext by lazy { activity?.applicationContext!! }
    private var aFieldList = arrayListOf<Field>()
    private var mActionBuilder: TKActionBuilder? = null
    private lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mAdvanceFilterFunction: TKAdvanceFilterFunction
    private var aSimpleListTotalCount: Int = 0
    private var orderbyFiledType: Field? = null
    private var sortaDisplayType: Field? = null
    private var mobileViewListGroupList = arrayListOf<MobileViewListGroup>()
    private var mobileViewListList = arrayListOf<MobileViewList>()
    private var dynamicList = arrayListOf<HashMap<String, String>>()
    private var dynamicGroupList = arrayListOf<HashMap<String, String>>()
    private var dynamicSubList = linkedMapOf<String, ArrayList<SubListArray>>()
    private var mGeoLatLanCustomList = arrayListOf<MapViewMarker>()
    private var mLoginInfo: LoginResponse.Logins? = null
    private val mDBHelper by lazy { TKDbHelper(activity?.applicationContext!!) }
    private var mOffset: Int = 0

    private var mModuleName = ""
    private var mModuleID = ""
    private var isTask: Boolean = false
    private var mGroupByInternalName: String? = null
    private var mSearchBool: Boolean = true
    private var mLocation: TKLocation? = null
    lateinit var mListData: LinkedHashMap<ListValue, ArrayList<HashMap<String, String>>>
    private var listofTitleList = arrayListOf<ListValue>()
    private val passedDateKey: String = "ListofValue"
    private val tabId: String = "tabId"

    private var passTabId: String = ""
    private var mContactSearch: String = "0"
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
    private var strGroupFieldID: String? = null
    private var sortDisplayFieldName: String = ""

    private var orderbyFieldName: String = ""
    private var sortASC: String = "1"
    var mFilterHashmap = HashMap<String, CommonSaveValue>()

    private var mgProgressDialog: TKProgressDialog? = null
    private var aTaskCommonVal: ArrayList<CommonSaveValue>? = null
    private var mGlobalSubchild: ArrayList<SubListArray> = ArrayList()
    private var mLookupList = arrayListOf<FiledLookUp>()
    private var mCommonFormValue = arrayListOf<CommonSaveValue>()
    private var aType: Int? = null
    private var aSaveFilterList = arrayListOf<CommonSaveValue>()
    private var mSubFilter: String? = ""
    private val aUnCAtArray = arrayListOf<LinkedHashMap<String, String>>()

    private val NO_OF_PAGE_LOAD_OFFSET = 1
    private var isFromSubGrid: Boolean = false
    private val isFromSubGridKey: String = "isFromSubGrid"
    private var mActionbuilderID: String = ""
    private var mFilterID: String = ""
    private val mTKHelper = TKHelper()
    private var subGridLookUpLocalData: SubGridLookUpLocal? = null
    private val mLogger = Logger()
    private var myEndlessScrollListener: EndlessRecyclerViewScrollListener? = null
    private var tkUIFields: TKUiFields? = null

    fun setSubGridLookUpLocal(subGridLookUpLocal: SubGridLookUpLocal?) {
        subGridLookUpLocalData = subGridLookUpLocal
    }

    private var sortField: String = ""
    var mPassID = ""
    var mPassScreen = ""

    private var IsMultiSelect: String = ""

    fun getSubGridLookUpLocalData(): SubGridLookUpLocal? {
        return subGridLookUpLocalData
    }

    fun setSubGridLookUpLocalData(subGridLookUpLocalData: SubGridLookUpLocal?) {
        this.subGridLookUpLocalData = subGridLookUpLocalData
    }

    /**
     * This is an instance method, so callers need an existing instance. It returns a new fragment
     * and leaves this one untouched. Both overloads write the same keys, so whatever reads the
     * arguments finds them under the same names.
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
        // The parameter tabId shadows the property, so this.tabId is needed to use the key
        // "tabId". The parameter is the value stored under that key, and it may be null.
        args.putString(this.tabId, tabId)
        args.putSerializable(passedDateKey, mobileViewGroupList)
        args.putSerializable("pass_Module", aObjectModule)
        // A null or non-Serializable mMobileView makes this cast throw, so no fragment is built in
        // that case.
        args.putSerializable("pass_form", mMobileView as Serializable)
        args.putString("pass_id", aPassID)
        args.putString("pass_screen", mPassScreen)
        args.putSerializable("Field", aField)
        args.putSerializable("Look_up_pass_value", aLookUpPassData)
        args.putInt("Type", aType)
        args.putString("multi_select", aMultiSelect)
        args.putSerializable("mLookupList", aLookupList)
        // The cast makes the list go through the Serializable overload of putSerializable.
        args.putSerializable("CommonForm", aCommonFormValue as Serializable)
        args.putBoolean(isFromSubGridKey, isFromSubGrid)
        args.putSerializable("mobile_view_tab", mobileViewTabList)
        args.putString("ticket_pass_id", mTicketPassID)
        fragment.arguments = args
        return fragment
    }

    /**
     * Same as the overload above but without a LookUpPassData, so this bundle has no
     * "Look_up_pass_value" entry.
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
    private var mBroadcastReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.pelronix.tkv2.project.action.lookup_full") {
                if (intent.getBundleExtra("Look_up_pass_bundle") != null) {

                    // If the bundle lacks "Look_up_pass_value", the cast of null throws. When no
                    // bundle is sent at all, the selection stored earlier is kept and checked
                    // below.
                    selected_value = intent.getBundleExtra("Look_up_pass_bundle")!!.getSerializable("Look_up_pass_value") as LookUpPassData

                }

                // Requires selected_value, its selectedId and its selectedValue to be non-null at
                // this point. Empty lists fall through to the hide below.
                if (selected_value!!.selectedId!!.size > 0) {
                    if (selected_value!!.selectedValue!!.size > 0) {
                        when (selected_value?.isMultiSelect) {
                            "1" -> {
                                mDoneFabBTN?.show()
                                // Returning here skips the hide below. Every other case ends with
                                // the button hidden, including a single-select lookup or a
                                // non-empty selectedId paired with an empty selectedValue.
                                return
                            }
                        }
                    }
                }
                mDoneFabBTN?.hide()
            }
        }
    }

    /**
     * This receiver only ever shows the button. A single-select lookup leaves its visibility
     * unchanged, and a null selected_value is skipped rather than dereferenced.
     */
    private var mBroadcastReceiverForSubgrid: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == Utility.actionFilterSubgrid) {

                if (intent.getBundleExtra("Look_up_pass_bundle") != null) {

                    // Uses the same bundle key as the full lookup broadcast. A bundle without that
                    // value makes the cast throw.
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

    private val mIntentFilter: IntentFilter = IntentFilter()

    override fun onFormUpdatedAndEdit(passTabId: String, mPassObject: Module) {
        getViewListByTab(passTabId, mPassObject, false);
    }
}
