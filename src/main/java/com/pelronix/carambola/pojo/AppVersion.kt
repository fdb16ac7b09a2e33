package com.pelronix.carambola.pojo

import java.io.Serializable

class AppVersion : Serializable {
    var statusCode: Int = 0
    var message: String = ""
    /**
     * Null until assigned, so callers must check it.
     */
    var AppVersionUpdates: AppVersionUpdates? = null
}
