package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every value here, flags and counts included, is a nullable String, so callers must null-check
 * and parse it. With no serialVersionUID declared, adding or removing a field breaks reading
 * previously serialized instances.
 */
class MobileForm : Serializable {
    var MobileFormID: String? = null
    var InternalName: String? = null
    var FormName: String? = null
    var Description: String? = null
    var ModuleID: String? = null
    var IsActive: String? = null
    var IsCustom: String? = null
    var IsSystem: String? = null
    var IsQuick: String? = null
    var IsMobileView: String? = null
    var IsClassicLabel: String? = null
    var ColumnInLayout: String? = null
    var ShowInContextMenu: String? = null
    var IMWallPageSize: String? = null
    var ShowIMWall: String? = null
    var ShowActivity: String? = null
    var SortOrder: String? = null
    var IsDisplayFloatingButtonEnabled: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var IsDeleted: String? = null
}
