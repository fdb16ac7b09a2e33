package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

import java.util.ArrayList

/**
 * Read-only queries over the local SQLite tables; no method here writes. Every query keeps only
 * rows with IsActive=1 and IsDeleted=0.
 */
class TKDbHelper : CommonValues, DBCommonValues {
    /**
     * Must be set before any query, since every method dereferences it with !!. Methods that catch
     * Exception turn a null database into their empty or null result.
     */
    private var mDataBase: SQLiteDatabase? = null
    private val mLogger: Logger

    /**
     * Returns null when no active row has this ID or the query fails. Only the first matching row
     * is read.
     */
    fun getSettingsDetials(menuSettingID: String): Module? {
        var mMenuLinkSettingsDTO: Module? = null
        try {

            val selectQuery =
                " SELECT  MenuLinkSettingsID,MenuLinkName,MenuLinkTypeID,MenuLinkIconID," +
                        "RecordTypeID,ExternalURL,ModuleID " +
                        " from MenuLinkSettings where MenuLinkSettingsID=? AND IsActive=1 AND IsDeleted=0 "
            // Only the query text is logged; the bound ID is passed separately and does not appear
            // in it.
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, arrayOf(menuSettingID))

            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                mMenuLinkSettingsDTO = Module()
                // The ID, name, type, icon, record type and URL fall back to "" when the column is
                // null.
                mMenuLinkSettingsDTO.menuLinkSettingsID =
                    cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID")) ?: ""
                mMenuLinkSettingsDTO.menuLinkName =
                    cursor.getString(cursor.getColumnIndex("MenuLinkName")) ?: ""
                mMenuLinkSettingsDTO.menuLinkTypeID =
                    cursor.getString(cursor.getColumnIndex("MenuLinkTypeID")) ?: ""
                mMenuLinkSettingsDTO.iconID =
                    cursor.getString(cursor.getColumnIndex("MenuLinkIconID")) ?: ""
                mMenuLinkSettingsDTO.recordTypeID =
                    cursor.getString(cursor.getColumnIndex("RecordTypeID")) ?: ""
                mMenuLinkSettingsDTO.externalURL =
                    cursor.getString(cursor.getColumnIndex("ExternalURL")) ?: ""
                // menuDisplayName starts as the link name. It and moduleID have no "" fallback and
                // can be null.
                mMenuLinkSettingsDTO.menuDisplayName =
                    cursor.getString(cursor.getColumnIndex("MenuLinkName"))
                mMenuLinkSettingsDTO.moduleID = cursor.getString(cursor.getColumnIndex("ModuleID"))
                // isMenuLink is always true and isMenuSelect always false for results of this
                // method.
                mMenuLinkSettingsDTO.isMenuLink = true
                mMenuLinkSettingsDTO.isMenuSelect = false
                cursor.moveToNext()
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mMenuLinkSettingsDTO;
    }

