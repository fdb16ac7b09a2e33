/*
 * Holds one application styling and settings record. It covers font colour, size and name for
 * field titles, field values and IMWALL text, and background colours for the header, tab, section
 * and floating button. It also has outline border colours for normal and focused fields, flags for
 * default, active, deleted, branded progress bar and dynamic home page, and audit text. Every
 * property is public and starts as null. Each has a get/set pair that reads or overwrites it
 * directly with no parsing.
 */
package com.pelronix.carambola.pojo.GlobalSettings;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the default ID follows the class shape;
 * adding, removing or retyping a property stops older serialized copies from reading back.
 */
public class Globalsetting implements Serializable {
    /**
     * The identifier is held as text, and nothing here checks that it is set.
     */
    public String GlobalSettingsID = null;
    /**
     * Colours are kept as text in whatever form they were assigned and are not parsed here. A
     * reader that converts them to colour values must handle null and malformed input itself.
     */
    public String AppFieldTitleFontColor = null;
    /**
     * Font sizes are text too, so a value like "14" must be parsed before use. A null or empty
     * value makes a plain Integer.parseInt throw NumberFormatException.
     */
    public String AppFieldTitleFontSize = null;
    public String AppFieldTitleFontName = null;
    /**
     * The only Int property; every other value, font sizes included, is held as nullable text.
     */
    public Integer appFieldTitleFName = null;
    public String AppFieldValueFontColor = null;
    public String AppFieldValueFontSize = null;
    public String AppFieldValueFontName = null;
    public String AppIMWALLFontColor = null;
    public String AppIMWALLFontSize = null;
    public String AppIMWALLFontName = null;
    public String AppHeaderBackgroundColor = null;
    public String AppTabBackgroundColor = null;
    public String AppSectionBackgroundColor = null;
    public String AppFieldOutlineBorderColor = null;
    /**
     * The focused border colour is separate from AppFieldOutlineBorderColor, so setting one leaves
     * the other null if it was never assigned.
     */
    public String AppFieldOutlineBorderFocusColor = null;
    public String IsDeleted = null;
    /**
     * IsDefault, IsActive and IsDeleted are independent text flags, so a record can hold any
     * combination, such as IsDefault and IsDeleted both set. Nothing here reconciles them.
     */
    public String IsDefault = null;
    public String IsActive = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * These trailing flags follow the same pattern: nullable text with no default. A reader must
     * decide what null means for each one.
     */
    public String IsBrandingColorEnabledProgressBar = null;
    public String AppFloatingButtonBackgroundColor = null;
    public String IsEnableDynamicAppHomePage = null;

    public String getGlobalSettingsID() { return GlobalSettingsID; }
    public void setGlobalSettingsID(String GlobalSettingsID) { this.GlobalSettingsID = GlobalSettingsID; }
    public String getAppFieldTitleFontColor() { return AppFieldTitleFontColor; }
    public void setAppFieldTitleFontColor(String AppFieldTitleFontColor) { this.AppFieldTitleFontColor = AppFieldTitleFontColor; }
    public String getAppFieldTitleFontSize() { return AppFieldTitleFontSize; }
    public void setAppFieldTitleFontSize(String AppFieldTitleFontSize) { this.AppFieldTitleFontSize = AppFieldTitleFontSize; }
    public String getAppFieldTitleFontName() { return AppFieldTitleFontName; }
    public void setAppFieldTitleFontName(String AppFieldTitleFontName) { this.AppFieldTitleFontName = AppFieldTitleFontName; }
    public Integer getAppFieldTitleFName() { return appFieldTitleFName; }
    /**
     * Accepts null, which returns the property to its initial unset state.
     */
    public void setAppFieldTitleFName(Integer appFieldTitleFName) { this.appFieldTitleFName = appFieldTitleFName; }
    public String getAppFieldValueFontColor() { return AppFieldValueFontColor; }
    public void setAppFieldValueFontColor(String AppFieldValueFontColor) { this.AppFieldValueFontColor = AppFieldValueFontColor; }
    public String getAppFieldValueFontSize() { return AppFieldValueFontSize; }
    public void setAppFieldValueFontSize(String AppFieldValueFontSize) { this.AppFieldValueFontSize = AppFieldValueFontSize; }
    public String getAppFieldValueFontName() { return AppFieldValueFontName; }
    public void setAppFieldValueFontName(String AppFieldValueFontName) { this.AppFieldValueFontName = AppFieldValueFontName; }
    public String getAppIMWALLFontColor() { return AppIMWALLFontColor; }
    public void setAppIMWALLFontColor(String AppIMWALLFontColor) { this.AppIMWALLFontColor = AppIMWALLFontColor; }
    public String getAppIMWALLFontSize() { return AppIMWALLFontSize; }
    public void setAppIMWALLFontSize(String AppIMWALLFontSize) { this.AppIMWALLFontSize = AppIMWALLFontSize; }
    public String getAppIMWALLFontName() { return AppIMWALLFontName; }
    public void setAppIMWALLFontName(String AppIMWALLFontName) { this.AppIMWALLFontName = AppIMWALLFontName; }
    public String getAppHeaderBackgroundColor() { return AppHeaderBackgroundColor; }
    public void setAppHeaderBackgroundColor(String AppHeaderBackgroundColor) { this.AppHeaderBackgroundColor = AppHeaderBackgroundColor; }
    public String getAppTabBackgroundColor() { return AppTabBackgroundColor; }
    public void setAppTabBackgroundColor(String AppTabBackgroundColor) { this.AppTabBackgroundColor = AppTabBackgroundColor; }
    public String getAppSectionBackgroundColor() { return AppSectionBackgroundColor; }
    public void setAppSectionBackgroundColor(String AppSectionBackgroundColor) { this.AppSectionBackgroundColor = AppSectionBackgroundColor; }
    public String getAppFieldOutlineBorderColor() { return AppFieldOutlineBorderColor; }
    public void setAppFieldOutlineBorderColor(String AppFieldOutlineBorderColor) { this.AppFieldOutlineBorderColor = AppFieldOutlineBorderColor; }
    public String getAppFieldOutlineBorderFocusColor() { return AppFieldOutlineBorderFocusColor; }
    public void setAppFieldOutlineBorderFocusColor(String AppFieldOutlineBorderFocusColor) { this.AppFieldOutlineBorderFocusColor = AppFieldOutlineBorderFocusColor; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsDefault() { return IsDefault; }
    public void setIsDefault(String IsDefault) { this.IsDefault = IsDefault; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getIsBrandingColorEnabledProgressBar() { return IsBrandingColorEnabledProgressBar; }
    public void setIsBrandingColorEnabledProgressBar(String IsBrandingColorEnabledProgressBar) { this.IsBrandingColorEnabledProgressBar = IsBrandingColorEnabledProgressBar; }
    public String getAppFloatingButtonBackgroundColor() { return AppFloatingButtonBackgroundColor; }
    public void setAppFloatingButtonBackgroundColor(String AppFloatingButtonBackgroundColor) { this.AppFloatingButtonBackgroundColor = AppFloatingButtonBackgroundColor; }
    public String getIsEnableDynamicAppHomePage() { return IsEnableDynamicAppHomePage; }
    public void setIsEnableDynamicAppHomePage(String IsEnableDynamicAppHomePage) { this.IsEnableDynamicAppHomePage = IsEnableDynamicAppHomePage; }
}
