package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Plain holder for one trigger action; every field starts null.
 */
class TriggerAction : Serializable {
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var InternalName: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var TriggerActionID: String? = null
    var TriggerActionName: String? = null


}
