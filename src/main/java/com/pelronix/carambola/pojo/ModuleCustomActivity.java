/*
 * Holds twelve nullable public String properties: three IDs, a menu flag, a sort key, a delete
 * flag and six audit fields. Each has a getter and setter that only read or replace the field, so
 * direct field access and accessor calls behave the same. No serialVersionUID is declared, so the
 * JVM derives one from the fields, and changing any field makes instances serialized earlier
 * unreadable.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every property, SortOrder included, is a nullable string, so ordering by it without parsing
 * compares text: "10" sorts before "9".
 */
public class ModuleCustomActivity implements Serializable {
    public String ModuleCustomActivityID = null;

    public String ModuleID = null;

    public String ActivityModuleID = null;

    /**
     * IsShowinContextMenu is text, not a boolean, and nothing here maps it to true or false.
     */
    public String IsShowinContextMenu = null;

    public String SortOrder = null;

    public String IsDeleted = null;

    /**
     * CreatedOn, ModifiedOn and DeletedOn are stored unparsed, so comparing them orders by
     * characters, which matches time order only when every value shares one fixed-width format.
     */
    public String CreatedOn = null;

    public String CreatedBy = null;

    public String ModifiedOn = null;

    public String ModifiedBy = null;

    public String DeletedOn = null;

    public String DeletedBy = null;

    /**
     * No accessor checks its value, so a setter called with null clears that property.
     */
    public String getModuleCustomActivityID() { return ModuleCustomActivityID; }
    public void setModuleCustomActivityID(String ModuleCustomActivityID) { this.ModuleCustomActivityID = ModuleCustomActivityID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getActivityModuleID() { return ActivityModuleID; }
    public void setActivityModuleID(String ActivityModuleID) { this.ActivityModuleID = ActivityModuleID; }
    public String getIsShowinContextMenu() { return IsShowinContextMenu; }
    public void setIsShowinContextMenu(String IsShowinContextMenu) { this.IsShowinContextMenu = IsShowinContextMenu; }
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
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
}
