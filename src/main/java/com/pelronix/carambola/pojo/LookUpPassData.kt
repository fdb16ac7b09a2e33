package com.pelronix.carambola.pojo

import java.io.Serializable

class LookUpPassData :Serializable{

    var FieldID: String? = null
    var InternalName: String? = null
    var Module: Module? = null
    var ModuleName: String? = null
    var ModuleViewID: String? = null
    var aSubgridName: String? = null
    var isMultiSelect: String? = null
    /**
     * SelectedId starts as an empty list while SelectedValue starts null. Only SelectedId can be
     * appended to without a null check.
     */
    var SelectedId: ArrayList<String>? = ArrayList()
    var SelectedValue: ArrayList<String>? = null
}
