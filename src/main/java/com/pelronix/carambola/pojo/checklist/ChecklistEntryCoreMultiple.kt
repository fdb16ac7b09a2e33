package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

class ChecklistEntryCoreMultiple : Serializable {
    var ChecklistEntryCoreMultipleID: String? = null
    var ChecklistEntryCoreID: String? = null
    var CoreValue: String? = null
    /**
     * Flags are Strings, so "true" and "True" differ under equals.
     */
    var IsLocal: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var IsDeleted: String? = null
}
