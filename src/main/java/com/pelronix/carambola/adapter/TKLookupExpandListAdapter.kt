/*
 * Adapts grouped lookup records into an expandable list. Each child row is drawn as a grid built
 * from a configured mobile view layout, and taps on rows become lookup selections. Each group key
 * maps to a list whose first SubListArray holds the group's record maps and a parallel list of
 * check flags. The adapter keeps an unfiltered copy and a filtered copy of that map, and every
 * list getter reads the filtered one. Cells are placed after column and row spans are worked out
 * from the MobileViewListField and MobileViewListColumn rows read through TKDbHelper, and each
 * cell is rendered by its field type. A tap updates the selected labels and IDs, packs them into a
 * LookUpPassData and hands it on by local broadcast, by a subgrid callback or to an add or edit
 * form, depending on which constructor built the adapter.
 */
package com.pelronix.carambola.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDateHelper
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKViewHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SubListArray
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKDynamicLookupList
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.screens.TKLinkedSubgridList
import com.pelronix.carambola.screens.TkEditFormTabController
import com.pelronix.carambola.screens.onFormUpdatedAndEditListener
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import com.pelronix.carambola.webservice.DBCommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Expandable list adapter that can also filter its rows. Both working constructors chain to the
 * empty one, copy their arguments and only then call init, so init always sees the fields already
 * set. SetTextI18n is suppressed because counts, fallback titles and looked-up values are put into
 * text views as plain or concatenated strings.
 */
@SuppressLint("SetTextI18n")
class TKLookupExpandListAdapter : BaseExpandableListAdapter, Filterable {
    /**
     * mFragmentManager and mAppMenuLink are assigned only in init. If init is never run, or throws
     * before reaching them, reading them throws UninitializedPropertyAccessException.
     */
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mAppMenuLink: TKAppMenuLink
    lateinit var mFieldType: Field

    /**
     * Full, unfiltered group data copied in init. ValueFilter always searches this map, so each
     * new search starts from all records rather than from the previous narrowed result.
     */
    private var mList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    private var mListTitle: ArrayList<HashMap<String, String>> = ArrayList()

    /* Networking */
    lateinit var mNetworkManager: NetworkManager
    /**
     * Built in init as the external directory, then a slash and a dot, then the application name,
     * for example "<external dir>/.<app name>". It is passed to the image loaders as the base
     * folder for option and reaction icons.
     */
    private var APP_PATH: String? = null
    /**
     * Created on first use with mContext, so mContext must be set before any database read. With
     * only the empty constructor mContext stays null, and the first access fails on the !!.
     */
    private val mDbHelper: TKDbHelper by lazy {
        TKDbHelper(mContext!!)
    }

    /**
     * Time of the last accepted ModuleTabLink tap. callDynamicIconLink compares the current time
     * against it and drops taps that come within 1000 ms.
     */
    private var mLastClickTime: Long = 0
    private var mScreenSize: Int = 0
    /**
     * Created on the first getFilter call and reused afterwards, so all searches share one Filter
     * instance.
     */
    private var mValueFilter: ValueFilter? = null

    /**
     * The map that every group and child getter reads. init starts it with the same entries as
     * mList, and publishResults replaces it with each filter result. Group positions index into
     * its key order, which a LinkedHashMap keeps as insertion order.
     */
    private var mFilterList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    private var mFilterTitle: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Parallel lists holding the labels and the IDs of the rows currently selected.
     * nonUserModuleSelectedValue adds and removes entries in pairs, and the tap handler packs both
     * lists into LookUpPassData.
     */
    private var mSelectedValueList: ArrayList<String> = ArrayList()
    private var mSelectedId: ArrayList<String> = ArrayList()

    var mPassID: String? = null

    /**
     * Set to true only by taskModule, when the passed module has a task-module record. It switches
     * how Lookup cells named ModuleID and RecordID are rendered.
     */
    var isTask: Boolean = false
    /** Expandable list*/
    private var mExpandableListTitle: ArrayList<HashMap<String, String>> = ArrayList()
    private var mExpandableListDetail: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
    /**
     * Key used to read this view's fields and columns on every child render. It is dereferenced
     * with !!, so a null value makes generateDynamicViewWithColumns fail into its catch and leaves
     * the row grid empty.
     */
    private var mMobileViewListID: String? = ""
    private var mPassTabId: String = ""
    private var mGroupByInternalName: String = ""
    private var mSortField: String = ""
    private var mSortDisplayFieldName: String = ""
    /**
     * "1" selects multi-select behaviour for taps and selection marking. Any other value,
     * including the empty default, is treated as single select.
     */
    var isMultiSelect: String = ""

    /* Helpers */
    var mTKHelper: TKHelper = TKHelper()
    var mTKViewHelper: TKViewHelper = TKViewHelper()

    /**
     * Must be a FragmentActivity, because init casts it to one to build TKFragmentManager.
     */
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

    /**
     * When a single-select tap happens with no form fragment set and this flag is true, the
     * selection goes to the subgrid callback in mSubGridLookUpLocalData instead of a broadcast.
     */
    private var isFromSubGrid: Boolean = false
    private var mSubGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal? = null
    private var mTKLinkedSubGridList: TKLinkedSubgridList? = null
    /**
     * When either form fragment is set, a selection must pass that fragment's linkedFilteration
     * before it is accepted.
     */
    private var mTKEditFormFragment: TKEditFormFragment? = null
    private var mTKAddFormFragment: TKAddFormFragment? = null

    /**
     * Set through setMobileSubGrid. Its internalName goes into LookUpPassData.aSubgridName, and
     * the object itself is passed to linkedFilteration.
     */
    private var mMobileSubGrid: MobileSubgrid? = null
    /**
     * Both sets are recreated for every child row and then filled by filterSpans. mNotCreateList
     * holds zero-based cells to skip, and mFilterFieldsList holds span records that
     * Utility.generaterLayoutParam reads.
     */
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null

    /**
     * Leaves every field at its default and does not call init. The data-carrying constructors
     * chain to it before doing their own setup.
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

        // Only this constructor sets mTKBusinessList, which publishResults needs, and mPassField,
        // whose fieldID goes into the lookup data sent on tap.
        this.mContext = context
        this.mPassObject = mPassObject
        this.mExpandableListTitle = expandableListTitle
        this.mExpandableListDetail = expandableListDetail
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
        // Runs after every field above is assigned, because init copies the list data and resolves
        // the task flag from mPassObject.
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

        // This constructor leaves mTKBusinessList and mPassField null. As a result,
        // LookUpPassData.fieldID is sent as "", and filtering needs mTKBusinessList set by other
        // means before publishResults runs.
        this.mContext = context
        this.mPassObject = mPassObject
        this.mExpandableListTitle = expandableListTitle
        this.mExpandableListDetail = expandableListDetail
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
        this.mSelectedValue = aSelectedValue
        this.isMultiSelect = isMultiSelect
        this.mTKEditFormFragment = tKEditFormFragment
        this.mTKAddFormFragment = tKAddFormFragment
        init()
    }

    fun init() {
        // All setup runs in one try block. If any step throws, for example when the context is not
        // a FragmentActivity, the exception is only printed and the remaining steps, including
        // taskModule, are skipped.
        try {
            mScreenSize = mTKHelper.getDeviceHeight(mContext!!)
            // putAll copies the key-to-list mappings, but the ArrayList values are the same
            // objects in mList and mFilterList. Check flags written through mFilterList are
            // therefore seen in mList until a filter result replaces mFilterList.
            mList.putAll(mExpandableListDetail)
            mListTitle.addAll(mExpandableListTitle)

            mFilterList.putAll(mExpandableListDetail)
            mFilterTitle.addAll(mExpandableListTitle)

            mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
            mNetworkManager = NetworkManager()
            mAppMenuLink = TKAppMenuLink(mContext!!)
            APP_PATH = "${mTKHelper.getExternalPathDirectory(mContext!!)}/.${mTKHelper.getApplicationName(mContext!!)}"
            // Requires mPassObject and its moduleID to be non-null. Otherwise the !! inside
            // taskModule throws and the catch below absorbs it.
            taskModule()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Ignores expandedListPosition and returns the group's whole ArrayList<SubListArray>.
     * getChildView then indexes the first element's subChild by child position. The key set is
     * turned into a list on each call, so position n is the nth inserted key.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        return this.mFilterList[this.mFilterList.keys.toList()[listPosition]]!!
    }

    /**
     * IDs are plain positions. This matches hasStableIds returning false, since the same ID can
     * point to a different record after filtering.
     */
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The unchecked cast holds because getChild returns the ArrayList<SubListArray> stored
        // under the group key.
        val childList = getChild(listPosition, expandedListPosition) as ArrayList<SubListArray>
        var mView: View
        val mInflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A fresh view is inflated on every call and convertView is not reused. Each child
        // therefore rebuilds its whole grid and repeats the database reads in
        // generateDynamicViewWithColumns.
        mView = mInflater.inflate(R.layout.dynamic_grid_list_item, null)
        val mMainLAy = mView.findViewById(R.id.main_LAY) as RelativeLayout

        // Rows alternate by child position: positions 0, 2, 4 use evenRowColor and 1, 3, 5 use
        // oddRowColor. A blank colour falls back to "#ffffff". The inner grid is painted again in
        // generateDynamicViewWithColumns, with different fallbacks.
        if (expandedListPosition % 2 == 0) {

            mMainLAy.setBackgroundColor(
                Color.parseColor(
                    if (mMobileViewList!!.evenRowColor.isNullOrBlank()) "#ffffff" else mMobileViewList!!.evenRowColor
                )
            )
        } else {

            mMainLAy.setBackgroundColor(
                Color.parseColor(
                    if (mMobileViewList!!.oddRowColor.isNullOrBlank()) "#ffffff" else mMobileViewList!!.oddRowColor

                )
            )
        }
        // Passes the record map at this child position. Its keys are field internal names, and
        // every cell of the row reads its value from this map.
        generateDynamicViewWithColumns(
            mView,
            mMobileViewList!!,
            childList[0].subChild!![expandedListPosition]!!,
            expandedListPosition,
            listPosition
        )

