/*
 * Wraps a response status code and message around one AppVersionUpdates record, and is
 * Serializable along with it. statusCode starts at 0 and message starts empty; the accessors only
 * read and write the fields.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class AppVersion implements Serializable {
    public int statusCode = 0;
    public String message = "";
    /**
     * Null until assigned, so callers must check it.
     */
    public AppVersionUpdates AppVersionUpdates = null;

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public AppVersionUpdates getAppVersionUpdates() { return AppVersionUpdates; }
    public void setAppVersionUpdates(AppVersionUpdates AppVersionUpdates) { this.AppVersionUpdates = AppVersionUpdates; }
}
