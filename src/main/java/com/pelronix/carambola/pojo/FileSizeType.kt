package com.pelronix.carambola.pojo

import java.io.Serializable

class FileSizeType : Serializable {
    var FileSizeTypeID: String? = null

    var Name: String? = null

    var Description: String? = null

    var ByteValue: String? = null

    var InternalName: String? = null

    var IsActive: String? = null

    /**
     * SortOrder is a string, so sorting on it directly puts "10" before "2"; parse it first.
     */
    var SortOrder: String? = null

    var IsDeleted: String? = null

    var CreatedOn: String? = null

    var CreatedBy: String? = null

    var ModifiedOn: String? = null

    var ModifiedBy: String? = null

    var DeletedOn: String? = null

    var DeletedBy: String? = null
}
