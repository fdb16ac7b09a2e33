/*
 * Holds one field's rich-text data as public fields with plain accessors: a text value, a Module
 * value, and the field's ID and name. All four start null, and the accessors only read or assign,
 * so a getter returns null until its field is set.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class RichTextPassData implements Serializable {
    public String TextValue = null;
    /**
     * Typed Module, not String; when non-null it must be Serializable too.
     */
    public Module HTMLValue = null;
    /**
     * FieldID and FieldName are separate Strings; setting one does not fill or check the other.
     */
    public String FieldID = null;
    public String FieldName = null;


    public String getTextValue() { return TextValue; }
    public void setTextValue(String TextValue) { this.TextValue = TextValue; }
    public Module getHTMLValue() { return HTMLValue; }
    public void setHTMLValue(Module HTMLValue) { this.HTMLValue = HTMLValue; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getFieldName() { return FieldName; }
    public void setFieldName(String FieldName) { this.FieldName = FieldName; }
}
