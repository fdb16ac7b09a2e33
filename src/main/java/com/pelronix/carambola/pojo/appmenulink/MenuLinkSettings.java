/*
 * Holds the settings of one menu link as a flat, serializable set of nullable text fields. The
 * fields cover the link's name, icon, type and area, an external address, access by role and user,
 * and the module, record, view, form, tab, checklist and document-image targets the link points
 * at. It also holds display flags and create, modify and delete audit fields. Each public field is
 * paired with a getter and setter that read or write it directly with no conversion or check, so
 * direct field access and accessor calls stay interchangeable. No field depends on another here,
 * and any combination, including all null, is accepted.
 */
package com.pelronix.carambola.pojo.appmenulink;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one and
 * previously serialized instances stop reading back.
 */
public class MenuLinkSettings implements Serializable {

    /**
     * Key of this settings row, held as text; equals is not overridden, so instances with the same
     * ID are still distinct objects to collections.
     */
    public String MenuLinkSettingsID = null;
    public String MenuLinkName = null;
    public String MenuLinkIconID = null;
    /**
     * Matches the ID field of MenuLinkType by name, but nothing here checks that the value exists
     * among those types.
     */
    public String MenuLinkTypeID = null;
    public String AreaID = null;
    /**
     * Stored exactly as given; it is not parsed or checked as a web address, so malformed text
     * passes through unchanged.
     */
    public String ExternalURL = null;
    /**
     * Yes/no settings such as this and IsHideLinkFromAppLeftMenu are held as nullable text, not
     * Boolean.
     */
    public String IsAvailableForMobile = null;
    /**
     * Each access field holds one ID string; nothing here splits a value into several IDs or
     * checks it against the other access field.
     */
    public String SecurityRoleID = null;
    public String UserID = null;
    public String RecordTypeID = null;
    public String ModuleID = null;
    /**
     * The mobile view and form IDs are independent fields; setting one does not clear or change
     * the other.
     */
    public String MobileViewID = null;
    public String MobileFormID = null;
    /**
     * A single target record ID as text. It is not tied to ModuleID or RecordTypeID here, so the
     * three can disagree.
     */
    public String RecordID = null;
    public String LookupUsedModuleID = null;
    public String DocumentImagesMobViewID = null;
    public String DocumentImagesMobileFormID = null;
    public String LibraryModuleRecordID = null;
    /**
     * ChecklistID and ExecutedChecklistID are separate values and nothing here links them, so
     * either can be set without the other.
     */
    public String ChecklistID = null;
    public String ExecutedChecklistID = null;
    /**
     * Active and deleted state are separate text flags; nothing prevents a row from reading as
     * both active and deleted.
     */
    public String IsActive = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * Kept beside DeletedOn and DeletedBy, with no logic here that sets the three together.
     */
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String ActivityModuleModuleID = null;
    public String QRCodeFieldID = null;
    public String IsHideLinkFromAppLeftMenu = null;
    /**
     * A text flag like the other Is fields, so an unset value reads as null rather than false.
     */
    public String IsLoadFirstViewRecord = null;
    /**
     * Matches by name the ID field of MenuLinkLoadRecordViewActionType; nothing here checks that a
     * matching type exists.
     */
    public String MenuLinkLoadRecordViewActionTypeID = null;
    /**
     * Web and mobile form tab IDs are kept apart, so a change to one form's tab needs its own
     * setter call.
     */
    public String WebFormTabID = null;
    public String MobileFormTabID = null;


