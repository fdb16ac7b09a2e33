/*
 * Holds one checklist entry as serializable nullable text: its checklist, module and record, the
 * users who sign, a KPI total, a next assessment date, notes-accepted and completion details, a
 * local flag and audit fields. Each public field is paired with a getter and setter that read or
 * write it directly. ChecklistData holds a list of these, and ChecklistEntryComments rows carry a
 * field named after this entry's ID, though nothing here enforces that link. No field depends on
 * another, and nothing converts dates, numbers or flags.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

public class ChecklistEntry implements Serializable {

    /**
     * Key of the entry; equals and hashCode are not overridden, so lookups by object need the same
     * instance, not an equal ID.
     */
    public String ChecklistEntryID = null;
    public String ChecklistID = null;
    public String ModuleID = null;
    /**
     * ModuleID and RecordID together name the target record; nothing here checks that the pair is
     * set together.
     */
    public String RecordID = null;
    /**
     * One String, whatever form it takes; nothing here splits it into separate users or counts
     * them.
     */
    public String SignatureUsers = null;
    /**
     * This total is stored as text. Doing arithmetic on it means parsing first, which fails on
     * null or non-numeric content.
     */
    public String ChecklistKPITotal = null;
    /**
     * A date kept as text in whatever format the source uses; comparing two such strings orders
     * them by characters, not by time, unless parsed first.
     */
    public String NextAssessmentDate = null;
    /**
     * The accepted flag, user and time are three separate fields; setting the flag does not fill
     * the other two.
     */
    public String IsNotesAccepted = null;
    public String NotesAcceptedBy = null;
    public String NotesAcceptedOn = null;
    /**
     * The completion flag, user and time are set independently, so a row can carry a CompletedOn
     * value while IsCompleted is null.
     */
    public String IsCompleted = null;
    public String CompletedBy = null;
    public String CompletedOn = null;
    /**
     * Text flag kept apart from the audit fields; nothing here changes it when the entry is
     * modified.
     */
    public String IsLocal = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * Deletion is held as a text flag beside DeletedBy and DeletedOn, and none of the three is set
     * automatically.
     */
    public String IsDeleted = null;



    /**
     * Getters return the field and setters overwrite it without checks, so null is accepted for
     * every field.
     */
    public String getChecklistEntryID() { return ChecklistEntryID; }
    public void setChecklistEntryID(String ChecklistEntryID) { this.ChecklistEntryID = ChecklistEntryID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
    public String getSignatureUsers() { return SignatureUsers; }
    public void setSignatureUsers(String SignatureUsers) { this.SignatureUsers = SignatureUsers; }
    public String getChecklistKPITotal() { return ChecklistKPITotal; }
    public void setChecklistKPITotal(String ChecklistKPITotal) { this.ChecklistKPITotal = ChecklistKPITotal; }
    public String getNextAssessmentDate() { return NextAssessmentDate; }
    public void setNextAssessmentDate(String NextAssessmentDate) { this.NextAssessmentDate = NextAssessmentDate; }
    public String getIsNotesAccepted() { return IsNotesAccepted; }
    public void setIsNotesAccepted(String IsNotesAccepted) { this.IsNotesAccepted = IsNotesAccepted; }
    public String getNotesAcceptedBy() { return NotesAcceptedBy; }
    public void setNotesAcceptedBy(String NotesAcceptedBy) { this.NotesAcceptedBy = NotesAcceptedBy; }
    public String getNotesAcceptedOn() { return NotesAcceptedOn; }
    public void setNotesAcceptedOn(String NotesAcceptedOn) { this.NotesAcceptedOn = NotesAcceptedOn; }
    public String getIsCompleted() { return IsCompleted; }
    public void setIsCompleted(String IsCompleted) { this.IsCompleted = IsCompleted; }
    public String getCompletedBy() { return CompletedBy; }
    public void setCompletedBy(String CompletedBy) { this.CompletedBy = CompletedBy; }
    public String getCompletedOn() { return CompletedOn; }
    public void setCompletedOn(String CompletedOn) { this.CompletedOn = CompletedOn; }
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
