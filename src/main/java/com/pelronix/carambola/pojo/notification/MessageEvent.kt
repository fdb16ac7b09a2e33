package com.pelronix.carambola.pojo.notification

/**
 * All fields are non-null Strings, so reads never need null checks.
 */
class MessageEvent {
    var PushNotificationType: String = ""
    var NotificationTypes: String = ""
    var Title: String = ""
    var ModuleID: String = ""
    var RecordID: String = ""

}
