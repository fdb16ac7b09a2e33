/*
 * Pairs a source module field with a target module field for one TriggerBuilderID, under its own
 * TriggerBuilderMappingID, with the deleted flag and who/when audit text. Every property is a
 * nullable String held in a public field and reached also through a getter/setter pair over that
 * field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Flags and timestamps are kept as nullable strings, so callers must null-check and convert them
 * before use.
 */
public class TriggerBuilderMapping implements Serializable {
    public String TriggerBuilderMappingID = null;
    /**
     * TriggerBuilderID is free text; several mappings may carry the same one, since nothing here
     * makes it unique.
     */
    public String TriggerBuilderID = null;
    /**
     * Source module and field identifiers are separate values; nothing here checks that the field
     * belongs to the module.
     */
    public String SourceModuleID = null;
    public String SourceModuleFieldID = null;
    /**
     * Target identifiers follow the same rule, and nothing stops source and target from being
     * equal or from only one side being set.
     */
    public String TargetModuleID = null;
    public String TargetModuleFieldID = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;

    /**
     * Accessors neither validate nor default; a getter returns null for anything never set.
     */
    public String getTriggerBuilderMappingID() { return TriggerBuilderMappingID; }
    public void setTriggerBuilderMappingID(String TriggerBuilderMappingID) { this.TriggerBuilderMappingID = TriggerBuilderMappingID; }
    public String getTriggerBuilderID() { return TriggerBuilderID; }
    public void setTriggerBuilderID(String TriggerBuilderID) { this.TriggerBuilderID = TriggerBuilderID; }
    public String getSourceModuleID() { return SourceModuleID; }
    public void setSourceModuleID(String SourceModuleID) { this.SourceModuleID = SourceModuleID; }
    public String getSourceModuleFieldID() { return SourceModuleFieldID; }
    public void setSourceModuleFieldID(String SourceModuleFieldID) { this.SourceModuleFieldID = SourceModuleFieldID; }
    public String getTargetModuleID() { return TargetModuleID; }
    public void setTargetModuleID(String TargetModuleID) { this.TargetModuleID = TargetModuleID; }
    public String getTargetModuleFieldID() { return TargetModuleFieldID; }
    public void setTargetModuleFieldID(String TargetModuleFieldID) { this.TargetModuleFieldID = TargetModuleFieldID; }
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
}
