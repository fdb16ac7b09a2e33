package com.pelronix.carambola.pojo.checklist

import com.pelronix.carambola.pojo.ItemMessage
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TKIMWallListData : Serializable{

    /**
     * JSON key stays "Data" even if renamed. The list stays null when the key is absent.
     */
    @SerializedName("Data")
    var Data: List<ItemMessage>? = null
    var statusCode = 0
    var message: String = ""
}
