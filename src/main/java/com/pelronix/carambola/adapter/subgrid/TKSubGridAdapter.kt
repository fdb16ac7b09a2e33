/*
 * Drives a reorderable subgrid list in a form, where each row is a LinkedHashMap from field name
 * to text. Every row is held both in the gesture adapter's data and in the subGridItemList passed
 * in, and the methods that add, remove or clear rows change both lists together. Row views are
 * built by ViewHolder, which receives nearly all of the adapter's state, including the shared
 * deleted-row and media-field collections. Adding a row marks it with SubgridNewRecord, renumbers
 * serial or sequence values, refreshes the totals once setTotals has wired up a
 * TKSubGridTotalAdapter, and briefly swaps the list for a progress bar.
 */
package com.pelronix.carambola.adapter.subgrid

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.onEditBack
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.subgrid.subTotal
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.utils.TKSubGridFields
import com.pelronix.carambola.utils.Utility
import com.thesurix.gesturerecycler.GestureAdapter
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Top-level, so it is shared by every adapter in the process; setAType writes "1" into it whenever
 * a row is added here.
 */
var aType: String = ""

/**
 * The no-argument constructor leaves every field at its default, so the !! uses in
 * onCreateViewHolder and updateTotals throw unless context, mDBHelper and the other fields were
 * filled first.
 */
class TKSubGridAdapter : GestureAdapter<LinkedHashMap<String, String>, ViewHolder<LinkedHashMap<String, String>>> {

    /**
     * The same set object goes to every ViewHolder, so whatever a holder puts in it is what
     * getMediaFieldName returns.
     */
    var mMediaFieldName: MutableSet<FileType> = mutableSetOf()
    /**
     * Row snapshots written by saveOldValue and searched by getOldValue; it holds clones, so later
     * edits to a live row do not change them.
     */
    private val mOldListValue = arrayListOf<LinkedHashMap<String, String>>()
    /**
     * Handed to each ViewHolder and returned as is by getDeleteItems; nothing in this class adds
     * to it.
     */
    private val mDeletedItemList = arrayListOf<LinkedHashMap<String, String>>()
    /**
     * Reassigned on every onCreateViewHolder, so it refers to the focus view of the most recently
     * created row.
     */
    var mEditFocus: EditText? = null
    /**
     * Next AutoSequenceNo given to a row added while row reordering is enabled; in edit mode the
     * constructor seeds it from the last row.
     */
    var autoSequenceNo = 1
    var mTKHelper = TKHelper()
    var context: Context? = null
    private var viewItem: ArrayList<MobileSubgridField>? = null
    var mDBHelper: TKDbHelper? = null
    var mModule: Module? = null
    var mType: String? = null
    private var businessId: String? = null
    var mFragmentManager: TKFragmentManager? = null

    var subGrid: MobileSubgrid? = null
    var filterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null
    var notCreatList: LinkedHashSet<Utility.NotCreate>? = null
    var subGridType: String? = null
    /**
     * The list object the caller passed in, kept in step with data; onNewItemAddorRemoved rebuilds
     * it from data.
     */
    private var subGridItemList: MutableList<LinkedHashMap<String, String>>? = null
    var mFragmentList: ArrayList<Fragment>? = null
    var tKSubGridFields: TKSubGridFields? = null
    private var isFromAdd: Boolean? = null
    private var isFromEdit: Boolean? = null
    private var tkAddFormFragment: TKAddFormFragment? = null
    private var tkEditFormFragment: TKEditFormFragment? = null
    private var isReadOnly: String? = null
    var mFromID: String? = null

    var rvSubgridProgressView: ProgressBar? = null
    var rvSubgrid: RecyclerView? = null
    var mLookupPassAddData: LookUpPassData? = null
    var cp_InComment: Boolean = false
    var cp_OutComment: Boolean = false

    var mEditBack: onEditBack? = null
    var totalAdapter: TKSubGridTotalAdapter? = null
    var totalCard: View? = null

    constructor()

