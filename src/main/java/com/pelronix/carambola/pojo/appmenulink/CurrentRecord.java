/*
 * Holds the ID and name of a record as strings; both start empty, so reading them before any set
 * gives an empty string.
 */
package com.pelronix.carambola.pojo.appmenulink;

public class CurrentRecord {
    public String recordID = "";
    public String recordName = "";

    public String getRecordID() { return recordID; }
    public void setRecordID(String recordID) { this.recordID = recordID; }
    public String getRecordName() { return recordName; }
    public void setRecordName(String recordName) { this.recordName = recordName; }
}
