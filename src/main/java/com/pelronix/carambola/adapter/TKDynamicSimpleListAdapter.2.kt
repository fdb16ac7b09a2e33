package com.pelronix.carambola.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filterable
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SearchFilterPojo
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

class TKDynamicSimpleListAdapter() : RecyclerView.Adapter<TKDynamicSimpleListAdapter.ViewHolder>(), Filterable {
    private var mMobileViewListFields  : ArrayList<MobileViewListField> = arrayListOf()
    private var mSearchFieldList  : ArrayList<SearchFilterPojo> = arrayListOf()
    private var mViewType: Int = -1
    private var mSubgridFieldList: ArrayList<SubgridView> = arrayListOf()
    lateinit var mNetworkManager: NetworkManager
    lateinit var mActionBuilder: TKActionBuilder
    var mTKHelper: TKHelper = TKHelper()
    lateinit var mAppMenuLink: TKAppMenuLink
    private var mvFieldList: ArrayList<MobileViewListField> = ArrayList()
    private var mvColumnList: ArrayList<MobileViewListColumn> = ArrayList()
    private var mSelectedType: String = ""

    private lateinit var mDbHelper: TKDbHelper
    private var orderCount = 0
    private var mIsSpinnerVisible: Boolean = false
    private var mScreenSize = 0
    private lateinit var mContext : Context
    private lateinit var mFragmentManager: TKFragmentManager

    private lateinit var APP_PATH : String
    private lateinit var mContactList: ArrayList<HashMap<String, String>>
    private lateinit var mPassModule: Module
    private lateinit var mMobileView: MobileView
    private lateinit var mPassTabId: String
    private lateinit var mMobileViewList: MobileViewList
    private lateinit var mStringFilterList: ArrayList<HashMap<String, String>>
    private var mIsFromAddAndEdit: Boolean = false
    private var mIsFromEmbedded: Boolean = false
    private lateinit var mSubGrid: MobileSubgrid
    private lateinit var mListenerEmbEdit : ListenerEmbEdit

    private var mSelectAllBatch: Boolean = false
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null

    constructor(
        context: FragmentActivity,
        contactList: ArrayList<HashMap<String, String>>,
        mPassObject: Module,
        mMobileView: MobileView,
        passTabId: String,
        mobileViewList: MobileViewList,
        isFromAddandEdit: Boolean,
        isFromEmbedded: Boolean = false,
        subGrid: MobileSubgrid,
        listenerEmbEdit: ListenerEmbEdit,
        mobileViewListFields: ArrayList<MobileViewListField>,
        subgridFieldList: ArrayList<SubgridView>,
        mvFList: ArrayList<MobileViewListField>,
        mvColList: ArrayList<MobileViewListColumn>
    ) : this() {
        mContext = context
        mContactList = contactList
        mPassModule = mPassObject
        this.mMobileView = mMobileView
        mPassTabId = passTabId
        mMobileViewList = mobileViewList
        // This holds the same list instance as mContactList, not a copy, so filtering and display
        // start from one shared list.
        mStringFilterList = contactList
        mIsFromAddAndEdit = isFromAddandEdit
        mIsFromEmbedded = isFromEmbedded
        mSubGrid = subGrid
        mListenerEmbEdit = listenerEmbEdit
        mMobileViewListFields = mobileViewListFields
        mSubgridFieldList = subgridFieldList
        mvFieldList = mvFList
        mvColumnList = mvColList
        init()
    }

