package com.pelronix.carambola.pojo

/**
 * Names and IDs start null, while ActionValue1 to ActionValue8 start as empty strings. Only the
 * former need null checks.
 */
class ActionBuilderSubGridValues {
    var TriggerActionInternalName:String?=null
    var AssociatedInternalName:String?=null
    var TriggerOnTypeInternalName:String?=null
    var FirstInternalName:String?=null
    var SecondInternalName:String?=null
    var SaveOnInternalName:String?=null
    var SaveOnSubTypeInternalName:String?=null
    var AssociatedSubTypeInternalName:String?=null
    var SaveonFieldID:String?=null
    var AssociatedFieldID:String?=null
    var ActionValue1:String?=""
    var ActionValue2:String?=""
    var ActionValue3:String?=""
    var ActionValue4:String?=""
    var ActionValue5:String?=""
    var ActionValue6:String?=""
    var ActionValue7:String?=""
    var ActionValue8:String?=""
}
