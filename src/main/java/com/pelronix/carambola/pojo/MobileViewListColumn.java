/*
 * Describes one column of a list view as fourteen public String properties, with get/set pairs
 * that share the same fields. ColumnNumber and Width are numbers held as text and are never parsed
 * here, and the flags and audit stamps are likewise left unconverted. No equals or hashCode is
 * declared, so two instances with identical values are still distinct keys in a HashSet or
 * HashMap.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so ColumnNumber, Width and every other field
 * start null.
 */
public class MobileViewListColumn implements Serializable {

    /**
     * ColumnNumber is held as text, so String.compareTo puts "10" before "2". Parse it first when
     * ordering columns.
     */
    public String ColumnNumber = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String IsActive = null;
    public String IsCustom = null;
    public String IsDeleted = null;
    public String IsSystem = null;
    public String MobileViewListColumnID = null;
    /**
     * MobileViewListID is stored as plain text and is not checked against any MobileViewList
     * instance.
     */
    public String MobileViewListID = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * Width carries no unit and no range check. "0", a negative number and an empty string are all
     * stored the same way as any other value.
     */
    public String Width = null;

    public String getColumnNumber() { return ColumnNumber; }
    public void setColumnNumber(String ColumnNumber) { this.ColumnNumber = ColumnNumber; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getMobileViewListColumnID() { return MobileViewListColumnID; }
    public void setMobileViewListColumnID(String MobileViewListColumnID) { this.MobileViewListColumnID = MobileViewListColumnID; }
    public String getMobileViewListID() { return MobileViewListID; }
    public void setMobileViewListID(String MobileViewListID) { this.MobileViewListID = MobileViewListID; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getWidth() { return Width; }
    public void setWidth(String Width) { this.Width = Width; }
}
