package com.pelronix.carambola.pojo

import java.io.Serializable

class SecuritySubgridRole : Serializable {
    var SecuritySubgridRoleId: String? = null
    var SubgridID: String? = null
    var IsAddable: String? = null
    var IsDeleteable: String? = null
    var IsEditable: String? = null
    var IsMobileSubgrid: String? = null
    var AddableSecurityRoleIds: String? = null
    var EditableSecurityRoleIds: String? = null
    var DeleteSecurityRoleIds: String? = null
    /**
     * Only field with a non-null default, "0", so a fresh instance never has a null IsDeleted
     * unless one is assigned.
     */
    var IsDeleted: String? = "0"
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
}
