package com.pelronix.carambola.pojo

import java.io.Serializable
import java.util.ArrayList

/**
 * No serialVersionUID is declared, so adding, removing or retyping a property changes the computed
 * version and stops earlier serialized instances from deserializing.
 */
class CommonSaveValue : Serializable {
    var FieldID: String? = null
    var FieldName: String? = null
    var InternalName: String? = null
    var FieldType: String? = null
    var FieldFormat: String? = null
    var Section: String? = null
    var oldValue: String? = null
    var textValue: String? = null
    var value: String? = null
    /**
     * These three text properties default to an empty string, not null, unlike the others.
     */
    var aDisplayValue: String = ""
    var aFormType: String = ""
    var maxValue: String? = null
    var minValue: String? = null
    var isFieldAuditing: String? = null
    var moduleInternalName: String? = null
    var IsSubgrid: String? = null
    var isFilterFunction: Boolean = false
    var Tab: Int = 0
    var isActionBilder: Boolean = false
    var QRCodeInputType: String = ""
    var Length: String? = null
    var isTask: Boolean = false
    var isRequire: String? = null
    var DateOldValue: String? = null
    var isFormAuditing: String? = null
    var ActionBilderSaveValue: ArrayList<ActionBuilderSaveValue>? = null
    var ActionBilderFieldName: String? = null
}
