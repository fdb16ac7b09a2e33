/*
 * A java.io-serializable data class that holds one subgrid column record, with every field a
 * String. Each field can be reached three ways: the PascalCase constructor property, a camelCase
 * property that delegates to it, and explicit get/set functions whose JVM names end in "Of". All
 * three read and write the same backing field, so a write through one is seen by the others. Only
 * the constructor properties count in the generated equals, hashCode, toString, copy and
 * componentN.
 */
package com.zaldetia.teamkonnectv2.pojo.subgrid

import java.io.Serializable

/**
 * Because every parameter has a default, the JVM also gets a no-argument constructor, so an
 * instance can be created empty and then filled through setters. Values that look numeric, such as
 * ColumnNo and Width, stay Strings and are never parsed here.
 */
data class MobileSubgridColumn(

    var MobileSubgridColumnID: String = "",

    var MobileSubgridID: String = "",

    var ColumnNo: String = "",

    var Width: String = "",

    var CreatedOn: String = "",

    var CreatedBy: String = "",

    var ModifiedOn: String = "",

    var ModifiedBy: String = "",

    var IsDeleted: String = "",

    var DeletedOn: String = "",

    var DeletedBy: String = ""

) : Serializable {

    // camelCase names the callers use for the properties above
    var mobileSubgridColumnID: String @JvmName("mobileSubgridColumnID") get() = MobileSubgridColumnID; @JvmName("mobileSubgridColumnID") set(value) { MobileSubgridColumnID = value }
    /**
     * The JvmName is required because the default getter name getMobileSubgridID is already taken
     * by the MobileSubgridID property; without it the class fails with a platform declaration
     * clash.
     */
    var mobileSubgridID: String @JvmName("mobileSubgridID") get() = MobileSubgridID; @JvmName("mobileSubgridID") set(value) { MobileSubgridID = value }
    var columnNo: String @JvmName("columnNo") get() = ColumnNo; @JvmName("columnNo") set(value) { ColumnNo = value }
    var width: String @JvmName("width") get() = Width; @JvmName("width") set(value) { Width = value }
    var createdOn: String @JvmName("createdOn") get() = CreatedOn; @JvmName("createdOn") set(value) { CreatedOn = value }
    var createdBy: String @JvmName("createdBy") get() = CreatedBy; @JvmName("createdBy") set(value) { CreatedBy = value }
    var modifiedOn: String @JvmName("modifiedOn") get() = ModifiedOn; @JvmName("modifiedOn") set(value) { ModifiedOn = value }
    var modifiedBy: String @JvmName("modifiedBy") get() = ModifiedBy; @JvmName("modifiedBy") set(value) { ModifiedBy = value }
    /**
     * This one needs no JvmName: a property starting with "is" compiles to isDeleted() and
     * setDeleted(), which do not collide with getIsDeleted() and setIsDeleted() from IsDeleted.
     */
    var isDeleted: String get() = IsDeleted; set(value) { IsDeleted = value }
    var deletedOn: String @JvmName("deletedOn") get() = DeletedOn; @JvmName("deletedOn") set(value) { DeletedOn = value }
    var deletedBy: String @JvmName("deletedBy") get() = DeletedBy; @JvmName("deletedBy") set(value) { DeletedBy = value }

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getMobileSubgridColumnIDOf") fun getMobileSubgridColumnID(): String = MobileSubgridColumnID
    /**
     * Example: setColumnNo("2") stores into ColumnNo, so columnNo, getColumnNo() and component3()
     * all return "2" afterwards.
     */
    @JvmName("setMobileSubgridColumnIDOf") fun setMobileSubgridColumnID(value: String) { MobileSubgridColumnID = value }
    @JvmName("getMobileSubgridIDOf") fun getMobileSubgridID(): String = MobileSubgridID
    @JvmName("setMobileSubgridIDOf") fun setMobileSubgridID(value: String) { MobileSubgridID = value }
    @JvmName("getColumnNoOf") fun getColumnNo(): String = ColumnNo
    @JvmName("setColumnNoOf") fun setColumnNo(value: String) { ColumnNo = value }
    @JvmName("getWidthOf") fun getWidth(): String = Width
    @JvmName("setWidthOf") fun setWidth(value: String) { Width = value }
    @JvmName("getCreatedOnOf") fun getCreatedOn(): String = CreatedOn
    @JvmName("setCreatedOnOf") fun setCreatedOn(value: String) { CreatedOn = value }
    @JvmName("getCreatedByOf") fun getCreatedBy(): String = CreatedBy
    @JvmName("setCreatedByOf") fun setCreatedBy(value: String) { CreatedBy = value }
    @JvmName("getModifiedOnOf") fun getModifiedOn(): String = ModifiedOn
    @JvmName("setModifiedOnOf") fun setModifiedOn(value: String) { ModifiedOn = value }
    @JvmName("getModifiedByOf") fun getModifiedBy(): String = ModifiedBy
    @JvmName("setModifiedByOf") fun setModifiedBy(value: String) { ModifiedBy = value }
    @JvmName("getIsDeletedOf") fun getIsDeleted(): String = IsDeleted
    @JvmName("setIsDeletedOf") fun setIsDeleted(value: String) { IsDeleted = value }
    @JvmName("getDeletedOnOf") fun getDeletedOn(): String = DeletedOn
    @JvmName("setDeletedOnOf") fun setDeletedOn(value: String) { DeletedOn = value }
    @JvmName("getDeletedByOf") fun getDeletedBy(): String = DeletedBy
    @JvmName("setDeletedByOf") fun setDeletedBy(value: String) { DeletedBy = value }
}
