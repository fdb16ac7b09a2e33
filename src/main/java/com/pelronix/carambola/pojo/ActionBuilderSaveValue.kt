package com.pelronix.carambola.pojo

/**
 * Flags like IsWebTrigger and IsFormTrigger are strings, not Booleans. ActionValue1 to
 * ActionValue8 start empty, not null.
 */
class ActionBuilderSaveValue {
    var TriggerOnTypeInternalName: String? = null
    var FieldType:String?=null
    var SaveOnFieldInternalName: String? = null
    var SaveOnFieldSubTypeInternalName: String? = null
    var SaveOnFieldID: String? = null
    var TriggerBuilderID: String? = null
    var TriggerActionInternalName: String? = null
    var IsWebTrigger: String? = null
    var IsFormTrigger: String? = null
    var ControlType: String? = null
    var ReadOnlyInternalName: String? = null
    var AssociatedInternalName: String? = null
    var AssociatedID: String? = null
    var AllowMinuesValue: Boolean =false
    var IsStatus: Boolean =false
    var ActionValue1: String? = ""
    var ActionValue2: String? = ""
    var ActionValue3: String?=""
    var ActionValue4: String? = ""
    var ActionValue5: String? = ""
    var ActionValue6: String? = ""
    var ActionValue7: String? = ""
    var ActionValue8: String? = ""
    /**
     * A string flag defaulting to "0", unlike the Boolean flags above.
     */
    var isOverWrite: String = "0"
    var SourceModulePrimaryFields = ""
    var TargetModulePrimaryFields = ""
}
