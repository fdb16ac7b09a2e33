package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Holds TriggerActionID next to TriggerOnTypeID; every field starts null.
 */
class TriggerActionOnType : Serializable {

    var CreatedBy: String? = null
    var CreatedOn :String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var IsDeleted: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var TriggerActionID: String? = null
    var TriggerActionOnTypeID: String? = null
    var TriggerOnTypeID: String? = null
}