    constructor(
        context: Context,
        viewItem: ArrayList<MobileSubgridField>,
        mDBHelper: TKDbHelper,
        mModule: Module,
        mType: String,
        businessId: String,
        mFragmentManager: TKFragmentManager,
        subGrid: MobileSubgrid,
        filterFieldsList: LinkedHashSet<Utility.SpanPosition>?,
        notCreatList: LinkedHashSet<Utility.NotCreate>?,
        subGridType: String,
        subGridItemList: ArrayList<LinkedHashMap<String, String>>,
        mFragmentList: ArrayList<Fragment>,
        tKSubGridFields: TKSubGridFields,
        isFromAdd: Boolean,
        isFromEdit: Boolean,
        tkAddFormFragment: TKAddFormFragment?,
        tkEditFormFragment: TKEditFormFragment?,
        isReadOnly: String,
        aFromID: String,
        rvSubgridProgressView: ProgressBar, rvSubgrid: RecyclerView, mLookupPassAddData: LookUpPassData? = null
        , cpInComment: Boolean = false, cpOutComment: Boolean = false
    ) : this() {
        this.context = context
        this.viewItem = viewItem
        this.mDBHelper = mDBHelper
        this.mModule = mModule
        this.mType = mType
        this.businessId = businessId
        this.mFragmentManager = mFragmentManager
        this.subGrid = subGrid
        this.filterFieldsList = filterFieldsList
        this.notCreatList = notCreatList
        this.subGridType = subGridType
        this.subGridItemList = subGridItemList
        this.mFragmentList = mFragmentList
        this.tKSubGridFields = tKSubGridFields
        this.isFromAdd = isFromAdd
        this.isFromEdit = isFromEdit
        this.tkAddFormFragment = tkAddFormFragment
        this.tkEditFormFragment = tkEditFormFragment
        this.isReadOnly = isReadOnly
        this.mFromID = aFromID
        this.rvSubgridProgressView = rvSubgridProgressView
        this.rvSubgrid = rvSubgrid
        this.mLookupPassAddData = mLookupPassAddData
        this.cp_InComment = cpInComment
        this.cp_OutComment = cpOutComment
        // The rows the list shows are the gesture adapter's data; it starts with the given rows.
        data.addAll(subGridItemList)

        if (tkEditFormFragment != null) {
            // The edit fragment must implement onEditBack, or this cast throws ClassCastException.
            this.mEditBack = tkEditFormFragment as onEditBack
        }

        this.autoSequenceNo = 1

        if (isFromEdit) {

            if (subGrid.isEnableRowReOrder.equals("1")) {

                if (subGridItemList.isNotEmpty()) {
                    val rowData = subGridItemList[subGridItemList.size - 1]
                    if (rowData.containsKey("AutoSequenceNo") && !rowData["AutoSequenceNo"].isNullOrBlank()) {
                        // Example: if the last row holds AutoSequenceNo "7", the next added row
                        // gets 8; a non-numeric value makes toInt throw out of the constructor.
                        this.autoSequenceNo = rowData["AutoSequenceNo"]!!.toInt() + 1
                    }

                }
            }

        }
    }

