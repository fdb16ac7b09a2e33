package com.pelronix.carambola.pojo

/**
 * Unlike the other models here, this class does not implement Serializable.
 */
class TKMenuModel {
    var MenuName: String = ""
    var IsActive = false
    var MenuId: String = ""
}
