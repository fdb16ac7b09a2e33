/*
 * Gathers module settings and menu-link data in one object of public fields, each paired with
 * accessors that read or write the field directly. MenuSelect is reachable through two accessor
 * pairs, so a value written through one pair is read back through the other. No method derives one
 * value from another, so related settings such as a link type and its URL stay consistent only if
 * callers set them together. Related ids stored here are never checked against the records they
 * name.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so adding, removing or retyping a property changes the computed
 * one and previously serialized copies no longer read back.
 */
public class Module implements Serializable {

    /**
     * Properties from here through TaskTitleFieldID stay null until set; readers must handle null,
     * unlike the defaulted properties below.
     */
    public String isTask = null;

    /**
     * AllowActivity through AllowVideo are switches stored as text. Because they start null, call
     * equals on a literal rather than on the field, or a fresh instance throws
     * NullPointerException.
     */
    public String AllowActivity = null;

    public String AllowAuditing = null;

    public String AllowDocument = null;

    public String AllowDuplicates = null;

    public String AllowExport = null;

    public String AllowIMWall = null;

    public String AllowImage = null;

    public String AllowImport = null;

    public String AllowQuickCreate = null;

    public String AllowVideo = null;

    /**
     * AreaID and IconID are text ids, with no check that they match anything.
     */
    public String AreaID = null;

    /**
     * AutoCreateChecklistIDs is held as a single String. Nothing here splits or checks its
     * contents.
     */
    public String AutoCreateChecklistIDs = null;

    /**
     * AvailableInMobile is independent of MobileViewID and MobileFormID. Setting it does not
     * require either id to be set.
     */
    public String AvailableInMobile = null;

    public String CreatedBy = null;

    public String CreatedOn = null;

    public String DeletedBy = null;

    public String DeletedOn = null;

    public String Description = null;

    public String IconID = null;

    /**
     * InternalName and ModuleName are stored separately, so changing one leaves the other as it
     * was.
     */
    public String InternalName = null;

    public String IsActive = null;

    public String IsActivity = null;

    /**
     * IsAllowChecklist, IsAllowChecklistAutoCreate, IsAllowChecklistExecution, IsAllowTask and
     * IsAllowTaskAutoCreate are never cross-checked. An auto-create switch can therefore be set
     * while IsAllowChecklist or IsAllowTask is null or holds some other value.
     */
    public String IsAllowChecklist = null;

    public String IsAllowChecklistAutoCreate = null;

    public String IsAllowChecklistExecution = null;

    public String IsAllowEmailTagging = null;

    public String IsAllowTask = null;

    public String IsAllowTaskAutoCreate = null;

    public String IsDeleted = null;

    /**
     * IsLibrary, IsStaticModule and IsSubgrid are separate text flags. Nothing here stops more
     * than one of them being set at once.
     */
    public String IsLibrary = null;

    public String IsStaticModule = null;

    public String IsSubgrid = null;

    public String IsSystem = null;

    public String ModifiedBy = null;

    public String ModifiedOn = null;

    /**
     * ModuleID is stored as text. Two instances with the same ModuleID are still unequal under
     * equals, because equals and hashCode are inherited from Object.
     */
    public String ModuleID = null;

    public String ModuleName = null;

    public String ShowHelp = null;

    public String ShowInModuleList = null;

    /**
     * TaskDescriptionFieldID and TaskTitleFieldID are kept whatever isTask or IsAllowTask holds.
     * No method clears them when those flags change.
     */
    public String TaskDescriptionFieldID = null;

    public String TaskTitleFieldID = null;

    /**
     * Starts as "0" rather than empty, as does IsHideLinkFromAppLeftMenu, so a fresh instance
     * reads "0" for both.
     */
    public String isSecure = "0";

    /**
     * MenuDisplayName starts as an empty string, like every String property from here down except
     * isSecure and IsHideLinkFromAppLeftMenu. isEmpty() therefore works on a fresh instance, but
     * any setter can still store null.
     */
    public String MenuDisplayName = "";

    /**
     * These fields default to "", unlike the null-default group above. For example, new
     * Module().getMenuLinkName() returns "" while new Module().getAllowExport() returns null.
     */
    public String MenuLinkSettingsID = "";
    public String MenuLinkName = "";

