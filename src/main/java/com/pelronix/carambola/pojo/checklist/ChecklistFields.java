/*
 * Holds one field definition of a checklist as Strings. These are IDs, a label and description, a
 * subtype ID, a mandatory flag, a row number, audit and deletion data, video and file-type
 * allowances, a maximum size, and separate date and time values. Each getter and setter reads or
 * writes its own public field with no conversion. Parsing numbers, dates, times or the file-type
 * text, and enforcing IsMandatory, all happen outside this class.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

public class ChecklistFields implements Serializable {
    /**
     * Carries an entry-core ID next to its own field ID. Nothing here keeps the two consistent.
     */
    public String ChecklistEntryCoreID = null;
    public String ChecklistFieldID = null;
    public String ChecklistID = null;
    public String FieldLabelName = null;
    public String FieldSubTypeID = null;
    public String FieldLabelDescription = null;
    /**
     * Flag text, not enforced by this class. A mandatory field with null FieldDate or FieldTime is
     * still stored.
     */
    public String IsMandatory = null;
    /**
     * Numeric only by content. Sorting by the raw string puts "10" before "9".
     */
    public String RowNo = null;
    public String IsDeleted = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * IsAllowVideo, AllowedFileTypes and AllowedMaximumSize are independent. The class does not
     * check one against another.
     */
    public String IsAllowVideo = null;
    /**
     * One string. Any list inside it must be split and trimmed by the caller.
     */
    public String AllowedFileTypes = null;
    /**
     * Size as text with no unit recorded here. Parse before comparing, because "100" < "20"
     * lexically.
     */
    public String AllowedMaximumSize = null;

    /**
     * Date and time are kept as two independent strings. Either may be null without the other, so
     * check both before combining them.
     */
    public String FieldDate = null;
    /**
     * FieldTime is assigned separately from FieldDate, so setting one never changes the other.
     */
    public String FieldTime = null;

    /**
     * Accessors return the stored reference unchanged. Nothing is parsed, trimmed or defaulted on
     * the way in or out.
     */
    public String getChecklistEntryCoreID() { return ChecklistEntryCoreID; }
    public void setChecklistEntryCoreID(String ChecklistEntryCoreID) { this.ChecklistEntryCoreID = ChecklistEntryCoreID; }
    public String getChecklistFieldID() { return ChecklistFieldID; }
    public void setChecklistFieldID(String ChecklistFieldID) { this.ChecklistFieldID = ChecklistFieldID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getFieldLabelName() { return FieldLabelName; }
    public void setFieldLabelName(String FieldLabelName) { this.FieldLabelName = FieldLabelName; }
    public String getFieldSubTypeID() { return FieldSubTypeID; }
    public void setFieldSubTypeID(String FieldSubTypeID) { this.FieldSubTypeID = FieldSubTypeID; }
    public String getFieldLabelDescription() { return FieldLabelDescription; }
    public void setFieldLabelDescription(String FieldLabelDescription) { this.FieldLabelDescription = FieldLabelDescription; }
    public String getIsMandatory() { return IsMandatory; }
    public void setIsMandatory(String IsMandatory) { this.IsMandatory = IsMandatory; }
    public String getRowNo() { return RowNo; }
    public void setRowNo(String RowNo) { this.RowNo = RowNo; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getIsAllowVideo() { return IsAllowVideo; }
    public void setIsAllowVideo(String IsAllowVideo) { this.IsAllowVideo = IsAllowVideo; }
    public String getAllowedFileTypes() { return AllowedFileTypes; }
    public void setAllowedFileTypes(String AllowedFileTypes) { this.AllowedFileTypes = AllowedFileTypes; }
    public String getAllowedMaximumSize() { return AllowedMaximumSize; }
    public void setAllowedMaximumSize(String AllowedMaximumSize) { this.AllowedMaximumSize = AllowedMaximumSize; }
    public String getFieldDate() { return FieldDate; }
    public void setFieldDate(String FieldDate) { this.FieldDate = FieldDate; }
    public String getFieldTime() { return FieldTime; }
    public void setFieldTime(String FieldTime) { this.FieldTime = FieldTime; }
}
