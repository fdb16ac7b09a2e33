package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every property is nullable and starts null, so each read must handle a value that was never set.
 */
class TriggerBuilderBatchActionFieldMapping :Serializable{
    var TriggerBuilderBatchActionFieldMappingID :String?= null
    var TriggerBuilderID :String?= null
    var ViewFieldID :String?= null
    var AssignValue :String?= null
    var ValueType :String?= null
    var DaysCount :String?= null
    var IsDeleted :String?= null
    var CreatedOn :String?= null
    var CreatedBy :String?= null
    var DeletedOn :String?= null
    var DeletedBy :String?= null
    var ModifiedOn :String?= null
    var ModifiedBy :String?= null

    var ViewFieldInternalName :String?= null
}
