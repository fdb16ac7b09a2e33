/*
 * Describes one subtype of a field type, tied to a type by FieldTypeID, with a display name, an
 * internal name, an active flag and audit values. All twelve properties are public strings that
 * their getter and setter pairs read and write directly. The class enforces no rules, and any
 * caller can change any value at any time.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Flags such as IsActive and IsDeleted are strings, and this class does not restrict their values.
 */
public class FieldSubType implements Serializable {
    public String FieldSubTypeID = null;

    public String FieldSubTypeName = null;

    public String IsActive = null;

    /**
     * FieldSubTypeName and InternalName are stored separately, and nothing keeps them in step when
     * one of them changes.
     */
    public String InternalName = null;

    /**
     * Holds a type ID as text, so compare it with equals, because two equal ID strings can be
     * different objects and == would then report them as different.
     */
    public String FieldTypeID = null;

    public String IsDeleted = null;

    public String CreatedOn = null;

    public String CreatedBy = null;

    public String ModifiedOn = null;

    public String ModifiedBy = null;

    public String DeletedOn = null;

    public String DeletedBy = null;

    public String getFieldSubTypeID() { return FieldSubTypeID; }
    public void setFieldSubTypeID(String FieldSubTypeID) { this.FieldSubTypeID = FieldSubTypeID; }
    public String getFieldSubTypeName() { return FieldSubTypeName; }
    public void setFieldSubTypeName(String FieldSubTypeName) { this.FieldSubTypeName = FieldSubTypeName; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getFieldTypeID() { return FieldTypeID; }
    public void setFieldTypeID(String FieldTypeID) { this.FieldTypeID = FieldTypeID; }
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
