/*
 * Describes a lookup setting: whether several values are allowed, plus the source list ID, column
 * name and a filter string, each with plain accessors.
 */
package com.pelronix.carambola.pojo.office365;

/**
 * Defaults to a single value with empty listId, columnName and filter.
 */
public class OfficeLookup {
    /**
     * The flag is a primitive boolean, so getAllowMultipleValues returns false when unset and
     * never null.
     */
    public boolean allowMultipleValues = false;
    public String listId = "";
    public String columnName = "";
    public String filter = "";

    public boolean getAllowMultipleValues() { return allowMultipleValues; }
    public void setAllowMultipleValues(boolean allowMultipleValues) { this.allowMultipleValues = allowMultipleValues; }
    public String getListId() { return listId; }
    public void setListId(String listId) { this.listId = listId; }
    public String getColumnName() { return columnName; }
    public void setColumnName(String columnName) { this.columnName = columnName; }
    public String getFilter() { return filter; }
    public void setFilter(String filter) { this.filter = filter; }
}
