package com.pelronix.carambola.pojo

import java.io.Serializable

class CommonChecklistCoreSaveValue : Serializable {
    var ChecklistEntryCoreID: String? = null
    var IsLocal: String? = null
    var FieldLabelName: String? = null
    var ChecklistFieldID: String? = null
    /**
     * This is the only non-string field. It defaults to 0, so an unset tab looks the same as tab
     * 0.
     */
    var Tab: Int = 0
    var ChecklistFieldTypeName: String? = null
    var IsMultiSelect: String? = null
    var maxValue: String? = null
    var minValue: String? = null
    var value: String? = null
    var IsMandatory: String? = null
}
