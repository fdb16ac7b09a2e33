/*
 * Holds one link between a user and a security role, with its own identifier, active and deleted
 * flags, and audit text for creation, change and deletion. All eleven properties are public
 * strings that start as null. Each get/set pair reads or replaces its property directly. It
 * implements Serializable, so an instance can be written whole with Java serialization.
 */
package com.pelronix.carambola.pojo.GlobalSettings;

import java.io.Serializable;

public class UserRoleMapping implements Serializable {
    public String UserSecurityRoleMappingID = null;
    /**
     * UserID and SecurityRoleID are stored independently, and nothing here stops the same pair
     * from appearing in several instances.
     */
    public String UserID = null;
    public String SecurityRoleID = null;
    /**
     * Flags such as IsDeleted and IsActive are strings, not booleans, and stay null until set.
     */
    public String IsDeleted = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * Audit values are free text, so who and when are stored in whatever format they were
     * assigned.
     */
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String IsActive = null;

    public String getUserSecurityRoleMappingID() { return UserSecurityRoleMappingID; }
    public void setUserSecurityRoleMappingID(String UserSecurityRoleMappingID) { this.UserSecurityRoleMappingID = UserSecurityRoleMappingID; }
    public String getUserID() { return UserID; }
    public void setUserID(String UserID) { this.UserID = UserID; }
    public String getSecurityRoleID() { return SecurityRoleID; }
    public void setSecurityRoleID(String SecurityRoleID) { this.SecurityRoleID = SecurityRoleID; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
}
