/*
 * Holds one filter record: its ID, what it applies to, a reference ID, custom, system and active
 * flags, and audit values. The getter and setter pairs read and write the public fields unchanged.
 * The class keeps no other state, so each instance is just the set of strings last written to it.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class Filter implements Serializable {
    public String FilterID = null;

    /**
     * FilterFor and ReferenceID are plain text with no list of allowed values here, so any string,
     * including an empty one, is kept as given.
     */
    public String FilterFor = null;

    public String ReferenceID = null;

    /**
     * IsCustom and IsSystem are independent strings, and this class does not keep them mutually
     * exclusive.
     */
    public String IsCustom = null;

    public String IsSystem = null;

    /**
     * IsActive and IsDeleted are separate, so a filter can be marked both active and deleted, and
     * code that picks filters should check both.
     */
    public String IsActive = null;

    public String IsDeleted = null;

    public String CreatedOn = null;

    public String CreatedBy = null;

    public String ModifiedOn = null;

    public String ModifiedBy = null;

    public String DeletedOn = null;

    public String DeletedBy = null;

    /**
     * Java serialization writes each of these string fields, including the null ones, as part of
     * the object's state.
     */
    public String getFilterID() { return FilterID; }
    public void setFilterID(String FilterID) { this.FilterID = FilterID; }
    public String getFilterFor() { return FilterFor; }
    public void setFilterFor(String FilterFor) { this.FilterFor = FilterFor; }
    public String getReferenceID() { return ReferenceID; }
    public void setReferenceID(String ReferenceID) { this.ReferenceID = ReferenceID; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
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
