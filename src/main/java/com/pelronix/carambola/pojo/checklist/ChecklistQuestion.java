/*
 * Describes one checklist question as shown and answered: its IDs, text, type, fixed list,
 * weightage and row order, the mandatory, comment, photo, rule and hidden flags, a maximum value
 * and rule values, plus audit stamps. Beside these record fields it keeps per-question working
 * state: a nested answer object created with the question, a nullable switch value, a refresh
 * marker, a skip marker and skip rules text. Everything is public with getter and setter pairs,
 * and two of those pairs reach the same refresh field.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

public class ChecklistQuestion implements Serializable {
    /**
     * No serialVersionUID is declared, so any field change here makes questions serialized earlier
     * unreadable.
     */
    public String ChecklistQuestionID = null;
    public String ChecklistID = null;
    public String ChecklistHeaderID = null;
    public String QuestionText = null;
    public String ChecklistQuestionTypeID = null;
    public String ChecklistFixedListID = null;
    /**
     * Weightage is text, so totalling weights means parsing each one and deciding what a null or
     * non-numeric value counts as.
     */
    public String Weightage = null;
    public String RowNo = null;
    public String IsDeleted = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsMandatory = null;
    public String IsCommentsRequired = null;
    public String IsPhotoRequired = null;
    /**
     * MaximumValue and RulesValues are held on the question itself; nothing here keeps them in
     * step with any rule record.
     */
    public String MaximumValue = null;
    public String IsRules = null;
    public String IsHidden = null;
    public String RulesValues = null;
    /**
     * Created non-null for each question, and it must be Serializable or serializing the question
     * fails.
     */
    public ChecklistEntryQuesAns AnswerByQuestion = new ChecklistEntryQuesAns();
    /**
     * Nullable, so it has a third state, null, separate from true and false.
     */
    public Boolean SwitchOn = null;
    /**
     * isRefresh is a primitive boolean starting false, so unlike SwitchOn it has no unset state.
     */
    public boolean isRefresh = false;
    /**
     * Plain Booleans defaulting to false, unlike the String flags above.
     */
    public boolean IsSkip = false;
    /**
     * skipRules is text kept beside IsSkip; setting one does not change the other.
     */
    public String skipRules = null;

    public String getChecklistQuestionID() { return ChecklistQuestionID; }
    public void setChecklistQuestionID(String ChecklistQuestionID) { this.ChecklistQuestionID = ChecklistQuestionID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getChecklistHeaderID() { return ChecklistHeaderID; }
    public void setChecklistHeaderID(String ChecklistHeaderID) { this.ChecklistHeaderID = ChecklistHeaderID; }
    public String getQuestionText() { return QuestionText; }
    public void setQuestionText(String QuestionText) { this.QuestionText = QuestionText; }
    public String getChecklistQuestionTypeID() { return ChecklistQuestionTypeID; }
    public void setChecklistQuestionTypeID(String ChecklistQuestionTypeID) { this.ChecklistQuestionTypeID = ChecklistQuestionTypeID; }
    public String getChecklistFixedListID() { return ChecklistFixedListID; }
    public void setChecklistFixedListID(String ChecklistFixedListID) { this.ChecklistFixedListID = ChecklistFixedListID; }
    public String getWeightage() { return Weightage; }
    public void setWeightage(String Weightage) { this.Weightage = Weightage; }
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
    public String getIsMandatory() { return IsMandatory; }
    public void setIsMandatory(String IsMandatory) { this.IsMandatory = IsMandatory; }
    public String getIsCommentsRequired() { return IsCommentsRequired; }
    public void setIsCommentsRequired(String IsCommentsRequired) { this.IsCommentsRequired = IsCommentsRequired; }
    public String getIsPhotoRequired() { return IsPhotoRequired; }
    public void setIsPhotoRequired(String IsPhotoRequired) { this.IsPhotoRequired = IsPhotoRequired; }
    public String getMaximumValue() { return MaximumValue; }
    public void setMaximumValue(String MaximumValue) { this.MaximumValue = MaximumValue; }
    public String getIsRules() { return IsRules; }
    public void setIsRules(String IsRules) { this.IsRules = IsRules; }
    public String getIsHidden() { return IsHidden; }
    public void setIsHidden(String IsHidden) { this.IsHidden = IsHidden; }
    public String getRulesValues() { return RulesValues; }
    public void setRulesValues(String RulesValues) { this.RulesValues = RulesValues; }
    /**
     * Returns the held instance, not a copy, so changes made through the returned object alter
     * this question's answer.
     */
    public ChecklistEntryQuesAns getAnswerByQuestion() { return AnswerByQuestion; }
    /**
     * Accepts null, so the non-null default answer holds only until a caller passes null here.
     */
    public void setAnswerByQuestion(ChecklistEntryQuesAns AnswerByQuestion) { this.AnswerByQuestion = AnswerByQuestion; }
    /**
     * Returns the boxed Boolean; assigning it to a boolean unboxes it and throws a
     * NullPointerException while the field is null.
     */
    public Boolean getSwitchOn() { return SwitchOn; }
    public void setSwitchOn(Boolean SwitchOn) { this.SwitchOn = SwitchOn; }
    public boolean getIsRefresh() { return isRefresh; }
    public void setIsRefresh(boolean isRefresh) { this.isRefresh = isRefresh; }
    /**
     * A second accessor pair over isRefresh, the same field that getIsRefresh and setIsRefresh
     * use, so a change through either pair shows through the other.
     */
    public boolean getRefresh() { return isRefresh; }
    public void setRefresh(boolean isRefresh) { this.isRefresh = isRefresh; }
    public boolean getIsSkip() { return IsSkip; }
    /**
     * setIsSkip only stores the flag; skipRules and the question's other fields are not touched.
     */
    public void setIsSkip(boolean IsSkip) { this.IsSkip = IsSkip; }
    public String getSkipRules() { return skipRules; }
    public void setSkipRules(String skipRules) { this.skipRules = skipRules; }
}
