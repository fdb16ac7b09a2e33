package com.pelronix.carambola.pojo

import java.io.Serializable

class SecurityRole : Serializable {
    var SecurityRoleID: String? = null
    /**
     * Spelled with a z here, while Organisation's own key is OrganisationID.
     */
    var OrganizationID: String? = null
    var SecurityRoleName: String? = null
    var IsSystem: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
}