    fun init() {
        orderCount = 0
        // mContext must be a FragmentActivity. An adapter built with the no-arg constructor has no
        // mContext, so init() throws UninitializedPropertyAccessException there.
        mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
        mDbHelper = TKDbHelper(mContext)

        mScreenSize = mTKHelper.getDeviceHeight(mContext)
        mActionBuilder = TKActionBuilder(mContext)
        mNetworkManager = NetworkManager()
        mAppMenuLink = TKAppMenuLink(mContext)
        APP_PATH = mTKHelper.getExternalPathDirectory(mContext)

        // Each field costs two database lookups, done once when the adapter is built.
        for (mobV in mMobileViewListFields) {
            val mSearchFilterPojo = SearchFilterPojo()
            val mFieldInterName = mDbHelper.getFieldInternalName("Field", mobV.fieldID.toString())
            val mFieldType =
                mDbHelper.getFieldTypInternalName("FieldType", mobV.fieldID.toString())
            // Only these field types become search filters. Fields of any other type are left out
            // of mSearchFieldList.
            if (mFieldType.equals("SingleLine") || mFieldType.equals("MultiLine") || mFieldType.equals(
                    "DecimalNumbers"
                ) || mFieldType.equals(
                    "Currency"
                ) || mFieldType.equals("DateTime") || mFieldType.equals("Percentage") || mFieldType.equals(
                    "AutoIncrement"
                )
            ) {
                mSearchFilterPojo.setAType(mFieldType)
                mSearchFilterPojo.setAFiedName(mFieldInterName)
                mSearchFieldList.add(mSearchFilterPojo)
            }
        }

        setBatchList(mContactList)

        taskModule()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        val mViewHolder: ViewHolder
        val v: View
        if (viewType == 0) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.dynamic_list_item, parent, false)
            mViewHolder = ViewHolder(v)
        } else {
            v = LayoutInflater.from(parent.context).inflate(R.layout.dynamic_list_card_layout_item, parent, false)
            mViewHolder = ViewHolder(v)
        }
        return mViewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {

            val item = mContactList[position]
            holder.bindItems(item, position)
            // Holders are never reused. generateDynamicViewWithColumns only appends a new
            // GridLayout to the item's parent and never clears it, so a rebound view would
            // otherwise stack grids.
            holder.setIsRecyclable(false)
    }

    override fun getItemCount(): Int {
        return mContactList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on mIsFromAddAndEdit, so every row uses one layout: 1 is the card
        // layout and 0 is dynamic_list_item.
        mViewType = if (mIsFromAddAndEdit) 1 else 0
        return mViewType
    }

    fun setProgressBarVisibility(visibility: Boolean) {
        mIsSpinnerVisible = visibility
    }


    /**
     * Dynamic view generation with columns
     * @param : a_Item_View  : a RecyclerView item view
     * @param : mMobListTemp : a mobile view list
     * @param : mapTempData  : HashMap
     */
    private fun generateDynamicViewWithColumns(a_Item_View: View, mMobListTemp: MobileViewList, mapTempData: HashMap<String, String>)
    {
        try {
            // These sets are adapter fields shared by all rows, so they are reset here to stop one
            // row's spans leaking into the next.
            mFilterFieldsList = LinkedHashSet()
            mNotCreateList = LinkedHashSet()

            val llDynamicParent: LinearLayout = a_Item_View.findViewById(R.id.dynamic_view_vertical_LAY)
            if (mvFieldList.isNotEmpty()) {
                filterSpans(mvFieldList, mvColumnList)
                // Both values are strings. A null or non-numeric value throws here, and the outer
                // catch leaves the item without a grid.
                val mColumnsCount = mMobListTemp.columns!!.toInt()
                val mRowsCount = mMobListTemp.rows!!.toInt()

                /**
                 * Grid layout to show the dynamic view,
                 * sized by the columns and rows of the mobile view list
                 */
                val gridLayout = GridLayout(mContext)
                gridLayout.columnCount = mColumnsCount
                gridLayout.rowCount = mRowsCount

                // Every cell is visited in row-major order. For example, 2 rows and 3 columns give
                // 6 cells.
                for (irow in 0 until mRowsCount) {
                    for (icolumn in 0 until mColumnsCount) {
                        // Cells listed in mNotCreateList are skipped. The `!!` holds because the
                        // set was created just above.
                        val result = mNotCreateList?.filter {
                            (it.row == irow && it.column == icolumn)
                        }!!
                        if (result.isEmpty()) {
                            val mv_field: MobileViewListField = Utility.forRetrievingCell(irow, icolumn, mvFieldList)
                            val mLayParamList: MutableList<GridLayout.LayoutParams> = Utility.generaterLayoutParam(irow, icolumn, mFilterFieldsList, mColumnsCount, mvColumnList)
                            // One field view is added per layout param returned for this cell.
                            mLayParamList.forEach { layParams -> uiGenerationForGridLayout(mv_field, mapTempData, gridLayout, layParams) }
                        }
                    }
                }

                // A failure in the batch check box is caught here so the grid is still added to
                // the parent.
                try{
                    //Show the batch
                    val llEditCheckBox: CheckBox = a_Item_View.findViewById(R.id.chkSenThemeListThemeCheck)

                    if(mSelectAllBatch)
                    {
                        llEditCheckBox.visibility = View.VISIBLE
                        gridLayout.isClickable = false
                    } else llEditCheckBox.visibility = View.GONE

                    // The checked state is set before the listener is attached, so this first
                    // assignment never triggers the batch bookkeeping below.
                    llEditCheckBox.isChecked = mSelectAllBatch
                    llEditCheckBox.setOnCheckedChangeListener { _, isChecked ->

                        when (getMSelectedType()) {
                            "1" -> {
                                if (isChecked) {
                                    mapTempData["!_Batch_select_!"] = "1"
                                    TKDynamicList.mBatchContactList.add(mapTempData)
                                } else {
                                    mapTempData["!_Batch_select_!"] = "0"
                                    TKDynamicList.mBatchContactList.remove(mapTempData)
                                }
                            }
                            //Type "2" inverts the meaning of the check box
                            "2" -> {
                                if (isChecked) {
                                    mapTempData["!_Batch_select_!"] = "0"
                                    TKDynamicList.mBatchContactList.remove(mapTempData)
                                } else {
                                    mapTempData["!_Batch_select_!"] = "1"
                                    TKDynamicList.mBatchContactList.add(mapTempData)
                                }
                            }
                            else -> {
                                // Any selected type other than "1" or "2" empties the whole shared
                                // batch list on every toggle.
                                TKDynamicList.mBatchContactList.clear()
                            }
                        }
                    }
                    // Only type "1" restores a stored selection. The box stays checked only if the
                    // row was marked "1" and batch mode is on.
                    if(mapTempData.containsKey("!_Batch_select_!") && mSelectedType.equals("1"))
                        // The listener is already attached here, so if this assignment changes the
                        // state, the listener fires and updates the row map and
                        // TKDynamicList.mBatchContactList.
                        llEditCheckBox.isChecked = mapTempData["!_Batch_select_!"] == "1" && mSelectAllBatch

                }  catch (e: java.lang.Exception ) { e.printStackTrace() }

                val linearLayoutParms =  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                llDynamicParent.addView(gridLayout, linearLayoutParms)

                try {
                    // Highlighted embedded rows get the action color as background
                    if (mIsFromEmbedded) {
                        if ((mapTempData.containsKey("is_HighLight_")) && mapTempData["is_HighLight_"] == "1") {
                            if (!DBCommonValues.mActionColor_Code.isNullOrEmpty()) {
                                // Color.parseColor throws on a malformed code. The catch keeps the
                                // row rendering, and the fixed-list highlight below still runs.
                                gridLayout.setBackgroundColor(Color.parseColor(DBCommonValues.mActionColor_Code))
                                llDynamicParent.setBackgroundColor(Color.parseColor(DBCommonValues.mActionColor_Code))
                            }
                        }
                    }
                }catch (e:java.lang.Exception){
                    e.printStackTrace()
                }

                setHighLightColorBasedFixedList(mapTempData,gridLayout,llDynamicParent)

            }

        }
        catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
