package com.pelronix.carambola.pojo.office365

/**
 * Every field defaults to an empty string, so an unset value reads as "" rather than null.
 */
class SharePointAuditLog {
    var SharePointAuditLogID: String = ""
    var ActionName: String = ""
    var Description: String = ""
    var SharePointSiteURL: String = ""
    var SharePointListName: String = ""
    var UserEmail: String = ""
    var CreatedOn: String = ""
    var CreatedBy: String = ""
}
