package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Reply of the data uploads; statusCode 200 means the server took the data.
 */
class TKPostDataResponse : Serializable {
    var statusCode: Int = 0
}
