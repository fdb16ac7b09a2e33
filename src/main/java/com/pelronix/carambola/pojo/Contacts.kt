package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * No serialVersionUID is declared, so changing the property set breaks reading instances
 * serialized earlier. Every property, IsActive and IsDeleted included, is a nullable String
 * starting as null.
 */
class Contacts : Serializable {

    var ContactsID : String ?= null
    var Surname : String ?= null
    var Salutation: String ?= null
    var FirstName : String ?= null
    var ContactsName : String ?= null
    var JobTitle : String ?= null
    var Department : String ?= null
    var EmailID : String ?= null
    var PhoneNo : String ?= null
    var MobileNo : String ?= null
    var FaxNo: String ?= null
    var BusinessID : String ?= null
    var StatusID: String ?= null
    var AssignedTo : String ?= null
    var IsActive : String ?= null
    var IsDeleted : String ?= null
    var CreatedOn : String ?= null
    var CreatedBy : String ?= null
    var ModifiedOn : String ?= null
    var ModifiedBy : String ?= null
    var DeletedOn : String ?= null
    var DeletedBy : String ?= null

}
