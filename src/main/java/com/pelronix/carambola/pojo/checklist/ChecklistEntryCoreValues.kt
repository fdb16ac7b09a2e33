package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

class ChecklistEntryCoreValues  : Serializable{
    var ChecklistEntryCoreID : String? = null
    var ChecklistEntryID : String? = null
    var ChecklistID : String? = null
    var ChecklistFieldID : String? = null
    var CoreValue : String? = null
    var IsLocal : String? = null
    var InternalName : String? = null
    /**
     * This is text, not Boolean. Testing it needs an explicit string comparison, and null stays
     * distinct from every value.
     */
    var IsMultiSelect : String? = null
    var CreatedBy : String? = null
    var CreatedOn : String? = null
    var ModifiedBy : String? = null
    var ModifiedOn : String? = null
    var IsDeleted : String? = null
}
