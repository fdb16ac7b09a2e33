package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * A plain class, not a data class, so two instances are equal only if they are the same object.
 */
class MobileView : Serializable {

    /**
     * These flags are strings, not Booleans, and no constructor sets them, so every instance
     * starts at "1", "1" and "0".
     */
    var IsInsertable:String = "1"
    var IsEditable:String ="1"
    var ISSecure:String ="0"
    var AssociatedMobileFormID: String? = null
    var AssociatedTabletFormID: String? = null
    var IsDefault: String? = null
    var MobileViewID: String? = null
    var ViewName: String? = null
    var IsShowLocationPin: String? = null
    var InternalName: String? = null
    var IsQRScannerShow: String? = null
    var QRCodeGeneratorFieldID: String? = null
    var CreatedBy: String? = null
    var CreatedOn: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var Description: String? = null
    var IsActive: String? = null
    var IsCustom: String? = null
    var IsDeleted: String? = null
    var IsShowinContextMenu: String? = null
    var IsSystem: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null
    var ModuleID: String? = null
    var ViewOrder: String? = null

    /**
     * Leaves every nullable field null and the three flags at their defaults.
     */
    constructor() {}

    /**
     * Sets only these nine fields; the audit fields, ModuleID, Description and ViewOrder stay
     * null.
     */
    constructor(AssociatedMobileFormID: String?, AssociatedTabletFormID: String?, IsDefault: String?, MobileViewID: String?, ViewName: String?, IsShowLocationPin: String?, InternalName: String?, IsQRScannerShow: String?, QRCodeGeneratorFieldID: String?) {
        this.AssociatedMobileFormID = AssociatedMobileFormID
        this.AssociatedTabletFormID = AssociatedTabletFormID
        this.IsDefault = IsDefault
        this.MobileViewID = MobileViewID
        this.ViewName = ViewName
        this.IsShowLocationPin = IsShowLocationPin
        this.InternalName = InternalName
        this.IsQRScannerShow = IsQRScannerShow
        this.QRCodeGeneratorFieldID = QRCodeGeneratorFieldID
    }

    /**
     * Does not set IsShowLocationPin, IsQRScannerShow or QRCodeGeneratorFieldID, so they stay
     * null.
     */
    constructor(AssociatedMobileFormID: String?, AssociatedTabletFormID: String?, CreatedBy: String?, CreatedOn: String?, DeletedBy: String?, DeletedOn: String?, Description: String?, InternalName: String?, IsActive: String?, IsCustom: String?, IsDefault: String?, IsDeleted: String?, IsShowinContextMenu: String?, IsSystem: String?, MobileViewID: String?, ModifiedBy: String?, ModifiedOn: String?, ModuleID: String?, ViewName: String?, ViewOrder: String?) {
        this.AssociatedMobileFormID = AssociatedMobileFormID
        this.AssociatedTabletFormID = AssociatedTabletFormID
        this.CreatedBy = CreatedBy
        this.CreatedOn = CreatedOn
        this.DeletedBy = DeletedBy
        this.DeletedOn = DeletedOn
        this.Description = Description
        this.InternalName = InternalName
        this.IsActive = IsActive
        this.IsCustom = IsCustom
        this.IsDefault = IsDefault
        this.IsDeleted = IsDeleted
        this.IsShowinContextMenu = IsShowinContextMenu
        this.IsSystem = IsSystem
        this.MobileViewID = MobileViewID
        this.ModifiedBy = ModifiedBy
        this.ModifiedOn = ModifiedOn
        this.ModuleID = ModuleID
        this.ViewName = ViewName
        this.ViewOrder = ViewOrder
    }
}
