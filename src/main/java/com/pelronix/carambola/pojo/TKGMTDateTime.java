/*
 * Holds one reply that carries a status code, a message and a GMT date-time String. Each accessor
 * only reads or assigns its own field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * GMTDateTime is kept as text. statusCode defaults to 0.
 */
public class TKGMTDateTime implements Serializable {
    /**
     * statusCode is a primitive int, so it can never be null; 0 stands until a code is set.
     */
    public int statusCode = 0;
    public String message = "";
    public String GMTDateTime = "";

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getGMTDateTime() { return GMTDateTime; }
    public void setGMTDateTime(String GMTDateTime) { this.GMTDateTime = GMTDateTime; }
}
