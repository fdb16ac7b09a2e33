package com.pelronix.carambola.helper

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.appmenulink.MenuLinkType
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

// This file shows part of the class TKDbHelper. This part holds the lookups that read
// menu links, module links and user role mappings from the database.
// Members used here, declared in other parts:
//   fun setModuleLinkList(cursor: Cursor, list: ArrayList<Module>, flag1: Boolean = false, flag2: Boolean = false, text1: String? = null, text2: String? = null, flag3: Boolean = false)
class TKDbHelper(mContext : Context) : CommonValues, DBCommonValues {

    private val mLogger = Logger()
    private var mDataBase: SQLiteDatabase? = null
    /**
     * The AS aliases are the column names the cursor exposes for module fields, so renaming one
     * changes what readers of this cursor must look up.
     */
    val aColumns = "M." + MODULE_ID.columnAlias() + " AS ModuleID , M." + DISPLAY_NAME.columnAlias() + " AS ModuleName , M." + ISEXALLTODO.columnAlias() + " AS ISEXALLTODO , M." + ISGBP_CASE.columnAlias() + " AS ISGBP_CASE , M." + ISEXALLPROFITRTC.columnAlias() + " AS ISEXALLPROFITRTC," + "M." + ISGBP_COMPLAINT.columnAlias() + " AS ISGBP_COMPLAINT , M." + ISSAFETANDARDMODULE.columnAlias() + " AS ISSAFETANDARDMODULE , M." + ISSHOWPOPUPATLOGIN.columnAlias() + " AS ISSHOWPOPUPATLOGIN,M." + ISSHOWALERTATLOGIN.columnAlias() + " AS ISSHOWALERTATLOGIN"
    /**
     * These aliases give the menu link settings columns stable names that match the plain column
     * names used in the non-joined query above.
     */
    val mModuleColumn = "  MLS." + MENULINKSETTINGS_ID.columnAlias() + " AS MenuLinkSettingsID, MLS." + MENULINK_TYPEID.columnAlias() + " AS MenuLinkTypeID, MLS." + RECORDTYPE_ID.columnAlias() + " AS RecordTypeID, MLS." + MENULINK_NAME.columnAlias() + " AS MenuLinkName, MLS." + MENULINKDETAIL_EXTNAL_URL.columnAlias() + " AS ExternalURL, MLS." + MENULINK_ICONID.columnAlias() + " AS MenuLinkIconID, MLS." + ISHIDELINK_FRM_APPLEFTMENU.columnAlias() + " AS IsHideLinkFromAppLeftMenu, MLS." + ISLOAD_FIRSTVIEWRECORD.columnAlias() + " AS IsLoadFirstViewRecord, MLS." + MENULINK_LOAD_RECORDVIEW_ACTIONTYPEID.columnAlias() + " AS MenuLinkLoadRecordViewActionTypeID, MLS." + WEBFORMTAB_ID.columnAlias() + " AS WebFormTabID,MLS." + MOBILEFORMTAB_ID.columnAlias() + " AS MobileFormTabID  "

