/*
 * Holds one record as public String fields: two IDs, a value, a local flag, and created, modified
 * and deleted audit data. Each getter and setter reads or writes its own public field and nothing
 * else. No method validates, converts or relates one field to another, and every field starts null
 * until something assigns it.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

public class ChecklistEntryCoreMultiple implements Serializable {
    /**
     * The two ID fields are plain text. Nothing checks their format, their presence, or whether
     * ChecklistEntryCoreID matches any other object.
     */
    public String ChecklistEntryCoreMultipleID = null;
    public String ChecklistEntryCoreID = null;
    /**
     * Stored exactly as given. A null value and an empty string are different states, and both are
     * possible.
     */
    public String CoreValue = null;
    /**
     * Flags are Strings, so "true" and "True" differ under equals.
     */
    public String IsLocal = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * DeletedBy, DeletedOn and IsDeleted are set independently. Marking IsDeleted leaves the other
     * two unchanged, so callers must keep the trio consistent themselves.
     */
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String IsDeleted = null;

    /**
     * Each accessor touches only the public field with the same name. Direct field writes and
     * setter calls therefore change the same state, and a getter returns whatever reference was
     * last stored, including null.
     */
    public String getChecklistEntryCoreMultipleID() { return ChecklistEntryCoreMultipleID; }
    public void setChecklistEntryCoreMultipleID(String ChecklistEntryCoreMultipleID) { this.ChecklistEntryCoreMultipleID = ChecklistEntryCoreMultipleID; }
    public String getChecklistEntryCoreID() { return ChecklistEntryCoreID; }
    public void setChecklistEntryCoreID(String ChecklistEntryCoreID) { this.ChecklistEntryCoreID = ChecklistEntryCoreID; }
    public String getCoreValue() { return CoreValue; }
    public void setCoreValue(String CoreValue) { this.CoreValue = CoreValue; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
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
