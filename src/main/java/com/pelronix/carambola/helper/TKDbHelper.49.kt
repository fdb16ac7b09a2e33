package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.appmenulink.CurrentRecord
import com.pelronix.carambola.pojo.appmenulink.MenuLinkSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import com.pelronix.carambola.pojo.office365.SharePointAuditLog
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper : CommonValues, DBCommonValues {
    private var mDataBase: SQLiteDatabase? = null
    private var mTKInsertHelper: TKInsertHelper? = null
    private lateinit var mTKHelperDelegate: Lazy<TKHelper>
    private lateinit var mLogger: Logger

    /**
     * The delegate builds TKHelper on first access. Reading this before mTKHelperDelegate is
     * assigned throws UninitializedPropertyAccessException.
     */
    val mTKHelper: TKHelper
        get() = mTKHelperDelegate.value

    fun getAppHomeAppLinks(aModuleID: String,aIsExternalLink:Boolean): AppHomeModuleIconSettings {
        val mAppHomeModuleIconSettings = AppHomeModuleIconSettings()


        // Any exception is printed and swallowed. Fields set before the failure stay set.
        try {
          // The external-link query skips the Module join. The other query also requires the
          // owning module to have AvailableInMobile='1'.
          val  query =if(aIsExternalLink) {

                "SELECT AHMIS.*,MLS.MenuLinkName, MLS.MenuLinkIconID," +
                        "MLS.MenuLinkTypeID,MLS.IsAvailableForMobile FROM AppHomeModuleIconSettings AHMIS \n JOIN MenuLinkSettings MLS ON " +
                        "AHMIS.ModuleID== MLS.MenuLinkSettingsID " +
                        " WHERE MLS.MenuLinkSettingsID=?" + " \n AND MLS.MenuLinkTypeID NOT IN ('10000000-0000-0000-0000-000000000006','10000000-0000-0000-0000-000000000007','10000000-0000-0000-0000-000000000008') AND AHMIS.ModuleID=?" + " \n " +
                        "AND AHMIS.IsAppMenuLink = '1' AND MLS.IsHideLinkFromAppLeftMenu!='1' " +
                        "\nAND " + "(AHMIS.IsActive=1 and AHMIS.IsDeleted=0)" + " and " + "( MLS.IsActive=1 AND MLS.IsDeleted=0 )"

            }else{
                "SELECT AHMIS.*,MLS.MenuLinkName, MLS.MenuLinkIconID," +
                        "MLS.MenuLinkTypeID,MLS.IsAvailableForMobile FROM AppHomeModuleIconSettings AHMIS \n JOIN MenuLinkSettings MLS ON " +
                        "AHMIS.ModuleID== MLS.MenuLinkSettingsID  JOIN Module M  on  M.ModuleID=MLS.ModuleID " +
                        " WHERE MLS.MenuLinkSettingsID=?" + " \n AND MLS.MenuLinkTypeID NOT IN ('10000000-0000-0000-0000-000000000006','10000000-0000-0000-0000-000000000007','10000000-0000-0000-0000-000000000008') AND AHMIS.ModuleID=?" + " \n " +
                        "AND AHMIS.IsAppMenuLink = '1' AND M.AvailableInMobile='1'  " +
                        " AND MLS.IsHideLinkFromAppLeftMenu!='1' \nAND " + "(AHMIS.IsActive=1 and AHMIS.IsDeleted=0)" + " and " + "( MLS.IsActive=1 AND MLS.IsDeleted=0 )"

            }

            mLogger.e("Query ", query)
            // Both placeholders take aModuleID, so the row must have ModuleID and
            // MenuLinkSettingsID equal to the same value. This matches the join condition.
            val mQuery = mDataBase!!.rawQuery(query, arrayOf(aModuleID, aModuleID))
            mQuery.moveToFirst()
            if (mQuery.count > 0) {
                // Every row writes into the same object, so when several rows match, the last one
                // read wins.
                while (!mQuery.isAfterLast) {
                    mAppHomeModuleIconSettings.appHomeModuleIconSettingsID =
                        mQuery.getString(mQuery.getColumnIndex("AppHomeModuleIconSettingsID"))
                    mAppHomeModuleIconSettings.moduleID =
                        mQuery.getString(mQuery.getColumnIndex("ModuleID"))
                    mAppHomeModuleIconSettings.isCustomMenuIcon =
                        mQuery.getString(mQuery.getColumnIndex("IsCustomMenuIcon"))
                    mAppHomeModuleIconSettings.customListIconURL =
                        mQuery.getString(mQuery.getColumnIndex("CustomListIconURL"))
                    mAppHomeModuleIconSettings.customGridIconURL =
                        mQuery.getString(mQuery.getColumnIndex("CustomGridIconURL"))
                    mAppHomeModuleIconSettings.isAppMenuLink =
                        mQuery.getString(mQuery.getColumnIndex("IsAppMenuLink"))
                    mAppHomeModuleIconSettings.moduleName =
                        mQuery.getString(mQuery.getColumnIndex("MenuLinkName"))
                    mAppHomeModuleIconSettings.iconID =
                        mQuery.getString(mQuery.getColumnIndex("MenuLinkIconID"))
                    mAppHomeModuleIconSettings.sortOrder =
                        mQuery.getString(mQuery.getColumnIndex("SortOrder"))
                    mAppHomeModuleIconSettings.menuLinkTypeID =
                        mQuery.getString(mQuery.getColumnIndex("MenuLinkTypeID"))
                    mAppHomeModuleIconSettings.isAvailableForMobile =
                        mQuery.getString(mQuery.getColumnIndex("IsAvailableForMobile"))
                    mAppHomeModuleIconSettings.isLoadFirstViewRecord =
                        mQuery.getString(mQuery.getColumnIndex("IsLoadFirstViewRecord"))
                    mAppHomeModuleIconSettings.menuLinkLoadRecordViewActionTypeID = mQuery.getString(
                        mQuery.getColumnIndex("MenuLinkLoadRecordViewActionTypeID")
                    )
                    mAppHomeModuleIconSettings.webFormTabID =
                        mQuery.getString(mQuery.getColumnIndex("WebFormTabID"))
                    mAppHomeModuleIconSettings.mobileFormTabID =
                        mQuery.getString(mQuery.getColumnIndex("MobileFormTabID"))
                    mQuery.moveToNext()
                }
            }
            mQuery.close()

        }catch (e:Exception){
            e.printStackTrace()
        }
        // Returns a blank object when nothing matches or the query throws, so callers cannot tell
        // the two cases apart.
        return mAppHomeModuleIconSettings
    }

    fun insertSharePointAuditLog(aSharePointAuditLog: SharePointAuditLog) {
        // Throws NullPointerException if the insert helper or the database has not been set.
        mTKInsertHelper!!.insertSharePointAuditLog(mDataBase!!,aSharePointAuditLog)
    }

    fun getSharePointAuditLog():ArrayList<SharePointAuditLog> {
        val mList  = ArrayList<SharePointAuditLog>()
        try {
            val query = "SELECT * FROM SharePointAuditLog"
            mLogger.e("Query ", query)
            // The whole table is read in one pass with no filter or ordering, so row order is
            // whatever SQLite returns.
            val mQuery = mDataBase!!.rawQuery(query, null)
            mQuery.moveToFirst()
            if (mQuery.count > 0) {
                while (!mQuery.isAfterLast) {
                    val sharePointAuditLog = SharePointAuditLog()
                    sharePointAuditLog.sharePointAuditLogID = mQuery.getString(mQuery.getColumnIndex("SharePointAuditLogID"))
                    sharePointAuditLog.actionName = mQuery.getString(mQuery.getColumnIndex("ActionName"))
                    sharePointAuditLog.description = mQuery.getString(mQuery.getColumnIndex("Description"))
                    sharePointAuditLog.sharePointSiteURL = mQuery.getString(mQuery.getColumnIndex("SharePointSiteURL"))
                    sharePointAuditLog.sharePointListName = mQuery.getString(mQuery.getColumnIndex("SharePointListName"))
                    sharePointAuditLog.userEmail = mQuery.getString(mQuery.getColumnIndex("UserEmail"))
                    sharePointAuditLog.createdOn = mQuery.getString(mQuery.getColumnIndex("CreatedOn"))
                    sharePointAuditLog.createdBy = mQuery.getString(mQuery.getColumnIndex("CreatedBy"))
                    // If reading a later row throws, the rows already added stay in the returned
                    // list.
                    mList.add(sharePointAuditLog)
                    mQuery.moveToNext()
                }
            }
            mQuery.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mList
    }


    fun getCurrentRecordValues(aTableName: String,mUserType:String, SubQuery: String = ""): CurrentRecord {
        // Column names come from the table name. For "Project" the query reads ProjectID and
        // ProjectName.
        val sRecordID: String = aTableName + "ID"
        val sRecordName: String = aTableName + "Name"

        val mCurrentRecord = CurrentRecord()
        try {

         // SubQuery is inserted as raw SQL after "and", so it must be a complete boolean
         // condition. An empty SubQuery drops the extra condition.
         val   query = if (SubQuery.isNotEmpty()) "SELECT " + sRecordID + "," + sRecordName + " FROM " + aTableName + "  WHERE  IsActive=1 and IsDeleted=0 and " + SubQuery + " order by ModifiedOn desc limit 1 " else
                "SELECT " + sRecordID + "," + sRecordName + " FROM " + aTableName + "  WHERE  IsActive=1 and IsDeleted=0 order by ModifiedOn desc limit 1 "
            // "limit 1" ordered by ModifiedOn desc gives at most the most recently modified active
            // row.
            val mQuery = mDataBase!!.rawQuery(query, null)
            if (mQuery.count > 0) {
                mQuery.moveToFirst()
                while (!mQuery.isAfterLast) {
                    mCurrentRecord.recordID =
                        mQuery.getString(mQuery.getColumnIndex(sRecordID))
                    mCurrentRecord.recordName =
                        mQuery.getString(mQuery.getColumnIndex(sRecordName))
                    mQuery.moveToNext()
                }
            }
            mQuery.close()
        }catch (e:Exception){
            e.printStackTrace()
        }

        return mCurrentRecord
    }


    fun getCurrentRecordValuesbyFilter(aQuery: String,aModule: String): String {
        val sRecordID: String = aModule + "ID"
        var recordID = ""
        var mQuery: Cursor? = null
        try {
            Log.e("Filter query", aQuery)

            mQuery = mDataBase!!.rawQuery(aQuery, null)
            if (mQuery.count > 0) {
                mQuery.moveToFirst()
                while (!mQuery.isAfterLast) {
                    // aQuery must select a column named aModule + "ID". When several rows come
                    // back, only the last row's value is returned.
                    recordID = mQuery.getString(mQuery.getColumnIndex(sRecordID))
                    mQuery.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The cursor is closed in its own try, so it is still closed when reading the rows throws.
        try {
            mQuery?.close()
        }catch (e:Exception){
            e.printStackTrace()
        }
        return recordID
    }


    fun getMenuSettingsDetails(aMenuLinkSettingsID:String):MenuLinkSettings{
        val mMenuLinkSettings = MenuLinkSettings()
        var mQuery:Cursor? = null
        try {
            // COLLATE NOCASE binds to the 'true' literal, so 'TRUE' or 'True' also pass the mobile
            // check.
            val query = " SELECT * from MenuLinkSettings where MenuLinkSettingsID=? AND MenuLinkTypeID='10000000-0000-0000-0000-000000000001' " +
                    "AND IsHideLinkFromAppLeftMenu!='1' " +
                    "AND (IsAvailableForMobile=1 or IsAvailableForMobile='true') "+" COLLATE NOCASE"+
                    " AND IsActive=1 AND IsDeleted=0 "
            Log.e("Query ", query)
            mQuery = mDataBase!!.rawQuery(query, arrayOf(aMenuLinkSettingsID))
            if (mQuery.count > 0) {
                mQuery.moveToFirst()
                while (!mQuery.isAfterLast) {
                    mMenuLinkSettings.menuLinkSettingsID = mQuery.getString(mQuery.getColumnIndex("MenuLinkSettingsID"))
                    mMenuLinkSettings.menuLinkName = mQuery.getString(mQuery.getColumnIndex("MenuLinkName"))
                    mMenuLinkSettings.menuLinkIconID = mQuery.getString(mQuery.getColumnIndex("MenuLinkIconID"))
                    mMenuLinkSettings.menuLinkTypeID = mQuery.getString(mQuery.getColumnIndex("MenuLinkTypeID"))
                    mQuery.moveToNext()
                }
            }
            mQuery.close()
        }catch (e:SQLException){
            e.printStackTrace()
            mQuery?.close()
        }

        return mMenuLinkSettings
    }


    fun getFieldANDModuleInternalName(aFieldID:String, aModuleID: String,aRecordID: String?):String {
        var mFieldValue = ""
        try {
            // The Module join is not tied to Field. It picks the module row by id. The bind order
            // (module id, then field id) follows the placeholder order.
            var query =
                "SELECT F.FieldName , M.InternalName FROM Field F" +
                        " JOIN Module M on M.ModuleID = ?" +
                        "  WHERE FieldID = ?"
            mLogger.e("Query ", query)

            var mQuery: Cursor = mDataBase!!.rawQuery(query, arrayOf(aModuleID, aFieldID))
            mQuery.moveToFirst()
            var sFieldName = ""
            var sModuleName = ""
            if (mQuery.count > 0) {
                while (!mQuery.isAfterLast) {
                    sFieldName = mQuery.getString(mQuery.getColumnIndex("FieldName"))
                    sModuleName =
                        mQuery.getString(mQuery.getColumnIndex("InternalName"))
                    mQuery.moveToNext()
                }
            }
            mLogger.e("Query Result", sFieldName + " " + sModuleName)
            // Returns "" unless the field name, module name and record id are all present.
            if (!sFieldName.isNullOrEmpty() && !sModuleName.isNullOrEmpty() && !aRecordID.isNullOrEmpty()) {
                // Field names may hold white space that the column names do not have
                sFieldName = sFieldName.replace("\\s".toRegex(), "")
                mFieldValue = getFieldValue(sFieldName, sModuleName, aRecordID)
            }else{
                // The early return closes the cursor itself, because the close after the if/else
                // is skipped.
                mQuery.close()
                return  mFieldValue
            }
            mQuery.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mFieldValue
    }

    fun getFieldValue(aFieldName:String,aModuleName: String,aRecordID: String):String {
        var mFieldValue = ""
        try {
            val sRecordID = aModuleName + "ID"
            // Table and column names are concatenated and only the record id is bound. For module
            // "Contact" the key column is ContactID.
            val query = "SELECT " + aFieldName + " FROM " + aModuleName + " WHERE " + sRecordID + " = ?"
            mLogger.e("Query ", query)
            val mQuery: Cursor = mDataBase!!.rawQuery(query, arrayOf(aRecordID))
            mQuery.moveToFirst()

            if (mQuery.count > 0) {
                while (!mQuery.isAfterLast) {
                    // When several rows match the id, the last row's value is returned.
                    mFieldValue = mQuery.getString(mQuery.getColumnIndex(aFieldName))
                    mQuery.moveToNext()
                }
            }
            mLogger.e("Query Result", mFieldValue)
            mQuery.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An empty string also comes back when the query fails or no row matches.
        return mFieldValue
    }

}
