/*
 * Links a TriggerActionID to a TriggerOnTypeID under its own TriggerActionOnTypeID, with the usual
 * deleted flag and who/when audit text. Unlike TriggerAction and TriggerOnType it has no active
 * flag, and each property is a public field with a getter and setter over it.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Holds TriggerActionID next to TriggerOnTypeID; every field starts null.
 */
public class TriggerActionOnType implements Serializable {

    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String IsDeleted = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * Both linked identifiers are free text; nothing here checks that they name an existing action
     * or type, and either may stay null.
     */
    public String TriggerActionID = null;
    public String TriggerActionOnTypeID = null;
    public String TriggerOnTypeID = null;

    /**
     * Getters and setters read and write the public fields directly, so they add no validation.
     */
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getTriggerActionID() { return TriggerActionID; }
    public void setTriggerActionID(String TriggerActionID) { this.TriggerActionID = TriggerActionID; }
    public String getTriggerActionOnTypeID() { return TriggerActionOnTypeID; }
    public void setTriggerActionOnTypeID(String TriggerActionOnTypeID) { this.TriggerActionOnTypeID = TriggerActionOnTypeID; }
    public String getTriggerOnTypeID() { return TriggerOnTypeID; }
    public void setTriggerOnTypeID(String TriggerOnTypeID) { this.TriggerOnTypeID = TriggerOnTypeID; }
}
