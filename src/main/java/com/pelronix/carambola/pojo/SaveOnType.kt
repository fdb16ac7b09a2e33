package com.pelronix.carambola.pojo

/**
 * Not Serializable, unlike the other holders here, so Java serialization of it fails.
 */
class SaveOnType {
    var SaveOnTypeID: String? = null
    var SaveOnTypeName: String? = null
    var ControlType: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var InternalName: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null


}
