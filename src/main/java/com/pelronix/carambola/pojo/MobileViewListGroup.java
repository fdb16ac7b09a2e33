/*
 * Holds one grouping setting for a list view as fifteen public String properties, each mirrored by
 * a get/set pair over the same field. GroupByFieldID, the display flags IsShowCount and
 * IsCollapsed, and the usual id, status and audit stamps are stored without checks or conversion.
 * No equals or hashCode is defined, so instances compare by identity.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * All properties are nullable text, null until set, so flags such as IsShowCount must be parsed.
 * Changing the property set changes the computed serialVersionUID.
 */
public class MobileViewListGroup implements Serializable {
    /**
     * MobileViewListGroupID and MobileViewListID are separate text ids. Setting one never changes
     * the other, and nothing here checks that either refers to an existing record.
     */
    public String MobileViewListGroupID = null;
    public String MobileViewListID = null;
    public String IsDeleted = null;
    public String IsSystem = null;
    public String IsCustom = null;
    public String IsActive = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    /**
     * GroupByFieldID is a plain string that is not checked against any MobileViewListField. An id
     * that matches no field is stored anyway.
     */
    public String GroupByFieldID = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String IsShowCount = null;
    /**
     * IsCollapsed and IsShowCount are independent text flags. Every combination, including both
     * being null, can occur on one instance.
     */
    public String IsCollapsed = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    public String getMobileViewListGroupID() { return MobileViewListGroupID; }
    public void setMobileViewListGroupID(String MobileViewListGroupID) { this.MobileViewListGroupID = MobileViewListGroupID; }
    public String getMobileViewListID() { return MobileViewListID; }
    public void setMobileViewListID(String MobileViewListID) { this.MobileViewListID = MobileViewListID; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getGroupByFieldID() { return GroupByFieldID; }
    public void setGroupByFieldID(String GroupByFieldID) { this.GroupByFieldID = GroupByFieldID; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getIsShowCount() { return IsShowCount; }
    public void setIsShowCount(String IsShowCount) { this.IsShowCount = IsShowCount; }
    public String getIsCollapsed() { return IsCollapsed; }
    public void setIsCollapsed(String IsCollapsed) { this.IsCollapsed = IsCollapsed; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
}
