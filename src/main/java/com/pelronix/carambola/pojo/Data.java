/*
 * Collects the tables of one configuration payload, each as a list of row objects, for Gson to
 * fill field by field: home screen settings, modules, filters, fields and their options,
 * conditions, mobile forms, subgrids and views, triggers, tasks, security roles, menu links, email
 * tagging, users, reactions, global settings, look-ups, organisations and lists. Fields without
 * @SerializedName take their JSON key from the field name. Annotated fields take the key in the
 * annotation, which Gson also writes back when serializing. Every list is public, so callers can
 * read it directly or through its getter, and each setter swaps in a whole list reference.
 */
package com.pelronix.carambola.pojo;

import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting;
import com.pelronix.carambola.pojo.GlobalSettings.UserRoleMapping;
import com.pelronix.carambola.pojo.Reactions.FieldReaction;
import com.pelronix.carambola.pojo.Reactions.Reaction;
import com.pelronix.carambola.pojo.Reactions.ReactionHistory;
import com.pelronix.carambola.pojo.UserRoleMapping.TriggerBuilderSubGridCoreFieldMapping;
import com.pelronix.carambola.pojo.appmenulink.MenuLinkLoadRecordViewActionType;
import com.pelronix.carambola.pojo.appmenulink.MenuLinkSettings;
import com.pelronix.carambola.pojo.appmenulink.MenuLinkType;
import com.pelronix.carambola.pojo.autotask.ModuleTaskAction;
import com.pelronix.carambola.pojo.autotask.TaskActions;
import com.pelronix.carambola.pojo.checklist.CheckListExecutionSettings;
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings;
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings;
import com.pelronix.carambola.pojo.qrCode.FieldQRCode;
import com.pelronix.carambola.pojo.sitesettings.TKCareplanSettings;
import com.google.gson.annotations.SerializedName;
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid;
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridColumn;
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField;
import java.io.Serializable;
import java.util.List;

/**
 * Each list holds one table of the JSON payload. Gson matches keys to property names
 * case-sensitively, so renaming an unannotated property silently stops it being filled. A list
 * whose key is absent stays null rather than empty. Java serialization also requires every element
 * type to be Serializable.
 */
public class Data implements Serializable {
    @SerializedName("AppHomeMainSettings")
    public List<AppHomeMainSettings> AppHomeMainSettings = null;

    /**
     * If two fields resolve to the same key, Gson throws an IllegalArgumentException when it
     * builds the adapter for Data. A new field named User beside UserList is one example, so new
     * fields must avoid every key already in use.
     */
    @SerializedName("AppHomeModuleIconSettings")
    public List<AppHomeModuleIconSettings> AppHomeModuleIconSettings = null;


    /**
     * The key is "CarePlanSettings" but the property is "CareplanSettings". Only this annotation
     * bridges the case difference, so it must stay.
     */
    @SerializedName("CarePlanSettings")
    public List<TKCareplanSettings> CareplanSettings = null;

    /**
     * An empty JSON array yields an empty list rather than null. That difference is the only way
     * to tell a table sent with no rows from a table not sent at all.
     */
    @SerializedName("CheckListExecutionSettings")
    public List<CheckListExecutionSettings> CheckListExecutionSettings = null;

    /**
     * Without a declared serialVersionUID, adding or removing any list here changes the computed
     * version. A Data serialized before such a change cannot be read after it.
     */
    @SerializedName("FieldQRCode")
    public List<FieldQRCode> FieldQRCode = null;

    /**
     * Module, like many of the following fields, shares its element type's name. A name in a type
     * position resolves as a type, so List<Module> still means the Module class. In an expression
     * the variable wins, so inside this class Module.x reaches this list, and a static member of
     * the Module class needs its full package name.
     */
    public List<Module> Module = null;

    public List<ModuleCustomActivity> ModuleCustomActivity = null;

    /**
     * Filter, FilterFunction, FilterCondition, FilterConditionValue and
     * FilterFunctionFieldTypeMapping are parsed as unrelated lists. Nothing here links a filter to
     * its conditions or values.
     */
    public List<Filter> Filter = null;

