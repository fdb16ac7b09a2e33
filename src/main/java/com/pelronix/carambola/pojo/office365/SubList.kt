package com.pelronix.carambola.pojo.office365

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubList : Serializable {

    @SerializedName("@odata.context")
    var odata: String=""

    @SerializedName("value")
    var subSiteList: ArrayList<SubListDetails>? = null

    /**
     * Every nested type is Serializable too, because Java serialization of a SubList fails if any
     * field's type is not.
     */
    class SubListDetails : Serializable {
        var id: String = ""
        var description: String = ""
        var name: String = ""
        var webUrl: String = ""
        var displayName: String = ""

        /**
         * Null when the response omits "drive" or "list".
         */
        @SerializedName("drive")
        var aDrive: Drive?=null
        @SerializedName("list")
        var aList: Lists?=null
    }

    class Lists : Serializable{
        var contentTypesEnabled: Boolean = false
        var hidden : Boolean = false
        var template: String = ""
    }

    class Drive : Serializable{
        var id: String = ""
        var name: String = ""

    }
}
