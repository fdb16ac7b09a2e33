/*
 * Records one push notification archived by one login and when; all three are strings starting
 * null, and ArchivedOn holds the time as text in whatever format it is set.
 */
package com.pelronix.carambola.pojo.notification;

public class NotificationArchived {

    public String PushNotificationID = null;
    public String LoginID = null;
    public String ArchivedOn = null;

    public String getPushNotificationID() { return PushNotificationID; }
    public void setPushNotificationID(String PushNotificationID) { this.PushNotificationID = PushNotificationID; }
    public String getLoginID() { return LoginID; }
    public void setLoginID(String LoginID) { this.LoginID = LoginID; }
    public String getArchivedOn() { return ArchivedOn; }
    public void setArchivedOn(String ArchivedOn) { this.ArchivedOn = ArchivedOn; }
}
