package com.pelronix.carambola.adapter

import android.content.Context
import android.widget.Filter
import android.widget.Filterable
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKViewHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SearchFilterPojo
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.screens.onFormUpdatedAndEditListener
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

class TKDynamicSimpleListAdapter() : Filterable, RecyclerView.Adapter<TKDynamicSimpleListAdapter.ViewHolder>() {
    private lateinit var mContext: Context
    private lateinit var mContactList: ArrayList<HashMap<String, String>>
    private lateinit var mPassModule: Module
    private lateinit var mMobileView: MobileView
    private lateinit var mPassTabId: String
    private lateinit var mMobileViewList: MobileViewList
    private lateinit var mStringFilterList: ArrayList<HashMap<String, String>>
    private lateinit var mFragmentManager : TKFragmentManager
    var mIsFromAddAndEdit: Boolean = false
    var mDBHelper : TKDbHelper? = null
    lateinit var mActionBuilder : TKActionBuilder
    private var mIsFromEmbedded : Boolean = false
    var isTask : Boolean = false
    /**
     * Until the constructor assigns listType, the list type is "1".
     */
    private var mListType : String = "1"
    var mSubGrid: MobileSubgrid? = null
    lateinit var mNetworkManager : NetworkManager
    lateinit var mAppMenuLink : TKAppMenuLink
    var mListenerEmbEdit : ListenerEmbEdit? = null
    private var mScreenSize : Int = 0
    var mIsSpinnerVisible = false
    var mSelectAllBatch = false
    private var mTKDynamicList: TKDynamicList? = null
    private var mTKAddFormFragment: TKAddFormFragment? = null
    private lateinit var onFormUpdatedAndEditListener: onFormUpdatedAndEditListener
    private var mLastClickTime: Long = 0
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null
    private var mValueFilter: ValueFilter? = null
    private var aFieldList: ArrayList<Field> = ArrayList()
    private var mMobileViewListFields: ArrayList<MobileViewListField> = ArrayList()
    var mSubgridFieldList : ArrayList<SubgridView> = ArrayList()
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    private var mDbHelper : TKDbHelper? = null
    private var APP_PATH: String? = null
    private var mSearchFieldList: ArrayList<SearchFilterPojo> = ArrayList()
    var mViewType: Int = -1
    var aTargetFieldID: String = ""
    var mFromSubGrid = false
    var mEntityContext = ""
    var mTaskContext = ""
    var mActionbuilderID = ""
    var mFilterID = ""
    var mFilterHashmap: HashMap<String, CommonSaveValue> = HashMap()
    var mActionColorCode = ""
    var mTKHelper = TKHelper()
    var mTKViewHelper = TKViewHelper()
    var orderCount = 0
    var mvFieldList = ArrayList<MobileViewListField?>()
    var mvColumnList = ArrayList<MobileViewListColumn?>()
    var mRichTextView = ""
    var mSelectedType = ""


    /**
     * mFromSubGrid has a default but comes before parameters without one, so callers must pass it
     * or use named arguments for the parameters after it.
     */
    constructor(context: FragmentActivity, contactList: ArrayList<HashMap<String, String>>, mPassObject: Module,
                tkDynamicList: TKDynamicList,
                mMobileView: MobileView, passTabId: String, mobileViewList: MobileViewList,
                aFieldList: ArrayList<Field>, onFormUpdatedAndEditListener: TKDynamicList, listType: String,
                aEntityContext : String, aTaskContext : String, mFromSubGrid: Boolean = false,
                mobileViewListFields : ArrayList<MobileViewListField>,
                subgridFieldList : ArrayList<SubgridView>,
                mvFList: ArrayList<MobileViewListField?>, mvColList: ArrayList<MobileViewListColumn?>,
                mRichTextView: String = "") : this() {
        mContext = context
        mContactList = contactList
        mPassModule = mPassObject
        mTKDynamicList = tkDynamicList
        this.mMobileView = mMobileView
        this.mPassTabId = passTabId
        this.mMobileViewList = mobileViewList
        this.aFieldList = aFieldList
        // The parameter is typed TKDynamicList but stored as onFormUpdatedAndEditListener, so
        // TKDynamicList must implement that interface.
        this.onFormUpdatedAndEditListener = onFormUpdatedAndEditListener
        // This stores the same list object as mContactList, not a copy, so until either field is
        // reassigned, changes made through one are seen through the other.
        this.mStringFilterList = contactList
        this.mListType = listType
        this.mEntityContext = aEntityContext
        this.mTaskContext = aTaskContext
        this.mFromSubGrid = mFromSubGrid
        this.mMobileViewListFields = mobileViewListFields
        this.mSubgridFieldList = subgridFieldList
        this.mvFieldList = mvFList
        this.mvColumnList = mvColList
        this.mRichTextView = mRichTextView
        // init() runs only after every field above is assigned, so any lateinit field it reads is
        // already set. The no-arg constructor alone leaves them unset, and reading one then
        // throws.
        init()
    }

    // Filtering itself is done in aFilterResult when results are published.
    inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // This returns empty results (count 0, values null), so publishResults must not read
            // anything from them.
            return FilterResults()
        }

        /**
         * Android's Filter calls this on the main thread, so the work in aFilterResult runs there
         * rather than on the background thread used by performFiltering.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            aFilterResult(constraint)
        }
    }

}
