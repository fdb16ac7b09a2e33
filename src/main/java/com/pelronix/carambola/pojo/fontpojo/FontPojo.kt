package com.pelronix.carambola.pojo.fontpojo

/**
 * Every field is a non-null String; index gets that type from its initializer.
 */
class FontPojo {

    var TitleName: String = ""
    var FontName: String = ""
    var index = ""
}
