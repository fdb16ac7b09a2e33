/*
 * Describes one reaction through twelve public String properties: an ID and a name, two icon file
 * names, delete and active flags, and six audit fields. Each property has a getter and setter that
 * only read or replace it, so field access and accessor calls are equivalent, and no value is
 * parsed or checked.
 */
package com.pelronix.carambola.pojo.Reactions;

import java.io.Serializable;

/**
 * Every property defaults to null, so a new instance has no ReactionID until one is assigned.
 */
public class Reaction implements Serializable {
    public String ReactionID = null;
    public String ReactionName = null;
    /**
     * IconFileName1 and IconFileName2 are set separately, so either may be null while the other
     * holds a name.
     */
    public String IconFileName1 = null;
    public String IconFileName2 = null;
    /**
     * IsDeleted and IsActive are unrelated strings, so callers must check both rather than infer
     * one from the other.
     */
    public String IsDeleted = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    /**
     * Audit timestamps are text, so sorting by them compares characters, which matches time order
     * only when every value shares one fixed-width format.
     */
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    public String IsActive = null;

    public String getReactionID() { return ReactionID; }
    public void setReactionID(String ReactionID) { this.ReactionID = ReactionID; }
    public String getReactionName() { return ReactionName; }
    public void setReactionName(String ReactionName) { this.ReactionName = ReactionName; }
    public String getIconFileName1() { return IconFileName1; }
    public void setIconFileName1(String IconFileName1) { this.IconFileName1 = IconFileName1; }
    public String getIconFileName2() { return IconFileName2; }
    public void setIconFileName2(String IconFileName2) { this.IconFileName2 = IconFileName2; }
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
    public String getIsActive() { return IsActive; }
    public void setIsActive(String IsActive) { this.IsActive = IsActive; }
}
