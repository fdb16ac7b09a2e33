package com.pelronix.carambola.adapter

import android.content.Context
import android.widget.BaseExpandableListAdapter
import android.widget.Filterable
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKViewHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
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
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class TKLookupExpandListAdapter : BaseExpandableListAdapter, Filterable {

    /**
     * Neither constructor assigns these lateinit fields. Each must be set from outside before it
     * is first read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mAppMenuLink: TKAppMenuLink
    lateinit var mFieldType: Field

    private var mList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    private var mListTitle: ArrayList<HashMap<String, String>> = ArrayList()

    lateinit var mNetworkManager: NetworkManager
    private var APP_PATH: String? = null
    /**
     * Built once on first access from whatever mContext holds at that moment. That access must
     * come after a constructor has set mContext, or the !! throws a NullPointerException.
     */
    private val mDbHelper: TKDbHelper by lazy {
        TKDbHelper(mContext!!)
    }

    private var mLastClickTime: Long = 0
    private var mScreenSize: Int = 0
    private var mValueFilter: ValueFilter? = null

    private var mFilterList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    private var mFilterTitle: ArrayList<HashMap<String, String>> = ArrayList()
    private var mSelectedValueList: ArrayList<String> = ArrayList()
    private var mSelectedId: ArrayList<String> = ArrayList()

    var mPassID: String? = null

    var isTask: Boolean = false
    /** Expandable list*/
    private var mExpandableListTitle: ArrayList<HashMap<String, String>> = ArrayList()
    private var mExpandableListDetail: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    /**
     * Starts as an empty string, but both constructors accept null here, so readers must handle
     * null as well as empty.
     */
    private var mMobileViewListID: String? = ""
    private var mPassTabId: String = ""
    private var mGroupByInternalName: String = ""
    private var mSortField: String = ""
    private var mSortDisplayFieldName: String = ""
    var isMultiSelect: String = ""
    private var mViewID: String = ""

    var mTKHelper: TKHelper = TKHelper()
    var mTKViewHelper: TKViewHelper = TKViewHelper()

    var mContext: Context? = null
    var mPassObject: Module? = null
    var mTKBusinessList: TKDynamicLookupList? = null
    var mMobileView: MobileView? = null
    private var mMobileViewList: MobileViewList? = null
    private var mSortaFiledType: Field? = null
    private var mShowCount: Boolean = false

    var onFormUpdatedAndEditListener: onFormUpdatedAndEditListener? = null
    private var mPassField: Field? = null
    private var mSelectedValue: LookUpPassData? = null

    private var isFromSubGrid: Boolean = false
    private var mSubGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal? = null
    private var mTKLinkedSubGridList: TKLinkedSubgridList? = null
    private var mTKEditFormFragment: TKEditFormFragment? = null
    private var mTKAddFormFragment: TKAddFormFragment? = null

    private var mMobileSubGrid: MobileSubgrid? = null
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null

    /**
     * Both secondary constructors delegate here, so the property initializers above run before the
     * assignments in their bodies.
     */
    constructor()

    /** Used from the dynamic lookup list*/
    constructor(
        context: Context,
        mPassObject: Module,
        expandableListTitle: ArrayList<HashMap<String, String>>,
        expandableListDetail: LinkedHashMap<String, ArrayList<SubListArray>>,
        tkBusinessList: TKDynamicLookupList,
        mobileViewListID: String?,
        mMobileView: MobileView,
        passTabId: String,
        mGroupByInternalName: String,
        mobileViewList: MobileViewList,
        sortaFiledType: Field?,
        sortField: String,
        aShowCount: Boolean,
        sortDisplayFieldName: String,
        onFormUpdatedAndEditListener: onFormUpdatedAndEditListener,
        mPassField: Field,
        aSelectedValue: LookUpPassData?,
        isMultiSelect: String,
        isFromSubGrid: Boolean,
        subGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal?
    ) : this() {

        this.mContext = context
        this.mPassObject = mPassObject
        // Stores the caller's list and map references without copying them, so later changes made
        // through those references show up in this adapter.
        this.mExpandableListTitle = expandableListTitle
        this.mExpandableListDetail = expandableListDetail
        // Each constructor sets only one host: here mTKBusinessList, while mTKLinkedSubGridList
        // stays null.
        this.mTKBusinessList = tkBusinessList
        this.mMobileViewListID = mobileViewListID
        this.mMobileView = mMobileView
        this.mPassTabId = passTabId
        this.mGroupByInternalName = mGroupByInternalName
        this.mMobileViewList = mobileViewList
        this.mSortaFiledType = sortaFiledType
        this.mSortField = sortField
        this.mShowCount = aShowCount
        this.mSortDisplayFieldName = sortDisplayFieldName
        this.onFormUpdatedAndEditListener = onFormUpdatedAndEditListener
        this.mPassField = mPassField
        this.mSelectedValue = aSelectedValue
        this.isMultiSelect = isMultiSelect
        this.isFromSubGrid = isFromSubGrid
        this.mSubGridLookUpLocalData = subGridLookUpLocalData
        // init() runs only after every field above is assigned, so it can read any of them.
        init()
    }

    /** Used from the linked subgrid list and the Edit/Add Form*/
    constructor(
        context: Context,
        mPassObject: Module,
        expandableListTitle: ArrayList<HashMap<String, String>>,
        expandableListDetail: LinkedHashMap<String, ArrayList<SubListArray>>,
        aTKLinkedSubGridList: TKLinkedSubgridList,
        mobileViewListID: String?,
        mMobileView: MobileView,
        passTabId: String,
        mGroupByInternalName: String,
        mobileViewList: MobileViewList,
        sortaFiledType: Field?,
        sortField: String,
        aShowCount: Boolean,
        sortDisplayFieldName: String,
        onFormUpdatedAndEditListener: onFormUpdatedAndEditListener,
        aSelectedValue: LookUpPassData?,
        isMultiSelect: String,
        tKEditFormFragment: TKEditFormFragment? = null,
        tKAddFormFragment: TKAddFormFragment? = null
    ) : this() {

        this.mContext = context
        this.mPassObject = mPassObject
        this.mExpandableListTitle = expandableListTitle
        this.mExpandableListDetail = expandableListDetail
        // Each constructor sets only one host: here mTKLinkedSubGridList, while mTKBusinessList
        // stays null.
        this.mTKLinkedSubGridList = aTKLinkedSubGridList
        this.mMobileViewListID = mobileViewListID
        this.mMobileView = mMobileView
        this.mPassTabId = passTabId
        this.mGroupByInternalName = mGroupByInternalName
        this.mMobileViewList = mobileViewList
        this.mSortaFiledType = sortaFiledType
        this.mSortField = sortField
        this.mShowCount = aShowCount
        this.mSortDisplayFieldName = sortDisplayFieldName
        this.onFormUpdatedAndEditListener = onFormUpdatedAndEditListener
        // This constructor leaves mPassField null, isFromSubGrid false and mSubGridLookUpLocalData
        // null. Code that reads them must allow for that.
        this.mSelectedValue = aSelectedValue
        this.isMultiSelect = isMultiSelect
        // Either form fragment may be null, since both parameters default to null.
        this.mTKEditFormFragment = tKEditFormFragment
        this.mTKAddFormFragment = tKAddFormFragment
        // init() runs only after every field above is assigned, so it can read any of them.
        init()
    }
}
