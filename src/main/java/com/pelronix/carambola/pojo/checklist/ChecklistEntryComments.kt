package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

class ChecklistEntryComments : Serializable {
    var ChecklistEntryCommentsID: String? = null
    var ChecklistEntryID: String? = null
    var ChecklistID: String? = null
    /**
     * Free text with no length or null check, so null and an empty string stay distinct.
     */
    var Comments : String? = null
    var IsLocal : String? = null
    var CreatedBy : String? = null
    var CreatedOn : String? = null
    var ModifiedBy : String? = null
    var ModifiedOn : String? = null
    var DeletedBy : String? = null
    var DeletedOn : String? = null
    var IsDeleted : String? = null
}
