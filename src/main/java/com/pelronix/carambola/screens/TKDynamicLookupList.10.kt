package com.pelronix.carambola.screens

import android.view.View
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

/**
 * Fragment that lists dynamic lookup rows and owns a filter form built inside ll_dynamic_filter;
 * it reads and clears that form through the FormTag objects stored in each field view's tag.
 */
class TKDynamicLookupList : Fragment(), CommonValues,
    TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener {

    private val mTKHelper = TKHelper()
    private var tkUIFields: TKUiFields? = null
    private var mOffset = 0
    lateinit var mView: View
    lateinit var mPassObject: Module

    private var dynamicList: ArrayList<HashMap<String, String>> = ArrayList()
    private lateinit var mFilterFunction: TKFilterFunction
    private var aSaveFilterList: java.util.ArrayList<CommonSaveValue> = ArrayList()
    private var mFilterID: String? = null
    /**
     * Resets every filter field. The shared geo-location filter list is emptied first, so no
     * location picked before the reset stays in effect after it. mView must already be set, or the
     * lateinit access throws.
     */
    fun clearAll() {
        TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList.clear()
        TKHelper().hideKeyboard(activity!!)
        val linearLayout = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
        val count = linearLayout.childCount
        val aFormValue = ArrayList<AddFormValue>()
        for (i in 0 until count) {
            val linearlayout1 = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
            val childView = linearlayout1?.getChildAt(i)!!
            setSingleFormValue(childView, aFormValue, i)
        }
    }

    /**
     * Reads each filter field into an AddFormValue, then copies each value onto every saved filter
     * entry with the same internalName. Values with no matching saved entry are dropped, and saved
     * entries with no matching field keep their old value.
     */
    private fun getFormValue() {
        TKHelper().hideKeyboard(activity!!)
        val linearLayout = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
        val count = linearLayout.childCount
        val aFormValue = ArrayList<AddFormValue>()
        for (i in 0 until count) {
            val linearlayout1 = mView.findViewById<LinearLayout>(R.id.ll_dynamic_filter)
            val childView = linearlayout1?.getChildAt(i)!!
            getSingleFormValue(childView, aFormValue, i)

        }

        // If two fields share an internalName, the later one wins, because the inner loop
        // overwrites on every match.
        for (mFormValue in aFormValue) {
            for (mSaveList in aSaveFilterList) {
                if (mFormValue.internalName == mSaveList.internalName) {
                    mSaveList.value = mFormValue.value
                }
            }
        }

    }

    /**
     * Adds one AddFormValue per child of dynamic_parent_layout, including children that hold no
     * known field, so aFormValue stays in step with the child order. A child that matches several
     * field kinds writes all of them into the same object.
     */
    private fun getSingleFormValue(
        childView: View,
        aFormValue: java.util.ArrayList<AddFormValue>,
        aChild: Int,
    ) {
        val llParentInner = childView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
        val innerCount = llParentInner.childCount
        lateinit var valueObj: AddFormValue

        for (ii in 0 until innerCount) {
            // A fresh object per child keeps entries in aFormValue from sharing state.
            valueObj = AddFormValue()
            val formView = llParentInner.getChildAt(ii)

            if (formView.findViewById<View>(R.id.form_add_EDT) != null){
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                if (mTKHelper.checkEditTextTag(mEditText)){
                    tkUIFields?.getEditTextTagValue( mEditText, valueObj,aChild)
                }
            }

            if (formView.findViewById<View>(R.id.form_add_mul_EDT) != null){
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_mul_EDT)
                if (mTKHelper.checkEditTextTag(mEditText)){
                    tkUIFields?.getMultiTextTagValue(mEditText,valueObj,aChild)
                }
            }

            if (formView.findViewById<View>(R.id.form_spinner_LAY) != null){
                val inputLay =
                    formView.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                    val mEditText =
                        formView.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                    if (mTKHelper.checkEditTextTag(mEditText)) {
                        tkUIFields?.getSpinnerTagValue(mEditText, valueObj,aChild, inputLay)
                    }
                }

                if (formView.findViewById<View>(R.id.form_RadioGroup_layout) != null) {
                    val mRadioGroup =
                        formView.findViewById<RadioGroup>(R.id.form_radio_group)
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_RadioGroup_layout)
                    if (mTKHelper.checkEditTextTag(sym_edt)) {
                       tkUIFields?.getRadioGroupTagValue(sym_edt, mRadioGroup, valueObj, aChild)
                    }
                }

                if (formView.findViewById<View>(R.id.form_SwitchCompat_layout) != null) {
                    val mycheckbox = formView.findViewById<SwitchCompat>(R.id.form_switch)
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_SwitchCompat_layout)
                    if (mTKHelper.checkEditTextTag(sym_edt)) {
                        tkUIFields?.getSwitchTagValue(sym_edt, valueObj,aChild, mycheckbox)
                    }
                }
                if (formView.findViewById<View>(R.id.form_checkbox_layout) != null) {
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_checkbox_layout)
                    val mycheckbox =
                        formView.findViewById<AppCompatCheckBox>(R.id.form_checkbox)
                    if (mTKHelper.checkEditTextTag(sym_edt)) {
                        tkUIFields?.getCheckBoxTagValue(sym_edt, valueObj, aChild,mycheckbox)
                    }
                }

                // A location field's FormTag is kept for the geo filter only when its value is
                // non-empty. An empty pick adds nothing, so clearing a location removes it from
                // the filter on the next read. The !! below throws if tkUIFields is null when a
                // tagged location field is present.
                if (formView.findViewById<View>(R.id.form_location_LAY) != null) {
                    val mEditText = formView.findViewById<TextInputEditText>(R.id.form_location_EDT)

                    if (mTKHelper.checkEditTextTag(mEditText)){
                        val mFormTag = tkUIFields?.getGeoLocationEditTextTagValue(mEditText,valueObj,aChild)
                        if (mFormTag!!.mValue != "" && !mFormTag.mValue.isNullOrEmpty()) {
                            TKDynamicLookupTabController.mGeoLocationFieldFilterDynamicLookupList.add(mFormTag)
                        }
                    }
                }
                aFormValue.add(valueObj)
            }
        }

    /**
     * Clears each field's stored FormTag value as well as what the user sees, so a later
     * getFormValue reads empty values rather than stale ones. Fields without a tag are left
     * untouched.
     */
    private fun setSingleFormValue(
        childView: View,
        aFormValue: java.util.ArrayList<AddFormValue>,
        aChild: Int,
    ) {

        val llParentInner = childView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
        val innerCount = llParentInner.childCount


        for (ii in 0 until innerCount) {
            val formView = llParentInner.getChildAt(ii)
            if (formView.findViewById<View>(R.id.form_add_EDT) != null){
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                if (mEditText.tag != null){
                    val mFormTag = mEditText.tag as FormTag
                    mFormTag.mValue = ""
                    mEditText.tag = mFormTag
                    mEditText.setText("")
                }
            }

            if (formView.findViewById<View>(R.id.form_add_mul_EDT) != null){
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_mul_EDT)
                if (mEditText.tag != null){
                    val mFormTag = mEditText.tag as FormTag
                    mFormTag.mValue = ""
                    mEditText.tag = mFormTag
                    mEditText.setText("")
                }
            }

            if (formView.findViewById<View>(R.id.form_spinner_LAY) != null){
                val inputLay =
                    formView.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                    val mEditText =
                        formView.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                    if (mEditText.tag != null){
                        val mFormTag = mEditText.tag as FormTag
                        mFormTag.mValue = ""
                        mEditText.tag = mFormTag
                        mEditText.setText("")
                        // The spinner layout's tag holds the selection: a list for multi-select
                        // and a string otherwise. After the reset it holds an empty list when
                        // multi-select already had a tag, and an empty string in every other case.
                        if (mFormTag.multiSelect =="1"){
                            if (inputLay.tag != null){
                                val tempArray = ArrayList<String>()
                                inputLay.tag = tempArray
                            }else{
                                inputLay.tag = ""
                            }
                        }else{
                            if (inputLay.tag != null){
                                val tempArray = ""
                                inputLay.tag = tempArray
                            }else{
                                inputLay.tag = ""
                            }
                        }
                    }
                }

                if (formView.findViewById<View>(R.id.form_checkbox_layout) != null){
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_checkbox_layout)
                    val mycheckbox =
                        formView.findViewById<AppCompatCheckBox>(R.id.form_checkbox)
                    if (sym_edt.tag != null){
                        val mFormTag = sym_edt.tag as FormTag
                        mFormTag.mValue = ""
                        sym_edt.tag = mFormTag
                        mycheckbox.isChecked = false
                    }
                }

                if (formView.findViewById<View>(R.id.form_SwitchCompat_layout) != null){
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_SwitchCompat_layout)
                    val mycheckbox = formView.findViewById<SwitchCompat>(R.id.form_switch)
                    if (sym_edt.tag != null){
                        val mFormTag = sym_edt.tag as FormTag
                        mFormTag.mValue = ""
                        sym_edt.tag = mFormTag
                        mycheckbox.isChecked = false
                    }
                }

                if (formView.findViewById<View>(R.id.form_RadioGroup_layout) != null){
                    val sym_edt =
                        formView.findViewById<LinearLayout>(R.id.form_RadioGroup_layout)
                    val mRadioGroup =
                        formView.findViewById<RadioGroup>(R.id.form_radio_group)
                    if (sym_edt.tag != null){
                        val mFormTag = sym_edt.tag as FormTag
                        mFormTag.mValue = ""
                        sym_edt.tag = mFormTag
                        // Every radio button is unchecked, so no option remains selected after the
                        // reset.
                        val radioCount = mRadioGroup.childCount
                        for (i in 0 until radioCount) {
                            val mRadio = mRadioGroup.getChildAt(i)
                            if (mRadio is RadioButton) {
                                mRadio.isChecked = false
                                if (i == i) {
                                    mRadio.isChecked
                                }
                            }
                        }
                    }
                }

                if (formView.findViewById<View>(R.id.form_location_LAY) != null){
                    val mEditText =
                        formView.findViewById<TextInputEditText>(R.id.form_location_EDT)
                    if (mEditText.tag != null){
                        val mFormTag = mEditText.tag as FormTag
                        mFormTag.mValue = ""
                        // Coordinates are zeroed along with the text, so the tag keeps no position
                        // from the previous pick.
                        mFormTag.mLat = 0.0
                        mFormTag.mLong = 0.0
                        mEditText.tag = mFormTag
                        mEditText.setText("")
                    }

                }
            }
        }

    internal val offSet: Int
        get() = mOffset

    private fun setOffset(aPage: Int) {
        mOffset = aPage
    }

    /**
     * Marks each row with is_HighLight_ set to "1" if it passes the current filter and "0"
     * otherwise. An empty list does nothing.
     */
    internal fun CheckFilterCondtion_View() {
        try {
            if (dynamicList.size > 0) {
                for (hashMap in dynamicList) {

                    // The filter function receives the live row first, and only afterwards is the
                    // row copied for the filter check.
                    mFilterFunction.setViewItemValue(hashMap)

                    // The check receives a copy, so changes it makes to the map do not reach the
                    // row; only the highlight key is written back.
                    val aViewFilterValue = LinkedHashMap(hashMap)

                    if (mFilterFunction.getFilterSubgridItem(
                            mFilterID,
                            mPassObject.internalName ?: "",
                            aViewFilterValue
                        )
                    ) {
                        hashMap["is_HighLight_"] = "1"
                    } else {
                        hashMap["is_HighLight_"] = "0"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
