/*
 * Holds two names, one for a field and one for a field inside a subgrid, as a serializable value
 * object. Its setters store whatever they are given, so null can still replace the empty defaults.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class LinkedInternalName implements Serializable {

    /**
     * Both names default to empty strings, never null.
     */
    public String FieldInternalName = "";
    public String SubGridFieldInternalName = "";

    public String getFieldInternalName() { return FieldInternalName; }
    public void setFieldInternalName(String FieldInternalName) { this.FieldInternalName = FieldInternalName; }
    public String getSubGridFieldInternalName() { return SubGridFieldInternalName; }
    public void setSubGridFieldInternalName(String SubGridFieldInternalName) { this.SubGridFieldInternalName = SubGridFieldInternalName; }
}
