package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * All properties are nullable text, null until set, so flags such as IsShowCount must be parsed.
 * Changing the property set changes the computed serialVersionUID.
 */
class MobileViewListGroup : Serializable {
    var MobileViewListGroupID: String? = null
    var MobileViewListID: String? = null
    var IsDeleted: String? = null
    var IsSystem: String? = null
    var IsCustom: String? = null
    var IsActive: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var GroupByFieldID: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var IsShowCount: String? = null
    var IsCollapsed: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
