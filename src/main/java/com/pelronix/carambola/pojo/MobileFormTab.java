/*
 * Holds one tab record as seventeen public String properties, each reachable both directly and
 * through a get/set pair over the same field, so a write through either path is seen by the other.
 * Nothing checks, parses or converts values: ids, flags, timestamps and the sort order all stay
 * exactly as given, null included. Because the class is Serializable and declares no
 * serialVersionUID, changing the field set changes the computed one.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * SortOrder is a String, so comparing it as text puts "10" before "2"; parse it before ordering
 * tabs.
 */
public class MobileFormTab implements Serializable {
    /**
     * MobileFormTabID and MobileFormID are two separate text ids. Matching them with String.equals
     * is case-sensitive, and it throws if called on a null field.
     */
    public String MobileFormTabID = null;
    public String MobileFormID = null;
    public String InternalName = null;
    public String TabName = null;
    public String Description = null;
    public String SortOrder = null;
    /**
     * IsActive, IsCustom, IsSystem, IsVisible and IsDeleted are text flags that stay null until
     * set. Call equals on a literal rather than on the field, so a fresh instance does not throw
     * NullPointerException.
     */
    public String IsActive = null;
    public String IsCustom = null;
    public String IsSystem = null;
    public String IsVisible = null;
    /**
     * The audit stamps are kept as unparsed text. Ordering them as strings follows time order only
     * if every value shares one fixed-width layout.
     */
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String IsDeleted = null;

    public String getMobileFormTabID() { return MobileFormTabID; }
    public void setMobileFormTabID(String MobileFormTabID) { this.MobileFormTabID = MobileFormTabID; }
    public String getMobileFormID() { return MobileFormID; }
    public void setMobileFormID(String MobileFormID) { this.MobileFormID = MobileFormID; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getTabName() { return TabName; }
    public void setTabName(String TabName) { this.TabName = TabName; }
    public String getDescription() { return Description; }
    public void setDescription(String Description) { this.Description = Description; }
    public String getSortOrder() { return SortOrder; }
    /**
     * setSortOrder stores the text unchanged, so a value such as "abc" or " 3" is caught only when
     * a reader parses it. Integer.parseInt does not trim, so parseInt(" 3") throws
     * NumberFormatException.
     */
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsVisible() { return IsVisible; }
    public void setIsVisible(String IsVisible) { this.IsVisible = IsVisible; }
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
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
}