    public List<FilterFunction> FilterFunction = null;

    public List<FilterCondition> FilterCondition = null;

    public List<FilterConditionValue> FilterConditionValue = null;

    /**
     * Logins and the UserList field further down are separate tables. This one is filled only from
     * the key Logins.
     */
    public List<Logins> Logins = null;

    public List<FieldSubType> FieldSubType = null;

    /**
     * Field, FieldList, FieldType and FieldOption are separate tables. Nothing here joins them or
     * checks that related rows arrived together.
     */
    public List<Field> Field = null;

    public List<FieldList> FieldList = null;

    public List<FieldType> FieldType = null;

    public List<FieldOption> FieldOption = null;

    /**
     * Condition and ConditionFieldType hold the classes shown above, where ConditionID ties a
     * field type link to its condition. Data keeps both lists side by side without checking that
     * every referenced ConditionID is present.
     */
    public List<Condition> Condition = null;

    public List<ConditionFieldType> ConditionFieldType = null;

    public List<FilterFunctionFieldTypeMapping> FilterFunctionFieldTypeMapping = null;

    /**
     * MobileForm, MobileFormField, MobileFormSection and MobileFormTab arrive as separate flat
     * lists, as do the view lists below. No tree of forms, tabs and sections is built here.
     */
    public List<MobileForm> MobileForm = null;

    public List<MobileFormField> MobileFormField = null;

    public List<MobileFormSection> MobileFormSection = null;

    public List<MobileFormTab> MobileFormTab = null;

    /**
     * The three subgrid element types come from a separate subgrid package through explicit
     * imports. The other element types resolve either to this package or to the listed
     * subpackages.
     */
    public List<MobileSubgrid> MobileSubgrid = null;

    public List<MobileSubgridColumn> MobileSubgridColumn = null;

    public List<ModuleTaskAction> ModuleTaskAction = null;

    public List<TriggerBuilder> TriggerBuilder = null;

    public List<MobileSubgridField> MobileSubgridField = null;

    public List<MobileView> MobileView = null;

    public List<MobileViewList> MobileViewList = null;

    public List<MobileViewListColumn> MobileViewListColumn = null;

    public List<MobileViewListField> MobileViewListField = null;

    public List<MobileViewListGroup> MobileViewListGroup = null;

    public List<MobileViewTab> MobileViewTab = null;

    /**
     * Trigger actions, their action and trigger types, and the builder's field mappings are flat
     * lists too. The sub grid core field mapping for the same builder is loaded further down under
     * its own key.
     */
    public List<TriggerAction> TriggerAction = null;

    public List<TriggerActionOnType> TriggerActionOnType = null;

    public List<TriggerOnType> TriggerOnType = null;

    public List<TriggerBuilderMapping> TriggerBuilderMapping = null;

    public List<FixedListMasterChildAssignment> FixedListMasterChildAssignment = null;

    public List<TriggerBuilderBatchActionFieldMapping> TriggerBuilderBatchActionFieldMapping = null;

    public List<TriggerBuilderCalculationFieldMapping> TriggerBuilderCalculationFieldMapping = null;

    /**
     * TaskActions and ModuleTaskAction both come from the autotask subpackage. ModuleTaskAction
     * sits earlier among the subgrid lists, but field order does not affect how Gson matches keys.
     */
    public List<TaskActions> TaskActions = null;

    /**
     * SecurityRole and the per-field, per-form, per-subgrid and per-view role lists are filled
     * independently. A missing key leaves only that list null while the others still fill.
     */
    public List<SecurityRole> SecurityRole = null;

    /**
     * An annotation equal to the property name changes nothing today, but it keeps the JSON key
     * fixed if the property is renamed.
     */
    @SerializedName("SaveOnType")
    public List<SaveOnType> SaveOnType = null;

    /**
     * FieldReaction is imported from the Reactions subpackage, together with Reaction and
     * ReactionHistory, whose lists appear further down.
     */
    @SerializedName("FieldReaction")
    public List<FieldReaction> FieldReaction = null;

