/*
 * Holds a Gson-parsed JSON response whose "value" array becomes SubSiteDetails entries with id,
 * description, name, webUrl and displayName strings.
 */
package com.pelronix.carambola.pojo.office365

import com.google.gson.annotations.SerializedName

class SubSite {

    @SerializedName("@odata.context")
    var odata: String=""

    @SerializedName("value")
    var subSiteList: ArrayList<SubSiteDetails>? = null

    inner class SubSiteDetails() {
        var id: String = ""
        var description: String = ""
        var name: String = ""
        var webUrl: String = ""
        var displayName: String = ""
    }

}
