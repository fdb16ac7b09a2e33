package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

class ChecklistQuestionType : Serializable {
    var ChecklistQuestionTypeID: String? = null
    var QuestionTypeName: String? = null
    var FieldTypeID: String? = null
    var FieldSubTypeID: String? = null
    /**
     * SortOrder is a String, so comparing it as text puts "10" before "2". Every field is null
     * until assigned.
     */
    var SortOrder: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
