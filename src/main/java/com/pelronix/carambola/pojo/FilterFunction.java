/*
 * Holds one filter function record as thirteen public text properties. Each property has a get and
 * set accessor that reads or replaces it directly, with no checks, conversion or defaulting.
 * Because the properties are public, code can bypass the accessors, and both paths see the same
 * value. It implements Serializable, so an instance can be written whole with Java serialization.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every property, IsDynamic and IsActive included, is nullable text, so a missing value reads as
 * null, not false.
 */
public class FilterFunction implements Serializable {
    public String FilterFunctionID = null;
    public String FilterFunctionText = null;
    public String InternalText = null;
    /**
     * Held as plain text with no escaping or validation here, so whatever string is assigned comes
     * back unchanged from getSQLReplaceText.
     */
    public String SQLReplaceText = null;
    public String IsDynamic = null;
    public String IsActive = null;
    /**
     * CreatedOn, ModifiedOn and DeletedOn are text, so comparing them orders by characters, not by
     * time, unless they are parsed first.
     */
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    public String getFilterFunctionID() { return FilterFunctionID; }
    /**
     * Setters store the reference as given, null included. A later set simply overwrites it, and
     * nothing records whether a value was ever assigned.
     */
    public void setFilterFunctionID(String FilterFunctionID) { this.FilterFunctionID = FilterFunctionID; }
    public String getFilterFunctionText() { return FilterFunctionText; }
    public void setFilterFunctionText(String FilterFunctionText) { this.FilterFunctionText = FilterFunctionText; }
    public String getInternalText() { return InternalText; }
    public void setInternalText(String InternalText) { this.InternalText = InternalText; }
    public String getSQLReplaceText() { return SQLReplaceText; }
    public void setSQLReplaceText(String SQLReplaceText) { this.SQLReplaceText = SQLReplaceText; }
    public String getIsDynamic() { return IsDynamic; }
    public void setIsDynamic(String IsDynamic) { this.IsDynamic = IsDynamic; }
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
