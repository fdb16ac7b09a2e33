/*
 * Pairs one checklist entry core ID with its value; both are strings that start null, and the
 * class is Serializable so a pair can be passed whole.
 */
package com.pelronix.carambola.pojo.checklist;

public class CheckListCoreHashMap implements java.io.Serializable {
    public String CheckEntryCoreID = null;
    public String CheckCoreValue = null;

    public String getCheckEntryCoreID() { return CheckEntryCoreID; }
    public void setCheckEntryCoreID(String CheckEntryCoreID) { this.CheckEntryCoreID = CheckEntryCoreID; }
    public String getCheckCoreValue() { return CheckCoreValue; }
    public void setCheckCoreValue(String CheckCoreValue) { this.CheckCoreValue = CheckCoreValue; }
}
