/*
 * Holds one row that pairs a security role with a field through the String IDs SecurityRoleID and
 * FieldID. It also holds view, edit and system flags, active and deleted flags, a ModuleID, and
 * created, deleted and modified audit values. All fifteen fields are public Strings that start
 * null, and each getter and setter only reads or assigns its own field, with no checks. Because
 * every field is a String, Java serialization of an instance needs nothing beyond the Serializable
 * marker.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * IsViewable and IsEditable are nullable Strings, not booleans; null means the value was never
 * set.
 */
public class SecurityFieldRole implements Serializable {
    public String SecurityFieldRoleID = null;
    /**
     * The class does not check that SecurityRoleID or FieldID refer to existing records; any text,
     * or null, is kept as given.
     */
    public String SecurityRoleID = null;
    public String FieldID = null;
    public String IsViewable = null;
    public String IsEditable = null;
    /**
     * IsSystem, IsActive and IsDeleted are also Strings, so each must be compared as text, and an
     * empty string is not the same as null.
     */
    public String IsSystem = null;
    public String IsActive = null;
    public String IsDeleted = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * ModuleID is declared after the audit fields, but its accessors work like the rest; the order
     * of declaration does not change them.
     */
    public String ModuleID = null;

    public String getSecurityFieldRoleID() { return SecurityFieldRoleID; }
    public void setSecurityFieldRoleID(String SecurityFieldRoleID) { this.SecurityFieldRoleID = SecurityFieldRoleID; }
    public String getSecurityRoleID() { return SecurityRoleID; }
    public void setSecurityRoleID(String SecurityRoleID) { this.SecurityRoleID = SecurityRoleID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getIsViewable() { return IsViewable; }
    public void setIsViewable(String IsViewable) { this.IsViewable = IsViewable; }
    public String getIsEditable() { return IsEditable; }
    public void setIsEditable(String IsEditable) { this.IsEditable = IsEditable; }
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
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
}
