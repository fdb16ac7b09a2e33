/*
 * Holds one action builder save rule as public fields, each with a getter and setter that read or
 * write it directly, with no checks or conversion. Code can use the fields or the accessors
 * interchangeably, since both touch the same value. Apart from the two primitive booleans, every
 * field is a String, so numbers and IDs stay as text and whoever reads them has to parse them.
 */
package com.pelronix.carambola.pojo;

/**
 * Flags like IsWebTrigger and IsFormTrigger are strings, not Booleans. ActionValue1 to
 * ActionValue8 start empty, not null.
 */
public class ActionBuilderSaveValue {
    /**
     * This field and the twelve after it start null, so a reader must null-check them before
     * calling String methods such as equals on them.
     */
    public String TriggerOnTypeInternalName = null;
    public String FieldType = null;
    public String SaveOnFieldInternalName = null;
    public String SaveOnFieldSubTypeInternalName = null;
    public String SaveOnFieldID = null;
    /**
     * IDs such as SaveOnFieldID, TriggerBuilderID and AssociatedID are text, so compare them with
     * equals, not ==, which only tests object identity.
     */
    public String TriggerBuilderID = null;
    public String TriggerActionInternalName = null;
    public String IsWebTrigger = null;
    public String IsFormTrigger = null;
    public String ControlType = null;
    public String ReadOnlyInternalName = null;
    public String AssociatedInternalName = null;
    public String AssociatedID = null;
    /**
     * A primitive boolean, so it can't be null and an unset value reads as false; the accessor is
     * getAllowMinuesValue, spelled as the field.
     */
    public boolean AllowMinuesValue = false;
    public boolean IsStatus = false;
    /**
     * Starting empty lets a reader call length or equals on the ActionValue fields without a null
     * check, until a setter stores null.
     */
    public String ActionValue1 = "";
    public String ActionValue2 = "";
    public String ActionValue3 = "";
    public String ActionValue4 = "";
    public String ActionValue5 = "";
    public String ActionValue6 = "";
    public String ActionValue7 = "";
    public String ActionValue8 = "";
    /**
     * A string flag defaulting to "0", unlike the Boolean flags above.
     */
    public String isOverWrite = "0";
    /**
     * Both start empty rather than null, so appending them to other text adds nothing instead of
     * the word null.
     */
    public String SourceModulePrimaryFields = "";
    public String TargetModulePrimaryFields = "";

    /**
     * Each setter stores its argument unchanged, null included, so an empty or "0" default holds
     * only until the first set.
     */
    public String getTriggerOnTypeInternalName() { return TriggerOnTypeInternalName; }
    public void setTriggerOnTypeInternalName(String TriggerOnTypeInternalName) { this.TriggerOnTypeInternalName = TriggerOnTypeInternalName; }
    public String getFieldType() { return FieldType; }
    public void setFieldType(String FieldType) { this.FieldType = FieldType; }
    public String getSaveOnFieldInternalName() { return SaveOnFieldInternalName; }
    public void setSaveOnFieldInternalName(String SaveOnFieldInternalName) { this.SaveOnFieldInternalName = SaveOnFieldInternalName; }
    public String getSaveOnFieldSubTypeInternalName() { return SaveOnFieldSubTypeInternalName; }
    public void setSaveOnFieldSubTypeInternalName(String SaveOnFieldSubTypeInternalName) { this.SaveOnFieldSubTypeInternalName = SaveOnFieldSubTypeInternalName; }
    public String getSaveOnFieldID() { return SaveOnFieldID; }
    public void setSaveOnFieldID(String SaveOnFieldID) { this.SaveOnFieldID = SaveOnFieldID; }
    public String getTriggerBuilderID() { return TriggerBuilderID; }
    public void setTriggerBuilderID(String TriggerBuilderID) { this.TriggerBuilderID = TriggerBuilderID; }
    public String getTriggerActionInternalName() { return TriggerActionInternalName; }
    public void setTriggerActionInternalName(String TriggerActionInternalName) { this.TriggerActionInternalName = TriggerActionInternalName; }
    /**
     * IsWebTrigger and IsFormTrigger come back as whatever string was set; turning them into true
     * or false is up to the caller.
     */
    public String getIsWebTrigger() { return IsWebTrigger; }
    public void setIsWebTrigger(String IsWebTrigger) { this.IsWebTrigger = IsWebTrigger; }
    public String getIsFormTrigger() { return IsFormTrigger; }
    public void setIsFormTrigger(String IsFormTrigger) { this.IsFormTrigger = IsFormTrigger; }
    public String getControlType() { return ControlType; }
    public void setControlType(String ControlType) { this.ControlType = ControlType; }
    public String getReadOnlyInternalName() { return ReadOnlyInternalName; }
    public void setReadOnlyInternalName(String ReadOnlyInternalName) { this.ReadOnlyInternalName = ReadOnlyInternalName; }
    public String getAssociatedInternalName() { return AssociatedInternalName; }
    public void setAssociatedInternalName(String AssociatedInternalName) { this.AssociatedInternalName = AssociatedInternalName; }
    public String getAssociatedID() { return AssociatedID; }
    public void setAssociatedID(String AssociatedID) { this.AssociatedID = AssociatedID; }
    /**
     * Boolean accessors use the get prefix rather than is, so their names are getAllowMinuesValue
     * and getIsStatus.
     */
    public boolean getAllowMinuesValue() { return AllowMinuesValue; }
    public void setAllowMinuesValue(boolean AllowMinuesValue) { this.AllowMinuesValue = AllowMinuesValue; }
    public boolean getIsStatus() { return IsStatus; }
    public void setIsStatus(boolean IsStatus) { this.IsStatus = IsStatus; }
    public String getActionValue1() { return ActionValue1; }
    public void setActionValue1(String ActionValue1) { this.ActionValue1 = ActionValue1; }
    public String getActionValue2() { return ActionValue2; }
    public void setActionValue2(String ActionValue2) { this.ActionValue2 = ActionValue2; }
    public String getActionValue3() { return ActionValue3; }
    public void setActionValue3(String ActionValue3) { this.ActionValue3 = ActionValue3; }
    public String getActionValue4() { return ActionValue4; }
    public void setActionValue4(String ActionValue4) { this.ActionValue4 = ActionValue4; }
    public String getActionValue5() { return ActionValue5; }
    public void setActionValue5(String ActionValue5) { this.ActionValue5 = ActionValue5; }
    public String getActionValue6() { return ActionValue6; }
    public void setActionValue6(String ActionValue6) { this.ActionValue6 = ActionValue6; }
    public String getActionValue7() { return ActionValue7; }
    public void setActionValue7(String ActionValue7) { this.ActionValue7 = ActionValue7; }
    public String getActionValue8() { return ActionValue8; }
    public void setActionValue8(String ActionValue8) { this.ActionValue8 = ActionValue8; }
    /**
     * The accessor pair capitalises the first letter, while the field keeps lower-case
     * isOverWrite.
     */
    public String getIsOverWrite() { return isOverWrite; }
    public void setIsOverWrite(String isOverWrite) { this.isOverWrite = isOverWrite; }
    public String getSourceModulePrimaryFields() { return SourceModulePrimaryFields; }
    public void setSourceModulePrimaryFields(String SourceModulePrimaryFields) { this.SourceModulePrimaryFields = SourceModulePrimaryFields; }
    public String getTargetModulePrimaryFields() { return TargetModulePrimaryFields; }
    public void setTargetModulePrimaryFields(String TargetModulePrimaryFields) { this.TargetModulePrimaryFields = TargetModulePrimaryFields; }
}
