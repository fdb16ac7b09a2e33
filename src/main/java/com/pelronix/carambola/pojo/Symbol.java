/*
 * Holds one symbol record as fourteen public String fields: its ID, text, description and
 * alignment, a sort order, a field-relation ID, active and deleted flags, and audit values. Fields
 * are declared in alphabetical order, and each getter and setter only reads or assigns its own
 * field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every field starts null and is a String, including the ID and flags.
 */
public class Symbol implements Serializable {
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * FieldRelationID is a plain String; nothing here checks that it matches any record.
     */
    public String FieldRelationID = null;
    public String IsActive = null;
    public String IsDeleted = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * SortOrder is text, so a plain string comparison puts "10" before "9".
     */
    public String SortOrder = null;
    /**
     * SymbolAlignment is text, with no fixed set of values checked here.
     */
    public String SymbolAlignment = null;
    public String SymbolDescription = null;
    public String SymbolID = null;
    /**
     * SymbolText and SymbolDescription are separate Strings; setting one does not fill the other.
     */
    public String SymbolText = null;

    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getFieldRelationID() { return FieldRelationID; }
    public void setFieldRelationID(String FieldRelationID) { this.FieldRelationID = FieldRelationID; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getSymbolAlignment() { return SymbolAlignment; }
    public void setSymbolAlignment(String SymbolAlignment) { this.SymbolAlignment = SymbolAlignment; }
    public String getSymbolDescription() { return SymbolDescription; }
    public void setSymbolDescription(String SymbolDescription) { this.SymbolDescription = SymbolDescription; }
    public String getSymbolID() { return SymbolID; }
    public void setSymbolID(String SymbolID) { this.SymbolID = SymbolID; }
    public String getSymbolText() { return SymbolText; }
    public void setSymbolText(String SymbolText) { this.SymbolText = SymbolText; }
}
