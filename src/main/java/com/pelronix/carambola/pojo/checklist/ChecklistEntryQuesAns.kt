package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field breaks reading earlier serialized instances.
 */
class ChecklistEntryQuesAns : Serializable {
    var ChecklistEntryQuesID: String? = null
    var ChecklistEntryID: String? = null
    var ChecklistQuestionID: String? = null
    var RowNo: String? = null
    var AnswerText: String? = null
    var AnswerIsMandatory: String? = null
    var PhotoLocation: String? = null
    var PhotoIsMandatory: String? = null
    var CommentsText: String? = null
    var CommentIsMandatory: String? = null
    var IsFlag: String? = null
    var CheckListRulesID: String? = null
    var IsHidden: String? = null

    var IsDeleted: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsMultiSelect: String? = null

    var IsLocal: String? = null
}
