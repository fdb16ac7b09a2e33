package com.pelronix.carambola.pojo.Reactions

import java.io.Serializable

/**
 * Every property defaults to null, so a new instance has no ReactionID until one is assigned.
 */
class Reaction : Serializable {
    var ReactionID: String? = null
    var ReactionName: String? = null
    var IconFileName1: String? = null
    var IconFileName2: String? = null
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var IsActive: String? = null
}
