package com.zaldetia.teamkonnectv2.pojo.subgrid

import java.io.Serializable

/**
 * Serializable, so every property added must also be serializable. Flags, row and column numbers
 * are strings that default to empty rather than null, so callers must parse them and handle the
 * empty case. IsVisible is the only non-nullable string.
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
):Serializable
