package com.pelronix.carambola.pojo.office365

/**
 * Defaults to a single value with empty listId, columnName and filter.
 */
class OfficeLookup {
    var allowMultipleValues: Boolean = false
    var listId: String = ""
    var columnName: String = ""
    var filter: String = ""
}
