package com.pelronix.carambola.adapter

import android.widget.BaseExpandableListAdapter
import android.widget.Filterable
import com.pelronix.carambola.pojo.MobileViewListColumn
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.utils.Utility

class TKLookupExpandListAdapter : BaseExpandableListAdapter(), Filterable {

    private var mNotCreateList: LinkedHashSet<Utility.NotCreate>? = null
    private var mFilterFieldsList: LinkedHashSet<Utility.SpanPosition>? = null


    // Records the column and row spans of the fields, and marks the cells they cover
    // (and the cells of zero-width columns) as not to be created.
    private fun filterSpans(aFieldList: ArrayList<MobileViewListField>?, aColumnList: ArrayList<MobileViewListColumn>?) {

        // Any exception ends the whole pass, including a null span or number hitting !! or text
        // that is not a number. Entries added before the failure stay in the sets.
        try {
            if (aFieldList.isNullOrEmpty()) {
                return
            }

            val filteredCol = aFieldList.filter { field ->
                field.colSpan!!.toInt() > 1
            }
            val filteredRow = aFieldList.filter { field ->
                field.rowSpan!!.toInt() > 1
            }

            if (filteredCol.isNotEmpty()) {
                for (fl in filteredCol) {
                    var width = Utility.columnsWidthView(aColumnList, fl.columnNo!!)

                    val filterList = aFieldList.filter { field ->
                        field.rowNo == fl.rowNo
                    }.sortedBy { it.columnNo }

                    // colSpan is read as the last column number the field reaches, not a count:
                    // columnNo 2 with colSpan 4 gives a span of 3.
                    val lengthOfString = fl.colSpan!!.toInt() - fl.columnNo!!.toInt() + 1
                    // Starts one past the field's own column, so the spanning cell itself is never
                    // marked as not to be created.
                    for (i in (fl.columnNo!!.toInt() + 1)..(fl.colSpan!!.toInt())) {
                        // Matches column numbers as text, so a value like "03" is never found for
                        // 3. Covered cells with no field are neither skipped nor added to the
                        // width.
                        val flr = filterList.filter { it.columnNo.equals(i.toString(), ignoreCase = true) }
                        if (flr.isNotEmpty()) {
                            width += Utility.columnsWidthView(aColumnList, flr[0].columnNo!!)
                            if (flr[0].columnNo != null) {
                                // While either set is null, ?.add records nothing.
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
                            lengthOfString,
                            Utility.SpanType.Column.name,
                            width
                        )
                    )
                }
            }

            if (filteredRow.isNotEmpty()) {
                for (fl in filteredRow) {
                    var width = Utility.columnsWidthView(aColumnList, fl.columnNo!!)

                    val filterList = aFieldList.filter { field ->
                        field.columnNo == fl.columnNo
                    }.sortedBy { it.rowNo }

                    // rowSpan is likewise the last row number: rowNo 1 with rowSpan 3 gives a span
                    // of 3.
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

            if (!aColumnList.isNullOrEmpty()) {
                for (column in aColumnList) {
                    // Only the exact text "0" counts as zero width.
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
}
