package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Declares no serialVersionUID, so adding, removing or retyping a property changes the computed
 * one and previously serialized copies no longer read back.
 */
class Module : Serializable {

    /**
     * Properties from here through TaskTitleFieldID stay null until set; readers must handle null,
     * unlike the defaulted properties below.
     */
    var isTask: String? = null

    var AllowActivity: String? = null

    var AllowAuditing: String? = null

    var AllowDocument: String? = null

    var AllowDuplicates: String? = null

    var AllowExport: String? = null

    var AllowIMWall: String? = null

    var AllowImage: String? = null

    var AllowImport: String? = null

    var AllowQuickCreate: String? = null

    var AllowVideo: String? = null

    var AreaID: String? = null

    var AutoCreateChecklistIDs: String? = null

    var AvailableInMobile: String? = null

    var CreatedBy: String? = null

    var CreatedOn: String? = null

    var DeletedBy: String? = null

    var DeletedOn: String? = null

    var Description: String? = null

    var IconID: String? = null

    var InternalName: String? = null

    var IsActive: String? = null

    var IsActivity: String? = null

    var IsAllowChecklist: String? = null

    var IsAllowChecklistAutoCreate: String? = null

    var IsAllowChecklistExecution: String? = null

    var IsAllowEmailTagging: String? = null

    var IsAllowTask: String? = null

    var IsAllowTaskAutoCreate: String? = null

    var IsDeleted: String? = null

    var IsLibrary: String? = null

    var IsStaticModule: String? = null

    var IsSubgrid: String? = null

    var IsSystem: String? = null

    var ModifiedBy: String? = null

    var ModifiedOn: String? = null

    var ModuleID: String? = null

    var ModuleName: String? = null

    var ShowHelp: String? = null

    var ShowInModuleList: String? = null

    var TaskDescriptionFieldID: String? = null

    var TaskTitleFieldID: String? = null

    /**
     * Starts as "0" rather than empty, as does IsHideLinkFromAppLeftMenu, so a fresh instance
     * reads "0" for both.
     */
    var isSecure: String = "0"

    var MenuDisplayName: String = ""

    var MenuLinkSettingsID: String = ""
    var MenuLinkName: String = ""

    /**
     * MenuSelect and IsMenuLink are the only Booleans; every other flag is a string and must be
     * compared as text.
     */
    var MenuSelect: Boolean = false
    var IsMenuLink: Boolean = false

    var MenuLinkTypeID: String = ""
    var ExternalURL: String = ""

    var RecordTypeID: String = ""
    var MobileViewID: String = ""
    var MobileFormID: String = ""

    var RecordID: String = ""
    var LookupUsedModuleID: String = ""
    var DocumentImagesMobViewID: String = ""
    var DocumentImagesMobileFormID: String = ""
    var LibraryModuleRecordID: String = ""

    var ChecklistID: String = ""
    var ExecutedChecklistID: String = ""
    var QRCodeFieldID: String = ""

    //MODULE MENU
    var MenuID: String = ""
    var MenuInternalName: String = ""
    var MenuModuleName: String = ""

    var CLRecordName: String = ""
    var IsNextAssessmentDate: String = ""

    var IncludeAssignedToSignature: String = ""

    var IncludeSharedWithSignature: String = ""

    var SignatureUsers: String = ""

    var NextAssessmentDate: String = ""

    var ChecklistEntryID: String = ""

    var IsCompleted: String = ""

    var CompletedOn: String = ""

    var IsHideLinkFromAppLeftMenu: String = "0"

    var IsLoadFirstViewRecord: String = ""

    var MenuLinkLoadRecordViewActionTypeID: String = ""

    var WebFormTabID: String = ""

    var MobileFormTabID: String = ""

    var FieldName: String = ""
}
