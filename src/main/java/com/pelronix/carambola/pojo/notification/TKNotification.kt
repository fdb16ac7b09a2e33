package com.pelronix.carambola.pojo.notification

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class TKNotification : Serializable {
    var statusCode: Int = 0
    var message: String = ""
    var ServerGMTTimeForApp: String = ""

    /**
     * Gson reads the JSON key "Data" into this list, so renaming the property keeps the wire
     * format.
     */
    @SerializedName("Data")
    var DataList: ArrayList<PushNotification> = ArrayList()

}
