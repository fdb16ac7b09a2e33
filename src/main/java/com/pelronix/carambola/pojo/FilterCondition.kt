package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Flags and numbers are held as nullable text, so callers parse them and handle null.
 */
class FilterCondition : Serializable {
    var FilterConditionID: String? = null
    var FilterID: String? = null
    var FieldID: String? = null
    var ConditionID: String? = null
    /**
     * As text, "10" sorts before "2".
     */
    var SequenceNo: String? = null
    var ValueType: String? = null
    var IsJoinAnd: String? = null
    var FilterType: String? = null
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
}
