/*
 * Holds one form tab's ID, name and internal name, plus the list of sections on that tab. All four
 * fields start null, and each accessor only reads or assigns its own field.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * aMobileFormSection stays null until assigned, not empty.
 */
public class TKAddFormTab implements Serializable {

 public String mTabId = null;
 public String mTabName = null;
 public String mInternalName = null;
 public ArrayList<MobileFormSection> aMobileFormSection = null;


    /**
     * The accessor names put a capital M after get and set, so any code matching by name must use
     * MTabId rather than TabId.
     */
    public String getMTabId() { return mTabId; }
    public void setMTabId(String mTabId) { this.mTabId = mTabId; }
    public String getMTabName() { return mTabName; }
    public void setMTabName(String mTabName) { this.mTabName = mTabName; }
    public String getMInternalName() { return mInternalName; }
    public void setMInternalName(String mInternalName) { this.mInternalName = mInternalName; }
    public ArrayList<MobileFormSection> getAMobileFormSection() { return aMobileFormSection; }
    public void setAMobileFormSection(ArrayList<MobileFormSection> aMobileFormSection) { this.aMobileFormSection = aMobileFormSection; }
}
