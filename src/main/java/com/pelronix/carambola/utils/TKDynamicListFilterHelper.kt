/*
 * Three passes work on the same panel view tree. createDynamicFilterView runs once per search
 * field, adding that field's input and a matching CommonSaveValue. getFormValue later walks the
 * tree, reads each input into an AddFormValue and copies the values onto those entries by internal
 * name. clearAll walks the tree again to reset it. Each input keeps its state in a FormTag held as
 * the tag of its edit text or wrapping layout, so reading, clearing and setLocationEntry all work
 * through those tags. Rows found by a search can then be narrowed by distance with
 * getNearestLocationSimple, or turned into map markers with getGeoLocationList.
 */
package com.pelronix.carambola.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.googlemap.mappojo.MapPassData
import com.pelronix.carambola.googlemap.mappojo.MapViewMarker
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.MobileViewListField
import com.pelronix.carambola.pojo.Module

/**
 * The advanced-search panel of a record list, shared by the list screens: builds one input per
 * search field of the view list, reads the entered values into the saved filter list, clears
 * them, takes a location picked on the map, and orders rows by distance to the searched
 * locations. The panel is the layout passed in (ll_dynamic_filter), whose children each hold a
 * dynamic_parent_layout with the field views.
 */
class TKDynamicListFilterHelper(val mContext: Context) {

    /**
     * Every field, sub type and view-list lookup in this class goes through this helper. It is
     * public, so callers can share it.
     */
    val mDBHelper: TKDbHelper = TKDbHelper(mContext)
    private val mTKHelper = TKHelper()

