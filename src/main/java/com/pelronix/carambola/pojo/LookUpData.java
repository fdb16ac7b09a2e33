/*
 * Pairs a lookup name with a checked flag, both initialized so neither getter returns null on a
 * new object.
 */
package com.pelronix.carambola.pojo;

public class LookUpData {
    String Name="";
    Boolean isCheck=false;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }
}
