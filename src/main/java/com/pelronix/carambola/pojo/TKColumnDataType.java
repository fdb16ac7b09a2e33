/*
 * Holds one pair that links a column's internal name to its data type as text.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Both values default to empty strings instead of null.
 */
public class TKColumnDataType implements Serializable {
    public String aInternalName = "";
    /**
     * The type is free text; nothing here checks it against a fixed set of values.
     */
    public String aDataType = "";

    public String getAInternalName() { return aInternalName; }
    public void setAInternalName(String aInternalName) { this.aInternalName = aInternalName; }
    public String getADataType() { return aDataType; }
    public void setADataType(String aDataType) { this.aDataType = aDataType; }
}
