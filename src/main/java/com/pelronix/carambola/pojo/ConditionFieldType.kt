package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Flags such as IsSystem and IsDeleted are nullable Strings, not Booleans, and a new instance
 * holds null in every property.
 */
class ConditionFieldType : Serializable{

    var ConditionFieldTypeID : String ?= null
    var FieldTypeID : String ?= null
    var ConditionID : String ?= null
    var IsSystem : String ?= null
    var IsCustom : String ?= null
    var IsActive : String ?= null
    var IsDeleted : String ?= null
    var CreatedOn : String ?= null
    var CreatedBy : String ?= null
    var ModifiedOn : String ?= null
    var ModifiedBy : String ?= null
    var DeletedOn : String ?= null
    var DeletedBy : String ?= null


}
