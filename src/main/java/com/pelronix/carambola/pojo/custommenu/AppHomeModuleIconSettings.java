/*
 * Carries one record of icon and menu-link settings for a module as a flat bean. Every value is a
 * String that starts null, including the IDs, flags, sort position and timestamps. Getter and
 * setter pairs wrap public fields, so reading or writing through either route changes the same
 * storage. Java serialization can write an instance whole because every field is a String.
 */
package com.pelronix.carambola.pojo.custommenu;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter or direct assignment fills it.
 */
public class AppHomeModuleIconSettings implements Serializable {
    /**
     * Neither this ID nor ModuleID is checked for uniqueness or format here; both are stored
     * exactly as given.
     */
    public String AppHomeModuleIconSettingsID = null;
    public String ModuleID = null;
    /**
     * The Is* flags in this class are Strings rather than booleans, so a test must rule out null
     * and then compare text; null, empty and any other text are all distinct values.
     */
    public String IsCustomMenuIcon = null;
    /**
     * The list and grid icon URLs are independent, so setting one leaves the other null.
     */
    public String CustomListIconURL = null;
    public String CustomGridIconURL = null;
    public String IsActive = null;
    /**
     * The audit timestamps are raw Strings that are never parsed or format-checked here, so any
     * date comparison must parse them first.
     */
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String IsAppMenuLink = null;
    /**
     * SortOrder is a String, so sorting it as-is orders "10" before "2". Every field here is
     * nullable, including ModuleID and the Is* flags.
     */
    public String SortOrder = null;
    /**
     * ModuleName and the IDs that follow are stored values in their own right, not derived from
     * ModuleID by this class.
     */
    public String ModuleName = null;
    public String IconID = null;
    public String MenuLinkTypeID = null;
    public String IsAvailableForMobile = null;
    public String IsLoadFirstViewRecord = null;
    public String MenuLinkLoadRecordViewActionTypeID = null;
    public String WebFormTabID = null;
    public String MobileFormTabID = null;

    /**
     * Each accessor reads or writes its public field directly with no validation, so null or empty
     * text is stored as given.
     */
    public String getAppHomeModuleIconSettingsID() { return AppHomeModuleIconSettingsID; }
    public void setAppHomeModuleIconSettingsID(String AppHomeModuleIconSettingsID) { this.AppHomeModuleIconSettingsID = AppHomeModuleIconSettingsID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getIsCustomMenuIcon() { return IsCustomMenuIcon; }
    public void setIsCustomMenuIcon(String IsCustomMenuIcon) { this.IsCustomMenuIcon = IsCustomMenuIcon; }
    public String getCustomListIconURL() { return CustomListIconURL; }
    public void setCustomListIconURL(String CustomListIconURL) { this.CustomListIconURL = CustomListIconURL; }
    public String getCustomGridIconURL() { return CustomGridIconURL; }
    public void setCustomGridIconURL(String CustomGridIconURL) { this.CustomGridIconURL = CustomGridIconURL; }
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
    public String getIsAppMenuLink() { return IsAppMenuLink; }
    public void setIsAppMenuLink(String IsAppMenuLink) { this.IsAppMenuLink = IsAppMenuLink; }
    /**
     * Returns the raw text, so numeric ordering needs a parse first: Integer.parseInt("10") gives
     * 10, which sorts after 2. The same call throws NumberFormatException on null or non-digit
     * text.
     */
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getModuleName() { return ModuleName; }
    public void setModuleName(String ModuleName) { this.ModuleName = ModuleName; }
    public String getIconID() { return IconID; }
    public void setIconID(String IconID) { this.IconID = IconID; }
    public String getMenuLinkTypeID() { return MenuLinkTypeID; }
    public void setMenuLinkTypeID(String MenuLinkTypeID) { this.MenuLinkTypeID = MenuLinkTypeID; }
    public String getIsAvailableForMobile() { return IsAvailableForMobile; }
    public void setIsAvailableForMobile(String IsAvailableForMobile) { this.IsAvailableForMobile = IsAvailableForMobile; }
    public String getIsLoadFirstViewRecord() { return IsLoadFirstViewRecord; }
    public void setIsLoadFirstViewRecord(String IsLoadFirstViewRecord) { this.IsLoadFirstViewRecord = IsLoadFirstViewRecord; }
    public String getMenuLinkLoadRecordViewActionTypeID() { return MenuLinkLoadRecordViewActionTypeID; }
    public void setMenuLinkLoadRecordViewActionTypeID(String MenuLinkLoadRecordViewActionTypeID) { this.MenuLinkLoadRecordViewActionTypeID = MenuLinkLoadRecordViewActionTypeID; }
    public String getWebFormTabID() { return WebFormTabID; }
    public void setWebFormTabID(String WebFormTabID) { this.WebFormTabID = WebFormTabID; }
    public String getMobileFormTabID() { return MobileFormTabID; }
    public void setMobileFormTabID(String MobileFormTabID) { this.MobileFormTabID = MobileFormTabID; }
}
