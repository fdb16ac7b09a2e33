package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Flags such as IsActive and IsDeleted are strings, and this class does not restrict their values.
 */
class FieldSubType : Serializable {
    var FieldSubTypeID: String? = null

    var FieldSubTypeName: String? = null

    var IsActive: String? = null

    var InternalName: String? = null

    var FieldTypeID: String? = null

    var IsDeleted: String? = null

    var CreatedOn: String? = null

    var CreatedBy: String? = null

    var ModifiedOn: String? = null

    var ModifiedBy: String? = null

    var DeletedOn: String? = null

    var DeletedBy: String? = null
}
