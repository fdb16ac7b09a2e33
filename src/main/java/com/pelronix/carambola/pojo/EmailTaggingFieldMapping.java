/*
 * Holds one mapping row as plain mutable data: a pair of module ids, a pair of module-field ids, a
 * parent settings id, a deleted flag and audit stamps. Every property is a public field fronted by
 * a getter and setter that touch only that field. Nothing checks that source and target ids are
 * both set or that they differ, and callers may write through either the field or the setter with
 * the same effect.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every property, flags included, is a nullable String, so unset values stay null rather than zero
 * or false.
 */
public class EmailTaggingFieldMapping implements Serializable {
    public String EmailTaggingFieldMappingID = null;
    /**
     * Shares its name and String type with the id field of EmailTaggingSettings, but neither class
     * references the other, so matching the two is left to callers.
     */
    public String EmailTaggingSettingsID = null;
    public String SourceModuleID = null;
    public String TargetModuleID = null;
    public String SourceModuleFieldID = null;
    public String TargetModuleFieldID = null;
    /**
     * Read as text by callers; no parsing to Boolean happens here, so each caller decides which
     * strings count as deleted.
     */
    public String IsDeleted = null;
    public String CreatedBy = null;
    /**
     * Audit stamps are held as unparsed text, so ordering them by String comparison only works if
     * every value uses the same fixed-width format.
     */
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;

    public String getEmailTaggingFieldMappingID() { return EmailTaggingFieldMappingID; }
    public void setEmailTaggingFieldMappingID(String EmailTaggingFieldMappingID) { this.EmailTaggingFieldMappingID = EmailTaggingFieldMappingID; }
    public String getEmailTaggingSettingsID() { return EmailTaggingSettingsID; }
    public void setEmailTaggingSettingsID(String EmailTaggingSettingsID) { this.EmailTaggingSettingsID = EmailTaggingSettingsID; }
    public String getSourceModuleID() { return SourceModuleID; }
    public void setSourceModuleID(String SourceModuleID) { this.SourceModuleID = SourceModuleID; }
    public String getTargetModuleID() { return TargetModuleID; }
    public void setTargetModuleID(String TargetModuleID) { this.TargetModuleID = TargetModuleID; }
    public String getSourceModuleFieldID() { return SourceModuleFieldID; }
    public void setSourceModuleFieldID(String SourceModuleFieldID) { this.SourceModuleFieldID = SourceModuleFieldID; }
    public String getTargetModuleFieldID() { return TargetModuleFieldID; }
    public void setTargetModuleFieldID(String TargetModuleFieldID) { this.TargetModuleFieldID = TargetModuleFieldID; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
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
}
