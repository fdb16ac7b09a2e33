package com.pelronix.carambola.pojo.checklist

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TKChecklistData : Serializable {
    /**
     * Pins the JSON key to "Data", so renaming the property won't break Gson parsing.
     */
    @SerializedName("Data")
    var Data: ChecklistData? = null
    var statusCode = 0
    var message: String = ""
}