    /**
     * Adds the input for one search field to parentLayout, chosen by the field's sub type, and
     * records the field in aSaveFilterList, which getFormValue later fills with the entered value.
     * aListFragment, aLocation and aScreenName serve geolocation fields, whose map pick comes back
     * through setLocationEntry.
     */
    fun createDynamicFilterView(
        fieldID: String?,
        parentLayout: LinearLayout,
        aActivity: FragmentActivity,
        tkUIFields: TKUiFields?,
        mFragmentManager: TKFragmentManager,
        aListFragment: Fragment,
        aLocation: TKLocation?,
        aViewName: String?,
        aScreenName: String,
        aSaveFilterList: ArrayList<CommonSaveValue>
    ) {
        try {
            // fieldID must not be null. The !! throws, the catch below prints the error, and
            // neither a view nor a save entry is added for the field.
            val viewField = mDBHelper.getViewFieldDetailswithModuleName("Field", fieldID!!)
            // A filter value can be entered whatever the stored read-only setting is.
            viewField.isReadOnly = "0"
            // The sub type's internal name both picks the input layout below and becomes fieldType
            // on the saved entry. A null sub type ID or type ID throws here, before anything is
            // added to the list.
            val fieldSubType = mDBHelper.getFieldSubTypDetails("FieldSubType", viewField.fieldSubTypeID!!, viewField.fieldTypeID!!)

            val linearParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The entry is added before any view is inflated. If inflating or set-up fails later,
            // the entry stays in aSaveFilterList with no input for getFormValue to copy a value
            // from.
            val aList = CommonSaveValue()
            aList.fieldType = fieldSubType.internalName
            aList.internalName = viewField.internalName
            aList.fieldID = viewField.fieldID
            aList.fieldName = viewField.fieldName
            aList.moduleInternalName = viewField.field_moduleInternalName
            aSaveFilterList.add(aList)

            // Every layout is inflated with a null root, so the full-width, wrap-height params
            // passed to addView are the ones each input actually gets.
            val layoutInflater = aActivity.layoutInflater
            // Sub types not listed here add no view, but their entry stays in aSaveFilterList.
            when (fieldSubType.internalName) {
                "SingleFreeText", "Decimal", "Email", "Phone", "Mobile", "Fax", "Website", "TinyInt", "SmallInt", "BigInt", "DefaultInt", "SmallMoney", "BigMoney", "Percentage", "KPIindicator" -> {
                    // Plain text, contact, numeric, money and indicator sub types all share one
                    // single-line input. Any difference between them is left to editTextCreation,
                    // which also receives the fixed argument "1".
                    val inflate_view = layoutInflater.inflate(R.layout.inflate_singleline_edittext, null, false)
                    val form_add_edt: TextInputEditText = inflate_view.findViewById(R.id.form_add_EDT)
                    val form_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_add_TL)
                    val form_add_LL: LinearLayout = inflate_view.findViewById(R.id.single_edit_layout)
                    form_add_TL.visibility = View.VISIBLE
                    form_add_LL.visibility = View.VISIBLE
                    // When tkUIFields is null, the input is still added to the panel, but nothing
                    // here sets it up beyond making it visible.
                    tkUIFields?.editTextCreation(viewField, fieldSubType, form_add_edt, form_add_TL, "1")
                    parentLayout.addView(inflate_view, linearParams)
                }
                "MultiFreeText", "MultiHTMLText" -> {
                    // Multi-line and HTML text share the multi-line layout. Its ids
                    // (form_add_mul_*) are the ones getSingleFormValue and setSingleFormValue look
                    // for.
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_multiline_edittext, null, false)
                    val detail_mul_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_add_mul_TL)
                    val detail_mul_add_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_add_mul_EDT)
                    val L9: LinearLayout = inflate_view.findViewById(R.id.multi_edit_layout)
                    detail_mul_add_TL.visibility = View.VISIBLE
                    L9.visibility = View.VISIBLE
                    tkUIFields?.multiLineTextCreation(viewField, fieldSubType, detail_mul_add_EDT, detail_mul_add_TL)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "Checkbox" -> {
                    // Checkbox, switch and radio inputs get the field's default value at creation,
                    // so a new panel may start with a choice already made.
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_checkbox, null, false)
                    val form_checkbox_layout: LinearLayout = inflate_view.findViewById(R.id.form_checkbox_layout)
                    val form_checkbox_text: TextView = inflate_view.findViewById(R.id.form_checkbox_text)
                    val form_checkbox: AppCompatCheckBox = inflate_view.findViewById(R.id.form_checkbox)
                    tkUIFields?.twoOptionCheckBox(viewField, fieldSubType, form_checkbox_layout, form_checkbox_text, form_checkbox, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "DropdownList" -> {
                    // DropdownList reuses the lookup layout but is set up by twoOptionDropDown
                    // with the default value. It is therefore read and cleared through the same
                    // spinner ids as the lookups.
                    val inflate_view: View = layoutInflater.inflate(R.layout.lookup_editext_design, null, false)
                    val user_list_LAY: RelativeLayout = inflate_view.findViewById(R.id.spinner_LAY)
                    val form_spinner_TL: TextInputLayout = inflate_view.findViewById(R.id.form_spinner_LAY)
                    val form_spinner_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_spinner_EDT)
                    user_list_LAY.visibility = View.VISIBLE
                    form_spinner_TL.visibility = View.VISIBLE
                    tkUIFields?.twoOptionDropDown(viewField, fieldSubType, form_spinner_TL, form_spinner_EDT, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "LookupLite", "LookupFull", "FixedList", "DateOnly", "DateTime", "TimeOnly" -> {
                    // Lookups, fixed lists and date and time fields share the spinner layout.
                    // lookupCreation gets the fragment manager and the fixed argument "A".
                    val inflate_view: View = layoutInflater.inflate(R.layout.lookup_editext_design, null, false)
                    val user_list_LAY: RelativeLayout = inflate_view.findViewById(R.id.spinner_LAY)
                    val form_spinner_TL: TextInputLayout = inflate_view.findViewById(R.id.form_spinner_LAY)
                    val form_spinner_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_spinner_EDT)
                    user_list_LAY.visibility = View.VISIBLE
                    form_spinner_TL.visibility = View.VISIBLE
                    tkUIFields?.lookupCreation(viewField, fieldSubType, form_spinner_TL, form_spinner_EDT, mFragmentManager, "A")
                    parentLayout.addView(inflate_view, linearParams)
                }
                "ToggleSwitch" -> {
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_switch_compact, null, false)
                    val form_switch: SwitchCompat = inflate_view.findViewById(R.id.form_switch)
                    val form_SwitchCompat_layout: LinearLayout = inflate_view.findViewById(R.id.form_SwitchCompat_layout)
                    tkUIFields?.twoOptionSwitch(viewField, fieldSubType, form_SwitchCompat_layout, form_switch, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "Radiobutton" -> {
                    // The radio group's tag is kept on form_RadioGroup_layout, not on the
                    // RadioGroup, and the read and clear passes look for it there.
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_radiogroup, null, false)
                    val all_radioGroup: RadioGroup = inflate_view.findViewById(R.id.form_radio_group)
                    val form_RadioGroup_layout: LinearLayout = inflate_view.findViewById(R.id.form_RadioGroup_layout)
                    val form_RadioGroup_text: TextView = inflate_view.findViewById(R.id.form_RadioGroup_text)
                    tkUIFields?.twoOptionRadioButton(viewField, fieldSubType, form_RadioGroup_layout, form_RadioGroup_text, all_radioGroup, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "GeoLocation" -> {
                    // Only this sub type passes aListFragment, aLocation, aViewName and
                    // aScreenName on. The other inputs never use them.
                    val inflate_view: View = layoutInflater.inflate(R.layout.location_editext_design, null, false)
                    val detailview_attachment_LAY: ConstraintLayout = inflate_view.findViewById(R.id.location_LAY)
                    val detail_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_location_LAY)
                    val detail_add_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_location_EDT)
                    val detail_add_ICON: ImageView = inflate_view.findViewById(R.id.location_Icon)
                    detailview_attachment_LAY.visibility = View.VISIBLE
                    detail_add_TL.visibility = View.VISIBLE
                    tkUIFields?.geoLocationCreation(viewField, fieldSubType, detail_add_TL, detail_add_EDT, detail_add_ICON, mFragmentManager, aListFragment, aLocation, aViewName, aScreenName)
                    parentLayout.addView(inflate_view, linearParams)
                }
            }
        } catch (e: Exception) {
            // Any failure, including a missing field or sub type record, is only printed. The
            // panel then lacks that input, and the caller is not told.
            e.printStackTrace()
        }
    }

    /**
     * Reads every search input of the panel and copies each value onto the saved filter entries
     * with the same internal name. Located geolocation inputs go to aGeoFilterList, which the
     * caller empties before a new search.
     */
    fun getFormValue(
        aFilterLayout: LinearLayout,
        tkUIFields: TKUiFields?,
        aSaveFilterList: ArrayList<CommonSaveValue>,
        aGeoFilterList: ArrayList<FormTag>
    ) {
        // aFormValue gets one AddFormValue per inner child of every panel row. Each one is filled
        // by whichever input that child holds.
        val aFormValue = ArrayList<AddFormValue>()
        // i is the index of the row in the panel. It is passed down as aChild to every TKUiFields
        // getter.
        for (i in 0 until aFilterLayout.childCount) {
            getSingleFormValue(aFilterLayout.getChildAt(i), aFormValue, i, tkUIFields, aGeoFilterList)
        }
        // Each value is copied onto every saved entry with an equal internal name. If two inputs
        // share a name, the later one wins. A saved entry with no matching input keeps whatever
        // value it already had, because nothing here resets it.
        for (mFormValue in aFormValue) {
            for (mSaveList in aSaveFilterList) {
                if (mFormValue.InternalName == mSaveList.internalName) {
                    mSaveList.value = mFormValue.Value
                }
            }
        }
    }

    /**
     * Each row passed in must contain a dynamic_parent_layout. Each inner child is checked for
     * every known input id in turn, and anything found is written into the same valueObj.
     */
    private fun getSingleFormValue(
        childView: View,
        aFormValue: ArrayList<AddFormValue>,
        aChild: Int,
        tkUIFields: TKUiFields?,
        aGeoFilterList: ArrayList<FormTag>
    ) {
        val llParentInner = childView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
        for (ii in 0 until llParentInner.childCount) {
            val valueObj = AddFormValue()
            val formView = llParentInner.getChildAt(ii)

            // The id lookup tells which kind of input the child holds. checkEditTextTag, applied
            // to the view that carries the tag, then decides whether that input is read at all.
            if (formView.findViewById<View>(R.id.form_add_EDT) != null) {
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_EDT)
                if (mTKHelper.checkEditTextTag(mEditText)) {
                    tkUIFields?.getEditTextTagValue(mEditText, valueObj, aChild)
                }
            }
            if (formView.findViewById<View>(R.id.form_add_mul_EDT) != null) {
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_add_mul_EDT)
                if (mTKHelper.checkEditTextTag(mEditText)) {
                    tkUIFields?.getMultiTextTagValue(mEditText, valueObj, aChild)
                }
            }
            // Spinner values also need the TextInputLayout, whose tag holds the selection,
            // alongside the edit text.
            if (formView.findViewById<View>(R.id.form_spinner_LAY) != null) {
                val inputLay = formView.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                if (mTKHelper.checkEditTextTag(mEditText)) {
                    tkUIFields?.getSpinnerTagValue(mEditText, valueObj, aChild, inputLay)
                }
            }
            // For radio groups, switches and checkboxes, the tag is checked on the wrapping
            // LinearLayout rather than on the control itself.
            if (formView.findViewById<View>(R.id.form_RadioGroup_layout) != null) {
                val mRadioGroup = formView.findViewById<RadioGroup>(R.id.form_radio_group)
                val sym_edt = formView.findViewById<LinearLayout>(R.id.form_RadioGroup_layout)
                if (mTKHelper.checkEditTextTag(sym_edt)) {
                    tkUIFields?.getRadioGroupTagValue(sym_edt, mRadioGroup, valueObj, aChild)
                }
            }
            if (formView.findViewById<View>(R.id.form_SwitchCompat_layout) != null) {
                val mycheckbox = formView.findViewById<SwitchCompat>(R.id.form_switch)
                val sym_edt = formView.findViewById<LinearLayout>(R.id.form_SwitchCompat_layout)
                if (mTKHelper.checkEditTextTag(sym_edt)) {
                    tkUIFields?.getSwitchTagValue(sym_edt, valueObj, aChild, mycheckbox)
                }
            }
            if (formView.findViewById<View>(R.id.form_checkbox_layout) != null) {
                val sym_edt = formView.findViewById<LinearLayout>(R.id.form_checkbox_layout)
                val mycheckbox = formView.findViewById<AppCompatCheckBox>(R.id.form_checkbox)
                if (mTKHelper.checkEditTextTag(sym_edt)) {
                    tkUIFields?.getCheckBoxTagValue(sym_edt, valueObj, aChild, mycheckbox)
                }
            }
            // Only a located geolocation input takes part in the distance search.
            if (formView.findViewById<View>(R.id.form_location_LAY) != null) {
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_location_EDT)
                if (mTKHelper.checkEditTextTag(mEditText)) {
                    // The geolocation getter fills valueObj like the others and also returns its
                    // FormTag. That tag goes to aGeoFilterList only when its value is non-empty.
                    val mFormTag = tkUIFields?.getGeoLocationEditTextTagValue(mEditText, valueObj, aChild)
                    if (mFormTag != null && !mFormTag.mValue.isNullOrEmpty()) {
                        aGeoFilterList.add(mFormTag)
                    }
                }
            }
            // valueObj is added even when no input matched, so aFormValue always has exactly one
            // entry per inner child.
            aFormValue.add(valueObj)
        }
    }

    /**
     * Empties every search input of the panel, its stored tag value included, and the searched
     * locations.
     */
    fun clearAll(aFilterLayout: LinearLayout, aGeoFilterList: ArrayList<FormTag>) {
        // The searched locations are dropped before any input is touched, so no distance filter
        // survives a clear.
        aGeoFilterList.clear()
        for (i in 0 until aFilterLayout.childCount) {
            setSingleFormValue(aFilterLayout.getChildAt(i))
        }
    }

    /**
     * Resets every input kind found in each inner child. The FormTag value becomes empty and the
     * visible control is cleared. Spinner, checkbox, switch, radio and location inputs whose tag
     * is null are left untouched.
     */
    private fun setSingleFormValue(childView: View) {
        val llParentInner = childView.findViewById<LinearLayout>(R.id.dynamic_parent_layout)
        for (ii in 0 until llParentInner.childCount) {
            val formView = llParentInner.getChildAt(ii)
            if (formView.findViewById<View>(R.id.form_add_EDT) != null) {
                clearEditText(formView.findViewById(R.id.form_add_EDT))
            }
            if (formView.findViewById<View>(R.id.form_add_mul_EDT) != null) {
                clearEditText(formView.findViewById(R.id.form_add_mul_EDT))
            }
            if (formView.findViewById<View>(R.id.form_spinner_LAY) != null) {
                val inputLay = formView.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                // The edit text tag must be a FormTag, and its multiSelect flag decides the empty
                // form of the layout tag. For example, multiSelect "1" with a layout tag present
                // gives an empty ArrayList, while "1" with a null layout tag, or any other flag,
                // gives "".
                if (mEditText.tag != null) {
                    val mFormTag = clearEditText(mEditText)
                    // The layout tag holds the selection: a list for multi-select, else a string.
                    inputLay.tag = if (mFormTag.multiSelect == "1" && inputLay.tag != null) ArrayList<String>() else ""
                }
            }
            if (formView.findViewById<View>(R.id.form_checkbox_layout) != null) {
                val sym_edt = formView.findViewById<LinearLayout>(R.id.form_checkbox_layout)
                if (sym_edt.tag != null) {
                    (sym_edt.tag as FormTag).mValue = ""
                    formView.findViewById<AppCompatCheckBox>(R.id.form_checkbox).isChecked = false
                }
            }
            if (formView.findViewById<View>(R.id.form_SwitchCompat_layout) != null) {
                val sym_edt = formView.findViewById<LinearLayout>(R.id.form_SwitchCompat_layout)
                if (sym_edt.tag != null) {
                    (sym_edt.tag as FormTag).mValue = ""
                    formView.findViewById<SwitchCompat>(R.id.form_switch).isChecked = false
                }
            }
            if (formView.findViewById<View>(R.id.form_RadioGroup_layout) != null) {
                val sym_edt = formView.findViewById<LinearLayout>(R.id.form_RadioGroup_layout)
                val mRadioGroup = formView.findViewById<RadioGroup>(R.id.form_radio_group)
                if (sym_edt.tag != null) {
                    (sym_edt.tag as FormTag).mValue = ""
                    // Every RadioButton child is unchecked one by one, and any other child of the
                    // group is skipped.
                    for (i in 0 until mRadioGroup.childCount) {
                        val mRadio = mRadioGroup.getChildAt(i)
                        if (mRadio is RadioButton) mRadio.isChecked = false
                    }
                }
            }
            if (formView.findViewById<View>(R.id.form_location_LAY) != null) {
                val mEditText = formView.findViewById<TextInputEditText>(R.id.form_location_EDT)
                // Besides emptying the text and value, the stored coordinates are reset to 0.0.
                if (mEditText.tag != null) {
                    val mFormTag = clearEditText(mEditText)
                    mFormTag.mLat = 0.0
                    mFormTag.mLong = 0.0
                }
            }
        }
    }

    /**
     * The edit text's tag must be a FormTag, otherwise the cast throws. The tag is returned so
     * callers can reset more of its fields.
     */
    private fun clearEditText(aEditText: TextInputEditText): FormTag {
        val mFormTag = aEditText.tag as FormTag
        mFormTag.mValue = ""
        aEditText.setText("")
        return mFormTag
    }

    /**
     * Writes a location picked on the map into the panel's geolocation input of the same field.
     */
    fun setLocationEntry(aFilterLayout: LinearLayout, aMapPassData: MapPassData) {
        // Only values that come back from the map are applied.
        if (!aMapPassData.IsFromMap) return
        // Each row has its own try, so a row that fails, for example one without
        // dynamic_parent_layout, is printed and skipped while the remaining rows are still
        // searched.
        for (i in 0 until aFilterLayout.childCount) {
            try {
                val layout: LinearLayout = aFilterLayout.getChildAt(i).findViewById(R.id.dynamic_parent_layout)
                for (pos in 0 until layout.childCount) {
                    val layoutChild = layout.getChildAt(pos)
                    // Every geolocation input in the panel is offered the pick, and
                    // setLocationTagValue applies it only to the one whose field matches.
                    if (layoutChild.findViewById<View>(R.id.form_location_LAY) != null) {
                        setLocationTagValue(
                            layoutChild.findViewById(R.id.form_location_EDT),
                            layoutChild.findViewById(R.id.form_location_LAY),
                            aMapPassData,
                            layoutChild.findViewById(R.id.location_Icon)
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setLocationTagValue(
        aLocationEDT: TextInputEditText,
        aLocationEditLAY: TextInputLayout,
        aMapPassData: MapPassData,
        aLocationIcon: ImageView
    ) {
        // Inputs with no tag are skipped.
        if (aLocationEDT.tag == null) return
        val formTag = aLocationEDT.tag as FormTag
        // The location goes only to the input of the field that opened the map.
        if (formTag.internalName == (aMapPassData.mField?.internalName ?: "")) {
            val getLat = aMapPassData.mLatitude
            val getLong = aMapPassData.mlongitude
            formTag.mLat = getLat.toDouble()
            formTag.mLong = getLong.toDouble()
            aLocationEDT.setText("$getLat,$getLong")
            aLocationEditLAY.tag = "$getLat,$getLong"
            // aIsShowCoordinateValues, taken as "" when null, goes to setGeoLocationIconInForm
            // with the edit text, and the location icon's colour is set after that.
            mTKHelper.setGeoLocationIconInForm(mContext, (formTag.aIsShowCoordinateValues ?: ""), aLocationEDT)
            mTKHelper.setLocationIconColor(mContext, aLocationIcon)
        }
    }

    /**
     * The rows of aNextList whose value of a searched geolocation field lies near the searched
     * location, each once. Values are stored as "lat,long".
     */
    fun getNearestLocationSimple(
        mGeoLocationFieldFilterList: ArrayList<FormTag>,
        aMobileViewListFields: ArrayList<MobileViewListField>,
        aNextList: ArrayList<HashMap<String, String>>,
        aModule: Module
    ): ArrayList<HashMap<String, String>> {
        // A LinkedHashSet keeps rows in the order they first matched and keeps a row once even if
        // several searched locations match it. Equality is by map contents, so two rows with equal
        // maps also count once.
        val aNearestList = LinkedHashSet<HashMap<String, String>>()
        // One try covers all the loops. Any exception ends the whole search and returns the rows
        // found up to that point.
        try {
            // The work is searched locations × rows × columns, with a field lookup through
            // mDBHelper for every column.
            for (filterTags in mGeoLocationFieldFilterList) {
                for (innerValCardData in aNextList) {
                    entries@ for ((key, value) in innerValCardData) {
                        // Each column key is taken as a field internal name within the module. A
                        // null module ID is passed as "".
                        val aField = mDBHelper.getFieldDetailsByInternalNameModuleID("Field", key, aModule.moduleID ?: "")
                        // A column goes on only if it belongs to the searched field, holds a
                        // non-empty value, and that field is among the view list's fields.
                        if (aField.fieldID != filterTags.fieldID || value.isEmpty()) continue
                        if (aMobileViewListFields.none { it.fieldID == aField.fieldID }) continue
                        val aFieldSubType = mDBHelper.getFieldSubTypDetails("FieldSubType", aField.fieldSubTypeID!!, aField.fieldTypeID!!)
                        if (aFieldSubType.internalName == "GeoLocation") {
                            // A value "12.5,77.25" splits into latitude "12.5" and longitude
                            // "77.25". Anything after the second comma is ignored.
                            val getLat = value.split(",")[0]
                            val getLong = value.split(",")[1]
                            // The whole filter list and the current tag are passed to
                            // getNearestLocation, which decides nearness. On a match, the row is
                            // added and its remaining columns are skipped.
                            if (mTKHelper.getNearestLocation(mGeoLocationFieldFilterList, getLat, getLong, filterTags)) {
                                aNearestList.add(innerValCardData)
                                break@entries
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Rows near no searched location are left out. An empty filter list gives an empty result,
        // not aNextList.
        return ArrayList(aNearestList)
    }

    /**
     * One map marker per row and geolocation field of the view list that holds a "lat,long" value,
     * titled with the row's record name.
     */
    fun getGeoLocationList(
        aModule: Module,
        aMobileViewListID: String,
        aRows: List<HashMap<String, String>>
    ): ArrayList<MapViewMarker> {
        val aMarkers = ArrayList<MapViewMarker>()
        // The record name is read from the key made of the module's internal name followed by
        // "Name".
        val mFieldHeaderName = aModule.internalName + "Name"
        val arrayLatLong = ArrayList<String>()
        // Each field of the view list is looked up with getLocationFieldDetails. Fields with an
        // empty result are skipped, and the others give the row keys read below.
        for (field in mDBHelper.getMobileViewListField("MobileViewListField", aMobileViewListID)) {
            val internalName = mDBHelper.getLocationFieldDetails(field.fieldID ?: "")
            if (internalName.isNotEmpty()) arrayLatLong.add(internalName)
        }
        // Markers are made field by field, and row by row within each field, so a row with two
        // located fields yields two markers.
        for (strLatLong in arrayLatLong) {
            for (aRow in aRows) {
                // A missing key reads as "". A value without a comma splits into fewer than two
                // parts and is skipped. The parts stay text and are not checked as numbers.
                val aValue = aRow[strLatLong] ?: ""
                val splitData = aValue.split(",")
                if (splitData.size < 2) continue
                val value = MapViewMarker()
                value.mLatitude = splitData[0]
                value.mLongitude = splitData[1]
                // A row without the name key gets an empty title.
                value.mTitle = aRow[mFieldHeaderName] ?: ""
                aMarkers.add(value)
            }
        }
        return aMarkers
    }
}
