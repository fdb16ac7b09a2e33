/*
 * Holds one fixed list attached to a checklist field: its own ID, checklist and field IDs, a name,
 * a list ID, a toggle-switch flag, and audit and deletion strings. Each getter and setter reads or
 * writes the public field of the same name. No list contents live in this class; only ListID names
 * them.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

public class ChecklistFixedList implements Serializable {
    /**
     * The ID fields are not cross-checked. ChecklistID and ChecklistFieldID can disagree without
     * any error.
     */
    public String ChecklistFixedListID = null;
    public String ChecklistID = null;
    public String FixedListName = null;
    public String ChecklistFieldID = null;
    /**
     * Holds the ID text only. Looking up the values it refers to is a caller's job.
     */
    public String ListID = null;
    /**
     * This is a nullable string, not a Boolean. Readers must handle null and unexpected text.
     */
    public String IsToggleSwitch = null;
    /**
     * IsDeleted, DeletedOn and DeletedBy are set one at a time, and the class never fills one from
     * another.
     */
    public String IsDeleted = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    /**
     * Straight accessors with no validation. Null is accepted and returned unchanged.
     */
    public String getChecklistFixedListID() { return ChecklistFixedListID; }
    public void setChecklistFixedListID(String ChecklistFixedListID) { this.ChecklistFixedListID = ChecklistFixedListID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getFixedListName() { return FixedListName; }
    public void setFixedListName(String FixedListName) { this.FixedListName = FixedListName; }
    public String getChecklistFieldID() { return ChecklistFieldID; }
    public void setChecklistFieldID(String ChecklistFieldID) { this.ChecklistFieldID = ChecklistFieldID; }
    public String getListID() { return ListID; }
    public void setListID(String ListID) { this.ListID = ListID; }
    /**
     * Returns the stored text, possibly null. A null-safe comparison such as
     * "true".equals(getIsToggleSwitch()) avoids a NullPointerException.
     */
    public String getIsToggleSwitch() { return IsToggleSwitch; }
    public void setIsToggleSwitch(String IsToggleSwitch) { this.IsToggleSwitch = IsToggleSwitch; }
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
