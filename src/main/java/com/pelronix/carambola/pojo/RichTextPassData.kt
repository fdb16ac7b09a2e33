package com.pelronix.carambola.pojo

import java.io.Serializable

class RichTextPassData : Serializable {
    var TextValue: String? = null
    /**
     * Typed Module, not String; when non-null it must be Serializable too.
     */
    var HTMLValue: Module? = null
    var FieldID: String? = null
    var FieldName: String? = null

}
