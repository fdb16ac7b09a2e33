package com.pelronix.carambola.utils

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// This file shows part 12 of 28 of the class TKSubGridFields. This part builds the single-selection
// lookup dialog, wires its search box and list, and filters the list as the user types.
// Members of the class used here, declared in other parts:
//   val aSpinFixedCommonVal: ArrayList<CommonSaveValue>
//   val mTKHelper: TKHelper
//   fun setSpinnerTextValue(aSpinnerEDT: Any, aValue: String?)
class TKSubGridFields : CommonValues {
    var mContext: Context? = null
    private lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    private var mLayoutManager: LinearLayoutManager? = null

    /**
     * Opens a lookup dialog for one field. A previous selection is read from the layout's tag,
     * which is either a single ID string or a list of ListValue.
     */
    fun customSingleDialog(
            aSpinnerEDT: Any, aSpinnerLAYTag: TextInputLayout,
            aListID: ArrayList<ListValue>, aFiled: Field?
    ) {
        // Entries with a null or empty textField are dropped, so filter can dereference textField
        // without a null check.
        val aListFilerList = ArrayList<ListValue>()
        if (aListID.size > 0) {
            for (listValue in aListID) {
                if (!listValue.textField.isNullOrEmpty()) {
                    aListFilerList.add(listValue)
                }
            }
        }
        // If the tag is any other type, aValue stays empty and aselectedArray stays empty, so
        // nothing is pre-checked.
        if (aSpinnerLAYTag.tag != null) {
            var aselectedArray = ArrayList<ListValue>()
            val aValue = if (aSpinnerLAYTag.tag is String) {
                aSpinnerLAYTag.tag as String
            } else {
                if (aSpinnerLAYTag.tag is ArrayList<*>) {
                    aselectedArray = aSpinnerLAYTag.tag as ArrayList<ListValue>
                }
                ""
            }

            if (aValue.isNotBlank()) {
                for (listValue in aListFilerList) {
                    // IDs are compared case-sensitively. The flag is set on the same objects held
                    // in aListID.
                    if (listValue.listValueID.equals(aValue, ignoreCase = false)) {
                        listValue.isCheck = true
                    }
                }
            } else {
                // An item is pre-checked when any tagged entry has the same listValueID. With a
                // blank String tag, aselectedArray is empty and nothing is checked.
                for (selectedValue in aListFilerList) {

                    var selectedArray = ArrayList<ListValue>()
                    for (j in aselectedArray) {
                        if (j.listValueID.equals(selectedValue.listValueID, ignoreCase = false)) {
                            selectedArray.add(j)
                        }
                    }
                    if (selectedArray.size > 0) {
                        selectedValue.isCheck = true
                    }
                }
            }
        }
        // mContext must be set before this call, and must be a FragmentActivity for the adapter.
        val aDialog = Dialog(mContext!!)
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog can only be closed with OK or Cancel.
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_filter)
        val aItemRC: RecyclerView = aDialog.findViewById(R.id.list_item)
        val okTXT: TextView = aDialog.findViewById(R.id.ok_TXT)
        val lableTXT: TextView = aDialog.findViewById(R.id.lable_txt)
        val cancelTXT: TextView = aDialog.findViewById(R.id.cancel_TXT)
        val aNodataTXT: TextView = aDialog.findViewById(R.id.no_list_data_found)
        val searchEDT: EditText = aDialog.findViewById(R.id.item_search_EDT)
        // Each keystroke filters the full aListFilerList again, so deleting characters brings back
        // earlier matches.
        searchEDT.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                filter(s.toString(), aListFilerList, aNodataTXT, aItemRC, aFiled?.fieldName)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        lableTXT.text = "${mContext?.getString(R.string.lookup_title)} ${aFiled?.fieldName}"
        if (aListFilerList.size > 0) {
            aItemRC.visibility = View.VISIBLE
            aNodataTXT.visibility = View.GONE
        } else {
            aNodataTXT.visibility = View.VISIBLE
            aItemRC.visibility = View.GONE
            // When the list is empty, aFiled and its fieldName must be non-null.
            aNodataTXT.text = "No " + aFiled?.fieldName!!.toLowerCase() + " found"
        }
        mLayoutManager = LinearLayoutManager(mContext as Context?, RecyclerView.VERTICAL, false)
        aItemRC.layoutManager = mLayoutManager
        mSingleSelectionAdapter = TKSingleSelectionAdapter(mContext!! as FragmentActivity, aListFilerList)
        aItemRC.adapter = mSingleSelectionAdapter
        aDialog.show()
        okTXT.setOnClickListener {
            mTKHelper.hideKeyboard(mContext!!)
            val strAddedValue = mSingleSelectionAdapter.dataName
            // The adapter's choice replaces the earlier tag, and the saved value below is read
            // back from that tag.
            aSpinnerLAYTag.tag = mSingleSelectionAdapter.dataID
            setSpinnerTextValue(aSpinnerEDT, strAddedValue)
            if (strAddedValue.isEmpty()) {
                if (aSpinnerEDT is TextInputEditText) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAYTag,
                            mContext!!, false
                    )
                }
            } else {
                if (aSpinnerEDT is TextInputEditText) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(
                            aSpinnerEDT,
                            aSpinnerLAYTag,
                            mContext!!, false
                    )
                }
            }
            val aCommonSaveValue = CommonSaveValue()
            aCommonSaveValue.fieldID = aFiled?.fieldID
            aCommonSaveValue.fieldType = aFiled?.internalName
            aCommonSaveValue.value =
                    TKHelper().getValueFromSpinnerFixedAsString(aSpinnerLAYTag)
            // Each OK press appends another entry for this field.
            aSpinFixedCommonVal.add(aCommonSaveValue)
            aDialog.dismiss()

        }
        cancelTXT.setOnClickListener { aDialog.dismiss() }
    }

    /**
     * Matching is a case-insensitive substring test on textField or surName. For example, "an"
     * matches "Anna", and empty text matches every item.
     */
    private fun filter(
        text: String, aItem: ArrayList<ListValue>,
        aNoRecordTXT: TextView,
        aItemRC: RecyclerView,
        aFiledName: String?
    ) {
        val filterdList = ArrayList<ListValue>()
        for (item in aItem) {
            // Match the search text against the text field or the surname.
            if (item.textField!!.toLowerCase().contains(text.toLowerCase()) ||
                    item.surName.toLowerCase().contains(text.toLowerCase())
            ) {
                filterdList.add(item)
            }
        }

        // On no match the adapter keeps its previous list and is only hidden.
        if (filterdList.size > 0) {
            aNoRecordTXT.visibility = View.GONE
            aItemRC.visibility = View.VISIBLE
            mSingleSelectionAdapter.filterList(filterdList)
        } else {
            // If no item added in filterdList then we are displaying a No data found message.
            aNoRecordTXT.visibility = View.VISIBLE
            // aFiledName must be non-null here.
            aNoRecordTXT.text = "No " + aFiledName!!.toLowerCase() + " found for \"" + text + "\""
            aItemRC.visibility = View.GONE
        }
    }

}
