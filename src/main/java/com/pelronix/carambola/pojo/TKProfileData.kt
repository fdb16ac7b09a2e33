package com.pelronix.carambola.pojo

import java.io.Serializable

class TKProfileData : Serializable{

    /**
     * Starts as an empty Users, so Kotlin code never sees null here.
     */
    var Data: Users = Users()
    var statusCode = 0
    var message: String = ""

}
