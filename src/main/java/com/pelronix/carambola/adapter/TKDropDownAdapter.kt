/*
 * Shows DropDownList rows as single-choice radio buttons in a RecyclerView, with a text filter
 * over them. The constructor list mPopupList is the full set, while mFilterPopupList is what rows
 * are bound from and counted by; filtering or update swaps it and then redraws every row. A click
 * rewrites isChecked on the shared DropDownList objects. getData, getDataName and getDataID then
 * read those flags back from the shown list only, so a checked row hidden by the filter is not
 * reported.
 */
package com.pelronix.carambola.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RadioButton

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.DropDownList
import com.pelronix.carambola.pojo.ListValue

import java.util.Locale

class TKDropDownAdapter(val mContext: FragmentActivity, val mPopupList: ArrayList<DropDownList>) : RecyclerView.Adapter<TKDropDownAdapter.ViewHolder>(), Filterable {
    /**
     * After init this is the same list object as mPopupList, not a copy, until a filter result or
     * update replaces the reference.
     */
    private var mFilterPopupList: ArrayList<DropDownList> = ArrayList()

    init {
        mFilterPopupList = mPopupList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infalte_single_choice_filter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.aSingleSelectionRD.text = mFilterPopupList[position].mValue
        val item = mFilterPopupList[position]
        // The check state is set on every bind, so a recycled holder never keeps the state of the
        // row it showed before.
        holder.aSingleSelectionRD.isChecked = item.isChecked
        // A click unchecks every row, shown or hidden by the filter, and then checks only the row
        // at the position captured at bind time, so at most one row stays checked.
        holder.aSingleSelectionRD.setOnClickListener {
            if (mFilterPopupList.size > 0) {
                mPopupList.forEach { it.isChecked = false }
                mFilterPopupList.forEachIndexed { index, dropDownList ->
                    dropDownList.isChecked = false
                    if (position == index) {
                        dropDownList.isChecked = true
                    }
                }
                // Redraws all rows so that radio buttons checked before the click now show as
                // unchecked.
                update(mFilterPopupList)
            }
        }
    }

    override fun getItemCount(): Int {
        return mFilterPopupList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val aSingleSelectionRD: RadioButton = itemView.findViewById<View>(R.id.single_selection_RD) as RadioButton
    }

    fun update(aList: ArrayList<DropDownList>) {
        try {
            mFilterPopupList = aList
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            @SuppressLint("DefaultLocale")
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val charString = charSequence.toString()
                // An empty query brings back the full list. Otherwise a row stays when its mValue,
                // lowercased in the default locale, contains the lowercased query; for example
                // "ab" keeps "Cabin" and drops "Door".
                val resultList = if (charString.isEmpty())
                    mPopupList
                else {
                    val filteredList = ArrayList<DropDownList>()
                    for (row in mPopupList) {

                        if (row.mValue!!.toLowerCase(Locale.getDefault()).contains(charString.toLowerCase(Locale.getDefault()))) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                // The new list replaces the shown one and the whole list is redrawn; the cast
                // holds because both branches of performFiltering store an
                // ArrayList<DropDownList>.
                mFilterPopupList = filterResults.values as ArrayList<DropDownList>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = position

    /**
     * Returns one ListValue, with only textField set, for each checked row of the shown list in
     * list order; an empty shown list gives an empty result.
     */
    fun getData(): ArrayList<ListValue> {
        val selectedList = arrayListOf<ListValue>()
        if (mFilterPopupList.size > 0) {
            mFilterPopupList.forEach {
                val aListValue = ListValue()
                if (it.isChecked) {
                    aListValue.textField = it.mValue
                    selectedList.add(aListValue)
                }
            }
        }
        return selectedList
    }

    /**
     * Returns the mValue of the last checked row in the shown list, or an empty string when no row
     * is checked or an exception is caught.
     */
    fun getDataName(): String {
        try {
            var name = ""
            if (mFilterPopupList.size > 0) {
                mFilterPopupList.forEach {
                    if (it.isChecked) {
                        name = it.mValue!!
                    }
                }
            }
            return name
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Only the first two rows count: a checked first row gives "1" and a checked second row gives
     * "0". If both are checked the second wins, and any other case gives an empty string.
     */
    fun getDataID(): String {
        try {
            var name = ""
            if (mFilterPopupList.size > 0) {
                mFilterPopupList.forEachIndexed { index, any ->
                    if (index == 0) {
                        if (any.isChecked) {
                            name = "1"
                        }
                    } else if (index == 1) {
                        if (any.isChecked) {
                            name = "0"
                        }
                    }
                }

            }
            return name
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    // Property forms of getDataName/getDataID that TKUiFields reads (JVM names kept apart from the
    // functions).
    val dataName: String
        @JvmName("dataNameValue") get() = getDataName()
    val dataID: String
        @JvmName("dataIDValue") get() = getDataID()
}
