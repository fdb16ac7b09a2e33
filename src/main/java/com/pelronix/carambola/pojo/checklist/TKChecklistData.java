/*
 * Wraps a checklist payload read from JSON under the key "Data", together with a status code and
 * message.
 */
package com.pelronix.carambola.pojo.checklist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TKChecklistData implements Serializable {
    /**
     * Pins the JSON key to "Data", so renaming the property won't break Gson parsing.
     */
    @SerializedName("Data")
    public ChecklistData Data = null;
    /**
     * statusCode starts at 0 and message at "". Gson keeps these values when the JSON omits them,
     * because the class has a no-argument constructor.
     */
    public int statusCode = 0;
    public String message = "";

    public ChecklistData getData() { return Data; }
    public void setData(ChecklistData Data) { this.Data = Data; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
