package com.pelronix.carambola.pojo

/**
 * Not Serializable, so it cannot be written with Java serialization.
 */
class FormViewModule {
    var ModuleID: String? = null
    var FormID: String? = null
    var ViewID: String? = null
}
