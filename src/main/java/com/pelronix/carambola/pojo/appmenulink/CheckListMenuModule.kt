package com.pelronix.carambola.pojo.appmenulink

class CheckListMenuModule {
    /**
     * Both fields start empty, never null, so reads need no null check.
     */
    var ModuleID: String = ""
    var InternalName: String = ""
}
