/*
 * Holds one signature captured against an entry question, as String fields: five IDs, an image
 * URL, a signer name, a local flag, and deletion and audit data. The getters and setters read and
 * write the public fields directly. The class stores only the URL text, not image data, so loading
 * or showing the signature is left entirely to callers.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;

/**
 * Every field, IDs and timestamps included, is a nullable String defaulting to null. Callers parse
 * and null-check values themselves.
 */
public class ChecklistEntryQuesSignatures implements Serializable {
    /**
     * Five ID strings are stored independently. The class does not verify that
     * ChecklistEntryQuesID belongs to ChecklistEntryID or ChecklistID.
     */
    public String ChecklistEntryQuesSignID = null;
    public String ChecklistEntryID = null;
    public String ChecklistEntryQuesID = null;
    public String ChecklistID = null;
    public String ChecklistQuestionID = null;
    /**
     * Text only. It is not parsed as a URL, so malformed or empty values are kept as they are.
     */
    public String SignatureImageURL = null;
    /**
     * Name text, unchecked, which can be null or empty.
     */
    public String SignatureName = null;

    /**
     * There is no DeletedBy or DeletedOn here, only the IsDeleted flag.
     */
    public String IsDeleted = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsLocal = null;

    /**
     * Accessors neither trim nor normalise. getSignatureImageURL returns exactly what was last
     * set.
     */
    public String getChecklistEntryQuesSignID() { return ChecklistEntryQuesSignID; }
    public void setChecklistEntryQuesSignID(String ChecklistEntryQuesSignID) { this.ChecklistEntryQuesSignID = ChecklistEntryQuesSignID; }
    public String getChecklistEntryID() { return ChecklistEntryID; }
    public void setChecklistEntryID(String ChecklistEntryID) { this.ChecklistEntryID = ChecklistEntryID; }
    public String getChecklistEntryQuesID() { return ChecklistEntryQuesID; }
    public void setChecklistEntryQuesID(String ChecklistEntryQuesID) { this.ChecklistEntryQuesID = ChecklistEntryQuesID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getChecklistQuestionID() { return ChecklistQuestionID; }
    public void setChecklistQuestionID(String ChecklistQuestionID) { this.ChecklistQuestionID = ChecklistQuestionID; }
    public String getSignatureImageURL() { return SignatureImageURL; }
    public void setSignatureImageURL(String SignatureImageURL) { this.SignatureImageURL = SignatureImageURL; }
    public String getSignatureName() { return SignatureName; }
    public void setSignatureName(String SignatureName) { this.SignatureName = SignatureName; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
}
