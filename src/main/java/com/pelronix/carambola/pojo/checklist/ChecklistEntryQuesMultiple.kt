package com.pelronix.carambola.pojo.checklist

/**
 * Unlike its sibling classes this is not Serializable, so ObjectOutputStream rejects it, even as a
 * field of a serialized object.
 */
class ChecklistEntryQuesMultiple {
    var ChecklistEntryQuesMultipleID: String? = null
    var ChecklistEntryQuesID: String? = null
    var ListValueID: String? = null

    var IsDeleted: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsLocal: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
