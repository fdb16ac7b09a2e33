/*
 * Lists one row per subgrid subtotal. The title is the field name plus " Total" unless the name
 * already contains it, and the value is formatted by the field's subtype.
 * TKSubGridAdapter.updateTotals replaces the rows as a whole through update. Each bind looks up
 * the field's symbol text in the database through setSymbolHint.
 */
package com.pelronix.carambola.adapter.subgrid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Symbol
import com.pelronix.carambola.pojo.subgrid.subTotal

import io.fabric.sdk.android.services.network.HttpRequest

import kotlin.math.roundToInt

class TKSubGridTotalAdapter(val aContext: Context, aSubTotalList: ArrayList<subTotal>) : RecyclerView.Adapter<TKSubGridTotalAdapter.ViewHolder>() {
    private var mTKDbHelper: TKDbHelper = TKDbHelper(aContext)
    var mSubTotalList: ArrayList<subTotal> = ArrayList()
    var mContext: Context? = aContext


    init {
        mSubTotalList.addAll(aSubTotalList)
    }

    /**
     * Each position is its own view type, so a holder is never reused for a row at a different
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return mSubTotalList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.infalte_subgrid_total, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Every subTotal must have aField set; a null throws here.
        var aSymbolId = mSubTotalList.get(position).aField!!.symbolID
        var aSymnol = setSymbolHint(aSymbolId ?: "")
        holder.bindItems(mSubTotalList, position, aSymnol)

        // The last row has no separator below it
        if (position == mSubTotalList.size - 1) {
            holder.aTotalView.visibility = View.GONE
        } else {
            holder.aTotalView.visibility = View.VISIBLE
        }
    }

    class ViewHolder(
        itemView: View) : RecyclerView.ViewHolder(itemView) {


        val aTotalTitle: TextView = itemView.findViewById<View>(R.id.tvSubgrid_Total_title) as TextView
        val aTotalValue: TextView = itemView.findViewById<View>(R.id.tvSubgrid_Total_value) as TextView
        val aTotalView: View = itemView.findViewById<View>(R.id.tvSubgrid_Total_view) as View

        fun bindItems(
            aSubList: ArrayList<subTotal>,
            position: Int,
            aSymbolValue: String,
        ) {
            var aFieldValue = aSubList.get(position).aFieldValue
            val aField = aSubList.get(position).aField

            // Matched ignoring case: "Line Total" keeps its name while "Amount" becomes "Amount
            // Total", each followed by the part built from aSymbolValue.
            if (aSubList.get(position).aFieldName.contains("Total", ignoreCase = true)) {
                aTotalTitle.text = aSubList[position].aFieldName + HttpRequest.append(" (" + aSymbolValue + ")")
            } else {
                aTotalTitle.text = aSubList[position].aFieldName + " Total" + HttpRequest.append(" (" + aSymbolValue + ")")
            }
            val aFieldSubType = aSubList.get(position).aFieldSubType
            val aSubTypeInternalName = aFieldSubType?.internalName
            if (aSubTypeInternalName != null) {
                // Integer subtypes are rounded, half up, so 12.5 shows as 13, before any comma
                // formatting.
                when (aSubTypeInternalName) {
                    "DefaultInt"
                        , "SmallInt"
                        , "TinyInt"
                        , "Percentage"
                        , "BigInt" -> {

                        // Integer subtypes are shown rounded
                        if (aField!!.isCommaSeperated == "1") {
                            val aTextVal = "" + aFieldValue.roundToInt()
                            var aValue = TKHelper().getIndianCurrencyFormat(aTextVal)
                            aTotalValue.text = aValue
                        } else {
                            aTotalValue.text = "" + aFieldValue.roundToInt()
                        }
                    }
                    "SmallMoney"
                        , "Decimal"
                        , "BigMoney" -> {
                        // Decimal subtypes start from the double's plain text, e.g. "1250.5", and
                        // are then cut to decimalPlace places, with "0" when it is unset.
                        if (aField!!.isCommaSeperated == "1") {
                            val aTextVal = "" + aFieldValue
                            var aValue = TKHelper().getIndianCurrencyFormat(aTextVal)
                            aValue = TKHelper().convertDecimalValue(aValue, aField.decimalPlace ?: "0")
                            aTotalValue.text = aValue
                        } else {
                            val aTextVal = aFieldValue.toString()
                            var aValue = TKHelper().convertDecimalValue(aTextVal, aField.decimalPlace ?: "0")
                            aTotalValue.text = "" + aValue
                        }
                    }
                    else -> aTotalValue.text = TKHelper().doubleConverTOString(aFieldValue.toString())
                }
            } else {
                aTotalValue.text = TKHelper().doubleConverTOString(aFieldValue.toString())
            }

        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun update(aSubTotalList: ArrayList<subTotal>) {
        mSubTotalList.clear()
        mSubTotalList.addAll(aSubTotalList)
        notifyDataSetChanged()
    }

    /**
     * Returns an empty string when the symbol has no text or the lookup throws; the exception is
     * printed, not rethrown.
     */
    fun setSymbolHint(aSymbolID: String): String {
        var aSymbolData: Symbol
        var aSymbolText = ""
        try {
            aSymbolData = mTKDbHelper.getSymbolData("Symbol", aSymbolID)
            if (aSymbolData.symbolText != null && aSymbolData.symbolText!!.isNotEmpty()) {
                aSymbolText = aSymbolData.symbolText!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aSymbolText
    }

}
