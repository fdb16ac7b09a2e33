/*
 * Describes one mobile form as a serializable record: its ID, internal and display names, owning
 * module, layout settings such as column count, page size and sort order, display flags, and
 * created, modified and deleted audit stamps. All twenty-five String fields start null and are
 * public. Each getter and setter passes its value through unchanged, so every parse or default is
 * left to the code that reads the form.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every value here, flags and counts included, is a nullable String, so callers must null-check
 * and parse it. With no serialVersionUID declared, adding or removing a field breaks reading
 * previously serialized instances.
 */
public class MobileForm implements Serializable {
    public String MobileFormID = null;
    public String InternalName = null;
    public String FormName = null;
    public String Description = null;
    /**
     * ModuleID is a text reference; nothing here resolves it to a Module or checks that it is set.
     */
    public String ModuleID = null;
    /**
     * IsActive and IsDeleted are separate flags; nothing here stops a form from being both active
     * and deleted at once.
     */
    public String IsActive = null;
    public String IsCustom = null;
    public String IsSystem = null;
    public String IsQuick = null;
    public String IsMobileView = null;
    public String IsClassicLabel = null;
    /**
     * ColumnInLayout is a count held as text; Integer.parseInt("2") gives 2, while null or ""
     * throws NumberFormatException, so it needs a null and empty check before parsing.
     */
    public String ColumnInLayout = null;
    public String ShowInContextMenu = null;
    /**
     * IMWallPageSize is numeric text like ColumnInLayout and needs the same parsing; it is set
     * independently of ShowIMWall.
     */
    public String IMWallPageSize = null;
    public String ShowIMWall = null;
    public String ShowActivity = null;
    /**
     * SortOrder is text, so comparing forms with String.compareTo puts "10" before "9"; ordering
     * by the parsed number keeps 9 before 10.
     */
    public String SortOrder = null;
    public String IsDisplayFloatingButtonEnabled = null;
    /**
     * Timestamps are kept as unparsed text; nothing here checks their format.
     */
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * DeletedOn, DeletedBy and IsDeleted are written separately, so nothing here keeps them
     * consistent.
     */
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String IsDeleted = null;

    public String getMobileFormID() { return MobileFormID; }
    public void setMobileFormID(String MobileFormID) { this.MobileFormID = MobileFormID; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getFormName() { return FormName; }
    public void setFormName(String FormName) { this.FormName = FormName; }
    public String getDescription() { return Description; }
    public void setDescription(String Description) { this.Description = Description; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsQuick() { return IsQuick; }
    public void setIsQuick(String IsQuick) { this.IsQuick = IsQuick; }
    public String getIsMobileView() { return IsMobileView; }
    public void setIsMobileView(String IsMobileView) { this.IsMobileView = IsMobileView; }
    public String getIsClassicLabel() { return IsClassicLabel; }
    public void setIsClassicLabel(String IsClassicLabel) { this.IsClassicLabel = IsClassicLabel; }
    public String getColumnInLayout() { return ColumnInLayout; }
    public void setColumnInLayout(String ColumnInLayout) { this.ColumnInLayout = ColumnInLayout; }
    public String getShowInContextMenu() { return ShowInContextMenu; }
    public void setShowInContextMenu(String ShowInContextMenu) { this.ShowInContextMenu = ShowInContextMenu; }
    public String getIMWallPageSize() { return IMWallPageSize; }
    public void setIMWallPageSize(String IMWallPageSize) { this.IMWallPageSize = IMWallPageSize; }
    public String getShowIMWall() { return ShowIMWall; }
    public void setShowIMWall(String ShowIMWall) { this.ShowIMWall = ShowIMWall; }
    public String getShowActivity() { return ShowActivity; }
    public void setShowActivity(String ShowActivity) { this.ShowActivity = ShowActivity; }
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getIsDisplayFloatingButtonEnabled() { return IsDisplayFloatingButtonEnabled; }
    public void setIsDisplayFloatingButtonEnabled(String IsDisplayFloatingButtonEnabled) { this.IsDisplayFloatingButtonEnabled = IsDisplayFloatingButtonEnabled; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
}
