/*
 * Shows record rows in a RecyclerView, where each row is a map from field internal names to string
 * values, and lays every row out as a GridLayout. The grid's cells, spans and widths come from the
 * mobile view list field and column definitions. Each secondary constructor stores the rows and
 * view metadata and then calls init. init builds the helpers, picks text-like fields as search
 * targets and resets the shared batch-selection list. On each bind, ViewHolder.bindItems colours
 * the row, sets the serial number and spinner, then calls generateDynamicViewWithColumns, which
 * runs filterSpans and builds one view per cell in uiGenerationForGridLayout. Search goes through
 * ValueFilter into aFilterResult. Batch state lives in each row map under "!_Batch_select_!" and
 * in TKDynamicList.mBatchContactList.
 */
package com.pelronix.carambola.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDateHelper
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKViewHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.ModuleView
import com.pelronix.carambola.pojo.SearchFilterPojo
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.SingleImageView
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.screens.TKDynamicTabController
import com.pelronix.carambola.screens.TkEditFormTabController
import com.pelronix.carambola.screens.onFormUpdatedAndEditListener
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

/**
 * Only the secondary constructors fill the lateinit fields and call init. An instance built with
 * the empty primary constructor throws UninitializedPropertyAccessException as soon as
 * RecyclerView asks for its item count or binds a row.
 */
class TKDynamicSimpleListAdapter() : Filterable, RecyclerView.Adapter<TKDynamicSimpleListAdapter.ViewHolder>() {
    /**
     * Always the FragmentActivity passed to a secondary constructor. init casts it back to
     * FragmentActivity to build TKFragmentManager, and it is also used for every Glide request and
     * intent launch.
     */
    private lateinit var mContext: Context
    /**
     * Rows currently shown. aFilterResult and update replace it. The batch code writes the
     * "!_Batch_select_!" flag into these row maps in place, so the same maps are shared with
     * mBatchContactList.
     */
    internal lateinit var mContactList: ArrayList<HashMap<String, String>>
    private lateinit var mPassModule: Module
    private lateinit var mMobileView: MobileView
    private lateinit var mPassTabId: String
    private lateinit var mMobileViewList: MobileViewList
    /**
     * The unfiltered rows that aFilterResult searches. Both secondary constructors point it at the
     * same list object as mContactList, and nothing else assigns it. A search therefore always
     * starts from the constructor's list.
     */
    private lateinit var mStringFilterList: ArrayList<HashMap<String, String>>
    private lateinit var mFragmentManager : TKFragmentManager
    /**
     * When true, getItemViewType returns 1, which selects the card layout. bindItems also hands
     * row taps to TKDynamicSimpleListBindClickListener in this mode.
     */
    var mIsFromAddAndEdit: Boolean = false
    var mDBHelper : TKDbHelper? = null
    lateinit var mActionBuilder : TKActionBuilder
    /**
     * Embedded mode affects several things. It skips the row-tap form opening and the like and
     * comment tap handlers. It lets loadViewImage attach an image preview. It passes an empty
     * Module to rich text fields. It also changes which trigger save-on types supply the highlight
     * field and where the highlight action colour is painted.
     */
    private var mIsFromEmbedded : Boolean = false
    /**
     * Set to true by taskModule when the passed module is a task module. It makes ModuleID lookups
     * show module names and RecordID lookups show task record text.
     */
    var isTask : Boolean = false
    /**
     * Until the constructor assigns listType, the list type is "1".
     * List type "2" gives text cells three lines; other values give one.
     */
    private var mListType : String = "1"
    /**
     * Only bindItems reads this. When its IsShowSerialNo is exactly "1", each row shows the
     * running orderCount in tv_Count.
     */
    var mSubGrid: MobileSubgrid? = null
    lateinit var mNetworkManager : NetworkManager
    lateinit var mAppMenuLink : TKAppMenuLink
    var mListenerEmbEdit : ListenerEmbEdit? = null
    /**
     * Device height from TKHelper.getDeviceHeight. The image branch of uiGenerationForGridLayout
     * compares it against a downloaded image's size to decide whether to widen the image frame.
     */
    private var mScreenSize : Int = 0
    /**
     * When true, only the last row shows the progress bar. setProgressBarVisibility stores it, and
     * the caller must refresh the adapter for the change to show.
     */
    var mIsSpinnerVisible = false
    /**
     * In batch mode this shows the check box on every row and gives its initial checked state. It
     * also makes the row grid unclickable so taps no longer open the form.
     */
    var mSelectAllBatch = false
    /**
     * Receives searchResult after each search. The embedded constructor never sets it, so it stays
     * null there.
     */
    private var mTKDynamicList: TKDynamicList? = null
    private var mTKAddFormFragment: TKAddFormFragment? = null
    private lateinit var onFormUpdatedAndEditListener: onFormUpdatedAndEditListener
    /**
     * Shared by row taps and ModuleTabLink taps. A tap on either within 1000 ms of the last
     * accepted tap is ignored, or shows an alert on the link path.
     */
    private var mLastClickTime: Long = 0
    //filter fields list which have span for use
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null
    /**
     * Created lazily by getFilter and then reused for every later filter request.
     */
    private var mValueFilter: ValueFilter? = null
    private var aFieldList: ArrayList<Field> = ArrayList()
    private var mMobileViewListFields: ArrayList<MobileViewListField> = ArrayList()
    var mSubgridFieldList : ArrayList<SubgridView> = ArrayList()
    //based on span filter the columns which are not create
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    private lateinit var mDbHelper: TKDbHelper
    private lateinit var APP_PATH: String
    /**
     * Built once by init from mMobileViewListFields. Each entry's internal name is matched against
     * row keys by aFilterResult.
     */
    private var mSearchFieldList: ArrayList<SearchFilterPojo> = ArrayList()
    /**
     * Holds the last value returned by getItemViewType. bindItems applies alternating row colours
     * only when it is 0.
     */
    var mViewType: Int = -1
    /**
     * Cached target field ID for highlight colours. Once it is non-empty,
     * setHighLightColorBasedFixedList stops rescanning the tab's triggers for later rows, so the
     * first row that finds a target fixes it for the adapter's life.
     */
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
    /**
     * Incremented on every bind and shown as the serial number. init and update reset it to 0, so
     * the number follows bind order, not the row's position.
     */
    var orderCount = 0
    /**
     * Cell definitions for the grid. When the list is empty, generateDynamicViewWithColumns adds
     * no grid to the row, and the row shows only its background and check box layout.
     */
    var mvFieldList = ArrayList<MobileViewListField>()
    var mvColumnList = ArrayList<MobileViewListColumn>()
    var mRichTextView = ""
    /**
     * Selects the batch check box behaviour: "1" adds checked rows and "2" adds unchecked rows.
     * Any other value, including the initial one, empties the batch list on every toggle.
     */
    var mSelectedType = ""
    private var mActionType = "N"
    private var mUserPackageID = "0"
    private var mWallID = ""
    private var mFieldID = "55555555-5555-5555-5555-555555555555"
    private var mLookupValue = "0"
    private var mAppTheme = 0
    private lateinit var mCameraPhotoPath: String
    private var mListItems : ArrayList<Module> = ArrayList()
    private var mModuleFields: ArrayList<Field> = ArrayList()
    private var mLookupFieldValue = ""
    private var mFromIMWall = false


    /**
     * Used by the list screen. It keeps tkDynamicList for search callbacks and
     * onFormUpdatedAndEditListener for the edit form, while mIsFromAddAndEdit and mIsFromEmbedded
     * stay false. This makes rows use the plain list layout and open the edit form on tap.
     */
    constructor(context: FragmentActivity, contactList: ArrayList<HashMap<String, String>>, mPassObject: Module,
                tkDynamicList: TKDynamicList,
                mMobileView: MobileView, passTabId: String, mobileViewList: MobileViewList,
                aFieldList: ArrayList<Field>, onFormUpdatedAndEditListener: TKDynamicList, listType: String,
                aEntityContext : String, aTaskContext : String, mFromSubGrid: Boolean = false,
                mobileViewListFields : ArrayList<MobileViewListField>,
                subgridFieldList : ArrayList<SubgridView>,
                mvFList: ArrayList<MobileViewListField>, mvColList: ArrayList<MobileViewListColumn>,
                mRichTextView: String = "") : this() {
        mContext = context
        mContactList = contactList
        mPassModule = mPassObject
        mTKDynamicList = tkDynamicList
        this.mMobileView = mMobileView
        this.mPassTabId = passTabId
        this.mMobileViewList = mobileViewList
        this.aFieldList = aFieldList
        this.onFormUpdatedAndEditListener = onFormUpdatedAndEditListener
        // Shares the list object with mContactList until aFilterResult or update replaces
        // mContactList. From then on the search source is the complete list given here.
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
        // Must come last, because init reads mContext, mMobileViewListFields, mContactList and
        // mPassModule, all assigned above.
        init()
    }


    /**
     * Used for add/edit and embedded sub-grids. It sets no TKDynamicList, list type, entity or
     * task context, or rich text view, so those keep their defaults. mIsFromAddAndEdit decides
     * between the card and list layouts.
     */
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

    /**
     * Builds the helpers from mContext, then the search field list, then resets the shared batch
     * list, then sets isTask. Calling it a second time appends the same search fields again,
     * because mSearchFieldList is not cleared.
     */
    fun init() {
        orderCount = 0
        // Throws ClassCastException unless mContext is a FragmentActivity. Both secondary
        // constructors take a FragmentActivity, so the cast holds for them.
        mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
        mDbHelper = TKDbHelper(mContext)

        mScreenSize = mTKHelper.getDeviceHeight(mContext)
        mActionBuilder = TKActionBuilder(mContext)
        mNetworkManager = NetworkManager()
        mAppMenuLink = TKAppMenuLink(mContext)
        APP_PATH = mTKHelper.getExternalPathDirectory(mContext)

        // Each list field's type is read by field ID. Only single line, multi line, decimal,
        // currency, date-time, percentage and auto-increment fields become search targets. Lookup,
        // list and option fields are not added.
        for (mobV in mMobileViewListFields) {
            val mSearchFilterPojo = SearchFilterPojo()
            val mFieldInterName = mDbHelper.getFieldInternalName("Field", mobV.fieldID.toString())
            val mFieldType =
                mDbHelper.getFieldTypInternalName("FieldType", mobV.fieldID.toString())
            if (mFieldType.equals("SingleLine") || mFieldType.equals("MultiLine") || mFieldType.equals(
                    "DecimalNumbers"
                ) || mFieldType.equals(
                    "Currency"
                ) || mFieldType.equals("DateTime") || mFieldType.equals("Percentage") || mFieldType.equals(
                    "AutoIncrement"
                )
            ) {
                mSearchFilterPojo.aType = mFieldType
                mSearchFilterPojo.aFiedName = mFieldInterName
                mSearchFieldList.add(mSearchFilterPojo)
            }
        }

        // mSelectedType is still at its initial value here, so this only clears
        // TKDynamicList.mBatchContactList and marks no rows.
        setBatchList(mContactList)

        taskModule()
    }

