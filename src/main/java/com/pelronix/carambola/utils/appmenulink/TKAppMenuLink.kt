/*
 * Builds menu link entries from local database queries and turns a tapped link into a screen or a
 * browser view. setAppMenuLink appends link Module rows for each configured menu link type to the
 * caller's module list. Which rows it adds depends on the user type "A" or "SU" and, for "SU", on
 * the module IDs tied to the user's security roles. menuClickListener dispatches on menuLinkTypeID
 * and recordTypeID, packs Bundle arguments and swaps content through TKFragmentManager, or opens a
 * URL with an ACTION_VIEW intent. loadRecordViewAction and its loadFirstRecord helpers open a
 * chosen record straight away, and openDynamicLink re-queries one link by its settings ID and
 * reuses menuClickListener. setAppMenuLink and openDynamicLink both set mUserType and aTypeList
 * through checkUserType and setTypeList before any query reads them.
 */
package com.pelronix.carambola.utils.appmenulink

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKDocumentManager
import com.pelronix.carambola.screens.TKDynamicTabController
import com.pelronix.carambola.screens.TKEmptyFragment
import com.pelronix.carambola.screens.TKIMWallFragment
import com.pelronix.carambola.screens.TKImageVideoManager
import com.pelronix.carambola.screens.TkAddFormTabController
import com.pelronix.carambola.screens.TkEditFormTabController
import com.pelronix.carambola.screens.checklist.TKCheckListFragment
import com.pelronix.carambola.screens.checklist.TKCheckListTabController
import com.pelronix.carambola.screens.checklist.TKViewCheckListFragment
import com.pelronix.carambola.screens.office365.TKOffice365ListFragment
import com.pelronix.carambola.utils.TKFilterFunction
import com.pelronix.carambola.utils.TKSecurityRole
import com.pelronix.carambola.utils.toast

/**
 * mContext is used for the database helpers, alert dialogs, toasts and startActivity. mUserType is
 * written by setAppMenuLink or openDynamicLink, and mModuleList only by setAppMenuLink; reading
 * either lateinit field before that throws UninitializedPropertyAccessException.
 */
class TKAppMenuLink(val mContext: Context) {

    /**
     * Refers to the very list passed to setAppMenuLink, not a copy, so every link added through
     * this field shows up in the caller's list.
     */
    lateinit var mModuleList: ArrayList<Module>
    /**
     * Holds either "A" or "SU", written by checkUserType and passed as the user-type argument to
     * every menu link query.
     */
    lateinit var mUserType: String
    /**
     * Each lazy helper is created on first access and then reused for all later queries and calls
     * on this instance.
     */
    val mDBHelper by lazy { TKDbHelper(mContext) }
    val mTKHelper by lazy { TKHelper() }
    /**
     * Supplies the role IDs from which all three condition strings are built; they are read again
     * on every setAppMenuLink and openDynamicLink call.
     */
    val mSecurityRole by lazy { TKSecurityRole(mContext) }
    /**
     * Record-type filters "1", "2" and "3" that the per-type queries loop over. For example, one
     * module-link query runs per entry, so three queries run per call.
     */
    var aTypeList = ArrayList<String>()

    init {
        mContext.resources.getBoolean(R.bool.isTablet)
    }

