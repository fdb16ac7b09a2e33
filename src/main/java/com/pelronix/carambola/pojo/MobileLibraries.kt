package com.pelronix.carambola.pojo

/**
 * Every field but isSubgrid must be given; isSubgrid defaults to false.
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
)
