/*
 * Holds one free-text comment tied to a checklist entry and a checklist, with a local flag and
 * audit fields, as nullable text in a serializable object. Each public field is paired with a
 * getter and setter that read or write it directly. ChecklistData keeps these in their own list,
 * and nothing here checks the entry they point to.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

public class ChecklistEntryComments implements Serializable {
    public String ChecklistEntryCommentsID = null;
    /**
     * Matches by name ChecklistEntry's ChecklistEntryID; nothing here checks that the entry exists
     * in the same data.
     */
    public String ChecklistEntryID = null;
    /**
     * Repeats a checklist ID that the entry also holds; nothing here keeps the two in step, so
     * they can disagree.
     */
    public String ChecklistID = null;
    /**
     * Free text with no length or null check, so null and an empty string stay distinct.
     */
    public String Comments = null;
    /**
     * A text flag like the entry's own IsLocal, set independently of it.
     */
    public String IsLocal = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String IsDeleted = null;

    /**
     * Each setter overwrites its field with any text or null, and each getter returns the stored
     * value unchanged.
     */
    public String getChecklistEntryCommentsID() { return ChecklistEntryCommentsID; }
    public void setChecklistEntryCommentsID(String ChecklistEntryCommentsID) { this.ChecklistEntryCommentsID = ChecklistEntryCommentsID; }
    public String getChecklistEntryID() { return ChecklistEntryID; }
    public void setChecklistEntryID(String ChecklistEntryID) { this.ChecklistEntryID = ChecklistEntryID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getComments() { return Comments; }
    public void setComments(String Comments) { this.Comments = Comments; }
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
