package com.pelronix.carambola.pojo

import java.io.Serializable

class GlobalFileFormat : Serializable {
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var Description: String? = null
    var Extension: String? = null
    var FormatType: String? = null
    var GlobalFileFormatID: String? = null
    var InternalName: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var Name: String? = null
    /**
     * Held as text, so ordering by it directly puts "10" before "9"; parse it for numeric order.
     */
    var SortOrder: String? = null
}