    /**
     * Each getter returns its field as is, and each setter overwrites it with no check, so passing
     * null erases the earlier value.
     */
    public String getMenuLinkSettingsID() { return MenuLinkSettingsID; }
    public void setMenuLinkSettingsID(String MenuLinkSettingsID) { this.MenuLinkSettingsID = MenuLinkSettingsID; }
    public String getMenuLinkName() { return MenuLinkName; }
    public void setMenuLinkName(String MenuLinkName) { this.MenuLinkName = MenuLinkName; }
    public String getMenuLinkIconID() { return MenuLinkIconID; }
    public void setMenuLinkIconID(String MenuLinkIconID) { this.MenuLinkIconID = MenuLinkIconID; }
    public String getMenuLinkTypeID() { return MenuLinkTypeID; }
    public void setMenuLinkTypeID(String MenuLinkTypeID) { this.MenuLinkTypeID = MenuLinkTypeID; }
    public String getAreaID() { return AreaID; }
    public void setAreaID(String AreaID) { this.AreaID = AreaID; }
    public String getExternalURL() { return ExternalURL; }
    public void setExternalURL(String ExternalURL) { this.ExternalURL = ExternalURL; }
    public String getIsAvailableForMobile() { return IsAvailableForMobile; }
    public void setIsAvailableForMobile(String IsAvailableForMobile) { this.IsAvailableForMobile = IsAvailableForMobile; }
    public String getSecurityRoleID() { return SecurityRoleID; }
    public void setSecurityRoleID(String SecurityRoleID) { this.SecurityRoleID = SecurityRoleID; }
    public String getUserID() { return UserID; }
    public void setUserID(String UserID) { this.UserID = UserID; }
    public String getRecordTypeID() { return RecordTypeID; }
    public void setRecordTypeID(String RecordTypeID) { this.RecordTypeID = RecordTypeID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getMobileViewID() { return MobileViewID; }
    public void setMobileViewID(String MobileViewID) { this.MobileViewID = MobileViewID; }
    public String getMobileFormID() { return MobileFormID; }
    public void setMobileFormID(String MobileFormID) { this.MobileFormID = MobileFormID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
    public String getLookupUsedModuleID() { return LookupUsedModuleID; }
    public void setLookupUsedModuleID(String LookupUsedModuleID) { this.LookupUsedModuleID = LookupUsedModuleID; }
    public String getDocumentImagesMobViewID() { return DocumentImagesMobViewID; }
    public void setDocumentImagesMobViewID(String DocumentImagesMobViewID) { this.DocumentImagesMobViewID = DocumentImagesMobViewID; }
    public String getDocumentImagesMobileFormID() { return DocumentImagesMobileFormID; }
    public void setDocumentImagesMobileFormID(String DocumentImagesMobileFormID) { this.DocumentImagesMobileFormID = DocumentImagesMobileFormID; }
    public String getLibraryModuleRecordID() { return LibraryModuleRecordID; }
    public void setLibraryModuleRecordID(String LibraryModuleRecordID) { this.LibraryModuleRecordID = LibraryModuleRecordID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getExecutedChecklistID() { return ExecutedChecklistID; }
    public void setExecutedChecklistID(String ExecutedChecklistID) { this.ExecutedChecklistID = ExecutedChecklistID; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getActivityModuleModuleID() { return ActivityModuleModuleID; }
    public void setActivityModuleModuleID(String ActivityModuleModuleID) { this.ActivityModuleModuleID = ActivityModuleModuleID; }
    public String getQRCodeFieldID() { return QRCodeFieldID; }
    public void setQRCodeFieldID(String QRCodeFieldID) { this.QRCodeFieldID = QRCodeFieldID; }
    public String getIsHideLinkFromAppLeftMenu() { return IsHideLinkFromAppLeftMenu; }
    public void setIsHideLinkFromAppLeftMenu(String IsHideLinkFromAppLeftMenu) { this.IsHideLinkFromAppLeftMenu = IsHideLinkFromAppLeftMenu; }
    public String getIsLoadFirstViewRecord() { return IsLoadFirstViewRecord; }
    public void setIsLoadFirstViewRecord(String IsLoadFirstViewRecord) { this.IsLoadFirstViewRecord = IsLoadFirstViewRecord; }
    public String getMenuLinkLoadRecordViewActionTypeID() { return MenuLinkLoadRecordViewActionTypeID; }
    public void setMenuLinkLoadRecordViewActionTypeID(String MenuLinkLoadRecordViewActionTypeID) { this.MenuLinkLoadRecordViewActionTypeID = MenuLinkLoadRecordViewActionTypeID; }
    public String getWebFormTabID() { return WebFormTabID; }
    public void setWebFormTabID(String WebFormTabID) { this.WebFormTabID = WebFormTabID; }
    public String getMobileFormTabID() { return MobileFormTabID; }
    public void setMobileFormTabID(String MobileFormTabID) { this.MobileFormTabID = MobileFormTabID; }
}
