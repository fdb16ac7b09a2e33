package com.pelronix.carambola.pojo

import java.io.Serializable

class TKOfflineData : Serializable {

    /**
     * Data may be null, while TKProfileData starts with an empty Users.
     */
    var Data: OfflineData? = null
    var statusCode = 0
    var message: String = ""

}
