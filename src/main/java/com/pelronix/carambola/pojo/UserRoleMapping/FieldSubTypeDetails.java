/*
 * Carries a field's identifier and internal name together with its sub-type identifier and name
 * and the field-type identifier, as five Strings read and written either directly or through
 * matching getters and setters.
 */
package com.pelronix.carambola.pojo.UserRoleMapping;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing these fields changes the computed one.
 */
public class FieldSubTypeDetails implements Serializable {

    /**
     * Every field starts null and stays nullable.
     */
    public String FieldID = null;
    public String FieldSubTypeID = null;
    /**
     * Sub-type name and ID are stored apart, so nothing keeps them in step.
     */
    public String FieldSubTypeName = null;
    public String FieldTypeID = null;
    public String FieldInternalName = null;

    /**
     * Accessors only return or replace the field, with no validation.
     */
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getFieldSubTypeID() { return FieldSubTypeID; }
    public void setFieldSubTypeID(String FieldSubTypeID) { this.FieldSubTypeID = FieldSubTypeID; }
    public String getFieldSubTypeName() { return FieldSubTypeName; }
    public void setFieldSubTypeName(String FieldSubTypeName) { this.FieldSubTypeName = FieldSubTypeName; }
    public String getFieldTypeID() { return FieldTypeID; }
    public void setFieldTypeID(String FieldTypeID) { this.FieldTypeID = FieldTypeID; }
    public String getFieldInternalName() { return FieldInternalName; }
    public void setFieldInternalName(String FieldInternalName) { this.FieldInternalName = FieldInternalName; }
}
