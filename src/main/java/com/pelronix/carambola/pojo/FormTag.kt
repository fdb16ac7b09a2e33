package com.pelronix.carambola.pojo

import android.graphics.Bitmap

import java.io.Serializable

class FormTag : Serializable {
    var fieldName: String? = null
    var fieldID: String? = null
    var internalName: String? = null
    var mValue: String? = null
    var mFieldType: String? = null
    var isCommaSeparate: String? = null
    var mReadOnly: String? = null
    var columnSection: String? = null
    var multiSelect: String? = null
    var mFieldFormat: String? = null
    var mFieldAllowFileType: String? = null
    var bitmap: Bitmap? = null
    var isIncludeVideos: String? = null
    var formType: String? = null
    var allowManualType: String? = null
    var mDisplaySizeType: String? = null
    var DecimalPlace: String? = null
    var FieldLength: String? = null
    var SearchDistance: String? = null
    var mFieldSubTypeName: String? = null
    var IsAllowAutoGrow: String? = null
    var IsAllow: String? = null
    var QRCodeInputType: String = ""
    /**
     * Non-null and defaulting to 0.0, so an unset range reads as 0.0 to 0.0, not as absent.
     */
    var maximum: Double = 0.0
    var minimum: Double = 0.0
    var Format: String = ""
    var displayAs: String = ""
    /**
     * Nullable yet starting at 0.0, so null appears only when assigned, and 0.0 may mean unset.
     */
    var mLat: Double? = 0.0
    var mLong: Double? = 0.0
    var aLikeText: String? = null
    var aUnLikeText: String? = null
    var aIsShowCoordinateValues: String? = null
    var IsSetDefaultValue: String? = null
}
