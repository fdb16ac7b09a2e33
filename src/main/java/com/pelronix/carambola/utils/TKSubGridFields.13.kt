package com.pelronix.carambola.utils

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Custom class used to inflate the fields(Subgrid fields)
 */
class TKSubGridFields(aContext: Context) : CommonValues {

    private var mDBHelper: TKDbHelper = TKDbHelper(aContext)
    var mContext: Context? = null
    private lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter
    private var mLayoutManager: LinearLayoutManager? = null
    private var mFilterFunction: TKFilterFunction = TKFilterFunction()
    val mTKHelper: TKHelper = TKHelper()


    /**
     * Opens a non-cancelable multi-select dialog. Items are preselected from the layout tag, or
     * from list defaults when there is no tag. Save writes the selection back to the tag and the
     * field text, and queues a save value.
     */
    private fun customMultiDialog(
        aSpinnerEDT: Any?,
        aSpinnerLAY: TextInputLayout,
        aListData: ArrayList<ListValue>,
        field: Field?
    ) {

        var aTagData = ArrayList<ListValue>()
        var aTagValue: String? = ""
        // Only items with a non-empty textField are listed. Searching and preselection by tag work
        // on this filtered list.
        val aFilerList = ArrayList<ListValue>()

        if (aListData.isNotEmpty()) {
            aListData.forEach {
                if (!it.textField.isNullOrEmpty()) {
                    aFilerList.add(it)
                }
            }
        }
        if (aSpinnerLAY.tag != null) {
            if (aSpinnerLAY.tag is String) {
                aTagValue = aSpinnerLAY.tag as String
            } else if (aSpinnerLAY.tag is ArrayList<*>) {
                aTagData = aSpinnerLAY.tag as ArrayList<ListValue>
            }

            // A String tag holds one id or comma-joined ids. For example, "3,7" checks the items
            // whose listValueID is 3 or 7.
            if (!aTagValue.isNullOrBlank()) {
                for (aObj in aFilerList) {
                    if (aObj.listValueID == aTagValue) {
                        aObj.check = true
                    } else if (aTagValue.contains(",")) {
                        val aSpliList: List<String> = aTagValue.split(",")
                        val aList = aSpliList.filter { strfilter -> strfilter == aObj.listValueID }
                        if (aList.size > 0) {
                            aObj.check = true
                        }
                    }
                }
            } else {
                // Reached when the tag was a list from an earlier Save, or a blank String. A blank
                // String leaves aTagData empty, so nothing gets checked.
                for (aObj in aFilerList) {
                    val aCheck =
                        aTagData.filter { strfilter -> strfilter.listValueID == aObj.listValueID }
                    if (aCheck.size > 0) {
                        aObj.check = true
                    }
                }
            }
        } else {
            // With no tag at all, items whose isDefault is "1" start checked.
            aListData.forEach {
                if (it.isDefault == "1") {
                    it.check = true
                }
            }
        }
        // mContext must be assigned before this runs, since the constructor does not set it.
        // Otherwise this throws.
        val aDialog =
            Dialog(mContext ?: throw NullPointerException()) //Creating dialog box
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only Save or Cancel can close the dialog.
        aDialog.setCancelable(false)
        aDialog.setContentView(R.layout.inflate_layout_filter)

        //Ids
        val aItemRC: RecyclerView = aDialog.findViewById(R.id.list_item)
        val aSaveTXT: TextView = aDialog.findViewById(R.id.ok_TXT)
        val aCancelTXT: TextView = aDialog.findViewById(R.id.cancel_TXT)
        val aSearchEDT: EditText = aDialog.findViewById(R.id.item_search_EDT)
        val aNodataTXT: TextView = aDialog.findViewById(R.id.no_list_data_found)

        /** Code to get text from EditText and loading the same in the list   */
        aSearchEDT.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                val text = s.toString()
                Multiselectfilter(text, aFilerList, aNodataTXT, aItemRC, field?.fieldName)
            }
        })

        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        aItemRC.layoutManager = mLayoutManager
        // mContext must be a FragmentActivity, or this cast throws.
        mMultiSelectionAdapter =
            TKMultiSelectionAdapter(mContext as FragmentActivity, aFilerList) //calling the adapter
        aItemRC.adapter = mMultiSelectionAdapter
        aDialog.show()

        /** Getting the values from the adapter and loading in the corresponding EditText */
        aSaveTXT.setOnClickListener {
            var aLoadText: String = mMultiSelectionAdapter.getDataName()
            // The tag becomes the adapter's list, so the next open takes the list branch.
            aSpinnerLAY.tag = mMultiSelectionAdapter.getData()

            if (aLoadText != "") {
                // Drops one trailing character before display. Empty text is shown unchanged.
                aLoadText = removeLastChar(aLoadText)
                setSpinnerTextValue(aSpinnerEDT, aLoadText)
            } else {
                setSpinnerTextValue(aSpinnerEDT, aLoadText)
            }
            if (aSpinnerEDT is TextInputEditText) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, mContext!!, false)
            }
            val aObj = CommonSaveValue()
            aObj.fieldID = field?.fieldID
            aObj.fieldType = field?.internalName
            aObj.value = TKHelper().getValueFromSpinnerFixedAsString(aSpinnerLAY)
            // Every Save appends a new entry, even for a field already saved.
            aSpinFixedCommonVal.add(aObj)
            aDialog.dismiss()

        }
        aCancelTXT.setOnClickListener {
            aDialog.dismiss()

        }


    }

    /**
     * Returns "" for empty input, otherwise drops the last character. For example, "a,b," becomes
     * "a,b".
     */
    private fun removeLastChar(str: String): String {
        var s = ""

        if (str != "") {
            s = str.substring(0, str.length - 1)
        }
        return s
    }


    /**
     * The tag gets defaultValue converted to the storage pattern for the field type, while the
     * field shows defaultValue unchanged. For example, DateOnly with fieldFormat "dd/MM/yyyy" is
     * stored as "yyyy-MM-dd". Other internal names leave the tag as "".
     */
    private fun setSpinnerDefaultValue(
        aSpinnerEDT: Any?,
        defaultValue: String?,
        aSpinnerLAY: TextInputLayout,
        aInternalName: String?,
        aFiledType: Field,
        aTag: FormTag
    ) {
        /**
         * Function to save and inflate the default values separately for all the spinner type fields
         */

        if (!defaultValue.isNullOrEmpty()) {
            var aValue: String? = ""
            when (aInternalName) {
                "DateTime" -> {
                    aValue = if (aFiledType.fieldFormat.isNullOrEmpty()) {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            "yyyy-MM-dd HH:mm:ss.SSS",
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
                    } else {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            aFiledType.fieldFormat.toString(),
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
                    }
                }
                "DateOnly" -> {
                    aValue = if (aFiledType.fieldFormat.isNullOrEmpty()) {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            "yyyy-MM-dd",
                            "yyyy-MM-dd"
                        )
                    } else {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            aFiledType.fieldFormat.toString(),
                            "yyyy-MM-dd"
                        )
                    }
                }
                "TimeOnly" -> {
                    aValue = if (aFiledType.fieldFormat.isNullOrEmpty()) {
                        mTKHelper.convertDateTime(defaultValue, "HH:mm", "HH:mm")
                    } else {
                        mTKHelper.convertDateTime(
                            defaultValue,
                            aFiledType.fieldFormat.toString(),
                            "HH:mm"
                        )
                    }
                }
            }
            if (!mFilterFunction.isNullOrEmpty(defaultValue)) {
                aSpinnerLAY.tag = aValue
                setSpinnerTextValue(aSpinnerEDT, defaultValue)
            }
        } else {
            // fieldID must be non-null here, or this throws.
            if (aInternalName == "FixedList") {
                setFixedDefaultValue(aFiledType.fieldID!!, aTag, aSpinnerEDT, aSpinnerLAY)

            }
            // The FormTag goes on the view only when there is no default value.
            if (aSpinnerEDT is TextInputEditText) {
                aSpinnerEDT.tag = aTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aSpinnerEDT.tag = aTag
            }
        }
    }

    /**
     * @param - fieldID(unique field id)
     * function to get the default values of the fixed list data
     */
    fun getFixedDefaultValue(fieldID: String): String {
        var aString = ""

        try {

            var aFieldList = mDBHelper.getFieldList("FieldList", fieldID)
            var aList: ArrayList<FixedListMasterChildAssignment> = ArrayList()
            var aSourceFieldValue = ""
            // Child lists depend on the parent field's current value.
            if (aFieldList.isChildList == "1") {
                aList = getChildList(aFieldList, fieldID)
                aSourceFieldValue = getParentValue(aFieldList)

            }

            val aLisData = mDBHelper.getListData("List", aFieldList.listID ?: "")
            var aListValue = mDBHelper.getListValue("ListValue", aFieldList.listID ?: "")
            val strAppend = StringBuilder()

            // An empty list record counts as single select. Any isMultiselect other than "0"
            // counts as multi select.
            if (!aLisData.isNullOrEmpty() && aLisData[0].isMultiselect != "0") {

                for (aItem in aListValue) {
                    if (aItem.isDefault == "1") {
                        // In multi select, child lists contribute no defaults, so the result is
                        // "".
                        if (aFieldList.isChildList != "1") {
                            strAppend.append(aItem.listValueID).append(",")
                        }
                    }

                }

                aString = strAppend.toString()
                aString = mFilterFunction.removeLastChar(aString)

            } else {
                //if single select
                for (aItem in aListValue) {
                    // Single select uses only the first default item.
                    if (aItem.isDefault == "1") {
                        if (aFieldList.isChildList == "1") {
                            if (aList.size > 0) {
                                val aFilterData = mDBHelper.getListValueWithChild(
                                    aFieldList.listID ?: "",
                                    fieldID,
                                    aSourceFieldValue,
                                    true
                                )
                                // A child default is kept only if the child lookup for the parent
                                // value returns rows.
                                if (aFilterData.size > 0) {
                                    strAppend.append(aItem.listValueID).append(",")
                                }
                            }
                        } else {
                            strAppend.append(aItem.listValueID).append(",")
                        }
                        // Stops at the first default even when the child check rejected it, so
                        // later defaults are never tried.
                        break
                    }
                }
                aString = strAppend.toString()

                return mFilterFunction.removeLastChar(aString)
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return aString
    }
}
