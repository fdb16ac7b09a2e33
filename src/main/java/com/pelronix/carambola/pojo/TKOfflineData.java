/*
 * Holds one reply that carries an OfflineData payload, a status code and a message. Each accessor
 * only reads or assigns its own field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class TKOfflineData implements Serializable {

    /**
     * Data may be null, while TKProfileData starts with an empty Users.
     */
    public OfflineData Data = null;
    public int statusCode = 0;
    /**
     * message starts as an empty string, so reading it before any set gives "" and not null.
     */
    public String message = "";


    public OfflineData getData() { return Data; }
    public void setData(OfflineData Data) { this.Data = Data; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
