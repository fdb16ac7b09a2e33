/*
 * Holds one calculation field mapping keyed to a TriggerBuilderID: a module, record and field
 * identifier, a FieldMap text and a MarkerText, together with the deleted flag and who/when audit
 * text. All fourteen properties are nullable Strings exposed both as public fields and through
 * getter/setter pairs over that same storage.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Property names make up the serialized form, and with no serialVersionUID, renaming one breaks
 * reading older serialized copies.
 */
public class TriggerBuilderCalculationFieldMapping implements Serializable {
    public String TriggerBuilderCalculationFieldMappingID = null;
    public String TriggerBuilderID = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * IsDeleted is text, so a deleted row is marked only by whatever string callers agree on; this
     * class does not filter on it.
     */
    public String IsDeleted = null;
    /**
     * ModuleID, RecordID and FieldID are independent text values; nothing here checks that the
     * record or field belongs to the module.
     */
    public String ModuleID = null;
    public String RecordID = null;
    public String FieldID = null;
    /**
     * FieldMap is one string; any mapping structure inside it is left to callers to parse, and it
     * reads as null if never set.
     */
    public String FieldMap = null;
    /**
     * MarkerText is stored verbatim with no escaping or trimming.
     */
    public String MarkerText = null;

    /**
     * Getters return fields unchanged and setters overwrite them, null included, with no
     * validation.
     */
    public String getTriggerBuilderCalculationFieldMappingID() { return TriggerBuilderCalculationFieldMappingID; }
    public void setTriggerBuilderCalculationFieldMappingID(String TriggerBuilderCalculationFieldMappingID) { this.TriggerBuilderCalculationFieldMappingID = TriggerBuilderCalculationFieldMappingID; }
    public String getTriggerBuilderID() { return TriggerBuilderID; }
    public void setTriggerBuilderID(String TriggerBuilderID) { this.TriggerBuilderID = TriggerBuilderID; }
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
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getFieldMap() { return FieldMap; }
    public void setFieldMap(String FieldMap) { this.FieldMap = FieldMap; }
    public String getMarkerText() { return MarkerText; }
    public void setMarkerText(String MarkerText) { this.MarkerText = MarkerText; }
}
