package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

/**
 * Holds only nullable String fields, so an answer missing any value still serializes, with that
 * field left null.
 */
class ChecklistQuesAnswer : Serializable {

    var ChecklistEntryQuesID: String? = null
    var ChecklistID: String? = null
    var ChecklistHeaderID: String? = null
    var ChecklistQuestionID: String? = null
    var QuestionText: String? = null
    var ChecklistQuestionTypeID: String? = null
    var AnswerText: String? = null
    var IsFlag: String? = null
    var CommentsText: String? = null
    var ChecklistEntryID: String? = null
    var CheckListRulesID: String? = null
    var ChecklistFixedListID: String? = null
    var PhotoLocation: String? = null
    var RowNo: String? = null
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    /**
     * These mandatory and required flags are Strings, not Booleans, so checks compare text and
     * must treat null as a possible value.
     */
    var AnswerIsMandatory: String? = null
    var CommentIsMandatory: String? = null
    var PhotoIsMandatory: String? = null
    var IsMandatory: String? = null
    var IsCommentsRequired: String? = null
    var IsPhotoRequired: String? = null
    var IsRules: String? = null
    var IsHidden: String? = null
}
