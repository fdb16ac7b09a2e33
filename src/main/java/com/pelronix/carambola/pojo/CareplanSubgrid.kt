package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Fields are internal, so only code in the same module can use them. All start as empty strings
 * and are never null.
 */
class CareplanSubgrid : Serializable {
    internal var DeletedOn: String = ""
    internal var CareplanManagerID: String = ""
    internal var CreatedOn: String = ""
    internal var CareplanDescription: String = ""
    internal var AutoSequenceNo: String = ""
    internal var DeletedBy: String = ""
    internal var IsActive: String = ""
    internal var Outgoingcomments: String = ""
    internal var OutgoingNurse: String = ""
    internal var KPIModifiedOn: String = ""
    internal var ModifiedBy: String = ""
    internal var CarePlanID: String = ""
    internal var OutgoingProfile: String = ""
    internal var IsDeleted: String = ""
    internal var Incomingcomments: String = ""
    internal var HandoverNotesID: String = ""
    internal var FollowUp: String = ""
    internal var ModifiedOn: String = ""
    internal var CreatedBy: String = ""
    /**
     * This is separate from OutgoingNurse above because Kotlin names are case-sensitive, so each
     * holds its own value.
     */
    internal var Outgoingnurse: String = ""
    internal var IsLocal: String = ""
}
