/*
 * Holds one answered checklist question as a flat record: IDs tying the answer to its checklist,
 * header, question, entry, rule and fixed list, the question text and type, the answer, the
 * comment and photo location, audit and soft-delete stamps, and the mandatory, required, rule and
 * hidden flags. Each field is public and also has a getter and setter pair over the same state, so
 * reading or writing either way sees one value. No logic runs here, and setters store what they
 * are given.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

/**
 * Holds only nullable String fields, so an answer missing any value still serializes, with that
 * field left null.
 */
public class ChecklistQuesAnswer implements Serializable {

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class's shape.
     * Adding, removing or retyping a field makes instances serialized before that change fail to
     * read back with an InvalidClassException.
     */
    public String ChecklistEntryQuesID = null;
    /**
     * IDs are kept as text, so two IDs match only when their strings are equal; "07" and "7" are
     * different keys to equals.
     */
    public String ChecklistID = null;
    public String ChecklistHeaderID = null;
    public String ChecklistQuestionID = null;
    public String QuestionText = null;
    public String ChecklistQuestionTypeID = null;
    /**
     * AnswerText holds the answer as text whatever the question type, so the reader has to parse a
     * numeric or date answer, and null means nothing was set.
     */
    public String AnswerText = null;
    public String IsFlag = null;
    public String CommentsText = null;
    public String ChecklistEntryID = null;
    public String CheckListRulesID = null;
    public String ChecklistFixedListID = null;
    public String PhotoLocation = null;
    /**
     * RowNo is text too, so any ordering by it needs a numeric parse first; a plain string
     * comparison ranks "9" after "10".
     */
    public String RowNo = null;
    /**
     * Deletion is recorded in IsDeleted, DeletedBy and DeletedOn instead of by removing the
     * object; nothing here hides or filters a record whose IsDeleted is set.
     */
    public String IsDeleted = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * Audit times are Strings with no format enforced here, so comparing them as dates means
     * parsing them in whatever format the producer wrote.
     */
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * These mandatory and required flags are Strings, not Booleans, so checks compare text and
     * must treat null as a possible value.
     */
    public String AnswerIsMandatory = null;
    public String CommentIsMandatory = null;
    public String PhotoIsMandatory = null;
    /**
     * IsMandatory, IsCommentsRequired and IsPhotoRequired are separate fields from
     * AnswerIsMandatory, CommentIsMandatory and PhotoIsMandatory. Nothing keeps the two sets in
     * step, so setting one leaves its counterpart unchanged.
     */
    public String IsMandatory = null;
    public String IsCommentsRequired = null;
    public String IsPhotoRequired = null;
    public String IsRules = null;
    public String IsHidden = null;

    /**
     * Each getter returns its public field directly and each setter overwrites it with no check,
     * so a get right after a set returns exactly what was passed, null included.
     */
    public String getChecklistEntryQuesID() { return ChecklistEntryQuesID; }
    public void setChecklistEntryQuesID(String ChecklistEntryQuesID) { this.ChecklistEntryQuesID = ChecklistEntryQuesID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getChecklistHeaderID() { return ChecklistHeaderID; }
    public void setChecklistHeaderID(String ChecklistHeaderID) { this.ChecklistHeaderID = ChecklistHeaderID; }
    public String getChecklistQuestionID() { return ChecklistQuestionID; }
    public void setChecklistQuestionID(String ChecklistQuestionID) { this.ChecklistQuestionID = ChecklistQuestionID; }
    public String getQuestionText() { return QuestionText; }
    public void setQuestionText(String QuestionText) { this.QuestionText = QuestionText; }
    public String getChecklistQuestionTypeID() { return ChecklistQuestionTypeID; }
    public void setChecklistQuestionTypeID(String ChecklistQuestionTypeID) { this.ChecklistQuestionTypeID = ChecklistQuestionTypeID; }
    public String getAnswerText() { return AnswerText; }
    public void setAnswerText(String AnswerText) { this.AnswerText = AnswerText; }
    public String getIsFlag() { return IsFlag; }
    public void setIsFlag(String IsFlag) { this.IsFlag = IsFlag; }
    public String getCommentsText() { return CommentsText; }
    public void setCommentsText(String CommentsText) { this.CommentsText = CommentsText; }
    public String getChecklistEntryID() { return ChecklistEntryID; }
    public void setChecklistEntryID(String ChecklistEntryID) { this.ChecklistEntryID = ChecklistEntryID; }
    public String getCheckListRulesID() { return CheckListRulesID; }
    public void setCheckListRulesID(String CheckListRulesID) { this.CheckListRulesID = CheckListRulesID; }
    public String getChecklistFixedListID() { return ChecklistFixedListID; }
    public void setChecklistFixedListID(String ChecklistFixedListID) { this.ChecklistFixedListID = ChecklistFixedListID; }
    public String getPhotoLocation() { return PhotoLocation; }
    public void setPhotoLocation(String PhotoLocation) { this.PhotoLocation = PhotoLocation; }
    public String getRowNo() { return RowNo; }
    public void setRowNo(String RowNo) { this.RowNo = RowNo; }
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
    /**
     * The flag getters return raw text, so an equals test should be called on a constant string
     * rather than on the returned value, which avoids a NullPointerException while the field is
     * still null.
     */
    public String getAnswerIsMandatory() { return AnswerIsMandatory; }
    public void setAnswerIsMandatory(String AnswerIsMandatory) { this.AnswerIsMandatory = AnswerIsMandatory; }
    public String getCommentIsMandatory() { return CommentIsMandatory; }
    public void setCommentIsMandatory(String CommentIsMandatory) { this.CommentIsMandatory = CommentIsMandatory; }
    public String getPhotoIsMandatory() { return PhotoIsMandatory; }
    public void setPhotoIsMandatory(String PhotoIsMandatory) { this.PhotoIsMandatory = PhotoIsMandatory; }
    public String getIsMandatory() { return IsMandatory; }
    public void setIsMandatory(String IsMandatory) { this.IsMandatory = IsMandatory; }
    public String getIsCommentsRequired() { return IsCommentsRequired; }
    public void setIsCommentsRequired(String IsCommentsRequired) { this.IsCommentsRequired = IsCommentsRequired; }
    public String getIsPhotoRequired() { return IsPhotoRequired; }
    public void setIsPhotoRequired(String IsPhotoRequired) { this.IsPhotoRequired = IsPhotoRequired; }
    public String getIsRules() { return IsRules; }
    public void setIsRules(String IsRules) { this.IsRules = IsRules; }
    public String getIsHidden() { return IsHidden; }
    public void setIsHidden(String IsHidden) { this.IsHidden = IsHidden; }
}
