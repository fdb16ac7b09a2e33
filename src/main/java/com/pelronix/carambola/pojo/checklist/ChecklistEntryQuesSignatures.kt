package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

/**
 * Every field, IDs and timestamps included, is a nullable String defaulting to null. Callers parse
 * and null-check values themselves.
 */
class ChecklistEntryQuesSignatures : Serializable {
    var ChecklistEntryQuesSignID: String? = null
    var ChecklistEntryID: String? = null
    var ChecklistEntryQuesID: String? = null
    var ChecklistID: String? = null
    var ChecklistQuestionID: String? = null
    var SignatureImageURL: String? = null
    var SignatureName: String? = null

    var IsDeleted: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsLocal: String? = null
}
