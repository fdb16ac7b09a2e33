package com.pelronix.carambola.pojo.autotask

/**
 * Every field is a nullable String that defaults to null. Nothing here parses or validates values.
 */
class ModuleTaskAction : java.io.Serializable {
    var ModuleTaskActionID: String? = null
    var TaskActionID: String? = null
    var ModuleID: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var IsDeleted: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
}
