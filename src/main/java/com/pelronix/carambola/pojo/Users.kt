package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every property except SignedTypeID is nullable and starts null, so reads must allow for unset
 * values.
 */
class Users : Serializable {
    var ChecklistEntrySignID: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var DepartmentID: String? = null
    var EmailID: String? = null
    var FirstName: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var IsSystem: String? = null
    var JobTitleID: String? = null
    var LoginID: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var OrganisationID: String? = null
    var PhoneNo: String? = null
    var ReportingToID: String? = null
    var RoleID: String? = null
    var SalutationID: String? = null
    var SignatureImageURL: String? = null
    var StatusID: String? = null
    var SurName: String? = null
    var UserID: String? = null
    var UserTypeID: String? = null
    var UserTypeName: String? = null
    var Username: String? = null
    /**
     * This is never null because it starts as "0" until assigned, so reads can skip the null
     * check.
     */
    var SignedTypeID: String = "0"
}
