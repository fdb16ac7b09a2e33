package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Links one FilterFunctionID to one FieldTypeID; both stay null until assigned.
 */
class FilterFunctionFieldTypeMapping : Serializable {
    var FilterFunctionFieldTypeMappingID: String? = null
    var FilterFunctionID: String? = null
    var FieldTypeID: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
