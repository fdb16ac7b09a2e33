package com.pelronix.carambola.pojo

import java.io.Serializable

class ListValue : Serializable {

    var AreaID: String? = null
    var BinID: String? = null
    var BuildingID: String? = null
    var ColorCode: String? = null
    var Count: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var GlobalListValueID: String? = null
    var IsActive: String? = null
    var IsCustom: String? = null
    var IsDefault: String? = null
    var IsDeleted: String? = null
    var IsSystem: String? = null
    var IsleID: String? = null
    var LevelID: String? = null
    var ListID: String? = null
    var ListValueID: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var POHeaderId: String? = null
    var PositionID: String? = null
    /**
     * SortOrder and Weightage are strings, so sorting them as text puts "10" before "9".
     */
    var SortOrder: String? = null
    var TextField: String? = null
    var ValueField: String? = null
    var Weightage: String? = null
    /**
     * isCheck and isUnCheck are separate flags. Nothing here stops both from being true at once.
     */
    var isCheck: Boolean = false
    /**
     * email and SurName default to empty strings, unlike the nullable fields above.
     */
    var email: String= ""
    var isUnCheck: Boolean = false
    var SurName: String= ""
}
