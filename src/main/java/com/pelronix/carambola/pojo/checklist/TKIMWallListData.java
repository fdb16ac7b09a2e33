/*
 * Gson-mapped reply holding a list of ItemMessage under the JSON key "Data", plus a status code
 * and a message.
 */
package com.pelronix.carambola.pojo.checklist;

import com.pelronix.carambola.pojo.ItemMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TKIMWallListData implements Serializable {

    /**
     * Stays null, not empty, when the JSON has no "Data" key, so check it before iterating.
     */
    @SerializedName("Data")
    public List<ItemMessage> Data = null;
    public int statusCode = 0;
    public String message = "";

    public List<ItemMessage> getData() { return Data; }
    public void setData(List<ItemMessage> Data) { this.Data = Data; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
