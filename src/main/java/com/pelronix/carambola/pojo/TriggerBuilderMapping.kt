package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Flags and timestamps are kept as nullable strings, so callers must null-check and convert them
 * before use.
 */
class TriggerBuilderMapping : Serializable {
    var TriggerBuilderMappingID: String? = null
    var TriggerBuilderID: String? = null
    var SourceModuleID: String? = null
    var SourceModuleFieldID: String? = null
    var TargetModuleID: String? = null
    var TargetModuleFieldID: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
}
