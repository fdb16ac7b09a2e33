/*
 * Shows a list of ListValue rows as radio buttons in a RecyclerView, lets the user check one of
 * them, and narrows the shown rows by a text query. The adapter keeps the full list in mPopupList
 * and the shown list in mFilterPopupList. Binding, item count and every selection getter read the
 * shown list, while the filter and the click handler also touch the full one. A click clears every
 * check flag, sets the clicked row and rebinds; the getters then scan the shown rows for the
 * checked one and return its label or ID, or an empty string if none is checked.
 */
package com.pelronix.carambola.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ProgressBar
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.R.id as ViewIds
import com.pelronix.carambola.pojo.ListValue
import java.util.ArrayList
import java.util.Locale

class TKSingleSelectionAdapter(val mContext: FragmentActivity, val mPopupList: ArrayList<ListValue>) :
    RecyclerView.Adapter<TKSingleSelectionAdapter.ViewHolder>(), Filterable {
    /**
     * The list that rows are bound from; it starts as the same object as mPopupList, and an empty
     * query sets it back to that object, so check flags are shared between both.
     */
    private var mFilterPopupList = ArrayList<ListValue>()
    var isSpinnerVisible = false

    init {
        mFilterPopupList = mPopupList
    }

    /**
     * Every row, whatever view type getItemViewType gives it, is inflated from this one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.infalte_single_choice_filter, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row label joins first and second name with one space, e.g. textField "Anna" and surName
        // "Logan" show as "Anna Logan".
        holder.aSingleSelectionRD.text = mFilterPopupList[position].textField + " " + mFilterPopupList[position].surName
        holder.aSingleSelectionRD.isChecked = mFilterPopupList[position].isCheck
        // position is the row's index in mFilterPopupList at bind time; every change to that list
        // goes through notifyDataSetChanged, which rebinds the rows so the index stays current.
        holder.aSingleSelectionRD.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mFilterPopupList.size > 0) {
                    mPopupList.forEach { it.isCheck = false }
                    var j = 0
                    val ln = mFilterPopupList.size
                    // This keeps at most one checked item, also among items hidden by the current
                    // filter.
                    while (j < ln) {
                        val singleIDValue = mFilterPopupList[j]
                        singleIDValue.isCheck = false
                        if (position == j) {
                            singleIDValue.isCheck = true
                        }
                        j++
                    }
                    // Rebinds all rows so the previously checked radio button is drawn unchecked.
                    update(mFilterPopupList)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return mFilterPopupList.size
    }

    /**
     * Swaps the shown list and redraws all rows; any exception from the swap or the notify is only
     * printed.
     */
    fun update(aList: ArrayList<ListValue>) {
        try {
            mFilterPopupList = aList
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Matches case-insensitively in the default locale on either name field: query "an"
             * keeps "Anna Logan" and "Dan Smith" but not "Joe Brown". Both fields must be non-null
             * when the query is non-empty, since !! throws otherwise.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // An empty query returns the full list itself, not a copy.
                val resultList = if (charString.isEmpty()) {
                    mPopupList
                } else {
                    val filteredList = ArrayList<ListValue>()
                    for (aValue in mPopupList) {
                        if (aValue.textField!!.toLowerCase(Locale.getDefault())
                                .contains(charString.toLowerCase(Locale.getDefault())) || aValue.surName!!.toLowerCase(
                                Locale.getDefault()
                            ).contains(
                                charString.toLowerCase(Locale.getDefault())
                            )
                        ) {
                            filteredList.add(aValue)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast relies on performFiltering always storing an ArrayList in values.
                mFilterPopupList = filterResults.values as ArrayList<ListValue>
                // refresh the list with filtered data
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds a new list holding one fresh ListValue per checked shown row, with only textField
     * copied; other fields keep ListValue's defaults.
     */
    val data: ArrayList<ListValue>
        get() {
            val aList = ArrayList<ListValue>()
            if (mFilterPopupList.size > 0) {
                var j = 0
                val ln = mFilterPopupList.size
                while (j < ln) {
                    val singleValue = mFilterPopupList[j]
                    val popupListValue = ListValue()
                    if (singleValue.isCheck) {
                        popupListValue.textField = singleValue.textField
                        aList.add(popupListValue)
                    }
                    j++
                }
            }
            return aList
        }

    /**
     * Returns "textField surName" of the checked shown row; if several were checked the last one
     * wins, and with no check or an empty list the result is an empty string. A null textField
     * throws, the exception is printed, and an empty string is returned.
     */
    val dataName: String
        get() {
            var selName = ""
            try {
                if (mFilterPopupList.size > 0) {
                    var name = ""
                    var j = 0
                    val ln = mFilterPopupList.size
                    while (j < ln) {
                        val singleIDValue = mFilterPopupList[j]
                        if (singleIDValue.isCheck) {
                            name = singleIDValue.textField!! + " " + singleIDValue.surName
                        }
                        j++
                    }
                    selName = name
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return selName
        }

    /**
     * Same scan as dataName but returns listValueID; a null ID on the checked row throws, the
     * exception is printed, and an empty string is returned.
     */
    val dataID: String
        get() {
            var selName = ""
            try {
                if (mFilterPopupList.size > 0) {
                    var id = ""
                    var j = 0
                    val ln = mFilterPopupList.size
                    while (j < ln) {
                        val singleIDValue = mFilterPopupList[j]
                        if (singleIDValue.isCheck) {
                            id = singleIDValue.listValueID!!
                        }
                        j++
                    }
                    selName = id
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return selName
        }

    // Get-calls some callers make (JVM names kept apart from the property getters).
    @JvmName("dataNameValue")
    fun getDataName(): String = dataName
    @JvmName("dataIDValue")
    fun getDataID(): String = dataID

    /**
     * Looks up the radio button and the progress bar once per inflated row so binding need not
     * search the view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val aSingleSelectionRD: RadioButton
        val aProgressBar: ProgressBar

        init {
            aSingleSelectionRD = itemView.findViewById(ViewIds.single_selection_RD)
            aProgressBar = itemView.findViewById(R.id.lazy_load_PB)
        }
    }

    fun setProgressBarVisibility(visibility: Boolean) {
        isSpinnerVisible = visibility
    }

    /**
     * Same effect as update: lets a caller supply its own filtered list instead of going through
     * getFilter.
     */
    fun filterList(filteredNames: ArrayList<ListValue>) {
        try {
            mFilterPopupList = filteredNames
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like dataName but returns only textField, without the surname.
     */
    val office365DataName: String
        get() {
            var selName = ""
            try {
                if (mFilterPopupList.size > 0) {
                    var name = ""
                    var j = 0
                    val ln = mFilterPopupList.size
                    while (j < ln) {
                        val singleIDValue = mFilterPopupList[j]
                        if (singleIDValue.isCheck) {
                            name = singleIDValue.textField!!
                        }
                        j++
                    }
                    selName = name
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return selName
        }

    /**
     * Same result as dataID: listValueID of the last checked shown row, or an empty string when
     * none is checked or the ID is null.
     */
    val office365ID: String
        get() {
            var selName = ""
            try {
                if (mFilterPopupList.size > 0) {
                    var id = ""
                    var j = 0
                    val ln = mFilterPopupList.size
                    while (j < ln) {
                        val singleIDValue = mFilterPopupList[j]
                        if (singleIDValue.isCheck) {
                            id = singleIDValue.listValueID!!
                        }
                        j++
                    }
                    selName = id
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return selName
        }

    /**
     * IDs follow the row's position in the shown list, so the same item can get a different ID
     * after filtering.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // each row gets its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