    /**
     * Appends the visible menu links to aModuleList. Links of every type except external are first
     * gathered in mLinkDetailsList and added only after the loop, once the hidden flag and, for
     * "SU", the role filter have been applied. External links go straight into the list inside the
     * loop. Nothing is added when the menu link type lookup yields nothing.
     */
    fun setAppMenuLink(aModuleList: ArrayList<Module>) {
        try {
            mModuleList = aModuleList
            // One row per menu link type; its menuLinkTypeID picks the query branch below. A null
            // or empty result skips all link work, and the list stays unchanged.
            val menuLinkList = mDBHelper.getMenuLinkTypeList()
            // Three condition strings come from the same security role IDs. The SecurityRoleID
            // form feeds only the external query, and the CES.SecurityRoleIDs form feeds only the
            // checklist query. The IN form goes to the role-to-module lookup and to every link
            // query except the external one.
            val ACTIVITY_ENTITYNAMEConverts =
                mTKHelper.LikeConditionConverts(mSecurityRole.getSecurityRoleIds(), "SecurityRoleID")

            val ImageVideo_EntityNameConverts = mTKHelper.LikeConditionConverts(
                mSecurityRole.getSecurityRoleIds(), "CES.SecurityRoleIDs"
            )
            val INConvertsforMenuLink = mTKHelper.INConditionConverts(mSecurityRole.getSecurityRoleIds())
            val AssignedtoUserLogins = mTKHelper.getCurrentAssingedtoUser()
            // Must run before any query below, because the queries read mUserType and loop over
            // aTypeList.
            checkUserType()
            setTypeList()
            // Module IDs allowed for the user's roles. It is computed for every user but read only
            // by the "SU" filter after the loop.
            val securityRoleModuleIds = mDBHelper.getModuleSecurityRole(INConvertsforMenuLink)
            if (!menuLinkList.isNullOrEmpty()) {
                // Collects links of every type except external, so they can be filtered as a whole
                // once all types have been read.
                val mLinkDetailsList = ArrayList<Module>()
                for (model in menuLinkList) {
                    // A menuLinkTypeID that matches no branch is skipped without error. Each row
                    // reaches at most one branch.
                    when (model.menuLinkTypeID) {
                        // Context Activities Menu Link
                        "10000000-0000-0000-0000-000000000009" -> {
                            // This branch, like the IMWall, both context lookup and QR branches
                            // below, runs one query whatever the user type. mUserType is passed as
                            // an argument instead of looping over types.
                            val activitiesMLTypeList = mDBHelper.getContextActivitiesMenuLinkDetails(
                                INConvertsforMenuLink,
                                model.menuLinkTypeID.orEmpty(), mUserType
                            )
                            addResultList(activitiesMLTypeList, mLinkDetailsList)
                        }
                        // External Menu Link
                        "10000000-0000-0000-0000-000000000001" -> {
                            val externalTypeList = mDBHelper.getExternalMenuLinkDetails(
                                ACTIVITY_ENTITYNAMEConverts, AssignedtoUserLogins,
                                model.menuLinkTypeID.orEmpty(), mUserType
                            )
                            // External links bypass mLinkDetailsList, so neither the hidden flag
                            // nor the role-module filter is applied to them. They land in
                            // mModuleList ahead of every other link type, wherever their type row
                            // falls in menuLinkList.
                            if (!externalTypeList.isNullOrEmpty()) {
                                mModuleList.addAll(externalTypeList)
                            }
                        }
                        // Module Link
                        "10000000-0000-0000-0000-000000000002" -> {
                            // There is no "A" shortcut here: module links are queried once per
                            // type for every user, e.g. three queries for "1", "2" and "3", each
                            // adding its own rows.
                            for (type in aTypeList) {
                                val moduleLinkTypeList = mDBHelper.getModuleLinkDetails(
                                    INConvertsforMenuLink,
                                    model.menuLinkTypeID.orEmpty(), mUserType, type
                                )
                                addResultList(moduleLinkTypeList, mLinkDetailsList)
                            }
                        }
                        // IMWall Menu Link
                        "10000000-0000-0000-0000-000000000003" -> {
                            val imwallTypeList = mDBHelper.getIMWallMenuLinkDetails(
                                INConvertsforMenuLink,
                                model.menuLinkTypeID.orEmpty(), mUserType
                            )
                            addResultList(imwallTypeList, mLinkDetailsList)
                        }
                        // Documents Menu Link
                        "10000000-0000-0000-0000-000000000004" -> {
                            // An "A" user gets one query with an empty type, and "SU" gets one
                            // query per entry of aTypeList; the image library branch below splits
                            // the same way.
                            if (mUserType == "A") {
                                val allDocumentDetailsData =
                                    mDBHelper.getDocumentMenuLinkDetails(
                                        INConvertsforMenuLink,
                                        model.menuLinkTypeID.orEmpty(), mUserType, ""
                                    )
                                addResultList(allDocumentDetailsData, mLinkDetailsList)
                            } else {
                                for (item in aTypeList) {
                                    val documentsMLTypeList = mDBHelper.getDocumentMenuLinkDetails(
                                        INConvertsforMenuLink,
                                        model.menuLinkTypeID.orEmpty(), mUserType, item
                                    )
                                    addResultList(documentsMLTypeList, mLinkDetailsList)
                                }
                            }
                        }
                        // CheckList Menu Link
                        "10000000-0000-0000-0000-000000000005" -> {
                            // Both lookups run once for this link type and are reused by every
                            // checklist query in the loops below.
                            val currentUsername = mDBHelper.getCurrentUserIDLogins(mTKHelper.getCurrentUser())
                            val checkListMenu = mDBHelper.getCheckListMenuModule()
                            // For "A", one query runs per checklist menu item with an empty type.
                            // For "SU", one runs per type and item, so 3 types and 4 items give 12
                            // queries, grouped by type.
                            if (mUserType == "A") {
                                if (!checkListMenu.isNullOrEmpty()) {
                                    for (item in checkListMenu) {
                                        val checkListMLTypeList =
                                            mDBHelper.getCheckListMenuLinkDetails(
                                                INConvertsforMenuLink,
                                                model.menuLinkTypeID.orEmpty(),
                                                mUserType, "",
                                                currentUsername, ImageVideo_EntityNameConverts, item
                                            )
                                        addResultList(checkListMLTypeList, mLinkDetailsList)
                                    }
                                }
                            } else {
                                for (type in aTypeList) {
                                    // An empty or null checklist menu list skips every checklist
                                    // query, so no checklist link is added for any type.
                                    if (!checkListMenu.isNullOrEmpty()) {
                                        for (item in checkListMenu) {
                                            val checkListMLTypeList =
                                                mDBHelper.getCheckListMenuLinkDetails(
                                                    INConvertsforMenuLink,
                                                    model.menuLinkTypeID.orEmpty(),
                                                    mUserType, type,
                                                    currentUsername, ImageVideo_EntityNameConverts, item
                                                )
                                            addResultList(checkListMLTypeList, mLinkDetailsList)
                                        }
                                    }
                                }
                            }
                        }
                        // Update Context Lookup Menu Link
                        "10000000-0000-0000-0000-000000000010" -> {
                            val menuLinkDetails = mDBHelper.getContextLookupFromMenuLinkDetails(
                                INConvertsforMenuLink, model.menuLinkTypeID.orEmpty(), mUserType
                            )
                            addResultList(menuLinkDetails, mLinkDetailsList)
                        }
                        // Open View Context Lookup Menu Link
                        "10000000-0000-0000-0000-000000000011" -> {
                            val menuLinkDetails =
                                mDBHelper.getContextLookupViewMenuLinkDetails(
                                    INConvertsforMenuLink, model.menuLinkTypeID.orEmpty(), mUserType
                                )
                            addResultList(menuLinkDetails, mLinkDetailsList)
                        }
                        // Image Library Menu Link
                        "10000000-0000-0000-0000-000000000012" -> {
                            if (mUserType == "A") {
                                val imagVitList = mDBHelper.getImageLibMenuLinkDetails(
                                    INConvertsforMenuLink,
                                    model.menuLinkTypeID.orEmpty(), mUserType, ""
                                )
                                addResultList(imagVitList, mLinkDetailsList)
                            } else {
                                for (type in aTypeList) {
                                    val imagVitList = mDBHelper.getImageLibMenuLinkDetails(
                                        INConvertsforMenuLink,
                                        model.menuLinkTypeID.orEmpty(), mUserType, type
                                    )
                                    addResultList(imagVitList, mLinkDetailsList)
                                }
                            }
                        }
                        // QR Code
                        "10000000-0000-0000-0000-000000000013" -> {
                            val qrCodeTypeList =
                                mDBHelper.getQRCodeMenuLinkDetails(
                                    INConvertsforMenuLink, model.menuLinkTypeID.orEmpty(), mUserType
                                )
                            addResultList(qrCodeTypeList, mLinkDetailsList)
                        }
                    }
                }

                // An "A" user keeps every gathered link whose isHideLinkFromAppLeftMenu is exactly
                // "0"; any other value, including null, hides it. No role filter applies to "A".
                if (mUserType == "A") {
                    mModuleList.addAll(mLinkDetailsList.filter { it.isHideLinkFromAppLeftMenu == "0" })
                } else {
                    // For "SU", gathered links survive only if the role lookup returned module
                    // IDs. A null or empty result drops every non-external link.
                    if (mLinkDetailsList.isNotEmpty()) {
                        if (!securityRoleModuleIds.isNullOrEmpty()) {
                            // Keep only visible links of modules allowed by the user's security roles
                            for (ids in securityRoleModuleIds) {
                                // Matches moduleID ignoring case, so with IDs ["M1", "M2"] a
                                // visible link on module "m1" is kept. Links are appended in
                                // role-ID order, and an ID listed twice appends its links twice.
                                val dataList = mLinkDetailsList.filter {
                                    it.moduleID.equals(ids, true) && it.isHideLinkFromAppLeftMenu == "0"
                                }
                                for (item in dataList) mModuleList.add(item)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure stops the work and is only logged. External links already added inside
            // the loop stay in mModuleList, while gathered links, which are added only after the
            // loop, are not added at all.
            e.printStackTrace()
        }
    }

    /**
     * Ignores a null or empty query result so that each branch can pass its result without
     * checking it first.
     */
    private fun addResultList(aList: ArrayList<Module>?, aResultModuleList: ArrayList<Module>) {
        if (!aList.isNullOrEmpty())
            aResultModuleList.addAll(aList)
    }

    /**
     * Clearing first keeps the list at three entries. Without it, each call would append another
     * "1", "2", "3", and every per-type query would run again for the repeats.
     */
    private fun setTypeList() {
        aTypeList.clear()
        aTypeList.add("1")
        aTypeList.add("2")
        aTypeList.add("3")
    }

    /**
     * Compares the current user type ID ignoring case, so any casing of that ID gives "A". Every
     * other value, including an empty one, gives "SU".
     */
    private fun checkUserType() {
        mUserType = if (mTKHelper.getCurrentUserType().equals("11100000-0000-0000-0000-111000000002", ignoreCase = true)) "A" else "SU"
    }

    /**
     * Opens the screen for one link. fromNavMenu clears every fragment before the new one is
     * shown, and isForDefaultExternal matters only for non-SharePoint external links.
     * openDynamicLink calls this with both flags false, so there the fragments are kept and
     * external links go to openWebPage.
     */
    fun menuClickListener(
        aModule: Module,
        mFragmentManager: TKFragmentManager,
        isForDefaultExternal: Boolean = false,
        fromNavMenu: Boolean = false
    ) {
        try {
            // Dispatches on menuLinkTypeID. An unknown type, or a recordTypeID that no inner
            // branch handles, does nothing.
            when (aModule.menuLinkTypeID) {
                // External Menu Link
                "10000000-0000-0000-0000-000000000001" -> {

                    // The SharePoint check comes first, so a matching URL never reaches the
                    // browser or TKEmptyFragment, whatever isForDefaultExternal says.
                    if (aModule.externalURL.contains("/SharePoint/Index", ignoreCase = true)) {
                        // Reads the office365 preference with false as its default, so an unset
                        // preference shows the login alert.
                        if (TKPrefs.getBoolean("office365", false)) {
                            mFragmentManager.clearAllFragments()
                            mFragmentManager.updateContent(TKOffice365ListFragment(), "TKOffice365ListFragment", null)
                        } else mTKHelper.showAlert(mContext, "Kindly Login with Office365")

                    } else {
                        // When true, TKEmptyFragment is shown with the module under "pass_Module".
                        // When false, the URL goes to openWebPage outside the fragment stack.
                        if (isForDefaultExternal) {
                            val mBundle = Bundle()
                            mBundle.putSerializable("pass_Module", aModule)
                            if (fromNavMenu) mFragmentManager.clearAllFragments()
                            mFragmentManager.updateContent(TKEmptyFragment(), "TKEmptyFragment", mBundle)
                        } else
                            openWebPage(aModule.externalURL)
                    }
                }
                // Module Link
                "10000000-0000-0000-0000-000000000002" -> {
                    when (aModule.recordTypeID) {
                        "1" -> {
                            // moduleID and internalName are read with !!. A null throws, the catch
                            // at the end logs it, and no screen opens.
                            val formID = mDBHelper.getMobileFormID("MobileForm", aModule.moduleID!!)
                            // This is an unfiltered current-record lookup. Only
                            // launchDynamicTabController receives it, because loadRecordViewAction
                            // works out its own record ID from the view filter.
                            val recordID = mDBHelper.getCurrentRecordValues(aModule.internalName!!, "").recordID
                            val isEnabledLoadRecordViewAction = isEnabledLoadRecordViewAction(aModule)

                            // Only the exact string "1" from isLoadFirstViewRecord opens a record
                            // straight away; anything else opens the module's tab view.
                            if (isEnabledLoadRecordViewAction == "1") {
                                loadRecordViewAction(aModule, fromNavMenu, mFragmentManager, formID, recordID)
                            } else {
                                launchDynamicTabController(aModule, fromNavMenu, mFragmentManager, recordID)
                            }

                        }
                        "2" -> {
                                // Opens the add form; the same mobileFormID is sent as both the
                                // phone and the tablet form ID.
                                val bundle = Bundle()
                                bundle.putString("type", "1")
                                bundle.putSerializable("pass_Module", aModule)
                                bundle.putString("AssociatedMobileFormID", aModule.mobileFormID)
                                bundle.putString("AssociatedTabletFormID", aModule.mobileFormID)
                                bundle.putBoolean("MENULINK", true)

                                if (fromNavMenu) mFragmentManager.clearAllFragments()
                                mFragmentManager.updateContent(
                                    TkAddFormTabController(),
                                    "TkAddFormTabController", bundle
                                )
                        }
                        "3" -> {
                            // Same bundle as the add case plus "pass_id" set to the link's
                            // recordID, which sends it to the edit form controller for that
                            // record.
                            val bundle = Bundle()
                            bundle.putString("type", "1")
                            bundle.putSerializable("pass_Module", aModule)
                            bundle.putString("AssociatedMobileFormID", aModule.mobileFormID)
                            bundle.putString("AssociatedTabletFormID", aModule.mobileFormID)
                            bundle.putString("pass_id", aModule.recordID)
                            bundle.putBoolean("MENULINK", true)
                            if (fromNavMenu) mFragmentManager.clearAllFragments()
                            mFragmentManager.updateContent(
                                TkEditFormTabController(),
                                "TkEditFormTabController", bundle
                            )
                        }
                    }
                }
                // IMWall Menu Link
                "10000000-0000-0000-0000-000000000003" -> {
                    // Every IMWall link opens TKIMWallFragment with the module under both
                    // "from_Module" and "pass_Module"; recordTypeID is not read.
                    val bundle = Bundle()
                    bundle.putString("business_ID", aModule.recordID)
                    bundle.putSerializable("from_Module", aModule)
                    bundle.putString("InternalName", aModule.internalName)
                    bundle.putString("AssociatedMobileFormID", aModule.mobileFormID)
                    bundle.putSerializable("pass_Module", aModule)
                    bundle.putBoolean("MENULINK", true)
                    if (fromNavMenu) mFragmentManager.clearAllFragments()
                    mFragmentManager.updateContent(
                        TKIMWallFragment(),
                        "TKIMWallFragment", bundle
                    )
                }
                // Documents Menu Link
                "10000000-0000-0000-0000-000000000004" -> {
                    when (aModule.recordTypeID) {
                        "1" -> {
                                // Opens the document manager for the link's recordID with the
                                // link's own mobileFormID.
                                val bundle = Bundle()
                                bundle.putString("business_ID", aModule.recordID)
                                bundle.putSerializable("from_Module", aModule)
                                bundle.putString("InternalName", aModule.internalName)
                                bundle.putString("AssociatedMobileFormID", aModule.mobileFormID)
                                bundle.putSerializable("pass_Module", aModule)
                                bundle.putBoolean("MENULINK", true)
                                if (fromNavMenu) mFragmentManager.clearAllFragments()
                                mFragmentManager.updateContent(
                                    TKDocumentManager(),
                                    "TKDocumentManager", bundle
                                )
                        }
                        "2" -> {
                                // Uses documentImagesMobileFormID instead of mobileFormID and
                                // marks the add form as a library entry with "IsLibrary" "1" and
                                // type "2".
                                val bundle = Bundle()
                                bundle.putString("business_ID", aModule.recordID)
                                bundle.putSerializable("from_Module", aModule)
                                bundle.putString("SCREEN", aModule.internalName)
                                bundle.putString("type", "2")
                                bundle.putSerializable("pass_Module", aModule)
                                bundle.putString("AssociatedMobileFormID", aModule.documentImagesMobileFormID)
                                bundle.putString("IsLibrary", "1")
                                bundle.putBoolean("MENULINK", true)

                                if (fromNavMenu) mFragmentManager.clearAllFragments()
                                mFragmentManager.updateContent(
                                    TkAddFormTabController(),
                                    "TkAddFormTabController",
                                    bundle
                                )
                        }
                        "3" -> {
                                // "pass_id" is libraryModuleRecordID, while the link's recordID
                                // goes separately under "RecordID" together with its moduleID.
                                val bundle = Bundle()
                                bundle.putString("type", "1")
                                bundle.putSerializable("pass_Module", aModule)
                                bundle.putString(
                                    "pass_id",
                                    aModule.libraryModuleRecordID
                                )
                                bundle.putString("Pass_tab", "0")
                                bundle.putString("AssociatedMobileFormID", aModule.documentImagesMobileFormID)
                                bundle.putString("AssociatedTabletFormID", aModule.documentImagesMobileFormID)
                                bundle.putString("pass_record_name", "")
                                bundle.putString("ModuleID", aModule.moduleID)
                                bundle.putString("RecordID", aModule.recordID)
                                bundle.putString("IsLibrary", "1")
                                bundle.putBoolean("MENULINK", true)
                                if (fromNavMenu) mFragmentManager.clearAllFragments()
                                mFragmentManager.updateContent(
                                    TkEditFormTabController(),
                                    "TkEditFormTabController",
                                    bundle
                                )
                        }
                    }
                }

                // CheckList Menu Link
                "10000000-0000-0000-0000-000000000005" -> {
                    when (aModule.recordTypeID) {
                        "1" -> {
                                val bundle = Bundle()
                                bundle.putString("business_ID", aModule.recordID)
                                bundle.putSerializable("from_Module", aModule)
                                bundle.putString("InternalName", aModule.internalName)
                                bundle.putSerializable("pass_Module", aModule)
                                // The form ID is looked up from moduleID on every click rather
                                // than taken from the module; a null moduleID throws here and is
                                // caught at the end.
                                bundle.putString("AssociatedMobileFormID",mDBHelper.getMobileFormID("MobileForm", aModule.moduleID!!))
                                bundle.putString("pass_record_name", aModule.clRecordName)
                                bundle.putBoolean("MENULINK", true)
                                if (fromNavMenu) mFragmentManager.clearAllFragments()

                                // Only "0" and "1" open a screen here: "0" opens
                                // TKCheckListFragment, and "1" opens TKViewCheckListFragment.
                                if (aModule.isAllowChecklistExecution == "0") {
                                    mFragmentManager.updateContent(
                                        TKCheckListFragment(),
                                        "TKCheckListFragment", bundle
                                    )
                                } else if (aModule.isAllowChecklistExecution == "1") {
                                    mFragmentManager.updateContent(
                                        TKViewCheckListFragment(),
                                        "TKViewCheckListFragment",
                                        bundle
                                    )
                                }
                        }
                        "2" -> {
                            // Sets the shared checklist entry ID to "" before the controller is
                            // created. The "3" case sets it to the link's checklistEntryID
                            // instead, and "SCREEN" differs the same way: "0" here and "1" there.
                            TKCheckListTabController.setChecklistEntryID("")
                                val formID = mDBHelper.getMobileFormID("MobileForm", aModule.moduleID!!)
                                val bundle = Bundle()
                                bundle.putString("business_ID", aModule.recordID)
                                bundle.putString("InternalName", aModule.internalName)
                                bundle.putSerializable("pass_Module", aModule)
                                bundle.putString("AssociatedMobileFormID", formID)
                                bundle.putSerializable("ChecklistID", aModule.checklistID)
                                bundle.putString("IncludeAssignedToSignature",  aModule.includeAssignedToSignature)
                                bundle.putString("IncludeSharedWithSignature",  aModule.includeSharedWithSignature)
                                bundle.putString("IsNextAssessmentDate",  aModule.isNextAssessmentDate )
                                bundle.putString("SCREEN", "0")
                                bundle.putBoolean("MENULINK", true)

                                if (fromNavMenu) mFragmentManager.clearAllFragments()
                                mFragmentManager.updateContent(
                                    TKCheckListTabController(),
                                    "TKCheckListTabController",
                                    bundle
                                )
                        }
                        "3" -> {
                            TKCheckListTabController.setChecklistEntryID(aModule.checklistEntryID)
                                val formID = mDBHelper.getMobileFormID("MobileForm", aModule.moduleID!!)
                                val bundle = Bundle()
                                bundle.putString("business_ID", aModule.recordID)
                                bundle.putString("InternalName", aModule.internalName)
                                bundle.putSerializable("pass_Module", aModule)
                                bundle.putString("AssociatedMobileFormID", formID)
                                bundle.putSerializable("ChecklistID", aModule.checklistID)
                                // Only this case passes the completion state, signature users and
                                // next assessment date along with the checklist ID.
                                bundle.putSerializable("IScompleted", aModule.isCompleted)
                                bundle.putSerializable("CompletedOn", aModule.completedOn)
                                bundle.putString(
                                    "IncludeAssignedToSignature",
                                    aModule.includeAssignedToSignature
                                )
                                bundle.putString(
                                    "IncludeSharedWithSignature",
                                    aModule.includeSharedWithSignature
                                )
                                bundle.putString("IsNextAssessmentDate", aModule.isNextAssessmentDate)
                                bundle.putString("SignatureUsers", aModule.signatureUsers)
                                bundle.putString("NextAssessmentDate", aModule.nextAssessmentDate)
                                bundle.putString("SCREEN", "1")
                                bundle.putBoolean("MENULINK", true)

                                if (fromNavMenu) mFragmentManager.clearAllFragments()
                                mFragmentManager.updateContent(
                                    TKCheckListTabController(),
                                    "TKCheckListTabController",
                                    bundle
                                )
                        }
                    }
                }

                // Context Activities Menu Link
                "10000000-0000-0000-0000-000000000009" -> {
                        val bundle = Bundle()
                        // "pass_Module" here is the module found by the link's menuInternalName,
                        // not the link itself; the link travels as "from_Module".
                        val moduleInternalName =mDBHelper.getModuleByInternalName("Module", aModule.menuInternalName)
                        bundle.putSerializable("pass_Module", moduleInternalName)
                        bundle.putString("business_ID", aModule.recordID)
                        bundle.putString("SCREEN", aModule.internalName)
                        bundle.putString("mobile_view",  aModule.mobileViewID)
                        // The found module's ID, compared ignoring case, decides whether the link
                        // goes under the "Task" keys or the "EntityContext" keys.
                        if (moduleInternalName.moduleID.equals("15100000-0000-0000-0000-151000000009", true)) {
                            bundle.putString("Task", "Task")
                            bundle.putSerializable("Task Module", aModule)
                        } else {
                            bundle.putString("EntityContext", "EntityContext")
                            bundle.putSerializable("EntityModule", aModule)
                        }
                        bundle.putSerializable("from_Module", aModule)
                        if (fromNavMenu) mFragmentManager.clearAllFragments()
                        mFragmentManager.updateContent(
                            TKDynamicTabController(),
                            "TKDynamicTabController", bundle
                        )
                }

                // Update Context Lookup Menu Link
                "10000000-0000-0000-0000-000000000010" -> {
                        // Builds the same bundle as a module link with recordTypeID "2", opening
                        // the add form with mobileFormID for both form keys.
                        val bundle = Bundle()
                        bundle.putString("type", "1")
                        bundle.putSerializable("pass_Module", aModule)
                        bundle.putString("AssociatedMobileFormID", aModule.mobileFormID)
                        bundle.putString("AssociatedTabletFormID", aModule.mobileFormID)
                        bundle.putBoolean("MENULINK", true)
                        if (fromNavMenu) mFragmentManager.clearAllFragments()
                        mFragmentManager.updateContent(
                            TkAddFormTabController(),
                            "TkAddFormTabController", bundle
                        )
                }

                // Open View Context Lookup Menu Link
                "10000000-0000-0000-0000-000000000011" -> {
                        // Like the context activities case, but without the "Task" or
                        // "EntityContext" keys.
                        val bundle = Bundle()
                        val moduleInternalName =mDBHelper.getModuleByInternalName("Module", aModule.menuInternalName)
                        bundle.putSerializable("pass_Module", moduleInternalName)
                        bundle.putString("business_ID", aModule.recordID)
                        bundle.putString("SCREEN", aModule.internalName)
                        bundle.putString("mobile_view",  aModule.mobileViewID)
                        bundle.putSerializable("from_Module", aModule)
                        if (fromNavMenu) mFragmentManager.clearAllFragments()
                        mFragmentManager.updateContent(
                            TKDynamicTabController(),
                            "TKDynamicTabController", bundle
                        )
                }

                // Image Library Menu Link
                "10000000-0000-0000-0000-000000000012" -> {
                    // Mirrors the documents branch case for case, except that "1" opens
                    // TKImageVideoManager.
                    when (aModule.recordTypeID) {
                        "1" -> {
                                val bundle = Bundle()
                                bundle.putString("business_ID", aModule.recordID)
                                bundle.putSerializable("from_Module", aModule)
                                bundle.putString("InternalName", aModule.internalName)
                                bundle.putString("AssociatedMobileFormID", aModule.mobileFormID)
                                bundle.putSerializable("pass_Module", aModule)
                                bundle.putBoolean("MENULINK", true)
                                if (fromNavMenu) mFragmentManager.clearAllFragments()
                                mFragmentManager.updateContent(
                                    TKImageVideoManager(),
                                    "TKImageVideoManager", bundle
                                )
                        }
                        "2" -> {
                                val bundle = Bundle()
                                bundle.putString("business_ID", aModule.recordID)
                                bundle.putSerializable("from_Module", aModule)
                                bundle.putString("SCREEN", aModule.internalName)
                                bundle.putString("type", "2")
                                bundle.putSerializable("pass_Module", aModule)
                                bundle.putString("AssociatedMobileFormID", aModule.documentImagesMobileFormID)
                                bundle.putString("IsLibrary", "1")
                                bundle.putBoolean("MENULINK", true)
                                if (fromNavMenu) mFragmentManager.clearAllFragments()
                                mFragmentManager.updateContent(
                                    TkAddFormTabController(),
                                    "TkAddFormTabController", bundle
                                )
                        }
                        "3" -> {
                                val bundle = Bundle()
                                bundle.putString("type", "1")
                                bundle.putSerializable("pass_Module", aModule)
                                bundle.putString("pass_id", aModule.libraryModuleRecordID)
                                bundle.putString("Pass_tab", "0")
                                bundle.putString("AssociatedMobileFormID", aModule.documentImagesMobileFormID)
                                bundle.putString("AssociatedTabletFormID", aModule.documentImagesMobileFormID)
                                bundle.putString("pass_record_name", "")
                                bundle.putString("ModuleID", aModule.moduleID)
                                bundle.putString("RecordID", aModule.recordID)
                                bundle.putString("IsLibrary", "1")
                                bundle.putBoolean("MENULINK", true)
                                if (fromNavMenu) mFragmentManager.clearAllFragments()
                                mFragmentManager.updateContent(
                                    TkEditFormTabController(),
                                    "TkEditFormTabController", bundle
                                )
                        }
                    }
                }
                // QR Code
                "10000000-0000-0000-0000-000000000013" -> {
                        // QR links always open the tab controller with the "QRMenuLink" flag and
                        // the link's mobile view; recordTypeID is not read.
                        val bundle = Bundle()
                        bundle.putSerializable("pass_Module",aModule)
                        bundle.putBoolean("MENULINK", true)
                        bundle.putBoolean("QRMenuLink", true)
                        bundle.putString("mobile_view",  aModule.mobileViewID)
                        if (fromNavMenu) mFragmentManager.clearAllFragments()
                        mFragmentManager.updateContent(TKDynamicTabController(), "TKDynamicTabController", bundle)
                }
            }
        } catch (e: Exception) {
            // Errors from any branch, including the !! lookups and every loader below, are only
            // logged. This method returns Unit, so the caller cannot tell whether a screen opened.
            e.printStackTrace()
        }
    }

    /**
     * Returns the raw isLoadFirstViewRecord string; menuClickListener treats only "1" as on.
     */
    private fun isEnabledLoadRecordViewAction(aModule: Module): String {
        return aModule.isLoadFirstViewRecord
    }

    /**
     * Finds the record to open, narrowed by the filter of the link's first mobile view when there
     * is one. It then hands that record to the loader chosen by
     * menuLinkLoadRecordViewActionTypeID.
     */
    private fun loadRecordViewAction(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        aFromID: String,
        recordID: String?
    ) {

        // The tab sort order comes from a TKDbHelper made for this call, keyed by mobileFormTabID
        // or "" when that is null; every other lookup here uses mDBHelper.
        val mDbHelper = TKDbHelper(mContext)
        val tabSortOrder= mDbHelper.getTabSortOrder(aModule.mobileFormTabID.orEmpty())
        // Only the first tab of the link's mobile view is used to find the view list. An empty or
        // null tab list gives an empty view list and thus the unfiltered path.
        val mobileViewTabList = mDBHelper.getMobileViewTab("MobileViewTab", aModule.mobileViewID)

        val mobileViewList: ArrayList<MobileViewList>? = if (!mobileViewTabList.isNullOrEmpty()) mDBHelper.getMobileViewList("MobileViewList", mobileViewTabList[0].mobileViewTabID.orEmpty())
        else ArrayList()
        // These locals take the place of the recordID parameter inside this method, so each loader
        // receives the record found here.
        val recordID: String?
        val recordName: String?
        if (!mobileViewList.isNullOrEmpty()){
            val filterFunction = TKFilterFunction(mContext)
            // The filter is built from the first view list row; internalName must not be null
            // here.
            val sqlFilter = filterFunction.getFilterViewList(mobileViewList[0], aModule.internalName!!)
            // With a filter, its first aSubquery narrows the lookup; without one, the unfiltered
            // current record is used. The ID and the name are fetched by two separate calls.
            if (!sqlFilter.isNullOrEmpty()) {recordID = mDBHelper.getCurrentRecordValues(aModule.internalName!!, "", sqlFilter[0].aSubquery).recordID}
            else recordID = mDBHelper.getCurrentRecordValues(aModule.internalName!!, "").recordID

            if (!sqlFilter.isNullOrEmpty()) {recordName= mDBHelper.getCurrentRecordValues(aModule.internalName!!, "", sqlFilter[0].aSubquery).recordName}
            else recordName= mDBHelper.getCurrentRecordValues(aModule.internalName!!, "").recordName
        }else{
         // With no view list, both values come from the unfiltered current record.
         recordID = mDBHelper.getCurrentRecordValues(aModule.internalName!!, "").recordID
         recordName= mDBHelper.getCurrentRecordValues(aModule.internalName!!, "").recordName
        }
        println("MenuLinkData: " + aModule.menuLinkLoadRecordViewActionTypeID)
        // Each of the eight action type IDs maps to one loader. An unknown ID opens nothing and
        // shows no alert.
        when (aModule.menuLinkLoadRecordViewActionTypeID) {
            "11000000-0000-0000-0000-000000000001" -> {
                loadFirstRecordOfEditFormView(
                    aModule,
                    fromNavMenu,
                    mFragmentManager, aFromID,tabSortOrder, recordID
                )
            }

            "11000000-0000-0000-0000-000000000002" -> {
                loadFirstRecordViewOfDocumentList(
                    aModule,
                    fromNavMenu,
                    mFragmentManager, aFromID, tabSortOrder,recordID
                )
            }

            "11000000-0000-0000-0000-000000000003" -> {
                loadFirstRecordViewOfImageVideoList(
                    aModule, fromNavMenu,
                    mFragmentManager, aFromID,tabSortOrder, recordID
                )

            }

            "11000000-0000-0000-0000-000000000004" -> {
                loadFirstRecordViewOfCheckList(
                    aModule,
                    fromNavMenu,
                    mFragmentManager, aFromID, tabSortOrder, recordID,recordName)
            }

            "11000000-0000-0000-0000-000000000005" -> {
                loadFirstRecordViewOfAddNewDocument(
                    aModule,
                    fromNavMenu,
                    mFragmentManager, aFromID,tabSortOrder, recordID
                )

            }


            "11000000-0000-0000-0000-000000000006" -> {
                loadFirstRecordViewOfAddImageVideo(
                    aModule,
                    fromNavMenu,
                    mFragmentManager, aFromID, tabSortOrder,recordID
                )

            }

            "11000000-0000-0000-0000-000000000007" -> {
                loadFirstRecordViewOfAddNewCheckList(aModule,fromNavMenu,mFragmentManager,aFromID,tabSortOrder,recordID)
            }

            "11000000-0000-0000-0000-000000000008" -> {
                // The IMWall loader is the only one called without the tab sort order.
                loadFirstRecordViewOfIMWallList(aModule,fromNavMenu,mFragmentManager,aFromID,recordID)
            }
        }
    }

    /**
     * Opens the edit form controller on the found record.
     */
    private fun loadFirstRecordOfEditFormView(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        aFromID: String,
        tabNumber: Int,
        recordID: String?
        ) {

        // Every loader shares this guard: a null or empty record ID shows an alert naming the
        // module instead of opening a screen.
        if (!recordID.isNullOrEmpty()) {
            var bundle = Bundle()
            bundle.putString("type", "1")
            bundle.putSerializable("pass_Module", aModule)
            bundle.putString("AssociatedMobileFormID", aFromID)
            // The edit form gets both the tab ID ("Pass_tab") and its sort order ("_tabNumber"),
            // plus the link's mobile view.
            bundle.putString("Pass_tab", aModule.mobileFormTabID)
            bundle.putString("pass_id", recordID)
            bundle.putInt("_tabNumber", tabNumber)
            bundle.putString("mobile_view",  aModule.mobileViewID)

            bundle.putBoolean("MENULINK", true)
            if (fromNavMenu) mFragmentManager.clearAllFragments()
            mFragmentManager.updateContent(
                TkEditFormTabController(),
                "TkEditFormTabController",
                bundle
            )
        } else {
            // internalName!! throws on null; the exception reaches the catch in menuClickListener,
            // which logs it.
            TKHelper().showAlert(mContext, "There are no records on the " + aModule.internalName!! + " module to open this menu")
        }
    }

    /**
     * Opens the document manager for the found record, with the Documents module as "pass_Module"
     * and the link as "from_Module".
     */
    private fun loadFirstRecordViewOfDocumentList(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        aFromID: String,
        tabNumber: Int,
        recordID: String?
        ) {

        // Finds the module whose internal name is Documents, then reloads it by ID, using "" if
        // that ID is null. Both lookups run even when the guard below shows the alert instead.
        val moduleInfo = mDBHelper.getModuleByInternalName("Module", "Documents")
        val module: Module = mDBHelper.getModule("Module", moduleInfo.moduleID ?: "")

        if (!recordID.isNullOrEmpty()) {
            val bundle = Bundle ()
            // "business_ID" is the found record's ID, not the link's recordID that a direct
            // document click passes.
            bundle.putString("business_ID", recordID)
            bundle.putSerializable("from_Module", aModule)
            bundle.putString("InternalName", aModule.internalName)
            bundle.putString("AssociatedMobileFormID", aFromID)
            bundle.putString("Pass_tab", aModule.mobileFormTabID)
            bundle.putInt("_tabNumber", tabNumber)
            bundle.putSerializable("pass_Module", module)

            if (fromNavMenu) mFragmentManager.clearAllFragments()

            mFragmentManager.updateContent(
                TKDocumentManager(),
                "TKDocumentManager", bundle
            )
        } else {
            TKHelper().showAlert(mContext, "There are no records on the " + aModule.internalName!! + " module to open this menu")
        }
    }

    /**
     * Opens the image and video manager for the found record at the link's form tab, with the link
     * as both "from_Module" and "pass_Module".
     */
    private fun loadFirstRecordViewOfImageVideoList(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        aFromID: String,
        tabNumber: Int,
        recordID: String?
        ) {
        if (!recordID.isNullOrEmpty()) {
            val bundle = Bundle ()
            bundle.putString("business_ID", recordID)
            bundle.putSerializable("from_Module", aModule)
            bundle.putString("InternalName", aModule.internalName)
            bundle.putString("AssociatedMobileFormID", aFromID)
            bundle.putString("Pass_tab", aModule.mobileFormTabID)
            bundle.putInt("_tabNumber",tabNumber)
            bundle.putSerializable("pass_Module", aModule)
            bundle.putBoolean("MENULINK", true)

            if (fromNavMenu) mFragmentManager.clearAllFragments()
            mFragmentManager.updateContent(
                TKImageVideoManager(),
                "TKImageVideoManager", bundle
            )
        } else {
            TKHelper().showAlert(mContext, "There are no records on the " + aModule.internalName!! + " module to open this menu")
        }
    }

    /**
     * Opens the view checklist fragment for the found record. This is the only loader that
     * receives recordName, which it passes as "pass_record_name".
     */
    private fun loadFirstRecordViewOfCheckList(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        aFromID: String,
        tabNumber: Int,
        recordID: String?,
        recordName: String?
    ) {
        if (!recordID.isNullOrEmpty()) {
            val bundle = Bundle ()
            bundle.putString("business_ID", recordID)
            bundle.putSerializable("from_Module", aModule)
            bundle.putString("InternalName", aModule.internalName)
            bundle.putSerializable("pass_Module", aModule)
            bundle.putString("AssociatedMobileFormID", aFromID)
            bundle.putInt("_tabNumber", tabNumber)
            bundle.putString("Pass_tab", aModule.mobileFormTabID)
            bundle.putString("pass_record_name", recordName)
            bundle.putBoolean("MENULINK", true)

            if (fromNavMenu) mFragmentManager.clearAllFragments()
            mFragmentManager.updateContent(
                TKViewCheckListFragment(),
                "TKViewCheckListFragment", bundle
            )
        } else {
            TKHelper().showAlert(mContext, "There are no records on the " + aModule.internalName!! + " module to open this menu")
        }
    }

    /**
     * Opens the document manager for the found record using the same Documents module lookup as
     * the document list loader.
     */
    private fun loadFirstRecordViewOfAddNewDocument(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        aFromID: String,
        tabNumber: Int,
        recordID: String?
        ) {

        val moduleInfo = mDBHelper.getModuleByInternalName("Module", "Documents")
        val module: Module = mDBHelper.getModule("Module", moduleInfo.moduleID ?: "")

        if (!recordID.isNullOrEmpty()) {
            val bundle = Bundle ()
            bundle.putString("business_ID", recordID)
            bundle.putSerializable("from_Module", aModule)
            bundle.putString("InternalName", aModule.internalName)
            bundle.putString("AssociatedMobileFormID", aFromID)
            bundle.putSerializable("pass_Module", module)
            // Besides leaving out the tab keys, the "AddDocument" flag is the only bundle
            // difference from the document list loader.
            bundle.putBoolean("AddDocument", true)
            if (fromNavMenu) mFragmentManager.clearAllFragments()
            mFragmentManager.updateContent(
                TKDocumentManager(),
                "TKDocumentManager", bundle
            )
        } else {
            TKHelper().showAlert(mContext, "There are no records on the " + aModule.internalName!! + " module to open this menu")
        }
    }

    /**
     * Opens the add form as a library entry ("IsLibrary" "1", type "2") attached to the found
     * record at the link's form tab.
     */
    private fun loadFirstRecordViewOfAddImageVideo(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        aFormID: String,
        tabNumber: Int,
        recordID: String?
        ) {
        if (!recordID.isNullOrEmpty()) {
            val bundle = Bundle ()
            bundle.putString("business_ID", recordID)
            bundle.putSerializable("from_Module", aModule)
            bundle.putString("SCREEN", aModule.internalName)
            bundle.putString("type", "2")
            bundle.putSerializable("pass_Module", aModule)
            bundle.putString("AssociatedMobileFormID", aFormID)
            bundle.putString("Pass_tab", aModule.mobileFormTabID)
            bundle.putInt("_tabNumber", tabNumber)
            bundle.putString("IsLibrary", "1")
            bundle.putBoolean("MENULINK", true)
            if (fromNavMenu) mFragmentManager.clearAllFragments()
            mFragmentManager.updateContent(
                TkAddFormTabController(),
                "TkAddFormTabController", bundle
            )
        } else {
            TKHelper().showAlert(mContext, "There are no records on the " + aModule.internalName!! + " module to open this menu")
        }
    }

    /**
     * Starts a new checklist entry on the found record: the shared entry ID is reset to "" and
     * "SCREEN" is "0", as in the checklist recordTypeID "2" click.
     */
    private fun loadFirstRecordViewOfAddNewCheckList(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        aFromID: String,
        tabNumber: Int,
        recordID: String?
        ) {
        if (!recordID.isNullOrEmpty()) {
            TKCheckListTabController.setChecklistEntryID("")
            val bundle = Bundle ()
            bundle.putString("business_ID", recordID)
            bundle.putString("InternalName", aModule.internalName)
            bundle.putSerializable("pass_Module", aModule)
            bundle.putString("AssociatedMobileFormID", aFromID)
            bundle.putString("Pass_tab", aModule.mobileFormTabID)
            bundle.putInt("_tabNumber", tabNumber)
            bundle.putSerializable("ChecklistID", aModule.checklistID)
            bundle.putString("IncludeAssignedToSignature", aModule.includeAssignedToSignature)
            bundle.putString("IncludeSharedWithSignature", aModule.includeSharedWithSignature)
            bundle.putString("IsNextAssessmentDate", aModule.isNextAssessmentDate )
            bundle.putString("SCREEN", "0")
            bundle.putBoolean("MENULINK", true)

            if (fromNavMenu) mFragmentManager.clearAllFragments()
            mFragmentManager.updateContent(
                TKCheckListTabController(),
                "TKCheckListTabController",
                bundle
            )
        } else {
            TKHelper().showAlert(mContext, "There are no records on the " + aModule.internalName!! + " module to open this menu")
        }
    }

    /**
     * Opens the IMWall fragment for the found record with the link's form tab ID.
     */
    private fun loadFirstRecordViewOfIMWallList(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        aFromID: String,
        recordID: String?
    ) {

        if (!recordID.isNullOrEmpty()) {
            val bundle = Bundle ()
            bundle.putString("business_ID", recordID)
            bundle.putSerializable("from_Module", aModule)
            bundle.putString("InternalName", aModule.internalName)
            bundle.putString("AssociatedMobileFormID", aFromID)
            bundle.putString("Pass_tab", aModule.mobileFormTabID)
            bundle.putSerializable("pass_Module", aModule)
            bundle.putBoolean("MENULINK", true)

            if (fromNavMenu) mFragmentManager.clearAllFragments()
            mFragmentManager.updateContent(
                TKIMWallFragment(),
                "TKIMWallFragment", bundle
            )
        } else {
            TKHelper().showAlert(mContext, "There are no records on the " + aModule.internalName!! + " module to open this menu")
        }
    }

    /**
     * Reloads the full module by the link's moduleID, using "" when it is null, and opens its tab
     * view with the unfiltered record ID from menuClickListener.
     */
    private fun launchDynamicTabController(
        aModule: Module,
        fromNavMenu: Boolean,
        mFragmentManager: TKFragmentManager,
        recordID: String?
    ) {
        val module: Module = mDBHelper.getModule("Module", aModule.moduleID ?: "")

        // A reloaded module whose fieldName is null or empty shows the no-records alert instead,
        // whatever recordID holds.
        if (module.fieldName?.isNotEmpty() == true) {
            val bundle = Bundle ()
            // The reloaded module, not the link, is both "pass_Module" and "from_Module", and its
            // own mobileViewID is used.
            bundle.putSerializable("pass_Module", module)
            bundle.putString("mobile_view", module.mobileViewID)
            bundle.putString("business_ID", recordID)
            bundle.putSerializable("from_Module", module)
            if (fromNavMenu) mFragmentManager.clearAllFragments()
            mFragmentManager.updateContent(
                TKDynamicTabController(),
                "TKDynamicTabController", bundle
            )
        } else {
            TKHelper().showAlert(mContext, "There are no records on the " + aModule.internalName!! + " module to open this menu")
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. PDF links try Chrome first and fall back to any
     * viewer; other URLs go to whatever app handles them.
     */
    private fun openWebPage(url: String) {
        try {
            val fileExt = TKHelper().getFileExt(url)
            // The dot is added before lower-casing, so an extension returned as "PDF" becomes
            // ".pdf" and takes the Chrome path.
            val checkFileExt = ".$fileExt".lowercase()
            if (checkFileExt == ".pdf") {
                try {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Set Google Chrome package to intent
                    browserIntent.setPackage("com.android.chrome")
                    // Start the intent to launch Google Chrome
                    mContext.startActivity(browserIntent)
                } catch (e: Exception) {
                    // If Chrome app is not installed, open using other browser app
                    val webpage = Uri.parse(url)
                    // A failure of this fallback escapes the inner catch.
                    // ActivityNotFoundException is then caught by the outer handler, and other
                    // exceptions reach the caller.
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(intent)
                }
            } else {
                // Failures here are handled by this handler, which shows the same toast as below.
                try {
                    val webpage = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    mContext.startActivity(intent)
                } catch (e: Exception) {
                    toast(mContext, "No application can handle this request. Please install a web browser or check your URL.")
                    e.printStackTrace()
                }
            }
        } catch (e: ActivityNotFoundException) {
            // Reached only from the PDF fallback, since the non-PDF path catches its own failures.
            // Exceptions of other types, such as from getFileExt, pass through to
            // menuClickListener's catch.
            toast(mContext, "No application can handle this request. Please install a web browser or check your URL.")
            e.printStackTrace()
        }
    }

    /**
     * Re-queries links of aModule's type, picks the one with the same menuLinkSettingsID and opens
     * it through menuClickListener with default flags. Returns false once menuClickListener has
     * been called, and true when no match exists, the role check fails or an exception is thrown.
     * Since menuClickListener catches its own errors, false does not prove that a screen opened.
     */
    fun openDynamicLink(aModule: Module, mFragmentManager: TKFragmentManager): Boolean {
        try {
            val ACTIVITY_ENTITYNAMEConverts =
                mTKHelper.LikeConditionConverts(mSecurityRole.getSecurityRoleIds(), "SecurityRoleID")
            val ImageVideo_EntityNameConverts = mTKHelper.LikeConditionConverts(
                mSecurityRole.getSecurityRoleIds(), "CES.SecurityRoleIDs"
            )
            val INConvertsforMenuLink = mTKHelper.INConditionConverts(mSecurityRole.getSecurityRoleIds())
            val AssignedtoUserLogins = mTKHelper.getCurrentAssingedtoUser()
            // Sets mUserType and aTypeList before the queries, as setAppMenuLink does.
            checkUserType()
            setTypeList()
            // Get All Selected Module by User
            val securityRoleModuleIds = mDBHelper.getModuleSecurityRole(INConvertsforMenuLink)
            // Gathers rows for the types whose query is repeated per type or per checklist item;
            // single-query types filter their result directly.
            val mLinkDetailsList = ArrayList<Module>()
            // Ends up holding the last row whose settings ID matches; with matches [S1, S2] the
            // loop leaves S2.
            var mSingleModuleData: Module? = null
            // Every branch follows the same steps. It queries the way setAppMenuLink does for that
            // type and keeps rows whose menuLinkSettingsID equals aModule's. It then opens the
            // last match if the user is "A" or if aModule's module is role-allowed.
            when (aModule.menuLinkTypeID) {
                // Context Activities Menu Link
                "10000000-0000-0000-0000-000000000009" -> {
                    val activitiesMLTypeList = mDBHelper.getContextActivitiesMenuLinkDetails(
                        INConvertsforMenuLink,
                        aModule.menuLinkTypeID.orEmpty(), mUserType
                    )
                    if (!activitiesMLTypeList.isNullOrEmpty()) {
                        // Settings IDs are compared ignoring case. The same filter runs again just
                        // below, so filterList and impList hold the same rows.
                        val filterList =
                            activitiesMLTypeList.filter { item ->
                                item.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true)
                            }
                        if (filterList.isNotEmpty()) {
                            val impList =
                                activitiesMLTypeList.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                            for (model in impList) mSingleModuleData = model

                            // An "A" user opens the match without a role check; hidden flags are
                            // not checked here for any user.
                            if (mUserType == "A") {
                                if (mSingleModuleData == null)
                                    throw NullPointerException()
                                else
                                    menuClickListener(mSingleModuleData!!, mFragmentManager)
                                return false
                            } else {
                                if (!securityRoleModuleIds.isNullOrEmpty()) {
                                    // The role check uses the passed-in aModule's moduleID, not
                                    // the matched row's. With allowed IDs ["m1"] and
                                    // aModule.moduleID "M1", the link opens and false is returned;
                                    // with ["M2"], true is returned.
                                    val securityList = securityRoleModuleIds.filter { it.equals(aModule.moduleID, ignoreCase = true) }
                                    if (securityList.isNotEmpty()) {
                                        if (mSingleModuleData == null)
                                            throw NullPointerException()
                                        else
                                            menuClickListener(mSingleModuleData!!, mFragmentManager)
                                        return false
                                    } else
                                        return true
                                } else {
                                    return true
                                }
                            }
                        } else {
                            return true
                        }
                    }
                    // Reached when the query returned null or nothing.
                    return true
                }
                // External Menu Link
                "10000000-0000-0000-0000-000000000001" -> {
                    // External links skip the user-type split and the role check; only the
                    // settings ID match decides.
                    val externalTypeList = mDBHelper.getExternalMenuLinkDetails(
                        ACTIVITY_ENTITYNAMEConverts, AssignedtoUserLogins,
                        aModule.menuLinkTypeID.orEmpty(), mUserType
                    )

                    if (!externalTypeList.isNullOrEmpty()) {
                        val filterList =
                            externalTypeList.filter { item ->
                                item.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true)
                            }
                        if (filterList.isNotEmpty()) {
                            val impList =
                                externalTypeList.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                            for (model in impList) mSingleModuleData = model
                            if (mSingleModuleData == null)
                                throw NullPointerException()
                            else
                                menuClickListener(mSingleModuleData!!, mFragmentManager)
                            return false
                        } else {
                            return true
                        }
                    }
                    return true
                }
                // Module Link
                "10000000-0000-0000-0000-000000000002" -> {

                    // Runs for every user type, with one query per entry in aTypeList.
                    for (type in aTypeList) {
                        val moduleLinkTypeList = mDBHelper.getModuleLinkDetails(
                            INConvertsforMenuLink,
                            aModule.menuLinkTypeID.orEmpty(), mUserType, type
                        )

                        addResultList(moduleLinkTypeList, mLinkDetailsList)
                    }
                    // An empty gathered list returns true without filtering.
                    if (mLinkDetailsList.isNotEmpty()) {
                        val filterList =
                            mLinkDetailsList.filter { item ->
                                item.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true)
                            }
                        if (filterList.isNotEmpty()) {
                            val impList =
                                mLinkDetailsList.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                            for (model in impList) mSingleModuleData = model

                            if (mUserType == "A") {
                                if (mSingleModuleData == null)
                                    throw NullPointerException()
                                else
                                    menuClickListener(mSingleModuleData!!, mFragmentManager)
                                return false
                            } else {
                                if (!securityRoleModuleIds.isNullOrEmpty()) {
                                    val securityList = securityRoleModuleIds.filter { it.equals(aModule.moduleID, ignoreCase = true) }
                                    if (securityList.isNotEmpty()) {
                                        if (mSingleModuleData == null)
                                            throw NullPointerException()
                                        else
                                            menuClickListener(mSingleModuleData!!, mFragmentManager)
                                        return false
                                    } else
                                        return true
                                } else {
                                    return true
                                }
                            }
                        } else {
                            return true
                        }
                    }
                    return true
                }
                // IMWall Menu Link
                "10000000-0000-0000-0000-000000000003" -> {
                    val imwallTypeList = mDBHelper.getIMWallMenuLinkDetails(
                        INConvertsforMenuLink,
                        aModule.menuLinkTypeID.orEmpty(), mUserType
                    )
                    if (!imwallTypeList.isNullOrEmpty()) {
                        val filterList =
                            imwallTypeList.filter { item ->
                                item.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true)
                            }
                        if (filterList.isNotEmpty()) {
                            val impList =
                                imwallTypeList.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                            for (model in impList) mSingleModuleData = model

                            if (mUserType == "A") {
                                if (mSingleModuleData == null)
                                    throw NullPointerException()
                                else
                                    menuClickListener(mSingleModuleData!!, mFragmentManager)
                                return false
                            } else {
                                if (!securityRoleModuleIds.isNullOrEmpty()) {
                                    val securityList = securityRoleModuleIds.filter { it.equals(aModule.moduleID, ignoreCase = true) }
                                    if (securityList.isNotEmpty()) {
                                        if (mSingleModuleData == null)
                                            throw NullPointerException()
                                        else
                                            menuClickListener(mSingleModuleData!!, mFragmentManager)
                                        return false
                                    } else
                                        return true
                                } else {
                                    return true
                                }
                            }
                        } else {
                            return true
                        }
                    }
                    return true
                }
                // Documents Menu Link
                "10000000-0000-0000-0000-000000000004" -> {
                    // As in setAppMenuLink, "A" queries once with an empty type and "SU" queries
                    // once per type.
                    if (mUserType == "A") {
                        val allDocumentDetailsData =
                            mDBHelper.getDocumentMenuLinkDetails(
                                INConvertsforMenuLink,
                                aModule.menuLinkTypeID.orEmpty(), mUserType, ""
                            )
                        addResultList(allDocumentDetailsData, mLinkDetailsList)
                    } else {
                        for (item in aTypeList) {
                            val checkListMLTypeList = mDBHelper.getDocumentMenuLinkDetails(
                                INConvertsforMenuLink,
                                aModule.menuLinkTypeID.orEmpty(), mUserType, item
                            )
                            addResultList(checkListMLTypeList, mLinkDetailsList)
                        }
                    }

                    if (mLinkDetailsList.isNotEmpty()) {
                        val filterList =
                            mLinkDetailsList.filter { item ->
                                item.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true)
                            }
                        if (filterList.isNotEmpty()) {
                            val impList =
                                mLinkDetailsList.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                            for (model in impList) mSingleModuleData = model

                            if (mUserType == "A") {
                                if (mSingleModuleData == null)
                                    throw NullPointerException()
                                else
                                    menuClickListener(mSingleModuleData!!, mFragmentManager)
                                return false
                            } else {
                                if (!securityRoleModuleIds.isNullOrEmpty()) {
                                    val securityList = securityRoleModuleIds.filter { it.equals(aModule.moduleID, ignoreCase = true) }
                                    if (securityList.isNotEmpty()) {
                                        if (mSingleModuleData == null)
                                            throw NullPointerException()
                                        else
                                            menuClickListener(mSingleModuleData!!, mFragmentManager)
                                        return false
                                    } else
                                        return true
                                } else {
                                    return true
                                }
                            }
                        } else {
                            return true
                        }
                    }
                    return true
                }
                // CheckList Menu Link
                "10000000-0000-0000-0000-000000000005" -> {
                    // Fetched before the empty check below, so both lookups run even when no
                    // checklist item exists.
                    val currentUsername = mDBHelper.getCurrentUserIDLogins(mTKHelper.getCurrentUser())
                    val checkListMenu = mDBHelper.getCheckListMenuModule()
                    // With no checklist menu items, no checklist query runs and the branch returns
                    // true.
                    if (!checkListMenu.isNullOrEmpty()) {
                        if (mUserType == "A") {
                            for (item in checkListMenu) {
                                val checkListMLTypeList =
                                    mDBHelper.getCheckListMenuLinkDetails(
                                        INConvertsforMenuLink,
                                        aModule.menuLinkTypeID.orEmpty(),
                                        mUserType, "",
                                        currentUsername, ImageVideo_EntityNameConverts, item
                                    )
                                addResultList(checkListMLTypeList, mLinkDetailsList)
                            }
                        } else {
                            // The loop order is type, then item, so rows are grouped by type; with
                            // several matches, the row from the last type and last item wins.
                            for (type in aTypeList) {
                                for (item in checkListMenu) {
                                    val checkListMLTypeList = mDBHelper.getCheckListMenuLinkDetails(
                                        INConvertsforMenuLink,
                                        aModule.menuLinkTypeID.orEmpty(), mUserType, type,
                                        currentUsername, ImageVideo_EntityNameConverts, item
                                    )
                                    addResultList(checkListMLTypeList, mLinkDetailsList)
                                }
                            }
                        }

                        if (mLinkDetailsList.isNotEmpty()) {
                            val filterList =
                                mLinkDetailsList.filter { item ->
                                    item.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true)
                                }
                            if (filterList.isNotEmpty()) {
                                val impList =
                                    mLinkDetailsList.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                                for (model in impList) mSingleModuleData = model
                                if (mUserType == "A") {
                                    if (mSingleModuleData == null)
                                        throw NullPointerException()
                                    else
                                        menuClickListener(mSingleModuleData!!, mFragmentManager)
                                    return false
                                } else {
                                    if (!securityRoleModuleIds.isNullOrEmpty()) {
                                        val securityList = securityRoleModuleIds.filter { it.equals(aModule.moduleID, ignoreCase = true) }
                                        if (securityList.isNotEmpty()) {
                                            if (mSingleModuleData == null)
                                                throw NullPointerException()
                                            else
                                                menuClickListener(mSingleModuleData!!, mFragmentManager)
                                            return false
                                        } else {
                                            return true
                                        }
                                    } else {
                                        return true
                                    }
                                }
                            } else {
                                return true
                            }
                        }
                    }
                    return true
                }

                // Update Context Lookup Menu Link
                "10000000-0000-0000-0000-000000000010" -> {
                    val menuLinkDetails = mDBHelper.getContextLookupFromMenuLinkDetails(
                        INConvertsforMenuLink, aModule.menuLinkTypeID.orEmpty(), mUserType
                    )
                    // Same match-and-open steps as above, applied to the single query result
                    // rather than mLinkDetailsList.
                    if (!menuLinkDetails.isNullOrEmpty()) {
                        val impList =
                            menuLinkDetails.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                        if (impList.isNotEmpty()) {
                            // The filter is repeated with the same predicate; this inner impList
                            // shadows the outer one and holds the same rows.
                            val impList =
                                menuLinkDetails.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                            for (model in impList) mSingleModuleData = model

                            if (mUserType == "A") {
                                if (mSingleModuleData == null)
                                    throw NullPointerException()
                                else
                                    menuClickListener(mSingleModuleData!!, mFragmentManager)
                                return false
                            } else {
                                if (!securityRoleModuleIds.isNullOrEmpty()) {
                                    val securityList = securityRoleModuleIds.filter { it.equals(aModule.moduleID, ignoreCase = true) }
                                    if (securityList.isNotEmpty()) {
                                        if (mSingleModuleData == null)
                                            throw NullPointerException()
                                        else
                                            menuClickListener(mSingleModuleData!!, mFragmentManager)
                                        return false
                                    } else
                                        return true
                                } else {
                                    return true
                                }
                            }
                        } else {
                            return true
                        }
                    }
                    return true
                }
                // Open View Context Lookup Menu Link
                "10000000-0000-0000-0000-000000000011" -> {
                    val menuLinkDetails =
                        mDBHelper.getContextLookupViewMenuLinkDetails(
                            INConvertsforMenuLink, aModule.menuLinkTypeID.orEmpty(), mUserType
                        )
                    if (!menuLinkDetails.isNullOrEmpty()) {
                        val impList =
                            menuLinkDetails.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                        if (impList.isNotEmpty()) {
                            val impList =
                                menuLinkDetails.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                            for (model in impList) mSingleModuleData = model

                            if (mUserType == "A") {
                                if (mSingleModuleData == null)
                                    throw NullPointerException()
                                else
                                    menuClickListener(mSingleModuleData!!, mFragmentManager)
                                return false
                            } else {
                                if (!securityRoleModuleIds.isNullOrEmpty()) {
                                    val securityList = securityRoleModuleIds.filter { it.equals(aModule.moduleID, ignoreCase = true) }
                                    if (securityList.isNotEmpty()) {
                                        if (mSingleModuleData == null)
                                            throw NullPointerException()
                                        else
                                            menuClickListener(mSingleModuleData!!, mFragmentManager)
                                        return false
                                    } else
                                        return true
                                } else {
                                    return true
                                }
                            }
                        } else {
                            return true
                        }
                    }
                    return true
                }
                // Image Library Menu Link
                "10000000-0000-0000-0000-000000000012" -> {
                    // Same split as the documents branch: "A" uses an empty type and "SU" uses one
                    // query per type.
                    if (mUserType == "A") {
                        val imagVitList =
                            mDBHelper.getImageLibMenuLinkDetails(
                                INConvertsforMenuLink,
                                aModule.menuLinkTypeID.orEmpty(), mUserType, ""
                            )
                        addResultList(imagVitList, mLinkDetailsList)
                    } else {
                        for (type in aTypeList) {
                            val imagVitList =
                                mDBHelper.getImageLibMenuLinkDetails(
                                    INConvertsforMenuLink,
                                    aModule.menuLinkTypeID.orEmpty(), mUserType, type
                                )
                            addResultList(imagVitList, mLinkDetailsList)
                        }
                    }

                    if (mLinkDetailsList.isNotEmpty()) {
                        val filterList =
                            mLinkDetailsList.filter { item ->
                                item.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true)
                            }
                        if (filterList.isNotEmpty()) {
                            val impList =
                                mLinkDetailsList.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                            for (model in impList) mSingleModuleData = model

                            if (mUserType == "A") {
                                if (mSingleModuleData == null)
                                    throw NullPointerException()
                                else
                                    menuClickListener(mSingleModuleData!!, mFragmentManager)
                                return false
                            } else {
                                if (!securityRoleModuleIds.isNullOrEmpty()) {
                                    val securityList = securityRoleModuleIds.filter { it.equals(aModule.moduleID, ignoreCase = true) }
                                    if (securityList.isNotEmpty()) {
                                        if (mSingleModuleData == null)
                                            throw NullPointerException()
                                        else
                                            menuClickListener(mSingleModuleData!!, mFragmentManager)
                                        return false
                                    } else
                                        return true
                                } else {
                                    return true
                                }
                            }
                        } else {
                            return true
                        }
                    }
                    return true
                }
                // QR Code
                "10000000-0000-0000-0000-000000000013" -> {
                    val qrCodeTypeList =
                        mDBHelper.getQRCodeMenuLinkDetails(
                            INConvertsforMenuLink, aModule.menuLinkTypeID.orEmpty(), mUserType
                        )
                    // A null or empty QR result returns true without filtering.
                    if (!qrCodeTypeList.isNullOrEmpty()) {
                        val impList =
                            qrCodeTypeList.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                        if (impList.isNotEmpty()) {
                            val impList =
                                qrCodeTypeList.filter { it.menuLinkSettingsID.equals(aModule.menuLinkSettingsID, ignoreCase = true) }
                            for (model in impList) mSingleModuleData = model

                            if (mUserType == "A") {
                                if (mSingleModuleData == null)
                                    throw NullPointerException()
                                else
                                    menuClickListener(mSingleModuleData!!, mFragmentManager)
                                return false
                            } else {
                                if (!securityRoleModuleIds.isNullOrEmpty()) {
                                    val securityList = securityRoleModuleIds.filter { it.equals(aModule.moduleID, ignoreCase = true) }
                                    if (securityList.isNotEmpty()) {
                                        if (mSingleModuleData == null)
                                            throw NullPointerException()
                                        else
                                            menuClickListener(mSingleModuleData!!, mFragmentManager)
                                        return false
                                    } else
                                        return true
                                } else {
                                    return true
                                }
                            }
                        } else {
                            return true
                        }
                    }
                    return true
                }
            }
            // Reached only when menuLinkTypeID matches no branch, since every branch returns; this
            // case also returns false.
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            // Any thrown exception, including the explicit NullPointerException in the branches
            // above, is logged and reported as true.
            return true
        }
    }
}
