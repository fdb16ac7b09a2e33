package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import com.pelronix.carambola.pojo.office365.SharePointAuditLog
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues

/**
 * Each method writes through the caller's open database handle inside its own transaction and
 * never closes that handle.
 */
class TKInsertHelper : CommonValues {

	val mLogger: Logger by lazy { Logger.getLogger(this::class.java) }

	fun insertAppHomeMainSettings(
		mDataBase: SQLiteDatabase,
		aAppHomeMainSettings: List<AppHomeMainSettings>,
	) {
		// This call sits outside the try, so if it throws, the exception reaches the caller and no
		// endTransaction is attempted.
		mDataBase.beginTransaction()
		try {
			// An empty list still opens and commits a transaction that writes no rows.
			for (appHomeMainSettings in aAppHomeMainSettings) {
				val values = ContentValues()
				// A null field is stored as an empty string rather than SQL NULL.
				values.put("AppHomeMainSettingsID", appHomeMainSettings.appHomeMainSettingsID ?: "")
				values.put("MenuItemFontName", appHomeMainSettings.menuItemFontName ?: "")
				values.put("MenuItemFontColor", appHomeMainSettings.menuItemFontColor ?: "")
				values.put("MenuItemFontSize", appHomeMainSettings.menuItemFontSize ?: "")
				values.put("MenuItemBackgroundColorSingle", appHomeMainSettings.menuItemBackgroundColorSingle ?: "")
				values.put("MenuItemBackgroundColorMulti", appHomeMainSettings.menuItemBackgroundColorMulti ?: "")
				values.put("HomeScreenBackgroundColor", appHomeMainSettings.homeScreenBackgroundColor ?: "")
				values.put("IsHideMenuItemText", appHomeMainSettings.isHideMenuItemText ?: "")
				values.put("MobileColumnLayout", appHomeMainSettings.mobileColumnLayout ?: "")
				values.put("MobileLogoURL", appHomeMainSettings.mobileLogoURL ?: "")
				values.put("TabletColumnLayout", appHomeMainSettings.tabletColumnLayout ?: "")
				values.put("TabletLogoURL", appHomeMainSettings.tabletLogoURL ?: "")
				values.put("PoweredByLogoMode", appHomeMainSettings.poweredByLogoMode ?: "")
				values.put("SettingMenuBackgroundColor", appHomeMainSettings.settingMenuBackgroundColor ?: "")
				values.put("SettingMenuPosition", appHomeMainSettings.settingMenuPosition ?: "")
				values.put("SettingIconTextFontColor", appHomeMainSettings.settingIconTextFontColor ?: "")
				values.put("PrivacyPolicyURL", appHomeMainSettings.privacyPolicyURL ?: "")
				values.put("IsHideSettingMenuText", appHomeMainSettings.isHideSettingMenuText ?: "")
				values.put("IsActive", appHomeMainSettings.isActive ?: "")
				values.put("CreatedOn", appHomeMainSettings.createdOn ?: "")
				values.put("CreatedBy", appHomeMainSettings.createdBy ?: "")
				values.put("ModifiedOn", appHomeMainSettings.modifiedOn ?: "")
				values.put("ModifiedBy", appHomeMainSettings.modifiedBy ?: "")
				values.put("IsDeleted", appHomeMainSettings.isDeleted ?: "")
				values.put("DeletedOn", appHomeMainSettings.deletedOn ?: "")
				values.put("DeletedBy", appHomeMainSettings.deletedBy ?: "")
				values.put("IsHideMainLogo", appHomeMainSettings.isHideMainLogo ?: "")
				values.put("IsHideNavigationBar", appHomeMainSettings.isHideNavigationBar ?: "")
				values.put("PoweredByPosition", appHomeMainSettings.poweredByPosition ?: "")
				values.put("MobileBackgroundImageURL", appHomeMainSettings.mobileBackgroundImageURL ?: "")
				values.put("TabletBackgroundImageURL ", appHomeMainSettings.tabletBackgroundImageURL ?: "")
				// CONFLICT_REPLACE deletes any existing row that clashes on a unique constraint
				// and inserts this one in its place, so re-sending a row overwrites it.
				mDataBase.insertWithOnConflict(
					"AppHomeMainSettings", null,
					values, SQLiteDatabase.CONFLICT_REPLACE,
				)
			}
			// This is reached only after every row is written. An exception from any row skips it,
			// so endTransaction rolls back the whole batch and the caller sees no error.
			mDataBase.setTransactionSuccessful()
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			mDataBase.endTransaction()
		}
	}

