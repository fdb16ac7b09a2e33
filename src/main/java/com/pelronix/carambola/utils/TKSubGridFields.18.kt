package com.pelronix.carambola.utils

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.Fragment
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FiledLookUp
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
import java.io.Serializable
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TKSubGridFields : CommonValues {

    var myDynamicLAY: LinearLayout? = null

    private val mFragmentList = ArrayList<Fragment>()
    private var mContext: Context? = null
    private lateinit var mDBHelper: TKDbHelper
    /**
     * Keyed by subgrid internal name.
     */
    private var subGridFieldsList: Map<String, ArrayList<MobileSubgridField>> = HashMap()
    private var mFragmentManager: TKFragmentManager? = null
    private var selected_value: LookUpPassData? = null
    private lateinit var mTKHelper: TKHelper
    private lateinit var mainMultiValueCount: HashMap<String, ArrayList<ListValue>>
    /**
     * Keys take the form "fyndField_<fieldID>". It is read right after getSpineerFieldNameTag
     * runs, and a value of "1" sends that parent into temp rather than list.
     */
    private lateinit var mobile_dependent_field_for_search: HashMap<String, String>

    /**
     * The whole body runs on an IO coroutine because it reads the database. With an empty
     * fieldLookUp it goes straight to the lite lookup.
     */
    private fun spinnerAddClick(
        aFiledType: Field,
        mobileSubgrid: MobileSubgrid?,
        aSpinnerEDT: Any?,
        aSpinnerLAY: TextInputLayout,
        uniQueID: String,
        tkSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridType: String,
        itemValue: HashMap<String, String>?,
        fromAdd: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {

                if (aFiledType.fieldLookUp.isNotEmpty()) {
                    if (aFiledType.isDependent.equals("1", true)) {
                    val mSpinnerTagValue = getSpinnerTagValueAdd(aSpinnerEDT, aSpinnerLAY)
                    // mainMultiValueCount is reassigned only when the query below returns rows, so
                    // clearing it here keeps an earlier click's values from surviving an empty
                    // result.
                    mainMultiValueCount.clear()

                    mobile_dependent_field_for_search.clear()
                        getSpineerFieldNameTag(
                            aFiledType,
                            aSpinnerEDT,
                            aSpinnerLAY,
                            mSpinnerTagValue!!
                        )
                    // list keeps parents whose search entry exists and is not "1". temp keeps the
                    // rest as quoted, comma-separated IDs. For parents "a,b,c" with a mapped to
                    // "1", b to anything else and no entry for c, temp is 'a','c' and list is [b].
                    val list = ArrayList<String>()
                    var temp = StringBuffer()
                    aFiledType.lookUpParent.split(",").forEachIndexed { indx, fieldID ->
                        if (mobile_dependent_field_for_search.containsKey("fyndField_$fieldID")) {
                            val lc = mobile_dependent_field_for_search["fyndField_$fieldID"]
                            if (lc.equals("1")) {
                                if (temp.isNotEmpty()) temp.append(",")
                                temp.append("'$fieldID'")
                            } else {
                                list.add(fieldID)
                            }
                        } else {
                            if (temp.isNotEmpty()) temp.append(",")
                            temp.append("'$fieldID'")
                        }
                    }

                    // Every parent landed in list, so temp is empty and the dependent query is
                    // skipped.
                    if (list.size == aFiledType.lookUpParent.split(",").size) {
                        lookupLiteCreation(aFiledType, aSpinnerLAY, aSpinnerEDT, FormTag())
                    } else {
                        // Each parent ID goes into either list or temp, so this branch is reached
                        // only when temp holds at least one entry and is never empty here.
                        temp.deleteCharAt(temp.length - 1)
                        val mheaderFieldValue = mFragmentList[0] as TKSubGridEditActivity
                        val mSubmissionDetails = mheaderFieldValue.mSuGridDetailsObj
                        val map = HashMap<String, String>()

                        // Walks the rows from last to first, and each key is set only once, so the
                        // row nearest the end of mSubmissionDetails wins for a given lookup field.
                        for (i in mSubmissionDetails.size - 1 downTo 0) {
                            val fieldLookup = mSubmissionDetails[i].fieldLookup.split(",")
                            if (mSubmissionDetails[i].fieldSubTypeName.equals("LookupFull")) {
                                if (mSubmissionDetails[i].listValueId.isNotEmpty()) {
                                    val GUIDV = UUID.fromString(mSubmissionDetails[i].listValueId)
                                    val id =
                                        mSubmissionDetails[i].listValueId.let { mDBHelper.getDependentValue(it, temp.toString()) }
                                    // LookupFull rows with an empty dependent id are skipped.
                                    // Other rows store the id even when it is empty.
                                    if (id.isNotEmpty()) {
                                        if (!map.containsKey(fieldLookup[0])) {
                                            map[fieldLookup[0]] = id
                                        }
                                    }
                                }
                            } else {
                                if (mSubmissionDetails[i].listValueId.isNotEmpty()) {
                                    // listValueId must be a UUID string, or fromString throws. The
                                    // round trip through UUID passes the id on in lowercase
                                    // canonical form.
                                    val GUIDV = UUID.fromString(mSubmissionDetails[i].listValueId)
                                    val id =
                                        mDBHelper.getDependentValue(GUIDV.toString(), temp.toString())
                                    if (!map.containsKey(fieldLookup[0])) map[fieldLookup[0]] = id
                                }
                            }
                        }

// collect all
                        val standardField = tkSubGridAdapter.filtered_items
                        // Adapter values are put without a containsKey check, so they override
                        // anything taken from the submission rows above.
                        for (data in standardField) {
                            map[data.fieldId] = data.fieldValue
                        }

                        val subgridRectification = mFragmentList[0] as TKSubGridAdd
                        val parentStandardField = subgridRectification.mobileSubGdidField
                        var listDependent = ArrayList<DependentChekedFields>()
                        // With no subgrid field list, rules() builds the dependent list. Otherwise
                        // only dyn_ref fields with condition "1" are used. In that case itemValue
                        // must be non-null once such a field exists.
                        if (parentStandardField == null) {
                            subgridRectification.tkSubGridAdd.rules()
                            listDependent = subgridRectification.tkSubGridAdd.mDependentFieldList
                        } else {
                            for (t in parentStandardField.indices) {
                                if (parentStandardField[t].condition == "1" &&
                                    parentStandardField[t].fieldChildType == "dyn_ref"
                                ) {
                                    val fieldinternalName =
                                        parentStandardField[t].fieldInternalName
                                    if (itemValue!!.containsKey(fieldinternalName)) {
                                        val temp: java.util.HashMap<String, Any> =
                                            java.util.HashMap()
                                        temp[fieldinternalName] = itemValue.get(fieldinternalName)!!
                                        listDependent.add(
                                            DependentChekedFields(
                                                fieldinternalName,
                                                "1",
                                                temp,
                                                "",
                                                ""
                                            )
                                        )
                                    }
                                }
                            }
                        }

// set dependent values
                        for (i in listDependent.indices) {
                            // Selected dependent values are applied last and override both sources
                            // above. If selectedValue lacks the parent key, the stored text is
                            // "null".
                            val mObject = listDependent[i]
                            val parent = mObject.parent
                            if (mObject.selectedValue != null && mObject.selectedValue!!.isNotEmpty()) {
                                val selectedValue: String = mObject.selectedValue!!.get(parent)
                                    .toString()
                                selectedValue.let { map.put(parent, it) }
                            }
                        }

// fetch only required
                        val temp1 = StringBuffer()
// get dependent list
                        aFiledType.lookUpParent.split(",").forEach { fieldID ->
                            if (mobile_dependent_field_for_search.containsKey("fyndField_$fieldID")) {
                                // Every parent adds exactly one entry, in lookUpParent order, so
                                // positions line up with the parent list. Unmatched or empty
                                // values become "". For parents "a,b" where a maps to 5 and b has
                                // no search entry, temp1 is 5,"".
                                val value =
                                    Utils.replaceValueInMap(map, mobile_dependent_field_for_search["fyndField_$fieldID"])
                                if (value.isNotEmpty()) {
                                    if (temp1.isNotEmpty()) temp1.append(",")
                                    temp1.append(value)
                                } else {
                                    if (temp1.isNotEmpty()) temp1.append(",")
                                    temp1.append("\"" + value + "\"")
                                }
                            } else {
                                if (temp1.isNotEmpty()) temp1.append(",")
                                temp1.append("\"" + "" + "\"")
                            }
                        }

                        // The query runs on IO, and the lite lookup is always built on Main. A
                        // non-empty result replaces mainMultiValueCount first.
                        CoroutineScope(Dispatchers.IO).launch {
                            val list = mDBHelper.getMultiDependentValue(aFiledType.id, temp1.toString())
                            if (list.isNotEmpty()) {
                                withContext(Dispatchers.Main) {
                                    mainMultiValueCount = list
                                    lookupLiteCreation(aFiledType, aSpinnerLAY, aSpinnerEDT, FormTag())
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    lookupLiteCreation(aFiledType, aSpinnerLAY, aSpinnerEDT, FormTag())
                                }
                            }
                        }
                    }
                }
            }  else {
                    lookupLiteCreation(aFiledType, aSpinnerLAY, aSpinnerEDT, FormTag())
                }

        }
    }

    /**
     * Returns the list value IDs stored in the layout tag, which may be a single String or an
     * ArrayList<ListValue>. Null, empty and all-zero IDs are dropped. Any exception yields an
     * empty list, never null.
     */
    internal fun getSpinnerTagValueAdd(aSpinnerEDT: Any?,aSpinnerLAY: TextInputLayout): ArrayList<String> {
        try {
            val mSpinnerTagValue = ArrayList<String>()
            var aTag  = FormTag()

            if (aSpinnerEDT is TextInputEditText) {
                // A tag that is not a FormTag throws here and is caught below, returning an empty
                // list. An EDT of another type leaves aTag as a blank FormTag.
                aTag = aSpinnerEDT.tag as FormTag
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                aTag = aSpinnerEDT.tag as FormTag
            }

            if (aTag != null) {
                // Matched without regard to case, unlike the case-sensitive subtype checks in
                // spinnerClickEdit.
                if (aTag.mFieldType.equals("LookupFull", true)) {

                    if (aSpinnerLAY.tag != null) {

                        if (aSpinnerLAY.getTag() is String) {
                            mSpinnerTagValue.add(aSpinnerLAY.tag as String)
                        } else {
                            // The cast does not check element types. A wrong element fails only
                            // when listValueID is read, which is still inside the try.
                            val mListValue = aSpinnerLAY.tag as ArrayList<ListValue>
                            var m = 0
                            while (m < mListValue.size) {
                                val listValueID = mListValue[m].listValueID

                                if (listValueID != null && listValueID != "" && listValueID != "00000000-0000-0000-0000-000000000000") {
                                    mSpinnerTagValue.add(listValueID)
                                }
                                m++
                            }
                        }

                    } else {
                        ArrayList<String>()
                    }
                } else {
                    if (aTag.multiSelect == "1") {
                        if (aSpinnerLAY!!.tag != null) {
                            // A String tag makes this cast throw, and the catch then reads the tag
                            // as one ID.
                            try {
                                val mListValue = aSpinnerLAY.tag as ArrayList<ListValue>?

                                var m = 0
                                while (m < mListValue!!.size) {
                                    val listValueID = mListValue[m].listValueID

                                    if (listValueID != null && listValueID != "" && listValueID != "00000000-0000-0000-0000-000000000000") {
                                        mSpinnerTagValue.add(listValueID)
                                    }
                                    m++
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                val listValueID = aSpinnerLAY.tag as String

                                if (listValueID != null && listValueID != "" && listValueID != "00000000-0000-0000-0000-000000000000") {
                                    mSpinnerTagValue.add(listValueID)
                                }
                            }

                        } else {
                            ArrayList<String>()
                        }
                    } else {
                        if (aSpinnerLAY!!.tag != null) {

                            if (aSpinnerLAY.getTag() is String) {
                                mSpinnerTagValue.add(aSpinnerLAY.tag as String)
                            } else {
                                val mListValue = aSpinnerLAY.tag as ArrayList<ListValue>
                                var m = 0
                                while (m < mListValue.size) {
                                    val listValueID = mListValue[m].listValueID

                                    if (listValueID != null && listValueID != "" && listValueID != "00000000-0000-0000-0000-000000000000") {
                                        mSpinnerTagValue.add(listValueID)
                                    }
                                    m++
                                }
                            }

                        } else {
                            ArrayList<String>()
                        }
                    }
                }
            }

            return mSpinnerTagValue
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }

    }

    // LookupFull fields open the lookup screen; other types build a lite lookup or a fixed list.
    private fun spinnerClickEdit(
        aFiledType: Field,
        aFiledSubType: FieldSubType,
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any?,
        aTag: FormTag,
        fromAdd: Boolean,
        mobileSubgrid: MobileSubgrid?,
        uniQueID: String,
        tKSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridType: String,
        itemValue: HashMap<String, String>?) {

        if (aFiledSubType.internalName.equals("LookupLite")) {

            lookupLiteCreation(aFiledType, aSpinnerLAY, aSpinnerEDT, aTag)

        } else if (aFiledSubType.internalName.equals("LookupFull")) {
            // fieldID must be non-null. Only the first lookup entry picks the module.
            val mLookupList: ArrayList<FiledLookUp> = mDBHelper.getFiledLookupIDList("FieldLookup",aFiledType.fieldID!!)

            if (mLookupList.size > 0) {
                val mLookupModule: Module = mDBHelper.getModule("Module",mLookupList[0].moduleID!!)
                val mLookupModuleID = mLookupModule.availableInMobile

                // Only modules with availableInMobile "1" open the lookup screen. Any other value,
                // or no lookup rows, shows an alert instead.
                if (mLookupModuleID == "1") {
                    val tkLookupFullFilterFunction = TKLookupFullFilterFunction(mContext!!)
                    // "1" marks an add form and "2" an edit form.
                    tkLookupFullFilterFunction.getFilterFunction(myDynamicLAY!!, mFragmentList, if (fromAdd) "1" else "2")

                    val mCommonForm = tkLookupFullFilterFunction.filterFieldValue

                    val mBundle = Bundle()
                    // The first lookup entry decides multiSelect. The tag is written back below,
                    // so later reads of this field follow it.
                    aTag.multiSelect = mLookupList[0].isMultiselect

                    // Type 1 passes the earlier selection along. Type 0 means none exists.
                    if (selected_value != null) {
                        mBundle.putInt("Type", 1)
                        mBundle.putSerializable(
                            "Look_up_pass_value",
                            selected_value as Serializable
                        )
                    } else {
                        mBundle.putInt("Type", 0)
                    }

                    mBundle.putSerializable("pass_Module", mLookupModule as Serializable)
                    mBundle.putSerializable("Field", aFiledType as Serializable)
                    mBundle.putSerializable("mLookupList", mLookupList as Serializable)
                    mBundle.putSerializable("CommonForm", mCommonForm as Serializable)
                    mBundle.putSerializable(
                        "multi_select",
                        mLookupList[0].isMultiselect as Serializable
                    )
                    val mTKDynamicLookupTabController = TKDynamicLookupTabController()
                    mTKDynamicLookupTabController.setFromSubGridValue(true)

                    mTKDynamicLookupTabController.subGridLookUpLocal =
                        setLookUpLocalData(
                            aSpinnerLAY,
                            aSpinnerEDT,
                            this,
                            mobileSubgrid,
                            uniQueID,
                            tKSubGridAdapter,
                            adapterPosition,
                            subGridFieldsList.let {
                                // A null subgrid or an unknown internal name gives an empty field
                                // list rather than failing.
                                if (it.containsKey(mobileSubgrid?.internalName))
                                    it.get(mobileSubgrid?.internalName)!!
                                else
                                    ArrayList<MobileSubgridField>()
                            },
                            subGridType,
                            mLookupList[0].isMultiselect,itemValue
                        )

                    // With no fragment manager, the lookup screen is not shown and no error is
                    // raised.
                    mFragmentManager?.updateContent(
                        mTKDynamicLookupTabController as Fragment,
                        "TKDynamicLookupTabController",
                        mBundle
                    )
                } else {
                    mTKHelper.showAlert(mContext!!, "No Record Found")
                }
            } else {
                mTKHelper.showAlert(mContext!!, "No Record Found")
            }

            // Runs for every LookupFull outcome, including the alert paths, so the updated
            // multiSelect is kept on the field.
            if (aSpinnerEDT is TextInputEditText) {
                (aSpinnerEDT as TextInputEditText).setTag(aTag)
            } else if (aSpinnerEDT is AppCompatAutoCompleteTextView) {
                (aSpinnerEDT as AppCompatAutoCompleteTextView).setTag(aTag)
            }

        }  else  {
            // Any subtype other than LookupLite or LookupFull falls back to a fixed list.
            fixedListCreation(aSpinnerLAY, aSpinnerEDT, aFiledType, aTag)
        }


    }

}
