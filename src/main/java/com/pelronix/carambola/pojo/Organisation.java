/*
 * Carries an organisation's settings as 34 public String properties, each with one getter and one
 * setter. They cover identity and contact details, status flags, audit fields, phone and tablet
 * logo URLs, a login mode, SP site and task-list settings, MSTeams settings, SSO and AD settings,
 * and site URLs and a title. The accessors only read or replace their field, so direct field
 * access and accessor calls are interchangeable. No serialVersionUID is declared, so the JVM
 * derives one from the fields, and adding, removing or retyping any field makes instances
 * serialized earlier unreadable.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Plain Serializable holder whose fields, flags and timestamps included, are all nullable Strings,
 * so callers must parse or compare text themselves. No field is transient, so Java serialization
 * writes every one.
 */
public class Organisation implements Serializable {
    /**
     * IDs match only when their text is identical, so "7" and "07" are different keys.
     */
    public String OrganisationID = null;
    public String OrganisationName = null;
    public String RegistrationNumber = null;
    public String VATNumber = null;
    public String Address = null;
    public String PhoneNumber = null;
    /**
     * IsSystem, IsActive and IsDeleted are separate flags with no rule tying them, so an instance
     * can be both active and deleted, and callers must check each one.
     */
    public String IsSystem = null;
    public String IsActive = null;
    public String IsDeleted = null;
    /**
     * Each By/On audit pair is set independently, so one half of a pair may be null while the
     * other is filled.
     */
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * The phone and tablet logo URLs are separate properties, and nothing falls back from one to
     * the other when it is null.
     */
    public String PhoneSplashLogoURL = null;
    public String TabletSplashLogoeURL = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * LoginModeID is kept as text, so any numeric use needs parsing by the caller, and
     * Integer.parseInt throws on null or non-numeric input.
     */
    public String LoginModeID = null;
    /**
     * The SP properties from SPSiteURL through IsSPTaskSyncEnabled are independent strings. A set
     * sync flag therefore does not guarantee that the URL, sub-site, list name or admin
     * credentials are present.
     */
    public String SPSiteURL = null;
    public String SPSubSiteName = null;
    public String TaskListName = null;
    public String SPAdminUserName = null;
    public String SPAdminPassword = null;
    public String IsSPTaskSyncEnabled = null;
    /**
     * The MSTeams group works the same way: the sync flag, team name and admin credentials can
     * each be null regardless of the others.
     */
    public String IsMSTeamsSyncEnabled = null;
    public String MSTeamsName = null;
    public String MSTeamsAdminUsername = null;
    public String MSTeamsAdminUserPassword = null;
    /**
     * IsEnableSSO neither requires nor clears ADDomainName and ADHostName, and all three are
     * stored as given.
     */
    public String IsEnableSSO = null;
    public String ADDomainName = null;
    public String ADHostName = null;
    /**
     * SiteCollectionURL, SiteCoreURL and SiteTitle are further independent strings, and no link to
     * SPSiteURL is enforced here.
     */
    public String SiteCollectionURL = null;
    public String SiteCoreURL = null;
    public String SiteTitle = null;


