/*
 * Gson-mapped reply whose JSON "value" array becomes a list of OfficeContentTypes; it starts as an
 * empty list, kept when the key is missing.
 */
package com.pelronix.carambola.pojo.office365;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CotentResponse {
    @SerializedName("value")
    public ArrayList<OfficeContentTypes> aContentTypes = new ArrayList<>();


    public ArrayList<OfficeContentTypes> getAContentTypes() { return aContentTypes; }
    public void setAContentTypes(ArrayList<OfficeContentTypes> aContentTypes) { this.aContentTypes = aContentTypes; }
}
