package com.pelronix.carambola.pojo.notification

/**
 * All fields are nullable and stay null until assigned, so reads need null checks.
 */
class NotificationRead {

    var LoginID: String? = null
    var PushNotificationID: String? = null
    var ReadOn: String? = null
}
