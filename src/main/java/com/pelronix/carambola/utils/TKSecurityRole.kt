/*
 * Filters the current user's menu modules, module views and form fields, and decides form
 * permissions. It does this by matching rows read through TKDbHelper against the user's security
 * role mapping. Most filters start from securityRoles, a string the helper builds for
 * TKHelper().currentAssingedtoUser, and treat an empty string as "no mapped role". Views and
 * fields survive only when some role row covers them, and kept fields get isViewable and
 * isEditable set in place. The list and permission methods catch exceptions, print the stack trace
 * and return what they had built so far or their default value.
 */
package com.pelronix.carambola.utils

import android.content.Context

import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.SecurityRole
import com.pelronix.carambola.pojo.SecurityViewRole
import com.pelronix.carambola.pojo.subgrid.SecurityRoleForMobileSubgrid
import com.pelronix.carambola.preference.TKPrefs
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

class TKSecurityRole(val mContext: Context) {
    var mDBHelper: TKDbHelper = TKDbHelper(mContext)
    /**
     * The user and login objects are read from TKPrefs once, when this instance is created, so
     * later changes to those preferences are not seen by it.
     */
    var aUserInfo: LoginResponse.UserInfo? = TKPrefs.getObject("User_object", LoginResponse.UserInfo::class.java)
    var aLoginInfo: LoginResponse.Logins? = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)

    /**
     * Queried on every read, keyed by the role and organisation IDs of aUserInfo; when aUserInfo
     * is null, both keys are passed as null.
     */
    val securityRole: SecurityRole?
        get() = mDBHelper.getSecurityRole("SecurityRole", aUserInfo?.roleID, aUserInfo?.organisationID)

    /**
     * The JvmName moves this getter off the JVM name getSecurityRoles, which would otherwise clash
     * with the explicit function below.
     */
    @get:JvmName("securityRoles")
    val securityRoles: String
        get() = mDBHelper.getUserSecurityRoleMapping(TKHelper().currentAssingedtoUser)

    fun getSecurityRoles(): String = securityRoles

    @get:JvmName("securityRoleIds")
    val securityRoleIds: String
        get() = mDBHelper.getUserSecurityRoleMappingIds(TKHelper().currentAssingedtoUser)

    fun getSecurityRoleIds(): String = securityRoleIds

    /**
     * No JvmName is needed here because no explicit function shares this getter's name.
     */
    val securityRoleLikeIds: String
        get() = mDBHelper.getUserSecurityRoleMappingLikeIds(TKHelper().currentAssingedtoUser)

    val sucurityRoleNames: String?
        get() = mDBHelper.getSecurityRoleName(TKHelper().currentAssingedtoUser)

    val navigationMenu: ArrayList<Module>
        get() {
            var aModuleList = ArrayList<Module>()
            // The empty list above is always replaced: by the query result, or by a fresh empty
            // list returned when the query throws.
            aModuleList = try {
                mDBHelper.getModuleMenuInfo("Module")
            } catch (e: Exception) {
                e.printStackTrace()
                return ArrayList()
            }
            return aModuleList
        }


    /**
     * Keeps a view only if at least one role row for this module has the same view ID and
     * isViewable "1". For example, views A and B with rows (A,"1") and (B,"0") return only A.
     */
    fun setViewSecurityRole(mModuleID: String): ArrayList<MobileView> {
        val aViewSecurityRoleList = ArrayList<MobileView>()
        try {
            val aSecurityrole = securityRoles
            val aViewList = mDBHelper.getModuleView(mModuleID, "MobileView")
            // Unlike the field methods, an empty role mapping or an empty view list yields an
            // empty result here, not every view.
            if (aSecurityrole.isNotEmpty()) {
                val aSecurityRole = mDBHelper.getSecurityViewRoleForView(aSecurityrole, mModuleID)
                if (!aViewList.isNullOrEmpty()) {

                    // The work grows as views times role rows; sortedListItems is only checked for
                    // emptiness.
                    for (secviewmodule in aViewList) {
                        val sortedListItems = ArrayList<SecurityViewRole>()
                        for (secviewRole in aSecurityRole) {
                            if (secviewmodule.mobileViewID == secviewRole.viewID && secviewRole.isViewable == "1") {
                                sortedListItems.add(secviewRole)
                            }
                        }

                        if (sortedListItems.isNotEmpty()) {
                            aViewSecurityRoleList.add(secviewmodule)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        return aViewSecurityRoleList

    }

    /**
     * Role rows are fetched by section ID, and fields by the same section.
     */
    fun setFieldSecurityRole(moduleID: String?, aSelectionID: String): ArrayList<MobileFormField> {
        val aFieldSecurityRoleList = ArrayList<MobileFormField>()
        try {
            val aSecurityrole = securityRoles
            val aFieldList = mDBHelper.getMobileFormFieldListwithsection("MobileFormField", aSelectionID)
            if (aSecurityrole.isNotEmpty()) {
                val aSecurityRole = mDBHelper.getSecurityViewRoleForField(aSecurityrole, aSelectionID)
                // When roles exist but no role row covers the section, the result is empty.
                if (!aSecurityRole.isNullOrEmpty()) {

                    for (secfieldmodule in aFieldList) {
                        // Field IDs match ignoring case. A field is editable if any matching row
                        // allows editing, so rows (f1, edit "0") and (F1, edit "1") give f1
                        // isEditable "1".
                        val sortedListItems = aSecurityRole.filter { a -> a.fieldID.equals(secfieldmodule.fieldID, ignoreCase = true) }
                        if (sortedListItems.isNotEmpty()) {
                            // This sets the flags on the MobileFormField objects handed back by
                            // the helper, not on copies made here.
                            secfieldmodule.isViewable = "1"
                            val editableItem = sortedListItems.filter { it.isEditable == "1" }

                            if (editableItem.isNotEmpty()) {
                                secfieldmodule.isEditable = "1"
                            } else {
                                secfieldmodule.isEditable = "0"
                            }
                            aFieldSecurityRoleList.add(secfieldmodule)
                        }
                    }
                }
            } else {
                // With no role mapping, every field of the section is returned with its flags left
                // as loaded.
                aFieldSecurityRoleList.addAll(aFieldList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aFieldSecurityRoleList
    }

    /**
     * Same rules as setFieldSecurityRole, but the fields come from getMobileFormFieldColumnOne;
     * role rows still cover the whole section.
     */
    fun setFieldColumnOneSecurityRole(moduleID: String?, aSelectionID: String): ArrayList<MobileFormField> {
        val aFieldSecurityRoleList = ArrayList<MobileFormField>()
        try {
            val aSecurityrole = securityRoles
            val aFieldList = mDBHelper.getMobileFormFieldColumnOne("MobileFormField", aSelectionID)
            if (aSecurityrole.isNotEmpty()) {
                val aSecurityRole = mDBHelper.getSecurityViewRoleForField(aSecurityrole, aSelectionID)
                if (!aSecurityRole.isNullOrEmpty()) {

                    for (secfieldmodule in aFieldList) {
                        val sortedListItems = aSecurityRole.filter { a -> a.fieldID.equals(secfieldmodule.fieldID, ignoreCase = true) }
                        if (sortedListItems.isNotEmpty()) {
                            secfieldmodule.isViewable = "1"
                            val editableItem = sortedListItems.filter { it.isEditable == "1" }

                            if (editableItem.isNotEmpty()) {
                                secfieldmodule.isEditable = "1"
                            } else {
                                secfieldmodule.isEditable = "0"
                            }
                            aFieldSecurityRoleList.add(secfieldmodule)
                        }
                    }
                }
            } else {
                aFieldSecurityRoleList.addAll(aFieldList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aFieldSecurityRoleList
    }

    /**
     * Same rules as setFieldSecurityRole, applied to the fields from getMobileFormFieldColumnTwo.
     */
    fun setFieldColumnTwoSecurityRole(moduleID: String?, aSelectionID: String): ArrayList<MobileFormField> {
        val aFieldSecurityRoleList = ArrayList<MobileFormField>()
        try {
            val aSecurityrole = securityRoles
            val aFieldList = mDBHelper.getMobileFormFieldColumnTwo("MobileFormField", aSelectionID)
            if (aSecurityrole.isNotEmpty()) {
                val aSecurityRole = mDBHelper.getSecurityViewRoleForField(aSecurityrole, aSelectionID)
                if (!aSecurityRole.isNullOrEmpty()) {

                    for (secfieldmodule in aFieldList) {
                        val sortedListItems = aSecurityRole.filter { a -> a.fieldID.equals(secfieldmodule.fieldID, ignoreCase = true) }
                        if (sortedListItems.isNotEmpty()) {
                            secfieldmodule.isViewable = "1"
                            val editableItem = sortedListItems.filter { it.isEditable == "1" }

                            if (editableItem.isNotEmpty()) {
                                secfieldmodule.isEditable = "1"
                            } else {
                                secfieldmodule.isEditable = "0"
                            }
                            aFieldSecurityRoleList.add(secfieldmodule)
                        }
                    }
                }
            } else {
                aFieldSecurityRoleList.addAll(aFieldList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aFieldSecurityRoleList
    }

    /**
     * True if any role row for the module and aType grants the needed right: "IMWall" needs
     * insert, edit or delete; "1" needs insert; any other value needs edit. For example, aType "2"
     * with edit flags "0" and "1" gives true. It is false with no roles, no rows, or an exception.
     */
    fun setFormRole(moduleID: String?, aType: String): Boolean {
        var aFormRole = false
        try {
            val aSecurityrole = securityRoles
            if (aSecurityrole.isNotEmpty()) {
                // A null moduleID reaches the helper as the text "null", since Kotlin's toString
                // on null returns that.
                val aSecurityRole = mDBHelper.getSecurityViewRoleForAddForm("SecurityFormRole", aSecurityrole, moduleID.toString(), aType)
                if (!aSecurityRole.isNullOrEmpty()) {
                    if (aType == "IMWall") {
                        val InsertItem = aSecurityRole.filter { it.isInsertable == "1" || it.isEditable == "1" || it.isDeletable == "1" }
                        if (InsertItem.isNotEmpty()) {
                            aFormRole = true
                        } else {
                            aFormRole = false
                        }
                    } else if (aType == "1") {
                        val InsertItem = aSecurityRole.filter { it.isInsertable == "1" }
                        if (InsertItem.isNotEmpty()) {
                            aFormRole = true
                        } else {
                            aFormRole = false

                        }
                    } else {
                        val EditItem = aSecurityRole.filter { it.isEditable == "1" }
                        if (EditItem.isNotEmpty()) {
                            aFormRole = true
                        } else {
                            aFormRole = false

                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return aFormRole
    }

    /**
     * Returns the helper's result only when aSecurityRole is non-null and the lookup succeeds;
     * otherwise it returns the freshly constructed default object.
     */
    fun getMobilSubgridSecurityRole(aMobileSubgrid: MobileSubgrid, aSecurityRole: SecurityRole?): SecurityRoleForMobileSubgrid? {
        var aSecurityRoleForMobileSubgrid: SecurityRoleForMobileSubgrid? = SecurityRoleForMobileSubgrid()
        try {
            if (aSecurityRole != null) {
                // The first parameter keeps its default value
                aSecurityRoleForMobileSubgrid = mDBHelper.getSubgridSecurityRole(aUserRoleID = aSecurityRole.securityRoleID
                        ?: "", aSubgridID = aMobileSubgrid.mobileSubgridID ?: "")

            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Here the variable still holds the default, because the failed call never assigned
            // it.
            return aSecurityRoleForMobileSubgrid
        }

        return aSecurityRoleForMobileSubgrid

    }
}
