package com.pelronix.carambola.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filterable
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKViewHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKDynamicLookupList
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.screens.TKLinkedSubgridList
import com.pelronix.carambola.screens.onFormUpdatedAndEditListener
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

// Filterable RecyclerView adapter that lists lookup records.
class TKLookupSimpleListAdapter : RecyclerView.Adapter<TKLookupSimpleListAdapter.ViewHolder>, Filterable {
    var mPassID: String? = null
    /**
     * Both getItemCount and onBindViewHolder read this list. After replacing or changing it, the
     * adapter must be notified so the positions stay within its size.
     */
    var mContactList: ArrayList<HashMap<String, String>> = ArrayList()
    var mInternalName: String? = ""
    private var mMobileViewListID: String? = ""
    private var mPassTabId: String = ""
    private var mSortFieldName: String? = ""
    private var mSortField: String = ""
    private var mFieldList: ArrayList<Field> = ArrayList()
    var isMultiLookSelect: String = ""
    var isSpinnerVisible = false
    private var mViewID: String = ""
    private var mLastClickTime: Long = 0
    private var mSelectedValueList: ArrayList<String> = ArrayList()
    private var mSelectedIdList: ArrayList<String> = ArrayList()
    private lateinit var mDbHelper: TKDbHelper
    private lateinit var APP_PATH: String
    val mTKHelper: TKHelper = TKHelper()
    val mTKViewHelper: TKViewHelper = TKViewHelper()
    var mContext: Context? = null
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mNetworkManager: NetworkManager
    private var mScreenSize = 0
    private var mValueFilter: ValueFilter? = null
    var mTKDynamicList: TKDynamicLookupList? = null
    lateinit var mAppMenuLink: TKAppMenuLink
    var mMobileView: MobileView? = null
    var mPassModule: Module? = null
    var mMobileViewList: MobileViewList? = null
    private var mSortFieldType: Field? = null
    private var mSortDisplayFieldName: String? = null
    var onFormUpdatedAndEditListener: onFormUpdatedAndEditListener? = null
    private var mPassField: Field? = null
    private var mSelectedValue: LookUpPassData? = null
    private var isFromSubGrid: Boolean = false
    private var mSubGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal? = null
    private var mTKLinkedSubGridList: TKLinkedSubgridList? = null
    private var mTKEditFormFragment: TKEditFormFragment? = null
    private var mTKAddFormFragment: TKAddFormFragment? = null
    private var aMobileSubGrid: MobileSubgrid? = null
    var isTask: Boolean = false

    /**
     * Both full constructors delegate here and then call init(). An adapter built only with this
     * constructor leaves the lateinit fields unset, and reading any of them throws
     * UninitializedPropertyAccessException.
     */
    constructor() : super()

    constructor(context: Context,
                contactList: ArrayList<HashMap<String, String>>,
                mPassModule: Module?,
                tKLinkedSubgridList: TKLinkedSubgridList,
                internalName: String,
                mobileViewListID: String?,
                mMobileView: MobileView,
                passTabId: String,
                sortFieldName: String?,
                mobileViewList: MobileViewList,
                sortaFiledType: Field?,
                sortField: String,
                aFieldList: ArrayList<Field>,
                sortDisplayFieldName: String,
                onFormUpdatedAndEditListener: onFormUpdatedAndEditListener,
                aSelectedValue: LookUpPassData?,
                isMultiSelect: String,
                tKEditFormFragment: TKEditFormFragment? = null,
                tKAddFormFragment: TKAddFormFragment? = null) : this() {

        mContext = context
        mContactList = contactList
        this.mPassModule = mPassModule
        mTKLinkedSubGridList = tKLinkedSubgridList
        mInternalName = internalName
        mMobileViewListID = mobileViewListID
        this.mMobileView = mMobileView
        mPassTabId = passTabId
        mSortFieldName = sortFieldName
        mMobileViewList = mobileViewList
        mSortFieldType = sortaFiledType
        mSortField = sortField
        mFieldList = aFieldList
        mSortDisplayFieldName = sortDisplayFieldName
        this.onFormUpdatedAndEditListener = onFormUpdatedAndEditListener
        mSelectedValue = aSelectedValue
        isMultiLookSelect = isMultiSelect
        mTKEditFormFragment = tKEditFormFragment
        mTKAddFormFragment = tKAddFormFragment

        // init() comes after every assignment because it reads mContext.
        init()
    }

