/*
 * Links a condition to a field type by holding both identifiers beside its own, plus system,
 * custom, active and deleted flags and the create, modify and delete audit columns. All state is
 * public text read and written through pass-through accessors, so a row whose ConditionID or
 * FieldTypeID is null is kept as it is. With no serialVersionUID declared, any property change
 * alters the computed version and breaks reading older serialized copies.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Flags such as IsSystem and IsDeleted are nullable Strings, not Booleans, and a new instance
 * holds null in every property.
 */
public class ConditionFieldType implements Serializable {

    public String ConditionFieldTypeID = null;
    public String FieldTypeID = null;
    /**
     * Only the identifier text is stored, not a Condition object. Nothing here checks that a
     * Condition with this ID exists, and two instances may repeat the same FieldTypeID and
     * ConditionID pair.
     */
    public String ConditionID = null;
    public String IsSystem = null;
    public String IsCustom = null;
    public String IsActive = null;
    public String IsDeleted = null;
    /**
     * CreatedOn, ModifiedOn and DeletedOn are kept as text and never parsed here, so an
     * unparseable value only surfaces where a caller converts it.
     */
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;



    public String getConditionFieldTypeID() { return ConditionFieldTypeID; }
    public void setConditionFieldTypeID(String ConditionFieldTypeID) { this.ConditionFieldTypeID = ConditionFieldTypeID; }
    public String getFieldTypeID() { return FieldTypeID; }
    public void setFieldTypeID(String FieldTypeID) { this.FieldTypeID = FieldTypeID; }
    public String getConditionID() { return ConditionID; }
    public void setConditionID(String ConditionID) { this.ConditionID = ConditionID; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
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
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
}
