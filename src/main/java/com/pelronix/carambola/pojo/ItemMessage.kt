package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Serializable so a whole message can travel as one Bundle or Intent extra. Every field type must
 * stay serializable for that to succeed.
 */
class ItemMessage : Serializable {
    var ActionType: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var IMWallID: String? = null
    var IMWallName: String? = null
    var IsActive: String? = null
    var IsDeleted: String? = null
    var IsLocal: String? = null
    var Comments: String? = null
    var FileName: String? = null
    var FileType: String? = null
    var FileURL: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var ModuleID: String? = null
    var RecordID: String? = null
    var UserID: String? = null
    var DownloadID: Int = 0
    var ModuleInternalName: String? = null
    /**
     * Nullable although it defaults to false, so readers must handle null as well.
     */
    var IsDownload: Boolean? = false
}
