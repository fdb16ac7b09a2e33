package com.pelronix.carambola.adapter

import android.content.Context
import android.view.View
import android.widget.Filterable
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.utils.Utility
import java.util.LinkedHashSet

// Builds the grid cells of a list row and works out which fields span several columns or rows.
class TKLookupSimpleListAdapter : RecyclerView.Adapter<TKLookupSimpleListAdapter.ViewHolder>(), Filterable {
    private var mContext: Context? = null
    private lateinit var mDbHelper: TKDbHelper
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null
    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    private var mMobileViewListID: String? = ""
    private fun generateDynamicViewWithColumns(
        itemView:View,
        mobileViewList: MobileViewList,
        aContact:HashMap<String,String>,
        position: Int
    ) {
        try {
            // Both sets are rebuilt on every call, so span data from one row binding never carries
            // over to the next.
            mFilterFieldsList = LinkedHashSet()
            mNotCreateList = LinkedHashSet()
            val dynamicView = itemView.findViewById<View>(R.id.dynamic_view_vertical_LAY) as LinearLayout
            val selectedItemOverlay: View = itemView.findViewById(R.id.selected_item)
            val mobileViewListFields = mDbHelper.getMobileViewListFieldForView("MobileViewListField", mMobileViewListID!!)
            val mobileViewListColumns = mDbHelper.getMobileViewListColumn("MobileViewListColumn", mMobileViewListID!!)

            // Must run before the cell loop, which reads mNotCreateList and mFilterFieldsList.
            filterSpans(mobileViewListFields,mobileViewListColumns)
            val columns = mobileViewList.columns!!.toInt()
            val rows = mobileViewList.rows!!.toInt()
            val gridLayout = GridLayout(mContext).apply {
                columnCount = columns
                rowCount = rows
            }
            for (row in 0 until rows) {
                for (column in 0 until columns) {
                    // cells covered by another field's span are not created
                    val skipCell = mNotCreateList?.filter { it.row == row && it.column == column }!!.isNotEmpty()
                    // Covered cells are stored 0-based by filterSpans, matching row and column
                    // here.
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

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The grid is attached only after every cell is built, so any exception earlier leaves
            // this row with no grid.
            dynamicView.addView(gridLayout, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * rowNo and columnNo are 1-based numeric strings, and results are stored 0-based. A null or
     * non-numeric value throws and ends the scan, keeping only the spans added before it.
     */
    private fun filterSpans(aFieldList: ArrayList<MobileViewListField>,aColumnList: ArrayList<MobileViewListColumn>){
        try{
            if(aFieldList.isNotEmpty()) {
                // Fields with a span of 1 or less cover only their own cell and need no extra
                // handling.
                val columnSpanList = aFieldList.filter { it.colSpan!!.toInt() > 1 }
                val rowSpanList = aFieldList.filter { it.rowSpan!!.toInt() > 1 }
                if (columnSpanList.isNotEmpty()) {
                    for (columnSpan in columnSpanList) {
                        var widthSpan = Utility.columnsWidthView(aColumnList,columnSpan.columnNo!!)
                        val findNextCellForRowCol = aFieldList.filter { it.rowNo == columnSpan.rowNo }
                        val sortedList = findNextCellForRowCol.sortedBy { it.columnNo }

                        val lastRowNo = columnSpan.colSpan!!.toInt()
                        // colSpan is read as the last 1-based column covered, so columnNo 2 with
                        // colSpan 4 covers columns 2 to 4 and selectedRow is 3.
                        val selectedRow = lastRowNo - columnSpan.columnNo!!.toInt() + 1
                        // The range is empty when colSpan is not above columnNo, and then only the
                        // field's own column width counts.
                        for (i in columnSpan.columnNo!!.toInt() + 1..columnSpan.colSpan!!.toInt()) {
                            // Compared as text, so a stored "03" does not match column 3. Only the
                            // first match is used.
                            val sortedColumnList = sortedList.filter { it.columnNo.equals("$i", true) }
                            if (sortedColumnList.isNotEmpty()) {
                                val sortedColumnNo = sortedColumnList[0]
                                // A covered column with no field of its own adds no width and is
                                // not marked as skipped.
                                widthSpan += Utility.columnsWidthView(aColumnList,sortedColumnNo.columnNo!!)
                                if (sortedColumnNo.rowNo != null) {
                                    val row = sortedColumnNo.rowNo!!.toInt() - 1
                                    val column = sortedColumnNo.columnNo!!.toInt() - 1
                                    mNotCreateList?.add(Utility.NotCreate(row, column))
                                }


                            }

                        }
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
                        var heightSpan = Utility.columnsWidthView(aColumnList,rowSpan.columnNo!!)
                        val findNextCellForRowCol = aFieldList.filter { it.columnNo == rowSpan.columnNo }
                        val sortedList = findNextCellForRowCol.sortedBy { it.rowNo }

                        val lastRowNo = rowSpan.rowSpan!!.toInt()
                        // rowSpan is read the same way, as the last 1-based row covered. For
                        // example, rowNo 1 with rowSpan 3 gives selectedRow 3.
                        val selectedRow = lastRowNo - rowSpan.rowNo!!.toInt() + 1
                        for (i in rowSpan.rowNo!!.toInt() + 1..rowSpan.rowSpan!!.toInt()) {
                            // Matched as text like the column case. A covered row with no field in
                            // this column is neither counted nor skipped.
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
                        mFilterFieldsList?.add(spanPosition)
                    }
                }

            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
