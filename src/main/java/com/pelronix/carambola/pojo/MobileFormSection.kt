package com.pelronix.carambola.pojo

import java.io.Serializable
import java.util.ArrayList

class MobileFormSection : Serializable {
    var MobileFormSectionID: String? = null
    var InternalName: String? = null
    var SectionName: String? = null
    var Description: String? = null
    var MobileFormTabID: String? = null
    var SortOrder: String? = null
    var IsHeaderHidden: String? = null
    var IsCollapsed: String? = null
    var IsActive: String? = null
    var IsCustom: String? = null
    var IsSystem: String? = null
    var IsVisible: String? = null
    var FieldFocusID: String? = null
    var ColumnInSection: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var ModifiedOn: String? = null
    var ModifiedBy: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var IsDeleted: String? = null
    /**
     * Nothing here keeps the two column lists in step with the full list. All three are null until
     * assigned, so check before iterating.
     */
    var mMobileFormFieldList: ArrayList<MobileFormField>? = null
    var mMobileFormColOneList: ArrayList<MobileFormField>? = null
    var mMobileFormColTwoList: ArrayList<MobileFormField>? = null
}
