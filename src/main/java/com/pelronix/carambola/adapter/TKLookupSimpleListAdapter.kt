/*
 * Shows lookup records in a RecyclerView, drawing each record as a GridLayout whose cells and
 * spans come from the MobileViewListField and MobileViewListColumn tables of the local database,
 * and turns row taps into a selection that is handed back. A constructor that takes a Context
 * stores the record maps and view settings and then runs init(), which builds the helpers and sets
 * the isTask flag; binding depends on this, because the no-argument constructor leaves mContext
 * null and the lateinit helpers unset. Each bind runs ViewHolder.bindItems, then
 * generateDynamicViewWithColumns, then filterSpans, then uiGenerationForGridLayout once per cell;
 * the last renders the field by its type and sets the row's click handler. A tap updates
 * mSelectedIdList and mSelectedValueList and sends a LookUpPassData by local broadcast, by a form
 * fragment callback or by a subgrid callback. ValueFilter narrows mContactList out of
 * mAllContactList, and update() replaces both lists.
 */
package com.pelronix.carambola.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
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
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.preference.TKPrefs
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
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale

// Filterable RecyclerView adapter that lists lookup records.
class TKLookupSimpleListAdapter : RecyclerView.Adapter<TKLookupSimpleListAdapter.ViewHolder>, Filterable {
    var mPassID: String? = null
    /**
     * Rows currently on screen, indexed by adapter position. getItemCount, the bind code and the
     * selection helpers all read this list, and publishResults and update() replace it.
     */
    var mContactList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * The unfiltered rows that the filter searches, set with mContactList by the constructors and
     * update().
     */
    private var mAllContactList: ArrayList<HashMap<String, String>> = ArrayList()
    var mInternalName: String? = ""
    /**
     * Key used to load this view's field and column layout rows from the database on every bind.
     * It is dereferenced with !!, so it must be non-null before the first row binds.
     */
    private var mMobileViewListID: String? = ""
    /**
     * Sent as "Pass_tab" in the bundle that opens the edit form from a module tab link.
     */
    private var mPassTabId: String = ""
    private var mSortFieldName: String? = ""
    private var mSortField: String = ""
    private var mFieldList: ArrayList<Field> = ArrayList()
    /**
     * "1" turns on multi-select: taps toggle records in and out of the selection lists and the
     * screen stays open. Any other value means single select, where a tap delivers one record and
     * then goes back.
     */
    var isMultiLookSelect: String = ""
    /**
     * When true, bindItems shows the progress bar on the last row only. The value is read at bind
     * time, so a change shows only after the rows rebind.
     */
    var isSpinnerVisible = false
    /**
     * Time in milliseconds of the last module tab link click that was accepted. A later click is
     * acted on only when more than 1000 ms have passed since this value.
     */
    private var mLastClickTime: Long = 0
    /**
     * Display names of the selected records, kept in the same order as mSelectedIdList. Both lists
     * go into every LookUpPassData built on a tap.
     */
    private var mSelectedValueList: ArrayList<String> = ArrayList()
    /**
     * Record ids of the selected records, read from the "<module internal name>ID" key of each
     * selected row.
     */
    private var mSelectedIdList: ArrayList<String> = ArrayList()
    private lateinit var mDbHelper: TKDbHelper
    /**
     * Folder that init() builds from the external storage path plus "/." plus the application
     * name, so the folder name starts with a dot. TwoOptions icons and one reaction's icon are
     * loaded relative to it.
     */
    private lateinit var APP_PATH: String
    val mTKHelper: TKHelper = TKHelper()
    val mTKViewHelper: TKViewHelper = TKViewHelper()
    var mContext: Context? = null
    /**
     * Span entries for the row being bound. generateDynamicViewWithColumns recreates the set,
     * filterSpans fills it, and Utility.generaterLayoutParam reads it to size each cell.
     */
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null
    /**
     * Zero-based (row, column) cells that a spanning field covers. filterSpans fills the set and
     * the grid loop skips these cells so they get no view.
     */
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    lateinit var mFragmentManager: TKFragmentManager
    lateinit var mNetworkManager: NetworkManager
    private var mScreenSize = 0
    /**
     * Created on the first getFilter call and returned on every later call, so one filter serves
     * the adapter for its whole life.
     */
    private var mValueFilter: ValueFilter? = null
    /**
     * Set only by the second constructor. publishResults calls searchResult on it after each
     * filter pass when it is present.
     */
    var mTKDynamicList: TKDynamicLookupList? = null
    lateinit var mAppMenuLink: TKAppMenuLink
    var mMobileView: MobileView? = null
    var mPassModule: Module? = null
    var mMobileViewList: MobileViewList? = null
    private var mSortFieldType: Field? = null
    private var mSortDisplayFieldName: String? = null
    var onFormUpdatedAndEditListener: onFormUpdatedAndEditListener? = null
    /**
     * The field this lookup fills in. Only the second constructor sets it; otherwise the FieldID
     * put into LookUpPassData is null.
     */
    private var mPassField: Field? = null
    /**
     * Selection that already existed when the lookup opened. Rows whose id appears in its id list
     * are shown with the selected overlay when they bind.
     */
    private var mSelectedValue: LookUpPassData? = null
    /**
     * When true, a single-select tap with no form fragment attached goes to
     * mSubGridLookUpLocalData's TKSubGridFields instead of being broadcast.
     */
    private var isFromSubGrid: Boolean = false
    private var mSubGridLookUpLocalData: TKSubGridFields.SubGridLookUpLocal? = null
    /**
     * Set only by the first constructor. In multi-select mode it must be non-null, together with a
     * form fragment, before taps are checked with linkedFilteration.
     */
    private var mTKLinkedSubGridList: TKLinkedSubgridList? = null
    /**
     * When present, single-select taps are checked with its linkedFilteration and, if accepted,
     * delivered through onLinkedDataReceived instead of a broadcast. It is checked before
     * mTKAddFormFragment, so it wins when both are set.
     */
    private var mTKEditFormFragment: TKEditFormFragment? = null
    private var mTKAddFormFragment: TKAddFormFragment? = null
    /**
     * Set through setMobileSubGrid. Its internal name goes into LookUpPassData, or an empty string
     * when it is null, and it is passed to linkedFilteration.
     */
    private var aMobileSubGrid: MobileSubgrid? = null
    /**
     * Becomes true in init() when the database returns a task module row for the passed module. It
     * switches the ModuleID and RecordID lookup fields to show a module name and a task record
     * text.
     */
    var isTask: Boolean = false

    /**
     * Leaves mContext null and does not run init(), so the lateinit helpers stay unset and binding
     * a row would fail until a Context constructor has been used.
     */
    constructor() : super()

    /**
     * Constructor used with a linked subgrid list and, optionally, an edit or add form fragment.
     * It does not set mPassField or the subgrid flag, so taps built here carry a null FieldID and
     * never take the subgrid path.
     */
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
        // mContactList and mAllContactList start out as the same list object that was passed in.
        // Filtering later gives mContactList a new list, which leaves this one as the full record
        // set.
        mAllContactList = contactList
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

        // Must run after mContext and mPassModule are assigned, because init() and taskModule()
        // dereference both with !!.
        init()
    }

    /**
     * Constructor used from the dynamic lookup screen. It also carries the field being filled, the
     * subgrid flag and the local subgrid data that single-select taps can be routed to.
     */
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
        // Same sharing as in the first constructor: both names refer to the caller's list until a
        // filter result replaces mContactList.
        mAllContactList = contactList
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

        // Runs last, once every field that init() and taskModule() read has been set.
        init()
    }

    fun init() {
        // Get screen height
        mScreenSize = mTKHelper.getDeviceHeight(mContext!!)
        mDbHelper = TKDbHelper(mContext!!)
        // Throws a ClassCastException unless the context is a FragmentActivity, which the fragment
        // manager needs for screen changes and for the back press after a selection.
        mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
        mNetworkManager = NetworkManager()
        mAppMenuLink = TKAppMenuLink(mContext!!)
        // Example: an external path of "/storage/x" and an application name of "App" give
        // "/storage/x/.App".
        APP_PATH = mTKHelper.getExternalPathDirectory(mContext!!) + "/" + "." + mTKHelper.getApplicationName(mContext!!)
        // Has to come after mDbHelper is created, because it queries the Module table through it.
        taskModule()
    }

    // This method creates a ViewHolder for a list row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val contactView = inflater.inflate(R.layout.dynamic_list_item, parent, false)

        return ViewHolder(contactView)
    }

    // Involves populating data into the item through holder

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Reads from the shown list, so after a filter pass a position refers to the filtered
        // rows.
        val mDataItem = mContactList[position] as HashMap<String, String>

        holder.bindItems(mDataItem, position)
        // Each bind appends a new grid to the row's vertical layout without removing the old
        // children. Marking the holder non-recyclable stops a reused holder from showing the grids
        // of two records.
        holder.setIsRecyclable(false)
    }

    // Returns the total count of items in the list
    override fun getItemCount(): Int {
        // Counts the filtered list, not mAllContactList, so an empty search result gives zero
        // rows.
        return mContactList.size
    }

    fun setProgressBarVisibility(visibility: Boolean) {
        // Only stores the flag; the caller has to refresh the rows for the spinner to appear or
        // disappear.
        isSpinnerVisible = visibility
    }

