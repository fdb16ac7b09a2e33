package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every property is a nullable String and starts out null.
 */
class FieldLookUpFieldAssignment : Serializable {
    var FieldLookUpFieldAssignmentID: String? = null
    var FieldID: String? = null
    var ModuleFieldID: String? = null
    var AssignToFieldID: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
