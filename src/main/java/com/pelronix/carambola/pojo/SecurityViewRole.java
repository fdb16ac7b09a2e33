/*
 * Holds one row that pairs a security role with a view through the String IDs SecurityRoleID and
 * ViewID. It carries viewable, deletable, exportable and importable rights, active and deleted
 * flags, a ModuleID, and audit values. The sixteen fields are declared in alphabetical order, not
 * grouped by use, and each getter and setter only reads or assigns its own field. Every field is a
 * String, so Java serialization needs no custom handling.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every field here, the Is* flags included, is a nullable String and stays null until assigned.
 */
public class SecurityViewRole implements Serializable {
    /**
     * Declaration order is alphabetical; it has no effect on the accessors, which find each field
     * by name.
     */
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String IsActive = null;
    /**
     * IsDeletable and IsDeleted are separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    public String IsDeletable = null;
    public String IsDeleted = null;
    /**
     * IsExportable and IsImportable are independent; either may be set while the other stays null.
     */
    public String IsExportable = null;
    public String IsImportable = null;
    public String IsViewable = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String ModuleID = null;
    public String SecurityRoleID = null;
    public String SecurityViewRoleID = null;
    /**
     * ViewID takes the place of FormID or FieldID in the other role classes; nothing here checks
     * it.
     */
    public String ViewID = null;

    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeletable() { return IsDeletable; }
    public void setIsDeletable(String IsDeletable) { this.IsDeletable = IsDeletable; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsExportable() { return IsExportable; }
    public void setIsExportable(String IsExportable) { this.IsExportable = IsExportable; }
    public String getIsImportable() { return IsImportable; }
    public void setIsImportable(String IsImportable) { this.IsImportable = IsImportable; }
    public String getIsViewable() { return IsViewable; }
    public void setIsViewable(String IsViewable) { this.IsViewable = IsViewable; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getSecurityRoleID() { return SecurityRoleID; }
    public void setSecurityRoleID(String SecurityRoleID) { this.SecurityRoleID = SecurityRoleID; }
    public String getSecurityViewRoleID() { return SecurityViewRoleID; }
    public void setSecurityViewRoleID(String SecurityViewRoleID) { this.SecurityViewRoleID = SecurityViewRoleID; }
    public String getViewID() { return ViewID; }
    public void setViewID(String ViewID) { this.ViewID = ViewID; }
}
