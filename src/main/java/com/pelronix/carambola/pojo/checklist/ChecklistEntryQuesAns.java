/*
 * Holds one answered question of an entry as String fields. These cover three kinds of response
 * (answer text, photo location and comments), each beside its own mandatory flag, plus a row
 * number, a flag, a rules ID, a hidden flag, a multi-select flag, a local flag and audit strings.
 * The getter and setter pairs only read and write the matching public field. No code here decides
 * whether a mandatory response has been supplied; that check belongs to callers.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field breaks reading earlier serialized instances.
 */
public class ChecklistEntryQuesAns implements Serializable {
    /**
     * The ID strings are never checked against each other or for presence.
     */
    public String ChecklistEntryQuesID = null;
    public String ChecklistEntryID = null;
    public String ChecklistQuestionID = null;
    /**
     * RowNo is text. Ordering rows by the raw string is lexical, so "10" sorts before "2"; parse
     * it first when numeric order is wanted.
     */
    public String RowNo = null;
    /**
     * Each response field has a matching mandatory flag. The class does not enforce that, for
     * example, AnswerText is non-null when AnswerIsMandatory is set.
     */
    public String AnswerText = null;
    public String AnswerIsMandatory = null;
    /**
     * PhotoLocation is stored as given, with no check that it names anything readable.
     */
    public String PhotoLocation = null;
    public String PhotoIsMandatory = null;
    public String CommentsText = null;
    public String CommentIsMandatory = null;
    /**
     * IsFlag, IsHidden and the mandatory flags are independent strings. Setting one never changes
     * another.
     */
    public String IsFlag = null;
    /**
     * Holds a rules ID as text only. No rule is looked up or applied here.
     */
    public String CheckListRulesID = null;
    public String IsHidden = null;

    /**
     * Audit and deletion fields are separate strings. IsDeleted has no DeletedBy or DeletedOn
     * companion in this class.
     */
    public String IsDeleted = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * Only a flag. Any selected values are not stored in this class.
     */
    public String IsMultiSelect = null;

    public String IsLocal = null;

    /**
     * Accessors pass values straight through. Because String is immutable, sharing the stored
     * reference with callers cannot change this object's state.
     */
    public String getChecklistEntryQuesID() { return ChecklistEntryQuesID; }
    public void setChecklistEntryQuesID(String ChecklistEntryQuesID) { this.ChecklistEntryQuesID = ChecklistEntryQuesID; }
    public String getChecklistEntryID() { return ChecklistEntryID; }
    public void setChecklistEntryID(String ChecklistEntryID) { this.ChecklistEntryID = ChecklistEntryID; }
    public String getChecklistQuestionID() { return ChecklistQuestionID; }
    public void setChecklistQuestionID(String ChecklistQuestionID) { this.ChecklistQuestionID = ChecklistQuestionID; }
    public String getRowNo() { return RowNo; }
    public void setRowNo(String RowNo) { this.RowNo = RowNo; }
    public String getAnswerText() { return AnswerText; }
    public void setAnswerText(String AnswerText) { this.AnswerText = AnswerText; }
    /**
     * Returns the flag text exactly as stored, which may be null. Compare with a literal on the
     * left to avoid NullPointerException.
     */
    public String getAnswerIsMandatory() { return AnswerIsMandatory; }
    public void setAnswerIsMandatory(String AnswerIsMandatory) { this.AnswerIsMandatory = AnswerIsMandatory; }
    public String getPhotoLocation() { return PhotoLocation; }
    public void setPhotoLocation(String PhotoLocation) { this.PhotoLocation = PhotoLocation; }
    public String getPhotoIsMandatory() { return PhotoIsMandatory; }
    public void setPhotoIsMandatory(String PhotoIsMandatory) { this.PhotoIsMandatory = PhotoIsMandatory; }
    public String getCommentsText() { return CommentsText; }
    public void setCommentsText(String CommentsText) { this.CommentsText = CommentsText; }
    public String getCommentIsMandatory() { return CommentIsMandatory; }
    public void setCommentIsMandatory(String CommentIsMandatory) { this.CommentIsMandatory = CommentIsMandatory; }
    public String getIsFlag() { return IsFlag; }
    public void setIsFlag(String IsFlag) { this.IsFlag = IsFlag; }
    public String getCheckListRulesID() { return CheckListRulesID; }
    public void setCheckListRulesID(String CheckListRulesID) { this.CheckListRulesID = CheckListRulesID; }
    public String getIsHidden() { return IsHidden; }
    public void setIsHidden(String IsHidden) { this.IsHidden = IsHidden; }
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
    public String getIsMultiSelect() { return IsMultiSelect; }
    public void setIsMultiSelect(String IsMultiSelect) { this.IsMultiSelect = IsMultiSelect; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
}
