/*
 * Describes one list as a serializable record of string fields: its ID, name, description, sort
 * field, text flags, and created, modified and deleted audit stamps. Every field starts null and
 * is public, so code may read or write it directly as well as through the matching getter and
 * setter. The accessors add no checks or conversions, and both ways of access see the same value.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Flags such as IsMultiselect and IsGlobal are held as strings, not booleans, so they must be
 * compared as text.
 */
public class ListModel implements Serializable {

    public String CreatedBy = null;
    /**
     * The audit stamps are kept as unparsed text; nothing here checks their format, so ordering
     * lists by them as strings only matches time order if every stamp uses the same fixed-width
     * layout.
     */
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String Description = null;
    /**
     * Writing a check as a constant literal first, for example "1".equals(IsDeleted), treats a
     * still-null flag as not matching instead of throwing a NullPointerException.
     */
    public String IsDeleted = null;
    public String IsGlobal = null;
    public String IsMultiselect = null;
    public String IsSystem = null;
    /**
     * ListID is the list's key as text; no format, emptiness or uniqueness is enforced here.
     */
    public String ListID = null;
    public String ListName = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * SortByField holds a field name as text; nothing here checks that it names a real field, so
     * code that sorts by it must handle an unknown or null name.
     */
    public String SortByField = null;

    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDescription() { return Description; }
    public void setDescription(String Description) { this.Description = Description; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsGlobal() { return IsGlobal; }
    public void setIsGlobal(String IsGlobal) { this.IsGlobal = IsGlobal; }
    public String getIsMultiselect() { return IsMultiselect; }
    public void setIsMultiselect(String IsMultiselect) { this.IsMultiselect = IsMultiselect; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getListID() { return ListID; }
    public void setListID(String ListID) { this.ListID = ListID; }
    public String getListName() { return ListName; }
    public void setListName(String ListName) { this.ListName = ListName; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getSortByField() { return SortByField; }
    public void setSortByField(String SortByField) { this.SortByField = SortByField; }
}
