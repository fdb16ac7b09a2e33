/*
 * Describes one field type as Strings: its ID and name, a type and a subtype ID, a sort order,
 * minimum and maximum values, an active flag, and audit and deletion data. The getter and setter
 * pairs read and write the matching public field with no conversion. Numeric meaning, range checks
 * and the active or deleted state are all left to callers.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

public class ChecklistFieldType implements Serializable {
    public String ChecklistFieldTypeID = null;
    public String ChecklistFieldTypeName = null;
    /**
     * FieldTypeID and FieldSubTypeID are stored independently. The class does not check that the
     * subtype fits the type.
     */
    public String FieldTypeID = null;
    public String FieldSubTypeID = null;
    /**
     * SortOrder, MinValue and MaxValue are strings, so comparing them directly is lexical: "10"
     * sorts before "9". Convert them to numbers first.
     */
    public String SortOrder = null;
    /**
     * Nothing checks that MinValue is at most MaxValue, or that either is numeric.
     * Integer.parseInt("") and Integer.parseInt(null) both throw NumberFormatException, so guard
     * before parsing.
     */
    public String MinValue = null;
    public String MaxValue = null;
    /**
     * IsActive and IsDeleted are separate flags. A record can be marked inactive without being
     * deleted, or the reverse, and the class never reconciles them.
     */
    public String IsActive = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    /**
     * Plain accessors. Each setter overwrites its field with whatever it is given, null included.
     */
    public String getChecklistFieldTypeID() { return ChecklistFieldTypeID; }
    public void setChecklistFieldTypeID(String ChecklistFieldTypeID) { this.ChecklistFieldTypeID = ChecklistFieldTypeID; }
    public String getChecklistFieldTypeName() { return ChecklistFieldTypeName; }
    public void setChecklistFieldTypeName(String ChecklistFieldTypeName) { this.ChecklistFieldTypeName = ChecklistFieldTypeName; }
    public String getFieldTypeID() { return FieldTypeID; }
    public void setFieldTypeID(String FieldTypeID) { this.FieldTypeID = FieldTypeID; }
    public String getFieldSubTypeID() { return FieldSubTypeID; }
    public void setFieldSubTypeID(String FieldSubTypeID) { this.FieldSubTypeID = FieldSubTypeID; }
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getMinValue() { return MinValue; }
    public void setMinValue(String MinValue) { this.MinValue = MinValue; }
    public String getMaxValue() { return MaxValue; }
    public void setMaxValue(String MaxValue) { this.MaxValue = MaxValue; }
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
