package com.pelronix.carambola.helper

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.Organisation
import com.pelronix.carambola.pojo.SecuritySubgridRole
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.webservice.CommonValues

class TKInsertHelper : CommonValues {

    private val TAG: String = javaClass.simpleName


    fun insertSubgridRoleMapping(
        mDataBase: SQLiteDatabase,
        aSubgridUserRoleMapping: List<SecuritySubgridRole>
    ) {

        try {
            try {
                mDataBase.beginTransaction()
                var i = 0
                val size: Int = aSubgridUserRoleMapping.size
                while (i < size) {
                    var contentValues = ContentValues()
                    contentValues.put(
                        "SecuritySubgridRoleId",
                        aSubgridUserRoleMapping[i].securitySubgridRoleId ?: ""
                    );

                    contentValues.put("SubgridID", aSubgridUserRoleMapping[i].subgridID ?: "");
                    contentValues.put(
                        "AddableSecurityRoleIds",
                        aSubgridUserRoleMapping[i].addableSecurityRoleIds ?: ""
                    );
                    contentValues.put(
                        "EditableSecurityRoleIds",
                        aSubgridUserRoleMapping[i].editableSecurityRoleIds ?: ""
                    );
                    contentValues.put(
                        "DeleteSecurityRoleIds",
                        aSubgridUserRoleMapping[i].deleteSecurityRoleIds ?: ""
                    );

                    contentValues.put("IsAddable", aSubgridUserRoleMapping[i].isAddable ?: "");
                    contentValues.put("IsEditable", aSubgridUserRoleMapping[i].isEditable ?: "");
                    contentValues.put(
                        "IsDeleteable",
                        aSubgridUserRoleMapping[i].isDeleteable ?: ""
                    );
                    contentValues.put(
                        "IsMobileSubgrid",
                        aSubgridUserRoleMapping[i].isMobileSubgrid ?: ""
                    );
                    contentValues.put("IsDeleted", aSubgridUserRoleMapping[i].isDeleted ?: "");

                    contentValues.put("CreatedOn", aSubgridUserRoleMapping[i].createdOn ?: "");
                    contentValues.put("CreatedBy", aSubgridUserRoleMapping[i].createdBy ?: "");
                    contentValues.put("ModifiedOn", aSubgridUserRoleMapping[i].modifiedOn ?: "");
                    contentValues.put("ModifiedBy", aSubgridUserRoleMapping[i].modifiedBy ?: "");
                    contentValues.put("DeletedOn", aSubgridUserRoleMapping[i].deletedOn ?: "");
                    contentValues.put("DeletedBy", aSubgridUserRoleMapping[i].deletedBy ?: "");

                    mDataBase.insertWithOnConflict(
                        "SecuritySubgridRole",
                        null,
                        contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE
                    );
                    i++;
                }

                mDataBase.setTransactionSuccessful();
                mLogger.d(TAG, "Store SecuritySubgridRole in DB");
            } catch (e: Exception) {
                e.printStackTrace();
            } finally {
                mDataBase.endTransaction();
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }


    fun insertOrganisationData(
        mDataBase: SQLiteDatabase,
        aOrganisationList: List<Organisation>
    ) {


        try {

            try {
                mDataBase.beginTransaction()

                var i = 0
                val size: Int = aOrganisationList.size
                while (i < size) {
                    val contentValues = ContentValues()

                    contentValues.put("OrganisationID", aOrganisationList[i].organisationID ?: "");
                    contentValues.put(
                        "OrganisationName",
                        aOrganisationList[i].organisationName ?: ""
                    );
                    contentValues.put(
                        "RegistrationNumber",
                        aOrganisationList[i].registrationNumber ?: ""
                    );
                    contentValues.put("VATNumber", aOrganisationList[i].vatNumber ?: "");
                    contentValues.put("Address", aOrganisationList[i].address ?: "");
                    contentValues.put("PhoneNumber", aOrganisationList[i].phoneNumber ?: "");
                    contentValues.put("SiteTitle", aOrganisationList[i].siteTitle ?: "");
                    contentValues.put("SiteCoreURL", aOrganisationList[i].siteCoreURL ?: "");
                    contentValues.put("LoginModeID", aOrganisationList[i].loginModeID ?: "");
                    contentValues.put("SPSiteURL", aOrganisationList[i].spSiteURL ?: "");
                    contentValues.put("SPAdminUserName", aOrganisationList[i].spAdminUserName ?: "");
                    contentValues.put("SPAdminPassword", aOrganisationList[i].spAdminPassword ?: "");
                    contentValues.put("SPSubSiteName", aOrganisationList[i].spSubSiteName ?: "");
                    contentValues.put("TaskListName", aOrganisationList[i].taskListName ?: "");
                    contentValues.put("MSTeamsName", aOrganisationList[i].msTeamsName ?: "");
                    contentValues.put(
                        "MSTeamsAdminUsername",
                        aOrganisationList[i].msTeamsAdminUsername ?: ""
                    );
                    contentValues.put(
                        "MSTeamsAdminUserPassword",
                        aOrganisationList[i].msTeamsAdminUserPassword ?: ""
                    );
                    contentValues.put("ADHostName", aOrganisationList[i].adHostName ?: "");
                    contentValues.put("ADDomainName", aOrganisationList[i].adDomainName ?: "");
                    contentValues.put(
                        "PhoneSplashLogoURL",
                        aOrganisationList[i].phoneSplashLogoURL ?: ""
                    );
                    contentValues.put(
                        "TabletSplashLogoeURL",
                        aOrganisationList[i].tabletSplashLogoeURL ?: ""
                    );
                    contentValues.put(
                        "IsSPTaskSyncEnabled",
                        aOrganisationList[i].isSPTaskSyncEnabled ?: ""
                    );
                    contentValues.put("IsEnableSSO", aOrganisationList[i].isEnableSSO ?: "");
                    contentValues.put("IsSystem", aOrganisationList[i].isSystem ?: "");
                    contentValues.put("IsActive", aOrganisationList[i].isActive ?: "");
                    contentValues.put(
                        "IsMSTeamsSyncEnabled",
                        aOrganisationList[i].isMSTeamsSyncEnabled ?: ""
                    );
                    contentValues.put("CreatedOn", aOrganisationList[i].createdOn ?: "");
                    contentValues.put("CreatedBy", aOrganisationList[i].createdBy ?: "");
                    contentValues.put("ModifiedOn", aOrganisationList[i].modifiedOn ?: "");
                    contentValues.put("ModifiedBy", aOrganisationList[i].modifiedBy ?: "");
                    contentValues.put("IsDeleted", aOrganisationList[i].isDeleted ?: "");
                    contentValues.put("DeletedOn", aOrganisationList[i].deletedOn ?: "");
                    contentValues.put("DeletedBy", aOrganisationList[i].deletedBy ?: "");
                    contentValues.put(
                        "SiteCollectionURL",
                        aOrganisationList[i].siteCollectionURL ?: ""
                    );

                    mDataBase.insertWithOnConflict(
                        "Organisation",
                        null,
                        contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE
                    );

                    i++
                }

                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store Organisation in DB")
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mDataBase.endTransaction()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun insertGlobalSettingsData(
        mDataBase: SQLiteDatabase,
        aGlobalSettingsList: List<Globalsetting>
    ) {

        try {

            try {
                mDataBase.beginTransaction()

                var i = 0
                val size: Int = aGlobalSettingsList.size
                while (i < size) {
                    val contentValues = ContentValues()
                    contentValues.put(
                        "GlobalSettingsID",
                        aGlobalSettingsList[i].globalSettingsID ?: ""
                    );
                    contentValues.put(
                        "AppFieldTitleFontName",
                        aGlobalSettingsList[i].appFieldTitleFontName ?: ""
                    );
                    contentValues.put(
                        "AppFieldTitleFontColor",
                        aGlobalSettingsList[i].appFieldTitleFontColor ?: ""
                    );
                    contentValues.put(
                        "AppFieldTitleFontSize",
                        aGlobalSettingsList[i].appFieldTitleFontSize ?: ""
                    );
                    contentValues.put(
                        "AppFieldValueFontName",
                        aGlobalSettingsList[i].appFieldValueFontName ?: ""
                    );
                    contentValues.put(
                        "AppFieldValueFontColor",
                        aGlobalSettingsList[i].appFieldValueFontColor ?: ""
                    );
                    contentValues.put(
                        "AppFieldValueFontSize",
                        aGlobalSettingsList[i].appFieldValueFontSize ?: ""
                    );
                    contentValues.put(
                        "AppFieldOutlineBorderColor",
                        aGlobalSettingsList[i].appFieldOutlineBorderColor ?: ""
                    );
                    contentValues.put(
                        "AppFieldOutlineBorderFocusColor",
                        aGlobalSettingsList[i].appFieldOutlineBorderFocusColor ?: ""
                    );
                    contentValues.put(
                        "AppIMWALLFontName",
                        aGlobalSettingsList[i].appIMWALLFontName ?: ""
                    );
                    contentValues.put(
                        "AppIMWALLFontColor",
                        aGlobalSettingsList[i].appIMWALLFontColor ?: ""
                    );
                    contentValues.put(
                        "AppIMWALLFontSize",
                        aGlobalSettingsList[i].appIMWALLFontSize ?: ""
                    );
                    contentValues.put(
                        "AppHeaderBackgroundColor",
                        aGlobalSettingsList[i].appHeaderBackgroundColor ?: ""
                    );
                    contentValues.put(
                        "AppTabBackgroundColor",
                        aGlobalSettingsList[i].appTabBackgroundColor ?: ""
                    );
                    contentValues.put(
                        "AppSectionBackgroundColor",
                        aGlobalSettingsList[i].appSectionBackgroundColor ?: ""
                    );
                    contentValues.put(
                        "AppFloatingButtonBackgroundColor",
                        aGlobalSettingsList[i].appFloatingButtonBackgroundColor ?: ""
                    );
                    contentValues.put("IsActive", aGlobalSettingsList[i].isActive ?: "");
                    contentValues.put("IsDefault", aGlobalSettingsList[i].isDefault ?: "");
                    contentValues.put("IsDeleted", aGlobalSettingsList[i].isDeleted ?: "");
                    contentValues.put("CreatedOn", aGlobalSettingsList[i].createdOn ?: "");
                    contentValues.put("CreatedBy", aGlobalSettingsList[i].createdBy ?: "");
                    contentValues.put("ModifiedOn", aGlobalSettingsList[i].modifiedOn ?: "");
                    contentValues.put("ModifiedBy", aGlobalSettingsList[i].modifiedBy ?: "");
                    contentValues.put(
                        "IsEnableDynamicAppHomePage",
                        aGlobalSettingsList[i].isEnableDynamicAppHomePage ?: ""
                    );
                    Log.d(TAG, "hit : ProgressBar Color" + aGlobalSettingsList[i].isBrandingColorEnabledProgressBar)
                    contentValues.put(
                        "IsBrandingColorEnabledProgressBar",
                        aGlobalSettingsList[i].isBrandingColorEnabledProgressBar ?: "")

                    // Progress bar takes the header colour when branding is enabled
                    if (aGlobalSettingsList[i].isBrandingColorEnabledProgressBar.equals("1")) {

                        TKPrefs.putString("is_brand_color_enabled", "1")
                        Log.d(TAG, "hit : true")
                        if (aGlobalSettingsList[i].appHeaderBackgroundColor.equals("")) {

                            TKPrefs.putString("progress_bar_color_code", "#328AC9")
                        } else {
                            TKPrefs.putString(
                                "progress_bar_color_code",
                                aGlobalSettingsList[i].appHeaderBackgroundColor.toString()
                            )
                        }
                    } else {
                        TKPrefs.putString("is_brand_color_enabled", "0")
                        Log.d(TAG, "hit : false")
                        TKPrefs.putString("progress_bar_color_code", "#328AC9")

                    }

                    mDataBase.insertWithOnConflict(
                        "GlobalSettings",
                        null,
                        contentValues,
                        SQLiteDatabase.CONFLICT_REPLACE
                    );

                    i++
                }

                mDataBase.setTransactionSuccessful()
                mLogger.d(TAG, "Store GlobalSettings in DB")

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                mDataBase.endTransaction()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


    }


}
