/*
 * Holds, for one module ID, the role and user ID strings that execution settings apply to, plus an
 * active flag and audit fields, all as nullable text in a serializable object. Each public field
 * is paired with a getter and setter that read or write it directly. Nothing here parses, checks
 * or defaults a value.
 */
package com.pelronix.carambola.pojo.checklist;

public class CheckListExecutionSettings implements java.io.Serializable {
    public String CheckListExecutionSettingsID = null;
    /**
     * One module ID as text; nothing here checks that only one settings row exists per module.
     */
    public String ModuleID = null;
    /**
     * Each of these holds one String as given. Nothing here splits it into separate IDs.
     */
    public String SecurityRoleIDs = null;
    public String SecurityUserIDs = null;
    /**
     * Active and deleted are separate text flags, and nothing stops a row from reading as both.
     */
    public String IsActive = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * Set independently of DeletedBy and DeletedOn; no code here fills the audit fields when this
     * flag changes.
     */
    public String IsDeleted = null;

    /**
     * Each setter overwrites its field with any text or null, and each getter returns the stored
     * value without change.
     */
    public String getCheckListExecutionSettingsID() { return CheckListExecutionSettingsID; }
    public void setCheckListExecutionSettingsID(String CheckListExecutionSettingsID) { this.CheckListExecutionSettingsID = CheckListExecutionSettingsID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getSecurityRoleIDs() { return SecurityRoleIDs; }
    public void setSecurityRoleIDs(String SecurityRoleIDs) { this.SecurityRoleIDs = SecurityRoleIDs; }
    public String getSecurityUserIDs() { return SecurityUserIDs; }
    public void setSecurityUserIDs(String SecurityUserIDs) { this.SecurityUserIDs = SecurityUserIDs; }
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
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
}
