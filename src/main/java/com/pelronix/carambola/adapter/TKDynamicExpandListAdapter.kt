/*
 * Shows records grouped under string keys in an Android expandable list, building each child row
 * as a GridLayout from a row, column and span layout read through TKDbHelper, with one inflated
 * view per field chosen by the field's type and sub-type. Construction copies the grouped maps
 * into mList, the unfiltered source, and mFilterList, which every group and child method reads by
 * position. ValueFilter rebuilds mFilterList from mList, and update changes only the flat record
 * list used for batch selection. Batch selection is kept in the shared static
 * TKDynamicList.mBatchContactList and in a "!_Batch_select_!" entry written into each record map.
 * Tapping a row or a module-tab link opens TkEditFormTabController through TKFragmentManager, with
 * a 1000 ms guard against repeat taps.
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
import android.text.InputType
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDateHelper
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKViewHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.pojo.SearchFilterPojo
import com.pelronix.carambola.pojo.TriggerBuilder
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.screens.TKDynamicList
import com.pelronix.carambola.screens.TKDynamicTabController
import com.pelronix.carambola.screens.TkEditFormTabController
import com.pelronix.carambola.screens.onFormUpdatedAndEditListener
import com.pelronix.carambola.utils.NetworkManager
import com.pelronix.carambola.utils.Utility
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import com.pelronix.carambola.webservice.DBCommonValues

import java.io.File

/**
 * expandableListTitle is a flat list of record maps used for batch selection, and
 * expandableListDetail maps each group key to that group's rows. A mListType of "2" gives text
 * cells two lines instead of one. mFromSubGrid goes into the edit-form bundle, and mRichTextView
 * is passed on to the rich text helper.
 */
