/*
 * One option of a drop-down list: the shown value, whether it is selected, its option ID and two
 * extra values. Each is a public field with a bean getter and setter, and the class is
 * Serializable, so an option can be passed whole as a Serializable extra.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class DropDownList implements Serializable {
    public String mValue = null;
    /**
     * Starts false, so a new option is unselected until setIsChecked(true) is called.
     */
    public boolean isChecked = false;
    public String FieldOptionID = null;
    public String Value1 = null;
    public String Value2 = null;

    public String getMValue() { return mValue; }
    public void setMValue(String mValue) { this.mValue = mValue; }
    public boolean getIsChecked() { return isChecked; }
    public void setIsChecked(boolean isChecked) { this.isChecked = isChecked; }
    public String getFieldOptionID() { return FieldOptionID; }
    public void setFieldOptionID(String FieldOptionID) { this.FieldOptionID = FieldOptionID; }
    public String getValue1() { return Value1; }
    public void setValue1(String Value1) { this.Value1 = Value1; }
    public String getValue2() { return Value2; }
    public void setValue2(String Value2) { this.Value2 = Value2; }
}
