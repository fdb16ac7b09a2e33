package com.pelronix.carambola.pojo.UserRoleMapping

import java.io.Serializable

/**
 * No serialVersionUID is declared, so changing these fields changes the computed one.
 */
class FieldSubTypeDetails : Serializable {

    /**
     * Every field starts null and stays nullable.
     */
    var FieldID: String? = null
    var FieldSubTypeID: String? = null
    var FieldSubTypeName: String? = null
    var FieldTypeID: String? = null
    var FieldInternalName: String? = null
}
