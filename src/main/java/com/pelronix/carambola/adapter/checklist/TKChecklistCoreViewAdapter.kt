/*
 * Shows one checklist record as a read-only list of form fields in a RecyclerView, one row per
 * MobileFormField. onBindViewHolder first hides every section of the shared row layout. It then
 * loads the field and its subtype through mDBHelper and hands them to callSingleDesign. That
 * method picks the single section matching the subtype's internal name, fills it from aListItem
 * through mFilterFunction.setColumnValue and disables input. List-type values are turned into
 * display names through mDBHelperChecklist or mDBHelper. The lateinit fields are set only by the
 * seven-argument constructor, so the adapter must be built with it before the RecyclerView counts
 * or binds rows.
 */
package com.pelronix.carambola.adapter.checklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKFilterFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.ArrayList
import java.util.HashMap

/**
 * Only reads data and never writes back; every input view it shows is disabled or not clickable.
 */
class TKChecklistCoreViewAdapter : RecyclerView.Adapter<TKChecklistCoreViewAdapter.ViewHolder> {
    private val mLogger = Logger()
    private lateinit var mContext: Context
    /**
     * Raw record values, passed whole to setColumnValue together with each Field to get that
     * field's display text.
     */
    private lateinit var aListItem: HashMap<String, String>
    private lateinit var aMobileAddListItem: ArrayList<MobileFormField>
    private lateinit var mDBHelperChecklist: TKDbHelperChecklist
    /**
     * Nullable but dereferenced with !! on every bind, so a null here fails each row inside the
     * try blocks, and that row is only logged.
     */
    private var mDBHelper: TKDbHelper? = null
    private var mFilterFunction: TKFilterFunction? = null
    /**
     * Only the exact string "1" counts as completed, and it is read only for the
     * NextAssessmentDate DateTime field.
     */
    private var mIsCompleted = ""
    private val mTKHelper = TKHelper()

    /**
     * Leaves mContext, aListItem, aMobileAddListItem and mDBHelperChecklist uninitialised, so
     * getItemCount would throw UninitializedPropertyAccessException on an adapter built this way.
     */
    constructor()

