package com.pelronix.carambola.utils

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.Fragment
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldList
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.FixedListMasterChildAssignment
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TKDynamicLookupTabController
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

/**
 * Opens the value pickers for subgrid form fields. The helper instances and the filter function
 * are always present. The context, layout, fragment manager and subgrid field map may be null and
 * are dereferenced with !! where used.
 */
class TKSubGridFields : CommonValues {

    private var mContext: Context? = null

    private var mDBHelper: TKDbHelper
    private val mTKHelper: TKHelper
    private var subGridFieldsList: MutableMap<String, ArrayList<MobileSubgridField>>? = null
    var myDynamicLAY: LinearLayout? = null
    private var aSpinFixedCommonVal: ArrayList<CommonSaveValue>
    private val mFragmentList: ArrayList<Fragment>
    private var mFilterFunction: TKFilterFunction
    private var mFragmentManager: TKFragmentManager? = null
    private var selected_value: LookUpPassData? = null

    /**
     * Switches the outline and title styling of an autocomplete field: true while it has focus,
     * false when it loses it. mContext must be set before any focus change, or the listener
     * throws.
     */
    fun AutoCompletedTextFocusChangeListener(
        aEditText: AppCompatAutoCompleteTextView,
        aEditTextInput: TextInputLayout,
        aFiledType: Field
    ) {
        aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(
                        aEditText,
                        aEditTextInput,
                        mContext!!,
                        false
                    )
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutlineAutoCompleteText(
                        aEditText,
                        aEditTextInput,
                        mContext!!,
                        true
                    )
                }
            }
        }
    }

    /**
     * Chooses a picker from the subtype's internal name. "LookupLite" opens an in-place dialog,
     * "LookupFull" opens the lookup screen, and every other subtype is treated as a fixed list. In
     * each branch aTag is set on the view at the end, but only for TextInputEditText or
     * AppCompatAutoCompleteTextView. Views of any other type are left without a tag.
     */
    private fun spinnerClick(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerEDT: Any,
        aSpinnerLAY: TextInputLayout,
        aTag: FormTag,
        isFromAdd: Boolean,
        mobileSubGrid: MobileSubgrid,
        uniqueID: String,
        tkSubGridAdapter: TKSubGridAdapter,
        position: Int,
        subGridType: String,
        itemValuesList: HashMap<String, String>
    ) {
        if (aFiledSubType.internalName == "LookupLite") {
            var aLookupList = mDBHelper.getFiledLookupIDList(
                "FieldLookup",
                aFiledType.fieldID!!
            )

            if (aLookupList.size > 0) {

                // Only the first lookup row decides the module. A module whose availableInMobile
                // is not "1" gives the same alert as having no lookup rows.
                var aModule = mDBHelper.getModule("Module", aLookupList[0].moduleID!!)

                if (aModule.availableInMobile == "1") {
                    var aModuleInternalName = mDBHelper.getModuleInternalName("Module", aLookupList[0].moduleID.toString())

                    // The user type is compared with a fixed id, ignoring case.
                    if (mTKHelper.currentUserType.equals("11100000-0000-0000-0000-111000000002", true)) {
                        callLookupLiteFunction(aLookupList, aTag, aSpinnerEDT, aSpinnerLAY, aModuleInternalName, aFiledType)
                    } else {
                        if (aModule.internalName.equals("User", true)) {
                            callLookupLiteFunction(
                                aLookupList,
                                aTag,
                                aSpinnerEDT,
                                aSpinnerLAY,
                                aModuleInternalName,
                                aFiledType
                            )
                        } else {
                            callLookupLiteFunction(
                                aLookupList,
                                aTag,
                                aSpinnerEDT,
                                aSpinnerLAY,
                                aModuleInternalName,
                                aFiledType
                            )
                        }
                    }
                } else {
                    mTKHelper.showAlert(mContext!!, "No Record Found")
                }

            } else {
                mTKHelper.showAlert(mContext!!, "No Record Found")
            }

            if (aSpinnerEDT is TextInputEditText) {
                aSpinnerEDT.tag = aTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aSpinnerEDT.tag = aTag
            }

        } else if (aFiledSubType.internalName == "LookupFull") {
            var aLookupList = mDBHelper.getFiledLookupIDList(
                "FieldLookup",
                aFiledType.fieldID!!
            )
            if (aLookupList.size > 0) {

                // Filter values are read from the current layout and fragments before the lookup
                // screen opens, so myDynamicLAY must be set. The mode is "1" for add and "2" for
                // edit.
                var mTKLookupFullFilterFunction = TKLookupFullFilterFunction(mContext!!)
                // "1" when adding, "2" when editing
                mTKLookupFullFilterFunction.getFilterFunction(
                    myDynamicLAY!!,
                    mFragmentList,
                    if (isFromAdd) "1" else "2"
                )
                var aFilterFunction = mTKLookupFullFilterFunction.getFilterFieldValue()

                var aModule = mDBHelper.getModule("Module", aLookupList[0].moduleID!!)

                if (aModule.availableInMobile == "1") {
                    if (mTKHelper.currentUserType.equals("11100000-0000-0000-0000-111000000002", true)) {
                        callLookupFullFunction(
                            aModule,
                            aFiledType,
                            aLookupList,
                            aFilterFunction,
                            aTag,
                            mobileSubGrid,
                            aSpinnerLAY,
                            aSpinnerEDT,
                            tkSubGridAdapter,
                            position,
                            uniqueID,
                            subGridType,
                            itemValuesList
                        )
                    } else {
                        if (aModule.internalName.equals("User", true)) {
                            callLookupFullFunction(
                                aModule,
                                aFiledType,
                                aLookupList,
                                aFilterFunction,
                                aTag,
                                mobileSubGrid,
                                aSpinnerLAY,
                                aSpinnerEDT,
                                tkSubGridAdapter,
                                position,
                                uniqueID,
                                subGridType,
                                itemValuesList
                            )
                        } else {
                            callLookupFullFunction(
                                aModule,
                                aFiledType,
                                aLookupList,
                                aFilterFunction,
                                aTag,
                                mobileSubGrid,
                                aSpinnerLAY,
                                aSpinnerEDT,
                                tkSubGridAdapter,
                                position,
                                uniqueID,
                                subGridType,
                                itemValuesList
                            )
                        }
                    }
                } else {
                    mTKHelper.showAlert(mContext!!, "No Record Found")
                }

            } else {
                mTKHelper.showAlert(mContext!!, "No Record Found")
            }

            if (aSpinnerEDT is TextInputEditText) {
                aSpinnerEDT.tag = aTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aSpinnerEDT.tag = aTag
            }

        } else {
            // A null listID is passed on as "", so the queries still run and simply find nothing.
            var aFieldList = mDBHelper.getFieldList("FieldList", aFiledType.fieldID!!)
            var aListData = mDBHelper.getListData("List", aFieldList.listID ?: "")
            var aListValueID = mDBHelper.getListValue("ListValue", aFieldList.listID ?: "")

            // For child lists, master/child assignments for the current parent value narrow the
            // values to that parent. If there are no assignments but the parent has a value, the
            // list is emptied. If the parent is empty, the full list stays.
            if (aFieldList.isChildList == "1") {
                var aChildList = getChildList(aFieldList, aFiledType.fieldID ?: "")

                var aParentValue = getParentValue(aFieldList)
                if (aChildList.size > 0) {
                    aListValueID = mDBHelper.getListValueWithChild(
                        aFieldList.listID ?: "",
                        aFiledType.fieldID ?: "",
                        aParentValue ?: ""
                    )
                } else if (aParentValue != "") {
                    aListValueID = ArrayList()
                }
            }
            // Missing or empty list data falls back to single select. Otherwise the first list row
            // decides.
            if (!aListData.isNullOrEmpty()) {
                if (aListData[0].isMultiselect == "0") {
                    aTag.multiSelect = "0"
                    customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListValueID, aFiledType)
                } else {
                    aTag.multiSelect = "1"
                    customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListValueID, aFiledType)
                }
            } else {
                aTag.multiSelect = "0"
                customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListValueID, aFiledType)
            }
            if (aSpinnerEDT is TextInputEditText) {
                aSpinnerEDT.tag = aTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aSpinnerEDT.tag = aTag
            }
        }
    }

    /**
     * Looks through the saved form values for the one whose fieldID matches parentlistFieldID,
     * ignoring case. When several match, the last one wins. Returns "" when nothing matches or an
     * exception is thrown.
     */
    private fun getParentValue(aFiledList: FieldList): String {
        var aParentValue = ""
        try {
            var aValue = ""
            val aIterator = aSpinFixedCommonVal.iterator()
            while (aIterator.hasNext()) {
                val aKey = aIterator.next()
                if (aKey.fieldID.equals(aFiledList.parentlistFieldID, true))
                    aValue = aKey.value ?: ""

            }
            aParentValue = aValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aParentValue
    }

    /**
     * Returns an empty list when the field is not a child list or the lookup fails.
     */
    private fun getChildList(
        aFiledList: FieldList,
        fieldID: String
    ): ArrayList<FixedListMasterChildAssignment> {
        var aChildList = ArrayList<FixedListMasterChildAssignment>()
        try {

            if (aFiledList.isChildList == "1") {
                aChildList = mDBHelper.getMasterChildValues(fieldID, getParentValue(aFiledList))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aChildList
    }

    /**
     * "User" modules (any case) are read from the assigned user list. Other modules, and an empty
     * module name, go through the filter function. Exceptions are printed and swallowed, so on
     * failure no dialog appears and aTag may be unchanged.
     */
    private fun callLookupLiteFunction(
        aLookupList: ArrayList<FiledLookUp>,
        aTag: FormTag,
        aSpinnerEDT: Any,
        aSpinnerLAY: TextInputLayout,
        aModuleInternalName: String,
        aFiledType: Field
    ) {
        try {
            if (aModuleInternalName.isNotEmpty()) {
                if (aModuleInternalName.equals("User", true)) {
                    var aListData: ArrayList<ListValue> = ArrayList()
                    // The result is narrowed by security role only when the first lookup row has a
                    // non-blank role id. Both the role and user ids are converted with
                    // INConditionConverts first.
                    if (aLookupList[0].securityRoleID != null && aLookupList[0].securityRoleID!!.isNotBlank()) {
                        val aSecurityRoleID =
                            mTKHelper.INConditionConverts(aLookupList[0].securityRoleID ?: "")
                        val aUserID = mTKHelper.INConditionConverts(aLookupList[0].userID ?: "")
                        aListData.addAll(mDBHelper.getAssignedListSecurity(aSecurityRoleID, aUserID))
                    } else {
                        aListData = mDBHelper.getAssignedList()
                    }

                    // Multi-select is decided by the first lookup row. Any value other than "0"
                    // opens the multi-select dialog.
                    if (aLookupList[0].isMultiselect == "0") {
                        aTag.multiSelect = "0"
                        customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                    } else {
                        aTag.multiSelect = "1"
                        customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                    }
                } else {
                    mFilterFunction.getFilterFunction(myDynamicLAY!!, mFragmentList, "1")
                    val aListData =
                        mFilterFunction.getFilterLookupList(aLookupList, aModuleInternalName)
                    if (aLookupList[0].isMultiselect == "0") {
                        aTag.multiSelect = "0"
                        customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                    } else {
                        aTag.multiSelect = "1"
                        customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                    }
                }
            } else {
                mFilterFunction.getFilterFunction(myDynamicLAY!!, mFragmentList, "1")
                val aListData =
                    mFilterFunction.getFilterLookupList(aLookupList, aModuleInternalName)
                if (aLookupList[0].isMultiselect == "0") {
                    aTag.multiSelect = "0"
                    customSingleDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                } else {
                    aTag.multiSelect = "1"
                    customMultiDialog(aSpinnerEDT, aSpinnerLAY, aListData, aFiledType)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the arguments for the lookup screen. "Type" is 1 when a preselection is passed under
     * "Look_up_pass_value" and 0 otherwise. aTag.multiSelect copies the first lookup row's flag
     * before anything else can fail.
     */
    private fun callLookupFullFunction(
        aModule: Module,
        aFiledType: Field,
        aLookupList: ArrayList<FiledLookUp>,
        aCommonFormValue: ArrayList<CommonSaveValue>,
        aTag: FormTag,
        mobileSubGrid: MobileSubgrid,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any,
        tkSubGridAdapter: TKSubGridAdapter,
        position: Int,
        uniqueID: String,
        subGridType: String,
        itemValuesList: HashMap<String, String>
    ) {
        try {
            val aBundle = Bundle()
            aBundle.putSerializable("pass_Module", aModule)
            aBundle.putSerializable("Field", aFiledType)
            aBundle.putSerializable("mLookupList", aLookupList)
            aBundle.putSerializable("CommonForm", aCommonFormValue)
            aBundle.putSerializable("multi_select", aLookupList[0].isMultiselect)
            aTag.multiSelect = aLookupList[0].isMultiselect

            // An existing selected_value takes priority over the lookup's default record.
            if (selected_value != null) {
                aBundle.putInt("Type", 1)
                aBundle.putSerializable("Look_up_pass_value", selected_value)
            } else if (aLookupList[0].isSetDefaultValue == "1") {
                val localData = LookUpPassData()
                localData.module = aModule
                localData.multiSelect = aLookupList[0].isMultiselect
                localData.internalName = aModule.internalName
                localData.moduleName = aModule.moduleName

                val aIDList = ArrayList<String>()
                val aNameList = ArrayList<String>()
                // Default record ids for multi-select are comma-separated, so "a,b" becomes ["a",
                // "b"]. A null id is skipped in that case. In single select a null id throws,
                // which is caught, so the screen does not open.
                if (aLookupList[0].isMultiselect == "1") {
                    aLookupList[0].lookupModuleRecordID?.let { aIDList.addAll(it.split(",")) }
                } else {
                    aIDList.add(aLookupList[0].lookupModuleRecordID!!)
                }

                localData.selectedId = aIDList

                var aModuleName = mDBHelper.getModuleInternalName(
                    "Module",
                    aModule.moduleID.toString()
                )
                aIDList.forEach {
                    aNameList.add(mDBHelper.getBusinessName(aModuleName, it))
                }
                aBundle.putSerializable("Look_up_pass_value", localData)
                aBundle.putInt("Type", 1)
            } else {
                aBundle.putInt("Type", 0)
            }

            val aTagFrag = TKDynamicLookupTabController()

            aTagFrag.setFromSubGridValue(true)
            // If there is no entry for this subgrid's internal name, an empty field list is
            // passed. subGridFieldsList itself must not be null.
            var aSubgridFieldList = ArrayList<MobileSubgridField>()
            if (subGridFieldsList!!.containsKey(mobileSubGrid.internalName)){
                aSubgridFieldList = subGridFieldsList!![mobileSubGrid.internalName]!!
            }
            aTagFrag.setSubGridLookUpLocal(setLookUpLocalData(aSpinnerLAY, aSpinnerEDT, this, mobileSubGrid, uniqueID, tkSubGridAdapter, position, aSubgridFieldList, subGridType, aLookupList[0].isMultiselect, itemValuesList))

            // Without a fragment manager nothing is shown, and the method returns quietly.
            if (mFragmentManager != null) {
                mFragmentManager!!.updateContent(aTagFrag, "TKDynamicLookupTabController", aBundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
