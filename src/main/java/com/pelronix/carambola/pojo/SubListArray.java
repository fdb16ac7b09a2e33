/*
 * Holds a list of rows, each a String-to-String map, with a matching list of check flags, plus one
 * single row and its own check flag. The lists and the single map start null, while singleIsCheck
 * starts false.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SubListArray implements Serializable {
    /**
     * LinkedHashMap keeps each row's keys in insertion order.
     */
    public ArrayList<LinkedHashMap<String, String>> subChild = null;
    /**
     * IsCheck is a separate list from subChild; nothing here keeps their sizes or positions in
     * step.
     */
    public ArrayList<Boolean> IsCheck = null;
    /**
     * singleIsCheck is a primitive boolean, so it is false on a new instance and can never be
     * null.
     */
    public boolean singleIsCheck = false;
    /**
     * A plain HashMap, so key order is not kept.
     */
    public HashMap<String, String> singleSubChild = null;

    public ArrayList<LinkedHashMap<String, String>> getSubChild() { return subChild; }
    public void setSubChild(ArrayList<LinkedHashMap<String, String>> subChild) { this.subChild = subChild; }
    public ArrayList<Boolean> getIsCheck() { return IsCheck; }
    public void setIsCheck(ArrayList<Boolean> IsCheck) { this.IsCheck = IsCheck; }
    public boolean getSingleIsCheck() { return singleIsCheck; }
    public void setSingleIsCheck(boolean singleIsCheck) { this.singleIsCheck = singleIsCheck; }
    public HashMap<String, String> getSingleSubChild() { return singleSubChild; }
    public void setSingleSubChild(HashMap<String, String> singleSubChild) { this.singleSubChild = singleSubChild; }
}
