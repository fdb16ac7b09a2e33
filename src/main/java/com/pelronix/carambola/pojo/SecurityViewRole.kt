package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every field here, the Is* flags included, is a nullable String and stays null until assigned.
 */
class SecurityViewRole :Serializable {
    var CreatedBy:String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var IsActive: String? = null
    var IsDeletable: String? = null
    var IsDeleted: String? = null
    var IsExportable: String? = null
    var IsImportable: String? = null
    var IsViewable: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var ModuleID: String? = null
    var SecurityRoleID: String? = null
    var SecurityViewRoleID: String? = null
    var ViewID: String? = null
}
