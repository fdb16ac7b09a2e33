/*
 * Holds one save-on-type record as twelve public String fields, each with a getter and a setter
 * that only read or assign it. Every field starts null, and no accessor checks or converts its
 * value, so a getter returns null until its setter or a direct write has run. Flags and times are
 * also text, so code testing IsActive or IsDeleted must compare strings. The accessors and the
 * fields reach the same storage, so a value written either way is seen both ways.
 */
package com.pelronix.carambola.pojo;

/**
 * Not Serializable, unlike the other holders here, so Java serialization of it fails.
 */
public class SaveOnType {
    public String SaveOnTypeID = null;
    public String SaveOnTypeName = null;
    public String ControlType = null;
    /**
     * IsActive is text, so null, an empty string and any stored value are three different states,
     * and a match must be exact.
     */
    public String IsActive = null;
    public String IsDeleted = null;
    public String InternalName = null;
    public String CreatedBy = null;
    /**
     * CreatedOn and the other *On fields keep times as text; nothing here parses or checks them,
     * so their format is whatever was stored.
     */
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;



    public String getSaveOnTypeID() { return SaveOnTypeID; }
    public void setSaveOnTypeID(String SaveOnTypeID) { this.SaveOnTypeID = SaveOnTypeID; }
    public String getSaveOnTypeName() { return SaveOnTypeName; }
    public void setSaveOnTypeName(String SaveOnTypeName) { this.SaveOnTypeName = SaveOnTypeName; }
    public String getControlType() { return ControlType; }
    public void setControlType(String ControlType) { this.ControlType = ControlType; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
}
