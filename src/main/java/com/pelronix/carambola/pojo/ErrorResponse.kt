package com.pelronix.carambola.pojo

import java.io.Serializable

class ErrorResponse : Serializable {
    /**
     * Read-only from Kotlin code, yet still nullable, so read it with a null check.
     */
    val message: String? = "";
}
