/*
 * Serializable response model that Gson fills from JSON, with a status code, a message and an
 * optional nested data object.
 */
package com.pelronix.carambola.pojo.notification

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TKNotificationResponse : Serializable {
    var statusCode: Int = 0
    var message: String = ""

    /**
     * Read from the JSON key "Data", and stays null when that key is absent.
     */
    @SerializedName("Data")
    var CommonData: Data? = null

    inner class Data : Serializable {

        var StatusCode: Int = 0
        var StatusDescription: String = ""


    }

}
