package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Two flag-like fields differ: isChecked is a non-null Boolean, the rest are nullable text.
 */
class DropDownList : Serializable {
    var mValue: String? = null
    /**
     * The only non-null property, so new items always start unchecked.
     */
    var isChecked: Boolean = false
    var FieldOptionID: String? = null
    var Value1: String? = null
    var Value2: String? = null
}
