/*
 * Prepares a lookup for a spinner field inside a subgrid row and passes it to spinnerAddClick.
 * invokeSuspend reads the field's first lookup entry, its module and the module's mobile form ID
 * through the database helper held by subGridFields. It packs these and the spinner's current tag
 * value into a LookUpPassData, and builds local subgrid lookup data from the row's position,
 * values and subgrid field list. It then switches to the main dispatcher for the final call.
 */
package com.pelronix.carambola.utils

import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.screens.TkAddFormTabController
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TKSubGridFieldsSpinnerAddClick constructor(
        private val subGridFields: TKSubGridFields /* = com.pelronix.carambola.utils.TKSubGridFields */,
        private val fromAdd: Boolean /* = boolean */,
        private val aFiledType: Field /* = com.pelronix.carambola.pojo.Field */,
        private val aSpinnerEDT: Any?,
        private val aSpinnerLAY: TextInputLayout /* = com.google.android.material.textfield.TextInputLayout */,
        private val mobileSubgrid: MobileSubgrid /* = com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid */,
        private val uniQueID: String /* = kotlin.String */,
        private val tkSubGridAdapter: TKSubGridAdapter /* = com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter */,
        private val adapterPosition: Int /* = kotlin.Int */,
        private val subGridType: String /* = kotlin.String */,
        private val itemValue: HashMap<String, String> /* = java.util.HashMap<*, *> */
) {
    /**
     * Reads lookup metadata from the database on the caller's dispatcher, then passes the results
     * to spinnerAddClick on the main thread.
     */
    suspend fun invokeSuspend() {

        // Only when the lookup is opened from an add form, the shared add-form list is stored in
        // the activity under the current back stack count as a string key. For example, a count of
        // 3 gives the key "3". A null fragment manager, or a context that is not a TKMainActivity,
        // throws here.
        if (fromAdd) {
            val mBackStackCount = subGridFields.mFragmentManager!!.mBackStackCount
            with(subGridFields.mContext as TKMainActivity) {
                this.putEditBackStackHashMap(String.format("%s", mBackStackCount), TkAddFormTabController.aCommonArrayList)
            }
        }
        // Only the first entry of this list is used below, so an empty list makes get(0) throw;
        // fieldID must also be non-null.
        var filedLookupIDList = this.subGridFields.mDBHelper.getFiledLookupIDList("FieldLookup", this.aFiledType.fieldID!!)
        val filterFunction = TKLookupFullFilterFunction(this.subGridFields.mContext!!)
        // The filter is applied only when myDynamicLAY is set, and its result is not kept here.
        this.subGridFields.myDynamicLAY?.let {
            filterFunction.getFilterFunction(it, this.subGridFields.mFragmentList, "1")
        }

        // The first lookup entry's moduleID must be non-null, or the !! throws before any module
        // is read.
        val moduleID = filedLookupIDList.get(0).moduleID
        var module = this.subGridFields.mDBHelper.getModule("Module", moduleID!!)

        val mobileFormID = this.subGridFields.mDBHelper.getMobileFormID("MobileForm", module.moduleID!!)
        val lookUpPassData = LookUpPassData().apply {
            this.setInternalName(module.internalName)
            // The selected ID is read from the spinner's tag, and the selected values start as an
            // empty list.
            this.setSelectedId(this@TKSubGridFieldsSpinnerAddClick.subGridFields.getSpinnerTagValueAdd(aSpinnerEDT, aSpinnerLAY))

            this.setSelectedValue(ArrayList())

            this.setModuleName(module.moduleName)
            this.setModule(module)
            this.setFieldID(this@TKSubGridFieldsSpinnerAddClick.aFiledType.fieldID!!)
            this.setMultiSelect(filedLookupIDList[0].isMultiselect)
            // A subgrid without an internal name passes an empty string.
            this.setASubgridName(mobileSubgrid.internalName ?: "")
        }

        // Falls back to an empty list when subGridFieldsList has no entry for this subgrid's
        // internal name, so setLookUpLocalData always gets a list.
        var arrayList: ArrayList<MobileSubgridField> = ArrayList()
        if (this.subGridFields.subGridFieldsList.containsKey(this.mobileSubgrid.internalName)) {
            arrayList = this.subGridFields.subGridFieldsList.get(this.mobileSubgrid.internalName)!!
        }
        // Multiselect comes from the same first lookup entry as in the pass data, so both agree.
        var subGridLookUpLocal = this.subGridFields.setLookUpLocalData(aSpinnerLAY, this.aSpinnerEDT, this.subGridFields, this.mobileSubgrid, this.uniQueID, this.tkSubGridAdapter, this.adapterPosition, arrayList, this.subGridType, filedLookupIDList[0].isMultiselect, this.itemValue)

        // Continue with the prepared lookup data on the main thread
        withContext(Dispatchers.Main) {
            spinnerAddClick(subGridFields, filedLookupIDList, module, mobileFormID, lookUpPassData, subGridLookUpLocal)
        }
    }
}
