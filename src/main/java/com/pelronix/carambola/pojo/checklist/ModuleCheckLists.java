/*
 * Links a module to a checklist through their ID strings, with an active flag and audit and
 * soft-delete stamps. Each field has a plain getter and setter, and nothing ties ModuleID or
 * ChecklistID to an existing record.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

/**
 * Every field is a nullable String, including ModuleID, ChecklistID and the Is* flags.
 */
public class ModuleCheckLists implements Serializable {
    /**
     * Without a declared serialVersionUID, changing these fields breaks reading back instances
     * serialized earlier.
     */
    public String ModuleCheckListID = null;
    public String ModuleID = null;
    public String ChecklistID = null;
    /**
     * IsActive and IsDeleted are set independently; nothing here stops a link from being both
     * active and deleted.
     */
    public String IsActive = null;
    public String IsDeleted = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    public String getModuleCheckListID() { return ModuleCheckListID; }
    public void setModuleCheckListID(String ModuleCheckListID) { this.ModuleCheckListID = ModuleCheckListID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    /**
     * Returns the ID text, which is null until set, so a lookup keyed on it needs a null guard.
     */
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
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
