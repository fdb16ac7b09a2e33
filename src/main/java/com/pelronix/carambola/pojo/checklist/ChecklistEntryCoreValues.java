/*
 * Carries one stored value together with the IDs of its entry, checklist and field, a local flag,
 * an internal name, a multi-select flag and audit strings. Each getter and setter pair simply
 * returns or replaces one public String field. The class holds no logic, so every rule about which
 * combinations are valid lives with its callers.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

public class ChecklistEntryCoreValues implements Serializable {
    /**
     * Four ID strings sit side by side. The class never cross-checks them, so a mismatched
     * ChecklistID and ChecklistFieldID is stored without complaint.
     */
    public String ChecklistEntryCoreID = null;
    public String ChecklistEntryID = null;
    public String ChecklistID = null;
    public String ChecklistFieldID = null;
    /**
     * One value per object. The class has no list field, whatever IsMultiSelect holds.
     */
    public String CoreValue = null;
    public String IsLocal = null;
    /**
     * Free text with no format check. Callers comparing it must match case exactly, because
     * String.equals is case-sensitive.
     */
    public String InternalName = null;
    /**
     * This is text, not Boolean. Testing it needs an explicit string comparison, and null stays
     * distinct from every value.
     */
    public String IsMultiSelect = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * IsDeleted is the only deletion field here. There is no DeletedBy or DeletedOn, unlike
     * ChecklistEntryCoreMultiple.
     */
    public String IsDeleted = null;

    /**
     * Plain pass-through accessors. The setters accept null and store it, so a later getter call
     * returns null rather than a default.
     */
    public String getChecklistEntryCoreID() { return ChecklistEntryCoreID; }
    public void setChecklistEntryCoreID(String ChecklistEntryCoreID) { this.ChecklistEntryCoreID = ChecklistEntryCoreID; }
    public String getChecklistEntryID() { return ChecklistEntryID; }
    public void setChecklistEntryID(String ChecklistEntryID) { this.ChecklistEntryID = ChecklistEntryID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getChecklistFieldID() { return ChecklistFieldID; }
    public void setChecklistFieldID(String ChecklistFieldID) { this.ChecklistFieldID = ChecklistFieldID; }
    public String getCoreValue() { return CoreValue; }
    public void setCoreValue(String CoreValue) { this.CoreValue = CoreValue; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    /**
     * Returns the raw flag text. Calling a method such as equals or equalsIgnoreCase on the result
     * throws NullPointerException when the field was never set; "true".equals(getIsMultiSelect())
     * does not.
     */
    public String getIsMultiSelect() { return IsMultiSelect; }
    public void setIsMultiSelect(String IsMultiSelect) { this.IsMultiSelect = IsMultiSelect; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
}
