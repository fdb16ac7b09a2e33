/*
 * Describes one field placed on a mobile form: its section and field IDs, row and column,
 * visibility, edit and required flags, border, font and image styling, audit stamps, and
 * optionally the Field object it refers to. It links to a section through MobileFormSectionID, the
 * key MobileFormSection also uses, and to a field through FieldID; nothing here checks either
 * link, or that mFieldList matches FieldID. Most flags start null, but four start with text
 * defaults, so an unset flag reads as null or as "0" or "1" depending on which flag it is. The
 * accessors pass values through unchanged.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class MobileFormField implements Serializable {
    public String MobileFormFieldID = null;
    public String MobileFormSectionID = null;
    public String FieldID = null;
    public String FieldName = null;
    /**
     * RowNo and ColumnNo are positions held as text; sorting them as strings puts "10" before "2",
     * and Integer.parseInt throws NumberFormatException on null or "".
     */
    public String RowNo = null;
    public String ColumnNo = null;
    /**
     * IsVisible starts null while IsViewable starts "1", so the two can disagree on a new
     * instance; code reading one does not see the other.
     */
    public String IsVisible = null;
    /**
     * IsRequired starts null; a check written as "1".equals(IsRequired) treats null as not
     * required without throwing.
     */
    public String IsRequired = null;
    public String IsAuditRequired = null;
    public String IsActive = null;
    public String IsCustom = null;
    public String IsSystem = null;
    /**
     * These three are non-null with defaults, so a new instance counts as viewable, editable and
     * not a subgrid until set otherwise.
     */
    public String IsViewable = "1";
    public String IsEditable = "1";
    public String IsSubgrid = "0";
    /**
     * Unlike the three above, this one is nullable: it starts at "0" but can be set to null.
     */
    public String IsOutlineBorder = "0";
    public String IsAllowAutoGrow = null;
    /**
     * IsReadOnly is separate from IsEditable, whose default is "1"; nothing here stops both from
     * being "1" together, so code that reads them must decide which one wins.
     */
    public String IsReadOnly = null;
    public String IsIncreaseFontSize = null;
    public String IsShowLabelText = null;
    /**
     * OutlineBorderSize and OutlineBorderColor are unparsed text, and they stay null even after
     * IsOutlineBorder is changed, so border code must handle a flag with no size or colour.
     */
    public String OutlineBorderSize = null;
    public String OutlineBorderColor = null;
    public String FontColor = null;
    /**
     * FontSize is unparsed text, set independently of IsIncreaseFontSize and FontColor.
     */
    public String FontSize = null;
    public String IsHiddenField = null;
    public String IsAllowManualEntry = null;
    public String ImagePositionID = null;
    public String ImageLabelRows = null;
    /**
     * Section is a string kept apart from MobileFormSectionID; nothing here keeps the two in step.
     */
    public String Section = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String IsDeleted = null;
    /**
     * Field must also be Serializable, or serializing this object throws once this is set.
     */
    public Field mFieldList = null;

    public String getMobileFormFieldID() { return MobileFormFieldID; }
    public void setMobileFormFieldID(String MobileFormFieldID) { this.MobileFormFieldID = MobileFormFieldID; }
    public String getMobileFormSectionID() { return MobileFormSectionID; }
    public void setMobileFormSectionID(String MobileFormSectionID) { this.MobileFormSectionID = MobileFormSectionID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getFieldName() { return FieldName; }
    public void setFieldName(String FieldName) { this.FieldName = FieldName; }
    public String getRowNo() { return RowNo; }
    public void setRowNo(String RowNo) { this.RowNo = RowNo; }
    public String getColumnNo() { return ColumnNo; }
    public void setColumnNo(String ColumnNo) { this.ColumnNo = ColumnNo; }
    public String getIsVisible() { return IsVisible; }
    public void setIsVisible(String IsVisible) { this.IsVisible = IsVisible; }
    public String getIsRequired() { return IsRequired; }
    public void setIsRequired(String IsRequired) { this.IsRequired = IsRequired; }
    public String getIsAuditRequired() { return IsAuditRequired; }
    public void setIsAuditRequired(String IsAuditRequired) { this.IsAuditRequired = IsAuditRequired; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsViewable() { return IsViewable; }
    public void setIsViewable(String IsViewable) { this.IsViewable = IsViewable; }
    public String getIsEditable() { return IsEditable; }
    public void setIsEditable(String IsEditable) { this.IsEditable = IsEditable; }
    public String getIsSubgrid() { return IsSubgrid; }
    public void setIsSubgrid(String IsSubgrid) { this.IsSubgrid = IsSubgrid; }
    public String getIsOutlineBorder() { return IsOutlineBorder; }
    public void setIsOutlineBorder(String IsOutlineBorder) { this.IsOutlineBorder = IsOutlineBorder; }
    public String getIsAllowAutoGrow() { return IsAllowAutoGrow; }
    public void setIsAllowAutoGrow(String IsAllowAutoGrow) { this.IsAllowAutoGrow = IsAllowAutoGrow; }
    public String getIsReadOnly() { return IsReadOnly; }
    public void setIsReadOnly(String IsReadOnly) { this.IsReadOnly = IsReadOnly; }
    public String getIsIncreaseFontSize() { return IsIncreaseFontSize; }
    public void setIsIncreaseFontSize(String IsIncreaseFontSize) { this.IsIncreaseFontSize = IsIncreaseFontSize; }
    public String getIsShowLabelText() { return IsShowLabelText; }
    public void setIsShowLabelText(String IsShowLabelText) { this.IsShowLabelText = IsShowLabelText; }
    public String getOutlineBorderSize() { return OutlineBorderSize; }
    public void setOutlineBorderSize(String OutlineBorderSize) { this.OutlineBorderSize = OutlineBorderSize; }
    public String getOutlineBorderColor() { return OutlineBorderColor; }
    public void setOutlineBorderColor(String OutlineBorderColor) { this.OutlineBorderColor = OutlineBorderColor; }
    public String getFontColor() { return FontColor; }
    public void setFontColor(String FontColor) { this.FontColor = FontColor; }
    public String getFontSize() { return FontSize; }
    public void setFontSize(String FontSize) { this.FontSize = FontSize; }
    public String getIsHiddenField() { return IsHiddenField; }
    public void setIsHiddenField(String IsHiddenField) { this.IsHiddenField = IsHiddenField; }
    public String getIsAllowManualEntry() { return IsAllowManualEntry; }
    public void setIsAllowManualEntry(String IsAllowManualEntry) { this.IsAllowManualEntry = IsAllowManualEntry; }
    public String getImagePositionID() { return ImagePositionID; }
    public void setImagePositionID(String ImagePositionID) { this.ImagePositionID = ImagePositionID; }
    public String getImageLabelRows() { return ImageLabelRows; }
    public void setImageLabelRows(String ImageLabelRows) { this.ImageLabelRows = ImageLabelRows; }
    public String getSection() { return Section; }
    public void setSection(String Section) { this.Section = Section; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    /**
     * getMFieldList returns the single Field reference stored by setMFieldList, not a copy, so
     * changes made through it show in this object.
     */
    public Field getMFieldList() { return mFieldList; }
    public void setMFieldList(Field mFieldList) { this.mFieldList = mFieldList; }
}
