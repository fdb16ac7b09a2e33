/*
 * Handles the add action on a lookup field of the add form. It saves the current tab values under
 * the back-stack depth, reads the field's lookup module from the local database and builds a
 * LookUpPassData describing the current selection. On the main thread it opens a
 * TkAddFormTabController for that module when the module is available in mobile and the user may
 * see it. Every other path shows a "No Record Found" alert.
 */
package com.pelronix.carambola.screens

import android.os.Bundle
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.pojo.FiledLookUp
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.TKLookupFullFilterFunction
import com.pelronix.carambola.utils.TKSecurityRole
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TKAddFormFragment.spinnerAddClick(
    aMobileFormField: MobileFormField, aSpinnerEDT: Any?, aSpinnerLAY: TextInputLayout
) {

    // TkAddFormTabController.aCommonArrayList is stored under the back-stack count, which is read
    // before any new fragment is pushed.
    val lastInstanceValue = mFragmentManager.mBackStackCount
    (activity as TKMainActivity).putEditBackStackHashMap(
        lastInstanceValue.toString(), TkAddFormTabController.aCommonArrayList
    )

    val filedLookupIDList: List<FiledLookUp> =
        mDBHelper.getFiledLookupIDList("FieldLookup", aMobileFormField.fieldID!!)

    /*Apply filter*/
    val mTKLookUpFilterFunction = TKLookupFullFilterFunction(mContext!!)
    mTKLookUpFilterFunction.getFilterFunction(
        myDynamicLAY, mFragmentList, "1"
    )
    // Returning here after the alert means filedLookupIDList[0] below always exists.
    if (filedLookupIDList.isEmpty()) {
        withContext(Dispatchers.Main) {
            mTKHelper.showAlert(mContext!!, "No Record Found")
        }
        return
    }
    // Only the first lookup row decides the module, its mobile form ID and the multi-select flag.
    val aModule: Module =
        mDBHelper.getModule("Module", filedLookupIDList[0].moduleID!!)
    val putyourID = mDBHelper.getMobileFormID("MobileForm", aModule.moduleID!!)
    /* Selected Value */
    val mSelectedValueList = getSpinnerTagValueAdd(aSpinnerEDT, aSpinnerLAY)

    val mPassData: LookUpPassData =
        LookUpPassData()
    mPassData.internalName = aModule.internalName
    mPassData.selectedId = mSelectedValueList
    // The selection is passed only as IDs taken from the spinner's tag, and the value list starts
    // empty.
    mPassData.selectedValue = arrayListOf()
    mPassData.moduleName = aModule.moduleName
    mPassData.module = aModule
    mPassData.fieldID = aMobileFormField.fieldID!!
    mPassData.multiSelect = filedLookupIDList[0].isMultiselect

    withContext(Dispatchers.Main) {
        if (filedLookupIDList.isNotEmpty()) {
            if (aModule.availableInMobile == "1") {
                // A matching user type or the User module skips the view-security check in the
                // else branch.
                if (mUserType.equals(
                        "11100000-0000-0000-0000-111000000002", true
                    ) || aModule.internalName.equals(
                        "User", true
                    )
                ) {
                    val mBundle = Bundle()
                    mBundle.putString("type", "1")
                    mBundle.putSerializable("pass_Module", aModule)
                    mBundle.putString("AssociatedMobileFormID", putyourID)
                    mBundle.putString("AssociatedTabletFormID", putyourID)
                    mBundle.putSerializable("lookup_field", mPassData)
                    mFragmentManager.updateContent(
                        TkAddFormTabController(), "TkAddFormTabController", mBundle
                    )
                } else {
                    // When moduleID is null, an empty string is passed. Navigation then needs a
                    // non-null, non-empty collection of MobileView roles.
                    val aViewRole: Collection<MobileView>? =
                        TKSecurityRole(mContext!!).setViewSecurityRole(aModule.moduleID ?: "")
                    if ((aViewRole != null) && (aViewRole.isNotEmpty())) {
                        val mBundle = Bundle()
                        mBundle.putString("type", "1")
                        mBundle.putSerializable("pass_Module", aModule)
                        mBundle.putString("AssociatedMobileFormID", putyourID)
                        mBundle.putString("AssociatedTabletFormID", putyourID)
                        mBundle.putSerializable("lookup_field", mPassData)
                        mFragmentManager.updateContent(
                            TkAddFormTabController(), "TkAddFormTabController", mBundle
                        )
                    } else {
                        mTKHelper.showAlert(mContext!!, "No Record Found")
                    }
                }
            } else {
                mTKHelper.showAlert(mContext!!, "No Record Found")
            }

        } else {
            mTKHelper.showAlert(mContext!!, "No Record Found")
        }
    }
}
