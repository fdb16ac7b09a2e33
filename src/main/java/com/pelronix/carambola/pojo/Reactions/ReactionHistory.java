/*
 * Records one reaction by ReactedBy at ReactedOn as sixteen public String properties, alongside
 * soft-delete, audit and IsLocal fields. Each property has a getter and setter that only read or
 * replace it. The class is Serializable with no declared serialVersionUID, so changing the field
 * set makes instances serialized earlier unreadable.
 */
package com.pelronix.carambola.pojo.Reactions;

import java.io.Serializable;

/**
 * Holds ReactionID, RecordID, ModuleID, FieldReactionID and FieldID as nullable strings; nothing
 * here checks that they match each other.
 */
public class ReactionHistory implements Serializable {
    public String ReactionHistoryID = null;
    public String ReactionID = null;
    public String RecordID = null;
    public String ModuleID = null;
    public String FieldReactionID = null;
    public String FieldID = null;
    /**
     * ReactedBy and ReactedOn are separate from CreatedBy and CreatedOn, and nothing copies one
     * pair into the other, so each must be set on its own.
     */
    public String ReactedBy = null;
    /**
     * ReactedOn is text, so sorting histories by it compares characters, which matches time order
     * only when every value shares one fixed-width format.
     */
    public String ReactedOn = null;
    public String IsDeleted = null;
    public String DeletedBy = null;
    public String DeletedOn = null;
    public String CreatedBy = null;
    public String CreatedOn = null;
    public String ModifiedBy = null;
    public String ModifiedOn = null;
    /**
     * IsLocal is a string flag like IsDeleted. A check written as someConstant.equals(IsLocal)
     * treats null as unset, while IsLocal.equals(someConstant) throws a NullPointerException when
     * the field is null.
     */
    public String IsLocal = null;

    /**
     * No accessor validates its value, so a setter called with null clears that property, and a
     * getter returns null until the property is assigned.
     */
    public String getReactionHistoryID() { return ReactionHistoryID; }
    public void setReactionHistoryID(String ReactionHistoryID) { this.ReactionHistoryID = ReactionHistoryID; }
    public String getReactionID() { return ReactionID; }
    public void setReactionID(String ReactionID) { this.ReactionID = ReactionID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getFieldReactionID() { return FieldReactionID; }
    public void setFieldReactionID(String FieldReactionID) { this.FieldReactionID = FieldReactionID; }
    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getReactedBy() { return ReactedBy; }
    public void setReactedBy(String ReactedBy) { this.ReactedBy = ReactedBy; }
    public String getReactedOn() { return ReactedOn; }
    public void setReactedOn(String ReactedOn) { this.ReactedOn = ReactedOn; }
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
    public String getIsLocal() { return IsLocal; }
    public void setIsLocal(String IsLocal) { this.IsLocal = IsLocal; }
}
