package com.pelronix.carambola.screens

import android.content.Context
import android.view.LayoutInflater
import android.view.View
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
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.TKUiFields
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Builds filter input views for a linked subgrid list. Each field also gets a CommonSaveValue that
 * records its type and identity.
 */
class TKLinkedSubgridList : Fragment(), CommonValues, TKDynamicExpandListAdapter.ChildListener,onFormUpdatedAndEditListener {

    /**
     * Passed to the lookup and GeoLocation creators. If it is unset, those branches fail into the
     * catch.
     */
    lateinit var mFragmentManager: TKFragmentManager
    private var aSaveFilterList: ArrayList<CommonSaveValue> = ArrayList()
    private var mLocation: TKLocation?=null
    /**
     * Reading this before it is set throws. The GeoLocation branch reads it, and the catch below
     * turns that into a skipped field.
     */
    lateinit var mMobileView: MobileView
    lateinit var mPassObject: Module
    /**
     * While this is null, every tkUIFields?. call is skipped, yet each branch still adds its
     * inflated view, unconfigured.
     */
    private var tkUIFields:TKUiFields?=null


    // Builds the input view for a filter field by its sub type and adds it to the parent layout.
    private fun createDynamicFilterView(fieldID: String?, parentLayout: LinearLayout): Unit {
        try {
            // A null fieldID throws here. The catch below handles it, so nothing is added to the
            // list or the layout.
            var aFldList: Field = mDBHelper.getViewFieldDetailswithModuleName("Field", fieldID!!)

            // The read-only flag is overwritten on this Field before it reaches the TKUiFields
            // creation calls, so the stored value never applies to filter inputs.
            aFldList.setIsReadOnly("0")
            var aFldSubType: FieldSubType = mDBHelper.getFieldSubTypDetails("FieldSubType", aFldList.fieldSubTypeID!!,aFldList.fieldTypeID!!)
            // A detached fragment has no activity, so this throws and the field is skipped.
            val inflater: LayoutInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Full width, wrapped height for each added field view.
            var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            var cv: CommonSaveValue = CommonSaveValue()
            cv.fieldType = aFldSubType.internalName
            cv.internalName=aFldList.internalName
            cv.fieldID=aFldList.fieldID
            cv.fieldName=aFldList.fieldName
            cv.moduleInternalName= aFldList.field_moduleInternalName
            // An entry is recorded before any view is built. Sub types that match no branch below
            // still keep it, and so does a field whose view creation later throws. Calling this
            // twice for one field ID adds two entries.
            aSaveFilterList.add(cv)

            var layoutInflater: LayoutInflater = getLayoutInflater()
            // A null or unlisted internalName matches no branch, so no view is added for that
            // field.
            when(aFldSubType.internalName){

                "SingleFreeText","Decimal","Phone","Email","Fax","Mobile","Website","KPIindicator","Percentage","TinyInt","SmallInt","SmallMoney","BigInt","BigMoney","DefaultInt"-> {
                    // The view is inflated with no root, so the layout's own root params are not
                    // applied. The params passed to addView decide its size instead.
                    var inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_singleline_edittext, null, false)
                    var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_add_EDT)
                    var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_add_TL)
                    var singleEditLayout= inflaterview.findViewById<LinearLayout>(R.id.single_edit_layout)

                    inputLayout.visibility=View.VISIBLE
                    singleEditLayout.visibility=View.VISIBLE
                    tkUIFields?.editTextCreation(aFldList,aFldSubType,editText,inputLayout,"1")
                    parentLayout.addView(inflaterview, layoutParams)
                }