    fun getMenuLinkTypeList(): java.util.ArrayList<MenuLinkType> {
        var _Cursor: Cursor? = null
        val lMenuLinkTypeList = java.util.ArrayList<MenuLinkType>()
        try {
            var sql =
                "Select MenuLinkTypeID,MenuLinkTypeName,SortOrder from MenuLinkType where MenuLinkTypeID NOT IN('10000000-0000-0000-0000-000000000006','10000000-0000-0000-0000-000000000007','10000000-0000-0000-0000-000000000008') AND IsActive=1 AND IsDeleted=0 "
            Log.e("Query ", sql)
            // If mDataBase is null, !! throws a NullPointerException, which the SQLException catch
            // does not handle.
            _Cursor = mDataBase!!.rawQuery(sql, null)
            // An empty result skips the loop and returns an empty list, never null.
            if (_Cursor.count > 0) {
                _Cursor.moveToFirst()
                while (!_Cursor.isAfterLast) {
                    val lMenuLink = MenuLinkType()
                    lMenuLink.setMenuLinkTypeID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeID")))
                    lMenuLink.setMenuLinkTypeName(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeName")))
                    lMenuLink.setSortOrder(_Cursor.getString(_Cursor.getColumnIndex("SortOrder")))
                    lMenuLinkTypeList.add(lMenuLink)
                    _Cursor.moveToNext()
                }
            }
            _Cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
            if (_Cursor != null)
                _Cursor.close()
        }
        return lMenuLinkTypeList
    }

    fun getMenuLinkType(aMenuLinkID: String): MenuLinkType? {
        var _Cursor: Cursor? = null
        var lMenuLink: MenuLinkType? = null
        try {
            var lSql =
                "Select MenuLinkTypeID,MenuLinkTypeName,SortOrder from MenuLinkType where MenuLinkTypeID=? AND IsActive=1 AND IsDeleted=0 "
            Log.e("Query ", lSql)
            _Cursor = mDataBase!!.rawQuery(lSql, arrayOf(aMenuLinkID))
            if (_Cursor.count > 0) {
                _Cursor.moveToFirst()
                // If several rows match, each one replaces lMenuLink, so the last row wins.
                // Without a match, or on SQLException, the result is null.
                while (!_Cursor.isAfterLast) {
                    lMenuLink = MenuLinkType()
                    lMenuLink.setMenuLinkTypeID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeID")))
                    lMenuLink.setMenuLinkTypeName(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeName")))
                    lMenuLink.setSortOrder(_Cursor.getString(_Cursor.getColumnIndex("SortOrder")))
                    _Cursor.moveToNext()
                }
            }
            _Cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
            if (_Cursor != null)
                _Cursor.close()
        }
        return lMenuLink
    }

    fun getUserSecurityRoleMappingLikeIds(aUserID: String): String {
        var _Cursor: Cursor? = null
        val sbFinalLikeIds = StringBuilder()
        try {
            val sql =
                " Select URM.SecurityRoleID from UserRoleMapping URM  INNER JOIN SecurityRole SR ON SR.SecurityRoleID= URM.SecurityRoleID  WHERE  URM.UserID = ?  AND SR.IsDeleted = 0 AND SR.IsActive = 1  AND URM.IsDeleted = 0 AND URM.IsActive = 1"
            mLogger.e("Query ", sql)

            // Here the catch takes any Exception, so a missing database gives an empty string
            // instead of a crash.
            _Cursor = mDataBase!!.rawQuery(sql, arrayOf(aUserID))
            if (_Cursor.count > 0) {
                _Cursor.moveToFirst()
                while (!_Cursor.isAfterLast) {
                    // A null role id becomes "", which yields LIKE ('%%'), and that matches any
                    // non-null value.
                    var _SecurityRoleMappingId =
                        _Cursor.getString(_Cursor.getColumnIndex("SecurityRoleID")) ?: ""
                    // Each role id becomes one fragment followed by a comma, so ids R1 and R2 give
                    // "LIKE ('%R1%'),LIKE ('%R2%'),". The trailing comma after the last fragment
                    // is passed to removeLastChar. With no matching rows the builder stays empty.
                    sbFinalLikeIds.append("LIKE ('%$_SecurityRoleMappingId%')")
                    sbFinalLikeIds.append(",")
                    _Cursor.moveToNext()
                }
            }
            _Cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
            if (_Cursor != null)
                _Cursor.close()
        }
        return TKHelper().removeLastChar(sbFinalLikeIds.toString())
    }

    fun getExternalMenuLinkDetails(
        aSecRoleIDs: String,
        aUserIDs: String,
        aMenuLinkTypeID: String,
        aUserType: String
    ): java.util.ArrayList<Module> {
        var _Cursor: Cursor? = null
        val lMenuList = java.util.ArrayList<Module>()
        try {
            var lSql = ""
            var lArgs = arrayOf<String>()
            // User type "A" reads links of the requested type with no role or user filter. Every
            // other type ignores aMenuLinkTypeID and reads one fixed type id, filtered by role and
            // user.
            if (aUserType == "A") {
                lSql = " SELECT  MenuLinkSettingsID,MenuLinkName,MenuLinkTypeID,MenuLinkIconID,RecordTypeID,ExternalURL," +
                        "IsHideLinkFromAppLeftMenu,IsLoadFirstViewRecord,MenuLinkLoadRecordViewActionTypeID,WebFormTabID,MobileFormTabID" +
                        "  from MenuLinkSettings where MenuLinkTypeID=? AND (IsAvailableForMobile=1 or IsAvailableForMobile='true') " +
                        " COLLATE NOCASE AND IsActive=1 AND IsDeleted=0 "
                lArgs = arrayOf(aMenuLinkTypeID)
            } else {
                lSql = " SELECT  MenuLinkSettingsID,MenuLinkName,MenuLinkTypeID,MenuLinkIconID,RecordTypeID,ExternalURL," +
                        "IsHideLinkFromAppLeftMenu,IsLoadFirstViewRecord,MenuLinkLoadRecordViewActionTypeID,WebFormTabID,MobileFormTabID" +
                        "  from MenuLinkSettings where MenuLinkTypeID='10000000-0000-0000-0000-000000000001' AND (IsAvailableForMobile=1 or IsAvailableForMobile='true') " +
                        "COLLATE NOCASE  AND ( ( $aSecRoleIDs OR SecurityRoleID Like('') )  AND  ( UserID Like ('%' || ? || '%') OR UserID IN ('') ) ) AND IsActive=1 AND IsDeleted=0"
                lArgs = arrayOf(aUserIDs)
            }

            mLogger.e("Query ", lSql)
            if (lSql.length > 0) {
                _Cursor = mDataBase!!.rawQuery(lSql, lArgs)
            }

            if (_Cursor != null) {
                if (_Cursor.count > 0) {
                    _Cursor.moveToFirst()
                    while (!_Cursor.isAfterLast) {
                        val lModule = Module()
                        // Text fields fall back to "" when null. The display name and the flag and
                        // tab columns pass through as read, nulls included.
                        lModule.setMenuLinkSettingsID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkSettingsID")) ?: "")
                        lModule.setMenuLinkName(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkName")) ?: "")
                        lModule.setMenuLinkTypeID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkTypeID")) ?: "")
                        lModule.setIconID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkIconID")) ?: "")
                        lModule.setRecordTypeID(_Cursor.getString(_Cursor.getColumnIndex("RecordTypeID")) ?: "")
                        lModule.setExternalURL(_Cursor.getString(_Cursor.getColumnIndex("ExternalURL")) ?: "")
                        lModule.setMenuDisplayName(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkName")))
                        lModule.setIsHideLinkFromAppLeftMenu(_Cursor.getString(_Cursor.getColumnIndex("IsHideLinkFromAppLeftMenu")))
                        lModule.setIsLoadFirstViewRecord(_Cursor.getString(_Cursor.getColumnIndex("IsLoadFirstViewRecord")))
                        lModule.setMenuLinkLoadRecordViewActionTypeID(_Cursor.getString(_Cursor.getColumnIndex("MenuLinkLoadRecordViewActionTypeID")))
                        lModule.setWebFormTabID(_Cursor.getString(_Cursor.getColumnIndex("WebFormTabID")))
                        lModule.setMobileFormTabID(_Cursor.getString(_Cursor.getColumnIndex("MobileFormTabID")))
                        // Every entry built here is flagged as a menu link and starts unselected.
                        lModule.setIsMenuLink(true)
                        lModule.setMenuSelect(false)
                        lMenuList.add(lModule)
                        _Cursor.moveToNext()
                    }
                }
                _Cursor.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lMenuList
    }

    fun getModuleLinkDetails(
        aSecRoleIDs: String,
        aMenuLinkTypeID: String,
        aUserType: String,
        aRecType: String
    ): java.util.ArrayList<Module> {
        var _Cursor: Cursor? = null
        val lMenuList = java.util.ArrayList<Module>()
        try {
            var sql = ""
            if (aUserType == "A") {
                // aRecType is concatenated unquoted, so it must be numeric text, for example "1",
                // for RecordTypeID to compare as a number.
                sql =
                    " SELECT " + aColumns + "," + mModuleColumn + " FROM MenuLinkSettings MLS  INNER JOIN Module M  on  M.ModuleID=MLS.ModuleID  WHERE M.AvailableInMobile=1 AND MLS.MenuLinkTypeID = ? AND RecordTypeID = " + aRecType + " AND (M.ISDeleted =0 AND M.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1) GROUP BY MLS.MenuLinkSettingsID "
            } else {
                if (aRecType == "1") {
                    // This groups by role, view and link, so one MenuLinkSettingsID can come back
                    // once per role. The loop below keeps just the first viewable row for each
                    // link.
                    sql =
                        " SELECT " + aColumns + "," + mModuleColumn + ",SVR.IsViewable,max(SVR.ModifiedON)" + " FROM MenuLinkSettings MLS" + "   INNER JOIN Module M on M.ModuleID=SVR.ModuleID AND M.AvailableInMobile=1 " + " INNER JOIN SecurityViewRole SVR on MLS.MobileViewID = SVR.ViewID AND SVR.ModuleID = MLS.ModuleID " + " WHERE  MLS.MenuLinkTypeID=? AND SVR.SecurityRoleID IN (" + aSecRoleIDs + ")  AND RecordTypeID = " + aRecType + " AND (SVR.ISDeleted =0 AND SVR.IsActive =1) AND (MLS.ISDeleted =0 AND MLS.IsActive =1)  AND (M.ISDeleted =0 AND M.IsActive =1) " + "GROUP BY SVR.SecurityRoleID,SVR.ViewID,MLS.MenuLinkSettingsID "
                } else if (aRecType == "2" || aRecType == "3") {
                    // Here aSecRoleIDs sits inside IN (...), so it must be a comma-separated list
                    // of SQL literals rather than LIKE fragments.
                    sql =
                        " SELECT " + aColumns + "," + mModuleColumn + ",SFR.IsInsertable,SFR.IsEditable,max(SFR.ModifiedON)" + " FROM MenuLinkSettings MLS" + "  INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " + " INNER JOIN SecurityFormRole SFR on MLS.ModuleID=SFR.ModuleID " + " WHERE SFR.SecurityRoleID IN (" + aSecRoleIDs + ")" + " AND MLS.MenuLinkTypeID = ? " + " AND MLS.RecordTypeID=" + aRecType + " " + " AND (SFR.IsDeleted = 0 AND SFR.IsActive = 1)" + " AND (MLS.IsDeleted = 0 AND MLS.IsActive = 1)" + " AND (M.IsDeleted = 0 AND M.IsActive = 1) " + " GROUP BY MLS.MenuLinkSettingsID order by SFR.ModifiedOn DESC "
                } else {
                    sql =
                        " SELECT " + aColumns + "," + mModuleColumn + ",SFR.IsEditable,max(SFR.ModifiedON)" + " FROM MenuLinkSettings MLS" + "  INNER JOIN Module M on M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " + " INNER JOIN SecurityFormRole SFR on MLS.ModuleID=SFR.ModuleID " + " WHERE SFR.SecurityRoleID IN (" + aSecRoleIDs + ")" + " AND MLS.MenuLinkTypeID = ? " + " AND MLS.RecordTypeID=" + aRecType + " " + " AND (SFR.IsDeleted = 0 AND SFR.IsActive = 1)" + " AND (MLS.IsDeleted = 0 AND MLS.IsActive = 1)" + " AND (M.IsDeleted = 0 AND M.IsActive = 1) " + " GROUP BY MLS.MenuLinkSettingsID order by SFR.ModifiedOn DESC "
                }
            }
            mLogger.e("Query ", sql)
            if (sql.length > 0) {
                // Only the menu link type id is bound. Role ids and record type are already in the
                // SQL text.
                _Cursor = mDataBase!!.rawQuery(sql, arrayOf(aMenuLinkTypeID))
            }

            if (_Cursor != null) {
                if (_Cursor.count > 0) {
                    _Cursor.moveToFirst()
                    while (!_Cursor.isAfterLast) {
                        if (aUserType == "A") {
                            // Type "A" rows are already one per MenuLinkSettingsID because of the
                            // GROUP BY, so each row is added without a check.
                            setModuleLinkList(_Cursor, lMenuList)
                        } else {
                            if (aRecType == "1") {
                                val isviewable = _Cursor.getString(
                                    _Cursor.getColumnIndex(
                                        "IsViewable"
                                    )
                                ) ?: "0"

                                // On the first kept row there is nothing to dedupe against, so
                                // only IsViewable decides.
                                if (lMenuList.isEmpty()) {
                                    if (isviewable == "1") setModuleLinkList(_Cursor, lMenuList)
                                } else {
                                    val menulinkSettingID = _Cursor.getString(_Cursor.getColumnIndex("MenuLinkSettingsID")) ?: ""
                                    val menuLinkList = java.util.ArrayList<Module>()
                                    lMenuList.forEach {
                                        // Ids compare case-insensitively. A row that isn't
                                        // viewable adds nothing, so a later viewable row for the
                                        // same link from another role can still be added.
                                        if (it.getMenuLinkSettingsID().equals(menulinkSettingID, true)) {
                                            menuLinkList.add(it)
                                        }
                                    }

                                    if (menuLinkList.isEmpty() && isviewable == "1") {
                                        setModuleLinkList(_Cursor, lMenuList)
                                    }
                                }
                            } else if (aRecType == "2") {
                                val isInsertable = _Cursor.getString(
                                    _Cursor.getColumnIndex(
                                        "IsInsertable"
                                    )
                                ) ?: "0"
                                // Record type 2 keeps only rows whose IsInsertable is "1". A null
                                // counts as "0".
                                if (isInsertable == "1") setModuleLinkList(_Cursor, lMenuList)
                            } else if (aRecType == "3") {
                                // Record type 3 keeps every row the query returns.
                                setModuleLinkList(_Cursor, lMenuList)
                            }
                        }
                        _Cursor.moveToNext()
                    }
                }
                _Cursor.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lMenuList
    }

}