    /**
     * Set to the newest inflated row on each onCreateViewHolder; being lateinit, reading it before
     * any row view exists throws.
     */
    lateinit var view: View
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<LinkedHashMap<String, String>> {
        view = LayoutInflater.from(context).inflate(R.layout.subgrid_row_item, parent, false)
        // Only Linked subgrids load view-list fields, following the linked module view to its
        // first MobileViewTab, then that tab's first MobileViewList, then that list's fields;
        // other types pass null. A non-null but empty result list makes get(0) throw.
        val mobileViewFiled = if (subGridType.equals(Utility.SubGridType.Linked.name, true)) {
            val mobileViewTab: ArrayList<MobileViewTab>? = mDBHelper?.getMobileViewTab("MobileViewTab", subGrid?.linkedModuleViewID ?: "")
            val mobileViewList: ArrayList<MobileViewList>? = mDBHelper?.getMobileViewList("MobileViewList", mobileViewTab?.get(0)?.mobileViewTabID ?: "")
            mDBHelper?.getMobileViewListFieldForView("MobileViewListField", mobileViewList?.get(0)?.mobileViewListID ?: "")
        } else {
            null
        }

        mEditFocus = view.findViewById(R.id.tvSubgrid_edit_focus)
        // The holder receives the same list and set objects, not copies, so it shares rows,
        // deleted items and media fields with this adapter.
        return ViewHolder<LinkedHashMap<String, String>>(view, viewItem, context!!, mDBHelper!!, mModule!!, mType!!, mFragmentManager!!, subGrid!!, filterFieldsList, notCreatList, subGridType!!, viewItem!!, subGridItemList!!, this@TKSubGridAdapter, tKSubGridFields!!, isFromAdd!!, isFromEdit!!, mobileViewFiled, tkAddFormFragment, tkEditFormFragment, isReadOnly, mMediaFieldName, mFromID, mEditFocus, mDeletedItemList, mEditBack, businessId, mLookupPassAddData, cp_InComment, cp_OutComment)
    }

    /**
     * Shows the totals of the subgrid's columns that allow one in the total card of [aSubgridView];
     * the form keeps the returned adapter with the subgrid.
     */
    fun setTotals(aSubgridView: View): TKSubGridTotalAdapter {
        // Starts empty; the updateTotals call below fills it straight away.
        totalAdapter = TKSubGridTotalAdapter(context!!, ArrayList())
        totalCard = aSubgridView.findViewById(R.id.form_subgrid_total_card)
        val aTotalList = aSubgridView.findViewById<RecyclerView>(R.id.form_subgrid_total_rv)
        aTotalList.layoutManager = LinearLayoutManager(context)
        aTotalList.adapter = totalAdapter
        updateTotals()
        return totalAdapter!!
    }

