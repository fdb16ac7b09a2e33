/*
 * Bundles the text of one notification event, namely its push type, notification types, title,
 * module ID and record ID, with matching getters and setters.
 */
package com.pelronix.carambola.pojo.notification;

/**
 * All fields are non-null Strings, so reads never need null checks.
 */
public class MessageEvent {
    public String PushNotificationType = "";
    public String NotificationTypes = "";
    public String Title = "";
    public String ModuleID = "";
    public String RecordID = "";


    /**
     * Accessors store and return their argument unchanged, with no trimming or checks, and writing
     * the public field directly has the same effect.
     */
    public String getPushNotificationType() { return PushNotificationType; }
    public void setPushNotificationType(String PushNotificationType) { this.PushNotificationType = PushNotificationType; }
    public String getNotificationTypes() { return NotificationTypes; }
    public void setNotificationTypes(String NotificationTypes) { this.NotificationTypes = NotificationTypes; }
    public String getTitle() { return Title; }
    public void setTitle(String Title) { this.Title = Title; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
}
