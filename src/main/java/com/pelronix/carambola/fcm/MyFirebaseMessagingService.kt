package com.pelronix.carambola.fcm

import com.pelronix.carambola.notification.NotificationNavigation
import com.pelronix.carambola.preference.TKPrefs
import com.example.notification.fcm.NotificationUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Notification Firebase FCM Messaging services
 * Responsibility to receive Push notification from Firebase - FCM service to send all notification
 * uses all methods to receive action from push notification
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {


    /*
   * ------ Receive Push Notification  from FCM Service--------
   */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Messages are shown only while "login_status" is true. Otherwise the message is dropped
        // and nothing is kept.
        val isLogin = TKPrefs.getBoolean("login_status", false)
        if (isLogin) {
            val napply = NotificationUtil()
            napply.createNotification(remoteMessage)
        }
    }

    /*
     * ------ generate New Notification - FCM Token ------
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is saved locally before it is sent, so the latest token stays stored whatever
        // the send does.
        TKPrefs.putString("PushTokenID", token)
        /*
      Send push token to server
       */
        val handleNavigation = NotificationNavigation()
        handleNavigation.mContext = this
        handleNavigation.sendRegistrationToServer(token)
    }
}
