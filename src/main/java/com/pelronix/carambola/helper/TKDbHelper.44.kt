package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.appmenulink.CheckListMenuModule
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper : CommonValues, DBCommonValues

{
    private val mLogger: Logger
    private var mDataBase: SQLiteDatabase? = null
    private val aColumns: String
    private val mModuleColumn: String

    fun getDocumentMenuLinkDetails(aSecRoleIDs: String, aMenuLinkTypeID: String, aUserType: String, aRecType: String): ArrayList<Module> {

        var mModuleLinkList = ArrayList<Module>()
        var aQuery = ""
        var aQueryArgs: Array<String>? = null
        var aLktype = ""
        var cursor: Cursor? = null

        try {
            when (aUserType) {
                "A" -> {
                    aQuery = " SELECT $aColumns,$mModuleColumn, MD.ModuleID as MenuID,MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName " +
                            "FROM  MenuLinkSettings " +
                            "MLS   INNER JOIN Module M on  M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1  INNER JOIN MobileView MV on MV.MobileViewID = MLS.DocumentImagesMobViewID  " +
                            "INNER JOIN Module MD on MD.ModuleID=MV.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary  " +
                            "WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  " +
                            "AND (MV.ISDeleted =0 AND MV.IsActive =1)  AND (MD.ISDeleted =0 AND MD.IsActive =1)  GROUP BY MLS.MenuLinkSettingsID  UNION  " +
                            "SELECT $aColumns,$mModuleColumn, MD.ModuleID as MenuID,MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName " +
                            "FROM  MenuLinkSettings " +
                            "MLS   INNER JOIN Module M on  M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1  INNER JOIN MobileView MV on MV.AssociatedMobileFormID = MLS.DocumentImagesMobileFormID OR MV.AssociatedTabletFormID = MLS.DocumentImagesMobileFormID " +
                            " INNER JOIN Module MD on MD.ModuleID=MV.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary  " +
                            "WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  " +
                            "AND (MV.ISDeleted =0 AND MV.IsActive =1)  AND (MD.ISDeleted =0 AND MD.IsActive =1)  GROUP BY MLS.MenuLinkSettingsID "
                    aQueryArgs = arrayOf(aMenuLinkTypeID, aMenuLinkTypeID)
                }
                else -> when (aRecType) {
                    "1" -> {
                        aLktype = "IsViewable"

                        aQuery = " SELECT $aColumns,$mModuleColumn, MD.ModuleID as MenuID,MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName," +
                                "SVR.$aLktype,max(SVR.ModifiedON) FROM MenuLinkSettings MLS  INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1  " +
                                "INNER JOIN SecurityViewRole SVR on MLS.DocumentImagesMobViewID = SVR.ViewID  " +
                                "INNER JOIN Module MD on MD.ModuleID=SVR.ModuleID AND MD.AvailableInMobile = 1 AND MD.IsLibrary = 1  " +
                                "WHERE  MLS.MenuLinkTypeID=? AND SVR.SecurityRoleID IN ($aSecRoleIDs)  AND RecordTypeID = $aRecType " +
                                "AND (SVR.ISDeleted =0 AND SVR.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (M.ISDeleted =0 AND M.IsActive =1) AND (MD.ISDeleted =0 AND MD.IsActive =1) " +
                                "GROUP BY SVR.SecurityRoleID,MLS.MenuLinkSettingsID "
                        aQueryArgs = arrayOf(aMenuLinkTypeID)
                    }
                    "2", "3" -> {
                        aLktype = "IsInsertable"
                        aQuery = " SELECT $aColumns,$mModuleColumn, MD.ModuleID as MenuID,MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName,SFR.$aLktype,SFR.IsEditable," +
                                "MLS.*, max(SFR.ModifiedOn) FROM MenuLinkSettings MLS  INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.AllowImage=1  " +
                                "INNER JOIN MobileForm MF on MF.MobileFormID = MLS.DocumentImagesMobileFormID  " +
                                "INNER JOIN SecurityFormRole SFR on SFR.ModuleID = MF.ModuleID  INNER JOIN Module MD on MD.ModuleID = MF.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary=1  " +
                                "WHERE MLS.MenuLinkTypeID = ? AND MLS.RecordTypeID = $aRecType  AND SFR.SecurityRoleID IN ($aSecRoleIDs)  " +
                                "AND ( M.IsActive=1 AND M.IsDeleted=0 ) AND ( MD.IsActive=1 AND MD.IsDeleted=0 )  AND ( SFR.IsActive=1 AND SFR.IsDeleted=0 ) " +
                                "AND ( MF.IsActive=1 AND MF.IsDeleted=0 )  AND ( MLS.IsActive=1 AND MLS.IsDeleted=0 ) GROUP BY SFR.SecurityRoleID,MLS.MenuLinkSettingsID "
                        aQueryArgs = arrayOf(aMenuLinkTypeID)
                    }
                }
            }
            mLogger.e("Query ", aQuery)
            if (aQuery.isNotEmpty()) {
                cursor = mDataBase!!.rawQuery(aQuery, aQueryArgs)
            }

            cursor?.let {
                if (it.count > 0) {

                    it.moveToFirst()
                    while (!it.isAfterLast) {

                        if (aUserType == "A") {
                            setModuleLinkList(it, mModuleLinkList, true)
                        } else {

                            val mValueID = when (aRecType) {
                                "1" -> {
                                    val value = it.getString(it.getColumnIndex("IsViewable"))
                                    value ?: "0"
                                }
                                "2" -> {
                                    val value = it.getString(it.getColumnIndex("IsInsertable"))
                                    value ?: "0"
                                }
                                else -> "1"
                            }

                            // A menu link setting is added only once, and only when the role grants access
                            if (mModuleLinkList.isEmpty()) {
                                if (mValueID == "1") {
                                   setModuleLinkList(it, mModuleLinkList, true)
                                }
                            } else {

                                val mFilteredlList = ArrayList<Module>()
                                val mLinkSettingID = it.getString(it.getColumnIndex("MenuLinkSettingsID")) ?: ""

                                mModuleLinkList.forEach { it1 ->
                                    if (it1.menuLinkSettingsID.equals(mLinkSettingID, true)) {
                                        mFilteredlList.add(it1)
                                    }
                                }

                                if (mFilteredlList.isEmpty()) {
                                    if (mValueID == "1") {
                                        setModuleLinkList(it, mModuleLinkList, true)
                                    }
                                }
                            }
                        }
                        it.moveToNext()
                    }
                }
                it.close()
            }
        } catch (aException: Exception) {
            aException.printStackTrace()
        }
        return mModuleLinkList
    }

    fun getCheckListMenuLinkDetails(aSecRoleIDs: String, aMenuLinkTypeID: String, aUserType: String, aRecType: String, currentUser: String, aCheckListLikeSecIds: String, aCheckListModule: CheckListMenuModule): ArrayList<Module> {

        val mModuleLinkList = ArrayList<Module>()
        var aQuery = ""
        var aQueryArgs: Array<String>? = null
        var cursor: Cursor? = null
        try {

            val mModName = aCheckListModule.internalName
            val mModPKColName = aCheckListModule.internalName + "ID"
            val mModNameColName = aCheckListModule.internalName + "Name"

            if (aUserType == "A" ) {

                aQuery= getChecklistEditQuery(aMenuLinkTypeID,mModName,aColumns,mModuleColumn) + " UNION " + getChecklistAddQuery(aMenuLinkTypeID,mModName,aColumns,mModuleColumn)+" UNION "+getChecklistViewQuery(aMenuLinkTypeID,mModName,aColumns,mModuleColumn)
            }else {

                when (aRecType) {

                    "1" -> {
                        aQuery =
                            "${" SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$mModNameColName "}from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=0 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND B.AssignedTo=? AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    "UNION " +" SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$mModNameColName from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=1 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN CheckListExecutionSettings CES on CES.ModuleID=MLS.ModuleID AND (CES.IsActive=1 AND CES.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    " AND ( $aCheckListLikeSecIds OR CES.SecurityRoleIDs Like '' ) " +
                                    " AND ( CES.SecurityUserIDs Like '' OR CES.SecurityUserIDs Like '%' || ? || '%' ) "
                    }

                    "2" -> {
                        aQuery =
                            "${" SELECT $aColumns,$mModuleColumn,CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature,CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID,M.IsAllowChecklistExecution,B.$mModNameColName "}from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=0 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND B.AssignedTo=? AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN Checklist CL on CL.ChecklistID = MLS.ChecklistID AND (CL.IsActive AND CL.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    "UNION " +" SELECT $aColumns,$mModuleColumn,CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature,CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID,M.IsAllowChecklistExecution,B.$mModNameColName from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=1 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN CheckListExecutionSettings CES on CES.ModuleID=MLS.ModuleID AND (CES.IsActive=1 AND CES.IsDeleted=0) " +
                                    " INNER JOIN Checklist CL on CL.ChecklistID = MLS.ChecklistID AND (CL.IsActive AND CL.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    " AND ( $aCheckListLikeSecIds OR CES.SecurityRoleIDs Like '' ) " +
                                    " AND ( CES.SecurityUserIDs Like '' OR CES.SecurityUserIDs Like '%' || ? || '%' ) "
                    }

                    "3" -> {
                        aQuery =
                            "${" SELECT $aColumns,$mModuleColumn,CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature,CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID,CLE.SignatureUsers,CLE.NextAssessmentDate,CLE.ChecklistEntryID,CLE.IsCompleted,CLE.CompletedOn ,M.IsAllowChecklistExecution,B.$mModNameColName "}from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=0 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND B.AssignedTo=? AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN ChecklistEntry CLE on CLE.ChecklistEntryID = MLS.ExecutedChecklistID AND CLE.RecordID=MLS.RecordID AND (CLE.IsDeleted=0) " +
                                    " INNER JOIN Checklist CL on CL.ChecklistID = CLE.ChecklistID AND (CL.IsActive AND CL.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    "UNION " +" SELECT $aColumns,$mModuleColumn,CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature,CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID,CLE.SignatureUsers,CLE.NextAssessmentDate,CLE.ChecklistEntryID,CLE.IsCompleted,CLE.CompletedOn ,M.IsAllowChecklistExecution,B.$mModNameColName from MenuLinkSettings MLS " +
                                    " INNER JOIN Module M ON  M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.IsAllowChecklistExecution=1 AND (M.IsActive=1 AND M.IsDeleted=0) " +
                                    " INNER JOIN $mModName B on B.$mModPKColName = MLS.RecordID AND (B.IsActive=1 AND B.IsDeleted=0) " +
                                    " INNER JOIN CheckListExecutionSettings CES on CES.ModuleID=MLS.ModuleID AND (CES.IsActive=1 AND CES.IsDeleted=0) " +
                                    " INNER JOIN ChecklistEntry CLE on CLE.ChecklistEntryID = MLS.ExecutedChecklistID AND CLE.RecordID=MLS.RecordID AND (CLE.IsDeleted=0) " +
                                    " INNER JOIN Checklist CL on CL.ChecklistID = CLE.ChecklistID AND (CL.IsActive AND CL.IsDeleted=0) " +
                                    " WHERE MLS.MenuLinkTypeID=? AND MLS.RecordTypeID = $aRecType AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                                    " AND ( $aCheckListLikeSecIds OR CES.SecurityRoleIDs Like '' ) " +
                                    " AND ( CES.SecurityUserIDs Like '' OR CES.SecurityUserIDs Like '%' || ? || '%' ) "
                    }
                }
                // Bound in order of appearance: assigned user, menu link type twice, user filter
                aQueryArgs = arrayOf(currentUser, aMenuLinkTypeID, aMenuLinkTypeID, currentUser)
            }

            mLogger.e("Query ", aQuery)
            if (aQuery.isNotEmpty()) {
                cursor = mDataBase!!.rawQuery(aQuery, aQueryArgs)
            }

            cursor?.let {

                if (it.count > 0) {

                    it.moveToFirst()

                    while (!it.isAfterLast) {

                        if (aUserType == "A") {
                            setModuleLinkList(it, mModuleLinkList,false,true, mModNameColName, "A")
                        } else {
                            setModuleLinkList(it, mModuleLinkList,false,true, mModNameColName, aRecType)
                        }

                        it.moveToNext()
                    }
                }
                it.close()
            }
        } catch (aException: Exception) {
            aException.printStackTrace()
        }
        return mModuleLinkList
    }


    fun getChecklistViewQuery(aMenuLinkTypeID: String, aModName: String, aColumns: String, aModuleColumn: String) :String
    {
        val mModPKColName = "${aModName}ID"
        val mModNameColName = "${aModName}Name"

        return " SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$mModNameColName," +
                " ".plus(" 0 as IsNextAssessmentDate,").plus("0 as IncludeAssignedToSignature,").plus(" 0 as IncludeSharedWithSignature,").plus("'' as ChkChecklistID, ").plus(" '' as SignatureUsers ,") +
                "'' as NextAssessmentDate ,'' as ChecklistEntryID ,0 as IsCompleted ,'' as CompletedOn " +
                " from  MenuLinkSettings MLS " +
                " INNER JOIN Module M ON M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " +
                " INNER JOIN Field F ON F.ModuleID = M.ModuleID AND F.InternalName = 'AssignedTo'  INNER JOIN MobileFormField MFF on MFF.FieldID = F.FieldID AND MFF.IsVisible=1 " +
                " INNER JOIN $aModName B on B.$mModPKColName = MLS.RecordID " +
                " AND (B.IsActive=1 AND B.IsDeleted=0) " +
                " WHERE MLS.MenuLinkTypeID=${DatabaseUtils.sqlEscapeString(aMenuLinkTypeID)} AND MLS.RecordTypeID=1 AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
                " AND (M.IsActive=1 AND M.IsDeleted=0)  AND (F.IsActive=1 AND F.IsDeleted=0) AND (MFF.IsActive=1 AND MFF.IsDeleted=0) " +
                " GROUP BY MLS.MenuLinkSettingsID "
    }

}
