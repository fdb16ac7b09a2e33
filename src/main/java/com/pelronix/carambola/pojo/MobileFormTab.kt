package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * SortOrder is a String, so comparing it as text puts "10" before "2"; parse it before ordering
 * tabs.
 */
class MobileFormTab : Serializable {
    var MobileFormTabID: String? = null
    var MobileFormID: String? = null
    var InternalName: String? = null
    var TabName: String? = null
    var Description: String? = null
    var SortOrder: String? = null
    var IsActive: String? = null
    var IsCustom: String? = null
    var IsSystem: String? = null
    var IsVisible: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var IsDeleted: String? = null
}
