/*
 * Holds the layout and styling of one field inside a list view as thirty-three public String
 * properties. These cover row and column placement with spans, body and title fonts, alignment,
 * display flags and audit stamps. Each property has a get/set pair over the same field, and no
 * method reads one property to compute another. Nothing is validated, so spans, sizes and counts
 * reach readers exactly as they were set.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Every value, including flags and numbers such as ColumnNo, RowSpan or FontSize, is nullable text
 * that starts null, so readers must null-check and parse it. With no serialVersionUID declared,
 * changing the properties changes the computed one.
 */
public class MobileViewListField implements Serializable {
    /**
     * MobileViewListFieldID, MobileViewListID and FieldID are three separate text ids. Only string
     * equality can relate them, and nothing in this class enforces any link between them.
     */
    public String MobileViewListFieldID = null;
    public String MobileViewListID = null;
    public String Alignment = null;
    /**
     * ColSpan and RowSpan arrive as text, and a span of "0" or "-1" is stored without complaint. A
     * reader that parses them has to handle null and values below one itself.
     */
    public String ColSpan = null;
    /**
     * ColumnNo and RowNo are held as text, so sorting by them needs numeric parsing. For example,
     * "10".compareTo("9") is negative, which puts row 10 before row 9.
     */
    public String ColumnNo = null;
    public String IsDeleted = null;
    public String IsSystem = null;
    public String IsCustom = null;
    public String IsActive = null;
    public String CreatedBy = null;
    public String FieldID = null;
    /**
     * IsEnableBriefFull, ReadMore and NoofWords are stored separately and never cross-checked. Any
     * mix of set and null values can therefore exist on one instance.
     */
    public String IsEnableBriefFull = null;
    public String FontColor = null;
    public String FontName = null;
    /**
     * FontSize and TitleFontSize are independent fields. Setting one never sets the other, so
     * TitleFontSize stays null unless it is set explicitly.
     */
    public String FontSize = null;
    /**
     * NoofWords is a count held as text. Integer.parseInt("") and Integer.parseInt(null) both
     * throw NumberFormatException.
     */
    public String NoofWords = null;
    public String ReadMore = null;
    public String IsHideFieldTitle = null;
    public String RowSpan = null;
    public String IsAllowImagePreview = null;
    public String IsAllowAutoGrow = null;
    /**
     * FieldType is free text, and no set of allowed values is checked here. An unknown type is
     * stored like any other value.
     */
    public String FieldType = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String RowNo = null;
    /**
     * Every setter writes only its own field. Setting IsHideFieldTitle therefore leaves Label and
     * the TitleFont, TitleFontSize, TitleFontColor and TitleAlignment values in place.
     */
    public String Label = null;
    public String TitleFontName = null;
    public String TitleFontSize = null;
    public String TitleFontColor = null;
    public String TitleAlignment = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;

    public String getMobileViewListFieldID() { return MobileViewListFieldID; }
    public void setMobileViewListFieldID(String MobileViewListFieldID) { this.MobileViewListFieldID = MobileViewListFieldID; }
    public String getMobileViewListID() { return MobileViewListID; }
    public void setMobileViewListID(String MobileViewListID) { this.MobileViewListID = MobileViewListID; }
    public String getAlignment() { return Alignment; }
    public void setAlignment(String Alignment) { this.Alignment = Alignment; }
    public String getColSpan() { return ColSpan; }
    public void setColSpan(String ColSpan) { this.ColSpan = ColSpan; }
    public String getColumnNo() { return ColumnNo; }
    public void setColumnNo(String ColumnNo) { this.ColumnNo = ColumnNo; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getIsEnableBriefFull() { return IsEnableBriefFull; }
    public void setIsEnableBriefFull(String IsEnableBriefFull) { this.IsEnableBriefFull = IsEnableBriefFull; }
    public String getFontColor() { return FontColor; }
    public void setFontColor(String FontColor) { this.FontColor = FontColor; }
    public String getFontName() { return FontName; }
    public void setFontName(String FontName) { this.FontName = FontName; }
    public String getFontSize() { return FontSize; }
    public void setFontSize(String FontSize) { this.FontSize = FontSize; }
    public String getNoofWords() { return NoofWords; }
    public void setNoofWords(String NoofWords) { this.NoofWords = NoofWords; }
    public String getReadMore() { return ReadMore; }
    public void setReadMore(String ReadMore) { this.ReadMore = ReadMore; }
    public String getIsHideFieldTitle() { return IsHideFieldTitle; }
    public void setIsHideFieldTitle(String IsHideFieldTitle) { this.IsHideFieldTitle = IsHideFieldTitle; }
    public String getRowSpan() { return RowSpan; }
    public void setRowSpan(String RowSpan) { this.RowSpan = RowSpan; }
    public String getIsAllowImagePreview() { return IsAllowImagePreview; }
    public void setIsAllowImagePreview(String IsAllowImagePreview) { this.IsAllowImagePreview = IsAllowImagePreview; }
    public String getIsAllowAutoGrow() { return IsAllowAutoGrow; }
    public void setIsAllowAutoGrow(String IsAllowAutoGrow) { this.IsAllowAutoGrow = IsAllowAutoGrow; }
    public String getFieldType() { return FieldType; }
    public void setFieldType(String FieldType) { this.FieldType = FieldType; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getRowNo() { return RowNo; }
    public void setRowNo(String RowNo) { this.RowNo = RowNo; }
    public String getLabel() { return Label; }
    public void setLabel(String Label) { this.Label = Label; }
    public String getTitleFontName() { return TitleFontName; }
    public void setTitleFontName(String TitleFontName) { this.TitleFontName = TitleFontName; }
    public String getTitleFontSize() { return TitleFontSize; }
    public void setTitleFontSize(String TitleFontSize) { this.TitleFontSize = TitleFontSize; }
    public String getTitleFontColor() { return TitleFontColor; }
    public void setTitleFontColor(String TitleFontColor) { this.TitleFontColor = TitleFontColor; }
    public String getTitleAlignment() { return TitleAlignment; }
    public void setTitleAlignment(String TitleAlignment) { this.TitleAlignment = TitleAlignment; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
}
