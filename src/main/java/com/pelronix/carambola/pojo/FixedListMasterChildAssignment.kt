package com.pelronix.carambola.pojo

/**
 * Not Serializable, so Java serialization of it throws NotSerializableException.
 */
class FixedListMasterChildAssignment {
    var FixedListMasterChildAssignmentID: String? = null
    var FieldID: String? = null
    var ParentListValueID: String? = null
    var ChildListValueID: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
