package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

/**
 * Serializing this object also serializes every list element. Each element class must therefore be
 * Serializable, or writing fails with NotSerializableException.
 */
class ChecklistData : Serializable {


    /**
     * Every list stays null until assigned, so "never set" (null) stays distinct from an empty
     * list, and readers must handle both.
     */
    var ChecklistHeader: List<ChecklistHeader>? = null
    var ChecklistNotes: List<ChecklistNotes>? = null
    var ChecklistFields: List<ChecklistFields>? = null
    var ChecklistFixedList: List<ChecklistFixedList>? = null
    var ChecklistFieldType: List<ChecklistFieldType>? = null
    var ChecklistQuestionType: List<ChecklistQuestionType>? = null
    var ChecklistQuestion: List<ChecklistQuestion>? = null
    var ChecklistEntry: List<ChecklistEntry>? = null
    var ChecklistEntryCoreValues: List<ChecklistEntryCoreValues>? = null
    var ChecklistEntryCoreMultiple: List<ChecklistEntryCoreMultiple>? = null
    var ChecklistEntryQuesAns: List<ChecklistEntryQuesAns>? = null
    var ChecklistEntryQuesSignatures: List<ChecklistEntryQuesSignatures>? = null
    var ChecklistEntryQuesMultiple: List<ChecklistEntryQuesMultiple>? = null
    var ChecklistQuesRules: List<ChecklistQuesRules>? = null
    var ChecklistEntryComments: List<ChecklistEntryComments>? = null
    var ChecklistEntrySignatures: List<ChecklistEntrySignatures>? = null
    var ModuleCheckLists: List<ModuleCheckLists>? = null
    var ChecklistKPIWeightage : List<ChecklistKPIWeightage>? = null

}
