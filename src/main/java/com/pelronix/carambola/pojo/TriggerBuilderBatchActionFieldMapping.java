/*
 * Holds one field assignment keyed to a TriggerBuilderID: which view field it targets, the value
 * to assign, a value type and a day count, plus the deleted flag, who/when audit text and a
 * separate ViewFieldInternalName. Each property is a public String field with a getter/setter pair
 * over the same storage.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every property is nullable and starts null, so each read must handle a value that was never set.
 */
public class TriggerBuilderBatchActionFieldMapping implements Serializable {
    public String TriggerBuilderBatchActionFieldMappingID = null;
    /**
     * TriggerBuilderID holds the same kind of text as the TriggerBuilder property of that name; no
     * link is enforced, so several mappings can carry one ID.
     */
    public String TriggerBuilderID = null;
    public String ViewFieldID = null;
    /**
     * AssignValue, ValueType and DaysCount are all text: a day count must be parsed by the caller,
     * and this class does not check that it is numeric.
     */
    public String AssignValue = null;
    public String ValueType = null;
    public String DaysCount = null;
    public String IsDeleted = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;

    /**
     * ViewFieldInternalName sits apart from ViewFieldID; nothing here keeps the two consistent, so
     * they can disagree.
     */
    public String ViewFieldInternalName = null;

    /**
     * Accessors neither validate nor default: a getter may return null, and a setter accepts null.
     */
    public String getTriggerBuilderBatchActionFieldMappingID() { return TriggerBuilderBatchActionFieldMappingID; }
    public void setTriggerBuilderBatchActionFieldMappingID(String TriggerBuilderBatchActionFieldMappingID) { this.TriggerBuilderBatchActionFieldMappingID = TriggerBuilderBatchActionFieldMappingID; }
    public String getTriggerBuilderID() { return TriggerBuilderID; }
    public void setTriggerBuilderID(String TriggerBuilderID) { this.TriggerBuilderID = TriggerBuilderID; }
    public String getViewFieldID() { return ViewFieldID; }
    public void setViewFieldID(String ViewFieldID) { this.ViewFieldID = ViewFieldID; }
    public String getAssignValue() { return AssignValue; }
    public void setAssignValue(String AssignValue) { this.AssignValue = AssignValue; }
    public String getValueType() { return ValueType; }
    public void setValueType(String ValueType) { this.ValueType = ValueType; }
    public String getDaysCount() { return DaysCount; }
    public void setDaysCount(String DaysCount) { this.DaysCount = DaysCount; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getViewFieldInternalName() { return ViewFieldInternalName; }
    public void setViewFieldInternalName(String ViewFieldInternalName) { this.ViewFieldInternalName = ViewFieldInternalName; }
}
