package com.pelronix.carambola.pojo

import java.io.Serializable

class MobileFormField : Serializable {
    var MobileFormFieldID: String? = null
    var MobileFormSectionID: String? = null
    var FieldID: String? = null
    var FieldName: String? = null
    var RowNo: String? = null
    var ColumnNo: String? = null
    var IsVisible: String? = null
    var IsRequired: String? = null
    var IsAuditRequired: String? = null
    var IsActive: String? = null
    var IsCustom: String? = null
    var IsSystem: String? = null
    /**
     * These three are non-null with defaults, so a new instance counts as viewable, editable and
     * not a subgrid until set otherwise.
     */
    public var IsViewable: String = "1"
    public var IsEditable: String = "1"
    public var IsSubgrid: String = "0"
    /**
     * Unlike the three above, this one is nullable: it starts at "0" but can be set to null.
     */
    public var IsOutlineBorder: String? = "0"
    var IsAllowAutoGrow: String? = null
    var IsReadOnly: String? = null
    var IsIncreaseFontSize: String? = null
    var IsShowLabelText: String? = null
    var OutlineBorderSize: String? = null
    var OutlineBorderColor: String? = null
    var FontColor: String? = null
    var FontSize: String? = null
    var IsHiddenField: String? = null
    var IsAllowManualEntry: String? = null
    var ImagePositionID: String? = null
    var ImageLabelRows: String? = null
    var Section: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var IsDeleted: String? = null
    /**
     * Field must also be Serializable, or serializing this object throws once this is set.
     */
    var mFieldList: Field? = null
}