    /**
     * MenuSelect and IsMenuLink are the only Booleans; every other flag is a string and must be
     * compared as text.
     */
    public boolean MenuSelect = false;
    /**
     * IsMenuLink has a single get/set pair, unlike MenuSelect, which has two pairs over the same
     * field.
     */
    public boolean IsMenuLink = false;

    /**
     * MenuLinkTypeID and ExternalURL are stored independently. ExternalURL is neither parsed nor
     * checked, so an empty or malformed address is kept as given.
     */
    public String MenuLinkTypeID = "";
    public String ExternalURL = "";

    /**
     * RecordTypeID, MobileViewID and MobileFormID hold ids as text. A reader may meet either ""
     * (the default) or null (if a setter stored null), so it should test for both.
     */
    public String RecordTypeID = "";
    public String MobileViewID = "";
    public String MobileFormID = "";

    /**
     * RecordID, LookupUsedModuleID and the two DocumentImages ids are unrelated fields here.
     * Setting one never fills or clears another.
     */
    public String RecordID = "";
    public String LookupUsedModuleID = "";
    public String DocumentImagesMobViewID = "";
    public String DocumentImagesMobileFormID = "";
    /**
     * LibraryModuleRecordID can be set whether or not IsLibrary is, because no method here reads
     * either of them.
     */
    public String LibraryModuleRecordID = "";

    /**
     * ChecklistID, ExecutedChecklistID and ChecklistEntryID are three separate text ids, and no
     * link between them is enforced.
     */
    public String ChecklistID = "";
    public String ExecutedChecklistID = "";
    /**
     * QRCodeFieldID is stored as text, with no check that it names an existing field.
     */
    public String QRCodeFieldID = "";

    //MODULE MENU
    public String MenuID = "";
    /**
     * MenuInternalName and MenuModuleName are separate from InternalName and ModuleName above.
     * Setting one pair never updates the other, so the two pairs can disagree.
     */
    public String MenuInternalName = "";
    public String MenuModuleName = "";

    public String CLRecordName = "";
    public String IsNextAssessmentDate = "";

    /**
     * IncludeAssignedToSignature and IncludeSharedWithSignature are held as text, not as booleans.
     * Like the fields around them, they start empty rather than null.
     */
    public String IncludeAssignedToSignature = "";

    public String IncludeSharedWithSignature = "";

    /**
     * SignatureUsers is one String. Nothing here splits it into parts or checks its format.
     */
    public String SignatureUsers = "";

    /**
     * IsNextAssessmentDate and NextAssessmentDate are separate fields. Setting the flag does not
     * require a date, and the date text is never parsed here.
     */
    public String NextAssessmentDate = "";

    public String ChecklistEntryID = "";

    /**
     * IsCompleted and CompletedOn are not kept in step, since setting one leaves the other
     * untouched. An instance can therefore hold a non-empty IsCompleted alongside an empty
     * CompletedOn.
     */
    public String IsCompleted = "";

    public String CompletedOn = "";

    public String IsHideLinkFromAppLeftMenu = "0";

    /**
     * IsLoadFirstViewRecord and MenuLinkLoadRecordViewActionTypeID start as "", not "0". A fresh
     * instance therefore matches neither "0" nor any other non-empty value.
     */
    public String IsLoadFirstViewRecord = "";

    public String MenuLinkLoadRecordViewActionTypeID = "";

    /**
     * WebFormTabID and MobileFormTabID are separate text ids. MobileFormTabID is not checked
     * against any MobileFormTab instance.
     */
    public String WebFormTabID = "";

    public String MobileFormTabID = "";

    /**
     * FieldName holds text only and is not tied to QRCodeFieldID or to the task field ids.
     */
    public String FieldName = "";

