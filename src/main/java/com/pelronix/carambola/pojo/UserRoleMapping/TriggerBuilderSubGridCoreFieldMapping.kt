package com.pelronix.carambola.pojo.UserRoleMapping

class TriggerBuilderSubGridCoreFieldMapping {
    var TriggerBuilderSubGridCoreFieldMappingID:String? =null
    var TriggerBuilderID:String? =null
    var SubGridFieldID:String? =null
    var CoreFieldID:String? =null
    /**
     * Flags and timestamps are held as text rather than Boolean or date types.
     */
    var IsDeleted:String? =null
    var CreatedBy:String? =null
    var CreatedOn:String? =null
    var ModifiedBy:String? =null
    var ModifiedOn:String? =null
    var DeletedBy:String? =null
    var DeletedOn:String? =null
}
