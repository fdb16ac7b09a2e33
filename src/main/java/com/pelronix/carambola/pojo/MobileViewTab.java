/*
 * Describes one tab of a mobile view as nineteen public String properties, each with a get/set
 * pair that reads or writes the same field. Besides ids, names, description and audit stamps, it
 * carries visibility flags for the tab and for its filter, all kept as unparsed text. The
 * accessors neither check nor transform values. A change made through a field is visible through
 * its getter, and a change made through a setter is visible through its field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every property starts null. With no serialVersionUID declared, changing the property set changes
 * the computed one.
 */
public class MobileViewTab implements Serializable {
    /**
     * MobileViewTabID and MobileViewID are separate text ids. Nothing here links the tab to a view
     * beyond the stored value.
     */
    public String MobileViewTabID = null;
    public String IsCustom = null;
    public String IsSystem = null;
    public String IsDeleted = null;
    public String IsActive = null;
    public String CreatedBy = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String Description = null;
    public String MobileViewID = null;
    /**
     * InternalName and TabName are stored independently, so changing TabName leaves InternalName
     * as it was.
     */
    public String InternalName = null;
    public String TabName = null;
    /**
     * Held as text: comparing raw strings puts "10" before "2", so parse it to a number before
     * sorting.
     */
    public String SortOrder = null;
    public String CreatedOn = null;
    /**
     * IsFilterVisible and IsFilterPinned are independent flags. Nothing here prevents a
     * combination such as pinned while not visible.
     */
    public String IsFilterVisible = null;
    public String IsFilterPinned = null;
    public String IsVisible = null;
    public String DeletedBy = null;
    public String DeletedOn = null;

    public String getMobileViewTabID() { return MobileViewTabID; }
    public void setMobileViewTabID(String MobileViewTabID) { this.MobileViewTabID = MobileViewTabID; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getDescription() { return Description; }
    public void setDescription(String Description) { this.Description = Description; }
    public String getMobileViewID() { return MobileViewID; }
    public void setMobileViewID(String MobileViewID) { this.MobileViewID = MobileViewID; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getTabName() { return TabName; }
    public void setTabName(String TabName) { this.TabName = TabName; }
    public String getSortOrder() { return SortOrder; }
    /**
     * setSortOrder keeps the text exactly as passed, including any surrounding spaces.
     * Integer.parseInt does not trim, so a stored " 2" throws NumberFormatException when parsed.
     */
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getIsFilterVisible() { return IsFilterVisible; }
    public void setIsFilterVisible(String IsFilterVisible) { this.IsFilterVisible = IsFilterVisible; }
    public String getIsFilterPinned() { return IsFilterPinned; }
    public void setIsFilterPinned(String IsFilterPinned) { this.IsFilterPinned = IsFilterPinned; }
    public String getIsVisible() { return IsVisible; }
    public void setIsVisible(String IsVisible) { this.IsVisible = IsVisible; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
}
