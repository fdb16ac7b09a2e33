package com.pelronix.carambola.screens

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TKLinkedSubgridList : Fragment(), TKDynamicExpandListAdapter.ChildListener,
    CommonValues, onFormUpdatedAndEditListener {

    lateinit var mPassObject: Module
    private var mPassID: String? = null
    lateinit var mView: View

    //Getting from filter...
    private var mFilterID: String? = null
    private lateinit var mFilterFunction: TKFilterFunction
    var tKAddFormFragment: TKAddFormFragment? = null
    var tKEditFormFragment: TKEditFormFragment? = null

    private lateinit var alSyncListValue: ArrayList<HashMap<String, String>>
    private var aDynamicList: ArrayList<HashMap<String, String>> = ArrayList()
    private var aSaveFilterList: ArrayList<CommonSaveValue> = ArrayList()

    private var isVisible: Int = 0
    private var mArrowImage: ImageView? = null
    private var mSearchEdt: TextInputEditText? = null
    private var mIsFilterActive: Int = 0
    var isCommonCount: Boolean = false
    var mIsShowCommonItems: String? = null
    private var tkUIFields: TKUiFields? = null

    private var mSubgridFilterListener: onLinkedSubgridFilterListener? = null

    override fun onResume() {
        super.onResume()
        // The shared flag is reset to "0" before the refresh, so one request set elsewhere
        // triggers exactly one refresh, however often the fragment resumes afterwards.
        if (TKSubgridTabController.isLinkedLoadData == "1") {
            TKSubgridTabController.isLinkedLoadData = "0"
            onSubgridListUpdated(true)
        }
    }

    fun clearAll() {
        // The shared geo-location filter list is emptied before the fields are reset.
        // getSingleFormValue only appends to it, so this is where old location filters are
        // dropped.
        TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList.clear()
        TKHelper().hideKeyboard(activity!!)
        // The !! throws if ll_dynamic_filter is not in mView. mView must already be assigned, or
        // the lateinit access throws first.
        val aParentChildCount = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.childCount
        val aFormValue = ArrayList<AddFormValue>()
        for (aChild in 0 until aParentChildCount) {
            val aViewPosition: View? = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)?.getChildAt(aChild)
            setSingleFormValue(aViewPosition!!, aFormValue, aChild)
        }
    }

    /**
     * Runs in two passes. First it reads every filter row into aFormValue, then copies each value
     * into the saved filter with the same internalName. Saved filters with no matching field keep
     * their old value. If two fields share an internalName, the later one wins.
     */
    private fun getFormValue() {
        TKHelper().hideKeyboard(activity!!)
        val aParentChildCount = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)!!.childCount
        val aFormValue = ArrayList<AddFormValue>()
        for (aChild in 0 until aParentChildCount) {
            val aViewPosition: View? = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)?.getChildAt(aChild)
            getSingleFormValue(aViewPosition!!, aFormValue, aChild)
        }

        for (aIndex in aFormValue.indices) {
            val aValue = aFormValue[aIndex]
            for (aFilterIndex in aSaveFilterList.indices) {
                val aFilterValue = aSaveFilterList[aFilterIndex]
                if (aValue.internalName == aFilterValue.internalName) {
                    aFilterValue.setValue(aValue.value)
                }
            }
        }
    }

    /**
     * Adds exactly one AddFormValue per child of dynamic_parent_layout, even when no known field
     * type is found or tkUIFields is null. Only fields whose tag passes checkEditTextTag are read.
     */
    private fun getSingleFormValue(
        aPositionView: View,
        aFormValue: ArrayList<AddFormValue>,
        aChild: Int
    ) {
        val aParentLinearlayout = aPositionView.findViewById<View>(R.id.dynamic_parent_layout) as LinearLayout
        val aChildCount = aParentLinearlayout.childCount
        for (aSingleChildValue in 0 until aChildCount) {
            val aSingleView: View = aParentLinearlayout.getChildAt(aSingleChildValue)
            val aValue = AddFormValue()

            if (aSingleView.findViewById<View>(R.id.form_add_EDT) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_add_EDT) as TextInputEditText
                if (TKHelper().checkEditTextTag(aEditText)) {
                    tkUIFields?.getEditTextTagValue(aEditText, aValue, aChild)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_add_mul_EDT) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_add_mul_EDT) as TextInputEditText
                if (TKHelper().checkEditTextTag(aEditText)) {
                    tkUIFields?.getMultiTextTagValue(aEditText, aValue, aChild)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_spinner_LAY) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_spinner_LAY) as TextInputLayout
                val aEditText = aSingleView.findViewById<View>(R.id.form_spinner_EDT) as TextInputEditText
                if (TKHelper().checkEditTextTag(aEditText)) {
                    tkUIFields?.getSpinnerTagValue(aEditText, aValue, aChild, aLayout)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_RadioGroup_layout) != null) {
                val aRadioGroup = aSingleView.findViewById<View>(R.id.form_radio_group) as RadioGroup
                val aLayout = aSingleView.findViewById<View>(R.id.form_RadioGroup_layout) as LinearLayout
                if (TKHelper().checkEditTextTag(aLayout)) {
                    tkUIFields?.getRadioGroupTagValue(aLayout, aRadioGroup, aValue, aChild)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_SwitchCompat_layout) != null) {
                val aSwitchCompat = aSingleView.findViewById<View>(R.id.form_switch) as SwitchCompat
                val aLayout = aSingleView.findViewById<View>(R.id.form_SwitchCompat_layout) as LinearLayout
                if (TKHelper().checkEditTextTag(aLayout)) {
                    tkUIFields?.getSwitchTagValue(aLayout, aValue, aChild, aSwitchCompat)
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_checkbox_layout) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_checkbox_layout) as LinearLayout
                val aCheckboxView = aSingleView.findViewById<View>(R.id.form_checkbox) as AppCompatCheckBox
                if (TKHelper().checkEditTextTag(aLayout)) {
                    tkUIFields?.getCheckBoxTagValue(aLayout, aValue, aChild, aCheckboxView)
                }
            }
            // Geo location field...
            if (aSingleView.findViewById<View>(R.id.form_location_LAY) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_location_EDT) as TextInputEditText
                if (TKHelper().checkEditTextTag(aEditText)) {
                    // Unlike the other branches, this one needs tkUIFields to be set; the !!
                    // throws when it is null.
                    val aFormTag = tkUIFields?.getGeoLocationEditTextTagValue(aEditText, aValue, aChild)!!
                    // Only non-empty locations become filters, so an untouched location field adds
                    // nothing to the shared list.
                    if (!(aFormTag.mValue.equals("")) && !(aFormTag.mValue.isNullOrEmpty())) {
                        (TKSubgridTabController.mGeoLocationFieldFilterDynamicSubGridList).add(aFormTag)
                    }
                }
            }
            aFormValue.add(aValue)
        }

    }

    /**
     * Resets every field type in one row to empty. The FormTag is changed in place and set back on
     * the view, so later reads of the tag see the empty value.
     */
    private fun setSingleFormValue(
        aPositionView: View,
        aFormValue: ArrayList<AddFormValue>,
        aChild: Int
    ) {
        val aParentLinearlayout = aPositionView.findViewById<View>(R.id.dynamic_parent_layout) as LinearLayout
        val aChildCount = aParentLinearlayout.childCount
        for (aSingleChildValue in 0 until aChildCount) {
            val aSingleView: View = aParentLinearlayout.getChildAt(aSingleChildValue)
            if (aSingleView.findViewById<View>(R.id.form_add_EDT) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_add_EDT) as TextInputEditText
                if (aEditText.tag != null) {
                    val aFormTag: FormTag = aEditText.tag as FormTag
                    aFormTag.mValue = ""
                    aEditText.tag = aFormTag
                    aEditText.setText("")
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_add_mul_EDT) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_add_mul_EDT) as TextInputEditText
                if (aEditText.tag != null) {
                    val aFormTag: FormTag = aEditText.tag as FormTag
                    aFormTag.mValue = ""
                    aEditText.tag = aFormTag
                    aEditText.setText("")
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_spinner_LAY) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_spinner_LAY) as TextInputLayout
                val aEditText = aSingleView.findViewById<View>(R.id.form_spinner_EDT) as TextInputEditText
                if (aEditText.tag != null) {
                    val aFormTag: FormTag = aEditText.tag as FormTag
                    aFormTag.mValue = ""
                    aEditText.tag = aFormTag
                    aEditText.setText("")
                    // For a multi-select spinner whose layout already had a tag, that tag becomes
                    // an empty ArrayList<Int>. In every other case the layout tag becomes "".
                    if (aFormTag.multiSelect == "1") {
                        if (aLayout.getTag() != null) {
                            aLayout.setTag(ArrayList<Int>())
                        } else {
                            aLayout.setTag("")
                        }
                    } else {
                        if (aLayout.getTag() != null) {
                            aLayout.setTag("")
                        } else {
                            aLayout.setTag("")
                        }
                    }
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_checkbox_layout) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_checkbox_layout) as LinearLayout
                val aCheckboxView = aSingleView.findViewById<View>(R.id.form_checkbox) as AppCompatCheckBox
                if (aLayout.tag != null) {
                    val aFormTag = aLayout.tag as FormTag
                    aFormTag.mValue = ""
                    aLayout.tag = aFormTag
                    aCheckboxView.isChecked = false
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_SwitchCompat_layout) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_SwitchCompat_layout) as LinearLayout
                val aSwitchCompat = aSingleView.findViewById<View>(R.id.form_switch) as SwitchCompat
                if (aLayout.tag != null) {
                    val aFormTag = aLayout.tag as FormTag
                    aFormTag.mValue = ""
                    aLayout.tag = aFormTag
                    aSwitchCompat.isChecked = false
                }
            }
            if (aSingleView.findViewById<View>(R.id.form_RadioGroup_layout) != null) {
                val aLayout = aSingleView.findViewById<View>(R.id.form_RadioGroup_layout) as LinearLayout
                val aRadioGroup = aSingleView.findViewById<View>(R.id.form_radio_group) as RadioGroup
                if (aLayout.tag != null) {
                    val aFormTag = aLayout.tag as FormTag
                    aFormTag.mValue = ""
                    aLayout.tag = aFormTag
                    //Reset...
                    val childCount = aRadioGroup.childCount
                    // Unchecks every RadioButton so the group ends with no selection.
                    for (i in 0 until childCount) {
                        val child = aRadioGroup.getChildAt(i)
                        if (child is RadioButton) {
                            child.isChecked = false
                            if (i == i) {
                                (child as RadioButton).isChecked
                            }
                        }
                    }
                }
            }
            // Geo location field...
            if (aSingleView.findViewById<View>(R.id.form_location_LAY) != null) {
                val aEditText = aSingleView.findViewById<View>(R.id.form_location_EDT) as TextInputEditText
                if (aEditText.tag != null) {
                    val aFormTag: FormTag = aEditText.tag as FormTag
                    aFormTag.mValue = ""
                    // Clearing a location also zeroes its coordinates, not only its text.
                    aFormTag.mLat = 0.0
                    aFormTag.mLong = 0.0
                    aEditText.tag = aFormTag
                    aEditText.setText("")
                }
            }
        }
    }

    override fun setEditFragment(tKEditFormFragment: TKEditFormFragment?) {
        this.tKEditFormFragment = tKEditFormFragment
    }

    override fun setAddFragment(tKAddFormFragment: TKAddFormFragment?) {
        this.tKAddFormFragment = tKAddFormFragment
    }

    fun setShowCommonItems(aIsShowCommonItems: String?) {
        mIsShowCommonItems = aIsShowCommonItems
        // Only the exact string "1" turns on common-count mode; null, blank or any other value
        // turns it off.
        isCommonCount = !mIsShowCommonItems.isNullOrBlank() && mIsShowCommonItems == "1"
    }

    fun interfaceFilterListener(aResultFilterListener: onLinkedSubgridFilterListener) {
        this.mSubgridFilterListener = aResultFilterListener
    }

    fun clearSubgridFragmentData() {
        // alSyncListValue is lateinit, so this throws if it was never assigned. mPassObject is
        // given a fresh Module rather than left as is, so it stays initialised.
        alSyncListValue.clear()
        aDynamicList.clear()
        aSaveFilterList.clear()
        isVisible = 0
        mIsFilterActive = 0
        mArrowImage = null
        mSearchEdt = null
        isCommonCount = false
        mIsShowCommonItems = null
        tkUIFields = null
        mFilterID = null
        mPassID = null
        mPassObject = Module()
    }

    fun setPassID(aPassID: String?) {
        // A null ID is stored as "", so later isNullOrEmpty checks treat the two the same.
        this.mPassID = aPassID ?: ""
    }

    /**
     * Marks each row with is_HighLight_ "1" when it matches the active filter and "0" otherwise.
     * An exception, including an unset mFilterFunction, is printed and stops the loop, so rows
     * after the failing one keep their previous mark.
     */
    private fun CheckFilterCondtion_View() {
        try {
            if ((aDynamicList.size) > 0) {
                for (aHashMap in aDynamicList) {
                    // The row is handed to the filter function before matching, for every row.
                    mFilterFunction.setViewItemValue(aHashMap)

                    // The filter receives a new map built from the row, while the highlight flag
                    // is written to the original row.
                    val aItem = LinkedHashMap(aHashMap) as LinkedHashMap<String, String>
                    // A null internalName is passed as "".
                    val aInternalName: String = mPassObject.internalName ?: ""
                    if (mFilterFunction.getFilterSubgridItem(
                            mFilterID, aInternalName, aItem
                        )
                    ) {
                        aHashMap["is_HighLight_"] = "1"
                    } else {
                        aHashMap["is_HighLight_"] = "0"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets common_count to "-1" when there is no pass ID. It also does so when common-count mode
     * is off or internalName is "". Otherwise a row keeps its existing common_count. Exceptions
     * are ignored, leaving later rows unchanged.
     */
    private fun setHash_SyncListItem_View() {
        try {
            for (aHashMap in aDynamicList) {
                // Rows without a common count get -1
                if (!mPassID.isNullOrEmpty()) {
                    // A null internalName counts as different from "" here, so it does not force
                    // "-1" on its own.
                    if (!(isCommonCount && mPassObject.internalName != "")) {
                        aHashMap["common_count"] = "-1"
                    }
                } else {
                    aHashMap["common_count"] = "-1"
                }
            }
        } catch (e: Exception) {
        }
    }

    fun onSubgridListUpdated(aIsUpdatedSubgrid: Boolean) {
        // Passing false leaves the rows untouched.
        if (aIsUpdatedSubgrid) {
            setHash_SyncListItem_View()
        }
    }

}
