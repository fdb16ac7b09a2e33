package com.pelronix.carambola.pojo

import android.graphics.Bitmap
import java.io.Serializable

/**
 * Description : This is the POJo class for Checklist Form Detail
 */
class ChecklistFormTag : Serializable {

    var ChecklistFieldID: String? = null
    var ChecklistFieldTypeName: String? = null
    var FieldLabelName: String? = null
    var FieldType: String? = null
    var IsMandatory: String? = null
    var IsAllowVideo: String? = null
    var AllowedFileTypes: String? = null
    var AllowedMaximumSize: String? = null
    /**
     * These limits are strings. Convert them to numbers before comparing, because string order
     * puts "10" before "9".
     */
    var maxValue: String? = null
    var minValue: String? = null
    var multiSelect: String? = null
    var mFieldType: String? = null
    var value: String? = null
    var bitmap: Bitmap? = null

}
