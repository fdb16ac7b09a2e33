package com.pelronix.carambola.screens

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKDynamicExpandListAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.googlemap.TKLocation
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Fragment that builds filter inputs for a module view. It acts as the child listener for
 * TKDynamicExpandListAdapter and as the form update listener.
 */
class TKDynamicLookupList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener, onFormUpdatedAndEditListener{

    lateinit var mFragmentManager :TKFragmentManager
    lateinit var mMobileView: MobileView
    lateinit var mPassObject: Module

    private var mLocation: TKLocation? = null
    private var tkUIFields: TKUiFields? = null


    /**
     * Holds one entry per field passed to createDynamicFilterView, in call order, including fields
     * whose view was never added.
     */
    private var aSaveFilterList: ArrayList<CommonSaveValue> = ArrayList()

    // Builds the filter input for one field, choosing a layout by the field's sub type.
    private fun createDynamicFilterView(fieldID:String?, parentLayout: LinearLayout) {
        try {
            // A null fieldID throws here and the catch below swallows it. No entry is recorded and
            // no view is added.
            val viewField = mDBHelper.getViewFieldDetailswithModuleName("Field", fieldID!!)
            // Forces the field editable so a filter value can be entered whatever the stored
            // read-only setting is.
            viewField.isReadOnly = "0"
            val fieldSubType = mDBHelper.getFieldSubTypDetails("FieldSubType", viewField.fieldSubTypeID!!, viewField.fieldTypeID!!)

            val linearParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            var layoutInflater: LayoutInflater
            // Throws when the fragment is not attached to an activity. The catch below handles it
            // before anything is recorded.
            layoutInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            var aList = CommonSaveValue()
            aList.fieldType = fieldSubType.internalName
            aList.internalName = viewField.internalName
            aList.fieldID = viewField.fieldID
            aList.fieldName = viewField.fieldName
            aList.moduleInternalName = viewField.field_moduleInternalName
            // The entry is recorded before any view is inflated, so if a later step throws, or the
            // sub type matches no branch, the list keeps this field without a matching view.
            // Calling this twice for one field ID adds two entries.
            aSaveFilterList.add(aList)

            layoutInflater = this.layoutInflater
            // Sub types not listed here add no view, but their entry stays in aSaveFilterList.
            when (fieldSubType.internalName) {
                "SingleFreeText", "Decimal", "Email", "Phone", "Mobile", "Fax", "Website", "TinyInt", "SmallInt", "BigInt", "DefaultInt", "SmallMoney", "BigMoney", "Percentage" -> {
                    // Inflating with no parent drops the layout's own root params. Width and
                    // height come from linearParams at addView instead: full width, content
                    // height.
                    val inflate_view = layoutInflater.inflate(R.layout.inflate_singleline_edittext, null, false)
                    val form_add_edt: TextInputEditText = inflate_view.findViewById(R.id.form_add_EDT)
                    val form_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_add_TL)
                    val form_add_LL: LinearLayout = inflate_view.findViewById(R.id.single_edit_layout)
                    form_add_TL.visibility = View.VISIBLE
                    form_add_LL.visibility = View.VISIBLE
                    // If tkUIFields is null, the safe call skips setup, but the raw inflated
                    // layout is still added below.
                    tkUIFields?.editTextCreation(viewField,fieldSubType, form_add_edt, form_add_TL, "1")
                    parentLayout.addView(inflate_view, linearParams)
                }
                "MultiFreeText", "MultiHTMLText" -> {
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
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_checkbox, null, false)
                    val form_checkbox_layout: LinearLayout = inflate_view.findViewById(R.id.form_checkbox_layout)
                    val form_checkbox_text: TextView = inflate_view.findViewById(R.id.form_checkbox_text)
                    val form_checkbox: AppCompatCheckBox = inflate_view.findViewById(R.id.form_checkbox)
                    tkUIFields?.twoOptionCheckBox(viewField, fieldSubType, form_checkbox_layout, form_checkbox_text, form_checkbox, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "DropdownList" -> {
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
                    val inflate_view: View = layoutInflater.inflate(R.layout.lookup_editext_design, null, false)
                    val user_list_LAY: RelativeLayout = inflate_view.findViewById(R.id.spinner_LAY)
                    val form_spinner_TL: TextInputLayout = inflate_view.findViewById(R.id.form_spinner_LAY)
                    val form_spinner_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_spinner_EDT)
                    user_list_LAY.visibility = View.VISIBLE
                    form_spinner_TL.visibility = View.VISIBLE
                    // Reads mFragmentManager, which is lateinit and throws if it was never set.
                    // That throw is caught like any other.
                    tkUIFields?.lookupCreation(viewField, fieldSubType, form_spinner_TL, form_spinner_EDT, mFragmentManager,"A")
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
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_radiogroup, null, false)
                    val all_radioGroup: RadioGroup = inflate_view.findViewById(R.id.form_radio_group)
                    val form_RadioGroup_layout: LinearLayout = inflate_view.findViewById(R.id.form_RadioGroup_layout)
                    val form_RadioGroup_text: TextView = inflate_view.findViewById(R.id.form_RadioGroup_text)
                    tkUIFields?.twoOptionRadioButton(viewField, fieldSubType, form_RadioGroup_layout, form_RadioGroup_text, all_radioGroup, viewField.defaultValue)
                    parentLayout.addView(inflate_view, linearParams)
                }
                "KPIindicator"->{
                    val inflate_view: View = layoutInflater.inflate(R.layout.inflate_singleline_edittext, null, false)
                    val form_add_edt: TextInputEditText = inflate_view.findViewById(R.id.form_add_EDT)
                    val form_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_add_TL)
                    val form_add_LL: LinearLayout = inflate_view.findViewById(R.id.single_edit_layout)
                    form_add_TL.visibility = View.VISIBLE
                    form_add_LL.visibility = View.VISIBLE
                    tkUIFields?.editTextCreation(viewField,fieldSubType, form_add_edt, form_add_TL, "1")
                    parentLayout.addView(inflate_view, linearParams)
                }
                "GeoLocation" -> {
                    val inflate_view: View = layoutInflater.inflate(R.layout.location_editext_design, null, false)
                    val detailview_attachment_LAY: ConstraintLayout = inflate_view.findViewById(R.id.location_LAY)
                    val detail_add_TL: TextInputLayout = inflate_view.findViewById(R.id.form_location_LAY)
                    val detail_add_EDT: TextInputEditText = inflate_view.findViewById(R.id.form_location_EDT)
                    val detail_add_ICON: ImageView = inflate_view.findViewById(R.id.location_Icon)
                    // Skipped when mLocation is null. mLocation is also passed on below as null,
                    // so the location field still gets its view.
                    mLocation?.dynamicListViewDetail(mPassObject, "DynamicLookupList")
                    detailview_attachment_LAY.visibility = View.VISIBLE
                    detail_add_TL.visibility = View.VISIBLE
                    // Reads mMobileView, which is lateinit and throws if it was never set. That
                    // throw is caught, and this field's view is not added.
                    tkUIFields?.geoLocationCreation(viewField, fieldSubType, detail_add_TL, detail_add_EDT, detail_add_ICON, mFragmentManager, this, mLocation, mMobileView.viewName, "DynamicLookUpListView")
                    parentLayout.addView(inflate_view, linearParams)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}/*---END DYNAMICLOOKUPLIST FRAGMENT END HERE---*/
