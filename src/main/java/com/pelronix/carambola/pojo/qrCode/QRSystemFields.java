/*
 * Holds six system values for a record as nullable Strings: who created and last modified it and
 * when, plus who it is assigned to and shared with.
 */
package com.pelronix.carambola.pojo.qrCode;

import java.io.Serializable;

/**
 * Serializable, so any field added here must be serializable too.
 */
public class QRSystemFields implements Serializable {
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * AssignedTo and SharedWith are single Strings with no parsing here, and each stays null until
     * it is set.
     */
    public String AssignedTo = null;
    public String SharedWith = null;

    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getAssignedTo() { return AssignedTo; }
    public void setAssignedTo(String AssignedTo) { this.AssignedTo = AssignedTo; }
    public String getSharedWith() { return SharedWith; }
    public void setSharedWith(String SharedWith) { this.SharedWith = SharedWith; }
}
