/*
 * Holds one mobile subgrid's settings as nullable text: IDs, names, row and column values, audit
 * fields and flag values, kept in the constructor properties of a Serializable data class. The
 * members after the constructor add no state of their own. Each one reads or writes one
 * constructor property, so there are three names for each value: the PascalCase property, a
 * camelCase property and a get/set function pair. A write through any one of them is seen at once
 * through the other two. The @JvmName annotations keep the JVM signatures of these aliases from
 * clashing with the getters and setters Kotlin generates for the constructor properties.
 */
package com.zaldetia.teamkonnectv2.pojo.subgrid

import java.io.Serializable

/**
 * Being a data class, equals, hashCode, toString, copy and componentN are built from the
 * constructor properties only. Every value is a String? and nothing here checks or converts it, so
 * null and any text are accepted. The defaults vary by field: most are "", IsLinkedModule,
 * LinkedMobileSubgridIDs, IsEditOnIconClick, IsShowEditIcon, IsShowCommonItems, IsUpdateCorefield
 * and IsEnableRowReOrder are "0", and IsShowFilter is "1". MobileSubgrid() with no arguments
 * therefore is not all-empty.
 */
data class MobileSubgrid (
    var MobileSubgridID : String? = "",

    var ParentModuleID : String? = "",

    var ParentFieldID : String? = "",

    var MobileSubgridModuleID : String? = "",

    var FieldSubTypeID : String? = "",

    var LinkedModuleID : String? = "",

    var LinkedModuleViewID : String? = "",

    var MobileSubgridName : String? = "",

    var InternalName : String? = "",

    var Description : String? = "",

    var Rows : String? = "",

    var Columns : String? = "",

    var IsActive : String? = "",

    var IsSystem : String? = "",

    var IsMultiselect : String? = "",

    var IsAdd : String? = "",

    var IsEdit : String? = "",

    var IsShowSerialNo : String? = "",

    var IsAllowPaging : String? = "",

    var CreatedOn : String? = "",

    var CreatedBy : String? = "",

    var ModifiedOn : String? = "",

    var ModifiedBy : String? = "",

    var IsDeleted : String? = "",

    var DeletedOn : String? = "",

    var DeletedBy : String? = "",

    var IsLinkedModule : String? = "0",

    var LinkedMobileSubgridIDs : String? = "0",

    var IsEditOnIconClick : String? = "0",

    var IsShowEditIcon : String? = "0",

    var IsFieldEnabled : String? = "",

    var IsShowCommonItems : String? = "0",

    var IsUpdateCorefield : String? = "0",

    var SubgridFieldID : String? = "",

    var CoreFieldID : String? = "",

    var IsEnableRowReOrder : String? = "0",

    var MaximumRowsLimit : String? = "",

    var LinkedMobileLookupID : String? = "",

    var IsShowFilter : String? = "1"

) : Serializable {

    // camelCase names the callers use for the properties above
    @JvmName("internalNameValue") fun getInternalName(): String? = InternalName
    // Each camelCase getter and setter only forwards to a constructor property and never touches
    // `field`, so Kotlin gives these properties no backing field. They add no state to Java
    // serialization and play no part in equals or copy. Without @JvmName the getter here would
    // compile to getMobileSubgridID(), which is the same JVM signature as the getter of
    // MobileSubgridID and would clash. Giving the getter and setter the same name works because
    // the JVM tells them apart by their parameter lists, mobileSubgridID() and
    // mobileSubgridID(String).
    var mobileSubgridID: String? @JvmName("mobileSubgridID") get() = MobileSubgridID; @JvmName("mobileSubgridID") set(value) { MobileSubgridID = value }
    var parentModuleID: String? @JvmName("parentModuleID") get() = ParentModuleID; @JvmName("parentModuleID") set(value) { ParentModuleID = value }
    var parentFieldID: String? @JvmName("parentFieldID") get() = ParentFieldID; @JvmName("parentFieldID") set(value) { ParentFieldID = value }
    var mobileSubgridModuleID: String? @JvmName("mobileSubgridModuleID") get() = MobileSubgridModuleID; @JvmName("mobileSubgridModuleID") set(value) { MobileSubgridModuleID = value }
    var fieldSubTypeID: String? @JvmName("fieldSubTypeID") get() = FieldSubTypeID; @JvmName("fieldSubTypeID") set(value) { FieldSubTypeID = value }
    var linkedModuleID: String? @JvmName("linkedModuleID") get() = LinkedModuleID; @JvmName("linkedModuleID") set(value) { LinkedModuleID = value }
    var linkedModuleViewID: String? @JvmName("linkedModuleViewID") get() = LinkedModuleViewID; @JvmName("linkedModuleViewID") set(value) { LinkedModuleViewID = value }
    var mobileSubgridName: String? @JvmName("mobileSubgridName") get() = MobileSubgridName; @JvmName("mobileSubgridName") set(value) { MobileSubgridName = value }
    // The getter's JVM name differs from internalNameValue, the name given to the getInternalName
    // function above. Both return InternalName, so the two can coexist and still agree.
    var internalName: String? @JvmName("internalName") get() = InternalName; @JvmName("internalName") set(value) { InternalName = value }
    var description: String? @JvmName("description") get() = Description; @JvmName("description") set(value) { Description = value }
    // Rows and Columns are stored as text. Any numeric use needs a parse by the reader, and that
    // parse must handle the "" default and null.
    var rows: String? @JvmName("rows") get() = Rows; @JvmName("rows") set(value) { Rows = value }
    var columns: String? @JvmName("columns") get() = Columns; @JvmName("columns") set(value) { Columns = value }
    // The is-prefixed properties need no @JvmName. Kotlin names their JVM accessors isActive() and
    // setActive(String), and neither collides with getIsActive()/setIsActive(String) from the
    // IsActive constructor property.
    var isActive: String? get() = IsActive; set(value) { IsActive = value }
    var isSystem: String? get() = IsSystem; set(value) { IsSystem = value }
    var isMultiselect: String? get() = IsMultiselect; set(value) { IsMultiselect = value }
    var isAdd: String? get() = IsAdd; set(value) { IsAdd = value }
    var isEdit: String? get() = IsEdit; set(value) { IsEdit = value }
    var isShowSerialNo: String? get() = IsShowSerialNo; set(value) { IsShowSerialNo = value }
    var isAllowPaging: String? get() = IsAllowPaging; set(value) { IsAllowPaging = value }
    var createdOn: String? @JvmName("createdOn") get() = CreatedOn; @JvmName("createdOn") set(value) { CreatedOn = value }
    var createdBy: String? @JvmName("createdBy") get() = CreatedBy; @JvmName("createdBy") set(value) { CreatedBy = value }
    var modifiedOn: String? @JvmName("modifiedOn") get() = ModifiedOn; @JvmName("modifiedOn") set(value) { ModifiedOn = value }
    var modifiedBy: String? @JvmName("modifiedBy") get() = ModifiedBy; @JvmName("modifiedBy") set(value) { ModifiedBy = value }
    // isDeleted, deletedOn and deletedBy are separate values. Setting one does not change the
    // others, so keeping them consistent is up to whoever writes them.
    var isDeleted: String? get() = IsDeleted; set(value) { IsDeleted = value }
    var deletedOn: String? @JvmName("deletedOn") get() = DeletedOn; @JvmName("deletedOn") set(value) { DeletedOn = value }
    var deletedBy: String? @JvmName("deletedBy") get() = DeletedBy; @JvmName("deletedBy") set(value) { DeletedBy = value }
    // A fresh instance reads "0" here, not "", because the constructor default of IsLinkedModule
    // is "0".
    var isLinkedModule: String? get() = IsLinkedModule; set(value) { IsLinkedModule = value }
    // The ID list is a single string defaulting to "0". Nothing in this class splits or checks it.
    var linkedMobileSubgridIDs: String? @JvmName("linkedMobileSubgridIDs") get() = LinkedMobileSubgridIDs; @JvmName("linkedMobileSubgridIDs") set(value) { LinkedMobileSubgridIDs = value }
    var isEditOnIconClick: String? get() = IsEditOnIconClick; set(value) { IsEditOnIconClick = value }
    var isShowEditIcon: String? get() = IsShowEditIcon; set(value) { IsShowEditIcon = value }
    var isFieldEnabled: String? get() = IsFieldEnabled; set(value) { IsFieldEnabled = value }
    var isShowCommonItems: String? get() = IsShowCommonItems; set(value) { IsShowCommonItems = value }
    var isUpdateCorefield: String? get() = IsUpdateCorefield; set(value) { IsUpdateCorefield = value }
    var subgridFieldID: String? @JvmName("subgridFieldID") get() = SubgridFieldID; @JvmName("subgridFieldID") set(value) { SubgridFieldID = value }
    var coreFieldID: String? @JvmName("coreFieldID") get() = CoreFieldID; @JvmName("coreFieldID") set(value) { CoreFieldID = value }
    var isEnableRowReOrder: String? get() = IsEnableRowReOrder; set(value) { IsEnableRowReOrder = value }
    // MaximumRowsLimit defaults to "", while the flag fields nearby default to "0". A reader that
    // parses it must treat the empty default separately.
    var maximumRowsLimit: String? @JvmName("maximumRowsLimit") get() = MaximumRowsLimit; @JvmName("maximumRowsLimit") set(value) { MaximumRowsLimit = value }
    var linkedMobileLookupID: String? @JvmName("linkedMobileLookupID") get() = LinkedMobileLookupID; @JvmName("linkedMobileLookupID") set(value) { LinkedMobileLookupID = value }
    // This is the only alias whose underlying default is "1". MobileSubgrid().isShowFilter gives
    // "1", while MobileSubgrid().isShowEditIcon gives "0".
    var isShowFilter: String? get() = IsShowFilter; set(value) { IsShowFilter = value }

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getMobileSubgridIDOf") fun getMobileSubgridID(): String? = MobileSubgridID
    // The Kotlin-side names getX/setX are allowed next to the constructor properties, but their
    // natural JVM signatures would equal the generated
    // getMobileSubgridID()/setMobileSubgridID(String). The "Of" suffix keeps the JVM signatures
    // distinct, so from Java these appear as getMobileSubgridIDOf and setMobileSubgridIDOf.
    @JvmName("setMobileSubgridIDOf") fun setMobileSubgridID(value: String?) { MobileSubgridID = value }
    @JvmName("getParentModuleIDOf") fun getParentModuleID(): String? = ParentModuleID
    @JvmName("setParentModuleIDOf") fun setParentModuleID(value: String?) { ParentModuleID = value }
    @JvmName("getParentFieldIDOf") fun getParentFieldID(): String? = ParentFieldID
    @JvmName("setParentFieldIDOf") fun setParentFieldID(value: String?) { ParentFieldID = value }
    @JvmName("getMobileSubgridModuleIDOf") fun getMobileSubgridModuleID(): String? = MobileSubgridModuleID
    @JvmName("setMobileSubgridModuleIDOf") fun setMobileSubgridModuleID(value: String?) { MobileSubgridModuleID = value }
    @JvmName("getFieldSubTypeIDOf") fun getFieldSubTypeID(): String? = FieldSubTypeID
    @JvmName("setFieldSubTypeIDOf") fun setFieldSubTypeID(value: String?) { FieldSubTypeID = value }
    @JvmName("getLinkedModuleIDOf") fun getLinkedModuleID(): String? = LinkedModuleID
    @JvmName("setLinkedModuleIDOf") fun setLinkedModuleID(value: String?) { LinkedModuleID = value }
    @JvmName("getLinkedModuleViewIDOf") fun getLinkedModuleViewID(): String? = LinkedModuleViewID
    @JvmName("setLinkedModuleViewIDOf") fun setLinkedModuleViewID(value: String?) { LinkedModuleViewID = value }
    @JvmName("getMobileSubgridNameOf") fun getMobileSubgridName(): String? = MobileSubgridName
    @JvmName("setMobileSubgridNameOf") fun setMobileSubgridName(value: String?) { MobileSubgridName = value }
    // No getInternalName function is declared in this block, because one already appears above
    // under the JVM name internalNameValue. This setter still writes the same InternalName that
    // function returns.
    @JvmName("setInternalNameOf") fun setInternalName(value: String?) { InternalName = value }
    @JvmName("getDescriptionOf") fun getDescription(): String? = Description
    @JvmName("setDescriptionOf") fun setDescription(value: String?) { Description = value }
    @JvmName("getRowsOf") fun getRows(): String? = Rows
    @JvmName("setRowsOf") fun setRows(value: String?) { Rows = value }
    @JvmName("getColumnsOf") fun getColumns(): String? = Columns
    @JvmName("setColumnsOf") fun setColumns(value: String?) { Columns = value }
    // getIsActive(), isActive and IsActive all read one stored value. After setIsActive("1"), each
    // of the three returns "1".
    @JvmName("getIsActiveOf") fun getIsActive(): String? = IsActive
    @JvmName("setIsActiveOf") fun setIsActive(value: String?) { IsActive = value }
    @JvmName("getIsSystemOf") fun getIsSystem(): String? = IsSystem
    @JvmName("setIsSystemOf") fun setIsSystem(value: String?) { IsSystem = value }
    @JvmName("getIsMultiselectOf") fun getIsMultiselect(): String? = IsMultiselect
    @JvmName("setIsMultiselectOf") fun setIsMultiselect(value: String?) { IsMultiselect = value }
    @JvmName("getIsAddOf") fun getIsAdd(): String? = IsAdd
    @JvmName("setIsAddOf") fun setIsAdd(value: String?) { IsAdd = value }
    @JvmName("getIsEditOf") fun getIsEdit(): String? = IsEdit
    @JvmName("setIsEditOf") fun setIsEdit(value: String?) { IsEdit = value }
    @JvmName("getIsShowSerialNoOf") fun getIsShowSerialNo(): String? = IsShowSerialNo
    @JvmName("setIsShowSerialNoOf") fun setIsShowSerialNo(value: String?) { IsShowSerialNo = value }
    @JvmName("getIsAllowPagingOf") fun getIsAllowPaging(): String? = IsAllowPaging
    @JvmName("setIsAllowPagingOf") fun setIsAllowPaging(value: String?) { IsAllowPaging = value }
    @JvmName("getCreatedOnOf") fun getCreatedOn(): String? = CreatedOn
    @JvmName("setCreatedOnOf") fun setCreatedOn(value: String?) { CreatedOn = value }
    @JvmName("getCreatedByOf") fun getCreatedBy(): String? = CreatedBy
    @JvmName("setCreatedByOf") fun setCreatedBy(value: String?) { CreatedBy = value }
    @JvmName("getModifiedOnOf") fun getModifiedOn(): String? = ModifiedOn
    @JvmName("setModifiedOnOf") fun setModifiedOn(value: String?) { ModifiedOn = value }
    @JvmName("getModifiedByOf") fun getModifiedBy(): String? = ModifiedBy
    @JvmName("setModifiedByOf") fun setModifiedBy(value: String?) { ModifiedBy = value }
    // Only the stored text changes here. Nothing clears or fills DeletedOn or DeletedBy when this
    // flag is set.
    @JvmName("getIsDeletedOf") fun getIsDeleted(): String? = IsDeleted
    @JvmName("setIsDeletedOf") fun setIsDeleted(value: String?) { IsDeleted = value }
    @JvmName("getDeletedOnOf") fun getDeletedOn(): String? = DeletedOn
    @JvmName("setDeletedOnOf") fun setDeletedOn(value: String?) { DeletedOn = value }
    @JvmName("getDeletedByOf") fun getDeletedBy(): String? = DeletedBy
    @JvmName("setDeletedByOf") fun setDeletedBy(value: String?) { DeletedBy = value }
    // Passing null replaces the "0" default with null, and no fallback restores it. A later
    // getIsLinkedModule() returns null, not "0".
    @JvmName("getIsLinkedModuleOf") fun getIsLinkedModule(): String? = IsLinkedModule
    @JvmName("setIsLinkedModuleOf") fun setIsLinkedModule(value: String?) { IsLinkedModule = value }
    @JvmName("getLinkedMobileSubgridIDsOf") fun getLinkedMobileSubgridIDs(): String? = LinkedMobileSubgridIDs
    @JvmName("setLinkedMobileSubgridIDsOf") fun setLinkedMobileSubgridIDs(value: String?) { LinkedMobileSubgridIDs = value }
    @JvmName("getIsEditOnIconClickOf") fun getIsEditOnIconClick(): String? = IsEditOnIconClick
    @JvmName("setIsEditOnIconClickOf") fun setIsEditOnIconClick(value: String?) { IsEditOnIconClick = value }
    @JvmName("getIsShowEditIconOf") fun getIsShowEditIcon(): String? = IsShowEditIcon
    @JvmName("setIsShowEditIconOf") fun setIsShowEditIcon(value: String?) { IsShowEditIcon = value }
    @JvmName("getIsFieldEnabledOf") fun getIsFieldEnabled(): String? = IsFieldEnabled
    @JvmName("setIsFieldEnabledOf") fun setIsFieldEnabled(value: String?) { IsFieldEnabled = value }
    @JvmName("getIsShowCommonItemsOf") fun getIsShowCommonItems(): String? = IsShowCommonItems
    @JvmName("setIsShowCommonItemsOf") fun setIsShowCommonItems(value: String?) { IsShowCommonItems = value }
    @JvmName("getIsUpdateCorefieldOf") fun getIsUpdateCorefield(): String? = IsUpdateCorefield
    @JvmName("setIsUpdateCorefieldOf") fun setIsUpdateCorefield(value: String?) { IsUpdateCorefield = value }
    // SubgridFieldID and CoreFieldID both default to "" and are written independently. Nothing
    // here links one to the other or to IsUpdateCorefield.
    @JvmName("getSubgridFieldIDOf") fun getSubgridFieldID(): String? = SubgridFieldID
    @JvmName("setSubgridFieldIDOf") fun setSubgridFieldID(value: String?) { SubgridFieldID = value }
    @JvmName("getCoreFieldIDOf") fun getCoreFieldID(): String? = CoreFieldID
    @JvmName("setCoreFieldIDOf") fun setCoreFieldID(value: String?) { CoreFieldID = value }
    @JvmName("getIsEnableRowReOrderOf") fun getIsEnableRowReOrder(): String? = IsEnableRowReOrder
    @JvmName("setIsEnableRowReOrderOf") fun setIsEnableRowReOrder(value: String?) { IsEnableRowReOrder = value }
    // The limit is returned as stored, including "" or null. This class applies no bound and does
    // no conversion.
    @JvmName("getMaximumRowsLimitOf") fun getMaximumRowsLimit(): String? = MaximumRowsLimit
    @JvmName("setMaximumRowsLimitOf") fun setMaximumRowsLimit(value: String?) { MaximumRowsLimit = value }
    @JvmName("getLinkedMobileLookupIDOf") fun getLinkedMobileLookupID(): String? = LinkedMobileLookupID
    @JvmName("setLinkedMobileLookupIDOf") fun setLinkedMobileLookupID(value: String?) { LinkedMobileLookupID = value }
    // Traced example: a default instance returns "1" here. After setIsShowFilter("0"), both
    // isShowFilter and IsShowFilter read "0". Because IsShowFilter is a constructor property, the
    // instance then no longer equals MobileSubgrid(), and copy() carries the "0" forward.
    @JvmName("getIsShowFilterOf") fun getIsShowFilter(): String? = IsShowFilter
    @JvmName("setIsShowFilterOf") fun setIsShowFilter(value: String?) { IsShowFilter = value }
}
