/*
 * Records one push notification read by one login and when; the three strings start null, and
 * ReadOn keeps the time as text exactly as set.
 */
package com.pelronix.carambola.pojo.notification;

public class NotificationRead {

    public String LoginID = null;
    public String PushNotificationID = null;
    public String ReadOn = null;

    public String getLoginID() { return LoginID; }
    public void setLoginID(String LoginID) { this.LoginID = LoginID; }
    public String getPushNotificationID() { return PushNotificationID; }
    public void setPushNotificationID(String PushNotificationID) { this.PushNotificationID = PushNotificationID; }
    public String getReadOn() { return ReadOn; }
    public void setReadOn(String ReadOn) { this.ReadOn = ReadOn; }
}
