/*
 * Describes one configured trigger as text: an associated identifier and a form identifier, the
 * action and trigger-on type it refers to by identifier, eight numbered action values, a save-on
 * field, source and target primary-field text, and copy, overwrite, web, form and batch flags.
 * Numbers, flags and lists all reach callers unparsed. Every property is a public field plus a
 * getter/setter pair over the same storage, and nothing ties properties together, so any
 * combination of nulls can be stored.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or renaming a property changes the computed
 * one and older serialized instances fail to deserialize.
 */
public class TriggerBuilder implements Serializable {

    /**
     * The associated and form identifiers are independent nullable properties; nothing here
     * requires one, both or neither to be set.
     */
    public String AssociatedID = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String FormID = null;
    public String IsActive = null;
    public String IsDeleted = null;
    /**
     * The web, active and deleted flags are text, not Boolean, so callers must decide how to read
     * each value, including null.
     */
    public String IsWebTrigger = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * TriggerActionID and TriggerOnTypeID share names with the identifier properties of
     * TriggerAction and TriggerOnType; this class holds only the text and does not check it
     * against those records.
     */
    public String TriggerActionID = null;
    public String TriggerBuilderID = null;
    public String TriggerOnTypeID = null;
    /**
     * Eight numbered action values with no meaning fixed in this class; each is independent and
     * nullable, and they are not held as an array, so code that walks them must name each one.
     */
    public String ActionValue1 = null;
    public String ActionValue2 = null;
    public String ActionValue3 = null;
    public String ActionValue4 = null;
    public String ActionValue5 = null;
    public String ActionValue6 = null;
    public String ActionValue7 = null;
    public String ActionValue8 = null;
    /**
     * SaveOnFieldID is stored as given; nothing here checks it against any field.
     */
    public String SaveOnFieldID = null;
    /**
     * The source and target primary-field properties are single strings; any structure inside them
     * is left for callers to parse.
     */
    public String SourceModulePrimaryFields = null;
    public String TargetModulePrimaryFields = null;
    /**
     * IsOverwrite and IsBatchProcessCopyData are further text flags; nothing here relates them to
     * each other or to the batch identifier below.
     */
    public String IsOverwrite = null;
    public String IsBatchProcessCopyData = null;

    /**
     * IsFormTrigger and IsWebTrigger are stored separately, so both, one or neither may be set at
     * once.
     */
    public String IsFormTrigger = null;
    /**
     * Unlike every other property this one is non-null and starts empty, so reads need no null
     * check.
     */
    public String BatchProcessTriggerBuilderID = "";

    /**
     * Each getter returns its field unchanged and each setter stores its argument, null included,
     * so the accessors and the public fields are interchangeable.
     */
    public String getAssociatedID() { return AssociatedID; }
    public void setAssociatedID(String AssociatedID) { this.AssociatedID = AssociatedID; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getFormID() { return FormID; }
    public void setFormID(String FormID) { this.FormID = FormID; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsWebTrigger() { return IsWebTrigger; }
    public void setIsWebTrigger(String IsWebTrigger) { this.IsWebTrigger = IsWebTrigger; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getTriggerActionID() { return TriggerActionID; }
    public void setTriggerActionID(String TriggerActionID) { this.TriggerActionID = TriggerActionID; }
    public String getTriggerBuilderID() { return TriggerBuilderID; }
    public void setTriggerBuilderID(String TriggerBuilderID) { this.TriggerBuilderID = TriggerBuilderID; }
    public String getTriggerOnTypeID() { return TriggerOnTypeID; }
    public void setTriggerOnTypeID(String TriggerOnTypeID) { this.TriggerOnTypeID = TriggerOnTypeID; }
    public String getActionValue1() { return ActionValue1; }
    public void setActionValue1(String ActionValue1) { this.ActionValue1 = ActionValue1; }
    public String getActionValue2() { return ActionValue2; }
    public void setActionValue2(String ActionValue2) { this.ActionValue2 = ActionValue2; }
    public String getActionValue3() { return ActionValue3; }
    public void setActionValue3(String ActionValue3) { this.ActionValue3 = ActionValue3; }
    public String getActionValue4() { return ActionValue4; }
    public void setActionValue4(String ActionValue4) { this.ActionValue4 = ActionValue4; }
    public String getActionValue5() { return ActionValue5; }
    public void setActionValue5(String ActionValue5) { this.ActionValue5 = ActionValue5; }
    public String getActionValue6() { return ActionValue6; }
    public void setActionValue6(String ActionValue6) { this.ActionValue6 = ActionValue6; }
    public String getActionValue7() { return ActionValue7; }
    public void setActionValue7(String ActionValue7) { this.ActionValue7 = ActionValue7; }
    public String getActionValue8() { return ActionValue8; }
    public void setActionValue8(String ActionValue8) { this.ActionValue8 = ActionValue8; }
    public String getSaveOnFieldID() { return SaveOnFieldID; }
    public void setSaveOnFieldID(String SaveOnFieldID) { this.SaveOnFieldID = SaveOnFieldID; }
    public String getSourceModulePrimaryFields() { return SourceModulePrimaryFields; }
    public void setSourceModulePrimaryFields(String SourceModulePrimaryFields) { this.SourceModulePrimaryFields = SourceModulePrimaryFields; }
    public String getTargetModulePrimaryFields() { return TargetModulePrimaryFields; }
    public void setTargetModulePrimaryFields(String TargetModulePrimaryFields) { this.TargetModulePrimaryFields = TargetModulePrimaryFields; }
    public String getIsOverwrite() { return IsOverwrite; }
    public void setIsOverwrite(String IsOverwrite) { this.IsOverwrite = IsOverwrite; }
    public String getIsBatchProcessCopyData() { return IsBatchProcessCopyData; }
    public void setIsBatchProcessCopyData(String IsBatchProcessCopyData) { this.IsBatchProcessCopyData = IsBatchProcessCopyData; }
    public String getIsFormTrigger() { return IsFormTrigger; }
    public void setIsFormTrigger(String IsFormTrigger) { this.IsFormTrigger = IsFormTrigger; }
    /**
     * The setter can store null here, which undoes the empty-string default described on the
     * field.
     */
    public String getBatchProcessTriggerBuilderID() { return BatchProcessTriggerBuilderID; }
    public void setBatchProcessTriggerBuilderID(String BatchProcessTriggerBuilderID) { this.BatchProcessTriggerBuilderID = BatchProcessTriggerBuilderID; }
}
