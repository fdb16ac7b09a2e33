/*
 * Wraps a response payload: a Data object beside an int status code and a text message, with
 * accessors that read and write the same public fields, so a freshly built instance holds null, 0
 * and an empty message until set.
 */
package com.pelronix.carambola.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TKStructureData implements Serializable {
    /**
     * Pins the JSON key, so renaming the property leaves the key unchanged.
     */
    @SerializedName("Data")
    public Data Data = null;
    public int statusCode = 0;
    public String message = "";

    public Data getData() { return Data; }
    public void setData(Data Data) { this.Data = Data; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
