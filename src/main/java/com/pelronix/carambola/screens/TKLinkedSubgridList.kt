package com.pelronix.carambola.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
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
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

class TKLinkedSubgridList : Fragment(), CommonValues,
        TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {

    /**
     * Resolved once on first use and cached afterwards; that first access throws if the fragment
     * is not attached, because activity is null then.
     */
    private val mContext: Context by lazy { activity?.applicationContext!! }

    lateinit var mView: View
    lateinit var mPassObject: Module
    private lateinit var tKAddFormFragment: TKAddFormFragment
    private lateinit var tKEditFormFragment: TKEditFormFragment
    lateinit var mFragmentManager: TKFragmentManager
    private var mobileViewListList = ArrayList<MobileViewList>()
    private var mobileViewListGroupList = ArrayList<MobileViewListGroup>()
    lateinit var mListData: LinkedHashMap<ListValue, ArrayList<HashMap<String, String>>>
    private lateinit var mAdapterGroupItemExpand: TKLookupExpandListAdapter
    private lateinit var mAdapterSingleItem: TKLookupSimpleListAdapter
    private lateinit var mSearchView: SearchView
    private var aFieldList = ArrayList<Field>()
    var dynamicList = ArrayList<HashMap<String, String>>()
    var dynamicGroupList = ArrayList<HashMap<String, String>>()
    var dynamicSubList = LinkedHashMap<String, ArrayList<SubListArray>>()


    /**
     * Built lazily on the application context, so the helper is not tied to the activity's
     * lifetime, but its first use has the same attached-fragment requirement as mContext.
     */
    private val mDBHelper: TKDbHelper by lazy { TKDbHelper(activity?.applicationContext!!) }
    private lateinit var mLoginInfo: LoginResponse.Logins
    var mModuleName: String = ""
    var mModuleID: String = ""
    private lateinit var mgProgressDialog: TKProgressDialog
    var mSearchBool: Boolean = true
    private  var mDoneFabBTN: FloatingActionButton? = null


    var listofTitleList = ArrayList<ListValue>()
    val passedDateKey = "ListofValue"
    val tabId = "tabId"
    var passTabId = ""
    var selected_value: LookUpPassData? = null


    private lateinit var mGroupByInternalName: String

    private var mContactSearch = "0"

    private lateinit var tkUIFields: TKUiFields

    lateinit var mMobileViewTab: MobileViewTab
    lateinit var mMobileView: MobileView

    var sortFieldName: String = ""
    var sortDisplayFieldName: String = ""
    var orderbyFieldName: String = ""

    var sortASC = "1"
    var sortField: String = ""
    private lateinit var strGroupFieldID: String
    var mPassID = ""
    var mPassScreen = ""
    val mIntentFilter = IntentFilter()
    var IsMultiSelect = ""
    var mGlobalSubchild = ArrayList<SubListArray>()
    var aSaveFilterList = ArrayList<CommonSaveValue>()
    var mSubFilter = ""
    val addingLinkedSubgridKey = "addingLinkedSubgrid"
    var aType: Int? = null
    private var aViewID: String = ""
    private lateinit var mIsShowCommonItems: String

    private lateinit var mBusinessList: ExpandableListView
    private lateinit var mContactList: RecyclerView

    private var mActionbuilderID: String = ""
    private var mFilterID: String = ""
    private lateinit var mActionBuilder: TKActionBuilder
    private lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mAdvanceFilterFunction: TKAdvanceFilterFunction

    private var mFilterHashmap = HashMap<String, CommonSaveValue>()

    private var mTKHelper: TKHelper = TKHelper()
    private var addingLinkedSubgrid = false
    var mLocalBroadcastManager: LocalBroadcastManager? = null
    private lateinit var mLocation: TKLocation

    var orderbyFiledType: Field? = null
    var orderbyFiledTypedummy: Field? = null
    var sortaDisplayType: Field? = null
    private var isCommonCount : Boolean = false

    private lateinit var mActivity: FragmentActivity

    private val mLogger = Logger()


    /**
     * Reloads the list for the given tab whenever a form reports an update or edit, so the shown
     * rows follow the saved data.
     */
    override fun onFormUpdatedAndEdit(passTabId: String, mPassObject: Module) {
        getViewListByTab(passTabId, mPassObject, false)
    }

    private var mGeoLatLanCustomList = ArrayList<MapViewMarker>()
    private lateinit var mobileSubgrid: MobileSubgrid

    // Shows the done button only when a multi-select lookup returned selected ids and values
    private var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        public override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            // Broadcasts with any other action are ignored and leave the done button as it is.
            if (action == "com.pelronix.tkv2.project.action.lookup_full") {
                // When the bundle is missing, selected_value keeps the previous selection, so the
                // button state follows the last lookup that carried data.
                if (intent.getBundleExtra("Look_up_pass_bundle") != null) {
                    val bundle = intent.getBundleExtra("Look_up_pass_bundle")
                    // The cast throws if the stored value is absent or not a LookUpPassData.
                    selected_value = bundle!!.getSerializable("Look_up_pass_value") as LookUpPassData
                }
                if (selected_value != null) {

                    // Both lists must be non-empty and the lookup must be multi-select ("1"
                    // exactly); a null selectedId or selectedValue throws here instead of hiding
                    // the button.
                    if (selected_value?.selectedId!!.size > 0 && selected_value?.selectedValue!!.size > 0 &&
                            selected_value?.isMultiSelect=="1") {
                        // The safe call makes this a no-op while the button has not been assigned.
                        mDoneFabBTN?.show()
                    } else {
                        mDoneFabBTN?.hide()
                    }
                }
            }
        }
    }

}
