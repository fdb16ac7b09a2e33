/*
 * Holds the settings of one mobile view, every value a string, and is Serializable so whole
 * instances can go through Java serialization. The uppercase properties carry all the state. The
 * Java-bean functions and the lowercase properties are aliases over those same fields, so only the
 * uppercase fields have storage and get serialized. Three properties start with non-null defaults
 * while the rest start null, and each constructor fills only its own subset, leaving the others at
 * those starting values.
 */
package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Java deserialization runs only the constructor of the first non-serializable superclass, here
 * Object, so a restored instance takes every field from the stream and the defaults below apply
 * only to newly built instances.
 */
class MobileView : Serializable {

    /**
     * One of only three non-null properties; it holds "1" from construction until set, so readers
     * never see null here.
     */
    var IsInsertable:String = "1"
    var IsEditable:String ="1"
    /**
     * ISSecure starts at "0", unlike the two above, and its lowercase alias is spelled isSecure.
     */
    var ISSecure:String ="0"
    /**
     * From here on each property is nullable and stays null unless a constructor or setter assigns
     * it.
     */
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
     * Leaves all twenty-three nullable properties null and the three defaulted ones at "1", "1"
     * and "0".
     */
    constructor() {}

    /**
     * Property initializers run before this body, so IsInsertable, IsEditable and ISSecure keep
     * their defaults. Every nullable property not among these nine, such as the created, modified
     * and deleted fields, ModuleID and ViewOrder, stays null.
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
     * Takes twenty String? values in a different order from the nine-argument constructor:
     * IsDefault is the eleventh argument here but the third there. Since every parameter has the
     * same type, a swapped position still compiles. IsShowLocationPin, IsQRScannerShow and
     * QRCodeGeneratorFieldID are not taken and stay null.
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

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getIsInsertableOf") fun getIsInsertable(): String = IsInsertable
    @JvmName("setIsInsertableOf") fun setIsInsertable(value: String) { IsInsertable = value }
    @JvmName("getIsEditableOf") fun getIsEditable(): String = IsEditable
    @JvmName("setIsEditableOf") fun setIsEditable(value: String) { IsEditable = value }
    /**
     * The getters for the three defaulted properties return String. Every getter below returns
     * String? and yields null for anything no constructor or setter filled.
     */
    @JvmName("getISSecureOf") fun getISSecure(): String = ISSecure
    @JvmName("setISSecureOf") fun setISSecure(value: String) { ISSecure = value }
    @JvmName("getAssociatedMobileFormIDOf") fun getAssociatedMobileFormID(): String? = AssociatedMobileFormID
    @JvmName("setAssociatedMobileFormIDOf") fun setAssociatedMobileFormID(value: String?) { AssociatedMobileFormID = value }
    @JvmName("getAssociatedTabletFormIDOf") fun getAssociatedTabletFormID(): String? = AssociatedTabletFormID
    @JvmName("setAssociatedTabletFormIDOf") fun setAssociatedTabletFormID(value: String?) { AssociatedTabletFormID = value }
    @JvmName("getIsDefaultOf") fun getIsDefault(): String? = IsDefault
    @JvmName("setIsDefaultOf") fun setIsDefault(value: String?) { IsDefault = value }
    @JvmName("getMobileViewIDOf") fun getMobileViewID(): String? = MobileViewID
    @JvmName("setMobileViewIDOf") fun setMobileViewID(value: String?) { MobileViewID = value }
    @JvmName("getViewNameOf") fun getViewName(): String? = ViewName
    @JvmName("setViewNameOf") fun setViewName(value: String?) { ViewName = value }
    @JvmName("getIsShowLocationPinOf") fun getIsShowLocationPin(): String? = IsShowLocationPin
    @JvmName("setIsShowLocationPinOf") fun setIsShowLocationPin(value: String?) { IsShowLocationPin = value }
    @JvmName("getInternalNameOf") fun getInternalName(): String? = InternalName
    @JvmName("setInternalNameOf") fun setInternalName(value: String?) { InternalName = value }
    /**
     * Returns null for instances built with the twenty-argument constructor, which does not take
     * IsQRScannerShow.
     */
    @JvmName("getIsQRScannerShowOf") fun getIsQRScannerShow(): String? = IsQRScannerShow
    @JvmName("setIsQRScannerShowOf") fun setIsQRScannerShow(value: String?) { IsQRScannerShow = value }
    @JvmName("getQRCodeGeneratorFieldIDOf") fun getQRCodeGeneratorFieldID(): String? = QRCodeGeneratorFieldID
    @JvmName("setQRCodeGeneratorFieldIDOf") fun setQRCodeGeneratorFieldID(value: String?) { QRCodeGeneratorFieldID = value }
    /**
     * Returns null for instances built with the nine-argument or no-argument constructor, since
     * only the twenty-argument one sets the created, modified and deleted fields.
     */
    @JvmName("getCreatedByOf") fun getCreatedBy(): String? = CreatedBy
    @JvmName("setCreatedByOf") fun setCreatedBy(value: String?) { CreatedBy = value }
    @JvmName("getCreatedOnOf") fun getCreatedOn(): String? = CreatedOn
    @JvmName("setCreatedOnOf") fun setCreatedOn(value: String?) { CreatedOn = value }
    @JvmName("getDeletedByOf") fun getDeletedBy(): String? = DeletedBy
    @JvmName("setDeletedByOf") fun setDeletedBy(value: String?) { DeletedBy = value }
    @JvmName("getDeletedOnOf") fun getDeletedOn(): String? = DeletedOn
    @JvmName("setDeletedOnOf") fun setDeletedOn(value: String?) { DeletedOn = value }
    @JvmName("getDescriptionOf") fun getDescription(): String? = Description
    @JvmName("setDescriptionOf") fun setDescription(value: String?) { Description = value }
    @JvmName("getIsActiveOf") fun getIsActive(): String? = IsActive
    @JvmName("setIsActiveOf") fun setIsActive(value: String?) { IsActive = value }
    @JvmName("getIsCustomOf") fun getIsCustom(): String? = IsCustom
    @JvmName("setIsCustomOf") fun setIsCustom(value: String?) { IsCustom = value }
    @JvmName("getIsDeletedOf") fun getIsDeleted(): String? = IsDeleted
    @JvmName("setIsDeletedOf") fun setIsDeleted(value: String?) { IsDeleted = value }
    @JvmName("getIsShowinContextMenuOf") fun getIsShowinContextMenu(): String? = IsShowinContextMenu
    @JvmName("setIsShowinContextMenuOf") fun setIsShowinContextMenu(value: String?) { IsShowinContextMenu = value }
    @JvmName("getIsSystemOf") fun getIsSystem(): String? = IsSystem
    @JvmName("setIsSystemOf") fun setIsSystem(value: String?) { IsSystem = value }
    @JvmName("getModifiedByOf") fun getModifiedBy(): String? = ModifiedBy
    @JvmName("setModifiedByOf") fun setModifiedBy(value: String?) { ModifiedBy = value }
    @JvmName("getModifiedOnOf") fun getModifiedOn(): String? = ModifiedOn
    @JvmName("setModifiedOnOf") fun setModifiedOn(value: String?) { ModifiedOn = value }
    @JvmName("getModuleIDOf") fun getModuleID(): String? = ModuleID
    @JvmName("setModuleIDOf") fun setModuleID(value: String?) { ModuleID = value }
    @JvmName("getViewOrderOf") fun getViewOrder(): String? = ViewOrder
    @JvmName("setViewOrderOf") fun setViewOrder(value: String?) { ViewOrder = value }
    /**
     * These lowercase aliases hold no state of their own. Names starting with "is" compile to
     * isX() and setX(), so they need no JvmName. The others carry one so their getters do not
     * share a JVM name with the uppercase property's getter; for example, associatedMobileFormID
     * and AssociatedMobileFormID would both compile to getAssociatedMobileFormID.
     */
    var isInsertable: String get() = IsInsertable; set(value) { IsInsertable = value }
    var isEditable: String get() = IsEditable; set(value) { IsEditable = value }
    /**
     * isSecure reads and writes ISSecure despite the differing capitalisation.
     */
    var isSecure: String get() = ISSecure; set(value) { ISSecure = value }
    var associatedMobileFormID: String? @JvmName("associatedMobileFormID") get() = AssociatedMobileFormID; @JvmName("associatedMobileFormID") set(value) { AssociatedMobileFormID = value }
    var associatedTabletFormID: String? @JvmName("associatedTabletFormID") get() = AssociatedTabletFormID; @JvmName("associatedTabletFormID") set(value) { AssociatedTabletFormID = value }
    var isDefault: String? get() = IsDefault; set(value) { IsDefault = value }
    var mobileViewID: String? @JvmName("mobileViewID") get() = MobileViewID; @JvmName("mobileViewID") set(value) { MobileViewID = value }
    var viewName: String? @JvmName("viewName") get() = ViewName; @JvmName("viewName") set(value) { ViewName = value }
    var isShowLocationPin: String? get() = IsShowLocationPin; set(value) { IsShowLocationPin = value }
    var internalName: String? @JvmName("internalName") get() = InternalName; @JvmName("internalName") set(value) { InternalName = value }
    var isQRScannerShow: String? get() = IsQRScannerShow; set(value) { IsQRScannerShow = value }
    var qrCodeGeneratorFieldID: String? @JvmName("qrCodeGeneratorFieldID") get() = QRCodeGeneratorFieldID; @JvmName("qrCodeGeneratorFieldID") set(value) { QRCodeGeneratorFieldID = value }
    var createdBy: String? @JvmName("createdBy") get() = CreatedBy; @JvmName("createdBy") set(value) { CreatedBy = value }
    var createdOn: String? @JvmName("createdOn") get() = CreatedOn; @JvmName("createdOn") set(value) { CreatedOn = value }
    var deletedBy: String? @JvmName("deletedBy") get() = DeletedBy; @JvmName("deletedBy") set(value) { DeletedBy = value }
    var deletedOn: String? @JvmName("deletedOn") get() = DeletedOn; @JvmName("deletedOn") set(value) { DeletedOn = value }
    var description: String? @JvmName("description") get() = Description; @JvmName("description") set(value) { Description = value }
    var isActive: String? get() = IsActive; set(value) { IsActive = value }
    var isCustom: String? get() = IsCustom; set(value) { IsCustom = value }
    /**
     * Typed String?, so despite its name it can return null or any text rather than a Boolean.
     */
    var isDeleted: String? get() = IsDeleted; set(value) { IsDeleted = value }
    var isShowinContextMenu: String? get() = IsShowinContextMenu; set(value) { IsShowinContextMenu = value }
    var isSystem: String? get() = IsSystem; set(value) { IsSystem = value }
    var modifiedBy: String? @JvmName("modifiedBy") get() = ModifiedBy; @JvmName("modifiedBy") set(value) { ModifiedBy = value }
    var modifiedOn: String? @JvmName("modifiedOn") get() = ModifiedOn; @JvmName("modifiedOn") set(value) { ModifiedOn = value }
    /**
     * Reads and writes the same ModuleID field as getModuleID() and setModuleID(), so all three
     * stay in step.
     */
    var moduleID: String? @JvmName("moduleID") get() = ModuleID; @JvmName("moduleID") set(value) { ModuleID = value }
    var viewOrder: String? @JvmName("viewOrder") get() = ViewOrder; @JvmName("viewOrder") set(value) { ViewOrder = value }
}
