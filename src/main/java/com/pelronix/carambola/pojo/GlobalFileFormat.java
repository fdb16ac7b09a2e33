/*
 * Holds one file format record: a name, internal name, description, file extension, format type
 * and sort order, with active and deleted flags and audit text. All fifteen properties are public
 * strings that start as null. Each get/set pair returns or replaces its property with no checks.
 * It implements Serializable, so an instance can be written with Java serialization.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class GlobalFileFormat implements Serializable {
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String Description = null;
    /**
     * Stored exactly as assigned, so whether it has a leading dot or a particular letter case
     * depends on whoever set it. Comparisons need to allow for that.
     */
    public String Extension = null;
    public String FormatType = null;
    /**
     * The record identifier is held as text, and nothing here ensures it is set or unique.
     */
    public String GlobalFileFormatID = null;
    public String InternalName = null;
    public String IsActive = null;
    public String IsDeleted = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String Name = null;
    /**
     * Held as text, so ordering by it directly puts "10" before "9"; parse it for numeric order.
     */
    public String SortOrder = null;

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
    public String getExtension() { return Extension; }
    public void setExtension(String Extension) { this.Extension = Extension; }
    public String getFormatType() { return FormatType; }
    public void setFormatType(String FormatType) { this.FormatType = FormatType; }
    public String getGlobalFileFormatID() { return GlobalFileFormatID; }
    public void setGlobalFileFormatID(String GlobalFileFormatID) { this.GlobalFileFormatID = GlobalFileFormatID; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getName() { return Name; }
    public void setName(String Name) { this.Name = Name; }
    /**
     * Returns null if SortOrder was never set, so a caller that parses it must guard against null
     * and non-numeric text such as "" before converting.
     */
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
}
