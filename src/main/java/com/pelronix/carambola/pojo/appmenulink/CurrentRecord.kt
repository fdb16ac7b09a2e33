package com.pelronix.carambola.pojo.appmenulink

class CurrentRecord {
    /**
     * Both fields start empty, never null, so reads need no null check.
     */
    var recordID: String = ""
    var recordName: String = ""
}
