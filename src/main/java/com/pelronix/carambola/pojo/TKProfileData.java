/*
 * Holds one reply that carries a Users payload, a status code and a message. Each accessor only
 * reads or assigns its own field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class TKProfileData implements Serializable {

    /**
     * Starts as an empty Users, so Kotlin code never sees null here.
     */
    public Users Data = new Users();
    public int statusCode = 0;
    public String message = "";


    public Users getData() { return Data; }
    /**
     * The setter accepts any value without a check, null included, so Data can become null after
     * construction.
     */
    public void setData(Users Data) { this.Data = Data; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
