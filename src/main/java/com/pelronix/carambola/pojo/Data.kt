package com.pelronix.carambola.pojo

import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.pojo.GlobalSettings.UserRoleMapping
import com.pelronix.carambola.pojo.Reactions.FieldReaction
import com.pelronix.carambola.pojo.Reactions.Reaction
import com.pelronix.carambola.pojo.Reactions.ReactionHistory
import com.pelronix.carambola.pojo.UserRoleMapping.TriggerBuilderSubGridCoreFieldMapping
import com.pelronix.carambola.pojo.appmenulink.MenuLinkLoadRecordViewActionType
import com.pelronix.carambola.pojo.appmenulink.MenuLinkSettings
import com.pelronix.carambola.pojo.appmenulink.MenuLinkType
import com.pelronix.carambola.pojo.autotask.ModuleTaskAction
import com.pelronix.carambola.pojo.autotask.TaskActions
import com.pelronix.carambola.pojo.checklist.CheckListExecutionSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import com.pelronix.carambola.pojo.qrCode.FieldQRCode
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings
import com.google.gson.annotations.SerializedName
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridColumn
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.io.Serializable

/**
 * Each list holds one table of the JSON payload. Gson matches keys to property names
 * case-sensitively, so renaming an unannotated property silently stops it being filled. A list
 * whose key is absent stays null rather than empty. Java serialization also requires every element
 * type to be Serializable.
 */
class Data : Serializable {
    @SerializedName("AppHomeMainSettings")
    var AppHomeMainSettings: List<AppHomeMainSettings>? = null

    @SerializedName("AppHomeModuleIconSettings")
    var AppHomeModuleIconSettings: List<AppHomeModuleIconSettings>? = null


    /**
     * The key is "CarePlanSettings" but the property is "CareplanSettings". Only this annotation
     * bridges the case difference, so it must stay.
     */
    @SerializedName("CarePlanSettings")
    var CareplanSettings: List<TKCareplanSettings>? = null

    @SerializedName("CheckListExecutionSettings")
    var CheckListExecutionSettings: List<CheckListExecutionSettings>? = null

    @SerializedName("FieldQRCode")
    var FieldQRCode: List<FieldQRCode>? = null

    var Module: List<Module>? = null

    var ModuleCustomActivity: List<ModuleCustomActivity>? = null

    var Filter: List<Filter>? = null

    var FilterFunction: List<FilterFunction>? = null

    var FilterCondition: List<FilterCondition>? = null

    var FilterConditionValue: List<FilterConditionValue>? = null

    var Logins: List<Logins>? = null

    var FieldSubType: List<FieldSubType>? = null

    var Field: List<Field>? = null

    var FieldList: List<FieldList>? = null

    var FieldType: List<FieldType>? = null

    var FieldOption: List<FieldOption>? = null

    var Condition: List<Condition>? = null

    var ConditionFieldType: List<ConditionFieldType>? = null

    var FilterFunctionFieldTypeMapping: List<FilterFunctionFieldTypeMapping>? = null

    var MobileForm: List<MobileForm>? = null

    var MobileFormField: List<MobileFormField>? = null

    var MobileFormSection: List<MobileFormSection>? = null

    var MobileFormTab: List<MobileFormTab>? = null

    var MobileSubgrid: List<MobileSubgrid>? = null

    var MobileSubgridColumn: List<MobileSubgridColumn>? = null

    var ModuleTaskAction: List<ModuleTaskAction>? = null

    var TriggerBuilder: List<TriggerBuilder>? = null

    var MobileSubgridField: List<MobileSubgridField>? = null

    var MobileView: List<MobileView>? = null

    var MobileViewList: List<MobileViewList>? = null

    var MobileViewListColumn: List<MobileViewListColumn>? = null

    var MobileViewListField: List<MobileViewListField>? = null

    var MobileViewListGroup: List<MobileViewListGroup>? = null

    var MobileViewTab: List<MobileViewTab>? = null

