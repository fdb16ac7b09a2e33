package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Both values default to empty strings instead of null.
 */
class TKColumnDataType : Serializable{
    var aInternalName : String = ""
    var aDataType : String = ""
}
