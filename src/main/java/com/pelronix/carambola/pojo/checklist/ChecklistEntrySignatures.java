/*
 * Holds one signature on a checklist entry: IDs, the signer's user ID and name, an image URL, a
 * signed time, a sign type, audit and deletion strings, a local flag, an internal name, and an
 * in-memory Bitmap. The getters and setters read and write the public fields directly. Only
 * SignBitmap is marked transient, so Java serialization writes the String fields and skips the
 * bitmap.
 */
package com.pelronix.carambola.pojo.checklist;

import android.graphics.Bitmap;
import java.io.Serializable;

public class ChecklistEntrySignatures implements Serializable {
    public String ChecklistEntrySignID = null;
    public String ChecklistEntryID = null;
    public String ChecklistID = null;
    /**
     * UserID and SignatureByName are stored separately, and nothing keeps the name in step with
     * the user ID.
     */
    public String UserID = null;
    /**
     * Text only. The class never loads this URL into SignBitmap or derives one from the other; the
     * two can describe different images.
     */
    public String SignatureImageURL = null;
    public String SignatureByName = null;
    /**
     * SignedOn is independent of CreatedOn and ModifiedOn. Either may be set without the others.
     */
    public String SignedOn = null;
    /**
     * An ID string stored as given. No mapping to a type happens here.
     */
    public String SignTypeId = null;
    public String IsDeleted = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    /**
     * DeletedBy and DeletedOn are assigned independently of IsDeleted.
     */
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * Bitmap is not java.io.Serializable, so this must stay null whenever the object is written
     * with Java serialization.
     * Transient, so Gson leaves it out of the checklist sync payloads (and cannot reflect into Bitmap).
     */
    public transient Bitmap SignBitmap = null;
    /**
     * Declared after the bitmap, but a plain String like the rest. It is written during
     * serialization while SignBitmap is not.
     */
    public String IsLocal = null;
    /**
     * Free text. Comparisons against it are case-sensitive under equals.
     */
    public String InternalName = null;

    public String getChecklistEntrySignID() { return ChecklistEntrySignID; }
    public void setChecklistEntrySignID(String ChecklistEntrySignID) { this.ChecklistEntrySignID = ChecklistEntrySignID; }
    public String getChecklistEntryID() { return ChecklistEntryID; }
    public void setChecklistEntryID(String ChecklistEntryID) { this.ChecklistEntryID = ChecklistEntryID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getUserID() { return UserID; }
    public void setUserID(String UserID) { this.UserID = UserID; }
    public String getSignatureImageURL() { return SignatureImageURL; }
    public void setSignatureImageURL(String SignatureImageURL) { this.SignatureImageURL = SignatureImageURL; }
    public String getSignatureByName() { return SignatureByName; }
    public void setSignatureByName(String SignatureByName) { this.SignatureByName = SignatureByName; }
    public String getSignedOn() { return SignedOn; }
    public void setSignedOn(String SignedOn) { this.SignedOn = SignedOn; }
    public String getSignTypeId() { return SignTypeId; }
    public void setSignTypeId(String SignTypeId) { this.SignTypeId = SignTypeId; }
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
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    /**
     * Returns the same Bitmap instance that was set, not a copy, so recycling it elsewhere affects
     * what this object holds. After Java deserialization this field is null because it is
     * transient.
     */
    public Bitmap getSignBitmap() { return SignBitmap; }
    public void setSignBitmap(Bitmap SignBitmap) { this.SignBitmap = SignBitmap; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
}
