package com.pelronix.carambola.pojo

import java.io.Serializable

class FieldList: Serializable {
    var FieldListID: String? = null
    var FieldID: String? = null
    var ListID: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var ParentlistFieldID: String? = null
    /**
     * This flag is held as text, so compare its string value, and treat null as unset.
     */
    var IsChildList: String? = null
}
