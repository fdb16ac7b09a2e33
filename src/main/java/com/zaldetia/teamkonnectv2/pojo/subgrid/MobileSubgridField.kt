/*
 * Holds one subgrid field record as a serializable data class in which every value except
 * showTotalView is a string, so flags, positions and spans arrive as text and any parsing falls to
 * the callers. Each value lives once, in a PascalCase constructor property. The camelCase
 * properties and the get/set functions below hold no state of their own: they only read or write
 * those same constructor properties, so a write through any of the three names shows in the other
 * two. Only constructor properties take part in the data-class equals, hashCode, toString and
 * copy, so these aliases add nothing to them.
 */
package com.zaldetia.teamkonnectv2.pojo.subgrid

import java.io.Serializable

/**
 * Every constructor parameter has a default, so a no-argument construction gives empty strings for
 * all text values and false for showTotalView. The nullable ones may still be set to null later,
 * while IsVisible is non-null and only accepts a string.
 */
data class MobileSubgridField(

    var  MobileSubgridID        :        String? ="",
    var  MobileSubgridFieldID   :        String? ="",
    var  MobileSubgridColumnID  :        String? ="",
    var  FieldID            :        String? ="",
    var  SourceFieldID      :        String? ="",
    var  AssignToFieldID    :        String? ="",
    var  IsAutoCreate       :        String? ="",
    var  IsReadOnly         :        String? ="",
    var  IsReferenced       :        String? ="",
    var  RowNo              :        String? ="",
    var  ColumnNo         :        String? ="",
    var  RowSpan            :        String? ="",
    var  ColumnSpan         :        String? ="",
    var  Alignment          :        String? ="",
    var  CreatedOn          :        String? ="",
    var  CreatedBy          :        String? ="",
    var  ModifiedOn         :        String? ="",
    var  ModifiedBy         :        String? ="",
    var  IsDeleted          :        String? ="",
    var  DeletedOn          :    String? ="",
    var  DeletedBy          :        String? ="",
    var  IsAllowSubTotal    :        String? ="",
    var showTotalView: Boolean = false,
    var  IsVisible          :        String =""
):Serializable {

    // camelCase names the callers use for the properties above
    var mobileSubgridID: String? @JvmName("mobileSubgridID") get() = MobileSubgridID; @JvmName("mobileSubgridID") set(value) { MobileSubgridID = value }
    /**
     * Without the JvmName, this getter and setter would compile to getMobileSubgridFieldID and
     * setMobileSubgridFieldID. Those are the same JVM signatures as the accessors of the
     * MobileSubgridFieldID constructor property, which the compiler rejects as a clash, and the
     * rename lets both exist.
     */
    var mobileSubgridFieldID: String? @JvmName("mobileSubgridFieldID") get() = MobileSubgridFieldID; @JvmName("mobileSubgridFieldID") set(value) { MobileSubgridFieldID = value }
    var mobileSubgridColumnID: String? @JvmName("mobileSubgridColumnID") get() = MobileSubgridColumnID; @JvmName("mobileSubgridColumnID") set(value) { MobileSubgridColumnID = value }
    var fieldID: String? @JvmName("fieldID") get() = FieldID; @JvmName("fieldID") set(value) { FieldID = value }
    var sourceFieldID: String? @JvmName("sourceFieldID") get() = SourceFieldID; @JvmName("sourceFieldID") set(value) { SourceFieldID = value }
    var assignToFieldID: String? @JvmName("assignToFieldID") get() = AssignToFieldID; @JvmName("assignToFieldID") set(value) { AssignToFieldID = value }
    /**
     * Properties whose names start with is compile to a getter of the same name (isAutoCreate) and
     * a setter with the is dropped (setAutoCreate). Neither can collide with getIsAutoCreate or
     * setIsAutoCreate from IsAutoCreate, so these is-named aliases need no JvmName.
     */
    var isAutoCreate: String? get() = IsAutoCreate; set(value) { IsAutoCreate = value }
    var isReadOnly: String? get() = IsReadOnly; set(value) { IsReadOnly = value }
    var isReferenced: String? get() = IsReferenced; set(value) { IsReferenced = value }
    /**
     * Row, column and span values are stored exactly as given, with no check here that they are
     * numeric or positive.
     */
    var rowNo: String? @JvmName("rowNo") get() = RowNo; @JvmName("rowNo") set(value) { RowNo = value }
    var columnNo: String? @JvmName("columnNo") get() = ColumnNo; @JvmName("columnNo") set(value) { ColumnNo = value }
    var rowSpan: String? @JvmName("rowSpan") get() = RowSpan; @JvmName("rowSpan") set(value) { RowSpan = value }
    var columnSpan: String? @JvmName("columnSpan") get() = ColumnSpan; @JvmName("columnSpan") set(value) { ColumnSpan = value }
    var alignment: String? @JvmName("alignment") get() = Alignment; @JvmName("alignment") set(value) { Alignment = value }
    var createdOn: String? @JvmName("createdOn") get() = CreatedOn; @JvmName("createdOn") set(value) { CreatedOn = value }
    var createdBy: String? @JvmName("createdBy") get() = CreatedBy; @JvmName("createdBy") set(value) { CreatedBy = value }
    var modifiedOn: String? @JvmName("modifiedOn") get() = ModifiedOn; @JvmName("modifiedOn") set(value) { ModifiedOn = value }
    var modifiedBy: String? @JvmName("modifiedBy") get() = ModifiedBy; @JvmName("modifiedBy") set(value) { ModifiedBy = value }
    /**
     * The flag stays whatever string was set, and nothing here turns it into a boolean, so callers
     * must decide how empty and null compare with the flag text they expect.
     */
    var isDeleted: String? get() = IsDeleted; set(value) { IsDeleted = value }
    var deletedOn: String? @JvmName("deletedOn") get() = DeletedOn; @JvmName("deletedOn") set(value) { DeletedOn = value }
    var deletedBy: String? @JvmName("deletedBy") get() = DeletedBy; @JvmName("deletedBy") set(value) { DeletedBy = value }
    var isAllowSubTotal: String? get() = IsAllowSubTotal; set(value) { IsAllowSubTotal = value }
    /**
     * Unlike the other aliases, this one is non-null, matching IsVisible, so Kotlin callers cannot
     * assign null through it.
     */
    var isVisible: String get() = IsVisible; set(value) { IsVisible = value }

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getMobileSubgridIDOf") fun getMobileSubgridID(): String? = MobileSubgridID
    @JvmName("setMobileSubgridIDOf") fun setMobileSubgridID(value: String?) { MobileSubgridID = value }
    /**
     * Kotlin source calls these functions by their declared names, such as
     * getMobileSubgridFieldID(). From Java they appear only under the Of-suffixed JvmName, because
     * the plain names are already taken by the constructor-property accessors.
     */
    @JvmName("getMobileSubgridFieldIDOf") fun getMobileSubgridFieldID(): String? = MobileSubgridFieldID
    @JvmName("setMobileSubgridFieldIDOf") fun setMobileSubgridFieldID(value: String?) { MobileSubgridFieldID = value }
    @JvmName("getMobileSubgridColumnIDOf") fun getMobileSubgridColumnID(): String? = MobileSubgridColumnID
    @JvmName("setMobileSubgridColumnIDOf") fun setMobileSubgridColumnID(value: String?) { MobileSubgridColumnID = value }
    @JvmName("getFieldIDOf") fun getFieldID(): String? = FieldID
    @JvmName("setFieldIDOf") fun setFieldID(value: String?) { FieldID = value }
    @JvmName("getSourceFieldIDOf") fun getSourceFieldID(): String? = SourceFieldID
    @JvmName("setSourceFieldIDOf") fun setSourceFieldID(value: String?) { SourceFieldID = value }
    @JvmName("getAssignToFieldIDOf") fun getAssignToFieldID(): String? = AssignToFieldID
    @JvmName("setAssignToFieldIDOf") fun setAssignToFieldID(value: String?) { AssignToFieldID = value }
    /**
     * Here the clash is with the IsAutoCreate constructor property, whose JVM accessors are
     * getIsAutoCreate and setIsAutoCreate. The camelCase isAutoCreate alias does not share these
     * names.
     */
    @JvmName("getIsAutoCreateOf") fun getIsAutoCreate(): String? = IsAutoCreate
    @JvmName("setIsAutoCreateOf") fun setIsAutoCreate(value: String?) { IsAutoCreate = value }
    @JvmName("getIsReadOnlyOf") fun getIsReadOnly(): String? = IsReadOnly
    @JvmName("setIsReadOnlyOf") fun setIsReadOnly(value: String?) { IsReadOnly = value }
    @JvmName("getIsReferencedOf") fun getIsReferenced(): String? = IsReferenced
    @JvmName("setIsReferencedOf") fun setIsReferenced(value: String?) { IsReferenced = value }
    @JvmName("getRowNoOf") fun getRowNo(): String? = RowNo
    @JvmName("setRowNoOf") fun setRowNo(value: String?) { RowNo = value }
    @JvmName("getColumnNoOf") fun getColumnNo(): String? = ColumnNo
    @JvmName("setColumnNoOf") fun setColumnNo(value: String?) { ColumnNo = value }
    @JvmName("getRowSpanOf") fun getRowSpan(): String? = RowSpan
    @JvmName("setRowSpanOf") fun setRowSpan(value: String?) { RowSpan = value }
    @JvmName("getColumnSpanOf") fun getColumnSpan(): String? = ColumnSpan
    @JvmName("setColumnSpanOf") fun setColumnSpan(value: String?) { ColumnSpan = value }
    @JvmName("getAlignmentOf") fun getAlignment(): String? = Alignment
    @JvmName("setAlignmentOf") fun setAlignment(value: String?) { Alignment = value }
    @JvmName("getCreatedOnOf") fun getCreatedOn(): String? = CreatedOn
    @JvmName("setCreatedOnOf") fun setCreatedOn(value: String?) { CreatedOn = value }
    @JvmName("getCreatedByOf") fun getCreatedBy(): String? = CreatedBy
    @JvmName("setCreatedByOf") fun setCreatedBy(value: String?) { CreatedBy = value }
    @JvmName("getModifiedOnOf") fun getModifiedOn(): String? = ModifiedOn
    @JvmName("setModifiedOnOf") fun setModifiedOn(value: String?) { ModifiedOn = value }
    @JvmName("getModifiedByOf") fun getModifiedBy(): String? = ModifiedBy
    @JvmName("setModifiedByOf") fun setModifiedBy(value: String?) { ModifiedBy = value }
    @JvmName("getIsDeletedOf") fun getIsDeleted(): String? = IsDeleted
    @JvmName("setIsDeletedOf") fun setIsDeleted(value: String?) { IsDeleted = value }
    @JvmName("getDeletedOnOf") fun getDeletedOn(): String? = DeletedOn
    @JvmName("setDeletedOnOf") fun setDeletedOn(value: String?) { DeletedOn = value }
    @JvmName("getDeletedByOf") fun getDeletedBy(): String? = DeletedBy
    @JvmName("setDeletedByOf") fun setDeletedBy(value: String?) { DeletedBy = value }
    @JvmName("getIsAllowSubTotalOf") fun getIsAllowSubTotal(): String? = IsAllowSubTotal
    @JvmName("setIsAllowSubTotalOf") fun setIsAllowSubTotal(value: String?) { IsAllowSubTotal = value }
    /**
     * getIsVisible returns the non-null String type and setIsVisible takes one, matching
     * IsVisible, whereas every other accessor pair here uses String?.
     */
    @JvmName("getIsVisibleOf") fun getIsVisible(): String = IsVisible
    @JvmName("setIsVisibleOf") fun setIsVisible(value: String) { IsVisible = value }
}
