/*
 * Carries one list-view configuration as twenty public String properties, each also exposed by a
 * get/set pair that reads or writes the same field. Row colours, column and row counts, sort
 * settings and flags are all stored as raw text, with no checking or conversion, so every reader
 * must parse and null-check for itself. The class implements Serializable without declaring a
 * serialVersionUID, so changing the field set changes the computed one.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every field, Columns and Rows included, is a nullable String with no default, so a new instance
 * has all fields null.
 */
public class MobileViewList implements Serializable {

    /**
     * Columns and Rows hold counts as text. Integer.parseInt(null) throws NumberFormatException,
     * so neither can be parsed on a fresh instance until it has been set.
     */
    public String Columns = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * EvenRowColor and OddRowColor are stored as given. No format is enforced, so an empty or
     * malformed colour string passes through to any reader unchanged.
     */
    public String EvenRowColor = null;
    public String IsActive = null;
    public String IsCustom = null;
    public String IsDeleted = null;
    public String IsShowAlphabets = null;
    public String IsSystem = null;
    public String ListType = null;
    /**
     * MobileViewListID and MobileViewTabID are both plain text, and both setters take a String.
     * Swapping the two in a setter call therefore compiles without complaint and is not detected
     * here.
     */
    public String MobileViewListID = null;
    public String MobileViewTabID = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String OddRowColor = null;
    public String Rows = null;
    /**
     * SortByAsc and SortByFieldID are independent fields, and setting one never touches the other.
     * A reader can therefore see a sort direction with no field id, or a field id with no
     * direction.
     */
    public String SortByAsc = null;
    public String SortByFieldID = null;

    public String getColumns() { return Columns; }
    public void setColumns(String Columns) { this.Columns = Columns; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getEvenRowColor() { return EvenRowColor; }
    public void setEvenRowColor(String EvenRowColor) { this.EvenRowColor = EvenRowColor; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsShowAlphabets() { return IsShowAlphabets; }
    public void setIsShowAlphabets(String IsShowAlphabets) { this.IsShowAlphabets = IsShowAlphabets; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getListType() { return ListType; }
    public void setListType(String ListType) { this.ListType = ListType; }
    public String getMobileViewListID() { return MobileViewListID; }
    public void setMobileViewListID(String MobileViewListID) { this.MobileViewListID = MobileViewListID; }
    public String getMobileViewTabID() { return MobileViewTabID; }
    public void setMobileViewTabID(String MobileViewTabID) { this.MobileViewTabID = MobileViewTabID; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getOddRowColor() { return OddRowColor; }
    public void setOddRowColor(String OddRowColor) { this.OddRowColor = OddRowColor; }
    public String getRows() { return Rows; }
    /**
     * setRows, like every setter in this class, keeps the reference passed in, null included. It
     * returns void, so setter calls cannot be chained.
     */
    public void setRows(String Rows) { this.Rows = Rows; }
    public String getSortByAsc() { return SortByAsc; }
    public void setSortByAsc(String SortByAsc) { this.SortByAsc = SortByAsc; }
    public String getSortByFieldID() { return SortByFieldID; }
    public void setSortByFieldID(String SortByFieldID) { this.SortByFieldID = SortByFieldID; }
}
