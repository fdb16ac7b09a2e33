package com.pelronix.carambola.adapter

import android.graphics.Color
import android.widget.Filterable
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.utils.Utility

/**
 * RecyclerView adapter that lays out each row as a grid; span and not-create sets from filterSpans
 * decide which cells are merged or skipped.
 */
class TKDynamicSimpleListAdapter : RecyclerView.Adapter<TKDynamicSimpleListAdapter.ViewHolder>(), Filterable {

    private lateinit var mDbHelper: TKDbHelper

    //filter fields list which have span for use
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null

    //based on span filter the columns which are not create
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null

    private var aFieldList = ArrayList<Field>()

    /**
     * Empty means no highlight target found yet; once set, it is kept for every later row.
     */
    private var aTargetFieldID = ""

    private lateinit var mPassTabId: String

    private var mIsFromEmbedded: Boolean = false

    private fun setHighLightColorBasedFixedList(aContact: HashMap<String, String>, gridLayout: GridLayout, llDynamicParent: LinearLayout) {
        try {
            //Get trigger data for the tab
            val mTriggerList = mDbHelper.getTriggerBuilderData("TriggerBuilder", mPassTabId, "")
            //Check the highlight trigger action and its save-on type to find the target field
            if (!mTriggerList.isNullOrEmpty()) {
                // The trigger scan runs only while no target is known, so the first row that
                // resolves it fixes it for the rest. Within one scan a later matching trigger
                // overwrites an earlier one.
                if (aTargetFieldID == "")
                    for (i in mTriggerList.indices) {
                        val mSaveOnTypeList = mDbHelper.getSaveOnTypeArrayList("SaveOnType", mTriggerList[i].saveOnFieldID.toString())
                        val mInternalName = mSaveOnTypeList.internalName ?: ""
                        // Only triggers with this action ID (compared ignoring case) supply a
                        // highlight target field.
                        if (mTriggerList[i].triggerActionID.equals("343EFD3A-2805-4074-B2FB-9AF1C4B8FA32", true)) {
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
                    val mFields = mDbHelper.getFieldDetails("Field", aTargetFieldID)
                    val mTInternalName = mFields.internalName
                    if (aContact.containsKey(mTInternalName ?: "")) {
                        val aInternalName = mFields.internalName
                        val aLead = aContact[aInternalName ?: ""]
                        // Only a single value is coloured; a comma-separated value such as "A,B"
                        // is skipped.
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
            // Any lookup or colour failure only skips highlighting; the row still binds.
            ex.printStackTrace()
        }
    }

    /**
     * filter the span of columns and group wise
     * @param aFieldList: list of the fields
     * @param aColumnList: column definitions used for the widths
     */
    private fun filterSpans(aFieldList: ArrayList<MobileViewListField>, aColumnList: ArrayList<MobileViewListColumn>) {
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
                    mColSpanField.forEach { mField: MobileViewListField ->
                        //based on the span what are fills calculation across them
                        var mSpanWF = Utility.columnsWidthView(aColumnList, mField.columnNo!!)
                        val aFieldListFilter = aFieldList.filter { it.rowNo == mField.rowNo }
                                .sortedBy { it.columnNo?.toInt() }
                        // The loop below treats colSpan as the last covered column number, not a
                        // count. For example, columnNo 2 and colSpan 4 cover columns 3..4, so this
                        // is 3 cells.
                        val aLastTapPosition = mField.colSpan!!.toInt() - (mField.columnNo!!.toInt()) + 1
                        //add the widths of the covered cells and mark them as not to be created
                        for (field in (mField.columnNo!!.toInt() + 1)..(mField.colSpan!!.toInt())) {
                            val results = aFieldListFilter.filter {
                                it.columnNo.equals(field.toString(), true)
                            }
                            // A covered position with no field adds no width and is not marked.
                            if (results.isNotEmpty()) {
                                val element = results[0]
                                mSpanWF += Utility.columnsWidthView(aColumnList, element.columnNo!!)
                                if (element.rowNo != null)
                                    // Positions are stored zero-based, so row 1 and column 3
                                    // become (0, 2). With a null set nothing is recorded.
                                    mNotCreateList?.add(Utility.NotCreate(element.rowNo!!.toInt() - 1, element.columnNo!!.toInt() - 1))
                            }
                        }
                        mFilterFieldsList?.add(Utility.SpanPosition(mField.rowNo!!.toInt() - 1, mField.columnNo!!.toInt() - 1, aLastTapPosition, Utility.SpanType.Column.name, mSpanWF))
                    }

                if (mRowSpanField.isNotEmpty())
                    mRowSpanField.forEach { mField: MobileViewListField ->
                        //based on the span what are fills calculation across them
                        var mSpanWF = Utility.columnsWidthView(aColumnList, mField.columnNo!!)
                        val aFieldListFilter = aFieldList.filter { it.columnNo == mField.columnNo }
                                .sortedBy { it.rowNo?.toInt() }
                        // Same rule as for columns: rowNo 1 and rowSpan 3 give 3 cells, rows 2..3.
                        val aLastTapPosition = mField.rowSpan!!.toInt() - (mField.rowNo!!.toInt()) + 1
                        //add the widths of the covered cells and mark them as not to be created
                        for (field in (mField.rowNo!!.toInt() + 1)..(mField.rowSpan!!.toInt())) {
                            val results = aFieldListFilter.filter {
                                it.rowNo.equals(field.toString(), true)
                            }
                            if (results.isNotEmpty()) {
                                val mResult: MobileViewListField = results[0]
                                // The width is added once for each covered row, so a row span
                                // widens the cell as a column span would.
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

}
