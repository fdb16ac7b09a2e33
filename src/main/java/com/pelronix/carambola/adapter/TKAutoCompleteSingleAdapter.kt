/*
 * Feeds an autocomplete field with ListValue suggestions, and each row shows the first name and
 * surname. The first field lookup entry decides whether filtering uses a prefix or a substring,
 * and it also sets the cap on suggestions. Filtering always reads from aListItemFull, a separate
 * copy of the source list, while the adapter's own list holds only the current matches.
 * publishResults clears that displayed list and refills it after each filter run.
 */
package com.pelronix.carambola.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.AppCompatTextView

import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.ListValue

import java.util.Locale

class TKAutoCompleteSingleAdapter(aContext: Context, aAutoCompleteListItem: ArrayList<ListValue>, aFieldLookupList : ArrayList<FiledLookUp>) : ArrayAdapter<ListValue>(aContext, 0, aAutoCompleteListItem), Filterable {

    /**
     * This is the unfiltered source. It must stay apart from the adapter's list, because
     * publishResults clears the adapter's list on every run.
     */
    var aListItemFull = ArrayList(aAutoCompleteListItem)
    val mContext = aContext
    val mFieldLookupList = aFieldLookupList
    var aSearchType: String = ""
    /**
     * This is the most suggestions one filter run may return.
     */
    var aLimit = 100

    init {
        aSearchType = ""
        // With no lookup entries, the search type stays "" (substring mode) and the limit stays
        // 100. The suggestion length is parsed as an Int, and 0 falls back to 100.
        if (aFieldLookupList.size > 0) {
            aSearchType = mFieldLookupList[0].isStartsWith ?: "1"
            aLimit = (aFieldLookupList[0].noofSuggestionLength ?: "100").toInt()
            if(aLimit == 0) {
                aLimit = 100
            }
        }
    }

    /**
     * Only the source copy is replaced. The shown suggestions change on the next filter run, not
     * on this call.
     */
    fun updateList(aAutoCompleteListItem: ArrayList<ListValue>) {
        aListItemFull = ArrayList(aAutoCompleteListItem)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null query returns every source item and is not capped by aLimit.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val results = FilterResults()
                val autoCompleteList = ArrayList<ListValue>()
                if (charSequence == null) {
                    autoCompleteList.addAll(aListItemFull)
                }
                else
                {
                    // The query is lowercased and trimmed, so " Ann" and "ann" give the same
                    // matches.
                    val string = charSequence.toString().lowercase(Locale.getDefault()).trim()
                    for (aValue in aListItemFull) {
                        val filterPattern = string
                        // "1" means prefix search; anything else searches by substring in first name or surname
                        if (aSearchType == "1")
                        {
                            val textField2 = aValue.textField!!.lowercase(Locale.getDefault())
                            val textField = textField2
                            // Prefix mode checks only textField, never surName. After aLimit
                            // matches, later items are skipped, so with a limit of 2 and 5 matches
                            // only the first two in source order are kept.
                            if (textField.startsWith(filterPattern, true) && autoCompleteList.size < aLimit) {
                                autoCompleteList.add(aValue)
                            }
                        }
                        else
                        {
                            val  textField3 = aValue.textField!!.lowercase(Locale.getDefault())
                            val textField4 = textField3
                            if (textField4.contains(filterPattern, true))
                            {
                                if (autoCompleteList.size < aLimit)
                                {
                                    autoCompleteList.add(aValue)
                                }
                            }
                            else
                            {
                                // The surname is tested only when the first name fails, so an item
                                // matching both is still added once.
                                val  textField5 = aValue.surName!!.lowercase(Locale.getDefault())
                                val textField6 = textField5
                                if (textField6.contains(filterPattern, true)) {
                                    if (autoCompleteList.size < aLimit) {
                                        autoCompleteList.add(aValue)
                                    }
                                }
                            }
                        }
                    }

                }
                results.values = autoCompleteList
                results.count = autoCompleteList.size
                return results
            }
            override fun publishResults(p0: CharSequence?, filterResults: FilterResults?) {
                // The displayed list is emptied first. When a run finds nothing, it stays empty
                // and the list is invalidated instead of changed.
                clear()
                if (filterResults != null && filterResults.count > 0) {
                    addAll(filterResults.values as ArrayList<ListValue>)
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
            override fun convertResultToString(resultValue: Any?): CharSequence {
                val aListValue = resultValue as ListValue
                // This text is written into the field when a suggestion is picked. Unlike getView,
                // it is not trimmed, so an empty first name leaves a leading space.
                return "${aListValue.textField} ${aListValue.surName}"
            }
        }
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused instead of inflating a new layout.
        val aView = convertView ?: LayoutInflater.from(mContext).inflate(
            R.layout.infalte_auto_single_choice_filter,
            parent,
            false)
        val aDescriptionTV = aView.findViewById<AppCompatTextView>(R.id.auto_single_selection_TV)
        val aActivityName = getItem(position)
        if(aActivityName != null) {
            val tvText = "${aActivityName.textField} ${aActivityName.surName}"
            // Trimming removes the joining space when the first name or the surname is empty.
            aDescriptionTV.text = tvText.trim()
        }
        return aView
    }

}
