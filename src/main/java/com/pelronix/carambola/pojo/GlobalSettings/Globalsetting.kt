package com.pelronix.carambola.pojo.GlobalSettings

import java.io.Serializable

/**
 * Serializable with no declared serialVersionUID, so the default ID follows the class shape;
 * adding, removing or retyping a property stops older serialized copies from reading back.
 */
class Globalsetting : Serializable {
    var GlobalSettingsID: String? = null
    var AppFieldTitleFontColor: String? = null
    var AppFieldTitleFontSize: String? = null
    var AppFieldTitleFontName: String? = null
    /**
     * The only Int property; every other value, font sizes included, is held as nullable text.
     */
    var appFieldTitleFName: Int? = null
    var AppFieldValueFontColor: String? = null
    var AppFieldValueFontSize: String? = null
    var AppFieldValueFontName: String? = null
    var AppIMWALLFontColor: String? = null
    var AppIMWALLFontSize: String? = null
    var AppIMWALLFontName: String? = null
    var AppHeaderBackgroundColor: String? = null
    var AppTabBackgroundColor: String? = null
    var AppSectionBackgroundColor: String? = null
    var AppFieldOutlineBorderColor: String? = null
    var AppFieldOutlineBorderFocusColor: String? = null
    var IsDeleted: String? = null
    var IsDefault: String? = null
    var IsActive: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var IsBrandingColorEnabledProgressBar: String? = null
    var AppFloatingButtonBackgroundColor: String? = null
    var IsEnableDynamicAppHomePage: String? = null
}
