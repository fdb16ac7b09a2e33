package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Like SecurityFieldRole but keyed by FormID, with insert, delete and edit flags held as nullable
 * Strings.
 */
class SecurityFormRole : Serializable {
    var SecurityFormRoleID: String? = null
    var SecurityRoleID: String? = null
    var FormID: String? = null
    var IsInsertable: String? = null
    var IsDeletable: String? = null
    var IsEditable: String? = null
    var IsSystem: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var ModuleID: String? = null
}
