package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

/**
 * Range bounds FromValue and ToValue are nullable Strings, so callers must null-check and parse
 * them before comparing.
 */
class ChecklistKPIWeightage: Serializable {
    var ChecklistID: String? = null
    var ChecklistKPIWeightageID: String? = null
    var FromValue: String? = null
    var ToValue: String? = null
    var KPITitle: String? = null
    var KPIColour: String? = null
    var ParameterName: String? = null
    var RowNo: String? = null
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsLocal: String? = null
}
