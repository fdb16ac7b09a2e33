/*
 * Holds one serializable row of text fields: an ID, a name, a text sort order, an active flag, and
 * create, modify and delete audit fields. Every field is public and starts null. Each getter and
 * setter reads or writes that same field directly, so a value set through one path is seen through
 * the other. Nothing here converts, checks or defaults a value, and a setter accepts null or any
 * text.
 */
package com.pelronix.carambola.pojo.appmenulink;

import java.io.Serializable;

public class MenuLinkLoadRecordViewActionType implements Serializable {
    /**
     * equals and hashCode are not overridden, so two instances holding the same ID still compare
     * unequal and hash apart in sets and maps.
     */
    public String MenuLinkLoadRecordViewActionTypeID = null;
    public String MenuLinkLoadRecordViewActionTypeName = null;
    /**
     * SortOrder is text, so sorting it as a String puts "10" before "2" unless it is parsed first.
     */
    public String SortOrder = null;
    /**
     * Flag kept as text with no fixed set of values here, so callers decide which strings count as
     * true.
     */
    public String IsActive = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * Nothing here keeps this flag in step with DeletedOn and DeletedBy, so setting one leaves the
     * other two as they were.
     */
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    public String getMenuLinkLoadRecordViewActionTypeID() { return MenuLinkLoadRecordViewActionTypeID; }
    public void setMenuLinkLoadRecordViewActionTypeID(String MenuLinkLoadRecordViewActionTypeID) { this.MenuLinkLoadRecordViewActionTypeID = MenuLinkLoadRecordViewActionTypeID; }
    public String getMenuLinkLoadRecordViewActionTypeName() { return MenuLinkLoadRecordViewActionTypeName; }
    public void setMenuLinkLoadRecordViewActionTypeName(String MenuLinkLoadRecordViewActionTypeName) { this.MenuLinkLoadRecordViewActionTypeName = MenuLinkLoadRecordViewActionTypeName; }
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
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
