/*
 * Holds one message record for an IMWall, tied to a module, a record and a user. It carries
 * optional comment text, file name, type and URL, an action type, local and download markers, and
 * audit text. Most properties are public strings that start as null. DownloadID is a primitive int
 * starting at 0, and IsDownload is a boxed Boolean starting at false. Each property has a get/set
 * pair that reads or overwrites it directly.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Serializable so a whole message can travel as one Bundle or Intent extra. Every field type must
 * stay serializable for that to succeed.
 */
public class ItemMessage implements Serializable {
    /**
     * The action kind is free text, and the class accepts any string without checking it against a
     * fixed set of values.
     */
    public String ActionType = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String IMWallID = null;
    public String IMWallName = null;
    public String IsActive = null;
    public String IsDeleted = null;
    /**
     * IsLocal is text while IsDownload is a Boolean, so the two flags must be read differently:
     * one by string comparison, the other by unboxing.
     */
    public String IsLocal = null;
    public String Comments = null;
    public String FileName = null;
    public String FileType = null;
    /**
     * FileURL, FileName and FileType are separate, and nothing keeps them consistent, so a record
     * may carry a URL with no name or type.
     */
    public String FileURL = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String ModuleID = null;
    public String RecordID = null;
    public String UserID = null;
    /**
     * Primitive, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    public int DownloadID = 0;
    public String ModuleInternalName = null;
    /**
     * Nullable although it defaults to false, so readers must handle null as well.
     */
    public Boolean IsDownload = false;

    public String getActionType() { return ActionType; }
    public void setActionType(String ActionType) { this.ActionType = ActionType; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getIMWallID() { return IMWallID; }
    public void setIMWallID(String IMWallID) { this.IMWallID = IMWallID; }
    public String getIMWallName() { return IMWallName; }
    public void setIMWallName(String IMWallName) { this.IMWallName = IMWallName; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
    public String getComments() { return Comments; }
    public void setComments(String Comments) { this.Comments = Comments; }
    public String getFileName() { return FileName; }
    public void setFileName(String FileName) { this.FileName = FileName; }
    public String getFileType() { return FileType; }
    public void setFileType(String FileType) { this.FileType = FileType; }
    public String getFileURL() { return FileURL; }
    public void setFileURL(String FileURL) { this.FileURL = FileURL; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
    public String getUserID() { return UserID; }
    public void setUserID(String UserID) { this.UserID = UserID; }
    public int getDownloadID() { return DownloadID; }
    public void setDownloadID(int DownloadID) { this.DownloadID = DownloadID; }
    public String getModuleInternalName() { return ModuleInternalName; }
    public void setModuleInternalName(String ModuleInternalName) { this.ModuleInternalName = ModuleInternalName; }
    /**
     * Returns the boxed value. If null has been set, testing it directly in an if statement
     * unboxes it and throws NullPointerException.
     */
    public Boolean getIsDownload() { return IsDownload; }
    /**
     * Accepts null, which replaces the false default.
     */
    public void setIsDownload(Boolean IsDownload) { this.IsDownload = IsDownload; }
}
