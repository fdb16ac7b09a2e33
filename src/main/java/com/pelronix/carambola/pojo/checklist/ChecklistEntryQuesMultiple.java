/*
 * Holds one selected list value of an entry question: its own ID, the ID of the question it
 * belongs to, and a ListValueID, plus local, audit and deletion strings. Each getter and setter
 * reads or writes one public field with no checks. Several of these objects can share one
 * ChecklistEntryQuesID, and nothing in the class prevents duplicates.
 */
package com.pelronix.carambola.pojo.checklist;

/**
 * Unlike its sibling classes this is not Serializable, so ObjectOutputStream rejects it, even as a
 * field of a serialized object.
 */
public class ChecklistEntryQuesMultiple {
    /**
     * Nothing stops two objects from carrying the same ChecklistEntryQuesID and ListValueID pair.
     */
    public String ChecklistEntryQuesMultipleID = null;
    public String ChecklistEntryQuesID = null;
    public String ListValueID = null;

    /**
     * IsDeleted, DeletedOn and DeletedBy are assigned separately. Setting IsDeleted does not fill
     * or clear the other two.
     */
    public String IsDeleted = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * Free-text flag. "true", "True" and "1" are all different values under equals.
     */
    public String IsLocal = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    /**
     * Simple pass-through accessors. A setter given null stores null, and the matching getter then
     * returns null.
     */
    public String getChecklistEntryQuesMultipleID() { return ChecklistEntryQuesMultipleID; }
    public void setChecklistEntryQuesMultipleID(String ChecklistEntryQuesMultipleID) { this.ChecklistEntryQuesMultipleID = ChecklistEntryQuesMultipleID; }
    public String getChecklistEntryQuesID() { return ChecklistEntryQuesID; }
    public void setChecklistEntryQuesID(String ChecklistEntryQuesID) { this.ChecklistEntryQuesID = ChecklistEntryQuesID; }
    public String getListValueID() { return ListValueID; }
    public void setListValueID(String ListValueID) { this.ListValueID = ListValueID; }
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
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
}
