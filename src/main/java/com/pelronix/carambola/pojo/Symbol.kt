package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every field starts null and is a String, including the ID and flags.
 */
class Symbol : Serializable {
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var FieldRelationID: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    /**
     * SortOrder is text, so a plain string comparison puts "10" before "9".
     */
    var SortOrder: String? = null
    var SymbolAlignment: String? = null
    var SymbolDescription: String? = null
    var SymbolID: String? = null
    var SymbolText: String? = null
}
