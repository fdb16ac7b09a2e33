/*
 * Holds one care plan setting as a name and value pair of Strings, with a mobile-download flag and
 * creation, modification and deletion audit values, each behind plain accessors. Java
 * serialization can write an instance whole because every field is a String.
 */
package com.pelronix.carambola.pojo.sitesettings;

import java.io.Serializable;

/**
 * Apart from CarePlanSettingsID, every property starts as an empty string rather than null.
 */
public class TKCareplanSettings implements Serializable {
    /**
     * The ID alone starts null, so a check for a set ID must test for null, while checks on the
     * other fields test for empty text.
     */
    public String CarePlanSettingsID = null;
    public String FieldName = "";
    /**
     * FieldValue is free text linked to FieldName only by sitting in the same object, and no type
     * or format is checked.
     */
    public String FieldValue = "";
    /**
     * CanDownloadableToMobile and IsDeleted are String flags, so a test compares text rather than
     * reading a boolean.
     */
    public String CanDownloadableToMobile = "";
    public String CreatedOn = "";
    public String CreatedBy = "";
    public String ModifiedOn = "";
    public String ModifiedBy = "";
    public String IsDeleted = "";
    public String DeletedOn = "";
    public String DeletedBy = "";


    public String getCarePlanSettingsID() { return CarePlanSettingsID; }
    public void setCarePlanSettingsID(String CarePlanSettingsID) { this.CarePlanSettingsID = CarePlanSettingsID; }
    public String getFieldName() { return FieldName; }
    public void setFieldName(String FieldName) { this.FieldName = FieldName; }
    public String getFieldValue() { return FieldValue; }
    public void setFieldValue(String FieldValue) { this.FieldValue = FieldValue; }
    public String getCanDownloadableToMobile() { return CanDownloadableToMobile; }
    public void setCanDownloadableToMobile(String CanDownloadableToMobile) { this.CanDownloadableToMobile = CanDownloadableToMobile; }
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
