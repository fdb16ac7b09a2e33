package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.pojo.Reactions.Reaction
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.pojo.appmenulink.MenuLinkSettings
import com.pelronix.carambola.pojo.appmenulink.MenuLinkType
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

// Reads reaction, field reaction, reaction history and menu link records from the local
// database and hands lists of records to the insert helper.
class TKDbHelper : CommonValues, DBCommonValues {

    /**
     * Every query and insert dereferences this with !!, so it must be assigned before any method
     * is called. A null throws NullPointerException, which the SQLException handlers do not catch.
     */
    private var mDataBase: SQLiteDatabase? = null

    /**
     * Must be set before any insert* method is called. Like mDataBase, a null here throws
     * NullPointerException from the !! dereference.
     */
    private var mTKInsertHelper: TKInsertHelper? = null

    fun getFieldReactionForm(aFieldID: String): FieldReaction {
        val mFieldReaction = FieldReaction()
        try {
            // Picks the newest non-deleted row for the field by ModifiedOn. Because of LIMIT 1,
            // the loop below runs at most once.
            val sql = "Select * from FieldReaction where FieldID=?" +
                    " and IsDeleted=0 order by ModifiedOn DESC LIMIT 1"
            Log.e("Query ", sql)
            val cursor =
                this.mDataBase!!.rawQuery(sql, arrayOf(aFieldID))
            // On an empty result moveToFirst returns false, getCount is 0 and nothing is set, so a
            // blank FieldReaction is returned. Callers must tell it apart from a real row by its
            // unset fields.
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    mFieldReaction.setFieldReactionID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "FieldReactionID"
                            )
                        )
                    )
                    mFieldReaction.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mFieldReaction.setReactionID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "ReactionID"
                            )
                        )
                    )
                    mFieldReaction.setLabelName1(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "LabelName1"
                            )
                        )
                    )
                    mFieldReaction.setLabelName2(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "LabelName2"
                            )
                        )
                    )
                    mFieldReaction.setIconURL1(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "IconURL1"
                            )
                        )
                    )
                    mFieldReaction.setIconURL2(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "IconURL2"
                            )
                        )
                    )
                    mFieldReaction.setIsShowLabel(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "IsShowLabel"
                            )
                        )
                    )
                    mFieldReaction.setAlignment(cursor.getString(cursor.getColumnIndex("Alignment")))
                    mFieldReaction.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mFieldReaction.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mFieldReaction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFieldReaction.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mFieldReaction.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mFieldReaction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mFieldReaction.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mFieldReaction.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mFieldReaction
    }


    fun getReaction(aReactionID: String): Reaction {
        val mReaction = Reaction()
        try {
            // Newest non-deleted Reaction row for the ID, by ModifiedOn. LIMIT 1 means at most one
            // pass through the loop. A blank Reaction is returned when none matches.
            val sql =
                "Select * from Reaction where ReactionID=? and IsDeleted=0 order by ModifiedOn DESC LIMIT 1"
            Log.e("Query ", sql)
            val cursor =
                this.mDataBase!!.rawQuery(sql, arrayOf(aReactionID))
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    mReaction.setReactionID(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "ReactionID"
                            )
                        )
                    )
                    mReaction.setReactionName(cursor.getString(cursor.getColumnIndex("ReactionName")))
                    mReaction.setIconFileName1(cursor.getString(cursor.getColumnIndex("IconFileName1")))
                    mReaction.setIconFileName2(cursor.getString(cursor.getColumnIndex("IconFileName2")))
                    mReaction.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")))
                    mReaction.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mReaction.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mReaction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReaction.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mReaction.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mReaction.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReaction.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mReaction.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mReaction
    }


    // Reads the given column of a module record; the key column is the module name followed by "ID".
    fun getReactionCount(
        aModuleName: String,
        aFiledInternalName: String,
        aRecordID: String
    ): String {
        // Stays "" when no row matches or the query throws SQLException, so callers get an empty
        // string rather than null in those cases.
        var mLikeCount = ""
        var cursor: Cursor? = null
        try {
            // Only the record ID is bound. The module and field names go through quoteIdentifier,
            // and the key column is built from the module name, e.g. module Task uses column
            // "TaskID".
            val sql =
                "Select " + quoteIdentifier(aFiledInternalName) + " from " + quoteIdentifier(aModuleName) +
                        " where " + quoteIdentifier(aModuleName + "ID") + " = ?"
            Log.e("Query ", sql)
            cursor =
                this.mDataBase!!.rawQuery(sql, arrayOf(aRecordID))
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    // The cursor is looked up by the raw, unquoted name, which matches the result
                    // column name SQLite gives to a quoted identifier. If several rows match, the
                    // last one read wins.
                    mLikeCount = cursor.getString(cursor.getColumnIndex(aFiledInternalName))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
            return mLikeCount
        }
        return mLikeCount
    }

    /**
     * Table and column names cannot be bound as ? parameters, so they are quoted here: embedded
     * double quotes are doubled and the whole name is wrapped, e.g. my"col becomes "my""col". The
     * name is then read as an identifier, never as SQL.
     */
    private fun quoteIdentifier(aName: String): String {
        return "\"" + aName.replace("\"", "\"\"") + "\""
    }


    fun getReactionHistory(
        aModuleID: String,
        aFieldID: String,
        aRecordID: String
    ): ReactionHistory {
        val mReactionHistory = ReactionHistory()
        try {
            // Returns the newest row by ModifiedOn for this user, module, record and field.
            // IsDeleted is not filtered, so a deleted reaction can be returned.
            val sql =
                "Select * from ReactionHistory" +
                        " where ModuleID=? and RecordID=?" +
                        " and ReactedBy=? and FieldID=? order by ModifiedOn DESC LIMIT 1"
            Log.e("Query ", sql)
            // Placeholder order is ModuleID, RecordID, ReactedBy, FieldID. The current user is
            // bound third and the field ID last, unlike the parameter order.
            val cursor =
                this.mDataBase!!.rawQuery(
                    sql,
                    arrayOf(aModuleID, aRecordID, this.getMTKHelper().getCurrentUser().toString(), aFieldID)
                )
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    mReactionHistory.setReactionHistoryID(cursor.getString(cursor.getColumnIndex("ReactionHistoryID")))
                    mReactionHistory.setReactionID(cursor.getString(cursor.getColumnIndex("ReactionID")))
                    mReactionHistory.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    mReactionHistory.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    mReactionHistory.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mReactionHistory.setFieldReactionID(cursor.getString(cursor.getColumnIndex("FieldReactionID")))
                    mReactionHistory.setReactedOn(cursor.getString(cursor.getColumnIndex("ReactedOn")))
                    mReactionHistory.setReactedBy(cursor.getString(cursor.getColumnIndex("ReactedBy")))
                    mReactionHistory.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mReactionHistory.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mReactionHistory.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReactionHistory.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mReactionHistory.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mReactionHistory.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReactionHistory.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mReactionHistory.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mReactionHistory
    }


    fun getReactionHistoryPost(): ArrayList<ReactionHistory> {
        val mReactionHistoryList = ArrayList<ReactionHistory>()
        try {
            // Every row flagged IsLocal='1' is returned, with no ordering. The list is empty when
            // there are none or when the query throws SQLException.
            val sql =
                "Select * from ReactionHistory where IsLocal='1'"
            Log.e("Query ", sql)
            val cursor =
                this.mDataBase!!.rawQuery(sql, null)
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    // Each row gets its own ReactionHistory, so entries in the returned list never
                    // share state.
                    val mReactionHistory = ReactionHistory()
                    mReactionHistory.setReactionHistoryID(cursor.getString(cursor.getColumnIndex("ReactionHistoryID")))
                    mReactionHistory.setReactionID(cursor.getString(cursor.getColumnIndex("ReactionID")))
                    mReactionHistory.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    mReactionHistory.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    mReactionHistory.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mReactionHistory.setFieldReactionID(cursor.getString(cursor.getColumnIndex("FieldReactionID")))
                    mReactionHistory.setReactedOn(cursor.getString(cursor.getColumnIndex("ReactedOn")))
                    mReactionHistory.setReactedBy(cursor.getString(cursor.getColumnIndex("ReactedBy")))
                    mReactionHistory.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    mReactionHistory.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                    mReactionHistory.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReactionHistory.setDeletedOn(cursor.getString(cursor.getColumnIndex("DeletedOn")))
                    mReactionHistory.setDeletedBy(cursor.getString(cursor.getColumnIndex("DeletedBy")))
                    mReactionHistory.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")))
                    mReactionHistory.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                    mReactionHistory.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")))
                    mReactionHistoryList.add(mReactionHistory)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mReactionHistoryList
    }


    fun getReactionHistoryForView(
        aModuleID: String,
        aRecordID: String,
        aFieldID: String
    ): ReactionHistory {
        val mReactionHistory = ReactionHistory()
        try {
            // Only these eight columns are selected, so FieldReactionID and the audit fields stay
            // unset on the result. Rows are ordered by ReactedOn, not ModifiedOn, and deleted rows
            // are not filtered out.
            val sql =
                "Select ReactionHistoryID,ReactionID,ModuleID," +
                        "RecordID,FieldID,ReactedOn,ReactedBy" +
                        ",IsDeleted from ReactionHistory" +
                        " where ModuleID=? and RecordID=? and FieldID" +
                        "=? and ReactedBy=? Order by ReactedOn DESC LIMIT 1"
            Log.e("Query ", sql)
            // Bound values follow placeholder order ModuleID, RecordID, FieldID, ReactedBy, not
            // the order of the method parameters. ReactedBy is the current user as a string.
            val cursor =
                this.mDataBase!!.rawQuery(
                    sql,
                    arrayOf(aModuleID, aRecordID, aFieldID, this.getMTKHelper().getCurrentUser().toString())
                )
            cursor.moveToFirst()
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    mReactionHistory.setReactionHistoryID(cursor.getString(cursor.getColumnIndex("ReactionHistoryID")))
                    mReactionHistory.setReactionID(cursor.getString(cursor.getColumnIndex("ReactionID")))
                    mReactionHistory.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    mReactionHistory.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    mReactionHistory.setFieldID(cursor.getString(cursor.getColumnIndex("FieldID")))
                    mReactionHistory.setReactedOn(cursor.getString(cursor.getColumnIndex("ReactedOn")))
                    mReactionHistory.setReactedBy(cursor.getString(cursor.getColumnIndex("ReactedBy")))
                    mReactionHistory.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
        }
        return mReactionHistory
    }


    /**
     * Delegates to the insert helper with this class's database, so both fields must already be
     * set. The same holds for the three insert methods below.
     */
    fun insertMenuLinkType(aMenuLinkType: List<MenuLinkType>) {
        mTKInsertHelper!!.insertMenuLinkType(mDataBase!!, aMenuLinkType)
    }

    fun insertMenuLinkSettings(aMenuLinkSettings: List<MenuLinkSettings>) {
        mTKInsertHelper!!.insertMenuLinkSettings(mDataBase!!, aMenuLinkSettings)
    }

    fun insertAppHomeMainSettings(aAppHomeMainSettings: List<AppHomeMainSettings>) {
        mTKInsertHelper!!.insertAppHomeMainSettings(mDataBase!!, aAppHomeMainSettings)
    }

    fun insertAppHomeModuleIconSettings(aAppHomeModuleIconSettings: List<AppHomeModuleIconSettings>) {
        mTKInsertHelper!!.insertAppHomeModuleIconSettings(mDataBase!!, aAppHomeModuleIconSettings)
    }


    fun getMenuLinkSettingsList(): ArrayList<MenuLinkSettings> {
        val mMenuLinkSettingsOptionList = ArrayList<MenuLinkSettings>()
        var cursor: Cursor? = null
        try {
            val sql =
                "SELECT MLS.* FROM MenuLinkSettings MLS JOIN MenuLinkType MLT on MLS.MenuLinkTypeID=MLT.MenuLinkTypeID  WHERE (MLS.IsActive=1 and MLS.IsDeleted=0) and (MLT.IsActive=1 and MLT.IsDeleted=0) ORDER BY CAST(MLT.SortOrder AS INT)"
            Log.e("Query ", sql)
            cursor = this.mDataBase!!.rawQuery(sql, null)
            // Here getCount is checked before moveToFirst. An empty result skips the loop and
            // returns an empty list.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast()) {
                    // A new object is created for each row, so every list entry is distinct.
                    // Reusing one instance would leave the list holding a single object repeated.
                    val mMenuLinkSettings = MenuLinkSettings()
                    mMenuLinkSettings.setMenuLinkSettingsID(cursor.getString(cursor.getColumnIndex("MenuLinkSettingsID")))
                    mMenuLinkSettings.setMenuLinkName(cursor.getString(cursor.getColumnIndex("MenuLinkName")))
                    mMenuLinkSettings.setMenuLinkIconID(cursor.getString(cursor.getColumnIndex("MenuLinkIconID")))
                    mMenuLinkSettings.setMenuLinkTypeID(cursor.getString(cursor.getColumnIndex("MenuLinkTypeID")))
                    mMenuLinkSettings.setAreaID(cursor.getString(cursor.getColumnIndex("AreaID")))
                    mMenuLinkSettings.setExternalURL(cursor.getString(cursor.getColumnIndex("ExternalURL")))
                    mMenuLinkSettings.setIsAvailableForMobile(cursor.getString(cursor.getColumnIndex("IsAvailableForMobile")))
                    mMenuLinkSettings.setSecurityRoleID(cursor.getString(cursor.getColumnIndex("SecurityRoleID")))
                    mMenuLinkSettings.setUserID(cursor.getString(cursor.getColumnIndex("UserID")))
                    mMenuLinkSettings.setRecordTypeID(cursor.getString(cursor.getColumnIndex("RecordTypeID")))
                    mMenuLinkSettings.setModuleID(cursor.getString(cursor.getColumnIndex("ModuleID")))
                    mMenuLinkSettings.setMobileViewID(cursor.getString(cursor.getColumnIndex("MobileViewID")))
                    mMenuLinkSettings.setMobileFormID(cursor.getString(cursor.getColumnIndex("MobileFormID")))
                    mMenuLinkSettings.setRecordID(cursor.getString(cursor.getColumnIndex("RecordID")))
                    mMenuLinkSettings.setLookupUsedModuleID(cursor.getString(cursor.getColumnIndex("LookupUsedModuleID")))
                    mMenuLinkSettings.setDocumentImagesMobViewID(cursor.getString(cursor.getColumnIndex("DocumentImagesMobViewID")))
                    mMenuLinkSettings.setDocumentImagesMobileFormID(cursor.getString(cursor.getColumnIndex("DocumentImagesMobileFormID")))
                    mMenuLinkSettings.setLibraryModuleRecordID(cursor.getString(cursor.getColumnIndex("LibraryModuleRecordID")))
                    mMenuLinkSettings.setChecklistID(cursor.getString(cursor.getColumnIndex("ChecklistID")))
                    mMenuLinkSettings.setExecutedChecklistID(cursor.getString(cursor.getColumnIndex("ExecutedChecklistID")))
                    mMenuLinkSettings.setActivityModuleModuleID(cursor.getString(cursor.getColumnIndex("ActivityModuleModuleID")))
                    mMenuLinkSettings.setIsLoadFirstViewRecord(cursor.getString(cursor.getColumnIndex("IsLoadFirstViewRecord")))
                    mMenuLinkSettings.setMenuLinkLoadRecordViewActionTypeID(cursor.getString(cursor.getColumnIndex("MenuLinkLoadRecordViewActionTypeID")))
                    mMenuLinkSettings.setWebFormTabID(cursor.getString(cursor.getColumnIndex("WebFormTabID")))
                    mMenuLinkSettings.setMobileFormTabID(cursor.getString(cursor.getColumnIndex("MobileFormTabID")))

                    mMenuLinkSettingsOptionList.add(mMenuLinkSettings)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (mSQLException: SQLException) {
            mSQLException.printStackTrace()
            // The cursor may already be open when the query fails part-way, so it is closed here
            // as well as on the normal path.
            if (null != cursor) {
                cursor.close()
            }
        }

        return mMenuLinkSettingsOptionList
    }

}
