package com.pelronix.carambola.pojo

import java.io.Serializable
import java.util.ArrayList

/**
 * Fields default to empty or false values, so none start null.
 */
class TKBatchProcess : Serializable{
    var aDisplayName : String = ""
    var TriggerBuilderID : String = ""
    var IsBatchProcessCopyData : Boolean = false
    var aTriggerBAFMappingList :  ArrayList<TriggerBuilderBatchActionFieldMapping> = ArrayList()
}
