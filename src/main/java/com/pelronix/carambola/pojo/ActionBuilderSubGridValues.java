/*
 * Holds one action rule for a subgrid as public fields with plain getter and setter pairs that
 * neither check nor convert values. Besides the trigger and action names, it carries a first and a
 * second field name, and the save-on and associated field names with their sub-type names and IDs.
 * Every field is a String.
 */
package com.pelronix.carambola.pojo;

/**
 * Names and IDs start null, while ActionValue1 to ActionValue8 start as empty strings. Only the
 * former need null checks.
 */
public class ActionBuilderSubGridValues {
    public String TriggerActionInternalName = null;
    public String AssociatedInternalName = null;
    public String TriggerOnTypeInternalName = null;
    /**
     * FirstInternalName and SecondInternalName are two independent slots; the class does not order
     * or compare them.
     */
    public String FirstInternalName = null;
    public String SecondInternalName = null;
    public String SaveOnInternalName = null;
    public String SaveOnSubTypeInternalName = null;
    /**
     * AssociatedSubTypeInternalName pairs with AssociatedInternalName the way
     * SaveOnSubTypeInternalName pairs with SaveOnInternalName; each is set separately, and nothing
     * here keeps the pairs in step.
     */
    public String AssociatedSubTypeInternalName = null;
    /**
     * Spelled SaveonFieldID with a lower-case on, and its accessors getSaveonFieldID and
     * setSaveonFieldID follow that spelling, unlike SaveOnInternalName.
     */
    public String SaveonFieldID = null;
    public String AssociatedFieldID = null;
    /**
     * Setters store whatever they are given, so an ActionValue field becomes null if null is
     * passed in; the empty default only covers fresh objects.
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
     * Each accessor only reads or writes its own field, so filling an object by setters or by
     * assigning the public fields gives the same result.
     */
    public String getTriggerActionInternalName() { return TriggerActionInternalName; }
    public void setTriggerActionInternalName(String TriggerActionInternalName) { this.TriggerActionInternalName = TriggerActionInternalName; }
    public String getAssociatedInternalName() { return AssociatedInternalName; }
    public void setAssociatedInternalName(String AssociatedInternalName) { this.AssociatedInternalName = AssociatedInternalName; }
    public String getTriggerOnTypeInternalName() { return TriggerOnTypeInternalName; }
    public void setTriggerOnTypeInternalName(String TriggerOnTypeInternalName) { this.TriggerOnTypeInternalName = TriggerOnTypeInternalName; }
    public String getFirstInternalName() { return FirstInternalName; }
    public void setFirstInternalName(String FirstInternalName) { this.FirstInternalName = FirstInternalName; }
    public String getSecondInternalName() { return SecondInternalName; }
    public void setSecondInternalName(String SecondInternalName) { this.SecondInternalName = SecondInternalName; }
    public String getSaveOnInternalName() { return SaveOnInternalName; }
    public void setSaveOnInternalName(String SaveOnInternalName) { this.SaveOnInternalName = SaveOnInternalName; }
    public String getSaveOnSubTypeInternalName() { return SaveOnSubTypeInternalName; }
    public void setSaveOnSubTypeInternalName(String SaveOnSubTypeInternalName) { this.SaveOnSubTypeInternalName = SaveOnSubTypeInternalName; }
    public String getAssociatedSubTypeInternalName() { return AssociatedSubTypeInternalName; }
    public void setAssociatedSubTypeInternalName(String AssociatedSubTypeInternalName) { this.AssociatedSubTypeInternalName = AssociatedSubTypeInternalName; }
    public String getSaveonFieldID() { return SaveonFieldID; }
    public void setSaveonFieldID(String SaveonFieldID) { this.SaveonFieldID = SaveonFieldID; }
    public String getAssociatedFieldID() { return AssociatedFieldID; }
    public void setAssociatedFieldID(String AssociatedFieldID) { this.AssociatedFieldID = AssociatedFieldID; }
    /**
     * Eight numbered value slots with identical accessors; the number in the name is the only
     * thing that tells them apart.
     */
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
}
