package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Models one entry of a list as a serializable record: its own ID and parent ListID, display text
 * and value, colour, count, sort order, six location IDs, text flags, audit stamps, and selection
 * state in two booleans. Most String fields start null, while email and SurName start empty and
 * both booleans start false. Each field is public and its accessors only read or write it. isCheck
 * has two accessor pairs, getIsCheck/setIsCheck and getCheck/setCheck, so frameworks using either
 * naming style reach the same field.
 */
public class ListValue implements Serializable {

    /**
     * AreaID, BinID, BuildingID, IsleID, LevelID and PositionID are independent strings; nothing
     * here checks that they fit together, and setting one leaves the others unchanged.
     */
    public String AreaID = null;
    public String BinID = null;
    public String BuildingID = null;
    public String ColorCode = null;
    /**
     * Count is text, so it must be parsed before arithmetic; Integer.parseInt("3") gives 3, while
     * null or "" throws NumberFormatException.
     */
    public String Count = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String GlobalListValueID = null;
    public String IsActive = null;
    public String IsCustom = null;
    public String IsDefault = null;
    public String IsDeleted = null;
    public String IsSystem = null;
    public String IsleID = null;
    public String LevelID = null;
    /**
     * ListID holds the owning list's ID as text, under the same field name that ListModel uses;
     * nothing here checks that such a list exists.
     */
    public String ListID = null;
    /**
     * ListValueID and GlobalListValueID are separate strings; nothing here ties one to the other
     * or requires either to be set.
     */
    public String ListValueID = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String POHeaderId = null;
    public String PositionID = null;
    /**
     * SortOrder and Weightage are strings, so sorting them as text puts "10" before "9".
     */
    public String SortOrder = null;
    public String TextField = null;
    public String ValueField = null;
    public String Weightage = null;
    /**
     * isCheck and isUnCheck are separate flags. Nothing here stops both from being true at once.
     */
    public boolean isCheck = false;
    /**
     * email and SurName default to empty strings, unlike the nullable fields above.
     */
    public String email = "";
    public boolean isUnCheck = false;
    public String SurName = "";

    public String getAreaID() { return AreaID; }
    public void setAreaID(String AreaID) { this.AreaID = AreaID; }
    public String getBinID() { return BinID; }
    public void setBinID(String BinID) { this.BinID = BinID; }
    public String getBuildingID() { return BuildingID; }
    public void setBuildingID(String BuildingID) { this.BuildingID = BuildingID; }
    public String getColorCode() { return ColorCode; }
    public void setColorCode(String ColorCode) { this.ColorCode = ColorCode; }
    public String getCount() { return Count; }
    public void setCount(String Count) { this.Count = Count; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getGlobalListValueID() { return GlobalListValueID; }
    public void setGlobalListValueID(String GlobalListValueID) { this.GlobalListValueID = GlobalListValueID; }
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
    public String getIsCustom() { return IsCustom; }
    public void setIsCustom(String IsCustom) { this.IsCustom = IsCustom; }
    public String getIsDefault() { return IsDefault; }
    public void setIsDefault(String IsDefault) { this.IsDefault = IsDefault; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getIsSystem() { return IsSystem; }
    public void setIsSystem(String IsSystem) { this.IsSystem = IsSystem; }
    public String getIsleID() { return IsleID; }
    public void setIsleID(String IsleID) { this.IsleID = IsleID; }
    public String getLevelID() { return LevelID; }
    public void setLevelID(String LevelID) { this.LevelID = LevelID; }
    public String getListID() { return ListID; }
    public void setListID(String ListID) { this.ListID = ListID; }
    public String getListValueID() { return ListValueID; }
    public void setListValueID(String ListValueID) { this.ListValueID = ListValueID; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
    public String getPOHeaderId() { return POHeaderId; }
    public void setPOHeaderId(String POHeaderId) { this.POHeaderId = POHeaderId; }
    public String getPositionID() { return PositionID; }
    public void setPositionID(String PositionID) { this.PositionID = PositionID; }
    public String getSortOrder() { return SortOrder; }
    public void setSortOrder(String SortOrder) { this.SortOrder = SortOrder; }
    public String getTextField() { return TextField; }
    public void setTextField(String TextField) { this.TextField = TextField; }
    public String getValueField() { return ValueField; }
    public void setValueField(String ValueField) { this.ValueField = ValueField; }
    public String getWeightage() { return Weightage; }
    public void setWeightage(String Weightage) { this.Weightage = Weightage; }
    /**
     * getIsCheck and getCheck return the same field, and setIsCheck and setCheck write it, so a
     * value written through one pair is seen by both getters.
     */
    public boolean getIsCheck() { return isCheck; }
    public void setIsCheck(boolean isCheck) { this.isCheck = isCheck; }
    public void setCheck(boolean isCheck) { this.isCheck = isCheck; }
    public boolean getCheck() { return isCheck; }
    /**
     * getEmail returns "" on a new instance but null after setEmail(null), because the setter
     * stores its argument without a check; the same holds for getSurName.
     */
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    /**
     * isUnCheck has only this one accessor pair, and writing it leaves isCheck untouched, so
     * callers that toggle one flag must clear the other themselves.
     */
    public boolean getIsUnCheck() { return isUnCheck; }
    public void setIsUnCheck(boolean isUnCheck) { this.isUnCheck = isUnCheck; }
    public String getSurName() { return SurName; }
    public void setSurName(String SurName) { this.SurName = SurName; }
}
