/*
 * Holds one row that pairs a filter function with a field type, along with its own identifier, an
 * active flag and audit text for creation, change and deletion. All eleven properties are public
 * nullable text behind a plain get/set pair. The accessors add no checks, so writing a field
 * directly behaves the same as calling its setter. It implements Serializable for Java
 * serialization.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Links one FilterFunctionID to one FieldTypeID; both stay null until assigned.
 */
public class FilterFunctionFieldTypeMapping implements Serializable {
    /**
     * This row identifier is separate from the FilterFunctionID and FieldTypeID it links. Nothing
     * here stops the same pair from appearing in more than one row.
     */
    public String FilterFunctionFieldTypeMappingID = null;
    public String FilterFunctionID = null;
    public String FieldTypeID = null;
    public String IsActive = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * IsDeleted, DeletedOn and DeletedBy are independent text, so setting one neither sets nor
     * clears the others.
     */
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    public String getFilterFunctionFieldTypeMappingID() { return FilterFunctionFieldTypeMappingID; }
    public void setFilterFunctionFieldTypeMappingID(String FilterFunctionFieldTypeMappingID) { this.FilterFunctionFieldTypeMappingID = FilterFunctionFieldTypeMappingID; }
    public String getFilterFunctionID() { return FilterFunctionID; }
    public void setFilterFunctionID(String FilterFunctionID) { this.FilterFunctionID = FilterFunctionID; }
    public String getFieldTypeID() { return FieldTypeID; }
    public void setFieldTypeID(String FieldTypeID) { this.FieldTypeID = FieldTypeID; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
}
