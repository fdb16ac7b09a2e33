package com.pelronix.carambola.pojo.custommenu

import java.io.Serializable

class AppHomeModuleIconSettings : Serializable {
    var AppHomeModuleIconSettingsID: String? = null
    var ModuleID: String? = null
    var IsCustomMenuIcon: String? = null
    var CustomListIconURL: String? = null
    var CustomGridIconURL: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var IsDeleted: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var IsAppMenuLink: String? = null
    /**
     * SortOrder is a String, so sorting it as-is orders "10" before "2". Every field here is
     * nullable, including ModuleID and the Is* flags.
     */
    var SortOrder: String? = null
    var ModuleName: String? = null
    var IconID: String? = null
    var MenuLinkTypeID: String? = null
    var IsAvailableForMobile: String? = null
    var IsLoadFirstViewRecord: String? = null
    var MenuLinkLoadRecordViewActionTypeID: String? = null
    var WebFormTabID: String? = null
    var MobileFormTabID: String? = null
}
