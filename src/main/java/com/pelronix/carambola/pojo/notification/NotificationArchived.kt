package com.pelronix.carambola.pojo.notification

/**
 * All fields are nullable and stay null until assigned, so reads need null checks.
 */
class NotificationArchived {

    var PushNotificationID: String? = null
    var LoginID: String? = null
    var ArchivedOn: String? = null
}