    /**
     * Returns 0 when the tab is missing, hidden, inactive or deleted. Only SQLException is caught,
     * so a null mDataBase throws out of this method instead of giving 0.
     */
    fun getTabSortOrder(tabID: String): Int {
        var sortOrder = 0;
        try {
            val sQuery =
                "SELECT SortOrder FROM MobileFormTab where MobileFormTabID  = ? and " +
                        "IsVisible= 1 and IsActive=1 and IsDeleted=0 "
            mLogger.e("Query ", sQuery)
            val cursor = mDataBase!!.rawQuery(sQuery, arrayOf(tabID))
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // A null SortOrder reads as "0" and gives 0, and "7" gives 7. Text that is not a
                // whole number, such as "2.5", throws NumberFormatException. The SQLException
                // catch does not take it, so it reaches the caller.
                sortOrder = (cursor.getString(cursor.getColumnIndex("SortOrder")) ?: "0").toInt()
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return sortOrder
    }

    /**
     * Returns an empty list, never null, when nothing matches or the query fails. A failure
     * mid-loop keeps the rows already added. All columns, including the Is* flags, are kept as raw
     * strings.
     */
    fun getAppHomeMainSettings(): ArrayList<AppHomeMainSettings>? {
        var appHomeMainSettings: ArrayList<AppHomeMainSettings>? = ArrayList()
        try {

            var selectQuery =
                " SELECT * from AppHomeMainSettings where IsActive=1 AND IsDeleted=0 "
            mLogger.e("Query ", selectQuery)
            var cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val mainSettings = AppHomeMainSettings()
                    mainSettings.appHomeMainSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeMainSettingsID"))
                    mainSettings.menuItemFontName =
                        cursor.getString(cursor.getColumnIndex("MenuItemFontName"))
                    mainSettings.menuItemFontColor =
                        cursor.getString(cursor.getColumnIndex("MenuItemFontColor"))
                    mainSettings.menuItemFontSize =
                        cursor.getString(cursor.getColumnIndex("MenuItemFontSize"))
                    mainSettings.menuItemBackgroundColorSingle =
                        cursor.getString(cursor.getColumnIndex("MenuItemBackgroundColorSingle"))
                    mainSettings.menuItemBackgroundColorMulti =
                        cursor.getString(cursor.getColumnIndex("MenuItemBackgroundColorMulti"))
                    mainSettings.homeScreenBackgroundColor =
                        cursor.getString(cursor.getColumnIndex("HomeScreenBackgroundColor"))
                    mainSettings.isHideMenuItemText =
                        cursor.getString(cursor.getColumnIndex("IsHideMenuItemText"))
                    mainSettings.mobileColumnLayout =
                        cursor.getString(cursor.getColumnIndex("MobileColumnLayout"))
                    mainSettings.mobileLogoURL =
                        cursor.getString(cursor.getColumnIndex("MobileLogoURL"))
                    mainSettings.tabletColumnLayout =
                        cursor.getString(cursor.getColumnIndex("TabletColumnLayout"))
                    mainSettings.tabletLogoURL =
                        cursor.getString(cursor.getColumnIndex("TabletLogoURL"))
                    mainSettings.poweredByLogoMode =
                        cursor.getString(cursor.getColumnIndex("PoweredByLogoMode"))
                    mainSettings.settingMenuBackgroundColor =
                        cursor.getString(cursor.getColumnIndex("SettingMenuBackgroundColor"))
                    mainSettings.settingMenuPosition =
                        cursor.getString(cursor.getColumnIndex("SettingMenuPosition"))
                    mainSettings.settingIconTextFontColor =
                        cursor.getString(cursor.getColumnIndex("SettingIconTextFontColor"))
                    mainSettings.privacyPolicyURL =
                        cursor.getString(cursor.getColumnIndex("PrivacyPolicyURL"))
                    mainSettings.isHideSettingMenuText =
                        cursor.getString(cursor.getColumnIndex("IsHideSettingMenuText"))
                    mainSettings.isHideMainLogo =
                        cursor.getString(cursor.getColumnIndex("IsHideMainLogo"))
                    mainSettings.isHideNavigationBar =
                        cursor.getString(cursor.getColumnIndex("IsHideNavigationBar"))
                    mainSettings.poweredByPosition =
                        cursor.getString(cursor.getColumnIndex("PoweredByPosition"))
                    mainSettings.mobileBackgroundImageURL =
                        cursor.getString(cursor.getColumnIndex("MobileBackgroundImageURL"));

                    appHomeMainSettings!!.add(mainSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appHomeMainSettings
    }

    /**
     * Works in two phases. First every active icon setting row is read, then each row gets its
     * name and icon from a separate query. If the first phase fails partway, the rows read so far
     * are still returned.
     */
    fun getAppHomeModuleSettings(): ArrayList<AppHomeModuleIconSettings>? {
        var appHomeModuleSettings: ArrayList<AppHomeModuleIconSettings>? = ArrayList()
        try {
            var settingQuery =
                " SELECT * from AppHomeModuleIconSettings where IsActive=1 AND IsDeleted=0 "
            mLogger.e("Query ", settingQuery)
            var settingCursor = mDataBase!!.rawQuery(settingQuery, null)
            settingCursor.moveToFirst()
            if (settingCursor.count > 0) {
                while (!settingCursor.isAfterLast) {
                    val moduleSettings = AppHomeModuleIconSettings()
                    moduleSettings.appHomeModuleIconSettingsID =
                        settingCursor.getString(settingCursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        settingCursor.getString(settingCursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        settingCursor.getString(settingCursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        settingCursor.getString(settingCursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        settingCursor.getString(settingCursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        settingCursor.getString(settingCursor.getColumnIndex("IsAppMenuLink"))

                    appHomeModuleSettings!!.add(moduleSettings)
                    settingCursor.moveToNext()
                }
            }
            settingCursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        for (moduleSettings in appHomeModuleSettings!!) {
            // A null flag counts as "0", so such rows are looked up in Module by ModuleID.
            val flag = if (moduleSettings.isAppMenuLink == null) "0" else moduleSettings.isAppMenuLink

            // For app menu links the ModuleID column holds a MenuLinkSettingsID, so the name and
            // icon come from MenuLinkSettings instead of Module.
            if (flag == "1") {
                // Each lookup has its own try. A failing row keeps its place in the list and does
                // not stop the rows after it.
                try {
                    var moduleListQuery =
                        "SELECT MLS.MenuLinkName, MLS.MenuLinkIconID FROM MenuLinkSettings MLS WHERE MLS.MenuLinkSettingsID=? AND ( MLS.IsActive" +
                                "=1 AND MLS.IsDeleted=0 )"
                    mLogger.e("Query ", moduleListQuery)
                    // A null moduleID is bound as "" because Android rejects null bind arguments.
                    // When no row matches, moduleName and iconID stay unset; when several match,
                    // the last row wins.
                    var cursor = mDataBase!!.rawQuery(moduleListQuery, arrayOf(moduleSettings.moduleID ?: ""))
                    cursor.moveToFirst()
                    if (cursor.count > 0) {
                        while (!cursor.isAfterLast) {
                            moduleSettings.moduleName =
                                cursor.getString(cursor.getColumnIndex("MenuLinkName"))
                            moduleSettings.iconID =
                                cursor.getString(cursor.getColumnIndex("MenuLinkIconID"))
                            cursor.moveToNext()
                        }
                    }
                    cursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                try {
                    var query1 =
                        "SELECT M.ModuleName, M.IconID FROM Module M WHERE M.ModuleID = ? AND ( M.IsActive=1" +
                                " AND M.IsDeleted=0 )"
                    mLogger.e("Query ", query1)
                    var cursor1 = mDataBase!!.rawQuery(query1, arrayOf(moduleSettings.moduleID ?: ""))
                    cursor1.moveToFirst()
                    if (cursor1.count > 0) {
                        while (!cursor1.isAfterLast) {
                            moduleSettings.moduleName =
                                cursor1.getString(cursor1.getColumnIndex("ModuleName"))
                            moduleSettings.iconID =
                                cursor1.getString(cursor1.getColumnIndex("IconID"))
                            cursor1.moveToNext()
                        }
                    }
                    cursor1.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return appHomeModuleSettings
    }

    /**
     * Reads only the icon settings table, so moduleName and iconID are left unset here, unlike in
     * getAppHomeModuleSettings.
     */
    fun getAppHomeModulesListNew(): ArrayList<AppHomeModuleIconSettings> {
        var appHomeModuleSettings: ArrayList<AppHomeModuleIconSettings> = ArrayList()
        try {
            // Casting SortOrder sorts numerically, so "10" comes after "2"; compared as text it
            // would come first. SQLite casts text with no leading number to 0, so such rows sort
            // as 0.
            var query =
                "SELECT *  FROM AppHomeModuleIconSettings where IsActive='1' " +
                        "and IsDeleted='0' Order by cast(SortOrder as Int)"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val moduleSettings = AppHomeModuleIconSettings()
                    moduleSettings.appHomeModuleIconSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        cursor.getString(cursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        cursor.getString(cursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        cursor.getString(cursor.getColumnIndex("IsAppMenuLink"))
                    moduleSettings.sortOrder =
                        cursor.getString(cursor.getColumnIndex("SortOrder"))

                    appHomeModuleSettings.add(moduleSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appHomeModuleSettings
    }

    fun getAppHomeModulesList(): ArrayList<AppHomeModuleIconSettings> {
        var appHomeModuleSettings: ArrayList<AppHomeModuleIconSettings> = ArrayList()
        try {
            var query =
                "SELECT AHMIS.*,M.ModuleName, M.IconID FROM AppHomeModuleIconSettings AHMIS JOIN Module M ON AHMIS.ModuleID=M.ModuleID " +
                        " WHERE AHMIS.IsAppMenuLink = '0' AND (AHMIS.IsActive=1 and " +
                        "AHMIS.IsDeleted=0) and ( M.IsActive=1 AND M.IsDeleted=0 ) Order by cast(AHMIS.SortOrder as Int)"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val moduleSettings = AppHomeModuleIconSettings()
                    moduleSettings.appHomeModuleIconSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        cursor.getString(cursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        cursor.getString(cursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        cursor.getString(cursor.getColumnIndex("IsAppMenuLink"))
                    moduleSettings.moduleName =
                        cursor.getString(cursor.getColumnIndex("ModuleName"))
                    moduleSettings.iconID =
                        cursor.getString(cursor.getColumnIndex("IconID"))
                    moduleSettings.sortOrder =
                        cursor.getString(cursor.getColumnIndex("SortOrder"))

                    appHomeModuleSettings.add(moduleSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appHomeModuleSettings
    }

    fun getAppHomeAppLinksList(): ArrayList<AppHomeModuleIconSettings> {
        var appHomeModuleSettings: ArrayList<AppHomeModuleIconSettings> = ArrayList()
        try {
            var query =
                "SELECT AHMIS.*,MLS.MenuLinkName, MLS.MenuLinkIconID FROM AppHomeModuleIconSettings AHMIS " +
                        "JOIN MenuLinkSettings MLS ON AHMIS.ModuleID=MLS.MenuLinkSettingsID " +
                        " WHERE AHMIS.IsAppMenuLink = '1' AND (AHMIS.IsActive=1 and " +
                        "AHMIS.IsDeleted=0) and ( MLS.IsActive=1 AND MLS.IsDeleted=0 ) Order by cast(AHMIS.SortOrder as Int)"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, null)
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val moduleSettings = AppHomeModuleIconSettings()
                    moduleSettings.appHomeModuleIconSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        cursor.getString(cursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        cursor.getString(cursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        cursor.getString(cursor.getColumnIndex("IsAppMenuLink"))
                    moduleSettings.moduleName =
                        cursor.getString(cursor.getColumnIndex("MenuLinkName"))
                    moduleSettings.iconID =
                        cursor.getString(cursor.getColumnIndex("MenuLinkIconID"))
                    moduleSettings.sortOrder =
                        cursor.getString(cursor.getColumnIndex("SortOrder"))

                    appHomeModuleSettings.add(moduleSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appHomeModuleSettings
    }

    /**
     * Never returns null. When no row matches or the query fails, the caller gets a fresh
     * AppHomeModuleIconSettings with its fields still at their defaults. If several rows match,
     * the fields hold the last row.
     */
    fun getAppHomeModules(aModuleID: String): AppHomeModuleIconSettings {
        var moduleSettings = AppHomeModuleIconSettings()
        try {
            // M is joined without an ON clause. The two placeholders tie both tables to the same
            // ID, so arrayOf(aModuleID, aModuleID) must supply one value per placeholder, in
            // order. A module must also be shown in the module list and available in mobile. It
            // must be neither a subgrid nor a library, and must not be the one excluded ModuleID.
            var query =
                "SELECT AHMIS.*,M.ModuleName, M.IconID FROM AppHomeModuleIconSettings " +
                        "AHMIS JOIN Module M  WHERE M.ModuleID=? " +
                        "AND AHMIS.ModuleID=? AND AHMIS.IsAppMenuLink = '0' " +
                        "AND M.ShowInModuleList ='1' AND M.ModuleID != '15100000-0000-0000-0000-151000000008' " +
                        "AND  M.AvailableInMobile = 1 and M.IsSubgrid != 1 AND M.IsLibrary != 1 " +
                        "AND (AHMIS.IsActive=1 and AHMIS.IsDeleted=0) and ( M.IsActive=1 AND M.IsDeleted=0 )"
            mLogger.e("Query ", query)
            var cursor = mDataBase!!.rawQuery(query, arrayOf(aModuleID, aModuleID))
            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    moduleSettings.appHomeModuleIconSettingsID =
                        cursor.getString(cursor.getColumnIndex("AppHomeModuleIconSettingsID"))
                    moduleSettings.moduleID =
                        cursor.getString(cursor.getColumnIndex("ModuleID"))
                    moduleSettings.isCustomMenuIcon =
                        cursor.getString(cursor.getColumnIndex("IsCustomMenuIcon"))
                    moduleSettings.customListIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomListIconURL"))
                    moduleSettings.customGridIconURL =
                        cursor.getString(cursor.getColumnIndex("CustomGridIconURL"))
                    moduleSettings.isAppMenuLink =
                        cursor.getString(cursor.getColumnIndex("IsAppMenuLink"))
                    moduleSettings.moduleName =
                        cursor.getString(cursor.getColumnIndex("ModuleName"))
                    moduleSettings.iconID =
                        cursor.getString(cursor.getColumnIndex("IconID"))
                    moduleSettings.sortOrder =
                        cursor.getString(cursor.getColumnIndex("SortOrder"))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return moduleSettings
    }


}
