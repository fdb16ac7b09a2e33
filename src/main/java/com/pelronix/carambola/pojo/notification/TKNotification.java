/*
 * Carries one notification reply: an int status code, a message, a server time string and a list
 * of PushNotification records.
 */
package com.pelronix.carambola.pojo.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TKNotification implements Serializable {
    /**
     * statusCode defaults to 0 and message to empty text, so an unfilled reply reads as code 0
     * with no message.
     */
    public int statusCode = 0;
    public String message = "";
    public String ServerGMTTimeForApp = "";

    /**
     * Gson reads the JSON key "Data" into this list, so renaming the property keeps the wire
     * format.
     */
    @SerializedName("Data")
    public ArrayList<PushNotification> DataList = new ArrayList<>();


    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getServerGMTTimeForApp() { return ServerGMTTimeForApp; }
    public void setServerGMTTimeForApp(String ServerGMTTimeForApp) { this.ServerGMTTimeForApp = ServerGMTTimeForApp; }
    public ArrayList<PushNotification> getDataList() { return DataList; }
    /**
     * This replaces the list reference itself, so passing null makes getDataList return null
     * instead of the empty default.
     */
    public void setDataList(ArrayList<PushNotification> DataList) { this.DataList = DataList; }
}
