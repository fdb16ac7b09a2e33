package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Description : This is the POJo class for Checklist Question Forms
 */
class ChecklistQueFormTag : Serializable {

    /**
     * Flags are nullable strings, and each one stays null until it is set.
     */
    var IsPhotoRequired: String? = null
    var IsCommentsRequired: String? = null
    var QuestionText: String? = null
    var IsRules: String? = null
    var IsMandatory: String? = null
}
