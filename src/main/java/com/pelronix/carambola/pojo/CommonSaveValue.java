/*
 * Carries one form field's value for saving, together with its identity, type, format, section,
 * bounds, audit flags and any nested action builder values. State lives in public properties, each
 * with a getter and setter that store or return the reference unchanged, so callers may use either
 * route and nothing is validated. Flags are mixed: isFilterFunction, isActionBilder and isTask are
 * booleans defaulting to false, while isRequire, isFieldAuditing, isFormAuditing and IsSubgrid are
 * nullable text.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a property changes the computed
 * version and stops earlier serialized instances from deserializing.
 */
public class CommonSaveValue implements Serializable {
    public String FieldID = null;
    public String FieldName = null;
    public String InternalName = null;
    public String FieldType = null;
    public String FieldFormat = null;
    public String Section = null;
    /**
     * oldValue, textValue and value are independent fields. Setting one never updates another, so
     * a caller comparing old and new values must fill both itself.
     */
    public String oldValue = null;
    public String textValue = null;
    public String value = null;
    /**
     * These three text properties default to an empty string, not null, unlike the others.
     */
    public String aDisplayValue = "";
    public String aFormType = "";
    /**
     * The bounds are text and are never parsed here, so a value such as "abc" is stored without
     * complaint.
     */
    public String maxValue = null;
    public String minValue = null;
    public String isFieldAuditing = null;
    public String moduleInternalName = null;
    public String IsSubgrid = null;
    public boolean isFilterFunction = false;
    /**
     * Tab starts at 0, and no separate marker records whether it was assigned, so "no tab given"
     * and "tab 0" read the same.
     */
    public int Tab = 0;
    public boolean isActionBilder = false;
    public String QRCodeInputType = "";
    public String Length = null;
    public boolean isTask = false;
    public String isRequire = null;
    /**
     * DateOldValue is kept apart from oldValue. Assigning either leaves the other as it was.
     */
    public String DateOldValue = null;
    public String isFormAuditing = null;
    /**
     * The nested list starts as null rather than empty, so code iterating it must check for null
     * first. The getter hands back the live list, so adding to the result changes this object.
     * Java serialization also writes each element, which throws NotSerializableException if an
     * element's class is not Serializable.
     */
    public ArrayList<ActionBuilderSaveValue> ActionBilderSaveValue = null;
    public String ActionBilderFieldName = null;

    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getFieldName() { return FieldName; }
    public void setFieldName(String FieldName) { this.FieldName = FieldName; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getFieldType() { return FieldType; }
    public void setFieldType(String FieldType) { this.FieldType = FieldType; }
    public String getFieldFormat() { return FieldFormat; }
    public void setFieldFormat(String FieldFormat) { this.FieldFormat = FieldFormat; }
    public String getSection() { return Section; }
    public void setSection(String Section) { this.Section = Section; }
    public String getOldValue() { return oldValue; }
    public void setOldValue(String oldValue) { this.oldValue = oldValue; }
    public String getTextValue() { return textValue; }
    public void setTextValue(String textValue) { this.textValue = textValue; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getADisplayValue() { return aDisplayValue; }
    public void setADisplayValue(String aDisplayValue) { this.aDisplayValue = aDisplayValue; }
    public String getAFormType() { return aFormType; }
    public void setAFormType(String aFormType) { this.aFormType = aFormType; }
    public String getMaxValue() { return maxValue; }
    public void setMaxValue(String maxValue) { this.maxValue = maxValue; }
    public String getMinValue() { return minValue; }
    public void setMinValue(String minValue) { this.minValue = minValue; }
    public String getIsFieldAuditing() { return isFieldAuditing; }
    public void setIsFieldAuditing(String isFieldAuditing) { this.isFieldAuditing = isFieldAuditing; }
    public String getModuleInternalName() { return moduleInternalName; }
    public void setModuleInternalName(String moduleInternalName) { this.moduleInternalName = moduleInternalName; }
    public String getIsSubgrid() { return IsSubgrid; }
    public void setIsSubgrid(String IsSubgrid) { this.IsSubgrid = IsSubgrid; }
    public boolean getIsFilterFunction() { return isFilterFunction; }
    public void setIsFilterFunction(boolean isFilterFunction) { this.isFilterFunction = isFilterFunction; }
    public int getTab() { return Tab; }
    public void setTab(int Tab) { this.Tab = Tab; }
    public boolean getIsActionBilder() { return isActionBilder; }
    public void setIsActionBilder(boolean isActionBilder) { this.isActionBilder = isActionBilder; }
    /**
     * This is a second accessor for the same boolean. Under JavaBeans rules it names the property
     * actionBilder, while getIsActionBilder names isActionBilder, so introspection can see two
     * properties backed by one field.
     */
    public boolean isActionBilder() { return isActionBilder; }
    public String getQRCodeInputType() { return QRCodeInputType; }
    public void setQRCodeInputType(String QRCodeInputType) { this.QRCodeInputType = QRCodeInputType; }
    public String getLength() { return Length; }
    public void setLength(String Length) { this.Length = Length; }
    public boolean getIsTask() { return isTask; }
    public void setIsTask(boolean isTask) { this.isTask = isTask; }
    public String getIsRequire() { return isRequire; }
    public void setIsRequire(String isRequire) { this.isRequire = isRequire; }
    public String getDateOldValue() { return DateOldValue; }
    public void setDateOldValue(String DateOldValue) { this.DateOldValue = DateOldValue; }
    public String getIsFormAuditing() { return isFormAuditing; }
    public void setIsFormAuditing(String isFormAuditing) { this.isFormAuditing = isFormAuditing; }
    /**
     * This method and isFormAuditing return the same text as getIsRequire and getIsFormAuditing.
     * Because they return String rather than boolean, JavaBeans introspection does not treat them
     * as getters, so they add no property.
     */
    public String isRequire() { return isRequire; }
    public String isFormAuditing() { return isFormAuditing; }
    public ArrayList<ActionBuilderSaveValue> getActionBilderSaveValue() { return ActionBilderSaveValue; }
    public void setActionBilderSaveValue(ArrayList<ActionBuilderSaveValue> ActionBilderSaveValue) { this.ActionBilderSaveValue = ActionBilderSaveValue; }
    public String getActionBilderFieldName() { return ActionBilderFieldName; }
    public void setActionBilderFieldName(String ActionBilderFieldName) { this.ActionBilderFieldName = ActionBilderFieldName; }
}
