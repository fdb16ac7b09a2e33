/*
 * Links a sub-grid field to a core field for one TriggerBuilderID, under its own mapping ID, with
 * the deleted flag and who/when audit text. All eleven properties are nullable Strings, each a
 * public field with a getter/setter pair over the same storage.
 */
package com.pelronix.carambola.pojo.UserRoleMapping;

/**
 * Unlike FieldSubTypeDetails beside it, this class does not implement Serializable, so Java
 * serialization of it, or of any object that holds it in a non-transient field, throws
 * NotSerializableException.
 */
public class TriggerBuilderSubGridCoreFieldMapping {
    public String TriggerBuilderSubGridCoreFieldMappingID = null;
    public String TriggerBuilderID = null;
    /**
     * SubGridFieldID and CoreFieldID are independent text; nothing here checks that either names
     * an existing field or that they differ.
     */
    public String SubGridFieldID = null;
    public String CoreFieldID = null;
    /**
     * Flags and timestamps are held as text rather than Boolean or date types.
     */
    public String IsDeleted = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;

    /**
     * Getters and setters neither validate nor convert; null stays null.
     */
    public String getTriggerBuilderSubGridCoreFieldMappingID() { return TriggerBuilderSubGridCoreFieldMappingID; }
    public void setTriggerBuilderSubGridCoreFieldMappingID(String TriggerBuilderSubGridCoreFieldMappingID) { this.TriggerBuilderSubGridCoreFieldMappingID = TriggerBuilderSubGridCoreFieldMappingID; }
    public String getTriggerBuilderID() { return TriggerBuilderID; }
    public void setTriggerBuilderID(String TriggerBuilderID) { this.TriggerBuilderID = TriggerBuilderID; }
    public String getSubGridFieldID() { return SubGridFieldID; }
    public void setSubGridFieldID(String SubGridFieldID) { this.SubGridFieldID = SubGridFieldID; }
    public String getCoreFieldID() { return CoreFieldID; }
    public void setCoreFieldID(String CoreFieldID) { this.CoreFieldID = CoreFieldID; }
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
