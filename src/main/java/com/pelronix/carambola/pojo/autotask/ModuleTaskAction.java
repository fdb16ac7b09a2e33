/*
 * Pairs a module ID with a task action ID under its own row ID, and adds create, delete and modify
 * audit fields, as one serializable text record. Public fields and their getters and setters reach
 * the same storage.
 */
package com.pelronix.carambola.pojo.autotask;

/**
 * Every field is a nullable String that defaults to null. Nothing here parses or validates values.
 */
public class ModuleTaskAction implements java.io.Serializable {
    public String ModuleTaskActionID = null;
    /**
     * Matches by name the TaskActionID of TaskActions; nothing here checks that such an action
     * exists or that the pair is unique.
     */
    public String TaskActionID = null;
    public String ModuleID = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    /**
     * The delete flag, time and user are independent fields, so a row can carry a deletion time
     * while the flag is still null.
     */
    public String IsDeleted = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;

    /**
     * Getters return the field reference and setters overwrite it with no check, so null is
     * accepted and erases the earlier value.
     */
    public String getModuleTaskActionID() { return ModuleTaskActionID; }
    public void setModuleTaskActionID(String ModuleTaskActionID) { this.ModuleTaskActionID = ModuleTaskActionID; }
    public String getTaskActionID() { return TaskActionID; }
    public void setTaskActionID(String TaskActionID) { this.TaskActionID = TaskActionID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
}
