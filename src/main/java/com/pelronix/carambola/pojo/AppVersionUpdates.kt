package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every field is a non-null String that starts empty, so version codes and yes/no flags have to be
 * parsed by whoever reads them.
 */
class AppVersionUpdates : Serializable {
    var AppID: String = ""
    var AppName: String = ""
    var OSType: String = ""
    var AppVersion: String = ""
    var AppVersionCode: String = ""
    var Comments: String = ""
    var IsAlertRequired: String = ""
    var IsForceUpdate: String = ""
    var IsLatest: String = ""
    var IsPublished: String = ""
    var PublishedDate: String = ""
    var AppDownloadURL: String = ""
    var AppLocalVersion : String = ""
    var CreatedOn : String = ""

}
