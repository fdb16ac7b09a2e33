package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

class ChecklistFixedList : Serializable {
    var ChecklistFixedListID: String? = null
    var ChecklistID: String? = null
    var FixedListName: String? = null
    var ChecklistFieldID: String? = null
    var ListID: String? = null
    /**
     * This is a nullable string, not a Boolean. Readers must handle null and unexpected text.
     */
    var IsToggleSwitch: String? = null
    var IsDeleted: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