    var TriggerAction: List<TriggerAction>? = null

    var TriggerActionOnType: List<TriggerActionOnType>? = null

    var TriggerOnType: List<TriggerOnType>? = null

    var TriggerBuilderMapping: List<TriggerBuilderMapping>? = null

    var FixedListMasterChildAssignment: List<FixedListMasterChildAssignment>? = null

    var TriggerBuilderBatchActionFieldMapping: List<TriggerBuilderBatchActionFieldMapping>? = null

    var TriggerBuilderCalculationFieldMapping: List<TriggerBuilderCalculationFieldMapping>? = null

    var TaskActions: List<TaskActions>? = null

    var SecurityRole: List<SecurityRole>? = null

    /**
     * An annotation equal to the property name changes nothing today, but it keeps the JSON key
     * fixed if the property is renamed.
     */
    @SerializedName("SaveOnType")
    var SaveOnType: List<SaveOnType>? = null

    @SerializedName("FieldReaction")
    var FieldReaction: List<FieldReaction>? = null

    var SecurityFieldRole: List<SecurityFieldRole>? = null

    var SecurityFormRole: List<SecurityFormRole>? = null

    var FileSizeType: List<FileSizeType>? = null

    var ListValue: List<ListValue>? = null

    var Settings: List<Settings>? = null

    @SerializedName("MenuLinkType")
    var MenuLinkType: List<MenuLinkType>? = null

    @SerializedName("MenuLinkLoadRecordViewActionType")
    var MenuLinkLoadRecordViewActionType: List<MenuLinkLoadRecordViewActionType>? = null

    @SerializedName("MenuLinkSettings")
    var MenuLinkSettings: List<MenuLinkSettings>? = null

    @SerializedName("EmailTaggingFieldMapping")
    var EmailTaggingFieldMapping: List<EmailTaggingFieldMapping>? = null

    @SerializedName("EmailTaggingSettings")
    var EmailTaggingSettings: List<EmailTaggingSettings>? = null

    var SecuritySubgridRole: List<SecuritySubgridRole>? = null

    var SecurityViewRole: List<SecurityViewRole>? = null

    /**
     * The key "User" fills a property named UserList, so the JSON name and the Kotlin name differ
     * here.
     */
    @SerializedName("User")
    var UserList: List<Users>? = null

    /**
     * The element type resolves through the explicit GlobalSettings.UserRoleMapping import. The
     * key is "UserSecurityRoleMapping", not the property name.
     */
    @SerializedName("UserSecurityRoleMapping")
    var UserRoleMapping: List<UserRoleMapping>? = null

    /**
     * The key is plural "Reactions" while the property is singular.
     */
    @SerializedName("Reactions")
    var Reaction: List<Reaction>? = null

    @SerializedName("ReactionHistory")
    var ReactionHistory: List<ReactionHistory>? = null

    @SerializedName("GlobalSettings")
    var GlobalSettings: List<Globalsetting>? = null

    @SerializedName("TriggerBuilderSubGridCoreFieldMapping")
    var SubGridCoreFieldMapping: List<TriggerBuilderSubGridCoreFieldMapping>? = null

    @SerializedName("Symbols")
    var Symbol: List<Symbol>? = null

    @SerializedName("FieldLookUpFieldAssignment")
    var FieldLookUpAssignmentList: List<FieldLookUpFieldAssignment>? = null

    /**
     * The element type is FiledLookUp as spelled; the key is "FieldLookup".
     */
    @SerializedName("FieldLookup")
    var FieldLookUpList: List<FiledLookUp>? = null

    @SerializedName("Organisation")
    var Organisation: List<Organisation>? = null

    /**
     * A property may be named List because properties and types are separate namespaces. The
     * declared type still resolves to kotlin.collections.List.
     */
    @SerializedName("List")
    var List: List<ListModel>? = null

    var GlobalFileFormat: List<GlobalFileFormat>? = null
}
