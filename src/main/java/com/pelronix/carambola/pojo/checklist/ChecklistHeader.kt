package com.pelronix.carambola.pojo.checklist

import androidx.databinding.ObservableBoolean

import java.io.Serializable

/**
 * Every field must stay Serializable, since serializing a header also serializes its question
 * list.
 */
class ChecklistHeader : Serializable {

    var ChecklistHeaderID: String? = null
    var ChecklistID: String? = null
    var HeaderQuestion: ArrayList<ChecklistQuestion> = ArrayList()
    var ChecklistHeaderName: String? = null
    var RowNo: String? = null
    var IsDeleted: String? = null
    var DeletedBy: String? = null
    var DeletedOn: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var isExpand = true
    /**
     * An ObservableBoolean, so bound views are notified when set() changes it.
     */
    var isSkipNotify = ObservableBoolean(false)
}
