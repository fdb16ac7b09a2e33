/*
 * Mutable holder for one subgrid section: three layout strings, an internal name and its list of
 * SubGridFileds entries. Every field is public and also reachable through a plain getter and
 * setter pair. The getters hand back the stored references, so callers share the same list object.
 */
package com.zaldetia.teamkonnectv2.pojo.subgrid;

import java.util.ArrayList;

public class SubGridCustomizeForLocal {

    public String InternalName = null;
    public String MobileFormSectionID = null;
    /**
     * ColumnInSection and RowsInSection are held as text, and nothing in this class parses them.
     */
    public String ColumnInSection = null;
    public String RowsInSection = null;
    /**
     * Starts as an empty list, never null, while the section strings above start null.
     */
    public ArrayList<SubGridFileds> subgridFields = new ArrayList<>();

    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getMobileFormSectionID() { return MobileFormSectionID; }
    public void setMobileFormSectionID(String MobileFormSectionID) { this.MobileFormSectionID = MobileFormSectionID; }
    public String getColumnInSection() { return ColumnInSection; }
    public void setColumnInSection(String ColumnInSection) { this.ColumnInSection = ColumnInSection; }
    public String getRowsInSection() { return RowsInSection; }
    public void setRowsInSection(String RowsInSection) { this.RowsInSection = RowsInSection; }
    public ArrayList<SubGridFileds> getSubgridFields() { return subgridFields; }
    /**
     * Stores the given reference as is, so passing null replaces the empty default and
     * getSubgridFields then returns null.
     */
    public void setSubgridFields(ArrayList<SubGridFileds> subgridFields) { this.subgridFields = subgridFields; }
}
