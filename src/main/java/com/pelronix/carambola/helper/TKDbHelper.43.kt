package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper : CommonValues, DBCommonValues {
    private val mLogger: Logger
    private var mDataBase: SQLiteDatabase? = null
    private val aColumns: String
    private val mModuleColumn: String

    fun getIMWallMenuLinkDetails(
        aSecRoleIDs: String,
        aMenuLinkTypeID: String,
        aUserType: String
    ): ArrayList<Module> {
        val moduleList = ArrayList<Module>()
        var mQuery: String
        var mCursor: Cursor? = null
        try {
            if (aUserType == "A") {
                mQuery =
                    " SELECT " + aColumns + "," + mModuleColumn + " FROM  Module M " +
                            " INNER JOIN MenuLinkSettings MLS on  M.ModuleID=MLS.ModuleID " +
                            " WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND M.AvailableInMobile=1 GROUP BY MLS.MenuLinkSettingsID "
            } else {
                mQuery =
                    " SELECT " + aColumns + "," + mModuleColumn + ",SFR.IsInsertable,SFR.IsEditable,SFR.IsDeletable,max(SFR.ModifiedON)" +
                            " FROM MenuLinkSettings MLS " +
                            " INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
                            " INNER JOIN SecurityFormRole SFR on SFR.ModuleID = MLS.ModuleID " +
                            " WHERE SFR.SecurityRoleID IN (" + aSecRoleIDs + ")  AND MLS.MenuLinkTypeID = ? AND (SFR.IsDeleted = 0 AND SFR.IsActive = 1)  AND (MLS.IsDeleted = 0 AND MLS.IsActive = 1) AND (M.IsDeleted = 0 AND M.IsActive = 1)  GROUP BY SFR.SecurityRoleID,MLS.MenuLinkSettingsID ORDER BY SFR.ModifiedOn DESC"
            }
            mLogger.e("Query ", mQuery)
            if (mQuery.isNotEmpty()) {
                mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(aMenuLinkTypeID))
            }
            mCursor?.run {
                if (this.count > 0) {
                    this.moveToFirst()
                    while (!this.isAfterLast) {
                        if (aUserType == "A") {
                            setModuleLinkList(this, moduleList)
                        } else {
                            val aInsPermission = getString(getColumnIndex("IsInsertable")) ?: "0"
                            val aEditPermission = getString(getColumnIndex("IsEditable")) ?: "0"
                            val aDelPermission = getString(getColumnIndex("IsDeletable")) ?: "0"
                            // A menu link is added once, and only when one of the roles grants a permission
                            if (moduleList.isEmpty()) {
                                if ((aInsPermission == "1" || aEditPermission == "1" || aDelPermission == "1")) {
                                    setModuleLinkList(this, moduleList)
                                }
                            } else {
                                val aMenuLinkSettingsID = getString(getColumnIndex("MenuLinkSettingsID")) ?: ""
                                val setMenuBy = moduleList.filter {
                                    it.menuLinkSettingsID.equals(aMenuLinkSettingsID,true)
                                }
                                if (setMenuBy.isEmpty() && (aInsPermission == "1" || aEditPermission == "1" || aDelPermission == "1")) {
                                    setModuleLinkList(this, moduleList)
                                }
                            }
                        }
                        this.moveToNext()
                    }
                }
                this.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return moduleList
    }

    fun getImageLibMenuLinkDetails(
        aSecRoleIDs: String,
        aMenuLinkTypeID: String,
        aUserType: String,
        aRecType: String
    ): ArrayList<Module> {
        val moduleList = ArrayList<Module>()
        var mQuery: String
        var mCursor: Cursor? = null
        try {
            if (aUserType == "A") {
                mQuery =
                    " SELECT " + aColumns + "," + mModuleColumn + ", MD.ModuleID as MenuID," +
                            "MD.InternalName as MenuInternalName,MD.ModuleName as MenuModuleName" +
                            " FROM  MenuLinkSettings MLS " +
                            "  INNER JOIN Module M on  M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1 " +
                            " INNER JOIN MobileView MV on MV.MobileViewID = MLS.DocumentImagesMobViewID " +
                            " INNER JOIN Module MD on MD.ModuleID=MV.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary " +
                            " WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1)" +
                            " AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (MV.ISDeleted =0 AND MV.IsActive =1)  AND (MD.ISDeleted =0 AND MD.IsActive =1) " +
                            " GROUP BY MLS.MenuLinkSettingsID " +
                            " UNION " +
                            " SELECT " + aColumns + "," + mModuleColumn + ", MD.ModuleID as MenuID,MD.InternalName as MenuInternalName," +
                            "MD.ModuleName as MenuModuleName FROM  MenuLinkSettings MLS   INNER JOIN Module M on  M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1 " +
                            " INNER JOIN MobileView MV on MV.AssociatedMobileFormID = MLS.DocumentImagesMobileFormID OR MV.AssociatedTabletFormID = MLS.DocumentImagesMobileFormID " +
                            " INNER JOIN Module MD on MD.ModuleID=MV.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary" +
                            "  WHERE  MLS.MenuLinkTypeID = ? AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (MV.ISDeleted =0 AND MV.IsActive =1)  " +
                            "AND (MD.ISDeleted =0 AND MD.IsActive =1)  GROUP BY MLS.MenuLinkSettingsID "

            } else {
                when (aRecType) {
                    "1" -> {
                        mQuery =
                            " SELECT " + aColumns + "," + mModuleColumn + ", MD.ModuleID as MenuID,MD.InternalName as MenuInternalName," +
                                    "MD.ModuleName as MenuModuleName,SVR.IsViewable,max(SVR.ModifiedON) FROM MenuLinkSettings MLS " +
                                    " INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile = 1 AND M.AllowImage = 1 " +
                                    " INNER JOIN SecurityViewRole SVR on MLS.DocumentImagesMobViewID = SVR.ViewID " +
                                    " INNER JOIN Module MD on MD.ModuleID=SVR.ModuleID AND MD.AvailableInMobile = 1 AND MD.IsLibrary = 1 " +
                                    " WHERE MLS.MenuLinkTypeID=? AND SVR.SecurityRoleID IN (" + aSecRoleIDs + ")  AND RecordTypeID = $aRecType" +
                                    " AND (SVR.ISDeleted =0 AND SVR.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (M.ISDeleted =0 AND M.IsActive =1)" +
                                    " AND (MD.ISDeleted =0 AND MD.IsActive =1) GROUP BY SVR.SecurityRoleID,MLS.MenuLinkSettingsID "
                    }
                    "2", "3" -> {
                        mQuery =
                            " SELECT " + aColumns + "," + mModuleColumn + ", MD.ModuleID as MenuID,MD.InternalName as MenuInternalName" +
                                    ",MD.ModuleName as MenuModuleName,SFR.IsInsertable,SFR.IsEditable,MLS.*, max(SFR.ModifiedOn) FROM MenuLinkSettings MLS " +
                                    " INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 AND M.AllowImage=1 " +
                                    " INNER JOIN MobileForm MF on MF.MobileFormID = MLS.DocumentImagesMobileFormID " +
                                    " INNER JOIN SecurityFormRole SFR on SFR.ModuleID = MF.ModuleID " +
                                    " INNER JOIN Module MD on MD.ModuleID = MF.ModuleID AND MD.AvailableInMobile=1 AND MD.IsLibrary=1 " +
                                    " WHERE MLS.MenuLinkTypeID = ? AND MLS.RecordTypeID = $aRecType  AND SFR.SecurityRoleID IN (" + aSecRoleIDs + ") " +
                                    " AND ( M.IsActive=1 AND M.IsDeleted=0 ) AND ( MD.IsActive=1 AND MD.IsDeleted=0 ) " +
                                    " AND ( SFR.IsActive=1 AND SFR.IsDeleted=0 ) AND ( MF.IsActive=1 AND MF.IsDeleted=0 ) " +
                                    " AND ( MLS.IsActive=1 AND MLS.IsDeleted=0 ) GROUP BY SFR.SecurityRoleID,MLS.MenuLinkSettingsID "
                    }
                    else -> {
                        mQuery =""
                    }
                }
            }
            mLogger.e("Query ", mQuery)
            if (mQuery.isNotEmpty()) {
                // The admin query is a UNION of two selects, each filtering on the menu link type
                val mArgs = if (aUserType == "A") arrayOf(aMenuLinkTypeID, aMenuLinkTypeID) else arrayOf(aMenuLinkTypeID)
                mCursor = mDataBase!!.rawQuery(mQuery, mArgs)
            }
            mCursor?.run {
                if (this.count > 0) {
                    this.moveToFirst()
                    while (!this.isAfterLast) {
                        if (aUserType == "A") {
                            setModuleLinkList(this, moduleList, true)
                        } else {
                            var aViewPermission = "1"
                            when (aRecType) {
                                "1" -> {
                                    aViewPermission = getString(getColumnIndex("IsViewable")) ?: "0"
                                }
                                "2" -> {
                                    aViewPermission = getString(getColumnIndex("IsInsertable")) ?: "0"
                                }
                            }
                            // A menu link is added once, and only when the role grants the permission
                            if (moduleList.isEmpty()) {
                                if (aViewPermission == "1") {
                                    setModuleLinkList(this, moduleList, true)
                                }
                            } else {

                                val aMenuLinkSettingsID = getString(getColumnIndex("MenuLinkSettingsID")) ?: ""
                                val setMenuBy = moduleList.filter {
                                    it.menuLinkSettingsID.equals(aMenuLinkSettingsID,true)
                                }
                                if (setMenuBy.isEmpty() && aViewPermission == "1") {
                                    setModuleLinkList(this, moduleList, true)
                                }
                            }
                        }
                        this.moveToNext()
                    }
                }
                this.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return moduleList
    }

}
