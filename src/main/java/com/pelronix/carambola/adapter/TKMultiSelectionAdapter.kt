/*
 * Backs a RecyclerView of checkboxes for ListValue items, and the list can be narrowed by a text
 * query. mPopupList holds the full list and mFilterPopupList the list currently shown; both start
 * as the same object, and an empty query hands mPopupList back. Clicking a row flips isCheck on an
 * item object that the shown list shares with the full list, so checks stay in place while the
 * filter changes. getData and getDataName read checked items only from the shown list.
 */
package com.pelronix.carambola.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.ListValue

import java.util.Locale

@SuppressLint("DefaultLocale")
class TKMultiSelectionAdapter(val mContext: FragmentActivity,
                              val mPopupList: ArrayList<ListValue>) : RecyclerView.Adapter<TKMultiSelectionAdapter.ViewHolder>(), Filterable {
    /**
     * Starts empty and is replaced in init by mPopupList itself, not by a copy.
     */
    private var mFilterPopupList: ArrayList<ListValue> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.infalte_multi_choice_filter, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val aMultiSelectionCH: CheckBox = itemView.findViewById(R.id.multi_selection_CH)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.aMultiSelectionCH.text = "${mFilterPopupList[position].textField} ${mFilterPopupList[position].surName}"
        holder.aMultiSelectionCH.isChecked = mFilterPopupList[position].isCheck
        // A click toggles the item through setSelectedItem, which redraws every row, so the
        // checkbox is repainted from isCheck.
        holder.aMultiSelectionCH.setOnClickListener {
            if (mFilterPopupList[position].isCheck) {
                setSelectedItem(position, false)
            } else {
                setSelectedItem(position, true)
            }
        }
    }

    override fun getItemCount(): Int {
        return mFilterPopupList.size
    }

    init {
        mFilterPopupList = mPopupList
    }

    /**
     * Sets isCheck only on the item at index aPos; an index outside the list changes nothing. An
     * empty list skips the refresh entirely.
     */
    private fun setSelectedItem(aPos: Int, aBool: Boolean) {
        if (mFilterPopupList.size > 0) {
            for (i in 0 until mFilterPopupList.size) {
                if (aPos == i) {
                    mFilterPopupList[i].isCheck = aBool
                }
            }
            update(mFilterPopupList)
        }
    }

    fun update(aList: ArrayList<ListValue>) {
        // Keeps the caller's list object as the shown list and redraws all rows.
        this.mFilterPopupList = aList
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            /**
             * Matches only textField, not surName, with both sides lowercased in the default
             * locale. For example, the query "an" matches "Anna" and "Dan". A null textField
             * throws at the !!.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                val charString = charSequence.toString()

                val filteredValues = if (charString.isEmpty()) {
                    mPopupList
                } else {

                    val filteredList = ArrayList<ListValue>()

                    for (row in mPopupList) {

                        if (row.textField!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {
                            filteredList.add(row)
                        }
                    }

                   filteredList

                }

                val filterResults = FilterResults()
                filterResults.values = filteredValues
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                try {
                    // If the cast fails, the catch keeps the previous shown list unchanged.
                    mFilterPopupList = filterResults.values as ArrayList<ListValue>
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun getData(): ArrayList<ListValue> {
        // Returns new ListValue objects that carry only listValueID, one for each checked item in
        // the shown list. Checked items that the current filter has removed are left out.
        val selectedValues = ArrayList<ListValue>()
        if (mFilterPopupList.isNotEmpty()) {
            val checkList = mFilterPopupList.filter { obj -> obj.isCheck }
            checkList.forEach {
                val value = ListValue()
                value.listValueID = it.listValueID
                selectedValues.add(value)
            }

        }
        return selectedValues
    }

    // Property forms of getData/getDataName that some callers read (JVM names kept apart from the
    // functions).
    val data: ArrayList<ListValue>
        @JvmName("dataList") get() = getData()
    val dataName: String
        @JvmName("dataNameValue") get() = getDataName()

    fun getDataName():String {
        // With two checked items "A B" and "C D", the result is "A B,C D," with a trailing comma.
        // An empty shown list, or one with nothing checked, gives "".
        try {
            var selectedValues: StringBuilder? = null
            if (mFilterPopupList.isNotEmpty()) {
                selectedValues = StringBuilder()
                val checkList = mFilterPopupList.filter { obj -> obj.isCheck }
                checkList.forEach {
                    val value = it
                    selectedValues.append( "${value.textField} ${value.surName}")
                    selectedValues.append( ",")
                }
            }
            return selectedValues?.toString() ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
    fun filterList(filteredNames: ArrayList<ListValue>) {
        // Sets the shown list directly without going through getFilter, and mPopupList stays as it
        // was.
        try {
            this.mFilterPopupList = filteredNames
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
