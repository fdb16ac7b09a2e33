package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * No serialVersionUID is declared, so adding or renaming a property breaks reading instances
 * serialized earlier.
 */
class FilterConditionValue : Serializable {
    var FilterConditionValueID: String? = null
    var FilterConditionID: String? = null
    var SequenceNo: String? = null
    var Value: String? = null
    var ReferenceID: String? = null
    var ExcludeYear: String? = null
    var IsActive: String? = null
    var IsSystem: String? = null
    var IsCustom: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var Value1: String? = null
    var IsSecurityRole: String? = null
}
