/*
 * Holds one notification record as a flat bean of public fields with matching accessors. It has an
 * int DownloadID, a boolean IsDownload and thirty String values covering IDs, title and text,
 * sent, read and archived state, icon and image URLs and creator details. The Strings start empty
 * and the int and boolean start at 0 and false, so a fresh instance holds no nulls until a setter
 * is given one. Java serialization can write an instance whole, and TKNotification carries a list
 * of these as its Data payload.
 */
package com.pelronix.carambola.pojo.notification;

import java.io.Serializable;

/**
 * Serializable only works while every field type is serializable; all fields here are String, Int
 * or Boolean.
 */
public class PushNotification implements Serializable {

    /**
     * DownloadID is a primitive int, so it is never null. However, 0 is both the default and a
     * value that can be set, so it cannot by itself tell an unset ID from one set to zero.
     */
    public int DownloadID = 0;
    /**
     * PushNotificationID, ModuleID and RecordID are text with no format check, and an empty string
     * means the value was never set.
     */
    public String PushNotificationID = "";
    public String ModuleID = "";
    public String RecordID = "";
    /**
     * The ActivityModule pair is stored apart from ModuleID and RecordID, and nothing here keeps
     * the two pairs in step.
     */
    public String ActivityModuleID = "";
    public String ActivityModulePKID = "";
    public String UserID = "";
    public String NotificationTypeID = "";
    public String NotificationTitle = "";
    public String NotificationText = "";
    /**
     * Status flags such as IsDeleted, IsSent, IsRead, IsArchived and IsLocal are Strings, so a
     * test compares text. A flag and its timestamp, such as IsRead and ReadOn, are set separately,
     * and this class does not keep them consistent.
     */
    public String IsDeleted = "";
    public String IsSent = "";
    /**
     * Timestamps are raw Strings, so ordering them compares characters. That matches time order
     * only when every value shares one fixed-width format.
     */
    public String SentOn = "";
    public String IsCustomNotification = "";
    public String CreatedBy = "";
    public String CreatedOn = "";
    public String IsRead = "";
    public String ReadOn = "";
    public String IsArchived = "";
    public String ArchivedOn = "";
    public String FileType = "";
    public String ActualComments = "";
    public String IMWallCreatedOn = "";
    /**
     * The URL fields are stored as given, and an empty string means no URL was set.
     */
    public String NotificationTypeIconURL = "";
    public String IsLocal = "";
    public String ModuleIconURL = "";
    public String NotificationImageURL = "";
    public String UserFullName = "";
    public String IconID = "";
    /**
     * IsDownload is the only Boolean flag; the other Is flags are Strings.
     */
    public boolean IsDownload = false;
    /**
     * IsHeader is a String flag like the others. setHeader is a separate String field whose name
     * happens to begin with "set".
     */
    public String IsHeader = "";
    public String setHeader = "";


    /**
     * Accessors pass values straight to and from the public fields with no checks, so a direct
     * field write has the same effect.
     */
    public int getDownloadID() { return DownloadID; }
    public void setDownloadID(int DownloadID) { this.DownloadID = DownloadID; }
    public String getPushNotificationID() { return PushNotificationID; }
    public void setPushNotificationID(String PushNotificationID) { this.PushNotificationID = PushNotificationID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
    public String getActivityModuleID() { return ActivityModuleID; }
    public void setActivityModuleID(String ActivityModuleID) { this.ActivityModuleID = ActivityModuleID; }
    public String getActivityModulePKID() { return ActivityModulePKID; }
    public void setActivityModulePKID(String ActivityModulePKID) { this.ActivityModulePKID = ActivityModulePKID; }
    public String getUserID() { return UserID; }
    public void setUserID(String UserID) { this.UserID = UserID; }
    public String getNotificationTypeID() { return NotificationTypeID; }
    public void setNotificationTypeID(String NotificationTypeID) { this.NotificationTypeID = NotificationTypeID; }
    public String getNotificationTitle() { return NotificationTitle; }
    public void setNotificationTitle(String NotificationTitle) { this.NotificationTitle = NotificationTitle; }
    public String getNotificationText() { return NotificationText; }
    public void setNotificationText(String NotificationText) { this.NotificationText = NotificationText; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsSent() { return IsSent; }
    public void setIsSent(String IsSent) { this.IsSent = IsSent; }
    public String getSentOn() { return SentOn; }
    public void setSentOn(String SentOn) { this.SentOn = SentOn; }
    public String getIsCustomNotification() { return IsCustomNotification; }
    public void setIsCustomNotification(String IsCustomNotification) { this.IsCustomNotification = IsCustomNotification; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getIsRead() { return IsRead; }
    public void setIsRead(String IsRead) { this.IsRead = IsRead; }
    public String getReadOn() { return ReadOn; }
    public void setReadOn(String ReadOn) { this.ReadOn = ReadOn; }
    public String getIsArchived() { return IsArchived; }
    public void setIsArchived(String IsArchived) { this.IsArchived = IsArchived; }
    public String getArchivedOn() { return ArchivedOn; }
    public void setArchivedOn(String ArchivedOn) { this.ArchivedOn = ArchivedOn; }
    public String getFileType() { return FileType; }
    public void setFileType(String FileType) { this.FileType = FileType; }
    public String getActualComments() { return ActualComments; }
    public void setActualComments(String ActualComments) { this.ActualComments = ActualComments; }
    public String getIMWallCreatedOn() { return IMWallCreatedOn; }
    public void setIMWallCreatedOn(String IMWallCreatedOn) { this.IMWallCreatedOn = IMWallCreatedOn; }
    public String getNotificationTypeIconURL() { return NotificationTypeIconURL; }
    public void setNotificationTypeIconURL(String NotificationTypeIconURL) { this.NotificationTypeIconURL = NotificationTypeIconURL; }
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
    public String getModuleIconURL() { return ModuleIconURL; }
    public void setModuleIconURL(String ModuleIconURL) { this.ModuleIconURL = ModuleIconURL; }
    public String getNotificationImageURL() { return NotificationImageURL; }
    public void setNotificationImageURL(String NotificationImageURL) { this.NotificationImageURL = NotificationImageURL; }
    public String getUserFullName() { return UserFullName; }
    public void setUserFullName(String UserFullName) { this.UserFullName = UserFullName; }
    public String getIconID() { return IconID; }
    public void setIconID(String IconID) { this.IconID = IconID; }
    /**
     * getIsDownload returns the primitive, so a caller gets false, never null, when the flag was
     * not set.
     */
    public boolean getIsDownload() { return IsDownload; }
    public void setIsDownload(boolean IsDownload) { this.IsDownload = IsDownload; }
    public String getIsHeader() { return IsHeader; }
    public void setIsHeader(String IsHeader) { this.IsHeader = IsHeader; }
    /**
     * Because the field is named setHeader, its accessors are getSetHeader and setSetHeader. Bean
     * tools that derive names from accessors will therefore see a property called setHeader.
     */
    public String getSetHeader() { return setHeader; }
    public void setSetHeader(String setHeader) { this.setHeader = setHeader; }
}
