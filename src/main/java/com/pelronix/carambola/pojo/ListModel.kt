package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Flags such as IsMultiselect and IsGlobal are held as strings, not booleans, so they must be
 * compared as text.
 */
class ListModel : Serializable {

    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var Description: String? = null
    var IsDeleted: String? = null
    var IsGlobal: String? = null
    var IsMultiselect: String? = null
    var IsSystem: String? = null
    var ListID: String? = null
    var ListName: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var SortByField: String? = null
}
