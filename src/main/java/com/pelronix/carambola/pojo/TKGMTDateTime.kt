package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * GMTDateTime is kept as text. statusCode defaults to 0.
 */
class TKGMTDateTime : Serializable{
    var statusCode : Int = 0
    var message : String = ""
    var GMTDateTime : String = ""
}
