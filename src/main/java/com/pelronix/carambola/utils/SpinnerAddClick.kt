/*
 * Decides whether to open an add form for a lookup's module or show a "No Record Found" alert. The
 * form opens only when the lookup list is non-empty, the module's availableInMobile is "1", and
 * either the current user type matches the fixed ID, the module is named User, or the module's
 * view security role list is non-empty. Opening builds a Bundle, hands the lookup data to a new
 * TkAddFormTabController and shows it through the fragment manager.
 */
package com.pelronix.carambola.utils

import android.os.Bundle
import com.pelronix.carambola.pojo.LookUpPassData
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TkAddFormTabController

internal fun spinnerAddClick(fields: TKSubGridFields, lookupList: ArrayList<*>, module: Module, mobileFormId: String, lookUpPassData: LookUpPassData, aLookUpAddData: TKSubGridFields.SubGridLookUpLocal) = if (lookupList.size > 0) {

    if (module.availableInMobile == "1") {
        val currentUserType = fields.mTKHelper.currentUserType
        // Both comparisons ignore case; a match skips the role lookup.
        if (currentUserType.equals("11100000-0000-0000-0000-111000000002", ignoreCase = true) || module.internalName.equals("User", ignoreCase = true)) {
            val aBundle = Bundle()
            aBundle.putString("type", "1")
            aBundle.putSerializable("pass_Module", module)
            aBundle.putString("AssociatedMobileFormID", mobileFormId)
            // The same form ID goes under both the mobile and the tablet key.
            aBundle.putString("AssociatedTabletFormID", mobileFormId)
            aBundle.putSerializable("lookup_field", lookUpPassData)
            val tkAddFormTabController = TkAddFormTabController()
            tkAddFormTabController.setSubGridLookUpLocal(aLookUpAddData)
            // If mFragmentManager is null, no form opens and no alert is shown.
            fields.mFragmentManager?.updateContent(tkAddFormTabController, "TkAddFormTabController", aBundle)

        } else {
            // A null moduleID is passed on as an empty string.
            val aRoleList = TKSecurityRole(fields.mContext!!).setViewSecurityRole(module.moduleID ?: "")
            if (aRoleList != null && !aRoleList.isEmpty()) {
                val aBundle = Bundle()
                aBundle.putString("type", "1")
                aBundle.putSerializable("pass_Module", module)
                aBundle.putString("AssociatedMobileFormID", mobileFormId)
                aBundle.putString("AssociatedTabletFormID", mobileFormId)
                aBundle.putSerializable("lookup_field", lookUpPassData)
                val tkAddFormTabController = TkAddFormTabController()
                tkAddFormTabController.setSubGridLookUpLocal(aLookUpAddData)
                fields.mFragmentManager?.updateContent(tkAddFormTabController, "TkAddFormTabController", aBundle)

            } else {
                fields.mTKHelper.showAlert(fields.mContext!!, "No Record Found")
            }
        }

    } else {
        fields.mTKHelper.showAlert(fields.mContext!!, "No Record Found")
    }
} else {
    fields.mTKHelper.showAlert(fields.mContext!!, "No Record Found")
}