	fun insertAppHomeModuleIconSettings(
		mDataBase: SQLiteDatabase,
		aAppHomeModuleIconSettings: List<AppHomeModuleIconSettings>,
	) {
		mDataBase.beginTransaction()
		try {
			for (appHomeModuleIconSettings in aAppHomeModuleIconSettings) {
				val values = ContentValues()
				values.put("AppHomeModuleIconSettingsID", appHomeModuleIconSettings.appHomeModuleIconSettingsID ?: "")
				values.put("ModuleID", appHomeModuleIconSettings.moduleID ?: "")
				values.put("IsCustomMenuIcon", appHomeModuleIconSettings.isCustomMenuIcon ?: "")
				values.put("CustomListIconURL", appHomeModuleIconSettings.customListIconURL ?: "")
				values.put("CustomGridIconURL", appHomeModuleIconSettings.customGridIconURL ?: "")
				values.put("IsActive", appHomeModuleIconSettings.isActive ?: "")
				values.put("CreatedOn", appHomeModuleIconSettings.createdOn ?: "")
				values.put("CreatedBy", appHomeModuleIconSettings.createdBy ?: "")
				values.put("ModifiedOn", appHomeModuleIconSettings.modifiedOn ?: "")
				values.put("ModifiedBy", appHomeModuleIconSettings.modifiedBy ?: "")
				values.put("IsDeleted", appHomeModuleIconSettings.isDeleted ?: "")
				values.put("DeletedOn", appHomeModuleIconSettings.deletedOn ?: "")
				values.put("DeletedBy", appHomeModuleIconSettings.deletedBy ?: "")
				values.put("IsAppMenuLink", appHomeModuleIconSettings.isAppMenuLink ?: "")
				values.put("SortOrder", appHomeModuleIconSettings.sortOrder ?: "")
				mDataBase.insertWithOnConflict(
					"AppHomeModuleIconSettings", null,
					values, SQLiteDatabase.CONFLICT_REPLACE,
				)
			}
			// As in insertAppHomeMainSettings, one failing row rolls back the whole list, and the
			// failure is only printed.
			mDataBase.setTransactionSuccessful()
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			mDataBase.endTransaction()
		}
	}

	/**
	 * Insert a SharePoint audit log entry into the `SharePointAuditLog` table
	 * using [SQLiteDatabase.insertWithOnConflict] with [SQLiteDatabase.CONFLICT_REPLACE].
	 * Failures are ignored.
	 *
	 * @param mDataBase Writable database handle.
	 * @param aLog      The log POJO to persist.
	 */
	fun insertSharePointAuditLog(
		mDataBase: SQLiteDatabase,
		aLog: SharePointAuditLog,
	) {
		try {
			// beginTransaction is inside the try, so the finally block runs even if it throws.
			// That is why endTransaction has its own guard there.
			mDataBase.beginTransaction()
			val values = ContentValues()
			// Unlike the settings methods, null fields here are written as SQL NULL.
			values.put("SharePointAuditLogID", aLog.sharePointAuditLogID)
			values.put("ActionName", aLog.actionName)
			values.put("Description", aLog.description)
			values.put("SharePointSiteURL", aLog.sharePointSiteURL)
			values.put("SharePointListName", aLog.sharePointListName)
			values.put("UserEmail", aLog.userEmail)
			values.put("CreatedOn", aLog.createdOn)
			values.put("CreatedBy", aLog.createdBy)
			mDataBase.insertWithOnConflict(
				"SharePointAuditLog",
				null,
				values,
				SQLiteDatabase.CONFLICT_REPLACE,
			)
			mDataBase.setTransactionSuccessful()
		} catch (e: Exception) {
		} finally {
			try {
				mDataBase.endTransaction()
			} catch (e: Exception) {
			}
		}
	}

}
