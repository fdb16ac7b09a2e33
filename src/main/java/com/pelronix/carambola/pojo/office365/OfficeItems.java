/*
 * Pairs an item ID with a map from String keys to OfficeListDetails.
 */
package com.pelronix.carambola.pojo.office365;

import java.util.HashMap;

public class OfficeItems {
    public String aItemId = "";
    /**
     * Starts empty; HashMap keeps one entry per key, replacing duplicates.
     */
    public HashMap<String, OfficeListDetails> aItemHashMap = new HashMap<>();


    public String getAItemId() { return aItemId; }
    public void setAItemId(String aItemId) { this.aItemId = aItemId; }
    /**
     * Returns the live map rather than a copy, so puts made through it change this item.
     */
    public HashMap<String, OfficeListDetails> getAItemHashMap() { return aItemHashMap; }
    public void setAItemHashMap(HashMap<String, OfficeListDetails> aItemHashMap) { this.aItemHashMap = aItemHashMap; }
}
