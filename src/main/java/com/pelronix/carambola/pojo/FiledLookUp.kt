package com.pelronix.carambola.pojo

import java.io.Serializable

class FiledLookUp : Serializable {
    var FieldLookupID: String? = null

    var LookupModuleRecordID: String? = null

    var ModuleID: String? = null

    var FieldID: String? = null

    var AssociatedViewID: String? = null

    var UserID: String? = null

    var SecurityRoleID: String? = null

    /**
     * IsContainsWith and IsStartsWith are separate strings, and nothing here stops both from being
     * set.
     */
    var IsContainsWith: String? = null

    var IsStartsWith: String? = null

    var IsMultiselect: String? = null

    var IsAllowAutoComplete: String? = null

    /**
     * This is text, so it needs parsing before numeric use and may be null or non-numeric.
     */
    var NoofSuggestionLength: String? = null

    var IsSetDefaultValue: String? = null

    var IsAdd: String? = null

    var IsDeleted: String? = null

    var CreatedOn: String? = null

    var CreatedBy: String? = null

    var ModifiedOn: String? = null

    var ModifiedBy: String? = null

    var DeletedOn: String? = null

    var DeletedBy: String? = null
}
