package com.pelronix.carambola.pojo.sitesettings

import java.io.Serializable

/**
 * Apart from CarePlanSettingsID, every property starts as an empty string rather than null.
 */
class TKCareplanSettings : Serializable {
    var CarePlanSettingsID: String? = null
    var FieldName: String = ""
    var FieldValue: String = ""
    var CanDownloadableToMobile: String = ""
    var CreatedOn: String = ""
    var CreatedBy: String = ""
    var ModifiedOn: String = ""
    var ModifiedBy: String = ""
    var IsDeleted: String = ""
    var DeletedOn: String = ""
    var DeletedBy: String = ""

}
