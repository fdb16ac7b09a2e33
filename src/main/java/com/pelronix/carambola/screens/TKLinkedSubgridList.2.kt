package com.pelronix.carambola.screens

import android.content.BroadcastReceiver
import android.content.Context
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
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.mappojo.MapViewMarker
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

import java.io.Serializable

/**
 * Fragment for a linked subgrid list. Its arguments are written by newInstance and read back by
 * getBundleValue, so keys must match on both sides.
 */
class TKLinkedSubgridList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener,
    onFormUpdatedAndEditListener {
    lateinit var mMobileView: MobileView
    lateinit var mMobileViewTab: MobileViewTab
    lateinit var mPassObject: Module
    lateinit var mView: View
    private lateinit var mModuleName: String
    private lateinit var mModuleID: String
    private lateinit var listofTitleList: ArrayList<ListValue>

    private lateinit var passedDateKey: String
    private lateinit var tabId: String
    private lateinit var passTabId: String
    private lateinit var mPassID: String
    private lateinit var mPassScreen: String
    private val mIntentFilter = IntentFilter()
    private lateinit var IsMultiSelect: String
    private lateinit var addingLinkedSubgridKey: String
    var addingLinkedSubgrid = false
    private var aType: Int? = null
    private var selected_value: LookUpPassData? = null
    var aViewID: String? = null
    var mActionbuilderID: String = ""
    var mLocation: TKLocation? = null
    var mFilterID: String = ""
    var mFilterHashmap: HashMap<String, CommonSaveValue> = HashMap()
    var mGeoLatLanCustomList: ArrayList<MapViewMarker> = ArrayList()
    var mobileSubgrid: MobileSubgrid? = null
    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    lateinit var mBroadcastReceiver: BroadcastReceiver
    var mActivity: FragmentActivity? = null

    /**
     * Arguments go into a Bundle so the framework can rebuild the fragment with the same values.
     * mMobileView must be a non-null Serializable, or the cast throws.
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
        // This key and passedDateKey come from this instance's fields, and getBundleValue reads
        // with the receiving fragment's fields, so both must hold the same key strings.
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
     * newInstance never writes "SCREEN", so its bundles always take the else branch. The "SCREEN"
     * branch expects "AssociatedMobileFormID" and "Pass_tab" from another caller.
     */
    private fun getBundleValue() {
        if (this.arguments != null) {
            val bundle = this.arguments!!
            // A blank form lets the "SCREEN" branch set its form IDs; the else branch replaces it
            // with the passed form.
            mMobileView = MobileView()
            addingLinkedSubgrid = bundle.getBoolean(addingLinkedSubgridKey)
            aViewID = bundle.getString("mobile_view")
            // The non-null cast throws if "pass_subgrid" is missing or null.
            mobileSubgrid = bundle.getSerializable("pass_subgrid") as MobileSubgrid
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

                mMobileView = bundle.getSerializable("pass_form") as MobileView
                passTabId = bundle.getString(tabId) as String
                mPassID = bundle.getString("pass_id") as String
                mPassScreen = bundle.getString("pass_screen") as String
                // getInt returns 0 for a missing key, so aType is never null here. Only type 1
                // reads "Look_up_pass_value".
                aType = bundle.getInt("Type")
                IsMultiSelect = bundle.getString("multi_select") as String
                mMobileViewTab = bundle.getSerializable("mobile_view_tab") as MobileViewTab
                if (aType != null && aType == 1) {
                    selected_value = bundle.getSerializable("Look_up_pass_value") as LookUpPassData
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is cached once; !! throws if the fragment is not attached.
        mActivity = this.activity!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container.
        mView = inflater.inflate(R.layout.dynamic_lookup_list, container, false)

        this.setHasOptionsMenu(true)
        val context: Context = mActivity!!
        mLocation = TKLocation(context)
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext)
        mIntentFilter.addAction("com.pelronix.tkv2.project.action.lookup_full")
        // mBroadcastReceiver must be set before this line, or lateinit access throws.
        mLocalBroadcastManager!!.registerReceiver(mBroadcastReceiver, mIntentFilter)
        init(mView)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView only works after onCreateView returns, so colouring is done here.
        UIBuildingHelper(mContext).updateToolbarColor(requireView().findViewById<Toolbar>(R.id.common_toolbar_nav))
        UIBuildingHelper(mContext).updateFabBackgroundColor(requireView().findViewById<FloatingActionButton>(R.id.action_done_btn))
    }

}
