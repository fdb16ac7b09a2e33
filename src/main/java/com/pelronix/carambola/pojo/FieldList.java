/*
 * Holds one list-to-field link record as plain text: the link's own ID, a field ID and a list ID,
 * a parent link ID, a child-list flag, and values for creation, modification and deletion. Each
 * property is a public String field, and its getter and setter read and write that field directly
 * with no checks or conversion.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class FieldList implements Serializable {
    /**
     * Every field starts null and none is required, so an instance built with the implicit
     * no-argument constructor has no ID until a caller sets one.
     */
    public String FieldListID = null;
    public String FieldID = null;
    public String ListID = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    /**
     * Holds an ID as text, and nothing here checks that it refers to an existing record or that it
     * differs from FieldListID, so a self-reference is accepted.
     */
    public String ParentlistFieldID = null;
    /**
     * This flag is held as text, so compare its string value, and treat null as unset.
     */
    public String IsChildList = null;

    /**
     * The accessors only pass references through, so setters accept null and empty strings alike,
     * and writing the public field directly has the same effect as calling the setter.
     */
    public String getFieldListID() { return FieldListID; }
    public void setFieldListID(String FieldListID) { this.FieldListID = FieldListID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getListID() { return ListID; }
    public void setListID(String ListID) { this.ListID = ListID; }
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
    public String getParentlistFieldID() { return ParentlistFieldID; }
    public void setParentlistFieldID(String ParentlistFieldID) { this.ParentlistFieldID = ParentlistFieldID; }
    public String getIsChildList() { return IsChildList; }
    public void setIsChildList(String IsChildList) { this.IsChildList = IsChildList; }
}