    constructor(
        mContext: Context,
        aListItem: HashMap<String, String>,
        aMobileAddListItem: ArrayList<MobileFormField>,
        aDBHelperChecklist: TKDbHelperChecklist,
        aDBHelper: TKDbHelper,
        aTKFilterFunction: TKFilterFunction,
        aIsCompleted: String
    ) {
        this.mContext = mContext
        this.aListItem = aListItem
        this.aMobileAddListItem = aMobileAddListItem
        mDBHelperChecklist = aDBHelperChecklist
        mDBHelper = aDBHelper
        mFilterFunction = aTKFilterFunction
        mIsCompleted = aIsCompleted
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Replaces the constructor context with the parent's context on each holder creation, and
        // that context is what the later getColor and styling calls use.
        mContext = parent.context
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.inflate_add_form_view_new, parent, false))

    }

    /**
     * An empty list gives 0 here, the same as its size, so no rows are created.
     */
    override fun getItemCount(): Int {
        if (aMobileAddListItem.size > 0) {
            return aMobileAddListItem.size
        }
        return 0
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // Recycled holders keep the visibility set by their previous binding, so without this
            // reset a row could show the old field's section as well as the new one.
            hideAllSections(holder)
            val mMobileFormField = aMobileAddListItem[position]
            // A null fieldID, fieldSubTypeID or fieldTypeID throws at its !! and lands in the
            // catch below, leaving the row with every section hidden.
            val mField = mDBHelper!!.getFieldDetails("Field", mMobileFormField.fieldID!!)
            callSingleDesign(
                mField,
                mDBHelper!!.getFieldSubTypDetails(
                    "FieldSubType",
                    mField.fieldSubTypeID!!,
                    mField.fieldTypeID!!
                ), mMobileFormField, holder
            )
        } catch (e: java.lang.Exception) {
            mLogger.e(e.toString())
        }
    }

    /**
     * Subtype names matched by no branch leave all sections hidden, but the styling calls after
     * the when still run.
     */
    private fun callSingleDesign(aFiledType: Field, mFiledSubType: FieldSubType, aMobileFormField: MobileFormField, aViewHolder: ViewHolder) {
        try {
            when (mFiledSubType.internalName) {
                "TimeOnly", "DateOnly", "DateTime" -> {
                    // The value is read once, then passed through convertDateTime with the same
                    // pattern as input and output, picked by subtype, before it is shown.
                    var datevalue = mFilterFunction!!.setColumnValue(aListItem, aFiledType, mFiledSubType.internalName.toString())

                    when(mFiledSubType.internalName){
                        "TimeOnly" -> {
                            datevalue = mTKHelper.convertDateTime(datevalue, "HH:mm", "HH:mm")
                            aViewHolder.aCalenderIcon.setImageResource(R.drawable.ic_time_icon)
                        }
                        "DateOnly" -> {
                            datevalue = mTKHelper.convertDateTime(datevalue, "yyyy-MM-dd", "yyyy-MM-dd")
                            aViewHolder.aCalenderIcon.setImageResource(R.drawable.ic_date_icon)
                        }
                        "DateTime" ->{
                            aViewHolder.aCalenderIcon.setImageResource(R.drawable.ic_date_time_icon)
                            // For DateTime, only fields other than NextAssessmentDate go through
                            // convertDateTime, and NextAssessmentDate keeps the text
                            // setColumnValue returned.
                            when(aFiledType.internalName){
                                "NextAssessmentDate" ->{
                                    val mIsComplete = mIsCompleted == "1"
                                    if (mIsComplete && datevalue.isNotEmpty()) {
                                        aViewHolder.aCalenderLAY.visibility = View.VISIBLE
                                    } else if (datevalue.isEmpty()) {
                                        aViewHolder.aCalenderLAY.visibility = View.GONE
                                    }
                                }else ->{
                                    datevalue = mTKHelper.convertDateTime(datevalue, "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss.SSS")
                                }
                            }
                        }
                    }

                    // Sets the container's final visibility. For example, a DateTime
                    // NextAssessmentDate field with an empty value becomes GONE, and every other
                    // date case becomes VISIBLE whatever mIsCompleted holds.
                    aViewHolder.aCalenderLAY.visibility =
                        if (mFiledSubType.internalName == "DateTime" && aFiledType.internalName == "NextAssessmentDate" && datevalue.isEmpty()) View.GONE else View.VISIBLE
                    aViewHolder.aCalenderEditLAY.visibility = View.VISIBLE
                    aViewHolder.aCalenderEDT.visibility = View.VISIBLE
                    aViewHolder.aCalenderIcon.visibility = View.VISIBLE

                    aViewHolder.aCalenderEDT.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.black
                        )
                    )
                    // Disabling the text field and its layout keeps the date view-only; the black
                    // text colour keeps the disabled value readable.
                    aViewHolder.aCalenderEDT.isClickable = false
                    aViewHolder.aCalenderEDT.isEnabled = false
                    aViewHolder.aCalenderEditLAY.isClickable = false
                    // The field name shows as the floating hint above the value rather than as
                    // separate label text.
                    aViewHolder.aCalenderEditLAY.hint = aMobileFormField.fieldName

                    aViewHolder.aCalenderEDT.setText(datevalue)
                }
                "DefaultInt", "Decimal", "SmallInt", "TinyInt", "BigInt", "SmallMoney", "BigMoney", "Numeric", "Percentage", "SingleFreeText", "Alphanumeric", "Email", "Website", "Phone", "Mobile", "Fax" -> {
                    aViewHolder.aEditTextLayout.visibility = View.VISIBLE
                    aViewHolder.aEditTextInput.visibility = View.VISIBLE

                    aViewHolder.aEditText.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.black
                        )
                    )
                    aViewHolder.aEditText.isClickable = false
                    aViewHolder.aEditText.isEnabled = false
                    aViewHolder.aEditTextInput.isClickable = false
                    aViewHolder.aEditTextInput.hint = aMobileFormField.fieldName

                    val textvalue =
                            mFilterFunction!!.setColumnValue(aListItem, aFiledType, mFiledSubType.internalName.toString())

                    aViewHolder.aEditText.setText(textvalue)

                }
                "MultiFreeText", "MultiHTMLText" -> {

                    // Both multi-line subtypes share this section, and HTML text is set as plain
                    // text without rendering.
                    aViewHolder.aMulEditLayout.visibility = View.VISIBLE
                    aViewHolder.aMulEditTextInput.visibility = View.VISIBLE

                    aViewHolder.aMultiLineEDT.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.black
                        )
                    )
                    aViewHolder.aMultiLineEDT.isClickable = false
                    aViewHolder.aMultiLineEDT.isEnabled = false
                    aViewHolder.aMulEditTextInput.isClickable = false
                    aViewHolder.aMulEditTextInput.hint = aMobileFormField.fieldName

                    val textvalue =
                            mFilterFunction!!.setColumnValue(aListItem, aFiledType, mFiledSubType.internalName.toString())
                    aViewHolder.aMultiLineEDT.setText(textvalue)
                }

                "FixedList", "LookupFull", "LookupLite" -> {

                    // List and lookup fields store a key, so the section shows a name resolved
                    // from that key rather than the stored value.
                    aViewHolder.aSpinnerEDT.visibility = View.VISIBLE
                    aViewHolder.aSpinnerLAY.visibility = View.VISIBLE
                    aViewHolder.aSpinnerRel.visibility = View.VISIBLE

                    aViewHolder.aSpinnerEDT.setTextColor(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.black
                        )
                    )
                    aViewHolder.aSpinnerEDT.isClickable = false
                    aViewHolder.aSpinnerEDT.isEnabled = false
                    aViewHolder.aSpinnerLAY.isClickable = false
                    aViewHolder.aSpinnerLAY.hint = aMobileFormField.fieldName

                    val spinnerText =
                            mFilterFunction!!.setColumnValue(aListItem, aFiledType, mFiledSubType.internalName.toString())

                    // The name lookup depends on the field's internal name. "ChecklistCategory"
                    // reads the category table, "Notify" calls notifyToUserValue with the context,
                    // and any other field looks the value up in the ListValue table.
                    val listValue = when (aFiledType.internalName) {
                        "ChecklistCategory" -> {
                            mDBHelperChecklist.getChecklistCategoryName("ChecklistCategory", spinnerText)
                        }
                        "Notify" -> {
                            mDBHelperChecklist.notifyToUserValue(spinnerText, mContext!!, "Notify")
                        }
                        else -> {
                            // Calls setColumnValue again with the same arguments as spinnerText,
                            // so it looks up the same key.
                            mDBHelper!!.getFieldListName(
                                "ListValue",
                                mFilterFunction!!.setColumnValue(
                                    aListItem,
                                    aFiledType,
                                    mFiledSubType.internalName.toString()
                                )
                            )
                        }
                    }

                    aViewHolder.aSpinnerEDT.setText(listValue)
                }
                "Checkbox", "ToggleSwitch", "Radiobutton", "DropdownList" -> {
                    // Checkbox, toggle, radio and dropdown subtypes all show as one disabled
                    // switch whose own text carries the field name.
                    aViewHolder.aSwitchCompat.isEnabled = false
                    aViewHolder.aSwitchCompatLayout.visibility = View.VISIBLE
                    aViewHolder.aSwitchCompat.text = aMobileFormField.fieldName

                    val switchvalue =
                            mFilterFunction!!.setColumnValue(aListItem, aFiledType, mFiledSubType.internalName.toString())

                    // Checked only for the exact string "1"; "0", an empty string or "true" all
                    // leave it unchecked.
                    aViewHolder.aSwitchCompat.isChecked = switchvalue == "1"
                }
            }

            // These styling calls run for every subtype, including sections that stay hidden, so
            // each holder gets the same outline settings whichever section is visible.
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aViewHolder.aEditText, aViewHolder.aEditTextInput, mContext!!, false, true)
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aViewHolder.aMultiLineEDT, aViewHolder.aMulEditTextInput, mContext!!, false, true)
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aViewHolder.aSpinnerEDT, aViewHolder.aSpinnerLAY, mContext!!, false, true)
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aViewHolder.aEditText, aViewHolder.aEditTextInput, mContext!!, false, true)
            // The calendar pair is styled with one argument fewer than the other pairs.
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aViewHolder.aCalenderEDT, aViewHolder.aCalenderEditLAY, mContext!!, false)
            // Applies the switch's font and colour after it is disabled and filled.
            mTKHelper.setSwitchControlFontandColor(aViewHolder.aSwitchCompat, mContext!!)

        } catch (e: Exception) {
            mLogger.e(e.toString())
        }

    }

    /**
     * Hides only the five outer containers; inner views set VISIBLE in earlier bindings stay so,
     * but they cannot show while their container is GONE.
     */
    private fun hideAllSections(aViewHolder: ViewHolder) {
        aViewHolder.aEditTextLayout.visibility = View.GONE
        aViewHolder.aMulEditLayout.visibility = View.GONE
        aViewHolder.aSpinnerRel.visibility = View.GONE
        aViewHolder.aSwitchCompatLayout.visibility = View.GONE
        aViewHolder.aCalenderLAY.visibility = View.GONE
    }

    private fun oldLogic() {
    }

    /**
     * Keeps one reference to each section view of inflate_add_form_view_new, found once per
     * holder, so binding a row does no view lookups.
     */
    class ViewHolder(aView: View) : RecyclerView.ViewHolder(aView) {
        val aEditText: TextInputEditText = aView.findViewById(R.id.form_add_EDT)
        val aEditTextInput: TextInputLayout = aView.findViewById(R.id.form_add_TL)
        val aEditTextLayout: LinearLayout = aView.findViewById(R.id.single_edit_layout)
        val aMulEditTextInput: TextInputLayout = aView.findViewById(R.id.form_add_mul_TL)
        val aMultiLineEDT: TextInputEditText = aView.findViewById(R.id.form_add_mul_EDT)
        val aMulEditLayout: LinearLayout = aView.findViewById(R.id.multi_edit_layout)
        val aSwitchCompat: SwitchCompat  = aView.findViewById(R.id.form_switch)
        val aSwitchCompatLayout: LinearLayout = aView.findViewById(R.id.form_SwitchCompat_layout)
        val aSpinnerRel: RelativeLayout = aView.findViewById(R.id.spinner_LAY)
        val aSpinnerLAY: TextInputLayout = aView.findViewById(R.id.form_spinner_LAY)
        val aSpinnerEDT: TextInputEditText = aView.findViewById(R.id.form_spinner_EDT)
        /**
         * Outer calendar container, the only one of the five whose visibility callSingleDesign
         * decides from the data.
         */
        val aCalenderLAY: RelativeLayout = aView.findViewById(R.id.calender_LAY)
        val aCalenderEditLAY: TextInputLayout = aView.findViewById(R.id.form_editTextDate_LAY)
        val aCalenderEDT: TextInputEditText = aView.findViewById(R.id.form_editTextDate_EDT)
        val aCalenderIcon: ImageView = aView.findViewById(R.id.edit_calender_Icon)
    }
}
