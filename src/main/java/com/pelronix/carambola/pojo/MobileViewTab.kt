package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every property starts null. With no serialVersionUID declared, changing the property set changes
 * the computed one.
 */
class MobileViewTab : Serializable {
    var MobileViewTabID: String? = null
    var IsCustom: String? = null
    var IsSystem: String? = null
    var IsDeleted: String? = null
    var IsActive: String? = null
    var CreatedBy: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var Description: String? = null
    var MobileViewID: String? = null
    var InternalName: String? = null
    var TabName: String? = null
    /**
     * Held as text: comparing raw strings puts "10" before "2", so parse it to a number before
     * sorting.
     */
    var SortOrder: String? = null
    var CreatedOn: String? = null
    var IsFilterVisible: String? = null
    var IsFilterPinned: String? = null
    var IsVisible: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
}
