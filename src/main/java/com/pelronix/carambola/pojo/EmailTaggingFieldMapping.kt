package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every property, flags included, is a nullable String, so unset values stay null rather than zero
 * or false.
 */
class EmailTaggingFieldMapping: Serializable {
    var EmailTaggingFieldMappingID : String? = null
    var EmailTaggingSettingsID : String? = null
    var SourceModuleID : String? = null
    var TargetModuleID : String? = null
    var SourceModuleFieldID : String? = null
    var TargetModuleFieldID : String? = null
    var IsDeleted : String? = null
    var CreatedBy : String? = null
    var CreatedOn : String? = null
    var ModifiedBy : String? = null
    var ModifiedOn : String? = null
    var DeletedBy : String? = null
    var DeletedOn : String? = null
}
