/*
 * Carries one rule attached to a checklist question: IDs down to the question, a description, the
 * rule text, a maximum value and rule values, with audit and soft-delete stamps. Fields are public
 * with plain getter and setter pairs over the same state, and nothing is validated or derived.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

/**
 * Rules, MaximumValue and RulesValues are kept as raw Strings; any parsing happens at the caller.
 */
public class ChecklistQuesRules implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives the identifier from the class's shape, so
     * changing these fields breaks reading back instances serialized earlier.
     */
    public String ChecklistQuesRulesID = null;
    public String ChecklistID = null;
    public String ChecklistHeaderID = null;
    /**
     * ChecklistQuestionID is the text that ties this rule to a question, so matching a rule to a
     * question is a string comparison.
     */
    public String ChecklistQuestionID = null;
    public String ChecklistRuleDescription = null;
    public String Rules = null;
    /**
     * MaximumValue stays text. A caller checking an answer against it must parse it and handle
     * null or non-numeric text, since Integer.parseInt throws a NumberFormatException on either.
     */
    public String MaximumValue = null;
    public String IsDeleted = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * RulesValues is independent of Rules; setting one leaves the other as it was.
     */
    public String RulesValues = null;

    public String getChecklistQuesRulesID() { return ChecklistQuesRulesID; }
    public void setChecklistQuesRulesID(String ChecklistQuesRulesID) { this.ChecklistQuesRulesID = ChecklistQuesRulesID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getChecklistHeaderID() { return ChecklistHeaderID; }
    public void setChecklistHeaderID(String ChecklistHeaderID) { this.ChecklistHeaderID = ChecklistHeaderID; }
    public String getChecklistQuestionID() { return ChecklistQuestionID; }
    public void setChecklistQuestionID(String ChecklistQuestionID) { this.ChecklistQuestionID = ChecklistQuestionID; }
    public String getChecklistRuleDescription() { return ChecklistRuleDescription; }
    public void setChecklistRuleDescription(String ChecklistRuleDescription) { this.ChecklistRuleDescription = ChecklistRuleDescription; }
    public String getRules() { return Rules; }
    public void setRules(String Rules) { this.Rules = Rules; }
    public String getMaximumValue() { return MaximumValue; }
    public void setMaximumValue(String MaximumValue) { this.MaximumValue = MaximumValue; }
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
    public String getRulesValues() { return RulesValues; }
    public void setRulesValues(String RulesValues) { this.RulesValues = RulesValues; }
}
