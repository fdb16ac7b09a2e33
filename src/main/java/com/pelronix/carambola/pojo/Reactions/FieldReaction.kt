package com.pelronix.carambola.pojo.Reactions

import java.io.Serializable

class FieldReaction : Serializable {
    var FieldReactionID: String? = null
    var ReactionID: String? = null
    var FieldID: String? = null
    var Alignment: String? = null
    /**
     * Icons and labels come as numbered pairs 1 and 2, each property nullable on its own, so a
     * pair can be half set.
     */
    var IconURL1: String? = null
    var LabelName1: String? = null
    var IconURL2: String? = null
    var LabelName2: String? = null
    var IsShowLabel: String? = null
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
}
