package com.pelronix.carambola.pojo.appmenulink

import java.io.Serializable

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one and
 * previously serialized instances stop reading back.
 */
class MenuLinkSettings : Serializable {

    var MenuLinkSettingsID: String? = null
    var MenuLinkName: String? = null
    var MenuLinkIconID: String? = null
    var MenuLinkTypeID: String? = null
    var AreaID: String? = null
    var ExternalURL: String? = null
    /**
     * Yes/no settings such as this and IsHideLinkFromAppLeftMenu are held as nullable text, not
     * Boolean.
     */
    var IsAvailableForMobile: String? = null
    var SecurityRoleID: String? = null
    var UserID: String? = null
    var RecordTypeID: String? = null
    var ModuleID: String? = null
    var MobileViewID: String? = null
    var MobileFormID: String? = null
    var RecordID: String? = null
    var LookupUsedModuleID: String? = null
    var DocumentImagesMobViewID: String? = null
    var DocumentImagesMobileFormID: String? = null
    var LibraryModuleRecordID: String? = null
    var ChecklistID: String? = null
    var ExecutedChecklistID: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var ActivityModuleModuleID: String? = null
    var QRCodeFieldID: String? = null
    var IsHideLinkFromAppLeftMenu: String? = null
    var IsLoadFirstViewRecord: String? = null
    var MenuLinkLoadRecordViewActionTypeID: String? = null
    var WebFormTabID: String? = null
    var MobileFormTabID: String? = null

}
