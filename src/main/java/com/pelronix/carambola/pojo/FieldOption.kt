package com.pelronix.carambola.pojo

import java.io.Serializable

class FieldOption : Serializable {
    var FieldID: String? = null

    var FieldOptionID: String? = null

    var Value1: String? = null

    var Value2: String? = null

    var DefaultValue: String? = null

    var IsDeleted: String? = null

    var CreatedOn: String? = null

    var CreatedBy: String? = null

    var ModifiedOn: String? = null

    var ModifiedBy: String? = null

    var DeletedOn: String? = null

    var DeletedBy: String? = null
    /**
     * Unlike the other fields, these default to empty strings, so readers get "" rather than null.
     */
    var ImageYesURL: String = ""
    var ImageNoURL: String = ""
}
