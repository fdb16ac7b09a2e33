package com.pelronix.carambola.pojo

import java.io.Serializable

class Documents : Serializable{
    var FileName: String? = null
    var ImagesVideosID: String? = null
    var RecordID: String? = null
    var FileURL: String? = null
    var ModuleName: String? = null
    var DownloadID: Int=0
    var Notes: String? = null
    var ParentModuleName: String? = null
    var ModuleInternalName: String? = null
    var ModuleID: String? = null

    /**
     * It starts as an empty list, never null at construction, so callers can add URLs directly.
     */
    var FileURLlist: ArrayList<String> = ArrayList()

}
