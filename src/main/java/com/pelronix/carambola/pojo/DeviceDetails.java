/*
 * Gson model of a device registration reply: an access token, status code and message at the top,
 * plus a nested Data object holding the user and device identifiers.
 */
package com.pelronix.carambola.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DeviceDetails implements Serializable {

    @SerializedName("accessToken")
    @Expose
    public String accessToken;
    @SerializedName("Data")
    @Expose
    public Data data;
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Field names differ from the JSON keys UserID and UDId, so only the SerializedName strings
     * have to match the server.
     */
    public class Data implements Serializable {

        @SerializedName("UserID")
        @Expose
        public String UserId;
        @SerializedName("UDId")
        @Expose
        public String UDID;

    }


}