class TKDynamicExpandListAdapter(
    private val context: Context,
     val mPassObject: Module,
    expandableListTitle: ArrayList<HashMap<String, String>>?, //Group
    expandableListDetail: LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>,
     val tkBusinessList: TKDynamicList,
     val mobileViewListID: String?,
     val mMobileView: MobileView,
     val passTabId: String,
     val mobileViewList: MobileViewList,
    private val aShowCount: Boolean,
    aEntityContext: String,
    aTaskContext: String,
     val onFormUpdatedAndEditListener: onFormUpdatedAndEditListener,
    private val mListType: String? = "1", val mFromSubGrid: Boolean = false, val mRichTextView: String = ""
) :
    BaseExpandableListAdapter(), Filterable {

    /**
     * Created the first time getFilter is called and reused after that, so every filter request
     * runs through the same ValueFilter.
     */
    private var mValueFilter: ValueFilter? = null
    /**
     * Holds the groups the list shows. getGroupCount, getGroup, getChild and getChildrenCount all
     * turn its keys into a list and index that list by position. ValueFilter.publishResults
     * replaces the whole map.
     */
    private var mFilterList = LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>()
    private var mFilterTitle = ArrayList<HashMap<String, String>>()
    /**
     * Unfiltered group map filled once in init. ValueFilter searches it and returns it unchanged
     * when there is no search text or no search field.
     */
    private var mList = LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>()
    /**
     * Flat record list used only for batch selection. update replaces it, and
     * updateSelectBatchIndividual passes it to setBatchList.
     */
    private var mListTitle = ArrayList<HashMap<String, String>>()
    private var mDbHelper: TKDbHelper = TKDbHelper(context)
    /**
     * Fields of this mobile view list, loaded in init only to decide which fields go into
     * mSearchFieldList.
     */
    private var mMobileViewList = ArrayList<MobileViewListField>()
    private var mTKViewHelper = TKViewHelper()
    private var mTKHelper = TKHelper()
    /**
     * Time of the last accepted tap, shared by the row click listener and the module-tab link. A
     * tap counts only when more than 1000 ms have passed. With a last tap at 5000, a tap at 5600
     * is ignored and a tap at 6100 is accepted.
     */
    private var mLastClickTime: Long = 0
    /**
     * When true, each row shows its batch checkbox, ticked by default, and the grid stops taking
     * its own taps.
     */
    var mSelectAllBatch: Boolean = false
    /**
     * Type and internal name of each field that ValueFilter matches search text against, built in
     * init.
     */
    var mSearchFieldList = ArrayList<SearchFilterPojo>()
    /**
     * Set by taskModule. It changes how Lookup fields named ModuleID and RecordID are shown.
     */
    var isTask = false
    var mEntityContext:String =""
    var mTaskContext:String =""
    var mSubgridFieldList = ArrayList<SubgridView>()
    /**
     * Zero-based cells that filterSpans marks as covered by a span or by a zero-width column. The
     * grid loop skips them. It is rebuilt for every row.
     */
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    /**
     * Span entries filled by filterSpans and handed to Utility.generaterLayoutParam when each
     * cell's layout params are built.
     */
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null
    /**
     * Batch mode. With "1", setBatchList marks and collects every record, and ticking a box adds
     * its record. With "2", ticking removes the record and unticking adds it. Any other value
     * clears the shared batch list.
     */
    var mSelectedType:String = ""
    /**
     * Caches the field ID that the highlight trigger targets. Once it is non-empty, later rows
     * reuse it without reading the triggers again. While it is empty, each row looks again.
     */
    var aTargetFieldID:String =""
    var mFragmentManager: TKFragmentManager
    private var mScreenSize = 0
    private var mScreenWidth = 0
    lateinit var mAppMenuLink : TKAppMenuLink
    lateinit var  mNetworkManager: NetworkManager
    /**
     * Base path passed to loadImageForCommon when two-option icons and reaction icons are loaded.
     */
    private lateinit var APP_PATH: String

    /**
     * Only the flat record list is replaced here. mList and mFilterList keep their groups and
     * rows. A null argument throws at the !! before anything changes.
     */
    fun update(mListData:ArrayList<HashMap<String, String>>?) {
        setBatchList(mListData!!)
        this.mListTitle = mListData
        notifyDataSetChanged()
    }

    /**
     * With mSelectedType "1", the shared batch list is cleared and then filled with every record,
     * each first marked with "!_Batch_select_!" set to "1", so the mark lives in the map object
     * itself. Any other type only clears the list. Exceptions are printed and ignored.
     */
    private fun setBatchList(mContactList: ArrayList<HashMap<String, String>>) {
       try {
           if (mSelectedType.equals("1")){
               TKDynamicList.mBatchContactList.clear()
               for (fields in mContactList) {
                   fields["!_Batch_select_!"]= "1"
                   TKDynamicList.mBatchContactList.add(fields)
               }
           }else{
               TKDynamicList.mBatchContactList.clear()
           }
       }catch (e:Exception){
           e.printStackTrace()
       }
    }

    /**
     * Both fields must be set before setBatchList, because setBatchList reads mSelectedType.
     * notifyDataSetChanged then rebuilds the rows so the checkboxes follow the new state.
     */
    fun updateSelectBatchIndividual(aSelectedType:String,aSelectedAll:Boolean) {
        this.mSelectedType = aSelectedType
        this.mSelectAllBatch = aSelectedAll
        setBatchList(this@TKDynamicExpandListAdapter.mListTitle)
        notifyDataSetChanged()
    }

    init {
        // mList and mFilterList start with the same groups. The maps are separate, but the row
        // lists inside them are shared. A null expandableListTitle throws at the !!.
        this.mList.putAll(expandableListDetail)
        this.mListTitle.addAll(expandableListTitle!!)
        this.mFilterList.putAll(expandableListDetail)
        this.mFilterTitle.addAll(expandableListTitle)

        // The context must be a FragmentActivity; any other context fails this cast and the
        // adapter is never constructed.
        mFragmentManager =  TKFragmentManager(context as FragmentActivity)
        mScreenSize = mTKHelper.getDeviceHeight(context)
        mScreenWidth = mTKHelper.getDevicewidth(context)
        mEntityContext = aEntityContext
        mTaskContext = aTaskContext
        mAppMenuLink = TKAppMenuLink(context)
        mNetworkManager = NetworkManager()
        APP_PATH = mTKHelper.getExternalPathDirectory(context)
        // Reads the view list ID from the MobileViewList object. Row building uses the separate
        // mobileViewListID constructor argument.
        this.mMobileViewList = mDbHelper.getMobileViewListFieldForView("MobileViewListField",this.mobileViewList.mobileViewListID!!)
        mSubgridFieldList = mDbHelper.getSubGridViewFields(this.mobileViewList)
        for (fields in this.mMobileViewList) {
            val mSearchObject  = SearchFilterPojo()
            val mInternalName = mDbHelper.getFieldInternalName("Field","${fields.fieldID}")
            val mInternalNameFieldType = mDbHelper.getFieldTypInternalName("FieldType","${fields.fieldID}")
            // Only these six field types become searchable, so text in a Lookup or FixedList field
            // never makes a row match the filter.
            if (mInternalNameFieldType == "SingleLine" || mInternalNameFieldType == "MultiLine" || mInternalNameFieldType == "DecimalNumbers" || mInternalNameFieldType == "Currency" || mInternalNameFieldType == "DateTime" || mInternalNameFieldType == "Percentage") {
                mSearchObject.aType =mInternalNameFieldType
                mSearchObject.aFiedName =   mInternalName
                mSearchFieldList.add(mSearchObject)
            }
        }
        taskModule()
        // mSelectedType is still empty at this point, so constructing an adapter always clears
        // TKDynamicList.mBatchContactList.
        setBatchList(mListTitle)
    }

    /**
     * Marks the adapter as showing a task module when getTaskModule returns a non-null record for
     * the module ID. A null module ID throws at the !!.
     */
    private fun taskModule() {
        val populateModuleID =mPassObject.moduleID!!
        val mTaskBean = mDbHelper.getTaskModule("Module", populateModuleID)
        mTaskBean?.let {
            isTask = true
        }
    }


    /**
     * Position is turned into a group key by listing the keys of mFilterList, so positions follow
     * the map's insertion order. An out-of-range position throws.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): Any? {
        return  this.mFilterList[mFilterList.keys.toList()[listPosition]]!![expandedListPosition]
    }


     /**
      * The ID is only the child's position inside its group, so it repeats across groups.
      * hasStableIds returns false to match.
      */
     override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    /**
     * A new row view is inflated and built on every call, and convertView is never reused, so each
     * bind repeats all the database reads done while building cells.
     */
    @SuppressLint("InflateParams")
    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {


        // Rows are stored as LinkedHashMap, a HashMap subclass, so this cast holds for every row
        // of mFilterList.
        val expandedListText = getChild(listPosition, expandedListPosition) as HashMap<String, String>
        val layoutInflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val convertView = layoutInflater.inflate(R.layout.dynamic_grid_list_item, null)
        generateDynamicViewWithColumns(convertView, mobileViewList, expandedListText,expandedListPosition)
        return convertView
    }

    override fun getChildrenCount(listPosition: Int): Int {
        return this.mFilterList[mFilterList.keys.toList()[listPosition]]!!.size
    }

    override fun getGroup( listPosition: Int): Any? {
         // The group object is the key string itself, which getGroupView shows as the title.
         return  mFilterList.keys.toList()[listPosition]
    }

    override fun getGroupCount(): Int {
        return mFilterList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    /**
     * The group key becomes the title, and an empty key shows as "Uncategorized". The child count
     * is capped in the text: 1200 rows shows "999+", while 999 shows "999". The count is hidden
     * when aShowCount is false. The indicator turns 180 degrees while the group is expanded.
     */
    @SuppressLint("InflateParams")
    override fun getGroupView(listPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val listTitle = getGroup(listPosition) as String  // group key
        val layoutInflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        convertView = layoutInflater.inflate(R.layout.business_list_group, null)

        val listTitleTextView = convertView!!.findViewById<View>(R.id.listTitle) as TextView
        listTitleTextView.setTypeface(null, Typeface.BOLD)
        val mTxtGroupCount = convertView.findViewById<View>(R.id.listcount) as TextView
        val mIvGroupIndicator = convertView.findViewById<View>(R.id.group_indicator) as ImageView

        if (listTitle == ""){
            listTitleTextView.text = "Uncategorized"
        }else{
            listTitleTextView.text = listTitle
        }

        val count = mFilterList[mFilterList.keys.toList()[listPosition]]!!.size
        if (count > 999) {
            mTxtGroupCount.text = "999+"
        } else {
            mTxtGroupCount.text = count.toString()
        }

        if (!aShowCount) mTxtGroupCount.visibility = View.GONE
        if (isExpanded) {
            mIvGroupIndicator.rotation = 180f
        } else {
            mIvGroupIndicator.rotation = 0f
        }
        return convertView
    }

    /**
     * Resolves one or more list value IDs in aTextField to names. Matching ignores case, and
     * Contact modules append the surname. For "A,B" where A is Ann Lee and B is Bob Ray, the loop
     * builds "Ann Lee,Bob Ray," and passes it to removeLastChar. The split does not trim spaces,
     * so " B" does not match "B". For a single ID, the last matching entry wins, and with no match
     * or an empty value the text is left as it was.
     */
    @SuppressLint("SetTextI18n")
    private fun setTextValue(
        aListData: ArrayList<ListValue>,
        aTextField: String,
        aTextView: AppCompatTextView,
        aModuleInternalName: String
    ) {

            if (aTextField.isNotEmpty()){
                if (aTextField.contains(",")) {
                    val listcontactID : List<String> = aTextField.split(",")
                    val nameString= StringBuilder()
                    for (i in listcontactID){
                        for (data in aListData.filter { aListData ->  aListData.listValueID.equals(i, ignoreCase = true) }) {
                            if (aModuleInternalName.equals("Contact", ignoreCase = true)) {
                                nameString.append(data.textField+" "+data.surName).append(",")
                            } else {
                                nameString.append(data.textField).append(",")
                            }
                        }

                    }
                    aTextView.text  = mTKHelper.removeLastChar(nameString.toString())

                }else{
                    for (data in aListData.filter { aListData ->  aListData.listValueID.equals(aTextField, ignoreCase = true) }) {
                        if (aModuleInternalName.equals("Contact", ignoreCase = true)) {
                            aTextView.text = data.textField + " " + data.surName
                        } else {
                            aTextView.text = data.textField
                        }
                    }
                }
            }
    }
    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    // builds the cells of one child row from the view's rows, columns and spans, then sets the batch checkbox and the row colour
    private fun generateDynamicViewWithColumns(itemView: View, mobileViewList: MobileViewList, aContact: HashMap<String, String>, expandedListPosition: Int) {
        // Everything that builds a row is in this try, so a failure is printed and the row stays
        // as far as it got.
        try {
            // Both sets are made new for each row because filterSpans only adds to them. Reusing
            // them would carry one row's skipped cells into the next.
            mFilterFieldsList = LinkedHashSet()
            mNotCreateList = LinkedHashSet()
            val gridLayout = itemView.findViewById<GridLayout>(R.id.gridLayout)
            val fieldList = mDbHelper.getMobileViewListFieldForView("MobileViewListField", mobileViewListID!!)
            val columnList = mDbHelper.getMobileViewListColumn("MobileViewListColumn", mobileViewListID!!)
            // Must run before the cell loop, which reads the sets it fills.
            filterSpans(fieldList, columnList)
            // Rows and columns are stored as strings. A null or non-numeric value throws, the
            // outer catch ends the method, and the row has no cells.
            val columns = mobileViewList.columns!!.toInt()
            val rows = mobileViewList.rows!!.toInt()
            gridLayout?.columnCount = columns
            gridLayout?.rowCount = rows
            for (i in 0 until rows) {
                for (j in 0 until columns) {
                    // NotCreate coordinates are zero-based, matching i and j. A cell covered by
                    // another field's span, or sitting in a zero-width column, gets no view.
                    val mCheckListPosition = mNotCreateList?.filter { aNotCreate -> aNotCreate.row == i && aNotCreate.column == j }
                    if (mCheckListPosition!!.isEmpty()) {
                        // A null field means nothing is placed in this cell.
                        // uiGenerationForGridLayout then adds a hidden empty text view so the cell
                        // is still filled.
                        val mField: MobileViewListField? = Utility.forRetrievingCell(i, j, fieldList)
                        val builder = Utility.generaterLayoutParam(i, j, mFilterFieldsList, columns, columnList)
                        // Each layout param returned gets its own view, built from the same field
                        // and record.
                        for (specs in builder) {
                            uiGenerationForGridLayout(mField, aContact, gridLayout, specs)
                        }
                    }
                }
            }

            try {
                val mSenThemeCHK = itemView.findViewById<View>(R.id.chkSenThemeListThemeCheck) as CheckBox
                // the checkbox is shown only while batch selection is on
                if (mSelectAllBatch) {
                    mSenThemeCHK.visibility = View.VISIBLE
                    // This runs after the cells were built. Attaching the row click listener made
                    // the grid clickable, so setting it false afterwards keeps grid taps from
                    // opening the form while batch selection is on.
                    gridLayout.isClickable = false
                } else {
                    mSenThemeCHK.visibility = View.GONE
                }
                // Set before the listener is attached, so this first state does not run the
                // listener.
                mSenThemeCHK.isChecked = mSelectAllBatch
                // With type "1", ticking marks the record "1" and adds it, and unticking marks it
                // "0" and removes it. Type "2" does the reverse. Any other type clears the shared
                // list whichever way the box changes.
                mSenThemeCHK.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                    if (isChecked) {
                        when (mSelectedType) {
                            "1" -> {
                                aContact["!_Batch_select_!"] = "1"
                                TKDynamicList.mBatchContactList.add(aContact)
                            }
                            "2" -> {
                                aContact["!_Batch_select_!"] = "0"
                                TKDynamicList.mBatchContactList.remove(aContact)
                            }
                            else -> {
                                TKDynamicList.mBatchContactList.clear()
                            }
                        }
                    } else {
                        when (mSelectedType) {
                            "1" -> {
                                aContact["!_Batch_select_!"] = "0"
                                TKDynamicList.mBatchContactList.remove(aContact)
                            }
                            "2" -> {
                                aContact["!_Batch_select_!"] = "1"
                                TKDynamicList.mBatchContactList.add(aContact)
                            }
                            else -> {
                                TKDynamicList.mBatchContactList.clear()
                            }
                        }
                    }
                }

                // This runs after the listener is attached, so a change here also updates the
                // shared list. With select-all on, type "1" and a record marked "0", the box turns
                // off and the listener removes the record.
                if (aContact.containsKey("!_Batch_select_!") && mSelectedType == "1") {
                    mSenThemeCHK.isChecked = aContact["!_Batch_select_!"] == "1" && mSelectAllBatch
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // A highlighted record uses DBCommonValues.mActionColor_Code when one is set.
                // Otherwise, as for every other row, the colour alternates by child position:
                // position 3 is odd, so it gets oddRowColor, or "#E7F1F9" when that is blank. A
                // colour string that cannot be parsed is printed and the background stays as
                // inflated.
                if (aContact.containsKey("is_HighLight_") && aContact["is_HighLight_"] == "1") {
                    if (!DBCommonValues.mActionColor_Code.isNullOrEmpty()) {
                        gridLayout.setBackgroundColor(Color.parseColor(DBCommonValues.mActionColor_Code))
                    } else {
                        if (expandedListPosition % 2 == 0) {
                            gridLayout.setBackgroundColor(Color.parseColor(if (mobileViewList.evenRowColor.isNullOrBlank()) "#FAFBFC" else mobileViewList.evenRowColor))
                        } else {
                            gridLayout.setBackgroundColor(Color.parseColor(if (mobileViewList.oddRowColor.isNullOrBlank()) "#E7F1F9" else mobileViewList.oddRowColor))
                        }
                    }
                } else {
                    if (expandedListPosition % 2 == 0) {
                        gridLayout.setBackgroundColor(Color.parseColor(if (mobileViewList.evenRowColor.isNullOrBlank()) "#FAFBFC" else mobileViewList.evenRowColor))
                    } else {
                        gridLayout.setBackgroundColor(Color.parseColor(if (mobileViewList.oddRowColor.isNullOrBlank()) "#E7F1F9" else mobileViewList.oddRowColor))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs last, so a list value colour found here replaces the alternating or action
            // colour set above.
            setHighLightColorBasedFixedList(aContact, gridLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // colours the row with the list value colour of the field targeted by the highlight trigger
    private fun setHighLightColorBasedFixedList(aContact: HashMap<String, String>, gridLayout: GridLayout) {
        try {
            // Reads the trigger rows for this tab. With none, the row keeps the colour set
            // earlier.
            val triggerList = mDbHelper.getTriggerBuilderData("TriggerBuilder", passTabId, "")
            if (!triggerList.isNullOrEmpty()) {
                // Looked up only while no target field is cached. Of the matching triggers, the
                // last one in the list sets the target.
                if (aTargetFieldID == "") {
                    for (trigger: TriggerBuilder in triggerList) {
                        val saveOnType = mDbHelper.getSaveOnTypeArrayList("SaveOnType", "${trigger.saveOnFieldID}").internalName ?: ""
                        // A trigger counts only when its action ID equals this fixed ID, ignoring
                        // case, and its save-on type is ViewOnly or ViewandSubgrid. actionValue2
                        // names the field to colour by.
                        if (trigger.triggerActionID.equals("343EFD3A-2805-4074-B2FB-9AF1C4B8FA32", ignoreCase = true)
                            && (saveOnType.equals("ViewOnly", ignoreCase = true) || saveOnType.equals("ViewandSubgrid", ignoreCase = true))) {
                            aTargetFieldID = trigger.actionValue2 ?: ""
                        }
                    }
                }
                if (aTargetFieldID != "") {
                    val field = mDbHelper.getFieldDetails("Field", aTargetFieldID)
                    if (aContact.containsKey(field.internalName ?: "")) {
                        val fieldValue = aContact[field.internalName ?: ""]
                        // Only a single value is coloured. An empty value is skipped, and so is
                        // "a,b", because it splits into two parts.
                        if (!fieldValue.isNullOrEmpty() && fieldValue.split(",").size <= 1) {
                            // The colour is looked up by the value's list value ID. An empty
                            // result keeps the current background, and a colour that cannot be
                            // parsed is caught below.
                            val color = mDbHelper.getFieldListValueColor("ListValue", fieldValue)
                            if (!color.isNullOrEmpty()) {
                                gridLayout.setBackgroundColor(Color.parseColor(color))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //--this method collects the colspan and rowspan cells and marks the cells they cover so those are not created
    private fun filterSpans(aFieldList: ArrayList<MobileViewListField>, aColumnList: ArrayList<MobileViewListColumn>) {
      // A null or non-numeric span, row or column value anywhere throws. The catch then ends the
      // method, and the row is built with whatever span and skip data had been collected so far.
      try {
          if (aFieldList.isNotEmpty()) {
              // colSpan and rowSpan hold the last column or row number covered, counted from 1,
              // and are not a count of cells.
              val rowColSpanList = aFieldList.filter { aFIeldList ->  aFIeldList.colSpan?.toInt()!! > 1 } // Ex:( Address) fieldList with colSpan
              val colRowSpanList = aFieldList.filter { aFIeldList ->  aFIeldList.rowSpan?.toInt()!! > 1 } // Ex:( Metting Description) fieldList with rowSpan

              if (rowColSpanList.isNotEmpty()) {  // if spanList not empty
                  for (i in rowColSpanList) {
                      // The total starts with the value Utility.columnsWidthView gives for the
                      // spanning field's own column.
                      var columnsTotalSpan = Utility.columnsWidthView(aColumnList, i.columnNo!!)
                      // fields of the same row
                      val mFieldList = aFieldList.filter { aFIeldList -> aFIeldList.rowNo == i.rowNo } .sortedBy { it.columnNo }

                      // Example: a field in column 2 with colSpan 4 covers columns 2, 3 and 4, so
                      // the merge count is 4 - 2 + 1 = 3.
                      val mTotalMerge = i.colSpan?.toInt()!! - i.columnNo!!.toInt() + 1 //get Total removed field

                      // just calculate Total Span for parent field Based in removed field  -- Logic Start
                      var mCount = i.columnNo?.toInt()!! + 1 // Ex:Address Field column is 1 but removed field from 2 column to end of colspan
                      while (mCount <= i.colSpan?.toInt()!!) {  // begin check Colspan have removed
                          val mFieldListValue = mFieldList.filter { aFIeldList ->  aFIeldList.columnNo.equals("$mCount", true) }
                          if (mFieldListValue.isNotEmpty()) {
                              val fields = mFieldListValue[0]
                              val mTotalSpan = Utility.columnsWidthView(aColumnList, fields.columnNo!!)
                              columnsTotalSpan += mTotalSpan
                              if(fields.rowNo!=null)mNotCreateList?.add(Utility.NotCreate(fields.rowNo!!.toInt() -1 , fields.columnNo!!.toInt() -1 ))
                          }
                          // Stops the walk at the last covered column, the same limit as the while
                          // condition.
                          if (mCount == i.colSpan?.toInt()!!) {
                              break
                          }
                          mCount++
                      }
                      // just calculate Total Span for parent field Based in removed field  -- Logic End

                      // just prepare information to pass the retrieved value
                      val spanData = Utility.SpanPosition(i.rowNo!!.toInt() - 1, // here 1 is subtract because in index value 0 is starting
                          i.columnNo!!.toInt() - 1, // here 1 is subtract because in index value 0 is starting
                          mTotalMerge,
                          Utility.SpanType.Column.name,
                          columnsTotalSpan)
                      mFilterFieldsList?.add(spanData)
                  }
              }

              if (colRowSpanList.isNotEmpty()) { // if spanList not empty
                  for (i in colRowSpanList) {
                      // Each field found lower in the column adds that same column's value again.
                      // A field in row 1 with rowSpan 3 and fields in rows 2 and 3 ends with three
                      // times the column's value.
                      var columnsTotalSpan = Utility.columnsWidthView(aColumnList, i.columnNo!!)
                      // fields of the same column
                      val mFieldList = aFieldList.filter { aFIeldList -> aFIeldList.columnNo == i.columnNo }.sortedBy { it.rowNo }

                      // Same rule as for columns: rowNo 1 with rowSpan 3 gives 3 - 1 + 1 = 3
                      // merged rows.
                      val mTotalMerge = i.rowSpan?.toInt()!! - i.rowNo!!.toInt() + 1  // get total value of merged field count

                      // just calculate Total Span for parent field Based in removed field  -- Logic Start
                      var count = i.rowNo!!.toInt() + 1 // Ex:Address Field row is 1 but removed field from 2 row to end of rowspan
                      // Fields found in the covered rows of the same column go into
                      // mNotCreateList, so only the spanning field's view is created.
                      while (count <= i.rowSpan?.toInt()!!) {  // begin check Rowspan have removed
                          val mFieldListValue = mFieldList.filter { aFIeldList ->  aFIeldList.rowNo.equals("$count", true) }
                          if (mFieldListValue.isNotEmpty()) {
                              val fields = mFieldListValue[0]
                              val mTotalSpan = Utility.columnsWidthView(aColumnList, fields.columnNo!!)
                              columnsTotalSpan += mTotalSpan
                              if(fields.rowNo!=null)mNotCreateList?.add(Utility.NotCreate(fields.rowNo!!.toInt() -1 , fields.columnNo!!.toInt() -1 ))
                          }
                          if (count == i.rowSpan?.toInt()!!) {
                              break
                          }
                          count++
                      }
                      // just calculate Total Span for parent field Based in removed field  -- Logic End

                      val spanData = Utility.SpanPosition(i.rowNo!!.toInt() - 1, i.columnNo!!.toInt() - 1, mTotalMerge, Utility.SpanType.Row.name,
                          columnsTotalSpan)
                      mFilterFieldsList?.add(spanData)
                  }
              }

              // A column whose width is exactly the string "0" hides every field placed in it.
              // Other strings, such as "0.0", are not matched.
              if (aColumnList.isNotEmpty()) {
                  for (column in aColumnList) {
                      if (column.width == "0") {
                          val mColumnData = aFieldList.filter { aFieldList ->  aFieldList.columnNo == column.columnNumber }
                          for (fields in mColumnData) {
                              mNotCreateList?.add(Utility.NotCreate(fields.rowNo!!.toInt() - 1, fields.columnNo!!.toInt() - 1))
                          }
                      }
                  }
              }
          }

      }catch (e:Exception){
        e.printStackTrace()
      }
    }

    /**
     * Adds one view to the grid for a cell. A null field gives a hidden placeholder. Otherwise the
     * view depends on the module, the field type and the sub-type, and a row click listener that
     * opens the edit form is attached. Any exception is printed, and it also skips attaching that
     * listener.
     */
    @SuppressLint("InflateParams", "ServiceCast", "ClickableViewAccessibility", "SetTextI18n")
    private fun uiGenerationForGridLayout(aField: MobileViewListField?, aContact: HashMap<String, String>, gridLayout: GridLayout, specs: GridLayout.LayoutParams?) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var inflate: View? = null
        // The placeholder holds the cell without showing anything, keeping the grid positions of
        // later cells in line.
        if (aField == null) {
            inflate = layoutInflater.inflate(R.layout.inflate_view_textview, null, false)
            val childTextView =
                inflate.findViewById<View>(R.id.dynamic_list_child_TXT) as TextView
            val textViewLayout =
                inflate.findViewById<View>(R.id.view_textview_layout) as LinearLayout
            if (mListType == "2") {
                childTextView.maxLines = 2
            } else {
                childTextView.maxLines = 1
            }
            childTextView.setText("")
            childTextView.setVisibility(View.GONE)
            gridLayout.addView(inflate, specs!!)
        } else {
            try {
                val mModuleInternalName = mPassObject.internalName

                val mFiledType = mDbHelper.getFieldViewGeneration("Field",aField.fieldID!!)
                val mInternalNname = mFiledType.internalName ?: ""
                // When the record has no entry for the field, nothing is added for this cell, but
                // the row click listener below is still attached.
                if (aContact.containsKey(mInternalNname)) {
                    val fieldValue = aContact[mInternalNname] ?: ""
                    // The record ID is read under the module's internal name plus "ID". A missing
                    // key gives the text "null", which is then passed to the like and comment
                    // helpers.
                    val rValue = aContact[mModuleInternalName + "ID"].toString()

                    val fieldTypeInternalNames : String = mDbHelper.getFieldTypInternalName("FieldType",mFiledType.fieldID ?: "")
                    // A null sub-type or type ID throws here. The catch at the end of this method
                    // then skips this cell and the click listener.
                    val fieldSubTypInternalName : String = mDbHelper.getFieldSubTypInternalName("FieldSubType",mFiledType.fieldSubTypeID!!,mFiledType.fieldTypeID!!)

                    // For these two module names, every field is shown as plain text and the
                    // type-specific rendering below is skipped.
                    if (mModuleInternalName == "Contact" || mModuleInternalName == "Contacts") {
                        inflate = layoutInflater.inflate(R.layout.inflate_view_textview, null, false)
                        val _txtListChild = inflate.findViewById<View>(R.id.dynamic_list_child_TXT) as TextView
                        if (mListType == "2") {
                            _txtListChild.maxLines = 2
                        } else {
                            _txtListChild.maxLines = 1
                        }
                        _txtListChild.setText(fieldValue)
                        gridLayout.addView(inflate, specs!!)
                    } else {
                        when (fieldTypeInternalNames) {
                            "KPIindicator" -> {
                                inflate = layoutInflater.inflate(R.layout.inflate_view_kpiindicator, null, false)
                                val txtListLabel =
                                    inflate.findViewById<View>(R.id.dynamic_list_label_TXT) as AppCompatTextView
                                val ivKPYIndicator =
                                    inflate.findViewById<View>(R.id.ivKPYIndicator) as AppCompatImageView
                                val txtListChild =
                                    inflate.findViewById<View>(R.id.dynamic_list_child_TXT) as AppCompatTextView
                                // The indicator text and the value text are the same view, so the
                                // name written by setGenericIndicator is what the later settings
                                // call styles.
                                val genericIndicatorTL = txtListChild //here getting value from child
                                val lLthreeDotsTL = inflate.findViewById<View>(R.id.ll_Threedots) as LinearLayout
                                val kpyIndicatorLinear = inflate.findViewById<View>(R.id.ivKPYIndicatorLinear) as LinearLayout
                                val label = aField.label
                                txtListLabel.text = label?:""

                                // A hide-title flag of "1" hides the label. Any other value, null
                                // included, shows it. The other view types repeat this rule.
                                if (aField.isHideFieldTitle == "1") {
                                    txtListLabel.visibility = View.GONE
                                } else {
                                    txtListLabel.visibility = View.VISIBLE
                                }

                                setGenericIndicator(ivKPYIndicator, genericIndicatorTL, fieldValue, aContact, lLthreeDotsTL)

                                mTKHelper.setFieldTextValueANDFieldLabelValue(txtListChild, txtListLabel, aField, context)
                                mTKHelper.setaIVKPYIndicatorValue(kpyIndicatorLinear, aField, context)
                                gridLayout.addView(inflate, specs!!)

                            }
                            "Document" -> {
                                inflate = layoutInflater.inflate(R.layout.inflate_view_document, null, false)
                                val labelName =
                                    inflate.findViewById<View>(R.id.dynamic_list_label_TXT) as AppCompatTextView
                                val textValue =
                                    inflate.findViewById<View>(R.id.tv_file_name) as AppCompatTextView
                                val lay = inflate.findViewById<View>(R.id.lin_attachment_details) as LinearLayout
                                val attachedPreview = inflate.findViewById<View>(R.id.img_attached_preview) as ImageView
                                val filetype = inflate.findViewById<View>(R.id.iv_file_type) as ImageView
                                val label = aField.label
                                labelName.text = label?:""

                                if (aField.isHideFieldTitle == "1") {
                                    labelName.visibility = View.GONE
                                } else {
                                    labelName.visibility = View.VISIBLE
                                }
                                // Sets the file name, icon and visibility of the attachment views
                                // and gives them a click listener that opens the file.
                                previewDocument(fieldValue, mPassObject, filetype, textValue, lay, attachedPreview)

                                mTKHelper.setFieldLabelValueSettings(labelName, aField, context)
                                gridLayout.addView(inflate, specs!!)
                            }
                            "Image", "QRCode" -> {
                                inflate = layoutInflater.inflate(R.layout.inflate_view_imageview, null, false)
                                val _imgLabel = inflate.findViewById<View>(R.id.dynamic_list_label_TXT) as AppCompatTextView
                                val _imgChild = inflate.findViewById<View>(R.id.dynamic_list_view_IMG) as ImageView
                                val _imgPlayIcon = inflate.findViewById<View>(R.id.img_play_icon) as ImageView
                                val frameLayout = inflate.findViewById<View>(R.id.frame_image) as FrameLayout
                                val label = aField.label
                                _imgLabel.text = label?:""

                                if (aField.isHideFieldTitle == "1") {
                                    _imgLabel.visibility = View.GONE
                                } else {
                                    _imgLabel.visibility = View.VISIBLE
                                }

                                // Values starting with "http" are taken as URLs whose last path
                                // part is the file name, so a value ending in "/files/pic.jpg"
                                // gives "pic.jpg". getPathFromHttpUrl then maps that name to a
                                // local path.
                                if (fieldValue.isNotEmpty() && fieldValue.isNotBlank()) {
                                    if (fieldValue.startsWith("http", ignoreCase = true)) {
                                        val str = fieldValue.substring(fieldValue.lastIndexOf('/') + 1)
                                        if (mSubgridFieldList.isNotEmpty()){
                                            val mQueryList: List<SubgridView> = mSubgridFieldList.filter { aFiled -> aFiled.fieldID.equals(aField.fieldID!!,true) }
                                            // When this field belongs to a subgrid, the subgrid's
                                            // module name is used to find the local file.
                                            // Otherwise the shown module's name is used.
                                            val myFile :String = if (mQueryList.isNotEmpty()) mTKHelper.getPathFromHttpUrl(mQueryList.get(0).moduleInternalname!!, str, context) else mTKHelper.getPathFromHttpUrl(mPassObject.internalName!!, str, context)
                                            if (myFile.isNotBlank()) {
                                                val fileUri = File(myFile)
                                                // Only an existing file is loaded. An image loads at
                                                // full width through loadViewImage, and any other
                                                // type gets the video placeholder. When the resolved
                                                // path points to a missing file, no image is loaded
                                                // at all.
                                                if (fileUri.exists()){
                                                    if (mTKHelper.getFileType(str).equals("image", true)){
                                                        frameLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                                        loadViewImage(myFile, _imgChild, "0", _imgPlayIcon)
                                                    }else{
                                                        Glide.with(context).load(R.drawable.ic_video_placeholder).fitCenter().into(_imgChild)
                                                    }
                                                    // The image opens in a viewer only when the field
                                                    // allows image preview.
                                                    if (aField.isAllowImagePreview == "1")
                                                        _imgChild.setOnClickListener {
                                                            val mFIlePath = myFile
                                                            mTKHelper.openFile(mFIlePath, context, mFragmentManager)
                                                        }
                                                }
                                            } else {
                                                // Fields that accept videos show a combined
                                                // no-image-or-video drawable. Others show the plain
                                                // no-image drawable.
                                                if (mFiledType.isIncludeVideos == "1") {
                                                    Glide.with(context).load(R.drawable.ic_no_image_or_video).fitCenter().into(_imgChild)
                                                } else Glide.with(context).load(R.drawable.ic_no_image).fitCenter().into(_imgChild)
                                            }
                                        }else{
                                            val myFile: String = mTKHelper.getPathFromHttpUrl(mPassObject.internalName!!, str, context)
                                            if (myFile.isNotBlank()) {
                                                val fileUri = File(myFile)
                                                if (fileUri.exists()){
                                                    if (mTKHelper.getFileType(str).equals("image", true)){
                                                        frameLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                                        loadViewImage(myFile, _imgChild, "0", _imgPlayIcon)
                                                    }else{
                                                        Glide.with(context).load(R.drawable.ic_video_placeholder).fitCenter().into(_imgChild)
                                                    }
                                                    if (aField.isAllowImagePreview == "1")
                                                        _imgChild.setOnClickListener {
                                                            val mFIlePath = myFile
                                                            mTKHelper.openFile(mFIlePath, context, mFragmentManager)
                                                        }
                                                }
                                            } else {
                                                if (mFiledType.isIncludeVideos == "1") {
                                                    Glide.with(context).load(R.drawable.ic_no_image_or_video).fitCenter().into(_imgChild)
                                                } else Glide.with(context).load(R.drawable.ic_no_image).fitCenter().into(_imgChild)
                                            }
                                        }
                                    } else {
                                        // A value without "http" is treated as a local file path
                                        // and shown the same way when the file exists.
                                        if (File(fieldValue).exists()){
                                            val str = fieldValue.substring(fieldValue.lastIndexOf('/') + 1)
                                            if (mTKHelper.getFileType(str).equals("image", true)){
                                                frameLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                                loadViewImage(fieldValue, _imgChild, "0", _imgPlayIcon)
                                            }else{
                                                Glide.with(context).load(R.drawable.ic_video_placeholder).fitCenter().into(_imgChild)
                                            }
                                            if (aField.isAllowImagePreview == "1"){
                                                _imgChild.setOnClickListener {
                                                    mTKHelper.openFile(fieldValue, context, mFragmentManager)
                                                }
                                            }
                                        }else{
                                            if (mFiledType.isIncludeVideos == "1") {
                                                Glide.with(context).load(R.drawable.ic_no_image_or_video).fitCenter().into(_imgChild)
                                            } else Glide.with(context).load(R.drawable.ic_no_image).fitCenter().into(_imgChild)
                                        }
                                    }
                                } else {
                                    if (mFiledType.isIncludeVideos == "1") {
                                        Glide.with(context).load(R.drawable.ic_no_image_or_video).fitCenter().into(_imgChild)
                                    } else Glide.with(context).load(fieldValue).fitCenter().placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).into(_imgChild)
                                }

                                mTKHelper.setFieldLabelValueSettings(_imgLabel, aField, context)
                                gridLayout.addView(inflate, specs!!)
                            }
                            else -> {
                                when {
                                    // Fields of other types are told apart by sub-type. Geo
                                    // location, rich text and link sub-types get their own
                                    // layouts, and everything else gets the generic text cell.
                                    fieldSubTypInternalName.equals("GeoLocation", ignoreCase = true) -> {
                                        inflate = layoutInflater.inflate(R.layout.inflate_view_geolocation_2, null, false)
                                        val textViewLayout = inflate.findViewById<View>(R.id.view_geolocation_layout_2) as LinearLayout
                                        val labelName =
                                            inflate.findViewById<View>(R.id.dynamic_list_label_TXT) as AppCompatTextView
                                        val textValue =
                                            inflate.findViewById<View>(R.id.dynamic_list_geo_child_TXT) as AppCompatTextView
                                        val imageDetails = inflate.findViewById<View>(R.id.dynamic_list_geo_icon) as ImageView
                                        textValue.text = fieldValue
                                        val label = aField.label
                                        labelName.text = label?:""

                                        if (aField.isHideFieldTitle == "1") {
                                            labelName.visibility = View.GONE
                                        } else {
                                            labelName.visibility = View.VISIBLE
                                        }
                                        //-- here set the Geo Location icon based on the value and the coordinate setting
                                        val mCoordinateShow = mFiledType.isShowCoordinateValues
                                        // A null coordinate setting is passed as "0".
                                        mTKHelper.setGeoLocationIconInView(fieldValue, mCoordinateShow?:"0", textValue, imageDetails)
                                        //-- here setting the field title and field value
                                        mTKHelper.setFieldTextValueANDFieldLabelValue(textValue, labelName, aField, context)
                                        //--here set the layout
                                        mTKHelper.setaIVKPYIndicatorValue(textViewLayout, aField, context)

                                        mTKHelper.setGeoIconClickListnerInView(context, fieldValue, imageDetails, mPassObject, mFragmentManager)
                                        gridLayout.addView(inflate, specs!!)
                                    }
                                    fieldSubTypInternalName.equals("MultiRichText", ignoreCase = true) -> {
                                        // This writes into the shared module object, so the rich
                                        // text mobile view ID stays on mPassObject for later
                                        // bundles and rows. The helper adds its own view to the
                                        // grid, so nothing is added here.
                                        mPassObject.mobileViewID=TKDynamicTabController.mRichMobileViewID
                                        mTKHelper.setMultiRichTextCreationForView(layoutInflater, gridLayout, specs!!, aField, fieldValue, context, mMobileView, mFragmentManager, mPassObject, aContact,mRichTextView)
                                    }
                                    fieldSubTypInternalName.equals("ModuleTabLink", ignoreCase = true) || fieldSubTypInternalName.equals("AppMenuLink", ignoreCase = true) -> {
                                        inflate = layoutInflater.inflate(R.layout.inflate_view_icon_button_link, null, false)
                                        // Both link sub-types use one layout. dynamicLinkCreation
                                        // picks the image, button or icon form and attaches the
                                        // tap handling.
                                        dynamicLinkCreation(inflate,mFiledType,fieldSubTypInternalName,aField,aContact)
                                        gridLayout.addView(inflate, specs!!)
                                    }
                                    else -> {
                                        inflate = layoutInflater.inflate(R.layout.inflate_view_textview, null, false)
                                        val txtListChild =
                                            inflate.findViewById<View>(R.id.dynamic_list_child_TXT) as AppCompatTextView
                                        val txtListLabel =
                                            inflate.findViewById<View>(R.id.dynamic_list_label_TXT) as AppCompatTextView
                                        val listChildImage =
                                            inflate.findViewById<View>(R.id.dynamic_list_child_IMG) as ImageView
                                        val listlableTextView =
                                            inflate.findViewById<View>(R.id.dynamic_list_child_label_TXT) as AppCompatTextView
                                        val listLeftlableTextView = inflate
                                            .findViewById<View>(R.id.dynamic_list_child_left_label_TXT) as AppCompatTextView
                                        val listTopLabelTextView = inflate
                                            .findViewById<View>(R.id.dynamic_list_child_top_label_TXT) as AppCompatTextView
                                        val listBottomLabelTextView = inflate
                                            .findViewById<View>(R.id.dynamic_list_child_bottom_label_TXT) as AppCompatTextView

                                        // The text cell starts with the image and all side labels
                                        // hidden. The Like and Comment branches below turn the
                                        // image back on.
                                        listChildImage.visibility = View.GONE
                                        txtListChild.visibility = View.VISIBLE
                                        listLeftlableTextView.visibility =
                                            View.GONE //by default hide the label

                                        listTopLabelTextView.visibility = View.GONE
                                        listBottomLabelTextView.visibility = View.GONE

                                        if (mListType == "2") {
                                            txtListChild.maxLines = 2
                                        } else {
                                            txtListChild.maxLines = 1
                                        }


                                        // An auto-grow flag of "1" lets the value wrap onto
                                        // several lines regardless of the line limit set above.
                                        if (aField.isAllowAutoGrow == "1") {
                                            txtListChild.setElegantTextHeight(true)
                                            txtListChild.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                            txtListChild.setSingleLine(false)
                                        }

                                        txtListChild.tag = mFiledType.internalName

                                        val  label = aField.label
                                        txtListLabel.text = label?:""

                                        if (aField.isHideFieldTitle == "1") {
                                            txtListLabel.visibility = View.GONE
                                        } else {
                                            txtListLabel.visibility = View.VISIBLE
                                        }


                                     when (fieldTypeInternalNames) {
                                            "DateTime" -> when (fieldSubTypInternalName) {
                                                "DateTime" -> txtListChild.text = mTKHelper.setDateTimeInView(fieldValue, mFiledType)
                                                "DateOnly" -> {
                                                    // DateOnly values are read as yyyy-MM-dd and shown
                                                    // in the field's format, or as dd/MM/yyyy when no
                                                    // format is set.
                                                    val dateFormat = mFiledType.fieldFormat
                                                    if (dateFormat == null || dateFormat.isBlank()) {
                                                        txtListChild.text = mTKHelper.convertDateTime(fieldValue, "yyyy-MM-dd", "dd/MM/yyyy")
                                                    } else {
                                                        txtListChild.text = mTKHelper.convertDateTime(fieldValue, "yyyy-MM-dd", "${mFiledType.fieldFormat}")
                                                    }
                                                }
                                                "TimeOnly" -> txtListChild.text = if (fieldValue.isEmpty()) mTKHelper.convertDateTime(
                                                    fieldValue,
                                                    "HH:mm",
                                                    "HH:mm"

                                                ) else mTKHelper.convertDateTime(fieldValue, "HH:mm", "${mFiledType.fieldFormat}")
                                            }
                                         "Percentage" -> if (fieldValue.contains(".")) txtListChild.text = fieldValue.split(".")[0] else txtListChild.text = fieldValue
                                         "DecimalNumbers", "Currency" -> {
                                             // Percentages drop everything after the first dot
                                             // without rounding, so "45.90" shows "45". Decimal
                                             // and currency values use the field's decimal places,
                                             // with "0" when none are set.
                                             val decimalPlace = mFiledType.decimalPlace
                                             txtListChild.text = mTKHelper.convertDecimalValue(fieldValue, decimalPlace?:"0")
                                         }
                                            "Like" -> {
                                                listChildImage.visibility = View.VISIBLE
                                                txtListChild.visibility = View.GONE
                                                likeCommentCreation(fieldSubTypInternalName, listlableTextView, listChildImage, fieldValue, rValue, mFiledType, listLeftlableTextView, listTopLabelTextView, listBottomLabelTextView)
                                            }
                                            "Comment" -> {
                                                listChildImage.visibility = View.VISIBLE
                                                txtListChild.visibility = View.GONE
                                                likeCommentCreation(fieldSubTypInternalName, listlableTextView, listChildImage, fieldValue, rValue, mFiledType, listLeftlableTextView, listTopLabelTextView, listBottomLabelTextView)
                                            }
                                            "Lookup" ->
                                            if (mInternalNname.equals("ModuleID", ignoreCase = true) && isTask) {
                                                val populatedModuleName =mDbHelper.getModuleName("Module",fieldValue)
                                                txtListChild.text = populatedModuleName
                                            } else if (mInternalNname.equals("RecordID", ignoreCase = true) && isTask) {
                                                val selectedModuleIDs = aContact["ModuleID"]
                                                val populateModuleID =
                                                    selectedModuleIDs ?: ""
                                                val selectedModule =mDbHelper.getModuleInternalName("Module",populateModuleID)
                                                val data = mDbHelper.getTaskRecordValue(selectedModule, fieldValue)
                                                for (listValue in data) {
                                                    txtListChild.text = listValue.textField
                                                }

                                            } else {
                                                val mFiledLookup: MutableList<FiledLookUp> =mDbHelper.getFiledLookupIDList("FieldLookup",mFiledType.fieldID!!)
                                                var moduleID: String
                                                if (mFiledLookup.isNotEmpty()) {
                                                    moduleID = mFiledLookup[0].moduleID!!
                                                    val mFieldResult = mDbHelper.getModuleInternalName("Module",moduleID)//gets the lookup module internal name from the database.
                                                    if (mInternalNname == "CreatedBy" || mInternalNname == "ModifiedBy") {
                                                        val text =mDbHelper.getLoginsInfo(fieldValue)
                                                        txtListChild.text = text
                                                    } else {
                                                        if (mFieldResult.isNotEmpty()) {
                                                            if (mFieldResult.equals("User", ignoreCase = true)) {
                                                                val mAssignedList: ArrayList<ListValue> =mDbHelper.getAssignedList()
                                                                setTextValue(mAssignedList, fieldValue, txtListChild, mFieldResult)
                                                            } else {
                                                                val mList: ArrayList<ListValue> =mDbHelper.getBusinessIDList(mFieldResult)
                                                                setTextValue(mList, fieldValue, txtListChild, mFieldResult)
                                                            }
                                                        } else {
                                                            val mList: ArrayList<ListValue> =mDbHelper.getBusinessIDList(mFieldResult)
                                                            setTextValue(mList, fieldValue, txtListChild, mFieldResult)
                                                        }
                                                    }
                                                }
                                            }

                                         "FixedList" -> {
                                                // FixedList values are resolved against the list
                                                // values of the field's list. The module name passed
                                                // is empty, so no surname is added.
                                                val fieldID = mFiledType.fieldID
                                                val listID =mDbHelper.getFieldListID("FieldList",fieldID!!)
                                                val mList: ArrayList<ListValue> =mDbHelper.getListValue("ListValue",listID)
                                                setTextValue(mList, fieldValue, txtListChild, "")
                                            }

                                         "TwoOptions" -> {
                                                val twooption_fieldID = mFiledType.fieldID!!
                                                val twooptionPojo: FieldOption =mDbHelper.getFieldOptions("FieldOption",twooption_fieldID)

                                                // "1" or "true" in any case counts as yes, and every
                                                // other value, including empty, counts as no.
                                                // IconSwitch shows the yes or no image when its URL
                                                // is non-empty. A field named IsActive shows "1" or
                                                // "0", and other two-option fields show value1 or
                                                // value2.
                                                if (fieldSubTypInternalName.equals("IconSwitch", ignoreCase = true)) {
                                                    listChildImage.visibility = View.VISIBLE
                                                    txtListChild.visibility = View.GONE
                                                    if (fieldValue == "1" || fieldValue.equals(
                                                            "true",
                                                            ignoreCase = true
                                                        )
                                                    ) {
                                                        if (twooptionPojo.imageYesURL.length > 0)
                                                            mTKHelper.loadImageForCommon(context, listChildImage, mNetworkManager, twooptionPojo.imageYesURL, APP_PATH)
                                                    } else {
                                                        if (twooptionPojo.imageNoURL.length > 0)
                                                            mTKHelper.loadImageForCommon(context, listChildImage, mNetworkManager, twooptionPojo.imageNoURL, APP_PATH)
                                                    }
                                                } else {
                                                    if (mFiledType.internalName.equals("IsActive", ignoreCase = true)) {
                                                        if (fieldValue == "1" || fieldValue.equals("true", ignoreCase = true)) {
                                                            txtListChild.text = "1"
                                                        } else {
                                                            txtListChild.text = "0"
                                                        }
                                                    } else {
                                                        if (fieldValue == "1" || fieldValue.equals("true", ignoreCase = true)) {
                                                            txtListChild.text = twooptionPojo.value1
                                                        } else {
                                                            txtListChild.text = twooptionPojo.value2
                                                        }
                                                    }
                                                }
                                            }
                                         else -> {
                                                // CreatedBy and ModifiedBy hold a user, so the user info is shown
                                                if (mInternalNname == "CreatedBy" || mInternalNname == "ModifiedBy") {
                                                    txtListChild.text =mDbHelper.getUserInfo(fieldValue)
                                                } else {
                                                    // The literal text "null" is shown as empty.
                                                    if (fieldValue == "null") txtListChild.text = "" else txtListChild.text = fieldValue
                                                }
                                            }
                                        }

                                        when (fieldSubTypInternalName) {
                                            "Phone", "Mobile", "Email", "Website" -> if (fieldValue.length > 0) {
                                                txtListChild.setOnClickListener(object : View.OnClickListener{
                                                    override fun onClick(p0: View?) {
                                                        var mIntent: Intent? = null
                                                        when (fieldSubTypInternalName) {
                                                            "Phone", "Mobile" -> try {
                                                                val intent = Intent(Intent.ACTION_DIAL)
                                                                intent.data = Uri.parse("tel:$fieldValue")
                                                                context.startActivity(intent)
                                                            } catch (e: java.lang.Exception) {
                                                                e.printStackTrace()
                                                                Log.d("Execption: ", " $e")

                                                            }

                                                            "Email" -> try {
                                                                val email = Intent(Intent.ACTION_SEND)
                                                                email.type = "text/plain"
                                                                email.putExtra(Intent.EXTRA_EMAIL, arrayOf(fieldValue))
                                                                email.putExtra(Intent.EXTRA_SUBJECT, "")
                                                                context.startActivity(Intent.createChooser(email, "Send Email"))
                                                            } catch (e: java.lang.Exception) {
                                                                Log.d("Execption: ", " $e")
                                                            }

                                                            "Website" -> try {
                                                                val uri = Uri.parse(fieldValue)
                                                                mIntent = Intent(Intent.ACTION_VIEW, uri)
                                                                context.startActivity(mIntent)
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                                Log.d("Execption: ", " $e")
                                                                mTKHelper.showAlert(context, "Unable to open the link")
                                                            }
                                                        }
                                                    }


                                                })
                                            }
                                        }
                                        // Called after the value is written, so the field's text
                                        // and label settings apply to the final content.
                                        mTKHelper.setFieldTextValueANDFieldLabelValue(txtListChild, txtListLabel, aField, context)
                                        gridLayout.addView(inflate, specs!!)
                                    }
                                }
                            }
                        }
                    }
                }
                // Taps within 1000 ms of the last accepted tap are ignored. The ID key is matched
                // ignoring case and the name key exactly, and a later matching key overwrites an
                // earlier one. A record without them sends empty strings.
                gridLayout.setOnClickListener {
                    val now = TKDateHelper().currentTimeMillis
                    if (now - mLastClickTime > 1000) {
                        mLastClickTime = now
                        var _id = ""
                        var _name = ""
                        val mLIst = aContact.entries
                        val mIdKey = mPassObject.internalName + "ID"
                        val mNameKey = mPassObject.internalName + "Name"
                        for ((key, value) in mLIst) {
                            if (key.equals(mIdKey, ignoreCase = true)) {
                                _id = value
                            }
                            if (key == mNameKey) {
                                _name = value
                            }
                        }

                        val mBundle = Bundle()
                        mBundle.putString("AssociatedMobileFormID",mMobileView.associatedMobileFormID)
                        mBundle.putString("AssociatedTabletFormID",mMobileView.associatedTabletFormID)
                        mBundle.putSerializable("pass_Module", mPassObject)
                        mBundle.putString("type", "1")
                        mBundle.putString("pass_id", _id)
                        mBundle.putString("pass_record_name", _name)
                        mBundle.putString("Pass_tab", passTabId)
                        mBundle.putSerializable("Pass_mobile_view", mMobileView)
                        mBundle.putSerializable("EntityContext",mEntityContext)
                        mBundle.putSerializable("Task",mTaskContext)
                        mBundle.putBoolean("_FRom_SubGrid",mFromSubGrid)
                        val tkEditFormTabController = TkEditFormTabController()
                        // The form-update listener is registered on the new controller before the
                        // fragment manager shows it, so the controller already has it when it
                        // opens.
                        tkEditFormTabController.setonFormUpdateListener(onFormUpdatedAndEditListener,passTabId, mPassObject)
                        mFragmentManager.updateContent(tkEditFormTabController,"TkEditFormTabController", mBundle)

                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Chooses one form in priority order: image button, text button, icon without text, then icon
     * with text. Every form gets the same tap handler. Exceptions are printed and leave the views
     * as inflated.
     */
    private fun dynamicLinkCreation(aView: View, aFiled: Field, mInternalName:String, aMVField: MobileViewListField, aContact: HashMap<String, String>) {
      try {
          val labelName = aView.findViewById<View>(R.id.dynamic_list_label_TXT) as AppCompatTextView
          val txtLinkBTN = aView.findViewById<View>(R.id.txt_link) as AppCompatTextView
          val icLinkIcon = aView.findViewById<View>(R.id.ic_linkicon) as ImageView
          val txtButton = aView.findViewById<View>(R.id.txt_button) as AppCompatTextView
          val lnIconText = aView.findViewById<View>(R.id.icon_text_layout) as LinearLayout
          val btnAsImg = aView.findViewById<View>(R.id.btn_as_img) as AppCompatImageView
          val label = aMVField.label
          labelName.text = label?:""
          if (aMVField.isHideFieldTitle == "1") {
              labelName.visibility = View.GONE
          } else {
              labelName.visibility = View.VISIBLE
          }

          mTKHelper.setFieldLabelValueSettings(labelName, aMVField, context)

          //here condition for showAsImageButton
          if (aFiled.showImageAsButton == "1") {
              lnIconText.visibility = View.GONE
              txtButton.visibility = View.GONE
              btnAsImg.visibility = View.VISIBLE
              var imgUrl = aFiled.imageButtonURL ?: ""
              // Only the file name after the last slash is kept, and getPathFromHttpUrl maps it to
              // a local path under the shown module. An empty path shows the no-image drawable.
              imgUrl = imgUrl.substring(imgUrl.lastIndexOf('/') + 1)
              val PopulateModulename = mPassObject.internalName ?: ""
              val path = mTKHelper.getPathFromHttpUrl(PopulateModulename, imgUrl, context)
              Log.d("Path : ", "" + path)
              if (path != "" && path.isNotBlank())
                  Glide.with(context).load(File(path)).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).fallback(R.drawable.image_placeholder).into(btnAsImg)
              else
                  Glide.with(context).load(R.drawable.ic_no_image).fitCenter().into(btnAsImg)
          } else if (aFiled.showAsButton == "1") {
              lnIconText.visibility = View.GONE
              txtButton.visibility = View.VISIBLE
              txtButton.text = aFiled.iconText
              // The rounded background is wrapped and tinted with a fixed blue before it is set on
              // the button.
              val drawableNoti: Drawable = AppCompatResources.getDrawable(context, R.drawable.bg_rounded_blue)!!
              val mDrawabelsWrap = DrawableCompat.wrap(drawableNoti)
              DrawableCompat.setTint(mDrawabelsWrap, Color.parseColor("#328AC9"))
              txtButton.background = drawableNoti
              mTKHelper.setFieldTextValueSettings(txtButton, aMVField, context)
          } else if (aFiled.hideLableText == "1") {
              lnIconText.visibility = View.VISIBLE
              txtButton.visibility = View.GONE
              txtLinkBTN.visibility = View.GONE
              //set icon
              try {
                  // A null icon ID throws inside this try and leaves the icon unloaded. An empty
                  // icon path also leaves the icon as inflated.
                  val imagePath =mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, context)
                  if (imagePath.isNotEmpty()) Glide.with(context).load(imagePath).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_business_1).into(icLinkIcon)

              } catch (e: java.lang.Exception) {
                  e.printStackTrace()
              }
              mTKHelper.setViewLayoutSettings(lnIconText, txtButton, aMVField, context)

          } else {
              lnIconText.visibility = View.VISIBLE
              txtButton.visibility = View.GONE
              txtLinkBTN.text = aFiled.iconText
              TKHelper().setlableValueFontandColor(txtLinkBTN, context)
              try {
                  val imagePath =mTKHelper.getModuleIconsFromInternal(aFiled.iconID!!, context)
                  if (imagePath.isNotEmpty()) Glide.with(context).load(imagePath).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_business_1).into(icLinkIcon)

              } catch (e: java.lang.Exception) {
                  e.printStackTrace()
              }
              mTKHelper.setViewLayoutSettings(lnIconText, txtLinkBTN, aMVField, context)

          }

          // The same handler goes on all four views. Only the views made visible above can be
          // tapped.
          btnAsImg.setOnClickListener {
              callDynamicIconLink(aFiled,mInternalName,aContact)
          }
          txtButton.setOnClickListener {
              callDynamicIconLink(aFiled,mInternalName,aContact)
          }
          lnIconText.setOnClickListener {
              callDynamicIconLink(aFiled,mInternalName,aContact)
          }
          icLinkIcon.setOnClickListener {
              callDynamicIconLink(aFiled,mInternalName,aContact)
          }

      }catch (e:Exception){
         e.printStackTrace()
      }
    }

    /**
     * ModuleTabLink opens the edit form at the linked tab, and AppMenuLink opens the menu link
     * from its settings row. Any other sub-type does nothing.
     */
    private fun callDynamicIconLink(aField: Field,mInternalName:String, aContact: HashMap<String, String>) {
            when (mInternalName) {
                "ModuleTabLink" -> {
                    val helper = TKDbHelper(context).getTabSortOrder(aField.tabID?:"")
                    // A sort order of 0 or less means the tab cannot be opened, so an alert is
                    // shown instead.
                    if (helper > 0) {
                        val now = TKDateHelper().currentTimeMillis
                        // Uses the same 1000 ms guard and timestamp as the row click, so a link
                        // tap right after a row tap is ignored.
                        if (now - mLastClickTime > 1000) {
                            mLastClickTime = now
                            val mId: String
                            val mName: String
                            var _id = ""
                            var _name = ""
                            val mIdKey = mPassObject.internalName + "ID"
                            val mNameKey = mPassObject.internalName + "Name"
                            if (aContact.containsKey(mIdKey)) {
                                mId = aContact[mIdKey] ?: ""
                                _id = mId
                            }
                            if (aContact.containsKey(mNameKey)) {
                                mName = aContact[mNameKey] ?: ""
                                _name = mName
                            }
                            val mBundle = Bundle()
                            mBundle.putString("AssociatedMobileFormID",mMobileView.associatedMobileFormID)
                            mBundle.putString("AssociatedTabletFormID",mMobileView.associatedTabletFormID)
                            mBundle.putSerializable("pass_Module", mPassObject)
                            mBundle.putString("type", "1")
                            mBundle.putString("pass_id", _id)
                            mBundle.putString("pass_record_name", _name)
                            mBundle.putString("Pass_tab", passTabId)
                            mBundle.putSerializable("Pass_mobile_view", mMobileView)
                            mBundle.putSerializable("EntityContext",mEntityContext)
                            mBundle.putSerializable("Task",mTaskContext)
                            mBundle.putBoolean("_FRom_SubGrid",mFromSubGrid)

                            // The tab's sort order counts from 1, while the form takes a
                            // zero-based index: sort order 3 opens tab index 2.
                            mBundle.putInt("_tabNumber",helper - 1)
                            val tkEditFormTabController = TkEditFormTabController()
                            tkEditFormTabController.setonFormUpdateListener(onFormUpdatedAndEditListener,passTabId, mPassObject)
                            mFragmentManager.updateContent(tkEditFormTabController,"TkEditFormTabController", mBundle)
                        }
                    }else{
                        mTKHelper.showAlert(context, context.getString(R.string.alert_dynamiclink))

                    }
                }
                "AppMenuLink" -> {
                    val settingsDetails = TKDbHelper(context).getSettingsDetials(aField.menuLinkSettingsID ?: "")
                    // A missing settings row does nothing. The alert is shown when openDynamicLink
                    // returns true.
                    if (settingsDetails != null) {
                        if (mAppMenuLink.openDynamicLink(settingsDetails, mFragmentManager)) {
                            mTKHelper.showAlert(context, context.getString(R.string.alert_dynamiclink))
                        }
                    }
                }
          }
    }

    /**
     * Comment fields take their count and icon colour from the IMWall data. Like fields take their
     * label, icon and on/off tag from the field's reaction and this record's reaction history.
     * Both end by attaching the shared click handling from TKViewHelper. Exceptions, including a
     * missing reaction setup, are printed and end the method.
     */
    private fun likeCommentCreation(
        aFieldSubTypeInternalName: String,
        aTextLabel: AppCompatTextView,
        aSwitchImg:ImageView,
        value: String,
        aRecordID: String,
        aFieldType: Field,
        aTextLeftLabel: AppCompatTextView,
        aTextTopLabel: AppCompatTextView,
        aTextBottomLabel: AppCompatTextView

    ){
        try {
            if (aFieldSubTypeInternalName.equals("Comment", ignoreCase = true)) {
                aTextLabel.visibility = View.VISIBLE
                var commentImg  = R.drawable.ic_comments_grey
                var commentText :String =value
                try {
                    // The stored value is split on "-". The first part replaces the shown count
                    // when it differs, and a second part above 0 turns the icon blue. A malformed
                    // result is caught and the grey icon and stored value are kept.
                    val mImwallData =  mDbHelper.getCommentViewCount("IMWall",mPassObject.moduleID,aRecordID).split("-")
                    if (mImwallData.get(0) != value){
                        commentText=mImwallData.get(0)
                    }
                    if (mImwallData.get(1).toInt() > 0){
                        commentImg  = R.drawable.ic_comments_blue
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                mTKViewHelper.setAlignmentAndBold(aFieldType.labelName ?: "",commentText,aTextLabel,aFieldType.alignment ?: "0",aTextLeftLabel,aTextTopLabel,aTextBottomLabel)
                mTKHelper.loadFromUrlGlide("",aSwitchImg,context,true,commentImg)
                mTKViewHelper.likeCommentClickListener(aTextLabel,aSwitchImg,aFieldSubTypeInternalName,aRecordID,mPassObject,mFragmentManager)

            }
            else if (aFieldSubTypeInternalName.equals("Like", ignoreCase = true)) {
                aTextLabel.visibility = View.VISIBLE
                val mFieldLike: FieldReaction? =  mDbHelper.getFieldReaction(aFieldType.fieldID ?: "")
                val mReactionHis: ReactionHistory =  mDbHelper.getReactionHistoryForView(mPassObject.moduleID ?: "",aRecordID, aFieldType.fieldID ?: "")
                var s: String? = null
                var r = ""
                // With no history entry, or a deleted one, the second label and icon are used and
                // the tag is "0". A history entry with isDeleted "0" uses the first label and icon
                // and tag "1". A null reaction throws at the !! and ends the method.
                if (mReactionHis.reactionHistoryID == null || mReactionHis.reactionHistoryID!!.isEmpty()) {
                    s = mFieldLike!!.labelName2 ?: ""
                    r = mFieldLike.iconURL2 ?: ""
                    aTextLabel.tag ="0"
                } else if (mReactionHis.isDeleted == "0") {
                    s = mFieldLike!!.labelName1 ?: ""
                    r = mFieldLike.iconURL1 ?: ""
                    aTextLabel.tag ="1"

                } else {
                    s = mFieldLike!!.labelName2 ?: ""
                    r = mFieldLike.iconURL2 ?: ""
                    aTextLabel.tag ="0"
                }
                // The label shows only when isShowLabel is set and is not "0". Otherwise an empty
                // label is passed.
                val labelText = if ((mFieldLike.isShowLabel ?: "0") != "0") s else ""
                mTKViewHelper.setAlignmentAndBold(labelText,value,aTextLabel,mFieldLike.alignment ?: "0",aTextLeftLabel,aTextTopLabel,aTextBottomLabel)
                // For this one fixed reaction ID, the icon loads from its URL under APP_PATH.
                // Other reactions map the icon name to a bundled drawable through getLikeImage.
                if (mFieldLike.reactionID.equals("11111111-1111-1111-1111-000000000005", ignoreCase = true)) {
                        mTKHelper.loadImageForCommon(context, aSwitchImg, mNetworkManager, r, APP_PATH, 0, true)
                } else {
                        val imgPath: Int = mTKViewHelper.getLikeImage(r)
                        mTKHelper.loadImageForCommon(context, aSwitchImg,  mNetworkManager, "", "Resource", imgPath)
                }
                mTKViewHelper.likeCommentClickListener(aTextLabel,aSwitchImg,aFieldSubTypeInternalName,aRecordID,mPassObject,null,mDbHelper,aFieldType,mFieldLike,value,context,aTextLeftLabel,aTextTopLabel,aTextBottomLabel)

            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * GenericInidcator turns the KPI value into a map whose "Name" and "Color" entries fill the
     * text and tint the icon. A record without the Utility.isLocal key gets nothing set. A blank
     * isLocal with no data shows "N / A" and the grey circle. An isLocal of "1" with no data shows
     * the three-dots view and the grey circle. Whenever there is data, the lower block applies the
     * name and tint again. A colour that cannot be parsed is caught.
     */
    private fun setGenericIndicator(ivKPYIndicator:AppCompatImageView,
                                    genericIndicatorTL:AppCompatTextView,
                                    kPIValue: String,
                                    aContact: HashMap<String, String>,
                                    aLLThreeDots:LinearLayout) {
        try {
            val mData =mTKHelper.GenericInidcator(kPIValue)
            if (aContact.containsKey(Utility.isLocal)) {
                if (aContact[Utility.isLocal].isNullOrBlank()) {
                    if (mData.size == 0) {
                        genericIndicatorTL.text="N / A"
                        setDefaultColor(ivKPYIndicator)
                    } else if (mData.isNotEmpty()) {

                            if (mData.containsKey("Name"))
                                genericIndicatorTL.text=(mData["Name"].toString())
                            else genericIndicatorTL.text=""
                            if (mData.containsKey("Color") && !mData["Color"].isNullOrBlank()) {
                                var drawable: Drawable = ivKPYIndicator.getDrawable()
                                drawable = DrawableCompat.wrap(drawable)
                                DrawableCompat.setTint(drawable, Color.parseColor(mData["Color"]))
                                ivKPYIndicator.setVisibility(View.VISIBLE)
                            } else {
                                ivKPYIndicator.setVisibility(View.VISIBLE)
                            }

                    }
                }
                if (aContact[Utility.isLocal] == "1" && mData.size == 0) {
                    aLLThreeDots.setVisibility(View.VISIBLE)
                    setDefaultColor(ivKPYIndicator)
                } else {
                    if (mData.isNotEmpty()) {

                            if (mData.containsKey("Name"))
                                genericIndicatorTL.text=(mData["Name"].toString())
                            else genericIndicatorTL.text=""
                            if (mData.containsKey("Color") && !mData["Color"].isNullOrBlank()) {
                                var drawable: Drawable = ivKPYIndicator.getDrawable()
                                drawable = DrawableCompat.wrap(drawable)
                                DrawableCompat.setTint(drawable, Color.parseColor(mData["Color"]))
                                ivKPYIndicator.setVisibility(View.VISIBLE)
                            } else {
                                ivKPYIndicator.setVisibility(View.VISIBLE)
                            }

                    }
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Replaces the indicator image with a white circle tinted grey in SRC_IN mode and makes it
     * visible.
     */
    private fun setDefaultColor(ivKPYIndicator: AppCompatImageView) {
      try {
          var drawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_white_circle)!!
          drawable = DrawableCompat.wrap(drawable)
          DrawableCompat.setTint(drawable, Color.parseColor("#bfbfbf"))
          DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN)
          ivKPYIndicator.setImageDrawable(drawable)
          ivKPYIndicator.visibility=View.VISIBLE
      }catch (e:Exception){
          e.printStackTrace()
      }
    }

    /**
     * An mp4 extension hides the play icon. Types "1" and "2" crop to fill and any other type fits
     * inside, and every call in this class passes "0". Glide shows the no-image drawable while
     * loading and on error.
     */
    private fun loadViewImage(value: String, aImageView: ImageView, aType: String, imgPlayIcon: ImageView) {
       try {
           val extension = File(value).extension
           if (extension.equals("mp4", ignoreCase = true)) {
               imgPlayIcon.visibility = View.GONE
           }
           if (aType == "1" || aType == "2") {
               aImageView.scaleType = ImageView.ScaleType.CENTER_CROP
               aImageView.adjustViewBounds = true
               Glide.with(context).load(File(value)).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).into(aImageView)
           } else {
               aImageView.scaleType = ImageView.ScaleType.FIT_CENTER
               aImageView.adjustViewBounds = true
               Glide.with(context).load(File(value)).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).into(aImageView)
           }
       }catch (e:Exception){
           e.printStackTrace()
       }
    }

    /**
     * Child IDs are positions inside a group and repeat across groups, so the IDs are not stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }


    fun previewDocument(aValue: String, aModule: Module, aFileTypeIM: ImageView,
                        aFileNameTV: AppCompatTextView, aAttachmentDetailsLAY: LinearLayout, aAttachedPreviewIM: ImageView) {
        // For an http value, the file name after the last slash is mapped to a local path. When no
        // path is found, the preview image shows and the details are hidden. Otherwise the details
        // show, and the icon follows the local file's extension.
        if (aValue.length > 0 && aValue.startsWith("http", ignoreCase = true)) {
            val str = aValue.substring(aValue.lastIndexOf('/') + 1)
            val mPopulateModulename: String = aModule.internalName!!
            val path = mTKHelper.getPathFromHttpUrl(mPopulateModulename, str, context)
            if (path.isEmpty()) {
                aAttachedPreviewIM.visibility = View.VISIBLE
                aAttachmentDetailsLAY.visibility = View.GONE
            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }
            aFileNameTV.setTextColor(ContextCompat.getColor(context, R.color.black))
            aFileNameTV.text = str
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, File(path).extension)
        } else {
            // An empty non-http value hides both views. Any other local value shows the details
            // with the file's name and extension.
            if (aValue.isEmpty()) {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.GONE
                Glide.with(context).load(R.drawable.ic_file_placeholder).fitCenter().into(aAttachedPreviewIM)
            } else {
                aAttachedPreviewIM.visibility = View.GONE
                aAttachmentDetailsLAY.visibility = View.VISIBLE
            }
            aFileNameTV.setTextColor(ContextCompat.getColor(context, R.color.black))
            aFileNameTV.text = File(aValue).name
            val shortHashTag = File(aValue).extension
            mTKHelper.setDocumentIcon(aAttachedPreviewIM, aFileTypeIM, shortHashTag)
        }
        aAttachmentDetailsLAY.setOnClickListener {
            try {
                // The path is worked out again at tap time, so an http value opens the local copy
                // under the module's folder and any other value opens as given.
                val pathToUserPassed: String = if (aValue.startsWith("http")) {
                    var filename: String = aValue
                    filename = filename.substring(aValue.lastIndexOf('/') + 1)
                    val mPopulateModulename: String = aModule.internalName!!
                    mTKHelper.getPathFromHttpUrl(mPopulateModulename, filename, context)
                } else {
                    aValue
                }
                mTKHelper.openFile(pathToUserPassed, context, mFragmentManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    interface ChildListener {
        fun childList(aBusiness: HashMap<String, String>, aPos: Int)
    }

    /**
     * Filters mList by the search text, keeping per group each row where a search field's value
     * contains the text, ignoring case. With search text "ann", a SingleLine FirstName of "Annie"
     * matches. Groups without matches are left out.
     */
    inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            if (constraint != null && constraint.isNotEmpty()) {
                val filteredPlayers: MutableMap<String, ArrayList<LinkedHashMap<String, String>>> = mutableMapOf()
                for(key in this@TKDynamicExpandListAdapter.mList.keys){
                    val mList = this@TKDynamicExpandListAdapter.mList[key]!!
                    val mLinkList: ArrayList<LinkedHashMap<String, String>> = arrayListOf()
                    for (i in mList.indices) {
                        val fields = mList[i]
                        for ((mPosKey, mPosValue) in fields) {
                            // A row is added once for every search field that matches, so a row
                            // matching two fields is added twice before the set below.
                            for(sf in mSearchFieldList){
                                if (mPosKey.equals(sf.aFiedName, ignoreCase = true) && mPosValue.toLowerCase().contains(constraint.toString().lowercase())) {
                                    mLinkList.add(fields)
                                }
                            }
                        }
                    }
                    // Turning the list into a set removes the repeats but loses row order. Rows
                    // whose maps hold equal entries count as one and collapse into a single row.
                    val h = mLinkList.toHashSet()
                    val result = h.toMutableList().toCollection(ArrayList())
                    if(result.isNotEmpty()) {
                        filteredPlayers[key] = result
                    }
                }
                // without search fields the full list is returned
                if (this@TKDynamicExpandListAdapter.mSearchFieldList.isNotEmpty()) {
                    results.count = filteredPlayers.size
                    results.values = filteredPlayers
                } else {
                    results.count = this@TKDynamicExpandListAdapter.mList.size
                    results.values = this@TKDynamicExpandListAdapter.mList
                }
            } else {
                results.count = this@TKDynamicExpandListAdapter.mList.size
                results.values = this@TKDynamicExpandListAdapter.mList
            }
            return results
        }

        /**
         * The cast needs a LinkedHashMap. mutableMapOf and mList both give one, so both result
         * paths pass. An empty result tells the list screen that nothing matched, and
         * notifyDataSetChanged redraws from the new map.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            this@TKDynamicExpandListAdapter.mFilterList = LinkedHashMap()
            this@TKDynamicExpandListAdapter.mFilterList.putAll(results.values as LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>)
            if (this@TKDynamicExpandListAdapter.mFilterList.size == 0) {
                tkBusinessList.searchResult(true)
            } else {
                tkBusinessList.searchResult(false)
            }
            notifyDataSetChanged()
        }

    }

    /**
     * The filter is created once and the same instance is returned on every call.
     */
    override fun getFilter(): Filter {
        if (mValueFilter == null) {
            mValueFilter = ValueFilter()
        }
        return mValueFilter!!
    }

}
