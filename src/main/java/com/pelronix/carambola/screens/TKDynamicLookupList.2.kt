package com.pelronix.carambola.screens

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.mappojo.MapViewMarker
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Fragment that inflates the lookup list screen and listens for two local broadcast actions
 * through one shared IntentFilter.
 */
class TKDynamicLookupList : Fragment(), CommonValues,
        TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {

    lateinit var mMobileView: MobileView
    lateinit var mMobileViewTab: MobileViewTab
    var mLocation: TKLocation? = null
    lateinit var mFragmentManager: TKFragmentManager

    //Globally pass module value
    lateinit var mPassObject: Module

    lateinit var aField: Field

    var dynamicList: ArrayList<HashMap<String, String>>

    //Array Sub list
    var dynamicGroupList: ArrayList<HashMap<String, String>>
    var dynamicSubList: LinkedHashMap<String, ArrayList<SubListArray>>
    var mGeoLatLanCustomList: ArrayList<MapViewMarker>

    var aType: Int? = null
    //Globally pass
    var mModuleName: String
    var mModuleID: String
    var mSearchBool: Boolean = false

    var listofTitleList: ArrayList<ListValue>

    val passedDateKey: String

    val tabId: String
    var passTabId: String
    var mPassID: String
    var mPassScreen: String

    var sortFieldName: String
    var sortDisplayFieldName: String
    var orderbyFieldName: String
    var sortASC: String
    var sortField: String
    var orderbyFiledType: Field? = null
    var sortaDisplayType: Field? = null

    var selected_value: LookUpPassData? = null
    var IsMultiSelect: String

    var mGlobalSubchild: ArrayList<SubListArray>
    var mLookupList: ArrayList<FiledLookUp>
    var mCommonFormValue: ArrayList<CommonSaveValue>
    var aSaveFilterList: ArrayList<CommonSaveValue>

    var isTask: Boolean = false
    var aTaskCommonVal: ArrayList<CommonSaveValue>? = null

    val aUnCAtArray: ArrayList<LinkedHashMap<String, String>>
    var aSimpleListTotalCount: Int = 0

    var mSubFilter: String
    var isFromSubGrid: Boolean = false
    val isFromSubGridKey: String

    var mActionbuilderID: String

    var mFilterID: String
    var mFilterHashmap: HashMap<String, CommonSaveValue>

    val mTKHelper: TKHelper

    var mBroadcastReceiver: BroadcastReceiver
    var mBroadcastReceiverForSubgrid: BroadcastReceiver
    var mLocalBroadcastManager: LocalBroadcastManager? = null

    lateinit var mView: View

    var mActivity: FragmentActivity? = null

    val mIntentFilter: IntentFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached; the reference is cached so later
        // steps can use it without asking the fragment again.
        mActivity = activity!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.dynamic_lookup_list, container, false)
        // Without this call, the fragment's options menu callbacks are not invoked.
        setHasOptionsMenu(true)
        // Relies on onCreate having already set mActivity.
        mLocation = TKLocation(mActivity!!)
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getMContext())
        // The same filter instance is shared by both receivers
        mIntentFilter.addAction("com.pelronix.tkv2.project.action.lookup_full")
        mLocalBroadcastManager!!.registerReceiver(mBroadcastReceiver, mIntentFilter)
        // The subgrid action is added only after the first registration, so the second
        // registration is made while the filter holds both actions.
        mIntentFilter.addAction(Utility.actionFilterSubgrid)
        mLocalBroadcastManager!!.registerReceiver(mBroadcastReceiverForSubgrid, mIntentFilter)
        // Runs on the inflated view after both receivers are registered and before the view is
        // returned.
        init(mView)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val helper = UIBuildingHelper(getMContext())
        // getView() is non-null here because onCreateView returned the inflated view.
        val toolbar = getView()!!.findViewById<Toolbar>(R.id.common_toolbar_nav)
        helper.updateToolbarColor(toolbar)
        val helper1 = UIBuildingHelper(getMContext())
        val button = getView()!!.findViewById<FloatingActionButton>(R.id.action_done_btn)
        helper1.updateFabBackgroundColor(button)
    }

}