    /**
     * View type 0 inflates the plain list row, and any other value inflates the card row. Both
     * layouts must contain main_LAY, progressBar, dynamic_view_vertical_LAY and
     * chkSenThemeListThemeCheck, plus tv_Count when the sub-grid shows serial numbers.
     */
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
            // Marks the holder as not recyclable, so RecyclerView does not hand it to another
            // position. Every bind appends a new GridLayout to the row's container, so a holder
            // that was rebound would carry a second grid.
            holder.setIsRecyclable(false)
    }

    override fun getItemCount(): Int {
        return mContactList.size
    }

    /**
     * Ignores the position, so every row has the same type: 1 in add/edit mode and 0 otherwise.
     * The result is also cached in mViewType, which bindItems uses for row colours.
     */
    override fun getItemViewType(position: Int): Int {
        mViewType = if (mIsFromAddAndEdit) 1 else 0
        return mViewType
    }

    /**
     * Only stores the flag. The caller must notify the adapter before the spinner on the last row
     * appears or disappears.
     */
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
        // Any exception while building a row is printed and swallowed. The row then keeps whatever
        // part of the grid or colours was already applied.
        try {
            // Fresh sets for each row, so the spans and skipped cells of the previous row are not
            // reused. filterSpans fills both sets from the same field list on every bind.
            mFilterFieldsList = LinkedHashSet()
            mNotCreateList = LinkedHashSet()

            val llDynamicParent: LinearLayout = a_Item_View.findViewById(R.id.dynamic_view_vertical_LAY)
            // When there are no cell definitions, the row gets no grid, no batch check box
            // handling and no highlight colours.
            if (mvFieldList.isNotEmpty()) {
                filterSpans(mvFieldList, mvColumnList)
                // columns and rows are numeric strings on the mobile view list. A null or
                // non-numeric value throws, and the outer catch leaves the row without a grid.
                val mColumnsCount = mMobListTemp.columns!!.toInt()
                val mRowsCount = mMobListTemp.rows!!.toInt()

                /**
                 * Grid layout to show the dynamic view,
                 * sized by the columns and rows of the mobile view list
                 */
                val gridLayout = GridLayout(mContext)
                gridLayout.columnCount = mColumnsCount
                gridLayout.rowCount = mRowsCount

                // Visits cells row by row with zero-based indices. A cell listed in mNotCreateList
                // is covered by another cell's span and is skipped, so the spanning view takes its
                // place.
                for (irow in 0 until mRowsCount) {
                    for (icolumn in 0 until mColumnsCount) {
                        val result = mNotCreateList?.filter {
                            (it.row == irow && it.column == icolumn)
                        }!!
                        if (result.isEmpty()) {
                            // Utility.forRetrievingCell returns the field placed at this cell, or
                            // null when the cell is empty. uiGenerationForGridLayout adds no view
                            // for null, so an empty cell stays blank.
                            val mv_field: MobileViewListField? = Utility.forRetrievingCell(irow, icolumn, mvFieldList)
                            // generaterLayoutParam turns this cell's span from mFilterFieldsList
                            // and the column widths into layout params. The same field view is
                            // built once for each param returned.
                            val mLayParamList: MutableList<GridLayout.LayoutParams> = Utility.generaterLayoutParam(irow, icolumn, mFilterFieldsList, mColumnsCount, mvColumnList)
                            mLayParamList.forEach { layParams -> uiGenerationForGridLayout(mv_field, mapTempData, gridLayout, layParams) }
                        }
                    }
                }

                try{
                    //Show the batch
                    val llEditCheckBox: CheckBox = a_Item_View.findViewById(R.id.chkSenThemeListThemeCheck)

                    // Runs after the cells were built. Their row-tap listener had made the grid
                    // clickable, so turning clickable off here stops taps from opening the edit
                    // form while batch selection is shown.
                    if(mSelectAllBatch)
                    {
                        llEditCheckBox.visibility = View.VISIBLE
                        gridLayout.isClickable = false
                    } else llEditCheckBox.visibility = View.GONE

                    // Set before the listener is attached, so this initial state does not touch
                    // the batch list.
                    llEditCheckBox.isChecked = mSelectAllBatch
                    // Each toggle writes the row's flag and adds or removes the row map in the
                    // shared TKDynamicList.mBatchContactList. remove deletes the first map with
                    // equal contents, so two rows with identical values cannot be told apart.
                    llEditCheckBox.setOnCheckedChangeListener { _, isChecked ->

                        when (mSelectedType) {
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
                                // In this mode the list collects unchecked rows, and checking a
                                // row takes it out of the list.
                                if (isChecked) {
                                    mapTempData["!_Batch_select_!"] = "0"
                                    TKDynamicList.mBatchContactList.remove(mapTempData)
                                } else {
                                    mapTempData["!_Batch_select_!"] = "1"
                                    TKDynamicList.mBatchContactList.add(mapTempData)
                                }
                            }
                            else -> {
                                // Any other type empties the whole shared batch list on every
                                // toggle, whichever row changed.
                                TKDynamicList.mBatchContactList.clear()
                            }
                        }
                    }
                    // Runs after the listener is attached, so a change here fires the listener.
                    // Example: type "1", select-all on, row flag "0". The box goes from checked to
                    // unchecked, the listener writes "0" and removes the row from the batch list.
                    if(mapTempData.containsKey("!_Batch_select_!") && mSelectedType.equals("1"))
                        llEditCheckBox.isChecked = mapTempData["!_Batch_select_!"] == "1" && mSelectAllBatch

                }  catch (e: java.lang.Exception ) { e.printStackTrace() }

                // Adds the grid under dynamic_view_vertical_LAY at full width with wrapped height.
                val linearLayoutParms =  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                llDynamicParent.addView(gridLayout, linearLayoutParms)

                try {
                    // Highlighted embedded rows get the action color as background
                    if (mIsFromEmbedded) {
                        // Only embedded rows flagged "1" under is_HighLight_ take the action
                        // colour here, on both the grid and its parent. List rows get that colour
                        // on main_LAY in bindItems instead. An unparsable colour string makes
                        // Color.parseColor throw, and this catch absorbs it.
                        if ((mapTempData.containsKey("is_HighLight_")) && mapTempData["is_HighLight_"] == "1") {
                            if (!DBCommonValues.mActionColor_Code.isNullOrEmpty()) {
                                gridLayout.setBackgroundColor(Color.parseColor(DBCommonValues.mActionColor_Code))
                                llDynamicParent.setBackgroundColor(Color.parseColor(DBCommonValues.mActionColor_Code))
                            }
                        }
                    }
                }catch (e:java.lang.Exception){
                    e.printStackTrace()
                }

                // Runs after the action colour, so a matching list-value colour from the trigger
                // setup replaces it on the same two layouts.
                setHighLightColorBasedFixedList(mapTempData,gridLayout,llDynamicParent)

            }

        }
        catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Colours the row from a list value held in a target field. The target field ID comes from the
     * tab's highlight triggers and is cached in aTargetFieldID. The colour comes from the
     * ListValue whose ID is the row's value in that field. A failing lookup or bad colour is
     * printed and ignored.
     */
    private fun setHighLightColorBasedFixedList(aContact: HashMap<String, String>, gridLayout: GridLayout, llDynamicParent: LinearLayout) {
        try {
            //Get trigger data for the tab
            val mTriggerList = mDbHelper.getTriggerBuilderData("TriggerBuilder", mPassTabId, "")
            //Check the highlight trigger action and its save-on type to find the target field
            if (!mTriggerList.isNullOrEmpty()) {
                // The for loop is this if's only body, so the triggers are scanned only while no
                // target is cached. Within one scan, a later matching trigger overwrites an
                // earlier one, so the last match wins.
                if (aTargetFieldID == "")
                    for (i in mTriggerList.indices) {
                        val mSaveOnTypeList = mDbHelper.getSaveOnTypeArrayList("SaveOnType", mTriggerList[i].saveOnFieldID.toString())
                        val mInternalName = mSaveOnTypeList.internalName ?: ""
                        // Only triggers whose action ID equals this fixed ID, compared ignoring
                        // case, can supply a target field. Their actionValue2 holds that field's
                        // ID.
                        if (mTriggerList[i].triggerActionID.equals("343EFD3A-2805-4074-B2FB-9AF1C4B8FA32", true)) {
                            // Embedded rows accept the SubgridOnly and ViewandSubgrid save-on
                            // types, while list rows accept ViewOnly and ViewandSubgrid.
                            // ViewandSubgrid therefore applies in both places.
                            if (mIsFromEmbedded) {
                                //get target field id from embedded screen
                                if (mInternalName.equals("SubgridOnly", true) || mInternalName.equals("ViewandSubgrid", true)) {
                                    aTargetFieldID = mTriggerList[i].actionValue2 ?: ""
                                }
                            } else {
                                //get target field id from list screen
                                if (mInternalName.equals("ViewOnly", true) || mInternalName.equals("ViewandSubgrid", true)) {
                                    aTargetFieldID = mTriggerList[i].actionValue2 ?: ""
                                }
                            }
                        }
                    }
                //if primary trigger data have then get internal name from the field
                if (aTargetFieldID != "") {
                    // The field's details give the key to read from the row. Rows lacking that key
                    // keep their current colours.
                    val mFields = mDbHelper.getFieldDetails("Field", aTargetFieldID)
                    val mTInternalName = mFields.internalName
                    if (aContact.containsKey(mTInternalName ?: "")) {
                        val aInternalName = mFields.internalName
                        val aLead = aContact[aInternalName ?: ""]
                        // Only single values are coloured. "X" splits into one part and is looked
                        // up, while "X,Y" splits into two and is skipped. An empty value is
                        // skipped too.
                        if (!aLead.isNullOrEmpty() && aLead.split(",").size <= 1) {
                            val mColorValue = mDbHelper.getFieldListValueColor("ListValue", aLead)
                            if (!mColorValue.isNullOrEmpty()) {
                                //set color to the layout based on color from db
                                gridLayout.setBackgroundColor(Color.parseColor(mColorValue))
                                llDynamicParent.setBackgroundColor(Color.parseColor(mColorValue))
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * filter the span of columns and group wise
     * @param aFieldList: list of the fields
     * @param aColumnList: column definitions used for the widths
     */
    private fun filterSpans(aFieldList: ArrayList<MobileViewListField>, aColumnList: ArrayList<MobileViewListColumn>) {
        // Spans are stored with zero-based row and column in mFilterFieldsList, and the cells they
        // cover in mNotCreateList. The grid loop in generateDynamicViewWithColumns then skips
        // those covered cells. colSpan and rowSpan must be numeric strings on every field; a null
        // throws, and the catch leaves both sets only partly filled.
        try {
            //which are fields that have span for populate in grid
            if (aFieldList.isNotEmpty()) {
                //columnwise filter
                val mColSpanField: List<MobileViewListField> = aFieldList.filter { it.colSpan!!.toInt() > 1 }
                //rowwise filter
                val mRowSpanField: List<MobileViewListField> = aFieldList.filter { it.rowSpan!!.toInt() > 1 }
                //check for the span items are empty or not if not then prepare hashset which we use in the
                //span
                if (mColSpanField.isNotEmpty())
                    // Column spans are processed first, then row spans. Both add to the same two
                    // sets, so a cell covered by either kind of span is skipped.
                    mColSpanField.forEach { mField: MobileViewListField ->
                        //based on the span what are fills calculation across them
                        var mSpanWF = Utility.columnsWidthView(aColumnList, mField.columnNo!!)
                        // Fields on the same row, ordered by column number, are the candidates for
                        // cells the span covers.
                        val aFieldListFilter = aFieldList.filter { it.rowNo == mField.rowNo }
                                .sortedBy { it.columnNo?.toInt() }
                        // colSpan is used as the last column the field covers, so this is the
                        // number of columns it occupies. Example: columnNo 2 with colSpan 3 gives
                        // 3 - 2 + 1 = 2 columns, and the loop below visits column 3 only.
                        val aLastTapPosition = mField.colSpan!!.toInt() - (mField.columnNo!!.toInt()) + 1
                        //add the widths of the covered cells and mark them as not to be created
                        for (field in (mField.columnNo!!.toInt() + 1)..(mField.colSpan!!.toInt())) {
                            // Only covered positions that actually hold a field add their column
                            // width and are marked not-create. A covered position with no field
                            // adds no width and is not marked.
                            val results = aFieldListFilter.filter {
                                it.columnNo.equals(field.toString(), true)
                            }
                            if (results.isNotEmpty()) {
                                val element = results[0]
                                mSpanWF += Utility.columnsWidthView(aColumnList, element.columnNo!!)
                                if (element.rowNo != null)
                                    mNotCreateList?.add(Utility.NotCreate(element.rowNo!!.toInt() - 1, element.columnNo!!.toInt() - 1))
                            }
                        }
                        // Example: a field at row 1, column 2 with colSpan 3, where columns 2 and
                        // 3 are 100 and 50 wide and a field sits at column 3. This yields
                        // SpanPosition(0, 1, 2, Column, 150) and NotCreate(0, 2).
                        mFilterFieldsList?.add(Utility.SpanPosition(mField.rowNo!!.toInt() - 1, mField.columnNo!!.toInt() - 1, aLastTapPosition, Utility.SpanType.Column.name, mSpanWF))
                    }

                if (mRowSpanField.isNotEmpty())
                    // Row spans follow the same scheme as column spans, walking down one column
                    // instead of across one row.
                    mRowSpanField.forEach { mField: MobileViewListField ->
                        //based on the span what are fills calculation across them
                        var mSpanWF = Utility.columnsWidthView(aColumnList, mField.columnNo!!)
                        // Fields in the same column, ordered by row number, are the candidates for
                        // cells covered by the row span.
                        val aFieldListFilter = aFieldList.filter { it.columnNo == mField.columnNo }
                                .sortedBy { it.rowNo?.toInt() }
                        // rowSpan is likewise the last row covered. A field in row 1 with rowSpan
                        // 3 gives 3 rows, and rows 2 and 3 of that column are marked when they
                        // hold fields.
                        val aLastTapPosition = mField.rowSpan!!.toInt() - (mField.rowNo!!.toInt()) + 1
                        //add the widths of the covered cells and mark them as not to be created
                        for (field in (mField.rowNo!!.toInt() + 1)..(mField.rowSpan!!.toInt())) {
                            val results = aFieldListFilter.filter {
                                it.rowNo.equals(field.toString(), true)
                            }
                            if (results.isNotEmpty()) {
                                val mResult: MobileViewListField = results[0]
                                // Covered cells sit in the same column, so each covered row that
                                // holds a field adds that column's width again to mSpanWF.
                                mSpanWF += Utility.columnsWidthView(aColumnList, mResult.columnNo!!)
                                if (mResult.rowNo != null)
                                    mNotCreateList?.add(Utility.NotCreate(mResult.rowNo!!.toInt() - 1, mResult.columnNo!!.toInt() - 1))
                            }
                        }
                        mFilterFieldsList?.add(Utility.SpanPosition(mField.rowNo!!.toInt() - 1, mField.columnNo!!.toInt() - 1, aLastTapPosition, Utility.SpanType.Row.name, mSpanWF))
                    }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Builds the view for one grid cell. It reads the field's stored definition by field ID, takes
     * the row's value under the field's internal name, and chooses a layout by field type and then
     * by subtype. The result is added to the grid with aParam. Every branch force-unwraps aParam,
     * and the lookups force-unwrap fieldID, internalName and the type IDs. A null among them
     * throws, and the catches drop only this cell.
     */
    private fun uiGenerationForGridLayout(
        aField: MobileViewListField?,
        aContact: HashMap<String, String>,
        aLlGridLayout: GridLayout,
        aParam: GridLayout.LayoutParams?
    ) {
        val inflater: LayoutInflater?
        var view: View?
        try {
            inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            try {
                if (aField != null) {
                    val fieldViewGeneration = mDbHelper.getFieldViewGeneration(
                        "Field",
                        aField.fieldID!!
                    )
                    // Rows without a key for the field's internal name get no view in this cell.
                    // The row-tap listener further down is still attached to the grid.
                    if (aContact.containsKey(fieldViewGeneration.internalName!!)) {
                        val fieldValue = aContact.get(fieldViewGeneration.internalName!!).toString()

                        // The record ID is read from the key made of the module's internal name
                        // plus "ID". A missing key or a null value yields the text "null".
                        val recordId =
                            aContact.get("${mPassModule.internalName}ID").toString()

                        val fieldTypInternalName = mDbHelper.getFieldTypInternalName(
                            "FieldType",
                            fieldViewGeneration.fieldID ?: ""
                        )
                        val fieldSubTypInternalName = mDbHelper.getFieldSubTypInternalName(
                            "FieldSubType",
                            fieldViewGeneration.fieldSubTypeID!!,
                            fieldViewGeneration.fieldTypeID!!
                        )
                        // Type is checked before subtype. A KPI, image, QR code or document type
                        // wins even if its subtype would also match a later branch such as
                        // GeoLocation.
                        if (fieldTypInternalName == "KPIindicator") {
                            view = inflater.inflate(R.layout.inflate_view_kpiindicator, null, false)
                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val ivKPYIndicator =
                                view.findViewById<AppCompatImageView>(R.id.ivKPYIndicator)
                            val tvKPYname = view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                            val ll_Threedots = view.findViewById<LinearLayout>(R.id.ll_Threedots)
                            val ivKPYIndicatorLinear: LinearLayout =
                                view.findViewById<LinearLayout>(R.id.ivKPYIndicatorLinear)

                            tvTitle.setText(aField.label ?: "")
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }
                            // Sets the indicator text and dot colour from the value.
                            // setFieldTextValueANDFieldLabelValue and setaIVKPYIndicatorValue then
                            // apply the field's display settings to the text, title and indicator
                            // layout.
                            setGenericIndicator(
                                ivKPYIndicator,
                                tvKPYname,
                                fieldValue,
                                aContact,
                                ll_Threedots
                            )
                            mTKHelper.setFieldTextValueANDFieldLabelValue(tvKPYname, tvTitle, aField, mContext)
                            mTKHelper.setaIVKPYIndicatorValue(ivKPYIndicatorLinear, aField, mContext)

                            aLlGridLayout.addView(view, aParam!!)
                        } else if (fieldTypInternalName == "QRCode" || fieldTypInternalName == "Image") {
                            view = inflater.inflate(R.layout.inflate_view_imageview, null, false)

                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val loadImage =
                                view.findViewById<ImageView>(R.id.dynamic_list_view_IMG)
                            val imgPlayIcon =
                                view.findViewById<ImageView>(R.id.img_play_icon)
                            val frameImage =
                                view.findViewById<FrameLayout>(R.id.frame_image)

                            tvTitle.setText(aField.label ?: "")
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }

                            // There are three sources. An http or https value is mapped to a local
                            // copy by file name. Any other non-blank value is used as a local
                            // path. A blank value shows a placeholder.
                            if (fieldValue.isNotBlank()) {
                                if (fieldValue.startsWith(
                                        "http",
                                        true
                                    )
                                ) {
                                    // The file name is the text after the last '/'. For example, a
                                    // value ending in /docs/photo.jpg gives photo.jpg.
                                    val fildeNmae =
                                        fieldValue.substring(fieldValue.lastIndexOf('/') + 1)
                                    // A sub-grid field whose ID matches, ignoring case, stores its
                                    // file under that sub-grid entry's module name. All other
                                    // fields use the passed module's internal name.
                                    val aDestPath =
                                        if (mSubgridFieldList != null && mSubgridFieldList.isNotEmpty()
                                            && mSubgridFieldList.filter {
                                                it.fieldID.equals(
                                                    aField.fieldID!!,
                                                    true
                                                )
                                            }.isNotEmpty()
                                        ) {
                                            mTKHelper.getPathFromHttpUrl(
                                                mSubgridFieldList.filter {
                                                    it.fieldID.equals(
                                                        aField.fieldID!!,
                                                        true
                                                    )
                                                }[0].moduleInternalname, fildeNmae, mContext
                                            )
                                        } else {
                                            mTKHelper.getPathFromHttpUrl(
                                                mPassModule.internalName!!,
                                                fildeNmae,
                                                mContext
                                            )
                                        }

                                    // A non-blank path whose file does not exist loads nothing and
                                    // adds no preview listener. Only a blank path falls through to
                                    // the placeholders below.
                                    if (!aDestPath.equals("") && aDestPath.isNotBlank()) {
                                        val file = File(aDestPath)
                                        if (file.exists()) {
                                            // getFileType decides from the file name. Anything it
                                            // does not report as "image", such as a video, shows
                                            // the video placeholder instead of the file.
                                            val imgSize = mTKHelper.getFileType(fildeNmae)
                                            if (imgSize.equals(
                                                    "image",
                                                    true
                                                )
                                            ) {
                                                // Every size branch loads the image the same way.
                                                // Only one case first resets the frame to full width
                                                // and wrapped height: when the size is at most twice
                                                // the width and also at most the screen height.
                                                val imgSizeIs = mTKHelper.getImageSize(aDestPath)

                                                if (imgSizeIs > mTKHelper.getImagewidth(
                                                        aDestPath
                                                    ) * 2
                                                ) {
                                                    if (imgSizeIs > mScreenSize) {
                                                        loadViewImage(
                                                            aDestPath,
                                                            loadImage,
                                                            "0",
                                                            imgPlayIcon,
                                                            aField,
                                                            fieldTypInternalName
                                                        )
                                                    } else {
                                                        loadViewImage(
                                                            aDestPath,
                                                            loadImage,
                                                            "0",
                                                            imgPlayIcon,
                                                            aField,
                                                            fieldTypInternalName
                                                        )
                                                    }
                                                } else {
                                                    if (imgSizeIs > mScreenSize) {
                                                        loadViewImage(
                                                            aDestPath,
                                                            loadImage,
                                                            "0",
                                                            imgPlayIcon,
                                                            aField,
                                                            fieldTypInternalName
                                                        )
                                                    } else {
                                                        frameImage.setLayoutParams(
                                                            LinearLayout.LayoutParams(
                                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                                            )
                                                        )
                                                        loadViewImage(
                                                            aDestPath,
                                                            loadImage,
                                                            "0",
                                                            imgPlayIcon,
                                                            aField,
                                                            fieldTypInternalName
                                                        )
                                                    }
                                                }
                                            } else {
                                                Glide.with(mContext).load(R.drawable.ic_video_placeholder).fitCenter()
                                                    .into(loadImage)
                                            }

                                            if (aField.isAllowImagePreview == "1") {
                                                // Set after loadViewImage, so in embedded mode this
                                                // listener replaces the one loadViewImage attaches.
                                                loadImage.setOnClickListener {
                                                    // The extension check is a case-sensitive substring
                                                    // test on the local path. Paths containing .jpg,
                                                    // .jpeg or .png open in SingleImageView, and
                                                    // anything else goes to TKHelper.openFile.
                                                    if (aDestPath.contains(".jpg") || aDestPath.contains(
                                                            ".jpeg"
                                                        ) || aDestPath.contains(
                                                            ".png"
                                                        )
                                                    ) {
                                                        val multipleImgVideo =
                                                            ArrayList<ImagesVideos>()
                                                        multipleImgVideo.clear()
                                                        val imgvideo = ImagesVideos()
                                                        imgvideo.FileURL = aDestPath
                                                        imgvideo.ModuleName =
                                                            mPassModule.internalName!!
                                                        imgvideo.FileName =
                                                            File(aDestPath).name
                                                        multipleImgVideo.add(imgvideo)

                                                        // SingleImageView receives the one-item list under
                                                        // img_paths and starts at img_pos 0. img_type
                                                        // carries the local path here.
                                                        val args = Bundle()
                                                        args.putSerializable(
                                                            "img_paths",
                                                            multipleImgVideo
                                                        )
                                                        args.putString("img_type", aDestPath)
                                                        args.putInt("img_pos", 0)

                                                        mFragmentManager.updateContent(
                                                            SingleImageView(),
                                                            "TKImageViewer",
                                                            args
                                                        )

                                                    } else {
                                                        mTKHelper.openFile(
                                                            aDestPath,
                                                            mContext,
                                                            mFragmentManager
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // isIncludeVideos chooses between the image-or-video
                                        // placeholder and the image-only placeholder. The same
                                        // choice is repeated for missing local files and blank
                                        // values.
                                        if (fieldViewGeneration.isIncludeVideos == "1") {
                                            Glide.with(mContext)
                                                .load(R.drawable.ic_no_image_or_video)
                                                .fitCenter().into(loadImage)
                                        } else {
                                            Glide.with(mContext).load(R.drawable.ic_no_image)
                                                .fitCenter().into(loadImage)
                                        }
                                    }
                                } else {
                                    // Values that do not start with http are used directly as
                                    // local file paths, and their file name is cut out the same
                                    // way.
                                    val img_src = fieldValue
                                    val file = File(img_src)
                                    if (file.exists()) {
                                        val fildeNmae =
                                            img_src.substring(img_src.lastIndexOf('/') + 1)
                                        val imgSize = mTKHelper.getFileType(fildeNmae)
                                        if (imgSize.equals(
                                                "image",
                                                true
                                            )
                                        ) {
                                            loadViewImage(
                                                img_src,
                                                loadImage,
                                                "0",
                                                imgPlayIcon,
                                                aField,
                                                fieldTypInternalName
                                            )
                                        } else {
                                            Glide.with(mContext).load(R.drawable.ic_video_placeholder).fitCenter()
                                                .into(loadImage)
                                        }
                                        if (aField.isAllowImagePreview == "1") {
                                            // Also set after loadViewImage, replacing its
                                            // embedded-mode listener. This one opens any file type
                                            // through TKHelper.openFile, with no extension check.
                                            loadImage.setOnClickListener {
                                                mTKHelper.openFile(img_src, mContext, mFragmentManager)
                                            }
                                        }
                                    } else {
                                        if (fieldViewGeneration.isIncludeVideos == "1") {
                                            Glide.with(mContext)
                                                .load(R.drawable.ic_no_image_or_video)
                                                .fitCenter().into(loadImage)
                                        } else {
                                            Glide.with(mContext).load(R.drawable.ic_no_image)
                                                .fitCenter().into(loadImage)
                                        }
                                    }
                                }
                            } else {
                                if (fieldViewGeneration.isIncludeVideos == "1") {
                                    Glide.with(mContext).load(R.drawable.ic_no_image_or_video)
                                        .fitCenter().into(loadImage)
                                } else {
                                    Glide.with(mContext).load(fieldValue).fitCenter()
                                        .placeholder(R.drawable.ic_no_image)
                                        .error(R.drawable.ic_no_image).into(loadImage)
                                }
                            }
                            mTKHelper.setFieldLabelValueSettings(tvTitle, aField, mContext)
                            aLlGridLayout.addView(view, aParam!!)
                        } else if (fieldTypInternalName == "Document") {
                            view = inflater.inflate(R.layout.inflate_view_document, null, false)

                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)

                            val tvFileName = view.findViewById<AppCompatTextView>(R.id.tv_file_name)
                            val linDetails = view.findViewById<LinearLayout>(R.id.lin_attachment_details)
                            val imgview = view.findViewById<ImageView>(R.id.img_attached_preview)
                            val iconview = view.findViewById<ImageView>(R.id.iv_file_type)

                            tvTitle.setText(aField.label ?: "")
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }

                            // previewDocument fills the file name and type icon, chooses between
                            // the preview image and the details layout, and attaches the open-file
                            // tap handler.
                            previewDocument(fieldValue, mPassModule, iconview, tvFileName, linDetails, imgview)
                            mTKHelper.setFieldLabelValueSettings(tvTitle, aField, mContext)
                            aLlGridLayout.addView(view, aParam!!)
                        } else if (fieldSubTypInternalName.equals("GeoLocation", true)) {

                            view = inflater.inflate(R.layout.inflate_view_geolocation_2, null, false)
                            val geoLocationLayout = view.findViewById<LinearLayout>(R.id.view_geolocation_layout_2)

                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val tvChild =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_geo_child_TXT)

                            val iv_dynamic_list_geo_icon =
                                view.findViewById<ImageView>(R.id.dynamic_list_geo_icon)
                            tvChild.setText(fieldValue)
                            tvTitle.setText(aField.label ?: "")
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }
                            // isShowCoordinateValues defaults to "0" when unset. TKHelper uses it
                            // with the value to decide how the coordinates and the location icon
                            // are shown.
                            mTKHelper.setGeoLocationIconInView(
                                fieldValue,
                                fieldViewGeneration.isShowCoordinateValues ?: "0",
                                tvChild,
                                iv_dynamic_list_geo_icon
                            )

                            mTKHelper.setGeoIconClickListnerInView(
                                mContext,
                                fieldValue,
                                iv_dynamic_list_geo_icon,
                                mPassModule,
                                mFragmentManager
                            )
                            mTKHelper.setFieldTextValueANDFieldLabelValue(tvChild, tvTitle, aField, mContext)
                            mTKHelper.setaIVKPYIndicatorValue(geoLocationLayout, aField, mContext)

                            aLlGridLayout.addView(view, aParam!!)
                        } else if (fieldSubTypInternalName.equals("MultiRichText", true)) {
                            // Writes the rich mobile view ID into the shared passed module object.
                            // The change is seen by every later use of mPassModule in this
                            // adapter, including the module placed in the edit form bundle.
                            mPassModule.mobileViewID = TKDynamicTabController.mRichMobileViewID
                            // Embedded rows pass a new empty Module to the rich text builder
                            // instead of the passed module.
                            var Passmodule = Module()
                            if (!mIsFromEmbedded) {
                                Passmodule = mPassModule
                            }
                            mTKHelper.setMultiRichTextCreationForView(
                                inflater,
                                aLlGridLayout,
                                aParam!!,
                                aField,
                                fieldValue,
                                mContext,
                                mMobileView,
                                mFragmentManager,
                                Passmodule,
                                aContact,
                                mRichTextView,
                            )
                        } else if (fieldSubTypInternalName.equals("ModuleTabLink", true)
                            || fieldSubTypInternalName.equals("AppMenuLink", true)
                        ) {
                            // ModuleTabLink and AppMenuLink render as a link or button. The
                            // subtype name goes on to callDynamicIconLink, which uses it to choose
                            // the tap action.
                            view = inflater.inflate(R.layout.inflate_view_icon_button_link, null, false)
                            dynamicLinkCreation(view, fieldViewGeneration, fieldSubTypInternalName, aField, aContact)
                            aLlGridLayout.addView(view, aParam!!)
                        } else {
                            view = inflater.inflate(R.layout.inflate_view_textview, null, false)

                            val tvChild =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)

                            val tvTitle =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)

                            val ivCustomIcon =
                                view.findViewById<ImageView>(R.id.dynamic_list_child_IMG)

                            val tvCustomIcon =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_label_TXT)

                            val lftTvCustomIcon =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_left_label_TXT)
                            val topTvCustomIcon =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_top_label_TXT)
                            val bttnTvCustomIcon =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_bottom_label_TXT)

                            // Views start in plain text mode. The Like, Comment and IconSwitch
                            // branches later swap the text view for the icon view.
                            ivCustomIcon.setVisibility(View.GONE)
                            tvChild.setVisibility(View.VISIBLE)
                            lftTvCustomIcon.setVisibility(View.GONE)
                            topTvCustomIcon.setVisibility(View.GONE)
                            bttnTvCustomIcon.setVisibility(View.GONE)

                            if (mListType == "2") {
                                tvChild.maxLines = 3
                            } else {
                                tvChild.maxLines = 1
                            }
                            // Auto-grow makes the text multi-line. setSingleLine(false) also lifts
                            // the line limit set just above, so such fields can show more than
                            // three lines.
                            if (aField.isAllowAutoGrow == "1") {
                                tvChild.setElegantTextHeight(true);
                                tvChild.inputType = (InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                tvChild.setSingleLine(false);
                            }
                            tvChild.setTag(fieldViewGeneration.internalName)
                            tvTitle.setText(aField.label ?: "")
                            if (aField.isHideFieldTitle == "1") {
                                tvTitle.setVisibility(View.GONE)
                            } else {
                                tvTitle.setVisibility(View.VISIBLE)
                            }
                            // Formats the raw value by field type. Types not listed fall to the
                            // else branch, which shows the value as is.
                            when (fieldTypInternalName) {
                                "FixedList" -> {
                                    // FixedList values are list value IDs, possibly
                                    // comma-separated. setTextValue resolves them to their text,
                                    // with no surname added because no module name is passed.
                                    val morelistId = mDbHelper.getFieldListID(
                                        "FieldList",
                                        fieldViewGeneration.fieldID!!
                                    )
                                    val listValue = mDbHelper.getListValue("ListValue", morelistId)
                                    setTextValue(listValue, fieldValue, tvChild, aContact, "")
                                }
                                "Currency" -> {
                                    // decimalPlace defaults to "0" when unset. convertDecimalValue
                                    // formats the value to that many places, and currency is
                                    // formatted the same way as decimals.
                                    tvChild.setText(
                                        mTKHelper.convertDecimalValue(
                                            fieldValue,
                                            fieldViewGeneration.decimalPlace ?: "0"
                                        )
                                    )
                                }
                                "DecimalNumbers" -> {
                                    tvChild.setText(
                                        mTKHelper.convertDecimalValue(
                                            fieldValue,
                                            fieldViewGeneration.decimalPlace ?: "0"
                                        )
                                    )
                                }
                                "TwoOptions" -> {
                                    // Values "1" or "true" in any case count as yes. IconSwitch
                                    // fields show the yes or no image, the IsActive field shows
                                    // "1" or "0", and other fields show the field option's value1
                                    // or value2.
                                    val moreFieldOPtions = mDbHelper.getFieldOptions(
                                        "FieldOption",
                                        fieldViewGeneration.fieldID!!
                                    )
                                    if (fieldSubTypInternalName.equals(
                                            "IconSwitch",
                                            ignoreCase = true
                                        )
                                    ) {
                                        ivCustomIcon.setVisibility(View.VISIBLE)
                                        tvChild.setVisibility(View.GONE)
                                        if (fieldValue == "1" || fieldValue.equals(
                                                "true",
                                                ignoreCase = true
                                            )
                                        ) {
                                            // An empty image URL for the matching state leaves the
                                            // icon view as it was inflated.
                                            if (moreFieldOPtions.imageYesURL.isNotEmpty()) {
                                                mTKHelper.loadImageForCommon(mContext, ivCustomIcon, mNetworkManager, moreFieldOPtions.imageYesURL, APP_PATH)
                                            }
                                        } else {
                                            if (moreFieldOPtions.imageNoURL.isNotEmpty()) {
                                                mTKHelper.loadImageForCommon(mContext, ivCustomIcon, mNetworkManager, moreFieldOPtions.imageNoURL, APP_PATH)
                                            }
                                        }
                                    } else if (fieldViewGeneration.internalName.equals("IsActive", true)) {
                                        if (fieldValue == "1" || fieldValue.equals(
                                                "true",
                                                ignoreCase = true
                                            )
                                        ) {
                                            tvChild.setText("1")
                                        } else {
                                            tvChild.setText("0")
                                        }
                                    } else {
                                        if (fieldValue == "1" || fieldValue.equals(
                                                "true",
                                                ignoreCase = true
                                            )
                                        ) {
                                            tvChild.setText(moreFieldOPtions.value1)
                                        } else {
                                            tvChild.setText(moreFieldOPtions.value2)
                                        }
                                    }
                                }
                                "Lookup" -> {
                                    // This reads as (ModuleID and isTask) or EntityModuleID. An
                                    // EntityModuleID field therefore shows a module name even
                                    // outside task modules.
                                    if (fieldViewGeneration.internalName.equals(
                                            "ModuleID",
                                            true
                                        ) && isTask || fieldViewGeneration.internalName.equals(
                                            "EntityModuleID",
                                            true
                                        )
                                    ) {
                                        tvChild.setText(
                                            mDbHelper.getModuleName(
                                                "Module",
                                                fieldValue
                                            )
                                        )
                                    } else if (fieldViewGeneration.internalName.equals(
                                            "RecordID",
                                            true
                                        ) && isTask
                                    ) {
                                        // The record's module comes from the row's own ModuleID.
                                        // Each matching task record overwrites the text, so the
                                        // last one returned is shown.
                                        var taskmoduleId = ""
                                        aContact["ModuleID"]?.let {
                                            taskmoduleId = it
                                        }

                                        val moduleId = mDbHelper.getModuleInternalName(
                                            "Module",
                                            taskmoduleId
                                        )

                                        mDbHelper.getTaskRecordValue(
                                            moduleId,
                                            fieldValue
                                        )?.forEach {
                                            tvChild.setText(it.textField)
                                        }
                                    } else {

                                        // When the field has no lookup definition, no text is set
                                        // and the view keeps its inflated text.
                                        var filedLookupViewList =
                                            mDbHelper.getFiledLookupIDList(
                                                "FieldLookup",
                                                fieldViewGeneration.fieldID!!
                                            )

                                        if (!filedLookupViewList.isNullOrEmpty()) {
                                            var moduleName =
                                                mDbHelper.getModuleInternalName(
                                                    "Module",
                                                    filedLookupViewList[0].moduleID!!
                                                ) ?: ""
                                            // The audit fields CreatedBy, ModifiedBy and DeletedBy
                                            // show login information instead of resolving through
                                            // the lookup module.
                                            if (fieldViewGeneration.internalName == "CreatedBy" ||
                                                fieldViewGeneration.internalName == "ModifiedBy" ||
                                                fieldViewGeneration.internalName == "DeletedBy"
                                            ) {
                                                tvChild.setText(
                                                    mDbHelper.getLoginsInfo(
                                                        fieldValue
                                                    )
                                                )
                                            } else {
                                                // User lookups resolve against the assigned list.
                                                // Lookups to any other module, including a missing
                                                // module name, resolve against that module's
                                                // business ID list. Contact lookups also get the
                                                // surname appended by setTextValue.
                                                if (moduleName.isNotEmpty()) {
                                                    if (moduleName != "User") {
                                                        setTextValue(
                                                            mDbHelper.getBusinessIDList(
                                                                moduleName
                                                            ),
                                                            fieldValue,
                                                            tvChild,
                                                            aContact,
                                                            moduleName
                                                        )
                                                    } else {
                                                        setTextValue(
                                                            mDbHelper.getAssignedList(),
                                                            fieldValue,
                                                            tvChild,
                                                            aContact,
                                                            moduleName
                                                        )
                                                    }
                                                } else {
                                                    setTextValue(
                                                        mDbHelper.getBusinessIDList(
                                                            moduleName
                                                        ),
                                                        fieldValue,
                                                        tvChild,
                                                        aContact,
                                                        moduleName
                                                    )
                                                }
                                            }

                                        }
                                    }
                                }
                                "Like" -> {
                                    // Like and Comment both show the icon instead of the text.
                                    // likeCommentCreation fills the count label in the position
                                    // given by the field's alignment.
                                    ivCustomIcon.setVisibility(View.VISIBLE)
                                    tvChild.setVisibility(View.GONE)
                                    likeCommentCreation(
                                        fieldSubTypInternalName, tvCustomIcon, ivCustomIcon,
                                        fieldValue, recordId,
                                        fieldViewGeneration, lftTvCustomIcon, topTvCustomIcon, bttnTvCustomIcon
                                    )
                                }
                                "Comment" -> {
                                    ivCustomIcon.setVisibility(View.VISIBLE)
                                    tvChild.setVisibility(View.GONE)
                                    likeCommentCreation(
                                        fieldSubTypInternalName, tvCustomIcon, ivCustomIcon,
                                        fieldValue, recordId,
                                        fieldViewGeneration, lftTvCustomIcon, topTvCustomIcon, bttnTvCustomIcon
                                    )

                                }
                                "Percentage" -> {
                                    // Keeps only the part before the first dot, with no rounding.
                                    // "12.75" shows as "12".
                                    if (fieldValue.contains(".")) {
                                        val data = fieldValue.split(".")
                                        tvChild.setText(data[0])
                                    } else {
                                        tvChild.setText(fieldValue)
                                    }
                                }
                                "DateTime" -> {
                                    // Subtypes other than DateOnly, DateTime and TimeOnly set no
                                    // text.
                                    when (fieldSubTypInternalName) {
                                        "DateOnly" -> {
                                            // Stored dates are parsed as yyyy-MM-dd. Without a
                                            // field format they are shown as dd/MM/yyyy; otherwise
                                            // the field's format is used for output.
                                            var value = ""
                                            value = if (fieldViewGeneration.fieldFormat.isNullOrEmpty()) {
                                                mTKHelper.convertDateTime(
                                                    fieldValue,
                                                    "yyyy-MM-dd",
                                                    "dd/MM/yyyy"
                                                )
                                            } else {
                                                mTKHelper.convertDateTime(
                                                    fieldValue,
                                                    "yyyy-MM-dd",
                                                    fieldViewGeneration.fieldFormat.toString()
                                                )
                                            }
                                            tvChild.setText(value)
                                        }
                                        "DateTime" -> {
                                            tvChild.setText(
                                                mTKHelper.setDateTimeInView(
                                                    fieldValue,
                                                    fieldViewGeneration
                                                )
                                            )
                                        }
                                        "TimeOnly" -> {
                                            // Stored times are parsed as HH:mm and shown as HH:mm
                                            // unless the field supplies its own output format.
                                            var value = "12:00 AM"
                                            value = if (fieldViewGeneration.fieldFormat.isNullOrEmpty()) {
                                                mTKHelper.convertDateTime(
                                                    fieldValue,
                                                    "HH:mm",
                                                    "HH:mm"
                                                )
                                            } else {
                                                mTKHelper.convertDateTime(
                                                    fieldValue,
                                                    "HH:mm",
                                                    fieldViewGeneration.fieldFormat.toString()
                                                )
                                            }
                                            tvChild.setText("$value")
                                        }

                                    }

                                }
                                else -> {
                                    // Creator and modifier IDs resolve through getUserInfo. The
                                    // literal text "null", which appears when a row value is null,
                                    // is shown as empty.
                                    if (fieldViewGeneration.internalName == "CreatedBy" ||
                                        fieldViewGeneration.internalName == "ModifiedBy"
                                    ) {
                                        tvChild.setText(mDbHelper.getUserInfo(fieldValue))
                                    } else if (fieldValue == "null") {
                                        tvChild.setText("")
                                    } else {
                                        tvChild.setText(fieldValue)
                                    }
                                }
                            }

                            // Only these four subtypes with a non-empty value get a tap action:
                            // the dialer, an email chooser or a browser.
                            if (fieldSubTypInternalName == "Phone" ||
                                fieldSubTypInternalName == "Mobile" ||
                                fieldSubTypInternalName == "Email" ||
                                fieldSubTypInternalName == "Website"
                            ) {
                                if (fieldValue.isNotEmpty()) {
                                    tvChild.setOnClickListener {
                                        when (fieldSubTypInternalName) {
                                            "Mobile", "Phone" -> {
                                                try {
                                                    // ACTION_DIAL only opens the dialer with the number
                                                    // filled in, places no call, and needs no call
                                                    // permission.
                                                    var callIntent = Intent(Intent.ACTION_DIAL);
                                                    callIntent.data = Uri.parse("tel:" + fieldValue)
                                                    mContext.startActivity(callIntent);
                                                } catch (e: Exception) {
                                                    e.printStackTrace();
                                                    Log.d("Execption: ", " " + e.toString())
                                                }
                                            }
                                            "Email" -> {
                                                try {
                                                    // The address goes into EXTRA_EMAIL as a one-item
                                                    // array, with an empty subject. It is sent through a
                                                    // chooser titled "Send Email".
                                                    val emailSelectorIntent =
                                                        Intent(Intent.ACTION_SEND)
                                                    emailSelectorIntent.type = "text/pain"
                                                    val aEmailList = arrayOf(fieldValue)
                                                    emailSelectorIntent.putExtra(
                                                        Intent.EXTRA_EMAIL,
                                                        aEmailList
                                                    )
                                                    emailSelectorIntent.putExtra(
                                                        Intent.EXTRA_SUBJECT,
                                                        ""
                                                    )

                                                    mContext.startActivity(
                                                        Intent.createChooser(
                                                            emailSelectorIntent,
                                                            "Send Email"
                                                        )
                                                    )
                                                } catch (e: Exception) {
                                                    Log.d("Execption: ", " " + e.toString())
                                                }
                                            }
                                            "Website" -> {
                                                // If no app can handle the value as a URI,
                                                // startActivity throws ActivityNotFoundException. It
                                                // is caught here and turned into the "Unable to open
                                                // the link" alert.
                                                try {
                                                    val myUri = fieldValue
                                                    val Web = Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse(myUri)
                                                    )
                                                    mContext.startActivity(Web)

                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    Log.d("Execption: ", " " + e.toString())
                                                    mTKHelper.showAlert(
                                                        mContext,
                                                        "Unable to open the link"
                                                    )
                                                }
                                            }
                                        }

                                    }
                                }

                            }
                            mTKHelper.setFieldTextValueANDFieldLabelValue(tvChild, tvTitle, aField, mContext)
                            aLlGridLayout.addView(view, aParam!!)
                        }
                    }

                    // Opens the record's form when the row is tapped
                    if (!mIsFromEmbedded) {
                        // Attached once per cell, and each time it replaces the previous listener
                        // on the same grid. In batch mode, generateDynamicViewWithColumns later
                        // makes the grid unclickable.
                        aLlGridLayout.setOnClickListener {

                            val clickTime: Long = TKDateHelper().getCurrentTimeMillis()
                            // Debounce example: with mLastClickTime at 5000 ms, a tap at 5600 ms
                            // is ignored because 600 is not more than 1000. A tap at 6200 ms opens
                            // the form and becomes the new mLastClickTime.
                            if (clickTime - mLastClickTime > 1000) {
                                mLastClickTime = clickTime

                                // The record ID and name are read from keys made of the module's
                                // internal name plus "ID" and "Name". Missing keys give empty
                                // strings.
                                val rID = "${mPassModule?.internalName}ID"
                                val rName = "${mPassModule?.internalName}Name"
                                var id = ""
                                if (aContact.containsKey(rID)) {
                                    id = aContact.get(rID) ?: ""
                                }
                                var record_name = ""
                                if (aContact.containsKey(rName)) {
                                    record_name = aContact.get(rName) ?: ""
                                }


                                // Same bundle layout as the ModuleTabLink path in
                                // callDynamicIconLink, without _tabNumber. The form also receives
                                // the list's tab, mobile view, contexts and sub-grid flag.
                                val bundle = Bundle()
                                bundle.putString(
                                    "AssociatedMobileFormID",
                                    mMobileView!!.AssociatedMobileFormID
                                )
                                bundle.putString(
                                    "AssociatedTabletFormID",
                                    mMobileView!!.AssociatedTabletFormID
                                )
                                bundle.putSerializable("pass_Module", mPassModule)
                                bundle.putString("type", "1")
                                bundle.putString("pass_id", id)
                                bundle.putString("pass_record_name", record_name)
                                bundle.putString("Pass_tab", mPassTabId)
                                bundle.putSerializable("Pass_mobile_view", mMobileView)
                                bundle.putSerializable("EntityContext", mEntityContext)
                                bundle.putSerializable("Task", mTaskContext)
                                bundle.putBoolean("_FRom_SubGrid", mFromSubGrid)
                                // The update listener, tab and module are handed to the controller
                                // before it is shown.
                                val mTkEditDetailTabController = TkEditFormTabController()
                                mTkEditDetailTabController.setonFormUpdateListener(
                                    onFormUpdatedAndEditListener, mPassTabId, mPassModule
                                )
                                mFragmentManager?.updateContent(
                                    mTkEditDetailTabController,
                                    "TkEditFormTabController",
                                    bundle
                                )

                            }
                        }
                    }

                } else {
                    // For an empty cell, a text view is inflated but never added to the grid. The
                    // cell stays empty, and no row-tap listener is attached from this cell.
                    view = inflater.inflate(R.layout.inflate_view_textview, null, false)
                    val tvChild = view.findViewById<TextView>(R.id.dynamic_list_child_TXT)
                    if (mListType == "2") {
                        tvChild.maxLines = 3
                    } else {
                        tvChild.maxLines = 1
                    }
                    tvChild.setText("")
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Shows the field either as an image button, a text button, an icon only or an icon with text,
    // and routes every click on it to the field's dynamic link.
    private fun dynamicLinkCreation(aView: View, aFiled : Field, aModuleInternalName : String, mViewListField: MobileViewListField, mContactTwo: HashMap<String, String>) {
        // Display mode priority is showImageAsButton, then showAsButton, then hideLableText, then
        // the default icon plus link text. Each mode hides the views the others use, and any
        // failure leaves the inflated view as it is.
        try {
            val field_Label = aView.findViewById<View>(R.id.dynamic_list_label_TXT) as AppCompatTextView
            val link_Txt = aView.findViewById<View>(R.id.txt_link) as AppCompatTextView
            val icon_Image = aView.findViewById<View>(R.id.ic_linkicon) as ImageView
            val btn_Txt = aView.findViewById<View>(R.id.txt_button) as AppCompatTextView
            val value_layout = aView.findViewById<View>(R.id.icon_text_layout) as LinearLayout
            val btn_img = aView.findViewById<View>(R.id.btn_as_img) as AppCompatImageView

            var lablee = mViewListField.label

            if (lablee != null) {

            } else {
                lablee = ""
            }
            field_Label.text = lablee
            var isFieldTitle = mViewListField.isHideFieldTitle.equals("1")
            if (isFieldTitle) {
                field_Label.visibility = View.GONE
            } else {
                field_Label.visibility = View.VISIBLE
            }
            mTKHelper.setFieldLabelValueSettings(field_Label, mViewListField, mContext)

            // The image button file is looked up locally by the last path segment of
            // imageButtonURL, under the passed module's name. A blank path shows the no-image
            // drawable; otherwise the local file loads with image_placeholder as fallback.
            if (aFiled.showImageAsButton.equals("1")) {
                value_layout.visibility = View.GONE
                btn_Txt.visibility = View.GONE
                btn_img.visibility = View.VISIBLE
                var imageButtonURLBtn = aFiled.imageButtonURL

                if (imageButtonURLBtn == null) {
                    imageButtonURLBtn = ""
                }
                val slashIndex = imageButtonURLBtn.lastIndexOf('/')
                val filename = imageButtonURLBtn.substring(slashIndex + 1)

                val mName = mPassModule.internalName ?: ""

                val nameAvailable = mName
                val path = mTKHelper.getPathFromHttpUrl(nameAvailable, filename, mContext)
                Log.d("Path : ",""+path)

                if (path == "" || path.length == 0 || path.isBlank()) {
                    Glide.with(mContext).load(R.drawable.ic_no_image).fitCenter()
                        .into(btn_img)
                } else {
                    val imgFile = File(path)
                    Glide.with(mContext).load(imgFile).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                        .fallback(R.drawable.image_placeholder)
                        .into(btn_img)
                }
            } else if (aFiled.showAsButton.equals("1")) {
                // Text button mode shows iconText on the rounded background and applies the
                // field's text settings through setFieldTextValueSettings.
                value_layout.visibility = View.GONE
                btn_Txt.visibility = View.VISIBLE
                btn_Txt.text = aFiled.iconText
                btn_img.visibility = View.GONE
                // The background is the rounded drawable, tinted with a fixed colour through its
                // DrawableCompat wrapper. The drawable is force-unwrapped, so a missing resource
                // throws into the outer catch.
                val unwrappedDrawable = AppCompatResources.getDrawable(mContext, R.drawable.bg_rounded_blue)
                val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#328AC9"))
                btn_Txt.background = unwrappedDrawable
                mTKHelper.setFieldTextValueSettings(btn_Txt, mViewListField, mContext)
            } else if (aFiled.hideLableText.equals("1")) {
                // Icon-only mode hides the link text and loads the icon for the field's iconID. A
                // missing iconID or empty icon URI leaves icon_Image as inflated; the business
                // placeholder shows while loading.
                value_layout.visibility = View.VISIBLE
                btn_Txt.visibility = View.GONE
                link_Txt.visibility = View.GONE
                btn_img.visibility = View.GONE
                try {
                    val imageUri = mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, mContext)
                    if (imageUri.isNotEmpty()) {
                        Glide.with(mContext).load(imageUri).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_business_1)
                            .into(icon_Image)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mTKHelper.setViewLayoutSettings(value_layout, btn_Txt, mViewListField, mContext)
            } else {
                // Default mode shows the icon plus iconText styled by setlableValueFontandColor.
                // setViewLayoutSettings then lays out the icon and text as a pair.
                value_layout.visibility = View.VISIBLE
                btn_Txt.visibility = View.GONE
                btn_img.visibility = View.GONE
                link_Txt.text = aFiled.iconText
                TKHelper().setlableValueFontandColor(link_Txt, mContext)
                try {
                    val imageUri = mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, mContext)
                    if (imageUri.isNotEmpty()) {
                        Glide.with(mContext).load(imageUri).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_business_1)
                            .into(icon_Image)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mTKHelper.setViewLayoutSettings(value_layout, link_Txt, mViewListField, mContext)

            }
            // All four views route to the same action, so whichever view the chosen mode leaves
            // visible responds to taps.
            btn_img.setOnClickListener {
                callDynamicIconLink(aFiled, aModuleInternalName,mContactTwo)
            }
            btn_Txt.setOnClickListener {
                callDynamicIconLink(aFiled, aModuleInternalName,mContactTwo)
            }
            value_layout.setOnClickListener {
                callDynamicIconLink(aFiled, aModuleInternalName,mContactTwo)
            }
            icon_Image.setOnClickListener {
                callDynamicIconLink(aFiled, aModuleInternalName,mContactTwo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Performs the link action. ModuleTabLink opens the current record's edit form on the linked
     * tab. AppMenuLink opens the configured menu target. TriggerAction and any other subtype do
     * nothing.
     */
    private fun callDynamicIconLink(aField: Field, aModuleInternalName: String,mContactTwo: HashMap<String, String>) {

        var contactID = ""
        when (aModuleInternalName) {
            "ModuleTabLink" -> {
                // A tab with sort order 0 or below does nothing, with no alert.
                var tabOrder = TKDbHelper(mContext).getTabSortOrder(aField.tabID ?: "")
                if(tabOrder>0){
                    val mDateHelper = TKDateHelper()
                    val currentTime = mDateHelper.getCurrentTimeMillis()
                    // Ignores repeated clicks within one second
                    if (currentTime - mLastClickTime > 1000) {
                        mLastClickTime = currentTime;
                        val id = mPassModule.internalName + "ID"
                        val name = mPassModule.internalName + "Name"
                        if (mContactTwo.containsKey(id)) {
                            contactID = mContactTwo[id] ?: ""
                        }
                        var contactName = ""
                        if (mContactTwo.containsKey(name)) {
                            contactName = mContactTwo[name] ?: ""

                        }

                        val bundle = Bundle()
                        bundle.putString("AssociatedMobileFormID", this.mMobileView.AssociatedMobileFormID)
                        bundle.putString("AssociatedTabletFormID", this.mMobileView.AssociatedTabletFormID)

                        bundle.putSerializable("pass_Module", mPassModule)
                        bundle.putString("type", "1")
                        bundle.putString("pass_id", contactID)
                        bundle.putString("pass_record_name", contactName)
                        bundle.putString("Pass_tab", mPassTabId)
                        bundle.putSerializable("Pass_mobile_view", mMobileView)
                        bundle.putSerializable("EntityContext", mEntityContext)
                        bundle.putSerializable("Task", mTaskContext)
                        bundle.putBoolean("_FRom_SubGrid", mFromSubGrid)
                        // Sort order is one-based and the tab index zero-based, so sort order 3
                        // opens tab index 2.
                        bundle.putInt("_tabNumber", tabOrder-1)
                        val mEditFormTabController: Fragment = TkEditFormTabController()
                        mFragmentManager.updateContent(mEditFormTabController, "TkEditFormTabController", bundle)
                    } else {
                        val noDataEntity = mContext.getString(R.string.alert_dynamiclink)
                        mTKHelper.showAlert(mContext, noDataEntity)
                    }
                }
            }
            "TriggerAction" -> {

            }

            "AppMenuLink" -> {
                // If no settings are found, nothing happens. When openDynamicLink returns true,
                // the dynamic link alert is shown.
                val mSettings = TKDbHelper(mContext).getSettingsDetials(aField.menuLinkSettingsID?: contactID)

                if (mSettings != null) {
                    val isdataund = mAppMenuLink.openDynamicLink(mSettings,mFragmentManager)
                    if (isdataund) {
                        val noDataEntity = mContext.getString(R.string.alert_dynamiclink)
                        mTKHelper.showAlert(mContext, noDataEntity)
                    }
                }

            }
        }
    }



    /**
     * Shows a document field as a file name and type icon. It switches between the preview image
     * and the details layout, and opens the file when the details are tapped.
     */
    fun previewDocument(aValue : String, aModule : Module, aFileTypeIM : ImageView, aFileNameTV : AppCompatTextView,
                        aAttachmentDetailsLAY : LinearLayout, aAttachedPreviewIM : ImageView) {

        // Remote values, matched ignoring case, are mapped to a local copy by file name. When no
        // local path exists, the preview image shows instead of the details.
        if (aValue.length > 0 && aValue.startsWith("http", ignoreCase = true)) {
            val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)

            val mPath = mTKHelper.getPathFromHttpUrl(aModule.internalName!!, mFileName, mContext)
            if (mPath.isEmpty()) {
                aAttachedPreviewIM.visibility = View.VISIBLE
                aAttachmentDetailsLAY.visibility = View.GONE
            }
            else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }

            aFileNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            aFileNameTV.text = mFileName

            val file = File(mPath)

            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, file.extension)
        }
        else if (aValue.isNotEmpty()) {

            // Other non-empty values are local paths, and their file name and extension come
            // straight from the value.
            aAttachedPreviewIM.visibility = View.GONE
            aAttachmentDetailsLAY.visibility = View.VISIBLE

            aFileNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            aFileNameTV.text = File(aValue).name

            val file = File(aValue)
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, file.extension)
        }
        else if (aValue.isEmpty()) {
            // Empty values hide both the details and the preview, so only the file placeholder
            // loaded behind them remains.
            aAttachedPreviewIM.visibility = View.GONE
            aAttachmentDetailsLAY.visibility = View.GONE

            Glide.with(mContext)
                .load(R.drawable.ic_file_placeholder)
                .fitCenter()
                .into(aAttachedPreviewIM)

            aFileNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            aFileNameTV.text = File(aValue).name

            val file = File(aValue)
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, file.extension)
        }

        // A tap resolves the local path again for http values, then hands it to TKHelper.openFile.
        // Failures are only printed.
        aAttachmentDetailsLAY.setOnClickListener {
            try {
                var mPath = aValue

                if (aValue.startsWith("http")) {
                    val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)
                    mPath = mTKHelper.getPathFromHttpUrl(aModule.internalName!!, mFileName, mContext)
                }

                mTKHelper.openFile(mPath, mContext, mFragmentManager)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    private fun likeCommentCreation(aFieldSubTypeInternalName : String, aTextLabel : AppCompatTextView, aSwitchImg : ImageView, aAction : String, aRecordID : String, aFieldType : Field,
                                    aTextLeftLabel : AppCompatTextView, aTextTopLabel : AppCompatTextView, aTextBottomLabel : AppCompatTextView) {

        try {
            // For comments, the count comes from getCommentViewCount as "count-flag". "7-2" shows
            // 7 with the blue icon, and "7-0" shows 7 with the grey icon. A malformed result keeps
            // what was set before the failure.
            if (aFieldSubTypeInternalName.equals("Comment", true)) {
                aTextLabel.visibility = View.VISIBLE
                var mCommentViewCount = aAction
                var mIcon = R.drawable.ic_comments_grey
                try {
                    val mCommentDetails = mDbHelper.getCommentViewCount("IMWall", mPassModule.moduleID, aRecordID).split("-")

                    if (aAction != mCommentDetails[0]) mCommentViewCount = mCommentDetails[0]
                    if (Integer.parseInt(mCommentDetails[1]) > 0) mIcon = R.drawable.ic_comments_blue
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }

                // The label text shows only when the field's showLabel is not "0".
                var mLabel = if (aFieldType.showLabel != "0") aFieldType.labelName ?: "" else ""

                mTKViewHelper.setAlignmentAndBold(mLabel, mCommentViewCount, aTextLabel, aFieldType.alignment ?: "0", aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                mTKHelper.loadFromUrlGlide("", aSwitchImg, mContext, true, mIcon)

                // Embedded rows show counts but do not react to taps.
                if (!mIsFromEmbedded) {
                    mTKViewHelper.likeCommentClickListener(aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassModule, mFragmentManager)
                }
            }
            else if (aFieldSubTypeInternalName.equals("Like", ignoreCase = true)) {
                aTextLabel.visibility = View.VISIBLE

                // For likes, the reaction definition supplies two label and icon pairs. Pair 1 is
                // used when an undeleted history entry exists for this module, record and field,
                // and pair 2 otherwise. The text view's tag records which: "1" or "0".
                val mFieldReaction = mDbHelper.getFieldReaction(aFieldType.fieldID ?: "")
                val mHistory = mDbHelper.getReactionHistoryForView(mPassModule.moduleID ?: "", aRecordID, aFieldType.fieldID ?: "")

                var mLabel: String
                val mIcon: String

                if (mHistory.reactionHistoryID.isNullOrEmpty()) {
                    mLabel = mFieldReaction!!.labelName2 ?: ""
                    mIcon = mFieldReaction.iconURL2 ?: ""
                    aTextLabel.tag = "0"
                }
                else {
                    if (mHistory.isDeleted == "0") {
                        mLabel = mFieldReaction!!.labelName1 ?: ""
                        mIcon = mFieldReaction.iconURL1 ?: ""
                        aTextLabel.tag = "1"
                    }
                    else {
                        mLabel = mFieldReaction!!.labelName2 ?: ""
                        mIcon = mFieldReaction.iconURL2 ?: ""
                        aTextLabel.tag = "0"
                    }
                }

                // isShowLabel defaults to "0", which hides the label. A null reaction definition
                // has already thrown into the catch by now.
                mLabel = if ((mFieldReaction.isShowLabel ?: "0") != "0") mLabel else ""

                mTKViewHelper.setAlignmentAndBold(mLabel, aAction, aTextLabel, mFieldReaction.alignment ?: "0", aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                // For reactions other than this fixed ID, the icon is a bundled resource chosen by
                // getLikeImage. For that ID, mIcon is loaded through APP_PATH.
                if (!mFieldReaction.reactionID.equals("11111111-1111-1111-1111-000000000005", true)) {
                    val mDefaultResourceIcon = mTKViewHelper.getLikeImage(mIcon)
                    mTKHelper.loadImageForCommon(mContext, aSwitchImg, mNetworkManager, "", "Resource", mDefaultResourceIcon)
                }
                else {
                    mTKHelper.loadImageForCommon(mContext, aSwitchImg, mNetworkManager, mIcon, APP_PATH, 0, true)
                }

                if (!mIsFromEmbedded) {
                    mTKViewHelper.likeCommentClickListener(aTextLabel, aSwitchImg, aFieldSubTypeInternalName,
                            aRecordID, mPassModule, null, mDbHelper, aFieldType, mFieldReaction, aAction, mContext, aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Loads a switch icon from its URL when online. Offline, it looks for a file named after the
     * URL's last segment in APP_PATH/switch_images, and loads it only if that file exists.
     */
    private fun LoadSwichImage(imageURL: String, switchImg: ImageView) {
        try {
            if (imageURL.isNotEmpty()) {
                if (mNetworkManager.isInternetOn(mContext)) {
                    loadFromUrlGlide(imageURL, switchImg)
                } else {
                    val mImageFolderPath = "$APP_PATH/switch_images"
                    val imgNames = imageURL.split("/").toTypedArray()
                    val imgValue = imgNames[imgNames.size - 1]
                    if (mTKHelper.fileExists(File(mImageFolderPath), imgValue)) {
                        loadFromUrlGlide(mTKHelper.getSwitchIconsFromInternal(imgValue, mContext), switchImg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses no disk cache, so every load reads the source again. The placeholder and the error
     * drawable are both the no-image drawable.
     */
    fun loadFromUrlGlide(url: String, aNotifyModuleImg: ImageView) {
        Glide.with(mContext)
            .load(url)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_no_image)
            .error(R.drawable.ic_no_image)
            .into(aNotifyModuleImg)
    }

    // Filtering itself is done in aFilterResult when results are published.
    inner class ValueFilter : Filter() {
        /**
         * performFiltering runs on Filter's worker thread and returns empty results. The search
         * itself happens in aFilterResult, called from publishResults on the main thread.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            aFilterResult(constraint)
        }
    }


    /***KPI value set****/
    private fun setGenericIndicator(
            ivKPYIndicator: AppCompatImageView, genericIndicatorTL: AppCompatTextView,
            kPIValue: String, aContact: HashMap<String, String>, aLLThreeDots: LinearLayout
    ) {
        // GenericInidcator turns the KPI value into a map with optional Name and Color keys. Rows
        // without the Utility.IsLocal key get nothing set here.
        try {
            val mGenericInidcator: HashMap<String, String> = mTKHelper.GenericInidcator(kPIValue)
            if (aContact.containsKey(Utility.IsLocal)) {
                // When IsLocal is blank and there is no indicator, the view shows N / A with the
                // default dot and stops. When there is an indicator, it shows the name and tints
                // the dot with any given colour.
                if (aContact.get(Utility.IsLocal) == null || aContact.get(Utility.IsLocal)!!.isBlank()) {
                    if (mGenericInidcator.size == 0) {
                        genericIndicatorTL.text = "N / A"
                        setDefaultColor(ivKPYIndicator)
                        return
                    } else if (mGenericInidcator.isNotEmpty()) {
                        genericIndicatorTL.text =
                                if (mGenericInidcator.containsKey("Name")) mGenericInidcator.get("Name")
                                        .toString() else ""
                        if (mGenericInidcator.containsKey("Color")) {
                            if (mGenericInidcator.get("Color") == null || mGenericInidcator.get("Color")!!
                                            .isBlank()
                            ) {
                                ivKPYIndicator.visibility = View.VISIBLE
                            } else {
                                // An unparsable colour throws IllegalArgumentException, which the
                                // outer catch absorbs. The name stays set and the dot keeps its
                                // untinted drawable.
                                DrawableCompat.setTint(
                                        DrawableCompat.wrap(ivKPYIndicator.drawable),
                                        Color.parseColor(mGenericInidcator.get("Color")!!)
                                )
                                ivKPYIndicator.visibility = View.VISIBLE
                            }
                        } else {
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                    }
                }
                // When IsLocal is "1" and there is no indicator, the three-dots view and the
                // default dot show. In every other case a present indicator is applied again, so
                // blank-IsLocal rows get the same name and tint twice.
                if (aContact[Utility.IsLocal] == "1" && mGenericInidcator.size == 0) {
                    aLLThreeDots.visibility = View.VISIBLE
                    setDefaultColor(ivKPYIndicator)
                } else {
                    if (mGenericInidcator.isNotEmpty()) {
                        genericIndicatorTL.text =
                                if (mGenericInidcator.containsKey("Name")) mGenericInidcator["Name"].toString() else ""

                        if (mGenericInidcator.containsKey("Color")) {
                            if (mGenericInidcator["Color"] == null || mGenericInidcator["Color"]!!.isBlank()) {
                                ivKPYIndicator.visibility = View.VISIBLE
                            } else {
                                DrawableCompat.setTint(
                                        DrawableCompat.wrap(ivKPYIndicator.drawable),
                                        Color.parseColor(mGenericInidcator["Color"]!!))
                                ivKPYIndicator.visibility = View.VISIBLE
                            }
                        } else {
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the image with a white circle tinted a fixed grey in SRC_IN mode, so the tint takes
     * the circle's shape.
     */
    private fun setDefaultColor(ivKPYIndicator: AppCompatImageView) {

        try {
            val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.ic_white_circle)
            val wrapDrawable: Drawable = DrawableCompat.wrap(drawable!!)
            DrawableCompat.setTint(wrapDrawable, Color.parseColor("#bfbfbf"))
            DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN)
            ivKPYIndicator.setImageDrawable(wrapDrawable)
            ivKPYIndicator?.visibility = View.VISIBLE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Loads as BitmapImageViewTarget does, with no changes. It is used for aType "1".
     */
    private inner class LoadViewImageTarget2(view: ImageView?) :
            BitmapImageViewTarget(view) {

        override fun onLoadFailed(e: Drawable?) {
            super.onLoadFailed(e)
        }

    }

    /**
     * Loads as BitmapImageViewTarget does, with no changes. It is used for aType "2".
     */
    private inner class LoadViewImageTarget3(view: ImageView?) :
            BitmapImageViewTarget(view) {

        override fun onLoadFailed(e: Drawable?) {
            super.onLoadFailed(e)
        }

    }

    /**
     * Keeps images inside a fixed square and replaces failed loads with the department icon. It is
     * used for every aType other than "1" and "2".
     */
    private inner class LoadViewImageTarget4(view: ImageView?) :
            BitmapImageViewTarget(view) {

        override fun onLoadFailed(e: Drawable?) {
            view?.let {
                // On failure, the view is first resized to thirtyeight_dp wide by dp30 high, then
                // shows ic_department.
                val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
                layoutParams?.width =
                        mContext.resources.getDimension(R.dimen.thirtyeight_dp).toInt()
                layoutParams?.height =
                        mContext.resources.getDimension(R.dimen.dp30).toInt()
                view.setImageResource(R.drawable.ic_department)

                view.layoutParams = layoutParams
            }

            super.onLoadFailed(e)
        }

        override fun onResourceReady(
                bitmap: Bitmap, transition: Transition<in Bitmap>?
        ) {
            view?.let {
                // Bitmaps wider or taller than thirtyeight_dp are shown in a square of that size.
                // With that dimension at 38 px, a 120×40 bitmap gets a 38×38 view. Smaller bitmaps
                // load with the view's own size.
                if (bitmap!!
                                .getWidth() > mContext.resources.getDimension(R.dimen.thirtyeight_dp)
                                .toInt() || bitmap
                                .getHeight() > mContext.resources.getDimension(R.dimen.thirtyeight_dp)
                                .toInt()
                ) {
                    try {
                        val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
                        layoutParams?.height =
                                mContext.resources.getDimension(R.dimen.thirtyeight_dp)
                                        .toInt()
                        layoutParams?.width =
                                mContext.resources.getDimension(R.dimen.thirtyeight_dp)
                                        .toInt()
                        view.setImageBitmap(bitmap)
                        view.layoutParams = layoutParams
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    super.onResourceReady(bitmap, transition)
                }
            }
        }

    }

    /**
     * Loads a local image file as a bitmap. aType "1" centre-crops with LoadViewImageTarget2. "2"
     * keeps the view's scale type with LoadViewImageTarget3. Any other value fits the image to
     * centre with LoadViewImageTarget4. Errors show the no-image drawable.
     */
    private fun loadViewImage(
            filePath: String?,
            aImageView: ImageView,
            aType: String,
            imgPlayIcon: ImageView,
            aField: MobileViewListField,
            aFiledTypeDetailInternalName: String
    ) {
        try {
            // In embedded mode with preview allowed, tapping opens SingleImageView for this one
            // file. The bundle marks it with the img_url type and the sub-grid flag.
            if (mIsFromEmbedded) {
                if (aField.isAllowImagePreview == "1") {
                    aImageView.setOnClickListener(object : View.OnClickListener {

                        override fun onClick(p0: View?) {
                            try {
                                val imagesVideoList = ArrayList<ImagesVideos>()
                                val mImageVideo = ImagesVideos()
                                mImageVideo.FileURL = filePath
                                mImageVideo.ModuleName = ""
                                mImageVideo.FileName = ""
                                imagesVideoList.add(mImageVideo)

                                val mBundle = Bundle()
                                mBundle.putSerializable("img_paths", imagesVideoList)
                                mBundle.putInt("img_pos", 0)
                                mBundle.putString("img_type", "img_url")
                                mBundle.putString("_FRom_SubGrid", "_FRom_SubGrid")

                                mFragmentManager.updateContent(
                                    SingleImageView(), "TKImageViewer", mBundle
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            }

            val aFile = File(filePath)
            // The play icon is hidden for mp4 files.
            if (aFile.extension.equals("mp4", ignoreCase = true)) {
                imgPlayIcon.visibility = View.GONE
            }

            when (aType) {
                "1" -> {
                    aImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    aImageView.adjustViewBounds = true
                    Glide.with(mContext)
                            .asBitmap()
                            .load(File(filePath)).error(R.drawable.ic_no_image)
                            .apply(
                                    RequestOptions
                                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            )
                            .into(LoadViewImageTarget2(aImageView))
                }
                "2" -> {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(File(filePath)).error(R.drawable.ic_no_image)
                            .apply(
                                    RequestOptions
                                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            )
                            .into(LoadViewImageTarget3(aImageView))
                }
                else -> {

                    aImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    Glide.with(mContext)
                            .asBitmap()
                            .load(File(filePath)).error(R.drawable.ic_no_image)
                            .apply(
                                    RequestOptions
                                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                            )
                            .into(LoadViewImageTarget4(aImageView))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Draws the view into a new bitmap of its current size. The view must already be laid out,
     * because Bitmap.createBitmap throws for a zero width or height.
     */
    fun getBitmapFromView(view: View): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        //Bind a canvas to it and draw the view
        view.draw(Canvas(returnedBitmap))
        return returnedBitmap
    }

    /**
     * Fills the bitmap with defaultColor first, so transparent parts of the view show that colour.
     */
    fun getBitmapFromView(view: View, defaultColor: Int): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        canvas.drawColor(defaultColor)
        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * Turns stored list value IDs into display text using aListData, matching IDs ignoring case.
     * Comma-separated IDs are looked up one by one and joined with commas, and removeLastChar
     * drops the trailing comma. For example, "a,b" with texts Red and Blue shows "Red,Blue". IDs
     * with no match add nothing, and an empty value leaves the text unchanged.
     */
    private fun setTextValue(
            aListData: ArrayList<ListValue>,
            value: String,
            aTextView: AppCompatTextView,
            aContact: HashMap<String, String>,
            aModuleInternalName: String
    ) {
        if (value.isNotEmpty()) {
            if (value.contains(",")) {
                //select multiple
                val mSelectedItems = value.split(",")
                val mStringBuilder = StringBuilder()

                for (mList in mSelectedItems) {
                    val aFullList =
                            aListData.filter { fil -> fil.listValueID.equals(mList, true) }
                    for (column in aFullList) {
                        // For the Contact module, the surname is appended after a space.
                        if (aModuleInternalName.equals("Contact", true)) {
                            mStringBuilder.append(column.textField + " " + column.surName)
                            mStringBuilder.append(",")
                        } else {
                            mStringBuilder.append(column.textField)
                            mStringBuilder.append(",")
                        }
                    }
                }
                val viewvalue = mStringBuilder.toString()
                aTextView.text = mTKHelper.removeLastChar(viewvalue)
            } else {
                //direct set value
                val mSelectedItems = value
                val aFullList =
                        aListData.filter { fil -> fil.listValueID.equals(mSelectedItems, true) }
                // With a single ID, each match overwrites the text, so the last match wins.
                for (column in aFullList) {
                    if (aModuleInternalName.equals("Contact", true)) {
                        aTextView.text = column.textField + " " + column.surName
                    } else {
                        aTextView.text = column.textField
                    }
                }
            }
        }
    }

    /**
     * Creates the filter on first request and returns the same instance afterwards.
     */
    override fun getFilter(): Filter {
        if (mValueFilter == null) mValueFilter = ValueFilter()
        return mValueFilter as ValueFilter
    }

    /**
     * Replaces the shown rows and throws on null. orderCount is reset so serial numbers count from
     * 1 again. mStringFilterList is left as it was.
     */
    fun update(mListData: ArrayList<HashMap<String, String>>?) {
        orderCount = 0
        setBatchList(mListData!!)
        mContactList = mListData
        notifyDataSetChanged()
    }

    /**
     * Applies a new batch mode and select-all state to all rows. The batch list is rebuilt and
     * every row rebound, which resets each check box to mSelectAllBatch.
     */
    fun updateSelectBatchIndividual(aSelectedType: String, aSelectedAll: Boolean) {
        mSelectedType = aSelectedType
        mSelectAllBatch = aSelectedAll
        setBatchList(mContactList)
        notifyDataSetChanged()
    }


    /**
     * isTask only ever becomes true here. For a module that is not a task module it keeps its
     * current value, and a null moduleID throws.
     */
    private fun taskModule() {
        if (mDbHelper.getTaskModule("Module", mPassModule.moduleID!!) != null) {
            isTask = true
        }
    }

    /**
     * Rebuilds mContactList from mStringFilterList. A row is kept when any key containing a search
     * field's internal name, ignoring case, holds a value that contains the constraint, both
     * lower-cased. Example: constraint "ann" keeps a row whose FirstName key holds "Banner" when
     * FirstName is a search field.
     */
    fun aFilterResult(constraint: CharSequence) {
        try {
            mContactList = java.util.ArrayList()
            if (constraint.isNotEmpty()) {
                val mResult = java.util.ArrayList<HashMap<String, String>>()
                for (hashMap in mStringFilterList) {
                    for ((key, value) in hashMap) {
                        for (aSearchName in mSearchFieldList) {
                            if (key.contains(aSearchName.aFiedName, true)) {
                                if (value.toLowerCase().contains(
                                                constraint.toString().toLowerCase()
                                        )
                                ) {
                                    mResult.add(hashMap)
                                }
                            }
                        }
                    }
                }
                // Passing through a HashSet drops duplicates when one row matches several fields.
                // The result follows hash order, not the original row order.
                val mList = ArrayList(mResult.toHashSet())
                mContactList.addAll(mList)
                if (mTKDynamicList != null) {
                    // searchResult receives true when nothing matched and false otherwise.
                    mTKDynamicList!!.searchResult(mContactList.isEmpty())
                } else mTKDynamicList?.searchResult(true)

                notifyDataSetChanged()
            } else {
                // An empty constraint restores all rows from mStringFilterList and reports that
                // results are present.
                mContactList.addAll(mStringFilterList)
                if (mTKDynamicList != null) {
                    mTKDynamicList!!.searchResult(false)
                } else mTKDynamicList?.searchResult(true)
                notifyDataSetChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    // Marks every loaded contact as batch-selected when the selected type is "1"
    private fun setBatchList(mContactList: ArrayList<HashMap<String, String>>) {
        // For type "1", the shared list is cleared first, so repeated calls do not duplicate rows.
        // Then each map in this.mContactList is flagged "1" and added. Any other type just empties
        // the shared list.
        when (mSelectedType) {
            "1" -> {
                TKDynamicList.mBatchContactList.clear()
                for (contact: HashMap<String, String> in this.mContactList) {
                    contact["!_Batch_select_!"] = "1"
                    TKDynamicList.mBatchContactList.add(contact)
                }
            }
            else -> TKDynamicList.mBatchContactList.clear()
        }
    }

    /**
     * Binds one row map. It sets the background, serial number, spinner and tap handler, then
     * builds the grid cells.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // TKDynamicSimpleListBindClickListener reaches the rows, sub-grid and listener through this.
        val adapter: TKDynamicSimpleListAdapter
            get() = this@TKDynamicSimpleListAdapter

        fun bindItems(aContact: HashMap<String, String>, position: Int) {
            // Counts binds, not positions. The serial number shown below is this count.
            orderCount++
            val mMainLAY: RelativeLayout = itemView.findViewById(R.id.main_LAY)
            val mProgressBarLoader: ProgressBar = itemView.findViewById(R.id.progressBar)

            try {
                // Highlighted rows are handled first. Without an action colour, list rows fall
                // back to the alternating colours; with one, the row takes it. Embedded
                // highlighted rows get no background here. Other list-layout rows alternate:
                // position 4 uses evenRowColor or its default, and position 5 uses oddRowColor or
                // its default.
                when {
                    // Placed first in list so that highlight colors are getting priority
                    aContact.containsKey("is_HighLight_") && aContact["is_HighLight_"] == "1" -> when {
                        // No action color code available, so the regular row colors are used
                        (!mIsFromEmbedded && (DBCommonValues.mActionColor_Code.isNullOrEmpty())) -> if (mViewType == 0) {
                            if (position % 2 == 0)
                                mMainLAY.setBackgroundColor(Color.parseColor(
                                    if (mMobileViewList.evenRowColor
                                            .isNullOrBlank()) "#FAFBFC" else mMobileViewList.evenRowColor))
                            else
                                mMainLAY.setBackgroundColor(Color.parseColor(
                                    if (mMobileViewList.oddRowColor
                                            .isNullOrBlank()) "#E7F1F9" else mMobileViewList.oddRowColor))
                        }
                        (!mIsFromEmbedded && !(DBCommonValues.mActionColor_Code.isNullOrEmpty())) -> // Highlight with the action color code
                            mMainLAY.setBackgroundColor(Color.parseColor(DBCommonValues.mActionColor_Code))
                    }
                    // Card-layout rows that are not highlighted keep the layout's own background.
                    mViewType == 0 -> // Alternating row colors, with defaults when none are configured
                        if (position % 2 == 0)
                            mMainLAY.setBackgroundColor(Color.parseColor(
                                if (mMobileViewList.evenRowColor
                                        .isNullOrBlank()) "#FAFBFC" else mMobileViewList.evenRowColor))
                        else
                            mMainLAY.setBackgroundColor(Color.parseColor(
                                if (mMobileViewList.oddRowColor
                                        .isNullOrBlank()) "#E7F1F9" else mMobileViewList.oddRowColor))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (mSubGrid != null) {
                // The comparison is case-sensitive, so only the exact string "1" shows the count.
                if (mSubGrid?.IsShowSerialNo.equals("1", ignoreCase = false)) {
                    val mCountACTV: AppCompatTextView = itemView.findViewById(R.id.tv_Count)
                    mCountACTV.visibility = View.VISIBLE
                    mCountACTV.text = "$orderCount"
                }
            }

            // Only the last row shows the spinner, tinted with the saved progress_bar_color_code
            // or the default colour.
            if (mIsSpinnerVisible) {
                if (position == mContactList.size - 1) {
                    mProgressBarLoader.indeterminateTintList =
                        ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code",
                            "#328AC9")))
                    mProgressBarLoader.visibility = View.VISIBLE
                } else mProgressBarLoader.visibility = View.GONE
            } else mProgressBarLoader.visibility = View.GONE

            // applying row click event to the row layout
            if (mIsFromAddAndEdit) {
                // In add/edit mode, row taps are handled by TKDynamicSimpleListBindClickListener
                // for this holder.
                mMainLAY.setOnClickListener(TKDynamicSimpleListBindClickListener(this@ViewHolder))
            }

            // Builds the row's cells. Highlight colours set in there apply to the inner grid and
            // its container, not to main_LAY.
            generateDynamicViewWithColumns(itemView, mMobileViewList, aContact)
        }
    }
}
