package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Only the implicit no-argument constructor exists, so ColumnNumber, Width and every other field
 * start null.
 */
class MobileViewListColumn : Serializable {

    var ColumnNumber: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var IsActive: String? = null
    var IsCustom: String? = null
    var IsDeleted: String? = null
    var IsSystem: String? = null
    var MobileViewListColumnID: String? = null
    var MobileViewListID: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var Width: String? = null
}
