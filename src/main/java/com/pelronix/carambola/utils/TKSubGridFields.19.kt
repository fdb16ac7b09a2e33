package com.pelronix.carambola.utils

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatTextView
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ActionBuilderSaveValue
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListModel
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.screens.TKActionBuilder
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.util.ArrayList
import java.util.HashMap

/**
 * Builds the subgrid input widgets for date/time, fixed-list and lookup fields from the field
 * definitions held in TKDbHelper.
 */
class TKSubGridFields : CommonValues {

    private var mContext: Context? = null
    private var myDynamicLAY: LinearLayout? = null
    private lateinit var mDBHelper: TKDbHelper
    private val mTKHelper: TKHelper
    private lateinit var mFilterFunction: TKFilterFunction
    private lateinit var mActionBuilder: TKActionBuilder

    private fun dateTimeCreation(aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout, aSpinnerEDT: TextInputEditText, aCalenderIcon: ImageView, aBusinessValues: String?, mActionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?, aSaveValue: CommonSaveValue) {

        // Null becomes "" only for the conversion below; the layout tag still gets the raw,
        // possibly null, value.
        val aBusinessValue: String = aBusinessValues ?: ""
        try {
            val getFieldFormate: String = run {
                if (aFiledType.getFieldFormat().isNullOrBlank()) {
                    "dd/mm/yyyy HH:mm"
                } else {
                    aFiledType.getFieldFormat().toString()
                }
            }
            // The layout tag keeps the stored value as it came in, while the edit text shows the
            // converted text.
            aSpinnerLAY.tag = aBusinessValues
            // The stored value is read as "yyyy-MM-dd HH:mm:ss.SSS" and written in the field
            // format, then shifted from UTC to local time.
            val getDateWithTime = mTKHelper.convertDateTime(aBusinessValue, "yyyy-MM-dd HH:mm:ss.SSS", getFieldFormate)
            val date = mTKHelper.convertDateTimeUTCtoLocal("FromSubGrid", getDateWithTime)
            aSpinnerEDT.setText(date)
            // The action builder runs before the picker opens on each icon tap.
            aCalenderIcon.setOnClickListener(View.OnClickListener {
                callDateEnterActionBuilder(aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType as Field)
                dateTimePickerDialog(aSpinnerEDT, aSpinnerLAY, mActionBilderSaveValue, aSaveValue, aFiledType as Field,
                        if (aFiledType.getFieldFormat().isNullOrBlank()) "dd/mm/yyyy HH:mm" else aFiledType.getFieldFormat().toString())
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fixedListCreation(aSpinnerLAY: TextInputLayout, aSpinnerEDT: Any, field: Field, aTag: FormTag) {
        val fieldID = field.fieldID
        // The field must have an ID here; a null ID throws.
        val aFiledList = mDBHelper.getFieldList("FieldList", fieldID!!)
        val aListModal: ArrayList<ListModel>? = mDBHelper.getListData("List", aFiledList.listID ?: "")
        var aListValue: ArrayList<ListValue> = mDBHelper.getListValue("ListValue", aFiledList.listID ?: "")
        var parentListID: String?

        if (aFiledList.isChildList.equals("1")) {
            parentListID = aFiledList.listID ?: ""

            val childList: ArrayList<FixedListMasterChildAssignment> = getChildList(aFiledList, field.fieldID ?: "")
            val getParentValue: String? = getParentValue(aFiledList)

            // With child assignments, values are filtered by the parent's current value. With
            // none, the list is emptied unless the parent value is exactly ""; a null parent value
            // also empties it.
            if (childList.size > 0) {
                aListValue = mDBHelper.getListValueWithChild(parentListID, field.fieldID ?: "", getParentValue ?: "")
            } else {
                if (getParentValue != "") {
                    aListValue = ArrayList<ListValue>()
                }
            }

        }


        // Only the first list model decides multi-select; with no list model the field falls back
        // to single select.
        if (!aListModal.isNullOrEmpty()) {
            if (aListModal[0].isMultiselect.equals("0")) {
                aTag.multiSelect = "0"
                customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListValue, field)
            } else {
                aTag.multiSelect = "1"
                customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListValue, field)
            }
        } else {
            aTag.multiSelect = "0"
            customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListValue, field)
        }

        // The tag is attached only for these two widget types; any other widget gets the dialog
        // but no tag.
        when (aSpinnerEDT) {
            is TextInputEditText -> {
                aSpinnerEDT.setTag(aTag)
            }
            is AppCompatAutoCompleteTextView -> {
                aSpinnerEDT.setTag(aTag)
            }
        }
    }

    private fun lookupLiteCreation(field: Field, aSpinnerLAY: TextInputLayout, aSpinnerEDT: Any, aTag: FormTag) {
        val getFieldLookUp: java.util.ArrayList<FiledLookUp> = field.fieldID?.let { mDBHelper.getFiledLookupIDList("FieldLookup", it) }!!
        var aFilterLookupList = ArrayList<ListValue>()
        // Only the first lookup entry is used for the module, the user filter and the multi-select
        // flag.
        if (getFieldLookUp.size > 0) {
            val aModule = mDBHelper.getModule("Module", getFieldLookUp.get(0).moduleID!!)
            val moduleName: String
            if (aModule.availableInMobile == "1") {
                moduleName = mDBHelper.getModuleInternalName("Module", getFieldLookUp!!.get(0).moduleID.toString())
                // An empty module name still goes to the generic filter, with that empty name.
                if (moduleName.length > 0) {
                    if (moduleName.equals("User", true)) {
                        aFilterLookupList = ArrayList<ListValue>()

                        // For the User module, a non-empty security role limits the list to users
                        // assigned through those roles and user IDs; otherwise the full assigned
                        // list is used.
                        if (getFieldLookUp.get(0).securityRoleID != null && getFieldLookUp.get(0).securityRoleID != "") {

                            val copySecRoleID = mTKHelper.INConditionConverts(getFieldLookUp.get(0).securityRoleID ?: "")
                            val copyUserID = mTKHelper.INConditionConverts(getFieldLookUp.get(0).userID ?: "")
                            aFilterLookupList.addAll((mDBHelper.getAssignedListSecurity(copySecRoleID, copyUserID)))
                        } else {
                            aFilterLookupList = (mDBHelper.getAssignedList())
                        }

                    } else {
                        aFilterLookupList = mFilterFunction.getFilterLookupList(getFieldLookUp, moduleName)
                    }
                } else {
                    aFilterLookupList = mFilterFunction.getFilterLookupList(getFieldLookUp, moduleName)
                }
                if (getFieldLookUp.get(0).isMultiselect.equals("0")) {
                    aTag.multiSelect = "0"
                    customSingleDialog(aSpinnerEDT, aSpinnerLAY, aFilterLookupList, field)
                } else {
                    aTag.multiSelect = "1"
                    customMultiDialog(aSpinnerEDT, aSpinnerLAY, aFilterLookupList, field)
                }
            } else {
                // No dialog is attached in either alert branch, but the tag is still set below.
                mTKHelper.showAlert(mContext!!, "No Record Found")
            }
        } else {
            mTKHelper.showAlert(mContext!!, "No Record Found")
        }
        when (aSpinnerEDT) {
            is TextInputEditText -> {
                aSpinnerEDT.setTag(aTag)
            }
            is AppCompatAutoCompleteTextView -> {
                aSpinnerEDT.setTag(aTag)
            }
        }
    }

    fun CalenderEditTextCreationInEditForm(aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout, aSpinnerEDT: TextInputEditText, aCalenderIcon: ImageView, lookUpValue: String?, fromSourceFiled: Boolean, tvLableValue: AppCompatTextView, itemValue: HashMap<String, String>, fromAdd: Boolean, mActionBilderSaveValue: ArrayList<ActionBuilderSaveValue>?, aSaveValue: CommonSaveValue, subgridField: MobileSubgridField
    ) {

        try {

            // Manual entry turns on the keyboard and cursor; otherwise the value can only come
            // from the picker.
            if (aFiledType.getIsAllowManualEntry().equals("1")) {
                mTKHelper.setCalenderEditTextInputType(aSpinnerEDT)
                aSpinnerEDT.focusable = View.FOCUSABLE
                aSpinnerEDT.showSoftInputOnFocus = true
                aSpinnerEDT.isCursorVisible = true

            } else {
                aSpinnerEDT.focusable = View.NOT_FOCUSABLE
                aSpinnerEDT.showSoftInputOnFocus = false
                aSpinnerEDT.isCursorVisible = false
            }
            aSpinnerLAY.hint = aFiledType.getFieldName()
            val aTag = FormTag()
            aTag.fieldName = aFiledType.getFieldName()
            aTag.internalName = aFiledType.getInternalName()
            aTag.mFieldType = aFiledSubType.getInternalName()
            aTag.commaSeparate = aFiledType.getIsCommaSeperated()
            aTag.fieldID = aFiledType.getFieldID()
            // The tag is set before the subtype setup and default value below, which read and add
            // to the widgets.
            aSpinnerEDT.tag = aTag

            //red mark required field
            if (aFiledType.getIsRequired().equals("1", ignoreCase = false)) {
                // Only the exact strings "1" and "0" change the required marker; any other value
                // leaves the layout as it was.
                markRequiredInRed(aSpinnerLAY)
            } else if (aFiledType.getIsRequired().equals("0", ignoreCase = false)) {
                markNotRequired(aSpinnerLAY)
            }

            //read only field
            var mreadOnly = false
            // Read-only wins over the subgrid enable flag. mreadOnly is then passed on to the
            // outline styling.
            if (aFiledType.getIsReadOnly().equals("1", ignoreCase = false)) {
                aSpinnerEDT.isEnabled = false
                aCalenderIcon.isEnabled = false
                mreadOnly = true
            } else if (aFiledType.getIsReadOnly().equals("0", ignoreCase = false)) {
                //enable and disable
                if (aFiledType.getIsFieldEnabledSubGrid().equals("1", ignoreCase = false)) {
                    aSpinnerEDT.isEnabled = true
                    aCalenderIcon.isEnabled = true

                } else if (aFiledType.getIsFieldEnabledSubGrid().equals("0", ignoreCase = false)) {
                    aSpinnerEDT.isEnabled = false
                    aCalenderIcon.isEnabled = false

                }

            }


            // delete key clears the whole value, remembering the previous valid date
            aSpinnerEDT.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Consuming the delete key stops normal backspace, so one press clears the
                    // whole date. The old text is kept only if it parses in the field format.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (aSpinnerEDT.text.toString().length != 0 && mTKHelper.isDateValid(aSpinnerEDT.text.toString(), aFiledType.getFieldFormat().toString())) {
                            aSaveValue.dateOldValue = aSpinnerEDT.text.toString()
                        }
                        aSpinnerEDT.setText("")
                        return true
                    }
                    return false
                }
            })

            // The focus listener and subgrid action builder are wired only when the save value is
            // flagged for the action builder.
            if (aSaveValue.isActionBilder == true) {
                myDynamicLAY?.let {
                    mActionBuilder.getSubGridActionBuilderFunction(mContext, it)
                }
                CalenderFocusChangeListener(aSpinnerEDT, aSpinnerLAY, aSaveValue, mActionBilderSaveValue, aFiledType as Field)
            }

            when {
                aFiledSubType.getInternalName().equals("DateTime", ignoreCase = false) -> {
                    // 16 is the length of "dd/mm/yyyy HH:mm" (10 for the date, 1 space, 5 for the
                    // time).
                    val calculatedLength = 16
                    mTKHelper.setEditTextMaxLength(aSpinnerEDT, calculatedLength)
                    aCalenderIcon.setImageResource(R.drawable.ic_date_time_icon)
                    dateTimeCreation(aFiledType, aFiledSubType, aSpinnerLAY, aSpinnerEDT, aCalenderIcon, lookUpValue, mActionBilderSaveValue, aSaveValue)
                }
                aFiledSubType.getInternalName().equals("DateOnly", ignoreCase = false) -> {
                    // 10 is the length of "dd/mm/yyyy".
                    val calculatedLength = 10
                    mTKHelper.setEditTextMaxLength(aSpinnerEDT, calculatedLength)
                    aCalenderIcon.setImageResource(R.drawable.ic_date_icon)
                    dateOnlyCreation(aFiledType, aFiledSubType, aSpinnerLAY, aSpinnerEDT, aCalenderIcon, lookUpValue, mActionBilderSaveValue, aSaveValue)
                }
                aFiledSubType.getInternalName().equals("TimeOnly", ignoreCase = false) -> {
                    // 5 is the length of "HH:mm".
                    val calculatedLength = 5
                    mTKHelper.setEditTextMaxLength(aSpinnerEDT, calculatedLength)
                    aCalenderIcon.setImageResource(R.drawable.ic_time_icon)
                    timeOnlyCreation(aFiledType, aFiledSubType, aSpinnerLAY, aSpinnerEDT, aCalenderIcon, lookUpValue, mActionBilderSaveValue, aSaveValue)
                }
            }


            // load default date and time
            if ( lookUpValue.isNullOrBlank() && aFiledType.getDefaultValue() != null && !aFiledType.getDefaultValue().isNullOrBlank() ){
                // This runs after the subtype setup, so a default overwrites the text and layout
                // tag that setup left. It applies only when no value was passed in, and it gets
                // the format conversion but not the UTC-to-local step.
                val getFieldFormate: String = run {
                    if (aFiledType.getFieldFormat().isNullOrBlank()) {
                        "dd/mm/yyyy HH:mm"
                    } else {
                        aFiledType.getFieldFormat().toString()
                    }
                }

                aSpinnerLAY.tag = aFiledType.getDefaultValue()
                aSpinnerEDT.setText(mTKHelper.convertDateTime(aFiledType.getDefaultValue() ?: "", "yyyy-MM-dd HH:mm:ss.SSS", getFieldFormate))
            }


            // This is copied after the default is applied, so the label shows the final text.
            if (fromSourceFiled) {
                tvLableValue.tag = aTag
                tvLableValue.text = aSpinnerEDT.text
            }

            // Add mode always gets the outline styling. Otherwise "SubgridEditIconRecord" equal to
            // "1" enables it when present. When that key is absent, styling applies if
            // "isDoneVisible" is "0", or else the linked-subgrid flag decides.
            if (fromAdd) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
            } else {
                if (itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible") == "0") {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
                        }
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
                    }
                } else {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue.get("SubgridEditIconRecord").equals("1")) {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
                        }
                    } else {
                        // A null flag throws here. The outer catch swallows it, so the styling is
                        // skipped.
                        if (aFiledType.isFromLinkedSubgridEnabled() ?: throw KotlinNullPointerException()) {
                            mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, (mContext ?: throw KotlinNullPointerException()), false, mreadOnly)
                        }
                    }
                }
            }


        } catch (e: java.lang.Exception) {
            // Any failure is only logged and leaves the field partly set up.
            e.printStackTrace()

        }

    }

}