        return mView
    }

    override fun getChildrenCount(listPosition: Int): Int {

        // The child count is the size of the first SubListArray's subChild list. Any further
        // SubListArray elements in the group list are not counted.
        return this.mFilterList[this.mFilterList.keys.toList()[listPosition]]!![0].subChild!!.size
    }

    override fun getGroup(listPosition: Int): Any {

        // The group key string doubles as the title shown by getGroupView.
        return this.mFilterList.keys.toList()[listPosition]
    }

    override fun getGroupCount(): Int {
        return this.mFilterList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val listTitle = getGroup(listPosition) as String
        val mInflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView = mInflater.inflate(R.layout.business_list_group, null)
        val tvTitle = mView.findViewById(R.id.listTitle) as TextView
        val listcount = mView.findViewById(R.id.listcount) as TextView
        val mImageFavIcon = mView.findViewById(R.id.group_indicator) as ImageView

        tvTitle.setTypeface(null, Typeface.BOLD);
        // Records grouped under an empty key are titled "Uncategorized".
        if (listTitle == "") {
            tvTitle.text = "Uncategorized"
        } else {

            tvTitle.text = listTitle
        }

        val count = this.mFilterList[this.mFilterList.keys.toList()[listPosition]]!![0].subChild!!.size
        // Counts above 999 are capped in the label. For example, 1200 records show "999+", while
        // exactly 999 shows "999".
        if (count > 999) {
            listcount.text = "999+"
        } else {

            listcount.text = count.toString()
        }

        // The count label is removed from layout only when mShowCount is false. Otherwise it keeps
        // the layout's own visibility.
        if (!mShowCount) {
            listcount.visibility = View.GONE
        }

        // The indicator image points one way when the group is expanded and is turned by 180
        // degrees when collapsed.
        if (isExpanded) {
            mImageFavIcon.rotation = 180f
        } else {
            mImageFavIcon.rotation = 0f
        }
        return mView
    }

    /**
     * Every child reports itself as selectable. Row taps themselves are handled by the click
     * listener set on each row's GridLayout in uiGenerationForGridLayout.
     */
    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }


    /**
     * dynamically generate the view for the expand listview child item.
     */
    private fun generateDynamicViewWithColumns(
        itemView: View, mobileViewList: MobileViewList,
        mMap: HashMap<String, String>,
        expandedListPosition: Int, groupPosition: Int
    ) {
        // Any exception from a database read, number parsing or colour parsing stops the row here
        // and is only printed. Cells already added stay, and the remaining cells and the
        // background colour are not applied.
        try {

            // Reset for each child row, because filterSpans adds into these sets. Without the
            // reset, spans and skipped cells from earlier rows would pile up and hide cells in
            // later rows.
            mFilterFieldsList = LinkedHashSet()
            mNotCreateList = LinkedHashSet()

            val mRootGrid = itemView.findViewById(R.id.gridLayout) as GridLayout?
            val mSelectedItem = itemView.findViewById(R.id.selected_item) as View
            // These two reads run once per child row on every render. The first returns the fields
            // placed in the layout, and the second returns per-column widths.
            val mMobileViewListModel = getMDbHelper().getMobileViewListFieldForView(
                "MobileViewListField",
                mMobileViewListID!!
            )
            val mMobileViewListColumn = getMDbHelper().getMobileViewListColumn(
                "MobileViewListColumn",
                mMobileViewListID!!
            )
            // This must run before the cell loop, because the loop consults mNotCreateList to skip
            // cells covered by spans or by zero-width columns.
            filterSpans(mMobileViewListModel, mMobileViewListColumn)

            // The layout's column and row counts are stored as strings. A null or non-numeric
            // value throws here, and the catch leaves the row without cells.
            val colCount = mobileViewList.columns!!.toInt()
            val rowCount = mobileViewList.rows!!.toInt()
            var mSpecs: GridLayout.LayoutParams

            mRootGrid?.columnCount = colCount
            mRootGrid?.rowCount = rowCount

            // Cells are visited row by row. For a 2-row, 3-column layout the order is (0,0),
            // (0,1), (0,2), (1,0), (1,1), (1,2).
            for (row in 0 until rowCount) {

                for (col in 0 until colCount) {
                    // skip cells already covered by a spanning field
                    val check = mNotCreateList?.filter { it.row == row && it.column == col }!!
                    if (check.isEmpty()) {

                        // Returns the field whose row and column match this zero-based cell, or
                        // null. uiGenerationForGridLayout treats null as an empty cell.
                        val mMobileViewListField = Utility.forRetrievingCell(
                            row,
                            col,
                            mMobileViewListModel
                        )

                        // Each LayoutParams returned for this cell gets its own call, so a cell
                        // with several params is rendered once per param.
                        for (i in Utility.generaterLayoutParam(
                            row,
                            col,
                            mFilterFieldsList,
                            colCount,
                            mMobileViewListColumn
                        )) {
                            mSpecs = i
                            uiGenerationForGridLayout(
                                mMobileViewListField,
                                mMap,
                                mRootGrid!!,
                                mSpecs,
                                expandedListPosition,
                                groupPosition,
                                mSelectedItem
                            )
                        }
                    }
                }
            }

            // A record flagged "is_HighLight_" = "1" gets the shared action colour and skips the
            // even and odd row colours.
            if (mMap.containsKey("is_HighLight_") && mMap["is_HighLight_"] == "1") {

                mRootGrid!!.setBackgroundColor(
                    Color.parseColor(
                        DBCommonValues.mActionColor_Code
                    )
                )
            } else {

                // The inner grid uses its own fallbacks, "#FAFBFC" for even and "#E7F1F9" for odd
                // rows, which differ from the "#ffffff" used on the outer layout in getChildView.
                if (expandedListPosition % 2 == 0) {
                    mRootGrid!!.setBackgroundColor(
                        Color.parseColor(
                            if (mobileViewList.evenRowColor.isNullOrBlank()) "#FAFBFC" else mobileViewList.evenRowColor
                        )
                    )
                } else {
                    mRootGrid!!.setBackgroundColor(
                        Color.parseColor(
                            if (mobileViewList.oddRowColor.isNullOrBlank()) "#E7F1F9" else mobileViewList.oddRowColor
                        )

                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Records the column and row spans of the fields, and marks the cells they cover
    // (and the cells of zero-width columns) as not to be created.
    private fun filterSpans(aFieldList: ArrayList<MobileViewListField>?, aColumnList: ArrayList<MobileViewListColumn>) {

        // If any colSpan, rowSpan, rowNo or columnNo is null or not numeric, the exception ends
        // the whole method. Spans recorded before that point stay, and later ones are lost.
        try {
            // With no fields there is nothing to span or skip, so every cell of the grid is
            // visited as normal.
            if (aFieldList.isNullOrEmpty()) {
                return
            }

            // Only fields whose colSpan or rowSpan parses to more than 1 are treated as spanning.
            // A value of "1" or "0" leaves the field in its single cell.
            val filteredCol = aFieldList.filter { field ->
                field.colSpan!!.toInt() > 1
            }
            val filteredRow = aFieldList.filter { field ->
                field.rowSpan!!.toInt() > 1
            }

            if (filteredCol.isNotEmpty()) {
                for (fl in filteredCol) {
                    // The span width starts with the anchor field's own column width. The width of
                    // each covered column that holds a field is then added.
                    var width = Utility.columnsWidthView(aColumnList, fl.columnNo!!)

                    val filterList = aFieldList.filter { field ->
                        field.rowNo == fl.rowNo
                    }.sortedBy { it.columnNo }

                    // colSpan is used as the last column number reached, not as a count. For
                    // columnNo "2" and colSpan "4", the length is 4 - 2 + 1 = 3, and the loop
                    // covers columns 3 and 4. When colSpan is not above columnNo, the loop runs
                    // zero times.
                    val lengthOfString = fl.colSpan!!.toInt() - fl.columnNo!!.toInt() + 1
                    for (i in (fl.columnNo!!.toInt() + 1)..(fl.colSpan!!.toInt())) {
                        // Matching compares the stored columnNo string with the loop number as a
                        // string, ignoring case. A covered column that has no field adds no width
                        // and is not marked, so "02" would not match 2.
                        val flr = filterList.filter { it.columnNo.equals(i.toString(), ignoreCase = true) }
                        if (flr.isNotEmpty()) {
                            width += Utility.columnsWidthView(aColumnList, flr[0].columnNo!!)
                            if (flr[0].columnNo != null) {
                                // Stored positions are one-based, and the grid is zero-based. For
                                // example, row "1", column "3" is marked as cell (0, 2).
                                mNotCreateList?.add(
                                    Utility.NotCreate(
                                        flr[0].rowNo!!.toInt() - 1,
                                        flr[0].columnNo!!.toInt() - 1
                                    )
                                )
                            }
                        }
                    }
                    // One Column span record per spanning field, anchored at its zero-based cell,
                    // with the computed length and summed width for generaterLayoutParam.
                    mFilterFieldsList?.add(
                        Utility.SpanPosition(
                            (fl.rowNo!!.toInt() - 1),
                            (fl.columnNo!!.toInt() - 1),
                            lengthOfString,
                            Utility.SpanType.Column.name,
                            width
                        )
                    )
                }
            }

            if (filteredRow.isNotEmpty()) {
                for (fl in filteredRow) {
                    // Row spans follow the same pattern down a column. The width grows by the same
                    // column's width for each covered row that holds a field.
                    var width = Utility.columnsWidthView(aColumnList, fl.columnNo!!)

                    val filterList = aFieldList.filter { field ->
                        field.columnNo == fl.columnNo
                    }.sortedBy { it.rowNo }

                    // rowSpan is the last row reached. For rowNo "1" and rowSpan "3", the loop
                    // covers rows 2 and 3, and the recorded length is 3 - 1 + 1 = 3.
                    for (i in (fl.rowNo!!.toInt() + 1)..(fl.rowSpan!!.toInt())) {
                        val flr = filterList.filter { it.rowNo.equals(i.toString(), ignoreCase = true) }
                        if (flr.isNotEmpty()) {
                            width += Utility.columnsWidthView(aColumnList, flr[0].columnNo!!)
                            if (flr[0].rowNo != null) {
                                mNotCreateList?.add(
                                    Utility.NotCreate(
                                        flr[0].rowNo!!.toInt() - 1,
                                        flr[0].columnNo!!.toInt() - 1
                                    )
                                )
                            }
                        }
                    }
                    mFilterFieldsList?.add(
                        Utility.SpanPosition(
                            (fl.rowNo!!.toInt() - 1),
                            (fl.columnNo!!.toInt() - 1),
                            fl.rowSpan!!.toInt() - fl.rowNo!!.toInt() + 1,
                            Utility.SpanType.Row.name,
                            width
                        )
                    )
                }
            }

            // Every field in a column whose width is exactly the string "0" is marked as not
            // created, so that column stays empty. Widths such as "0.0" or "00" do not match.
            if (!aColumnList.isNullOrEmpty()) {
                for (column in aColumnList) {
                    if (column.width == "0") {
                        val fields = aFieldList.filter { it.columnNo == column.columnNumber }
                        for (field in fields) {
                            mNotCreateList?.add(Utility.NotCreate(field.rowNo!!.toInt() - 1, field.columnNo!!.toInt() - 1))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var mViewID: String? = null

    // Builds the grid cell for one field of an expanded row: picks the layout by field type,
    // fills the label and value views, wires the tap actions and handles the row's selection state.
    private fun uiGenerationForGridLayout(
        aField: MobileViewListField?,
        aContact: HashMap<String, String>,
        gridLayout: GridLayout,
        specs: GridLayout.LayoutParams?,
        aExpandPosition: Int,
        aListPosition: Int,
        aSelectedItem: View
    ) {
        // If the inflater cannot be obtained, for example because mContext is null, the cell is
        // left empty, and the selection marking and click handling for this call are skipped as
        // well.
        val inflater: LayoutInflater
        try {
            inflater =
                mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // For a null field a blank text view is inflated but never added to the grid, so the cell
        // stays empty. The selection marking and row click listener in the else branch are not set
        // up on this call.
        if (aField == null) {
            try {
                val view = inflater.inflate(R.layout.inflate_view_textview, null, false)
                val childView = view.findViewById<TextView>(R.id.dynamic_list_child_TXT)
                childView.text = ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {

            try {
                val mInternalName = mPassObject!!.internalName
                // The view field points to a Field row through its fieldID. The Field's
                // internalName is the key looked up in the record map.
                val mField = getMDbHelper().getViewFieldDetails("Field", aField.fieldID!!)
                val fieldInternalName = mField.internalName ?: ""
                // When the record has no entry for this field, no cell view is added, but the
                // selection marking and row click listener further down still run.
                if (aContact.containsKey(fieldInternalName)) {
                    var value = ""
                    value = aContact[fieldInternalName] ?: ""


                    // The primary ID key is the module's internal name followed by "ID", so module
                    // "Invoice" reads "InvoiceID". A missing entry becomes the string "null"
                    // through toString.
                    val aPrimaryID =
                        aContact[mPassObject!!.internalName + "ID"].toString()
                    val fieldTypeID = mField.fieldID ?: ""
                    val fieldTypeInternalName = getMDbHelper().getFieldTypInternalName("FieldType", fieldTypeID)
                    // The type and sub-type internal names read here choose which layout and
                    // formatting the cell gets below.
                    val fieldSubTypeInternalName = getMDbHelper().getFieldSubTypInternalName(
                        "FieldSubType",
                        mField.fieldSubTypeID!!,
                        mField.fieldTypeID!!
                    )
                     // For modules named "Contacts" or "Contact", every field is shown as plain
                     // text, and all type-specific rendering below is skipped.
                     if (mInternalName == "Contacts" || mInternalName == "Contact") {
                        val view = inflater.inflate(R.layout.inflate_view_textview, null, false)
                        val childView =
                            view.findViewById<TextView>(R.id.dynamic_list_child_TXT)
                        childView.text = value
                        gridLayout.addView(view, specs!!)
                    } else {
                        when (fieldTypeInternalName) {
                            "QRCode", "Image" -> {
                                val view =
                                    inflater.inflate(R.layout.inflate_view_imageview, null, false)
                                val aFieldLabelTXT =
                                    view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                val aImageIcon =
                                    view.findViewById<ImageView>(R.id.dynamic_list_view_IMG)
                                val imgPlayIcon =
                                    view.findViewById<ImageView>(R.id.img_play_icon)
                                val framImage = view.findViewById<FrameLayout>(R.id.frame_image)
                                aFieldLabelTXT.text = aField.label ?: ""
                                if (aField.isHideFieldTitle == "1") {
                                    aFieldLabelTXT.visibility = View.GONE
                                } else {
                                    aFieldLabelTXT.visibility = View.VISIBLE
                                }

                                if (value.isNotBlank()) {
                                    // Values starting with "http", case-insensitive, are resolved
                                    // to a locally cached copy. Other values are treated as local
                                    // file paths.
                                    if (value.startsWith("http", true)) {
                                        // The file name is everything after the last slash. A
                                        // value ending in "/files/photo.jpg" gives "photo.jpg",
                                        // and a value with no slash is taken whole.
                                        val mFileName = value.substring(value.lastIndexOf('/') + 1)
                                        val mFilePath =
                                            TKHelper().getPathFromHttpUrl(
                                                mPassObject?.internalName ?: "", mFileName,
                                                mContext!!
                                            )
                                        // A non-blank cached path whose file does not exist loads
                                        // nothing, so the image view keeps whatever the layout
                                        // shows.
                                        if (mFilePath.isNotBlank()) {
                                            if (File(mFilePath).exists()) {
                                                if (TKHelper().getFileType(mFileName)
                                                        .equals("image", true)
                                                ) {
                                                    // Image previews get full width and wrap-content
                                                    // height. Non-image files keep the frame's layout
                                                    // size and show the video placeholder.
                                                    framImage.layoutParams =
                                                        android.widget.LinearLayout.LayoutParams(
                                                            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                                                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                                                        )
                                                    loadViewImage(mFilePath, aImageIcon, imgPlayIcon)
                                                } else {
                                                    Glide.with(mContext!!)
                                                        .load(R.drawable.ic_video_placeholder)
                                                        .fitCenter()
                                                        .into(aImageIcon)
                                                }

                                                // A tap opens the file only when the view field
                                                // allows preview with "1". Otherwise the image has
                                                // no click action.
                                                if (aField.isAllowImagePreview.equals("1")) {
                                                    aImageIcon.setOnClickListener {
                                                        mTKHelper.openFile(
                                                            mFilePath,
                                                            mContext,
                                                            mFragmentManager
                                                        )
                                                    }
                                                }
                                            }
                                        } else {
                                            // With no cached copy, the placeholder depends on
                                            // whether the Field accepts videos.
                                            if (mField.isIncludeVideos == "1") {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_no_image_or_video)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            } else {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_no_image)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            }
                                        }

                                    } else {
                                        // A local path that does not exist falls through to the
                                        // same videos-or-not placeholders as a missing cached
                                        // copy.
                                        if (File(value).exists()) {
                                            val mFileName = value.substring(value.lastIndexOf('/') + 1)
                                            if (mTKHelper.getFileType(mFileName)
                                                    .equals("image", true)
                                            ) {
                                                framImage.layoutParams =
                                                    android.widget.LinearLayout.LayoutParams(
                                                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                                                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                                                    )
                                                loadViewImage(value, aImageIcon, imgPlayIcon)
                                            } else {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_video_placeholder)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            }
                                            if (aField.isAllowImagePreview.equals("1")) {
                                                aImageIcon.setOnClickListener {
                                                    mTKHelper.openFile(value, mContext, mFragmentManager)
                                                }
                                            }
                                        } else {
                                            if (mField.isIncludeVideos == "1") {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_no_image_or_video)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            } else {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_no_image)
                                                    .fitCenter()
                                                    .into(aImageIcon)
                                            }
                                        }
                                    }
                                } else {
                                    // For a blank value, when videos are not included Glide is
                                    // given the blank value itself, and the ic_no_image
                                    // placeholder or error image is what appears.
                                    if (mField.isIncludeVideos == "1") {
                                        Glide.with(mContext!!)
                                            .load(R.drawable.ic_no_image_or_video)
                                            .fitCenter()
                                            .into(aImageIcon)
                                    } else {
                                        Glide.with(mContext!!)
                                            .load(value)
                                            .fitCenter()
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .into(aImageIcon)
                                    }
                                }

                                // Label styling is applied after the image is chosen and before
                                // the cell is added, and it runs for every path through this
                                // branch.
                                mTKHelper.setFieldLabelValueSettings(
                                    aFieldLabelTXT,
                                    aField,
                                    mContext!!
                                )
                                gridLayout.addView(view, specs!!)
                            }
                            "Document" -> {
                                val view =
                                    inflater.inflate(R.layout.inflate_view_document, null, false)
                                val aFieldTitleTextView =
                                    view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                val aTvFileName =
                                    view.findViewById<AppCompatTextView>(R.id.tv_file_name)
                                val aLinedrawdetails =
                                    view.findViewById<LinearLayout>(R.id.lin_attachment_details)
                                val aImagePreview =
                                    view.findViewById<ImageView>(R.id.img_attached_preview)
                                val aImgFileType = view.findViewById<ImageView>(R.id.iv_file_type)
                                aFieldTitleTextView.text = aField.label ?: ""
                                if (aField.isHideFieldTitle == "1") {
                                    aFieldTitleTextView.visibility = View.GONE
                                } else {
                                    aFieldTitleTextView.visibility = View.VISIBLE
                                }
                                // previewDocument sets the file name, the type icon and the
                                // attachment visibility, and attaches the tap that opens the file.
                                previewDocument(value, mPassObject!!, aImgFileType, aTvFileName, aLinedrawdetails, aImagePreview)
                                mTKHelper.setFieldLabelValueSettings(
                                    aFieldTitleTextView,
                                    aField,
                                    mContext!!
                                )
                                gridLayout.addView(view, specs!!)
                            }
                            "KPIindicator" -> {
                                val view =
                                    inflater.inflate(R.layout.inflate_view_kpiindicator, null, false)
                                val aFieldLabelTXT =
                                    view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                val ivKPYIndicator =
                                    view.findViewById<AppCompatImageView>(R.id.ivKPYIndicator)
                                val aChildTXT =
                                    view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                                val mThreedots = view.findViewById<LinearLayout>(R.id.ll_Threedots)
                                val ivKPYIndicatorLinear = view.findViewById<LinearLayout>(R.id.ivKPYIndicatorLinear)
                                aFieldLabelTXT.text = aField.label ?: ""
                                if (aField.isHideFieldTitle == "1") {
                                    aFieldLabelTXT.visibility = View.GONE
                                } else {
                                    aFieldLabelTXT.visibility = View.VISIBLE
                                }
                                // The KPI cell's indicator colour and text come from the value and
                                // from the record's local flag.
                                setGenericIndicator(ivKPYIndicator, aChildTXT, value, aContact,mThreedots)
                                mTKHelper.setFieldTextValueANDFieldLabelValue(
                                    aChildTXT,
                                    aFieldLabelTXT,
                                    aField,
                                    mContext!!
                                )
                                mTKHelper.setaIVKPYIndicatorValue(
                                    ivKPYIndicatorLinear,
                                    aField,
                                    mContext!!
                                )
                                gridLayout.addView(view, specs!!)
                            }
                            else -> {
                                // Sub-type names are compared ignoring case. GeoLocation,
                                // MultiRichText, ModuleTabLink and AppMenuLink get their own
                                // layouts, and everything else falls to the generic text cell.
                                if (fieldSubTypeInternalName.equals("GeoLocation", true)) {
                                    val view = inflater.inflate(
                                        R.layout.inflate_view_geolocation_2,
                                        null,
                                        false
                                    )
                                    val aGeoLocationLL =
                                        view.findViewById<LinearLayout>(R.id.view_geolocation_layout_2)
                                    val aFieldTitleTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                    val aChileTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_geo_child_TXT)
                                    val aChildIMG =
                                        view.findViewById<ImageView>(R.id.dynamic_list_geo_icon)
                                    aChileTXT.text = value
                                    aFieldTitleTXT.text = aField.label ?: ""
                                    // The coordinate-display setting defaults to "0" when the
                                    // Field leaves it null, and the helper decides between text
                                    // and icon from it.
                                    mTKHelper.setGeoLocationIconInView(
                                        value, mField.isShowCoordinateValues
                                            ?: "0",
                                        aChileTXT, aChildIMG
                                    )
                                    if (aField.isHideFieldTitle == "1") {
                                        aFieldTitleTXT.visibility = View.GONE
                                    } else {
                                        aFieldTitleTXT.visibility = View.VISIBLE
                                    }
                                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                                        aChileTXT,
                                        aFieldTitleTXT,
                                        aField,
                                        mContext!!
                                    )
                                    mTKHelper.setaIVKPYIndicatorValue(
                                        aGeoLocationLL,
                                        aField,
                                        mContext!!
                                    )
                                    gridLayout.addView(view, specs!!)
                                } else if (fieldSubTypeInternalName.equals(
                                        "MultiRichText",
                                        true
                                    )
                                ) {
                                    // The helper receives the grid and the specs and adds its own
                                    // view. No addView follows in this branch.
                                    mTKHelper.setMultiRichTextCreationForView(
                                        inflater, gridLayout,
                                        specs!!, aField, value, mContext!!, mMobileView!!,
                                        mFragmentManager, com.pelronix.carambola.pojo.Module(),
                                        aContact
                                    )
                                } else if (fieldSubTypeInternalName.equals(
                                        "ModuleTabLink",
                                        true
                                    ) || fieldSubTypeInternalName.equals("AppMenuLink", true)
                                ) {
                                    val view = inflater.inflate(
                                        R.layout.inflate_view_icon_button_link,
                                        null,
                                        false
                                    )
                                    // dynamicLinkCreation fills the link or button layout and
                                    // wires its taps before the view is added below.
                                    dynamicLinkCreation(view, mField, fieldSubTypeInternalName, aField, aContact)
                                    gridLayout.addView(view, specs!!)
                                } else {
                                    val view =
                                        inflater.inflate(R.layout.inflate_view_textview, null, false)
                                    val aChildTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                                    val aFieldLabelTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                    val aChildIMG =
                                        view.findViewById<ImageView>(R.id.dynamic_list_child_IMG)
                                    val aChildLabelTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_label_TXT)
                                    val aLeftLabelTxt =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_left_label_TXT)
                                    val aTopLabelTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_top_label_TXT)
                                    val aBottomLabelTXT =
                                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_bottom_label_TXT)
                                    // Default state for the generic cell is a visible text only.
                                    // Type branches such as IconSwitch, Comment and Like switch to
                                    // the image instead.
                                    aChildIMG.visibility = View.GONE
                                    aChildTXT.visibility = View.VISIBLE
                                    aLeftLabelTxt.visibility = View.GONE
                                    aTopLabelTXT.visibility = View.GONE
                                    aBottomLabelTXT.visibility = View.GONE
                                    // The tag carries the field's internal name on the value view.
                                    aChildTXT.tag = mField.internalName
                                    aFieldLabelTXT.text = aField.label ?: ""
                                    if (aField.isHideFieldTitle == "1") {
                                        aFieldLabelTXT.visibility = View.GONE
                                    } else {
                                        aFieldLabelTXT.visibility = View.VISIBLE
                                    }

                                    // The generic cell formats the raw value by field type. Any
                                    // type not listed falls to the else branch and shows the value
                                    // nearly as is.
                                    when (fieldTypeInternalName) {
                                        "FixedList" -> {
                                            // Get the FieldID from the current field
                                            val fieldID = mField.fieldID!!
                                            // Get the FieldListID from the FieldID
                                            val fieldListID =
                                                getMDbHelper().getFieldListID("FieldList", fieldID)

                                            // Get the value of list from ListValue
                                            val aListData =
                                                getMDbHelper().getListValue("ListValue", fieldListID)

                                            // Show the matching list value in the text view
                                            val aTextView = aChildTXT
                                            // FixedList values are list-value IDs, one or
                                            // comma-separated, and setTextValue replaces them with
                                            // the matching list texts.
                                            setTextValue(aListData, value, aTextView, "")

                                        }
                                        "Lookup" -> {
                                            // On task modules, a ModuleID value is an ID of a
                                            // module and is shown as that module's name.
                                            if (fieldInternalName.equals("ModuleID", true) && isTask) {
                                                val moduleName =
                                                    getMDbHelper().getModuleName("Module", value)
                                                aChildTXT.text =
                                                    moduleName
                                            } else if (fieldInternalName.equals("RecordID", true) && isTask) {
                                                var moduleInternalName = ""
                                                val aTaskModule = aContact["ModuleID"] ?: ""
                                                moduleInternalName = getMDbHelper().getModuleInternalName("Module", aTaskModule)
                                                // The RecordID is looked up in the module named by
                                                // the record's own ModuleID. If several rows come
                                                // back, the last one's textField is what stays in
                                                // the text view.
                                                val businessIDList = getMDbHelper().getTaskRecordValue(moduleInternalName, value)
                                                for (businessIDList in businessIDList) {
                                                    aChildTXT.text = businessIDList.textField
                                                }
                                            } else {
                                                // Get the FieldID from the current field
                                                val fieldID = mField.fieldID!!
                                                // Get the lookup entries of the field
                                                val fieldLookUpList = getMDbHelper().getFiledLookupIDList(
                                                    "FieldLookup",
                                                    fieldID
                                                )
                                                // Only the first FieldLookup entry decides the
                                                // target module. With no entries, the text view is
                                                // left as inflated.
                                                if (!fieldLookUpList.isNullOrEmpty()) {
                                                    val moduleID: String = fieldLookUpList[0].moduleID!!
                                                    val moduleInternalName: String = getMDbHelper().getModuleInternalName("Module", moduleID)

                                                    // CreatedBy and ModifiedBy lookups show login
                                                    // information for the stored value instead of a list
                                                    // match.
                                                    if (fieldInternalName == "CreatedBy" || fieldInternalName == "ModifiedBy") {
                                                        aChildTXT.text =
                                                            getMDbHelper().getLoginsInfo(value)

                                                    } else {
                                                        if(moduleInternalName.isNotEmpty()){
                                                            // Lookups to the User module match against the
                                                            // assigned-user list. Every other module, including
                                                            // an empty module name, matches against that
                                                            // module's business ID list.
                                                            if (moduleInternalName.equals("User",true)){
                                                                setTextValue(
                                                                    getMDbHelper().assignedList,
                                                                    value,
                                                                    aChildTXT,
                                                                    moduleInternalName
                                                                )
                                                            }
                                                            else{
                                                                setTextValue(
                                                                    getMDbHelper().getBusinessIDList(moduleInternalName),
                                                                    value,
                                                                    aChildTXT,
                                                                    moduleInternalName
                                                                )
                                                            }

                                                        }
                                                        else{
                                                            setTextValue(
                                                                getMDbHelper().getBusinessIDList(moduleInternalName),
                                                                value,
                                                                aChildTXT,
                                                                moduleInternalName
                                                            )
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                        "DecimalNumbers" -> {
                                            // Decimal and currency values are formatted with the
                                            // Field's decimal places, defaulting to "0" when
                                            // unset.
                                            aChildTXT.text =
                                                mTKHelper.convertDecimalValue(
                                                    value,
                                                    mField.decimalPlace ?: "0"
                                                )

                                        }
                                        "Currency" -> {
                                            aChildTXT.text =
                                                mTKHelper.convertDecimalValue(
                                                    value,
                                                    mField.decimalPlace ?: "0"
                                                )
                                        }
                                        "Percentage" -> {
                                            // Percentages are cut, not rounded, at the first dot.
                                            // "12.75" shows "12", and "40" shows as is.
                                            if (value.contains(".")) {
                                                val percentageValue = value.split(".")
                                                aChildTXT.text = percentageValue[0]
                                            } else {
                                                aChildTXT.text = value
                                            }
                                        }
                                        "DateTime" -> {
                                            when (fieldSubTypeInternalName) {
                                                "DateTime" -> {
                                                    aChildTXT.text =
                                                        mTKHelper.setDateTimeInView(value, mField)
                                                }
                                                "DateOnly" -> {
                                                    val mDateFormat = mField.fieldFormat
                                                    // Stored dates are read as yyyy-MM-dd and shown in
                                                    // the Field's format, or in dd/MM/yyyy when no
                                                    // format is set.
                                                    aChildTXT.text = if (!mDateFormat.isNullOrBlank()) mTKHelper.convertDateTime(value, "yyyy-MM-dd", mDateFormat.toString()) else mTKHelper.convertDateTime(value, "yyyy-MM-dd", "dd/MM/yyyy")
                                                }
                                                "TimeOnly" -> {
                                                    // An empty time is passed through HH:mm to HH:mm.
                                                    // Non-empty times are shown in the Field's format.
                                                    aChildTXT.text = if (value.isEmpty()) mTKHelper.convertDateTime(value, "HH:mm", "HH:mm") else mTKHelper.convertDateTime(value, "HH:mm", mField.fieldFormat.toString())
                                                }
                                            }
                                        }
                                        "TwoOptions" -> {
                                            //Handle the switch based on the check condition
                                            val fieldID = mField!!.fieldID!!
                                            // The Field's option row supplies the yes and no texts
                                            // and the yes and no icons.
                                            val options =
                                                getMDbHelper().getFieldOptions("FieldOption", fieldID)
                                            if (fieldSubTypeInternalName.equals("IconSwitch", true)) {
                                                aChildIMG.visibility = View.VISIBLE
                                                aChildTXT.visibility = View.GONE
                                                // "1" or "true" in any letter case counts as yes.
                                                // Every other value, including "", counts as no.
                                                if (value == "1" || value.equals(
                                                        "true",
                                                        true
                                                    )
                                                ) {
                                                    // A missing icon URL for the current state loads
                                                    // nothing, so the image view stays as inflated.
                                                    if (!options.imageYesURL.isNullOrEmpty()) {
                                                        mTKHelper.loadImageForCommon(
                                                            mContext!!,
                                                            aChildIMG,
                                                            mNetworkManager,
                                                            options.imageYesURL,
                                                            APP_PATH
                                                        )
                                                    }
                                                } else {
                                                    if (!options.imageNoURL.isNullOrEmpty()) {
                                                        mTKHelper.loadImageForCommon(
                                                            mContext!!,
                                                            aChildIMG,
                                                            mNetworkManager,
                                                            options.imageNoURL,
                                                            APP_PATH
                                                        )
                                                    }
                                                }
                                            } else {
                                                // The IsActive field always shows a bare "1" or "0"
                                                // instead of the option texts.
                                                if (mField.internalName.equals("IsActive", true)) {
                                                    if (value == "1" || value.equals("true", true)) {
                                                        aChildTXT.text = "1"
                                                    } else {
                                                        aChildTXT.text = "0"
                                                    }
                                                } else {
                                                    if (value == "1" || value.equals(
                                                            "true",
                                                            true
                                                        )
                                                    ) {
                                                        aChildTXT.text = options.value1
                                                    } else {
                                                        aChildTXT.text = options.value2
                                                    }
                                                }

                                            }

                                        }
                                        "Comment", "Like" -> {
                                            // Comment and Like cells show an icon with a count
                                            // label instead of the value text.
                                            aChildTXT.visibility = View.GONE
                                            aChildIMG.visibility = View.VISIBLE
                                            likeCommentCreation(
                                                fieldSubTypeInternalName,
                                                aChildLabelTXT,
                                                aChildIMG,
                                                value,
                                                aPrimaryID,
                                                mField,
                                                aLeftLabelTxt,
                                                aTopLabelTXT,
                                                aBottomLabelTXT
                                            )
                                        }
                                        else -> {
                                            // Get user details for CreatedBy and ModifiedBy fields
                                            if (fieldInternalName == "CreatedBy" || fieldInternalName == "ModifiedBy") {
                                                // CreatedBy and ModifiedBy on other types are shown
                                                // through the user information lookup.
                                                aChildTXT.text = getMDbHelper().getUserInfo(value)
                                            } else {
                                                // The literal string "null" is shown as blank. Any
                                                // other value is shown unchanged.
                                                if(value == "null")
                                                    aChildTXT.text = ""
                                                else
                                                aChildTXT.text = value

                                            }
                                        }
                                    }


                                    /*Dial, e-mail or open the link when the value is tapped*/
                                    if (fieldSubTypeInternalName == "Phone" || fieldSubTypeInternalName == "Mobile" || fieldSubTypeInternalName == "Email" || fieldSubTypeInternalName == "Website") {
                                        // Only the Phone, Mobile, Email and Website sub-types with
                                        // a non-empty value get a tap action on the value text.
                                        if (value.isNotEmpty()) {
                                            aChildTXT.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(view: View?) {
                                                    when (fieldSubTypeInternalName) {
                                                        "Mobile" -> {
                                                            try {
                                                                val typeIntent = Intent(Intent.ACTION_DIAL)
                                                                // ACTION_DIAL opens the dialer with the number
                                                                // filled in and does not place the call.
                                                                typeIntent.data = Uri.parse("tel:$value")
                                                                mContext!!.startActivity(typeIntent)
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                                Log.d("Execption: ", " " + e.toString())
                                                            }
                                                        }
                                                        "Website" -> {
                                                            try {
                                                                // The value is parsed as typed. If no installed app
                                                                // can handle the resulting URI, startActivity throws
                                                                // and the user sees the alert.
                                                                val url = Uri.parse(value)
                                                                val intent = Intent(Intent.ACTION_VIEW, url)
                                                                mContext!!.startActivity(intent)
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                                Log.d("Execption: ", " " + e.toString())
                                                                mTKHelper.showAlert(mContext!!, "Unable to open the link")
                                                            }
                                                        }
                                                        "Phone" -> {
                                                            try {
                                                                val typeIntent = Intent(Intent.ACTION_DIAL)
                                                                typeIntent.data = Uri.parse("tel:$value")
                                                                mContext!!.startActivity(typeIntent)
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                                Log.d("Execption: ", " " + e.toString())
                                                            }
                                                        }
                                                        "Email" -> {
                                                            try {
                                                                // The address goes into EXTRA_EMAIL as a one-element
                                                                // array with an empty subject, and the chooser lets
                                                                // the user pick a mail app.
                                                                val intent = Intent(Intent.ACTION_SEND)
                                                                intent.type = "text/plain"
                                                                intent.putExtra(
                                                                    Intent.EXTRA_EMAIL,
                                                                    arrayOf(value)
                                                                )
                                                                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                                                                mContext!!.startActivity(
                                                                    Intent.createChooser(
                                                                        intent,
                                                                        "Send Email"
                                                                    )
                                                                );
                                                            } catch (e: Exception) {
                                                                Log.d("Execption: ", " " + e.toString())
                                                            }
                                                        }
                                                    }
                                                }
                                            })
                                        }
                                    }
                                    // Text and label styling runs after the value is set, so it
                                    // applies to the final text of every generic cell.
                                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                                        aChildTXT,
                                        aFieldLabelTXT,
                                        aField,
                                        mContext!!
                                    )
                                    gridLayout.addView(view, specs!!)

                                }

                            }
                        }
                    }
                }

                // Mark the rows whose IDs are already selected
                if (mSelectedValue != null) {
                    // Selections passed in from the form are marked by setting isCheck for every
                    // child whose primary ID appears in the selected IDs. This runs for each cell,
                    // so the same flags are set again several times per row.
                    val aSublist =
                        mFilterList[mFilterList.keys.toList()[aListPosition]]!!
                    val aChild = aSublist[0].subChild!!
                    val aCheck = aSublist[0].isCheck!!
                    val primaryID = mPassObject!!.internalName +"ID"
                    // Comparison is exact string equality between the child's primary ID and each
                    // selected ID. Flags are only ever set to true here, never cleared.
                    for ((aChildIndex, aChildValue) in aChild.withIndex()) {
                        // Lookup value filtration based on the current form selected lookup value.
                        mSelectedValue!!.selectedId!!.filter { lookupIdFilter ->
                            aChildValue[primaryID].equals(lookupIdFilter)
                        }.forEach { adapterView ->
                            run {
                                aCheck[aChildIndex] = true
                            }
                        }
                    }
                }

                // Lookup full screen selected value
                val aSublist =
                    mFilterList[mFilterList.keys.toList()[aListPosition]]!!
                val aCheck = aSublist[0].isCheck
                // In multi-select with at least one checked row, the working lists are the
                // incoming LookUpPassData lists themselves. Later adds and removes therefore
                // change those same list objects.
                if (aCheck!!.contains(true) && mSelectedValue != null && isMultiSelect == "1") {
                    mSelectedValueList = mSelectedValue!!.selectedValue!!
                    mSelectedId = mSelectedValue!!.selectedId!!
                }

                // Set the visibility to the selected view based on the true check value
                if (aCheck.isNotEmpty()) {
                    if (aCheck[aExpandPosition]!!)
                        aSelectedItem.visibility = View.VISIBLE
                    else
                        aSelectedItem.visibility = View.GONE
                }
                // The whole grid is the tap target. Each tap first toggles the selection and then
                // decides where the result goes.
                gridLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Toggling happens before any check, so a rejected tap has to undo it. The
                        // multi-select branches below do this by calling the same method again.
                        nonUserModuleSelectedValue(
                            aContact,
                            aListPosition,
                            aSelectedItem,
                            aExpandPosition
                        )
                        // A fresh LookUpPassData is built on each tap. The selected lists are
                        // passed by reference, not copied.
                        val aLookUpValue = LookUpPassData()
                        aLookUpValue.internalName = mPassObject?.internalName ?: ""
                        aLookUpValue.selectedId = mSelectedId
                        aLookUpValue.selectedValue = mSelectedValueList
                        aLookUpValue.moduleName = mPassObject?.moduleName
                        aLookUpValue.module = mPassObject
                        aLookUpValue.fieldID = mPassField?.fieldID ?: ""
                        aLookUpValue.multiSelect = isMultiSelect
                        aLookUpValue.moduleViewID = mViewID
                        aLookUpValue.aSubgridName = mMobileSubGrid?.internalName ?: ""

                        // Multi-select taps are broadcast on every accepted toggle, and the screen
                        // stays open so more rows can be picked.
                        if (isMultiSelect == "1") {
                            if (mTKLinkedSubGridList != null && (mTKEditFormFragment != null || mTKAddFormFragment != null)) {
                                if (mTKEditFormFragment != null) {
                                    if (mTKEditFormFragment?.linkedFilteration(
                                            mMobileSubGrid,
                                            aLookUpValue
                                        ) == false
                                    ) {
                                        // The second call undoes the first toggle. A row just
                                        // marked is now seen as visible in multi-select, so it is
                                        // unmarked and its label and ID are removed again.
                                        nonUserModuleSelectedValue(
                                            aContact,
                                            aListPosition,
                                            aSelectedItem,
                                            aExpandPosition
                                        )
                                        return
                                    }
                                } else {
                                    if (mTKAddFormFragment?.linkedFilteration(
                                            mMobileSubGrid,
                                            aLookUpValue
                                        ) == false
                                    ) {
                                        nonUserModuleSelectedValue(
                                            aContact,
                                            aListPosition,
                                            aSelectedItem,
                                            aExpandPosition
                                        )
                                        return
                                    }
                                }

                            }
                            // Multi-select results go out under the "Look_up_pass_bundle" extra of
                            // the lookup_full action.
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "Look_up_pass_value",
                                aLookUpValue
                            )
                            LocalBroadcastManager.getInstance(mContext!!)
                                .sendBroadcast(
                                    Intent("com.pelronix.tkv2.project.action.lookup_full").putExtra(
                                        "Look_up_pass_bundle",
                                        bundle
                                    )
                                )
                        } else {
                            // Single-select results use the "Look_up_passing_bundle" extra
                            // instead, so receivers can tell the two modes apart.
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "Look_up_passing_value",
                                aLookUpValue
                            )
                            val aLocalBroadcastManager =
                                LocalBroadcastManager.getInstance(mContext!!)
                            // Without a form fragment, a subgrid lookup is answered through its
                            // callback and any other lookup through the local broadcast.
                            if (mTKEditFormFragment == null && mTKAddFormFragment == null) {
                                if (isFromSubGrid) {
                                    mSubGridLookUpLocalData?.tKSubGridFields?.onLookDateUpdateReceived(
                                        mSubGridLookUpLocalData,
                                        aLookUpValue
                                    )
                                } else
                                    aLocalBroadcastManager.sendBroadcast(
                                        Intent("com.pelronix.tkv2.project.action.lookup_full").putExtra(
                                            "Look_up_passing_bundle",
                                            bundle
                                        )
                                    )
                            } else if (mTKEditFormFragment != null) {
                                if (mTKEditFormFragment?.linkedFilteration(
                                        mMobileSubGrid,
                                        aLookUpValue
                                    ) == true
                                ) {
                                    mTKEditFormFragment?.onLinkedDataReceived(aLookUpValue)
                                } else {
                                    // A rejected single selection clears both working lists and
                                    // the marker, and returns before the back press, so the list
                                    // stays on screen.
                                    mSelectedValueList = ArrayList<String>()
                                    mSelectedId = ArrayList<String>()
                                    if (aSelectedItem.visibility == View.VISIBLE)
                                        aSelectedItem.visibility = View.GONE
                                    return
                                }
                            } else if (mTKAddFormFragment != null) {
                                if (mTKAddFormFragment?.linkedFilteration(
                                        mMobileSubGrid,
                                        aLookUpValue
                                    ) == true
                                ) {
                                    mTKAddFormFragment?.onLinkedDataReceived(aLookUpValue)
                                } else {
                                    mSelectedValueList = ArrayList<String>()
                                    mSelectedId = ArrayList<String>()
                                    if (aSelectedItem.visibility == View.VISIBLE)
                                        aSelectedItem.visibility = View.GONE
                                    return
                                }
                            }

                            // Reached only when the single selection was delivered or accepted. It
                            // closes the lookup screen.
                            mFragmentManager.onBackPress()

                        }


                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Fills the link cell in one of four modes, checked in this order: image as button, text
     * button, icon only, and icon with text. Whatever the mode, all four tappable views call
     * callDynamicIconLink with the same arguments.
     */
    private fun dynamicLinkCreation(
        aView: View,
        aFiled: Field,
        mInternalName: String,
        aMVField: MobileViewListField,
        aContact: HashMap<String, String>
    ) {
        try {
            val mLableTextView = aView.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
            val mLinkTextView = aView.findViewById<AppCompatTextView>(R.id.txt_link)
            val mLinkIcon = aView.findViewById<ImageView>(R.id.ic_linkicon)
            val mButtonText = aView.findViewById<AppCompatTextView>(R.id.txt_button)
            val mIconTextLayout = aView.findViewById<LinearLayout>(R.id.icon_text_layout)
            val mShowAsImg = aView.findViewById<AppCompatImageView>(R.id.btn_as_img)

            mLableTextView.text = aMVField.label ?: ""
            val hideTitle = aMVField.isHideFieldTitle == "1"
            if (hideTitle) {
                mLableTextView.visibility = View.GONE
            } else {
                mLableTextView.visibility = View.VISIBLE
            }
            mTKHelper.setFieldLabelValueSettings(mLableTextView, aMVField, mContext!!)
            if (aFiled.showImageAsButton == "1") {
                mIconTextLayout.visibility = View.GONE
                mButtonText.visibility = View.GONE
                mShowAsImg.visibility = View.VISIBLE
                val imageButtonURL = aFiled.imageButtonURL ?: ""
                // The button image is looked up by the file name after the last slash of
                // imageButtonURL, in the module's local cache folder.
                val imgStr: String = imageButtonURL.substring(imageButtonURL.lastIndexOf('/') + 1)
                val payload: String = mTKHelper.getPathFromHttpUrl(
                    mPassObject!!.internalName ?: "",
                    imgStr,
                    mContext!!
                )
                Log.d("Path : ", payload + "")
                // A non-blank cached path loads that file with image_placeholder for loading,
                // error and null. A blank path shows ic_no_image.
                if (payload != "" && payload.isNotEmpty() && !payload.isBlank()) {
                    Glide.with(mContext!!)
                        .load(File(payload))
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .fallback(R.drawable.image_placeholder)
                        .into(mShowAsImg)
                } else {
                    Glide.with(mContext!!)
                        .load(R.drawable.ic_no_image)
                        .fitCenter()
                        .into(mShowAsImg)
                }
            } else if (aFiled.showAsButton == "1") {
                mIconTextLayout.visibility = View.GONE
                mButtonText.visibility = View.VISIBLE
                mShowAsImg.visibility = View.GONE
                mButtonText.text = aFiled.iconText
                // The button background is the rounded drawable, with a fixed tint applied through
                // a DrawableCompat wrapper.
                val curveDrawable =
                    AppCompatResources.getDrawable(mContext!!, R.drawable.bg_rounded_blue)!!
                val wrappedDrawable: Drawable = DrawableCompat.wrap(curveDrawable)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#328AC9"))
                mButtonText.background = curveDrawable
                mTKHelper.setFieldTextValueSettings(mButtonText, aMVField, mContext!!)
            } else if (aFiled.hideLableText == "1") {
                mIconTextLayout.visibility = View.VISIBLE
                mButtonText.visibility = View.GONE
                mLinkTextView.visibility = View.GONE
                mShowAsImg.visibility = View.GONE
                try {
                    // The icon comes from the Field's iconID. A missing iconID throws on the !!,
                    // and the inner catch leaves the link icon as inflated.
                    val imageURL =
                        mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, mContext!!)
                    // An empty icon URL skips loading, so the icon keeps the layout's default
                    // image.
                    if (imageURL.length > 0) {
                        Glide.with(mContext!!).load(imageURL)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_business_1).into(mLinkIcon)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                mTKHelper.setViewLayoutSettings(
                    mIconTextLayout,
                    mButtonText,
                    aMVField,
                    mContext!!
                )
            } else {
                mIconTextLayout.visibility = View.VISIBLE
                mButtonText.visibility = View.GONE
                mShowAsImg.visibility = View.GONE
                mLinkTextView.text = aFiled.iconText
                TKHelper().setlableValueFontandColor(mLinkTextView, mContext!!)
                try {
                    val imageURL =
                        mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, mContext!!)
                    if (imageURL.length > 0) {
                        Glide.with(mContext!!).load(imageURL)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_business_1).into(mLinkIcon)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                mTKHelper.setViewLayoutSettings(
                    mIconTextLayout,
                    mLinkTextView,
                    aMVField,
                    mContext!!
                )
            }
            // Views hidden by the chosen mode cannot receive taps, so in practice only the visible
            // one triggers the link.
            mShowAsImg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callDynamicIconLink(aFiled, mInternalName, aContact)
                }
            })
            mButtonText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callDynamicIconLink(aFiled, mInternalName, aContact)
                }
            })
            mIconTextLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callDynamicIconLink(aFiled, mInternalName, aContact)
                }
            })
            mLinkIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callDynamicIconLink(aFiled, mInternalName, aContact)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts on the link sub-type name. ModuleTabLink opens a tab of the current record's edit form,
     * AppMenuLink opens a configured menu target, and TriggerAction does nothing.
     */
    private fun callDynamicIconLink(
        aField: Field,
        mInternalName: String,
        aContact: HashMap<String, String>
    ) {
        when (mInternalName) {
            "ModuleTabLink" -> {
                val mDbHelper = TKDbHelper(mContext!!)
                // A tab sort order of 0 or less means the linked tab cannot be found, and the user
                // gets the dynamic-link alert instead.
                var mOrderNumber = mDbHelper.getTabSortOrder(aField.tabID ?: "")
                if (mOrderNumber > 0) {
                    val clickTime =
                        TKDateHelper().currentTimeMillis
                    // ignore repeated clicks within one second
                    if (clickTime - mLastClickTime > 1000) {
                        mLastClickTime = clickTime
                        val mId = aContact[mPassObject!!.internalName + "ID"] ?: ""
                        // The record name is read from the module's internal name plus "Name", and
                        // becomes "" when the record has no such key.
                        val mName = if (aContact.containsKey(mPassObject!!.internalName + "Name")) {
                            aContact[mPassObject!!.internalName + "Name"] ?: ""
                        } else {
                            ""
                        }
                        val mBundle = Bundle()
                        mBundle.putString(
                            "AssociatedMobileFormID",
                            mMobileView!!.associatedMobileFormID
                        )
                        mBundle.putString(
                            "AssociatedTabletFormID",
                            mMobileView!!.associatedTabletFormID
                        )
                        mBundle.putSerializable("pass_Module", mPassObject as Serializable?)
                        mBundle.putString("type", "1")
                        mBundle.putString("pass_id", mId)
                        mBundle.putString("pass_record_name", mName)
                        mBundle.putString("Pass_tab", mPassTabId)
                        mBundle.putSerializable("Pass_mobile_view", mMobileView as Serializable?)
                        // Sort orders start at 1 while the tab controller counts from 0, so order
                        // 3 opens tab index 2.
                        mBundle.putInt("_tabNumber", mOrderNumber - 1)

                        val controller = TkEditFormTabController()
                        // The edit form tab controller receives the module, the record ID and
                        // name, the view and the target tab index, and replaces the current
                        // content.
                        mFragmentManager.updateContent(
                            controller, "TkEditFormTabController", mBundle)
                    }
                } else {
                    mTKHelper.showAlert(
                        mContext!!,
                        mContext!!.getString(R.string.alert_dynamiclink)
                    )
                }
            }
            "AppMenuLink" -> {
                val mDbHelper = TKDbHelper(mContext!!)
                // The Field's menu-link settings ID selects the settings row. If none is found,
                // the tap does nothing.
                val mMenuSetting: Module? =
                    mDbHelper.getSettingsDetials(aField.menuLinkSettingsID ?: "")
                if (mMenuSetting != null) {
                    // The dynamic-link alert is shown when openDynamicLink returns true.
                    if (mAppMenuLink.openDynamicLink(
                            mMenuSetting,
                            mFragmentManager
                        )
                    ) {
                        mTKHelper.showAlert(
                            mContext!!,
                            mContext!!.getString(R.string.alert_dynamiclink)
                        )
                    }
                }
            }
            "TriggerAction" -> {

            }
        }
    }

    /* Current Adapter Instance */
    private val mLookupExpandListAdapter = this

    /**
     * Creates and show the comment and like count view on the cell according to the specifications
     *
     * @param aFieldSubTypeInternalName    Sub field type of field
     * @param aTextLabel                   Label of cell
     * @param aSwitchImg                   Image of cell
     * @param value                        Like and comment count value
     * @param aRecordID                    Record ID to be liked
     * @param aField                       Current field
     * @param aTextLeftLabel               Left label of cell
     * @param aTextTopLabel                Top label of cell
     * @param aTextBottomLabel             Bottom label of cell
     */
    private fun likeCommentCreation(aFieldSubTypeInternalName: String, aTextLabel: AppCompatTextView,
                                    aSwitchImg: ImageView, value: String, aRecordID: String, aField:Field,
                                    aTextLeftLabel: AppCompatTextView, aTextTopLabel: AppCompatTextView,
                                    aTextBottomLabel: AppCompatTextView)
    {
        // Comment cells show a comment count and an icon. Like cells show the user's reaction
        // state and its label. Both attach the shared like and comment click listener. Errors
        // anywhere are only printed.
        try
        {
            if (aFieldSubTypeInternalName.equals("Comment",true))
            {
                aTextLabel.visibility=View.VISIBLE
                var likeCountValue=value
                var aImgvalue=R.drawable.ic_comments_grey

                try
                {
                    // The stored comment data is a string split on "-". For "5-2", "5" is used as
                    // the count, and because 2 is above 0 the icon turns blue.
                    val dbValue = getMDbHelper().getCommentViewCount("IMWall", mPassObject!!.moduleID, aRecordID).split("-")

                    try
                    {
                        // The database count replaces the passed value whenever they differ. When
                        // parsing fails, the passed value and the grey icon stay.
                        if (!dbValue[0].equals(value))
                        {
                            likeCountValue=dbValue[0]
                        }

                        if (dbValue[1].toInt()>0)
                        {
                            aImgvalue=R.drawable.ic_comments_blue
                        }
                    }
                    catch (ex: Exception)
                    {
                        ex.printStackTrace()
                    }
                }
                catch (ex: Exception)
                {
                    ex.printStackTrace()
                }

                /* Set Label on cell */
                mTKViewHelper.setAlignmentAndBold(aField.labelName ?: "", likeCountValue, aTextLabel,
                        aField.alignment ?: "0",aTextLeftLabel,aTextTopLabel,aTextBottomLabel)

                // Comment icons are loaded from the chosen drawable resource, with an empty URL.
                mTKHelper.loadFromUrlGlide("", aSwitchImg,mContext!!,true,aImgvalue)

                // The Comment listener gets only the record and the module, with no database
                // helper or reaction data.
                mTKViewHelper.likeCommentClickListener(
                        aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassObject!!,
                        mFragmentManager)
            }
            else if (aFieldSubTypeInternalName.equals("Like",true))
            {
                aTextLabel.visibility=View.VISIBLE

                // The Field's reaction settings give two label and icon variants. The user's
                // reaction history for this module, record and field picks between them.
                val dbField=getMDbHelper().getFieldReaction(aField.fieldID ?: "")
                val dbReactionHistory=getMDbHelper().getReactionHistoryForView(mPassObject!!.moduleID ?: "", aRecordID, aField.fieldID ?: "")

                var likeCountValue=""
                var aImgURL=""

                // With no history row, the second variant is shown and the tag records that the
                // user has not reacted.
                if (dbReactionHistory.reactionHistoryID.isNullOrEmpty())
                {
                    likeCountValue=dbField!!.labelName2 ?: ""
                    aImgURL=dbField.iconURL2 ?: ""
                    aTextLabel.tag="0"// It is user is not like yet.
                }
                else
                {
                    // Only a history row with isDeleted "0" counts as an active reaction, and it
                    // shows the first variant. Any other isDeleted value shows the second variant.
                    if (dbReactionHistory.isDeleted=="0")
                    {
                        likeCountValue=dbField!!.labelName1 ?: ""
                        aImgURL=dbField.iconURL1 ?: ""
                        aTextLabel.tag="1"// It is user is like.
                    }
                    else
                    {
                        likeCountValue=dbField!!.labelName2 ?: ""
                        aImgURL=dbField.iconURL2 ?: ""
                        aTextLabel.tag="0"// It is user is not like yet.
                    }
                }

                // The reaction label is blanked unless the Field's isShowLabel is set to something
                // other than "0". A null isShowLabel counts as "0".
                likeCountValue=if ((dbField.isShowLabel ?: "0")!="0") likeCountValue else ""

                /* Set Label on cell */
                mTKViewHelper.setAlignmentAndBold(likeCountValue, value, aTextLabel, dbField.alignment ?: "0",
                        aTextLeftLabel,aTextTopLabel,aTextBottomLabel)

                // Reactions other than the one with this fixed ID take their image from
                // getLikeImage as a resource. That one reaction loads its icon URL from the app
                // folder, with cropping allowed.
                if (!dbField.reactionID.equals("11111111-1111-1111-1111-000000000005",true))
                {
                    val likeImage=mTKViewHelper.getLikeImage(aImgURL)

                    mTKHelper.loadImageForCommon(
                            mContext!!, aSwitchImg,
                            mNetworkManager,
                            "",
                            "Resource", likeImage)
                }
                else
                {
                    mTKHelper.loadImageForCommon(
                            mContext!!, aSwitchImg,
                            mNetworkManager,
                            aImgURL,
                            APP_PATH,isAllowCrop = true)
                }

                // The Like listener gets the database helper, the Field, the reaction settings and
                // the current value, so it can update the count and icon on tap.
                mTKViewHelper.likeCommentClickListener(
                        aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassObject!!,
                        null, getMDbHelper(), aField, dbField, value, mContext, aTextLeftLabel,aTextTopLabel,aTextBottomLabel)
            }
        }
        catch (e: java.lang.Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Perform selection on list items according to their types and according to the nature of field
     *
     * @param aContact                     Current data
     * @param aListPosition                Position of current item
     * @param aSelectedItem                Selected view
     * @param aExpandPosition              Position of expanded item
     */
    private fun nonUserModuleSelectedValue(aContact: HashMap<String,String>, aListPosition: Int,
                                           aSelectedItem: View,aExpandPosition: Int) {
        // Errors, including a missing subChild or check list, are only printed, and the selection
        // is left as it stood when the error happened.
        try
        {
            // The label key is "FirstName" for the User module and the internal name plus "Name"
            // otherwise. The ID key is the internal name plus "ID", so module "Invoice" uses
            // "InvoiceName" and "InvoiceID".
            val aLabelKey=if (mPassObject?.internalName.equals("User",true)) "FirstName" else "${mPassObject?.internalName}Name"
            val aIDKey="${mPassObject?.internalName}ID"

            // Records without the label key cannot be selected, so the tap changes nothing in that
            // case.
            if (aContact.contains(aLabelKey))
            {
                val groupPosition = mFilterList.keys.toList()[aListPosition]

                val currentDataList = mFilterList[groupPosition]!!

                val childPosition = currentDataList[0].subChild!!.size

                // The loop only acts when i equals the tapped position. Positions beyond the
                // group's child count are ignored.
                for (i in 0 until childPosition){
                    if (aExpandPosition==i){
                        if (aSelectedItem.visibility==View.VISIBLE){
                            // In multi-select, tapping a marked row unmarks it and removes its
                            // label and ID. Values that are absent are skipped by the let calls.
                            if(isMultiSelect=="1") { // It is multi select
                                aSelectedItem.visibility=View.GONE

                                if (currentDataList[0].subChild==null)
                                    throw NullPointerException()

                                (currentDataList[0].subChild!![i]!!)[aLabelKey]?.let { mSelectedValueList.remove(it) }
                                currentDataList[0].isCheck!![i] = false

                                (currentDataList[0].subChild!![i]!!)[aIDKey]?.let { mSelectedId.remove(it) }
                            } else {  // It is single select
                                // Tapping an already marked row in single select replaces the
                                // selection with just this row and keeps it marked.
                                mSelectedValueList = ArrayList()
                                mSelectedId = ArrayList()

                                aSelectedItem.visibility=View.VISIBLE

                                (currentDataList[0].subChild!![i]!!)[aLabelKey]?.let { mSelectedValueList.add(it) }
                                currentDataList[0].isCheck!![i] = true

                                (currentDataList[0].subChild!![i]!!)[aIDKey]?.let { mSelectedId.add(it) }
                            }
                        }else {
                            // Tapping an unmarked row marks it and appends its label and ID in
                            // both modes. The lists are not cleared first.
                            aSelectedItem.visibility=View.VISIBLE

                            (currentDataList[0].subChild!![i]!!)[aLabelKey]?.let { mSelectedValueList.add(it) }
                            currentDataList[0].isCheck!![i] = true

                            (currentDataList[0].subChild!![i]!!)[aIDKey]?.let { mSelectedId.add(it) }
                        }
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @param ivKPYIndicator    Indicator image
     * @param genericIndicatorTL Indicator label
     * @param kPIValue       KPI value coming from adapter
     */
    private fun setGenericIndicator(ivKPYIndicator: AppCompatImageView,
                                    genericIndicatorTL: AppCompatTextView, kPIValue: String,
                                    aContact: HashMap<String, String>, aLLThreeDots: LinearLayout) {
        // Sets the KPI text and indicator colour from the map returned by GenericInidcator, which
        // may hold "Name" and "Color". Nothing changes when the record has no local-flag key.
        try {
            val getColorAndIndicatorText: java.util.HashMap<String,String> = mTKHelper.GenericInidcator(kPIValue)

            if (aContact.contains(Utility.isLocal)) {
                // A blank local flag with no indicator data shows "N / A" with the default colour.
                // With data, it shows the indicator name and tints the image when a colour is
                // given.
                if (aContact[Utility.isLocal].isNullOrBlank()) {
                    if (getColorAndIndicatorText.size==0) {
                        genericIndicatorTL.text = "N / A"
                        setDefaultColor(
                            ivKPYIndicator
                        )
                    }else if (getColorAndIndicatorText.isNotEmpty()) {
                        genericIndicatorTL.text =
                            if (getColorAndIndicatorText.contains("Name")) getColorAndIndicatorText["Name"].toString() else ""

                        if(getColorAndIndicatorText.contains("Color") && !getColorAndIndicatorText["Color"].isNullOrBlank())
                        {
                            /* custom color bar */
                            DrawableCompat.setTint(
                                DrawableCompat.wrap(ivKPYIndicator.drawable),
                                Color.parseColor(getColorAndIndicatorText["Color"])
                            )
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                        else
                        {
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                    }
                }

                // A local flag of exactly "1" with no indicator data shows the three-dots view and
                // the default colour. Otherwise any indicator data is applied again, so a
                // blank-flag record gets the same settings twice.
                if (aContact[Utility.isLocal].equals("1", false) && getColorAndIndicatorText.size == 0){
                    aLLThreeDots.visibility = View.VISIBLE
                    setDefaultColor(
                        ivKPYIndicator
                    )
                }else if (getColorAndIndicatorText.isNotEmpty()) {
                    genericIndicatorTL.text =
                        if (getColorAndIndicatorText.contains("Name")) getColorAndIndicatorText["Name"].toString() else ""

                    if (getColorAndIndicatorText.contains("Color") && !getColorAndIndicatorText["Color"].isNullOrBlank()) {
                        /* custom color bar */
                        DrawableCompat.setTint(
                            DrawableCompat.wrap(ivKPYIndicator.drawable),
                            Color.parseColor(getColorAndIndicatorText["Color"])
                        )
                        ivKPYIndicator.visibility = View.VISIBLE
                    } else {
                        ivKPYIndicator.visibility = View.VISIBLE
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @param ivKPYIndicator KPI image view where default color should be set
     */
    private fun setDefaultColor(ivKPYIndicator: AppCompatImageView) {
        try {
            // The white circle drawable is tinted with a fixed colour in SRC_IN mode, so the tint
            // replaces the drawable's colour and keeps its shape. The result replaces the
            // indicator image.
            val drawableCompat: Drawable = ContextCompat.getDrawable(mContext!!,R.drawable.ic_white_circle)!!
            val drawable = DrawableCompat.wrap(drawableCompat)
            DrawableCompat.setTint(drawable, Color.parseColor("#bfbfbf"))
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN)
            ivKPYIndicator.setImageDrawable(drawable)

            ivKPYIndicator.visibility = View.VISIBLE
        }

        catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

// This file shows part of the class TKLookupExpandListAdapter, the part that filters
// lookup entries and shows and opens attachment previews.
// Member used here and declared elsewhere in the class:
//   val mFragmentManager: TKFragmentManager

    private fun loadViewImage(value: String, aImageView: ImageView, imgPlayIcon: ImageView) {
        // Loads a local file into the image view, fitted to the centre, with ic_no_image for
        // loading and error. The extension check ignores case, and for .mp4 the play icon is
        // hidden.
        try {

            val mFile = File(value)
            if (mFile.extension.equals("mp4",
                    true
                )
            ) {
                imgPlayIcon.visibility = View.GONE
            }
            aImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(mContext!!).load(File(value)).placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image).into(aImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    // Sets the sub header text from the list values whose IDs match the given value
    private fun setTextValue(
        aListData: ArrayList<ListValue>,
        value: String,
        aTextView: AppCompatTextView,
        aModuleInternalName: String
    ) {
        // Empty values leave the text view unchanged. IDs are compared with listValueID ignoring
        // case, and IDs with no match are skipped.
        try {
            if (value.isNotEmpty()) {
                if (value.contains(",")) {
                    // The comma split does not trim spaces, so " b" does not match an ID "b".
                    // Matches are joined with commas, and the trailing comma is dropped. IDs "a,b"
                    // matching "Red" and "Blue" show "Red,Blue".
                    val mSplitValue = value.split(",")
                    val sb = StringBuilder()
                    for (i in mSplitValue) {
                        val mListData = aListData.filter {
                            it.listValueID.equals(i, true)
                        }
                        for (j in mListData) {
                            // For the Contact module each match shows its text field, a space and
                            // its surname, in both the single and the list form.
                            if (aModuleInternalName.equals("Contact", true)) {
                                sb.append(j.textField + " " + j.surName)
                            } else {
                                sb.append(j.textField)
                            }
                            sb.append(",")
                        }
                    }
                    aTextView.text = mTKHelper.removeLastChar(sb.toString())
                } else {
                    val mListData = aListData.filter {
                        it.listValueID.equals(value, true)
                    }
                    // With one ID that matches several entries, the last match is what stays in
                    // the text view.
                    for (i in mListData) {
                        if (aModuleInternalName.equals("Contact", true)) {
                            aTextView.text = i.textField + " " + i.surName
                        } else {
                            aTextView.text = i.textField
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFilter(): Filter {
        // One ValueFilter is created lazily and returned on every later call.
        if (mValueFilter == null) {
            mValueFilter = ValueFilter()

        }
        return mValueFilter as ValueFilter
    }

    inner class ValueFilter : Filter() {

        /**
         * Filter runs this on a worker thread. It reads mList only and builds a new map, so the
         * displayed mFilterList changes only in publishResults.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            try {

                // A null or empty constraint returns the full unfiltered map, which restores every
                // group.
                if (constraint != null && constraint.isNotEmpty()) {
                    val filteredList: LinkedHashMap<String, ArrayList<SubListArray>> = LinkedHashMap()
                    var list: ArrayList<SubListArray>
                    for (key in mList.keys) {
                        list = mList[key]!!
                        val tempListValue: ArrayList<SubListArray> = ArrayList()
                        val tempSubListArray = SubListArray()
                        val tempChild: ArrayList<LinkedHashMap<String, String>> = ArrayList()
                        val tempCheck: ArrayList<Boolean> = ArrayList()
                        for (childPosition in list.indices) {
                            val lSubChild: SubListArray = list[childPosition]
                            for (index in lSubChild.subChild!!.indices) {
                                val dic: LinkedHashMap<String, String> = lSubChild.subChild!![index]
                                for ((k, v) in dic) {
                                    // A record matches when any key containing "Name", ignoring
                                    // case, has a value containing the typed text, ignoring case.
                                    // Typing "dep" matches a name "Main Depot".
                                    if (k.contains("Name", true)) {
                                        if (v.toLowerCase()
                                                .contains(constraint.toString().toLowerCase())
                                        ) {
                                            tempChild.add(lSubChild.subChild!![index])
                                            // Matching records keep their own check flag, copied
                                            // into the filtered group's new check list at the same
                                            // order as its new child list.
                                            tempCheck.add(lSubChild.isCheck?.get(index)!!)
                                            tempSubListArray.subChild = tempChild
                                            tempSubListArray.isCheck = tempCheck
                                            tempListValue.add(tempSubListArray)
                                            // The break stops at the first matching key, so a
                                            // record whose several name fields all match is added
                                            // only once.
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // Groups with no matching record are left out, so the result may have
                        // fewer groups than the full data.
                        if (!tempListValue.isEmpty()) {
                            filteredList[key] = tempListValue
                        }
                    }
                    results.count = filteredList.size
                    results.values = filteredList
                } else {
                    for (key in mList.keys) {
                        mList[key]
                    }
                    results.count = mList.size
                    results.values = mList
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return results
        }

        /**
         * Filter delivers this on the UI thread. The shown map is replaced wholesale, and
         * mTKBusinessList is required here.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            mFilterList = LinkedHashMap()
            mFilterList.putAll(results.values as LinkedHashMap<String,
                    ArrayList<SubListArray>>)
            // searchResult(true) is sent when no group matched, and false when at least one did.
            if (mFilterList.size == 0) {
                mTKBusinessList!!.searchResult(true)
            } else {
                mTKBusinessList!!.searchResult(false)
            }
            notifyDataSetChanged()
        }
    }

    override fun hasStableIds(): Boolean {
        // Group and child IDs are positions, which shift after filtering, so they are not stable.
        return false
    }

    private fun taskModule() {
        // The module counts as a task module when the Module table has a task record for its ID.
        // This sets isTask for the ModuleID and RecordID lookups.
        if (mDbHelper.getTaskModule(
                "Module",
                mPassObject!!.moduleID!!
            ) != null
        ) {
            isTask = true
        }
    }

    fun setModuleViewID(viewID: String?) {
        // The view ID is sent as moduleViewID in every LookUpPassData built on tap.
        this.mViewID = viewID
    }

    fun setMobileSubGrid(aMobileSubGrid: MobileSubgrid?) {
        this.mMobileSubGrid = aMobileSubGrid
    }

    fun setPassID(mPassID: String?) {
        this.mPassID = mPassID
    }

    // Shows the attachment preview and opens the file when the attachment details are tapped
    fun previewDocument(
        aValue: String,
        aModule: Module,
        aFileTypeIM: ImageView,
        aFileNameTV: AppCompatTextView,
        aAttachmentDetailsLAY: LinearLayout,
        aAttachedPreviewIM: ImageView
    ) {

        // Values starting with "http" are mapped to a locally cached file by module and file name.
        // The preview image shows only when no cached copy exists, and the attachment details show
        // when it does.
        if (aValue.startsWith("http", true) && aValue.isNotEmpty()) {
            val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)
            val mImagePath = mTKHelper.getPathFromHttpUrl(
                aModule.internalName!!,
                mFileName, mContext!!
            )
            if (mImagePath.isEmpty()) {
                aAttachedPreviewIM.visibility = View.VISIBLE
                aAttachmentDetailsLAY.visibility = View.GONE
            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }

            aFileNameTV.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            aFileNameTV.text = mFileName
            // The file-type icon uses the cached path's extension, so a missing cached copy gives
            // an empty extension.
            mTKHelper.setDocumentIcon(
                aAttachedPreviewIM,
                aFileTypeIM,
                File(mImagePath).extension
            )

        } else {
            // A non-empty local path shows the attachment details. An empty value hides both views
            // and loads the file placeholder into the hidden preview image.
            if (aValue.isNotEmpty()) {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE

            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.GONE
                Glide.with(mContext!!).load(R.drawable.ic_file_placeholder)
                    .fitCenter().into(aAttachedPreviewIM)

            }
            aFileNameTV.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            aFileNameTV.text = File(aValue).name
            mTKHelper.setDocumentIcon(
                aAttachedPreviewIM,
                aFileTypeIM, File(aValue).extension
            )
        }

        // Tapping the details opens the file through the helper. Any failure while resolving or
        // opening the file is only printed.
        aAttachmentDetailsLAY.setOnClickListener {
            try {
                val mFilePath: String?
                if (aValue.startsWith("http", false)) {
                    val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)
                    mFilePath = mTKHelper.getPathFromHttpUrl(
                        aModule.internalName!!,
                        mFileName, mContext!!
                    )

                } else {
                    mFilePath = aValue
                }
                mTKHelper.openFile(
                    mFilePath,
                    mContext!!,
                    mFragmentManager
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Delegated properties get a generated getter, so the JvmName gives this function a different
     * JVM name and keeps it from clashing with the getter for mDbHelper.
     */
    @JvmName("dbHelperOf")
    private fun getMDbHelper(): TKDbHelper {
        return mDbHelper
    }

}
