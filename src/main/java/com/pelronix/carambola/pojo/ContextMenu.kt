package com.pelronix.carambola.pojo

import java.io.Serializable

class ContextMenu : Serializable {
    var id: String? = null
    var category: String? = null
    var iconRes: Int = 0
    var isActivityContext: Boolean = false
    var IsTask: Boolean = false
    var FormName: String? = null
    var Type: String? = null
    var DisplayName: String? = null
    /**
     * IsViewable is a String, while IsTask and isActivityContext are Booleans defaulting to false.
     */
    var IsViewable: String? = null
    var ModuleId: String? = null
    var ColumnInLayout: String? = null
    var TabletFormID: String? = null
    var MobileFormId: String? = null
    var DiaplayType: String? = null
    var InternalName: String? = null
}
