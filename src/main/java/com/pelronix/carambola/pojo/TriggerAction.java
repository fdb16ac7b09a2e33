/*
 * Holds one trigger action record as eleven text properties: its identifier and name, an internal
 * name, active and deleted flags, and who created, modified or deleted it and when. Each property
 * is both a public field and a getter/setter pair over that same field, so a write through either
 * path is seen by the other.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Plain holder for one trigger action; every field starts null.
 */
public class TriggerAction implements Serializable {
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String InternalName = null;
    /**
     * The active and deleted flags are plain text and nothing here parses them, so any string or
     * null can be stored and callers must convert it themselves.
     */
    public String IsActive = null;
    public String IsDeleted = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * The identifier is text too; nothing in this class checks its form or uniqueness.
     */
    public String TriggerActionID = null;
    public String TriggerActionName = null;



    /**
     * Accessors add no checks: each getter returns the field as stored, null included, and each
     * setter overwrites it with whatever it is given.
     */
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getTriggerActionID() { return TriggerActionID; }
    public void setTriggerActionID(String TriggerActionID) { this.TriggerActionID = TriggerActionID; }
    public String getTriggerActionName() { return TriggerActionName; }
    public void setTriggerActionName(String TriggerActionName) { this.TriggerActionName = TriggerActionName; }
}
