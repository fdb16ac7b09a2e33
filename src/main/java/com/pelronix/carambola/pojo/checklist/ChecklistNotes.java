/*
 * Holds one note of a checklist: its ID, the checklist ID, a note type, a description, and
 * deletion and audit strings. Each getter and setter reads or writes one public field with no
 * checks. The class keeps no collection of notes, so grouping several notes under one ChecklistID
 * is up to callers.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

/**
 * Every field is a nullable String that stays null until assigned, so readers must null-check each
 * one.
 */
public class ChecklistNotes implements Serializable {
    /**
     * The ID field spells "CheckListNotesID" with a capital L, unlike "ChecklistID" below.
     * Reflection or string lookups must use the exact spelling.
     */
    public String CheckListNotesID = null;
    public String ChecklistID = null;
    /**
     * Type text with no fixed set enforced here. Comparisons are case-sensitive.
     */
    public String NotesType = null;
    /**
     * Free text, stored without trimming or length limits.
     */
    public String NotesDescription = null;
    /**
     * IsDeleted, DeletedBy and DeletedOn are independent. Setting the flag leaves the other two as
     * they were.
     */
    public String IsDeleted = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;

    /**
     * The getter and setter keep the field's "CheckList" spelling, so the accessor names differ in
     * case from getChecklistID.
     */
    public String getCheckListNotesID() { return CheckListNotesID; }
    public void setCheckListNotesID(String CheckListNotesID) { this.CheckListNotesID = CheckListNotesID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getNotesType() { return NotesType; }
    public void setNotesType(String NotesType) { this.NotesType = NotesType; }
    public String getNotesDescription() { return NotesDescription; }
    public void setNotesDescription(String NotesDescription) { this.NotesDescription = NotesDescription; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
}
