/*
 * Holds one QR-code configuration for a field, with plain accessors for each value. It stores its
 * own ID, the field ID, an input type ID, a show-text-box flag, a string of mapping field IDs and
 * a separation symbol ID. It also has an active flag and creation, modification and deletion audit
 * values.
 */
package com.pelronix.carambola.pojo.qrCode;

/**
 * Flags, IDs and timestamps are all nullable Strings, so an absent value stays distinct from an
 * empty one.
 */
public class FieldQRCode {
    /**
     * No constructor is declared, so every field is null until set, and the getters return null
     * for any value never assigned.
     */
    public String FieldQRCodeID = null;
    public String FieldID = null;
    public String QRCodeInputTypeID = null;
    public String IsShowTextBox = null;
    /**
     * MappingFieldIDs is one String however many IDs it carries. Nothing in this class splits it
     * or relates it to SeparationSymbolID.
     */
    public String MappingFieldIDs = null;
    public String SeparationSymbolID = null;
    /**
     * IsActive and IsDeleted are independent String flags, so a row can hold any combination of
     * them. Each must be null-checked before its text is compared.
     */
    public String IsActive = null;
    /**
     * The audit timestamps and user values are unparsed Strings, and this class does not tie
     * DeletedOn or DeletedBy to IsDeleted.
     */
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    public String getFieldQRCodeID() { return FieldQRCodeID; }
    public void setFieldQRCodeID(String FieldQRCodeID) { this.FieldQRCodeID = FieldQRCodeID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getQRCodeInputTypeID() { return QRCodeInputTypeID; }
    public void setQRCodeInputTypeID(String QRCodeInputTypeID) { this.QRCodeInputTypeID = QRCodeInputTypeID; }
    public String getIsShowTextBox() { return IsShowTextBox; }
    public void setIsShowTextBox(String IsShowTextBox) { this.IsShowTextBox = IsShowTextBox; }
    public String getMappingFieldIDs() { return MappingFieldIDs; }
    public void setMappingFieldIDs(String MappingFieldIDs) { this.MappingFieldIDs = MappingFieldIDs; }
    public String getSeparationSymbolID() { return SeparationSymbolID; }
    public void setSeparationSymbolID(String SeparationSymbolID) { this.SeparationSymbolID = SeparationSymbolID; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
}
