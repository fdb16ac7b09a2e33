/*
 * Holds a process-wide table of string keys in a companion object, so they are reached through the
 * interface name without an instance, together with a few mutable values that any code in the
 * process can read and overwrite. Most keys are const vals whose text equals their own name, but
 * the care plan group does not, so the string value, not the constant name, is what must match the
 * data it is compared with. The const vals are inlined where they are used. The var entries are
 * read live, so their values depend on which code last assigned them and in what order.
 */
package com.pelronix.carambola.webservice

import java.io.Serializable

/**
 * It declares no abstract members, so a class implementing it gains only the Serializable marker.
 * The companion object's values are not instance fields, so they are not written when an
 * implementing object is serialized.
 */
interface DBCommonValues : Serializable {
    /**
     * Every member here is shared by the whole process. A const val cannot change, but each var
     * keeps whatever value was last assigned, and nothing in this code resets it.
     */
    companion object {
        /**
         * As a const val this text is copied into each place that uses it at compile time, so
         * changing it needs every user recompiled.
         */
        const val AreaID: String = "AreaID"
        /**
         * This is a Boolean flag, not a key. It starts false and stays false until some caller
         * assigns it, so a reader sees true only if it runs after the code that sets it.
         */
        var DBVersion: Boolean = false
        /**
         * This is another shared Boolean that starts false. It is unrelated to the IsDeleted key
         * below, which is a separate string constant.
         */
        var Deletedflag: Boolean = false
        const val Label: String = "Label"
        const val IsRequired: String = "IsRequired"
        const val RowSpan: String = "RowSpan"
        /**
         * ColSpan and ColumnSpan are two distinct keys with different text, so a lookup with one
         * never finds data stored under the other.
         */
        const val ColSpan: String = "ColSpan"
        const val ColumnSpan: String = "ColumnSpan"
        const val Rows: String = "Rows"
        const val Columns: String = "Columns"
        /**
         * ColumnNumber and the later ColumnNo are likewise separate strings, so use the one whose
         * text the data actually carries.
         */
        const val ColumnNumber: String = "ColumnNumber"
        /**
         * This differs from IsShowinContextMenu further down in both prefix and letter case, so
         * the two never match each other in an exact string comparison.
         */
        const val ShowInContextMenu: String = "ShowInContextMenu"
        const val HandoverNotesID: String = "HandoverNotesID"
        const val EmailID: String = "EmailID"
        const val FieldValue: String = "FieldValue"
        const val GroupByFieldID: String = "GroupByFieldID"
        const val SortByFieldID: String = "SortByFieldID"
        const val SortByAsc: String = "SortByAsc"
        const val SourceFieldID: String = "SourceFieldID"
        const val Rules: String = "Rules"
        const val IsActive: String = "IsActive"
        const val IsAdd: String = "IsAdd"
        const val OrganizationID: String = "OrganizationID"
        const val UserID: String = "UserID"
        const val LoginID: String = "LoginID"
        const val Description: String = "Description"
        const val IsGlobal: String = "IsGlobal"
        const val IsDeleted: String = "IsDeleted"
        const val IsLibrary: String = "IsLibrary"
        const val IsSystem: String = "IsSystem"
        const val IsLocal: String = "IsLocal"
        const val IsInsertable: String = "IsInsertable"
        const val CreatedBy: String = "CreatedBy"
        const val CreatedOn: String = "CreatedOn"
        const val ModifiedBy: String = "ModifiedBy"
        const val ModifiedOn: String = "ModifiedOn"
        const val DeletedBy: String = "DeletedBy"
        const val DeletedOn: String = "DeletedOn"
        const val SettingsID: String = "SettingsID"
        const val AutoSequenceNo: String = "AutoSequenceNo"
        const val LoginModeID: String = "LoginModeID"
        const val LoginModeName: String = "LoginModeName"
        const val SecurityRoleID: String = "SecurityRoleID"
        const val SecurityRoleName: String = "SecurityRoleName"
        const val SecurityFormRoleID: String = "SecurityFormRoleID"
        const val SecurityFieldRoleID: String = "SecurityFieldRoleID"
        const val SecurityViewRoleID: String = "SecurityViewRoleID"
        const val ModuleID: String = "ModuleID"
        const val FormID: String = "FormID"
        const val FormName: String = "FormName"
        const val ViewID: String = "ViewID"
        const val TriggerBuilderID: String = "TriggerBuilderID"
        /**
         * These are three shared counters starting at zero. As plain Int vars they hold only what
         * callers assign, and an unassigned counter reads as zero rather than null.
         */
        var IndependentSubgridItemCount: Int = 0
        var LinkedSubgridItemCount: Int = 0
        var EmbeddedItemCount: Int = 0
        const val PhoneNo: String = "PhoneNo"
        const val IsEditable: String = "IsEditable"
        const val IsViewable: String = "IsViewable"
        const val IsDeletable: String = "IsDeletable"
        const val IsExportable: String = "IsExportable"
        const val IsImportable: String = "IsImportable"
        const val RowNo: String = "RowNo"
        const val ColumnNo: String = "ColumnNo"
        const val SequenceNo: String = "SequenceNo"
        const val ListID: String = "ListID"
        const val ValueType: String = "ValueType"
        /**
         * From here through OutgoingProfile the string text differs from the constant name; for
         * example, CPM_MangerID yields "CarePlanManagerID". Renaming a constant leaves the key
         * unchanged, but editing its text changes every lookup made with it.
         */
        const val CPM_MangerID: String = "CarePlanManagerID"
        /**
         * The numeric suffix is part of the key, so a comparison against "CarePlanID" without it
         * does not match.
         */
        const val CarePlanID: String = "CarePlan2906ID"
        const val CareplanDescription: String = "CareplanDescription3012"
        /**
         * This is not the same key as CPM_MangerID: its text uses a lowercase "p" in "Careplan"
         * and carries a numeric suffix, so the two constants select different entries.
         */
        const val CareplanManagerID: String = "CareplanManagerID3018"
        const val FollowUp: String = "FollowUp3017"
        const val Incomingcomments: String = "Incomingcomments3016"
        const val Outgoingcomments: String = "Outgoingcomments3013"
        const val OutgoingNurse: String = "OutgoingNurse3014"
        const val OutgoingProfile: String = "OutgoingProfile3015"
        const val SectionName: String = "SectionName"
        const val IsDynamic: String = "IsDynamic"
        const val ModuleName: String = "ModuleName"
        const val TriggerOnTypeName: String = "TriggerOnTypeName"
        const val TriggerOnTypeID: String = "TriggerOnTypeID"
        const val TriggerActionID: String = "TriggerActionID"
        const val TriggerActionName: String = "TriggerActionName"
        const val IsDefault: String = "IsDefault"
        const val ShowIMWall: String = "ShowIMWall"
        const val FilterID: String = "FilterID"
        const val FilterFor: String = "FilterFor"
        const val FilterType: String = "FilterType"
        const val LinkedModuleViewID: String = "LinkedModuleViewID"
        const val IsCollapsed: String = "IsCollapsed"
                //MobileForm
        const val MobileFormID: String = "MobileFormID"
        const val TabName: String = "TabName"
        const val FieldID: String = "FieldID"
        const val AvailableInMobile: String = "AvailableInMobile"
        const val MobileFormTabID: String = "MobileFormTabID"
        const val MobileFormFieldID: String = "MobileFormFieldID"
        const val MobileFormSectionID: String = "MobileFormSectionID"

        const val MobileSubgridID: String = "MobileSubgridID"
        const val MobileSubgridColumnID: String = "MobileSubgridColumnID"
        const val ViewName: String = "ViewName"
        const val MobileViewListID: String = "MobileViewListID"
        const val IsShowAlphabets: String = "IsShowAlphabets"
        const val IsShowinContextMenu: String = "IsShowinContextMenu"
        const val Width: String = "Width"

        const val MobileViewListColumnID: String = "MobileViewListColumnID"
        /**
         * Value, Value1 and Value2 are three independent keys, so Value1 is not an alias of Value.
         */
        const val Value: String = "Value"
        const val ControlType: String = "ControlType"
        const val DecimalPlace: String = "DecimalPlace"
        const val IsVisible: String = "IsVisible"
        const val MobileViewListFieldID: String = "MobileViewListFieldID"
        const val MobileViewTabID: String = "MobileViewTabID"
        const val MobileViewListGroupID: String = "MobileViewListGroupID"
        const val Text: String = "Text"
        const val Value1: String = "Value1"
        const val Value2: String = "Value2"
        const val IsMultiselect: String = "IsMultiselect"
        const val IsClassicLabel: String = "IsClassicLabel"

        const val  MobileSubgridModuleID:String ="MobileSubgridModuleID"
        const val  MobileSubgridName:String ="MobileSubgridName"

        const val EvenRowColor:String ="EvenRowColor"
        const val OddRowColor:String ="OddRowColor"

        const val  FontColor:String ="FontColor"
        const val FontName:String ="FontName"
        const val FontSize:String ="FontSize"
        const val  Alignment:String ="Alignment"

        const val  IsAutoCreate:String ="IsAutoCreate"

        const val   LinkedModuleID:String ="LinkedModuleID"
        const val  IsMobileView:String ="IsMobileView"
        const val  AllowActivity:String ="AllowActivity"
        const val  AllowDocument:String ="AllowDocument"
        const val AllowExport:String ="AllowExport"
        const val  AllowImport:String ="AllowImport"
        const val  AllowImage:String ="AllowImage"
        const val   AllowAuditing:String ="AllowAuditing"
        const val  AllowQuickCreate:String ="AllowQuickCreate"
        const val  AllowIMWall:String ="AllowIMWall"
        const val AllowVideo:String ="AllowVideo"
        const val AllowDuplicates:String ="AllowDuplicates"
        const val IsActivity:String ="IsActivity"
        const val  ShowActivity:String ="ShowActivity"

        const val ModuleFieldID:String ="ModuleFieldID"


        /**
         * There are exactly eight numbered action keys, ActionValue1 to ActionValue8. A loop that
         * walks them by number must stop at 8 to stay within the declared constants.
         */
        const val ActionValue1:String ="ActionValue1"
        const val ActionValue2:String ="ActionValue2"
        const val ActionValue3:String ="ActionValue3"
        const val ActionValue4:String ="ActionValue4"
        const val ActionValue5:String ="ActionValue5"
        const val ActionValue6:String ="ActionValue6"
        const val ActionValue7:String ="ActionValue7"
        const val ActionValue8:String ="ActionValue8"

        const val ConditionID:String ="ConditionID"
        const val ConditionFieldTypeID:String ="ConditionFieldTypeID"
        const val IconID:String =  "IconID"

        /**
         * AssociatedTabletFormID, AssociatedMobileFormID, AssociatedID and AssociatedViewID share
         * a prefix but are separate keys, and only exact text equality chooses among them.
         */
        const val AssociatedTabletFormID:String = "AssociatedTabletFormID"
        const val AssociatedMobileFormID:String = "AssociatedMobileFormID"
        const val AssociatedID:String = "AssociatedID"
        const val AssociatedViewID:String = "AssociatedViewID"
        const val IsCustom:String = "IsCustom"
        /**
         * This is a mutable String, not a Boolean, and it starts as "0". Tests therefore compare
         * text: IS_CLEAR_DATA == "0" holds until some caller assigns another value, and any code
         * may do so.
         */
        var IS_CLEAR_DATA:String = "0"

        const val MobileViewID:String = "MobileViewID"
        const val IsSubgrid:String = "IsSubgrid"
        const val IsAllowPaging:String = "IsAllowPaging"
        const val IsShowSerialNo:String = "IsShowSerialNo"
        const val IsReadOnly:String = "IsReadOnly"
        const val MobileSubgridFieldID:String = "MobileSubgridFieldID"
        const val FieldFormat:String = "FieldFormat"
        const val FieldSubTypeID:String = "FieldSubTypeID"
        const val ListName:String = "ListName"
        const val MinValue:String = "MinValue"
        const val MaxValue:String = "MaxValue"
        const val DefaultValue:String = "DefaultValue"
        const val IsReferenced:String = "IsReferenced"
        const val ReferenceID:String = "ReferenceID"

        const val  FieldOptionID:String ="FieldOptionID"
        const val InternalName:String ="InternalName"
        const val ParentFieldID:String ="ParentFieldID"
        const val SQLReplaceText:String ="SQLReplaceText"
        const val ColumnInLayout:String ="ColumnInLayout"
        const val ColumnInSection:String ="ColumnInSection"
        const val ListValueID:String ="ListValueID"

        /**
         * FieldTypeName, FieldTypeID and the later FieldType are three different keys, so the name
         * and the ID never match each other's entries.
         */
        const val FieldTypeName:String = "FieldTypeName"
        const val FieldTypeID:String = "FieldTypeID"

        const val FieldSubTypeName:String = "FieldSubTypeName"
        const val   FieldName:String ="FieldName"

        const val FirstName:String ="FirstName"
        const val Username:String ="Username"

        /**
         * The text keeps this exact spelling, so the key matches only data written with the same
         * letters.
         */
        const val IsCommaSeperated: String = "IsCommaSeperated"

        const val ParentModuleID: String = "ParentModuleID"

        const val FilterConditionID: String = "FilterConditionID"
        const val FilterFunctionID: String = "FilterFunctionID"
        const val FilterConditionValueID:String = "FilterConditionValueID"
        const val FilterFunctionText:String = "FilterFunctionText"
        const val FilterFunctionFieldTypeMappingID:String = "FilterFunctionFieldTypeMappingID"
        const val IsJoinAnd:String = "IsJoinAnd"

        const val IsFormTrigger:String = "IsFormTrigger"
        const val IsWebTrigger:String = "IsWebTrigger"

        const val IsHeaderHidden:String = "IsHeaderHidden"

        const val IsShowCount:String = "IsShowCount"

        const val AssignToFieldID:String = "AssignToFieldID"

        const val IsQuick:String = "IsQuick"

        const val SaveOnFieldID:String = "SaveOnFieldID"

        const val FieldListID:String = "FieldListID"
        const val FieldLookUpFieldAssignmentID:String = "FieldLookUpFieldAssignmentID"

        const val FieldFocusID:String = "FieldFocusID"
        const val FieldLength:String = "FieldLength"
        const val FieldLookupID:String = "FieldLookupID"
        /**
         * This is distinct from FieldTypeID and FieldTypeName above, and its text has no suffix.
         */
        const val FieldType:String = "FieldType"
        const val InternalText:String = "InternalText"
        const val KPIModifiedOn:String = "KPIModifiedOn"
        const val ListType:String = "ListType"
        const val ShowHelp:String = "ShowHelp"
        const val ShowInModuleList:String = "ShowInModuleList"
        const val SortOrder:String = "SortOrder"
        const val SurName:String = "SurName"
        const val TextField:String = "TextField"
        const val UserTypeID:String = "UserTypeID"
        const val ValueField:String = "ValueField"
        const val ViewOrder:String = "ViewOrder"

        /**
         * These are four nullable shared Strings that start as null. Any reader must handle null
         * until a caller assigns them, and each later assignment replaces the value for every
         * reader in the process.
         */
        var mMobileviewTabID:String? = null
        var mMobileviewID:String? = null
        var mModule_Name: String? = null
        var mActionColor_Code:String? = null

    }
}
