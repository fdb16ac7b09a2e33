/*
 * Holds sixteen public String properties, each with a plain getter and setter. They are the
 * object's own FieldReactionID, a ReactionID and a FieldID, an alignment, two numbered icon and
 * label pairs, a show-label flag, a delete flag and six audit fields. Nothing here checks that
 * ReactionID or FieldID refer to any existing object, so those links hold only as far as callers
 * keep them. No serialVersionUID is declared, so any change to the field set makes instances
 * serialized earlier unreadable.
 */
package com.pelronix.carambola.pojo.Reactions;

import java.io.Serializable;

public class FieldReaction implements Serializable {
    public String FieldReactionID = null;
    public String ReactionID = null;
    public String FieldID = null;
    /**
     * Alignment is free text, and no accepted values are defined here, so each reader decides how
     * to place an unknown or null value.
     */
    public String Alignment = null;
    /**
     * Icons and labels come as numbered pairs 1 and 2, each property nullable on its own, so a
     * pair can be half set.
     */
    public String IconURL1 = null;
    public String LabelName1 = null;
    public String IconURL2 = null;
    public String LabelName2 = null;
    /**
     * IsShowLabel is separate from LabelName1 and LabelName2 and may be set while both labels are
     * null, so readers need a null check before showing a label.
     */
    public String IsShowLabel = null;
    public String IsDeleted = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * Audit values are stored as given, so CreatedOn, ModifiedOn and DeletedOn compare as text
     * rather than as times.
     */
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;

    /**
     * No accessor validates its value, so a setter called with null clears that property.
     */
    public String getFieldReactionID() { return FieldReactionID; }
    public void setFieldReactionID(String FieldReactionID) { this.FieldReactionID = FieldReactionID; }
    public String getReactionID() { return ReactionID; }
    public void setReactionID(String ReactionID) { this.ReactionID = ReactionID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getAlignment() { return Alignment; }
    public void setAlignment(String Alignment) { this.Alignment = Alignment; }
    public String getIconURL1() { return IconURL1; }
    public void setIconURL1(String IconURL1) { this.IconURL1 = IconURL1; }
    public String getLabelName1() { return LabelName1; }
    public void setLabelName1(String LabelName1) { this.LabelName1 = LabelName1; }
    public String getIconURL2() { return IconURL2; }
    public void setIconURL2(String IconURL2) { this.IconURL2 = IconURL2; }
    public String getLabelName2() { return LabelName2; }
    public void setLabelName2(String LabelName2) { this.LabelName2 = LabelName2; }
    public String getIsShowLabel() { return IsShowLabel; }
    public void setIsShowLabel(String IsShowLabel) { this.IsShowLabel = IsShowLabel; }
    public String getIsDeleted() { return IsDeleted; }
    public void setIsDeleted(String IsDeleted) { this.IsDeleted = IsDeleted; }
    public String getDeletedBy() { return DeletedBy; }
    public void setDeletedBy(String DeletedBy) { this.DeletedBy = DeletedBy; }
    public String getDeletedOn() { return DeletedOn; }
    public void setDeletedOn(String DeletedOn) { this.DeletedOn = DeletedOn; }
    public String getCreatedBy() { return CreatedBy; }
    public void setCreatedBy(String CreatedBy) { this.CreatedBy = CreatedBy; }
    public String getCreatedOn() { return CreatedOn; }
    public void setCreatedOn(String CreatedOn) { this.CreatedOn = CreatedOn; }
    public String getModifiedBy() { return ModifiedBy; }
    public void setModifiedBy(String ModifiedBy) { this.ModifiedBy = ModifiedBy; }
    public String getModifiedOn() { return ModifiedOn; }
    public void setModifiedOn(String ModifiedOn) { this.ModifiedOn = ModifiedOn; }
}
