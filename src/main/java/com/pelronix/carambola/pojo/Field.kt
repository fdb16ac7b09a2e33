package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * With no serialVersionUID declared, adding, removing or retyping a property changes the computed
 * one, so older serialized copies fail to read back.
 */
class Field : Serializable {
    var FieldID: String? = null
    var LabelName: String? = null
    var FieldFormat: String? = null
    var FieldName: String? = null
    var InternalName: String? = null
    var DecimalPlace: String? = null
    var FieldLength: String? = null
    var FieldTypeID: String? = null
    var FieldSubTypeID: String? = null
    var DefaultValue: String? = null
    var MinValue: String? = null
    var MaxValue: String? = null
    var IsRequired: String? = null
    var ModuleID: String? = null
    var IsActive: String? = null
    var IsReadOnly: String? = null
    var IsDeleted: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var IsSystem: String? = null
    var Description: String? = null
    var IsCommaSeperated: String? = null
    var Alignment: String? = null
    var ShowLabel: String? = null
    var ShowSymbolInField: String? = null
    var MobileFieldAlignment: String? = null
    var IconText: String? = null
    var IconID: String? = null

    var RecommendedDimension: String? = null
    var IsIncludeVideos: String? = null
    var AllowedFileSize: String? = null
    var FileSizeTypeID: String? = null
    var AllowedFileTypes: String? = null
    var DisplayOption: String? = null
    var AssociatedFieldID: String? = null
    var IsAllowManualEntry: String? = null
    var IsAuditRequired: String? = null

    var IsAllowAutoGrow: String? = null
    var TabID: String? = null
    var IsCustom: String? = null
    /**
     * This object is serialized along with the Field, so when set its class must also be
     * Serializable or writing fails.
     */
    var mFieldSubTypeList: FieldSubType? = null
    var Field_moduleInternalName: String? = null
    var HTMLTextDescription: String? = null
    var SymbolID: String? = null
    var IsFieldEnabledSubGrid: String? = null
    var ShowCurrentLocation: String? = null
    var IsEnableDirections: String? = null
    var SearchDistance: String? = null

    /**
     * Nullable despite its false default, so callers must also handle null.
     */
    var isFromLinkedSubgridEnabled: Boolean? = false
    /**
     * Non-null, and false for every new instance.
     */
    var carePlanNewRecord: Boolean = false

    var MenuLinkSettingsID: String? = null
    var ShowAsButton: String? = null
    var HideLableText: String? = null
    var ShowImageAsButton: String? = null
    var ImageButtonURL: String? = null
    var IsShowCoordinateValues: String? = null

}
