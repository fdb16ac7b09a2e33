package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every field is a nullable String that starts as null, so readers must handle null and parse any
 * numbers themselves.
 */
class Business : Serializable {
    var IsActive: String? = null
    var Address: String? = null
    var AssignedTo: String? = null
    var BusinessID: String? = null
    var BusinessName: String? = null
    var Category: String? = null
    var Country: String? = null
    var County: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var CustomerType: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var EmailID: String? = null
    var FacebookURL: String? = null
    var FaxNo: String? = null
    var GooglePlusURL: String? = null
    var IsDeleted: String? = null
    /**
     * Coordinates are kept as text, and a missing one is null rather than zero.
     */
    var Latitude: String? = null
    var LinkedInURL: String? = null
    var Longitude: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var PhoneNo: String? = null
    var PostCode: String? = null
    var StatusID: String? = null
    var TwitterURL: String? = null
    var Website: String? = null
}
