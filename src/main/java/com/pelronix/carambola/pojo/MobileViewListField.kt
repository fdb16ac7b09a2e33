package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Every value, including flags and numbers such as ColumnNo, RowSpan or FontSize, is nullable text
 * that starts null, so readers must null-check and parse it. With no serialVersionUID declared,
 * changing the properties changes the computed one.
 */
class MobileViewListField : Serializable {
    var MobileViewListFieldID: String? = null
    var MobileViewListID: String? = null
    var Alignment: String? = null
    var ColSpan: String? = null
    var ColumnNo: String? = null
    var IsDeleted: String? = null
    var IsSystem: String? = null
    var IsCustom: String? = null
    var IsActive: String? = null
    var CreatedBy: String? = null
    var FieldID: String? = null
    var IsEnableBriefFull: String? = null
    var FontColor: String? = null
    var FontName: String? = null
    var FontSize: String? = null
    var NoofWords: String? = null
    var ReadMore: String? = null
    var IsHideFieldTitle: String? = null
    var RowSpan: String? = null
    var IsAllowImagePreview: String? = null
    var IsAllowAutoGrow: String? = null
    var FieldType: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var RowNo: String? = null
    var Label: String? = null
    var TitleFontName: String? = null
    var TitleFontSize: String? = null
    var TitleFontColor: String? = null
    var TitleAlignment: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
}
