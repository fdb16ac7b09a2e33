/*
 * Holds a large set of settings as a flat mutable record: nearly all properties are nullable
 * Strings, even the flags, ids, sizes and numeric limits, alongside one FieldSubType reference,
 * one Boolean and one boolean. Each property is a public field with a getter and setter that read
 * and write it directly, so both access paths see the same state and nothing is validated, parsed
 * or derived. Readers must convert the text values themselves, and a Java-serialized instance
 * carries its nested FieldSubType with it.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, adding, removing or retyping a property changes the computed
 * one, so older serialized copies fail to read back.
 */
public class Field implements Serializable {
    /**
     * Ids in this class, this one included, are plain text; none is resolved to an object here,
     * unlike mFieldSubTypeList, which holds a reference.
     */
    public String FieldID = null;
    public String LabelName = null;
    public String FieldFormat = null;
    public String FieldName = null;
    public String InternalName = null;
    /**
     * DecimalPlace, FieldLength, MinValue and MaxValue look numeric but are Strings, so callers
     * must parse them before any arithmetic and handle null or unparsable text themselves.
     */
    public String DecimalPlace = null;
    public String FieldLength = null;
    public String FieldTypeID = null;
    public String FieldSubTypeID = null;
    public String DefaultValue = null;
    /**
     * No check ties MinValue to MaxValue, so a minimum above the maximum is stored as given; for
     * example setMinValue("10") followed by setMaxValue("5") both succeed.
     */
    public String MinValue = null;
    public String MaxValue = null;
    /**
     * Like the other Is and Show properties, this flag is text, so each reader decides which
     * strings mean true; null here means it was never set.
     */
    public String IsRequired = null;
    public String ModuleID = null;
    public String IsActive = null;
    public String IsReadOnly = null;
    /**
     * IsDeleted, IsActive and IsReadOnly are independent texts; nothing keeps them consistent with
     * one another or with whether DeletedBy and DeletedOn are set.
     */
    public String IsDeleted = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * IsSystem and IsCustom are separate text flags; nothing here makes them mutually exclusive.
     */
    public String IsSystem = null;
    public String Description = null;
    /**
     * This spelling is repeated in the getter and setter names, so renaming the field means
     * renaming both accessors and every caller; Java serialization also records fields by name, so
     * a rename stops older serialized copies from restoring this value.
     */
    public String IsCommaSeperated = null;
    public String Alignment = null;
    public String ShowLabel = null;
    public String ShowSymbolInField = null;
    public String MobileFieldAlignment = null;
    public String IconText = null;
    public String IconID = null;

    /**
     * The group from here to IsAuditRequired holds file and entry settings as text; nothing here
     * combines AllowedFileSize with FileSizeTypeID or splits AllowedFileTypes into separate
     * entries.
     */
    public String RecommendedDimension = null;
    public String IsIncludeVideos = null;
    public String AllowedFileSize = null;
    public String FileSizeTypeID = null;
    public String AllowedFileTypes = null;
    public String DisplayOption = null;
    /**
     * Refers to another id by text only; this class never checks that the id exists or that it
     * differs from FieldID.
     */
    public String AssociatedFieldID = null;
    public String IsAllowManualEntry = null;
    public String IsAuditRequired = null;

    public String IsAllowAutoGrow = null;
    public String TabID = null;
    public String IsCustom = null;
    /**
     * This object is serialized along with the Field, so when set its class must also be
     * Serializable or writing fails.
     */
    public FieldSubType mFieldSubTypeList = null;
    /**
     * The underscore is part of the name and is repeated in both accessor names, so all three must
     * change together.
     */
    public String Field_moduleInternalName = null;
    /**
     * Stored as given; this class does not parse or alter the markup it holds.
     */
    public String HTMLTextDescription = null;
    public String SymbolID = null;
    public String IsFieldEnabledSubGrid = null;
    public String ShowCurrentLocation = null;
    public String IsEnableDirections = null;
    /**
     * A distance held as text, with no unit or numeric range enforced here.
     */
    public String SearchDistance = null;

    /**
     * Nullable despite its false default, so callers must also handle null.
     */
    public Boolean isFromLinkedSubgridEnabled = false;
    /**
     * Non-null, and false for every new instance.
     */
    public boolean carePlanNewRecord = false;

    /**
     * The button properties from here down are text values, independent of one another; setting
     * ShowImageAsButton does not require ImageButtonURL to be set.
     */
    public String MenuLinkSettingsID = null;
    public String ShowAsButton = null;
    /**
     * HideLableText keeps this spelling in its accessors too, so the same rename rule as for
     * IsCommaSeperated applies.
     */
    public String HideLableText = null;
    public String ShowImageAsButton = null;
    public String ImageButtonURL = null;
    public String IsShowCoordinateValues = null;


