package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every property, SortOrder included, is a nullable string, so ordering by it without parsing
 * compares text: "10" sorts before "9".
 */
class ModuleCustomActivity : Serializable {
    var ModuleCustomActivityID: String? = null

    var ModuleID: String? = null

    var ActivityModuleID: String? = null

    var IsShowinContextMenu: String? = null

    var SortOrder: String? = null

    var IsDeleted: String? = null

    var CreatedOn: String? = null

    var CreatedBy: String? = null

    var ModifiedOn: String? = null

    var ModifiedBy: String? = null

    var DeletedOn: String? = null

    var DeletedBy: String? = null
}
