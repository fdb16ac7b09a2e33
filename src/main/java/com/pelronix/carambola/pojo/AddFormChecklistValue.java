/*
 * Holds one entry of a checklist form: its stored value, the text shown for it, the field label,
 * the checklist entry ID and a multi-select flag, with plain getter and setter pairs. It is
 * Serializable, so it can travel whole through Java object serialization.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every field defaults to an empty string; IsMultiSelect is a string, not a Boolean.
 */
public class AddFormChecklistValue implements Serializable {
    public String Value = "";

    public String ChecklistEntryCoreID = "";
    public String FieldLabelName = "";

    public String DisplayValue = "";

    public String IsMultiSelect = "";

    /**
     * Setters accept null, so the empty default holds only until a set.
     */
    public String getValue() { return Value; }
    public void setValue(String Value) { this.Value = Value; }
    public String getChecklistEntryCoreID() { return ChecklistEntryCoreID; }
    public void setChecklistEntryCoreID(String ChecklistEntryCoreID) { this.ChecklistEntryCoreID = ChecklistEntryCoreID; }
    public String getFieldLabelName() { return FieldLabelName; }
    public void setFieldLabelName(String FieldLabelName) { this.FieldLabelName = FieldLabelName; }
    public String getDisplayValue() { return DisplayValue; }
    public void setDisplayValue(String DisplayValue) { this.DisplayValue = DisplayValue; }
    public String getIsMultiSelect() { return IsMultiSelect; }
    public void setIsMultiSelect(String IsMultiSelect) { this.IsMultiSelect = IsMultiSelect; }
}
