package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * With no serialVersionUID declared, any property change alters the computed one and rejects older
 * serialized instances.
 */
class TriggerOnType :Serializable{
    var TriggerOnTypeID :String?= null
    var TriggerOnTypeName :String?= null
    var InternalName :String?= null
    var ControlType :String?= null
    var IsActive :String?= null
    var IsDeleted :String?= null
    var CreatedOn :String?= null
    var CreatedBy :String?= null
    var DeletedOn :String?= null
    var DeletedBy :String?= null
    var ModifiedOn :String?= null
    var ModifiedBy :String?= null
}
