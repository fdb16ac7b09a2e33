package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * No serialVersionUID is declared, so adding, removing or renaming a property changes the computed
 * one and older serialized instances fail to deserialize.
 */
class TriggerBuilder : Serializable {

    var AssociatedID: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var FormID: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var IsWebTrigger: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var TriggerActionID: String? = null
    var TriggerBuilderID: String? = null
    var TriggerOnTypeID: String? = null
    var ActionValue1: String? = null
    var ActionValue2: String? = null
    var ActionValue3: String? = null
    var ActionValue4: String? = null
    var ActionValue5: String? = null
    var ActionValue6: String? = null
    var ActionValue7: String? = null
    var ActionValue8: String? = null
    var SaveOnFieldID: String? = null
    var SourceModulePrimaryFields: String? = null
    var TargetModulePrimaryFields: String? = null
    var IsOverwrite: String? = null
    var IsBatchProcessCopyData: String? = null

    var IsFormTrigger: String? = null
    /**
     * Unlike every other property this one is non-null and starts empty, so reads need no null
     * check.
     */
    var BatchProcessTriggerBuilderID: String = ""
}
