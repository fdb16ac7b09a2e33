package com.pelronix.carambola.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OfflineData : Serializable {

    /**
     * The JSON key "User" fills Users; Business and Contacts bind by their own names.
     */
    @SerializedName("User")
    var Users: List<Users>? = null

    var Business: List<Business>? = null

    var Contacts: List<Contacts>? = null
}