    /**
     * Each accessor returns or assigns its field directly, so a getter called after a setter
     * returns exactly the value passed in, null included.
     */
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getLabelName() { return LabelName; }
    public void setLabelName(String LabelName) { this.LabelName = LabelName; }
    public String getFieldFormat() { return FieldFormat; }
    public void setFieldFormat(String FieldFormat) { this.FieldFormat = FieldFormat; }
    public String getFieldName() { return FieldName; }
    public void setFieldName(String FieldName) { this.FieldName = FieldName; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getDecimalPlace() { return DecimalPlace; }
    public void setDecimalPlace(String DecimalPlace) { this.DecimalPlace = DecimalPlace; }
    public String getFieldLength() { return FieldLength; }
    public void setFieldLength(String FieldLength) { this.FieldLength = FieldLength; }
    public String getFieldTypeID() { return FieldTypeID; }
    public void setFieldTypeID(String FieldTypeID) { this.FieldTypeID = FieldTypeID; }
    public String getFieldSubTypeID() { return FieldSubTypeID; }
    public void setFieldSubTypeID(String FieldSubTypeID) { this.FieldSubTypeID = FieldSubTypeID; }
    public String getDefaultValue() { return DefaultValue; }
    public void setDefaultValue(String DefaultValue) { this.DefaultValue = DefaultValue; }
    public String getMinValue() { return MinValue; }
    public void setMinValue(String MinValue) { this.MinValue = MinValue; }
    public String getMaxValue() { return MaxValue; }
    public void setMaxValue(String MaxValue) { this.MaxValue = MaxValue; }
    public String getIsRequired() { return IsRequired; }
    public void setIsRequired(String IsRequired) { this.IsRequired = IsRequired; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsReadOnly() { return IsReadOnly; }
    public void setIsReadOnly(String IsReadOnly) { this.IsReadOnly = IsReadOnly; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getDescription() { return Description; }
    public void setDescription(String Description) { this.Description = Description; }
    public String getIsCommaSeperated() { return IsCommaSeperated; }
    public void setIsCommaSeperated(String IsCommaSeperated) { this.IsCommaSeperated = IsCommaSeperated; }
    public String getAlignment() { return Alignment; }
    public void setAlignment(String Alignment) { this.Alignment = Alignment; }
    public String getShowLabel() { return ShowLabel; }
    public void setShowLabel(String ShowLabel) { this.ShowLabel = ShowLabel; }
    public String getShowSymbolInField() { return ShowSymbolInField; }
    public void setShowSymbolInField(String ShowSymbolInField) { this.ShowSymbolInField = ShowSymbolInField; }
    public String getMobileFieldAlignment() { return MobileFieldAlignment; }
    public void setMobileFieldAlignment(String MobileFieldAlignment) { this.MobileFieldAlignment = MobileFieldAlignment; }
    public String getIconText() { return IconText; }
    public void setIconText(String IconText) { this.IconText = IconText; }
    public String getIconID() { return IconID; }
    public void setIconID(String IconID) { this.IconID = IconID; }
    public String getRecommendedDimension() { return RecommendedDimension; }
    public void setRecommendedDimension(String RecommendedDimension) { this.RecommendedDimension = RecommendedDimension; }
    public String getIsIncludeVideos() { return IsIncludeVideos; }
    public void setIsIncludeVideos(String IsIncludeVideos) { this.IsIncludeVideos = IsIncludeVideos; }
    public String getAllowedFileSize() { return AllowedFileSize; }
    public void setAllowedFileSize(String AllowedFileSize) { this.AllowedFileSize = AllowedFileSize; }
    public String getFileSizeTypeID() { return FileSizeTypeID; }
    public void setFileSizeTypeID(String FileSizeTypeID) { this.FileSizeTypeID = FileSizeTypeID; }
    public String getAllowedFileTypes() { return AllowedFileTypes; }
    public void setAllowedFileTypes(String AllowedFileTypes) { this.AllowedFileTypes = AllowedFileTypes; }
    public String getDisplayOption() { return DisplayOption; }
    public void setDisplayOption(String DisplayOption) { this.DisplayOption = DisplayOption; }
    public String getAssociatedFieldID() { return AssociatedFieldID; }
    public void setAssociatedFieldID(String AssociatedFieldID) { this.AssociatedFieldID = AssociatedFieldID; }
    public String getIsAllowManualEntry() { return IsAllowManualEntry; }
    public void setIsAllowManualEntry(String IsAllowManualEntry) { this.IsAllowManualEntry = IsAllowManualEntry; }
    public String getIsAuditRequired() { return IsAuditRequired; }
    public void setIsAuditRequired(String IsAuditRequired) { this.IsAuditRequired = IsAuditRequired; }
    public String getIsAllowAutoGrow() { return IsAllowAutoGrow; }
    public void setIsAllowAutoGrow(String IsAllowAutoGrow) { this.IsAllowAutoGrow = IsAllowAutoGrow; }
    public String getTabID() { return TabID; }
    public void setTabID(String TabID) { this.TabID = TabID; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    /**
     * Returns the held reference itself, not a copy, so changes made through the result show up in
     * this Field and in anything else sharing that object.
     */
    public FieldSubType getMFieldSubTypeList() { return mFieldSubTypeList; }
    public void setMFieldSubTypeList(FieldSubType mFieldSubTypeList) { this.mFieldSubTypeList = mFieldSubTypeList; }
    public String getField_moduleInternalName() { return Field_moduleInternalName; }
    public void setField_moduleInternalName(String Field_moduleInternalName) { this.Field_moduleInternalName = Field_moduleInternalName; }
    public String getHTMLTextDescription() { return HTMLTextDescription; }
    public void setHTMLTextDescription(String HTMLTextDescription) { this.HTMLTextDescription = HTMLTextDescription; }
    public String getSymbolID() { return SymbolID; }
    public void setSymbolID(String SymbolID) { this.SymbolID = SymbolID; }
    public String getIsFieldEnabledSubGrid() { return IsFieldEnabledSubGrid; }
    public void setIsFieldEnabledSubGrid(String IsFieldEnabledSubGrid) { this.IsFieldEnabledSubGrid = IsFieldEnabledSubGrid; }
    public String getShowCurrentLocation() { return ShowCurrentLocation; }
    public void setShowCurrentLocation(String ShowCurrentLocation) { this.ShowCurrentLocation = ShowCurrentLocation; }
    public String getIsEnableDirections() { return IsEnableDirections; }
    public void setIsEnableDirections(String IsEnableDirections) { this.IsEnableDirections = IsEnableDirections; }
    public String getSearchDistance() { return SearchDistance; }
    public void setSearchDistance(String SearchDistance) { this.SearchDistance = SearchDistance; }
    /**
     * Two getters return this same Boolean; bean introspection treats only this get-prefixed one
     * as the property getter, because the is prefix is recognised only for a primitive boolean
     * return type.
     */
    public Boolean getIsFromLinkedSubgridEnabled() { return isFromLinkedSubgridEnabled; }
    public void setIsFromLinkedSubgridEnabled(Boolean isFromLinkedSubgridEnabled) { this.isFromLinkedSubgridEnabled = isFromLinkedSubgridEnabled; }
    /**
     * This method shares the field's name, which Java allows; after
     * setIsFromLinkedSubgridEnabled(null), a test such as if (f.isFromLinkedSubgridEnabled())
     * unboxes null and throws NullPointerException.
     */
    public Boolean isFromLinkedSubgridEnabled() { return isFromLinkedSubgridEnabled; }
    /**
     * Primitive boolean, so this getter never returns null, unlike the Boolean getters just above.
     */
    public boolean getCarePlanNewRecord() { return carePlanNewRecord; }
    public void setCarePlanNewRecord(boolean carePlanNewRecord) { this.carePlanNewRecord = carePlanNewRecord; }
    public String getMenuLinkSettingsID() { return MenuLinkSettingsID; }
    public void setMenuLinkSettingsID(String MenuLinkSettingsID) { this.MenuLinkSettingsID = MenuLinkSettingsID; }
    public String getShowAsButton() { return ShowAsButton; }
    public void setShowAsButton(String ShowAsButton) { this.ShowAsButton = ShowAsButton; }
    public String getHideLableText() { return HideLableText; }
    public void setHideLableText(String HideLableText) { this.HideLableText = HideLableText; }
    public String getShowImageAsButton() { return ShowImageAsButton; }
    public void setShowImageAsButton(String ShowImageAsButton) { this.ShowImageAsButton = ShowImageAsButton; }
    public String getImageButtonURL() { return ImageButtonURL; }
    public void setImageButtonURL(String ImageButtonURL) { this.ImageButtonURL = ImageButtonURL; }
    public String getIsShowCoordinateValues() { return IsShowCoordinateValues; }
    public void setIsShowCoordinateValues(String IsShowCoordinateValues) { this.IsShowCoordinateValues = IsShowCoordinateValues; }
}
