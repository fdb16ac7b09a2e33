/*
 * Bundles one subgrid field's four related records: the mobile form field, the field, its subtype
 * and its type. They are public mutable references with matching getters and setters. Nothing here
 * ties the four together or checks them, so a holder may carry any mix of set and unset parts.
 */
package com.zaldetia.teamkonnectv2.pojo.subgrid;

import com.pelronix.carambola.pojo.Field;
import com.pelronix.carambola.pojo.FieldSubType;
import com.pelronix.carambola.pojo.FieldType;
import com.pelronix.carambola.pojo.MobileFormField;

/**
 * All four references are nullable and start null, so check each before use.
 */
public class SubGridFileds {
    public MobileFormField mobileFormField = null;
    public Field field = null;
    public FieldSubType fieldSubType = null;
    public FieldType fieldType = null;

    public MobileFormField getMobileFormField() { return mobileFormField; }
    public void setMobileFormField(MobileFormField mobileFormField) { this.mobileFormField = mobileFormField; }
    public Field getField() { return field; }
    public void setField(Field field) { this.field = field; }
    public FieldSubType getFieldSubType() { return fieldSubType; }
    public void setFieldSubType(FieldSubType fieldSubType) { this.fieldSubType = fieldSubType; }
    public FieldType getFieldType() { return fieldType; }
    public void setFieldType(FieldType fieldType) { this.fieldType = fieldType; }
}
