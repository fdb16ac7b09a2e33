package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Both start empty and are non-null, so no null checks are needed.
 */
class FilterQueryList : Serializable {
    var aFinalQuery: String = ""
    var aSubquery: String = ""
}
