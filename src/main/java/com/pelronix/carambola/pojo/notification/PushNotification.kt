package com.pelronix.carambola.pojo.notification

import java.io.Serializable

/**
 * Serializable only works while every field type is serializable; all fields here are String, Int
 * or Boolean.
 */
class PushNotification : Serializable {

    var DownloadID: Int = 0;
    var PushNotificationID: String = ""
    var ModuleID: String = ""
    var RecordID: String = ""
    var ActivityModuleID: String = ""
    var ActivityModulePKID: String = ""
    var UserID: String = ""
    var NotificationTypeID: String = ""
    var NotificationTitle: String = ""
    var NotificationText: String = ""
    var IsDeleted: String = ""
    var IsSent: String = ""
    var SentOn: String = ""
    var IsCustomNotification: String = ""
    var CreatedBy: String = ""
    var CreatedOn: String = ""
    var IsRead: String = ""
    var ReadOn: String = ""
    var IsArchived: String = ""
    var ArchivedOn: String = ""
    var FileType: String = ""
    var ActualComments: String = ""
    var IMWallCreatedOn: String = ""
    var NotificationTypeIconURL: String = ""
    var IsLocal: String = ""
    var ModuleIconURL: String = ""
    var NotificationImageURL: String = ""
    var UserFullName: String = ""
    var IconID: String = ""
    /**
     * IsDownload is the only Boolean flag; the other Is flags are Strings.
     */
    var IsDownload: Boolean =false
    var IsHeader: String = ""
    var setHeader: String = ""

}