    /**
     * getIsTask and setIsTask put an Is prefix over the lowercase field isTask, as getIsSecure
     * does over isSecure. Because the field and accessor spellings differ, search for both when
     * renaming.
     */
    public String getIsTask() { return isTask; }
    public void setIsTask(String isTask) { this.isTask = isTask; }
    public String getAllowActivity() { return AllowActivity; }
    public void setAllowActivity(String AllowActivity) { this.AllowActivity = AllowActivity; }
    public String getAllowAuditing() { return AllowAuditing; }
    public void setAllowAuditing(String AllowAuditing) { this.AllowAuditing = AllowAuditing; }
    public String getAllowDocument() { return AllowDocument; }
    public void setAllowDocument(String AllowDocument) { this.AllowDocument = AllowDocument; }
    public String getAllowDuplicates() { return AllowDuplicates; }
    public void setAllowDuplicates(String AllowDuplicates) { this.AllowDuplicates = AllowDuplicates; }
    public String getAllowExport() { return AllowExport; }
    public void setAllowExport(String AllowExport) { this.AllowExport = AllowExport; }
    public String getAllowIMWall() { return AllowIMWall; }
    public void setAllowIMWall(String AllowIMWall) { this.AllowIMWall = AllowIMWall; }
    public String getAllowImage() { return AllowImage; }
    public void setAllowImage(String AllowImage) { this.AllowImage = AllowImage; }
    public String getAllowImport() { return AllowImport; }
    public void setAllowImport(String AllowImport) { this.AllowImport = AllowImport; }
    public String getAllowQuickCreate() { return AllowQuickCreate; }
    public void setAllowQuickCreate(String AllowQuickCreate) { this.AllowQuickCreate = AllowQuickCreate; }
    public String getAllowVideo() { return AllowVideo; }
    public void setAllowVideo(String AllowVideo) { this.AllowVideo = AllowVideo; }
    public String getAreaID() { return AreaID; }
    public void setAreaID(String AreaID) { this.AreaID = AreaID; }
    public String getAutoCreateChecklistIDs() { return AutoCreateChecklistIDs; }
    public void setAutoCreateChecklistIDs(String AutoCreateChecklistIDs) { this.AutoCreateChecklistIDs = AutoCreateChecklistIDs; }
    public String getAvailableInMobile() { return AvailableInMobile; }
    public void setAvailableInMobile(String AvailableInMobile) { this.AvailableInMobile = AvailableInMobile; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDescription() { return Description; }
    public void setDescription(String Description) { this.Description = Description; }
    public String getIconID() { return IconID; }
    public void setIconID(String IconID) { this.IconID = IconID; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsActivity() { return IsActivity; }
    public void setIsActivity(String IsActivity) { this.IsActivity = IsActivity; }
    public String getIsAllowChecklist() { return IsAllowChecklist; }
    public void setIsAllowChecklist(String IsAllowChecklist) { this.IsAllowChecklist = IsAllowChecklist; }
    public String getIsAllowChecklistAutoCreate() { return IsAllowChecklistAutoCreate; }
    public void setIsAllowChecklistAutoCreate(String IsAllowChecklistAutoCreate) { this.IsAllowChecklistAutoCreate = IsAllowChecklistAutoCreate; }
    public String getIsAllowChecklistExecution() { return IsAllowChecklistExecution; }
    public void setIsAllowChecklistExecution(String IsAllowChecklistExecution) { this.IsAllowChecklistExecution = IsAllowChecklistExecution; }
    public String getIsAllowEmailTagging() { return IsAllowEmailTagging; }
    public void setIsAllowEmailTagging(String IsAllowEmailTagging) { this.IsAllowEmailTagging = IsAllowEmailTagging; }
    public String getIsAllowTask() { return IsAllowTask; }
    public void setIsAllowTask(String IsAllowTask) { this.IsAllowTask = IsAllowTask; }
    public String getIsAllowTaskAutoCreate() { return IsAllowTaskAutoCreate; }
    public void setIsAllowTaskAutoCreate(String IsAllowTaskAutoCreate) { this.IsAllowTaskAutoCreate = IsAllowTaskAutoCreate; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsLibrary() { return IsLibrary; }
    public void setIsLibrary(String IsLibrary) { this.IsLibrary = IsLibrary; }
    public String getIsStaticModule() { return IsStaticModule; }
    public void setIsStaticModule(String IsStaticModule) { this.IsStaticModule = IsStaticModule; }
    public String getIsSubgrid() { return IsSubgrid; }
    public void setIsSubgrid(String IsSubgrid) { this.IsSubgrid = IsSubgrid; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getModuleName() { return ModuleName; }
    public void setModuleName(String ModuleName) { this.ModuleName = ModuleName; }
    public String getShowHelp() { return ShowHelp; }
    public void setShowHelp(String ShowHelp) { this.ShowHelp = ShowHelp; }
    public String getShowInModuleList() { return ShowInModuleList; }
    public void setShowInModuleList(String ShowInModuleList) { this.ShowInModuleList = ShowInModuleList; }
    public String getTaskDescriptionFieldID() { return TaskDescriptionFieldID; }
    public void setTaskDescriptionFieldID(String TaskDescriptionFieldID) { this.TaskDescriptionFieldID = TaskDescriptionFieldID; }
    public String getTaskTitleFieldID() { return TaskTitleFieldID; }
    public void setTaskTitleFieldID(String TaskTitleFieldID) { this.TaskTitleFieldID = TaskTitleFieldID; }
    /**
     * getIsSecure returns "0" on a fresh instance, but setIsSecure(null) stores null. A reader
     * cannot count on the default surviving.
     */
    public String getIsSecure() { return isSecure; }
    public void setIsSecure(String isSecure) { this.isSecure = isSecure; }
    public String getMenuDisplayName() { return MenuDisplayName; }
    public void setMenuDisplayName(String MenuDisplayName) { this.MenuDisplayName = MenuDisplayName; }
    public String getMenuLinkSettingsID() { return MenuLinkSettingsID; }
    public void setMenuLinkSettingsID(String MenuLinkSettingsID) { this.MenuLinkSettingsID = MenuLinkSettingsID; }
    public String getMenuLinkName() { return MenuLinkName; }
    public void setMenuLinkName(String MenuLinkName) { this.MenuLinkName = MenuLinkName; }
    /**
     * getMenuSelect and getIsMenuSelect read the same field, and setMenuSelect and setIsMenuSelect
     * write it. For example, setIsMenuSelect(true) followed by getMenuSelect() returns true.
     */
    public boolean getMenuSelect() { return MenuSelect; }
    public void setMenuSelect(boolean MenuSelect) { this.MenuSelect = MenuSelect; }
    public boolean getIsMenuSelect() { return MenuSelect; }
    public void setIsMenuSelect(boolean MenuSelect) { this.MenuSelect = MenuSelect; }
    /**
     * The boolean getters use a get prefix rather than is. They return a primitive, so a fresh
     * instance gives false and never null.
     */
    public boolean getIsMenuLink() { return IsMenuLink; }
    public void setIsMenuLink(boolean IsMenuLink) { this.IsMenuLink = IsMenuLink; }
    public String getMenuLinkTypeID() { return MenuLinkTypeID; }
    public void setMenuLinkTypeID(String MenuLinkTypeID) { this.MenuLinkTypeID = MenuLinkTypeID; }
    public String getExternalURL() { return ExternalURL; }
    public void setExternalURL(String ExternalURL) { this.ExternalURL = ExternalURL; }
    public String getRecordTypeID() { return RecordTypeID; }
    public void setRecordTypeID(String RecordTypeID) { this.RecordTypeID = RecordTypeID; }
    public String getMobileViewID() { return MobileViewID; }
    public void setMobileViewID(String MobileViewID) { this.MobileViewID = MobileViewID; }
    public String getMobileFormID() { return MobileFormID; }
    public void setMobileFormID(String MobileFormID) { this.MobileFormID = MobileFormID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
    public String getLookupUsedModuleID() { return LookupUsedModuleID; }
    public void setLookupUsedModuleID(String LookupUsedModuleID) { this.LookupUsedModuleID = LookupUsedModuleID; }
    public String getDocumentImagesMobViewID() { return DocumentImagesMobViewID; }
    public void setDocumentImagesMobViewID(String DocumentImagesMobViewID) { this.DocumentImagesMobViewID = DocumentImagesMobViewID; }
    public String getDocumentImagesMobileFormID() { return DocumentImagesMobileFormID; }
    public void setDocumentImagesMobileFormID(String DocumentImagesMobileFormID) { this.DocumentImagesMobileFormID = DocumentImagesMobileFormID; }
    public String getLibraryModuleRecordID() { return LibraryModuleRecordID; }
    public void setLibraryModuleRecordID(String LibraryModuleRecordID) { this.LibraryModuleRecordID = LibraryModuleRecordID; }
    public String getChecklistID() { return ChecklistID; }
    public void setChecklistID(String ChecklistID) { this.ChecklistID = ChecklistID; }
    public String getExecutedChecklistID() { return ExecutedChecklistID; }
    public void setExecutedChecklistID(String ExecutedChecklistID) { this.ExecutedChecklistID = ExecutedChecklistID; }
    public String getQRCodeFieldID() { return QRCodeFieldID; }
    public void setQRCodeFieldID(String QRCodeFieldID) { this.QRCodeFieldID = QRCodeFieldID; }
    public String getMenuID() { return MenuID; }
    public void setMenuID(String MenuID) { this.MenuID = MenuID; }
    public String getMenuInternalName() { return MenuInternalName; }
    public void setMenuInternalName(String MenuInternalName) { this.MenuInternalName = MenuInternalName; }
    public String getMenuModuleName() { return MenuModuleName; }
    public void setMenuModuleName(String MenuModuleName) { this.MenuModuleName = MenuModuleName; }
    public String getCLRecordName() { return CLRecordName; }
    public void setCLRecordName(String CLRecordName) { this.CLRecordName = CLRecordName; }
    public String getIsNextAssessmentDate() { return IsNextAssessmentDate; }
    public void setIsNextAssessmentDate(String IsNextAssessmentDate) { this.IsNextAssessmentDate = IsNextAssessmentDate; }
    public String getIncludeAssignedToSignature() { return IncludeAssignedToSignature; }
    public void setIncludeAssignedToSignature(String IncludeAssignedToSignature) { this.IncludeAssignedToSignature = IncludeAssignedToSignature; }
    public String getIncludeSharedWithSignature() { return IncludeSharedWithSignature; }
    public void setIncludeSharedWithSignature(String IncludeSharedWithSignature) { this.IncludeSharedWithSignature = IncludeSharedWithSignature; }
    public String getSignatureUsers() { return SignatureUsers; }
    public void setSignatureUsers(String SignatureUsers) { this.SignatureUsers = SignatureUsers; }
    public String getNextAssessmentDate() { return NextAssessmentDate; }
    public void setNextAssessmentDate(String NextAssessmentDate) { this.NextAssessmentDate = NextAssessmentDate; }
    public String getChecklistEntryID() { return ChecklistEntryID; }
    public void setChecklistEntryID(String ChecklistEntryID) { this.ChecklistEntryID = ChecklistEntryID; }
    public String getIsCompleted() { return IsCompleted; }
    public void setIsCompleted(String IsCompleted) { this.IsCompleted = IsCompleted; }
    public String getCompletedOn() { return CompletedOn; }
    public void setCompletedOn(String CompletedOn) { this.CompletedOn = CompletedOn; }
    /**
     * getIsHideLinkFromAppLeftMenu returns "0" on a fresh instance, unlike its empty-default
     * neighbours. An isEmpty() check therefore treats this field differently from them.
     */
    public String getIsHideLinkFromAppLeftMenu() { return IsHideLinkFromAppLeftMenu; }
    public void setIsHideLinkFromAppLeftMenu(String IsHideLinkFromAppLeftMenu) { this.IsHideLinkFromAppLeftMenu = IsHideLinkFromAppLeftMenu; }
    public String getIsLoadFirstViewRecord() { return IsLoadFirstViewRecord; }
    public void setIsLoadFirstViewRecord(String IsLoadFirstViewRecord) { this.IsLoadFirstViewRecord = IsLoadFirstViewRecord; }
    public String getMenuLinkLoadRecordViewActionTypeID() { return MenuLinkLoadRecordViewActionTypeID; }
    public void setMenuLinkLoadRecordViewActionTypeID(String MenuLinkLoadRecordViewActionTypeID) { this.MenuLinkLoadRecordViewActionTypeID = MenuLinkLoadRecordViewActionTypeID; }
    public String getWebFormTabID() { return WebFormTabID; }
    public void setWebFormTabID(String WebFormTabID) { this.WebFormTabID = WebFormTabID; }
    public String getMobileFormTabID() { return MobileFormTabID; }
    public void setMobileFormTabID(String MobileFormTabID) { this.MobileFormTabID = MobileFormTabID; }
    /**
     * setFieldName, like the other setters, accepts null and replaces the empty default. After
     * that, calling isEmpty() on the getter's result throws NullPointerException.
     */
    public String getFieldName() { return FieldName; }
    public void setFieldName(String FieldName) { this.FieldName = FieldName; }
}
