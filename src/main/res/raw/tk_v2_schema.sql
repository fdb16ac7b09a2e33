CREATE TABLE IF NOT EXISTS AppHomeMainSettings (
    AppHomeMainSettingsID TEXT PRIMARY KEY,
    MenuItemFontName TEXT,
    MenuItemFontColor TEXT,
    MenuItemFontSize TEXT,
    MenuItemBackgroundColorSingle TEXT,
    MenuItemBackgroundColorMulti TEXT,
    HomeScreenBackgroundColor TEXT,
    IsHideMenuItemText TEXT,
    MobileColumnLayout TEXT,
    MobileLogoURL TEXT,
    TabletColumnLayout TEXT,
    TabletLogoURL TEXT,
    PoweredByLogoMode TEXT,
    SettingMenuBackgroundColor TEXT,
    SettingMenuPosition TEXT,
    SettingIconTextFontColor TEXT,
    PrivacyPolicyURL TEXT,
    IsHideSettingMenuText TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsHideMainLogo TEXT,
    IsHideNavigationBar TEXT,
    PoweredByPosition TEXT,
    MobileBackgroundImageURL TEXT,
    TabletBackgroundImageURL TEXT
);

CREATE TABLE IF NOT EXISTS AppHomeModuleIconSettings (
    AppHomeModuleIconSettingsID TEXT PRIMARY KEY,
    ModuleID TEXT,
    IsCustomMenuIcon TEXT,
    CustomListIconURL TEXT,
    CustomGridIconURL TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsAppMenuLink TEXT,
    SortOrder TEXT
);

