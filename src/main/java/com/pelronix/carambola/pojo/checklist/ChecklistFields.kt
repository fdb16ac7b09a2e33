package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

class ChecklistFields : Serializable {
    var ChecklistEntryCoreID: String? = null
    var ChecklistFieldID: String? = null
    var ChecklistID: String? = null
    var FieldLabelName: String? = null
    var FieldSubTypeID: String? = null
    var FieldLabelDescription: String? = null
    var IsMandatory: String? = null
    var RowNo: String? = null
    var IsDeleted: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var IsAllowVideo: String? = null
    var AllowedFileTypes: String? = null
    var AllowedMaximumSize: String? = null

    /**
     * Date and time are kept as two independent strings. Either may be null without the other, so
     * check both before combining them.
     */
    var FieldDate: String? = null
    var FieldTime: String? = null
}
