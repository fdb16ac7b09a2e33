package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every property, IsDynamic and IsActive included, is nullable text, so a missing value reads as
 * null, not false.
 */
class FilterFunction : Serializable {
    var FilterFunctionID: String? = null
    var FilterFunctionText: String? = null
    var InternalText: String? = null
    var SQLReplaceText: String? = null
    var IsDynamic: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
