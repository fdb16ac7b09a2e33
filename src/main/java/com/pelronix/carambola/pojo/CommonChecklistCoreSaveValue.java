/*
 * Holds one saved checklist field value as public text properties plus an int tab, each reachable
 * directly or through a matching getter and setter. Setters store the argument unchanged and
 * getters return the stored reference, so nothing is validated, trimmed or parsed here. No
 * serialVersionUID is declared, so the default one is computed from the class shape, and any
 * property change stops older serialized instances from loading.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class CommonChecklistCoreSaveValue implements Serializable {
    public String ChecklistEntryCoreID = null;
    /**
     * IsLocal, IsMultiSelect and IsMandatory are flags held as text, so null, "true" and "1" are
     * all distinct values. Testing with the constant first, as in "true".equals(IsLocal), avoids a
     * NullPointerException on a fresh instance.
     */
    public String IsLocal = null;
    public String FieldLabelName = null;
    public String ChecklistFieldID = null;
    /**
     * This is the only non-string field. It defaults to 0, so an unset tab looks the same as tab
     * 0.
     */
    public int Tab = 0;
    public String ChecklistFieldTypeName = null;
    public String IsMultiSelect = null;
    /**
     * The bounds stay text, so a caller must parse them before comparing them as numbers. Compared
     * as strings, "10" orders before "9".
     */
    public String maxValue = null;
    public String minValue = null;
    public String value = null;
    public String IsMandatory = null;

    public String getChecklistEntryCoreID() { return ChecklistEntryCoreID; }
    public void setChecklistEntryCoreID(String ChecklistEntryCoreID) { this.ChecklistEntryCoreID = ChecklistEntryCoreID; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
    public String getFieldLabelName() { return FieldLabelName; }
    public void setFieldLabelName(String FieldLabelName) { this.FieldLabelName = FieldLabelName; }
    public String getChecklistFieldID() { return ChecklistFieldID; }
    public void setChecklistFieldID(String ChecklistFieldID) { this.ChecklistFieldID = ChecklistFieldID; }
    public int getTab() { return Tab; }
    public void setTab(int Tab) { this.Tab = Tab; }
    public String getChecklistFieldTypeName() { return ChecklistFieldTypeName; }
    public void setChecklistFieldTypeName(String ChecklistFieldTypeName) { this.ChecklistFieldTypeName = ChecklistFieldTypeName; }
    public String getIsMultiSelect() { return IsMultiSelect; }
    public void setIsMultiSelect(String IsMultiSelect) { this.IsMultiSelect = IsMultiSelect; }
    public String getMaxValue() { return maxValue; }
    public void setMaxValue(String maxValue) { this.maxValue = maxValue; }
    public String getMinValue() { return minValue; }
    public void setMinValue(String minValue) { this.minValue = minValue; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getIsMandatory() { return IsMandatory; }
    public void setIsMandatory(String IsMandatory) { this.IsMandatory = IsMandatory; }
}
