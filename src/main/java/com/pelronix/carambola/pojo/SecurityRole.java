/*
 * Holds one security role as twelve public String fields: the role's ID and name, an organization
 * ID, system, active and deleted flags, and created, deleted and modified audit values. Every
 * field starts null, and each accessor only reads or assigns its own field, with no checks or
 * conversion. The role's SecurityRoleID has the same name and type as the field used by the
 * per-field, per-form and per-view role classes.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Being Serializable with only String fields, an instance can be written with Java serialization
 * as it is.
 */
public class SecurityRole implements Serializable {
    public String SecurityRoleID = null;
    /**
     * Spelled with a z here, while Organisation's own key is OrganisationID.
     */
    public String OrganizationID = null;
    public String SecurityRoleName = null;
    public String IsSystem = null;
    public String IsActive = null;
    public String IsDeleted = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;

    public String getSecurityRoleID() { return SecurityRoleID; }
    public void setSecurityRoleID(String SecurityRoleID) { this.SecurityRoleID = SecurityRoleID; }
    /**
     * The getter and setter keep the z spelling too, so any code that looks up this value by name
     * has to use OrganizationID.
     */
    public String getOrganizationID() { return OrganizationID; }
    public void setOrganizationID(String OrganizationID) { this.OrganizationID = OrganizationID; }
    public String getSecurityRoleName() { return SecurityRoleName; }
    /**
     * The name is stored as given; nothing trims it or checks that it is unique.
     */
    public void setSecurityRoleName(String SecurityRoleName) { this.SecurityRoleName = SecurityRoleName; }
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
}
