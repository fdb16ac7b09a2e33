package com.pelronix.carambola.pojo

import java.io.Serializable

class Filter : Serializable {
    var FilterID: String? = null

    var FilterFor: String? = null

    var ReferenceID: String? = null

    /**
     * IsCustom and IsSystem are independent strings, and this class does not keep them mutually
     * exclusive.
     */
    var IsCustom: String? = null

    var IsSystem: String? = null

    var IsActive: String? = null

    var IsDeleted: String? = null

    var CreatedOn: String? = null

    var CreatedBy: String? = null

    var ModifiedOn: String? = null

    var ModifiedBy: String? = null

    var DeletedOn: String? = null

    var DeletedBy: String? = null
}