// Builds the grid cells of a list row and works out which fields span several columns or rows.
    private fun generateDynamicViewWithColumns(
        itemView:View,
        mobileViewList: MobileViewList,
        aContact:HashMap<String,String>,
        position: Int
    ) {
        // Any failure below, such as a non-numeric rows or columns value or a database error, is
        // printed, and the row keeps whatever was already added.
        try {
            // Both sets are rebuilt on every bind, so span data is computed again for each row
            // even though the layout rows are the same for all of them.
            mFilterFieldsList = LinkedHashSet()
            mNotCreateList = LinkedHashSet()
            val dynamicView = itemView.findViewById<View>(R.id.dynamic_view_vertical_LAY) as LinearLayout
            val selectedItemOverlay: View = itemView.findViewById(R.id.selected_item)
            // The field and column layout rows are read from the database once per bound row, not
            // once per adapter.
            val mobileViewListFields = mDbHelper.getMobileViewListFieldForView("MobileViewListField", mMobileViewListID!!)
            val mobileViewListColumns = mDbHelper.getMobileViewListColumn("MobileViewListColumn", mMobileViewListID!!)

            // Must run before the cell loop, because the skip check and generaterLayoutParam both
            // read the sets it fills.
            filterSpans(mobileViewListFields,mobileViewListColumns)
            // rows and columns are stored as strings. A null value fails the !! and a non-numeric
            // one fails toInt(); either way the catch below leaves the row without a grid.
            val columns = mobileViewList.columns!!.toInt()
            val rows = mobileViewList.rows!!.toInt()
            val gridLayout = GridLayout(mContext).apply {
                columnCount = columns
                rowCount = rows
            }
            // The loop counts rows and columns from zero, while the field rows store them from
            // one, which is why filterSpans subtracts 1 when it records cells.
            for (row in 0 until rows) {
                for (column in 0 until columns) {
                    // cells covered by another field's span are not created
                    val skipCell = mNotCreateList?.filter { it.row == row && it.column == column }!!.isNotEmpty()
                    if (skipCell) continue

                    //get field to render
                    val field = Utility.forRetrievingCell(row, column, mobileViewListFields)
                    //layout params for the cell, built from the span list
                    val specs = Utility.generaterLayoutParam(
                        row,
                        column,
                        mFilterFieldsList,
                        columns,
                        mobileViewListColumns
                    )
                    // The field is rendered once for each layout param returned. An empty result
                    // adds nothing to this cell.
                    specs.forEach {
                        uiGenerationForGridLayout(
                            field,
                            aContact,
                            gridLayout, it,
                            position,selectedItemOverlay
                        )
                    }

                }
            }

            // The grid takes the full row width and its height follows its cells.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Added to the row's vertical layout; nothing is removed first, which is why the
            // holder is made non-recyclable.
            dynamicView.addView(gridLayout, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Records, for each field with a colSpan or rowSpan above 1, a SpanPosition with its
     * zero-based start cell, a span count and a summed width value, and marks the cells it covers.
     * The loop treats the span value as the last column or row number to cover. Example: a field
     * at columnNo "2" with colSpan "4" covers columns 3 and 4, gets a span count of 4 - 2 + 1 = 3,
     * and adds NotCreate entries for columns 2 and 3 counted from zero, but only where a field is
     * configured in those cells.
     */
    private fun filterSpans(aFieldList: ArrayList<MobileViewListField>,aColumnList: ArrayList<MobileViewListColumn>){
        try{
            if(aFieldList.isNotEmpty()) {
                // colSpan and rowSpan are required on every field: a null fails the !! and ends
                // span processing through the catch, keeping only the spans recorded before it.
                val columnSpanList = aFieldList.filter { it.colSpan!!.toInt() > 1 }
                val rowSpanList = aFieldList.filter { it.rowSpan!!.toInt() > 1 }
                if (columnSpanList.isNotEmpty()) {
                    for (columnSpan in columnSpanList) {
                        // Starts with the width value of the spanning field's own column; the
                        // width of each covered column that has a field is added below.
                        var widthSpan = Utility.columnsWidthView(aColumnList,columnSpan.columnNo!!)
                        val findNextCellForRowCol = aFieldList.filter { it.rowNo == columnSpan.rowNo }
                        val sortedList = findNextCellForRowCol.sortedBy { it.columnNo }

                        val lastRowNo = columnSpan.colSpan!!.toInt()
                        // With columnNo 2 and colSpan 4 this gives 3. With colSpan equal to
                        // columnNo, for example 2 and 2, it gives 1 and the loop below runs zero
                        // times.
                        val selectedRow = lastRowNo - columnSpan.columnNo!!.toInt() + 1
                        for (i in columnSpan.columnNo!!.toInt() + 1..columnSpan.colSpan!!.toInt()) {
                            // Compared as text against the loop number, so a column stored with
                            // extra characters such as "02" does not match and its cell is neither
                            // covered nor added to the width.
                            val sortedColumnList = sortedList.filter { it.columnNo.equals("$i", true) }
                            if (sortedColumnList.isNotEmpty()) {
                                val sortedColumnNo = sortedColumnList[0]
                                widthSpan += Utility.columnsWidthView(aColumnList,sortedColumnNo.columnNo!!)
                                if (sortedColumnNo.rowNo != null) {
                                    val row = sortedColumnNo.rowNo!!.toInt() - 1
                                    val column = sortedColumnNo.columnNo!!.toInt() - 1
                                    // Stored from zero: the field at row "1", column "3" becomes
                                    // NotCreate(0, 2).
                                    mNotCreateList?.add(Utility.NotCreate(row, column))
                                }


                            }

                        }
                        // The span count goes into the third argument, and the type name tells
                        // generaterLayoutParam whether it applies across columns or down rows.
                        val spanPosition = Utility.SpanPosition(
                            columnSpan.rowNo!!.toInt() - 1,
                            columnSpan.columnNo!!.toInt() - 1,
                            selectedRow,
                            Utility.SpanType.Column.name,
                            widthSpan)
                        mFilterFieldsList?.add(spanPosition)
                    }
                }
                if (rowSpanList.isNotEmpty()) {

                    for (rowSpan in rowSpanList) {
                        // For a row span the starting value is still the column width lookup for
                        // the field's column, and each covered row found below adds that lookup
                        // again for the same column.
                        var heightSpan = Utility.columnsWidthView(aColumnList,rowSpan.columnNo!!)
                        val findNextCellForRowCol = aFieldList.filter { it.columnNo == rowSpan.columnNo }
                        val sortedList = findNextCellForRowCol.sortedBy { it.rowNo }

                        val lastRowNo = rowSpan.rowSpan!!.toInt()
                        // Example: rowNo "1" with rowSpan "3" gives 3 - 1 + 1 = 3 and covers rows
                        // 2 and 3 in the same column, wherever a field is configured there.
                        val selectedRow = lastRowNo - rowSpan.rowNo!!.toInt() + 1
                        for (i in rowSpan.rowNo!!.toInt() + 1..rowSpan.rowSpan!!.toInt()) {
                            // Matches the row number as text in the same way as the column case,
                            // so the stored value must equal the plain loop number.
                            val sortedRowList = sortedList.filter { it.rowNo.equals("$i", true) }
                            if (sortedRowList.isNotEmpty()) {
                                val sortedRowNo = sortedRowList[0]
                                heightSpan += Utility.columnsWidthView(aColumnList,sortedRowNo.columnNo!!)
                                if (sortedRowNo.rowNo != null) {
                                    val row = sortedRowNo.rowNo!!.toInt() - 1
                                    val column = sortedRowNo.columnNo!!.toInt() - 1
                                    mNotCreateList?.add(Utility.NotCreate(row, column))
                                }

                            }

                        }
                        val spanPosition = Utility.SpanPosition(
                            rowSpan.rowNo!!.toInt() - 1,
                            rowSpan.columnNo!!.toInt() - 1,
                            selectedRow,
                            Utility.SpanType.Row.name, heightSpan)
                        // A field that spans both ways produces two entries, one of type Column
                        // and one of type Row.
                        mFilterFieldsList?.add(spanPosition)
                    }
                }

            }

        }catch (e:Exception){
            // A parse failure stops the remaining spans; the entries already added stay in the
            // sets and are still used for the row.
            e.printStackTrace()
        }
    }




    /**
     * Renders one configured field of a record into the grid at the given layout params, choosing
     * the widget by field type and subtype. It then marks the row selected if its id was already
     * chosen, and sets the grid's click handler that updates the selection and delivers it. This
     * runs once per rendered cell, so the handler is replaced each time with one that captures the
     * same record and position.
     */
    private fun uiGenerationForGridLayout(
        aField: MobileViewListField?,
        aContact: HashMap<String, String>,
        gridLayout: GridLayout,
        layoutParams: GridLayout.LayoutParams?,
        position: Int,
        itemSelected: View
    ) {
        val vi = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A cell with no configured field adds nothing to the grid and returns before the
        // selection marking and the click handler are set.
        if (aField == null) {
            val view = vi.inflate(R.layout.inflate_view_textview, null, false)
            view.findViewById<TextView>(R.id.dynamic_list_child_TXT).text = ""
            return
        }
        try {

            // The full Field definition is loaded by id for every cell. A field without an id
            // fails the !! and lands in the catch below.
            val field =
                mDbHelper.getFieldViewGeneration("Field", aField.getFieldID()!!)
            val internalName = field.internalName!!
            var value = ""
            // The first matching branch wins: the fixed module check comes first, then the record
            // must contain the field's internal name. Fields missing from the record render
            // nothing, but the selection and click steps after the try still run.
            when {

                // Rows of this fixed module show the contact's first and last name
                field.moduleID == "15100000-0000-0000-0000-151000000001" -> {
                    val view = vi.inflate(R.layout.inflate_view_textview, null, false)
                    val textValue =
                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                    val imageView =
                        view.findViewById<ImageView>(R.id.dynamic_list_child_IMG)
                    imageView.visibility = View.GONE
                    val labelTXT =
                        view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                    labelTXT.text = aField.getLabel() ?: ""
                    if (aField.getIsHideFieldTitle() == "1") {
                        labelTXT.visibility = View.GONE
                    } else {
                        labelTXT.visibility = View.VISIBLE
                    }
                    textValue.text =
                        "${aContact["FirstName"]} ${aContact["SurName"]}"
                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                        textValue, labelTXT, aField, mContext!!
                    )
                    gridLayout.addView(
                        view, layoutParams!!
                    )
                }

                aContact.containsKey(internalName) -> {

                    // Calling toString on a null entry gives the text "null", which the default
                    // text branch later turns into an empty string.
                    value = aContact[internalName].toString()
                    // Record id stored under "<module internal name>ID"; for a module named
                    // "Account" that is the key "AccountID". It is used as the record id for
                    // Comment and Like fields, and becomes "null" if the key is missing.
                    val businessID = aContact["${mPassModule!!.internalName}ID"].toString()
                    val businessValue = businessID

                    // Looked up with the field's own id, while the subtype lookup below takes the
                    // subtype and type ids. The type name decides the branch and the subtype name
                    // refines the last one.
                    val fieldTypInternalName = mDbHelper.getFieldTypInternalName(
                        "FieldType",
                        field.getFieldID() ?: ""
                    )

                    val fieldSubType = mDbHelper.getFieldSubTypInternalName(
                        "FieldSubType",
                        field.getFieldSubTypeID()!!,
                        field.getFieldTypeID()!!
                    )
                    // Image and QR code fields, KPI indicators and documents have their own
                    // layouts; every other type falls through to the subtype checks and then to
                    // the plain text layout.
                    when (fieldTypInternalName) {
                        "QRCode", "Image" -> {
                            val view =
                                vi.inflate(R.layout.inflate_view_imageview, null, false)
                            val labelTXT =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val imageView =
                                view.findViewById<ImageView>(R.id.dynamic_list_view_IMG)

                            val imgPlayIcon =
                                view.findViewById<ImageView>(R.id.img_play_icon)
                            val frameLayout =
                                view.findViewById<FrameLayout>(R.id.frame_image)
                            labelTXT.text = aField.getLabel() ?: ""
                            if (aField.getIsHideFieldTitle() == "1") {
                                labelTXT.visibility = View.GONE
                            } else {
                                labelTXT.visibility = View.VISIBLE
                            }
                            // Three cases: a value starting with "http" in any case is matched to
                            // a downloaded local copy by its file name, any other non-blank value
                            // is used as a local path, and a blank value shows a placeholder.
                            if (value.isNotBlank()) {
                                if (value.startsWith("http", true)) {
                                    val lastIndex =
                                        value.lastIndexOf('/')
                                    // Everything after the last slash; a value ending in
                                    // "/pic.jpg" gives "pic.jpg".
                                    val imageName = value.substring(lastIndex + 1)
                                    val path = mTKHelper.getPathFromHttpUrl(
                                        mPassModule?.internalName ?: "", imageName, mContext!!
                                    )
                                    // A blank path means no local copy was found, so a placeholder
                                    // is shown: the image-or-video icon when the field includes
                                    // videos, otherwise the no-image icon.
                                    if (path.isNotBlank()) {
                                        val file = File(path)
                                        // When a path is found but the file is not on disk,
                                        // nothing is loaded into the view in this branch.
                                        if (file.exists()) {
                                            val videoType =
                                                mTKHelper.getFileType(imageName)
                                            // Only the "image" category, in any case, loads the
                                            // actual file; every other category gets the video
                                            // placeholder.
                                            if (videoType.equals("image", true)) {
                                                // Picture previews take the full width and keep
                                                // their own height.
                                                frameLayout.layoutParams = LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                                )
                                                loadViewImage(
                                                    path,
                                                    imageView, imgPlayIcon
                                                )
                                            } else {
                                                Glide.with(mContext!!)
                                                    .load(R.drawable.ic_video_placeholder)
                                                    .fitCenter()
                                                    .into(
                                                        imageView
                                                    )
                                            }
                                            // Tapping opens the file only when image preview is
                                            // enabled with "1".
                                            if (aField.getIsAllowImagePreview() == "1") {
                                                imageView.setOnClickListener {
                                                    mTKHelper.openFile(
                                                        path, mContext, mFragmentManager
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        if (field.isIncludeVideos == "1") {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_no_image_or_video)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        } else {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_no_image)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        }
                                    }
                                } else {
                                    // A value that is not a URL is treated as a path on the
                                    // device.
                                    val file = File(value)
                                    if (file.exists()) {
                                        val lastIndex =
                                            value.lastIndexOf('/')
                                        val imageName = value.substring(lastIndex + 1)
                                        val videoType =
                                            mTKHelper.getFileType(imageName)
                                        if (videoType.equals("image", true)) {
                                            frameLayout.layoutParams = LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                            )
                                            loadViewImage(
                                                value,
                                                imageView, imgPlayIcon
                                            )
                                        } else {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_video_placeholder)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        }
                                        // Same preview rule as the downloaded case, but it opens
                                        // the raw value path.
                                        if (aField.getIsAllowImagePreview() == "1") {
                                            imageView.setOnClickListener {
                                                mTKHelper.openFile(
                                                    value, mContext, mFragmentManager
                                                )
                                            }
                                        }
                                    } else {
                                        if (field.isIncludeVideos == "1") {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_no_image_or_video)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        } else {
                                            Glide.with(mContext!!)
                                                .load(R.drawable.ic_no_image)
                                                .fitCenter()
                                                .into(
                                                    imageView
                                                )
                                        }
                                    }
                                }
                            } else {
                                // Reached for a blank value. With videos included the combined
                                // placeholder is shown; otherwise the blank value is handed to
                                // Glide with the no-image icon as both placeholder and error
                                // image, so that icon is what appears.
                                if (field.isIncludeVideos == "1") {
                                    Glide.with(mContext!!).load(R.drawable.ic_no_image_or_video)
                                        .fitCenter().into(
                                            imageView
                                        )
                                } else {
                                    Glide.with(mContext!!).load(value).fitCenter()
                                        .placeholder(R.drawable.ic_no_image)
                                        .error(R.drawable.ic_no_image).into(
                                            imageView
                                        )
                                }
                            }
                            // Styles the label after its text and visibility have been set.
                            mTKHelper.setFieldLabelValueSettings(
                                labelTXT, aField, mContext!!
                            )
                            gridLayout.addView(
                                view, layoutParams!!
                            )

                        }

                        "KPIindicator" -> {
                            val aKPYIndicatorView =
                                vi.inflate(R.layout.inflate_view_kpiindicator, null, false)
                            val labelTXT =
                                aKPYIndicatorView.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val ivKPYIndicator =
                                aKPYIndicatorView.findViewById<AppCompatImageView>(R.id.ivKPYIndicator)
                            val aKPYIndicatorTXT =
                                aKPYIndicatorView.findViewById<AppCompatTextView>(
                                    R.id.dynamic_list_child_TXT
                                )
                            val llThreedots =
                                aKPYIndicatorView.findViewById<LinearLayout>(R.id.ll_Threedots)
                            val lvKPYIndicator =
                                aKPYIndicatorView.findViewById<LinearLayout>(R.id.ivKPYIndicatorLinear)
                            labelTXT.text = aField.getLabel() ?: ""
                            if (aField.getIsHideFieldTitle() == "1") {
                                labelTXT.visibility = View.GONE
                            } else {
                                labelTXT.visibility = View.VISIBLE
                            }
                            // Sets the indicator text and dot colour from the KPI value, depending
                            // on the record's local flag.
                            setGenericIndicator(
                                ivKPYIndicator, aKPYIndicatorTXT, value, aContact, llThreedots
                            )

                            mTKHelper.setFieldTextValueANDFieldLabelValue(
                                aKPYIndicatorTXT, labelTXT, aField, mContext!!
                            )
                            // Applies the field's layout settings to the indicator's container.
                            mTKHelper.setaIVKPYIndicatorValue(
                                lvKPYIndicator,
                                aField, mContext!!
                            )
                            gridLayout.addView(
                                aKPYIndicatorView, layoutParams!!
                            )
                        }


                        "Document" -> {
                            val view =
                                vi.inflate(R.layout.inflate_view_document, null, false)
                            val labelTXT =
                                view.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                            val fileName =
                                view.findViewById<AppCompatTextView>(R.id.tv_file_name)
                            val linearLayout =
                                view.findViewById<LinearLayout>(R.id.lin_attachment_details)
                            val imageViewPreview =
                                view.findViewById<ImageView>(R.id.img_attached_preview)
                            val attachedIcon = view.findViewById<ImageView>(R.id.iv_file_type)
                            labelTXT.text = aField.getLabel() ?: ""
                            if (aField.getIsHideFieldTitle() == "1") {
                                labelTXT.visibility = View.GONE
                            } else {
                                labelTXT.visibility = View.VISIBLE
                            }
                            // Requires mPassModule to be non-null; its internal name is used to
                            // find downloaded copies of URL values.
                            previewDocument(
                                value,
                                mPassModule!!,
                                attachedIcon,
                                fileName,
                                linearLayout,
                                imageViewPreview
                            )
                            mTKHelper.setFieldLabelValueSettings(
                                labelTXT, aField, mContext!!
                            )
                            gridLayout.addView(
                                view, layoutParams!!
                            )
                        }

                        else -> {
                            // Subtype checks, in order: GeoLocation, MultiRichText, ModuleTabLink,
                            // AppMenuLink, and otherwise the plain text layout.
                            when {
                                fieldSubType.equals("GeoLocation", true) -> {
                                    val textView =
                                        vi.inflate(
                                            R.layout.inflate_view_geolocation_2, null, false
                                        )
                                    val linearLayout =
                                        textView.findViewById<LinearLayout>(R.id.view_geolocation_layout_2)
                                    val textValue =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                    val locationChild =
                                        textView.findViewById<AppCompatTextView>(
                                            R.id.dynamic_list_geo_child_TXT
                                        )
                                    val showGeoIcon =
                                        textView.findViewById<ImageView>(R.id.dynamic_list_geo_icon)
                                    locationChild.text = value
                                    textValue.text = aField.getLabel() ?: ""
                                    if (aField.getIsHideFieldTitle() == "1") {
                                        textValue.visibility = View.GONE
                                    } else {
                                        textValue.visibility = View.VISIBLE
                                    }
                                    // Shows or hides the location icon from the value and the
                                    // field's coordinate-display flag, which defaults to "0" when
                                    // null.
                                    mTKHelper.setGeoLocationIconInView(
                                        value,
                                        field.isShowCoordinateValues ?: "0",
                                        locationChild,
                                        showGeoIcon
                                    )
                                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                                        locationChild, textValue, aField, mContext!!
                                    )
                                    mTKHelper.setaIVKPYIndicatorValue(
                                        linearLayout, aField, mContext!!
                                    )
                                    gridLayout.addView(
                                        textView, layoutParams!!
                                    )
                                }

                                fieldSubType.equals("MultiRichText", true) -> {
                                    // The helper inflates and adds its own views to the grid, so
                                    // this branch makes no addView call. It passes a new empty
                                    // Module rather than mPassModule.
                                    mTKHelper.setMultiRichTextCreationForView(
                                        vi,
                                        gridLayout,
                                        layoutParams!!,
                                        aField,
                                        value,
                                        mContext!!,
                                        mMobileView!!,
                                        mFragmentManager,
                                        com.pelronix.carambola.pojo.Module(),
                                        aContact
                                    )
                                }

                                fieldSubType.equals("ModuleTabLink", true) -> {
                                    val view =
                                        vi.inflate(R.layout.inflate_view_icon_button_link, null, false)
                                    // fieldSubType becomes the link type that callDynamicIconLink
                                    // switches on when the link is tapped.
                                    dynamicLinkCreation(view,field,fieldSubType,aField,aContact)
                                    gridLayout.addView(
                                        view, layoutParams!!
                                    )
                                }

                                fieldSubType.equals("AppMenuLink", true) -> {
                                    val view =
                                        vi.inflate(R.layout.inflate_view_icon_button_link, null, false)
                                    // Same path as ModuleTabLink; the two differ only in the link
                                    // type passed on.
                                    dynamicLinkCreation(view,field,fieldSubType,aField,aContact)
                                    gridLayout.addView(
                                        view, layoutParams!!
                                    )
                                }

                                else -> {
                                    val textView =
                                        vi.inflate(R.layout.inflate_view_textview, null, false)
                                    val textValue =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_TXT)
                                    val labelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_label_TXT)
                                    val imageView =
                                        textView.findViewById<ImageView>(R.id.dynamic_list_child_IMG)

                                    val gridChildLabelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_label_TXT)
                                    val gridChildLeftLabelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_left_label_TXT)
                                    val gridChildTopLabelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_top_label_TXT)
                                    val gridChildBottomLabelTXT =
                                        textView.findViewById<AppCompatTextView>(R.id.dynamic_list_child_bottom_label_TXT)
                                    // Default state of the text layout: the value text is shown
                                    // and the image and the left, top and bottom child labels are
                                    // hidden. The Comment, Like and IconSwitch branches below
                                    // switch to the image.
                                    imageView.visibility = View.GONE
                                    textValue.visibility = View.VISIBLE
                                    gridChildLeftLabelTXT.visibility = View.GONE
                                    gridChildTopLabelTXT.visibility = View.GONE
                                    gridChildBottomLabelTXT.visibility = View.GONE
                                    textValue.tag = field.internalName
                                    labelTXT.text = aField.getLabel() ?: ""
                                    if (aField.getIsHideFieldTitle() == "1") {
                                        labelTXT.visibility = View.GONE
                                    } else {
                                        labelTXT.visibility = View.VISIBLE
                                    }
                                    when (fieldTypInternalName) {
                                        "Lookup" -> {
                                            // The ModuleID and RecordID lookups get special
                                            // handling only for task modules. For any other module
                                            // they fall to the general lookup path, which needs a
                                            // FieldLookup row.
                                            if (internalName == "ModuleID" && isTask) {
                                                val moduleID = aContact["ModuleID"] ?: ""
                                                textValue.text =
                                                    mDbHelper.getModuleName(
                                                        "Module", moduleID
                                                    )
                                            } else if (internalName == "RecordID" && isTask) {
                                                // For a task, the record's own ModuleID names the
                                                // table the RecordID value points into.
                                                val moduleID = aContact["ModuleID"] ?: ""
                                                val moduleInternalName =
                                                    mDbHelper.getModuleInternalName(
                                                        "Module", moduleID
                                                    )

                                                val taskList =
                                                    mDbHelper.getTaskRecordValue(
                                                        moduleInternalName, value
                                                    )
                                                // If several records come back, the text of the last
                                                // one is kept.
                                                for (textField in taskList) {
                                                    textValue.text = textField.getTextField() ?: ""
                                                }
                                            } else {
                                                // The first FieldLookup row names the target module;
                                                // with no rows the value text stays empty.
                                                val fieldLookupList =
                                                    mDbHelper.getFiledLookupIDList(
                                                        "FieldLookup", field.getFieldID()!!
                                                    )
                                                if (!fieldLookupList.isNullOrEmpty()) {
                                                    val modInternalName =
                                                        mDbHelper.getModuleInternalName(
                                                            "Module", fieldLookupList[0].getModuleID()!!
                                                        )
                                                    // Creator and modifier values are shown as login
                                                    // info instead of being resolved against the target
                                                    // module.
                                                    if (internalName == "CreatedBy" || internalName == "ModifiedBy") {
                                                        textValue.text =
                                                            mDbHelper.getLoginsInfo(value)
                                                    } else {
                                                        if (modInternalName.isNotEmpty()) {
                                                            // The User module resolves ids against the assigned
                                                            // list; any other module, including an empty module
                                                            // name, uses that module's business id list.
                                                            if (modInternalName == "User") {
                                                                setTextValue(
                                                                    mDbHelper.getAssignedList(),
                                                                    value,
                                                                    textValue,
                                                                    aContact,
                                                                    modInternalName
                                                                )
                                                            } else {
                                                                setTextValue(
                                                                    mDbHelper.getBusinessIDList(
                                                                        modInternalName
                                                                    ),
                                                                    value,
                                                                    textValue,
                                                                    aContact,
                                                                    modInternalName
                                                                )
                                                            }
                                                        } else {
                                                            setTextValue(
                                                                mDbHelper.getBusinessIDList(
                                                                    modInternalName
                                                                ),
                                                                value,
                                                                textValue,
                                                                aContact,
                                                                modInternalName
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        "Comment" -> {
                                            imageView.visibility = View.VISIBLE
                                            textValue.visibility = View.GONE
                                            // Draws the comment count and icon and attaches the
                                            // comment click handler, using the row's record id.
                                            likeCommentCreation(
                                                fieldSubType,
                                                gridChildLabelTXT,
                                                imageView,
                                                value,
                                                businessValue,
                                                field,
                                                gridChildLeftLabelTXT,
                                                gridChildTopLabelTXT, gridChildBottomLabelTXT

                                            )

                                        }

                                        "Like" -> {
                                            imageView.visibility = View.VISIBLE
                                            textValue.visibility = View.GONE
                                            likeCommentCreation(
                                                fieldSubType,
                                                gridChildLabelTXT,
                                                imageView,
                                                value,
                                                businessValue,
                                                field,
                                                gridChildLeftLabelTXT,
                                                gridChildTopLabelTXT, gridChildBottomLabelTXT
                                            )
                                        }

                                        "FixedList" -> {
                                            // A fixed list is resolved in two steps, field to list
                                            // id and list id to values. An empty module name is
                                            // passed, so no surname is appended.
                                            val fieldListID =
                                                mDbHelper.getFieldListID(
                                                    "FieldList", field.getFieldID()!!
                                                )
                                            val listValue =
                                                mDbHelper.getListValue(
                                                    "ListValue", fieldListID
                                                )
                                            setTextValue(
                                                listValue, value, textValue, aContact, ""
                                            )
                                        }
                                        "DecimalNumbers","Currency"->{
                                            // Formats the value with the field's decimal places,
                                            // defaulting to "0" when none are set.
                                            textValue.text = mTKHelper.convertDecimalValue(value, field.decimalPlace ?: "0")
                                        }
                                        "TwoOptions" -> {
                                            val fieldOption =
                                                mDbHelper.getFieldOptions(
                                                    "FieldOption", field.getFieldID()!!
                                                )
                                            // An IconSwitch shows an image instead of text. "1" or
                                            // "true" in any case picks the yes image and any other
                                            // value the no image; an empty URL leaves the image
                                            // view unchanged.
                                            if (fieldSubType.equals("IconSwitch", true)) {
                                                imageView.visibility = View.VISIBLE
                                                textValue.visibility = View.GONE
                                                if (value == "1" || value.equals(
                                                        "true", true
                                                    )
                                                ) {
                                                    if (fieldOption.getImageYesURL().isNotEmpty()) {
                                                        mTKHelper.loadImageForCommon(
                                                            mContext!!,
                                                            imageView, mNetworkManager,
                                                            fieldOption.getImageYesURL(),
                                                            APP_PATH
                                                        )
                                                    }
                                                } else {
                                                    if (fieldOption.getImageNoURL().isNotEmpty()) {
                                                        mTKHelper.loadImageForCommon(
                                                            mContext!!,
                                                            imageView, mNetworkManager, fieldOption.getImageNoURL(),
                                                            APP_PATH
                                                        )
                                                    }
                                                }
                                            } else {
                                                // IsActive shows "1" or "0". Other TwoOptions fields
                                                // show the option labels: "TRUE" gives Value1, while
                                                // "0" or an empty value gives Value2.
                                                if (field.internalName.equals("IsActive", true)) {
                                                    if (value == "1" || value.equals(
                                                            "true", true
                                                        )
                                                    ) {
                                                        textValue.text = "1"
                                                    } else {
                                                        textValue.text = "0"
                                                    }
                                                } else {
                                                    if (value == "1" || value.equals(
                                                            "true", true
                                                        )
                                                    ) {
                                                        textValue.text = fieldOption.getValue1()
                                                    } else {
                                                        textValue.text = fieldOption.getValue2()
                                                    }
                                                }
                                            }

                                        }

                                        "Percentage" -> {
                                            // Keeps only the part before the first dot, with no
                                            // rounding: "12.75" shows as "12".
                                            if (value.contains(".")) {
                                                val amount = value.split(".")
                                                textValue.text = amount[0]
                                            } else {
                                                textValue.text = value
                                            }

                                        }

                                        "DateTime" -> {
                                            when (fieldSubType) {
                                                "DateOnly" -> {
                                                    // Date-only values are read as yyyy-MM-dd and shown
                                                    // as dd/MM/yyyy unless the field sets its own
                                                    // format.
                                                    val fieldFormat = field.getFieldFormat()
                                                    textValue.text = if (fieldFormat.isNullOrEmpty()) {
                                                        mTKHelper.convertDateTime(
                                                            value, "yyyy-MM-dd", "dd/MM/yyyy"
                                                        )
                                                    } else {
                                                        mTKHelper.convertDateTime(
                                                            value, "yyyy-MM-dd", fieldFormat

                                                        )
                                                    }
                                                }

                                                "TimeOnly" -> {
                                                    // Time-only values are read as HH:mm; with no field
                                                    // format they are shown unchanged.
                                                    val fieldFormat = field.getFieldFormat()
                                                    textValue.text = if (fieldFormat.isNullOrEmpty()) {
                                                        mTKHelper.convertDateTime(
                                                            value, "HH:mm", "HH:mm"
                                                        )
                                                    } else {
                                                        mTKHelper.convertDateTime(
                                                            value, "HH:mm", fieldFormat

                                                        )
                                                    }
                                                }
                                                "DateTime" -> {
                                                    // Full date-time values are formatted by the helper
                                                    // from the field settings. A subtype other than the
                                                    // three listed leaves the text empty.
                                                    textValue.text = mTKHelper.setDateTimeInView(
                                                        value, field
                                                    )
                                                }
                                            }
                                        }

                                        else -> {
                                            // In this default branch creator and modifier values
                                            // go through getUserInfo, unlike the Lookup branch,
                                            // which uses getLoginsInfo.
                                            if (internalName == "CreatedBy" || internalName == "ModifiedBy") {
                                                textValue.text = mDbHelper.getUserInfo(value)
                                            } else if (value == "null") {
                                                textValue.text = ""
                                            } else {
                                                textValue.text = value
                                            }
                                        }
                                    }
                                    // Contact-type values open the dialer, browser or mail chooser on tap
                                    if ((fieldSubType == "Phone" || fieldSubType == "Mobile"
                                                || fieldSubType == "Email" || fieldSubType == "Website")
                                        && value.isNotEmpty()
                                    ) {
                                        textValue.setOnClickListener {
                                            when (fieldSubType) {
                                                "Phone", "Mobile" -> {
                                                    try {
                                                        // ACTION_DIAL opens the dialer with the number
                                                        // filled in; it does not place the call.
                                                        val intent = Intent(Intent.ACTION_DIAL)
                                                        intent.data = Uri.parse("tel:$value")
                                                        mContext!!.startActivity(intent)
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        Log.d("Execption: ", " $e")
                                                    }
                                                }

                                                "Website" -> {
                                                    try {
                                                        // The value is used as given, so a website without a
                                                        // scheme may find no app to handle it. The resulting
                                                        // exception is caught and the user gets an alert.
                                                        val uri = Uri.parse(value)
                                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                                        mContext!!.startActivity(intent)
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        Log.d("Execption: ", " $e")
                                                        mTKHelper.showAlert(mContext!!, "Unable to open the link")
                                                    }
                                                }

                                                "Email" -> {
                                                    try {
                                                        // A plain-text send intent with the value as the
                                                        // recipient, offered through a chooser so the user
                                                        // picks the mail app.
                                                        val intent = Intent(Intent.ACTION_SEND)
                                                        intent.type = "text/plain"
                                                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(value))
                                                        intent.putExtra(Intent.EXTRA_SUBJECT, "")
                                                        mContext!!.startActivity(
                                                            Intent.createChooser(intent, "Send Email")
                                                        )
                                                    } catch (e: Exception) {
                                                        Log.d("Execption: ", " $e")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Styling is applied after the content, so it acts on the
                                    // final text and label.
                                    mTKHelper.setFieldTextValueANDFieldLabelValue(
                                        textValue, labelTXT, aField, mContext!!
                                    )
                                    gridLayout.addView(
                                        textView, layoutParams!!
                                    )
                                }
                            }
                        }
                    }
                }

                else -> {}
            }

        } catch (e: Exception) {
            // A failure at any step of rendering leaves the cell as built so far, and the
            // selection marking and click handler below still run.
            e.printStackTrace()
        }

        // Marks the row selected when its "<module internal name>ID" value equals any id chosen
        // before the lookup opened. It runs for every rendered cell of the row and reaches the
        // same result each time.
        if (mSelectedValue != null) {
            val idKey = "${mPassModule!!.internalName}ID"
            mSelectedValue!!.getSelectedId()!!.forEach { aId ->
                if (mContactList[position][idKey] == aId) {
                    itemSelected.visibility = View.VISIBLE
                }
            }


            // In multi-select mode the working lists are taken from mSelectedValue's lists every
            // time a cell binds, so taps add to and remove from those lists.
            if (isMultiLookSelect == "1") {
                mSelectedValueList = mSelectedValue?.getSelectedValue()!!
                mSelectedIdList = mSelectedValue?.getSelectedId()!!
            }
        }
        // A tap first toggles the row in or out of the selection lists, then builds the result
        // from those lists. The User module uses first name plus surname as the display value;
        // other modules use "<module internal name>Name".
        gridLayout.setOnClickListener {
            if (mPassModule?.internalName.equals("User", true)) {
                userModuleSelectedValue(aContact, position, itemSelected)
            } else {
                nonUserModuleSelectedValue(aContact, position, itemSelected)
            }

            // The result carries the module, the selected ids and names, the lookup field id, the
            // multi-select flag, the view id and the subgrid name, or an empty string when no
            // subgrid is set.
            val mPassValue = LookUpPassData()
            mPassValue.setInternalName(mPassModule?.internalName)
            mPassValue.setSelectedId(mSelectedIdList)
            mPassValue.setSelectedValue(mSelectedValueList)
            mPassValue.setModuleName(mPassModule?.moduleName)
            mPassValue.setModule(mPassModule)
            mPassValue.setFieldID(mPassField?.getFieldID())
            mPassValue.setMultiSelect(isMultiLookSelect)
            mPassValue.setModuleViewID(mViewID)
            mPassValue.setASubgridName(aMobileSubGrid?.getInternalName() ?: "")
            if (isMultiLookSelect == "1") {
               // The linked check runs only when a linked subgrid list and at least one form
               // fragment were given, which only the first constructor can do.
               if (mTKLinkedSubGridList != null && (mTKEditFormFragment != null || mTKAddFormFragment != null)){
                   if (mTKEditFormFragment != null){
                       // When the edit form rejects the choice, the same toggle is called again.
                       // That undoes the tap's change to the overlay and the lists, and nothing is
                       // sent.
                       if (mTKEditFormFragment?.linkedFilteration(aMobileSubGrid,mPassValue) == false){
                           if (mPassModule?.internalName.equals("User", true)) {
                               userModuleSelectedValue(aContact, position, itemSelected)
                           } else {
                               nonUserModuleSelectedValue(aContact, position, itemSelected)
                           }
                           return@setOnClickListener
                       }
                   }else if (mTKAddFormFragment != null){
                       if (mTKAddFormFragment?.linkedFilteration(aMobileSubGrid,mPassValue) == false){
                           if (mPassModule?.internalName.equals("User", true)) {
                               userModuleSelectedValue(aContact, position, itemSelected)
                           } else {
                               nonUserModuleSelectedValue(aContact, position, itemSelected)
                           }
                           return@setOnClickListener
                       }
                   }
               }

                // Multi-select delivers under "Look_up_pass_value" inside "Look_up_pass_bundle"
                // and keeps the screen open for more taps. Single select uses the same action with
                // the "Look_up_passing_value" and "Look_up_passing_bundle" keys.
                val lookBundle = Bundle()
                lookBundle.putSerializable("Look_up_pass_value", mPassValue)
                val localBroadcastLookIntent =
                    LocalBroadcastManager.getInstance(mContext!!)
                localBroadcastLookIntent.sendBroadcast(
                    Intent("com.pelronix.tkv2.project.action.lookup_full").putExtra(
                        "Look_up_pass_bundle", lookBundle
                    )
                )

            } else {
                val receiverBundle = Bundle()
                receiverBundle.putSerializable("Look_up_passing_value", mPassValue)
                val localBroadcastIntent = LocalBroadcastManager.getInstance(mContext!!)
                // With a form fragment attached, a single-select choice goes straight to the
                // fragment when linkedFilteration accepts it, and no broadcast is sent.
                if (mTKEditFormFragment != null || mTKAddFormFragment != null) {

                    if (mTKEditFormFragment != null) {
                        if (mTKEditFormFragment?.linkedFilteration(aMobileSubGrid,mPassValue) ==true){
                            mTKEditFormFragment?.onLinkedDataReceived(mPassValue)
                        }else{
                            // On rejection the selection is emptied and the overlay hidden. The
                            // early return skips the back press, so the lookup stays open.
                            mSelectedValueList = ArrayList()
                            mSelectedIdList = ArrayList()
                            if (itemSelected.visibility == View.VISIBLE) {
                                itemSelected.visibility = View.GONE
                            }
                            return@setOnClickListener
                        }

                    } else if (mTKAddFormFragment != null) {

                        if (mTKAddFormFragment?.linkedFilteration(aMobileSubGrid,mPassValue) ==true){
                            mTKAddFormFragment?.onLinkedDataReceived(mPassValue)
                        }else{
                            mSelectedValueList = ArrayList()
                            mSelectedIdList = ArrayList()
                            if (itemSelected.visibility == View.VISIBLE) {
                                itemSelected.visibility = View.GONE
                            }
                            return@setOnClickListener
                        }
                    }

                } else {
                    // Subgrid lookups hand the result to the subgrid's field handler together with
                    // the local subgrid data, instead of broadcasting it.
                    if (isFromSubGrid) {
                        mSubGridLookUpLocalData?.getTKSubGridFields()
                            ?.onLookDateUpdateReceived(
                                mSubGridLookUpLocalData, mPassValue
                            )
                    } else {
                        localBroadcastIntent.sendBroadcast(
                            Intent("com.pelronix.tkv2.project.action.lookup_full").putExtra(
                                "Look_up_passing_bundle", receiverBundle
                            )
                        )
                    }
                }

                // Leaves the lookup screen only after a single-select result has been delivered;
                // the rejection paths return before reaching this.
                mFragmentManager.onBackPress()
            }
        }
    }

    /** Builds the dynamic link views of a list row (label, image button, button or icon link)
     * and lets each of them call [callDynamicIconLink] when clicked.
     * */
    private fun dynamicLinkCreation(
        aSubView : View,
        aField: Field,
        mInternalName: String,
        aMVField: MobileViewListField, aContact: HashMap<String, String>
    ) {
        try {

            // The layout holds four alternative link widgets; the flags below decide which is
            // visible, and the others stay hidden.
            val dynamicLabelField : AppCompatTextView = aSubView.findViewById(R.id.dynamic_list_label_TXT)
            val dynamicLinkField : AppCompatTextView = aSubView.findViewById(R.id.txt_link)
            val dynamicIconLinkField : ImageView = aSubView.findViewById(R.id.ic_linkicon)
            val dynamicButtonField : AppCompatTextView = aSubView.findViewById(R.id.txt_button)
            val dynamicIconSection : LinearLayout = aSubView.findViewById(R.id.icon_text_layout)
            val imageButtonField : AppCompatImageView = aSubView.findViewById(R.id.btn_as_img)

            dynamicLabelField.visibility = View.VISIBLE
            dynamicLabelField.text = aMVField.label ?: ""

            if (aMVField.isHideFieldTitle == "1") {
                dynamicLabelField.visibility = View.GONE
            }
            else {
                dynamicLabelField.visibility = View.VISIBLE
            }

            mTKHelper.setFieldLabelValueSettings(dynamicLabelField, aMVField, mContext!!)

            // Display mode is picked by the first flag that equals "1" exactly, in this order:
            // image button, text button, icon only, icon with text.
            if (aField.showImageAsButton.equals("1", false)) {

                dynamicIconSection.visibility = View.GONE
                dynamicButtonField.visibility = View.GONE
                imageButtonField.visibility = View.VISIBLE

                val mImageURL = aField.imageButtonURL ?: ""
                // Everything after the last slash; a URL ending in "/btn.png" gives "btn.png".
                // With no slash, lastIndexOf gives -1, so the start is 0 and the whole string is
                // kept.
                val startIndex : Int = mImageURL.lastIndexOf('/') + 1

                val mImageBaseURL: String = mImageURL.substring(startIndex)

                val mModuleInternalName = mPassModule!!.internalName ?: ""
                // Finds the local copy of the button image under the passed module; no local path
                // shows the no-image icon instead.
                val path = mTKHelper.getPathFromHttpUrl(mModuleInternalName, mImageBaseURL, mContext!!)

                Log.d("Path : ", "" + path)

                if (path == "" || path.isEmpty() || path.isBlank()) {
                    Glide.with(mContext!!)
                        .load(R.drawable.ic_no_image)
                        .fitCenter()
                        .into(imageButtonField)

                } else {

                    Glide.with(mContext!!)
                        .load(File(path))
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .fallback(R.drawable.image_placeholder)
                        .into(imageButtonField)
                }
            }
            else {
                if (aField.showAsButton.equals("1", false)) {

                    dynamicIconSection.visibility = View.GONE
                    dynamicButtonField.visibility = View.VISIBLE
                    imageButtonField.visibility = View.GONE

                    dynamicButtonField.text = aField.iconText

                    val mDrawable: Drawable? = AppCompatResources.getDrawable(mContext!!, R.drawable.bg_rounded_blue)
                    val mDrawableToTint = DrawableCompat.wrap(mDrawable!!)
                    // The rounded background is tinted a fixed blue, whatever the field's own
                    // colours are.
                    DrawableCompat.setTint(mDrawableToTint, Color.parseColor("#328AC9"))
                    dynamicButtonField.setBackgroundDrawable(mDrawable)

                    mTKHelper.setFieldTextValueSettings(dynamicButtonField, aMVField, mContext!!)
                }
                else {

                    // With hideLableText set to "1", only the icon section is shown and the link
                    // text stays hidden; otherwise the icon is shown together with iconText.
                    if (aField.hideLableText.equals("1", false)) {

                        dynamicIconSection.visibility = View.VISIBLE
                        dynamicButtonField.visibility = View.GONE
                        dynamicLinkField.visibility = View.GONE
                        imageButtonField.visibility = View.GONE

                        try {
                            val iconId = aField.iconID!!
                            // A missing icon id fails the !! inside this inner try, so the icon
                            // view is left unloaded while the rest of the link is still set up.
                            val mIconPath: String = mTKHelper.getModuleIconsFromInternal(iconId, mContext!!)

                                if (mIconPath.isNotEmpty()){
                                    Glide.with(mContext!!).load(mIconPath).diskCacheStrategy(
                                        DiskCacheStrategy.ALL
                                    ).placeholder(R.drawable.ic_business_1)
                                        .into(dynamicIconLinkField)
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        mTKHelper.setViewLayoutSettings(dynamicIconSection, dynamicButtonField, aMVField, mContext!!)

                    } else {
                        dynamicIconSection.visibility = View.VISIBLE
                        dynamicButtonField.visibility = View.GONE
                        imageButtonField.visibility = View.GONE

                        dynamicLinkField.text = aField.iconText

                        TKHelper().setlableValueFontandColor(dynamicLinkField, mContext!!)

                        try {
                            val iconId = aField.iconID!!
                            val mIconPath: String = mTKHelper.getModuleIconsFromInternal(iconId, mContext!!)

                            if (mIconPath.isNotEmpty()) {
                                Glide.with(mContext!!).load(mIconPath).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_business_1).into(dynamicIconLinkField)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        mTKHelper.setViewLayoutSettings(dynamicIconSection, dynamicLinkField, aMVField, mContext!!)
                    }
                }
            }

            // Every widget gets the same handler, so only the visible one can trigger it. Inside
            // this method the mInternalName parameter, which holds the field subtype, is used in
            // place of the adapter field with the same name.
            imageButtonField.setOnClickListener(View.OnClickListener {
                callDynamicIconLink(aField, mInternalName, aContact)
            })
            dynamicButtonField.setOnClickListener(View.OnClickListener {
                callDynamicIconLink(aField, mInternalName, aContact)
            })
            dynamicIconSection.setOnClickListener{
                callDynamicIconLink(aField, mInternalName, aContact)
            }

            dynamicIconLinkField.setOnClickListener(View.OnClickListener {
                callDynamicIconLink(aField, mInternalName, aContact)
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Handles a click on a dynamic link. [mInternalName] holds the link type: an app menu link
     * opens its settings, a module tab link opens the edit form on the linked tab.
     * */
    private fun callDynamicIconLink(aField : Field, mInternalName : String, aContact: HashMap<String, String>) {

        // Here mInternalName is the parameter, the field subtype passed from
        // uiGenerationForGridLayout, not the adapter field.
        when (mInternalName) {

            "AppMenuLink" -> {

                val mTKDbHelper = TKDbHelper(mContext!!)
                val menuLinkSettingsID = aField.menuLinkSettingsID ?: ""

                // Loads the menu link settings for the field's settings id, or for an empty id
                // when none is set. A null result means nothing happens on the tap.
                val aDynamicLinkAttribute = mTKDbHelper.getSettingsDetials(menuLinkSettingsID)

                if (aDynamicLinkAttribute != null) {

                    val aResult = mAppMenuLink.openDynamicLink(aDynamicLinkAttribute, mFragmentManager)

                    // A true result from openDynamicLink shows the alert_dynamiclink message; a
                    // false result shows nothing.
                    if (aResult) {
                        val aMsg = mContext!!.getString(R.string.alert_dynamiclink)
                        mTKHelper.showAlert(mContext!!, aMsg)
                    }
                }
            }
            "TriggerAction" -> {
                // no action for trigger links
            }
            "ModuleTabLink" -> {

                val mTKDbHelper = TKDbHelper(mContext!!)
                val mTabId = aField.tabID

                // Stored sort order of the linked tab. A value above zero opens the form; zero or
                // less shows the alert_dynamiclink message.
                var mRowCount = mTKDbHelper.getTabSortOrder(mTabId ?: "")

                if (mRowCount > 0) {
                    val currentClickTime = TKDateHelper().getCurrentTimeMillis()
                    val elapsedTime = currentClickTime - mLastClickTime
                    // Drops rapid repeat taps. Example: a tap accepted at 5000 ms sets the marker,
                    // a tap at 5800 ms is ignored because 800 is not above 1000, and a tap at 6200
                    // ms is accepted.
                    if (elapsedTime > 1000L) {
                        mLastClickTime = currentClickTime

                        // The record id and name are read from "<module internal name>ID" and
                        // "<module internal name>Name"; missing keys give empty strings.
                        val aID = mPassModule!!.internalName + "ID"
                        val aName = mPassModule!!.internalName + "Name"
                        val aId: String
                        var aRecordname: String

                        if (aContact.containsKey(aID)) {
                            aId = aContact[aID] ?: ""
                        } else {
                            aId = ""
                        }
                        if (aContact.containsKey(aName)) {
                            aRecordname = aContact[aName] ?: ""
                        } else {
                            aRecordname = ""
                        }

                        val aBundle = Bundle()
                        // Requires mMobileView to be non-null; its associated form ids tell the
                        // edit screen which forms to load.
                        aBundle.putString("AssociatedMobileFormID", mMobileView!!.associatedMobileFormID)
                        aBundle.putString("AssociatedTabletFormID", mMobileView!!.associatedTabletFormID)
                        aBundle.putSerializable("pass_Module", mPassModule)
                        aBundle.putString("type", "1")
                        aBundle.putString("pass_id", aId)
                        aBundle.putString("pass_record_name", aRecordname)
                        aBundle.putString("Pass_tab", mPassTabId)
                        aBundle.putSerializable("Pass_mobile_view", mMobileView)

                        // The tab number sent is one less than the stored sort order, so a stored
                        // 3 is sent as 2.
                        mRowCount--
                        aBundle.putInt("_tabNumber", mRowCount)

                        val aTKEditFormTabController = TkEditFormTabController()
                        // Replaces the current screen with the edit form tab controller through
                        // the fragment manager.
                        mFragmentManager.updateContent(aTKEditFormTabController, "TkEditFormTabController", aBundle)
                    }

                }
                else {

                    val aMsg = mContext!!.getString(R.string.alert_dynamiclink)
                    mTKHelper.showAlert(mContext!!, aMsg)

                }

            }
        }

    }

    private var mPassTypeModule: Module? = null
    private var mPassDependencyHM:HashMap<String, String> = HashMap()
    private var recufFrom:String? = ""
    private var recoName:String? = ""
    private var recoValue:String? = ""
    private var LookUPType:String = "";
    private var IsProgressEnable: Boolean = true;
    private var mModuleGenericIndicator:HashMap<String, String>? = null

    /**
     * Renders a Comment or Like field: it fills the label trio through the view helper, loads the
     * icon into the image view and attaches the click handler. Any other subtype leaves the views
     * unchanged. Any failure, such as a missing module or reaction, is printed and leaves the
     * views as set so far.
     */
    private fun likeCommentCreation(aFieldSubTypeInternalName: String, aTextLabel: AppCompatTextView, aSwitchImg: ImageView, value: String, aRecordID: String, aFieldType: Field, aTextLeftLabel: AppCompatTextView, aTextTopLabel: AppCompatTextView, aTextBottomLabel: AppCompatTextView) {
        try {
            if (aFieldSubTypeInternalName.equals("Comment", true)) {
                aTextLabel.visibility = View.VISIBLE
                var commentImage = R.drawable.ic_comments_grey
                var commentCount = value
                try {
                    // The stored value is "<count>-<flag>"; a positive flag shows the blue icon
                    val countList = mDbHelper.getCommentViewCount("IMWall", mPassModule!!.moduleID, aRecordID).split("-")
                    // Example: with a row value of "3", a stored "5-0" shows 5 with the grey icon
                    // and "5-2" shows 5 with the blue icon. A stored value with no dash fails on
                    // index 1 and is caught, leaving the row's own count and the grey icon.
                    if (countList[0] != value) {
                        commentCount = countList[0]
                    }
                    if (countList[1].toInt() > 0) {
                        commentImage = R.drawable.ic_comments_blue
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Uses the field's label name and alignment, with alignment defaulting to "0", to
                // place the count among the left, top and bottom labels.
                mTKViewHelper.setAlignmentAndBold(aFieldType.labelName ?: "", commentCount, aTextLabel, aFieldType.alignment ?: "0", aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                mTKHelper.loadFromUrlGlide("", aSwitchImg, mContext!!, true, commentImage)
                mTKViewHelper.likeCommentClickListener(aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassModule!!, mFragmentManager)
            } else if (aFieldSubTypeInternalName.equals("Like", true)) {
                aTextLabel.visibility = View.VISIBLE
                val fieldReaction: FieldReaction? = mDbHelper.getFieldReaction(aFieldType.fieldID ?: "")
                // The reaction history of this record and field decides which of the reaction's
                // two labels and icons is shown.
                val reactionHistory: ReactionHistory = mDbHelper.getReactionHistoryForView(mPassModule!!.moduleID ?: "", aRecordID, aFieldType.fieldID ?: "")
                val labelName: String
                val iconURL: String
                // No history row gives state "0" with label and icon 2, a history row that is not
                // deleted gives state "1" with label and icon 1, and a deleted row gives "0"
                // again. The tag on the text label records the state.
                if (reactionHistory.reactionHistoryID.isNullOrEmpty()) {
                    // A field with no reaction configured fails the !! here and the outer catch
                    // leaves the Like cell partly drawn.
                    labelName = fieldReaction!!.labelName2 ?: ""
                    iconURL = fieldReaction.iconURL2 ?: ""
                    aTextLabel.tag = "0"
                } else if (reactionHistory.isDeleted == "0") {
                    labelName = fieldReaction!!.labelName1 ?: ""
                    iconURL = fieldReaction.iconURL1 ?: ""
                    aTextLabel.tag = "1"
                } else {
                    labelName = fieldReaction!!.labelName2 ?: ""
                    iconURL = fieldReaction.iconURL2 ?: ""
                    aTextLabel.tag = "0"
                }
                // When isShowLabel is "0" or null, only the count is shown, without the label
                // text.
                val shownLabel = if ((fieldReaction.isShowLabel ?: "0") != "0") labelName else ""
                mTKViewHelper.setAlignmentAndBold(shownLabel, value, aTextLabel, fieldReaction.alignment ?: "0", aTextLeftLabel, aTextTopLabel, aTextBottomLabel)
                // This reaction loads its icon from the app path; the others use a bundled resource
                if (!fieldReaction.reactionID.equals("11111111-1111-1111-1111-000000000005", true)) {
                    val likeImage = mTKViewHelper.getLikeImage(iconURL)
                    mTKHelper.loadImageForCommon(mContext!!, aSwitchImg, mNetworkManager, "", "Resource", likeImage)
                } else {
                    mTKHelper.loadImageForCommon(mContext!!, aSwitchImg, mNetworkManager, iconURL, APP_PATH, isFromUrl = true)
                }
                // The Like handler receives the database helper, field, reaction, value and label
                // views, so it can refresh this cell when the reaction changes.
                mTKViewHelper.likeCommentClickListener(aTextLabel, aSwitchImg, aFieldSubTypeInternalName, aRecordID, mPassModule!!,
                        aDBHelper = mDbHelper, aFieldType = aFieldType, aFieldReaction = fieldReaction, aValue = value,
                        aContext = mContext, aTextLeftLabel = aTextLeftLabel, aTextTopLabel = aTextTopLabel,
                        aTextBottomLabel = aTextBottomLabel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads a URL into an image view without a disk cache, showing the no-image icon while loading
     * and on error.
     */
    fun loadFromUrlGlide(url: String, aNotifyModuleImg: ImageView) {
        Glide.with(mContext!!)
                .load(url)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_no_image)
                .error(R.drawable.ic_no_image)
                .into(aNotifyModuleImg)

    }
    /**
     * Toggles a User record in or out of the selection. The display value is "<FirstName>
     * <SurName>" and the id comes from the "<module internal name>ID" key, for example "UserID".
     * Rows that lack either name key are ignored.
     */
    private fun userModuleSelectedValue(aContact: HashMap<String, String>, aPosition: Int, aSelectedItem: View) {
        val nameKey = mPassModule?.internalName.toString() + "ID"
        if (aContact.containsKey("FirstName") && aContact.containsKey("SurName")) {
            val firstName: String =
                mContactList.get(aPosition)["FirstName"] ?: ""
            val lastName: String =
                mContactList.get(aPosition)["SurName"] ?: ""
            val selectedName = "$firstName $lastName"
            if (aSelectedItem.visibility == View.VISIBLE) {
                // Hiding the overlay takes the record out in multi-select mode. In single-select
                // mode the lists are reset to hold only this record, so the tap still selects it.
                aSelectedItem.visibility = View.GONE
                // if it is mulitple look up section only we need to remove id and value
                if (isMultiLookSelect == "1") {
                    aContact.let {
                        val value = mContactList.toList()[aPosition].get(nameKey)
                        value?.let {
                            mSelectedIdList.remove(it)
                            // remove drops the first equal entry, so if two selected users share a
                            // display name, the earlier name goes and the ids stay matched by
                            // value.
                            mSelectedValueList.remove(selectedName)
                        }
                    }
                } else {
                    mSelectedValueList = ArrayList<String>()
                    mSelectedIdList = ArrayList<String>()
                    aContact.let {

                        val value = mContactList.toList()[aPosition].get(nameKey)
                        value?.let {
                            mSelectedIdList.add(it)
                            mSelectedValueList.add(selectedName)
                        }
                    }
                }


            } else {
                // An unmarked row is marked and appended to both lists; the lists are not cleared
                // first on this path.
                aSelectedItem.visibility = View.VISIBLE
                aContact.let {
                    val value = mContactList?.toList()?.get(aPosition)?.get(nameKey)
                    value?.let {
                        mSelectedIdList.add(it)
                        mSelectedValueList.add(selectedName)
                    }
                }
            }

        }
    }

    /**
     * Same toggle rules as userModuleSelectedValue, but the display value comes from "<module
     * internal name>Name". For a module named "Account" that is "AccountName", with the id from
     * "AccountID". Rows without the name key are ignored.
     */
    private fun nonUserModuleSelectedValue(aContact: HashMap<String, String>, aPosition: Int, aSelectedItem: View) {
        val selectedName = mPassModule?.internalName.toString() + "Name"
        val nameKey = mPassModule?.internalName.toString() + "ID"
        if (aContact.containsKey(selectedName)) {
            if (aSelectedItem.visibility == View.VISIBLE) {
                aSelectedItem.visibility = View.GONE
                // In multi-select mode the name and the id are removed separately, each by value;
                // a missing key skips only its own list.
                if (isMultiLookSelect == "1") {
                    aContact.let {
                        val value = mContactList.toList()[aPosition][selectedName]
                        value?.let {
                            mSelectedValueList.remove(it)
                        }
                    }
                    aContact.let {
                        val value = mContactList.toList()[aPosition][nameKey]
                        value?.let {
                            mSelectedIdList.remove(it)
                        }
                    }
                } else {
                    // Single select: the lists are replaced with new ones holding just this
                    // record, even though the overlay was just hidden.
                    mSelectedValueList = ArrayList<String>()
                    mSelectedIdList = ArrayList<String>()
                    aContact.let {
                        val value = mContactList.toList()[aPosition][selectedName]
                        value?.let {
                            mSelectedValueList.add(it)
                        }
                    }
                    aContact.let {
                        val value = mContactList.toList()[aPosition][nameKey]
                        value?.let {
                            mSelectedIdList.add(it)
                        }
                    }
                }

            } else {
                // Appends the record to both lists without clearing them first.
                aSelectedItem.visibility = View.VISIBLE
                aContact.let {
                    val value = mContactList.toList()[aPosition][selectedName]
                    value?.let {
                        mSelectedValueList.add(it)
                    }
                }
                aContact.let {
                    val value = mContactList.toList()[aPosition][nameKey]
                    value?.let {
                        mSelectedIdList.add(it)
                    }
                }

            }

        }
    }

    /**
     * Sets the KPI indicator text and dot colour from the map GenericInidcator builds out of the
     * stored value, with keys "Name" and "Color". Nothing happens unless the record has the
     * Utility.isLocal key. A blank flag with an empty map shows "N / A" and a grey dot. A flag of
     * "1" with an empty map shows the three-dots view and a grey dot. Otherwise a non-empty map
     * sets the name and tints the dot.
     */
    private fun setGenericIndicator(ivKPYIndicator: AppCompatImageView, genericIndicatorTL: AppCompatTextView, kPIValue: String, aContact: HashMap<String, String>, aLLThreeDots: LinearLayout) {
        try {
            val mGenericIndiInfoHM = mTKHelper.GenericInidcator(kPIValue)
            if (aContact.containsKey(Utility.isLocal)) {
                if (aContact[Utility.isLocal].isNullOrBlank()) {
                    if (mGenericIndiInfoHM.isEmpty()) {
                        genericIndicatorTL.text = "N / A"
                        setDefaultColor(ivKPYIndicator)

                    } else if (mGenericIndiInfoHM.isNotEmpty()) {

                        genericIndicatorTL.text = if (mGenericIndiInfoHM.containsKey("Name")) mGenericIndiInfoHM["Name"].toString() else ""
                        if (mGenericIndiInfoHM.containsKey("Color")) {
                            // A blank colour leaves the dot visible with its current tint and
                            // returns, which also skips the second block below.
                            if (mGenericIndiInfoHM["Color"].isNullOrBlank()) {
                                ivKPYIndicator.visibility = View.VISIBLE
                                return
                            }
                            val solidImageView = DrawableCompat.wrap(ivKPYIndicator.drawable)
                            // parseColor throws on text it cannot read; the catch then leaves the
                            // text already set and the dot's visibility as it was.
                            DrawableCompat.setTint(solidImageView, Color.parseColor(mGenericIndiInfoHM["Color"]))
                            ivKPYIndicator.visibility = View.VISIBLE
                        } else {
                            ivKPYIndicator.visibility = View.VISIBLE
                        }
                    }
                }
                // Runs for every flag value, including the blank one handled above, so a non-empty
                // map is applied a second time with the same result.
                if (aContact[Utility.isLocal] == "1" && mGenericIndiInfoHM.isEmpty()) {
                    aLLThreeDots.visibility = View.VISIBLE
                    setDefaultColor(ivKPYIndicator)
                } else {
                    if (mGenericIndiInfoHM.isNotEmpty()) {
                        genericIndicatorTL.text = if (mGenericIndiInfoHM.containsKey("Name")) mGenericIndiInfoHM["Name"].toString() else ""
                        if (mGenericIndiInfoHM.containsKey("Color")) {
                            if (mGenericIndiInfoHM["Color"].isNullOrBlank()) {
                                ivKPYIndicator.visibility = View.VISIBLE
                                return
                            }
                            // Tints the drawable already on the view. Example: {"Name": "High",
                            // "Color": "#FF0000"} shows "High" next to a red dot.
                            val solidImageView = DrawableCompat.wrap(ivKPYIndicator.drawable)
                            DrawableCompat.setTint(solidImageView, Color.parseColor(mGenericIndiInfoHM["Color"]))
                            ivKPYIndicator.visibility = View.VISIBLE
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
     * Replaces the indicator with the white circle drawable tinted #bfbfbf. SRC_IN keeps the
     * circle's shape and fills it with that grey.
     */
    private fun setDefaultColor(ivKPYIndicator: AppCompatImageView) {
        try {
            val solidImageView: Drawable = ContextCompat.getDrawable(mContext!!, R.drawable.ic_white_circle)!!
            val drawableCompat = DrawableCompat.wrap(solidImageView)
            DrawableCompat.setTint(drawableCompat, Color.parseColor("#bfbfbf"))
            DrawableCompat.setTintMode(drawableCompat, PorterDuff.Mode.SRC_IN)
            ivKPYIndicator.setImageDrawable(drawableCompat)
            ivKPYIndicator.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads a local file into the image view with the no-image icon as placeholder and error
     * image. The play overlay is hidden when the extension is "mp4" in any case.
     */
    private fun loadViewImage(value: String, aImageView: ImageView, imgPlayIcon:ImageView) {
        try {
            val fileLocal = File(value)
            val extension = fileLocal.extension
            if(extension.equals("mp4", true)){
                imgPlayIcon.visibility = View.GONE
            }
            aImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(mContext!!)
                    .load(fileLocal)
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .into(aImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Android runs performFiltering off the main thread and publishResults on it; the same filter
     * instance is reused for every query.
     */
    override fun getFilter(): Filter {
        if (mValueFilter == null) {
            mValueFilter = ValueFilter()
        }
        return mValueFilter as ValueFilter
    }

    fun setModuleViewID(viewID: String?) {
        // Stored and sent as the module view id in every LookUpPassData built on a tap.
        mViewID = viewID
    }

    fun setMobileSubGrid(mobileSubGrid: MobileSubgrid?) {
        // Supplies the subgrid that linkedFilteration checks against and whose internal name goes
        // into the result.
        aMobileSubGrid = mobileSubGrid
    }

    fun setPassID(mPassID: String?) {
        this.mPassID = mPassID
    }

    private var mViewID: String? = ""

    /**
     * A null list fails the !!. Both lists are set to the new list object, so any active search
     * text is not applied again and all rows show until the next filter call.
     */
    fun update(mListData: ArrayList<HashMap<String, String>>?) {
        this.mContactList = mListData!!
        mAllContactList = mListData
        notifyDataSetChanged()
    }
    private fun taskModule() {
        // Requires mPassModule and its moduleID to be non-null. It only ever sets the flag to
        // true; nothing here sets it back to false.
        if (mDbHelper.getTaskModule("Module", mPassModule!!.moduleID!!) != null) {
            isTask = true
        }
    }


    /**
     * Searches mAllContactList and publishes the matches into a new mContactList.
     */
    inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            val results = FilterResults()
            // A non-empty constraint keeps rows of the unfiltered list whose search field contains
            // it, ignoring case. An empty constraint hands back the whole unfiltered list.
            if (constraint.isNotEmpty()) {
                val filterList = ArrayList<HashMap<String, String>>()
                for (map in mAllContactList) {
                    val mSearchField: String
                    // Contact modules search "FirstName"; every other module searches "<module
                    // internal name>Name", for example "AccountName". A null mPassModule fails the
                    // !!.
                    if (mPassModule!!.internalName == "Contacts" || mPassModule?.internalName == "Contact") {
                        mSearchField = "FirstName"
                    } else {
                        mSearchField = mPassModule!!.internalName + "Name"
                    }

                    for ((key, value1) in map) {
                        // Matches any key that contains the search field name, ignoring case. A
                        // record is added once for every matching key, so a row with both
                        // "AccountName" and "ParentAccountName" keys can be listed twice.
                        if (key.contains(mSearchField, true)) {
                            val value = value1.lowercase(Locale.getDefault())
                            val filterPattern = constraint.toString().lowercase(Locale.getDefault())

                            // Case-insensitive substring test using the default locale: the
                            // constraint "ab" matches the value "Cabin".
                            if (value.contains(filterPattern)) {
                                filterList.add(map)
                            }
                        }
                    }
                }
                results.count = filterList.size
                results.values = filterList

            } else {
                results.count = mAllContactList.size
                results.values = mAllContactList
            }
            return results

        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // A fresh list is assigned before copying, so the shown list is never the unfiltered
            // list itself (empty constraint) and filtering leaves that list whole.
            mContactList = ArrayList()
            mContactList.addAll((results.values as ArrayList<HashMap<String, String>>))
            // When the dynamic lookup list is attached it is told searchResult(false) after every
            // filter pass.
            if (mTKDynamicList != null) {
                mTKDynamicList?.searchResult(false)
            } else if (mTKDynamicList != null) {
                mTKDynamicList?.searchResult(true)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Writes the display text of the list entries whose ids appear in value, which is a single id
     * or ids separated by commas. For the Contact module the entry's text field and surname are
     * joined with a space. An empty value, or a single id with no match, leaves the existing text
     * unchanged.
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
                // The parts are not trimmed, so "a, b" looks up "a" and " b", and the second fails
                // to match an id "b". Ids that do not match are skipped without leaving a gap.
                val valueArray = value.split(",")
                val valueBuilder = StringBuilder()

                for (strValue in valueArray) {
                    val filteredValue =
                        aListData.filter {
                            it.listValueID.equals(strValue, true)
                        }

                    for (item in filteredValue) {
                        if (aModuleInternalName.equals("Contact", true)) {
                            valueBuilder.append(item.textField + " " + item.surName)
                            valueBuilder.append(",")
                        } else {
                            valueBuilder.append(item.textField)
                            valueBuilder.append(",")
                        }
                    }
                }
                // Each match is followed by a comma; removeLastChar drops the last one, so ids
                // "a,b" matching Alpha and Beta give "Alpha,Beta".
                aTextView.text = mTKHelper.removeLastChar(valueBuilder.toString())
            } else {

                val filteredValue =
                    aListData.filter {
                        it.listValueID.equals(value, true)
                    }

                // When several entries share the id, the last one's text is the one kept.
                for (item in filteredValue) {
                    if (aModuleInternalName.equals("Contact", true)) {
                        aTextView.text = item.textField + " " + item.surName
                    } else {
                        aTextView.text = item.textField
                    }
                }
            }
        }
    }

    /**
     * shows the name and type icon of an attachment and opens the file when its details are clicked
     */
    fun previewDocument(
        aValue: String, aModule: Module, aFileTypeIM: ImageView,
        aFileNameTV: AppCompatTextView,
        aAttachmentDetailsLAY: LinearLayout,
        aAttachedPreviewIM: ImageView
    ) {
        // A URL value is shown by its last path segment and its local downloaded copy. Without a
        // local copy, the preview image is shown and the details row is hidden; with one, the
        // details row is shown and the preview hidden.
        if (aValue.isNotEmpty() && aValue.startsWith("http", true)) {

            val mFileNameKey = aValue.substring(aValue.lastIndexOf('/') + 1)
            val mLocalPath = mTKHelper.getPathFromHttpUrl(
                aModule.internalName!!,
                mFileNameKey,
                mContext!!
            )

            if (mLocalPath.isEmpty()) {
                aAttachedPreviewIM.visibility = View.VISIBLE
                aAttachmentDetailsLAY.visibility = View.GONE
            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }
            aFileNameTV.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            aFileNameTV.text = mFileNameKey

            val mLocalFile = File(mLocalPath)
            // The type icon comes from the local file's extension, which is empty when no local
            // path was found.
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, mLocalFile.extension)

        } else {
            // An empty value hides both views and loads the file placeholder into the hidden
            // preview. Any other local path shows the details row.
            if (aValue.isEmpty()) {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.GONE
                Glide.with(mContext!!)
                    .load(R.drawable.ic_file_placeholder)
                    .fitCenter()
                    .into(aAttachedPreviewIM)
            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }
            aFileNameTV.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            aFileNameTV.text = File(aValue).name

            val mAttachmentPath = File(aValue).extension
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, mAttachmentPath)

        }

        // Tapping the details row opens the file: for a URL value the local path is looked up
        // again by file name, and any other value is opened as given. Failures are printed only.
        aAttachmentDetailsLAY.setOnClickListener {
            try {
                val mFilePath: String
                if (aValue.startsWith("http")) {
                    val mFileName = aValue.substring(aValue.lastIndexOf('/') + 1)
                    val relLat = mTKHelper.getPathFromHttpUrl(
                        aModule.internalName!!,
                        mFileName,
                        mContext!!
                    )
                    mFilePath = relLat
                } else {
                    mFilePath = aValue
                }
                mTKHelper.openFile(mFilePath, mContext, mFragmentManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Inner class, so binding reads the adapter's current lists, flags and helpers directly.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bindItems(aContact: HashMap<String, String>, position: Int) {
            val mMainLAY = itemView.findViewById<RelativeLayout>(R.id.main_LAY)
            val progress = itemView.findViewById<ProgressBar>(R.id.progress)
            // The progress colour comes from the stored "progress_bar_color_code" preference,
            // defaulting to the app blue.
            progress.indeterminateTintList = ColorStateList.valueOf(
                Color.parseColor(
                    TKPrefs.getString(
                        "progress_bar_color_code",
                        "#328AC9"
                    )
                )
            )
            try {
                // Highlighted rows, those whose "is_HighLight_" value is "1", use the global
                // action colour when it is set. Every other row, and highlighted rows when no
                // action colour is set, use the alternating row colours.
                if (aContact.containsKey("is_HighLight_")) {
                    if (aContact["is_HighLight_"] == "1") {
                        if (!DBCommonValues.mActionColor_Code.isNullOrEmpty()) {
                            mMainLAY.setBackgroundColor(
                                Color.parseColor(
                                    DBCommonValues.mActionColor_Code
                                )
                            )
                        } else {
                            //set the color of the row with odd or even
                            if (position % 2 == 0) {
                                // Position 0 is even and uses evenRowColor, or #FAFBFC when that
                                // is blank; position 3 is odd and uses oddRowColor, or #E7F1F9.
                                // Positions count within the shown list, so the stripes follow the
                                // filtered order.
                                mMainLAY.setBackgroundColor(
                                    Color.parseColor(
                                        if (mMobileViewList?.evenRowColor.isNullOrBlank()) "#FAFBFC" else mMobileViewList?.evenRowColor
                                    )
                                )
                            } else {
                                mMainLAY.setBackgroundColor(
                                    Color.parseColor(
                                        if (mMobileViewList?.oddRowColor.isNullOrBlank()) "#E7F1F9" else mMobileViewList?.oddRowColor
                                    )
                                )
                            }
                        }
                    } else {
                        //set the color of the row with odd or even
                        if (position % 2 == 0) {
                            mMainLAY.setBackgroundColor(
                                Color.parseColor(
                                    if (mMobileViewList?.evenRowColor.isNullOrBlank()) "#FAFBFC" else mMobileViewList?.evenRowColor
                                )
                            )
                        } else {
                            mMainLAY.setBackgroundColor(
                                Color.parseColor(
                                    if (mMobileViewList?.oddRowColor.isNullOrBlank()) "#E7F1F9" else mMobileViewList?.oddRowColor
                                )
                            )
                        }
                    }
                } else {
                    //set the color of the row with odd or even
                    if (position % 2 == 0) {
                        mMainLAY.setBackgroundColor(
                            Color.parseColor(
                                if (mMobileViewList?.evenRowColor.isNullOrBlank()) "#FAFBFC" else mMobileViewList?.evenRowColor
                            )
                        )
                    } else {
                        mMainLAY.setBackgroundColor(
                            Color.parseColor(
                                if (mMobileViewList?.oddRowColor.isNullOrBlank()) "#E7F1F9" else mMobileViewList?.oddRowColor
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A row colour that cannot be parsed is printed and the row keeps its layout
                // background.
                e.printStackTrace()
            }

            //visibility of the progress bar
            if (isSpinnerVisible) {
                // Only the last shown row carries the spinner.
                if (position == mContactList.size - 1) {
                    progress.visibility = View.VISIBLE
                } else {
                    progress.visibility = View.GONE
                }
            } else {
                progress.visibility = View.GONE
            }

            // Requires mMobileViewList to be non-null; it supplies the grid's row and column
            // counts.
            generateDynamicViewWithColumns(itemView, mMobileViewList!!, aContact, position)

        }
    }

}
