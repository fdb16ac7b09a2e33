package com.pelronix.carambola.pojo

import java.io.Serializable

class EmailTaggingSettings : Serializable {
    var EmailTaggingSettingsID : String? = null
    var ModuleID : String? = null
    var InboxEmail : String? = null
    var UserName : String? = null
    var Password : String? = null
    /**
     * Flags are kept as text, not Boolean, so callers must compare strings, and a null flag means
     * unset.
     */
    var IsCreateRecord : String? = null
    var IsTagEmail : String? = null
    var IsMergeDuplicates : String? = null
    var IsShowDuplicatesInView : String? = null
    var IsMobile : String? = null
    var IsActive : String? = null
    var CreatedOn : String? = null
    var CreatedBy : String? = null
    var ModifiedOn : String? = null
    var ModifiedBy : String? = null
    var IsDeleted : String? = null
    var DeletedOn : String? = null
    var DeletedBy : String? = null
}
