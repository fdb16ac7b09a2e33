/*
 * Describes one file size unit: an ID, name, description, byte value, internal name, active flag
 * and sort position, plus audit values. Every property is a public string that starts null. The
 * getter and setter pairs read and write these strings without parsing them, so callers must work
 * out any numeric meaning themselves.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * The class declares no constructor, so only the implicit no-argument one exists, and each
 * instance is filled through setters or direct field writes.
 */
public class FileSizeType implements Serializable {
    public String FileSizeTypeID = null;

    public String Name = null;

    public String Description = null;

    /**
     * ByteValue is text and must be parsed before any arithmetic. Parse it as a long, because
     * Integer.parseInt throws NumberFormatException for a value above 2147483647, and also for
     * null or non-digits.
     */
    public String ByteValue = null;

    public String InternalName = null;

    public String IsActive = null;

    /**
     * SortOrder is a string, so sorting on it directly puts "10" before "2"; parse it first.
     */
    public String SortOrder = null;

    public String IsDeleted = null;

    public String CreatedOn = null;

    public String CreatedBy = null;

    public String ModifiedOn = null;

    public String ModifiedBy = null;

    public String DeletedOn = null;

    public String DeletedBy = null;

    public String getFileSizeTypeID() { return FileSizeTypeID; }
    public void setFileSizeTypeID(String FileSizeTypeID) { this.FileSizeTypeID = FileSizeTypeID; }
    /**
     * Bean introspection maps getName and setName to a property called name, while the field
     * itself is Name.
     */
    public String getName() { return Name; }
    public void setName(String Name) { this.Name = Name; }
    public String getDescription() { return Description; }
    public void setDescription(String Description) { this.Description = Description; }
    public String getByteValue() { return ByteValue; }
    public void setByteValue(String ByteValue) { this.ByteValue = ByteValue; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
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
