package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.appmenulink.CheckListMenuModule
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues
import java.util.ArrayList

/**
 * Reads menu-link and module rows from the local SQLite database. Every query method dereferences
 * mDataBase with !!, so it must be opened and assigned before any of them is called.
 */
class TKDbHelper : CommonValues, DBCommonValues {

    private val mLogger: Logger
    /**
     * Stays null until assigned; the query methods throw on a null value rather than returning an
     * empty result.
     */
    private var mDataBase: SQLiteDatabase? = null

    /**
     * Builds one Module from the current cursor row and appends it to aMenuLinkSettingsList; the
     * cursor position is not moved. Any exception is swallowed, so that row is skipped with no
     * entry added.
     */
    private fun setModuleLinkList(aCursor: Cursor, aMenuLinkSettingsList: ArrayList<Module>,
                                  aImage: Boolean = false,
                                  aCheckList: Boolean = false,
                                  aDyModName: String = "",
                                  aRecType: String = "", aContext: Boolean = false) {
        try {
            val moduleMenu = Module()

            // These reads fall back to "" on SQL NULL. Most of the reads further down keep null.
            moduleMenu.menuLinkSettingsID = aCursor.getString(aCursor.getColumnIndex("MenuLinkSettingsID")) ?: ""
            moduleMenu.menuLinkName = aCursor.getString(aCursor.getColumnIndex("MenuLinkName")) ?: ""
            moduleMenu.menuLinkTypeID = aCursor.getString(aCursor.getColumnIndex("MenuLinkTypeID")) ?: ""
            moduleMenu.iconID = aCursor.getString(aCursor.getColumnIndex("MenuLinkIconID")) ?: ""
            moduleMenu.recordTypeID =  aCursor.getString(aCursor.getColumnIndex("RecordTypeID")) ?: ""
            moduleMenu.mobileViewID =  aCursor.getString(aCursor.getColumnIndex("MobileViewID")) ?: ""
            moduleMenu.mobileFormID  = aCursor.getString(aCursor.getColumnIndex("MobileFormID")) ?: ""
            moduleMenu.recordID =  aCursor.getString(aCursor.getColumnIndex("RecordID")) ?: ""
            moduleMenu.moduleID =  aCursor.getString(aCursor.getColumnIndex("ModID")) ?: ""
            moduleMenu.ModuleName = aCursor.getString(aCursor.getColumnIndex("ModModuleName")) ?: ""
            moduleMenu.internalName =  aCursor.getString(aCursor.getColumnIndex("ModInternalName")) ?: ""

            moduleMenu.allowIMWall = aCursor.getString(aCursor.getColumnIndex("AllowIMWall")) ?: ""
            moduleMenu.MenuDisplayName = aCursor.getString(aCursor.getColumnIndex("MenuLinkName"))
            moduleMenu.ChecklistID = aCursor.getString(aCursor.getColumnIndex("MenuChecklistID"))
            moduleMenu.executedChecklistID = aCursor.getString(aCursor.getColumnIndex("MenuExecutedChecklistID"))
            moduleMenu.qrCodeFieldID = aCursor.getString(aCursor.getColumnIndex("QRCodeFieldID"))
            moduleMenu.isMenuLink = true
            moduleMenu.isMenuSelect = false
            moduleMenu.allowIMWall = aCursor.getString(aCursor.getColumnIndex("AllowIMWall"))
            moduleMenu.allowActivity = aCursor.getString(aCursor.getColumnIndex("AllowActivity"))
            moduleMenu.isActivity = aCursor.getString(aCursor.getColumnIndex("IsActivity"))
            moduleMenu.allowImage = aCursor.getString(aCursor.getColumnIndex("AllowImage"))
            moduleMenu.allowVideo = aCursor.getString(aCursor.getColumnIndex("AllowVideo"))
            moduleMenu.allowDocument = aCursor.getString(aCursor.getColumnIndex("AllowDocument"))
            moduleMenu.allowAuditing = aCursor.getString(aCursor.getColumnIndex("AllowAuditing"))
            moduleMenu.allowDuplicates = aCursor.getString(aCursor.getColumnIndex("AllowDuplicates"))
            moduleMenu.allowExport = aCursor.getString(aCursor.getColumnIndex("AllowExport"))
            moduleMenu.allowImport = aCursor.getString(aCursor.getColumnIndex("AllowImport"))
            moduleMenu.availableInMobile = aCursor.getString(aCursor.getColumnIndex("AvailableInMobile"))
            moduleMenu.isActive = aCursor.getString(aCursor.getColumnIndex("IsActive"))
            moduleMenu.isSubgrid = aCursor.getString(aCursor.getColumnIndex(("IsSubgrid")))
            moduleMenu.isSystem = aCursor.getString(aCursor.getColumnIndex("IsSystem"))
            moduleMenu.isDeleted = aCursor.getString(aCursor.getColumnIndex("IsDeleted"))
            moduleMenu.isLibrary = aCursor.getString(aCursor.getColumnIndex(("IsLibrary")))

            moduleMenu.isStaticModule = aCursor.getString(aCursor.getColumnIndex("IsStaticModule"))

            moduleMenu.isAllowChecklist = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklist"))
            moduleMenu.isAllowTask = aCursor.getString(aCursor.getColumnIndex("IsAllowTask"))
            moduleMenu.isAllowTaskAutoCreate = aCursor.getString(aCursor.getColumnIndex("IsAllowTaskAutoCreate"))
            moduleMenu.isAllowChecklistAutoCreate = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklistAutoCreate"))
            moduleMenu.autoCreateChecklistIDs = aCursor.getString(aCursor.getColumnIndex("AutoCreateChecklistIDs"))
            moduleMenu.isAllowEmailTagging = aCursor.getString(aCursor.getColumnIndex("IsAllowEmailTagging"))
            moduleMenu.isAllowChecklistExecution = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklistExecution"))
            moduleMenu.showInModuleList = aCursor.getString(aCursor.getColumnIndex("ShowInModuleList"))
            moduleMenu.taskTitleFieldID = aCursor.getString(aCursor.getColumnIndex("TaskTitleFieldID"))
            moduleMenu.taskDescriptionFieldID = aCursor.getString(aCursor.getColumnIndex("TaskDescriptionFieldID"))
            // A NULL or empty value is stored as "0", so this field is never null or empty.
            if (aCursor.getString(aCursor.getColumnIndex("IsHideLinkFromAppLeftMenu")).isNullOrEmpty()) {
                moduleMenu.isHideLinkFromAppLeftMenu = "0"

            } else {
                moduleMenu.isHideLinkFromAppLeftMenu = aCursor.getString(aCursor.getColumnIndex("IsHideLinkFromAppLeftMenu"))
            }
            moduleMenu.isLoadFirstViewRecord = aCursor.getString(aCursor.getColumnIndex("IsLoadFirstViewRecord"))
            moduleMenu.menuLinkLoadRecordViewActionTypeID = aCursor.getString(aCursor.getColumnIndex("MenuLinkLoadRecordViewActionTypeID"))
            moduleMenu.webFormTabID = aCursor.getString(aCursor.getColumnIndex("WebFormTabID"))
            moduleMenu.mobileFormTabID= aCursor.getString(aCursor.getColumnIndex("MobileFormTabID"))

            // Runs after the Mod* reads above, so internalName and ModuleName are replaced with
            // the Menu* columns when aImage is set.
            if (aImage) {
                moduleMenu.menuID = aCursor.getString(aCursor.getColumnIndex("MenuID")) ?: ""
                moduleMenu.internalName = aCursor.getString(aCursor.getColumnIndex("MenuInternalName")) ?: ""
                moduleMenu.ModuleName = aCursor.getString(aCursor.getColumnIndex("MenuModuleName")) ?: ""
                moduleMenu.documentImagesMobViewID = aCursor.getString(aCursor.getColumnIndex("DocumentImagesMobViewID")) ?: ""
                moduleMenu.documentImagesMobileFormID = aCursor.getString(aCursor.getColumnIndex("DocumentImagesMobileFormID")) ?: ""
                moduleMenu.libraryModuleRecordID = aCursor.getString(aCursor.getColumnIndex("LibraryModuleRecordID")) ?: ""
            }

            if (aCheckList) {
                // The column name comes from the caller, so the query must select a column named
                // by aDyModName. If it is absent, getColumnIndex returns -1, the read throws and
                // the whole row is dropped.
                moduleMenu.CLRecordName = aCursor.getString(aCursor.getColumnIndex(aDyModName)) ?: ""
                moduleMenu.isAllowChecklistExecution = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklistExecution"))?: ""
                moduleMenu.ChecklistID= aCursor.getString(aCursor.getColumnIndex("MenuChecklistID"))

                // For record types "2", "3" and "A", ChecklistID is overwritten with
                // ChkChecklistID. Any other aRecType keeps MenuChecklistID from the line above.
                if (aRecType.equals("2")) {
                    moduleMenu.isNextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("IsNextAssessmentDate")) ?: ""
                    moduleMenu.includeAssignedToSignature = aCursor.getString(aCursor.getColumnIndex("IncludeAssignedToSignature")) ?: ""
                    moduleMenu.includeSharedWithSignature = aCursor.getString(aCursor.getColumnIndex("IncludeSharedWithSignature")) ?: ""
                    moduleMenu.ChecklistID= aCursor.getString(aCursor.getColumnIndex("ChkChecklistID"))
                }
                if (aRecType.equals("3")) {
                    moduleMenu.isNextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("IsNextAssessmentDate"))?: ""
                    moduleMenu.includeAssignedToSignature = aCursor.getString(aCursor.getColumnIndex("IncludeAssignedToSignature")) ?: ""
                    moduleMenu.includeSharedWithSignature= aCursor.getString(aCursor.getColumnIndex("IncludeSharedWithSignature")) ?: ""
                    moduleMenu.signatureUsers = aCursor.getString(aCursor.getColumnIndex("SignatureUsers")) ?: ""
                    moduleMenu.nextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("NextAssessmentDate")) ?: ""
                    moduleMenu.checklistEntryID = aCursor.getString(aCursor.getColumnIndex("ChecklistEntryID")) ?: ""
                    moduleMenu.isCompleted = aCursor.getString(aCursor.getColumnIndex("IsCompleted")) ?: ""
                    moduleMenu.completedOn = aCursor.getString(aCursor.getColumnIndex("CompletedOn")) ?: ""
                    moduleMenu.ChecklistID= aCursor.getString(aCursor.getColumnIndex("ChkChecklistID"))
                }
                if (aRecType.equals("A")) {
                    moduleMenu.CLRecordName = aCursor.getString(aCursor.getColumnIndex(aDyModName)) ?: ""
                    moduleMenu.isAllowChecklistExecution = aCursor.getString(aCursor.getColumnIndex("IsAllowChecklistExecution")) ?: ""
                    moduleMenu.isNextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("IsNextAssessmentDate")) ?: ""
                    moduleMenu.includeAssignedToSignature = aCursor.getString(aCursor.getColumnIndex("IncludeAssignedToSignature")) ?: ""
                    moduleMenu.includeSharedWithSignature= aCursor.getString(aCursor.getColumnIndex("IncludeSharedWithSignature")) ?: ""
                    moduleMenu.signatureUsers = aCursor.getString(aCursor.getColumnIndex("SignatureUsers")) ?: ""
                    moduleMenu.nextAssessmentDate = aCursor.getString(aCursor.getColumnIndex("NextAssessmentDate")) ?: ""
                    moduleMenu.checklistEntryID = aCursor.getString(aCursor.getColumnIndex("ChecklistEntryID")) ?: ""
                    moduleMenu.isCompleted = aCursor.getString(aCursor.getColumnIndex("IsCompleted"))?: ""
                    moduleMenu.completedOn = aCursor.getString(aCursor.getColumnIndex("CompletedOn")) ?: ""
                    moduleMenu.ChecklistID= aCursor.getString(aCursor.getColumnIndex("ChkChecklistID"))
                }
            }
            // Unlike aImage, this fills the separate menu* fields and leaves internalName and
            // ModuleName as read from the Mod* columns.
            if (aContext) {
                moduleMenu.menuID = aCursor.getString(aCursor.getColumnIndex("MenuID")) ?: ""
                moduleMenu.menuInternalName = aCursor.getString(aCursor.getColumnIndex("MenuInternalName")) ?: ""
                moduleMenu.menuModuleName = aCursor.getString(aCursor.getColumnIndex("MenuModuleName")) ?: ""
            }
            aMenuLinkSettingsList.add(moduleMenu)
        } catch (ae: Exception)
        { ae.printStackTrace() }
    }

    /**
     * Returns one entry per module that has an active menu link of the given link type and allows
     * checklists and activity. The result is empty when there are no rows, the cursor is null or
     * the query throws.
     */
    fun getCheckListMenuModule(): ArrayList<CheckListMenuModule> {
        val aCheckListMenuList = ArrayList<CheckListMenuModule>()
        try {
            val moduleQuery = " SELECT M.ModuleID,M.InternalName from  MenuLinkSettings MLS " +
                    " INNER JOIN Module M ON M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklist = 1 AND M.AllowActivity = 1" +
                    " WHERE MLS.MenuLinkTypeID='10000000-0000-0000-0000-000000000005'" +
                    " AND ( M.IsActive=1 AND M.IsDeleted=0 ) " +
                    " AND ( MLS.IsActive=1 AND MLS.IsDeleted=0 ) GROUP BY MLS.ModuleID"

            mLogger.e("Query ", moduleQuery)
            val aCursor: Cursor? = mDataBase!!.rawQuery(moduleQuery, null)
            if (null != aCursor) {

                if (aCursor.count > 0) {
                    aCursor.moveToFirst()
                    while (aCursor.isAfterLast == false) {

                        val aCLModuleMenu = CheckListMenuModule()
                        aCLModuleMenu.moduleID = aCursor.getString(aCursor.getColumnIndex("ModuleID")) ?: ""
                        aCLModuleMenu.internalName = aCursor.getString(aCursor.getColumnIndex("InternalName")) ?: ""
                        aCheckListMenuList.add(aCLModuleMenu)
                        aCursor.moveToNext()
                    }
                }
                aCursor.close()
            }
        } catch (ae: Exception) {
            ae.printStackTrace()
        }
        return aCheckListMenuList
    }

    /**
     * The ID column is derived from the table name, e.g. "Module" gives "SELECT ModuleID FROM
     * Module". Only the internal name is a bound argument; aTableName is placed into the SQL text
     * as given.
     */
    fun getModuleIDByInternalName(aTableName: String, aInternalName: String): String {
        var selectedModId = ""
        var cursor: Cursor
        val filterColumn = "${aTableName}ID"
        try {
            val moduleQuery = "SELECT $filterColumn FROM $aTableName WHERE InternalName = ? AND IsActive=1 AND IsDeleted=0 "

            mLogger.e("Query ", moduleQuery)
            cursor = mDataBase!!.rawQuery(moduleQuery, arrayOf(aInternalName))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                // If several rows match, the last one read wins. With no match the result stays
                // "".
                while (!cursor.isAfterLast) {
                    selectedModId = cursor.getString(cursor.getColumnIndex(filterColumn))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return selectedModId
    }

    /**
     * Splits a comma list and strips surrounding single quotes, e.g. "'a', 'b',,'c'" gives [a, b,
     * c]. Empty pieces are dropped, so "" gives an empty array.
     */
    private fun splitIdList(aIDs: String): Array<String> {
        return aIDs.split(",")
            .map { it.trim().removeSurrounding("'") }
            .filter { it.isNotEmpty() }
            .toTypedArray()
    }

    /**
     * Returns the IDs of modules that have at least one mobile view the given security roles may
     * see. A NULL ModuleID is added as "".
     */
    fun getModuleSecurityRole(aSecRoleIDs: String): ArrayList<String> {
        val aModuleList = ArrayList<String>()

        try {
            val secRoleArgs = splitIdList(aSecRoleIDs)
            // One ? per ID keeps the placeholder count equal to secRoleArgs.size. For empty input
            // the list becomes "IN ( )", which SQLite accepts and matches nothing, so the result
            // is empty.
            val secRolePlaceholders = secRoleArgs.joinToString(",") { "?" }
            // In the inner query, SVR.IsViewable is a bare column next to max(SVR.ModifiedOn).
            // SQLite takes it from the most recently modified row of each role, view and link
            // group, so only that latest row decides visibility. The outer GROUP BY returns each
            // module once.
            val moduleQuery = " SELECT OMV.ModuleID from MobileView OMV INNER JOIN " +
                " (SELECT SVR.ViewID,SVR.IsViewable,max(SVR.ModifiedOn) FROM MenuLinkSettings MLS " +
                " INNER JOIN Module M on M.ModuleID = MLS.ModuleID " +
                "AND M.AvailableInMobile=1 AND (M.IsActive=1 and M.IsDeleted=0) " +
                " INNER JOIN MobileView MV on MV.ModuleID=M.ModuleID " +
                "AND (MV.IsActive=1 AND MV.IsDeleted=0) " +
                " INNER JOIN SecurityViewRole SVR on SVR.ViewID = MV.MobileViewID " +
                " AND (SVR.IsActive=1 AND SVR.IsDeleted=0) " +
                " WHERE SVR.SecurityRoleID IN ( $secRolePlaceholders ) " +
                "AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                " GROUP BY SVR.SecurityRoleID,SVR.ViewID," +
                "MLS.MenuLinkSettingsID) as RES " +
                "on OMV.MobileViewID=RES.ViewID AND RES.IsViewable=1 " +
                " WHERE OMV.IsActive=1 AND OMV.IsDeleted=0 " +
                " GROUP BY OMV.ModuleID "

            mLogger.e("Query ", moduleQuery)
            val aCursor: Cursor? = mDataBase!!.rawQuery(moduleQuery, secRoleArgs)
            if (null != aCursor) {
                if (aCursor.count > 0) {
                    aCursor.moveToFirst()
                    while (aCursor.isAfterLast == false) {
                        aModuleList.add("${aCursor.getString(aCursor.getColumnIndex("ModuleID")) ?: ""}")
                        aCursor.moveToNext()
                    }
                }
                aCursor.close()
            }
        } catch (ae: Exception) {
            ae.printStackTrace()
        }
        return aModuleList
    }

}
