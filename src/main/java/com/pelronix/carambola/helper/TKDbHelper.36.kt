package com.pelronix.carambola.helper

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.FormViewModule
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.pojo.MobileViewList
import com.pelronix.carambola.pojo.Organisation
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

class TKDbHelper(private val TAG: String, private val mLogger: Logger) : CommonValues, DBCommonValues {

    private var mDataBase: SQLiteDatabase? = null

    fun getOrganisation(): Organisation {
        val mObject = Organisation()
        try {
            val strQuery = ("Select * from Organisation where "
                    + "IsActive=1 and IsDeleted=0 "
                    + "order by ModifiedOn DESC LIMIT 1")
            Log.e("Query ", strQuery)
            val mCursor = mDataBase!!.rawQuery(strQuery, null)
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (mCursor.isAfterLast == false) {
                    mObject.apply {
                        organisationID = mCursor.getString((mCursor.getColumnIndex("OrganisationID")))
                        organisationName = mCursor.getString((mCursor.getColumnIndex("OrganisationName")))
                        registrationNumber = mCursor.getString((mCursor.getColumnIndex("RegistrationNumber")))
                        vatNumber = mCursor.getString((mCursor.getColumnIndex("VATNumber")))
                        address = mCursor.getString((mCursor.getColumnIndex("Address")))
                        phoneNumber = mCursor.getString((mCursor.getColumnIndex("PhoneNumber")))
                        siteTitle = mCursor.getString((mCursor.getColumnIndex("SiteTitle")))
                        siteCoreURL = mCursor.getString((mCursor.getColumnIndex("SiteCoreURL")))
                        loginModeID = mCursor.getString((mCursor.getColumnIndex("LoginModeID")))
                        spSiteURL = mCursor.getString((mCursor.getColumnIndex("SPSiteURL")))
                        spAdminUserName = mCursor.getString((mCursor.getColumnIndex("SPAdminUserName")))
                        spAdminPassword = mCursor.getString((mCursor.getColumnIndex("SPAdminPassword")))
                        spSubSiteName = mCursor.getString((mCursor.getColumnIndex("SPSubSiteName")))
                        taskListName = mCursor.getString((mCursor.getColumnIndex("TaskListName")))
                        msTeamsName = mCursor.getString((mCursor.getColumnIndex("MSTeamsName")))
                        msTeamsAdminUsername = mCursor.getString((mCursor.getColumnIndex("MSTeamsAdminUsername")))
                        msTeamsAdminUserPassword = mCursor.getString((mCursor.getColumnIndex("MSTeamsAdminUserPassword")))
                        adHostName = mCursor.getString((mCursor.getColumnIndex("ADHostName")))
                        adDomainName = mCursor.getString((mCursor.getColumnIndex("ADDomainName")))
                        phoneSplashLogoURL = mCursor.getString((mCursor.getColumnIndex("PhoneSplashLogoURL")))
                        tabletSplashLogoeURL = mCursor.getString((mCursor.getColumnIndex("TabletSplashLogoeURL")))
                        isSPTaskSyncEnabled = mCursor.getString((mCursor.getColumnIndex("IsSPTaskSyncEnabled")))
                        isEnableSSO = mCursor.getString((mCursor.getColumnIndex("IsEnableSSO")))
                        isDeleted = mCursor.getString((mCursor.getColumnIndex("IsDeleted")))
                        isSystem = mCursor.getString((mCursor.getColumnIndex("IsSystem")))
                        isActive = mCursor.getString((mCursor.getColumnIndex("IsActive")))
                        isMSTeamsSyncEnabled = mCursor.getString((mCursor.getColumnIndex("IsMSTeamsSyncEnabled")))
                        createdOn = mCursor.getString((mCursor.getColumnIndex("CreatedOn")))
                        createdBy = mCursor.getString((mCursor.getColumnIndex("CreatedBy")))
                        modifiedOn = mCursor.getString((mCursor.getColumnIndex("ModifiedOn")))
                        modifiedBy = mCursor.getString((mCursor.getColumnIndex("ModifiedBy")))
                        deletedOn = mCursor.getString((mCursor.getColumnIndex("DeletedOn")))
                        deletedBy = mCursor.getString((mCursor.getColumnIndex("DeletedBy")))
                        siteCollectionURL = mCursor.getString((mCursor.getColumnIndex("SiteCollectionURL")))
                        mCursor.moveToNext()
                    }
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mObject
    }

    fun getGlobalSettings(): Globalsetting {
        val mObject = Globalsetting()
        try {
            val strQuery = ("Select * from GlobalSettings where "
                    + "IsDeleted=0 order by ModifiedOn DESC LIMIT 1")
            Log.e("Query ", strQuery)
            val mCursor = mDataBase!!.rawQuery(strQuery, null)
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (mCursor.isAfterLast == false) {
                    mObject.apply {
                        globalSettingsID = mCursor.getString((mCursor.getColumnIndex("GlobalSettingsID")))
                        appFieldTitleFontName = mCursor.getString((mCursor.getColumnIndex("AppFieldTitleFontName")))
                        appFieldTitleFontColor = mCursor.getString((mCursor.getColumnIndex("AppFieldTitleFontColor")))
                        appFieldTitleFontSize = mCursor.getString((mCursor.getColumnIndex("AppFieldTitleFontSize")))
                        appFieldValueFontName = mCursor.getString((mCursor.getColumnIndex("AppFieldValueFontName")))
                        appFieldValueFontColor = mCursor.getString((mCursor.getColumnIndex("AppFieldValueFontColor")))
                        appFieldValueFontSize = mCursor.getString((mCursor.getColumnIndex("AppFieldValueFontSize")))
                        appFieldOutlineBorderColor = mCursor.getString((mCursor.getColumnIndex("AppFieldOutlineBorderColor")))
                        appFieldOutlineBorderFocusColor = mCursor.getString((mCursor.getColumnIndex("AppFieldOutlineBorderFocusColor")))
                        appIMWALLFontName = mCursor.getString((mCursor.getColumnIndex("AppIMWALLFontName")))
                        appIMWALLFontColor = mCursor.getString((mCursor.getColumnIndex("AppIMWALLFontColor")))
                        appIMWALLFontSize = mCursor.getString((mCursor.getColumnIndex("AppIMWALLFontSize")))
                        appHeaderBackgroundColor = mCursor.getString((mCursor.getColumnIndex("AppHeaderBackgroundColor")))
                        appTabBackgroundColor = mCursor.getString((mCursor.getColumnIndex("AppTabBackgroundColor")))
                        appSectionBackgroundColor = mCursor.getString((mCursor.getColumnIndex("AppSectionBackgroundColor")))
                        appFloatingButtonBackgroundColor = mCursor.getString((mCursor.getColumnIndex("AppFloatingButtonBackgroundColor")))
                        isDefault = mCursor.getString((mCursor.getColumnIndex("IsDefault")))
                        isActive = mCursor.getString((mCursor.getColumnIndex("IsActive")))
                        isDeleted = mCursor.getString((mCursor.getColumnIndex("IsDeleted")))

                        createdOn = mCursor.getString((mCursor.getColumnIndex("CreatedOn")))
                        createdBy = mCursor.getString((mCursor.getColumnIndex("CreatedBy")))
                        modifiedOn = mCursor.getString((mCursor.getColumnIndex("ModifiedOn")))
                        modifiedBy = mCursor.getString((mCursor.getColumnIndex("ModifiedBy")))

                        // Field to check whether the dynamic home page is enabled; defaults to "0" when missing
                        val dynamic = mCursor.getString((mCursor.getColumnIndex("IsEnableDynamicAppHomePage")))
                        if (dynamic.isNullOrEmpty()) {
                            isEnableDynamicAppHomePage = "0"
                        } else {
                            isEnableDynamicAppHomePage = dynamic
                        }
                        isBrandingColorEnabledProgressBar = mCursor.getString((mCursor.getColumnIndex("IsBrandingColorEnabledProgressBar")))
                        Log.d(TAG, "hit getGlobalSettings: ${isBrandingColorEnabledProgressBar}")

                        if (isBrandingColorEnabledProgressBar == "1") {
                            TKPrefs.putString("is_brand_color_enabled", "1")
                            Log.d(TAG, "hit : true")
                            if (appHeaderBackgroundColor == "") {
                                TKPrefs.putString("progress_bar_color_code", "#328AC9")
                            } else {
                                TKPrefs.putString("progress_bar_color_code", appHeaderBackgroundColor.toString())
                            }
                        } else {
                            TKPrefs.putString("is_brand_color_enabled", "0")
                            Log.d(TAG, "hit : false")
                            TKPrefs.putString("progress_bar_color_code", "#328AC9")
                        }

                        mCursor.moveToNext()
                    }
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return mObject
    }
    
    fun getFormViewWithModule(aModuleID: String, isDefault: Int = 1): FormViewModule {
        val mObject = FormViewModule()
        try {
            val rawQuery = ("SELECT A.ModuleID,B.MobileFormID,C.MobileViewID from Module A inner join MobileForm B on " +
                             "(A.ModuleID=B.ModuleID) inner join MobileView C on (A.ModuleID=C.ModuleID) where A.ModuleID = ? AND C.IsDefault=" +
                             isDefault + " " + "AND (A.IsActive=1 and A.IsDeleted=0) AND (B.IsActive=1 and B.IsDeleted=0) AND (C.IsDeleted=0 AND C.IsActive=1) ")
            Log.e("Query ", rawQuery)
            val mCursor = mDataBase!!.rawQuery(rawQuery, arrayOf(aModuleID))
            mCursor.moveToFirst()
            if (mCursor.count > 0) {
                while (!mCursor.isAfterLast) {
                    mObject.apply {
                        moduleID = mCursor.getString(mCursor.getColumnIndex("ModuleID"))
                        formID = mCursor.getString(mCursor.getColumnIndex("MobileFormID"))
                        viewID = mCursor.getString(mCursor.getColumnIndex("MobileViewID"))
                    }
                    
                    mCursor.moveToNext()
                }
            }
            mCursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return mObject
    }

    fun getlookupPagination(aTableName: String, aQuery: String, aCount: String, aOffset: Int): ArrayList<ListValue> {
        val modelList = ArrayList<ListValue>()
        val tableID = aTableName + "ID"
        val sb = StringBuilder()
        var surNameColumn = ""
        val textValue = if (aTableName.equals("Contact", ignoreCase = true)) {
            val textValue = "FirstName"
            surNameColumn = "Surname"
            textValue
        } else if (aTableName.equals("User", ignoreCase = true)) {
            val textValue = "FirstName"
            surNameColumn = "SurName"
            textValue
        } else {
            aTableName + "Name"
        }
        try {
            if (aCount.length > 0) {
                sb.append(" LIMIT $aCount")
                sb.append(" OFFSET (20*$aOffset)")
            }
            val selectQuery: String = if (aCount != "") {
                "$aQuery$sb"
            } else {
                "Select * from $aTableName where IsDeleted=0"
            }
            mLogger.e("Query ", selectQuery)
            val cursor = mDataBase!!.rawQuery(selectQuery, null)
            cursor?.moveToFirst()
            if (cursor.count > 0) {
                while (!cursor.isAfterLast) {
                    val item = ListValue()
                    item.apply {
                        listID = cursor.getString(cursor.getColumnIndex(tableID)) ?: ""
                        listValueID = cursor.getString(cursor.getColumnIndex(tableID)) ?: ""
                        textField = cursor.getString(cursor.getColumnIndex(textValue)) ?: ""
                        if (aTableName.equals("Contact", ignoreCase = true) || aTableName.equals(
                                "User", ignoreCase = true)
                        ) {
                            surName = cursor.getString(cursor.getColumnIndex(surNameColumn)) ?: ""
                        }
                        createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn")) ?: ""
                        createdBy = cursor.getString(cursor.getColumnIndex("CreatedBy")) ?: ""
                        modifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn")) ?: ""
                        modifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy")) ?: ""
                        isDeleted = cursor.getString(cursor.getColumnIndex("IsDeleted")) ?: ""
                        deletedOn = cursor.getString(cursor.getColumnIndex("DeletedOn")) ?: ""
                        deletedBy = cursor.getString(cursor.getColumnIndex("DeletedBy")) ?: ""
                    }
                    modelList.add(item)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return modelList
    }

    //get moduleInternalname using fieldInternalname
    fun getSubGridViewFields(mobileViewItem: MobileViewList): ArrayList<SubgridView> {
        val modelList = ArrayList<SubgridView>()
        val selectquery: String

        try {
            selectquery = ("select A.MobileSubgridModuleID,A.ParentModuleID,D.FieldID,D.InternalName as FieldInternalname," +
                    "A.InternalName as ModuleInternalname from MobileSubgrid A " +
                    "INNER JOIN MobileSubgridField B USING (MobileSubgridID) " +
                    "INNER JOIN MobileViewListField C USING(FieldID) " +
                    "INNER JOIN Field D USING(FieldID) WHERE " + "MobileViewListID=?" +
                    " and ( C.FieldType=2 or " + "C.FieldType=1)" +
                    "  and (A.IsActive=1 and A.IsDeleted=0) " + "and B.IsDeleted=0 " + "and (C.IsActive=1 and C.IsDeleted=0) " + "and (D.IsActive=1 and D.IsDeleted=0)")

            Log.e("Query ", selectquery)

            val cursor = mDataBase!!.rawQuery(selectquery, arrayOf(mobileViewItem.mobileViewListID ?: ""))

            cursor.moveToFirst()
            if (cursor.count > 0) {
                while (cursor.isAfterLast == false) {
                    val mObject = SubgridView()

                    mObject.mobileSubgridModuleID = cursor.getString(cursor.getColumnIndex("MobileSubgridModuleID"))
                    mObject.fieldID = cursor.getString(cursor.getColumnIndex("FieldID"))
                    mObject.fieldInternalname = cursor.getString(cursor.getColumnIndex("FieldInternalname"))
                    mObject.moduleInternalname = cursor.getString(cursor.getColumnIndex("ModuleInternalname"))
                    mObject.parentModuleID = cursor.getString(cursor.getColumnIndex("ParentModuleID"))

                    modelList.add(mObject)

                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        if (modelList.size > 0) {
            return modelList.distinctBy { it.fieldID } as ArrayList<SubgridView>
        }

        return modelList
    }

}
