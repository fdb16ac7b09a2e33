/*
 * Bundles four mutable fields into one Serializable object, with the strings empty and aType set
 * to 1 by default.
 */
package com.pelronix.carambola.pojo

import java.io.Serializable

class videoAsncPojo : Serializable
{
    var aFilePath : String = ""
    var aDestPath : String = ""
    var aType : Int = 1
    var aUniqueID : String = ""
}