    public List<SecurityFieldRole> SecurityFieldRole = null;

    public List<SecurityFormRole> SecurityFormRole = null;

    public List<FileSizeType> FileSizeType = null;

    /**
     * ListValue is a separate table from the List field further down, whose rows are ListModel
     * objects.
     */
    public List<ListValue> ListValue = null;

    public List<Settings> Settings = null;

    @SerializedName("MenuLinkType")
    public List<MenuLinkType> MenuLinkType = null;

    @SerializedName("MenuLinkLoadRecordViewActionType")
    public List<MenuLinkLoadRecordViewActionType> MenuLinkLoadRecordViewActionType = null;

    @SerializedName("MenuLinkSettings")
    public List<MenuLinkSettings> MenuLinkSettings = null;

    /**
     * EmailTaggingFieldMapping and EmailTaggingSettings resolve to classes in this package, since
     * neither is imported. Both are annotated with keys equal to their names.
     */
    @SerializedName("EmailTaggingFieldMapping")
    public List<EmailTaggingFieldMapping> EmailTaggingFieldMapping = null;

    @SerializedName("EmailTaggingSettings")
    public List<EmailTaggingSettings> EmailTaggingSettings = null;

    public List<SecuritySubgridRole> SecuritySubgridRole = null;

    public List<SecurityViewRole> SecurityViewRole = null;

    /**
     * The key "User" fills a property named UserList, so the JSON name and the Kotlin name differ
     * here.
     */
    @SerializedName("User")
    public List<Users> UserList = null;

    /**
     * The element type resolves through the explicit GlobalSettings.UserRoleMapping import. The
     * key is "UserSecurityRoleMapping", not the property name.
     */
    @SerializedName("UserSecurityRoleMapping")
    public List<UserRoleMapping> UserRoleMapping = null;

    /**
     * The key is plural "Reactions" while the property is singular.
     */
    @SerializedName("Reactions")
    public List<Reaction> Reaction = null;

    /**
     * ReactionHistory fills independently of Reaction and FieldReaction. A payload may carry
     * history rows without the reactions they accompany.
     */
    @SerializedName("ReactionHistory")
    public List<ReactionHistory> ReactionHistory = null;

    /**
     * The key and field are both GlobalSettings, while the element type Globalsetting comes from a
     * subpackage also named GlobalSettings. Inside this class, the bare name GlobalSettings in an
     * expression means this list.
     */
    @SerializedName("GlobalSettings")
    public List<Globalsetting> GlobalSettings = null;

    /**
     * The element type comes from a subpackage named UserRoleMapping, which is a different thing
     * from the UserRoleMapping class imported from GlobalSettings. The field drops the
     * TriggerBuilder prefix that the key keeps.
     */
    @SerializedName("TriggerBuilderSubGridCoreFieldMapping")
    public List<TriggerBuilderSubGridCoreFieldMapping> SubGridCoreFieldMapping = null;

    /**
     * The key "Symbols" is plural while the field and element type are Symbol. A payload using
     * "Symbol" would be skipped and leave this list null.
     */
    @SerializedName("Symbols")
    public List<Symbol> Symbol = null;

    /**
     * The field name FieldLookUpAssignmentList leaves out the middle Field of the key
     * FieldLookUpFieldAssignment, so only the annotation connects them.
     */
    @SerializedName("FieldLookUpFieldAssignment")
    public List<FieldLookUpFieldAssignment> FieldLookUpAssignmentList = null;

    /**
     * The element type is FiledLookUp as spelled; the key is "FieldLookup".
     */
    @SerializedName("FieldLookup")
    public List<FiledLookUp> FieldLookUpList = null;

    /**
     * Organisation is spelled with an s in the key, field and type, so a payload keyed
     * Organization would not fill it.
     */
    @SerializedName("Organisation")
    public List<Organisation> Organisation = null;

    /**
     * A property may be named List because properties and types are separate namespaces. The
     * declared type still resolves to kotlin.collections.List.
     */
    @SerializedName("List")
    public List<ListModel> List = null;

