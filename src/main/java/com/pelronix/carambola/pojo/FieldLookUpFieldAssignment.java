/*
 * Carries one record that ties a field to a module field and to a target field, plus values for
 * creation, modification and deletion. It only holds data: each getter returns its public field
 * and each setter overwrites it. The object keeps no state beyond these eleven strings, and its
 * methods can be called in any order.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every property is a nullable String and starts out null.
 */
public class FieldLookUpFieldAssignment implements Serializable {
    public String FieldLookUpFieldAssignmentID = null;
    public String FieldID = null;
    public String ModuleFieldID = null;
    /**
     * FieldID, ModuleFieldID and AssignToFieldID are independent, and nothing ties them together
     * or stops all three from holding the same value.
     */
    public String AssignToFieldID = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * IsDeleted, DeletedOn and DeletedBy are set separately, so a record can carry a deletion flag
     * with no deletion time, or the reverse, and readers should check each one.
     */
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    public String getFieldLookUpFieldAssignmentID() { return FieldLookUpFieldAssignmentID; }
    public void setFieldLookUpFieldAssignmentID(String FieldLookUpFieldAssignmentID) { this.FieldLookUpFieldAssignmentID = FieldLookUpFieldAssignmentID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getModuleFieldID() { return ModuleFieldID; }
    public void setModuleFieldID(String ModuleFieldID) { this.ModuleFieldID = ModuleFieldID; }
    public String getAssignToFieldID() { return AssignToFieldID; }
    public void setAssignToFieldID(String AssignToFieldID) { this.AssignToFieldID = AssignToFieldID; }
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
