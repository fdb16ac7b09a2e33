/*
 * Pairs four Android TextInputEditText input views with the text values that go with a subgrid
 * action. It holds an associated-field value, three internal names for the trigger action, trigger
 * type and save-on subtype, and a save-on field ID. Each getter and setter only reads or assigns
 * its own field, so nothing copies text between a view and its String. Every field starts null
 * until assigned.
 */
package com.pelronix.carambola.pojo;

import com.google.android.material.textfield.TextInputEditText;

import java.io.Serializable;

/**
 * Holds the edit-text views next to the string values read for them; every field starts null.
 */
public class SubGridActionBuilderValues implements Serializable {
    /**
     * These fields hold references to the view objects themselves; reading a view's current text
     * is left to the code that holds this object.
     */
    public TextInputEditText FirstFieldEditText = null;
    public TextInputEditText SecondFieldEditText = null;
    public TextInputEditText SaveOnFieldEditText = null;
    public TextInputEditText AssociatedFieldEditText = null;



    /**
     * AssociatedField is kept apart from AssociatedFieldEditText; setting one does not update the
     * other, so the two can hold different text.
     */
    public String AssociatedField = null;
    /**
     * The three internal-name fields are plain Strings with no checks; each starts null and stays
     * null until its setter runs.
     */
    public String TriggerActionInternalName = null;
    public String TriggerOnTypeInternalName = null;
    public String SaveOnSubTypeInternalName = null;

     /**
      * The spelling SaveonFieldID is kept as it stands.
      */
     public String SaveonFieldID = null;


    public TextInputEditText getFirstFieldEditText() { return FirstFieldEditText; }
    public void setFirstFieldEditText(TextInputEditText FirstFieldEditText) { this.FirstFieldEditText = FirstFieldEditText; }
    public TextInputEditText getSecondFieldEditText() { return SecondFieldEditText; }
    public void setSecondFieldEditText(TextInputEditText SecondFieldEditText) { this.SecondFieldEditText = SecondFieldEditText; }
    public TextInputEditText getSaveOnFieldEditText() { return SaveOnFieldEditText; }
    public void setSaveOnFieldEditText(TextInputEditText SaveOnFieldEditText) { this.SaveOnFieldEditText = SaveOnFieldEditText; }
    public TextInputEditText getAssociatedFieldEditText() { return AssociatedFieldEditText; }
    public void setAssociatedFieldEditText(TextInputEditText AssociatedFieldEditText) { this.AssociatedFieldEditText = AssociatedFieldEditText; }
    public String getAssociatedField() { return AssociatedField; }
    public void setAssociatedField(String AssociatedField) { this.AssociatedField = AssociatedField; }
    public String getTriggerActionInternalName() { return TriggerActionInternalName; }
    public void setTriggerActionInternalName(String TriggerActionInternalName) { this.TriggerActionInternalName = TriggerActionInternalName; }
    public String getTriggerOnTypeInternalName() { return TriggerOnTypeInternalName; }
    public void setTriggerOnTypeInternalName(String TriggerOnTypeInternalName) { this.TriggerOnTypeInternalName = TriggerOnTypeInternalName; }
    public String getSaveOnSubTypeInternalName() { return SaveOnSubTypeInternalName; }
    public void setSaveOnSubTypeInternalName(String SaveOnSubTypeInternalName) { this.SaveOnSubTypeInternalName = SaveOnSubTypeInternalName; }
    /**
     * The getter and setter also use the lowercase o, so any code that looks the value up by name
     * must match SaveonFieldID.
     */
    public String getSaveonFieldID() { return SaveonFieldID; }
    public void setSaveonFieldID(String SaveonFieldID) { this.SaveonFieldID = SaveonFieldID; }
}
