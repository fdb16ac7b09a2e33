/*
 * Holds one assignment that ties a child list value to a parent list value under a field
 * identifier, with an active flag and audit text for creation, change and deletion. All twelve
 * properties are public text that start as null. Each get/set pair reads or overwrites its
 * property directly.
 */
package com.pelronix.carambola.pojo;

/**
 * Not Serializable, so Java serialization of it throws NotSerializableException.
 */
public class FixedListMasterChildAssignment {
    public String FixedListMasterChildAssignmentID = null;
    /**
     * The class places no constraint across FieldID, ParentListValueID and ChildListValueID, so
     * duplicate triples are possible at this level.
     */
    public String FieldID = null;
    /**
     * Parent and child values are separate strings. Nothing checks that they differ or that either
     * is set, so a row may hold one without the other.
     */
    public String ParentListValueID = null;
    public String ChildListValueID = null;
    public String IsActive = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    /**
     * Accessors pass values straight through. A null set through a setter is returned as null by
     * the matching getter.
     */
    public String getFixedListMasterChildAssignmentID() { return FixedListMasterChildAssignmentID; }
    public void setFixedListMasterChildAssignmentID(String FixedListMasterChildAssignmentID) { this.FixedListMasterChildAssignmentID = FixedListMasterChildAssignmentID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getParentListValueID() { return ParentListValueID; }
    public void setParentListValueID(String ParentListValueID) { this.ParentListValueID = ParentListValueID; }
    public String getChildListValueID() { return ChildListValueID; }
    public void setChildListValueID(String ChildListValueID) { this.ChildListValueID = ChildListValueID; }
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
