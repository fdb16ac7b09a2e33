/*
 * Builds one filter row per call. It reads a field and its sub type from the database, inflates a
 * form layout that holds every kind of input, and leaves visible only the input that the sub type
 * calls for. The chosen widget is handed to a TKUiFields creation method that fills it from the
 * field record, and the row is then appended to the caller's layout. Each call also records the
 * field's identity in a list kept on the instance, so an instance used for several fields returns
 * a list that grows with every call.
 */
package com.pelronix.carambola.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity

import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.ArrayList

class TKAdvancedFilterView {

    /**
     * Reassigned from the given activity at the start of every createDynamicFilterView call and
     * not set anywhere else, so reading it before the first call throws.
     */
    private lateinit var mDBHelper: TKDbHelper
    /**
     * Never cleared here. Each call appends one entry and returns this same list object, so the
     * caller sees entries for all fields built so far, in call order, including a repeat entry if
     * the same field is added twice.
     */
    var aSaveFilterList = ArrayList<CommonSaveValue>()

    fun createDynamicFilterView(
        fieldID: String?,
        parentLayout: LinearLayout,
        activity: FragmentActivity,
        mFragmentManager: TKFragmentManager,
        tkUIFields: TKUiFields
    ): java.util.ArrayList<CommonSaveValue> {
        mDBHelper = TKDbHelper(activity)
        var saveValue = CommonSaveValue()
        // fieldID must be non-null, because the !! throws before anything is inflated or added to
        // the parent. The next lookup likewise forces the field's sub type ID and type ID to be
        // non-null.
        var mField = mDBHelper.getFieldDetails("Field", fieldID!!)
        var mFieldSubType = mDBHelper.getFieldSubTypDetails(
            "FieldSubType",
            mField.fieldSubTypeID!!, mField.fieldTypeID!!
        )
        var inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Inflated with no parent, so any layout params on the layout's root are not applied. The
        // MATCH_PARENT width and WRAP_CONTENT height built above are supplied instead when the
        // view is added at the end.
        var view = inflater.inflate(R.layout.inflate_add_filter_form_view, null)
        val form_add_EDT = view.findViewById(R.id.form_add_EDT) as TextInputEditText
        val form_add_TL = view.findViewById(R.id.form_add_TL) as TextInputLayout
        val form_add_mul_TL = view.findViewById(R.id.form_add_mul_TL) as TextInputLayout
        val form_add_mul_EDT = view.findViewById(R.id.form_add_mul_EDT) as TextInputEditText
        var form_spinner_LAY = view.findViewById(R.id.form_spinner_LAY) as TextInputLayout
        var form_spinner_EDT = view.findViewById(R.id.form_spinner_EDT) as TextInputEditText

        val form_radio_group = view.findViewById<RadioGroup>(R.id.form_radio_group)
        val form_RadioGroup_layout = view.findViewById<LinearLayout>(R.id.form_RadioGroup_layout)
        var form_RadioGroup_text = view.findViewById<TextView>(R.id.form_RadioGroup_text)
        val form_switch = view.findViewById<SwitchCompat>(R.id.form_switch)
        val form_SwitchCompat_layout =
            view.findViewById<LinearLayout>(R.id.form_SwitchCompat_layout)
        val form_checkbox_layout = view.findViewById<LinearLayout>(R.id.form_checkbox_layout)
        val form_checkbox_text = view.findViewById<TextView>(R.id.form_checkbox_text)
        val form_checkbox = view.findViewById<AppCompatCheckBox>(R.id.form_checkbox)

        // Only the field's identity and sub type name are stored, not the input's value.
        saveValue.internalName = mField.internalName
        saveValue.fieldType = mFieldSubType.internalName
        saveValue.fieldID = mField.fieldID
        saveValue.fieldName = mField.fieldName
        // The entry is added before any widget is set up, so it is present even when the sub type
        // matches none of the branches below.
        aSaveFilterList.add(saveValue)

        // Show only the input matching the field's sub type
        if (mFieldSubType.internalName != null) {
            // When the sub type name is null or matches none of the listed names, no visibility is
            // changed. The row is still added, with each input keeping the visibility given by the
            // layout file.
            when (mFieldSubType.internalName) {
                "SmallInt",
                "BigInt",
                "TinyInt",
                "SmallMoney",
                "BigMoney",
                "Percentage",
                "DefaultInt",
                "Phone",
                "Mobile",
                "Website",
                "Fax",
                "Email",
                "SingleFreeText",
                "Decimal" -> {
                    // Single-line sub types hide the spinner and radio group but leave the
                    // multi-line input at its layout visibility.
                    form_spinner_LAY.visibility = View.GONE
                    form_RadioGroup_layout.visibility = View.GONE
                    form_add_TL.visibility = View.VISIBLE
                    tkUIFields.editTextCreation(
                        mField,
                        mFieldSubType,
                        form_add_EDT,
                        form_add_TL,
                        "1"
                    )
                }
                "TimeOnly",
                "DateOnly",
                "DateTime",
                "FixedList",
                "LookupFull",
                "LookupLite" -> {
                    // Date, time, fixed-list and lookup sub types all share the spinner-style
                    // input, which lookupCreation sets up with the fragment manager passed in.
                    form_spinner_LAY.visibility = View.VISIBLE
                    form_add_mul_TL.visibility = View.GONE
                    form_add_TL.visibility = View.GONE
                    form_checkbox.visibility = View.GONE
                    form_RadioGroup_layout.visibility = View.GONE
                    tkUIFields.lookupCreation(
                        mField, mFieldSubType, form_spinner_LAY, form_spinner_EDT,
                        mFragmentManager, "111"
                    )
                }
                "MultiFreeText",
                "MultiHTMLText" -> {
                    // Both multi-line sub types use the separate multi-line input, not the
                    // single-line one.
                    form_add_mul_TL.visibility = View.VISIBLE
                    form_add_TL.visibility = View.GONE
                    form_RadioGroup_layout.visibility = View.GONE
                    tkUIFields.multiLineTextCreation(
                        mField,
                        mFieldSubType,
                        form_add_mul_EDT,
                        form_add_mul_TL
                    )
                }
                "Checkbox",
                "Radiobutton",
                "ToggleSwitch",
                "DropdownList" -> {
                    form_add_mul_TL.visibility = View.GONE
                    form_add_TL.visibility = View.GONE
                    form_spinner_LAY.visibility = View.GONE
                    // The outer branch already limits the name to these four values, so exactly
                    // one inner case runs. Each case receives mField.defaultValue along with its
                    // own container and widgets.
                    when {
                        mFieldSubType.internalName.equals("Radiobutton") ->
                            tkUIFields.twoOptionRadioButton(
                                mField,
                                mFieldSubType,
                                form_RadioGroup_layout,
                                form_RadioGroup_text,
                                form_radio_group,
                                mField.defaultValue
                            )
                        mFieldSubType.internalName.equals("Checkbox") ->
                            tkUIFields.twoOptionCheckBox(
                                mField,
                                mFieldSubType,
                                form_checkbox_layout,
                                form_checkbox_text,
                                form_checkbox,
                                mField.defaultValue
                            )
                        mFieldSubType.internalName.equals("ToggleSwitch") ->
                            tkUIFields.twoOptionSwitch(
                                mField,
                                mFieldSubType,
                                form_SwitchCompat_layout,
                                form_switch,
                                mField.defaultValue
                            )
                        mFieldSubType.internalName.equals("DropdownList") ->
                            tkUIFields.twoOptionDropDown(
                                mField,
                                mFieldSubType,
                                form_spinner_LAY,
                                form_spinner_EDT,
                                mField.defaultValue
                            )
                        else -> {
                        }
                    }
                }
            }
        }
        // Added after parentLayout's existing children, so rows appear in the order the calls are
        // made.
        parentLayout.addView(view, layoutParams)
        return aSaveFilterList
    }
}
