/*
 * Holds one subgrid's security settings: the add, delete and edit flags, a mobile-subgrid flag,
 * and three Strings of role IDs for the add, edit and delete rights. It also holds the subgrid ID,
 * its own record ID, and the deleted flag and audit values. All sixteen fields are public Strings;
 * every field but IsDeleted starts null. Each getter and setter only reads or assigns its own
 * field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class SecuritySubgridRole implements Serializable {
    /**
     * This key ends in Id, not ID as in the other role classes, and its getter and setter use the
     * same spelling.
     */
    public String SecuritySubgridRoleId = null;
    public String SubgridID = null;
    public String IsAddable = null;
    /**
     * IsDeleteable is spelled with an extra e here, unlike IsDeletable elsewhere, and its
     * accessors keep that spelling.
     */
    public String IsDeleteable = null;
    public String IsEditable = null;
    public String IsMobileSubgrid = null;
    /**
     * Plural name but a single String; the class neither splits nor checks it, so any separator is
     * set by the code that writes it.
     */
    public String AddableSecurityRoleIds = null;
    public String EditableSecurityRoleIds = null;
    /**
     * DeleteSecurityRoleIds drops the -able ending used by the other two role-ID fields, and its
     * accessors keep that name.
     */
    public String DeleteSecurityRoleIds = null;
    /**
     * Only field with a non-null default, "0", so a fresh instance never has a null IsDeleted
     * unless one is assigned.
     */
    public String IsDeleted = "0";
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;

    public String getSecuritySubgridRoleId() { return SecuritySubgridRoleId; }
    public void setSecuritySubgridRoleId(String SecuritySubgridRoleId) { this.SecuritySubgridRoleId = SecuritySubgridRoleId; }
    public String getSubgridID() { return SubgridID; }
    public void setSubgridID(String SubgridID) { this.SubgridID = SubgridID; }
    public String getIsAddable() { return IsAddable; }
    public void setIsAddable(String IsAddable) { this.IsAddable = IsAddable; }
    public String getIsDeleteable() { return IsDeleteable; }
    public void setIsDeleteable(String IsDeleteable) { this.IsDeleteable = IsDeleteable; }
    public String getIsEditable() { return IsEditable; }
    public void setIsEditable(String IsEditable) { this.IsEditable = IsEditable; }
    public String getIsMobileSubgrid() { return IsMobileSubgrid; }
    public void setIsMobileSubgrid(String IsMobileSubgrid) { this.IsMobileSubgrid = IsMobileSubgrid; }
    public String getAddableSecurityRoleIds() { return AddableSecurityRoleIds; }
    public void setAddableSecurityRoleIds(String AddableSecurityRoleIds) { this.AddableSecurityRoleIds = AddableSecurityRoleIds; }
    public String getEditableSecurityRoleIds() { return EditableSecurityRoleIds; }
    public void setEditableSecurityRoleIds(String EditableSecurityRoleIds) { this.EditableSecurityRoleIds = EditableSecurityRoleIds; }
    public String getDeleteSecurityRoleIds() { return DeleteSecurityRoleIds; }
    public void setDeleteSecurityRoleIds(String DeleteSecurityRoleIds) { this.DeleteSecurityRoleIds = DeleteSecurityRoleIds; }
    public String getIsDeleted() { return IsDeleted; }
    /**
     * The setter accepts any value, null included, so after setIsDeleted(null) the getter returns
     * null even though the field started as "0".
     */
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
}
