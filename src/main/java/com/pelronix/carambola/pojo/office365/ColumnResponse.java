/*
 * Gson-mapped reply whose JSON "value" array becomes a list of OfficeFieldDetails; the list starts
 * empty, so a reply without a "value" key leaves it empty.
 */
package com.pelronix.carambola.pojo.office365;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ColumnResponse {
    @SerializedName("value")
    public ArrayList<OfficeFieldDetails> aColumnValue = new ArrayList<>();


    public ArrayList<OfficeFieldDetails> getAColumnValue() { return aColumnValue; }
    public void setAColumnValue(ArrayList<OfficeFieldDetails> aColumnValue) { this.aColumnValue = aColumnValue; }
}