    /**
     * Accessor names repeat field names exactly, including capitals as in getVATNumber and
     * getSPSiteURL, so code that looks properties up by name must match that spelling.
     */
    public String getOrganisationID() { return OrganisationID; }
    public void setOrganisationID(String OrganisationID) { this.OrganisationID = OrganisationID; }
    public String getOrganisationName() { return OrganisationName; }
    public void setOrganisationName(String OrganisationName) { this.OrganisationName = OrganisationName; }
    public String getRegistrationNumber() { return RegistrationNumber; }
    public void setRegistrationNumber(String RegistrationNumber) { this.RegistrationNumber = RegistrationNumber; }
    public String getVATNumber() { return VATNumber; }
    public void setVATNumber(String VATNumber) { this.VATNumber = VATNumber; }
    public String getAddress() { return Address; }
    public void setAddress(String Address) { this.Address = Address; }
    public String getPhoneNumber() { return PhoneNumber; }
    public void setPhoneNumber(String PhoneNumber) { this.PhoneNumber = PhoneNumber; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getPhoneSplashLogoURL() { return PhoneSplashLogoURL; }
    public void setPhoneSplashLogoURL(String PhoneSplashLogoURL) { this.PhoneSplashLogoURL = PhoneSplashLogoURL; }
    /**
     * The accessors keep the field's spelling, so any lookup by name must use TabletSplashLogoeURL
     * as written.
     */
    public String getTabletSplashLogoeURL() { return TabletSplashLogoeURL; }
    public void setTabletSplashLogoeURL(String TabletSplashLogoeURL) { this.TabletSplashLogoeURL = TabletSplashLogoeURL; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getLoginModeID() { return LoginModeID; }
    public void setLoginModeID(String LoginModeID) { this.LoginModeID = LoginModeID; }
    public String getSPSiteURL() { return SPSiteURL; }
    public void setSPSiteURL(String SPSiteURL) { this.SPSiteURL = SPSiteURL; }
    public String getSPSubSiteName() { return SPSubSiteName; }
    public void setSPSubSiteName(String SPSubSiteName) { this.SPSubSiteName = SPSubSiteName; }
    public String getTaskListName() { return TaskListName; }
    public void setTaskListName(String TaskListName) { this.TaskListName = TaskListName; }
    public String getSPAdminUserName() { return SPAdminUserName; }
    public void setSPAdminUserName(String SPAdminUserName) { this.SPAdminUserName = SPAdminUserName; }
    public String getSPAdminPassword() { return SPAdminPassword; }
    public void setSPAdminPassword(String SPAdminPassword) { this.SPAdminPassword = SPAdminPassword; }
    public String getIsSPTaskSyncEnabled() { return IsSPTaskSyncEnabled; }
    public void setIsSPTaskSyncEnabled(String IsSPTaskSyncEnabled) { this.IsSPTaskSyncEnabled = IsSPTaskSyncEnabled; }
    public String getIsMSTeamsSyncEnabled() { return IsMSTeamsSyncEnabled; }
    public void setIsMSTeamsSyncEnabled(String IsMSTeamsSyncEnabled) { this.IsMSTeamsSyncEnabled = IsMSTeamsSyncEnabled; }
    public String getMSTeamsName() { return MSTeamsName; }
    public void setMSTeamsName(String MSTeamsName) { this.MSTeamsName = MSTeamsName; }
    public String getMSTeamsAdminUsername() { return MSTeamsAdminUsername; }
    public void setMSTeamsAdminUsername(String MSTeamsAdminUsername) { this.MSTeamsAdminUsername = MSTeamsAdminUsername; }
    public String getMSTeamsAdminUserPassword() { return MSTeamsAdminUserPassword; }
    public void setMSTeamsAdminUserPassword(String MSTeamsAdminUserPassword) { this.MSTeamsAdminUserPassword = MSTeamsAdminUserPassword; }
    public String getIsEnableSSO() { return IsEnableSSO; }
    public void setIsEnableSSO(String IsEnableSSO) { this.IsEnableSSO = IsEnableSSO; }
    public String getADDomainName() { return ADDomainName; }
    public void setADDomainName(String ADDomainName) { this.ADDomainName = ADDomainName; }
    public String getADHostName() { return ADHostName; }
    public void setADHostName(String ADHostName) { this.ADHostName = ADHostName; }
    public String getSiteCollectionURL() { return SiteCollectionURL; }
    public void setSiteCollectionURL(String SiteCollectionURL) { this.SiteCollectionURL = SiteCollectionURL; }
    public String getSiteCoreURL() { return SiteCoreURL; }
    public void setSiteCoreURL(String SiteCoreURL) { this.SiteCoreURL = SiteCoreURL; }
    public String getSiteTitle() { return SiteTitle; }
    public void setSiteTitle(String SiteTitle) { this.SiteTitle = SiteTitle; }
}
