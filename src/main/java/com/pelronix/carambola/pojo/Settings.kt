package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Stores one setting as a FieldName/FieldValue text pair; every field starts null.
 */
class Settings : Serializable {
    var CreatedOn: String? = null
    var FieldName: String? = null
    var FieldValue: String? = null
    var IsDeleted: String? = null
    var ModifiedOn: String? = null
    var SettingsID: String? = null
}
