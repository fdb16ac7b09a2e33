package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

/**
 * Rules, MaximumValue and RulesValues are kept as raw Strings; any parsing happens at the caller.
 */
class ChecklistQuesRules : Serializable {
    var ChecklistQuesRulesID: String? = null
    var ChecklistID: String? = null
    var ChecklistHeaderID: String? = null
    var ChecklistQuestionID: String? = null
    var ChecklistRuleDescription: String? = null
    var Rules: String? = null
    var MaximumValue: String? = null
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var RulesValues: String? = null
}
