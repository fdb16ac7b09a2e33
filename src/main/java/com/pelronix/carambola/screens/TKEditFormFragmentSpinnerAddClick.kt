/*
 * Handles the add action on a lookup spinner of the edit form. It reads the field's lookup entries
 * from the local database, loads the linked module and its mobile form, and packs them with the
 * spinner's current selection into a LookUpPassData. Database reads run in the calling coroutine,
 * while alerts and navigation switch to the main dispatcher. If the module is available in mobile
 * and the view security check passes or is skipped, it opens TkAddFormTabController with these
 * values in a bundle. Otherwise it shows a "No Record Found" alert.
 */
package com.pelronix.carambola.screens

import android.os.Bundle
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.utils.TKLookupFullFilterFunction
import com.pelronix.carambola.utils.TKSecurityRole
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TKEditFormFragment.spinnerAddClickLookup(aMobileFormField: MobileFormField,
                                                              aSpinnerEDT: Any, aSpinnerLAY: TextInputLayout) {
    // Only the first lookup entry is used below; its module decides which add form opens and
    // whether it is multi-select.
    val filedLookupIDList = mDBHelper.getFiledLookupIDList("FieldLookup", aMobileFormField.fieldID!!)

    val aHelperMethod = TKLookupFullFilterFunction(mContext!!)
    aHelperMethod.getFilterFunction(myDynamicLAY, mFragmentList, "1")

    // With no lookup entry there is no module to open, so the alert is shown on the main thread
    // and the function returns before any further database reads.
    if (filedLookupIDList.size == 0) {
        withContext(Dispatchers.Main) {
            mTKHelper.showAlert(mContext!!, "No Record Found")
        }
        return
    }
    val aModuleID = filedLookupIDList[0].moduleID
    val lModuleCollection = mDBHelper.getModule("Module", aModuleID!!)
    val MobileFormID = mDBHelper.getMobileFormID("MobileForm", lModuleCollection.moduleID!!)
    val lLookupPassData = LookUpPassData()
    lLookupPassData.internalName = lModuleCollection.internalName
    // The spinner's current tag value goes along as the selected id, while the selected values
    // start as an empty list.
    lLookupPassData.selectedId = getSpinnerTagValueAdd(aSpinnerEDT, aSpinnerLAY)
    lLookupPassData.selectedValue = ArrayList<String>()
    lLookupPassData.moduleName = lModuleCollection.moduleName
    lLookupPassData.module = lModuleCollection
    lLookupPassData.fieldID = aMobileFormField.fieldID!!
    lLookupPassData.multiSelect = filedLookupIDList[0].isMultiselect

    withContext(Dispatchers.Main) {
        if (filedLookupIDList.size > 0) {

            if (lModuleCollection.availableInMobile == "1") {
                // Only these user types and the User module skip the view security check
                if (!(mUserType.equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)
                                || lModuleCollection.internalName.equals("User", ignoreCase = true))) {
                    val aSecurityRole = TKSecurityRole(mContext!!)
                    // The role helper's result is cast without a check; a null or empty collection
                    // leads to the alert instead of navigation.
                    @Suppress("UNCHECKED_CAST") val aMobileViewCollection = aSecurityRole.setViewSecurityRole(lModuleCollection.moduleID ?: "") as Collection<MobileView>?

                    if (!aMobileViewCollection.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("type", "1")
                        bundle.putSerializable("pass_Module", lModuleCollection)
                        // The same form id is sent under both the mobile and the tablet key.
                        bundle.putString("AssociatedMobileFormID", MobileFormID)
                        bundle.putString("AssociatedTabletFormID", MobileFormID)
                        bundle.putSerializable("lookup_field", lLookupPassData)
                        mFragmentManager.updateContent(TkAddFormTabController(), "TkAddFormTabController", bundle)
                    } else {
                        //NO Results found
                        mTKHelper.showAlert(mContext!!, "No Record Found")
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString("type", "1")
                    bundle.putSerializable("pass_Module", lModuleCollection)
                    bundle.putString("AssociatedMobileFormID", MobileFormID)
                    bundle.putString("AssociatedTabletFormID", MobileFormID)
                    bundle.putSerializable("lookup_field", lLookupPassData)
                    mFragmentManager.updateContent(TkAddFormTabController(), "TkAddFormTabController", bundle)
                }
            } else {
                //NO Results found

                mTKHelper.showAlert(mContext!!, "No Record Found")
            }
        } else {
            //NO Results found
            mTKHelper.showAlert(mContext!!, "No Record Found")
        }
    }
}
