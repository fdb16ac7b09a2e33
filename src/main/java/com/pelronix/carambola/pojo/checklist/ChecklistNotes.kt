package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

/**
 * Every field is a nullable String that stays null until assigned, so readers must null-check each
 * one.
 */
class ChecklistNotes : Serializable {
    var CheckListNotesID: String? = null
    var ChecklistID: String? = null
    var NotesType: String? = null
    var NotesDescription: String? = null
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
}
