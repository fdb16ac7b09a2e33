/*
 * Holds one record tying a locally stored file to a module, a record and a form field, with every
 * value kept in the nine constructor properties. The Java-bean functions and the lowercase
 * properties add no state: each reads or writes the same backing field as its uppercase
 * counterpart, so a change made through any name is seen through the others. Only the constructor
 * properties take part in the data-class equals, hashCode, copy and toString.
 */
package com.pelronix.carambola.pojo

/**
 * The eight text fields are non-null, so a Java caller passing null to the constructor or a setter
 * fails at once in Kotlin's parameter checks. isSubgrid defaults to false, but without
 * JvmOverloads only Kotlin callers may omit it.
 */
data class MobileLibraries(
        var MobileLibrariesID:String,
        var ModuleID: String,
        var ModuleInternalName: String,
        var RecordID: String,
        var MobileFormFieldID: String,
        var FileType: String,
        var LocalFilePath: String,
        var IsDeleted: String,
        var isSubgrid:Boolean=false,
) {

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getMobileLibrariesIDOf") fun getMobileLibrariesID(): String = MobileLibrariesID
    @JvmName("setMobileLibrariesIDOf") fun setMobileLibrariesID(value: String) { MobileLibrariesID = value }
    @JvmName("getModuleIDOf") fun getModuleID(): String = ModuleID
    @JvmName("setModuleIDOf") fun setModuleID(value: String) { ModuleID = value }
    @JvmName("getModuleInternalNameOf") fun getModuleInternalName(): String = ModuleInternalName
    @JvmName("setModuleInternalNameOf") fun setModuleInternalName(value: String) { ModuleInternalName = value }
    @JvmName("getRecordIDOf") fun getRecordID(): String = RecordID
    @JvmName("setRecordIDOf") fun setRecordID(value: String) { RecordID = value }
    @JvmName("getMobileFormFieldIDOf") fun getMobileFormFieldID(): String = MobileFormFieldID
    @JvmName("setMobileFormFieldIDOf") fun setMobileFormFieldID(value: String) { MobileFormFieldID = value }
    @JvmName("getFileTypeOf") fun getFileType(): String = FileType
    @JvmName("setFileTypeOf") fun setFileType(value: String) { FileType = value }
    @JvmName("getLocalFilePathOf") fun getLocalFilePath(): String = LocalFilePath
    @JvmName("setLocalFilePathOf") fun setLocalFilePath(value: String) { LocalFilePath = value }
    @JvmName("getIsDeletedOf") fun getIsDeleted(): String = IsDeleted
    @JvmName("setIsDeletedOf") fun setIsDeleted(value: String) { IsDeleted = value }
    @JvmName("getIsSubgridOf") fun getIsSubgrid(): Boolean = isSubgrid
    @JvmName("setIsSubgridOf") fun setIsSubgrid(value: Boolean) { isSubgrid = value }
    /**
     * The lowercase aliases have no backing field; the JvmName keeps this getter from sharing the
     * JVM name getMobileLibrariesID with the uppercase property's getter.
     */
    var mobileLibrariesID: String @JvmName("mobileLibrariesID") get() = MobileLibrariesID; @JvmName("mobileLibrariesID") set(value) { MobileLibrariesID = value }
    var moduleID: String @JvmName("moduleID") get() = ModuleID; @JvmName("moduleID") set(value) { ModuleID = value }
    var moduleInternalName: String @JvmName("moduleInternalName") get() = ModuleInternalName; @JvmName("moduleInternalName") set(value) { ModuleInternalName = value }
    var recordID: String @JvmName("recordID") get() = RecordID; @JvmName("recordID") set(value) { RecordID = value }
    var mobileFormFieldID: String @JvmName("mobileFormFieldID") get() = MobileFormFieldID; @JvmName("mobileFormFieldID") set(value) { MobileFormFieldID = value }
    var fileType: String @JvmName("fileType") get() = FileType; @JvmName("fileType") set(value) { FileType = value }
    var localFilePath: String @JvmName("localFilePath") get() = LocalFilePath; @JvmName("localFilePath") set(value) { LocalFilePath = value }
    /**
     * No JvmName is needed here: a property starting with "is" compiles to isDeleted() and
     * setDeleted(), which clash with nothing. Note that it is a String, not a Boolean.
     */
    var isDeleted: String get() = IsDeleted; set(value) { IsDeleted = value }
}
