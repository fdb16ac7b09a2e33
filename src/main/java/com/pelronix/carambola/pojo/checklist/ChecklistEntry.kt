package com.pelronix.carambola.pojo.checklist

import java.io.Serializable

class ChecklistEntry : Serializable{

    var ChecklistEntryID : String? = null
    var ChecklistID : String? = null
    var ModuleID : String? = null
    var RecordID : String? = null
    var SignatureUsers : String? = null
    /**
     * This total is stored as text. Doing arithmetic on it means parsing first, which fails on
     * null or non-numeric content.
     */
    var ChecklistKPITotal : String? = null
    var NextAssessmentDate : String? = null
    var IsNotesAccepted : String? = null
    var NotesAcceptedBy : String? = null
    var NotesAcceptedOn : String? = null
    var IsCompleted : String? = null
    var CompletedBy : String? = null
    var CompletedOn : String? = null
    var IsLocal : String? = null
    var CreatedBy : String? = null
    var CreatedOn : String? = null
    var ModifiedBy : String? = null
    var ModifiedOn : String? = null
    var DeletedBy : String? = null
    var DeletedOn : String? = null
    var IsDeleted : String? = null


}
