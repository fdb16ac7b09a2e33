package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Builds and runs the menu-link queries against the local SQLite database. Each query keeps only
 * rows whose joined records are active and not deleted (IsActive=1, IsDeleted=0).
 */
class TKDbHelper : CommonValues, DBCommonValues {

	private val mLogger: Logger
	private var mDataBase: SQLiteDatabase? = null

	private val aColumns: String
	private val mModuleColumn: String

	/**
	 * Builds the query for checklists that can still be added to a record
	 * (MenuLinkSettings.RecordTypeID=2). Here aColumns is the parameter, which shadows the field
	 * of the same name. With aModName "Asset", the query joins table Asset as B on B.AssetID =
	 * MLS.RecordID and selects B.AssetName.
	 */
	fun getChecklistAddQuery(
		aMenuLinkTypeID: String,
		aModName: String,
		aColumns: String,
		aModuleColumn: String
	): String {
		val actualColumn = aModName + "ID"
		val aModuleColumnName = aModName + "Name"
		// The entry columns are filled with '' and 0 so this result has the same column names as
		// the edit query. Code reading either result can then look up SignatureUsers,
		// ChecklistEntryID, IsCompleted and the rest by name.
		return " SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$aModuleColumnName, " +
				" CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature," +
				"CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID, '' as SignatureUsers," +
				"'' as NextAssessmentDate,'' as ChecklistEntryID,0 as IsCompleted,'' as CompletedOn " +
				" from " +
				" MenuLinkSettings MLS " +
				" INNER JOIN Module M ON M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " +
				" INNER JOIN Field F ON F.ModuleID = M.ModuleID AND F.InternalName = 'AssignedTo' " +
				" INNER JOIN MobileFormField MFF on MFF.FieldID = F.FieldID AND MFF.IsVisible=1 " +
				" INNER JOIN " + aModName + " B on B." + actualColumn + " = MLS.RecordID  AND (B.IsActive=1 AND B.IsDeleted=0) " +
				" INNER JOIN Checklist CL on CL.ChecklistID = MLS.ChecklistID  AND (CL.IsActive=1 AND CL.IsDeleted=0) " +
				" WHERE MLS.MenuLinkTypeID='" + aMenuLinkTypeID + "' AND MLS.RecordTypeID=2 AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
				" AND (M.IsActive=1 AND M.IsDeleted=0) " +
				" AND (F.IsActive=1 AND F.IsDeleted=0)" +
				" AND (MFF.IsActive=1 AND MFF.IsDeleted=0) " +
				" GROUP BY MLS.MenuLinkSettingsID "
	}

	/**
	 * Builds the query for checklists already executed on a record (RecordTypeID=3). It joins the
	 * entry through MLS.ExecutedChecklistID. The entry must belong to the same record and module
	 * as the link.
	 */
	fun getChecklistEditQuery(
		aMenuLinkTypeID: String,
		aModName: String,
		aColumns: String,
		aModuleColumn: String
	): String {
		val aModuleColumnID = aModName + "ID"
		val aModuleColumnName = aModName + "Name"
		return " SELECT $aColumns,$mModuleColumn,M.IsAllowChecklistExecution,B.$aModuleColumnName, " +
				" CL.IsNextAssessmentDate,CL.IncludeAssignedToSignature," +
				"CL.IncludeSharedWithSignature,CL.ChecklistID as ChkChecklistID, " +
				" CLE.SignatureUsers,CLE.NextAssessmentDate,CLE.ChecklistEntryID,CLE.IsCompleted," +
				"CLE.CompletedOn" +
				" from " +
				" MenuLinkSettings MLS " +
				" INNER JOIN Module M ON M.ModuleID = MLS.ModuleID AND M.AvailableInMobile=1 " +
				" INNER JOIN Field F ON F.ModuleID = M.ModuleID AND F.InternalName = 'AssignedTo' " +
				" INNER JOIN MobileFormField MFF on MFF.FieldID = F.FieldID AND MFF.IsVisible=1 " +
				" INNER JOIN " + aModName + " B on B." + aModuleColumnID + " = MLS.RecordID  AND (B.IsActive=1 AND B.IsDeleted=0) " +
				" INNER JOIN ChecklistEntry CLE on CLE.ChecklistEntryID = MLS.ExecutedChecklistID " +
				"AND CLE.RecordID=MLS.RecordID AND CLE.ModuleID=MLS.ModuleID AND CLE.IsDeleted=0 " +
				" INNER JOIN Checklist CL on CL.ChecklistID = CLE.ChecklistID "+
				"  AND (CL.IsActive=1 AND CL.IsDeleted=0) " +
				" WHERE MLS.MenuLinkTypeID='" + aMenuLinkTypeID + "' AND MLS.RecordTypeID=3 AND (MLS.IsActive=1 AND MLS.IsDeleted=0) " +
				" AND (M.IsActive=1 AND M.IsDeleted=0) " +
				" AND (F.IsActive=1 AND F.IsDeleted=0)" +
				" AND (MFF.IsActive=1 AND MFF.IsDeleted=0) " +
				" GROUP BY MLS.MenuLinkSettingsID "
	}

