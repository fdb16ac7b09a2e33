package com.pelronix.carambola.pojo.checklist

class CheckListExecutionSettings : java.io.Serializable {
    var CheckListExecutionSettingsID : String? = null
    var ModuleID : String? = null
    /**
     * Each of these holds one String as given. Nothing here splits it into separate IDs.
     */
    var SecurityRoleIDs : String? = null
    var SecurityUserIDs : String? = null
    var IsActive : String? = null
    var CreatedBy : String? = null
    var CreatedOn : String? = null
    var ModifiedBy : String? = null
    var ModifiedOn : String? = null
    var DeletedBy : String? = null
    var DeletedOn : String? = null
    var IsDeleted : String? = null
}
