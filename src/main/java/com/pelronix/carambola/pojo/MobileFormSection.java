/*
 * Describes one section of a mobile form: its IDs, names, tab link, sort order, header and
 * collapse flags, column count, focus field, audit stamps, and three lists of MobileFormField
 * objects. Fields point to a section through their own MobileFormSectionID; this class holds the
 * lists but never fills or checks them. Every field starts null, and the list setters store the
 * caller's list reference, so later changes to that list show through this section. Serializing a
 * section also serializes every MobileFormField in its lists, along with any Field each of those
 * holds.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileFormSection implements Serializable {
    public String MobileFormSectionID = null;
    public String InternalName = null;
    public String SectionName = null;
    public String Description = null;
    /**
     * MobileFormTabID links to a tab as text; nothing here checks that such a tab exists.
     */
    public String MobileFormTabID = null;
    /**
     * SortOrder is text, so ordering sections by String.compareTo puts "10" before "9"; ordering
     * by the parsed number keeps 9 before 10.
     */
    public String SortOrder = null;
    public String IsHeaderHidden = null;
    /**
     * IsHeaderHidden and IsCollapsed are independent text flags that start null, so a
     * "1".equals(...) test reads an unset flag as false.
     */
    public String IsCollapsed = null;
    public String IsActive = null;
    public String IsCustom = null;
    public String IsSystem = null;
    public String IsVisible = null;
    /**
     * FieldFocusID is a field reference as text; nothing here checks that it matches the FieldID
     * of any entry in mMobileFormFieldList.
     */
    public String FieldFocusID = null;
    /**
     * ColumnInSection is a count held as text; nothing here uses it to choose between the one- and
     * two-column lists, and parsing null or "" throws NumberFormatException.
     */
    public String ColumnInSection = null;
    public String CreatedOn = null;
    public String CreatedBy = null;
    public String ModifiedOn = null;
    public String ModifiedBy = null;
    public String DeletedOn = null;
    public String DeletedBy = null;
    public String IsDeleted = null;
    /**
     * Nothing here keeps the two column lists in step with the full list. All three are null until
     * assigned, so check before iterating.
     */
    public ArrayList<MobileFormField> mMobileFormFieldList = null;
    public ArrayList<MobileFormField> mMobileFormColOneList = null;
    public ArrayList<MobileFormField> mMobileFormColTwoList = null;

    public String getMobileFormSectionID() { return MobileFormSectionID; }
    public void setMobileFormSectionID(String MobileFormSectionID) { this.MobileFormSectionID = MobileFormSectionID; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public String getSectionName() { return SectionName; }
    public void setSectionName(String SectionName) { this.SectionName = SectionName; }
    public String getDescription() { return Description; }
    public void setDescription(String Description) { this.Description = Description; }
    public String getMobileFormTabID() { return MobileFormTabID; }
    public void setMobileFormTabID(String MobileFormTabID) { this.MobileFormTabID = MobileFormTabID; }
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getIsHeaderHidden() { return IsHeaderHidden; }
    public void setIsHeaderHidden(String IsHeaderHidden) { this.IsHeaderHidden = IsHeaderHidden; }
    public String getIsCollapsed() { return IsCollapsed; }
    public void setIsCollapsed(String IsCollapsed) { this.IsCollapsed = IsCollapsed; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsVisible() { return IsVisible; }
    public void setIsVisible(String IsVisible) { this.IsVisible = IsVisible; }
    public String getFieldFocusID() { return FieldFocusID; }
    public void setFieldFocusID(String FieldFocusID) { this.FieldFocusID = FieldFocusID; }
    public String getColumnInSection() { return ColumnInSection; }
    public void setColumnInSection(String ColumnInSection) { this.ColumnInSection = ColumnInSection; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    /**
     * Returns the live list, not a copy, so adding to or removing from it changes this section
     * directly.
     */
    public ArrayList<MobileFormField> getMMobileFormFieldList() { return mMobileFormFieldList; }
    /**
     * Stores the reference as given; passing null brings back the null state that every caller
     * iterating the list has to check for.
     */
    public void setMMobileFormFieldList(ArrayList<MobileFormField> mMobileFormFieldList) { this.mMobileFormFieldList = mMobileFormFieldList; }
    public ArrayList<MobileFormField> getMMobileFormColOneList() { return mMobileFormColOneList; }
    public void setMMobileFormColOneList(ArrayList<MobileFormField> mMobileFormColOneList) { this.mMobileFormColOneList = mMobileFormColOneList; }
    public ArrayList<MobileFormField> getMMobileFormColTwoList() { return mMobileFormColTwoList; }
    public void setMMobileFormColTwoList(ArrayList<MobileFormField> mMobileFormColTwoList) { this.mMobileFormColTwoList = mMobileFormColTwoList; }
}
