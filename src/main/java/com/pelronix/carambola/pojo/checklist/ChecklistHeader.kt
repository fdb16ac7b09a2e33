/*
 * Holds one checklist header record: its IDs, name, row number and audit fields as strings, the
 * ChecklistQuestion list under it, and two view-state flags. Each stored field can be reached
 * three ways: the capitalized property, a pair of explicit get/set functions, and a lowercase
 * property. All three read and write the same backing field, so a change made through any one is
 * seen by the others. The record is Serializable, which holds only if ChecklistQuestion is
 * serializable too.
 */
package com.pelronix.carambola.pojo.checklist

import androidx.databinding.ObservableBoolean

import java.io.Serializable

class ChecklistHeader : Serializable {

    var ChecklistHeaderID: String? = null
    var ChecklistID: String? = null
    /**
     * Starts as an empty list rather than null, so callers can iterate or add without a null
     * check; the getters return this same list, and the setters replace the reference.
     */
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
    /**
     * A plain boolean that starts true; it has no accessor pair, unlike the string fields.
     */
    var isExpand = true
    /**
     * Data-binding observers attach to this instance, so change its value with set() rather than
     * assigning a new ObservableBoolean, which would leave existing bindings on the old object.
     */
    var isSkipNotify = ObservableBoolean(false)

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getChecklistHeaderIDOf") fun getChecklistHeaderID(): String? = ChecklistHeaderID
    @JvmName("setChecklistHeaderIDOf") fun setChecklistHeaderID(value: String?) { ChecklistHeaderID = value }
    @JvmName("getChecklistIDOf") fun getChecklistID(): String? = ChecklistID
    @JvmName("setChecklistIDOf") fun setChecklistID(value: String?) { ChecklistID = value }
    @JvmName("getHeaderQuestionOf") fun getHeaderQuestion(): ArrayList<ChecklistQuestion> = HeaderQuestion
    @JvmName("setHeaderQuestionOf") fun setHeaderQuestion(value: ArrayList<ChecklistQuestion>) { HeaderQuestion = value }
    @JvmName("getChecklistHeaderNameOf") fun getChecklistHeaderName(): String? = ChecklistHeaderName
    @JvmName("setChecklistHeaderNameOf") fun setChecklistHeaderName(value: String?) { ChecklistHeaderName = value }
    @JvmName("getRowNoOf") fun getRowNo(): String? = RowNo
    @JvmName("setRowNoOf") fun setRowNo(value: String?) { RowNo = value }
    @JvmName("getIsDeletedOf") fun getIsDeleted(): String? = IsDeleted
    @JvmName("setIsDeletedOf") fun setIsDeleted(value: String?) { IsDeleted = value }
    @JvmName("getDeletedByOf") fun getDeletedBy(): String? = DeletedBy
    @JvmName("setDeletedByOf") fun setDeletedBy(value: String?) { DeletedBy = value }
    @JvmName("getDeletedOnOf") fun getDeletedOn(): String? = DeletedOn
    @JvmName("setDeletedOnOf") fun setDeletedOn(value: String?) { DeletedOn = value }
    @JvmName("getCreatedOnOf") fun getCreatedOn(): String? = CreatedOn
    @JvmName("setCreatedOnOf") fun setCreatedOn(value: String?) { CreatedOn = value }
    @JvmName("getCreatedByOf") fun getCreatedBy(): String? = CreatedBy
    @JvmName("setCreatedByOf") fun setCreatedBy(value: String?) { CreatedBy = value }
    @JvmName("getModifiedOnOf") fun getModifiedOn(): String? = ModifiedOn
    @JvmName("setModifiedOnOf") fun setModifiedOn(value: String?) { ModifiedOn = value }
    @JvmName("getModifiedByOf") fun getModifiedBy(): String? = ModifiedBy
    @JvmName("setModifiedByOf") fun setModifiedBy(value: String?) { ModifiedBy = value }
    /**
     * These lowercase properties reach the same backing fields. Without the JvmName they would
     * compile to getChecklistHeaderID and the like, clashing with the capitalized properties'
     * getters.
     */
    var checklistHeaderID: String? @JvmName("checklistHeaderID") get() = ChecklistHeaderID; @JvmName("checklistHeaderID") set(value) { ChecklistHeaderID = value }
    var checklistID: String? @JvmName("checklistID") get() = ChecklistID; @JvmName("checklistID") set(value) { ChecklistID = value }
    /**
     * Non-null in Kotlin, so assigning null from Kotlin code will not compile.
     */
    var headerQuestion: ArrayList<ChecklistQuestion> @JvmName("headerQuestion") get() = HeaderQuestion; @JvmName("headerQuestion") set(value) { HeaderQuestion = value }
    var checklistHeaderName: String? @JvmName("checklistHeaderName") get() = ChecklistHeaderName; @JvmName("checklistHeaderName") set(value) { ChecklistHeaderName = value }
    var rowNo: String? @JvmName("rowNo") get() = RowNo; @JvmName("rowNo") set(value) { RowNo = value }
    /**
     * No rename is needed here, because an "is" property compiles to isDeleted() and setDeleted(),
     * which clash with no other member.
     */
    var isDeleted: String? get() = IsDeleted; set(value) { IsDeleted = value }
    var deletedBy: String? @JvmName("deletedBy") get() = DeletedBy; @JvmName("deletedBy") set(value) { DeletedBy = value }
    var deletedOn: String? @JvmName("deletedOn") get() = DeletedOn; @JvmName("deletedOn") set(value) { DeletedOn = value }
    var createdOn: String? @JvmName("createdOn") get() = CreatedOn; @JvmName("createdOn") set(value) { CreatedOn = value }
    var createdBy: String? @JvmName("createdBy") get() = CreatedBy; @JvmName("createdBy") set(value) { CreatedBy = value }
    var modifiedOn: String? @JvmName("modifiedOn") get() = ModifiedOn; @JvmName("modifiedOn") set(value) { ModifiedOn = value }
    var modifiedBy: String? @JvmName("modifiedBy") get() = ModifiedBy; @JvmName("modifiedBy") set(value) { ModifiedBy = value }
}
