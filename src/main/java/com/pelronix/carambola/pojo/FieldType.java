/*
 * Describes one field type by ID, display name, internal name, icon ID and active flag, and
 * carries the same audit values as the other records. The getters and setters only read and write
 * the matching public field, so no value is checked, trimmed or converted on the way in or out.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every property is nullable and starts as null, so readers must handle fields that were never
 * set.
 */
public class FieldType implements Serializable {
    public String FieldTypeID = null;

    public String FieldTypeName = null;

    public String IsActive = null;

    public String InternalName = null;

    /**
     * IconID is only a reference held as text, and this class neither loads nor checks an icon.
     */
    public String IconID = null;

    public String IsDeleted = null;

    public String CreatedOn = null;

    public String CreatedBy = null;

    public String ModifiedOn = null;

    public String ModifiedBy = null;

    public String DeletedOn = null;

    public String DeletedBy = null;

    /**
     * Because the fields are public, code can skip these accessors, and both paths behave the same
     * since the accessors add no logic.
     */
    public String getFieldTypeID() { return FieldTypeID; }
    public void setFieldTypeID(String FieldTypeID) { this.FieldTypeID = FieldTypeID; }
    public String getFieldTypeName() { return FieldTypeName; }
    public void setFieldTypeName(String FieldTypeName) { this.FieldTypeName = FieldTypeName; }
    /**
     * Bean introspection names the property behind getIsActive "isActive" while the field is named
     * IsActive, so field-based and accessor-based mapping see different keys.
     */
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getIconID() { return IconID; }
    public void setIconID(String IconID) { this.IconID = IconID; }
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
