package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every property is a nullable String that starts as null, including flags such as IsActive and
 * IsDeleted, so they hold text rather than Booleans.
 */
class Condition : Serializable{

    var ConditionID : String ?=null
    var Text : String ?= null
    var InternalText: String ?= null
    var SQLReplaceText : String ?= null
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
