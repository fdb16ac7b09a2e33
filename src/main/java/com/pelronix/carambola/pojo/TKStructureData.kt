package com.pelronix.carambola.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TKStructureData : Serializable{
    /**
     * Pins the JSON key, so renaming the property leaves the key unchanged.
     */
    @SerializedName("Data")
    var Data: Data? = null
    var statusCode = 0
    var message: String = ""
}
