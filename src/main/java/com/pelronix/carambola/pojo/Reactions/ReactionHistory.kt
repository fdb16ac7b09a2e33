package com.pelronix.carambola.pojo.Reactions

import java.io.Serializable

/**
 * Holds ReactionID, RecordID, ModuleID, FieldReactionID and FieldID as nullable strings; nothing
 * here checks that they match each other.
 */
class ReactionHistory : Serializable {
    var ReactionHistoryID: String? = null
    var ReactionID: String? = null
    var RecordID: String? = null
    var ModuleID: String? = null
    var FieldReactionID: String? = null
    var FieldID: String? = null
    var ReactedBy: String? = null
    var ReactedOn: String? = null
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var IsLocal: String? = null
}