    /**
     * Sums each column with IsAllowSubTotal over the rows (text that is no number counts 0) and
     * shows the card while there are rows and totals.
     */
    fun updateTotals() {
        val aTotals = ArrayList<subTotal>()
        for (aSubgridField in viewItem ?: ArrayList()) {
            // Only fields flagged "1" are totalled.
            if (aSubgridField.isAllowSubTotal != "1") continue
            val aTotal = subTotal()
            aTotal.aField = Utility.getField(mDBHelper!!, aSubgridField.fieldID ?: "")
            aTotal.aFieldSubType = Utility.getFieldSubType(mDBHelper!!, aTotal.aField!!)
            aTotal.aFieldName = aTotal.aField!!.fieldName ?: ""
            // Commas are stripped before parsing, so a row value "1,250.50" adds 1250.5, while
            // "abc" or a missing key adds 0.0.
            aTotal.aFieldValue = data.sumOf { it[aTotal.aField!!.internalName ?: ""]?.replace(",", "")?.toDoubleOrNull() ?: 0.0 }
            aTotals.add(aTotal)
        }
        totalAdapter?.update(aTotals)
        // Hidden when no column allows a total or when the subgrid has no rows.
        totalCard?.visibility = if (aTotals.isEmpty() || data.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setAType(aType: String) {
        // Fully qualified because the parameter shadows the top-level property of the same name.
        com.pelronix.carambola.adapter.subgrid.aType = aType
    }

    fun getMediaFieldName(): MutableSet<FileType> {
        return mMediaFieldName
    }

    fun getItemCountNumber(): Int {
        return data.size
    }


    /**
     * A new list holding the same row maps: adding or removing rows in the copy leaves the adapter
     * alone, but editing a row map changes it.
     */
    fun getStoredData(): ArrayList<LinkedHashMap<String, String>> {
        val clone = arrayListOf<LinkedHashMap<String, String>>()

        try {
            clone.addAll(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return clone
    }


    fun getDeleteItems(): ArrayList<LinkedHashMap<String, String>> {

        // The live list, not a copy.
        return mDeletedItemList
    }


    /**
     * Hides the list behind a tinted progress bar, appends the row to both lists, refreshes totals
     * and switches to add mode, then renumbers or redraws and shows the list again 100 ms later.
     */
    fun addFiled(moreItem: LinkedHashMap<String, String>) {

        if (rvSubgrid != null) {
            rvSubgrid?.visibility = View.GONE
        }
        if (rvSubgridProgressView != null) {
            // The tint comes from the stored colour code, with "#328AC9" as the default; an
            // unparsable stored string makes Color.parseColor throw IllegalArgumentException.
            rvSubgridProgressView?.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
        }
        if (rvSubgridProgressView != null) {
            rvSubgridProgressView?.visibility = View.VISIBLE
        }

        // moreItem is changed in place, so the caller's map gains this key too.
        moreItem["SubgridNewRecord"] = ""
        subGridItemList?.add(moreItem)
        data.add(moreItem)
        notifyItemInserted(data.size - 1)
        updateTotals()

        mType = "1"
        setAType("1")

        // Show Serial Number ?
        if (subGrid?.isShowSerialNo.equals("1")) {
            // reOrderPosition renumbers the shared list, then every row is redrawn so the new
            // numbers show.
            mTKHelper.reOrderPosition(subGridItemList)
            reOrderItems(subGridItemList)
        } else {
            notifyItemChanged(data.size - 1)
        }
        // Handler() binds to the calling thread's looper, so this method must run on a looper
        // thread such as the main thread.
        Handler().postDelayed({

            rvSubgridProgressView?.visibility = View.GONE
            rvSubgrid?.visibility = View.VISIBLE

        }, 100)
    }

    fun notifyActionBuilderSignatureUpdate(adapterPosition: Int, valuesAttached: HashMap<String, String>) {
        // The row is inserted at adapterPosition in both lists, shifting later rows down; the map
        // must really be a LinkedHashMap, or the cast throws ClassCastException.
        subGridItemList?.add(adapterPosition, valuesAttached as LinkedHashMap<String, String>)
        data.add(adapterPosition, valuesAttached as LinkedHashMap<String, String>)
        notifyItemInserted(adapterPosition)
    }


    /**
     * Builds a quoted, comma-separated ID list for this subgrid's internal name: the IDs a and O'b
     * become 'a','O''b', with single quotes doubled. The DB helper then fetches the rows for that
     * list.
     */
    fun getDBValues(uniqueIDs: MutableMap<String, ArrayList<String>>): ArrayList<HashMap<String, String>> {
        var aPassedIDs = ""
        val uniqueIDByInternalName = uniqueIDs[subGrid?.internalName ?: ""]
        uniqueIDByInternalName?.forEachIndexed { index, s ->
            val quotedId = s.replace("'", "''")
            // The last ID gets no trailing comma.
            aPassedIDs = if ((index + 1) == uniqueIDByInternalName.size) {
                "$aPassedIDs'$quotedId'"
            } else {
                "$aPassedIDs'$quotedId',"
            }
        }

        Log.i("PassedIDs", aPassedIDs)
        // Throws if mDBHelper or subGrid is null.
        return mDBHelper!!.getSubgridValuesBaseIds(subGrid?.internalName!!, aPassedIDs)

    }


    /**
     * Exceptions are printed and swallowed, so a failed removal leaves both lists as they were.
     */
    fun removeItemAt(adapterPosition: Int) {
        try {

            //Independent & Linked
            if (subGridType.equals(Utility.SubGridType.Independent.name, true) || subGridType.equals(Utility.SubGridType.Linked.name, true)) {
                // Only Independent and Linked subgrids remove here: the DB removal is given the
                // adapter position, and the lists change only when it returns true.
                if (mDBHelper!!.removeParticularRow(subGrid?.internalName!!, arrayListOf(adapterPosition))) {
                    subGridItemList?.removeAt(adapterPosition)
                    data.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                }

                //Embedded
            } else if (subGridType.equals(Utility.SubGridType.Embedded.name, true)) {
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun clear() {
        subGridItemList?.clear()
        data.clear()
        // Redraws every row, since positions of all rows are gone.
        notifyDataSetChanged()
    }

    /**
     * Writes the looked-up record's ID into the row's uniqueKey entry. The ID is read from
     * itemValue under the subgrid internal name plus "ID", so an internal name Orders reads
     * OrdersID. It also sets flags for the lookup and its field. An empty row map is left
     * untouched but still redrawn.
     */
    fun setLookUpSelected(adapterPosition: Int, field: String?, subGridLookUpLocal: TKSubGridFields.SubGridLookUpLocal, isFromUser: Boolean = false) {
        var item = subGridItemList!![adapterPosition]
        if (item.size > 0) {
            // The looked-up ID is stored under the row's UniqueKey entry.
            val aUniqueId = Utility.uniqueKey
            item[aUniqueId] = subGridLookUpLocal.itemValue?.get(subGridLookUpLocal.mobileSubgrid?.internalName + "ID")
                    ?: ""
            item["isLookUpDataPassed"] = "true"
            item["isLookFiledName"] = field ?: ""
            // "_User" is added only when the selection came from the user.
            if (isFromUser) {
                item["_User"] = ""
            }
            subGridItemList?.set(subGridLookUpLocal.adapterPosition, item)
        }
        notifyItemChanged(adapterPosition)
    }

    /**
     * Like setLookUpSelected without the flags: the row's uniqueKey entry gets aItemValue's value
     * under mobileSubgrid's internal name plus "ID", or "" when absent.
     */
    fun setFixedMasterChild(adapterPosition: Int, aItemValue: HashMap<String, String>, mobileSubgrid: MobileSubgrid) {
        var item = subGridItemList!![adapterPosition]
        if (item.size > 0) {
            val aUniqueId = Utility.uniqueKey
            item[aUniqueId] = aItemValue.get(mobileSubgrid.internalName + "ID")
                    ?: ""
            subGridItemList?.set(adapterPosition, item)
        }
        notifyItemChanged(adapterPosition)
    }


    /**
     * Stores a clone of oldValue; blank key names store nothing.
     */
    fun saveOldValue(aUniqueIDName: String, oldValue: LinkedHashMap<String, String>) {
        if (!aUniqueIDName.isBlank()) {

            mOldListValue.forEachIndexed { index, it ->
                if (it.containsKey(aUniqueIDName) && oldValue.containsKey(aUniqueIDName) && it.get(aUniqueIDName).equals(oldValue.get(aUniqueIDName))) {
                    // If a snapshot with the same ID exists, the new clone goes in before it
                    // rather than replacing it. getOldValue returns the first match, so it finds
                    // the newest snapshot. The return then leaves the whole function, so the loop
                    // stops right after the list changes.
                    mOldListValue.add(index, oldValue.clone() as LinkedHashMap<String, String>)
                    return
                }
            }
            mOldListValue.add(oldValue.clone() as LinkedHashMap<String, String>)
        }
    }

    /**
     * Returns the stored snapshot object itself, or null for blank arguments or no match.
     */
    fun getOldValue(aUniqueIDName: String, aUnquieID: String?): LinkedHashMap<String, String>? {
        if (!aUniqueIDName.isBlank() && !aUnquieID.isNullOrBlank()) {
            mOldListValue.forEach {
                if (it.containsKey(aUniqueIDName) && it.get(aUniqueIDName).equals(aUnquieID)) {
                    return it
                }
            }
        }
        return null
    }


    /**
     * Only redraws, walking the given list's positions from last to first; row contents are
     * unchanged.
     */
    fun reOrderItems(subGridItemList: MutableList<LinkedHashMap<String, String>>?) {
        try {
            if (subGridItemList != null && subGridItemList.size > 0) {
                for (index in subGridItemList.size - 1 downTo 0) {
                    notifyItemChanged(index)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Overrides the gesture adapter's hook. It first rebuilds the shared list from data so both
     * hold the same rows, then refreshes totals. On an addition it marks the last row as new and
     * applies the first that fits: serial-number renumbering, the next AutoSequenceNo, or a plain
     * redraw.
     */
    override fun onNewItemAddorRemoved(isAdd: Boolean) {
        try {

            Log.i("add", isAdd.toString())
            this.subGridItemList?.clear()
            subGridItemList?.addAll(data)
            updateTotals()

            if (isAdd) {
                if (rvSubgrid != null) {
                    rvSubgrid?.visibility = View.GONE
                }
                if (rvSubgridProgressView != null) {
                    rvSubgridProgressView?.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))
                }
                if (rvSubgridProgressView != null) {
                    rvSubgridProgressView?.visibility = View.VISIBLE
                }


                // Last row of the rebuilt list; on an empty list the index is -1, get throws, and
                // the catch swallows it.
                val rowData: LinkedHashMap<String, String>? = subGridItemList?.get(subGridItemList?.size?.minus(1) ?: 0)
                rowData?.put("SubgridNewRecord", "")
                mType = "1"
                setAType("1")


                // Show Serial Number ?
                if (subGrid?.isShowSerialNo.equals("1")) {
                    mTKHelper.reOrderPosition(subGridItemList)
                    reOrderItems(subGridItemList)
                } else if (subGrid?.isEnableRowReOrder.equals("1")) {
                    // Only a row that already carries the AutoSequenceNo key is numbered: with
                    // autoSequenceNo 4 it gets "4" and the counter moves to 5.
                    if (rowData != null && rowData.containsKey("AutoSequenceNo")) {
                        rowData.put("AutoSequenceNo", autoSequenceNo.toString())
                        autoSequenceNo += 1
                        notifyItemChanged(subGridItemList?.size?.minus(1) ?: 0)
                    }
                } else {
                    notifyItemChanged(subGridItemList?.size?.minus(1) ?: 0)
                }

                Handler().postDelayed({

                    rvSubgridProgressView?.visibility = View.GONE
                    rvSubgrid?.visibility = View.VISIBLE
                }, 100)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Numbers AutoSequenceNo from the bottom up. With three keyed rows the last gets 1, the middle
     * 2 and the first 3; rows without the key are skipped in the count. Every row also gets
     * ModifiedOn and ModifiedBy.
     */
    fun reorderItemsonDrag(fromPos: Int = -1, toPos: Int = -1) {
        try {
            val loginResponse = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)
            // With no stored login this throws before any row changes, and the catch ends the
            // pass.
            val userId = loginResponse?.userID!!

            var aSequence = 1
            for (index in this.data.size downTo 1) {

                val rowData = this.data.get(index - 1)
                if (rowData.containsKey("AutoSequenceNo")) {
                    rowData["AutoSequenceNo"] = aSequence.toString()
                    aSequence += 1
                }

                rowData.put("ModifiedOn", mTKHelper.getUTCTime())
                rowData.put("ModifiedBy", userId)

                notifyItemChanged(index - 1) //Since Sequence is starting with 1


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives every row from fromPos to toPos inclusive the same AutoSequenceNo if it has the key.
     * When fromPos > toPos nothing happens, and an out-of-range index stops the loop there with
     * the exception printed.
     */
    fun setAutoSequenceNo(fromPos: Int, toPos: Int, autoSequenceNo: Int) {
        if (fromPos <= toPos) {
            try {

                for (index in fromPos..toPos) {

                    val rowData = this.data.get(index)
                    if (rowData.containsKey("AutoSequenceNo")) {
                        rowData["AutoSequenceNo"] = autoSequenceNo.toString()

                    }

                    notifyItemChanged(index)
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getAutoSequenceNumber(item: LinkedHashMap<String, String>): Int {

        try {
            if (item.containsKey("AutoSequenceNo")) {
                return item.get("AutoSequenceNo")?.toInt() ?: 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}
