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

// Utility class that builds and wires the form fields shown inside subgrids.
class TKSubGridFields : CommonValues {
    private var mContext: Context? = null
    private var mObjectModule: Module? = Module()
    var subGridFieldsList: Map<String, ArrayList<MobileSubgridField>>
    private val mFragmentList: ArrayList<Fragment>
    var myDynamicLAY: LinearLayout? = null
    private var mDBHelper: TKDbHelper
    private var aTaskCommonVal: ArrayList<CommonSaveValue>? = null
    private var mFilterFunction: TKFilterFunction
    val mTKHelper: TKHelper

    // Sets up an auto-complete lookup field in a subgrid edit form: label, required and
    // read-only state, add/view buttons, adapter and listeners.
    fun autoLookUpCreationInEditForm(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: AppCompatAutoCompleteTextView,
        mFragmentManager: TKFragmentManager,
        lookUpValue: String?,
        fromSourceFiled: Boolean,
        tvLableValue: AppCompatTextView,
        mobileSubgrid: MobileSubgrid?,
        uniQueID: String?,
        tkSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridType: String?,
        itemValue: HashMap<String, String>,
        fromAdd: Boolean,
        fromEdit: Boolean,
        aSpinnerRel: RelativeLayout,
        aLookupAdd: ImageView,
        aLookupView: ImageView,
        mLookupPassAddData: LookUpPassData?,
        subgridField: MobileSubgridField,
    ) {
        var aLookItem = Module()
        var mFieldLookupList = ArrayList<FiledLookUp>()
        // The add button is shown only when this ends as "1". That needs a LookupLite or
        // LookupFull subtype, at least one FieldLookup row, no mLookupPassAddData, a first row
        // whose isAdd is "1", and a lookup module not named "User". Only the first lookup row is
        // read.
        var aAddEnable = "0"
        if (aFiledSubType.internalName == "LookupLite" || aFiledSubType.internalName == "LookupFull") {
                mFieldLookupList =
                    mDBHelper.getFiledLookupIDList("FieldLookup", aFiledType.fieldID ?: "")
                if (mFieldLookupList.size > 0) {
                    aAddEnable = if(mLookupPassAddData != null){
                       "0"
                   } else {
                        mFieldLookupList.get(0).getIsAdd() ?: "0"
                   }

                    aLookItem =
                        mDBHelper.getModule("Module", mFieldLookupList.get(0).getModuleID()!!)
                    if (aLookItem.getInternalName().equals("User")) {
                        aAddEnable = "0"
                    }
                } else {
                    aAddEnable = "0"
                }
            } else {
                aAddEnable = "0"
            }


        // The view button is always visible. Whether it responds depends on the read-only and
        // subgrid enable flags above.
        aLookupView.setVisibility(View.VISIBLE)

        // True only for read-only fields. It is handed to the outline styling calls at the end.
        var aAppOpen: Boolean = false
        try {
            aSpinnerLAY.setHint(aFiledType.fieldName)
            var aField = FormTag()
            aField.setFieldName(aFiledType.fieldName)
            aField.setInternalName(aFiledType.internalName)
            aField.setMFieldType(aFiledSubType.internalName)
            aField.setCommaSeparate(aFiledType.isCommaSeperated)
            aField.setFieldID(aFiledType.fieldID)
            aSpinnerEDT.setTag(aField)
            // Values other than "1" or "0" leave the required marking unchanged.
            if (aFiledType.getIsRequired().equals("1")) {
                aSpinnerLAY.markRequiredInRed()
            } else if (aFiledType.getIsRequired().equals("0")) {
                aSpinnerLAY.markNotRequired()
            }
            if (aFiledType.getIsReadOnly().equals("1")) {
                aSpinnerEDT.setEnabled(false)
                aLookupAdd.setEnabled(false)
                aLookupView.setEnabled(false)
                aAppOpen = true
            } else if (aFiledType.getIsReadOnly().equals("0")) {
                aSpinnerEDT.setEnabled(true)
                aLookupAdd.setEnabled(true)
                aLookupView.setEnabled(true)
                aAppOpen = false
                // The subgrid enable flag is consulted only for editable fields. Any value other
                // than "1" or "0" keeps the controls enabled.
                if  (aFiledType.getIsFieldEnabledSubGrid().equals("1")) {
                    aSpinnerEDT.setEnabled(true)
                    aLookupAdd.setEnabled(true)
                    aLookupView.setEnabled(true)
                } else if (aFiledType.getIsFieldEnabledSubGrid().equals("0")) {
                    aSpinnerEDT.setEnabled(false)
                    aLookupAdd.setEnabled(false)
                    aLookupView.setEnabled(false)
                }
            }
            mTKHelper.setFiledLength(aSpinnerEDT, aFiledType.fieldLength)

            // This list is scoped to the first try block. The second try block reads the outer
            // list from above, which stays empty for subtypes other than LookupLite and
            // LookupFull.
            val mFieldLookupList =
                mDBHelper.getFiledLookupIDList("FieldLookup", aFiledType.fieldID!!)
            if (mFieldLookupList.size > 0) {
                if (aFiledSubType.internalName.equals("LookupLite") || aFiledSubType.internalName.equals(
                        "LookupFull"
                    )
                ) {
                    setlookupLiteSelectedValue(
                        aSpinnerLAY,
                        aSpinnerEDT,
                        aField,
                        lookUpValue ?: "",
                        mFieldLookupList,aFiledType,aFiledSubType
                    )
                    aSpinnerEDT.setTag(aField)
                }
            } else {
                // Fields with no FieldLookup rows are filled as fixed lists instead of module
                // lookups.
                setFixedListSelectedValue(aSpinnerLAY, aSpinnerEDT, aField, lookUpValue ?: "",aFiledType,aFiledSubType)
            }
            if (aAddEnable.equals("1")) {
                aLookupAdd.setVisibility(View.VISIBLE)
                // Only alignments "2" and "3" get the extra padding. Other alignments keep the
                // default.
                when (aFiledType.getMobileFieldAlignment()) {
                    "2" -> {
                        mTKHelper.setPaddingForAutoCompleteEditText(mContext!!, aSpinnerEDT)
                    }
                    "3" -> {
                        mTKHelper.setPaddingForAutoCompleteEditText(mContext!!, aSpinnerEDT)
                    }
                }

                aLookupAdd.setOnClickListener {
                    spinnerAddClick(
                        aFiledType,
                        mobileSubgrid ?: MobileSubgrid(),
                        aSpinnerEDT,
                        aSpinnerLAY,
                        uniQueID,
                        tkSubGridAdapter,
                        adapterPosition,
                        subGridType,
                        itemValue,
                        fromAdd
                    )
                }

                aLookupView.setOnClickListener {
                    spinnerClickEdit(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerLAY,
                        aSpinnerEDT,
                        aField,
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
                aLookupAdd.setVisibility(View.GONE)
                aLookupView.setOnClickListener {
                    spinnerClickEdit(
                        aFiledType,
                        aFiledSubType,
                        aSpinnerLAY,
                        aSpinnerEDT,
                        aField,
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

            // The label mirrors the selected text and carries the same FormTag as the input.
            if (fromSourceFiled) {
                tvLableValue.setTag(aField)
                tvLableValue.setText(aSpinnerEDT.getText())
            }

        } catch (e: Exception) {
            // A failure while setting the value returns early, so the field ends up with no
            // dropdown adapter or item listeners.
            e.printStackTrace()
            return
        }
        try {
            var listValueArray = ArrayList<ListValue>()

            if (aFiledSubType.internalName.equals("LookupLite") && aFiledType.internalName.equals(
                    "ModuleID",
                    true
                )
            ) {
                listValueArray = mDBHelper.getTaskListModule("Module", mObjectModule!!.moduleID!!)
            } else if (aFiledSubType.internalName.equals("LookupLite") && aFiledType.internalName.equals(
                    "RecordID",
                    true
                )
            ) {
                var aModuleId = ""
                // With several ModuleID entries the last one wins. With none, aModuleId stays
                // empty and is still passed to getTaskRecord.
                if (aTaskCommonVal != null && !aTaskCommonVal!!.isEmpty() && aTaskCommonVal!!.size > 0) {
                    val count: Int = aTaskCommonVal!!.size
                    for (i in 0 until count) {
                        val aCommonVal: CommonSaveValue = aTaskCommonVal!!.get(i)
                        if (aCommonVal.internalName.equals("ModuleID", true)) {
                            // A null display value throws and lands in the outer catch, which
                            // skips adapter setup.
                            aModuleId = aCommonVal.getADisplayValue()!!.trim()
                        }
                    }
                }
                listValueArray = mDBHelper.getTaskRecord(aModuleId)
            } else if (mFieldLookupList.size > 0) {
                // Lookups bound to this fixed module ID get the same module list as the ModuleID
                // case.
                if (mFieldLookupList.get(0).getModuleID()
                        .equals("20100000-0000-0000-0000-201000000101")
                ) {
                    listValueArray = mDBHelper.getTaskListModule(
                        "Module",
                        mObjectModule!!.moduleID!!
                    )
                } else {
                    // Modules not available in mobile, or with an empty internal name, leave
                    // listValueArray empty, so the dropdown has no entries.
                    if (aLookItem.getAvailableInMobile().equals("1")) {
                        val mLookupModuleInternalName =
                            aLookItem.internalName ?: ""
                        if (mLookupModuleInternalName.length > 0) {

                            // myDynamicLAY must already be set, because this dereferences it. The
                            // filter pass over the layout and fragments runs before the filtered
                            // list is fetched.
                            mFilterFunction.getFilterFunction(
                                myDynamicLAY!!,
                                mFragmentList,
                                "1"
                            )
                            listValueArray =
                                mFilterFunction.getFilterLookupList(
                                    mFieldLookupList,
                                    mLookupModuleInternalName
                                )
                        }

                    }
                }
            }

            val mAutoCompleteSingleAdapter =
                TKAutoCompleteSingleAdapter(mContext!!, listValueArray, mFieldLookupList)
            aSpinnerEDT.setAdapter(mAutoCompleteSingleAdapter)
            // Typing one character filters the list. Gaining focus shows the whole list without
            // typing.
            aSpinnerEDT.setThreshold(1)
            aSpinnerEDT.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    aSpinnerEDT.showDropDown()
                } else if (aSpinnerEDT.text.isNullOrEmpty()) {
                    // Leaving the field empty clears the selected ID kept in the layout tag.
                    aSpinnerLAY.setTag("")
                }
            })
            aSpinnerEDT.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // LookupFull also pushes the selection into local subgrid data. This requires
                    // a non-null mobileSubgrid.
                    if (aFiledSubType.internalName!! == "LookupFull") {
                        val data = LookUpPassData()
                        data.internalName = aLookItem.internalName
                        data.selectedId = arrayListOf(
                            mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString()
                        )
                        data.selectedValue =
                            arrayListOf(mTKHelper.getSpinnerTextValue(aSpinnerEDT))
                        data.moduleName = aLookItem.moduleName
                        data.module = aLookItem
                        data.fieldID = aFiledType.fieldID
                        data.multiSelect = mFieldLookupList.get(0).isMultiselect
                        data.moduleViewID = mFieldLookupList.get(0).associatedViewID
                        data.aSubgridName = mobileSubgrid!!.internalName
                        var aFields = ArrayList<MobileSubgridField>()
                        // A subgrid missing from subGridFieldsList passes an empty field list.
                        if (subGridFieldsList.containsKey(mobileSubgrid!!.internalName)) {
                            aFields = subGridFieldsList.get(mobileSubgrid.internalName)!!
                        }
                        var mData = setLookUpLocalData(
                            aSpinnerLAY,
                            aSpinnerEDT,
                            this@TKSubGridFields,mobileSubgrid,uniQueID,
                            tkSubGridAdapter,
                            adapterPosition, aFields, subGridType, mFieldLookupList.get(0).isMultiselect
                        ,itemValue
                        )
                        onLookDateUpdateReceived(mData, data)
                    }
                    // The selected ID is kept both in the layout tag and in itemValue under the
                    // field's internal name. A null internal name is stored under an empty key.
                    aSpinnerLAY.setTag(mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString())
                    itemValue.put(aFiledType.internalName ?: "",mAutoCompleteSingleAdapter.getItem(position)!!.listValueID.toString())
                }

            })
            aSpinnerEDT.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Clearing the text also clears the selected lookup value
                override fun afterTextChanged(s: Editable?) {
                    // Only an empty field clears the value. Partial edits leave the previously
                    // selected ID in place.
                    if (s.isNullOrEmpty()) {
                        aSpinnerLAY.setTag("")
                        itemValue.put(aFiledType.internalName ?: "", "")
                    }
                }
            })
            AutoCompletedTextFocusChangeListener(aSpinnerEDT, aSpinnerLAY,aFiledType)

            // Add forms always get the outline styling.
            if(fromAdd)
            {
                mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                return
            }
            else
            {
                // With isDoneVisible "0", styling is applied unless SubgridEditIconRecord is
                // present and not "1".
                if(itemValue.containsKey("isDoneVisible") && itemValue.get("isDoneVisible").equals("0")){
                    if(itemValue.containsKey("SubgridEditIconRecord")){
                        if(itemValue.get("SubgridEditIconRecord").equals("1")){
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                            return
                        }
                    }else{
                        mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                        return
                    }

                }
                else{
                    // Otherwise a present SubgridEditIconRecord decides alone, with styling only
                    // for "1". When it is absent, the linked-subgrid flag decides, and a null flag
                    // throws into the catch below.
                    if(itemValue.containsKey("SubgridEditIconRecord")){
                        if(itemValue.get("SubgridEditIconRecord").equals("1")){
                            mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                            return
                        }
                        return
                    }
                    if(aFiledType.isFromLinkedSubgridEnabled()!!){
                        mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(aSpinnerEDT, aSpinnerLAY, mContext!!, false, aAppOpen)
                    }
                }
            }

        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }
}
