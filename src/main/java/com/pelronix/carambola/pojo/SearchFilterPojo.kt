/*
 * Serializable holder for two mutable strings, aType and aFiedName, both starting empty.
 */
package com.pelronix.carambola.pojo

import java.io.Serializable

class SearchFilterPojo : Serializable
{
     var aType: String = ""
     var aFiedName: String = ""
}
