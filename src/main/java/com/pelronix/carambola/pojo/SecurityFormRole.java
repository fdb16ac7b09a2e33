/*
 * Holds one row that pairs a security role with a form through the String IDs SecurityRoleID and
 * FormID, together with insert, delete and edit rights. It also holds system, active and deleted
 * flags, a ModuleID, and created, deleted and modified audit values. All sixteen fields are public
 * Strings that start null. Each getter and setter only reads or assigns the field it is named
 * after, so a value written directly and one written by a setter behave the same.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Like SecurityFieldRole but keyed by FormID, with insert, delete and edit flags held as nullable
 * Strings.
 */
public class SecurityFormRole implements Serializable {
    public String SecurityFormRoleID = null;
    public String SecurityRoleID = null;
    /**
     * FormID replaces the FieldID used by SecurityFieldRole; nothing here checks that the ID
     * exists.
     */
    public String FormID = null;
    /**
     * The three rights flags are independent Strings; setting IsInsertable leaves IsDeletable and
     * IsEditable untouched, so each starts null until set.
     */
    public String IsInsertable = null;
    public String IsDeletable = null;
    public String IsEditable = null;
    public String IsSystem = null;
    public String IsActive = null;
    /**
     * IsDeleted is separate from IsDeletable: one is the record's own deleted flag and the other
     * is one of the three rights, and neither setter changes the other.
     */
    public String IsDeleted = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * ModuleID is a plain String with no link to the other IDs; it stays null until assigned.
     */
    public String ModuleID = null;

    public String getSecurityFormRoleID() { return SecurityFormRoleID; }
    public void setSecurityFormRoleID(String SecurityFormRoleID) { this.SecurityFormRoleID = SecurityFormRoleID; }
    public String getSecurityRoleID() { return SecurityRoleID; }
    public void setSecurityRoleID(String SecurityRoleID) { this.SecurityRoleID = SecurityRoleID; }
    public String getFormID() { return FormID; }
    public void setFormID(String FormID) { this.FormID = FormID; }
    public String getIsInsertable() { return IsInsertable; }
    public void setIsInsertable(String IsInsertable) { this.IsInsertable = IsInsertable; }
    public String getIsDeletable() { return IsDeletable; }
    public void setIsDeletable(String IsDeletable) { this.IsDeletable = IsDeletable; }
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
