/*
 * Holds the text values of one item field together with that field's column description and the
 * item ID.
 */
package com.pelronix.carambola.pojo.office365;

import java.util.ArrayList;

/**
 * ValueList can hold several values; columnDetail stays null until assigned.
 */
public class OfficeListDetails {
    /**
     * The list starts empty, so reading it needs no null check unless setValueList is later passed
     * null.
     */
    public ArrayList<String> ValueList = new ArrayList<>();
    public ColumnTypeDetail columnDetail = null;
    public String ItemId = "";

    public ArrayList<String> getValueList() { return ValueList; }
    public void setValueList(ArrayList<String> ValueList) { this.ValueList = ValueList; }
    public ColumnTypeDetail getColumnDetail() { return columnDetail; }
    public void setColumnDetail(ColumnTypeDetail columnDetail) { this.columnDetail = columnDetail; }
    public String getItemId() { return ItemId; }
    public void setItemId(String ItemId) { this.ItemId = ItemId; }
}
