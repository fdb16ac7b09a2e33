/*
 * Holds one stored setting as six public String fields: its ID, a name and value pair, a deleted
 * flag, and created and modified times. Each getter and setter only reads or assigns its own
 * field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Stores one setting as a FieldName/FieldValue text pair; every field starts null.
 */
public class Settings implements Serializable {
    public String CreatedOn = null;
    public String FieldName = null;
    /**
     * FieldValue is text whatever the setting stands for, so a number or flag must be parsed by
     * the code that reads it; null means no value was set.
     */
    public String FieldValue = null;
    public String IsDeleted = null;
    public String ModifiedOn = null;
    public String SettingsID = null;

    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getFieldName() { return FieldName; }
    public void setFieldName(String FieldName) { this.FieldName = FieldName; }
    public String getFieldValue() { return FieldValue; }
    public void setFieldValue(String FieldValue) { this.FieldValue = FieldValue; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getSettingsID() { return SettingsID; }
    public void setSettingsID(String SettingsID) { this.SettingsID = SettingsID; }
}
