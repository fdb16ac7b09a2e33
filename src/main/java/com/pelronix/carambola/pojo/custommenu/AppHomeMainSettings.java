/*
 * Holds the home screen's look and its settings menu options: menu fonts and colours, column
 * layouts and logos per device, background colours and images, a powered-by logo mode and
 * position, hide flags, a privacy policy URL, and audit and soft-delete stamps. Only
 * PoweredByPosition carries @SerializedName; the other fields take their JSON keys from their
 * names under Gson's naming policy. Each field has a getter and setter pair and starts null, so a
 * caller must supply its own default for any setting left unset.
 */
package com.pelronix.carambola.pojo.custommenu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Colours, font sizes, column layouts, URLs and Is* flags are all raw nullable Strings. Their text
 * form depends on whoever sets them.
 */
public class AppHomeMainSettings implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the fields, and adding a setting
     * here makes copies serialized earlier fail to read back.
     */
    public String AppHomeMainSettingsID = null;
    public String MenuItemFontName = null;
    /**
     * Colours are kept as text, so turning one into a colour value needs a parse that copes with
     * null and malformed strings.
     */
    public String MenuItemFontColor = null;
    /**
     * Font size is text too, so a numeric size needs parsing, with a fallback for null or
     * non-numeric values.
     */
    public String MenuItemFontSize = null;
    /**
     * The single and multi background colours are separate fields; nothing here picks which one
     * applies.
     */
    public String MenuItemBackgroundColorSingle = null;
    public String MenuItemBackgroundColorMulti = null;
    public String HomeScreenBackgroundColor = null;
    public String IsHideMenuItemText = null;
    /**
     * Mobile and tablet layouts and logos are separate fields, so a change meant for both device
     * kinds has to set both.
     */
    public String MobileColumnLayout = null;
    /**
     * URLs are stored as given; nothing here checks that they are present or well formed.
     */
    public String MobileLogoURL = null;
    public String TabletColumnLayout = null;
    public String TabletLogoURL = null;
    /**
     * PoweredByLogoMode and PoweredByPosition are independent fields; setting one leaves the other
     * unchanged.
     */
    public String PoweredByLogoMode = null;
    public String SettingMenuBackgroundColor = null;
    public String SettingMenuPosition = null;
    public String SettingIconTextFontColor = null;
    /**
     * PrivacyPolicyURL is null until set, so a caller opening it needs a null or empty check
     * first.
     */
    public String PrivacyPolicyURL = null;
    public String IsHideSettingMenuText = null;
    /**
     * IsActive and IsDeleted are separate text flags; nothing here stops a settings row from being
     * both active and deleted.
     */
    public String IsActive = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    /**
     * The hide flags are text, not booleans, so each caller decides which strings mean hide, and a
     * null flag matches no string under equals.
     */
    public String IsHideMainLogo = null;
    public String IsHideNavigationBar = null;

    /**
     * JSON key spells "Poweredby" with a lowercase b. Without this annotation Gson would leave the
     * property null.
     */
    @SerializedName("PoweredbyPosition")
    public String PoweredByPosition = null;
    /**
     * Background image URLs are per device and separate from the background colour fields; nothing
     * here decides which takes precedence.
     */
    public String MobileBackgroundImageURL = null;
    public String TabletBackgroundImageURL = null;

    public String getAppHomeMainSettingsID() { return AppHomeMainSettingsID; }
    public void setAppHomeMainSettingsID(String AppHomeMainSettingsID) { this.AppHomeMainSettingsID = AppHomeMainSettingsID; }
    public String getMenuItemFontName() { return MenuItemFontName; }
    public void setMenuItemFontName(String MenuItemFontName) { this.MenuItemFontName = MenuItemFontName; }
    public String getMenuItemFontColor() { return MenuItemFontColor; }
    public void setMenuItemFontColor(String MenuItemFontColor) { this.MenuItemFontColor = MenuItemFontColor; }
    public String getMenuItemFontSize() { return MenuItemFontSize; }
    public void setMenuItemFontSize(String MenuItemFontSize) { this.MenuItemFontSize = MenuItemFontSize; }
    public String getMenuItemBackgroundColorSingle() { return MenuItemBackgroundColorSingle; }
    public void setMenuItemBackgroundColorSingle(String MenuItemBackgroundColorSingle) { this.MenuItemBackgroundColorSingle = MenuItemBackgroundColorSingle; }
    public String getMenuItemBackgroundColorMulti() { return MenuItemBackgroundColorMulti; }
    public void setMenuItemBackgroundColorMulti(String MenuItemBackgroundColorMulti) { this.MenuItemBackgroundColorMulti = MenuItemBackgroundColorMulti; }
    public String getHomeScreenBackgroundColor() { return HomeScreenBackgroundColor; }
    public void setHomeScreenBackgroundColor(String HomeScreenBackgroundColor) { this.HomeScreenBackgroundColor = HomeScreenBackgroundColor; }
    public String getIsHideMenuItemText() { return IsHideMenuItemText; }
    public void setIsHideMenuItemText(String IsHideMenuItemText) { this.IsHideMenuItemText = IsHideMenuItemText; }
    public String getMobileColumnLayout() { return MobileColumnLayout; }
    public void setMobileColumnLayout(String MobileColumnLayout) { this.MobileColumnLayout = MobileColumnLayout; }
    public String getMobileLogoURL() { return MobileLogoURL; }
    public void setMobileLogoURL(String MobileLogoURL) { this.MobileLogoURL = MobileLogoURL; }
    public String getTabletColumnLayout() { return TabletColumnLayout; }
    public void setTabletColumnLayout(String TabletColumnLayout) { this.TabletColumnLayout = TabletColumnLayout; }
    public String getTabletLogoURL() { return TabletLogoURL; }
    public void setTabletLogoURL(String TabletLogoURL) { this.TabletLogoURL = TabletLogoURL; }
    public String getPoweredByLogoMode() { return PoweredByLogoMode; }
    public void setPoweredByLogoMode(String PoweredByLogoMode) { this.PoweredByLogoMode = PoweredByLogoMode; }
    public String getSettingMenuBackgroundColor() { return SettingMenuBackgroundColor; }
    public void setSettingMenuBackgroundColor(String SettingMenuBackgroundColor) { this.SettingMenuBackgroundColor = SettingMenuBackgroundColor; }
    public String getSettingMenuPosition() { return SettingMenuPosition; }
    public void setSettingMenuPosition(String SettingMenuPosition) { this.SettingMenuPosition = SettingMenuPosition; }
    public String getSettingIconTextFontColor() { return SettingIconTextFontColor; }
    public void setSettingIconTextFontColor(String SettingIconTextFontColor) { this.SettingIconTextFontColor = SettingIconTextFontColor; }
    public String getPrivacyPolicyURL() { return PrivacyPolicyURL; }
    public void setPrivacyPolicyURL(String PrivacyPolicyURL) { this.PrivacyPolicyURL = PrivacyPolicyURL; }
    public String getIsHideSettingMenuText() { return IsHideSettingMenuText; }
    public void setIsHideSettingMenuText(String IsHideSettingMenuText) { this.IsHideSettingMenuText = IsHideSettingMenuText; }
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
    public String getIsHideMainLogo() { return IsHideMainLogo; }
    public void setIsHideMainLogo(String IsHideMainLogo) { this.IsHideMainLogo = IsHideMainLogo; }
    public String getIsHideNavigationBar() { return IsHideNavigationBar; }
    public void setIsHideNavigationBar(String IsHideNavigationBar) { this.IsHideNavigationBar = IsHideNavigationBar; }
    /**
     * The getter and setter use the Java name PoweredByPosition and only the JSON key differs, so
     * code calling them is unaffected by the annotation.
     */
    public String getPoweredByPosition() { return PoweredByPosition; }
    public void setPoweredByPosition(String PoweredByPosition) { this.PoweredByPosition = PoweredByPosition; }
    public String getMobileBackgroundImageURL() { return MobileBackgroundImageURL; }
    public void setMobileBackgroundImageURL(String MobileBackgroundImageURL) { this.MobileBackgroundImageURL = MobileBackgroundImageURL; }
    public String getTabletBackgroundImageURL() { return TabletBackgroundImageURL; }
    /**
     * setTabletBackgroundImageURL, like every setter here, overwrites its field with no check,
     * null included.
     */
    public void setTabletBackgroundImageURL(String TabletBackgroundImageURL) { this.TabletBackgroundImageURL = TabletBackgroundImageURL; }
}