	/**
	 * Returns the lookup-view menu links for aMenuLinkTypeID. User type "A" skips the
	 * security-role joins. Every other type needs SecurityViewRole rows for both modules within
	 * aSecRoleIDs. Any exception, including a null database, is caught, and the list built so far
	 * is returned.
	 */
	fun getContextLookupViewMenuLinkDetails(
		aSecRoleIDs: String,
		aMenuLinkTypeID: String,
		aUserType: String,
	): ArrayList<com.pelronix.carambola.pojo.Module> {
		val moduleLookupViewList = ArrayList<com.pelronix.carambola.pojo.Module>()
		var aQuery = ""
		var cursor: Cursor? = null
		try {
			if (aUserType == "A") {
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID,LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						" FROM MenuLinkSettings MLS" +
						" INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1" +
						" INNER JOIN MobileView MV on MV.MobileViewID = MLS.MobileViewID" +
						" INNER JOIN Module LM on LM.ModuleID=MLS.LookupUsedModuleID AND M.AvailableInMobile=1" +
						" WHERE MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (MV.ISDeleted =0 AND MV.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" GROUP BY MLS.MenuLinkSettingsID"
			} else {
				// aSecRoleIDs is placed inside IN (...), so it must be a comma-separated list of
				// SQL values. Only aMenuLinkTypeID is bound, to the single ?.
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID," +
						"LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						",SFRLM.IsViewable as LoookupViewable,max(SFRLM.ModifiedON)," +
						"SFRM.IsViewable as ModuleViewable,max(SFRM.ModifiedON) " +
						"FROM MenuLinkSettings MLS " +
						"INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN MobileView MV on MV.MobileViewID = MLS.MobileViewID " +
						"INNER JOIN Module LM on LM.ModuleID=MLS.LookupUsedModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN SecurityViewRole SFRLM on SFRLM.ModuleID = MLS.LookupUsedModuleID " +
						"INNER JOIN SecurityViewRole SFRM on SFRM.ModuleID = M.ModuleID " +
						"WHERE SFRLM.SecurityRoleID IN ($aSecRoleIDs) AND SFRM.SecurityRoleID IN ($aSecRoleIDs) " +
						"AND MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (MV.ISDeleted =0 AND MV.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" AND (SFRLM.ISDeleted =0 AND SFRLM.IsActive =1)" +
						" AND (SFRM.ISDeleted =0 AND SFRM.IsActive =1)" +
						" GROUP BY SFRLM.SecurityRoleID,SFRM.SecurityRoleID"
			}
			mLogger.e("Query ", aQuery)
			if (aQuery.length > 0) {
				cursor = this.mDataBase!!.rawQuery(aQuery, arrayOf(aMenuLinkTypeID))
			}
			if (cursor != null) {
				if (cursor.count > 0) {
					cursor.moveToFirst()
					while (!cursor.isAfterLast) {
						if (aUserType == "A") {
							setModuleLinkList(
								cursor, moduleLookupViewList, isRelatedModuleLookupView = true
							)
						} else {
							// The column names read here must match the aliases in the query above
							// exactly. A missing null is treated as "0", which means not viewable.
							var aIsLookupViewable =
								cursor.getString(cursor.getColumnIndex("LoookupViewable"))
							if (aIsLookupViewable == null) {
								aIsLookupViewable = "0"
							}
							var aIsModuleViewable =
								cursor.getString(cursor.getColumnIndex("ModuleViewable"))
							if (aIsModuleViewable == null) {
								aIsModuleViewable = "0"
							}
							// A menu link is added once, and only when both modules are viewable
							if (!moduleLookupViewList.isNullOrEmpty()) {
								// A null ID is compared as "". The match ignores case.
								val mMenuLinkSettingsID =
									cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))
										?: ""
								val mModuleLookUpViewFilterList =
									moduleLookupViewList.filter {
										it.menuLinkSettingsID.equals(
											mMenuLinkSettingsID,
											true
										)
									}
								// A link denied by one role's row is not added, but a later row
								// for another role can still add it. A link is therefore listed if
								// any role pair grants both views.
								if (mModuleLookUpViewFilterList.isNullOrEmpty()) {
									if (aIsLookupViewable == "1" && aIsModuleViewable == "1") {
										setModuleLinkList(
											cursor, moduleLookupViewList,
											isRelatedModuleLookupView = true
										)
									}
								}
							} else {
								if (aIsLookupViewable == "1" && aIsModuleViewable == "1") {
									setModuleLinkList(
										cursor, moduleLookupViewList, isRelatedModuleLookupView = true
									)
								}
							}
						}
						cursor.moveToNext()
					}
				}
				cursor.close()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return moduleLookupViewList
	}
	/**
	 * Same as the lookup-view method, but it works on MobileForm instead of MobileView. For
	 * non-"A" users, the lookup module must also be insertable through SecurityFormRole for one of
	 * aSecRoleIDs.
	 */
	fun getContextLookupFromMenuLinkDetails(
		aSecRoleIDs: String,
		aMenuLinkTypeID: String,
		aUserType: String,
	): ArrayList<com.pelronix.carambola.pojo.Module> {
		val moduleLookupViewList = ArrayList<com.pelronix.carambola.pojo.Module>()
		var aQuery = ""
		var cursor: Cursor? = null
		try {
			if (aUserType == "A") {
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID,LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						" FROM MenuLinkSettings MLS" +
						" INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1" +
						" INNER JOIN MobileForm MV on MV.MobileFormID = MLS.MobileFormID" +
						" INNER JOIN Module LM on LM.ModuleID=MLS.LookupUsedModuleID AND M.AvailableInMobile=1" +
						" WHERE MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (MV.ISDeleted =0 AND MV.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" GROUP BY MLS.MenuLinkSettingsID"
			} else {
				// Three role tables are joined, and grouping by all three role IDs can give
				// several rows per link. The loop below keeps the first row that qualifies.
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID," +
						"LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						",SVRLM.IsViewable as LookupViewable,max(SVRLM.ModifiedON)," +
						"SVRM.IsViewable as ModuleViewable,SFR.IsInsertable,max(SFR.ModifiedON) " +
						"FROM MenuLinkSettings MLS " +
						"INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN MobileForm MV on MV.MobileFormID = MLS.MobileFormID " +
						"INNER JOIN Module LM on LM.ModuleID=MLS.LookupUsedModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN SecurityViewRole SVRM on SVRM.ModuleID = M.ModuleID " +
						"INNER JOIN SecurityViewRole SVRLM on SVRLM.ModuleID = MLS.LookupUsedModuleID " +
						"INNER JOIN SecurityFormRole SFR on SFR.ModuleID = MLS.LookupUsedModuleID " +
						"WHERE SFR.SecurityRoleID IN ($aSecRoleIDs) AND SVRM.SecurityRoleID IN ($aSecRoleIDs) " +
						"AND SVRLM.SecurityRoleID IN ($aSecRoleIDs) " +
						"AND MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (MV.ISDeleted =0 AND MV.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" AND (SFR.ISDeleted =0 AND SFR.IsActive =1)" +
						" AND (SVRM.ISDeleted =0 AND SVRM.IsActive =1)" +
						" AND (SVRLM.ISDeleted =0 AND SVRLM.IsActive =1)" +
						" GROUP BY SFR.SecurityRoleID,SVRM.SecurityRoleID,SVRLM.SecurityRoleID"
			}
			mLogger.e("Query ", aQuery)
			if (aQuery.length > 0) {
				cursor = this.mDataBase!!.rawQuery(aQuery, arrayOf(aMenuLinkTypeID))
			}

			if (cursor != null) {
				if (cursor.count > 0) {
					cursor.moveToFirst()
					while (!cursor.isAfterLast) {
						if (aUserType == "A") {
							setModuleLinkList(
								cursor, moduleLookupViewList, isRelatedModuleLookupView = true
							)
						} else {
							// A null IsInsertable, LookupViewable or ModuleViewable counts as "0",
							// which means denied.
							var aIsInsertable =
								cursor.getString(cursor.getColumnIndex("IsInsertable"))
							if (aIsInsertable == null) {
								aIsInsertable = "0"
							}
							var aIsLookupViewable =
								cursor.getString(cursor.getColumnIndex("LookupViewable"))
							if (aIsLookupViewable == null) {
								aIsLookupViewable = "0"
							}

							var aIsModuleViewable =
								cursor.getString(cursor.getColumnIndex("ModuleViewable"))
							if (aIsModuleViewable == null) {
								aIsModuleViewable = "0"
							}

							// A menu link is added once, and only when insertable and both modules are viewable
							if (!moduleLookupViewList.isNullOrEmpty()) {
								// Case-insensitive match on MenuLinkSettingsID, with null read as
								// "". This keeps a link from being added twice across role rows.
								val mMenuLinkSettingsID =
									cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))
										?: ""
								val mModuleLookUpViewFilterList =
									moduleLookupViewList.filter {
										it.menuLinkSettingsID.equals(
											mMenuLinkSettingsID,
											true
										)
									}
								if (mModuleLookUpViewFilterList.isNullOrEmpty()) {
									if (aIsInsertable == "1" && aIsLookupViewable == "1" && aIsModuleViewable == "1") {
										setModuleLinkList(
											cursor, moduleLookupViewList,
											isRelatedModuleLookupView = true
										)
									}
								}
							} else {
								if (aIsInsertable == "1" && aIsLookupViewable == "1" && aIsModuleViewable == "1") {
									setModuleLinkList(
										cursor, moduleLookupViewList, isRelatedModuleLookupView = true
									)
								}
							}
						}
						cursor.moveToNext()
					}
				}
				cursor.close()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return moduleLookupViewList
	}
	/**
	 * Returns the activity menu links. The linked module comes from MLS.ActivityModuleModuleID and
	 * must be a mobile activity module (IsActivity=1). Non-"A" users need SecurityViewRole rows
	 * for both the activity and the parent module within aSecRoleIDs.
	 */
	fun getContextActivitiesMenuLinkDetails(
		aSecRoleIDs: String,
		aMenuLinkTypeID: String,
		aUserType: String,
	): ArrayList<com.pelronix.carambola.pojo.Module> {
		val moduleLookupViewList = ArrayList<com.pelronix.carambola.pojo.Module>()
		var aQuery = ""
		var cursor: Cursor? = null
		try {
			if (aUserType == "A") {
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID,LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						" FROM MenuLinkSettings MLS" +
						" INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1" +
						" INNER JOIN Module LM on LM.ModuleID=MLS.ActivityModuleModuleID AND LM.AvailableInMobile=1 AND LM.IsActivity=1" +
						" WHERE MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" GROUP BY MLS.MenuLinkSettingsID"
			} else {
				// Unlike the two lookup queries, this one groups by MenuLinkSettingsID for non-"A"
				// users, so each link comes back on at most one row.
				aQuery = " SELECT $aColumns,$mModuleColumn, LM.ModuleID as MenuID," +
						"LM.InternalName as MenuInternalName,LM.ModuleName as MenuModuleName" +
						",SFRAM.IsViewable as ActivityView,max(SFRAM.ModifiedON)," +
						"SFRM.IsViewable as ModuleView,max(SFRM.ModifiedON)" +
						" FROM MenuLinkSettings MLS " +
						"INNER JOIN Module M on M.ModuleID=MLS.ModuleID AND M.AvailableInMobile=1 " +
						"INNER JOIN Module LM on LM.ModuleID=MLS.ActivityModuleModuleID AND LM.AvailableInMobile=1 AND LM.IsActivity=1 " +
						"INNER JOIN SecurityViewRole SFRAM on SFRAM.ModuleID = MLS.ActivityModuleModuleID " +
						"INNER JOIN SecurityViewRole SFRM on SFRM.ModuleID = M.ModuleID " +
						"WHERE SFRAM.SecurityRoleID IN ($aSecRoleIDs) AND SFRM.SecurityRoleID IN ($aSecRoleIDs) " +
						"AND MLS.MenuLinkTypeID = ?" +
						" AND (M.ISDeleted =0 AND M.IsActive =1)" +
						" AND (MLS.ISDeleted =0 AND MLS.IsActive =1)" +
						" AND (LM.ISDeleted =0 AND LM.IsActive =1)" +
						" AND (SFRAM.ISDeleted =0 AND SFRAM.IsActive =1)" +
						" AND (SFRM.ISDeleted =0 AND SFRM.IsActive =1)" +
						"GROUP BY MLS.MenuLinkSettingsID"
			}
			mLogger.e("Query ", aQuery)
			if (aQuery.length > 0) {
				cursor = this.mDataBase!!.rawQuery(aQuery, arrayOf(aMenuLinkTypeID))
			}
			if (cursor != null) {
				if (cursor.count > 0) {
					cursor.moveToFirst()
					while (!cursor.isAfterLast) {
						if (aUserType == "A") {
							setModuleLinkList(
								cursor, moduleLookupViewList, isRelatedModuleLookupView = true
							)
						} else {
							// Null view flags count as "0". Both ActivityView and ModuleView must
							// be "1" for the link to be added.
							var aActivityView =
								cursor.getString(cursor.getColumnIndex("ActivityView"))
							if (aActivityView == null) {
								aActivityView = "0"
							}
							var aModuleView =
								cursor.getString(cursor.getColumnIndex("ModuleView"))
							if (aModuleView == null) {
								aModuleView = "0"
							}
							// A menu link is added once, and only when both the activity and the module are viewable
							if (!moduleLookupViewList.isNullOrEmpty()) {
								val mMenuLinkSettingsID =
									cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID"))
										?: ""
								val mModuleLookUpViewFilterList =
									moduleLookupViewList.filter {
										it.menuLinkSettingsID.equals(
											mMenuLinkSettingsID, true
										)
									}
								if (mModuleLookUpViewFilterList.isNullOrEmpty()) {
									if (aActivityView == "1" && aModuleView == "1") {
										setModuleLinkList(
											cursor, moduleLookupViewList,
											isRelatedModuleLookupView = true
										)
									}
								}
							} else {
								if (aActivityView == "1" && aModuleView == "1") {
									setModuleLinkList(
										cursor, moduleLookupViewList, isRelatedModuleLookupView = true
									)
								}
							}
						}
						cursor.moveToNext()
					}
				}
				cursor.close()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return moduleLookupViewList
	}

}
