/*
 * Holds one settings row as mutable data: an inbox address with login text, a set of text flags,
 * soft-delete state and audit stamps, keyed by a String id and a module id. Getters and setters
 * read and write the public fields directly with no checks, so the two access paths are
 * interchangeable. No field is transient, so Java serialization writes every one of them, the
 * login pair included.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class EmailTaggingSettings implements Serializable {
    public String EmailTaggingSettingsID = null;
    public String ModuleID = null;
    /**
     * Stored as given; no address format is checked here, so any malformed value reaches whatever
     * code reads it.
     */
    public String InboxEmail = null;
    public String UserName = null;
    public String Password = null;
    /**
     * Flags are kept as text, not Boolean, so callers must compare strings, and a null flag means
     * unset.
     */
    public String IsCreateRecord = null;
    public String IsTagEmail = null;
    public String IsMergeDuplicates = null;
    public String IsShowDuplicatesInView = null;
    public String IsMobile = null;
    /**
     * Kept apart from IsDeleted further down; nothing here keeps the two consistent, so as far as
     * this class goes a row can be active and deleted at once.
     */
    public String IsActive = null;
    /**
     * Timestamps are opaque text; nothing here parses them, checks their format or relates
     * CreatedOn to ModifiedOn.
     */
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String IsDeleted = null;
    public String DeletedOn = null;
    public String DeletedBy = null;

    /**
     * Every accessor below is a one-line pass-through, so a setter call and a direct field write
     * have the same effect and no change is recorded or signalled.
     */
    public String getEmailTaggingSettingsID() { return EmailTaggingSettingsID; }
    public void setEmailTaggingSettingsID(String EmailTaggingSettingsID) { this.EmailTaggingSettingsID = EmailTaggingSettingsID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getInboxEmail() { return InboxEmail; }
    public void setInboxEmail(String InboxEmail) { this.InboxEmail = InboxEmail; }
    public String getUserName() { return UserName; }
    public void setUserName(String UserName) { this.UserName = UserName; }
    public String getPassword() { return Password; }
    public void setPassword(String Password) { this.Password = Password; }
    public String getIsCreateRecord() { return IsCreateRecord; }
    public void setIsCreateRecord(String IsCreateRecord) { this.IsCreateRecord = IsCreateRecord; }
    public String getIsTagEmail() { return IsTagEmail; }
    public void setIsTagEmail(String IsTagEmail) { this.IsTagEmail = IsTagEmail; }
    public String getIsMergeDuplicates() { return IsMergeDuplicates; }
    public void setIsMergeDuplicates(String IsMergeDuplicates) { this.IsMergeDuplicates = IsMergeDuplicates; }
    public String getIsShowDuplicatesInView() { return IsShowDuplicatesInView; }
    public void setIsShowDuplicatesInView(String IsShowDuplicatesInView) { this.IsShowDuplicatesInView = IsShowDuplicatesInView; }
    public String getIsMobile() { return IsMobile; }
    public void setIsMobile(String IsMobile) { this.IsMobile = IsMobile; }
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