    constructor(context: Context,
                contactList: ArrayList<HashMap<String, String>>,
                mPassModule: Module?,
                tkDynamicList: TKDynamicLookupList,
                internalName: String,
                mobileViewListID: String?,
                mMobileView: MobileView,
                passTabId: String,
                sortFieldName: String?,
                mobileViewList: MobileViewList,
                sortaFiledType: Field?,
                sortField: String,
                aFieldList: ArrayList<Field>,
                sortDisplayFieldName: String,
                onFormUpdatedAndEditListener: onFormUpdatedAndEditListener,
                aPassField: Field,
                aSelectedValue: LookUpPassData?,
                isMultiSelect: String,
                isFromSubGrid: Boolean,
                subGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal?) : this() {

        mContext = context
        mContactList = contactList
        mTKDynamicList = tkDynamicList
        mInternalName = internalName
        mMobileViewListID = mobileViewListID
        this.mMobileView = mMobileView
        mPassTabId = passTabId
        mSortFieldName = sortFieldName
        this.mPassModule = mPassModule
        mMobileViewList = mobileViewList
        mSortFieldType = sortaFiledType
        mFieldList = aFieldList
        mSortDisplayFieldName = sortDisplayFieldName
        this.onFormUpdatedAndEditListener = onFormUpdatedAndEditListener
        mPassField = aPassField
        mSelectedValue = aSelectedValue
        isMultiLookSelect = isMultiSelect
        mSortField = sortField
        this.isFromSubGrid = isFromSubGrid
        mSubGridLookUpLocalData = subGridLookUpLocalData

        // init() must follow the field assignments, just as in the other constructor.
        init()
    }

    /**
     * This reads mContext through !!, so it must run after mContext is assigned. A null context
     * throws NullPointerException.
     */
    fun init() {
        // Get screen height
        mScreenSize = mTKHelper.getDeviceHeight(mContext!!)
        mDbHelper = TKDbHelper(mContext!!)
        // This cast throws ClassCastException unless the context passed to a constructor is a
        // FragmentActivity, so an application or service context cannot be used here.
        mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
        mNetworkManager = NetworkManager()
        mAppMenuLink = TKAppMenuLink(mContext!!)
        // The path joins the external directory, "/" and a dot-prefixed application name. For
        // example, "/sdcard/x" and "App" give "/sdcard/x/.App", a hidden directory on Unix-style
        // file systems.
        APP_PATH = mTKHelper.getExternalPathDirectory(mContext!!) + "/" + "." + mTKHelper.getApplicationName(mContext!!)
        // This runs last, after the helpers, managers and APP_PATH above are set.
        taskModule()
    }

    // This method creates a ViewHolder for a list row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // applies the layout params from the XML.
        val contactView = inflater.inflate(R.layout.dynamic_list_item, parent, false)

        return ViewHolder(contactView)
    }

    // Involves populating data into the item through holder

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val mDataItem = mContactList[position] as HashMap<String, String>

        holder.bindItems(mDataItem, position)
        // The holder is never returned to the recycled pool, so a row is not reused for another
        // position with state left over from an earlier bind. The cost is that scrolling inflates
        // a new row instead of reusing one.
        holder.setIsRecyclable(false)
    }

    // Returns the total count of items in the list
    override fun getItemCount(): Int {
        return mContactList.size
    }

    /**
     * This only records the flag in isSpinnerVisible.
     */
    fun setProgressBarVisibility(visibility: Boolean) {
        isSpinnerVisible = visibility
    }
}
