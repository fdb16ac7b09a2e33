package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

class ChecklistQuestion : Serializable {
    var ChecklistQuestionID: String? = null
    var ChecklistID: String? = null
    var ChecklistHeaderID: String? = null
    var QuestionText: String? = null
    var ChecklistQuestionTypeID: String? = null
    var ChecklistFixedListID: String? = null
    var Weightage: String? = null
    var RowNo: String? = null
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsMandatory: String? = null
    var IsCommentsRequired: String? = null
    var IsPhotoRequired: String? = null
    var MaximumValue: String? = null
    var IsRules: String? = null
    var IsHidden: String? = null
    var RulesValues: String? = null
    /**
     * Created non-null for each question, and it must be Serializable or serializing the question
     * fails.
     */
    var AnswerByQuestion = ChecklistEntryQuesAns()
    /**
     * Nullable, so it has a third state, null, separate from true and false.
     */
    var SwitchOn: Boolean? = null
    var isRefresh = false
    /**
     * Plain Booleans defaulting to false, unlike the String flags above.
     */
    var IsSkip = false
    var skipRules : String? = null
}
