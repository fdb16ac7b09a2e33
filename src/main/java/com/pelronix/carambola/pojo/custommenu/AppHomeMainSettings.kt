package com.pelronix.carambola.pojo.custommenu

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Colours, font sizes, column layouts, URLs and Is* flags are all raw nullable Strings. Their text
 * form depends on whoever sets them.
 */
class AppHomeMainSettings : Serializable {
    var AppHomeMainSettingsID: String? = null
    var MenuItemFontName: String? = null
    var MenuItemFontColor: String? = null
    var MenuItemFontSize: String? = null
    var MenuItemBackgroundColorSingle: String? = null
    var MenuItemBackgroundColorMulti: String? = null
    var HomeScreenBackgroundColor: String? = null
    var IsHideMenuItemText: String? = null
    var MobileColumnLayout: String? = null
    var MobileLogoURL: String? = null
    var TabletColumnLayout: String? = null
    var TabletLogoURL: String? = null
    var PoweredByLogoMode: String? = null
    var SettingMenuBackgroundColor: String? = null
    var SettingMenuPosition: String? = null
    var SettingIconTextFontColor: String? = null
    var PrivacyPolicyURL: String? = null
    var IsHideSettingMenuText: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var IsHideMainLogo: String? = null
    var IsHideNavigationBar: String? = null

    /**
     * JSON key spells "Poweredby" with a lowercase b. Without this annotation Gson would leave the
     * property null.
     */
    @SerializedName("PoweredbyPosition")
    var PoweredByPosition: String? = null
    var MobileBackgroundImageURL: String? = null
    var TabletBackgroundImageURL: String? = null
}
