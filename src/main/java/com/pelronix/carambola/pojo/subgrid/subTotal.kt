package com.pelronix.carambola.pojo.subgrid

import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldSubType

import java.io.Serializable

/**
 * One subgrid column total: the field, its subtype (which decides rounding), its display name and
 * the summed value.
 */
class subTotal : Serializable {
    var aField: Field? = null
    var aFieldSubType: FieldSubType? = null
    var aFieldName: String = ""
    var aFieldValue: Double = 0.0
}
