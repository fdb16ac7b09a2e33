package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every field defaults to an empty string; IsMultiSelect is a string, not a Boolean.
 */
class AddFormChecklistValue : Serializable {
    internal var Value = ""

    internal var ChecklistEntryCoreID = ""
    internal var FieldLabelName = ""

    internal var DisplayValue = ""

    internal var IsMultiSelect = ""
}
