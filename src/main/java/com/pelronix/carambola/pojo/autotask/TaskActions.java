/*
 * Holds one serializable task action row as nullable text: an ID, a name, a text sort order, an
 * active flag and audit fields. Each public field has a getter and setter that read or write it
 * directly, and nothing converts or validates a value.
 */
package com.pelronix.carambola.pojo.autotask;

public class TaskActions implements java.io.Serializable {
    /**
     * ModuleTaskAction refers to this ID by a field of the same name; equals is not overridden, so
     * two rows with the same ID remain distinct objects.
     */
    public String TaskActionID = null;
    public String TaskActionName = null;
    /**
     * SortOrder is a String, so sorting it directly is lexical: "10" sorts before "9".
     */
    public String SortOrder = null;
    /**
     * Text flag with no fixed values here; null means unset, which is not the same as any false
     * spelling.
     */
    public String IsActive = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    /**
     * Nothing ties this flag to DeletedOn or DeletedBy, so callers must set all three for a
     * consistent deleted row.
     */
    public String IsDeleted = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;


    public String getTaskActionID() { return TaskActionID; }
    public void setTaskActionID(String TaskActionID) { this.TaskActionID = TaskActionID; }
    public String getTaskActionName() { return TaskActionName; }
    public void setTaskActionName(String TaskActionName) { this.TaskActionName = TaskActionName; }
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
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
