package com.pelronix.carambola.pojo.qrCode

/**
 * Flags, IDs and timestamps are all nullable Strings, so an absent value stays distinct from an
 * empty one.
 */
class FieldQRCode {
    var FieldQRCodeID: String? = null
    var FieldID: String? = null
    var QRCodeInputTypeID: String? = null
    var IsShowTextBox: String? = null
    var MappingFieldIDs: String? = null
    var SeparationSymbolID: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
}