    /**
     * GlobalFileFormat is unannotated, so under default naming its key must be exactly
     * GlobalFileFormat.
     */
    public List<GlobalFileFormat> GlobalFileFormat = null;

    /**
     * Each getter returns the stored list itself, not a copy, so adding or removing rows through
     * it changes this Data. Each setter stores the given reference, so later changes by the caller
     * show up here too.
     */
    public List<AppHomeMainSettings> getAppHomeMainSettings() { return AppHomeMainSettings; }
    public void setAppHomeMainSettings(List<AppHomeMainSettings> AppHomeMainSettings) { this.AppHomeMainSettings = AppHomeMainSettings; }
    public List<AppHomeModuleIconSettings> getAppHomeModuleIconSettings() { return AppHomeModuleIconSettings; }
    public void setAppHomeModuleIconSettings(List<AppHomeModuleIconSettings> AppHomeModuleIconSettings) { this.AppHomeModuleIconSettings = AppHomeModuleIconSettings; }
    public List<TKCareplanSettings> getCareplanSettings() { return CareplanSettings; }
    public void setCareplanSettings(List<TKCareplanSettings> CareplanSettings) { this.CareplanSettings = CareplanSettings; }
    public List<CheckListExecutionSettings> getCheckListExecutionSettings() { return CheckListExecutionSettings; }
    public void setCheckListExecutionSettings(List<CheckListExecutionSettings> CheckListExecutionSettings) { this.CheckListExecutionSettings = CheckListExecutionSettings; }
    public List<FieldQRCode> getFieldQRCode() { return FieldQRCode; }
    public void setFieldQRCode(List<FieldQRCode> FieldQRCode) { this.FieldQRCode = FieldQRCode; }
    public List<Module> getModule() { return Module; }
    public void setModule(List<Module> Module) { this.Module = Module; }
    public List<ModuleCustomActivity> getModuleCustomActivity() { return ModuleCustomActivity; }
    public void setModuleCustomActivity(List<ModuleCustomActivity> ModuleCustomActivity) { this.ModuleCustomActivity = ModuleCustomActivity; }
    public List<Filter> getFilter() { return Filter; }
    public void setFilter(List<Filter> Filter) { this.Filter = Filter; }
    public List<FilterFunction> getFilterFunction() { return FilterFunction; }
    public void setFilterFunction(List<FilterFunction> FilterFunction) { this.FilterFunction = FilterFunction; }
    public List<FilterCondition> getFilterCondition() { return FilterCondition; }
    public void setFilterCondition(List<FilterCondition> FilterCondition) { this.FilterCondition = FilterCondition; }
    public List<FilterConditionValue> getFilterConditionValue() { return FilterConditionValue; }
    public void setFilterConditionValue(List<FilterConditionValue> FilterConditionValue) { this.FilterConditionValue = FilterConditionValue; }
    public List<Logins> getLogins() { return Logins; }
    public void setLogins(List<Logins> Logins) { this.Logins = Logins; }
    public List<FieldSubType> getFieldSubType() { return FieldSubType; }
    public void setFieldSubType(List<FieldSubType> FieldSubType) { this.FieldSubType = FieldSubType; }
    public List<Field> getField() { return Field; }
    public void setField(List<Field> Field) { this.Field = Field; }
    public List<FieldList> getFieldList() { return FieldList; }
    public void setFieldList(List<FieldList> FieldList) { this.FieldList = FieldList; }
    public List<FieldType> getFieldType() { return FieldType; }
    public void setFieldType(List<FieldType> FieldType) { this.FieldType = FieldType; }
    public List<FieldOption> getFieldOption() { return FieldOption; }
    public void setFieldOption(List<FieldOption> FieldOption) { this.FieldOption = FieldOption; }
    public List<Condition> getCondition() { return Condition; }
    public void setCondition(List<Condition> Condition) { this.Condition = Condition; }
    public List<ConditionFieldType> getConditionFieldType() { return ConditionFieldType; }
    public void setConditionFieldType(List<ConditionFieldType> ConditionFieldType) { this.ConditionFieldType = ConditionFieldType; }
    public List<FilterFunctionFieldTypeMapping> getFilterFunctionFieldTypeMapping() { return FilterFunctionFieldTypeMapping; }
    public void setFilterFunctionFieldTypeMapping(List<FilterFunctionFieldTypeMapping> FilterFunctionFieldTypeMapping) { this.FilterFunctionFieldTypeMapping = FilterFunctionFieldTypeMapping; }
    public List<MobileForm> getMobileForm() { return MobileForm; }
    public void setMobileForm(List<MobileForm> MobileForm) { this.MobileForm = MobileForm; }
    public List<MobileFormField> getMobileFormField() { return MobileFormField; }
    public void setMobileFormField(List<MobileFormField> MobileFormField) { this.MobileFormField = MobileFormField; }
    public List<MobileFormSection> getMobileFormSection() { return MobileFormSection; }
    public void setMobileFormSection(List<MobileFormSection> MobileFormSection) { this.MobileFormSection = MobileFormSection; }
    public List<MobileFormTab> getMobileFormTab() { return MobileFormTab; }
    public void setMobileFormTab(List<MobileFormTab> MobileFormTab) { this.MobileFormTab = MobileFormTab; }
    public List<MobileSubgrid> getMobileSubgrid() { return MobileSubgrid; }
    public void setMobileSubgrid(List<MobileSubgrid> MobileSubgrid) { this.MobileSubgrid = MobileSubgrid; }
    public List<MobileSubgridColumn> getMobileSubgridColumn() { return MobileSubgridColumn; }
    public void setMobileSubgridColumn(List<MobileSubgridColumn> MobileSubgridColumn) { this.MobileSubgridColumn = MobileSubgridColumn; }
    public List<ModuleTaskAction> getModuleTaskAction() { return ModuleTaskAction; }
    public void setModuleTaskAction(List<ModuleTaskAction> ModuleTaskAction) { this.ModuleTaskAction = ModuleTaskAction; }
    public List<TriggerBuilder> getTriggerBuilder() { return TriggerBuilder; }
    public void setTriggerBuilder(List<TriggerBuilder> TriggerBuilder) { this.TriggerBuilder = TriggerBuilder; }
    public List<MobileSubgridField> getMobileSubgridField() { return MobileSubgridField; }
    public void setMobileSubgridField(List<MobileSubgridField> MobileSubgridField) { this.MobileSubgridField = MobileSubgridField; }
    public List<MobileView> getMobileView() { return MobileView; }
    public void setMobileView(List<MobileView> MobileView) { this.MobileView = MobileView; }
    public List<MobileViewList> getMobileViewList() { return MobileViewList; }
    public void setMobileViewList(List<MobileViewList> MobileViewList) { this.MobileViewList = MobileViewList; }
    public List<MobileViewListColumn> getMobileViewListColumn() { return MobileViewListColumn; }
    public void setMobileViewListColumn(List<MobileViewListColumn> MobileViewListColumn) { this.MobileViewListColumn = MobileViewListColumn; }
    public List<MobileViewListField> getMobileViewListField() { return MobileViewListField; }
    public void setMobileViewListField(List<MobileViewListField> MobileViewListField) { this.MobileViewListField = MobileViewListField; }
    public List<MobileViewListGroup> getMobileViewListGroup() { return MobileViewListGroup; }
    public void setMobileViewListGroup(List<MobileViewListGroup> MobileViewListGroup) { this.MobileViewListGroup = MobileViewListGroup; }
    public List<MobileViewTab> getMobileViewTab() { return MobileViewTab; }
    public void setMobileViewTab(List<MobileViewTab> MobileViewTab) { this.MobileViewTab = MobileViewTab; }
    public List<TriggerAction> getTriggerAction() { return TriggerAction; }
    public void setTriggerAction(List<TriggerAction> TriggerAction) { this.TriggerAction = TriggerAction; }
    public List<TriggerActionOnType> getTriggerActionOnType() { return TriggerActionOnType; }
    public void setTriggerActionOnType(List<TriggerActionOnType> TriggerActionOnType) { this.TriggerActionOnType = TriggerActionOnType; }
    public List<TriggerOnType> getTriggerOnType() { return TriggerOnType; }
    public void setTriggerOnType(List<TriggerOnType> TriggerOnType) { this.TriggerOnType = TriggerOnType; }
    public List<TriggerBuilderMapping> getTriggerBuilderMapping() { return TriggerBuilderMapping; }
    public void setTriggerBuilderMapping(List<TriggerBuilderMapping> TriggerBuilderMapping) { this.TriggerBuilderMapping = TriggerBuilderMapping; }
    public List<FixedListMasterChildAssignment> getFixedListMasterChildAssignment() { return FixedListMasterChildAssignment; }
    public void setFixedListMasterChildAssignment(List<FixedListMasterChildAssignment> FixedListMasterChildAssignment) { this.FixedListMasterChildAssignment = FixedListMasterChildAssignment; }
    public List<TriggerBuilderBatchActionFieldMapping> getTriggerBuilderBatchActionFieldMapping() { return TriggerBuilderBatchActionFieldMapping; }
    public void setTriggerBuilderBatchActionFieldMapping(List<TriggerBuilderBatchActionFieldMapping> TriggerBuilderBatchActionFieldMapping) { this.TriggerBuilderBatchActionFieldMapping = TriggerBuilderBatchActionFieldMapping; }
    public List<TriggerBuilderCalculationFieldMapping> getTriggerBuilderCalculationFieldMapping() { return TriggerBuilderCalculationFieldMapping; }
    public void setTriggerBuilderCalculationFieldMapping(List<TriggerBuilderCalculationFieldMapping> TriggerBuilderCalculationFieldMapping) { this.TriggerBuilderCalculationFieldMapping = TriggerBuilderCalculationFieldMapping; }
    public List<TaskActions> getTaskActions() { return TaskActions; }
    public void setTaskActions(List<TaskActions> TaskActions) { this.TaskActions = TaskActions; }
    public List<SecurityRole> getSecurityRole() { return SecurityRole; }
    public void setSecurityRole(List<SecurityRole> SecurityRole) { this.SecurityRole = SecurityRole; }
    public List<SaveOnType> getSaveOnType() { return SaveOnType; }
    public void setSaveOnType(List<SaveOnType> SaveOnType) { this.SaveOnType = SaveOnType; }
    public List<FieldReaction> getFieldReaction() { return FieldReaction; }
    public void setFieldReaction(List<FieldReaction> FieldReaction) { this.FieldReaction = FieldReaction; }
    public List<SecurityFieldRole> getSecurityFieldRole() { return SecurityFieldRole; }
    public void setSecurityFieldRole(List<SecurityFieldRole> SecurityFieldRole) { this.SecurityFieldRole = SecurityFieldRole; }
    public List<SecurityFormRole> getSecurityFormRole() { return SecurityFormRole; }
    public void setSecurityFormRole(List<SecurityFormRole> SecurityFormRole) { this.SecurityFormRole = SecurityFormRole; }
    public List<FileSizeType> getFileSizeType() { return FileSizeType; }
    public void setFileSizeType(List<FileSizeType> FileSizeType) { this.FileSizeType = FileSizeType; }
    public List<ListValue> getListValue() { return ListValue; }
    public void setListValue(List<ListValue> ListValue) { this.ListValue = ListValue; }
    public List<Settings> getSettings() { return Settings; }
    public void setSettings(List<Settings> Settings) { this.Settings = Settings; }
    public List<MenuLinkType> getMenuLinkType() { return MenuLinkType; }
    public void setMenuLinkType(List<MenuLinkType> MenuLinkType) { this.MenuLinkType = MenuLinkType; }
    public List<MenuLinkLoadRecordViewActionType> getMenuLinkLoadRecordViewActionType() { return MenuLinkLoadRecordViewActionType; }
    public void setMenuLinkLoadRecordViewActionType(List<MenuLinkLoadRecordViewActionType> MenuLinkLoadRecordViewActionType) { this.MenuLinkLoadRecordViewActionType = MenuLinkLoadRecordViewActionType; }
    public List<MenuLinkSettings> getMenuLinkSettings() { return MenuLinkSettings; }
    public void setMenuLinkSettings(List<MenuLinkSettings> MenuLinkSettings) { this.MenuLinkSettings = MenuLinkSettings; }
    public List<EmailTaggingFieldMapping> getEmailTaggingFieldMapping() { return EmailTaggingFieldMapping; }
    public void setEmailTaggingFieldMapping(List<EmailTaggingFieldMapping> EmailTaggingFieldMapping) { this.EmailTaggingFieldMapping = EmailTaggingFieldMapping; }
    public List<EmailTaggingSettings> getEmailTaggingSettings() { return EmailTaggingSettings; }
    public void setEmailTaggingSettings(List<EmailTaggingSettings> EmailTaggingSettings) { this.EmailTaggingSettings = EmailTaggingSettings; }
    public List<SecuritySubgridRole> getSecuritySubgridRole() { return SecuritySubgridRole; }
    public void setSecuritySubgridRole(List<SecuritySubgridRole> SecuritySubgridRole) { this.SecuritySubgridRole = SecuritySubgridRole; }
    public List<SecurityViewRole> getSecurityViewRole() { return SecurityViewRole; }
    public void setSecurityViewRole(List<SecurityViewRole> SecurityViewRole) { this.SecurityViewRole = SecurityViewRole; }
    /**
     * getUserList and setUserList follow the field name, not the key "User". Bean-based code
     * therefore sees a userList property while the JSON says User.
     */
    public List<Users> getUserList() { return UserList; }
    public void setUserList(List<Users> UserList) { this.UserList = UserList; }
    public List<UserRoleMapping> getUserRoleMapping() { return UserRoleMapping; }
    public void setUserRoleMapping(List<UserRoleMapping> UserRoleMapping) { this.UserRoleMapping = UserRoleMapping; }
    public List<Reaction> getReaction() { return Reaction; }
    public void setReaction(List<Reaction> Reaction) { this.Reaction = Reaction; }
    public List<ReactionHistory> getReactionHistory() { return ReactionHistory; }
    public void setReactionHistory(List<ReactionHistory> ReactionHistory) { this.ReactionHistory = ReactionHistory; }
    public List<Globalsetting> getGlobalSettings() { return GlobalSettings; }
    public void setGlobalSettings(List<Globalsetting> GlobalSettings) { this.GlobalSettings = GlobalSettings; }
    public List<TriggerBuilderSubGridCoreFieldMapping> getSubGridCoreFieldMapping() { return SubGridCoreFieldMapping; }
    public void setSubGridCoreFieldMapping(List<TriggerBuilderSubGridCoreFieldMapping> SubGridCoreFieldMapping) { this.SubGridCoreFieldMapping = SubGridCoreFieldMapping; }
    public List<Symbol> getSymbol() { return Symbol; }
    public void setSymbol(List<Symbol> Symbol) { this.Symbol = Symbol; }
    public List<FieldLookUpFieldAssignment> getFieldLookUpAssignmentList() { return FieldLookUpAssignmentList; }
    public void setFieldLookUpAssignmentList(List<FieldLookUpFieldAssignment> FieldLookUpAssignmentList) { this.FieldLookUpAssignmentList = FieldLookUpAssignmentList; }
    public List<FiledLookUp> getFieldLookUpList() { return FieldLookUpList; }
    public void setFieldLookUpList(List<FiledLookUp> FieldLookUpList) { this.FieldLookUpList = FieldLookUpList; }
    public List<Organisation> getOrganisation() { return Organisation; }
    public void setOrganisation(List<Organisation> Organisation) { this.Organisation = Organisation; }
    /**
     * getList and setList work on the ListModel rows under the key "List", not on the ListValue
     * table, which has its own accessors above.
     */
    public List<ListModel> getList() { return List; }
    public void setList(List<ListModel> List) { this.List = List; }
    public List<GlobalFileFormat> getGlobalFileFormat() { return GlobalFileFormat; }
    public void setGlobalFileFormat(List<GlobalFileFormat> GlobalFileFormat) { this.GlobalFileFormat = GlobalFileFormat; }
}
