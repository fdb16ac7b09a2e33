package com.pelronix.carambola.pojo.checklist

import android.graphics.Bitmap
import java.io.Serializable

class ChecklistEntrySignatures : Serializable {
    var ChecklistEntrySignID: String? = null
    var ChecklistEntryID: String? = null
    var ChecklistID: String? = null
    var UserID: String? = null
    var SignatureImageURL: String? = null
    var SignatureByName: String? = null
    var SignedOn: String? = null
    var SignTypeId: String? = null
    var IsDeleted: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    /**
     * Bitmap is not java.io.Serializable, so this must stay null whenever the object is written
     * with Java serialization.
     */
    var SignBitmap: Bitmap? = null
    var IsLocal: String? = null
    var InternalName: String? = null
}
