/*
 * Describes one list column with its id, title, display name, display style, format, a maximum
 * length, a type string in aColumntype and whether several values may be chosen. Each field has
 * plain accessors.
 */
package com.pelronix.carambola.pojo.office365;

public class ColumnTypeDetail {
    public String id = "";
    public String title = "";
    public String displayAs = "";
    public String format = "";
    /**
     * maxLength defaults to 0, which is the same as an explicit zero, so 0 alone cannot mark an
     * unset limit.
     */
    public int maxLength = 0;
    public String aColumntype = "";
    public String displayName = "";
    /**
     * multiSelect is a primitive, so it reads false when unset and never null.
     */
    public boolean multiSelect = false;


    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDisplayAs() { return displayAs; }
    public void setDisplayAs(String displayAs) { this.displayAs = displayAs; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public int getMaxLength() { return maxLength; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public String getAColumntype() { return aColumntype; }
    public void setAColumntype(String aColumntype) { this.aColumntype = aColumntype; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public boolean getMultiSelect() { return multiSelect; }
    public void setMultiSelect(boolean multiSelect) { this.multiSelect = multiSelect; }
}
