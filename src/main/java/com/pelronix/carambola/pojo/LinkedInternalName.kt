package com.pelronix.carambola.pojo

import java.io.Serializable

class LinkedInternalName : Serializable {

    /**
     * Both names default to empty strings, never null.
     */
    internal var FieldInternalName: String = ""
    internal var SubGridFieldInternalName: String = ""
}