CREATE TABLE IF NOT EXISTS CarePlanSettings (
    CarePlanSettingsID TEXT PRIMARY KEY,
    FieldName TEXT,
    FieldValue TEXT,
    CanDownloadableToMobile TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistEntry (
    ChecklistEntryID TEXT PRIMARY KEY,
    ChecklistID TEXT,
    ModuleID TEXT,
    RecordID TEXT,
    ChecklistKPITotal TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsCompleted TEXT,
    CompletedBy TEXT,
    CompletedOn TEXT,
    IsNotesAccepted TEXT,
    NotesAcceptedBy TEXT,
    NotesAcceptedOn TEXT,
    SignatureUsers TEXT,
    NextAssessmentDate TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistEntryComments (
    ChecklistEntryCommentsID TEXT PRIMARY KEY,
    ChecklistEntryID TEXT,
    ChecklistID TEXT,
    Comments TEXT,
    IsDeleted TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistEntryCoreMultiple (
    ChecklistEntryCoreMultipleID TEXT PRIMARY KEY,
    ChecklistEntryCoreID TEXT,
    CoreValue TEXT,
    IsDeleted TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistEntryCoreValues (
    ChecklistEntryCoreID TEXT PRIMARY KEY,
    ChecklistEntryID TEXT,
    ChecklistID TEXT,
    ChecklistFieldID TEXT,
    CoreValue TEXT,
    IsDeleted TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistEntryQuesAns (
    ChecklistEntryQuesID TEXT PRIMARY KEY,
    ChecklistEntryID TEXT,
    ChecklistQuestionID TEXT,
    RowNo TEXT,
    AnswerText TEXT,
    AnswerIsMandatory TEXT,
    PhotoLocation TEXT,
    PhotoIsMandatory TEXT,
    CommentsText TEXT,
    CommentIsMandatory TEXT,
    IsFlag TEXT,
    CheckListRulesID TEXT,
    IsHidden TEXT,
    IsDeleted TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    IsLocal TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistEntryQuesMultiple (
    ChecklistEntryQuesMultipleID TEXT PRIMARY KEY,
    ChecklistEntryQuesID TEXT,
    ListValueID TEXT,
    IsDeleted TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistEntryQuesSignatures (
    ChecklistEntryQuesSignID TEXT PRIMARY KEY,
    ChecklistEntryID TEXT,
    ChecklistEntryQuesID TEXT,
    ChecklistID TEXT,
    ChecklistQuestionID TEXT,
    SignatureImageURL TEXT,
    SignatureName TEXT,
    IsDeleted TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistEntrySignatures (
    ChecklistEntrySignID TEXT PRIMARY KEY,
    ChecklistEntryID TEXT,
    ChecklistID TEXT,
    UserID TEXT,
    SignatureImageURL TEXT,
    SignatureByName TEXT,
    SignedOn TEXT,
    SignTypeId TEXT,
    IsDeleted TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS CheckListExecutionSettings (
    CheckListExecutionSettingsID TEXT PRIMARY KEY,
    ModuleID TEXT,
    SecurityRoleIDs TEXT,
    SecurityUserIDs TEXT,
    IsActive TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistFields (
    ChecklistFieldID TEXT PRIMARY KEY,
    ChecklistID TEXT,
    FieldLabelName TEXT,
    FieldSubTypeID TEXT,
    FieldLabelDescription TEXT,
    IsMandatory TEXT,
    RowNo TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsAllowVideo TEXT,
    AllowedFileTypes TEXT,
    AllowedMaximumSize TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistFieldType (
    ChecklistFieldTypeID TEXT PRIMARY KEY,
    ChecklistFieldTypeName TEXT,
    FieldTypeID TEXT,
    FieldSubTypeID TEXT,
    SortOrder TEXT,
    MinValue TEXT,
    MaxValue TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistFixedList (
    ChecklistFixedListID TEXT PRIMARY KEY,
    ChecklistID TEXT,
    FixedListName TEXT,
    ChecklistFieldID TEXT,
    ListID TEXT,
    IsToggleSwitch TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistHeader (
    ChecklistHeaderID TEXT PRIMARY KEY,
    ChecklistID TEXT,
    RowNo TEXT,
    ChecklistHeaderName TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistKPIWeightage (
    ChecklistKPIWeightageID TEXT PRIMARY KEY,
    ChecklistID TEXT,
    ParameterName TEXT,
    KPITitle TEXT,
    KPIColour TEXT,
    FromValue TEXT,
    ToValue TEXT,
    RowNo TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistNotes (
    CheckListNotesID TEXT PRIMARY KEY,
    ChecklistID TEXT,
    NotesType TEXT,
    NotesDescription TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistQuesRules (
    ChecklistQuesRulesID TEXT PRIMARY KEY,
    ChecklistID TEXT,
    ChecklistHeaderID TEXT,
    ChecklistQuestionID TEXT,
    Rules TEXT,
    ChecklistRuleDescription TEXT,
    RulesValues TEXT,
    MaximumValue TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistQuestion (
    ChecklistQuestionID TEXT PRIMARY KEY,
    ChecklistID TEXT,
    ChecklistHeaderID TEXT,
    RowNo TEXT,
    QuestionText TEXT,
    ChecklistQuestionTypeID TEXT,
    IsMandatory TEXT,
    IsPhotoRequired TEXT,
    IsCommentsRequired TEXT,
    IsRules TEXT,
    ChecklistFixedListID TEXT,
    Weightage TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ChecklistQuestionType (
    ChecklistQuestionTypeID TEXT PRIMARY KEY,
    QuestionTypeName TEXT,
    FieldTypeID TEXT,
    FieldSubTypeID TEXT,
    SortOrder TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS Condition (
    ConditionID TEXT PRIMARY KEY,
    Text TEXT,
    InternalText TEXT,
    SQLReplaceText TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ConditionFieldType (
    ConditionFieldTypeID TEXT PRIMARY KEY,
    ConditionID TEXT,
    FieldTypeID TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ConnnectionLogDetails (
    ConnnectionLogDetailsID TEXT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS EmailTaggingFieldMapping (
    EmailTaggingFieldMappingID TEXT PRIMARY KEY,
    EmailTaggingSettingsID TEXT,
    SourceModuleID TEXT,
    TargetModuleID TEXT,
    SourceModuleFieldID TEXT,
    TargetModuleFieldID TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS EmailTaggingSettings (
    EmailTaggingSettingsID TEXT PRIMARY KEY,
    ModuleID TEXT,
    InboxEmail TEXT,
    UserName TEXT,
    Password TEXT,
    IsCreateRecord TEXT,
    IsTagEmail TEXT,
    IsMergeDuplicates TEXT,
    IsShowDuplicatesInView TEXT,
    IsMobile TEXT,
    IsActive TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS Field (
    FieldID TEXT PRIMARY KEY,
    ModuleID TEXT,
    FieldName TEXT,
    InternalName TEXT,
    Description TEXT,
    FieldTypeID TEXT,
    FieldSubTypeID TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    IsActive TEXT,
    IsRequired TEXT,
    IsReadOnly TEXT,
    FieldLength TEXT,
    DecimalPlace TEXT,
    DefaultValue TEXT,
    FieldFormat TEXT,
    MinValue TEXT,
    MaxValue TEXT,
    IsCommaSeperated TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    AllowedFileTypes TEXT,
    AllowedFileSize TEXT,
    FileSizeTypeID TEXT,
    IsIncludeVideos TEXT,
    DisplayOption TEXT,
    RecommendedDimension TEXT,
    AssociatedFieldID TEXT,
    IsAuditRequired TEXT,
    IsAllowManualEntry TEXT,
    IsAllowAutoGrow TEXT,
    HTMLTextDescription TEXT,
    SymbolID TEXT,
    ShowSymbolInField TEXT,
    ShowCurrentLocation TEXT,
    IsEnableDirections TEXT,
    SearchDistance TEXT,
    LabelName TEXT,
    Alignment TEXT,
    ShowLabel TEXT,
    MobileFieldAlignment TEXT,
    IconText TEXT,
    IconID TEXT,
    TabID TEXT,
    MenuLinkSettingsID TEXT,
    ShowAsButton TEXT,
    HideLableText TEXT,
    ShowImageAsButton TEXT,
    ImageButtonURL TEXT,
    IsShowCoordinateValues TEXT
);

CREATE TABLE IF NOT EXISTS FieldList (
    FieldListID TEXT PRIMARY KEY,
    FieldID TEXT,
    ListID TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    ParentlistFieldID TEXT,
    IsChildList TEXT
);

CREATE TABLE IF NOT EXISTS FieldLookup (
    FieldLookupID TEXT PRIMARY KEY,
    FieldID TEXT,
    ModuleID TEXT,
    IsMultiselect TEXT,
    IsAdd TEXT,
    AssociatedViewID TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    SecurityRoleID TEXT,
    UserID TEXT,
    IsAllowAutoComplete TEXT,
    IsContainsWith TEXT,
    IsStartsWith TEXT,
    NoofSuggestionLength TEXT,
    IsSetDefaultValue TEXT,
    LookupModuleRecordID TEXT
);

CREATE TABLE IF NOT EXISTS FieldLookUpFieldAssignment (
    FieldLookUpFieldAssignmentID TEXT PRIMARY KEY,
    FieldID TEXT,
    ModuleFieldID TEXT,
    AssignToFieldID TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS FieldOption (
    FieldOptionID TEXT PRIMARY KEY,
    FieldID TEXT,
    Value1 TEXT,
    Value2 TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    DefaultValue TEXT,
    ImageYesURL TEXT,
    ImageNoURL TEXT
);

CREATE TABLE IF NOT EXISTS FieldQRCode (
    FieldQRCodeID TEXT PRIMARY KEY,
    FieldID TEXT,
    QRCodeInputTypeID TEXT,
    IsShowTextBox TEXT,
    MappingFieldIDs TEXT,
    SeparationSymbolID TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS FieldReaction (
    FieldReactionID TEXT PRIMARY KEY,
    CreatedBy TEXT,
    CreatedOn TEXT,
    DeletedBy TEXT,
    DeletedOn TEXT,
    IsDeleted TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    FieldID TEXT,
    ReactionID TEXT,
    LabelName1 TEXT,
    LabelName2 TEXT,
    IconURL1 TEXT,
    IconURL2 TEXT,
    IsShowLabel TEXT,
    Alignment TEXT
);

CREATE TABLE IF NOT EXISTS FieldSubType (
    FieldSubTypeID TEXT PRIMARY KEY,
    FieldTypeID TEXT,
    FieldSubTypeName TEXT,
    InternalName TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS FieldType (
    FieldTypeID TEXT PRIMARY KEY,
    FieldTypeName TEXT,
    InternalName TEXT,
    IconID TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS FileSizeType (
    FileSizeTypeID TEXT PRIMARY KEY,
    Name TEXT,
    InternalName TEXT,
    ByteValue TEXT,
    SortOrder TEXT,
    Description TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS Filter (
    FilterID TEXT PRIMARY KEY,
    FilterFor TEXT,
    ReferenceID TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS FilterCondition (
    FilterConditionID TEXT PRIMARY KEY,
    FilterID TEXT,
    FieldID TEXT,
    ConditionID TEXT,
    SequenceNo TEXT,
    ValueType TEXT,
    IsJoinAnd TEXT,
    FilterType TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS FilterConditionValue (
    FilterConditionValueID TEXT PRIMARY KEY,
    FilterConditionID TEXT,
    SequenceNo TEXT,
    Value TEXT,
    ReferenceID TEXT,
    ExcludeYear TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    Value1 TEXT,
    IsSecurityRole TEXT
);

CREATE TABLE IF NOT EXISTS FilterFunction (
    FilterFunctionID TEXT PRIMARY KEY,
    FilterFunctionText TEXT,
    InternalText TEXT,
    SQLReplaceText TEXT,
    IsDynamic TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS FilterFunctionFieldTypeMapping (
    FilterFunctionFieldTypeMappingID TEXT PRIMARY KEY,
    FilterFunctionID TEXT,
    FieldTypeID TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS FixedListMasterChildAssignment (
    FixedListMasterChildAssignmentID TEXT PRIMARY KEY,
    FieldID TEXT,
    ParentListValueID TEXT,
    ChildListValueID TEXT,
    IsActive TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS GlobalFileFormat (
    GlobalFileFormatID TEXT PRIMARY KEY,
    Name TEXT,
    InternalName TEXT,
    Extension TEXT,
    Description TEXT,
    FormatType TEXT,
    SortOrder TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS GlobalSettings (
    GlobalSettingsID TEXT PRIMARY KEY,
    AppFieldTitleFontName TEXT,
    AppFieldTitleFontColor TEXT,
    AppFieldTitleFontSize TEXT,
    AppFieldValueFontName TEXT,
    AppFieldValueFontColor TEXT,
    AppFieldValueFontSize TEXT,
    AppFieldOutlineBorderColor TEXT,
    AppFieldOutlineBorderFocusColor TEXT,
    AppIMWALLFontName TEXT,
    AppIMWALLFontColor TEXT,
    AppIMWALLFontSize TEXT,
    AppHeaderBackgroundColor TEXT,
    AppTabBackgroundColor TEXT,
    AppSectionBackgroundColor TEXT,
    AppFloatingButtonBackgroundColor TEXT,
    IsActive TEXT,
    IsDefault TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsEnableDynamicAppHomePage TEXT,
    IsBrandingColorEnabledProgressBar TEXT
);

CREATE TABLE IF NOT EXISTS IMWall (
    IMWallID TEXT PRIMARY KEY,
    IMWallName TEXT,
    ModuleID TEXT,
    RecordID TEXT,
    ModuleInternalName TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    ActionType TEXT,
    FileType TEXT,
    FileURL TEXT,
    Comments TEXT,
    FileName TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS List (
    ListID TEXT PRIMARY KEY,
    ListName TEXT,
    Description TEXT,
    IsMultiselect TEXT,
    IsGlobal TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsSystem TEXT
);

CREATE TABLE IF NOT EXISTS ListValue (
    ListValueID TEXT PRIMARY KEY,
    ListID TEXT,
    ValueField TEXT,
    TextField TEXT,
    SortOrder TEXT,
    IsDefault TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    Weightage TEXT,
    GlobalListValueID TEXT,
    ColorCode TEXT
);

CREATE TABLE IF NOT EXISTS LogDetails (
    LogDetailsID TEXT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS LoginInfo (
    LoginID TEXT PRIMARY KEY,
    ModuleID TEXT,
    UserID TEXT,
    Username TEXT,
    LoginModeID TEXT,
    LoginModeName TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsReadOnly TEXT
);

CREATE TABLE IF NOT EXISTS Logins (
    LoginID TEXT PRIMARY KEY,
    ModuleID TEXT,
    RecordID TEXT,
    Username TEXT,
    FirstName TEXT,
    SurName TEXT,
    UserFullName TEXT,
    LoginModeID TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    CreatedOn TEXT,
    ModifiedOn TEXT,
    IsReadOnly TEXT,
    IsDeleted TEXT
);

CREATE TABLE IF NOT EXISTS MenuLinkSettings (
    MenuLinkSettingsID TEXT PRIMARY KEY,
    MenuLinkName TEXT,
    MenuLinkIconID TEXT,
    MenuLinkTypeID TEXT,
    AreaID TEXT,
    ExternalURL TEXT,
    IsAvailableForMobile TEXT,
    SecurityRoleID TEXT,
    UserID TEXT,
    RecordTypeID TEXT,
    ModuleID TEXT,
    MobileViewID TEXT,
    MobileFormID TEXT,
    RecordID TEXT,
    LookupUsedModuleID TEXT,
    DocumentImagesMobViewID TEXT,
    DocumentImagesMobileFormID TEXT,
    LibraryModuleRecordID TEXT,
    ChecklistID TEXT,
    ExecutedChecklistID TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    ActivityModuleModuleID TEXT,
    QRCodeFieldID TEXT,
    IsHideLinkFromAppLeftMenu TEXT,
    IsLoadFirstViewRecord TEXT,
    MenuLinkLoadRecordViewActionTypeID TEXT,
    WebFormTabID TEXT,
    MobileFormTabID TEXT
);

CREATE TABLE IF NOT EXISTS MenuLinkType (
    MenuLinkTypeID TEXT PRIMARY KEY,
    MenuLinkTypeName TEXT,
    SortOrder TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS MobileForm (
    MobileFormID TEXT PRIMARY KEY,
    ModuleID TEXT,
    FormName TEXT,
    InternalName TEXT,
    Description TEXT,
    ColumnInLayout TEXT,
    IsClassicLabel TEXT,
    ShowIMWall TEXT,
    ShowActivity TEXT,
    SortOrder TEXT,
    IsQuick TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    IsMobileView TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    ShowInContextMenu TEXT,
    IsDisplayFloatingButtonEnabled TEXT,
    IMWallPageSize TEXT
);

CREATE TABLE IF NOT EXISTS MobileFormField (
    MobileFormFieldID TEXT PRIMARY KEY,
    MobileFormSectionID TEXT,
    FieldID TEXT,
    FieldName TEXT,
    ColumnNo TEXT,
    RowNo TEXT,
    IsVisible TEXT,
    IsReadOnly TEXT,
    IsRequired TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsSubgrid TEXT,
    IsAuditRequired TEXT,
    IsAllowManualEntry TEXT,
    IsAllowAutoGrow TEXT,
    IsShowLabelText TEXT,
    ImagePositionID TEXT,
    ImageLabelRows TEXT,
    IsOutlineBorder TEXT,
    OutlineBorderColor TEXT,
    OutlineBorderSize TEXT,
    IsIncreaseFontSize TEXT,
    FontSize TEXT,
    FontColor TEXT
);

CREATE TABLE IF NOT EXISTS MobileFormSection (
    MobileFormSectionID TEXT PRIMARY KEY,
    MobileFormTabID TEXT,
    SectionName TEXT,
    InternalName TEXT,
    Description TEXT,
    SortOrder TEXT,
    ColumnInSection TEXT,
    FieldFocusID TEXT,
    IsHeaderHidden TEXT,
    IsVisible TEXT,
    IsCollapsed TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS MobileFormTab (
    MobileFormTabID TEXT PRIMARY KEY,
    MobileFormID TEXT,
    TabName TEXT,
    InternalName TEXT,
    Description TEXT,
    SortOrder TEXT,
    IsVisible TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS MobileLibraries (
    MobileLibrariesID TEXT PRIMARY KEY,
    ModuleID TEXT,
    ModuleInternalName TEXT,
    RecordID TEXT,
    MobileFormFieldID TEXT,
    FileType TEXT,
    LocalFilePath TEXT,
    IsDeleted TEXT
);

CREATE TABLE IF NOT EXISTS MobileSubgrid (
    MobileSubgridID TEXT PRIMARY KEY,
    ParentModuleID TEXT,
    ParentFieldID TEXT,
    MobileSubgridModuleID TEXT,
    FieldSubTypeID TEXT,
    LinkedModuleID TEXT,
    LinkedModuleViewID TEXT,
    MobileSubgridName TEXT,
    InternalName TEXT,
    Description TEXT,
    Rows TEXT,
    Columns TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsMultiselect TEXT,
    IsShowSerialNo TEXT,
    IsAdd TEXT,
    IsEdit TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsLinkedModule TEXT,
    LinkedMobileSubgridIDs TEXT,
    IsShowCommonItems TEXT,
    IsEditOnIconClick TEXT,
    IsUpdateCorefield TEXT,
    SubgridFieldID TEXT,
    CoreFieldID TEXT,
    IsEnableRowReOrder TEXT,
    MaximumRowsLimit TEXT,
    LinkedMobileLookupID TEXT,
    IsShowFilter TEXT,
    IsAllowPaging TEXT
);

CREATE TABLE IF NOT EXISTS MobileSubgridColumn (
    MobileSubgridColumnID TEXT PRIMARY KEY,
    MobileSubgridID TEXT,
    ColumnNo TEXT,
    Width TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS MobileSubgridField (
    MobileSubgridFieldID TEXT PRIMARY KEY,
    MobileSubgridID TEXT,
    MobileSubgridColumnID TEXT,
    FieldID TEXT,
    SourceFieldID TEXT,
    AssignToFieldID TEXT,
    IsAutoCreate TEXT,
    IsReadonly TEXT,
    IsReferenced TEXT,
    RowNo TEXT,
    ColumnNo TEXT,
    RowSpan TEXT,
    ColumnSpan TEXT,
    Alignment TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsAllowSubTotal TEXT,
    IsVisible TEXT
);

CREATE TABLE IF NOT EXISTS MobileView (
    MobileViewID TEXT PRIMARY KEY,
    ModuleID TEXT,
    ViewName TEXT,
    InternalName TEXT,
    Description TEXT,
    IsShowinContextMenu TEXT,
    ViewOrder TEXT,
    AssociatedMobileFormID TEXT,
    AssociatedTabletFormID TEXT,
    IsActive TEXT,
    IsDefault TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsShowLocationPin TEXT,
    IsQRScannerShow TEXT,
    QRCodeGeneratorFieldID TEXT
);

CREATE TABLE IF NOT EXISTS MobileViewList (
    MobileViewListID TEXT PRIMARY KEY,
    MobileViewTabID TEXT,
    IsShowAlphabets TEXT,
    SortByFieldID TEXT,
    SortByAsc TEXT,
    OddRowColor TEXT,
    EvenRowColor TEXT,
    ListType TEXT,
    Rows TEXT,
    Columns TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS MobileViewListColumn (
    MobileViewListColumnID TEXT PRIMARY KEY,
    MobileViewListID TEXT,
    ColumnNumber TEXT,
    Width TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS MobileViewListField (
    MobileViewListFieldID TEXT PRIMARY KEY,
    MobileViewListID TEXT,
    FieldID TEXT,
    Label TEXT,
    FieldType TEXT,
    RowNo TEXT,
    ColumnNo TEXT,
    ColSpan TEXT,
    RowSpan TEXT,
    Alignment TEXT,
    FontName TEXT,
    FontSize TEXT,
    FontColor TEXT,
    TitleFontName TEXT,
    TitleFontSize TEXT,
    TitleFontColor TEXT,
    TitleAlignment TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsEnableBriefFull TEXT,
    NoofWords TEXT,
    ReadMore TEXT,
    IsAllowImagePreview TEXT,
    IsHideFieldTitle TEXT,
    IsAllowAutoGrow TEXT
);

CREATE TABLE IF NOT EXISTS MobileViewListGroup (
    MobileViewListGroupID TEXT PRIMARY KEY,
    MobileViewListID TEXT,
    GroupByFieldID TEXT,
    IsShowCount TEXT,
    IsCollapsed TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS MobileViewTab (
    MobileViewTabID TEXT PRIMARY KEY,
    MobileViewID TEXT,
    TabName TEXT,
    InternalName TEXT,
    Description TEXT,
    SortOrder TEXT,
    IsVisible TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsCustom TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    IsFilterVisible TEXT,
    IsFilterPinned TEXT
);

CREATE TABLE IF NOT EXISTS Module (
    ModuleID TEXT PRIMARY KEY,
    ModuleName TEXT,
    InternalName TEXT,
    Description TEXT,
    IconID TEXT,
    AreaID TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    IsActivity TEXT,
    ShowHelp TEXT,
    AllowIMWall TEXT,
    AllowActivity TEXT,
    AllowDocument TEXT,
    AllowImage TEXT,
    AllowVideo TEXT,
    AllowQuickCreate TEXT,
    AllowDuplicates TEXT,
    AllowExport TEXT,
    AllowImport TEXT,
    AllowAuditing TEXT,
    AvailableInMobile TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    ShowInModuleList TEXT,
    IsSubgrid TEXT,
    IsAllowChecklist TEXT,
    IsLibrary TEXT,
    IsStaticModule TEXT,
    IsAllowTask TEXT,
    IsAllowTaskAutoCreate TEXT,
    TaskTitleFieldID TEXT,
    TaskDescriptionFieldID TEXT,
    IsAllowChecklistAutoCreate TEXT,
    AutoCreateChecklistIDs TEXT,
    IsAllowEmailTagging TEXT,
    IsAllowChecklistExecution TEXT
);

CREATE TABLE IF NOT EXISTS ModuleCheckLists (
    ModuleCheckListID TEXT PRIMARY KEY,
    ModuleID TEXT,
    ChecklistID TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ModuleCopyDataLogs (
    CopyDataLogsID TEXT PRIMARY KEY,
    SourceModuleID TEXT,
    SourceRecordID TEXT,
    TargetModuleID TEXT,
    TargetRecordID TEXT,
    LogActionType TEXT,
    ActionComments TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    IsLocal TEXT,
    TriggerBuilderID TEXT
);

CREATE TABLE IF NOT EXISTS ModuleCustomActivity (
    ModuleCustomActivityID TEXT PRIMARY KEY,
    ModuleID TEXT,
    ActivityModuleID TEXT,
    IsShowinContextMenu TEXT,
    SortOrder TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS ModuleTaskAction (
    ModuleTaskActionID TEXT PRIMARY KEY,
    ModuleID TEXT,
    TaskActionID TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS Organisation (
    OrganisationID TEXT PRIMARY KEY,
    OrganisationName TEXT,
    RegistrationNumber TEXT,
    VATNumber TEXT,
    Address TEXT,
    PhoneNumber TEXT,
    SiteTitle TEXT,
    SiteCoreURL TEXT,
    LoginModeID TEXT,
    SPSiteURL TEXT,
    SPAdminUserName TEXT,
    SPAdminPassword TEXT,
    SPSubSiteName TEXT,
    TaskListName TEXT,
    MSTeamsName TEXT,
    MSTeamsAdminUsername TEXT,
    MSTeamsAdminUserPassword TEXT,
    ADHostName TEXT,
    ADDomainName TEXT,
    PhoneSplashLogoURL TEXT,
    TabletSplashLogoeURL TEXT,
    IsSPTaskSyncEnabled TEXT,
    IsEnableSSO TEXT,
    IsSystem TEXT,
    IsActive TEXT,
    IsMSTeamsSyncEnabled TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    SiteCollectionURL TEXT
);

CREATE TABLE IF NOT EXISTS PushNotifications (
    PushNotificationID TEXT PRIMARY KEY,
    ModuleID TEXT,
    RecordID TEXT,
    ActivityModuleID TEXT,
    ActivityModulePKID TEXT,
    UserID TEXT,
    NotificationTypeID TEXT,
    NotificationTitle TEXT,
    NotificationText TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    IsRead TEXT,
    ReadOn TEXT,
    IsArchived TEXT,
    ArchivedOn TEXT,
    FileType TEXT,
    IMWallCreatedOn TEXT,
    ActualComments TEXT,
    ModuleIconURL TEXT,
    NotificationTypeIconURL TEXT,
    IsSent TEXT,
    SentOn TEXT,
    IsCustomNotification TEXT,
    IsDeleted TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS Reaction (
    ReactionID TEXT PRIMARY KEY,
    CreatedBy TEXT,
    CreatedOn TEXT,
    DeletedBy TEXT,
    DeletedOn TEXT,
    IsDeleted TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    ReactionName TEXT,
    IconFileName1 TEXT,
    IconFileName2 TEXT,
    IsActive TEXT
);

CREATE TABLE IF NOT EXISTS ReactionHistory (
    ReactionHistoryID TEXT PRIMARY KEY,
    CreatedBy TEXT,
    CreatedOn TEXT,
    DeletedBy TEXT,
    DeletedOn TEXT,
    IsDeleted TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    ModuleID TEXT,
    FieldID TEXT,
    FieldReactionID TEXT,
    ReactionID TEXT,
    ReactedOn TEXT,
    ReactedBy TEXT,
    RecordID TEXT,
    IsLocal TEXT
);

CREATE TABLE IF NOT EXISTS SaveOnType (
    SaveOnTypeID TEXT PRIMARY KEY,
    SaveOnTypeName TEXT,
    InternalName TEXT,
    ControlType TEXT,
    IsActive TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS SecurityFieldRole (
    SecurityFieldRoleID TEXT PRIMARY KEY,
    SecurityRoleID TEXT,
    ModuleID TEXT,
    FieldID TEXT,
    IsViewable TEXT,
    IsEditable TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS SecurityFormRole (
    SecurityFormRoleID TEXT PRIMARY KEY,
    SecurityRoleID TEXT,
    ModuleID TEXT,
    FormID TEXT,
    IsInsertable TEXT,
    IsEditable TEXT,
    IsDeletable TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS SecurityRole (
    SecurityRoleID TEXT PRIMARY KEY,
    SecurityRoleName TEXT,
    OrganizationID TEXT,
    IsActive TEXT,
    IsSystem TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS SecuritySubgridRole (
    SecuritySubgridRoleId TEXT PRIMARY KEY,
    SubgridID TEXT,
    AddableSecurityRoleIds TEXT,
    EditableSecurityRoleIds TEXT,
    DeleteSecurityRoleIds TEXT,
    IsAddable TEXT,
    IsEditable TEXT,
    IsDeleteable TEXT,
    IsMobileSubgrid TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS SecurityViewRole (
    SecurityViewRoleID TEXT PRIMARY KEY,
    SecurityRoleID TEXT,
    ModuleID TEXT,
    ViewID TEXT,
    IsViewable TEXT,
    IsImportable TEXT,
    IsExportable TEXT,
    IsDeletable TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS Settings (
    SettingsID TEXT PRIMARY KEY,
    FieldName TEXT,
    FieldValue TEXT,
    CreatedOn TEXT,
    ModifiedOn TEXT,
    IsDeleted TEXT
);

CREATE TABLE IF NOT EXISTS SharePointAuditLog (
    SharePointAuditLogID TEXT PRIMARY KEY,
    ActionName TEXT,
    Description TEXT,
    SharePointSiteURL TEXT,
    SharePointListName TEXT,
    UserEmail TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT
);

CREATE TABLE IF NOT EXISTS Symbol (
    SymbolID TEXT PRIMARY KEY,
    SymbolAlignment TEXT,
    SymbolDescription TEXT,
    SymbolText TEXT,
    FieldRelationID TEXT,
    IsActive TEXT,
    SortOrder TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS TaskActions (
    TaskActionID TEXT PRIMARY KEY,
    TaskActionName TEXT,
    IsActive TEXT,
    SortOrder TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS TriggerAction (
    TriggerActionID TEXT PRIMARY KEY,
    TriggerActionName TEXT,
    InternalName TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS TriggerBuilder (
    TriggerBuilderID TEXT PRIMARY KEY,
    TriggerActionID TEXT,
    TriggerOnTypeID TEXT,
    AssociatedID TEXT,
    IsWebTrigger TEXT,
    IsFormTrigger TEXT,
    SaveOnFieldID TEXT,
    ActionValue1 TEXT,
    ActionValue2 TEXT,
    ActionValue3 TEXT,
    ActionValue4 TEXT,
    ActionValue5 TEXT,
    ActionValue6 TEXT,
    ActionValue7 TEXT,
    ActionValue8 TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    FormID TEXT,
    IsOverwrite TEXT,
    SourceModulePrimaryFields TEXT,
    TargetModulePrimaryFields TEXT,
    IsBatchProcessCopyData TEXT,
    BatchProcessTriggerBuilderID TEXT
);

CREATE TABLE IF NOT EXISTS TriggerBuilderBatchActionFieldMapping (
    TriggerBuilderBatchActionFieldMappingID TEXT PRIMARY KEY,
    TriggerBuilderID TEXT,
    ViewFieldID TEXT,
    ViewFieldInternalName TEXT,
    AssignValue TEXT,
    ValueType TEXT,
    DaysCount TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS TriggerBuilderCalculationFieldMapping (
    TriggerBuilderCalculationFieldMappingID TEXT PRIMARY KEY,
    TriggerBuilderID TEXT,
    MarkerText TEXT,
    FieldMap TEXT,
    ModuleID TEXT,
    RecordID TEXT,
    FieldID TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS TriggerBuilderMapping (
    TriggerBuilderMappingID TEXT PRIMARY KEY,
    TriggerBuilderID TEXT,
    SourceModuleID TEXT,
    TargetModuleID TEXT,
    SourceModuleFieldID TEXT,
    TargetModuleFieldID TEXT,
    IsDeleted TEXT,
    CreatedBy TEXT,
    CreatedOn TEXT,
    ModifiedBy TEXT,
    ModifiedOn TEXT,
    DeletedBy TEXT,
    DeletedOn TEXT
);

CREATE TABLE IF NOT EXISTS TriggerBuilderSubGridCoreFieldMapping (
    TriggerBuilderSubGridCoreFieldMappingID TEXT PRIMARY KEY,
    TriggerBuilderID TEXT,
    SubGridFieldID TEXT,
    CoreFieldID TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS TriggerOnType (
    TriggerOnTypeID TEXT PRIMARY KEY,
    TriggerOnTypeName TEXT,
    InternalName TEXT,
    ControlType TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);

CREATE TABLE IF NOT EXISTS User (
    UserID TEXT PRIMARY KEY,
    FirstName TEXT,
    SurName TEXT,
    EmailID TEXT,
    PhoneNo TEXT,
    UserTypeID TEXT,
    IsActive TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    IsDeleted TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT,
    SalutationID TEXT,
    DepartmentID TEXT,
    JobTitleID TEXT,
    ReportingToID TEXT,
    OrganisationID TEXT,
    RoleID TEXT,
    IsSystem TEXT,
    IsReadOnly TEXT,
    IsLocal TEXT,
    ProfileImagePath TEXT,
    SignaturePath TEXT,
    UserTypeName TEXT,
    ContactID TEXT
);

CREATE TABLE IF NOT EXISTS UserRoleMapping (
    UserSecurityRoleMappingID TEXT PRIMARY KEY,
    UserID TEXT,
    SecurityRoleID TEXT,
    IsActive TEXT,
    IsDeleted TEXT,
    CreatedOn TEXT,
    CreatedBy TEXT,
    ModifiedOn TEXT,
    ModifiedBy TEXT,
    DeletedOn TEXT,
    DeletedBy TEXT
);
