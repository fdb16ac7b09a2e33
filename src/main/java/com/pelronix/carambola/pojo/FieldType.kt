package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every property is nullable and starts as null, so readers must handle fields that were never
 * set.
 */
class FieldType : Serializable {
    var FieldTypeID: String? = null

    var FieldTypeName: String? = null

    var IsActive: String? = null

    var InternalName: String? = null

    var IconID: String? = null

    var IsDeleted: String? = null

    var CreatedOn: String? = null

    var CreatedBy: String? = null

    var ModifiedOn: String? = null

    var ModifiedBy: String? = null

    var DeletedOn: String? = null

    var DeletedBy: String? = null
}
