package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

class ChecklistFieldType : Serializable {
    var ChecklistFieldTypeID: String? = null
    var ChecklistFieldTypeName: String? = null
    var FieldTypeID: String? = null
    var FieldSubTypeID: String? = null
    /**
     * SortOrder, MinValue and MaxValue are strings, so comparing them directly is lexical: "10"
     * sorts before "9". Convert them to numbers first.
     */
    var SortOrder: String? = null
    var MinValue: String? = null
    var MaxValue: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
