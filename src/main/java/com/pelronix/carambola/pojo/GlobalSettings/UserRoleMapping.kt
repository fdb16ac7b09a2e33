package com.pelronix.carambola.pojo.GlobalSettings

import java.io.Serializable

class UserRoleMapping : Serializable {
    var UserSecurityRoleMappingID: String? = null
    var UserID: String? = null
    var SecurityRoleID: String? = null
    /**
     * Flags such as IsDeleted and IsActive are strings, not booleans, and stay null until set.
     */
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var IsActive: String? = null
}
