package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Property names make up the serialized form, and with no serialVersionUID, renaming one breaks
 * reading older serialized copies.
 */
class TriggerBuilderCalculationFieldMapping : Serializable{
    var TriggerBuilderCalculationFieldMappingID :String?= null
    var TriggerBuilderID :String?= null
    var CreatedOn :String?= null
    var CreatedBy :String?= null
    var DeletedOn :String?= null
    var DeletedBy :String?= null
    var ModifiedOn :String?= null
    var ModifiedBy :String?= null
    var IsDeleted :String?= null
    var ModuleID :String?= null
    var RecordID :String?= null
    var FieldID :String?= null
    var FieldMap :String?= null
    var MarkerText :String?= null
}
