package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * IsViewable and IsEditable are nullable Strings, not booleans; null means the value was never
 * set.
 */
class SecurityFieldRole : Serializable {
    var SecurityFieldRoleID: String? = null
    var SecurityRoleID: String? = null
    var FieldID: String? = null
    var IsViewable: String? = null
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
