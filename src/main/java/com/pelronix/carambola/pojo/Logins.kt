package com.pelronix.carambola.pojo

/**
 * Not Serializable, unlike the other models here, so it cannot be put in a Bundle as a
 * Serializable extra.
 */
class Logins {
    var CreatedOn: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var IsReadOnly: String? = null
    var IsSystem: String? = null
    var LoginID: String? = null
    var LoginModeID: String? = null
    var ModifiedOn: String? = null
    var ModuleID: String? = null
    var RecordID: String? = null
    var Username: String? = null
    var FirstName: String? = null
    var SurName: String? = null
    var UserFullName: String? = null
}
