package com.pelronix.carambola.pojo.checklist

/**
 * No serialVersionUID is declared, so any field change alters the default stream identifier.
 */
class CheckListCoreHashMap : java.io.Serializable {
    var CheckEntryCoreID: String? = null
    var CheckCoreValue: String? = null
}