                "MultiFreeText","MultiHTMLText"->{
                    var inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_multiline_edittext, null, false)
                    var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_add_mul_TL)
                    var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_add_mul_EDT)
                    var multiEditLayout= inflaterview.findViewById<LinearLayout>(R.id.multi_edit_layout)
                    inputLayout.visibility=View.VISIBLE
                    multiEditLayout.visibility=View.VISIBLE
                    tkUIFields?.multiLineTextCreation(aFldList,aFldSubType,editText,inputLayout)
                    parentLayout.addView(inflaterview, layoutParams)
                }

                "DateTime","DateOnly","FixedList","TimeOnly","LookupFull","LookupLite"-> {
                    var inflaterview: View = layoutInflater!!.inflate(R.layout.lookup_editext_design, null, false)

                    var relativeLayout= inflaterview.findViewById<RelativeLayout>(R.id.spinner_LAY)
                    var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                    var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                    relativeLayout.visibility=View.VISIBLE
                    inputLayout.visibility=View.VISIBLE
                    tkUIFields?.lookupCreation(aFldList,aFldSubType,inputLayout,editText,mFragmentManager,"A")
                    parentLayout.addView(inflaterview, layoutParams)
                }


                "DropdownList","Checkbox","Radiobutton","ToggleSwitch"-> {
                    // The outer branch groups these four sub types, and this inner match picks a
                    // layout and creator for each.
                    when (aFldSubType.internalName) {
                        "ToggleSwitch" -> {
                            val inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_switch_compact, null, false)
                            var switch= inflaterview.findViewById<SwitchCompat>(R.id.form_switch)
                            var switchlayout: LinearLayout = inflaterview.findViewById<LinearLayout>(R.id.form_SwitchCompat_layout)
                            tkUIFields?.twoOptionSwitch(aFldList, aFldSubType, switchlayout, switch,aFldList.defaultValue)
                            parentLayout.addView(inflaterview, layoutParams)
                        }

                        "Checkbox" -> {
                            val inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_checkbox, null, false)
                            var layout = inflaterview.findViewById<LinearLayout>(R.id.form_checkbox_layout)
                            var fldtxt = inflaterview.findViewById<TextView>(R.id.form_checkbox_text)
                            var checkbox = inflaterview.findViewById<AppCompatCheckBox>(R.id.form_checkbox)
                            tkUIFields?.twoOptionCheckBox(aFldList, aFldSubType, layout, fldtxt, checkbox,aFldList.defaultValue)
                            parentLayout.addView(inflaterview, layoutParams)
                        }

                        "Radiobutton" -> {
                            val inflaterview: View = layoutInflater!!.inflate(R.layout.inflate_radiogroup, null, false)
                            var layout = inflaterview.findViewById<RadioGroup>(R.id.form_radio_group)
                            var rl = inflaterview.findViewById<LinearLayout>(R.id.form_RadioGroup_layout)
                            var fldtxt = inflaterview.findViewById<TextView>(R.id.form_RadioGroup_text)
                            tkUIFields?.twoOptionRadioButton(aFldList, aFldSubType, rl, fldtxt, layout,aFldList.defaultValue)
                            parentLayout.addView(inflaterview, layoutParams)
                        }

                        "DropdownList" -> {
                            // This reuses the lookup layout, but the field is set up by
                            // twoOptionDropDown with the field's default value.
                            val inflaterview: View = layoutInflater!!.inflate(R.layout.lookup_editext_design, null, false)
                            var relativeLayout= inflaterview.findViewById<RelativeLayout>(R.id.spinner_LAY)
                            var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_spinner_LAY)
                            var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_spinner_EDT)
                            relativeLayout.visibility=View.VISIBLE
                            inputLayout.visibility=View.VISIBLE
                            tkUIFields?.twoOptionDropDown(aFldList, aFldSubType,inputLayout,editText,aFldList.defaultValue)
                            parentLayout.addView(inflaterview, layoutParams)
                        }
                    }
                }

                "GeoLocation" ->{
                    var inflaterview: View = layoutInflater!!.inflate(R.layout.location_editext_design, null, false)
                    var relativeLayout= inflaterview.findViewById<ConstraintLayout>(R.id.location_LAY)
                    var inputLayout= inflaterview.findViewById<TextInputLayout>(R.id.form_location_LAY)
                    var editText= inflaterview.findViewById<TextInputEditText>(R.id.form_location_EDT)
                    var imageView=inflaterview.findViewById<ImageView>(R.id.location_Icon)
                    // mLocation gets the module and list name before geoLocationCreation receives
                    // it. While mLocation is null, both receive or do nothing with null.
                    mLocation?.dynamicListViewDetail(mPassObject, "LinkedSubgridList")
                    relativeLayout.visibility=View.VISIBLE
                    inputLayout.visibility=View.VISIBLE
                    tkUIFields?.geoLocationCreation(aFldList,aFldSubType,inputLayout,editText,imageView, mFragmentManager,this,mLocation,mMobileView.viewName,"LinkedSubGridView")
                    parentLayout.addView(inflaterview,layoutParams)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
