/*
 * Represents one selectable option of a field as text: the owning field's ID, the option's ID, two
 * value slots, a default value, two image URL strings and the usual audit values. Getters and
 * setters pass values straight through to the public fields, and only the two image URLs start out
 * non-null.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class FieldOption implements Serializable {
    public String FieldID = null;

    public String FieldOptionID = null;

    /**
     * Value1 and Value2 are free text with no link enforced between them, so either may be null
     * while the other is set.
     */
    public String Value1 = null;

    public String Value2 = null;

    /**
     * DefaultValue is a string, not a boolean, so testing it needs a string comparison such as
     * equals against a chosen literal, and null must be handled before calling any method on it.
     */
    public String DefaultValue = null;

    public String IsDeleted = null;

    public String CreatedOn = null;

    public String CreatedBy = null;

    public String ModifiedOn = null;

    public String ModifiedBy = null;

    public String DeletedOn = null;

    public String DeletedBy = null;
    /**
     * Unlike the other fields, these default to empty strings, so readers get "" rather than null.
     */
    public String ImageYesURL = "";
    public String ImageNoURL = "";

    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getFieldOptionID() { return FieldOptionID; }
    public void setFieldOptionID(String FieldOptionID) { this.FieldOptionID = FieldOptionID; }
    public String getValue1() { return Value1; }
    public void setValue1(String Value1) { this.Value1 = Value1; }
    public String getValue2() { return Value2; }
    public void setValue2(String Value2) { this.Value2 = Value2; }
    public String getDefaultValue() { return DefaultValue; }
    public void setDefaultValue(String DefaultValue) { this.DefaultValue = DefaultValue; }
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
    public String getImageYesURL() { return ImageYesURL; }
    /**
     * A setter can still store null here, so the empty-string default holds only until something
     * overwrites it.
     */
    public void setImageYesURL(String ImageYesURL) { this.ImageYesURL = ImageYesURL; }
    public String getImageNoURL() { return ImageNoURL; }
    public void setImageNoURL(String ImageNoURL) { this.ImageNoURL = ImageNoURL; }
}
