package com.pelronix.carambola.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.pelronix.carambola.adapter.TKAutoCompleteSingleAdapter
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

public class TKSubGridFields(private val mTKHelper: TKHelper) : CommonValues {
    var myDynamicLAY: LinearLayout? = null
    private var subGridFieldsList: Map<String, ArrayList<MobileSubgridField>>? = null
    private val mFragmentList: ArrayList<Fragment> = ArrayList()
    private var mObjectModule: Module? = null
    private var mContext: Context? = null
    private var mDBHelper: TKDbHelper? = null
    private var mFilterFunction: TKFilterFunction? = null
    private var aTaskCommonVal = ArrayList<CommonSaveValue>()

    // Sets up a lookup (auto-complete) field of a sub-grid row: styling, adapter and listeners.
    @Suppress("UNCHECKED_CAST")
    fun autoLookupCreation(
        aFiledType: Field, aFiledSubType: FieldSubType, aSpinnerLAY: TextInputLayout, aSpinnerEDT: AppCompatAutoCompleteTextView,
        mFragmentManager: TKFragmentManager, fromSourceFiled: Boolean, tvLableValue: AppCompatTextView,
        mobileSubgrid: MobileSubgrid, uniQueID: String?, tkSubGridAdapter: TKSubGridAdapter, adapterPosition: Int, subGridType: String?, itemValue: HashMap<String, String>, fromAdd: Boolean, fromEdit: Boolean,
        aSpinnerRel: RelativeLayout, aLookupAdd: ImageView, aLookupView: ImageView, mLookupPassAddData: LookUpPassData?, subgridField: MobileSubgridField
    ) {
        var moduleListDetails = ArrayList<ListValue>()
        var fieldLookups = arrayListOf<FiledLookUp>()
        var lookUp = Module()
        var recordModule = ""

        val isAdd: String
        val isDefault: String

        // Only the two lookup subtypes read FieldLookup rows. Every other subtype ends with isAdd
        // and isDefault at "0" and an empty fieldLookups, so the generic lookup branch further
        // down is skipped.
        if (aFiledSubType.getInternalName() == "LookupLite" || aFiledSubType.getInternalName() == "LookupFull") {
            fieldLookups = mDBHelper!!.getFiledLookupIDList("FieldLookup", aFiledType.getFieldID() ?: "")
            if (fieldLookups.size > 0) {
                var isAddValue: String
                // Any passed-in add data hides the add action, whatever the lookup row allows.
                isAddValue = if (mLookupPassAddData != null) {
                    "0"
                } else {
                    fieldLookups[0].getIsAdd() ?: "0"
                }
                // lookUp stays a blank Module when no lookup row exists, so its name and
                // mobile-availability checks below fail.
                lookUp = mDBHelper!!.getModule("Module", fieldLookups[0].getModuleID()!!)
                // Lookups into the User module never offer an add action, even when the row allows
                // it.
                if (lookUp.getInternalName() == "User") {
                    isAddValue = "0"
                }
                isAdd = isAddValue
                // Any value other than "0", null included, turns default selection on.
                isDefault = if (fieldLookups[0].getIsSetDefaultValue().equals("0")) {
                    "0"
                } else {
                    "1"
                }
            } else {
                isAdd = "0"
                isDefault = "0"
            }
        } else {
            isAdd = "0"
            isDefault = "0"
        }
        aLookupView.visibility = View.VISIBLE
        aSpinnerLAY.hint = aFiledType.getFieldName()

        val aTag = FormTag()
        aTag.setFieldName(aFiledType.getFieldName())
        aTag.setInternalName(aFiledType.getInternalName())
        aTag.setMFieldType(aFiledSubType.getInternalName())
        aTag.setCommaSeparate(aFiledType.getIsCommaSeperated())
        aTag.setFieldID(aFiledType.getFieldID())
        aSpinnerEDT.tag = aTag

        // Values other than "1" or "0" leave the layout's required styling as it was.
        if (aFiledType.getIsRequired() == "1") {
            markRequiredInRed(aSpinnerLAY)
        } else if (aFiledType.getIsRequired() == "0") {
            markNotRequired(aSpinnerLAY)
        }

        var isReadOnly = false

        // Read-only wins. The sub-grid enable flag is consulted only when IsReadOnly is exactly
        // "0", and any other value leaves the enabled state untouched.
        if (aFiledType.getIsReadOnly() == "1") {
            aSpinnerEDT.isEnabled = false
            aLookupAdd.isEnabled = false
            aLookupView.isEnabled = false
            isReadOnly = true
        } else if (aFiledType.getIsReadOnly() == "0") {
            aSpinnerEDT.isEnabled = true
            aLookupAdd.isEnabled = true
            aLookupView.isEnabled = true
            // This flag overrides the enabling done just above, so "0" disables the field inside a
            // sub-grid even when it is editable.
            if (aFiledType.getIsFieldEnabledSubGrid() == "1") {
                aSpinnerEDT.isEnabled = true
                aLookupAdd.isEnabled = true
                aLookupView.isEnabled = true
            } else if (aFiledType.getIsFieldEnabledSubGrid() == "0") {
                aSpinnerEDT.isEnabled = false
                aLookupAdd.isEnabled = false
                aLookupView.isEnabled = false
            }
        }

        if (isAdd == "1") {
            aLookupAdd.visibility = View.VISIBLE
            // Only alignment codes "3" and "2" get the extra padding, and only when the add icon
            // is shown.
            if (aFiledType.getMobileFieldAlignment() != null) {

                when (aFiledType.getMobileFieldAlignment()) {
                    "3" -> {

                        mTKHelper.setPaddingForAutoCompleteEditText(mContext!!, aSpinnerEDT)
                    }
                    "2" -> {

                        mTKHelper.setPaddingForAutoCompleteEditText(mContext!!, aSpinnerEDT)
                    }
                }
            }


            aLookupAdd.setOnClickListener {
                spinnerAddClick(
                    aFiledType,
                    mobileSubgrid,
                    aSpinnerEDT,
                    aSpinnerLAY,
                    uniQueID,
                    tkSubGridAdapter,
                    adapterPosition,
                    subGridType,
                    itemValue, fromAdd
                )
            }
            // Replaces any earlier click listener on the text box with one that does nothing.
            aSpinnerEDT.setOnClickListener { }
            aLookupView.setOnClickListener {
                spinnerClick(
                    aFiledType,
                    aFiledSubType,
                    aSpinnerEDT,
                    aSpinnerLAY,
                    aTag,
                    fromAdd,
                    mobileSubgrid,
                    uniQueID,
                    tkSubGridAdapter,
                    adapterPosition,
                    subGridType,
                    itemValue
                )
            }
        } else {
            // Without the add action, the view icon still opens the picker.
            aLookupAdd.visibility = View.GONE
            aLookupView.setOnClickListener {
                spinnerClick(
                    aFiledType,
                    aFiledSubType,
                    aSpinnerEDT,
                    aSpinnerLAY,
                    aTag,
                    fromAdd,
                    mobileSubgrid,
                    uniQueID,
                    tkSubGridAdapter,
                    adapterPosition,
                    subGridType,
                    itemValue
                )
            }
        }
        // The lookup rows are queried again here. isDefault can only be "1" when that list was
        // non-empty.
        if (isDefault == "1") {

            if (aFiledSubType.getInternalName() == "LookupLite" || aFiledSubType.getInternalName() == "LookupFull") {
                val defaultLookups = mDBHelper!!.getFiledLookupIDList("FieldLookup", aFiledType.getFieldID() ?: "")
                if (defaultLookups.size > 0) {
                    val fieldSubTypeDetails: FieldSubType
                    // A null record ID throws here, outside the try block, so the exception
                    // reaches the caller.
                    val aLookupRecordID: String = defaultLookups[0].getLookupModuleRecordID()!!
                    fieldSubTypeDetails =
                        (mDBHelper!!.getFieldSubTypDetails("FieldSubType", aFiledType.getFieldSubTypeID()!!, aFiledType.getFieldTypeID()!!))
                    setlookupLiteSelectedValue(aSpinnerLAY, aSpinnerEDT, aTag, aLookupRecordID, defaultLookups, aFiledType, fieldSubTypeDetails)
                }
            }
        }
        // This runs after the lookup default, so the label copy below sees the text left by both
        // steps.
        setSpinnerDefaultValue(aSpinnerEDT, aFiledType.getDefaultValue(), aSpinnerLAY, aFiledSubType.getInternalName(), aFiledType, aTag)

        mTKHelper.setFiledLength(aSpinnerEDT, aFiledType.getFieldLength())

        if (fromSourceFiled) {
            tvLableValue.tag = aTag
            // A one-time copy; later edits to the text box do not update the label.
            tvLableValue.text = aSpinnerEDT.text

        }

        // Any exception in the rest of the setup is only printed. The adapter, listeners and
        // outline styling after the failing step are then never applied.
        try {
            // The ModuleID and RecordID lookups are matched before the generic lookup branch, so
            // they never use the filter list.
            if (aFiledSubType.getInternalName().equals("LookupLite") && aFiledType.getInternalName().equals("ModuleID", ignoreCase = true)) {
                moduleListDetails = mDBHelper!!.getTaskListModule("Module", mObjectModule!!.getModuleID()!!)
            } else if (aFiledSubType.getInternalName().equals("LookupLite") && aFiledType.getInternalName().equals("RecordID", ignoreCase = true)) {
                if (aTaskCommonVal != null && !aTaskCommonVal.isEmpty()) {
                    if (aTaskCommonVal.size > 0) {
                        // The last ModuleID entry wins. With no such entry, recordModule stays
                        // empty.
                        for (i in aTaskCommonVal.indices) {
                            if (aTaskCommonVal[i].getInternalName().equals("ModuleID", ignoreCase = true)) {
                                recordModule = aTaskCommonVal[i].getADisplayValue()!!.trim()
                            }
                        }
                    }
                }
                moduleListDetails = mDBHelper!!.getTaskRecord(recordModule)
            } else if (fieldLookups.size > 0) {
                // This one module ID is served from the current module's task list, not from the
                // filter lookup.
                if (fieldLookups[0].getModuleID().equals("20100000-0000-0000-0000-201000000101")) {
                    moduleListDetails = mDBHelper!!.getTaskListModule("Module", mObjectModule!!.getModuleID()!!)
                } else if (lookUp.getAvailableInMobile().equals("1")) {
                    val lookupInternalName = lookUp.getInternalName() ?: ""
                    // With an empty internal name or a module not available on mobile, the list
                    // stays empty and the dropdown offers nothing.
                    if (lookupInternalName.isNotEmpty()) {
                        mFilterFunction!!.getFilterFunction(myDynamicLAY!!, mFragmentList, "1")
                        moduleListDetails = mFilterFunction!!.getFilterLookupList(fieldLookups, lookupInternalName)
                    }
                }
            }
            val mAutoCompleteSingleAdapter = TKAutoCompleteSingleAdapter(mContext!!, moduleListDetails, fieldLookups)
            aSpinnerEDT.setAdapter(mAutoCompleteSingleAdapter)
            // Suggestions appear after the first typed character.
            aSpinnerEDT.threshold = 1
            // Focusing clears any validation error and opens the full list without typing.
            aSpinnerEDT.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    aSpinnerLAY.error = null
                    aSpinnerEDT.showDropDown()
                }
            }
            // Every subtype stores the chosen ID in the layout tag and in itemValue. Only
            // LookupFull also pushes related field values into the sub-grid.
            aSpinnerEDT.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    when (aFiledSubType.getInternalName()!!) {
                        "LookupFull" -> {
                            val mLookUpPassData = LookUpPassData()
                            mLookUpPassData.setInternalName(lookUp.getInternalName())
                            // The display text is read from the box, which already holds the
                            // chosen item when this listener fires.
                            mLookUpPassData.setSelectedId(arrayListOf(mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString()))
                            mLookUpPassData.setSelectedValue(arrayListOf(mTKHelper.getSpinnerTextValue(aSpinnerEDT)))
                            mLookUpPassData.setModuleName(lookUp.getModuleName())
                            mLookUpPassData.setModule(lookUp)
                            mLookUpPassData.setFieldID(aFiledType.getFieldID())
                            mLookUpPassData.setMultiSelect(fieldLookups[0].getIsMultiselect())
                            mLookUpPassData.setModuleViewID(fieldLookups[0].getAssociatedViewID())
                            mLookUpPassData.setASubgridName(mobileSubgrid.getInternalName())
                            var mSubgridConfigFields = arrayListOf<MobileSubgridField>()
                            // A sub-grid with no registered config fields gets an empty list.
                            if (getSubGridFieldsList().containsKey(mobileSubgrid.getInternalName())) {
                                mSubgridConfigFields = getSubGridFieldsList()[mobileSubgrid.getInternalName()]!!
                            }
                            @Suppress("UNCHECKED_CAST")
                            val mLookupFiledsValue =
                                setLookUpLocalData(
                                    aSpinnerLAY,
                                    aSpinnerEDT,
                                    this,
                                    mobileSubgrid,
                                    uniQueID,
                                    tkSubGridAdapter,
                                    adapterPosition,
                                    mSubgridConfigFields as ArrayList<MobileSubgridField?>,
                                    subGridType,
                                    fieldLookups[0].getIsMultiselect(), itemValue
                                )
                            onLookDateUpdateReceived(mLookupFiledsValue, mLookUpPassData)
                        }
                    }
                    // The layout tag holds the selected ID, and clearing the text resets it to
                    // null.
                    aSpinnerLAY.tag = mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString()
                    // A field without an internal name is stored under the empty key.
                    itemValue[aFiledType.getInternalName() ?: ""] = mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString()
                }
            aSpinnerEDT.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // A cleared field no longer holds a selected lookup value
                    if (s.isNullOrEmpty()) {
                        aSpinnerLAY.tag = null
                        // The key is kept with an empty value rather than removed.
                        itemValue[aFiledType.getInternalName() ?: ""] = ""
                    }
                }
            })
            AutoCompletedTextFocusChangeListener(aSpinnerEDT, aSpinnerLAY, aFiledType)

            // Add mode always applies the outline. Otherwise, a SubgridEditIconRecord entry allows
            // it only when it is "1". Without that entry, isDoneVisible "0" applies it, while any
            // other state applies it only for linked sub-grid fields.
            if (fromAdd) {
                mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
            } else {
                if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue["SubgridEditIconRecord"] == "1") {
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
                        }
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
                    }
                } else {
                    if (itemValue.containsKey("SubgridEditIconRecord")) {
                        if (itemValue["SubgridEditIconRecord"] == "1") {
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
                        }
                    } else {
                        // A null flag throws here and is caught by the block above, leaving the
                        // outline unset.
                        if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, isReadOnly)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
